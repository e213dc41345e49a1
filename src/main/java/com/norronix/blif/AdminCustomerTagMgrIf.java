package com.norronix.blif;

import com.norronix.app.AdminCustomerTag;
import com.norronix.app.AdminCustomerTagSearch;
import com.norronix.app.AdminCustomerTagSearchResult;
import com.norronix.app.AdminExpression;
import com.norronix.app.AdminExpressionSearch;
import com.norronix.app.AdminExpressionSearchResult;
import com.norronix.app.AdminExpressionVariable;
import com.norronix.app.KKAdminException;
import com.workingdogs.village.DataSetException;

import java.text.ParseException;

import org.apache.torque.TorqueException;

public interface AdminCustomerTagMgrIf
{

    /**
     * Evaluates the expression
     * 
     * @param customerId
     * @param expressionId
     * @param tagName
     * @return Returns true of the expression evaluates as true
     * @throws Exception
     */
    public boolean evaluateExpression(int customerId, int expressionId, String tagName) throws Exception;

    /**
     * @param customerTag
     * @return Returns the customerTagId
     * @throws KKAdminException
     * @throws TorqueException
     */
    public int insertCustomerTag(AdminCustomerTag customerTag) throws KKAdminException,
            TorqueException;

    /**
     * Returns a set of customer tags that meet the specifications of the
     * <code>AdminCustomerTagSearch</code> object.
     * 
     * @param search
     * @param limit
     *            maximum number of customer tags to return
     * @param offset
     *            offset of the first customer tag to return (zero relative)
     * @return Returns a <code>AdminCustomerTagSearchResult</code> object
     *         containing a list of customer tags that meet the
     *         specifications of the <code>AdminCustomerTagSearch</code>
     *         object.
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     */
    public AdminCustomerTagSearchResult getCustomerTags(AdminCustomerTagSearch search, int limit,
            int offset) throws TorqueException, DataSetException, KKAdminException;

    /**
     * @param customerTag
     * @return Returns the customerTagId or zero or negative number if fails
     * @throws KKAdminException
     * @throws TorqueException
     * @throws DataSetException
     */
    public int updateCustomerTag(AdminCustomerTag customerTag) throws KKAdminException,
            TorqueException, DataSetException;

    /**
     * @param customerTagId
     * @return Returns the customerTagId
     * @throws KKAdminException
     * @throws TorqueException
     */
    public int deleteCustomerTag(int customerTagId) throws KKAdminException, TorqueException;

    /**
     * Deletes a customer tag <code>tagName</code> for the customer
     * identified by <code>customerId</code>
     * 
     * @param customerId
     * @param tagName
     * @throws KKAdminException
     * @throws TorqueException
     */
    public void deleteCustomerTagForCustomer(int customerId, String tagName)
            throws KKAdminException, TorqueException;

    /**
     * Get the customer tag identified by the given <code>customerTagId</code>
     * 
     * @param customerTagId
     * @return Returns the customer tag
     * @throws KKAdminException
     * @throws TorqueException
     * @throws DataSetException
     */
    public AdminCustomerTag getCustomerTag(int customerTagId) throws KKAdminException,
            TorqueException, DataSetException;

    /**
     * Get the customer tag for the customer identified by the given
     * <code>customerId</code> and the tag name identified by the given
     * <code>tagName</code>
     * 
     * @param customerId
     * @param tagName
     * @return Returns the customer tag
     * @throws KKAdminException
     * @throws TorqueException
     * @throws DataSetException
     */
    public AdminCustomerTag getCustomerTagForCustomer(int customerId, String tagName)
            throws KKAdminException, TorqueException, DataSetException;

    /**
     * Get the tag identified by <code>tagName</code>.
     * 
     * @param tagName
     * @return Returns the customer tag
     * @throws KKAdminException
     * @throws TorqueException
     * @throws DataSetException
     */
    public AdminCustomerTag getCustomerTagForName(String tagName) throws KKAdminException,
            TorqueException, DataSetException;

    /**
     * Get the tags for the customer identified by the given
     * <code>customerId</code>. If <code>tagNames</code> is not null,
     * only retrieve the tags with names contained in <code>tagNames</code>.
     * 
     * @param customerId
     * @param tagNames
     * @return Returns an array of customer tags
     * @throws KKAdminException
     * @throws TorqueException
     * @throws DataSetException
     */
    public AdminCustomerTag[] getCustomerTagsForCustomer(int customerId, String[] tagNames)
            throws KKAdminException, TorqueException, DataSetException;

    /**
     * Get all the tags for the customer identified by the given
     * <code>customerId</code>.
     * 
     * @param customerId
     * @return Returns an array of customer tags
     * @throws TorqueException
     * @throws KKAdminException
     * @throws DataSetException
     */
    public AdminCustomerTag[] getCustomerTagsForCustomer(int customerId) throws TorqueException,
            KKAdminException, DataSetException;

