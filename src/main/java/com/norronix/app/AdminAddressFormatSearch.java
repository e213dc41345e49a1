package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

/**
 * Class to house the search parameters for address formats.
 * 
 */
public class AdminAddressFormatSearch {
    /**
     * Defaults are id -1 and null for the format, summary and order by. Both rule fields start at
     * 4 and are set independently, so changing one leaves the other unchanged.
     */
    private int id = -1;

    private String addressFormat = null;

    private int addressFormatRule = 4;

    private String addressSummary = null;

    private int addressSummaryRule = 4;

    /**
     * A null orderBy is kept as is. The code that runs the search decides what null means.
     */
    private String orderBy = null;

    /**
     * Construct an instance of an AddressFormatSearch using default values
     * 
     */
    public AdminAddressFormatSearch() {
    }

    /**
     * Construct an instance of an AddressFormatSearch from a village record. No values are read
     * from the record, so default values are used.
     * 
     * @param r
     * @param c
     * @throws DataSetException
     */

    public AdminAddressFormatSearch(Record r, KKCriteria c) throws DataSetException {
    }

    /**
     * @return Returns a description of the object aas a String.
     * 
     */
    @Override
    public String toString() {
        // StringBuffer appends a null String as the text "null", so unset fields print that way
        // rather than throwing.
        StringBuffer str = new StringBuffer();

        str.append("AddressFormatSearch:\n");
        str.append("id           = ").append(getId()).append("\n");
        str.append("Format       = ").append(getAddressFormat()).append("\n");
        str.append("Format Rule  = ").append(getAddressFormatRule()).append("\n");
        str.append("Summary      = ").append(getAddressSummary()).append("\n");
        str.append("Summary Rule = ").append(getAddressSummaryRule()).append("\n");
        str.append("Order By     = ").append(getOrderBy()).append("\n");

        return str.toString();
    }

    /**
     * Returns a brief description of the object as a String.
     * 
     * @return String
     */
    public String toStringBrief() {
        // Format and summary are wrapped in single quotes, so an empty string shows as '' and a
        // null shows as 'null'.
        StringBuffer str = new StringBuffer();

        str.append("AddressFormatSearch: ");
        str.append(getId()).append(" '");
        str.append(getAddressFormat()).append("' '");
        str.append(getAddressSummary()).append("'");
        return str.toString();
    }

    /**
     * @return Returns the id.
     */
    public int getId() {
        return id;
    }

    /**
     * @param id
     *            The id to set.
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return Returns the orderBy field as a String.
     */
    public String getOrderBy() {
        return orderBy;
    }

    /**
     * @param orderBy
     *            The orderBy to set.
     */
    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    /**
     * @return Returns the addressFormat.
     */
    public String getAddressFormat() {
        return addressFormat;
    }

    /**
     * @param addressFormat
     *            The addressFormat to set.
     */
    public void setAddressFormat(String addressFormat) {
        this.addressFormat = addressFormat;
    }

    /**
     * @return Returns the addressSummary.
     */
    public String getAddressSummary() {
        return addressSummary;
    }

    /**
     * @param addressSummary
     *            The addressSummary to set.
     */
    public void setAddressSummary(String addressSummary) {
        this.addressSummary = addressSummary;
    }

    /**
     * @return Returns the addressFormatRule.
     */
    public int getAddressFormatRule() {
        return addressFormatRule;
    }

    /**
     * @param addressFormatRule
     *            The addressFormatRule to set.
     */
    public void setAddressFormatRule(int addressFormatRule) {
        // No range check is made here, and any int is stored.
        this.addressFormatRule = addressFormatRule;
    }

    /**
     * @return Returns the addressSummaryRule.
     */
    public int getAddressSummaryRule() {
        return addressSummaryRule;
    }

    /**
     * @param addressSummaryRule
     *            The addressSummaryRule to set.
     */
    public void setAddressSummaryRule(int addressSummaryRule) {
        this.addressSummaryRule = addressSummaryRule;
    }

}
