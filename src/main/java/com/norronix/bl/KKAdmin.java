package com.norronix.bl;
import com.norronix.app.AdminAddressFormat;
import com.norronix.app.AdminAddressFormatSearch;
import com.norronix.app.AdminAddressFormatSearchResult;
import com.norronix.app.AdminCategory;
import com.norronix.app.AdminCountry;
import com.norronix.app.AdminCountrySearch;
import com.norronix.app.AdminCountrySearchResult;
import com.norronix.app.AdminCurrency;
import com.norronix.app.AdminCurrencySearch;
import com.norronix.app.AdminCurrencySearchResult;
import com.norronix.app.AdminCustomValidatorSet;
import com.norronix.app.AdminCustomerGroupSearch;
import com.norronix.app.AdminCustomerGroupSearchResult;
import com.norronix.app.AdminDBConnector;
import com.norronix.app.AdminDataDescriptor;
import com.norronix.app.AdminEngineConfig;
import com.norronix.app.AdminGeoZone;
import com.norronix.app.AdminGeoZoneSearch;
import com.norronix.app.AdminGeoZoneSearchResult;
import com.norronix.app.AdminLanguage;
import com.norronix.app.AdminLanguageSearch;
import com.norronix.app.AdminLanguageSearchResult;
import com.norronix.app.AdminManufacturer;
import com.norronix.app.AdminMessageSet;
import com.norronix.app.AdminOrderStatusName;
import com.norronix.app.AdminOrderStatusNameSearch;
import com.norronix.app.AdminOrderStatusNameSearchResult;
import com.norronix.app.AdminProductOption;
import com.norronix.app.AdminProductOptionValue;
import com.norronix.app.AdminSearchRule;
import com.norronix.app.AdminStore;
import com.norronix.app.AdminSubZoneSearch;
import com.norronix.app.AdminSubZoneSearchResult;
import com.norronix.app.AdminTaxClass;
import com.norronix.app.AdminTaxClassSearch;
import com.norronix.app.AdminTaxClassSearchResult;
import com.norronix.app.AdminTaxRateSearch;
import com.norronix.app.AdminTaxRateSearchResult;
import com.norronix.app.AdminZone;
import com.norronix.app.AdminZoneSearch;
import com.norronix.app.AdminZoneSearchResult;
import com.norronix.app.KKAdminException;
import com.norronix.appif.KKAdminIf;
import com.norronix.blif.AdminStoreMgrIf;
import java.sql.Connection;

import org.apache.torque.Torque;

public class KKAdmin extends KKAdminBase implements KKAdminIf
{

	public KKAdmin(AdminEngineConfig engConf) throws KKAdminException
	{
		if (log.isDebugEnabled()) log.debug("Instantiating KKAdmin using KKAdmin(AdminEngineConfig engConf) constructor");
		// A null config is replaced by the default (mode 0, store1). A supplied config keeps its
		// own mode, but a missing store id or properties file name is filled in with the same
		// defaults.
		if (engConf == null) {
			setEngConf(getDefaultAdminEngConfig());
		} else {
			setEngConf(engConf);
		}
		if (getEngConf().getStoreId() == null) {
			getEngConf().setStoreId("store1");
		}
		try {
			if (getEngConf().getPropertiesFileName() == null) {
				getEngConf().setPropertiesFileName("norronix.properties");
			}
			super.init(this, getEngConf().getPropertiesFileName());
		} catch(Throwable t){
		    // This constructor passes false as the second argument to manageThrowable, while the
		    // deprecated constructors use the one-argument form.
		    throw manageThrowable(t, false);   
		}
	}

	@Deprecated
	public KKAdmin() throws KKAdminException
	{
		if (log.isWarnEnabled()) log.warn("Instantiating KKAdmin using KKAdmin() constructor which is deprecated");
		// Any storeId or mode other than the defaults cannot be set through this constructor.
		setEngConf(getDefaultAdminEngConfig());
		try {
			init(this, "norronix.properties");
		} catch(Throwable t){
		    throw manageThrowable(t);   
		}
	}

