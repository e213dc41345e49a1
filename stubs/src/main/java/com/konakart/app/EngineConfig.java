/*
 * Replacement for the outside library class of this name, written from this project's callers.
 */
package com.konakart.app;

import com.konakart.appif.EngineConfigIf;

/**
 * Configuration of a storefront engine.
 */
public class EngineConfig implements EngineConfigIf
{
    private String storeId;

    private int mode = 0;

    private boolean customersShared = false;

    private boolean productsShared = false;

    private boolean categoriesShared = false;

    private String rmiClientPropertiesFileName;

    public String getStoreId()
    {
        return storeId;
    }

    /**
     * @param storeId
     */
    public void setStoreId(String storeId)
    {
        this.storeId = storeId;
    }

    public int getMode()
    {
        return mode;
    }

    /**
     * @param mode
     */
    public void setMode(int mode)
    {
        this.mode = mode;
    }

    public boolean isCustomersShared()
    {
        return customersShared;
    }

    /**
     * @param customersShared
     */
    public void setCustomersShared(boolean customersShared)
    {
        this.customersShared = customersShared;
    }

    public boolean isProductsShared()
    {
        return productsShared;
    }

    /**
     * @param productsShared
     */
    public void setProductsShared(boolean productsShared)
    {
        this.productsShared = productsShared;
    }

    public boolean isCategoriesShared()
    {
        return categoriesShared;
    }

    /**
     * @param categoriesShared
     */
    public void setCategoriesShared(boolean categoriesShared)
    {
        this.categoriesShared = categoriesShared;
    }

    public String getRmiClientPropertiesFileName()
    {
        return rmiClientPropertiesFileName;
    }

    /**
     * @param rmiClientPropertiesFileName
     */
    public void setRmiClientPropertiesFileName(String rmiClientPropertiesFileName)
    {
        this.rmiClientPropertiesFileName = rmiClientPropertiesFileName;
    }
}
