/*
 * Holds one term of a customer-tag expression and decides whether a customer's stored tag value
 * satisfies it. A row is loaded through the constructor, which copies the selected columns into
 * the fields, or the fields are filled through the setters. evaluate() picks a comparison helper
 * from the tag type, and that helper parses value and customerValue and applies the operator with
 * the customer value on the left. The group order and both AND/OR fields are not used in this
 * class; AdminExpression.evaluate reads them to group terms and join their results.
 */
package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseKkCustomersToTagPeer;
import com.konakart.om.BaseKkExpressionVariablePeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.math.BigDecimal;

import org.apache.torque.Column;
import org.apache.torque.util.UniqueColumnList;

/**
 * This class represents an expression variable which is a component of an overall expression.
 * <p>
 * An expression variable represents a customer tag {@link com.norronix.app.AdminCustomerTag com.norronix.app.AdminCustomerTag}
 * containing information about the store's customers. The expression variable holds an operator, a value and a couple of order attributes.
 *
 */
public class AdminExpressionVariable 
{
    /**
     * Equal
     */
    public static final int EQUAL = 0;
    
    /**
     * Not equal
     */
    public static final int NOT_EQUAL = 1;
    
    /**
     * Greater than
     */
    public static final int GREATER_THAN = 2;
    
    /**
     * Less than
     */
    public static final int LESS_THAN = 3;
    
    /**
     * Greater than or equal to
     */
    public static final int GREATER_EQUAL = 4;
    
    /**
     * Less than or equal to
     */
    public static final int LESS_EQUAL = 5;
    
    /**
     * Matches regex
     */
    public static final int MATCH = 6;
    
    /**
     * Not applicable
     */
    public static final int N_A = 7;
    
    /**
     * AND
     */
    public static final int AND = 0;
    
    /**
     * OR
     */
    public static final int OR = 1;
       
    /**
     * Keys copied from the row: this variable's own id, the customer tag it tests and the
     * expression it belongs to; evaluate reads none of them.
     */
    private int id;
    private int customerTagId;
    private int expressionId;
    
    /**
     * Chooses the comparison helper in evaluate; a code with no case there makes evaluate throw
     * KKAdminException.
     */
    private int type;
    
    /**
     * One of the operator constants above; each helper accepts only its own subset and throws for
     * the rest, so MATCH works only in the string case and N_A in none.
     */
    private int operator;
    
    /**
     * Operand set on the expression; in the string MATCH case it is the regular expression, and in
     * the age case a number of seconds.
     */
    private String value;
    
    /**
     * The customer's own tag value, read from the customers-to-tag TAG_VALUE column; it is always
     * the left side of a comparison, and when it is null evaluate returns false.
     */
    private String customerValue;

    /**
     * Loaded from TAG_ORDER and TAG_AND_OR. andOr joins this term to the running result of its
     * group; its default of 0 equals AND, so an unloaded variable joins with AND.
     */
    private int order;
    private int andOr;
    /**
     * groupOrder marks group membership: consecutive variables with equal values form one group.
     * groupAndOr joins the whole group to the earlier groups and is taken from the first variable
     * of each group.
     */
    private int groupOrder;
    private int groupAndOr;

    
    /**
     * Constructs an empty object
     */
    public AdminExpressionVariable(){ }

