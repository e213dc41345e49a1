package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the store table that the project's code refers to.
 */
public class BaseStorePeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "store";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column store.custom1 */
    public static final ColumnMap CUSTOM1 = KKDbMapMgr.addColumn(TABLE, "custom1", true);

    /** Column store.custom2 */
    public static final ColumnMap CUSTOM2 = KKDbMapMgr.addColumn(TABLE, "custom2", true);

    /** Column store.custom3 */
    public static final ColumnMap CUSTOM3 = KKDbMapMgr.addColumn(TABLE, "custom3", true);

    /** Column store.custom4 */
    public static final ColumnMap CUSTOM4 = KKDbMapMgr.addColumn(TABLE, "custom4", true);

    /** Column store.custom5 */
    public static final ColumnMap CUSTOM5 = KKDbMapMgr.addColumn(TABLE, "custom5", true);

    /** Column store.date_added */
    public static final ColumnMap DATE_ADDED = KKDbMapMgr.addColumn(TABLE, "date_added", false);

    /** Column store.last_updated */
    public static final ColumnMap LAST_UPDATED = KKDbMapMgr.addColumn(TABLE, "last_updated", false);

    /** Column store.store_admin_email */
    public static final ColumnMap STORE_ADMIN_EMAIL = KKDbMapMgr.addColumn(TABLE, "store_admin_email", true);

    /** Column store.store_css_filename */
    public static final ColumnMap STORE_CSS_FILENAME = KKDbMapMgr.addColumn(TABLE, "store_css_filename", true);

    /** Column store.store_deleted */
    public static final ColumnMap STORE_DELETED = KKDbMapMgr.addColumn(TABLE, "store_deleted", false);

    /** Column store.store_desc */
    public static final ColumnMap STORE_DESC = KKDbMapMgr.addColumn(TABLE, "store_desc", true);

    /** Column store.store_enabled */
    public static final ColumnMap STORE_ENABLED = KKDbMapMgr.addColumn(TABLE, "store_enabled", false);

    /** Column store.store_home */
    public static final ColumnMap STORE_HOME = KKDbMapMgr.addColumn(TABLE, "store_home", true);

    /** Column store.store_id */
    public static final ColumnMap STORE_ID = KKDbMapMgr.addColumn(TABLE, "store_id", true);

    /** Column store.store_logo_filename */
    public static final ColumnMap STORE_LOGO_FILENAME = KKDbMapMgr.addColumn(TABLE, "store_logo_filename", true);

    /** Column store.store_max_products */
    public static final ColumnMap STORE_MAX_PRODUCTS = KKDbMapMgr.addColumn(TABLE, "store_max_products", false);

    /** Column store.store_name */
    public static final ColumnMap STORE_NAME = KKDbMapMgr.addColumn(TABLE, "store_name", true);

    /** Column store.store_template */
    public static final ColumnMap STORE_TEMPLATE = KKDbMapMgr.addColumn(TABLE, "store_template", false);

    /** Column store.store_under_maint */
    public static final ColumnMap STORE_UNDER_MAINT = KKDbMapMgr.addColumn(TABLE, "store_under_maint", false);

    /** Column store.store_url */
    public static final ColumnMap STORE_URL = KKDbMapMgr.addColumn(TABLE, "store_url", true);

    /** Column store.vendor_id */
    public static final ColumnMap VENDOR_ID = KKDbMapMgr.addColumn(TABLE, "vendor_id", false);
}
