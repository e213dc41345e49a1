/*
 * Reads a SQL script line by line, joins lines into statements that end in a semicolon and
 * executes each one over a single JDBC connection, either from the command line or through the
 * execute overloads. Connection settings come from a properties-file section keyed by store id,
 * and the driver class name decides the database type, which then shapes statement clean-up,
 * skipped lines and which errors are tolerated. Optional version markers in script comments select
 * a window: processing starts after the marker equal to the start version and stops at the first
 * marker above the target version. The database type, printed comment prefix and debug flags are
 * static fields written by a run and read by the helper methods. Every execute overload funnels
 * into the seven-argument version, which returns 0 on success and 1 on any failure.
 */
package com.norronix.db;

import com.konakart.util.PropertiesUtils;
import com.konakart.util.TripleDES;
import com.konakart.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.NoSuchElementException;
import java.util.Scanner;

import org.apache.commons.configuration2.Configuration;

public class ExecuteSQL
{
    /**
     * Printed ahead of every argument error in main; -d and -ud are bare flags, while the other
     * options each take a value.
     */
    private static final String usage =

                                              ("Usage: ExecuteSQL -i input-file                   \n")
                                                      + ("                  -p   properties-file                                      \n")
                                                      + ("                 [-s   storeId]                                             \n")
                                                      + ("                 [-e   input-encoding]                                      \n")
                                                      + ("                 [-v   version (up to and including this KonaKart version)] \n")
                                                      + ("                 [-sv  version (start with this KonaKart version)]          \n")
                                                      + ("                 [-d]  enable debug of the SQL                              \n")
                                                      + ("                 [-ud] enable debug of the utility                          \n");

    /**
     * Store id used when none is given; it selects the connection section of the properties file.
     */
    private static final String DEFAULT_STORE = "store1";

    private static boolean debug = false;

    /**
     * Echoes each line read and the growing statement; only main can set it.
     */
    private static boolean utilityDebug = false;

    /**
     * Set by execute from the driver name and stays -1 until then; oracleForwardSlash reads it
     * directly.
     */
    private static int dbType = -1;

    /**
     * Prefix printed before version-marker comparison results; it does not affect which lines are
     * treated as comments.
     */
    private static String commentString = "--";

    private static final int DB2 = 1;

    private static final int ORACLE = 2;

    private static final int POSTGRE = 3;

    private static final int MSSQL = 4;

    private static final int MYSQL = 5;

    /**
     * Platform default charset name, used when no encoding is passed.
     */
    private static String DEFAULT_FILE_ENCODING = System
            .getProperty("file.encoding");

    private static String inputEncoding = DEFAULT_FILE_ENCODING;

    public static void main(String[] args) throws Exception
    {
        int returnCode = 0;

        String inputFile = null;
        String propsFile = null;
        String storeId = DEFAULT_STORE;
        String kkVersion = null;
        String startkkVersion = null;

        /**
         * Read the command line arguments
         */
        if (args != null && args.length >= 4)
        {
            // At least four arguments are needed because -i and -p each take a value; each
            // value-taking flag consumes the following element through ++a.
            for (int a = 0; a < args.length; a++)
            {
                // Stops a trailing value-taking flag from reading past the array end, e.g. "-i
                // in.sql -p" exits here.
                if (args[a].matches("-(i|p|s|e|v|sv)") && a + 1 >= args.length)
                {
                    System.out.println(usage + "\nMissing value for argument: " + args[a] + "\n");
                    System.exit(1);
                }
                if (args[a].equals("-i"))
                {
                    inputFile = args[++a];
                }
                else if (args[a].equals("-p"))
                {
                    propsFile = args[++a];
                }
                else if (args[a].equals("-s"))
                {
                    storeId = args[++a];
                }
                else if (args[a].equals("-e"))
                {
                    inputEncoding = args[++a];
                }
                else if (args[a].equals("-v"))
                {
                    kkVersion = args[++a];
                }
                else if (args[a].equals("-sv"))
                {
                    startkkVersion = args[++a];
                }
                else if (args[a].equals("-d"))
                {
                    debug = true;
                }
                else if (args[a].equals("-ud"))
                {
                    utilityDebug = true;
                }
                else
                {
                    System.out.println(usage + "\nUnknown argument: " + args[a]
                            + "\n");
                    System.exit(1);
                }
            }

            /**
             * Check for mandatory arguments
             */
            if (inputFile == null)
            {
                System.out.println(usage + "\nNo input file specified\n");
                System.exit(1);
            }
            if (propsFile == null)
            {
                System.out.println(usage + "\nNo properties file specified\n");
                System.exit(1);
            }

            File inFile = new File(inputFile);
            if (!inFile.exists())
            {
                System.out.println(usage + "\nInput file " + inputFile
                        + " could not be found");
                System.exit(1);
            }

            File propFile = new File(propsFile);
            if (!propFile.exists())
            {
                System.out.println(usage + "\nProperties file " + propsFile
                        + " could not be found");
                System.exit(1);
            }

            // main exits with this result, so exit code 0 means every statement ran or was
            // tolerated.
            returnCode = execute(inFile, propFile, storeId, kkVersion, debug,
                    inputEncoding, startkkVersion);

            System.exit(returnCode);
        }
        else
        {
            System.out.println("Encoding = "
                    + System.getProperty("file.encoding"));
            System.out.println(usage
                    + "\nIllegal or insufficient arguments\n");
            System.exit(1);
        }
    }

