package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the products_options_values table that the project's code refers to.
 */
public class BaseProductsOptionsValuesPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "products_options_values";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column products_options_values.code */
    public static final ColumnMap CODE = KKDbMapMgr.addColumn(TABLE, "code", true);

    /** Column products_options_values.custom1 */
    public static final ColumnMap CUSTOM1 = KKDbMapMgr.addColumn(TABLE, "custom1", true);

    /** Column products_options_values.custom2 */
    public static final ColumnMap CUSTOM2 = KKDbMapMgr.addColumn(TABLE, "custom2", true);

    /** Column products_options_values.language_id */
    public static final ColumnMap LANGUAGE_ID = KKDbMapMgr.addColumn(TABLE, "language_id", false);

    /** Column products_options_values.products_options_values_id */
    public static final ColumnMap PRODUCTS_OPTIONS_VALUES_ID = KKDbMapMgr.addColumn(TABLE, "products_options_values_id", false);

    /** Column products_options_values.products_options_values_name */
    public static final ColumnMap PRODUCTS_OPTIONS_VALUES_NAME = KKDbMapMgr.addColumn(TABLE, "products_options_values_name", true);
}
