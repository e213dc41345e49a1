package com.norronix.blif;

import com.norronix.app.AdminDataDescriptor;
import com.norronix.app.AdminReview;
import com.norronix.app.AdminReviewSearch;
import com.norronix.app.AdminReviews;
import com.norronix.app.KKAdminException;
import com.workingdogs.village.DataSetException;

import java.sql.Connection;

import org.apache.torque.TorqueException;

/**
 * This interface defines the methods that must be implemented in order to provide
 * the service of managing reviews.
 */
public interface AdminReviewMgrIf
{
    /**
     * Gets a list of all reviews
     * 
     * @param dataDesc
     * @return Returns a list of reviews.
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     */
    public AdminReviews getAllReviews(AdminDataDescriptor dataDesc) 
    throws TorqueException, DataSetException, KKAdminException;
    
    /**
     * Get a set of product reviews for a specified product.
     * 
     * @param dataDesc DataDescriptor for selecting the required reviews
     * @param productId Product to be fetched for reviews
     * @return Returns the reviews
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     */
    public AdminReviews getReviewsPerProduct(AdminDataDescriptor dataDesc, int productId) 
    throws TorqueException, DataSetException, KKAdminException;

    /**
     * Fetches reviews given a search object
     * @param dataDesc DataDescriptor for selecting the required reviews
     * @param reviewSearch 
     *        The search object used to specify what to search for
     * 
     * @return Returns the reviews
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException 
     */
    public AdminReviews getReviews(AdminDataDescriptor dataDesc, AdminReviewSearch reviewSearch)
        throws TorqueException, DataSetException, KKAdminException;

    /**
     * Get details of a specific review.
     * 
     * @param reviewId Review to be fetched
     * 
     * @return Returns a review
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     */
    public AdminReview getReview(int reviewId) 
    throws TorqueException, DataSetException, KKAdminException;
    
    /**
     * Delete a product review.
     * 
     * @param reviewId The review Id
     * @throws Exception
     */
    public void deleteReview(int reviewId) throws Exception;
    
    /**
     * Delete a vendor review.
     * 
     * @param reviewId The review Id
     * @throws Exception
     */
    public void deleteVendorReview(int reviewId) throws Exception;
    
    /**
     * Delete all reviews associated with a given product
     * 
     * @param productId
     * @param conn
     * @throws Exception
     */
    public void deleteReviewsPerProduct(int productId, Connection conn) 
    throws Exception;

    /**
     * Delete all reviews associated with a given array of product Ids
     * @param productIds
     * @param conn
     * @throws Exception
     */
    public void deleteReviewsPerProducts(int[] productIds, Connection conn) 
    throws Exception;

    /**
     * Update a product review
     * @param review Review object to be updated
     * 
     * @throws Exception
     */
    public void editReview(AdminReview review) 
    throws Exception;

    /**
     * Inserts a review into the database
     * 
     * @param review Review object to be inserted
     * @return Returns the id of the review
     * @throws Exception 
     */
    public int insertReview(AdminReview review) 
    throws Exception;

    /**
     * Delete all vendor reviews associated with a particular vendor
     * 
     * @param vendorId
     * @param conn
     * @throws Exception
     */
    public void deleteReviewsPerVendor(int vendorId, Connection conn) 
    throws Exception;

    /**
     * Fetches the vendor reviews for one vendor
     * 
     * @param dataDesc
     * @param vendorId
     * @return Returns the vendor reviews
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     */
    public AdminReviews getReviewsPerVendor(AdminDataDescriptor dataDesc, int vendorId) 
    throws TorqueException, DataSetException, KKAdminException;

    /**
     * Fetches vendor reviews given a search object
     * @param dataDesc DataDescriptor for selecting the required reviews
     * @param reviewSearch 
     *        The search object used to specify what to search for
     * 
     * @return Returns the vendor reviews
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException 
     */
    public AdminReviews getVendorReviews(AdminDataDescriptor dataDesc, AdminReviewSearch reviewSearch) 
    throws TorqueException, DataSetException, KKAdminException;

    /**
     * Gets a vendor review object identified by its vendor review id
     * 
     * @param vendorReviewId
     * @return Returns a vendor review object
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     */
    public AdminReview getVendorReview(int vendorReviewId) 
    throws TorqueException, DataSetException, KKAdminException;

    /**
     * Delete all reviews associated with a particular customer
     * 
     * @param customerId
     * @throws Exception
     */
    public void deleteReviewsPerCustomer(int customerId) 
    throws Exception;

    /**
     * Delete all vendor reviews associated with a particular customer
     * 
     * @param customerId
     * @throws Exception
     */
    public void deleteVendorReviewsPerCustomer(int customerId) 
    throws Exception;

}
