package com.norronix.app;

import com.konakart.app.IntAndTimePair;
import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseKkCustomerTagPeer;
import com.konakart.om.BaseKkCustomersToTagPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;

import org.apache.torque.Column;
import org.apache.torque.util.UniqueColumnList;

/**
 * Defines a customer tag to identify a specific piece of data or facet of a customer. It has a name
 * which identifies the data or facet. A description is a prompt to the Admin user on how to set the content.
 * The value is the part that is added to the customer record.
 */
public class AdminCustomerTag
{

    /** The delimiter used by multi-int types to separate the id's */
    public static final String DELIM = ":";

    /**
     * Customer tags can be of any arbitrary String value. This tag type is intended for data that can be
     * represented as a String such as a customer's first job. For example:
     * {@link AdminCustomerTag#kkSetValueAsString(String) AdminCustomerTag.kkSetValueAsString(String val)}
     * to save data and
     * {@link AdminCustomerTag#kkGetValueAsString() AdminCustomerTag.kkGetValueAsString()} to retrieve data
     */
    public static final int STRING_TYPE = 0;

    /**
     * Customer tags can be of Integer type. E.g.
     * Phone number
     * Account number
     * Number of pets. For example:
     * {@link AdminCustomerTag#kkSetValueAsInt(int) AdminCustomerTag.kkSetValueAsInt(int val)}
     * to save data and
     * {@link AdminCustomerTag#kkGetValueAsInt() AdminCustomerTag.kkGetValueAsInt()}
     * to retrieve data
     */
    public static final int INT_TYPE = 1;

    /**
     * Customer tags can be of the multi-int type which can
     * store more than one Integer value and is usually used in conjunction with a pull down on the page
     * of the type below when creating/updating a customer tag:<br>
     * <br>
     * &lt;select multiple="multiple" name="test"&gt;&lt;br&gt;
	 * &lt;option&gt;Domestic&lt;/option&gt;&lt;br&gt;
	 * &lt;option&gt;Animal&lt;/option&gt;&lt;br&gt;
	 * &lt;option selected="selected"&gt;Foreign&lt;/option&gt;&lt;br&gt;
	 * &lt;option&gt;Penguin&lt;/option&gt;&lt;br&gt;
	 * &lt;/select&gt;<br>
	 * <br>
	 * The Integer values in this case would be 1, 2 and 3 depending on which of the above options was
	 * selected.
	 * For example:
     * {@link AdminCustomerTag#kkSetValueAsIntArray(int[]) AdminCustomerTag.kkSetValueAsIntArray(int[] val)}
     * to save data and
     * {@link AdminCustomerTag#kkGetValueAsIntArray() AdminCustomerTag.kkGetValueAsIntArray()}
     * to retrieve data
     */
    public static final int MULTI_INT_TYPE = 2;

    /**
     * Customer tags can be of BigDecimal type. E.g.
     * Credit limit
     * Discount. For example:
     * {@link AdminCustomerTag#kkSetValueAsBigDecimal(BigDecimal)
     * AdminCustomerTag.kkSetValueAsBigDecimal(BigDecimal val) }
     * to save data and
     * {@link AdminCustomerTag#kkGetValueAsBigDecimal()
     * AdminCustomerTag.kkGetValueAsBigDecimal()} to retrieve data.
     */
    public static final int DECIMAL_TYPE = 3;

    /**
     * Customer tags can be of Date type. E.g.
     * Date of birth
     * Date account opened. For example:
     * {@link AdminCustomerTag#kkSetValueAsDate(java.util.Date) AdminCustomerTag.kkSetValueAsDate(Date val)}
     * to save data and
     * {@link AdminCustomerTag#kkGetValueAsDate() AdminCustomerTag.kkGetValueAsDate()} to retrieve data.
     * Note that this
     * implementation will set a date that is accurate to the millisecond.
     */
    public static final int DATE_TYPE = 4;

    /**
     * Customer tags can be of boolean type. E.g.
     * Do they want to receive mail shots?
     * Do have a VAT number? For example:
     * {@link AdminCustomerTag#kkSetValueAsBoolean(boolean) AdminCustomerTag.kkSetValueAsBoolean(boolean val)}
     * to save data and
     * {@link AdminCustomerTag#kkGetValueAsBoolean() AdminCustomerTag.kkGetValueAsBoolean()} to retrieve data.
     */
    public static final int BOOLEAN_TYPE = 5;

