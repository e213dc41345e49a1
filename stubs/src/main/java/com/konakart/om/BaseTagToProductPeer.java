package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the tag_to_product table that the project's code refers to.
 */
public class BaseTagToProductPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "tag_to_product";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column tag_to_product.date_added */
    public static final ColumnMap DATE_ADDED = KKDbMapMgr.addColumn(TABLE, "date_added", false);

    /** Column tag_to_product.products_id */
    public static final ColumnMap PRODUCTS_ID = KKDbMapMgr.addColumn(TABLE, "products_id", false);

    /** Column tag_to_product.tag_id */
    public static final ColumnMap TAG_ID = KKDbMapMgr.addColumn(TABLE, "tag_id", false);
}
