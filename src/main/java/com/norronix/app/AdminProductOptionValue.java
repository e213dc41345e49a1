package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseProductsOptionsValuesPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import org.apache.torque.util.UniqueColumnList;

/**
 * A product option value as used by the admin application.
 */
public class AdminProductOptionValue
{
    /**
     * Fields whose columns are not in the select list keep their defaults: 0 for the ids and null
     * for the strings.
     */
    private int id;
    private int languageId;
    private String name;
    private String code;
    private String custom1;
    private String custom2;

    /**
     * Class Constructor
     */
    public AdminProductOptionValue()
    {

    }

    /**
     * Construct an AdminProductOptionValue object from a {@link com.workingdogs.village.Record Record}
     * which is wrapped in a {@link com.konakart.db.KKRecord KKRecord} object.
     * 
     * @param vr
     *            the record to read
     * @param c
     *            the Criteria object containing the select columns so that the
     *            record can be decoded
     * @throws DataSetException
     *             if a value can't be read from the record
     */
    public AdminProductOptionValue(Record vr, KKCriteria c) throws DataSetException
    {
        KKRecord r = new KKRecord(vr);

        // The select columns must be in the same order as the values in the record, since position
        // i in the list is read as value i in the record.
        UniqueColumnList colList = c.getSelectColumns();

        // Record values are 1-based, so the index is incremented before reading
        for (int i = 0; i < colList.size();)
        {
            // Matching uses the bare column name, so a selected column with one of these names is
            // read here whichever table it comes from.
            String colName = colList.get(i++).getColumnName();

            // A column that matches none of these branches is skipped, but it still takes up a
            // record position, so later columns keep their places.
            if (colName.equals(BaseProductsOptionsValuesPeer.PRODUCTS_OPTIONS_VALUES_ID
                    .getColumnName()))
            {
                id = r.getValue(i).asInt();
            } else if (colName.equals(BaseProductsOptionsValuesPeer.LANGUAGE_ID.getColumnName()))
            {
                languageId = r.getValue(i).asInt();
            } else if (colName.equals(BaseProductsOptionsValuesPeer.PRODUCTS_OPTIONS_VALUES_NAME
                    .getColumnName()))
            {
                name = r.getValue(i).asString();
            } else if (colName.equals(BaseProductsOptionsValuesPeer.CODE.getColumnName()))
            {
                code = r.getValue(i).asString();
            } else if (colName.equals(BaseProductsOptionsValuesPeer.CUSTOM1.getColumnName()))
            {
                custom1 = r.getValue(i).asString();
            } else if (colName.equals(BaseProductsOptionsValuesPeer.CUSTOM2.getColumnName()))
            {
                custom2 = r.getValue(i).asString();
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        // Null string fields appear as "null" in this text.
        StringBuffer str = new StringBuffer();
        str.append("Product Option Value:\n");
        str.append("Id      = ").append(this.getId()).append("\n");
        str.append("name    = ").append(this.getName()).append("\n");
        str.append("code    = ").append(this.getCode()).append("\n");
        str.append("langId  = ").append(this.getLanguageId()).append("\n");
        str.append("custom1 = ").append(this.getCustom1()).append("\n");
        str.append("custom2 = ").append(this.getCustom2()).append("\n");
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

    public int getLanguageId()
    {
        return languageId;
    }

    public void setLanguageId(int languageId)
    {
        this.languageId = languageId;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getCustom1()
    {
        return custom1;
    }

    public void setCustom1(String custom1)
    {
        this.custom1 = custom1;
    }

    public String getCustom2()
    {
        return custom2;
    }

    public void setCustom2(String custom2)
    {
        this.custom2 = custom2;
    }

    public String getCode()
    {
        return code;
    }

    public void setCode(String code)
    {
        this.code = code;
    }
}