    /**
     * Customer tags can be of integer type that is treated as an age.
     */
    public static final int AGE_TYPE = 6;

    /**
     * Customer tags can be of the multi-int plus time type which can store multiple Integer values
     * associated with a time. For example, this tag type could be used to store the number of orders placed
     * that had a particular ordered item. In this case the integer IDs would be the product ids.
     * For example:
     * {@link AdminCustomerTag#kkSetValueAsIntAndTimeArray(IntAndTimePair[]) AdminCustomerTag.kkSetValueAsIntAndTimeArray(IntAndTimePair[] value)}
     * to save data and
     * {@link AdminCustomerTag#kkGetValueAsIntAndTimeArray() AdminCustomerTag.kkGetValueAsIntAndTimeArray()}
     * to retrieve data
     */
    public static final int MULTI_INT_PLUS_TIME_TYPE = 7;

    /**
     * Database key of the tag definition. It is -1 after the no-arg constructor, but 0 after the
     * Record constructor unless KK_CUSTOMER_TAG_ID was selected.
     */
    private int id;

    /**
     * Stays -1 unless the customers-to-tag CUSTOMERS_ID column was selected, so -1 marks a tag
     * that was not read through the customer join.
     */
    private int customerId = -1;

    private String name;

    private String description;

    /**
     * Every tag type is held here as text. The kkGetValueAs and kkSetValueAs methods convert it,
     * and each getter must read the format its setter writes.
     */
    private String value;

    private String validation;

    private int type;

    /**
     * This limit is not checked by kkSetValueAsIntArray or kkSetValueAsIntAndTimeArray, which
     * store arrays of any length.
     */
    private int maxInts;
    
    private int weighting;
    
    private Date dateAdded;
    
    private String custom1;
    private String custom2;
    private String custom3;
    private String custom4;
    private String custom5;
    
    /**
     * This field is package-private, unlike the other fields, so other classes in this package can
     * read or set it directly.
     */
    boolean setByApi;

    private boolean usedInExpressions;

    /**
     * Constructor
     */
    public AdminCustomerTag()
    {
        // -1 marks a tag with no database id yet. setByApi starts true here, but false in the
        // Record constructor unless SET_BY_API is read.
        id = -1;
        setByApi = true;
    }