    /**
     * Constructs an object from a village record
     * @param vr
     * @param c
     * @throws DataSetException
     */
    public AdminExpressionVariable(Record vr, KKCriteria c) 
    throws DataSetException 
    {
        // Wraps the Village record so its values can be read by position; the select columns of
        // the criteria give the order those positions follow.
        KKRecord r = new KKRecord(vr);
        UniqueColumnList colList = c.getSelectColumns();
        
        /*
         * Go through the list and populate the fields
         */
        int i = 0;     
        // i is incremented when the column is fetched, so the column at list index 0 is read from
        // record position 1; record positions therefore start at one. A column that matches no
        // branch is skipped, and fields not selected keep their defaults of 0 or null.
        while (i < colList.size()){
            Column col = colList.get(i++);
            // Matching on the full SQL expression rather than a bare column name keeps the two
            // TAG_VALUE columns apart: the one from the expression-variable peer fills value, the
            // one from the customers-to-tag peer fills customerValue.
            String sqlExpr = col.getSqlExpression();
            
            if (sqlExpr.equals(BaseKkExpressionVariablePeer.KK_EXPRESSION_VARIABLE_ID.getSqlExpression())){
                id = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseKkExpressionVariablePeer.KK_CUSTOMER_TAG_ID.getSqlExpression())){
                customerTagId = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseKkExpressionVariablePeer.KK_EXPRESSION_ID.getSqlExpression())){
                expressionId = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseKkExpressionVariablePeer.GROUP_AND_OR.getSqlExpression())){
                groupAndOr = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseKkExpressionVariablePeer.GROUP_ORDER.getSqlExpression())){
                groupOrder = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseKkExpressionVariablePeer.OPERATOR.getSqlExpression())){
                operator = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseKkExpressionVariablePeer.TAG_AND_OR.getSqlExpression())){
                andOr = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseKkExpressionVariablePeer.TAG_ORDER.getSqlExpression())){
                order = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseKkExpressionVariablePeer.TAG_TYPE.getSqlExpression())){
                type = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseKkExpressionVariablePeer.TAG_VALUE.getSqlExpression())){
                value = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseKkCustomersToTagPeer.TAG_VALUE.getSqlExpression())){
                customerValue = r.getValue(i).asString();
            }  
            
        }
    }
    
    /**
     * @return string summarizing the object
     */
    @Override
    public String toString() 
    {
        // Lists every field, one per line; operator and type print as raw numbers, not names.
        StringBuffer str = new StringBuffer();
        
        str.append("ExpressionVariable:\n");
        str.append("id = ").append(getId()).append("\n");
        str.append("customerTagId = ").append(getCustomerTagId()).append("\n");
        str.append("expressionId = ").append(getExpressionId()).append("\n");
        str.append("operator = ").append(getOperator()).append("\n");
        str.append("type = ").append(getType()).append("\n");
        str.append("value = ").append(getValue()).append("\n");
        str.append("customerValue = ").append(getCustomerValue()).append("\n");
        str.append("order = ").append(getOrder()).append("\n");
        str.append("andOr = ").append(getAndOr()).append("\n");
        str.append("groupOrder = ").append(getGroupOrder()).append("\n");
        str.append("groupAndOr = ").append(getGroupAndOr()).append("\n");

        return (str.toString());
    }
    
	/**
	 * Evaluates the AdminExpressionVariable returning true or false depending on the result.
	 * 
	 * @return the result of comparing the customer value with the value using the operator, or false if
	 *         either value is null
	 * @throws KKAdminException
	 */
	public boolean evaluate()
    throws KKAdminException
    {
        // Null on either side gives false before the type or operator is checked, so an unknown
        // type or operator only throws once both values are present.
        if (value == null || customerValue == null){
            return false;
        }
        
        // The type is the customer tag type
        switch (type) {
        // Each type code maps to one helper; the helpers read value and customerValue directly and
        // receive only the operator.
        case 0:
            return compareStrings(operator);
        case 1:
            return compareInts(operator);
        case 4:
            return compareDates(operator);
        case 3:
            return compareDecimals(operator);
        case 2:
            return compareMultiInt(operator);
        case 7:
            return compareMultiIntPlusTime(operator);
        case 6:
            return compareAge(operator); 
        case 5:
            return compareBooleans(operator);
        default:
            throw new KKAdminException("The expression variable contains an unknown customer tag type = " + type);
        }
    }

    /**
     * Compares the raw strings case-sensitively. MATCH uses String.matches, which needs the whole
     * customer value to match the pattern: with value "gold|silver", "gold" matches but "golden"
     * does not; a malformed pattern raises PatternSyntaxException, which is unchecked and not
     * caught here.
     */
    protected boolean compareStrings(int oper) 
    throws KKAdminException 
    {
        switch (oper) {
        case AdminExpressionVariable.EQUAL:
            if (value.equals(customerValue)){
                return true;
            }
            return false;
        case AdminExpressionVariable.NOT_EQUAL:
            if (!value.equals(customerValue)){
                return true;
            }
            return false;
        case AdminExpressionVariable.MATCH:
            if (customerValue.matches(value)){
                return true;
            }
            return false;
        default:
            throw new KKAdminException("Operator " + getOperatorName(oper) + " isn't valid for a tag of type AdminCustomerTag.STRING_TYPE");
        }
    }
        
    /**
     * Boolean.parseBoolean yields true only for "true" in any letter case and false for anything
     * else, so "yes" and "no" compare as equal, both being false.
     */
    protected boolean compareBooleans(int oper) 
    throws KKAdminException 
    {
        switch (oper) {
        case AdminExpressionVariable.EQUAL:
            if (Boolean.parseBoolean(value) == Boolean.parseBoolean(customerValue)){
                return true;
            }
            return false;
        case AdminExpressionVariable.NOT_EQUAL:
            if (Boolean.parseBoolean(value) != Boolean.parseBoolean(customerValue)){
                return true;
            }
            return false;
        default:
            throw new KKAdminException("Operator " + getOperatorName(oper) + " isn't valid for a tag of type AdminCustomerTag.BOOLEAN_TYPE");
        }
    }
    
    /**
     * Treats customerValue as a colon-delimited list and searches for the value wrapped in colons:
     * in ":3:17:42:", value "17" finds ":17:" and EQUAL is true, while value "4" does not match
     * inside "42". An entry only matches if the list has colons on both sides of it, the first and
     * last entries included.
     */
    protected boolean compareMultiInt(int oper) 
    throws KKAdminException 
    {
        switch (oper) {
        case AdminExpressionVariable.EQUAL:
            if (customerValue.contains(":" + value + ":")){
                return true;
            }
            return false;
        case AdminExpressionVariable.NOT_EQUAL:
            if (!customerValue.contains(":" + value + ":")){
                return true;
            }
            return false;
        default:
            throw new KKAdminException("Operator " + getOperatorName(oper) + " isn't valid for a tag of type AdminCustomerTag.MULTI_INT_TYPE");
        }
    }
    
    /**
     * Searches for the value preceded by a colon and followed by a space, so each entry must begin
     * with a colon and have a space after its number: in ":5 100:17 200", value "17" finds ":17 "
     * and EQUAL is true, while value "1" does not.
     */
    protected boolean compareMultiIntPlusTime(int oper) 
    throws KKAdminException 
    {
        switch (oper) {
        case AdminExpressionVariable.EQUAL:
            if (customerValue.contains(":" + value + " ")){
                return true;
            }
            return false;
        case AdminExpressionVariable.NOT_EQUAL:
            if (!customerValue.contains(":" + value + " ")){
                return true;
            }
            return false;
        default:
            throw new KKAdminException("Operator " + getOperatorName(oper) + " isn't valid for a tag of type AdminCustomerTag.MULTI_INT_TYPE");
        }
    }

    /**
     * Both strings must parse as int; if either does not, including a number outside the int
     * range, the method returns false for every operator, NOT_EQUAL included, and an invalid
     * operator goes unreported.
     */
    protected boolean compareInts(int oper) 
    throws KKAdminException 
    {
        int valInt;
        int custValInt;
        
        try {
            valInt = Integer.parseInt(value);
            custValInt = Integer.parseInt(customerValue);
        } catch (NumberFormatException nfe){
            return false;
        }
                    
        // The customer value is on the left, so GREATER_THAN with value 10 holds for a customer
        // value of 11 but not of 10.
        switch (oper) {
        case AdminExpressionVariable.EQUAL:
            if (custValInt == valInt){
                return true;
            }
            return false;
        case AdminExpressionVariable.NOT_EQUAL:
            if (custValInt != valInt){
                return true;
            }
            return false;
        case AdminExpressionVariable.GREATER_THAN:
            if (custValInt > valInt){
                return true;
            }
            return false;
        case AdminExpressionVariable.LESS_THAN:
            if (custValInt < valInt){
                return true;
            }
            return false;
        case AdminExpressionVariable.GREATER_EQUAL:
            if (custValInt >= valInt){
                return true;
            }
            return false;
        case AdminExpressionVariable.LESS_EQUAL:
            if (custValInt <= valInt){
                return true;
            }
            return false;
        default:
            throw new KKAdminException("Operator " + getOperatorName(oper) + " isn't valid for a tag of type CustomerTag.INT_TYPE");
        }
    }
    
    /**
     * Same scheme as compareInts but parsed as long, so dates are compared as plain whole numbers;
     * unparsable input gives false for every operator.
     */
    protected boolean compareDates(int oper) 
    throws KKAdminException 
    {        
        long valLong;
        long custValLong;
        
        try {
            valLong = Long.parseLong(value);
            custValLong = Long.parseLong(customerValue);
        } catch (NumberFormatException nfe){
            return false;
        }
                    
        switch (oper) {
        case AdminExpressionVariable.EQUAL:
            if (custValLong == valLong){
                return true;
            }
            return false;
        case AdminExpressionVariable.NOT_EQUAL:
            if (custValLong != valLong){
                return true;
            }
            return false;
        case AdminExpressionVariable.GREATER_THAN:
            if (custValLong > valLong){
                return true;
            }
            return false;
        case AdminExpressionVariable.LESS_THAN:
            if (custValLong < valLong){
                return true;
            }
            return false;
        case AdminExpressionVariable.GREATER_EQUAL:
            if (custValLong >= valLong){
                return true;
            }
            return false;
        case AdminExpressionVariable.LESS_EQUAL:
            if (custValLong <= valLong){
                return true;
            }
            return false;
        default:
            throw new KKAdminException("Operator " + getOperatorName(oper) + " isn't valid for a tag of type CustomerTag.DATE_TYPE");
        }
    }
    
    /**
     * Treats customerValue as a time in milliseconds since the epoch and compares the customer's
     * age in whole seconds with value; unparsable input gives false for every operator.
     */
    protected boolean compareAge(int oper) 
    throws KKAdminException 
    {
        long valLong;
        long custValLong;
        
        try {
            valLong = Long.parseLong(value);
            custValLong = Long.parseLong(customerValue);
        } catch (NumberFormatException nfe){
            return false;
        }
                    
        // Age is taken from the clock at the moment of the call, so the result can change between
        // calls. With now = 1,000,000 and a customer value of 400,500, ageMillis is 599,500 and
        // integer division truncates ageSecs to 599, so EQUAL holds for value 599 but not 600. A
        // customer value later than now gives a negative age.
        long nowMillis = System.currentTimeMillis();
        long ageMillis = nowMillis - custValLong;
        long ageSecs = ageMillis / 1000;
                    
        switch (oper) {
        case AdminExpressionVariable.EQUAL:
            if (ageSecs == valLong){
                return true;
            }
            return false;
        case AdminExpressionVariable.NOT_EQUAL:
            if (ageSecs != valLong){
                return true;
            }
            return false;
        case AdminExpressionVariable.GREATER_THAN:
            if (ageSecs > valLong){
                return true;
            }
            return false;
        case AdminExpressionVariable.LESS_THAN:
            if (ageSecs < valLong){
                return true;
            }
            return false;
        case AdminExpressionVariable.GREATER_EQUAL:
            if (ageSecs >= valLong){
                return true;
            }
            return false;
        case AdminExpressionVariable.LESS_EQUAL:
            if (ageSecs <= valLong){
                return true;
            }
            return false;
        default:
            throw new KKAdminException("Operator " + getOperatorName(oper) + " isn't valid for a tag of type CustomerTag.AGE_TYPE");
        }
    }

    /**
     * Parses both sides as BigDecimal; compareTo ignores scale, so "1.0" and "1.00" are EQUAL.
     * Unparsable input gives false for every operator.
     */
    protected boolean compareDecimals(int oper) 
    throws KKAdminException 
    {
        BigDecimal valDec;
        BigDecimal custValDec;
        
        try {
            valDec = new BigDecimal(value);
            custValDec = new BigDecimal(customerValue);
        } catch (NumberFormatException nfe){
            return false;
        }
                    
        switch (oper) {
        case AdminExpressionVariable.EQUAL:
            if (custValDec.compareTo(valDec) == 0){
                return true;
            }
            return false;
        case AdminExpressionVariable.NOT_EQUAL:
            if (custValDec.compareTo(valDec) != 0){
                return true;
            }
            return false;
        case AdminExpressionVariable.GREATER_THAN:
            // BigDecimal.compareTo returns only -1, 0 or 1, so testing for exactly 1 or -1 gives
            // strictly greater or strictly less.
            if (custValDec.compareTo(valDec) == 1){
                return true;
            }
            return false;
        case AdminExpressionVariable.LESS_THAN:
            if (custValDec.compareTo(valDec) == -1){
                return true;
            }
            return false;
        case AdminExpressionVariable.GREATER_EQUAL:
        {
            // The result is false only when compareTo gives -1, that is when the customer value is
            // smaller.
            int result = custValDec.compareTo(valDec);
            if (result != 0 && result != 1){
                return false;
            }
            return true;
        }
        case AdminExpressionVariable.LESS_EQUAL:
        {
            // The result is false only when compareTo gives 1, that is when the customer value is
            // larger.
            int result = custValDec.compareTo(valDec);
            if (result != 0 && result != -1){
                return false;
            }
            return true;
        }
        default:
            throw new KKAdminException("Operator " + getOperatorName(oper) + " isn't valid for a tag of type CustomerTag.DECIMAL_TYPE");
        }
    }

    /**
     * Builds the operator text for exception messages; N_A and any unknown code fall to the
     * default and print as "Invalid operator = " followed by the number.
     */
    protected String getOperatorName(int oper){
        switch (oper) {
        case AdminExpressionVariable.EQUAL:
            return "AdminExpressionVariable.EQUAL";
        case AdminExpressionVariable.NOT_EQUAL:
            return "AdminExpressionVariable.NOT_EQUAL";
        case AdminExpressionVariable.GREATER_THAN:
            return "AdminExpressionVariable.GREATER_THAN";
        case AdminExpressionVariable.LESS_THAN:
            return "AdminExpressionVariable.LESS_THAN";
        case AdminExpressionVariable.GREATER_EQUAL:
            return "AdminExpressionVariable.GREATER_EQUAL";
        case AdminExpressionVariable.LESS_EQUAL:
            return "AdminExpressionVariable.LESS_EQUAL";
        case AdminExpressionVariable.MATCH:
            return "AdminExpressionVariable.MATCH";
        default:
            return "Invalid operator = " + oper;
        }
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
     * @return the customerTagId
     */
    public int getCustomerTagId() {
        return customerTagId;
    }

    /**
     * @param customerTagId the customerTagId to set
     */
    public void setCustomerTagId(int customerTagId) {
        this.customerTagId = customerTagId;
    }

    /**
     * @return the expressionId
     */
    public int getExpressionId() {
        return expressionId;
    }

    /**
     * @param expressionId the expressionId to set
     */
    public void setExpressionId(int expressionId) {
        this.expressionId = expressionId;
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
        // No check is made on the code here; an unknown type is only rejected when evaluate runs
        // with both values present.
        this.type = type;
    }

    /**
     * @return the operator
     */
    public int getOperator() {
        return operator;
    }

    /**
     * @param operator the operator to set
     */
    public void setOperator(int operator) {
        // Accepted without checking; whether the operator suits the type is decided only inside
        // the comparison helper.
        this.operator = operator;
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
     * @return the order
     */
    public int getOrder() {
        return order;
    }

    /**
     * @param order the order to set
     */
    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * @return the andOr
     */
    public int getAndOr() {
        // AdminExpression.evaluate reads this only for a variable that continues a group; there a
        // value other than AND or OR makes it throw.
        return andOr;
    }

    /**
     * @param andOr the andOr to set
     */
    public void setAndOr(int andOr) {
        this.andOr = andOr;
    }

    /**
     * @return the groupOrder
     */
    public int getGroupOrder() {
        return groupOrder;
    }

    /**
     * @param groupOrder the groupOrder to set
     */
    public void setGroupOrder(int groupOrder) {
        this.groupOrder = groupOrder;
    }

    /**
     * @return the groupAndOr
     */
    public int getGroupAndOr() {
        // AdminExpression.evaluate checks this only for the very first variable, where a value
        // other than AND or OR throws; when group results are joined, any value other than AND
        // acts as OR.
        return groupAndOr;
    }

    /**
     * @param groupAndOr the groupAndOr to set
     */
    public void setGroupAndOr(int groupAndOr) {
        this.groupAndOr = groupAndOr;
    }

    /**
     * @return the customerValue
     */
    public String getCustomerValue() {
        return customerValue;
    }

    /**
     * @param customerValue the customerValue to set
     */
    public void setCustomerValue(String customerValue) {
        this.customerValue = customerValue;
    }
}
