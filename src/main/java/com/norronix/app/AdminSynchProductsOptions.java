package com.norronix.app;

/**
 * Options for finding the products of one store that need to be synchronised with another store.
 */
public class AdminSynchProductsOptions
{
    /**
     * 0 returns the products missing from the target store, 1 those modified since they were copied.
     */
    private int fetchMode;

    /**
     * When set, only the product with this SKU is returned.
     */
    private String sku;

    /**
     * When set (not -1), only the product with this id is returned.
     */
    private int productId = -1;

    /**
     * @return a String giving the properties of this object
     */
    @Override
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        str.append("SynchProductsOptions:\n");
        str.append("fetchMode  = ").append(getFetchMode()).append("\n");
        str.append("sku        = ").append(getSku()).append("\n");
        str.append("productId  = ").append(getProductId()).append("\n");
        return str.toString();
    }

    /**
     * @return the fetchMode
     */
    public int getFetchMode()
    {
        return fetchMode;
    }

    /**
     * @param fetchMode
     *            the fetchMode to set
     */
    public void setFetchMode(int fetchMode)
    {
        this.fetchMode = fetchMode;
    }

    /**
     * @return the sku
     */
    public String getSku()
    {
        return sku;
    }

    /**
     * @param sku
     *            the sku to set
     */
    public void setSku(String sku)
    {
        this.sku = sku;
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
