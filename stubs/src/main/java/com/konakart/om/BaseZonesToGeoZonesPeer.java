package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the zones_to_geo_zones table that the project's code refers to.
 */
public class BaseZonesToGeoZonesPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "zones_to_geo_zones";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column zones_to_geo_zones.association_id */
    public static final ColumnMap ASSOCIATION_ID = KKDbMapMgr.addColumn(TABLE, "association_id", false);

    /** Column zones_to_geo_zones.date_added */
    public static final ColumnMap DATE_ADDED = KKDbMapMgr.addColumn(TABLE, "date_added", false);

    /** Column zones_to_geo_zones.geo_zone_id */
    public static final ColumnMap GEO_ZONE_ID = KKDbMapMgr.addColumn(TABLE, "geo_zone_id", false);

    /** Column zones_to_geo_zones.last_modified */
    public static final ColumnMap LAST_MODIFIED = KKDbMapMgr.addColumn(TABLE, "last_modified", false);

    /** Column zones_to_geo_zones.store_id */
    public static final ColumnMap STORE_ID = KKDbMapMgr.addColumn(TABLE, "store_id", true);

    /** Column zones_to_geo_zones.zone_country_id */
    public static final ColumnMap ZONE_COUNTRY_ID = KKDbMapMgr.addColumn(TABLE, "zone_country_id", false);

    /** Column zones_to_geo_zones.zone_id */
    public static final ColumnMap ZONE_ID = KKDbMapMgr.addColumn(TABLE, "zone_id", false);
}
