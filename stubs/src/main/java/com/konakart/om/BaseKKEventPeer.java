package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the kk_event table that the project's code and EventMgrShared refer to.
 */
public class BaseKKEventPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "kk_event";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column kk_event.code */
    public static final ColumnMap CODE = KKDbMapMgr.addColumn(TABLE, "code", false);

    /** Column kk_event.date_added */
    public static final ColumnMap DATE_ADDED = KKDbMapMgr.addColumn(TABLE, "date_added", false);

    /** Column kk_event.event_value */
    public static final ColumnMap EVENT_VALUE = KKDbMapMgr.addColumn(TABLE, "event_value", true);

    /** Column kk_event.kk_event_id */
    public static final ColumnMap KK_EVENT_ID = KKDbMapMgr.addColumn(TABLE, "kk_event_id", false);

    /** Column kk_event.store_id */
    public static final ColumnMap STORE_ID = KKDbMapMgr.addColumn(TABLE, "store_id", true);

    /** Column kk_event.subcode */
    public static final ColumnMap SUBCODE = KKDbMapMgr.addColumn(TABLE, "subcode", false);
}
