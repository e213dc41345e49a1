package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the tag_group_to_tag table that the project's code refers to.
 */
public class BaseTagGroupToTagPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "tag_group_to_tag";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column tag_group_to_tag.tag_group_id */
    public static final ColumnMap TAG_GROUP_ID = KKDbMapMgr.addColumn(TABLE, "tag_group_id", false);

    /** Column tag_group_to_tag.tag_id */
    public static final ColumnMap TAG_ID = KKDbMapMgr.addColumn(TABLE, "tag_id", false);
}
