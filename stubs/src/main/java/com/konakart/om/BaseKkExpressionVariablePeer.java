package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the kk_expression_variable table that the project's code refers to.
 */
public class BaseKkExpressionVariablePeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "kk_expression_variable";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column kk_expression_variable.group_and_or */
    public static final ColumnMap GROUP_AND_OR = KKDbMapMgr.addColumn(TABLE, "group_and_or", false);

    /** Column kk_expression_variable.group_order */
    public static final ColumnMap GROUP_ORDER = KKDbMapMgr.addColumn(TABLE, "group_order", false);

    /** Column kk_expression_variable.kk_customer_tag_id */
    public static final ColumnMap KK_CUSTOMER_TAG_ID = KKDbMapMgr.addColumn(TABLE, "kk_customer_tag_id", false);

    /** Column kk_expression_variable.kk_expression_id */
    public static final ColumnMap KK_EXPRESSION_ID = KKDbMapMgr.addColumn(TABLE, "kk_expression_id", false);

    /** Column kk_expression_variable.kk_expression_variable_id */
    public static final ColumnMap KK_EXPRESSION_VARIABLE_ID = KKDbMapMgr.addColumn(TABLE, "kk_expression_variable_id", false);

    /** Column kk_expression_variable.operator */
    public static final ColumnMap OPERATOR = KKDbMapMgr.addColumn(TABLE, "operator", false);

    /** Column kk_expression_variable.tag_and_or */
    public static final ColumnMap TAG_AND_OR = KKDbMapMgr.addColumn(TABLE, "tag_and_or", false);

    /** Column kk_expression_variable.tag_order */
    public static final ColumnMap TAG_ORDER = KKDbMapMgr.addColumn(TABLE, "tag_order", false);

    /** Column kk_expression_variable.tag_type */
    public static final ColumnMap TAG_TYPE = KKDbMapMgr.addColumn(TABLE, "tag_type", false);

    /** Column kk_expression_variable.tag_value */
    public static final ColumnMap TAG_VALUE = KKDbMapMgr.addColumn(TABLE, "tag_value", true);
}
