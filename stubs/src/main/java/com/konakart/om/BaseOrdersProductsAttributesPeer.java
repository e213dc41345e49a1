package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the orders_products_attributes table that the project's code refers to.
 */
public class BaseOrdersProductsAttributesPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "orders_products_attributes";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column orders_products_attributes.attr_quantity */
    public static final ColumnMap ATTR_QUANTITY = KKDbMapMgr.addColumn(TABLE, "attr_quantity", false);

    /** Column orders_products_attributes.attr_type */
    public static final ColumnMap ATTR_TYPE = KKDbMapMgr.addColumn(TABLE, "attr_type", false);

    /** Column orders_products_attributes.customer_price */
    public static final ColumnMap CUSTOMER_PRICE = KKDbMapMgr.addColumn(TABLE, "customer_price", false);

    /** Column orders_products_attributes.customer_string */
    public static final ColumnMap CUSTOMER_STRING = KKDbMapMgr.addColumn(TABLE, "customer_string", false);

    /** Column orders_products_attributes.options_values_price */
    public static final ColumnMap OPTIONS_VALUES_PRICE = KKDbMapMgr.addColumn(TABLE, "options_values_price", false);

    /** Column orders_products_attributes.orders_id */
    public static final ColumnMap ORDERS_ID = KKDbMapMgr.addColumn(TABLE, "orders_id", false);

    /** Column orders_products_attributes.orders_products_id */
    public static final ColumnMap ORDERS_PRODUCTS_ID = KKDbMapMgr.addColumn(TABLE, "orders_products_id", false);

    /** Column orders_products_attributes.price_prefix */
    public static final ColumnMap PRICE_PREFIX = KKDbMapMgr.addColumn(TABLE, "price_prefix", true);

    /** Column orders_products_attributes.products_options */
    public static final ColumnMap PRODUCTS_OPTIONS = KKDbMapMgr.addColumn(TABLE, "products_options", false);

    /** Column orders_products_attributes.products_options_id */
    public static final ColumnMap PRODUCTS_OPTIONS_ID = KKDbMapMgr.addColumn(TABLE, "products_options_id", false);

    /** Column orders_products_attributes.products_options_values */
    public static final ColumnMap PRODUCTS_OPTIONS_VALUES = KKDbMapMgr.addColumn(TABLE, "products_options_values", false);

    /** Column orders_products_attributes.products_options_values_id */
    public static final ColumnMap PRODUCTS_OPTIONS_VALUES_ID = KKDbMapMgr.addColumn(TABLE, "products_options_values_id", false);
}
