package com.norronix.bl;
import com.norronix.app.AdminAudit;
import com.norronix.app.AdminCloneCustomerResult;
import com.norronix.app.AdminCustomer;
import com.norronix.app.AdminCustomerSearch;
import com.norronix.app.AdminDataDescriptor;
import com.norronix.app.AdminDeleteCustomerResult;
import com.norronix.app.AdminInsertCatalogPriceOptions;
import com.norronix.app.AdminMailListOptions;
import com.norronix.app.AdminProductPrice;
import com.norronix.app.AdminReview;
import com.norronix.app.AdminReviewSearch;
import com.norronix.app.AdminSuggestion;
import com.norronix.app.AdminVendor;
import com.norronix.app.AdminVendorSearch;
import com.norronix.app.KKAdminException;
import com.norronix.appif.KKAdminIf;
import java.util.Calendar;

/**
 * Implements the KKAdminIf interface by delegating work to the admin manager classes.
 */
public class KKAdmin extends KKAdminBase implements KKAdminIf
{
   /* ------------------- Admin Content Type ------------------- */

   /**
    * @param sessionId
    * @param search
    * @param dataDesc
    * @return AdminContentTypeSearchResult
    * @throws KKAdminException
    */
   @Override
   public com.norronix.app.AdminContentTypeSearchResult getContentTypes(String sessionId, com.norronix.app.AdminContentTypeSearch search, com.norronix.app.AdminDataDescriptor dataDesc)
         throws KKAdminException
   {
      // Every method here that takes a session follows the same order. checkSession runs first and
      // gives the admin id that the audit record carries. The audit call comes next, then the
      // manager call. Any Throwable, including runtime exceptions and errors, is passed to
      // manageThrowable, and whatever it returns is thrown.
      try
      {
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "getContentTypes");

        //  Audit retrieve
            String query = null;
            // The search and descriptor text is built only when detailed delete auditing is on.
            // Otherwise query stays null and auditReads receives null. For example, a non-null
            // search with a null dataDesc gives "Retrieve using\n", then the search text and a
            // newline, with nothing after it.
            if (getAdminAuditMgr().isDetailedDeleteAudit()){
            query = "Retrieve using\n";
                if (search != null){
                   query += search.toString() + "\n";
                }
                if (dataDesc != null){
                   query += dataDesc.toString();
                }
            }
            auditReads(adminId, query, "getContentTypes");

         return getAdminContentMgr().getContentTypes(search, dataDesc);
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }

   /**
    * @param sessionId
    * @param contentTypeId
    * @return AdminContentType
    * @throws KKAdminException
    */
   @Override
   public com.norronix.app.AdminContentType getContentType(String sessionId, int contentTypeId) throws KKAdminException
   {
      try
      {
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "getContentType");

        //  Audit retrieve
         auditReads(adminId, contentTypeId, "getContentType");

         return getAdminContentMgr().getContentType(contentTypeId);
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }

   /**
    * @param sessionId
    * @param contentType
    * @return ContentType Id
    * @throws KKAdminException
    */
   @Override
   public int insertContentType(String sessionId, com.norronix.app.AdminContentType contentType) throws KKAdminException
   {
      // The insert runs before the audit so the generated id can be recorded. If the insert
      // throws, no insert audit entry is written.
      try
      {
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "insertContentType");
         int retId = getAdminContentMgr().insertContentType(contentType);

        //  Audit insert
         auditInserts(adminId, contentType, "insertContentType", retId);

         return retId;
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }

   /**
    * @param sessionId
    * @param contentTypeId
    * @throws KKAdminException
    */
   @Override
   public void deleteContentType(String sessionId, int contentTypeId) throws KKAdminException
   {
      // The delete is audited before it runs, so an audit entry exists even when deleteContentType
      // then throws.
      try
      {
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "deleteContentType");

        //  Audit delete
         auditDeletes(adminId, null, contentTypeId, "deleteContentType");

         getAdminContentMgr().deleteContentType(contentTypeId);
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }

   /**
    * @param sessionId
    * @param content
    * @throws KKAdminException
    */
   @Override
   public void updateContentType(String sessionId, com.norronix.app.AdminContentType content) throws KKAdminException
   {
      try
      {
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "updateContentType");

        //  Audit update
           if (getAdminAuditMgr().isDetailedEditAudit()){
               auditEdits(adminId, content, "updateContentType");
           } else {
               // This branch calls content.getContentTypeId(). When detailed edit auditing is off,
               // a null content therefore fails here, before the manager is called.
               auditEdits(adminId, "updateContentType", "Update Content Type with ContentTypeId = " + content.getContentTypeId());
           }
                            
         getAdminContentMgr().updateContentType(content);
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }

   /* ------------------- Admin Coupons / promotions ------------------- */


   /**
    * @param sessionId
    * @param defn
    * @return the coupon code
    * @throws KKAdminException
    */
   @Override
   public String getCouponCode(String sessionId, String defn) throws KKAdminException
   {
      try
      {
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "getCouponCode");

        //  Audit read
         auditReads(adminId, -1, "getCouponCode");

         return getAdminOrderMgr().getCouponCode(defn);
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }

   /**
    * Creates a mailing list from the customers who satisfy the criteria in the search object.
    * 
    * @param sessionId
    * @param search
    * @param listOpts
    * @throws KKAdminException
    */
   @Override
   public void createMailingList(String sessionId, AdminCustomerSearch search, AdminMailListOptions listOpts) throws KKAdminException
   {
      try
      {
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "createMailingList");

        //  Audit read
         auditReads(adminId, -1, "createMailingList");
         
         getAdminCustomerMgr().createMailingList(search, listOpts);
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }

   /**
    * @param sessionId
    * @param catalogId
    * @param catalogRules the rules to add
    * @throws KKAdminException
    */
   @Override
   public void addCatalogRules(String sessionId, String catalogId, com.norronix.app.AdminCatalogRule[] catalogRules) throws KKAdminException
   {
      // checkEnterpriseForCatalog runs before the session check. It can reject the call before any
      // session is validated or anything is audited. getCatalogRules and
      // createCatalogPricesFromRules keep the same order.
      try
      {
         checkEnterpriseForCatalog();
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "addCatalogRules");

        //  Audit insert
         auditInserts(adminId, catalogId, "addCatalogRules", -1);
              
         // The audit is written before the rules are added, so it remains even if addCatalogRules
         // throws. It records the catalog id rather than the rules array.
         getAdminProductMgr().addCatalogRules(catalogId, catalogRules);
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }

   /**
    * @param sessionId
    * @param catalogId
    * @return the array of catalog rules
    * @throws KKAdminException
    */
   @Override
   public com.norronix.app.AdminCatalogRule[] getCatalogRules(String sessionId, String catalogId) throws KKAdminException
   {
      try
      {
         checkEnterpriseForCatalog();
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "getCatalogRules");

        //  Audit read
         auditReads(adminId, -1, "getCatalogRules");
         
         return getAdminProductMgr().getCatalogRules(catalogId);
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }

   /**
    * @param sessionId
    * @param catalogId
    * @param opts
    * @return the result of creating the catalog prices
    * @throws KKAdminException
    */
   @Override
   public com.norronix.app.AdminCreateCatalogPricesResult createCatalogPricesFromRules(String sessionId, String catalogId, com.norronix.app.AdminCreateCatalogPriceOptions opts) throws KKAdminException
   {
      try
      {
         checkEnterpriseForCatalog();
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "createCatalogPricesFromRules");

        //  Audit insert
         auditInserts(adminId, catalogId, "createCatalogPricesFromRules", -1);
        
         // The audit entry for the catalog is written before the prices are created, so a failed
         // creation still leaves it behind.
         return getAdminProductMgr().createCatalogPricesFromRules(catalogId, opts);
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }

   /* ------------------- Admin Filters ------------------- */