    /**
     * Validates both paths and returns 1, like the other failures, instead of exiting the process.
     */
    public static int execute(String inFileName, String propFileName)
    {
        File sqlFile = new File(inFileName);
        if (!sqlFile.exists())
        {
            System.out.println("SQL file " + inFileName + " could not be found");
            return 1;
        }

        File propsFile = new File(propFileName);
        if (!propsFile.exists())
        {
            System.out.println("Properties file " + propFileName
                    + " could not be found");
            return 1;
        }
        return execute(sqlFile, propsFile);
    }

    public static int execute(File inFile, File propFile)
    {
        return execute(inFile, propFile, DEFAULT_STORE);
    }

    /**
     * The overloads chain: this one goes through debug false, then no target version, then the
     * platform encoding, then no start version.
     */
    public static int execute(File inFile, File propFile, String storeId)
    {
        return execute(inFile, propFile, storeId, false);
    }

    /**
     * No start version means the script runs from its first line, up to any version cut-off.
     */
    public static int execute(File inFile, File propFile, String storeId,
            String kkVer, String encoding)
    {
        String startVersion = null;
        return execute(inFile, propFile, storeId, kkVer, false, encoding,
                startVersion);
    }

    public static int execute(File inFile, File propFile, String storeId,
            String kkVer, String encoding, String startVersion)
    {
        return execute(inFile, propFile, storeId, kkVer, false, encoding,
                startVersion);
    }

    public static int execute(File inFile, File propFile, String storeId,
            boolean debugFlag)
    {
        return execute(inFile, propFile, storeId, null, debugFlag);
    }

    public static int execute(File inFile, File propFile, String storeId,
            String kkVer, boolean debugFlag)
    {
        return execute(inFile, propFile, storeId, kkVer, debugFlag,
                DEFAULT_FILE_ENCODING);
    }

    public static int execute(File inFile, File propFile, String storeId,
            String kkVer, boolean debugFlag, String encoding)
    {
        String startVersion = null;
        return execute(inFile, propFile, storeId, kkVer, debugFlag, encoding,
                startVersion);
    }

