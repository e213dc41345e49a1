/*
 * Holds one tax class with its id, title, description, tax code and the dates it was added and
 * last changed. A row constructor fills it from a database record, copying only the columns the
 * criteria selected. The toString methods render it for logging.
 */
package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseTaxClassPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.util.Date;

import org.apache.torque.Column;
import org.apache.torque.util.UniqueColumnList;

/**
 * A tax class that this Store uses. Stores a class title, a description and a tax code.
 * 
 */
public class AdminTaxClass
{
    private int taxClassId;

    private String taxClassTitle;

    private String taxClassDescription;

    private String taxCode;

    /**
     * Both dates are held as java.util.Date values, and either stays null when its column was not
     * selected.
     */
    private Date lastModified;

    private Date dateAdded;

    public AdminTaxClass()
    {

    }

    /**
     * Reads the criteria's select columns in order and copies the record value at the same
     * position into the field whose column name matches. Any selected column it does not recognise
     * aborts construction with a DataSetException naming that column, so the criteria must select
     * only from these six columns.
     */
    public AdminTaxClass(Record vr, KKCriteria c) throws DataSetException
    {
     
        KKRecord r = new KKRecord(vr);
        
        UniqueColumnList colList = c.getSelectColumns();
            
        int i = 0;
        while (i < colList.size()) {
            
            // i is incremented before use, so the record is read with one-based positions, and the
            // first select column maps to value 1.
            Column col = colList.get(i++);
            // Only the bare column name is compared, with no table prefix, so a same-named column
            // from another table is read into this class's field.
            String colName = col.getColumnName();
            
            if ( colName.equals(BaseTaxClassPeer.TAX_CLASS_ID.getColumnName())) {
                this.taxClassId = r.getValue(i).asInt();
            } else if ( colName.equals(BaseTaxClassPeer.TAX_CLASS_TITLE.getColumnName())) {
                this.taxClassTitle = r.getValue(i).asString();
            } else if ( colName.equals(BaseTaxClassPeer.TAX_CLASS_DESCRIPTION.getColumnName())) {
                this.taxClassDescription = r.getValue(i).asString();
            } else if ( colName.equals(BaseTaxClassPeer.TAX_CODE.getColumnName())) {
                this.taxCode = r.getValue(i).asString();
            } else if ( colName.equals(BaseTaxClassPeer.LAST_MODIFIED.getColumnName())) {
                this.lastModified = r.getValue(i).asUtilDate();
            } else if ( colName.equals(BaseTaxClassPeer.DATE_ADDED.getColumnName())) {
                this.dateAdded = r.getValue(i).asUtilDate();
            } else {
                // Reached for any selected column outside the six known ones, for example a join
                // column, and the constructor stops here without reading the remaining columns.
                throw new DataSetException("Unknown AdminTaxClass column: "+ colName);
            }
        }
        
    }

    /**
     * Lists every field on its own line, with dateAdded before lastModified, and prints null
     * strings and dates as null.
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer();

        str.append("Tax Class:\n");
        str.append("taxClassId          = ").append(getTaxClassId()).append("\n");
        str.append("taxClassTitle       = ").append(getTaxClassTitle()).append("\n");
        str.append("taxClassDescription = ").append(getTaxClassDescription()).append("\n");
        str.append("taxCode             = ").append(getTaxCode()).append("\n");
        str.append("dateAdded           = ").append(getDateAdded()).append("\n");
        str.append("lastModified        = ").append(getLastModified()).append("\n");

        return str.toString();
    }
    
    /**
     * @return A brief appraisal of the object
     */
    public String toStringBrief()
    {
        StringBuffer str = new StringBuffer();

        str.append("TaxClass: ");
        // The title is wrapped in single quotes so that spaces inside it stay readable between the
        // id and the description, for example TaxClass: 3 'Reduced rate' Food.
        str.append(this.getTaxClassId()).append(" '");
        str.append(this.getTaxClassTitle()).append("' ");
        str.append(this.getTaxClassDescription());

        return str.toString();
    }

    /**
     * @return Returns the dateAdded.
     */
    public Date getDateAdded()
    {
        return dateAdded;
    }

    /**
     * @param dateAdded
     *            The dateAdded to set.
     */
    public void setDateAdded(Date dateAdded)
    {
        this.dateAdded = dateAdded;
    }

    /**
     * @return Returns the lastModified.
     */
    public Date getLastModified()
    {
        return lastModified;
    }

    /**
     * @param lastModified
     *            The lastModified to set.
     */
    public void setLastModified(Date lastModified)
    {
        this.lastModified = lastModified;
    }

    /**
     * @return Returns the taxClassDescription.
     */
    public String getTaxClassDescription()
    {
        return taxClassDescription;
    }

    /**
     * @param taxClassDescription
     *            The taxClassDescription to set.
     */
    public void setTaxClassDescription(String taxClassDescription)
    {
        this.taxClassDescription = taxClassDescription;
    }

    /**
     * @return Returns the taxClassId.
     */
    public int getTaxClassId()
    {
        return taxClassId;
    }

    /**
     * @param taxClassId
     *            The taxClassId to set.
     */
    public void setTaxClassId(int taxClassId)
    {
        this.taxClassId = taxClassId;
    }

    /**
     * @return Returns the taxClassTitle.
     */
    public String getTaxClassTitle()
    {
        return taxClassTitle;
    }

    /**
     * @param taxClassTitle
     *            The taxClassTitle to set.
     */
    public void setTaxClassTitle(String taxClassTitle)
    {
        this.taxClassTitle = taxClassTitle;
    }

    /**
     * @return Returns the taxCode.
     */
    public String getTaxCode()
    {
        return taxCode;
    }

    /**
     * @param taxCode
     *            The taxCode to set.
     */
    public void setTaxCode(String taxCode)
    {
        this.taxCode = taxCode;
    }

}
