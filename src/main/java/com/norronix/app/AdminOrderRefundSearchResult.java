package com.norronix.app;

/**
 * The order refunds found by a search.
 */
public class AdminOrderRefundSearchResult
{
    private AdminOrderRefund[] orderRefundArray;
    private int totalNumRecords;
    private int offset;

    /**
     * @return a String giving the properties of this object
     */
    @Override
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        str.append("OrderRefundSearchResult:\n");
        if (getOrderRefundArray() != null)
        {
            str.append("orderRefundArray  = ").append(getOrderRefundArray().length).append("\n");
        } else
        {
            str.append("orderRefundArray  = null\n");
        }
        str.append("totalNumRecords   = ").append(getTotalNumRecords()).append("\n");
        str.append("offset            = ").append(getOffset()).append("\n");
        return str.toString();
    }

    /**
     * @return the orderRefundArray
     */
    public AdminOrderRefund[] getOrderRefundArray()
    {
        return orderRefundArray;
    }

    /**
     * @param orderRefundArray
     *            the orderRefundArray to set
     */
    public void setOrderRefundArray(AdminOrderRefund[] orderRefundArray)
    {
        this.orderRefundArray = orderRefundArray;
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
