package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the orders_status table that the project's code refers to.
 */
public class BaseOrdersStatusPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "orders_status";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column orders_status.language_id */
    public static final ColumnMap LANGUAGE_ID = KKDbMapMgr.addColumn(TABLE, "language_id", false);

    /** Column orders_status.notify_customer */
    public static final ColumnMap NOTIFY_CUSTOMER = KKDbMapMgr.addColumn(TABLE, "notify_customer", false);

    /** Column orders_status.orders_status_id */
    public static final ColumnMap ORDERS_STATUS_ID = KKDbMapMgr.addColumn(TABLE, "orders_status_id", false);

    /** Column orders_status.orders_status_name */
    public static final ColumnMap ORDERS_STATUS_NAME = KKDbMapMgr.addColumn(TABLE, "orders_status_name", true);

    /** Column orders_status.orders_status_pk */
    public static final ColumnMap ORDERS_STATUS_PK = KKDbMapMgr.addColumn(TABLE, "orders_status_pk", false);
}
