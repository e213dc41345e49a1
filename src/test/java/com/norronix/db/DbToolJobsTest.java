/*
 * Runs two database tools against the database described by
 * src/test/resources/norronix.properties. TestDbConnection runs in a separate JVM through
 * assertRun and is judged by its exit status and printed text. ExecuteSQL is called in process;
 * its return code and, through ids, the rows left in the table are checked. The script test
 * creates, fills and finally drops a table whose name carries System.nanoTime, so that separate
 * runs do not collide.
 */
package com.norronix.db;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.konakart.util.TripleDES;
import com.norronix.EngineTestBase;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.torque.Torque;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * TestDbConnection and ExecuteSQL on the test database.
 */
public class DbToolJobsTest extends EngineTestBase
{
    private static final File PROPS = new File("src/test/resources/norronix.properties");

    /**
     * A server URL with no database name; the argument-based runs connect as root, and an empty
     * password is expected to succeed.
     */
    private static final String URL = "jdbc:mysql://localhost:3306/";

    @TempDir
    File dir;

    @Test
    public void testDbConnectionFromPropertiesAndArguments() throws Exception
    {
        assertRun(0, "Database Connection Test Successful", "-prop", PROPS.getPath(), "-s", "store1");
        // A store id with no section in the properties file exits with status 1.
        assertRun(1, "section in the properties file is missing", "-prop", PROPS.getPath(), "-s", "nostore");
        assertRun(0, "Database Connection Test Successful", "-url", URL, "-driver",
                "com.mysql.cj.jdbc.Driver", "-u", "root", "-p", "");
        assertRun(1, "Database Connection Test Failed", "-url", URL, "-driver", "com.mysql.cj.jdbc.Driver",
                "-u", "root", "-p", "wrong");

        // A password.key decrypts the stored password
        String key = TripleDES.generateEncodedKey();
        // The section id "s" matches the -s argument. The password is "wrong" encrypted under the
        // generated key, so "Access denied" shows that it was decrypted and sent.
        File props = new File(dir, "enc.properties");
        Files.writeString(props.toPath(), "torque.dsfactory.s.connection.driver = com.mysql.cj.jdbc.Driver\n"
                + "torque.dsfactory.s.connection.url = " + URL + "\n"
                + "torque.dsfactory.s.connection.user = root\n"
                + "torque.dsfactory.s.connection.password = " + TripleDES.encrypt(key, "wrong") + "\n"
                + "torque.dsfactory.s.connection.password.key = " + key + "\n");
        assertRun(1, "Access denied", "-prop", props.getPath(), "-s", "s");
    }

    @Test
    public void executeSqlRunsAScriptAndStopsAtAFailingStatement() throws Exception
    {
        String t = "tool_t" + System.nanoTime();
        // Statements may span lines and end at a semicolon, and lines starting with # are
        // comments. The repeated CREATE INDEX is expected not to stop the run, since row 1 is
        // inserted after it. The run stops at the insert into a missing table, so row 3 is never
        // added.
        File sql = script("fail.sql", "# a comment", "CREATE TABLE " + t + " (id int,", "  name varchar(8));",
                "CREATE INDEX i_" + t + " ON " + t + " (id);", "CREATE INDEX i_" + t + " ON " + t + " (id);",
                "INSERT INTO " + t + " VALUES (1, 'one');", "SELECT * FROM " + t + ";",
                "INSERT INTO no_such_table VALUES (2);", "INSERT INTO " + t + " VALUES (3, 'three');");
        // Status 1 marks the failed run, leaving only row 1.
        assertEquals(1, ExecuteSQL.execute(sql, PROPS));
        assertEquals("[1]", ids(t));

        // -v stops after the given version, -sv starts after its marker
        File ver = script("ver.sql", "INSERT INTO " + t + " VALUES (10, 'a');", "# v1.0.0.1",
                "INSERT INTO " + t + " VALUES (11, 'b');", "# v1.0.0.2", "INSERT INTO " + t + " VALUES (12, 'c');");
        assertEquals(0, ExecuteSQL.execute(ver, PROPS, "store1", "1.0.0.1", "UTF-8", null));
        assertEquals("[1, 10, 11]", ids(t));
        assertEquals(0, ExecuteSQL.execute(ver, PROPS, "store1", null, "UTF-8", "1.0.0.2"));
        assertEquals("[1, 10, 11, 12]", ids(t));

        assertEquals(0, ExecuteSQL.execute(script("drop.sql", "DROP TABLE " + t + ";"), PROPS));
        // With store "nostore" the script is expected to fail with status 1.
        assertEquals(1, ExecuteSQL.execute(sql, PROPS, "nostore"));
    }

    private File script(String name, String... lines) throws Exception
    {
        File f = new File(dir, name);
        Files.write(f.toPath(), Arrays.asList(lines));
        return f;
    }

    /**
     * Reads the id column in ascending order through a Torque connection and returns it as List
     * text, e.g. "[1, 10, 11]", for string comparison.
     */
    private static String ids(String table) throws Exception
    {
        List<Integer> ids = new ArrayList<Integer>();
        try (Connection con = Torque.getConnection();
                Statement st = con.createStatement();
                ResultSet rs = st.executeQuery("SELECT id FROM " + table + " ORDER BY id"))
        {
            while (rs.next())
            {
                ids.add(rs.getInt(1));
            }
        }
        return ids.toString();
    }

    /**
     * Runs TestDbConnection as its command does (it ends with System.exit) and checks its exit
     * status and output.
     */
    private static void assertRun(int status, String text, String... args) throws Exception
    {
        // The child process runs the same java binary and class path as the test, with
        // TestDbConnection as main class, followed by args.
        List<String> cmd = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), TestDbConnection.class.getName()));
        cmd.addAll(Arrays.asList(args));
        // Standard error is merged into the output stream, and all of it is read before waitFor,
        // so the output cannot fill its pipe and block the child.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        // The captured output is the failure message, so a wrong status shows what the tool
        // printed.
        assertEquals(status, p.waitFor(), out);
        assertTrue(out.contains(text), out);
    }
}
