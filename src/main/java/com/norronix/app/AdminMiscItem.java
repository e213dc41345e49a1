package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseMiscItemPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.apache.torque.Column;
import org.apache.torque.util.UniqueColumnList;

/**
 * This class contains the details of an item that may be associated with many different
 * KonaKart components.
 */
public class AdminMiscItem
{
    /**
     * All four ids start at -1, so an id whose column is not selected reads -1 rather than 0.
     */
    private int kkMiscItemId = -1; 
    
    private int kkMiscItemTypeId = -1; 
    
    private int kkObjId = -1; 
    
    private int kkObjTypeId = -1; 
    
    private String itemValue; 

    private String custom1; 
    
    private String custom2; 

    private String custom3; 
    
    /**
     * The store id is held as a String, not an int like the other ids.
     */
    private String storeId; 
    
    /**
     * Null unless DATE_ADDED is selected and holds a date.
     */
    private Calendar dateAdded; 
    
    /**
     * Default constructor
     */
    public AdminMiscItem()
    {
        // Sets the same -1 starting values as the field initialisers. The record constructor gets
        // its -1 defaults from those initialisers alone.
        this.kkMiscItemId = -1;
        this.kkMiscItemTypeId = -1;
        this.kkObjId = -1;
        this.kkObjTypeId = -1;
    }

