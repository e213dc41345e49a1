/*
 * Keeps a per-store, per-customer cache of filter rows and provides search, lookup, insert, update
 * and delete against the filter table. A static map keyed by store ID holds one StaticData per
 * store, which the constructor creates through refreshConfigs. getFiltersForCustomer reads that
 * cache and fills it from getFilters on a miss. Each insert, update and delete writes the database
 * first and then calls removeCustomerFilters, so the next read for that customer reloads from the
 * database; cache access is serialized on one static lock shared by all instances and stores.
 */
package com.norronix.bl;

import com.konakart.db.KKBasePeer;
import com.konakart.db.KKCriteria;
import com.konakart.om.BaseFilterPeer;
import com.norronix.app.AdminDataDescriptor;
import com.norronix.app.AdminFilter;
import com.norronix.app.AdminFilterSearch;
import com.norronix.app.AdminFilterSearchResult;
import com.norronix.app.KKAdminException;
import com.norronix.appif.KKAdminIf;
import com.norronix.blif.AdminFilterMgrIf;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.torque.TorqueException;
import org.apache.torque.om.NumberKey;

/**
 * Filter manager that caches the filters of each customer per store
 */
@SuppressWarnings("unchecked")
public class AdminFilterMgrEE extends AdminFilterMgr implements AdminFilterMgrIf
{

    /**
     * Single lock shared by every instance and every store. The constructor,
     * getFiltersForCustomer, refreshConfigs and removeCustomerFilters all synchronize on it, and
     * refreshConfigs can be entered while the constructor already holds it because Java monitors
     * are reentrant.
     */
    protected static String adminFilterMgrEEMutex = "AdminFilterMgrEEMutex";

    /**
     * Maps a store ID to its StaticData. The synchronized wrapper lets the constructor do its
     * first lookup without holding the lock, while creating a store's entry and using the
     * per-customer maps inside StaticData happen under the lock.
     */
    protected static Map<String, StaticData> staticDataHM = Collections
            .synchronizedMap(new HashMap<String, StaticData>());

    /**
     * Constructor
     * 
     * @param eng
     * @throws Exception
     */
    public AdminFilterMgrEE(KKAdminIf eng) throws Exception
    {
        super(eng);
        // Double-checked creation: this unlocked read skips the lock once the store's cache
        // exists, and the second read under the lock decides who creates it.
        StaticData sd = staticDataHM.get(getStoreId());
        if (sd == null)
        {
            synchronized (adminFilterMgrEEMutex)
            {
                // Re-read under the lock. For a new store, only the first thread to reach this
                // point calls refreshConfigs, which both creates the StaticData and runs the
                // superclass refresh, so later managers for that store skip both.
                sd = staticDataHM.get(getStoreId());
                if (sd == null)
                {
                    /*
                     * Create the cache for this store
                     */
                    refreshConfigs();
                }
            }
        }
    }

    /**
     * The Filter Manager can maintain a filter cache. This method can retrieve the
     * filters for a particular customer from the cache or the database.
     * 
     * @param custId
     * @return Returns an array of filters
     * @throws KKAdminException
     */
    public AdminFilter[] getFiltersForCustomer(int custId) throws KKAdminException
    {
        AdminFilter[] filters = null;

        // The whole lookup, including any database read on a miss, runs under the shared lock, so
        // concurrent calls for any store wait on each other.
        synchronized (adminFilterMgrEEMutex)
        {
            StaticData sd = staticDataHM.get(getStoreId());
            if (sd != null)
            {
                // A cache hit returns the array stored for custId (autoboxed to Integer), which is
                // the same array object held in the cache rather than a copy.
                filters = sd.getCustFilters().get(custId);
                if (log.isDebugEnabled())
                {
                    if (filters != null)
                    {
                        String str = filters.length + " filters returned for customer " + custId
                                + " from the cache";
                        for (AdminFilter filter : filters)
                        {
                            str += "\n\t\t" + filter.toStringBrief();
                        }
                        log.debug(str);
                    }
                }
            }

            // Miss path: the customer has no cached array.
            if (filters == null)
            {
                /*
                 * Lookup the filters from the database
                 */
                AdminFilterSearch search = new AdminFilterSearch();
                search.setUserId(custId);
                // The search is restricted to this customer's user ID. addSearchCriteria copies
                // the descriptor's offset and limit onto the query, and the order string makes
                // addFilterOrderBy sort by ascending ID.
                AdminDataDescriptor dataDesc = new AdminDataDescriptor(0, -1);
                dataDesc.setOrderBy("ORDER_BY_ID_ASCENDING");

                AdminFilterSearchResult result = getFilters(search, dataDesc);
                filters = result.getFilters();

                // Only non-empty results are cached, so a customer with no filters causes a
                // database query on every call. An empty array, not null, is still returned.
                if (filters.length > 0)
                {
                    sd.getCustFilters().put(custId, filters);
                }

                if (log.isDebugEnabled())
                {
                    log.debug(filters.length + " filters returned for customer " + custId
                            + " from the database");
                }
            }
        }
        // On the database path the result is never null, since getFilters always sets an array on
        // the result.
        return filters;
    }

