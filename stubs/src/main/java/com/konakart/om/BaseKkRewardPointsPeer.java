package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the kk_reward_points table that the project's code refers to.
 */
public class BaseKkRewardPointsPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "kk_reward_points";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column kk_reward_points.code */
    public static final ColumnMap CODE = KKDbMapMgr.addColumn(TABLE, "code", true);

    /** Column kk_reward_points.customers_id */
    public static final ColumnMap CUSTOMERS_ID = KKDbMapMgr.addColumn(TABLE, "customers_id", false);

    /** Column kk_reward_points.date_added */
    public static final ColumnMap DATE_ADDED = KKDbMapMgr.addColumn(TABLE, "date_added", false);

    /** Column kk_reward_points.description */
    public static final ColumnMap DESCRIPTION = KKDbMapMgr.addColumn(TABLE, "description", true);

    /** Column kk_reward_points.expired */
    public static final ColumnMap EXPIRED = KKDbMapMgr.addColumn(TABLE, "expired", false);

    /** Column kk_reward_points.initial_points */
    public static final ColumnMap INITIAL_POINTS = KKDbMapMgr.addColumn(TABLE, "initial_points", false);

    /** Column kk_reward_points.kk_reward_points_id */
    public static final ColumnMap KK_REWARD_POINTS_ID = KKDbMapMgr.addColumn(TABLE, "kk_reward_points_id", false);

    /** Column kk_reward_points.remaining_points */
    public static final ColumnMap REMAINING_POINTS = KKDbMapMgr.addColumn(TABLE, "remaining_points", false);

    /** Column kk_reward_points.store_id */
    public static final ColumnMap STORE_ID = KKDbMapMgr.addColumn(TABLE, "store_id", true);

    /** Column kk_reward_points.tx_type */
    public static final ColumnMap TX_TYPE = KKDbMapMgr.addColumn(TABLE, "tx_type", false);
}
