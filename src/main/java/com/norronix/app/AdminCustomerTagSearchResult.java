package com.norronix.app;

/**
 * Object used to return the result of an admin customer tag search
 */
public class AdminCustomerTagSearchResult
{
    private AdminCustomerTagSearch search;

    private AdminCustomerTag[] customerTags;

    /**
     * Zero-based position of the first returned record within the full sorted set of matches.
     */
    private int offset;

    /**
     * This caps the length of customerTags. totalSetSize counts all matches, so a caller can page
     * by raising offset until it reaches totalSetSize.
     */
    private int maxGroupSize;

    private int totalSetSize;

    /**
     * Get a string representation of the class contents.
     *
     * @return string
     */
    @Override
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        str.append("Customer Tag Search Result:\n");
        str.append("Search = ");

        // A null search is printed as the text "null" rather than throwing.
        if (this.getSearch() == null)
        {
            str.append("null");
        } else
        {
            str.append(this.getSearch().toString());
        }
        str.append("\n");

        // A null array is printed as a count of 0, the same as an empty one.
        if (this.getCustomerTags() != null)
        {
            str.append("No of Customer Tags = ").append(this.getCustomerTags().length).append("\n");
        } else
        {
            str.append("No of Customer Tags = 0\n");
        }

        str.append("Offset = ").append(this.getOffset()).append("\n");
        str.append("Max Group Size = ").append(this.getMaxGroupSize()).append("\n");
        str.append("Total Set Sise = ").append(this.getTotalSetSize()).append("\n");

        return str.toString();
    }

    /**
     * Method: getOffset<br>
     * <br>
     * 
     * The offset in the set of records following the sort. The first record has an offset of 0.
     * 
     *
     * @return int
     */
    public int getOffset()
    {
        return offset;
    }

    /**
     * Method: setOffset<br>
     *
     * @param offset
     *            the offset to set
     */
    public void setOffset(int offset)
    {
        this.offset = offset;
    }

    /**
     * Method: getMaxGroupSize<br>
     * <br>
     * This represents the maximum number of records returned. Note that there may be additional records
     * to extract from the search if you increment the offset.
     *
     * @return int
     */
    public int getMaxGroupSize()
    {
        return maxGroupSize;
    }

    /**
     * Method: setMaxGroupSize<br>
     *
     * @param maxGroupSize
     *            the maxGroupSize to set
     */
    public void setMaxGroupSize(int maxGroupSize)
    {
        this.maxGroupSize = maxGroupSize;
    }

    /**
     * Method: getTotalSetSize<br>
     * <br>
     * The total number of records that match the search criteria. Calling search repeatedly may retrieve
     * the entire set of records if searched on range varies from 0 to totalSetSize.
     *
     * @return int
     */
    public int getTotalSetSize()
    {
        return totalSetSize;
    }

    /**
     * Method: setTotalSetSize<br>
     *
     * @param totalSetSize
     *            the totalSetSize to set
     */
    public void setTotalSetSize(int totalSetSize)
    {
        this.totalSetSize = totalSetSize;
    }

    /**
     * Method: getSearch<br>
     * <br>
     * The search parameters used to produce this set of records.
     *
     * @return AdminCustomerTagSearch
     */
    public AdminCustomerTagSearch getSearch()
    {
        return search;
    }

    /**
     * Method: setSearch<br>
     *
     * @param search
     *            the search to set
     */
    public void setSearch(AdminCustomerTagSearch search)
    {
        this.search = search;
    }

    /**
     * Method: getCustomerTags<br>
     * <br>
     * An array of customer tags that match the search criteria. The size of this array depends on the
     * value of maxGroupSize.
     *
     * @return AdminCustomerTag[]
     */
    public AdminCustomerTag[] getCustomerTags()
    {
        return customerTags;
    }

    /**
     * Method: setCustomerTags<br>
     * <br>
     *
     * @param customerTags
     *            the customerTags to set
     */
    public void setCustomerTags(AdminCustomerTag[] customerTags)
    {
        this.customerTags = customerTags;
    }

}
