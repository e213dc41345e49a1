package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the kk_wishlist table that the project's code refers to.
 */
public class BaseKkWishlistPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "kk_wishlist";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column kk_wishlist.address_id */
    public static final ColumnMap ADDRESS_ID = KKDbMapMgr.addColumn(TABLE, "address_id", false);

    /** Column kk_wishlist.custom1 */
    public static final ColumnMap CUSTOM1 = KKDbMapMgr.addColumn(TABLE, "custom1", true);

    /** Column kk_wishlist.custom2 */
    public static final ColumnMap CUSTOM2 = KKDbMapMgr.addColumn(TABLE, "custom2", true);

    /** Column kk_wishlist.custom3 */
    public static final ColumnMap CUSTOM3 = KKDbMapMgr.addColumn(TABLE, "custom3", true);

    /** Column kk_wishlist.custom4 */
    public static final ColumnMap CUSTOM4 = KKDbMapMgr.addColumn(TABLE, "custom4", true);

    /** Column kk_wishlist.custom5 */
    public static final ColumnMap CUSTOM5 = KKDbMapMgr.addColumn(TABLE, "custom5", true);

    /** Column kk_wishlist.customers1_firstname */
    public static final ColumnMap CUSTOMERS1_FIRSTNAME = KKDbMapMgr.addColumn(TABLE, "customers1_firstname", true);

    /** Column kk_wishlist.customers1_lastname */
    public static final ColumnMap CUSTOMERS1_LASTNAME = KKDbMapMgr.addColumn(TABLE, "customers1_lastname", true);

    /** Column kk_wishlist.customers_city */
    public static final ColumnMap CUSTOMERS_CITY = KKDbMapMgr.addColumn(TABLE, "customers_city", true);

    /** Column kk_wishlist.customers_dob */
    public static final ColumnMap CUSTOMERS_DOB = KKDbMapMgr.addColumn(TABLE, "customers_dob", false);

    /** Column kk_wishlist.customers_firstname */
    public static final ColumnMap CUSTOMERS_FIRSTNAME = KKDbMapMgr.addColumn(TABLE, "customers_firstname", true);

    /** Column kk_wishlist.customers_id */
    public static final ColumnMap CUSTOMERS_ID = KKDbMapMgr.addColumn(TABLE, "customers_id", false);

    /** Column kk_wishlist.customers_lastname */
    public static final ColumnMap CUSTOMERS_LASTNAME = KKDbMapMgr.addColumn(TABLE, "customers_lastname", true);

    /** Column kk_wishlist.customers_state */
    public static final ColumnMap CUSTOMERS_STATE = KKDbMapMgr.addColumn(TABLE, "customers_state", true);

    /** Column kk_wishlist.date_added */
    public static final ColumnMap DATE_ADDED = KKDbMapMgr.addColumn(TABLE, "date_added", false);

    /** Column kk_wishlist.description */
    public static final ColumnMap DESCRIPTION = KKDbMapMgr.addColumn(TABLE, "description", true);

    /** Column kk_wishlist.event_date */
    public static final ColumnMap EVENT_DATE = KKDbMapMgr.addColumn(TABLE, "event_date", false);

    /** Column kk_wishlist.kk_wishlist_id */
    public static final ColumnMap KK_WISHLIST_ID = KKDbMapMgr.addColumn(TABLE, "kk_wishlist_id", false);

    /** Column kk_wishlist.link_url */
    public static final ColumnMap LINK_URL = KKDbMapMgr.addColumn(TABLE, "link_url", true);

    /** Column kk_wishlist.list_type */
    public static final ColumnMap LIST_TYPE = KKDbMapMgr.addColumn(TABLE, "list_type", false);

    /** Column kk_wishlist.name */
    public static final ColumnMap NAME = KKDbMapMgr.addColumn(TABLE, "name", true);

    /** Column kk_wishlist.public_or_private */
    public static final ColumnMap PUBLIC_OR_PRIVATE = KKDbMapMgr.addColumn(TABLE, "public_or_private", false);
}
