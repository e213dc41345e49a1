/*
 * Manages promotions and coupons in the database: it creates, edits, deletes and searches them,
 * and links a promotion to customers, customer groups, manufacturers, categories, products and
 * gift certificates through one link table per kind. Most work builds KKCriteria objects and
 * passes them to KKBasePeer insert, update, delete and select calls, while the
 * customer-by-order-date queries are assembled as raw SQL text. Inserting or deleting a promotion
 * opens a Torque transaction, and the coupon insert can join that transaction when it is handed
 * the open connection. Per-store settings (a time zone id and a tester expression name) are kept
 * in a map shared by all instances and keyed by store id. refreshConfigs fills that map under a
 * class-wide lock, and getStoreTime and setAllPromotionAttrs read from it, so the entry for a
 * store must exist before they run. The constructor creates it.
 */
package com.norronix.bl;

import com.konakart.db.KKBasePeer;
import com.konakart.db.KKCriteria;
import com.konakart.db.KKDbMapMgr;
import com.konakart.db.KKSearch;
import com.konakart.db.KKTorque;
import com.konakart.om.BaseCouponPeer;
import com.konakart.om.BaseKkExpressionPeer;
import com.konakart.om.BaseKkPromotionToExpressionPeer;
import com.konakart.om.BaseProductsOptionsPeer;
import com.konakart.om.BaseProductsOptionsValuesPeer;
import com.konakart.om.BasePromotionPeer;
import com.konakart.om.BasePromotionToCategoryPeer;
import com.konakart.om.BasePromotionToCouponPeer;
import com.konakart.om.BasePromotionToCustGroupPeer;
import com.konakart.om.BasePromotionToCustomerPeer;
import com.konakart.om.BasePromotionToCustomerUsePeer;
import com.konakart.om.BasePromotionToManufacturerPeer;
import com.konakart.om.BasePromotionToProductPeer;
import com.norronix.app.AdminCategory;
import com.norronix.app.AdminCoupon;
import com.norronix.app.AdminCouponSearch;
import com.norronix.app.AdminCouponSearchResult;
import com.norronix.app.AdminCustomer;
import com.norronix.app.AdminDataDescriptor;
import com.norronix.app.AdminDeletePromotionOptions;
import com.norronix.app.AdminExpression;
import com.norronix.app.AdminExpressionSearch;
import com.norronix.app.AdminManufacturer;
import com.norronix.app.AdminOption;
import com.norronix.app.AdminOrderProduct;
import com.norronix.app.AdminProduct;
import com.norronix.app.AdminProductSearch;
import com.norronix.app.AdminProducts;
import com.norronix.app.AdminPromotion;
import com.norronix.app.AdminPromotionSearch;
import com.norronix.app.AdminPromotionSearchResult;
import com.norronix.app.KKAdminException;
import com.norronix.appif.KKAdminIf;
import com.norronix.blif.AdminCustomerTagMgrIf;
import com.norronix.blif.AdminPromotionMgrIf;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.torque.TorqueException;
import org.apache.torque.om.NumberKey;
import org.apache.torque.util.Criteria;
import org.apache.torque.util.Transaction;

/**
 * Relies on inherited helpers such as getNewCriteria, getMode, getStoreId, checkRequired and
 * executeQuery, so every query here is built against the criteria and database those helpers
 * supply. Link-adding methods check for an existing row before inserting, and removal methods
 * treat a null array as "remove all".
 */
public class AdminPromotionMgr extends AdminBaseMgr implements AdminPromotionMgrIf
{
    /**
     * Object to output logs
     */
    protected static Log log = LogFactory.getLog(AdminPromotionMgr.class);

    // Rules applicable to categories, customers, coupons, customer groups,
    // manufacturers and products

    /**
     * Rule applies to ALL those selected
     */
    public static final int ALL = 0;

    /**
     * Rule is to include the selected items
     */
    public static final int INCLUDE = 1;

    /**
     * Rule is to exclude the selected items
     */
    public static final int EXCLUDE = -1;
    
    /**
     * Value stored in the RELATION_TYPE column of promotion-to-product rows for ordinary product
     * links. Product and gift certificate links share one table, and every product query here
     * filters on this column so that the two kinds never mix.
     */
    protected static final int PROMOTION_RELATION_TYPE = 0;
    
    /**
     * RELATION_TYPE value for gift certificate links. getPromotionIdForGiftCertificate searches
     * only rows that carry this value.
     */
    protected static final int GIFT_CERTIFICATE_RELATION_TYPE = 1;

    /**
     * A String literal, so the JVM interns it and every instance of this class locks the same
     * object. The constructor and refreshConfigs both synchronize on it, which keeps refreshes of
     * the shared static data from running in parallel.
     */
    protected static String mutex = "AdminPromotionMgrMutex";

    /**
     * One StaticData per store id, shared by every instance in the JVM. The synchronized wrapper
     * makes single get and put calls atomic. The check-then-create step in refreshConfigs relies
     * on the mutex as well. Readers such as getStoreTime use the entry without a null check, so it
     * must already have been created for the current store id.
     */
    protected static Map<String, StaticData> staticDataHM =
            Collections.synchronizedMap(new HashMap<String, StaticData>());

    /**
     * Construction order matters: init must run first because refreshConfigs needs the engine to
     * resolve the store id and the config manager.
     */
    public AdminPromotionMgr(KKAdminIf eng) throws Exception
    {
        super.init(eng);

        // refreshConfigs synchronizes on the same mutex again. Java monitors are reentrant, so the
        // nested lock taken by the same thread does not block.
        synchronized (mutex)
        {
            refreshConfigs();
        }
    }

    /**
     * Counts customers whose most recent order is before the given date or who have no order at
     * all. The inner query groups each customer with max(date_purchased), and the left outer join
     * gives null when the customer has no orders. For a cutoff date, a customer whose last order
     * was ten days earlier counts, a customer with no orders counts, and a customer with any order
     * after the cutoff does not count.
     */
    @Override
    public int getCustomersCountWhoHaventPlacedAnOrderSince(Calendar lastOrderDate)
            throws KKAdminException, TorqueException, DataSetException
    {
        // A null date throws here, before any SQL is built.
        checkRequired(lastOrderDate, "Calendar", "lastOrderDate");

        int ret = 0;

        // The formatted date is spliced straight into the statement text, so it must already be in
        // a form the database accepts as a date value.
        String dateString = KKDbMapMgr.getDateString(lastOrderDate.getTime());

        String statement = null;
        // When getMode() returns 2, the inner query is limited to customers whose store_id equals
        // the current store id. Otherwise customers of every store are counted.
        if (getMode() == 2)
        {
            String storeId = getStoreId();
            statement = "select count(t1.o1) from (SELECT customers.customers_id as o1, "
                    + "max(orders.date_purchased) as o2 FROM customers left outer join orders on "
                    + "customers.customers_id=orders.customers_id where customers."
                    + "store_id" + "='" + storeId
                    + "' group by customers.customers_id) t1 where " + "((t1.o2<" + dateString
                    + ") or (t1.o2 is null))"; 
        } else
        {
            statement = "select count(t1.o1) from (SELECT customers.customers_id as o1, "
                    + "max(orders.date_purchased) as o2 FROM customers left outer join orders on "
                    + "customers.customers_id=orders.customers_id group by "
                    + "customers.customers_id) t1 where " + "((t1.o2<" + dateString
                    + ") or (t1.o2 is null))";
        }

        // The query yields one row with one column holding the count.
        List<Record> rows = executeQuery(statement);

        // A null or empty result leaves the count at 0 rather than failing.
        if (rows != null && rows.size() != 0)
        {
            Record row = rows.get(0);
            ret = row.getValue(1).asInt();
        }
        return ret;
    }

    /**
     * Counts distinct customers with at least one order strictly after the given date. The inner
     * join drops customers who have no orders, and DISTINCT stops a customer with three such
     * orders from being counted three times.
     */
    @Override
    public int getCustomersCountWhoHavePlacedAnOrderSince(Calendar lastOrderDate)
            throws KKAdminException, TorqueException, DataSetException
    {
        checkRequired(lastOrderDate, "Calendar", "lastOrderDate");

        int ret = 0;

        String dateString = KKDbMapMgr.getDateString(lastOrderDate.getTime());

        // Uses a strict greater-than, so an order placed exactly at the cutoff instant is not
        // counted here. It is not counted by the "haven't placed" query either, which uses a
        // strict less-than.
        String statement = "SELECT count(distinct customers.customers_id) FROM "
                + "customers, orders " + " WHERE customers.customers_id"
                + "=orders.customers_id AND orders.date_purchased"
                + ">" + dateString;

        // In mode 2 a store_id condition on the customers table is appended to the end of the
        // statement text.
        if (getMode() == 2)
        {
            String storeId = getStoreId();
            statement += "AND customers." + "store_id" + "='" + storeId + "'";
        }

        List<Record> rows = executeQuery(statement);

        if (rows != null && rows.size() != 0)
        {
            Record row = rows.get(0);
            ret = row.getValue(1).asInt();
        }
        return ret;
    }

    /**
     * 
     * This method allows you to add all the customers that match the specified criteria to a
     * promotion.
     * 
     * @param lastOrderDate
     *            - The date of the last order placed. This is used to determine the customers found
     *            by the search.
     * @param havePlacedOrder
     *            - If set to true, the search returns those customers that have placed an order
     *            after the data provided in lastOrderDate. If set to false, the search returns
     *            those customers that have NOT placed an order since the date provided in
     *            lastOrderDate.
     * @param promotionId
     *            - Identifies the promotion to which the customers must be added.
     * @param rule
     *            - The rule to be used when applying the promotion. This could be INCLUDE,
     *            EXCLUDE, or ALL
     * @param maxUse
     *            - The number of times that each customer can use this promotion. Set this to -1 to
     *            indicate an unlimited number of times.
     * @throws KKAdminException
     * @throws TorqueException
     * @throws DataSetException
     */
    @Override
    public void addCustomersToPromotion(Calendar lastOrderDate, boolean havePlacedOrder,
            int promotionId, int rule, int maxUse) throws KKAdminException, TorqueException,
            DataSetException
    {
        // Finds matching customer ids with raw SQL, then feeds them in pages to the array overload
        // of addCustomersToPromotion. That overload sets the promotion's CUSTOMER_RULE and inserts
        // any missing links.
        checkRequired(lastOrderDate, "Calendar", "lastOrderDate");

        // Same date formatting as the count methods, so the selected ids line up with what those
        // counts report for the same date and mode.
        String dateString = KKDbMapMgr.getDateString(lastOrderDate.getTime());

        String statement;

        // Each branch mirrors a count method: an inner join plus DISTINCT for customers who
        // ordered after the date, or the grouped left-join subquery for customers with no order
        // since the date.
        if (havePlacedOrder)
        {
            statement = "SELECT distinct customers.customers_id"
                    + " FROM customers, orders " + " WHERE customers.customers_id"
                    + "=orders.customers_id AND orders.date_purchased"
                    + ">" + dateString;

            if (getMode() == 2)
            {
                String storeId = getStoreId();
                statement += "AND customers." + "store_id" + "='" + storeId + "'";
            }                      
        } else
        {
            if (getMode() == 2)
            {
                String storeId = getStoreId();
                statement = "select t1.o1 from (SELECT customers.customers_id as o1, "
                        + "max(orders.date_purchased) as o2 FROM customers left outer join orders on "
                        + "customers.customers_id=orders.customers_id where customers."
                        + "store_id" + "='" + storeId
                        + "' group by customers.customers_id) t1 where " + "(t1.o2<" + dateString
                        + " or t1.o2 is null)"; 
            } else
            {
                statement = "select t1.o1 from (SELECT customers.customers_id as o1, "
                        + "max(orders.date_purchased) as o2 FROM customers left outer join orders on "
                        + "customers.customers_id=orders.customers_id group by "
                        + "customers.customers_id) t1 where " + "(t1.o2<" + dateString
                        + " or t1.o2 is null)";
            }
        }

        // The database name comes from a fresh criteria object so that the raw query runs against
        // the same database as the criteria-based calls.
        String dbName = getNewCriteria().getDbName();

        // Pages of 100 rows. With 250 matching customers the loop reads 100, 100 and 50 rows, and
        // the short third page ends it. With exactly 200, a third query returns 0 rows, and the
        // empty array is passed to the array overload, which returns at once.
        int offset = 0;
        int size = 100;
        List<Record> rows = null;

        do
        {
            // The trailing false argument goes to KKBasePeer.executeQuery along with the offset
            // and page size.
            rows = KKBasePeer.executeQuery(statement, offset, size, dbName, false);

            // The array is sized to the page, so a short last page yields a shorter array.
            AdminCustomer[] custArray = new AdminCustomer[rows.size()];

            int i = 0;
            for (Iterator<Record> iter = rows.iterator(); iter.hasNext();)
            {
                Record row = iter.next();
                AdminCustomer cust = new AdminCustomer();

                // Only the id is filled in, and that is the only customer field the array overload
                // reads.
                cust.setId(row.getValue(1).asInt());

                custArray[i++] = cust;
            }
            // Each page is linked before the next page is read. There is no surrounding
            // transaction, so a failure part way through keeps the links already inserted. The
            // CUSTOMER_RULE update is repeated once per page with the same value.
            addCustomersToPromotion(custArray, promotionId, rule, maxUse);
            // Advancing the offset by the page size keeps the pages from overlapping as long as
            // the result set does not change between queries.
            offset += size;
        } while (rows.size() == size);
    }

