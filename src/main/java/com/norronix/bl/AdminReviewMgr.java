/*
 * Reads, inserts, edits and deletes product reviews and their per-language text for an admin
 * engine, using Torque criteria on the reviews table joined to the review-description and language
 * tables. Read queries go through getCriteria, then setCriteriaWithStandardAttributes, then
 * manageDataDescriptor. getReviews then reuses the same criteria in getCount to report the unpaged
 * total. Each write changes the reviews row and its description rows inside one transaction. After
 * commit it refreshes the review summary kept by the product or customer manager and may record an
 * event. The public vendor-only methods always throw KKAdminException, though insertReview and
 * editReview still accept a review that carries a vendor id.
 */
package com.norronix.bl;

import com.konakart.db.KKBasePeer;
import com.konakart.db.KKCriteria;
import com.konakart.db.KKSearch;
import com.konakart.db.KKTorque;
import com.konakart.om.BaseLanguagesPeer;
import com.konakart.om.BaseProductToStoresPeer;
import com.konakart.om.BaseReviewsDescriptionPeer;
import com.konakart.om.BaseReviewsPeer;
import com.konakart.util.Utils;
import com.norronix.app.AdminCustomer;
import com.norronix.app.AdminDataDescriptor;
import com.norronix.app.AdminReview;
import com.norronix.app.AdminReviewSearch;
import com.norronix.app.AdminReviews;
import com.norronix.app.KKAdminException;
import com.norronix.appif.KKAdminIf;
import com.norronix.blif.AdminReviewMgrIf;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.math.BigDecimal;
import java.sql.Connection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.torque.TorqueException;
import org.apache.torque.om.NumberKey;
import org.apache.torque.util.Criteria;
import org.apache.torque.util.Transaction;

/**
 * The two int constants choose between product reviews and vendor reviews. The two- and
 * three-argument methods pass that value to getCriteria and, for full reads, to
 * setCriteriaWithStandardAttributes, which throws for any other value.
 */
public class AdminReviewMgr extends AdminBaseMgr implements AdminReviewMgrIf {

    /**
     * Review for a product 
     */
    public static final int PRODUCT_REVIEW = 1;

    /**
     * Review for a vendor
     */
    public static final int VENDOR_REVIEW = 2;

    /**
     * @param eng API Engine
     * @throws Exception
     */
    public AdminReviewMgr(KKAdminIf eng) throws Exception {
        // The constructor only hands the engine to the base class through init. Helpers used
        // below, such as getAdminProdMgr, getStoreId and getMode, are inherited from that base
        // class.
        init(eng);
    }

    /*
     * (non-Javadoc)
     * @see com.norronix.blif.AdminReviewMgrIf#getAllReviews(com.norronix.app.AdminDataDescriptor)
     */
    @Override
    public AdminReviews getAllReviews(AdminDataDescriptor dataDesc) throws TorqueException, 
            DataSetException, KKAdminException
    {
        // getReviews treats -1 as "no filter", so this product id leaves the product column
        // unconstrained and returns every product review, still paged by dataDesc.
        return getReviewsPerProduct(dataDesc, -1);
    }

    /*
     * (non-Javadoc)
     * @see com.norronix.blif.AdminReviewMgrIf#getReviewsPerProduct(com.norronix.app.AdminDataDescriptor, int)
     */
    @Override
    public AdminReviews getReviewsPerProduct(AdminDataDescriptor dataDesc, int productId) throws TorqueException, 
            DataSetException, KKAdminException
    {
        // Only the product id is set on a fresh search object. getReviews adds a filter only for
        // search fields whose value is not -1.
        AdminReviewSearch revSearch = new AdminReviewSearch();
        revSearch.setProductId(productId);

        return getReviews(dataDesc, revSearch);
    }

    /*
     * (non-Javadoc)
     * @see com.norronix.blif.AdminReviewMgrIf#getReviews(com.norronix.app.AdminDataDescriptor, com.norronix.app.AdminReviewSearch)
     */
    @Override
    public AdminReviews getReviews(AdminDataDescriptor dataDesc, AdminReviewSearch revSearch) 
            throws TorqueException, DataSetException, KKAdminException
    {
        // Public reads are fixed to PRODUCT_REVIEW, so rows whose products_id is not above zero
        // never appear: setCriteriaWithStandardAttributes adds products_id > 0.
        return getReviews(dataDesc, revSearch, PRODUCT_REVIEW);
    }

    /*
     * (non-Javadoc)
     * @see com.norronix.blif.AdminReviewMgrIf#getVendorReview(int)
     */
    @Override
    public AdminReview getVendorReview(int reviewId) throws TorqueException, DataSetException, KKAdminException {
        // Always throws KKAdminException; no review is ever returned from this method.
        throw new KKAdminException("This API call is only available in the Business or Enterprise Editions");
    }

    /*
     * (non-Javadoc)
     * @see com.norronix.blif.AdminReviewMgrIf#getReviewsPerVendor(com.norronix.app.AdminDataDescriptor, int)
     */
    @Override
    public AdminReviews getReviewsPerVendor(AdminDataDescriptor dataDesc, int vendorId) throws TorqueException, DataSetException, KKAdminException {
        // Always throws KKAdminException, whatever the arguments.
        throw new KKAdminException("This API call is only available in the Business or Enterprise Editions");
    }

    /*
     * (non-Javadoc)
     * @see com.norronix.blif.AdminReviewMgrIf#getVendorReviews(com.norronix.app.AdminDataDescriptor, com.norronix.app.AdminReviewSearch)
     */
    @Override
    public AdminReviews getVendorReviews(AdminDataDescriptor dataDesc, AdminReviewSearch revSearch) throws TorqueException, DataSetException,
            KKAdminException {
        // Always throws KKAdminException, whatever the arguments.
        throw new KKAdminException("This API call is only available in the Business or Enterprise Editions");
    }

