package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseKkCustAttrPeer;
import com.konakart.om.BaseKkCustAttrTmplPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;

import org.apache.torque.Column;
import org.apache.torque.util.UniqueColumnList;

/**
 * Defines a Product Attribute Description that can be associated with a Product
 */
public class AdminProdAttrDesc {
    
    /** constant for String type */
    public static final int STRING_TYPE = 0;
    /** constant for Integer type */
    public static final int INT_TYPE = 1;
    /** constant for Decimal type */
    public static final int DECIMAL_TYPE = 2;
    /** constant for Date type */
    public static final int DATE_TYPE = 3;
    /** constant for Boolean type */
    public static final int BOOLEAN_TYPE = 4;
   
    private int id;
	private String name;

	private String msgCatKey;
	private String template;
	/**
	 * Every typed value is kept here as text. The kkSet and kkGet pairs fix the text form: dates
	 * as epoch milliseconds, decimals in plain notation, and booleans as "true" or "false".
	 */
	private String value;
	
    private String validation;
    private String setFunction;
	
	/**
	 * Holds one of the *_TYPE constants, 0 to 4. When the record constructor doesn't select the
	 * type column it stays 0, which is STRING_TYPE.
	 */
	private int type;

	private Date dateAdded;
    private int facetNumber;
	private String custom1;
	private String custom2;
	private String custom3;
	private String custom4;
	private String custom5;
	
	private String templateName;
	
	/**
	 * Default constructor
	 */
	public AdminProdAttrDesc(){
	    // Only this constructor sets id to -1. The record constructor leaves id at 0 unless the id
	    // column is selected.
	    id = -1;
	    facetNumber = 0;
	}

