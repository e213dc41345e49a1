package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the kk_promotion_to_expression table that the project's code refers to.
 */
public class BaseKkPromotionToExpressionPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "kk_promotion_to_expression";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column kk_promotion_to_expression.kk_expression_id */
    public static final ColumnMap KK_EXPRESSION_ID = KKDbMapMgr.addColumn(TABLE, "kk_expression_id", false);

    /** Column kk_promotion_to_expression.promotion_id */
    public static final ColumnMap PROMOTION_ID = KKDbMapMgr.addColumn(TABLE, "promotion_id", false);
}
