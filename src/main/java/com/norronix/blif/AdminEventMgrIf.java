package com.norronix.blif;

import com.konakart.app.DataDescriptor;
import com.konakart.app.KKEvent;
import com.konakart.app.KKEventSearch;

/**
 * Events written to and read from the event table.
 */
public interface AdminEventMgrIf
{
    /**
     * Returns the events that match the search.
     * 
     * @param search
     *            the search criteria
     * @param desc
     *            selects the page of events to return
     * @return Returns an array of events
     * @throws Exception
     */
    public KKEvent[] getKKEvents(KKEventSearch search, DataDescriptor desc) throws Exception;

    /**
     * Deletes the events that match the search.
     * 
     * @param search
     *            the search criteria
     * @throws Exception
     */
    public void deleteKKEvents(KKEventSearch search) throws Exception;

    /**
     * Inserts an event.
     * 
     * @param event
     *            the event to insert
     * @return Returns the id of the new event
     * @throws Exception
     */
    public int insertKKEvent(KKEvent event) throws Exception;
}
