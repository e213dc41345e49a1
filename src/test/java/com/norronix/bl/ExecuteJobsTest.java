package com.norronix.bl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norronix.EngineTestBase;
import com.norronix.app.KKAdminException;
import com.norronix.appif.KKAdminIf;
import com.norronix.blif.AdminExecuteMgrIf;

import org.junit.jupiter.api.Test;

/**
 * Execute refuses at the licence check; behind it the execute manager runs a class method
 * by name.
 */
public class ExecuteJobsTest extends EngineTestBase
{
    /**
     * A class the execute manager makes with the engine and runs by name.
     */
    public static class Echo
    {
        private final KKAdminIf adminEng;

        /**
         * @param eng
         */
        public Echo(KKAdminIf eng)
        {
            adminEng = eng;
        }

        /**
         * @param args
         * @return the store id and the arguments
         */
        public String join(String[] args)
        {
            return adminEng.getEngConf().getStoreId() + ":" + String.join(",", args);
        }

        /**
         * @param a
         * @param b
         * @return both arguments
         */
        public String pair(String a, String b)
        {
            return a + "+" + b;
        }
    }

    @Test
    public void executeRunsAClassMethodByName() throws Exception
    {
        String cls = Echo.class.getName();
        KKAdminException e = assertThrows(KKAdminException.class,
                () -> eng.execute(sessionId, cls, "join", new String[] { "a" }));
        assertTrue(e.getMessage().contains("not licensed"));

        AdminExecuteMgrIf mgr = mgrs().getAdminExecuteMgr(true);
        assertEquals("store1:a," + sessionId,
                mgr.execute(sessionId, cls, "join", new String[] { "a", "SESSION_ID" }));
        assertEquals("x+y", mgr.execute(sessionId, cls, "pair", new String[] { "x", "y" }));
        assertThrows(NoSuchMethodException.class, () -> mgr.execute(sessionId, cls, "none", null));
        assertThrows(KKAdminException.class, () -> mgr.execute(sessionId, "", "join", null));
    }
}
