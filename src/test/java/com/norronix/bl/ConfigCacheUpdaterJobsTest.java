package com.norronix.bl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.norronix.EngineTestBase;
import com.norronix.app.KKConfiguration;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;

import org.apache.torque.Torque;
import org.junit.jupiter.api.Test;

/**
 * X04: the configuration cache updater thread reloads the cached configuration when the
 * ADMIN_CONFIG_CACHE_CHECK_FLAG row changes, and the web part's context listener stops it.
 */
public class ConfigCacheUpdaterJobsTest extends EngineTestBase
{
    private static final String SECS = "ADMIN_CONFIG_CACHE_CHECK_SECS";

    @Test
    public void reloadsTheCachesWhenTheCheckFlagChanges() throws Exception
    {
        String key = "CCU" + System.nanoTime();
        eng.insertConfigs(sessionId, new KKConfiguration[] { conf(key, "one") });
        eng.setConfigurationValue(sessionId, SECS, "1");
        ServletContextEvent event = new ServletContextEvent((ServletContext) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] { ServletContext.class }, (p, m, a) -> null));
        KKAdminServletContextListener listener = new KKAdminServletContextListener();
        listener.contextInitialized(event);
        AdminConfigCacheUpdater updater = new AdminConfigCacheUpdater(eng);
        try
        {
            assertEquals("one", value(key));
            // Another server changes the row: the cached value stays until the caches reload
            setInDb(key, "two");
            assertEquals("one", value(key));
            updater.start();
            waitFor(key, "two");

            setInDb(key, "three");
            Thread.sleep(2500);
            assertEquals("two", value(key));
            eng.setConfigurationValue(sessionId, "ADMIN_CONFIG_CACHE_CHECK_FLAG", "true");
            waitFor(key, "three");
        } finally
        {
            listener.contextDestroyed(event);
            updater.join(5000);
            eng.removeConfigs(sessionId, new String[] { key });
            eng.setConfigurationValue(sessionId, SECS, "30");
        }
        assertFalse(updater.isAlive());
    }

    private static KKConfiguration conf(String key, String value)
    {
        return new KKConfiguration(key, key, value, "cache test", 1, 0, null, null, null);
    }

    private static String value(String key) throws Exception
    {
        return eng.getConfigurationByKey(sessionId, key).getConfigurationValue();
    }

    private static void waitFor(String key, String expected) throws Exception
    {
        for (int i = 0; i < 50 && !expected.equals(value(key)); i++)
        {
            Thread.sleep(100);
        }
        assertEquals(expected, value(key));
    }

    private static void setInDb(String key, String value) throws Exception
    {
        try (Connection con = Torque.getConnection();
                PreparedStatement ps = con.prepareStatement(
                        "UPDATE configuration SET configuration_value = ? WHERE configuration_key = ?"))
        {
            ps.setString(1, value);
            ps.setString(2, key);
            ps.executeUpdate();
        }
    }
}
