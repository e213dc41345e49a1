package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the audit table that the project's code refers to.
 */
public class BaseAuditPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "audit";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column audit.api_method_name */
    public static final ColumnMap API_METHOD_NAME = KKDbMapMgr.addColumn(TABLE, "api_method_name", true);

    /** Column audit.audit_action */
    public static final ColumnMap AUDIT_ACTION = KKDbMapMgr.addColumn(TABLE, "audit_action", false);

    /** Column audit.audit_id */
    public static final ColumnMap AUDIT_ID = KKDbMapMgr.addColumn(TABLE, "audit_id", false);

    /** Column audit.customers_id */
    public static final ColumnMap CUSTOMERS_ID = KKDbMapMgr.addColumn(TABLE, "customers_id", false);

    /** Column audit.date_added */
    public static final ColumnMap DATE_ADDED = KKDbMapMgr.addColumn(TABLE, "date_added", false);

    /** Column audit.object_id */
    public static final ColumnMap OBJECT_ID = KKDbMapMgr.addColumn(TABLE, "object_id", false);

    /** Column audit.object_to_string */
    public static final ColumnMap OBJECT_TO_STRING = KKDbMapMgr.addColumn(TABLE, "object_to_string", true);
}
