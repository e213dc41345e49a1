package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the products_quantity table that the project's code refers to.
 */
public class BaseProductsQuantityPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "products_quantity";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column products_quantity.custom1 */
    public static final ColumnMap CUSTOM1 = KKDbMapMgr.addColumn(TABLE, "custom1", true);

    /** Column products_quantity.custom2 */
    public static final ColumnMap CUSTOM2 = KKDbMapMgr.addColumn(TABLE, "custom2", true);

    /** Column products_quantity.products_date_available */
    public static final ColumnMap PRODUCTS_DATE_AVAILABLE = KKDbMapMgr.addColumn(TABLE, "products_date_available", false);

    /** Column products_quantity.products_id */
    public static final ColumnMap PRODUCTS_ID = KKDbMapMgr.addColumn(TABLE, "products_id", false);

    /** Column products_quantity.products_options */
    public static final ColumnMap PRODUCTS_OPTIONS = KKDbMapMgr.addColumn(TABLE, "products_options", true);

    /** Column products_quantity.products_quantity */
    public static final ColumnMap PRODUCTS_QUANTITY = KKDbMapMgr.addColumn(TABLE, "products_quantity", false);

    /** Column products_quantity.products_sku */
    public static final ColumnMap PRODUCTS_SKU = KKDbMapMgr.addColumn(TABLE, "products_sku", true);
}