    /**
     * Gets the reviews matching the search criteria
     * 
     * @param revType
     * @param dataDesc
     * @param revSearch
     * @return Array of reviews
     * @throws Exception
     */
    protected AdminReviews getReviews(AdminDataDescriptor dataDesc, AdminReviewSearch revSearch, int revType)
            throws TorqueException, DataSetException, KKAdminException
    {
        // dataDesc must not be null here, because its offset is copied into the result at the end
        // of the method.
        checkRequired(dataDesc, "DataDescriptor", "dataDesc");

        // One criteria object serves both the page query and, afterwards, the count in getCount,
        // so every filter added below also limits the reported total.
        KKCriteria c = getCriteria(revType);

        setCriteriaWithStandardAttributes(c, revType);

        // Add constraints from search
        if (revSearch != null) {
            // A review id takes precedence: when it is set, the status, customer, vendor, product
            // and rating filters are ignored. Each of those filters is skipped when its value is
            // -1. For example, customerId 7 with everything else -1 adds only customers_id = 7.
            if (revSearch.getId() != -1){
                c.add(BaseReviewsPeer.REVIEWS_ID, Integer.valueOf(revSearch.getId()));
            } else {
                if (revSearch.getStatus() != -1){
                    c.add(BaseReviewsPeer.STATE, Integer.valueOf(revSearch.getStatus()));
                }
                if (revSearch.getCustomerId() != -1){
                    c.add(BaseReviewsPeer.CUSTOMERS_ID, Integer.valueOf(revSearch.getCustomerId()));
                }
                if (revSearch.getVendorId() != -1){
                    c.add(BaseReviewsPeer.VENDOR_ID, Integer.valueOf(revSearch.getVendorId()));
                }
                if (revSearch.getProductId() != -1){
                    c.add(BaseReviewsPeer.PRODUCTS_ID, Integer.valueOf(revSearch.getProductId()));
                }
                if (revSearch.getRating() != -1){
                    c.add(BaseReviewsPeer.REVIEWS_RATING, Integer.valueOf(revSearch.getRating()));
                }
            }
        }

        // Join with reviews description table
        c.addJoin(BaseReviewsPeer.REVIEWS_ID, BaseReviewsDescriptionPeer.REVIEWS_ID);
        // Text and language id come from the description table, and the language name comes from
        // the languages table. A review therefore appears once in the result for each description
        // row it has.
        c.addSelectColumn(BaseReviewsDescriptionPeer.REVIEWS_TEXT);
        c.addSelectColumn(BaseReviewsDescriptionPeer.LANGUAGES_ID);
        
        // Join with languages table
        c.addJoin(BaseReviewsDescriptionPeer.LANGUAGES_ID, BaseLanguagesPeer.LANGUAGES_ID);
        c.addSelectColumn(BaseLanguagesPeer.NAME);

        // Paging, ordering and custom-field filters are layered on top of the search constraints.
        // The limit and offset set here are undone later by getCount.
        manageDataDescriptor(dataDesc, c);

        List<Record> rows = KKBasePeer.doSelect(c);

        // The array is sized to the returned page only. rating accumulates an int sum of the
        // ratings for the average below.
        AdminReview retList[] = new AdminReview[rows.size()];
        int i = 0;
        int rating = 0;
        Iterator<Record> iter = rows.iterator();
        while (iter.hasNext()){
            Record row = iter.next();
            AdminReview rev = new AdminReview(row, c);
            retList[i++] = rev;
            rating += rev.getRating();
        }
        
        BigDecimal ratingSum = new BigDecimal(rating);
        BigDecimal numSamples = new BigDecimal(rows.size());
        
        // This block of code sets the reviews to have the average rating of all the returned reviews
        if (numSamples.intValue() != 0){
            // Scale 1 with ROUND_UP rounds away from zero at the first decimal. Ratings 4, 4 and 5
            // give 13 / 3 = 4.33..., stored as 4.4; ratings 5 and 5 give 5.0. The average covers
            // only this page, not every match. An empty page skips the division entirely, so no
            // average is set.
            BigDecimal averageRating = ratingSum.divide(numSamples, 1, BigDecimal.ROUND_UP);
            for (int j = 0; j < retList.length; j++) {
                AdminReview rev = retList[j];
                rev.setAverageRating(averageRating);
            }
        }

        AdminReviews ret = new AdminReviews();
        ret.setReviewArray(retList);
        // getCount strips the selected columns, ordering, limit and offset from c, so it must run
        // after doSelect. The total counts matching rows across all pages, while the array holds
        // only the current page.
        ret.setTotalNumReviews(getCount(c));
        ret.setOffset(dataDesc.getOffset());

        return ret;
    }

    /*
     * (non-Javadoc)
     * @see com.norronix.blif.AdminReviewMgrIf#getReview(int)
     */
    @Override
    public AdminReview getReview(int reviewId) throws TorqueException, DataSetException, KKAdminException {
        // Fixed to PRODUCT_REVIEW, so a review whose products_id is not above zero is not found
        // and null is returned.
        return getReview(reviewId, PRODUCT_REVIEW);
    }

