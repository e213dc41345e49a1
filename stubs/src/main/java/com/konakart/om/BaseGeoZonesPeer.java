package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the geo_zones table that the project's code refers to.
 */
public class BaseGeoZonesPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "geo_zones";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column geo_zones.date_added */
    public static final ColumnMap DATE_ADDED = KKDbMapMgr.addColumn(TABLE, "date_added", false);

    /** Column geo_zones.geo_zone_description */
    public static final ColumnMap GEO_ZONE_DESCRIPTION = KKDbMapMgr.addColumn(TABLE, "geo_zone_description", true);

    /** Column geo_zones.geo_zone_id */
    public static final ColumnMap GEO_ZONE_ID = KKDbMapMgr.addColumn(TABLE, "geo_zone_id", false);

    /** Column geo_zones.geo_zone_name */
    public static final ColumnMap GEO_ZONE_NAME = KKDbMapMgr.addColumn(TABLE, "geo_zone_name", true);

    /** Column geo_zones.last_modified */
    public static final ColumnMap LAST_MODIFIED = KKDbMapMgr.addColumn(TABLE, "last_modified", false);
}