	@Deprecated
	public KKAdmin(String propertiesFileName) throws KKAdminException
	{
		if (log.isWarnEnabled()) log.warn("Instantiating KKAdmin using KKAdmin(String propertiesFileName) constructor which is deprecated");
		// Only the properties file name can be chosen here. The store id and mode always come from
		// the default config.
		setEngConf(getDefaultAdminEngConfig());
		try {
			init(this, propertiesFileName);
		} catch(Throwable t){
		    throw manageThrowable(t);   
		}
	}

	/**
	 * Mode 0 means checkStoreStatus skips all store checks for engines built from this default.
	 */
	protected AdminEngineConfig getDefaultAdminEngConfig()
	{
		if (log.isInfoEnabled()) log.info("Create a default AdminEngConfig for storeId store1");
		AdminEngineConfig adEngineConf = new AdminEngineConfig();
		adEngineConf.setMode(0);
		adEngineConf.setPropertiesFileName("norronix.properties");
		adEngineConf.setStoreId("store1");
		return adEngineConf;
	}

	protected void checkStoreStatus(String sessId) throws Exception
	{
		// Turns the session into its customer id so the super-user test applies to the logged-in
		// user. An unknown session fails here, before any store lookup.
		checkStoreStatus(getAdminSecurityMgr().getSession(sessId).getCustomerId());
	}

	/**
	 * In multi-store mode (mode 2) checks that this engine's store exists and, unless the
	 * customer is a super user, that it is neither deleted nor disabled.
	 */
	protected void checkStoreStatus(int customerId) throws KKAdminException
	{
		// A missing engine config is only logged, and the call passes as though the store were
		// valid.
		if (getEngConf() == null) {
			log.warn("AdminEngineConfig is null - unexpected");
			return;
		}
		if (getEngConf().getMode() != 2) {
			return;
		}
		String thisStoreId = getEngConf().getStoreId();
		if (thisStoreId == null) {
			throw new KKAdminException("Illegal State: This engine has no storeId defined");
		}
		boolean isSuperUser;
		try {
			isSuperUser = getAdminSecurityMgr().isSuperUser(customerId);
		} catch(Throwable t){
			throw new KKAdminException("Exception creating an AdminSecurityMgr", t);
		}
		AdminStoreMgrIf storeMgr;
		try {
			storeMgr = getAdminStoreMgr();
		} catch(Throwable t){
			throw new KKAdminException("Exception creating an AdminStoreMgr", t);
		}
		// The store is fetched by the id configured for this engine, not by anything tied to the
		// customer.
		AdminStore store = storeMgr.getStoreStatusById(thisStoreId);
		if (store == null) {
			KKAdminException kke = new KKAdminException("Store " + thisStoreId + " not found");
			kke.setCode(4);
			throw kke;
		}
		if (isSuperUser) {
			return;
		}
		if (store.isDeleted()) {
			KKAdminException kke = new KKAdminException("Store " + thisStoreId + " has been deleted");
			kke.setCode(1);
			throw kke;
		}
		if (!store.isEnabled()) {
			KKAdminException kke = new KKAdminException("Store " + thisStoreId + " has been disabled");
			kke.setCode(2);
			throw kke;
		}
	}

	@Override
    public AdminDBConnector testDB(AdminDBConnector connector) throws KKAdminException
    {
		// The property keys are built from the default database name, e.g. "mydb" gives
		// "dsfactory.mydb.connection.url". These values are used only in the failure log message.
		String defaultDB = torqueConfig.getString("database.default");
    	String dbUser = torqueConfig.getString("dsfactory." + defaultDB + ".connection.user");
    	String dbConnectionString = torqueConfig.getString("dsfactory." + defaultDB + ".connection.url");
    	AdminDBConnector lConnector = new AdminDBConnector();
    	try {
			// Taking a connection and closing it straight away is the whole test. Any failure,
			// including errors that are not exceptions, is reported as not connected rather than
			// thrown.
			Connection con = Torque.getConnection();
			Torque.closeConnection(con);
		} catch (Throwable e) {
			log.error("Attempting to connect to DB: " + dbConnectionString + " with User: "+ dbUser);
			e.printStackTrace();
			lConnector.setConnected(false);
			return lConnector;
		} 
    	lConnector.setConnected(true);
    	return lConnector;
    }

