package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the kk_wishlist_item table that the project's code refers to.
 */
public class BaseKkWishlistItemPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "kk_wishlist_item";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column kk_wishlist_item.comments */
    public static final ColumnMap COMMENTS = KKDbMapMgr.addColumn(TABLE, "comments", true);

    /** Column kk_wishlist_item.custom1 */
    public static final ColumnMap CUSTOM1 = KKDbMapMgr.addColumn(TABLE, "custom1", true);

    /** Column kk_wishlist_item.custom2 */
    public static final ColumnMap CUSTOM2 = KKDbMapMgr.addColumn(TABLE, "custom2", true);

    /** Column kk_wishlist_item.custom3 */
    public static final ColumnMap CUSTOM3 = KKDbMapMgr.addColumn(TABLE, "custom3", true);

    /** Column kk_wishlist_item.custom4 */
    public static final ColumnMap CUSTOM4 = KKDbMapMgr.addColumn(TABLE, "custom4", true);

    /** Column kk_wishlist_item.custom5 */
    public static final ColumnMap CUSTOM5 = KKDbMapMgr.addColumn(TABLE, "custom5", true);

    /** Column kk_wishlist_item.date_added */
    public static final ColumnMap DATE_ADDED = KKDbMapMgr.addColumn(TABLE, "date_added", false);

    /** Column kk_wishlist_item.kk_wishlist_id */
    public static final ColumnMap KK_WISHLIST_ID = KKDbMapMgr.addColumn(TABLE, "kk_wishlist_id", false);

    /** Column kk_wishlist_item.kk_wishlist_item_id */
    public static final ColumnMap KK_WISHLIST_ITEM_ID = KKDbMapMgr.addColumn(TABLE, "kk_wishlist_item_id", false);

    /** Column kk_wishlist_item.priority */
    public static final ColumnMap PRIORITY = KKDbMapMgr.addColumn(TABLE, "priority", false);

    /** Column kk_wishlist_item.products_id */
    public static final ColumnMap PRODUCTS_ID = KKDbMapMgr.addColumn(TABLE, "products_id", true);

    /** Column kk_wishlist_item.quantity_bought */
    public static final ColumnMap QUANTITY_BOUGHT = KKDbMapMgr.addColumn(TABLE, "quantity_bought", false);

    /** Column kk_wishlist_item.quantity_desired */
    public static final ColumnMap QUANTITY_DESIRED = KKDbMapMgr.addColumn(TABLE, "quantity_desired", false);
}
