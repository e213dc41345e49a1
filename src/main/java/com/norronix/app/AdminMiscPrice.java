package com.norronix.app;

/**
 * A miscellaneous price of a product. Held by the misc price manager, an add-on that is not
 * installed in this edition.
 */
public class AdminMiscPrice
{
    private int productId;

    /**
     * @return a String giving the properties of this object
     */
    @Override
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        str.append("MiscPrice:\n");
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
