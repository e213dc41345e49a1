package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the products_to_products table that the project's code refers to.
 */
public class BaseProductsToProductsPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "products_to_products";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column products_to_products.custom1 */
    public static final ColumnMap CUSTOM1 = KKDbMapMgr.addColumn(TABLE, "custom1", true);

    /** Column products_to_products.custom2 */
    public static final ColumnMap CUSTOM2 = KKDbMapMgr.addColumn(TABLE, "custom2", true);

    /** Column products_to_products.id_from */
    public static final ColumnMap ID_FROM = KKDbMapMgr.addColumn(TABLE, "id_from", false);

    /** Column products_to_products.id_to */
    public static final ColumnMap ID_TO = KKDbMapMgr.addColumn(TABLE, "id_to", false);

    /** Column products_to_products.products_options */
    public static final ColumnMap PRODUCTS_OPTIONS = KKDbMapMgr.addColumn(TABLE, "products_options", true);

    /** Column products_to_products.products_quantity */
    public static final ColumnMap PRODUCTS_QUANTITY = KKDbMapMgr.addColumn(TABLE, "products_quantity", false);

    /** Column products_to_products.products_to_products_id */
    public static final ColumnMap PRODUCTS_TO_PRODUCTS_ID = KKDbMapMgr.addColumn(TABLE, "products_to_products_id", false);

    /** Column products_to_products.relation_type */
    public static final ColumnMap RELATION_TYPE = KKDbMapMgr.addColumn(TABLE, "relation_type", false);

    /** Column products_to_products.store_id */
    public static final ColumnMap STORE_ID = KKDbMapMgr.addColumn(TABLE, "store_id", true);
}
