package com.norronix.app;

/**
 * Search criteria for order refunds.
 */
public class AdminOrderRefundSearch
{
    /**
     * A value of -1 (default) ignores this field.
     */
    private int id = -1;

    /**
     * A value of -1 (default) ignores this field.
     */
    private int orderId = -1;

    private String orderNum;
    private int orderNumRule = 4;
    private String gatewayCreditId;
    private int gatewayCreditIdRule = 4;
    private String orderBy;

    /**
     * @return a String giving the properties of this object
     */
    @Override
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        str.append("OrderRefundSearch:\n");
        str.append("id                   = ").append(getId()).append("\n");
        str.append("orderId              = ").append(getOrderId()).append("\n");
        str.append("orderNum             = ").append(getOrderNum()).append("\n");
        str.append("orderNumRule         = ").append(getOrderNumRule()).append("\n");
        str.append("gatewayCreditId      = ").append(getGatewayCreditId()).append("\n");
        str.append("gatewayCreditIdRule  = ").append(getGatewayCreditIdRule()).append("\n");
        str.append("orderBy              = ").append(getOrderBy()).append("\n");
        return str.toString();
    }

    /**
     * @return the id
     */
    public int getId()
    {
        return id;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(int id)
    {
        this.id = id;
    }

    /**
     * @return the orderId
     */
    public int getOrderId()
    {
        return orderId;
    }

    /**
     * @param orderId
     *            the orderId to set
     */
    public void setOrderId(int orderId)
    {
        this.orderId = orderId;
    }

    /**
     * @return the orderNum
     */
    public String getOrderNum()
    {
        return orderNum;
    }

    /**
     * @param orderNum
     *            the orderNum to set
     */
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

    /**
     * @return the gatewayCreditId
     */
    public String getGatewayCreditId()
    {
        return gatewayCreditId;
    }

    /**
     * @param gatewayCreditId
     *            the gatewayCreditId to set
     */
    public void setGatewayCreditId(String gatewayCreditId)
    {
        this.gatewayCreditId = gatewayCreditId;
    }

    /**
     * @return the gatewayCreditIdRule
     */
    public int getGatewayCreditIdRule()
    {
        return gatewayCreditIdRule;
    }

    /**
     * @param gatewayCreditIdRule
     *            the gatewayCreditIdRule to set
     */
    public void setGatewayCreditIdRule(int gatewayCreditIdRule)
    {
        this.gatewayCreditIdRule = gatewayCreditIdRule;
    }

    /**
     * @return the orderBy
     */
    public String getOrderBy()
    {
        return orderBy;
    }

    /**
     * @param orderBy
     *            the orderBy to set
     */
    public void setOrderBy(String orderBy)
    {
        this.orderBy = orderBy;
    }
}
