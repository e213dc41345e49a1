package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the orders_returns table that the project's code refers to.
 */
public class BaseOrdersReturnsPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "orders_returns";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column orders_returns.custom1 */
    public static final ColumnMap CUSTOM1 = KKDbMapMgr.addColumn(TABLE, "custom1", false);

    /** Column orders_returns.custom1dec */
    public static final ColumnMap CUSTOM1DEC = KKDbMapMgr.addColumn(TABLE, "custom1dec", false);

    /** Column orders_returns.custom2 */
    public static final ColumnMap CUSTOM2 = KKDbMapMgr.addColumn(TABLE, "custom2", false);

    /** Column orders_returns.custom2dec */
    public static final ColumnMap CUSTOM2DEC = KKDbMapMgr.addColumn(TABLE, "custom2dec", false);

    /** Column orders_returns.custom3 */
    public static final ColumnMap CUSTOM3 = KKDbMapMgr.addColumn(TABLE, "custom3", false);

    /** Column orders_returns.date_added */
    public static final ColumnMap DATE_ADDED = KKDbMapMgr.addColumn(TABLE, "date_added", false);

    /** Column orders_returns.last_modified */
    public static final ColumnMap LAST_MODIFIED = KKDbMapMgr.addColumn(TABLE, "last_modified", false);

    /** Column orders_returns.orders_id */
    public static final ColumnMap ORDERS_ID = KKDbMapMgr.addColumn(TABLE, "orders_id", false);

    /** Column orders_returns.orders_number */
    public static final ColumnMap ORDERS_NUMBER = KKDbMapMgr.addColumn(TABLE, "orders_number", true);

    /** Column orders_returns.orders_returns_id */
    public static final ColumnMap ORDERS_RETURNS_ID = KKDbMapMgr.addColumn(TABLE, "orders_returns_id", false);

    /** Column orders_returns.return_reason */
    public static final ColumnMap RETURN_REASON = KKDbMapMgr.addColumn(TABLE, "return_reason", true);

    /** Column orders_returns.rma_code */
    public static final ColumnMap RMA_CODE = KKDbMapMgr.addColumn(TABLE, "rma_code", true);

    /** Column orders_returns.status */
    public static final ColumnMap STATUS = KKDbMapMgr.addColumn(TABLE, "status", false);
}
