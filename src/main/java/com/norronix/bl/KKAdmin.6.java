package com.norronix.bl;
import com.norronix.app.AdminAudit;
import com.norronix.app.AdminCategory;
import com.norronix.app.AdminCoupon;
import com.norronix.app.AdminCouponSearch;
import com.norronix.app.AdminCouponSearchResult;
import com.norronix.app.AdminCustomer;
import com.norronix.app.AdminCustomerGroup;
import com.norronix.app.AdminDataDescriptor;
import com.norronix.app.AdminDeletePromotionOptions;
import com.norronix.app.AdminExpression;
import com.norronix.app.AdminManufacturer;
import com.norronix.app.AdminOrderProduct;
import com.norronix.app.AdminOrderReturn;
import com.norronix.app.AdminOrderReturnSearch;
import com.norronix.app.AdminOrderReturnSearchResult;
import com.norronix.app.AdminProduct;
import com.norronix.app.AdminProductMgrOptions;
import com.norronix.app.AdminProductSearch;
import com.norronix.app.AdminProducts;
import com.norronix.app.AdminPromotion;
import com.norronix.app.AdminPromotionSearch;
import com.norronix.app.AdminPromotionSearchResult;
import com.norronix.app.KKAdminException;
import com.norronix.appif.KKAdminIf;

/**
 * Implementation of the KonaKart Admin Engine Interface
 * 
 * @see KKAdminIf
 */
public class KKAdmin extends KKAdminBase implements KKAdminIf
{
    /**
     * @see com.norronix.appif.KKAdminIf#deletePromotionWithOptions(java.lang.String,
     *      int, com.norronix.app.AdminDeletePromotionOptions)
     */
    public void deletePromotionWithOptions(String sessionId, int id, AdminDeletePromotionOptions options) throws KKAdminException
    {
  		// Every method in this class follows the same order: validate the session, write an audit
  		// entry, then delegate to a manager. Any Throwable, including errors, is passed through
  		// manageThrowable, and whatever that returns is thrown to the caller.
  		try {
  			// If the session check throws, nothing is audited and no manager is called. The user
  			// id it returns is the one every audit entry in this method is recorded against.
  			int userId = getAdminSecurityMgr().checkSession(sessionId, "deletePromotionWithOptions");
  			/*
  			 * If detailed audit, get existing object so that we can audit in detail
  			 */
  			AdminPromotion obj = null;
  			// The promotion has to be read before the delete below, because afterwards there is
  			// nothing left to read. When detailed delete audit is off, obj stays null and only the
  			// id reaches the audit.
  			if (getAdminAuditMgr().isDetailedDeleteAudit()){
  				// Both flags are false, so the copy kept for the audit is read without its coupons
  				// or statistics.
  				obj = getAdminPromotionMgr().getPromotion(id, false, false);
  			}
  			// The audit entry is written before the delete runs, so it exists even if the delete
  			// then fails.
  			auditDeletes(userId, obj, id, "deletePromotionWithOptions");
  			getAdminPromotionMgr().deletePromotionWithOptions(id, options);
      } catch (Throwable e) {
          throw manageThrowable(e);
      }
    }

