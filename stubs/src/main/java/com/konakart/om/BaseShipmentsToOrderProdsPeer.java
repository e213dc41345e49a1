package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the shipments_to_order_prods table that the project's code refers to.
 */
public class BaseShipmentsToOrderProdsPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "shipments_to_order_prods";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column shipments_to_order_prods.date_added */
    public static final ColumnMap DATE_ADDED = KKDbMapMgr.addColumn(TABLE, "date_added", false);

    /** Column shipments_to_order_prods.order_product_id */
    public static final ColumnMap ORDER_PRODUCT_ID = KKDbMapMgr.addColumn(TABLE, "order_product_id", false);

    /** Column shipments_to_order_prods.quantity */
    public static final ColumnMap QUANTITY = KKDbMapMgr.addColumn(TABLE, "quantity", false);
}