    /**
     * Gets the AdminReview object for a review identified by reviewId
     * 
     * @param reviewId
     * @param revType
     * @return AdminReview object
     * @throws Exception
     */
    public AdminReview getReview(int reviewId, int revType) throws TorqueException, DataSetException, KKAdminException {
        // Uses the same columns, joins and type filter as getReviews, but with no paging or
        // ordering. Only the first row is used, so when a review has text in several languages,
        // which one is returned depends on the order the database yields.
        KKCriteria c = getCriteria(revType);

        setCriteriaWithStandardAttributes(c, revType);
        
        c.add(BaseReviewsPeer.REVIEWS_ID, Integer.valueOf(reviewId));

        // Join with reviews description table
        c.addJoin(BaseReviewsPeer.REVIEWS_ID, BaseReviewsDescriptionPeer.REVIEWS_ID);
        c.addSelectColumn(BaseReviewsDescriptionPeer.REVIEWS_TEXT);
        c.addSelectColumn(BaseReviewsDescriptionPeer.LANGUAGES_ID);
        
        // Join with languages table
        c.addJoin(BaseReviewsDescriptionPeer.LANGUAGES_ID, BaseLanguagesPeer.LANGUAGES_ID);
        c.addSelectColumn(BaseLanguagesPeer.NAME);

        List<Record> rows = KKBasePeer.doSelect(c);

        if (rows.isEmpty() == false){
            Record rec = rows.get(0);
            AdminReview r = new AdminReview(rec, c);
            return r;
        }
        // Null signals no match; editReview relies on this to refuse edits of missing reviews.
        return null;
    }

    /**
     * Similar to getReview(int reviewId, int revType) method, but does not return all of the details
     * 
     * @param reviewId
     * @param revType
     * @return AdminReview object
     * @throws Exception
     */
    protected AdminReview getLightReview(int reviewId, int revType) throws TorqueException, 
            DataSetException, KKAdminException
    { 
        // Only products_id and vendor_id are selected, and the standard attributes are skipped. No
        // products_id > 0 or vendor_id > 0 filter and no store join apply here, and an unknown
        // revType is not rejected.
        KKCriteria c = getCriteria(revType);

        c.addSelectColumn(BaseReviewsPeer.PRODUCTS_ID);
        c.addSelectColumn(BaseReviewsPeer.VENDOR_ID); 
        c.add(BaseReviewsPeer.REVIEWS_ID, Integer.valueOf(reviewId));

        List<Record> rows = KKBasePeer.doSelect(c);

        if (rows.isEmpty() == false){
            Record rec = rows.get(0);
            AdminReview r = new AdminReview(rec, c);
            return r;
        }
        // Returning an empty AdminReview instead of null lets deleteReview read the product and
        // vendor ids without a null check when no row matched.
        return new AdminReview();
    }

    /**
     * Deletes the review identified by reviewId
     * 
     * @param reviewId
     * @throws Exception
     */
    @Override
    public void deleteReview(int reviewId) throws Exception {
        // Public deletes are fixed to PRODUCT_REVIEW, which affects only the sharing mode chosen
        // by getCriteria.
        deleteReview(reviewId, PRODUCT_REVIEW);
    }

    /**
     * Deletes the review identified by reviewId
     * 
     * @param reviewId
     * @param revType
     * @throws Exception
     */
    public void deleteReview(int reviewId, int revType) throws Exception {
        Connection con = null;
        
        // The light review is read before the transaction, because once the rows are gone nothing
        // else tells which product and vendor summaries need refreshing.
        AdminReview rev = getLightReview(reviewId, revType);
        
        try { 
            KKCriteria deleteC = getCriteria(revType);
            // Both deletes share one connection, so either the reviews row and its description
            // rows all go, or, on failure, none do.
            con = KKTorque.beginTransaction(deleteC.getDbName());
                        
            deleteC.add(BaseReviewsPeer.REVIEWS_ID, Integer.valueOf(reviewId));
            KKBasePeer.doDelete(deleteC, BaseReviewsPeer.TABLE_NAME, con);
     
            // clear() empties the criteria so the reviews-table condition does not carry over. The
            // second delete then removes every description row for the review, in all languages.
            deleteC.clear();
            deleteC.add(BaseReviewsDescriptionPeer.REVIEWS_ID, Integer.valueOf(reviewId));
            
            KKBasePeer.doDelete(deleteC, BaseReviewsDescriptionPeer.TABLE_NAME, con);
            
            Transaction.commit(con);
            
        } catch (Exception e) {
            // The rollback is followed by a rethrow, so the summary refresh and event below are
            // skipped whenever the delete fails.
            Transaction.safeRollback(con);
            throw e;
        }
              
        // The summary refresh happens only after commit, so the product manager works on data
        // where the review is already gone. A product id of 0 or less skips it.
        if (rev.getProductId() > 0){
            getAdminProdMgr().updateProductReviewInfo(rev.getProductId());          
     
            //Add an event if Business or Enterprise Edition.
            if (isBusinessOrEnterprise() && getAdminConfigMgr().getConfigurationValueAsBool("CREATE_PRODUCT_REVIEW_EVENTS", true)){
                // Besides isBusinessOrEnterprise(), this also requires the
                // CREATE_PRODUCT_REVIEW_EVENTS configuration value to be true; true is passed as
                // the second argument of the lookup.
                insertKKEvent(3, 4, rev.getProductId());           
            }       
        }
        
        if (rev.getVendorId() > 0){
            // The vendor summary is refreshed independently of the product one, so a review
            // carrying both ids refreshes both.
            getAdminCustMgr().updateVendorReviewInfo(rev.getVendorId());
        }
    }

    /*
     * (non-Javadoc)
     * @see com.norronix.blif.AdminReviewMgrIf#deleteReviewsPerCustomer(int)
     */
    @Override
    public void deleteReviewsPerCustomer(int customerId) throws Exception {
        // Removes only product reviews; this customer's vendor reviews are left untouched, since
        // deleteVendorReviewsPerCustomer always throws.
        deleteReviewsPerCustomer(customerId, PRODUCT_REVIEW);
    }

