package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the currencies table that the project's code refers to.
 */
public class BaseCurrenciesPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "currencies";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column currencies.code */
    public static final ColumnMap CODE = KKDbMapMgr.addColumn(TABLE, "code", true);

    /** Column currencies.currencies_id */
    public static final ColumnMap CURRENCIES_ID = KKDbMapMgr.addColumn(TABLE, "currencies_id", false);

    /** Column currencies.decimal_places */
    public static final ColumnMap DECIMAL_PLACES = KKDbMapMgr.addColumn(TABLE, "decimal_places", true);

    /** Column currencies.decimal_point */
    public static final ColumnMap DECIMAL_POINT = KKDbMapMgr.addColumn(TABLE, "decimal_point", true);

    /** Column currencies.last_updated */
    public static final ColumnMap LAST_UPDATED = KKDbMapMgr.addColumn(TABLE, "last_updated", false);

    /** Column currencies.symbol_left */
    public static final ColumnMap SYMBOL_LEFT = KKDbMapMgr.addColumn(TABLE, "symbol_left", true);

    /** Column currencies.symbol_right */
    public static final ColumnMap SYMBOL_RIGHT = KKDbMapMgr.addColumn(TABLE, "symbol_right", true);

    /** Column currencies.thousands_point */
    public static final ColumnMap THOUSANDS_POINT = KKDbMapMgr.addColumn(TABLE, "thousands_point", true);

    /** Column currencies.title */
    public static final ColumnMap TITLE = KKDbMapMgr.addColumn(TABLE, "title", true);

    /** Column currencies.value */
    public static final ColumnMap VALUE = KKDbMapMgr.addColumn(TABLE, "value", false);
}
