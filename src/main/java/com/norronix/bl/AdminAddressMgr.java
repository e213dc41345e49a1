/*
 * Reads and writes address book rows, address format rows and the rows that link addresses to
 * products, turning admin search objects into criteria that are run through the peer layer. Each
 * search builds one criteria in a fixed order: select columns and joins, then constraints, then
 * ordering, then paging; the same criteria is then stripped and reused to count every matching
 * row. Writes that touch more than one table run on one connection from a begun transaction, which
 * is committed at the end or rolled back when anything fails. The sharing flag used to build each
 * criteria is picked from the kind of owner an address has: customer, vendor, manufacturer,
 * product or store. Zone and state are stored so that only one is filled: a valid zone for the
 * country clears the state text, and otherwise the state text is kept with a zone id of zero.
 */
package com.norronix.bl;

import com.konakart.blif.ExportMgrIf;
import com.konakart.db.KKBasePeer;
import com.konakart.db.KKCriteria;
import com.konakart.db.KKSearch;
import com.konakart.db.KKTorque;
import com.konakart.om.BaseAddressBookPeer;
import com.konakart.om.BaseAddressFormatPeer;
import com.konakart.om.BaseCountriesPeer;
import com.konakart.om.BaseCustomersPeer;
import com.konakart.om.BaseKkAddrToProductPeer;
import com.konakart.om.BaseVendorPeer;
import com.konakart.om.BaseZonesPeer;
import com.norronix.app.AdminAddress;
import com.norronix.app.AdminAddressFormat;
import com.norronix.app.AdminAddressFormatSearch;
import com.norronix.app.AdminAddressFormatSearchResult;
import com.norronix.app.AdminAddressSearch;
import com.norronix.app.AdminAddressSearchResult;
import com.norronix.app.AdminCustomer;
import com.norronix.app.AdminZone;
import com.norronix.app.AdminZoneSearch;
import com.norronix.app.KKAdminException;
import com.norronix.appif.KKAdminIf;
import com.norronix.blif.AdminAddressMgrIf;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.torque.TorqueException;
import org.apache.torque.map.ColumnMap;
import org.apache.torque.om.NumberKey;
import org.apache.torque.util.Criteria;
import org.apache.torque.util.Criteria.Criterion;
import org.apache.torque.util.Transaction;

/**
 * Encapsulates methods related to the AddressBook, AddressFormat, .... tables. <br/>
 */
public class AdminAddressMgr extends AdminBaseMgr implements AdminAddressMgrIf
{
    /** Logger */
    protected static Log log = LogFactory.getLog(AdminAddressMgr.class);

    /**
     * Constructor
     * 
     * @param eng
     * @throws Exception
     */
    public AdminAddressMgr(KKAdminIf eng) throws Exception
    {
        // The engine is handed to the base manager before the refresh runs, because the refresh
        // below logs the store id and then calls the base refresh, both of which read state that
        // init sets up.
        super.init(eng);
        refreshConfigs();
    }

