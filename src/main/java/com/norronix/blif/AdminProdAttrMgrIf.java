package com.norronix.blif;

import com.norronix.app.AdminProdAttrDesc;
import com.norronix.app.AdminProdAttrDescOptions;
import com.norronix.app.AdminProdAttrDescSearch;
import com.norronix.app.AdminProdAttrDescSearchResult;
import com.norronix.app.AdminProdAttrTemplate;
import com.norronix.app.AdminProdAttrTemplateSearch;
import com.norronix.app.AdminProdAttrTemplateSearchResult;
import com.norronix.app.KKAdminException;
import com.workingdogs.village.DataSetException;

import java.sql.Connection;

import org.apache.torque.TorqueException;

public interface AdminProdAttrMgrIf
{

    // ProdAttrDesc Manager

    /**
     * Inserts a custom attribute description into the database
     * 
     * @param prodAttrDesc
     *            object defining the custom attribute description
     * 
     * @throws KKAdminException
     * @throws TorqueException
     * 
     * @return Returns the Id of the object inserted
     */
    public int insertProdAttrDesc(AdminProdAttrDesc prodAttrDesc)
            throws KKAdminException, TorqueException;

    /**
     * Updates a custom attribute description in the database
     * 
     * @param prodAttrDesc
     *            object defining the custom attribute description
     * @return Returns the Id of the object updated in the database
     * 
     * @throws KKAdminException
     * @throws TorqueException
     * @throws DataSetException
     */
    public int updateProdAttrDesc(AdminProdAttrDesc prodAttrDesc)
            throws KKAdminException, TorqueException, DataSetException;

    /**
     * Deletes a custom attribute description from the database.
     * 
     * @param id
     *            id of the custom attribute description to delete
     * @return Returns the Id of the object deleted
     * @throws TorqueException
     * @throws KKAdminException
     */
    public int deleteProdAttrDesc(int id)
            throws KKAdminException, TorqueException;

    /**
     * Deletes a custom attribute description from the database
     * 
     * @param id
     *            id of the custom attribute description to delete
     * @param prodAttrDescOptions
     *            options defining what to do with tuples associated with the prodAttrDesc
     * @return Returns the Id of the object deleted
     * @throws TorqueException
     * @throws KKAdminException
     */
    public int deleteProdAttrDescWithOptions(int id, AdminProdAttrDescOptions prodAttrDescOptions)
            throws KKAdminException, TorqueException;

    /**
     * Returns a custom attribute description given an Id
     * 
     * @param id
     *            id of the custom attribute description to retrieve
     * @return Returns the custom attribute description
     * @throws KKAdminException
     * @throws TorqueException
     * @throws DataSetException
     */
    public AdminProdAttrDesc getProdAttrDesc(int id)
            throws KKAdminException, TorqueException, DataSetException;

    /**
     * Returns the custom attribute descriptions associated with a particular product attribute template
     * 
     * @param templateId
     *            the id of the template
     * @return Returns an array of AdminProdAttrDesc objects
     * @throws TorqueException
     * @throws KKAdminException
     * @throws DataSetException
     */
    public AdminProdAttrDesc[] getProdAttrDescsForTemplate(int templateId)
            throws TorqueException, KKAdminException, DataSetException;

    /**
     * Returns the custom attribute descriptions linked to several attribute templates
     * 
     * @param prodAttrTemplates
     *            an array of AdminProdAttrTemplate objects defining the templates which contain the descriptions we want to retrieve
     * @return Returns an array of AdminProdAttrDesc objects
     * @throws TorqueException
     * @throws KKAdminException
     * @throws DataSetException
     */
    public AdminProdAttrDesc[] getProdAttrDescsForTemplates(AdminProdAttrTemplate[] prodAttrTemplates)
            throws TorqueException, KKAdminException, DataSetException;

    /**
     * Searches for a custom attribute description and returns a collection of objects
     * 
     * @param searchData
     *            object containing parameters to search on. May be null or a way to search for all products
     * @param offset
     *            used to limit the number of records in the result
     * @param limit
     *            used to limit the number of records in the result
     * @return Returns an object containing a collection of AdminProdAttrDesc objects
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     */
    public AdminProdAttrDescSearchResult getProdAttrDescs(AdminProdAttrDescSearch searchData, int offset, int limit)
            throws TorqueException, DataSetException, KKAdminException;

    // ProdAttrTemplate Manager

    /**
     * Inserts a custom attribute template into the database
     * 
     * @param prodAttrTemplate
     *            object defining the custom attribute template
     * @return Returns the Id of the object inserted
     * @throws KKAdminException
     * @throws TorqueException
     */
    public int insertProdAttrTemplate(AdminProdAttrTemplate prodAttrTemplate)
            throws KKAdminException, TorqueException;

    /**
     * Updates a custom attribute template in the database
     * 
     * @param prodAttrTemplate
     *            object defining the custom attribute template
     * @return Returns the Id of the object updated in the database
     * @throws KKAdminException
     * @throws TorqueException
     * @throws DataSetException
     */
    public int updateProdAttrTemplate(AdminProdAttrTemplate prodAttrTemplate)
            throws KKAdminException, TorqueException, DataSetException;

