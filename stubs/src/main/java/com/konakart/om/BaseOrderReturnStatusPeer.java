package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the order_return_status table that the project's code refers to.
 */
public class BaseOrderReturnStatusPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "order_return_status";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column order_return_status.language_id */
    public static final ColumnMap LANGUAGE_ID = KKDbMapMgr.addColumn(TABLE, "language_id", false);

    /** Column order_return_status.returns_status_id */
    public static final ColumnMap RETURNS_STATUS_ID = KKDbMapMgr.addColumn(TABLE, "returns_status_id", false);

    /** Column order_return_status.returns_status_name */
    public static final ColumnMap RETURNS_STATUS_NAME = KKDbMapMgr.addColumn(TABLE, "returns_status_name", true);

    /** Column order_return_status.returns_status_pk */
    public static final ColumnMap RETURNS_STATUS_PK = KKDbMapMgr.addColumn(TABLE, "returns_status_pk", false);
}
