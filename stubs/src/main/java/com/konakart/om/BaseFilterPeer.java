package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the filter table that the project's code refers to.
 */
public class BaseFilterPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "filter";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column filter.custom1 */
    public static final ColumnMap CUSTOM1 = KKDbMapMgr.addColumn(TABLE, "custom1", true);

    /** Column filter.custom2 */
    public static final ColumnMap CUSTOM2 = KKDbMapMgr.addColumn(TABLE, "custom2", true);

    /** Column filter.date_added */
    public static final ColumnMap DATE_ADDED = KKDbMapMgr.addColumn(TABLE, "date_added", false);

    /** Column filter.date_updated */
    public static final ColumnMap DATE_UPDATED = KKDbMapMgr.addColumn(TABLE, "date_updated", false);

    /** Column filter.filter_column */
    public static final ColumnMap FILTER_COLUMN = KKDbMapMgr.addColumn(TABLE, "filter_column", true);

    /** Column filter.filter_constraint */
    public static final ColumnMap FILTER_CONSTRAINT = KKDbMapMgr.addColumn(TABLE, "filter_constraint", true);

    /** Column filter.filter_table */
    public static final ColumnMap FILTER_TABLE = KKDbMapMgr.addColumn(TABLE, "filter_table", true);

    /** Column filter.id */
    public static final ColumnMap ID = KKDbMapMgr.addColumn(TABLE, "id", false);

    /** Column filter.user_id */
    public static final ColumnMap USER_ID = KKDbMapMgr.addColumn(TABLE, "user_id", false);
}