   /**
    * @param sessionId
    * @param search
    * @param dataDesc
    * @return AdminFilterSearchResult
    * @throws KKAdminException
    */
   @Override
   public com.norronix.app.AdminFilterSearchResult getFilters(String sessionId, com.norronix.app.AdminFilterSearch search, com.norronix.app.AdminDataDescriptor dataDesc)
          throws KKAdminException
   {
      try
      {
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "getFilters");

        //  Audit retrieve
            String query = null;
            // As in getContentTypes, the query text is filled in only when detailed delete
            // auditing is on. Otherwise null is audited.
            if (getAdminAuditMgr().isDetailedDeleteAudit()){
                query = "Retrieve using\n";
                if (search != null){
                    query += search.toString() + "\n";
                }
                if (dataDesc != null){
                   query += dataDesc.toString();
                }
            }
            auditReads(adminId, query, "getFilters");

         return getAdminFilterMgr().getFilters(search, dataDesc);
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }

   /**
    * @param sessionId
    * @param customerId
    * @return AdminFilter[]
    * @throws KKAdminException
    */
   @Override
   public com.norronix.app.AdminFilter[] getFiltersForCustomer(String sessionId, int customerId) throws KKAdminException
   {
      try
      {
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "getFiltersForCustomer");

        //  Audit retrieve
         String query = "Retrieve filters for " + customerId;
         // The audited text carries only the id. With customerId 42 it is "Retrieve filters for
         // 42".
         auditReads(adminId, query, "getFiltersForCustomer");

         return getAdminFilterMgr().getFiltersForCustomer(customerId);
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }

   /**
    * @param sessionId
    * @param id
    * @return AdminFilter
    * @throws KKAdminException
    */
   @Override
   public com.norronix.app.AdminFilter getFilter(String sessionId, int id) throws KKAdminException
   {
      try
      {
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "getFilter");

        //  Audit retrieve
         String query = "Retrieve filter with Id " + id;
         auditReads(adminId, query, "getFilter");

         return getAdminFilterMgr().getFilter(id);
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }

   /**
    * @param sessionId
    * @param filter
    * @return Filter Id
    * @throws KKAdminException
    */
   @Override
   public int insertFilter(String sessionId, com.norronix.app.AdminFilter filter) throws KKAdminException
   {
      try
      {
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "insertFilter");
         // The filter is inserted first so its new id can go into the audit. A failed insert
         // leaves no audit entry.
         int retId = getAdminFilterMgr().insertFilter(filter);

        //  Audit insert
         auditInserts(adminId, filter, "insertFilter", retId);

         return retId;
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }

   /**
    * @param sessionId
    * @param filter
    * @throws KKAdminException
    */
   @Override
   public void updateFilter(String sessionId, com.norronix.app.AdminFilter filter) throws KKAdminException
   {
      try
      {
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "updateFilter");

        //  Audit update
         if (getAdminAuditMgr().isDetailedEditAudit()){
            auditEdits(adminId, filter, "updateFilter");
         } else {
            // This branch calls filter.getId(). When detailed edit auditing is off, a null filter
            // fails here before updateFilter is reached.
            auditEdits(adminId, "updateFilter", "Update Filter with Id = " + filter.getId());
         }
         
         getAdminFilterMgr().updateFilter(filter);
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }

   /**
    * @param sessionId
    * @param filterId
    * @throws KKAdminException
    */
   @Override
   public void deleteFilter(String sessionId, int filterId) throws KKAdminException
   {
      try
      {
         // The audit is written before the delete, so it is kept even when the delete throws.
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "deleteFilter");

        //  Audit delete
         auditDeletes(adminId, null, filterId, "deleteFilter");

         getAdminFilterMgr().deleteFilter(filterId);
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }

   /**
    * @param sessionId
    * @param customerId
    * @throws KKAdminException
    */
   @Override
   public void deleteFiltersForCustomer(String sessionId, int customerId) throws KKAdminException
   {
      try
      {
         // The customer id is audited as the deleted record's id, even though the delete removes
         // filters rather than the customer.
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "deleteFiltersForCustomer");

        //  Audit delete
         auditDeletes(adminId, null, customerId, "deleteFiltersForCustomer");

         getAdminFilterMgr().deleteFiltersForCustomer(customerId);
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }
   
