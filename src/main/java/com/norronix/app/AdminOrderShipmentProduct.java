/*
 * Holds one line item of a shipment: which order product was shipped, how many, and when the link
 * was added. The record constructor fills orderProdId, dateAdded and quantity from the selected
 * columns and leaves the full AdminOrderProduct to be attached with setOrderProd. toString prints
 * that product's id when it is attached and a null marker otherwise.
 */
package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseShipmentsToOrderProdsPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.util.Date;

import org.apache.torque.util.UniqueColumnList;

public class AdminOrderShipmentProduct
{
    /**
     * Attached separately; the constructor only reads orderProdId, and nothing keeps this object's
     * id and orderProdId equal.
     */
    private AdminOrderProduct orderProd;

    private int orderProdId;

    private Date dateAdded;

    private int quantity;

    public AdminOrderShipmentProduct()
    {
        super();
    }

    /**
     * 
     * Constructor that loads the Order Shipment Product from a JDBC record
     * set.
     * 
     * @param vr
     *            The record containing the data
     * @param c
     *            The criteria object defining what we're selecting
     * @throws DataSetException
     */
    public AdminOrderShipmentProduct(Record vr, KKCriteria c)
            throws DataSetException
    {
        KKRecord r = new KKRecord(vr);

        UniqueColumnList colList = c.getSelectColumns();
        int i = 0;
        while (i < colList.size())
        {
            // i is incremented before the value is read, so list index k maps to row position k +
            // 1. Unmatched columns are ignored, and their fields keep their defaults: 0 for
            // quantity and orderProdId, null for dateAdded.
            String colName = colList.get(i++).getColumnName();

            if (colName.equals(BaseShipmentsToOrderProdsPeer.ORDER_PRODUCT_ID
                    .getColumnName()))
            {
                this.orderProdId = r.getValue(i).asInt();
            } else if (colName.equals(BaseShipmentsToOrderProdsPeer.DATE_ADDED
                    .getColumnName()))
            {
                this.dateAdded = r.getValue(i).asUtilDate();
            } else if (colName.equals(BaseShipmentsToOrderProdsPeer.QUANTITY
                    .getColumnName()))
            {
                this.quantity = r.getValue(i).asInt();
            }
        }
    }

    public AdminOrderProduct getOrderProd()
    {
        return orderProd;
    }

    public String toString()
    {
        StringBuffer str = new StringBuffer();

        str.append("AdminOrderReturnProduct:\n");

        str.append("orderProdId  = ").append(getOrderProdId()).append(" \n");
        // Guards against an order product that was never attached, which is the state right after
        // the record constructor runs.
        if (getOrderProd() != null)
        {
            str.append("orderProd.Id = ").append(getOrderProd().getId()).append(
                    " \n");
        } else
        {
            str.append("orderProd    = null").append(" \n");
        }
        str.append("dateAdded    = ").append(getDateAdded()).append(" \n");
        str.append("Qty          = ").append(getQuantity()).append("\n");
        return str.toString();
    }

    public void setOrderProd(AdminOrderProduct orderProd)
    {
        this.orderProd = orderProd;
    }

    public int getQuantity()
    {
        return quantity;
    }

    public void setQuantity(int quantity)
    {
        this.quantity = quantity;
    }

    public int getOrderProdId()
    {
        return orderProdId;
    }

    public void setOrderProdId(int orderProdId)
    {
        this.orderProdId = orderProdId;
    }

    public Date getDateAdded()
    {
        return dateAdded;
    }

    public void setDateAdded(Date dateAdded)
    {
        this.dateAdded = dateAdded;
    }
}