    /**
     * Deletes a custom attribute template from the database
     * 
     * @param id
     *            id of the custom attribute template to use
     * @return Returns the Id of the object deleted
     * @throws KKAdminException
     * @throws TorqueException
     */
    public int deleteProdAttrTemplate(int id)
            throws KKAdminException, TorqueException;

    /**
     * Returns a custom attribute template given an Id
     * 
     * @param id
     *            id of the custom attribute template
     * @return Returns the custom attribute template
     * @throws KKAdminException
     * @throws TorqueException
     * @throws DataSetException
     */
    public AdminProdAttrTemplate getProdAttrTemplate(int id)
            throws KKAdminException, TorqueException, DataSetException;

    /**
     * Searches for a custom attribute templates and returns a collection of objects
     * 
     * @param searchData
     *            object containing parameters to search on. May be null or a way to search for all products
     * @param offset
     *            used to limit the number of records in the result
     * @param limit
     *            used to limit the number of records in the result
     * @return Returns an object containing a collection of AdminProdAttrTemplate objects
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     */
    public AdminProdAttrTemplateSearchResult getProdAttrTemplates(AdminProdAttrTemplateSearch searchData, int offset, int limit)
            throws TorqueException, DataSetException, KKAdminException;

    /**
     * Returns the templates associated with a product
     * 
     * @param productId
     *            Id of the product to search on
     * @return An array of AdminProdAttrTemplate objects
     * @throws KKAdminException
     * @throws DataSetException
     * @throws TorqueException
     */
    public AdminProdAttrTemplate[] getProdAttrTemplatesPerProduct(int productId)
            throws KKAdminException, DataSetException, TorqueException;

    /**
     * Returns the templates associated with a product
     * 
     * @param productId
     *            Id of the product to search on
     * @param con
     *            database connection
     * @return An array of AdminProdAttrTemplate objects
     * @throws KKAdminException
     * @throws DataSetException
     * @throws TorqueException
     */
    public AdminProdAttrTemplate[] getProdAttrTemplatesPerProduct(int productId, Connection con)
            throws KKAdminException, DataSetException, TorqueException;

    /**
     * Adds custom attribute descriptions to a custom attribute template
     * 
     * @param descs
     *            array of AdminProdAttrDesc definitions
     * @param tempId
     *            id of the custom attribute template
     * @throws TorqueException
     * @throws KKAdminException
     */
    public void addProdAttrDescsToTemplate(AdminProdAttrDesc[] descs, int tempId)
            throws TorqueException, KKAdminException;

    /**
     * Removes custom attribute descriptions from a custom attribute template
     * 
     * @param descs
     *            array of AdminProdAttrDesc definitions
     * @param tempId
     *            id of the custom attribute template
     * @throws TorqueException
     * @throws KKAdminException
     */
    public void removeProdAttrDescsFromTemplate(AdminProdAttrDesc[] descs, int tempId)
            throws TorqueException, KKAdminException;

    /**
     * Given a custom attribute description Id, returns the count of how many templates it is associated with.
     * 
     * @param prodAttrDescId
     * @return Returns a count as an int
     * @throws DataSetException
     * @throws KKAdminException
     * @throws TorqueException
     */
    public int getTemplateCountPerProdAttrDesc(int prodAttrDescId)
            throws DataSetException, KKAdminException, TorqueException;

    /**
     * Given a custom attribute description Id, returns the count of how many products it is associated with.
     * 
     * @param prodAttrDescId
     * @return Returns a count as an int
     * @throws DataSetException
     * @throws KKAdminException
     * @throws TorqueException
     */
    public int getProductCountPerProdAttrDesc(int prodAttrDescId)
            throws DataSetException, KKAdminException, TorqueException;

    /**
     * Given a custom attribute template Id, returns the count of how many products it is associated with.
     * 
     * @param templateId
     * @return Returns a count as an int
     * @throws DataSetException
     * @throws KKAdminException
     * @throws TorqueException
     */
    public int getProductCountPerTemplate(int templateId)
            throws DataSetException, KKAdminException, TorqueException;

    /**
     * Utility method used to get an XML string from an array of AdminProdAttrDesc objects.
     * 
     * @param descs
     * @return XML string
     */
    public String getXMLFromCustomAttrs(AdminProdAttrDesc[] descs);

    /**
     * Utility method used to get an array of AdminProdAttrDesc objects[] from an XML representation
     * 
     * @param xml
     *            the XML string to parse
     * 
     * @return Returns an array of AdminProdAttrDesc objects
     */
    public AdminProdAttrDesc[] getCustomAttrsFromXML(String xml);

    /**
     * Update all products containing the custom attribute description which has an Id of the one provided
     * 
     * @param prodAttrDescId
     *            identity of the custom attribute definition
     * @throws Exception
     */
    public int updateProductsUsingProdAttrDesc(int prodAttrDescId)
            throws Exception;

    /**
     * Update all products containing custom attribute templates with Ids corresponding to any of the Ids provided in the templateIds array
     * 
     * @param templateIds
     *            identity of the custom attribute templates that have been used to modify a set of products
     * @throws Exception
     */
    public int updateProductsUsingTemplates(int[] templateIds)
            throws Exception;

}