	@Override
	public void logMsg(int level, String message) 
	throws KKAdminException 
	{
	    try {
	    	getLogMgr().logMsg(level, message);
	    } catch (Throwable t) {
	    	throw manageThrowable(t);
	    }
	}

	@Override
	public AdminLanguage getDefaultLanguage() throws KKAdminException {
	
		try {
			return getAdminLanguageMgr().getDefaultLanguage();
		} catch(Throwable t){
		    throw manageThrowable(t);   
		}
	}

	@Override
	public AdminLanguage getLanguageByCode(String code) 
	throws KKAdminException {
	
		try {
			return getAdminLanguageMgr().getLanguageByCode(code);
		} catch(Throwable t){
		    throw manageThrowable(t);   
		}
	}

	@Override
	public AdminLanguage getLanguageById(int id) 
	throws KKAdminException {
		try {
			// An id of -1 asks for the default language rather than a lookup by id.
			if (id == -1){
				return getAdminLanguageMgr().getDefaultLanguage();
			} else {
				return getAdminLanguageMgr().getLanguageById(id);
			}
		} catch(Throwable t){
		    throw manageThrowable(t);   
		}
	}

	@Override
	public int getLanguageIdForLocale(String locale) 
	throws KKAdminException {
		try {
			return getAdminLanguageMgr().getLanguageIdForLocale(locale);
		} catch(Throwable t){
		    throw manageThrowable(t);   
		}
	}

	@Override
	public AdminLanguage getLanguageForLocale(String locale) 
	throws KKAdminException {
		try {
			return getAdminLanguageMgr().getLanguageForLocale(locale);
		} catch(Throwable t){
		    throw manageThrowable(t);   
		}
	}

	@Override
	public AdminLanguage[] getAllLanguages() 
	throws KKAdminException {
		try {
			return getAdminLanguageMgr().getAllLanguages();
		} catch(Throwable t){
		    throw manageThrowable(t);   
		}
	}

	@Override
	public AdminLanguageSearchResult getLanguages(AdminLanguageSearch search) 
			throws KKAdminException {
		try {
			return getAdminLanguageMgr().getLanguages(search);
		} catch(Throwable t){
		    throw manageThrowable(t);   
		}
	}

	@Override
	public AdminAddressFormat[] getAllAddressFormats() 
	throws KKAdminException
	{
	
		try {
			return getAdminCustomerMgr().getAllAddressFormats();
		} catch(Throwable t){
		    throw manageThrowable(t);   
		}
	}

	@Override
	public AdminCurrency getDefaultCurrency() 
	throws KKAdminException {
	
		try {
			return getAdminCurrencyMgr().getDefaultCurrency();
		} catch(Throwable t){
		    throw manageThrowable(t);   
		}
	}

	@Override
	public AdminCurrency getCurrency(String currencyCode)
			throws KKAdminException {
		try {
			return getAdminCurrencyMgr().getCurrency(currencyCode);
		} catch(Throwable t){
		    throw manageThrowable(t);   
		}
	}

	@Override
	public AdminCurrencySearchResult getCurrencies(AdminCurrencySearch search)
			throws KKAdminException {
		try {
			return getAdminCurrencyMgr().getCurrencies(search);
		} catch(Throwable t){
		    throw manageThrowable(t);   
		}
	}

	@Override
	public AdminOrderStatusNameSearchResult getOrderStatusNames(
			AdminOrderStatusNameSearch search) throws KKAdminException
	{
		try {
			return getAdminOrderMgr().getOrderStatusNames(search);
		} catch(Throwable t){
		    throw manageThrowable(t);   
		}

	}

	@Override
	public AdminCustomerGroupSearchResult getCustomerGroups(
			AdminCustomerGroupSearch search) throws KKAdminException
	{
		try {
			return getAdminCustomerMgr().getCustomerGroups(search);
		} catch(Throwable t){
		    throw manageThrowable(t);   
		}
	}

	@Override
	public AdminCountrySearchResult getCountries(AdminCountrySearch search, int offset, int count)
			throws KKAdminException {
		try {
			return getAdminTaxMgr().getCountries(search, offset, count);
		} catch(Throwable t){
		    throw manageThrowable(t);   
		}  
	}

