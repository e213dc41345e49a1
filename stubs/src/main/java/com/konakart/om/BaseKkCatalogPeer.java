package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the kk_catalog table that the project's code refers to.
 */
public class BaseKkCatalogPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "kk_catalog";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column kk_catalog.catalog_id */
    public static final ColumnMap CATALOG_ID = KKDbMapMgr.addColumn(TABLE, "catalog_id", false);

    /** Column kk_catalog.catalog_type */
    public static final ColumnMap CATALOG_TYPE = KKDbMapMgr.addColumn(TABLE, "catalog_type", false);

    /** Column kk_catalog.cat_name */
    public static final ColumnMap CAT_NAME = KKDbMapMgr.addColumn(TABLE, "cat_name", true);

    /** Column kk_catalog.cat_name_for */
    public static final ColumnMap CAT_NAME_FOR = KKDbMapMgr.addColumn(TABLE, "cat_name_for", true);

    /** Column kk_catalog.date_active */
    public static final ColumnMap DATE_ACTIVE = KKDbMapMgr.addColumn(TABLE, "date_active", false);

    /** Column kk_catalog.description */
    public static final ColumnMap DESCRIPTION = KKDbMapMgr.addColumn(TABLE, "description", true);

    /** Column kk_catalog.last_creation_date */
    public static final ColumnMap LAST_CREATION_DATE = KKDbMapMgr.addColumn(TABLE, "last_creation_date", false);

    /** Column kk_catalog.use_cat_prices */
    public static final ColumnMap USE_CAT_PRICES = KKDbMapMgr.addColumn(TABLE, "use_cat_prices", false);

    /** Column kk_catalog.use_cat_quantities */
    public static final ColumnMap USE_CAT_QUANTITIES = KKDbMapMgr.addColumn(TABLE, "use_cat_quantities", false);
}
