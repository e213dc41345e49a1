package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the kk_catalog_quantity table that the project's code refers to.
 */
public class BaseKkCatalogQuantityPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "kk_catalog_quantity";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column kk_catalog_quantity.catalog_id */
    public static final ColumnMap CATALOG_ID = KKDbMapMgr.addColumn(TABLE, "catalog_id", true);

    /** Column kk_catalog_quantity.products_date_available */
    public static final ColumnMap PRODUCTS_DATE_AVAILABLE = KKDbMapMgr.addColumn(TABLE, "products_date_available", false);

    /** Column kk_catalog_quantity.products_id */
    public static final ColumnMap PRODUCTS_ID = KKDbMapMgr.addColumn(TABLE, "products_id", false);

    /** Column kk_catalog_quantity.products_options */
    public static final ColumnMap PRODUCTS_OPTIONS = KKDbMapMgr.addColumn(TABLE, "products_options", true);

    /** Column kk_catalog_quantity.products_quantity */
    public static final ColumnMap PRODUCTS_QUANTITY = KKDbMapMgr.addColumn(TABLE, "products_quantity", false);
}