    /**
     * @see com.norronix.appif.KKAdminIf#deleteCoupon(java.lang.String,
     *      int)
     */
    public void deleteCoupon(String sessionId, int couponId) throws KKAdminException { 
        try {
			// Session failures here stop the call before any lookup or audit.
			int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteCoupon");
			/*
  			 * If detailed audit, get existing object so that we can audit in detail
  			 */
			AdminCoupon obj = null;
			// This is the same pre-delete read as for promotions, but coupons are fetched through
			// a search by id limited to one row (offset 0, size 1).
			if (getAdminAuditMgr().isDetailedDeleteAudit()){
				AdminCouponSearch search = new AdminCouponSearch();
				search.setId(couponId);
				AdminCouponSearchResult searchRes = getAdminPromotionMgr().getCoupons(search, 0, 1);
				// An unknown id gives a null or empty array. In that case obj stays null, and the
				// delete is still audited, by id only.
				if (searchRes.getCoupons() != null && searchRes.getCoupons().length > 0){
					obj = searchRes.getCoupons()[0];
				}
			}
			// As with promotions, the audit is written before the coupon is deleted.
			auditDeletes(userId, obj, couponId, "deleteCoupon");
			getAdminPromotionMgr().deleteCoupon(couponId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @see com.norronix.appif.KKAdminIf#editCoupon(java.lang.String,
     *      com.norronix.app.AdminCoupon)
     */
    public void editCoupon(String sessionId, AdminCoupon coupon) throws KKAdminException { 
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "editCoupon");
            // A null coupon skips the audit but is still handed to the manager, so that call
            // decides what null means.
            if (coupon != null){
				auditEdits(userId, coupon, coupon.getId(), "editCoupon");
			}
            getAdminPromotionMgr().editCoupon(coupon);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @see com.norronix.appif.KKAdminIf#editPromotion(java.lang.String,
     *      com.norronix.app.AdminPromotion)
     */
    public void editPromotion(String sessionId, AdminPromotion promotion) throws KKAdminException { 
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "editPromotion");
			// A null promotion skips the audit but is still passed on to the manager.
			if (promotion != null){
				auditEdits(userId, promotion, promotion.getId(), "editPromotion");
			}
            getAdminPromotionMgr().editPromotion(promotion);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }
    
