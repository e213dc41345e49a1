package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the panel table that the project's code refers to.
 */
public class BasePanelPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "panel";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column panel.code */
    public static final ColumnMap CODE = KKDbMapMgr.addColumn(TABLE, "code", true);

    /** Column panel.date_added */
    public static final ColumnMap DATE_ADDED = KKDbMapMgr.addColumn(TABLE, "date_added", false);

    /** Column panel.description */
    public static final ColumnMap DESCRIPTION = KKDbMapMgr.addColumn(TABLE, "description", true);

    /** Column panel.last_modified */
    public static final ColumnMap LAST_MODIFIED = KKDbMapMgr.addColumn(TABLE, "last_modified", false);

    /** Column panel.panel_id */
    public static final ColumnMap PANEL_ID = KKDbMapMgr.addColumn(TABLE, "panel_id", false);
}