    /**
     * Returns an array of filters that match the search criteria
     * 
     * @param inSearch
     * @param dataDesc
     * @return AdminFilterSearchResult object
     * @throws KKAdminException
     */
    public AdminFilterSearchResult getFilters(AdminFilterSearch inSearch, AdminDataDescriptor dataDesc)
            throws KKAdminException
    {

        // A null search becomes a fresh AdminFilterSearch, so addFilterSearchCriteria receives an
        // object instead of returning early. dataDesc has no such fallback and must be non-null,
        // because its offset and limit are read just below.
        AdminFilterSearch search = inSearch;
        if (inSearch == null)
        {
            search = new AdminFilterSearch();
        }

        AdminFilterSearchResult result = new AdminFilterSearchResult();
        result.setSearch(search);
        result.setOffset(dataDesc.getOffset());
        result.setMaxGroupSize(dataDesc.getLimit());

        try
        {
            // Two queries are built on this one criteria object: a COUNT for the total set size,
            // then, only when that count is positive, the page of rows itself.
            KKCriteria c = getNewCriteria(isMultiStoreShareCustomers());

            /*
             * Find out how many filters match the search criteria
             */
            c.addSelectColumn("COUNT(" + BaseFilterPeer.ID + ")");
            addFilterSearchCriteria(c, search);
            addSearchCriteria(c, dataDesc);
            /*
             * No limit or offset required to discover the count
             */
            c.setLimit(-1);
            // addSearchCriteria has just copied the page's limit and offset onto the criteria, and
            // these two calls override them so the count covers every matching row. Example: with
            // 25 matching filters, offset 10 and limit 5, the total set size is 25 and the second
            // query returns 5 filters.
            c.setOffset(0);

            List<Record> rows = KKBasePeer.doSelect(c);
            // The COUNT must yield exactly one row. Anything else, including null, is treated as a
            // total of 0 and skips the second query.
            if (rows != null && rows.size() == 1)
            {
                Record record = rows.get(0);
                // Village record columns are numbered from 1, so column 1 holds the count.
                result.setTotalSetSize(record.getValue(1).asInt());
            } else
            {
                result.setTotalSetSize(0);
            }

            AdminFilter retList[];
            if (result.getTotalSetSize() > 0)
            {
                // The criteria is emptied before the row query is rebuilt, and the select columns,
                // search conditions, page limit and offset, and ordering are all added again.
                c.clear();
                /*
                 * Populate the filter objects
                 */
                addFilterAttributes(c);
                addFilterSearchCriteria(c, search);
                addSearchCriteria(c, dataDesc);
                // Ordering is added only to the row query; the COUNT query has none.
                addFilterOrderBy(c, dataDesc);

                rows = KKBasePeer.doSelect(c);

                retList = new AdminFilter[rows.size()];
                int i = 0;
                Iterator<Record> iter = rows.iterator();
                while (iter.hasNext())
                {
                    Record row = iter.next();
                    // Each row becomes an AdminFilter built from the record together with the
                    // criteria it was selected with. The array keeps the row order produced by
                    // addFilterOrderBy.
                    AdminFilter cont = new AdminFilter(row, c);
                    retList[i++] = cont;
                }
            } else
            {
                retList = new AdminFilter[0];
            }
            result.setFilters(retList);

            if (log.isDebugEnabled())
            {
                String str = "Returning " + retList.length + " filters from Database";
                for (AdminFilter filter : retList)
                {
                    str += "\n\t\t" + filter.toStringBrief();
                }
                log.debug(str);
            }

            return result;
        } catch (TorqueException te)
        {
            // Torque and Village failures are both rethrown wrapped in KKAdminException;
            // RuntimeExceptions are not caught here.
            throw new KKAdminException(te);
        } catch (DataSetException dse)
        {
            throw new KKAdminException(dse);
        }
    }

