package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the promotion_to_customer table that the project's code refers to.
 */
public class BasePromotionToCustomerPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "promotion_to_customer";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column promotion_to_customer.customers_id */
    public static final ColumnMap CUSTOMERS_ID = KKDbMapMgr.addColumn(TABLE, "customers_id", false);

    /** Column promotion_to_customer.max_use */
    public static final ColumnMap MAX_USE = KKDbMapMgr.addColumn(TABLE, "max_use", false);

    /** Column promotion_to_customer.promotion_id */
    public static final ColumnMap PROMOTION_ID = KKDbMapMgr.addColumn(TABLE, "promotion_id", false);

    /** Column promotion_to_customer.times_used */
    public static final ColumnMap TIMES_USED = KKDbMapMgr.addColumn(TABLE, "times_used", false);
}