    /**
     * Inserts a promotion into the database and returns its ID
     * 
     * @param prom
     * @return the ID of the inserted promotion
     * @throws Exception
     */
    @Override
    public int insertPromotion(AdminPromotion prom) throws Exception
    {
        // Kept outside the try so that the catch block can roll back whatever connection was
        // opened. Until then it is null.
        Connection con = null;

        // Validation runs before any connection is opened, so a missing name or order total code
        // throws without touching the database.
        validatePromotion(prom);

        int promotionId = -1;

        try
        {
            KKCriteria insertC = getNewCriteria();
            // All writes below, including coupon inserts, share this connection and commit or roll
            // back together.
            con = KKTorque.beginTransaction(insertC.getDbName());
            // Boolean flags are stored as 1 or 0 in integer columns.
            insertC.add(BasePromotionPeer.ACTIVE, (prom.isActive() ? 1 : 0));
            insertC.add(BasePromotionPeer.CATEGORY_RULE, prom.getCategoryRule());
            insertC.add(BasePromotionPeer.CUMULATIVE, (prom.isCumulative() ? 1 : 0));
            insertC.addForInsert(BasePromotionPeer.CUSTOM1, prom.getCustom1());
            insertC.addForInsert(BasePromotionPeer.CUSTOM2, prom.getCustom2());
            insertC.addForInsert(BasePromotionPeer.CUSTOM3, prom.getCustom3());
            insertC.addForInsert(BasePromotionPeer.CUSTOM4, prom.getCustom4());
            insertC.addForInsert(BasePromotionPeer.CUSTOM5, prom.getCustom5());
            insertC.addForInsert(BasePromotionPeer.CUSTOM6, prom.getCustom6());
            insertC.addForInsert(BasePromotionPeer.CUSTOM7, prom.getCustom7());
            insertC.addForInsert(BasePromotionPeer.CUSTOM8, prom.getCustom8());
            insertC.addForInsert(BasePromotionPeer.CUSTOM9, prom.getCustom9());
            insertC.addForInsert(BasePromotionPeer.CUSTOM10, prom.getCustom10());
            insertC.addForInsert(BasePromotionPeer.CUSTOM11, prom.getCustom11());
            insertC.addForInsert(BasePromotionPeer.CUSTOM12, prom.getCustom12());
            insertC.addForInsert(BasePromotionPeer.CUSTOM13, prom.getCustom13());
            insertC.addForInsert(BasePromotionPeer.CUSTOM14, prom.getCustom14());
            insertC.addForInsert(BasePromotionPeer.CUSTOM15, prom.getCustom15());
            insertC.addForInsert(BasePromotionPeer.CUSTOM16, prom.getCustom16());
            insertC.addForInsert(BasePromotionPeer.CUSTOM17, prom.getCustom17());
            insertC.addForInsert(BasePromotionPeer.CUSTOM18, prom.getCustom18());
            insertC.addForInsert(BasePromotionPeer.CUSTOM19, prom.getCustom19());
            insertC.addForInsert(BasePromotionPeer.CUSTOM20, prom.getCustom20());
            insertC.add(BasePromotionPeer.CUSTOMER_RULE, prom.getCustomerRule());
            insertC.add(BasePromotionPeer.CUSTOMER_GROUP_RULE, prom.getCustomerGroupRule());
            // DATE_ADDED takes the server's current time, not anything supplied on the promotion
            // object.
            insertC.addForInsert(BasePromotionPeer.DATE_ADDED, new Date());
            insertC.addForInsert(BasePromotionPeer.DESCRIPTION, prom.getDescription());
            insertC.addForInsert(BasePromotionPeer.END_DATE, prom.getEndDate());
            insertC.add(BasePromotionPeer.MANUFACTURER_RULE, prom.getManufacturerRule());
            insertC.addForInsert(BasePromotionPeer.NAME, prom.getName());
            insertC.add(BasePromotionPeer.MAX_USE, prom.getMaxUse());
            insertC.add(BasePromotionPeer.TOTAL_MAX_USE, prom.getTotalMaxUse());
            // A new promotion always starts with zero uses, whatever getTimesUsed would return.
            insertC.add(BasePromotionPeer.TIMES_USED, 0);
            insertC.addForInsert(BasePromotionPeer.ORDER_TOTAL_CODE, prom.getOrderTotalCode());
            insertC.add(BasePromotionPeer.PRODUCT_RULE, prom.getProductRule());
            insertC.add(BasePromotionPeer.REQUIRES_COUPON, (prom.isRequiresCoupon() ? 1 : 0));
            insertC.addForInsert(BasePromotionPeer.START_DATE, prom.getStartDate());

            // The key generated by the insert comes back as a NumberKey, and its int value becomes
            // the new promotion id used for the coupon links.
            NumberKey nKey = (NumberKey) KKBasePeer.doInsert(insertC, con);
            promotionId = nKey.intValue();

            if (log.isDebugEnabled())
            {
                log.debug("Promotion " + prom.getName() + " with id = " + nKey.intValue()
                        + " has been inserted");
            }

            // Each coupon is inserted and linked to the new promotion id on the same connection. A
            // failure in any coupon rolls back the promotion row as well.
            if (prom.getCoupons() != null && prom.getCoupons().length > 0)
            {
                for (int i = 0; i < prom.getCoupons().length; i++)
                {
                    AdminCoupon coupon = prom.getCoupons()[i];
                    insertCoupon(coupon, promotionId, con);
                }
            }

            // Commit happens only after the promotion and all of its coupons are written.
            Transaction.commit(con);

        } catch (Exception e)
        {
            // Rolls back the whole unit and rethrows, so the caller never receives an id for a
            // promotion that was not stored.
            Transaction.safeRollback(con);
            throw e;
        }
        
        // Runs after the commit, so an exception from the test-expression step does not undo the
        // promotion insert. In this class addTestExpressionToPromotion always throws, so a true
        // flag combined with isEnterprise() returning true ends in an exception after the row is
        // committed.
        if (prom.getSetTestMode() != null && prom.getSetTestMode() && isEnterprise())
        {
            addTestExpressionToPromotion(promotionId);
        }
        return promotionId;
    }

    /**
     * Inserts a coupon into the database and returns its ID
     * 
     * @param coupon
     * @return the ID of the inserted object
     * @throws Exception
     */
    @Override
    public int insertCoupon(AdminCoupon coupon) throws Exception
    {
        // An id of -1 means no promotion link, and a null connection makes the coupon insert run
        // in its own transaction.
        return insertCoupon(coupon, -1, null);
    }

    /**
     * Inserts a coupon for a specific promotion into the database and returns its ID
     * 
     * @param coupon
     * @param promotionId
     * @return the ID of the inserted object
     * @throws Exception
     */
    @Override
    public int insertCoupon(AdminCoupon coupon, int promotionId) throws Exception
    {
        // A null connection makes the coupon insert and its link commit in a transaction of their
        // own.
        return insertCoupon(coupon, promotionId, null);
    }

    /**
     * Shared coupon insert. When connection is null it owns a new transaction. Otherwise it writes
     * on the caller's connection and leaves the commit to the caller.
     */
    protected int insertCoupon(AdminCoupon coupon, int promotionId, Connection connection)
            throws Exception
    {
        // Records whether this call opened the transaction and is therefore responsible for
        // committing it.
        Boolean newTransaction = false;
        Connection con = connection;
        // Validation sits outside the try block, so a missing coupon code or name throws without a
        // rollback in this method. When called from insertPromotion, the caller's catch then rolls
        // back.
        validateCoupon(coupon);

        try
        {
            KKCriteria insertC = getNewCriteria();

            // Opens a transaction only when none was supplied. This lets insertPromotion group
            // coupon inserts with its own insert.
            if (con == null)
            {
                con = KKTorque.beginTransaction(insertC.getDbName());
                newTransaction = true;
            }

            insertC.addForInsert(BaseCouponPeer.COUPON_CODE, coupon.getCouponCode());
            insertC.addForInsert(BaseCouponPeer.CUSTOM1, coupon.getCustom1());
            insertC.addForInsert(BaseCouponPeer.CUSTOM2, coupon.getCustom2());
            insertC.addForInsert(BaseCouponPeer.CUSTOM3, coupon.getCustom3());
            insertC.addForInsert(BaseCouponPeer.CUSTOM4, coupon.getCustom4());
            insertC.addForInsert(BaseCouponPeer.CUSTOM5, coupon.getCustom5());
            insertC.addForInsert(BaseCouponPeer.DATE_ADDED, new Date());
            insertC.addForInsert(BaseCouponPeer.DESCRIPTION, coupon.getDescription());
            insertC.add(BaseCouponPeer.MAX_USE, coupon.getMaxUse());
            insertC.addForInsert(BaseCouponPeer.NAME, coupon.getName());
            // Unlike the promotion insert, TIMES_USED is copied from the coupon object rather than
            // forced to zero.
            insertC.add(BaseCouponPeer.TIMES_USED, coupon.getTimesUsed());

            NumberKey nKey = (NumberKey) KKBasePeer.doInsert(insertC, con);
            int couponId = nKey.intValue();

            if (log.isDebugEnabled())
            {
                log.debug("Coupon " + coupon.getName() + " with id = " + nKey.intValue()
                        + " has been inserted");
            }

            // A link row is written only for ids of 0 or above. The public single-argument
            // overload passes -1 to skip it.
            if (promotionId > -1)
            {
                // The same criteria object is reused for the link insert. Clearing it first stops
                // the coupon columns from being carried into the link table insert.
                insertC.clear();
                insertC.addForInsert(BasePromotionToCouponPeer.PROMOTION_ID, promotionId);
                insertC.addForInsert(BasePromotionToCouponPeer.COUPON_ID, couponId);
                KKBasePeer.doInsert(insertC, con);
            }
            // When the connection came from a caller, commit is left to that caller so that the
            // coupon and the caller's other writes stay in one transaction.
            if (newTransaction)
            {
                Transaction.commit(con);
            }
            return couponId;
        } catch (Exception e)
        {
            // Also rolls back a connection supplied by the caller, so inside insertPromotion a
            // coupon failure discards the promotion insert too before the exception reaches that
            // method.
            Transaction.safeRollback(con);
            throw e;
        }
    }

    /**
     * Delete the specified promotion from the database. All links between the promotion and its
     * entries in other tables are also deleted. Any specific coupons that are associated at a 1-1
     * basis with the promotion are also deleted. Coupons linked to other promotions are not
     * deleted.
     * 
     * @param promotionId
     * @throws Exception
     */
    @Override
    public void deletePromotion(int promotionId) throws Exception
    {
        // Null until the transaction opens, so a failure in the coupon cleanup passes null to
        // safeRollback.
        Connection con = null;

        try
        {
            // Coupon cleanup runs as separate statements before the transaction starts. Those
            // deletes stay in place even if the later promotion deletes are rolled back.
            deleteCouponsPerPromotion(promotionId);

            KKCriteria deleteC = getNewCriteria();
            // The promotion row and all of its link rows are then deleted in one transaction.
            con = KKTorque.beginTransaction(deleteC.getDbName());

            // The same criteria object is passed down and cleared before each use, so nothing from
            // the coupon step can leak into these deletes.
            deletePromotionCommonCode(promotionId, deleteC, con);
            
            Transaction.commit(con);

        } catch (Exception e)
        {
            Transaction.safeRollback(con);
            throw e;
        }
    }
    
    /**
     * Delete the specified promotion from the database along with the options specified in the
     * options object. All links between the promotion and its entries in other tables are also
     * deleted.
     * 
     * @param promotionId
     * @param options
     * @throws Exception
     */
    @Override
    public void deletePromotionWithOptions(int promotionId, AdminDeletePromotionOptions options)
            throws Exception
    {
        // The options choose how coupons are treated before the promotion row and its links are
        // deleted in one transaction. Coupon handling, like in deletePromotion, runs outside that
        // transaction.
        Connection con = null;

        try
        {
            KKCriteria deleteC = getNewCriteria();

            // Decision table: null options, or both flags true, use the shared-coupon-aware
            // cleanup in the else branch. Delete set with the association check off removes every
            // linked coupon. Delete off removes only the link rows and keeps the coupon records.
            if (options != null
                    && (!options.isCheckCouponAssociations() || !options.isDeleteCoupons()))
            {
                // Coupons are removed even when other promotions still link to them, because no
                // association check is made on this path.
                if (options.isDeleteCoupons() && !options.isCheckCouponAssociations())
                {
                    String delCouponQuery = null;

                    if (getMode() == 2)
                    {
                        String storeId = getStoreId();
                        // Mode 2 adds a store_id condition to the subquery on the
                        // promotion-to-coupon table, so only that store's links select coupons for
                        // deletion.
                        delCouponQuery = "delete from coupon where coupon_id in (select coupon_id from promotion_to_coupon where promotion_id="
                                + promotionId + " AND " + "store_id" + "='" + storeId
                                + "')";
                    } else
                    {
                        delCouponQuery = "delete from coupon where coupon_id in (select coupon_id from promotion_to_coupon where promotion_id="
                                + promotionId + ")";
                    }

                    // The coupon rows are deleted first, because the subquery needs the link rows
                    // that are removed next.
                    KKBasePeer.executeStatement(delCouponQuery);
                    // With the coupons gone, the link rows for this promotion are removed, and
                    // they no longer point at anything.
                    deleteC.add(BasePromotionToCouponPeer.PROMOTION_ID, promotionId);
                    KKBasePeer.doDelete(deleteC, BasePromotionToCouponPeer.TABLE_NAME);
                } else if (!options.isDeleteCoupons())
                {
                    // Coupon records are kept. Only their links to this promotion are removed, so
                    // the coupons remain usable by other promotions.
                    deleteC.add(BasePromotionToCouponPeer.PROMOTION_ID, promotionId);
                    KKBasePeer.doDelete(deleteC, BasePromotionToCouponPeer.TABLE_NAME);
                }
            } else
            {
                // Deletes only those coupons linked to this promotion alone, then removes all of
                // this promotion's coupon links.
                deleteCouponsPerPromotion(promotionId);
            }

            // The criteria object may still hold the promotion-to-coupon condition.
            // deletePromotionCommonCode clears it before its first delete.
            con = KKTorque.beginTransaction(deleteC.getDbName());

            // The promotion row and every remaining link row go in this single transaction.
            deletePromotionCommonCode(promotionId, deleteC, con);

            Transaction.commit(con);

        } catch (Exception e)
        {
            Transaction.safeRollback(con);
            throw e;
        }
    }

    /**
     * Deletes the promotion row and its rows in the customer, customer-use, customer group,
     * product, manufacturer and category link tables, all on the caller's connection, which the
     * caller commits. Each step clears the shared criteria first, because without that the
     * conditions for the previous table would be combined with the next.
     */
    protected void deletePromotionCommonCode(int promotionId, KKCriteria deleteC, Connection con)
            throws Exception
    {
        // Clearing here also removes any condition left over from the caller's coupon handling.
        deleteC.clear();
        deleteC.add(BasePromotionPeer.PROMOTION_ID, promotionId);
        // Passing con keeps every delete inside the caller's transaction, so a later failure rolls
        // back all of them together.
        KKBasePeer.doDelete(deleteC, BasePromotionPeer.TABLE_NAME, con);

        deleteC.clear();
        deleteC.add(BasePromotionToCustomerPeer.PROMOTION_ID, promotionId);
        KKBasePeer.doDelete(deleteC, BasePromotionToCustomerPeer.TABLE_NAME, con);

        deleteC.clear();
        deleteC.add(BasePromotionToCustomerUsePeer.PROMOTION_ID, promotionId);
        KKBasePeer.doDelete(deleteC, BasePromotionToCustomerUsePeer.TABLE_NAME, con);

        deleteC.clear();
        deleteC.add(BasePromotionToCustGroupPeer.PROMOTION_ID, promotionId);
        KKBasePeer.doDelete(deleteC, BasePromotionToCustGroupPeer.TABLE_NAME, con);

        deleteC.clear();
        deleteC.add(BasePromotionToProductPeer.PROMOTION_ID, promotionId);
        // Product links of both relation types are deleted, because the condition uses only the
        // promotion id. Gift certificate links go as well.
        KKBasePeer.doDelete(deleteC, BasePromotionToProductPeer.TABLE_NAME, con);

        deleteC.clear();
        deleteC.add(BasePromotionToManufacturerPeer.PROMOTION_ID, promotionId);
        KKBasePeer.doDelete(deleteC, BasePromotionToManufacturerPeer.TABLE_NAME, con);

        deleteC.clear();
        deleteC.add(BasePromotionToCategoryPeer.PROMOTION_ID, promotionId);
        KKBasePeer.doDelete(deleteC, BasePromotionToCategoryPeer.TABLE_NAME, con);
        
        // Remove the links to customer tag expressions
        AdminCustomerTagMgrIf ctMgr = getAdminCustTagMgr();
        // Expression links are removed only when a customer tag manager is available. Any
        // exception from getAdminCustTagMgr propagates here and rolls back the caller's
        // transaction.
        if (ctMgr != null)
        {
            deleteC.clear();
            deleteC.add(BaseKkPromotionToExpressionPeer.PROMOTION_ID, promotionId);
            KKBasePeer.doDelete(deleteC, BaseKkPromotionToExpressionPeer.TABLE_NAME, con);
        }
    }

