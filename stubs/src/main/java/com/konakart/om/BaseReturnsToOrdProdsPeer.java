package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the returns_to_ord_prods table that the project's code refers to.
 */
public class BaseReturnsToOrdProdsPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "returns_to_ord_prods";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column returns_to_ord_prods.custom1 */
    public static final ColumnMap CUSTOM1 = KKDbMapMgr.addColumn(TABLE, "custom1", false);

    /** Column returns_to_ord_prods.custom2 */
    public static final ColumnMap CUSTOM2 = KKDbMapMgr.addColumn(TABLE, "custom2", false);

    /** Column returns_to_ord_prods.custom3 */
    public static final ColumnMap CUSTOM3 = KKDbMapMgr.addColumn(TABLE, "custom3", false);

    /** Column returns_to_ord_prods.date_added */
    public static final ColumnMap DATE_ADDED = KKDbMapMgr.addColumn(TABLE, "date_added", false);

    /** Column returns_to_ord_prods.orders_products_id */
    public static final ColumnMap ORDERS_PRODUCTS_ID = KKDbMapMgr.addColumn(TABLE, "orders_products_id", false);

    /** Column returns_to_ord_prods.orders_returns_id */
    public static final ColumnMap ORDERS_RETURNS_ID = KKDbMapMgr.addColumn(TABLE, "orders_returns_id", false);

    /** Column returns_to_ord_prods.quantity */
    public static final ColumnMap QUANTITY = KKDbMapMgr.addColumn(TABLE, "quantity", false);

    /** Column returns_to_ord_prods.refund_points */
    public static final ColumnMap REFUND_POINTS = KKDbMapMgr.addColumn(TABLE, "refund_points", false);

    /** Column returns_to_ord_prods.refund_value */
    public static final ColumnMap REFUND_VALUE = KKDbMapMgr.addColumn(TABLE, "refund_value", false);
}
