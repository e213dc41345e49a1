package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the reviews table that the project's code refers to.
 */
public class BaseReviewsPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "reviews";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column reviews.custom1 */
    public static final ColumnMap CUSTOM1 = KKDbMapMgr.addColumn(TABLE, "custom1", true);

    /** Column reviews.custom2 */
    public static final ColumnMap CUSTOM2 = KKDbMapMgr.addColumn(TABLE, "custom2", true);

    /** Column reviews.custom3 */
    public static final ColumnMap CUSTOM3 = KKDbMapMgr.addColumn(TABLE, "custom3", true);

    /** Column reviews.customers_id */
    public static final ColumnMap CUSTOMERS_ID = KKDbMapMgr.addColumn(TABLE, "customers_id", false);

    /** Column reviews.customers_name */
    public static final ColumnMap CUSTOMERS_NAME = KKDbMapMgr.addColumn(TABLE, "customers_name", true);

    /** Column reviews.date_added */
    public static final ColumnMap DATE_ADDED = KKDbMapMgr.addColumn(TABLE, "date_added", false);

    /** Column reviews.last_modified */
    public static final ColumnMap LAST_MODIFIED = KKDbMapMgr.addColumn(TABLE, "last_modified", false);

    /** Column reviews.products_id */
    public static final ColumnMap PRODUCTS_ID = KKDbMapMgr.addColumn(TABLE, "products_id", false);

    /** Column reviews.reviews_id */
    public static final ColumnMap REVIEWS_ID = KKDbMapMgr.addColumn(TABLE, "reviews_id", false);

    /** Column reviews.reviews_rating */
    public static final ColumnMap REVIEWS_RATING = KKDbMapMgr.addColumn(TABLE, "reviews_rating", false);

    /** Column reviews.reviews_read */
    public static final ColumnMap REVIEWS_READ = KKDbMapMgr.addColumn(TABLE, "reviews_read", false);

    /** Column reviews.state */
    public static final ColumnMap STATE = KKDbMapMgr.addColumn(TABLE, "state", false);

    /** Column reviews.vendor_id */
    public static final ColumnMap VENDOR_ID = KKDbMapMgr.addColumn(TABLE, "vendor_id", false);
}
