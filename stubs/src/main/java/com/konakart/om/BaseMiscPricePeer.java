package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the misc_price table that the project's code refers to.
 */
public class BaseMiscPricePeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "misc_price";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column misc_price.product_id */
    public static final ColumnMap PRODUCT_ID = KKDbMapMgr.addColumn(TABLE, "product_id", false);
}
