/*
 * Checks how the engine serves message and help text from the class path catalogs or the message
 * table, and how table rows are kept. Keys and locales get a System.nanoTime() suffix so they
 * don't meet rows from other runs, and each test removes what it adds.
 * messagesFromTheTableWhenUseDbForMessages turns USE_DB_FOR_MESSAGES on and reloads the cached
 * configuration. It restores both in a finally block, so later tests read the catalog again.
 */
package com.norronix.bl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norronix.EngineTestBase;
import com.norronix.app.AdminKkMsg;
import com.norronix.app.AdminKkMsgSearch;
import com.norronix.app.AdminKkMsgSearchResult;
import com.norronix.app.AdminMessageSet;
import com.norronix.app.KKAdminException;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * Messages and help text: the catalogs on the class path and the message table.
 */
public class MessageJobsTest extends EngineTestBase
{
    /**
     * Message type used for the ordinary message rows that are inserted, updated, searched and
     * deleted.
     */
    private static final int ADMIN_MSG = 2;

    /**
     * Message type used for help texts, both in the table and in import and export.
     */
    private static final int HELP_MSG = 3;

    @Test
    public void catalogMessagesAndHelp() throws Exception
    {
        // getMsgs returns parallel arrays: the id at index i of getMsgIds pairs with the text at
        // index i of getMsgs.
        AdminMessageSet msgs = eng.getMsgs("en_GB");
        assertEquals("en_GB", msgs.getLanguage());
        // indexOf gives -1 for a missing key, and the next line then fails with an index error
        // rather than a failed assertion.
        int i = Arrays.asList(msgs.getMsgIds()).indexOf("listbox.none");
        assertEquals("None", msgs.getMsgs()[i]);
        assertEquals(msgs.getTotalMsgs(), msgs.getMsgIds().length);
        // A locale without a catalog of its own falls back to the default catalog
        assertEquals(msgs.getTotalMsgs(), eng.getMsgs("de_DE").getTotalMsgs());

        // A help text includes another one given as ${key}
        String blocked = eng.getHelpMsg("help.blocked", "en_GB");
        // A null locale still finds the login help. The check that it ends with a space and the
        // whole help.blocked text is what proves the inclusion.
        assertTrue(eng.getHelpMsg("help.login", null).endsWith(" " + blocked));
        // A missing help key yields a fixed text of a break tag and the key, not null or an
        // exception.
        assertEquals("</br>No help message found for help.noSuchKey",
                eng.getHelpMsg("help.noSuchKey", "en_GB"));
    }

    @Test
    public void maintainAndSearchMessages() throws Exception
    {
        // The nanoTime suffix keeps this run's keys apart from rows left by other runs.
        String key = "j18." + System.nanoTime();
        eng.insertMsg(sessionId, key + ".a", ADMIN_MSG, "en_GB", "Alpha");
        eng.insertMsg(sessionId, key + ".b", ADMIN_MSG, "en_GB", "Beta");
        eng.updateMsg(sessionId, key + ".a", ADMIN_MSG, "en_GB", "Alpha 2");
        // getMsgValue reads the stored row, so it shows the update straight away.
        assertEquals("Alpha 2", eng.getMsgValue(key + ".a", ADMIN_MSG, "en_GB"));

        AdminKkMsgSearch search = new AdminKkMsgSearch();
        search.setMsgKey(key);
        search.setMsgKeyRule(4);
        search.setOrderBy1("ORDER_BY_KEY_DESCENDING");
        // Descending key order puts .b first and .a second. The arguments 1, 1 skip one row and
        // return one, so the page holds .a while the total counts both.
        AdminKkMsgSearchResult res = eng.searchMsg(search, 1, 1);
        assertEquals(2, res.getTotalSetSize());
        AdminKkMsg[] page = res.getMessages();
        assertEquals(1, page.length);
        assertEquals(key + ".a", page[0].getMsgKey());

        eng.deleteMsg(sessionId, key + ".b", ADMIN_MSG, "en_GB");
        // A key with no row comes back as key, type and locale in brackets, e.g. the .b key, 2 and
        // en_GB, so a deleted message is visible rather than null.
        assertEquals("[" + key + ".b:2:en_GB]", eng.getMsgValue(key + ".b", ADMIN_MSG, "en_GB"));

        // These failures cover inserting an existing key, inserting a null key, and updating or
        // deleting the key removed above.
        assertThrows(KKAdminException.class, () -> eng.insertMsg(sessionId, key + ".a", ADMIN_MSG, "en_GB", "x"));
        assertThrows(KKAdminException.class, () -> eng.insertMsg(sessionId, null, ADMIN_MSG, "en_GB", "x"));
        assertThrows(KKAdminException.class, () -> eng.updateMsg(sessionId, key + ".b", ADMIN_MSG, "en_GB", "x"));
        assertThrows(KKAdminException.class, () -> eng.deleteMsg(sessionId, key + ".b", ADMIN_MSG, "en_GB"));
        // Removes the last row this test added.
        eng.deleteMsg(sessionId, key + ".a", ADMIN_MSG, "en_GB");
    }

