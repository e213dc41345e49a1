/*
 * Runs the command-line tools in process against the engine that EngineTestBase sets up, logging
 * in with its admin user and reading results back from the database through the admin config
 * manager. Within a test the tool calls run in sequence, and each later assertion depends on the
 * rows the earlier calls left. Each test that changes configuration saves the old values first and
 * puts them back in a finally block, so later tests see the same rows whether or not an assertion
 * failed.
 */
package com.norronix.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norronix.EngineTestBase;
import com.norronix.app.KKAdminException;
import com.norronix.app.KKConfiguration;
import com.norronix.modules.payment.testpay.TestPay;

import org.junit.jupiter.api.Test;

/**
 * The tools that log in to the engine: SetLocalConfiguration, InstallDefaultModule and
 * RemoveModule (with the test payment module TestPay), DataIntegrityChecker and
 * LoadProductsToSolr (edition refusal).
 */
public class EngineToolJobsTest extends EngineTestBase
{
    /**
     * This key holds the list of installed payment modules, separated by ";" as the assertions
     * show ("Other1;TestPay").
     */
    private static final String INSTALLED = "MODULE_PAYMENT_INSTALLED";

    @Test
    public void setLocalConfigurationPointsTheHostAtThisInstallation() throws Exception
    {
        // The nanoTime prefix gives the inserted key a name no existing row or earlier run can
        // share.
        String s = "SLC" + System.nanoTime() + "_";
        String[] keys = { s + "A", "SOLR_URL" };
        // The first row holds a localhost viewer URL, which the tool should rewrite. The SOLR_URL
        // row also holds localhost but should come through unchanged.
        eng.insertConfigs(sessionId, new KKConfiguration[] { conf(keys[0], "http://localhost:8780/birt-viewer/run"),
                conf(keys[1], "http://localhost:8983/solr") });
        // The second tool call overwrites SMTP_SERVER with the host name, so its value is saved
        // here and restored in finally.
        String smtp = value("SMTP_SERVER");
        // The login arguments are reused by index in both tool calls.
        String[] login = { "-u", ADMIN_USER, "-p", ADMIN_PASSWORD };
        try
        {
            // No home: nothing changes
            SetLocalConfiguration.processArgs(new String[] { "-hn", "shop.example", login[0], login[1], login[2],
                    login[3] });
            // Without -h the tool changes no row, even though -hn is given.
            assertEquals("http://localhost:8780/birt-viewer/run", value(keys[0]));

            SetLocalConfiguration.processArgs(new String[] { "-h", "/opt/shop", "-hn", "shop.example", login[0],
                    login[1], login[2], login[3] });
            // Given a home, the tool replaces localhost with the -hn name, and per this assertion
            // the path birt-viewer becomes birtviewer.
            assertEquals("http://shop.example:8780/birtviewer/run", value(keys[0]));
            assertEquals("shop.example", value("SMTP_SERVER"));
            assertEquals("http://localhost:8983/solr", value(keys[1]));
        } finally
        {
            eng.setConfigurationValue(sessionId, "SMTP_SERVER", smtp);
            // This removes both inserted keys, SOLR_URL included.
            eng.removeConfigs(sessionId, keys);
        }
    }

    @Test
    public void installAndRemoveTheTestPaymentModule() throws Exception
    {
        // The list is saved so finally can restore it.
        String orig = value(INSTALLED);
        // Index 5 holds the module name; the last step overwrites it to try a module that does not
        // exist.
        String[] args = { "-u", ADMIN_USER, "-p", ADMIN_PASSWORD, "-m", "TestPay", "-t", "Payment" };
        try
        {
            // The list is seeded with one other entry to check that TestPay is appended after a
            // ";" and that removal keeps the other entry.
            eng.setConfigurationValue(sessionId, INSTALLED, "Other1");
            // A return of 0 means success. Installing writes the status row from
            // TestPay.getConfigs, whose default is "true".
            assertEquals(0, InstallDefaultModule.installModule(args));
            assertEquals("true", value(TestPay.STATUS_KEY));
            assertEquals("Other1;TestPay", value(INSTALLED));
            // Installing it again changes nothing
            assertEquals(0, InstallDefaultModule.installModule(args));
            assertEquals("Other1;TestPay", value(INSTALLED));

            assertEquals(0, RemoveModule.removeModule(args));
            // After removal the row is gone, so the manager gives null. value() would dereference
            // that null, which is why it is not used here.
            assertNull(mgrs().getAdminConfigMgr(true).getConfigurationFromDb(TestPay.STATUS_KEY));
            assertEquals("Other1", value(INSTALLED));

            args[5] = "NoSuchPay";
            // An unknown module gives 2 and leaves the list untouched.
            assertEquals(2, InstallDefaultModule.installModule(args));
            assertEquals("Other1", value(INSTALLED));
        } finally
        {
            // The status row is removed here too, in case a failure stopped the test before
            // RemoveModule ran.
            eng.removeConfigs(sessionId, new String[] { TestPay.STATUS_KEY });
            eng.setConfigurationValue(sessionId, INSTALLED, orig);
        }
    }

    @Test
    public void dataIntegrityCheckAndSolrLoadAnswerTheEditionRefusal() throws Exception
    {
        DataIntegrityChecker.setUsername(ADMIN_USER);
        DataIntegrityChecker.setPassword(ADMIN_PASSWORD);
        DataIntegrityChecker.setDataArea(0);
        // The login succeeds, and the checker then throws a KKAdminException because this edition
        // lacks the feature.
        Exception e = assertThrows(KKAdminException.class, DataIntegrityChecker::checkData);
        assertTrue(e.getMessage().contains("Data Integrity functionality has not been installed"), e.getMessage());

        LoadProductsToSolr.setUsername(ADMIN_USER);
        LoadProductsToSolr.setPassword(ADMIN_PASSWORD);
        // The Solr loader refuses in the same way.
        e = assertThrows(KKAdminException.class, LoadProductsToSolr::loadProductsIntoSolr);
        assertTrue(e.getMessage().contains("Solr functionality has not been installed"), e.getMessage());

        // The static setters keep the password from above, so only the user changes. An address
        // that never exists fails at login, before the edition check.
        DataIntegrityChecker.setUsername("nobody" + System.nanoTime() + "@norronix.com");
        e = assertThrows(KKAdminException.class, DataIntegrityChecker::checkData);
        assertTrue(e.getMessage().contains("Failed to login user"), e.getMessage());
    }

    private static KKConfiguration conf(String key, String value)
    {
        // The key doubles as the title; the group is 1 and the order is 0.
        return new KKConfiguration(key, key, value, "tool test", 1, 0, null, null, null);
    }

    private static String value(String key) throws Exception
    {
        // This throws NullPointerException when the key has no row.
        return mgrs().getAdminConfigMgr(true).getConfigurationFromDb(key).getConfigurationValue();
    }
}
