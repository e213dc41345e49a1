/*
 * Holds one order status in one language, with its row key, the status id, the display name and
 * whether the customer is notified. The record constructor copies each selected column it
 * recognises and turns the stored integer notify flag into a boolean. The two string methods give
 * a multi-line view and a one-line view of the same fields.
 */
package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseOrdersStatusPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import org.apache.torque.util.UniqueColumnList;

public class AdminOrderStatus
{
    /**
     * Read from a different column than id; the two are never derived from each other.
     */
    private int primaryKey;

    private int id;

    private String name;

    private int languageId;

    private boolean notifyCustomer;

    // ----------------------------------------------------
    // Constructors
    // ----------------------------------------------------
    public AdminOrderStatus()
    {
        super();
        // Repeats the field default explicitly; the record constructor likewise leaves it false
        // when the notify column is not selected.
        this.notifyCustomer = false;
    }

    /**
     * Constructor that loads the Order Status from a JDBC record set.
     * 
     * @param vr
     *            The record containing the data
     * @param c
     *            The criteria object defining what we're selecting
     * @throws DataSetException
     */
    public AdminOrderStatus(Record vr, KKCriteria c) throws DataSetException
    {
        KKRecord r = new KKRecord(vr);

        UniqueColumnList colList = c.getSelectColumns();
        int i = 0;
        while (i < colList.size())
        {
            // Post-increment: the value for list index k is read at row position k + 1.
            String colName = colList.get(i++).getColumnName();

            if (colName.equals(BaseOrdersStatusPeer.ORDERS_STATUS_ID.getColumnName()))
            {
                this.id = r.getValue(i).asInt();
            } else if (colName
                    .equals(BaseOrdersStatusPeer.ORDERS_STATUS_PK.getColumnName()))
            {
                this.primaryKey = r.getValue(i).asInt();
            } else if (colName.equals(BaseOrdersStatusPeer.ORDERS_STATUS_NAME
                    .getColumnName()))
            {
                this.name = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersStatusPeer.LANGUAGE_ID
                    .getColumnName()))
            {
                this.languageId = r.getValue(i).asInt();
            } else if (colName.equals(BaseOrdersStatusPeer.NOTIFY_CUSTOMER
                    .getColumnName()))
            {
                // Stored as an integer: 0 gives false and any other value gives true, so 1 and -1
                // both mean notify.
                int notifyCustomerInt = r.getValue(i).asInt();
                if (notifyCustomerInt == 0)
                {
                    notifyCustomer = false;
                } else
                {
                    notifyCustomer = true;
                }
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

        str.append("Order Status:\n");

        str.append("primaryKey      = ").append(getPrimaryKey()).append("\n");
        str.append("id              = ").append(getId()).append("\n");
        str.append("language        = ").append(getLanguageId()).append("\n");
        // Each of the last two entries ends with an extra blank line.
        str.append("name            = ").append(getName()).append("\n")
                .append("\n");
        str.append("notify customer = ").append(isNotifyCustomer()).append("\n")
                .append("\n");
        return str.toString();
    }

    /**
     * This method is useful when you don't want all the gory details of the
     * toString method above (grin)
     * 
     * @return String representation of the object on a single line
     */
    public String toStringBrief()
    {
        // Builds a single line with fields separated by spaces, in the order primaryKey, id,
        // languageId, name, notifyCustomer. For example, primaryKey 7, id 2, language 1, name
        // Pending and notify off give "Order Status: 7 2 1 Pending false".
        StringBuffer str = new StringBuffer();

        str.append("Order Status: ");

        str.append(getPrimaryKey()).append(" ");
        str.append(getId()).append(" ");
        str.append(getLanguageId()).append(" ");
        str.append(getName()).append(" ");

        str.append(isNotifyCustomer());
        return str.toString();
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public int getLanguageId()
    {
        return languageId;
    }

    public void setLanguageId(int languageId)
    {
        this.languageId = languageId;
    }

    public boolean isNotifyCustomer()
    {
        return notifyCustomer;
    }

    public void setNotifyCustomer(boolean notifyCustomer)
    {
        this.notifyCustomer = notifyCustomer;
    }

    public int getPrimaryKey()
    {
        return primaryKey;
    }

    public void setPrimaryKey(int primaryKey)
    {
        this.primaryKey = primaryKey;
    }
}
