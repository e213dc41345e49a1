package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the vendor table that the project's code refers to.
 */
public class BaseVendorPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "vendor";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column vendor.default_address_id */
    public static final ColumnMap DEFAULT_ADDRESS_ID = KKDbMapMgr.addColumn(TABLE, "default_address_id", false);

    /** Column vendor.vendor_id */
    public static final ColumnMap VENDOR_ID = KKDbMapMgr.addColumn(TABLE, "vendor_id", false);
}