    /**
     * Returns the filter object referenced by the id argument.
     * 
     * @param id
     * @return Returns the filter object, or null if the id is invalid
     * @throws KKAdminException
     */
    public AdminFilter getFilter(int id) throws KKAdminException
    {
        // Single-row lookup by primary key, selecting the same columns as getFilters.
        try
        {
            KKCriteria c = getNewCriteria(isMultiStoreShareCustomers());
            AdminFilter filter = null;
            addFilterAttributes(c);
            c.add(BaseFilterPeer.ID, Integer.valueOf(id));

            List<Record> rows = KKBasePeer.doSelect(c);

            // Only the first row is used. With no row the method returns null rather than
            // throwing, and deleteFilter relies on that to detect a missing ID.
            if (!rows.isEmpty())
            {
                Record firstRow = rows.get(0);
                filter = new AdminFilter(firstRow, c);
                if (log.isInfoEnabled())
                {
                    log.info("Returning : " + filter.toString());
                }
            } else
            {
                if (log.isInfoEnabled())
                {
                    log.info("Filter with Id " + id + " not found");
                }
            }
            return filter;

        } catch (TorqueException te)
        {
            throw new KKAdminException(te);
        } catch (DataSetException dse)
        {
            throw new KKAdminException(dse);
        }
    }

    /**
     * Inserts the filter passed in the argument list
     * 
     * @param filter
     * @return Returns the id given to the new filter
     * @throws KKAdminException
     */
    public int insertFilter(AdminFilter filter) throws KKAdminException
    {
        // A null filter is rejected with KKAdminException before any database work.
        checkFilter(filter);

        try
        {
            /*
             * Insert filter
             */
            KKCriteria insertC = getNewCriteria(isMultiStoreShareCustomers());

            insertC.addForInsert(BaseFilterPeer.USER_ID, filter.getUserId());
            insertC.addForInsert(BaseFilterPeer.FILTER_TABLE, filter.getFilterTable());
            insertC.addForInsert(BaseFilterPeer.FILTER_COLUMN, filter.getFilterColumn());
            insertC.addForInsert(BaseFilterPeer.FILTER_CONSTRAINT, filter.getFilterConstraint());
            insertC.addForInsert(BaseFilterPeer.CUSTOM1, filter.getCustom1());
            insertC.addForInsert(BaseFilterPeer.CUSTOM2, filter.getCustom2());
            // DATE_ADDED and DATE_UPDATED come from two separate Date objects, so they can differ
            // by a millisecond.
            insertC.addForInsert(BaseFilterPeer.DATE_ADDED, new Date());
            insertC.addForInsert(BaseFilterPeer.DATE_UPDATED, new Date());

            // The generated key is cast to NumberKey and set on the passed filter, so the caller's
            // object carries its new ID after the call.
            NumberKey nKey = (NumberKey) KKBasePeer.doInsert(insertC);
            filter.setId(nKey.intValue());

            if (log.isInfoEnabled())
            {
                log.info(filter.toStringBrief() + " has been inserted");
            }

            /*
             * Remove customer's cached filters so that a
             * getFiltersForCustomer(custId) will load from the database
             */
            removeCustomerFilters(filter.getUserId());

            // The cache entry is removed only after the insert has succeeded; if the insert
            // throws, the customer's cached filters stay as they were.
            return filter.getId();

        } catch (RuntimeException re)
        {
            // Runtime failures, such as one from the key cast, are wrapped like Torque failures,
            // so callers see only KKAdminException.
            throw new KKAdminException(re);
        } catch (TorqueException te)
        {
            throw new KKAdminException(te);
        }
    }

