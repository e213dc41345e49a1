/*
 * Turns one database result row into a panel bean that combines panel columns (code, description,
 * timestamps) with role-to-panel columns (the edit, insert and delete flags and five custom flags
 * with their descriptions). The row constructor walks the criteria's selected columns in order and
 * pairs each with the record value at the same position. Only fields whose column was selected get
 * set. After that the object is plain mutable state behind getters and setters, and the two
 * toString methods render it as text.
 */
package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BasePanelPeer;
import com.konakart.om.BaseRoleToPanelPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.util.Date;

import org.apache.torque.Column;
import org.apache.torque.util.UniqueColumnList;

/**
 * Equivalent to a single record in the panel table 
 */
public class AdminPanel
{
    /**
     * Filled from the panel table's id column. It stays 0 when that column is not selected.
     */
    private int id;

    private String code;
    
    private String description;
    
    /**
     * The canEdit, canInsert and canDelete flags come from role-to-panel columns, so they describe
     * one role's rights on this panel rather than the panel itself.
     */
    private boolean canEdit;
    
    private boolean canInsert;
    
    private boolean canDelete;
    
    /**
     * Each customN flag is paired with a customNDesc text. Both come from role-to-panel columns
     * and are read independently, so either one can be set without the other.
     */
    private boolean custom1;
    
    private String custom1Desc;
    
    private boolean custom2;
    
    private String custom2Desc;
    
    private boolean custom3;
    
    private String custom3Desc;
    
    private boolean custom4;
    
    private String custom4Desc;
    
    private boolean custom5;
    
    private String custom5Desc;
    
    /**
     * Both dates come from the panel table as java.util.Date values and stay null if not selected.
     */
    private Date dateAdded;
    
    private Date lastModified;
    
    /**
     * Leaves every field at its Java default (0, false or null) for callers that fill the object
     * through setters.
     */
    public AdminPanel()
    {
    }

