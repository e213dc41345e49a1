package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the kk_msg table that the project's code refers to.
 */
public class BaseKkMsgPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "kk_msg";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column kk_msg.msg_key */
    public static final ColumnMap MSG_KEY = KKDbMapMgr.addColumn(TABLE, "msg_key", true);

    /** Column kk_msg.msg_locale */
    public static final ColumnMap MSG_LOCALE = KKDbMapMgr.addColumn(TABLE, "msg_locale", true);

    /** Column kk_msg.msg_type */
    public static final ColumnMap MSG_TYPE = KKDbMapMgr.addColumn(TABLE, "msg_type", false);

    /** Column kk_msg.msg_value */
    public static final ColumnMap MSG_VALUE = KKDbMapMgr.addColumn(TABLE, "msg_value", true);
}
