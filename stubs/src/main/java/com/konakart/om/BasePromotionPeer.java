package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the promotion table that the project's code refers to.
 */
public class BasePromotionPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "promotion";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column promotion.active */
    public static final ColumnMap ACTIVE = KKDbMapMgr.addColumn(TABLE, "active", false);

    /** Column promotion.category_rule */
    public static final ColumnMap CATEGORY_RULE = KKDbMapMgr.addColumn(TABLE, "category_rule", false);

    /** Column promotion.cumulative */
    public static final ColumnMap CUMULATIVE = KKDbMapMgr.addColumn(TABLE, "cumulative", false);

    /** Column promotion.custom1 */
    public static final ColumnMap CUSTOM1 = KKDbMapMgr.addColumn(TABLE, "custom1", false);

    /** Column promotion.custom10 */
    public static final ColumnMap CUSTOM10 = KKDbMapMgr.addColumn(TABLE, "custom10", false);

    /** Column promotion.custom11 */
    public static final ColumnMap CUSTOM11 = KKDbMapMgr.addColumn(TABLE, "custom11", false);

    /** Column promotion.custom12 */
    public static final ColumnMap CUSTOM12 = KKDbMapMgr.addColumn(TABLE, "custom12", false);

    /** Column promotion.custom13 */
    public static final ColumnMap CUSTOM13 = KKDbMapMgr.addColumn(TABLE, "custom13", false);

    /** Column promotion.custom14 */
    public static final ColumnMap CUSTOM14 = KKDbMapMgr.addColumn(TABLE, "custom14", false);

    /** Column promotion.custom15 */
    public static final ColumnMap CUSTOM15 = KKDbMapMgr.addColumn(TABLE, "custom15", false);

    /** Column promotion.custom16 */
    public static final ColumnMap CUSTOM16 = KKDbMapMgr.addColumn(TABLE, "custom16", false);

    /** Column promotion.custom17 */
    public static final ColumnMap CUSTOM17 = KKDbMapMgr.addColumn(TABLE, "custom17", false);

    /** Column promotion.custom18 */
    public static final ColumnMap CUSTOM18 = KKDbMapMgr.addColumn(TABLE, "custom18", false);

    /** Column promotion.custom19 */
    public static final ColumnMap CUSTOM19 = KKDbMapMgr.addColumn(TABLE, "custom19", false);

    /** Column promotion.custom2 */
    public static final ColumnMap CUSTOM2 = KKDbMapMgr.addColumn(TABLE, "custom2", false);

    /** Column promotion.custom20 */
    public static final ColumnMap CUSTOM20 = KKDbMapMgr.addColumn(TABLE, "custom20", false);

    /** Column promotion.custom3 */
    public static final ColumnMap CUSTOM3 = KKDbMapMgr.addColumn(TABLE, "custom3", false);

    /** Column promotion.custom4 */
    public static final ColumnMap CUSTOM4 = KKDbMapMgr.addColumn(TABLE, "custom4", false);

    /** Column promotion.custom5 */
    public static final ColumnMap CUSTOM5 = KKDbMapMgr.addColumn(TABLE, "custom5", false);

    /** Column promotion.custom6 */
    public static final ColumnMap CUSTOM6 = KKDbMapMgr.addColumn(TABLE, "custom6", false);

    /** Column promotion.custom7 */
    public static final ColumnMap CUSTOM7 = KKDbMapMgr.addColumn(TABLE, "custom7", false);

    /** Column promotion.custom8 */
    public static final ColumnMap CUSTOM8 = KKDbMapMgr.addColumn(TABLE, "custom8", false);

    /** Column promotion.custom9 */
    public static final ColumnMap CUSTOM9 = KKDbMapMgr.addColumn(TABLE, "custom9", false);

    /** Column promotion.customer_group_rule */
    public static final ColumnMap CUSTOMER_GROUP_RULE = KKDbMapMgr.addColumn(TABLE, "customer_group_rule", false);

    /** Column promotion.customer_rule */
    public static final ColumnMap CUSTOMER_RULE = KKDbMapMgr.addColumn(TABLE, "customer_rule", false);

    /** Column promotion.date_added */
    public static final ColumnMap DATE_ADDED = KKDbMapMgr.addColumn(TABLE, "date_added", false);

    /** Column promotion.description */
    public static final ColumnMap DESCRIPTION = KKDbMapMgr.addColumn(TABLE, "description", false);

    /** Column promotion.end_date */
    public static final ColumnMap END_DATE = KKDbMapMgr.addColumn(TABLE, "end_date", false);

    /** Column promotion.last_modified */
    public static final ColumnMap LAST_MODIFIED = KKDbMapMgr.addColumn(TABLE, "last_modified", false);

    /** Column promotion.manufacturer_rule */
    public static final ColumnMap MANUFACTURER_RULE = KKDbMapMgr.addColumn(TABLE, "manufacturer_rule", false);

    /** Column promotion.max_use */
    public static final ColumnMap MAX_USE = KKDbMapMgr.addColumn(TABLE, "max_use", false);

    /** Column promotion.name */
    public static final ColumnMap NAME = KKDbMapMgr.addColumn(TABLE, "name", true);

    /** Column promotion.order_total_code */
    public static final ColumnMap ORDER_TOTAL_CODE = KKDbMapMgr.addColumn(TABLE, "order_total_code", true);

    /** Column promotion.product_rule */
    public static final ColumnMap PRODUCT_RULE = KKDbMapMgr.addColumn(TABLE, "product_rule", false);

    /** Column promotion.promotion_id */
    public static final ColumnMap PROMOTION_ID = KKDbMapMgr.addColumn(TABLE, "promotion_id", false);

    /** Column promotion.requires_coupon */
    public static final ColumnMap REQUIRES_COUPON = KKDbMapMgr.addColumn(TABLE, "requires_coupon", false);

    /** Column promotion.start_date */
    public static final ColumnMap START_DATE = KKDbMapMgr.addColumn(TABLE, "start_date", false);

    /** Column promotion.times_used */
    public static final ColumnMap TIMES_USED = KKDbMapMgr.addColumn(TABLE, "times_used", false);

    /** Column promotion.total_max_use */
    public static final ColumnMap TOTAL_MAX_USE = KKDbMapMgr.addColumn(TABLE, "total_max_use", false);
}
