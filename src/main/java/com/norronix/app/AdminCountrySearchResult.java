package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

/**
 * Some of the fields in this class may not be filled in depending on whether the method returned a populated
 * object, or a list of objects. Some methods return a partially populated object for speed considerations.
 */
public class AdminCountrySearchResult 
{
    /**
     * The search object which resulted in this result set
     */
    private AdminCountrySearch search;

    /**
     * The list of countries found during the search
     */
    private AdminCountry[] countries;

    /**
     * The offset used within the recordset
     */
    private int offset;

    /**
     * The max number of items in the recordset group
     */
    private int maxGroupSize;

    /**
     * The size of the recordset group
     */
    private int totalSetSize;

    /**
     * Constructor
     */
    public AdminCountrySearchResult() {
    }

    /**
     * Constructor
     * 
     * @param r
     * @param c
     * @throws DataSetException
     */
    public AdminCountrySearchResult(Record r, KKCriteria c)
            throws DataSetException {

    }

    /**
     * Embeds the full multi-line text of the search object, or "null" when none is set.
     */
    public String toString() {
        StringBuffer str = new StringBuffer();

        str.append("Country Search Result:\n");
        str.append("Search = ");
        if (getSearch() == null) {
            str.append("null");
        } else {
            str.append(getSearch().toString());
        }
        str.append("\n");
        // A null array and an empty array both print a count of 0, so the text cannot tell them
        // apart.
        if (getCountries() != null)
            str.append("No of Countrys = ").append(getCountries().length).append(
                    "\n");
        else
            str.append("No of Countrys = 0").append("\n");

        // Paging values are printed as stored; nothing here checks them against the number of
        // countries held.
        str.append("Offset = ").append(getOffset()).append("\n");
        str.append("Max Group Size = ").append(getMaxGroupSize()).append("\n");
        str.append("Total Set Sise = ").append(getTotalSetSize()).append("\n");

        return str.toString();
    }

    /**
     * toStringBrief()
     * @return the toString data
     */
    public String toStringBrief() {
        // Leaves out the search object and maxGroupSize; the other lines match toString.
        StringBuffer str = new StringBuffer();
        str.append("Country Search Result:\n");
        if (getCountries() != null)
            str.append("No of Countries = ").append(getCountries().length)
                    .append("\n");
        else
            str.append("No of Countries = 0").append("\n");
        str.append("Offset = ").append(getOffset()).append("\n");
        str.append("Total Set Sise = ").append(getTotalSetSize()).append("\n");
        return str.toString();
    }

    /**
     * @return Returns the countries.
     */
    public AdminCountry[] getCountries() {
        // Returns the array that was set, or null if none was.
        return countries;
    }

    /**
     * @param countries
     *            The countries to set.
     */
    public void setCountries(AdminCountry[] countries) {
        // The reference is stored as given, with no check on its size or contents.
        this.countries = countries;
    }

    /**
     * @return Returns the search.
     */
    public AdminCountrySearch getSearch() {
        return search;
    }

    /**
     * @param search
     *            The search to set.
     */
    public void setSearch(AdminCountrySearch search) {
        this.search = search;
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
