package com.norronix.blif;

import com.norronix.app.AdminCategory;
import com.norronix.app.AdminCoupon;
import com.norronix.app.AdminCouponSearch;
import com.norronix.app.AdminCouponSearchResult;
import com.norronix.app.AdminCustomer;
import com.norronix.app.AdminDeletePromotionOptions;
import com.norronix.app.AdminExpression;
import com.norronix.app.AdminManufacturer;
import com.norronix.app.AdminOrderProduct;
import com.norronix.app.AdminProduct;
import com.norronix.app.AdminProductSearch;
import com.norronix.app.AdminProducts;
import com.norronix.app.AdminPromotion;
import com.norronix.app.AdminPromotionSearch;
import com.norronix.app.AdminPromotionSearchResult;
import com.norronix.app.KKAdminException;
import com.workingdogs.village.DataSetException;

import java.util.Calendar;

import org.apache.torque.TorqueException;

/**
 * This interface defines the methods that must be implemented in order to provide
 * the service of managing promotions.
 */
public interface AdminPromotionMgrIf 
{

    /**
     * The number of customers who have created an account but haven't placed an order
     * 
     * @param date
     *            Exclude customers who placed an order after this date
     * @return Returns the number of customers
     * @throws KKAdminException
     * @throws DataSetException 
     * @throws TorqueException 
     */
    public int getCustomersCountWhoHaventPlacedAnOrderSince(Calendar date) 
                throws KKAdminException, TorqueException, DataSetException;

    /**
     * The number of customers who have placed an order
     * 
     * @param date
     *            Include customers who placed an order on or after this date
     * @return Returns the number of customers
     * @throws KKAdminException
     * @throws DataSetException 
     * @throws TorqueException 
     */
    public int getCustomersCountWhoHavePlacedAnOrderSince(Calendar date) 
                throws KKAdminException, TorqueException, DataSetException;

    
    /**
     * Adds a set of customers who have not yet placed an order to the promotion
     * 
     * @param date
     *            Exclude customers who placed an order after this date
     * @param excludePromotionCustomers
     *            Exclude customers who belong to the promotion
     * @param promotionId
     *            Id of promotion
     * @param storeId 
     *            Used to complete customer details
     * @param languageId 
     *            Used to complete customer details
     * @throws KKAdminException
     * @throws TorqueException
     * @throws DataSetException 
     */
    public void addCustomersToPromotion(Calendar date, boolean excludePromotionCustomers,
            int promotionId, int storeId, int languageId) throws KKAdminException, TorqueException, DataSetException;

    
    /**
     * Inserts an AdminPromotion
     * 
     * @param prom
     * @return Returns the id of the promotion that has been inserted
     * @throws Exception
     */
    public int insertPromotion(AdminPromotion prom) throws Exception;

    /**
     * Inserts an AdminCoupon
     * 
     * @param coupon
     * @return Returns the id of the coupon that has been inserted
     * @throws Exception
     */
    public int insertCoupon(AdminCoupon coupon) throws Exception;
    
    /**
     * Inserts an AdminCoupon with an associated promotion specified by the promId
     * parameter.
     * 
     * @param coupon
     * @param promId
     * @return Returns the id of the coupon that has been inserted
     * @throws Exception
     */
    public int insertCoupon(AdminCoupon coupon, int promId) throws Exception;
    
    /**
     * Removes an AdminPromotion object
     * 
     * @param promotionId
     * @throws Exception 
     * 
     */
    public void deletePromotion(int promotionId)
    throws Exception;
    
    /** 
     * Deletes an {@link AdminPromotion} object with the specified options
     * 
     * @param promotionId the promotion ID
     * @param options the options for deleting promotions
     * @throws Exception 
     */
    public void deletePromotionWithOptions(int promotionId, AdminDeletePromotionOptions options)
    throws Exception;

    /**
     * Removes an {@link AdminCoupon} object
     * 
     * @param couponId
     * @throws TorqueException
     */
    public void deleteCoupon(int couponId) throws TorqueException;
    
    /**
     * Edits an AdminPromotion
     * 
     * @param promotion
     * @throws Exception
     */
    public void editPromotion(AdminPromotion promotion)
            throws Exception;
    
    /**
     * Edits an AdminCoupon
     * 
     * @param coupon
     * @throws Exception
     */
    public void editCoupon(AdminCoupon coupon)
            throws Exception;