    /**
     * Populate the AdminCustomerTag with values from the Village {@link Record Record} class.
     *
     * @param vr Village Record containing the data
     * @param c the criteria object that was used to retrieve the record
     * @throws DataSetException
     */
    public AdminCustomerTag(Record vr, KKCriteria c) throws DataSetException
    {
        // Fields whose columns are not in the criteria's select list keep their Java defaults,
        // e.g. id 0 rather than -1 and setByApi false.
        KKRecord r = new KKRecord(vr);

        UniqueColumnList colList = c.getSelectColumns();

        // Columns are matched by SQL expression, so the select order may vary and only selected
        // columns are read.
        int i = 0;
        while (i < colList.size())
        {
            // The post-increment makes list entry i-1 read from record position i, which matches
            // the 1-based positions of the Village record.
            Column col = colList.get(i++);
            String sqlExpr = col.getSqlExpression();

            // The tag table's own date fills dateAdded only if the join date has not been read
            // yet. The join date below always overwrites, so it wins in whatever order the two
            // columns are selected.
            if (sqlExpr.equals(BaseKkCustomerTagPeer.DATE_ADDED.getSqlExpression()))
            {
                if (dateAdded == null) dateAdded = r.getValue(i).asUtilDate();

            } else if (sqlExpr.equals(BaseKkCustomersToTagPeer.DATE_ADDED.getSqlExpression()))
            {
                dateAdded = r.getValue(i).asUtilDate();

            } else if (sqlExpr.equals(BaseKkCustomerTagPeer.KK_CUSTOMER_TAG_ID.getSqlExpression()))
            {
                id = r.getValue(i).asInt();

            } else if (sqlExpr.equals(BaseKkCustomerTagPeer.NAME.getSqlExpression()))
            {
                name = r.getValue(i).asString();

            } else if (sqlExpr.equals(BaseKkCustomerTagPeer.DESCRIPTION.getSqlExpression()))
            {
                description = r.getValue(i).asString();

            } else if (sqlExpr.equals(BaseKkCustomersToTagPeer.TAG_VALUE.getSqlExpression()))
            {
                value = r.getValue(i).asString();

            } else if (sqlExpr.equals(BaseKkCustomersToTagPeer.CUSTOMERS_ID.getSqlExpression()))
            {
                customerId = r.getValue(i).asInt();

            } else if (sqlExpr.equals(BaseKkCustomerTagPeer.VALIDATION.getSqlExpression()))
            {
                validation = r.getValue(i).asString();

            } else if (sqlExpr.equals(BaseKkCustomerTagPeer.SET_BY_API.getSqlExpression()))
            {
                // Any non-zero column value counts as true.
                setByApi = r.getValue(i).asInt() == 0 ? false : true;

            } else if (sqlExpr.equals(BaseKkCustomerTagPeer.USED_IN_EXPRESSIONS.getSqlExpression()))
            {
                usedInExpressions = r.getValue(i).asInt() == 0 ? false : true;

            } else if (sqlExpr.equals(BaseKkCustomerTagPeer.TAG_TYPE.getSqlExpression()))
            {
                type = r.getValue(i).asInt();

            } else if (sqlExpr.equals(BaseKkCustomerTagPeer.MAX_INTS.getSqlExpression()))
            {
                maxInts = r.getValue(i).asInt();

            } else if (sqlExpr.equals(BaseKkCustomerTagPeer.WEIGHTING.getSqlExpression()))
            {
                weighting = r.getValue(i).asInt();

            } else if (sqlExpr.equals(BaseKkCustomerTagPeer.CUSTOM1.getSqlExpression()))
            {
                custom1 = r.getValue(i).asString();

            } else if (sqlExpr.equals(BaseKkCustomerTagPeer.CUSTOM2.getSqlExpression()))
            {
                custom2 = r.getValue(i).asString();

            } else if (sqlExpr.equals(BaseKkCustomerTagPeer.CUSTOM3.getSqlExpression()))
            {
                custom3 = r.getValue(i).asString();

            } else if (sqlExpr.equals(BaseKkCustomerTagPeer.CUSTOM4.getSqlExpression()))
            {
                custom4 = r.getValue(i).asString();

            } else if (sqlExpr.equals(BaseKkCustomerTagPeer.CUSTOM5.getSqlExpression()))
            {
                custom5 = r.getValue(i).asString();
            }

        }

    }

    /**
     * Get a string representation of the class contents.
     *
     * @return string
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        str.append("CustomerTag:\n");
        str.append("id          = ").append(this.getId()).append("\n");
        str.append("customerId  = ").append(this.getCustomerId()).append("\n");
        str.append("name        = ").append(this.getName()).append("\n");
        str.append("description = ").append(this.getDescription()).append("\n");
        str.append("value       = ").append(this.getValue()).append("\n");
        str.append("validation  = ").append(this.getValidation()).append("\n");
        // An unrecognised type is printed as "Unknown type: " plus its number, so the output never
        // fails on a bad type.
        str.append("type        = ").append(this.getType()).append(" " + getCustTagTypeName() + "\n");
        str.append("maxInts     = ").append(this.getMaxInts()).append("\n");
        str.append("weighting   = ").append(this.getWeighting()).append("\n");
        str.append("setByApi    = ").append(this.isSetByApi()).append("\n");
        str.append("usedInExp   = ").append(this.isUsedInExpressions()).append("\n");
        // Custom fields are printed only when non-null, so a missing line means null rather than
        // an empty string.
        if (this.getCustom1() != null)
            str.append("custom1     = ").append(this.getCustom1()).append("\n");
        if (this.getCustom2() != null)
            str.append("custom2     = ").append(this.getCustom2()).append("\n");
        if (this.getCustom3() != null)
            str.append("custom3     = ").append(this.getCustom3()).append("\n");
        if (this.getCustom4() != null)
            str.append("custom4     = ").append(this.getCustom4()).append("\n");
        if (this.getCustom5() != null)
            str.append("custom5     = ").append(this.getCustom5()).append("\n");
        return str.toString();
    }
    
    /**
     * Returns a brief string containing the tag name and value
     * @return String
     */
    public String toStringBrief(){
        return "CustomerTag: " + this.getName() + " = " + this.getValue();
    }

