/*
 * Holds one shipment of an order as an admin-side data object, filled either through setters or
 * from a database row by the record constructor. That constructor walks the columns named in the
 * query criteria and copies each recognised value into its field, so only selected columns are set
 * and the rest stay at zero or null. The linked order and the array of shipped line items are
 * never read from the row; the caller attaches them with setOrder and setShippedOrderProducts
 * after loading. toString then reports the scalar fields, followed by one line per shipped item.
 */
package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseOrderShipmentsPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.util.Date;

import org.apache.torque.util.UniqueColumnList;

public class AdminOrderShipment
{
    private int id;

    private int orderId;

    private int shipperId;

    private String shipperName;

    private String orderNumber;

    private String trackingNumber;

    private String trackingURL;

    private String shipmentNotes;

    private String custom1;

    private String custom2;

    private String custom3;

    private Date lastModified;

    private Date dateAdded;

    /**
     * Not filled by the record constructor; stays null until setOrder is called, and toString does
     * not print it.
     */
    private AdminOrder order;

    /**
     * Not filled by the record constructor. toString skips it when null, but it calls toString on
     * every element, so a null element inside the array throws a NullPointerException.
     */
    private AdminOrderShipmentProduct[] shippedOrderProducts;

    public AdminOrderShipment()
    {
        super();
    }

    /**
     * 
     * Constructor that loads a Order Shipment from a JDBC record set.
     * 
     * @param vr
     *            The record containing the data
     * @param c
     *            The criteria object defining what we're selecting
     * @throws com.workingdogs.village.DataSetException
     */
    public AdminOrderShipment(Record vr, KKCriteria c) throws DataSetException
    {
        // Wraps the raw row so each value can be converted with asInt, asString or asUtilDate.
        KKRecord r = new KKRecord(vr);

        // The select columns give the order of values in the row: the column at list index k holds
        // the value read at position k + 1.
        UniqueColumnList colList = c.getSelectColumns();
        int i = 0;
        while (i < colList.size())
        {
            // Post-increment: i is advanced before getValue(i) below, so the first column (list
            // index 0) is read at position 1, the second at 2, and so on. Reading before the
            // increment would shift every field by one column.
            String colName = colList.get(i++).getColumnName();

            // Matching is on the bare column name, so any selected column with this name sets the
            // field, whatever table it belongs to. A later match in the list overwrites an earlier
            // one, and names that match no branch are skipped.
            if (colName.equals(BaseOrderShipmentsPeer.ORDER_SHIPMENT_ID
                    .getColumnName()))
            {
                this.id = r.getValue(i).asInt();
            } else if (colName.equals(BaseOrderShipmentsPeer.ORDER_ID
                    .getColumnName()))
            {
                this.orderId = r.getValue(i).asInt();
            } else if (colName.equals(BaseOrderShipmentsPeer.ORDER_NUMBER
                    .getColumnName()))
            {
                this.orderNumber = r.getValue(i).asString();
            } else if (colName.equals(BaseOrderShipmentsPeer.LAST_MODIFIED
                    .getColumnName()))
            {
                // Both date fields stay null when their columns are not among the select columns.
                this.lastModified = r.getValue(i).asUtilDate();
            } else if (colName.equals(BaseOrderShipmentsPeer.DATE_ADDED
                    .getColumnName()))
            {
                this.dateAdded = r.getValue(i).asUtilDate();
            } else if (colName.equals(BaseOrderShipmentsPeer.CUSTOM1
                    .getColumnName()))
            {
                this.custom1 = r.getValue(i).asString();
            } else if (colName.equals(BaseOrderShipmentsPeer.CUSTOM2
                    .getColumnName()))
            {
                this.custom2 = r.getValue(i).asString();
            } else if (colName.equals(BaseOrderShipmentsPeer.CUSTOM3
                    .getColumnName()))
            {
                this.custom3 = r.getValue(i).asString();
            } else if (colName.equals(BaseOrderShipmentsPeer.SHIPMENT_NOTES
                    .getColumnName()))
            {
                this.shipmentNotes = r.getValue(i).asString();
            } else if (colName.equals(BaseOrderShipmentsPeer.SHIPPER_ID
                    .getColumnName()))
            {
                this.shipperId = r.getValue(i).asInt();
            } else if (colName.equals(BaseOrderShipmentsPeer.SHIPPER_NAME
                    .getColumnName()))
            {
                this.shipperName = r.getValue(i).asString();
            } else if (colName.equals(BaseOrderShipmentsPeer.TRACKING_NUMBER
                    .getColumnName()))
            {
                this.trackingNumber = r.getValue(i).asString();
            } else if (colName.equals(BaseOrderShipmentsPeer.TRACKING_URL
                    .getColumnName()))
            {
                this.trackingURL = r.getValue(i).asString();
            }
        }
    }

