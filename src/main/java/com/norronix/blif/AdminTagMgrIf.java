package com.norronix.blif;

import com.norronix.app.AdminSearch;
import com.norronix.app.AdminTag;
import com.norronix.app.AdminTagGroup;
import com.norronix.app.AdminTagGroupSearchResult;
import com.norronix.app.AdminTagGroupToTag;
import com.norronix.app.AdminTagSearchResult;
import com.norronix.app.KKAdminException;
import com.workingdogs.village.DataSetException;

import org.apache.torque.TorqueException;

/**
 * This interface defines the methods that must be implemented in order to provide
 * the service of managing tags and tag groups.
 */

public interface AdminTagMgrIf 
{
    /**
     * Returns the tags matching the search
     * 
     * @param storeId store ID
     * 
     * @param search 
     *            The search object containing other search criteria
     * 
     * @param offset  number of records to skip
     *        
     * @param limit  limit on the number of returned records
     * 
     * @return The matching tags
     * @throws KKAdminException
     */
    public AdminTagSearchResult getTags(String storeId,
                                        AdminSearch search, 
                                        int offset,
                                        int limit) 
    throws KKAdminException;

    /**
     * Returns the tag groups matching the search
     * 
     * @param storeId store ID
     * 
     * @param search 
     *            The search object containing other search criteria
     * 
     * @param offset  number of records to skip
     *        
     * @param limit  limit on the number of returned records
     * 
     * @return The matching tag groups
     * @throws KKAdminException
     */
    public AdminTagGroupSearchResult getTagGroups(String storeId,
                                             AdminSearch search, 
                                             int offset,
                                             int limit) 
    throws KKAdminException;

    /**
     * Fetches Tag To Group join data.
     * 
     * @param storeId store ID
     * 
     * @param search 
     *            The search object containing other search criteria
     * 
     * @param offset  number of records to skip
     *        
     * @param limit  limit on the number of returned records
     * 
     * @return The matching tag groupings
     * @throws KKAdminException
     */
    public AdminTagGroupToTag[] getTagGroupToTags(String storeId,
                                                  AdminSearch search, 
                                                  int offset,
                                                  int limit) 
    throws KKAdminException;

    /**
     * Inserts multiple tags into the database
     * 
     * @param storeId store ID
     * 
     * @param tags
     *            AdminTag objects
     * @return Returns the number of tags inserted
     * @throws Exception 
     */
    public int insertTags(String storeId, AdminTag[] tags) throws Exception;

    /**
     * Inserts a single tag into the database
     * 
     * @param storeId store ID
     * 
     * @param tag
     *            AdminTag object
     * @return Returns the tag id
     * @throws Exception 
     */
    public int insertTag(String storeId, AdminTag tag) throws Exception;

    /**
     * Inserts a single tag into the database
     * 
     * @param tag
     *            AdminTag object
     * @return Returns the tag id
     * @throws Exception 
     */
    public int insertTag(AdminTag tag) throws Exception;

    
    /**
     * Inserts multiple tag groups into the database
     * 
     * @param storeId store ID
     * 
     * @param tagGroups
     *            AdminTagGroup objects to be inserted
     * @return Returns the number of tag groups inserted
     * @throws KKAdminException
     */
    public int insertTagGroups(String storeId,
                               AdminTagGroup[] tagGroups) 
    throws KKAdminException;
    
    /**
     * Inserts a tag group into the database
     * 
     * @param storeId store ID
     * 
     * @param tagGroup
     *            AdminTagGroup object to be inserted
     * @return Returns the tag group id
     * @throws KKAdminException
     */
    public int insertTagGroup(String storeId, AdminTagGroup tagGroup) 
    throws KKAdminException;
    
    /**
     * Inserts a tag group into the database
     * 
     * @param tagGroup
     *            AdminTagGroup object to be inserted
     * @return Returns the tag group id
     * @throws KKAdminException
     */
    public int insertTagGroup(AdminTagGroup tagGroup) 
    throws KKAdminException;
    
    /**
     * Inserts a TagGroupToTag object
     * 
     * @param tagGroupToTag
     * @throws KKAdminException
     */
    public void insertTagGroupToTags(AdminTagGroupToTag tagGroupToTag) 
    throws KKAdminException;
    
