package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the reviews_description table that the project's code refers to.
 */
public class BaseReviewsDescriptionPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "reviews_description";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column reviews_description.languages_id */
    public static final ColumnMap LANGUAGES_ID = KKDbMapMgr.addColumn(TABLE, "languages_id", false);

    /** Column reviews_description.reviews_id */
    public static final ColumnMap REVIEWS_ID = KKDbMapMgr.addColumn(TABLE, "reviews_id", false);

    /** Column reviews_description.reviews_text */
    public static final ColumnMap REVIEWS_TEXT = KKDbMapMgr.addColumn(TABLE, "reviews_text", true);
}
