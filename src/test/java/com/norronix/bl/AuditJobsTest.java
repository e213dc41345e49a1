/*
 * Covers the audit jobs in two parts. The first imports three records under a per-run method name,
 * reads one page, deletes by object id and by date, and checks the remaining count each time. The
 * second turns the four audit settings on, runs insert, read, edit and delete on a new role, and
 * resets the settings in a finally block. It then checks the rows written for that role.
 */
package com.norronix.bl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norronix.EngineTestBase;
import com.norronix.app.AdminAudit;
import com.norronix.app.AdminAuditSearch;
import com.norronix.app.AdminAuditSearchResult;
import com.norronix.app.AdminRole;
import com.norronix.app.KKAdminException;

import java.util.Arrays;
import java.util.Date;

import org.junit.jupiter.api.Test;

/**
 * Audit records are imported, searched page by page and purged, and the other jobs write
 * them when the READ/EDIT/INSERT/DELETE_AUDIT settings are on (1 the call, 2 also the object).
 */
public class AuditJobsTest extends EngineTestBase
{
    @Test
    public void importSearchAndDeleteAudit() throws Exception
    {
        String method = "imported" + System.nanoTime();
        for (int i = 0; i < 3; i++)
        {
            // Object ids run 100, 101 and 102, with texts "object 0" to "object 2".
            AdminAudit audit = new AdminAudit(1, AdminAudit.INSERT_ACTION, method, 100 + i, "object " + i);
            audit.setDateAdded(new Date());
            assertTrue(eng.importAudit(sessionId, audit) > 0);
        }
        AdminAuditSearch search = new AdminAuditSearch();
        search.setApiMethodName(method);
        search.setOrderBy("ORDER_BY_OBJECT_ID_ASCENDING");
        // Offset 1 and size 1 under ascending object id return only the second record, 101, while
        // the total still counts all three.
        AdminAuditSearchResult res = eng.getAuditData(sessionId, search, 1, 1);
        assertEquals(3, res.getTotalNumRecords());
        assertEquals(1, res.getAuditArray().length);
        assertEquals(101, res.getAuditArray()[0].getObjectId());
        assertEquals("object 1", res.getAuditArray()[0].getObjectToString());

        search.setObjectId(102);
        eng.deleteAuditData(sessionId, search);
        // With -1 the object id no longer filters, so the count covers the method's two rows left
        // after 102 was deleted.
        search.setObjectId(-1);
        assertEquals(2, eng.getAuditData(sessionId, search, 0, 10).getTotalNumRecords());

        // a date alone deletes the records of that date only
        AdminAudit old = new AdminAudit(1, AdminAudit.INSERT_ACTION, method, 200, "old object");
        old.setDateAdded(new Date(1000000000000L));
        eng.importAudit(sessionId, old);
        AdminAuditSearch byDate = new AdminAuditSearch();
        byDate.setDateAdded(old.getDateAdded());
        eng.deleteAuditData(sessionId, byDate);
        // The old row shares the method name, so a count still at 2 shows that it alone was
        // deleted and today's two rows stayed.
        assertEquals(2, eng.getAuditData(sessionId, search, 0, 10).getTotalNumRecords());
        assertThrows(KKAdminException.class, () -> eng.importAudit(sessionId, new AdminAudit()));
    }

    @Test
    public void jobsWriteAuditRowsWhenTheSettingsAreOn() throws Exception
    {
        String[] keys = { "READ_AUDIT", "EDIT_AUDIT", "INSERT_AUDIT", "DELETE_AUDIT" };
        // Paired with the keys by index: READ, EDIT and DELETE at 2, INSERT at 1.
        String[] modes = { "2", "2", "1", "2" };
        AdminRole role = new AdminRole();
        role.setName("Audited role " + System.nanoTime());
        try
        {
            for (int i = 0; i < keys.length; i++)
            {
                assertTrue(eng.setConfigurationValue(sessionId, keys[i], modes[i]));
            }
            // Refreshes the cached configuration so that the role jobs below run under the new
            // values.
            eng.updateCachedConfigurations(sessionId);
            role.setId(eng.insertRole(sessionId, role));
            eng.getRole(sessionId, role.getId());
            eng.editRole(sessionId, role);
            eng.deleteRole(sessionId, role.getId());
        } finally
        {
            for (String key : keys)
            {
                // Reset even when a job fails, so later tests run with these settings back at 0.
                eng.setConfigurationValue(sessionId, key, "0");
            }
            eng.updateCachedConfigurations(sessionId);
        }
        AdminAuditSearch search = new AdminAuditSearch();
        search.setObjectId(role.getId());
        search.setUserId(1);
        search.setOrderBy("ORDER_BY_ID_ASCENDING");
        AdminAudit[] rows = eng.getAuditData(sessionId, search, 0, 10).getAuditArray();
        // Expects one row per job, in the order the jobs ran.
        assertArrayEquals(new String[] { "insertRole", "getRole", "editRole", "deleteRole" },
                Arrays.stream(rows).map(AdminAudit::getApiMethodName).toArray());
        assertArrayEquals(new int[] { 2, 0, 1, 3 },
                Arrays.stream(rows).mapToInt(AdminAudit::getAction).toArray());
        // INSERT_AUDIT was 1, so the insert row holds no object text, while the delete row,
        // written at 2, holds the role's text.
        assertNull(rows[0].getObjectToString());
        assertTrue(rows[3].getObjectToString().contains(role.getName()));
    }
}
