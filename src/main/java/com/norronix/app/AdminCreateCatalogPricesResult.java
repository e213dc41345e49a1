package com.norronix.app;

/**
 * Result returned from a create catalog of prices call
 */
public class AdminCreateCatalogPricesResult
{
    /**
     * The number of products in the catalog.
     */
    private int numProductsInCatalog;
    
    /**
     * The catalog id affected
     */
    private String catalogId;
    
    /**
     * Constructor
     */
    public AdminCreateCatalogPricesResult()
    {
    }
    
    /**
     * Constructor
     * 
     * @param catalogId
     * @param numProductsInCatalog
     */
    public AdminCreateCatalogPricesResult(String catalogId, int numProductsInCatalog)
    {
        // Both values are stored as given; a null catalogId prints as "null" in toString.
        this.catalogId = catalogId;
        this.numProductsInCatalog = numProductsInCatalog;
    }

    /**
     * debugging
     * 
     * @see java.lang.Object#toString()
     */
    public String toString(){
        // Two-line summary, e.g. "catalogId = null" and "numProductsInCatalog = 0" for an object
        // built with no arguments.
        StringBuffer str = new StringBuffer();

        str.append("AdminCreateCatalogPricesResult:\n");
        str.append("catalogId            = ").append(getCatalogId()).append("\n");
        str.append("numProductsInCatalog = ").append(getNumProductsInCatalog()).append("\n");
        return str.toString();
    }
    
    /**
     * @return Returns the numProductsInCatalog.
     */
    public int getNumProductsInCatalog()
    {
        return numProductsInCatalog;
    }

    /**
     * @param numProductsInCatalog The numProductsInCatalog to set.
     */
    public void setNumProductsInCatalog(int numProductsInCatalog)
    {
        this.numProductsInCatalog = numProductsInCatalog;
    }

    /**
     * @return Returns the catalogId.
     */
    public String getCatalogId()
    {
        return catalogId;
    }

    /**
     * @param catalogId The catalogId to set.
     */
    public void setCatalogId(String catalogId)
    {
        this.catalogId = catalogId;
    }
}
