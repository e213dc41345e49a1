package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the category_to_tag_group table that the project's code refers to.
 */
public class BaseCategoryToTagGroupPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "category_to_tag_group";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column category_to_tag_group.categories_id */
    public static final ColumnMap CATEGORIES_ID = KKDbMapMgr.addColumn(TABLE, "categories_id", false);

    /** Column category_to_tag_group.sort_order */
    public static final ColumnMap SORT_ORDER = KKDbMapMgr.addColumn(TABLE, "sort_order", false);

    /** Column category_to_tag_group.tag_group_id */
    public static final ColumnMap TAG_GROUP_ID = KKDbMapMgr.addColumn(TABLE, "tag_group_id", false);
}
