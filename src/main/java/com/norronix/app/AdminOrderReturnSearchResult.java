package com.norronix.app;

/**
 * The order returns found by a search.
 */
public class AdminOrderReturnSearchResult
{
    private AdminOrderReturn[] orderReturnArray;
    private int totalNumRecords;
    private int offset;

    /**
     * @return a String giving the properties of this object
     */
    @Override
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        str.append("OrderReturnSearchResult:\n");
        if (getOrderReturnArray() != null)
        {
            str.append("orderReturnArray  = ").append(getOrderReturnArray().length).append("\n");
        } else
        {
            str.append("orderReturnArray  = null\n");
        }
        str.append("totalNumRecords   = ").append(getTotalNumRecords()).append("\n");
        str.append("offset            = ").append(getOffset()).append("\n");
        return str.toString();
    }

    /**
     * @return the orderReturnArray
     */
    public AdminOrderReturn[] getOrderReturnArray()
    {
        return orderReturnArray;
    }

    /**
     * @param orderReturnArray
     *            the orderReturnArray to set
     */
    public void setOrderReturnArray(AdminOrderReturn[] orderReturnArray)
    {
        this.orderReturnArray = orderReturnArray;
    }

    /**
     * @return the totalNumRecords
     */
    public int getTotalNumRecords()
    {
        return totalNumRecords;
    }

    /**
     * @param totalNumRecords
     *            the totalNumRecords to set
     */
    public void setTotalNumRecords(int totalNumRecords)
    {
        this.totalNumRecords = totalNumRecords;
    }

    /**
     * @return the offset
     */
    public int getOffset()
    {
        return offset;
    }

    /**
     * @param offset
     *            the offset to set
     */
    public void setOffset(int offset)
    {
        this.offset = offset;
    }
}
