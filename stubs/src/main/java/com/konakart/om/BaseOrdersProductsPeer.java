package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the orders_products table that the project's code refers to.
 */
public class BaseOrdersProductsPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "orders_products";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column orders_products.custom1 */
    public static final ColumnMap CUSTOM1 = KKDbMapMgr.addColumn(TABLE, "custom1", false);

    /** Column orders_products.custom10 */
    public static final ColumnMap CUSTOM10 = KKDbMapMgr.addColumn(TABLE, "custom10", false);

    /** Column orders_products.custom2 */
    public static final ColumnMap CUSTOM2 = KKDbMapMgr.addColumn(TABLE, "custom2", false);

    /** Column orders_products.custom3 */
    public static final ColumnMap CUSTOM3 = KKDbMapMgr.addColumn(TABLE, "custom3", false);

    /** Column orders_products.custom4 */
    public static final ColumnMap CUSTOM4 = KKDbMapMgr.addColumn(TABLE, "custom4", false);

    /** Column orders_products.custom5 */
    public static final ColumnMap CUSTOM5 = KKDbMapMgr.addColumn(TABLE, "custom5", false);

    /** Column orders_products.custom6 */
    public static final ColumnMap CUSTOM6 = KKDbMapMgr.addColumn(TABLE, "custom6", false);

    /** Column orders_products.custom7 */
    public static final ColumnMap CUSTOM7 = KKDbMapMgr.addColumn(TABLE, "custom7", false);

    /** Column orders_products.custom8 */
    public static final ColumnMap CUSTOM8 = KKDbMapMgr.addColumn(TABLE, "custom8", false);

    /** Column orders_products.custom9 */
    public static final ColumnMap CUSTOM9 = KKDbMapMgr.addColumn(TABLE, "custom9", false);

    /** Column orders_products.custom_attrs */
    public static final ColumnMap CUSTOM_ATTRS = KKDbMapMgr.addColumn(TABLE, "custom_attrs", true);

    /** Column orders_products.discount_percent */
    public static final ColumnMap DISCOUNT_PERCENT = KKDbMapMgr.addColumn(TABLE, "discount_percent", false);

    /** Column orders_products.final_price */
    public static final ColumnMap FINAL_PRICE = KKDbMapMgr.addColumn(TABLE, "final_price", false);

    /** Column orders_products.kk_wishlist_id */
    public static final ColumnMap KK_WISHLIST_ID = KKDbMapMgr.addColumn(TABLE, "kk_wishlist_id", false);

    /** Column orders_products.kk_wishlist_item_id */
    public static final ColumnMap KK_WISHLIST_ITEM_ID = KKDbMapMgr.addColumn(TABLE, "kk_wishlist_item_id", false);

    /** Column orders_products.orders_id */
    public static final ColumnMap ORDERS_ID = KKDbMapMgr.addColumn(TABLE, "orders_id", false);

    /** Column orders_products.orders_products_id */
    public static final ColumnMap ORDERS_PRODUCTS_ID = KKDbMapMgr.addColumn(TABLE, "orders_products_id", false);

    /** Column orders_products.products_id */
    public static final ColumnMap PRODUCTS_ID = KKDbMapMgr.addColumn(TABLE, "products_id", false);

    /** Column orders_products.products_model */
    public static final ColumnMap PRODUCTS_MODEL = KKDbMapMgr.addColumn(TABLE, "products_model", false);

    /** Column orders_products.products_name */
    public static final ColumnMap PRODUCTS_NAME = KKDbMapMgr.addColumn(TABLE, "products_name", false);

    /** Column orders_products.products_price */
    public static final ColumnMap PRODUCTS_PRICE = KKDbMapMgr.addColumn(TABLE, "products_price", false);

    /** Column orders_products.products_price_0 */
    public static final ColumnMap PRODUCTS_PRICE_0 = KKDbMapMgr.addColumn(TABLE, "products_price_0", false);

    /** Column orders_products.products_price_1 */
    public static final ColumnMap PRODUCTS_PRICE_1 = KKDbMapMgr.addColumn(TABLE, "products_price_1", false);

    /** Column orders_products.products_price_2 */
    public static final ColumnMap PRODUCTS_PRICE_2 = KKDbMapMgr.addColumn(TABLE, "products_price_2", false);

    /** Column orders_products.products_price_3 */
    public static final ColumnMap PRODUCTS_PRICE_3 = KKDbMapMgr.addColumn(TABLE, "products_price_3", false);

    /** Column orders_products.products_quantity */
    public static final ColumnMap PRODUCTS_QUANTITY = KKDbMapMgr.addColumn(TABLE, "products_quantity", false);

    /** Column orders_products.products_sku */
    public static final ColumnMap PRODUCTS_SKU = KKDbMapMgr.addColumn(TABLE, "products_sku", false);

    /** Column orders_products.products_state */
    public static final ColumnMap PRODUCTS_STATE = KKDbMapMgr.addColumn(TABLE, "products_state", false);

    /** Column orders_products.products_tax */
    public static final ColumnMap PRODUCTS_TAX = KKDbMapMgr.addColumn(TABLE, "products_tax", false);

    /** Column orders_products.products_type */
    public static final ColumnMap PRODUCTS_TYPE = KKDbMapMgr.addColumn(TABLE, "products_type", false);

    /** Column orders_products.refund_points */
    public static final ColumnMap REFUND_POINTS = KKDbMapMgr.addColumn(TABLE, "refund_points", false);

    /** Column orders_products.refund_value */
    public static final ColumnMap REFUND_VALUE = KKDbMapMgr.addColumn(TABLE, "refund_value", false);

    /** Column orders_products.tax_code */
    public static final ColumnMap TAX_CODE = KKDbMapMgr.addColumn(TABLE, "tax_code", false);

    /** Column orders_products.tax_rate_code */
    public static final ColumnMap TAX_RATE_CODE = KKDbMapMgr.addColumn(TABLE, "tax_rate_code", false);

    /** Column orders_products.weight */
    public static final ColumnMap WEIGHT = KKDbMapMgr.addColumn(TABLE, "weight", false);
}
