/*
 * Integration tests for customer passwords, single emails, template emails and mailing lists. A
 * GreenMail SMTP server on a dynamic port catches whatever the engine sends. Before each test the
 * SMTP_PORT configuration value is saved and pointed at GreenMail, and after each test it is
 * restored. The received helper waits for a given number of mails, indexes them by first recipient
 * and empties the mailboxes, so each later check sees only new mail. Customers are created with
 * CustomerJobsTest.register.
 */
package com.norronix.bl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.konakart.util.Security;
import com.norronix.EngineTestBase;
import com.norronix.app.AdminCustomerSearch;
import com.norronix.app.AdminEmail;
import com.norronix.app.AdminEmailOptions;
import com.norronix.app.AdminMailListOptions;
import com.norronix.app.KKAdminException;
import com.norronix.blif.AdminCustomerMgrIf;

import jakarta.mail.internet.MimeMessage;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.io.TempDir;

/**
 * Customer passwords and email and mailing lists: the mail goes to GreenMail, which the
 * SMTP_PORT configuration row points at during each test.
 */
public class CustomerMailJobsTest extends EngineTestBase
{
    @RegisterExtension
    static GreenMailExtension greenMail = new GreenMailExtension(ServerSetupTest.SMTP.dynamicPort());

    /**
     * Holds the port configured before the test, so restoreSmtpPort can put it back.
     */
    private String smtpPort;

    @BeforeEach
    void pointMailAtGreenMail() throws Exception
    {
        smtpPort = eng.getConfigurationByKey(sessionId, "SMTP_PORT").getConfigurationValue();
        // The engine reads SMTP_PORT from configuration, so it must point at GreenMail's port
        // before the test sends any mail.
        eng.setConfigurationValue(sessionId, "SMTP_PORT", String.valueOf(greenMail.getSmtp().getPort()));
    }

    @AfterEach
    void restoreSmtpPort() throws Exception
    {
        eng.setConfigurationValue(sessionId, "SMTP_PORT", smtpPort);
    }

    /**
     * @return the received mails by first recipient, once count have been sent
     */
    private static Map<String, MimeMessage> received(int count) throws Exception
    {
        // Waits up to 10 seconds and fails if fewer than count mails arrive.
        assertTrue(greenMail.waitForIncomingEmail(10000, count));
        // Mails are keyed by their first recipient. A later mail to the same first recipient
        // replaces an earlier one.
        Map<String, MimeMessage> byTo = new TreeMap<>();
        for (MimeMessage m : greenMail.getReceivedMessages())
        {
            byTo.put(m.getAllRecipients()[0].toString(), m);
        }
        // Purging means the next call sees only mails sent after this one.
        greenMail.purgeEmailFromAllMailboxes();
        return byTo;
    }

    @Test
    public void passwordsAreResetByMailAndSet() throws Exception
    {
        String tag = "pw" + System.nanoTime();
        AdminCustomerMgrIf cm = mgrs().getAdminCustMgr(false);
        int first = CustomerJobsTest.register("Pia", tag, tag + "a@example.com", 0, "en_US");
        int second = CustomerJobsTest.register("Per", tag, tag + "b@example.com", 0, null);

        eng.resetCustomerPassword(sessionId, first);
        // The second reset mail goes to the given address c rather than the customer's own address
        // b, as the map keys show.
        eng.resetCustomerPasswordSpecifyingEmail(sessionId, second, tag + "c@example.com");
        Map<String, MimeMessage> mails = received(2);
        assertEquals(2, mails.size());
        // Each recipient is paired with the customer whose stored password must match the password
        // in that mail.
        for (Map.Entry<String, Integer> e : Map.of(tag + "a@example.com", first, tag + "c@example.com", second)
                .entrySet())
        {
            MimeMessage m = mails.get(e.getKey());
            assertTrue(m.getSubject().startsWith("Your new password"), m.getSubject());
            // Takes the first run of non-space characters after "New password: " in the body.
            Matcher pw = Pattern.compile("New password: (\\S+)").matcher(GreenMailUtil.getBody(m));
            assertTrue(pw.find());
            // checkPassword compares the clear password from the mail with the stored value from
            // getDbPassword.
            assertTrue(Security.checkPassword(cm.getDbPassword(e.getValue()), pw.group(1)));
        }

        // An unknown customer id is refused with code 11.
        assertEquals(11, assertThrows(KKAdminException.class,
                () -> eng.resetCustomerPassword(sessionId, 999999)).getCode());
        assertThrows(KKAdminException.class, () -> eng.resetCustomerPasswordSpecifyingEmail(sessionId, first, ""));

        eng.setCustomerPassword(sessionId, first, "chosen123");
        assertTrue(Security.checkPassword(cm.getDbPassword(first), "chosen123"));
        // Both an empty address and a null password are refused.
        assertThrows(KKAdminException.class, () -> eng.setCustomerPassword(sessionId, first, null));
    }

