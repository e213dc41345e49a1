package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseKkExpressionPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.torque.Column;
import org.apache.torque.util.UniqueColumnList;

/**
 * This class represents an expression which is made up of a number of individual expression variables, each of
 * which refers to a customer tag.
 * <p>
 * The expression is evaluated as follows:
 * <ul>
 * <li> Consecutive variables with the same group order form a group
 * <li> Within a group, each variable is combined with the result so far using its own "AND" or "OR"
 * <li> The group results are then combined in turn using the "AND" or "OR" of each group
 * </ul>
 */
public class AdminExpression 
{
    /**
     * Fields stay at their defaults (0 or null) when the matching column is absent from the
     * criteria's select list.
     */
    private int id;
    private String name;
    private String description;
    /**
     * numVariables is stored as read or set. Nothing here keeps it in step with the length of
     * variableArray.
     */
    private int numVariables;
    private String custom1;
    private String custom2;
    private String custom3;
    
    /**
     * The variables are evaluated in array order, and evaluate() does not sort them by group order
     * or order. The caller must supply them already arranged so that the members of each group are
     * adjacent.
     */
    private AdminExpressionVariable[] variableArray;
    
    /**
     * Constructs an empty object
     */
    public AdminExpression(){ }

    /**
     * Constructs an object from a village record
     * @param vr
     * @param c
     * @throws DataSetException
     */
    public AdminExpression(Record vr, KKCriteria c) 
    throws DataSetException 
    {
        // Fields are matched by column name, so the select list may hold the columns in any order.
        // Columns with other names are skipped.
        KKRecord r = new KKRecord(vr);
        UniqueColumnList colList = c.getSelectColumns();
        
        /*
         * Go through the list and populate the fields
         */
        int i = 0;     
        while (i < colList.size()){
            // i is bumped before the read, so the value index runs one ahead of the list index.
            // The first column is read as value 1 and the last as value size.
            Column col = colList.get(i++);
            String colName = col.getColumnName();
            
            if (colName.equals(BaseKkExpressionPeer.KK_EXPRESSION_ID.getColumnName())){
                id = r.getValue(i).asInt();
            } else if (colName.equals(BaseKkExpressionPeer.NAME.getColumnName())){
                name = r.getValue(i).asString();
            } else if (colName.equals(BaseKkExpressionPeer.DESCRIPTION.getColumnName())){
                description = r.getValue(i).asString();
            } else if (colName.equals(BaseKkExpressionPeer.NUM_VARIABLES.getColumnName())){
                numVariables = r.getValue(i).asInt();
            } else if (colName.equals(BaseKkExpressionPeer.CUSTOM1.getColumnName())){
                custom1 = r.getValue(i).asString();
            } else if (colName.equals(BaseKkExpressionPeer.CUSTOM2.getColumnName())){
                custom2 = r.getValue(i).asString();
            } else if (colName.equals(BaseKkExpressionPeer.CUSTOM3.getColumnName())){
                custom3 = r.getValue(i).asString();
            }           
        }
    }
    
    /**
     * @return string summarizing the object
     */
    @Override
    public String toString() 
    {
        // variableArray is not included in the summary.
        StringBuffer str = new StringBuffer();
        
        str.append("Expression:\n");
        str.append("id = ").append(getId()).append("\n");
        str.append("name = ").append(getName()).append("\n");
        str.append("description = ").append(getDescription()).append("\n");
        str.append("numVariables = ").append(getNumVariables()).append("\n");
        str.append("custom1 = ").append(getCustom1()).append("\n");
        str.append("custom2 = ").append(getCustom2()).append("\n");
        str.append("custom3 = ").append(getCustom3()).append("\n");

        return (str.toString());
    }   
    
    /**
     * Holds the running result of one group, plus the group and/or used to join it to the groups
     * before it. The first group's and/or is never used in the merge.
     */
    protected class GroupResult
    {
        private boolean result;
        private int andOr;
        
        public GroupResult(boolean result, int andOr){
            this.result = result;
            this.andOr = andOr;
        }

        /**
         * @return the result
         */
        public boolean isResult() {
            return result;
        }

        /**
         * @param result the result to set
         */
        public void setResult(boolean result) {
            this.result = result;
        }

        /**
         * @return the andOr
         */
        public int getAndOr() {
            return andOr;
        }

