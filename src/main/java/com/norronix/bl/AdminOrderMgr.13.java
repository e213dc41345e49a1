package com.norronix.bl;

import com.konakart.db.KKBasePeer;
import com.konakart.db.KKCriteria;
import com.konakart.db.KKSearch;
import com.konakart.db.KKTorque;
import com.konakart.om.BaseOrderReturnStatusPeer;
import com.norronix.app.AdminOrderReturnStatus;
import com.norronix.app.AdminOrderReturnStatusSearch;
import com.norronix.app.AdminOrderReturnStatusSearchResult;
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
    /**
     * Cached result of the CLOB check; null means the column has not been checked yet, so the
     * database is queried only on the first call.
     */
    public static Boolean customAttrAnOracleCLOB = null;

    /**
     * @return Returns true if the custom attrs column on the orders_products
     *         table is configured as CLOB
     */
    public static boolean isCustomAttrAnOracleCLOB()
    {
        // Once the cache is set, later calls return it without touching the database.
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
        // The search is stored on the result so the caller can see which criteria produced these
        // rows.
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

        addOrderReturnStatusOrderBy(c, search);

        // With a null search no filters are added, so every row for every language is returned,
        // sorted by name.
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

        // The total is just the number of rows fetched here, not the result of a separate count
        // query.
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
            // Language is ignored here, so the check passes if the id exists in any language.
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
            // Only the id is matched, so every language row sharing this id is deleted together.
            deleteC.add(BaseOrderReturnStatusPeer.RETURNS_STATUS_ID, Integer.valueOf(ordRetStatId));

            KKBasePeer.doDelete(deleteC, BaseOrderReturnStatusPeer.TABLE_NAME);

            if (log.isDebugEnabled())
            {
                log.debug("OrderReturnStatus with ordRetStatId = " + ordRetStatId + " has been deleted");
            }

            return (ordRetStatId);
        } catch (KKAdminException ae)
        {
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
                // An id of -1 asks for a generated id: the highest existing id plus one, taken
                // across all languages. For example, with ids 1 to 5 present, the new id is 6. If
                // no single row comes back, maxKey stays 0 and the id is 1.
                int maxKey = 0;

                /*
                 * Get highest order return status id
                 */
                selectC.addSelectColumn("MAX(" + BaseOrderReturnStatusPeer.RETURNS_STATUS_ID + ")");
                // remove limit
                selectC.setLimit(-1);
                // The offset is reset as well, so the single MAX row is not skipped.
                selectC.setOffset(0L);

                List<Record> rows = KKBasePeer.doSelect(selectC, con);

                if ((rows != null) && (rows.size() == 1))
                {
                    Record record = rows.get(0);
                    // Village record columns are 1-based, so column 1 is the MAX value.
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
            // The name and language id are inserted whichever way the id was chosen.
            insertC.addForInsert(BaseOrderReturnStatusPeer.LANGUAGE_ID, ordRetStat.getLanguageId());

            // Execute the insert
            KKBasePeer.doInsert(insertC, con);

            // Commit the changes
            Transaction.commit(con);

            retVal = ordRetStat.getId();

            if (log.isDebugEnabled())
            {
                log.debug("insertOrderReturnStatus " + ordRetStat.getName()
                        + " has been inserted with key " + retVal);
            }
        } catch (RuntimeException re)
        {
            // Only runtime and Torque errors roll back here.
            Transaction.safeRollback(con); // con could be null
            throw new KKAdminException(re);
        } catch (TorqueException te)
        {
            Transaction.safeRollback(con); // con could be null
            throw new KKAdminException(te);
        } catch (Exception e)
        {
            // Other checked exceptions land here. These include the duplicate-id KKAdminException
            // thrown above, which gets wrapped in a new KKAdminException.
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
        // A null or empty array inserts nothing and returns -1.
        if (ordRetStats == null || ordRetStats.length == 0)
        {
            return -1;
        }

        // Check that they all have the same id
        int osId = -1;
        // Every element must carry the id of the first one. For example, ids {3, 3, 4} are
        // rejected before anything is inserted.
        for (int i = 0; i < ordRetStats.length; i++)
        {
            AdminOrderReturnStatus os = ordRetStats[i];
            if (i == 0)
            {
                osId = os.getId();
            } else
            {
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
            // With id -1, the first pass sets -1 again so an id is generated. Each later pass sets
            // the id returned by the previous insert, so all locales share it. For example, if the
            // first insert generates 7, the rest are inserted with id 7.
            if (osId == -1)
            {
                // Make the first insertion set the id
                ordRetStats[os].setId(theId);
            }

            // Each element goes through its own insert call and its own transaction.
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
        // The existing row is found by its primary key, not by id and language.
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

        // selectC is cleared and reused as the WHERE clause of the update.
        selectC.clear();

        // Get the fields to be updated
        updateC.addForInsert(BaseOrderReturnStatusPeer.RETURNS_STATUS_NAME, ordRetStat.getName());
        // Only the name and the status id are written; the language id is never updated here.
        updateC.add(BaseOrderReturnStatusPeer.RETURNS_STATUS_ID, Integer.valueOf(ordRetStat.getId()));

        // Specify the key
        selectC.add(BaseOrderReturnStatusPeer.RETURNS_STATUS_ID, Integer.valueOf(ordRetStat.getId()));
        selectC.add(BaseOrderReturnStatusPeer.LANGUAGE_ID, Integer.valueOf(ordRetStat.getLanguageId()));
        // The row must match the id, the language and the primary key to be updated.
        selectC.add(BaseOrderReturnStatusPeer.RETURNS_STATUS_PK, Integer.valueOf(ordRetStat.getKey()));

        // Execute the update
        KKBasePeer.doUpdate(selectC, updateC);

        if (log.isDebugEnabled())
        {
            log.debug("OrderReturnStatus with Id " + ordRetStat.getId() +
                    " and language Id " + ordRetStat.getLanguageId() + " has been updated");
        }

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
        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());
        c.addSelectColumn(BaseOrderReturnStatusPeer.RETURNS_STATUS_ID);
        c.add(BaseOrderReturnStatusPeer.RETURNS_STATUS_ID, Integer.valueOf(orderReturnStatusId));

        // A langId of -1 drops the language filter, so any language row with this id counts.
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
        // A null search or a null or empty orderBy sorts by name ascending.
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
                // An unknown value only logs a warning and adds no ordering, so row order is
                // whatever the database returns.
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

        // A null search adds no constraints, so all rows are returned.
        if (search == null)
        {
            return (0);
        }

        // -2 and -1 mean all languages and the default language
        if (search.getLanguageId() != -2
                && search.getLanguageId() != -1)
        {
            c.add(BaseOrderReturnStatusPeer.LANGUAGE_ID, Integer.valueOf(search.getLanguageId()));
            constraints++;
        }
        // A status id of -1 means any status id.
        if (search.getStatusId() != -1)
        {
            c.add(BaseOrderReturnStatusPeer.RETURNS_STATUS_ID, Integer.valueOf(search.getStatusId()));
            constraints++;
        }
        if (search.getName() != null && search.getName().length() > 0)
        {
            // Rule 4 wraps the name in the configured pre and post search text and matches with
            // LIKE. Every other rule is turned into a string and operator by KKSearch.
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
            // The name counts as one constraint whichever rule was used.
            constraints++;
        }

        // getOrderReturnStatuses ignores this count.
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

        int lanId = languageId;
        // A languageId of -2 adds no language filter and returns every language.
        if (lanId != -2)
        {
            if (lanId == -1)
            {
                // A languageId of -1 is replaced by the default language id before filtering.
                lanId = getAdminLanguageMgr().getDefaultLanguageId();
            }

            c.add(BaseOrderReturnStatusPeer.LANGUAGE_ID, Integer.valueOf(lanId));
        }

        c.addSelectColumn(BaseOrderReturnStatusPeer.RETURNS_STATUS_NAME);
        c.addSelectColumn(BaseOrderReturnStatusPeer.RETURNS_STATUS_PK);
        c.addSelectColumn(BaseOrderReturnStatusPeer.RETURNS_STATUS_ID);
        c.addSelectColumn(BaseOrderReturnStatusPeer.LANGUAGE_ID);

        // The order is always name ascending; there is no orderBy option here.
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
