package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the content table that the project's code refers to.
 */
public class BaseContentPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "content";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column content.click_url */
    public static final ColumnMap CLICK_URL = KKDbMapMgr.addColumn(TABLE, "click_url", true);

    /** Column content.content_id */
    public static final ColumnMap CONTENT_ID = KKDbMapMgr.addColumn(TABLE, "content_id", false);

    /** Column content.content_type_id */
    public static final ColumnMap CONTENT_TYPE_ID = KKDbMapMgr.addColumn(TABLE, "content_type_id", false);

    /** Column content.custom1 */
    public static final ColumnMap CUSTOM1 = KKDbMapMgr.addColumn(TABLE, "custom1", true);

    /** Column content.custom2 */
    public static final ColumnMap CUSTOM2 = KKDbMapMgr.addColumn(TABLE, "custom2", true);

    /** Column content.custom3 */
    public static final ColumnMap CUSTOM3 = KKDbMapMgr.addColumn(TABLE, "custom3", true);

    /** Column content.custom4 */
    public static final ColumnMap CUSTOM4 = KKDbMapMgr.addColumn(TABLE, "custom4", true);

    /** Column content.date_added */
    public static final ColumnMap DATE_ADDED = KKDbMapMgr.addColumn(TABLE, "date_added", false);

    /** Column content.date_from */
    public static final ColumnMap DATE_FROM = KKDbMapMgr.addColumn(TABLE, "date_from", false);

    /** Column content.date_to */
    public static final ColumnMap DATE_TO = KKDbMapMgr.addColumn(TABLE, "date_to", false);

    /** Column content.date_updated */
    public static final ColumnMap DATE_UPDATED = KKDbMapMgr.addColumn(TABLE, "date_updated", false);

    /** Column content.enabled */
    public static final ColumnMap ENABLED = KKDbMapMgr.addColumn(TABLE, "enabled", false);

    /** Column content.expression_id */
    public static final ColumnMap EXPRESSION_ID = KKDbMapMgr.addColumn(TABLE, "expression_id", false);

    /** Column content.id */
    public static final ColumnMap ID = KKDbMapMgr.addColumn(TABLE, "id", false);

    /** Column content.object_id */
    public static final ColumnMap OBJECT_ID = KKDbMapMgr.addColumn(TABLE, "object_id", false);

    /** Column content.obj_type_id */
    public static final ColumnMap OBJ_TYPE_ID = KKDbMapMgr.addColumn(TABLE, "obj_type_id", false);

    /** Column content.search_key */
    public static final ColumnMap SEARCH_KEY = KKDbMapMgr.addColumn(TABLE, "search_key", true);

    /** Column content.updated_by */
    public static final ColumnMap UPDATED_BY = KKDbMapMgr.addColumn(TABLE, "updated_by", false);
}