   /**
    * Adds a list of customers as children to the parent customer
    * @param sessionId
    * @param parentId
    * @param children
    * @throws KKAdminException
    */
   @Override
   public void addChildrenToCustomer(String sessionId, int parentId,
         AdminCustomer[] children) throws KKAdminException 
   {
      try
      {
         // The whole children array is passed as the audited object, with -1 as the id. The audit
         // runs before the children are attached.
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "addChildrenToCustomer");

        //  Audit insert
         auditInserts(adminId, children, "addChildrenToCustomer", -1);
              
         getAdminCustomerMgr().addChildrenToCustomer(parentId, children);
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }
   
   /**
    * Returns the Calendar object of the current store time 
    * 
    * @return Calendar
    * @throws KKAdminException
    */
   @Override
   public Calendar getStoreTime() throws KKAdminException 
   {
      try
      {
         // This method takes no session, so it runs no session check and writes no audit record.
         return getAdminPromotionMgr().getStoreTime();
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }
      
   /**
    * Inserts a vendor into the database
    *
    * @param sessionId
    * @param vendor
    * @return Vendor Id
    * @throws KKAdminException 
    */
   @Override
   public int insertVendor(String sessionId, AdminVendor vendor)
         throws KKAdminException
   {
      try
      {
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "insertVendor");
         // The vendor is inserted first so its id can be recorded. The audit record is built
         // directly here, and only when insert auditing is on. A null vendor gives a null detail
         // text instead of throwing.
         int vendorId = getAdminCustomerMgr().insertVendor(vendor);

         // Audit insert
         if (getAdminAuditMgr().isInsertAudit()) {
            getAdminAuditMgr().insertAudit(new AdminAudit(adminId, 2, "insertVendor", vendorId, vendor != null ? vendor.toString() : null));
         }

         return vendorId;
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }

   /**
    * Gets the vendors that match the search criteria
    *
    * @param sessionId
    * @param vendorSearch
    * @param offset
    * @param size
    * @return the matching vendors
    * @throws KKAdminException
    */
   @Override
   public com.norronix.app.AdminVendorSearchResult getVendors(String sessionId, AdminVendorSearch vendorSearch, int offset, int size)
          throws KKAdminException
   {
      try
      {
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "getVendors");

         // Audit retrieve
         auditReads(adminId, -1, "getVendors");

         return getAdminCustomerMgr().getVendors(vendorSearch, offset, size);
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }

   /**
    * Update the details for a vendor
    *
    * @param sessionId
    * @param vendor
    * @throws KKAdminException
    */
   @Override
   public void updateVendor(String sessionId, AdminVendor vendor)
         throws KKAdminException
   {
      try
      {
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "updateVendor");

         // Audit update
         if (vendor != null) {
            // A null vendor skips the audit but is still passed to updateVendor.
            auditEdits(adminId, vendor, vendor.getId(), "updateVendor");
         }
         getAdminCustomerMgr().updateVendor(vendor);
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }

   /**
    * Get a vendor using the vendor's id
    *
    * @param sessionId
    * @param vendorId
    * @return Admin vendor
    * @throws KKAdminException
    */
   @Override
   public AdminVendor getVendorForId(String sessionId, int vendorId)
         throws KKAdminException
   {
      try
      {
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "getVendorForId");

         // Audit read
         auditReads(adminId, vendorId, "getVendorForId");

         return getAdminCustomerMgr().getVendorForId(vendorId);
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }

   /**
    * Delete a vendor using the vendor's ID
    *
    * @param sessionId
    * @param vendorId
    * @throws KKAdminException
    */
   @Override
   public void deleteVendor(String sessionId, int vendorId)
         throws KKAdminException
   {
      try
      {
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "deleteVendor");

         // Audit delete
            Object audit = null;
            // With detailed delete auditing on, the vendor is fetched so its contents go into the
            // audit. This must happen before deleteVendor, while the record still exists. The
            // fetch is an extra read on every such delete.
            if (getAdminAuditMgr().isDetailedDeleteAudit()) {
                audit = getAdminCustomerMgr().getVendorForId(vendorId);
            }
         auditDeletes(adminId, audit, vendorId, "deleteVendor");

         getAdminCustomerMgr().deleteVendor(vendorId);
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }

   /**
    * Retrieves vendor reviews
    *
    * @param sessionId
    * @param dataDesc Enables the reviews to be presented page by page
    * @param revSearch
    * @return Vendor reviews
    * @throws KKAdminException
    */
   @Override
   public com.norronix.app.AdminReviews getVendorReviews(String sessionId, AdminDataDescriptor dataDesc, AdminReviewSearch revSearch)
          throws KKAdminException
   {
      try
      {
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "getVendorReviews");

         // Audit read
         auditReads(adminId, "", "getVendorReviews");

         return getAdminReviewMgr().getVendorReviews(dataDesc, revSearch);
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }

   /**
    * Retrieve a vendor review using the id of the review
    *
    * @param sessionId
    * @param reviewId
    * @return The vendor's review
    * @throws KKAdminException
    */
   @Override
   public AdminReview getVendorReview(String sessionId, int reviewId)
         throws KKAdminException
   {
      try
      {
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "getVendorReview");

         // Audit read
         auditReads(adminId, reviewId, "getVendorReview");

         return getAdminReviewMgr().getVendorReview(reviewId);
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }

   /**
    * Get all reviews for the vendor based on the vendor's id
    *
    * @param sessionId
    * @param dataDesc
    * @param vendorId
    * @return Vendor's reviews
    * @throws KKAdminException
    */
   @Override
   public com.norronix.app.AdminReviews getReviewsPerVendor(String sessionId, AdminDataDescriptor dataDesc, int vendorId)
          throws KKAdminException
   {
      try
      {
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "getReviewsPerVendor");

         // Audit read
         auditReads(adminId, vendorId, "getReviewsPerVendor");

         return getAdminReviewMgr().getReviewsPerVendor(dataDesc, vendorId);
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }

   /**
    * Associate an existing vendor with a store using the vendors and store's IDs
    *
    * @param sessionId
    * @param vendorId
    * @param storeId
    * @throws KKAdminException
    */
   @Override
   public void addVendorToStore(String sessionId, int vendorId, String storeId)
         throws KKAdminException
   {
      try
      {
         // The audit key joins the two ids with a dash. vendorId 7 and storeId "store2" give
         // "7-store2". It is written before the vendor is added to the store.
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "addVendorToStore");

         // Audit insert
         auditInserts(adminId, "addVendorToStore", vendorId + "-" + storeId);

         getAdminCustomerMgr().addVendorToStore(vendorId, storeId);
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }

   /**
    * @param sessionId
    * @param productPriceArray
    * @param opts
    * @throws KKAdminException
    */
   @Override
   public void insertCatalogPrices(String sessionId, AdminProductPrice[] productPriceArray, AdminInsertCatalogPriceOptions opts) throws KKAdminException {
       try
       {
          int adminId = getAdminSecurityMgr().checkSession(sessionId, "insertCatalogPrices");
          // The prices are inserted before the audit, so a failed insert leaves no audit entry.
          // The audit records the price array with 0 as the id.
          getAdminProductMgr().insertCatalogPrices(productPriceArray, opts);

          // Audit insert
          auditInserts(adminId, productPriceArray, "insertCatalogPrices", 0);
       }
       catch (Throwable e)
       {
          throw manageThrowable(e);
       }
   }
   
   /** Makes a copy of a customer and the customer's associated records
 * 
 * @param sessionId
 * @param cloneCustomerId
 * @param storeIds
 * @return AdminCloneCustomerResult object
 * @throws KKAdminException
 */
   @Override
   public AdminCloneCustomerResult cloneCustomer(String sessionId, int cloneCustomerId, String storeIds[]) throws KKAdminException 
   {
      try
      {
         // Cloning is audited as an edit of the source customer and is written before the clone is
         // attempted. adminId is also passed to the manager along with the store ids.
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "cloneCustomer");

        //  Audit update
         auditEdits(adminId, null, cloneCustomerId, "cloneCustomer");   
         
         return getAdminCustomerMgr().cloneCustomer(adminId, cloneCustomerId, storeIds);
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }      
   }
   
