package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the content_type_description table that the project's code refers to.
 */
public class BaseContentTypeDescriptionPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "content_type_description";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column content_type_description.content_type_id */
    public static final ColumnMap CONTENT_TYPE_ID = KKDbMapMgr.addColumn(TABLE, "content_type_id", false);

    /** Column content_type_description.content_type_name */
    public static final ColumnMap CONTENT_TYPE_NAME = KKDbMapMgr.addColumn(TABLE, "content_type_name", true);

    /** Column content_type_description.custom1 */
    public static final ColumnMap CUSTOM1 = KKDbMapMgr.addColumn(TABLE, "custom1", true);

    /** Column content_type_description.custom2 */
    public static final ColumnMap CUSTOM2 = KKDbMapMgr.addColumn(TABLE, "custom2", true);

    /** Column content_type_description.date_added */
    public static final ColumnMap DATE_ADDED = KKDbMapMgr.addColumn(TABLE, "date_added", false);

    /** Column content_type_description.description */
    public static final ColumnMap DESCRIPTION = KKDbMapMgr.addColumn(TABLE, "description", true);

    /** Column content_type_description.id */
    public static final ColumnMap ID = KKDbMapMgr.addColumn(TABLE, "id", false);

    /** Column content_type_description.language_id */
    public static final ColumnMap LANGUAGE_ID = KKDbMapMgr.addColumn(TABLE, "language_id", false);
}