    // ----------------------------------------------------
    // Method: toString
    // ----------------------------------------------------
    /**
     * Generates a String representation of the object by listing all the
     * property names and the values
     * 
     * @return String representation of object
     */
    public String toString()
    {
        // Prints the identity, shipper, tracking and custom fields but not dateAdded, lastModified
        // or the linked order. Null strings are appended as the text "null".
        StringBuffer str = new StringBuffer();

        str.append("OrderShipment:\n");

        str.append("id             = ").append(getId()).append(" \n");
        str.append("orderId        = ").append(getOrderId()).append(" \n");
        str.append("orderNumber    = ").append(getOrderNumber()).append(" \n");
        str.append("ShipmentNotes  = ").append(getShipmentNotes()).append(" \n");
        str.append("ShipperId      = ").append(getShipperId()).append(" \n");
        str.append("ShipperName    = ").append(getShipperName()).append(" \n");
        str.append("TrackingNumber = ").append(getTrackingNumber()).append(
                " \n");
        str.append("TrackingURL    = ").append(getTrackingURL()).append(" \n");
        str.append("Custom1        = ").append(getCustom1()).append(" \n");
        str.append("Custom2        = ").append(getCustom2()).append(" \n");
        str.append("Custom3        = ").append(getCustom3()).append(" \n");
        // Item lines are added only when an array has been attached; an empty array adds none.
        if (getShippedOrderProducts() != null)
        {
            for (int os = 0; os < getShippedOrderProducts().length; os++)
            {
                str.append("Shipped Products = ").append(
                        getShippedOrderProducts()[os].toString()).append(" \n");
            }
        }

        return str.toString();
    }

    public Date getDateAdded()
    {
        return this.dateAdded;
    }

    public void setDateAdded(Date dateAdded)
    {
        this.dateAdded = dateAdded;
    }

    public int getId()
    {
        return this.id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public Date getLastModified()
    {
        return this.lastModified;
    }

    public void setLastModified(Date lastModified)
    {
        this.lastModified = lastModified;
    }

    public AdminOrder getOrder()
    {
        return order;
    }

    /**
     * Only stores the reference; orderId is not updated from it, so the two can disagree unless
     * the caller keeps them in step.
     */
    public void setOrder(AdminOrder order)
    {
        this.order = order;
    }

    public int getOrderId()
    {
        return this.orderId;
    }

    public void setOrderId(int orderId)
    {
        this.orderId = orderId;
    }

    public String getOrderNumber()
    {
        return this.orderNumber;
    }

    public void setOrderNumber(String orderNumber)
    {
        this.orderNumber = orderNumber;
    }

    public int getShipperId()
    {
        return this.shipperId;
    }

    public void setShipperId(int shipperId)
    {
        this.shipperId = shipperId;
    }

    public String getShipperName()
    {
        return this.shipperName;
    }

    public void setShipperName(String shipperName)
    {
        this.shipperName = shipperName;
    }

    public String getTrackingNumber()
    {
        return this.trackingNumber;
    }

    public void setTrackingNumber(String trackingNumber)
    {
        this.trackingNumber = trackingNumber;
    }

    public String getTrackingURL()
    {
        return this.trackingURL;
    }

    public void setTrackingURL(String trackingURL)
    {
        this.trackingURL = trackingURL;
    }

    public String getShipmentNotes()
    {
        return this.shipmentNotes;
    }

    public void setShipmentNotes(String shipmentNotes)
    {
        this.shipmentNotes = shipmentNotes;
    }

    public String getCustom1()
    {
        return this.custom1;
    }

    public void setCustom1(String custom1)
    {
        this.custom1 = custom1;
    }

    public String getCustom2()
    {
        return this.custom2;
    }

    public void setCustom2(String custom2)
    {
        this.custom2 = custom2;
    }

    public String getCustom3()
    {
        return this.custom3;
    }

    public void setCustom3(String custom3)
    {
        this.custom3 = custom3;
    }

    /**
     * @return the shippedOrderProducts
     */
    public AdminOrderShipmentProduct[] getShippedOrderProducts()
    {
        return shippedOrderProducts;
    }

    /**
     * @param shippedOrderProducts
     *            the shippedOrderProducts to set
     */
    public void setShippedOrderProducts(
            AdminOrderShipmentProduct[] shippedOrderProducts)
    {
        // Stores the caller's array reference as given, so later changes to that array show
        // through getShippedOrderProducts and toString.
        this.shippedOrderProducts = shippedOrderProducts;
    }
}