    /**
     * Allows a Customer Tag to return its contents as an Int if the type is of AdminCustomerTag.INT_TYPE.
     * Throws a KKAdminException if the content is null.
     *
     * @return int
     * @throws KKAdminException
     */
    public int kkGetValueAsInt() throws KKAdminException
    {
        // A null value throws rather than returning 0. A non-numeric value makes Integer.parseInt
        // throw NumberFormatException, which is unchecked and is not wrapped.
        if (this.value == null){
            throw new KKAdminException("Cannot assign an int value to the tag since it is set to null");
        }
        return Integer.parseInt(this.value);
    }

    /**
     * If this customer Tag is of type MULTI_INT_TYPE then this method will return an empty integer array if
     * the value stored in the field is null.
     * <p>
     * The delimiter used in this string of Ints is ":". The first character is a ":" to allow a match
     * on a SQL string such as "%:id:%" to get all customer tags associated with one particular id.
     * <p>
     * Examples of calls that can be made after doing a getCustomerByEmailAddress():
     * <p>
     * <p>
     * AdminCustomerTag ct = new AdminCustomerTag(); <br>
     * AdminCustomerTag[] tags = kkCustomer.getKk_Customers_to_Tags()[0].getKk_CustomerTag();<br>
     * int[] arr = tags[0].kkGetValueAsIntArray();
     * <p>
     * To save a value:
     * <p>
     * AdminCustomerTag[] tags = null;<br>
     * int[] array = { 1, 56, 76 };<br>
     * 
     * kkCustomer.getKk_Customers_to_Tags()[0].getKk_CustomerTag()[0].kkSetValueAsIntArray(array);
     * engine.saveCustomer(kkCustomer);
     * <p>
     * 
     * @return An array of ints
     */
    public int[] kkGetValueAsIntArray()
    {
        // Null yields an empty array rather than null, so callers can loop without a null check.
        if (value == null)
        {
            return new int[0];
        } else
        {
            // DELIM is passed to String.split as a regular expression; ":" has no special meaning
            // there. Example: ":1:56:76:" splits to "", "1", "56", "76", because split drops
            // trailing empty strings. The leading "" is skipped below.
            String[] strArray = value.split(DELIM);
            // A length of 0 or 1, as for "" or ":", gives an empty array. A value without the
            // leading ":" would lose its first number here.
            if (strArray.length > 1)
            {
                int[] retArray = new int[strArray.length - 1];
                for (int i = 1; i < strArray.length; i++)
                {
                    // An empty entry, as in ":1::2:", or any non-numeric text throws
                    // NumberFormatException.
                    int j = Integer.parseInt(strArray[i]);
                    retArray[i - 1] = j;
                }
                return retArray;
            } else
            {
                return new int[0];
            }
        }
    }

    /**
     * If this customer Tag is of type MULTI_INT_PLUS_TIME_TYPE then this method will return an empty
     * IntAndTimePair array if the value stored in the field is null. 
     * <p>
     * The delimiter used in this string of values is ":". The first character is a ":" to allow a match
     * on a SQL string such as "%:id:%" to get all customer tags associated with one particular id.
     *  
     * @return the IntAndTimePair array
     * @throws KKAdminException
     */
    public IntAndTimePair[] kkGetValueAsIntAndTimeArray() throws KKAdminException
    {
        // Null yields an empty array rather than null or an exception.
        if (value == null){
            return new IntAndTimePair[0];
        } else {
            // Example: ":5 1000:7 2000:" gives the pairs (5, 1000) and (7, 2000). Index 0 is the
            // empty text before the leading delimiter.
            String[] pairArray = value.split(DELIM);
            if (pairArray.length > 1){
                IntAndTimePair[] retArray = new IntAndTimePair[pairArray.length - 1];
                for (int i = 1; i < pairArray.length; i++)
                {
                   IntAndTimePair intTimePair = new IntAndTimePair();
                   // Each entry must be exactly an id and a timestamp separated by one space. A
                   // double space produces an extra empty field and fails the length check.
                   String[] pairStr = pairArray[i].split(" ");
                   if (pairStr.length != 2) {
                       throw new KKAdminException(value + " is an invalid format for MULTI_INT_PLUS_TIME_TYPE");
                   }
                   try {
                       intTimePair.setId(Integer.parseInt(pairStr[0]));
                       intTimePair.setTimestamp(Long.parseLong(pairStr[1]));
                   } catch (NumberFormatException nfe){
                       throw new KKAdminException(value + " has an invalid format for MULTI_INT_PLUS_TIME_TYPE");
                   }
                   retArray[i - 1] = intTimePair;
                }
                return retArray;
            } else {
              return new IntAndTimePair[0];  
            }
        }
    }

