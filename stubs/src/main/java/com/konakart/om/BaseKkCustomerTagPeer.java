package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the kk_customer_tag table that the project's code refers to.
 */
public class BaseKkCustomerTagPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "kk_customer_tag";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column kk_customer_tag.custom1 */
    public static final ColumnMap CUSTOM1 = KKDbMapMgr.addColumn(TABLE, "custom1", true);

    /** Column kk_customer_tag.custom2 */
    public static final ColumnMap CUSTOM2 = KKDbMapMgr.addColumn(TABLE, "custom2", true);

    /** Column kk_customer_tag.custom3 */
    public static final ColumnMap CUSTOM3 = KKDbMapMgr.addColumn(TABLE, "custom3", true);

    /** Column kk_customer_tag.custom4 */
    public static final ColumnMap CUSTOM4 = KKDbMapMgr.addColumn(TABLE, "custom4", true);

    /** Column kk_customer_tag.custom5 */
    public static final ColumnMap CUSTOM5 = KKDbMapMgr.addColumn(TABLE, "custom5", true);

    /** Column kk_customer_tag.date_added */
    public static final ColumnMap DATE_ADDED = KKDbMapMgr.addColumn(TABLE, "date_added", false);

    /** Column kk_customer_tag.description */
    public static final ColumnMap DESCRIPTION = KKDbMapMgr.addColumn(TABLE, "description", true);

    /** Column kk_customer_tag.kk_customer_tag_id */
    public static final ColumnMap KK_CUSTOMER_TAG_ID = KKDbMapMgr.addColumn(TABLE, "kk_customer_tag_id", false);

    /** Column kk_customer_tag.max_ints */
    public static final ColumnMap MAX_INTS = KKDbMapMgr.addColumn(TABLE, "max_ints", false);

    /** Column kk_customer_tag.name */
    public static final ColumnMap NAME = KKDbMapMgr.addColumn(TABLE, "name", true);

    /** Column kk_customer_tag.set_by_api */
    public static final ColumnMap SET_BY_API = KKDbMapMgr.addColumn(TABLE, "set_by_api", false);

    /** Column kk_customer_tag.tag_type */
    public static final ColumnMap TAG_TYPE = KKDbMapMgr.addColumn(TABLE, "tag_type", false);

    /** Column kk_customer_tag.used_in_expressions */
    public static final ColumnMap USED_IN_EXPRESSIONS = KKDbMapMgr.addColumn(TABLE, "used_in_expressions", false);

    /** Column kk_customer_tag.validation */
    public static final ColumnMap VALIDATION = KKDbMapMgr.addColumn(TABLE, "validation", true);

    /** Column kk_customer_tag.weighting */
    public static final ColumnMap WEIGHTING = KKDbMapMgr.addColumn(TABLE, "weighting", false);
}
