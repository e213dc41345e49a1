package com.norronix.bl;

import com.konakart.db.KKBasePeer;
import com.konakart.db.KKCriteria;
import com.konakart.db.KKSearch;
import com.konakart.db.KKTorque;
import com.konakart.om.BaseOrdersReturnsPeer;
import com.konakart.om.BaseReturnsToOrdProdsPeer;
import com.norronix.app.AdminOrder;
import com.norronix.app.AdminOrderProduct;
import com.norronix.app.AdminOrderReturn;
import com.norronix.app.AdminOrderReturnProduct;
import com.norronix.app.AdminOrderReturnSearch;
import com.norronix.app.AdminOrderReturnSearchResult;
import com.norronix.app.KKAdminException;
import com.norronix.blif.AdminOrderMgrIf;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;
import java.sql.Connection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.torque.TorqueException;
import org.apache.torque.util.Criteria;
import org.apache.torque.util.Transaction;

@SuppressWarnings("unchecked")
public class AdminOrderMgr extends AdminBaseMgr implements AdminOrderMgrIf
{

    /**
     * Log object for this class
     */
    protected static Log log = LogFactory.getLog(AdminOrderMgr.class);

    /**
     * Rewrites an order return and all its product rows in one transaction, then tells the
     * integration layer if the status changed. The status is read before the transaction starts.
     * If no return has this id, it reads as -1, so any real new status counts as a change.
     */
    @Override
    public void editOrderReturn(AdminOrderReturn orderRet) throws Exception
    {
        Connection con = null;

        checkRequired(orderRet, "AdminOrderReturn", "orderRet");

        /*
         * Retrieve before status
         */
        int currentStatus = getOrderReturnStatus(orderRet.getId());

        try
        {
            // Separate criteria are kept for the select, update, delete and insert steps so that
            // values set for one statement cannot leak into another. The transaction uses the
            // database name from updateC.
            KKCriteria updateC = getNewCriteria();
            KKCriteria selectC = getNewCriteria();
            KKCriteria deleteC = getNewCriteria();
            KKCriteria insertC = getNewCriteria();

            con = KKTorque.beginTransaction(updateC.getDbName());

            selectC.add(BaseOrdersReturnsPeer.ORDERS_RETURNS_ID, Integer.valueOf(orderRet.getId()));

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

            // selectC holds only the id, so just this return's row is updated.
            KKBasePeer.doUpdate(selectC, updateC, con);

            /*
             * Now delete all of the returns_to_ord_prods records and recreate them
             */
            deleteC.add(BaseReturnsToOrdProdsPeer.ORDERS_RETURNS_ID, Integer.valueOf(orderRet.getId()));
            // Product rows are not merged. Every existing row for this return is dropped here and
            // rebuilt from the array below. A null array therefore leaves the return with no
            // products, and DATE_ADDED on each product row is reset to the time of the edit.
            KKBasePeer.doDelete(deleteC, BaseReturnsToOrdProdsPeer.TABLE_NAME, con);

            /*
             * Insert order returns products
             */
            if (orderRet.getRetOrderProducts() != null)
            {
                for (int i = 0; i < orderRet.getRetOrderProducts().length; i++)
                {
                    AdminOrderReturnProduct orp = orderRet.getRetOrderProducts()[i];

                    // A quantity of zero or less removes that product from the return, because no
                    // row is rebuilt for it.
                    if (orp.getQuantity() > 0)
                    {
                        // insertC is reused for every row, so it must be cleared or the previous
                        // row's values would still be set.
                        insertC.clear();
                        insertC.addForInsert(BaseReturnsToOrdProdsPeer.ORDERS_RETURNS_ID, orderRet.getId());

                        // A linked order product object takes precedence over the bare order
                        // product id.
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

            // The notification runs only after the commit, so the integration layer is told only
            // about changes that have been stored.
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
            Transaction.safeRollback(con);
            throw e;
        }
    }

    /**
     * Removes the return and its product rows in one transaction, so neither delete is kept
     * without the other. An id with no rows gives two deletes that match nothing.
     */
    @Override
    public void deleteOrderReturn(int orderRetId) throws Exception
    {
        Connection con = null;
        try
        {
            KKCriteria deleteC = getNewCriteria();

            con = KKTorque.beginTransaction(deleteC.getDbName());

            deleteC.add(BaseOrdersReturnsPeer.ORDERS_RETURNS_ID, Integer.valueOf(orderRetId));
            KKBasePeer.doDelete(deleteC, BaseOrdersReturnsPeer.TABLE_NAME, con);

            // The same criteria object is cleared and reused for the second table.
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
        KKCriteria c = getNewCriteria();

        c.addSelectColumn(BaseOrdersReturnsPeer.STATUS);
        c.addSelectColumn(BaseOrdersReturnsPeer.ORDERS_RETURNS_ID);

        c.add(BaseOrdersReturnsPeer.ORDERS_RETURNS_ID, Integer.valueOf(orderRetId));
        
        @SuppressWarnings("rawtypes")
        List rows = KKBasePeer.doSelect(c);

        if (rows != null && rows.size() == 1)
        {
            Record rec = (Record) rows.get(0);
            // Village record values are indexed from 1, so value 1 is STATUS, the first select
            // column, not the id.
            int id = rec.getValue(1).asInt();
            return id;
        }

        return -1;
    }

    /**
     * Attaches the order's returns to the order. A null order is ignored, and at most 100 returns
     * are fetched (offset 0, size 100).
     */
    protected void addOrderReturnsToOrder(AdminOrder order) throws KKAdminException, TorqueException,
            DataSetException
    {
        if (order == null)
        {
            return;
        }

        /*
         * Now get the order returns
         */
        AdminOrderReturnSearch retSearch = new AdminOrderReturnSearch();
        retSearch.setOrderId(order.getId());
        AdminOrderReturnSearchResult ret = getOrderReturns(retSearch, 0, 100);
        if (ret != null)
        {
            if (ret.getOrderReturnArray() == null || ret.getOrderReturnArray().length == 0)
            {
                // When there are no returns, the order gets null, not an empty array.
                order.setOrderReturns(null);
                return;
            }

            // The map is keyed by order product id. If two order products share an id, the later
            // one wins.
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
                        // A return product whose id is not among this order's products gets a null
                        // order product.
                        orp.setOrderProd(opMap.get(orp.getOrderProdId()));
                    }
                }

            }

            order.setOrderReturns(ret.getOrderReturnArray());
        }
    }

    /**
     * Searches returns by the filters that are set, then loads the product rows for each return
     * found. An empty string, or -1 for orderId or status, means no filter on that field.
     */
    @Override
    public AdminOrderReturnSearchResult getOrderReturns(AdminOrderReturnSearch retSearch, int offset, int size)
            throws KKAdminException, TorqueException, DataSetException
    {
        checkRequired(retSearch, "AdminOrderReturnSearch", "retSearch");

        if (log.isDebugEnabled())
        {
            log.debug("Return Search = " + retSearch.toString());
        }

        // Build the search criteria
        KKCriteria c = getNewCriteria();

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
                // Any rule other than 4 is turned into a search string and criterion by KKSearch.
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
            // Every id is greater than -1, so this condition matches all returns. It is only added
            // when no filter was set.
            c.add(BaseOrdersReturnsPeer.ORDERS_RETURNS_ID, Integer.valueOf(-1), KKCriteria.GREATER_THAN);
        }

        // With no orderBy the newest ids come first. An unrecognised orderBy string adds no
        // ordering at all.
        if (retSearch.getOrderBy() == null)
        {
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

        // size limits the rows returned. An offset of 0 is left unset.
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

            // Each return is built from its row together with the criteria that produced it.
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
            AdminOrderReturn orderRet = retList[j];

            // The count must be taken before this point, because c is cleared here and reused for
            // one product query per return.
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

            // Product rows within a return are listed in descending order of order product id.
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

        ret.setTotalNumRecords(count);
        ret.setOrderReturnArray(retList);
        // The result records the offset that was asked for.
        ret.setOffset(offset);

        return ret;
    }


}