    /**
     * Deletes each coupon linked to this promotion that is linked to no other promotion, then
     * removes all of this promotion's coupon links. None of these statements use a transaction
     * connection.
     */
    protected void deleteCouponsPerPromotion(int promotionId) throws Exception
    {
        KKCriteria deleteC = getNewCriteria();

        // Get a list of any coupons
        AdminCoupon couponArray[] = getCouponsPerPromotion(promotionId);

        // A promotion without coupons leaves nothing to delete. The link table has no rows for it
        // either, so returning early skips no work.
        if (couponArray == null || couponArray.length == 0)
        {
            return;
        }

        // Go through each coupon
        for (int i = 0; i < couponArray.length; i++)
        {
            AdminCoupon coupon = couponArray[i];

            // Looks up every promotion linked to this coupon in order to tell private coupons from
            // shared ones.
            AdminPromotion[] promotionArray = getPromotionsPerCoupon(coupon.getId());

            // The coupon was found through this promotion's link, so exactly one linked promotion
            // means that promotion is this one. For example, coupon X linked only to this
            // promotion is deleted, while coupon Y also linked to another promotion is kept and
            // only loses its link below. A null result also leads to skipping.
            if (promotionArray == null || promotionArray.length != 1)
            {
                // This coupon is used by multiple promotions so can't be deleted - so continue to
                // the next in the loop
                continue;
            }

            // Delete the coupon because it is associated only with the promotion we are deleting
            deleteC.clear();
            // Only the coupon row is deleted inside the loop. Its link rows are removed in one
            // pass afterwards.
            deleteC.add(BaseCouponPeer.COUPON_ID, coupon.getId());
            KKBasePeer.doDelete(deleteC, BaseCouponPeer.TABLE_NAME);
        }

        // Removes every link between this promotion and its coupons, including links to the shared
        // coupons that were kept.
        deleteC.clear();
        deleteC.add(BasePromotionToCouponPeer.PROMOTION_ID, promotionId);
        KKBasePeer.doDelete(deleteC, BasePromotionToCouponPeer.TABLE_NAME);
    }

    /**
     * Deletes the coupon row and then every link from any promotion to it, as two separate
     * statements with no transaction.
     */
    @Override
    public void deleteCoupon(int couponId) throws TorqueException
    {
        KKCriteria deleteC = getNewCriteria();

        deleteC.add(BaseCouponPeer.COUPON_ID, couponId);
        // The criteria is cleared between the two deletes because the two tables need different
        // conditions.
        KKBasePeer.doDelete(deleteC, BaseCouponPeer.TABLE_NAME);

        deleteC.clear();
        deleteC.add(BasePromotionToCouponPeer.COUPON_ID, couponId);
        KKBasePeer.doDelete(deleteC, BasePromotionToCouponPeer.TABLE_NAME);
    }

    /**
     * Updates the specified promotion
     * 
     * @param promotion
     * @throws Exception
     */
    @Override
    public void editPromotion(AdminPromotion promotion) throws Exception
    {
        // Overwrites every editable promotion column for the row matching promotion.getId().
        // Validation runs first, so a missing name or order total code throws before any update.
        validatePromotion(promotion);

        // One criteria holds the new column values and the other holds the where condition.
        // doUpdate takes the condition criteria first.
        KKCriteria updateC = getNewCriteria();
        KKCriteria selectC = getNewCriteria();

        // Flags are written as 1 or 0, as in insertPromotion.
        updateC.add(BasePromotionPeer.ACTIVE, (promotion.isActive() ? 1 : 0));
        updateC.add(BasePromotionPeer.CATEGORY_RULE, promotion.getCategoryRule());
        updateC.add(BasePromotionPeer.CUMULATIVE, (promotion.isCumulative() ? 1 : 0));
        updateC.addForInsert(BasePromotionPeer.CUSTOM1, promotion.getCustom1());
        updateC.addForInsert(BasePromotionPeer.CUSTOM2, promotion.getCustom2());
        updateC.addForInsert(BasePromotionPeer.CUSTOM3, promotion.getCustom3());
        updateC.addForInsert(BasePromotionPeer.CUSTOM4, promotion.getCustom4());
        updateC.addForInsert(BasePromotionPeer.CUSTOM5, promotion.getCustom5());
        updateC.addForInsert(BasePromotionPeer.CUSTOM6, promotion.getCustom6());
        updateC.addForInsert(BasePromotionPeer.CUSTOM7, promotion.getCustom7());
        updateC.addForInsert(BasePromotionPeer.CUSTOM8, promotion.getCustom8());
        updateC.addForInsert(BasePromotionPeer.CUSTOM9, promotion.getCustom9());
        updateC.addForInsert(BasePromotionPeer.CUSTOM10, promotion.getCustom10());
        updateC.addForInsert(BasePromotionPeer.CUSTOM11, promotion.getCustom11());
        updateC.addForInsert(BasePromotionPeer.CUSTOM12, promotion.getCustom12());
        updateC.addForInsert(BasePromotionPeer.CUSTOM13, promotion.getCustom13());
        updateC.addForInsert(BasePromotionPeer.CUSTOM14, promotion.getCustom14());
        updateC.addForInsert(BasePromotionPeer.CUSTOM15, promotion.getCustom15());
        updateC.addForInsert(BasePromotionPeer.CUSTOM16, promotion.getCustom16());
        updateC.addForInsert(BasePromotionPeer.CUSTOM17, promotion.getCustom17());
        updateC.addForInsert(BasePromotionPeer.CUSTOM18, promotion.getCustom18());
        updateC.addForInsert(BasePromotionPeer.CUSTOM19, promotion.getCustom19());
        updateC.addForInsert(BasePromotionPeer.CUSTOM20, promotion.getCustom20());
        updateC.add(BasePromotionPeer.CUSTOMER_RULE, promotion.getCustomerRule());
        updateC.add(BasePromotionPeer.CUSTOMER_GROUP_RULE, promotion.getCustomerGroupRule());
        updateC.addForInsert(BasePromotionPeer.DESCRIPTION, promotion.getDescription());
        updateC.addForInsert(BasePromotionPeer.END_DATE, promotion.getEndDate());
        // LAST_MODIFIED takes the server time. DATE_ADDED is not in the update, so the creation
        // time is kept.
        updateC.addForInsert(BasePromotionPeer.LAST_MODIFIED, new Date());
        updateC.add(BasePromotionPeer.MANUFACTURER_RULE, promotion.getManufacturerRule());
        updateC.addForInsert(BasePromotionPeer.NAME, promotion.getName());
        updateC.add(BasePromotionPeer.MAX_USE, promotion.getMaxUse());
        updateC.add(BasePromotionPeer.TOTAL_MAX_USE, promotion.getTotalMaxUse());
        // TIMES_USED is written from the object. A caller that passes a stale or default value
        // overwrites the stored usage count.
        updateC.addForInsert(BasePromotionPeer.TIMES_USED, promotion.getTimesUsed());
        updateC.addForInsert(BasePromotionPeer.ORDER_TOTAL_CODE, promotion.getOrderTotalCode());
        updateC.add(BasePromotionPeer.PRODUCT_RULE, promotion.getProductRule());
        updateC.add(BasePromotionPeer.REQUIRES_COUPON, (promotion.isRequiresCoupon() ? 1 : 0));
        updateC.addForInsert(BasePromotionPeer.START_DATE, promotion.getStartDate());

        // The update matches on promotion id only. An id with no row updates nothing and raises no
        // error here.
        selectC.add(BasePromotionPeer.PROMOTION_ID, promotion.getId());

        KKBasePeer.doUpdate(selectC, updateC);
        
        // A null test-mode flag leaves any test expression as it is. True adds it and false
        // removes it, and in this class both of those calls always throw after the update has
        // already been applied.
        if (promotion.getSetTestMode() != null && isEnterprise())
        {
            if (promotion.getSetTestMode())
            {
                addTestExpressionToPromotion(promotion.getId());
            } else
            {
                removeTestExpressionFromPromotion(promotion.getId());
            }
        }
    }

    /**
     * Updates the specified coupon
     * 
     * @param coupon
     * @throws Exception
     */
    @Override
    public void editCoupon(AdminCoupon coupon) throws Exception
    {
        // Overwrites the coupon's editable columns for the row matching coupon.getId(). Links to
        // promotions are not touched.
        validateCoupon(coupon);

        KKCriteria updateC = getNewCriteria();
        KKCriteria selectC = getNewCriteria();

        updateC.addForInsert(BaseCouponPeer.COUPON_CODE, coupon.getCouponCode());
        updateC.addForInsert(BaseCouponPeer.CUSTOM1, coupon.getCustom1());
        updateC.addForInsert(BaseCouponPeer.CUSTOM2, coupon.getCustom2());
        updateC.addForInsert(BaseCouponPeer.CUSTOM3, coupon.getCustom3());
        updateC.addForInsert(BaseCouponPeer.CUSTOM4, coupon.getCustom4());
        updateC.addForInsert(BaseCouponPeer.CUSTOM5, coupon.getCustom5());
        updateC.addForInsert(BaseCouponPeer.DESCRIPTION, coupon.getDescription());
        // DATE_ADDED is left out, so only LAST_MODIFIED changes to the server time.
        updateC.addForInsert(BaseCouponPeer.LAST_MODIFIED, new java.util.Date());
        updateC.add(BaseCouponPeer.MAX_USE, coupon.getMaxUse());
        updateC.addForInsert(BaseCouponPeer.NAME, coupon.getName());
        // TIMES_USED is copied from the object, replacing the stored count.
        updateC.add(BaseCouponPeer.TIMES_USED, coupon.getTimesUsed());

        selectC.add(BaseCouponPeer.COUPON_ID, coupon.getId());

        KKBasePeer.doUpdate(selectC, updateC);
    }

    /**
     * Get a promotion for the specified ID.
     * 
     * @param id
     *            The ID of the promotion to be fetched
     * @param includeCoupons
     *            - Set this to true to have the coupons included
     * @param includeStats
     *            - Set this to true to include the usage stats
     * @return the promotion object or <code>null</code> if it doesn't exist
     * @throws Exception
     */
    @Override
    public AdminPromotion getPromotion(int id, boolean includeCoupons, boolean includeStats)
            throws Exception
    {
        // Holds each COUNT result in turn while the usage statistics are gathered.
        int count;

        KKCriteria c = getNewCriteria();

        // Adds every promotion column and, when the tester expression conditions hold, an extra
        // expId subselect. The row is later converted using this same criteria.
        setAllPromotionAttrs(c);

        c.add(BasePromotionPeer.PROMOTION_ID, id);

        // The filter is the primary key, so at most one row is expected, and only the first is
        // read.
        List<Record> rows = KKBasePeer.doSelect(c);
        if (rows.isEmpty())
        {
            return null;
        }

        // Built from the first row together with the criteria whose select columns produced it.
        AdminPromotion prom = new AdminPromotion(rows.get(0), c);

        if (includeCoupons)
        {
            // getCouponsPerPromotion returns an empty array rather than null when there are none.
            AdminCoupon couponArray[] = getCouponsPerPromotion(prom.getId());

            // Coupons are set only when at least one exists, so a promotion without coupons keeps
            // whatever default the AdminPromotion object holds.
            if (couponArray != null && couponArray.length > 0)
            {
                prom.setCoupons(couponArray);
            }
        }

        if (includeStats)
        {
            // The criteria must be cleared before each count, because the promotion select columns
            // and the id condition from above would otherwise stay in the query.
            c.clear();
            c.add(BasePromotionToCustomerPeer.PROMOTION_ID, id);
            c.addSelectColumn("COUNT(" + BasePromotionToCustomerPeer.PROMOTION_ID + ")");
            count = getCount(c);
            prom.setNumCustomers(count);

            c.clear();
            c.add(BasePromotionToManufacturerPeer.PROMOTION_ID, id);
            c.addSelectColumn("COUNT(" + BasePromotionToManufacturerPeer.PROMOTION_ID + ")");
            count = getCount(c);
            prom.setNumManufacturers(count);

            c.clear();
            c.add(BasePromotionToCategoryPeer.PROMOTION_ID, id);
            c.addSelectColumn("COUNT(" + BasePromotionToCategoryPeer.PROMOTION_ID + ")");
            count = getCount(c);
            prom.setNumCategories(count);

            c.clear();
            c.add(BasePromotionToProductPeer.PROMOTION_ID, id);
            // Counts only ordinary product links, so gift certificate rows are excluded. A product
            // linked with three option combinations has three rows and adds 3 to this count, not
            // 1.
            c.add(BasePromotionToProductPeer.RELATION_TYPE, PROMOTION_RELATION_TYPE);
            c.addSelectColumn("COUNT(" + BasePromotionToProductPeer.PROMOTION_ID + ")");
            count = getCount(c);
            prom.setNumProducts(count);

            c.clear();
            c.add(BasePromotionToCouponPeer.PROMOTION_ID, id);
            c.addSelectColumn("COUNT(" + BasePromotionToCouponPeer.PROMOTION_ID + ")");
            count = getCount(c);
            prom.setNumCoupons(count);

            c.clear();
            c.add(BasePromotionToCustGroupPeer.PROMOTION_ID, id);
            c.addSelectColumn("COUNT(" + BasePromotionToCustGroupPeer.PROMOTION_ID + ")");
            count = getCount(c);
            prom.setNumCustomerGroups(count);
            
            // Any exception from getting the tag manager is swallowed, so the expression count is
            // simply skipped and stays at its default.
            AdminCustomerTagMgrIf ctMgr = null;
            try {
                ctMgr = getAdminCustTagMgr();
            } catch (Exception e)
            { }
            if (ctMgr != null)
            {
                c.clear();
                c.add(BaseKkPromotionToExpressionPeer.PROMOTION_ID, id);
                c.addSelectColumn("COUNT(" + BaseKkPromotionToExpressionPeer.PROMOTION_ID + ")");
                count = getCount(c);
                prom.setNumExpressions(count);
            }
        }
        if (log.isDebugEnabled())
        {
            log.debug("Returning:\n" + prom.toString());
        }
        return prom;
    }

    /**
     * Get a list of the coupons associated with a certain promotion. Be aware that some coupons
     * could be associated with multiple promotions. Each promotion would return the same coupon.
     * 
     * @param promotionId
     *            The ID of the promotion from which the list of coupons is to be fetched
     * @return an array of coupons
     * @throws TorqueException
     * @throws DataSetException
     */
    @Override
    public AdminCoupon[] getCouponsPerPromotion(int promotionId) throws TorqueException,
            DataSetException
    {
        // Returns every coupon joined through the link table for the promotion, or an empty array
        // when there are none. getPromotionsPerCoupon returns null in the same case.
        KKCriteria c = getNewCriteria();

        setAllCouponAttrs(c);

        // The condition on the link table plus the join below restricts the coupon rows to those
        // linked to this promotion.
        c.add(BasePromotionToCouponPeer.PROMOTION_ID, promotionId);
        c.addJoin(BasePromotionToCouponPeer.COUPON_ID, BaseCouponPeer.COUPON_ID);

        List<Record> rows = KKBasePeer.doSelect(c);
        if (rows.isEmpty())
        {
            // An empty array lets callers loop without a null check. deleteCouponsPerPromotion
            // checks for both null and empty.
            return new AdminCoupon[0];
        }

        AdminCoupon couponArray[] = new AdminCoupon[rows.size()];

        int i = 0;
        for (Iterator<Record> iter = rows.iterator(); iter.hasNext();)
        {
            Record row = iter.next();
            // Each coupon is built from its row and the criteria that set up the selected columns.
            AdminCoupon coupon = new AdminCoupon(row, c);
            couponArray[i++] = coupon;
        }
        return couponArray;
    }

