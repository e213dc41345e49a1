/*
 * Reads and writes orders and the records that hang off them through Torque criteria: paged order
 * searches in a lite and a full form, the products, options, totals, status trail, returns and
 * refunds of one order, order status and return status names, payment notification history,
 * shippers, card details and exports. Queries start from getNewCriteria, which scopes them to the
 * current store unless allStores is passed. Multi-row writes run on one connection from
 * KKTorque.beginTransaction and are committed or rolled back together. Per-store settings live in
 * the shared staticDataHM map, which refreshConfigs fills from the constructor. An integration
 * manager, loaded by class name from configuration, is told of status changes and new returns
 * after the database work.
 */
package com.norronix.bl;
import com.konakart.db.KKBasePeer;
import com.konakart.db.KKCriteria;
import com.konakart.om.BaseOrdersPeer;
import com.konakart.om.BaseOrdersStatusPeer;
import com.konakart.om.BaseOrdersTotalPeer;
import com.norronix.app.AdminOrder;
import com.norronix.app.AdminOrderSearch;
import com.norronix.app.AdminOrderSearchResult;
import com.norronix.app.AdminOrderTotal;
import com.norronix.app.KKAdminException;
import com.norronix.appif.KKAdminIf;
import com.norronix.blif.AdminOrderMgrIf;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.torque.TorqueException;
import org.apache.torque.util.Criteria;
import com.konakart.app.KKException;
import com.konakart.om.BaseOrdersProductsAttributesPeer;
import com.konakart.om.BaseOrdersProductsPeer;
import com.konakart.om.BaseOrdersStatusHistoryPeer;
import com.konakart.util.ExceptionUtils;
import com.norronix.app.AdminOption;
import com.norronix.app.AdminOrderProduct;
import com.norronix.app.AdminOrderUpdate;
import com.norronix.blif.AdminProdAttrMgrIf;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Date;
import com.konakart.om.BaseCustomersPeer;
import com.norronix.app.AdminCountry;
import com.norronix.app.AdminOrderStatusHistory;
import com.norronix.app.AdminOrderStatusName;
import com.norronix.app.AdminZone;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import com.konakart.db.KKSearch;
import com.norronix.app.AdminFilter;
import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;
import com.konakart.util.TaxUtils;
import java.math.BigDecimal;
import com.konakart.db.KKTorque;
import com.konakart.om.BaseOrdersProductsDownloadPeer;
import com.norronix.app.AdminOrderStatusNameSearch;
import com.norronix.app.AdminOrderStatusNameSearchResult;
import org.apache.torque.util.Transaction;
import com.konakart.om.BaseIpnHistoryPeer;
import com.konakart.om.BaseOrdersReturnsPeer;
import com.konakart.om.BaseReturnsToOrdProdsPeer;
import com.norronix.app.AdminDataDescriptor;
import com.norronix.app.AdminIpnHistories;
import com.norronix.app.AdminIpnHistory;
import com.norronix.app.AdminIpnSearch;
import com.norronix.app.AdminOrderReturn;
import com.norronix.app.AdminOrderReturnProduct;
import org.apache.torque.om.NumberKey;
import com.norronix.app.AdminOrderReturnSearch;
import com.norronix.app.AdminOrderReturnSearchResult;
import com.konakart.util.TripleDES;
import com.norronix.app.AdminCreditCard;
import com.konakart.app.ExportOrderOptions;
import com.konakart.app.ExportOrderResponse;
import com.konakart.om.BaseKkOrderRefundsPeer;
import com.konakart.util.FileUtils;
import com.norronix.app.AdminOrderRefund;
import com.norronix.app.AdminOrderRefundSearch;
import com.norronix.app.AdminOrderRefundSearchResult;
import com.norronix.blif.ExportXMLDataIf;
import com.norronix.modules.ShippingModuleInterface;
import com.konakart.om.BaseShipperPeer;
import com.norronix.app.AdminShipper;
import com.norronix.app.AdminShipperSearch;
import com.norronix.app.AdminShipperSearchResult;
import com.konakart.om.BaseOrderReturnStatusPeer;
import com.norronix.app.AdminOrderReturnStatus;
import com.norronix.app.AdminOrderReturnStatusSearch;
import com.norronix.app.AdminOrderReturnStatusSearchResult;

/**
 * Manager to deal with orders.
 */
@SuppressWarnings("unchecked")
public class AdminOrderMgr extends AdminBaseMgr implements AdminOrderMgrIf {

    /*
     * ======================================================================================
     * Static Member Variables
     * ======================================================================================
     */

    protected static Log log = LogFactory.getLog(AdminOrderMgr.class);
    /**
     * Lock object for refreshConfigs, so only one thread at a time creates or refills a store's
     * StaticData entry. Because it is a static string literal, every instance of this manager, for
     * every store, synchronizes on the same object.
     */
    protected static String mutex = "AdminOrderMgrMutex";
    /**
     * Per-store settings keyed by store id and shared by all instances in the JVM. The map is
     * synchronized for single calls; creating a missing entry is guarded by mutex in
     * refreshConfigs. A get for a store whose refreshConfigs has not yet run returns null.
     * isSaveCreditCardDetails checks for that null; the parent-id checks in getOrdersLite and
     * getOrders call into the entry directly.
     */
    protected static Map<String, StaticData> staticDataHM = Collections.synchronizedMap(new HashMap<String, StaticData>());

    /**
     * Internal class to store static data in a hash map the key of which is the store id
     */
    protected class StaticData {
        public static final boolean SAVE_CC_DETAILS_DEFAULT = false;

        /**
         * Filled by setupStoreCreditCardDetails from the STORE_CC_DETAILS setting and read through
         * isSaveCreditCardDetails. It stays false until a read of the setting succeeds.
         */
        private boolean saveCreditCardDetails = false;

        /**
         * Filled by refreshConfigs from MULTI_VENDOR_MODE, defaulting to false. Together with
         * isMultiStoreShareProducts it decides whether getOrders and getOrdersLite accept a search
         * by parent id across all stores.
         */
        private boolean multiVendorMode = false;

        protected boolean isSaveCreditCardDetails() {
            return saveCreditCardDetails;
        }

        protected void setSaveCreditCardDetails(boolean saveCreditCardDetails) {
            this.saveCreditCardDetails = saveCreditCardDetails;
        }

        public boolean isMultiVendorMode() {
            return multiVendorMode;
        }

        public void setMultiVendorMode(boolean multiVendorMode) {
            this.multiVendorMode = multiVendorMode;
        }
    }

    /**
     * Cache for isCustomAttrAnOracleCLOB. Null means the column type has not been checked yet;
     * after the first check it holds the answer for the life of the JVM and is shared by all
     * stores, since it is static.
     */
    public static Boolean customAttrAnOracleCLOB = null;

    /*
     * ======================================================================================
     * Constructors
     * ======================================================================================
     */

    /**
     * The constructor
     * 
     * @param eng
     * @throws Exception
     */
    public AdminOrderMgr(KKAdminIf eng) throws Exception {
        // init comes first because refreshConfigs, on the next line, asks for the store id and the
        // configuration manager that the base class provides.
        super.init(eng);
        // Creates or refreshes this store's StaticData entry, so later calls such as getOrdersLite
        // and isSaveCreditCardDetails find one in staticDataHM.
        refreshConfigs();
    }