    /**
     * Updates an existing AdminTag
     * 
     * @param storeId store ID
     * 
     * @param tag AdminTag to be updated
     * @return Returns the number of rows updated
     * @throws KKAdminException
     */
    public int updateTag(String storeId, AdminTag tag) 
    throws KKAdminException;

    /** 
     * Updates an existing AdminTagGroup
     * 
     * @param storeId store ID
     * 
     * @param tagGroup AdminTagGroup to be updated
     * @return Returns the number of rows updated
     * @throws KKAdminException
     */
    public int updateTagGroup(String storeId, AdminTagGroup tagGroup) 
    throws KKAdminException;

    /** 
     * Deletes an existing AdminTag
     * 
     * @param storeId store ID
     * @param tagId
     * @throws KKAdminException
     */
    public void deleteTag(String storeId, int tagId) throws KKAdminException;

    /** 
     * Deletes a single AdminTag for a language.
     * 
     * @param tagId
     * @param languageId the language for the tag
     * @throws KKAdminException
     */
    public void deleteSingleTag(int tagId, int languageId) throws KKAdminException;
    
    /** 
     * Deletes an existing AdminTagGroup
     * 
     * @param storeId store ID
     * @param tagGroupId
     * @throws KKAdminException
     */
    public void deleteTagGroup(String storeId, int tagGroupId) throws KKAdminException;

    /**
     * Deletes a single AdminTagGroup for a language.
     * 
     * @param tagGroupId
     * @param languageId the language for the tag group
     * @throws KKAdminException
     */
    public void deleteSingleTagGroup(int tagGroupId, int languageId) throws KKAdminException;
    
    /**
     * Returns a list of AdminTagGroup objects which are associated with a given category
     * 
     * @param categoryId ID of the category
     * @param limit number of tag groups to return
     * @return Returns a list of AdminTagGroup objects
     * @throws Exception
     */
    public AdminTagGroup[] getTagGroupsPerCategory(int categoryId, int limit)
    throws Exception;

    /**
     * Assigns one or more AdminTagGroup to an AdminCategory
     * 
     * @param tagGroups
     * @param categoryId
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException 
     */
    public void addTagGroupsToCategory(AdminTagGroup[] tagGroups, int categoryId) 
        throws TorqueException, DataSetException, KKAdminException;

    /**
     * Assigns one or more AdminCategory to an AdminTagGroup
     * 
     * @param tagGroupId
     * @param categoryIds
     * @throws TorqueException
     * @throws KKAdminException 
     */
    public void addCategoriesToTagGroups(int tagGroupId, int[] categoryIds) 
        throws TorqueException, KKAdminException;
    
    /**
     * Removes an assignment of one or more AdminTagGroup from an AdminCategory
     * 
     * @param tagGroups
     * @param categoryId
     * @throws TorqueException
     * @throws KKAdminException 
     */
    public void removeTagGroupsFromCategory(AdminTagGroup[] tagGroups, int categoryId) 
        throws TorqueException, KKAdminException;
    
    /**
     * Returns a list of AdminTag objects which are associated with a given product
     * 
     * @param productId ID of the product
     * @param limit number of tags to return
     * @return Returns a list of AdminTag objects
     * @throws Exception
     */
    public AdminTag[] getTagsPerProduct(int productId, int limit)
    throws  Exception;

    /**
     * Assigns one or more AdminTag to an AdminProduct
     * 
     * @param tags
     * @param productId
     * @throws TorqueException
     * @throws KKAdminException 
     */
    public void addTagsToProduct(AdminTag[] tags, int productId) 
        throws TorqueException, KKAdminException;

    /**
     * Removes an assignment of one or more AdminTag from an AdminProduct
     * 
     * @param tags
     * @param productId
     * @throws TorqueException
     * @throws KKAdminException 
     */
    public void removeTagsFromProduct(AdminTag[] tags, int productId) 
        throws TorqueException, KKAdminException;

    /**
     * Sets up configuration variables
     * @throws Exception 
     */
    public void refreshConfigs() 
           throws Exception;
}
