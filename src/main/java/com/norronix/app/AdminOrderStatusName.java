package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseOrdersStatusPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import org.apache.torque.util.UniqueColumnList;

/**
 * Equivalent to a single record in the orders status table 
 */
public class AdminOrderStatusName
{
    /**
     * Filled from the ORDERS_STATUS_PK column, so it is a separate value from id, which comes from
     * ORDERS_STATUS_ID.
     */
    private int key;
    private int id;
    private String name;
    private int languageId;
    /**
     * Stays false unless the NOTIFY_CUSTOMER column is among the selected columns.
     */
    private boolean notifyCustomer = false;
    
    public AdminOrderStatusName()
    {
    }

    /**
     * @param vr a query record
     * @param c the criteria holding the selected columns
     * @throws DataSetException
     */
    @SuppressWarnings("unchecked")
    public AdminOrderStatusName(Record vr, KKCriteria c) throws DataSetException
    {
        // Only the columns listed in the criteria's select columns are read. Fields for columns
        // that were not selected keep their defaults of 0, null or false.
        KKRecord r = new KKRecord(vr);

        UniqueColumnList colList = c.getSelectColumns();

        String colName = "";
        int i = 0;

        // Record values are 1-based, so the incremented index addresses the current column
        while (i < colList.size())
        {
            // The index is advanced before the value is read, so the first column in the list
            // reads value 1. A column that matches no branch still uses up its position.
            colName = colList.get(i++).getColumnName();

            // Columns are matched by bare column name, not by SQL expression.
            if (colName
                    .equals(BaseOrdersStatusPeer.ORDERS_STATUS_ID.getColumnName()))
            {
                this.id = r.getValue(i).asInt();
            } else if (colName.equals(BaseOrdersStatusPeer.ORDERS_STATUS_NAME
                    .getColumnName()))
            {
                this.name = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersStatusPeer.LANGUAGE_ID
                    .getColumnName()))
            {
                this.languageId = r.getValue(i).asInt();
            } else if (colName.equals(BaseOrdersStatusPeer.ORDERS_STATUS_PK
                    .getColumnName()))
            {
                this.key = r.getValue(i).asInt();
            } else if (colName.equals(BaseOrdersStatusPeer.NOTIFY_CUSTOMER
                    .getColumnName()))
            {
                // Any non-zero value, such as 1 or 2, gives true. Only 0 gives false.
                int notifyCustomerInt = r.getValue(i).asInt();
                if (notifyCustomerInt == 0)
                {
                    this.notifyCustomer = false;
                } else 
                {
                    this.notifyCustomer = true;
                }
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
        // Multi-line form. It prints id, language, name, notify customer and key, in that order.
        StringBuffer str = new StringBuffer();
        str.append("Order Status:\n");
        str.append("\t\tid              = ").append(getId()).append("\n");
        str.append("\t\tlanguage        = ").append(getLanguageId()).append("\n");
        str.append("\t\tname            = ").append(getName()).append("\n");
        str.append("\t\tnotify customer = ").append(isNotifyCustomer()).append("\n");
        str.append("\t\tkey             = ").append(getKey()).append("\n");
        return str.toString();
    }

    /**
     * Returns object attributes in brief format
     * 
     * @return String version of select attributes
     */
    public String toStringBrief()
    {
        // Single-line form in the order id, language, name, key, notify. A new object prints
        // "Order Status: 0 0 null 0 false".
        StringBuffer str = new StringBuffer();
        str.append("Order Status: ");
        str.append(getId()).append(" ");
        str.append(getLanguageId()).append(" ");
        str.append(getName()).append(" ");
        str.append(getKey()).append(" ");
        str.append(isNotifyCustomer());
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
     * @return the languageId
     */
    public int getLanguageId()
    {
        return languageId;
    }

    /**
     * @param languageId
     *            the languageId to set
     */
    public void setLanguageId(int languageId)
    {
        this.languageId = languageId;
    }

    /**
     * @return the notifyCustomer
     */
    public boolean isNotifyCustomer()
    {
        return notifyCustomer;
    }

    /**
     * @param notifyCustomer the notifyCustomer to set
     */
    public void setNotifyCustomer(boolean notifyCustomer)
    {
        this.notifyCustomer = notifyCustomer;
    }

    /**
     * @return the key
     */
    public int getKey()
    {
        return key;
    }

    /**
     * @param key
     *            the key to set
     */
    public void setKey(int key)
    {
        this.key = key;
    }

}
