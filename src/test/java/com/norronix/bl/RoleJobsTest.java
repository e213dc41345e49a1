/*
 * Covers the admin access model: roles, admin-app panels, API calls, and the links from roles to
 * users and from panels and API calls to roles. The main test builds one of each, edits and reads
 * them back, links and unlinks them, then deletes them to show that deleting also removes their
 * links. The last test grants one API call to a user's role and turns on API call security only
 * while that user logs in. It then shows that the permissions taken at log-in decide which calls
 * the new session may make.
 */
package com.norronix.bl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norronix.EngineTestBase;
import com.norronix.app.AdminApiCall;
import com.norronix.app.AdminPanel;
import com.norronix.app.AdminRole;
import com.norronix.app.KKAdminException;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * Roles, admin-app panels and API calls, their links to users and roles, and the API call
 * security that refuses a user the calls none of its roles grants.
 */
public class RoleJobsTest extends EngineTestBase
{
    @Test
    public void rolesPanelsAndApiCalls() throws Exception
    {
        // Both the unique name and the admin user come from helpers on AdminPasswordJobsTest.
        String name = AdminPasswordJobsTest.unique("j04");
        int userId = AdminPasswordJobsTest.newAdminUser(name, "Start1!pw");
        AdminRole role = new AdminRole();
        role.setName("Role " + name);
        // The id returned by insert is stored on the role, so that the edit and the later links
        // address this row.
        role.setId(eng.insertRole(sessionId, role));
        role.setDescription("Edited");
        eng.editRole(sessionId, role);
        assertEquals("Edited", eng.getRole(sessionId, role.getId()).getDescription());
        assertTrue(Arrays.stream(eng.getAllRoles(sessionId)).anyMatch(r -> r.getId() == role.getId()));
        eng.addRolesToUser(sessionId, new AdminRole[] { role }, userId);
        // The user starts with one role of its own, so after adding this one it has 2. The count
        // returns to 1 once the role is removed.
        assertEquals(2, eng.getRolesPerUser(sessionId, userId).length);
        // The test's own session belongs to a user whose first role is a super user.
        assertTrue(eng.getRolesPerSessionId(sessionId)[0].isSuperUser());

        AdminPanel panel = new AdminPanel();
        panel.setCode("panel_" + name);
        panel.setId(eng.insertPanel(sessionId, panel));
        panel.setDescription("Orders");
        eng.editPanel(sessionId, panel);
        assertEquals("Orders", eng.getPanel(sessionId, panel.getId()).getDescription());
        assertTrue(Arrays.stream(eng.getAllPanels(sessionId)).anyMatch(p -> p.getId() == panel.getId()));
        panel.setCanEdit(true);
        eng.addPanelsToRole(sessionId, new AdminPanel[] { panel }, role.getId());
        assertTrue(eng.getPanelsPerRole(sessionId, role.getId())[0].isCanEdit());
        panel.setCanEdit(false);
        // Adding the same panel again with canEdit false replaces the existing link's flag rather
        // than adding a second link, because index 0 now reads false.
        eng.addPanelsToRole(sessionId, new AdminPanel[] { panel }, role.getId());
        assertFalse(eng.getPanelsPerRole(sessionId, role.getId())[0].isCanEdit());

        AdminApiCall call = new AdminApiCall();
        call.setName("call_" + name);
        call.setId(eng.insertApiCall(sessionId, call));
        call.setDescription("A call");
        eng.editApiCall(sessionId, call);
        assertEquals("A call", eng.getApiCall(sessionId, call.getId()).getDescription());
        assertTrue(Arrays.stream(eng.getAllApiCalls(sessionId)).anyMatch(c -> c.getId() == call.getId()));
        eng.addApiCallsToRole(sessionId, new AdminApiCall[] { call }, role.getId());
        // The API call linked to the role is returned by name.
        assertEquals(call.getName(), eng.getApiCallsPerRole(sessionId, role.getId())[0].getName());

        // Unlinking panels and API calls leaves both objects in place. Only the role's lists
        // become empty.
        eng.removePanelsFromRole(sessionId, new AdminPanel[] { panel }, role.getId());
        eng.removeApiCallsFromRole(sessionId, new AdminApiCall[] { call }, role.getId());
        assertEquals(0, eng.getPanelsPerRole(sessionId, role.getId()).length);
        assertEquals(0, eng.getApiCallsPerRole(sessionId, role.getId()).length);
        eng.removeRolesFromUser(sessionId, new AdminRole[] { role }, userId);
        assertEquals(1, eng.getRolesPerUser(sessionId, userId).length);

        // Deleting a role, panel or API call also removes its links
        eng.addRolesToUser(sessionId, new AdminRole[] { role }, userId);
        eng.addPanelsToRole(sessionId, new AdminPanel[] { panel }, role.getId());
        // The panel is linked to the role again before it is deleted, so the empty panel list
        // checked below shows that deleting a panel drops its role links.
        eng.deletePanel(sessionId, panel.getId());
        eng.deleteApiCall(sessionId, call.getId());
        assertNull(eng.getPanel(sessionId, panel.getId()));
        assertNull(eng.getApiCall(sessionId, call.getId()));
        assertEquals(0, eng.getPanelsPerRole(sessionId, role.getId()).length);
        // Deleting the role, which is linked to the user again above, brings the user back to its
        // single original role.
        eng.deleteRole(sessionId, role.getId());
        assertNull(eng.getRole(sessionId, role.getId()));
        assertEquals(1, eng.getRolesPerUser(sessionId, userId).length);
    }

