package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the specials table that the project's code refers to.
 */
public class BaseSpecialsPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "specials";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column specials.date_status_change */
    public static final ColumnMap DATE_STATUS_CHANGE = KKDbMapMgr.addColumn(TABLE, "date_status_change", false);

    /** Column specials.expires_date */
    public static final ColumnMap EXPIRES_DATE = KKDbMapMgr.addColumn(TABLE, "expires_date", false);

    /** Column specials.products_id */
    public static final ColumnMap PRODUCTS_ID = KKDbMapMgr.addColumn(TABLE, "products_id", false);

    /** Column specials.specials_date_added */
    public static final ColumnMap SPECIALS_DATE_ADDED = KKDbMapMgr.addColumn(TABLE, "specials_date_added", false);

    /** Column specials.specials_id */
    public static final ColumnMap SPECIALS_ID = KKDbMapMgr.addColumn(TABLE, "specials_id", false);

    /** Column specials.specials_last_modified */
    public static final ColumnMap SPECIALS_LAST_MODIFIED = KKDbMapMgr.addColumn(TABLE, "specials_last_modified", false);

    /** Column specials.specials_new_products_price */
    public static final ColumnMap SPECIALS_NEW_PRODUCTS_PRICE = KKDbMapMgr.addColumn(TABLE, "specials_new_products_price", false);

    /** Column specials.starts_date */
    public static final ColumnMap STARTS_DATE = KKDbMapMgr.addColumn(TABLE, "starts_date", false);

    /** Column specials.status */
    public static final ColumnMap STATUS = KKDbMapMgr.addColumn(TABLE, "status", false);
}
