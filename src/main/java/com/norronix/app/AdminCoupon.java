package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseCouponPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.util.Date;

import org.apache.torque.util.UniqueColumnList;

/**
 * A coupon. A coupon can be linked to one or more promotions.
 */
public class AdminCoupon
{
    private int id;
    private String couponCode;
    private String name;
    private String description;
    private int maxUse;
    private int timesUsed;
    private Date dateAdded;
    private Date lastModified;
    private String custom1;
    private String custom2;
    private String custom3;
    private String custom4;
    private String custom5;

    /**
     * Constructor
     */
    public AdminCoupon()
    {
    }

    /**
     * Fills the fields whose columns are in the criteria's select list. The other fields keep
     * their defaults and selected columns that match no field are skipped. Columns are
     * matched on their SQL expression (table.column).
     * 
     * @param vr
     *            a selected row
     * @param c
     *            the criteria holding the select columns, in row order
     * @throws DataSetException
     */
    public AdminCoupon(Record vr, KKCriteria c) throws DataSetException
    {
        KKRecord r = new KKRecord(vr);
        UniqueColumnList colList = c.getSelectColumns();
        int i = 0;
        while (i < colList.size())
        {
            // i is advanced before the value is read, so it is the 1-based position in the row
            String colName = colList.get(i++).getSqlExpression();

            if (colName.equals(BaseCouponPeer.COUPON_ID.getSqlExpression()))
            {
                this.id = r.getValue(i).asInt();
            } else if (colName.equals(BaseCouponPeer.COUPON_CODE.getSqlExpression()))
            {
                this.couponCode = r.getValue(i).asString();
            } else if (colName.equals(BaseCouponPeer.NAME.getSqlExpression()))
            {
                this.name = r.getValue(i).asString();
            } else if (colName.equals(BaseCouponPeer.DESCRIPTION.getSqlExpression()))
            {
                this.description = r.getValue(i).asString();
            } else if (colName.equals(BaseCouponPeer.MAX_USE.getSqlExpression()))
            {
                this.maxUse = r.getValue(i).asInt();
            } else if (colName.equals(BaseCouponPeer.TIMES_USED.getSqlExpression()))
            {
                this.timesUsed = r.getValue(i).asInt();
            } else if (colName.equals(BaseCouponPeer.DATE_ADDED.getSqlExpression()))
            {
                this.dateAdded = r.getValue(i).asUtilDate();
            } else if (colName.equals(BaseCouponPeer.LAST_MODIFIED.getSqlExpression()))
            {
                this.lastModified = r.getValue(i).asUtilDate();
            } else if (colName.equals(BaseCouponPeer.CUSTOM1.getSqlExpression()))
            {
                this.custom1 = r.getValue(i).asString();
            } else if (colName.equals(BaseCouponPeer.CUSTOM2.getSqlExpression()))
            {
                this.custom2 = r.getValue(i).asString();
            } else if (colName.equals(BaseCouponPeer.CUSTOM3.getSqlExpression()))
            {
                this.custom3 = r.getValue(i).asString();
            } else if (colName.equals(BaseCouponPeer.CUSTOM4.getSqlExpression()))
            {
                this.custom4 = r.getValue(i).asString();
            } else if (colName.equals(BaseCouponPeer.CUSTOM5.getSqlExpression()))
            {
                this.custom5 = r.getValue(i).asString();
            }
        }
    }

    /**
     * @return a String giving the properties of this object
     */
    @Override
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        str.append("Coupon:\n");
        str.append("id            = ").append(getId()).append("\n");
        str.append("couponCode    = ").append(getCouponCode()).append("\n");
        str.append("name          = ").append(getName()).append("\n");
        str.append("description   = ").append(getDescription()).append("\n");
        str.append("maxUse        = ").append(getMaxUse()).append("\n");
        str.append("timesUsed     = ").append(getTimesUsed()).append("\n");
        str.append("dateAdded     = ").append(getDateAdded()).append("\n");
        str.append("lastModified  = ").append(getLastModified()).append("\n");
        str.append("custom1       = ").append(getCustom1()).append("\n");
        str.append("custom2       = ").append(getCustom2()).append("\n");
        str.append("custom3       = ").append(getCustom3()).append("\n");
        str.append("custom4       = ").append(getCustom4()).append("\n");
        str.append("custom5       = ").append(getCustom5()).append("\n");
        return str.toString();
    }

    /**
     * @return the id
     */
    public int getId()
    {
        return id;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(int id)
    {
        this.id = id;
    }

    /**
     * @return the couponCode
     */
    public String getCouponCode()
    {
        return couponCode;
    }

    /**
     * @param couponCode
     *            the couponCode to set
     */
    public void setCouponCode(String couponCode)
    {
        this.couponCode = couponCode;
    }

    /**
     * @return the name
     */
    public String getName()
    {
        return name;
    }

    /**
     * @param name
     *            the name to set
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * @return the description
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * @param description
     *            the description to set
     */
    public void setDescription(String description)
    {
        this.description = description;
    }

    /**
     * @return the maxUse
     */
    public int getMaxUse()
    {
        return maxUse;
    }

    /**
     * @param maxUse
     *            the maxUse to set
     */
    public void setMaxUse(int maxUse)
    {
        this.maxUse = maxUse;
    }

    /**
     * @return the timesUsed
     */
    public int getTimesUsed()
    {
        return timesUsed;
    }

    /**
     * @param timesUsed
     *            the timesUsed to set
     */
    public void setTimesUsed(int timesUsed)
    {
        this.timesUsed = timesUsed;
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
     * @return the custom1
     */
    public String getCustom1()
    {
        return custom1;
    }

    /**
     * @param custom1
     *            the custom1 to set
     */
    public void setCustom1(String custom1)
    {
        this.custom1 = custom1;
    }

    /**
     * @return the custom2
     */
    public String getCustom2()
    {
        return custom2;
    }

    /**
     * @param custom2
     *            the custom2 to set
     */
    public void setCustom2(String custom2)
    {
        this.custom2 = custom2;
    }

    /**
     * @return the custom3
     */
    public String getCustom3()
    {
        return custom3;
    }

    /**
     * @param custom3
     *            the custom3 to set
     */
    public void setCustom3(String custom3)
    {
        this.custom3 = custom3;
    }

    /**
     * @return the custom4
     */
    public String getCustom4()
    {
        return custom4;
    }

    /**
     * @param custom4
     *            the custom4 to set
     */
    public void setCustom4(String custom4)
    {
        this.custom4 = custom4;
    }

    /**
     * @return the custom5
     */
    public String getCustom5()
    {
        return custom5;
    }

    /**
     * @param custom5
     *            the custom5 to set
     */
    public void setCustom5(String custom5)
    {
        this.custom5 = custom5;
    }
}
