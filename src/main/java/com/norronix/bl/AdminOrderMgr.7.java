package com.norronix.bl;
import com.konakart.db.KKBasePeer;
import com.konakart.db.KKCriteria;
import com.konakart.db.KKSearch;
import com.konakart.db.KKTorque;
import com.konakart.om.BaseIpnHistoryPeer;
import com.konakart.om.BaseOrdersReturnsPeer;
import com.konakart.om.BaseReturnsToOrdProdsPeer;
import com.norronix.app.AdminDataDescriptor;
import com.norronix.app.AdminIpnHistories;
import com.norronix.app.AdminIpnHistory;
import com.norronix.app.AdminIpnSearch;
import com.norronix.app.AdminOrderReturn;
import com.norronix.app.AdminOrderReturnProduct;
import com.norronix.blif.AdminOrderMgrIf;
import com.workingdogs.village.Record;
import java.sql.Connection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.torque.om.NumberKey;
import org.apache.torque.util.Criteria;
import org.apache.torque.util.Transaction;

/**
 * This manager can be used to manage Orders, their IPN history and their
 * returns.
 */
public class AdminOrderMgr extends AdminBaseMgr implements AdminOrderMgrIf {

    /**
     * Logger
     */
    protected static Log log = LogFactory.getLog(AdminOrderMgr.class);

    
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

        checkRequired(dataDesc, "DataDescriptor", "dataDesc");
        checkRequired(ipnSearch, "AdminIpnSearch", "ipnSearch");

        if (log.isDebugEnabled()) {
            log.debug("Ipn Search = " + ipnSearch.toString());
            log.debug("Data Descriptor = " + dataDesc.toString());
        }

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

        // Tracks whether any filter was added in the else branch. Only the fallback condition
        // below reads it.
        boolean setCriteria= false;

        // ipn id
        if (ipnSearch.getId() != -1) {
            // A positive id search is exact: the id constraint is used on its own and every other
            // filter in the search object and data descriptor is ignored.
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
                    // A kkResult that is not a whole number is logged and skipped. The search
                    // still runs without that constraint, so it returns more rows rather than
                    // failing.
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
            // The text custom fields are matched with the rule from the data descriptor, turned
            // into a search string and comparison by KKSearch. A null value adds no constraint.
            if (dataDesc.getCustom1() != null) {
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
            // The decimal custom fields are compared directly with the comparison chosen by their
            // rule, without a search-string conversion.
            if (dataDesc.getCustom1Dec() != null) {
                Criteria.Criterion custom1DecCrit = c.getNewCriterion(BaseIpnHistoryPeer.CUSTOM1DEC, dataDesc.getCustom1Dec(), KKCriteria.getSearchCriteria(dataDesc.getCustom1DecRule()));
                c.add(custom1DecCrit);
                setCriteria = true;
            }
            if (dataDesc.getCustom2Dec() != null) {
                Criteria.Criterion custom2DecCrit = c.getNewCriterion(BaseIpnHistoryPeer.CUSTOM2DEC, dataDesc.getCustom2Dec(), KKCriteria.getSearchCriteria(dataDesc.getCustom2DecRule()));
                c.add(custom2DecCrit);
                setCriteria = true;
            }

            // No filter was applied, so a condition every row with an id above -1 satisfies is
            // added and all IPN history rows match.
            if (!setCriteria) {
                c.add(BaseIpnHistoryPeer.IPN_HISTORY_ID, Integer.valueOf(-1), Criteria.GREATER_THAN);
            }

        }

        // Order By
        if (dataDesc.getOrderBy() == null) {
            // With no order-by given, the newest order ids come first.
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
            // An unknown order-by value only logs a warning, and the query runs with no ORDER BY.
            log.warn("Unsupported OrderBy : " + dataDesc.getOrderBy());
        }
        // The limit is always applied. The offset is set only when it is not zero.
        c.setLimit(dataDesc.getLimit());
        if (dataDesc.getOffset() != 0) {
            c.setOffset(dataDesc.getOffset());
        }

        List<Record> rows = KKBasePeer.doSelect(c);

        // The array is sized from the result list and filled in query order, so its order follows
        // the order-by chosen above.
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
        // Starts as null so the rollback in the catch block can run even if beginning the
        // transaction itself fails.
        Connection con = null;
        // This check is outside the try block, so a missing argument throws without any rollback
        // attempt.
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
            // The date added is the server time at insert, not a value taken from orderRet.
            insertC.addForInsert(BaseOrdersReturnsPeer.DATE_ADDED, new Date());
            insertC.addForInsert(BaseOrdersReturnsPeer.CUSTOM1, orderRet.getCustom1());
            insertC.addForInsert(BaseOrdersReturnsPeer.CUSTOM2, orderRet.getCustom2());
            insertC.addForInsert(BaseOrdersReturnsPeer.CUSTOM3, orderRet.getCustom3());
            insertC.addForInsert(BaseOrdersReturnsPeer.CUSTOM1DEC, orderRet.getCustom1Dec());
            insertC.addForInsert(BaseOrdersReturnsPeer.CUSTOM2DEC, orderRet.getCustom2Dec());

            // The generated primary key of the new return row. It becomes the foreign key for
            // every product row below.
            NumberKey nKey = (NumberKey) KKBasePeer.doInsert(insertC, con);
            int returnId = nKey.intValue();
            // The id is set on the caller's object before the products are inserted and before the
            // commit. If a later insert fails and the transaction is rolled back, orderRet still
            // carries this id.
            orderRet.setId(returnId);

            // Add the products
            if (orderRet.getRetOrderProducts() != null) {
                for (int i = 0; i < orderRet.getRetOrderProducts().length; i++) {
                    AdminOrderReturnProduct orp = orderRet.getRetOrderProducts()[i];
                    // The same criteria object is reused for every product row. Clearing it stops
                    // columns from the previous insert being carried over.
                    insertC.clear();
                    insertC.addForInsert(BaseReturnsToOrdProdsPeer.ORDERS_RETURNS_ID, returnId);
                    // When a full order product object is attached, its id takes precedence over
                    // orderProdId.
                    if (orp.getOrderProd() != null){
                        insertC.addForInsert(BaseReturnsToOrdProdsPeer.ORDERS_PRODUCTS_ID, orp.getOrderProd().getId());
                    } else {
                        insertC.addForInsert(BaseReturnsToOrdProdsPeer.ORDERS_PRODUCTS_ID, orp.getOrderProdId());
                    }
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

            // The integration hook runs only after a successful commit. If it throws, the catch
            // block still attempts a rollback and rethrows, but the return rows are already
            // stored.
            Transaction.commit(con);
            AdminOrderIntegrationMgrInterface aoim = getAdminOrderIntegrationMgr();
            if (aoim != null){
                aoim.afterInsertOrderReturn(orderRet);
            }
            return returnId;
        } catch (Exception e) {
            // Any failure inside the try block rolls back the uncommitted inserts, and the
            // original exception is passed on to the caller.
            Transaction.safeRollback(con);
            throw e;
        }
    }


}
