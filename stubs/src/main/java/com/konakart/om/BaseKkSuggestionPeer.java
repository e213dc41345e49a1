package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the kk_suggestion table that the project's code refers to.
 */
public class BaseKkSuggestionPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "kk_suggestion";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column kk_suggestion.bought_prod_id */
    public static final ColumnMap BOUGHT_PROD_ID = KKDbMapMgr.addColumn(TABLE, "bought_prod_id", false);

    /** Column kk_suggestion.confidence */
    public static final ColumnMap CONFIDENCE = KKDbMapMgr.addColumn(TABLE, "confidence", false);

    /** Column kk_suggestion.custom1 */
    public static final ColumnMap CUSTOM1 = KKDbMapMgr.addColumn(TABLE, "custom1", true);

    /** Column kk_suggestion.custom2 */
    public static final ColumnMap CUSTOM2 = KKDbMapMgr.addColumn(TABLE, "custom2", true);

    /** Column kk_suggestion.custom3 */
    public static final ColumnMap CUSTOM3 = KKDbMapMgr.addColumn(TABLE, "custom3", true);

    /** Column kk_suggestion.customers_id */
    public static final ColumnMap CUSTOMERS_ID = KKDbMapMgr.addColumn(TABLE, "customers_id", false);

    /** Column kk_suggestion.suggested_prod_id */
    public static final ColumnMap SUGGESTED_PROD_ID = KKDbMapMgr.addColumn(TABLE, "suggested_prod_id", false);

    /** Column kk_suggestion.suggestion_type */
    public static final ColumnMap SUGGESTION_TYPE = KKDbMapMgr.addColumn(TABLE, "suggestion_type", false);

    /** Column kk_suggestion.suggestion_version */
    public static final ColumnMap SUGGESTION_VERSION = KKDbMapMgr.addColumn(TABLE, "suggestion_version", false);
}
