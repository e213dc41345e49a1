/*
 * Carries the filter and sort settings for a shipment search as plain properties with no checks.
 * The code here only stores and prints them, and toString lists all six values one per line.
 */
package com.norronix.app;

public class AdminOrderShipmentSearch
{
    /**
     * Starts at -1 rather than 0, so anything reading this object sees -1 until setOrderId is
     * called.
     */
    private int orderId = -1;

    private String orderNum = null;

    /**
     * Both rule fields start at 4 and are independent of whether the matching string is set, so a
     * null orderNum or trackingNumber still carries its rule value.
     */
    private int orderNumRule = 4;

    private String trackingNumber = null;

    private int trackingNumberRule = 4;

    /**
     * Stored as given; null until set, and printed as "null" by toString.
     */
    private String orderBy = null;

    public AdminOrderShipmentSearch()
    {
        super();
    }

    // ----------------------------------------------------
    // Method: toString
    // ----------------------------------------------------
    /**
     * Generates a String representation of the object by listing all the
     * property names and their values
     * 
     * @return String representation of object
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer();

        str.append("AdminShipmentSearch:\n");

        str.append("orderId         = ").append(getOrderId()).append("\n");
        str.append("orderNum        = ").append(getOrderNum()).append("\n");
        str.append("orderNumRule    = ").append(getOrderNumRule()).append("\n");
        str.append("trackingNum     = ").append(getTrackingNumber()).append("\n");
        str.append("trackingNumRule = ").append(getTrackingNumberRule()).append("\n");
        str.append("Order By        = ").append(getOrderBy()).append("\n");
        return str.toString();
    }

    public int getOrderId()
    {
        return orderId;
    }

    public void setOrderId(int orderId)
    {
        this.orderId = orderId;
    }

    public String getOrderBy()
    {
        return orderBy;
    }

    public void setOrderBy(String orderBy)
    {
        this.orderBy = orderBy;
    }

    public String getOrderNum()
    {
        return orderNum;
    }

    public void setOrderNum(String orderNum)
    {
        this.orderNum = orderNum;
    }

    /**
     * @return the orderNumRule
     */
    public int getOrderNumRule()
    {
        return orderNumRule;
    }

    /**
     * @param orderNumRule
     *            the orderNumRule to set
     */
    public void setOrderNumRule(int orderNumRule)
    {
        this.orderNumRule = orderNumRule;
    }

    public String getTrackingNumber()
    {
        return trackingNumber;
    }

    public void setTrackingNumber(String trackingNumber)
    {
        this.trackingNumber = trackingNumber;
    }

    public int getTrackingNumberRule()
    {
        return trackingNumberRule;
    }

    public void setTrackingNumberRule(int trackingNumberRule)
    {
        this.trackingNumberRule = trackingNumberRule;
    }
}
