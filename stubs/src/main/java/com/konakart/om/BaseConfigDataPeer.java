package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the config_data table that the project's code refers to.
 */
public class BaseConfigDataPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "config_data";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column config_data.date_added */
    public static final ColumnMap DATE_ADDED = KKDbMapMgr.addColumn(TABLE, "date_added", false);

    /** Column config_data.kk_config_id */
    public static final ColumnMap KK_CONFIG_ID = KKDbMapMgr.addColumn(TABLE, "kk_config_id", false);

    /** Column config_data.kk_config_key */
    public static final ColumnMap KK_CONFIG_KEY = KKDbMapMgr.addColumn(TABLE, "kk_config_key", true);

    /** Column config_data.kk_config_value */
    public static final ColumnMap KK_CONFIG_VALUE = KKDbMapMgr.addColumn(TABLE, "kk_config_value", true);
}
