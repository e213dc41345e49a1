package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the catalog_to_category table that the project's code refers to.
 */
public class BaseCatalogToCategoryPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "catalog_to_category";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column catalog_to_category.catalog_key */
    public static final ColumnMap CATALOG_KEY = KKDbMapMgr.addColumn(TABLE, "catalog_key", true);

    /** Column catalog_to_category.categories_id */
    public static final ColumnMap CATEGORIES_ID = KKDbMapMgr.addColumn(TABLE, "categories_id", false);

    /** Column catalog_to_category.exclude */
    public static final ColumnMap EXCLUDE = KKDbMapMgr.addColumn(TABLE, "exclude", false);

    /** Column catalog_to_category.fixed_price */
    public static final ColumnMap FIXED_PRICE = KKDbMapMgr.addColumn(TABLE, "fixed_price", false);

    /** Column catalog_to_category.price_adjustment */
    public static final ColumnMap PRICE_ADJUSTMENT = KKDbMapMgr.addColumn(TABLE, "price_adjustment", false);
}
