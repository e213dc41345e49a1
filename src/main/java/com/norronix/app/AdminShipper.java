package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseShipperPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import org.apache.torque.util.UniqueColumnList;

/**
 * A shipper (carrier) of order shipments.
 */
public class AdminShipper
{
    private int id;
    private String name;
    private String trackingURL;
    private String custom1;
    private String custom2;
    private String custom3;

    /**
     * Constructor
     */
    public AdminShipper()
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
    public AdminShipper(Record vr, KKCriteria c) throws DataSetException
    {
        KKRecord r = new KKRecord(vr);
        UniqueColumnList colList = c.getSelectColumns();
        int i = 0;
        while (i < colList.size())
        {
            // i is advanced before the value is read, so it is the 1-based position in the row
            String colName = colList.get(i++).getSqlExpression();

            if (colName.equals(BaseShipperPeer.SHIPPER_ID.getSqlExpression()))
            {
                this.id = r.getValue(i).asInt();
            } else if (colName.equals(BaseShipperPeer.NAME.getSqlExpression()))
            {
                this.name = r.getValue(i).asString();
            } else if (colName.equals(BaseShipperPeer.TRACKING_URL.getSqlExpression()))
            {
                this.trackingURL = r.getValue(i).asString();
            } else if (colName.equals(BaseShipperPeer.CUSTOM1.getSqlExpression()))
            {
                this.custom1 = r.getValue(i).asString();
            } else if (colName.equals(BaseShipperPeer.CUSTOM2.getSqlExpression()))
            {
                this.custom2 = r.getValue(i).asString();
            } else if (colName.equals(BaseShipperPeer.CUSTOM3.getSqlExpression()))
            {
                this.custom3 = r.getValue(i).asString();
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
        str.append("Shipper:\n");
        str.append("id           = ").append(getId()).append("\n");
        str.append("name         = ").append(getName()).append("\n");
        str.append("trackingURL  = ").append(getTrackingURL()).append("\n");
        str.append("custom1      = ").append(getCustom1()).append("\n");
        str.append("custom2      = ").append(getCustom2()).append("\n");
        str.append("custom3      = ").append(getCustom3()).append("\n");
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
     * @return the trackingURL
     */
    public String getTrackingURL()
    {
        return trackingURL;
    }

    /**
     * @param trackingURL
     *            the trackingURL to set
     */
    public void setTrackingURL(String trackingURL)
    {
        this.trackingURL = trackingURL;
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
}