    /*
     * (non-Javadoc)
     * @see com.norronix.blif.AdminReviewMgrIf#deleteVendorReviewsPerCustomer(int)
     */
    @Override
    public void deleteVendorReviewsPerCustomer(int customerId) throws Exception {
        throw new KKAdminException("This API call is only available in the Business or Enterprise Editions");
    }

    /**
     * Deletes all reviews for a particular customer
     * 
     * @param customerId
     * @param revType
     * @throws Exception
     */
    protected void deleteReviewsPerCustomer(int customerId, int revType) throws Exception {
        AdminReviewSearch revSearch = new AdminReviewSearch();
        revSearch.setCustomerId(customerId);
        
        // Reviews are fetched and deleted in batches of 200 with the offset held at 0. Each batch
        // deletes the rows it read, so the next query at offset 0 returns the next ones. With 450
        // reviews the loop reads 200, 200, then 50 and stops. With exactly 400, the third query
        // comes back empty and ends the loop.
        int limit = 200;
        AdminDataDescriptor dd = new AdminDataDescriptor();
        dd.setOffset(0);
        dd.setLimit(limit);
        
        boolean loop = true;
        while (loop){           
            AdminReviews revs = getReviews(dd, revSearch, revType);
            
            if (revs != null && revs.getReviewArray() != null && revs.getReviewArray().length > 0){              
                for (int i = 0; i < revs.getReviewArray().length; i++) {
                    AdminReview rev = revs.getReviewArray()[i];
                    // Each review goes through deleteReview, so each gets its own transaction,
                    // summary refresh and possible event. A failure stops the loop with earlier
                    // deletions already committed.
                    deleteReview(rev.getId(), revType);
                }
            }
            
            // A page shorter than the limit means nothing is left to fetch; a full page forces
            // another round even if it turns out to be the last.
            if (revs == null || revs.getReviewArray() == null || revs.getReviewArray().length < limit){
                loop = false;
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see com.norronix.blif.AdminReviewMgrIf#deleteReviewsPerProduct(int, java.sql.Connection)
     */
    @Override
    public void deleteReviewsPerProduct(int productId, Connection connection) throws Exception {
        // Wraps the single id in a one-element array so the same SQL path serves one product or
        // many.
        int prodIds[] = new int[1];
        prodIds[0] = productId;
        deleteReviewsPerProducts(prodIds, connection);
    }

    /*
     * (non-Javadoc)
     * @see com.norronix.blif.AdminReviewMgrIf#deleteReviewsPerProducts(int[], java.sql.Connection)
     */
    @Override
    public void deleteReviewsPerProducts(int[] productIds, Connection connection) throws Exception {
        
        // With a caller-supplied connection, this method neither commits nor rolls back; the
        // caller owns that transaction. Only when connection is null does it open its own
        // transaction and end it here.
        Connection con = connection;
        boolean startedTransaction = false;
        if (con == null) {
            KKCriteria deleteC = getCriteria(PRODUCT_REVIEW);
            con = KKTorque.beginTransaction(deleteC.getDbName());
            startedTransaction = true;            
        }
        
        // Create a list of product Ids
        String productIdsList = "";
        // Builds the comma-separated list for the SQL IN clause: ids 12 and 15 become "12,15".
        for (int p = 0; p < productIds.length; p++) {
            if (p  > 0){
                productIdsList += ",";
            }
            productIdsList += productIds[p];         
        }

        try {                   
            // Descriptions are deleted first because their statement finds review ids through a
            // subquery on the reviews table. If the reviews were deleted first, that subquery
            // would match nothing and the description rows would remain.
            String delReviewDescs = null;
            // When getMode() returns 2, both statements also require store_id to equal
            // getStoreId(), so only this store's reviews of the listed products are removed.
            if (getMode() == 2) {
                String storeId = getStoreId();
                delReviewDescs = "delete from reviews_description"
                                  + " where reviews_id in (select"
                                  + " reviews_id from reviews"
                                  + " where products_id in (" + productIdsList
                                  + ") AND " + "store_id" + "='" + storeId + "')";
            } else {
                delReviewDescs = "delete from reviews_description"
                                          + " where reviews_id in (select"
                                          + " reviews_id from reviews"
                                          + " where products_id in (" + productIdsList
                                          + "))";
            }
            
            String delReviews = "delete from reviews where"
                                 + " products_id in (" + productIdsList
                                 + ")";
            
            if (getMode() == 2) {
                String storeId = getStoreId();
                delReviews = delReviews + " AND " + "store_id" + "='" + storeId + "'";
            }
            
            // Delete review descriptions
            KKBasePeer.executeStatement(delReviewDescs, con);
            
            // Delete reviews
            KKBasePeer.executeStatement(delReviews, con);
            
            // With a caller-supplied connection, the two statements stay uncommitted until the
            // caller commits.
            if (startedTransaction){
                Transaction.commit(con);
            }
 
        } catch (Exception e) {
            // On failure, a rollback happens only for a transaction this method opened; the
            // exception is rethrown in every case.
            if (startedTransaction){
                Transaction.safeRollback(con);
            }
            throw e;
        }
        
        // Product summaries are refreshed only when this method opened and committed its own
        // transaction. With a caller connection that step is skipped, but the event check still
        // runs for each product id.
        for (int p = 0; p < productIds.length; p++) {
            if (startedTransaction){
                getAdminProdMgr().updateProductReviewInfo(productIds[p]);          
            }
            
            //Add an event if Business or Enterprise Edition.
            if (isBusinessOrEnterprise() && getAdminConfigMgr().getConfigurationValueAsBool("CREATE_PRODUCT_REVIEW_EVENTS", true)){
                // The event is written only when isBusinessOrEnterprise() holds and
                // CREATE_PRODUCT_REVIEW_EVENTS is true.
                insertKKEvent(3, 4, productIds[p]);           
            } 
        }      
    }

    /*
     * (non-Javadoc)
     * @see com.norronix.blif.AdminReviewMgrIf#deleteReviewsPerVendor(int, java.sql.Connection)
     */
    @Override
    public void deleteReviewsPerVendor(int vendorId, Connection connection) throws Exception {
        // Always throws KKAdminException; the passed connection is not touched.
        throw new KKAdminException("This API call is only available in the Business or Enterprise Editions");
    }

    /*
     * (non-Javadoc)
     * @see com.norronix.blif.AdminReviewMgrIf#deleteVendorReview(int)
     */
    @Override
    public void deleteVendorReview(int reviewId) throws Exception {
        // Always throws KKAdminException, whatever the review id.
        throw new KKAdminException("This API call is only available in the Business or Enterprise Editions");
    }

    /*
     * (non-Javadoc)
     * @see com.norronix.blif.AdminReviewMgrIf#editReview(com.norronix.app.AdminReview)
     */
    @Override
    public void editReview(AdminReview review) throws Exception {
        Connection con = null;
        // Validation runs first, so a missing text, unknown language, product or customer, or an
        // out-of-range rating fails before the database is touched.
        validateReview(review);

        int revType;
        // A vendor id above zero makes this a vendor review, otherwise a product review. The
        // choice decides the type filter in getReview and the sharing flag in getCriteria.
        if (review.getVendorId() > 0){
            revType = VENDOR_REVIEW;
        } else {
            revType = PRODUCT_REVIEW;
        }
        
        // Check that the review that is being edited exists
        AdminReview currentReview = getReview(review.getId(), revType);
        
        // getReview applies the type filter, so a review stored under the other type also counts
        // as missing here.
        if (currentReview == null){
            throw new KKAdminException("The review with id = " + review.getId() + " does not exist in the database and so cannot be edited.");
        }
        
        // Default state to something that will result in no updating of product/vendor review information
        int state = -1;
        
        try { 
            KKCriteria updateC = getCriteria(revType);
            KKCriteria selectC = getCriteria(revType);
            
            Record record;
            con = KKTorque.beginTransaction(updateC.getDbName());

            // The current status is read on the transaction's connection. getValue(1) is the first
            // selected column, which here is STATE.
            selectC.addSelectColumn(BaseReviewsPeer.STATE);
            selectC.add(BaseReviewsPeer.REVIEWS_ID, Integer.valueOf(review.getId()));    
            
            List<Record> rows = KKBasePeer.doSelect(selectC, con);
            
            // If the row is gone since getReview, the empty transaction is committed and the
            // method returns silently, with no update and no summary refresh.
            if (rows != null && rows.size() == 1){
                record = rows.get(0);        
                state = record.getValue(1).asInt();
            } else {
                Transaction.commit(con);
                return;
            }       

            // selectC is reused as the WHERE criteria for the update, so its select column is
            // cleared first.
            selectC.clear();
            
            // Every listed column is overwritten from the passed review, including product id,
            // vendor id and times read, so the caller must supply a fully populated object.
            // LAST_MODIFIED is stamped now and DATE_ADDED is left as stored.
            updateC.addForInsert(BaseReviewsPeer.CUSTOMERS_NAME,    review.getCustomerName());
            updateC.addForInsert(BaseReviewsPeer.CUSTOMERS_ID,      review.getCustomerId());
            updateC.addForInsert(BaseReviewsPeer.LAST_MODIFIED,     new Date());
            updateC.addForInsert(BaseReviewsPeer.REVIEWS_RATING,    review.getRating());
            updateC.addForInsert(BaseReviewsPeer.REVIEWS_READ,      review.getTimesRead());
            updateC.addForInsert(BaseReviewsPeer.PRODUCTS_ID,       review.getProductId());
            updateC.addForInsert(BaseReviewsPeer.VENDOR_ID,         review.getVendorId());
            updateC.addForInsert(BaseReviewsPeer.STATE,             review.getStatus());
            updateC.addForInsert(BaseReviewsPeer.CUSTOM1,           review.getCustom1());
            updateC.addForInsert(BaseReviewsPeer.CUSTOM2,           review.getCustom2());
            updateC.addForInsert(BaseReviewsPeer.CUSTOM3,           review.getCustom3());
            
            selectC.add(BaseReviewsPeer.REVIEWS_ID, Integer.valueOf(review.getId()));        
            KKBasePeer.doUpdate(selectC, updateC, con);

            // Both criteria are cleared so no reviews-table column or condition leaks into the
            // description update.
            updateC.clear();
            selectC.clear();

            updateC.addForInsert(BaseReviewsDescriptionPeer.REVIEWS_TEXT,       review.getReviewText());
            // The description row is matched by review id and language id, so only the text for
            // review.getLanguageId() changes.
            selectC.add(BaseReviewsDescriptionPeer.REVIEWS_ID,        Integer.valueOf(review.getId()));
            selectC.add(BaseReviewsDescriptionPeer.LANGUAGES_ID,      Integer.valueOf(review.getLanguageId()));
        
            KKBasePeer.doUpdate(selectC, updateC, con);

            Transaction.commit(con);

        } catch (Exception e) {
            // The rollback is followed by a rethrow, so no summary refresh or event happens after
            // a failed edit.
            Transaction.safeRollback(con);
            throw e;
        }
             
        // Product review info is refreshed when the status or the rating changed, and vendor review
        // info only when the status changed. The product event below is added on every edit.
        if ((state != review.getStatus() || currentReview.getRating() != review.getRating()) && review.getProductId() > 0){ 
            getAdminProdMgr().updateProductReviewInfo(review.getProductId());           
        } 
        
        if (review.getProductId() > 0 && isBusinessOrEnterprise() && getAdminConfigMgr().getConfigurationValueAsBool("CREATE_PRODUCT_REVIEW_EVENTS", true)){
            insertKKEvent(3, 4, review.getProductId());
        }     
        
        if (state != review.getStatus() && review.getVendorId() > 0){
            getAdminCustMgr().updateVendorReviewInfo(review.getVendorId());
        }
    }

    /*
     * (non-Javadoc)
     * @see com.norronix.blif.AdminReviewMgrIf#insertReview(com.norronix.app.AdminReview)
     */
    @Override
    public int insertReview(AdminReview review) throws Exception {
        validateReview(review);
        int revType;
        if (review.getVendorId() > 0){
            revType = VENDOR_REVIEW;
        } else {
            revType = PRODUCT_REVIEW;
        }
        
        // See if there is a customer to attach with review
        AdminCustomer cust = null;
        // A customer id of 0 means no linked customer. Any other id must resolve to a customer,
        // whose names are used below, or the insert is refused.
        if (review.getCustomerId() != 0){
            cust = getAdminCustMgr().getCustomerForId(review.getCustomerId());

            if (cust == null){
                throw new KKAdminException("Customer doesn't exist for id = " + review.getCustomerId());
            }
        }
        
        Connection con = null;

        NumberKey nkey = null;
        try {
            KKCriteria insertC = getCriteria(revType);

            con = KKTorque.beginTransaction(insertC.getDbName());

            // With a linked customer, the stored name is rebuilt from the customer's first and
            // last names using the NAME_FORMAT_TEMPLATE configuration value, replacing any name on
            // the passed review.
            String name = review.getCustomerName();
            if (cust != null){
                String template = getAdminConfigMgr().getConfigurationValue("NAME_FORMAT_TEMPLATE");
                name = Utils.formatName(template, cust.getFirstName(), cust.getLastName());
            }
            
            insertC.addForInsert(BaseReviewsPeer.PRODUCTS_ID,       review.getProductId());
            insertC.addForInsert(BaseReviewsPeer.CUSTOMERS_ID,      review.getCustomerId());
            insertC.addForInsert(BaseReviewsPeer.VENDOR_ID,         review.getVendorId());
            insertC.addForInsert(BaseReviewsPeer.CUSTOMERS_NAME,    name);
            insertC.addForInsert(BaseReviewsPeer.REVIEWS_RATING,    review.getRating());
            // DATE_ADDED is stamped now and REVIEWS_READ starts at 0, whatever the passed review
            // holds.
            insertC.addForInsert(BaseReviewsPeer.DATE_ADDED,        new Date());
            insertC.addForInsert(BaseReviewsPeer.REVIEWS_READ,      0);
            insertC.add(BaseReviewsPeer.STATE, Integer.valueOf(review.getStatus()));
            insertC.addForInsert(BaseReviewsPeer.CUSTOM1,           review.getCustom1());
            insertC.addForInsert(BaseReviewsPeer.CUSTOM2,           review.getCustom2());
            insertC.addForInsert(BaseReviewsPeer.CUSTOM3,           review.getCustom3());

            // The insert returns the generated key of the new reviews row. That key links the
            // description row below and is the method's return value.
            nkey = (NumberKey) KKBasePeer.doInsert(insertC, con);

            // Clearing lets the same criteria build the description row, holding only the new
            // review id, the language and the text.
            insertC.clear();
            insertC.addForInsert(BaseReviewsDescriptionPeer.REVIEWS_ID,         nkey.intValue());
            insertC.addForInsert(BaseReviewsDescriptionPeer.LANGUAGES_ID,       review.getLanguageId());
            insertC.addForInsert(BaseReviewsDescriptionPeer.REVIEWS_TEXT,       review.getReviewText());

            KKBasePeer.doInsert(insertC, con);

            Transaction.commit(con);

        } catch (Exception e) {
            Transaction.safeRollback(con);
            throw e;
        }
        
        // The product summary and event are touched only when the status is 0. A review inserted
        // with any other status leaves the product summary unchanged.
        if ((review.getStatus() == 0) && review.getProductId() > 0){
            getAdminProdMgr().updateProductReviewInfo(review.getProductId());          
     
            //Add an event if Business or Enterprise Edition.
            if (isBusinessOrEnterprise() && getAdminConfigMgr().getConfigurationValueAsBool("CREATE_PRODUCT_REVIEW_EVENTS", true)){
                insertKKEvent(3, 4, review.getProductId());           
            }
        }
        
        // The vendor summary follows the same status-0 rule.
        if ((review.getStatus() == 0) && review.getVendorId() > 0){
            getAdminCustMgr().updateVendorReviewInfo(review.getVendorId());
        }

        return nkey.intValue();
    }

    /**
     * Sets the criteria object based on the contents of the dataDescriptor object
     * 
     * @param dataDesc
     * @param c
     *            Criteria object to be managed
     */
    protected void manageDataDescriptor(AdminDataDescriptor dataDesc, KKCriteria c) {

        // A null descriptor is replaced by a default one so callers may omit it, although
        // getReviews never passes null.
        AdminDataDescriptor dd;
        if (dataDesc == null) {
            dd = new AdminDataDescriptor();
        } else {
            dd = dataDesc;
        }

        // Each custom field is turned, with its rule, into a search string and comparison through
        // KKCriteria.getSearch. A null field adds no condition.
        if (dd.getCustom1() != null){
            KKSearch kkSearch = KKCriteria.getSearch(dd.getCustom1(), dd.getCustom1Rule());            
            Criteria.Criterion custom1Crit = c.getNewCriterion(BaseReviewsPeer.CUSTOM1, kkSearch.getSearchString(), kkSearch.getSearchCriteria());
            c.add(custom1Crit);
        }
        
        if (dd.getCustom2() != null){
            KKSearch kkSearch = KKCriteria.getSearch(dd.getCustom2(), dd.getCustom2Rule());            
            Criteria.Criterion custom2Crit = c.getNewCriterion(BaseReviewsPeer.CUSTOM2, kkSearch.getSearchString(), kkSearch.getSearchCriteria());
            c.add(custom2Crit);
        }
        
        if (dd.getCustom3() != null){
            KKSearch kkSearch = KKCriteria.getSearch(dd.getCustom3(), dd.getCustom3Rule());            
            Criteria.Criterion custom3Crit = c.getNewCriterion(BaseReviewsPeer.CUSTOM3, kkSearch.getSearchString(), kkSearch.getSearchCriteria());
            c.add(custom3Crit);
        }

        // A recognised ORDER_BY_ value picks one column and direction. Names without a direction
        // suffix sort descending, and ORDER_BY_TIMES_READ exists only descending. An unknown
        // string, like a null one, falls back to descending review id.
        if (dd.getOrderBy() != null) {
            if (dd.getOrderBy().equals("ORDER_BY_DATE_ADDED") || 
                dd.getOrderBy().equals("ORDER_BY_DATE_ADDED_DESCENDING")) {
                c.addDescendingOrderByColumn(BaseReviewsPeer.DATE_ADDED);
            } else if (dd.getOrderBy().equals("ORDER_BY_DATE_ADDED_ASCENDING")) {
                c.addAscendingOrderByColumn(BaseReviewsPeer.DATE_ADDED);
            } else if (dd.getOrderBy().equals("ORDER_BY_LAST_MODIFIED") ||
                    dd.getOrderBy().equals("ORDER_BY_LAST_MODIFIED_DESCENDING")) {
                c.addDescendingOrderByColumn(BaseReviewsPeer.LAST_MODIFIED);
            } else if (dd.getOrderBy().equals("ORDER_BY_LAST_MODIFIED_ASCENDING")) {
                c.addAscendingOrderByColumn(BaseReviewsPeer.LAST_MODIFIED);
            } else if (dd.getOrderBy().equals("ORDER_BY_TIMES_READ")) {
                c.addDescendingOrderByColumn(BaseReviewsPeer.REVIEWS_READ);
            } else if (dd.getOrderBy().equals("ORDER_BY_RATING") ||
                    dd.getOrderBy().equals("ORDER_BY_RATING_DESCENDING")) {
                c.addDescendingOrderByColumn(BaseReviewsPeer.REVIEWS_RATING);
            } else if (dd.getOrderBy().equals("ORDER_BY_RATING_ASCENDING")) {
                c.addAscendingOrderByColumn(BaseReviewsPeer.REVIEWS_RATING);
            } else if (dd.getOrderBy().equals("ORDER_BY_REVIEWID_ASCENDING")) {
                c.addAscendingOrderByColumn(BaseReviewsPeer.REVIEWS_ID);
            } else if (dd.getOrderBy().equals("ORDER_BY_REVIEWID_DESCENDING")) {
                c.addDescendingOrderByColumn(BaseReviewsPeer.REVIEWS_ID);
            } else if (dd.getOrderBy().equals("ORDER_BY_PRODUCT_ID_ASCENDING")) {
                c.addAscendingOrderByColumn(BaseReviewsPeer.PRODUCTS_ID);
            } else if (dd.getOrderBy().equals("ORDER_BY_PRODUCT_ID_DESCENDING")) {
                c.addDescendingOrderByColumn(BaseReviewsPeer.PRODUCTS_ID);
            } else if (dd.getOrderBy().equals("ORDER_BY_VENDOR_ID_ASCENDING")) {
                c.addAscendingOrderByColumn(BaseReviewsPeer.VENDOR_ID);
            } else if (dd.getOrderBy().equals("ORDER_BY_VENDOR_ID_DESCENDING")) {
                c.addDescendingOrderByColumn(BaseReviewsPeer.VENDOR_ID);
            } else if (dd.getOrderBy().equals("ORDER_BY_CUSTOMERS_ID_ASCENDING")) {
                c.addAscendingOrderByColumn(BaseReviewsPeer.CUSTOMERS_ID);
            } else if (dd.getOrderBy().equals("ORDER_BY_CUSTOMERS_ID_DESCENDING")) {
                c.addDescendingOrderByColumn(BaseReviewsPeer.CUSTOMERS_ID);
            } else if (dd.getOrderBy().equals("ORDER_BY_STATUS_ASCENDING")) {
                c.addAscendingOrderByColumn(BaseReviewsPeer.STATE);
            } else if (dd.getOrderBy().equals("ORDER_BY_STATUS_DESCENDING")) {
                c.addDescendingOrderByColumn(BaseReviewsPeer.STATE);
            } else {
                c.addDescendingOrderByColumn(BaseReviewsPeer.REVIEWS_ID);
            }
        } else {
            c.addDescendingOrderByColumn(BaseReviewsPeer.REVIEWS_ID);
        }

        // The limit is always copied. The offset is set only when non-zero, so an offset of 0
        // leaves the criteria's own setting.
        c.setLimit(dd.getLimit());
        if (dd.getOffset() != 0){
            c.setOffset(dd.getOffset());
        }
    }

    /**
     * Validate core properties of the review object
     * 
     * @param review
     * @throws Exception
     */
    protected void validateReview(AdminReview review) throws Exception {

        // Check if we have an object
        checkRequired(review, "Review", "review");

        // Check if we have the review text
        checkRequired(review.getReviewText(), "String", "reviewText");

        // Check if the language exists
        if (getAdminLanguageMgr().getLanguageById(review.getLanguageId()) == null){
            // The language must resolve by id; the checks run in order and stop at the first
            // failure.
            throw new KKAdminException("A language with id = " + review.getLanguageId() + " does not exist");
        }

        // Check if the product exists
        if (review.getVendorId() <= 0){
            // Product existence is checked only for product reviews. A review with a vendor id
            // above zero skips it, so its product id is not verified.
            if (getAdminProdMgr().getProduct(review.getProductId()) == null){
                throw new KKAdminException("A product with id = " + review.getProductId() + " does not exist");
            }
        }

        // Check if the customer exists
        if ((review.getCustomerId() != 0) 
                && (!getAdminCustMgr().doesCustomerExistForId(review.getCustomerId()))){
            
            // A customer id of 0 is allowed and means no linked customer.
            throw new KKAdminException("A customer with id = " + review.getCustomerId() + " does not exist");
        }

        // Check that the review rating is within range
        if (review.getRating() < 0 || review.getRating() > 5){
            // The bounds are inclusive: 0 and 5 are accepted, while -1 or 6 are rejected.
            throw new KKAdminException("The review rating must be between 0 and 5");
        }
    }

    /**
     * Returns the selection count of the query passed in
     * 
     * @param c
     * @return selection count of query
     * @throws Exception
     */
    protected int getCount(KKCriteria c) throws TorqueException, DataSetException
    {
        // Turns the page query into a count of the same rows. Select, order, group and alias
        // columns are emptied and COUNT(*) is selected, while joins and WHERE conditions stay. c
        // is changed in place.
        c.getSelectColumns().clear();
        c.getOrderByColumns().clear();
        c.getGroupByColumns().clear();
        c.getAsColumns().clear();
        c.addSelectColumn("COUNT(*)");
        // Limit -1 and offset 0 remove paging. For a page of 10 at offset 20 out of 57 matches,
        // the count is 57, not 10.
        c.setLimit(-1);
        c.setOffset(0L);

        List<Record> rows = KKBasePeer.doSelect(c);
        // Any result other than exactly one row yields 0.
        if (rows != null && rows.size() == 1){
            Record record = rows.get(0);
            return record.getValue(1).asInt();
        }
        return 0;
    }

    /**
     * Adds the standard attributes to the Criteria object
     * 
     * @param c
     * @param revType
     * @throws KKAdminException
     */
    protected void setCriteriaWithStandardAttributes(KKCriteria c, int revType) throws KKAdminException {
        // Thirteen review columns are selected in this order, before the description and language
        // columns the callers add.
        c.addSelectColumn(BaseReviewsPeer.REVIEWS_ID);
        c.addSelectColumn(BaseReviewsPeer.CUSTOMERS_NAME);
        c.addSelectColumn(BaseReviewsPeer.CUSTOMERS_ID);
        c.addSelectColumn(BaseReviewsPeer.DATE_ADDED);
        c.addSelectColumn(BaseReviewsPeer.LAST_MODIFIED);
        c.addSelectColumn(BaseReviewsPeer.REVIEWS_RATING);
        c.addSelectColumn(BaseReviewsPeer.REVIEWS_READ);
        c.addSelectColumn(BaseReviewsPeer.PRODUCTS_ID);
        c.addSelectColumn(BaseReviewsPeer.VENDOR_ID);
        c.addSelectColumn(BaseReviewsPeer.STATE);
        c.addSelectColumn(BaseReviewsPeer.CUSTOM1);
        c.addSelectColumn(BaseReviewsPeer.CUSTOM2);
        c.addSelectColumn(BaseReviewsPeer.CUSTOM3);
        
        // If we are in multi-store share product mode then we need to make sure we join to the product to store
        // table and include the store id in the criteria so that we only get products for this store.
        if (isMultiStoreShareProducts() && revType == PRODUCT_REVIEW) {
            // Set the store id to null so it doesn't get added automatically
            c.setStoreId(null);
            // The join to the product-to-stores table, with store id equal to the engine's
            // configured store, keeps only reviews of products assigned to this store.
            c.addJoin(BaseReviewsPeer.PRODUCTS_ID, BaseProductToStoresPeer.PRODUCTS_ID);
            Criteria.Criterion crit = c.getNewCriterion(BaseProductToStoresPeer.STORE_ID, getAdminEng().getEngConf()
                    .getStoreId(), Criteria.EQUAL);
            c.add(crit);
        }

        // Product reviews are restricted to products_id > 0 and vendor reviews to vendor_id > 0.
        // Any other type throws, which also guards getReviews and getReview(int, int).
        if (revType == PRODUCT_REVIEW){
            c.add(BaseReviewsPeer.PRODUCTS_ID, Integer.valueOf(0), Criteria.GREATER_THAN);
        } else if (revType == VENDOR_REVIEW){
            c.add(BaseReviewsPeer.VENDOR_ID, Integer.valueOf(0), Criteria.GREATER_THAN);
        } else {
            throw new KKAdminException("Unexpected review type : " + revType);
        }
    }
    
    /**
     * @param revType
     * @return KKCriteria object
     * @throws KKAdminException
     */
    protected KKCriteria getCriteria(int revType) throws KKAdminException{
        KKCriteria c;
        // Vendor reviews use the customer-sharing flag. Every other type value, valid or not, uses
        // the product-sharing flag; an invalid type is rejected only when
        // setCriteriaWithStandardAttributes runs.
        if (revType == VENDOR_REVIEW){
            c = getNewCriteria(isMultiStoreShareCustomers());
        } else {
            c = getNewCriteria(isMultiStoreShareProducts());
        }

        return c;
    }

}
