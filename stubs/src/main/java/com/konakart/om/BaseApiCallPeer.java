package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the api_call table that the project's code refers to.
 */
public class BaseApiCallPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "api_call";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column api_call.api_call_id */
    public static final ColumnMap API_CALL_ID = KKDbMapMgr.addColumn(TABLE, "api_call_id", false);

    /** Column api_call.date_added */
    public static final ColumnMap DATE_ADDED = KKDbMapMgr.addColumn(TABLE, "date_added", false);

    /** Column api_call.description */
    public static final ColumnMap DESCRIPTION = KKDbMapMgr.addColumn(TABLE, "description", true);

    /** Column api_call.last_modified */
    public static final ColumnMap LAST_MODIFIED = KKDbMapMgr.addColumn(TABLE, "last_modified", false);

    /** Column api_call.name */
    public static final ColumnMap NAME = KKDbMapMgr.addColumn(TABLE, "name", true);
}
