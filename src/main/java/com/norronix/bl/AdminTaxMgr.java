/*
 * Manages the tax reference data for one store: countries, zones, tax areas (geo zones), the
 * association rows that place a country or zone in a tax area, tax classes and tax rates. Every
 * read builds a KKCriteria with a fixed column list, adds filters and an ORDER BY from a search
 * object, runs it through KKBasePeer, and turns each returned Record into an Admin bean through
 * its (Record, criteria) constructor. Paged reads first run a COUNT query, built with the same
 * filter helper, so the result carries a total set size. Deletes and updates check that the id
 * exists. Updates, and the tax area delete, run on a Torque transaction connection that is
 * committed on success and rolled back on every caught failure. Two per-store settings, the tax
 * quantity rule and the tax scale, are loaded by refreshConfigs into a static map keyed by store
 * id; every instance shares that map, and a static mutex guards it.
 */
package com.norronix.bl;

import com.konakart.db.KKBasePeer;
import com.konakart.db.KKCriteria;
import com.konakart.db.KKSearch;
import com.konakart.db.KKTorque;
import com.konakart.om.BaseCountriesPeer;
import com.konakart.om.BaseGeoZonesPeer;
import com.konakart.om.BaseTaxClassPeer;
import com.konakart.om.BaseTaxRatesPeer;
import com.konakart.om.BaseZonesPeer;
import com.konakart.om.BaseZonesToGeoZonesPeer;
import com.norronix.app.AdminCountry;
import com.norronix.app.AdminCountrySearch;
import com.norronix.app.AdminCountrySearchResult;
import com.norronix.app.AdminGeoZone;
import com.norronix.app.AdminGeoZoneSearch;
import com.norronix.app.AdminGeoZoneSearchResult;
import com.norronix.app.AdminSubZone;
import com.norronix.app.AdminSubZoneSearch;
import com.norronix.app.AdminSubZoneSearchResult;
import com.norronix.app.AdminTaxClass;
import com.norronix.app.AdminTaxClassSearch;
import com.norronix.app.AdminTaxClassSearchResult;
import com.norronix.app.AdminTaxRate;
import com.norronix.app.AdminTaxRateSearch;
import com.norronix.app.AdminTaxRateSearchResult;
import com.norronix.app.AdminZone;
import com.norronix.app.AdminZoneSearch;
import com.norronix.app.AdminZoneSearchResult;
import com.norronix.app.KKAdminException;
import com.norronix.appif.KKAdminIf;
import com.norronix.blif.AdminTaxMgrIf;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.torque.TorqueException;
import org.apache.torque.om.NumberKey;
import org.apache.torque.util.Criteria;
import org.apache.torque.util.Criteria.Criterion;
import org.apache.torque.util.Transaction;

/**
 * The Zone Manager provides methods to manipulate Zones, Sub Zones (Zones
 * associated with Tax Areas), Tax Classes and Tax Rates.
 * 
 */
public class AdminTaxMgr extends AdminBaseMgr implements AdminTaxMgrIf
{
    /**
     * Shared class logger. Nearly every debug message is built inside an isDebugEnabled check, so
     * the string concatenation is skipped when debug logging is off.
     */
    protected static Log log = LogFactory.getLog(AdminTaxMgr.class);

    /**
     * Lock for refreshConfigs. A string literal is interned by the language, so every instance of
     * this class synchronizes on the same object.
     */
    protected static String mutex = "AdminTaxMgrMutex";

    /**
     * Per-store settings keyed by store id. The map is static, so all managers for one store share
     * one StaticData. The synchronized wrapper makes each get or put atomic on its own. The
     * get-then-put in refreshConfigs is also held under mutex, so two refreshes for the same store
     * cannot each create an entry.
     */
    protected static Map<String, StaticData> staticDataHM = Collections.synchronizedMap(new HashMap<String, StaticData>());

    /**
     * Instantiates an AdminTaxMgr object, initializes some private data and sets
     * up the context.
     * 
     * @param eng
     * @throws Exception
     */
    public AdminTaxMgr(KKAdminIf eng) throws Exception
    {
        // The base initialisation has to run before refreshConfigs, which calls base-class getters
        // such as getStoreId and getAdminConfigMgr.
        super.init(eng);
        // Creates this store's StaticData entry if it is missing, so getTaxQuantityRule and
        // getTaxScale find an entry once construction has finished.
        refreshConfigs();
    }

