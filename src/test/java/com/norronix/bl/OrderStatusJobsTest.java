/*
 * Exercises the engine's upkeep of order status names and order return statuses, each stored as
 * one row per language under a shared id. Each test creates a second language, inserts a pair of
 * rows in language 1 and that language, then reads, edits and deletes them and checks which calls
 * are refused. Every name starts with a nanoTime tag, so searches by the tag see only this run's
 * rows. The finally blocks delete the extra language even when an assertion fails.
 */
package com.norronix.bl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norronix.EngineTestBase;
import com.norronix.app.AdminLanguage;
import com.norronix.app.AdminOrderReturnStatus;
import com.norronix.app.AdminOrderReturnStatusSearch;
import com.norronix.app.AdminOrderStatusName;
import com.norronix.app.AdminOrderStatusNameSearch;
import com.norronix.app.KKAdminException;

import org.junit.jupiter.api.Test;

/**
 * Order status names and order return statuses, each in two languages.
 */
public class OrderStatusJobsTest extends EngineTestBase
{
    /**
     * Inserts a throwaway language and returns the id the engine gives it. The code is "x" plus
     * the last character of the tag, so a tag ending in 7 gives "x7". The name carries the whole
     * tag.
     */
    private static int newLanguage(String tag) throws Exception
    {
        AdminLanguage lang = new AdminLanguage();
        lang.setName("Lang " + tag);
        lang.setCode("x" + tag.substring(tag.length() - 1));
        lang.setLocale("xx_XX");
        lang.setSortOrder(9);
        return eng.insertLanguage(sessionId, lang);
    }

    private static AdminOrderStatusName statusName(int id, String name, int langId)
    {
        AdminOrderStatusName s = new AdminOrderStatusName();
        s.setId(id);
        s.setName(name);
        s.setLanguageId(langId);
        s.setNotifyCustomer(true);
        return s;
    }

    /**
     * Sorts by name ascending, so a test's " a " row comes before its " b " row and index 1 is the
     * second-language row.
     */
    private static AdminOrderStatusName[] statusNamesLike(String name) throws Exception
    {
        AdminOrderStatusNameSearch search = new AdminOrderStatusNameSearch();
        search.setName(name);
        search.setOrderBy("ORDER_BY_NAME_ASCENDING");
        return eng.getOrderStatusNames(search).getOrderStatusNames();
    }

    @Test
    void orderStatusNamesAreMaintained() throws Exception
    {
        String tag = String.valueOf(System.nanoTime());
        int lang2 = newLanguage(tag);
        try
        {
            // Highest existing id among language 1 statuses. The batch insert is expected to take
            // the next one: 7 here gives 8.
            int max = 0;
            for (AdminOrderStatusName s : eng.getAllOrderStatuses(1))
            {
                max = Math.max(max, s.getId());
            }
            // Both rows carry -1 and share the single id returned.
            int id = eng.insertOrderStatusNames(sessionId, new AdminOrderStatusName[] {
                    statusName(-1, tag + " a Packed", 1), statusName(-1, tag + " b Gepackt", lang2) });
            assertEquals(max + 1, id);
            AdminOrderStatusName[] both = statusNamesLike(tag);
            assertEquals(2, both.length);
            assertEquals(id, both[1].getId());
            assertEquals(lang2, both[1].getLanguageId());
            assertTrue(both[0].isNotifyCustomer());
            // A batch whose rows carry different ids, -1 and 3, is expected to be refused.
            assertThrows(KKAdminException.class, () -> eng.insertOrderStatusNames(sessionId,
                    new AdminOrderStatusName[] { statusName(-1, "x", 1), statusName(3, "y", lang2) }));
            // A single insert that reuses the new id for language 1 clashes with the row just
            // stored.
            assertThrows(KKAdminException.class,
                    () -> eng.insertOrderStatusName(sessionId, statusName(id, tag + " twice", 1)));

            AdminOrderStatusNameSearch byId = new AdminOrderStatusNameSearch();
            byId.setStatusId(id);
            byId.setLanguageId(1);
            AdminOrderStatusName en = eng.getOrderStatusNames(byId).getOrderStatusNames()[0];
            en.setName(tag + " a Packed and sealed");
            en.setNotifyCustomer(false);
            assertEquals(id, eng.updateOrderStatusName(sessionId, en));
            AdminOrderStatusName found = null;
            // Keeps the last status whose id matches. If none matches, found stays null and the
            // next assertion fails with a NullPointerException.
            for (AdminOrderStatusName s : eng.getAllOrderStatuses(1))
            {
                found = s.getId() == id ? s : found;
            }
            assertEquals(tag + " a Packed and sealed", found.getName());
            assertEquals(false, found.isNotifyCustomer());
            // The row moves to a free id and back
            en.setId(id + 1);
            eng.updateOrderStatusName(sessionId, en);
            // id + 1 is free because id is one above the highest language 1 id. Reading under id +
            // 1 confirms the move.
            byId.setStatusId(id + 1);
            assertEquals(en.getName(), eng.getOrderStatusNames(byId).getOrderStatusNames()[0].getName());
            en.setId(id);
            eng.updateOrderStatusName(sessionId, en);
            // Moving the row onto an id and language that exist is refused
            en.setId(1);
            // After the refusal the row is still under id, so the delete below finds it.
            assertThrows(KKAdminException.class, () -> eng.updateOrderStatusName(sessionId, en));

            // Deleting by id removes the rows of both languages, so the tag search then returns
            // none. A second delete of the same id is refused.
            assertEquals(id, eng.deleteOrderStatusName(sessionId, id));
            assertEquals(0, statusNamesLike(tag).length);
            assertThrows(KKAdminException.class, () -> eng.deleteOrderStatusName(sessionId, id));
        } finally
        {
            // Runs even when an assertion above fails, so the extra language is removed either
            // way.
            eng.deleteLanguage(sessionId, lang2);
        }
    }

