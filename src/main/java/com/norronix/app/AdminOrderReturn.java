package com.norronix.app;

import com.konakart.db.KKRecord;
import com.konakart.om.BaseOrdersReturnsPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.math.BigDecimal;
import java.util.Date;

import org.apache.torque.util.Criteria;
import org.apache.torque.util.UniqueColumnList;

/**
 * The Admin OrderReturn object
 */
public class AdminOrderReturn implements AdminObjectIf
{

    /**
     * Filled from the ORDERS_RETURNS_ID column. Unlike the misc item classes, the int fields here
     * default to 0, not -1, when their column is not selected.
     */
    private int id;

    /**
     * The orders id associated with this object.
     */
    private int orderId;

    /**
     * The orders number associated with this object.
     */
    private String orderNumber;

    /**
     * An RMA code to identify the return
     */
    private String rmaCode;

    /**
     * The reason for the return
     */
    private String returnReason;

    /**
     * The last modified date of the orderReturn record.
     */
    private Date lastModified;

    /**
     * The date the orderReturn record was created.
     */
    private Date dateAdded;

    /**
     * The order object associated with this object.
     */
    private AdminOrder order;

    /**
     * The orderReturnProducts associated with this object.
     */
    private AdminOrderReturnProduct[] retOrderProducts;

    /**
     * The status of the return
     */
    private int status;

    private String custom1;

    private String custom2;

    private String custom3;

    private BigDecimal custom1Dec;

    private BigDecimal custom2Dec;

    /**
     * Constructor
     */
    public AdminOrderReturn()
    {

    }

    /**
     * Builds the object from a raw database record
     * 
     * @param r
     *            a raw record retrieved from the database
     * @param criteria
     * @throws DataSetException
     */
    public AdminOrderReturn(Record r, Criteria criteria)
                    throws DataSetException
    {
        // Wraps the raw record so column values can be read as int, String or Date.
        KKRecord kkR = new KKRecord(r);

        // Only selected columns are read. order and retOrderProducts are never filled here and
        // stay null until set.
        UniqueColumnList colList = criteria.getSelectColumns();
        int i = 0;

        // i is incremented before getValue(i), which turns the 0-based list position into the
        // 1-based Village record index. The first column is read with getValue(1).
        while (i < colList.size())
        {
            // Compared by SQL expression with the BaseOrdersReturnsPeer constants. Columns
            // matching none of them are skipped.
            String origColName = colList.get(i++).getSqlExpression();

            if (origColName.equals(BaseOrdersReturnsPeer.ORDERS_RETURNS_ID.getSqlExpression()))
            {
                id = kkR.getValue(i).asInt();
            } else if (origColName.equals(BaseOrdersReturnsPeer.ORDERS_ID.getSqlExpression()))
            {
                orderId = kkR.getValue(i).asInt();
            } else if (origColName.equals(BaseOrdersReturnsPeer.ORDERS_NUMBER.getSqlExpression()))
            {
                orderNumber = kkR.getValue(i).asString();
            } else if (origColName.equals(BaseOrdersReturnsPeer.LAST_MODIFIED.getSqlExpression()))
            {
                // The dates are kept as Date values, not converted to Calendar, and may be null
                // when the record holds no date.
                lastModified = kkR.getValue(i).asUtilDate();
            } else if (origColName.equals(BaseOrdersReturnsPeer.DATE_ADDED.getSqlExpression()))
            {
                dateAdded = kkR.getValue(i).asUtilDate();
            } else if (origColName.equals(BaseOrdersReturnsPeer.RMA_CODE.getSqlExpression()))
            {
                rmaCode = kkR.getValue(i).asString();
            } else if (origColName.equals(BaseOrdersReturnsPeer.RETURN_REASON.getSqlExpression()))
            {
                returnReason = kkR.getValue(i).asString();
            } else if (origColName.equals(BaseOrdersReturnsPeer.STATUS.getSqlExpression()))
            {
                status = kkR.getValue(i).asInt();
            } else if (origColName.equals(BaseOrdersReturnsPeer.CUSTOM1.getSqlExpression()))
            {
                custom1 = kkR.getValue(i).asString();
            } else if (origColName.equals(BaseOrdersReturnsPeer.CUSTOM2.getSqlExpression()))
            {
                custom2 = kkR.getValue(i).asString();
            } else if (origColName.equals(BaseOrdersReturnsPeer.CUSTOM3.getSqlExpression()))
            {
                custom3 = kkR.getValue(i).asString();
            } else if (origColName.equals(BaseOrdersReturnsPeer.CUSTOM1DEC.getSqlExpression()))
            {
                custom1Dec = kkR.getValue(i).asBigDecimal();
            } else if (origColName.equals(BaseOrdersReturnsPeer.CUSTOM2DEC.getSqlExpression()))
            {
                custom2Dec = kkR.getValue(i).asBigDecimal();
            }

        }
    }

