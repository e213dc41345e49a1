package com.norronix.bl;
import com.konakart.db.KKBasePeer;
import com.konakart.db.KKCriteria;
import com.konakart.db.KKSearch;
import com.konakart.om.BaseKkOrderRefundsPeer;
import com.konakart.om.BaseShipperPeer;
import com.norronix.app.AdminOrderRefund;
import com.norronix.app.AdminOrderRefundSearch;
import com.norronix.app.AdminOrderRefundSearchResult;
import com.norronix.app.AdminShipper;
import com.norronix.app.AdminShipperSearch;
import com.norronix.app.AdminShipperSearchResult;
import com.norronix.app.KKAdminException;
import com.norronix.blif.AdminOrderMgrIf;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.torque.TorqueException;
import org.apache.torque.om.NumberKey;
import org.apache.torque.util.Criteria;

/**
 * Admin operations for order refunds and shippers, plus RMA and coupon codes taken from the order
 * integration manager. In the community edition, the refund and shipper methods return null or 0
 * without database access.
 */
public class AdminOrderMgr extends AdminBaseMgr implements AdminOrderMgrIf
{
    protected static Log log = LogFactory.getLog(AdminOrderMgr.class);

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
        // In the community edition this returns null without touching the database, so callers
        // must allow for a null result.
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
            // Rule 4 adds a plain equality condition on the credit id. Every other rule is turned
            // into a search string and comparison by KKCriteria.getSearch.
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
            c.add(BaseKkOrderRefundsPeer.ORDERS_ID, Integer.valueOf(retSearch.getOrderId()));
            setCriteria = true;
        }

        // -1 means no refund id filter.
        if (retSearch.getId() != -1)
        {
            c.add(BaseKkOrderRefundsPeer.ORDER_REFUNDS_ID, Integer.valueOf(retSearch.getId()));
            setCriteria = true;
        }

        // Make sure something is set up
        if (!setCriteria)
        {
            // With no filter given, every refund with an id greater than -1 matches, and the where
            // clause is never empty.
            c.add(BaseKkOrderRefundsPeer.ORDER_REFUNDS_ID, Integer.valueOf(-1), KKCriteria.GREATER_THAN);
        }

        // Add required sort parameters
        if (retSearch.getOrderBy() == null)
        {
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
        // An offset of 0 is left unset. The size is applied as the limit as given.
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
            // Each refund is read using the select columns currently on c, which is another reason
            // c is only changed after this loop.
            AdminOrderRefund or = new AdminOrderRefund(row, c);
            retList[i++] = or;
        }

        // This must run after the rows have been turned into AdminOrderRefund objects, because
        // getRefundsCount changes c in place by dropping its select and order columns and its
        // paging. The count keeps the same where clause but ignores limit and offset, so it gives
        // the total number of matches rather than the page size.
        int count = getRefundsCount(c);

        AdminOrderRefundSearchResult ret = new AdminOrderRefundSearchResult();
        ret.setTotalNumRecords(count);
        ret.setOrderRefundArray(retList);
        // The offset is passed back unchanged so callers can place this page within the total
        // count.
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
        // Turns the caller's criteria into a count query. The where clause is kept, but columns,
        // sorting, grouping and aliases are removed so that only COUNT(*) is selected.
        c.getSelectColumns().clear();
        c.getOrderByColumns().clear();
        c.getGroupByColumns().clear();
        c.getAsColumns().clear();
        c.addSelectColumn("COUNT(*)");
        // A limit of -1 and an offset of 0 remove the paging, so for example a page of 10 rows
        // taken at offset 20 still counts every matching refund.
        c.setLimit(-1);
        c.setOffset(0L);

        List<Record> rows = KKBasePeer.doSelect(c);
        // Anything other than exactly one result row is reported as a count of 0.
        if ((rows == null) || (rows.size() != 1))
        {
            return 0;
        }
        Record record = rows.get(0);

        // Record values are indexed from 1, so this is the first and only column, COUNT(*).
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
        // Returns null in the community edition. Unlike refunds, shippers are not paged, so every
        // matching row is returned.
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
        // The total set size is the number of rows returned, because no limit or offset is
        // applied.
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

        // Only the id is set, and the first match is returned, or null if there is none. An id of
        // -1 adds no id filter in addShipperSearchCriteria.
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
        // Returns how many conditions were added. A null search adds none and so matches every
        // shipper.
        int constraints = 0;

        if (search == null)
        {
            return 0;
        }

        if (search.getShipperId() != -1)
        {
            c.add(BaseShipperPeer.SHIPPER_ID, Integer.valueOf(search.getShipperId()));
            constraints++;
        }

        if ((search.getShipperName() != null) && (search.getShipperName().length() > 0))
        {
            // Unlike the refund searches, rule 4 here is a LIKE match with the pre and post search
            // text wrapped around the name, not an equality test.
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
        if ((search == null) || (search.getOrderBy() == null) || (search.getOrderBy() == ""))
        {
            // A null search or a null orderBy sorts by name in ascending order.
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
            // An unknown value only logs a warning. No sort column is added, so the row order is
            // left to the database.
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
        // In the community edition this returns 0 and inserts nothing.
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
        // The added date is set from the server clock at insert time.
        insertC.addForInsert(BaseShipperPeer.DATE_ADDED, new Date());

        // The key generated by the insert is returned as the new shipper id.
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
        // Returns 0 in the community edition without updating anything.
        if (isCommunity())
        {
            if (log.isDebugEnabled())
            {
                log.debug("Shipper functionality not supported in this Edition of KonaKart");
            }
            return 0;
        }

        KKCriteria updateC = getNewCriteria();
        KKCriteria selectC = getNewCriteria();

        // These values form the SET part of the update. The added date is not changed.
        updateC.addForInsert(BaseShipperPeer.CUSTOM1, shipper.getCustom1());
        updateC.addForInsert(BaseShipperPeer.CUSTOM2, shipper.getCustom2());
        updateC.addForInsert(BaseShipperPeer.CUSTOM3, shipper.getCustom3());
        updateC.addForInsert(BaseShipperPeer.NAME, shipper.getName());
        updateC.addForInsert(BaseShipperPeer.TRACKING_URL, shipper.getTrackingURL());
        // The row to update is chosen only by the shipper's id.
        selectC.add(BaseShipperPeer.SHIPPER_ID, Integer.valueOf(shipper.getId()));

        KKBasePeer.doUpdate(selectC, updateC);
        if (log.isDebugEnabled())
        {
            log.debug("Shipper with shipperId = " + shipper.getId() + " has been updated");
        }
        // The id is returned whether or not any row matched.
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
        // Returns 0 in the community edition without deleting anything.
        if (isCommunity())
        {
            if (log.isDebugEnabled())
            {
                log.debug("Shipper functionality not supported in this Edition of KonaKart");
            }
            return 0;
        }

        KKCriteria deleteC = getNewCriteria();

        // The criteria is cleared so that the shipper id is the only condition on the delete.
        deleteC.clear();
        deleteC.add(BaseShipperPeer.SHIPPER_ID, Integer.valueOf(shipperId));
        KKBasePeer.doDelete(deleteC, BaseShipperPeer.TABLE_NAME);
        if (log.isDebugEnabled())
        {
            log.debug("Shipper with shipperId = " + shipperId + " has been deleted");
        }
        // The id is returned whether or not a row existed.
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
        // Returns null when no order integration manager is available.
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
        // Returns null when no order integration manager is available. The options are passed on
        // unchanged.
        AdminOrderIntegrationMgrInterface aoim = getAdminOrderIntegrationMgr();
        if (aoim != null)
        {
            return aoim.getCouponCode(options);
        }
        return null;
    }

}
