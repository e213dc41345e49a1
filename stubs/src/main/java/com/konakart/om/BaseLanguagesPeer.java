package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the languages table that the project's code refers to.
 */
public class BaseLanguagesPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "languages";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column languages.code */
    public static final ColumnMap CODE = KKDbMapMgr.addColumn(TABLE, "code", true);

    /** Column languages.directory */
    public static final ColumnMap DIRECTORY = KKDbMapMgr.addColumn(TABLE, "directory", true);

    /** Column languages.display_only */
    public static final ColumnMap DISPLAY_ONLY = KKDbMapMgr.addColumn(TABLE, "display_only", false);

    /** Column languages.image */
    public static final ColumnMap IMAGE = KKDbMapMgr.addColumn(TABLE, "image", true);

    /** Column languages.languages_id */
    public static final ColumnMap LANGUAGES_ID = KKDbMapMgr.addColumn(TABLE, "languages_id", false);

    /** Column languages.locale */
    public static final ColumnMap LOCALE = KKDbMapMgr.addColumn(TABLE, "locale", true);

    /** Column languages.name */
    public static final ColumnMap NAME = KKDbMapMgr.addColumn(TABLE, "name", true);

    /** Column languages.sort_order */
    public static final ColumnMap SORT_ORDER = KKDbMapMgr.addColumn(TABLE, "sort_order", false);

    /** Column languages.store_id */
    public static final ColumnMap STORE_ID = KKDbMapMgr.addColumn(TABLE, "store_id", true);
}