	@Override
	public AdminOrderStatusName[] getAllOrderStatuses(int languageId)
			throws KKAdminException {
		try {
			return getAdminOrderMgr().getAllOrderStatuses(languageId);
		} catch(Throwable t){
		    throw manageThrowable(t);   
		} 

	}

	@Override
	public AdminCountry[] getAllCountriesFull() throws KKAdminException {

		try {
			return getAdminTaxMgr().getAllCountriesFull();
		} catch(Throwable t){
		    throw manageThrowable(t);   
		}   
	}

	@Override
	public AdminTaxClass[] getAllTaxClassesFull()
			throws KKAdminException {
		try {
			return getAdminTaxMgr().getAllTaxClassesFull();
		} catch(Throwable t){
		    throw manageThrowable(t);   
		}   
	}

	@Override
	public AdminTaxRateSearchResult getTaxRates(AdminTaxRateSearch search, int offset, int size)
			throws KKAdminException {
		try {
			logMsg(8, "KKAdmin.getTaxRates()");
			return getAdminTaxMgr().getTaxRates(search, offset, size);
		} catch(Throwable t){
		    throw manageThrowable(t);   
		}  
	}

	@Override
	public AdminTaxRateSearchResult getAllTaxRates() throws KKAdminException {
		try {
			logMsg(8, "KKAdmin.getAllTaxRates()");
			return getAdminTaxMgr().getAllTaxRates();
		} catch(Throwable t){
		    throw manageThrowable(t);   
		}  
	}

	@Override
	public AdminZoneSearchResult getZones(AdminZoneSearch search, int offset, int size)
			throws KKAdminException {
		try {
			return getAdminTaxMgr().getZones(search, offset, size);
		} catch(Throwable t){
		    throw manageThrowable(t);   
		}  
	}

	@Override
	public AdminTaxClassSearchResult getTaxClasses(AdminTaxClassSearch search)
			throws KKAdminException {
		try {
			return getAdminTaxMgr().getTaxClasses(search);
		} catch(Throwable t){
		    throw manageThrowable(t);   
		}  
	}

	@Override
	public AdminAddressFormatSearchResult getAddressFormats(AdminAddressFormatSearch search)
			throws KKAdminException {
		try {
			return getAdminAddressMgr().getAddressFormats(search);
		} catch(Throwable t){
		    throw manageThrowable(t);   
		} 
	}

	@Override
	public AdminZone[] getZonesById(int countryId) throws KKAdminException {
		try {
			return getAdminTaxMgr().getZonesById(countryId);
		} catch(Throwable t){
		    throw manageThrowable(t);   
		} 
	}

	@Override
	public AdminGeoZone[] getAllGeoZones() throws KKAdminException {
		try {
		return getAdminTaxMgr().getAllGeoZones();
	} catch(Throwable t){
	    throw manageThrowable(t);   
	} 
	}

	@Override
	public AdminGeoZoneSearchResult getGeoZones(AdminGeoZoneSearch search, int offset, int size)
			throws KKAdminException {
		try {
			return getAdminTaxMgr().getGeoZones(search, offset, size);
		} catch(Throwable t){
		    throw manageThrowable(t);   
		}  
	}

	@Override
	public AdminSubZoneSearchResult getSubZones(AdminSubZoneSearch search,
			int offset, int size) throws KKAdminException {
		try {
			return getAdminTaxMgr().getSubZones(search, offset, size);
		} catch(Throwable t){
		    throw manageThrowable(t);   
		}  
	}

	@Override
	public AdminCategory getCategory(int categoryId, boolean getChildren, int languageId) throws KKAdminException {
		try {
			return getAdminCategoryMgr().getCategory(categoryId, getChildren, languageId);
		} catch(Throwable t){
		    throw manageThrowable(t);   
		}   
	}

	@Override
	public AdminCategory[] getCategoryTree(int languageId, boolean getNumProducts) throws KKAdminException {
		try {
			return getAdminCategoryMgr().getCategoryTree(languageId, getNumProducts);
		} catch(Throwable t){
		    throw manageThrowable(t);   
		}   
	}

	@Override
	public AdminCategory[] getTopLevelCategories(int languageId, AdminDataDescriptor dataDesc) throws KKAdminException {
		try {
			return getAdminCategoryMgr().getTopLevelCategories(languageId, dataDesc);
		} catch(Throwable t){
		    throw manageThrowable(t);   
		}   
	}

