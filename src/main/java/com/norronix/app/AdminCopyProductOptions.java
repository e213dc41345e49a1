package com.norronix.app;

/**
 * Options for copying a product to another store.
 */
public class AdminCopyProductOptions
{
    /**
     * Mode 0 re-uses a product with the same uuid in the destination store.
     */
    private int mode;

    private boolean copyRelatedProducts;

    /**
     * @return a String giving the properties of this object
     */
    @Override
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        str.append("CopyProductOptions:\n");
        str.append("mode                 = ").append(getMode()).append("\n");
        str.append("copyRelatedProducts  = ").append(isCopyRelatedProducts()).append("\n");
        return str.toString();
    }

    /**
     * @return the mode
     */
    public int getMode()
    {
        return mode;
    }

    /**
     * @param mode
     *            the mode to set
     */
    public void setMode(int mode)
    {
        this.mode = mode;
    }

    /**
     * @return the copyRelatedProducts
     */
    public boolean isCopyRelatedProducts()
    {
        return copyRelatedProducts;
    }

    /**
     * @param copyRelatedProducts
     *            the copyRelatedProducts to set
     */
    public void setCopyRelatedProducts(boolean copyRelatedProducts)
    {
        this.copyRelatedProducts = copyRelatedProducts;
    }
}
