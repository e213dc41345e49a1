/*
 * Replacement for the outside library class of this name, written from this project's callers.
 */
package com.konakart.appif;

/**
 * Configuration of a storefront engine, read when the admin engine of its store is created.
 */
public interface EngineConfigIf
{
    /**
     * @return the store id
     */
    public String getStoreId();

    /**
     * @return the engine mode: 0 single store, 1 multi-store with many databases, 2 multi-store
     *         with one database
     */
    public int getMode();

    /**
     * @return true if the stores share customers
     */
    public boolean isCustomersShared();

    /**
     * @return true if the stores share products
     */
    public boolean isProductsShared();

    /**
     * @return true if the stores share categories
     */
    public boolean isCategoriesShared();

    /**
     * @return the name of the client properties file of the remote engine
     */
    public String getRmiClientPropertiesFileName();
}