    /**
     * If this customer Tag is of type MULTI_INT_TYPE then this method will return the values as a String
     * array. An empty array is returned if the value is null.
     * <p>
     * The delimiter used in this string of Ints is the ":" character. The empty entry before the leading
     * ":" is not included in the returned array.
     * 
     * @return a String array
     */
    public String[] kkGetValueAsStringArray()
    {
        // This splits the value the same way as kkGetValueAsIntArray, but entries are not parsed,
        // so non-numeric text is returned as is instead of throwing.
        String[] retArray = new String[0];
        if (value != null)
        {
            String[] strArray = value.split(DELIM);
            if (strArray.length > 1)
            {
                retArray = new String[strArray.length - 1];
                for (int i = 1; i < strArray.length; i++)
                {
                    retArray[i - 1] = strArray[i];
                }
            }
        }
        return retArray;
    }

    /**
     * Allows a Customer Tag to return its contents as an Date if the type is of
     * AdminCustomerTag.DATE_TYPE.
     *
     *
     * @return Date
     * @throws KKAdminException
     * @throws ParseException
     */
    public Date kkGetValueAsDate() throws KKAdminException, ParseException
    {
        // Unlike the int and boolean getters, a null value returns null instead of throwing.
        if (value == null)
        {
            return null;
        }
        // The value is milliseconds since the epoch, as written by kkSetValueAsDate. Non-numeric
        // text throws NumberFormatException.
        long time = Long.parseLong(value);
        return new Date(time);
    }

    /**
     * Allows a Customer Tag to return its contents as an String if the type is of
     * AdminCustomerTag.STRING_TYPE.
     *
     *
     * @return String
     */
    public String kkGetValueAsString()
    {
        return value;
    }

    /**
     * Allows a Customer Tag to return its contents as an BigDecimal if the type is of
     * AdminCustomerTag.DECIMAL_TYPE.
     *
     * @return BigDecimal
     */
    public BigDecimal kkGetValueAsBigDecimal()
    {
        // A null value returns null. Text that is not a valid decimal throws NumberFormatException
        // from the BigDecimal constructor.
        if (value == null)
        {
            return null;
        }
        BigDecimal ret = new BigDecimal(value);
        return ret;
    }

    /**
     * Allows a Customer Tag to return its contents as boolean if the type is of
     * AdminCustomerTag.BOOLEAN_TYPE.
     *
     * @return boolean
     * @throws KKAdminException
     */
    public boolean kkGetValueAsBoolean() throws KKAdminException{
        if (this.value == null){
            throw new KKAdminException("Cannot assign a boolean value to the tag since it is set to null");
        }
        // Matching ignores case, so "TRUE" and "False" are accepted. kkSetValueAsBoolean always
        // writes lower case.
        if (this.value.equalsIgnoreCase("true")){
            return true;
        } else if (this.value.equalsIgnoreCase("false")){
            return false;
        }
        // Any other text, including "", "1" or "yes", throws.
        throw new KKAdminException("Cannot assign a boolean value to the tag with value = " + value
                + ". It must be set to true or false.");
    }

