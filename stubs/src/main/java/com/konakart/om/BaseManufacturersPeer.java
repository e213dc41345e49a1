package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the manufacturers table that the project's code refers to.
 */
public class BaseManufacturersPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "manufacturers";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column manufacturers.custom1 */
    public static final ColumnMap CUSTOM1 = KKDbMapMgr.addColumn(TABLE, "custom1", true);

    /** Column manufacturers.custom10 */
    public static final ColumnMap CUSTOM10 = KKDbMapMgr.addColumn(TABLE, "custom10", false);

    /** Column manufacturers.custom2 */
    public static final ColumnMap CUSTOM2 = KKDbMapMgr.addColumn(TABLE, "custom2", true);

    /** Column manufacturers.custom3 */
    public static final ColumnMap CUSTOM3 = KKDbMapMgr.addColumn(TABLE, "custom3", true);

    /** Column manufacturers.custom4 */
    public static final ColumnMap CUSTOM4 = KKDbMapMgr.addColumn(TABLE, "custom4", true);

    /** Column manufacturers.custom5 */
    public static final ColumnMap CUSTOM5 = KKDbMapMgr.addColumn(TABLE, "custom5", true);

    /** Column manufacturers.custom6 */
    public static final ColumnMap CUSTOM6 = KKDbMapMgr.addColumn(TABLE, "custom6", false);

    /** Column manufacturers.custom7 */
    public static final ColumnMap CUSTOM7 = KKDbMapMgr.addColumn(TABLE, "custom7", false);

    /** Column manufacturers.custom8 */
    public static final ColumnMap CUSTOM8 = KKDbMapMgr.addColumn(TABLE, "custom8", false);

    /** Column manufacturers.custom9 */
    public static final ColumnMap CUSTOM9 = KKDbMapMgr.addColumn(TABLE, "custom9", false);

    /** Column manufacturers.date_added */
    public static final ColumnMap DATE_ADDED = KKDbMapMgr.addColumn(TABLE, "date_added", false);

    /** Column manufacturers.last_modified */
    public static final ColumnMap LAST_MODIFIED = KKDbMapMgr.addColumn(TABLE, "last_modified", false);

    /** Column manufacturers.manufacturers_id */
    public static final ColumnMap MANUFACTURERS_ID = KKDbMapMgr.addColumn(TABLE, "manufacturers_id", false);

    /** Column manufacturers.manufacturers_image */
    public static final ColumnMap MANUFACTURERS_IMAGE = KKDbMapMgr.addColumn(TABLE, "manufacturers_image", true);

    /** Column manufacturers.manufacturers_name */
    public static final ColumnMap MANUFACTURERS_NAME = KKDbMapMgr.addColumn(TABLE, "manufacturers_name", true);
}
