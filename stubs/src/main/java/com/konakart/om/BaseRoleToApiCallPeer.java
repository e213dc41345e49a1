package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the role_to_api_call table that the project's code refers to.
 */
public class BaseRoleToApiCallPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "role_to_api_call";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column role_to_api_call.api_call_id */
    public static final ColumnMap API_CALL_ID = KKDbMapMgr.addColumn(TABLE, "api_call_id", false);

    /** Column role_to_api_call.date_added */
    public static final ColumnMap DATE_ADDED = KKDbMapMgr.addColumn(TABLE, "date_added", false);

    /** Column role_to_api_call.role_id */
    public static final ColumnMap ROLE_ID = KKDbMapMgr.addColumn(TABLE, "role_id", false);
}
