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

public class AdminOrderMgr extends AdminBaseMgr implements AdminOrderMgrIf {

    /*
     * ======================================================================================
     * Static Member Variables
     * ======================================================================================
     */

    protected static Log log = LogFactory.getLog(AdminOrderMgr.class);
    protected static String mutex = "AdminOrderMgrMutex";
    /**
     * This holds per-store settings keyed by store id and is shared by all instances, hence the
     * synchronized map.
     */
    protected static Map<String, StaticData> staticDataHM = Collections.synchronizedMap(new HashMap<String, StaticData>());

    /**
     * Internal class to store static data in a hash map the key of which is the store id
     */
    protected class StaticData {
        public static final boolean SAVE_CC_DETAILS_DEFAULT = false;

        private boolean saveCreditCardDetails = false;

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
        super.init(eng);
        refreshConfigs();
    }

    /**
     * Reads the STORE_CC_DETAILS configuration value into the static data.
     * 
     * @param sd
     */
    protected void setupStoreCreditCardDetails(StaticData sd) {
        try {
            String storeCC = getAdminConfigMgr().getConfigurationValue("STORE_CC_DETAILS");

            // The comparison ignores case, so "TRUE" also enables saving. A null or any other
            // value disables it.
            if (storeCC != null && storeCC.equalsIgnoreCase("true")) {
                sd.setSaveCreditCardDetails(true);
            } else {
                sd.setSaveCreditCardDetails(false);
            }

            if (log.isDebugEnabled()) {
                log.debug("Save credit card details = " + sd.isSaveCreditCardDetails());
            }
        } catch (Exception e) {
            log.warn("Unable to read Configuration Parameters: " + e.getMessage());
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.blif.AdminOrderMgrIf#getOrderCount(int)
     */
    public int getOrderCount(int orderStatus) throws TorqueException, DataSetException {
        KKCriteria c = this.getNewCriteria();
        // This counts only the orders that are in the given status.
        c.add(BaseOrdersPeer.ORDERS_STATUS, Integer.valueOf(orderStatus));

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
        // The limit and offset are reset so that paging set on a reused criteria cannot cut off
        // the single row that a COUNT query returns. A limit of -1 means no limit.
        c.setLimit(-1);
        c.setOffset(0);
        List<Record> rows = KKBasePeer.doSelect(c);
        if (rows == null || rows.size() != 1) {
            return 0;
        }

        Record record = rows.get(0);
        // Village record values are 1-based, so 1 is the first selected column, which holds the
        // COUNT. Any result other than exactly one row gives 0.
        return record.getValue(1).asInt();
    }

    /**
     * @param c
     * @return Returns the count of records matching the criteria
     * @throws TorqueException
     * @throws DataSetException
     */
    protected int getIpnCount(KKCriteria c) throws TorqueException, DataSetException {
        // Every select, order-by, group-by and alias column is cleared so that the query yields a
        // single COUNT(*) row. A leftover group-by would return one row per group, and this method
        // would then return 0.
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
            boolean allStores = false;

            AdminOrderSearchResult asr = new AdminOrderSearchResult();
            asr.setOrderSearch(search);
            asr.setMaxGroupSize(size);
            asr.setOffset(offset);

            int langId = languageId;
            // A language id of -1 means the default language is used.
            if (langId == -1) {
                langId = getAdminLanguageMgr().getDefaultLanguageId();
            }

            // Check if we have a multi store search
            if (search != null && search.getParentId() > 0) {
                // Check if we can do a multi store search
                StaticData sd = staticDataHM.get(this.getStoreId());
                // A search by parent id spans all stores, so it is allowed only in shared-products
                // multi-store mode together with multi-vendor mode. Otherwise it fails instead of
                // quietly narrowing to this store.
                if (isMultiStoreShareProducts() && sd.isMultiVendorMode()) {
                    allStores = true;
                } else {
                    throw new KKAdminException("Search by parent id is only available when in multi store shared products mode and multi " + "vendor mode");
                }
            }

            // Select the orders that meet the search criteria
            KKCriteria searchC = getNewCriteria(allStores);

            // The returned count is only used to detect an empty search. With no constraints and a
            // negative size (no limit), the result is returned without querying, so the whole
            // orders table is never read.
            int constraintCount = addOrderSearchCriteria(searchC, search);

            // If no search criteria, then return
            if (constraintCount == 0 && size < 0) {
                log.debug("No order selection criteria specified - and no record limit set");
                // Only the search, group size and offset are set here, so the result carries no
                // orders array and no total set size.
                return asr;
            }

            // Count the number of items in this result set
            searchC.addSelectColumn("COUNT(" + BaseOrdersPeer.ORDERS_ID + ")");

            setCriteriaWithJoinsLite(searchC, langId);

            addOrderSearchCriteria(searchC, search);

            asr.setTotalSetSize(getCount(searchC));

            // An empty result returns an empty array rather than null, and skips the second query.
            if (asr.getTotalSetSize() == 0) {
                asr.setOrders(new AdminOrder[0]);
                return asr;
            }

            // Select the orders that meet the search criteria
            KKCriteria c = getNewCriteria(allStores);

            // Add the search criteria
            addOrderSearchCriteria(c, search);

            setCriteriaWithStandardAttributesLite(c, langId);

            // Add the order by
            addOrdersOrderBy(c, search);

            // Add limit and offset
            c.setLimit(size);
            // A negative size is passed through unchanged; a limit of -1 means all matching rows
            // are returned.
            c.setOffset(offset);

            List<Record> rows = KKBasePeer.doSelect(c);
            AdminOrder[] orderList = new AdminOrder[rows.size()];
            int i = 0;
            Iterator<Record> iter = rows.iterator();
            while (iter.hasNext()) {
                Record row = iter.next();
                AdminOrder order = new AdminOrder(row, c);
                orderList[i++] = order;

                // Format the total including tax
                order.setFormattedTotalIncTax(getAdminCurrMgr().formatPrice(order.getTotalIncTax(), order.getCurrencyCode()));

                // The lite query does not load order totals. The total including tax comes from
                // the selected row, so the totals are cleared rather than left unset.
                order.setOrderTotals(null);

                // Decrypt the order details
                decryptOrder(order);
            }
            asr.setOrders(orderList);
            return asr;
        } catch (Exception e) {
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
        boolean allStores = false;
        AdminOrderSearchResult asr = new AdminOrderSearchResult();

        int langId = languageId;
        if (langId == -1) {
            langId = getAdminLanguageMgr().getDefaultLanguageId();
        }

        // Check if we have a multi store search
        if (search != null && search.getParentId() > 0) {
            // Check if we can do a multi store search
            StaticData sd = staticDataHM.get(this.getStoreId());
            if (isMultiStoreShareProducts() && sd.isMultiVendorMode()) {
                allStores = true;
            } else {
                throw new KKAdminException("Search by parent id is only available when in multi store shared products mode and multi " + "vendor mode");
            }
        }

        // Select the orders that meet the search criteria
        KKCriteria searchC = getNewCriteria(allStores);

        int constraintCount = addOrderSearchCriteria(searchC, search);

        // If no search criteria, then return
        if (constraintCount == 0 && size < 0) {
            log.debug("No order selection criteria specified - and no record limit set");
            return asr;
        }

        // The count query gets the same status join and language filter as the main query, so the
        // total set size agrees with the rows that are returned.
        searchC.add(BaseOrdersStatusPeer.LANGUAGE_ID, Integer.valueOf(langId));
        searchC.addJoin(BaseOrdersPeer.ORDERS_STATUS, BaseOrdersStatusPeer.ORDERS_STATUS_ID, Criteria.LEFT_JOIN);

        // Count the number of items in this result set
        searchC.addSelectColumn("COUNT(" + BaseOrdersPeer.ORDERS_ID + ")");

        asr.setTotalSetSize(getCount(searchC));

        // Select the orders that meet the search criteria
        KKCriteria c = getNewCriteria(allStores);

        // Add the search criteria
        addOrderSearchCriteria(c, search);

        setCriteriaWithStandardAttributes(c, langId);

        // Add the order by
        addOrdersOrderBy(c, search);

        // Add limit and offset
        c.setLimit(size);
        c.setOffset(offset);

        List<Record> rows = KKBasePeer.doSelect(c);
        AdminOrder[] orderList = new AdminOrder[rows.size()];
        int i = 0;
        Iterator<Record> iter = rows.iterator();
        while (iter.hasNext()) {
            Record row = iter.next();
            AdminOrder order = new AdminOrder(row, c);
            orderList[i++] = order;

            // For a search across all stores, full order details are loaded. Otherwise only the
            // totals are loaded, and the formatted total is built from them.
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

        // Products are fetched in one batch for the whole page after the loop, and only when the
        // search asks for them.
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
        int langId = languageId;
        if (langId == -1) {
            langId = getAdminLanguageMgr().getDefaultLanguageId();
        }
        // Select orders that have been created since the given time
        KKCriteria searchC = getNewCriteria();
        // The comparison is strictly greater than, so an order purchased exactly at the given time
        // is excluded. No limit is set, so every matching order is returned.
        searchC.add(searchC.getNewCriterion(BaseOrdersPeer.DATE_PURCHASED, since.getTime(), Criteria.GREATER_THAN));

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

        c.add(BaseOrdersTotalPeer.ORDERS_ID, Integer.valueOf(order.getId()));

        // The totals array keeps SORT_ORDER order, which is the order in which the totals are
        // listed.
        c.addAscendingOrderByColumn(BaseOrdersTotalPeer.SORT_ORDER);

        List<Record> rows = KKBasePeer.doSelect(c);
        // When the order has no totals, the totals and the total including tax are left as they
        // were, not cleared.
        if (rows.isEmpty()) {
            return;
        }
        AdminOrderTotal[] retList = new AdminOrderTotal[rows.size()];
        int i = 0;
        Iterator<Record> iter = rows.iterator();
        while (iter.hasNext()) {
            Record row = iter.next();

            AdminOrderTotal ot = new AdminOrderTotal(row, c);

            // The total including tax is taken from the ot_total line. If several such lines
            // exist, the last one in sort order wins. If none exists, the value is left unchanged.
            if (ot.getClassName().equals("ot_total")) {
                order.setTotalIncTax(ot.getValue());
            }

            retList[i++] = ot;
        }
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
        // A null order is ignored. A single order is wrapped in a one-element array so the batch
        // method can be reused.
        if (order == null) {
            return;
        }

        AdminOrder[] orderList = new AdminOrder[1];
        orderList[0] = order;
        this.getOrderProducts(orderList, allStores);
    }
}
