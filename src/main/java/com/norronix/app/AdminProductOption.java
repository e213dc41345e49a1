/*
 * Holds one product option in one language, filled either through its setters or straight from a
 * database row by the record constructor. That constructor walks the criteria's selected columns
 * in order and hands each recognised column's value to the matching setter, so only selected
 * columns are set and the rest keep their defaults. An array of option values can be attached
 * afterwards, and the two string dumps list those values in full or only count them.
 */
package com.norronix.app;

import com.konakart.db.KKRecord;
import com.konakart.om.BaseProductsOptionsPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import org.apache.torque.util.Criteria;
import org.apache.torque.util.UniqueColumnList;

/**
 * Describes a product option
 */
public class AdminProductOption implements AdminObjectIf 
{
    /**
     * Simple option type
     */
    public static final int TYPE_SIMPLE = 0;

    /**
     * Variable quantity option type
     */
    public static final int TYPE_VARIABLE_QUANTITY = 1;
    
    private int id;
    private int languageId;
    private String name;
    /**
     * Starts as TYPE_SIMPLE, so a row read without the option type column still reports the simple
     * type.
     */
    private int type = TYPE_SIMPLE;
    private String custom1;
    private String custom2;
    private String code;

    /**
     * Null until setValues is called, because the constructor never fills it; both dump methods
     * check for null before using it.
     */
    private AdminProductOptionValue[] values;

    /**
     * Default constructor
     */
    public AdminProductOption()
    {
    }

    /**
     * Constructor which populates the fields from a database record
     * 
     * @param tableRecord
     * @param keys
     * @throws DataSetException
     */
    public AdminProductOption(Record tableRecord, Criteria keys) throws DataSetException
    {
        // Wraps the raw row so each column can be read by position and converted with asInt or
        // asString.
        KKRecord result = new KKRecord(tableRecord);

        // record values are read by the position of each selected column
        UniqueColumnList columns = keys.getSelectColumns();
        // The select columns and the record values are paired only by position, so their order
        // must match. The loop has no update clause because the counter is advanced inside the
        // body.
        for (int pos = 0; pos < columns.size(); ) {

            // pos is advanced before any value is read, so the column at list index i is read from
            // record position i + 1. For example, with selected columns ID then NAME, the id comes
            // from position 1 and the name from position 2. Unrecognised columns still advance pos
            // and are skipped.
            String colName = columns.get(pos++).getSqlExpression();

            if (colName.equals(BaseProductsOptionsPeer.PRODUCTS_OPTIONS_ID.getSqlExpression()))
            {
                setId(result.getValue(pos).asInt());
                // A matched column goes straight on to the next column without testing the
                // remaining names.
                continue;
            }

            if (colName.equals(BaseProductsOptionsPeer.LANGUAGE_ID.getSqlExpression()))
            {
                setLanguageId(result.getValue(pos).asInt());
                continue;
            }

            if (colName.equals(BaseProductsOptionsPeer.PRODUCTS_OPTIONS_NAME.getSqlExpression()))
            {
                setName(result.getValue(pos).asString());
                continue;
            }

            if (colName.equals(BaseProductsOptionsPeer.OPTION_TYPE.getSqlExpression()))
            {
                // The stored int is passed through unchanged, for example 1 for
                // TYPE_VARIABLE_QUANTITY.
                setType(result.getValue(pos).asInt());
                continue;
            }

            if (colName.equals(BaseProductsOptionsPeer.CUSTOM1.getSqlExpression()))
            {
                setCustom1(result.getValue(pos).asString());
                continue;
            }

            if (colName.equals(BaseProductsOptionsPeer.CUSTOM2.getSqlExpression()))
            {
                setCustom2(result.getValue(pos).asString());
                continue;
            }

            if (colName.equals(BaseProductsOptionsPeer.CODE.getSqlExpression()))
            {
                setCode(result.getValue(pos).asString());
                continue;
            }
        }
    }

    /**
     * Multi-line dump of the scalar fields, followed by the full text of each attached value in
     * array order.
     */
    public String toString()
    {
        StringBuffer dumpOut = new StringBuffer();
        dumpOut.append("ProductOption:\n");

        dumpOut.append("Id          = ").append(getId()).append("\n");
        dumpOut.append("languageId  = ").append(getLanguageId()).append("\n");
        dumpOut.append("name        = ").append(getName()).append("\n");
        dumpOut.append("type        = ").append(getType()).append("\n");
        dumpOut.append("custom1     = ").append(getCustom1()).append("\n");
        dumpOut.append("custom2     = ").append(getCustom2()).append("\n");

        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                dumpOut.append(values[i].toString());
            }
        }

        return dumpOut.toString();
    }
    
    /**
     * Single-line summary that reports only how many values are attached, for example "3 values",
     * and ends with one newline.
     */
    public String toStringBrief()
    {
        StringBuffer dumpOut = new StringBuffer();
        dumpOut.append("ProductOption: ");

        dumpOut.append("Id      = ").append(getId()).append(" ");
        dumpOut.append("lang Id = ").append(getLanguageId()).append(" ");
        dumpOut.append("name    = ").append(getName()).append(" ");
        dumpOut.append("type    = ").append(getType()).append(" ");

        if (values != null) {
            dumpOut.append(values.length + " values");
        }
        dumpOut.append("\n");

        return dumpOut.toString();
    }

    /**
     * @return the id
     */
    public int getId()
    {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(int id)
    {
        this.id = id;
    }

    /**
     * @return the language id
     */
    public int getLanguageId()
    {
        return languageId;
    }

    /**
     * @param languageId
     *            the language id to set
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
     * @return the values
     */
    public AdminProductOptionValue[] getValues()
    {
        return values;
    }

    /**
     * @param values
     *            the values to set
     */
    public void setValues(AdminProductOptionValue[] values)
    {
        // Keeps the array reference as passed, so later changes to the caller's array show up in
        // both dumps.
        this.values = values;
    }

    /**
     * @return the type
     */
    public int getType()
    {
        return type;
    }

    /**
     * @param type
     *            the type to set
     */
    public void setType(int type)
    {
        // Any int is accepted here, while the two constants name only 0 and 1.
        this.type = type;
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
     * @return the code
     */
    public String getCode()
    {
        return code;
    }

    /**
     * @param code
     *            the code to set
     */
    public void setCode(String code)
    {
        this.code = code;
    }
}
