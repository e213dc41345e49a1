package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the misc_item table that the project's code refers to.
 */
public class BaseMiscItemPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "misc_item";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column misc_item.custom1 */
    public static final ColumnMap CUSTOM1 = KKDbMapMgr.addColumn(TABLE, "custom1", true);

    /** Column misc_item.custom2 */
    public static final ColumnMap CUSTOM2 = KKDbMapMgr.addColumn(TABLE, "custom2", true);

    /** Column misc_item.custom3 */
    public static final ColumnMap CUSTOM3 = KKDbMapMgr.addColumn(TABLE, "custom3", true);

    /** Column misc_item.date_added */
    public static final ColumnMap DATE_ADDED = KKDbMapMgr.addColumn(TABLE, "date_added", false);

    /** Column misc_item.item_value */
    public static final ColumnMap ITEM_VALUE = KKDbMapMgr.addColumn(TABLE, "item_value", true);

    /** Column misc_item.kk_misc_item_id */
    public static final ColumnMap KK_MISC_ITEM_ID = KKDbMapMgr.addColumn(TABLE, "kk_misc_item_id", false);

    /** Column misc_item.kk_misc_item_type_id */
    public static final ColumnMap KK_MISC_ITEM_TYPE_ID = KKDbMapMgr.addColumn(TABLE, "kk_misc_item_type_id", false);

    /** Column misc_item.kk_obj_id */
    public static final ColumnMap KK_OBJ_ID = KKDbMapMgr.addColumn(TABLE, "kk_obj_id", false);

    /** Column misc_item.kk_obj_type_id */
    public static final ColumnMap KK_OBJ_TYPE_ID = KKDbMapMgr.addColumn(TABLE, "kk_obj_type_id", false);

    /** Column misc_item.store_id */
    public static final ColumnMap STORE_ID = KKDbMapMgr.addColumn(TABLE, "store_id", true);
}