	@Override
	public AdminManufacturer[] getAllManufacturers() throws KKAdminException {
		try {
			return getAdminManufacturerMgr().getAllManufacturers();
		} catch(Throwable t){
		    throw manageThrowable(t);   
		}
	}

	@Override
	public AdminManufacturer getManufacturer(int manufacturerId) throws KKAdminException {
		try {
			return getAdminManufacturerMgr().getManufacturer(manufacturerId);
		} catch(Throwable t){
		    throw manageThrowable(t);   
		}
	}

	@Override
	public AdminProductOption[] getAllProductOptions(int languageId) throws KKAdminException {
		try {
			return getAdminProductMgr().getAllProductOptions(languageId);
		} catch(Throwable t){
		    throw manageThrowable(t);   
		}   
	}

	@Override
	public AdminProductOptionValue[] getProductOptionValuesPerOption(int productOptionId, int languageId)
			throws KKAdminException {
		try {
			return getAdminProductMgr().getProductOptionValuesPerOption(productOptionId, languageId);
		} catch(Throwable t){
		    throw manageThrowable(t);   
		}   
	}

	@Override
	public AdminStore[] getStores() throws KKAdminException {
		try {
			// The store list is read using the engine's config file, not from the engine's own
			// store id.
			return getAdminStoreMgr().getStores(getConfigFile());
		} catch(Throwable t){
		    throw manageThrowable(t);   
		}  
	}

	@Override
	public String login(String user, String password) throws KKAdminException {
		
		String sessId = null;
		try {
			sessId = getAdminSecurityMgr().login(user, password);
			// A null session id means the credentials were rejected. It is returned as is, without
			// a store check or an exception.
			if (sessId == null){
				if (log.isDebugEnabled()) log.debug("Login failed for user " + user);
				return sessId;
			}
		} catch (Throwable t){
		    throw manageThrowable(t);   
		}
		try {
			// If the store check fails the new session is logged out before the error is rethrown,
			// so a login to a deleted, disabled or missing store never leaves a live session
			// behind. If that logout itself fails, its error is thrown instead and the
			// store-status error is lost.
			checkStoreStatus(sessId);
		} catch(Throwable t1){
			try {
				getAdminSecurityMgr().logout(sessId);
			} catch(Throwable t2){
		    	throw manageThrowable(t2);   
			}
		    throw manageThrowable(t1);   
		}
		return sessId;
	}

	@Override
	public void logout(String sessionId) throws KKAdminException {
		try {
			getAdminSecurityMgr().logout(sessionId);
		} catch(Throwable t){
		    throw manageThrowable(t);   
		}  
	}

	@Override
	public void setEndpoint(String wsEndpoint) throws KKAdminException 
	{
	}

	@Override
	public AdminMessageSet getMsgs(String languageCode)
			throws KKAdminException {
		try {
			return getAdminMessageMgr().getMsgs(languageCode);
		} catch(Throwable t){
		    throw manageThrowable(t);   
		}  
	}

	@Override
	public String getHelpMsg(String msgKey, String languageCode)
			throws KKAdminException {
		try {
			return getAdminMessageMgr().getHelpMsg(msgKey, languageCode);
		} catch(Throwable t){
		    throw manageThrowable(t);   
		}  
	}

	@Override
	public AdminCustomValidatorSet getCustomValidatorSet()
			throws KKAdminException 
	{
		
		try {
			return getAdminValidationMgr().getCustomValidators();
		} catch(Throwable t){
		    throw manageThrowable(t);   
		}  
		
	}

	@Override
	public AdminSearchRule[] getSearchRules() throws KKAdminException {
		try {
			return getAdminSearchRuleMgr().getSearchRules();
		} catch(Throwable t){
		    throw manageThrowable(t);   
		}  
	}

	@Override
	public int checkSession(String sessionId) throws KKAdminException {
		try {
			// Returns the customer id bound to the session. An invalid session surfaces as a
			// KKAdminException through manageThrowable.
			int customerId = getAdminSecurityMgr().checkSession(sessionId,"checkSession");
			return customerId;
		} catch(Throwable t){
		    throw manageThrowable(t);   
		}  
	}

