package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the kk_tag_group table that the project's code refers to.
 */
public class BaseTagGroupPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "kk_tag_group";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column kk_tag_group.description */
    public static final ColumnMap DESCRIPTION = KKDbMapMgr.addColumn(TABLE, "description", true);

    /** Column kk_tag_group.facet_number */
    public static final ColumnMap FACET_NUMBER = KKDbMapMgr.addColumn(TABLE, "facet_number", false);

    /** Column kk_tag_group.language_id */
    public static final ColumnMap LANGUAGE_ID = KKDbMapMgr.addColumn(TABLE, "language_id", false);

    /** Column kk_tag_group.name */
    public static final ColumnMap NAME = KKDbMapMgr.addColumn(TABLE, "name", true);

    /** Column kk_tag_group.tag_group_id */
    public static final ColumnMap TAG_GROUP_ID = KKDbMapMgr.addColumn(TABLE, "tag_group_id", false);
}
