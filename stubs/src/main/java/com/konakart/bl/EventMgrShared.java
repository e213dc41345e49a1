/*
 * Replacement for the outside library class of this name, written from this project's callers.
 */
package com.konakart.bl;

import com.konakart.app.DataDescriptor;
import com.konakart.app.KKEvent;
import com.konakart.app.KKEventSearch;
import com.konakart.db.KKBasePeer;
import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseKKEventPeer;
import com.workingdogs.village.Record;

import java.util.Date;
import java.util.List;

import org.apache.torque.om.NumberKey;
import org.apache.torque.util.UniqueColumnList;

/**
 * Inserts and searches the rows of the event table.
 */
public class EventMgrShared
{
    /**
     * Adds the columns of the event table to the select columns.
     * 
     * @param c
     */
    public void addKKEventSelectCriteria(KKCriteria c)
    {
        c.addSelectColumn(BaseKKEventPeer.KK_EVENT_ID);
        c.addSelectColumn(BaseKKEventPeer.CODE);
        c.addSelectColumn(BaseKKEventPeer.SUBCODE);
        c.addSelectColumn(BaseKKEventPeer.EVENT_VALUE);
        c.addSelectColumn(BaseKKEventPeer.DATE_ADDED);
        c.addSelectColumn(BaseKKEventPeer.STORE_ID);
    }

    /**
     * Adds the constraints of a search: the code and subcode unless -1, and the range of the date
     * added, each end included where given. A null search adds nothing.
     * 
     * @param search
     * @param c
     */
    public void addKKEventSearchCriteria(KKEventSearch search, KKCriteria c)
    {
        if (search == null)
        {
            return;
        }
        if (search.getCode() != -1)
        {
            c.add(BaseKKEventPeer.CODE, Integer.valueOf(search.getCode()));
        }
        if (search.getSubcode() != -1)
        {
            c.add(BaseKKEventPeer.SUBCODE, Integer.valueOf(search.getSubcode()));
        }
        KKCriteria.Criterion dates = null;
        if (search.getDateAddedFrom() != null)
        {
            dates = c.getNewCriterion(BaseKKEventPeer.DATE_ADDED, search.getDateAddedFrom(),
                    KKCriteria.GREATER_EQUAL);
        }
        if (search.getDateAddedTo() != null)
        {
            KKCriteria.Criterion to = c.getNewCriterion(BaseKKEventPeer.DATE_ADDED,
                    search.getDateAddedTo(), KKCriteria.LESS_EQUAL);
            dates = (dates == null) ? to : dates.and(to);
        }
        if (dates != null)
        {
            c.add(dates);
        }
    }

    /**
     * Selects events, oldest first.
     * 
     * @param search
     *            the search, whose constraints are already in the criteria
     * @param dd
     *            the offset and limit, or null for all rows
     * @param c
     *            the criteria, with the select columns and the constraints
     * @return the events, a KKEvent[]
     * @throws Exception
     */
    public Object[] getKKEvents(KKEventSearch search, DataDescriptor dd, KKCriteria c)
            throws Exception
    {
        if (dd != null)
        {
            c.setOffset(dd.getOffset());
            if (dd.getLimit() > -1)
            {
                c.setLimit(dd.getLimit());
            }
        }
        c.addAscendingOrderByColumn(BaseKKEventPeer.KK_EVENT_ID);

        List<Record> rows = KKBasePeer.doSelect(c);
        KKEvent[] events = new KKEvent[rows.size()];
        UniqueColumnList colList = c.getSelectColumns();
        for (int e = 0; e < events.length; e++)
        {
            KKRecord r = new KKRecord(rows.get(e));
            KKEvent event = new KKEvent();
            int i = 0;
            while (i < colList.size())
            {
                String colName = colList.get(i++).getColumnName();
                if (colName.equals(BaseKKEventPeer.KK_EVENT_ID.getColumnName()))
                {
                    event.setId(r.getValue(i).asInt());
                } else if (colName.equals(BaseKKEventPeer.CODE.getColumnName()))
                {
                    event.setCode(r.getValue(i).asInt());
                } else if (colName.equals(BaseKKEventPeer.SUBCODE.getColumnName()))
                {
                    event.setSubcode(r.getValue(i).asInt());
                } else if (colName.equals(BaseKKEventPeer.EVENT_VALUE.getColumnName()))
                {
                    event.setValue(r.getValue(i).asString());
                } else if (colName.equals(BaseKKEventPeer.DATE_ADDED.getColumnName()))
                {
                    event.setDateAdded(r.getValue(i).asUtilDate());
                } else if (colName.equals(BaseKKEventPeer.STORE_ID.getColumnName()))
                {
                    event.setStoreId(r.getValue(i).asString());
                }
            }
            events[e] = event;
        }
        return events;
    }

    /**
     * Inserts an event. The date added is the current time unless the event has one.
     * 
     * @param event
     * @param c
     *            a new criteria for the insert
     * @return the id of the new row, which is also set on the event
     * @throws Exception
     */
    public int insertKKEvent(KKEvent event, KKCriteria c) throws Exception
    {
        Date dateAdded = (event.getDateAdded() == null) ? new Date() : event.getDateAdded();
        c.addForInsert(BaseKKEventPeer.CODE, Integer.valueOf(event.getCode()));
        c.addForInsert(BaseKKEventPeer.SUBCODE, Integer.valueOf(event.getSubcode()));
        c.addForInsert(BaseKKEventPeer.EVENT_VALUE, event.getValue());
        c.addForInsert(BaseKKEventPeer.DATE_ADDED, dateAdded);
        c.addForInsert(BaseKKEventPeer.STORE_ID, event.getStoreId());
        NumberKey key = (NumberKey) KKBasePeer.doInsert(c);
        event.setId(key.intValue());
        return key.intValue();
    }
}
