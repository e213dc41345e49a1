package com.norronix.app;

import java.util.Date;

/**
 * This object contains parameters defining which Audit records we are searching for.
 * 
 */
public class AdminAuditSearch {

    /**
     * All int filters default to -1. That value lies outside the action constants 0 to 3, so it
     * never equals a real action.
     */
    private int auditId = -1;

    private int userId = -1;

    private int action = -1;

    private int objectId = -1;

    private String apiMethodName = null;

    /**
     * The date filter and both strings default to null.
     */
    private Date dateAdded = null;

    private String orderBy = null;

    /**
     * Returns a string describing the object.
     * 
     * @return Returns a String
     */
    @Override
    public String toString() {
        // Null strings and a null date print as "null" through StringBuffer.append.
        StringBuffer str = new StringBuffer();

        str.append("AdminAuditSearch:\n");
        str.append("auditId         = ").append(this.getAuditId()).append("\n");
        str.append("userId          = ").append(this.getUserId()).append("\n");
        str.append("action          = ").append(this.getAction()).append("\n");
        str.append("objectId        = ").append(this.getObjectId()).append("\n");
        str.append("apiMethodName   = ").append(this.getApiMethodName()).append("\n");

        str.append("Order By        = ").append(this.getOrderBy()).append("\n");
        str.append("Date Added      = ").append(this.getDateAdded()).append("\n");

        return str.toString();
    }

    /**
     * The action attribute of a filter for searching a range of audit entries. Possible values are
     * AdminAudit.READ_ACTION, AdminAudit.EDIT_ACTION, AdminAudit.INSERT_ACTION,
     * AdminAudit.DELETE_ACTION. The default value is -1.
     * 
     * @return Returns the action to use as a search filter
     */
    public int getAction() {
        return action;
    }

    /**
     * @param action
     *            The action to set
     */
    public void setAction(int action) {
        // Any int is accepted, with no check against the AdminAudit action constants.
        this.action = action;
    }

    /**
     * The apiMethodName attribute of a filter for searching a range of audit entries. The default
     * value is null.
     * 
     * @return Returns the apiMethodName to use as a search filter
     */
    public String getApiMethodName() {
        return apiMethodName;
    }

    /**
     * @param apiMethodName
     *            The apiMethodName to set
     */
    public void setApiMethodName(String apiMethodName) {
        this.apiMethodName = apiMethodName;
    }

    /**
     * @return Returns the objectId
     */
    public int getObjectId() {
        return objectId;
    }

    /**
     * @param objectId
     *            The objectId to set
     */
    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    /**
     * The order by data field in the search object specifies the field that the search will
     * attempt to order the matches by.
     * 
     * @return Returns the orderBy to use as a search filter
     */
    public String getOrderBy() {
        return orderBy;
    }

    /**
     * @param orderBy
     *            The orderBy to set
     */
    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    /**
     * @return Returns the auditId
     */
    public int getAuditId() {
        return auditId;
    }

    /**
     * @param auditId
     *            The auditId to set
     */
    public void setAuditId(int auditId) {
        this.auditId = auditId;
    }

    /**
     * @return Returns the userId
     */
    public int getUserId() {
        return userId;
    }

    /**
     * @param userId
     *            The userId to set
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * The date added data field in the search object.
     * 
     * @return Returns the date added to use as a search filter
     */
    public Date getDateAdded() {
        return dateAdded;
    }

    /**
     * @param dateAdded
     *            The dateAdded to set
     */
    public void setDateAdded(Date dateAdded) {
        this.dateAdded = dateAdded;
    }

}
