package com.norronix.bl;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseSessionsPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import org.apache.torque.util.UniqueColumnList;

/**
 * This class holds information from the sessions table
 * 
 */
public class AdminSession
{
    public String sessKey;

    public int expiryInSecs;

    public String value;

    public int customerId;

    /**
     * Constructor
     */
    public AdminSession()
    {
        // -1 makes a new session count as expired until an expiry is set, since any current time
        // in seconds is greater.
        expiryInSecs = -1;
    }

    /**
     * Create object from record
     * 
     * @param vr
     * @param c
     * @throws DataSetException
     */
    public AdminSession(Record vr, KKCriteria c) throws DataSetException
    {
        // Only the selected columns are read. Fields for unselected columns keep Java defaults:
        // null strings and 0 for expiry and customer id. The -1 from the no-argument constructor
        // does not apply here.
        KKRecord r = new KKRecord(vr);
        UniqueColumnList colList = c.getSelectColumns();
        int i = 0;
        while (i < colList.size())
        {
            // Record values are 1-based, so the incremented index points at this column's value
            String colName = colList.get(i++).getColumnName();
            // Columns are matched by name, so their order in the select list does not matter.
            // Unknown columns are ignored.
            if (colName.equals(BaseSessionsPeer.SESSKEY.getColumnName()))
            {
                this.sessKey = r.getValue(i).asString();
            } else if (colName.equals(BaseSessionsPeer.EXPIRY.getColumnName()))
            {
                this.expiryInSecs = r.getValue(i).asInt();
            } else if (colName.equals(BaseSessionsPeer.VALUE.getColumnName()))
            {
                this.value = r.getValue(i).asString();
            } else if (colName.equals(BaseSessionsPeer.CUSTOMER_ID.getColumnName()))
            {
                this.customerId = r.getValue(i).asInt();
            }
        }

    }

    /**
     * @return true if the session has expired
     */
    protected boolean hasExpired()
    {
        // Expiry is exclusive of the expiry second itself: with expiry 1000, time 1000 is still
        // valid and 1001 is expired.
        int currentTime = this.getTimeInSecs();
        if (currentTime > expiryInSecs)
        {
            return true;
        }
        return false;
    }

    /**
     * @return the current time in seconds
     */
    protected int getTimeInSecs()
    {
        // Whole seconds since the epoch, the same unit as expiryInSecs.
        int timeInSecs = (int) (System.currentTimeMillis() / 1000);
        return timeInSecs;
    }


    /**
     * Printable description of the object
     * 
     * @return printable description of the object
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        str.append("Session:" + "\n");
        str.append("sessKey     = " + this.getSessKey() + "\n");
        str.append("expiry      = " + this.getExpiryInSecs() + "\n");
        str.append("value       = " + this.getValue() + "\n");
        str.append("customer_id = " + this.getCustomerId() + "\n");
        return str.toString();
    }



    /**
     * @return the expiry time in seconds
     */
    public int getExpiryInSecs()
    {
        return expiryInSecs;
    }

    /**
     * @param expiry
     *            The expiry time to set in seconds
     */
    public void setExpiryInSecs(int expiry)
    {
        this.expiryInSecs = expiry;
    }

    /**
     * @return the sessKey
     */
    public String getSessKey()
    {
        return sessKey;
    }

    /**
     * @param sessKey
     *            The sessKey to set
     */
    public void setSessKey(String sessKey)
    {
        this.sessKey = sessKey;
    }
    
    /**
     * @return the value
     */
    public String getValue()
    {
        return value;
    }

    /**
     * @param value The value to set
     */
    public void setValue(String value)
    {
        this.value = value;
    }

    /**
     * @param customerId the customerId to set
     */
    public void setCustomerId(int customerId)
    {
        this.customerId = customerId;
    }

    /**
     * @return the customerId
     */
    public int getCustomerId()
    {
        return customerId;
    }


}