    /**
     * Reads the configuration, detects the database type, connects, streams and executes the
     * script, and prints a success or failure footer. Returns 1 when configuration, driver
     * loading, connection or a statement with a non-tolerated error fails, and 0 otherwise.
     */
    public static int execute(File inFile, File propFile, String storeId,
            String kkVer, boolean debugFlag, String encoding,
            String startVersion)
    {
        // Overwrites the static flag, so a later call with false turns off debug output set by an
        // earlier call.
        debug = debugFlag;

        /**
         * Parse the properties file
         */
        Configuration conf;
        try
        {
            conf = PropertiesUtils.getConfiguration(propFile);
        } catch (Exception e)
        {
            System.out.println("Problem parsing the configuration file: "
                    + propFile.getAbsolutePath() + " - \n" + e.getMessage());
            return 1;
        }

        /**
         * Make sure the configuration object isn't empty.
         */
        if (conf.isEmpty())
        {
            System.out.println("The configuration file: "
                    + propFile.getAbsolutePath() + " does not seem to be valid");
            return 1;
        }

        String dbUser = null;
        String dbPwd = null;
        String dbDriver = null;
        String dbUrl = null;

        // For store1 this reads torque.dsfactory.store1.connection.user, .password, .driver and
        // .url.
        String torqueSection = "torque.dsfactory." + storeId + ".connection";
        Configuration dbConf = conf.subset(torqueSection);
        if (dbConf == null || dbConf.isEmpty())
        {
            System.out
                    .println("The databse connection ("
                            + torqueSection
                            + ") section in the properties file is missing. You must add at least one property to resolve this problem. e.g. konakart.session.expirationMinutes=30");
            return 1;
        }
        else
        {
            dbUser = dbConf.getString("user");
            dbPwd = dbConf.getString("password");
            dbDriver = dbConf.getString("driver");
            dbUrl = dbConf.getString("url");

            // Check whether we need to decrypt the password
            if (dbConf.containsKey("password.key"))
            {
                String encKey = dbConf.getString("password.key");
                try
                {
                    // If decryption throws, the stack trace is printed and the password is used as
                    // read from the file.
                    dbPwd = TripleDES.decrypt(encKey, dbPwd);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

        }

        // The driver class name is matched by case-sensitive substring in this order and the first
        // match wins; only MySQL uses "#" as the printed comment prefix.
        if (dbDriver.contains("DB2"))
        {
            dbType = DB2;
            commentString = "--";
        }
        else if (dbDriver.contains("Oracle"))
        {
            dbType = ORACLE;
            commentString = "--";
        }
        else if (dbDriver.contains("postgre"))
        {
            dbType = POSTGRE;
            commentString = "--";
        }
        else if (dbDriver.contains("mysql"))
        {
            dbType = MYSQL;
            commentString = "#";
        }
        else if (dbDriver.contains("sqlserver")
                || dbDriver.contains("net.sourceforge.jtds"))
        {
            dbType = MSSQL;
            commentString = "--";
        }
        else
        {
            System.out.println("Could not deduce DB Type from driver "
                    + dbDriver);
            return 1;
        }

        if (debug)
        {
            System.out.println("Connection Parameters for " + storeId
                    + ": \n\tUser       = " + dbUser + "\n\tPassword   = "
                    + Utils.obfuscateString(dbPwd) + "\n\tDriver     = "
                    + dbDriver + "\n\tUrl        = " + dbUrl + "\n\tDBType     = "
                    + dbType);
        }

        /**
         * Open the input file, connect to the database and execute the SQL
         */
        String myLine;
        String multiLine;
        FileInputStream fr;
        Scanner br;
        int lineNum;
        Connection con = null;
        Statement stmt = null;

        try
        {
            // Loads the driver class before connecting; a missing class ends the run with 1 before
            // the script is opened.
            Class.forName(dbDriver);

            multiLine = null;

            fr = null;
            br = null;
        } catch (ClassNotFoundException e)
        {
            System.out.print("ClassNotFoundException: " + e.getMessage());
            return 1;
        }

        // Counts every line read, skipped ones included, and is reported when a statement fails.
        lineNum = 0;

        try
        {
            /**
             * Connect to the DB - Try to connect more than one time if the
             * connection fails in specific ways
             */
            con = ConnectionUtils.getConnection(dbUrl, dbUser,
                    dbPwd);
            if (debug)
            {
                System.out.println("DB Connection successful");
            }

            // One Statement object is reused for every statement in the script.
            stmt = con.createStatement();

            // With no start version every line is eligible from the top; otherwise lines are
            // skipped until the matching marker.
            boolean startReached = false;

            if (startVersion == null)
            {
                startReached = true;
            }

            fr = new FileInputStream(inFile);
            br = new Scanner(fr, encoding);

            // A line starting with exit, quit or bye ends the script like end of file, and the run
            // still counts as successful.
            while (((myLine = getNextLine(br)) != null) && !theEnd(myLine))
            {
                if (utilityDebug)
                {
                    System.out.println("Read> " + myLine);
                }

                lineNum++;

                // The matching marker line itself is consumed, so processing resumes on the next
                // line.
                if (!startReached && kkStartVersionMarker(myLine, startVersion))
                {
                    if (utilityDebug)
                    {
                        System.out.println("Start Reached!");
                    }
                    startReached = true;
                    continue;
                }

                /**
                 * If we have reached the start version of the KonaKart SQL
                 */
                if (startReached)
                {
                    /**
                     * Defensive processing has reached the end
                     */
                    if (kkHigherVersionMarker(myLine, kkVer))
                    {
                        // A marker above the target version ends reading; statements already
                        // executed stay executed and the run reports success.
                        break;
                    }

                    // The && binds tighter than the ||, so a leading byte-order mark is skipped
                    // only on the first line read.
                    if (commentLine(myLine) || emptyLine(myLine)
                            || nonSql(myLine) || aBOM(myLine) && lineNum == 1)
                    {
                        continue;
                    }

                    if (oracleForwardSlash(myLine))
                    {
                        continue;
                    }

                    // Lines are joined with single spaces until one ends with ";", so a statement
                    // may span many lines.
                    if (multiLine == null)
                    {
                        multiLine = myLine;
                    }
                    else
                    {
                        multiLine += " " + myLine;
                    }

                    if (utilityDebug)
                    {
                        System.out.println("Multiline = " + multiLine);
                    }

                    // Only the end of the current line is tested, so a ";" inside a line does not
                    // split statements.
                    if (myLine.endsWith(";"))
                    {
                        if ((dbType == DB2) || (dbType == MSSQL)
                                || (dbType == ORACLE))
                        {
                            /*
                             * With DB2, MSSQL and ORACLE, we need to
                             * remove the trailing ;
                             */
                            multiLine = removeFinalString(multiLine, ";");
                        }

                        // For Oracle, "BEGIN x; END;" loses its final ";" above and gets it back
                        // here because it ends in "end", while "DROP TABLE t;" stays without it.
                        if ((dbType == ORACLE) && (multiLine != null))
                        {
                            /*
                             * With ORACLE we need to append a final ; after
                             * an "end"
                             */
                            if (multiLine.toLowerCase().endsWith("end"))
                            {
                                multiLine += ";";
                            }
                        }

                        if (debug)
                        {
                            System.out.println(multiLine);
                        }

                        try
                        {
                            // Statements starting with select, in any case, run as queries and
                            // each row is printed on one line as column: value pairs; everything
                            // else goes through executeUpdate.
                            if (multiLine.toLowerCase().startsWith("select"))
                            {
                                ResultSet rSet = stmt.executeQuery(multiLine);
                                ResultSetMetaData meta = rSet.getMetaData();
                                int colmax = meta.getColumnCount();
                                int i = 0;
                                Object o = null;

                                // The loop's update part prints the newline that ends each row.
                                for (; rSet.next(); System.out.println())
                                {
                                    for (i = 0; i < colmax; ++i)
                                    {
                                        o = rSet.getObject(i + 1);
                                        if (o == null)
                                        {
                                            System.out.print(meta
                                                    .getColumnName(i + 1)
                                                    + ": null ");
                                        }
                                        else
                                        {
                                            System.out.print(meta
                                                    .getColumnName(i + 1)
                                                    + ": " + o.toString()
                                                    + " ");
                                        }
                                    }

                                }
                            }
                            else
                            {
                                stmt.executeUpdate(multiLine);

                            }
                        } catch (SQLException e)
                        {
                            // Tolerated errors fall through, so the statement is cleared and the
                            // script continues with the next one.
                            if (!nonCriticalError(e, dbType))
                            {
                                // The error is not acceptable
                                throw e;
                            }
                        }
                        // Cleared only after a statement has run or been tolerated; on a fatal
                        // error the pending SQL stays here for the error report.
                        multiLine = null;
                    }
                }
            }

            stmt.close();
            con.close();

        } catch (SQLException e)
        {
            SQLException ex = e;
            {
                // Names the count of lines read and the pending SQL, then walks the chained
                // exceptions via getNextException and prints state and code for each.
                System.err.println("Line " + lineNum + ") ==> " + "SQLException: ");
                System.err.println("SQL: " + multiLine);

                while (ex != null)
                {
                    System.out.println("Message:   " + ex.getMessage());
                    System.out.println("SQLState:  " + ex.getSQLState());
                    System.out.println("ErrorCode: " + ex.getErrorCode());
                    ex = ex.getNextException();
                }
                printSQLFailed();
                return 1;
            }
        } catch (Exception ex)
        {
            // Any other failure, such as an unreadable input file or an encoding name the Scanner
            // rejects, ends the run with 1.
            System.err.println("==> " + "Exception executing SQL: ");
            System.err.println("SQL: " + multiLine);
            System.out.println("Message:   " + ex.getMessage());

            printSQLFailed();
            return 1;
        } finally
        {
            // Repeated closing here releases resources on every exit path; failures while closing
            // are ignored.
            try
            {
                if (br != null)
                {
                    br.close();
                }
                if (fr != null)
                {
                    fr.close();
                }
            } catch (IOException e)
            {
            }
            try
            {
                if (stmt != null)
                {
                    stmt.close();
                }
                if (con != null)
                {
                    con.close();
                }
            } catch (SQLException e)
            {
            }
        }

        System.out.println("");
        System.out.println("_____________________________________________________________");
        System.out.println("SQL executed successfully");
        return 0;
    }

    /**
     * Returns true only for the listed SQLState and vendor-code pairs of the given database type;
     * these errors are swallowed so the script goes on, and any other error stops the run.
     */
    private static boolean nonCriticalError(SQLException e, int dbType)
    {
        String sqlstate = e.getSQLState();
        int sqlcode = e.getErrorCode();
        if (dbType == DB2)
        {
            if (sqlstate.equals("42704") && (sqlcode == -204))
            {
                return true;
            }
            else if (sqlstate.equals("42710") && (sqlcode == -601))
            {
                return true;
            }
        }
        else if (dbType == MYSQL)
        {
            if (sqlstate.equals("42000") && (sqlcode == 1061))
            {
                return true;
            }
        }
        else if (dbType == MSSQL)
        {
            if ((sqlstate.equals("42S02") && (sqlcode == 3701))
                    || (sqlstate.equals("S0005") && (sqlcode == 3701))
                    || (sqlstate.equals("S0007") && (sqlcode == 3701)))
            {
                return true;
            }
            else if (sqlstate.equals("42S11") && (sqlcode == 1913))
            {
                return true;
            }
        }
        else if (dbType == ORACLE)
        {
            if ((sqlstate.equals("42000") && ((sqlcode == 942) || // 942 ORA-00942:
                    // table or
                    // view does
                    // not exist
                    (sqlcode == 2289) || // 2289 ORA-02289: sequence does not
                    // exist
                    (sqlcode == 2248)))) // 2248 ORA-02248: invalid option for
                                         // ALTER SESSION
            {
                return true;
            }
        }
        else if (dbType == POSTGRE)
        {
            if ((sqlstate.equals("42P07") && (sqlcode == 0)))
            {
                return true;
            }
        }
        return false;
    }

    // Stop processing on this string
    private static boolean theEnd(String line)
    {
        // Matched as case-sensitive prefixes, so any line beginning with these letters ends
        // reading.
        if (line.startsWith("exit") || line.startsWith("quit")
                || line.startsWith("bye"))
        {
            return true;
        }
        return false;
    }

    private static boolean commentLine(String line)
    {
        // Both "--" and "#" lines are skipped whatever the database type.
        if (line.startsWith("--") || line.startsWith("#"))
        {
            return true;
        }
        return false;
    }

    private static boolean aBOM(String line)
    {
        if (line.startsWith("\uFEFF"))
        {
            return true;
        }
        return false;
    }

    private static boolean emptyLine(String line)
    {
        // Lines with at most one non-blank character count as empty unless that character is a
        // parenthesis, e.g. a ")" closing a multi-line definition is kept while a lone "x" is
        // dropped.
        if (line.trim().length() > 1)
        {
            return false;
        }
        else
        {
            if (line.trim().contains("(") || line.trim().contains(")"))
            {
                return false;
            }
            else
            {
                return true;
            }
        }
    }

    private static boolean kkStartVersionMarker(String line, String kkVer)
    {
        // Without a start version no line counts as a start marker.
        if (kkVer == null)
        {
            return false;
        }

        String versionInFile = null;

        if (line.startsWith("# v") && line.length() >= 10)
        {
            versionInFile = line.substring(3, 10);
        }
        else if (line.startsWith("-- v") && line.length() >= 11)
        {
            versionInFile = line.substring(4, 11);
        }

        if (versionInFile == null)
        {
            return false;
        }

        int sqlVer = 0;
        int inpVer = 0;

        try
        {
            // Strip out the periods
            versionInFile = versionInFile.replaceAll("\\.", "");
            sqlVer = Integer.parseInt(versionInFile);

            // Strip out the periods in input version
            String inputVersion = kkVer.replaceAll("\\.", "");
            inpVer = Integer.parseInt(inputVersion);
        } catch (NumberFormatException e)
        {
            // we just ignore the error and don't assume it is a version marker
            return false;
        }

        // This must be a version marker with the minor version which is at
        // least v1.00.000 - this is defensive error recovery because we don't
        // want to assume users won't make mistakes
        if (sqlVer < 1000)
        {
            return false;
        }

        // Equality decides the start; every marker seen before the start is also logged with its
        // result.
        if (sqlVer == inpVer)
        {
            System.out.println(commentString + " '" + versionInFile + "' == '"
                    + kkVer + "'  TRUE");
            return true;
        }

        System.out.println(commentString + " '" + versionInFile + "' != '"
                + kkVer + "'  FALSE");

        return false;
    }

    private static boolean kkHigherVersionMarker(String line, String kkVer)
    {
        // Without a target version no marker stops reading.
        if (kkVer == null)
        {
            return false;
        }

        String versionInFile = null;

        if (line.startsWith("# v") && line.length() >= 10)
        {
            versionInFile = line.substring(3, 10);
        }
        else if (line.startsWith("-- v") && line.length() >= 11)
        {
            versionInFile = line.substring(4, 11);
        }

        if (versionInFile == null)
        {
            return false;
        }

        int sqlVer = 0;
        int inpVer = 0;

        try
        {
            // Strip out the periods
            versionInFile = versionInFile.replaceAll("\\.", "");
            sqlVer = Integer.parseInt(versionInFile);

            // Strip out the periods in input version
            String inputVersion = kkVer.replaceAll("\\.", "");
            inpVer = Integer.parseInt(inputVersion);
        } catch (NumberFormatException e)
        {
            // we just ignore the error and don't assume it is a version marker
            return false;
        }

        // This must be a version marker with the minor version which is at
        // least v1.00.000 - this is defensive error recovery because we don't
        // want to assume users won't make mistakes
        if (sqlVer < 1000)
        {
            return false;
        }

        if (sqlVer > inpVer)
        {
            System.out.println(commentString + " '" + versionInFile + "' > '"
                    + kkVer + "'  TRUE");
            return true;
        }

        System.out.println(commentString + " '" + versionInFile + "' > '"
                + kkVer + "'  FALSE");

        return false;
    }

    private static String removeFinalString(String line, String ch)
    {
        // Drops exactly one trailing character, matching the one-character ";" passed in.
        if (line.endsWith(ch))
        {
            return line.substring(0, line.length() - 1);
        }
        else
        {
            return line;
        }
    }

    private static boolean nonSql(String line)
    {
        // Lines beginning "set echo on" or "set escape " are skipped instead of being sent to the
        // database.
        if (line.startsWith("set echo on") || line.startsWith("set escape "))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    private static boolean oracleForwardSlash(String line)
    {
        // Only for Oracle, any line starting with "/" is skipped.
        if (dbType == ORACLE && line.startsWith("/"))
        {
            return true;
        }
        return false;
    }

    /**
     * @param br
     * @return string
     */
    private static String getNextLine(Scanner br)
    {
        String line;
        try
        {
            // Scanner signals end of input by throwing NoSuchElementException, which is turned
            // into null for the read loop.
            line = br.nextLine();
            if (line != null)
            {
                line = Utils.trimTrailing(line);
            }
            return line;
        } catch (NoSuchElementException nse)
        {
            // Ignore - means that there are no more lines
        }
        return null;
    }

    private static void printSQLFailed()
    {
        // Shared footer for both failure paths in execute.
        System.out.println("_____________________________________________________________");
        System.out.println("SQL execution failed.");
        System.out.println("Please correct the errors before running KonaKart.");
        System.out
                .println("Check the KonaKart User Guide and in the KonaKart Forum for help.");
    }
}
