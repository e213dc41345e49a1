package com.norronix.app;

/**
 * Represents the data returned from the search with the paging and sorting information
 * that is needed for paging and sorting.
 */
public class AdminProdAttrTemplateSearchResult
{
    private AdminProdAttrTemplateSearch search;
    private AdminProdAttrTemplate[] prodAttrTemplates;
    private int offset;
    private int maxGroupSize;
    private int totalSetSize;

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        StringBuffer buf = new StringBuffer();

        buf.append("ProdAttrTemplate Search Result:\n");

        buf.append("Search = ");
        // A missing search prints as "null" instead of failing on toString.
        if (getSearch() == null)
        {
            buf.append("null");
        } else
        {
            buf.append(getSearch().toString());
        }
        buf.append("\n");

        // A null array is reported as 0, the same as an empty one, so the text can't tell them
        // apart.
        if (getProdAttrTemplates() != null)
        {
            buf.append("No of ProdAttrTemplates = ").append(getProdAttrTemplates().length).append("\n");
        } else
        {
            buf.append("No of ProdAttrTemplates = 0\n");
        }

        // These three counts are printed as stored. Nothing here checks them against the array
        // length: a page of 10 from a total of 57 shows both numbers unchanged.
        buf.append("Offset = ").append(getOffset()).append("\n");
        buf.append("Max Group Size = ").append(getMaxGroupSize()).append("\n");
        buf.append("Total Set Sise = ").append(getTotalSetSize()).append("\n");

        return buf.toString();
    }

    /**
     * Get the offset used in the search.
     * 
     * @return the offset
     */
    public int getOffset()
    {
        return offset;
    }

    /**
     * Set the offset.
     * 
     * @param offset
     *            the offset to set
     */
    public void setOffset(int offset)
    {
        this.offset = offset;
    }

    /**
     * Get the maximum group size of the data returned by the search.
     * 
     * @return the maxGroupSize
     */
    public int getMaxGroupSize()
    {
        return maxGroupSize;
    }

    /**
     * Set the maximum group size.
     * 
     * @param maxGroupSize
     *            the maxGroupSize to set
     */
    public void setMaxGroupSize(int maxGroupSize)
    {
        this.maxGroupSize = maxGroupSize;
    }

    /**
     * Get the total number of items found by the search.
     * 
     * @return the totalSetSize
     */
    public int getTotalSetSize()
    {
        return totalSetSize;
    }

    /**
     * Set the size of the total set found.
     * 
     * @param totalSetSize
     *            the totalSetSize to set
     */
    public void setTotalSetSize(int totalSetSize)
    {
        this.totalSetSize = totalSetSize;
    }

    /**
     * Get the search object that was used to retrieve the data.
     * 
     * @return the search object
     */
    public AdminProdAttrTemplateSearch getSearch()
    {
        return search;
    }

    /**
     * Set the search object.
     * 
     * @param search the search object
     */
    public void setSearch(AdminProdAttrTemplateSearch search)
    {
        this.search = search;
    }

    /**
     * Get the ProdAttrTemplates returned by the search.
     * 
     * @return the prodAttrTemplates
     */
    public AdminProdAttrTemplate[] getProdAttrTemplates()
    {
        // Returns the held array itself, not a copy, so changes made by a caller show through this
        // object.
        return prodAttrTemplates;
    }

    /**
     * Set the product attribute templates.
     * 
     * @param prodAttrTemplates
     *            the prodAttrTemplates to set
     */
    public void setProdAttrTemplates(AdminProdAttrTemplate[] prodAttrTemplates)
    {
        this.prodAttrTemplates = prodAttrTemplates;
    }
}
