package com.norronix.app;

/**
 * The order return statuses found by a search.
 */
public class AdminOrderReturnStatusSearchResult
{
    private AdminOrderReturnStatusSearch search;
    private AdminOrderReturnStatus[] orderReturnStatuses;
    private int totalSetSize;

    /**
     * @return a String giving the properties of this object
     */
    @Override
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        str.append("OrderReturnStatusSearchResult:\n");
        str.append("search               = ").append(getSearch()).append("\n");
        if (getOrderReturnStatuses() != null)
        {
            str.append("orderReturnStatuses  = ").append(getOrderReturnStatuses().length).append("\n");
        } else
        {
            str.append("orderReturnStatuses  = null\n");
        }
        str.append("totalSetSize         = ").append(getTotalSetSize()).append("\n");
        return str.toString();
    }

    /**
     * @return the search
     */
    public AdminOrderReturnStatusSearch getSearch()
    {
        return search;
    }

    /**
     * @param search
     *            the search to set
     */
    public void setSearch(AdminOrderReturnStatusSearch search)
    {
        this.search = search;
    }

    /**
     * @return the orderReturnStatuses
     */
    public AdminOrderReturnStatus[] getOrderReturnStatuses()
    {
        return orderReturnStatuses;
    }

    /**
     * @param orderReturnStatuses
     *            the orderReturnStatuses to set
     */
    public void setOrderReturnStatuses(AdminOrderReturnStatus[] orderReturnStatuses)
    {
        this.orderReturnStatuses = orderReturnStatuses;
    }

    /**
     * @return the totalSetSize
     */
    public int getTotalSetSize()
    {
        return totalSetSize;
    }

    /**
     * @param totalSetSize
     *            the totalSetSize to set
     */
    public void setTotalSetSize(int totalSetSize)
    {
        this.totalSetSize = totalSetSize;
    }
}
