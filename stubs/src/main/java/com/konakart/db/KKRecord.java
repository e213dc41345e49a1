package com.konakart.db;

import java.sql.Connection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.torque.Torque;

import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;
import com.workingdogs.village.Value;

/**
 * Replacement for the outside library, written from this project's callers. It wraps a selected
 * row, and tells which kind of database Torque is connected to.
 */
public class KKRecord
{
    private static Log log = LogFactory.getLog(KKRecord.class);

    /** Lower-case product name of the connected database; null until known */
    private static volatile String dbProductName;

    private Record record;

    /**
     * Constructor
     * 
     * @param record
     *            the selected row
     */
    public KKRecord(Record record)
    {
        this.record = record;
    }

    /**
     * Returns a value of the row. A NULL gives a Value whose asString() is null and asInt() is 0.
     * 
     * @param index
     *            the position of the value in the select columns, starting at 1
     * @return the value
     * @throws DataSetException
     */
    public Value getValue(int index) throws DataSetException
    {
        return record.getValue(index);
    }

    /**
     * Reads the product name of the database from the metadata of a connection of Torque's
     * default database, once Torque is initialised.
     */
    private static String getDbProductName()
    {
        if (dbProductName == null && Torque.isInit())
        {
            Connection con = null;
            try
            {
                con = Torque.getConnection();
                dbProductName = con.getMetaData().getDatabaseProductName().toLowerCase();
            } catch (Exception e)
            {
                log.warn("Cannot read the type of the database: " + e.getMessage());
            } finally
            {
                Torque.closeConnection(con);
            }
        }
        return dbProductName;
    }

    /**
     * @return true once the type of the database is known
     */
    public static boolean isInitialised()
    {
        return getDbProductName() != null;
    }

    /**
     * @return true if the database is MySQL or MariaDB
     */
    public static boolean isMySQL()
    {
        String name = getDbProductName();
        return name != null && (name.contains("mysql") || name.contains("mariadb"));
    }

    /**
     * @return true if the database is Microsoft SQL Server
     */
    public static boolean isMSSqlServer()
    {
        String name = getDbProductName();
        return name != null && name.contains("microsoft");
    }

    /**
     * @return true if the database is DB2
     */
    public static boolean isDB2()
    {
        String name = getDbProductName();
        return name != null && name.startsWith("db2");
    }

    /**
     * @return true if the database is Oracle
     */
    public static boolean isOracle()
    {
        String name = getDbProductName();
        return name != null && name.contains("oracle");
    }
}
