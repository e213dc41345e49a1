/*
 * Holds one entry of an order's status history: the status the order moved to, when, who made the
 * change, whether the customer was notified and any comments. The record constructor reads a row
 * that can mix columns from the history, status and customers peer classes, matching each selected
 * column by its SQL expression and copying recognised values into fields. The status name and the
 * updater's first and last names are filled only when the query selects those columns from the
 * other peers. Otherwise they stay null, and toString leaves out the two name lines in that case.
 */
package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseCustomersPeer;
import com.konakart.om.BaseOrdersStatusHistoryPeer;
import com.konakart.om.BaseOrdersStatusPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.util.Date;

import org.apache.torque.util.UniqueColumnList;

public class AdminOrderStatusHistory
{
    private int id;

    private int orderId;

    private int orderStatusId;

    /**
     * Filled from the status name column of BaseOrdersStatusPeer, not from the history peer; stays
     * null unless that column is selected.
     */
    private String orderStatus;

    /**
     * Read from the history row. The first and last names below come from the customers peer and
     * are set only if those columns are also selected.
     */
    private int updatedById;

    private String updatedByFirstName;

    private String updatedByLastName;

    private Date dateAdded;

    private boolean customerNotified;

    private String comments;

    // ----------------------------------------------------
    // Constructors
    // ----------------------------------------------------
    public AdminOrderStatusHistory()
    {
        super();
    }

    /**
     * Constructor that loads the Order Status History from a JDBC record set.
     * 
     * @param vr
     *            The record containing the data
     * @param c
     *            The criteria object defining what we're selecting
     * @throws DataSetException
     */
    public AdminOrderStatusHistory(Record vr, KKCriteria c)
            throws DataSetException
    {
        KKRecord r = new KKRecord(vr);

        UniqueColumnList colList = c.getSelectColumns();
        int i = 0;
        while (i < colList.size())
        {
            // Compares SQL expressions rather than bare column names as the other loaders do,
            // since the selected columns here can come from three peer classes. i is advanced
            // first, so list index k is read at row position k + 1.
            String sqlExpr = colList.get(i++).getSqlExpression();

            if (sqlExpr.equals(BaseOrdersStatusHistoryPeer.ORDERS_STATUS_HISTORY_ID
                    .getSqlExpression()))
            {
                this.id = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseOrdersStatusHistoryPeer.ORDERS_ID
                    .getSqlExpression()))
            {
                this.orderId = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseOrdersStatusHistoryPeer.UPDATED_BY_ID
                    .getSqlExpression()))
            {
                this.updatedById = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseOrdersStatusHistoryPeer.ORDERS_STATUS_ID
                    .getSqlExpression()))
            {
                this.orderStatusId = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseOrdersStatusPeer.ORDERS_STATUS_NAME
                    .getSqlExpression()))
            {
                this.orderStatus = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseOrdersStatusHistoryPeer.DATE_ADDED
                    .getSqlExpression()))
            {
                this.dateAdded = r.getValue(i).asUtilDate();
            } else if (sqlExpr.equals(BaseOrdersStatusHistoryPeer.CUSTOMER_NOTIFIED
                    .getSqlExpression()))
            {
                // 0 gives false and any other integer gives true.
                int notified = r.getValue(i).asInt();
                if (notified == 0)
                {
                    this.customerNotified = false;
                } else
                {
                    this.customerNotified = true;
                }
            } else if (sqlExpr.equals(BaseOrdersStatusHistoryPeer.COMMENTS
                    .getSqlExpression()))
            {
                this.comments = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseCustomersPeer.CUSTOMERS_FIRSTNAME
                    .getSqlExpression()))
            {
                this.updatedByFirstName = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseCustomersPeer.CUSTOMERS_LASTNAME
                    .getSqlExpression()))
            {
                this.updatedByLastName = r.getValue(i).asString();
            }
        }
    }

    // ----------------------------------------------------
    // Method: toString
    // ----------------------------------------------------
    /**
     * Generates a String representation of the object by listing all the
     * property names and their values
     * 
     * @return String representation of object
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer();

        str.append("Order Status History:\n");

        str.append("id                 = ").append(getId()).append("\n");
        str.append("orderId            = ").append(getOrderId()).append("\n");
        str.append("orderStatusId      = ").append(getOrderStatusId()).append(
                "\n");
        str.append("orderStatus        = ").append(getOrderStatus()).append(
                "\n");
        str.append("dateAded           = ").append(getDateAdded()).append("\n");
        str.append("UpdatedById        = ").append(getUpdatedById()).append(
                "\n");
        // The two name lines are printed only when set, unlike the other fields, which print
        // "null"; a history loaded without the customers columns shows neither line.
        if (getUpdatedByFirstName() != null)
        {
            str.append("UpdatedByFirstName = ").append(
                    getUpdatedByFirstName()).append("\n");
        }
        if (getUpdatedByLastName() != null)
        {
            str.append("UpdatedByLastName  = ")
                    .append(getUpdatedByLastName()).append("\n");
        }
        str.append("customerNotified   = ").append(isCustomerNotified()).append(
                "\n");
        str.append("comments           = ").append(getComments()).append("\n");
        return str.toString();
    }

    public String getComments()
    {
        return comments;
    }

    public void setComments(String comments)
    {
        this.comments = comments;
    }

    public boolean isCustomerNotified()
    {
        return customerNotified;
    }

    public void setCustomerNotified(boolean customerNotified)
    {
        this.customerNotified = customerNotified;
    }

    public Date getDateAdded()
    {
        return dateAdded;
    }

    public void setDateAdded(Date dateAdded)
    {
        this.dateAdded = dateAdded;
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public int getOrderId()
    {
        return orderId;
    }

    public void setOrderId(int orderId)
    {
        this.orderId = orderId;
    }

    public String getOrderStatus()
    {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus)
    {
        this.orderStatus = orderStatus;
    }

    public int getOrderStatusId()
    {
        return orderStatusId;
    }

    public void setOrderStatusId(int orderStatusId)
    {
        this.orderStatusId = orderStatusId;
    }

    public int getUpdatedById()
    {
        return updatedById;
    }

    public void setUpdatedById(int updatedById)
    {
        this.updatedById = updatedById;
    }

    /**
     * @return the first name of the user who made the status change
     */
    public String getUpdatedByFirstName()
    {
        return updatedByFirstName;
    }

    /**
     * @param updatedByFirstName
     *            the first name of the user who made the status change
     */
    public void setUpdatedByFirstName(String updatedByFirstName)
    {
        this.updatedByFirstName = updatedByFirstName;
    }

    /**
     * @return the last name of the user who made the status change
     */
    public String getUpdatedByLastName()
    {
        return updatedByLastName;
    }

    /**
     * @param updatedByLastName
     *            the last name of the user who made the status change
     */
    public void setUpdatedByLastName(String updatedByLastName)
    {
        this.updatedByLastName = updatedByLastName;
    }
}
