package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the configuration table that the project's code refers to.
 */
public class BaseConfigurationPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "configuration";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column configuration.configuration_description */
    public static final ColumnMap CONFIGURATION_DESCRIPTION = KKDbMapMgr.addColumn(TABLE, "configuration_description", true);

    /** Column configuration.configuration_group_id */
    public static final ColumnMap CONFIGURATION_GROUP_ID = KKDbMapMgr.addColumn(TABLE, "configuration_group_id", false);

    /** Column configuration.configuration_id */
    public static final ColumnMap CONFIGURATION_ID = KKDbMapMgr.addColumn(TABLE, "configuration_id", false);

    /** Column configuration.configuration_key */
    public static final ColumnMap CONFIGURATION_KEY = KKDbMapMgr.addColumn(TABLE, "configuration_key", true);

    /** Column configuration.configuration_title */
    public static final ColumnMap CONFIGURATION_TITLE = KKDbMapMgr.addColumn(TABLE, "configuration_title", true);

    /** Column configuration.configuration_value */
    public static final ColumnMap CONFIGURATION_VALUE = KKDbMapMgr.addColumn(TABLE, "configuration_value", true);

    /** Column configuration.date_added */
    public static final ColumnMap DATE_ADDED = KKDbMapMgr.addColumn(TABLE, "date_added", false);

    /** Column configuration.last_modified */
    public static final ColumnMap LAST_MODIFIED = KKDbMapMgr.addColumn(TABLE, "last_modified", false);

    /** Column configuration.return_by_api */
    public static final ColumnMap RETURN_BY_API = KKDbMapMgr.addColumn(TABLE, "return_by_api", false);

    /** Column configuration.set_function */
    public static final ColumnMap SET_FUNCTION = KKDbMapMgr.addColumn(TABLE, "set_function", true);

    /** Column configuration.sort_order */
    public static final ColumnMap SORT_ORDER = KKDbMapMgr.addColumn(TABLE, "sort_order", false);

    /** Column configuration.store_id */
    public static final ColumnMap STORE_ID = KKDbMapMgr.addColumn(TABLE, "store_id", true);

    /** Column configuration.use_function */
    public static final ColumnMap USE_FUNCTION = KKDbMapMgr.addColumn(TABLE, "use_function", true);
}