    @Override
    public AdminProducts getProductsPerPromotion(AdminProductSearch search, int offset, int size)
            throws Exception
    {
        // Passes giftCertificate false, so only ordinary product links and their options are
        // reported.
        return getProductsPerPromotion(search, offset, size, false);
    }

    @Override
    public AdminProducts getGiftCertificatesPerPromotion(AdminProductSearch search, int offset, int size)
    throws Exception
    {
        // Passes giftCertificate true, which flags the search for gift certificates and reads
        // options from gift certificate link rows.
        return getProductsPerPromotion(search, offset, size, true);
    }

    /**
     * Runs the product search for one page, then removes repeated products and attaches the option
     * combinations linked to the promotion for each product that remains. The AdminProducts
     * wrapper from the search is returned with its product array replaced.
     */
    protected AdminProducts getProductsPerPromotion(AdminProductSearch search, int offset, int size, boolean giftCertificate)
            throws Exception
    {
        // A null search throws before anything else happens.
        checkRequired(search, "AdminProductSearch", "search");
        
        if (giftCertificate)
        {
            // Changes the caller's search object, so the flag stays set if the caller reuses it.
            search.setGiftCertificates(true);
        }
        
        /*
         * Since the same product can be added to a promotion multiple times with different
         * attributes, we need to make sure that we get a unique list of products.
         */
        HashMap<Integer, AdminProduct> prodMap = new HashMap<Integer, AdminProduct>();

        // The page is passed through the data descriptor. Invisible products are included, so a
        // product that is hidden in the storefront still appears in the promotion's list.
        AdminDataDescriptor dd = new AdminDataDescriptor();
        dd.setOffset(offset);
        dd.setLimit(size);
        dd.setShowInvisible(true);

        // The -1 argument is passed to searchForProducts unchanged.
        AdminProducts prods = getAdminProdMgr().searchForProducts(dd, search, -1);

        ArrayList<AdminProduct> prodList = new ArrayList<AdminProduct>();
        if (prods != null && prods.getProductArray() != null)
        {
            for (int i = 0; i < prods.getProductArray().length; i++)
            {
                AdminProduct prod = prods.getProductArray()[i];

                // The map only serves as a set of ids already seen, so the first occurrence of
                // each product id is kept. For products returned as 7, 7, 9, the result is 7 and
                // 9. A deduplicated page can therefore hold fewer than size entries.
                if (prodMap.get(prod.getId()) == null)
                {
                    prodMap.put(prod.getId(), prod);
                    
                    // Options are loaded once per distinct product. The result may be null, and a
                    // null option array marks a product linked as a whole.
                    AdminOption optArray[] = getProductOptionsPerProductAndPromotion(
                            search.getPromotionId(), prod.getId(), giftCertificate);
                    prod.setOpts(optArray);
                    
                    prodList.add(prod);
                }
            }
        }

        // The list is copied into an array because AdminProducts carries its products as an array.
        AdminProduct retArray[] = new AdminProduct[prodList.size()];

        int i = 0;
        for (Iterator<AdminProduct> iter = prodList.iterator(); iter.hasNext();)
        {
            AdminProduct prod = iter.next();
            retArray[i++] = prod;
        }
        // When the search returned null, null is returned rather than an empty wrapper.
        if (prods != null)
        {
            prods.setProductArray(retArray);
        }
        return prods;
    }

    protected AdminOption[] getProductOptionsPerProductAndPromotion(int promotionId, int productId, boolean giftCertificate)
            throws Exception
    {
        // Picks the relation type so that gift certificate options and ordinary product options
        // are read from their own rows.
        int relationConstraint = giftCertificate?GIFT_CERTIFICATE_RELATION_TYPE:PROMOTION_RELATION_TYPE;
        
        // Option and value names are read in the default language only.
        int langId = getAdminLanguageMgr().getDefaultLanguageId();
        KKCriteria c = getNewCriteria();

        // Select order fixes the record positions read below: 1 option id, 2 value id, 3 option
        // name, 4 value name.
        c.addSelectColumn(BasePromotionToProductPeer.PRODUCTS_OPTIONS_ID);
        c.addSelectColumn(BasePromotionToProductPeer.PRODUCTS_OPTIONS_VALUES_ID);
        c.add(BasePromotionToProductPeer.PRODUCTS_ID, productId);
        c.add(BasePromotionToProductPeer.PROMOTION_ID, promotionId);
        c.add(BasePromotionToProductPeer.RELATION_TYPE, relationConstraint);

        // Left joins keep the link row in the join even when no option or value row matches its
        // ids.
        c.addJoin(BasePromotionToProductPeer.PRODUCTS_OPTIONS_ID,
                BaseProductsOptionsPeer.PRODUCTS_OPTIONS_ID, KKCriteria.LEFT_JOIN);
        c.addSelectColumn(BaseProductsOptionsPeer.PRODUCTS_OPTIONS_NAME);
        // Both name tables are limited to the default language id, so each option or value
        // contributes a name in that language.
        c.add(BaseProductsOptionsPeer.LANGUAGE_ID, langId);

        c.addJoin(BasePromotionToProductPeer.PRODUCTS_OPTIONS_VALUES_ID,
                BaseProductsOptionsValuesPeer.PRODUCTS_OPTIONS_VALUES_ID, KKCriteria.LEFT_JOIN);
        c.addSelectColumn(BaseProductsOptionsValuesPeer.PRODUCTS_OPTIONS_VALUES_NAME);
        c.add(BaseProductsOptionsValuesPeer.LANGUAGE_ID, langId);

        // A product with no link rows for this promotion yields null, not an empty array.
        List<Record> rows = KKBasePeer.doSelect(c);
        if (rows.isEmpty())
        {
            return null;
        }

        List<AdminOption> retList = new ArrayList<AdminOption>();
        for (Iterator<Record> iter = rows.iterator(); iter.hasNext();)
        {
            Record row = iter.next();
            AdminOption ao = new AdminOption();
            // Positions follow the addSelectColumn order above. Adding a column before these would
            // shift every index.
            ao.setId(row.getValue(1).asInt());
            ao.setValueId(row.getValue(2).asInt());
            ao.setName(row.getValue(3).asString());
            ao.setValue(row.getValue(4).asString());

            // Rows stored with -1 ids by addProductsToPromotion mean the whole product, so they
            // are skipped here. A product linked only as a whole therefore gets null options.
            if (ao.getId() > -1 && ao.getValueId() > -1)
            {
                retList.add(ao);
            }
        }
        // Returns null, not an empty array, when every row was a whole-product row.
        if (retList.size() == 0)
        {
            return null;
        }

        AdminOption retArray[] = new AdminOption[retList.size()];

        int i = 0;
        for (Iterator<AdminOption> iter = retList.iterator(); iter.hasNext();)
        {
            AdminOption ao = iter.next();
            retArray[i++] = ao;
        }
        return retArray;
    }

    /**
     * Get a list of the promotions associated with a certain coupon. Where multiple promotions are
     * associated with a coupon, they are returned in alphabetical order.
     * 
     * @param couponId
     *            The ID of the coupon to be used in searching for typically, one or more associated
     *            promotions
     * @return an array of promotions
     * @throws Exception
     */
    @Override
    public AdminPromotion[] getPromotionsPerCoupon(int couponId) throws Exception
    {
        // Returns the promotions linked to a coupon, sorted by name, or null when there are none.
        // deleteCouponsPerPromotion relies on the length of the result.
        KKCriteria c = getNewCriteria();

        setAllPromotionAttrs(c);

        c.add(BasePromotionToCouponPeer.COUPON_ID, couponId);
        c.addJoin(BasePromotionToCouponPeer.PROMOTION_ID, BasePromotionPeer.PROMOTION_ID);
        // Sorting by name gives callers a stable order when a coupon is linked to several
        // promotions.
        c.addAscendingOrderByColumn(BasePromotionPeer.NAME);
        // DISTINCT collapses identical rows that the join could otherwise produce.
        c.setDistinct();

        List<Record> rows = KKBasePeer.doSelect(c);
        if (rows.isEmpty())
        {
            // Callers must handle null here. getCouponsPerPromotion returns an empty array
            // instead.
            return null;
        }

        AdminPromotion promotionArray[] = new AdminPromotion[rows.size()];

        int i = 0;
        for (Iterator<Record> iter = rows.iterator(); iter.hasNext();)
        {
            Record row = iter.next();
            AdminPromotion prom = new AdminPromotion(row, c);
            promotionArray[i++] = prom;
        }
        return promotionArray;
    }

    /**
     * Returns one page of promotions plus the search, offset, page size and the total number of
     * matches, so callers can page through results.
     */
    @Override
    public AdminPromotionSearchResult getPromotions(AdminPromotionSearch search, int offset,
            int size) throws Exception
    {
        AdminPromotionSearchResult apsr = new AdminPromotionSearchResult();
        apsr.setPromSearch(search);
        apsr.setMaxGroupSize(size);
        apsr.setOffset(offset);
        // The total comes from a separate COUNT query with the same search conditions, but without
        // the offset, limit or ordering.
        apsr.setTotalSetSize(getPromotionsCount(search));

        KKCriteria c = getNewCriteria();

        // DISTINCT is set before the columns are added, so it applies to the whole row of selected
        // promotion columns.
        c.setDistinct();
        setAllPromotionAttrs(c);

        // Search conditions go in before the ordering, and the offset and limit are applied last.
        addPromotionSearchCriteria(c, search);
        addPromotionOrderBy(c, search);

        // The offset counts rows after ordering. With size 20, offset 40 returns the third page.
        c.setOffset(offset);
        c.setLimit(size);

        // The array is sized to the rows returned, so the last page can be shorter than size.
        List<Record> rows = KKBasePeer.doSelect(c);

        AdminPromotion retList[] = new AdminPromotion[rows.size()];

        int i = 0;
        for (Iterator<Record> iter = rows.iterator(); iter.hasNext();)
        {
            Record row = iter.next();
            AdminPromotion prom = new AdminPromotion(row, c);
            retList[i++] = prom;
        }

        apsr.setPromotions(retList);
        return apsr;
    }

    /**
     * Same paging pattern as getPromotions, for coupons. A promotion id in the search restricts
     * the coupons through a join with the link table.
     */
    @Override
    public AdminCouponSearchResult getCoupons(AdminCouponSearch search, int offset, int size)
            throws TorqueException, DataSetException
    {
        AdminCouponSearchResult acsr = new AdminCouponSearchResult();
        acsr.setCouponSearch(search);
        acsr.setMaxGroupSize(size);
        acsr.setOffset(offset);
        // Uses the same search conditions as the page query, so the total matches the set being
        // paged.
        acsr.setTotalSetSize(getCouponsCount(search));

        KKCriteria c = getNewCriteria();

        setAllCouponAttrs(c);

        // Must run before the ordering and paging. It may add a join, which then applies to the
        // page query as well.
        addCouponSearchCriteria(c, search);
        addCouponOrderBy(c, search);

        c.setOffset(offset);
        c.setLimit(size);

        // No DISTINCT is set here, so each matching row becomes one coupon.
        List<Record> rows = KKBasePeer.doSelect(c);

        AdminCoupon retList[] = new AdminCoupon[rows.size()];

        int i = 0;
        for (Iterator<Record> iter = rows.iterator(); iter.hasNext();)
        {
            Record row = iter.next();
            AdminCoupon coup = new AdminCoupon(row, c);
            retList[i++] = coup;
        }

        acsr.setCoupons(retList);
        return acsr;
    }

    /**
     * Sets the promotion's CUSTOMER_RULE, then inserts a link for each customer not already
     * linked. Links that already exist keep their stored MAX_USE, so passing maxUse 5 for a
     * customer linked earlier with 2 leaves 2.
     */
    @Override
    public void addCustomersToPromotion(AdminCustomer customers[], int promotionId, int rule,
            int maxUse) throws TorqueException
    {
        // Returns before any write, so an empty call does not change the stored rule either.
        if (customers == null || customers.length == 0)
        {
            if (log.isDebugEnabled())
            {
                log.debug("No customers specified");
            }
            return;
        }

        // Three criteria objects are kept apart so that the rule update, the existence checks and
        // the inserts never share conditions.
        KKCriteria insertC = getNewCriteria();
        KKCriteria selectC = getNewCriteria();
        KKCriteria updateC = getNewCriteria();

        // Set the promotion rule flag for customers in the promotion class
        updateC.add(BasePromotionPeer.CUSTOMER_RULE, rule);
        // The rule is updated even if every customer below turns out to be linked already.
        selectC.add(BasePromotionPeer.PROMOTION_ID, promotionId);
        KKBasePeer.doUpdate(selectC, updateC);
        selectC.clear();

        // Now attach the customers to the promotion
        for (int i = 0; i < customers.length; i++)
        {
            AdminCustomer customer = customers[i];
            // Cleared on every pass so that one customer's condition does not carry over to the
            // next.
            selectC.clear();
            selectC.addSelectColumn(BasePromotionToCustomerPeer.PROMOTION_ID);
            selectC.add(BasePromotionToCustomerPeer.PROMOTION_ID, promotionId);
            selectC.add(BasePromotionToCustomerPeer.CUSTOMERS_ID, customer.getId());
            List<Record> rows = KKBasePeer.doSelect(selectC);
            // Inserts only when no link exists, which also skips duplicate ids within the same
            // array.
            if (rows.size() == 0)
            {
                insertC.clear();
                insertC.addForInsert(BasePromotionToCustomerPeer.PROMOTION_ID, promotionId);
                insertC.addForInsert(BasePromotionToCustomerPeer.CUSTOMERS_ID, customer.getId());
                // maxUse is written as given. The Calendar overload's documentation gives -1 as
                // unlimited uses.
                insertC.add(BasePromotionToCustomerPeer.MAX_USE, maxUse);
                insertC.addForInsert(BasePromotionToCustomerPeer.TIMES_USED, 0);
                if (log.isDebugEnabled())
                {
                    log.debug("Insert PromotionToCustomer : PromotionId=" + promotionId
                            + " customerId=" + customer.getId() + " maxUse=" + maxUse);
                }
                // Each insert commits by itself. A failure part way through keeps the links
                // already inserted.
                KKBasePeer.doInsert(insertC);
            }
        }
    }

