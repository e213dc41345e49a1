package com.norronix.app;

/**
 * Contains the results of a customer group search.
 */
public class AdminCustomerGroupSearchResult{

    private int offset;

    private int maxGroupSize;

    private int totalSetSize;

    private AdminCustomerGroupSearch search;

    /**
     * May be null. Both toString methods report a null array as zero groups.
     */
    private AdminCustomerGroup[] customerGroups;

    /** vanilla constructor */
    public AdminCustomerGroupSearchResult() {
    }
    
    /**
     * @return String representation of object
     */
    @Override
    public String toString() {
        StringBuffer str = new StringBuffer();
        str.append("Customer group Search Result:\n");
        str.append("Search = ");
        // A missing search is printed as null instead of failing on toString().
        if (getSearch() == null) {
            str.append("null");
        } else {
            str.append(getSearch().toString());
        }
        str.append("\n");
        // A null array and an empty one print the same count of 0, so this line cannot tell them
        // apart.
        if (getCustomerGroups() != null) {
            str.append("No of customer groups = ").append(getCustomerGroups().length).append("\n");
        } else {
            str.append("No of customer groups = 0\n");
        }
        str.append("Offset = ").append(getOffset()).append("\n");
        str.append("Max Group Size = ").append(getMaxGroupSize()).append("\n");
        str.append("Total Set Sise = ").append(getTotalSetSize()).append("\n");
        return str.toString();
    }

    /**
     * @return a brief string representation of object
     */
    public String toStringBrief() {
        // The brief form leaves out the search and maxGroupSize.
        StringBuffer str = new StringBuffer();
        str.append("Customer group Search Result:\n");
        if (getCustomerGroups() != null) {
            str.append("No of customer groups = ").append(getCustomerGroups().length).append("\n");
        } else {
            str.append("No of customer groups = 0\n");
        }
        str.append("Offset = ").append(getOffset()).append("\n");
        str.append("Total Set Sise = ").append(getTotalSetSize()).append("\n");
        return str.toString();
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

    /**
     * @return Returns the search.
     */
    public AdminCustomerGroupSearch getSearch() {
        return search;
    }

    /**
     * @param search
     *            The search to set.
     */
    public void setSearch(AdminCustomerGroupSearch search) {
        this.search = search;
    }

    /**
     * @return Returns the customerGroups.
     */
    public AdminCustomerGroup[] getCustomerGroups() {
        return customerGroups;
    }

    /**
     * @param customerGroups
     *            The customerGroups to set.
     */
    public void setCustomerGroups(AdminCustomerGroup[] customerGroups) {
        // Stores the caller's array itself, not a copy. Later changes to its elements show through
        // getCustomerGroups, which also hands out this same array.
        this.customerGroups = customerGroups;
    }
}
