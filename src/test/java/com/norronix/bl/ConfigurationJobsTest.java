package com.norronix.bl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norronix.EngineTestBase;
import com.norronix.app.AdminConfigData;
import com.norronix.app.AdminConfigurationGroup;
import com.norronix.app.KKAdminException;
import com.norronix.app.KKConfiguration;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Arrays;

import org.apache.torque.Torque;
import org.junit.jupiter.api.Test;

/**
 * Configuration settings and config data entries.
 */
public class ConfigurationJobsTest extends EngineTestBase
{
    private static final int GROUP = 21;

    private static KKConfiguration conf(String key, String value, int statusId)
    {
        KKConfiguration c = new KKConfiguration("Title " + key, key, value, "Desc " + key, GROUP, 90, null,
                null, null);
        c.setStatusId(statusId);
        return c;
    }

    private static String value(String key) throws Exception
    {
        KKConfiguration c = eng.getConfigurationByKey(sessionId, key);
        return c == null ? null : c.getConfigurationValue();
    }

    @Test
    public void readAndSetConfigurationValues() throws Exception
    {
        String[] info = eng.getConfigurationInfo(sessionId, new String[] { "SMTP_SERVER", "NO_SUCH_KEY" });
        assertArrayEquals(new String[] { "SMTP_SERVER", "localhost", "NO_SUCH_KEY", null }, info);
        assertTrue(Arrays.stream(eng.getAllConfigurations(sessionId))
                .anyMatch(c -> c.getConfigurationKey().equals("STORE_NAME")));
        assertTrue(Arrays.stream(eng.getAllConfigurationGroups(sessionId)).anyMatch(g -> g.getId() == 12));
        assertEquals(12, eng.getConfigurationGroupsByTitle(sessionId, "E-Mail Options")[0].getId());
        assertTrue(Arrays.stream(eng.getConfigurationsByGroup(sessionId, 12))
                .anyMatch(c -> c.getConfigurationKey().equals("SMTP_PORT")));
        assertEquals(0, eng.getConfigurationsByGroup(sessionId, -99).length);

        String key = "J15_SET_" + System.nanoTime();
        eng.insertConfigs(sessionId, new KKConfiguration[] { conf(key, "a", 0), conf(key + "_2", "b", 0) });
        assertEquals("a", value(key));
        assertTrue(eng.setConfigurationValue(sessionId, key, "changed"));
        assertEquals("changed", value(key));
        assertFalse(eng.setConfigurationValue(sessionId, key + "_UNKNOWN", "x"));
        assertNull(eng.getConfigurationByKey(sessionId, key + "_UNKNOWN"));
        eng.removeConfigs(sessionId, new String[] { key, key + "_2" });
        assertNull(eng.getConfigurationByKey(sessionId, key));
        assertNull(eng.getConfigurationByKey(sessionId, key + "_2"));
    }

    @Test
    public void insertAndUpdateConfigurationsAndGroups() throws Exception
    {
        String title = "group " + System.nanoTime();
        AdminConfigurationGroup group = new AdminConfigurationGroup();
        group.setTitle(title);
        group.setDescription("first");
        group.setVisisble(true);
        int groupId = eng.insertConfigurationGroup(sessionId, group);
        group.setDescription("second");
        group.setVisisble(false);
        eng.updateConfigurationGroup(sessionId, group);
        AdminConfigurationGroup read = eng.getConfigurationGroupsByTitle(sessionId, title)[0];
        assertEquals(groupId, read.getId());
        assertEquals("second", read.getDescription());
        assertFalse(read.isVisisble());

        String key = "J15_INS_" + System.nanoTime();
        KKConfiguration c = conf(key, "one", 0);
        c.setConfigurationGroupId(groupId);
        int id = eng.insertConfiguration(sessionId, c);
        assertEquals(id, eng.getConfigurationByKey(sessionId, key).getConfigurationId());
        assertEquals("one", eng.getConfigurationsByGroup(sessionId, groupId)[0].getConfigurationValue());

        // A new object with the same key: the cached copy must be dropped
        KKConfiguration upd = conf(key, "two", 0);
        upd.setConfigurationGroupId(groupId);
        eng.updateConfiguration(sessionId, upd);
        assertEquals("two", value(key));
        eng.removeConfigs(sessionId, new String[] { key });

        AdminConfigurationGroup noTitle = new AdminConfigurationGroup();
        noTitle.setDescription("d");
        assertThrows(KKAdminException.class, () -> eng.insertConfigurationGroup(sessionId, noTitle));
        assertThrows(KKAdminException.class, () -> eng.insertConfiguration(sessionId, conf("", "v", 0)));
        assertThrows(KKAdminException.class, () -> eng.updateConfiguration(sessionId, conf(key, "v", 0)));
        AdminConfigurationGroup unknown = new AdminConfigurationGroup();
        unknown.setTitle(title + " unknown");
        assertThrows(KKAdminException.class, () -> eng.updateConfigurationGroup(sessionId, unknown));
    }

