package com.konakart.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.torque.Column;
import org.apache.torque.TooManyRowsException;
import org.apache.torque.Torque;
import org.apache.torque.TorqueException;
import org.apache.torque.criteria.FromElement;
import org.apache.torque.criteria.JoinType;
import org.apache.torque.map.ColumnMap;
import org.apache.torque.om.NumberKey;
import org.apache.torque.om.ObjectKey;
import org.apache.torque.sql.Query;
import org.apache.torque.sql.SqlBuilder;
import org.apache.torque.util.Criteria.Criterion;
import org.apache.torque.util.ExceptionMapper;

import com.workingdogs.village.DataSetException;
import com.workingdogs.village.QueryDataSet;
import com.workingdogs.village.Record;

/**
 * Replacement for the outside library, written from this project's callers. Runs the selects,
 * inserts, updates and deletes that a KKCriteria describes, and raw SQL, over Torque and JDBC.
 * Selects return village Records whose values are in the order of the select columns, starting at
 * 1. Every method exists with and without a caller's connection; without one, a connection of
 * the criteria's database is used and closed again.
 */
public class KKBasePeer
{
    private static Log log = LogFactory.getLog(KKBasePeer.class);

    /**
     * Runs the select that the criteria describes.
     * 
     * @param c
     *            the criteria
     * @return the rows
     * @throws TorqueException
     */
    public static List<Record> doSelect(KKCriteria c) throws TorqueException
    {
        return onNewConnection(c.getDbName(), con -> doSelect(c, con));
    }

    /**
     * Runs the select that the criteria describes on a connection. When the criteria has a store
     * id, each table of the query that has a store_id column and is not outer joined is
     * constrained to that store.
     * 
     * @param c
     *            the criteria
     * @param con
     *            the connection
     * @return the rows
     * @throws TorqueException
     */
    public static List<Record> doSelect(KKCriteria c, Connection con) throws TorqueException
    {
        Query query = buildQuery(c);
        if (c.getStoreId() != null)
        {
            List<String> tables = new ArrayList<String>();
            for (FromElement from : query.getFromClause())
            {
                JoinType join = from.getJoinType();
                if (join == null || join == KKCriteria.INNER_JOIN)
                {
                    tables.add(from.getFromExpression().trim().split("\\s+")[0]);
                }
            }
            query = buildQuery(c, tables);
        }
        return executeQuery(query.toString(), query.getPreparedStatementReplacements(), 0, -1,
                c.isSingleRecord(), con);
    }

    /**
     * Inserts a row with the values of the criteria (set by addForInsert or add).
     * 
     * @param c
     *            the criteria
     * @return the generated key as a NumberKey, or null if the table generates none
     * @throws TorqueException
     */
    public static ObjectKey doInsert(KKCriteria c) throws TorqueException
    {
        return onNewConnection(c.getDbName(), con -> doInsert(c, con));
    }

    /**
     * Inserts a row with the values of the criteria (set by addForInsert or add) on a connection.
     * The table is the one of the peer implementation set on the criteria, else the one of the
     * columns. When the criteria has a store id and the table a store_id column without a value,
     * the store id is written to it.
     * 
     * @param c
     *            the criteria
     * @param con
     *            the connection
     * @return the generated key as a NumberKey, or null if the table generates none
     * @throws TorqueException
     */
    public static ObjectKey doInsert(KKCriteria c, Connection con) throws TorqueException
    {
        String table = (c.getPeerImpl() != null) ? c.getPeerImpl().getTableMap().getName()
                : getTable(c);
        Map<String, Object> values = getValues(c, table);
        if (c.getStoreId() != null && KKDbMapMgr.getColumn(table, "store_id") != null
                && !values.containsKey("store_id"))
        {
            values.put("store_id", c.getStoreId());
        }

        StringBuilder cols = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (String col : values.keySet())
        {
            cols.append((cols.length() == 0) ? "" : ", ").append(col);
            marks.append((marks.length() == 0) ? "?" : ", ?");
        }
        String sql = "INSERT INTO " + table + " (" + cols + ") VALUES (" + marks + ")";
        if (log.isDebugEnabled())
        {
            log.debug(sql + " " + values.values());
        }

        PreparedStatement ps = null;
        try
        {
            ps = con.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
            setParameters(ps, new ArrayList<Object>(values.values()));
            ps.executeUpdate();
            ResultSet keys = ps.getGeneratedKeys();
            return keys.next() ? new NumberKey(keys.getLong(1)) : null;
        } catch (SQLException e)
        {
            throw ExceptionMapper.getInstance().toTorqueException(e);
        } finally
        {
            close(null, ps);
        }
    }