    /**
     * @see com.norronix.appif.KKAdminIf#getCouponsPerPromotion(java.lang.String,
     *      int)
     */
    public AdminCoupon[] getCouponsPerPromotion(String sessionId, int promotionId) throws KKAdminException { 
        try {
        	int userId = getAdminSecurityMgr().checkSession(sessionId, "getCouponsPerPromotion");
            // Per-promotion reads are audited against the promotion id. Searches further down have
            // no single subject and record -1 instead.
            auditReads(userId, promotionId, "getCouponsPerPromotion");
            return getAdminPromotionMgr().getCouponsPerPromotion(promotionId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @see com.norronix.appif.KKAdminIf#getCoupons(java.lang.String,
     *      com.norronix.app.AdminCouponSearch, int, int)
     */
    public AdminCouponSearchResult getCoupons(String sessionId, AdminCouponSearch search, 
        						int offset, int size) throws KKAdminException { 
        try {
        	int userId = getAdminSecurityMgr().checkSession(sessionId, "getCoupons");
            // A search has no single subject id, so -1 is recorded.
            auditReads(userId, -1, "getCoupons");
            return getAdminPromotionMgr().getCoupons(search, offset, size);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @see com.norronix.appif.KKAdminIf#getCategoriesPerPromotion(java.lang.String,
     *      int, int)
     */
    public AdminCategory[] getCategoriesPerPromotion(String sessionId, int promotionId, 
    			int languageId) throws KKAdminException { 
        try {
        	int userId = getAdminSecurityMgr().checkSession(sessionId, "getCategoriesPerPromotion");
            auditReads(userId, promotionId, "getCategoriesPerPromotion");
            // Categories come from the category manager, not the promotion manager. The language
            // id only affects what is returned, not the audit.
            return getAdminCategoryMgr().getCategoriesPerPromotion(promotionId, languageId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @see com.norronix.appif.KKAdminIf#getCustomerGroupsPerPromotion(java.lang.String,
     *      int, int)
     */
    public AdminCustomerGroup[] getCustomerGroupsPerPromotion(String sessionId, int promotionId, 
    																int languageId) throws KKAdminException { 
        try {
        	int userId = getAdminSecurityMgr().checkSession(sessionId, "getCustomerGroupsPerPromotion");
            auditReads(userId, promotionId, "getCustomerGroupsPerPromotion");
            return getAdminCustomerMgr().getCustomerGroupsPerPromotion(promotionId, languageId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @see com.norronix.appif.KKAdminIf#getManufacturersPerPromotion(java.lang.String,
     *      int)
     */
    public AdminManufacturer[] getManufacturersPerPromotion(String sessionId, int promotionId) throws KKAdminException { 
        try {
        	int userId = getAdminSecurityMgr().checkSession(sessionId, "getManufacturersPerPromotion");
            auditReads(userId, promotionId, "getManufacturersPerPromotion");
            return getAdminManufacturerMgr().getManufacturersPerPromotion(promotionId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @see com.norronix.appif.KKAdminIf#getProductsPerPromotion(java.lang.String,
     *      com.norronix.app.AdminProductSearch, int, int)
     */
    public AdminProducts getProductsPerPromotion(String sessionId, AdminProductSearch search, 
    				int offset, int size) throws KKAdminException { 
        try {
        	int userId = getAdminSecurityMgr().checkSession(sessionId, "getProductsPerPromotion");
            // The promotion is identified inside the search object, so the audit records -1 rather
            // than a promotion id.
            auditReads(userId, -1, "getProductsPerPromotion");
            return getAdminPromotionMgr().getProductsPerPromotion(search, offset, size);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @see com.norronix.appif.KKAdminIf#getGiftCertificatesPerPromotion(java.lang.String,
     *      com.norronix.app.AdminProductSearch, int, int)
     */
    public AdminProducts getGiftCertificatesPerPromotion(String sessionId, AdminProductSearch search, 
    			int offset, int size) throws KKAdminException { 
        try {
        	int userId = getAdminSecurityMgr().checkSession(sessionId, "getGiftCertificatesPerPromotion");
            auditReads(userId, -1, "getGiftCertificatesPerPromotion");
            return getAdminPromotionMgr().getGiftCertificatesPerPromotion(search, offset, size);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @see com.norronix.appif.KKAdminIf#getPromotion(java.lang.String,
     *      int, boolean, boolean)
     */
    public AdminPromotion getPromotion(String sessionId, 
        							   int promotionId, 
        							   boolean includeCoupons, 
        							   boolean includeStats) throws KKAdminException { 
        try {
        	int userId = getAdminSecurityMgr().checkSession(sessionId, "getPromotion");
            auditReads(userId, promotionId, "getPromotion");
            return getAdminPromotionMgr().getPromotion(promotionId, includeCoupons, includeStats);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @see com.norronix.appif.KKAdminIf#getPromotions(java.lang.String,
     *      com.norronix.app.AdminPromotionSearch, int, int)
     */
    public AdminPromotionSearchResult getPromotions(String sessionId, AdminPromotionSearch search, 
        					int offset, int size) throws KKAdminException { 
        try {
        	int userId = getAdminSecurityMgr().checkSession(sessionId, "getPromotions");
            auditReads(userId, -1, "getPromotions");
            return getAdminPromotionMgr().getPromotions(search, offset, size);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @see com.norronix.appif.KKAdminIf#getPromotionsCount(java.lang.String,
     *      com.norronix.app.AdminPromotionSearch)
     */
    public int getPromotionsCount(String sessionId, AdminPromotionSearch search) throws KKAdminException { 
        try {
        	int userId = getAdminSecurityMgr().checkSession(sessionId, "getPromotionsCount");
            auditReads(userId, -1, "getPromotionsCount");
            return getAdminPromotionMgr().getPromotionsCount(search);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }
    
    /**
     * @see com.norronix.appif.KKAdminIf#getPromotionsPerCoupon(java.lang.String,
     *      int)
     */
    public AdminPromotion[] getPromotionsPerCoupon(String sessionId, int couponId) throws KKAdminException { 
        try {
        	int userId = getAdminSecurityMgr().checkSession(sessionId, "getPromotionsPerCoupon");
            // This read is audited against the coupon id, not a promotion id.
            auditReads(userId, couponId, "getPromotionsPerCoupon");
            return getAdminPromotionMgr().getPromotionsPerCoupon(couponId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @see com.norronix.appif.KKAdminIf#insertCouponForPromotion(java.lang.String,
     *      com.norronix.app.AdminCoupon, int)
     */
    public int insertCouponForPromotion(String sessionId, AdminCoupon coupon, int promotionId) throws KKAdminException {
		try {
			int userId = getAdminSecurityMgr().checkSession(sessionId, "insertCouponForPromotion");
			// The audit follows the insert because the new id is only known once the manager
			// returns it. If the insert throws, no audit entry is written.
			int id = getAdminPromotionMgr().insertCoupon(coupon, promotionId);
			// This is audited under the same name as insertCoupon, so audit entries do not tell
			// the two entry points apart.
			auditInserts(userId, coupon, "insertCoupon", id);
			return id;
		} catch (Throwable e) {
			throw manageThrowable(e);
		}
	}

    /**
     * @see com.norronix.appif.KKAdminIf#insertCoupon(java.lang.String,
     *      com.norronix.app.AdminCoupon)
     */
    public int insertCoupon(String sessionId, AdminCoupon coupon) throws KKAdminException {
		try {
			int userId = getAdminSecurityMgr().checkSession(sessionId, "insertCoupon");
			// As above, the insert runs first so its returned id can go into the audit.
			int id = getAdminPromotionMgr().insertCoupon(coupon);
			auditInserts(userId, coupon, "insertCoupon", id);
			return id;
		} catch (Throwable e) {
			throw manageThrowable(e);
		}
	}

    /**
     * @see com.norronix.appif.KKAdminIf#insertPromotion(java.lang.String,
     *      com.norronix.app.AdminPromotion)
     */
    public int insertPromotion(String sessionId, AdminPromotion prom) throws KKAdminException {
		try {
			int userId = getAdminSecurityMgr().checkSession(sessionId, "insertPromotion");
			// The insert runs first so that the new promotion id is available to the audit.
			int id = getAdminPromotionMgr().insertPromotion(prom);
			auditInserts(userId, prom, "insertPromotion", id);
			return id;
		} catch (Throwable e) {
			throw manageThrowable(e);
		}
	}

    /**
     * @see com.norronix.appif.KKAdminIf#removeCategoriesFromPromotion(java.lang.String,
     *      com.norronix.app.AdminCategory[], int)
     */
    public void removeCategoriesFromPromotion(String sessionId, AdminCategory[] categories, int promotionId) throws KKAdminException { 
        try {
			int userId = getAdminSecurityMgr().checkSession(sessionId, "removeCategoriesFromPromotion");
			// Link removals pass null as the object and the promotion id as the subject. The audit
			// entry does not record which categories were removed.
			auditDeletes(userId, null, promotionId, "removeCategoriesFromPromotion");
			getAdminPromotionMgr().removeCategoriesFromPromotion(categories, promotionId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @see com.norronix.appif.KKAdminIf#removeCouponsFromPromotion(java.lang.String,
     *      com.norronix.app.AdminCoupon[], int)
     */
    public void removeCouponsFromPromotion(String sessionId, AdminCoupon[] coupons, int promotionId) throws KKAdminException { 
        try {
			int userId = getAdminSecurityMgr().checkSession(sessionId, "removeCouponsFromPromotion");
			// Only the promotion id is audited. The coupons being detached are not passed to the
			// audit.
			auditDeletes(userId, null, promotionId, "removeCouponsFromPromotion");
			getAdminPromotionMgr().removeCouponsFromPromotion(coupons, promotionId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @see com.norronix.appif.KKAdminIf#removePromotionsFromCoupon(java.lang.String,
     *      com.norronix.app.AdminPromotion[], int)
     */
    public void removePromotionsFromCoupon(String sessionId, AdminPromotion[] promotions, int couponId) throws KKAdminException { 
        try {
			int userId = getAdminSecurityMgr().checkSession(sessionId, "removePromotionsFromCoupon");
			// The array variant hands the promotions themselves to the audit, recorded against the
			// coupon id.
			auditDeletesForArray(userId, promotions, couponId, "removePromotionsFromCoupon");
			getAdminPromotionMgr().removePromotionsFromCoupon(promotions, couponId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @see com.norronix.appif.KKAdminIf#removeCustomersFromPromotion(java.lang.String,
     *      com.norronix.app.AdminCustomer[], int)
     */
    public void removeCustomersFromPromotion(String sessionId, AdminCustomer[] customers, int promotionId) throws KKAdminException { 
        try {
			int userId = getAdminSecurityMgr().checkSession(sessionId, "removeCustomersFromPromotion");
			// The removed customers are passed to the audit along with the promotion id.
			auditDeletesForArray(userId, customers, promotionId, "removeCustomersFromPromotion");
			getAdminPromotionMgr().removeCustomersFromPromotion(customers, promotionId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @see com.norronix.appif.KKAdminIf#removeCustomerGroupsFromPromotion(java.lang.String,
     *      int[], int)
     */
    public void removeCustomerGroupsFromPromotion(String sessionId, int[] groupIds, int promotionId) throws KKAdminException { 
        try {
			int userId = getAdminSecurityMgr().checkSession(sessionId, "removeCustomerGroupsFromPromotion");
			// Group ids are plain ints, so there is no object array for auditDeletesForArray. Only
			// the promotion id is recorded.
			auditDeletes(userId, null, promotionId, "removeCustomerGroupsFromPromotion");
			getAdminPromotionMgr().removeCustomerGroupsFromPromotion(groupIds, promotionId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @see com.norronix.appif.KKAdminIf#removeManufacturersFromPromotion(java.lang.String,
     *      com.norronix.app.AdminManufacturer[], int)
     */
    public void removeManufacturersFromPromotion(String sessionId, AdminManufacturer[] manufacturers, 
    				int promotionId) throws KKAdminException { 
        try {
			int userId = getAdminSecurityMgr().checkSession(sessionId, "removeManufacturersFromPromotion");
			// The removed manufacturers are passed to the audit along with the promotion id.
			auditDeletesForArray(userId, manufacturers, promotionId, "removeManufacturersFromPromotion");
			getAdminPromotionMgr().removeManufacturersFromPromotion(manufacturers, promotionId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @see com.norronix.appif.KKAdminIf#removeExpressionsFromPromotion(java.lang.String,
     *      com.norronix.app.AdminExpression[], int)
     */
    public void removeExpressionsFromPromotion(String sessionId, AdminExpression[] expressions,
			int promotionId) throws KKAdminException { 
        try {
			int userId = getAdminSecurityMgr().checkSession(sessionId, "removeExpressionsFromPromotion");
			// The removed expressions are passed to the audit along with the promotion id.
			auditDeletesForArray(userId, expressions, promotionId, "removeExpressionsFromPromotion");
			getAdminPromotionMgr().removeExpressionsFromPromotion(expressions, promotionId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @see com.norronix.appif.KKAdminIf#removeProductsFromPromotion(java.lang.String,
     *      com.norronix.app.AdminProduct[], int)
     */
    public void removeProductsFromPromotion(String sessionId, AdminProduct[] products,
			int promotionId) throws KKAdminException { 
        try {
			int userId = getAdminSecurityMgr().checkSession(sessionId, "removeProductsFromPromotion");
			// The removed products are passed to the audit along with the promotion id.
			auditDeletesForArray(userId, products, promotionId, "removeProductsFromPromotion");
			getAdminPromotionMgr().removeProductsFromPromotion(products, promotionId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @see com.norronix.appif.KKAdminIf#removeGiftCertificatesFromPromotion(java.lang.String,
     *      com.norronix.app.AdminProduct[], int)
     */
    public void removeGiftCertificatesFromPromotion(String sessionId, AdminProduct[] giftCertificates,
			int promotionId) throws KKAdminException { 
        try {
			int userId = getAdminSecurityMgr().checkSession(sessionId, "removeGiftCertificatesFromPromotion");
			// Gift certificates are audited as a product array against the promotion id.
			auditDeletesForArray(userId, giftCertificates, promotionId, "removeGiftCertificatesFromPromotion");
			getAdminPromotionMgr().removeGiftCertificatesFromPromotion(giftCertificates, promotionId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }
   
	/**
     * @see com.norronix.appif.KKAdminIf#getRelatedProducts(java.lang.String,
     * com.norronix.app.AdminDataDescriptor, int, int, int)
	 */
	public AdminProducts getRelatedProducts(String sessionId, AdminDataDescriptor dataDesc, int productId, 
			int relationType, int languageId) throws KKAdminException {
		try {
			int userId = getAdminSecurityMgr().checkSession(sessionId, "getRelatedProducts");
			// Reads of related products are audited against the source product id. The relation
			// type and language are not recorded.
			auditReads(userId, productId, "getRelatedProducts");
			return getAdminProductMgr().getRelatedProducts(dataDesc, productId, relationType, languageId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
	}

	/**
	 * @see com.norronix.appif.KKAdminIf#getRelatedProductsWithOptions(java.lang.String,
     * com.norronix.app.AdminDataDescriptor, int, int, int, com.norronix.app.AdminProductMgrOptions)
	 */
	public AdminProducts getRelatedProductsWithOptions(String sessionId,
			AdminDataDescriptor dataDesc, int productId, int relationType,
			int languageId, AdminProductMgrOptions mgrOptions)
			throws KKAdminException {
		try {
			// This check runs before the session check. It can therefore throw for mgrOptions even
			// when the session is invalid, and no audit entry is written in that case.
			checkEnterpriseForExtPriceOrExtQuantity(mgrOptions);
			int userId = getAdminSecurityMgr().checkSession(sessionId, "getRelatedProductsWithOptions");
			auditReads(userId, productId, "getRelatedProductsWithOptions");
			return getAdminProductMgr().getRelatedProductsWithOptions(dataDesc, productId, relationType, languageId, mgrOptions);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
	}

	/**
     * @see com.norronix.appif.KKAdminIf#removeRelatedProduct(java.lang.String,
     * int, int, int)
	 */
	public void removeRelatedProduct(String sessionId, int productIdFrom, int productIdTo, 
			int relationType) throws KKAdminException {
		try {
			// Both the session check and the audit use the plural name, the same as
			// removeRelatedProducts, so the two methods show up as one action.
			int userId = getAdminSecurityMgr().checkSession(sessionId, "removeRelatedProducts");
			// Only productIdFrom is recorded; productIdTo and relationType do not reach the audit.
			auditDeletes(userId, null, productIdFrom, "removeRelatedProducts");
			getAdminProductMgr().removeRelatedProduct(productIdFrom, productIdTo, relationType);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
	}

	/**
     * @see com.norronix.appif.KKAdminIf#removeRelatedProducts(java.lang.String,
	 *      int, int)
	 */
	public void removeRelatedProducts(String sessionId, int productIdFrom, int relationType) throws KKAdminException {
		try {
			int userId = getAdminSecurityMgr().checkSession(sessionId, "removeRelatedProducts");
			// Every relation of this type from the product is removed, but the audit only records
			// the source product id.
			auditDeletes(userId, null, productIdFrom, "removeRelatedProducts");
			getAdminProductMgr().removeRelatedProducts(productIdFrom, relationType);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
	}

	/**
     * @see com.norronix.appif.KKAdminIf#addRelatedProducts(java.lang.String,
	 *      com.norronix.app.AdminProduct[], int, int)
	 */
	public void addRelatedProducts(String sessionId, AdminProduct[] relatedProducts, int productIdFrom, int relationType) throws KKAdminException {
		try {
			int userId = getAdminSecurityMgr().checkSession(sessionId, "addRelatedProducts");
			// Adding relations creates no new id, so -1 is recorded. Unlike the single-object
			// inserts, this audit is written before the add runs, so it exists even if the add
			// fails.
			auditInserts(userId, relatedProducts, "addRelatedProducts", -1);
			getAdminProductMgr().addRelatedProducts(relatedProducts, productIdFrom, relationType);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
	}

	/**
     * @see com.norronix.appif.KKAdminIf#addRelatedProductsWithOptions(java.lang.String,
	 *      com.norronix.app.AdminProduct[], int, int, com.norronix.app.AdminProductMgrOptions)
	 */
	public void addRelatedProductsWithOptions(String sessionId, AdminProduct[] relatedProducts, 
			int productIdFrom, int relationType, AdminProductMgrOptions mgrOptions) throws KKAdminException {
		try {
			int userId = getAdminSecurityMgr().checkSession(sessionId, "addRelatedProductsWithOptions");
			// The same rule applies as in addRelatedProducts: -1 for the id, and the audit is
			// written before the manager call.
			auditInserts(userId, relatedProducts, "addRelatedProductsWithOptions", -1);
			getAdminProductMgr().addRelatedProductsWithOptions(relatedProducts, productIdFrom, relationType, mgrOptions);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
	}
	
	/**
     * @see com.norronix.appif.KKAdminIf#readFromUrl(java.lang.String,
	 *      java.lang.String)
	 */
    public String readFromUrl(String sessionId, String urlStr) throws KKAdminException {
		try {
			int userId = getAdminSecurityMgr().checkSession(sessionId, "readFromUrl");
			// The read is audited with -1, and the URL string itself is not recorded.
			auditReads(userId, -1, "readFromUrl");
			return getAdminRemoteAccessMgr().readFromUrl(urlStr);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

	/**
	 * @see com.norronix.appif.KKAdminIf#editOrderReturn(java.lang.String,
	 *      com.norronix.app.AdminOrderReturn)
	 */
    public void editOrderReturn(String sessionId, AdminOrderReturn orderReturn) throws KKAdminException {
		try {
			int userId = getAdminSecurityMgr().checkSession(sessionId, "editOrderReturn");
			// A null order return skips the audit but is still passed to the manager.
			if (orderReturn != null){
				auditEdits(userId, orderReturn, orderReturn.getId(), "editOrderReturn");
			}
			getAdminOrderMgr().editOrderReturn(orderReturn);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }
	
	/**
	 * @see com.norronix.appif.KKAdminIf#insertOrderReturn(java.lang.String,
	 *      com.norronix.app.AdminOrderReturn)
	 */
	public int insertOrderReturn(String sessionId, AdminOrderReturn orderReturn) throws KKAdminException {
		try {
			int userId = getAdminSecurityMgr().checkSession(sessionId, "insertOrderReturn");
			// The insert runs first so the returned id can be audited. A failed insert leaves no
			// audit entry.
			int id = getAdminOrderMgr().insertOrderReturn(orderReturn);
			auditInserts(userId, orderReturn, "insertOrderReturn", id);
			return id;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
	}

	/**
	 * @see com.norronix.appif.KKAdminIf#deleteOrderReturn(java.lang.String,
	 *      int)
	 */
	public void deleteOrderReturn(String sessionId, int orderReturnId) throws KKAdminException {
		try {
			int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteOrderReturn");
			// Null is always passed as the object, so no detailed copy of the order return is
			// kept, whatever the detailed delete audit setting.
			auditDeletes(userId, null, orderReturnId, "deleteOrderReturn");
			getAdminOrderMgr().deleteOrderReturn(orderReturnId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
	}

	/**
   	 * @see com.norronix.appif.KKAdminIf#getOrderReturns(java.lang.String,
	 *      com.norronix.app.AdminOrderReturnSearch, int, int)
	 */
	public AdminOrderReturnSearchResult getOrderReturns(String sessionId, AdminOrderReturnSearch search,
											int offset, int pageSize) throws KKAdminException {
		try {
			int userId = getAdminSecurityMgr().checkSession(sessionId, "getOrderReturns");
			auditReads(userId, -1, "getOrderReturns");
			// The search carries no single id, so -1 is recorded.
			return getAdminOrderMgr().getOrderReturns(search, offset, pageSize);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
	}

	/**
   	 * @see com.norronix.appif.KKAdminIf#getSku(java.lang.String,
	 *      com.norronix.app.AdminOrderProduct)
	 */
	public String getSku(String sessionId, AdminOrderProduct orderProduct) throws KKAdminException {
		try {
			int userId = getAdminSecurityMgr().checkSession(sessionId, "getSku");
			// A sku lookup has no subject id of its own, so the audit records -1.
			auditReads(userId, -1, "getSku");
			return getAdminProductMgr().getSku(orderProduct);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
	}
	
	/**
   	 * @see com.norronix.appif.KKAdminIf#getSkus(java.lang.String,
	 *      com.norronix.app.AdminOrderProduct[])
	 */
	public String[] getSkus(String sessionId, AdminOrderProduct[] orderProducts) throws KKAdminException {
		try {
			int userId = getAdminSecurityMgr().checkSession(sessionId, "getSkus");
			// The whole batch is audited as one read with -1, not one entry per order product.
			auditReads(userId, -1, "getSkus");
			return getAdminProductMgr().getSkus(orderProducts);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
	}
	
	/**
   	 * @see com.norronix.appif.KKAdminIf#doesCustomerExistForEmail(java.lang.String,
	 *      java.lang.String)
	 */
	public boolean doesCustomerExistForEmail(String sessionId, String emailAddr) throws KKAdminException {
		try {
			int userId = getAdminSecurityMgr().checkSession(sessionId, "doesCustomerExistForEmail");
			// The entry is written directly instead of through auditReads so that the email
			// address is stored with it. It is only written when read auditing is on.
			if (getAdminAuditMgr().isReadAudit()){
				getAdminAuditMgr().insertAudit(new AdminAudit( userId, 0, "doesCustomerExistForEmail", -1, emailAddr));
			}
			// The result is returned whether or not an audit entry was written.
			return getAdminCustomerMgr().doesCustomerExistForEmail(emailAddr);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
	}
}