    @Test
    public void saveConfigsDeletesInsertsAndUpdates() throws Exception
    {
        String key = "J15_SAVE_" + System.nanoTime();
        eng.insertConfigs(sessionId,
                new KKConfiguration[] { conf(key + "_DEL", "d", 0), conf(key + "_UPD", "u", 0), conf(key + "_KEEP", "k", 0) });
        KKConfiguration[] orig = eng.getConfigurationsByGroup(sessionId, GROUP);
        KKConfiguration[] edited = eng.getConfigurationsByGroup(sessionId, GROUP);
        for (KKConfiguration c : edited)
        {
            if (c.getConfigurationKey().equals(key + "_DEL"))
            {
                c.setStatusId(3);
            } else if (c.getConfigurationKey().equals(key + "_UPD"))
            {
                c.setConfigurationValue("u2");
            }
        }
        KKConfiguration[] configs = Arrays.copyOf(edited, edited.length + 1);
        configs[edited.length] = conf(key + "_NEW", "n", 2);

        eng.saveConfigs(sessionId, configs, orig);

        assertNull(value(key + "_DEL"));
        assertEquals("u2", value(key + "_UPD"));
        assertEquals("k", value(key + "_KEEP"));
        assertEquals("n", value(key + "_NEW"));
        eng.removeConfigs(sessionId, new String[] { key + "_UPD", key + "_KEEP", key + "_NEW" });
    }

    @Test
    public void updateCachedConfigurationsReadsChangesMadeElsewhere() throws Exception
    {
        String key = "J15_CACHE_" + System.nanoTime();
        eng.insertConfigs(sessionId, new KKConfiguration[] { conf(key, "cached", 0) });
        assertEquals("cached", value(key));
        try (Connection con = Torque.getConnection();
                PreparedStatement ps = con.prepareStatement(
                        "UPDATE configuration SET configuration_value = ? WHERE configuration_key = ?"))
        {
            ps.setString(1, "fresh");
            ps.setString(2, key);
            ps.executeUpdate();
        }
        eng.updateCachedConfigurations(sessionId);
        assertEquals("fresh", value(key));
        eng.removeConfigs(sessionId, new String[] { key });
    }

    @Test
    public void configDataEntries() throws Exception
    {
        String key = "J16_" + System.nanoTime();
        AdminConfigData first = new AdminConfigData();
        first.setKey(key);
        first.setValue("v1");
        AdminConfigData second = new AdminConfigData();
        second.setKey(key);
        second.setValue("v2");
        int[] ids = eng.insertConfigData(sessionId, new AdminConfigData[] { first, second });
        assertEquals(2, ids.length);

        // Newest first; the id orders rows added in the same second
        AdminConfigData[] read = eng.getConfigData(sessionId, key);
        assertEquals(ids[1], read[0].getId());
        assertEquals("v2", read[0].getValue());
        assertEquals("v1", read[1].getValue());

        AdminConfigData upd = new AdminConfigData();
        upd.setId(ids[0]);
        upd.setKey(key);
        upd.setValue("v1b");
        eng.updateConfigData(sessionId, new AdminConfigData[] { upd });
        eng.removeConfigData(sessionId, ids[1]);
        read = eng.getConfigData(sessionId, key);
        assertEquals(1, read.length);
        assertEquals("v1b", read[0].getValue());

        AdminConfigData noKey = new AdminConfigData();
        noKey.setId(ids[0]);
        assertThrows(KKAdminException.class,
                () -> eng.updateConfigData(sessionId, new AdminConfigData[] { noKey }));
        assertThrows(KKAdminException.class, () -> eng.updateConfigData(sessionId, null));
        assertEquals(0, eng.insertConfigData(sessionId, null).length);
        eng.removeConfigData(sessionId, ids[0]);
        assertEquals(0, eng.getConfigData(sessionId, key).length);
    }
}