    @Test
    public void unknownIdsAndMissingNamesAreRefused() throws Exception
    {
        AdminRole noName = new AdminRole();
        // A role or API call with no name is refused on insert.
        assertThrows(KKAdminException.class, () -> eng.insertRole(sessionId, noName));
        assertThrows(KKAdminException.class, () -> eng.insertApiCall(sessionId, new AdminApiCall()));
        // Linking to the id -5, which names no user or role, is refused.
        assertThrows(KKAdminException.class,
                () -> eng.addRolesToUser(sessionId, new AdminRole[] { noName }, -5));
        assertThrows(KKAdminException.class,
                () -> eng.addPanelsToRole(sessionId, new AdminPanel[] { new AdminPanel() }, -5));
        assertThrows(KKAdminException.class,
                () -> eng.addApiCallsToRole(sessionId, new AdminApiCall[] { new AdminApiCall() }, -5));
    }

    @Test
    public void apiCallSecurityRefusesCallsNoRoleGrants() throws Exception
    {
        String email = AdminPasswordJobsTest.unique("j04s");
        int userId = AdminPasswordJobsTest.newAdminUser(email, "Start1!pw");
        AdminApiCall call = new AdminApiCall();
        // The call is named after the engine method getAllRoles, so granting it allows exactly
        // that method under API call security.
        call.setName("getAllRoles");
        call.setId(eng.insertApiCall(sessionId, call));
        // The user's first and only role is the one it was created with, and it receives the
        // grant.
        int roleId = eng.getRolesPerUser(sessionId, userId)[0].getId();
        eng.addApiCallsToRole(sessionId, new AdminApiCall[] { call }, roleId);
        eng.setConfigurationValue(sessionId, "API_CALL_SECURITY", "true");
        String sess;
        try
        {
            // Security is on only around the log-in. The finally block turns it off and deletes
            // the API call whether or not the log-in succeeds.
            sess = eng.login(email, "Start1!pw");
        } finally
        {
            eng.setConfigurationValue(sessionId, "API_CALL_SECURITY", "false");
            eng.deleteApiCall(sessionId, call.getId());
        }
        // The permissions were read at log-in
        eng.getAllRoles(sess);
        // The refusal message names the method that was called, which no role of this session
        // grants.
        KKAdminException e = assertThrows(KKAdminException.class, () -> eng.getAllPanels(sess));
        assertTrue(e.getMessage().contains("cannot access the API call : getAllPanels"));
    }
}