    /**
     * Sets the int value of this customer Tag as a String.
     * <p>
     * Before calling this method you should set the id to the id of the CustomerTag as loaded by a
     * getCustomer().
     *
     * @param val the value to set
     */
    public void kkSetValueAsInt(int val)
    {
        this.value = String.valueOf(val);
    }

    /**
     * Set the value of this customer tag if the type is of {@linkplain AdminCustomerTag#MULTI_INT_TYPE
     * MULTI_INT_TYPE}.
     * <p>
     * THe values are saved as a single String. Each value is delimited using the {@linkplain #DELIM DELIM}
     * character. For example, if the array contained 1, 56 and 76 then the String saved would be:<br>
     * :1:56:76:
     * <p>
     * To access the array of integer values from a Customer, you would use
     * {@linkplain AdminCustomerTag#kkGetValueAsIntArray() kkGetValueAsIntArray()} on each
     * AdminCustomerTag
     * 
     * @param val
     *            the int array to set
     */
    public void kkSetValueAsIntArray(int[] val)
    {
        // Null and empty arrays both store null rather than ":", and both read back as an empty
        // array.
        if (val == null || val.length == 0)
        {
            this.value = null;
        } else
        {
            StringBuffer sb = new StringBuffer();
            // kkGetValueAsIntArray skips the leading delimiter. The trailing one puts every id
            // between two colons, so a LIKE pattern "%:id:%" also matches the last id. Example:
            // {1, 56, 76} gives ":1:56:76:".
            sb.append(DELIM);
            for (int i = 0; i < val.length; i++)
            {
                sb.append(val[i]);
                sb.append(DELIM);
            }
            this.value = sb.toString();
        }
    }

    /**
     * Set the value of this customer tag if the type is of
     * {@linkplain AdminCustomerTag#MULTI_INT_PLUS_TIME_TYPE MULTI_INT_PLUS_TIME_TYPE}.
     * <p>
     * THe values are saved as a single String. Each id and timestamp pair is separated by a space and the
     * pairs are delimited using the {@linkplain #DELIM DELIM} character, e.g.:<br>
     * :id timestamp:id timestamp:
     * <p>
     * To access the array of values from a Customer, you would use
     * {@linkplain AdminCustomerTag#kkGetValueAsIntAndTimeArray() kkGetValueAsIntAndTimeArray()} on each
     * AdminCustomerTag
     * 
     * @param value
     *            the IntAndTimePair array to set
     */
    public void kkSetValueAsIntAndTimeArray(IntAndTimePair[] value)
    {
        // Null and empty arrays both store null, and both read back as an empty array.
        if (value == null || value.length == 0)
        {
            this.value = null;
        } else
        {
            StringBuffer sb = new StringBuffer();
            sb.append(DELIM);
            for (int i = 0; i < value.length; i++)
            {
                // A null element throws NullPointerException. The single space between id and
                // timestamp must match the split(" ") in kkGetValueAsIntAndTimeArray.
                sb.append(value[i].getId());
                sb.append(" ");
                sb.append(value[i].getTimestamp());
                sb.append(DELIM);
            }
            this.value = sb.toString();
        }
    }

    /**
     * Set the date value of this Customer Tag if the type is of
     * {@linkplain AdminCustomerTag#DATE_TYPE DATE_TYPE}.
     * If you set the date to null, then it will
     * be saved as a null.
     *
     * @param val
     *            the date to set
     */
    public void kkSetValueAsDate(Date val)
    {
        if (val == null)
        {
            this.value = null;
        } else
        {
            // The date is stored as epoch milliseconds, so full millisecond precision survives and
            // the getter rebuilds an equal Date.
            this.value = Long.toString(val.getTime());
        }
    }

    /**
     * Set the boolean value of this Customer Tag if the type is of
     * {@linkplain AdminCustomerTag#BOOLEAN_TYPE BOOLEAN_TYPE}.
     *
     * @param val
     *            the boolean to set
     */
    public void kkSetValueAsBoolean(boolean val)
    {
        if (val)
        {
            this.value = "true";
        } else
        {
            this.value = "false";
        }
    }