    /**
     * Reads the STORE_CC_DETAILS configuration value into the static data.
     * 
     * @param sd
     */
    protected void setupStoreCreditCardDetails(StaticData sd) {
        try {
            // Any failure while reading the setting lands in the catch below. The flag then keeps
            // its earlier value, which is false for a newly created entry.
            String storeCC = getAdminConfigMgr().getConfigurationValue("STORE_CC_DETAILS");

            // Only the text "true", in any letter case, turns saving on. A missing value, "yes" or
            // "1" all leave it off.
            if (storeCC != null && storeCC.equalsIgnoreCase("true")) {
                sd.setSaveCreditCardDetails(true);
            } else {
                sd.setSaveCreditCardDetails(false);
            }

            if (log.isDebugEnabled()) {
                log.debug("Save credit card details = " + sd.isSaveCreditCardDetails());
            }
        } catch (Exception e) {
            // A configuration failure is only logged as a warning, so construction and
            // refreshConfigs carry on with the previous flag value.
            log.warn("Unable to read Configuration Parameters: " + e.getMessage());
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.blif.AdminOrderMgrIf#getOrderCount(int)
     */
    public int getOrderCount(int orderStatus) throws TorqueException, DataSetException {
        // Counts the orders of the current store that have the given status. The count is read by
        // getCount from the single row of a COUNT query.
        KKCriteria c = this.getNewCriteria();
        c.add(BaseOrdersPeer.ORDERS_STATUS, Integer.valueOf(orderStatus));

        // The COUNT column must be the first select column, because getCount reads column 1 of the
        // result row.
        c.addSelectColumn("COUNT(" + BaseOrdersPeer.ORDERS_ID + ")");
        return getCount(c);
    }

    /**
     * @param c
     * @return Returns the count of records matching the criteria
     * @throws TorqueException
     * @throws DataSetException
     */
    protected int getCount(KKCriteria c) throws TorqueException, DataSetException {
        // Clears paging so a limit or offset left on a reused criteria cannot skip the single
        // aggregate row.
        c.setLimit(-1);
        c.setOffset(0);
        List<Record> rows = KKBasePeer.doSelect(c);
        // Returns zero when the query yields no row or more than one, so an unexpected shape never
        // throws here.
        if (rows == null || rows.size() != 1) {
            return 0;
        }

        Record record = rows.get(0);
        // Village record columns are numbered from 1, so this reads the COUNT value placed first
        // in the select list.
        return record.getValue(1).asInt();
    }

    /**
     * @param c
     * @return Returns the count of records matching the criteria
     * @throws TorqueException
     * @throws DataSetException
     */
    protected int getIpnCount(KKCriteria c) throws TorqueException, DataSetException {
        // Rebuilds the criteria taken from searchForIpnHistory into a COUNT(*) query. Select,
        // order-by, group-by and alias columns are cleared and the where clauses are kept, so the
        // total matches the search filter but ignores paging. Because the criteria is changed in
        // place, callers run it only after reading their rows.
        c.getSelectColumns().clear();
        c.getOrderByColumns().clear();
        c.getGroupByColumns().clear();
        c.getAsColumns().clear();
        c.addSelectColumn("COUNT(*)");
        c.setLimit(-1);
        c.setOffset(0);
        List<Record> rows = KKBasePeer.doSelect(c);
        if (rows == null || rows.size() != 1) {
            return 0;
        }

        Record record = rows.get(0);
        return record.getValue(1).asInt();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.blif.AdminOrderMgrIf#getOrdersLite(com.norronix.app.
     * AdminOrderSearch, int, int, int)
     */
    public AdminOrderSearchResult getOrdersLite(AdminOrderSearch search, int offset, int size, int languageId) throws KKAdminException {
        try {
            // Becomes true only for a parent-id search, which reads orders of every store instead
            // of just the current one.
            boolean allStores = false;

            AdminOrderSearchResult asr = new AdminOrderSearchResult();
            asr.setOrderSearch(search);
            // Echoes the paging arguments on the result so the caller can page through the next
            // set.
            asr.setMaxGroupSize(size);
            asr.setOffset(offset);

            int langId = languageId;
            // A language id of -1 selects the default language, used for the order status names
            // joined in below.
            if (langId == -1) {
                langId = getAdminLanguageMgr().getDefaultLanguageId();
            }

            // Check if we have a multi store search
            if (search != null && search.getParentId() > 0) {
                // Check if we can do a multi store search
                StaticData sd = staticDataHM.get(this.getStoreId());
                // Both shared-products mode and multi-vendor mode must be on; otherwise the
                // exception is thrown and then wrapped by the catch at the end of this method.
                if (isMultiStoreShareProducts() && sd.isMultiVendorMode()) {
                    allStores = true;
                } else {
                    throw new KKAdminException("Search by parent id is only available when in multi store shared products mode and multi " + "vendor mode");
                }
            }

            // Select the orders that meet the search criteria
            KKCriteria searchC = getNewCriteria(allStores);

            // The first call builds the count criteria and returns how many constraints were
            // added. A parent-id filter alone is applied but not counted.
            int constraintCount = addOrderSearchCriteria(searchC, search);

            // If no search criteria, then return
            if (constraintCount == 0 && size < 0) {
                log.debug("No order selection criteria specified - and no record limit set");
                return asr;
            }

            // Count the number of items in this result set
            searchC.addSelectColumn("COUNT(" + BaseOrdersPeer.ORDERS_ID + ")");

            // The count query gets the same joins as the listing query. The inner join to the
            // ot_total row means orders without such a row are neither counted nor listed, so the
            // total matches the pages.
            setCriteriaWithJoinsLite(searchC, langId);

            addOrderSearchCriteria(searchC, search);

            // The total is taken before paging, so with 45 matches and size 10 the result reports
            // 45 while holding at most 10 orders.
            asr.setTotalSetSize(getCount(searchC));

            // With no matches the second query is skipped and an empty array, not null, is
            // returned.
            if (asr.getTotalSetSize() == 0) {
                asr.setOrders(new AdminOrder[0]);
                return asr;
            }

            // Select the orders that meet the search criteria
            KKCriteria c = getNewCriteria(allStores);

            // Add the search criteria
            addOrderSearchCriteria(c, search);

            // Selects the short column set plus the status name and the ot_total value, and adds
            // the joins that a sort by order total or status name needs.
            setCriteriaWithStandardAttributesLite(c, langId);

            // Add the order by
            addOrdersOrderBy(c, search);

            // Add limit and offset
            c.setLimit(size);
            // Paging is applied after sorting; offset 20 with size 10 returns the 21st to 30th
            // orders of the sorted set.
            c.setOffset(offset);

            List<Record> rows = KKBasePeer.doSelect(c);
            AdminOrder[] orderList = new AdminOrder[rows.size()];
            int i = 0;
            Iterator<Record> iter = rows.iterator();
            while (iter.hasNext()) {
                Record row = iter.next();
                // AdminOrder reads its fields from the row using the criteria's select column
                // list, so the columns chosen in setCriteriaWithStandardAttributesLite decide what
                // is filled.
                AdminOrder order = new AdminOrder(row, c);
                orderList[i++] = order;

                // Format the total including tax
                order.setFormattedTotalIncTax(getAdminCurrMgr().formatPrice(order.getTotalIncTax(), order.getCurrencyCode()));

                // Lite results carry no order total rows; only the formatted total is kept.
                order.setOrderTotals(null);

                // Decrypt the order details
                decryptOrder(order);
            }
            asr.setOrders(orderList);
            return asr;
        } catch (Exception e) {
            // Every failure, including the parent-id rule above, reaches the caller as one
            // KKAdminException with the cause attached.
            throw new KKAdminException("Problem getting order list in getOrdersLite()", e);
        }
    }

    /**
     * Decrypt the order details
     * 
     * @param order
     * @throws KKAdminException
     */
    public void decryptOrder(AdminOrder order) throws KKAdminException {
        (new AdminMgrUtils()).decryptOrder(order);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.blif.AdminOrderMgrIf#getOrders(com.norronix.app.
     * AdminOrderSearch, int, int, int)
     */
    public AdminOrderSearchResult getOrders(AdminOrderSearch search, int offset, int size, int languageId) throws Exception {
        // Same flow as getOrdersLite, but exceptions are not wrapped, there is no early return for
        // an empty count, and each order is filled further below.
        boolean allStores = false;
        AdminOrderSearchResult asr = new AdminOrderSearchResult();

        int langId = languageId;
        // A language id of -1 selects the default language.
        if (langId == -1) {
            langId = getAdminLanguageMgr().getDefaultLanguageId();
        }

        // Check if we have a multi store search
        if (search != null && search.getParentId() > 0) {
            // Check if we can do a multi store search
            StaticData sd = staticDataHM.get(this.getStoreId());
            // Parent-id searches across stores need both shared-products mode and multi-vendor
            // mode; otherwise the call fails before any query runs.
            if (isMultiStoreShareProducts() && sd.isMultiVendorMode()) {
                allStores = true;
            } else {
                throw new KKAdminException("Search by parent id is only available when in multi store shared products mode and multi " + "vendor mode");
            }
        }

        // Select the orders that meet the search criteria
        KKCriteria searchC = getNewCriteria(allStores);

        // The returned count only decides the early return below; a parent-id filter is applied
        // but not counted.
        int constraintCount = addOrderSearchCriteria(searchC, search);

        // If no search criteria, then return
        if (constraintCount == 0 && size < 0) {
            log.debug("No order selection criteria specified - and no record limit set");
            return asr;
        }

        // The count query joins only the status table, with the language filter, so a status
        // constraint from the search has a table to refer to.
        searchC.add(BaseOrdersStatusPeer.LANGUAGE_ID, Integer.valueOf(langId));
        searchC.addJoin(BaseOrdersPeer.ORDERS_STATUS, BaseOrdersStatusPeer.ORDERS_STATUS_ID, Criteria.LEFT_JOIN);

        // Count the number of items in this result set
        searchC.addSelectColumn("COUNT(" + BaseOrdersPeer.ORDERS_ID + ")");

        // The total is taken before paging and is set even when it is zero; the listing query
        // below still runs then.
        asr.setTotalSetSize(getCount(searchC));

        // Select the orders that meet the search criteria
        KKCriteria c = getNewCriteria(allStores);

        // Add the search criteria
        addOrderSearchCriteria(c, search);

        // Selects the full order column set and the status name in the requested language.
        setCriteriaWithStandardAttributes(c, langId);

        // Add the order by
        addOrdersOrderBy(c, search);

        // A sort by total needs the ot_total row of each order, as in the lite query
        if (search != null && search.getOrderBy() != null
                && search.getOrderBy().startsWith("ORDER_BY_ORDER_TOTAL_"))
        {
            // Orders without an ot_total row drop out of the listing when sorting by total.
            c.addJoin(BaseOrdersPeer.ORDERS_ID, BaseOrdersTotalPeer.ORDERS_ID, Criteria.INNER_JOIN);
            c.add(BaseOrdersTotalPeer.CLASS, "ot_total");
        }

        // Add limit and offset
        c.setLimit(size);
        // Offset 0 with size 25 returns the first 25 orders in the chosen order.
        c.setOffset(offset);

        List<Record> rows = KKBasePeer.doSelect(c);
        AdminOrder[] orderList = new AdminOrder[rows.size()];
        int i = 0;
        Iterator<Record> iter = rows.iterator();
        while (iter.hasNext()) {
            Record row = iter.next();
            AdminOrder order = new AdminOrder(row, c);
            orderList[i++] = order;

            // Across stores each order gets the full details: products, returns, refunds,
            // addresses, totals, status trail, country, zone and shipments. In the current store
            // only the totals are read, which also supplies the total used for the formatted
            // value.
            if (allStores) {
                getOrderDetails(order, langId, allStores);
            } else {
                // Get order totals for this order
                getOrderTotals(order, allStores);

                // Format the total including tax
                order.setFormattedTotalIncTax(getAdminCurrMgr().formatPrice(order.getTotalIncTax(), order.getCurrencyCode()));
            }

            // Decrypt the order details
            decryptOrder(order);
        }
        asr.setOrders(orderList);
        asr.setOrderSearch(search);
        asr.setMaxGroupSize(size);
        asr.setOffset(offset);

        // Loads products for all listed orders with one batched query. It replaces any products
        // already loaded by getOrderDetails for the same orders.
        if (search != null && search.isFillOrderProducts()) {
            getOrderProducts(orderList, allStores);
        }

        return asr;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.blif.AdminOrderMgrIf#getOrdersCreatedSince(java.util.Calendar, int)
     */
    public AdminOrder[] getOrdersCreatedSince(Calendar since, int languageId) throws Exception {
        // A language id of -1 selects the default language, used for the status names.
        int langId = languageId;
        if (langId == -1) {
            langId = getAdminLanguageMgr().getDefaultLanguageId();
        }
        // Select orders that have been created since the given time
        KKCriteria searchC = getNewCriteria();
        // The comparison is strictly greater, so an order stamped exactly at since is not
        // returned. since must not be null.
        searchC.add(searchC.getNewCriterion(BaseOrdersPeer.DATE_PURCHASED, since.getTime(), Criteria.GREATER_THAN));

        // No order-by is added, so the array follows whatever order the database returns.
        setCriteriaWithStandardAttributes(searchC, langId);

        List<?> rows = KKBasePeer.doSelect(searchC);
        AdminOrder[] orderList = new AdminOrder[rows.size()];
        int i = 0;
        Iterator<?> iter = rows.iterator();
        while (iter.hasNext()) {
            Record row = (Record) iter.next();
            AdminOrder order = new AdminOrder(row, searchC);
            orderList[i++] = order;

            // Get order total for this order
            getOrderTotals(order, false);

            // Format the total including tax
            order.setFormattedTotalIncTax(getAdminCurrMgr().formatPrice(order.getTotalIncTax(), order.getCurrencyCode()));
        }
        // Each order has its totals and formatted total set, but no products, addresses or status
        // trail.
        return orderList;
    }

    /**
     * Get the totals associated with an order.
     * 
     * @param order
     * @param allStores
     * @throws TorqueException
     * @throws DataSetException
     */
    protected void getOrderTotals(AdminOrder order, boolean allStores) throws TorqueException, DataSetException {

        // allStores decides whether the totals query is limited to the current store.
        KKCriteria c = getNewCriteria(allStores);
        c.addSelectColumn(BaseOrdersTotalPeer.ORDERS_TOTAL_ID);
        c.addSelectColumn(BaseOrdersTotalPeer.TITLE);
        c.addSelectColumn(BaseOrdersTotalPeer.TEXT);
        c.addSelectColumn(BaseOrdersTotalPeer.CODE);
        c.addSelectColumn(BaseOrdersTotalPeer.VALUE);
        c.addSelectColumn(BaseOrdersTotalPeer.TAX);
        c.addSelectColumn(BaseOrdersTotalPeer.CLASS);
        c.addSelectColumn(BaseOrdersTotalPeer.SORT_ORDER);
        c.addSelectColumn(BaseOrdersTotalPeer.ORDERS_ID);
        c.addSelectColumn(BaseOrdersTotalPeer.PROMOTION_ID);
        c.addSelectColumn(BaseOrdersTotalPeer.DISCOUNT_AMOUNT);
        c.addSelectColumn(BaseOrdersTotalPeer.DISCOUNT_PERCENT);
        c.addSelectColumn(BaseOrdersTotalPeer.CUSTOM1);
        c.addSelectColumn(BaseOrdersTotalPeer.CUSTOM2);
        c.addSelectColumn(BaseOrdersTotalPeer.CUSTOM3);
        c.addSelectColumn(BaseOrdersTotalPeer.CUSTOM4);
        c.addSelectColumn(BaseOrdersTotalPeer.CUSTOM5);

        // Reads only the rows of this order.
        c.add(BaseOrdersTotalPeer.ORDERS_ID, Integer.valueOf(order.getId()));

        // Sorting by sort order keeps the totals array in display sequence.
        c.addAscendingOrderByColumn(BaseOrdersTotalPeer.SORT_ORDER);

        List<Record> rows = KKBasePeer.doSelect(c);
        // With no rows the order keeps its earlier totals and total including tax untouched.
        if (rows.isEmpty()) {
            return;
        }
        AdminOrderTotal[] retList = new AdminOrderTotal[rows.size()];
        int i = 0;
        Iterator<Record> iter = rows.iterator();
        while (iter.hasNext()) {
            Record row = iter.next();

            AdminOrderTotal ot = new AdminOrderTotal(row, c);

            // The ot_total row supplies the total including tax; if several rows carry that class,
            // the last one read wins.
            if (ot.getClassName().equals("ot_total")) {
                order.setTotalIncTax(ot.getValue());
            }

            retList[i++] = ot;
        }
        // Replaces the order's totals with the rows just read, in sort order.
        order.setOrderTotals(retList);
    }

    /**
     * Get the ordered products
     * 
     * @param order
     * @param allStores
     * @throws Exception
     */
    protected void getOrderProducts(AdminOrder order, boolean allStores) throws Exception {
        // A null order is ignored; otherwise the order is wrapped in a one-element array so the
        // batched version does the work.
        if (order == null) {
            return;
        }

        AdminOrder[] orderList = new AdminOrder[1];
        orderList[0] = order;
        this.getOrderProducts(orderList, allStores);
    }

    /**
     * Builds a new integration manager on each call from the ADMIN_ORDER_INTEGRATION_CLASS
     * setting. It returns null on any failure, including a class that cannot be loaded or does not
     * implement the interface, so callers test for null and skip integration. No instance is
     * cached, so each call reads the setting again.
     */
    protected AdminOrderIntegrationMgrInterface getAdminOrderIntegrationMgr()
    {
        try
        {
            String adminOrderIntegrationClassName = null;
            String conf = this.getAdminConfigMgr().getConfigurationValue(
                    "ADMIN_ORDER_INTEGRATION_CLASS");

            // -- If it's not specified in the configuration settings, use the basic
            if (conf == null)
            {
                // Only a missing setting selects the built-in manager; an empty value is passed
                // on, fails to load and gives null.
                adminOrderIntegrationClassName = "com.norronix.bl.AdminOrderIntegrationMgr";
            } else
            {
                adminOrderIntegrationClassName = conf;
            }

            // Creation errors go to the catch below and are turned into a null result.
            return getAdminOrderIntegMgrInstanceByName(adminOrderIntegrationClassName);

        } catch (Exception e)
        {
            // The stack trace is printed only when debug logging is on; the warning below is
            // logged when warn logging is on.
            if (log.isDebugEnabled())
            {
                e.printStackTrace();
            }
            if (log.isWarnEnabled())
            {
                log.warn("Unable to instantiate the AdminOrderIntegrationMgr");
            }
        }
        // Reached only after a failure in the try block.
        return null;
    }

    /**
     * Loads order products and their options for many orders in two queries, one for products and
     * one for options, then attaches them to each order and computes per-product totals. Rows are
     * grouped by watching for a change of id, so both queries sort by the grouping column.
     */
    protected void getOrderProducts(AdminOrder[] orders, boolean allStores) throws Exception
    {
        // Returns at once for a null or empty array, or when the first element is null.
        if (orders == null || orders.length == 0 || orders[0] == null)
        {
            return;
        }

        // The tax scale and quantity rule are read once and reused for every product's totals.
        final int scale = this.getAdminTaxMgr().getTaxScale();
        final int taxQuantityRule = this.getAdminTaxMgr().getTaxQuantityRule();

        // Get order products

        KKCriteria c = getNewCriteria(allStores);

        c.addSelectColumn(BaseOrdersProductsPeer.ORDERS_ID);
        c.addSelectColumn(BaseOrdersProductsPeer.ORDERS_PRODUCTS_ID);
        c.addSelectColumn(BaseOrdersProductsPeer.PRODUCTS_ID);
        c.addSelectColumn(BaseOrdersProductsPeer.PRODUCTS_SKU);
        c.addSelectColumn(BaseOrdersProductsPeer.PRODUCTS_STATE);
        c.addSelectColumn(BaseOrdersProductsPeer.PRODUCTS_MODEL);
        c.addSelectColumn(BaseOrdersProductsPeer.PRODUCTS_NAME);
        c.addSelectColumn(BaseOrdersProductsPeer.PRODUCTS_PRICE);
        c.addSelectColumn(BaseOrdersProductsPeer.FINAL_PRICE);
        c.addSelectColumn(BaseOrdersProductsPeer.PRODUCTS_TAX);
        c.addSelectColumn(BaseOrdersProductsPeer.TAX_CODE);
        c.addSelectColumn(BaseOrdersProductsPeer.TAX_RATE_CODE);
        c.addSelectColumn(BaseOrdersProductsPeer.PRODUCTS_QUANTITY);
        c.addSelectColumn(BaseOrdersProductsPeer.DISCOUNT_PERCENT);
        c.addSelectColumn(BaseOrdersProductsPeer.WEIGHT);
        c.addSelectColumn(BaseOrdersProductsPeer.PRODUCTS_TYPE);
        c.addSelectColumn(BaseOrdersProductsPeer.KK_WISHLIST_ID);
        c.addSelectColumn(BaseOrdersProductsPeer.KK_WISHLIST_ITEM_ID);

        // The custom attributes column is selected only in the business or enterprise edition; the
        // edit and insert paths write it under the same condition.
        if (isBusinessOrEnterprise())
        {
            c.addSelectColumn(BaseOrdersProductsPeer.CUSTOM_ATTRS);
        }

        c.addSelectColumn(BaseOrdersProductsPeer.CUSTOM1);
        c.addSelectColumn(BaseOrdersProductsPeer.CUSTOM2);
        c.addSelectColumn(BaseOrdersProductsPeer.CUSTOM3);
        c.addSelectColumn(BaseOrdersProductsPeer.CUSTOM4);
        c.addSelectColumn(BaseOrdersProductsPeer.CUSTOM5);
        c.addSelectColumn(BaseOrdersProductsPeer.CUSTOM6);
        c.addSelectColumn(BaseOrdersProductsPeer.CUSTOM7);
        c.addSelectColumn(BaseOrdersProductsPeer.CUSTOM8);
        c.addSelectColumn(BaseOrdersProductsPeer.CUSTOM9);
        c.addSelectColumn(BaseOrdersProductsPeer.CUSTOM10);
        c.addSelectColumn(BaseOrdersProductsPeer.PRODUCTS_PRICE_0);
        c.addSelectColumn(BaseOrdersProductsPeer.PRODUCTS_PRICE_1);
        c.addSelectColumn(BaseOrdersProductsPeer.PRODUCTS_PRICE_2);
        c.addSelectColumn(BaseOrdersProductsPeer.PRODUCTS_PRICE_3);
        c.addSelectColumn(BaseOrdersProductsPeer.REFUND_VALUE);
        c.addSelectColumn(BaseOrdersProductsPeer.REFUND_POINTS);

        /*
         * If there is only 1 Order, add an Integer condition to the criteria. Otherwise use the In
         * clause.
         */
        if (orders.length == 1)
        {
            // One order uses a plain equality; several orders use an IN list built from their ids.
            c.add(BaseOrdersProductsPeer.ORDERS_ID, Integer.valueOf(orders[0].getId()));
            c.addAscendingOrderByColumn(BaseOrdersProductsPeer.ORDERS_PRODUCTS_ID);
        } else
        {
            int[] orderIds = new int[orders.length];
            for (int i = 0; i < orders.length; i++)
            {
                orderIds[i] = orders[i].getId();
            }
            // The IN list holds every order id from the array, in array order.
            c.addIn(BaseOrdersProductsPeer.ORDERS_ID, orderIds);

            // Order results by order id if there are multiple orders
            c.addAscendingOrderByColumn(BaseOrdersProductsPeer.ORDERS_ID);
            // Sorting by order id first keeps each order's rows together, which the grouping loop
            // below relies on.
            c.addAscendingOrderByColumn(BaseOrdersProductsPeer.ORDERS_PRODUCTS_ID);
        }

        List<Record> rows = KKBasePeer.doSelect(c);

        // Without product rows the method returns before the loop that resets numProducts, so the
        // orders keep whatever products they had.
        if (rows.size() == 0)
        {
            return;
        }

        // Maps each order id to its products, in ascending order-product id.
        HashMap<Integer, ArrayList<AdminOrderProduct>> opMap = new HashMap<Integer, ArrayList<AdminOrderProduct>>();
        // Zero marks "no group yet", so the first row always starts a new group.
        int currentOrderId = 0;
        ArrayList<AdminOrderProduct> tmpOPList = null;
        ArrayList<AdminOrderProduct> fullOPList = new ArrayList<AdminOrderProduct>();

        Iterator<Record> iter = rows.iterator();

        while (iter.hasNext())
        {
            Record row = iter.next();
            AdminOrderProduct op = new AdminOrderProduct(row, c);
            fullOPList.add(op);

            // A change of order id closes the previous group. Rows for orders 5, 5, 7 store the
            // list for 5 when 7 appears, and the list for 7 after the loop.
            if (op.getOrderId() != currentOrderId)
            {
                if (tmpOPList != null)
                {
                    opMap.put(Integer.valueOf(currentOrderId), tmpOPList);
                }
                currentOrderId = op.getOrderId();
                tmpOPList = new ArrayList<AdminOrderProduct>();
            }

            // The list is set from the first row on, so every row lands in the list of its order.
            if (tmpOPList != null)
            {
                tmpOPList.add(op);
            }
        }
        // Stores the group still open when the rows run out.
        if (tmpOPList != null && currentOrderId > 0)
        {
            opMap.put(Integer.valueOf(currentOrderId), tmpOPList);
        }

        // Get order products attributes

        KKCriteria c1 = getNewCriteria(allStores);

        // Option values are read below by position, 1 to 7 here and 8 to 10 for the business
        // columns, so this select order must match those reads.
        c1.addSelectColumn(BaseOrdersProductsAttributesPeer.PRODUCTS_OPTIONS);
        c1.addSelectColumn(BaseOrdersProductsAttributesPeer.PRODUCTS_OPTIONS_VALUES);
        c1.addSelectColumn(BaseOrdersProductsAttributesPeer.OPTIONS_VALUES_PRICE);
        c1.addSelectColumn(BaseOrdersProductsAttributesPeer.PRODUCTS_OPTIONS_ID);
        c1.addSelectColumn(BaseOrdersProductsAttributesPeer.PRODUCTS_OPTIONS_VALUES_ID);
        c1.addSelectColumn(BaseOrdersProductsAttributesPeer.ATTR_TYPE);
        c1.addSelectColumn(BaseOrdersProductsAttributesPeer.ORDERS_PRODUCTS_ID);

        if (isBusinessOrEnterprise())
        {
            c1.addSelectColumn(BaseOrdersProductsAttributesPeer.ATTR_QUANTITY);
            c1.addSelectColumn(BaseOrdersProductsAttributesPeer.CUSTOMER_PRICE);
            c1.addSelectColumn(BaseOrdersProductsAttributesPeer.CUSTOMER_STRING);
        }

        // Collects the ids of every product row read above for the option query's IN list.
        int opIds[] = new int[fullOPList.size()];

        int index = 0;
        Iterator<AdminOrderProduct> iterator = fullOPList.iterator();
        while (iterator.hasNext())
        {
            AdminOrderProduct op = iterator.next();
            opIds[index++] = op.getId();
        }
        c1.addIn(BaseOrdersProductsAttributesPeer.ORDERS_PRODUCTS_ID, opIds);
        // Sorting by order product id keeps each product's options together for the grouping loop.
        c1.addAscendingOrderByColumn(BaseOrdersProductsAttributesPeer.ORDERS_PRODUCTS_ID);

        List<Record> rows1 = KKBasePeer.doSelect(c1);

        HashMap<Integer, ArrayList<AdminOption>> optionMap = new HashMap<Integer, ArrayList<AdminOption>>();

        if (rows1.size() > 0)
        {

            int currentOrderProdId = 0;
            ArrayList<AdminOption> tmpOptionList = null;

            Iterator<Record> iterator1 = rows1.iterator();
            while (iterator1.hasNext())
            {
                Record row = iterator1.next();
                AdminOption o = new AdminOption();
                // Positions 1 to 6 follow the select order above: option name, value, price,
                // option id, value id, type.
                o.setName(row.getValue(1).asString());
                o.setValue(row.getValue(2).asString());
                o.setPriceExTax(row.getValue(3).asBigDecimal());
                o.setId(row.getValue(4).asIntegerObj());
                o.setValueId(row.getValue(5).asIntegerObj());
                o.setType(row.getValue(6).asInt());

                // Position 7 holds the order product id the option belongs to.
                int opId = row.getValue(7).asInt();

                // The same edition test as the select, so positions 8 to 10 exist only when they
                // were selected.
                if (isBusinessOrEnterprise())
                {
                    o.setQuantity(row.getValue(8).asInt());
                    o.setCustomerPrice(row.getValue(9).asBigDecimal());
                    o.setCustomerText(row.getValue(10).asString());
                }

                // Same grouping as for products: a new order product id stores the previous
                // product's options and starts a new list.
                if (opId != currentOrderProdId)
                {
                    if (tmpOptionList != null)
                    {
                        optionMap.put(Integer.valueOf(currentOrderProdId), tmpOptionList);
                    }
                    currentOrderProdId = opId;
                    tmpOptionList = new ArrayList<AdminOption>();
                }

                if (tmpOptionList != null)
                {
                    tmpOptionList.add(o);
                }
            }
            // Stores the options of the last order product in the run.
            if (tmpOPList != null && currentOrderProdId > 0)
            {
                optionMap.put(Integer.valueOf(currentOrderProdId), tmpOptionList);
            }
        }

        // Go through the orders and add in the products and within those, the options

        for (int i = 0; i < orders.length; i++)
        {
            AdminOrder adminOrder = orders[i];
            // Resets the count so an order without product rows ends with zero products.
            adminOrder.setNumProducts(0);

            ArrayList<AdminOrderProduct> opsForOrder = opMap.get(Integer.valueOf(adminOrder.getId()));

            if (opsForOrder != null)
            {
                Iterator<AdminOrderProduct> iterator1 = opsForOrder.iterator();
                while (iterator1.hasNext())
                {
                    AdminOrderProduct op = iterator1.next();
                    // Custom attribute XML is turned into an array only when a product attribute
                    // manager is available.
                    if (op.getCustomAttrs() != null && op.getCustomAttrs().length() > 0)
                    {
                        AdminProdAttrMgrIf mgr = this.getAdminProdAttrMgr();
                        if (mgr != null)
                        {
                            op.setCustomAttrArray(mgr.getCustomAttrsFromXML(op.getCustomAttrs()));
                        }
                    }

                    // Options are looked up by order product id; products without options keep
                    // whatever opts they had.
                    ArrayList<AdminOption> optionsForOP = optionMap.get(Integer.valueOf(op.getId()));

                    if (optionsForOP != null)
                    {
                        op.setOpts(optionsForOP.toArray(new AdminOption[optionsForOP.size()]));
                    }

                    /*
                     * Calculate total tax and price
                     */
                    calculateTotals(scale, taxQuantityRule, op);
                }
                // Sets the products in the order the query returned them, ascending by order
                // product id, and the count to match.
                adminOrder.setOrderProducts(opsForOrder.toArray(new AdminOrderProduct[opsForOrder.size()]));
                adminOrder.setNumProducts(adminOrder.getOrderProducts().length);
            }
        }
    }

    /**
     * Use the provided order to retrieve all of the details of the order: customer,
     * orderProducts, orderOptions
     * 
     * @param order
     *            Order object
     * @param languageId
     *            The language Id may be passed in to return an appropriate localized name (e.g. the
     *            country)
     * @param allStores
     * @throws Exception
     */
    protected void getOrderDetails(AdminOrder order, int languageId, boolean allStores)
            throws Exception
    {

        // A null order is ignored. Products are loaded first because addOrderReturnsToOrder links
        // each returned product to the AdminOrderProduct objects already on the order.
        if (order == null)
        {
            return;
        }

        /*
         * Get the products
         */
        getOrderProducts(order, allStores);

        /*
         * Retrieve the order return(s) if there any
         */
        addOrderReturnsToOrder(order);

        /*
         * Retrieve the order refund(s) if there any
         */
        addOrderRefundsToOrder(order);

        /*
         * Format the addresses
         */
        formatOrderAddresses(order);

        /*
         * Get the totals
         */
        getOrderTotals(order, allStores);

        /*
         * Get the status trail
         */
        getStatusTrail(order, languageId, allStores);

        /*
         * Get the order country and zone
         */
        getOrderCountryAndZone(order);

        /*
         * Format the shipping method
         */
        order.calculateShippingMethod();

        // Totals were read earlier in this method, so the total including tax is available to
        // format here.
        order.setFormattedTotalIncTax(this.getAdminCurrMgr().formatPrice(order.getTotalIncTax(),
                order.getCurrencyCode()));

        // Shipments are added only when a shipment manager is present.
        if (this.getAdminShipmentMgr() != null)
        {
            /*
             * Retrieve the order shipment(s) if there any
             */
            this.getAdminShipmentMgr().addOrderShipmentsToOrder(order);
        }
    }

    /**
     * Returns null here in every case; being protected, it can be overridden.
     */
    protected String getCustomAttrs(int orderProductId) throws Exception
    {
        return null;
    }

    /**
     * Same as the one-argument form, with a connection supplied; it also returns null here.
     */
    protected String getCustomAttrs(int orderProductId, Connection con) throws Exception
    {
        return null;
    }

    @Override
    public void updateOrder(int orderId, int orderStatus, String comments, boolean notifyCustomer,
            AdminOrderUpdate _updateOrder) throws Exception
    {
        // A null store id keeps the status change inside the current store.
        updateOrder(orderId, orderStatus, comments, notifyCustomer, _updateOrder, null);
    }

    @Override
    public void updateOrder(int orderId, int orderStatus, String comments, boolean notifyCustomer,
            AdminOrderUpdate _updateOrder, String storeId) throws Exception
    {
        // The status id must have a row in the status table in any language, checked before
        // anything is written.
        if (!this.doesOrderStatusExist(orderStatus))
        {
            throw new KKAdminException(
                    "An entry does not exist in the orders_status table for the status id = "
                            + orderStatus);
        }
        AdminOrderUpdate updateOrder = _updateOrder;
        // A null update object is replaced by an empty one so the updated-by id can still be read
        // below.
        if (updateOrder == null)
        {
            updateOrder = new AdminOrderUpdate();
        }

        // Reassign the _updateOrder to ensure that it is not null

        boolean allStores = (storeId != null);
        // A store id means the order is read and written without the current store's scoping.
        KKCriteria updateC = getNewCriteria(allStores);
        KKCriteria selectC = getNewCriteria(allStores);
        KKCriteria insertC = getNewCriteria(allStores);

        /*
         * If a store Id is specified on the call, then set it in the insertion criteria.
         */
        if (storeId != null)
        {
            // The new history row is stamped with the given store id instead of the current one.
            insertC.setStoreId(storeId);
        }

        selectC.add(BaseOrdersPeer.ORDERS_ID, Integer.valueOf(orderId));
        selectC.addSelectColumn(BaseOrdersPeer.ORDERS_STATUS);
        // The current status is read first so the integration manager can be told both the old and
        // the new status.
        List<Record> rows = KKBasePeer.doSelect(selectC);
        if (rows != null && rows.size() > 0)
        {
            Record row = rows.get(0);

            // Get current order status so that we can use it for integration
            int currentStatus = row.getValue(1).asInt();

            // The history row records the new status, who changed it, the current time, the
            // comments and whether the customer was told, as 1 or 0.
            insertC.addForInsert(BaseOrdersStatusHistoryPeer.ORDERS_ID, orderId);
            insertC.addForInsert(BaseOrdersStatusHistoryPeer.ORDERS_STATUS_ID, orderStatus);
            insertC.addForInsert(BaseOrdersStatusHistoryPeer.UPDATED_BY_ID,
                    updateOrder.getUpdatedById());
            insertC.addForInsert(BaseOrdersStatusHistoryPeer.DATE_ADDED, new Date());
            insertC.addForInsert(BaseOrdersStatusHistoryPeer.COMMENTS, comments);
            if (notifyCustomer)
            {
                insertC.addForInsert(BaseOrdersStatusHistoryPeer.CUSTOMER_NOTIFIED, 1);
            } else
            {
                insertC.addForInsert(BaseOrdersStatusHistoryPeer.CUSTOMER_NOTIFIED, 0);
            }
            // The history row is written before the order's status changes.
            KKBasePeer.doInsert(insertC);

            // selectC is cleared and reused as the where clause of the update, while updateC holds
            // the new status and modification time.
            selectC.clear();
            updateC.addForInsert(BaseOrdersPeer.ORDERS_STATUS, orderStatus);
            updateC.addForInsert(BaseOrdersPeer.LAST_MODIFIED, new Date());
            selectC.add(BaseOrdersPeer.ORDERS_ID, Integer.valueOf(orderId));
            // Updates only the row of this order id, within the scope chosen above.
            KKBasePeer.doUpdate(selectC, updateC);
            // The email is sent after both writes, so a failure here leaves the new status in
            // place.
            if (notifyCustomer)
            {
                try
                {
                    // Without a store id the email is sent by order id. With one, the order is
                    // first read across stores so it can be found outside the current store.
                    if (storeId == null)
                    {
                        this.getAdminEmailMgr().sendStatusChangeEmailForState(orderId, orderStatus);
                    } else
                    {
                        // Create an order object in the context of the store
                        AdminOrder order = getOrderForOrderId(orderId, this.getAdminLanguageMgr()
                                .getDefaultLanguageId(), true);

                        // Send the email for that order
                        this.getAdminEmailMgr().sendStatusChangeEmailForState(order, orderStatus);
                    }
                } catch (KKException kke)
                {
                    // Only a failure carrying the missing-template message is downgraded to a
                    // warning; any other KKException stops the method before the integration call.
                    if (kke.getMessage() != null
                            && kke.getMessage().contains("Can't identify the project from the template"))
                    {
                        log.warn("Problem sending order status change email (orderId "
                                + orderId + ")\n" + ExceptionUtils.throwableToString(kke));
                    } else
                    {
                        /*
                         * This next line is there to rethrow the error... don't get confused and
                         * comment out.
                         */
                        throw kke;
                    }
                }
            }

            // The integration manager hears about the change last, after the database writes and
            // any email.
            AdminOrderIntegrationMgrInterface aoim = getAdminOrderIntegrationMgr();

            if (aoim != null)
            {
                aoim.changeOrderStatus(orderId, currentStatus, orderStatus);
            }
        } else
        {
            // Reached when no order has this id; the status check above has already passed.
            throw new KKAdminException("An order with Id = " + orderId + " does not exist");
        }
    }

    @Override
    public void updateOrderStatus(int orderId, int orderStatus, String comments,
            boolean notifyCustomer) throws Exception
    {
        // Delegates with an empty update object, so no updated-by id is supplied.
        AdminOrderUpdate orderUpdate = new AdminOrderUpdate();
        updateOrder(orderId, orderStatus, comments, notifyCustomer, orderUpdate);
    }

    /**
     * Returns an instance of a class which implements
     * {@link com.norronix.bl.AdminOrderIntegrationMgrInterface}
     * 
     * @param className
     * @return Returns the instantiated order integration manager
     */
    protected AdminOrderIntegrationMgrInterface getAdminOrderIntegMgrInstanceByName(String className)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException, IllegalArgumentException,
            InvocationTargetException
    {

        // Loads the class by its full name; an unknown name throws ClassNotFoundException to the
        // caller.
        Class<?> theClass = Class.forName(className);
        AdminOrderIntegrationMgrInterface orderIntegMgr = null;
        // Find the engine-based constructor
        Constructor<?>[] constructors = theClass.getConstructors();
        Constructor<?> engConstructor = null;
        if (constructors != null && constructors.length > 0)
        {
            // Looks for a public constructor taking exactly one parameter of the admin engine
            // interface type, compared by class name.
            for (int i = 0; i < constructors.length; i++)
            {
                Constructor<?> constructor = constructors[i];
                Class<?>[] parmTypes = constructor.getParameterTypes();
                if (parmTypes != null && parmTypes.length == 1)
                {
                    String parmName = parmTypes[0].getName();
                    if (parmName != null && parmName.equals("com.norronix.appif.KKAdminIf"))
                    {
                        engConstructor = constructor;
                    }
                }
            }
        }

        // With no such constructor the class's no-argument constructor is used. A class that does
        // not implement the interface fails the cast with a ClassCastException.
        if (engConstructor != null)
        {
            // The engine constructor receives this manager's admin engine.
            orderIntegMgr = (AdminOrderIntegrationMgrInterface) engConstructor.newInstance(new Object[] { getAdminEng() });
            if (log.isDebugEnabled())
            {
                log.debug("Called KKAdmin constructor for " + className);
            }
        } else
        {
            // Use the empty constructor
            orderIntegMgr = (AdminOrderIntegrationMgrInterface) theClass.newInstance();
            if (log.isDebugEnabled())
            {
                log.debug("Called empty constructor for " + className);
            }
        }
        return orderIntegMgr;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.blif.AdminOrderMgrIf#getOrderForOrderId(int)
     */
    @Override
    public AdminOrder getOrderForOrderId(int orderId) throws Exception
    {
        // Uses the default language for the status names and the current store only.
        return getOrderForOrderId(orderId, getAdminLanguageMgr().getDefaultLanguageId());
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.blif.AdminOrderMgrIf#getOrderForOrderId(int, int)
     */
    @Override
    public AdminOrder getOrderForOrderId(int orderId, int languageId) throws Exception
    {
        // Keeps the lookup inside the current store.
        return getOrderForOrderId(orderId, languageId, false);
    }

    /**
     * Retrieves an order by its id. A language id of -1 means the default
     * language.
     * 
     * @param orderId
     * @param languageId
     * @param allStores
     * @return Returns an AdminOrder object, or null if not found
     * @throws Exception
     */
    @Override
    public AdminOrder getOrderForOrderId(int orderId, int languageId, boolean allStores) throws Exception
    {
        int langId = languageId;
        // A language id of -1 selects the default language.
        if (langId == -1)
        {
            langId = getAdminLanguageMgr().getDefaultLanguageId();
        }

        // Construct the Criteria object to retrieve the order
        KKCriteria c = getNewCriteria(allStores);
        // Selects the full order columns and joins the status name in the chosen language.
        setCriteriaWithStandardAttributes(c, langId);
        c.add(BaseOrdersPeer.ORDERS_ID, Integer.valueOf(orderId));

        @SuppressWarnings("unchecked")
        List<Record> rows = KKBasePeer.doSelect(c);

        AdminOrder order = null;

        // When no row matches, order stays null and is returned as null.
        if (!rows.isEmpty())
        {
            Record firstRow = rows.get(0);
            order = new AdminOrder(firstRow, c);
            // Get lots of other details including config names that
            // relate to this order
            getOrderDetails(order, langId, allStores);

            // Card details are decrypted only after all the other details are loaded.
            decryptOrder(order);
        }

        // The archive hook runs even when no order was found, so it receives null in that case.
        getArchivedOrders(order, langId, allStores);

        return order;
    }

    /**
     * Hook for retrieving archived orders. This implementation only logs a
     * debug message.
     * 
     * @param order
     * @param languageId
     * @param allStores
     * @throws Exception
     */
    protected void getArchivedOrders(AdminOrder order, int languageId, boolean allStores) throws Exception
    {
        // Only logs; orders in archives are not looked up here.
        if (log.isDebugEnabled())
        {
            log.debug("getArchivedOrders() is an enterprise only functionality");
        }
        return;
    }

    /**
     * Retrieves the value that can be used to decrypt the credit card details
     * 
     * @param orderId
     * @return Returns the value of the encryption key
     * @throws TorqueException
     * @throws DataSetException
     */
    protected String getEncryptionKey(int orderId) throws TorqueException, DataSetException
    {
        // Construct the Criteria object to retrieve the key value
        KKCriteria c = new KKCriteria();
        // The query uses a plain KKCriteria rather than getNewCriteria. E6 holds the per-order key
        // that setCreditCardDetailsOnOrder writes.
        c.addSelectColumn(BaseOrdersPeer.E6);
        c.add(BaseOrdersPeer.ORDERS_ID, Integer.valueOf(orderId));

        @SuppressWarnings("unchecked")
        List<Record> rows = KKBasePeer.doSelect(c);

        if (!rows.isEmpty())
        {
            Record firstRow = rows.get(0);
            return firstRow.getValue(1).asString();
        }

        // Null means no order with that id; an existing order may also hold a null or empty key.
        return null;
    }

    /**
     * Tells whether an order status exists
     * 
     * @param status
     * @return Returns true if the status exists, otherwise returns false.
     * @throws TorqueException
     * @throws KKAdminException
     */
    protected boolean doesOrderStatusExist(int status) throws TorqueException, KKAdminException
    {
        // No language filter is added, so a status that exists in any language counts.
        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());
        c.addSelectColumn(BaseOrdersStatusPeer.ORDERS_STATUS_ID);
        c.add(BaseOrdersStatusPeer.ORDERS_STATUS_ID, Integer.valueOf(status));
        @SuppressWarnings("unchecked")
        List<Record> rows = KKBasePeer.doSelect(c);
        if (rows != null && rows.size() > 0)
        {
            return true;
        }
        return false;
    }

    /**
     * This method formats all the order addresses using the supplied templates.
     * <p>
     * It formats the addresses with as little work as possible. For example if
     * the billing address uses the same template as the customer address, the
     * customer template is reused rather than fetched again.
     * 
     * @param order
     *            the order
     * @throws Exception
     */
    protected void formatOrderAddresses(AdminOrder order) throws Exception
    {
        // A null order is ignored.
        if (order == null)
        {
            return;
        }

        int customerTemplateId = order.getCustomerAddrFormatId();
        int billingTemplateId = order.getBillingAddrFormatId();
        int deliveryTemplateId = order.getDeliveryAddrFormatId();

        // Initialise the template strings to null
        String customerTemplate = null;
        String billingTemplate = null;
        String deliveryTemplate = null;

        // 1. Get the customer address format template and set it into the object
        customerTemplate = getAdminCustMgr().getAddressFormatTemplate(customerTemplateId);
        order.setCustomerAddrFormatTemplate(customerTemplate);

        // 2. Get the billing address format template and set it into the object

        if (billingTemplateId == customerTemplateId)
        {
            // Billing shares the customer template, so it is not fetched again.
            order.setBillingAddrFormatTemplate(customerTemplate);
        } else
        {
            billingTemplate = getAdminCustMgr().getAddressFormatTemplate(billingTemplateId);
            order.setBillingAddrFormatTemplate(billingTemplate);
        }

        // 3. Get the delivery address format template and set it into the
        // object

        if (deliveryTemplateId == customerTemplateId)
        {
            // Delivery is checked against customer first, then billing. billingTemplate is null
            // only when billing equals customer, and then a delivery id equal to billing was
            // already matched by the customer test.
            order.setDeliveryAddrFormatTemplate(customerTemplate);
        } else if (deliveryTemplateId == billingTemplateId)
        {
            order.setDeliveryAddrFormatTemplate(billingTemplate);
        } else
        {
            deliveryTemplate = getAdminCustMgr().getAddressFormatTemplate(deliveryTemplateId);
            order.setDeliveryAddrFormatTemplate(deliveryTemplate);
        }
        
        // Built after all three templates are set on the order.
        order.createFormattedAddresses();
    }

    /**
     * Gets the status trail for an order object
     * 
     * @param order
     * @param languageId
     * @param allStores
     * @throws TorqueException
     * @throws DataSetException
     */
    protected void getStatusTrail(AdminOrder order, int languageId, boolean allStores) throws TorqueException,
            DataSetException
    {
        // allStores decides whether the history is limited to the current store.
        KKCriteria c = getNewCriteria(allStores);
        c.addSelectColumn(BaseOrdersStatusHistoryPeer.DATE_ADDED);
        c.addSelectColumn(BaseOrdersStatusHistoryPeer.CUSTOMER_NOTIFIED);
        c.addSelectColumn(BaseOrdersStatusHistoryPeer.COMMENTS);
        c.addSelectColumn(BaseOrdersStatusHistoryPeer.ORDERS_ID);
        c.addSelectColumn(BaseOrdersStatusHistoryPeer.ORDERS_STATUS_ID);
        c.addSelectColumn(BaseOrdersStatusHistoryPeer.ORDERS_STATUS_HISTORY_ID);
        c.addSelectColumn(BaseOrdersStatusHistoryPeer.UPDATED_BY_ID);

        c.add(BaseOrdersStatusHistoryPeer.ORDERS_ID, Integer.valueOf(order.getId()));
        // History rows come back in ascending history id.
        c.addAscendingOrderByColumn(BaseOrdersStatusHistoryPeer.ORDERS_STATUS_HISTORY_ID);

        // Left join to the customers table so that history rows without a
        // matching customer are still returned

        c.addJoin(BaseOrdersStatusHistoryPeer.UPDATED_BY_ID, BaseCustomersPeer.CUSTOMERS_ID,
                Criteria.LEFT_JOIN);
        // Customer names of whoever made each change; missing customers give nulls instead of
        // dropping the row.
        c.addSelectColumn(BaseCustomersPeer.CUSTOMERS_FIRSTNAME);
        c.addSelectColumn(BaseCustomersPeer.CUSTOMERS_LASTNAME);

        // This join is an inner join with a language filter, so history rows whose status has no
        // name in the requested language are left out.
        c.addJoin(BaseOrdersStatusHistoryPeer.ORDERS_STATUS_ID, BaseOrdersStatusPeer.ORDERS_STATUS_ID);
        c.addSelectColumn(BaseOrdersStatusPeer.ORDERS_STATUS_NAME);
        c.add(BaseOrdersStatusPeer.LANGUAGE_ID, Integer.valueOf(languageId));

        @SuppressWarnings("unchecked")
        List<Record> rows = KKBasePeer.doSelect(c);

        // With no rows the order keeps its earlier status trail.
        if (rows.isEmpty())
        {
            return;
        }

        // Create an array of AdminOrderStatusHistory objects to hold the
        // results
        AdminOrderStatusHistory[] retList = new AdminOrderStatusHistory[rows.size()];

        int i = 0;
        @SuppressWarnings("unchecked")
        Iterator<Record> iter = rows.iterator();
        while (iter.hasNext())
        {
            Record row = iter.next();
            AdminOrderStatusHistory osh = new AdminOrderStatusHistory(row, c);
            retList[i++] = osh;
        }

        order.setStatusTrail(retList);
    }

    /**
     * Retrieves the delivery country and zone objects that are associated with
     * the order object and places them within the order.
     * <p>
     * The method uses the delivery country name and delivery state as taken
     * from the order. The zone is only looked up if a country was found and
     * the state is not empty.
     * 
     * @param order
     * @throws Exception
     */
    protected void getOrderCountryAndZone(AdminOrder order) throws Exception
    {
        // Delivery country & zone
        AdminCountry deliveryCountry = getAdminTaxMgr().getCountryByName(order.getDeliveryCountry());
        // The country is looked up by the delivery country name and may be null.
        order.setDeliveryCountryObject(deliveryCountry);

        if (deliveryCountry != null)
        {
            AdminZone zone = null;
            // A zone is looked up only for a known country and a non-empty delivery state;
            // otherwise the order's zone object is left unchanged.
            if (order.getDeliveryState() != null && order.getDeliveryState().length() > 0)
            {
                zone = getAdminTaxMgr().getZonePerCountryAndCode(deliveryCountry.getId(), order.getDeliveryState());
                order.setDeliveryZoneObject(zone);
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.blif.AdminOrderMgrIf#getAllOrderStatuses(int)
     */
    @Override
    public AdminOrderStatusName[] getAllOrderStatuses(int languageId) throws Exception
    {
        // Statuses are scoped by the shared-products setting rather than the current store alone.
        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());

        int lanId = languageId;

        // -2 means no language filter, -1 means the default language
        if (lanId != -2)
        {
            if (lanId == -1)
            {
                lanId = getAdminLanguageMgr().getDefaultLanguageId();
            }

            // Filters on the resolved language; with -2 rows for every language are returned.
            c.add(BaseOrdersStatusPeer.LANGUAGE_ID, Integer.valueOf(lanId));
        }
        c.addSelectColumn(BaseOrdersStatusPeer.ORDERS_STATUS_NAME);
        c.addSelectColumn(BaseOrdersStatusPeer.ORDERS_STATUS_PK);
        c.addSelectColumn(BaseOrdersStatusPeer.ORDERS_STATUS_ID);
        c.addSelectColumn(BaseOrdersStatusPeer.LANGUAGE_ID);
        c.addSelectColumn(BaseOrdersStatusPeer.NOTIFY_CUSTOMER);

        // Sorted by status name; an empty table gives an empty array.
        c.addAscendingOrderByColumn(BaseOrdersStatusPeer.ORDERS_STATUS_NAME);

        @SuppressWarnings("unchecked")
        List<Record> rows = KKBasePeer.doSelect(c);

        // Create an array of AdminOrderStatusName objects to hold the results
        AdminOrderStatusName[] retList = new AdminOrderStatusName[rows.size()];

        int i = 0;
        @SuppressWarnings("unchecked")
        Iterator<Record> iter = rows.iterator();
        while (iter.hasNext())
        {
            Record row = iter.next();
            AdminOrderStatusName oStat = new AdminOrderStatusName(row, c);
            retList[i++] = oStat;
        }

        return retList;
    }

    /**
     * Parses the orderBy field from the AdminOrderSearch object and adds the
     * appropriate order by clauses to the KonaKart orders search criteria
     * object c
     * 
     * @param c
     * @param orderSearch
     */
    protected void addOrdersOrderBy(KKCriteria c, AdminOrderSearch orderSearch)
    {
        // A null search or an empty or null orderBy gets the default sort below.
        if (orderSearch != null && orderSearch.getOrderBy() != null && !orderSearch.getOrderBy().equals(""))
        {
            // Check orderBy column
            if (orderSearch.getOrderBy().equals("ORDER_BY_CUSTOMERS_NAME_ASCENDING"))
            {
                // The order-by names are compared exactly, including case; each maps to one column
                // and direction.
                c.addAscendingOrderByColumn(BaseOrdersPeer.CUSTOMERS_NAME);
            } else if (orderSearch.getOrderBy().equals("ORDER_BY_CUSTOMERS_NAME_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BaseOrdersPeer.CUSTOMERS_NAME);
            } else if (orderSearch.getOrderBy().equals("ORDER_BY_ORDER_ID_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BaseOrdersPeer.ORDERS_ID);
            } else if (orderSearch.getOrderBy().equals("ORDER_BY_ORDER_ID_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BaseOrdersPeer.ORDERS_ID);
            } else if (orderSearch.getOrderBy().equals("ORDER_BY_ID_ASCENDING"))
            {
                // Sorts by the same column as ORDER_BY_ORDER_ID_ASCENDING.
                c.addAscendingOrderByColumn(BaseOrdersPeer.ORDERS_ID);
            } else if (orderSearch.getOrderBy().equals("ORDER_BY_ID_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BaseOrdersPeer.ORDERS_ID);
            } else if (orderSearch.getOrderBy().equals("ORDER_BY_LAST_MODIFIED"))
            {
                // ORDER_BY_LAST_MODIFIED without a direction sorts ascending.
                c.addAscendingOrderByColumn(BaseOrdersPeer.LAST_MODIFIED);
            } else if (orderSearch.getOrderBy().equals("ORDER_BY_LAST_MODIFIED_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BaseOrdersPeer.LAST_MODIFIED);
            } else if (orderSearch.getOrderBy().equals("ORDER_BY_LAST_MODIFIED_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BaseOrdersPeer.LAST_MODIFIED);
            } else if (orderSearch.getOrderBy().equals("ORDER_BY_ORDER_TOTAL_ASCENDING"))
            {
                // Sorting by the total needs the criteria to join the orders total table; the lite
                // query and getOrders add that join.
                c.addAscendingOrderByColumn(BaseOrdersTotalPeer.VALUE);
            } else if (orderSearch.getOrderBy().equals("ORDER_BY_ORDER_TOTAL_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BaseOrdersTotalPeer.VALUE);
            } else if (orderSearch.getOrderBy().equals("ORDER_BY_DATE_PURCHASED_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BaseOrdersPeer.DATE_PURCHASED);
            } else if (orderSearch.getOrderBy().equals("ORDER_BY_DATE_PURCHASED_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BaseOrdersPeer.DATE_PURCHASED);
            } else if (orderSearch.getOrderBy().equals("ORDER_BY_ORDER_TOTAL_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BaseOrdersTotalPeer.VALUE);
            } else if (orderSearch.getOrderBy().equals("ORDER_BY_ORDER_TOTAL_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BaseOrdersTotalPeer.VALUE);
            } else if (orderSearch.getOrderBy().equals("ORDER_BY_ORDER_STATUS_ASCENDING"))
            {
                // Sorting by status name needs the status join that both column setups add.
                c.addAscendingOrderByColumn(BaseOrdersStatusPeer.ORDERS_STATUS_NAME);
            } else if (orderSearch.getOrderBy().equals("ORDER_BY_ORDER_STATUS_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BaseOrdersStatusPeer.ORDERS_STATUS_NAME);
            } else if (orderSearch.getOrderBy().equals("ORDER_BY_ORDER_NUMBER_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BaseOrdersPeer.ORDERS_NUMBER);
            } else if (orderSearch.getOrderBy().equals("ORDER_BY_ORDER_NUMBER_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BaseOrdersPeer.ORDERS_NUMBER);
            } else if (orderSearch.getOrderBy().equals("ORDER_BY_CREATOR_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BaseOrdersPeer.ORDER_CREATOR);
            } else if (orderSearch.getOrderBy().equals("ORDER_BY_CREATOR_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BaseOrdersPeer.ORDER_CREATOR);
            } else if (orderSearch.getOrderBy().equals("ORDER_BY_AFFILIATE_ID_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BaseOrdersPeer.AFFILIATE_ID);
            } else if (orderSearch.getOrderBy().equals("ORDER_BY_AFFILIATE_ID_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BaseOrdersPeer.AFFILIATE_ID);
            } else
            {
                // Unknown order by columns are only logged as a warning
                log.warn("Unknown order by column specified: " + orderSearch.getOrderBy());
            }
        } else
        {
            // By default sort the orders by customer name and then order id
            c.addAscendingOrderByColumn(BaseOrdersPeer.CUSTOMERS_NAME);
            // Ties on customer name are broken by order id.
            c.addAscendingOrderByColumn(BaseOrdersPeer.ORDERS_ID);
        }
    }

    /**
     * Adds search criteria based on an AdminOrderSearch object.
     * 
     * @param c
     * @param orderSearch
     * @return number of constraints added
     * @throws KKAdminException
     * @throws TorqueException
     */
    protected int addOrderSearchCriteria(KKCriteria c, AdminOrderSearch orderSearch) throws KKAdminException, TorqueException
    {
        // Counts each filter added; callers treat zero as "no selection" when size is negative.
        int constraints = 0;

        if (orderSearch != null)
        {

            // Any order id of zero or more is applied as an exact filter.
            if (orderSearch.getOrderId() >= 0)
            {
                c.add(BaseOrdersPeer.ORDERS_ID, Integer.valueOf(orderSearch.getOrderId()));
                constraints++;
            }

            if (orderSearch.getOrderNumber() != null && orderSearch.getOrderNumber().length() > 0)
            {
                // With rule 4 the order number, like the custom fields, creator and affiliate id
                // below, must match exactly. Other rules are turned by KKCriteria.getSearch into a
                // search string and comparison.
                if (orderSearch.getOrderNumberRule() == 4)
                {
                    c.add(BaseOrdersPeer.ORDERS_NUMBER, orderSearch.getOrderNumber() );
                }
                else
                {
                    KKSearch kkSearch = KKCriteria.getSearch(orderSearch.getOrderNumber(), 
                                                             orderSearch.getOrderNumberRule());
                    Criteria.Criterion crit = c.getNewCriterion(BaseOrdersPeer.ORDERS_NUMBER, kkSearch.getSearchString(), 
                                                       kkSearch.getSearchCriteria());
                    c.add(crit);
                }
                constraints++;
            }

            if (orderSearch.getCustomerName() != null && orderSearch.getCustomerName().length() > 0)
            {
                if (orderSearch.getCustomerNameRule() == 4)
                {
                    // With rule 4 the customer name, like email, postcode, city and payment fields
                    // below, is matched with LIKE between the configured pre- and post-search
                    // text.
                    c.add(c.getNewCriterion(BaseOrdersPeer.CUSTOMERS_NAME, 
                                        getPreSearchText() + orderSearch.getCustomerName() + 
                                        getPostSearchText(), 
                                        KKCriteria.LIKE));
                }
                else
                {
                    KKSearch kkSearch = KKCriteria.getSearch(orderSearch.getCustomerName(), 
                                                             orderSearch.getCustomerNameRule());
                    Criteria.Criterion crit = c.getNewCriterion(BaseOrdersPeer.CUSTOMERS_NAME, kkSearch.getSearchString(), 
                                                       kkSearch.getSearchCriteria());
                    c.add(crit);
                }
                constraints++;
            }

            if (orderSearch.getCustomerEmail() != null && orderSearch.getCustomerEmail().length() > 0)
            {
                if (orderSearch.getCustomerEmailRule() == 4)
                {
                    c.add(c.getNewCriterion(BaseOrdersPeer.CUSTOMERS_EMAIL_ADDRESS, 
                                        getPreSearchText() + orderSearch.getCustomerEmail() + 
                                        getPostSearchText(), 
                                        KKCriteria.LIKE));
                }
                else
                {
                    KKSearch kkSearch = KKCriteria.getSearch(orderSearch.getCustomerEmail(), 
                                                             orderSearch.getCustomerEmailRule());
                    Criteria.Criterion crit = c.getNewCriterion(BaseOrdersPeer.CUSTOMERS_EMAIL_ADDRESS, kkSearch.getSearchString(), 
                                                       kkSearch.getSearchCriteria());
                    c.add(crit);
                }
                constraints++;
            }

            if (orderSearch.getCustomerPostcode() != null && orderSearch.getCustomerPostcode().length() > 0)
            {
                if (orderSearch.getCustomerPostcodeRule() == 4)
                {
                    c.add(c.getNewCriterion(BaseOrdersPeer.CUSTOMERS_POSTCODE, 
                                        getPreSearchText() + orderSearch.getCustomerPostcode() + 
                                        getPostSearchText(), 
                                        KKCriteria.LIKE));
                }
                else
                {
                    KKSearch kkSearch = KKCriteria.getSearch(orderSearch.getCustomerPostcode(), 
                                                             orderSearch.getCustomerPostcodeRule());
                    Criteria.Criterion crit = c.getNewCriterion(BaseOrdersPeer.CUSTOMERS_POSTCODE, kkSearch.getSearchString(), 
                                                       kkSearch.getSearchCriteria());
                    c.add(crit);
                }
                constraints++;
            }

            if (orderSearch.getCustomerCity() != null && orderSearch.getCustomerCity().length() > 0)
            {
                if (orderSearch.getCustomerCityRule() == 4)
                {
                    c.add(c.getNewCriterion(BaseOrdersPeer.CUSTOMERS_CITY, 
                                        getPreSearchText() + orderSearch.getCustomerCity() + 
                                        getPostSearchText(), 
                                        KKCriteria.LIKE));
                }
                else
                {
                    KKSearch kkSearch = KKCriteria.getSearch(orderSearch.getCustomerCity(), 
                                                             orderSearch.getCustomerCityRule());
                    Criteria.Criterion crit = c.getNewCriterion(BaseOrdersPeer.CUSTOMERS_CITY, kkSearch.getSearchString(), 
                                                       kkSearch.getSearchCriteria());
                    c.add(crit);
                }
                constraints++;
            }

            if (orderSearch.getOrderStatusId() != -1)
            {
                // A status id adds two constraints, one on the orders table and one on the status
                // table, so a status-only search counts 2.
                c.add(BaseOrdersPeer.ORDERS_STATUS, Integer.valueOf(orderSearch.getOrderStatusId()), Criteria.EQUAL);
                constraints++;
                c.add(BaseOrdersStatusPeer.ORDERS_STATUS_ID, Integer.valueOf(orderSearch.getOrderStatusId()));
                constraints++;
            }

            if (orderSearch.getOrderStatusIds() != null && orderSearch.getOrderStatusIds().length > 0)
            {
                // Matches orders whose status is any of the listed ids.
                c.addIn( BaseOrdersPeer.ORDERS_STATUS, orderSearch.getOrderStatusIds() );
                constraints++;
            }

            if (orderSearch.getCustomerId() != -1)
            {
                c.add(c.getNewCriterion(BaseOrdersPeer.CUSTOMERS_ID, Integer.valueOf(orderSearch.getCustomerId()), 
                                    KKCriteria.EQUAL));
                constraints++;
            }

            if (orderSearch.getPurchaseDate() != null)
            {
                // The purchase date must equal the given value exactly, time included.
                c.add(c.getNewCriterion(BaseOrdersPeer.DATE_PURCHASED, orderSearch.getPurchaseDate(), 
                                    KKCriteria.EQUAL));
                constraints++;
            }

            // Torque criteria keep one entry per column, so a second add on the same column would
            // replace the first. When both dates are set, the upper bound is attached with AND to
            // the criterion already stored. From only gives "on or after", to only gives "on or
            // before", and a pair counts as one constraint.
            if (orderSearch.getDateAddedFrom() != null && orderSearch.getDateAddedTo() == null)
            {
                c.add(BaseOrdersPeer.DATE_PURCHASED, orderSearch.getDateAddedFrom().getTime(), KKCriteria.GREATER_EQUAL);
                constraints++;
            }
            else if (orderSearch.getDateAddedFrom() == null && orderSearch.getDateAddedTo() != null)
            {
                c.add(BaseOrdersPeer.DATE_PURCHASED, orderSearch.getDateAddedTo().getTime(), KKCriteria.LESS_EQUAL);
                constraints++;
            }
            else if (orderSearch.getDateAddedFrom() != null && orderSearch.getDateAddedTo() != null)
            {
                c.add(BaseOrdersPeer.DATE_PURCHASED, orderSearch.getDateAddedFrom().getTime(), KKCriteria.GREATER_EQUAL);
                // Fetches the lower-bound criterion just added so the upper bound can join it.
                Criteria.Criterion criterion = c.getCriterion(BaseOrdersPeer.DATE_PURCHASED);
                criterion.and(c.getNewCriterion(criterion.getColumn(), 
                                            (Object) orderSearch.getDateAddedTo().getTime(), KKCriteria.LESS_EQUAL));            
                constraints++;
            }

            // Same one-sided or two-sided range logic for the last-modified date.
            if (orderSearch.getDateLastModifiedFrom() != null && orderSearch.getDateLastModifiedTo() == null)
            {
                c.add(BaseOrdersPeer.LAST_MODIFIED, orderSearch.getDateLastModifiedFrom().getTime(), 
                      KKCriteria.GREATER_EQUAL);
                constraints++;
            }
            else if (orderSearch.getDateLastModifiedFrom() == null && orderSearch.getDateLastModifiedTo() != null)
            {
                c.add(BaseOrdersPeer.LAST_MODIFIED, orderSearch.getDateLastModifiedTo().getTime(),
                      KKCriteria.LESS_EQUAL);
                constraints++;
            }
            else if (orderSearch.getDateLastModifiedFrom() != null && 
                     orderSearch.getDateLastModifiedTo() != null)
            {
                c.add(BaseOrdersPeer.LAST_MODIFIED, orderSearch.getDateLastModifiedFrom().getTime(),
                      KKCriteria.GREATER_EQUAL);
                Criteria.Criterion criterion = c.getCriterion(BaseOrdersPeer.LAST_MODIFIED);
                criterion.and(c.getNewCriterion(criterion.getColumn(), 
                                            (Object) orderSearch.getDateLastModifiedTo().getTime(), KKCriteria.LESS_EQUAL));            
                constraints++;
            }

            // Same range logic for the date the order was finished.
            if (orderSearch.getDateFinishedFrom() != null && orderSearch.getDateFinishedTo() == null)
            {
                c.add(BaseOrdersPeer.ORDERS_DATE_FINISHED, orderSearch.getDateFinishedFrom().getTime(), 
                      KKCriteria.GREATER_EQUAL);
                constraints++;
            }
            else if (orderSearch.getDateFinishedFrom() == null && orderSearch.getDateFinishedTo() != null)
            {
                c.add(BaseOrdersPeer.ORDERS_DATE_FINISHED, orderSearch.getDateFinishedTo().getTime(),
                      KKCriteria.LESS_EQUAL);
                constraints++;
            }
            else if (orderSearch.getDateFinishedFrom() != null && orderSearch.getDateFinishedTo() != null)
            {
                c.add(BaseOrdersPeer.ORDERS_DATE_FINISHED, orderSearch.getDateFinishedFrom().getTime(),
                      KKCriteria.GREATER_EQUAL);
                Criteria.Criterion criterion = c.getCriterion(BaseOrdersPeer.ORDERS_DATE_FINISHED);
                criterion.and(c.getNewCriterion(criterion.getColumn(), 
                                            (Object) orderSearch.getDateFinishedTo().getTime(), KKCriteria.LESS_EQUAL));            
                constraints++;
            }

            if (orderSearch.getPaymentMethod() != null && orderSearch.getPaymentMethod().length() > 0)
            {
                // Payment method and payment module code follow the same rule 4 LIKE pattern as
                // the customer fields.
                if (orderSearch.getPaymentMethodRule() == 4)
                {
                    c.add(c.getNewCriterion(BaseOrdersPeer.PAYMENT_METHOD, 
                                        getPreSearchText() + orderSearch.getPaymentMethod() + 
                                        getPostSearchText(), 
                                        KKCriteria.LIKE));
                }
                else
                {
                    KKSearch kkSearch = KKCriteria.getSearch(orderSearch.getPaymentMethod(), 
                                                             orderSearch.getPaymentMethodRule());
                    Criteria.Criterion crit = c.getNewCriterion(BaseOrdersPeer.PAYMENT_METHOD, kkSearch.getSearchString(), 
                                                       kkSearch.getSearchCriteria());
                    c.add(crit);
                }
                constraints++;
            }

            if (orderSearch.getPaymentModuleCode() != null && orderSearch.getPaymentModuleCode().length() > 0)
            {
                if (orderSearch.getPaymentModuleCodeRule() == 4)
                {
                    c.add(c.getNewCriterion(BaseOrdersPeer.PAYMENT_MODULE_CODE, 
                                        getPreSearchText() + orderSearch.getPaymentModuleCode() + 
                                        getPostSearchText(), 
                                        KKCriteria.LIKE));
                }
                else
                {
                    KKSearch kkSearch = KKCriteria.getSearch(orderSearch.getPaymentModuleCode(), 
                                                             orderSearch.getPaymentModuleCodeRule());
                    Criteria.Criterion crit = c.getNewCriterion(BaseOrdersPeer.PAYMENT_MODULE_CODE, kkSearch.getSearchString(), 
                                                       kkSearch.getSearchCriteria());
                    c.add(crit);
                }
                constraints++;
            }
            
            if (orderSearch.getParentId() > 0)
            {
                // The parent id filter is applied but not counted, so a parent-id-only search
                // reports zero constraints.
                c.add(BaseOrdersPeer.PARENT_ID, Integer.valueOf(orderSearch.getParentId()));
            }
            
            if (orderSearch.getCustom1() != null && orderSearch.getCustom1().length() > 0)
            {
                // Custom fields compare exactly under rule 4; other rules go through
                // KKCriteria.getSearch.
                if (orderSearch.getCustom1Rule() == 4)
                {
                    c.add(BaseOrdersPeer.CUSTOM1, orderSearch.getCustom1());
                }
                else
                {
                    KKSearch kkSearch = KKCriteria.getSearch(orderSearch.getCustom1(), orderSearch.getCustom1Rule());
                    Criteria.Criterion crit = c.getNewCriterion(BaseOrdersPeer.CUSTOM1, kkSearch.getSearchString(), 
                                                       kkSearch.getSearchCriteria());
                    c.add(crit);
                }
                constraints++;
            }
            
            if (orderSearch.getCustom2() != null && orderSearch.getCustom2().length() > 0)
            {
                if (orderSearch.getCustom2Rule() == 4)
                {
                    c.add(BaseOrdersPeer.CUSTOM2, orderSearch.getCustom2());
                }
                else
                {
                    KKSearch kkSearch = KKCriteria.getSearch(orderSearch.getCustom2(), orderSearch.getCustom2Rule());
                    Criteria.Criterion crit = c.getNewCriterion(BaseOrdersPeer.CUSTOM2, kkSearch.getSearchString(), 
                                                       kkSearch.getSearchCriteria());
                    c.add(crit);
                }
                constraints++;
            }
            
            if (orderSearch.getCustom3() != null && orderSearch.getCustom3().length() > 0)
            {
                if (orderSearch.getCustom3Rule() == 4)
                {
                    c.add(BaseOrdersPeer.CUSTOM3, orderSearch.getCustom3());
                }
                else
                {
                    KKSearch kkSearch = KKCriteria.getSearch(orderSearch.getCustom3(), orderSearch.getCustom3Rule());
                    Criteria.Criterion crit = c.getNewCriterion(BaseOrdersPeer.CUSTOM3, kkSearch.getSearchString(), 
                                                       kkSearch.getSearchCriteria());
                    c.add(crit);
                }
                constraints++;
            }
            
            if (orderSearch.getCustom4() != null && orderSearch.getCustom4().length() > 0)
            {
                if (orderSearch.getCustom4Rule() == 4)
                {
                    c.add(BaseOrdersPeer.CUSTOM4, orderSearch.getCustom4());
                }
                else
                {
                    KKSearch kkSearch = KKCriteria.getSearch(orderSearch.getCustom4(), orderSearch.getCustom4Rule());
                    Criteria.Criterion crit = c.getNewCriterion(BaseOrdersPeer.CUSTOM4, kkSearch.getSearchString(), 
                                                       kkSearch.getSearchCriteria());
                    c.add(crit);
                }
                constraints++;
            }

            if (orderSearch.getCustom5() != null && orderSearch.getCustom5().length() > 0)
            {
                if (orderSearch.getCustom5Rule() == 4)
                {
                    c.add(BaseOrdersPeer.CUSTOM5, orderSearch.getCustom5());
                }
                else
                {
                    KKSearch kkSearch = KKCriteria.getSearch(orderSearch.getCustom5(), orderSearch.getCustom5Rule());
                    Criteria.Criterion crit = c.getNewCriterion(BaseOrdersPeer.CUSTOM5, kkSearch.getSearchString(), 
                                                       kkSearch.getSearchCriteria());
                    c.add(crit);
                }
                constraints++;
            }

            if (orderSearch.getCustom6() != null && orderSearch.getCustom6().length() > 0)
            {
                if (orderSearch.getCustom6Rule() == 4)
                {
                    c.add(BaseOrdersPeer.CUSTOM6, orderSearch.getCustom6());
                }
                else
                {
                    KKSearch kkSearch = KKCriteria.getSearch(orderSearch.getCustom6(), orderSearch.getCustom6Rule());
                    Criteria.Criterion crit = c.getNewCriterion(BaseOrdersPeer.CUSTOM6, kkSearch.getSearchString(), 
                                                       kkSearch.getSearchCriteria());
                    c.add(crit);
                }
                constraints++;
            }

            if (orderSearch.getCustom7() != null && orderSearch.getCustom7().length() > 0)
            {
                if (orderSearch.getCustom7Rule() == 4)
                {
                    c.add(BaseOrdersPeer.CUSTOM7, orderSearch.getCustom7());
                }
                else
                {
                    KKSearch kkSearch = KKCriteria.getSearch(orderSearch.getCustom7(), orderSearch.getCustom7Rule());
                    Criteria.Criterion crit = c.getNewCriterion(BaseOrdersPeer.CUSTOM7, kkSearch.getSearchString(), 
                                                       kkSearch.getSearchCriteria());
                    c.add(crit);
                }
                constraints++;
            }

            if (orderSearch.getCustom8() != null && orderSearch.getCustom8().length() > 0)
            {
                if (orderSearch.getCustom8Rule() == 4)
                {
                    c.add(BaseOrdersPeer.CUSTOM8, orderSearch.getCustom8());
                }
                else
                {
                    KKSearch kkSearch = KKCriteria.getSearch(orderSearch.getCustom8(), orderSearch.getCustom8Rule());
                    Criteria.Criterion crit = c.getNewCriterion(BaseOrdersPeer.CUSTOM8, kkSearch.getSearchString(), 
                                                       kkSearch.getSearchCriteria());
                    c.add(crit);
                }
                constraints++;
            }

            if (orderSearch.getCustom9() != null && orderSearch.getCustom9().length() > 0)
            {
                if (orderSearch.getCustom9Rule() == 4)
                {
                    c.add(BaseOrdersPeer.CUSTOM9, orderSearch.getCustom9());
                }
                else
                {
                    KKSearch kkSearch = KKCriteria.getSearch(orderSearch.getCustom9(), orderSearch.getCustom9Rule());
                    Criteria.Criterion crit = c.getNewCriterion(BaseOrdersPeer.CUSTOM9, kkSearch.getSearchString(), 
                                                       kkSearch.getSearchCriteria());
                    c.add(crit);
                }
                constraints++;
            }

            if (orderSearch.getCustom10() != null && orderSearch.getCustom10().length() > 0)
            {
                if (orderSearch.getCustom10Rule() == 4)
                {
                    c.add(BaseOrdersPeer.CUSTOM10, orderSearch.getCustom10());
                }
                else
                {
                    KKSearch kkSearch = KKCriteria.getSearch(orderSearch.getCustom10(), orderSearch.getCustom10Rule());
                    Criteria.Criterion crit = c.getNewCriterion(BaseOrdersPeer.CUSTOM10, kkSearch.getSearchString(), 
                                                       kkSearch.getSearchCriteria());
                    c.add(crit);
                }
                constraints++;
            }

            if (orderSearch.getCustom11() != null && orderSearch.getCustom11().length() > 0)
            {
                if (orderSearch.getCustom11Rule() == 4)
                {
                    c.add(BaseOrdersPeer.CUSTOM11, orderSearch.getCustom11());
                }
                else
                {
                    KKSearch kkSearch = KKCriteria.getSearch(orderSearch.getCustom11(), orderSearch.getCustom11Rule());
                    Criteria.Criterion crit = c.getNewCriterion(BaseOrdersPeer.CUSTOM11, kkSearch.getSearchString(), 
                                                       kkSearch.getSearchCriteria());
                    c.add(crit);
                }
                constraints++;
            }

            if (orderSearch.getCustom12() != null && orderSearch.getCustom12().length() > 0)
            {
                if (orderSearch.getCustom12Rule() == 4)
                {
                    c.add(BaseOrdersPeer.CUSTOM12, orderSearch.getCustom12());
                }
                else
                {
                    KKSearch kkSearch = KKCriteria.getSearch(orderSearch.getCustom12(), orderSearch.getCustom12Rule());
                    Criteria.Criterion crit = c.getNewCriterion(BaseOrdersPeer.CUSTOM12, kkSearch.getSearchString(), 
                                                       kkSearch.getSearchCriteria());
                    c.add(crit);
                }
                constraints++;
            }

            if (orderSearch.getCustom13() != null && orderSearch.getCustom13().length() > 0)
            {
                if (orderSearch.getCustom13Rule() == 4)
                {
                    c.add(BaseOrdersPeer.CUSTOM13, orderSearch.getCustom13());
                }
                else
                {
                    KKSearch kkSearch = KKCriteria.getSearch(orderSearch.getCustom13(), orderSearch.getCustom13Rule());
                    Criteria.Criterion crit = c.getNewCriterion(BaseOrdersPeer.CUSTOM13, kkSearch.getSearchString(), 
                                                       kkSearch.getSearchCriteria());
                    c.add(crit);
                }
                constraints++;
            }

            if (orderSearch.getCustom14() != null && orderSearch.getCustom14().length() > 0)
            {
                if (orderSearch.getCustom14Rule() == 4)
                {
                    c.add(BaseOrdersPeer.CUSTOM14, orderSearch.getCustom14());
                }
                else
                {
                    KKSearch kkSearch = KKCriteria.getSearch(orderSearch.getCustom14(), orderSearch.getCustom14Rule());
                    Criteria.Criterion crit = c.getNewCriterion(BaseOrdersPeer.CUSTOM14, kkSearch.getSearchString(), 
                                                       kkSearch.getSearchCriteria());
                    c.add(crit);
                }
                constraints++;
            }

            if (orderSearch.getCustom15() != null && orderSearch.getCustom15().length() > 0)
            {
                if (orderSearch.getCustom15Rule() == 4)
                {
                    c.add(BaseOrdersPeer.CUSTOM15, orderSearch.getCustom15());
                }
                else
                {
                    KKSearch kkSearch = KKCriteria.getSearch(orderSearch.getCustom15(), orderSearch.getCustom15Rule());
                    Criteria.Criterion crit = c.getNewCriterion(BaseOrdersPeer.CUSTOM15, kkSearch.getSearchString(), 
                                                       kkSearch.getSearchCriteria());
                    c.add(crit);
                }
                constraints++;
            }

            if (orderSearch.getCustom16() != null && orderSearch.getCustom16().length() > 0)
            {
                if (orderSearch.getCustom16Rule() == 4)
                {
                    c.add(BaseOrdersPeer.CUSTOM16, orderSearch.getCustom16());
                }
                else
                {
                    KKSearch kkSearch = KKCriteria.getSearch(orderSearch.getCustom16(), orderSearch.getCustom16Rule());
                    Criteria.Criterion crit = c.getNewCriterion(BaseOrdersPeer.CUSTOM16, kkSearch.getSearchString(), 
                                                       kkSearch.getSearchCriteria());
                    c.add(crit);
                }
                constraints++;
            }
            
            if (orderSearch.getCreator() != null && orderSearch.getCreator().length() > 0)
            {
                // Creator and affiliate id follow the custom-field pattern: exact under rule 4,
                // search rules otherwise.
                if (orderSearch.getCreatorRule() == 4)
                {
                    c.add(BaseOrdersPeer.ORDER_CREATOR, orderSearch.getCreator());
                }
                else
                {
                    KKSearch kkSearch = KKCriteria.getSearch(orderSearch.getCreator(), orderSearch.getCreatorRule());
                    Criteria.Criterion crit = c.getNewCriterion(BaseOrdersPeer.ORDER_CREATOR, kkSearch.getSearchString(), 
                                                       kkSearch.getSearchCriteria());
                    c.add(crit);
                }
                constraints++;
            }

            if (orderSearch.getAffiliateId() != null && orderSearch.getAffiliateId().length() > 0)
            {
                if (orderSearch.getAffiliateIdRule() == 4)
                {
                    c.add(BaseOrdersPeer.AFFILIATE_ID, orderSearch.getAffiliateId());
                }
                else
                {
                    KKSearch kkSearch = KKCriteria.getSearch(orderSearch.getAffiliateId(), orderSearch.getAffiliateIdRule());
                    Criteria.Criterion crit = c.getNewCriterion(BaseOrdersPeer.AFFILIATE_ID, kkSearch.getSearchString(), 
                                                       kkSearch.getSearchCriteria());
                    c.add(crit);
                }
                constraints++;
            }
        }

        // Row filters apply only when a filter manager exists and the search names the searching
        // user.
        if (getAdminFilterMgr().filterMgrPresent() && orderSearch != null)
        {
            if (orderSearch.getSearchingUserId() != -1)
            {
                // Get the filters for this customer
                AdminFilter[] filters = getAdminFilterMgr().getFiltersForCustomer(orderSearch.getSearchingUserId());
                
                // Cycle through the filters
                for (AdminFilter filter : filters)
                {
                    // Only filters defined on the orders table apply; the table name is compared
                    // without regard to case.
                    if (filter.getFilterTable().equalsIgnoreCase(BaseOrdersPeer.TABLE_NAME))
                    {
                        // Add the constraint
                        @SuppressWarnings("deprecation")
                        TableMap tMap = BaseOrdersPeer.getTableMap();

                        if (filter.getFilterColumn() == null)
                        {
                            log.warn("Null filter column on filter for User " + filter.getUserId());
                        }
                        else
                        {
                            // The filter column is looked up in lower case in the table map; an
                            // unknown column is logged and skipped.
                            ColumnMap cMap = tMap.getColumn(filter.getFilterColumn().toLowerCase());
                            if (cMap == null)
                            {
                                log.warn("Unknown filter column : '" + filter.getFilterColumn() + "'");
                            }
                            else
                            {
                                // The filter text is appended as raw SQL after the qualified
                                // column. A filter on column CUSTOM1 with constraint "= 'A'" gives
                                // the table name, a dot, the mapped column name, then "= 'A'".
                                String fConstraint = BaseOrdersPeer.TABLE_NAME + "." + cMap.getColumnName() + " "
                                        + filter.getFilterConstraint();
                                c.add(c.getNewCriterion(cMap, fConstraint, KKCriteria.CUSTOM));
                                constraints++;
                                if (log.isInfoEnabled())
                                {
                                    log.info("Added Filter Constraint : " + fConstraint);
                                }
                            }
                        }
                    }
                }
           }
        }

        // Returned to the callers, which only test it for zero.
        return constraints;
    }

    /**
     * Adds the joins used by the lite order queries: the order status in the given language and the
     * order total row.
     * 
     * @param c
     *            the criteria to add the joins to
     * @param languageId
     *            the language of the order status
     */
    protected void setCriteriaWithJoinsLite(KKCriteria c, int languageId) {
        // Adds the same joins as the lite column setup, so the count and the listing cover the
        // same rows.
        c.addJoin(BaseOrdersPeer.ORDERS_STATUS,
                BaseOrdersStatusPeer.ORDERS_STATUS_ID, Criteria.LEFT_JOIN);
        // The status rows are limited to the requested language.
        c.add(BaseOrdersStatusPeer.LANGUAGE_ID, Integer.valueOf(languageId));
        // Inner join: only orders with an ot_total row are counted.
        c.addJoin(BaseOrdersPeer.ORDERS_ID, BaseOrdersTotalPeer.ORDERS_ID,
                Criteria.INNER_JOIN);
        c.add(BaseOrdersTotalPeer.CLASS, "ot_total");
    }

    /**
     * Sets the list of database columns to be returned by the Criteria Object used to perform order queries. <br>
     * 
     * This Criteria Object contains only Lite Attributes
     * 
     * @param c
     *            the criteria to add the columns to
     * @param languageId
     *            the language of the order status
     */
    protected void setCriteriaWithStandardAttributesLite(KKCriteria c,
            int languageId) {

        // A short column set for list views: ids, store, customer summary, purchase date, status,
        // custom and filter fields, invoice name and currency.
        c.addSelectColumn(BaseOrdersPeer.ORDERS_ID);
        c.addSelectColumn(BaseOrdersPeer.ORDERS_NUMBER);
        c.addSelectColumn(BaseOrdersPeer.LIFECYCLE_ID);
        c.addSelectColumn(BaseOrdersPeer.ARCHIVE_ID);
        c.addSelectColumn(BaseOrdersPeer.TRACKING_NUMBER);
        c.addSelectColumn(BaseOrdersPeer.STORE_NAME);
        c.addSelectColumn(BaseOrdersPeer.STORE_ID);
        c.addSelectColumn(BaseOrdersPeer.PARENT_ID);

        c.addSelectColumn(BaseOrdersPeer.CUSTOMERS_NAME);
        c.addSelectColumn(BaseOrdersPeer.CUSTOMERS_EMAIL_ADDRESS);
        c.addSelectColumn(BaseOrdersPeer.CUSTOMERS_LOCALE);
        c.addSelectColumn(BaseOrdersPeer.CUSTOMERS_ID);
        c.addSelectColumn(BaseOrdersPeer.CUSTOMERS_STREET_ADDRESS);
        c.addSelectColumn(BaseOrdersPeer.CUSTOMERS_STREET_ADDRESS_1);
        c.addSelectColumn(BaseOrdersPeer.CUSTOMERS_CITY);

        c.addSelectColumn(BaseOrdersPeer.DATE_PURCHASED);

        c.addSelectColumn(BaseOrdersPeer.ORDERS_STATUS);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM1);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM2);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM3);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM4);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM5);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM6);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM7);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM8);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM9);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM10);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM11);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM12);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM13);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM14);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM15);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM16);
        c.addSelectColumn(BaseOrdersPeer.INVOICE_FILENAME);
        c.addSelectColumn(BaseOrdersPeer.FILTER1);
        c.addSelectColumn(BaseOrdersPeer.FILTER2);
        c.addSelectColumn(BaseOrdersPeer.FILTERDECIMAL1);
        c.addSelectColumn(BaseOrdersPeer.ADMIN_DISCOUNT);
        c.addSelectColumn(BaseOrdersPeer.CURRENCY);

        // The encrypted card fields are included so getOrdersLite can decrypt them.
        setCriteriaForEncyptionCols(c);

        c.addJoin(BaseOrdersPeer.ORDERS_STATUS,
                BaseOrdersStatusPeer.ORDERS_STATUS_ID, Criteria.LEFT_JOIN);
        // The status name comes back in the requested language.
        c.add(BaseOrdersStatusPeer.LANGUAGE_ID, Integer.valueOf(languageId));
        c.addSelectColumn(BaseOrdersStatusPeer.ORDERS_STATUS_NAME);

        // Inner join to the ot_total row; its value is the last selected column.
        c.addJoin(BaseOrdersPeer.ORDERS_ID, BaseOrdersTotalPeer.ORDERS_ID,
                Criteria.INNER_JOIN);
        c.add(BaseOrdersTotalPeer.CLASS, "ot_total");
        c.addSelectColumn(BaseOrdersTotalPeer.VALUE);

    }

    /**
     * Adds the encrypted columns E1 to E6 to the select list.
     * 
     * @param c
     *            the criteria to add the columns to
     */
    protected void setCriteriaForEncyptionCols(KKCriteria c) {
        // Going by setCreditCardDetailsOnOrder, E1 to E5 hold the encrypted owner, number, expiry
        // date, CVV and card type, and E6 holds the order's key.
        c.addSelectColumn(BaseOrdersPeer.E1);
        c.addSelectColumn(BaseOrdersPeer.E2);
        c.addSelectColumn(BaseOrdersPeer.E3);
        c.addSelectColumn(BaseOrdersPeer.E4);
        c.addSelectColumn(BaseOrdersPeer.E5);
        c.addSelectColumn(BaseOrdersPeer.E6);
    }

    /**
     * Sets the list of database columns to be returned by the Criteria Object used to perform order queries. <br>
     * 
     * This Criteria Object contains the full set of order attributes
     * 
     * @param c
     *            the criteria to add the columns to
     * @param languageId
     *            the language of the order status
     */
    protected void setCriteriaWithStandardAttributes(KKCriteria c,
            int languageId) {

        // The full order column set used by getOrders, getOrdersCreatedSince and
        // getOrderForOrderId; totals are not joined here and are read separately by
        // getOrderTotals.
        c.addSelectColumn(BaseOrdersPeer.ORDERS_ID);
        c.addSelectColumn(BaseOrdersPeer.ORDERS_NUMBER);
        c.addSelectColumn(BaseOrdersPeer.LIFECYCLE_ID);
        c.addSelectColumn(BaseOrdersPeer.ARCHIVE_ID);
        c.addSelectColumn(BaseOrdersPeer.TRACKING_NUMBER);
        c.addSelectColumn(BaseOrdersPeer.STORE_NAME);
        c.addSelectColumn(BaseOrdersPeer.STORE_ID);
        c.addSelectColumn(BaseOrdersPeer.PARENT_ID);
        c.addSelectColumn(BaseOrdersPeer.CUSTOMERS_ID);
        c.addSelectColumn(BaseOrdersPeer.CUSTOMERS_NAME);
        c.addSelectColumn(BaseOrdersPeer.CUSTOMERS_LOCALE);
        c.addSelectColumn(BaseOrdersPeer.CUSTOMERS_COMPANY);
        c.addSelectColumn(BaseOrdersPeer.CUSTOMERS_STREET_ADDRESS);
        c.addSelectColumn(BaseOrdersPeer.CUSTOMERS_STREET_ADDRESS_1);
        c.addSelectColumn(BaseOrdersPeer.CUSTOMERS_SUBURB);
        c.addSelectColumn(BaseOrdersPeer.CUSTOMERS_CITY);
        c.addSelectColumn(BaseOrdersPeer.CUSTOMERS_POSTCODE);
        c.addSelectColumn(BaseOrdersPeer.CUSTOMERS_STATE);
        c.addSelectColumn(BaseOrdersPeer.CUSTOMERS_COUNTRY);
        c.addSelectColumn(BaseOrdersPeer.CUSTOMERS_TELEPHONE);
        c.addSelectColumn(BaseOrdersPeer.CUSTOMERS_TELEPHONE_1);
        c.addSelectColumn(BaseOrdersPeer.CUSTOMERS_EMAIL_ADDRESS);
        c.addSelectColumn(BaseOrdersPeer.CUSTOMER_ADDR_ID);
        // The address format ids drive formatOrderAddresses.
        c.addSelectColumn(BaseOrdersPeer.CUSTOMERS_ADDRESS_FORMAT_ID);

        c.addSelectColumn(BaseOrdersPeer.DELIVERY_NAME);
        c.addSelectColumn(BaseOrdersPeer.DELIVERY_COMPANY);
        c.addSelectColumn(BaseOrdersPeer.DELIVERY_STREET_ADDRESS);
        c.addSelectColumn(BaseOrdersPeer.DELIVERY_STREET_ADDRESS_1);
        c.addSelectColumn(BaseOrdersPeer.DELIVERY_SUBURB);
        c.addSelectColumn(BaseOrdersPeer.DELIVERY_CITY);
        c.addSelectColumn(BaseOrdersPeer.DELIVERY_POSTCODE);
        c.addSelectColumn(BaseOrdersPeer.DELIVERY_STATE);
        c.addSelectColumn(BaseOrdersPeer.DELIVERY_COUNTRY);
        c.addSelectColumn(BaseOrdersPeer.DELIVERY_TELEPHONE);
        c.addSelectColumn(BaseOrdersPeer.DELIVERY_TELEPHONE_1);
        c.addSelectColumn(BaseOrdersPeer.DELIVERY_EMAIL_ADDRESS);
        c.addSelectColumn(BaseOrdersPeer.DELIVERY_ADDR_ID);
        c.addSelectColumn(BaseOrdersPeer.DELIVERY_ADDRESS_FORMAT_ID);

        c.addSelectColumn(BaseOrdersPeer.BILLING_NAME);
        c.addSelectColumn(BaseOrdersPeer.BILLING_COMPANY);
        c.addSelectColumn(BaseOrdersPeer.BILLING_STREET_ADDRESS);
        c.addSelectColumn(BaseOrdersPeer.BILLING_STREET_ADDRESS_1);
        c.addSelectColumn(BaseOrdersPeer.BILLING_SUBURB);
        c.addSelectColumn(BaseOrdersPeer.BILLING_CITY);
        c.addSelectColumn(BaseOrdersPeer.BILLING_POSTCODE);
        c.addSelectColumn(BaseOrdersPeer.BILLING_STATE);
        c.addSelectColumn(BaseOrdersPeer.BILLING_COUNTRY);
        c.addSelectColumn(BaseOrdersPeer.BILLING_TELEPHONE);
        c.addSelectColumn(BaseOrdersPeer.BILLING_TELEPHONE_1);
        c.addSelectColumn(BaseOrdersPeer.BILLING_EMAIL_ADDRESS);
        c.addSelectColumn(BaseOrdersPeer.BILLING_ADDR_ID);
        c.addSelectColumn(BaseOrdersPeer.BILLING_ADDRESS_FORMAT_ID);

        c.addSelectColumn(BaseOrdersPeer.PAYMENT_METHOD);
        // These are the plain card columns; the encrypted ones are added below by
        // setCriteriaForEncyptionCols.
        c.addSelectColumn(BaseOrdersPeer.CC_TYPE);
        c.addSelectColumn(BaseOrdersPeer.CC_OWNER);
        c.addSelectColumn(BaseOrdersPeer.CC_NUMBER);
        c.addSelectColumn(BaseOrdersPeer.CC_EXPIRES);

        c.addSelectColumn(BaseOrdersPeer.LAST_MODIFIED);
        c.addSelectColumn(BaseOrdersPeer.DATE_PURCHASED);
        c.addSelectColumn(BaseOrdersPeer.ORDERS_STATUS);
        c.addSelectColumn(BaseOrdersPeer.ORDERS_DATE_FINISHED);
        c.addSelectColumn(BaseOrdersPeer.CURRENCY);
        c.addSelectColumn(BaseOrdersPeer.CURRENCY_VALUE);
        c.addSelectColumn(BaseOrdersPeer.ADMIN_DISCOUNT);

        c.addSelectColumn(BaseOrdersPeer.CUSTOM1);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM2);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM3);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM4);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM5);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM6);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM7);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM8);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM9);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM10);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM11);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM12);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM13);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM14);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM15);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM16);
        c.addSelectColumn(BaseOrdersPeer.FILTER1);
        c.addSelectColumn(BaseOrdersPeer.FILTER2);
        c.addSelectColumn(BaseOrdersPeer.FILTERDECIMAL1);
        setCriteriaForEncyptionCols(c);

        c.addSelectColumn(BaseOrdersPeer.ORDER_CREATOR);
        c.addSelectColumn(BaseOrdersPeer.AFFILIATE_ID);

        c.addSelectColumn(BaseOrdersPeer.PROMOTION_IDS);
        c.addSelectColumn(BaseOrdersPeer.COUPON_IDS);
        // Shipping and payment module codes; the shipping code picks the module in
        // exportOrderByShippingModule.
        c.addSelectColumn(BaseOrdersPeer.SHIPPING_SERVICE_CODE);
        c.addSelectColumn(BaseOrdersPeer.SHIPPING_MODULE_CODE);
        c.addSelectColumn(BaseOrdersPeer.PAYMENT_MODULE_CODE);
        c.addSelectColumn(BaseOrdersPeer.PAYMENT_MODULE_SUBCODE);

        c.addJoin(BaseOrdersPeer.ORDERS_STATUS,
                BaseOrdersStatusPeer.ORDERS_STATUS_ID, Criteria.LEFT_JOIN);
        // Status names come back in the requested language.
        c.add(BaseOrdersStatusPeer.LANGUAGE_ID, Integer.valueOf(languageId));
        c.addSelectColumn(BaseOrdersStatusPeer.ORDERS_STATUS_NAME);

        c.addSelectColumn(BaseOrdersPeer.POINTS_AWARDED);
        c.addSelectColumn(BaseOrdersPeer.POINTS_RESERVATION_ID);
        c.addSelectColumn(BaseOrdersPeer.POINTS_USED);

        c.addSelectColumn(BaseOrdersPeer.INVOICE_FILENAME);

    }

    @Override
    public void calculateTotals(int scale, int taxQuantityRule,
            AdminOrderProduct orderProduct) {
        // Without a base price nothing is computed and the product's totals keep their earlier
        // values.
        if (orderProduct.getPrice() == null)
            return;

        if (orderProduct.getTaxRate() == null) {
            // A missing tax rate is stored as zero on the product, so the tax below is zero.
            orderProduct.setTaxRate(new BigDecimal(0));
        }

        /*
         * Calculate Price including options
         */
        BigDecimal tempPrice = orderProduct.getPrice();

        /*
         * Loop through the options and add up any cost adjustments
         */
        if (orderProduct.getOpts() != null) {
            // Option prices are added to the base price before any discount.
            for (int i = 0; i < orderProduct.getOpts().length; i++) {
                AdminOption opt = orderProduct.getOpts()[i];
                if (opt.getType() == 1) {
                    // Option priced per quantity unit
                    BigDecimal optionPrice = new BigDecimal(opt.getQuantity())
                            .multiply(opt.getPriceExTax());
                    tempPrice = tempPrice.add(optionPrice);
                } else if (opt.getType() == 2) {
                    // Option whose price is entered by the customer
                    if (opt.getCustomerPrice() != null) {
                        tempPrice = tempPrice.add(opt.getCustomerPrice());
                    }
                } else {
                    // Any other option type adds its price once, whatever the quantity.
                    tempPrice = tempPrice.add(opt.getPriceExTax());
                }
            }
        }

        /*
         * If there is a discount Percentage set, apply that next
         */
        if (orderProduct.getDiscountPercent() != null) {
            // Dividing by 100 always ends in finite digits, so BigDecimal.divide without a scale
            // does not throw here. Price 100 plus a 20 option gives 120; a 10 percent discount
            // gives 120 - 12 = 108.
            tempPrice = tempPrice.subtract(tempPrice.multiply(orderProduct
                    .getDiscountPercent()).divide(new BigDecimal(100)));
            // Rounding happens only on the discount path; without a discount the sum keeps the
            // scale of its parts.
            tempPrice = tempPrice.setScale(scale, BigDecimal.ROUND_HALF_UP);
        }

        // The final price excluding tax is a unit price.
        orderProduct.setFinalPriceExTax(tempPrice);
        // The unit price including tax adds the tax for a quantity of 1.
        orderProduct.setFinalPriceIncTax(tempPrice.add(TaxUtils.getTaxAmount(
                orderProduct.getTaxRate(), tempPrice, 1, scale,
                taxQuantityRule)));
        // Total excluding tax is unit price times quantity: 108 x 3 = 324.
        orderProduct.setTotalPriceExTax(tempPrice.multiply(new BigDecimal(
                orderProduct.getQuantity())));
        // Tax for the whole line is computed over the full quantity under the quantity rule, which
        // can differ from three times the unit tax.
        orderProduct.setTax(TaxUtils.getTaxAmount(orderProduct.getTaxRate(),
                tempPrice, orderProduct.getQuantity(), scale, taxQuantityRule));
        // Total including tax is the line total plus the line tax.
        orderProduct.setTotalPriceIncTax(orderProduct.getTotalPriceExTax()
                .add(orderProduct.getTax()));

    }

    /**
     * @see com.norronix.blif.AdminOrderMgrIf#deleteOrder(int)
     */
    @Override
    public int deleteOrder(int ordId) throws KKAdminException {

        // Deletes only within the current store.
        return deleteOrder(ordId, false);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.blif.AdminOrderMgrIf#deleteOrder(int, boolean)
     */
    public int deleteOrder(int ordId, boolean allStores) throws KKAdminException
    {
        Connection con = null;

        try
        {
            // A missing order is not an error; its id is returned as if it had been deleted.
            if (!doesOrderExist(ordId, allStores))
            {
                if (log.isInfoEnabled())
                {
                    log.info("Cannot find order with ordId = " + ordId);
                }
                return ordId;
            }

            KKCriteria deleteC = getNewCriteria(allStores);

            // All deletes below share one transaction, so either every table is cleared for the
            // order or none is.
            con = KKTorque.beginTransaction(deleteC.getDbName());

            deleteC.clear();
            deleteC.add(BaseOrdersProductsPeer.ORDERS_ID, ordId);
            // Child rows go first: products, product attributes, downloads, status history and
            // totals, then the order itself. Returns, refunds and payment notification records are
            // not touched.
            KKBasePeer.doDelete(deleteC, BaseOrdersProductsPeer.TABLE_NAME, con);

            deleteC.clear();
            deleteC.add(BaseOrdersProductsAttributesPeer.ORDERS_ID, ordId);
            KKBasePeer.doDelete(deleteC, BaseOrdersProductsAttributesPeer.TABLE_NAME, con);

            deleteC.clear();
            deleteC.add(BaseOrdersProductsDownloadPeer.ORDERS_ID, ordId);
            KKBasePeer.doDelete(deleteC, BaseOrdersProductsDownloadPeer.TABLE_NAME, con);

            deleteC.clear();
            deleteC.add(BaseOrdersStatusHistoryPeer.ORDERS_ID, ordId);
            KKBasePeer.doDelete(deleteC, BaseOrdersStatusHistoryPeer.TABLE_NAME, con);

            deleteC.clear();
            deleteC.add(BaseOrdersTotalPeer.ORDERS_ID, ordId);
            KKBasePeer.doDelete(deleteC, BaseOrdersTotalPeer.TABLE_NAME, con);

            deleteC.clear();
            deleteC.add(BaseOrdersPeer.ORDERS_ID, ordId);
            KKBasePeer.doDelete(deleteC, BaseOrdersPeer.TABLE_NAME, con);

            // Commits only after every delete succeeds.
            Transaction.commit(con);
            return ordId;

        } catch (Exception e)
        {
            // Any failure rolls back all the deletes and is wrapped with the order id.
            Transaction.safeRollback(con);
            throw new KKAdminException("Problem deleting order " + ordId, e);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.blif.AdminOrderMgrIf#getOrderStatusNames(com.norronix.app.AdminOrderStatusNameSearch)
     */
    public AdminOrderStatusNameSearchResult getOrderStatusNames(
            AdminOrderStatusNameSearch search) throws TorqueException,
            DataSetException, KKAdminException
    {
        AdminOrderStatusNameSearchResult acsr = new AdminOrderStatusNameSearchResult();
        acsr.setSearch(search);

        // Scoped by the shared-products setting like the other status methods.
        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());
        c.addSelectColumn(BaseOrdersStatusPeer.ORDERS_STATUS_PK);
        c.addSelectColumn(BaseOrdersStatusPeer.ORDERS_STATUS_NAME);
        c.addSelectColumn(BaseOrdersStatusPeer.ORDERS_STATUS_ID);
        c.addSelectColumn(BaseOrdersStatusPeer.LANGUAGE_ID);
        c.addSelectColumn(BaseOrdersStatusPeer.NOTIFY_CUSTOMER);

        // The search filters and the sort are added before the query.
        addOrderStatusSearchCriteria(c, search);
        addOrderStatusOrderBy(c, search);

        List<Record> rows = KKBasePeer.doSelect(c);

        AdminOrderStatusName[] retList = new AdminOrderStatusName[rows.size()];
        int i = 0;
        Iterator<Record> iter = rows.iterator();
        while (iter.hasNext())
        {
            Record row = iter.next();
            AdminOrderStatusName oStat = new AdminOrderStatusName(row, c);
            retList[i++] = oStat;
        }

        // There is no paging, so the total is simply the number of rows returned.
        acsr.setTotalSetSize(retList.length);
        acsr.setOrderStatusNames(retList);

        return acsr;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.blif.AdminOrderMgrIf#deleteOrderStatusName(int)
     */
    public int deleteOrderStatusName(int ordStatId) throws KKAdminException
    {
        try
        {
            // Existence is checked for any language; a missing id is an error here, unlike
            // deleteOrder.
            if (!doesOrderStatusExist(ordStatId))
            {
                if (log.isDebugEnabled())
                {
                    log.debug("Cannot find Order Status with ordStatId = " + ordStatId);
                }
                throw new KKAdminException("OrderStatus " + ordStatId + " does not exist");
            }

            KKCriteria deleteC = getNewCriteria(isMultiStoreShareProducts());
            deleteC.clear();
            // Deletes the status rows for every language sharing this id.
            deleteC.add(BaseOrdersStatusPeer.ORDERS_STATUS_ID, ordStatId);
            KKBasePeer.doDelete(deleteC, BaseOrdersStatusPeer.TABLE_NAME);

            if (log.isDebugEnabled())
            {
                log.debug("OrderStatusName with ordStatId = " + ordStatId + " has been deleted");
            }

            return ordStatId;
        } catch (KKAdminException ae)
        {
            // KKAdminException passes through unchanged; any other exception is wrapped.
            throw ae;
        } catch (Exception e)
        {
            throw new KKAdminException(e);
        }
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.blif.AdminOrderMgrIf#insertOrderStatusName(com.norronix.app.AdminOrderStatusName)
     */
    public int insertOrderStatusName(AdminOrderStatusName ordStat) throws KKAdminException
    {
        Connection con = null;

        try
        {
            // Both criteria are scoped by the shared-products setting.
            KKCriteria insertC = getNewCriteria(isMultiStoreShareProducts());
            KKCriteria selectC = getNewCriteria(isMultiStoreShareProducts());
            // The maximum-id lookup and the insert run on this connection and commit together.
            con = KKTorque.beginTransaction(selectC.getDbName());

            // See if the Id has been set in the ordStat object
            if (ordStat.getId() != -1)
            {
                // An explicit id is used as given, after checking that the same id and language
                // are not already stored.
                insertC.addForInsert(BaseOrdersStatusPeer.ORDERS_STATUS_ID, ordStat.getId());

                selectC.add(BaseOrdersStatusPeer.ORDERS_STATUS_ID, ordStat.getId());
                selectC.add(BaseOrdersStatusPeer.LANGUAGE_ID, ordStat.getLanguageId());
                selectC.addSelectColumn(BaseOrdersStatusPeer.ORDERS_STATUS_ID);
                // The duplicate check runs outside the transaction's connection.
                List<Record> rows = KKBasePeer.doSelect(selectC);

                if (rows.size() > 0)
                {
                    // An order status with the same id and language already exists
                    throw new KKAdminException(
                            "Cannot insert an Order Status because an Order Status with id = "
                                    + ordStat.getId()
                                    + " and language id = "
                                    + ordStat.getLanguageId() + " already exists.");
                }
                // Cleared so the select criteria's conditions cannot leak into later use.
                selectC.clear();
            } else
            // Calculate a new ID.
            {
                // New ids are the current maximum plus one: with ids up to 7 the new status gets
                // 8.
                int maxKey = 0;

                // Get the max key currently in the database
                selectC.addSelectColumn("MAX(" + BaseOrdersStatusPeer.ORDERS_STATUS_ID + ")");

                // Clear any limit and offset so that the whole table is considered
                selectC.setLimit(-1);
                selectC.setOffset(0L);
                // Reads the maximum on the transaction's connection.
                List<Record> rows = KKBasePeer.doSelect(selectC, con);

                if (rows != null && rows.size() == 1)
                {
                    Record record = rows.get(0);
                    maxKey = record.getValue(1).asInt();
                }

                // The computed id is written back into the caller's object.
                ordStat.setId(maxKey + 1);

                if (log.isDebugEnabled())
                {
                    log.debug("insertOrderStatusName() new Order Id will be " + ordStat.getId());
                }

                insertC.addForInsert(BaseOrdersStatusPeer.ORDERS_STATUS_ID, ordStat.getId());
            }

            insertC.addForInsert(BaseOrdersStatusPeer.ORDERS_STATUS_NAME, ordStat.getName());
            // The notify flag is stored as 1 or 0.
            insertC.addForInsert(BaseOrdersStatusPeer.NOTIFY_CUSTOMER,
                    ordStat.isNotifyCustomer() ? 1 : 0);
            insertC.addForInsert(BaseOrdersStatusPeer.LANGUAGE_ID, ordStat.getLanguageId());
            KKBasePeer.doInsert(insertC, con);
            Transaction.commit(con);

            if (log.isDebugEnabled())
            {
                log.debug("insertOrderStatusName " + ordStat.getName()
                        + " has been inserted with key " + ordStat.getId());
            }

            // Returns the id used, whether given or computed.
            return ordStat.getId();

        } catch (RuntimeException re)
        {
            // Every failure rolls back and is wrapped; the connection may still be null if
            // beginTransaction failed.
            Transaction.safeRollback(con);
            throw new KKAdminException(re);
        } catch (TorqueException te)
        {
            Transaction.safeRollback(con);
            throw new KKAdminException(te);
        } catch (Exception e)
        {
            Transaction.safeRollback(con);
            throw new KKAdminException(e);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.blif.AdminOrderMgrIf#insertOrderStatusNames(com.norronix.app.AdminOrderStatusName[])
     */
    public int insertOrderStatusNames(AdminOrderStatusName[] ordStats) throws KKAdminException
    {
        // Null or empty input returns -1 without touching the database.
        if (ordStats == null || ordStats.length == 0)
        {
            return -1;
        }

        // Ensure that Id's are the same before inserting any of them
        int osId = -1;
        // Every element must carry the id of the first; a mismatch throws before anything is
        // inserted.
        for (int i = 0; i < ordStats.length; i++)
        {
            AdminOrderStatusName os = ordStats[i];
            if (i == 0)
            {
                osId = os.getId();
            } else
            {
                if (osId == os.getId())
                {
                    continue;
                } else
                {
                    throw new KKAdminException("All AdminOrderStatusName objects must have the same Id");
                }
            }
        }

        // With id -1 the first insert computes a new id, for example 8, and each later element is
        // given 8 before its insert, so all languages share one id. Each object is inserted in its
        // own transaction, so rows written before a failing one remain.
        int theId = -1;
        for (int os = 0; os < ordStats.length; os++)
        {
            // If osId == -1 then we need to ensure that the ids are reset. This will cause the
            // first insert to calculate a new id which will then be used for the rest.
            if (osId == -1)
            {
                ordStats[os].setId(theId);
            }
            // With explicit ids each element keeps its own id, which all match; the last id
            // inserted is returned.
            theId = insertOrderStatusName(ordStats[os]);
        }

        if (log.isDebugEnabled())
        {
            log.debug("insertOrderStatusNames " + ordStats.length
                    + " order statuses have been inserted with id " + theId);
        }

        return theId;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.blif.AdminOrderMgrIf#updateOrderStatusName(com.norronix.app.AdminOrderStatusName
     * )
     */
    public int updateOrderStatusName(AdminOrderStatusName ordStat) throws Exception
    {
        // A null argument fails here before any query.
        checkRequired(ordStat, "AdminOrderStatusName", "ordStat");

        KKCriteria updateC = getNewCriteria(isMultiStoreShareProducts());
        KKCriteria selectC = getNewCriteria(isMultiStoreShareProducts());

        /*
         * Read the current id and language id of the record with this key
         */
        selectC.addSelectColumn(BaseOrdersStatusPeer.ORDERS_STATUS_ID);
        selectC.addSelectColumn(BaseOrdersStatusPeer.LANGUAGE_ID);
        // The row is found by its key; the id and language id read back are compared with the new
        // values.
        selectC.add(BaseOrdersStatusPeer.ORDERS_STATUS_PK, ordStat.getKey());

        List<Record> rows = KKBasePeer.doSelect(selectC);

        if (rows.isEmpty())
        {
            if (log.isDebugEnabled())
            {
                log.debug("Cannot find OrderStatusName with key = " + ordStat.getKey());
            }
            throw new KKAdminException("Cannot find OrderStatusName with key " + ordStat.getKey());
        }

        // Only a change of id or language needs the duplicate check, since the same pair already
        // belongs to this row.
        if (ordStat.getId() != rows.get(0).getValue(1).asInt()
                || ordStat.getLanguageId() != rows.get(0).getValue(2).asInt())
        {
            /*
             * We must check whether we can make the updates without causing a duplicate key in the
             * database
             */
            selectC.clear();
            selectC.addSelectColumn(BaseOrdersStatusPeer.ORDERS_STATUS_ID);
            // Any existing row with the new id and language blocks the update.
            selectC.add(BaseOrdersStatusPeer.ORDERS_STATUS_ID, ordStat.getId());
            selectC.add(BaseOrdersStatusPeer.LANGUAGE_ID, ordStat.getLanguageId());
            rows = KKBasePeer.doSelect(selectC);

            if (!rows.isEmpty())
            {
                if (log.isDebugEnabled())
                {
                    log.debug("An OrderStatusName with id = " + ordStat.getId()
                            + " and languageId = " + ordStat.getLanguageId() + " already exists");
                }
                throw new KKAdminException("An OrderStatusName with id = " + ordStat.getId()
                        + " and languageId = " + ordStat.getLanguageId() + " already exists");
            }
        }

        // Cleared so the where clause below holds only the key.
        selectC.clear();
        // The name, the notify flag, the id and the language id are supplied as new values.
        updateC.addForInsert(BaseOrdersStatusPeer.ORDERS_STATUS_NAME, ordStat.getName());
        updateC.add(BaseOrdersStatusPeer.ORDERS_STATUS_ID, ordStat.getId());
        updateC.addForInsert(BaseOrdersStatusPeer.NOTIFY_CUSTOMER, ordStat.isNotifyCustomer() ? 1
                : 0);

        updateC.add(BaseOrdersStatusPeer.LANGUAGE_ID, ordStat.getLanguageId());
        // The update matches on the key alone.
        selectC.add(BaseOrdersStatusPeer.ORDERS_STATUS_PK, ordStat.getKey());
        KKBasePeer.doUpdate(selectC, updateC);

        if (log.isDebugEnabled())
        {
            log.debug("OrderStatusName with Id " + ordStat.getId() + " and language Id "
                    + ordStat.getLanguageId() + " has been updated");
        }

        // Returns the status id, not the row key.
        return ordStat.getId();
    }

    /**
     * Determines whether an order status object with the specified Id and Language Id exists in the
     * database.
     * 
     * @param ordStatId
     * @param langId
     * @return Returns true if the order status exists in the database, otherwise returns false
     * @throws TorqueException
     * @throws KKAdminException
     */
    public boolean doesOrderStatusExist(int ordStatId, int langId) throws TorqueException,
            KKAdminException
    {

        // A language id of -1 skips the language filter, so any language counts; insertOrder
        // relies on that.
        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());
        c.addSelectColumn(BaseOrdersStatusPeer.ORDERS_STATUS_ID);
        c.add(BaseOrdersStatusPeer.ORDERS_STATUS_ID, ordStatId);
        if (langId != -1)
        {
            c.add(BaseOrdersStatusPeer.LANGUAGE_ID, langId);
        }

        List<Record> rows = KKBasePeer.doSelect(c);

        if (rows.isEmpty())
        {
            return false;
        }
        return true;
    }

    protected void addOrderStatusOrderBy(KKCriteria c, AdminOrderStatusNameSearch search)
    {
        // With no sort requested, statuses are sorted by name ascending.
        if (search == null || search.getOrderBy() == null || search.getOrderBy().length() == 0)
        {
            c.addAscendingOrderByColumn(BaseOrdersStatusPeer.ORDERS_STATUS_NAME);
        } else
        {
            if (search.getOrderBy().equals("ORDER_BY_NAME_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BaseOrdersStatusPeer.ORDERS_STATUS_NAME);
            } else if (search.getOrderBy().equals("ORDER_BY_NAME_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BaseOrdersStatusPeer.ORDERS_STATUS_NAME);
            } else if (search.getOrderBy().equals("ORDER_BY_ID_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BaseOrdersStatusPeer.ORDERS_STATUS_ID);
            } else if (search.getOrderBy().equals("ORDER_BY_ID_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BaseOrdersStatusPeer.ORDERS_STATUS_ID);
            } else
            {
                // An unknown value adds no sort.
                log.warn("Unknown order by column specified: " + search.getOrderBy());
            }
        }
    }

    /**
     * Processes the search object to add the appropriate search criteria to the search.
     * 
     * @param c
     *            the criteria to use for the search
     * @param search
     * @return Returns the level of constraints of the search (0 means no constraints)
     */
    protected int addOrderStatusSearchCriteria(KKCriteria c, AdminOrderStatusNameSearch search)
    {
        int constraints = 0;

        if (search == null)
        {
            // A null search adds nothing and reports zero constraints.
            return 0;
        }

        // Both -2 and -1 leave out the language filter here; -1 is not resolved to the default
        // language as in getAllOrderStatuses.
        if ((search.getLanguageId() != -2) && (search.getLanguageId() != -1))
        {
            c.add(BaseOrdersStatusPeer.LANGUAGE_ID, search.getLanguageId());
            constraints++;
        }

        if ((search.getStatusId() != -1))
        {
            c.add(BaseOrdersStatusPeer.ORDERS_STATUS_ID, search.getStatusId());
            constraints++;
        }

        if (search.getName() != null && search.getName().length() > 0)
        {
            // Rule 4 matches the name with LIKE between the pre- and post-search text; other rules
            // go through KKCriteria.getSearch.
            if (search.getNameRule() == 4)
            {
                c.add(c.getNewCriterion(BaseOrdersStatusPeer.ORDERS_STATUS_NAME, getPreSearchText()
                        + search.getName() + getPostSearchText(), Criteria.LIKE));
            } else
            {
                KKSearch kkSearch = KKCriteria.getSearch(search.getName(), search.getNameRule());
                Criteria.Criterion crit = c.getNewCriterion(
                        BaseOrdersStatusPeer.ORDERS_STATUS_NAME, kkSearch.getSearchString(),
                        kkSearch.getSearchCriteria());
                c.add(crit);
            }
            constraints++;
        }

        return constraints;
    }

    
    /**
     * Searches the IPN (Payment notification) history and returns the
     * matching records in an AdminIpnHistories object.
     * 
     * @param dataDesc
     *            See {@link AdminDataDescriptor}
     * 
     * @param ipnSearch
     *            See {@link AdminIpnSearch}
     * @return an AdminIpnHistories object
     * @throws Exception
     */
    @Override
    public AdminIpnHistories searchForIpnHistory(AdminDataDescriptor dataDesc, AdminIpnSearch ipnSearch) throws Exception {

        // Both arguments are required; a null throws before any query.
        checkRequired(dataDesc, "DataDescriptor", "dataDesc");
        checkRequired(ipnSearch, "AdminIpnSearch", "ipnSearch");

        if (log.isDebugEnabled()) {
            log.debug("Ipn Search = " + ipnSearch.toString());
            log.debug("Data Descriptor = " + dataDesc.toString());
        }

        // Scoped to the current store.
        KKCriteria c = getNewCriteria();

        // Set up the columns to return.
        c.addSelectColumn(BaseIpnHistoryPeer.DATE_ADDED);
        c.addSelectColumn(BaseIpnHistoryPeer.GATEWAY_FULL_RESPONSE);
        c.addSelectColumn(BaseIpnHistoryPeer.GATEWAY_RESULT);
        c.addSelectColumn(BaseIpnHistoryPeer.GATEWAY_TRANSACTION_ID);
        c.addSelectColumn(BaseIpnHistoryPeer.GATEWAY_CAPTURE_ID);
        c.addSelectColumn(BaseIpnHistoryPeer.GATEWAY_CREDIT_ID);
        c.addSelectColumn(BaseIpnHistoryPeer.IPN_HISTORY_ID);
        c.addSelectColumn(BaseIpnHistoryPeer.KONAKART_RESULT_DESCRIPTION);
        c.addSelectColumn(BaseIpnHistoryPeer.KONAKART_RESULT_ID);
        c.addSelectColumn(BaseIpnHistoryPeer.MODULE_CODE);
        c.addSelectColumn(BaseIpnHistoryPeer.ORDER_ID);
        c.addSelectColumn(BaseIpnHistoryPeer.CUSTOMERS_ID);
        c.addSelectColumn(BaseIpnHistoryPeer.KK_SUBSCRIPTION_ID);
        c.addSelectColumn(BaseIpnHistoryPeer.TRANSACTION_AMOUNT);
        c.addSelectColumn(BaseIpnHistoryPeer.TRANSACTION_TYPE);
        c.addSelectColumn(BaseIpnHistoryPeer.ADMIN_PAYMENT_CLASS);
        c.addSelectColumn(BaseIpnHistoryPeer.CUSTOM1);
        c.addSelectColumn(BaseIpnHistoryPeer.CUSTOM2);
        c.addSelectColumn(BaseIpnHistoryPeer.CUSTOM3);
        c.addSelectColumn(BaseIpnHistoryPeer.CUSTOM4);
        c.addSelectColumn(BaseIpnHistoryPeer.CUSTOM1DEC);
        c.addSelectColumn(BaseIpnHistoryPeer.CUSTOM2DEC);

        // Records whether any filter was added, so a match-all filter can be added when none was.
        boolean setCriteria= false;

        // ipn id
        if (ipnSearch.getId() != -1) {
            // An IPN id alone decides the search; the other filters are not applied.
            c.add(BaseIpnHistoryPeer.IPN_HISTORY_ID, Integer.valueOf(ipnSearch.getId()));
            setCriteria = true;
        } else {
        	
            // gateway transaction id
            if (ipnSearch.getGatewayTxId() != null && ipnSearch.getGatewayTxId().length() > 0) {
                c.add(BaseIpnHistoryPeer.GATEWAY_TRANSACTION_ID, ipnSearch.getGatewayTxId());
                setCriteria = true;
            }
            if (ipnSearch.getKkResult() != null && ipnSearch.getKkResult().length() > 0) {
                try {
                    // A non-numeric result text is logged and ignored rather than failing the
                    // search.
                    int kkResult = Integer.parseInt(ipnSearch.getKkResult());
                    c.add(BaseIpnHistoryPeer.KONAKART_RESULT_ID, Integer.valueOf(kkResult));
                    setCriteria = true;
                } catch (Exception e) {
                    log.warn("Could not convert " + ipnSearch.getKkResult()
                            + " to an integer so could not apply this as a search constraint for kkResult column in IPN History search.");
                }
            }
            if (ipnSearch.getModuleCode() != null && ipnSearch.getModuleCode().length() > 0) {
                c.add(BaseIpnHistoryPeer.MODULE_CODE, ipnSearch.getModuleCode());
                setCriteria = true;
            }
            if (ipnSearch.getTxType() != null && ipnSearch.getTxType().length() > 0) {
                c.add(BaseIpnHistoryPeer.TRANSACTION_TYPE, ipnSearch.getTxType());
                setCriteria = true;
            }
            if (ipnSearch.getOrderId() != -1) {
                c.add(BaseIpnHistoryPeer.ORDER_ID, Integer.valueOf(ipnSearch.getOrderId()));
                setCriteria = true;
            }
            if (ipnSearch.getSubscriptionId() != -1) {
                c.add(BaseIpnHistoryPeer.KK_SUBSCRIPTION_ID, Integer.valueOf(ipnSearch.getSubscriptionId()));
                setCriteria = true;
            }
            if (dataDesc.getCustom1() != null) {
                // Custom text filters come from the data descriptor and use its rules through
                // KKCriteria.getSearch.
                KKSearch sam = KKCriteria.getSearch(dataDesc.getCustom1(), dataDesc.getCustom1Rule());
                Criteria.Criterion custom1Crit = c.getNewCriterion(BaseIpnHistoryPeer.CUSTOM1, sam.getSearchString(), sam.getSearchCriteria());
                c.add(custom1Crit);
                setCriteria = true;
            }
            if (dataDesc.getCustom2() != null) {
                KKSearch sam = KKCriteria.getSearch(dataDesc.getCustom2(), dataDesc.getCustom2Rule());
                Criteria.Criterion custom2Crit = c.getNewCriterion(BaseIpnHistoryPeer.CUSTOM2, sam.getSearchString(), sam.getSearchCriteria());
                c.add(custom2Crit);
                setCriteria = true;
            }
            if (dataDesc.getCustom3() != null) {
                KKSearch sam = KKCriteria.getSearch(dataDesc.getCustom3(), dataDesc.getCustom3Rule());
                Criteria.Criterion custom3Crit = c.getNewCriterion(BaseIpnHistoryPeer.CUSTOM3, sam.getSearchString(), sam.getSearchCriteria());
                c.add(custom3Crit);
                setCriteria = true;
            }
            if (dataDesc.getCustom4() != null) {
                KKSearch sam = KKCriteria.getSearch(dataDesc.getCustom4(), dataDesc.getCustom4Rule());
                Criteria.Criterion custom4Crit = c.getNewCriterion(BaseIpnHistoryPeer.CUSTOM4, sam.getSearchString(), sam.getSearchCriteria());
                c.add(custom4Crit);
                setCriteria = true;
            }
            if (dataDesc.getCustom1Dec() != null) {
                // Decimal filters compare the given value using the comparison returned for the
                // rule.
                Criteria.Criterion custom1DecCrit = c.getNewCriterion(BaseIpnHistoryPeer.CUSTOM1DEC, dataDesc.getCustom1Dec(), KKCriteria.getSearchCriteria(dataDesc.getCustom1DecRule()));
                c.add(custom1DecCrit);
                setCriteria = true;
            }
            if (dataDesc.getCustom2Dec() != null) {
                Criteria.Criterion custom2DecCrit = c.getNewCriterion(BaseIpnHistoryPeer.CUSTOM2DEC, dataDesc.getCustom2Dec(), KKCriteria.getSearchCriteria(dataDesc.getCustom2DecRule()));
                c.add(custom2DecCrit);
                setCriteria = true;
            }

            if (!setCriteria) {
                // Without filters, id greater than -1 matches every row.
                c.add(BaseIpnHistoryPeer.IPN_HISTORY_ID, Integer.valueOf(-1), Criteria.GREATER_THAN);
            }

        }

        // Order By
        if (dataDesc.getOrderBy() == null) {
            // With no sort requested, rows come back by order id descending.
            c.addDescendingOrderByColumn(BaseIpnHistoryPeer.ORDER_ID);
        } else if (dataDesc.getOrderBy().equals("ORDER_BY_TX_ID_ASCENDING")) {
            c.addAscendingOrderByColumn(BaseIpnHistoryPeer.GATEWAY_TRANSACTION_ID);
        } else if (dataDesc.getOrderBy().equals("ORDER_BY_TX_ID_DESCENDING")) {
            c.addDescendingOrderByColumn(BaseIpnHistoryPeer.GATEWAY_TRANSACTION_ID);
        } else if (dataDesc.getOrderBy().equals("ORDER_BY_ID_ASCENDING")) {
            c.addAscendingOrderByColumn(BaseIpnHistoryPeer.IPN_HISTORY_ID);
        } else if (dataDesc.getOrderBy().equals("ORDER_BY_ID_DESCENDING")) {
            c.addDescendingOrderByColumn(BaseIpnHistoryPeer.IPN_HISTORY_ID);
        } else if (dataDesc.getOrderBy().equals("ORDER_BY_ORDER_ID_ASCENDING")) {
            c.addAscendingOrderByColumn(BaseIpnHistoryPeer.ORDER_ID);
        } else if (dataDesc.getOrderBy().equals("ORDER_BY_ORDER_ID_DESCENDING")) {
            c.addDescendingOrderByColumn(BaseIpnHistoryPeer.ORDER_ID);
        } else if (dataDesc.getOrderBy().equals("ORDER_BY_ID")) {
            // ORDER_BY_ID sorts by order id ascending.
            c.addAscendingOrderByColumn(BaseIpnHistoryPeer.ORDER_ID);
        } else if (dataDesc.getOrderBy().equals("ORDER_BY_ID_ASCENDING")) {
            c.addAscendingOrderByColumn(BaseIpnHistoryPeer.ORDER_ID);
        } else if (dataDesc.getOrderBy().equals("ORDER_BY_ID_DESCENDING")) {
            c.addDescendingOrderByColumn(BaseIpnHistoryPeer.ORDER_ID);
        } else if (dataDesc.getOrderBy().equals("ORDER_BY_SUBSCRIPTION_ID_ASCENDING")) {
            c.addAscendingOrderByColumn(BaseIpnHistoryPeer.KK_SUBSCRIPTION_ID);
        } else if (dataDesc.getOrderBy().equals("ORDER_BY_SUBSCRIPTION_ID_DESCENDING")) {
            c.addDescendingOrderByColumn(BaseIpnHistoryPeer.KK_SUBSCRIPTION_ID);
        } else if (dataDesc.getOrderBy().equals("ORDER_BY_MODULE_CODE_ASCENDING")) {
            c.addAscendingOrderByColumn(BaseIpnHistoryPeer.MODULE_CODE);
        } else if (dataDesc.getOrderBy().equals("ORDER_BY_MODULE_CODE_DESCENDING")) {
            c.addDescendingOrderByColumn(BaseIpnHistoryPeer.MODULE_CODE);
        } else if (dataDesc.getOrderBy().equals("ORDER_BY_RESULT_ASCENDING")) {
            c.addAscendingOrderByColumn(BaseIpnHistoryPeer.KONAKART_RESULT_ID);
        } else if (dataDesc.getOrderBy().equals("ORDER_BY_RESULT_DESCENDING")) {
            c.addDescendingOrderByColumn(BaseIpnHistoryPeer.KONAKART_RESULT_ID);
        } else if (dataDesc.getOrderBy().equals("ORDER_BY_DATE_ADDED_ASCENDING")) {
            c.addAscendingOrderByColumn(BaseIpnHistoryPeer.DATE_ADDED);
        } else if (dataDesc.getOrderBy().equals("ORDER_BY_DATE_ADDED_DESCENDING")) {
            c.addDescendingOrderByColumn(BaseIpnHistoryPeer.DATE_ADDED);
        } else {
            // An unknown value adds no sort but the search still runs.
            log.warn("Unsupported OrderBy : " + dataDesc.getOrderBy());
        }
        // The limit comes from the descriptor; offset is applied only when non-zero.
        c.setLimit(dataDesc.getLimit());
        if (dataDesc.getOffset() != 0) {
            c.setOffset(dataDesc.getOffset());
        }

        List<Record> rows = KKBasePeer.doSelect(c);

        AdminIpnHistory[] retList = new AdminIpnHistory[rows.size()];
        int i = 0;
        Iterator<Record> iter = rows.iterator();
        while (iter.hasNext()) {
            Record row = iter.next();
            AdminIpnHistory ipn = new AdminIpnHistory(row, c);
            retList[i++] = ipn;
        }
        AdminIpnHistories ret = new AdminIpnHistories();

        // Get the total number of matching records
        ret.setTotalNumRecords(getIpnCount(c));
        ret.setIpnHistoryArray(retList);
        // Echoes the offset so the caller can page.
        ret.setOffset(dataDesc.getOffset());

        return ret;
    }

    /**
     * Insert a return for an order.
     * 
     * @param orderRet
     *            The order return containing the details of the order and the products being returned.
     * @return the id of the order return
     * @throws Exception
     * @see AdminOrderReturn
     */
    @Override
    public int insertOrderReturn(AdminOrderReturn orderRet) throws Exception {
        Connection con = null;
        // A null return fails before a connection is opened.
        checkRequired(orderRet, "AdminOrderReturn", "orderRet");
        try {
            KKCriteria insertC = getNewCriteria();
            // Start a transaction
            con = KKTorque.beginTransaction(insertC.getDbName());
            insertC.addForInsert(BaseOrdersReturnsPeer.ORDERS_ID, orderRet.getOrderId());
            insertC.addForInsert(BaseOrdersReturnsPeer.RMA_CODE, orderRet.getRmaCode());
            insertC.addForInsert(BaseOrdersReturnsPeer.STATUS, orderRet.getStatus());
            insertC.addForInsert(BaseOrdersReturnsPeer.ORDERS_NUMBER, orderRet.getOrderNumber());
            insertC.addForInsert(BaseOrdersReturnsPeer.RETURN_REASON, orderRet.getReturnReason());
            insertC.addForInsert(BaseOrdersReturnsPeer.DATE_ADDED, new Date());
            insertC.addForInsert(BaseOrdersReturnsPeer.CUSTOM1, orderRet.getCustom1());
            insertC.addForInsert(BaseOrdersReturnsPeer.CUSTOM2, orderRet.getCustom2());
            insertC.addForInsert(BaseOrdersReturnsPeer.CUSTOM3, orderRet.getCustom3());
            insertC.addForInsert(BaseOrdersReturnsPeer.CUSTOM1DEC, orderRet.getCustom1Dec());
            insertC.addForInsert(BaseOrdersReturnsPeer.CUSTOM2DEC, orderRet.getCustom2Dec());

            // The generated key becomes the return id and is written back into the caller's
            // object.
            NumberKey nKey = (NumberKey) KKBasePeer.doInsert(insertC, con);
            int returnId = nKey.intValue();
            orderRet.setId(returnId);

            // Add the products
            if (orderRet.getRetOrderProducts() != null) {
                for (int i = 0; i < orderRet.getRetOrderProducts().length; i++) {
                    AdminOrderReturnProduct orp = orderRet.getRetOrderProducts()[i];
                    insertC.clear();
                    insertC.addForInsert(BaseReturnsToOrdProdsPeer.ORDERS_RETURNS_ID, returnId);
                    // An attached AdminOrderProduct's id takes precedence over the plain order
                    // product id.
                    if (orp.getOrderProd() != null){
                        insertC.addForInsert(BaseReturnsToOrdProdsPeer.ORDERS_PRODUCTS_ID, orp.getOrderProd().getId());
                    } else {
                        insertC.addForInsert(BaseReturnsToOrdProdsPeer.ORDERS_PRODUCTS_ID, orp.getOrderProdId());
                    }
                    // Lines are inserted whatever their quantity, unlike editOrderReturn, which
                    // skips quantities of zero or less.
                    insertC.addForInsert(BaseReturnsToOrdProdsPeer.QUANTITY, orp.getQuantity());
                    insertC.addForInsert(BaseReturnsToOrdProdsPeer.CUSTOM1, orp.getCustom1());
                    insertC.addForInsert(BaseReturnsToOrdProdsPeer.CUSTOM2, orp.getCustom2());
                    insertC.addForInsert(BaseReturnsToOrdProdsPeer.CUSTOM3, orp.getCustom3());
                    insertC.addForInsert(BaseReturnsToOrdProdsPeer.REFUND_POINTS, orp.getRefundPoints());
                    insertC.addForInsert(BaseReturnsToOrdProdsPeer.REFUND_VALUE, orp.getRefundValue());
                    insertC.addForInsert(BaseReturnsToOrdProdsPeer.DATE_ADDED, new Date());
                    KKBasePeer.doInsert(insertC, con);
                }
            }

            if (log.isDebugEnabled()) {
                log.debug("AdminOrderReturn for Order id = " + orderRet.getOrderId() + " has been inserted with key " + returnId);
            }

            // The return is committed before the integration call. An exception from that call
            // still reaches the catch and is rethrown, but the committed rows stay.
            Transaction.commit(con);
            AdminOrderIntegrationMgrInterface aoim = getAdminOrderIntegrationMgr();
            if (aoim != null){
                aoim.afterInsertOrderReturn(orderRet);
            }
            return returnId;
        } catch (Exception e) {
            Transaction.safeRollback(con);
            throw e;
        }
    }

    @Override
    public void editOrderReturn(AdminOrderReturn orderRet) throws Exception
    {
        Connection con = null;

        // The status is read before the update so the integration manager can be told the old and
        // new values.
        checkRequired(orderRet, "AdminOrderReturn", "orderRet");

        /*
         * Retrieve before status
         */
        int currentStatus = getOrderReturnStatus(orderRet.getId());

        try
        {
            KKCriteria updateC = getNewCriteria();
            KKCriteria selectC = getNewCriteria();
            KKCriteria deleteC = getNewCriteria();
            KKCriteria insertC = getNewCriteria();

            // The header update, the deletion of lines and their re-insertion share one
            // transaction.
            con = KKTorque.beginTransaction(updateC.getDbName());

            // Matches the return row by its id.
            selectC.add(BaseOrdersReturnsPeer.ORDERS_RETURNS_ID, Integer.valueOf(orderRet.getId()));

            // DATE_ADDED is left as stored; LAST_MODIFIED is set to now.
            updateC.addForInsert(BaseOrdersReturnsPeer.ORDERS_ID, orderRet.getOrderId());
            updateC.addForInsert(BaseOrdersReturnsPeer.RMA_CODE, orderRet.getRmaCode());
            updateC.addForInsert(BaseOrdersReturnsPeer.STATUS, orderRet.getStatus());
            updateC.addForInsert(BaseOrdersReturnsPeer.ORDERS_NUMBER, orderRet.getOrderNumber());
            updateC.addForInsert(BaseOrdersReturnsPeer.RETURN_REASON, orderRet.getReturnReason());
            updateC.addForInsert(BaseOrdersReturnsPeer.LAST_MODIFIED, new Date());
            updateC.addForInsert(BaseOrdersReturnsPeer.CUSTOM1, orderRet.getCustom1());
            updateC.addForInsert(BaseOrdersReturnsPeer.CUSTOM2, orderRet.getCustom2());
            updateC.addForInsert(BaseOrdersReturnsPeer.CUSTOM3, orderRet.getCustom3());
            updateC.add(BaseOrdersReturnsPeer.CUSTOM1DEC, orderRet.getCustom1Dec());
            updateC.add(BaseOrdersReturnsPeer.CUSTOM2DEC, orderRet.getCustom2Dec());

            KKBasePeer.doUpdate(selectC, updateC, con);

            /*
             * Now delete all of the returns_to_ord_prods records and recreate them
             */
            deleteC.add(BaseReturnsToOrdProdsPeer.ORDERS_RETURNS_ID, Integer.valueOf(orderRet.getId()));
            // All product lines of the return are removed and recreated from the object.
            KKBasePeer.doDelete(deleteC, BaseReturnsToOrdProdsPeer.TABLE_NAME, con);

            /*
             * Insert order returns products
             */
            if (orderRet.getRetOrderProducts() != null)
            {
                for (int i = 0; i < orderRet.getRetOrderProducts().length; i++)
                {
                    AdminOrderReturnProduct orp = orderRet.getRetOrderProducts()[i];

                    // Lines with quantity zero or less are not re-inserted, so setting a quantity
                    // to 0 removes that line.
                    if (orp.getQuantity() > 0)
                    {
                        insertC.clear();
                        insertC.addForInsert(BaseReturnsToOrdProdsPeer.ORDERS_RETURNS_ID, orderRet.getId());

                        if (orp.getOrderProd() != null)
                        {
                            insertC.addForInsert(BaseReturnsToOrdProdsPeer.ORDERS_PRODUCTS_ID, orp.getOrderProd().getId());
                        } else
                        {
                            insertC.addForInsert(BaseReturnsToOrdProdsPeer.ORDERS_PRODUCTS_ID, orp.getOrderProdId());
                        }
                        insertC.addForInsert(BaseReturnsToOrdProdsPeer.QUANTITY, orp.getQuantity());
                        insertC.addForInsert(BaseReturnsToOrdProdsPeer.DATE_ADDED, new Date());
                        insertC.addForInsert(BaseReturnsToOrdProdsPeer.CUSTOM1, orp.getCustom1());
                        insertC.addForInsert(BaseReturnsToOrdProdsPeer.CUSTOM2, orp.getCustom2());
                        insertC.addForInsert(BaseReturnsToOrdProdsPeer.CUSTOM3, orp.getCustom3());
                        insertC.addForInsert(BaseReturnsToOrdProdsPeer.REFUND_POINTS, orp.getRefundPoints());
                        insertC.addForInsert(BaseReturnsToOrdProdsPeer.REFUND_VALUE, orp.getRefundValue());

                        KKBasePeer.doInsert(insertC, con);
                    }

                }
            }

            // Committed before the integration call.
            Transaction.commit(con);

            /*
             * Notify the integration layer that the order return status has changed (if different from before)
             */
            if (currentStatus != orderRet.getStatus())
            {
                AdminOrderIntegrationMgrInterface aoim = getAdminOrderIntegrationMgr();
                if (aoim != null)
                {
                    aoim.changeOrderReturnStatus(orderRet.getId(), currentStatus, orderRet.getStatus());
                }
            }

        } catch (Exception e)
        {
            // Rolls back the header and line changes and rethrows the original exception.
            Transaction.safeRollback(con);
            throw e;
        }
    }

    @Override
    public void deleteOrderReturn(int orderRetId) throws Exception
    {
        Connection con = null;
        try
        {
            KKCriteria deleteC = getNewCriteria();

            // The return and its product lines are deleted in one transaction.
            con = KKTorque.beginTransaction(deleteC.getDbName());

            deleteC.add(BaseOrdersReturnsPeer.ORDERS_RETURNS_ID, Integer.valueOf(orderRetId));
            // An unknown id deletes nothing and raises no error.
            KKBasePeer.doDelete(deleteC, BaseOrdersReturnsPeer.TABLE_NAME, con);

            deleteC.clear();
            deleteC.add(BaseReturnsToOrdProdsPeer.ORDERS_RETURNS_ID, Integer.valueOf(orderRetId));
            KKBasePeer.doDelete(deleteC, BaseReturnsToOrdProdsPeer.TABLE_NAME, con);

            Transaction.commit(con);
        } catch (Exception e)
        {
            Transaction.safeRollback(con);
            throw e;
        }
    }

    /**
     * Get the order return status for an order return id
     * 
     * @param orderRetId
     * @return Returns the status
     * @throws DataSetException
     * @throws TorqueException
     * @throws KKAdminException
     */
    protected int getOrderReturnStatus(int orderRetId) throws DataSetException, TorqueException, KKAdminException
    {
        // Scoped to the current store.
        KKCriteria c = getNewCriteria();

        c.addSelectColumn(BaseOrdersReturnsPeer.STATUS);
        c.addSelectColumn(BaseOrdersReturnsPeer.ORDERS_RETURNS_ID);

        c.add(BaseOrdersReturnsPeer.ORDERS_RETURNS_ID, Integer.valueOf(orderRetId));
        
        @SuppressWarnings("rawtypes")
        List rows = KKBasePeer.doSelect(c);

        // Returns the STATUS column, the first selected, when exactly one row matches; otherwise
        // -1.
        if (rows != null && rows.size() == 1)
        {
            Record rec = (Record) rows.get(0);
            int id = rec.getValue(1).asInt();
            return id;
        }

        return -1;
    }

    protected void addOrderReturnsToOrder(AdminOrder order) throws KKAdminException, TorqueException,
            DataSetException
    {
        // A null order is ignored.
        if (order == null)
        {
            return;
        }

        /*
         * Now get the order returns
         */
        AdminOrderReturnSearch retSearch = new AdminOrderReturnSearch();
        retSearch.setOrderId(order.getId());
        // Reads at most 100 returns for the order, starting at the first.
        AdminOrderReturnSearchResult ret = getOrderReturns(retSearch, 0, 100);
        if (ret != null)
        {
            // With no returns the order's returns are set to null.
            if (ret.getOrderReturnArray() == null || ret.getOrderReturnArray().length == 0)
            {
                order.setOrderReturns(null);
                return;
            }

            // Maps the products already on the order by id, so getOrderDetails loads products
            // before calling this.
            HashMap<Integer, AdminOrderProduct> opMap = new HashMap<Integer, AdminOrderProduct>();
            if (order.getOrderProducts() != null)
            {
                for (int j = 0; j < order.getOrderProducts().length; j++)
                {
                    AdminOrderProduct op = order.getOrderProducts()[j];
                    opMap.put(op.getId(), op);
                }
            }

            for (int i = 0; i < ret.getOrderReturnArray().length; i++)
            {
                AdminOrderReturn or = ret.getOrderReturnArray()[i];

                /*
                 * Add in the AdminOrderProduct object
                 */
                if (or.getRetOrderProducts() != null)
                {
                    for (int j = 0; j < or.getRetOrderProducts().length; j++)
                    {
                        AdminOrderReturnProduct orp = or.getRetOrderProducts()[j];
                        // A returned product whose order product is not on the order gets a null
                        // link.
                        orp.setOrderProd(opMap.get(orp.getOrderProdId()));
                    }
                }

            }

            order.setOrderReturns(ret.getOrderReturnArray());
        }
    }

    @Override
    public AdminOrderReturnSearchResult getOrderReturns(AdminOrderReturnSearch retSearch, int offset, int size)
            throws KKAdminException, TorqueException, DataSetException
    {
        // A null search throws before any query.
        checkRequired(retSearch, "AdminOrderReturnSearch", "retSearch");

        if (log.isDebugEnabled())
        {
            log.debug("Return Search = " + retSearch.toString());
        }

        // Build the search criteria
        KKCriteria c = getNewCriteria();

        // Select columns must cover what AdminOrderReturn reads from each row.
        c.addSelectColumn(BaseOrdersReturnsPeer.ORDERS_RETURNS_ID);
        c.addSelectColumn(BaseOrdersReturnsPeer.ORDERS_ID);
        c.addSelectColumn(BaseOrdersReturnsPeer.ORDERS_NUMBER);
        c.addSelectColumn(BaseOrdersReturnsPeer.RMA_CODE);
        c.addSelectColumn(BaseOrdersReturnsPeer.STATUS);
        c.addSelectColumn(BaseOrdersReturnsPeer.RETURN_REASON);
        c.addSelectColumn(BaseOrdersReturnsPeer.DATE_ADDED);
        c.addSelectColumn(BaseOrdersReturnsPeer.LAST_MODIFIED);
        c.addSelectColumn(BaseOrdersReturnsPeer.CUSTOM1);
        c.addSelectColumn(BaseOrdersReturnsPeer.CUSTOM1DEC);
        c.addSelectColumn(BaseOrdersReturnsPeer.CUSTOM2);
        c.addSelectColumn(BaseOrdersReturnsPeer.CUSTOM2DEC);
        c.addSelectColumn(BaseOrdersReturnsPeer.CUSTOM3);

        boolean setCriteria = false;

        if (retSearch.getRmaCode() != null && retSearch.getRmaCode().length() > 0)
        {
            // Rule 4 is an exact match
            if (retSearch.getRmaCodeRule() == 4)
            {
                c.add(BaseOrdersReturnsPeer.RMA_CODE, retSearch.getRmaCode());
            } else
            {
                KKSearch kkSearch = KKCriteria.getSearch(retSearch.getRmaCode(), retSearch.getRmaCodeRule());
                Criteria.Criterion crit = c.getNewCriterion(BaseOrdersReturnsPeer.RMA_CODE, kkSearch.getSearchString(), kkSearch
                        .getSearchCriteria());
                c.add(crit);
            }
            setCriteria = true;
        }

        if (retSearch.getOrderNum() != null && retSearch.getOrderNum().length() > 0)
        {
            if (retSearch.getOrderNumRule() == 4)
            {
                c.add(BaseOrdersReturnsPeer.ORDERS_NUMBER, retSearch.getOrderNum());
            } else
            {
                KKSearch kkSearch = KKCriteria.getSearch(retSearch.getOrderNum(), retSearch.getOrderNumRule());
                Criteria.Criterion crit = c.getNewCriterion(BaseOrdersReturnsPeer.ORDERS_NUMBER, kkSearch.getSearchString(),
                        kkSearch.getSearchCriteria());
                c.add(crit);
            }
            setCriteria = true;
        }

        // -1 means no order id filter.
        if (retSearch.getOrderId() != -1)
        {
            c.add(BaseOrdersReturnsPeer.ORDERS_ID, Integer.valueOf(retSearch.getOrderId()));
            setCriteria = true;
        }

        if (retSearch.getStatus() != -1)
        {
            c.add(BaseOrdersReturnsPeer.STATUS, Integer.valueOf(retSearch.getStatus()));
            setCriteria = true;
        }

        // If no search criteria are set then add a criteria that
        // will return all return orders
        if (setCriteria == false)
        {
            // Id greater than -1 matches every return when no filter was added.
            c.add(BaseOrdersReturnsPeer.ORDERS_RETURNS_ID, Integer.valueOf(-1), KKCriteria.GREATER_THAN);
        }

        if (retSearch.getOrderBy() == null)
        {
            // With no sort requested, newest return id first.
            c.addDescendingOrderByColumn(BaseOrdersReturnsPeer.ORDERS_RETURNS_ID);
        } else if (retSearch.getOrderBy().equals("ORDER_BY_ORDER_ID_ASCENDING"))
        {
            c.addAscendingOrderByColumn(BaseOrdersReturnsPeer.ORDERS_ID);
        } else if (retSearch.getOrderBy().equals("ORDER_BY_ORDER_ID_DESCENDING"))
        {
            c.addDescendingOrderByColumn(BaseOrdersReturnsPeer.ORDERS_ID);
        } else if (retSearch.getOrderBy().equals("ORDER_BY_RMA_CODE_ASCENDING"))
        {
            c.addAscendingOrderByColumn(BaseOrdersReturnsPeer.RMA_CODE);
        } else if (retSearch.getOrderBy().equals("ORDER_BY_RMA_CODE_DESCENDING"))
        {
            c.addDescendingOrderByColumn(BaseOrdersReturnsPeer.RMA_CODE);
        } else if (retSearch.getOrderBy().equals("ORDER_BY_STATUS_ASCENDING"))
        {
            c.addAscendingOrderByColumn(BaseOrdersReturnsPeer.STATUS);
        } else if (retSearch.getOrderBy().equals("ORDER_BY_STATUS_DESCENDING"))
        {
            c.addDescendingOrderByColumn(BaseOrdersReturnsPeer.STATUS);
        } else if (retSearch.getOrderBy().equals("ORDER_BY_ORDER_NUMBER_ASCENDING"))
        {
            c.addAscendingOrderByColumn(BaseOrdersReturnsPeer.ORDERS_NUMBER);
        } else if (retSearch.getOrderBy().equals("ORDER_BY_ORDER_NUMBER_DESCENDING"))
        {
            c.addDescendingOrderByColumn(BaseOrdersReturnsPeer.ORDERS_NUMBER);
        } else if (retSearch.getOrderBy().equals("ORDER_BY_DATE_ADDED_ASCENDING"))
        {
            c.addAscendingOrderByColumn(BaseOrdersReturnsPeer.DATE_ADDED);
        } else if (retSearch.getOrderBy().equals("ORDER_BY_DATE_ADDED_DESCENDING"))
        {
            c.addDescendingOrderByColumn(BaseOrdersReturnsPeer.DATE_ADDED);
        }

        // Offset is applied only when non-zero.
        c.setLimit(size);
        if (offset != 0)
        {
            c.setOffset(offset);
        }

        @SuppressWarnings("rawtypes")
        List rows = KKBasePeer.doSelect(c);

        AdminOrderReturn retList[] = new AdminOrderReturn[rows.size()];

        int i = 0;
        for (@SuppressWarnings("rawtypes")
        Iterator iter = rows.iterator(); iter.hasNext();)
        {
            Record row = (Record) iter.next();

            AdminOrderReturn or = new AdminOrderReturn(row, c);
            retList[i++] = or;
        }

        // Get the number of records found
        int count = getReturnsCount(c);

        /*
         * Get the products associated with the returns
         */

        for (int j = 0; j < retList.length; j++)
        {
            // The same criteria is cleared and rebuilt for each return's product lines, so the
            // count above had to be taken first.
            AdminOrderReturn orderRet = retList[j];

            c.clear();

            c.addSelectColumn(BaseReturnsToOrdProdsPeer.ORDERS_PRODUCTS_ID);
            c.addSelectColumn(BaseReturnsToOrdProdsPeer.QUANTITY);
            c.addSelectColumn(BaseReturnsToOrdProdsPeer.CUSTOM1);
            c.addSelectColumn(BaseReturnsToOrdProdsPeer.CUSTOM2);
            c.addSelectColumn(BaseReturnsToOrdProdsPeer.CUSTOM3);
            c.addSelectColumn(BaseReturnsToOrdProdsPeer.REFUND_POINTS);
            c.addSelectColumn(BaseReturnsToOrdProdsPeer.REFUND_VALUE);
            c.addSelectColumn(BaseReturnsToOrdProdsPeer.DATE_ADDED);

            c.add(BaseReturnsToOrdProdsPeer.ORDERS_RETURNS_ID, Integer.valueOf(orderRet.getId()));

            // Each return's lines come back in descending order product id.
            c.addDescendingOrderByColumn(BaseReturnsToOrdProdsPeer.ORDERS_PRODUCTS_ID);

            @SuppressWarnings("rawtypes")
            List rows1 = KKBasePeer.doSelect(c);

            AdminOrderReturnProduct ret1List[] = new AdminOrderReturnProduct[rows1.size()];

            int k = 0;
            for (@SuppressWarnings("rawtypes")
            Iterator iter1 = rows1.iterator(); iter1.hasNext();)
            {
                Record row = (Record) iter1.next();

                AdminOrderReturnProduct orp = new AdminOrderReturnProduct(row, c);
                ret1List[k++] = orp;
            }
            orderRet.setRetOrderProducts(ret1List);
        }

        AdminOrderReturnSearchResult ret = new AdminOrderReturnSearchResult();

        // The total counts all matching returns, not just this page.
        ret.setTotalNumRecords(count);
        ret.setOrderReturnArray(retList);
        ret.setOffset(offset);

        return ret;
    }

    /**
     * @param c
     * @return returns the count of returned records for the given criteria
     * @throws TorqueException
     * @throws DataSetException
     */
    protected int getReturnsCount(KKCriteria c) throws TorqueException,
            DataSetException
    {
        // Rewrites the criteria into a COUNT(*) query keeping only the where clauses;
        // getOrderReturns calls it after reading its rows.
        c.getSelectColumns().clear();
        c.getOrderByColumns().clear();
        c.getGroupByColumns().clear();
        c.getAsColumns().clear();
        c.addSelectColumn("COUNT(*)");
        c.setLimit(-1);
        c.setOffset(0);

        List rows = KKBasePeer.doSelect(c);

        if (rows != null && rows.size() == 1)
        {
            Record r = (Record) rows.get(0);
            return r.getValue(1).asInt();
        } else
        {
            // Zero when the query does not give exactly one row.
            return 0;
        }
    }

    public void editOrder(AdminOrder order) throws Exception
    {
        // A null order throws before any query.
        checkRequired(order, "AdminOrder", "order");

        // Existence is checked within the current store.
        if (!doesOrderExist(order.getId()))
        {
            throw new KKAdminException(
                    "The order with id = "
                            + order.getId()
                            + " does not exist in the database and so cannot be edited.");
        }

        Connection con = null;

        try
        {
            KKCriteria updateC = getNewCriteria();
            KKCriteria selectC = getNewCriteria();

            // The order header and product updates share one transaction.
            con = KKTorque.beginTransaction(updateC.getDbName());

            // Each custom column is written from the object, so a null field clears the stored
            // value.
            updateC.addForInsert(BaseOrdersPeer.CUSTOM1, order
                    .getCustom1());
            updateC.addForInsert(BaseOrdersPeer.CUSTOM2, order
                    .getCustom2());
            updateC.addForInsert(BaseOrdersPeer.CUSTOM3, order
                    .getCustom3());
            updateC.addForInsert(BaseOrdersPeer.CUSTOM4, order
                    .getCustom4());
            updateC.addForInsert(BaseOrdersPeer.CUSTOM5, order
                    .getCustom5());
            updateC.addForInsert(BaseOrdersPeer.CUSTOM6, order
                    .getCustom6());
            updateC.addForInsert(BaseOrdersPeer.CUSTOM7, order
                    .getCustom7());
            updateC.addForInsert(BaseOrdersPeer.CUSTOM8, order
                    .getCustom8());
            updateC.addForInsert(BaseOrdersPeer.CUSTOM9, order
                    .getCustom9());
            updateC.addForInsert(BaseOrdersPeer.CUSTOM10, order
                    .getCustom10());
            updateC.addForInsert(BaseOrdersPeer.CUSTOM11, order
                    .getCustom11());
            updateC.addForInsert(BaseOrdersPeer.CUSTOM12, order
                    .getCustom12());
            updateC.addForInsert(BaseOrdersPeer.CUSTOM13, order
                    .getCustom13());
            updateC.addForInsert(BaseOrdersPeer.CUSTOM14, order
                    .getCustom14());
            updateC.addForInsert(BaseOrdersPeer.CUSTOM15, order
                    .getCustom15());
            updateC.addForInsert(BaseOrdersPeer.CUSTOM16, order
                    .getCustom16());

            updateC.addForInsert(BaseOrdersPeer.FILTER1, order.getFilter1());
            updateC.addForInsert(BaseOrdersPeer.FILTER2, order.getFilter2());
            updateC.addForInsert(BaseOrdersPeer.FILTERDECIMAL1, order
                    .getFilterDecimal1());

            updateC.addForInsert(BaseOrdersPeer.PAYMENT_METHOD, order
                    .getPaymentMethod());
            // The finished date, order number, tracking number, store name and parent id are all
            // written from the object.
            updateC.addForInsert(BaseOrdersPeer.ORDERS_DATE_FINISHED, order
                    .getDateFinished());
            updateC.addForInsert(BaseOrdersPeer.ORDERS_NUMBER, order
                    .getOrderNumber());
            updateC.addForInsert(BaseOrdersPeer.TRACKING_NUMBER, order
                    .getTrackingNumber());
            updateC.addForInsert(BaseOrdersPeer.STORE_NAME, order.getStoreName());

            updateC.addForInsert(BaseOrdersPeer.PARENT_ID, order.getParentId());

            updateC.addForInsert(BaseOrdersPeer.LAST_MODIFIED, new Date());

            updateC.addForInsert(BaseOrdersPeer.INVOICE_FILENAME, order
                    .getInvoiceFilename());

            // Updates only this order's row.
            selectC.add(BaseOrdersPeer.ORDERS_ID, order.getId());

            KKBasePeer.doUpdate(selectC, updateC, con);

            // Order products
            //
            if (order.getOrderProducts() != null)
            {
                for (int i = 0; i < order.getOrderProducts().length; i++)
                {
                    AdminOrderProduct op = order.getOrderProducts()[i];
                    // A product row is updated only when it has a custom value, a refund value or
                    // refund points above -1.
                    if (op.getCustom1() != null || op.getCustom2() != null
                            || op.getCustom3() != null || op.getCustom4() != null
                            || op.getCustom5() != null || op.getCustom6() != null
                            || op.getCustom7() != null || op.getCustom8() != null
                            || op.getCustom9() != null || op.getCustom10() != null
                            || op.getRefundValue() != null || op.getRefundPoints() > -1)
                    {
                        // Both criteria are cleared and reused for each product.
                        updateC.clear();
                        selectC.clear();

                        updateC.addForInsert(BaseOrdersProductsPeer.CUSTOM1, op
                                .getCustom1());
                        updateC.addForInsert(BaseOrdersProductsPeer.CUSTOM2, op
                                .getCustom2());
                        updateC.addForInsert(BaseOrdersProductsPeer.CUSTOM3, op
                                .getCustom3());
                        updateC.addForInsert(BaseOrdersProductsPeer.CUSTOM4, op
                                .getCustom4());
                        updateC.addForInsert(BaseOrdersProductsPeer.CUSTOM5, op
                                .getCustom5());
                        updateC.addForInsert(BaseOrdersProductsPeer.CUSTOM6, op
                                .getCustom6());
                        updateC.addForInsert(BaseOrdersProductsPeer.CUSTOM7, op
                                .getCustom7());
                        updateC.addForInsert(BaseOrdersProductsPeer.CUSTOM8, op
                                .getCustom8());
                        updateC.addForInsert(BaseOrdersProductsPeer.CUSTOM9, op
                                .getCustom9());
                        updateC.addForInsert(BaseOrdersProductsPeer.CUSTOM10, op
                                .getCustom10());

                        // Custom attributes are written as XML when present and as an empty string
                        // when the array is empty. Nothing is written when the manager is missing.
                        if (isBusinessOrEnterprise())
                        {
                            if (op.getCustomAttrArray() != null
                                    && op.getCustomAttrArray().length != 0)
                            {
                                AdminProdAttrMgrIf mgr = getAdminProdAttrMgr();
                                if (mgr != null)
                                {
                                    String xml = mgr.getXMLFromCustomAttrs(op.getCustomAttrArray());
                                    updateC.add(
                                            BaseOrdersProductsPeer.CUSTOM_ATTRS, xml);
                                }
                            } else
                            {
                                // Delete the custom attrs if there are none supplied
                                updateC.add(BaseOrdersProductsPeer.CUSTOM_ATTRS, "");
                            }
                        }

                        updateC.addForInsert(BaseOrdersProductsPeer.REFUND_VALUE, op
                                .getRefundValue());
                        updateC.addForInsert(BaseOrdersProductsPeer.REFUND_POINTS, op
                                .getRefundPoints());

                        // Matches the product row by order product id.
                        selectC.add(BaseOrdersProductsPeer.ORDERS_PRODUCTS_ID, op
                                .getId());

                        KKBasePeer.doUpdate(selectC, updateC, con);
                    }
                }
            }

            // Commits the header and product changes together.
            Transaction.commit(con);
            con = null;
        } catch (Exception e)
        {
            Transaction.safeRollback(con);
            con = null;
            // Any failure rolls back and is wrapped with the order id.
            throw new KKAdminException("Problem editing order with id = "
                    + order.getId(), e);
        }
    }

    public void setCreditCardDetailsOnOrder(AdminCreditCard creditCard) throws Exception,
            KKAdminException
    {
        // A null card is rejected before any query.
        if (creditCard == null)
        {
            throw new KKAdminException("Cannot save null creditCard details");
        }

        if (log.isDebugEnabled())
        {
            log.debug("Set CC details: " + creditCard.toStringBrief());
        }

        // The card's id field carries the order id.
        int orderId = creditCard.getId();

        if (!doesOrderExist(orderId))
        {
            throw new KKAdminException(
                    "The order with id = "
                            + orderId
                            + " does not exist in the database and so cannot be edited.");
        }

        // Plain criteria, not from getNewCriteria, are used for this update.
        KKCriteria updateC = new KKCriteria();
        KKCriteria selectC = new KKCriteria();

        // Get the encryption key
        String ek = getEncryptionKey(orderId);

        // Without a stored key a new key is generated and written to E6 in the same update that
        // stores the encrypted fields.
        if (ek == null || ek.equals(""))
        {
            ek = TripleDES.generateEncodedKey();
            updateC.addForInsert(BaseOrdersPeer.E6, ek);
        }

        // Encrypt
        AdminCreditCard encryptedCreditCard = this.encryptCreditCard(creditCard, ek);

        // Only fields that are non-null after encryption are written, so null fields keep their
        // stored values.
        boolean updateReqd = false;

        // Set the credit card details
        if (encryptedCreditCard.getCcOwner() != null)
        {
            updateC.addForInsert(BaseOrdersPeer.E1, encryptedCreditCard.getCcOwner());
            updateReqd = true;
        }

        if (encryptedCreditCard.getCcNumber() != null)
        {
            updateC.addForInsert(BaseOrdersPeer.E2, encryptedCreditCard.getCcNumber());
            updateReqd = true;
        }

        if (encryptedCreditCard.getCcExpires() != null)
        {
            updateC.addForInsert(BaseOrdersPeer.E3, encryptedCreditCard.getCcExpires());
            updateReqd = true;
        }

        if (encryptedCreditCard.getCcCVV() != null)
        {
            updateC.addForInsert(BaseOrdersPeer.E4, encryptedCreditCard.getCcCVV());
            updateReqd = true;
        }

        if (encryptedCreditCard.getCcType() != null)
        {
            updateC.addForInsert(BaseOrdersPeer.E5, encryptedCreditCard.getCcType());
            updateReqd = true;
        }

        // With no field to write nothing is updated, including any newly generated key.
        if (updateReqd)
        {
            updateC.addForInsert(BaseOrdersPeer.LAST_MODIFIED, new Date());

            selectC.add(BaseOrdersPeer.ORDERS_ID, orderId);

            if (log.isDebugEnabled())
            {
                log.debug("Set CC details: update database");
            }

            // Updates the single order row, stamping LAST_MODIFIED.
            KKBasePeer.doUpdate(selectC, updateC);
        } else
        {
            if (log.isDebugEnabled())
            {
                log.debug("Set CC details: Nothing to update");
            }
        }
    }

    public AdminCreditCard encryptCreditCard(AdminCreditCard creditCard, String ek)
            throws KKAdminException
    {
        // Delegates to AdminMgrUtils with the given key.
        AdminMgrUtils utils = new AdminMgrUtils();

        return utils.encryptCreditCard(creditCard, ek);
    }

    /**
     * Checks whether the order exists in the database
     * 
     * @param orderId
     * @return Returns true if the order exists
     * @throws TorqueException
     */
    protected boolean doesOrderExist(int orderId) throws TorqueException
    {
        // Scoped to the current store.
        KKCriteria selectC = this.getNewCriteria();
        selectC.addSelectColumn(BaseOrdersPeer.ORDERS_ID);
        selectC.add(BaseOrdersPeer.ORDERS_ID, orderId);

        List rows = KKBasePeer.doSelect(selectC);

        if (rows != null && rows.size() > 0)
        {
            return true;
        }

        return false;
    }

    /**
     * Checks whether the order exists in the database
     * 
     * @param orderId
     * @param allStores
     *            ignore store
     * @return Returns true if the order exists
     * @throws TorqueException
     */
    protected boolean doesOrderExist(int orderId, boolean allStores) throws TorqueException
    {
        // allStores controls whether the check covers other stores.
        KKCriteria selectC = this.getNewCriteria(allStores);
        selectC.addSelectColumn(BaseOrdersPeer.ORDERS_ID);
        selectC.add(BaseOrdersPeer.ORDERS_ID, orderId);

        List rows = KKBasePeer.doSelect(selectC);

        if (rows != null && rows.size() > 0)
        {
            return true;
        }

        return false;
    }

    public int insertIpnHistory(AdminIpnHistory ipnHistory) throws Exception
    {
        // Does the ipnHistory parameter exist
        checkRequired(ipnHistory, "IpnHistory", "ipnHistory");

        // Is the module code specified
        checkRequired(ipnHistory.getModuleCode(), "String", "moduleCode");

        // Add the values to the criteria for insertion
        KKCriteria insertC = this.getNewCriteria();

        // Copies the payment notification fields; module code and the object itself were checked
        // above.
        insertC.addForInsert(BaseIpnHistoryPeer.GATEWAY_FULL_RESPONSE, ipnHistory
                .getGatewayFullResponse());
        insertC.addForInsert(BaseIpnHistoryPeer.GATEWAY_RESULT, ipnHistory
                .getGatewayResult());
        insertC.addForInsert(BaseIpnHistoryPeer.GATEWAY_TRANSACTION_ID, ipnHistory
                .getGatewayTransactionId());
        insertC.addForInsert(BaseIpnHistoryPeer.GATEWAY_CAPTURE_ID, ipnHistory
                .getGatewayCaptureId());
        insertC.addForInsert(BaseIpnHistoryPeer.GATEWAY_CREDIT_ID, ipnHistory
                .getGatewayCreditId());
        insertC.addForInsert(BaseIpnHistoryPeer.KONAKART_RESULT_DESCRIPTION,
                ipnHistory.getKonakartResultDescription());
        insertC.add(BaseIpnHistoryPeer.KONAKART_RESULT_ID, ipnHistory
                .getKonakartResultId());
        insertC.add(BaseIpnHistoryPeer.MODULE_CODE, ipnHistory.getModuleCode());
        insertC.add(BaseIpnHistoryPeer.ORDER_ID, ipnHistory.getOrderId());
        insertC
                .add(BaseIpnHistoryPeer.KK_SUBSCRIPTION_ID, ipnHistory.getSubscriptionId());
        insertC.add(BaseIpnHistoryPeer.CUSTOMERS_ID, ipnHistory.getCustomerId());
        // The date added is always now, whatever the object carries.
        insertC.add(BaseIpnHistoryPeer.DATE_ADDED, new Date());
        insertC.addForInsert(BaseIpnHistoryPeer.TRANSACTION_AMOUNT, ipnHistory
                .getTxAmount());
        insertC.addForInsert(BaseIpnHistoryPeer.TRANSACTION_TYPE, ipnHistory.getTxType());
        insertC.addForInsert(BaseIpnHistoryPeer.ADMIN_PAYMENT_CLASS, ipnHistory
                .getAdminPaymentClass());
        insertC.addForInsert(BaseIpnHistoryPeer.CUSTOM1, ipnHistory.getCustom1());
        insertC.addForInsert(BaseIpnHistoryPeer.CUSTOM2, ipnHistory.getCustom2());
        insertC.addForInsert(BaseIpnHistoryPeer.CUSTOM3, ipnHistory.getCustom3());
        insertC.addForInsert(BaseIpnHistoryPeer.CUSTOM4, ipnHistory.getCustom4());
        insertC.addForInsert(BaseIpnHistoryPeer.CUSTOM1DEC, ipnHistory.getCustom1Dec());
        insertC.addForInsert(BaseIpnHistoryPeer.CUSTOM2DEC, ipnHistory.getCustom2Dec());

        // Perform the insert
        NumberKey nkey = (NumberKey) KKBasePeer.doInsert(insertC);

        // Returns the generated id of the single row inserted.
        return nkey.intValue();
    }

    public void deleteIpnHistory(int ipnHistoryId) throws KKAdminException
    {
        try
        {
            // Scoped by the shared-products setting.
            KKCriteria deleteC = this.getNewCriteria(this.isMultiStoreShareProducts());
            deleteC.clear();
            deleteC.add(BaseIpnHistoryPeer.IPN_HISTORY_ID, ipnHistoryId);

            // There is no existence check; an unknown id deletes nothing.
            KKBasePeer.doDelete(deleteC, BaseIpnHistoryPeer.TABLE_NAME);

            if (log.isDebugEnabled())
            {
                log.debug("IPN History with ipnHistoryId = " + ipnHistoryId
                        + " has been deleted");
            }
        } catch (KKAdminException ae)
        {
            throw ae;
        } catch (Exception e)
        {
            throw new KKAdminException(e);
        }
    }

    /**
     * Use this method to insert an order in the database.
     * 
     * @see com.norronix.blif.AdminOrderMgrIf#insertOrder(com.norronix.app.AdminOrder)
     */
    @Override
    public int insertOrder(AdminOrder order) throws Exception
    {
        // Each required field is checked before any work; the first missing one throws.
        checkRequired(order, "Order", "order");
        checkRequired(order.getCustomerName(), "String", "customerName");
        checkRequired(order.getCustomerStreetAddress(), "String", "customerStreetAddress");
        checkRequired(order.getCustomerCity(), "String", "customerCity");
        checkRequired(order.getCustomerPostcode(), "String", "customerPostCode");
        checkRequired(order.getCustomerCountry(), "String", "customerCountry");
        checkRequired(order.getCustomerTelephone(), "String", "customerTelephone");
        checkRequired(order.getCustomerEmail(), "String", "customerEmail");

        checkRequired(order.getDeliveryName(), "String", "deliveryName");
        checkRequired(order.getDeliveryStreetAddress(), "String", "deliveryStreetAddress");
        checkRequired(order.getDeliveryCity(), "String", "deliveryCity");
        checkRequired(order.getDeliveryPostcode(), "String", "deliveryPostCode");
        checkRequired(order.getDeliveryCountry(), "String", "deliveryCountry");

        checkRequired(order.getBillingName(), "String", "billingName");
        checkRequired(order.getBillingStreetAddress(), "String", "billingStreetAddress");
        checkRequired(order.getBillingCity(), "String", "billingCity");
        checkRequired(order.getBillingPostcode(), "String", "billingPostCode");
        checkRequired(order.getBillingCountry(), "String", "billingCountry");

        checkRequired(order.getDatePurchased(), "Date", "datePurchased");

        checkRequired(order.getPaymentMethod(), "String", "paymentMethod");

        checkRequired(order.getPaymentModuleCode(), "String", "PaymentModuleCode");
        checkRequired(order.getShippingModuleCode(), "String", "ShippingModuleCode");

        // The status must exist in at least one language.
        if (!doesOrderStatusExist(order.getStatus(), -1)) {
            throw new KKAdminException("The status of the order = " + order.getStatus()
                    + " does not exist in the orders_status table");
        }

        // At least one total and one status history entry are required.
        if (order.getOrderTotals() == null || order.getOrderTotals().length == 0) {
            throw new KKAdminException("The order must contain at least one OrderTotal object");
        }

        if (order.getStatusTrail() == null || order.getStatusTrail().length == 0) {
            throw new KKAdminException("The order must contain at least one object in the status trail");
        }

        Connection con = null;
        // Created outside the try so the catch can log the statement that was being built.
        KKCriteria insertC = this.getNewCriteria();

        try
        {
            // The order, its products, options, totals and history commit together.
            con = KKTorque.beginTransaction(insertC.getDbName());

            // Insert the order

            insertC.addForInsert(BaseOrdersPeer.ORDERS_NUMBER, order.getOrderNumber());
            insertC.addForInsert(BaseOrdersPeer.TRACKING_NUMBER, order.getTrackingNumber());
            insertC.addForInsert(BaseOrdersPeer.LIFECYCLE_ID, order.getLifecycleId());
            insertC.addForInsert(BaseOrdersPeer.ARCHIVE_ID, order.getArchiveId());
            insertC.addForInsert(BaseOrdersPeer.STORE_NAME, order.getStoreName());
            insertC.addForInsert(BaseOrdersPeer.PARENT_ID, order.getParentId());
            insertC.addForInsert(BaseOrdersPeer.CUSTOMERS_ID, order.getCustomerId());
            insertC.addForInsert(BaseOrdersPeer.CUSTOMERS_NAME, order.getCustomerName());
            insertC.addForInsert(BaseOrdersPeer.CUSTOMERS_LOCALE, order.getLocale());
            insertC.addForInsert(BaseOrdersPeer.CUSTOMERS_COMPANY, order.getCustomerCompany());
            insertC.addForInsert(BaseOrdersPeer.CUSTOMERS_STREET_ADDRESS, order.getCustomerStreetAddress());
            insertC.addForInsert(BaseOrdersPeer.CUSTOMERS_STREET_ADDRESS_1, order.getCustomerStreetAddress1());
            insertC.addForInsert(BaseOrdersPeer.CUSTOMERS_SUBURB, order.getCustomerSuburb());
            insertC.addForInsert(BaseOrdersPeer.CUSTOMERS_CITY, order.getCustomerCity());
            insertC.addForInsert(BaseOrdersPeer.CUSTOMERS_POSTCODE, order.getCustomerPostcode());
            insertC.addForInsert(BaseOrdersPeer.CUSTOMERS_STATE, order.getCustomerState());
            insertC.addForInsert(BaseOrdersPeer.CUSTOMERS_COUNTRY, order.getCustomerCountry());
            insertC.addForInsert(BaseOrdersPeer.CUSTOMERS_TELEPHONE, order.getCustomerTelephone());
            insertC.addForInsert(BaseOrdersPeer.CUSTOMERS_TELEPHONE_1, order.getCustomerTelephone1());
            insertC.addForInsert(BaseOrdersPeer.CUSTOMERS_EMAIL_ADDRESS, order.getCustomerEmail());
            insertC.addForInsert(BaseOrdersPeer.CUSTOMERS_ADDRESS_FORMAT_ID, order.getCustomerAddrFormatId());
            insertC.addForInsert(BaseOrdersPeer.DELIVERY_NAME, order.getDeliveryName());
            insertC.addForInsert(BaseOrdersPeer.DELIVERY_COMPANY, order.getDeliveryCompany());
            insertC.addForInsert(BaseOrdersPeer.DELIVERY_STREET_ADDRESS, order.getDeliveryStreetAddress());
            insertC.addForInsert(BaseOrdersPeer.DELIVERY_STREET_ADDRESS_1, order.getDeliveryStreetAddress1());
            insertC.addForInsert(BaseOrdersPeer.DELIVERY_SUBURB, order.getDeliverySuburb());
            insertC.addForInsert(BaseOrdersPeer.DELIVERY_CITY, order.getDeliveryCity());
            insertC.addForInsert(BaseOrdersPeer.DELIVERY_POSTCODE, order.getDeliveryPostcode());
            insertC.addForInsert(BaseOrdersPeer.DELIVERY_STATE, order.getDeliveryState());
            insertC.addForInsert(BaseOrdersPeer.DELIVERY_COUNTRY, order.getDeliveryCountry());
            insertC.addForInsert(BaseOrdersPeer.DELIVERY_TELEPHONE, order.getDeliveryTelephone());
            insertC.addForInsert(BaseOrdersPeer.DELIVERY_TELEPHONE_1, order.getDeliveryTelephone1());
            insertC.addForInsert(BaseOrdersPeer.DELIVERY_EMAIL_ADDRESS, order.getDeliveryEmail());
            insertC.addForInsert(BaseOrdersPeer.DELIVERY_ADDRESS_FORMAT_ID, order.getDeliveryAddrFormatId());
            insertC.addForInsert(BaseOrdersPeer.BILLING_NAME, order.getBillingName());
            insertC.addForInsert(BaseOrdersPeer.BILLING_COMPANY, order.getBillingCompany());
            insertC.addForInsert(BaseOrdersPeer.BILLING_STREET_ADDRESS, order.getBillingStreetAddress());
            insertC.addForInsert(BaseOrdersPeer.BILLING_STREET_ADDRESS_1, order.getBillingStreetAddress1());
            insertC.addForInsert(BaseOrdersPeer.BILLING_SUBURB, order.getBillingSuburb());
            insertC.addForInsert(BaseOrdersPeer.BILLING_CITY, order.getBillingCity());
            insertC.addForInsert(BaseOrdersPeer.BILLING_POSTCODE, order.getBillingPostcode());
            insertC.addForInsert(BaseOrdersPeer.BILLING_STATE, order.getBillingState());
            insertC.addForInsert(BaseOrdersPeer.BILLING_COUNTRY, order.getBillingCountry());
            insertC.addForInsert(BaseOrdersPeer.BILLING_TELEPHONE, order.getBillingTelephone());
            insertC.addForInsert(BaseOrdersPeer.BILLING_TELEPHONE_1, order.getBillingTelephone1());
            insertC.addForInsert(BaseOrdersPeer.BILLING_EMAIL_ADDRESS, order.getBillingEmail());
            insertC.addForInsert(BaseOrdersPeer.BILLING_ADDRESS_FORMAT_ID, order.getBillingAddrFormatId());
            insertC.addForInsert(BaseOrdersPeer.PAYMENT_METHOD, order.getPaymentMethod());
            // E1 to E6 are stored as given on the order; no encryption is applied here.
            insertC.addForInsert(BaseOrdersPeer.E1, order.getCcOwner());
            insertC.addForInsert(BaseOrdersPeer.E2, order.getCcNumber());
            insertC.addForInsert(BaseOrdersPeer.E3, order.getCcExpires());
            insertC.addForInsert(BaseOrdersPeer.E4, order.getCcCVV());
            insertC.addForInsert(BaseOrdersPeer.E5, order.getCcType());
            insertC.addForInsert(BaseOrdersPeer.E6, order.getEncKey());
            
            // datePurchased was required above, so on this path the stored date comes from the
            // order.
            if (order.getDatePurchased() != null) {
                insertC.addForInsert(BaseOrdersPeer.DATE_PURCHASED, order.getDatePurchased());
            } else {
                insertC.addForInsert(BaseOrdersPeer.DATE_PURCHASED, new Date());
            }

            // A null last-modified date is replaced by now.
            if (order.getLastModified() != null) {
                insertC.addForInsert(BaseOrdersPeer.LAST_MODIFIED, order.getLastModified());
            } else {
                insertC.addForInsert(BaseOrdersPeer.LAST_MODIFIED, new java.util.Date());
            }

            insertC.addForInsert(BaseOrdersPeer.ORDERS_STATUS, order.getStatus());
            insertC.addForInsert(BaseOrdersPeer.CURRENCY, order.getCurrencyCode());
            insertC.addForInsert(BaseOrdersPeer.CURRENCY_VALUE, order.getCurrencyValue());
            insertC.addForInsert(BaseOrdersPeer.ADMIN_DISCOUNT, order.getAdminDiscount());
            insertC.addForInsert(BaseOrdersPeer.CUSTOM1, order.getCustom1());
            insertC.addForInsert(BaseOrdersPeer.CUSTOM2, order.getCustom2());
            insertC.addForInsert(BaseOrdersPeer.CUSTOM3, order.getCustom3());
            insertC.addForInsert(BaseOrdersPeer.CUSTOM4, order.getCustom4());
            insertC.addForInsert(BaseOrdersPeer.CUSTOM5, order.getCustom5());
            insertC.addForInsert(BaseOrdersPeer.CUSTOM6, order.getCustom6());
            insertC.addForInsert(BaseOrdersPeer.CUSTOM7, order.getCustom7());
            insertC.addForInsert(BaseOrdersPeer.CUSTOM8, order.getCustom8());
            insertC.addForInsert(BaseOrdersPeer.CUSTOM9, order.getCustom9());
            insertC.addForInsert(BaseOrdersPeer.CUSTOM10, order.getCustom10());
            insertC.addForInsert(BaseOrdersPeer.CUSTOM11, order.getCustom11());
            insertC.addForInsert(BaseOrdersPeer.CUSTOM12, order.getCustom12());
            insertC.addForInsert(BaseOrdersPeer.CUSTOM13, order.getCustom13());
            insertC.addForInsert(BaseOrdersPeer.CUSTOM14, order.getCustom14());
            insertC.addForInsert(BaseOrdersPeer.CUSTOM15, order.getCustom15());
            insertC.addForInsert(BaseOrdersPeer.CUSTOM16, order.getCustom16());
            insertC.addForInsert(BaseOrdersPeer.FILTER1, order.getFilter1());
            insertC.addForInsert(BaseOrdersPeer.FILTER2, order.getFilter2());
            insertC.addForInsert(BaseOrdersPeer.FILTERDECIMAL1, order.getFilterDecimal1());
            insertC.addForInsert(BaseOrdersPeer.PROMOTION_IDS, order.getPromotionIds());
            insertC.addForInsert(BaseOrdersPeer.COUPON_IDS, order.getCouponIds());
            insertC.addForInsert(BaseOrdersPeer.ORDER_CREATOR, order.getCreator());
            insertC.addForInsert(BaseOrdersPeer.AFFILIATE_ID, order.getAffiliateId());
            insertC.addForInsert(BaseOrdersPeer.SHIPPING_MODULE_CODE, order.getShippingModuleCode());
            insertC.addForInsert(BaseOrdersPeer.SHIPPING_SERVICE_CODE, order.getShippingServiceCode());
            insertC.addForInsert(BaseOrdersPeer.PAYMENT_MODULE_CODE, order.getPaymentModuleCode());
            insertC.addForInsert(BaseOrdersPeer.PAYMENT_MODULE_SUBCODE, order.getPaymentModuleSubCode());
            insertC.add(BaseOrdersPeer.POINTS_AWARDED, Integer.valueOf(order.getPointsAwarded()));
            insertC.add(BaseOrdersPeer.POINTS_USED, Integer.valueOf(order.getPointsRedeemed()));
            insertC.add(BaseOrdersPeer.POINTS_RESERVATION_ID, Integer.valueOf(order.getPointsReservationId()));
            insertC.add(BaseOrdersPeer.INVOICE_FILENAME, order.getInvoiceFilename());

            // The generated key becomes the new order id used by every child row.
            NumberKey key = (NumberKey) KKBasePeer.doInsert(insertC, con);

            int orderId = key.intValue();

            // Cleared so the order columns do not go into the product inserts.
            insertC.clear();

            // Insert the order products
            int orderProductsId = 0;
            String pricePrefix = null;
            for (int i = 0; i < order.getOrderProducts().length; i++)
            {
                AdminOrderProduct op = order.getOrderProducts()[i];
                
                insertC.addForInsert(BaseOrdersProductsPeer.ORDERS_ID, orderId);
                insertC.addForInsert(BaseOrdersProductsPeer.PRODUCTS_ID, op.getProductId());
                insertC.addForInsert(BaseOrdersProductsPeer.PRODUCTS_SKU, op.getSku());
                insertC.addForInsert(BaseOrdersProductsPeer.PRODUCTS_STATE, op.getState());
                insertC.addForInsert(BaseOrdersProductsPeer.PRODUCTS_MODEL, op.getModel());
                insertC.addForInsert(BaseOrdersProductsPeer.PRODUCTS_NAME, op.getName());
                insertC.addForInsert(BaseOrdersProductsPeer.PRODUCTS_TYPE, op.getType());
                insertC.addForInsert(BaseOrdersProductsPeer.KK_WISHLIST_ID, op.getWishListId());
                insertC.addForInsert(BaseOrdersProductsPeer.KK_WISHLIST_ITEM_ID, op.getWishListItemId());
                insertC.addForInsert(BaseOrdersProductsPeer.CUSTOM1, op.getCustom1());
                insertC.addForInsert(BaseOrdersProductsPeer.CUSTOM2, op.getCustom2());
                insertC.addForInsert(BaseOrdersProductsPeer.CUSTOM3, op.getCustom3());
                insertC.addForInsert(BaseOrdersProductsPeer.CUSTOM4, op.getCustom4());
                insertC.addForInsert(BaseOrdersProductsPeer.CUSTOM5, op.getCustom5());
                insertC.addForInsert(BaseOrdersProductsPeer.CUSTOM6, op.getCustom6());
                insertC.addForInsert(BaseOrdersProductsPeer.CUSTOM7, op.getCustom7());
                insertC.addForInsert(BaseOrdersProductsPeer.CUSTOM8, op.getCustom8());
                insertC.addForInsert(BaseOrdersProductsPeer.CUSTOM9, op.getCustom9());
                insertC.addForInsert(BaseOrdersProductsPeer.CUSTOM10, op.getCustom10());
                insertC.addForInsert(BaseOrdersProductsPeer.PRODUCTS_PRICE_0, op.getPrice0());
                insertC.addForInsert(BaseOrdersProductsPeer.PRODUCTS_PRICE_1, op.getPrice1());
                insertC.addForInsert(BaseOrdersProductsPeer.PRODUCTS_PRICE_2, op.getPrice2());
                insertC.addForInsert(BaseOrdersProductsPeer.PRODUCTS_PRICE_3, op.getPrice3());
                insertC.addForInsert(BaseOrdersProductsPeer.PRODUCTS_PRICE, op.getPrice());
                insertC.addForInsert(BaseOrdersProductsPeer.FINAL_PRICE, op.getFinalPriceExTax());
                insertC.addForInsert(BaseOrdersProductsPeer.PRODUCTS_TAX, op.getTaxRate());
                insertC.addForInsert(BaseOrdersProductsPeer.TAX_CODE, op.getTaxCode());
                insertC.addForInsert(BaseOrdersProductsPeer.TAX_RATE_CODE, op.getTaxRateCode());
                insertC.addForInsert(BaseOrdersProductsPeer.PRODUCTS_QUANTITY, op.getQuantity());
                insertC.addForInsert(BaseOrdersProductsPeer.WEIGHT, op.getWeight());
                insertC.addForInsert(BaseOrdersProductsPeer.DISCOUNT_PERCENT, op.getDiscountPercent());
                insertC.addForInsert(BaseOrdersProductsPeer.REFUND_VALUE, op.getRefundValue());
                insertC.addForInsert(BaseOrdersProductsPeer.REFUND_POINTS, op.getRefundPoints());

                // Custom attributes are stored as XML when present and as an empty string
                // otherwise.
                if (isBusinessOrEnterprise())
                {
                    if (op.getCustomAttrArray() == null || op.getCustomAttrArray().length == 0)
                    {
                        insertC.add(BaseOrdersProductsPeer.CUSTOM_ATTRS, "");
                    } else
                    {
                        AdminProdAttrMgrIf mgr = getAdminProdAttrMgr();

                        if (mgr != null)
                        {
                            String xml = mgr.getXMLFromCustomAttrs(op.getCustomAttrArray());
                            insertC.add(BaseOrdersProductsPeer.CUSTOM_ATTRS, xml);
                        }
                    }
                }

                // The product's generated id links its option rows.
                key = (NumberKey) KKBasePeer.doInsert(insertC, con);

                orderProductsId = key.intValue();

                // Cleared before options so product columns do not carry over.
                insertC.clear();
                if (op.getOpts() != null && op.getOpts().length > 0)
                {

                    // insert the order product options
                    for (int j = 0; j < op.getOpts().length; j++)
                    {
                        AdminOption o = op.getOpts()[j];

                        // Null options are skipped.
                        if (o != null)
                        {
                            insertC.addForInsert(BaseOrdersProductsAttributesPeer.ORDERS_ID, orderId);
                            insertC.addForInsert(BaseOrdersProductsAttributesPeer.ORDERS_PRODUCTS_ID, orderProductsId);
                            insertC.addForInsert(BaseOrdersProductsAttributesPeer.PRODUCTS_OPTIONS, o.getName());
                            insertC.addForInsert(BaseOrdersProductsAttributesPeer.PRODUCTS_OPTIONS_ID, o.getId());
                            insertC.addForInsert(BaseOrdersProductsAttributesPeer.PRODUCTS_OPTIONS_VALUES, o.getValue());
                            insertC.addForInsert(BaseOrdersProductsAttributesPeer.PRODUCTS_OPTIONS_VALUES_ID, o.getValueId());
                            insertC.addForInsert(BaseOrdersProductsAttributesPeer.OPTIONS_VALUES_PRICE, o.getPriceExTax());
                            // The prefix is "-" only for a negative price and "+" for zero or
                            // positive: -2.50 gives "-", 0 gives "+".
                            pricePrefix = "+";
                            if (o.getPriceExTax().signum() == -1)
                            {
                                pricePrefix = "-";
                            }
                            insertC.addForInsert(BaseOrdersProductsAttributesPeer.PRICE_PREFIX, pricePrefix);

                            KKBasePeer.doInsert(insertC, con);
                            insertC.clear();
                        }

                    }
                }
            }

            // Each total row is inserted with its class and sort order as given.
            for (int i = 0; i < order.getOrderTotals().length; i++)
            {
                AdminOrderTotal ot = order.getOrderTotals()[i];
                insertC.clear();
                
                insertC.addForInsert(BaseOrdersTotalPeer.ORDERS_ID, orderId);
                insertC.addForInsert(BaseOrdersTotalPeer.PROMOTION_ID, ot.getPromotionId());
                insertC.addForInsert(BaseOrdersTotalPeer.TITLE, ot.getTitle());
                insertC.addForInsert(BaseOrdersTotalPeer.TEXT, ot.getText());
                insertC.addForInsert(BaseOrdersTotalPeer.CODE, ot.getCode());
                insertC.addForInsert(BaseOrdersTotalPeer.VALUE, ot.getValue());
                insertC.addForInsert(BaseOrdersTotalPeer.TAX, ot.getTaxRate());
                insertC.addForInsert(BaseOrdersTotalPeer.DISCOUNT_AMOUNT, ot.getDiscountAmount());
                insertC.addForInsert(BaseOrdersTotalPeer.DISCOUNT_PERCENT, ot.getDiscountPercent());
                insertC.addForInsert(BaseOrdersTotalPeer.CLASS, ot.getClassName());
                insertC.addForInsert(BaseOrdersTotalPeer.SORT_ORDER, ot.getSortOrder());
                insertC.addForInsert(BaseOrdersTotalPeer.CUSTOM1, ot.getCustom1());
                insertC.addForInsert(BaseOrdersTotalPeer.CUSTOM2, ot.getCustom2());
                insertC.addForInsert(BaseOrdersTotalPeer.CUSTOM3, ot.getCustom3());
                insertC.addForInsert(BaseOrdersTotalPeer.CUSTOM4, ot.getCustom4());
                insertC.addForInsert(BaseOrdersTotalPeer.CUSTOM5, ot.getCustom5());

                KKBasePeer.doInsert(insertC, con);
            }

            // Insert the status trail

            for (int i = 0; i < order.getStatusTrail().length; i++)
            {
                // Each history entry is inserted; a null date is replaced by now.
                AdminOrderStatusHistory osh = order.getStatusTrail()[i];
                insertC.clear();
                
                insertC.addForInsert(BaseOrdersStatusHistoryPeer.ORDERS_ID, orderId);
                insertC.addForInsert(BaseOrdersStatusHistoryPeer.UPDATED_BY_ID, osh.getUpdatedById());
                insertC.addForInsert(BaseOrdersStatusHistoryPeer.ORDERS_STATUS_ID, osh.getOrderStatusId());
                
                if (osh.getDateAdded() != null) {
                    insertC.addForInsert(BaseOrdersStatusHistoryPeer.DATE_ADDED, osh.getDateAdded());
                } else {
                    insertC.addForInsert(BaseOrdersStatusHistoryPeer.DATE_ADDED, new Date());
                }

                if (osh.isCustomerNotified())
                {
                    insertC.addForInsert(BaseOrdersStatusHistoryPeer.CUSTOMER_NOTIFIED, 1);
                } else
                {
                    insertC.addForInsert(BaseOrdersStatusHistoryPeer.CUSTOMER_NOTIFIED, 0);
                }
                insertC.addForInsert(BaseOrdersStatusHistoryPeer.COMMENTS, osh.getComments());

                KKBasePeer.doInsert(insertC, con);
            }

            // All rows commit together; the new order id is returned.
            Transaction.commit(con);
            return orderId;
        } catch (Exception e)
        {
            Transaction.safeRollback(con);
            // Logs the criteria that was being built when the failure happened, then rethrows.
            log.warn("Exception saving an order: Query details:\n" + insertC.toString());
            throw e;
        }
    }
    
    /*
     * (non-Javadoc)
     * @see com.norronix.blif.AdminOrderMgrIf#isSaveCreditCardDetails()
     */
    public boolean isSaveCreditCardDetails()
    {
        try
        {
            // Returns false when this store has no settings yet or the store id cannot be read.
            StaticData sd = staticDataHM.get(getStoreId());
            if (sd == null)
            {
                return false;
            }

            return sd.isSaveCreditCardDetails();
        } catch (KKAdminException e)
        {
            return false;
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * com.norronix.blif.AdminOrderMgrIf#exportOrder(com.konakart.app.ExportOrderOptions)
     */
    public ExportOrderResponse exportOrder(ExportOrderOptions options) throws KKAdminException
    {
        try
        {
            ExportOrderResponse response = null;

            if (log.isDebugEnabled())
            {
                log.debug("exportOrder() called: " + options.toString());
            }

            // Code 1 writes the XML to a file, 3 returns it as a string, 2 passes the order to its
            // shipping module; any other code throws.
            if (options.getCode() == 1)
            {
                response = exportOrderToXml(options);
            } else if (options.getCode() == 3)
            {
                response = exportOrderToXmlString(options);
            } else if (options.getCode() == 2)
            {
                response = exportOrderByShippingModule(options);
            } else
            {
                throw new KKAdminException("Unknown exportOrder code specified: " + options.getCode());
            }

            // A null response is replaced so the order id can always be set.
            if (response == null)
            {
                response = new ExportOrderResponse();
            }

            // Every response carries the requested order id.
            response.setOrderId(options.getOrderId());

            return response;

        } catch (DataSetException dse)
        {
            // Database errors are wrapped; KKAdminException passes through unchanged.
            throw new KKAdminException(dse);
        } catch (TorqueException te)
        {
            throw new KKAdminException(te);
        } catch (KKAdminException kkae)
        {
            throw kkae;
        } catch (Exception e)
        {
            throw new KKAdminException(e);
        }

    }

    /**
     * @param options
     *            the export options
     * @return returns the exported order
     * @throws TorqueException
     * @throws DataSetException
     * @throws Exception
     */
    public ExportOrderResponse exportOrderToXmlString(ExportOrderOptions options) throws TorqueException, DataSetException, Exception
    {
        ExportXMLDataIf exportData;
        try
        {
            // A failure to load the exporter is reported as a response with code 2 and the error
            // message, not as an exception.
            exportData = getExportXMLData();
        } catch (Exception e)
        {
            ExportOrderResponse response = new ExportOrderResponse();
            response.setCode(2);
            response.setConfirmationText(e.getMessage());
            return response;
        }

        // Throws if the order does not exist.
        AdminOrder order = getOrderForExport(options.getOrderId());

        String orderAsXml = exportData.exportOrderToXmlString(order);

        String confMsg = getAdminMessageMgr().getMsg("msg.exportedOrderSuccessfully");

        ExportOrderResponse response = new ExportOrderResponse();
        // Code 1 marks success, with the XML text attached.
        response.setCode(1);
        response.setConfirmationText(confMsg);
        response.setOrderAsXml(orderAsXml);
        return response;
    }

    /**
     * @param options
     *            the export options
     * @return returns the exported order
     * @throws TorqueException
     * @throws DataSetException
     * @throws Exception
     */
    public ExportOrderResponse exportOrderToXml(ExportOrderOptions options) throws TorqueException, DataSetException, Exception
    {
        // Base directory, then the store id with spaces replaced by underscores, then the export
        // code. Store "store 1", code 1 and order 42 give the path base/store_1/1 with file
        // 42.xml, using the platform separator.
        String exportBaseDir = getAdminConfigMgr().getConfigurationValue("EXPORT_ORDERS_BASE_DIRECTORY");
        String exportDirName = exportBaseDir + FileUtils.FILE_SEPARATOR + getStoreId().replace(' ', '_') + FileUtils.FILE_SEPARATOR + String.valueOf(options.getCode());
        String exportFileName = String.valueOf(options.getOrderId()) + ".xml";

        ExportXMLDataIf exportData;
        try
        {
            // An exporter that cannot be loaded is reported with code 2 and its message.
            exportData = getExportXMLData();
        } catch (Exception e)
        {
            ExportOrderResponse response = new ExportOrderResponse();
            response.setCode(2);
            response.setConfirmationText(e.getMessage());
            return response;
        }

        AdminOrder order = getOrderForExport(options.getOrderId());

        // The exporter writes the order to the directory and file name built above.
        exportData.exportOrder(order, exportDirName, exportFileName);

        // The confirmation text includes the full path of the file.
        String confMsg = getAdminMessageMgr().getMsg("msg.orderExportedTo") + "\n" + exportDirName + FileUtils.FILE_SEPARATOR + exportFileName;

        ExportOrderResponse response = new ExportOrderResponse();
        response.setCode(1);
        response.setConfirmationText(confMsg);
        return response;
    }

    /**
     * @param orderId
     *            the id of the order to be exported
     * @return the exported order
     * @throws KKAdminException
     */
    public AdminOrder getOrderForExport(int orderId) throws KKAdminException
    {
        AdminOrder order;
        try
        {
            // Reads the order with the default language, within the current store.
            order = getOrderForOrderId(orderId);
        } catch (Exception e1)
        {
            throw new KKAdminException("Exception retrieving order " + orderId, e1);
        }

        // A missing order is an error, so callers never receive null.
        if (order == null)
        {
            throw new KKAdminException("Order " + orderId + " does not exist");
        }

        return order;

    }

    /**
     * @param options
     *            the export options
     * @return returns the exported order
     * @throws KKAdminException
     */
    public ExportOrderResponse exportOrderByShippingModule(ExportOrderOptions options) throws KKAdminException
    {
        AdminOrder order = getOrderForExport(options.getOrderId());

        // The order's shipping module code picks the module.
        String moduleCode = order.getShippingModuleCode();

        ShippingModuleInterface shippingMod = null;

        try
        {
            // Lookup errors are wrapped with the module code.
            shippingMod = getAdminModulesMgr().getShippingModuleByCode(moduleCode);
        } catch (Exception e)
        {
            throw new KKAdminException("Exception retrieving the '" + moduleCode + "' shipping module", e);
        }

        // An unknown module is reported with code 2 rather than thrown.
        if (shippingMod == null)
        {
            ExportOrderResponse response = new ExportOrderResponse();
            response.setCode(2);
            response.setConfirmationText("Shipping Module " + moduleCode + " could not be found");
            return response;
        }

        if (log.isDebugEnabled())
        {
            log.debug("Shipping Module Found for " + moduleCode);
        }

        // The module builds its own response, passed the admin engine.
        ExportOrderResponse response = shippingMod.exportOrderForShipping(order, options, getAdminEng());

        if (log.isInfoEnabled())
        {
            log.info("Response from exportOrderForShipping:\n" + response.toString());
        }

        return response;
    }

    public void refreshConfigs() throws Exception
    {

        // Serializes refreshes across all instances through the shared mutex.
        synchronized (mutex)
        {

            if (log.isDebugEnabled())
            {
                log.debug("AdminOrderMgr.refreshConfigs() called");
            }

            // Creates this store's entry on first use so later reads find one.
            AdminOrderMgr.StaticData sd = staticDataHM.get(getStoreId());
            // See if static data exists
            if (sd == null)
            {
                // Create an instance
                sd = new AdminOrderMgr.StaticData();
                // Store it in hash map
                staticDataHM.put(getStoreId(), sd);
            }

            // Reads the card-saving setting into the entry.
            setupStoreCreditCardDetails(sd);

            // Determine whether the installation is in multi vendor mode
            try
            {
                // MULTI_VENDOR_MODE defaults to false; a read failure is logged and the flag keeps
                // its value. The base refresh runs afterwards, still holding the lock.
                boolean multiVendorMode = getAdminConfigMgr().getConfigurationValueAsBool("MULTI_VENDOR_MODE", false);
                sd.setMultiVendorMode(multiVendorMode);
            } catch (Exception e)
            {
                log.error("Unable to read MULTI_VENDOR_MODE configuration variable", e);
            }

            // Call the base method
            super.refreshConfigs();
        }
    }

    /**
     * @param orderId
     *            the orderId
     * @param reservationId
     *            the reservationId
     * @throws Exception
     */
    public void setRewardPointReservationId(int orderId, int reservationId) throws Exception
    {

        KKCriteria selectC = getNewCriteria();

        KKCriteria updateC = getNewCriteria();

        // Matches the order by id; there is no existence check, and an unknown id updates nothing.
        selectC.add(BaseOrdersPeer.ORDERS_ID, Integer.valueOf(orderId));

        updateC.add(BaseOrdersPeer.POINTS_RESERVATION_ID, Integer.valueOf(reservationId));

        KKBasePeer.doUpdate(selectC, updateC);

    }

    /*
     * (non-Javadoc)
     * @see com.norronix.blif.AdminOrderMgrIf#insertOrderRefund(com.norronix.app.AdminOrderRefund)
     */
    public int insertOrderRefund(AdminOrderRefund orderRefund) throws Exception
    {
        // In the community edition nothing is written and 0 is returned.
        if (this.isCommunity())
        {
            if (log.isDebugEnabled())
            {
                log.debug("Order Refund functionality not supported in this Edition of KonaKart");
            }
            return 0;
        }

        checkRequired(orderRefund, "AdminOrderRefund", "orderRefund");

        // Get a criteria object
        KKCriteria insertC =  this.getNewCriteria();

        insertC.addForInsert(BaseKkOrderRefundsPeer.ORDERS_ID, orderRefund.getOrderId());
        insertC.addForInsert(BaseKkOrderRefundsPeer.IPN_HISTORY_ID, orderRefund.getIpnHistoryId());
        insertC.addForInsert(BaseKkOrderRefundsPeer.ORDERS_NUMBER, orderRefund.getOrderNumber());
        insertC.addForInsert(BaseKkOrderRefundsPeer.DATE_ADDED, new Date());
        insertC.addForInsert(BaseKkOrderRefundsPeer.CUSTOM1, orderRefund.getCustom1());
        insertC.addForInsert(BaseKkOrderRefundsPeer.CUSTOM1DEC, orderRefund.getCustom1Dec());
        insertC.addForInsert(BaseKkOrderRefundsPeer.CUSTOM2, orderRefund.getCustom2());
        insertC.addForInsert(BaseKkOrderRefundsPeer.CUSTOM2DEC, orderRefund.getCustom2Dec());
        insertC.addForInsert(BaseKkOrderRefundsPeer.CUSTOM3, orderRefund.getCustom3());
        insertC.addForInsert(BaseKkOrderRefundsPeer.GATEWAY_CREDIT_ID, orderRefund.getGatewayCreditId());
        // The notify flag is stored as 1 or 0.
        insertC.addForInsert(BaseKkOrderRefundsPeer.NOTIFY_CUSTOMER, (orderRefund.isCustomerNotified() ? 1 : 0));
        insertC.add(BaseKkOrderRefundsPeer.REFUND_STATUS, Integer.valueOf(orderRefund.getRefundStatus()));
        insertC.addForInsert(BaseKkOrderRefundsPeer.REFUND_AMOUNT, orderRefund.getRefundAmount());
        insertC.addForInsert(BaseKkOrderRefundsPeer.REFUND_NOTE, orderRefund.getRefundNote());

        // Do the insert
        NumberKey nKey = (NumberKey) KKBasePeer.doInsert(insertC);
        // Returns the generated refund id.
        int returnId = nKey.intValue();

        if (log.isDebugEnabled())
        {
            log.debug("AdminOrderRefund for Order id = " + orderRefund.getOrderId() + " has been inserted with key " + returnId);
        }

        return returnId;
    }

    /*
     * (non-Javadoc)
     * @see com.norronix.blif.AdminOrderMgrIf#editOrderRefund(com.norronix.app.AdminOrderRefund)
     */
    public void editOrderRefund(AdminOrderRefund orderRefund) throws Exception
    {
        // In the community edition nothing is changed.
        if (this.isCommunity())
        {
            if (log.isDebugEnabled())
            {
                log.debug("Order Refund functionality not supported in this Edition of KonaKart");
            }
            return;
        }

        checkRequired(orderRefund, "AdminOrderRefund", "orderRefund");

        // Get a criteria object
        KKCriteria updateC =  this.getNewCriteria();
        KKCriteria selectC =  this.getNewCriteria();

        // Matches the refund by its id; DATE_ADDED is left as stored and LAST_MODIFIED is set to
        // now.
        selectC.add(BaseKkOrderRefundsPeer.ORDER_REFUNDS_ID, Integer.valueOf(orderRefund.getId()));

        updateC.addForInsert(BaseKkOrderRefundsPeer.ORDERS_ID, orderRefund.getOrderId());
        updateC.addForInsert(BaseKkOrderRefundsPeer.IPN_HISTORY_ID, orderRefund.getIpnHistoryId());
        updateC.addForInsert(BaseKkOrderRefundsPeer.ORDERS_NUMBER, orderRefund.getOrderNumber());
        updateC.addForInsert(BaseKkOrderRefundsPeer.LAST_MODIFIED, new Date());
        updateC.addForInsert(BaseKkOrderRefundsPeer.CUSTOM1, orderRefund.getCustom1());
        updateC.add(BaseKkOrderRefundsPeer.CUSTOM1DEC, orderRefund.getCustom1Dec());
        updateC.addForInsert(BaseKkOrderRefundsPeer.CUSTOM2, orderRefund.getCustom2());
        updateC.add(BaseKkOrderRefundsPeer.CUSTOM2DEC, orderRefund.getCustom2Dec());
        updateC.addForInsert(BaseKkOrderRefundsPeer.CUSTOM3, orderRefund.getCustom3());
        updateC.addForInsert(BaseKkOrderRefundsPeer.GATEWAY_CREDIT_ID, orderRefund.getGatewayCreditId());
        updateC.addForInsert(BaseKkOrderRefundsPeer.NOTIFY_CUSTOMER, (orderRefund.isCustomerNotified() ? 1 : 0));
        updateC.add(BaseKkOrderRefundsPeer.REFUND_STATUS, Integer.valueOf(orderRefund.getRefundStatus()));
        updateC.addForInsert(BaseKkOrderRefundsPeer.REFUND_AMOUNT, orderRefund.getRefundAmount());
        updateC.addForInsert(BaseKkOrderRefundsPeer.REFUND_NOTE, orderRefund.getRefundNote());

        KKBasePeer.doUpdate(selectC, updateC);
    }

    /*
     * (non-Javadoc)
     * @see com.norronix.blif.AdminOrderMgrIf#deleteOrderRefund(int)
     */
    public void deleteOrderRefund(int orderRefundId) throws Exception
    {
        // In the community edition nothing is deleted.
        if (this.isCommunity())
        {
            if (log.isDebugEnabled())
            {
                log.debug("Order Refund functionality not supported in this Edition of KonaKart");
            }
            return;
        }

        // Get a criteria object
        KKCriteria deleteC =  this.getNewCriteria();

        // An unknown id deletes nothing and raises no error.
        deleteC.add(BaseKkOrderRefundsPeer.ORDER_REFUNDS_ID, Integer.valueOf(orderRefundId));

        KKBasePeer.doDelete(deleteC, BaseKkOrderRefundsPeer.TABLE_NAME);
    }

    /**
     * Adds the refunds that are on the order to the order object
     * 
     * @param order
     *            the order
     * @throws KKAdminException
     * @throws DataSetException
     * @throws TorqueException
     */
    protected void addOrderRefundsToOrder(AdminOrder order) throws KKAdminException, TorqueException, DataSetException
    {
        // Refunds are not read in the community edition.
        if (this.isCommunity())
        {
            return;
        }

        if (order == null)
        {
            return;
        }

        AdminOrderRefundSearch retSearch = new AdminOrderRefundSearch();
        retSearch.setOrderId(order.getId());

        // Reads at most 100 refunds for the order.
        AdminOrderRefundSearchResult ret = getOrderRefunds(retSearch, 0, 100);

        if (ret != null)
        {
            if (ret.getOrderRefundArray() == null || ret.getOrderRefundArray().length == 0)
            {
                // No refunds are stored on the order as null rather than as an empty array.
                order.setOrderRefunds(null);
            } else
            {
                order.setOrderRefunds(ret.getOrderRefundArray());
            }
        }
    }

    /**
     * Returns order refunds matching the search requirements
     * 
     * @param retSearch
     *            search details about the refund to be selected
     * @param offset
     * @param size
     * @return Returns a search result holding an array of AdminOrderRefund
     */
    @Override
    public AdminOrderRefundSearchResult getOrderRefunds(AdminOrderRefundSearch retSearch, int offset, int size)
            throws KKAdminException, TorqueException, DataSetException
    {
        // Returns null in the community edition, so callers check for null.
        if (isCommunity())
        {
            if (log.isDebugEnabled())
            {
                log.debug("Order Refund functionality not supported in this Edition of KonaKart");
            }
            return null;
        }

        checkRequired(retSearch, "AdminOrderRefundSearch", "retSearch");

        if (log.isDebugEnabled())
        {
            log.debug("Return Search = " + retSearch.toString());
        }

        KKCriteria c = getNewCriteria();

        c.addSelectColumn(BaseKkOrderRefundsPeer.CUSTOM1);
        c.addSelectColumn(BaseKkOrderRefundsPeer.CUSTOM1DEC);
        c.addSelectColumn(BaseKkOrderRefundsPeer.CUSTOM2);
        c.addSelectColumn(BaseKkOrderRefundsPeer.CUSTOM2DEC);
        c.addSelectColumn(BaseKkOrderRefundsPeer.CUSTOM3);
        c.addSelectColumn(BaseKkOrderRefundsPeer.DATE_ADDED);
        c.addSelectColumn(BaseKkOrderRefundsPeer.GATEWAY_CREDIT_ID);
        c.addSelectColumn(BaseKkOrderRefundsPeer.LAST_MODIFIED);
        c.addSelectColumn(BaseKkOrderRefundsPeer.NOTIFY_CUSTOMER);
        c.addSelectColumn(BaseKkOrderRefundsPeer.REFUND_STATUS);
        c.addSelectColumn(BaseKkOrderRefundsPeer.IPN_HISTORY_ID);
        c.addSelectColumn(BaseKkOrderRefundsPeer.ORDER_REFUNDS_ID);
        c.addSelectColumn(BaseKkOrderRefundsPeer.ORDERS_ID);
        c.addSelectColumn(BaseKkOrderRefundsPeer.ORDERS_NUMBER);
        c.addSelectColumn(BaseKkOrderRefundsPeer.REFUND_AMOUNT);
        c.addSelectColumn(BaseKkOrderRefundsPeer.REFUND_NOTE);

        boolean setCriteria = false;

        // Add rest of search details to criteria
        if ((retSearch.getGatewayCreditId() != null) && (retSearch.getGatewayCreditId().length() > 0))
        {
            // Rule 4 matches the credit id exactly; other rules go through KKCriteria.getSearch.
            if (retSearch.getGatewayCreditIdRule() == 4)
            {
                c.add(BaseKkOrderRefundsPeer.GATEWAY_CREDIT_ID, retSearch.getGatewayCreditId());
            } else
            {
                KKSearch kkSearch = KKCriteria.getSearch(retSearch.getGatewayCreditId(), retSearch
                        .getGatewayCreditIdRule());
                Criteria.Criterion crit = c.getNewCriterion(BaseKkOrderRefundsPeer.GATEWAY_CREDIT_ID, kkSearch
                        .getSearchString(), kkSearch.getSearchCriteria());
                c.add(crit);
            }
            setCriteria = true;
        }

        // Add rest of search details to criteria
        if ((retSearch.getOrderNum() != null) && (retSearch.getOrderNum().length() > 0))
        {
            if (retSearch.getOrderNumRule() == 4)
            {
                c.add(BaseKkOrderRefundsPeer.ORDERS_NUMBER, retSearch.getOrderNum());
            } else
            {
                KKSearch kkSearch = KKCriteria.getSearch(retSearch.getOrderNum(), retSearch.getOrderNumRule());
                Criteria.Criterion crit = c.getNewCriterion(BaseKkOrderRefundsPeer.ORDERS_NUMBER,
                        kkSearch.getSearchString(), kkSearch.getSearchCriteria());
                c.add(crit);
            }
            setCriteria = true;
        }

        // Add order id if different from -1
        if (retSearch.getOrderId() != -1)
        {
            // -1 means no order id filter.
            c.add(BaseKkOrderRefundsPeer.ORDERS_ID, Integer.valueOf(retSearch.getOrderId()));
            setCriteria = true;
        }

        if (retSearch.getId() != -1)
        {
            // -1 means no refund id filter.
            c.add(BaseKkOrderRefundsPeer.ORDER_REFUNDS_ID, Integer.valueOf(retSearch.getId()));
            setCriteria = true;
        }

        // Make sure something is set up
        if (!setCriteria)
        {
            // Id greater than -1 matches every refund when no filter was added.
            c.add(BaseKkOrderRefundsPeer.ORDER_REFUNDS_ID, Integer.valueOf(-1), KKCriteria.GREATER_THAN);
        }

        // Add required sort parameters
        if (retSearch.getOrderBy() == null)
        {
            // With no sort requested, newest refund id first; an unknown value adds no sort.
            c.addDescendingOrderByColumn(BaseKkOrderRefundsPeer.ORDER_REFUNDS_ID);
        } else if (retSearch.getOrderBy().equals("ORDER_BY_ORDER_ID_ASCENDING"))
        {
            c.addAscendingOrderByColumn(BaseKkOrderRefundsPeer.ORDERS_ID);
        } else if (retSearch.getOrderBy().equals("ORDER_BY_ORDER_ID_DESCENDING"))
        {
            c.addDescendingOrderByColumn(BaseKkOrderRefundsPeer.ORDERS_ID);
        } else if (retSearch.getOrderBy().equals("ORDER_BY_CREDIT_ID_ASCENDING"))
        {
            c.addAscendingOrderByColumn(BaseKkOrderRefundsPeer.GATEWAY_CREDIT_ID);
        } else if (retSearch.getOrderBy().equals("ORDER_BY_CREDIT_ID_DESCENDING"))
        {
            c.addDescendingOrderByColumn(BaseKkOrderRefundsPeer.GATEWAY_CREDIT_ID);
        } else if (retSearch.getOrderBy().equals("ORDER_BY_ORDER_NUMBER_ASCENDING"))
        {
            c.addAscendingOrderByColumn(BaseKkOrderRefundsPeer.ORDERS_NUMBER);
        } else if (retSearch.getOrderBy().equals("ORDER_BY_ORDER_NUMBER_DESCENDING"))
        {
            c.addDescendingOrderByColumn(BaseKkOrderRefundsPeer.ORDERS_NUMBER);
        } else if (retSearch.getOrderBy().equals("ORDER_BY_DATE_ADDED_ASCENDING"))
        {
            c.addAscendingOrderByColumn(BaseKkOrderRefundsPeer.DATE_ADDED);
        } else if (retSearch.getOrderBy().equals("ORDER_BY_DATE_ADDED_DESCENDING"))
        {
            c.addDescendingOrderByColumn(BaseKkOrderRefundsPeer.DATE_ADDED);
        }

        // Limit the number of records returned
        c.setLimit(size);
        // Offset is applied only when non-zero.
        if (offset != 0)
        {
            c.setOffset(offset);
        }

        List<Record> rows = KKBasePeer.doSelect(c);
        AdminOrderRefund retList[] = new AdminOrderRefund[rows.size()];
        int i = 0;
        for (Iterator<Record> iter = rows.iterator(); iter.hasNext();)
        {
            Record row = iter.next();
            AdminOrderRefund or = new AdminOrderRefund(row, c);
            retList[i++] = or;
        }

        // Counted after the rows are read, since getRefundsCount rewrites the criteria.
        int count = getRefundsCount(c);

        AdminOrderRefundSearchResult ret = new AdminOrderRefundSearchResult();
        ret.setTotalNumRecords(count);
        ret.setOrderRefundArray(retList);
        ret.setOffset(offset);
        return ret;

    }

    /**
     * A count of records in the DB matching the query
     * 
     * @param c
     * @throws TorqueException
     * @throws DataSetException
     */
    protected int getRefundsCount(KKCriteria c) throws TorqueException, DataSetException
    {
        // Rewrites the criteria into a COUNT(*) query keeping only the where clauses.
        c.getSelectColumns().clear();
        c.getOrderByColumns().clear();
        c.getGroupByColumns().clear();
        c.getAsColumns().clear();
        c.addSelectColumn("COUNT(*)");
        c.setLimit(-1);
        c.setOffset(0L);

        List<Record> rows = KKBasePeer.doSelect(c);
        if ((rows == null) || (rows.size() != 1))
        {
            return 0;
        }
        Record record = rows.get(0);

        return record.getValue(1).asInt();
    }

    /**
     * Returns a list of shippers
     * 
     * @param search
     *            search details for the shipper
     * @return Returns a search result holding an array of shippers
     */
    public AdminShipperSearchResult getShippers(AdminShipperSearch search) throws TorqueException, DataSetException,
            KKAdminException
    {
        // Returns null in the community edition.
        if (isCommunity())
        {
            if (log.isDebugEnabled())
            {
                log.debug("Shipper functionality not supported in this Edition of KonaKart");
            }
            return null;
        }

        AdminShipperSearchResult assr = new AdminShipperSearchResult();
        assr.setShipperSearch(search);

        KKCriteria c = getNewCriteria();

        c.addSelectColumn(BaseShipperPeer.CUSTOM1);
        c.addSelectColumn(BaseShipperPeer.CUSTOM2);
        c.addSelectColumn(BaseShipperPeer.CUSTOM3);
        c.addSelectColumn(BaseShipperPeer.NAME);
        c.addSelectColumn(BaseShipperPeer.SHIPPER_ID);
        c.addSelectColumn(BaseShipperPeer.TRACKING_URL);

        // Filters and sort come from the search object; a null search gives all shippers by name.
        addShipperSearchCriteria(c, search);
        addShipperOrderBy(c, search);

        List<Record> rows = KKBasePeer.doSelect(c);
        AdminShipper[] retList = new AdminShipper[rows.size()];
        int i = 0;
        for (Iterator<Record> iter = rows.iterator(); iter.hasNext();)
        {
            Record row = iter.next();
            AdminShipper shipper = new AdminShipper(row, c);
            retList[i++] = shipper;
        }
        // No paging, so the total equals the number returned.
        assr.setTotalSetSize(retList.length);
        assr.setShippers(retList);
        return assr;
    }

    /**
     * Returns a shipper based on its id
     * 
     * @param shipperId
     * @return Returns a shipper
     */
    public AdminShipper getShipper(int shipperId) throws TorqueException, DataSetException, KKAdminException
    {
        if (isCommunity())
        {
            if (log.isDebugEnabled())
            {
                log.debug("Shipper functionality not supported in this Edition of KonaKart");
            }
            return null;
        }

        // Searches by id and returns the first match, or null when there is none.
        AdminShipperSearch search = new AdminShipperSearch();
        search.setShipperId(shipperId);
        AdminShipperSearchResult result = getShippers(search);
        if (result != null)
        {
            if ((result.getShippers() != null) && (result.getShippers().length > 0))
            {
                return result.getShippers()[0];
            }
        }
        return null;
    }

    /**
     * Add shipper search parameters
     * 
     * @param c
     * @param search
     */
    protected int addShipperSearchCriteria(KKCriteria c, AdminShipperSearch search)
    {
        int constraints = 0;

        if (search == null)
        {
            // A null search adds nothing.
            return 0;
        }

        if (search.getShipperId() != -1)
        {
            c.add(BaseShipperPeer.SHIPPER_ID, Integer.valueOf(search.getShipperId()));
            constraints++;
        }

        if ((search.getShipperName() != null) && (search.getShipperName().length() > 0))
        {
            // Rule 4 matches the name with LIKE between the pre- and post-search text; other rules
            // go through KKCriteria.getSearch.
            if (search.getShipperNameRule() == 4)
            {
                c.add(c.getNewCriterion(BaseShipperPeer.NAME, (getPreSearchText() + search.getShipperName() + getPostSearchText()),
                        KKCriteria.LIKE));
            } else
            {
                KKSearch kkSearch = KKCriteria.getSearch(search.getShipperName(), search.getShipperNameRule());
                Criteria.Criterion crit = c.getNewCriterion(BaseShipperPeer.NAME, kkSearch.getSearchString(),
                        kkSearch.getSearchCriteria());
                c.add(crit);
            }
            constraints++;
        }

        return constraints;
    }

    /**
     * Add shipper order by parameter
     * 
     * @param c
     * @param search
     */
    protected void addShipperOrderBy(KKCriteria c, AdminShipperSearch search)
    {
        // Add required sort parameters
        if ((search == null) || (search.getOrderBy() == null) || (search.getOrderBy().equals("")))
        {
            // With no sort requested, shippers are sorted by name ascending; an unknown value adds
            // no sort.
            c.addAscendingOrderByColumn(BaseShipperPeer.NAME);
        } else if (search.getOrderBy().equals("ORDER_BY_NAME_ASCENDING"))
        {
            c.addAscendingOrderByColumn(BaseShipperPeer.NAME);
        } else if (search.getOrderBy().equals("ORDER_BY_NAME_DESCENDING"))
        {
            c.addDescendingOrderByColumn(BaseShipperPeer.NAME);
        } else if (search.getOrderBy().equals("ORDER_BY_CUSTOM1_ASCENDING"))
        {
            c.addAscendingOrderByColumn(BaseShipperPeer.CUSTOM1);
        } else if (search.getOrderBy().equals("ORDER_BY_CUSTOM1_DESCENDING"))
        {
            c.addDescendingOrderByColumn(BaseShipperPeer.CUSTOM1);
        } else if (search.getOrderBy().equals("ORDER_BY_CUSTOM2_ASCENDING"))
        {
            c.addAscendingOrderByColumn(BaseShipperPeer.CUSTOM2);
        } else if (search.getOrderBy().equals("ORDER_BY_CUSTOM2_DESCENDING"))
        {
            c.addDescendingOrderByColumn(BaseShipperPeer.CUSTOM2);
        } else if (search.getOrderBy().equals("ORDER_BY_CUSTOM3_ASCENDING"))
        {
            c.addAscendingOrderByColumn(BaseShipperPeer.CUSTOM3);
        } else if (search.getOrderBy().equals("ORDER_BY_CUSTOM3_DESCENDING"))
        {
            c.addDescendingOrderByColumn(BaseShipperPeer.CUSTOM3);
        } else
        {
            log.warn("Unknown order by column specified: " + search.getOrderBy());
        }
    }

    /**
     * Adds a shipper
     * 
     * @param shipper
     * @return Returns the id of the shipper
     */
    public int insertShipper(AdminShipper shipper) throws TorqueException, KKAdminException
    {
        // In the community edition nothing is written and 0 is returned.
        if (isCommunity())
        {
            if (log.isDebugEnabled())
            {
                log.debug("Shipper functionality not supported in this Edition of KonaKart");
            }
            return 0;
        }

        KKCriteria insertC = getNewCriteria();

        insertC.addForInsert(BaseShipperPeer.CUSTOM1, shipper.getCustom1());
        insertC.addForInsert(BaseShipperPeer.CUSTOM2, shipper.getCustom2());
        insertC.addForInsert(BaseShipperPeer.CUSTOM3, shipper.getCustom3());
        insertC.addForInsert(BaseShipperPeer.NAME, shipper.getName());
        insertC.addForInsert(BaseShipperPeer.TRACKING_URL, shipper.getTrackingURL());
        // The date added is set to now.
        insertC.addForInsert(BaseShipperPeer.DATE_ADDED, new Date());

        // Returns the generated shipper id.
        NumberKey nKey = (NumberKey) KKBasePeer.doInsert(insertC);
        if (log.isDebugEnabled())
        {
            log.debug("Shipper " + shipper.getName() + " with shipperId = " + nKey.intValue() + " has been inserted");
        }
        return nKey.intValue();
    }

    /**
     * Updates a shipper
     * 
     * @param shipper
     * @return Returns the id of the shipper
     */
    public int updateShipper(AdminShipper shipper) throws TorqueException, KKAdminException
    {
        if (isCommunity())
        {
            if (log.isDebugEnabled())
            {
                log.debug("Shipper functionality not supported in this Edition of KonaKart");
            }
            return 0;
        }

        // Updates the row matching the shipper id.
        KKCriteria updateC = getNewCriteria();
        KKCriteria selectC = getNewCriteria();

        updateC.addForInsert(BaseShipperPeer.CUSTOM1, shipper.getCustom1());
        updateC.addForInsert(BaseShipperPeer.CUSTOM2, shipper.getCustom2());
        updateC.addForInsert(BaseShipperPeer.CUSTOM3, shipper.getCustom3());
        updateC.addForInsert(BaseShipperPeer.NAME, shipper.getName());
        updateC.addForInsert(BaseShipperPeer.TRACKING_URL, shipper.getTrackingURL());
        selectC.add(BaseShipperPeer.SHIPPER_ID, Integer.valueOf(shipper.getId()));

        KKBasePeer.doUpdate(selectC, updateC);
        if (log.isDebugEnabled())
        {
            log.debug("Shipper with shipperId = " + shipper.getId() + " has been updated");
        }
        // Returns the id even if no row matched.
        return shipper.getId();
    }

    /**
     * Deletes a shipper
     * 
     * @param shipperId
     * @return Returns the id of the shipper
     */
    public int deleteShipper(int shipperId) throws TorqueException, KKAdminException
    {
        // In the community edition nothing is deleted.
        if (isCommunity())
        {
            if (log.isDebugEnabled())
            {
                log.debug("Shipper functionality not supported in this Edition of KonaKart");
            }
            return 0;
        }

        KKCriteria deleteC = getNewCriteria();

        deleteC.clear();
        deleteC.add(BaseShipperPeer.SHIPPER_ID, Integer.valueOf(shipperId));
        // There is no existence check; an unknown id deletes nothing and its id is still returned.
        KKBasePeer.doDelete(deleteC, BaseShipperPeer.TABLE_NAME);
        if (log.isDebugEnabled())
        {
            log.debug("Shipper with shipperId = " + shipperId + " has been deleted");
        }
        return shipperId;
    }

    /**
     * If available, returns an RMA code for the order from the order integration manager
     * 
     * @param orderId
     * @return Returns the RMA code, or null if there is no order integration manager
     */
    @Override
    public String getRMACode(int orderId)
    {
        // A new integration manager is built on each call; null when none can be loaded.
        AdminOrderIntegrationMgrInterface aoim = getAdminOrderIntegrationMgr();
        if (aoim != null)
        {
            return aoim.getRMACode(orderId);
        }
        return null;
    }

    /**
     * If available, returns a coupon code from the order integration manager
     * 
     * @param options
     *            could be used to determine the value of the coupon
     * @return Returns a coupon code, or null if there is no order integration manager
     */
    @Override
    public String getCouponCode(String options)
    {
        // Same pattern as getRMACode: null when no integration manager can be loaded.
        AdminOrderIntegrationMgrInterface aoim = getAdminOrderIntegrationMgr();
        if (aoim != null)
        {
            return aoim.getCouponCode(options);
        }
        return null;
    }

    /**
     * @return Returns true if the custom attrs column on the orders_products
     *         table is configured as CLOB
     */
    public static boolean isCustomAttrAnOracleCLOB()
    {
        // After the first call the cached answer is returned without touching the database.
        if (customAttrAnOracleCLOB != null)
        {
            return customAttrAnOracleCLOB;
        }

        /*
         * Call KKTorque routine to check if column is of type CLOB
         */
        customAttrAnOracleCLOB = KKTorque.isColumnAnOracleCLOB(
                "orders_products", "custom_attrs",
                "orders_products_id");

        return customAttrAnOracleCLOB;
    }

    /**
     * Retrieve a list of order return statuses. If a parameter of AdminOrderReturnStatusSearch is
     * null then it is ignored. If all parameters are null then all results are returned.
     * 
     * @param search
     *            Search criteria used to select the order return status(es)
     * @return Returns an AdminOrderReturnStatusSearchResult object
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     */
    @Override
    public AdminOrderReturnStatusSearchResult getOrderReturnStatuses(AdminOrderReturnStatusSearch search)
            throws TorqueException, DataSetException, KKAdminException
    {
        // Scoped by the shared-products setting.
        AdminOrderReturnStatusSearchResult acsr = new AdminOrderReturnStatusSearchResult();
        acsr.setSearch(search);

        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());

        // Specify which columns to retrieve
        c.addSelectColumn(BaseOrderReturnStatusPeer.RETURNS_STATUS_PK);
        c.addSelectColumn(BaseOrderReturnStatusPeer.RETURNS_STATUS_NAME);
        c.addSelectColumn(BaseOrderReturnStatusPeer.RETURNS_STATUS_ID);
        c.addSelectColumn(BaseOrderReturnStatusPeer.LANGUAGE_ID);

        // Add the search criteria
        addOrderReturnStatusSearchCriteria(c, search);

        // Sorted by name unless the search asks otherwise.
        addOrderReturnStatusOrderBy(c, search);

        List<Record> rows = KKBasePeer.doSelect(c);

        AdminOrderReturnStatus[] retList = new AdminOrderReturnStatus[rows.size()];

        int i = 0;
        Iterator<Record> iter = rows.iterator();
        while (iter.hasNext())
        {
            Record row = iter.next();
            AdminOrderReturnStatus oStat = new AdminOrderReturnStatus(row,
                    c);
            retList[i++] = oStat;
        }

        // No paging, so the total equals the number returned.
        acsr.setTotalSetSize(retList.length);
        acsr.setOrderReturnStatuses(retList);

        return acsr;
    }

    /**
     * Deletes an order return status
     * 
     * @param ordRetStatId
     * @return Returns the order return status id of the deleted object
     * @throws KKAdminException
     */
    @Override
    public int deleteOrderReturnStatus(int ordRetStatId)
            throws KKAdminException
    {
        try
        {
            // Existence is checked for any language; a missing id is an error.
            if (!doesOrderReturnStatusExist(ordRetStatId))
            {
                if (log.isDebugEnabled())
                {
                    log.debug("Cannot find Order Return Status with id = " + ordRetStatId);
                }

                throw new KKAdminException("Order Return Status " + ordRetStatId
                        + " does not exist");
            }

            // Now delete it
            KKCriteria deleteC = getNewCriteria(isMultiStoreShareProducts());

            deleteC.clear();
            // Deletes the rows for every language sharing this id.
            deleteC.add(BaseOrderReturnStatusPeer.RETURNS_STATUS_ID, Integer.valueOf(ordRetStatId));

            KKBasePeer.doDelete(deleteC, BaseOrderReturnStatusPeer.TABLE_NAME);

            if (log.isDebugEnabled())
            {
                log.debug("OrderReturnStatus with ordRetStatId = " + ordRetStatId + " has been deleted");
            }

            return (ordRetStatId);
        } catch (KKAdminException ae)
        {
            // KKAdminException passes through unchanged; any other exception is wrapped.
            throw ae;
        } catch (Exception e)
        {
            throw new KKAdminException(e);
        }
    }

    /**
     * Inserts order return status information into the database.
     * <p>
     * If the id passed in is -1 an automatically generated id is created. If both the order
     * return status id and languageId exist in the database then an exception is thrown.
     * 
     * @param ordRetStat
     *            The order return status to be inserted
     * @return Returns the order return status id used in the insertion
     * @throws KKAdminException
     */
    @Override
    public int insertOrderReturnStatus(AdminOrderReturnStatus ordRetStat) throws KKAdminException
    {
        // Stays 0 only if the insert does not complete, in which case an exception is thrown.
        int retVal = 0;

        Connection con = null;

        try
        {
            // Create the Criteria to be used to create an insert Statement
            KKCriteria insertC = getNewCriteria(isMultiStoreShareProducts());
            KKCriteria selectC = getNewCriteria(isMultiStoreShareProducts());

            // Set up a transaction
            con = KKTorque.beginTransaction(selectC.getDbName());

            // Add data to the insert and select criteria
            if (ordRetStat.getId() != -1)
            {
                // Id specified, so use it
                insertC.addForInsert(BaseOrderReturnStatusPeer.RETURNS_STATUS_ID, ordRetStat.getId());

                /*
                 * Check if the id already exists for this language
                 */
                selectC.add(BaseOrderReturnStatusPeer.RETURNS_STATUS_ID, Integer.valueOf(ordRetStat.getId()));
                // An explicit id is rejected if the same id and language already exist.
                selectC.add(BaseOrderReturnStatusPeer.LANGUAGE_ID, Integer.valueOf(ordRetStat.getLanguageId()));
                selectC.addSelectColumn(BaseOrderReturnStatusPeer.RETURNS_STATUS_ID);

                List<Record> rows = KKBasePeer.doSelect(selectC);
                if (rows.size() > 0)
                {
                    throw new KKAdminException("Cannot insert an Order Return Status because an Order Return " +
                            "Status with id = " + ordRetStat.getId() + " and language id = " + ordRetStat.getLanguageId() +
                            " already exists.");
                }

                selectC.clear();
            } else
            {
                // New ids are the current maximum plus one: with ids up to 4 the new status gets
                // 5.
                int maxKey = 0;

                /*
                 * Get highest order return status id
                 */
                selectC.addSelectColumn("MAX(" + BaseOrderReturnStatusPeer.RETURNS_STATUS_ID + ")");
                // remove limit
                selectC.setLimit(-1);
                selectC.setOffset(0L);

                // Reads the maximum on the transaction's connection.
                List<Record> rows = KKBasePeer.doSelect(selectC, con);

                if ((rows != null) && (rows.size() == 1))
                {
                    Record record = rows.get(0);
                    maxKey = record.getValue(1).asInt();
                }

                // We will use the next available id as a key
                ordRetStat.setId(maxKey + 1);

                if (log.isDebugEnabled())
                {
                    log.debug("insertOrderReturnStatus() new Order Id will be "
                            + ordRetStat.getId());
                }

                insertC.addForInsert(BaseOrderReturnStatusPeer.RETURNS_STATUS_ID, ordRetStat.getId());
            }

            // Go on with the other fields
            insertC.addForInsert(BaseOrderReturnStatusPeer.RETURNS_STATUS_NAME, ordRetStat.getName());
            insertC.addForInsert(BaseOrderReturnStatusPeer.LANGUAGE_ID, ordRetStat.getLanguageId());

            // Execute the insert
            KKBasePeer.doInsert(insertC, con);

            // Commit the changes
            Transaction.commit(con);

            // Returns the id used, whether given or computed.
            retVal = ordRetStat.getId();

            if (log.isDebugEnabled())
            {
                log.debug("insertOrderReturnStatus " + ordRetStat.getName()
                        + " has been inserted with key " + retVal);
            }
        } catch (RuntimeException re)
        {
            // Every failure rolls back the transaction.
            Transaction.safeRollback(con); // con could be null
            throw new KKAdminException(re);
        } catch (TorqueException te)
        {
            Transaction.safeRollback(con); // con could be null
            throw new KKAdminException(te);
        } catch (Exception e)
        {
            Transaction.safeRollback(con); // con could be null
            throw new KKAdminException(e);
        }
        return retVal;
    }

    /**
     * Inserts multiple order return status objects where each object has the same id but
     * multiple objects represent different locales.
     * 
     * @param ordRetStats
     *            Array of different locale order return status objects all with the same id
     * @return Returns the order return status id
     * 
     * @throws KKAdminException
     */
    @Override
    public int insertOrderReturnStatuses(AdminOrderReturnStatus[] ordRetStats)
            throws KKAdminException
    {
        // Null or empty input returns -1 without touching the database.
        if (ordRetStats == null || ordRetStats.length == 0)
        {
            return -1;
        }

        // Check that they all have the same id
        int osId = -1;
        for (int i = 0; i < ordRetStats.length; i++)
        {
            AdminOrderReturnStatus os = ordRetStats[i];
            if (i == 0)
            {
                osId = os.getId();
            } else
            {
                // Every element must carry the id of the first; a mismatch throws before any
                // insert.
                if (osId != os.getId())
                {
                    throw new KKAdminException("All AdminOrderReturnStatus objects must have the same Id");
                }
            }
        }

        int theId = -1;

        // Insert the order return statuses
        for (int os = 0; os < ordRetStats.length; os++)
        {
            // With id -1 the first insert computes a new id and each later element is given that
            // id before its insert. Each insert commits on its own.
            if (osId == -1)
            {
                // Make the first insertion set the id
                ordRetStats[os].setId(theId);
            }

            theId = insertOrderReturnStatus(ordRetStats[os]);
        }

        if (log.isDebugEnabled())
        {
            log.debug("insertOrderReturnStatuses " + ordRetStats.length +
                    " order return statuses have been inserted with id " +
                    theId);
        }

        return theId;
    }

    /**
     * Update an order return status
     * 
     * @param ordRetStat
     *            The order return status to be updated
     * @return Returns the order return status id of the updated order return status
     * @throws Exception
     */
    @Override
    public int updateOrderReturnStatus(AdminOrderReturnStatus ordRetStat) throws Exception
    {
        checkRequired(ordRetStat, "AdminOrderReturnStatus", "ordRetStat");

        KKCriteria updateC = getNewCriteria(isMultiStoreShareProducts());
        KKCriteria selectC = getNewCriteria(isMultiStoreShareProducts());

        selectC.addSelectColumn(BaseOrderReturnStatusPeer.RETURNS_STATUS_ID);
        selectC.addSelectColumn(BaseOrderReturnStatusPeer.LANGUAGE_ID);
        // Finds the row by its key.
        selectC.add(BaseOrderReturnStatusPeer.RETURNS_STATUS_PK, Integer.valueOf(ordRetStat.getKey()));

        List<Record> rows = KKBasePeer.doSelect(selectC);
        if (rows.isEmpty())
        {
            if (log.isDebugEnabled())
            {
                log.debug("Cannot find OrderReturnStatus with key = " + ordRetStat.getKey());
            }

            throw new KKAdminException("Cannot find OrderReturnStatus with key " + ordRetStat.getKey());
        } else if (ordRetStat.getId() != rows.get(0).getValue(1).asInt()
                || ordRetStat.getLanguageId() != rows.get(0).getValue(2).asInt())
        {
            // Ensure the new status id and language does not exist
            selectC.clear();
            // A change of id or language must not collide with an existing id and language pair.
            selectC.addSelectColumn(BaseOrderReturnStatusPeer.RETURNS_STATUS_ID);
            selectC.add(BaseOrderReturnStatusPeer.RETURNS_STATUS_ID, Integer.valueOf(ordRetStat.getId()));
            selectC.add(BaseOrderReturnStatusPeer.LANGUAGE_ID, Integer.valueOf(ordRetStat.getLanguageId()));

            rows = KKBasePeer.doSelect(selectC);
            if (!rows.isEmpty())
            {
                if (log.isDebugEnabled())
                {
                    log.debug("An OrderReturnStatus with id = " + ordRetStat.getId() +
                            " and languageId = " + ordRetStat.getLanguageId() +
                            " already exists");
                }

                throw new KKAdminException("An OrderReturnStatus with id = " + ordRetStat.getId() +
                        " and languageId = " + ordRetStat.getLanguageId() + " already exists");
            }
        }

        selectC.clear();

        // Get the fields to be updated
        updateC.addForInsert(BaseOrderReturnStatusPeer.RETURNS_STATUS_NAME, ordRetStat.getName());
        // The name, the status id and the language id are written.
        updateC.add(BaseOrderReturnStatusPeer.RETURNS_STATUS_ID, Integer.valueOf(ordRetStat.getId()));
        // Writes the name, status id and language; the row is matched by its key below.
        updateC.add(BaseOrderReturnStatusPeer.LANGUAGE_ID, Integer.valueOf(ordRetStat.getLanguageId()));

        // Specify the key
        // The row is matched by its primary key alone.
        selectC.add(BaseOrderReturnStatusPeer.RETURNS_STATUS_PK, Integer.valueOf(ordRetStat.getKey()));

        // Execute the update
        KKBasePeer.doUpdate(selectC, updateC);

        if (log.isDebugEnabled())
        {
            log.debug("OrderReturnStatus with Id " + ordRetStat.getId() +
                    " and language Id " + ordRetStat.getLanguageId() + " has been updated");
        }

        // Returns the status id, not the row key.
        return (ordRetStat.getId());
    }

    /**
     * Checks to see if an order return status exists for a given id and languageId. If the
     * languageId passed in is -1 then we ignore the language id
     * 
     * @param orderReturnStatusId
     * @param langId
     * @return Returns true if the status exists, false otherwise
     * @throws TorqueException
     * @throws KKAdminException
     */
    protected boolean doesOrderReturnStatusExist(int orderReturnStatusId, int langId)
            throws TorqueException, KKAdminException
    {
        // Scoped by the shared-products setting.
        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());
        c.addSelectColumn(BaseOrderReturnStatusPeer.RETURNS_STATUS_ID);
        c.add(BaseOrderReturnStatusPeer.RETURNS_STATUS_ID, Integer.valueOf(orderReturnStatusId));

        // A language id of -1 skips the language filter.
        if (langId != -1)
        {
            c.add(BaseOrderReturnStatusPeer.LANGUAGE_ID, Integer.valueOf(langId));
        }

        List<Record> rows = KKBasePeer.doSelect(c);
        if (rows.isEmpty())
        {
            return false;
        } else
        {
            return true;
        }
    }

    /**
     * Checks to see if an order return status exists for a given id
     * 
     * @param orderReturnStatusId
     * @return Returns true if the order return status exists, false otherwise
     * @throws TorqueException
     * @throws KKAdminException
     */
    protected boolean doesOrderReturnStatusExist(int orderReturnStatusId)
            throws TorqueException, KKAdminException
    {
        // Checks the id in any language.
        return doesOrderReturnStatusExist(orderReturnStatusId, -1);
    }

    /**
     * Utility method which adds order return status order by search criteria.
     * 
     * @param c
     * @param search
     */
    protected void addOrderReturnStatusOrderBy(KKCriteria c, AdminOrderReturnStatusSearch search)
    {
        // With no sort requested, sorted by name ascending; an unknown value adds no sort.
        if (search == null || search.getOrderBy() == null || search.getOrderBy().equals(""))
        {
            // Default ordering is by name
            c.addAscendingOrderByColumn(BaseOrderReturnStatusPeer.RETURNS_STATUS_NAME);

        } else
        {
            if (search.getOrderBy().equals("ORDER_BY_NAME_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BaseOrderReturnStatusPeer.RETURNS_STATUS_NAME);
            } else if (search.getOrderBy().equals("ORDER_BY_NAME_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BaseOrderReturnStatusPeer.RETURNS_STATUS_NAME);
            } else if (search.getOrderBy().equals("ORDER_BY_ID_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BaseOrderReturnStatusPeer.RETURNS_STATUS_ID);
            } else if (search.getOrderBy().equals("ORDER_BY_ID_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BaseOrderReturnStatusPeer.RETURNS_STATUS_ID);
            } else
            {
                log.warn("Unknown order by column specified: " + search.getOrderBy());
            }
        }
    }

    /**
     * Utility method which adds order return status search criteria.
     * 
     * @param c
     * @param search
     * @return Returns the number of valid constraints added
     */
    protected int addOrderReturnStatusSearchCriteria(KKCriteria c, AdminOrderReturnStatusSearch search)
    {
        int constraints = 0;

        if (search == null)
        {
            // A null search adds nothing.
            return (0);
        }

        // -2 and -1 mean all languages and the default language
        if (search.getLanguageId() != -2
                && search.getLanguageId() != -1)
        {
            // Only values other than -2 and -1 filter; -1 is not resolved to the default language
            // here, so both leave every language in.
            c.add(BaseOrderReturnStatusPeer.LANGUAGE_ID, Integer.valueOf(search.getLanguageId()));
            constraints++;
        }
        if (search.getStatusId() != -1)
        {
            c.add(BaseOrderReturnStatusPeer.RETURNS_STATUS_ID, Integer.valueOf(search.getStatusId()));
            constraints++;
        }
        if (search.getName() != null && search.getName().length() > 0)
        {
            // Rule 4 matches the name with LIKE between the pre- and post-search text; other rules
            // go through KKCriteria.getSearch.
            if (search.getNameRule() == 4)
            {
                c.add(c.getNewCriterion(BaseOrderReturnStatusPeer.RETURNS_STATUS_NAME,
                        getPreSearchText() + search.getName() + getPostSearchText(), Criteria.LIKE));

            } else
            {
                KKSearch kkSearch = KKCriteria.getSearch(search.getName(), search.getNameRule());

                Criteria.Criterion crit = c.getNewCriterion(BaseOrderReturnStatusPeer.RETURNS_STATUS_NAME,
                        kkSearch.getSearchString(), kkSearch.getSearchCriteria());

                c.add(crit);
            }
            constraints++;
        }

        return constraints;
    }

    /**
     * Get all the order return status entries for the specified language id
     * 
     * @param languageId
     *            if languageId passed in is -2 then we return the records for every language
     *            id; if it is -1 the default language is used.
     * 
     * @return Returns an array of order return status objects
     * @throws Exception
     */
    @Override
    public AdminOrderReturnStatus[] getAllOrderReturnStatuses(int languageId) throws Exception
    {
        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());

        // -2 returns every language; -1 is resolved to the default language before filtering.
        int lanId = languageId;
        if (lanId != -2)
        {
            if (lanId == -1)
            {
                lanId = getAdminLanguageMgr().getDefaultLanguageId();
            }

            c.add(BaseOrderReturnStatusPeer.LANGUAGE_ID, Integer.valueOf(lanId));
        }

        c.addSelectColumn(BaseOrderReturnStatusPeer.RETURNS_STATUS_NAME);
        c.addSelectColumn(BaseOrderReturnStatusPeer.RETURNS_STATUS_PK);
        c.addSelectColumn(BaseOrderReturnStatusPeer.RETURNS_STATUS_ID);
        c.addSelectColumn(BaseOrderReturnStatusPeer.LANGUAGE_ID);

        // Sorted by name; an empty table gives an empty array.
        c.addAscendingOrderByColumn(BaseOrderReturnStatusPeer.RETURNS_STATUS_NAME);

        List<Record> rows = KKBasePeer.doSelect(c);

        AdminOrderReturnStatus[] retList = new AdminOrderReturnStatus[rows.size()];

        // Iterate through the list of hits to create the list of order return status
        // objects to be returned
        int i = 0;
        Iterator<Record> iter = rows.iterator();
        while (iter.hasNext())
        {
            Record row = iter.next();

            AdminOrderReturnStatus oStat = new AdminOrderReturnStatus(row, c);
            retList[i++] = oStat;
        }
        return retList;
    }
}