	@Override
	public boolean setConfigurationValue(String sessionId, String key, String value) 
	throws KKAdminException {
    	
		try {
			int userId = getAdminSecurityMgr().checkSession(sessionId,"setConfigurationValue");
			// No object is audited here. The change is recorded only as text, e.g. key "A" with
			// value "1" gives "A = 1".
			auditEdits(userId, null, key + " = " + value, "setConfigurationValue");
			return getAdminConfigurationMgr().setConfigurationValue(key, value);
		} catch(Throwable t){
		    throw manageThrowable(t);   
		}  
    }

	@Override
	public int deleteCurrency(String sessionId, int currId) throws KKAdminException 
	{
		try {
			// The session is checked before anything else, so an invalid session throws before any
			// audit entry or data change.
			int userId = getAdminSecurityMgr().checkSession(sessionId,"deleteCurrency");
			Object obj = null;
			// The full currency is read only when detailed delete auditing is on, and it must be
			// read here because the row is gone after the delete. The audit entry is written
			// before the delete, so it exists even if the delete then throws.
			if (getAdminAuditMgr().isDetailedDeleteAudit()){
				obj = getAdminCurrencyMgr().getCurrency(currId);
			}
			auditDeletes(userId, obj, currId, "deleteCurrency");
			return getAdminCurrencyMgr().deleteCurrency(currId);
		} catch(Throwable t){
		    throw manageThrowable(t);   
		}  
	}

	@Override
	public int insertCurrency(String sessionId, AdminCurrency curr)
			throws KKAdminException 
	{
		try {
			int userId = getAdminSecurityMgr().checkSession(sessionId,"insertCurrency");
			// The insert runs before the audit because the audit needs the generated id. A failed
			// insert therefore leaves no audit entry.
			int id =  getAdminCurrencyMgr().insertCurrency(curr);
			auditInserts(userId, curr, "insertCurrency", id);
			return id;
		} catch(Throwable t){
		    throw manageThrowable(t);   
		}  
	}

	@Override
	public int updateCurrency(String sessionId, AdminCurrency curr)
			throws KKAdminException {
		try {
			int userId = getAdminSecurityMgr().checkSession(sessionId,"updateCurrency");
			// The audit runs before the update, so a failed update is still recorded as attempted.
			auditEdits(userId, curr, "updateCurrency");
			return getAdminCurrencyMgr().updateCurrency(curr);
		} catch(Throwable t){
		    throw manageThrowable(t);   
		}  
	}

	@Override
	public int deleteOrderStatusName(String sessionId, int id)
			throws KKAdminException {
		try {
			int userId = getAdminSecurityMgr().checkSession(sessionId,"deleteOrderStatusName");
			// Unlike deleteCurrency, this never reads the object first, so the audit holds only
			// the id, whatever the detailed-delete setting.
			auditDeletes(userId, null, id, "deleteOrderStatusName");
			return getAdminOrderMgr().deleteOrderStatusName(id);
		} catch(Throwable t){
		    throw manageThrowable(t);   
		}  
	}

	@Override
	public int insertOrderStatusName(String sessionId, AdminOrderStatusName obj)
			throws KKAdminException {
		try {
			int userId = getAdminSecurityMgr().checkSession(sessionId,"insertOrderStatusName");
			int id = getAdminOrderMgr().insertOrderStatusName(obj);
			auditInserts(userId, obj, "insertOrderStatusName", id);
			return id;
		} catch(Throwable t){
		    throw manageThrowable(t);   
		}  
	}

	@Override
	public int insertOrderStatusNames(String sessionId,
			AdminOrderStatusName[] ordStats) throws KKAdminException 
	{
		try {
			int userId = getAdminSecurityMgr().checkSession(sessionId,"insertOrderStatusNames");
			// A batch has no single generated id, so -1 is passed. The audit is written before the
			// insert and stays even if the insert fails.
			auditInserts(userId, ordStats, "insertOrderStatusNames", -1);
			return getAdminOrderMgr().insertOrderStatusNames(ordStats);
		} catch(Throwable t){
		    throw manageThrowable(t);   
		}  
	}

	
}