    /**
     * Sets the values of updateC (set by addForInsert or add) in the rows where selectC holds.
     * 
     * @param selectC
     *            the criteria that selects the rows
     * @param updateC
     *            the criteria with the new values
     * @return the number of rows updated
     * @throws TorqueException
     */
    public static int doUpdate(KKCriteria selectC, KKCriteria updateC) throws TorqueException
    {
        return onNewConnection(updateC.getDbName(), con -> doUpdate(selectC, updateC, con));
    }

    /**
     * Sets the values of updateC (set by addForInsert or add) in the rows where selectC holds, on
     * a connection. The table is the one of updateC's columns. When selectC has a store id and the
     * table a store_id column, only the rows of that store are updated.
     * 
     * @param selectC
     *            the criteria that selects the rows
     * @param updateC
     *            the criteria with the new values
     * @param con
     *            the connection
     * @return the number of rows updated
     * @throws TorqueException
     */
    public static int doUpdate(KKCriteria selectC, KKCriteria updateC, Connection con)
            throws TorqueException
    {
        String table = getTable(updateC);
        Map<String, Object> values = getValues(updateC, table);
        StringBuilder sql = new StringBuilder("UPDATE ").append(table).append(" SET ");
        boolean first = true;
        for (String col : values.keySet())
        {
            sql.append(first ? "" : ", ").append(col).append("=?");
            first = false;
        }
        List<Object> params = new ArrayList<Object>(values.values());
        appendWhere(sql, params, selectC, table);
        return executeUpdate(sql.toString(), params, con);
    }

    /**
     * Deletes the rows of a table where the criteria holds.
     * 
     * @param c
     *            the criteria
     * @param tableName
     *            the table
     * @return the number of rows deleted
     * @throws TorqueException
     */
    public static int doDelete(KKCriteria c, String tableName) throws TorqueException
    {
        return onNewConnection(c.getDbName(), con -> doDelete(c, tableName, con));
    }

    /**
     * Deletes the rows of a table where the criteria holds, on a connection. When the criteria has
     * a store id and the table a store_id column, only the rows of that store are deleted.
     * 
     * @param c
     *            the criteria
     * @param tableName
     *            the table
     * @param con
     *            the connection
     * @return the number of rows deleted
     * @throws TorqueException
     */
    public static int doDelete(KKCriteria c, String tableName, Connection con)
            throws TorqueException
    {
        StringBuilder sql = new StringBuilder("DELETE FROM ").append(tableName);
        List<Object> params = new ArrayList<Object>();
        appendWhere(sql, params, c, tableName);
        return executeUpdate(sql.toString(), params, con);
    }

    /**
     * Builds the select of the criteria, with ? for its values (see
     * getPreparedStatementReplacements), without a store constraint.
     * 
     * @param c
     *            the criteria
     * @return the query
     * @throws TorqueException
     */
    public static Query createQuery(KKCriteria c) throws TorqueException
    {
        return buildQuery(c);
    }

    /**
     * @param c
     *            the criteria
     * @return the select of the criteria with its values, for logging
     */
    public static String createQueryString(KKCriteria c)
    {
        try
        {
            Query query = buildQuery(c);
            return query + " " + query.getPreparedStatementReplacements();
        } catch (TorqueException e)
        {
            return "The query cannot be built: " + e.getMessage();
        }
    }

    /**
     * Runs a select on the default database.
     * 
     * @param sql
     *            the select
     * @return the rows
     * @throws TorqueException
     */
    public static List<Record> executeQuery(String sql) throws TorqueException
    {
        return executeQuery(sql, Torque.getDefaultDB());
    }

    /**
     * Runs a select on a database.
     * 
     * @param sql
     *            the select
     * @param dbName
     *            the database
     * @return the rows
     * @throws TorqueException
     */
    public static List<Record> executeQuery(String sql, String dbName) throws TorqueException
    {
        return executeQuery(sql, 0, -1, dbName, false);
    }

    /**
     * Runs a select on a database and returns a page of its rows.
     * 
     * @param sql
     *            the select
     * @param start
     *            the number of rows to skip
     * @param numberOfResults
     *            the largest number of rows to return, -1 for all
     * @param dbName
     *            the database
     * @param singleRecord
     *            true to fail if more than one row is returned
     * @return the rows
     * @throws TorqueException
     */
    public static List<Record> executeQuery(String sql, int start, int numberOfResults,
            String dbName, boolean singleRecord) throws TorqueException
    {
        return executeQuery(sql, new ArrayList<Object>(), start, numberOfResults, dbName,
                singleRecord);
    }

