package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the coupon table that the project's code refers to.
 */
public class BaseCouponPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "coupon";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column coupon.coupon_code */
    public static final ColumnMap COUPON_CODE = KKDbMapMgr.addColumn(TABLE, "coupon_code", true);

    /** Column coupon.coupon_id */
    public static final ColumnMap COUPON_ID = KKDbMapMgr.addColumn(TABLE, "coupon_id", false);

    /** Column coupon.custom1 */
    public static final ColumnMap CUSTOM1 = KKDbMapMgr.addColumn(TABLE, "custom1", true);

    /** Column coupon.custom2 */
    public static final ColumnMap CUSTOM2 = KKDbMapMgr.addColumn(TABLE, "custom2", true);

    /** Column coupon.custom3 */
    public static final ColumnMap CUSTOM3 = KKDbMapMgr.addColumn(TABLE, "custom3", true);

    /** Column coupon.custom4 */
    public static final ColumnMap CUSTOM4 = KKDbMapMgr.addColumn(TABLE, "custom4", false);

    /** Column coupon.custom5 */
    public static final ColumnMap CUSTOM5 = KKDbMapMgr.addColumn(TABLE, "custom5", false);

    /** Column coupon.date_added */
    public static final ColumnMap DATE_ADDED = KKDbMapMgr.addColumn(TABLE, "date_added", false);

    /** Column coupon.description */
    public static final ColumnMap DESCRIPTION = KKDbMapMgr.addColumn(TABLE, "description", false);

    /** Column coupon.last_modified */
    public static final ColumnMap LAST_MODIFIED = KKDbMapMgr.addColumn(TABLE, "last_modified", false);

    /** Column coupon.max_use */
    public static final ColumnMap MAX_USE = KKDbMapMgr.addColumn(TABLE, "max_use", false);

    /** Column coupon.name */
    public static final ColumnMap NAME = KKDbMapMgr.addColumn(TABLE, "name", true);

    /** Column coupon.times_used */
    public static final ColumnMap TIMES_USED = KKDbMapMgr.addColumn(TABLE, "times_used", false);
}