    /**
     * Sets CUSTOMER_GROUP_RULE, then links each group id that is not already linked to the
     * promotion.
     */
    @Override
    public void addCustomerGroupsToPromotion(int groupIds[], int promotionId, int rule)
            throws Exception
    {
        // An empty or null array returns before the rule is changed.
        if (groupIds == null || groupIds.length == 0)
        {
            return;
        }

        KKCriteria insertC = getNewCriteria();
        KKCriteria selectC = getNewCriteria();
        KKCriteria updateC = getNewCriteria();

        // Set the promotion rule flag for customer groups in the promotion class
        updateC.add(BasePromotionPeer.CUSTOMER_GROUP_RULE, rule);
        selectC.add(BasePromotionPeer.PROMOTION_ID, promotionId);
        KKBasePeer.doUpdate(selectC, updateC);
        selectC.clear();

        // Now attach the customer groups to the promotion
        for (int i = 0; i < groupIds.length; i++)
        {
            // The group ids are plain ints, not objects, so there is no per-element null to hit.
            int groupId = groupIds[i];

            selectC.clear();
            selectC.addSelectColumn(BasePromotionToCustGroupPeer.PROMOTION_ID);
            selectC.add(BasePromotionToCustGroupPeer.PROMOTION_ID, promotionId);
            selectC.add(BasePromotionToCustGroupPeer.CUSTOMERS_GROUP_ID, groupId);
            List<Record> rows = KKBasePeer.doSelect(selectC);
            // Skipping existing links also makes repeated ids in the array harmless.
            if (rows.size() == 0)
            {
                insertC.clear();
                insertC.add(BasePromotionToCustGroupPeer.PROMOTION_ID, promotionId);
                insertC.add(BasePromotionToCustGroupPeer.CUSTOMERS_GROUP_ID, groupId);
                KKBasePeer.doInsert(insertC);
            }
        }
    }

    /**
     * Sets MANUFACTURER_RULE, links each manufacturer not already linked, then may record an
     * event.
     */
    @Override
    public void addManufacturersToPromotion(AdminManufacturer manufacturers[], int promotionId,
            int rule) throws TorqueException, KKAdminException
    {
        // An empty or null array returns before both the rule update and the event.
        if (manufacturers == null || manufacturers.length == 0)
        {
            return;
        }

        KKCriteria insertC = getNewCriteria();
        KKCriteria selectC = getNewCriteria();
        KKCriteria updateC = getNewCriteria();

        // Set the promotion rule flag in the promotion class
        updateC.add(BasePromotionPeer.MANUFACTURER_RULE, rule);
        selectC.add(BasePromotionPeer.PROMOTION_ID, promotionId);
        KKBasePeer.doUpdate(selectC, updateC);
        selectC.clear();

        // Now attach the manufacturers to the promotion
        for (int i = 0; i < manufacturers.length; i++)
        {
            AdminManufacturer manufacturer = manufacturers[i];

            selectC.clear();
            selectC.addSelectColumn(BasePromotionToManufacturerPeer.PROMOTION_ID);
            selectC.add(BasePromotionToManufacturerPeer.PROMOTION_ID, promotionId);
            selectC.add(BasePromotionToManufacturerPeer.MANUFACTURERS_ID, manufacturer.getId());
            List<Record> rows = KKBasePeer.doSelect(selectC);
            // Only missing links are inserted. Existing ones are left unchanged.
            if (rows.size() == 0)
            {
                insertC.clear();
                insertC.addForInsert(BasePromotionToManufacturerPeer.PROMOTION_ID, promotionId);
                insertC.addForInsert(BasePromotionToManufacturerPeer.MANUFACTURERS_ID,
                        manufacturer.getId());
                KKBasePeer.doInsert(insertC);
            }
        }

        // The event is recorded after every manufacturer has been processed, with fixed codes
        // passed to insertKKEvent and the promotion id.
        if (isBusinessOrEnterprise())
        {
            // Record that manufacturers were added to the promotion
            insertKKEvent(3, 7, promotionId);
        }
    }
    
    /**
     * Always throws KKAdminException, whatever the arguments.
     */
    @Override
    public void addExpressionsToPromotion(AdminExpression expressions[], int promotionId)
    throws TorqueException, KKAdminException
    {
        throw new KKAdminException("This API call is only available in the Enterprise Edition");
    }

    /**
     * Sets CATEGORY_RULE, then links each category that is not yet linked to the promotion.
     */
    @Override
    public void addCategoriesToPromotion(AdminCategory categories[], int promotionId, int rule)
            throws TorqueException
    {
        // An empty or null array returns before the rule changes.
        if (categories == null || categories.length == 0)
        {
            return;
        }

        KKCriteria insertC = getNewCriteria();
        KKCriteria selectC = getNewCriteria();
        KKCriteria updateC = getNewCriteria();

        // Set the promotion rule flag in the promotion class
        updateC.add(BasePromotionPeer.CATEGORY_RULE, rule);
        selectC.add(BasePromotionPeer.PROMOTION_ID, promotionId);
        KKBasePeer.doUpdate(selectC, updateC);
        selectC.clear();

        // Now attach the categories to the promotion
        for (int i = 0; i < categories.length; i++)
        {
            AdminCategory cat = categories[i];

            selectC.clear();
            selectC.addSelectColumn(BasePromotionToCategoryPeer.PROMOTION_ID);
            selectC.add(BasePromotionToCategoryPeer.PROMOTION_ID, promotionId);
            selectC.add(BasePromotionToCategoryPeer.CATEGORIES_ID, cat.getId());
            List<Record> rows = KKBasePeer.doSelect(selectC);
            // Inserts only when the promotion and category pair is not yet present.
            if (rows.size() == 0)
            {
                insertC.clear();
                insertC.add(BasePromotionToCategoryPeer.PROMOTION_ID, promotionId);
                insertC.add(BasePromotionToCategoryPeer.CATEGORIES_ID, cat.getId());
                KKBasePeer.doInsert(insertC);
            }
        }
    }

    /**
     * Ordinary product path: the PRODUCT_RULE is updated and the links use the promotion relation
     * type.
     */
    @Override
    public void addProductsToPromotion(AdminProduct products[], int promotionId, int rule)
            throws TorqueException, KKAdminException
    {
        addProductsToPromotion(products, promotionId, rule, false);
    }

    /**
     * The rule argument is not used on the gift certificate path, because that path skips the
     * PRODUCT_RULE update.
     */
    @Override
    public void addGiftCertificatesToPromotion(AdminProduct giftCertificates[], int promotionId)
            throws TorqueException, KKAdminException
    {
        // Passing true makes every link row carry the gift certificate relation type and skips
        // products whose type is not 5.
        addProductsToPromotion(giftCertificates, promotionId, PROMOTION_RELATION_TYPE, true);
    }

    /**
     * Inserts one link row per option combination, or one whole-product row, for each product.
     * Each insert is preceded by an existence check.
     */
    protected void addProductsToPromotion(AdminProduct products[], int promotionId, int rule, boolean giftCertificate)
            throws TorqueException, KKAdminException
    {
        if (products == null || products.length == 0)
        {
            return;
        }

        // Every check and insert below carries this relation type, so a product can be linked both
        // as a product and as a gift certificate without the rows clashing.
        int relationConstraint = giftCertificate?GIFT_CERTIFICATE_RELATION_TYPE:PROMOTION_RELATION_TYPE;
        
        KKCriteria insertC = getNewCriteria();
        KKCriteria selectC = getNewCriteria();
        KKCriteria updateC = getNewCriteria();

        // Only the ordinary product path changes PRODUCT_RULE. Gift certificate links leave the
        // promotion's rules as they are.
        if (!giftCertificate)
        {
            // Set the promotion rule flag in the promotion class
            updateC.add(BasePromotionPeer.PRODUCT_RULE, rule);
            selectC.add(BasePromotionPeer.PROMOTION_ID, promotionId);
            KKBasePeer.doUpdate(selectC, updateC);
            selectC.clear();
        }

        // Now attach the products to the promotion
        for (int i = 0; i < products.length; i++)
        {
            AdminProduct prod = products[i];
            
            if (giftCertificate)
            {
                // Product type 5 is a gift certificate
                if (prod.getType() != 5)
                {
                    // A non-gift product is logged and skipped, and the loop continues with the
                    // next product.
                    log.warn("Product id = " + prod.getId() + " was not added to the promotion id = " + promotionId + " because it is not a gift certificate."); 
                    continue;
                }
            }

            // With options, one row is stored per option and value pair. For example, product 12
            // with options (3,8) and (3,9) gets two rows.
            if (prod.getOpts() != null && prod.getOpts().length > 0)
            {
                for (int j = 0; j < prod.getOpts().length; j++)
                {
                    AdminOption opt = prod.getOpts()[j];

                    // The existence check matches the exact option and value ids, so adding a new
                    // combination for a product that is already linked still inserts it.
                    selectC.clear();
                    selectC.addSelectColumn(BasePromotionToProductPeer.PROMOTION_ID);
                    selectC.add(BasePromotionToProductPeer.PROMOTION_ID, promotionId);
                    selectC.add(BasePromotionToProductPeer.PRODUCTS_ID, prod.getId());
                    selectC.add(BasePromotionToProductPeer.PRODUCTS_OPTIONS_ID, opt.getId());
                    selectC.add(BasePromotionToProductPeer.PRODUCTS_OPTIONS_VALUES_ID, opt.getValueId());
                    selectC.add(BasePromotionToProductPeer.RELATION_TYPE, relationConstraint);
                    List<Record> rows = KKBasePeer.doSelect(selectC);
                    // An identical row already present is skipped.
                    if (rows.size() == 0)
                    {
                        insertC.clear();
                        insertC.addForInsert(BasePromotionToProductPeer.PROMOTION_ID, promotionId);
                        insertC.addForInsert(BasePromotionToProductPeer.PRODUCTS_ID, prod.getId());
                        insertC.addForInsert(BasePromotionToProductPeer.PRODUCTS_OPTIONS_ID, opt.getId());
                        insertC.addForInsert(BasePromotionToProductPeer.PRODUCTS_OPTIONS_VALUES_ID, opt.getValueId());
                        insertC.addForInsert(BasePromotionToProductPeer.RELATION_TYPE, relationConstraint);
                        KKBasePeer.doInsert(insertC);
                    }
                }

            } else
            {
                // The check for a product without options ignores the option columns. If product
                // 12 already has a (3,8) row, adding it with no options finds that row and inserts
                // nothing.
                selectC.clear();
                selectC.addSelectColumn(BasePromotionToProductPeer.PROMOTION_ID);
                selectC.add(BasePromotionToProductPeer.PROMOTION_ID, promotionId);
                selectC.add(BasePromotionToProductPeer.PRODUCTS_ID, prod.getId());
                selectC.add(BasePromotionToProductPeer.RELATION_TYPE, relationConstraint);
                List<Record> rows = KKBasePeer.doSelect(selectC);
                if (rows.size() == 0)
                {
                    insertC.clear();
                    insertC.addForInsert(BasePromotionToProductPeer.PROMOTION_ID, promotionId);
                    insertC.addForInsert(BasePromotionToProductPeer.PRODUCTS_ID, prod.getId());
                    // The -1 ids mark the whole product. getProductOptionsPerProductAndPromotion
                    // filters these rows out, and getPromotionIdForGiftCertificate looks them up
                    // when an order product has no options.
                    insertC.add(BasePromotionToProductPeer.PRODUCTS_OPTIONS_ID, -1);
                    insertC.add(BasePromotionToProductPeer.PRODUCTS_OPTIONS_VALUES_ID, -1);
                    insertC.addForInsert(BasePromotionToProductPeer.RELATION_TYPE, relationConstraint);
                    KKBasePeer.doInsert(insertC);
                }
            }
        }
    }

    /**
     * A null array removes every customer link and resets CUSTOMER_RULE to ALL. A non-null array
     * removes only the listed links and leaves the rule unchanged, even if no links remain.
     */
    @Override
    public void removeCustomersFromPromotion(AdminCustomer customers[], int promotionId)
            throws TorqueException
    {
        KKCriteria deleteC = getNewCriteria();
        KKCriteria updateC = getNewCriteria();
        KKCriteria selectC = getNewCriteria();

        // Only null means "all". An empty array deletes nothing.
        if (customers == null)
        {
            // Delete all customers associated with promotion
            deleteC.add(BasePromotionToCustomerPeer.PROMOTION_ID, promotionId);
            KKBasePeer.doDelete(deleteC, BasePromotionToCustomerPeer.TABLE_NAME);

            // Disable any customer associations by setting the rule variable to ALL
            updateC.add(BasePromotionPeer.CUSTOMER_RULE, ALL);
            selectC.add(BasePromotionPeer.PROMOTION_ID, promotionId);
            KKBasePeer.doUpdate(selectC, updateC);
        } else
        {
            // Test each customer and delete if it exists
            for (int i = 0; i < customers.length; i++)
            {
                // Deleting a link that does not exist is a no-op, so no existence check is needed
                // first.
                AdminCustomer customer = customers[i];
                deleteC.clear();
                deleteC.add(BasePromotionToCustomerPeer.PROMOTION_ID, promotionId);
                deleteC.add(BasePromotionToCustomerPeer.CUSTOMERS_ID, customer.getId());
                KKBasePeer.doDelete(deleteC, BasePromotionToCustomerPeer.TABLE_NAME);
            }
        }
    }

    /**
     * Same null-means-all contract as removeCustomersFromPromotion, applied to manufacturer links
     * and MANUFACTURER_RULE.
     */
    @Override
    public void removeManufacturersFromPromotion(AdminManufacturer manufacturers[], int promotionId)
            throws TorqueException
    {
        KKCriteria deleteC = getNewCriteria();
        KKCriteria updateC = getNewCriteria();
        KKCriteria selectC = getNewCriteria();

        // The rule is reset to ALL only on this path. Removing the listed manufacturers one by one
        // leaves it as it was.
        if (manufacturers == null)
        {
            // Delete all manufacturers associated with promotion
            deleteC.add(BasePromotionToManufacturerPeer.PROMOTION_ID, promotionId);
            KKBasePeer.doDelete(deleteC, BasePromotionToManufacturerPeer.TABLE_NAME);

            // Disable any manufacturer associations by setting the rule variable to ALL
            updateC.add(BasePromotionPeer.MANUFACTURER_RULE, ALL);
            selectC.add(BasePromotionPeer.PROMOTION_ID, promotionId);
            KKBasePeer.doUpdate(selectC, updateC);
        } else
        {
            // Test each manufacturer and delete if it exists
            for (int i = 0; i < manufacturers.length; i++)
            {
                AdminManufacturer manufacturer = manufacturers[i];
                deleteC.clear();
                deleteC.add(BasePromotionToManufacturerPeer.PROMOTION_ID, promotionId);
                deleteC.add(BasePromotionToManufacturerPeer.MANUFACTURERS_ID, manufacturer.getId());
                KKBasePeer.doDelete(deleteC, BasePromotionToManufacturerPeer.TABLE_NAME);
            }
        }
    }
    
    /**
     * Always throws KKAdminException, whatever the arguments.
     */
    @Override
    public void removeExpressionsFromPromotion(AdminExpression[] expressions, int promotionId) throws TorqueException, KKAdminException
    {
        throw new KKAdminException("This API call is only available in the Enterprise Edition");
    }

    /**
     * Null removes all category links and resets CATEGORY_RULE to ALL. Otherwise only the listed
     * category links are deleted.
     */
    @Override
    public void removeCategoriesFromPromotion(AdminCategory categories[], int promotionId)
            throws TorqueException
    {
        KKCriteria deleteC = getNewCriteria();
        KKCriteria updateC = getNewCriteria();
        KKCriteria selectC = getNewCriteria();

        // An empty array falls through to the loop and deletes nothing.
        if (categories == null)
        {
            // Delete all categories associated with promotion
            deleteC.add(BasePromotionToCategoryPeer.PROMOTION_ID, promotionId);
            KKBasePeer.doDelete(deleteC, BasePromotionToCategoryPeer.TABLE_NAME);

            // Disable any category associations by setting the rule variable to ALL
            updateC.add(BasePromotionPeer.CATEGORY_RULE, ALL);
            selectC.add(BasePromotionPeer.PROMOTION_ID, promotionId);
            KKBasePeer.doUpdate(selectC, updateC);
        } else
        {
            // Test each category and delete if it exists
            for (int i = 0; i < categories.length; i++)
            {
                AdminCategory cat = categories[i];
                deleteC.clear();
                deleteC.add(BasePromotionToCategoryPeer.PROMOTION_ID, promotionId);
                deleteC.add(BasePromotionToCategoryPeer.CATEGORIES_ID, cat.getId());
                KKBasePeer.doDelete(deleteC, BasePromotionToCategoryPeer.TABLE_NAME);
            }
        }
    }

