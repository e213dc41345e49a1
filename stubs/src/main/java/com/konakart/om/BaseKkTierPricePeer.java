package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the kk_tier_price table that the project's code refers to.
 */
public class BaseKkTierPricePeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "kk_tier_price";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column kk_tier_price.custom1 */
    public static final ColumnMap CUSTOM1 = KKDbMapMgr.addColumn(TABLE, "custom1", true);

    /** Column kk_tier_price.date_added */
    public static final ColumnMap DATE_ADDED = KKDbMapMgr.addColumn(TABLE, "date_added", false);

    /** Column kk_tier_price.kk_tier_price_id */
    public static final ColumnMap KK_TIER_PRICE_ID = KKDbMapMgr.addColumn(TABLE, "kk_tier_price_id", false);

    /** Column kk_tier_price.last_modified */
    public static final ColumnMap LAST_MODIFIED = KKDbMapMgr.addColumn(TABLE, "last_modified", false);

    /** Column kk_tier_price.products_id */
    public static final ColumnMap PRODUCTS_ID = KKDbMapMgr.addColumn(TABLE, "products_id", false);

    /** Column kk_tier_price.products_quantity */
    public static final ColumnMap PRODUCTS_QUANTITY = KKDbMapMgr.addColumn(TABLE, "products_quantity", false);

    /** Column kk_tier_price.tier_price */
    public static final ColumnMap TIER_PRICE = KKDbMapMgr.addColumn(TABLE, "tier_price", false);

    /** Column kk_tier_price.tier_price_1 */
    public static final ColumnMap TIER_PRICE_1 = KKDbMapMgr.addColumn(TABLE, "tier_price_1", false);

    /** Column kk_tier_price.tier_price_2 */
    public static final ColumnMap TIER_PRICE_2 = KKDbMapMgr.addColumn(TABLE, "tier_price_2", false);

    /** Column kk_tier_price.tier_price_3 */
    public static final ColumnMap TIER_PRICE_3 = KKDbMapMgr.addColumn(TABLE, "tier_price_3", false);

    /** Column kk_tier_price.use_percentage_discount */
    public static final ColumnMap USE_PERCENTAGE_DISCOUNT = KKDbMapMgr.addColumn(TABLE, "use_percentage_discount", false);
}
