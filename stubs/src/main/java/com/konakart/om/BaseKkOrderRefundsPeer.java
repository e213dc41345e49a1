package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the kk_order_refunds table that the project's code refers to.
 */
public class BaseKkOrderRefundsPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "kk_order_refunds";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column kk_order_refunds.custom1 */
    public static final ColumnMap CUSTOM1 = KKDbMapMgr.addColumn(TABLE, "custom1", true);

    /** Column kk_order_refunds.custom1dec */
    public static final ColumnMap CUSTOM1DEC = KKDbMapMgr.addColumn(TABLE, "custom1dec", false);

    /** Column kk_order_refunds.custom2 */
    public static final ColumnMap CUSTOM2 = KKDbMapMgr.addColumn(TABLE, "custom2", true);

    /** Column kk_order_refunds.custom2dec */
    public static final ColumnMap CUSTOM2DEC = KKDbMapMgr.addColumn(TABLE, "custom2dec", false);

    /** Column kk_order_refunds.custom3 */
    public static final ColumnMap CUSTOM3 = KKDbMapMgr.addColumn(TABLE, "custom3", true);

    /** Column kk_order_refunds.date_added */
    public static final ColumnMap DATE_ADDED = KKDbMapMgr.addColumn(TABLE, "date_added", false);

    /** Column kk_order_refunds.gateway_credit_id */
    public static final ColumnMap GATEWAY_CREDIT_ID = KKDbMapMgr.addColumn(TABLE, "gateway_credit_id", true);

    /** Column kk_order_refunds.ipn_history_id */
    public static final ColumnMap IPN_HISTORY_ID = KKDbMapMgr.addColumn(TABLE, "ipn_history_id", false);

    /** Column kk_order_refunds.last_modified */
    public static final ColumnMap LAST_MODIFIED = KKDbMapMgr.addColumn(TABLE, "last_modified", false);

    /** Column kk_order_refunds.notify_customer */
    public static final ColumnMap NOTIFY_CUSTOMER = KKDbMapMgr.addColumn(TABLE, "notify_customer", false);

    /** Column kk_order_refunds.orders_id */
    public static final ColumnMap ORDERS_ID = KKDbMapMgr.addColumn(TABLE, "orders_id", false);

    /** Column kk_order_refunds.orders_number */
    public static final ColumnMap ORDERS_NUMBER = KKDbMapMgr.addColumn(TABLE, "orders_number", true);

    /** Column kk_order_refunds.order_refunds_id */
    public static final ColumnMap ORDER_REFUNDS_ID = KKDbMapMgr.addColumn(TABLE, "order_refunds_id", false);

    /** Column kk_order_refunds.refund_amount */
    public static final ColumnMap REFUND_AMOUNT = KKDbMapMgr.addColumn(TABLE, "refund_amount", false);

    /** Column kk_order_refunds.refund_note */
    public static final ColumnMap REFUND_NOTE = KKDbMapMgr.addColumn(TABLE, "refund_note", true);

    /** Column kk_order_refunds.refund_status */
    public static final ColumnMap REFUND_STATUS = KKDbMapMgr.addColumn(TABLE, "refund_status", false);
}
