/*
 * Opens a JDBC connection through DriverManager, retrying a limited number of times when the
 * failure message looks like a dropped or recoverable connection. Any other failure, or a failure
 * on the last attempt, is rethrown to the caller unchanged, so a caller gets either a live
 * connection or an SQLException.
 */
package com.norronix.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class ConnectionUtils
{

    /**
     * Obtain a connection to the database specified by the parameters. The
     * method attempts <code>MAX_CONNECTION_ATTEMPTS</code> number of times to
     * get the connection if the first attempt fails for specific reasons
     * 
     * @param dbUrl
     * @param dbUser
     * @param dbPwd
     * @return connection
     * @throws SQLException
     */
    static public Connection getConnection(String dbUrl, String dbUser,
            String dbPwd) throws SQLException
    {
        // Counts total attempts, not retries: with 4, a recoverable failure can be retried at most
        // three times.
        final int MAX_CONNECTION_ATTEMPTS = 4;

        int attemptNo = 1;

        while (attemptNo <= MAX_CONNECTION_ATTEMPTS)
        {
            try
            {
                Connection con = DriverManager.getConnection(dbUrl, dbUser,
                        dbPwd);
                // Reported only after at least one retry, e.g. success on the third try prints
                // "after 3 attempts".
                if (attemptNo > 1)
                {
                    System.out.println("Connection Successful After "
                            + attemptNo + " attempts");
                }
                return con;
            } catch (SQLException e)
            {
                System.out.println("Connection Attempt Failed : "
                        + e.getMessage());
                // The last attempt rethrows whatever the cause, so the loop ends by return or
                // throw before attemptNo can pass the limit.
                if (attemptNo == MAX_CONNECTION_ATTEMPTS)
                {
                    throw e;
                }
                else if (e.getMessage() != null && (e.getMessage().contains(
                        "No more data to read from socket")
                        || e.getMessage().contains(
                                "Could not retrieve connection info from pool")
                        || e.getMessage()
                                .contains("java.sql.SQLRecoverableException")
                        || e.getMessage().contains(
                                "IO Error: Connection reset")))
                {
                    // Only messages containing one of the fragments above are retried; a null
                    // message or any other text is rethrown at once.
                    attemptNo++;
                    try
                    {
                        // Waits half a second before the next try.
                        Thread.sleep(500);
                    } catch (InterruptedException e1)
                    {
                        // Restores the interrupt flag and gives up with the original SQL exception
                        // instead of retrying.
                        Thread.currentThread().interrupt();
                        throw e;
                    }
                }
                else
                {
                    throw e;
                }
            }
        }
        return null;
    }
}