    @Test
    public void singleMailsAreSent() throws Exception
    {
        AdminEmail text = new AdminEmail();
        // A comma-separated list gives one mail with two recipients. received files it under t1.
        text.setToAddress("t1@example.com,t2@example.com");
        text.setFromAddress("shop@example.com");
        text.setSubject("Text");
        text.setMessage("plain");
        assertTrue(eng.sendEmail(sessionId, text));
        AdminEmail html = new AdminEmail();
        html.setToAddress("h@example.com");
        // No from address is set. The html body is sent with a text/html content type.
        html.setSubject("Html");
        html.setMessage("<html><body>rich</body></html>");
        assertTrue(eng.sendEmail(sessionId, html));
        Map<String, MimeMessage> mails = received(2);
        assertEquals("plain", GreenMailUtil.getBody(mails.get("t1@example.com")));
        assertEquals(2, mails.get("t1@example.com").getAllRecipients().length);
        assertEquals("shop@example.com", mails.get("t1@example.com").getFrom()[0].toString());
        assertTrue(mails.get("h@example.com").getContentType().startsWith("text/html"));
        // An email with nothing set is refused.
        assertThrows(KKAdminException.class, () -> eng.sendEmail(sessionId, new AdminEmail()));
    }

    @Test
    public void templateMailsGoToEachCustomerFound(@TempDir Path dir) throws Exception
    {
        Files.createDirectories(dir.resolve("store1"));
        // Templates are named by template name and language. The first line becomes the subject
        // and the rest becomes the body. $!obj1 renders as empty when no object is given.
        Files.writeString(dir.resolve("store1/News_en.vm"), "News for $cust.firstName\nHello $!obj1\n");
        Files.writeString(dir.resolve("store1/News_de.vm"), "Neues fuer $cust.firstName\nHallo $!obj1\n");
        String base = eng.getConfigurationByKey(sessionId, "TEMPLATE_BASE_DIRECTORY").getConfigurationValue();
        // The template directory points at the temporary folder only for this test. The finally
        // block puts it back.
        eng.setConfigurationValue(sessionId, "TEMPLATE_BASE_DIRECTORY", dir.toString());
        try
        {
            String tag = "tm" + System.nanoTime();
            CustomerJobsTest.register("Ada", tag, tag + "a@example.com", 0, null);
            int bo = CustomerJobsTest.register("Bo", tag, tag + "b@example.com", 0, "de_DE");
            AdminCustomerSearch search = new AdminCustomerSearch();
            search.setLastName(tag);

            // "obj" fills $obj1. Without options, Bo (de_DE) still gets the English template, and
            // her body is checked here.
            eng.sendTemplateEmailToCustomers(sessionId, search, "News", "obj", null, null, null, null, 2);
            Map<String, MimeMessage> mails = received(2);
            assertEquals("News for Ada", mails.get(tag + "a@example.com").getSubject());
            assertEquals("Hello obj", GreenMailUtil.getBody(mails.get(tag + "b@example.com")).trim());

            // Each customer gets the template of its own language
            AdminEmailOptions byLocale = new AdminEmailOptions();
            // With the customer locale switched on, each customer gets the template of their own
            // language, so Bo gets News_de.
            byLocale.setUseCustomerLocale(true);
            eng.sendTemplateEmailToCustomersWithOptions(sessionId, search, "News", null, null, null, null, null, 2,
                    byLocale);
            mails = received(2);
            assertEquals("News for Ada", mails.get(tag + "a@example.com").getSubject());
            assertEquals("Neues fuer Bo", mails.get(tag + "b@example.com").getSubject());

            // Here "message" fills $obj1, so the body reads "Hello message".
            eng.sendTemplateEmailToCustomers1(sessionId, search, "News", "message", null, null, null, null, 0);
            assertEquals("Hello message", GreenMailUtil.getBody(received(2).get(tag + "a@example.com")).trim());
            AdminCustomerSearch one = new AdminCustomerSearch();
            one.setId(bo);
            AdminEmailOptions now = new AdminEmailOptions();
            now.setSynchronousity(2);
            // Country code en picks the English template for Bo despite her de_DE locale.
            now.setCountryCode("en");
            eng.sendTemplateEmailToCustomers1WithOptions(sessionId, one, "News", "direct", null, null, null, null,
                    1, now);
            assertEquals("News for Bo", received(1).get(tag + "b@example.com").getSubject());

            // A null template name or a null search is refused.
            assertThrows(KKAdminException.class, () -> eng.sendTemplateEmailToCustomers(sessionId, search, null,
                    null, null, null, null, null, 1));
            assertThrows(KKAdminException.class, () -> eng.sendTemplateEmailToCustomers(sessionId, null, "News",
                    null, null, null, null, null, 1));

            // The mailing list is an Enterprise-only feature: the call writes nothing
            AdminMailListOptions list = new AdminMailListOptions();
            list.setFileName(dir.resolve("list.csv").toString());
            eng.createMailingList(sessionId, search, list);
            // No list file is written to the given path.
            assertFalse(Files.exists(dir.resolve("list.csv")));
        } finally
        {
            // Restores the template directory even when an assertion above fails.
            eng.setConfigurationValue(sessionId, "TEMPLATE_BASE_DIRECTORY", base);
        }
    }
}
