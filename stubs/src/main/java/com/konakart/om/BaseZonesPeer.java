package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the zones table that the project's code refers to.
 */
public class BaseZonesPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "zones";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column zones.custom1 */
    public static final ColumnMap CUSTOM1 = KKDbMapMgr.addColumn(TABLE, "custom1", true);

    /** Column zones.custom2 */
    public static final ColumnMap CUSTOM2 = KKDbMapMgr.addColumn(TABLE, "custom2", true);

    /** Column zones.custom3 */
    public static final ColumnMap CUSTOM3 = KKDbMapMgr.addColumn(TABLE, "custom3", true);

    /** Column zones.zone_code */
    public static final ColumnMap ZONE_CODE = KKDbMapMgr.addColumn(TABLE, "zone_code", true);

    /** Column zones.zone_country_id */
    public static final ColumnMap ZONE_COUNTRY_ID = KKDbMapMgr.addColumn(TABLE, "zone_country_id", false);

    /** Column zones.zone_id */
    public static final ColumnMap ZONE_ID = KKDbMapMgr.addColumn(TABLE, "zone_id", false);

    /** Column zones.zone_invisible */
    public static final ColumnMap ZONE_INVISIBLE = KKDbMapMgr.addColumn(TABLE, "zone_invisible", false);

    /** Column zones.zone_name */
    public static final ColumnMap ZONE_NAME = KKDbMapMgr.addColumn(TABLE, "zone_name", true);

    /** Column zones.zone_search */
    public static final ColumnMap ZONE_SEARCH = KKDbMapMgr.addColumn(TABLE, "zone_search", true);
}
