package com.norronix.bl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norronix.EngineTestBase;
import com.norronix.app.AdminCustomerPasswordHistory;
import com.norronix.app.AdminCustomerRegistration;
import com.norronix.app.AdminRole;
import com.norronix.app.KKAdminException;

import java.util.Date;

import org.junit.jupiter.api.Test;

/**
 * An admin user changes its own password and another's, under the konakart.password.* rules
 * of the test settings (8 to 20 characters, lower and upper case, a digit and a special
 * character, differing from the last 4, expiring after 90 days); failed logins block the user.
 */
public class AdminPasswordJobsTest extends EngineTestBase
{
    /**
     * @param prefix
     * @return an e-mail address no other test uses
     */
    static String unique(String prefix)
    {
        return prefix + "." + System.nanoTime() + "@example.com";
    }

    /**
     * Registers an admin user (a customer of type 1) behind the licence check and gives it a new
     * role of its own.
     * 
     * @param email
     * @param password
     * @return the id of the user
     * @throws Exception
     */
    static int newAdminUser(String email, String password) throws Exception
    {
        AdminCustomerRegistration reg = new AdminCustomerRegistration();
        reg.setType(1);
        reg.setGender("f");
        reg.setFirstName("Test");
        reg.setLastName("Admin");
        reg.setBirthDate(new Date());
        reg.setEmailAddr(email);
        reg.setTelephoneNumber("0123");
        reg.setPassword(password);
        reg.setStreetAddress("1 High Street");
        reg.setPostcode("LS1 1AA");
        reg.setCity("Leeds");
        reg.setCountryId(1);
        reg.setState("England");
        int id = mgrs().getAdminCustMgr(true).registerCustomer(reg);
        AdminRole role = new AdminRole();
        role.setName("Role of " + email);
        role.setId(eng.insertRole(sessionId, role));
        eng.addRolesToUser(sessionId, new AdminRole[] { role }, id);
        return id;
    }

    @Test
    public void changeOwnAndAnotherUsersPassword() throws Exception
    {
        String email = unique("j03");
        newAdminUser(email, "Start1!pw");
        String sess = eng.login(email, "Start1!pw");
        eng.changePassword(sess, "Start1!pw", "Second2!pw");
        assertNull(eng.login(email, "Start1!pw"));
        assertNotNull(eng.login(email, "Second2!pw"));
        eng.changeUserPassword(email, "Second2!pw", "Third3!pw");
        assertNotNull(eng.login(email, "Third3!pw"));

        KKAdminException e = assertThrows(KKAdminException.class,
                () -> eng.changePassword(sess, "Wrong1!pw", "Fourth4!pw"));
        assertTrue(e.getMessage().contains("current password doesn't match"));
        // An address no account has finds no customer, rather than another account
        e = assertThrows(KKAdminException.class,
                () -> eng.changeUserPassword(unique("nobody"), "Third3!pw", "Fourth4!pw"));
        assertTrue(e.getMessage().contains("Cannot find a customer with the customer id = -1"), e.getMessage());
    }

    @Test
    public void passwordRulesAndHistory() throws Exception
    {
        String email = unique("j03r");
        int id = newAdminUser(email, "Start1!pw");
        // The first check puts the current password into the empty history
        assertTrue(eng.checkPasswordValidity(sessionId, "Valid1!pw", id));
        String[][] refused = { { "Ab1!", "error.passwordTooShort" },
                { "Abcdefghij1!Abcdefghij", "error.passwordTooLong" },
                { "ABCDEFG1!", "error.passwordLowerCase" }, { "abcdefg1!", "error.passwordUpperCase" },
                { "Abcdefgh!", "error.passwordNumericChar" }, { "Abcdefg12", "error.passwordSpecialChar" },
                { "Start1!pw", "error.passwordUsedRecently" } };
        for (String[] r : refused)
        {
            KKAdminException e = assertThrows(KKAdminException.class,
                    () -> eng.checkPasswordValidity(sessionId, r[0], id), r[0]);
            assertEquals(r[1], e.getMsgKey(), r[0]);
        }

        // Only the last 4 passwords are kept and refused
        eng.changeUserPassword(email, "Start1!pw", "Pass2!pwd");
        eng.changeUserPassword(email, "Pass2!pwd", "Pass3!pwd");
        eng.changeUserPassword(email, "Pass3!pwd", "Pass4!pwd");
        assertThrows(KKAdminException.class, () -> eng.changeUserPassword(email, "Pass4!pwd", "Start1!pw"));
        eng.changeUserPassword(email, "Pass4!pwd", "Pass5!pwd");
        eng.changeUserPassword(email, "Pass5!pwd", "Start1!pw");
        assertNotNull(eng.login(email, "Start1!pw"));
    }

    @Test
    public void failedLoginsBlockAndExpiredPasswordIsRefused() throws Exception
    {
        String email = unique("j03b");
        newAdminUser(email, "Start1!pw");
        for (int i = 0; i < 3; i++)
        {
            assertNull(eng.login(email, "Wrong1!pw"));
        }
        KKAdminException e = assertThrows(KKAdminException.class, () -> eng.login(email, "Start1!pw"));
        assertTrue(e.getMessage().contains("has been blocked"));

        String email2 = unique("j03e");
        int id2 = newAdminUser(email2, "Start1!pw");
        AdminCustomerPasswordHistory old = new AdminCustomerPasswordHistory();
        old.setCustId(id2);
        old.setPassword("old");
        old.setDateCreated(new Date(System.currentTimeMillis() - 91L * 24 * 3600 * 1000));
        mgrs().getAdminCustPwdHistMgr(true).insertCustomerPasswordHistory(old);
        e = assertThrows(KKAdminException.class, () -> eng.login(email2, "Start1!pw"));
        assertEquals(KKAdminException.KK_PASSWORD_EXPIRED, e.getCode());
    }
}
