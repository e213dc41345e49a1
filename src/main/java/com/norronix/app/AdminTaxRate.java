package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseGeoZonesPeer;
import com.konakart.om.BaseTaxClassPeer;
import com.konakart.om.BaseTaxRatesPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.math.BigDecimal;
import java.util.Date;

import org.apache.torque.Column;
import org.apache.torque.util.UniqueColumnList;

/**
 * Tax rate data
 */
public class AdminTaxRate
{
    /**
     * Fields whose column is not selected keep the Java default of 0 or null. The record
     * constructor never sets dateAdded or lastModified, so only their setters do.
     */
    private int id;
    private int taxZoneId;
    private int taxClassId;
    private int priority;
    private BigDecimal rate;
    private String description;
    private String taxClassName;
    private String taxRateCode;
    private String zoneName;
    private Date dateAdded;
    private Date lastModified;

    /**
     * Default Constructor
     */
    public AdminTaxRate()
    {
    }

    /**
     * Constructor from a database record. Each selected column of the criteria
     * is read into the matching field.
     * 
     * @param vr
     *            the record holding the values
     * @param c
     *            the criteria holding the selected columns
     * @throws DataSetException
     *             if a selected column isn't handled
     */
    public AdminTaxRate(Record vr, KKCriteria c) throws DataSetException
    {
        // Values are read through the KKRecord wrapper, not the raw record.
        KKRecord r = new KKRecord(vr);

        // The select columns are in the same order as the record values, so column i (counting
        // from 0) is record value i + 1.
        UniqueColumnList colList = c.getSelectColumns();
        // Record values are 1-based, so the index is incremented before use
        for (int i = 0; i < colList.size();)
        {
            // Every branch below reads with i after this increment. Reading before it would fetch
            // the wrong column.
            Column col = colList.get(i++);

            String sqlExpr = col.getSqlExpression();

            // Columns are matched by their SQL expression text, so a column only matches if it was
            // selected with the same peer constant.
            if (sqlExpr.equals(BaseTaxRatesPeer.TAX_PRIORITY.getSqlExpression()))
            {
                priority = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseTaxRatesPeer.TAX_RATE
                    .getSqlExpression()))
            {
                rate = r.getValue(i).asBigDecimal();
            } else if (sqlExpr.equals(BaseTaxRatesPeer.TAX_RATES_ID
                    .getSqlExpression()))
            {
                id = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseTaxRatesPeer.TAX_CLASS_ID
                    .getSqlExpression()))
            {
                taxClassId = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseTaxRatesPeer.TAX_ZONE_ID
                    .getSqlExpression()))
            {
                taxZoneId = r.getValue(i).asInt();
            } else if (sqlExpr
                    .equals(BaseTaxRatesPeer.TAX_DESCRIPTION.getSqlExpression()))
            {
                description = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseTaxRatesPeer.TAX_RATE_CODE
                    .getSqlExpression()))
            {
                taxRateCode = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseTaxClassPeer.TAX_CLASS_TITLE
                    .getSqlExpression()))
            {
                // This column belongs to the tax class table, so the criteria must join that table
                // for it to be present.
                taxClassName = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseGeoZonesPeer.GEO_ZONE_NAME
                    .getSqlExpression()))
            {
                // This column belongs to the geo zones table, so the criteria must join that table
                // for it to be present.
                zoneName = r.getValue(i).asString();
            } else
            {
                // Any selected column without a branch here aborts the whole construction. A new
                // column added to the criteria needs a matching branch.
                throw new DataSetException("Unknown column: " + sqlExpr);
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
        // The dates are left out of this output.
        StringBuffer str = new StringBuffer();
        str.append("TaxRate:\n");
        str.append("id           = ").append(getId()).append("\n");
        str.append("description  = ").append(getDescription()).append("\n");
        str.append("priority     = ").append(getPriority()).append("\n");
        str.append("rate         = ").append(getRate()).append("\n");
        str.append("rate code    = ").append(getTaxRateCode()).append("\n");
        str.append("tax class id = ").append(getTaxClassId()).append("\n");
        str.append("tax class    = ").append(getTaxClassName()).append("\n");
        str.append("zone id      = ").append(getTaxZoneId()).append("\n");
        str.append("zone         = ").append(getZoneName()).append("\n");
        return str.toString();
    }

    /**
     * @return string rep in brief form
     */
    public String toStringBrief()
    {
        // Only id and description are printed here. A null description prints as "null".
        StringBuffer str = new StringBuffer();
        str.append("TaxRate: ");
        str.append("id = ").append(getId()).append(" ");
        str.append("description = ").append(getDescription()).append(" ");
        return str.toString();
    }

    /**
     * @return Returns the description.
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * @param description
     *            The description to set.
     */
    public void setDescription(String description)
    {
        this.description = description;
    }

    /**
     * @return Returns the id.
     */
    public int getId()
    {
        return id;
    }

    /**
     * @param id
     *            The id to set.
     */
    public void setId(int id)
    {
        this.id = id;
    }

    /**
     * @return Returns the priority.
     */
    public int getPriority()
    {
        return priority;
    }

    /**
     * @param priority
     *            The priority to set.
     */
    public void setPriority(int priority)
    {
        this.priority = priority;
    }

    /**
     * @return Returns the rate.
     */
    public BigDecimal getRate()
    {
        return rate;
    }

    /**
     * @param rate
     *            The rate to set.
     */
    public void setRate(BigDecimal rate)
    {
        this.rate = rate;
    }

    /**
     * @return the dateAdded
     */
    public Date getDateAdded()
    {
        return dateAdded;
    }

    /**
     * @param dateAdded
     *            the dateAdded to set
     */
    public void setDateAdded(Date dateAdded)
    {
        this.dateAdded = dateAdded;
    }

    /**
     * @return the lastModified
     */
    public Date getLastModified()
    {
        return lastModified;
    }

    /**
     * @param lastModified
     *            the lastModified to set
     */
    public void setLastModified(Date lastModified)
    {
        this.lastModified = lastModified;
    }

    /**
     * @return the taxClassId
     */
    public int getTaxClassId()
    {
        return taxClassId;
    }

    /**
     * @param taxClassId
     *            the taxClassId to set
     */
    public void setTaxClassId(int taxClassId)
    {
        this.taxClassId = taxClassId;
    }

    /**
     * @return the taxZoneId
     */
    public int getTaxZoneId()
    {
        return taxZoneId;
    }

    /**
     * @param taxZoneId
     *            the taxZoneId to set
     */
    public void setTaxZoneId(int taxZoneId)
    {
        this.taxZoneId = taxZoneId;
    }

    /**
     * @return the taxClassName
     */
    public String getTaxClassName()
    {
        return taxClassName;
    }

    /**
     * @param taxClassName
     *            the taxClassName to set
     */
    public void setTaxClassName(String taxClassName)
    {
        this.taxClassName = taxClassName;
    }

    /**
     * @return the zoneName
     */
    public String getZoneName()
    {
        return zoneName;
    }

    /**
     * @param zoneName
     *            the zoneName to set
     */
    public void setZoneName(String zoneName)
    {
        this.zoneName = zoneName;
    }

    /**
     * @return the taxRateCode
     */
    public String getTaxRateCode()
    {
        return taxRateCode;
    }

    /**
     * @param taxRateCode
     *            the taxRateCode to set
     */
    public void setTaxRateCode(String taxRateCode)
    {
        this.taxRateCode = taxRateCode;
    }

}
