package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the customers_to_role table that the project's code refers to.
 */
public class BaseCustomersToRolePeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "customers_to_role";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column customers_to_role.customers_id */
    public static final ColumnMap CUSTOMERS_ID = KKDbMapMgr.addColumn(TABLE, "customers_id", false);

    /** Column customers_to_role.date_added */
    public static final ColumnMap DATE_ADDED = KKDbMapMgr.addColumn(TABLE, "date_added", false);

    /** Column customers_to_role.role_id */
    public static final ColumnMap ROLE_ID = KKDbMapMgr.addColumn(TABLE, "role_id", false);

    /** Column customers_to_role.store_id */
    public static final ColumnMap STORE_ID = KKDbMapMgr.addColumn(TABLE, "store_id", true);
}
