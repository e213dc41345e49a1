package com.konakart.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.torque.Torque;
import org.apache.torque.TorqueException;

/**
 * Replacement for the outside library, written from this project's callers. Transactions and
 * database-specific helpers on top of Torque.
 */
public class KKTorque
{
    private static Log log = LogFactory.getLog(KKTorque.class);

    /**
     * Starts a transaction: a connection of the database with auto-commit off. The caller ends it
     * with Torque's Transaction.commit(con) or Transaction.safeRollback(con).
     * 
     * @param dbName
     *            the name of the database
     * @return the connection of the transaction
     * @throws TorqueException
     * @throws SQLException
     */
    public static Connection beginTransaction(String dbName) throws TorqueException, SQLException
    {
        Connection con = Torque.getConnection(dbName);
        try
        {
            if (con.getMetaData().supportsTransactions())
            {
                con.setAutoCommit(false);
            }
        } catch (SQLException e)
        {
            Torque.closeConnection(con);
            throw e;
        }
        return con;
    }

    /**
     * Adapts a query string built by KKBasePeer.createQuery before it is run. Torque 4 already
     * writes function expressions such as IF(a,b,c) in the select, where and order by clauses
     * without adding their names to the from clause, so the string is returned unchanged.
     * 
     * @param queryString
     *            the query string
     * @return the query string to run
     * @throws TorqueException
     */
    public static String fixQueryString(String queryString) throws TorqueException
    {
        return queryString;
    }

    /**
     * @return the owner (schema) that qualifies user functions on SQL Server: the schema set for
     *         the default database in the Torque configuration, else dbo
     */
    public static String getDbOwner()
    {
        try
        {
            String schema = Torque.getSchema(Torque.getDefaultDB());
            if (schema != null && schema.length() > 0)
            {
                return schema;
            }
        } catch (TorqueException e)
        {
            log.warn("Cannot read the schema of the database: " + e.getMessage());
        }
        return "dbo";
    }

    /**
     * Tells whether a column is an Oracle CLOB, from the metadata of a query on the column.
     * 
     * @param table
     *            the table
     * @param column
     *            the column
     * @param keyColumn
     *            a numeric key column of the table, used to select no rows
     * @return true if the database is Oracle and the column is a CLOB
     */
    public static boolean isColumnAnOracleCLOB(String table, String column, String keyColumn)
    {
        if (!KKRecord.isOracle())
        {
            return false;
        }
        Connection con = null;
        try
        {
            con = Torque.getConnection(Torque.getDefaultDB());
            PreparedStatement ps = con.prepareStatement("SELECT " + column + " FROM " + table
                    + " WHERE " + keyColumn + " = ?");
            try
            {
                ps.setInt(1, -1);
                ResultSet rs = ps.executeQuery();
                return rs.getMetaData().getColumnType(1) == Types.CLOB;
            } finally
            {
                ps.close();
            }
        } catch (Exception e)
        {
            log.warn("Cannot read the type of " + table + "." + column + ": " + e.getMessage());
            return false;
        } finally
        {
            Torque.closeConnection(con);
        }
    }
}
