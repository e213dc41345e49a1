/*
 * Exercises the address format jobs of KKAdmin end to end: two formats tagged with a per-run
 * suffix are inserted, then found through the full list and through a summary search in descending
 * id order. One is updated and found under its new summary, and both are deleted in a finally
 * block so they never outlive a failed assertion; afterwards, updating or deleting an id no row
 * has must throw KKAdminException.
 */
package com.norronix.bl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norronix.EngineTestBase;
import com.norronix.app.AdminAddressFormat;
import com.norronix.app.AdminAddressFormatSearch;
import com.norronix.app.KKAdminException;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * Address formats through KKAdmin (listed by AdminCustomerMgr, kept by AdminAddressMgr).
 */
public class AddressFormatJobsTest extends EngineTestBase
{
    /**
     * Keeps up to six digits of nanoTime, e.g. 123456789012 gives "789012", and appends them to
     * each summary so a search on U matches only this run's formats.
     */
    private static final String U = Long.toString(System.nanoTime() % 1000000);

    private static int format(String summary) throws Exception
    {
        AdminAddressFormat f = new AdminAddressFormat();
        f.setAddressFormat("$firstname $lastname$cr$city " + U);
        f.setAddressSummary(summary + " " + U);
        f.setNameFormat("$lastname");
        return eng.insertAddressFormat(sessionId, f);
    }

    /**
     * Checks the list from getAllAddressFormats, which takes no session id.
     */
    private static boolean listed(int id) throws Exception
    {
        return Arrays.stream(eng.getAllAddressFormats()).anyMatch(f -> f.getAddressFormatId() == id);
    }

    @Test
    public void addressFormatsAreInsertedSearchedUpdatedAndDeleted() throws Exception
    {
        int f1 = format("$city");
        int f2 = format("$country");
        try
        {
            assertTrue(listed(f1) && listed(f2));
            AdminAddressFormatSearch search = new AdminAddressFormatSearch();
            search.setAddressSummary(U);
            search.setOrderBy("ORDER_BY_ID_DESCENDING");
            AdminAddressFormat[] found = eng.getAddressFormats(search).getAddressFormats();
            // Both summaries end in U, so both match; f2, inserted second, is expected first under
            // descending id order.
            assertEquals(2, found.length);
            assertEquals(f2, found[0].getAddressFormatId());
            assertEquals("$lastname", found[0].getNameFormat());

            AdminAddressFormat upd = found[1];
            upd.setAddressSummary("$postcode " + U);
            assertEquals(f1, eng.updateAddressFormat(sessionId, upd));
            search.setAddressSummary("$postcode " + U);
            found = eng.getAddressFormats(search).getAddressFormats();
            // The summary of f2 is "$country " + U, so only the updated f1 matches the new text.
            assertEquals(1, found.length);
            assertEquals(f1, found[0].getAddressFormatId());
        } finally
        {
            eng.deleteAddressFormat(sessionId, f1);
            eng.deleteAddressFormat(sessionId, f2);
        }
        assertFalse(listed(f1));
        AdminAddressFormat ghost = new AdminAddressFormat();
        // Integer.MAX_VALUE serves as an id that no format has.
        ghost.setAddressFormatId(Integer.MAX_VALUE);
        assertThrows(KKAdminException.class, () -> eng.updateAddressFormat(sessionId, ghost));
        assertThrows(KKAdminException.class, () -> eng.deleteAddressFormat(sessionId, Integer.MAX_VALUE));
    }
}
