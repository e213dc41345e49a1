package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the kk_cust_attr_tmpl table that the project's code refers to.
 */
public class BaseKkCustAttrTmplPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "kk_cust_attr_tmpl";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column kk_cust_attr_tmpl.custom1 */
    public static final ColumnMap CUSTOM1 = KKDbMapMgr.addColumn(TABLE, "custom1", true);

    /** Column kk_cust_attr_tmpl.custom2 */
    public static final ColumnMap CUSTOM2 = KKDbMapMgr.addColumn(TABLE, "custom2", true);

    /** Column kk_cust_attr_tmpl.custom3 */
    public static final ColumnMap CUSTOM3 = KKDbMapMgr.addColumn(TABLE, "custom3", true);

    /** Column kk_cust_attr_tmpl.date_added */
    public static final ColumnMap DATE_ADDED = KKDbMapMgr.addColumn(TABLE, "date_added", false);

    /** Column kk_cust_attr_tmpl.description */
    public static final ColumnMap DESCRIPTION = KKDbMapMgr.addColumn(TABLE, "description", true);

    /** Column kk_cust_attr_tmpl.kk_cust_attr_tmpl_id */
    public static final ColumnMap KK_CUST_ATTR_TMPL_ID = KKDbMapMgr.addColumn(TABLE, "kk_cust_attr_tmpl_id", false);

    /** Column kk_cust_attr_tmpl.name */
    public static final ColumnMap NAME = KKDbMapMgr.addColumn(TABLE, "name", true);
}
