package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the tax_rates table that the project's code refers to.
 */
public class BaseTaxRatesPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "tax_rates";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column tax_rates.date_added */
    public static final ColumnMap DATE_ADDED = KKDbMapMgr.addColumn(TABLE, "date_added", false);

    /** Column tax_rates.last_modified */
    public static final ColumnMap LAST_MODIFIED = KKDbMapMgr.addColumn(TABLE, "last_modified", false);

    /** Column tax_rates.tax_class_id */
    public static final ColumnMap TAX_CLASS_ID = KKDbMapMgr.addColumn(TABLE, "tax_class_id", false);

    /** Column tax_rates.tax_description */
    public static final ColumnMap TAX_DESCRIPTION = KKDbMapMgr.addColumn(TABLE, "tax_description", true);

    /** Column tax_rates.tax_priority */
    public static final ColumnMap TAX_PRIORITY = KKDbMapMgr.addColumn(TABLE, "tax_priority", false);

    /** Column tax_rates.tax_rate */
    public static final ColumnMap TAX_RATE = KKDbMapMgr.addColumn(TABLE, "tax_rate", false);

    /** Column tax_rates.tax_rates_id */
    public static final ColumnMap TAX_RATES_ID = KKDbMapMgr.addColumn(TABLE, "tax_rates_id", false);

    /** Column tax_rates.tax_rate_code */
    public static final ColumnMap TAX_RATE_CODE = KKDbMapMgr.addColumn(TABLE, "tax_rate_code", true);

    /** Column tax_rates.tax_zone_id */
    public static final ColumnMap TAX_ZONE_ID = KKDbMapMgr.addColumn(TABLE, "tax_zone_id", false);
}
