package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the products_description table that the project's code refers to.
 */
public class BaseProductsDescriptionPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "products_description";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column products_description.customd1 */
    public static final ColumnMap CUSTOMD1 = KKDbMapMgr.addColumn(TABLE, "customd1", true);

    /** Column products_description.customd2 */
    public static final ColumnMap CUSTOMD2 = KKDbMapMgr.addColumn(TABLE, "customd2", true);

    /** Column products_description.customd3 */
    public static final ColumnMap CUSTOMD3 = KKDbMapMgr.addColumn(TABLE, "customd3", true);

    /** Column products_description.customd4 */
    public static final ColumnMap CUSTOMD4 = KKDbMapMgr.addColumn(TABLE, "customd4", true);

    /** Column products_description.customd5 */
    public static final ColumnMap CUSTOMD5 = KKDbMapMgr.addColumn(TABLE, "customd5", true);

    /** Column products_description.customd6 */
    public static final ColumnMap CUSTOMD6 = KKDbMapMgr.addColumn(TABLE, "customd6", true);

    /** Column products_description.language_code */
    public static final ColumnMap LANGUAGE_CODE = KKDbMapMgr.addColumn(TABLE, "language_code", true);

    /** Column products_description.language_id */
    public static final ColumnMap LANGUAGE_ID = KKDbMapMgr.addColumn(TABLE, "language_id", false);

    /** Column products_description.products_comparison */
    public static final ColumnMap PRODUCTS_COMPARISON = KKDbMapMgr.addColumn(TABLE, "products_comparison", true);

    /** Column products_description.products_description */
    public static final ColumnMap PRODUCTS_DESCRIPTION = KKDbMapMgr.addColumn(TABLE, "products_description", true);

    /** Column products_description.products_id */
    public static final ColumnMap PRODUCTS_ID = KKDbMapMgr.addColumn(TABLE, "products_id", false);

    /** Column products_description.products_name */
    public static final ColumnMap PRODUCTS_NAME = KKDbMapMgr.addColumn(TABLE, "products_name", true);

    /** Column products_description.products_url */
    public static final ColumnMap PRODUCTS_URL = KKDbMapMgr.addColumn(TABLE, "products_url", true);

    /** Column products_description.products_viewed */
    public static final ColumnMap PRODUCTS_VIEWED = KKDbMapMgr.addColumn(TABLE, "products_viewed", false);
}
