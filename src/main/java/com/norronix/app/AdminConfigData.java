/*
 * Carries one configuration entry: id, key, value and date added. It is filled either through
 * setters or from a database row whose selected columns are matched by name against the config
 * data peer's columns. The row constructor reads each matched column's value. Fields of unselected
 * or unrecognised columns keep their defaults: id 0 and null for the rest.
 */
package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseConfigDataPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.apache.torque.util.UniqueColumnList;

public class AdminConfigData
{
    /**
     * Constructor
     */
    public AdminConfigData()
    {

    }
    
    /**
     * Constructor using Record
     * @param vr
     * @param c
     * @throws DataSetException
     */
    public AdminConfigData(Record vr, KKCriteria c) throws DataSetException
    {
        KKRecord r = new KKRecord(vr);
        UniqueColumnList colList = c.getSelectColumns();

        int i = 0;
        while (i < colList.size())
        {
            // After the post-increment, i is one past the column's position in the select list and
            // is the index used to read the record, so the first selected column is read as value
            // 1.
            String colName = colList.get(i++).getColumnName();

            if (colName.equals(BaseConfigDataPeer.KK_CONFIG_ID.getColumnName()))
            {
            	id = r.getValue(i).asInt();
            } else if (colName.equals(BaseConfigDataPeer.KK_CONFIG_KEY.getColumnName()))
            {
            	key = r.getValue(i).asString();
            } else if (colName.equals(BaseConfigDataPeer.KK_CONFIG_VALUE.getColumnName()))
            {
                value = r.getValue(i).asString();
            } else if (colName.equals(BaseConfigDataPeer.DATE_ADDED.getColumnName()))
            {
            	Date d = r.getValue(i).asUtilDate();

                // A null date leaves dateAdded null rather than holding a calendar with an unset
                // time; otherwise a new GregorianCalendar in the default time zone is set to that
                // instant.
                if (d != null)
                {
                    dateAdded = new GregorianCalendar();
                    dateAdded.setTime(d);
                }
            } 
        }
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        str.append("ConfigData: id = ").append(getId());
        str.append(" key = ").append(getKey());
        str.append(" value = ").append(getValue());
        return str.toString();
    }
    
    public String toStringBrief()
    {
      return "ConfigData: " + getKey() + " = " + getValue();
    }
    
    // Private fields
    
    private int id = 0;
    private String key;
    private String value;
    /**
     * Stays null when the row's date is null or the date column was not selected.
     */
    private Calendar dateAdded;
    
    // Getter and Setter methods
    
    public int getId()
    {
        return id;
    }

    public void setId(int configId)
    {
        this.id = configId;
    }

    public String getKey()
    {
        return key;
    }

    public void setKey(String configKey)
    {
        this.key = configKey;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String val)
    {
        this.value = val;
    }
    
    public Calendar getDateAdded()
    {
        return dateAdded;
    }

    public void setDateAdded(Calendar calendarAdded)
    {
        this.dateAdded = calendarAdded;
    }
}
