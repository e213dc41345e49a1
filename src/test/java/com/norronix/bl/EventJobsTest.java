/*
 * Inserts two events under one fresh code, then checks how getKKEvents filters them by code,
 * subcode and date and pages them with a DataDescriptor. It then checks that deleteKKEvents
 * removes only the matches of the same search object, which is reused and reset between steps.
 */
package com.norronix.bl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.konakart.app.DataDescriptor;
import com.konakart.app.KKEvent;
import com.konakart.app.KKEventSearch;
import com.norronix.EngineTestBase;
import com.norronix.app.KKAdminException;

import java.util.Date;

import org.junit.jupiter.api.Test;

/**
 * Engine events are inserted, searched by code, subcode, date and page, and purged.
 */
public class EventJobsTest extends EngineTestBase
{
    @Test
    public void insertSearchAndDeleteEvents() throws Exception
    {
        // Masking the nanosecond clock to 30 bits gives a positive int, so these events stay apart
        // from those of earlier runs.
        int code = (int) (System.nanoTime() & 0x3fffffff);
        for (int sub = 1; sub <= 2; sub++)
        {
            KKEvent event = new KKEvent();
            event.setCode(code);
            event.setSubcode(sub);
            event.setValue("value " + sub);
            event.setStoreId("store1");
            eng.insertKKEvent(sessionId, event);
        }
        KKEventSearch search = new KKEventSearch();
        search.setCode(code);
        KKEvent[] events = eng.getKKEvents(sessionId, search, null);
        assertEquals(2, events.length);
        assertEquals("value 1", events[0].getValue());
        DataDescriptor page = new DataDescriptor();
        // Offset 1 with limit 1 skips the first match, so the single row returned is the subcode 2
        // event.
        page.setOffset(1);
        page.setLimit(1);
        assertEquals("value 2", eng.getKKEvents(sessionId, search, page)[0].getValue());
        // An upper bound an hour in the past excludes both events, since they were just inserted.
        search.setDateAddedTo(new Date(System.currentTimeMillis() - 3600000));
        assertEquals(0, eng.getKKEvents(sessionId, search, null).length);

        search.setDateAddedTo(null);
        search.setSubcode(1);
        eng.deleteKKEvents(sessionId, search);
        // With subcode -1 the search matches either subcode again, so the one event left proves
        // the delete took only subcode 1.
        search.setSubcode(-1);
        events = eng.getKKEvents(sessionId, search, null);
        assertEquals(1, events.length);
        assertEquals(2, events[0].getSubcode());
        assertThrows(KKAdminException.class, () -> eng.insertKKEvent(sessionId, null));
    }
}
