package com.norronix.app;

/**
 * This object contains the result of an Audit search. It contains an array of Audit records and a
 * value giving the overall size of the search results. It also contains an offset which gives the
 * position in the overall results of the first Audit entry in the array of matches returned.
 * 
 */
public class AdminAuditSearchResult {
    /**
     * The total counts every match and is not taken from auditArray.length. A page of 10 entries
     * may report a total of 250.
     */
    private int totalNumRecords;

    /**
     * The offset is stored as given and is not checked against the total or the array length.
     */
    private int offset;

    private AdminAudit[] auditArray;

    /**
     * Returns an array of Audit objects which match the search criteria.
     * 
     * @return Returns the auditArray
     */
    public AdminAudit[] getAuditArray() {
        return auditArray;
    }

    /**
     * @param auditArray
     *            The auditArray to set
     */
    public void setAuditArray(AdminAudit[] auditArray) {
        this.auditArray = auditArray;
    }

    /**
     * This attribute indicates where in the complete results set, this portion of the result starts
     * from.
     * 
     * @return Returns the offset
     */
    public int getOffset() {
        return offset;
    }

    /**
     * @param offset
     *            The offset to set
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * The total number of records in the database matching the criteria.
     * 
     * @return Returns the totalNumRecords
     */
    public int getTotalNumRecords() {
        return totalNumRecords;
    }

    /**
     * @param totalNumRecords
     *            The totalNumRecords to set
     */
    public void setTotalNumRecords(int totalNumRecords) {
        this.totalNumRecords = totalNumRecords;
    }
}
