package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the kk_cust_attr table that the project's code refers to.
 */
public class BaseKkCustAttrPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "kk_cust_attr";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column kk_cust_attr.attr_type */
    public static final ColumnMap ATTR_TYPE = KKDbMapMgr.addColumn(TABLE, "attr_type", false);

    /** Column kk_cust_attr.custom1 */
    public static final ColumnMap CUSTOM1 = KKDbMapMgr.addColumn(TABLE, "custom1", true);

    /** Column kk_cust_attr.custom2 */
    public static final ColumnMap CUSTOM2 = KKDbMapMgr.addColumn(TABLE, "custom2", true);

    /** Column kk_cust_attr.custom3 */
    public static final ColumnMap CUSTOM3 = KKDbMapMgr.addColumn(TABLE, "custom3", true);

    /** Column kk_cust_attr.custom4 */
    public static final ColumnMap CUSTOM4 = KKDbMapMgr.addColumn(TABLE, "custom4", true);

    /** Column kk_cust_attr.custom5 */
    public static final ColumnMap CUSTOM5 = KKDbMapMgr.addColumn(TABLE, "custom5", true);

    /** Column kk_cust_attr.date_added */
    public static final ColumnMap DATE_ADDED = KKDbMapMgr.addColumn(TABLE, "date_added", false);

    /** Column kk_cust_attr.facet_number */
    public static final ColumnMap FACET_NUMBER = KKDbMapMgr.addColumn(TABLE, "facet_number", false);

    /** Column kk_cust_attr.kk_cust_attr_id */
    public static final ColumnMap KK_CUST_ATTR_ID = KKDbMapMgr.addColumn(TABLE, "kk_cust_attr_id", false);

    /** Column kk_cust_attr.msg_cat_key */
    public static final ColumnMap MSG_CAT_KEY = KKDbMapMgr.addColumn(TABLE, "msg_cat_key", true);

    /** Column kk_cust_attr.name */
    public static final ColumnMap NAME = KKDbMapMgr.addColumn(TABLE, "name", true);

    /** Column kk_cust_attr.set_function */
    public static final ColumnMap SET_FUNCTION = KKDbMapMgr.addColumn(TABLE, "set_function", true);

    /** Column kk_cust_attr.template */
    public static final ColumnMap TEMPLATE = KKDbMapMgr.addColumn(TABLE, "template", true);

    /** Column kk_cust_attr.validation */
    public static final ColumnMap VALIDATION = KKDbMapMgr.addColumn(TABLE, "validation", true);
}
