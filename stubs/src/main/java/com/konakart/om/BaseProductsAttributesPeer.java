package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the products_attributes table that the project's code refers to.
 */
public class BaseProductsAttributesPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "products_attributes";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column products_attributes.custom1 */
    public static final ColumnMap CUSTOM1 = KKDbMapMgr.addColumn(TABLE, "custom1", true);

    /** Column products_attributes.custom2 */
    public static final ColumnMap CUSTOM2 = KKDbMapMgr.addColumn(TABLE, "custom2", true);

    /** Column products_attributes.options_id */
    public static final ColumnMap OPTIONS_ID = KKDbMapMgr.addColumn(TABLE, "options_id", false);

    /** Column products_attributes.options_values_id */
    public static final ColumnMap OPTIONS_VALUES_ID = KKDbMapMgr.addColumn(TABLE, "options_values_id", false);

    /** Column products_attributes.options_values_price */
    public static final ColumnMap OPTIONS_VALUES_PRICE = KKDbMapMgr.addColumn(TABLE, "options_values_price", false);

    /** Column products_attributes.options_values_price_1 */
    public static final ColumnMap OPTIONS_VALUES_PRICE_1 = KKDbMapMgr.addColumn(TABLE, "options_values_price_1", false);

    /** Column products_attributes.options_values_price_2 */
    public static final ColumnMap OPTIONS_VALUES_PRICE_2 = KKDbMapMgr.addColumn(TABLE, "options_values_price_2", false);

    /** Column products_attributes.options_values_price_3 */
    public static final ColumnMap OPTIONS_VALUES_PRICE_3 = KKDbMapMgr.addColumn(TABLE, "options_values_price_3", false);

    /** Column products_attributes.price_prefix */
    public static final ColumnMap PRICE_PREFIX = KKDbMapMgr.addColumn(TABLE, "price_prefix", true);

    /** Column products_attributes.products_attributes_id */
    public static final ColumnMap PRODUCTS_ATTRIBUTES_ID = KKDbMapMgr.addColumn(TABLE, "products_attributes_id", false);

    /** Column products_attributes.products_id */
    public static final ColumnMap PRODUCTS_ID = KKDbMapMgr.addColumn(TABLE, "products_id", false);

    /** Column products_attributes.sort_order */
    public static final ColumnMap SORT_ORDER = KKDbMapMgr.addColumn(TABLE, "sort_order", false);
}