    /**
     * Gets an AdminPromotion object given its promotion Id
     * @param promotionId id of the promotion
     * @param getPromDescriptions whether the promotion descriptions are to be retrieved
     * @param getLinks whether the links should be retrieved
     * @return Returns a promotion
     * @throws Exception 
     */
    public AdminPromotion getPromotion(int promotionId, boolean getPromDescriptions, boolean getLinks) 
                throws Exception;
    
    
    /**
     * Selects all coupons that are associated with a promotion
     * 
     * @param promotionId ID of the promotion
     * @return Returns a list of coupons that are associated with this promotion
     * @throws TorqueException
     * @throws DataSetException
     */
    public AdminCoupon[] getCouponsPerPromotion(int promotionId) 
        throws TorqueException, DataSetException; 

    /**
     * Returns the products that are associated with a given promotion.
     * 
     * @param prodSearch passed as search criteria
     * @param promId promotion Id.
     * @param mediaDateFormatId
     * @return Returns the products
     * @throws Exception
     */
    public AdminProducts getProductsPerPromotion(AdminProductSearch prodSearch, int promId, int mediaDateFormatId) 
                throws Exception;

    /**
     * Returns the gift certificates that are associated with a given promotion.
     * 
     * @param prodSearch passed as search criteria
     * @param promId promotion Id.
     * @param mediaDateFormatId
     * @return Returns the gift certificates
     * @throws Exception 
     */
    public AdminProducts getGiftCertificatesPerPromotion(AdminProductSearch prodSearch, int promId, int mediaDateFormatId) 
        throws Exception;

    /**
     * Get all promotions that are associated with a specified coupon
     * 
     * @param couponId ID of the coupon
     * @return Returns a list of promotions that are associated with this coupon
     * @throws Exception
     */
    public AdminPromotion[] getPromotionsPerCoupon(int couponId) 
        throws Exception;
    
    
    /**
     * Get an AdminPromotionSearchResult list given search criteria
     * 
     * @param search 
     *        used in the search
     * @param languageId
     *        language to be used in the search
     * @param storeId
     * @return Returns the promotions
     * @throws Exception
     */
    public AdminPromotionSearchResult getPromotions(AdminPromotionSearch search, int languageId, int storeId)
            throws Exception;

    /**
     * Performs a coupon search.
     * 
     * @param search 
     *        Coupon search parameters
     * @param languageId
     * @param storeId
     *
     * @return Returns the coupons. 
     * @throws TorqueException
     * @throws DataSetException 
     */
    public AdminCouponSearchResult getCoupons(AdminCouponSearch search,
                                              int languageId, int storeId)
        throws TorqueException, DataSetException;

    /**
     * Adds a list of customers to the promotion
     * 
     * @param customers
     * @param promotionId
     * @param storeId 
     *            Used to complete customer details
     * @param languageId 
     *            Used to complete customer details
     * @throws TorqueException
     */
    public void addCustomersToPromotion(AdminCustomer[] customers, int promotionId, int storeId, int languageId) 
                throws TorqueException;

    /**
     * Adds a list of customer groups to the promotion
     * 
     * @param customerGroupIds
     * @param promotionId
     * @param storeId 
     * @throws Exception 
     */
    public void addCustomerGroupsToPromotion(int[] customerGroupIds, int promotionId, int storeId) 
                throws Exception;

    /**
     * Adds a list of manufacturers to the promotion
     * 
     * @param manufacturers
     * @param promotionId
     * @param storeId 
     * @throws TorqueException
     * @throws KKAdminException 
     */
    public void addManufacturersToPromotion(AdminManufacturer[] manufacturers, int promotionId, int storeId) 
                throws TorqueException, KKAdminException;
    
    /**
     * Adds a list of expressions to the promotion
     * 
     * @param expressionSets
     * @param promotionId
     * @throws TorqueException
     * @throws KKAdminException
     */
    public void addExpressionsToPromotion(AdminExpression[] expressionSets, int promotionId) 
        throws TorqueException, KKAdminException;

    /**
     * Adds a list of categories to the promotion
     * 
     * @param categories
     * @param promotionId
     * @param storeId 
     * @throws TorqueException
     */
    public void addCategoriesToPromotion(AdminCategory[] categories, int promotionId, int storeId) 
    throws TorqueException;
    
    /**
     * Adds a list of products to the promotion
     * 
     * @param products
     * @param promotionId
     * @param storeId 
     * @throws TorqueException
     * @throws KKAdminException 
     */
    public void addProductsToPromotion(AdminProduct[] products, int promotionId, int storeId) 
                throws TorqueException, KKAdminException;

    /**
     * Removes a list of customers from the promotion
     * 
     * @param customers
     * @param promotionId
     * @throws TorqueException
     */
    public void removeCustomersFromPromotion(AdminCustomer[] customers, int promotionId) 
                throws TorqueException;