    /**
     * {@inheritDoc}
     */
    public AdminAddressFormatSearchResult getAddressFormats(AdminAddressFormatSearch search) throws KKAdminException
    {
        // The debug guard avoids building the search summary string when debug logging is off; a
        // null search is logged separately so toStringBrief is never called on null.
        if (log.isDebugEnabled())
        {
            if (search != null)
            {
                log
                        .debug("AdminTaxMgr().getAddressFormats() " + search.toStringBrief()
                                + ")");
            } else
            {
                log.debug("AdminTaxMgr().getAddressFormats(null)");
            }
        }

        try
        {

            // The result carries the caller's search object back with it, so the caller can tell
            // which query produced these rows.
            AdminAddressFormatSearchResult acsr = new AdminAddressFormatSearchResult();
            acsr.setSearch(search);

            // The criteria comes from the base manager and uses the customers-or-products sharing
            // flag, the same flag every address format method in this class uses.
            KKCriteria c = getNewCriteria(isMultiStoreShareCustomersOrProducts());
            c.addSelectColumn(BaseAddressFormatPeer.ADDRESS_FORMAT_ID);
            c.addSelectColumn(BaseAddressFormatPeer.ADDRESS_FORMAT);
            c.addSelectColumn(BaseAddressFormatPeer.ADDRESS_SUMMARY);
            c.addSelectColumn(BaseAddressFormatPeer.NAME_FORMAT);
            // Constraints are added before ordering; the count of constraints that this call
            // returns is not needed here.
            addAddressFormatSearchCriteria(c, search);
            addAddressFormatOrderBy(c, search);
            // Only the offset is set and no limit, so every matching address format is returned in
            // one result.
            c.setOffset(0);
            List<Record> rows = KKBasePeer.doSelect(c);
            // The array is sized from the row count, so each row read by the loop fills exactly
            // one slot.
            AdminAddressFormat retList[] = new AdminAddressFormat[rows.size()];
            int i = 0;
            for (Iterator<Record> iter = rows.iterator(); iter.hasNext();)
            {
                Record row = iter.next();
                AdminAddressFormat oStat = new AdminAddressFormat(row, c);
                retList[i++] = oStat;
            }

            // Because the whole matching set is returned unpaged, the total and the maximum group
            // size both equal the row count; for example 7 matching rows give offset 0, total 7
            // and max group size 7.
            acsr.setOffset(0);
            acsr.setTotalSetSize(retList.length);
            acsr.setMaxGroupSize(retList.length);
            acsr.setAddressFormats(retList);
            return acsr;

        } catch (Exception e)
        {
            // Any failure, checked or unchecked, reaches the caller as a KKAdminException wrapping
            // the cause.
            throw new KKAdminException(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    public int deleteAddressFormat(int id) throws KKAdminException
    {

        try
        {
            // The existence check runs first so that a missing id yields an exception with a clear
            // message instead of a delete that silently removes no rows.
            if (!doesAddressFormatExist(id))
            {
                if (log.isDebugEnabled())
                {
                    log.debug("Cannot find AddressFormat with id = " + id);
                }
                throw new KKAdminException("AddressFormat with id " + id + " does not exist");
            }

            KKCriteria deleteC = getNewCriteria(isMultiStoreShareCustomersOrProducts());

            deleteC.clear();
            // The delete is limited to the single row whose format id equals the argument.
            deleteC.add(BaseAddressFormatPeer.ADDRESS_FORMAT_ID, Integer.valueOf(id));
            // This delete runs without an explicit connection, so it is not part of any
            // transaction opened in this class.
            KKBasePeer.doDelete(deleteC, BaseAddressFormatPeer.TABLE_NAME);
            if (log.isDebugEnabled())
            {
                log.debug("AddressFormat with id = " + id + " has been deleted");
            }
            // The id passed in is returned unchanged once the delete has run.
            return id;

        } catch (KKAdminException ae)
        {
            // A KKAdminException, such as the not-found one above, is rethrown as it is so its
            // message is not wrapped a second time; anything else is wrapped.
            throw ae;
        } catch (Exception e)
        {
            throw new KKAdminException(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    public int insertAddressFormat(AdminAddressFormat addressFormat) throws KKAdminException
    {

        try
        {
            KKCriteria insertC = getNewCriteria(isMultiStoreShareCustomersOrProducts());

            // Only the three text columns are supplied; the id column is left out, and its value
            // comes back as the key that doInsert returns.
            insertC.addForInsert(BaseAddressFormatPeer.ADDRESS_FORMAT, addressFormat
                    .getAddressFormat());
            insertC.addForInsert(BaseAddressFormatPeer.ADDRESS_SUMMARY, addressFormat
                    .getAddressSummary());
            insertC.addForInsert(BaseAddressFormatPeer.NAME_FORMAT, addressFormat
                    .getNameFormat());

            // The key is cast to NumberKey so that the caller can get the new id as an int.
            NumberKey nKey = (NumberKey) KKBasePeer.doInsert(insertC);
            if (log.isDebugEnabled())
            {
                log.debug("AddressFormat " + addressFormat.getAddressFormat()
                        + " has been inserted with key " + nKey.intValue());
            }

            return nKey.intValue();
        } catch (Exception e)
        {
            throw new KKAdminException(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    public int updateAddressFormat(AdminAddressFormat addressFormat) throws KKAdminException
    {
        Connection con = null;
        try
        {
            // Two criteria are needed for an update: updateC holds the new column values and
            // selectC holds the where clause that picks the row.
            KKCriteria updateC = getNewCriteria(isMultiStoreShareCustomersOrProducts());
            KKCriteria selectC = getNewCriteria(isMultiStoreShareCustomersOrProducts());

            // The transaction is begun on the database that selectC points at; both criteria are
            // built with the same sharing flag.
            con = KKTorque.beginTransaction(selectC.getDbName());

            // The existence check runs with its own criteria outside the transaction connection; a
            // missing id ends the call with an exception and a rollback.
            if (!doesAddressFormatExist(addressFormat.getAddressFormatId()))
            {
                if (log.isDebugEnabled())
                {
                    log.debug("Cannot find AddressFormat with Id = "
                            + addressFormat.getAddressFormatId());
                }
                throw new KKAdminException("AddressFormat with Id "
                        + addressFormat.getAddressFormatId() + " does not exist");
            }

            // addForInsert on updateC supplies the values that the update writes; selectC is never
            // given these values.
            updateC.addForInsert(BaseAddressFormatPeer.ADDRESS_FORMAT, addressFormat
                    .getAddressFormat());
            updateC.addForInsert(BaseAddressFormatPeer.ADDRESS_SUMMARY, addressFormat
                    .getAddressSummary());
            updateC.addForInsert(BaseAddressFormatPeer.NAME_FORMAT, addressFormat
                    .getNameFormat());
            selectC.add(BaseAddressFormatPeer.ADDRESS_FORMAT_ID, Integer.valueOf(addressFormat
                    .getAddressFormatId()));
            // doUpdate takes the where criteria first and the value criteria second, and runs on
            // the transaction connection.
            KKBasePeer.doUpdate(selectC, updateC, con);
            Transaction.commit(con);

            if (log.isDebugEnabled())
            {
                log.debug("AddressFormat with Id " + addressFormat.getAddressFormatId()
                        + " has been updated");
            }
            return addressFormat.getAddressFormatId();
        } catch (RuntimeException re)
        {
            // Every caught failure type rolls back the open transaction before the exception
            // leaves; only KKAdminException is rethrown without wrapping.
            Transaction.safeRollback(con);
            throw new KKAdminException(re);
        } catch (SQLException re)
        {
            Transaction.safeRollback(con);
            throw new KKAdminException(re);
        } catch (TorqueException te)
        {
            Transaction.safeRollback(con);
            throw new KKAdminException(te);
        } catch (KKAdminException ae)
        {
            Transaction.safeRollback(con);
            throw ae;
        }
    }

    /**
     * A null search, or a null or empty order string, sorts by format id ascending. Six strings
     * are recognised, each picking a column and direction; any other string only logs a warning
     * and adds no ordering, so the database then decides the row order.
     */
    protected void addAddressFormatOrderBy(KKCriteria c, AdminAddressFormatSearch search)
    {

        if (search == null || search.getOrderBy() == null || search.getOrderBy().equals(""))
        {
            c.addAscendingOrderByColumn(BaseAddressFormatPeer.ADDRESS_FORMAT_ID);
        } else
        {
            if (search.getOrderBy().equals("ORDER_BY_FORMAT_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BaseAddressFormatPeer.ADDRESS_FORMAT);
            } else if (search.getOrderBy().equals(
                    "ORDER_BY_FORMAT_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BaseAddressFormatPeer.ADDRESS_FORMAT);
            } else if (search.getOrderBy().equals(
                    "ORDER_BY_SUMMARY_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BaseAddressFormatPeer.ADDRESS_SUMMARY);
            } else if (search.getOrderBy().equals(
                    "ORDER_BY_SUMMARY_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BaseAddressFormatPeer.ADDRESS_SUMMARY);
            } else if (search.getOrderBy().equals("ORDER_BY_ID_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BaseAddressFormatPeer.ADDRESS_FORMAT_ID);
            } else if (search.getOrderBy().equals(
                    "ORDER_BY_ID_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BaseAddressFormatPeer.ADDRESS_FORMAT_ID);
            } else
            {
                log.warn("Unknown order by column specified: " + search.getOrderBy());
            }
        }
    }

    /**
     * Adds the search filters to the criteria and returns how many were added; a null search adds
     * none and returns 0. For example, id 3 with a non-empty format text gives 2. An id of -1 and
     * null or empty texts add no filter.
     */
    protected int addAddressFormatSearchCriteria(KKCriteria c, AdminAddressFormatSearch search)
    {
        int constraints = 0;
        if (search == null)
        {
            return 0;
        }

        if (search.getId() != -1)
        {
            c.add(BaseAddressFormatPeer.ADDRESS_FORMAT_ID, Integer.valueOf(search.getId()));
            constraints++;
        }
        if (search.getAddressFormat() != null && search.getAddressFormat().length() > 0)
        {
            // For rule value 4, the configured pre and post search text is always wrapped around
            // the value and matched with LIKE, unlike the address search, which does this only
            // when default wildcards are asked for. Other rule values let KKCriteria.getSearch
            // produce both the search string and the comparison.
            if (search.getAddressFormatRule() == 4)
            {
                c
                        .add(c.getNewCriterion(BaseAddressFormatPeer.ADDRESS_FORMAT,
                                getPreSearchText() + search.getAddressFormat()
                                        + getPostSearchText(), Criteria.LIKE));
            } else
            {
                KKSearch kkSearch = KKCriteria.getSearch(search.getAddressFormat(), search
                        .getAddressFormatRule());
                Criterion crit = c.getNewCriterion(BaseAddressFormatPeer.ADDRESS_FORMAT,
                        kkSearch.getSearchString(), kkSearch.getSearchCriteria());
                c.add(crit);
            }
            constraints++;
        }
        if (search.getAddressSummary() != null && search.getAddressSummary().length() > 0)
        {
            // The summary filter follows the same two paths as the format text above.
            if (search.getAddressSummaryRule() == 4)
            {
                c
                        .add(c.getNewCriterion(BaseAddressFormatPeer.ADDRESS_SUMMARY,
                                getPreSearchText() + search.getAddressSummary()
                                        + getPostSearchText(), Criteria.LIKE));
            } else
            {
                KKSearch kkSearch = KKCriteria.getSearch(search.getAddressSummary(), search
                        .getAddressSummaryRule());
                Criterion crit = c.getNewCriterion(BaseAddressFormatPeer.ADDRESS_SUMMARY,
                        kkSearch.getSearchString(), kkSearch.getSearchCriteria());
                c.add(crit);
            }
            constraints++;
        }
        return constraints;
    }

    /**
     * Selects only the id column for the given id and reports whether any row came back.
     */
    public boolean doesAddressFormatExist(int addressFormatId) throws TorqueException,
            KKAdminException
    {
        KKCriteria c = getNewCriteria(isMultiStoreShareCustomersOrProducts());
        c.addSelectColumn(BaseAddressFormatPeer.ADDRESS_FORMAT_ID);
        c.add(BaseAddressFormatPeer.ADDRESS_FORMAT_ID, Integer.valueOf(addressFormatId));
        List<Record> rows = KKBasePeer.doSelect(c);
        if (rows.isEmpty())
        {
            return false;
        } else
            return true;
    }

    /**
     * Only adds an info log line with the store id; all real refresh work is done by the base
     * manager.
     */
    @Override
    public void refreshConfigs() throws Exception
    {
        if (log.isInfoEnabled())
        {
            log.info("Refresh configs for AdminAddressMgr of storeId " + getStoreId());
        }
        super.refreshConfigs();

    }

    /**
     * Checks whether an address book entry exists for the given id
     * 
     * @param addrId
     *            The address book ID to check
     * @return true if the address exists, otherwise false
     * @throws TorqueException
     * @throws KKAdminException
     */
    public boolean doesAddressExistForId(int addrId) throws TorqueException, KKAdminException
    {
        // Passes true directly to getNewCriteria instead of one of the sharing flags, unlike the
        // address format existence check.
        KKCriteria c = getNewCriteria(true);
        c.addSelectColumn(BaseAddressBookPeer.ADDRESS_BOOK_ID);
        c.add(BaseAddressBookPeer.ADDRESS_BOOK_ID, Integer.valueOf(addrId));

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
     * {@inheritDoc}
     */
    public AdminAddress getAddressById(int addressId) throws KKAdminException, TorqueException,
            DataSetException
    {
        // Turns a single-id lookup into an ordinary search with formatting switched on, reusing
        // all of the search logic.
        AdminAddressSearch search = new AdminAddressSearch();
        search.setId(addressId);
        search.setFormatAddresses(true);
        // Offset 0 and size 1 fetch at most one row.
        AdminAddressSearchResult result = getAddresses(search, 0, 1);
        AdminAddress returnAddr = null;
        // Null is returned unless exactly one address came back, so a missing id gives null and
        // not an exception.
        if (result.getAddresses() != null && result.getAddresses().length == 1)
        {
            returnAddr = result.getAddresses()[0];
        }
        if (log.isDebugEnabled())
        {
            if (returnAddr == null)
            {
                log.debug("Address with id " + addressId + " not found");
            } else
            {
                log.debug("Address with id " + addressId + " = " + returnAddr.toString());
            }
        }
        return returnAddr;
    }

    /**
     * {@inheritDoc}
     */
    public AdminAddressSearchResult getAddresses(AdminAddressSearch search, int offset, int size)
            throws KKAdminException, TorqueException, DataSetException
    {
        // A null search is rejected by checkRequired before any criteria is built.
        checkRequired(search, "AdminAddressSearch", "search");

        KKCriteria c = null;

        // The criteria is chosen by a chain in which later checks replace earlier ones: type, then
        // customer or vendor id, then product or manufacturer id, then store id. For example, type
        // 0 with product id 5 ends up with the products flag, and any non-null store id ends with
        // true whatever else is set.
        if (search.getType() != -1)
        {
            if (search.getType() == 0)
            {
                c = getNewCriteria(isMultiStoreShareCustomers());
            } else
            {
                c = getNewCriteria(isMultiStoreShareProducts());
            }
        }

        if (search.getCustomerId() != -1 || search.getVendorId() != -1)
        {
            c = getNewCriteria(isMultiStoreShareCustomers());
        }
        if (search.getProductId() != -1 || search.getManufacturerId() != -1)
        {
            c = getNewCriteria(isMultiStoreShareProducts());
        }
        if (search.getStoreId() != null)
        {
            c = getNewCriteria(true);
        }
        // When no owner filter picked a criteria, the customers-or-products sharing flag is used.
        if (c == null)
        {
            c = getNewCriteria(isMultiStoreShareCustomersOrProducts());
        }

        // Standard columns and the zone and country joins are added first, then the search
        // constraints, which may add further joins and columns, then ordering and paging.
        setAddressCriteriaWithStandardAttributes(c);
        addAddressSearchCriteria(c, search);
        addAddressOrderBy(c, search);
        // Limit and offset apply only to this page query; getCount removes both before counting.
        c.setLimit(size);
        c.setOffset(offset);

        List<Record> rows = KKBasePeer.doSelect(c);
        AdminAddress retArray[] = new AdminAddress[rows.size()];
        int i = 0;
        for (Iterator<Record> iter = rows.iterator(); iter.hasNext();)
        {
            AdminAddress wl = new AdminAddress(iter.next(), c);
            // Formatted addresses are built only when the search asks for them, which
            // getAddressById always does.
            if (search.isFormatAddresses())
            {
                wl.createFormattedAddresses();
            }
            retArray[i++] = wl;
        }
        AdminAddressSearchResult ret = new AdminAddressSearchResult();
        ret.setAddresses(retArray);

        // For an id search the page length is taken as the total. Otherwise a second query counts
        // every match; for example offset 20 and size 10 against 57 matches return 10 addresses
        // with a total of 57.
        if (search.getId() != -1)
        {
            ret.setTotalNumAddresses(retArray.length);
        } else
        {
            // getCount rewrites the select, order and paging parts of c, so it has to run after
            // the page query has already used them.
            ret.setTotalNumAddresses(getCount(c, BaseAddressBookPeer.ADDRESS_BOOK_ID));
        }

        if (log.isDebugEnabled())
        {
            log.debug("Search Criteria: " + search.toString());
            log.debug("Returning " + retArray.length + " Addressses from offset " + offset
                    + " (out of " + ret.getTotalNumAddresses() + ")");
        }
        return ret;
    }

    /**
     * Adds the constraints of the search to the criteria
     * 
     * @param c
     * @param search
     */
    protected void addAddressSearchCriteria(KKCriteria c, AdminAddressSearch search)
            throws KKAdminException
    {

        // We have to figure out if we have already added the
        // customers
        // table or not
        boolean addedCustomerJoin = false;
        // Tracks whether the vendor table has been joined yet, for the same reason the customer
        // flag above does, so the vendor id filter later does not join the table a second time.
        boolean addedVendorJoin = false;

        // With a null search no constraint is added, and the caller's criteria keeps only its
        // columns and joins.
        if (search == null)
        {
            return;
        }

        /*
         * Apply default wildcard searches using pre-configured pre and post wildcards if
         * useDefaultWildCards is set. This only applies to fields using the LIKE rule.
         */
        boolean useWildCards = search.isUseDefaultWildCards();
        // Both stay null when wildcards are off; they are read only inside the branches that test
        // useWildCards.
        String preSearch = null;
        String postSearch = null;
        if (useWildCards)
        {
            preSearch = getPreSearchText();
            postSearch = getPostSearchText();
        }

        // Type -1 adds no owner filter. Type 0 keeps rows with a customer id above zero and joins
        // customers; 1 keeps rows with no customer, no manufacturer and a null store id; 2 keeps
        // rows with a manufacturer; 4 keeps rows with a vendor and joins vendors; 3 keeps rows
        // with a store id. Any other value adds nothing.
        if (search.getType() != -1)
        {
            if (search.getType() == 0)
            {
                c.add(BaseAddressBookPeer.CUSTOMERS_ID, Integer.valueOf(0), Criteria.GREATER_THAN);
                c.addJoin(BaseAddressBookPeer.CUSTOMERS_ID, BaseCustomersPeer.CUSTOMERS_ID,
                        Criteria.LEFT_JOIN);
                // The customer's default address id is added to the selection so each row can be
                // compared with its customer's default.
                c.addSelectColumn(BaseCustomersPeer.CUSTOMERS_DEFAULT_ADDRESS_ID);
                addedCustomerJoin = true;
            } else if (search.getType() == 1)
            {
                c.add(BaseAddressBookPeer.CUSTOMERS_ID, Integer.valueOf(0), Criteria.LESS_EQUAL);
                c.add(BaseAddressBookPeer.MANUFACTURERS_ID, Integer.valueOf(0), Criteria.LESS_EQUAL);
                // The CUSTOM comparison places the given SQL text in the where clause as written,
                // which is how a null test is expressed here.
                c.add(BaseAddressBookPeer.ADDR_STORE_ID, "ADDR_STORE_ID is null", Criteria.CUSTOM);
            } else if (search.getType() == 2)
            {
                c.add(BaseAddressBookPeer.MANUFACTURERS_ID, Integer.valueOf(0), Criteria.GREATER_THAN);
            } else if (search.getType() == 4)
            {
                c.add(BaseAddressBookPeer.VENDOR_ID, Integer.valueOf(0), Criteria.GREATER_THAN);
                c.addJoin(BaseAddressBookPeer.VENDOR_ID, BaseVendorPeer.VENDOR_ID,
                        Criteria.LEFT_JOIN);
                // The vendor's default address id is selected for the same reason as the
                // customer's one above.
                c.addSelectColumn(BaseVendorPeer.DEFAULT_ADDRESS_ID);
                addedVendorJoin = true;
            } else if (search.getType() == 3)
            {
                c.add(BaseAddressBookPeer.ADDR_STORE_ID, "ADDR_STORE_ID is not null",
                        Criteria.CUSTOM);
            }
        } else
        {
            if (isMultiStoreShareProducts())
            {
            }
        }

        // An exact address id match; getAddressById relies on this filter.
        if (search.getId() != -1)
        {
            c.add(BaseAddressBookPeer.ADDRESS_BOOK_ID, Integer.valueOf(search.getId()));
        }

        if (search.getCustomerId() != -1)
        {
            // The customer join and default address column are added only when the type branch has
            // not already added them.
            if (!addedCustomerJoin)
            {
                c.addJoin(BaseAddressBookPeer.CUSTOMERS_ID, BaseCustomersPeer.CUSTOMERS_ID,
                        Criteria.LEFT_JOIN);
                c.addSelectColumn(BaseCustomersPeer.CUSTOMERS_DEFAULT_ADDRESS_ID);
            }
            c.add(BaseAddressBookPeer.CUSTOMERS_ID, Integer.valueOf(search.getCustomerId()));
        }
        if (search.getStoreId() != null)
        {
            // Filters on an exact store id; getAddresses has already picked the criteria for this
            // case.
            c.add(BaseAddressBookPeer.ADDR_STORE_ID, search.getStoreId());
        }
        if (search.getProductId() != -1)
        {
            // An inner join to the address-to-product table keeps only addresses that have a link
            // row, and its relation type column is added to the results.
            c.addJoin(BaseAddressBookPeer.ADDRESS_BOOK_ID, BaseKkAddrToProductPeer.ADDRESS_BOOK_ID,
                    Criteria.INNER_JOIN);
            c.addSelectColumn(BaseKkAddrToProductPeer.RELATION_TYPE);
            c.add(BaseKkAddrToProductPeer.PRODUCTS_ID, Integer.valueOf(search.getProductId()));

        }
        if (search.getManufacturerId() != -1)
        {
            c.add(BaseAddressBookPeer.MANUFACTURERS_ID, Integer.valueOf(search.getManufacturerId()));
        }
        if (search.getVendorId() != -1)
        {
            // The vendor join is added only when the type 4 branch has not already done so.
            if (!addedVendorJoin)
            {
                c.addJoin(BaseAddressBookPeer.VENDOR_ID, BaseVendorPeer.VENDOR_ID,
                        Criteria.LEFT_JOIN);
                c.addSelectColumn(BaseVendorPeer.DEFAULT_ADDRESS_ID);
            }
            c.add(BaseAddressBookPeer.VENDOR_ID, Integer.valueOf(search.getVendorId()));
        }
        // Country and zone filters are exact id matches and are skipped at -1.
        if (search.getCountryId() != -1)
        {
            c.add(BaseAddressBookPeer.ENTRY_COUNTRY_ID, Integer.valueOf(search.getCountryId()));
        }
        if (search.getZoneId() != -1)
        {
            c.add(BaseAddressBookPeer.ENTRY_ZONE_ID, Integer.valueOf(search.getZoneId()));
        }
        // Each text field follows one pattern: null or empty adds nothing; rule value 4 with
        // wildcards becomes a LIKE of the pre text, the value and the post text; rule value 4
        // without wildcards becomes plain equality; any other rule lets KKCriteria.getSearch
        // choose the string and the comparison.
        if (search.getFirstName() != null && search.getFirstName().length() > 0)
        {
            if (search.getFirstNameRule() == 4)
            {
                if (useWildCards)
                {
                    c.add(c.getNewCriterion(BaseAddressBookPeer.ENTRY_FIRSTNAME, preSearch
                            + search.getFirstName() + postSearch, Criteria.LIKE));
                } else
                {
                    c.add(BaseAddressBookPeer.ENTRY_FIRSTNAME, search.getFirstName());
                }
            } else
            {
                KKSearch kkSearch = KKCriteria.getSearch(search.getFirstName(), search
                        .getFirstNameRule());
                Criterion crit = c.getNewCriterion(BaseAddressBookPeer.ENTRY_FIRSTNAME,
                        kkSearch.getSearchString(), kkSearch.getSearchCriteria());
                c.add(crit);
            }
        }
        // The last name uses the same three-way choice as the first name.
        if (search.getLastName() != null && search.getLastName().length() > 0)
        {
            if (search.getLastNameRule() == 4)
            {
                if (useWildCards)
                {
                    c.add(c.getNewCriterion(BaseAddressBookPeer.ENTRY_LASTNAME, preSearch
                            + search.getLastName() + postSearch, Criteria.LIKE));
                } else
                {
                    c.add(BaseAddressBookPeer.ENTRY_LASTNAME, search.getLastName());
                }
            } else
            {
                KKSearch kkSearch = KKCriteria.getSearch(search.getLastName(), search
                        .getLastNameRule());
                Criterion crit = c.getNewCriterion(BaseAddressBookPeer.ENTRY_LASTNAME, kkSearch
                        .getSearchString(), kkSearch.getSearchCriteria());
                c.add(crit);
            }
        }
        // Both street address lines, the company, the suburb, the postcode, the city and the state
        // below all repeat the first name pattern, each on its own column.
        if (search.getStreetAddress() != null && search.getStreetAddress().length() > 0)
        {
            if (search.getStreetAddressRule() == 4)
            {
                if (useWildCards)
                {
                    c.add(c.getNewCriterion(BaseAddressBookPeer.ENTRY_STREET_ADDRESS, preSearch
                            + search.getStreetAddress() + postSearch, Criteria.LIKE));
                } else
                {
                    c.add(BaseAddressBookPeer.ENTRY_STREET_ADDRESS, search.getStreetAddress());
                }
            } else
            {
                KKSearch kkSearch = KKCriteria.getSearch(search.getStreetAddress(), search
                        .getStreetAddressRule());
                Criterion crit = c.getNewCriterion(BaseAddressBookPeer.ENTRY_STREET_ADDRESS,
                        kkSearch.getSearchString(), kkSearch.getSearchCriteria());
                c.add(crit);
            }
        }
        if (search.getStreetAddress1() != null && search.getStreetAddress1().length() > 0)
        {
            if (search.getStreetAddress1Rule() == 4)
            {
                if (useWildCards)
                {
                    c.add(c.getNewCriterion(BaseAddressBookPeer.ENTRY_STREET_ADDRESS_1, preSearch
                            + search.getStreetAddress1() + postSearch, Criteria.LIKE));
                } else
                {
                    c.add(BaseAddressBookPeer.ENTRY_STREET_ADDRESS_1, search.getStreetAddress1());
                }
            } else
            {
                KKSearch kkSearch = KKCriteria.getSearch(search.getStreetAddress1(), search
                        .getStreetAddress1Rule());
                Criterion crit = c.getNewCriterion(BaseAddressBookPeer.ENTRY_STREET_ADDRESS_1,
                        kkSearch.getSearchString(), kkSearch.getSearchCriteria());
                c.add(crit);
            }
        }
        if (search.getCompanyName() != null && search.getCompanyName().length() > 0)
        {
            if (search.getCompanyNameRule() == 4)
            {
                if (useWildCards)
                {
                    c.add(c.getNewCriterion(BaseAddressBookPeer.ENTRY_COMPANY, preSearch
                            + search.getCompanyName() + postSearch, Criteria.LIKE));
                } else
                {
                    c.add(BaseAddressBookPeer.ENTRY_COMPANY, search.getCompanyName());
                }
            } else
            {
                KKSearch kkSearch = KKCriteria.getSearch(search.getCompanyName(), search
                        .getCompanyNameRule());
                Criterion crit = c.getNewCriterion(BaseAddressBookPeer.ENTRY_COMPANY, kkSearch
                        .getSearchString(), kkSearch.getSearchCriteria());
                c.add(crit);
            }
        }
        // Every text filter that is added narrows the result further, since all of them are
        // combined with the other constraints.
        if (search.getSuburb() != null && search.getSuburb().length() > 0)
        {
            if (search.getSuburbRule() == 4)
            {
                if (useWildCards)
                {
                    c.add(c.getNewCriterion(BaseAddressBookPeer.ENTRY_SUBURB, preSearch
                            + search.getSuburb() + postSearch, Criteria.LIKE));
                } else
                {
                    c.add(BaseAddressBookPeer.ENTRY_SUBURB, search.getSuburb());
                }
            } else
            {
                KKSearch kkSearch = KKCriteria
                        .getSearch(search.getSuburb(), search.getSuburbRule());
                Criterion crit = c.getNewCriterion(BaseAddressBookPeer.ENTRY_SUBURB, kkSearch
                        .getSearchString(), kkSearch.getSearchCriteria());
                c.add(crit);
            }
        }
        if (search.getPostcode() != null && search.getPostcode().length() > 0)
        {
            if (search.getPostcodeRule() == 4)
            {
                if (useWildCards)
                {
                    c.add(c.getNewCriterion(BaseAddressBookPeer.ENTRY_POSTCODE, preSearch
                            + search.getPostcode() + postSearch, Criteria.LIKE));
                } else
                {
                    c.add(BaseAddressBookPeer.ENTRY_POSTCODE, search.getPostcode());
                }
            } else
            {
                KKSearch kkSearch = KKCriteria.getSearch(search.getPostcode(), search
                        .getPostcodeRule());
                Criterion crit = c.getNewCriterion(BaseAddressBookPeer.ENTRY_POSTCODE, kkSearch
                        .getSearchString(), kkSearch.getSearchCriteria());
                c.add(crit);
            }
        }
        if (search.getCity() != null && search.getCity().length() > 0)
        {
            if (search.getCityRule() == 4)
            {
                if (useWildCards)
                {
                    c.add(c.getNewCriterion(BaseAddressBookPeer.ENTRY_CITY, preSearch
                            + search.getCity() + postSearch, Criteria.LIKE));
                } else
                {
                    c.add(BaseAddressBookPeer.ENTRY_CITY, search.getCity());
                }
            } else
            {
                KKSearch kkSearch = KKCriteria.getSearch(search.getCity(), search.getCityRule());
                Criterion crit = c.getNewCriterion(BaseAddressBookPeer.ENTRY_CITY, kkSearch
                        .getSearchString(), kkSearch.getSearchCriteria());
                c.add(crit);
            }
        }
        if (search.getState() != null && search.getState().length() > 0)
        {
            if (search.getStateRule() == 4)
            {
                if (useWildCards)
                {
                    c.add(c.getNewCriterion(BaseAddressBookPeer.ENTRY_STATE, preSearch
                            + search.getState() + postSearch, Criteria.LIKE));
                } else
                {
                    c.add(BaseAddressBookPeer.ENTRY_STATE, search.getState());
                }
            } else
            {
                KKSearch kkSearch = KKCriteria.getSearch(search.getState(), search.getStateRule());
                Criterion crit = c.getNewCriterion(BaseAddressBookPeer.ENTRY_STATE, kkSearch
                        .getSearchString(), kkSearch.getSearchCriteria());
                c.add(crit);
            }
        }
        // The five custom fields follow the same pattern and are matched against the custom
        // columns of the address book.
        if (search.getCustom1() != null && search.getCustom1().length() > 0)
        {
            if (search.getCustom1Rule() == 4)
            {
                if (useWildCards)
                {
                    c.add(c.getNewCriterion(BaseAddressBookPeer.CUSTOM1, preSearch
                            + search.getCustom1() + postSearch, Criteria.LIKE));
                } else
                {
                    c.add(BaseAddressBookPeer.CUSTOM1, search.getCustom1());
                }
            } else
            {
                KKSearch kkSearch = KKCriteria
                        .getSearch(search.getCustom1(), search.getCustom1Rule());
                Criterion crit = c.getNewCriterion(BaseAddressBookPeer.CUSTOM1, kkSearch
                        .getSearchString(), kkSearch.getSearchCriteria());
                c.add(crit);
            }
        }
        if (search.getCustom2() != null && search.getCustom2().length() > 0)
        {
            if (search.getCustom2Rule() == 4)
            {
                if (useWildCards)
                {
                    c.add(c.getNewCriterion(BaseAddressBookPeer.CUSTOM2, preSearch
                            + search.getCustom2() + postSearch, Criteria.LIKE));
                } else
                {
                    c.add(BaseAddressBookPeer.CUSTOM2, search.getCustom2());
                }
            } else
            {
                KKSearch kkSearch = KKCriteria
                        .getSearch(search.getCustom2(), search.getCustom2Rule());
                Criterion crit = c.getNewCriterion(BaseAddressBookPeer.CUSTOM2, kkSearch
                        .getSearchString(), kkSearch.getSearchCriteria());
                c.add(crit);
            }
        }
        if (search.getCustom3() != null && search.getCustom3().length() > 0)
        {
            if (search.getCustom3Rule() == 4)
            {
                if (useWildCards)
                {
                    c.add(c.getNewCriterion(BaseAddressBookPeer.CUSTOM3, preSearch
                            + search.getCustom3() + postSearch, Criteria.LIKE));
                } else
                {
                    c.add(BaseAddressBookPeer.CUSTOM3, search.getCustom3());
                }
            } else
            {
                KKSearch kkSearch = KKCriteria
                        .getSearch(search.getCustom3(), search.getCustom3Rule());
                Criterion crit = c.getNewCriterion(BaseAddressBookPeer.CUSTOM3, kkSearch
                        .getSearchString(), kkSearch.getSearchCriteria());
                c.add(crit);
            }
        }
        if (search.getCustom4() != null && search.getCustom4().length() > 0)
        {
            if (search.getCustom4Rule() == 4)
            {
                if (useWildCards)
                {
                    c.add(c.getNewCriterion(BaseAddressBookPeer.CUSTOM4, preSearch
                            + search.getCustom4() + postSearch, Criteria.LIKE));
                } else
                {
                    c.add(BaseAddressBookPeer.CUSTOM4, search.getCustom4());
                }
            } else
            {
                KKSearch kkSearch = KKCriteria
                        .getSearch(search.getCustom4(), search.getCustom4Rule());
                Criterion crit = c.getNewCriterion(BaseAddressBookPeer.CUSTOM4, kkSearch
                        .getSearchString(), kkSearch.getSearchCriteria());
                c.add(crit);
            }
        }
        // The last custom field closes the list of text filters; ordering and paging are added
        // later by the caller.
        if (search.getCustom5() != null && search.getCustom5().length() > 0)
        {
            if (search.getCustom5Rule() == 4)
            {
                if (useWildCards)
                {
                    c.add(c.getNewCriterion(BaseAddressBookPeer.CUSTOM5, preSearch
                            + search.getCustom5() + postSearch, Criteria.LIKE));
                } else
                {
                    c.add(BaseAddressBookPeer.CUSTOM5, search.getCustom5());
                }
            } else
            {
                KKSearch kkSearch = KKCriteria
                        .getSearch(search.getCustom5(), search.getCustom5Rule());
                Criterion crit = c.getNewCriterion(BaseAddressBookPeer.CUSTOM5, kkSearch
                        .getSearchString(), kkSearch.getSearchCriteria());
                c.add(crit);
            }
        }

    }

    /**
     * Empty or missing ordering sorts by address book id ascending. Four strings are recognised,
     * on last name or id in either direction; an unknown string logs a warning and adds no
     * ordering.
     */
    protected void addAddressOrderBy(KKCriteria c, AdminAddressSearch search)
    {
        if (search == null || search.getOrderBy() == null || search.getOrderBy().equals(""))
        {
            c.addAscendingOrderByColumn(BaseAddressBookPeer.ADDRESS_BOOK_ID);
        } else
        {

            if (search.getOrderBy().equals("ORDER_BY_LASTNAME_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BaseAddressBookPeer.ENTRY_LASTNAME);
            } else if (search.getOrderBy()
                    .equals("ORDER_BY_LASTNAME_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BaseAddressBookPeer.ENTRY_LASTNAME);
            } else if (search.getOrderBy().equals("ORDER_BY_ID_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BaseAddressBookPeer.ADDRESS_BOOK_ID);
            } else if (search.getOrderBy().equals("ORDER_BY_ID_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BaseAddressBookPeer.ADDRESS_BOOK_ID);
            } else
            {
                log.warn("Unsupported order by column specified: " + search.getOrderBy());
            }
        }
    }

    /**
     * Turns the given criteria into a count query: its select, order, group and alias columns are
     * cleared and replaced by COUNT of the key, the limit of -1 removes paging and the offset is
     * reset. Joins and where constraints are kept, so the count matches the same filters. The
     * criteria is changed in place and cannot be reused afterwards for the page query.
     */
    protected int getCount(KKCriteria c, String key) throws TorqueException, DataSetException
    {

        // Clear the select portion of the criteria and add a count for the id
        c.getSelectColumns().clear();
        c.getOrderByColumns().clear();
        c.getGroupByColumns().clear();
        c.getAsColumns().clear();
        c.addSelectColumn("COUNT(" + key + ")");
        c.setLimit(-1);
        c.setOffset(0);
        List<Record> rows = KKBasePeer.doSelect(c);
        // A count query returns one row; anything else is reported as 0.
        if (rows != null && rows.size() == 1)
        {
            Record record = rows.get(0);

            // Column index 1 reads the first column of the record, which is the only one the count
            // query selects.
            return record.getValue(1).asInt();
        } else
        {
            return 0;
        }

    }

    /**
     * Takes a column map and counts on its SQL expression through the string version above.
     */
    private int getCount(KKCriteria c, ColumnMap colMap) throws TorqueException, DataSetException
    {
        return getCount(c, colMap.getSqlExpression());
    }

    /**
     * Selects every stored address column, then left joins zones and countries so that rows whose
     * zone or country id has no match are still returned, with null names. A zone id of 0 is
     * stored whenever a state text is used, so the left join is what keeps those addresses in
     * results.
     */
    public void setAddressCriteriaWithStandardAttributes(KKCriteria c)
    {
        c.addSelectColumn(BaseAddressBookPeer.ADDRESS_BOOK_ID);
        c.addSelectColumn(BaseAddressBookPeer.CUSTOM1);
        c.addSelectColumn(BaseAddressBookPeer.CUSTOM2);
        c.addSelectColumn(BaseAddressBookPeer.CUSTOM3);
        c.addSelectColumn(BaseAddressBookPeer.CUSTOM4);
        c.addSelectColumn(BaseAddressBookPeer.CUSTOM5);
        c.addSelectColumn(BaseAddressBookPeer.CUSTOMERS_ID);
        c.addSelectColumn(BaseAddressBookPeer.MANUFACTURERS_ID);
        c.addSelectColumn(BaseAddressBookPeer.VENDOR_ID);
        c.addSelectColumn(BaseAddressBookPeer.ADDR_STORE_ID);
        c.addSelectColumn(BaseAddressBookPeer.ENTRY_CITY);
        c.addSelectColumn(BaseAddressBookPeer.ENTRY_COMPANY);
        c.addSelectColumn(BaseAddressBookPeer.ENTRY_COUNTRY_ID);
        c.addSelectColumn(BaseAddressBookPeer.ENTRY_TELEPHONE);
        c.addSelectColumn(BaseAddressBookPeer.ENTRY_TELEPHONE_1);
        c.addSelectColumn(BaseAddressBookPeer.ENTRY_EMAIL_ADDRESS);
        c.addSelectColumn(BaseAddressBookPeer.ENTRY_FIRSTNAME);
        c.addSelectColumn(BaseAddressBookPeer.ENTRY_GENDER);
        c.addSelectColumn(BaseAddressBookPeer.ENTRY_LASTNAME);
        c.addSelectColumn(BaseAddressBookPeer.ENTRY_POSTCODE);
        c.addSelectColumn(BaseAddressBookPeer.ENTRY_STATE);
        c.addSelectColumn(BaseAddressBookPeer.ENTRY_STREET_ADDRESS);
        c.addSelectColumn(BaseAddressBookPeer.ENTRY_STREET_ADDRESS_1);
        c.addSelectColumn(BaseAddressBookPeer.ENTRY_SUBURB);
        c.addSelectColumn(BaseAddressBookPeer.ENTRY_ZONE_ID);

        c.addJoin(BaseAddressBookPeer.ENTRY_ZONE_ID, BaseZonesPeer.ZONE_ID, Criteria.LEFT_JOIN);
        c.addSelectColumn(BaseZonesPeer.ZONE_NAME);

        c.addJoin(BaseAddressBookPeer.ENTRY_COUNTRY_ID, BaseCountriesPeer.COUNTRIES_ID,
                Criteria.LEFT_JOIN);
        c.addSelectColumn(BaseCountriesPeer.COUNTRIES_NAME);
        c.addSelectColumn(BaseCountriesPeer.MSGCATKEY);

    }

    /**
     * Copies every field of the address into the insert criteria, the store id included, and then
     * validates the zone against the country before deciding whether to store the zone id or the
     * state text.
     */
    protected void setAddressInsertCriteriaWithStandardAttributes(KKCriteria insertC,
            AdminAddress address) throws TorqueException, DataSetException, KKAdminException,
            Exception
    {
        insertC.addForInsert(BaseAddressBookPeer.CUSTOM1, address.getCustom1());
        insertC.addForInsert(BaseAddressBookPeer.CUSTOM2, address.getCustom2());
        insertC.addForInsert(BaseAddressBookPeer.CUSTOM3, address.getCustom3());
        insertC.addForInsert(BaseAddressBookPeer.CUSTOM4, address.getCustom4());
        insertC.addForInsert(BaseAddressBookPeer.CUSTOM5, address.getCustom5());
        insertC.addForInsert(BaseAddressBookPeer.CUSTOMERS_ID, address.getCustomerId());
        insertC.addForInsert(BaseAddressBookPeer.MANUFACTURERS_ID, address.getManufacturerId());
        insertC.addForInsert(BaseAddressBookPeer.VENDOR_ID, address.getVendorId());
        insertC.addForInsert(BaseAddressBookPeer.ADDR_STORE_ID, address.getAddrStoreId());
        insertC.addForInsert(BaseAddressBookPeer.ENTRY_CITY, address.getCity());
        insertC.addForInsert(BaseAddressBookPeer.ENTRY_COMPANY, address.getCompany());
        insertC.addForInsert(BaseAddressBookPeer.ENTRY_COUNTRY_ID, address.getCountryId());
        insertC.addForInsert(BaseAddressBookPeer.ENTRY_TELEPHONE, address.getTelephoneNumber());
        insertC.addForInsert(BaseAddressBookPeer.ENTRY_TELEPHONE_1, address.getTelephoneNumber1());
        insertC.addForInsert(BaseAddressBookPeer.ENTRY_EMAIL_ADDRESS, address.getEmailAddr());
        insertC.addForInsert(BaseAddressBookPeer.ENTRY_FIRSTNAME, address.getFirstName());
        insertC.addForInsert(BaseAddressBookPeer.ENTRY_GENDER, address.getGender());
        insertC.addForInsert(BaseAddressBookPeer.ENTRY_LASTNAME, address.getLastName());
        insertC.addForInsert(BaseAddressBookPeer.ENTRY_POSTCODE, address.getPostcode());
        insertC.addForInsert(BaseAddressBookPeer.ENTRY_STREET_ADDRESS, address.getStreetAddress());
        insertC
                .addForInsert(BaseAddressBookPeer.ENTRY_STREET_ADDRESS_1, address
                        .getStreetAddress1());
        insertC.addForInsert(BaseAddressBookPeer.ENTRY_SUBURB, address.getSuburb());

        // A zone id of zero or less skips the zone lookup and stores the state text with a zone id
        // of zero.
        if (address.getZoneId() > 0)
        {
            // Check that the zone id corresponds to a zone
            AdminZone zone = getAdminTaxMgr().getZonePerId(address.getZoneId());

            // The zone is accepted only when it exists and belongs to the address's country; for
            // example zone 12 of country 5 on an address in country 5 stores zone 12 and an empty
            // state.
            if (zone != null && zone.getZoneCountryId() == address.getCountryId())
            {
                insertC.addForInsert(BaseAddressBookPeer.ENTRY_ZONE_ID, address.getZoneId());
                // The zone is set so the state is stored empty
                insertC.addForInsert(BaseAddressBookPeer.ENTRY_STATE, "");
            } else
            {
                // With a rejected zone, the country's zones are counted: if the country has any,
                // the address is refused; for example zone 12 sent with country 7, which has 3
                // zones, throws.
                AdminZoneSearch search = new AdminZoneSearch();
                search.setCountryId(address.getCountryId());
                int count = getAdminTaxMgr().getZonesCount(search);
                if (count > 0)
                {
                    throw new KKAdminException("The zone id = " + address.getZoneId()
                            + " does not correspond to a valid zone for the country id = "
                            + address.getCountryId());
                }

                // The country has no zones so store the state text with a zone id of zero
                insertC.addForInsert(BaseAddressBookPeer.ENTRY_ZONE_ID, 0);
                // This is reached only for a country with no zones, where the zone id is ignored
                // and the state text is kept.
                insertC.addForInsert(BaseAddressBookPeer.ENTRY_STATE, address.getState());

            }

        } else
        {
            insertC.addForInsert(BaseAddressBookPeer.ENTRY_ZONE_ID, 0);
            insertC.addForInsert(BaseAddressBookPeer.ENTRY_STATE, address.getState());
        }
    }

    /**
     * {@inheritDoc}
     */
    public void deleteAddress(int addressId) throws KKAdminException
    {
        Connection con = null;

        try
        {
            // The address is loaded first to learn its owners; an id that matches nothing returns
            // quietly and deletes nothing.
            AdminAddress addr = getAddressById(addressId);
            if (addr == null)
            {
                return;
            }

            // Owner flags are set independently from the loaded row, so more than one can be true;
            // the product flag is set only when none of the other four is.
            boolean storeAddr = false;
            if (addr.getAddrStoreId() != null)
            {
                storeAddr = true;
            }

            boolean customerAddr = false;
            if (addr.getCustomerId() > 0)
            {
                customerAddr = true;
            }

            boolean productAddr = false;
            boolean manufacturerAddr = false;
            if (addr.getManufacturerId() > 0)
            {
                manufacturerAddr = true;
            }

            boolean vendorAddr = false;
            if (addr.getVendorId() > 0)
            {
                vendorAddr = true;
            }

            if (!customerAddr && !manufacturerAddr && !storeAddr && !vendorAddr)
            {
                productAddr = true;
            }

            // A customer's default address is refused before any transaction is opened, so nothing
            // has to be rolled back in that case.
            if (customerAddr)
            {
                // Check whether the address is the default address for the customer

                AdminCustomer cust = getAdminCustMgr().getCustomerForId(addr.getCustomerId());
                if (cust != null && cust.getDefaultAddrId() == addressId)
                {
                    throw new KKAdminException(
                            "The default customer address cannot be deleted. Create a new default address and try again.");
                }
            }

            KKCriteria deleteC = null;

            // The sharing flag follows the owner kind: product or manufacturer addresses use the
            // products flag, customer or vendor addresses use the customers flag, and store
            // addresses pass true.
            if (productAddr || manufacturerAddr)
            {
                deleteC = getNewCriteria(isMultiStoreShareProducts());
            } else if (customerAddr || vendorAddr)
            {
                deleteC = getNewCriteria(isMultiStoreShareCustomers());
            } else
            {
                // Store address
                deleteC = getNewCriteria(true);
            }

            // The transaction connection is taken only after all checks pass, and it covers the
            // address delete, the link delete and the vendor update below.
            con = KKTorque.beginTransaction(deleteC.getDbName());

            deleteC.add(BaseAddressBookPeer.ADDRESS_BOOK_ID, Integer.valueOf(addressId));
            // The address row is deleted on the transaction connection, so a later failure undoes
            // it.
            KKBasePeer.doDelete(deleteC, BaseAddressBookPeer.TABLE_NAME, con);

            if (productAddr)
            {
                // The same criteria is cleared and reused to remove every product link row for
                // this address, inside the same transaction.
                deleteC.clear();
                deleteC.add(BaseKkAddrToProductPeer.ADDRESS_BOOK_ID, Integer.valueOf(addressId));
                KKBasePeer.doDelete(deleteC, BaseKkAddrToProductPeer.TABLE_NAME, con);
            }

            // Unlike a customer default, a vendor default address may be deleted; the vendor's
            // default is reset to zero when it pointed at this address.
            if (vendorAddr)
            {
                // Check whether the address is the default address for the vendor
                KKCriteria selectC = getNewCriteria(isMultiStoreShareCustomers());
                selectC.add(BaseVendorPeer.VENDOR_ID, Integer.valueOf(addr.getVendorId()));
                selectC.addSelectColumn(BaseVendorPeer.DEFAULT_ADDRESS_ID);
                List<Record> rows = KKBasePeer.doSelect(selectC, con);

                if (rows != null && rows.size() == 1)
                {
                    Record record = rows.get(0);
                    // Column 1 is the vendor's default address id, the only selected column.
                    int defaultAddrId = record.getValue(1).asInt();
                    if (defaultAddrId == addressId)
                    {
                        // Update vendor to have a default address of zero
                        selectC.clear();
                        // The where criteria is cleared first and rebuilt with only the vendor id,
                        // and a new criteria holds the zero default value.
                        KKCriteria updateC = getNewCriteria(isMultiStoreShareCustomers());
                        updateC.addForInsert(BaseVendorPeer.DEFAULT_ADDRESS_ID, 0);
                        selectC.add(BaseVendorPeer.VENDOR_ID, Integer.valueOf(addr.getVendorId()));
                        KKBasePeer.doUpdate(selectC, updateC, con);
                    }
                }
            }

            Transaction.commit(con);

            if (log.isDebugEnabled())
            {
                log.debug("Deleted Address with Id " + addressId);
            }

        } catch (Exception e)
        {
            // Every failure, the default-address refusal included, rolls back the transaction and
            // leaves as a KKAdminException wrapping the cause.
            Transaction.safeRollback(con);
            throw new KKAdminException(e);
        }

    }

    /**
     * {@inheritDoc}
     */
    public int insertAddress(AdminAddress address) throws Exception
    {
        // A null address is rejected before any criteria or transaction is created.
        checkRequired(address, "AdminAddress", "address");

        Connection con = null;
        try
        {

            KKCriteria insertC = null;

            // Customer or vendor ownership takes priority and uses the customers flag; otherwise a
            // store id uses the no-argument criteria, and anything else uses the products flag.
            if (address.getCustomerId() > 0 || address.getVendorId() > 0)
            {
                insertC = getNewCriteria(isMultiStoreShareCustomers());
            } else if (address.getAddrStoreId() != null)
            {
                insertC = getNewCriteria();
            } else
            {
                insertC = getNewCriteria(isMultiStoreShareProducts());
            }
            // All columns are set and the zone is validated before the transaction begins, so an
            // invalid zone throws before any row is written.
            setAddressInsertCriteriaWithStandardAttributes(insertC, address);

            con = KKTorque.beginTransaction(insertC.getDbName());

            // The insert runs on the transaction connection and returns the generated address id
            // used for the default address updates below.
            NumberKey nkey = (NumberKey) KKBasePeer.doInsert(insertC, con);

            // Only a primary address that has a customer changes the customer's default address;
            // the update shares the transaction with the insert.
            if (address.getIsPrimary() && address.getCustomerId() > 0)
            {
                // If the inserted address is marked as primary then
                // update customer to point to this address

                KKCriteria updateC = getNewCriteria(isMultiStoreShareCustomers());
                KKCriteria selectC = getNewCriteria(isMultiStoreShareCustomers());

                updateC.addForInsert(BaseCustomersPeer.CUSTOMERS_DEFAULT_ADDRESS_ID, nkey
                        .intValue());
                selectC.add(BaseCustomersPeer.CUSTOMERS_ID, Integer.valueOf(address.getCustomerId()));
                KKBasePeer.doUpdate(selectC, updateC, con);

                // We need to send an MQ message which updates the customer
                if (isBusinessOrEnterprise())
                {
                    // The customer update is passed to the export manager only when ERP export is
                    // on, messages are to be sent and that update type is enabled.
                    ExportMgrIf exportMgr = getExportMgr();
                    if (exportMgr.isERPEnabled() && sendMQMessages()
                            && exportMgr.isUpdateObjectEnabled(2, 2))
                    {
                        exportMgr.updateObject(getStoreId(), 2, 2, address.getCustomerId());
                    }
                }

            }

            // For a vendor, a primary address always becomes the vendor's default, while a
            // non-primary one becomes the default only when it is the vendor's first address.
            if (address.getVendorId() > 0)
            {
                if (address.getIsPrimary())
                {
                    KKCriteria updateC = getNewCriteria(isMultiStoreShareCustomers());
                    KKCriteria selectC = getNewCriteria(isMultiStoreShareCustomers());

                    updateC.addForInsert(BaseVendorPeer.DEFAULT_ADDRESS_ID, nkey.intValue());
                    selectC.add(BaseVendorPeer.VENDOR_ID, Integer.valueOf(address.getVendorId()));
                    KKBasePeer.doUpdate(selectC, updateC, con);
                } else
                {
                    // We check to see if there are no preexisting addresses for the given
                    // vendor
                    KKCriteria selectC = getNewCriteria(isMultiStoreShareCustomers());
                    // The count runs on the transaction connection, so it includes the row just
                    // inserted; a count of 1 means no address existed for this vendor before.
                    selectC.add(BaseAddressBookPeer.VENDOR_ID, Integer.valueOf(address.getVendorId()));
                    selectC.addSelectColumn("COUNT(" + BaseAddressBookPeer.ADDRESS_BOOK_ID + ")");
                    List<Record> rows = KKBasePeer.doSelect(selectC, con);

                    if (rows != null && rows.size() == 1)
                    {
                        Record record = rows.get(0);
                        int numAddresses = record.getValue(1).asInt();

                        // For example, a vendor that already had 2 addresses gives a count of 3
                        // and keeps its current default.
                        if (numAddresses == 1)
                        {
                            // Update the vendor with the new address
                            KKCriteria updateC = getNewCriteria(isMultiStoreShareCustomers());
                            selectC.clear();
                            updateC.addForInsert(BaseVendorPeer.DEFAULT_ADDRESS_ID, nkey.intValue());
                            selectC.add(BaseVendorPeer.VENDOR_ID, Integer.valueOf(address.getVendorId()));
                            KKBasePeer.doUpdate(selectC, updateC, con);
                        }
                    }
                }
            }

            Transaction.commit(con);

            if (log.isDebugEnabled())
            {
                log.debug("Inserted Address as Id " + nkey.intValue());
            }
            return (nkey.intValue());

        } catch (TorqueException e)
        {
            // Torque failures are logged at debug level, rolled back and wrapped; any other
            // exception is rolled back and rethrown as it is.
            log.debug("Insert of Address failed: " + address.toString());
            log.debug("Exception was : " + e.getMessage());
            Transaction.safeRollback(con);
            throw new KKAdminException(e);
        } catch (Exception e)
        {
            Transaction.safeRollback(con);
            throw e;
        }
    }

    /**
     * {@inheritDoc}
     */
    public void updateAddress(AdminAddress address) throws KKAdminException
    {
        // A null address is rejected before a transaction is started.
        checkRequired(address, "AdminAddress", "address");
        Connection con = null;
        try
        {
            KKCriteria updateC = null;
            KKCriteria selectC = null;

            // The criteria choice follows the insert's owner order, but a store address here
            // passes true rather than using the no-argument criteria.
            if (address.getCustomerId() > 0 || address.getVendorId() > 0)
            {
                updateC = getNewCriteria(isMultiStoreShareCustomers());
                selectC = getNewCriteria(isMultiStoreShareCustomers());
            } else if (address.getAddrStoreId() != null)
            {
                updateC = getNewCriteria(true);
                selectC = getNewCriteria(true);
            } else
            {
                updateC = getNewCriteria(isMultiStoreShareProducts());
                selectC = getNewCriteria(isMultiStoreShareProducts());
            }

            // The transaction begins before the values are collected, so a zone refusal below ends
            // in the catch block, which rolls it back.
            con = KKTorque.beginTransaction(selectC.getDbName());

            // The store id is not among the columns written, so an update keeps the store id the
            // row already has.
            updateC.addForInsert(BaseAddressBookPeer.CUSTOM1, address.getCustom1());
            updateC.addForInsert(BaseAddressBookPeer.CUSTOM2, address.getCustom2());
            updateC.addForInsert(BaseAddressBookPeer.CUSTOM3, address.getCustom3());
            updateC.addForInsert(BaseAddressBookPeer.CUSTOM4, address.getCustom4());
            updateC.addForInsert(BaseAddressBookPeer.CUSTOM5, address.getCustom5());
            updateC.addForInsert(BaseAddressBookPeer.CUSTOMERS_ID, address.getCustomerId());
            updateC.addForInsert(BaseAddressBookPeer.MANUFACTURERS_ID, address.getManufacturerId());
            updateC.addForInsert(BaseAddressBookPeer.VENDOR_ID, address.getVendorId());
            updateC.addForInsert(BaseAddressBookPeer.ENTRY_CITY, address.getCity());
            updateC.addForInsert(BaseAddressBookPeer.ENTRY_COMPANY, address.getCompany());
            updateC.addForInsert(BaseAddressBookPeer.ENTRY_COUNTRY_ID, address.getCountryId());
            updateC.addForInsert(BaseAddressBookPeer.ENTRY_TELEPHONE, address.getTelephoneNumber());
            updateC.addForInsert(BaseAddressBookPeer.ENTRY_TELEPHONE_1, address
                    .getTelephoneNumber1());
            updateC.addForInsert(BaseAddressBookPeer.ENTRY_EMAIL_ADDRESS, address.getEmailAddr());
            updateC.addForInsert(BaseAddressBookPeer.ENTRY_FIRSTNAME, address.getFirstName());
            updateC.addForInsert(BaseAddressBookPeer.ENTRY_GENDER, address.getGender());
            updateC.addForInsert(BaseAddressBookPeer.ENTRY_LASTNAME, address.getLastName());
            updateC.addForInsert(BaseAddressBookPeer.ENTRY_POSTCODE, address.getPostcode());
            updateC.addForInsert(BaseAddressBookPeer.ENTRY_STREET_ADDRESS, address
                    .getStreetAddress());
            updateC.addForInsert(BaseAddressBookPeer.ENTRY_STREET_ADDRESS_1, address
                    .getStreetAddress1());
            updateC.addForInsert(BaseAddressBookPeer.ENTRY_SUBURB, address.getSuburb());

            // Zone and state follow the same rules as on insert: a zone of the address's country
            // clears the state, a zone id in a country with no zones stores the state text with
            // zone 0, and any other zone id is refused.
            if (address.getZoneId() > 0)
            {
                // Check that the zone id corresponds to a zone
                AdminZone zone = getAdminTaxMgr().getZonePerId(address.getZoneId());

                if (zone != null && zone.getZoneCountryId() == address.getCountryId())
                {
                    updateC.addForInsert(BaseAddressBookPeer.ENTRY_ZONE_ID, address.getZoneId());

                    // The zone is set so the state is stored empty
                    updateC.addForInsert(BaseAddressBookPeer.ENTRY_STATE, "");
                } else
                {
                    AdminZoneSearch search = new AdminZoneSearch();
                    search.setCountryId(address.getCountryId());
                    int count = getAdminTaxMgr().getZonesCount(search);
                    if (count > 0)
                    {
                        throw new KKAdminException("The zone id = " + address.getZoneId()
                                + " does not correspond to a valid zone for the country id = "
                                + address.getCountryId());
                    }

                    // The country has no zones so store the state text with a zone id of zero
                    updateC.addForInsert(BaseAddressBookPeer.ENTRY_ZONE_ID, 0);
                    updateC.addForInsert(BaseAddressBookPeer.ENTRY_STATE, address.getState());

                }

            } else
            {
                updateC.addForInsert(BaseAddressBookPeer.ENTRY_ZONE_ID, 0);
                updateC.addForInsert(BaseAddressBookPeer.ENTRY_STATE, address.getState());
            }

            // The where clause matches the row by the address's own id; an id that matches no row
            // updates nothing.
            selectC.add(BaseAddressBookPeer.ADDRESS_BOOK_ID, Integer.valueOf(address.getId()));
            KKBasePeer.doUpdate(selectC, updateC, con);

            // Both criteria are cleared and reused to point the customer's default address at this
            // address, inside the same transaction.
            if (address.getIsPrimary() && address.getCustomerId() > 0)
            {
                // If the updated address is marked as primary then
                // update customer to point to this address
                updateC.clear();
                selectC.clear();
                updateC.addForInsert(BaseCustomersPeer.CUSTOMERS_DEFAULT_ADDRESS_ID, address
                        .getId());
                selectC.add(BaseCustomersPeer.CUSTOMERS_ID, Integer.valueOf(address.getCustomerId()));
                KKBasePeer.doUpdate(selectC, updateC, con);

                // We need to send an MQ message which updates the customer
                if (isBusinessOrEnterprise())
                {
                    ExportMgrIf exportMgr = getExportMgr();
                    if (exportMgr.isERPEnabled() && sendMQMessages()
                            && exportMgr.isUpdateObjectEnabled(2, 2))
                    {
                        exportMgr.updateObject(getStoreId(), 2, 2, address.getCustomerId());
                    }
                }

            }

            // A primary vendor address becomes the vendor's default; a non-primary update leaves
            // the vendor's default as it is.
            if (address.getIsPrimary() && address.getVendorId() > 0)
            {
                // If the updated address is marked as primary then
                // update vendor to point to this address
                updateC.clear();
                selectC.clear();
                updateC.addForInsert(BaseVendorPeer.DEFAULT_ADDRESS_ID, address.getId());
                selectC.add(BaseVendorPeer.VENDOR_ID, Integer.valueOf(address.getVendorId()));
                KKBasePeer.doUpdate(selectC, updateC, con);
            }

            Transaction.commit(con);
            if (log.isDebugEnabled())
            {
                log.debug("Address with Id = " + address.getId() + " has been updated");
            }
        } catch (Exception e)
        {
            // The failing address is logged at debug level before the rollback, and the cause
            // reaches the caller wrapped in a KKAdminException.
            if (log.isDebugEnabled())
            {
                log.debug("Update of Address failed: " + address.toString());
                log.debug("Exception was : " + e.getMessage());
            }
            Transaction.safeRollback(con);
            throw new KKAdminException(e);
        }

    }

    /**
     * {@inheritDoc}
     */
    public void addAddressesToProduct(AdminAddress[] addresses, int productId)
            throws KKAdminException, TorqueException, DataSetException
    {
        // A null or empty array returns at once without touching the database.
        if (addresses == null || addresses.length == 0)
        {
            if (log.isDebugEnabled())
            {
                log.debug("No addresses specified");
            }
            return;
        }

        // Three criteria are created once and cleared at the start of each use inside the loop.
        KKCriteria insertC = getNewCriteria(isMultiStoreShareProducts());
        KKCriteria selectC = getNewCriteria(isMultiStoreShareProducts());
        KKCriteria updateC = getNewCriteria(isMultiStoreShareProducts());

        // No transaction is opened here, so each statement runs on its own; link rows written for
        // earlier addresses stay if a later one fails.
        for (int i = 0; i < addresses.length; i++)
        {
            AdminAddress addr = addresses[i];

            // Check whether or not the relation already exists
            selectC.clear();
            selectC.addSelectColumn(BaseKkAddrToProductPeer.RELATION_TYPE);
            selectC.add(BaseKkAddrToProductPeer.ADDRESS_BOOK_ID, Integer.valueOf(addr.getId()));
            selectC.add(BaseKkAddrToProductPeer.PRODUCTS_ID, Integer.valueOf(productId));
            List<Record> rows = KKBasePeer.doSelect(selectC);

            // When no link exists for this address and product, one is inserted with relation type
            // 1 for a primary address and 0 otherwise.
            if (rows.size() == 0)
            {
                // If the relation doesn't exist then do an insert
                insertC.clear();
                insertC.addForInsert(BaseKkAddrToProductPeer.ADDRESS_BOOK_ID, addr.getId());
                insertC.addForInsert(BaseKkAddrToProductPeer.PRODUCTS_ID, productId);
                insertC.add(BaseKkAddrToProductPeer.RELATION_TYPE, Integer.valueOf(addr.getIsPrimary() ? 1 : 0));
                KKBasePeer.doInsert(insertC);
            } else
            {
                // If the relation exists then check whether it needs to be updated
                Record record = rows.get(0);
                // Any nonzero relation type is read as primary; for example a stored 0 with a
                // primary address differs and is rewritten as 1.
                int relType = record.getValue(1).asInt();

                boolean relTypeBool = relType != 0;
                // The update runs only when the stored type disagrees, so an unchanged link costs
                // only the select; an address listed twice finds the row the first pass inserted.
                if (relTypeBool != addr.getIsPrimary())
                {
                    // update

                    selectC.clear();
                    updateC.clear();
                    updateC.add(BaseKkAddrToProductPeer.RELATION_TYPE, Integer.valueOf(addr.getIsPrimary() ? 1
                            : 0));

                    selectC.add(BaseKkAddrToProductPeer.ADDRESS_BOOK_ID, Integer.valueOf(addr.getId()));
                    selectC.add(BaseKkAddrToProductPeer.PRODUCTS_ID, Integer.valueOf(productId));
                    KKBasePeer.doUpdate(selectC, updateC);

                }
            }
        } // for i = 0 ...
    }

    /**
     * {@inheritDoc}
     */
    public void removeAddressFromProduct(int addressId, int productId) throws KKAdminException,
            TorqueException, DataSetException
    {
        // Removes the link rows for this address and product pair; the address row itself is left
        // in place and no existence check is made first.
        KKCriteria deleteC = getNewCriteria(isMultiStoreShareProducts());

        deleteC.add(BaseKkAddrToProductPeer.ADDRESS_BOOK_ID, Integer.valueOf(addressId));
        deleteC.add(BaseKkAddrToProductPeer.PRODUCTS_ID, Integer.valueOf(productId));
        KKBasePeer.doDelete(deleteC, BaseKkAddrToProductPeer.TABLE_NAME);
    }

    /**
     * {@inheritDoc}
     */
    public int getProductCountPerAddress(int addressId) throws DataSetException, KKAdminException,
            TorqueException
    {
        // Counts the link rows of the address, each of which names one product; a result that is
        // not a single row counts as 0.
        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());

        // Count the products related to the address
        c.addSelectColumn("COUNT(" + BaseKkAddrToProductPeer.PRODUCTS_ID + ")");
        c.add(BaseKkAddrToProductPeer.ADDRESS_BOOK_ID, Integer.valueOf(addressId));

        List<Record> rows = KKBasePeer.doSelect(c);
        if (rows != null && rows.size() == 1)
        {
            Record record = rows.get(0);

            return record.getValue(1).asInt();
        } else
        {
            return 0;
        }
    }

}
