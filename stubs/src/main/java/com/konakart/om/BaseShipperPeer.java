package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the shipper table that the project's code refers to.
 */
public class BaseShipperPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "shipper";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column shipper.custom1 */
    public static final ColumnMap CUSTOM1 = KKDbMapMgr.addColumn(TABLE, "custom1", false);

    /** Column shipper.custom2 */
    public static final ColumnMap CUSTOM2 = KKDbMapMgr.addColumn(TABLE, "custom2", false);

    /** Column shipper.custom3 */
    public static final ColumnMap CUSTOM3 = KKDbMapMgr.addColumn(TABLE, "custom3", false);

    /** Column shipper.date_added */
    public static final ColumnMap DATE_ADDED = KKDbMapMgr.addColumn(TABLE, "date_added", false);

    /** Column shipper.name */
    public static final ColumnMap NAME = KKDbMapMgr.addColumn(TABLE, "name", true);

    /** Column shipper.shipper_id */
    public static final ColumnMap SHIPPER_ID = KKDbMapMgr.addColumn(TABLE, "shipper_id", false);

    /** Column shipper.tracking_url */
    public static final ColumnMap TRACKING_URL = KKDbMapMgr.addColumn(TABLE, "tracking_url", false);
}
