package com.norronix.app;

/**
 * Options for creating the catalog of prices
 */
public class AdminCreateCatalogPriceOptions
{
    /**
     * Maximum number of products to return from the catalog engine in each
     * iteration.
     */
    private int productFetchLimit = 1000;
    
    /**
     * Used to determine whether to create the catalog or not. If it has already been created
     * within secondsSinceLastCreation, don't create it.
     */
    private long secondsSinceLastCreation = 0;
    
    /**
     * Used to indicate whether the catalog engine needs to look up the latest product data from conventional
     * database tables. The assumption is that the external search has already been rebuilt outside of
     * this call.
     */
    private boolean refreshSearchEngine = false;
    
    /**
     * Default Constructor
     */
    public AdminCreateCatalogPriceOptions()
    {
    }

    /**
     * @return Returns the productFetchLimit.
     */
    public int getProductFetchLimit()
    {
        // Returns 1000 unless set, since that is the field's starting value.
        return productFetchLimit;
    }

    /**
     * @param productFetchLimit The productFetchLimit to set.
     */
    public void setProductFetchLimit(int productFetchLimit)
    {
        // No range check is made, so zero or negative values are stored as given.
        this.productFetchLimit = productFetchLimit;
    }

    /**
     * @return Returns the secondsSinceLastCreation.
     */
    public long getSecondsSinceLastCreation()
    {
        // Returns 0 unless set, since that is the field's starting value.
        return secondsSinceLastCreation;
    }

    /**
     * @param secondsSinceLastCreation The secondsSinceLastCreation to set.
     */
    public void setSecondsSinceLastCreation(long secondsSinceLastCreation)
    {
        this.secondsSinceLastCreation = secondsSinceLastCreation;
    }

    /**
     * @return Returns the refreshSearchEngine.
     */
    public boolean isRefreshSearchEngine()
    {
        // False unless set, because the field starts as false.
        return refreshSearchEngine;
    }

    /**
     * @param refreshSearchEngine The refreshSearchEngine to set.
     */
    public void setRefreshSearchEngine(boolean refreshSearchEngine)
    {
        this.refreshSearchEngine = refreshSearchEngine;
    }
}
