/*
 * Replacement for the outside library class of this name, written from this project's callers.
 */
package com.konakart.blif;

/**
 * Sends messages about changed objects to an ERP system.
 */
public interface ExportMgrIf
{
    /**
     * @return true if messages are sent to an ERP system
     */
    public boolean isERPEnabled();

    /**
     * @param objType
     *            the type of object (2 customer, 3 product)
     * @param action
     *            the action on the object (2 update)
     * @return true if messages are sent for this type of object and action
     */
    public boolean isUpdateObjectEnabled(int objType, int action);

    /**
     * Sends a message that an object has changed.
     * 
     * @param storeId
     * @param objType
     * @param action
     * @param id
     *            the id of the object
     */
    public void updateObject(String storeId, int objType, int action, int id);

    /**
     * Sends a message that the stock of a product has changed.
     * 
     * @param storeId
     * @param objType
     * @param action
     * @param productId
     * @param sku
     * @param catalogId
     * @param quantity
     * @param extra
     *            further information, or null
     */
    public void updateObject(String storeId, int objType, int action, int productId, String sku,
            String catalogId, String quantity, String extra);
}
