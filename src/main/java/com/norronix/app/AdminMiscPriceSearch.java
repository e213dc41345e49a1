package com.norronix.app;

/**
 * Search criteria for miscellaneous prices.
 */
public class AdminMiscPriceSearch
{
    /**
     * A value of -1 (default) ignores this field.
     */
    private int productId = -1;

    private String orderBy;

    /**
     * @return a String giving the properties of this object
     */
    @Override
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        str.append("MiscPriceSearch:\n");
        str.append("productId  = ").append(getProductId()).append("\n");
        str.append("orderBy    = ").append(getOrderBy()).append("\n");
        return str.toString();
    }

    /**
     * @return the productId
     */
    public int getProductId()
    {
        return productId;
    }

    /**
     * @param productId
     *            the productId to set
     */
    public void setProductId(int productId)
    {
        this.productId = productId;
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
