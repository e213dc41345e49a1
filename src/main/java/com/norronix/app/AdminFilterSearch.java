package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

/**
 * Encapsulates a search to be used to retrieve filters
 */
public class AdminFilterSearch
{
    /**
     * -1 marks the id and user ID as not set, and null marks each string field as not set.
     * toString relies on these markers to leave unset criteria out.
     */
    private int id = -1;

    private int userId = -1;

    private String filterTable = null;

    private String filterColumn = null;

    private java.lang.String custom1 = null;

    private java.lang.String custom2 = null;

    /**
     * Constructor
     */
    public AdminFilterSearch()
    {
    }

    /**
     * Constructor 
     * 
     * @param rec
     * @param criteria
     * @throws DataSetException
     */
    public AdminFilterSearch(Record rec, KKCriteria criteria) throws DataSetException
    {
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("AdminFilterSearch:\n");
        // Only the criteria that are set are printed, so a new search prints just the header
        // followed by an empty line.
        if (getId() != -1)
        {
            sb.append("id                  = ").append(getId()).append("\n");            
        }
        if (getUserId() != -1)
        {
            sb.append("userId              = ").append(getUserId()).append("\n");            
        }
        if (getFilterTable() != null)
        {
            sb.append("filterTable         = ").append(getFilterTable()).append("\n");            
        }
        if (getFilterColumn() != null)
        {
            sb.append("filterColumn        = ").append(getFilterColumn()).append("\n");            
        }
        if (getCustom1() != null)
        {
            sb.append("custom1             = ").append(getCustom1()).append("\n");
        }
        if (getCustom2() != null)
        {
            sb.append("custom2             = ").append(getCustom2()).append("\n");
        }
        // The trailing newline leaves a blank line after the entries, which also separates this
        // text when it is embedded in a search result's toString.
        sb.append("\n");
        return (sb.toString());
    }

    /**
     * @return String - brief string representation of the object
     */
    public String toStringBrief()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("AdminFilterSearch:\n");
        // Unlike toString, this prints every field, so unset values show as their markers, e.g.
        // "Id=-1 UserId=5 Table=null Column=null".
        sb.append("Id=").append(getId()).append(" ");
        sb.append("UserId=").append(getUserId()).append(" ");
        sb.append("Table=").append(getFilterTable()).append(" ");
        sb.append("Column=").append(getFilterColumn());
        sb.append("\n");
        return (sb.toString());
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
     * @return The user ID of the sub administrator to which this filter applies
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
     * @return The table to which this filter will be applied e.g. "customers"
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
     * @return The column to which the filter will be applied e.g. "customers_email_address"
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
}
