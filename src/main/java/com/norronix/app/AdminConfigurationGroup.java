/*
 * Represents a configuration group with id, title, description, sort order and a visibility flag,
 * built either through setters or from a database row. The row constructor walks the selected
 * columns in order and matches each name against the configuration group peer's columns. It throws
 * a DataSetException on any column it does not know, so every selected column must be one of the
 * five handled. toString prints all fields on separate lines; toStringBrief prints only id and
 * title.
 */
package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseConfigurationGroupPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import org.apache.torque.util.UniqueColumnList;

public class AdminConfigurationGroup
{
    /**
     * Constructor
     */
    public AdminConfigurationGroup()
    {

    }
    
    /**
     * Constructor using Record
     * @param vr
     * @param c
     * @throws DataSetException
     */
    public AdminConfigurationGroup(Record vr, KKCriteria c) throws DataSetException
    {
        KKRecord r = new KKRecord(vr);
        UniqueColumnList colList = c.getSelectColumns();

        int i = 0;
        while (i < colList.size())
        {
            // Incrementing i before the value is read makes the record index one past the list
            // position: the column at list position 0 is read as value 1.
            String colName = colList.get(i++).getColumnName();
            if (colName.equals(BaseConfigurationGroupPeer.CONFIGURATION_GROUP_DESC.getColumnName()))
            {
                description = r.getValue(i).asString();
            } else if (colName.equals(BaseConfigurationGroupPeer.CONFIGURATION_GROUP_ID.getColumnName()))
            {
            	id = r.getValue(i).asInt();
            } else if (colName.equals(BaseConfigurationGroupPeer.CONFIGURATION_GROUP_TITLE.getColumnName()))
            {
                title = r.getValue(i).asString();
            } else if (colName.equals(BaseConfigurationGroupPeer.SORT_ORDER.getColumnName()))
            {
                sortOrder = r.getValue(i).asInt();
            } else if (colName.equals(BaseConfigurationGroupPeer.VISIBLE.getColumnName()))
            {
                int vis = r.getValue(i).asInt();
                // Any nonzero stored value counts as visible; for example 2 gives true, and only 0
                // gives false.
                if (vis == 0)
                {
                	visisble = false;
                } else 
                {
                	visisble = true;
                }
            } else 
            {
            	// Throwing here aborts construction, so fields already set from earlier columns
            	// end up on an object the caller never receives.
            	throw new DataSetException("Unknown column: " + colName);
            }
        }
    }
    
   
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        str.append("Configuration Group:\n");
        str.append("id           = ").append(getId()).append("\n");
        str.append("title         = ").append(getTitle()).append("\n");
        str.append("description         = ").append(getDescription()).append("\n");
        str.append("sortOrder    = ").append(getSortOrder()).append("\n");
        str.append("visisble = ").append(isVisisble()).append("\n");
        return str.toString();
    }
    
    public String toStringBrief()
    {
        StringBuffer str = new StringBuffer();
        str.append("Configuration Group:\n");
        str.append("id           = ").append(getId()).append("\n");
        str.append("title         = ").append(getTitle()).append("\n");
        return str.toString();
      }
    
    // Private fields
    
    private int id = 0;
    /**
     * Title and description default to empty strings rather than null, so toString prints nothing
     * after their labels when those columns were not selected.
     */
    private String title = "";
    private String description = "";
    private int sortOrder = 0;
    private boolean visisble = true;
    
    // Getter and Setter methods
    
    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public int getSortOrder()
    {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder)
    {
        this.sortOrder = sortOrder;
    }

    public boolean isVisisble()
    {
        return visisble;
    }

    public void setVisisble(boolean visisble)
    {
        this.visisble = visisble;
    }

  
}