    /**
     * Sets the value of this customer tag if the type is of
     * {@linkplain AdminCustomerTag#STRING_TYPE STRING_TYPE}.<br>
     * The String is set to the value of val.
     * <p>
     * Before calling this method you should set the id to the id of the CustomerTag as loaded by a
     * getCustomer().
     *
     * @param val
     *            the String value to set
     */
    public void kkSetValueAsString(String val)
    {
        // The text is stored unchanged, with no delimiter or format checks.
        this.value = val;
    }

    /**
     * Sets the value of this customer tag if the type is of
     * {@linkplain AdminCustomerTag#DECIMAL_TYPE DECIMAL_TYPE}.<br>
     * The BigDecimal is set to the value of val.
     * <p>
     *
     * @param val
     *            the BigDecimal value to set
     */
    public void kkSetValueAsBigDecimal(BigDecimal val)
    {
        if (val == null)
        {
            this.value = null;
        } else
        {
            // toPlainString avoids exponent notation: new BigDecimal("1E+3") is stored as "1000",
            // so the stored text never contains "E".
            this.value = val.toPlainString();
        }
    }

    /**
     * Method: getId<br>
     *
     * @return int
     */
    public int getId()
    {
        return id;
    }

    /**
     * Method: setId<br>
     *
     * @param id
     */
    public void setId(int id)
    {
        this.id = id;
    }

    /**
     * Method: getName<br>
     *
     * @return String
     */
    public String getName()
    {
        return name;
    }

    /**
     * Method: setName<br>
     *
     * @param name
     *            the name to set
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * Method: getDescription<br>
     * <br>
     * Description that prompts the admin to enter a value.
     *
     * @return String
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * Method: setDescription<br>
     *
     * @param description
     *            the description to set
     */
    public void setDescription(String description)
    {
        this.description = description;
    }

    /**
     * Method: getValidation<br>
     * <br>
     * Validation information associated with this field. 
     *
     * @return String
     */
    public String getValidation()
    {
        return validation;
    }

    /**
     * Method: setValidation<br>
     *
     * @param validation
     */
    public void setValidation(String validation)
    {
        this.validation = validation;
    }

    /**
     * Method: getType<br>
     * <br>
     * Can be one of {@linkplain AdminCustomerTag#STRING_TYPE STRING_TYPE},
     * {@linkplain AdminCustomerTag#INT_TYPE INT_TYPE},
     * {@linkplain AdminCustomerTag#MULTI_INT_TYPE MULTI_INT_TYPE},
     * {@linkplain AdminCustomerTag#DECIMAL_TYPE DECIMAL_TYPE},
     * {@linkplain AdminCustomerTag#DATE_TYPE DATE_TYPE},
     * BOOLEAN_TYPE,
     * AGE_TYPE or MULTI_INT_PLUS_TIME_TYPE
     *
     * @return int
     */
    public int getType()
    {
        return type;
    }

    /**
     * Method: setType<br>
     *
     * @param type
     */
    public void setType(int type)
    {
        this.type = type;
    }

    /**
     * Method: getMaxInts<br>
     * <br>
     * If this is a
     * {@linkplain AdminCustomerTag#MULTI_INT_TYPE MULTI_INT_TYPE}
     * or {@linkplain AdminCustomerTag#MULTI_INT_PLUS_TIME_TYPE MULTI_INT_PLUS_TIME_TYPE}
     * field then this parameter may be set to the maximum number of Ints that may be saved.
     *
     * @return int
     */
    public int getMaxInts()
    {
        return maxInts;
    }

    /**
     * Method: setMaxInts<br>
     *
     * @param maxInts
     */
    public void setMaxInts(int maxInts)
    {
        this.maxInts = maxInts;
    }

    /**
     * Method: getCustom1<br>
     * <br>
     * Custom field
     *
     * @return String
     */
    public String getCustom1()
    {
        return custom1;
    }

    /**
     * Method: setCustom1<br>
     *
     * @param custom1
     */
    public void setCustom1(String custom1)
    {
        this.custom1 = custom1;
    }

    /**
     * Method: getCustom2<br>
     * <br>
     * Custom field
     *
     * @return String
     */
    public String getCustom2()
    {
        return custom2;
    }

    /**
     * Method: setCustom2<br>
     *
     * @param custom2
     */
    public void setCustom2(String custom2)
    {
        this.custom2 = custom2;
    }