    /**
     * Updates the filter passed in the argument list
     * 
     * @param filter
     * @throws KKAdminException
     */
    public void updateFilter(AdminFilter filter) throws KKAdminException
    {
        checkFilter(filter);

        try
        {
            /*
             * Update filter
             */
            KKCriteria updateC = getNewCriteria(isMultiStoreShareCustomers());
            // updateC carries the new column values and selectC the WHERE condition; doUpdate
            // applies the first to rows matching the second.
            KKCriteria selectC = getNewCriteria(isMultiStoreShareCustomers());

            updateC.addForInsert(BaseFilterPeer.USER_ID, filter.getUserId());
            updateC.addForInsert(BaseFilterPeer.FILTER_TABLE, filter.getFilterTable());
            updateC.addForInsert(BaseFilterPeer.FILTER_COLUMN, filter.getFilterColumn());
            updateC.addForInsert(BaseFilterPeer.FILTER_CONSTRAINT, filter.getFilterConstraint());
            updateC.addForInsert(BaseFilterPeer.CUSTOM1, filter.getCustom1());
            updateC.addForInsert(BaseFilterPeer.CUSTOM2, filter.getCustom2());
            // DATE_ADDED is not set, so the row keeps its original add date and only DATE_UPDATED
            // is refreshed.
            updateC.addForInsert(BaseFilterPeer.DATE_UPDATED, new Date());

            // update where id = filter id

            selectC.add(BaseFilterPeer.ID, Integer.valueOf(filter.getId()));
            KKBasePeer.doUpdate(selectC, updateC);

            if (log.isInfoEnabled())
            {
                log.info(filter.toStringBrief() + " has been updated");
            }

            /*
             * Remove customer's cached filters
             */
            removeCustomerFilters(filter.getUserId());

        } catch (RuntimeException re)
        {
            throw new KKAdminException(re);
        } catch (TorqueException te)
        {
            throw new KKAdminException(te);
        }
    }

    /**
     * Deletes the referenced filter
     * 
     * @param id
     * @throws KKAdminException
     */
    public void deleteFilter(int id) throws KKAdminException
    {
        try
        {
            // The filter is read first to learn its user ID, which is needed afterwards to clear
            // that customer's cache entry.
            AdminFilter filter = getFilter(id);

            if (filter == null)
            {
                if (log.isInfoEnabled())
                {
                    log.info("Filter with Id = " + id + " was not found");
                }
                // A missing ID is not an error: it is logged, and the method returns without
                // deleting anything or touching the cache.
                return;
            }
            KKCriteria deleteC = getNewCriteria(isMultiStoreShareCustomers());
            // The ID condition is added to an emptied criteria, so it is the only delete condition
            // added here.
            deleteC.clear();
            deleteC.add(BaseFilterPeer.ID, Integer.valueOf(id));
            KKBasePeer.doDelete(deleteC, BaseFilterPeer.TABLE_NAME);

            if (log.isInfoEnabled())
            {
                log.info("Filter with Id = " + id + " has been deleted");
            }

            /*
             * Remove customer's cached filters
             */
            removeCustomerFilters(filter.getUserId());

        } catch (Exception e)
        {
            // Every exception is wrapped, including a KKAdminException from getFilter, which ends
            // up inside another KKAdminException.
            throw new KKAdminException(e);
        }
    }

    /**
     * Deletes all filters for the referenced customer
     * 
     * @param userId
     * @throws KKAdminException
     */
    public void deleteFiltersForCustomer(int userId) throws KKAdminException
    {
        try
        {
            KKCriteria deleteC = getNewCriteria(isMultiStoreShareCustomers());
            deleteC.clear();
            // Removes every row with this user ID. The cache entry is cleared even when no row
            // matched.
            deleteC.add(BaseFilterPeer.USER_ID, Integer.valueOf(userId));
            KKBasePeer.doDelete(deleteC, BaseFilterPeer.TABLE_NAME);

            if (log.isInfoEnabled())
            {
                log.info("Filters for Custoemr with Id = " + userId + " have been deleted");
            }

            /*
             * Remove customer's cached filters
             */
            removeCustomerFilters(userId);

        } catch (Exception e)
        {
            throw new KKAdminException(e);
        }
    }

