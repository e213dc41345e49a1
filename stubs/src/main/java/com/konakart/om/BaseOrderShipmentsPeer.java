package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the order_shipments table that the project's code refers to.
 */
public class BaseOrderShipmentsPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "order_shipments";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column order_shipments.custom1 */
    public static final ColumnMap CUSTOM1 = KKDbMapMgr.addColumn(TABLE, "custom1", true);

    /** Column order_shipments.custom2 */
    public static final ColumnMap CUSTOM2 = KKDbMapMgr.addColumn(TABLE, "custom2", true);

    /** Column order_shipments.custom3 */
    public static final ColumnMap CUSTOM3 = KKDbMapMgr.addColumn(TABLE, "custom3", true);

    /** Column order_shipments.date_added */
    public static final ColumnMap DATE_ADDED = KKDbMapMgr.addColumn(TABLE, "date_added", false);

    /** Column order_shipments.last_modified */
    public static final ColumnMap LAST_MODIFIED = KKDbMapMgr.addColumn(TABLE, "last_modified", false);

    /** Column order_shipments.order_id */
    public static final ColumnMap ORDER_ID = KKDbMapMgr.addColumn(TABLE, "order_id", false);

    /** Column order_shipments.order_number */
    public static final ColumnMap ORDER_NUMBER = KKDbMapMgr.addColumn(TABLE, "order_number", true);

    /** Column order_shipments.order_shipment_id */
    public static final ColumnMap ORDER_SHIPMENT_ID = KKDbMapMgr.addColumn(TABLE, "order_shipment_id", false);

    /** Column order_shipments.shipment_notes */
    public static final ColumnMap SHIPMENT_NOTES = KKDbMapMgr.addColumn(TABLE, "shipment_notes", true);

    /** Column order_shipments.shipper_id */
    public static final ColumnMap SHIPPER_ID = KKDbMapMgr.addColumn(TABLE, "shipper_id", false);

    /** Column order_shipments.shipper_name */
    public static final ColumnMap SHIPPER_NAME = KKDbMapMgr.addColumn(TABLE, "shipper_name", true);

    /** Column order_shipments.tracking_number */
    public static final ColumnMap TRACKING_NUMBER = KKDbMapMgr.addColumn(TABLE, "tracking_number", true);

    /** Column order_shipments.tracking_url */
    public static final ColumnMap TRACKING_URL = KKDbMapMgr.addColumn(TABLE, "tracking_url", true);
}