   /** Deletes a customer from one or more stores
    * @param sessionId 
    * @param customerId
    * @param storesToDeleteFrom
    * @return AdminDeleteCustomerResult object
    * @throws KKAdminException
    */
   @Override
   public AdminDeleteCustomerResult deleteCustomerMultiStore(
         String sessionId, int customerId,
         String[] storesToDeleteFrom) throws KKAdminException 
      {
      
       try
       {
          int adminId = getAdminSecurityMgr().checkSession(sessionId, "deleteCustomerMultiStore");

         //  Audit delete
            Object audit = null;
            // With detailed delete auditing on, the customer is read before the multi-store delete
            // so the audit holds its full record.
            if (getAdminAuditMgr().isDetailedDeleteAudit()) {
               audit = getAdminCustomerMgr().getCustomerForId(customerId);
            }
            auditDeletes(adminId, audit, customerId, "deleteCustomerMultiStore");
          
          // The audit entry above is already written, so it remains even when this delete fails or
          // removes the customer from only some stores.
          return getAdminCustomerMgr().deleteCustomerMultiStore(adminId, customerId, storesToDeleteFrom);
       }
       catch (Throwable e)
       {
          throw manageThrowable(e);
       }      
   }   
   
   /**
    * Returns the stores in which a customer with the given email address is registered.
    *
    * @param sessionId
    * @param emailAddr
    * @return a list of stores
    * @throws KKAdminException
    */
   @Override
   public com.norronix.app.AdminStore[] getStoresForCustomer(String sessionId, 
         String emailAddr) throws KKAdminException {
      try
      {
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "getStoresForCustomer");

         // Audit read
         auditReads(adminId, emailAddr, "getStoresForCustomer");

         // adminId is passed to the manager as well as being used for the audit.
         return getAdminCustomerMgr().getStoresForCustomer(adminId, emailAddr);
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }
   