    /**
     * Adds columns for all standard Filter attributes to the criteria object
     * 
     * @param c
     */
    protected void addFilterAttributes(KKCriteria c)
    {
        // These columns form each selected record, and AdminFilter is built from such a record
        // together with this criteria.
        c.addSelectColumn(BaseFilterPeer.ID);
        c.addSelectColumn(BaseFilterPeer.USER_ID);
        c.addSelectColumn(BaseFilterPeer.FILTER_TABLE);
        c.addSelectColumn(BaseFilterPeer.FILTER_COLUMN);
        c.addSelectColumn(BaseFilterPeer.FILTER_CONSTRAINT);
        c.addSelectColumn(BaseFilterPeer.CUSTOM1);
        c.addSelectColumn(BaseFilterPeer.CUSTOM2);
        c.addSelectColumn(BaseFilterPeer.DATE_ADDED);
        c.addSelectColumn(BaseFilterPeer.DATE_UPDATED);
    }

    /**
     * Adds the limit and offset criteria to the criteria object
     * 
     * @param c
     * @param dataDesc
     * @return Returns the number of constraints added
     */
    protected int addSearchCriteria(KKCriteria c, AdminDataDescriptor dataDesc)
    {
        // Copies limit and offset from the descriptor onto the criteria. The returned count is 0
        // on every path, whether or not dataDesc is null.
        int constraints = 0;

        if (dataDesc == null)
        {
            return 0;
        }

        c.setLimit(dataDesc.getLimit());
        c.setOffset(dataDesc.getOffset());

        return constraints;
    }

    /**
     * Adds the criteria of the AdminFilterSearch object
     * 
     * @param c
     * @param search
     * @return Returns the number of constraints added
     * @throws KKAdminException
     */
    protected int addFilterSearchCriteria(KKCriteria c, AdminFilterSearch search) throws KKAdminException
    {
        // Adds one equality condition per set field and counts them; all conditions go onto the
        // same criteria, so a row must match every one.
        int constraints = 0;

        if (search == null)
        {
            return 0;
        }

        // An ID of 0 or below means any, so the numeric fields constrain the query only when they
        // are positive.
        if (search.getId() > 0)
        {
            c.add(BaseFilterPeer.ID, Integer.valueOf(search.getId()));
            constraints++;
        }

        if (search.getUserId() > 0)
        {
            c.add(BaseFilterPeer.USER_ID, Integer.valueOf(search.getUserId()));
            constraints++;
        }

        // String fields constrain the query only when non-null and match by equality.
        // FILTER_CONSTRAINT has no search field here.
        if (search.getFilterTable() != null)
        {
            c.add(BaseFilterPeer.FILTER_TABLE, search.getFilterTable());
            constraints++;
        }

        if (search.getFilterColumn() != null)
        {
            c.add(BaseFilterPeer.FILTER_COLUMN, search.getFilterColumn());
            constraints++;
        }

        if (search.getCustom1() != null)
        {
            c.add(BaseFilterPeer.CUSTOM1, search.getCustom1());
            constraints++;
        }

        if (search.getCustom2() != null)
        {
            c.add(BaseFilterPeer.CUSTOM2, search.getCustom2());
            constraints++;
        }

        return constraints;
    }

