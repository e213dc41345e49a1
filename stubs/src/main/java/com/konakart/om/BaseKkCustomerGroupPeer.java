package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the kk_customer_group table that the project's code refers to.
 */
public class BaseKkCustomerGroupPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "kk_customer_group";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column kk_customer_group.custom1 */
    public static final ColumnMap CUSTOM1 = KKDbMapMgr.addColumn(TABLE, "custom1", true);

    /** Column kk_customer_group.custom2 */
    public static final ColumnMap CUSTOM2 = KKDbMapMgr.addColumn(TABLE, "custom2", true);

    /** Column kk_customer_group.custom3 */
    public static final ColumnMap CUSTOM3 = KKDbMapMgr.addColumn(TABLE, "custom3", true);

    /** Column kk_customer_group.custom4 */
    public static final ColumnMap CUSTOM4 = KKDbMapMgr.addColumn(TABLE, "custom4", true);

    /** Column kk_customer_group.custom5 */
    public static final ColumnMap CUSTOM5 = KKDbMapMgr.addColumn(TABLE, "custom5", true);

    /** Column kk_customer_group.customer_group_id */
    public static final ColumnMap CUSTOMER_GROUP_ID = KKDbMapMgr.addColumn(TABLE, "customer_group_id", false);

    /** Column kk_customer_group.date_added */
    public static final ColumnMap DATE_ADDED = KKDbMapMgr.addColumn(TABLE, "date_added", false);

    /** Column kk_customer_group.description */
    public static final ColumnMap DESCRIPTION = KKDbMapMgr.addColumn(TABLE, "description", true);

    /** Column kk_customer_group.language_id */
    public static final ColumnMap LANGUAGE_ID = KKDbMapMgr.addColumn(TABLE, "language_id", false);

    /** Column kk_customer_group.last_modified */
    public static final ColumnMap LAST_MODIFIED = KKDbMapMgr.addColumn(TABLE, "last_modified", false);

    /** Column kk_customer_group.name */
    public static final ColumnMap NAME = KKDbMapMgr.addColumn(TABLE, "name", true);

    /** Column kk_customer_group.price_id */
    public static final ColumnMap PRICE_ID = KKDbMapMgr.addColumn(TABLE, "price_id", false);
}
