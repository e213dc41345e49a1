package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the customers_info table that the project's code refers to.
 */
public class BaseCustomersInfoPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "customers_info";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column customers_info.customers_info_date_created */
    public static final ColumnMap CUSTOMERS_INFO_DATE_CREATED = KKDbMapMgr.addColumn(TABLE, "customers_info_date_created", false);

    /** Column customers_info.customers_info_date_last_logon */
    public static final ColumnMap CUSTOMERS_INFO_DATE_LAST_LOGON = KKDbMapMgr.addColumn(TABLE, "customers_info_date_last_logon", false);

    /** Column customers_info.customers_info_date_modified */
    public static final ColumnMap CUSTOMERS_INFO_DATE_MODIFIED = KKDbMapMgr.addColumn(TABLE, "customers_info_date_modified", false);

    /** Column customers_info.customers_info_id */
    public static final ColumnMap CUSTOMERS_INFO_ID = KKDbMapMgr.addColumn(TABLE, "customers_info_id", false);

    /** Column customers_info.customers_info_number_of_logon */
    public static final ColumnMap CUSTOMERS_INFO_NUMBER_OF_LOGON = KKDbMapMgr.addColumn(TABLE, "customers_info_number_of_logon", false);

    /** Column customers_info.global_product_notifications */
    public static final ColumnMap GLOBAL_PRODUCT_NOTIFICATIONS = KKDbMapMgr.addColumn(TABLE, "global_product_notifications", false);
}
