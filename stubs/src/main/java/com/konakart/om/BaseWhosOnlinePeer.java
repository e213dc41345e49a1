package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the whos_online table that the project's code refers to.
 */
public class BaseWhosOnlinePeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "whos_online";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column whos_online.customer_id */
    public static final ColumnMap CUSTOMER_ID = KKDbMapMgr.addColumn(TABLE, "customer_id", false);
}
