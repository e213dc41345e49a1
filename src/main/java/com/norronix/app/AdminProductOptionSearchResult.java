package com.norronix.app;

/**
 * Search result object - contains the search criteria and the
 * data returned from the search. Used when searching for ProductOptions
 */
public class AdminProductOptionSearchResult {

    /**
     * The search criteria used in this search
     */
    private AdminProductOptionSearch search;
    
    /**
     * The ProductOptions in the search result
     */
    private AdminProductOption[] productOptions;
    
    /**
     * The search offset. If we searched with maxGroupSize 10 and offset 20, and the
     * ProductOptions table had 54 rows, we would expect to get 10 ProductOptions back and
     * offset would be set to 20. totalSetSize would be set to 54.
     * @see #setMaxGroupSize
     * @see #setTotalSetSize
     */    
    private int offset;
    
    /**
     * The search maximum group size. If we searched with maxGroupSize 10 and offset 20, and the
     * ProductOptions table had 54 rows, we would expect to get 10 ProductOptions back and
     * offset would be set to 20 and totalSetSize would be set to 54.
     * @see #setOffset
     * @see #setTotalSetSize
     */    
    private int maxGroupSize;
    
    /**
     * The total size of the result set. If we searched with maxGroupSize 10 and offset 20, and the
     * ProductOptions table had 54 rows, we would expect to get 10 ProductOptions back and
     * offset would be set to 20. totalSetSize would therefore be set to 54.
     * @see #setOffset
     * @see #setMaxGroupSize
     */  
    private int totalSetSize;
    
    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() 
    {
        // A null productOptions array and an empty one both print a count of 0.
        StringBuffer str = new StringBuffer();
        str.append("ProductOption Search Result:\n");
        str.append("Search = ");
        // A null search prints as the text "null" instead of failing.
        if (getSearch() == null) {
            str.append("null");
        } else {
            str.append(getSearch().toString());
        }
        str.append("\n");
        
        if (getProductOptions() != null)
            str.append("No of ProductOptions = ").append(getProductOptions().length).append("\n");
        else
            str.append("No of ProductOptions = 0\n");
        
        // Nothing here checks that the three values agree. With offset 50, maxGroupSize 10 and 54
        // rows, the page would hold only 4 options.
        str.append("Offset = ").append(getOffset()).append("\n");
        str.append("Max Group Size = ").append(getMaxGroupSize()).append("\n");
        str.append("Total Set Sise = ").append(getTotalSetSize()).append("\n");
        
        return(str.toString());
    }

    /**
     * Get the search offset. If we searched with maxGroupSize 10 and offset 20, and the
     * ProductOptions table had 54 rows, we would expect to get 10 ProductOptions back and
     * offset would be set to 20.
     * 
     * @return the offset is returned
     * @see #maxGroupSize
     * @see #totalSetSize
     */
    public int getOffset() {
        return offset;
    }

    /**
     * Set the search offset. If we searched with maxGroupSize 10 and offset 20, and the
     * ProductOptions table had 54 rows, we would expect to get 10 ProductOptions back and
     * offset would be set to 20.
     * 
     * @param offset of the entity requested
     * @see #setMaxGroupSize
     * @see #setTotalSetSize
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * Get the search maximum group size. If we searched with maxGroupSize 10 and offset 20, and the
     * ProductOptions table had 54 rows, we would expect to get 10 ProductOptions back and
     * maxGroupSize would be set to 10.
     * 
     * @return the maxGroupSize is returned
     * @see #offset
     * @see #totalSetSize
     */
    public int getMaxGroupSize() {
        return maxGroupSize;
    }

    /**
     * Set the search maximum group size. If we searched with maxGroupSize 10 and offset 20, and the
     * ProductOptions table had 54 rows, we would expect to get 10 ProductOptions back and
     * maxGroupSize would be set to 10.
     * 
     * @param maxGroupSize
     * @see #setOffset
     * @see #setTotalSetSize
     */
    public void setMaxGroupSize(int maxGroupSize) {
        this.maxGroupSize = maxGroupSize;
    }


    /**
     * Get the total size of the result set. If we searched with maxGroupSize 10 and offset 20, and the
     * ProductOptions table had 54 rows, we would expect to get 10 ProductOptions back and
     * totalSetSize would be set to 54.
     * 
     * @return the totalSetSize is returned
     * @see #offset
     * @see #maxGroupSize
     */
    public int getTotalSetSize() {
        return totalSetSize;
    }

    /**
     * Set the total size of the result set. If we searched with maxGroupSize 10 and offset 20, and the
     * ProductOptions table had 54 rows, we would expect to get 10 ProductOptions back and
     * totalSetSize would be set to 54.
     * 
     * @param totalSetSize
     * @see #setOffset
     * @see #setMaxGroupSize
     */
    public void setTotalSetSize(int totalSetSize) {
        this.totalSetSize = totalSetSize;
    }

    /**
     * Get the search criteria used in this search
     * 
     * @return the search is returned
     */
    public AdminProductOptionSearch getSearch() {
        return search;
    }

    /**
     * Set the search criteria used in this search
     * 
     * @param search
     */
    public void setSearch(AdminProductOptionSearch search) {
        this.search = search;
    }

    /**
     * Get the ProductOptions in the search result
     * 
     * @return the ProductOptions are returned
     */
    public AdminProductOption[] getProductOptions() {
        // Returns the stored array itself, not a copy, and may return null.
        return productOptions;
    }

    /**
     * Set the ProductOptions in the search result
     * 
     * @param productOptions
     */
    public void setProductOptions(AdminProductOption[] productOptions) {
        // Stores the caller's array reference as it is, so later changes to that array show up in
        // this result.
        this.productOptions = productOptions;
    }
}
