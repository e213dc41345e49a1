package com.konakart.db;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.torque.Torque;
import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.DatabaseMap;
import org.apache.torque.map.TableMap;

/**
 * Replacement for the outside library, written from this project's callers. It keeps the table
 * and column maps of the Base*Peer classes in Torque's database map, and formats dates for the raw
 * SQL that the callers build.
 */
public class KKDbMapMgr
{
    /** Name of the data source used when Torque has not been initialised yet */
    private static final String DEFAULT_DB = "store1";

    /**
     * Returns a date as a quoted literal that raw SQL can compare a date column with, for example
     * <code>'2024-03-01 13:45:00'</code>.
     * 
     * @param date
     *            the date
     * @return the quoted date literal
     */
    public static String getDateString(Date date)
    {
        return "'" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date) + "'";
    }

    /**
     * Returns the map of a table in Torque's map of the default database, adding it when it is not
     * there yet. Torque looks there for the columns' types when it builds a query.
     * 
     * @param tableName
     *            the name of the table
     * @return the map of the table
     */
    public static synchronized TableMap getTableMap(String tableName)
    {
        DatabaseMap dbMap = getDatabaseMap();
        TableMap table = dbMap.getTable(tableName);
        return (table == null) ? dbMap.addTable(tableName) : table;
    }

    /**
     * Returns a column of a table whose map has been made by getTableMap.
     * 
     * @param tableName
     *            the name of the table
     * @param columnName
     *            the name of the column
     * @return the map of the column, or null if the table or the column is not known
     */
    static synchronized ColumnMap getColumn(String tableName, String columnName)
    {
        TableMap table = getDatabaseMap().getTable(tableName);
        return (table == null) ? null : table.getColumn(columnName);
    }

    /**
     * Adds a column to the map of a table.
     * 
     * @param table
     *            the map of the table
     * @param columnName
     *            the name of the column
     * @param isString
     *            true for a text column, so that searches that ignore case apply to it
     * @return the map of the column
     */
    public static synchronized ColumnMap addColumn(TableMap table, String columnName,
            boolean isString)
    {
        ColumnMap column = new ColumnMap(columnName, table);
        if (isString)
        {
            column.setType("");
        }
        table.addColumn(column);
        return column;
    }

    /**
     * Returns Torque's map of the default database.
     */
    private static DatabaseMap getDatabaseMap()
    {
        String dbName = Torque.getDefaultDB();
        return Torque.getOrCreateDatabase((dbName == null) ? DEFAULT_DB : dbName).getDatabaseMap();
    }
}