    /**
     * Runs a select with values for its ? on a database and returns a page of its rows.
     * 
     * @param sql
     *            the select
     * @param replacements
     *            the values of the ? in order
     * @param offset
     *            the number of rows to skip
     * @param limit
     *            the largest number of rows to return, -1 for all
     * @param dbName
     *            the database
     * @param singleRecord
     *            true to fail if more than one row is returned
     * @return the rows
     * @throws TorqueException
     */
    public static List<Record> executeQuery(String sql, List<Object> replacements, int offset,
            int limit, String dbName, boolean singleRecord) throws TorqueException
    {
        return onNewConnection(dbName,
                con -> executeQuery(sql, replacements, offset, limit, singleRecord, con));
    }

    /**
     * Runs a select with values for its ? on a connection and returns a page of its rows.
     * 
     * @param sql
     *            the select
     * @param replacements
     *            the values of the ? in order
     * @param offset
     *            the number of rows to skip
     * @param limit
     *            the largest number of rows to return, -1 for all
     * @param singleRecord
     *            true to fail if more than one row is returned
     * @param con
     *            the connection
     * @return the rows
     * @throws TorqueException
     */
    public static List<Record> executeQuery(String sql, List<Object> replacements, int offset,
            int limit, boolean singleRecord, Connection con) throws TorqueException
    {
        if (log.isDebugEnabled())
        {
            log.debug(sql + " " + replacements);
        }
        PreparedStatement ps = null;
        QueryDataSet qds = null;
        try
        {
            ps = con.prepareStatement(sql);
            setParameters(ps, replacements);
            qds = new SelectDataSet(ps.executeQuery(), sql);
            qds.fetchRecords(offset, (limit < 0) ? -1 : limit);
            if (singleRecord && qds.size() > 1)
            {
                throw new TooManyRowsException("A single row was expected and " + qds.size()
                        + " were selected");
            }
            List<Record> rows = new ArrayList<Record>(qds.size());
            for (int i = 0; i < qds.size(); i++)
            {
                rows.add(qds.getRecord(i));
            }
            return rows;
        } catch (SQLException e)
        {
            throw ExceptionMapper.getInstance().toTorqueException(e);
        } catch (DataSetException e)
        {
            throw new TorqueException(e);
        } finally
        {
            close(qds, ps);
        }
    }

    /**
     * Runs an SQL statement that returns no rows on the default database.
     * 
     * @param sql
     *            the statement
     * @return the number of rows changed
     * @throws TorqueException
     */
    public static int executeStatement(String sql) throws TorqueException
    {
        return onNewConnection(Torque.getDefaultDB(), con -> executeStatement(sql, con));
    }

    /**
     * Runs an SQL statement that returns no rows on a connection.
     * 
     * @param sql
     *            the statement
     * @param con
     *            the connection
     * @return the number of rows changed
     * @throws TorqueException
     */
    public static int executeStatement(String sql, Connection con) throws TorqueException
    {
        return executeUpdate(sql, new ArrayList<Object>(), con);
    }

    /**
     * @param message
     *            the message of an exception
     * @return true if the message tells that a value is too long for its column
     */
    public static boolean isDataTooLongException(String message)
    {
        if (message == null)
        {
            return false;
        }
        String msg = message.toLowerCase();
        return msg.contains("data too long") || msg.contains("would be truncated")
                || msg.contains("value too large") || msg.contains("sqlstate=22001");
    }

    /**
     * @param e
     *            an exception of the database
     * @return true if the exception is a deadlock
     */
    public static boolean isDeadlockException(SQLException e)
    {
        int code = e.getErrorCode();
        return "40001".equals(e.getSQLState()) || code == 1213 || code == 1205 || code == -911
                || code == 60;
    }

    /**
     * Work on a connection.
     */
    private interface Work<T>
    {
        T run(Connection con) throws TorqueException;
    }

    /**
     * Does work on a new connection of a database and closes the connection again.
     */
    private static <T> T onNewConnection(String dbName, Work<T> work) throws TorqueException
    {
        Connection con = Torque.getConnection(dbName);
        try
        {
            return work.run(con);
        } finally
        {
            Torque.closeConnection(con);
        }
    }

    /**
     * Builds the query of a criteria with Torque. Tables that Torque lists with commas are joined
     * with CROSS JOIN instead, which means the same but binds as tightly as the other joins, so
     * that the ON clause of an explicit join may refer to any table before it (with commas, MySQL
     * rejects "FROM a, b LEFT JOIN c ON a.x=c.x").
     */
    private static Query buildQuery(KKCriteria c) throws TorqueException
    {
        Query query = SqlBuilder.buildQuery(c);
        List<FromElement> from = query.getFromClause();
        for (int i = 1; i < from.size(); i++)
        {
            FromElement elem = from.get(i);
            if (elem.getJoinCondition() == null && elem.getPreparedStatementReplacements().isEmpty())
            {
                from.set(i, new CrossJoin(elem.getFromExpression()));
            }
        }
        return query;
    }

