package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the role_to_panel table that the project's code refers to.
 */
public class BaseRoleToPanelPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "role_to_panel";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column role_to_panel.can_delete */
    public static final ColumnMap CAN_DELETE = KKDbMapMgr.addColumn(TABLE, "can_delete", false);

    /** Column role_to_panel.can_edit */
    public static final ColumnMap CAN_EDIT = KKDbMapMgr.addColumn(TABLE, "can_edit", false);

    /** Column role_to_panel.can_insert */
    public static final ColumnMap CAN_INSERT = KKDbMapMgr.addColumn(TABLE, "can_insert", false);

    /** Column role_to_panel.custom1 */
    public static final ColumnMap CUSTOM1 = KKDbMapMgr.addColumn(TABLE, "custom1", false);

    /** Column role_to_panel.custom1_desc */
    public static final ColumnMap CUSTOM1_DESC = KKDbMapMgr.addColumn(TABLE, "custom1_desc", true);

    /** Column role_to_panel.custom2 */
    public static final ColumnMap CUSTOM2 = KKDbMapMgr.addColumn(TABLE, "custom2", false);

    /** Column role_to_panel.custom2_desc */
    public static final ColumnMap CUSTOM2_DESC = KKDbMapMgr.addColumn(TABLE, "custom2_desc", true);

    /** Column role_to_panel.custom3 */
    public static final ColumnMap CUSTOM3 = KKDbMapMgr.addColumn(TABLE, "custom3", false);

    /** Column role_to_panel.custom3_desc */
    public static final ColumnMap CUSTOM3_DESC = KKDbMapMgr.addColumn(TABLE, "custom3_desc", true);

    /** Column role_to_panel.custom4 */
    public static final ColumnMap CUSTOM4 = KKDbMapMgr.addColumn(TABLE, "custom4", false);

    /** Column role_to_panel.custom4_desc */
    public static final ColumnMap CUSTOM4_DESC = KKDbMapMgr.addColumn(TABLE, "custom4_desc", true);

    /** Column role_to_panel.custom5 */
    public static final ColumnMap CUSTOM5 = KKDbMapMgr.addColumn(TABLE, "custom5", false);

    /** Column role_to_panel.custom5_desc */
    public static final ColumnMap CUSTOM5_DESC = KKDbMapMgr.addColumn(TABLE, "custom5_desc", true);

    /** Column role_to_panel.date_added */
    public static final ColumnMap DATE_ADDED = KKDbMapMgr.addColumn(TABLE, "date_added", false);

    /** Column role_to_panel.last_modified */
    public static final ColumnMap LAST_MODIFIED = KKDbMapMgr.addColumn(TABLE, "last_modified", false);

    /** Column role_to_panel.panel_id */
    public static final ColumnMap PANEL_ID = KKDbMapMgr.addColumn(TABLE, "panel_id", false);

    /** Column role_to_panel.role_id */
    public static final ColumnMap ROLE_ID = KKDbMapMgr.addColumn(TABLE, "role_id", false);
}
