package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the kk_cust_pwd_hist table that the project's code refers to.
 */
public class BaseKkCustPwdHistPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "kk_cust_pwd_hist";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column kk_cust_pwd_hist.custom1 */
    public static final ColumnMap CUSTOM1 = KKDbMapMgr.addColumn(TABLE, "custom1", true);

    /** Column kk_cust_pwd_hist.cust_id */
    public static final ColumnMap CUST_ID = KKDbMapMgr.addColumn(TABLE, "cust_id", false);

    /** Column kk_cust_pwd_hist.date_created */
    public static final ColumnMap DATE_CREATED = KKDbMapMgr.addColumn(TABLE, "date_created", false);

    /** Column kk_cust_pwd_hist.id */
    public static final ColumnMap ID = KKDbMapMgr.addColumn(TABLE, "id", false);

    /** Column kk_cust_pwd_hist.password */
    public static final ColumnMap PASSWORD = KKDbMapMgr.addColumn(TABLE, "password", true);
}
