package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseFilterPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.util.Date;

import org.apache.torque.util.UniqueColumnList;

/**
 * This object encapsulates a filter which restricts the scope of the responsibilities of a sub-administrator.
 */
public class AdminFilter
{
    /**
     * Every field keeps its default (0 or null) unless the matching column was selected, so a
     * partly selected row leaves the other fields unset.
     */
    private int id;

    private int userId;

    private String filterTable;

    private String filterColumn;

    private String filterConstraint;

    private java.util.Date dateAdded;

    private java.util.Date dateUpdated;

    private java.lang.String custom1;

    private java.lang.String custom2;

    /**
     * Constructor
     */
    public AdminFilter()
    {
    }

    /**
     * Constructor 
     * 
     * @param rec
     * @param criteria
     * @throws DataSetException
     */
    public AdminFilter(Record rec, KKCriteria criteria) throws DataSetException
    {
    	// Builds the object from one result row. Each value is taken from the position of its
    	// column in the criteria's select list, so only the order of that list decides which value
    	// lands in which field.
    	KKRecord myRec = new KKRecord(rec);
        int i = 0;
        UniqueColumnList colList = criteria.getSelectColumns();
        // Each pass advances i exactly once, so the loop visits each selected column once and then
        // ends.
        while (i < colList.size())
        {
            // i is incremented before any getValue call because the column list is zero-based and
            // record values are one-based. The third selected column (list index 2) is read from
            // record position 3.
            String colName = colList.get(i++).getColumnName();
            if (colName.equals(BaseFilterPeer.USER_ID.getColumnName()))
            {
                // These are exact, case-sensitive name matches. A selected column that matches
                // none of them is skipped without error, and its value is never read.
                setUserId(myRec.getValue(i).asInt());
            } else if (colName.equals(BaseFilterPeer.ID.getColumnName()))
            {
                setId(myRec.getValue(i).asInt());
            } else if (colName.equals(BaseFilterPeer.FILTER_TABLE.getColumnName()))
            {
                setFilterTable(myRec.getValue(i).asString());
            } else if (colName.equals(BaseFilterPeer.FILTER_COLUMN.getColumnName()))
            {
                setFilterColumn(myRec.getValue(i).asString());
            } else if (colName.equals(BaseFilterPeer.FILTER_CONSTRAINT.getColumnName()))
            {
                setFilterConstraint(myRec.getValue(i).asString());
            } else if (colName.equals(BaseFilterPeer.CUSTOM1.getColumnName()))
            {
                setCustom1(myRec.getValue(i).asString());
            } else if (colName.equals(BaseFilterPeer.CUSTOM2.getColumnName()))
            {
                setCustom2(myRec.getValue(i).asString());
            } else if (colName.equals(BaseFilterPeer.DATE_ADDED.getColumnName()))
            {
                setDateAdded(myRec.getValue(i).asUtilDate());
            } else if (colName.equals(BaseFilterPeer.DATE_UPDATED.getColumnName()))
            {
                setDateUpdated(myRec.getValue(i).asUtilDate());
            } 
        } 
    } 
 
    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        // Id, user, table, column and constraint are always printed, as "null" when unset. The
        // custom fields and dates appear only when non-null.
        StringBuffer sb = new StringBuffer();
        sb.append("AdminFilter:\n");
        sb.append("Id             = ").append(getId()).append("\n");
        sb.append("userId         = ").append(getUserId()).append("\n");
        sb.append("table          = ").append(getFilterTable()).append("\n");
        sb.append("column         = ").append(getFilterColumn()).append("\n");
        sb.append("constraint     = ").append(getFilterConstraint()).append("\n");
        if (getCustom1() != null)
        {
            sb.append("custom1        = ").append(getCustom1()).append("\n");            
        }
        if (getCustom2() != null)
        {
            sb.append("custom2        = ").append(getCustom2()).append("\n");            
        }
        if (getDateAdded() != null)
        {
            sb.append("dateAdded      = ").append(getDateAdded()).append("\n");            
        }
        if (getDateUpdated() != null)
        {
            sb.append("dateUpdated    = ").append(getDateUpdated()).append("\n");            
        }
        return (sb.toString());
    }

    /**
     * Dumps limited information about the object. 
     * 
     * @return A subset of String representation of the object including class name, userID, table, 
     * column and constraint
     */
    public String toStringBrief()
    {
        // Gives a single line. For example, user ID 3, table "customers" and column
        // "customers_email_address" give "AdminFilter: (3) customers.customers_email_address "
        // followed by the constraint.
        StringBuffer sb = new StringBuffer();
        sb.append("AdminFilter: (");
        sb.append(getUserId()).append(") ");
        sb.append(getFilterTable()).append(".");
        sb.append(getFilterColumn()).append(" ");
        sb.append(getFilterConstraint());
        return (sb.toString());
    }

    /**
     * @return ID
     */
    public int getId()
    {
        return id;
    }
    
    /**
     * Set the ID
     * 
     * @param val
     */
    public void setId(int val)
    {
        id = val;
    }
    
    /**
     * First custom field.
     * 
     * @return String
     */   
    public java.lang.String getCustom1()
    {
        return custom1;
    }
    /**
     * First custom field.
     * 
     * @param custom1 String
     */
    public void setCustom1(java.lang.String custom1)
    {
        this.custom1 = custom1;
    }
    /**
     * Second custom field.
     * 
     * @return String
     */  
    public java.lang.String getCustom2()
    {
        return custom2;
    }
    /**
     * Second custom field.
     * 
     * @param custom2 String
     */
    public void setCustom2(java.lang.String custom2)
    {
        this.custom2 = custom2;
    }
    /**
     * @return dateAdded
     */
    public java.util.Date getDateAdded()
    {
        return dateAdded;
    }
    /**
     * @param dateAdded
     */
    public void setDateAdded(java.util.Date dateAdded)
    {
        this.dateAdded = dateAdded;
    }
    /**
     * @return user ID of the sub administrator to which this filter applies.
     */
    public int getUserId()
    {
        return userId;
    }
    /**
     * @param userId
     */
    public void setUserId(int userId)
    {
        this.userId = userId;
    }
    /**
     * @return table which this filter will be applied to e.g. "customers"
     */
    public String getFilterTable()
    {
        return filterTable;
    }
    /**
     * @param filterTable
     */
    public void setFilterTable(String filterTable)
    {
        this.filterTable = filterTable;
    }
    /**
     * @return column to which the filter will be applied e.g. "customers_email_address"
     */
    public String getFilterColumn()
    {
        return filterColumn;
    }
    /**
     * @param filterColumn
     */
    public void setFilterColumn(String filterColumn)
    {
        this.filterColumn = filterColumn;
    }
    /**
     * @return constraint to be applied to the filter
     */
    public String getFilterConstraint()
    {
        return filterConstraint;
    }
    /**
     * @param filterConstraint
     */
    public void setFilterConstraint(String filterConstraint)
    {
        this.filterConstraint = filterConstraint;
    }
    /**
     * @return dateUpdated
     */
    public Date getDateUpdated()
    {
        return dateUpdated;
    }
    /**
     * @param dateUpdated
     */
    public void setDateUpdated(Date dateUpdated)
    {
        this.dateUpdated = dateUpdated;
    }
}
