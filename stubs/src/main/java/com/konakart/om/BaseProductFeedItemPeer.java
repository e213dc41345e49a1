package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the product_feed_item table that the project's code refers to.
 */
public class BaseProductFeedItemPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "product_feed_item";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column product_feed_item.feed_key */
    public static final ColumnMap FEED_KEY = KKDbMapMgr.addColumn(TABLE, "feed_key", true);

    /** Column product_feed_item.feed_type */
    public static final ColumnMap FEED_TYPE = KKDbMapMgr.addColumn(TABLE, "feed_type", false);

    /** Column product_feed_item.language_id */
    public static final ColumnMap LANGUAGE_ID = KKDbMapMgr.addColumn(TABLE, "language_id", false);

    /** Column product_feed_item.last_updated */
    public static final ColumnMap LAST_UPDATED = KKDbMapMgr.addColumn(TABLE, "last_updated", false);

    /** Column product_feed_item.product_id */
    public static final ColumnMap PRODUCT_ID = KKDbMapMgr.addColumn(TABLE, "product_id", false);
}
