/*
 * Reads, deletes and inserts event records for the admin side. Each method builds a criteria
 * object and hands it to a lazily created EventMgrShared, which adds the selection and search
 * conditions and runs the query or insert. Deletion runs directly against the event table.
 */
package com.norronix.bl;

import com.konakart.app.DataDescriptor;
import com.konakart.app.KKEvent;
import com.konakart.app.KKEventSearch;
import com.konakart.bl.EventMgrShared;
import com.konakart.db.KKBasePeer;
import com.konakart.db.KKCriteria;
import com.konakart.om.BaseKKEventPeer;
import com.norronix.appif.KKAdminIf;
import com.norronix.blif.AdminEventMgrIf;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Manages Events
 */
public class AdminEventMgr extends AdminBaseMgr implements AdminEventMgrIf {

    // Logger
    protected static Log log = LogFactory.getLog(AdminEventMgr.class);

    /**
     * Every method reaches this through getSharedEventMgr, which creates it on first use; the
     * setter can replace it with another instance.
     */
    private EventMgrShared sharedEventMgr = null;

    /**
     * Constructor
     * 
     * @param eng
     * @throws Exception
     */
    public AdminEventMgr(KKAdminIf eng) throws Exception {

        super.init(eng);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.blif.AdminEventMgrIf#getKKEvents(com.konakart.app.KKEventSearch
     * , com.konakart.app.DataDescriptor)
     */
    @Override
    public KKEvent[] getKKEvents(KKEventSearch search, DataDescriptor desc) throws Exception {

        KKCriteria c = getNewCriteria(true);
        // Select columns are added before the search conditions, and both go onto the same
        // criteria that is passed to the query.
        getSharedEventMgr().addKKEventSelectCriteria(c);
        getSharedEventMgr().addKKEventSearchCriteria(search, c);

        return (KKEvent[]) getSharedEventMgr().getKKEvents(search, desc, c);
    }

    /**
     * @see com.norronix.blif.AdminEventMgrIf#deleteKKEvents(com.konakart.app.KKEventSearch)
     */
    @Override
    public void deleteKKEvents(KKEventSearch search) throws Exception {

        KKCriteria c = getNewCriteria(true);

        // Only search conditions are added and no select columns, since the criteria drives a
        // delete; every event row matching the search is removed.
        getSharedEventMgr().addKKEventSearchCriteria(search, c);

        KKBasePeer.doDelete(c, BaseKKEventPeer.TABLE_NAME);
    }

    /**
     * @see com.norronix.blif.AdminEventMgrIf#insertKKEvent(com.konakart.app.KKEvent)
     */
    @Override
    public int insertKKEvent(KKEvent event) throws Exception {
        // A missing event is rejected before any criteria is built.
        checkRequired(event, "KKEvent", "event");
        KKCriteria c = getNewCriteria(true);
        return getSharedEventMgr().insertKKEvent(event, c);
    }

    /**
     * @return the sharedEventMgr
     */
    public EventMgrShared getSharedEventMgr() {
        if (sharedEventMgr == null) {
            sharedEventMgr = new EventMgrShared();
        }
        return sharedEventMgr;
    }

    /**
     * @param sharedEventMgr
     *            the sharedEventMgr to set
     */
    public void setSharedEventMgr(EventMgrShared sharedEventMgr) {
        this.sharedEventMgr = sharedEventMgr;
    }

}
