package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the categories table that the project's code refers to.
 */
public class BaseCategoriesPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "categories";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column categories.categories_id */
    public static final ColumnMap CATEGORIES_ID = KKDbMapMgr.addColumn(TABLE, "categories_id", false);

    /** Column categories.categories_image */
    public static final ColumnMap CATEGORIES_IMAGE = KKDbMapMgr.addColumn(TABLE, "categories_image", true);

    /** Column categories.categories_invisible */
    public static final ColumnMap CATEGORIES_INVISIBLE = KKDbMapMgr.addColumn(TABLE, "categories_invisible", false);

    /** Column categories.custom1 */
    public static final ColumnMap CUSTOM1 = KKDbMapMgr.addColumn(TABLE, "custom1", true);

    /** Column categories.custom2 */
    public static final ColumnMap CUSTOM2 = KKDbMapMgr.addColumn(TABLE, "custom2", true);

    /** Column categories.custom3 */
    public static final ColumnMap CUSTOM3 = KKDbMapMgr.addColumn(TABLE, "custom3", true);

    /** Column categories.date_added */
    public static final ColumnMap DATE_ADDED = KKDbMapMgr.addColumn(TABLE, "date_added", false);

    /** Column categories.last_modified */
    public static final ColumnMap LAST_MODIFIED = KKDbMapMgr.addColumn(TABLE, "last_modified", false);

    /** Column categories.parent_id */
    public static final ColumnMap PARENT_ID = KKDbMapMgr.addColumn(TABLE, "parent_id", false);

    /** Column categories.search_key */
    public static final ColumnMap SEARCH_KEY = KKDbMapMgr.addColumn(TABLE, "search_key", true);

    /** Column categories.sort_order */
    public static final ColumnMap SORT_ORDER = KKDbMapMgr.addColumn(TABLE, "sort_order", false);

    /** Column categories.store_id */
    public static final ColumnMap STORE_ID = KKDbMapMgr.addColumn(TABLE, "store_id", true);
}
