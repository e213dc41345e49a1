package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the content_type table that the project's code refers to.
 */
public class BaseContentTypePeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "content_type";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column content_type.content_type_id */
    public static final ColumnMap CONTENT_TYPE_ID = KKDbMapMgr.addColumn(TABLE, "content_type_id", false);

    /** Column content_type.custom1 */
    public static final ColumnMap CUSTOM1 = KKDbMapMgr.addColumn(TABLE, "custom1", true);

    /** Column content_type.custom2 */
    public static final ColumnMap CUSTOM2 = KKDbMapMgr.addColumn(TABLE, "custom2", true);

    /** Column content_type.date_added */
    public static final ColumnMap DATE_ADDED = KKDbMapMgr.addColumn(TABLE, "date_added", false);

    /** Column content_type.id */
    public static final ColumnMap ID = KKDbMapMgr.addColumn(TABLE, "id", false);
}
