package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseSpecialsPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;
import com.workingdogs.village.Value;

import java.math.BigDecimal;
import java.util.Date;

import org.apache.torque.util.UniqueColumnList;

/**
 * Contains the special price for a product.
 */
public class AdminSpecial
{
    /**
     * formattedNewPrice is never read from a query row; it is only set through its setter.
     */
    private int id;

    private int productId;

    private BigDecimal newPrice;

    private String formattedNewPrice;

    private Date dateAdded;

    private Date lastModified;

    private Date expirationDate;

    private Date startDate;

    private Date statusChangeDate;

    /**
     * status is a byte so that boolean and numeric status columns end up in one form.
     */
    private byte status;

    /**
     * Constructor
     */
    public AdminSpecial()
    {

    }

    /**
     * Constructs an AdminSpecial object from a Record which is the result of a Torque query.
     * 
     * @param vr
     * @param c
     * @throws DataSetException
     */
    public AdminSpecial(Record vr, KKCriteria c) throws DataSetException
    {
        KKRecord r = new KKRecord(vr);
        UniqueColumnList colList = c.getSelectColumns();

        // Select columns are 0-based while record values are 1-based, so i is incremented before
        // each read. Unmatched columns are skipped, and unselected fields keep their defaults.
        int i = 0;
        while (i < colList.size())
        {
            String colName = colList.get(i++).getColumnName();

            if (colName.equals(BaseSpecialsPeer.SPECIALS_ID.getColumnName()))
            {
                id = r.getValue(i).asInt();
            } else if (colName.equals(BaseSpecialsPeer.PRODUCTS_ID.getColumnName()))
            {
                productId = r.getValue(i).asInt();
            } else if (colName.equals(BaseSpecialsPeer.SPECIALS_NEW_PRODUCTS_PRICE.getColumnName()))
            {
                newPrice = r.getValue(i).asBigDecimal();
            } else if (colName.equals(BaseSpecialsPeer.SPECIALS_DATE_ADDED.getColumnName()))
            {
                dateAdded = r.getValue(i).asUtilDate();
            } else if (colName.equals(BaseSpecialsPeer.SPECIALS_LAST_MODIFIED.getColumnName()))
            {
                lastModified = r.getValue(i).asUtilDate();
            } else if (colName.equals(BaseSpecialsPeer.EXPIRES_DATE.getColumnName()))
            {
                expirationDate = r.getValue(i).asUtilDate();
            } else if (colName.equals(BaseSpecialsPeer.STARTS_DATE.getColumnName()))
            {
                startDate = r.getValue(i).asUtilDate();
            } else if (colName.equals(BaseSpecialsPeer.DATE_STATUS_CHANGE.getColumnName()))
            {
                statusChangeDate = r.getValue(i).asUtilDate();
            } else if (colName.equals(BaseSpecialsPeer.STATUS.getColumnName()))
            {
                Value val = r.getValue(i);
                // The status column may come back as a boolean or as a number. Booleans become 1
                // for true and 0 for false, and numbers are taken as they are.
                if (val.isBoolean())
                {
                    if (val.asBoolean())
                    {
                        status = 1;
                    } else
                    {
                        status = 0;
                    }
                } else
                {
                    status = val.asByte();
                }
            }
        }
    }

    /**
     * Lists each field one per line, except the formatted price.
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        str.append("Special:\n");
        str.append("id = ").append(getId()).append("\n");
        str.append("productId = ").append(getProductId()).append("\n");
        str.append("new price = ").append(getNewPrice()).append("\n");
        str.append("date added = ").append(getDateAdded()).append("\n");
        str.append("last modified = ").append(getLastModified()).append("\n");
        str.append("expiration date = ").append(getExpirationDate()).append("\n");
        str.append("start date = ").append(getStartDate()).append("\n");
        str.append("status change date = ").append(getStatusChangeDate()).append("\n");
        str.append("status = ").append(getStatus()).append("\n");
        return str.toString();
    }

    /**
     * Given the special expiration date tells us whether the special has expired or not
     * 
     * @return Returns true if the special has expired and false otherwise. Returns false if the
     *         special has no expiration date.
     */
    public boolean hasExpired()
    {
        // A null expiration date means the special never expires. The comparison is strict and
        // uses milliseconds on the current clock, so an expiration time equal to now is not yet
        // expired.
        if (expirationDate != null)
        {
            if (expirationDate.getTime() < (System.currentTimeMillis()))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Given the special start date tells us whether the special has yet to start or not
     * 
     * @return Returns true if the special has yet to start and false otherwise. Returns false if
     *         the special has no start date.
     */
    public boolean yetToStart()
    {
        if (startDate != null)
        {
            // A null start date counts as already started. The comparison is strict, so a start
            // time equal to now counts as started.
            if (startDate.getTime() > (System.currentTimeMillis()))
            {
                return true;
            }
        }
        return false;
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
     * @return Returns the expirationDate.
     */
    public Date getExpirationDate()
    {
        return expirationDate;
    }

    /**
     * @param expirationDate
     *            The expirationDate to set.
     */
    public void setExpirationDate(Date expirationDate)
    {
        this.expirationDate = expirationDate;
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
     * @return Returns the newPrice.
     */
    public BigDecimal getNewPrice()
    {
        return newPrice;
    }

    /**
     * @param newPrice
     *            The newPrice to set.
     */
    public void setNewPrice(BigDecimal newPrice)
    {
        this.newPrice = newPrice;
    }

    /**
     * @return Returns the productId.
     */
    public int getProductId()
    {
        return productId;
    }

    /**
     * @param productId
     *            The productId to set.
     */
    public void setProductId(int productId)
    {
        this.productId = productId;
    }

    /**
     * @return Returns the status.
     */
    public byte getStatus()
    {
        return status;
    }

    /**
     * @param status
     *            The status to set.
     */
    public void setStatus(byte status)
    {
        this.status = status;
    }

    /**
     * @return Returns the statusChangeDate.
     */
    public Date getStatusChangeDate()
    {
        return statusChangeDate;
    }

    /**
     * @param statusChangeDate
     *            The statusChangeDate to set.
     */
    public void setStatusChangeDate(Date statusChangeDate)
    {
        this.statusChangeDate = statusChangeDate;
    }

    public String getFormattedNewPrice()
    {
        return formattedNewPrice;
    }

    public void setFormattedNewPrice(String formattedNewPrice)
    {
        this.formattedNewPrice = formattedNewPrice;
    }

    public Date getStartDate()
    {
        return startDate;
    }

    /**
     * The Date is kept by reference, so changing the caller's Date later also moves the start used
     * by yetToStart.
     */
    public void setStartDate(Date startDate)
    {
        this.startDate = startDate;
    }
}
