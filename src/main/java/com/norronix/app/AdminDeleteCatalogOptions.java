package com.norronix.app;

/**
 * Some additional options for deleting a catalog
 */
public class AdminDeleteCatalogOptions
{
    /**
     * The default is false, so custom prices are kept unless their removal is requested.
     */
    private boolean removePrices = false;

    /**
     * Method: isRemovePrices<br>
     * <br>
     * Set to true in order to remove custom prices associated with the catalog
     * 
     * @return boolean
     */
    public boolean isRemovePrices()
    {
        return removePrices;
    }

    /**
     * Method: setRemovePrices<br>
     *
     * @param removePrices
     */
    public void setRemovePrices(boolean removePrices)
    {
        this.removePrices = removePrices;
    }
}
