package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the manufacturers_info table that the project's code refers to.
 */
public class BaseManufacturersInfoPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "manufacturers_info";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column manufacturers_info.date_last_click */
    public static final ColumnMap DATE_LAST_CLICK = KKDbMapMgr.addColumn(TABLE, "date_last_click", false);

    /** Column manufacturers_info.languages_id */
    public static final ColumnMap LANGUAGES_ID = KKDbMapMgr.addColumn(TABLE, "languages_id", false);

    /** Column manufacturers_info.manufacturers_id */
    public static final ColumnMap MANUFACTURERS_ID = KKDbMapMgr.addColumn(TABLE, "manufacturers_id", false);

    /** Column manufacturers_info.manufacturers_url */
    public static final ColumnMap MANUFACTURERS_URL = KKDbMapMgr.addColumn(TABLE, "manufacturers_url", true);

    /** Column manufacturers_info.url_clicked */
    public static final ColumnMap URL_CLICKED = KKDbMapMgr.addColumn(TABLE, "url_clicked", false);
}
