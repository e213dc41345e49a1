package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the ipn_history table that the project's code refers to.
 */
public class BaseIpnHistoryPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "ipn_history";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column ipn_history.admin_payment_class */
    public static final ColumnMap ADMIN_PAYMENT_CLASS = KKDbMapMgr.addColumn(TABLE, "admin_payment_class", true);

    /** Column ipn_history.custom1 */
    public static final ColumnMap CUSTOM1 = KKDbMapMgr.addColumn(TABLE, "custom1", true);

    /** Column ipn_history.custom1dec */
    public static final ColumnMap CUSTOM1DEC = KKDbMapMgr.addColumn(TABLE, "custom1dec", false);

    /** Column ipn_history.custom2 */
    public static final ColumnMap CUSTOM2 = KKDbMapMgr.addColumn(TABLE, "custom2", true);

    /** Column ipn_history.custom2dec */
    public static final ColumnMap CUSTOM2DEC = KKDbMapMgr.addColumn(TABLE, "custom2dec", false);

    /** Column ipn_history.custom3 */
    public static final ColumnMap CUSTOM3 = KKDbMapMgr.addColumn(TABLE, "custom3", true);

    /** Column ipn_history.custom4 */
    public static final ColumnMap CUSTOM4 = KKDbMapMgr.addColumn(TABLE, "custom4", true);

    /** Column ipn_history.customers_id */
    public static final ColumnMap CUSTOMERS_ID = KKDbMapMgr.addColumn(TABLE, "customers_id", false);

    /** Column ipn_history.date_added */
    public static final ColumnMap DATE_ADDED = KKDbMapMgr.addColumn(TABLE, "date_added", false);

    /** Column ipn_history.gateway_capture_id */
    public static final ColumnMap GATEWAY_CAPTURE_ID = KKDbMapMgr.addColumn(TABLE, "gateway_capture_id", true);

    /** Column ipn_history.gateway_credit_id */
    public static final ColumnMap GATEWAY_CREDIT_ID = KKDbMapMgr.addColumn(TABLE, "gateway_credit_id", true);

    /** Column ipn_history.gateway_full_response */
    public static final ColumnMap GATEWAY_FULL_RESPONSE = KKDbMapMgr.addColumn(TABLE, "gateway_full_response", true);

    /** Column ipn_history.gateway_result */
    public static final ColumnMap GATEWAY_RESULT = KKDbMapMgr.addColumn(TABLE, "gateway_result", true);

    /** Column ipn_history.gateway_transaction_id */
    public static final ColumnMap GATEWAY_TRANSACTION_ID = KKDbMapMgr.addColumn(TABLE, "gateway_transaction_id", true);

    /** Column ipn_history.ipn_history_id */
    public static final ColumnMap IPN_HISTORY_ID = KKDbMapMgr.addColumn(TABLE, "ipn_history_id", false);

    /** Column ipn_history.kk_subscription_id */
    public static final ColumnMap KK_SUBSCRIPTION_ID = KKDbMapMgr.addColumn(TABLE, "kk_subscription_id", false);

    /** Column holding the result description */
    public static final ColumnMap KONAKART_RESULT_DESCRIPTION = KKDbMapMgr.addColumn(TABLE, "konakart_result_description", true);

    /** Column holding the result id */
    public static final ColumnMap KONAKART_RESULT_ID = KKDbMapMgr.addColumn(TABLE, "konakart_result_id", false);

    /** Column ipn_history.module_code */
    public static final ColumnMap MODULE_CODE = KKDbMapMgr.addColumn(TABLE, "module_code", true);

    /** Column ipn_history.order_id */
    public static final ColumnMap ORDER_ID = KKDbMapMgr.addColumn(TABLE, "order_id", false);

    /** Column ipn_history.transaction_amount */
    public static final ColumnMap TRANSACTION_AMOUNT = KKDbMapMgr.addColumn(TABLE, "transaction_amount", false);

    /** Column ipn_history.transaction_type */
    public static final ColumnMap TRANSACTION_TYPE = KKDbMapMgr.addColumn(TABLE, "transaction_type", true);
}