    /**
     * Null removes all customer group links and resets CUSTOMER_GROUP_RULE to ALL. Otherwise only
     * the listed group links are deleted.
     */
    @Override
    public void removeCustomerGroupsFromPromotion(int groupIds[], int promotionId)
            throws TorqueException
    {
        KKCriteria deleteC = getNewCriteria();
        KKCriteria updateC = getNewCriteria();
        KKCriteria selectC = getNewCriteria();

        // The rule changes only when every link is removed.
        if (groupIds == null)
        {
            // Delete all customer groups associated with promotion
            deleteC.add(BasePromotionToCustGroupPeer.PROMOTION_ID, promotionId);
            KKBasePeer.doDelete(deleteC, BasePromotionToCustGroupPeer.TABLE_NAME);

            // Disable any customer group associations by setting the rule variable to ALL
            updateC.add(BasePromotionPeer.CUSTOMER_GROUP_RULE, ALL);
            selectC.add(BasePromotionPeer.PROMOTION_ID, promotionId);
            KKBasePeer.doUpdate(selectC, updateC);
        } else
        {
            // Test each customer group and delete if it exists
            for (int i = 0; i < groupIds.length; i++)
            {
                int groupId = groupIds[i];
                deleteC.clear();
                deleteC.add(BasePromotionToCustGroupPeer.PROMOTION_ID, promotionId);
                deleteC.add(BasePromotionToCustGroupPeer.CUSTOMERS_GROUP_ID, groupId);
                KKBasePeer.doDelete(deleteC, BasePromotionToCustGroupPeer.TABLE_NAME);
            }
        }
    }

    /**
     * Removes ordinary product links. Gift certificate links for the same promotion are kept.
     */
    @Override
    public void removeProductsFromPromotion(AdminProduct products[], int promotionId)
            throws TorqueException
    {
        removeProductsFromPromotion(products, promotionId, false);
    }

    /**
     * Removes gift certificate links only, leaving ordinary product links and PRODUCT_RULE as they
     * are.
     */
    @Override
    public void removeGiftCertificatesFromPromotion(AdminProduct giftCertificates[], int promotionId)
    throws TorqueException
    {
        removeProductsFromPromotion(giftCertificates, promotionId, true);
    }

    /**
     * Deletes product link rows of one relation type, either all of them for null or per product,
     * then per option combination where options are given.
     */
    protected void removeProductsFromPromotion(AdminProduct products[], int promotionId, boolean giftCertificate)
    throws TorqueException
    {
        // The relation type limits every delete, so one kind of removal never touches the other
        // kind's rows.
        int relationConstraint = giftCertificate?GIFT_CERTIFICATE_RELATION_TYPE:PROMOTION_RELATION_TYPE;
        
        KKCriteria deleteC = getNewCriteria();
        KKCriteria updateC = getNewCriteria();
        KKCriteria selectC = getNewCriteria();
        
        // Null removes all rows of this relation type for the promotion. An empty array removes
        // nothing.
        if (products == null)
        {
            // Delete all products associated with promotion
            deleteC.add(BasePromotionToProductPeer.PROMOTION_ID, promotionId);
            deleteC.add(BasePromotionToProductPeer.RELATION_TYPE, relationConstraint);
            KKBasePeer.doDelete(deleteC, BasePromotionToProductPeer.TABLE_NAME);
            // Only the product path resets PRODUCT_RULE to ALL. The gift certificate path has no
            // rule to reset.
            if (!giftCertificate)
            {
                // Disable any product associations by setting the rule variable to ALL
                updateC.add(BasePromotionPeer.PRODUCT_RULE, ALL);
                selectC.add(BasePromotionPeer.PROMOTION_ID, promotionId);
                KKBasePeer.doUpdate(selectC, updateC);
            }
        } else
        {
            // Test each product and delete if it exists
            for (int i = 0; i < products.length; i++)
            {
                AdminProduct prod = products[i];

                // With options, only the matching option and value rows are removed. Removing
                // (3,8) from product 12 leaves its (3,9) row in place.
                if (prod.getOpts() != null && prod.getOpts().length > 0)
                {
                    for (int j = 0; j < prod.getOpts().length; j++)
                    {
                        AdminOption opt = prod.getOpts()[j];

                        deleteC.clear();
                        deleteC.add(BasePromotionToProductPeer.PROMOTION_ID, promotionId);
                        deleteC.add(BasePromotionToProductPeer.PRODUCTS_ID, prod.getId());
                        deleteC.add(BasePromotionToProductPeer.PRODUCTS_OPTIONS_ID, opt.getId());
                        deleteC.add(BasePromotionToProductPeer.PRODUCTS_OPTIONS_VALUES_ID, opt
                                .getValueId());
                        deleteC.add(BasePromotionToProductPeer.RELATION_TYPE, relationConstraint);
                        KKBasePeer.doDelete(deleteC, BasePromotionToProductPeer.TABLE_NAME);
                    }
                } else
                {
                    // Without options, every row for the product and relation type is removed,
                    // both whole-product rows and option-specific rows.
                    deleteC.clear();
                    deleteC.add(BasePromotionToProductPeer.PROMOTION_ID, promotionId);
                    deleteC.add(BasePromotionToProductPeer.PRODUCTS_ID, prod.getId());
                    deleteC.add(BasePromotionToProductPeer.RELATION_TYPE, relationConstraint);
                    KKBasePeer.doDelete(deleteC, BasePromotionToProductPeer.TABLE_NAME);
                }
            }
        }
    }

    /**
     * Removes only link rows. The coupon records stay in the coupon table for reuse or separate
     * deletion.
     */
    @Override
    public void removeCouponsFromPromotion(AdminCoupon coupons[], int promotionId)
            throws TorqueException
    {
        KKCriteria deleteC = getNewCriteria();

        // Null removes all coupon links of the promotion. An empty array removes nothing.
        if (coupons == null)
        {
            // Delete all coupons associated with promotion
            deleteC.add(BasePromotionToCouponPeer.PROMOTION_ID, promotionId);
            KKBasePeer.doDelete(deleteC, BasePromotionToCouponPeer.TABLE_NAME);
        } else
        {
            // Test each coupon and delete if it exists
            for (int i = 0; i < coupons.length; i++)
            {
                AdminCoupon coupon = coupons[i];
                deleteC.clear();
                deleteC.add(BasePromotionToCouponPeer.PROMOTION_ID, promotionId);
                deleteC.add(BasePromotionToCouponPeer.COUPON_ID, coupon.getId());
                KKBasePeer.doDelete(deleteC, BasePromotionToCouponPeer.TABLE_NAME);
            }
        }
    }

    /**
     * Mirrors removeCouponsFromPromotion from the coupon side: null removes every promotion link
     * for the coupon, and an array removes only the listed promotions.
     */
    @Override
    public void removePromotionsFromCoupon(AdminPromotion promotions[], int couponId)
            throws TorqueException
    {
        KKCriteria deleteC = getNewCriteria();

        // Only null clears all links. The promotion and coupon rows themselves are kept.
        if (promotions == null)
        {
            // Delete all promotions associated with coupon
            deleteC.add(BasePromotionToCouponPeer.COUPON_ID, couponId);
            KKBasePeer.doDelete(deleteC, BasePromotionToCouponPeer.TABLE_NAME);
        } else
        {
            // Test each promotion and delete if it exists
            for (int i = 0; i < promotions.length; i++)
            {
                AdminPromotion promotion = promotions[i];
                deleteC.clear();
                deleteC.add(BasePromotionToCouponPeer.PROMOTION_ID, promotion.getId());
                deleteC.add(BasePromotionToCouponPeer.COUPON_ID, couponId);
                KKBasePeer.doDelete(deleteC, BasePromotionToCouponPeer.TABLE_NAME);
            }
        }
    }

    /**
     * Links existing coupons to a promotion. Only the coupon ids are read, and pairs that are
     * already linked are skipped.
     */
    @Override
    public void addCouponsToPromotion(AdminCoupon coupons[], int promotionId)
            throws TorqueException
    {
        // A null or empty array performs no queries.
        if (coupons == null || coupons.length == 0)
        {
            return;
        }

        KKCriteria insertC = getNewCriteria();
        KKCriteria selectC = getNewCriteria();

        // Now attach the coupons to the promotion
        for (int i = 0; i < coupons.length; i++)
        {
            AdminCoupon coupon = coupons[i];

            selectC.clear();
            selectC.addSelectColumn(BasePromotionToCouponPeer.PROMOTION_ID);
            selectC.add(BasePromotionToCouponPeer.PROMOTION_ID, promotionId);
            selectC.add(BasePromotionToCouponPeer.COUPON_ID, coupon.getId());
            List<Record> rows = KKBasePeer.doSelect(selectC);
            // Inserts only when the pair is missing, so repeated calls and duplicate ids are
            // harmless.
            if (rows.size() == 0)
            {
                insertC.clear();
                insertC.addForInsert(BasePromotionToCouponPeer.PROMOTION_ID, promotionId);
                insertC.addForInsert(BasePromotionToCouponPeer.COUPON_ID, coupon.getId());
                KKBasePeer.doInsert(insertC);
            }
        }
    }

    /**
     * Mirror of addCouponsToPromotion for one coupon and many promotions. It writes to the same
     * link table.
     */
    @Override
    public void addPromotionsToCoupon(AdminPromotion promotions[], int couponId)
            throws TorqueException
    {
        if (promotions == null || promotions.length == 0)
        {
            return;
        }

        KKCriteria insertC = getNewCriteria();
        KKCriteria selectC = getNewCriteria();

        // Now attach the promotions to the coupon
        for (int i = 0; i < promotions.length; i++)
        {
            AdminPromotion promotion = promotions[i];

            selectC.clear();
            selectC.addSelectColumn(BasePromotionToCouponPeer.PROMOTION_ID);
            selectC.add(BasePromotionToCouponPeer.PROMOTION_ID, promotion.getId());
            selectC.add(BasePromotionToCouponPeer.COUPON_ID, couponId);
            List<Record> rows = KKBasePeer.doSelect(selectC);
            if (rows.size() == 0)
            {
                insertC.clear();
                insertC.addForInsert(BasePromotionToCouponPeer.PROMOTION_ID, promotion.getId());
                insertC.addForInsert(BasePromotionToCouponPeer.COUPON_ID, couponId);
                KKBasePeer.doInsert(insertC);
            }
        }
    }

    /**
     * Counts the promotions that match the search by selecting COUNT on the id with the same
     * conditions the page query uses.
     */
    @Override
    public int getPromotionsCount(AdminPromotionSearch search) throws Exception
    {
        KKCriteria c = getNewCriteria();
        // The COUNT column must be the only select column, because getCount reads the first column
        // of the single result row.
        c.addSelectColumn("COUNT(" + BasePromotionPeer.PROMOTION_ID + ")");

        // The order-by step is left out because ordering does not change a count.
        addPromotionSearchCriteria(c, search);

        return getCount(c);
    }

    /**
     * Counts coupons with the same conditions as getCoupons, including the join to the link table
     * when a promotion id is given.
     */
    @Override
    public int getCouponsCount(AdminCouponSearch search) throws TorqueException, DataSetException
    {
        KKCriteria c = getNewCriteria();
        c.addSelectColumn("COUNT(" + BaseCouponPeer.COUPON_ID + ")");

        // When that join is added, only coupons linked to the promotion are counted, so the total
        // matches the paged set.
        addCouponSearchCriteria(c, search);

        return getCount(c);
    }

    /**
     * Runs a COUNT criteria and returns the first column of the single row, or 0 when the result
     * is not exactly one row.
     */
    protected int getCount(KKCriteria c) throws TorqueException, DataSetException
    {
        // Paging is reset first. A criteria that still held offset 20 would skip the one count row
        // and return 0.
        c.setLimit(-1);
        c.setOffset(0);

        List<Record> rows = KKBasePeer.doSelect(c);
        // Anything other than exactly one row, such as a grouped result, is reported as 0.
        if (rows != null && rows.size() == 1)
        {
            Record record = rows.get(0);
            return record.getValue(1).asInt();
        }
        return 0;
    }

