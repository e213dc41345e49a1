/*
 * Tests engine-level calls: the database check, version and property lookups, store time, custom
 * hooks, and readFromUrl. readFromUrl is tested against an in-process JDK HttpServer on a free
 * port. testDBWithWrongUrlIsNotConnected shuts Torque down so a second engine can start it from a
 * copy of the properties with a bad connection URL. It then shuts Torque down again and builds an
 * engine from the normal config, so later tests find a working database.
 */
package com.norronix.bl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norronix.EngineTestBase;
import com.norronix.app.AdminEngineConfig;
import com.norronix.app.KKAdminException;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.torque.Torque;
import org.junit.jupiter.api.Test;

/**
 * Engine information, extension hooks and reading a URL from a local HTTP server.
 */
public class EngineInfoJobsTest extends EngineTestBase
{
    @Test
    public void engineInfo() throws Exception
    {
        assertTrue(eng.testDB(null).isConnected());
        eng.logMsg(4, "EngineInfoJobsTest logs through the engine");
        assertEquals("1.0.0.0", eng.getNorroNixVersion());
        // Values are looked up by properties file name and key.
        assertEquals("3", eng.getKonakartPropertyValue(sessionId, "konakart", "login.attempts"));
        assertEquals("store1", eng.getKonakartPropertyValue(sessionId, "torque", "database.default"));
        // A missing key gives null. An unknown file name or an unknown session throws.
        assertNull(eng.getKonakartPropertyValue(sessionId, "konakart", "no.such.property"));
        assertThrows(KKAdminException.class, () -> eng.getKonakartPropertyValue(sessionId, "nosuch", "x"));
        assertThrows(KKAdminException.class,
                () -> eng.getKonakartPropertyValue("Anosuchsession", "konakart", "login.attempts"));
        // The store time must be within a minute of the local clock.
        assertTrue(Math.abs(eng.getStoreTime().getTimeInMillis() - System.currentTimeMillis()) < 60000);
    }

    /**
     * Torque is one per JVM: the second engine config's wrong database is only used when Torque
     * starts again from it, so the test restarts Torque and then restores it.
     */
    @Test
    public void testDBWithWrongUrlIsNotConnected() throws Exception
    {
        Path props = Files.createTempFile("norronix-wrong-db", ".properties");
        String wrongUrl = "connection.url = jdbc:mysql://localhost:3306/norronix_no_such_db";
        // The regex replaces the connection.url line in a copy of the test properties. The
        // original file is left as it was.
        Files.writeString(props, Files.readString(Path.of("src/test/resources/norronix.properties"))
                .replaceAll("connection\\.url = .*", wrongUrl));
        AdminEngineConfig conf = newEngConf();
        conf.setPropertiesFileName(props.toString());
        // Without this shutdown, the new engine would keep using the running Torque and reach the
        // real database.
        Torque.shutdown();
        try
        {
            assertFalse(new KKAdmin(conf).testDB(null).isConnected());
        } finally
        {
            // Restarting Torque from the normal config restores the database for the tests that
            // follow.
            Torque.shutdown();
            new KKAdmin(newEngConf());
            Files.delete(props);
        }
        // Confirms the shared engine is connected again.
        assertTrue(eng.testDB(null).isConnected());
    }

    @Test
    public void hooksAsCoded() throws Exception
    {
        // Both hooks return null. customSecure still checks the session.
        assertNull(eng.custom("a", "b"));
        assertNull(eng.customSecure(sessionId, "a", "b"));
        assertThrows(KKAdminException.class, () -> eng.customSecure("Anosuchsession", "a", "b"));
        // A null product list is accepted, and so is an endpoint URL that is never contacted.
        eng.publishProducts(sessionId, null);
        eng.setEndpoint("http://localhost/none");
    }

    @Test
    public void readFromUrl() throws Exception
    {
        // Port 0 lets the system pick a free port, which is read back when the base URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        for (String path : new String[] { "/news", "/version" })
        {
            // Each handler captures its own path, so the body names the path that was requested.
            server.createContext(path, ex -> {
                byte[] body = ("Text of " + path + "\n").getBytes(StandardCharsets.UTF_8);
                // The content length is the exact body length, so the client reads the whole body.
                ex.sendResponseHeaders(200, body.length);
                ex.getResponseBody().write(body);
                ex.close();
            });
        }
        server.createContext("/lines", ex -> {
            byte[] body = "One\nTwo\n".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try
        {
            String base = "http://localhost:" + server.getAddress().getPort();
            // The trailing newline of the response is dropped.
            assertEquals("Text of /news", eng.readFromUrl(sessionId, base + "/news"));
            assertEquals("Text of /version", eng.readFromUrl(sessionId, base + "/version"));
            // the lines of a longer text keep the break between them
            assertEquals("One\nTwo", eng.readFromUrl(sessionId, base + "/lines"));
            // A path with no handler, and an empty URL, both throw.
            assertThrows(KKAdminException.class, () -> eng.readFromUrl(sessionId, base + "/missing"));
            assertThrows(KKAdminException.class, () -> eng.readFromUrl(sessionId, ""));
        } finally
        {
            // stop(0) closes the server at once, even when an assertion failed.
            server.stop(0);
        }
    }
}