   /**
    * @param sessionId
    * @param suggestion
    * @param dataDesc
    * @return list of suggestions
    * @throws KKAdminException
    */
   @Override
   public com.norronix.app.AdminSuggestionSearchResult getSuggestions(String sessionId, 
         AdminSuggestion suggestion, AdminDataDescriptor dataDesc) throws KKAdminException 
   {
      try
      {
         AdminSuggestion search = suggestion;
         
         // A null suggestion is replaced with a new AdminSuggestion, so getSuggestions never
         // receives null search criteria. This happens before the session check.
         if (search == null){
             search = new AdminSuggestion();
         }
         
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "getSuggestions");

        //  Audit read
        auditReads(adminId, -1, "getSuggestions");
            
        return getAdminSuggestionMgr().getSuggestions(search, dataDesc);
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }
   
   /**
    * @param sessionId
    * @param suggestions
    * @throws KKAdminException
    */
   @Override
   public void insertSuggestions(String sessionId, AdminSuggestion[] suggestions)
         throws KKAdminException 
   {
      try
      {
         
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "insertSuggestions");
         // The suggestions are inserted before the audit. The audit records neither the
         // suggestions nor an id, and a failed insert leaves no entry.
         getAdminSuggestionMgr().insertSuggestions(suggestions);

        //  Audit insert
        auditInserts(adminId, null, "insertSuggestions", 0);      
            
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }
   
