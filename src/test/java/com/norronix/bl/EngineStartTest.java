/*
 * Drives the session cycle through the shared eng. A login with the seeded administrator
 * credentials yields a session id that checkSession accepts until logout, after which checking it
 * throws. A wrong password returns null rather than throwing, while an empty user name throws
 * KKAdminException.
 */
package com.norronix.bl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.norronix.EngineTestBase;
import com.norronix.app.KKAdminException;

import org.junit.jupiter.api.Test;

/**
 * The engine starts on the shipped schema and settings; the seeded administrator logs in,
 * the session is checked and ended.
 */
public class EngineStartTest extends EngineTestBase
{
    @Test
    public void loginCheckSessionLogout() throws Exception
    {
        String sess = eng.login(ADMIN_USER, ADMIN_PASSWORD);
        assertNotNull(sess);
        // The seeded administrator's live session is expected to check as 1.
        assertEquals(1, eng.checkSession(sess));
        eng.logout(sess);
        assertThrows(KKAdminException.class, () -> eng.checkSession(sess));
    }

    @Test
    public void wrongPasswordAndEmptyUserAreRefused() throws Exception
    {
        assertNull(eng.login(ADMIN_USER, "wrong-password"));
        assertThrows(KKAdminException.class, () -> eng.login("", ADMIN_PASSWORD));
    }
}
