package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the prod_opt_vals_to_prod_opt table that the project's code refers to.
 */
public class BaseProdOptValsToProdOptPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "prod_opt_vals_to_prod_opt";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column prod_opt_vals_to_prod_opt.products_options_id */
    public static final ColumnMap PRODUCTS_OPTIONS_ID = KKDbMapMgr.addColumn(TABLE, "products_options_id", false);

    /** Column prod_opt_vals_to_prod_opt.products_options_values_id */
    public static final ColumnMap PRODUCTS_OPTIONS_VALUES_ID = KKDbMapMgr.addColumn(TABLE, "products_options_values_id", false);

    /** Column prod_opt_vals_to_prod_opt.prod_opt_vals_to_prod_opt_id */
    public static final ColumnMap PROD_OPT_VALS_TO_PROD_OPT_ID = KKDbMapMgr.addColumn(TABLE, "prod_opt_vals_to_prod_opt_id", false);
}