    /**
     * Maps an orderBy key to a sort column. With no key the sort is by name ascending. Keys must
     * match exactly, including case.
     */
    protected void addPromotionOrderBy(KKCriteria c, AdminPromotionSearch search)
    {
        // A null search, a null key or an empty key all fall back to sorting by name.
        if (search == null 
                || search.getOrderBy() == null
                || search.getOrderBy().length() == 0)
        {
            c.addAscendingOrderByColumn(BasePromotionPeer.NAME);
        } else
        {
            // Each key selects one column and a direction. Adding a key means adding a branch
            // here.
            if (search.getOrderBy().equals("ORDER_BY_NAME_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BasePromotionPeer.NAME);
            } else if (search.getOrderBy().equals("ORDER_BY_NAME_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BasePromotionPeer.NAME);
            } else if (search.getOrderBy().equals("ORDER_BY_START_DATE_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BasePromotionPeer.START_DATE);
            } else if (search.getOrderBy().equals("ORDER_BY_START_DATE_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BasePromotionPeer.START_DATE);
            } else if (search.getOrderBy().equals("ORDER_BY_DATE_ADDED_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BasePromotionPeer.DATE_ADDED);
            } else if (search.getOrderBy().equals("ORDER_BY_DATE_ADDED_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BasePromotionPeer.DATE_ADDED);
            } else if (search.getOrderBy().equals("ORDER_BY_END_DATE_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BasePromotionPeer.END_DATE);
            } else if (search.getOrderBy().equals("ORDER_BY_END_DATE_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BasePromotionPeer.END_DATE);
            } else if (search.getOrderBy().equals("ORDER_BY_STATUS_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BasePromotionPeer.ACTIVE);
            } else if (search.getOrderBy().equals("ORDER_BY_STATUS_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BasePromotionPeer.ACTIVE);
            } else if (search.getOrderBy().equals("ORDER_BY_CUMULATIVE_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BasePromotionPeer.CUMULATIVE);
            } else if (search.getOrderBy().equals("ORDER_BY_CUMULATIVE_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BasePromotionPeer.CUMULATIVE);
            } else if (search.getOrderBy().equals("ORDER_BY_ID_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BasePromotionPeer.PROMOTION_ID);
            } else if (search.getOrderBy().equals("ORDER_BY_ID_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BasePromotionPeer.PROMOTION_ID);
            } else if (search.getOrderBy().equals("ORDER_BY_CODE_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BasePromotionPeer.ORDER_TOTAL_CODE);
            } else if (search.getOrderBy().equals("ORDER_BY_CODE_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BasePromotionPeer.ORDER_TOTAL_CODE);
            } else if (search.getOrderBy().equals("ORDER_BY_TIMES_USED_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BasePromotionPeer.TIMES_USED);
            } else if (search.getOrderBy().equals("ORDER_BY_TIMES_USED_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BasePromotionPeer.TIMES_USED);
            } else
            {
                // An unknown key only logs a warning and adds no ordering, so the row order of
                // that page is whatever the database returns.
                log.warn("Unknown order by column specified: " + search.getOrderBy());
            }
        }
    }

    /**
     * Coupon version of the order-by mapping. Name ascending is the default, and it accepts a
     * smaller set of keys.
     */
    protected void addCouponOrderBy(KKCriteria c, AdminCouponSearch search)
    {
        // Null search, null key and empty key all sort by coupon name ascending.
        if (search == null
                || search.getOrderBy() == null
                || search.getOrderBy().length() == 0)
        {
            c.addAscendingOrderByColumn(BaseCouponPeer.NAME);
        } else
        {            
            if (search.getOrderBy().equals("ORDER_BY_NAME_ASCENDING"))
            {            
                c.addAscendingOrderByColumn(BaseCouponPeer.NAME);
            } else if (search.getOrderBy().equals("ORDER_BY_NAME_DESCENDING"))
            {        
                c.addDescendingOrderByColumn(BaseCouponPeer.NAME);
            } else if (search.getOrderBy().equals("ORDER_BY_ID_ASCENDING"))
            {            
                c.addAscendingOrderByColumn(BaseCouponPeer.COUPON_ID);
            } else if (search.getOrderBy().equals("ORDER_BY_ID_DESCENDING"))
            {        
                c.addDescendingOrderByColumn(BaseCouponPeer.COUPON_ID);
            } else if (search.getOrderBy().equals("ORDER_BY_CODE_ASCENDING"))
            {            
                c.addAscendingOrderByColumn(BaseCouponPeer.COUPON_CODE);
            } else if (search.getOrderBy().equals("ORDER_BY_CODE_DESCENDING"))
            {        
                c.addDescendingOrderByColumn(BaseCouponPeer.COUPON_CODE);
            } else if (search.getOrderBy().equals("ORDER_BY_DATE_ADDED_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BaseCouponPeer.DATE_ADDED);
            } else if (search.getOrderBy().equals("ORDER_BY_DATE_ADDED_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BaseCouponPeer.DATE_ADDED);
            } else if (search.getOrderBy().equals("ORDER_BY_TIMES_USED_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BaseCouponPeer.TIMES_USED);
            } else if (search.getOrderBy().equals("ORDER_BY_TIMES_USED_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BaseCouponPeer.TIMES_USED);
            } else
            {
                // An unknown key adds no ordering, and only a warning is logged.
                log.warn("Unknown order by column specified: " + search.getOrderBy());
            }
        }
    }

    /**
     * @param c
     * @param promSearch
     * @return the number of constraints added to the criteria
     * @throws Exception
     */
    protected int addPromotionSearchCriteria(KKCriteria c, AdminPromotionSearch promSearch)
            throws Exception
    {
        // Counts each condition added. The callers in this class ignore the returned number.
        int constraints = 0;

        // A null search adds nothing, so every promotion matches.
        if (promSearch != null)
        {
            // An id of 0 or more is used alone, and every other field of the search is ignored.
            if (promSearch.getId() >= 0)
            {
                c.add(BasePromotionPeer.PROMOTION_ID, promSearch.getId());
                constraints++;
            } else
            {
                // Empty strings are treated like null and add no name condition.
                if (promSearch.getName() != null && promSearch.getName().length() > 0)
                {
                    // Rule 4 is a case insensitive LIKE search
                    if (promSearch.getNameRule() == 4)
                    {
                        c.add(c.getNewCriterion(BasePromotionPeer.NAME, getPreSearchText()
                                + promSearch.getName() + getPostSearchText(),
                                KKCriteria.LIKE));
                    } else
                    {
                        // For any rule other than 4, KKCriteria.getSearch chooses both the search
                        // string and the comparison operator.
                        KKSearch kkSearch = KKCriteria.getSearch(promSearch.getName(),
                                promSearch.getNameRule());
                        Criteria.Criterion crit = c.getNewCriterion(BasePromotionPeer.NAME,
                                kkSearch.getSearchString(), kkSearch.getSearchCriteria());
                        c.add(crit);
                    }
                    constraints++;
                }

                // The order total code is matched with the same rule scheme as the name.
                if (promSearch.getOrderTotalCode() != null
                        && promSearch.getOrderTotalCode().length() > 0)
                {
                    if (promSearch.getOrderTotalCodeRule() == 4)
                    {
                        c.add(c.getNewCriterion(BasePromotionPeer.ORDER_TOTAL_CODE, getPreSearchText()
                                + promSearch.getOrderTotalCode() + getPostSearchText(),
                                KKCriteria.LIKE));
                    } else
                    {
                        KKSearch kkSearch = KKCriteria.getSearch(promSearch.getOrderTotalCode(),
                                promSearch.getOrderTotalCodeRule());
                        Criteria.Criterion crit = c.getNewCriterion(BasePromotionPeer.ORDER_TOTAL_CODE,
                                kkSearch.getSearchString(), kkSearch.getSearchCriteria());
                        c.add(crit);
                    }
                    constraints++;
                }

                // Start and end dates use exact equality, not a range.
                if (promSearch.getStartDate() != null)
                {
                    c.add(c.getNewCriterion(BasePromotionPeer.START_DATE, promSearch.getStartDate(),
                            KKCriteria.EQUAL));
                    constraints++;
                }

                if (promSearch.getEndDate() != null)
                {
                    c.add(c.getNewCriterion(BasePromotionPeer.END_DATE, promSearch.getEndDate(),
                            KKCriteria.EQUAL));
                    constraints++;
                }

                // A null active flag applies no status filter. True and false select complementary
                // definitions of "currently in effect", judged against the store's local time.
                if (promSearch.getActive() != null)
                {
                    if (promSearch.getActive())
                    {
                        // Active means flagged 1, started or without a start date, not ended or
                        // without an end date, and within its total use limit.
                        c.add(BasePromotionPeer.ACTIVE, 1);
                        // Store time is used, so the comparison follows the configured store time
                        // zone when one is set.
                        Date timeNow = getStoreTime().getTime();

                        // A null start date counts as already started. The same rule applies to a
                        // null end date on the next condition.
                        c.addCriterionOrNull(BasePromotionPeer.START_DATE, KKCriteria.LESS_EQUAL,
                                timeNow);

                        c.addCriterionOrNull(BasePromotionPeer.END_DATE, KKCriteria.GREATER_EQUAL,
                                timeNow);

                        // Combined below as (TOTAL_MAX_USE > -1 AND TIMES_USED < TOTAL_MAX_USE) OR
                        // TOTAL_MAX_USE <= -1. A limit of 10 with 10 uses is excluded, while a
                        // limit of -1 is included at any usage.
                        Criteria.Criterion maxUseCrit1 = c.getNewCriterion(BasePromotionPeer.TOTAL_MAX_USE, -1,
                                Criteria.GREATER_THAN);
                        // A CUSTOM criterion carries raw SQL text that compares the two columns
                        // with each other rather than with a constant.
                        Criteria.Criterion maxUseCrit2 = c.getNewCriterion(BasePromotionPeer.TIMES_USED,
                                BasePromotionPeer.TIMES_USED + "<" + BasePromotionPeer.TOTAL_MAX_USE,
                                Criteria.CUSTOM);
                        Criteria.Criterion maxUseCrit3 = c.getNewCriterion(BasePromotionPeer.TOTAL_MAX_USE, -1,
                                Criteria.LESS_EQUAL);

                        // The AND binds the limit check to the usage check before the OR brings in
                        // the unlimited case.
                        Criteria.Criterion maxUseCrit = maxUseCrit1.and(maxUseCrit2).or(maxUseCrit3);

                        c.add(maxUseCrit);
                    } else
                    {
                        // Inactive means flagged 0, or starting later, or already ended, or used
                        // up under a positive limit.
                        Criteria.Criterion inactive = c.getNewCriterion(BasePromotionPeer.ACTIVE, 0,
                                Criteria.EQUAL);
                        Date timeNow = getStoreTime().getTime();
                        // In SQL a null START_DATE makes this comparison unknown, so an undated
                        // promotion never counts as "not yet started". The same holds for END_DATE
                        // below.
                        Criteria.Criterion beforeStart = c.getNewCriterion(BasePromotionPeer.START_DATE,
                                timeNow, KKCriteria.GREATER_THAN);
                        Criteria.Criterion afterEnd = c.getNewCriterion(BasePromotionPeer.END_DATE, timeNow,
                                KKCriteria.LESS_THAN);

                        Criteria.Criterion maxUseCrit1 = c.getNewCriterion(BasePromotionPeer.TIMES_USED,
                                BasePromotionPeer.TIMES_USED + ">=" + BasePromotionPeer.TOTAL_MAX_USE,
                                Criteria.CUSTOM);
                        Criteria.Criterion maxUseCrit2 = c.getNewCriterion(BasePromotionPeer.TOTAL_MAX_USE, -1,
                                Criteria.GREATER_THAN);

                        // Any one condition is enough. A promotion flagged 1 whose end date has
                        // passed lands here.
                        Criteria.Criterion inactiveCrit = inactive.or(beforeStart).or(afterEnd).or(maxUseCrit1.and(maxUseCrit2));

                        c.add(inactiveCrit);
                    }
                    constraints++;
                }

                // The Boolean is passed straight to the criterion, and the database compares it
                // against the stored 1 or 0 column.
                if (promSearch.getCumulative() != null)
                {
                    c.add(c.getNewCriterion(BasePromotionPeer.CUMULATIVE, promSearch.getCumulative(),
                            KKCriteria.EQUAL));
                    constraints++;
                }

                if (promSearch.getRequiresCoupon() != null)
                {
                    c.add(c.getNewCriterion(BasePromotionPeer.REQUIRES_COUPON, promSearch
                            .getRequiresCoupon(), KKCriteria.EQUAL));
                    constraints++;
                }
            }
        }
        // Counts only the conditions added above. An id search gives 1.
        return constraints;
    }

    /**
     * @param c
     * @param couponSearch
     * @return the number of constraints added to the criteria
     */
    protected int addCouponSearchCriteria(KKCriteria c, AdminCouponSearch couponSearch)
    {
        // Same structure as the promotion search: an id short-circuits everything else, and other
        // fields add one condition each when they are non-empty.
        int constraints = 0;

        if (couponSearch != null)
        {
            // A coupon id of 0 or more is the only condition used, so the other fields and the
            // promotion id are ignored.
            if (couponSearch.getId() >= 0)
            {
                c.add(BaseCouponPeer.COUPON_ID, couponSearch.getId());
                constraints++;
            } else
            {
                // Empty strings add no condition. Rule 4 wraps the text for a LIKE, and other
                // rules go through KKCriteria.getSearch.
                if (couponSearch.getName() != null && couponSearch.getName().length() > 0)
                {
                    // Rule 4 is a case insensitive LIKE search
                    if (couponSearch.getNameRule() == 4)
                    {
                        c.add(c.getNewCriterion(BaseCouponPeer.NAME, getPreSearchText()
                                + couponSearch.getName() + getPostSearchText(),
                                KKCriteria.LIKE));
                    } else
                    {
                        KKSearch kkSearch = KKCriteria.getSearch(couponSearch.getName(),
                                couponSearch.getNameRule());
                        Criteria.Criterion crit = c.getNewCriterion(BaseCouponPeer.NAME,
                                kkSearch.getSearchString(), kkSearch.getSearchCriteria());
                        c.add(crit);
                    }
                    constraints++;
                }

                if (couponSearch.getCouponCode() != null
                        && couponSearch.getCouponCode().length() > 0)
                {
                    if (couponSearch.getCouponCodeRule() == 4)
                    {
                        c.add(c.getNewCriterion(BaseCouponPeer.COUPON_CODE, getPreSearchText()
                                + couponSearch.getCouponCode() + getPostSearchText(),
                                KKCriteria.LIKE));
                    } else
                    {
                        KKSearch kkSearch = KKCriteria.getSearch(couponSearch.getCouponCode(),
                                couponSearch.getCouponCodeRule());
                        Criteria.Criterion crit = c.getNewCriterion(BaseCouponPeer.COUPON_CODE, kkSearch
                                .getSearchString(), kkSearch.getSearchCriteria());
                        c.add(crit);
                    }
                    constraints++;
                }

                // The three custom fields use the same rule scheme as the name and the coupon
                // code.
                if (couponSearch.getCustom1() != null && couponSearch.getCustom1().length() > 0)
                {
                    if (couponSearch.getCustom1Rule() == 4)
                    {
                        c.add(c.getNewCriterion(BaseCouponPeer.CUSTOM1, getPreSearchText()
                                + couponSearch.getCustom1() + getPostSearchText(),
                                KKCriteria.LIKE));
                    } else
                    {
                        KKSearch kkSearch = KKCriteria.getSearch(couponSearch.getCustom1(),
                                couponSearch.getCustom1Rule());
                        Criteria.Criterion crit = c.getNewCriterion(BaseCouponPeer.CUSTOM1, kkSearch
                                .getSearchString(), kkSearch.getSearchCriteria());
                        c.add(crit);
                    }
                    constraints++;
                }

                if (couponSearch.getCustom2() != null && couponSearch.getCustom2().length() > 0)
                {
                    if (couponSearch.getCustom2Rule() == 4)
                    {
                        c.add(c.getNewCriterion(BaseCouponPeer.CUSTOM2, getPreSearchText()
                                + couponSearch.getCustom2() + getPostSearchText(),
                                KKCriteria.LIKE));
                    } else
                    {
                        KKSearch kkSearch = KKCriteria.getSearch(couponSearch.getCustom2(),
                                couponSearch.getCustom2Rule());
                        Criteria.Criterion crit = c.getNewCriterion(BaseCouponPeer.CUSTOM2, kkSearch
                                .getSearchString(), kkSearch.getSearchCriteria());
                        c.add(crit);
                    }
                    constraints++;
                }

                if (couponSearch.getCustom3() != null && couponSearch.getCustom3().length() > 0)
                {
                    if (couponSearch.getCustom3Rule() == 4)
                    {
                        c.add(c.getNewCriterion(BaseCouponPeer.CUSTOM3, getPreSearchText()
                                + couponSearch.getCustom3() + getPostSearchText(),
                                KKCriteria.LIKE));
                    } else
                    {
                        KKSearch kkSearch = KKCriteria.getSearch(couponSearch.getCustom3(),
                                couponSearch.getCustom3Rule());
                        Criteria.Criterion crit = c.getNewCriterion(BaseCouponPeer.CUSTOM3, kkSearch
                                .getSearchString(), kkSearch.getSearchCriteria());
                        c.add(crit);
                    }
                    constraints++;
                }

                // A promotion id of 0 or more restricts the results to coupons linked to that
                // promotion.
                if (couponSearch.getPromotionId() >= 0)
                {
                    c.add(BasePromotionToCouponPeer.PROMOTION_ID, couponSearch.getPromotionId());
                    // The join connects the coupon rows to the link rows, so the promotion id
                    // condition on the link table filters the coupons.
                    c.addJoin(BaseCouponPeer.COUPON_ID, BasePromotionToCouponPeer.COUPON_ID);
                    constraints++;
                }
            }
        }
        // The count includes the promotion-id join when it was added.
        return constraints;
    }

    /**
     * Throws an exception detailing what is required if any of the promotion are not specified
     * 
     * @param prom
     * @throws KKAdminException
     */
    protected void validatePromotion(AdminPromotion prom) throws KKAdminException
    {
        // The promotion itself is checked first, so the getter calls on the next lines never run
        // on null.
        checkRequired(prom, "AdminPromotion", "Promotion");
        // Only the order total code and the name are required. Every other field may be left
        // unset.
        checkRequired(prom.getOrderTotalCode(), "String", "OrderTotalCode");
        checkRequired(prom.getName(), "String", "Name");
    }

    /**
     * Throws an exception detailing what is required if any of the coupon are not specified
     * 
     * @param coupon
     * @throws KKAdminException
     */
    protected void validateCoupon(AdminCoupon coupon) throws KKAdminException
    {
        // The coupon is checked before its getters are called. Code and name are the only required
        // fields.
        checkRequired(coupon, "AdminCoupon", "Coupon");
        checkRequired(coupon.getCouponCode(), "String", "CouponCode");
        checkRequired(coupon.getName(), "String", "Name");
    }

    /**
     * Adds every promotion column to the select. When the conditions below hold, it also adds a
     * correlated subselect, aliased expId, for the linked tester expression.
     */
    protected KKCriteria setAllPromotionAttrs(KKCriteria c) throws TorqueException,
            DataSetException, Exception
    {
        // getPromotion, getPromotionsPerCoupon and getPromotions all pass this same criteria to
        // the AdminPromotion constructor, so a new column should be added here.
        c.addSelectColumn(BasePromotionPeer.ACTIVE);
        c.addSelectColumn(BasePromotionPeer.CATEGORY_RULE);
        c.addSelectColumn(BasePromotionPeer.CUMULATIVE);
        c.addSelectColumn(BasePromotionPeer.CUSTOM1);
        c.addSelectColumn(BasePromotionPeer.CUSTOM2);
        c.addSelectColumn(BasePromotionPeer.CUSTOM3);
        c.addSelectColumn(BasePromotionPeer.CUSTOM4);
        c.addSelectColumn(BasePromotionPeer.CUSTOM5);
        c.addSelectColumn(BasePromotionPeer.CUSTOM6);
        c.addSelectColumn(BasePromotionPeer.CUSTOM7);
        c.addSelectColumn(BasePromotionPeer.CUSTOM8);
        c.addSelectColumn(BasePromotionPeer.CUSTOM9);
        c.addSelectColumn(BasePromotionPeer.CUSTOM10);
        c.addSelectColumn(BasePromotionPeer.CUSTOM11);
        c.addSelectColumn(BasePromotionPeer.CUSTOM12);
        c.addSelectColumn(BasePromotionPeer.CUSTOM13);
        c.addSelectColumn(BasePromotionPeer.CUSTOM14);
        c.addSelectColumn(BasePromotionPeer.CUSTOM15);
        c.addSelectColumn(BasePromotionPeer.CUSTOM16);
        c.addSelectColumn(BasePromotionPeer.CUSTOM17);
        c.addSelectColumn(BasePromotionPeer.CUSTOM18);
        c.addSelectColumn(BasePromotionPeer.CUSTOM19);
        c.addSelectColumn(BasePromotionPeer.CUSTOM20);
        c.addSelectColumn(BasePromotionPeer.CUSTOMER_RULE);
        c.addSelectColumn(BasePromotionPeer.CUSTOMER_GROUP_RULE);
        c.addSelectColumn(BasePromotionPeer.DATE_ADDED);
        c.addSelectColumn(BasePromotionPeer.DESCRIPTION);
        c.addSelectColumn(BasePromotionPeer.END_DATE);
        c.addSelectColumn(BasePromotionPeer.LAST_MODIFIED);
        c.addSelectColumn(BasePromotionPeer.MANUFACTURER_RULE);
        c.addSelectColumn(BasePromotionPeer.NAME);
        c.addSelectColumn(BasePromotionPeer.MAX_USE);
        c.addSelectColumn(BasePromotionPeer.TOTAL_MAX_USE);
        c.addSelectColumn(BasePromotionPeer.TIMES_USED);
        c.addSelectColumn(BasePromotionPeer.ORDER_TOTAL_CODE);
        c.addSelectColumn(BasePromotionPeer.PRODUCT_RULE);
        c.addSelectColumn(BasePromotionPeer.PROMOTION_ID);
        c.addSelectColumn(BasePromotionPeer.REQUIRES_COUPON);
        c.addSelectColumn(BasePromotionPeer.START_DATE);
        
        // Also select the id of the promotion tester expression linked to the promotion, if any
        StaticData sd = staticDataHM.get(getStoreId());

        // The subselect is added only when a tester expression name is set, isEnterprise() is true
        // and at least one expression exists. The && chain calls getExpressionCount only after the
        // cheaper checks pass.
        if (sd.getPromotionTesterExpression() != null && sd.getPromotionTesterExpression().length() > 0  
                && isEnterprise() && getAdminCustTagMgr().getExpressionCount(new AdminExpressionSearch()) > 0)
        {
            // Correlated on the outer promotion id, it returns the id of the linked expression
            // whose name equals the stored tester name, or null when none is linked.
            c.addSelectColumn("(SELECT " + BaseKkExpressionPeer.KK_EXPRESSION_ID + " FROM " 
                    + BaseKkPromotionToExpressionPeer.TABLE_NAME + " LEFT JOIN " 
                    + BaseKkExpressionPeer.TABLE_NAME + " ON " 
                    + BaseKkPromotionToExpressionPeer.KK_EXPRESSION_ID 
                    + "=" + BaseKkExpressionPeer.KK_EXPRESSION_ID
                    + " WHERE " + BaseKkPromotionToExpressionPeer.PROMOTION_ID 
                    + "=" + BasePromotionPeer.PROMOTION_ID.toString()
                    + " AND " + BaseKkExpressionPeer.NAME 
                    + "='" + sd.getPromotionTesterExpression() + "') AS expId");
        } 

        return c;
    }

    /**
     * Adds every coupon column. getCouponsPerPromotion and getCoupons convert rows using the
     * criteria built here.
     */
    protected KKCriteria setAllCouponAttrs(KKCriteria c)
    {
        c.addSelectColumn(BaseCouponPeer.COUPON_CODE);
        c.addSelectColumn(BaseCouponPeer.COUPON_ID);
        c.addSelectColumn(BaseCouponPeer.CUSTOM1);
        c.addSelectColumn(BaseCouponPeer.CUSTOM2);
        c.addSelectColumn(BaseCouponPeer.CUSTOM3);
        c.addSelectColumn(BaseCouponPeer.CUSTOM4);
        c.addSelectColumn(BaseCouponPeer.CUSTOM5);
        c.addSelectColumn(BaseCouponPeer.DATE_ADDED);
        c.addSelectColumn(BaseCouponPeer.DESCRIPTION);
        c.addSelectColumn(BaseCouponPeer.LAST_MODIFIED);
        c.addSelectColumn(BaseCouponPeer.MAX_USE);
        c.addSelectColumn(BaseCouponPeer.NAME);
        c.addSelectColumn(BaseCouponPeer.TIMES_USED);

        return c;
    }

    /**
     * Refresh the static data
     */
    @Override
    public void refreshConfigs() throws Exception
    {
        // Creates or updates this store's StaticData under the class-wide mutex, then lets the
        // base class refresh its own settings.
        synchronized (mutex)
        {
            if (log.isInfoEnabled())
            {
                log.info("Refresh configs for AdminPromotionMgr of storeId "
                        + getStoreId());
            }

            // Entries are per store, so each store id gets its own time zone.
            StaticData sd = staticDataHM.get(getStoreId());

            // The first refresh for a store creates its entry. Later refreshes update the same
            // object in place.
            if (sd == null)
            {
                sd = new StaticData();
                staticDataHM.put(getStoreId(), sd);
            }

            // The configured value may be null or empty. getStoreTime then falls back to the
            // server's own time.
            String tzdbId = getAdminConfigMgr().getConfigurationValue("TZ_DB_TIME_ZONE");
            sd.setTimeZone(tzdbId);
            
            // Called last and still inside the lock, so the base refresh runs after this store's
            // data is in place.
            super.refreshConfigs();
        }
    }

    /**
     * Finds the promotion linked to a gift certificate order product: -1 for null, an exception
     * for a non-gift type, otherwise the first match among its options or its whole-product link.
     */
    @Override
    public int getPromotionIdForGiftCertificate(AdminOrderProduct op)
    throws KKAdminException, TorqueException, DataSetException
    {
        int promotionId = -1;

        // Null input returns -1 at once, without an exception.
        if (op == null)
        {
            return promotionId;
        }
        
        // Product type 5 is a gift certificate
        if (op.getType() != 5)
        {
            // Any product type other than 5 is rejected here rather than returning -1.
            throw new KKAdminException("The order product must be of type AdminProductMgr." +
                    "GIFT_CERTIFICATE_PRODUCT_TYPE. The type = " 
                    + op.getType() + ", is not valid for this API call.");
        }

        // With an options array, only option-specific rows are searched. The whole-product (-1,-1)
        // row is not tried afterwards. An empty array skips the loop and returns -1.
        if (op.getOpts() != null)
        {
            for (int i=0; i<op.getOpts().length; i++)
            {
                AdminOption opt = op.getOpts()[i];

                // Each option is tried in order. For options A and B where only B is linked to
                // promotion 42, the call for A returns -1 and the call for B returns 42.
                promotionId = getPromotionIdForGiftCertificate(op.getProductId(), opt.getId(), opt.getValueId());
                // Only ids greater than zero end the search, so the first matching option wins.
                if (promotionId > 0)
                {
                    return promotionId;
                }
            }
            // No option matched, so -1 is returned without trying the whole-product row.
            return promotionId;
        }
        
        // A null option array means the certificate was linked as a whole, which
        // addProductsToPromotion stores with -1 option ids.
        promotionId = getPromotionIdForGiftCertificate(op.getProductId(), -1, -1);
        return promotionId;
    }

    /**
     * @param productId
     * @param productOptionId
     * @param productOptionValueId
     * @return the promotion Id
     * @throws TorqueException
     * @throws DataSetException
     */
    protected int getPromotionIdForGiftCertificate(int productId, int productOptionId, int productOptionValueId)
    throws TorqueException, DataSetException
    {
        // Stays -1 when no link row matches.
        int promotionId = -1;
        
        KKCriteria c = getNewCriteria();

        // The lookup is an exact match on product, option id, value id and the gift certificate
        // relation type.
        c.addSelectColumn(BasePromotionToProductPeer.PROMOTION_ID);
        c.add(BasePromotionToProductPeer.PRODUCTS_ID, productId);
        c.add(BasePromotionToProductPeer.PRODUCTS_OPTIONS_ID, productOptionId);
        c.add(BasePromotionToProductPeer.PRODUCTS_OPTIONS_VALUES_ID, productOptionValueId);
        c.add(BasePromotionToProductPeer.RELATION_TYPE, GIFT_CERTIFICATE_RELATION_TYPE);

        // There is no ORDER BY, so when several rows match, which one comes first is up to the
        // database.
        List<Record> rows = KKBasePeer.doSelect(c);
        
        // The first row's promotion id is taken even when more rows exist.
        if (rows.size() > 0)
        {
            Record row = rows.get(0);
            promotionId = row.getValue(1).asInt();
        }

        // Several matching rows are only logged. The id read above is still returned.
        if (rows.size() > 1)
        {
            log.warn("The gift certificate product with id = " + productId + 
                    " productOptionId = " + productOptionId +
                    " and productOptionValueId = " + productOptionValueId +
                    " is associated with more than one promotion." +
                    " A gift certificate should only be associated with a single promotion.");
            
        }
        
        return promotionId;
    }
    
    /**
     * Always throws KKAdminException. insertPromotion and editPromotion call it when test mode is
     * requested.
     */
    protected void addTestExpressionToPromotion(int promotionId) throws KKAdminException, TorqueException, DataSetException
    {
        throw new KKAdminException("This API call is only available in the Enterprise Edition");
    }

    /**
     * Always throws KKAdminException. editPromotion calls it when test mode is switched off.
     */
    protected void removeTestExpressionFromPromotion(int promotionId) throws KKAdminException, TorqueException, DataSetException
    {
        throw new KKAdminException("This API call is only available in the Enterprise Edition");
    }

    /**
     * Always throws KKAdminException.
     */
    protected int getTestExpressionId() throws KKAdminException, TorqueException, DataSetException
    {
        throw new KKAdminException("This API call is only available in the Enterprise Edition");
    }
    
    /**
     * Returns a Calendar whose fields read as the store's current wall-clock time. It shifts the
     * current instant by the difference between the server and store offsets. Without a configured
     * zone it is simply the server's current time.
     */
    @Override
    public Calendar getStoreTime() throws Exception
    {
        // Assumes refreshConfigs has already created this store's entry.
        StaticData sd = staticDataHM.get(getStoreId());

        String tzdbId = sd.getTimeZone();
        
        // A null or empty zone id means no adjustment, so the server's local time is returned.
        if (tzdbId == null || tzdbId.length() == 0)
        {
            Calendar ret = new GregorianCalendar();
            ret.setTime(new Date());
            return ret;
        }

        // The offset is taken at the current instant, so daylight saving in effect now is
        // included.
        TimeZone serverTZ = TimeZone.getDefault();
        int serverOffset = serverTZ.getOffset(new Date().getTime()); // What we are interested in here
                                                        // is the offset for now, not at 1970
        long utcTime = System.currentTimeMillis() - serverOffset;

        // TimeZone.getTimeZone returns GMT for an id it does not recognise, so an unrecognised
        // configured id gives a store offset of 0.
        TimeZone storeTZ = TimeZone.getTimeZone(tzdbId);
        int storeOffset = storeTZ.getOffset(new Date().getTime()); // What we are interested in here
                                                      // is the offset for now, not at 1970

        Calendar ret = new GregorianCalendar();
        // Example: with the server at UTC+1 and the store at UTC-5, the result is the current
        // instant minus 1 hour minus 5 hours. Read in the server's zone, its fields show the
        // store's local time, but its absolute instant is not "now".
        ret.setTime(new Date(utcTime + storeOffset));
        return ret;
    }

    /**
     * Holds the per-store values kept in staticDataHM. It is an inner class, so every instance is
     * tied to the manager that created it.
     */
    protected class StaticData
    {
        /**
         * Name of the expression that setAllPromotionAttrs looks for in its expId subselect. While
         * it is null or empty, the subselect is not added.
         */
        private String promotionTesterExpression;

        /**
         * Time zone id from the TZ_DB_TIME_ZONE configuration, set by refreshConfigs. Null or
         * empty makes getStoreTime use the server's time.
         */
        private String timeZone = null;

        /**
         * @return the promotionTesterExpression
         */
        public String getPromotionTesterExpression()
        {
            return promotionTesterExpression;
        }

        /**
         * @param promotionTesterExpression
         *            the promotionTesterExpression to set
         */
        public void setPromotionTesterExpression(String promotionTesterExpression)
        {
            this.promotionTesterExpression = promotionTesterExpression;
        }

        /**
         * @return the timeZone
         */
        public String getTimeZone()
        {
            return timeZone;
        }

        /**
         * @param timeZone
         *            the timeZone to set
         */
        public void setTimeZone(String timeZone)
        {
            this.timeZone = timeZone;
        }
    }
}
