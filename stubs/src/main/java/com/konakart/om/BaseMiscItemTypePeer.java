package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the misc_item_type table that the project's code refers to.
 */
public class BaseMiscItemTypePeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "misc_item_type";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column misc_item_type.date_added */
    public static final ColumnMap DATE_ADDED = KKDbMapMgr.addColumn(TABLE, "date_added", false);

    /** Column misc_item_type.description */
    public static final ColumnMap DESCRIPTION = KKDbMapMgr.addColumn(TABLE, "description", true);

    /** Column misc_item_type.kk_misc_item_type_id */
    public static final ColumnMap KK_MISC_ITEM_TYPE_ID = KKDbMapMgr.addColumn(TABLE, "kk_misc_item_type_id", false);

    /** Column misc_item_type.language_id */
    public static final ColumnMap LANGUAGE_ID = KKDbMapMgr.addColumn(TABLE, "language_id", false);

    /** Column misc_item_type.name */
    public static final ColumnMap NAME = KKDbMapMgr.addColumn(TABLE, "name", true);

    /** Column misc_item_type.store_id */
    public static final ColumnMap STORE_ID = KKDbMapMgr.addColumn(TABLE, "store_id", true);
}
