package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseKkOrderRefundsPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.math.BigDecimal;
import java.util.Date;

import org.apache.torque.Column;
import org.apache.torque.util.UniqueColumnList;

/**
 * Admin representation of an order refund.
 */
public class AdminOrderRefund
{

    private int id;
    private int orderId;
    private String orderNumber;
    private String refundNote;
    private BigDecimal refundAmount;
    private String gatewayCreditId;
    private boolean customerNotified;
    /**
     * Stays -1 unless IPN_HISTORY_ID is among the selected columns or setIpnHistoryId is called.
     * The default constructor also leaves it at -1.
     */
    private int ipnHistoryId = -1;
    /**
     * Stays 0 unless REFUND_STATUS is selected or setRefundStatus is called.
     */
    private int refundStatus = 0;
    /**
     * Both dates are held by reference, not copied, so changing a Date after setting it also
     * changes this object.
     */
    private Date lastModified;
    private Date dateAdded;
    private String custom1;
    private String custom2;
    private String custom3;
    private BigDecimal custom1Dec;
    private BigDecimal custom2Dec;

    /**
     * Default Constructor
     */
    public AdminOrderRefund()
    {

    }

    /**
     * Constructor populating object from a record
     * 
     * @param r
     * @param krit
     * @throws DataSetException
     */
    public AdminOrderRefund(Record r, KKCriteria krit) throws DataSetException
    {
        // Fills only the fields whose columns are in the select list of krit; every other field
        // keeps its initial value. r must come from a query built with this same krit, because
        // values are matched to columns by position alone.
        KKRecord record = new KKRecord(r);

        int index = 0;
        UniqueColumnList cols = krit.getSelectColumns();
        // The column list is 0-based but the record is 1-based, as in JDBC. The post-increment
        // below leaves index one past the list position, which is that column's record position.
        // For example, the third selected column is cols.get(2) and is read with
        // record.getValue(3). Columns that match no branch still advance index, so the columns
        // after them stay aligned.
        for (index = 0; index < cols.size();)
        {
            // Only populate the object with columns that have been selected
            String colName = cols.get(index++).getColumnName();

            // Matching uses the bare column name without the table, so if two selected columns
            // share a name, the later one overwrites the field. NOTIFY_CUSTOMER is read as an int,
            // and any non-zero value becomes true.
            if (colName.equals(BaseKkOrderRefundsPeer.ORDER_REFUNDS_ID.getColumnName()))
                setId(record.getValue(index).asInt());
            else if (colName.equals(BaseKkOrderRefundsPeer.ORDERS_ID.getColumnName()))
                setOrderId(record.getValue(index).asInt());
            else if (colName.equals(BaseKkOrderRefundsPeer.IPN_HISTORY_ID.getColumnName()))
                setIpnHistoryId(record.getValue(index).asInt());
            else if (colName.equals(BaseKkOrderRefundsPeer.ORDERS_NUMBER.getColumnName()))
                setOrderNumber(record.getValue(index).asString());
            else if (colName.equals(BaseKkOrderRefundsPeer.LAST_MODIFIED.getColumnName()))
                setLastModified(record.getValue(index).asUtilDate());
            else if (colName.equals(BaseKkOrderRefundsPeer.DATE_ADDED.getColumnName()))
                setDateAdded(record.getValue(index).asUtilDate());
            else if (colName.equals(BaseKkOrderRefundsPeer.CUSTOM1.getColumnName()))
                setCustom1(record.getValue(index).asString());
            else if (colName.equals(BaseKkOrderRefundsPeer.CUSTOM1DEC.getColumnName()))
                setCustom1Dec(record.getValue(index).asBigDecimal());
            else if (colName.equals(BaseKkOrderRefundsPeer.CUSTOM2.getColumnName()))
                setCustom2(record.getValue(index).asString());
            else if (colName.equals(BaseKkOrderRefundsPeer.CUSTOM2DEC.getColumnName()))
                setCustom2Dec(record.getValue(index).asBigDecimal());
            else if (colName.equals(BaseKkOrderRefundsPeer.CUSTOM3.getColumnName()))
                setCustom3(record.getValue(index).asString());
            else if (colName.equals(BaseKkOrderRefundsPeer.GATEWAY_CREDIT_ID.getColumnName()))
                setGatewayCreditId(record.getValue(index).asString());
            else if (colName.equals(BaseKkOrderRefundsPeer.NOTIFY_CUSTOMER.getColumnName()))
                setCustomerNotified(record.getValue(index).asInt() != 0);
            else if (colName.equals(BaseKkOrderRefundsPeer.REFUND_STATUS.getColumnName()))
                setRefundStatus(record.getValue(index).asInt());
            else if (colName.equals(BaseKkOrderRefundsPeer.REFUND_AMOUNT.getColumnName()))
                setRefundAmount(record.getValue(index).asBigDecimal());
            else if (colName.equals(BaseKkOrderRefundsPeer.REFUND_NOTE.getColumnName()))
                setRefundNote(record.getValue(index).asString());
        }
    }

