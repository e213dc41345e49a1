package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the address_format table that the project's code refers to.
 */
public class BaseAddressFormatPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "address_format";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column address_format.address_format */
    public static final ColumnMap ADDRESS_FORMAT = KKDbMapMgr.addColumn(TABLE, "address_format", true);

    /** Column address_format.address_format_id */
    public static final ColumnMap ADDRESS_FORMAT_ID = KKDbMapMgr.addColumn(TABLE, "address_format_id", false);

    /** Column address_format.address_summary */
    public static final ColumnMap ADDRESS_SUMMARY = KKDbMapMgr.addColumn(TABLE, "address_summary", true);

    /** Column address_format.name_format */
    public static final ColumnMap NAME_FORMAT = KKDbMapMgr.addColumn(TABLE, "name_format", true);
}