    /**
     * Adds the order by objects to the criteria
     * 
     * @param c
     * @param search
     */
    protected void addFilterOrderBy(KKCriteria c, AdminDataDescriptor search)
    {

        // A null descriptor, a null order or an empty order string all fall back to ascending ID.
        if (search != null && search.getOrderBy() != null && !search.getOrderBy().isEmpty())
        {
            if (search.getOrderBy().equals("ORDER_BY_ID_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BaseFilterPeer.ID);
            } else if (search.getOrderBy().equals("ORDER_BY_ID_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BaseFilterPeer.ID);
            } else if (search.getOrderBy().equals("ORDER_BY_ID"))
            {
                // ORDER_BY_ID is handled the same as ORDER_BY_ID_ASCENDING.
                c.addAscendingOrderByColumn(BaseFilterPeer.ID);
            } else if (search.getOrderBy().equals("ORDER_BY_CUSTOMERS_ID_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BaseFilterPeer.USER_ID);
            } else if (search.getOrderBy().equals("ORDER_BY_CUSTOMERS_ID_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BaseFilterPeer.USER_ID);
            } else if (search.getOrderBy().equals("ORDER_BY_TABLE_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BaseFilterPeer.FILTER_TABLE);
            } else if (search.getOrderBy().equals("ORDER_BY_TABLE_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BaseFilterPeer.FILTER_TABLE);
            } else if (search.getOrderBy().equals("ORDER_BY_COLUMN_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BaseFilterPeer.FILTER_COLUMN);
            } else if (search.getOrderBy().equals("ORDER_BY_COLUMN_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BaseFilterPeer.FILTER_COLUMN);
            } else if (search.getOrderBy().equals("ORDER_BY_CONSTRAINT_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BaseFilterPeer.FILTER_CONSTRAINT);
            } else if (search.getOrderBy().equals("ORDER_BY_CONSTRAINT_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BaseFilterPeer.FILTER_CONSTRAINT);
            } else if (search.getOrderBy().equals("ORDER_BY_CUSTOM1_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BaseFilterPeer.CUSTOM1);
            } else if (search.getOrderBy().equals("ORDER_BY_CUSTOM1_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BaseFilterPeer.CUSTOM1);
            } else if (search.getOrderBy().equals("ORDER_BY_CUSTOM2_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BaseFilterPeer.CUSTOM2);
            } else if (search.getOrderBy().equals("ORDER_BY_CUSTOM2_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BaseFilterPeer.CUSTOM2);
            } else
            {
                // An unrecognised order string only logs a warning and adds no ORDER BY column.
                log.warn("Unknown order by column specified: " + search.getOrderBy());
            }
        } else
        {
            // Default - order by ID ascending
            c.addAscendingOrderByColumn(BaseFilterPeer.ID);
        }
    }

    /**
     * @param filter
     * @throws KKAdminException
     */
    protected void checkFilter(AdminFilter filter) throws KKAdminException
    {
        // Null is the only condition checked; field contents are not validated here.
        if (filter == null)
        {
            throw new KKAdminException("Filter is null");
        }
    }

    /*
     * Creates the cache for this store if it doesn't exist yet and refreshes the configs
     */
    public void refreshConfigs() throws Exception
    {

        // Holding the shared lock makes the create-if-missing step atomic with the superclass
        // refresh. An existing StaticData is kept, so arrays already cached for customers remain
        // after a refresh.
        synchronized (adminFilterMgrEEMutex)
        {
            if (log.isInfoEnabled())
            {
                log.info("Refresh configs for AdminFilterMgr of storeId " + getStoreId());
            }

            StaticData sd = staticDataHM.get(getStoreId());
            if (sd == null)
            {
                sd = new StaticData();
                staticDataHM.put(getStoreId(), sd);
            }
            super.refreshConfigs();
        }
    }

    /**
     * Called after a filter is added, deleted or updated to ensure that the cache is always consistent.
     * 
     * @param custId
     * @throws KKAdminException
     */
    public void removeCustomerFilters(int custId) throws KKAdminException
    {

        synchronized (adminFilterMgrEEMutex)
        {
            if (log.isInfoEnabled())
            {
                log.info("Remove filters for customer " + custId + " on storeId " + getStoreId());
            }

            StaticData sd = staticDataHM.get(getStoreId());
            // If the store has no StaticData, nothing is cached for it, so there is nothing to
            // remove.
            if (sd != null)
            {
                sd.removeCustomerFilters(custId);
            }
        }
    }

    /*
     * True if a filter manager is present
     */
    public boolean filterMgrPresent()
    {
        // Always true for this manager.
        return true;
    }

    /**
     * This is the store specific data that is stored in a HashMap keyed by the store ID
     */
    protected class StaticData
    {
        /**
         * Maps a customer ID to that customer's filter array. The plain HashMap is unsynchronized;
         * within this class it is read and changed only while adminFilterMgrEEMutex is held.
         */
        private HashMap<Integer, AdminFilter[]> custFilters = new HashMap<Integer, AdminFilter[]>();

        /**
         * Removing a customer ID that is not present does nothing.
         */
        public void removeCustomerFilters(int custId)
        {
            custFilters.remove(Integer.valueOf(custId));
        }

        /**
         * @return the custFilters
         */
        public HashMap<Integer, AdminFilter[]> getCustFilters()
        {
            // Returns the live map, not a copy, so changes made through it change the cache.
            return custFilters;
        }

        /**
         * @param custFilters
         *            the custFilters to set
         */
        public void setCustFilters(HashMap<Integer, AdminFilter[]> custFilters)
        {
            // Replaces the whole customer map for this store without taking the lock.
            this.custFilters = custFilters;
        }
    }
}
