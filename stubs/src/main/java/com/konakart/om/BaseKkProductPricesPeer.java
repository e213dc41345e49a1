package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the kk_product_prices table that the project's code refers to.
 */
public class BaseKkProductPricesPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "kk_product_prices";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column kk_product_prices.catalog_id */
    public static final ColumnMap CATALOG_ID = KKDbMapMgr.addColumn(TABLE, "catalog_id", true);

    /** Column kk_product_prices.products_attributes_id */
    public static final ColumnMap PRODUCTS_ATTRIBUTES_ID = KKDbMapMgr.addColumn(TABLE, "products_attributes_id", false);

    /** Column kk_product_prices.products_id */
    public static final ColumnMap PRODUCTS_ID = KKDbMapMgr.addColumn(TABLE, "products_id", false);

    /** Column kk_product_prices.products_price_0 */
    public static final ColumnMap PRODUCTS_PRICE_0 = KKDbMapMgr.addColumn(TABLE, "products_price_0", false);

    /** Column kk_product_prices.products_price_1 */
    public static final ColumnMap PRODUCTS_PRICE_1 = KKDbMapMgr.addColumn(TABLE, "products_price_1", false);

    /** Column kk_product_prices.products_price_2 */
    public static final ColumnMap PRODUCTS_PRICE_2 = KKDbMapMgr.addColumn(TABLE, "products_price_2", false);

    /** Column kk_product_prices.products_price_3 */
    public static final ColumnMap PRODUCTS_PRICE_3 = KKDbMapMgr.addColumn(TABLE, "products_price_3", false);

    /** Column kk_product_prices.tier_price_id */
    public static final ColumnMap TIER_PRICE_ID = KKDbMapMgr.addColumn(TABLE, "tier_price_id", false);
}
