package com.norronix.app;

/**
 * The booking details of a bookable product. They are held by the bookable product manager, an
 * add-on that is not installed in this edition.
 */
public class AdminBookableProduct
{
    private int productId;

    /**
     * @return a String giving the properties of this object
     */
    @Override
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        str.append("BookableProduct:\n");
        str.append("productId  = ").append(getProductId()).append("\n");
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
}