    /**
     * Builds the query of a criteria as buildQuery(c) does, adding a constraint to the criteria's
     * store id, when it has one, on each of the tables given that has a store_id column without a
     * constraint of its own. The criteria is left as it was.
     */
    private static Query buildQuery(KKCriteria c, List<String> tables) throws TorqueException
    {
        List<Column> added = new ArrayList<Column>();
        for (String table : tables)
        {
            ColumnMap storeCol = (c.getStoreId() == null) ? null : KKDbMapMgr.getColumn(table,
                    "store_id");
            if (storeCol != null && c.getCriterion(storeCol) == null)
            {
                c.add(storeCol, c.getStoreId());
                added.add(storeCol);
            }
        }
        try
        {
            return buildQuery(c);
        } finally
        {
            for (Column col : added)
            {
                c.remove(col);
            }
        }
    }

    /**
     * A table of the from clause joined with CROSS JOIN.
     */
    private static class CrossJoin extends FromElement
    {
        private static final long serialVersionUID = 1L;

        CrossJoin(String fromExpression)
        {
            super(fromExpression);
        }

        @Override
        public String getJoinCondition()
        {
            return "";
        }

        @Override
        public String toString()
        {
            return " CROSS JOIN " + getFromExpression();
        }
    }

    /**
     * Returns the one table that the values of the criteria belong to.
     */
    private static String getTable(KKCriteria c) throws TorqueException
    {
        String table = null;
        for (Criterion crit : c.values())
        {
            String t = crit.getColumn().getTableName();
            if (table != null && !table.equalsIgnoreCase(t))
            {
                throw new TorqueException("The values belong to more than one table: " + table
                        + ", " + t);
            }
            table = t;
        }
        if (table == null)
        {
            throw new TorqueException("The criteria holds no values");
        }
        return table;
    }

    /**
     * Returns the values of the criteria's columns of a table, by column name.
     */
    private static Map<String, Object> getValues(KKCriteria c, String table)
    {
        Map<String, Object> values = new LinkedHashMap<String, Object>();
        for (Criterion crit : c.values())
        {
            if (table.equalsIgnoreCase(crit.getColumn().getTableName()))
            {
                values.put(crit.getColumn().getColumnName(), crit.getValue());
            }
        }
        return values;
    }

    /**
     * Appends the where clause of a criteria for a statement on one table, and its values. The
     * store constraint is added as doDelete and doUpdate describe.
     */
    private static void appendWhere(StringBuilder sql, List<Object> params, KKCriteria c,
            String table) throws TorqueException
    {
        Query query = buildQuery(c, Collections.singletonList(table));
        if (!query.getWhereClause().isEmpty())
        {
            sql.append(" WHERE ").append(String.join(" AND ", query.getWhereClause()));
            params.addAll(query.getWhereClausePreparedStatementReplacements());
        }
    }

    /**
     * A village data set over the result of a prepared select. It keeps the select, which
     * village would otherwise rebuild from the table name, impossible for a join.
     */
    private static class SelectDataSet extends QueryDataSet
    {
        SelectDataSet(ResultSet rs, String sql) throws SQLException, DataSetException
        {
            super(rs);
            selectString = new StringBuffer(sql);
        }
    }

    /**
     * Runs an insert, update or delete with values for its ?.
     */
    private static int executeUpdate(String sql, List<Object> params, Connection con)
            throws TorqueException
    {
        if (log.isDebugEnabled())
        {
            log.debug(sql + " " + params);
        }
        PreparedStatement ps = null;
        try
        {
            ps = con.prepareStatement(sql);
            setParameters(ps, params);
            return ps.executeUpdate();
        } catch (SQLException e)
        {
            throw ExceptionMapper.getInstance().toTorqueException(e);
        } finally
        {
            close(null, ps);
        }
    }

    /**
     * Binds values to the ? of a statement. Dates are bound as timestamps and keys as their
     * values.
     */
    private static void setParameters(PreparedStatement ps, List<Object> params)
            throws SQLException
    {
        int i = 1;
        for (Object param : params)
        {
            if (param instanceof ObjectKey)
            {
                param = ((ObjectKey) param).getValue();
            }
            if (param != null && param.getClass() == Date.class)
            {
                param = new Timestamp(((Date) param).getTime());
            }
            if (param == null)
            {
                ps.setNull(i++, Types.NULL);
            } else
            {
                ps.setObject(i++, param);
            }
        }
    }

    private static void close(QueryDataSet qds, Statement stmt)
    {
        try
        {
            if (qds != null)
            {
                qds.close();
            }
            if (stmt != null)
            {
                stmt.close();
            }
        } catch (Exception e)
        {
            log.warn("Cannot close a statement: " + e.getMessage());
        }
    }
}
