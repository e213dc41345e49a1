package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the product_to_templates table that the project's code refers to.
 */
public class BaseProductToTemplatesPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "product_to_templates";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column product_to_templates.cust_attr_tmpl_id */
    public static final ColumnMap CUST_ATTR_TMPL_ID = KKDbMapMgr.addColumn(TABLE, "cust_attr_tmpl_id", false);

    /** Column product_to_templates.products_id */
    public static final ColumnMap PRODUCTS_ID = KKDbMapMgr.addColumn(TABLE, "products_id", false);

    /** Column product_to_templates.sort_order */
    public static final ColumnMap SORT_ORDER = KKDbMapMgr.addColumn(TABLE, "sort_order", false);
}
