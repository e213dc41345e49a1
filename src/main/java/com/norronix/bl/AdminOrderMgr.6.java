package com.norronix.bl;

import com.konakart.db.KKBasePeer;
import com.konakart.db.KKCriteria;
import com.konakart.db.KKSearch;
import com.konakart.db.KKTorque;
import com.konakart.om.BaseOrdersPeer;
import com.konakart.om.BaseOrdersProductsAttributesPeer;
import com.konakart.om.BaseOrdersProductsDownloadPeer;
import com.konakart.om.BaseOrdersProductsPeer;
import com.konakart.om.BaseOrdersStatusHistoryPeer;
import com.konakart.om.BaseOrdersStatusPeer;
import com.konakart.om.BaseOrdersTotalPeer;
import com.norronix.app.AdminOrderStatusName;
import com.norronix.app.AdminOrderStatusNameSearch;
import com.norronix.app.AdminOrderStatusNameSearchResult;
import com.norronix.app.KKAdminException;
import com.norronix.blif.AdminOrderMgrIf;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;
import java.sql.Connection;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.torque.TorqueException;
import org.apache.torque.util.Criteria;
import org.apache.torque.util.Transaction;

public class AdminOrderMgr extends AdminBaseMgr implements AdminOrderMgrIf
{
    protected static Log log = LogFactory.getLog(AdminOrderMgr.class);

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.blif.AdminOrderMgrIf#deleteOrder(int, boolean)
     */
    public int deleteOrder(int ordId, boolean allStores) throws KKAdminException
    {
        // Deleting an order that does not exist is not an error: the id is returned unchanged and
        // nothing is touched.
        Connection con = null;

        try
        {
            if (!doesOrderExist(ordId, allStores))
            {
                if (log.isInfoEnabled())
                {
                    log.info("Cannot find order with ordId = " + ordId);
                }
                return ordId;
            }

            KKCriteria deleteC = getNewCriteria(allStores);

            // The criteria is built here partly to pick the database for the transaction. All six
            // deletes share this connection, so they commit or roll back together.
            con = KKTorque.beginTransaction(deleteC.getDbName());

            // Each delete clears the criteria first so that only this table's ORDERS_ID condition
            // is applied.
            deleteC.clear();
            deleteC.add(BaseOrdersProductsPeer.ORDERS_ID, ordId);
            // Rows that refer to the order are removed before the orders row itself, which is
            // deleted last.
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

            Transaction.commit(con);
            return ordId;

        } catch (Exception e)
        {
            // Any failure undoes every delete made so far, so the order is either removed
            // completely or left as it was.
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

        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());
        c.addSelectColumn(BaseOrdersStatusPeer.ORDERS_STATUS_PK);
        c.addSelectColumn(BaseOrdersStatusPeer.ORDERS_STATUS_NAME);
        c.addSelectColumn(BaseOrdersStatusPeer.ORDERS_STATUS_ID);
        c.addSelectColumn(BaseOrdersStatusPeer.LANGUAGE_ID);
        c.addSelectColumn(BaseOrdersStatusPeer.NOTIFY_CUSTOMER);

        addOrderStatusSearchCriteria(c, search);
        addOrderStatusOrderBy(c, search);

        List<Record> rows = KKBasePeer.doSelect(c);

        AdminOrderStatusName[] retList = new AdminOrderStatusName[rows.size()];
        int i = 0;
        Iterator<Record> iter = rows.iterator();
        while (iter.hasNext())
        {
            Record row = iter.next();
            // The criteria goes to the constructor along with each row, so the columns selected
            // above are the ones it reads from.
            AdminOrderStatusName oStat = new AdminOrderStatusName(row, c);
            retList[i++] = oStat;
        }

        // The total set size is the number of rows returned, not a separate count.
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
            if (!doesOrderStatusExist(ordStatId))
            {
                if (log.isDebugEnabled())
                {
                    log.debug("Cannot find Order Status with ordStatId = " + ordStatId);
                }
                // Unlike deleteOrder, a missing status is reported as an error here.
                throw new KKAdminException("OrderStatus " + ordStatId + " does not exist");
            }

            KKCriteria deleteC = getNewCriteria(isMultiStoreShareProducts());
            deleteC.clear();
            // Only the status id is matched, so the rows for every language with that id are
            // deleted.
            deleteC.add(BaseOrdersStatusPeer.ORDERS_STATUS_ID, ordStatId);
            KKBasePeer.doDelete(deleteC, BaseOrdersStatusPeer.TABLE_NAME);

            if (log.isDebugEnabled())
            {
                log.debug("OrderStatusName with ordStatId = " + ordStatId + " has been deleted");
            }

            return ordStatId;
        } catch (KKAdminException ae)
        {
            // Rethrown as it is so that it is not wrapped a second time by the generic handler
            // below.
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
            KKCriteria insertC = getNewCriteria(isMultiStoreShareProducts());
            KKCriteria selectC = getNewCriteria(isMultiStoreShareProducts());
            con = KKTorque.beginTransaction(selectC.getDbName());

            // See if the Id has been set in the ordStat object
            if (ordStat.getId() != -1)
            {
                insertC.addForInsert(BaseOrdersStatusPeer.ORDERS_STATUS_ID, ordStat.getId());

                selectC.add(BaseOrdersStatusPeer.ORDERS_STATUS_ID, ordStat.getId());
                selectC.add(BaseOrdersStatusPeer.LANGUAGE_ID, ordStat.getLanguageId());
                selectC.addSelectColumn(BaseOrdersStatusPeer.ORDERS_STATUS_ID);
                List<Record> rows = KKBasePeer.doSelect(selectC);

                // An id may be reused for another language, but each id and language pair must be
                // unique.
                if (rows.size() > 0)
                {
                    // An order status with the same id and language already exists
                    throw new KKAdminException(
                            "Cannot insert an Order Status because an Order Status with id = "
                                    + ordStat.getId()
                                    + " and language id = "
                                    + ordStat.getLanguageId() + " already exists.");
                }
                selectC.clear();
            } else
            // Calculate a new ID.
            {
                // If the MAX query does not return exactly one row, maxKey stays 0 and the first
                // id is 1. For example, if the highest id is 7, the new status gets id 8.
                int maxKey = 0;

                // Get the max key currently in the database
                selectC.addSelectColumn("MAX(" + BaseOrdersStatusPeer.ORDERS_STATUS_ID + ")");

                // Clear any limit and offset so that the whole table is considered
                selectC.setLimit(-1);
                selectC.setOffset(0L);
                // The maximum is read on the transaction's connection, the same one used for the
                // insert.
                List<Record> rows = KKBasePeer.doSelect(selectC, con);

                if (rows != null && rows.size() == 1)
                {
                    Record record = rows.get(0);
                    // Column 1 is the MAX expression, which is the only column selected.
                    maxKey = record.getValue(1).asInt();
                }

                // The generated id is written back into ordStat, so the caller can see it.
                ordStat.setId(maxKey + 1);

                if (log.isDebugEnabled())
                {
                    log.debug("insertOrderStatusName() new Order Id will be " + ordStat.getId());
                }

                insertC.addForInsert(BaseOrdersStatusPeer.ORDERS_STATUS_ID, ordStat.getId());
            }

            insertC.addForInsert(BaseOrdersStatusPeer.ORDERS_STATUS_NAME, ordStat.getName());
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

            return ordStat.getId();

        } catch (RuntimeException re)
        {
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
        // A null or empty array inserts nothing and returns -1.
        if (ordStats == null || ordStats.length == 0)
        {
            return -1;
        }

        // Ensure that Id's are the same before inserting any of them
        int osId = -1;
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

        int theId = -1;
        // Each element is inserted in its own transaction. If a later insert fails, the earlier
        // ones stay committed.
        for (int os = 0; os < ordStats.length; os++)
        {
            // If osId == -1 then we need to ensure that the ids are reset. This will cause the
            // first insert to calculate a new id which will then be used for the rest.
            if (osId == -1)
            {
                // theId is -1 on the first pass, so a new id is generated. After that it holds the
                // id just created. For example, three languages with id -1 and a current maximum
                // of 7 are all stored with id 8.
                ordStats[os].setId(theId);
            }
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
        checkRequired(ordStat, "AdminOrderStatusName", "ordStat");

        KKCriteria updateC = getNewCriteria(isMultiStoreShareProducts());
        KKCriteria selectC = getNewCriteria(isMultiStoreShareProducts());

        /*
         * Read the current id and language id of the record with this key
         */
        selectC.addSelectColumn(BaseOrdersStatusPeer.ORDERS_STATUS_ID);
        selectC.addSelectColumn(BaseOrdersStatusPeer.LANGUAGE_ID);
        // The row is found by its primary key. The id and language are then compared against what
        // is stored.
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

        // Values 1 and 2 are ORDERS_STATUS_ID and LANGUAGE_ID, in the order they were selected
        // above.
        if (ordStat.getId() != rows.get(0).getValue(1).asInt()
                || ordStat.getLanguageId() != rows.get(0).getValue(2).asInt())
        {
            /*
             * We must check whether we can make the updates without causing a duplicate key in the
             * database
             */
            selectC.clear();
            selectC.addSelectColumn(BaseOrdersStatusPeer.ORDERS_STATUS_ID);
            selectC.add(BaseOrdersStatusPeer.ORDERS_STATUS_ID, ordStat.getId());
            selectC.add(BaseOrdersStatusPeer.LANGUAGE_ID, ordStat.getLanguageId());
            rows = KKBasePeer.doSelect(selectC);

            // Any row already holding the new id and language pair blocks the update.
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

        selectC.clear();
        // Only the name and the notify flag are supplied as new values. The language id is not
        // among them.
        updateC.addForInsert(BaseOrdersStatusPeer.ORDERS_STATUS_NAME, ordStat.getName());
        updateC.add(BaseOrdersStatusPeer.ORDERS_STATUS_ID, ordStat.getId());
        // Stored as 1 or 0, matching insertOrderStatusName.
        updateC.addForInsert(BaseOrdersStatusPeer.NOTIFY_CUSTOMER, ordStat.isNotifyCustomer() ? 1
                : 0);

        selectC.add(BaseOrdersStatusPeer.ORDERS_STATUS_ID, ordStat.getId());
        selectC.add(BaseOrdersStatusPeer.LANGUAGE_ID, ordStat.getLanguageId());
        // The update matches on the key together with the id and language.
        selectC.add(BaseOrdersStatusPeer.ORDERS_STATUS_PK, ordStat.getKey());
        KKBasePeer.doUpdate(selectC, updateC);

        if (log.isDebugEnabled())
        {
            log.debug("OrderStatusName with Id " + ordStat.getId() + " and language Id "
                    + ordStat.getLanguageId() + " has been updated");
        }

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

        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());
        c.addSelectColumn(BaseOrdersStatusPeer.ORDERS_STATUS_ID);
        c.add(BaseOrdersStatusPeer.ORDERS_STATUS_ID, ordStatId);
        // A langId of -1 matches the id in any language.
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

    /**
     * With no orderBy set, results are sorted by name ascending. An unrecognised value is only
     * logged, and no ordering is added.
     */
    protected void addOrderStatusOrderBy(KKCriteria c, AdminOrderStatusNameSearch search)
    {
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
            return 0;
        }

        // Both -1 and -2 mean that no language filter is applied.
        if ((search.getLanguageId() != -2) && (search.getLanguageId() != -1))
        {
            c.add(BaseOrdersStatusPeer.LANGUAGE_ID, search.getLanguageId());
            constraints++;
        }

        // A status id of -1 means that no status filter is applied.
        if ((search.getStatusId() != -1))
        {
            c.add(BaseOrdersStatusPeer.ORDERS_STATUS_ID, search.getStatusId());
            constraints++;
        }

        if (search.getName() != null && search.getName().length() > 0)
        {
            // Rule 4 wraps the name in the configured pre and post search text and matches it with
            // LIKE. Other rules are passed to KKCriteria.getSearch.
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

        // One is counted per filter applied. For example, a language id of 1 plus a name gives 2.
        return constraints;
    }

}