    /**
     * Method: getCustom3<br>
     * <br>
     * Custom field
     *
     * @return String
     */
    public String getCustom3()
    {
        return custom3;
    }

    /**
     * Method: setCustom3<br>
     *
     * @param custom3
     */
    public void setCustom3(String custom3)
    {
        this.custom3 = custom3;
    }

    /**
     * Method: getCustom4<br>
     * <br>
     * Custom field
     *
     * @return String
     */
    public String getCustom4()
    {
        return custom4;
    }

    /**
     * Method: setCustom4<br>
     *
     * @param custom4
     */
    public void setCustom4(String custom4)
    {
        this.custom4 = custom4;
    }

    /**
     * Method: getCustom5<br>
     * <br>
     * Custom field
     *
     * @return String
     */
    public String getCustom5()
    {
        return custom5;
    }

    /**
     * Method: setCustom5<br>
     *
     * @param custom5
     */
    public void setCustom5(String custom5)
    {
        this.custom5 = custom5;
    }

    /**
     * Method: getDateAdded<br>
     * <br>
     * The date of the join between the customer and customer tag table
     *
     * @return Date
     */
    public Date getDateAdded()
    {
        return dateAdded;
    }

    /**
     * Method: setDateAdded<br>
     *
     * @param dateAdded
     *            the dateAdded to set
     */
    public void setDateAdded(Date dateAdded)
    {
        this.dateAdded = dateAdded;
    }

    
    /**
     * Method: getValue<br>
     *
     * @return String
     */
    public String getValue()
    {
        return value;
    }

    /**
     * Method: setValue<br>
     *
     * @param value
     *            the value to set
     */
    public void setValue(String value)
    {
        this.value = value;
    }

    /**
     * Method: getCustomerId<br>
     *
     * @return int
     */
    public int getCustomerId()
    {
        return customerId;
    }

    /**
     * Method: setCustomerId<br>
     *
     * @param customerId
     */
    public void setCustomerId(int customerId)
    {
        this.customerId = customerId;
    }

    /**
     * @return the setByApi
     */
    public boolean isSetByApi()
    {
        return setByApi;
    }

    /**
     * Set whether this tag has been set by the API.
     * 
     * @param setByApi
     */
    public void setSetByApi(boolean setByApi)
    {
        this.setByApi = setByApi;
    }

    /**
     * Get the tag type name based on a constant such as
     * {@linkplain AdminCustomerTag#STRING_TYPE STRING_TYPE}
     * 
     * @return the tag type as a String
     */
    public String getCustTagTypeName()
    {
        // Any value outside 0 to 7 falls to the default and returns a descriptive string instead
        // of throwing.
        switch (this.getType())
        {
        case AdminCustomerTag.STRING_TYPE:
            return "String";
        case AdminCustomerTag.INT_TYPE:
            return "Int";
        case AdminCustomerTag.MULTI_INT_TYPE:
            return "Multi-Int";
        case AdminCustomerTag.DECIMAL_TYPE:
            return "Decimal";
        case AdminCustomerTag.DATE_TYPE:
            return "Date";
        case AdminCustomerTag.BOOLEAN_TYPE:
            return "Boolean";
        case AdminCustomerTag.AGE_TYPE:
            return "Age";
        case AdminCustomerTag.MULTI_INT_PLUS_TIME_TYPE:
            return "Multi-Int-Plus-Time";
        default:
            return "Unknown type: " + this.getType();
        }
    }

    /**
     * Method: getWeighting<br>
     * <br>
     * The weighting of the tag
     * 
     * @return int
     */
    public int getWeighting()
    {
        return weighting;
    }

    /**
     * Method: setWeighting<br>
     *
     * @param weighting
     */
    public void setWeighting(int weighting)
    {
        this.weighting = weighting;
    }

    /**
     * @return the usedInExpressions
     */
    public boolean isUsedInExpressions()
    {
        return usedInExpressions;
    }

    /**
     * Set whether this tag is used in expressions.
     *  
     * @param usedInExpressions
     */
    public void setUsedInExpressions(boolean usedInExpressions)
    {
        this.usedInExpressions = usedInExpressions;
    }

}