    /**
     * Returns a string representation of the object
     */
    public String toString()
    {
        // Every line ends with a space and a newline. The core fields are always printed, and an
        // unset reference prints as "null". The custom fields are left out while they are null.
        // Neither date is printed.
        StringBuffer value = new StringBuffer();

        value.append("OrderRefund:\n");
        value.append("id               = ").append(getId()).append(" \n");
        value.append("orderId          = ").append(getOrderId()).append(" \n");
        value.append("orderNumber      = ").append(getOrderNumber()).append(" \n");
        value.append("ipnHistoryId     = ").append(getIpnHistoryId()).append(" \n");
        value.append("refundNote       = ").append(getRefundNote()).append(" \n");
        value.append("refundAmount     = ").append(getRefundAmount()).append(" \n");
        value.append("refundStatus     = ").append(getRefundStatus()).append(" \n");
        value.append("gatewayCreditId  = ").append(getGatewayCreditId()).append(" \n");
        value.append("customerNotified = ").append(isCustomerNotified()).append(" \n");
        if (getCustom1() != null)
            value.append("custom1          = ").append(getCustom1()).append(" \n");
        if (getCustom2() != null)
            value.append("custom2          = ").append(getCustom2()).append(" \n");
        if (getCustom3() != null)
            value.append("custom3          = ").append(getCustom3()).append(" \n");
        if (getCustom1Dec() != null)
            value.append("custom1Dec       = ").append(getCustom1Dec()).append(" \n");
        if (getCustom2Dec() != null)
            value.append("custom2Dec       = ").append(getCustom2Dec()).append(" \n");

        return value.toString();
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
     * @return Returns the orderId.
     */
    public int getOrderId()
    {
        return orderId;
    }

    /**
     * @param orderId
     *            The orderId to set.
     */
    public void setOrderId(int orderId)
    {
        this.orderId = orderId;
    }

    /**
     * @return Returns the orderNumber.
     */
    public String getOrderNumber()
    {
        return orderNumber;
    }

    /**
     * @param orderNumber
     *            The orderNumber to set.
     */
    public void setOrderNumber(String orderNumber)
    {
        this.orderNumber = orderNumber;
    }

    /**
     * @return Returns the refundNote.
     */
    public String getRefundNote()
    {
        return refundNote;
    }

    /**
     * @param refundNote
     *            The refundNote to set.
     */
    public void setRefundNote(String refundNote)
    {
        this.refundNote = refundNote;
    }

    /**
     * @return Returns the refundAmount.
     */
    public BigDecimal getRefundAmount()
    {
        return refundAmount;
    }

    /**
     * @param refundAmount
     *            The refundAmount to set.
     */
    public void setRefundAmount(BigDecimal refundAmount)
    {
        this.refundAmount = refundAmount;
    }

    /**
     * @return Returns the custom1.
     */
    public String getCustom1()
    {
        return custom1;
    }

    /**
     * @param custom1
     *            The custom1 to set.
     */
    public void setCustom1(String custom1)
    {
        this.custom1 = custom1;
    }

    /**
     * @return Returns the custom2.
     */
    public String getCustom2()
    {
        return custom2;
    }

    /**
     * @param custom2
     *            The custom2 to set.
     */
    public void setCustom2(String custom2)
    {
        this.custom2 = custom2;
    }

    /**
     * @return Returns the custom3.
     */
    public String getCustom3()
    {
        return custom3;
    }

    /**
     * @param custom3
     *            The custom3 to set.
     */
    public void setCustom3(String custom3)
    {
        this.custom3 = custom3;
    }

    /**
     * @return Returns the custom1Dec.
     */
    public BigDecimal getCustom1Dec()
    {
        return custom1Dec;
    }

    /**
     * @param custom1Dec
     *            The custom1Dec to set.
     */
    public void setCustom1Dec(BigDecimal custom1Dec)
    {
        this.custom1Dec = custom1Dec;
    }

    /**
     * @return Returns the custom2Dec.
     */
    public BigDecimal getCustom2Dec()
    {
        return custom2Dec;
    }

    /**
     * @param custom2Dec
     *            The custom2Dec to set.
     */
    public void setCustom2Dec(BigDecimal custom2Dec)
    {
        this.custom2Dec = custom2Dec;
    }

    /**
     * @return Returns the gatewayCreditId.
     */
    public String getGatewayCreditId()
    {
        return gatewayCreditId;
    }

    /**
     * @param gatewayCreditId
     *            The gatewayCreditId to set.
     */
    public void setGatewayCreditId(String gatewayCreditId)
    {
        this.gatewayCreditId = gatewayCreditId;
    }

    /**
     * @return Returns the customerNotified.
     */
    public boolean isCustomerNotified()
    {
        return customerNotified;
    }

    /**
     * @param customerNotified
     *            The customerNotified to set.
     */
    public void setCustomerNotified(boolean customerNotified)
    {
        this.customerNotified = customerNotified;
    }

    /**
     * @return Returns the ipnHistoryId.
     */
    public int getIpnHistoryId()
    {
        return ipnHistoryId;
    }

    /**
     * @param ipnHistoryId
     *            The ipnHistoryId to set.
     */
    public void setIpnHistoryId(int ipnHistoryId)
    {
        // Any int is accepted. Passing -1 returns the field to the value it starts with.
        this.ipnHistoryId = ipnHistoryId;
    }

    /**
     * @return Returns the refundStatus.
     */
    public int getRefundStatus()
    {
        return refundStatus;
    }

    /**
     * @param refundStatus
     *            The refundStatus to set.
     */
    public void setRefundStatus(int refundStatus)
    {
        // No range check is made; the value is stored as given.
        this.refundStatus = refundStatus;
    }

}
