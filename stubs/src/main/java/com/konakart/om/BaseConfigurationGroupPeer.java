package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the configuration_group table that the project's code refers to.
 */
public class BaseConfigurationGroupPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "configuration_group";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column configuration_group.configuration_group_desc */
    public static final ColumnMap CONFIGURATION_GROUP_DESC = KKDbMapMgr.addColumn(TABLE, "configuration_group_desc", true);

    /** Column configuration_group.configuration_group_id */
    public static final ColumnMap CONFIGURATION_GROUP_ID = KKDbMapMgr.addColumn(TABLE, "configuration_group_id", false);

    /** Column configuration_group.configuration_group_title */
    public static final ColumnMap CONFIGURATION_GROUP_TITLE = KKDbMapMgr.addColumn(TABLE, "configuration_group_title", true);

    /** Column configuration_group.sort_order */
    public static final ColumnMap SORT_ORDER = KKDbMapMgr.addColumn(TABLE, "sort_order", false);

    /** Column configuration_group.visible */
    public static final ColumnMap VISIBLE = KKDbMapMgr.addColumn(TABLE, "visible", false);
}