    /**
     * Removes a list of manufacturers from the promotion
     * 
     * @param manufacturers
     * @param promotionId
     * @throws TorqueException
     */
    public void removeManufacturersFromPromotion(AdminManufacturer[] manufacturers, int promotionId) 
                throws TorqueException;
    
    /** 
     * Removes a list of expression sets from the promotion
     * 
     * @param expressionSets
     * @param promotionId
     * @throws TorqueException
     * @throws KKAdminException
     */
    public void removeExpressionsFromPromotion(AdminExpression[] expressionSets, int promotionId) 
       throws TorqueException, KKAdminException;
    
    /**
     * Removes a list of categories from the promotion
     * 
     * @param categories
     * @param promotionId
     * @throws TorqueException
     */
    public void removeCategoriesFromPromotion(AdminCategory[] categories, int promotionId) 
                throws TorqueException;
    
    /**
     * Removes a list of customer groups from the promotion
     * 
     * @param customerGroupIds
     * @param promotionId
     * @throws TorqueException 
     */
    public void removeCustomerGroupsFromPromotion(int[] customerGroupIds, int promotionId) 
                throws TorqueException;

    /**
     * Removes a list of products from the promotion
     * 
     * @param products
     * @param promotionId
     * @throws TorqueException
     */
    public void removeProductsFromPromotion(AdminProduct[] products, int promotionId) 
                throws TorqueException;

    /**
     * Removes multiple coupons from an AdminPromotion.
     * 
     * @param coupons    the coupons which will have this promotion removed from
     *                    them.
     * @param promotionId The promotion to be removed
     * @throws TorqueException
     */
    public void removeCouponsFromPromotion(AdminCoupon[] coupons, int promotionId) 
                throws TorqueException;

    /**
     * Removes a list of promotions from the coupon
     * 
     * @param promotions
     * @param couponId
     * @throws TorqueException
     */
    public void removePromotionsFromCoupon(AdminPromotion[] promotions, int couponId) 
                throws TorqueException;

    /**
     * Adds a list of coupons to the promotion
     * 
     * @param coupons pass an array of coupons to be associated with this promotion
     * @param promotionId The promotion to be added
     * @throws TorqueException
     */
    public void addCouponsToPromotion(AdminCoupon[] coupons, int promotionId) 
                throws TorqueException;

    /**
     * Adds multiple promotions to a coupon
     * 
     * @param promotions a list of promotions to be applied to the coupon
     * @param couponId ID of the coupon to have the promotions added to it
     * @throws TorqueException
     */
    public void addPromotionsToCoupon(AdminPromotion[] promotions, int couponId) 
                throws TorqueException;

    /**
     * Gets the total number of promotions that match the search criteria.
     * 
     * @param promotionSearch
     * 
     * @return Returns the total number of matching rows in the promotions table.
     * @throws Exception
     */
    public int getPromotionsCount(AdminPromotionSearch promotionSearch) 
        throws Exception;

    /**
     * Gets the total number of coupons that match the search criteria.
     * 
     * @param couponSearch
     * @return Returns the total number of matching rows in the coupons table.
     * @throws TorqueException
     * @throws DataSetException
     */
    public int getCouponsCount(AdminCouponSearch couponSearch)
        throws TorqueException, DataSetException;

    /**
     * Sets up configuration values
     * 
     * @throws Exception
     */
    public void refreshConfigs() throws Exception;

    /**
     * Finds the gift certificate promotion for a given order product.
     * 
     * @param orderProduct
     * @return Returns the id of a promotion related to the provided {@link AdminOrderProduct}
     * @throws KKAdminException
     * @throws TorqueException
     * @throws DataSetException
     */
    public int getPromotionIdForGiftCertificate(AdminOrderProduct orderProduct)
            throws KKAdminException, TorqueException, DataSetException;

    /**
     * Removes a list of giftCerficates from the promotion
     * 
     * @param giftCertificates
     * @param promotionId
     * @throws TorqueException
     */
    public void removeGiftCertificatesFromPromotion(AdminProduct[] giftCertificates, int promotionId) 
    throws TorqueException;

    /**
     * Adds a list of giftCertificates to the promotion
     * 
     * @param giftCertificates
     * @param promotionId
     * @throws TorqueException
     * @throws KKAdminException
     */
    public void addGiftCertificatesToPromotion(AdminProduct[] giftCertificates, int promotionId) 
    throws  TorqueException, KKAdminException;

    /**
     * Retrieves the store time
     *
     * @return    Returns the store time
     * @throws Exception
     */
    public Calendar getStoreTime() 
                throws Exception;

}
