package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseOrderReturnStatusPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import org.apache.torque.util.UniqueColumnList;

/**
 * Equivalent to a single record in the order return status table.
 */
public class AdminOrderReturnStatus
{
    /**
     * Filled from the RETURNS_STATUS_PK column, the key of the row.
     */
    private int key;

    /**
     * The status id, shared by the rows of the languages. -1 (default) lets an insert choose the
     * next free id.
     */
    private int id = -1;

    private String name;
    private int languageId;

    /**
     * Constructor
     */
    public AdminOrderReturnStatus()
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
    public AdminOrderReturnStatus(Record vr, KKCriteria c) throws DataSetException
    {
        KKRecord r = new KKRecord(vr);
        UniqueColumnList colList = c.getSelectColumns();
        int i = 0;
        while (i < colList.size())
        {
            // i is advanced before the value is read, so it is the 1-based position in the row
            String colName = colList.get(i++).getSqlExpression();

            if (colName.equals(BaseOrderReturnStatusPeer.RETURNS_STATUS_PK.getSqlExpression()))
            {
                this.key = r.getValue(i).asInt();
            } else if (colName.equals(BaseOrderReturnStatusPeer.RETURNS_STATUS_ID.getSqlExpression()))
            {
                this.id = r.getValue(i).asInt();
            } else if (colName.equals(BaseOrderReturnStatusPeer.RETURNS_STATUS_NAME.getSqlExpression()))
            {
                this.name = r.getValue(i).asString();
            } else if (colName.equals(BaseOrderReturnStatusPeer.LANGUAGE_ID.getSqlExpression()))
            {
                this.languageId = r.getValue(i).asInt();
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
        str.append("Order Return Status:\n");
        str.append("key         = ").append(getKey()).append("\n");
        str.append("id          = ").append(getId()).append("\n");
        str.append("name        = ").append(getName()).append("\n");
        str.append("languageId  = ").append(getLanguageId()).append("\n");
        return str.toString();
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
}