    /**
     * Populates a bean from a Village record. The select columns of the criteria identify which
     * field each value of the record belongs to.
     * 
     * @param vr
     *            Village record that will be converted to a KKRecord
     * @param c
     *            KKCriteria object containing a list of fields that are to be populated in
     *            the bean
     * @throws DataSetException
     */
    public AdminMiscItem(Record vr, KKCriteria c) throws DataSetException
    {
        KKRecord r = new KKRecord(vr);

        UniqueColumnList colList = c.getSelectColumns();

        // The loop header has no increment; the post-increment below moves i. This leaves i one
        // ahead of the column just read, so column 0 is read as record value 1, because record
        // values count from 1.
        for (int i = 0; i < colList.size();)
        {
            Column col = colList.get(i++);
            
            // Columns are matched by their full SQL expression, not by bare column name as the
            // other beans do. Select columns must carry the same expression text as the
            // BaseMiscItemPeer constants, or the field stays at its default.
            String sqlExpr = col.getSqlExpression();

            if (sqlExpr.equals(BaseMiscItemPeer.KK_MISC_ITEM_ID.getSqlExpression()))
            {
                this.kkMiscItemId = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseMiscItemPeer.KK_MISC_ITEM_TYPE_ID.getSqlExpression()))
            {
                this.kkMiscItemTypeId = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseMiscItemPeer.KK_OBJ_ID.getSqlExpression()))
            {
                this.kkObjId = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseMiscItemPeer.KK_OBJ_TYPE_ID.getSqlExpression()))
            {
                this.kkObjTypeId = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseMiscItemPeer.ITEM_VALUE.getSqlExpression()))
            {
                this.itemValue = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseMiscItemPeer.CUSTOM1.getSqlExpression()))
            {
                this.custom1 = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseMiscItemPeer.CUSTOM2.getSqlExpression()))
            {
                this.custom2 = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseMiscItemPeer.CUSTOM3.getSqlExpression()))
            {
                this.custom3 = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseMiscItemPeer.STORE_ID.getSqlExpression()))
            {
                this.storeId = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseMiscItemPeer.DATE_ADDED.getSqlExpression()))
            {
                Date d = r.getValue(i).asUtilDate();
                // A null date leaves dateAdded null rather than creating a calendar set to the
                // current time.
                if (d != null)
                {
                    // The calendar takes the default time zone and locale; only its time comes
                    // from the record.
                    this.dateAdded = new GregorianCalendar();
                    this.dateAdded.setTime(d);
                }
            }
        }
    }

    /**
     * @return String representation of the object
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer();

        str.append("AdminMiscItem:\n");
        str.append("KkMiscItemId     = ").append(this.getKkMiscItemId()).append("\n");
        str.append("KkMiscItemTypeId = ").append(this.getKkMiscItemTypeId()).append("\n");
        str.append("KkObjId          = ").append(this.getKkObjId()).append("\n");
        str.append("KkObjTypeId      = ").append(this.getKkObjTypeId()).append("\n");
        str.append("ItemValue        = ").append(this.getItemValue()).append("\n");
        // The custom fields are printed only when non-null. Every other field always prints, nulls
        // included.
        if (this.getCustom1() != null)
            str.append("Custom1          = ").append(this.getCustom1()).append("\n");
        if (this.getCustom2() != null)
            str.append("Custom2          = ").append(this.getCustom2()).append("\n");
        if (this.getCustom3() != null)
            str.append("Custom3          = ").append(this.getCustom3()).append("\n");
        str.append("StoreId          = ").append(this.getStoreId()).append("\n");
        // Calendar.toString lists every calendar field, not a formatted date.
        str.append("DateAdded        = ").append(this.getDateAdded()).append("\n");

        return (str.toString());
    }

   /**
     * @return String representation without all the fields
     */
    public String toStringBrief()
    {
        StringBuffer str = new StringBuffer();

        str.append("AdminMiscItem: ");
        str.append(this.getKkMiscItemId()).append(" ");
        str.append(this.getKkMiscItemTypeId()).append(" ");
        str.append(this.getKkObjId()).append(" ");
        str.append(this.getKkObjTypeId()).append(" ");
        // The brief form omits the custom fields, store id and date.
        str.append(this.getItemValue());

        return (str.toString());
    }
    
    /**
     * @return Returns the kkMiscItemId.
     */
    public int getKkMiscItemId()
    {
        return kkMiscItemId;
    }

    /**
     * @param kkMiscItemId
     *            The kkMiscItemId to set.
     */
    public void setKkMiscItemId(int kkMiscItemId)
    {
        this.kkMiscItemId = kkMiscItemId;
    }

    /**
     * @return Returns the kkMiscItemTypeId.
     */
    public int getKkMiscItemTypeId()
    {
        return kkMiscItemTypeId;
    }

    /**
     * @param kkMiscItemTypeId
     *            The kkMiscItemTypeId to set.
     */
    public void setKkMiscItemTypeId(int kkMiscItemTypeId)
    {
        this.kkMiscItemTypeId = kkMiscItemTypeId;
    }

    /**
     * The KonaKart object ID. This may be a product or any other KonaKart object to
     * which the misc item has been added.
     * 
     * @return Returns the kkObjId.
     */
    public int getKkObjId()
    {
        return kkObjId;
    }

    /**
     * @param kkObjId
     *            The kkObjId to set.
     */
    public void setKkObjId(int kkObjId)
    {
        this.kkObjId = kkObjId;
    }

    /**
     * The KonaKart object type.
     * 
     * @return Returns the kkObjTypeId.
     */
    public int getKkObjTypeId()
    {
        return kkObjTypeId;
    }

    /**
     * @param kkObjTypeId
     *            The kkObjTypeId to set.
     */
    public void setKkObjTypeId(int kkObjTypeId)
    {
        this.kkObjTypeId = kkObjTypeId;
    }

    /**
     * @return Returns the itemValue.
     */
    public String getItemValue()
    {
        return itemValue;
    }

    /**
     * @param itemValue
     *            The itemValue to set.
     */
    public void setItemValue(String itemValue)
    {
        this.itemValue = itemValue;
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
     * @return Returns the storeId.
     */
    public String getStoreId()
    {
        return storeId;
    }

    /**
     * @param storeId
     *            The storeId to set.
     */
    public void setStoreId(String storeId)
    {
        this.storeId = storeId;
    }

    /**
     * @return Returns the dateAdded.
     */
    public Calendar getDateAdded()
    {
        return dateAdded;
    }

    /**
     * @param dateAdded
     *            The dateAdded to set.
     */
    public void setDateAdded(Calendar dateAdded)
    {
        this.dateAdded = dateAdded;
    }
    
}
