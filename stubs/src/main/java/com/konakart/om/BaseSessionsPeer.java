package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;
import org.apache.torque.util.BasePeerImpl;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the sessions table that the project's code refers to.
 */
public class BaseSessionsPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "sessions";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Peer implementation naming the table that inserts go to */
    private static final BasePeerImpl<Object> PEER_IMPL = new BasePeerImpl<Object>();

    static
    {
        PEER_IMPL.setTableMap(TABLE);
    }

    /** Column sessions.customer_id */
    public static final ColumnMap CUSTOMER_ID = KKDbMapMgr.addColumn(TABLE, "customer_id", false);

    /** Column sessions.expiry */
    public static final ColumnMap EXPIRY = KKDbMapMgr.addColumn(TABLE, "expiry", false);

    /** Column sessions.sesskey */
    public static final ColumnMap SESSKEY = KKDbMapMgr.addColumn(TABLE, "sesskey", true);

    /** Column sessions.value */
    public static final ColumnMap VALUE = KKDbMapMgr.addColumn(TABLE, "value", true);

    /**
     * @return the peer implementation of the sessions table, for KKCriteria.setPeerImpl
     */
    public static BasePeerImpl<Object> getSessionsPeerImpl()
    {
        return PEER_IMPL;
    }
}