    private static AdminOrderReturnStatus returnStatus(String name, int langId)
    {
        AdminOrderReturnStatus s = new AdminOrderReturnStatus();
        s.setName(name);
        s.setLanguageId(langId);
        return s;
    }

    private static AdminOrderReturnStatus[] returnStatusesLike(String name) throws Exception
    {
        AdminOrderReturnStatusSearch search = new AdminOrderReturnStatusSearch();
        search.setName(name);
        return eng.getOrderReturnStatuses(search).getOrderReturnStatuses();
    }

    @Test
    void orderReturnStatusesAreMaintained() throws Exception
    {
        String tag = String.valueOf(System.nanoTime());
        int lang2 = newLanguage(tag);
        try
        {
            // Same next-id rule as for status names: the batch gets the highest language 1 id plus
            // one.
            int max = 0;
            for (AdminOrderReturnStatus s : eng.getAllOrderReturnStatuses(1))
            {
                max = Math.max(max, s.getId());
            }
            int id = eng.insertOrderReturnStatuses(sessionId, new AdminOrderReturnStatus[] {
                    returnStatus(tag + " a Inspected", 1), returnStatus(tag + " b Geprueft", lang2) });
            assertEquals(max + 1, id);
            AdminOrderReturnStatus[] both = returnStatusesLike(tag);
            assertEquals(2, both.length);
            assertEquals(id, both[1].getId());
            assertEquals(lang2, both[1].getLanguageId());
            // A single insert with no id set takes the following id, id + 1.
            int single = eng.insertOrderReturnStatus(sessionId, returnStatus(tag + " c Closed", 1));
            assertEquals(id + 1, single);
            // An explicit id that is already in use makes the insert fail.
            AdminOrderReturnStatus dup = returnStatus(tag + " twice", 1);
            dup.setId(id);
            assertThrows(KKAdminException.class, () -> eng.insertOrderReturnStatus(sessionId, dup));

            // Searching by the tag plus " a" picks out the language 1 row of the batch.
            AdminOrderReturnStatus en = returnStatusesLike(tag + " a")[0];
            en.setName(tag + " a Inspected twice");
            assertEquals(id, eng.updateOrderReturnStatus(sessionId, en));
            AdminOrderReturnStatus found = null;
            for (AdminOrderReturnStatus s : eng.getAllOrderReturnStatuses(1))
            {
                found = s.getId() == id ? s : found;
            }
            assertEquals(tag + " a Inspected twice", found.getName());
            // Moving the row onto id 1 is refused, so the row stays under id for the delete below.
            en.setId(1);
            assertThrows(KKAdminException.class, () -> eng.updateOrderReturnStatus(sessionId, en));

            // Each delete returns the id it removed. Afterwards no row with the tag remains, and
            // deleting id again is refused.
            assertEquals(id, eng.deleteOrderReturnStatus(sessionId, id));
            assertEquals(single, eng.deleteOrderReturnStatus(sessionId, single));
            assertEquals(0, returnStatusesLike(tag).length);
            assertThrows(KKAdminException.class, () -> eng.deleteOrderReturnStatus(sessionId, id));
        } finally
        {
            eng.deleteLanguage(sessionId, lang2);
        }
    }
}
