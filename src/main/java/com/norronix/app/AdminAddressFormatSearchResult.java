package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

/**
 * Address format search result set.
 * 
 */
public class AdminAddressFormatSearchResult {
    /**
     * Until set, search and addressFormats are null and the three counters are 0.
     */
    private AdminAddressFormatSearch search;

    private AdminAddressFormat[] addressFormats;

    private int offset;

    private int maxGroupSize;

    private int totalSetSize;

    /**
     * Default Constructor
     */
    public AdminAddressFormatSearchResult() {
    }

    /**
     * Construct an instance of an AddressFormatSearchResult from a village record. No values are
     * read from the record.
     * 
     * @param r
     * @param c
     * 
     * @throws DataSetException
     */
    public AdminAddressFormatSearchResult(Record r, KKCriteria c) throws DataSetException {
    }

    /**
     * @return Returns a String describing the object.
     */
    @Override
    public String toString() {
        StringBuffer str = new StringBuffer();

        str.append("AddressFormat Search Result:\n");

        str.append("Search = ");
        // The check is needed because calling toString on a null search would throw a
        // NullPointerException.
        if (getSearch() == null) {
            str.append("null");
        } else {
            str.append(getSearch().toString());
        }
        str.append("\n");

        // A null array is reported as 0, the same as an empty array, so the output cannot tell the
        // two apart.
        if (getAddressFormats() != null) {
            str.append("No of Address Formats = ").append(getAddressFormats().length).append("\n");
        } else {
            str.append("No of Address Formats = 0\n");
        }

        str.append("Offset = ").append(getOffset()).append("\n");
        str.append("Max Group Size = ").append(getMaxGroupSize()).append("\n");
        str.append("Total Set Sise = ").append(getTotalSetSize()).append("\n");

        return str.toString();
    }

    /**
     * @return Returns a description of the object in brief.
     */
    public String toStringBrief() {
        StringBuffer str = new StringBuffer();

        // The brief form leaves out the search and the max group size but still spans several
        // lines.
        str.append("AddressFormat Search Result:\n");

        if (getAddressFormats() != null) {
            str.append("No of Address Formats = ").append(getAddressFormats().length).append("\n");
        } else {
            str.append("No of Address Formats = 0\n");
        }

        str.append("Offset = ").append(getOffset()).append("\n");
        str.append("Total Set Sise = ").append(getTotalSetSize()).append("\n");

        return str.toString();
    }

    /**
     * @return Returns the addressFormats.
     */
    public AdminAddressFormat[] getAddressFormats() {
        // The stored array itself is returned, so a caller that changes its elements changes this
        // result.
        return addressFormats;
    }

    /**
     * @param addressFormats
     *            The addressFormats to set.
     */
    public void setAddressFormats(AdminAddressFormat[] addressFormats) {
        // The reference is stored without copying.
        this.addressFormats = addressFormats;
    }

    /**
     * @return Returns the search.
     */
    public AdminAddressFormatSearch getSearch() {
        return search;
    }

    /**
     * @param search
     *            The search to set.
     */
    public void setSearch(AdminAddressFormatSearch search) {
        this.search = search;
    }

    /**
     * @return Returns the offset.
     */
    public int getOffset() {
        return offset;
    }

    /**
     * @param offset
     *            The offset to set.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * @return Returns the maxGroupSize.
     */
    public int getMaxGroupSize() {
        return maxGroupSize;
    }

    /**
     * @param maxGroupSize
     *            The maxGroupSize to set.
     */
    public void setMaxGroupSize(int maxGroupSize) {
        this.maxGroupSize = maxGroupSize;
    }

    /**
     * @return Returns the totalSetSize.
     */
    public int getTotalSetSize() {
        return totalSetSize;
    }

    /**
     * @param totalSetSize
     *            The totalSetSize to set.
     */
    public void setTotalSetSize(int totalSetSize) {
        this.totalSetSize = totalSetSize;
    }

}
