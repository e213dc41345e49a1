/*
 * Manages the currencies table for an admin engine: it reads currencies by code, by id or by
 * search, inserts, updates and deletes rows, and formats prices using each currency's separators,
 * decimal places and symbols. Each store's default currency and its formatter are cached in a
 * static synchronized map keyed by store id. The first manager built for a store fills that cache
 * through refreshConfigs. setDefaultCurrency writes the DEFAULT_CURRENCY configuration value and
 * clears the cached formatter, and getDefaultCurrencyFormatter later rebuilds it. Inserts and
 * updates call setDefaultCurrency when the currency is flagged as default, and deletes and updates
 * run inside a Torque transaction that is rolled back on failure.
 */
package com.norronix.bl;

import com.konakart.db.KKBasePeer;
import com.konakart.db.KKCriteria;
import com.konakart.db.KKSearch;
import com.konakart.db.KKTorque;
import com.konakart.om.BaseCurrenciesPeer;
import com.norronix.app.AdminCurrency;
import com.norronix.app.AdminCurrencySearch;
import com.norronix.app.AdminCurrencySearchResult;
import com.norronix.app.KKAdminException;
import com.norronix.app.KKConfiguration;
import com.norronix.appif.KKAdminIf;
import com.norronix.blif.AdminCurrencyMgrIf;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.math.BigDecimal;
import java.sql.Connection;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.torque.TorqueException;
import org.apache.torque.om.NumberKey;
import org.apache.torque.util.Criteria;
import org.apache.torque.util.Transaction;

/**
 * Manager class which provides methods to interact with the currency tables
 */
public class AdminCurrencyMgr extends AdminBaseMgr implements AdminCurrencyMgrIf
{
    protected static Log log = LogFactory.getLog(AdminCurrencyMgr.class);

    /**
     * One lock object shared by every instance and every store. It guards creation and replacement
     * of the cached StaticData, so work for one store can block work for another.
     */
    protected static String mutex = "AdminCurrencyMgrMutex";

    /**
     * Per-store cache keyed by getStoreId(). Methods that read it assume the constructor has
     * already put an entry for the current store.
     */
    protected static Map<String, StaticData> staticDataHM = Collections.synchronizedMap(new HashMap<String, StaticData>());