    /**
     * Dates and the linked order are left out of this dump. The returned products are listed one
     * line each.
     */
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("OrderReturn:\n");

        buf.append("id = ").append(getId()).append(" \n");
        buf.append("orderId = ").append(getOrderId()).append(" \n");
        buf.append("orderNumber = ").append(getOrderNumber()).append(" \n");
        buf.append("rmaCode = ").append(getRmaCode()).append(" \n");
        buf.append("return reason = ").append(getReturnReason()).append(" \n");

        // A null products array is skipped. Each element must be non-null, because toString is
        // called on it.
        if (getRetOrderProducts() != null)
        {
            for (int i = 0; i < getRetOrderProducts().length; i++)
            {
                buf.append("Order Returns = ")
                                .append(getRetOrderProducts()[i].toString())
                                .append(" \n");
            }
        }

        return buf.toString();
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
     * @return the order
     */
    public AdminOrder getOrder()
    {
        return order;
    }

    /**
     * @param order
     *            the order to set
     */
    public void setOrder(AdminOrder order)
    {
        this.order = order;
    }

    /**
     * @return the orderId
     */
    public int getOrderId()
    {
        return orderId;
    }

    /**
     * @param orderId
     *            the orderId to set
     */
    public void setOrderId(int orderId)
    {
        this.orderId = orderId;
    }

    /**
     * @return the returnReason
     */
    public String getReturnReason()
    {
        return returnReason;
    }

    /**
     * @param returnReason
     *            the returnReason to set
     */
    public void setReturnReason(String returnReason)
    {
        this.returnReason = returnReason;
    }

    /**
     * @return the rmaCode
     */
    public String getRmaCode()
    {
        return rmaCode;
    }

    /**
     * @param rmaCode
     *            the rmaCode to set
     */
    public void setRmaCode(String rmaCode)
    {
        this.rmaCode = rmaCode;
    }

    /**
     * @return the retOrderProducts
     */
    public AdminOrderReturnProduct[] getRetOrderProducts()
    {
        return retOrderProducts;
    }

    /**
     * @param retOrderProducts
     *            the retOrderProducts to set
     */
    public void setRetOrderProducts(AdminOrderReturnProduct[] retOrderProducts)
    {
        this.retOrderProducts = retOrderProducts;
    }

    /**
     * @return the orderNumber
     */
    public String getOrderNumber()
    {
        return orderNumber;
    }

    /**
     * @param orderNumber
     *            the orderNumber to set
     */
    public void setOrderNumber(String orderNumber)
    {
        this.orderNumber = orderNumber;
    }

    /**
     * @return the status
     */
    public int getStatus()
    {
        return status;
    }

    /**
     * @param status
     *            the status to set
     */
    public void setStatus(int status)
    {
        this.status = status;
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
     * @return the custom1Dec
     */
    public BigDecimal getCustom1Dec()
    {
        return custom1Dec;
    }

    /**
     * @param custom1Dec
     *            the custom1Dec to set
     */
    public void setCustom1Dec(BigDecimal custom1Dec)
    {
        this.custom1Dec = custom1Dec;
    }

    /**
     * @return the custom2Dec
     */
    public BigDecimal getCustom2Dec()
    {
        return custom2Dec;
    }

    /**
     * @param custom2Dec
     *            the custom2Dec to set
     */
    public void setCustom2Dec(BigDecimal custom2Dec)
    {
        this.custom2Dec = custom2Dec;
    }

}