    /**
     * Inserts the customerTag argument for the given customer
     * 
     * @param customerId
     * @param adminCustomerTag
     * @throws KKAdminException
     * @throws TorqueException
     * @throws ParseException
     * @throws DataSetException
     */
    public void insertCustomerTagForCustomer(int customerId, AdminCustomerTag adminCustomerTag)
            throws KKAdminException, TorqueException, ParseException, DataSetException;

    /**
     * @param adminExpression
     * @return Returns the adminExpressionId
     * @throws KKAdminException
     * @throws TorqueException
     */
    public int insertExpression(AdminExpression adminExpression) throws KKAdminException,
            TorqueException;

    /**
     * @param adminExpression
     * @return Returns the adminExpressionId
     * @throws KKAdminException
     * @throws TorqueException
     * @throws DataSetException
     */
    public int updateExpression(AdminExpression adminExpression) throws KKAdminException,
            TorqueException, DataSetException;

    /**
     * @param adminExpressionId
     * @return Returns the number of variables deleted
     * @throws Exception
     */
    public int deleteExpression(int adminExpressionId) throws Exception;

    /**
     * Returns the <code>AdminExpression</code> object with ID matching the one
     * passed into this method
     * 
     * @param expressionId
     * @return Returns an <code>AdminExpression</code> object matching the ID
     *         identified by expressionId
     * @throws KKAdminException
     * @throws TorqueException
     * @throws DataSetException
     */
    public AdminExpression getExpression(int expressionId) throws KKAdminException, TorqueException,
            DataSetException;

    /**
     * Returns the <code>AdminExpressionVariable</code> object with ID identified
     * by the expressionVariableId
     * 
     * @param expressionVariableId
     * @return <code>AdminExpressionVariable</code> object matching the given
     *         ID
     * @throws KKAdminException
     * @throws TorqueException
     * @throws DataSetException
     */
    public AdminExpressionVariable getExpressionVariable(int expressionVariableId)
            throws KKAdminException, TorqueException, DataSetException;

    /**
     * @param expressionId
     * @return Returns an array of expression variables
     * @throws KKAdminException
     * @throws TorqueException
     * @throws DataSetException
     */
    public AdminExpressionVariable[] getExpressionVariablesForExpression(int expressionId)
            throws KKAdminException, TorqueException, DataSetException;

    /**
     * Returns the <code>AdminExpression</code> object with Name matching the
     * one passed into this method
     * 
     * @param name
     * @return Returns an <code>AdminExpression</code> object matching the
     *         given name
     * @throws KKAdminException
     * @throws TorqueException
     * @throws DataSetException
     */
    public AdminExpression getExpressionForName(String name) throws KKAdminException,
            TorqueException, DataSetException;

    /**
     * Returns a <code>AdminExpressionSearchResult</code> object containing the
     * set of expressions that match the criteria defined in the <code>AdminExpressionSearch</code> object.
     * The <code>limit</code> and <code>offset</code> parameters define the subset of the
     * search result that will be returned.
     * 
     * @param search
     * @param limit
     * @param offset
     * 
     * @return Returns the <code>AdminExpressionSearchResult</code> object containing the
     * set of expressions that match the criteria defined in the <code>AdminExpressionSearch</code> object
     * 
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     */
    public AdminExpressionSearchResult getExpressions(AdminExpressionSearch search, int limit,
            int offset) throws TorqueException, DataSetException, KKAdminException;

    /**
     * @param adminExpressionVariables
     * @return Returns the number of items inserted
     * @throws KKAdminException
     * @throws TorqueException
     * @throws DataSetException
     */
    public int insertExpressionVariables(AdminExpressionVariable[] adminExpressionVariables)
            throws KKAdminException, TorqueException, DataSetException;

    /**
     * @param adminExpressionVariable
     * @return Returns the number of records updated
     * @throws KKAdminException
     * @throws TorqueException
     */
    public int updateExpressionVariable(AdminExpressionVariable adminExpressionVariable)
            throws KKAdminException, TorqueException;

    /**
     * @param adminExpressionVariableId
     * @return Returns the number of variables deleted
     * @throws TorqueException
     * @throws KKAdminException
     * @throws DataSetException
     */
    public int deleteExpressionVariable(int adminExpressionVariableId) throws TorqueException,
            KKAdminException, DataSetException;

    /**
     * @param adminExpressionId
     * @throws TorqueException
     * @throws KKAdminException
     * @throws DataSetException
     */
    public void deleteExpressionVariablesForExpression(int adminExpressionId)
            throws TorqueException, KKAdminException, DataSetException;

    /**
     * Returns an array of expressions associated with the promotion identified
     * by promotionId
     * 
     * @param promotionId
     * @return Returns an array of expressions associated with the promotion
     *         identified by promotionId
     * @throws DataSetException
     * @throws TorqueException
     * @throws KKAdminException
     */
    public AdminExpression[] getExpressionsPerPromotion(int promotionId) throws DataSetException,
            TorqueException, KKAdminException;

    /**
     * Returns the total number of expressions that meet the criteria defined in the
     * <code>AdminExpressionSearch</code> object.
     * 
     * @param search
     * @return count
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     */
    public int getExpressionCount(AdminExpressionSearch search) throws TorqueException,
            DataSetException, KKAdminException;
}
