package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the kk_customers_to_tag table that the project's code refers to.
 */
public class BaseKkCustomersToTagPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "kk_customers_to_tag";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column kk_customers_to_tag.customers_id */
    public static final ColumnMap CUSTOMERS_ID = KKDbMapMgr.addColumn(TABLE, "customers_id", false);

    /** Column kk_customers_to_tag.date_added */
    public static final ColumnMap DATE_ADDED = KKDbMapMgr.addColumn(TABLE, "date_added", false);

    /** Column kk_customers_to_tag.tag_value */
    public static final ColumnMap TAG_VALUE = KKDbMapMgr.addColumn(TABLE, "tag_value", true);
}