    /**
     * @param vr
     * @param c
     * @throws DataSetException
     */
    @SuppressWarnings("unchecked")
    public AdminPanel(Record vr, KKCriteria c) throws DataSetException
    {
        // Wraps the raw record so values can be read with typed accessors such as asInt, asString,
        // asBoolean and asUtilDate.
        KKRecord r = new KKRecord(vr);

        // The selected columns give the order of values in the record, so this list must come from
        // the same criteria that produced the row.
        UniqueColumnList colList = c.getSelectColumns();
        String sqlExpr = "";

        Column col = null;
        // Starts at 0 for the list, but it is incremented before the value lookup. The first
        // column therefore reads record value 1, the second reads value 2, and so on.
        int i = 0;

        // Record values are 1-based, so the incremented index addresses the current column
        while (i < colList.size())
        {
            col = colList.get(i++);
            // Columns are identified by their full SQL expression rather than the bare column
            // name, so the match must equal the expression defined on the peer column.
            sqlExpr = col.getSqlExpression();
                        
            // Each branch assigns exactly one field. A selected column that matches no branch is
            // skipped, and its position is still consumed by the index.
            if (sqlExpr.equals(BasePanelPeer.PANEL_ID.getSqlExpression()))
            {
                this.id = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BasePanelPeer.CODE.getSqlExpression()))
            {
                this.code = r.getValue(i).asString();
            } else if (sqlExpr.equals(BasePanelPeer.DESCRIPTION.getSqlExpression()))
            {
                this.description = r.getValue(i).asString();
            } else if (sqlExpr.equals(BasePanelPeer.DATE_ADDED.getSqlExpression()))
            {
                this.dateAdded = r.getValue(i).asUtilDate();
            } else if (sqlExpr.equals(BasePanelPeer.LAST_MODIFIED.getSqlExpression()))
            {
                this.lastModified = r.getValue(i).asUtilDate();
            } else if (sqlExpr.equals(BaseRoleToPanelPeer.CAN_DELETE.getSqlExpression()))
            {
                // The role-to-panel permission columns are read directly as booleans. This differs
                // from the custom columns below, which are read as integers.
                this.canDelete = r.getValue(i).asBoolean();
            } else if (sqlExpr.equals(BaseRoleToPanelPeer.CAN_EDIT.getSqlExpression()))
            {
                this.canEdit = r.getValue(i).asBoolean();
            } else if (sqlExpr.equals(BaseRoleToPanelPeer.CAN_INSERT.getSqlExpression()))
            {
                this.canInsert = r.getValue(i).asBoolean();
            } else if (sqlExpr.equals(BaseRoleToPanelPeer.CUSTOM1.getSqlExpression()))
            {
                // Any nonzero integer counts as true. For example, a stored 1 or 2 gives true and
                // only 0 gives false.
                this.custom1 = (r.getValue(i).asInt() != 0);
            } else if (sqlExpr.equals(BaseRoleToPanelPeer.CUSTOM2.getSqlExpression()))
            {
                this.custom2 = (r.getValue(i).asInt() != 0);
            } else if (sqlExpr.equals(BaseRoleToPanelPeer.CUSTOM3.getSqlExpression()))
            {
                this.custom3 = (r.getValue(i).asInt() != 0);
            } else if (sqlExpr.equals(BaseRoleToPanelPeer.CUSTOM4.getSqlExpression()))
            {
                this.custom4 = (r.getValue(i).asInt() != 0);
            } else if (sqlExpr.equals(BaseRoleToPanelPeer.CUSTOM5.getSqlExpression()))
            {
                this.custom5 = (r.getValue(i).asInt() != 0);
            } else if (sqlExpr.equals(BaseRoleToPanelPeer.CUSTOM1_DESC.getSqlExpression()))
            {
                this.custom1Desc = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseRoleToPanelPeer.CUSTOM2_DESC.getSqlExpression()))
            {
                this.custom2Desc = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseRoleToPanelPeer.CUSTOM3_DESC.getSqlExpression()))
            {
                this.custom3Desc = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseRoleToPanelPeer.CUSTOM4_DESC.getSqlExpression()))
            {
                this.custom4Desc = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseRoleToPanelPeer.CUSTOM5_DESC.getSqlExpression()))
            {
                // If a desc column appears twice in the selection, the later one wins because each
                // match simply overwrites the field.
                this.custom5Desc = r.getValue(i).asString();
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {

        StringBuffer str = new StringBuffer();

        // The id is not printed, so two panels with the same code and flags render identically.
        str.append("Panel:\n");
        str.append("code         = ").append(getCode()).append("\n");
        str.append("description  = ").append(getDescription()).append("\n");
        str.append("dateAdded    = ").append(getDateAdded()).append("\n");
        str.append("lastModified = ").append(getLastModified()).append("\n");
        str.append("canDelete    = ").append(isCanDelete()).append("\n");
        str.append("canEdit      = ").append(isCanEdit()).append("\n");
        str.append("canInsert    = ").append(isCanInsert()).append("\n");
        str.append("custom1Desc  = ").append(getCustom1Desc()).append("\n");
        str.append("custom1      = ").append(isCustom1()).append("\n");
        str.append("custom2Desc  = ").append(getCustom2Desc()).append("\n");
        str.append("custom2      = ").append(isCustom2()).append("\n");
        str.append("custom3Desc  = ").append(getCustom3Desc()).append("\n");
        str.append("custom3      = ").append(isCustom3()).append("\n");
        str.append("custom4Desc  = ").append(getCustom4Desc()).append("\n");
        str.append("custom4      = ").append(isCustom4()).append("\n");
        str.append("custom5Desc  = ").append(getCustom5Desc()).append("\n");
        str.append("custom5      = ").append(isCustom5()).append("\n");

        return str.toString();
    }

    /**
     * Returns object attributes in brief format
     * @return String version of select attributes
     */
    public String toStringBrief()
    {
        // Gives code, insert, edit and delete, then custom1 to custom3, separated by single
        // spaces, for example "orders true false false true false false". custom4, custom5, the
        // descriptions and the dates are left out.
        return getCode() + " " + isCanInsert() + " " + isCanEdit() + " " + isCanDelete()  + " " + isCustom1()  + " " + isCustom2()  + " " + isCustom3() ;
    }

    /**
     * @return the canDelete
     */
    public boolean isCanDelete()
    {
        // Reflects the value read from the row or last set, and is false if neither happened.
        return canDelete;
    }

    /**
     * @param canDelete the canDelete to set
     */
    public void setCanDelete(boolean canDelete)
    {
        this.canDelete = canDelete;
    }

    /**
     * @return the canEdit
     */
    public boolean isCanEdit()
    {
        return canEdit;
    }

    /**
     * @param canEdit the canEdit to set
     */
    public void setCanEdit(boolean canEdit)
    {
        this.canEdit = canEdit;
    }

    /**
     * @return the canInsert
     */
    public boolean isCanInsert()
    {
        return canInsert;
    }

    /**
     * @param canInsert the canInsert to set
     */
    public void setCanInsert(boolean canInsert)
    {
        this.canInsert = canInsert;
    }

    /**
     * @return the code
     */
    public String getCode()
    {
        return code;
    }

    /**
     * @param code the code to set
     */
    public void setCode(String code)
    {
        this.code = code;
    }

    /**
     * @return the custom1
     */
    public boolean isCustom1()
    {
        return custom1;
    }

    /**
     * @param custom1 the custom1 to set
     */
    public void setCustom1(boolean custom1)
    {
        // Replaces whatever the row constructor read for this flag.
        this.custom1 = custom1;
    }

    /**
     * @return the custom1Desc
     */
    public String getCustom1Desc()
    {
        return custom1Desc;
    }

    /**
     * @param custom1Desc the custom1Desc to set
     */
    public void setCustom1Desc(String custom1Desc)
    {
        this.custom1Desc = custom1Desc;
    }

    /**
     * @return the custom2
     */
    public boolean isCustom2()
    {
        return custom2;
    }

    /**
     * @param custom2 the custom2 to set
     */
    public void setCustom2(boolean custom2)
    {
        this.custom2 = custom2;
    }

    /**
     * @return the custom2Desc
     */
    public String getCustom2Desc()
    {
        return custom2Desc;
    }

    /**
     * @param custom2Desc the custom2Desc to set
     */
    public void setCustom2Desc(String custom2Desc)
    {
        this.custom2Desc = custom2Desc;
    }

    /**
     * @return the custom3
     */
    public boolean isCustom3()
    {
        return custom3;
    }

    /**
     * @param custom3 the custom3 to set
     */
    public void setCustom3(boolean custom3)
    {
        this.custom3 = custom3;
    }

    /**
     * @return the custom3Desc
     */
    public String getCustom3Desc()
    {
        return custom3Desc;
    }

    /**
     * @param custom3Desc the custom3Desc to set
     */
    public void setCustom3Desc(String custom3Desc)
    {
        this.custom3Desc = custom3Desc;
    }

    /**
     * @return the custom4
     */
    public boolean isCustom4()
    {
        return custom4;
    }

    /**
     * @param custom4 the custom4 to set
     */
    public void setCustom4(boolean custom4)
    {
        this.custom4 = custom4;
    }

    /**
     * @return the custom4Desc
     */
    public String getCustom4Desc()
    {
        return custom4Desc;
    }

    /**
     * @param custom4Desc the custom4Desc to set
     */
    public void setCustom4Desc(String custom4Desc)
    {
        this.custom4Desc = custom4Desc;
    }

    /**
     * @return the custom5
     */
    public boolean isCustom5()
    {
        return custom5;
    }

    /**
     * @param custom5 the custom5 to set
     */
    public void setCustom5(boolean custom5)
    {
        this.custom5 = custom5;
    }

    /**
     * @return the custom5Desc
     */
    public String getCustom5Desc()
    {
        return custom5Desc;
    }

    /**
     * @param custom5Desc the custom5Desc to set
     */
    public void setCustom5Desc(String custom5Desc)
    {
        this.custom5Desc = custom5Desc;
    }

    /**
     * @return the dateAdded
     */
    public Date getDateAdded()
    {
        // Returns the stored Date object itself, so changing it through the returned reference
        // also changes this panel's value.
        return dateAdded;
    }

    /**
     * @param dateAdded the dateAdded to set
     */
    public void setDateAdded(Date dateAdded)
    {
        this.dateAdded = dateAdded;
    }

    /**
     * @return the description
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * @param description the description to set
     */
    public void setDescription(String description)
    {
        this.description = description;
    }

    /**
     * @return the id
     */
    public int getId()
    {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(int id)
    {
        // Only changes this object's copy of the id. Nothing here writes it back to the database.
        this.id = id;
    }

    /**
     * @return the lastModified
     */
    public Date getLastModified()
    {
        return lastModified;
    }

    /**
     * @param lastModified the lastModified to set
     */
    public void setLastModified(Date lastModified)
    {
        this.lastModified = lastModified;
    }
}
