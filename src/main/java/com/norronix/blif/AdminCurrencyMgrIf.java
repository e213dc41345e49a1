package com.norronix.blif;

import com.norronix.app.AdminCurrency;
import com.norronix.app.AdminCurrencySearch;
import com.norronix.app.AdminCurrencySearchResult;
import com.norronix.app.KKAdminException;
import com.workingdogs.village.DataSetException;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.apache.torque.TorqueException;

/**
 * Currencies: the store's default currency, the currency records and price formatting.
 */
public interface AdminCurrencyMgrIf
{
    /**
     * Sets the default currency of the store.
     * 
     * @param currCode
     *            the code of the currency
     * @throws Exception
     */
    public void setDefaultCurrency(String currCode) throws Exception;

    /**
     * @return Returns the default currency of the store, or null if there are no currencies
     * @throws Exception
     */
    public AdminCurrency getDefaultCurrency() throws Exception;

    /**
     * @return Returns the formatter of the default currency
     * @throws KKAdminException
     */
    public DecimalFormat getDefaultCurrencyFormatter() throws KKAdminException;

    /**
     * @param currencyCode
     *            the code of the currency
     * @return Returns the currency with that code, or null
     * @throws KKAdminException
     * @throws TorqueException
     * @throws DataSetException
     */
    public AdminCurrency getCurrency(String currencyCode) throws KKAdminException, TorqueException,
            DataSetException;

    /**
     * @param currencyId
     *            the id of the currency
     * @return Returns the currency with that id, or null
     * @throws TorqueException
     * @throws DataSetException
     */
    public AdminCurrency getCurrency(int currencyId) throws TorqueException, DataSetException;

    /**
     * @param search
     *            the search criteria
     * @return Returns the currencies matching the search
     * @throws TorqueException
     * @throws DataSetException
     */
    public AdminCurrencySearchResult getCurrencies(AdminCurrencySearch search) throws TorqueException,
            DataSetException;

    /**
     * Formats a price in the default currency.
     * 
     * @param number
     * @return Returns the formatted price
     * @throws Exception
     */
    public String formatPrice(BigDecimal number) throws Exception;

    /**
     * Formats a price in the given currency.
     * 
     * @param number
     * @param currencyCode
     * @return Returns the formatted price
     * @throws Exception
     */
    public String formatPrice(BigDecimal number, String currencyCode) throws Exception;

    /**
     * @param currId
     *            the id of the currency to delete
     * @return Returns the id of the deleted currency
     * @throws KKAdminException
     */
    public int deleteCurrency(int currId) throws KKAdminException;

    /**
     * @param curr
     *            the currency to insert
     * @return Returns the id of the new currency
     * @throws KKAdminException
     */
    public int insertCurrency(AdminCurrency curr) throws KKAdminException;

    /**
     * @param curr
     *            the currency to update
     * @return Returns the id of the updated currency
     * @throws Exception
     */
    public int updateCurrency(AdminCurrency curr) throws Exception;

    /**
     * @param currId
     * @return Returns true if a currency with this id exists
     * @throws TorqueException
     */
    public boolean doesCurrencyExistForId(int currId) throws TorqueException;

    /**
     * Refreshes the static variables as they may have changed through configuration
     * 
     * @throws Exception
     */
    public void refreshConfigs() throws Exception;
}
