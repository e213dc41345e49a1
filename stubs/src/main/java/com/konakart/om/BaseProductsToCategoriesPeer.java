package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the products_to_categories table that the project's code refers to.
 */
public class BaseProductsToCategoriesPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "products_to_categories";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column products_to_categories.categories_id */
    public static final ColumnMap CATEGORIES_ID = KKDbMapMgr.addColumn(TABLE, "categories_id", false);

    /** Column products_to_categories.products_id */
    public static final ColumnMap PRODUCTS_ID = KKDbMapMgr.addColumn(TABLE, "products_id", false);
}
