package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the kk_bookable_prod table that the project's code refers to.
 */
public class BaseKkBookableProdPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "kk_bookable_prod";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column kk_bookable_prod.end_date */
    public static final ColumnMap END_DATE = KKDbMapMgr.addColumn(TABLE, "end_date", false);

    /** Column kk_bookable_prod.products_id */
    public static final ColumnMap PRODUCTS_ID = KKDbMapMgr.addColumn(TABLE, "products_id", false);

    /** Column kk_bookable_prod.start_date */
    public static final ColumnMap START_DATE = KKDbMapMgr.addColumn(TABLE, "start_date", false);
}
