package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the digital_download table that the project's code refers to.
 */
public class BaseDigitalDownloadPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "digital_download";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column digital_download.custom1 */
    public static final ColumnMap CUSTOM1 = KKDbMapMgr.addColumn(TABLE, "custom1", true);

    /** Column digital_download.custom2 */
    public static final ColumnMap CUSTOM2 = KKDbMapMgr.addColumn(TABLE, "custom2", true);

    /** Column digital_download.custom3 */
    public static final ColumnMap CUSTOM3 = KKDbMapMgr.addColumn(TABLE, "custom3", true);

    /** Column digital_download.customers_id */
    public static final ColumnMap CUSTOMERS_ID = KKDbMapMgr.addColumn(TABLE, "customers_id", false);

    /** Column digital_download.date_added */
    public static final ColumnMap DATE_ADDED = KKDbMapMgr.addColumn(TABLE, "date_added", false);

    /** Column digital_download.expiration_date */
    public static final ColumnMap EXPIRATION_DATE = KKDbMapMgr.addColumn(TABLE, "expiration_date", false);

    /** Column digital_download.kk_digital_download_id */
    public static final ColumnMap KK_DIGITAL_DOWNLOAD_ID = KKDbMapMgr.addColumn(TABLE, "kk_digital_download_id", false);

    /** Column digital_download.last_modified */
    public static final ColumnMap LAST_MODIFIED = KKDbMapMgr.addColumn(TABLE, "last_modified", false);

    /** Column digital_download.max_downloads */
    public static final ColumnMap MAX_DOWNLOADS = KKDbMapMgr.addColumn(TABLE, "max_downloads", false);

    /** Column digital_download.products_file_path */
    public static final ColumnMap PRODUCTS_FILE_PATH = KKDbMapMgr.addColumn(TABLE, "products_file_path", true);

    /** Column digital_download.products_id */
    public static final ColumnMap PRODUCTS_ID = KKDbMapMgr.addColumn(TABLE, "products_id", false);

    /** Column digital_download.times_downloaded */
    public static final ColumnMap TIMES_DOWNLOADED = KKDbMapMgr.addColumn(TABLE, "times_downloaded", false);
}