        /**
         * @param andOr the andOr to set
         */
        public void setAndOr(int andOr) {
            this.andOr = andOr;
        }   
    }
    
    /**
     * Evaluates the AdminExpression returning true or false depending on the result.
     * 
     * @return true or false depending on whether the expression is true
     * @throws KKAdminException 
     */
    public boolean evaluate()
    throws KKAdminException
    {
        // No variables gives false, not true.
        if (variableArray == null || variableArray.length == 0){
            return false;
        }
        
        // Example: A (group 1), B (group 1, AND) and C (group 2, group OR), with A true, B false
        // and C true. Group 1 = true && false = false and group 2 = true, so the result is false
        // || true = true.
        int currentGroupOrder = -1;
        boolean tmpResult = false;
        ArrayList<GroupResult> tmpResList = new ArrayList<GroupResult>();
        
        for (int i = 0; i < variableArray.length; i++){
            AdminExpressionVariable ev = variableArray[i];
            
            // The first variable's own andOr is never read. It only starts the first group.
            if (i == 0){
                currentGroupOrder = ev.getGroupOrder();
                tmpResult = ev.evaluate();
                tmpResList.add(new GroupResult(tmpResult, ev.getGroupAndOr()));
                
                // Only the first variable's group and/or is checked here, and only after that
                // variable has been evaluated. Later groups with any value other than AND are
                // merged as OR.
                if (ev.getGroupAndOr() != AdminExpressionVariable.AND && ev.getGroupAndOr() != AdminExpressionVariable.OR){
                    throw new KKAdminException("The group andOr variable of the ExpressionVariable object id = " + 
                            ev.getId() + " is set to an unknown value = " + ev.getGroupAndOr() + 
                            ". Valid values are ExpressionVariable.AND and ExpressionVariable.OR");
                }
            } else {
                // Grouping depends only on adjacency. A group order seen again after a different
                // one starts a new group rather than rejoining the earlier one.
                if (ev.getGroupOrder() == currentGroupOrder){
                    // We are in the same group so we also need the existing result
                    GroupResult groupRes = tmpResList.get(tmpResList.size() - 1);

                    // && and || short-circuit. Once a group is false under AND, or true under OR,
                    // the variable is not evaluated, and any exception it would throw is not
                    // raised.
                    if (ev.getAndOr() == AdminExpressionVariable.AND){
                        // And it with the current result
                        boolean newResult =  groupRes.isResult() && ev.evaluate();
                        groupRes.setResult(newResult);
                    } else if (ev.getAndOr() == AdminExpressionVariable.OR){
                        // Or it with the current result
                        boolean newResult =  groupRes.isResult() || ev.evaluate();
                        groupRes.setResult(newResult);
                    } else {
                        throw new KKAdminException("The andOr variable of the ExpressionVariable object id = " + 
                                ev.getId() + " is set to an unknown value = " + ev.getAndOr() + 
                                ". Valid values are ExpressionVariable.AND and ExpressionVariable.OR");
                    }
                } else {
                    currentGroupOrder = ev.getGroupOrder();
                    // We are in a different group so there is no current result
                    tmpResult = ev.evaluate();
                    tmpResList.add(new GroupResult(tmpResult, ev.getGroupAndOr()));
                }
            }
        }
    
        // Now loop through the results merging them together as required
        int i = 0;
        // Groups are merged left to right with no precedence. Example: groups false, true (OR),
        // false (AND) give (false || true) && false = false.
        for (GroupResult groupResult: tmpResList){

            if (i++ == 0){
                tmpResult = groupResult.isResult();
            } else {
                if (groupResult.getAndOr() == AdminExpressionVariable.AND){
                    tmpResult = tmpResult && groupResult.isResult();
                } else { // Anything other than AND is treated as OR
                    tmpResult = tmpResult || groupResult.isResult();
                }
            }
        }
        
        return tmpResult;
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
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return the numVariables
     */
    public int getNumVariables() {
        return numVariables;
    }

    /**
     * @param numVariables the numVariables to set
     */
    public void setNumVariables(int numVariables) {
        this.numVariables = numVariables;
    }

    /**
     * @return the variableArray
     */
    public AdminExpressionVariable[] getVariableArray() {
        return variableArray;
    }

    /**
     * @param variableArray the variableArray to set
     */
    public void setVariableArray(AdminExpressionVariable[] variableArray) {
        this.variableArray = variableArray;
    }
}
