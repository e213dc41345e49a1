/*
 * Covers session handling beyond logging in and out. Expired sessions are purged, and the counter
 * table is emptied by the same call. A session id that was purged, or that expired only just now,
 * is refused with its own message. The per-session custom-data calls are refused for this edition,
 * or refused earlier when the id is not an admin session. Sessions are written directly through
 * the security manager so that their timestamps can be set in the past.
 */
package com.norronix.bl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norronix.EngineTestBase;
import com.norronix.app.KKAdminException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.torque.Torque;
import org.junit.jupiter.api.Test;

/**
 * Sessions beyond log in and out: expired sessions are purged (with the counter table), an
 * expired or foreign session is refused, and per-session custom data answers the edition refusal.
 */
public class SessionJobsTest extends EngineTestBase
{
    @Test
    public void deleteExpiredSessions() throws Exception
    {
        // The cast reaches the security manager's session helpers, which let the test create ids
        // and insert sessions with chosen timestamps in seconds.
        AdminSecurityMgr sec = (AdminSecurityMgr) mgrs().getAdminSecMgr(true);
        int now = sec.getTimeInSecs();
        String old = sec.createSessionId();
        String recent = sec.createSessionId();
        // One session stamped 60 seconds ago and one stamped 1 second ago, so the purge treats
        // them differently.
        sec.insertSessionId(old, now - 60, 1);
        sec.insertSessionId(recent, now - 1, 1);
        // A row is written straight into the counter table so the purge can be shown to empty it.
        try (Connection con = Torque.getConnection(); PreparedStatement ps = con
                .prepareStatement("INSERT INTO counter (counter, startdate) VALUES (?, ?)"))
        {
            ps.setInt(1, 5);
            ps.setString(2, "20260101");
            ps.executeUpdate();
        }

        // At least the old session is purged, and other stale sessions in the store may add to the
        // count.
        assertTrue(eng.deleteExpiredSessions(sessionId) >= 1);
        try (Connection con = Torque.getConnection();
                ResultSet rs = con.createStatement().executeQuery("SELECT COUNT(*) FROM counter"))
        {
            rs.next();
            assertEquals(0, rs.getInt(1));
        }
        // The old session was deleted, so it is reported as not found rather than as expired.
        KKAdminException e = assertThrows(KKAdminException.class, () -> eng.checkSession(old));
        assertTrue(e.getMessage().contains("cannot be found"));
        // Sessions expired in the last five seconds are kept, and refused as expired
        e = assertThrows(KKAdminException.class, () -> eng.checkSession(recent));
        assertTrue(e.getMessage().contains("has expired"));
        assertEquals(KKAdminException.INVALID_SESSION, e.getCode());
        // The test's own live session still passes the check, which returns 1.
        assertEquals(1, eng.checkSession(sessionId));
    }

    @Test
    public void customDataAnswersTheEditionRefusal() throws Exception
    {
        KKAdminException e = assertThrows(KKAdminException.class,
                () -> eng.addCustomDataToSession(sessionId, "data", 1));
        assertTrue(e.getMessage().contains("only available in the Business or Enterprise Editions"));
        e = assertThrows(KKAdminException.class, () -> eng.getCustomDataFromSession(sessionId, 1));
        assertTrue(e.getMessage().contains("only available in the Business or Enterprise Editions"));
        // The "B" prefix makes an id that is not an admin session, and this is refused before the
        // edition check runs.
        e = assertThrows(KKAdminException.class, () -> eng.getCustomDataFromSession("B" + sessionId, 1));
        assertTrue(e.getMessage().contains("is invalid for an Admin User"));
    }
}