    /**
     * Constructor used by Torque to construct the objects after it has fetched data
     * 
     * @param record
     * @param criteria
     * @throws DataSetException
     */
    public AdminProdAttrDesc(Record record, KKCriteria criteria) throws DataSetException
    {
        KKRecord kkRecord = new KKRecord(record);
        UniqueColumnList colList = criteria.getSelectColumns();

        int i = 0;
        // Columns are matched on their full SQL expression. A selected column that matches none of
        // the tests is skipped, and its field keeps its default.
        while (i < colList.size())
        {
            // i is incremented before getValue, so list position 0 reads record value 1. Moving
            // the increment would shift every field by one column.
            Column col = colList.get(i++);
            String sqlExpr = col.getSqlExpression();

            if (sqlExpr.equals(BaseKkCustAttrPeer.DATE_ADDED.getSqlExpression()))
            {
                dateAdded = kkRecord.getValue(i).asUtilDate();
            } else if (sqlExpr.equals(BaseKkCustAttrPeer.KK_CUST_ATTR_ID.getSqlExpression()))
            {
                id = kkRecord.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseKkCustAttrTmplPeer.NAME.getSqlExpression()))
            {
                templateName = kkRecord.getValue(i).asString();
            } else if (sqlExpr.equals(BaseKkCustAttrPeer.NAME.getSqlExpression()))
            {
                name = kkRecord.getValue(i).asString();
            } else if (sqlExpr.equals(BaseKkCustAttrPeer.MSG_CAT_KEY.getSqlExpression()))
            {
                msgCatKey = kkRecord.getValue(i).asString();
            } else if (sqlExpr.equals(BaseKkCustAttrPeer.VALIDATION.getSqlExpression()))
            {
                validation = kkRecord.getValue(i).asString();
            } else if (sqlExpr.equals(BaseKkCustAttrPeer.ATTR_TYPE.getSqlExpression()))
            {
                type = kkRecord.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseKkCustAttrPeer.SET_FUNCTION.getSqlExpression()))
            {
                setFunction = kkRecord.getValue(i).asString();
            } else if (sqlExpr.equals(BaseKkCustAttrPeer.TEMPLATE.getSqlExpression())){
                template = kkRecord.getValue(i).asString();
            } else if (sqlExpr.equals(BaseKkCustAttrPeer.CUSTOM1.getSqlExpression()))
            {
                custom1 = kkRecord.getValue(i).asString();
            } else if (sqlExpr.equals(BaseKkCustAttrPeer.CUSTOM2.getSqlExpression()))
            {
                custom2 = kkRecord.getValue(i).asString();
            } else if (sqlExpr.equals(BaseKkCustAttrPeer.CUSTOM3.getSqlExpression()))
            {
                custom3 = kkRecord.getValue(i).asString();
            } else if (sqlExpr.equals(BaseKkCustAttrPeer.CUSTOM4.getSqlExpression()))
            {
                custom4 = kkRecord.getValue(i).asString();
            } else if (sqlExpr.equals(BaseKkCustAttrPeer.CUSTOM5.getSqlExpression()))
            {
                custom5 = kkRecord.getValue(i).asString();
            } else if (sqlExpr.equals(BaseKkCustAttrPeer.FACET_NUMBER.getSqlExpression()))
            {
                // facetNumber stays 0 unless this column is selected, which matches the default
                // constructor.
                facetNumber = kkRecord.getValue(i).asInt();
            } 
        }
    }

	/**
	 * Returns a String representation of the class object
	 * @return Returns the string representation
	 */
	public String toString() {
	    StringBuffer buf = new StringBuffer();
	    
	    buf.append("Prod Attr Desc:\n");
	    buf.append("id             = ").append(getId()).append("\n");
	    buf.append("templateName   = ").append(getTemplateName()).append("\n");
	    buf.append("template       = ").append(getTemplate()).append("\n");
	    buf.append("name           = ").append(getName()).append("\n");
	    buf.append("msgCatKey      = ").append(getMsgCatKey()).append("\n");
	    buf.append("value          = ").append(getValue()).append("\n");
	    buf.append("validation     = ").append(getValidation()).append("\n");
	    buf.append("type           = ").append(getType()).append("\n");
	    buf.append("setFunction    = ").append(getSetFunction()).append("\n");
	    buf.append("facet number   = ").append(getFacetNumber()).append("\n");
	    buf.append("custom1        = ").append(getCustom1()).append("\n");
	    buf.append("custom2        = ").append(getCustom2()).append("\n");
	    buf.append("custom3        = ").append(getCustom3()).append("\n");
	    buf.append("custom4        = ").append(getCustom4()).append("\n");
	    buf.append("custom5        = ").append(getCustom5()).append("\n");
	    buf.append("dateAdded      = ").append(getDateAdded()).append("\n");
	    
	    return buf.toString();
	}
	
	/**
	 * Retrieve the attribute value from the object after converting it to an integer.
	 * 
	 * @return integer Returns the integer attribute value. cannot be null
	 * @throws KKAdminException
	 */
	public int kkGetValueAsInt() throws KKAdminException {
	    if (value == null){
	        throw new KKAdminException("Cannot assign an int value to the tag since it is set to null");
	    }
	    // Non-integer text such as "12.5" or "abc" makes parseInt throw an unchecked
	    // NumberFormatException rather than KKAdminException.
	    return Integer.parseInt(value);
	}
	
	/**
	 * Retrieve the attribute value from the object after converting it to a date.
	 * 
     * @return Date Returns the date value. Can be null.
	 * @throws KKAdminException
	 * @throws ParseException
	 */
	public Date kkGetValueAsDate() throws KKAdminException, ParseException {
	    // Unlike the int and boolean getters, a null value gives null here instead of an
	    // exception.
	    if (value == null){
	        return null;
	    }
	    // The text is read as epoch milliseconds, as written by kkSetValueAsDate, so "86400000" is
	    // one day after the epoch. Other text throws NumberFormatException, not ParseException.
	    long time = Long.parseLong(value);
	    return new Date(time);
	}

    /**
     * Retrieve the attribute value from the object as a string.
     * 
     * @return string Returns the value
     */
	public String kkGetValueAsString() {
	    return value;
	}
	
    /**
     * Retrieve the attribute value from the object as a big decimal.
     * 
     * @return Returns the big decimal value. Can be null
     */
	public BigDecimal kkGetValueAsBigDecimal() {
	    if (value == null){
	        return null;
	    }
	    // Text that isn't a decimal number throws NumberFormatException. Text written by
	    // kkSetValueAsBigDecimal parses back to an equal value.
	    BigDecimal ret = new BigDecimal(value);
	    return ret;
	}
	
    /**
     * Retrieve the attribute value from the object as a boolean
     * 
     * @return boolean Returns the boolean value
     * @throws KKAdminException
     */
	public boolean kkGetValueAsBoolean() throws KKAdminException
	{
	    if (value == null){
	        throw new KKAdminException("Cannot assign a boolean value to the tag since it is set to null");
	    }

	    // Matching ignores case, so "TRUE" reads as true, while kkSetValueAsBoolean always writes
	    // lower case.
	    if (value.equalsIgnoreCase("true")){
	        return true;
	    } else if (value.equalsIgnoreCase("false")) {
	        return false;
	    } else {
	        throw new KKAdminException("Cannot assign a boolean value to the tag with value = " 
	                + value + ". It must be set to true or false.");
	    }
	}
	
    /**
     * Set the attribute value to store it as an integer.
     * 
     * @param val The int value
     */
	public void kkSetValueAsInt(int val){
	    // For example, -42 is stored as "-42", which kkGetValueAsInt parses back.
	    value = String.valueOf(val);
	}

    /**
     * Set the attribute value to store it as a date.
     * 
     * @param val The date value
     */
	public void kkSetValueAsDate(Date val){
	    if (val == null){
	        value = null;
	        return;
	    }
	    // Stored as milliseconds since the epoch, so no time zone or format is involved; a Date of
	    // 1000 ms becomes "1000".
	    value = Long.toString(val.getTime());
	}

    /**
     * Set the attribute value to store it as a boolean.
     * 
     * @param val The boolean value
     */
	public void kkSetValueAsBoolean(boolean val){
	    if (val){
	        value = "true";
	    } else {
	        value = "false";
	    }
	}
	/**
	 * Set the attribute value to store it as a string.
	 * 
     * @param val The string value
	 */
	public void kkSetValueAsString(String val){
	    // The text is stored unchanged, so it may later fail the int, date, decimal or boolean
	    // getters.
	    value = val;
	}

    /**
     * Set the attribute value to store it as a big decimal.
     * 
     * @param val The BigDecimal value
     */
    public void kkSetValueAsBigDecimal(BigDecimal val){
        if (val== null){
            value = null;
            return;
        }
        // toPlainString avoids exponent notation and keeps the scale: 1E+3 is stored as "1000" and
        // 2.50 as "2.50".
        value = val.toPlainString();
    }
  
    /**
     * @return the id
     */
    public int getId() {
        return id;
    }
    
    /**
     * @param id the id to set
     */
    public void setId(int id) {
        this.id = id;
    }
    /**
     * @return the name
     */
    public String getName() {
        return name;
    }
    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the validation
     */
    public String getValidation() {
        return validation;
    }
    /**
     * @param validation the validation to set
     */
    public void setValidation(String validation) {
        this.validation = validation;
    }
    /**
     * @return the type
     */
    public int getType() {
        return type;
    }
    /**
     * @param type the type to set
     */
    public void setType(int type) {
        this.type = type;
    }
    /**
     * @return the custom1
     */
    public String getCustom1() {
        return custom1;
    }
    /**
     * @param custom1 the custom1 to set
     */
    public void setCustom1(String custom1) {
        this.custom1 = custom1;
    }
    /**
     * @return the custom2
     */
    public String getCustom2() {
        return custom2;
    }
    /**
     * @param custom2 the custom2 to set
     */
    public void setCustom2(String custom2) {
        this.custom2 = custom2;
    }
    /**
     * @return the custom3
     */
    public String getCustom3() {
        return custom3;
    }
    /**
     * @param custom3 the custom3 to set
     */
    public void setCustom3(String custom3) {
        this.custom3 = custom3;
    }
    /**
     * @return the dateAdded
     */
    public Date getDateAdded() {
        return dateAdded;
    }
    /**
     * @param dateAdded the dateAdded to set
     */
    public void setDateAdded(Date dateAdded) {
        this.dateAdded = dateAdded;
    }

    /**
     * @return the value
     */
    public String getValue() {
        return value;
    }

    /**
     * @param value the value to set
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * @return the msgCatKey
     */
    public String getMsgCatKey() {
        return msgCatKey;
    }

    /**
     * @param msgCatKey the msgCatKey to set
     */
    public void setMsgCatKey(String msgCatKey) {
        this.msgCatKey = msgCatKey;
    }

    /**
     * @return the template
     */
    public String getTemplate() {
        return template;
    }

    /**
     * @param template the template to set
     */
    public void setTemplate(String template) {
        this.template = template;
    }

    /**
     * @return the setFunction
     */
    public String getSetFunction() {
        return setFunction;
    }

    /**
     * @param setFunction the setFunction to set
     */
    public void setSetFunction(String setFunction) {
        this.setFunction = setFunction;
    }

    /**
     * @return the facetNumber
     */
    public int getFacetNumber() {
        return facetNumber;
    }

    /**
     * @param facetNumber the facetNumber to set
     */
    public void setFacetNumber(int facetNumber) {
        this.facetNumber = facetNumber;
    }

    /**
     * @return the custom4
     */
    public String getCustom4() {
        return custom4;
    }

    /**
     * @param custom4 the custom4 to set
     */
    public void setCustom4(String custom4) {
        this.custom4 = custom4;
    }

    /**
     * @return the custom5
     */
    public String getCustom5() {
        return custom5;
    }

    /**
     * @param custom5 the custom5 to set
     */
    public void setCustom5(String custom5) {
        this.custom5 = custom5;
    }

    /**
     * @return the templateName
     */
    public String getTemplateName() {
        return templateName;
    }

    /**
     * @param templateName the templateName to set
     */
    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }
}
