package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the orders_total table that the project's code refers to.
 */
public class BaseOrdersTotalPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "orders_total";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column orders_total.class */
    public static final ColumnMap CLASS = KKDbMapMgr.addColumn(TABLE, "class", true);

    /** Column orders_total.code */
    public static final ColumnMap CODE = KKDbMapMgr.addColumn(TABLE, "code", false);

    /** Column orders_total.custom1 */
    public static final ColumnMap CUSTOM1 = KKDbMapMgr.addColumn(TABLE, "custom1", false);

    /** Column orders_total.custom2 */
    public static final ColumnMap CUSTOM2 = KKDbMapMgr.addColumn(TABLE, "custom2", false);

    /** Column orders_total.custom3 */
    public static final ColumnMap CUSTOM3 = KKDbMapMgr.addColumn(TABLE, "custom3", false);

    /** Column orders_total.custom4 */
    public static final ColumnMap CUSTOM4 = KKDbMapMgr.addColumn(TABLE, "custom4", false);

    /** Column orders_total.custom5 */
    public static final ColumnMap CUSTOM5 = KKDbMapMgr.addColumn(TABLE, "custom5", false);

    /** Column orders_total.discount_amount */
    public static final ColumnMap DISCOUNT_AMOUNT = KKDbMapMgr.addColumn(TABLE, "discount_amount", false);

    /** Column orders_total.discount_percent */
    public static final ColumnMap DISCOUNT_PERCENT = KKDbMapMgr.addColumn(TABLE, "discount_percent", false);

    /** Column orders_total.orders_id */
    public static final ColumnMap ORDERS_ID = KKDbMapMgr.addColumn(TABLE, "orders_id", false);

    /** Column orders_total.orders_total_id */
    public static final ColumnMap ORDERS_TOTAL_ID = KKDbMapMgr.addColumn(TABLE, "orders_total_id", false);

    /** Column orders_total.promotion_id */
    public static final ColumnMap PROMOTION_ID = KKDbMapMgr.addColumn(TABLE, "promotion_id", false);

    /** Column orders_total.sort_order */
    public static final ColumnMap SORT_ORDER = KKDbMapMgr.addColumn(TABLE, "sort_order", false);

    /** Column orders_total.tax */
    public static final ColumnMap TAX = KKDbMapMgr.addColumn(TABLE, "tax", false);

    /** Column orders_total.text */
    public static final ColumnMap TEXT = KKDbMapMgr.addColumn(TABLE, "text", false);

    /** Column orders_total.title */
    public static final ColumnMap TITLE = KKDbMapMgr.addColumn(TABLE, "title", false);

    /** Column orders_total.value */
    public static final ColumnMap VALUE = KKDbMapMgr.addColumn(TABLE, "value", false);
}
