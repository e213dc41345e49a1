package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the countries table that the project's code refers to.
 */
public class BaseCountriesPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "countries";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column countries.active */
    public static final ColumnMap ACTIVE = KKDbMapMgr.addColumn(TABLE, "active", false);

    /** Column countries.address_format_id */
    public static final ColumnMap ADDRESS_FORMAT_ID = KKDbMapMgr.addColumn(TABLE, "address_format_id", false);

    /** Column countries.countries_id */
    public static final ColumnMap COUNTRIES_ID = KKDbMapMgr.addColumn(TABLE, "countries_id", false);

    /** Column countries.countries_iso_code_2 */
    public static final ColumnMap COUNTRIES_ISO_CODE_2 = KKDbMapMgr.addColumn(TABLE, "countries_iso_code_2", true);

    /** Column countries.countries_iso_code_3 */
    public static final ColumnMap COUNTRIES_ISO_CODE_3 = KKDbMapMgr.addColumn(TABLE, "countries_iso_code_3", true);

    /** Column countries.countries_name */
    public static final ColumnMap COUNTRIES_NAME = KKDbMapMgr.addColumn(TABLE, "countries_name", true);

    /** Column countries.custom1 */
    public static final ColumnMap CUSTOM1 = KKDbMapMgr.addColumn(TABLE, "custom1", true);

    /** Column countries.iso_numeric */
    public static final ColumnMap ISO_NUMERIC = KKDbMapMgr.addColumn(TABLE, "iso_numeric", true);

    /** Column countries.msgcatkey */
    public static final ColumnMap MSGCATKEY = KKDbMapMgr.addColumn(TABLE, "msgcatkey", true);
}
