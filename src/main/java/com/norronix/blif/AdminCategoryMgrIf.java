package com.norronix.blif;

import com.norronix.app.AdminCategory;
import com.norronix.app.AdminCategoryToTagGroup;
import com.norronix.app.AdminDataDescriptor;
import com.norronix.app.KKAdminException;

import java.sql.Connection;

import org.apache.torque.TorqueException;

/**
 * Categories form a tree in which a top-level category has level 0 and each ancestor adds 1. For
 * example, a category under a child of a top-level category has level 2.
 */
public interface AdminCategoryMgrIf {

	/**
	 * With getInactive false, inactive categories are left out of the tree.
	 */
	public abstract AdminCategory[] getCategoryTree(int languageId, boolean getInactive) throws Exception;

	/**
	 * Declares no checked exception, since it works only on the tree passed in.
	 */
	public abstract AdminCategory[] getCategoryTreeFlattenedList(AdminCategory[] categoryTree);

	/**
	 * Returns the categories in the given language only.
	 */
	public abstract AdminCategory[] getAllCategories(int languageId) throws Exception;

	/**
	 * Gets the images of all categories.
	 * 
	 * @return Returns an array of AdminCategory objects.
	 * @throws Exception
	 */
	public abstract AdminCategory[] getAllCategoryImages() throws Exception;

	/**
	 * Gets a list of top level categories.
	 * 
	 * @param languageId
	 * @param dataDescriptor
	 * @return Returns an array of AdminCategory objects.
	 * @throws Exception
	 */
	public abstract AdminCategory[] getTopLevelCategories(int languageId, AdminDataDescriptor dataDescriptor)
			throws Exception;

	/**
	 * Returns the id's of the direct children of the specified category.
	 * 
	 * @param categoryId
	 * @return an array of category id's
	 * @throws Exception
	 */
	public abstract int[] getChildren(int categoryId) throws Exception;

	/**
	 * Returns the category specified by categoryId.
	 * 
	 * @param categoryId
	 * @param includeInactive
	 * @param languageId
	 * @return Returns an AdminCategory object
	 * @throws Exception
	 */
	public abstract AdminCategory getCategory(int categoryId, boolean includeInactive, int languageId) throws Exception;
	
	/**
	 * Returns the category specified by categoryId.
	 * 
	 * @param categoryId
	 * @param includeInactive
	 * @param languageId
	 * @param conn
	 * @return Returns an AdminCategory object
	 * @throws Exception
	 */
	public abstract AdminCategory getCategory(int categoryId, boolean includeInactive, int languageId, Connection conn) throws Exception;

	/**
	 * Returns the category specified by categoryId and name.
	 * 
	 * @param categoryId
	 * @param includeInactive
	 * @param languageId
	 * @param name
	 * @return Returns an AdminCategory object
	 * @throws Exception
	 */
	public abstract AdminCategory getCategory(int categoryId, boolean includeInactive, int languageId, String name)
			throws Exception;

	/**
	 * Returns the category specified by categoryId and name.
	 * 
	 * @param categoryId
	 * @param includeInactive
	 * @param languageId
	 * @param name
	 * @param conn
	 * @return Returns an AdminCategory object
	 * @throws Exception
	 */
	public abstract AdminCategory getCategory(int categoryId, boolean includeInactive, int languageId, String name, Connection conn)
			throws Exception;

	/**
	 * Gets the specified category from the cache.
	 * 
	 * @param categoryId
	 * @param languageId
	 * @return Returns an AdminCategory object
	 * @throws Exception
	 */
	public abstract AdminCategory getCategoryFromCache(int categoryId, int languageId) throws Exception;

	/**
	 * Gets the requested category tree from the cache.
	 * 
	 * @param languageId
	 * @return Returns an array of AdminCategory objects
	 * @throws Exception
	 */
	public abstract AdminCategory[] getCategoryTreeFromCache(int languageId) throws Exception;

	/**
	 * Returns the level for the specified category. Level is the number of ancestors for
	 * this category. Level of top level category is 0.
	 * 
	 * @param category
	 * @return Returns the level
	 * @throws Exception
	 */
	public abstract int getCategoryLevel(AdminCategory category) throws Exception;

	/**
	 * @param categoryId
	 * @return Returns true if the category exists for the category ID
	 */
	public abstract boolean doesCategoryExist(int categoryId) throws TorqueException, KKAdminException;

	/**
	 * @param categoryId
	 * @param conn
	 * @return Returns true if the category exists for the category ID
	 */
	public abstract boolean doesCategoryExist(int categoryId, Connection conn) throws TorqueException,
			KKAdminException;

	/**
	 * @param category
	 * @return Returns the category id of the inserted category
	 * @throws Exception
	 */
	public abstract int insertCategory(AdminCategory category) throws Exception;

	/**
	 * @param category
	 * @throws Exception
	 */
	public abstract void editCategory(AdminCategory category) throws Exception;

	/**
	 * Deletes the category identified by the categoryId parameter.
	 * 
	 * @param categoryId
	 * @param languageId
	 * @throws Exception
	 */
	public abstract void deleteCategoryTree(int categoryId, int languageId) throws Exception;

	/**
	 * Deletes the category identified by the categoryId parameter. Don't delete all
	 * children.
	 * 
	 * @param categoryId
	 * @throws Exception
	 */
	public abstract void deleteSingleCategory(int categoryId) throws Exception;

	/**
	 * Moves the categoryId category to the category identified by the parentId parameter.
	 * 
	 * @param categoryId
	 * @param parentId
	 * @throws Exception
	 */
	public abstract void moveCategory(int categoryId, int parentId) throws Exception;

	/**
	 * Returns an array of categories for this promotion
	 * 
	 * @param promotionId
	 * @param languageId
	 * @return AdminCategory[]
	 * @throws Exception
	 */
	public abstract AdminCategory[] getCategoriesPerPromotion(int promotionId, int languageId) throws Exception;

	//
	// ======================
	// Methods to support tags
	// ======================
	//

	/**
	 * @param tagGroupId
	 * @return Returns an array of category IDs for this tag group
	 * @throws Exception
	 */
	public abstract int[] getCategoriesPerTagGroup(int tagGroupId) throws Exception;

	/**
	 * @return Returns an array of all categories to tag groups
	 * @throws Exception
	 */
	public abstract AdminCategoryToTagGroup[] getCategoriesToTagGroups() throws Exception;

	/**
	 * Returns an array of categories for this product
	 * 
	 * @param productId
	 * @param languageId
	 * @return AdminCategory[]
	 * @throws Exception
	 */
	public abstract AdminCategory[] getCategoriesPerProduct(int productId, int languageId) throws Exception;
}