    /**
     * The AdminCurrencyMgr constructor.
     * 
     * @param eng
     *            the KKAdminIf interface
     * @throws Exception
     */
    public AdminCurrencyMgr(KKAdminIf eng) throws Exception
    {
        // init must run first, because getStoreId() depends on the engine it stores.
        super.init(eng);
        StaticData sd = staticDataHM.get(getStoreId());
        // Double-checked creation: the unlocked read avoids taking the lock once the store's entry
        // exists. The second read under the lock stops two threads from both loading it.
        // refreshConfigs locks the same mutex again, which is allowed because Java monitors are
        // reentrant.
        if (sd == null)
        {
            // Grab a lock so that we only create the static data once
            synchronized (mutex)
            {
                // Check again in case another thread has created it while we
                // were waiting for the lock 
                sd = staticDataHM.get(getStoreId());
                if (sd == null)
                {
                    refreshConfigs();
                }
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @seecom.norronix.blif.AdminCurrencyMgrIf#setDefaultCurrency(java.
     * lang.String)
     */
    @Override
    public void setDefaultCurrency(String currCode) throws Exception
    {
        // The code is checked before the lock is taken, so a missing code fails without blocking
        // other threads.
        checkRequired(currCode, "String", "Currency Code");
        synchronized (mutex)
        {
            // Read under the lock so the cache update below cannot interleave with refreshConfigs
            // or another setDefaultCurrency.
            StaticData sd = staticDataHM.get(getStoreId());
            String defCurr = getAdminConfigMgr().getConfigurationValue("DEFAULT_CURRENCY");
            if (defCurr != null)
            {
                if (log.isDebugEnabled())
                {
                    log.debug("Current default currency code = " + defCurr);
                }
                // Returns early when the code is unchanged, so neither the configuration row nor
                // the cache is touched.
                if (defCurr.equals(currCode))
                {
                    if (log.isDebugEnabled())
                    {
                        log.debug("Default currency code not set - it's already set to = "
                                + defCurr);
                    }
                    return;
                }

                // Update configuration table
                getAdminConfigMgr().setConfigurationValue("DEFAULT_CURRENCY", currCode);
            }
            else
            {
                if (log.isDebugEnabled())
                {
                    log
                            .debug("The default currency has not yet been configured in the database.");
                }
                // When there is no DEFAULT_CURRENCY entry yet, one is inserted holding the new
                // code instead of updating a missing row.
                KKConfiguration[] configs = new KKConfiguration[1];
                KKConfiguration config = new KKConfiguration();
                configs[0] = config;
                config.setConfigurationDescription("Default Currency");
                config.setConfigurationGroupId(6);
                config.setConfigurationKey("DEFAULT_CURRENCY");
                config.setConfigurationTitle("Default Currency");
                config.setConfigurationValue(currCode);
                config.setSortOrder(0);
                getAdminConfigMgr().insertConfigs(configs);
            }

            // The cached default is reloaded from the table for the new code. The formatter is
            // cleared so the next getDefaultCurrencyFormatter call builds one from the new
            // currency's separators and decimal places.
            sd.setDefaultCurrency(getCurrency(currCode));
            sd.setCurrencyFormatter(null);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.blif.AdminCurrencyMgrIf#getDefaultCurrency()
     */
    @Override
    public AdminCurrency getDefaultCurrency() throws Exception
    {
        // Lazily loads the default currency into the store's cache. The unlocked read serves the
        // common case; the locked recheck keeps concurrent callers from each running
        // fetchDefaultCurrency.
        StaticData sd = staticDataHM.get(getStoreId());
        if (sd.getDefaultCurrency() != null)
        {
            return sd.getDefaultCurrency();
        }
        synchronized (mutex)
        {
            // Check again in case another thread set synced member while we 
            // were waiting for the lock 
            if (sd.getDefaultCurrency() != null)
            {
                return sd.getDefaultCurrency();
            }
            AdminCurrency defCurrency = fetchDefaultCurrency();
            sd.setDefaultCurrency(defCurrency);
            return defCurrency;
        }
    }

    /**
     * Looks up the currency whose code is stored under DEFAULT_CURRENCY. If that value is missing
     * or matches no row, it falls back to the first row of an unfiltered select. Returns null only
     * when the currencies table is empty.
     */
    protected AdminCurrency fetchDefaultCurrency() throws Exception
    {
        String defCurr = getAdminConfigMgr().getConfigurationValue("DEFAULT_CURRENCY");
        if (defCurr != null)
        {
            log.debug("The default currency code = " + defCurr);
        }
        else
        {
            log
                    .debug("The default currency has not been configured in the database. We will choose the currency with the lowest id.");
        }

        // Assume that we are going to get it by currency code.
        KKCriteria c = getNewCriteria();

        // This branch returns as soon as the configured code matches a row. Otherwise control
        // falls through to the fallback query.
        if (defCurr != null)
        {
            c.addSelectColumn(BaseCurrenciesPeer.CODE);
            c.addSelectColumn(BaseCurrenciesPeer.CURRENCIES_ID);
            c.addSelectColumn(BaseCurrenciesPeer.DECIMAL_PLACES);
            c.addSelectColumn(BaseCurrenciesPeer.DECIMAL_POINT);
            c.addSelectColumn(BaseCurrenciesPeer.SYMBOL_LEFT);
            c.addSelectColumn(BaseCurrenciesPeer.SYMBOL_RIGHT);
            c.addSelectColumn(BaseCurrenciesPeer.THOUSANDS_POINT);
            c.addSelectColumn(BaseCurrenciesPeer.TITLE);
            c.addSelectColumn(BaseCurrenciesPeer.VALUE);
            c.add(BaseCurrenciesPeer.CODE, defCurr);

            List<Record> rows = KKBasePeer.doSelect(c);

            if (!rows.isEmpty())
            {
                Record firstRow = rows.get(0);

                AdminCurrency curr = new AdminCurrency(firstRow, c);

                if (log.isDebugEnabled())
                {
                    log.debug("The default currency is = " + curr.toStringBrief());
                }
                return curr;
            }
        }
        // The criteria are cleared so the code filter added above does not carry into the fallback
        // query. The select columns are then added again because clear() removes them as well.
        c.clear();
        c.addSelectColumn(BaseCurrenciesPeer.CODE);
        c.addSelectColumn(BaseCurrenciesPeer.CURRENCIES_ID);
        c.addSelectColumn(BaseCurrenciesPeer.DECIMAL_PLACES);
        c.addSelectColumn(BaseCurrenciesPeer.DECIMAL_POINT);
        c.addSelectColumn(BaseCurrenciesPeer.SYMBOL_LEFT);
        c.addSelectColumn(BaseCurrenciesPeer.SYMBOL_RIGHT);
        c.addSelectColumn(BaseCurrenciesPeer.THOUSANDS_POINT);
        c.addSelectColumn(BaseCurrenciesPeer.TITLE);
        c.addSelectColumn(BaseCurrenciesPeer.VALUE);

        // No filter or ordering is set, so the row taken is simply the first one the database
        // returns.
        List<Record> rows = KKBasePeer.doSelect(c);

        if (!rows.isEmpty())
        {
            Record firstRow = rows.get(0);

            AdminCurrency curr = new AdminCurrency(firstRow, c);

            if (log.isDebugEnabled())
            {
                log
                        .debug("The default currency (currency with lowest id) is = "
                                + curr.toString());
            }
            return curr;
        }

        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.blif.AdminCurrencyMgrIf#getDefaultCurrencyFormatter()
     */
    @Override
    public DecimalFormat getDefaultCurrencyFormatter() throws KKAdminException
    {
        // Returns the cached formatter when it exists. Otherwise it builds one from the cached
        // default currency and stores it under the lock, so concurrent callers end up sharing a
        // single instance.
        StaticData sd = staticDataHM.get(getStoreId());

        // We first check to see if the currency formatter has been cached
        if (sd.getCurrencyFormatter() != null)
        {
            return sd.getCurrencyFormatter();
        }

        // We haven't found a cached version so we get the default currency
        AdminCurrency defCurr = sd.getDefaultCurrency();

        synchronized (mutex)
        {
            // Check again in case another thread set synced member while we 
            // were waiting for the lock 
            if (sd.getCurrencyFormatter() == null)
            {
                // We are now set up to create the formatter
                sd.setCurrencyFormatter(getFormatter(defCurr));
            }
        }

        return sd.getCurrencyFormatter();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.blif.AdminCurrencyMgrIf#getCurrency(java.lang.String)
     */
    @Override
    public AdminCurrency getCurrency(String currencyCode) throws KKAdminException,
            TorqueException, DataSetException
    {
        // Returns the row whose code equals the argument, or null when none matches. A missing
        // code makes checkRequired reject the call before any query runs.
        checkRequired(currencyCode, "String", "currencyCode");

        KKCriteria c = getNewCriteria();

        c.addSelectColumn(BaseCurrenciesPeer.CODE);
        c.addSelectColumn(BaseCurrenciesPeer.CURRENCIES_ID);
        c.addSelectColumn(BaseCurrenciesPeer.DECIMAL_PLACES);
        c.addSelectColumn(BaseCurrenciesPeer.DECIMAL_POINT);
        c.addSelectColumn(BaseCurrenciesPeer.SYMBOL_LEFT);
        c.addSelectColumn(BaseCurrenciesPeer.SYMBOL_RIGHT);
        c.addSelectColumn(BaseCurrenciesPeer.THOUSANDS_POINT);
        c.addSelectColumn(BaseCurrenciesPeer.TITLE);
        c.addSelectColumn(BaseCurrenciesPeer.VALUE);
        c.add(BaseCurrenciesPeer.CODE, currencyCode);

        // Only the first row is used if more than one matches.
        List<Record> rows = KKBasePeer.doSelect(c);
        if (!rows.isEmpty())
        {
            Record firstRow = rows.get(0);
            AdminCurrency curr = new AdminCurrency(firstRow, c);
            return curr;
        }
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.blif.AdminCurrencyMgrIf#getCurrency(int)
     */
    @Override
    public AdminCurrency getCurrency(int currencyId) throws TorqueException, DataSetException
    {
        // Same column list as the code lookup, but filtered by primary key. Returns null when no
        // row has the id, and does no validation because an int cannot be missing.
        KKCriteria c = getNewCriteria();

        c.addSelectColumn(BaseCurrenciesPeer.CODE);
        c.addSelectColumn(BaseCurrenciesPeer.CURRENCIES_ID);
        c.addSelectColumn(BaseCurrenciesPeer.DECIMAL_PLACES);
        c.addSelectColumn(BaseCurrenciesPeer.DECIMAL_POINT);
        c.addSelectColumn(BaseCurrenciesPeer.SYMBOL_LEFT);
        c.addSelectColumn(BaseCurrenciesPeer.SYMBOL_RIGHT);
        c.addSelectColumn(BaseCurrenciesPeer.THOUSANDS_POINT);
        c.addSelectColumn(BaseCurrenciesPeer.TITLE);
        c.addSelectColumn(BaseCurrenciesPeer.VALUE);
        c.add(BaseCurrenciesPeer.CURRENCIES_ID, Integer.valueOf(currencyId));

        List<Record> rows = KKBasePeer.doSelect(c);
        if (!rows.isEmpty())
        {
            Record firstRow = rows.get(0);
            AdminCurrency curr = new AdminCurrency(firstRow, c);
            return curr;
        }
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.blif.AdminCurrencyMgrIf#getCurrencies(com.norronix.app.AdminCurrencySearch)
     */
    @Override
    public AdminCurrencySearchResult getCurrencies(AdminCurrencySearch search)
            throws TorqueException, DataSetException
    {
        // Returns every matching row with no paging, so the total set size is always the length of
        // the returned array. A null search returns all currencies ordered by title.
        AdminCurrencySearchResult acsr = new AdminCurrencySearchResult();
        acsr.setCurrSearch(search);

        KKCriteria c = getNewCriteria();

        c.addSelectColumn(BaseCurrenciesPeer.CODE);
        c.addSelectColumn(BaseCurrenciesPeer.CURRENCIES_ID);
        c.addSelectColumn(BaseCurrenciesPeer.DECIMAL_PLACES);
        c.addSelectColumn(BaseCurrenciesPeer.DECIMAL_POINT);
        c.addSelectColumn(BaseCurrenciesPeer.SYMBOL_LEFT);
        c.addSelectColumn(BaseCurrenciesPeer.SYMBOL_RIGHT);
        c.addSelectColumn(BaseCurrenciesPeer.THOUSANDS_POINT);
        c.addSelectColumn(BaseCurrenciesPeer.TITLE);
        c.addSelectColumn(BaseCurrenciesPeer.VALUE);

        // Filters are added before the ordering. Both helpers accept a null search.
        addCurrencySearchCriteria(c, search);

        addOrderBy(c, search);

        List<Record> rows = KKBasePeer.doSelect(c);
        AdminCurrency[] retList = new AdminCurrency[rows.size()];
        int i = 0;

        // Now process the records 
        Iterator<Record> iter = rows.iterator();
        while (iter.hasNext())
        {
            Record row = iter.next();
            AdminCurrency curr = new AdminCurrency(row, c);
            retList[i++] = curr;
        }
        acsr.setTotalSetSize(retList.length);
        acsr.setCurrencies(retList);
        return acsr;
    }

    /**
     * Adds the constraints of the search object to the criteria.
     * 
     * @param c
     * @param search
     * @return the number of constraints added
     */
    protected int addCurrencySearchCriteria(KKCriteria c, AdminCurrencySearch search)
    {
        // Adds at most two constraints: the code whenever it is non-null, even if empty, and the
        // title only when the name is non-empty. The return value is that count, 0 to 2.
        int constraints = 0;
        if (search == null)
        {
            return 0;
        }

        if (search.getCurrencyCode() != null)
        {
            c.add(BaseCurrenciesPeer.CODE, search.getCurrencyCode());
            ++constraints;
        }

        if (search.getCurrencyName() != null && search.getCurrencyName().length() > 0)
        {
            // Rule 4 wraps the name in the configured pre and post search text and matches it with
            // SQL LIKE. Every other rule lets KKCriteria.getSearch choose both the search string
            // and the comparison.
            if (search.getCurrencyNameRule() == 4)
            {
                c.add(c.getNewCriterion(BaseCurrenciesPeer.TITLE, getPreSearchText()
                        + search.getCurrencyName() + getPostSearchText(), Criteria.LIKE));
            }
            else
            {
                KKSearch kkSearch = KKCriteria.getSearch(search.getCurrencyName(), search
                        .getCurrencyNameRule());
                Criteria.Criterion crit = c.getNewCriterion(BaseCurrenciesPeer.TITLE, kkSearch
                        .getSearchString(), kkSearch.getSearchCriteria());
                c.add(crit);
            }
            ++constraints;
        }

        return constraints;
    }

    /**
     * Utility method to add the order by. The default ordering is by currency
     * name.
     * 
     * @param c
     * @param search
     */
    protected void addOrderBy(KKCriteria c, AdminCurrencySearch search)
    {
        // A null or empty orderBy falls to the default title-ascending order. A value that matches
        // none of the six names logs a warning and adds no ORDER BY at all.
        if (search != null && search.getOrderBy() != null && !search.getOrderBy().equals(""))
        {
            if (search.getOrderBy().equals("ORDER_BY_NAME_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BaseCurrenciesPeer.TITLE);
            }
            else if (search.getOrderBy().equals("ORDER_BY_NAME_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BaseCurrenciesPeer.TITLE);
            }
            else if (search.getOrderBy().equals("ORDER_BY_CODE_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BaseCurrenciesPeer.CODE);
            }
            else if (search.getOrderBy().equals("ORDER_BY_CODE_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BaseCurrenciesPeer.CODE);
            }
            else if (search.getOrderBy().equals("ORDER_BY_VALUE_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BaseCurrenciesPeer.VALUE);
            }
            else if (search.getOrderBy().equals("ORDER_BY_VALUE_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BaseCurrenciesPeer.VALUE);
            }
            else
            {
                log.warn("Unknown order by column specified: " + search.getOrderBy());
            }
        }
        else
        {
            // Default is to order by currency name ascending
            c.addAscendingOrderByColumn(BaseCurrenciesPeer.TITLE);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.blif.AdminCurrencyMgrIf#formatPrice(java.math.BigDecimal)
     */
    @Override
    public String formatPrice(BigDecimal number) throws Exception
    {
        // Passes the default code, so the two-argument overload takes its cached-formatter branch.
        return formatPrice(number, getDefaultCurrency().getCode());
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.blif.AdminCurrencyMgrIf#formatPrice(java.math.BigDecimal,
     * java.lang.String)
     */
    @Override
    public String formatPrice(BigDecimal number, String currencyCode) throws Exception
    {
        // A null amount yields null rather than an exception.
        if (number == null)
        {
            return null;
        }

        AdminCurrency currency = null;
        DecimalFormat formatter = null;

        // A null code and the default code both use the cached default formatter. Any other code
        // is looked up on every call and gets a freshly built formatter. An unknown code raises
        // KKAdminException, and a KKAdminException from getCurrency is wrapped with the code in
        // its message.
        if ((currencyCode != null) && currencyCode.equals(getDefaultCurrency().getCode()))
        {
            currency = getDefaultCurrency();
            formatter = getDefaultCurrencyFormatter();
        }
        else if (currencyCode == null)
        {
            currency = getDefaultCurrency();
            formatter = getDefaultCurrencyFormatter();
        }
        else
        {
            try
            {
                currency = getCurrency(currencyCode);
            }
            catch (KKAdminException e)
            {
                throw new KKAdminException(
                        "A currency cannot be found for currency code = " + currencyCode, e);
            }

            if (currency == null)
            {
                throw new KKAdminException("A currency cannot be found for currency code = "
                        + currencyCode);
            }
            formatter = getFormatter(currency);
        }

        // The cached DecimalFormat is shared between threads and DecimalFormat is not thread-safe,
        // so formatting is done on a clone. Example: with '.' for decimals, ',' for thousands and
        // 2 places, 1234.5 becomes "1,234.50".
        String ret = ((DecimalFormat) formatter.clone()).format(number);

        // Only one symbol is ever added, and a non-empty left symbol takes precedence. Example:
        // left "$" and right "USD" turn "1,234.50" into "$1,234.50", and the right symbol is
        // dropped.
        if ((currency.getSymbolLeft() != null) && (currency.getSymbolLeft().length() > 0))
        {
            return currency.getSymbolLeft() + ret;
        }
        else if ((currency.getSymbolRight() != null) && (currency.getSymbolRight().length() > 0))
        {
            return ret + currency.getSymbolRight();
        }
        return ret;
    }

    /**
     * Set up a formatter based on the currency
     * @param currency
     */
    protected DecimalFormat getFormatter(AdminCurrency currency)
    {
        // The symbols start from the JVM default locale, and only the decimal and grouping
        // separators are overridden. Only the first character of each configured string is used.
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();

        if ((currency.getDecimalPoint() != null) && (currency.getDecimalPoint().length() > 0))
        {
            char decimalSeparator = currency.getDecimalPoint().charAt(0);
            dfs.setDecimalSeparator(decimalSeparator);
        }

        if ((currency.getThousandsPoint() != null) && (currency.getThousandsPoint().length() > 0))
        {
            char groupingSeparator = currency.getThousandsPoint().charAt(0);
            dfs.setGroupingSeparator(groupingSeparator);
        }

        // Starts from the US number pattern, which has grouping turned on. Its symbols are then
        // replaced with the ones built above.
        NumberFormat nFormat = NumberFormat.getNumberInstance(Locale.US);
        DecimalFormat dFormat = (DecimalFormat) nFormat;
        dFormat.setDecimalFormatSymbols(dfs);
        // Setting the maximum and minimum to the same value fixes the number of fraction digits.
        // Example: with 2 places, 7 prints as "7.00". With 0 places, 2.5 prints as "2", because
        // DecimalFormat rounds half-even by default.
        dFormat.setMaximumFractionDigits(new Integer(currency.getDecimalPlaces()));
        dFormat.setMinimumFractionDigits(new Integer(currency.getDecimalPlaces()));
        return dFormat;

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.blif.AdminCurrencyMgrIf#deleteCurrency(int)
     */
    @Override
    public int deleteCurrency(int currId) throws KKAdminException
	{
		// Stays null until the transaction begins, so the rollback below runs only if a connection
		// was opened.
		Connection con = null;
		try 
		{	
			// The existence check runs before the transaction. If the id is unknown, the method
			// throws without opening a connection.
			if (!doesCurrencyExistForId(currId)) 
			{
				if (log.isDebugEnabled()) log.debug("Cannot find currency with currId = " + currId);
				throw new KKAdminException("Currency " + currId + " does not exist");
			}
			KKCriteria deleteC = getNewCriteria();
			
			con = KKTorque.beginTransaction(deleteC.getDbName());
			
			// Currency
			deleteC.clear();
			deleteC.add(BaseCurrenciesPeer.CURRENCIES_ID, Integer.valueOf(currId));
			KKBasePeer.doDelete(deleteC, BaseCurrenciesPeer.TABLE_NAME, con);
			
			Transaction.commit(con);

			if (log.isDebugEnabled()) log.debug("Currency with currId = " + currId + " has been deleted");
			// Returns the id it was given, not a row count.
			return currId;
		} 
		catch(KKAdminException ae)
		{
			// Rethrown as-is so the original message is not wrapped again.
			throw ae;
		}
		catch (Exception e)
		{
			if (con != null) Transaction.safeRollback(con);
			throw new KKAdminException(e);
		}
	}
    
    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.blif.AdminCurrencyMgrIf#insertCurrency(com.norronix.app
     * .AdminCurrency)
     */
    @Override
    public int insertCurrency(AdminCurrency curr) throws KKAdminException
    {
        // The insert runs without an explicit transaction. Any failure, including one in
        // setDefaultCurrency, is wrapped in KKAdminException.
        try
        {

            KKCriteria insertC = getNewCriteria();

            // Currency

            insertC.addForInsert(BaseCurrenciesPeer.TITLE, curr.getTitle());
            insertC.addForInsert(BaseCurrenciesPeer.CODE, curr.getCode());
            insertC.addForInsert(BaseCurrenciesPeer.SYMBOL_LEFT, curr.getSymbolLeft());
            insertC.addForInsert(BaseCurrenciesPeer.SYMBOL_RIGHT, curr.getSymbolRight());
            insertC.addForInsert(BaseCurrenciesPeer.DECIMAL_POINT, curr.getDecimalPoint());
            insertC.addForInsert(BaseCurrenciesPeer.THOUSANDS_POINT, curr.getThousandsPoint());
            insertC.addForInsert(BaseCurrenciesPeer.DECIMAL_PLACES, curr.getDecimalPlaces());
            insertC.addForInsert(BaseCurrenciesPeer.VALUE, curr.getValue());
            // The last-updated timestamp comes from the application clock, not from the database.
            insertC.addForInsert(BaseCurrenciesPeer.LAST_UPDATED, new Date());

            // The generated key comes back typed as an ObjectKey. The cast through Object lets it
            // be read as a NumberKey to get the int id.
            NumberKey nKey = (NumberKey) (Object) KKBasePeer.doInsert(insertC);

            if (log.isDebugEnabled())
            {
                log
                        .debug("Currency " + curr.getTitle() + " with currId = " + nKey.intValue()
                                + " has been inserted");
            }

            // Update the default currency if it's set in the currency object
            if (curr.isSetAsDefault())
            {
                if (log.isDebugEnabled())
                {
                    log.debug("Set Default Currency to " + curr.getCode());
                }
                setDefaultCurrency(curr.getCode());
            }

            return nKey.intValue();
        }
        catch (Exception e)
        {
            throw new KKAdminException(e);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.blif.AdminCurrencyMgrIf#updateCurrency(com.norronix.app
     * .AdminCurrency)
     */
    @Override
	public int updateCurrency(AdminCurrency curr) throws Exception
    {
    	
		// Stays null until the transaction begins. The catch blocks pass it to safeRollback.
		Connection con = null;

		try {
			
			KKCriteria updateC = getNewCriteria();
			// Two criteria are needed: updateC holds the new column values and selectC holds the
			// WHERE condition on the id.
			KKCriteria selectC = getNewCriteria();

			con = KKTorque.beginTransaction(selectC.getDbName());
			
			// The existence check runs as its own query, not through the transaction's connection.
			if (!doesCurrencyExistForId(curr.getId())) 
			{
				if (log.isDebugEnabled()) log.debug("Cannot find currency with currId = " + curr.getId());
				throw new KKAdminException("Currency " + curr.getId() + " does not exist");
			} 

			// Every column is overwritten, so null fields in curr are written as null.
			updateC.addForInsert(BaseCurrenciesPeer.TITLE, curr.getTitle());
			updateC.addForInsert(BaseCurrenciesPeer.CODE, curr.getCode());
			updateC.addForInsert(BaseCurrenciesPeer.SYMBOL_LEFT, curr.getSymbolLeft());
			updateC.addForInsert(BaseCurrenciesPeer.SYMBOL_RIGHT, curr.getSymbolRight());
			updateC.addForInsert(BaseCurrenciesPeer.DECIMAL_POINT, curr.getDecimalPoint());
			updateC.addForInsert(BaseCurrenciesPeer.THOUSANDS_POINT, curr.getThousandsPoint());
			updateC.addForInsert(BaseCurrenciesPeer.DECIMAL_PLACES, curr.getDecimalPlaces());
			updateC.addForInsert(BaseCurrenciesPeer.VALUE, curr.getValue());
			updateC.addForInsert(BaseCurrenciesPeer.LAST_UPDATED, new Date());
		
			selectC.add(BaseCurrenciesPeer.CURRENCIES_ID, Integer.valueOf(curr.getId()));
			// The update is limited to the row with the matching id and runs on the transaction's
			// connection.
			KKBasePeer.doUpdate(selectC, updateC, con);
								
			Transaction.commit(con);
			
			if (log.isDebugEnabled())  log.debug("Currency with currId = " + curr.getId() + " has been updated");

			//	Update the default currency if it's set in the currency object
			if (curr.isSetAsDefault())
			{
				if (log.isDebugEnabled()) log.debug("Set Default Currency to " + curr.getCode());
				setDefaultCurrency(curr.getCode());
			}			
			
			// Returns the id taken from the argument.
			return curr.getId();
			
		}
        catch (RuntimeException re)
        {
            Transaction.safeRollback(con);
            throw new KKAdminException(re);
        }
        catch (TorqueException te)
        {
            Transaction.safeRollback(con);
            throw new KKAdminException(te);
        }
        catch (DataSetException dse)
        {
            Transaction.safeRollback(con);
            throw new KKAdminException(dse);
        }
        catch (KKAdminException ae)
        {
            Transaction.safeRollback(con);
            throw ae;
        }
    }
    
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.norronix.blif.AdminCurrencyMgrIf#doesCurrencyExistForId(int)
	 */
	@Override
	public boolean doesCurrencyExistForId(int currId) throws TorqueException
	{
    	// Selects only the id column, which is enough to test whether the row exists.
    	KKCriteria c = getNewCriteria();
		c.addSelectColumn(BaseCurrenciesPeer.CURRENCIES_ID);
		c.add(BaseCurrenciesPeer.CURRENCIES_ID, Integer.valueOf(currId));
		
		List<Record> rows = KKBasePeer.doSelect(c);
		if (rows.isEmpty()) return false;
		return true;
    }
	

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.blif.AdminCurrencyMgrIf#refreshConfigs()
     */
    @Override
    public void refreshConfigs() throws Exception
    {
        // Rebuilds the store's cache under the shared lock. It creates the StaticData entry on
        // first use, so constructors and external refresh requests both rely on it.
        synchronized (mutex)
        {
            if (log.isInfoEnabled())
            {
                log.info("Refresh configs for AdminCurrencyMgr of storeId " + getStoreId());
            }
            // The database read happens under the lock, so readers that reach the locked path wait
            // until the new default is ready.
            AdminCurrency defaultCurrency = fetchDefaultCurrency();
            StaticData sd = staticDataHM.get(getStoreId());
            if (sd == null)
            {
                sd = new StaticData();
                staticDataHM.put(getStoreId(), sd);
            }
            // The default may be null when the table is empty. In that case no formatter is built,
            // because getFormatter needs a currency.
            sd.setDefaultCurrency(defaultCurrency);
            if (defaultCurrency != null)
            {
                DecimalFormat currencyFormatter = getFormatter(defaultCurrency);
                sd.setCurrencyFormatter(currencyFormatter);
            }
            // Runs after this manager's own cache has been rebuilt, still inside the lock.
            super.refreshConfigs();
        }
    }

    /**
     * Holds static configuration data which is unique for a given storeId
     */
    protected class StaticData
    {
        /**
         * The store's cached default currency. It is null until loaded, and stays null if the
         * currencies table is empty.
         */
        private AdminCurrency defaultCurrency;
        /**
         * A formatter built from the default currency. Null means the next
         * getDefaultCurrencyFormatter call will build and cache a new one.
         */
        private DecimalFormat currencyFormatter;

        public AdminCurrency getDefaultCurrency()
        {
            return defaultCurrency;
        }

        public void setDefaultCurrency(AdminCurrency defaultCurrency)
        {
            this.defaultCurrency = defaultCurrency;
        }

        public DecimalFormat getCurrencyFormatter()
        {
            return currencyFormatter;
        }

        public void setCurrencyFormatter(DecimalFormat currencyFormatter)
        {
            this.currencyFormatter = currencyFormatter;
        }
    }
}
