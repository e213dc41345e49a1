package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the products_options table that the project's code refers to.
 */
public class BaseProductsOptionsPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "products_options";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column products_options.code */
    public static final ColumnMap CODE = KKDbMapMgr.addColumn(TABLE, "code", true);

    /** Column products_options.custom1 */
    public static final ColumnMap CUSTOM1 = KKDbMapMgr.addColumn(TABLE, "custom1", true);

    /** Column products_options.custom2 */
    public static final ColumnMap CUSTOM2 = KKDbMapMgr.addColumn(TABLE, "custom2", true);

    /** Column products_options.language_id */
    public static final ColumnMap LANGUAGE_ID = KKDbMapMgr.addColumn(TABLE, "language_id", false);

    /** Column products_options.option_type */
    public static final ColumnMap OPTION_TYPE = KKDbMapMgr.addColumn(TABLE, "option_type", false);

    /** Column products_options.products_options_id */
    public static final ColumnMap PRODUCTS_OPTIONS_ID = KKDbMapMgr.addColumn(TABLE, "products_options_id", false);

    /** Column products_options.products_options_name */
    public static final ColumnMap PRODUCTS_OPTIONS_NAME = KKDbMapMgr.addColumn(TABLE, "products_options_name", true);
}
