package com.norronix.bl;
import com.norronix.app.AdminAudit;
import com.norronix.app.AdminCategory;
import com.norronix.app.AdminCommonOptions;
import com.norronix.app.AdminDataDescriptor;
import com.norronix.app.AdminManufacturer;
import com.norronix.app.AdminProdOptionValToProdOption;
import com.norronix.app.AdminProduct;
import com.norronix.app.AdminProductMgrOptions;
import com.norronix.app.AdminProductOption;
import com.norronix.app.AdminProductOptionValue;
import com.norronix.app.AdminProductSearch;
import com.norronix.app.AdminProducts;
import com.norronix.app.AdminReview;
import com.norronix.app.AdminReviewSearch;
import com.norronix.app.AdminReviews;
import com.norronix.app.AdminSpecial;
import com.norronix.app.KKAdminException;
import com.norronix.appif.KKAdminIf;

/**
 * Implementation of the admin API. Each call checks the session, writes an audit record where
 * configured and then delegates to the relevant manager.<br>
 * <br>
 * A more detailed description of the API is contained in {@link KKAdminIf}<br>
 */
public class KKAdmin extends KKAdminBase implements KKAdminIf
{
    /**
     * Insert a new product using the product values specified.
     * 
     * @param sessionId
     * @param product
     * @param mgrOptions
     * @return the ID of the product inserted
     * @throws KKAdminException
     */
    @Override
    public int insertProductWithOptions(String sessionId, AdminProduct product, AdminProductMgrOptions mgrOptions) throws KKAdminException
    {
        try {
            // The licence check runs before the session check, so a licence failure is reported
            // even for a call with a bad session.
            checkLicense();
            // Validates mgrOptions before the session is checked, so a rejected option combination
            // never reaches the audit or the manager.
            checkEnterpriseForExtPriceOrExtQuantity(mgrOptions);
            
            // The returned user ID is what every audit call in this method records. Nothing is
            // audited or changed until checkSession has returned.
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertProductWithOptions");
            // The insert runs before the audit because the new ID only exists once the manager
            // returns. If the insert throws, no audit record is written.
            int id = getAdminProductMgr().insertProductWithOptions(product, mgrOptions);
            // The ID returned by the manager is passed to the audit, so the record names the
            // stored row rather than whatever ID the caller's object held.
            auditInserts(userId, product, "insertProductWithOptions", id);
            return id;
        } catch (Throwable t) {
            // Every Throwable, including Errors, goes through manageThrowable, which returns the
            // exception to throw. Throwing its result means the method never ends without a return
            // value.
            throw manageThrowable(t);
        }
    }
    