    @Test
    public void importAndExportMessages() throws Exception
    {
        // A locale of its own, so that replace removes only this test's rows
        String locale = "x" + (System.nanoTime() % 100000);
        // With replace false, imports merge: the second one overwrites k.a and adds k.c, and k.b
        // stays as the first import left it.
        eng.importMsgs(sessionId, HELP_MSG, locale, "k.b = Bee\nk.a = Ay\n", false);
        eng.importMsgs(sessionId, HELP_MSG, locale, "k.a = Ay 2\nk.c = Cee\n", false);
        // The export starts with a header naming type 3 and the locale, then lists the keys in
        // sorted order with two spaces before the equals sign. Carriage returns are stripped so
        // the check holds for either line ending.
        assertEquals("# Export of messages of type 3 and locale " + locale + "\n"
                + "k.a  = Ay 2\nk.b  = Bee\nk.c  = Cee\n", eng.exportMsgs(HELP_MSG, locale).replace("\r", ""));

        // With replace true, the rows of this type and locale go before loading, so only k.d is
        // left.
        eng.importMsgs(sessionId, HELP_MSG, locale, "k.d = Dee\n", true);
        assertEquals("# Export of messages of type 3 and locale " + locale + "\nk.d  = Dee\n",
                eng.exportMsgs(HELP_MSG, locale).replace("\r", ""));
        // A null locale is refused.
        assertThrows(KKAdminException.class, () -> eng.importMsgs(sessionId, HELP_MSG, null, "k.e = E", false));
        // Importing empty text with replace true clears this locale's rows; this is the test's
        // cleanup.
        eng.importMsgs(sessionId, HELP_MSG, locale, "", true);
    }

    @Test
    public void messagesFromTheTableWhenUseDbForMessages() throws Exception
    {
        String key = "j18db." + System.nanoTime();
        eng.insertMsg(sessionId, key, ADMIN_MSG, "en_GB", "From the table");
        eng.insertMsg(sessionId, key + ".help", HELP_MSG, "en_GB", "Help from the table");
        try
        {
            // The new value takes effect only once updateCachedConfigurations reloads the cached
            // settings.
            eng.setConfigurationValue(sessionId, "USE_DB_FOR_MESSAGES", "true");
            eng.updateCachedConfigurations(sessionId);
            AdminMessageSet msgs = eng.getMsgs("en_GB");
            assertTrue(Arrays.asList(msgs.getMsgIds()).contains(key));
            assertTrue(Arrays.asList(msgs.getMsgs()).contains("From the table"));
            // With the table as the source, a catalog-only key such as listbox.none is absent,
            // showing that the catalog is no longer read.
            assertTrue(!Arrays.asList(msgs.getMsgIds()).contains("listbox.none"));
            assertEquals("Help from the table", eng.getHelpMsg(key + ".help", "en_GB"));
        } finally
        {
            eng.setConfigurationValue(sessionId, "USE_DB_FOR_MESSAGES", "false");
            eng.updateCachedConfigurations(sessionId);
            eng.deleteMsg(sessionId, key, ADMIN_MSG, "en_GB");
            eng.deleteMsg(sessionId, key + ".help", HELP_MSG, "en_GB");
        }
        // Once the finally block has restored the setting, the catalog key is back.
        assertTrue(Arrays.asList(eng.getMsgs("en_GB").getMsgIds()).contains("listbox.none"));
    }
}