   /**
    * @param sessionId
    * @param suggestion
    * @throws KKAdminException
    */
   @Override
   public void deleteSuggestions(String sessionId, AdminSuggestion suggestion)
         throws KKAdminException 
   {
      
      try
      {
         // The audit is written before the delete runs, so it stays even if deleteSuggestions
         // throws.
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "deleteSuggestions");

        //  Audit delete
         auditDeletes(adminId, null, adminId, "deleteSuggestions");

         getAdminSuggestionMgr().deleteSuggestions(suggestion);

      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }               
   }
   
  /**
    * Retrieves a list of order return status records from the database.
    * 
    * @param search - the search criteria.
    * @return the order return status records.
    * @throws KKAdminException
    */
   @Override
   public com.norronix.app.AdminOrderReturnStatusSearchResult getOrderReturnStatuses(com.norronix.app.AdminOrderReturnStatusSearch search)
         throws KKAdminException
   {
      try
      {
         // Like getStoreTime, this takes no session, so there is no session check and no audit.
         return getAdminOrderMgr().getOrderReturnStatuses(search);
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }

   /**
     * Deletes an order return status from the database
     *
     * @param sessionId - the session id
     * @param statusId - the status id
     * @return the result of the delete
     * @throws KKAdminException
     */
    @Override
    public int deleteOrderReturnStatus(String sessionId, int statusId) throws KKAdminException
    {
        try
        {
           // The status id is audited before the delete. The returned int comes from the manager
           // unchanged.
           int adminId = getAdminSecurityMgr().checkSession(sessionId, "deleteOrderReturnStatus");

           // Audit delete
           auditDeletes(adminId, null, statusId, "deleteOrderReturnStatus");

           return getAdminOrderMgr().deleteOrderReturnStatus(statusId);
        }
        catch (Throwable e)
        {
           throw manageThrowable(e);
        }
    }

    /**
     * Inserts a new order return status into the database
     * 
     * @param sessionId - the session id
     * @param status - the status to be inserted
     * @return the id of the inserted status
     * @throws KKAdminException
     */
    @Override
    public int insertOrderReturnStatus(String sessionId, com.norronix.app.AdminOrderReturnStatus status) throws KKAdminException
    {
        try
        {
           // The status is inserted first so its generated id goes into the audit. A failed insert
           // writes no audit entry.
           int adminId = getAdminSecurityMgr().checkSession(sessionId, "insertOrderReturnStatus");
           int statusId = getAdminOrderMgr().insertOrderReturnStatus(status);

           // Audit insert
           auditInserts(adminId, status, "insertOrderReturnStatus", statusId);

           return statusId;
        }
        catch (Throwable e)
        {
           throw manageThrowable(e);
        }
    }
    
    /**
     * Inserts some new order return statuses.
     * 
     * @param sessionId - the session id
     * @param statuses - the statuses to be inserted
     * @return the result of the insert
     * @throws KKAdminException
     */
    @Override
    public int insertOrderReturnStatuses(String sessionId, com.norronix.app.AdminOrderReturnStatus[] statuses) throws KKAdminException
    {
       try
       {
          // Unlike the single-status insert, this audits before inserting, with -1 as the id. The
          // entry remains even when the insert throws.
          int adminId = getAdminSecurityMgr().checkSession(sessionId, "insertOrderReturnStatuses");
          
          // Audit insert
          auditInserts(adminId, statuses, "insertOrderReturnStatuses", -1);
          
          return getAdminOrderMgr().insertOrderReturnStatuses(statuses);
       }
       catch (Throwable e)
       {
          throw manageThrowable(e);
       }
    }

    /**
     * Updates an order return status in the database
     *
     * @param sessionId - the session id
     * @param status - the status to be updated
     * @return the result of the update
     * @throws KKAdminException
     */
    @Override
    public int updateOrderReturnStatus(String sessionId, com.norronix.app.AdminOrderReturnStatus status) throws KKAdminException
    {
        try
        {
           // The full status object is audited on every update, whether or not detailed edit
           // auditing is on.
           int adminId = getAdminSecurityMgr().checkSession(sessionId, "updateOrderReturnStatus");

           // Audit update
           auditEdits(adminId, status, "updateOrderReturnStatus");

           return getAdminOrderMgr().updateOrderReturnStatus(status);
        }
        catch (Throwable e)
        {
           throw manageThrowable(e);
        }
    }

    /**
     * Fetches an array of all order return statuses available in a language.
     *
     * @param languageId - the language id to retrieve the statuses in
     * @return an array of statuses
     * @throws KKAdminException
     */
    @Override
    public com.norronix.app.AdminOrderReturnStatus[] getAllOrderReturnStatuses(int languageId) throws KKAdminException
    {
        try
        {
            // This takes no session, so it runs no session check and writes no audit record.
            return getAdminOrderMgr().getAllOrderReturnStatuses(languageId);
        }
        catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }
}
