package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the promotion_to_product table that the project's code refers to.
 */
public class BasePromotionToProductPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "promotion_to_product";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column promotion_to_product.products_id */
    public static final ColumnMap PRODUCTS_ID = KKDbMapMgr.addColumn(TABLE, "products_id", false);

    /** Column promotion_to_product.products_options_id */
    public static final ColumnMap PRODUCTS_OPTIONS_ID = KKDbMapMgr.addColumn(TABLE, "products_options_id", false);

    /** Column promotion_to_product.products_options_values_id */
    public static final ColumnMap PRODUCTS_OPTIONS_VALUES_ID = KKDbMapMgr.addColumn(TABLE, "products_options_values_id", false);

    /** Column promotion_to_product.promotion_id */
    public static final ColumnMap PROMOTION_ID = KKDbMapMgr.addColumn(TABLE, "promotion_id", false);

    /** Column promotion_to_product.relation_type */
    public static final ColumnMap RELATION_TYPE = KKDbMapMgr.addColumn(TABLE, "relation_type", false);
}
