package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the orders_status_history table that the project's code refers to.
 */
public class BaseOrdersStatusHistoryPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "orders_status_history";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column orders_status_history.comments */
    public static final ColumnMap COMMENTS = KKDbMapMgr.addColumn(TABLE, "comments", true);

    /** Column orders_status_history.customer_notified */
    public static final ColumnMap CUSTOMER_NOTIFIED = KKDbMapMgr.addColumn(TABLE, "customer_notified", false);

    /** Column orders_status_history.date_added */
    public static final ColumnMap DATE_ADDED = KKDbMapMgr.addColumn(TABLE, "date_added", false);

    /** Column orders_status_history.orders_id */
    public static final ColumnMap ORDERS_ID = KKDbMapMgr.addColumn(TABLE, "orders_id", false);

    /** Column orders_status_history.orders_status_history_id */
    public static final ColumnMap ORDERS_STATUS_HISTORY_ID = KKDbMapMgr.addColumn(TABLE, "orders_status_history_id", false);

    /** Column orders_status_history.orders_status_id */
    public static final ColumnMap ORDERS_STATUS_ID = KKDbMapMgr.addColumn(TABLE, "orders_status_id", false);

    /** Column orders_status_history.updated_by_id */
    public static final ColumnMap UPDATED_BY_ID = KKDbMapMgr.addColumn(TABLE, "updated_by_id", false);
}
