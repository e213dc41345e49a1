package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the tax_class table that the project's code refers to.
 */
public class BaseTaxClassPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "tax_class";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column tax_class.date_added */
    public static final ColumnMap DATE_ADDED = KKDbMapMgr.addColumn(TABLE, "date_added", false);

    /** Column tax_class.last_modified */
    public static final ColumnMap LAST_MODIFIED = KKDbMapMgr.addColumn(TABLE, "last_modified", false);

    /** Column tax_class.tax_class_description */
    public static final ColumnMap TAX_CLASS_DESCRIPTION = KKDbMapMgr.addColumn(TABLE, "tax_class_description", true);

    /** Column tax_class.tax_class_id */
    public static final ColumnMap TAX_CLASS_ID = KKDbMapMgr.addColumn(TABLE, "tax_class_id", false);

    /** Column tax_class.tax_class_title */
    public static final ColumnMap TAX_CLASS_TITLE = KKDbMapMgr.addColumn(TABLE, "tax_class_title", true);

    /** Column tax_class.tax_code */
    public static final ColumnMap TAX_CODE = KKDbMapMgr.addColumn(TABLE, "tax_code", true);
}
