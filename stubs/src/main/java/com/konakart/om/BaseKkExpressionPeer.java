package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the kk_expression table that the project's code refers to.
 */
public class BaseKkExpressionPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "kk_expression";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column kk_expression.custom1 */
    public static final ColumnMap CUSTOM1 = KKDbMapMgr.addColumn(TABLE, "custom1", true);

    /** Column kk_expression.custom2 */
    public static final ColumnMap CUSTOM2 = KKDbMapMgr.addColumn(TABLE, "custom2", true);

    /** Column kk_expression.custom3 */
    public static final ColumnMap CUSTOM3 = KKDbMapMgr.addColumn(TABLE, "custom3", true);

    /** Column kk_expression.description */
    public static final ColumnMap DESCRIPTION = KKDbMapMgr.addColumn(TABLE, "description", true);

    /** Column kk_expression.kk_expression_id */
    public static final ColumnMap KK_EXPRESSION_ID = KKDbMapMgr.addColumn(TABLE, "kk_expression_id", false);

    /** Column kk_expression.name */
    public static final ColumnMap NAME = KKDbMapMgr.addColumn(TABLE, "name", true);

    /** Column kk_expression.num_variables */
    public static final ColumnMap NUM_VARIABLES = KKDbMapMgr.addColumn(TABLE, "num_variables", false);
}
