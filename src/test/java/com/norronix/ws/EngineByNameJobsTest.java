/*
 * Builds admin engines from a class name string, through KKAdminEngineMgr and through
 * KKEngineUtils, and checks that they work: one logs in, the other reports its engine id. It then
 * checks how the engine class is chosen from a settings property, and that a bad class or a null
 * configuration gives KKAdminException.
 */
package com.norronix.ws;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norronix.EngineTestBase;
import com.norronix.app.KKAdminException;
import com.norronix.appif.KKAdminIf;
import com.norronix.bl.KKAdmin;
import com.norronix.utils.KKEngineUtils;

import org.apache.commons.configuration2.BaseConfiguration;
import org.junit.jupiter.api.Test;

/**
 * X05: engines created by class name, by KKAdminEngineMgr and KKEngineUtils.
 */
public class EngineByNameJobsTest extends EngineTestBase
{
    @Test
    public void createsWorkingEnginesByClassName() throws Exception
    {
        KKAdminEngineMgr mgr = new KKAdminEngineMgr();
        KKAdminIf byName = mgr.getKKAdminByName("com.norronix.bl.KKAdmin", newEngConf());
        // A positive checkSession result marks a valid session.
        assertTrue(byName.checkSession(byName.login(ADMIN_USER, ADMIN_PASSWORD)) > 0);
        KKAdminIf byUtils = new KKEngineUtils().getKKEngByName("com.norronix.bl.KKAdmin", newEngConf());
        // The engine that KKEngineUtils makes reports engine id C through its config.
        assertEquals("C", byUtils.getEngConf().getEngineId());

        // The class named by a property of the settings, the default engine when none is named
        BaseConfiguration conf = new BaseConfiguration();
        // With no "engine" property set, the default KKAdmin is made.
        assertTrue(mgr.createKKAdminEngine(conf, "engine", "norronix.properties", newEngConf()) instanceof KKAdmin);
        conf.setProperty("engine", "com.norronix.bl.NoSuchEngine");
        // An unknown class name gives KKAdminException.
        assertThrows(KKAdminException.class,
                () -> mgr.createKKAdminEngine(conf, "engine", "norronix.properties", newEngConf()));
        // A null configuration also gives KKAdminException.
        assertThrows(KKAdminException.class,
                () -> mgr.createKKAdminEngine(null, "engine", "norronix.properties", newEngConf()));
    }
}
