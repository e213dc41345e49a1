package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the categories_description table that the project's code refers to.
 */
public class BaseCategoriesDescriptionPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "categories_description";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column categories_description.categories_id */
    public static final ColumnMap CATEGORIES_ID = KKDbMapMgr.addColumn(TABLE, "categories_id", false);

    /** Column categories_description.categories_name */
    public static final ColumnMap CATEGORIES_NAME = KKDbMapMgr.addColumn(TABLE, "categories_name", true);

    /** Column categories_description.description */
    public static final ColumnMap DESCRIPTION = KKDbMapMgr.addColumn(TABLE, "description", true);

    /** Column categories_description.language_id */
    public static final ColumnMap LANGUAGE_ID = KKDbMapMgr.addColumn(TABLE, "language_id", false);
}