    /*
     * (non-Javadoc)
     * 
     * @seecom.norronix.bl.AdminTaxMgrIf#getAllCountriesFull()
     */
    public AdminCountry[] getAllCountriesFull() throws DataSetException, TorqueException,
            KKAdminException
    {
        // No filter is added, so every country row is selected, sorted by name.
        KKCriteria c = getNewCriteria(isMultiStoreShareCustomersOrProducts());

        addCountryStandardAttributes(c);

        c.addAscendingOrderByColumn(BaseCountriesPeer.COUNTRIES_NAME);

        List<Record> rows = KKBasePeer.doSelect(c);

        // The array is sized from the row list, so an empty table gives an empty array rather than
        // null.
        AdminCountry[] retList = new AdminCountry[rows.size()];
        int i = 0;
        for (Iterator<Record> iter = rows.iterator(); iter.hasNext();)
        {
            Record row = iter.next();
            // Each bean is built from the row together with the criteria that selected it.
            AdminCountry country = new AdminCountry(row, c);
            retList[i++] = country;
        }
        return retList;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.bl.AdminTaxMgrIf#getCountryByName(java.lang.String)
     */
    public AdminCountry getCountryByName(String countryName) throws KKAdminException,
            TorqueException, DataSetException
    {
        // checkRequired validates the name argument before any query is built.
        checkRequired(countryName, "String", "countryName");

        KKCriteria c = getNewCriteria(isMultiStoreShareCustomersOrProducts());

        addCountryStandardAttributes(c);

        // This is an exact equality match on the name, not a LIKE pattern.
        c.add(BaseCountriesPeer.COUNTRIES_NAME, countryName);

        List<Record> rows = KKBasePeer.doSelect(c);

        // Only the first row becomes a bean: if several countries share the name, the rest are
        // ignored. When nothing matches, the loop never runs and null is returned.
        for (Iterator<Record> iter = rows.iterator(); iter.hasNext();)
        {
            Record row = iter.next();
            AdminCountry country = new AdminCountry(row, c);
            return country;
        }
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.bl.AdminTaxMgrIf#getCountryById(int)
     */
    public AdminCountry getCountryById(int countryId) throws KKAdminException,
            TorqueException, DataSetException
    {
        // The id is a primitive, so no argument check is made. An unknown id simply yields no
        // rows, and null is returned.
        KKCriteria c = getNewCriteria(isMultiStoreShareCustomersOrProducts());

        addCountryStandardAttributes(c);

        // Filters on the primary key, so at most one row comes back.
        c.add(BaseCountriesPeer.COUNTRIES_ID, countryId);

        List<Record> rows = KKBasePeer.doSelect(c);

        for (Iterator<Record> iter = rows.iterator(); iter.hasNext();)
        {
            Record row = iter.next();
            AdminCountry country = new AdminCountry(row, c);
            return country;
        }
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.bl.AdminTaxMgrIf#getAllTaxClassesFull()
     */
    public AdminTaxClass[] getAllTaxClassesFull() throws DataSetException, TorqueException,
            KKAdminException
    {
        // Unlike getTaxClasses, this read also selects the two date columns and sorts by id
        // instead of title.
        KKCriteria c = getNewCriteria(isMultiStoreShareCustomersOrProducts());

        c.addSelectColumn(BaseTaxClassPeer.TAX_CLASS_ID);
        c.addSelectColumn(BaseTaxClassPeer.TAX_CLASS_TITLE);
        c.addSelectColumn(BaseTaxClassPeer.TAX_CLASS_DESCRIPTION);
        c.addSelectColumn(BaseTaxClassPeer.TAX_CODE);
        c.addSelectColumn(BaseTaxClassPeer.DATE_ADDED);
        c.addSelectColumn(BaseTaxClassPeer.LAST_MODIFIED);

        c.addAscendingOrderByColumn(BaseTaxClassPeer.TAX_CLASS_ID);

        List<Record> rows = KKBasePeer.doSelect(c);

        // An empty table gives an empty array.
        AdminTaxClass[] retList = new AdminTaxClass[rows.size()];
        int i = 0;
        for (Iterator<Record> iter = rows.iterator(); iter.hasNext();)
        {
            Record row = iter.next();
            AdminTaxClass taxClass = new AdminTaxClass(row, c);
            retList[i++] = taxClass;
        }
        return retList;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.bl.AdminTaxMgrIf#getTaxClasses(com.norronix.app.AdminTaxClassSearch
     * )
     */
    public AdminTaxClassSearchResult getTaxClasses(AdminTaxClassSearch search)
            throws KKAdminException
    {
        // The null branch keeps the debug line from calling toStringBrief on a null search.
        if (log.isDebugEnabled())
        {
            if (search != null)
            {
                log.debug("AdminTaxMgr().getTaxClasses() " + search.toStringBrief());
            } else
            {
                log.debug("AdminTaxMgr().getTaxClasses(null)");
            }
        }
        try
        {
            AdminTaxClassSearchResult acsr = new AdminTaxClassSearchResult();
            // The search is stored in the result so the caller can see which filters produced it.
            acsr.setSearch(search);

            KKCriteria c = getNewCriteria(isMultiStoreShareCustomersOrProducts());
            c.addSelectColumn(BaseTaxClassPeer.TAX_CLASS_ID);
            c.addSelectColumn(BaseTaxClassPeer.TAX_CLASS_TITLE);
            c.addSelectColumn(BaseTaxClassPeer.TAX_CLASS_DESCRIPTION);
            c.addSelectColumn(BaseTaxClassPeer.TAX_CODE);

            // With a null search, no filter is added and addTaxClassOrderBy falls back to title
            // ascending.
            addTaxClassSearchCriteria(c, search);

            addTaxClassOrderBy(c, search);

            // Tax classes are not paged: the offset is fixed at 0 and no limit is set, so every
            // matching row is returned.
            c.setOffset(0);

            List<Record> rows = KKBasePeer.doSelect(c);

            AdminTaxClass[] retList = new AdminTaxClass[rows.size()];
            int i = 0;
            for (Iterator<Record> iter = rows.iterator(); iter.hasNext();)
            {
                Record row = iter.next();
                AdminTaxClass oStat = new AdminTaxClass(row, c);
                retList[i++] = oStat;
            }

            // The whole set is returned, so the total and the group size both equal the row count.
            // For example, 7 matches give offset 0, total 7 and max group size 7.
            acsr.setOffset(0);
            acsr.setTotalSetSize(retList.length);
            acsr.setMaxGroupSize(retList.length);
            acsr.setTaxClasses(retList);

            return acsr;
        } catch (Exception e)
        {
            // Every failure, including the checked database exceptions, is wrapped so callers only
            // have to handle KKAdminException.
            throw new KKAdminException(e);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.bl.AdminTaxMgrIf#deleteTaxClass(int)
     */
    public int deleteTaxClass(int id) throws KKAdminException
    {
        try
        {
            // Check that the TaxClass exists
            //
            if (!doesTaxClassExist(id))
            {
                if (log.isDebugEnabled())
                {
                    log.debug("Cannot find TaxClass with id = " + id);
                }
                // A missing id becomes an exception with a message, instead of a DELETE that
                // removes nothing.
                throw new KKAdminException("TaxClass with id " + id + " does not exist");
            }

            KKCriteria deleteC = getNewCriteria(isMultiStoreShareCustomersOrProducts());

            // The criteria is cleared before the id condition is added, so the id condition is the
            // only condition that reaches the DELETE.
            deleteC.clear();
            deleteC.add(BaseTaxClassPeer.TAX_CLASS_ID, id);

            // Runs outside any explicit transaction; only the row of the tax_class table with this
            // id is targeted.
            KKBasePeer.doDelete(deleteC, BaseTaxClassPeer.TABLE_NAME);

            // Tell the caller what we did
            //
            if (log.isDebugEnabled())
            {
                log.debug("TaxClass with id = " + id + " has been deleted");
            }

            // Returns the id that was passed in, not a count of deleted rows.
            return id;

        } catch (KKAdminException ae)
        {
            // The not-found exception is rethrown unchanged; without this catch, the generic catch
            // below would wrap it a second time.
            throw ae;
        } catch (Exception e)
        {
            throw new KKAdminException(e);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.bl.AdminTaxMgrIf#insertTaxClass(com.norronix.app.AdminTaxClass)
     */
    public int insertTaxClass(AdminTaxClass taxClass) throws KKAdminException
    {
        try
        {
            // No id column is set; the database supplies the key, and doInsert returns it.
            KKCriteria insertC = getNewCriteria(isMultiStoreShareCustomersOrProducts());

            insertC.addForInsert(BaseTaxClassPeer.TAX_CLASS_TITLE, taxClass.getTaxClassTitle());
            insertC.addForInsert(BaseTaxClassPeer.TAX_CLASS_DESCRIPTION, taxClass
                    .getTaxClassDescription());
            insertC.addForInsert(BaseTaxClassPeer.TAX_CODE, taxClass.getTaxCode());
            // DATE_ADDED is stamped with the current server time. LAST_MODIFIED is left unset
            // here; updateTaxClass sets it.
            insertC.addForInsert(BaseTaxClassPeer.DATE_ADDED, new Date());

            // The returned key is cast to NumberKey so it can be read as an int. For example, a
            // new row keyed 12 makes the method return 12.
            NumberKey nKey = (NumberKey) KKBasePeer.doInsert(insertC);

            if (log.isDebugEnabled())
            {
                log.debug("TaxClass " + taxClass.getTaxClassTitle()
                        + " has been inserted with key " + nKey.intValue());
            }

            return nKey.intValue();
        } catch (Exception e)
        {
            // Any failure, including a null taxClass, is wrapped in KKAdminException.
            throw new KKAdminException(e);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.bl.AdminTaxMgrIf#updateTaxClass(com.norronix.app.AdminTaxClass)
     */
    public int updateTaxClass(AdminTaxClass taxClass) throws KKAdminException
    {
        // Declared outside the try so every catch block can pass it to safeRollback.
        Connection con = null;

        try
        {
            // updateC carries the new column values and selectC carries the WHERE condition.
            // doUpdate below needs both criteria.
            KKCriteria updateC = getNewCriteria(isMultiStoreShareCustomersOrProducts());
            KKCriteria selectC = getNewCriteria(isMultiStoreShareCustomersOrProducts());

            // The transaction is opened on the database named by selectC, and the update later
            // runs on this connection.
            con = KKTorque.beginTransaction(selectC.getDbName());

            // Check that the Class exists
            //
            if (!doesTaxClassExist(taxClass.getTaxClassId()))
            {
                if (log.isDebugEnabled())
                {
                    log.debug("Cannot find TaxClass with Id = " + taxClass.getTaxClassId());
                }
                // This throw is caught by the KKAdminException handler below, which rolls back the
                // transaction that was already opened.
                throw new KKAdminException("TaxClass with Id " + taxClass.getTaxClassId()
                        + " does not exist");
            }

            // addForInsert also supplies the SET values of an update. All three editable columns
            // are written, so the bean must carry the full record, not only the changed fields.
            updateC.addForInsert(BaseTaxClassPeer.TAX_CLASS_TITLE, taxClass.getTaxClassTitle());

            updateC.addForInsert(BaseTaxClassPeer.TAX_CLASS_DESCRIPTION, taxClass
                    .getTaxClassDescription());

            updateC.addForInsert(BaseTaxClassPeer.TAX_CODE, taxClass.getTaxCode());

            // LAST_MODIFIED is refreshed on every update; DATE_ADDED is not touched.
            updateC.addForInsert(BaseTaxClassPeer.LAST_MODIFIED, new Date());

            selectC.add(BaseTaxClassPeer.TAX_CLASS_ID, taxClass.getTaxClassId());

            // Applies updateC's values to the rows that match selectC on the transaction
            // connection.
            KKBasePeer.doUpdate(selectC, updateC, con);

            // Nothing is made permanent before this commit. If the commit throws, the catches
            // below roll back.
            Transaction.commit(con);

            // Tell the caller what we did
            //
            if (log.isDebugEnabled())
            {
                log.debug("TaxClass with Id " + taxClass.getTaxClassId()
                        + " has been updated");
            }

            // Returns the caller's id, not the number of rows changed.
            return taxClass.getTaxClassId();

        } catch (RuntimeException re)
        {
            // Runtime failures, such as a null taxClass, are rolled back and then wrapped like the
            // checked ones.
            Transaction.safeRollback(con);
            throw new KKAdminException(re);
        } catch (TorqueException te)
        {
            Transaction.safeRollback(con);
            throw new KKAdminException(te);
        } catch (SQLException se)
        {
            Transaction.safeRollback(con);
            throw new KKAdminException(se);
        } catch (KKAdminException ae)
        {
            Transaction.safeRollback(con);
            // The not-found exception is rethrown as it is, after the rollback.
            throw ae;
        }
    }

    /**
     * Turns the search's order-by keyword into one ORDER BY column. A null search, or a null or
     * empty keyword, sorts by title ascending. An unknown keyword only logs a warning and adds no
     * ordering, so the database decides the row order.
     */
    protected void addTaxClassOrderBy(KKCriteria c, AdminTaxClassSearch search)
    {
        if ((search == null) || search.getOrderBy() == null || search.getOrderBy().length() == 0)
        {
            c.addAscendingOrderByColumn(BaseTaxClassPeer.TAX_CLASS_TITLE);
        } else if (search.getOrderBy().equals("ORDER_BY_NAME_ASCENDING"))
        {
            c.addAscendingOrderByColumn(BaseTaxClassPeer.TAX_CLASS_TITLE);
        } else if (search.getOrderBy().equals("ORDER_BY_NAME_DESCENDING"))
        {
            c.addDescendingOrderByColumn(BaseTaxClassPeer.TAX_CLASS_TITLE);
        } else if (search.getOrderBy().equals("ORDER_BY_DESCR_ASCENDING"))
        {
            c.addAscendingOrderByColumn(BaseTaxClassPeer.TAX_CLASS_DESCRIPTION);
        } else if (search.getOrderBy().equals("ORDER_BY_DESCR_DESCENDING"))
        {
            c.addDescendingOrderByColumn(BaseTaxClassPeer.TAX_CLASS_DESCRIPTION);
        } else if (search.getOrderBy().equals("ORDER_BY_TAX_CODE_ASCENDING"))
        {
            c.addAscendingOrderByColumn(BaseTaxClassPeer.TAX_CODE);
        } else if (search.getOrderBy().equals("ORDER_BY_TAX_CODE_DESCENDING"))
        {
            c.addDescendingOrderByColumn(BaseTaxClassPeer.TAX_CODE);
        } else
        {
            log.warn("Unknown order by column specified: " + search.getOrderBy());
        }
    }

    /**
     * Modify the search criteria based on the TaxClassSearch object
     * 
     * @param c
     * @param search
     * @return the number of constraints added
     */
    protected int addTaxClassSearchCriteria(KKCriteria c, AdminTaxClassSearch search)
    {
        // Counts the conditions added; each field counts once, whichever rule it uses.
        int constraints = 0;

        // A null search adds nothing and returns 0, so the query matches every row.
        if (search == null)
        {
            return 0;
        }

        // -1 means no id filter. Any other value, including 0, becomes an equality condition.
        if (search.getId() != -1)
        {
            c.add(BaseTaxClassPeer.TAX_CLASS_ID, search.getId());
            constraints++;
        }

        // A null or empty title adds no condition.
        if (search.getTitle() != null && search.getTitle().length() > 0)
        {
            // Rule 4 wraps the title in getPreSearchText and getPostSearchText and matches with
            // LIKE. For example, if both texts were %, the title VAT would become %VAT%.
            if (search.getTitleRule() == 4)
            {
                c.add(c.getNewCriterion(BaseTaxClassPeer.TAX_CLASS_TITLE, getPreSearchText()
                        + search.getTitle() + getPostSearchText(), KKCriteria.LIKE));
            } else
            {
                // Any other rule is handed to KKCriteria.getSearch, which supplies both the search
                // string and the comparison operator used in the criterion.
                KKSearch kkSearch = KKCriteria.getSearch(search.getTitle(), search
                        .getTitleRule());

                Criterion crit = c.getNewCriterion(BaseTaxClassPeer.TAX_CLASS_TITLE, kkSearch
                        .getSearchString(), kkSearch.getSearchCriteria());
                c.add(crit);
            }

            constraints++;
        }

        // The description follows the same rule-4 or getSearch logic as the title.
        if (search.getDescription() != null && search.getDescription().length() > 0)
        {
            if (search.getDescriptionRule() == 4)
            {
                c.add(c.getNewCriterion(BaseTaxClassPeer.TAX_CLASS_DESCRIPTION,
                        getPreSearchText() + search.getDescription() + getPostSearchText(),
                        KKCriteria.LIKE));
            } else
            {
                KKSearch kkSearch = KKCriteria.getSearch(search.getDescription(), search
                        .getDescriptionRule());

                Criterion crit = c.getNewCriterion(BaseTaxClassPeer.TAX_CLASS_DESCRIPTION,
                        kkSearch.getSearchString(), kkSearch.getSearchCriteria());
                c.add(crit);
            }

            constraints++;
        }

        // The tax code is filtered the same way as the title and description.
        if (search.getTaxCode() != null && search.getTaxCode().length() > 0)
        {
            if (search.getTaxCodeRule() == 4)
            {
                c.add(c.getNewCriterion(BaseTaxClassPeer.TAX_CODE, getPreSearchText()
                        + search.getTaxCode() + getPostSearchText(), KKCriteria.LIKE));
            } else
            {
                KKSearch kkSearch = KKCriteria.getSearch(search.getTaxCode(), search
                        .getTaxCodeRule());

                Criterion crit = c.getNewCriterion(BaseTaxClassPeer.TAX_CODE, kkSearch
                        .getSearchString(), kkSearch.getSearchCriteria());
                c.add(crit);
            }

            constraints++;
        }
        // The methods in this class ignore this count.
        return constraints;
    }

    /**
     * Finds whether a Tax Class with the specified id exists in the database or not
     * 
     * @param taxClassId
     *            The Tax Class id.
     * @return true if it does exist. Otherwise false.
     * @throws TorqueException
     * @throws KKAdminException
     */
    public boolean doesTaxClassExist(int taxClassId) throws TorqueException, KKAdminException
    {
        // A null connection makes the two-argument form run its select outside any transaction.
        Connection con = null;

        return doesTaxClassExist(taxClassId, con);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.bl.AdminTaxMgrIf#doesTaxClassExist(int,
     * java.sql.Connection)
     */
    public boolean doesTaxClassExist(int taxClassId, Connection con) throws TorqueException,
            KKAdminException
    {
        KKCriteria c = getNewCriteria(isMultiStoreShareCustomersOrProducts());

        // Only the id is selected; the answer depends only on whether a row comes back.
        c.addSelectColumn(BaseTaxClassPeer.TAX_CLASS_ID);
        c.add(BaseTaxClassPeer.TAX_CLASS_ID, taxClassId);

        List<Record> rows = null;

        // With a connection, the select runs on it and so sees that transaction's uncommitted
        // changes.
        if (con == null)
        {
            rows = KKBasePeer.doSelect(c);
        } else
        {
            rows = KKBasePeer.doSelect(c, con);
        }

        // An empty list means no tax class has this id.
        if (rows.isEmpty())
        {
            return false;
        }
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.bl.AdminTaxMgrIf#getZonesById(int)
     */
    public AdminZone[] getZonesById(int countryId) throws DataSetException, TorqueException,
            KKAdminException
    {
        // The argument is a country id. The method returns every zone of that country, sorted by
        // zone name, or an empty array.
        KKCriteria c = getNewCriteria(isMultiStoreShareCustomersOrProducts());

        setZoneCriteriaWithStandardAttributes(c);

        c.add(BaseZonesPeer.ZONE_COUNTRY_ID, countryId);
        c.addAscendingOrderByColumn(BaseZonesPeer.ZONE_NAME);

        List<Record> rows = KKBasePeer.doSelect(c);

        AdminZone[] retList = new AdminZone[rows.size()];
        int i = 0;
        for (Iterator<Record> iter = rows.iterator(); iter.hasNext();)
        {
            Record row = iter.next();
            // Each bean is built from its row and the criteria that selected it.
            AdminZone zone = new AdminZone(row, c);
            retList[i++] = zone;
        }
        return retList;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.bl.AdminTaxMgrIf#getZonePerCountryAndCode(int,
     * java.lang.String)
     */
    public AdminZone getZonePerCountryAndCode(int countryId, String zoneDesc)
            throws TorqueException, DataSetException, KKAdminException
    {
        // zoneDesc must be present, because it becomes part of both LIKE patterns.
        checkRequired(zoneDesc, "String", "zoneDesc");

        KKCriteria c = getNewCriteria(isMultiStoreShareCustomersOrProducts());

        // setDistinct collapses duplicate result rows.
        c.setDistinct();

        setZoneCriteriaWithStandardAttributes(c);

        // The cast boxes the id, so the Object overload of add is used.
        c.add(BaseZonesPeer.ZONE_COUNTRY_ID, (Object) countryId);

        Criterion zoneCode = null;
        // The name has to start with the text, while the code may contain it anywhere. For
        // zoneDesc "Ca", the filter is ZONE_NAME LIKE 'Ca%' OR ZONE_CODE LIKE '%Ca%', limited to
        // the given country.
        Criterion zoneName = c.getNewCriterion(BaseZonesPeer.ZONE_NAME, (Object) (zoneDesc + "%"),
                KKCriteria.LIKE);
        zoneCode = c.getNewCriterion(BaseZonesPeer.ZONE_CODE, (Object) ("%" + zoneDesc + "%"),
                KKCriteria.LIKE);
        // The two criteria are joined with OR and added as one condition, which is then ANDed with
        // the country filter.
        c.add(zoneName.or(zoneCode));

        List<Record> rows = KKBasePeer.doSelect(c);

        // Only the first row is returned. No ORDER BY is set, so when several zones match, the
        // database order decides which one. When none match, null is returned.
        for (Iterator<Record> iter = rows.iterator(); iter.hasNext();)
        {
            Record row = iter.next();
            AdminZone zone = new AdminZone(row, c);
            return zone;
        }
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.bl.AdminTaxMgrIf#getZonePerId(int)
     */
    public AdminZone getZonePerId(int zoneId) throws TorqueException, DataSetException,
            KKAdminException
    {
        // Looks up one zone by primary key, with the same column set as the other zone reads.
        KKCriteria c = getNewCriteria(isMultiStoreShareCustomersOrProducts());

        c.setDistinct();

        setZoneCriteriaWithStandardAttributes(c);

        // At most one row can match.
        c.add(BaseZonesPeer.ZONE_ID, zoneId);

        List<Record> rows = KKBasePeer.doSelect(c);

        for (Iterator<Record> iter = rows.iterator(); iter.hasNext();)
        {
            Record row = iter.next();
            AdminZone zone = new AdminZone(row, c);
            return zone;
        }
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.bl.AdminTaxMgrIf#getZones(com.norronix.app.
     * AdminZoneSearch,
     * int, int)
     */
    public AdminZoneSearchResult getZones(AdminZoneSearch search, int offset, int size)
            throws KKAdminException
    {
        // The null branch keeps the debug line from dereferencing a null search.
        if (log.isDebugEnabled())
        {
            if (search != null)
            {
                log.debug("AdminTaxMgr().getZones() " + search.toStringBrief() + ", " + offset
                        + "," + size + ")");
            } else
            {
                log.debug("AdminTaxMgr().getZones(null, " + offset + "," + size + ")");
            }
        }
        try
        {
            AdminZoneSearchResult acsr = new AdminZoneSearchResult();
            acsr.setSearch(search);
            // The total comes from getZonesCount, which applies the same filters but no country
            // join and no paging.
            acsr.setTotalSetSize(getZonesCount(search));

            KKCriteria c = getNewCriteria(isMultiStoreShareCustomersOrProducts());

            // The standard zone columns are selected before the country join adds the country name
            // and message key.
            setZoneCriteriaWithStandardAttributes(c);

            // A left join, so a zone whose country id matches no country is still listed, with
            // null country columns.
            c.addJoin(BaseZonesPeer.ZONE_COUNTRY_ID, BaseCountriesPeer.COUNTRIES_ID,
                    KKCriteria.LEFT_JOIN);
            c.addSelectColumn(BaseCountriesPeer.COUNTRIES_NAME);
            c.addSelectColumn(BaseCountriesPeer.MSGCATKEY);

            // Filters come from the search; a null search adds none.
            addZoneSearchCriteria(c, search);

            // The default sort is by country name, which works only because of the country join
            // above.
            addZoneOrderBy(c, search);

            // Offset and limit select one page. For example, offset 20 and size 10 return rows 21
            // to 30 of the ordered result.
            c.setOffset(offset);
            
            c.setLimit(size);

            List<Record> rows = KKBasePeer.doSelect(c);

            AdminZone[] retList = new AdminZone[rows.size()];
            int i = 0;
            for (Iterator<Record> iter = rows.iterator(); iter.hasNext();)
            {
                Record row = iter.next();
                AdminZone oStat = new AdminZone(row, c);
                retList[i++] = oStat;
            }
            
            if (log.isDebugEnabled())
            {
                log.debug("AdminTaxMgr().getZones() returning " + retList.length + " zones");
            }

            // The max group size records the requested page size, not the number of rows returned.
            acsr.setOffset(offset);
            acsr.setMaxGroupSize(size);
            acsr.setZones(retList);

            return acsr;
        } catch (Exception e)
        {
            throw new KKAdminException(e);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.bl.AdminTaxMgrIf#deleteZone(int)
     */
    public int deleteZone(int id) throws KKAdminException
    {
        try
        {
            // Check that the Zone exists
            //
            if (!doesZoneExist(id))
            {
                if (log.isDebugEnabled())
                {
                    log.debug("Cannot find Zone with id = " + id);
                }
                throw new KKAdminException("Zone with id " + id + " does not exist");
            }

            // A fresh criteria is cleared, so only the zone id condition reaches the DELETE.
            KKCriteria deleteC = getNewCriteria(isMultiStoreShareCustomersOrProducts());

            deleteC.clear();
            deleteC.add(BaseZonesPeer.ZONE_ID, id);

            // The DELETE targets only the zone row, outside any explicit transaction.
            KKBasePeer.doDelete(deleteC, BaseZonesPeer.TABLE_NAME);

            // Tell the caller what we did
            //
            if (log.isDebugEnabled())
            {
                log.debug("Zone with id = " + id + " has been deleted");
            }

            // Returns the id that was passed in.
            return id;

        } catch (KKAdminException ae)
        {
            // Rethrown unchanged, so the not-found message is not wrapped a second time.
            throw ae;
        } catch (Exception e)
        {
            throw new KKAdminException(e);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.bl.AdminTaxMgrIf#insertZone(com.norronix.app.AdminZone)
     */
    public int insertZone(AdminZone insertObj) throws KKAdminException
    {
        try
        {
            KKCriteria insertC = getNewCriteria(isMultiStoreShareCustomersOrProducts());

            // No zone id is set; the key comes back from doInsert.
            insertC.addForInsert(BaseZonesPeer.ZONE_CODE, insertObj.getZoneCode());
            insertC.addForInsert(BaseZonesPeer.ZONE_NAME, insertObj.getZoneName());
            insertC.addForInsert(BaseZonesPeer.ZONE_COUNTRY_ID, insertObj.getZoneCountryId());
            insertC.addForInsert(BaseZonesPeer.ZONE_SEARCH, insertObj.getZoneSearch());
            // The boolean invisible flag is stored as 1 when true and 0 when false.
            if (insertObj.isZoneInvisible())
                insertC.addForInsert(BaseZonesPeer.ZONE_INVISIBLE, 1);
            else
                insertC.addForInsert(BaseZonesPeer.ZONE_INVISIBLE, 0);
            // The three custom columns are copied from the bean as they are.
            insertC.addForInsert(BaseZonesPeer.CUSTOM1, insertObj.getCustom1());
            insertC.addForInsert(BaseZonesPeer.CUSTOM2, insertObj.getCustom2());
            insertC.addForInsert(BaseZonesPeer.CUSTOM3, insertObj.getCustom3());

            // The generated key, as an int, is the return value.
            NumberKey nKey = (NumberKey) KKBasePeer.doInsert(insertC);

            if (log.isDebugEnabled())
            {
                log.debug("Zone " + insertObj.getZoneName()
                        + " has been inserted with key " + nKey.intValue());
            }

            return nKey.intValue();
        } catch (Exception e)
        {
            // Any failure, including a null insertObj, is wrapped in KKAdminException.
            throw new KKAdminException(e);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.bl.AdminTaxMgrIf#updateZone(com.norronix.app.AdminZone)
     */
    public int updateZone(AdminZone updateObj) throws KKAdminException
    {
        // Held outside the try so that each catch can roll it back.
        Connection con = null;

        try
        {
            KKCriteria updateC = getNewCriteria(isMultiStoreShareCustomersOrProducts());
            KKCriteria selectC = getNewCriteria(isMultiStoreShareCustomersOrProducts());

            // The transaction is opened before the existence check, so a not-found exception also
            // passes through safeRollback.
            con = KKTorque.beginTransaction(selectC.getDbName());

            // Check that the Object exists
            //
            if (!doesZoneExist(updateObj.getZoneId()))
            {
                if (log.isDebugEnabled())
                {
                    log.debug("Cannot find Zone with Id = " + updateObj.getZoneId());
                }
                throw new KKAdminException("Zone with Id " + updateObj.getZoneId()
                        + " does not exist");
            }

            // Every zone column is overwritten from the bean, including the country id, so a
            // partially filled bean replaces the stored values.
            updateC.addForInsert(BaseZonesPeer.ZONE_CODE, updateObj.getZoneCode());
            updateC.addForInsert(BaseZonesPeer.ZONE_NAME, updateObj.getZoneName());
            updateC.addForInsert(BaseZonesPeer.ZONE_COUNTRY_ID, updateObj.getZoneCountryId());
            updateC.addForInsert(BaseZonesPeer.ZONE_SEARCH, updateObj.getZoneSearch());
            // The invisible flag is written as 1 or 0, matching insertZone.
            if (updateObj.isZoneInvisible())
                updateC.addForInsert(BaseZonesPeer.ZONE_INVISIBLE, 1);
            else
                updateC.addForInsert(BaseZonesPeer.ZONE_INVISIBLE, 0);
            updateC.addForInsert(BaseZonesPeer.CUSTOM1, updateObj.getCustom1());
            updateC.addForInsert(BaseZonesPeer.CUSTOM2, updateObj.getCustom2());
            updateC.addForInsert(BaseZonesPeer.CUSTOM3, updateObj.getCustom3());

            // The WHERE condition is on the zone id only.
            selectC.add(BaseZonesPeer.ZONE_ID, updateObj.getZoneId());

            KKBasePeer.doUpdate(selectC, updateC, con);

            // The change becomes permanent here; a failure before this point is rolled back by the
            // catches.
            Transaction.commit(con);

            // Tell the caller what we did
            //
            if (log.isDebugEnabled())
            {
                log.debug("Zone with Id " + updateObj.getZoneId() + " has been updated");
            }

            // Returns the updated zone's id.
            return updateObj.getZoneId();

        } catch (RuntimeException re)
        {
            // Runtime exceptions are rolled back and wrapped like the checked ones.
            Transaction.safeRollback(con);
            throw new KKAdminException(re);
        } catch (TorqueException te)
        {
            Transaction.safeRollback(con);
            throw new KKAdminException(te);
        } catch (SQLException se)
        {
            Transaction.safeRollback(con);
            throw new KKAdminException(se);
        } catch (KKAdminException ae)
        {
            Transaction.safeRollback(con);
            // Not-found and other admin exceptions are rethrown after the rollback.
            throw ae;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.bl.AdminTaxMgrIf#doesZoneExist(int)
     */
    public boolean doesZoneExist(int id) throws TorqueException, KKAdminException
    {
        // Delegates with a null connection, so the check runs outside any transaction.
        Connection con = null;

        return doesZoneExist(id, con);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.bl.AdminTaxMgrIf#doesZoneExist(int, java.sql.Connection)
     */
    public boolean doesZoneExist(int id, Connection con) throws TorqueException, KKAdminException
    {
        KKCriteria c = getNewCriteria(isMultiStoreShareCustomersOrProducts());

        // Only the id column is needed to tell whether a row exists.
        c.addSelectColumn(BaseZonesPeer.ZONE_ID);
        c.add(BaseZonesPeer.ZONE_ID, id);

        List<Record> rows = null;

        // A caller-supplied connection lets the check run inside that caller's transaction.
        if (con == null)
        {
            rows = KKBasePeer.doSelect(c);
        } else
        {
            rows = KKBasePeer.doSelect(c, con);
        }

        // No rows means no zone with this id.
        if (rows.isEmpty())
        {
            return false;
        }
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.bl.AdminTaxMgrIf#getZonesCount(com.norronix.app
     * .AdminZoneSearch)
     */
    public int getZonesCount(AdminZoneSearch search) throws TorqueException, DataSetException,
            KKAdminException
    {
        KKCriteria c = getNewCriteria(isMultiStoreShareCustomersOrProducts());

        // The COUNT expression is added as a raw column string. No ordering or paging is applied,
        // since only one total is wanted.
        c.addSelectColumn("COUNT(" + BaseZonesPeer.ZONE_ID + ")");

        // The same filter helper as getZones, so the total matches the set being paged.
        addZoneSearchCriteria(c, search);

        return getRecordCount(c);
    }

    /**
     * Adds the order by
     * 
     * @param c
     * @param search
     */
    protected void addZoneOrderBy(KKCriteria c, AdminZoneSearch search)
    {
        // With no order-by keyword, zones are sorted by country name; the caller must have joined
        // the countries table.
        if ((search == null) || search.getOrderBy() == null || search.getOrderBy().length() == 0)
        {
            c.addAscendingOrderByColumn(BaseCountriesPeer.COUNTRIES_NAME);
        } else if (search.getOrderBy().equals("ORDER_BY_NAME_ASCENDING"))
        {
            c.addAscendingOrderByColumn(BaseZonesPeer.ZONE_NAME);
        } else if (search.getOrderBy().equals("ORDER_BY_NAME_DESCENDING"))
        {
            c.addDescendingOrderByColumn(BaseZonesPeer.ZONE_NAME);
        } else if (search.getOrderBy().equals("ORDER_BY_CODE_ASCENDING"))
        {
            c.addAscendingOrderByColumn(BaseZonesPeer.ZONE_CODE);
        } else if (search.getOrderBy().equals("ORDER_BY_CODE_DESCENDING"))
        {
            c.addDescendingOrderByColumn(BaseZonesPeer.ZONE_CODE);
        } else if (search.getOrderBy().equals("ORDER_BY_COUNTRY_ASCENDING"))
        {
            c.addAscendingOrderByColumn(BaseCountriesPeer.COUNTRIES_NAME);
        } else if (search.getOrderBy().equals("ORDER_BY_COUNTRY_DESCENDING"))
        {
            c.addDescendingOrderByColumn(BaseCountriesPeer.COUNTRIES_NAME);
        } else if (search.getOrderBy().equals("ORDER_BY_CUSTOM1_ASCENDING")){
            c.addAscendingOrderByColumn(BaseZonesPeer.CUSTOM1);
        } else if (search.getOrderBy().equals("ORDER_BY_CUSTOM1_DESCENDING")){
            c.addDescendingOrderByColumn(BaseZonesPeer.CUSTOM1);
        } else if (search.getOrderBy().equals("ORDER_BY_CUSTOM2_ASCENDING")){
            c.addAscendingOrderByColumn(BaseZonesPeer.CUSTOM2);
        } else if (search.getOrderBy().equals("ORDER_BY_CUSTOM2_DESCENDING")){
            c.addDescendingOrderByColumn(BaseZonesPeer.CUSTOM2);
        } else if (search.getOrderBy().equals("ORDER_BY_CUSTOM3_ASCENDING")){
            c.addAscendingOrderByColumn(BaseZonesPeer.CUSTOM3);
        } else if (search.getOrderBy().equals("ORDER_BY_CUSTOM3_DESCENDING")){
            c.addDescendingOrderByColumn(BaseZonesPeer.CUSTOM3);
        } else
        {
            // An unrecognised keyword adds no ORDER BY; it only logs a warning.
            log.warn("Unknown order by column specified: " + search.getOrderBy());
        }
    }

    /**
     * Modify the search criteria based on the ZoneSearch object
     * 
     * @param c
     * @param search
     */
    protected int addZoneSearchCriteria(KKCriteria c, AdminZoneSearch search)
    {
        int constraints = 0;

        // A null search adds no conditions.
        if (search == null)
        {
            return 0;
        }

        // -1 means no id filter; 0 or any other value is matched exactly.
        if (search.getId() != -1)
        {
            c.add(BaseZonesPeer.ZONE_ID, search.getId());
            constraints++;
        }

        // Both -1 and 0 mean no country filter here, so 0 is never used as a country id in a
        // search.
        if (search.getCountryId() != -1 && search.getCountryId() != 0)
        {
            c.add(BaseZonesPeer.ZONE_COUNTRY_ID, search.getCountryId());
            constraints++;
        }

        if (search.getName() != null && search.getName().length() > 0)
        {
            // Rule 4 depends on a second flag: wildcards from getPreSearchText and
            // getPostSearchText, or an exact match.
            if (search.getNameRule() == 4)
            {
                if (search.isUseDefaultWildCardsWithName())
                {
                    c.add(c.getNewCriterion(BaseZonesPeer.ZONE_NAME, getPreSearchText()
                            + search.getName() + getPostSearchText(), Criteria.LIKE));
                } else
                {
                    // With default wildcards off, the name has to equal the column value exactly.
                    c.add(BaseZonesPeer.ZONE_NAME, search.getName());                    
                }
            } else
            {
                // Other rules get their operator and search string from KKCriteria.getSearch.
                KKSearch kkSearch = KKCriteria.getSearch(search.getName(), search.getNameRule());

                Criterion crit = c.getNewCriterion(BaseZonesPeer.ZONE_NAME, kkSearch
                        .getSearchString(), kkSearch.getSearchCriteria());
                c.add(crit);
            }

            constraints++;
        }

        if (search.getCode() != null && search.getCode().length() > 0)
        {
            // The code uses rule 4 with wildcards always on; unlike the name, it has no
            // exact-match branch.
            if (search.getCodeRule() == 4)
            {
                c.add(c.getNewCriterion(BaseZonesPeer.ZONE_CODE, getPreSearchText()
                        + search.getCode() + getPostSearchText(), Criteria.LIKE));
            } else
            {
                KKSearch kkSearch = KKCriteria.getSearch(search.getCode(), search.getCodeRule());

                Criterion crit = c.getNewCriterion(BaseZonesPeer.ZONE_CODE, kkSearch
                        .getSearchString(), kkSearch.getSearchCriteria());
                c.add(crit);
            }

            constraints++;
        }
        
        // Each custom field follows the same pattern as the code: wildcards for rule 4, getSearch
        // otherwise.
        if (search.getCustom1() != null && search  .getCustom1().length() > 0){
            if (search.getCustom1Rule() == 4){
                c.add(c.getNewCriterion(BaseZonesPeer.CUSTOM1, getPreSearchText()
                        + search.getCustom1() + getPostSearchText(), Criteria.LIKE));
            } else {
                KKSearch kkSearch = KKCriteria.getSearch(search.getCustom1(), search.getCustom1Rule());

                Criterion crit = c.getNewCriterion(BaseZonesPeer.CUSTOM1, kkSearch
                        .getSearchString(), kkSearch.getSearchCriteria());
                c.add(crit);
            }
            constraints++;
        }
        
        if (search.getCustom2() != null && search  .getCustom2().length() > 0){
            if (search.getCustom2Rule() == 4){
                c.add(c.getNewCriterion(BaseZonesPeer.CUSTOM2, getPreSearchText()
                        + search.getCustom2() + getPostSearchText(), Criteria.LIKE));
            } else {
                KKSearch kkSearch = KKCriteria.getSearch(search.getCustom2(), search.getCustom2Rule());

                Criterion crit = c.getNewCriterion(BaseZonesPeer.CUSTOM2, kkSearch
                        .getSearchString(), kkSearch.getSearchCriteria());
                c.add(crit);
            }
            constraints++;
        }
        
        if (search.getCustom3() != null && search  .getCustom3().length() > 0){
            if (search.getCustom3Rule() == 4){
                c.add(c.getNewCriterion(BaseZonesPeer.CUSTOM3, getPreSearchText()
                        + search.getCustom3() + getPostSearchText(), Criteria.LIKE));
            } else {
                KKSearch kkSearch = KKCriteria.getSearch(search.getCustom3(), search.getCustom3Rule());

                Criterion crit = c.getNewCriterion(BaseZonesPeer.CUSTOM3, kkSearch
                        .getSearchString(), kkSearch.getSearchCriteria());
                c.add(crit);
            }
            constraints++;
        }
        
        // The methods in this class ignore the returned count.
        return constraints;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.bl.AdminTaxMgrIf#getAllGeoZones()
     */
    public AdminGeoZone[] getAllGeoZones() throws Exception
    {

        // Selects every tax area, with both date columns, sorted by name.
        KKCriteria c = getNewCriteria(isMultiStoreShareCustomersOrProducts());
        c.addSelectColumn(BaseGeoZonesPeer.GEO_ZONE_ID);
        c.addSelectColumn(BaseGeoZonesPeer.GEO_ZONE_NAME);
        c.addSelectColumn(BaseGeoZonesPeer.GEO_ZONE_DESCRIPTION);
        c.addSelectColumn(BaseGeoZonesPeer.LAST_MODIFIED);
        c.addSelectColumn(BaseGeoZonesPeer.DATE_ADDED);

        c.addAscendingOrderByColumn(BaseGeoZonesPeer.GEO_ZONE_NAME);

        List<Record> rows = KKBasePeer.doSelect(c);

        // One extra slot holds a leading none entry. For example, 3 tax areas give an array of 4,
        // with the none entry at index 0.
        AdminGeoZone[] retList = new AdminGeoZone[rows.size() + 1];

        // Add a default
        //
        AdminGeoZone noneGeoZone = new AdminGeoZone();
        // Id 0 marks the none entry. The sub zone and tax rate searches in this class treat a geo
        // zone id of 0 as no filter.
        noneGeoZone.setGeoZoneId(0);
        // The none entry's name and description come from the admin message manager, so they
        // follow its message keys.
        noneGeoZone.setGeoZoneName(getAdminMessageMgr().getMsg("listbox.none"));
        noneGeoZone.setGeoZoneDescription(getAdminMessageMgr().getMsg("msg.noneSpecified"));
        retList[0] = noneGeoZone;

        // i starts at 0 and is incremented before each store, so database rows fill index 1
        // onwards.
        int i = 0;
        for (Iterator<Record> iter = rows.iterator(); iter.hasNext();)
        {
            Record row = iter.next();
            AdminGeoZone zone = new AdminGeoZone(row, c);
            i++;
            retList[i] = zone;
        }
        return retList;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.bl.AdminTaxMgrIf#getGeoZones(com.norronix.app
     * .AdminGeoZoneSearch,
     * int, int)
     */
    public AdminGeoZoneSearchResult getGeoZones(AdminGeoZoneSearch search, int offset, int size)
            throws KKAdminException
    {
        if (log.isDebugEnabled())
        {
            if (search != null)
            {
                log.debug("AdminTaxMgr().getGeoZones() " + search.toStringBrief());
            } else
            {
                log.debug("AdminTaxMgr().getGeoZones(null, " + offset + ", " + size + ")");
            }
        }
        try
        {
            AdminGeoZoneSearchResult acsr = new AdminGeoZoneSearchResult();
            acsr.setSearch(search);
            // The total comes from getGeoZonesCount, which uses the same filters without paging.
            acsr.setTotalSetSize(getGeoZonesCount(search));

            KKCriteria c = getNewCriteria(isMultiStoreShareCustomersOrProducts());
            c.addSelectColumn(BaseGeoZonesPeer.GEO_ZONE_ID);
            c.addSelectColumn(BaseGeoZonesPeer.GEO_ZONE_NAME);
            c.addSelectColumn(BaseGeoZonesPeer.GEO_ZONE_DESCRIPTION);

            // Filters and ordering come from the search; a null search sorts by name ascending.
            addGeoZoneSearchCriteria(c, search);

            addGeoZoneOrderBy(c, search);

            // One page of rows. For example, offset 0 and size 25 return at most the first 25
            // rows.
            c.setOffset(offset);

            c.setLimit(size);

            List<Record> rows = KKBasePeer.doSelect(c);

            AdminGeoZone[] retList = new AdminGeoZone[rows.size()];
            int i = 0;
            for (Iterator<Record> iter = rows.iterator(); iter.hasNext();)
            {
                Record row = iter.next();
                AdminGeoZone oStat = new AdminGeoZone(row, c);
                retList[i++] = oStat;
            }

            acsr.setOffset(offset);
            // The requested size is stored, not the number of rows returned.
            acsr.setMaxGroupSize(size);
            acsr.setGeoZones(retList);

            return acsr;
        } catch (Exception e)
        {
            throw new KKAdminException(e);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.bl.AdminTaxMgrIf#deleteGeoZone(int)
     */
    public int deleteGeoZone(int id) throws KKAdminException
    {
        // Stays null until the existence check passes; a not-found throw hands null to
        // safeRollback.
        Connection con = null;

        try
        {
            // Check that the GeoZone exists
            //
            if (!doesGeoZoneExist(id))
            {
                if (log.isDebugEnabled())
                {
                    log.debug("Cannot find Tax Area with id = " + id);
                }
                // A missing tax area becomes an exception with a message, and nothing is deleted.
                throw new KKAdminException("Tax Area with id " + id + " does not exist");
            }

            KKCriteria deleteC = getNewCriteria(isMultiStoreShareCustomersOrProducts());

            // All three deletes run on this one connection, so they are committed or rolled back
            // together.
            con = KKTorque.beginTransaction(deleteC.getDbName());

            deleteC.clear();
            // Association rows that point at this tax area are removed first.
            deleteC.add(BaseZonesToGeoZonesPeer.GEO_ZONE_ID, id);
            KKBasePeer.doDelete(deleteC, BaseZonesToGeoZonesPeer.TABLE_NAME, con);

            deleteC.clear();
            // Tax rates keyed to this tax area are removed next.
            deleteC.add(BaseTaxRatesPeer.TAX_ZONE_ID, id);
            KKBasePeer.doDelete(deleteC, BaseTaxRatesPeer.TABLE_NAME, con);

            deleteC.clear();
            deleteC.add(BaseGeoZonesPeer.GEO_ZONE_ID, id);
            // The tax area row itself goes last, after the rows that refer to it.
            KKBasePeer.doDelete(deleteC, BaseGeoZonesPeer.TABLE_NAME, con);

            // Tell the caller what we did
            //
            if (log.isDebugEnabled())
            {
                log.debug("Tax Area with id = " + id + " has been deleted");
            }

            // The commit comes after the debug log. A commit failure goes to the generic catch,
            // which rolls back.
            Transaction.commit(con);

            // Returns the id that was passed in.
            return id;
        } catch (KKAdminException ae)
        {
            Transaction.safeRollback(con);
            throw ae;
        } catch (Exception e)
        {
            // Every other failure is rolled back and wrapped.
            Transaction.safeRollback(con);
            throw new KKAdminException(e);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.bl.AdminTaxMgrIf#insertGeoZone(com.norronix.app
     * .AdminGeoZone)
     */
    public int insertGeoZone(AdminGeoZone insertObj) throws KKAdminException
    {
        try
        {
            KKCriteria insertC = getNewCriteria(isMultiStoreShareCustomersOrProducts());

            // No id is set; the database supplies the key.
            insertC.addForInsert(BaseGeoZonesPeer.GEO_ZONE_NAME, insertObj.getGeoZoneName());
            insertC.addForInsert(BaseGeoZonesPeer.GEO_ZONE_DESCRIPTION, insertObj
                    .getGeoZoneDescription());
            // DATE_ADDED is set on insert; LAST_MODIFIED is left for updateGeoZone.
            insertC.addForInsert(BaseGeoZonesPeer.DATE_ADDED, new Date());

            // The new key is returned as an int.
            NumberKey nKey = (NumberKey) KKBasePeer.doInsert(insertC);

            if (log.isDebugEnabled())
            {
                log.debug("Tax Area " + insertObj.getGeoZoneName()
                        + " has been inserted with key " + nKey.intValue());
            }

            return nKey.intValue();
        } catch (Exception e)
        {
            throw new KKAdminException(e);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.bl.AdminTaxMgrIf#updateGeoZone(com.norronix.app
     * .AdminGeoZone)
     */
    public int updateGeoZone(AdminGeoZone updateObj) throws KKAdminException
    {
        Connection con = null;

        try
        {
            // updateC holds the new values and selectC the id condition.
            KKCriteria updateC = getNewCriteria(isMultiStoreShareCustomersOrProducts());
            KKCriteria selectC = getNewCriteria(isMultiStoreShareCustomersOrProducts());

            // The transaction is open before the existence check, so a not-found exception is
            // rolled back too.
            con = KKTorque.beginTransaction(selectC.getDbName());

            // Check that the GeoZone exists
            //
            if (!doesGeoZoneExist(updateObj.getGeoZoneId()))
            {
                if (log.isDebugEnabled())
                {
                    log.debug("Cannot find Tax Area with Id = " + updateObj.getGeoZoneId());
                }
                throw new KKAdminException("Tax Area with Id " + updateObj.getGeoZoneId()
                        + " does not exist");
            }

            // Name and description are overwritten from the bean, and LAST_MODIFIED is refreshed.
            updateC.addForInsert(BaseGeoZonesPeer.GEO_ZONE_NAME, updateObj.getGeoZoneName());
            updateC.addForInsert(BaseGeoZonesPeer.GEO_ZONE_DESCRIPTION, updateObj
                    .getGeoZoneDescription());
            updateC.addForInsert(BaseGeoZonesPeer.LAST_MODIFIED, new Date());

            // Only the tax area with this id is updated.
            selectC.add(BaseGeoZonesPeer.GEO_ZONE_ID, updateObj.getGeoZoneId());

            KKBasePeer.doUpdate(selectC, updateC, con);

            // The commit makes the change visible; the catches below roll back on failure.
            Transaction.commit(con);

            // Tell the caller what we did
            //
            if (log.isDebugEnabled())
            {
                log.debug("Tax Area with Id " + updateObj.getGeoZoneId() + " has been updated");
            }

            return updateObj.getGeoZoneId();

        } catch (RuntimeException re)
        {
            // Runtime exceptions are rolled back and wrapped.
            Transaction.safeRollback(con);
            throw new KKAdminException(re);
        } catch (TorqueException te)
        {
            Transaction.safeRollback(con);
            throw new KKAdminException(te);
        } catch (SQLException se)
        {
            Transaction.safeRollback(con);
            throw new KKAdminException(se);
        } catch (KKAdminException ae)
        {
            Transaction.safeRollback(con);
            // Admin exceptions are rethrown after the rollback.
            throw ae;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.bl.AdminTaxMgrIf#doesGeoZoneExist(int)
     */
    public boolean doesGeoZoneExist(int id) throws TorqueException, KKAdminException
    {
        // Delegates with a null connection, so no transaction is used.
        Connection con = null;

        return doesGeoZoneExist(id, con);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.bl.AdminTaxMgrIf#doesGeoZoneExist(int,
     * java.sql.Connection)
     */
    public boolean doesGeoZoneExist(int id, Connection con) throws TorqueException,
            KKAdminException
    {
        KKCriteria c = getNewCriteria(isMultiStoreShareCustomersOrProducts());

        // Selects only the id; existence is decided by whether the row list is empty.
        c.addSelectColumn(BaseGeoZonesPeer.GEO_ZONE_ID);
        c.add(BaseGeoZonesPeer.GEO_ZONE_ID, id);

        List<Record> rows = null;

        // With a connection, the select shares that transaction.
        if (con == null)
        {
            rows = KKBasePeer.doSelect(c);
        } else
        {
            rows = KKBasePeer.doSelect(c, con);
        }

        if (rows.isEmpty())
        {
            return false;
        }
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.bl.AdminTaxMgrIf#getGeoZonesCount(com.norronix
     * .app.AdminGeoZoneSearch)
     */
    public int getGeoZonesCount(AdminGeoZoneSearch search) throws TorqueException,
            DataSetException, KKAdminException
    {
        KKCriteria c = getNewCriteria(isMultiStoreShareCustomersOrProducts());

        // A COUNT over the tax area id, with the same filters as getGeoZones and no ordering.
        c.addSelectColumn("COUNT(" + BaseGeoZonesPeer.GEO_ZONE_ID + ")");

        addGeoZoneSearchCriteria(c, search);

        return getRecordCount(c);
    }

    /**
     * Adds the order by
     * 
     * @param c
     * @param search
     */
    protected void addGeoZoneOrderBy(KKCriteria c, AdminGeoZoneSearch search)
    {
        // The default order is name ascending, the same as an explicit ORDER_BY_NAME_ASCENDING.
        if ((search == null) || search.getOrderBy() == null || search.getOrderBy().length() == 0)
        {
            c.addAscendingOrderByColumn(BaseGeoZonesPeer.GEO_ZONE_NAME);
        } else if (search.getOrderBy().equals("ORDER_BY_NAME_ASCENDING"))
        {
            c.addAscendingOrderByColumn(BaseGeoZonesPeer.GEO_ZONE_NAME);
        } else if (search.getOrderBy().equals("ORDER_BY_NAME_DESCENDING"))
        {
            c.addDescendingOrderByColumn(BaseGeoZonesPeer.GEO_ZONE_NAME);
        } else if (search.getOrderBy().equals("ORDER_BY_DESCR_ASCENDING"))
        {
            c.addAscendingOrderByColumn(BaseGeoZonesPeer.GEO_ZONE_DESCRIPTION);
        } else if (search.getOrderBy().equals("ORDER_BY_DESCR_DESCENDING"))
        {
            c.addDescendingOrderByColumn(BaseGeoZonesPeer.GEO_ZONE_DESCRIPTION);
        } else
        {
            // An unknown keyword adds no ordering and is only logged.
            log.warn("Unknown order by column specified: " + search.getOrderBy());
        }
    }

    /**
     * Modify the search criteria based on the GeoZoneSearch object
     * 
     * @param c
     * @param search
     */
    protected int addGeoZoneSearchCriteria(KKCriteria c, AdminGeoZoneSearch search)
    {
        int constraints = 0;

        // A null search adds no conditions.
        if (search == null)
        {
            return 0;
        }

        // -1 means no id filter.
        if (search.getId() != -1)
        {
            c.add(BaseGeoZonesPeer.GEO_ZONE_ID, search.getId());
            constraints++;
        }

        if (search.getName() != null && search.getName().length() > 0)
        {
            // With rule 4, the default-wildcards flag chooses between a LIKE with the pre and post
            // texts and an exact match.
            if (search.getNameRule() == 4)
            {
                if (search.isUseDefaultWildCardsWithName())
                {
                    c.add(c.getNewCriterion(BaseGeoZonesPeer.GEO_ZONE_NAME,
                            getPreSearchText() + search.getName() + getPostSearchText(),
                            Criteria.LIKE));
                } else
                {
                    c.add(BaseGeoZonesPeer.GEO_ZONE_NAME, search.getName());
                }
            } else
            {
                // Other rules get their operator and string from KKCriteria.getSearch.
                KKSearch kkSearch = KKCriteria.getSearch(search.getName(), search.getNameRule());

                Criterion crit = c.getNewCriterion(BaseGeoZonesPeer.GEO_ZONE_NAME, kkSearch
                        .getSearchString(), kkSearch.getSearchCriteria());
                c.add(crit);
            }

            constraints++;
        }

        if (search.getDescription() != null && search.getDescription().length() > 0)
        {
            // The description always uses wildcards under rule 4; it has no exact-match branch.
            if (search.getDescriptionRule() == 4)
            {
                c.add(c.getNewCriterion(BaseGeoZonesPeer.GEO_ZONE_DESCRIPTION,
                        getPreSearchText() + search.getDescription() + getPostSearchText(),
                        Criteria.LIKE));
            } else
            {
                KKSearch kkSearch = KKCriteria.getSearch(search.getDescription(), search
                        .getDescriptionRule());

                Criterion crit = c.getNewCriterion(BaseGeoZonesPeer.GEO_ZONE_DESCRIPTION,
                        kkSearch.getSearchString(), kkSearch.getSearchCriteria());
                c.add(crit);
            }

            constraints++;
        }
        // Callers here ignore the count.
        return constraints;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.bl.AdminTaxMgrIf#getSubZones(com.norronix.app
     * .AdminSubZoneSearch,
     * int, int)
     */
    public AdminSubZoneSearchResult getSubZones(AdminSubZoneSearch search, int offset, int size)
            throws KKAdminException
    {
        if (log.isDebugEnabled())
        {
            if (search != null)
            {
                log.debug("AdminTaxMgr().getSubZones() " + search.toStringBrief());
            } else
            {
                log.debug("AdminTaxMgr().getSubZones(null, " + offset + ", " + size + ")");
            }
        }
        try
        {
            AdminSubZoneSearchResult acsr = new AdminSubZoneSearchResult();
            acsr.setSearch(search);
            // The total comes from a separate COUNT query built by getSubZonesCount with the same
            // joins and search criteria.
            acsr.setTotalSetSize(getSubZonesCount(search));

            KKCriteria c = getNewCriteria(isMultiStoreShareCustomersOrProducts());
            // Rows come from the association table; the country, zone and tax area names are
            // fetched through joins.
            c.addSelectColumn(BaseZonesToGeoZonesPeer.ASSOCIATION_ID);
            c.addSelectColumn(BaseZonesToGeoZonesPeer.ZONE_COUNTRY_ID);
            c.addSelectColumn(BaseZonesToGeoZonesPeer.ZONE_ID);
            c.addSelectColumn(BaseZonesToGeoZonesPeer.GEO_ZONE_ID);

            // A left join, so an association whose country id matches no country still appears,
            // with a null country name.
            c.addJoin(BaseZonesToGeoZonesPeer.ZONE_COUNTRY_ID, BaseCountriesPeer.COUNTRIES_ID,
                    KKCriteria.LEFT_JOIN);
            c.addSelectColumn(BaseCountriesPeer.COUNTRIES_NAME);
            c.addSelectColumn(BaseCountriesPeer.MSGCATKEY);

            // Also a left join, so an association whose zone id matches no zone still appears,
            // with a null zone name.
            c
                    .addJoin(BaseZonesToGeoZonesPeer.ZONE_ID, BaseZonesPeer.ZONE_ID,
                            KKCriteria.LEFT_JOIN);
            c.addSelectColumn(BaseZonesPeer.ZONE_NAME);

            // Unlike the two left joins above, no join type is passed for the tax area join.
            c
                    .addJoin(BaseZonesToGeoZonesPeer.GEO_ZONE_ID,
                            BaseGeoZonesPeer.GEO_ZONE_ID);
            c.addSelectColumn(BaseGeoZonesPeer.GEO_ZONE_NAME);

            // Country, zone and tax area name filters rely on the joined tables above.
            addSubZoneSearchCriteria(c, search);

            addSubZoneOrderBy(c, search);

            // One page. For example, offset 10 and size 10 return rows 11 to 20.
            c.setOffset(offset);

            c.setLimit(size);

            List<Record> rows = KKBasePeer.doSelect(c);

            AdminSubZone[] retList = new AdminSubZone[rows.size()];
            int i = 0;
            for (Iterator<Record> iter = rows.iterator(); iter.hasNext();)
            {
                Record row = iter.next();
                AdminSubZone obj = new AdminSubZone(row, c);

                // A null country or zone name, as the left joins give when nothing matches, is
                // shown as All Countries or All Zones.
                if (obj.getZoneCountryName() == null)
                {
                    obj.setZoneCountryName("All Countries");
                }
                if (obj.getZoneName() == null)
                {
                    obj.setZoneName("All Zones");
                }
                retList[i++] = obj;
            }

            acsr.setOffset(offset);
            // The max group size is the requested page size.
            acsr.setMaxGroupSize(size);
            acsr.setSubZones(retList);

            return acsr;
        } catch (Exception e)
        {
            throw new KKAdminException(e);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.bl.AdminTaxMgrIf#deleteSubZone(int)
     */
    public int deleteSubZone(int id) throws KKAdminException
    {
        try
        {
            // Check that the SubZone exists
            //
            if (!doesSubZoneExist(id))
            {
                if (log.isDebugEnabled())
                {
                    log.debug("Cannot find Sub Zone with id = " + id);
                }
                throw new KKAdminException("Sub Zone with id " + id + " does not exist");
            }

            KKCriteria deleteC = getNewCriteria(isMultiStoreShareCustomersOrProducts());

            deleteC.clear();
            // Deletes by association id, so only this link is removed; the zone and tax area rows
            // are kept.
            deleteC.add(BaseZonesToGeoZonesPeer.ASSOCIATION_ID, id);

            // A single DELETE outside any explicit transaction.
            KKBasePeer.doDelete(deleteC, BaseZonesToGeoZonesPeer.TABLE_NAME);

            // Tell the caller what we did
            //
            if (log.isDebugEnabled())
            {
                log.debug("Sub Zone with id = " + id + " has been deleted");
            }

            return id;
        } catch (KKAdminException ae)
        {
            // Not-found is rethrown unwrapped.
            throw ae;
        } catch (Exception e)
        {
            throw new KKAdminException(e);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.bl.AdminTaxMgrIf#insertSubZone(com.norronix
     * .app.AdminSubZone)
     */
    public int insertSubZone(AdminSubZone insertObj) throws KKAdminException
    {
        try
        {
            KKCriteria insertC = getNewCriteria(isMultiStoreShareCustomersOrProducts());

            // The association stores the country id, zone id and tax area id exactly as given on
            // the bean.
            insertC.addForInsert(BaseZonesToGeoZonesPeer.ZONE_COUNTRY_ID, insertObj
                    .getZoneCountryId());
            insertC.addForInsert(BaseZonesToGeoZonesPeer.ZONE_ID, insertObj.getZoneId());
            insertC.addForInsert(BaseZonesToGeoZonesPeer.GEO_ZONE_ID, insertObj.getGeoZoneId());
            // DATE_ADDED is set on insert.
            insertC.addForInsert(BaseZonesToGeoZonesPeer.DATE_ADDED, new Date());

            // The new association id is returned as an int.
            NumberKey nKey = (NumberKey) KKBasePeer.doInsert(insertC);

            if (log.isDebugEnabled())
            {
                log.debug("Sub Zone " + insertObj.getZoneCountryId() + ", "
                        + insertObj.getZoneId() + ", " + insertObj.getGeoZoneId()
                        + " has been inserted with key " + nKey.intValue());
            }

            return nKey.intValue();
        } catch (Exception e)
        {
            throw new KKAdminException(e);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.bl.AdminTaxMgrIf#updateSubZone(com.norronix
     * .app.AdminSubZone)
     */
    public int updateSubZone(AdminSubZone updateObj) throws KKAdminException
    {
        Connection con = null;

        try
        {
            // updateC holds the three link columns and selectC the association id condition.
            KKCriteria updateC = getNewCriteria(isMultiStoreShareCustomersOrProducts());
            KKCriteria selectC = getNewCriteria(isMultiStoreShareCustomersOrProducts());

            // The transaction is open before the existence check, so a not-found exception is
            // rolled back too.
            con = KKTorque.beginTransaction(selectC.getDbName());

            // Check that the SubZone exists
            //
            if (!doesSubZoneExist(updateObj.getAssociationId()))
            {
                if (log.isDebugEnabled())
                {
                    log.debug("Cannot find Sub Zone with Id = "
                            + updateObj.getAssociationId());
                }
                throw new KKAdminException("Sub Zone with Id "
                        + updateObj.getAssociationId() + " does not exist");
            }

            // The country, zone and tax area ids are all overwritten from the bean.
            updateC.addForInsert(BaseZonesToGeoZonesPeer.ZONE_COUNTRY_ID, updateObj
                    .getZoneCountryId());
            updateC.addForInsert(BaseZonesToGeoZonesPeer.ZONE_ID, updateObj.getZoneId());
            updateC.addForInsert(BaseZonesToGeoZonesPeer.GEO_ZONE_ID, updateObj.getGeoZoneId());

            // Rows are matched by association id.
            selectC.add(BaseZonesToGeoZonesPeer.ASSOCIATION_ID, updateObj.getAssociationId());

            KKBasePeer.doUpdate(selectC, updateC, con);

            // The change is committed here; earlier failures are rolled back by the catches.
            Transaction.commit(con);

            // Tell the caller what we did
            //
            if (log.isDebugEnabled())
            {
                log.debug("Sub Zone with Id " + updateObj.getAssociationId()
                        + " has been updated");
            }

            // Returns the association id.
            return updateObj.getAssociationId();

        } catch (RuntimeException re)
        {
            Transaction.safeRollback(con);
            throw new KKAdminException(re);
        } catch (TorqueException te)
        {
            Transaction.safeRollback(con);
            throw new KKAdminException(te);
        } catch (SQLException se)
        {
            Transaction.safeRollback(con);
            throw new KKAdminException(se);
        } catch (KKAdminException ae)
        {
            Transaction.safeRollback(con);
            // Admin exceptions are rethrown after the rollback.
            throw ae;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.bl.AdminTaxMgrIf#doesSubZoneExist(int)
     */
    public boolean doesSubZoneExist(int taxClassId) throws TorqueException, KKAdminException
    {
        Connection con = null;

        // The argument is passed through as the association id, with a null connection.
        return doesSubZoneExist(taxClassId, con);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.bl.AdminTaxMgrIf#doesSubZoneExist(int,
     * java.sql.Connection)
     */
    public boolean doesSubZoneExist(int id, Connection con) throws TorqueException,
            KKAdminException
    {
        KKCriteria c = getNewCriteria(isMultiStoreShareCustomersOrProducts());

        // Only the association id is selected; an empty result means no such link.
        c.addSelectColumn(BaseZonesToGeoZonesPeer.ASSOCIATION_ID);
        c.add(BaseZonesToGeoZonesPeer.ASSOCIATION_ID, id);

        List<Record> rows = null;

        // A given connection makes the check part of that transaction.
        if (con == null)
        {
            rows = KKBasePeer.doSelect(c);
        } else
        {
            rows = KKBasePeer.doSelect(c, con);
        }

        if (rows.isEmpty())
        {
            return false;
        }
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.bl.AdminTaxMgrIf#getSubZonesCount(com.norronix
     * .app.AdminSubZoneSearch)
     */
    public int getSubZonesCount(AdminSubZoneSearch search) throws TorqueException,
            DataSetException, KKAdminException
    {
        KKCriteria c = getNewCriteria(isMultiStoreShareCustomersOrProducts());

        // The count is taken over ZONE_ID of the association table with the same joins and search
        // conditions as the page query; the name conditions need the joined tables.
        c.addSelectColumn("COUNT(" + BaseZonesToGeoZonesPeer.ZONE_ID + ")");
        c.addJoin(BaseZonesToGeoZonesPeer.ZONE_COUNTRY_ID, BaseCountriesPeer.COUNTRIES_ID,
                KKCriteria.LEFT_JOIN);
        c.addJoin(BaseZonesToGeoZonesPeer.ZONE_ID, BaseZonesPeer.ZONE_ID, KKCriteria.LEFT_JOIN);
        c.addJoin(BaseZonesToGeoZonesPeer.GEO_ZONE_ID, BaseGeoZonesPeer.GEO_ZONE_ID);

        // Without the joins above, the name conditions added here would name tables that are not
        // in the query.
        addSubZoneSearchCriteria(c, search);

        // The count becomes the total set size in getSubZones.
        return getRecordCount(c);
    }

    /**
     * Adds the order by
     * 
     * @param c
     * @param search
     */
    protected void addSubZoneOrderBy(KKCriteria c, AdminSubZoneSearch search)
    {
        // With no order-by keyword, the joined country name sorts the rows.
        if ((search == null) || search.getOrderBy() == null || search.getOrderBy().length() == 0)
        {
            c.addAscendingOrderByColumn(BaseCountriesPeer.COUNTRIES_NAME);
        } else if (search.getOrderBy().equals("ORDER_BY_COUNTRY_ASCENDING"))
        {
            c.addAscendingOrderByColumn(BaseCountriesPeer.COUNTRIES_NAME);
        } else if (search.getOrderBy().equals("ORDER_BY_COUNTRY_DESCENDING"))
        {
            c.addDescendingOrderByColumn(BaseCountriesPeer.COUNTRIES_NAME);
        } else if (search.getOrderBy().equals("ORDER_BY_ZONE_ASCENDING"))
        {
            // Zone ordering uses the joined zone name, not the zone id.
            c.addAscendingOrderByColumn(BaseZonesPeer.ZONE_NAME);
        } else if (search.getOrderBy().equals("ORDER_BY_ZONE_DESCENDING"))
        {
            c.addDescendingOrderByColumn(BaseZonesPeer.ZONE_NAME);
        } else if (search.getOrderBy().equals("ORDER_BY_GEO_ZONE_ASCENDING"))
        {
            // Tax area ordering uses the joined tax area name.
            c.addAscendingOrderByColumn(BaseGeoZonesPeer.GEO_ZONE_NAME);
        } else if (search.getOrderBy().equals("ORDER_BY_GEO_ZONE_DESCENDING"))
        {
            c.addDescendingOrderByColumn(BaseGeoZonesPeer.GEO_ZONE_NAME);
        } else
        {
            // An unknown keyword adds no ordering; it only logs a warning.
            log.warn("Unknown order by column specified: " + search.getOrderBy());
        }
    }

    /**
     * Modify the search criteria based on the SubZoneSearch object
     * 
     * @param c
     * @param search
     */
    protected int addSubZoneSearchCriteria(KKCriteria c, AdminSubZoneSearch search)
    {
        int constraints = 0;

        // A null search adds no conditions.
        if (search == null)
        {
            return 0;
        }

        // -1 means no association filter; 0 or any other value is matched exactly.
        if (search.getAssociationId() != -1)
        {
            c.add(BaseZonesToGeoZonesPeer.ASSOCIATION_ID, search.getAssociationId());
            constraints++;
        }

        // For the country, tax area and zone ids, both -1 and 0 mean no filter.
        if (search.getCountryId() != -1 && search.getCountryId() != 0)
        {
            c.add(BaseZonesToGeoZonesPeer.ZONE_COUNTRY_ID, search.getCountryId());
            constraints++;
        }

        if (search.getGeoZoneId() != -1 && search.getGeoZoneId() != 0)
        {
            c.add(BaseZonesToGeoZonesPeer.GEO_ZONE_ID, search.getGeoZoneId());
            constraints++;
        }

        if (search.getZoneId() != -1 && search.getZoneId() != 0)
        {
            c.add(BaseZonesToGeoZonesPeer.ZONE_ID, search.getZoneId());
            constraints++;
        }

        // The country name is filtered on the joined countries table.
        if (search.getCountryName() != null && search.getCountryName().length() > 0)
        {
            if (search.getCountryNameRule() == 4)
            {
                c.add(c.getNewCriterion(BaseCountriesPeer.COUNTRIES_NAME, getPreSearchText()
                        + search.getCountryName() + getPostSearchText(), Criteria.LIKE));
            } else
            {
                KKSearch kkSearch = KKCriteria.getSearch(search.getCountryName(), search.getCountryNameRule());

                Criterion crit = c.getNewCriterion(BaseCountriesPeer.COUNTRIES_NAME,
                        kkSearch.getSearchString(), kkSearch.getSearchCriteria());
                c.add(crit);
            }

            constraints++;
        }

        // The tax area name is filtered on the joined tax area table.
        if (search.getGeoZoneName() != null && search.getGeoZoneName().length() > 0)
        {
            if (search.getGeoZoneNameRule() == 4)
            {
                c.add(c.getNewCriterion(BaseGeoZonesPeer.GEO_ZONE_NAME, getPreSearchText()
                        + search.getGeoZoneName() + getPostSearchText(), Criteria.LIKE));
            } else
            {
                KKSearch kkSearch = KKCriteria.getSearch(search.getGeoZoneName(), search.getGeoZoneNameRule());

                Criterion crit = c.getNewCriterion(BaseGeoZonesPeer.GEO_ZONE_NAME, kkSearch
                        .getSearchString(), kkSearch.getSearchCriteria());
                c.add(crit);
            }

            constraints++;
        }

        // The zone name is filtered on the joined zones table.
        if (search.getZoneName() != null && search.getZoneName().length() > 0)
        {
            if (search.getZoneNameRule() == 4)
            {
                c.add(c.getNewCriterion(BaseZonesPeer.ZONE_NAME, getPreSearchText()
                        + search.getZoneName() + getPostSearchText(), Criteria.LIKE));
            } else
            {
                KKSearch kkSearch = KKCriteria.getSearch(search.getZoneName(), search.getZoneNameRule());

                Criterion crit = c.getNewCriterion(BaseZonesPeer.ZONE_NAME, kkSearch
                        .getSearchString(), kkSearch.getSearchCriteria());
                c.add(crit);
            }

            constraints++;
        }

        // Callers here ignore the count.
        return constraints;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.bl.AdminTaxMgrIf#getCountriesCount(com.norronix
     * .app.AdminCountrySearch)
     */
    public int getCountriesCount(AdminCountrySearch search) throws TorqueException,
            DataSetException, KKAdminException
    {
        KKCriteria c = getNewCriteria(isMultiStoreShareCustomersOrProducts());

        // Counts country ids under the same filters as getCountries.
        c.addSelectColumn("COUNT(" + BaseCountriesPeer.COUNTRIES_ID + ")");

        addCountrySearchCriteria(c, search);

        return getRecordCount(c);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.bl.AdminTaxMgrIf#getCountries(com.norronix
     * .app.AdminCountrySearch, int, int)
     */
    public AdminCountrySearchResult getCountries(AdminCountrySearch search, int offset, int size)
            throws KKAdminException
    {
        if (log.isDebugEnabled())
        {
            if (search != null)
            {
                log.debug("AdminTaxMgr().getCountries() " + search.toStringBrief());
            } else
            {
                log.debug("AdminTaxMgr().getCountries(null, " + offset + ", " + size + ")");
            }
        }
        try
        {
            AdminCountrySearchResult acsr = new AdminCountrySearchResult();
            acsr.setSearch(search);
            // The paging fields and the total are set before the page query runs.
            acsr.setMaxGroupSize(size);
            acsr.setOffset(offset);
            acsr.setTotalSetSize(getCountriesCount(search));

            KKCriteria c = getNewCriteria(isMultiStoreShareCustomersOrProducts());

            // The same column list as every other country read.
            addCountryStandardAttributes(c);

            // Filters and ordering come from the search; a null search means every country, sorted
            // by name.
            addCountrySearchCriteria(c, search);

            addCountryOrderBy(c, search);

            // One page. For example, offset 50 and size 25 return rows 51 to 75.
            c.setOffset(offset);

            c.setLimit(size);

            List<Record> rows = KKBasePeer.doSelect(c);

            AdminCountry[] retList = new AdminCountry[rows.size()];
            int i = 0;
            for (Iterator<Record> iter = rows.iterator(); iter.hasNext();)
            {
                Record row = iter.next();
                AdminCountry oStat = new AdminCountry(row, c);
                retList[i++] = oStat;
            }

            acsr.setCountries(retList);

            return acsr;
        } catch (Exception e)
        {
            throw new KKAdminException(e);
        }
    }

    /**
     * One column list shared by every country read, so AdminCountry beans from any method carry
     * the same fields.
     */
    protected void addCountryStandardAttributes(KKCriteria c)
    {
        c.addSelectColumn(BaseCountriesPeer.COUNTRIES_NAME);
        c.addSelectColumn(BaseCountriesPeer.COUNTRIES_ID);
        c.addSelectColumn(BaseCountriesPeer.COUNTRIES_ISO_CODE_2);
        c.addSelectColumn(BaseCountriesPeer.COUNTRIES_ISO_CODE_3);
        c.addSelectColumn(BaseCountriesPeer.ISO_NUMERIC);
        c.addSelectColumn(BaseCountriesPeer.CUSTOM1);
        c.addSelectColumn(BaseCountriesPeer.ADDRESS_FORMAT_ID);
        c.addSelectColumn(BaseCountriesPeer.MSGCATKEY);
        c.addSelectColumn(BaseCountriesPeer.ACTIVE);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.bl.AdminTaxMgrIf#deleteCountry(int)
     */
    public int deleteCountry(int id) throws KKAdminException
    {
        try
        {
            // A missing country becomes an exception with a message.
            if (!doesCountryExist(id))
            {
                if (log.isDebugEnabled())
                {
                    log.debug("Cannot find Country with id = " + id);
                }
                throw new KKAdminException("Country with id " + id + " does not exist");
            }

            KKCriteria deleteC = getNewCriteria(isMultiStoreShareCustomersOrProducts());

            // Cleared so the id is the only condition in the DELETE.
            deleteC.clear();
            deleteC.add(BaseCountriesPeer.COUNTRIES_ID, id);

            // Only the country row is targeted, outside any explicit transaction.
            KKBasePeer.doDelete(deleteC, BaseCountriesPeer.TABLE_NAME);

            // Tell the caller what we did
            //
            if (log.isDebugEnabled())
            {
                log.debug("Country with id = " + id + " has been deleted");
            }

            return id;

        } catch (KKAdminException ae)
        {
            // Not-found is rethrown unwrapped.
            throw ae;
        } catch (Exception e)
        {
            throw new KKAdminException(e);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.bl.AdminTaxMgrIf#insertCountry(com.norronix
     * .app.AdminCountry)
     */
    public int insertCountry(AdminCountry country) throws KKAdminException
    {
        try
        {
            KKCriteria insertC = getNewCriteria(isMultiStoreShareCustomersOrProducts());

            // No id is set; the database supplies the key.
            insertC.addForInsert(BaseCountriesPeer.COUNTRIES_ISO_CODE_2, country.getIsoCode2());
            insertC.addForInsert(BaseCountriesPeer.COUNTRIES_ISO_CODE_3, country.getIsoCode3());
            insertC.addForInsert(BaseCountriesPeer.ISO_NUMERIC, country.getIsoNumeric());
            insertC.addForInsert(BaseCountriesPeer.CUSTOM1, country.getCustom1());
            insertC.addForInsert(BaseCountriesPeer.COUNTRIES_NAME, country.getName());
            insertC.addForInsert(BaseCountriesPeer.ADDRESS_FORMAT_ID, country
                    .getAddressFormatId());
            insertC.addForInsert(BaseCountriesPeer.MSGCATKEY, country.getMsgCatKey());
            // The boolean active flag is stored as 1 or 0. The search filter for active countries
            // compares this column with 1.
            insertC.addForInsert(BaseCountriesPeer.ACTIVE, country.isActive() ? 1 : 0);

            // The generated key is returned as an int.
            NumberKey nKey = (NumberKey) KKBasePeer.doInsert(insertC);

            if (log.isDebugEnabled())
            {
                log.debug("Country " + country.getName() + " has been inserted with key "
                        + nKey.intValue());
            }

            return nKey.intValue();
        } catch (Exception e)
        {
            throw new KKAdminException(e);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.bl.AdminTaxMgrIf#updateCountry(com.norronix
     * .app.AdminCountry)
     */
    public int updateCountry(AdminCountry country) throws KKAdminException
    {
        Connection con = null;

        try
        {
            // updateC holds the new values and selectC the id condition.
            KKCriteria updateC = getNewCriteria(isMultiStoreShareCustomersOrProducts());
            KKCriteria selectC = getNewCriteria(isMultiStoreShareCustomersOrProducts());

            // The transaction is open before the existence check, so a not-found exception is
            // rolled back too.
            con = KKTorque.beginTransaction(selectC.getDbName());

            // Check that the Country exists
            //
            if (!doesCountryExist(country.getId()))
            {
                if (log.isDebugEnabled())
                {
                    log.debug("Cannot find Country with Id = " + country.getId());
                }
                throw new KKAdminException("Country with Id " + country.getId()
                        + " does not exist");
            }

            // Every country column, including the active flag, is overwritten from the bean.
            updateC.addForInsert(BaseCountriesPeer.COUNTRIES_NAME, country.getName());
            updateC.addForInsert(BaseCountriesPeer.COUNTRIES_ISO_CODE_2, country.getIsoCode2());
            updateC.addForInsert(BaseCountriesPeer.COUNTRIES_ISO_CODE_3, country.getIsoCode3());
            updateC.addForInsert(BaseCountriesPeer.ISO_NUMERIC, country.getIsoNumeric());
            updateC.addForInsert(BaseCountriesPeer.CUSTOM1, country.getCustom1());
            updateC.addForInsert(BaseCountriesPeer.ADDRESS_FORMAT_ID, country
                    .getAddressFormatId());
            updateC.addForInsert(BaseCountriesPeer.MSGCATKEY, country.getMsgCatKey());
            updateC.addForInsert(BaseCountriesPeer.ACTIVE, country.isActive() ? 1 : 0);

            // Only the country with this id is updated.
            selectC.add(BaseCountriesPeer.COUNTRIES_ID, country.getId());

            KKBasePeer.doUpdate(selectC, updateC, con);

            // The commit makes the update permanent; failures before it are rolled back.
            Transaction.commit(con);

            // Tell the caller what we did
            //
            if (log.isDebugEnabled())
            {
                log.debug("Country with Id " + country.getId() + " has been updated");
            }

            return country.getId();

        } catch (RuntimeException re)
        {
            // Runtime exceptions are rolled back and wrapped.
            Transaction.safeRollback(con);
            throw new KKAdminException(re);
        } catch (TorqueException te)
        {
            Transaction.safeRollback(con);
            throw new KKAdminException(te);
        } catch (SQLException se)
        {
            Transaction.safeRollback(con);
            throw new KKAdminException(se);
        } catch (KKAdminException ae)
        {
            Transaction.safeRollback(con);
            // Admin exceptions are rethrown after the rollback.
            throw ae;
        }
    }

    /**
     * Adds the order by
     * 
     * @param c
     * @param search
     */
    protected void addCountryOrderBy(KKCriteria c, AdminCountrySearch search)
    {
        // The default order is name ascending.
        if ((search == null) || search.getOrderBy() == null || search.getOrderBy().length() == 0)
        {
            c.addAscendingOrderByColumn(BaseCountriesPeer.COUNTRIES_NAME);
        } else if (search.getOrderBy().equals("ORDER_BY_NAME_ASCENDING"))
        {
            c.addAscendingOrderByColumn(BaseCountriesPeer.COUNTRIES_NAME);
        } else if (search.getOrderBy().equals("ORDER_BY_NAME_DESCENDING"))
        {
            c.addDescendingOrderByColumn(BaseCountriesPeer.COUNTRIES_NAME);
        } else if (search.getOrderBy().equals("ORDER_BY_ISO2_ASCENDING"))
        {
            c.addAscendingOrderByColumn(BaseCountriesPeer.COUNTRIES_ISO_CODE_2);
        } else if (search.getOrderBy().equals("ORDER_BY_ISO2_DESCENDING"))
        {
            c.addDescendingOrderByColumn(BaseCountriesPeer.COUNTRIES_ISO_CODE_2);
        } else if (search.getOrderBy().equals("ORDER_BY_ISO3_ASCENDING"))
        {
            c.addAscendingOrderByColumn(BaseCountriesPeer.COUNTRIES_ISO_CODE_3);
        } else if (search.getOrderBy().equals("ORDER_BY_ISO3_DESCENDING"))
        {
            c.addDescendingOrderByColumn(BaseCountriesPeer.COUNTRIES_ISO_CODE_3);
        } else if (search.getOrderBy().equals("ORDER_BY_ADDRFORMAT_ASCENDING"))
        {
            // Address format ordering sorts by the format id, not by any format text.
            c.addAscendingOrderByColumn(BaseCountriesPeer.ADDRESS_FORMAT_ID);
        } else if (search.getOrderBy().equals("ORDER_BY_ADDRFORMAT_DESCENDING"))
        {
            c.addDescendingOrderByColumn(BaseCountriesPeer.ADDRESS_FORMAT_ID);
        } else
        {
            // An unknown keyword adds no ordering and is only logged.
            log.warn("Unknown order by column specified: " + search.getOrderBy());
        }
    }

    /**
     * Modify the search criteria based on the CountrySearch object
     * 
     * @param c
     * @param search
     */
    protected int addCountrySearchCriteria(KKCriteria c, AdminCountrySearch search)
    {
        int constraints = 0;

        // A null search adds no conditions.
        if (search == null)
        {
            return 0;
        }

        // -1 means no id filter.
        if (search.getId() != -1)
        {
            c.add(BaseCountriesPeer.COUNTRIES_ID, search.getId());
            constraints++;
        }

        if (search.getName() != null && search.getName().length() > 0)
        {
            // Rule 4 always wraps the name in the pre and post search texts; other rules use
            // KKCriteria.getSearch.
            if (search.getNameRule() == 4)
            {
                c.add(c.getNewCriterion(BaseCountriesPeer.COUNTRIES_NAME, getPreSearchText()
                        + search.getName() + getPostSearchText(), Criteria.LIKE));
            } else
            {
                KKSearch kkSearch = KKCriteria.getSearch(search.getName(), search.getNameRule());

                Criterion crit = c.getNewCriterion(BaseCountriesPeer.COUNTRIES_NAME, kkSearch
                        .getSearchString(), kkSearch.getSearchCriteria());
                c.add(crit);
            }

            constraints++;
        }

        // The two-letter and three-letter codes follow the same rule-4 or getSearch logic as the
        // name.
        if (search.getTwoLetterCode() != null && search.getTwoLetterCode().length() > 0)
        {
            if (search.getTwoLetterCodeRule() == 4)
            {
                c.add(c.getNewCriterion(BaseCountriesPeer.COUNTRIES_ISO_CODE_2,
                        getPreSearchText() + search.getTwoLetterCode() + getPostSearchText(),
                        KKCriteria.LIKE));
            } else
            {
                KKSearch kkSearch = KKCriteria.getSearch(search.getTwoLetterCode(), search
                        .getTwoLetterCodeRule());

                Criterion crit = c.getNewCriterion(BaseCountriesPeer.COUNTRIES_ISO_CODE_2, kkSearch
                        .getSearchString(), kkSearch.getSearchCriteria());
                c.add(crit);
            }

            constraints++;
        }

        if (search.getThreeLetterCode() != null && search.getThreeLetterCode().length() > 0)
        {
            if (search.getThreeLetterCodeRule() == 4)
            {
                c.add(c.getNewCriterion(BaseCountriesPeer.COUNTRIES_ISO_CODE_3,
                        getPreSearchText() + search.getThreeLetterCode() + getPostSearchText(),
                        KKCriteria.LIKE));
            } else
            {
                KKSearch kkSearch = KKCriteria.getSearch(search.getThreeLetterCode(), search
                        .getThreeLetterCodeRule());

                Criterion crit = c.getNewCriterion(BaseCountriesPeer.COUNTRIES_ISO_CODE_3, kkSearch
                        .getSearchString(), kkSearch.getSearchCriteria());
                c.add(crit);
            }

            constraints++;
        }

        // The numeric code is taken from the search as a String, so it can be used in LIKE
        // patterns like the other text fields.
        if (search.getNumericCode() != null && search.getNumericCode().length() > 0)
        {
            if (search.getNumericCodeRule() == 4)
            {
                c.add(c.getNewCriterion(BaseCountriesPeer.ISO_NUMERIC, getPreSearchText()
                        + search.getNumericCode() + getPostSearchText(), KKCriteria.LIKE));
            } else
            {
                KKSearch kkSearch = KKCriteria.getSearch(search.getNumericCode(), search
                        .getNumericCodeRule());

                Criterion crit = c.getNewCriterion(BaseCountriesPeer.ISO_NUMERIC, kkSearch
                        .getSearchString(), kkSearch.getSearchCriteria());
                c.add(crit);
            }

            constraints++;
        }

        // When set, only rows with ACTIVE = 1 match. When unset, no condition is added, so active
        // and inactive countries both match.
        if (search.isOnlyActiveCountries())
        {
            c.add(BaseCountriesPeer.ACTIVE, 1);
            constraints++;
        }

        return constraints;
    }

    /**
     * Finds whether a Country with the specified id exists in the database or not
     * 
     * @param id
     *            The country id.
     * @return true if it does exist. Otherwise false.
     * @throws TorqueException
     * @throws KKAdminException
     */
    public boolean doesCountryExist(int id) throws TorqueException, KKAdminException
    {
        // Has no connection parameter, so this select never runs on a caller's transaction
        // connection.
        KKCriteria c = getNewCriteria(isMultiStoreShareCustomersOrProducts());

        c.addSelectColumn(BaseCountriesPeer.COUNTRIES_ID);
        c.add(BaseCountriesPeer.COUNTRIES_ID, id);

        List<Record> rows = KKBasePeer.doSelect(c);

        // An empty list means no country has this id.
        if (rows.isEmpty())
        {
            return false;
        }
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.bl.AdminTaxMgrIf#getAllTaxRates()
     */
    public AdminTaxRateSearchResult getAllTaxRates() throws KKAdminException
    {
        if (log.isDebugEnabled())
        {
            log.debug("AdminTaxMgr().getAllTaxRates() ");
        }
        try
        {
            KKCriteria c = getNewCriteria(isMultiStoreShareCustomersOrProducts());
            // Only the rate's own columns are listed here; the class title and tax area name are
            // added with the joins below.
            c.addSelectColumn(BaseTaxRatesPeer.TAX_RATES_ID);
            c.addSelectColumn(BaseTaxRatesPeer.TAX_ZONE_ID);
            c.addSelectColumn(BaseTaxRatesPeer.TAX_CLASS_ID);
            c.addSelectColumn(BaseTaxRatesPeer.TAX_PRIORITY);
            c.addSelectColumn(BaseTaxRatesPeer.TAX_RATE);
            c.addSelectColumn(BaseTaxRatesPeer.TAX_DESCRIPTION);
            c.addSelectColumn(BaseTaxRatesPeer.TAX_RATE_CODE);

            // Sorting by tax class title relies on the tax class join below.
            c.addAscendingOrderByColumn(BaseTaxClassPeer.TAX_CLASS_TITLE);

            // These joins pass no join type, unlike the left joins in getTaxRates.
            c.addJoin(BaseTaxRatesPeer.TAX_CLASS_ID, BaseTaxClassPeer.TAX_CLASS_ID);
            c.addSelectColumn(BaseTaxClassPeer.TAX_CLASS_TITLE);

            c.addJoin(BaseTaxRatesPeer.TAX_ZONE_ID, BaseGeoZonesPeer.GEO_ZONE_ID);
            c.addSelectColumn(BaseGeoZonesPeer.GEO_ZONE_NAME);

            List<Record> rows = KKBasePeer.doSelect(c);

            // Every matching rate is returned; there is no offset or limit.
            AdminTaxRate[] retList = new AdminTaxRate[rows.size()];
            int i = 0;
            for (Iterator<Record> iter = rows.iterator(); iter.hasNext();)
            {
                Record row = iter.next();
                AdminTaxRate oStat = new AdminTaxRate(row, c);
                retList[i++] = oStat;
            }

            if (log.isDebugEnabled())
            {
                log.debug("AdminTaxMgr().getAllTaxRates() returning " + rows.size()
                        + " records");
            }

            // No search was used, so the search is null, the offset is 0, and the total and group
            // size both equal the row count. For example, 9 rates give offset 0, total 9 and max
            // group size 9.
            AdminTaxRateSearchResult acsr = new AdminTaxRateSearchResult();
            acsr.setSearch(null);
            acsr.setOffset(0);
            acsr.setMaxGroupSize(rows.size());
            acsr.setTaxRates(retList);
            acsr.setTotalSetSize(retList.length);

            return acsr;
        } catch (Exception e)
        {
            throw new KKAdminException(e);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.bl.AdminTaxMgrIf#getTaxRates(com.norronix.app.
     * AdminTaxRateSearch,
     * int, int)
     */
    public AdminTaxRateSearchResult getTaxRates(AdminTaxRateSearch search, int offset, int size)
            throws KKAdminException
    {
        if (log.isDebugEnabled())
        {
            if (search != null)
            {
                log.debug("AdminTaxMgr().getTaxRates(" + search.toStringBrief() + ", "
                        + offset + ", " + size + ")");
            } else
            {
                log.debug("AdminTaxMgr().getTaxRates(null, " + offset + ", " + size + ")");
            }
        }
        try
        {
            AdminTaxRateSearchResult acsr = new AdminTaxRateSearchResult();
            acsr.setSearch(search);
            // The total comes from getTaxRatesCount, which filters only on tax rate columns and so
            // needs no joins.
            acsr.setTotalSetSize(getTaxRatesCount(search));

            KKCriteria c = getNewCriteria(isMultiStoreShareCustomersOrProducts());
            c.addSelectColumn(BaseTaxRatesPeer.TAX_RATES_ID);
            c.addSelectColumn(BaseTaxRatesPeer.TAX_ZONE_ID);
            c.addSelectColumn(BaseTaxRatesPeer.TAX_CLASS_ID);
            c.addSelectColumn(BaseTaxRatesPeer.TAX_PRIORITY);
            c.addSelectColumn(BaseTaxRatesPeer.TAX_RATE);
            c.addSelectColumn(BaseTaxRatesPeer.TAX_DESCRIPTION);
            c.addSelectColumn(BaseTaxRatesPeer.TAX_RATE_CODE);

            // The criteria only becomes SQL in doSelect, so adding the filters and ordering before
            // the joins does not change the query.
            addTaxRateSearchCriteria(c, search);

            addTaxRateOrderBy(c, search);

            // A left join, so a rate whose class id matches no class is still returned, with a
            // null title.
            c.addJoin(BaseTaxRatesPeer.TAX_CLASS_ID, BaseTaxClassPeer.TAX_CLASS_ID,
                    KKCriteria.LEFT_JOIN);
            c.addSelectColumn(BaseTaxClassPeer.TAX_CLASS_TITLE);

            // A left join as well, so a rate whose tax area is missing still appears, with a null
            // area name.
            c.addJoin(BaseTaxRatesPeer.TAX_ZONE_ID, BaseGeoZonesPeer.GEO_ZONE_ID,
                    KKCriteria.LEFT_JOIN);
            c.addSelectColumn(BaseGeoZonesPeer.GEO_ZONE_NAME);

            // One page. For example, offset 0 and size 20 return at most the first 20 rates.
            c.setOffset(offset);

            c.setLimit(size);

            if (log.isDebugEnabled())
            {
                // The generated SQL is built only when debug logging is on, and only to log it.
                log.debug("getTaxRates() Query = " + KKBasePeer.createQueryString(c));
            }

            List<Record> rows = KKBasePeer.doSelect(c);

            AdminTaxRate[] retList = new AdminTaxRate[rows.size()];
            int i = 0;
            for (Iterator<Record> iter = rows.iterator(); iter.hasNext();)
            {
                Record row = iter.next();
                AdminTaxRate oStat = new AdminTaxRate(row, c);
                retList[i++] = oStat;
            }

            if (log.isDebugEnabled())
            {
                log.debug("AdminTaxMgr().getTaxRates() returning " + rows.size()
                        + " records");
            }

            acsr.setOffset(offset);
            // The requested page size is stored, not the number of rows returned.
            acsr.setMaxGroupSize(size);
            acsr.setTaxRates(retList);

            return acsr;
        } catch (Exception e)
        {
            throw new KKAdminException(e);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.bl.AdminTaxMgrIf#deleteTaxRate(int)
     */
    public int deleteTaxRate(int id) throws KKAdminException
    {
        try
        {
            // Check that the TaxRate exists
            //
            if (!doesTaxRateExist(id))
            {
                if (log.isDebugEnabled())
                {
                    log.debug("Cannot find TaxRate with id = " + id);
                }
                // A missing rate becomes an exception with a message.
                throw new KKAdminException("TaxRate with id " + id + " does not exist");
            }

            KKCriteria deleteC = getNewCriteria(isMultiStoreShareCustomersOrProducts());

            // Cleared so the rate id is the only DELETE condition.
            deleteC.clear();
            deleteC.add(BaseTaxRatesPeer.TAX_RATES_ID, id);

            // Only the rate row is targeted, outside any explicit transaction.
            KKBasePeer.doDelete(deleteC, BaseTaxRatesPeer.TABLE_NAME);

            // Tell the caller what we did
            //
            if (log.isDebugEnabled())
            {
                log.debug("TaxRate with id = " + id + " has been deleted");
            }

            return id;

        } catch (KKAdminException ae)
        {
            // Not-found is rethrown unwrapped.
            throw ae;
        } catch (Exception e)
        {
            throw new KKAdminException(e);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.bl.AdminTaxMgrIf#insertTaxRate(com.norronix.app
     * .AdminTaxRate)
     */
    public int insertTaxRate(AdminTaxRate insertObj) throws KKAdminException
    {
        try
        {
            KKCriteria insertC = getNewCriteria(isMultiStoreShareCustomersOrProducts());

            // The rate links one tax area, through TAX_ZONE_ID, to one tax class.
            insertC.addForInsert(BaseTaxRatesPeer.TAX_ZONE_ID, insertObj.getTaxZoneId());
            insertC.addForInsert(BaseTaxRatesPeer.TAX_CLASS_ID, insertObj.getTaxClassId());
            insertC.addForInsert(BaseTaxRatesPeer.TAX_PRIORITY, insertObj.getPriority());
            insertC.addForInsert(BaseTaxRatesPeer.TAX_RATE, insertObj.getRate());
            insertC.addForInsert(BaseTaxRatesPeer.TAX_DESCRIPTION, insertObj.getDescription());
            insertC.addForInsert(BaseTaxRatesPeer.TAX_RATE_CODE, insertObj.getTaxRateCode());
            // DATE_ADDED is set on insert; LAST_MODIFIED is left for updateTaxRate.
            insertC.addForInsert(BaseTaxRatesPeer.DATE_ADDED, new Date());

            // The generated key is returned as an int.
            NumberKey nKey = (NumberKey) KKBasePeer.doInsert(insertC);

            if (log.isDebugEnabled())
            {
                log.debug("TaxRate " + insertObj.getDescription()
                        + " has been inserted with key " + nKey.intValue());
            }

            return nKey.intValue();
        } catch (Exception e)
        {
            throw new KKAdminException(e);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.bl.AdminTaxMgrIf#updateTaxRate(com.norronix.app
     * .AdminTaxRate)
     */
    public int updateTaxRate(AdminTaxRate updateObj) throws KKAdminException
    {
        Connection con = null;

        try
        {
            // updateC holds the new values and selectC the rate id condition.
            KKCriteria updateC = getNewCriteria(isMultiStoreShareCustomersOrProducts());
            KKCriteria selectC = getNewCriteria(isMultiStoreShareCustomersOrProducts());

            // The transaction is open before the existence check, so a not-found exception is
            // rolled back too.
            con = KKTorque.beginTransaction(selectC.getDbName());

            // Check that the TaxRate exists
            //
            if (!doesTaxRateExist(updateObj.getId()))
            {
                if (log.isDebugEnabled())
                {
                    log.debug("Cannot find TaxRate with Id = " + updateObj.getId());
                }
                throw new KKAdminException("TaxRate with Id " + updateObj.getId()
                        + " does not exist");
            }

            // Every editable column, including the tax area and class ids, is overwritten from the
            // bean, and LAST_MODIFIED is refreshed.
            updateC.addForInsert(BaseTaxRatesPeer.TAX_PRIORITY, updateObj.getPriority());
            updateC.addForInsert(BaseTaxRatesPeer.TAX_RATE, updateObj.getRate());
            updateC.addForInsert(BaseTaxRatesPeer.TAX_DESCRIPTION, updateObj.getDescription());
            updateC.addForInsert(BaseTaxRatesPeer.TAX_RATE_CODE, updateObj.getTaxRateCode());
            updateC.addForInsert(BaseTaxRatesPeer.LAST_MODIFIED, new Date());
            updateC.addForInsert(BaseTaxRatesPeer.TAX_ZONE_ID, updateObj.getTaxZoneId());
            updateC.addForInsert(BaseTaxRatesPeer.TAX_CLASS_ID, updateObj.getTaxClassId());

            // Only the rate with this id is updated.
            selectC.add(BaseTaxRatesPeer.TAX_RATES_ID, updateObj.getId());

            KKBasePeer.doUpdate(selectC, updateC, con);

            // The commit makes the change permanent; the catches roll back on failure.
            Transaction.commit(con);

            // Tell the caller what we did
            //
            if (log.isDebugEnabled())
            {
                log.debug("TaxRate with Id " + updateObj.getId() + " has been updated");
            }

            return updateObj.getId();

        } catch (RuntimeException re)
        {
            // Runtime exceptions are rolled back and wrapped.
            Transaction.safeRollback(con);
            throw new KKAdminException(re);
        } catch (TorqueException te)
        {
            Transaction.safeRollback(con);
            throw new KKAdminException(te);
        } catch (SQLException se)
        {
            Transaction.safeRollback(con);
            throw new KKAdminException(se);
        } catch (KKAdminException ae)
        {
            Transaction.safeRollback(con);
            // Admin exceptions are rethrown after the rollback.
            throw ae;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.bl.AdminTaxMgrIf#doesTaxRateExist(int)
     */
    public boolean doesTaxRateExist(int id) throws TorqueException, KKAdminException
    {
        KKCriteria c = getNewCriteria(isMultiStoreShareCustomersOrProducts());

        // Only the id is selected; the check runs outside any transaction.
        c.addSelectColumn(BaseTaxRatesPeer.TAX_RATES_ID);
        c.add(BaseTaxRatesPeer.TAX_RATES_ID, id);

        List<Record> rows = KKBasePeer.doSelect(c);

        if (rows.isEmpty())
        {
            return false;
        }
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.bl.AdminTaxMgrIf#getTaxRatesCount(com.norronix
     * .app.AdminTaxRateSearch)
     */
    public int getTaxRatesCount(AdminTaxRateSearch search) throws TorqueException,
            DataSetException, KKAdminException
    {
        KKCriteria c = getNewCriteria(isMultiStoreShareCustomersOrProducts());

        // A COUNT of rate ids under the same filters as getTaxRates.
        c.addSelectColumn("COUNT(" + BaseTaxRatesPeer.TAX_RATES_ID + ")");

        addTaxRateSearchCriteria(c, search);

        return getRecordCount(c);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.bl.AdminTaxMgrIf#getAllTaxRatesCount()
     */
    public int getAllTaxRatesCount() throws TorqueException, DataSetException,
            KKAdminException
    {
        KKCriteria c = getNewCriteria(isMultiStoreShareCustomersOrProducts());

        // No filters are applied, so every tax rate row is counted.
        c.addSelectColumn("COUNT(" + BaseTaxRatesPeer.TAX_RATES_ID + ")");

        return getRecordCount(c);
    }

    /**
     * Adds the order by
     * 
     * @param c
     * @param search
     */
    protected void addTaxRateOrderBy(KKCriteria c, AdminTaxRateSearch search)
    {
        // With no keyword, rates are sorted by the joined tax class title, the same as
        // ORDER_BY_TAX_CLASS_ASCENDING.
        if ((search == null) || search.getOrderBy() == null || search.getOrderBy().length() == 0)
        {
            c.addAscendingOrderByColumn(BaseTaxClassPeer.TAX_CLASS_TITLE);
        } else if (search.getOrderBy().equals("ORDER_BY_TAX_CLASS_ASCENDING"))
        {
            c.addAscendingOrderByColumn(BaseTaxClassPeer.TAX_CLASS_TITLE);
        } else if (search.getOrderBy().equals("ORDER_BY_TAX_CLASS_DESCENDING"))
        {
            c.addDescendingOrderByColumn(BaseTaxClassPeer.TAX_CLASS_TITLE);
        } else if (search.getOrderBy().equals("ORDER_BY_RATE_ASCENDING"))
        {
            c.addAscendingOrderByColumn(BaseTaxRatesPeer.TAX_RATE);
        } else if (search.getOrderBy().equals("ORDER_BY_RATE_DESCENDING"))
        {
            c.addDescendingOrderByColumn(BaseTaxRatesPeer.TAX_RATE);
        } else if (search.getOrderBy().equals("ORDER_BY_ZONE_ASCENDING"))
        {
            // The zone keywords sort by the joined tax area name.
            c.addAscendingOrderByColumn(BaseGeoZonesPeer.GEO_ZONE_NAME);
        } else if (search.getOrderBy().equals("ORDER_BY_ZONE_DESCENDING"))
        {
            c.addDescendingOrderByColumn(BaseGeoZonesPeer.GEO_ZONE_NAME);
        } else if (search.getOrderBy().equals("ORDER_BY_PRIORITY_ASCENDING"))
        {
            c.addAscendingOrderByColumn(BaseTaxRatesPeer.TAX_PRIORITY);
        } else if (search.getOrderBy().equals("ORDER_BY_PRIORITY_DESCENDING"))
        {
            c.addDescendingOrderByColumn(BaseTaxRatesPeer.TAX_PRIORITY);
        } else
        {
            // An unknown keyword adds no ordering and is only logged.
            log.warn("Unknown order by column specified: " + search.getOrderBy());
        }
    }

    /**
     * Modify the search criteria based on the TaxRateSearch object
     * 
     * @param c
     * @param search
     */
    protected int addTaxRateSearchCriteria(KKCriteria c, AdminTaxRateSearch search)
    {
        int constraints = 0;

        // A null search adds no conditions.
        if (search == null)
        {
            return 0;
        }

        // -1 means no id filter.
        if (search.getId() != -1)
        {
            c.add(BaseTaxRatesPeer.TAX_RATES_ID, search.getId());
            constraints++;
        }

        // For the class and tax area ids, both -1 and 0 mean no filter, which lets the none entry
        // from getAllGeoZones (id 0) select every tax area.
        if (search.getTaxClassId() != -1 && search.getTaxClassId() != 0)
        {
            c.add(BaseTaxRatesPeer.TAX_CLASS_ID, search.getTaxClassId());
            constraints++;
        }

        if (search.getGeoZoneId() != -1 && search.getGeoZoneId() != 0)
        {
            c.add(BaseTaxRatesPeer.TAX_ZONE_ID, search.getGeoZoneId());
            constraints++;
        }

        if (search.getDescription() != null && search.getDescription().length() > 0)
        {
            if (search.getDescriptionRule() == 4)
            {
                // With rule 4, the default-wildcards flag chooses between a LIKE with the pre and
                // post texts and an exact match on the description.
                if (search.isUseDefaultWildCardsWithDescription())
                {
                    c.add(c.getNewCriterion(BaseTaxRatesPeer.TAX_DESCRIPTION,
                            getPreSearchText() + search.getDescription() + getPostSearchText(),
                            Criteria.LIKE));
                } else
                {
                    c.add(BaseTaxRatesPeer.TAX_DESCRIPTION, search.getDescription());
                }
            } else
            {
                // Other rules get their operator and string from KKCriteria.getSearch.
                KKSearch kkSearch = KKCriteria.getSearch(search.getDescription(), search
                        .getDescriptionRule());

                Criterion crit = c.getNewCriterion(BaseTaxRatesPeer.TAX_DESCRIPTION,
                        kkSearch.getSearchString(), kkSearch.getSearchCriteria());
                c.add(crit);
            }

            constraints++;
        }
        // Callers here ignore the count.
        return constraints;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.bl.AdminTaxMgrIf#refreshConfigs()
     */
    public void refreshConfigs() throws Exception
    {
        if (log.isInfoEnabled())
        {
            log.info("Refresh configs for AdminTaxMgr of storeId " + getStoreId());
        }
        // The lock covers the whole refresh, so concurrent refreshes for any store run one at a
        // time.
        synchronized (mutex)
        {
            // The entry is created on first use. Afterwards it is updated in place, so readers
            // keep seeing the same object.
            StaticData sd = staticDataHM.get(getStoreId());
            if (sd == null)
            {
                sd = new StaticData();
                staticDataHM.put(getStoreId(), sd);
            }

            // A missing value leaves the current setting unchanged, which is the default 1 for a
            // new entry. A non-numeric value makes Integer.parseInt throw NumberFormatException
            // out of this method.
            String value = getAdminConfigMgr().getConfigurationValue("TAX_QUANTITY_RULE");
            if (value != null)
            {
                sd.setTaxQuantityRule(Integer.parseInt(value));
            }

            // The tax scale is read from the admin currency decimal places setting, default 2. For
            // example, a value of 4 gives a scale of 4.
            value = getAdminConfigMgr().getConfigurationValue("ADMIN_CURRENCY_DECIMAL_PLACES");
            if (value != null)
            {
                sd.setTaxScale(Integer.parseInt(value));
            }

            // The base-class refresh runs last and still holds the lock.
            super.refreshConfigs();
        }
    }

    /**
     * Inner class to hold static data so that a separate copy exists for each
     * store. Access to this class should be synchronized.
     * 
     */
    protected class StaticData
    {
        /**
         * Defaults that apply until configuration supplies values: quantity rule 1, scale 2.
         */
        private int taxQuantityRule = 1;
        private int taxScale = 2;

        public int getTaxQuantityRule()
        {
            return taxQuantityRule;
        }

        public void setTaxQuantityRule(int taxQuantityRule)
        {
            this.taxQuantityRule = taxQuantityRule;
        }

        public int getTaxScale()
        {
            return taxScale;
        }

        public void setTaxScale(int taxScale)
        {
            this.taxScale = taxScale;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.bl.AdminTaxMgrIf#getTaxQuantityRule()
     */
    public int getTaxQuantityRule() throws KKAdminException
    {
        // Reads without taking mutex. It relies on the entry that the constructor's refreshConfigs
        // created; for a store without one, sd is null and the call fails.
        StaticData sd = staticDataHM.get(getStoreId());
        return sd.getTaxQuantityRule();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.bl.AdminTaxMgrIf#getTaxScale()
     */
    public int getTaxScale() throws KKAdminException
    {
        // Same lookup as getTaxQuantityRule; returns the scale last loaded by refreshConfigs, or 2
        // if none was configured.
        StaticData sd = staticDataHM.get(getStoreId());
        return sd.getTaxScale();
    }
    
    /**
     * One zone column list shared by every zone read, so AdminZone beans from any method carry the
     * same fields.
     */
    protected void setZoneCriteriaWithStandardAttributes(KKCriteria c){
        c.addSelectColumn(BaseZonesPeer.ZONE_ID);
        c.addSelectColumn(BaseZonesPeer.ZONE_COUNTRY_ID);
        c.addSelectColumn(BaseZonesPeer.ZONE_NAME);
        c.addSelectColumn(BaseZonesPeer.ZONE_CODE);
        c.addSelectColumn(BaseZonesPeer.ZONE_INVISIBLE);
        c.addSelectColumn(BaseZonesPeer.ZONE_SEARCH);
        c.addSelectColumn(BaseZonesPeer.CUSTOM1);
        c.addSelectColumn(BaseZonesPeer.CUSTOM2);
        c.addSelectColumn(BaseZonesPeer.CUSTOM3);
    }
}