    /**
     * Edits the product.
     * 
     * @param sessionId
     * @param product
     * @throws KKAdminException
     */
    @Override
    public void editProduct(String sessionId, AdminProduct product) throws KKAdminException
    {
        try {
            checkLicense();

            int userId = getAdminSecurityMgr().checkSession(sessionId, "editProduct");

            // A null product skips the audit, since getId cannot be called on it, but it is still
            // passed to the manager below.
            if (product != null){
                // Edits are audited before the change is applied, so a failed edit still leaves an
                // audit record.
                auditEdits(userId, product, product.getId(), "editProduct");
            }
            // Runs whether or not product was null; any null handling is left to the manager.
            getAdminProductMgr().editProduct(product);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Very similar to {@link #editProduct(String, AdminProduct)}, but with optional additional 
     * features controlled by the <code>mgrOptions</code> object.
     * 
     * @param sessionId
     * @param product
     * @param mgrOptions
     * @throws KKAdminException
     */
    @Override
    public void editProductWithOptions(String sessionId, AdminProduct product, AdminProductMgrOptions mgrOptions) throws KKAdminException
    {
        try {
            checkLicense();
            // Same options check as in insertProductWithOptions, made before any session or audit
            // work.
            checkEnterpriseForExtPriceOrExtQuantity(mgrOptions);
            
            int userId = getAdminSecurityMgr().checkSession(sessionId, "editProductWithOptions");

            // Only a non-null product is audited; the null case still reaches the manager.
            if (product != null){
                auditEdits(userId, product, product.getId(), "editProductWithOptions");
            }
            getAdminProductMgr().editProductWithOptions(product, mgrOptions);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }
    
    /**
     * Check for the existence of a product
     * 
     * @param sessionId
     * @param productId the ID of the product to check
     * @return true if the product exists
     * @throws KKAdminException
     */
    @Override
    public boolean doesProductExist(String sessionId, int productId) throws KKAdminException
    {
        try {
            // This method has no licence check; only the session is verified before the read.
            int userId = getAdminSecurityMgr().checkSession(sessionId, "doesProductExist");

            auditReads(userId, productId, "doesProductExist");

            return getAdminProductMgr().doesProductExist(productId);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Retrieves a product
     * 
     * @param sessionId
     * @param productId  ID of the product
     * @return the product object
     * @throws KKAdminException
     */
    @Override
    public AdminProduct getProduct(String sessionId, int productId) throws KKAdminException
    {
        try {
            checkLicense();
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getProduct");

            auditReads(userId, productId, "getProduct");

            return getAdminProductMgr().getProduct(productId);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Very similar to {@link #getProduct(String, int)}. However, using the optional 
     * function flags in the mgrOptions parameter, it is possible to obtain additional 
     * information.
     * 
     * @param sessionId
     * @param productId the ID of the product
     * @param mgrOptions
     * @return a product with additional information
     * @throws KKAdminException
     */
    @Override
    public AdminProduct getProductWithOptions(String sessionId, int productId, AdminProductMgrOptions mgrOptions) throws KKAdminException
    {
        try {
            // This method checks the options but does not call checkLicense.
            checkEnterpriseForExtPriceOrExtQuantity(mgrOptions);
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getProductWithOptions");

            auditReads(userId, productId, "getProductWithOptions");

            return getAdminProductMgr().getProductWithOptions(productId, mgrOptions);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Search for products matching the search criteria.
     * 
     * @param sessionId
     * @param dataDesc specifies the data descriptor for filtering, sorting etc.
     * @param prodSearch  contains values to search for.
     * @param languageId  the language ID to use for searching
     * @return a list of products that match the search criteria.
     * @throws KKAdminException
     */
    @Override
    public AdminProducts searchForProducts(String sessionId, AdminDataDescriptor dataDesc, AdminProductSearch prodSearch, int languageId) throws KKAdminException
    {
        try {
            checkLicense();
            int userId = getAdminSecurityMgr().checkSession(sessionId, "searchForProducts");

            // A search has no single record ID, so -1 is recorded as the ID.
            auditReads(userId, -1, "searchForProducts");

            return getAdminProductMgr().searchForProducts(dataDesc, prodSearch, languageId);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Very similar to  {@link #searchForProducts(String, AdminDataDescriptor, AdminProductSearch, int)}. However, using the optional 
     * function flags in the mgrOptions parameter, it is possible to obtain additional 
     * information.
     * 
     * @param sessionId
     * @param dataDesc specifies the data descriptor for filtering, sorting etc.
     * @param prodSearch  contains values to search for.
     * @param languageId  the language ID to use for searching
     * @param mgrOptions
     * @return an array of products
     * @throws KKAdminException
     */
    @Override
    public AdminProducts searchForProductsWithOptions(String sessionId, AdminDataDescriptor dataDesc, AdminProductSearch prodSearch, int languageId, AdminProductMgrOptions mgrOptions) throws KKAdminException
    {
        try {
            checkLicense();
            checkEnterpriseForExtPriceOrExtQuantity(mgrOptions);
            int userId = getAdminSecurityMgr().checkSession(sessionId, "searchForProductsWithOptions");

            auditReads(userId, -1, "searchForProducts");

            return getAdminProductMgr().searchForProductsWithOptions(dataDesc, prodSearch, languageId, mgrOptions);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Delete a product
     * 
     * @param sessionId
     * @param productId
     * @throws KKAdminException
     */
    @Override
    public void deleteProduct(String sessionId, int productId) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteProduct");
            
            Object obj = null;
            
            // With detailed delete auditing on, the product is read before it is deleted, because
            // it can no longer be read afterwards. If this read throws, the catch block takes over
            // and deleteProduct is never reached.
            if (getAdminAuditMgr().isDetailedDeleteAudit()){
                AdminProduct prod = getAdminProductMgr().getProduct(productId);
                obj = prod;
            }
            
            // The audit record is written before the delete runs, so it exists even when the
            // delete itself then fails. obj stays null unless detailed delete auditing is on.
            auditDeletes(userId, obj, productId, "deleteProduct");

            // Deletion runs last so that both the snapshot and the audit record refer to the
            // product as it was.
            getAdminProductMgr().deleteProduct(productId);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Delete a lot of products
     * @param sessionId
     * @param options  specifies the products to delete
     * @throws KKAdminException
     */
    @Override
    public void deleteProducts(String sessionId, AdminCommonOptions options) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteProducts");

            auditDeletes(userId, options, "deleteProducts");

            getAdminProductMgr().deleteProducts(options);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Delete the category structure of the specified category
     * 
     * @param sessionId
     * @param categoryId  specifies the category tree to delete.
     * @param options  deletion options
     * @throws KKAdminException
     */
    @Override
    public void deleteCategoryTree(String sessionId, int categoryId, int options) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteCategoryTree");
            
            Object obj = null;
            
            if (getAdminAuditMgr().isDetailedDeleteAudit()){
                // The category is fetched before the tree is deleted so the snapshot can go into
                // the audit. The false and -1 arguments are passed through as they stand.
                AdminCategory cat = getAdminCategoryMgr().getCategory(categoryId, false, -1);
                obj = cat;
            }
            
            // Audited before the delete, so the record exists even if deleting the tree fails.
            auditDeletes(userId, obj, categoryId, "deleteCategoryTree");

            // options is passed straight through to the category manager without being checked
            // here.
            getAdminCategoryMgr().deleteCategoryTree(categoryId, options); 
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Delete a single category
     * 
     * @param sessionId
     * @param categoryId  specifies a category to be deleted.
     * @throws KKAdminException
     */
    @Override
    public void deleteSingleCategory(String sessionId, int categoryId) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteSingleCategory");
            
            Object obj = null;
            
            if (getAdminAuditMgr().isDetailedDeleteAudit()){
                // Same snapshot-before-delete order as deleteCategoryTree. Only this category is
                // captured, not any children.
                AdminCategory cat = getAdminCategoryMgr().getCategory(categoryId, false, -1);
                obj = cat;
            }
            
            auditDeletes(userId, obj, categoryId, "deleteSingleCategory");

            getAdminCategoryMgr().deleteSingleCategory(categoryId); 
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Edit the category object.
     * 
     * @param sessionId
     * @param cat  the category object with values to be edited.
     * @throws KKAdminException
     */
    @Override
    public void editCategory(String sessionId, AdminCategory cat) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "editCategory");

            // Unlike editProduct, there is no null check here; cat is passed to the audit as it
            // is.
            auditEdits(userId, cat, "editCategory");

            getAdminCategoryMgr().editCategory(cat);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Inserts a new category
     * 
     * @param sessionId
     * @param cat
     * @return the ID of the new category
     * @throws KKAdminException
     */
    @Override
    public int insertCategory(String sessionId, AdminCategory cat) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertCategory");

            // The category is inserted first because its ID is only known afterwards; a failed
            // insert writes no audit record.
            int catId = getAdminCategoryMgr().insertCategory(cat);
            
            auditInserts(userId, cat, "insertCategory", catId);

            return catId;
            
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Move a category (and all its sub-categories and products) into a new category.
     * 
     * @param sessionId
     * @param categoryId   this category and its sub categories and products will be moved
     * @param newParentId  this is the parent of the newly moved category tree
     * @throws KKAdminException
     */
    @Override
    public void moveCategory(String sessionId, int categoryId, int newParentId) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "moveCategory");
            
            // A move is audited under the edit setting, not through auditEdits, because there is
            // no single object to record.
            if (getAdminAuditMgr().isEditAudit()){
                // The detail string names both IDs. For example, categoryId 12 and newParentId 4
                // give "catId=12 newParentId=4".
                getAdminAuditMgr().insertAudit(new AdminAudit(userId, 1, "moveCategory", -1, "catId=" + categoryId + " newParentId=" + newParentId));
            }

            // The move runs after the audit record is written, so a failed move is still recorded.
            getAdminCategoryMgr().moveCategory(categoryId, newParentId);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Delete a manufacturer
     * 
     * @param sessionId
     * @param manufacturerId  ID of the manufacturer to delete
     * @param deleteProducts  if true, a manufacturer's product records are also deleted. 
     * @throws KKAdminException
     */
    @Override
    public void deleteManufacturer(String sessionId, int manufacturerId, boolean deleteProducts) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteManufacturer");

            Object obj = null;
            
            // The manufacturer is read before deletion so its details can be kept in the audit.
            if (getAdminAuditMgr().isDetailedDeleteAudit()){
                AdminManufacturer manu = getAdminManufacturerMgr().getManufacturer(manufacturerId);
                obj = manu;
            }
            
            auditDeletes(userId, obj, manufacturerId, "deleteManufacturer");

            // deleteProducts is not recorded in the audit; only the manufacturer ID and snapshot
            // are.
            getAdminManufacturerMgr().deleteManufacturer(manufacturerId, deleteProducts);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }
    
    /**
     * Edit a manufacturer.
     * 
     * @param sessionId
     * @param manufacturer the manufacturer record which has been updated.
     * @throws KKAdminException
     */
    @Override
    public void editManufacturer(String sessionId, AdminManufacturer manufacturer) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "editManufacturer");
            
            // A null manufacturer is not audited but is still handed to the manager.
            if (manufacturer != null){
                auditEdits(userId, manufacturer, manufacturer.getId(), "editManufacturer");
            }
            
            getAdminManufacturerMgr().editManufacturer(manufacturer);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Insert a new manufacturer.
     * 
     * @param sessionId 
     * @param manufacturer
     * @return id of the new manufacturer
     * @throws KKAdminException
     */
    @Override
    public int insertManufacturer(String sessionId, AdminManufacturer manufacturer) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertManufacturer");

            // The audit follows the insert so it can record the new ID.
            int id = getAdminManufacturerMgr().insertManufacturer(manufacturer);
            
            auditInserts(userId, manufacturer, "insertManufacturer", id);
            
            return id;
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }
    
    /**
     * Delete a review
     * 
     * @param sessionId
     * @param reviewId
     * @throws KKAdminException
     */
    @Override
    public void deleteReview(String sessionId, int reviewId) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteReview");

            Object obj = null;
            
            // Same snapshot-before-delete order as deleteProduct, applied to a review.
            if (getAdminAuditMgr().isDetailedDeleteAudit()){
                AdminReview rev = getAdminReviewMgr().getReview(reviewId);
                obj = rev;
            }
            
            auditDeletes(userId, obj, reviewId, "deleteReview");

            getAdminReviewMgr().deleteReview(reviewId);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Delete product reviews per customer
     * 
     * @param sessionId
     * @param customerId
     * @throws KKAdminException
     */
    @Override
    public void deleteReviewsPerCustomer(String sessionId, int customerId) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteReviewsPerCustomer");

            // No object is fetched even with detailed auditing on. The ID recorded is the
            // customer's, not a review's.
            auditDeletes(userId, null, customerId, "deleteReviewsPerCustomer");

            getAdminReviewMgr().deleteReviewsPerCustomer(customerId);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Delete Vendor reviews per customer
     *
     * @param sessionId
     * @param customerId
     * @throws KKAdminException
     */
    @Override
    public void deleteVendorReviewsPerCustomer(String sessionId, int customerId) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteVendorReviewsPerCustomer");

            // As in deleteReviewsPerCustomer, only the customer ID is recorded, with no snapshot.
            auditDeletes(userId, null, customerId, "deleteVendorReviewsPerCustomer");

            getAdminReviewMgr().deleteVendorReviewsPerCustomer(customerId);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Delete a vendor review
     * 
     * @param sessionId
     * @param reviewId
     * @throws KKAdminException
     */
    @Override
    public void deleteVendorReview(String sessionId, int reviewId) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteVendorReview");

            Object obj = null;
            
            if (getAdminAuditMgr().isDetailedDeleteAudit()){
                // The vendor review is read straight into obj before it is deleted, for the
                // detailed audit.
                obj = getAdminReviewMgr().getVendorReview(reviewId);
            }
            
            auditDeletes(userId, obj, reviewId, "deleteVendorReview");

            getAdminReviewMgr().deleteVendorReview(reviewId);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }
    
    /**
     * Edit a product review.
     * 
     * @param sessionId
     * @param review
     * @throws KKAdminException
     */
    @Override
    public void editReview(String sessionId, AdminReview review) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "editReview");
            
            // A null review is not audited but is still passed to the manager.
            if (review != null){
                auditEdits(userId, review, review.getId(), "editReview");
            }
            

            getAdminReviewMgr().editReview(review);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Get all reviews
     * @param sessionId
     * @param dataDesc specifies the data descriptor for filtering, sorting etc.
     * @return array of AdminReview objects
     * @throws KKAdminException
     */
    @Override
    public AdminReviews getAllReviews(String sessionId, AdminDataDescriptor dataDesc) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getAllReviews");

            // Listing all reviews has no single ID, so -1 is recorded.
            auditReads(userId, -1, "getAllReviews");

            return getAdminReviewMgr().getAllReviews(dataDesc);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Get a review
     * 
     * @param sessionId
     * @param reviewId
     * @return AdminReview object
     * @throws KKAdminException
     */
    @Override
    public AdminReview getReview(String sessionId, int reviewId) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getReview");

            auditReads(userId, reviewId, "getReview");

            return getAdminReviewMgr().getReview(reviewId);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Get reviews per product ID
     * 
     * @param sessionId
     * @param dataDesc specifies the data descriptor for filtering, sorting etc.
     * @param productId  the ID of the product whose reviews will be retrieved
     * @return array of AdminReview objects
     * @throws KKAdminException
     */
    @Override
    public AdminReviews getReviewsPerProduct(String sessionId, AdminDataDescriptor dataDesc, int productId) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getReviewsPerProduct");

            // The product ID is recorded, not the IDs of the reviews that are returned.
            auditReads(userId, productId, "getReviewsPerProduct");

            return getAdminReviewMgr().getReviewsPerProduct(dataDesc, productId);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Get reviews satisfying the criteria in the revSearch parameter
     * 
     * @param sessionId
     * @param dataDesc specifies the data descriptor for filtering, sorting etc.
     * @param revSearch specifies matches to find
     * @return array of AdminReview objects
     * @throws KKAdminException
     */
    @Override
    public AdminReviews getReviews(String sessionId, AdminDataDescriptor dataDesc, AdminReviewSearch revSearch) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getReviews");

            // An empty string is recorded as the audited key; the search criteria are not written
            // to the audit.
            auditReads(userId, "", "getReviews");

            return getAdminReviewMgr().getReviews(dataDesc, revSearch);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Insert a review for a product
     * 
     * @param sessionId
     * @param review
     * @return the ID of the review
     * @throws KKAdminException
     */
    @Override
    public int insertReview(String sessionId, AdminReview review) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertReview");

            // The insert runs first so the audit can carry the new review ID.
            int id = getAdminReviewMgr().insertReview(review);
            
            auditInserts(userId, review, "insertReview", id);
            
            return id;
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }
    
    /**
     * Insert a special price for a product
     * 
     * @param sessionId
     * @param special
     * @return the ID of the new special
     * @throws KKAdminException
     */
    @Override
    public int insertSpecial(String sessionId, AdminSpecial special) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertSpecial");

            // The insert runs first so the audit can carry the new special's ID.
            int id = getAdminProductMgr().insertSpecial(special);
            
            auditInserts(userId, special, "insertSpecial", id);
            
            return id;
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }
    
    /**
     * Get a special price for a product
     * 
     * @param sessionId
     * @param specialsId  id of the special
     * @return the special details
     * @throws KKAdminException
     */
    @Override
    public AdminSpecial getSpecial(String sessionId, int specialsId) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getSpecial");

            auditReads(userId, specialsId, "getSpecial");

            return getAdminProductMgr().getSpecial(specialsId);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Delete a special
     * 
     * @param sessionId
     * @param specialsId
     * @throws KKAdminException
     */
    @Override
    public void deleteSpecial(String sessionId, int specialsId) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteSpecial");

            Object obj = null;
            
            if (getAdminAuditMgr().isDetailedDeleteAudit()){
                // The special is read before it is deleted so its details can go into the audit.
                AdminSpecial spec = getAdminProductMgr().getSpecial(specialsId);
                obj = spec;
            }
            
            auditDeletes(userId, obj, specialsId, "deleteSpecial");

            getAdminProductMgr().deleteSpecial(specialsId);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }
    
    /**
     * Update a special price for a product. The details of the special to be updated
     * should be passed in the special parameter. 
     * 
     * @param sessionId
     * @param special
     * @throws KKAdminException
     */
    @Override
    public void editSpecial(String sessionId, AdminSpecial special) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "editSpecial");

            // There is no null guard here; special goes to auditEdits and to the manager as it is.
            auditEdits(userId, special, "editSpecial");

            getAdminProductMgr().editSpecial(special);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }
    
    /**
     * Get all specials for all products
     * 
     * @param sessionId
     * @param dataDesc specifies the data descriptor for filtering, sorting etc.
     * @param languageId  the language to use
     * @return an array of specials
     * @throws KKAdminException
     */
    @Override
    public AdminProducts getAllSpecials(String sessionId, AdminDataDescriptor dataDesc, int languageId) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getAllSpecials");

            // Covers every special, so -1 stands in for a record ID.
            auditReads(userId, -1, "getAllSpecials");

            return getAdminProductMgr().getAllSpecials(dataDesc, languageId);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }
    
    /**
     * Get all specials for a specified category
     * @param sessionId
     * @param dataDesc specifies the data descriptor for filtering, sorting etc.
     * @param categoryId ID of the category for which the specials are required
     * @param searchInSubCats specifies if sub categories are also included
     * @param languageId  the language to use
     * @return an array of specials
     * @throws KKAdminException
     */
    @Override
    public AdminProducts getSpecialsPerCategory(String sessionId, AdminDataDescriptor dataDesc, int categoryId, boolean searchInSubCats, int languageId) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getSpecialsPerCategory");

            // The category ID is not recorded; the audit stores -1 as for other list reads.
            auditReads(userId, -1, "getSpecialsPerCategory");

            return getAdminProductMgr().getSpecialsPerCategory(dataDesc, categoryId, searchInSubCats, languageId);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }


    /**
     * Delete a product option
     * 
     * @param sessionId
     * @param productOptionId  specifies the product option to delete
     * @throws KKAdminException
     */
    @Override
    public void deleteProductOptions(String sessionId, int productOptionId) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteProductOptions");

            // No snapshot is taken, even with detailed delete auditing on; only the option ID is
            // recorded.
            auditDeletes(userId, null, productOptionId, "deleteProductOptions");

            getAdminProductMgr().deleteProductOptions(productOptionId);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Delete a product option value
     * 
     * @param sessionId
     * @param productOptionValueId  specifies the product option value to delete
     * @throws KKAdminException
     */
    @Override
    public void deleteProductOptionValues(String sessionId, int productOptionValueId) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteProductOptionValues");

            // As with product options, only the value ID is recorded, with no snapshot.
            auditDeletes(userId, null, productOptionValueId, "deleteProductOptionValues");

            getAdminProductMgr().deleteProductOptionValues(productOptionValueId);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Get product options for the specified id
     * 
     * @param sessionId
     * @param productOptionId
     * @return an array of product options
     * @throws KKAdminException
     */
    @Override
    public AdminProductOption[] getProductOptionsPerId(String sessionId, int productOptionId) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getProductOptionsPerId");

            auditReads(userId, productOptionId, "getProductOptionsPerId");

            return getAdminProductMgr().getProductOptionsPerId(productOptionId);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Get product options per name
     * 
     * @param sessionId
     * @param name
     * @param languageId
     * @return an array of product options
     * @throws KKAdminException
     */
    @Override
    public AdminProductOption[] getProductOptionsPerName(String sessionId, String name, int languageId) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getProductOptionsPerName");

            // The name itself is the audited key, because there is no numeric ID to record.
            auditReads(userId, name, "getProductOptionsPerName");

            return getAdminProductMgr().getProductOptionsPerName(name, languageId);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Get all product option values
     * 
     * @param sessionId
     * @param languageId
     * @return an array of product option values
     * @throws KKAdminException
     */
    @Override
    public AdminProductOptionValue[] getAllProductOptionValues(String sessionId, int languageId) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getAllProductOptionValues");
            
            // The language ID is recorded in the ID position, since the call covers every option
            // value.
            auditReads(userId, languageId, "getAllProductOptionValues");

            return getAdminProductMgr().getAllProductOptionValues(languageId);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Get product option values per id
     * 
     * @param sessionId
     * @param productOptionValueId
     * @return an array of product option values
     * @throws KKAdminException
     */
    @Override
    public AdminProductOptionValue[] getProductOptionValuesPerId(String sessionId, int productOptionValueId) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getProductOptionValuesPerId");

            auditReads(userId, productOptionValueId, "getProductOptionValuesPerId");

            return getAdminProductMgr().getProductOptionValuesPerId(productOptionValueId);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Get product option values per name
     * 
     * @param sessionId
     * @param name
     * @param languageId
     * @return an array of product option values
     * @throws KKAdminException
     */
    @Override
    public AdminProductOptionValue[] getProductOptionValuesPerName(String sessionId, String name, int languageId) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getProductOptionValuesPerName");

            // As in getProductOptionsPerName, the searched name is the audited key. The language
            // ID is not recorded.
            auditReads(userId, name, "getProductOptionValuesPerName");

            return getAdminProductMgr().getProductOptionValuesPerName(name, languageId);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Get the links between option values and product options
     * 
     * @param sessionId
     * @param prodOptValToPrdOpt contains ID details of the option and value to look for
     * @return an array of option value to option links
     * @throws KKAdminException
     */
    @Override
    public AdminProdOptionValToProdOption[] getProductOptionValueToProductOptions(String sessionId, AdminProdOptionValToProdOption prodOptValToPrdOpt) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getProductOptionValueToProductOptions");

            // The audited key joins the option ID and the value ID with a hyphen. For example,
            // option 3 and value 7 give "3-7". prodOptValToPrdOpt must not be null: a null
            // argument fails here, after the session check, and is passed to manageThrowable.
            auditReads(userId, prodOptValToPrdOpt.getOptionId() + "-" + prodOptValToPrdOpt.getOptionValueId(), "getProductOptionValueToProductOptions");

            return getAdminProductMgr().getProductOptionValueToProductOptions(prodOptValToPrdOpt);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

}
