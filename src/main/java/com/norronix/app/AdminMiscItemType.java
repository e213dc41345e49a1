package com.norronix.app;

import com.konakart.db.KKRecord;
import com.konakart.om.BaseMiscItemTypePeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.apache.torque.util.Criteria;
import org.apache.torque.util.UniqueColumnList;

/**
 * A misc item type identifies a type of misc item. Each misc item type has a
 * unique ID, a name and a description.
 */

public class AdminMiscItemType implements AdminObjectIf
{

    /** The unique Id of this item type */
    private int kkMiscItemTypeId = -1;

    /** The language Id */
    private int languageId = -1;

    /** The name of this misc item type */
    private String name = null;

    /** The description of this misc item type */
    private String description = null;

    /** The id of the store associated with this misc item type */
    private String storeId = null;

    /** The date this misc item type was added to the database */
    private Calendar dateAdded = null;

    /**
     * Constructor
     */
    public AdminMiscItemType()
    {
        // Only the type id is reset here. languageId also starts at -1 from its field default, and
        // the strings and date start null.
        kkMiscItemTypeId = -1;
    }

    /**
     * Builds the object from a raw database record
     * 
     * @param r
     *            a raw record retrieved from the database
     * @param criteria
     * @throws DataSetException
     */
    public AdminMiscItemType(Record r, Criteria criteria)
                    throws DataSetException
    {
        KKRecord kkR = new KKRecord(r);

        // Fields are filled only for the columns in the criteria's select list. Any other field
        // keeps its default.
        UniqueColumnList colList = criteria.getSelectColumns();
        int i = 0;

        // The post-increment makes i the 1-based Village record index of the column just named.
        // The first selected column is read with getValue(1).
        while (i < colList.size())
        {
            // Compared by SQL expression with the BaseMiscItemTypePeer constants. Unmatched
            // columns are ignored.
            String origColName = colList.get(i++).getSqlExpression();

            if (origColName.equals(BaseMiscItemTypePeer.KK_MISC_ITEM_TYPE_ID.getSqlExpression()))
            {
                kkMiscItemTypeId = kkR.getValue(i).asInt();
            } else if (origColName.equals(BaseMiscItemTypePeer.LANGUAGE_ID.getSqlExpression()))
            {
                languageId = kkR.getValue(i).asInt();
            } else if (origColName.equals(BaseMiscItemTypePeer.NAME.getSqlExpression()))
            {
                name = kkR.getValue(i).asString();
            } else if (origColName.equals(BaseMiscItemTypePeer.DESCRIPTION.getSqlExpression()))
            {
                description = kkR.getValue(i).asString();
            } else if (origColName.equals(BaseMiscItemTypePeer.STORE_ID.getSqlExpression()))
            {
                storeId = kkR.getValue(i).asString();
            } else if (origColName.equals(BaseMiscItemTypePeer.DATE_ADDED.getSqlExpression()))
            {
                Date utilDate = kkR.getValue(i).asUtilDate();
                // A null date leaves dateAdded null, so callers must check it before use.
                if (utilDate != null)
                {
                    dateAdded = new GregorianCalendar();
                    dateAdded.setTime(utilDate);
                }
            }
        }

    }

    public String toString()
    {
        StringBuffer buf = new StringBuffer();

        buf.append("AdminMiscItemType:\n");
        buf.append("KkMiscItemTypeId = ").append(getKkMiscItemTypeId()).append(
                        "\n");
        buf.append("LanguageId       = ").append(getLanguageId()).append("\n");
        buf.append("Name             = ").append(getName()).append("\n");
        buf.append("Description      = ").append(getDescription()).append("\n");
        buf.append("StoreId          = ").append(getStoreId()).append("\n");
        buf.append("DateAdded        = ").append(getDateAdded()).append("\n");

        return buf.toString();
    }

    /**
     * Single line of id, language id, name and description. Store id and date are not included.
     */
    public String toStringBrief()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("AdminMiscItemType: ");
        buf.append(getKkMiscItemTypeId()).append(" ");
        buf.append(getLanguageId()).append(" : ");
        buf.append(getName()).append(" : ");
        buf.append(getDescription());
        return buf.toString();
    }

    /**
     * @return the kkMiscItemTypeId
     */
    public int getKkMiscItemTypeId()
    {
        return kkMiscItemTypeId;
    }

    /**
     * @param kkMiscItemTypeId
     *            the kkMiscItemTypeId to set
     */
    public void setKkMiscItemTypeId(int kkMiscItemTypeId)
    {
        this.kkMiscItemTypeId = kkMiscItemTypeId;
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
     * @return the description
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * @param description
     *            the description to set
     */
    public void setDescription(String description)
    {
        this.description = description;
    }

    /**
     * @return the storeId
     */
    public String getStoreId()
    {
        return storeId;
    }

    /**
     * @param storeId
     *            the storeId to set
     */
    public void setStoreId(String storeId)
    {
        this.storeId = storeId;
    }

    /**
     * @return the dateAdded
     */
    public Calendar getDateAdded()
    {
        return dateAdded;
    }

    /**
     * @param dateAdded
     *            the dateAdded to set
     */
    public void setDateAdded(Calendar dateAdded)
    {
        this.dateAdded = dateAdded;
    }

    /**
     * Just a synonym for getKkMiscItemTypeId()
     */
    public int getId()
    {
        return getKkMiscItemTypeId();
    }

    /**
     * Just a synonym for setKkMiscItemTypeId()
     */
    public void setId(int id)
    {
        setKkMiscItemTypeId(id);
    }

}
