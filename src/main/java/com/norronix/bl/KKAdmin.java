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
import com.konakart.app.PdfOptions;
import com.konakart.app.PdfResult;
import com.norronix.app.AdminAudit;
import com.norronix.app.AdminCustomer;
import com.norronix.app.AdminCustomerGroup;
import com.norronix.app.AdminCustomerSearch;
import com.norronix.app.AdminCustomerSearchResult;
import com.norronix.app.AdminEmail;
import com.norronix.app.AdminGetCustomerOptions;
import com.norronix.app.AdminOrder;
import com.norronix.app.AdminOrderSearch;
import com.norronix.app.AdminOrderSearchResult;
import com.norronix.app.AdminOrderUpdate;
import com.norronix.app.AdminProductNotification;
import com.norronix.app.AdminTaxRate;
import com.norronix.app.AdminUpdateCustomerOptions;
import java.util.Calendar;
import com.konakart.util.Security;
import com.norronix.app.AdminConfigData;
import com.norronix.app.AdminConfigurationGroup;
import com.norronix.app.AdminCustomerRegistration;
import com.norronix.app.AdminProduct;
import com.norronix.app.AdminSubZone;
import com.norronix.app.KKConfiguration;
import com.norronix.app.KKModule;
import com.norronix.app.AdminCommonOptions;
import com.norronix.app.AdminProdOptionValToProdOption;
import com.norronix.app.AdminProductMgrOptions;
import com.norronix.app.AdminProductSearch;
import com.norronix.app.AdminProducts;
import com.norronix.app.AdminReview;
import com.norronix.app.AdminReviewSearch;
import com.norronix.app.AdminReviews;
import com.norronix.app.AdminSpecial;
import com.norronix.app.AdminCoupon;
import com.norronix.app.AdminExpression;
import com.norronix.app.AdminFile;
import com.norronix.app.AdminIpnHistories;
import com.norronix.app.AdminIpnHistory;
import com.norronix.app.AdminIpnSearch;
import com.norronix.app.AdminProductAttribute;
import com.norronix.app.AdminPromotion;
import com.norronix.app.AdminReport;
import com.norronix.app.AdminCouponSearch;
import com.norronix.app.AdminCouponSearchResult;
import com.norronix.app.AdminDeletePromotionOptions;
import com.norronix.app.AdminOrderProduct;
import com.norronix.app.AdminOrderReturn;
import com.norronix.app.AdminOrderReturnSearch;
import com.norronix.app.AdminOrderReturnSearchResult;
import com.norronix.app.AdminPromotionSearch;
import com.norronix.app.AdminPromotionSearchResult;
import com.norronix.app.AdminApiCall;
import com.norronix.app.AdminAuditSearch;
import com.norronix.app.AdminAuditSearchResult;
import com.norronix.app.AdminCreditCard;
import com.norronix.app.AdminDiscount;
import com.norronix.app.AdminEmailOptions;
import com.norronix.app.AdminPanel;
import com.norronix.app.AdminRole;
import java.util.Date;
import com.norronix.app.AdminCategoryToTagGroup;
import com.norronix.app.AdminNewStoreOptions;
import com.norronix.app.AdminPublishConfig;
import com.norronix.app.AdminSearch;
import com.norronix.app.AdminStoreSearch;
import com.norronix.app.AdminStoreSearchResult;
import com.norronix.app.AdminTag;
import com.norronix.app.AdminTagGroup;
import com.norronix.app.AdminTagGroupSearchResult;
import com.norronix.app.AdminTagGroupToTag;
import com.norronix.app.AdminTagSearchResult;
import com.norronix.app.AdminAddress;
import com.norronix.app.AdminAddressSearch;
import com.norronix.app.AdminAddressSearchResult;
import com.norronix.app.AdminCustomerTag;
import com.norronix.app.AdminCustomerTagSearch;
import com.norronix.app.AdminCustomerTagSearchResult;
import com.norronix.app.AdminExpressionSearch;
import com.norronix.app.AdminExpressionSearchResult;
import com.norronix.app.AdminExpressionVariable;
import com.norronix.app.AdminProductToStore;
import com.norronix.app.AdminWishList;
import com.norronix.app.AdminWishListItem;
import com.norronix.app.AdminWishListSearch;
import com.norronix.app.AdminWishLists;
import java.lang.reflect.InvocationTargetException;
import com.konakart.app.ExportOrderOptions;
import com.konakart.app.ExportOrderResponse;
import com.konakart.util.Utils;
import com.norronix.app.AdminDataIntegrityOptions;
import com.norronix.app.AdminDigitalDownload;
import com.norronix.app.AdminDigitalDownloadSearch;
import com.norronix.app.AdminDigitalDownloadSearchResult;
import com.norronix.app.AdminKkMsgSearch;
import com.norronix.app.AdminKkMsgSearchResult;
import com.norronix.app.AdminManufacturerSearch;
import com.norronix.app.AdminManufacturerSearchResult;
import com.norronix.app.AdminPaymentSchedule;
import com.norronix.app.AdminPaymentScheduleSearch;
import com.norronix.app.AdminPaymentScheduleSearchResult;
import com.norronix.app.AdminProdAttrDescOptions;
import com.norronix.app.AdminProductOptionSearch;
import com.norronix.app.AdminProductOptionSearchResult;
import com.norronix.app.AdminRewardPointSearch;
import com.norronix.app.AdminRewardPointSearchResult;
import com.norronix.app.AdminSubscription;
import com.norronix.app.AdminSubscriptionSearch;
import com.norronix.app.AdminSubscriptionSearchResult;
import java.util.Arrays;
import com.konakart.app.NameValue;
import com.konakart.app.PaymentOptions;
import com.norronix.app.AdminBookableProductOptions;
import com.norronix.app.AdminBooking;
import com.norronix.app.AdminBookingSearch;
import com.norronix.app.AdminBookingSearchResult;
import com.norronix.app.AdminCatalog;
import com.norronix.app.AdminCatalogSearch;
import com.norronix.app.AdminCatalogSearchResult;
import com.norronix.app.AdminDeleteCatalogOptions;
import com.norronix.app.AdminMiscItem;
import com.norronix.app.AdminMiscItemSearchResult;
import com.norronix.app.AdminMiscItemType;
import com.norronix.app.AdminProdAttrDesc;
import com.norronix.app.AdminProdAttrDescSearch;
import com.norronix.app.AdminProdAttrDescSearchResult;
import com.norronix.app.AdminProdAttrTemplate;
import com.norronix.app.AdminProdAttrTemplateSearch;
import com.norronix.app.AdminProdAttrTemplateSearchResult;
import com.konakart.KonaKartVersion;
import com.konakart.app.DataDescriptor;
import com.konakart.app.KKEvent;
import com.konakart.app.KKEventSearch;
import com.norronix.app.AdminContent;
import com.norronix.app.AdminContentSearch;
import com.norronix.app.AdminContentSearchResult;
import com.norronix.app.AdminCopyProductOptions;
import com.norronix.app.AdminImageOptions;
import com.norronix.app.AdminJobStatusRequest;
import com.norronix.app.AdminJobStatusResponse;
import com.norronix.app.AdminMiscPrice;
import com.norronix.app.AdminMiscPriceSearch;
import com.norronix.app.AdminOrderRefund;
import com.norronix.app.AdminOrderRefundSearch;
import com.norronix.app.AdminOrderRefundSearchResult;
import com.norronix.app.AdminOrderShipment;
import com.norronix.app.AdminOrderShipmentSearch;
import com.norronix.app.AdminOrderShipmentSearchResult;
import com.norronix.app.AdminScaleOptions;
import com.norronix.app.AdminShipper;
import com.norronix.app.AdminShipperSearch;
import com.norronix.app.AdminShipperSearchResult;
import com.norronix.app.AdminSynchProductsOptions;
import com.norronix.app.AdminCloneCustomerResult;
import com.norronix.app.AdminDeleteCustomerResult;
import com.norronix.app.AdminInsertCatalogPriceOptions;
import com.norronix.app.AdminMailListOptions;
import com.norronix.app.AdminProductPrice;
import com.norronix.app.AdminSuggestion;
import com.norronix.app.AdminVendor;
import com.norronix.app.AdminVendorSearch;

/**
 * Facade for the admin API. Each method first validates the session, which yields the admin user
 * id written into audit entries, then audits, then delegates to a manager. Any Throwable, Errors
 * included, is handed to manageThrowable, and whatever that returns is thrown to the caller.
 */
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

    /**
     * Update an order status name
     */
    @Override
    public int updateOrderStatusName(String sessionId, AdminOrderStatusName obj) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "updateOrderStatusName");
            // The edit is audited before the update runs, so an update that throws still leaves an
            // audit entry.
            auditEdits(userId, obj, "updateOrderStatusName");
            return getAdminOrderMgr().updateOrderStatusName(obj);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }



    /**
     * Delete country
     * 
     * @param id
     * @return int
     * @throws KKAdminException
     */
    @Override
    public int deleteCountry(String sessionId, int id) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteCountry");
            Object obj = null;

            // The country is read before it is deleted, because afterwards there is nothing left
            // to snapshot for the audit. The search asks for one row from offset 0, and only the
            // first match is kept. If no country has this id, obj stays null and the audit records
            // just the id.
            if (getAdminAuditMgr().isDetailedDeleteAudit()) {
                AdminCountrySearch search = new AdminCountrySearch();
                search.setId(id);
                AdminCountrySearchResult searchRes = getAdminTaxMgr().getCountries(search, 0, 1);
                if (searchRes.getCountries() != null && searchRes.getCountries().length > 0) {
                    obj = searchRes.getCountries()[0];
                }
            }

            // The audit is written before the delete runs, so a delete that then throws still
            // leaves an audit entry behind.
            auditDeletes(userId, obj, id, "deleteCountry");
            return getAdminTaxMgr().deleteCountry(id);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * Insert country
     * 
     * @param country
     * @return int
     * @throws KKAdminException
     */
    @Override
    public int insertCountry(String sessionId, AdminCountry country) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertCountry");
            // The insert comes before the audit because the new id exists only once the insert has
            // run. A failed insert therefore writes no audit entry.
            int id = getAdminTaxMgr().insertCountry(country);
            auditInserts(userId, country, "insertCountry", id);
            return id;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * Update country
     * 
     * @param country
     * @return int
     * @throws KKAdminException
     */
    @Override
    public int updateCountry(String sessionId, AdminCountry country) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "updateCountry");
            // The edit is audited before the update, so a failed update is still recorded.
            auditEdits(userId, country, "updateCountry");
            return getAdminTaxMgr().updateCountry(country);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * Delete language
     * 
     * @param langId
     * @return int
     * @throws KKAdminException
     */
    @Override
    public int deleteLanguage(String sessionId, int langId) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteLanguage");
            Object obj = null;

            // The language is fetched before deletion, because it cannot be read for the audit
            // once it is gone.
            if (getAdminAuditMgr().isDetailedDeleteAudit()) {
                obj = getAdminLanguageMgr().getLanguageById(langId);
            }

            auditDeletes(userId, obj, langId, "deleteLanguage");
            return getAdminLanguageMgr().deleteLanguage(langId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * Insert language
     * 
     * @param lang
     * @return int
     * @throws KKAdminException
     */
    @Override
    public int insertLanguage(String sessionId, AdminLanguage lang) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertLanguage");
            // The id exists only after the insert, so the audit follows it. A failed insert leaves
            // no audit entry.
            int id = getAdminLanguageMgr().insertLanguage(lang);
            auditInserts(userId, lang, "insertLanguage", id);
            return id;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * Insert customer group
     * 
     * @param custGroup
     * @return int
     * @throws KKAdminException
     */
    @Override
    public int insertCustomerGroup(String sessionId, AdminCustomerGroup custGroup) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertCustomerGroup");
            // The id exists only after the insert, so the audit follows it. A failed insert leaves
            // no audit entry.
            int id = getAdminCustomerMgr().insertCustomerGroup(custGroup);
            auditInserts(userId, custGroup, "insertCustomerGroup", id);
            return id;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * Inserts several customer groups in one call. The single int the manager returns is both
     * returned and recorded in one audit entry alongside the whole array.
     */
    @Override
    public int insertCustomerGroups(String sessionId, AdminCustomerGroup[] custGroups) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertCustomerGroups");
            int id = getAdminCustomerMgr().insertCustomerGroups(custGroups);
            auditInserts(userId, custGroups, "insertCustomerGroups", id);
            return id;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * Updates a language
     * 
     * @param lang
     * @return int
     * @throws KKAdminException
     */
    @Override
    public int updateLanguage(String sessionId, AdminLanguage lang) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "updateLanguage");
            // The edit is audited before the update, so a failed update is still recorded.
            auditEdits(userId, lang, "updateLanguage");
            return getAdminLanguageMgr().updateLanguage(lang);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * Sends an email described by the AdminEmail object.
     * 
     * @param adminEmailData
     * @return Returns true if the email was sent successfully
     * @throws KKAdminException
     */
    @Override
    public boolean sendEmail(String sessionId, AdminEmail adminEmailData) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "sendEmail");

            // An audit entry is written only when insert auditing is enabled. It records the
            // recipient address, or null when no email object is given. The email is sent either
            // way.
            if (getAdminAuditMgr().isInsertAudit()) {
                getAdminAuditMgr().insertAudit(
                        new AdminAudit(userId, 2, "sendEmail", -1,
                                (adminEmailData != null) ? adminEmailData.getToAddress() : null));
            }

            return getAdminEmailMgr().sendEmail(adminEmailData);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * Returns the number of orders with order status <code>orderStatus</code>.
     * 
     * @param sessionId
     * @param orderStatus
     * @return number of orders
     * @throws KKAdminException
     */
    @Override
    public int getOrdersCount(String sessionId, int orderStatus) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getOrdersCount");
            // -1 is passed as the audited id because this read covers many orders rather than one.
            auditReads(userId, -1, "getOrdersCount");
            return getAdminOrderMgr().getOrderCount(orderStatus);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public AdminOrderSearchResult getOrdersLite(String sessionId, AdminOrderSearch _search, int offset, int size,
            int languageId) throws KKAdminException {
        try {
            // A null search is replaced with an empty one so the searching user id can be set on
            // it. A search passed in by the caller is modified in place and keeps the id of this
            // session's user afterwards.
            AdminOrderSearch search = _search;
            if (search == null) {
                search = new AdminOrderSearch();
            }
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getOrdersLite");
            search.setSearchingUserId(userId);
            auditReads(userId, -1, "getOrdersLite");
            return getAdminOrderMgr().getOrdersLite(search, offset, size, languageId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public AdminOrderSearchResult getOrders(String sessionId, AdminOrderSearch _search, int offset, int size,
            int languageId) throws KKAdminException {
        try {
            // The licence is checked before the session. A licence failure is therefore reported
            // whether or not the session is valid.
            checkLicense();

            // A null search is replaced so the searching user id can be set. A search supplied by
            // the caller is modified in place.
            AdminOrderSearch search = _search;
            if (search == null) {
                search = new AdminOrderSearch();
            }
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getOrders");
            search.setSearchingUserId(userId);
            auditReads(userId, -1, "getOrders");
            return getAdminOrderMgr().getOrders(search, offset, size, languageId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public AdminOrder getOrderForOrderId(String sessionId, int orderId) throws KKAdminException {
        try {
            checkLicense();
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getOrderForOrderId");
            auditReads(userId, orderId, "getOrderForOrderId");
            return getAdminOrderMgr().getOrderForOrderId(orderId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public AdminOrder getOrderForOrderIdAndLangId(String sessionId, int orderId, int languageId)
            throws KKAdminException {
        try {
            checkLicense();
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getOrderForOrderIdAndLangId");
            // The id of the order being read is recorded with the audit entry.
            auditReads(userId, orderId, "getOrderForOrderId");
            return getAdminOrderMgr().getOrderForOrderId(orderId, languageId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    @Deprecated
    public AdminOrder[] getOrdersCreatedSince(String sessionId, Calendar since, int languageId)
            throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getOrdersCreatedSince");
            auditReads(userId, -1, "getOrdersCreatedSince");
            return getAdminOrderMgr().getOrdersCreatedSince(since, languageId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public void updateOrder(String sessionId, int orderId, int orderStatus, String comments, boolean notifyCustomer,
            AdminOrderUpdate updateOrder) throws KKAdminException {
        try {
            checkLicense();
            int userId = getAdminSecurityMgr().checkSession(sessionId, "updateOrder");
            String objAsString = null;
            if (getAdminAuditMgr().isDetailedEditAudit()) {
                // The flat description is built only when detailed edit auditing is on; otherwise
                // null is audited. For example, order 12, status 3, comment "Shipped", notify true
                // and updater 5 give "12 : 3 : Shipped : true Updated By Id : 5". A null comment
                // appears as the text "null".
                objAsString = orderId + " : " + orderStatus + " : " + comments + " : " + notifyCustomer;
                if (updateOrder != null) {
                    objAsString += " Updated By Id : " + updateOrder.getUpdatedById();
                }
            }
            // This runs before updateOrder, so a failed update is still audited.
            auditEdits(userId, "updateOrder", objAsString);
            getAdminOrderMgr().updateOrder(orderId, orderStatus, comments, notifyCustomer, updateOrder);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    @Deprecated
    public void updateOrderStatus(String sessionId, int orderId, int orderStatus, String comments,
            boolean notifyCustomer) throws KKAdminException {
        try {
            checkLicense();
            int userId = getAdminSecurityMgr().checkSession(sessionId, "updateOrderStatus");
            String objAsString = null;
            // The description is built only when detailed edit auditing is on; otherwise null is
            // audited. Order 7, status 2, comment "ok" and notify false give "7 : 2 : ok : false".
            if (getAdminAuditMgr().isDetailedEditAudit()) {
                objAsString = orderId + " : " + orderStatus + " : " + comments + " : " + notifyCustomer;
            }
            auditEdits(userId, "updateOrderStatus", objAsString);
            getAdminOrderMgr().updateOrderStatus(orderId, orderStatus, comments, notifyCustomer);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public String getHtml(String sessionId, int htmlType, int id, int languageId, String arg1) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getHtml");
            auditReads(userId, id, "getHtml");
            return getAdminHtmlMgr().getHtml(htmlType, id, languageId, arg1);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public PdfResult getPdf(String sessionId, PdfOptions options) throws KKAdminException {
        try {
            // The PDF manager's presence is checked before the session. options must not be null,
            // because options.getId() would then throw a NullPointerException. That exception
            // passes through manageThrowable like any other failure.
            checkManagerExists(getAdminPdfMgr(), "PDF Manager");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getPdf");
            // The id taken from options is what the audit records for this read.
            auditReads(userId, options.getId(), "getPdf");
            return getAdminPdfMgr().getPdf(options);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public int getCustomersCount(String sessionId, AdminCustomerSearch search) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getCustomersCount");
            auditReads(userId, -1, "getCustomersCount");
            return getAdminCustomerMgr().getCustomersCount(search);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public int getCustomersCountWhoHaventPlacedAnOrderSince(String sessionId, Calendar lastOrderDate)
            throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getCustomersCountWhoHaventPlacedAnOrderSince");
            auditReads(userId, -1, "getCustomersCountWhoHaventPlacedAnOrderSince");
            return getAdminPromotionMgr().getCustomersCountWhoHaventPlacedAnOrderSince(lastOrderDate);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public int getCustomersCountWhoHavePlacedAnOrderSince(String sessionId, Calendar lastOrderDate)
            throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getCustomersCountWhoHavePlacedAnOrderSince");
            auditReads(userId, -1, "getCustomersCountWhoHavePlacedAnOrderSince");
            return getAdminPromotionMgr().getCustomersCountWhoHavePlacedAnOrderSince(lastOrderDate);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public void updateCustomer(String sessionId, AdminCustomer customer) throws KKAdminException {
        try {
            checkLicense();
            int userId = getAdminSecurityMgr().checkSession(sessionId, "updateCustomer");
            // With a null customer nothing is audited, but the null is still passed on to the
            // manager.
            if (customer != null) {
                auditEdits(userId, customer, customer.getId(), "updateCustomer");
            }
            getAdminCustomerMgr().updateCustomer(customer);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public void updateCustomerWithOptions(String sessionId, AdminCustomer customer, AdminUpdateCustomerOptions options)
            throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "updateCustomerWithOptions");
            // With a null customer nothing is audited, but the null is still passed on to the
            // manager together with options.
            if (customer != null) {
                auditEdits(userId, customer, customer.getId(), "updateCustomerWithOptions");
            }
            getAdminCustomerMgr().updateCustomerWithOptions(customer, options);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public int updateCustomerGroup(String sessionId, AdminCustomerGroup custGroup) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "updateCustomerGroup");
            // With a null group nothing is audited, but the null is still passed on to the
            // manager.
            if (custGroup != null) {
                auditEdits(userId, custGroup, custGroup.getId(), "updateCustomerGroup");
            }
            return getAdminCustomerMgr().updateCustomerGroup(custGroup);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public int deleteCustomer(String sessionId, int custId) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteCustomer");
            Object obj = null;

            // The customer is fetched before deletion, because it cannot be read for the audit
            // once it is gone.
            if (getAdminAuditMgr().isDetailedDeleteAudit()) {
                obj = getAdminCustomerMgr().getCustomerForId(custId);
            }

            auditDeletes(userId, obj, custId, "deleteCustomer");
            return getAdminCustomerMgr().deleteCustomer(custId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public int deleteCustomerGroup(String sessionId, int custGroupId) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteCustomerGroup");
            // No snapshot is read here, so this audit entry holds only the group id, even when
            // detailed delete auditing is on.
            auditDeletes(userId, null, custGroupId, "deleteCustomerGroup");
            return getAdminCustomerMgr().deleteCustomerGroup(custGroupId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public int deleteOrder(String sessionId, int ordId) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteOrder");
            Object obj = null;

            // The order is fetched before deletion, because it cannot be read for the audit once
            // it is gone.
            if (getAdminAuditMgr().isDetailedDeleteAudit()) {
                obj = getAdminOrderMgr().getOrderForOrderId(ordId);
            }

            auditDeletes(userId, obj, ordId, "deleteOrder");
            return getAdminOrderMgr().deleteOrder(ordId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public AdminCustomerSearchResult getCustomers(String sessionId, AdminCustomerSearch search, int offset, int size)
            throws KKAdminException {
        try {
            checkLicense();
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getCustomers");
            auditReads(userId, -1, "getCustomers");
            return getAdminCustomerMgr().getCustomers(search, offset, size);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public AdminCustomerSearchResult getCustomersLite(String sessionId, AdminCustomerSearch search, int offset, int size)
            throws KKAdminException {
        try {
            checkLicense();
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getCustomersLite");
            auditReads(userId, -1, "getCustomersLite");
            return getAdminCustomerMgr().getCustomersLite(search, offset, size);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public AdminCustomer getCustomerForId(String sessionId, int customerId) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getCustomerForId");
            auditReads(userId, customerId, "getCustomerForId");
            return getAdminCustomerMgr().getCustomerForId(customerId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public AdminCustomer getCustomerForIdWithOptions(String sessionId, int customerId, AdminGetCustomerOptions options)
            throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getCustomerForIdWithOptions");
            auditReads(userId, customerId, "getCustomerForIdWithOptions");
            return getAdminCustomerMgr().getCustomerForIdWithOptions(customerId, options);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public AdminProductNotification[] getProductNotificationsForCustomer(String sessionId, int customerId)
            throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getProductNotificationsForCustomer");
            auditReads(userId, customerId, "getProductNotificationsForCustomer");
            return getAdminCustomerMgr().getProductNotificationsForCustomer(customerId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }


    /**
     * Delete a tax rate
     * 
     * @param id
     * @return int - Delete status
     * @throws KKAdminException
     */
    @Override
    public int deleteTaxRate(String sessionId, int id) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteTaxRate");
            Object obj = null;

            // The tax rate is looked up before deletion so the audit can hold its state. The
            // search asks for one row from offset 0, and only the first match is kept. If nothing
            // matches, obj stays null and only the id is audited.
            if (getAdminAuditMgr().isDetailedDeleteAudit()) {
                AdminTaxRateSearch search = new AdminTaxRateSearch();
                search.setId(id);
                AdminTaxRateSearchResult searchRes = getAdminTaxMgr().getTaxRates(search, 0, 1);
                if (searchRes.getTaxRates() != null && searchRes.getTaxRates().length > 0) {
                    obj = searchRes.getTaxRates()[0];
                }
            }

            // The audit is written before the delete, so a failing delete still leaves an entry.
            auditDeletes(userId, obj, id, "deleteTaxRate");
            return getAdminTaxMgr().deleteTaxRate(id);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * Insert a tax rate
     * 
     * @param insertObj
     * @return Returns the new tax rate id
     * @throws KKAdminException
     */
    @Override
    public int insertTaxRate(String sessionId, AdminTaxRate insertObj) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertTaxRate");
            // The new id exists only after the insert, so the audit follows it. A failed insert
            // leaves no audit entry.
            int id = getAdminTaxMgr().insertTaxRate(insertObj);
            auditInserts(userId, insertObj, "insertTaxRate", id);
            return id;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * Update a tax rate
     * 
     * @param updateObj
     * @return int
     * @throws KKAdminException
     */
    @Override
    public int updateTaxRate(String sessionId, AdminTaxRate updateObj) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "updateTaxRate");
            // With a null tax rate nothing is audited, but the null is still passed on to the
            // manager.
            if (updateObj != null) {
                auditEdits(userId, updateObj, updateObj.getId(), "updateTaxRate");
            }
            return getAdminTaxMgr().updateTaxRate(updateObj);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * Delete Zone
     * 
     * @param id
     * @return int
     * @throws KKAdminException
     */
    @Override
    public int deleteZone(String sessionId, int id) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteZone");
            Object obj = null;

            // The zone is fetched before deletion, because it cannot be read for the audit once it
            // is gone.
            if (getAdminAuditMgr().isDetailedDeleteAudit()) {
                obj = getAdminTaxMgr().getZonePerId(id);
            }

            auditDeletes(userId, obj, id, "deleteZone");
            return getAdminTaxMgr().deleteZone(id);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * Insert Zone
     * 
     * @param insertObj
     * @return int
     * @throws KKAdminException
     */
    @Override
    public int insertZone(String sessionId, AdminZone insertObj) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertZone");
            // The new id exists only after the insert, so the audit follows it. A failed insert
            // leaves no audit entry.
            int id = getAdminTaxMgr().insertZone(insertObj);
            auditInserts(userId, insertObj, "insertZone", id);
            return id;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

  /**
   * {@inheritDoc}
   */
  @Override
  public int updateZone(String sessionId, AdminZone updateObj)
          throws KKAdminException {
    // Every API method runs inside this try so that any Throwable, including runtime errors,
    // leaves through manageThrowable. That keeps the declared contract of throwing only
    // KKAdminException.
    try {

      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "updateZone");

      // Do the edit Audit
      if (updateObj != null) {
        // The edit audit is written before the update runs, so a record exists even if the update
        // then fails. A null object skips the audit but is still handed to the manager.
        auditEdits(userId, updateObj, updateObj.getZoneId(), "updateZone");
      }

      return getAdminTaxMgr().updateZone(updateObj);
    } catch (Throwable e) {
      // manageThrowable returns the exception rather than throwing it. The explicit throw lets the
      // compiler see that this path never falls through to a missing return.
      throw manageThrowable(e);
    }
  }

  @Override
  public int deleteTaxClass(String sessionId, int id)
          throws KKAdminException {
    try {
      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteTaxClass");

      // Do the delete Audit
      Object obj = null;

      // The tax class has to be read before the delete, because once the delete runs it can no
      // longer be fetched for the audit. The extra read only happens when detailed delete auditing
      // is on.
      if (getAdminAuditMgr().isDetailedDeleteAudit()) {
        AdminTaxClassSearch search = new AdminTaxClassSearch();
        search.setId(id);
        AdminTaxClassSearchResult searchRes = getAdminTaxMgr().getTaxClasses(search);
        // If no matching tax class is found, obj stays null and the audit records only the id.
        if (searchRes.getTaxClasses() != null && searchRes.getTaxClasses().length > 0) {
          obj = searchRes.getTaxClasses()[0];
        }
      }

      // The delete audit is written before the delete itself, so a failed delete still leaves an
      // audit record.
      auditDeletes(userId, obj, id, "deleteTaxClass");

      return getAdminTaxMgr().deleteTaxClass(id);
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public int insertTaxClass(String sessionId, AdminTaxClass insertObj)
          throws KKAdminException {
    try {

      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "insertTaxClass");

      // Do the insert and then the insert Audit
      int id = getAdminTaxMgr().insertTaxClass(insertObj);

      // The insert audit comes after the insert because it needs the new id returned by the
      // manager. If the insert throws, no insert audit is written.
      auditInserts(userId, insertObj, "insertTaxClass", id);

      return id;
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public int updateTaxClass(String sessionId, AdminTaxClass updateObj)
          throws KKAdminException {
    try {

      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "updateTaxClass");

      // Do the edit Audit
      if (updateObj != null) {
        auditEdits(userId, updateObj, updateObj.getTaxClassId(), "updateTaxClass");
      }

      return getAdminTaxMgr().updateTaxClass(updateObj);
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public int deleteAddressFormat(String sessionId, int id)
          throws KKAdminException {
    try {
      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteAddressFormat");

      // Do the delete Audit
      Object obj = null;

      // The address format is read before deletion for the same reason as in deleteTaxClass:
      // afterwards there is nothing left to fetch.
      if (getAdminAuditMgr().isDetailedDeleteAudit()) {
        AdminAddressFormatSearch search = new AdminAddressFormatSearch();
        search.setId(id);
        AdminAddressFormatSearchResult searchRes = getAdminAddressMgr().getAddressFormats(search);
        if (searchRes.getAddressFormats() != null && searchRes.getAddressFormats().length > 0) {
          obj = searchRes.getAddressFormats()[0];
        }
      }

      auditDeletes(userId, obj, id, "deleteAddressFormat");

      return getAdminAddressMgr().deleteAddressFormat(id);
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public int insertAddressFormat(String sessionId, AdminAddressFormat insertObj)
          throws KKAdminException {
    try {

      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "insertAddressFormat");

      // Do the insert and then the insert Audit
      int id = getAdminAddressMgr().insertAddressFormat(insertObj);

      auditInserts(userId, insertObj, "insertAddressFormat", id);

      return id;
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public int updateAddressFormat(String sessionId, AdminAddressFormat updateObj)
          throws KKAdminException {
    try {

      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "updateAddressFormat");

      // Do the edit Audit
      if (updateObj != null) {
        auditEdits(userId, updateObj, updateObj.getAddressFormatId(), "updateAddressFormat");
      }

      return getAdminAddressMgr().updateAddressFormat(updateObj);
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public int deleteGeoZone(String sessionId, int id)
          throws KKAdminException {
    try {
      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteGeoZone");

      // Do the delete Audit
      Object obj = null;

      if (getAdminAuditMgr().isDetailedDeleteAudit()) {
        AdminGeoZoneSearch search = new AdminGeoZoneSearch();
        search.setId(id);
        // As with the other deletes, the geo zone is looked up before deleting it so its details
        // can go into the audit.
        AdminGeoZoneSearchResult searchRes = getAdminTaxMgr().getGeoZones(search, 0, 1);
        if (searchRes.getGeoZones() != null && searchRes.getGeoZones().length > 0) {
          obj = searchRes.getGeoZones()[0];
        }
      }

      auditDeletes(userId, obj, id, "deleteGeoZone");

      return getAdminTaxMgr().deleteGeoZone(id);
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public int insertGeoZone(String sessionId, AdminGeoZone insertObj)
          throws KKAdminException {
    try {

      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "insertGeoZone");

      // Do the insert and then the insert Audit
      int id = getAdminTaxMgr().insertGeoZone(insertObj);

      auditInserts(userId, insertObj, "insertGeoZone", id);

      return id;
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public int updateGeoZone(String sessionId, AdminGeoZone updateObj)
          throws KKAdminException {
    try {

      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "updateGeoZone");

      // Do the edit Audit
      if (updateObj != null) {
        auditEdits(userId, updateObj, updateObj.getGeoZoneId(), "updateGeoZone");
      }

      return getAdminTaxMgr().updateGeoZone(updateObj);
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public int deleteSubZone(String sessionId, int id)
          throws KKAdminException {
    try {
      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteSubZone");

      // Do the delete Audit
      auditDeletes(userId, null, id, "deleteSubZone");

      // No lookup is done for sub zones, so the delete audit only ever carries the id.
      return getAdminTaxMgr().deleteSubZone(id);
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public int insertSubZone(String sessionId, AdminSubZone insertObj)
          throws KKAdminException {
    try {

      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "insertSubZone");

      // Do the insert and then the insert Audit
      int id = getAdminTaxMgr().insertSubZone(insertObj);

      auditInserts(userId, insertObj, "insertSubZone", id);

      return id;
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public int updateSubZone(String sessionId, AdminSubZone updateObj)
          throws KKAdminException {
    try {

      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "updateSubZone");

      // Do the edit Audit
      if (updateObj != null) {
        auditEdits(userId, updateObj, updateObj.getGeoZoneId(), "updateSubZone");
      }

      return getAdminTaxMgr().updateSubZone(updateObj);
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public String[] getConfigurationInfo(String sessionId, String[] validationKeys)
          throws KKAdminException {
    try {
      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "getConfigurationInfo");

      // -1 is passed because this read is not about a single object id.
      auditReads(userId, -1, "getConfigurationInfo");

      return getAdminConfigurationMgr().getConfigurationInfo(validationKeys);
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public KKConfiguration[] getAllConfigurations(String sessionId)
          throws KKAdminException {
    try {
      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "getAllConfigurations");

      auditReads(userId, "getAllConfigurations", "getAllConfigurations");

      return getAdminConfigurationMgr().getAllConfigurations();
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public AdminConfigurationGroup[] getAllConfigurationGroups(String sessionId)
          throws KKAdminException {
    try {
      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "getAllConfigurationGroups");

      auditReads(userId, "getAllConfigurationGroups", "getAllConfigurationGroups");

      return getAdminConfigurationMgr().getAllConfigurationGroups();
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public void updateConfiguration(String sessionId, KKConfiguration newConf)
          throws KKAdminException {
    try {
      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "updateConfiguration");

      if (newConf != null) {
        // The configuration id is taken from newConf, so this audit needs the non-null check. Even
        // when newConf is null it is still passed on to the manager.
        auditEdits(userId, newConf, newConf.getConfigurationId(), "updateConfiguration");
      }

      getAdminConfigurationMgr().updateConfiguration(newConf);
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public void updateConfigurationGroup(String sessionId, AdminConfigurationGroup newConf)
          throws KKAdminException {
    try {
      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "updateConfigurationGroup");

      auditEdits(userId, newConf, "updateConfiguration");

      getAdminConfigurationMgr().updateConfigurationGroup(newConf);
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public AdminConfigurationGroup[] getConfigurationGroupsByTitle(String sessionId,
                                                                 String title)
          throws KKAdminException {
    try {
      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "getConfigurationGroupsByTitle");

      auditReads(userId, title, "getConfigurationGroupsByTitle");

      return getAdminConfigurationMgr().getConfigurationGroupsByTitle(title);
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public KKConfiguration getConfigurationByKey(String sessionId, String key)
          throws KKAdminException {
    try {
      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "getConfigurationByKey");

      auditReads(userId, key, "getConfigurationByKey");

      return getAdminConfigurationMgr().getConfiguration(key);
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public KKConfiguration[] getConfigurationsByGroup(String sessionId, int configGroup)
          throws KKAdminException {
    try {
      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "getConfigurationsByGroup");

      auditReads(userId, configGroup, "getConfigurationsByGroup");

      return getAdminConfigurationMgr().getConfigurationsByGroup(configGroup);
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public void saveConfigs(String sessionId, KKConfiguration[] configs, KKConfiguration[] origConfigs)
          throws KKAdminException {
    try {
      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "saveConfigs");

      // The audit action codes used in this class are 1 for edits, 2 for inserts and 3 for
      // deletes, each paired with the matching is*Audit check. Here 1 is used because saving
      // configs counts as an edit.
      if (getAdminAuditMgr().isEditAudit()) {
        String objectToString = null;
        // The audit text is built as "key=value," for each config, with a trailing comma kept. For
        // example, A with value 1 and B with value 2 gives "A=1,B=2,". A null or empty array
        // leaves the text null, and a null element fails inside the try. Only the new values are
        // recorded, never origConfigs.
        if (configs != null && configs.length > 0) {
          StringBuffer sb = new StringBuffer();
          for (int i = 0; i < configs.length; i++) {
            KKConfiguration c = configs[i];
            sb.append(c.getConfigurationKey());
            sb.append("=");
            sb.append(c.getConfigurationValue());
            sb.append(",");
          }
          objectToString = sb.toString();
        }
        // The audit is written before saving, so it is recorded even if the save fails.
        getAdminAuditMgr().insertAudit(new AdminAudit(userId, 1,
                "saveConfigs", -1, objectToString));
      }

      // Both the new and original arrays go to the manager. The audit above only reflects configs.
      getAdminConfigurationMgr().saveConfigs(configs, origConfigs);
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public void insertConfigs(String sessionId, KKConfiguration[] configs)
          throws KKAdminException {
    try {
      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "insertConfigs");

      auditInserts(userId, configs, "insertConfigs", -1);

      getAdminConfigurationMgr().insertConfigs(configs);
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public void removeConfigs(String sessionId, String[] configKeys)
          throws KKAdminException {
    try {
      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "removeConfigs");

      if (getAdminAuditMgr().isDeleteAudit()) {
        String objectToString = null;
        // Keys are joined with a trailing comma, so the keys k1 and k2 give "k1,k2,". A null or
        // empty array gives a null audit text.
        if (configKeys != null && configKeys.length > 0) {
          StringBuffer sb = new StringBuffer();
          for (int i = 0; i < configKeys.length; i++) {
            String key = configKeys[i];
            sb.append(key);
            sb.append(",");
          }
          objectToString = sb.toString();
        }
        // Action code 3 marks this record as a delete.
        getAdminAuditMgr().insertAudit(new AdminAudit(userId, 3,
                "removeConfigs", -1, objectToString));
      }

      getAdminConfigurationMgr().removeConfigs(configKeys);
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public AdminConfigData[] getConfigData(String sessionId, String key)
          throws KKAdminException {
    try {
      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "getConfigData");

      auditReads(userId, key, "getConfigData");

      return getAdminConfigurationMgr().getConfigData(key);
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public void updateConfigData(String sessionId, AdminConfigData[] configs)
          throws KKAdminException {
    try {
      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "updateConfigData");

      // Each config data entry gets its own edit audit, written before the update. A null array
      // skips auditing but is still passed to the manager.
      if (configs != null) {
        for (int c = 0; c < configs.length; c++) {
          auditEdits(userId, configs[c], "updateConfigData");
        }
      }

      getAdminConfigurationMgr().updateConfigData(configs);
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public int[] insertConfigData(String sessionId, AdminConfigData[] configs)
          throws KKAdminException {
    try {
      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "insertConfigData");

      // The insert happens first because the audits need the new keys.
      int[] newKeys = getAdminConfigurationMgr().insertConfigData(configs);

      if (configs != null) {
        // The loop runs over newKeys but indexes configs, so it relies on the manager returning
        // exactly one key per input entry, in the same order.
        for (int c = 0; c < newKeys.length; c++) {
          auditInserts(userId, configs[c], "insertConfigData", newKeys[c]);
        }
      }

      return newKeys;
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public void removeConfigData(String sessionId, int id)
          throws KKAdminException {
    try {
      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "removeConfigData");

      auditDeletes(userId, id, "removeConfigData");

      getAdminConfigurationMgr().removeConfigData(id);
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public KKModule[] getModules(String sessionId, int moduleType)
          throws KKAdminException {
    try {
      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "getModules");

      auditReads(userId, moduleType, "getModules");

      return getModulesMgr().getModules(moduleType);
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public int registerCustomer(String sessionId, AdminCustomerRegistration custReg)
          throws KKAdminException {
    try {
      // Check the licence
      checkLicense();

      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "registerCustomer");

      // Register the customer
      int id = getAdminCustomerMgr().registerCustomer(custReg);

      // Insert Audit
      if (getAdminAuditMgr().isInsertAudit()) {
        // Action code 2 marks an insert. The audit follows registration because it needs the new
        // customer id. A null custReg is recorded as null text rather than failing.
        getAdminAuditMgr().insertAudit(
                new AdminAudit(userId, 2, "registerCustomer", id,
                        (custReg != null ? custReg.toString() : null)));
      }

      return id;
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public int forceRegisterCustomer(String sessionId, AdminCustomerRegistration custReg)
          throws KKAdminException {
    try {
      // Check the licence
      checkLicense();

      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "forceRegisterCustomer");

      // Register the customer
      int id = getAdminCustomerMgr().forceRegisterCustomer(custReg);

      // Insert Audit
      if (getAdminAuditMgr().isInsertAudit()) {
        getAdminAuditMgr().insertAudit(
                new AdminAudit(userId, 2, "forceRegisterCustomer", id,
                        (custReg != null ? custReg.toString() : null)));
      }

      return id;
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public void resetCustomerPassword(String sessionId, int custId)
          throws KKAdminException {
    try {
      // Check the session to ensure it is still valid and get the user Id
      int userId = getAdminSecurityMgr().checkSession(sessionId, "resetCustomerPassword");

      // Audit edits
      if (getAdminAuditMgr().isEditAudit()) {
        // The audit object is null here, so the audit record never carries password details, only
        // the customer id.
        getAdminAuditMgr().insertAudit(
                new AdminAudit(userId, 1, "resetCustomerPassword",
                        custId, null));
      }

      getAdminCustomerMgr().resetCustomerPassword(custId);
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public void resetCustomerPasswordSpecifyingEmail(String sessionId, int custId, String eMailAddress)
          throws KKAdminException {
    try {
      // Check the session to ensure it is still valid and get the user Id
      int userId = getAdminSecurityMgr().checkSession(sessionId, "resetCustomerPasswordSpecifyingEmail");

      // Audit edits
      if (getAdminAuditMgr().isEditAudit()) {
        getAdminAuditMgr().insertAudit(
                new AdminAudit(userId, 1, "resetCustomerPasswordSpecifyingEmail",
                        custId, null));
      }

      getAdminCustomerMgr().resetCustomerPasswordSpecifyingEmail(custId, eMailAddress);
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public void setCustomerPassword(String sessionId, int custId, String newPassword)
          throws KKAdminException {
    try {
      // Check the session to ensure it is still valid and get the user Id
      int userId = getAdminSecurityMgr().checkSession(sessionId, "setCustomerPassword");

      // Audit edits
      if (getAdminAuditMgr().isEditAudit()) {
        getAdminAuditMgr().insertAudit(
                new AdminAudit(userId, 1, "setCustomerPassword",
                        custId, null));
      }

      // The new password is passed through Security.encrypt before it reaches the customer
      // manager. The manager never receives the plain value from this method.
      getAdminCustomerMgr().setCustomerPassword(custId, Security.encrypt(newPassword));
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public void changePassword(String sessionId, String currentPassword, String newPassword)
          throws KKAdminException {
    try {
      // Check the session to ensure it is still valid
      int custId = getAdminSecurityMgr().checkSession(sessionId, "changePassword");

      // Change the password
      getAdminSecurityMgr().changePassword(custId, currentPassword, newPassword);

      // The audit is written only after changePassword returns. A rejected change, which throws,
      // leaves no audit record.
      if (getAdminAuditMgr().isEditAudit()) {
        getAdminAuditMgr().insertAudit(
                new AdminAudit(custId, 1, "changePassword", custId, null));
      }
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  /**
   * Checks the validity of the supplied password for the given user.
   *
   * @param sessionId the session ID of a valid session
   * @param password  the password to check
   * @param userId    The userId for which we want to check the password
   * @return the result of the password history check
   * @throws KKAdminException
   */
  @Override
  public boolean checkPasswordValidity(String sessionId, String password, int userId)
          throws KKAdminException {
    try {
      // Check the session to ensure it is still valid
      int custId = getAdminSecurityMgr().checkSession(sessionId, "checkPasswordValidity");

      // Check valid
      boolean result = getAdminCustomerPwdHistMgr().checkPasswordValidity(password, userId);

      // Action code 0 is used here, unlike the 1 used for edits, and it is written only when edit
      // auditing is on. The audit names the session user both as actor and as object, not the
      // userId that was checked.
      if (getAdminAuditMgr().isEditAudit()) {
        getAdminAuditMgr().insertAudit(
                new AdminAudit(custId, 0, "checkPasswordValidity",
                        custId, null));
      }

      return result;
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public void changeUserPassword(String user, String currentPassword, String newPassword)
          throws KKAdminException {
    // No session is checked in this method. The user is found by e-mail address, and the change
    // goes through changePassword together with the supplied current password.
    try {

      // Get the user Id
      int custId = getAdminCustomerMgr().getCustomerIdForEmail(user);

      // Change the password
      getAdminSecurityMgr().changePassword(custId, currentPassword, newPassword);

      if (getAdminAuditMgr().isEditAudit()) {
        // The looked-up customer id is used both as actor and as object, because there is no
        // session user to record.
        getAdminAuditMgr().insertAudit(
                new AdminAudit(custId, 1, "changeUserPassword",
                        custId, null));
      }
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }

  @Override
  public int insertProduct(String sessionId, AdminProduct product)
          throws KKAdminException {
    try {
      // Check the licence
      checkLicense();

      // Check the session to ensure it is still valid
      int userId = getAdminSecurityMgr().checkSession(sessionId, "insertProduct");

      // Does the insert
      int id = getAdminProductMgr().insertProduct(product);

      // The product is audited after the insert so the audit carries the new product id.
      auditInserts(userId, product, "insertProduct", id);

      return id;
    } catch (Throwable e) {
      throw manageThrowable(e);
    }
  }
    /**
     * Insert a new product using the product values specified.
     * 
     * @param sessionId
     * @param product
     * @param mgrOptions
     * @return the ID of the product inserted
     * @throws KKAdminException
     */
    @Override
    public int insertProductWithOptions(String sessionId, AdminProduct product, AdminProductMgrOptions mgrOptions) throws KKAdminException
    {
        try {
            // The licence check runs before the session check, so a licence failure is reported
            // even for a call with a bad session.
            checkLicense();
            // Validates mgrOptions before the session is checked, so a rejected option combination
            // never reaches the audit or the manager.
            checkEnterpriseForExtPriceOrExtQuantity(mgrOptions);
            
            // The returned user ID is what every audit call in this method records. Nothing is
            // audited or changed until checkSession has returned.
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertProductWithOptions");
            // The insert runs before the audit because the new ID only exists once the manager
            // returns. If the insert throws, no audit record is written.
            int id = getAdminProductMgr().insertProductWithOptions(product, mgrOptions);
            // The ID returned by the manager is passed to the audit, so the record names the
            // stored row rather than whatever ID the caller's object held.
            auditInserts(userId, product, "insertProductWithOptions", id);
            return id;
        } catch (Throwable t) {
            // Every Throwable, including Errors, goes through manageThrowable, which returns the
            // exception to throw. Throwing its result means the method never ends without a return
            // value.
            throw manageThrowable(t);
        }
    }
    
    /**
     * Edits the product.
     * 
     * @param sessionId
     * @param product
     * @throws KKAdminException
     */
    @Override
    public void editProduct(String sessionId, AdminProduct product) throws KKAdminException
    {
        try {
            checkLicense();

            int userId = getAdminSecurityMgr().checkSession(sessionId, "editProduct");

            // A null product skips the audit, since getId cannot be called on it, but it is still
            // passed to the manager below.
            if (product != null){
                // Edits are audited before the change is applied, so a failed edit still leaves an
                // audit record.
                auditEdits(userId, product, product.getId(), "editProduct");
            }
            // Runs whether or not product was null; any null handling is left to the manager.
            getAdminProductMgr().editProduct(product);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Very similar to {@link #editProduct(String, AdminProduct)}, but with optional additional 
     * features controlled by the <code>mgrOptions</code> object.
     * 
     * @param sessionId
     * @param product
     * @param mgrOptions
     * @throws KKAdminException
     */
    @Override
    public void editProductWithOptions(String sessionId, AdminProduct product, AdminProductMgrOptions mgrOptions) throws KKAdminException
    {
        try {
            checkLicense();
            // Same options check as in insertProductWithOptions, made before any session or audit
            // work.
            checkEnterpriseForExtPriceOrExtQuantity(mgrOptions);
            
            int userId = getAdminSecurityMgr().checkSession(sessionId, "editProductWithOptions");

            // Only a non-null product is audited; the null case still reaches the manager.
            if (product != null){
                auditEdits(userId, product, product.getId(), "editProductWithOptions");
            }
            getAdminProductMgr().editProductWithOptions(product, mgrOptions);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }
    
    /**
     * Check for the existence of a product
     * 
     * @param sessionId
     * @param productId the ID of the product to check
     * @return true if the product exists
     * @throws KKAdminException
     */
    @Override
    public boolean doesProductExist(String sessionId, int productId) throws KKAdminException
    {
        try {
            // This method has no licence check; only the session is verified before the read.
            int userId = getAdminSecurityMgr().checkSession(sessionId, "doesProductExist");

            auditReads(userId, productId, "doesProductExist");

            return getAdminProductMgr().doesProductExist(productId);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Retrieves a product
     * 
     * @param sessionId
     * @param productId  ID of the product
     * @return the product object
     * @throws KKAdminException
     */
    @Override
    public AdminProduct getProduct(String sessionId, int productId) throws KKAdminException
    {
        try {
            checkLicense();
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getProduct");

            auditReads(userId, productId, "getProduct");

            return getAdminProductMgr().getProduct(productId);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Very similar to {@link #getProduct(String, int)}. However, using the optional 
     * function flags in the mgrOptions parameter, it is possible to obtain additional 
     * information.
     * 
     * @param sessionId
     * @param productId the ID of the product
     * @param mgrOptions
     * @return a product with additional information
     * @throws KKAdminException
     */
    @Override
    public AdminProduct getProductWithOptions(String sessionId, int productId, AdminProductMgrOptions mgrOptions) throws KKAdminException
    {
        try {
            // This method checks the options but does not call checkLicense.
            checkEnterpriseForExtPriceOrExtQuantity(mgrOptions);
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getProductWithOptions");

            auditReads(userId, productId, "getProductWithOptions");

            return getAdminProductMgr().getProductWithOptions(productId, mgrOptions);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Search for products matching the search criteria.
     * 
     * @param sessionId
     * @param dataDesc specifies the data descriptor for filtering, sorting etc.
     * @param prodSearch  contains values to search for.
     * @param languageId  the language ID to use for searching
     * @return a list of products that match the search criteria.
     * @throws KKAdminException
     */
    @Override
    public AdminProducts searchForProducts(String sessionId, AdminDataDescriptor dataDesc, AdminProductSearch prodSearch, int languageId) throws KKAdminException
    {
        try {
            checkLicense();
            int userId = getAdminSecurityMgr().checkSession(sessionId, "searchForProducts");

            // A search has no single record ID, so -1 is recorded as the ID.
            auditReads(userId, -1, "searchForProducts");

            return getAdminProductMgr().searchForProducts(dataDesc, prodSearch, languageId);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Very similar to  {@link #searchForProducts(String, AdminDataDescriptor, AdminProductSearch, int)}. However, using the optional 
     * function flags in the mgrOptions parameter, it is possible to obtain additional 
     * information.
     * 
     * @param sessionId
     * @param dataDesc specifies the data descriptor for filtering, sorting etc.
     * @param prodSearch  contains values to search for.
     * @param languageId  the language ID to use for searching
     * @param mgrOptions
     * @return an array of products
     * @throws KKAdminException
     */
    @Override
    public AdminProducts searchForProductsWithOptions(String sessionId, AdminDataDescriptor dataDesc, AdminProductSearch prodSearch, int languageId, AdminProductMgrOptions mgrOptions) throws KKAdminException
    {
        try {
            checkLicense();
            checkEnterpriseForExtPriceOrExtQuantity(mgrOptions);
            int userId = getAdminSecurityMgr().checkSession(sessionId, "searchForProductsWithOptions");

            auditReads(userId, -1, "searchForProducts");

            return getAdminProductMgr().searchForProductsWithOptions(dataDesc, prodSearch, languageId, mgrOptions);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Delete a product
     * 
     * @param sessionId
     * @param productId
     * @throws KKAdminException
     */
    @Override
    public void deleteProduct(String sessionId, int productId) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteProduct");
            
            Object obj = null;
            
            // With detailed delete auditing on, the product is read before it is deleted, because
            // it can no longer be read afterwards. If this read throws, the catch block takes over
            // and deleteProduct is never reached.
            if (getAdminAuditMgr().isDetailedDeleteAudit()){
                AdminProduct prod = getAdminProductMgr().getProduct(productId);
                obj = prod;
            }
            
            // The audit record is written before the delete runs, so it exists even when the
            // delete itself then fails. obj stays null unless detailed delete auditing is on.
            auditDeletes(userId, obj, productId, "deleteProduct");

            // Deletion runs last so that both the snapshot and the audit record refer to the
            // product as it was.
            getAdminProductMgr().deleteProduct(productId);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Delete a lot of products
     * @param sessionId
     * @param options  specifies the products to delete
     * @throws KKAdminException
     */
    @Override
    public void deleteProducts(String sessionId, AdminCommonOptions options) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteProducts");

            auditDeletes(userId, options, "deleteProducts");

            getAdminProductMgr().deleteProducts(options);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Delete the category structure of the specified category
     * 
     * @param sessionId
     * @param categoryId  specifies the category tree to delete.
     * @param options  deletion options
     * @throws KKAdminException
     */
    @Override
    public void deleteCategoryTree(String sessionId, int categoryId, int options) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteCategoryTree");
            
            Object obj = null;
            
            if (getAdminAuditMgr().isDetailedDeleteAudit()){
                // The category is fetched before the tree is deleted so the snapshot can go into
                // the audit. The false and -1 arguments are passed through as they stand.
                AdminCategory cat = getAdminCategoryMgr().getCategory(categoryId, false, -1);
                obj = cat;
            }
            
            // Audited before the delete, so the record exists even if deleting the tree fails.
            auditDeletes(userId, obj, categoryId, "deleteCategoryTree");

            // options is passed straight through to the category manager without being checked
            // here.
            getAdminCategoryMgr().deleteCategoryTree(categoryId, options); 
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Delete a single category
     * 
     * @param sessionId
     * @param categoryId  specifies a category to be deleted.
     * @throws KKAdminException
     */
    @Override
    public void deleteSingleCategory(String sessionId, int categoryId) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteSingleCategory");
            
            Object obj = null;
            
            if (getAdminAuditMgr().isDetailedDeleteAudit()){
                // Same snapshot-before-delete order as deleteCategoryTree. Only this category is
                // captured, not any children.
                AdminCategory cat = getAdminCategoryMgr().getCategory(categoryId, false, -1);
                obj = cat;
            }
            
            auditDeletes(userId, obj, categoryId, "deleteSingleCategory");

            getAdminCategoryMgr().deleteSingleCategory(categoryId); 
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Edit the category object.
     * 
     * @param sessionId
     * @param cat  the category object with values to be edited.
     * @throws KKAdminException
     */
    @Override
    public void editCategory(String sessionId, AdminCategory cat) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "editCategory");

            // Unlike editProduct, there is no null check here; cat is passed to the audit as it
            // is.
            auditEdits(userId, cat, "editCategory");

            getAdminCategoryMgr().editCategory(cat);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Inserts a new category
     * 
     * @param sessionId
     * @param cat
     * @return the ID of the new category
     * @throws KKAdminException
     */
    @Override
    public int insertCategory(String sessionId, AdminCategory cat) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertCategory");

            // The category is inserted first because its ID is only known afterwards; a failed
            // insert writes no audit record.
            int catId = getAdminCategoryMgr().insertCategory(cat);
            
            auditInserts(userId, cat, "insertCategory", catId);

            return catId;
            
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Move a category (and all its sub-categories and products) into a new category.
     * 
     * @param sessionId
     * @param categoryId   this category and its sub categories and products will be moved
     * @param newParentId  this is the parent of the newly moved category tree
     * @throws KKAdminException
     */
    @Override
    public void moveCategory(String sessionId, int categoryId, int newParentId) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "moveCategory");
            
            // A move is audited under the edit setting, not through auditEdits, because there is
            // no single object to record.
            if (getAdminAuditMgr().isEditAudit()){
                // The detail string names both IDs. For example, categoryId 12 and newParentId 4
                // give "catId=12 newParentId=4".
                getAdminAuditMgr().insertAudit(new AdminAudit(userId, 1, "moveCategory", -1, "catId=" + categoryId + " newParentId=" + newParentId));
            }

            // The move runs after the audit record is written, so a failed move is still recorded.
            getAdminCategoryMgr().moveCategory(categoryId, newParentId);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Delete a manufacturer
     * 
     * @param sessionId
     * @param manufacturerId  ID of the manufacturer to delete
     * @param deleteProducts  if true, a manufacturer's product records are also deleted. 
     * @throws KKAdminException
     */
    @Override
    public void deleteManufacturer(String sessionId, int manufacturerId, boolean deleteProducts) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteManufacturer");

            Object obj = null;
            
            // The manufacturer is read before deletion so its details can be kept in the audit.
            if (getAdminAuditMgr().isDetailedDeleteAudit()){
                AdminManufacturer manu = getAdminManufacturerMgr().getManufacturer(manufacturerId);
                obj = manu;
            }
            
            auditDeletes(userId, obj, manufacturerId, "deleteManufacturer");

            // deleteProducts is not recorded in the audit; only the manufacturer ID and snapshot
            // are.
            getAdminManufacturerMgr().deleteManufacturer(manufacturerId, deleteProducts);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }
    
    /**
     * Edit a manufacturer.
     * 
     * @param sessionId
     * @param manufacturer the manufacturer record which has been updated.
     * @throws KKAdminException
     */
    @Override
    public void editManufacturer(String sessionId, AdminManufacturer manufacturer) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "editManufacturer");
            
            // A null manufacturer is not audited but is still handed to the manager.
            if (manufacturer != null){
                auditEdits(userId, manufacturer, manufacturer.getId(), "editManufacturer");
            }
            
            getAdminManufacturerMgr().editManufacturer(manufacturer);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Insert a new manufacturer.
     * 
     * @param sessionId 
     * @param manufacturer
     * @return id of the new manufacturer
     * @throws KKAdminException
     */
    @Override
    public int insertManufacturer(String sessionId, AdminManufacturer manufacturer) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertManufacturer");

            // The audit follows the insert so it can record the new ID.
            int id = getAdminManufacturerMgr().insertManufacturer(manufacturer);
            
            auditInserts(userId, manufacturer, "insertManufacturer", id);
            
            return id;
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }
    
    /**
     * Delete a review
     * 
     * @param sessionId
     * @param reviewId
     * @throws KKAdminException
     */
    @Override
    public void deleteReview(String sessionId, int reviewId) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteReview");

            Object obj = null;
            
            // Same snapshot-before-delete order as deleteProduct, applied to a review.
            if (getAdminAuditMgr().isDetailedDeleteAudit()){
                AdminReview rev = getAdminReviewMgr().getReview(reviewId);
                obj = rev;
            }
            
            auditDeletes(userId, obj, reviewId, "deleteReview");

            getAdminReviewMgr().deleteReview(reviewId);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Delete product reviews per customer
     * 
     * @param sessionId
     * @param customerId
     * @throws KKAdminException
     */
    @Override
    public void deleteReviewsPerCustomer(String sessionId, int customerId) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteReviewsPerCustomer");

            // No object is fetched even with detailed auditing on. The ID recorded is the
            // customer's, not a review's.
            auditDeletes(userId, null, customerId, "deleteReviewsPerCustomer");

            getAdminReviewMgr().deleteReviewsPerCustomer(customerId);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Delete Vendor reviews per customer
     *
     * @param sessionId
     * @param customerId
     * @throws KKAdminException
     */
    @Override
    public void deleteVendorReviewsPerCustomer(String sessionId, int customerId) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteVendorReviewsPerCustomer");

            // As in deleteReviewsPerCustomer, only the customer ID is recorded, with no snapshot.
            auditDeletes(userId, null, customerId, "deleteVendorReviewsPerCustomer");

            getAdminReviewMgr().deleteVendorReviewsPerCustomer(customerId);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Delete a vendor review
     * 
     * @param sessionId
     * @param reviewId
     * @throws KKAdminException
     */
    @Override
    public void deleteVendorReview(String sessionId, int reviewId) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteVendorReview");

            Object obj = null;
            
            if (getAdminAuditMgr().isDetailedDeleteAudit()){
                // The vendor review is read straight into obj before it is deleted, for the
                // detailed audit.
                obj = getAdminReviewMgr().getVendorReview(reviewId);
            }
            
            auditDeletes(userId, obj, reviewId, "deleteVendorReview");

            getAdminReviewMgr().deleteVendorReview(reviewId);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }
    
    /**
     * Edit a product review.
     * 
     * @param sessionId
     * @param review
     * @throws KKAdminException
     */
    @Override
    public void editReview(String sessionId, AdminReview review) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "editReview");
            
            // A null review is not audited but is still passed to the manager.
            if (review != null){
                auditEdits(userId, review, review.getId(), "editReview");
            }
            

            getAdminReviewMgr().editReview(review);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Get all reviews
     * @param sessionId
     * @param dataDesc specifies the data descriptor for filtering, sorting etc.
     * @return array of AdminReview objects
     * @throws KKAdminException
     */
    @Override
    public AdminReviews getAllReviews(String sessionId, AdminDataDescriptor dataDesc) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getAllReviews");

            // Listing all reviews has no single ID, so -1 is recorded.
            auditReads(userId, -1, "getAllReviews");

            return getAdminReviewMgr().getAllReviews(dataDesc);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Get a review
     * 
     * @param sessionId
     * @param reviewId
     * @return AdminReview object
     * @throws KKAdminException
     */
    @Override
    public AdminReview getReview(String sessionId, int reviewId) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getReview");

            auditReads(userId, reviewId, "getReview");

            return getAdminReviewMgr().getReview(reviewId);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Get reviews per product ID
     * 
     * @param sessionId
     * @param dataDesc specifies the data descriptor for filtering, sorting etc.
     * @param productId  the ID of the product whose reviews will be retrieved
     * @return array of AdminReview objects
     * @throws KKAdminException
     */
    @Override
    public AdminReviews getReviewsPerProduct(String sessionId, AdminDataDescriptor dataDesc, int productId) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getReviewsPerProduct");

            // The product ID is recorded, not the IDs of the reviews that are returned.
            auditReads(userId, productId, "getReviewsPerProduct");

            return getAdminReviewMgr().getReviewsPerProduct(dataDesc, productId);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Get reviews satisfying the criteria in the revSearch parameter
     * 
     * @param sessionId
     * @param dataDesc specifies the data descriptor for filtering, sorting etc.
     * @param revSearch specifies matches to find
     * @return array of AdminReview objects
     * @throws KKAdminException
     */
    @Override
    public AdminReviews getReviews(String sessionId, AdminDataDescriptor dataDesc, AdminReviewSearch revSearch) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getReviews");

            // An empty string is recorded as the audited key; the search criteria are not written
            // to the audit.
            auditReads(userId, "", "getReviews");

            return getAdminReviewMgr().getReviews(dataDesc, revSearch);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Insert a review for a product
     * 
     * @param sessionId
     * @param review
     * @return the ID of the review
     * @throws KKAdminException
     */
    @Override
    public int insertReview(String sessionId, AdminReview review) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertReview");

            // The insert runs first so the audit can carry the new review ID.
            int id = getAdminReviewMgr().insertReview(review);
            
            auditInserts(userId, review, "insertReview", id);
            
            return id;
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }
    
    /**
     * Insert a special price for a product
     * 
     * @param sessionId
     * @param special
     * @return the ID of the new special
     * @throws KKAdminException
     */
    @Override
    public int insertSpecial(String sessionId, AdminSpecial special) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertSpecial");

            // The insert runs first so the audit can carry the new special's ID.
            int id = getAdminProductMgr().insertSpecial(special);
            
            auditInserts(userId, special, "insertSpecial", id);
            
            return id;
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }
    
    /**
     * Get a special price for a product
     * 
     * @param sessionId
     * @param specialsId  id of the special
     * @return the special details
     * @throws KKAdminException
     */
    @Override
    public AdminSpecial getSpecial(String sessionId, int specialsId) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getSpecial");

            auditReads(userId, specialsId, "getSpecial");

            return getAdminProductMgr().getSpecial(specialsId);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Delete a special
     * 
     * @param sessionId
     * @param specialsId
     * @throws KKAdminException
     */
    @Override
    public void deleteSpecial(String sessionId, int specialsId) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteSpecial");

            Object obj = null;
            
            if (getAdminAuditMgr().isDetailedDeleteAudit()){
                // The special is read before it is deleted so its details can go into the audit.
                AdminSpecial spec = getAdminProductMgr().getSpecial(specialsId);
                obj = spec;
            }
            
            auditDeletes(userId, obj, specialsId, "deleteSpecial");

            getAdminProductMgr().deleteSpecial(specialsId);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }
    
    /**
     * Update a special price for a product. The details of the special to be updated
     * should be passed in the special parameter. 
     * 
     * @param sessionId
     * @param special
     * @throws KKAdminException
     */
    @Override
    public void editSpecial(String sessionId, AdminSpecial special) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "editSpecial");

            // There is no null guard here; special goes to auditEdits and to the manager as it is.
            auditEdits(userId, special, "editSpecial");

            getAdminProductMgr().editSpecial(special);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }
    
    /**
     * Get all specials for all products
     * 
     * @param sessionId
     * @param dataDesc specifies the data descriptor for filtering, sorting etc.
     * @param languageId  the language to use
     * @return an array of specials
     * @throws KKAdminException
     */
    @Override
    public AdminProducts getAllSpecials(String sessionId, AdminDataDescriptor dataDesc, int languageId) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getAllSpecials");

            // Covers every special, so -1 stands in for a record ID.
            auditReads(userId, -1, "getAllSpecials");

            return getAdminProductMgr().getAllSpecials(dataDesc, languageId);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }
    
    /**
     * Get all specials for a specified category
     * @param sessionId
     * @param dataDesc specifies the data descriptor for filtering, sorting etc.
     * @param categoryId ID of the category for which the specials are required
     * @param searchInSubCats specifies if sub categories are also included
     * @param languageId  the language to use
     * @return an array of specials
     * @throws KKAdminException
     */
    @Override
    public AdminProducts getSpecialsPerCategory(String sessionId, AdminDataDescriptor dataDesc, int categoryId, boolean searchInSubCats, int languageId) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getSpecialsPerCategory");

            // The category ID is not recorded; the audit stores -1 as for other list reads.
            auditReads(userId, -1, "getSpecialsPerCategory");

            return getAdminProductMgr().getSpecialsPerCategory(dataDesc, categoryId, searchInSubCats, languageId);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }


    /**
     * Delete a product option
     * 
     * @param sessionId
     * @param productOptionId  specifies the product option to delete
     * @throws KKAdminException
     */
    @Override
    public void deleteProductOptions(String sessionId, int productOptionId) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteProductOptions");

            // No snapshot is taken, even with detailed delete auditing on; only the option ID is
            // recorded.
            auditDeletes(userId, null, productOptionId, "deleteProductOptions");

            getAdminProductMgr().deleteProductOptions(productOptionId);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Delete a product option value
     * 
     * @param sessionId
     * @param productOptionValueId  specifies the product option value to delete
     * @throws KKAdminException
     */
    @Override
    public void deleteProductOptionValues(String sessionId, int productOptionValueId) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteProductOptionValues");

            // As with product options, only the value ID is recorded, with no snapshot.
            auditDeletes(userId, null, productOptionValueId, "deleteProductOptionValues");

            getAdminProductMgr().deleteProductOptionValues(productOptionValueId);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Get product options for the specified id
     * 
     * @param sessionId
     * @param productOptionId
     * @return an array of product options
     * @throws KKAdminException
     */
    @Override
    public AdminProductOption[] getProductOptionsPerId(String sessionId, int productOptionId) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getProductOptionsPerId");

            auditReads(userId, productOptionId, "getProductOptionsPerId");

            return getAdminProductMgr().getProductOptionsPerId(productOptionId);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Get product options per name
     * 
     * @param sessionId
     * @param name
     * @param languageId
     * @return an array of product options
     * @throws KKAdminException
     */
    @Override
    public AdminProductOption[] getProductOptionsPerName(String sessionId, String name, int languageId) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getProductOptionsPerName");

            // The name itself is the audited key, because there is no numeric ID to record.
            auditReads(userId, name, "getProductOptionsPerName");

            return getAdminProductMgr().getProductOptionsPerName(name, languageId);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Get all product option values
     * 
     * @param sessionId
     * @param languageId
     * @return an array of product option values
     * @throws KKAdminException
     */
    @Override
    public AdminProductOptionValue[] getAllProductOptionValues(String sessionId, int languageId) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getAllProductOptionValues");
            
            // The language ID is recorded in the ID position, since the call covers every option
            // value.
            auditReads(userId, languageId, "getAllProductOptionValues");

            return getAdminProductMgr().getAllProductOptionValues(languageId);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Get product option values per id
     * 
     * @param sessionId
     * @param productOptionValueId
     * @return an array of product option values
     * @throws KKAdminException
     */
    @Override
    public AdminProductOptionValue[] getProductOptionValuesPerId(String sessionId, int productOptionValueId) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getProductOptionValuesPerId");

            auditReads(userId, productOptionValueId, "getProductOptionValuesPerId");

            return getAdminProductMgr().getProductOptionValuesPerId(productOptionValueId);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Get product option values per name
     * 
     * @param sessionId
     * @param name
     * @param languageId
     * @return an array of product option values
     * @throws KKAdminException
     */
    @Override
    public AdminProductOptionValue[] getProductOptionValuesPerName(String sessionId, String name, int languageId) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getProductOptionValuesPerName");

            // As in getProductOptionsPerName, the searched name is the audited key. The language
            // ID is not recorded.
            auditReads(userId, name, "getProductOptionValuesPerName");

            return getAdminProductMgr().getProductOptionValuesPerName(name, languageId);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Get the links between option values and product options
     * 
     * @param sessionId
     * @param prodOptValToPrdOpt contains ID details of the option and value to look for
     * @return an array of option value to option links
     * @throws KKAdminException
     */
    @Override
    public AdminProdOptionValToProdOption[] getProductOptionValueToProductOptions(String sessionId, AdminProdOptionValToProdOption prodOptValToPrdOpt) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getProductOptionValueToProductOptions");

            // The audited key joins the option ID and the value ID with a hyphen. For example,
            // option 3 and value 7 give "3-7". prodOptValToPrdOpt must not be null: a null
            // argument fails here, after the session check, and is passed to manageThrowable.
            auditReads(userId, prodOptValToPrdOpt.getOptionId() + "-" + prodOptValToPrdOpt.getOptionValueId(), "getProductOptionValueToProductOptions");

            return getAdminProductMgr().getProductOptionValueToProductOptions(prodOptValToPrdOpt);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    @Override
    public void insertProductOption(String sessionId, AdminProductOption productOption) throws KKAdminException {
        try {
            // Every method starts with checkSession, which returns the user id used for auditing.
            // If it throws, neither the audit nor the manager call happens.
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertProductOption");
            // Audited before the insert with -1 as the id, because this call gets no id back. The
            // record is written even if the insert then fails.
            auditInserts(userId, productOption, "insertProductOption", -1);
            getAdminProductMgr().insertProductOption(productOption);
        } catch (Throwable e) {
            // Catching Throwable sends every failure, including errors, through manageThrowable.
            // Whatever it returns is what the caller sees thrown.
            throw manageThrowable(e);
        }
    }

    @Override
    public void editProductOption(String sessionId, AdminProductOption productOption) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "editProductOption");
            auditEdits(userId, productOption, "editProductOption");
            getAdminProductMgr().editProductOption(productOption);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public int insertProductsOptionsValuesToProductsOptions(String sessionId,
            AdminProdOptionValToProdOption prodOptValToProdOpt) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertProductsOptionsValuesToProductsOptions");
            // Audited before the insert with -1, so the id returned by the manager is not in the
            // record.
            auditInserts(userId, prodOptValToProdOpt, "insertProductsOptionsValuesToProductsOptions", -1);
            return getAdminProductMgr().insertProductsOptionsValuesToProductsOptions(prodOptValToProdOpt);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public void insertProductOptionValue(String sessionId, AdminProductOptionValue productOptionValue, int productOptionId)
            throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertProductOptionValue");
            auditInserts(userId, productOptionValue, "insertProductOptionValue", -1);
            getAdminProductMgr().insertProductOptionValue(productOptionValue, productOptionId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public void editProductOptionValue(String sessionId, AdminProductOptionValue productOptionValue) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "editProductOptionValue");
            auditEdits(userId, productOptionValue, "editProductOptionValue");
            getAdminProductMgr().editProductOptionValue(productOptionValue);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public int getNextProductOptionId(String sessionId) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getNextProductOptionId");
            // Handing out the next id is audited as a read with no object id.
            auditReads(userId, -1, "getNextProductOptionId");
            return getAdminProductMgr().getNextProductOptionId();
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public int getNextProductOptionValuesId(String sessionId) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getNextProductOptionValuesId");
            // Audited as a read with no object id, like getNextProductOptionId.
            auditReads(userId, -1, "getNextProductOptionValuesId");
            return getAdminProductMgr().getNextProductOptionValuesId();
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public AdminProductAttribute[] getProductAttributesPerProduct(String sessionId, int productId) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getProductAttributesPerProduct");
            auditReads(userId, productId, "getProductAttributesPerProduct");
            return getAdminProductMgr().getProductAttributesPerProduct(productId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public void deleteProductAttribute(String sessionId, int productAttributeId) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteProductAttribute");
            // No object is fetched for an attribute delete, so the record holds only the attribute
            // id.
            auditDeletes(userId, null, productAttributeId, "deleteProductAttribute");
            getAdminProductMgr().deleteProductAttribute(productAttributeId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public void deleteProductAttributesPerProduct(String sessionId, int productId) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteProductAttributesPerProduct");

            Object obj = null;
            // With detailed delete auditing on, the product is read before the delete, because
            // afterwards there is nothing left to fetch. Otherwise the audit record gets a null
            // object and only the id.
            if (getAdminAuditMgr().isDetailedDeleteAudit()){
                obj = getAdminProductMgr().getProduct(productId);
            }
            auditDeletes(userId, obj, productId, "deleteProductAttributesPerProduct");

            getAdminProductMgr().deleteProductAttributesPerProduct(productId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public void editProductAttribute(String sessionId, AdminProductAttribute prodAttr) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "editProductAttribute");
            // A null attribute has no id to audit, so the audit is skipped, but the null is still
            // handed to the manager.
            if (prodAttr != null){
                auditEdits(userId, prodAttr, prodAttr.getId(), "editProductAttribute");
            }
            getAdminProductMgr().editProductAttribute(prodAttr);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public int insertProductAttribute(String sessionId, AdminProductAttribute prodAttr) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertProductAttribute");
            // The insert runs before the audit so the record carries the new id. If the insert
            // throws, no audit record is written.
            int id = getAdminProductMgr().insertProductAttribute(prodAttr);
            auditInserts(userId, prodAttr, "insertProductAttribute", id);
            return id;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public int insertProductOptionValues(String sessionId, AdminProductOptionValue[] productOptionValues, int productOptionId) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertProductOptionValues");
            // Audited after the insert so the id returned by the manager goes into the record. A
            // failed insert leaves no record.
            int id = getAdminProductMgr().insertProductOptionValues(productOptionValues, productOptionId);
            auditInserts(userId, productOptionValues, "insertProductOptionValues", id);
            return id;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public int insertProductOptions(String sessionId, AdminProductOption[] productOptions) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertProductOptions");
            // Audited after the insert so the returned id is recorded. The whole array is the
            // audited object.
            int id = getAdminProductMgr().insertProductOptions(productOptions);
            auditInserts(userId, productOptions, "insertProductOptions", id);
            return id;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public AdminIpnHistories searchForIpnHistory(String sessionId, AdminDataDescriptor dataDesc,
            AdminIpnSearch ipnSearch) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "searchForIpnHistory");
            auditReads(userId, -1, "searchForIpnHistory");
            return getAdminOrderMgr().searchForIpnHistory(dataDesc, ipnSearch);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public int insertIpnHistory(String sessionId, AdminIpnHistory ipnHistory) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertIpnHistory");
            // Audited after the insert so the record carries the new IPN history id. Nothing is
            // audited if the insert throws.
            int newId = getAdminOrderMgr().insertIpnHistory(ipnHistory);
            auditInserts(userId, ipnHistory, "insertIpnHistory", newId);
            return newId;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public int deleteExpiredSessions(String sessionId) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteExpiredSessions");
            // The caller's own session is checked before expired sessions are removed. The
            // manager's int result is returned unchanged.
            auditDeletes(userId, null, -1, "deleteExpiredSessions");
            return getAdminSecurityMgr().deleteExpiredSessions();
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public AdminFile[] getConfigFiles(String sessionId) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getConfigFiles");
            auditReads(userId, -1, "getConfigFiles");
            return getAdminFileMgr().getConfigFiles();
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public AdminReport[] getReports(String sessionId) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getReports");
            auditReads(userId, -1, "getReports");
            return getAdminReportMgr().getReports();
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public void reloadReports(String sessionId) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "reloadReports");
            // Reloading reports is audited as a read, not an edit.
            auditReads(userId, -1, "reloadReports");
            getAdminReportMgr().reloadReports();
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public String getFileContents(String sessionId, String fileName) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getFileContents");
            // The file name is the audit detail, in place of a numeric id.
            auditReads(userId, fileName, "getFileContents");
            return getAdminFileMgr().getFileContents(fileName);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public byte[] getFileContentsAsByteArray(String sessionId, String fileName) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getFileContentsAsByteArray");
            auditReads(userId, fileName, "getFileContentsAsByteArray");
            return getAdminFileMgr().getFileContentsAsByteArray(fileName);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public String tailFile(String sessionId, String fileName, int offset) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "tailFile");
            // The detail joins name and offset, so "server.log" with offset 2048 is recorded as
            // "server.log:2048".
            auditReads(userId, fileName + ":" + offset, "tailFile");
            // Tailing uses the getFileContents overload that takes the offset.
            return getAdminFileMgr().getFileContents(fileName, offset);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public void saveFileContents(String sessionId, String fileName, String fileContents) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "saveFileContents");
            if (getAdminAuditMgr().isEditAudit()) {
                // A file save is recorded with action code 1, and only when edit auditing is on.
                // The detail is the file name, with -1 as the id.
                getAdminAuditMgr().insertAudit(new AdminAudit(userId, 1, 
                    "saveFileContents", -1, fileName));
            }
            getAdminFileMgr().saveFileContents(fileName, fileContents);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public boolean deleteFile(String sessionId, String fileName) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteFile");
            if (getAdminAuditMgr().isDeleteAudit()) {
                // A file delete is recorded with action code 3, and only when delete auditing is
                // on.
                getAdminAuditMgr().insertAudit(new AdminAudit(userId, 3, 
                    "deleteFile", -1, fileName));
            }
            return getAdminFileMgr().deleteFile(fileName);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public boolean copyFile(String sessionId, String srcFileName, String dstFileName) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "copyFile");
            if (getAdminAuditMgr().isDeleteAudit()) {
                // The copy is recorded under the delete-audit switch with code 3. The detail has
                // the form "src to dst".
                getAdminAuditMgr().insertAudit(new AdminAudit(userId, 3, 
                    "copyFile", -1, srcFileName + " to " + dstFileName));
            }
            return getAdminFileMgr().copyFile(srcFileName, dstFileName);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public boolean copyFiles(String sessionId, String[] srcFileNames, String[] dstFileNames) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "copyFiles");
            // One audit record is written per source and destination pair. When either array is
            // null or the lengths differ, nothing is audited, but the copy is still delegated.
            if (getAdminAuditMgr().isDeleteAudit() && srcFileNames != null && dstFileNames != null && 
                srcFileNames.length == dstFileNames.length) {
                for (int i = 0; i < srcFileNames.length; i++) {
                    getAdminAuditMgr().insertAudit(new AdminAudit(userId, 3, 
                        "copyFiles", -1, srcFileNames[i] + " to " + dstFileNames[i]));
                }
            }
            return getAdminFileMgr().copyFiles(srcFileNames, dstFileNames);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public boolean renameFile(String sessionId, String srcFileName, String dstFileName) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "renameFile");
            if (getAdminAuditMgr().isDeleteAudit()) {
                // A rename is recorded under the delete-audit switch with code 3. The detail has
                // the form "src to dst".
                getAdminAuditMgr().insertAudit(new AdminAudit(userId, 3, 
                    "renameFile", -1, srcFileName + " to " + dstFileName));
            }
            return getAdminFileMgr().renameFile(srcFileName, dstFileName);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public boolean renameFiles(String sessionId, String[] srcFileNames, String[] dstFileNames) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "renameFiles");
            // One record per pair, under the same null and equal-length conditions as copyFiles.
            // The rename runs whether or not anything was audited.
            if (getAdminAuditMgr().isDeleteAudit() && srcFileNames != null && dstFileNames != null && 
                srcFileNames.length == dstFileNames.length) {
                for (int i = 0; i < srcFileNames.length; i++) {
                    getAdminAuditMgr().insertAudit(new AdminAudit(userId, 3, 
                        "renameFiles", -1, srcFileNames[i] + " to " + dstFileNames[i]));
                }
            }
            return getAdminFileMgr().renameFiles(srcFileNames, dstFileNames);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public void addCategoriesToPromotion(String sessionId, AdminCategory[] categories, int promotionId, int rule)
            throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "addCategoriesToPromotion");
            // Only the categories array is audited, with -1. The promotion id and rule go to the
            // manager alone.
            auditInserts(userId, categories, "addCategoriesToPromotion", -1);
            getAdminPromotionMgr().addCategoriesToPromotion(categories, promotionId, rule);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public void addCouponsToPromotion(String sessionId, AdminCoupon[] coupons, int promotionId)
            throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "addCouponsToPromotion");
            auditInserts(userId, coupons, "addCouponsToPromotion", -1);
            getAdminPromotionMgr().addCouponsToPromotion(coupons, promotionId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public void addPromotionsToCoupon(String sessionId, AdminPromotion[] promotions, int couponId)
            throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "addPromotionsToCoupon");
            auditInserts(userId, promotions, "addPromotionsToCoupon", -1);
            getAdminPromotionMgr().addPromotionsToCoupon(promotions, couponId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public void addCustomersToPromotion(String sessionId, AdminCustomer[] customers, int promotionId, int rule, int maxUse)
            throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "addCustomersToPromotion");
            // Only the customers array is audited. The rule and maxUse limits are passed to the
            // manager but not recorded.
            auditInserts(userId, customers, "addCustomersToPromotion", -1);
            getAdminPromotionMgr().addCustomersToPromotion(customers, promotionId, rule, maxUse);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public void addCustomerGroupsToPromotion(String sessionId, int[] groupIds, int promotionId, int rule)
            throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "addCustomerGroupsToPromotion");
            // This uses the auditInserts overload without an id. The group ids, promotion id and
            // rule are not passed into the audit.
            auditInserts(userId, "addCustomerGroupsToPromotion", null);
            getAdminPromotionMgr().addCustomerGroupsToPromotion(groupIds, promotionId, rule);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public void addCustomersToPromotionPerOrdersMade(String sessionId, Calendar lastOrderDate, 
                boolean havePlacedOrder, int promotionId, int rule, int maxUse) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "addCustomersToPromotionPerOrdersMade");
            if (getAdminAuditMgr().isInsertAudit()) {
                // There is no object list here, so the audit gets action code 2, an id of -1 and a
                // null detail. It is written only when insert auditing is on.
                getAdminAuditMgr().insertAudit(new AdminAudit(userId, 2, 
                    "addCustomersToPromotionPerOrdersMade", -1, null));
            }
            getAdminPromotionMgr().addCustomersToPromotion(lastOrderDate, havePlacedOrder, promotionId, rule, maxUse);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public void addManufacturersToPromotion(String sessionId, AdminManufacturer[] manufacturers, int promotionId, int rule)
            throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "addManufacturersToPromotion");
            auditInserts(userId, manufacturers, "addManufacturersToPromotion", -1);
            getAdminPromotionMgr().addManufacturersToPromotion(manufacturers, promotionId, rule);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public void addExpressionsToPromotion(String sessionId, AdminExpression[] expressions, int promotionId)
            throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "addExpressionsToPromotion");
            auditInserts(userId, expressions, "addExpressionsToPromotion", -1);
            getAdminPromotionMgr().addExpressionsToPromotion(expressions, promotionId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public void addProductsToPromotion(String sessionId, AdminProduct[] products, int promotionId, int rule)
            throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "addProductsToPromotion");
            auditInserts(userId, products, "addProductsToPromotion", -1);
            getAdminPromotionMgr().addProductsToPromotion(products, promotionId, rule);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public void addGiftCertificatesToPromotion(String sessionId, AdminProduct[] giftCertificates, int promotionId)
            throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "addGiftCertificatesToPromotion");
            auditInserts(userId, giftCertificates, "addGiftCertificatesToPromotion", -1);
            getAdminPromotionMgr().addGiftCertificatesToPromotion(giftCertificates, promotionId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    @Override
    public void deletePromotion(String sessionId, int promotionId) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deletePromotion");

            Object obj = null;
            // The promotion is read while it still exists so the detailed delete audit can hold
            // it. The two false flags are passed to getPromotion unchanged.
            if (getAdminAuditMgr().isDetailedDeleteAudit()){
                obj = getAdminPromotionMgr().getPromotion(promotionId, false, false);
            }
            auditDeletes(userId, obj, promotionId, "deletePromotion");

            getAdminPromotionMgr().deletePromotion(promotionId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }
    /**
     * @see com.norronix.appif.KKAdminIf#deletePromotionWithOptions(java.lang.String,
     *      int, com.norronix.app.AdminDeletePromotionOptions)
     */
    public void deletePromotionWithOptions(String sessionId, int id, AdminDeletePromotionOptions options) throws KKAdminException
    {
  		// Every method in this class follows the same order: validate the session, write an audit
  		// entry, then delegate to a manager. Any Throwable, including errors, is passed through
  		// manageThrowable, and whatever that returns is thrown to the caller.
  		try {
  			// If the session check throws, nothing is audited and no manager is called. The user
  			// id it returns is the one every audit entry in this method is recorded against.
  			int userId = getAdminSecurityMgr().checkSession(sessionId, "deletePromotionWithOptions");
  			/*
  			 * If detailed audit, get existing object so that we can audit in detail
  			 */
  			AdminPromotion obj = null;
  			// The promotion has to be read before the delete below, because afterwards there is
  			// nothing left to read. When detailed delete audit is off, obj stays null and only the
  			// id reaches the audit.
  			if (getAdminAuditMgr().isDetailedDeleteAudit()){
  				// Both flags are false, so the copy kept for the audit is read without its coupons
  				// or statistics.
  				obj = getAdminPromotionMgr().getPromotion(id, false, false);
  			}
  			// The audit entry is written before the delete runs, so it exists even if the delete
  			// then fails.
  			auditDeletes(userId, obj, id, "deletePromotionWithOptions");
  			getAdminPromotionMgr().deletePromotionWithOptions(id, options);
      } catch (Throwable e) {
          throw manageThrowable(e);
      }
    }

    /**
     * @see com.norronix.appif.KKAdminIf#deleteCoupon(java.lang.String,
     *      int)
     */
    public void deleteCoupon(String sessionId, int couponId) throws KKAdminException { 
        try {
			// Session failures here stop the call before any lookup or audit.
			int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteCoupon");
			/*
  			 * If detailed audit, get existing object so that we can audit in detail
  			 */
			AdminCoupon obj = null;
			// This is the same pre-delete read as for promotions, but coupons are fetched through
			// a search by id limited to one row (offset 0, size 1).
			if (getAdminAuditMgr().isDetailedDeleteAudit()){
				AdminCouponSearch search = new AdminCouponSearch();
				search.setId(couponId);
				AdminCouponSearchResult searchRes = getAdminPromotionMgr().getCoupons(search, 0, 1);
				// An unknown id gives a null or empty array. In that case obj stays null, and the
				// delete is still audited, by id only.
				if (searchRes.getCoupons() != null && searchRes.getCoupons().length > 0){
					obj = searchRes.getCoupons()[0];
				}
			}
			// As with promotions, the audit is written before the coupon is deleted.
			auditDeletes(userId, obj, couponId, "deleteCoupon");
			getAdminPromotionMgr().deleteCoupon(couponId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @see com.norronix.appif.KKAdminIf#editCoupon(java.lang.String,
     *      com.norronix.app.AdminCoupon)
     */
    public void editCoupon(String sessionId, AdminCoupon coupon) throws KKAdminException { 
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "editCoupon");
            // A null coupon skips the audit but is still handed to the manager, so that call
            // decides what null means.
            if (coupon != null){
				auditEdits(userId, coupon, coupon.getId(), "editCoupon");
			}
            getAdminPromotionMgr().editCoupon(coupon);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @see com.norronix.appif.KKAdminIf#editPromotion(java.lang.String,
     *      com.norronix.app.AdminPromotion)
     */
    public void editPromotion(String sessionId, AdminPromotion promotion) throws KKAdminException { 
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "editPromotion");
			// A null promotion skips the audit but is still passed on to the manager.
			if (promotion != null){
				auditEdits(userId, promotion, promotion.getId(), "editPromotion");
			}
            getAdminPromotionMgr().editPromotion(promotion);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }
    
    /**
     * @see com.norronix.appif.KKAdminIf#getCouponsPerPromotion(java.lang.String,
     *      int)
     */
    public AdminCoupon[] getCouponsPerPromotion(String sessionId, int promotionId) throws KKAdminException { 
        try {
        	int userId = getAdminSecurityMgr().checkSession(sessionId, "getCouponsPerPromotion");
            // Per-promotion reads are audited against the promotion id. Searches further down have
            // no single subject and record -1 instead.
            auditReads(userId, promotionId, "getCouponsPerPromotion");
            return getAdminPromotionMgr().getCouponsPerPromotion(promotionId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @see com.norronix.appif.KKAdminIf#getCoupons(java.lang.String,
     *      com.norronix.app.AdminCouponSearch, int, int)
     */
    public AdminCouponSearchResult getCoupons(String sessionId, AdminCouponSearch search, 
        						int offset, int size) throws KKAdminException { 
        try {
        	int userId = getAdminSecurityMgr().checkSession(sessionId, "getCoupons");
            // A search has no single subject id, so -1 is recorded.
            auditReads(userId, -1, "getCoupons");
            return getAdminPromotionMgr().getCoupons(search, offset, size);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @see com.norronix.appif.KKAdminIf#getCategoriesPerPromotion(java.lang.String,
     *      int, int)
     */
    public AdminCategory[] getCategoriesPerPromotion(String sessionId, int promotionId, 
    			int languageId) throws KKAdminException { 
        try {
        	int userId = getAdminSecurityMgr().checkSession(sessionId, "getCategoriesPerPromotion");
            auditReads(userId, promotionId, "getCategoriesPerPromotion");
            // Categories come from the category manager, not the promotion manager. The language
            // id only affects what is returned, not the audit.
            return getAdminCategoryMgr().getCategoriesPerPromotion(promotionId, languageId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @see com.norronix.appif.KKAdminIf#getCustomerGroupsPerPromotion(java.lang.String,
     *      int, int)
     */
    public AdminCustomerGroup[] getCustomerGroupsPerPromotion(String sessionId, int promotionId, 
    																int languageId) throws KKAdminException { 
        try {
        	int userId = getAdminSecurityMgr().checkSession(sessionId, "getCustomerGroupsPerPromotion");
            auditReads(userId, promotionId, "getCustomerGroupsPerPromotion");
            return getAdminCustomerMgr().getCustomerGroupsPerPromotion(promotionId, languageId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @see com.norronix.appif.KKAdminIf#getManufacturersPerPromotion(java.lang.String,
     *      int)
     */
    public AdminManufacturer[] getManufacturersPerPromotion(String sessionId, int promotionId) throws KKAdminException { 
        try {
        	int userId = getAdminSecurityMgr().checkSession(sessionId, "getManufacturersPerPromotion");
            auditReads(userId, promotionId, "getManufacturersPerPromotion");
            return getAdminManufacturerMgr().getManufacturersPerPromotion(promotionId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @see com.norronix.appif.KKAdminIf#getProductsPerPromotion(java.lang.String,
     *      com.norronix.app.AdminProductSearch, int, int)
     */
    public AdminProducts getProductsPerPromotion(String sessionId, AdminProductSearch search, 
    				int offset, int size) throws KKAdminException { 
        try {
        	int userId = getAdminSecurityMgr().checkSession(sessionId, "getProductsPerPromotion");
            // The promotion is identified inside the search object, so the audit records -1 rather
            // than a promotion id.
            auditReads(userId, -1, "getProductsPerPromotion");
            return getAdminPromotionMgr().getProductsPerPromotion(search, offset, size);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @see com.norronix.appif.KKAdminIf#getGiftCertificatesPerPromotion(java.lang.String,
     *      com.norronix.app.AdminProductSearch, int, int)
     */
    public AdminProducts getGiftCertificatesPerPromotion(String sessionId, AdminProductSearch search, 
    			int offset, int size) throws KKAdminException { 
        try {
        	int userId = getAdminSecurityMgr().checkSession(sessionId, "getGiftCertificatesPerPromotion");
            auditReads(userId, -1, "getGiftCertificatesPerPromotion");
            return getAdminPromotionMgr().getGiftCertificatesPerPromotion(search, offset, size);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @see com.norronix.appif.KKAdminIf#getPromotion(java.lang.String,
     *      int, boolean, boolean)
     */
    public AdminPromotion getPromotion(String sessionId, 
        							   int promotionId, 
        							   boolean includeCoupons, 
        							   boolean includeStats) throws KKAdminException { 
        try {
        	int userId = getAdminSecurityMgr().checkSession(sessionId, "getPromotion");
            auditReads(userId, promotionId, "getPromotion");
            return getAdminPromotionMgr().getPromotion(promotionId, includeCoupons, includeStats);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @see com.norronix.appif.KKAdminIf#getPromotions(java.lang.String,
     *      com.norronix.app.AdminPromotionSearch, int, int)
     */
    public AdminPromotionSearchResult getPromotions(String sessionId, AdminPromotionSearch search, 
        					int offset, int size) throws KKAdminException { 
        try {
        	int userId = getAdminSecurityMgr().checkSession(sessionId, "getPromotions");
            auditReads(userId, -1, "getPromotions");
            return getAdminPromotionMgr().getPromotions(search, offset, size);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @see com.norronix.appif.KKAdminIf#getPromotionsCount(java.lang.String,
     *      com.norronix.app.AdminPromotionSearch)
     */
    public int getPromotionsCount(String sessionId, AdminPromotionSearch search) throws KKAdminException { 
        try {
        	int userId = getAdminSecurityMgr().checkSession(sessionId, "getPromotionsCount");
            auditReads(userId, -1, "getPromotionsCount");
            return getAdminPromotionMgr().getPromotionsCount(search);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }
    
    /**
     * @see com.norronix.appif.KKAdminIf#getPromotionsPerCoupon(java.lang.String,
     *      int)
     */
    public AdminPromotion[] getPromotionsPerCoupon(String sessionId, int couponId) throws KKAdminException { 
        try {
        	int userId = getAdminSecurityMgr().checkSession(sessionId, "getPromotionsPerCoupon");
            // This read is audited against the coupon id, not a promotion id.
            auditReads(userId, couponId, "getPromotionsPerCoupon");
            return getAdminPromotionMgr().getPromotionsPerCoupon(couponId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @see com.norronix.appif.KKAdminIf#insertCouponForPromotion(java.lang.String,
     *      com.norronix.app.AdminCoupon, int)
     */
    public int insertCouponForPromotion(String sessionId, AdminCoupon coupon, int promotionId) throws KKAdminException {
		try {
			int userId = getAdminSecurityMgr().checkSession(sessionId, "insertCouponForPromotion");
			// The audit follows the insert because the new id is only known once the manager
			// returns it. If the insert throws, no audit entry is written.
			int id = getAdminPromotionMgr().insertCoupon(coupon, promotionId);
			// This is audited under the same name as insertCoupon, so audit entries do not tell
			// the two entry points apart.
			auditInserts(userId, coupon, "insertCoupon", id);
			return id;
		} catch (Throwable e) {
			throw manageThrowable(e);
		}
	}

    /**
     * @see com.norronix.appif.KKAdminIf#insertCoupon(java.lang.String,
     *      com.norronix.app.AdminCoupon)
     */
    public int insertCoupon(String sessionId, AdminCoupon coupon) throws KKAdminException {
		try {
			int userId = getAdminSecurityMgr().checkSession(sessionId, "insertCoupon");
			// As above, the insert runs first so its returned id can go into the audit.
			int id = getAdminPromotionMgr().insertCoupon(coupon);
			auditInserts(userId, coupon, "insertCoupon", id);
			return id;
		} catch (Throwable e) {
			throw manageThrowable(e);
		}
	}

    /**
     * @see com.norronix.appif.KKAdminIf#insertPromotion(java.lang.String,
     *      com.norronix.app.AdminPromotion)
     */
    public int insertPromotion(String sessionId, AdminPromotion prom) throws KKAdminException {
		try {
			int userId = getAdminSecurityMgr().checkSession(sessionId, "insertPromotion");
			// The insert runs first so that the new promotion id is available to the audit.
			int id = getAdminPromotionMgr().insertPromotion(prom);
			auditInserts(userId, prom, "insertPromotion", id);
			return id;
		} catch (Throwable e) {
			throw manageThrowable(e);
		}
	}

    /**
     * @see com.norronix.appif.KKAdminIf#removeCategoriesFromPromotion(java.lang.String,
     *      com.norronix.app.AdminCategory[], int)
     */
    public void removeCategoriesFromPromotion(String sessionId, AdminCategory[] categories, int promotionId) throws KKAdminException { 
        try {
			int userId = getAdminSecurityMgr().checkSession(sessionId, "removeCategoriesFromPromotion");
			// Link removals pass null as the object and the promotion id as the subject. The audit
			// entry does not record which categories were removed.
			auditDeletes(userId, null, promotionId, "removeCategoriesFromPromotion");
			getAdminPromotionMgr().removeCategoriesFromPromotion(categories, promotionId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @see com.norronix.appif.KKAdminIf#removeCouponsFromPromotion(java.lang.String,
     *      com.norronix.app.AdminCoupon[], int)
     */
    public void removeCouponsFromPromotion(String sessionId, AdminCoupon[] coupons, int promotionId) throws KKAdminException { 
        try {
			int userId = getAdminSecurityMgr().checkSession(sessionId, "removeCouponsFromPromotion");
			// Only the promotion id is audited. The coupons being detached are not passed to the
			// audit.
			auditDeletes(userId, null, promotionId, "removeCouponsFromPromotion");
			getAdminPromotionMgr().removeCouponsFromPromotion(coupons, promotionId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @see com.norronix.appif.KKAdminIf#removePromotionsFromCoupon(java.lang.String,
     *      com.norronix.app.AdminPromotion[], int)
     */
    public void removePromotionsFromCoupon(String sessionId, AdminPromotion[] promotions, int couponId) throws KKAdminException { 
        try {
			int userId = getAdminSecurityMgr().checkSession(sessionId, "removePromotionsFromCoupon");
			// The array variant hands the promotions themselves to the audit, recorded against the
			// coupon id.
			auditDeletesForArray(userId, promotions, couponId, "removePromotionsFromCoupon");
			getAdminPromotionMgr().removePromotionsFromCoupon(promotions, couponId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @see com.norronix.appif.KKAdminIf#removeCustomersFromPromotion(java.lang.String,
     *      com.norronix.app.AdminCustomer[], int)
     */
    public void removeCustomersFromPromotion(String sessionId, AdminCustomer[] customers, int promotionId) throws KKAdminException { 
        try {
			int userId = getAdminSecurityMgr().checkSession(sessionId, "removeCustomersFromPromotion");
			// The removed customers are passed to the audit along with the promotion id.
			auditDeletesForArray(userId, customers, promotionId, "removeCustomersFromPromotion");
			getAdminPromotionMgr().removeCustomersFromPromotion(customers, promotionId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @see com.norronix.appif.KKAdminIf#removeCustomerGroupsFromPromotion(java.lang.String,
     *      int[], int)
     */
    public void removeCustomerGroupsFromPromotion(String sessionId, int[] groupIds, int promotionId) throws KKAdminException { 
        try {
			int userId = getAdminSecurityMgr().checkSession(sessionId, "removeCustomerGroupsFromPromotion");
			// Group ids are plain ints, so there is no object array for auditDeletesForArray. Only
			// the promotion id is recorded.
			auditDeletes(userId, null, promotionId, "removeCustomerGroupsFromPromotion");
			getAdminPromotionMgr().removeCustomerGroupsFromPromotion(groupIds, promotionId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @see com.norronix.appif.KKAdminIf#removeManufacturersFromPromotion(java.lang.String,
     *      com.norronix.app.AdminManufacturer[], int)
     */
    public void removeManufacturersFromPromotion(String sessionId, AdminManufacturer[] manufacturers, 
    				int promotionId) throws KKAdminException { 
        try {
			int userId = getAdminSecurityMgr().checkSession(sessionId, "removeManufacturersFromPromotion");
			// The removed manufacturers are passed to the audit along with the promotion id.
			auditDeletesForArray(userId, manufacturers, promotionId, "removeManufacturersFromPromotion");
			getAdminPromotionMgr().removeManufacturersFromPromotion(manufacturers, promotionId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @see com.norronix.appif.KKAdminIf#removeExpressionsFromPromotion(java.lang.String,
     *      com.norronix.app.AdminExpression[], int)
     */
    public void removeExpressionsFromPromotion(String sessionId, AdminExpression[] expressions,
			int promotionId) throws KKAdminException { 
        try {
			int userId = getAdminSecurityMgr().checkSession(sessionId, "removeExpressionsFromPromotion");
			// The removed expressions are passed to the audit along with the promotion id.
			auditDeletesForArray(userId, expressions, promotionId, "removeExpressionsFromPromotion");
			getAdminPromotionMgr().removeExpressionsFromPromotion(expressions, promotionId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @see com.norronix.appif.KKAdminIf#removeProductsFromPromotion(java.lang.String,
     *      com.norronix.app.AdminProduct[], int)
     */
    public void removeProductsFromPromotion(String sessionId, AdminProduct[] products,
			int promotionId) throws KKAdminException { 
        try {
			int userId = getAdminSecurityMgr().checkSession(sessionId, "removeProductsFromPromotion");
			// The removed products are passed to the audit along with the promotion id.
			auditDeletesForArray(userId, products, promotionId, "removeProductsFromPromotion");
			getAdminPromotionMgr().removeProductsFromPromotion(products, promotionId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @see com.norronix.appif.KKAdminIf#removeGiftCertificatesFromPromotion(java.lang.String,
     *      com.norronix.app.AdminProduct[], int)
     */
    public void removeGiftCertificatesFromPromotion(String sessionId, AdminProduct[] giftCertificates,
			int promotionId) throws KKAdminException { 
        try {
			int userId = getAdminSecurityMgr().checkSession(sessionId, "removeGiftCertificatesFromPromotion");
			// Gift certificates are audited as a product array against the promotion id.
			auditDeletesForArray(userId, giftCertificates, promotionId, "removeGiftCertificatesFromPromotion");
			getAdminPromotionMgr().removeGiftCertificatesFromPromotion(giftCertificates, promotionId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }
   
	/**
     * @see com.norronix.appif.KKAdminIf#getRelatedProducts(java.lang.String,
     * com.norronix.app.AdminDataDescriptor, int, int, int)
	 */
	public AdminProducts getRelatedProducts(String sessionId, AdminDataDescriptor dataDesc, int productId, 
			int relationType, int languageId) throws KKAdminException {
		try {
			int userId = getAdminSecurityMgr().checkSession(sessionId, "getRelatedProducts");
			// Reads of related products are audited against the source product id. The relation
			// type and language are not recorded.
			auditReads(userId, productId, "getRelatedProducts");
			return getAdminProductMgr().getRelatedProducts(dataDesc, productId, relationType, languageId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
	}

	/**
	 * @see com.norronix.appif.KKAdminIf#getRelatedProductsWithOptions(java.lang.String,
     * com.norronix.app.AdminDataDescriptor, int, int, int, com.norronix.app.AdminProductMgrOptions)
	 */
	public AdminProducts getRelatedProductsWithOptions(String sessionId,
			AdminDataDescriptor dataDesc, int productId, int relationType,
			int languageId, AdminProductMgrOptions mgrOptions)
			throws KKAdminException {
		try {
			// This check runs before the session check. It can therefore throw for mgrOptions even
			// when the session is invalid, and no audit entry is written in that case.
			checkEnterpriseForExtPriceOrExtQuantity(mgrOptions);
			int userId = getAdminSecurityMgr().checkSession(sessionId, "getRelatedProductsWithOptions");
			auditReads(userId, productId, "getRelatedProductsWithOptions");
			return getAdminProductMgr().getRelatedProductsWithOptions(dataDesc, productId, relationType, languageId, mgrOptions);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
	}

	/**
     * @see com.norronix.appif.KKAdminIf#removeRelatedProduct(java.lang.String,
     * int, int, int)
	 */
	public void removeRelatedProduct(String sessionId, int productIdFrom, int productIdTo, 
			int relationType) throws KKAdminException {
		try {
			// Both the session check and the audit use the plural name, the same as
			// removeRelatedProducts, so the two methods show up as one action.
			int userId = getAdminSecurityMgr().checkSession(sessionId, "removeRelatedProducts");
			// Only productIdFrom is recorded; productIdTo and relationType do not reach the audit.
			auditDeletes(userId, null, productIdFrom, "removeRelatedProducts");
			getAdminProductMgr().removeRelatedProduct(productIdFrom, productIdTo, relationType);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
	}

	/**
     * @see com.norronix.appif.KKAdminIf#removeRelatedProducts(java.lang.String,
	 *      int, int)
	 */
	public void removeRelatedProducts(String sessionId, int productIdFrom, int relationType) throws KKAdminException {
		try {
			int userId = getAdminSecurityMgr().checkSession(sessionId, "removeRelatedProducts");
			// Every relation of this type from the product is removed, but the audit only records
			// the source product id.
			auditDeletes(userId, null, productIdFrom, "removeRelatedProducts");
			getAdminProductMgr().removeRelatedProducts(productIdFrom, relationType);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
	}

	/**
     * @see com.norronix.appif.KKAdminIf#addRelatedProducts(java.lang.String,
	 *      com.norronix.app.AdminProduct[], int, int)
	 */
	public void addRelatedProducts(String sessionId, AdminProduct[] relatedProducts, int productIdFrom, int relationType) throws KKAdminException {
		try {
			int userId = getAdminSecurityMgr().checkSession(sessionId, "addRelatedProducts");
			// Adding relations creates no new id, so -1 is recorded. Unlike the single-object
			// inserts, this audit is written before the add runs, so it exists even if the add
			// fails.
			auditInserts(userId, relatedProducts, "addRelatedProducts", -1);
			getAdminProductMgr().addRelatedProducts(relatedProducts, productIdFrom, relationType);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
	}

	/**
     * @see com.norronix.appif.KKAdminIf#addRelatedProductsWithOptions(java.lang.String,
	 *      com.norronix.app.AdminProduct[], int, int, com.norronix.app.AdminProductMgrOptions)
	 */
	public void addRelatedProductsWithOptions(String sessionId, AdminProduct[] relatedProducts, 
			int productIdFrom, int relationType, AdminProductMgrOptions mgrOptions) throws KKAdminException {
		try {
			int userId = getAdminSecurityMgr().checkSession(sessionId, "addRelatedProductsWithOptions");
			// The same rule applies as in addRelatedProducts: -1 for the id, and the audit is
			// written before the manager call.
			auditInserts(userId, relatedProducts, "addRelatedProductsWithOptions", -1);
			getAdminProductMgr().addRelatedProductsWithOptions(relatedProducts, productIdFrom, relationType, mgrOptions);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
	}
	
	/**
     * @see com.norronix.appif.KKAdminIf#readFromUrl(java.lang.String,
	 *      java.lang.String)
	 */
    public String readFromUrl(String sessionId, String urlStr) throws KKAdminException {
		try {
			int userId = getAdminSecurityMgr().checkSession(sessionId, "readFromUrl");
			// The read is audited with -1, and the URL string itself is not recorded.
			auditReads(userId, -1, "readFromUrl");
			return getAdminRemoteAccessMgr().readFromUrl(urlStr);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

	/**
	 * @see com.norronix.appif.KKAdminIf#editOrderReturn(java.lang.String,
	 *      com.norronix.app.AdminOrderReturn)
	 */
    public void editOrderReturn(String sessionId, AdminOrderReturn orderReturn) throws KKAdminException {
		try {
			int userId = getAdminSecurityMgr().checkSession(sessionId, "editOrderReturn");
			// A null order return skips the audit but is still passed to the manager.
			if (orderReturn != null){
				auditEdits(userId, orderReturn, orderReturn.getId(), "editOrderReturn");
			}
			getAdminOrderMgr().editOrderReturn(orderReturn);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }
	
	/**
	 * @see com.norronix.appif.KKAdminIf#insertOrderReturn(java.lang.String,
	 *      com.norronix.app.AdminOrderReturn)
	 */
	public int insertOrderReturn(String sessionId, AdminOrderReturn orderReturn) throws KKAdminException {
		try {
			int userId = getAdminSecurityMgr().checkSession(sessionId, "insertOrderReturn");
			// The insert runs first so the returned id can be audited. A failed insert leaves no
			// audit entry.
			int id = getAdminOrderMgr().insertOrderReturn(orderReturn);
			auditInserts(userId, orderReturn, "insertOrderReturn", id);
			return id;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
	}

	/**
	 * @see com.norronix.appif.KKAdminIf#deleteOrderReturn(java.lang.String,
	 *      int)
	 */
	public void deleteOrderReturn(String sessionId, int orderReturnId) throws KKAdminException {
		try {
			int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteOrderReturn");
			// Null is always passed as the object, so no detailed copy of the order return is
			// kept, whatever the detailed delete audit setting.
			auditDeletes(userId, null, orderReturnId, "deleteOrderReturn");
			getAdminOrderMgr().deleteOrderReturn(orderReturnId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
	}

	/**
   	 * @see com.norronix.appif.KKAdminIf#getOrderReturns(java.lang.String,
	 *      com.norronix.app.AdminOrderReturnSearch, int, int)
	 */
	public AdminOrderReturnSearchResult getOrderReturns(String sessionId, AdminOrderReturnSearch search,
											int offset, int pageSize) throws KKAdminException {
		try {
			int userId = getAdminSecurityMgr().checkSession(sessionId, "getOrderReturns");
			auditReads(userId, -1, "getOrderReturns");
			// The search carries no single id, so -1 is recorded.
			return getAdminOrderMgr().getOrderReturns(search, offset, pageSize);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
	}

	/**
   	 * @see com.norronix.appif.KKAdminIf#getSku(java.lang.String,
	 *      com.norronix.app.AdminOrderProduct)
	 */
	public String getSku(String sessionId, AdminOrderProduct orderProduct) throws KKAdminException {
		try {
			int userId = getAdminSecurityMgr().checkSession(sessionId, "getSku");
			// A sku lookup has no subject id of its own, so the audit records -1.
			auditReads(userId, -1, "getSku");
			return getAdminProductMgr().getSku(orderProduct);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
	}
	
	/**
   	 * @see com.norronix.appif.KKAdminIf#getSkus(java.lang.String,
	 *      com.norronix.app.AdminOrderProduct[])
	 */
	public String[] getSkus(String sessionId, AdminOrderProduct[] orderProducts) throws KKAdminException {
		try {
			int userId = getAdminSecurityMgr().checkSession(sessionId, "getSkus");
			// The whole batch is audited as one read with -1, not one entry per order product.
			auditReads(userId, -1, "getSkus");
			return getAdminProductMgr().getSkus(orderProducts);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
	}
	
	/**
   	 * @see com.norronix.appif.KKAdminIf#doesCustomerExistForEmail(java.lang.String,
	 *      java.lang.String)
	 */
	public boolean doesCustomerExistForEmail(String sessionId, String emailAddr) throws KKAdminException {
		try {
			int userId = getAdminSecurityMgr().checkSession(sessionId, "doesCustomerExistForEmail");
			// The entry is written directly instead of through auditReads so that the email
			// address is stored with it. It is only written when read auditing is on.
			if (getAdminAuditMgr().isReadAudit()){
				getAdminAuditMgr().insertAudit(new AdminAudit( userId, 0, "doesCustomerExistForEmail", -1, emailAddr));
			}
			// The result is returned whether or not an audit entry was written.
			return getAdminCustomerMgr().doesCustomerExistForEmail(emailAddr);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
	}

    /**
     * Returns one page of audit records, and the read is itself audited. Offset and size go to the
     * audit manager unchanged. The id of -1 records that the read is not tied to a single item.
     */
    @Override
    public AdminAuditSearchResult getAuditData(String sessionId,
            AdminAuditSearch retSearch, int offset, int size)
            throws KKAdminException {
        // Every method follows this pattern. Any Throwable, including a session check failure,
        // goes through manageThrowable, so callers only ever receive what that method returns.
        try {
            // Check session is valid
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getAuditData");

            // Audit
            auditReads(userId, -1, "getAuditData");

            return getAdminAuditMgr().getAuditData(retSearch, offset, size);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }
    
    /**
     * Stores an audit record supplied by the caller. This call is then audited like any other
     * insert.
     */
    @Override
    public int importAudit(String sessionId, AdminAudit audit)
            throws KKAdminException {
        try {
            // Check session is valid
            int loggedInUser = getAdminSecurityMgr().checkSession(sessionId, "importAudit");

            // The import runs before the audit entry because the new id only exists once the
            // import returns.
            int newId = getAdminAuditMgr().importAudit(audit);

            // Audit
            auditInserts(loggedInUser, audit, "importAudit", newId);

            return newId;
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    @Override
    public void deleteAuditData(String sessionId, AdminAuditSearch delSearch)
            throws KKAdminException {
        // The deletion is audited before any rows are removed. If the audit write throws, nothing
        // is deleted.
        try {
            // Check session is valid
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteAuditData");
            
            // Audit
            auditDeletes(userId, null, -1, "deleteAuditData");
                        
            getAdminAuditMgr().deleteAuditData(delSearch);

        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }
    
// security

    @Override
    public AdminRole[] getRolesPerSessionId(String sessionId)
            throws KKAdminException {
        // Roles are looked up for the user the session belongs to, not for an id passed by the
        // caller.
        try {
            // Check session is valid
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getRolesPerSessionId");

            // Audit
            auditReads(userId, -1, "getRolesPerSessionId");
            
            return getAdminSecurityMgr().getRolesPerUser(userId);

        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * The logged-in user is recorded as the actor and userId as the subject of the read.
     */
    @Override
    public AdminRole[] getRolesPerUser(String sessionId, int userId)
            throws KKAdminException {
        try {
            // Check session is valid
            int loggedInUser = getAdminSecurityMgr().checkSession(sessionId, "getRolesPerUser");

            // Audit
            auditReads(loggedInUser, userId, "getRolesPerUser");

            return getAdminSecurityMgr().getRolesPerUser(userId);

        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * The audit entry is written before the change. A failing audit write therefore blocks the
     * change, while a failing change still leaves an audit entry.
     */
    @Override
    public void addRolesToUser(String sessionId, AdminRole[] roles, int userId)
            throws KKAdminException {
        try {
            // Check session is valid
            int loggedInUser = getAdminSecurityMgr().checkSession(sessionId, "addRolesToUser");

            // Audit
            auditInserts(loggedInUser, roles, "addRolesToUser", userId);
            
            getAdminSecurityMgr().addRolesToUser(roles, userId);

        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * The user id is the key each removed role is audited against.
     */
    @Override
    public void removeRolesFromUser(String sessionId, AdminRole[] roles, int userId)
            throws KKAdminException {
        try {
            // Check session is valid
            int loggedInUser = getAdminSecurityMgr().checkSession(sessionId, "removeRolesFromUser");

            // Audit
            auditDeletesForArray(loggedInUser, roles, userId, "removeRolesFromUser");
            
            getAdminSecurityMgr().removeRolesFromUser(roles, userId);

        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * The role id is the key each removed panel is audited against.
     */
    @Override
    public void removePanelsFromRole(String sessionId, AdminPanel[] panels,
            int roleId) throws KKAdminException {
        try {
            // Check session is valid
            int loggedInUser = getAdminSecurityMgr().checkSession(sessionId, "removePanelsFromRole");
            
            // Audit
            auditDeletesForArray(loggedInUser, panels, roleId, "removePanelsFromRole");


            getAdminSecurityMgr().removePanelsFromRole(panels, roleId);

        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * The role id is the key each removed API call is audited against.
     */
    @Override
    public void removeApiCallsFromRole(String sessionId,
            AdminApiCall[] apiCalls, int roleId) throws KKAdminException {
        try {
            // Check session is valid
            int loggedInUser = getAdminSecurityMgr().checkSession(sessionId, "removeApiCallsFromRole");
            
            // Audit
            auditDeletesForArray(loggedInUser, apiCalls, roleId, "removeApiCallsFromRole");


            getAdminSecurityMgr().removeApiCallsFromRole(apiCalls, roleId);

        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * The role id is the id passed for auditing these panels.
     */
    @Override
    public void addPanelsToRole(String sessionId, AdminPanel[] panels, int roleId)
            throws KKAdminException {
        try {
            // Check session is valid
            int loggedInUser = getAdminSecurityMgr().checkSession(sessionId, "addPanelsToRole");
            
            // Audit
            auditInserts(loggedInUser, panels, "addPanelsToRole", roleId);

            getAdminSecurityMgr().addPanelsToRole(panels, roleId);

        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * The role id is the id passed for auditing these API calls.
     */
    @Override
    public void addApiCallsToRole(String sessionId, AdminApiCall[] apiCalls,
            int roleId) throws KKAdminException {
        try {
            // Check session is valid
            int loggedInUser = getAdminSecurityMgr().checkSession(sessionId, "addApiCallsToRole");
            
            // Audit
            auditInserts(loggedInUser, apiCalls, "addApiCallsToRole", roleId);

            getAdminSecurityMgr().addApiCallsToRole(apiCalls, roleId);

        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Both the logged-in user and the role being read are recorded.
     */
    @Override
    public AdminPanel[] getPanelsPerRole(String sessionId, int roleId) throws KKAdminException {
        try {
            // Check session is valid
            int loggedInUser = getAdminSecurityMgr().checkSession(sessionId, "getPanelsPerRole");
            
            // Audit
            auditReads(loggedInUser, roleId, "getPanelsPerRole");

            return getAdminSecurityMgr().getPanelsPerRole(roleId);

        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    @Override
    public AdminApiCall[] getApiCallsPerRole(String sessionId, int roleId)
            throws KKAdminException {
        try {
            // Check session is valid
            int loggedInUser = getAdminSecurityMgr().checkSession(sessionId, "getApiCallsPerRole");

            // Audit
            auditReads(loggedInUser, roleId, "getApiCallsPerRole");

            return getAdminSecurityMgr().getApiCallsPerRole(roleId);

        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    @Override
    public AdminPanel[] getAllPanels(String sessionId) throws KKAdminException {
        try {
            // Check session is valid
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getAllPanels");

            // Audit
            auditReads(userId, -1, "getAllPanels");

            return getAdminSecurityMgr().getAllPanels();

        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    @Override
    public AdminApiCall[] getAllApiCalls(String sessionId)
            throws KKAdminException {
        try {
            // Check session is valid
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getAllApiCalls");

            // Audit
            auditReads(userId, -1, "getAllApiCalls");

            return getAdminSecurityMgr().getAllApiCalls();

        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    @Override
    public AdminRole[] getAllRoles(String sessionId) throws KKAdminException {
        try {
            // Check session is valid
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getAllRoles");

            // Audit
            auditReads(userId, -1, "getAllRoles");

            return getAdminSecurityMgr().getAllRoles();

        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Edits a role. The audit entry carries the role's own id.
     */
    @Override
    public void editRole(String sessionId, AdminRole role) throws KKAdminException {
        try {
            // Check session is valid
            int userId = getAdminSecurityMgr().checkSession(sessionId, "editRole");
            
            // Audit
            if (role != null){
                auditEdits(userId, role, role.getId(), "editRole");
            }

            getAdminSecurityMgr().editRole(role);

        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Inserts a role and returns its new id.
     */
    @Override
    public int insertRole(String sessionId, AdminRole role) throws KKAdminException {
        try {
            // Check session is valid
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertRole");

            // The insert runs first so the audit entry can carry the generated id.
            int id = getAdminSecurityMgr().insertRole(role);
            
            // Audit
            auditInserts(userId, role, "insertRole", id);
            
            return id;

        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Deletes a role. With detailed delete auditing on, the entry also holds the full role.
     */
    @Override
    public void deleteRole(String sessionId, int roleId)
            throws KKAdminException {
        try {
            // Check session is valid
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteRole");

            // Audit
            Object obj = null;
            // The role is fetched before the delete because it can no longer be read afterwards.
            // Without detailed auditing, only the id is recorded and the object stays null.
            if (getAdminAuditMgr().isDetailedDeleteAudit()){
                obj = getAdminSecurityMgr().getRole(roleId);
            }
            auditDeletes(userId, obj, roleId, "deleteRole");

            getAdminSecurityMgr().deleteRole(roleId);

        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Same ordering as deleteRole. The panel is read for the audit entry before it is deleted.
     */
    @Override
    public void deletePanel(String sessionId, int panelId)
            throws KKAdminException {
        try {
            // Check session is valid
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deletePanel");
            
            // Audit
            Object obj = null;
            if (getAdminAuditMgr().isDetailedDeleteAudit()){
                obj = getAdminSecurityMgr().getPanel(panelId);
            }
            auditDeletes(userId, obj, panelId, "deletePanel");

            getAdminSecurityMgr().deletePanel(panelId);

        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Same ordering as deleteRole. The API call is read for the audit entry before it is deleted.
     */
    @Override
    public void deleteApiCall(String sessionId, int apiCallId)
            throws KKAdminException {
        try {
            // Check session is valid
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteApiCall");
            
            // Audit
            Object obj = null;
            if (getAdminAuditMgr().isDetailedDeleteAudit()){
                obj = getAdminSecurityMgr().getApiCall(apiCallId);
            }
            auditDeletes(userId, obj, apiCallId, "deleteApiCall");

            getAdminSecurityMgr().deleteApiCall(apiCallId);

        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Unlike editRole, the panel is audited without a separate id and without a null guard.
     */
    @Override
    public void editPanel(String sessionId, AdminPanel panel)
            throws KKAdminException {
        try {
            // Check session is valid
            int userId = getAdminSecurityMgr().checkSession(sessionId, "editPanel");
            
            // Audit
            auditEdits(userId, panel, "editPanel");

            getAdminSecurityMgr().editPanel(panel);

        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * The API call is audited without a separate id and without a null guard.
     */
    @Override
    public void editApiCall(String sessionId, AdminApiCall apiCall)
            throws KKAdminException {
        try {
            // Check session is valid
            int userId = getAdminSecurityMgr().checkSession(sessionId, "editApiCall");
            
            // Audit
            auditEdits(userId, apiCall, "editApiCall");

            getAdminSecurityMgr().editApiCall(apiCall);

        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    @Override
    public AdminPanel getPanel(String sessionId, int panelId)
            throws KKAdminException {
        try {
            // Check session is valid
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getPanel");
            
            // Audit
            auditReads(userId, panelId, "getPanel");

            return getAdminSecurityMgr().getPanel(panelId);

        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    @Override
    public AdminApiCall getApiCall(String sessionId, int apiCallId)
            throws KKAdminException {
        try {
            // Check session is valid
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getApiCall");
            
            // Audit
            auditReads(userId, apiCallId, "apiCallId");

            return getAdminSecurityMgr().getApiCall(apiCallId);

        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    @Override
    public AdminRole getRole(String sessionId, int roleId)
            throws KKAdminException {
        try {
            // Check session is valid
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getRole");
            
            // Audit
            auditReads(userId, roleId, "getRole");

            return getAdminSecurityMgr().getRole(roleId);

        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * The panel is inserted first so its new id can go into the audit entry.
     */
    @Override
    public int insertPanel(String sessionId, AdminPanel panel)
            throws KKAdminException {
        try {
            // Check session is valid
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertPanel");

            int panelId = getAdminSecurityMgr().insertPanel(panel);
            
            // Audit
            auditInserts(userId, panel, "insertPanel", panelId);

            return panelId;

        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * The API call is inserted first so its new id can go into the audit entry.
     */
    @Override
    public int insertApiCall(String sessionId, AdminApiCall apiCall)
            throws KKAdminException {
        try {
            // Check session is valid
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertApiCall");

            int id = getAdminSecurityMgr().insertApiCall(apiCall);
            
            // Audit
            auditInserts(userId, apiCall, "insertApiCall", id);

            return id;

        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }
    
// Digital downloads
    @Override
    public void insertDigitalDownload(String sessionId, int customerId, int productId)
            throws KKAdminException {
        // No object exists to audit here, so the customer and product ids are recorded as text.
        try {
            // Check session is valid
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertDigitalDownload");
            
            // Audit
            auditInserts(userId, "insertDigitalDownload", "customerId = " + customerId + " productId = " + productId);
            
            getAdminProductMgr().insertDigitalDownload(customerId, productId);

        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

//    Mail Functions
    /**
     * Sends a templated email to the customers matched by the customer search.
     * The objects passed in are handed on, together with the template name, to
     * build the message.
     * 
     * @param sessionId
     *            The current Session Id
     * @param custSearch
     *            The Customer Search object which specifies which customers to
     *            send the message to.
     * @param templateName
     *            The name of the email template, used to generate the email
     *            content.
     * @param obj1
     *            An object passed on for building the message.
     * @param obj2
     *            An object passed on for building the message.
     * @param obj3
     *            An object passed on for building the message.
     * @param obj4
     *            An object passed on for building the message.
     * @param obj5
     *            An object passed on for building the message.
     * @param numEmailThreads
     *            The number of threads to use to send the messages.
     * 
     * @throws KKAdminException
     */
    @Override
    public void sendTemplateEmailToCustomers(String sessionId,
            AdminCustomerSearch custSearch, String templateName,
            Object obj1, Object obj2, Object obj3, Object obj4, Object obj5,
            int numEmailThreads) throws KKAdminException {
        // Audit entries for template emails are built here rather than through the audit helpers.
        try {
            // Check session is valid
            int userId = getAdminSecurityMgr().checkSession(sessionId, "sendTemplateEmailToCustomers");

            // Audit
            if (getAdminAuditMgr().isInsertAudit()) {
                // An entry is written only when insert auditing is on. The search's string form is
                // the detail, or null when no search was given.
                getAdminAuditMgr().insertAudit(new AdminAudit(userId, 2, "sendTemplateEmailToCustomers",
                        -1, (custSearch != null ? custSearch.toString() : null)));
            }

            // The thread count and the five objects go to the customer manager unchanged.
            getAdminCustomerMgr().sendTemplateEmailToCustomers(custSearch,
                    templateName, obj1, obj2, obj3, obj4, obj5,
                    numEmailThreads);

        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    @Override
    public void sendTemplateEmailToCustomersWithOptions(String sessionId, AdminCustomerSearch custSearch, 
            String templateName, Object obj1, Object obj2, Object obj3, Object obj4, Object obj5,
            int numEmailThreads, AdminEmailOptions options)
            throws KKAdminException {
        // Same auditing as sendTemplateEmailToCustomers. The options go to the customer manager
        // with the other arguments.
        try {
            // Check session is valid
            int userId = getAdminSecurityMgr().checkSession(sessionId, "sendTemplateEmailToCustomersWithOptions");

            // Audit
            if (getAdminAuditMgr().isInsertAudit()) {
                getAdminAuditMgr().insertAudit(new AdminAudit(userId, 2, "sendTemplateEmailToCustomersWithOptions",
                        -1, (custSearch != null ? custSearch.toString() : null)));
            }

            getAdminCustomerMgr().sendTemplateEmailToCustomersWithOptions(custSearch,
                    templateName, obj1, obj2, obj3, obj4, obj5,
                    numEmailThreads, options);

        } catch (Throwable t) {
            throw manageThrowable(t);
        }        
    }

    @Override
    public void sendTemplateEmailToCustomers1(String sessionId,
            AdminCustomerSearch custSearch, String templateName,
            String message, AdminProduct[] products, AdminOrder[] orders,
            AdminManufacturer[] manufacturers, AdminCategory[] categories,
            int numEmailThreads) throws KKAdminException {
        // This variant takes typed arguments in place of the five plain objects.
        try {
            // Check session is valid
            int userId = getAdminSecurityMgr().checkSession(sessionId, "sendTemplateEmailToCustomers1");

            // Audit
            if (getAdminAuditMgr().isInsertAudit()) {
                getAdminAuditMgr().insertAudit(new AdminAudit(userId, 2, "sendTemplateEmailToCustomers1",
                        -1, (custSearch != null ? custSearch.toString() : null)));
            }

            // The call goes to the typed overload of sendTemplateEmailToCustomers in the customer
            // manager.
            getAdminCustomerMgr().sendTemplateEmailToCustomers(custSearch,
                    templateName, message, products, orders, manufacturers,
                    categories, numEmailThreads);

        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    @Override
    public void sendTemplateEmailToCustomers1WithOptions(String sessionId,
            AdminCustomerSearch custSearch, String templateName,
            String message, AdminProduct[] products, AdminOrder[] orders,
            AdminManufacturer[] manufacturers, AdminCategory[] categories,
            int numEmailThreads, AdminEmailOptions options) throws KKAdminException {
        // Same as sendTemplateEmailToCustomers1, with options passed through.
        try {
            // Check session is valid
            int userId = getAdminSecurityMgr().checkSession(sessionId, "sendTemplateEmailToCustomers1WithOptions");

            // Audit
            if (getAdminAuditMgr().isInsertAudit()) {
                getAdminAuditMgr().insertAudit(new AdminAudit(userId, 2, "sendTemplateEmailToCustomers1WithOptions",
                        -1, (custSearch != null ? custSearch.toString() : null)));
            }

            getAdminCustomerMgr().sendTemplateEmailToCustomersWithOptions(custSearch,
                    templateName, message, products, orders, manufacturers,
                    categories, numEmailThreads, options);

        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

// product notifications
    @Override
    public void insertProductNotification(String sessionId, AdminProductNotification apn)
            throws KKAdminException {
        // A null apn throws here and reaches the caller through manageThrowable.
        try {
            // Check session is valid
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertProductNotification");

            // Only the customer id and product id are stored. Any other fields of apn are not
            // passed on.
            getAdminCustomerMgr().insertProductNotification(apn.getCustId(), apn.getProductId());
            // The date is set on the caller's object after the insert and is not passed to the
            // manager. It still appears in the audit entry.
            apn.setDateAdded(new Date());

            // Audit
            auditInserts(userId, apn, "insertProductNotification", apn.getCustId());
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    @Override
    public void deleteProductNotification(String sessionId, AdminProductNotification apn)
            throws KKAdminException {
        // The audit entry is written before the delete and keyed by customer id. A null apn fails
        // in the audit call, so no delete is attempted.
        try {
            // Check session is valid
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteProductNotification");

            // Audit
            auditDeletes(userId, apn, apn.getCustId(), "deleteProductNotification");

            getAdminCustomerMgr().deleteProductNotification(apn.getCustId(), apn.getProductId());

        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

// customer
    @Override
    public AdminCustomer getCustomerForEmail(String sessionId, String emailAddress)
            throws KKAdminException {
        // The email address is not part of the audit entry. Only the read and the user are
        // recorded.
        try {
            // Check session is valid
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getCustomerForEmail");

            // Audit
            auditReads(userId, -1, "getCustomerForEmail");

            return getAdminCustomerMgr().getCustomerForEmail(emailAddress);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }
    
    @Override
    public AdminCustomer getCustomerForEmailWithOptions(String sessionId, String emailAddress, AdminGetCustomerOptions options)
            throws KKAdminException {
        // As in getCustomerForEmail, neither the address nor the options are audited.
        try {
            // Check session is valid
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getCustomerForEmailWithOptions");

            // Audit
            auditReads(userId, -1, "getCustomerForEmailWithOptions");

            return getAdminCustomerMgr().getCustomerForEmailWithOptions(emailAddress, options);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }
    
// Order
    @Override
    public void editOrder(String sessionId, AdminOrder order)
            throws KKAdminException {
        // The null guard keeps order.getId() from throwing. A null order skips the audit and is
        // still handed to the order manager.
        try {
            // Check session is valid
            int userId = getAdminSecurityMgr().checkSession(sessionId, "editOrder");

            // Audit
            if (order != null) {
                auditEdits(userId, order, order.getId(), "editOrder");
            }

            getAdminOrderMgr().editOrder(order);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }
    
    @Override
    public void setCreditCardDetailsOnOrder(String sessionId, AdminCreditCard creditCard)
            throws KKAdminException {
        // The card object is passed whole to the edit audit.
        try {
            // Check session is valid
            int userId = getAdminSecurityMgr().checkSession(sessionId, "setCreditCardDetailsOnOrder");

            // Audit
            auditEdits(userId, creditCard, "setCreditCardDetailsOnOrder");

            getAdminOrderMgr().setCreditCardDetailsOnOrder(creditCard);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }
   
// Custom
    /**
     * Allows the development of custom methods in the application without
     * having to create new interfaces.
     * 
     * @param input1
     *            A parameter which can be used for passing whatever is required
     *            by the method.
     * @param input2
     *            A parameter which can be used for passing whatever is required
     *            by the method.
     * 
     * @return A string.
     * 
     * @throws KKAdminException
     */
    @Override
    public String custom(String input1, String input2)
            throws KKAdminException {
     
        // KonaKart custom code starts here
        return null;
        // KonaKart custom code ends here
    }

    /**
     * This is the same as {@link #custom(String, String) custom} but requires a
     * session id. The session id will be checked as being valid and an error
     * will be returned if the session id is null, invalid or has expired.
     * 
     * @param sessionId
     *            The session id.
     * @param input1
     *            A parameter which can be used for passing whatever is required
     *            by the method.
     * @param input2
     *            A parameter which can be used for passing whatever is required
     *            by the method.
     * 
     * @return A string.
     * 
     * @throws KKAdminException
     */
    @Override
    public String customSecure(String sessionId, String input1, String input2)
            throws KKAdminException {

        // The user id returned by the session check is not used, and no audit entry is written.
        // The method returns null.
        try {
            // Check session is valid
            getAdminSecurityMgr().checkSession(sessionId, "customSecure");

            // KonaKart custom code starts here
            return null;
            // KonaKart custom code ends here

        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

	@Override
	public AdminProduct getBundleProductDetails(String sessionId, int bundleId, AdminProduct[] bundledProducts, AdminDiscount discount) throws KKAdminException {
        // The bundle id is the key for the audit entry. The bundled products and the discount go
        // to the product manager unchanged.
        try {
            // Check session is valid
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getBundleProductDetails");
            
            // Audit
            auditReads(userId, bundleId, "getBundleProductDetails");

            return getAdminProductMgr().getBundleProductDetails(bundleId, bundledProducts, discount);

        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }
    
    @Override
    public void deleteTag(String sessionId, int id)
	throws KKAdminException {
	// The deletion is audited with a null object and no detailed lookup, whatever the detailed
	// delete audit setting.
	try {
	    // Check session is valid
	    int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteTag");

	    // Audit
	    auditDeletes(userId, null, id, "deleteTag");
	    
	    // Unlike the other managers, the tag manager also receives the session id.
	    getAdminTagMgr().deleteTag(sessionId, id);
	    
	} catch (Throwable t) {
	    throw manageThrowable(t);
	}

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void deleteTagGroup(String sessionId, int id) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteTagGroup");
            auditDeletes(userId, null, id, "deleteTagGroup");
            getAdminTagMgr().deleteTagGroup(sessionId, id);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AdminTagGroupSearchResult getTagGroups(String sessionId, AdminSearch search, int offset, int size) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getTagGroups");
            int objId = -1;
            if (search != null){
                objId = search.getId();
            }
            auditReads(userId, objId, "getTagGroups");
            return getAdminTagMgr().getTagGroups(sessionId, search, offset, size);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AdminTagSearchResult getTags(String sessionId, AdminSearch search, int offset, int size) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getTags");
            int objId = -1;
            if (search != null){
                objId = search.getId();
            }
            auditReads(userId, objId, "getTags");
            return getAdminTagMgr().getTags(sessionId, search, offset, size);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AdminTagGroupToTag[] getTagGroupToTags(String sessionId, AdminSearch search, int offset, int size) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getTagGroupToTags");
            int objId = -1;
            if (search != null){
                objId = search.getId();
            }
            auditReads(userId, objId, "getTagGroupToTags");
            return getAdminTagMgr().getTagGroupToTags(sessionId, search, offset, size);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int insertTag(String sessionId, AdminTag tag) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertTag");
            int newId = getAdminTagMgr().insertTag(sessionId, tag);
            auditInserts(userId, tag, "insertTag", newId);
            return newId;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int insertTags(String sessionId, AdminTag[] tag) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertTags");
            int newId = getAdminTagMgr().insertTags(sessionId, tag);
            auditInserts(userId, tag, "insertTags", newId);
            return newId;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int insertTagGroup(String sessionId, AdminTagGroup tagGroup) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertTagGroup");
            int newId = getAdminTagMgr().insertTagGroup(sessionId, tagGroup);
            auditInserts(userId, tagGroup, "insertTagGroup", newId);
            return newId;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int insertTagGroups(String sessionId, AdminTagGroup[] tagGroup) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertTagGroups");
            int newId = getAdminTagMgr().insertTagGroups(sessionId, tagGroup);
            auditInserts(userId, tagGroup, "insertTagGroups", newId);
            return newId;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void insertTagGroupToTags(String sessionId, AdminTagGroupToTag tagGroupToTag) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertTagGroupToTags");
            getAdminTagMgr().insertTagGroupToTags(tagGroupToTag);
            auditInserts(userId, tagGroupToTag, "insertTagGroupToTags", tagGroupToTag.getTagId());
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int updateTag(String sessionId, AdminTag tag) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "updateTag");
            auditEdits(userId, tag, "updateTag");
            return getAdminTagMgr().updateTag(sessionId, tag);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int updateTagGroup(String sessionId, AdminTagGroup tagGroup) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "updateTagGroup");
            auditEdits(userId, tagGroup, "updateTagGroup");
            return getAdminTagMgr().updateTagGroup(sessionId, tagGroup);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addTagGroupsToCategory(String sessionId, AdminTagGroup[] tagGroups, int categoryId) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "addTagGroupsToCategory");
            auditInserts(userId, tagGroups, "addTagGroupsToCategory", -1);
            getAdminTagMgr().addTagGroupsToCategory(tagGroups, categoryId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addCategoriesToTagGroups(String sessionId, int tagGroupId, int[] categories) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "addCategoriesToTagGroups");
            auditInserts(userId, "addCategoriesToTagGroups", Integer.valueOf(tagGroupId));
            getAdminTagMgr().addCategoriesToTagGroups(tagGroupId, categories);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addTagsToProduct(String sessionId, AdminTag[] tags, int productId) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "addTagsToProduct");
            auditInserts(userId, tags, "addTagsToProduct", -1);
            getAdminTagMgr().addTagsToProduct(tags, productId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AdminTagGroup[] getTagGroupsPerCategory(String sessionId, int categoryId, int languageId) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getTagGroupsPerCategory");
            auditReads(userId, categoryId, "getTagGroupsPerCategory");
            return getAdminTagMgr().getTagGroupsPerCategory(categoryId, languageId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int[] getCategoriesPerTagGroup(String sessionId, int tagGroupId) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getCategoriesPerTagGroup");
            auditReads(userId, tagGroupId, "getCategoriesPerTagGroup");
            return getAdminCategoryMgr().getCategoriesPerTagGroup(tagGroupId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AdminCategoryToTagGroup[] getCategoriesToTagGroups(String sessionId)
            throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getCategoriesToTagGroups");
            auditReads(userId, -1, "getCategoriesToTagGroups");
            return getAdminCategoryMgr().getCategoriesToTagGroups();
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AdminTag[] getTagsPerProduct(String sessionId, int productId, int languageId) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getTagsPerProduct");
            auditReads(userId, productId, "getTagsPerProduct");
            return getAdminTagMgr().getTagsPerProduct(productId, languageId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeTagGroupsFromCategory(String sessionId, AdminTagGroup[] tagGroups, int categoryId) throws KKAdminException {
        try{
            int userId = getAdminSecurityMgr().checkSession(sessionId, "removeTagGroupsFromCategory");
            auditDeletesForArray(userId, tagGroups, categoryId, "removeTagGroupsFromCategory");
            getAdminTagMgr().removeTagGroupsFromCategory(tagGroups, categoryId);
        } catch(Throwable e){
            throw manageThrowable(e);
        }  
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeTagsFromProduct(String sessionId, AdminTag[] tags, int productId) throws KKAdminException {
        try{
            int userId = getAdminSecurityMgr().checkSession(sessionId, "removeTagsFromProduct");
            auditDeletesForArray(userId,tags,productId, "removeTagsFromProduct");
            getAdminTagMgr().removeTagsFromProduct(tags, productId);
        } catch(Throwable e){
            throw manageThrowable(e);
        }    
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateCachedConfigurations(String sessionId) throws KKAdminException {
        try{
            int userId = getAdminSecurityMgr().checkSession(sessionId, "updateCachedConfigurations");
            if (log.isInfoEnabled()) {
               log.info("KKAdmin refreshing Admin Engine caches - by userId " + userId);
            }
            getAdminConfigurationMgr().updateConfigCaches();
        } catch (Throwable e){
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Deprecated
    public void publishProducts(String sessionId,  AdminPublishConfig adminPublishconfig) throws KKAdminException {
       if (log.isWarnEnabled()){
          log.warn("Publish Products Functionality No Longer Supported");
       }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getKonakartPropertyValue(String sessionId, String section, String propertyName) throws KKAdminException {
        if (section != null && propertyName != null) {
            int customerId = -1;
            try {
                customerId = getAdminSecurityMgr().checkSession(sessionId, "getKonakartPropertyValue");
            } catch (Throwable e) {
                throw manageThrowable(e);
            }
            checkStoreStatus(customerId);
            if (section.equalsIgnoreCase("konakart")){
                if (kkConfig == null){
                    throw new KKAdminException("getKonakartPropertyValue() kkConfig not yet initialised");
                }
                return kkConfig.getString(propertyName);
            } else if (section.equalsIgnoreCase("torque")){
                return torqueConfig.getString(propertyName);
            } else {
                throw new KKAdminException("Unknown Properties File Section: " + "'" + section + "'");
            }
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addAllProductsToSearchEngine(String sessionId, boolean async) throws KKAdminException{
        try{
            int userId = getAdminSecurityMgr().checkSession(sessionId, "addAllProductsToSearchEngine");
            auditInserts(userId, "addAllProductsToSearchEngine", null);
            checkManagerExists(getAdminSolrMgr(), "Solr");
            getAdminSolrMgr().addAllProductsToSearchEngine(async);
        } catch (Throwable e){
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addProductToSearchEngine(String sessionId, int productId) throws KKAdminException{
        try{
            int userId = getAdminSecurityMgr().checkSession(sessionId, "addProductToSearchEngine");
            auditInserts(userId, "addProductToSearchEngine id = " + productId, null);
            checkManagerExists(getAdminSolrMgr(),"Solr");
            getAdminSolrMgr().addProductToSearchEngine(productId);
        } catch (Throwable e){
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeAllProductsFromSearchEngine(String sessionId, boolean async) throws KKAdminException{
        try{
            int userId = getAdminSecurityMgr().checkSession(sessionId, "removeAllProductsFromSearchEngine");
            auditDeletes(userId, null, 0, "removeAllProductsFromSearchEngine");
            checkManagerExists(getAdminSolrMgr(), "Solr");
            getAdminSolrMgr().removeAllProductsFromSearchEngine(async);
        } catch (Throwable e){
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeProductFromSearchEngine(String sessionId, int productId) throws KKAdminException{
        try{
        	int userId = getAdminSecurityMgr().checkSession(sessionId, "removeProductFromSearchEngine");
            auditDeletes(userId, null, productId, "removeProductFromSearchEngine");
            checkManagerExists(getAdminSolrMgr(), "Solr");
            getAdminSolrMgr().removeProductFromSearchEngine(productId);
        } catch (Throwable e){
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int insertConfigurationGroup(String sessionId,
            AdminConfigurationGroup configGroup) throws KKAdminException {
        try{
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertConfigurationGroup");
            int id = getAdminConfigurationMgr().insertConfigurationGroup(configGroup);
            auditInserts(userId, configGroup, "insertConfigurationGroup",id);
            return id;
        } catch (Throwable e){
              throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int insertConfiguration(String sessionId, KKConfiguration config) throws KKAdminException {
        try{
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertConfiguration");
            int id = getAdminConfigurationMgr().insertConfiguration(config);
            auditInserts(userId, config, "insertConfiguration",id);
            return id;
        } catch (Throwable e){
              throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeMallStore(String sessionId, String storeId) throws KKAdminException {
        try{
            int userId = getAdminSecurityMgr().checkSession(sessionId, "removeMallStore");
            getAdminStoreMgr().removeStoreDB(storeId);
            auditDeletes(userId, "removeMallStore", storeId);
        } catch (Throwable e){
            throw manageThrowable(e);
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void deleteMallStore(String sessionId, String storeId) throws KKAdminException {
        try{
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteMallStore");
            getAdminStoreMgr().deleteStoreDB(storeId);
            auditDeletes(userId, "deleteMallStore", storeId);
        } catch (Throwable e){
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AdminStoreSearchResult getMallStores(AdminStoreSearch search, int offset,
            int size) throws KKAdminException {
        try{
            AdminStoreSearchResult assr = getAdminStoreMgr().getStoresDB(search, offset, size);
            return assr;
        } catch (Throwable e){
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void insertMallStore(String sessionId, AdminStore store) throws KKAdminException {
        try{
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertMallStore");
            getAdminStoreMgr().insertStore(store, userId);
            auditInserts(userId, "insertMallStore", store);
        } catch (Throwable e){
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void cloneStore(String sessionId, AdminNewStoreOptions options, String storeToCloneId, AdminStore newStore)
            throws KKAdminException {
        try{
            int userId = getAdminSecurityMgr().checkSession(sessionId, "cloneMallStore");
            getAdminStoreMgr().cloneStore(options, storeToCloneId, newStore, userId);
            auditInserts(userId, "cloneMallStore", newStore);
        } catch (Throwable e){
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateMallStore(String sessionId, AdminStore store) throws KKAdminException {
        try{
            int userId = getAdminSecurityMgr().checkSession(sessionId, "updateMallStore");
            getAdminStoreMgr().updateStoreDB(store);
            auditEdits(userId, store, store.getStoreId(), "updateMallStore");
        } catch (Throwable e){
            throw manageThrowable(e);
        }
    }
    

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean doesMallStoreExist(String storeId) throws KKAdminException {
        try{
            return getAdminStoreMgr().doesStoreExistDB(storeId);
        } catch (Throwable e){
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setProductQuantity(String sessionId, String sku, int id, int quantity, int operation)
            throws KKAdminException {
        try{
            int userId = getAdminSecurityMgr().checkSession(sessionId, "setProductQuantity");
            getAdminProductMgr().setProductQuantity(sku, id, quantity, operation);
            StringBuffer auditData = new StringBuffer();
            auditData.append(sku).append("-").append(id).append("-").append(quantity).append("-").append(operation);
            auditEdits(userId, null, auditData.toString(),"setProductQuantity");
        } catch (Throwable e){
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setProductQuantityWithOptions(String sessionId, String sku, int id, int quantity, int operation,
            AdminProductMgrOptions mgrOptions) throws KKAdminException {
        try{
            checkEnterpriseForExtPriceOrExtQuantity(mgrOptions);
            int userId = getAdminSecurityMgr().checkSession(sessionId, "setProductQuantityWithOptions");
            getAdminProductMgr().setProductQuantityWithOptions(sku, id, quantity, operation, mgrOptions);
            StringBuffer auditData = new StringBuffer();
            auditData.append(sku).append("-").append(id).append("-").append(quantity).append("-").append(operation);
            auditEdits(userId, null, auditData.toString(),"setProductQuantityWithOptions");
        } catch (Throwable e){
            throw manageThrowable(e);
        }
    }

	/**
     * {@inheritDoc}
     */
    @Override
    public void setProductAvailability(String sessionId, String sku, int id, java.util.Calendar dateAvailable)
            throws KKAdminException {
        try{
            int userId = getAdminSecurityMgr().checkSession(sessionId, "setProductAvailability");
            getAdminProductMgr().setProductAvailability(sku, id, dateAvailable);
            StringBuffer auditData = new StringBuffer();
            auditData.append(sku).append("-").append(id).append("-").append(dateAvailable);
            auditEdits(userId, null, auditData.toString(),"setProductAvailability");
        } catch (Throwable e){
            throw manageThrowable(e);
        }
    }

	/**
     * {@inheritDoc}
     */
    @Override
    public void setProductAvailabilityWithOptions(String sessionId, String sku, int id, java.util.Calendar dateAvailable,
            AdminProductMgrOptions mgrOptions) throws KKAdminException {
        try{
            checkEnterpriseForExtPriceOrExtQuantity(mgrOptions);
            int userId = getAdminSecurityMgr().checkSession(sessionId, "setProductAvailabilityWithOptions");
            getAdminProductMgr().setProductAvailabilityWithOptions(sku, id, dateAvailable, mgrOptions);
            StringBuffer auditData = new StringBuffer();
            auditData.append(sku).append("-").append(id).append("-").append(dateAvailable);
            auditEdits(userId, null, auditData.toString(),"setProductAvailabilityWithOptions");
        } catch (Throwable e){
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Calendar getProductAvailability(String sessionId, String sku, int id) throws KKAdminException {
        try{
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getProductAvailability");
            auditReads(userId, new String(sku + " - " + id),"getProductAvailability");
            return getAdminProductMgr().getProductAvailability(sku, id);
        } catch (Throwable e){
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Calendar getProductAvailabilityWithOptions(String sessionId, String sku, int id,
            AdminProductMgrOptions mgrOptions) throws KKAdminException {
        try{
            checkEnterpriseForExtPriceOrExtQuantity(mgrOptions);
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getProductAvailabilityWithOptions");
            auditReads(userId, new String(sku + " - " + id),"getProductAvailabilityWithOptions");
            return getAdminProductMgr().getProductAvailabilityWithOptions(sku, id, mgrOptions);
        } catch (Throwable e){
            throw manageThrowable(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getProductQuantity(String sessionId, String sku, int id) throws KKAdminException {
        try{
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getProductQuantity");
            auditReads(userId, new String(sku + " - " + id),"getProductQuantity");
            return getAdminProductMgr().getProductQuantity(sku, id);
        } catch (Throwable e){
            throw manageThrowable(e);
        }
    }

    /**
     * Returns the quantity of a product, identified by its sku and id, using the supplied
     * manager options.
     * 
     * @param sessionId
     * @param sku
     * @param attributeIds
     * @param mgrOptions
     * @return the quantity available in stock
     * @throws KKAdminException
     */
    public int getProductQuantityWithOptions(String sessionId, String sku, int attributeIds, AdminProductMgrOptions mgrOptions) throws KKAdminException
    {
        try {
            // This check runs before the session is validated, so the options are rejected the
            // same way whether or not the session is valid.
            checkEnterpriseForExtPriceOrExtQuantity(mgrOptions);
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getProductQuantityWithOptions");
            // The audit key joins sku and attributeIds with " - ", e.g. sku "ABC" and attributeIds
            // 3 give "ABC - 3".
            auditReads(userId, new String(sku + " - " + attributeIds), "getProductQuantityWithOptions");
            return getAdminProductMgr().getProductQuantityWithOptions(sku, attributeIds, mgrOptions);
        } catch (Throwable e) {
            // Every Throwable, runtime errors included, goes through manageThrowable, and what it
            // returns is thrown. Callers therefore only see what manageThrowable produces.
            throw manageThrowable(e);
        }
    }
    /**
     * @param sessionId
     * @param data
     * @param position
     * @throws KKAdminException
     * @see KKAdminIf#addCustomDataToSession(String, String, int)
     */
    public void addCustomDataToSession(String sessionId, String data, int position) throws KKAdminException {
        try {
            // Check the session is still valid
            getAdminSecurityMgr().checkSession(sessionId, "addCustomDataToSession");
            
            // The returned user id is not needed here. The check only stops an invalid session
            // before its custom data is written.
            getAdminSecurityMgr().addCustomDataToSession(sessionId, data, position); 
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @param sessionId
     * @param position
     * @return custom data
     * @throws KKAdminException
     * @see KKAdminIf#getCustomDataFromSession(String, int)
     */
    public String getCustomDataFromSession(String sessionId, int position) throws KKAdminException {
        try {
            // Check the session is still valid
            getAdminSecurityMgr().checkSession(sessionId, "getCustomDataFromSession");
            
            // Reached only for a valid session; an invalid one throws from the check above.
            return getAdminSecurityMgr().getCustomDataFromSession(sessionId, position); 
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * This method allows the caller to run a method inside the application. It makes use of Java Reflection.
     * 
     * @param sessionId
     * @param className
     * @param methodName
     * @param args
     * @return string representation of the result
     * @throws KKAdminException
     */
    public String execute(String sessionId, String className, String methodName, String args[]) throws KKAdminException {
        // The session is checked first, with "className.methodName" as the function name, so
        // access can be granted per class and method. The license check runs only for a valid
        // session, and the reflective call runs only after both pass. InvocationTargetException is
        // caught ahead of Throwable because it is a Throwable subclass; swapping the two catches
        // would not compile.
        try {
            // Check the session is still valid
            getAdminSecurityMgr().checkSession(sessionId, className + "." + methodName);
            
            /*
             * Check that the application is licensed to use this feature
             */
            checkLicense();
            
            return getAdminExecuteMgr().execute(sessionId, className, methodName, args); 
        } catch (InvocationTargetException ite) {
            // Only a target whose class name is exactly com.norronix.app.KKAdminException is
            // unwrapped, so the caller sees the admin exception raised by the invoked method
            // instead of the reflection wrapper. Subclasses, other exception types and a null
            // target all take the else branch and are passed on still wrapped.
            if (ite.getTargetException() != null &&
                    ite.getTargetException().getClass().getName().equals("com.norronix.app.KKAdminException")){
                throw manageThrowable(ite.getTargetException());
            } else {
                throw manageThrowable(ite);
            }
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * Runs the batch job identified by the job group and job name, passing it the optional
     * parameters in jobParams.
     * 
     * @see KKAdminIf#runBatchJob(java.lang.String, java.lang.String, java.lang.String, java.lang.String[])
     */
    public boolean runBatchJob(String sessionId, String jobGroup, String jobName, String jobParams [])  throws KKAdminException
    {
        try {
            /*
             * Throw an exception if the requested manager hasn't been created.
             */
            checkManagerExists(getAdminSchedulerMgr(), "Scheduler");

            // The permission name is "run " followed by group and job, e.g. "run nightly.cleanup",
            // so access can be controlled per job.
            int userId = getAdminSecurityMgr().checkSession(sessionId, "run " + jobGroup + "." + jobName);
            
            // The guard means the message string is built only when debug logging is enabled.
            if (log.isDebugEnabled()){
                log.debug("User " + userId + " - runBatchJob(" + jobGroup + "." + jobName + ")");       
            }

            /*
             * Check that the application is licensed to use this feature
             */
            checkLicense();          
            
            return getAdminSchedulerMgr().runBatchJob(jobGroup, jobName, jobParams);              
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * Returns an array of products to stores
     * 
     * @param dataDesc
     * @param search
     * @return an array of AdminProductToStore objects
     * @throws KKAdminException 
     */
    public AdminProductToStore[] getProductsToStores(String sessionId, AdminDataDescriptor dataDesc, AdminSearch search) throws KKAdminException 
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getProductsToStores");
            // -1 marks a read that targets no single record.
            auditReads(userId, -1, "getProductsToStores");
            return getAdminProductMgr().getProductsToStores(dataDesc, search);
            
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * Insert records into the product_to_store table
     * 
     * @param sessionId
     * @param productToStores
     * @throws KKAdminException
     */
    public void insertProductsToStores(String sessionId, AdminProductToStore productToStores[]) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertProductsToStores");
            // A null or empty array is not an error. After the session check, nothing is inserted
            // or audited.
            if (productToStores != null && productToStores.length > 0){
                getAdminProductMgr().insertProductsToStores(productToStores);
                // One audit entry is written per element, and only after the whole insert call
                // returns, so a failed insert leaves no entries. Each entry uses the element's
                // toString.
                for (int i = 0; i < productToStores.length; i++) {
                    auditInserts(userId, "insertProductsToStores", productToStores[i].toString());
                }
            }
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * Remove records from the product_to_store table
     * 
     * @param sessionId
     * @param productToStores
     * @throws KKAdminException
     */
    public void removeProductsToStores(String sessionId, AdminProductToStore[] productToStores) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "removeProductsToStores");
            // A null or empty array does nothing beyond the session check.
            if (productToStores != null && productToStores.length > 0){
                getAdminProductMgr().removeProductsToStores(productToStores);
                for (int i = 0; i < productToStores.length; i++) {
                    // Here the detail string comes before the method name, the reverse of the
                    // auditInserts call above. Entries are written only after the whole remove
                    // call returns.
                    auditDeletes(userId, productToStores[i].toString(), "removeProductsToStores");
                }
            }
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }
    
    
    /**
     * Insert an order and return the corresponding order id
     * 
     * @param sessionId
     * @param order
     * @return the order id
     * @throws KKAdminException
     * @see com.norronix.appif.KKAdminIf#insertOrder(java.lang.String, com.norronix.app.AdminOrder)
     */
    public int insertOrder(String sessionId, AdminOrder order) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertOrder");
            
            // The insert comes first so its new id can be recorded. If the insert throws, nothing
            // is audited.
            int id = getAdminOrderMgr().insertOrder(order);

            auditInserts(userId, order, "insertOrder", id);

            return id;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * Returns the wish lists
     * 
     * @param sessionId
     * @param search
     * @param offset
     * @param size
     * @return the wish list objects
     * @throws KKAdminException
     */
    public AdminWishLists getWishLists(String sessionId, AdminWishListSearch search, int offset, int size) throws KKAdminException {
        try {
            /*
             * Throw an exception if the requested manager hasn't been created.
             */
            checkManagerExists(getAdminWishListMgr(), "Wish List");

            int userId = getAdminSecurityMgr().checkSession(sessionId, "getWishLists");
            // -1 marks a read with no single record id, as in the other search methods.
            auditReads(userId, -1, "getWishLists");
            
            return getAdminWishListMgr().getWishLists(search, offset, size);          
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * Creates a new wish list.
     * 
     * @param sessionId
     * @param wishList
     * @return the id of the newly created wish list
     * @throws KKAdminException
     */
    public int insertWishList(String sessionId, AdminWishList wishList) throws KKAdminException {
        try {
            /*
             * Throw an exception if the requested manager hasn't been created.
             */
            checkManagerExists(getAdminWishListMgr(), "Wish List");

            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertWishList");
            
            // The audit below needs the id returned here, so the insert has to run first.
            int id = getAdminWishListMgr().insertWishList(wishList); 
            
            auditInserts(userId, wishList, "insertWishList", id);
            
            return id;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * Deletes a wish list
     * 
     * @param sessionId
     * @param wishListId
     * @throws KKAdminException
     */
    public void deleteWishList(String sessionId, int wishListId) throws KKAdminException {
        try {
            /*
             * Throw an exception if the requested manager hasn't been created.
             */
            checkManagerExists(getAdminWishListMgr(), "Wish List");

            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteWishList");
            // The audit follows the delete, so a delete that throws is not recorded.
            getAdminWishListMgr().deleteWishList(wishListId);
            auditDeletes(userId, wishListId, "deleteWishList");
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * Adds an item to a wish list
     * 
     * @param sessionId
     * @param wishListItem
     * @return the id of the newly created wish list item
     * @throws KKAdminException
     */
    public int insertWishListItem(String sessionId, AdminWishListItem wishListItem) throws KKAdminException {
        try {
            /*
             * Throw an exception if the requested manager hasn't been created.
             */
            checkManagerExists(getAdminWishListMgr(), "Wish List");

            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertWishListItem");
            int id = getAdminWishListMgr().insertWishListItem(wishListItem);
            
            auditInserts(userId, wishListItem, "insertWishListItem", id);

            return id;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * Deletes a wish list item
     * 
     * @param sessionId
     * @param wishListItemId
     * @throws KKAdminException
     */ 
    public void deleteWishListItem(String sessionId, int wishListItemId) throws KKAdminException {
        try {
            /*
             * Throw an exception if the requested manager hasn't been created.
             */
            checkManagerExists(getAdminWishListMgr(), "Wish List");

            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteWishListItem");
            // The audit follows the delete, so only successful deletes are recorded.
            getAdminWishListMgr().deleteWishListItem(wishListItemId);
            
            auditDeletes(userId, wishListItemId, "deleteWishListItem");
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * Retrieve an Address given its address id
     * 
     * @param sessionId
     * @param addressId
     * @return an AdminAddress object
     * @throws KKAdminException
     */ 
    public AdminAddress getAddressById(String sessionId, int addressId) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getAddressById");
            // The audit uses the requested address id and is written before the lookup, so an
            // entry exists even if the lookup fails.
            auditReads(userId, addressId, "getAddressById");
            return getAdminAddressMgr().getAddressById(addressId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }
    
    /**
     * Return a search result of AdminAddress objects
     * 
     * @param sessionId
     * @param search
     * @param offset
     * @param size
     * @return the AdminAddressSearchResult object
     * @throws KKAdminException
     */
    public AdminAddressSearchResult getAddresses(String sessionId, AdminAddressSearch search, int offset, int size) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getAddresses");
            auditReads(userId, -1, "getAddresses");
            return getAdminAddressMgr().getAddresses(search, offset, size);  
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * Delete the address given by the addressId
     * 
     * @param sessionId
     * @param addressId
     * @throws KKAdminException
     */
    public void deleteAddress(String sessionId, int addressId) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteAddress");
            // The audit follows the delete, so a failed delete is not recorded.
            getAdminAddressMgr().deleteAddress(addressId);
            auditDeletes(userId, addressId, "deleteAddress");
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * Inserts a new address.
     * 
     * @param sessionId
     * @param address
     * @return The newly created address Id
     * @throws KKAdminException
     */
    public int insertAddress(String sessionId, AdminAddress address) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertAddress");
            // The new id is recorded in the audit entry, so auditing has to follow the insert.
            int id = getAdminAddressMgr().insertAddress(address);
            auditInserts(userId, address, "insertAddress", id);
            return id;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * Updates the address details.
     * 
     * @param sessionId
     * @param address
     * @throws KKAdminException
     */
    public void updateAddress(String sessionId, AdminAddress address) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "updateAddress");
            // The edit is audited only after the update returns. A failing update leaves no entry.
            getAdminAddressMgr().updateAddress(address);
            auditEdits(userId, address, "updateAddress");
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * 
     * @param sessionId
     * @param customerTag
     * @return the newly created Customer Tag id
     * @throws KKAdminException
     */
    public int insertCustomerTag(String sessionId, AdminCustomerTag customerTag) throws KKAdminException {
        try {
            /*
             * Throw an exception if the requested manager hasn't been created.
             */
            checkManagerExists(getAdminCustomerTagMgr(), "Customer Tag");

            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertCustomerTag");
            // The returned id is both recorded in the audit and returned to the caller.
            int custTagId = getAdminCustomerTagMgr().insertCustomerTag(customerTag);
            
            auditInserts(userId, customerTag, "insertCustomerTag", custTagId);

            return custTagId;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @param sessionId
     * @param search
     * @param offset
     * @param size
     * @return an AdminCustomerTagSearchResult object
     * @throws KKAdminException
     */
    public AdminCustomerTagSearchResult getCustomerTags(String sessionId, AdminCustomerTagSearch search, int offset, int size) throws KKAdminException {
        try {
            /*
             * Throw an exception if the requested manager hasn't been created.
             */
            checkManagerExists(getAdminCustomerTagMgr(), "Customer Tag");

            int userId = getAdminSecurityMgr().checkSession(sessionId, "getCustomerTags");
            auditReads(userId, -1, "getCustomerTags");
            return getAdminCustomerTagMgr().getCustomerTags(search, offset, size);  
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @param sessionId
     * @param customerTag
     * @return the id of the updated customer tag
     * @throws KKAdminException
     */
    public int updateCustomerTag(String sessionId, AdminCustomerTag customerTag) throws KKAdminException {
        try {
            /*
             * Throw an exception if the requested manager hasn't been created.
             */
            checkManagerExists(getAdminCustomerTagMgr(), "Customer Tag");

            int userId = getAdminSecurityMgr().checkSession(sessionId, "updateCustomerTag");
            // The value returned by the manager is passed back unchanged, and the edit is audited
            // only after it returns.
            int custTagId = getAdminCustomerTagMgr().updateCustomerTag(customerTag);
            
            auditEdits(userId, customerTag, "updateCustomerTag");
            
            return custTagId;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * Deletes a customer tag object given the customer tag's id
     * 
     * @param sessionId
     * @param customerTagId
     * @return the result of the delete
     * @throws KKAdminException
     */
    public int deleteCustomerTag(String sessionId, int customerTagId) throws KKAdminException {
        try {
            /*
             * Throw an exception if the requested manager hasn't been created.
             */
            checkManagerExists(getAdminCustomerTagMgr(), "Customer Tag");

            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteCustomerTag");
            Object obj = null;
            // When detailed delete auditing is on, the tag is read before the delete, because it
            // can no longer be read once it is gone. Otherwise obj stays null and only the id
            // reaches the audit.
            if (getAdminAuditMgr().isDetailedDeleteAudit()){
                obj = getAdminCustomerTagMgr().getCustomerTag(customerTagId);
            }
            // The audit entry is written before the delete, so an entry exists even if the delete
            // then fails.
            auditDeletes(userId, obj, customerTagId, "deleteCustomerTag");
            return getAdminCustomerTagMgr().deleteCustomerTag(customerTagId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * Retrieve a customer tag given its tag id
     * 
     * @param sessionId
     * @param customerTagId
     * @return the desired customer tag
     * @throws KKAdminException
     */
    public AdminCustomerTag getCustomerTag(String sessionId, int customerTagId) throws KKAdminException {
        try {
            /*
             * Throw an exception if the requested manager hasn't been created.
             */
            checkManagerExists(getAdminCustomerTagMgr(), "Customer Tag");

            int userId = getAdminSecurityMgr().checkSession(sessionId, "getCustomerTag");
            // Reads are audited before the lookup, so an entry exists even when the tag is not
            // found or the lookup fails.
            auditReads(userId, customerTagId, "getCustomerTag");
            return getAdminCustomerTagMgr().getCustomerTag(customerTagId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * Deletes the customer tag of a customer given the customer's id and the tag name
     * 
     * @param sessionId
     * @param customerId
     * @param customerTagName
     * @throws KKAdminException
     */
    public void deleteCustomerTagForCustomer(String sessionId, int customerId, String customerTagName) throws KKAdminException {
        try {
            /*
             * Throw an exception if the requested manager hasn't been created.
             */
            checkManagerExists(getAdminCustomerTagMgr(), "Customer Tag");

            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteCustomerTagForCustomer");
            AdminCustomerTag obj = null;
            // Whichever branch runs, the audit receives a tag object. With detailed auditing off,
            // a tag holding only the name is built, so the entry still records which tag was
            // removed.
            if (getAdminAuditMgr().isDetailedDeleteAudit()){
                obj = getAdminCustomerTagMgr().getCustomerTagForCustomer(customerId, customerTagName);
            } else {
                obj = new AdminCustomerTag();
                obj.setName(customerTagName);
            }
            // The id given to the audit is the customer id, not a tag id. The audit comes before
            // the delete, so a failed delete still leaves an entry.
            auditDeletes(userId, obj, customerId, "deleteCustomerTagForCustomer");                
            getAdminCustomerTagMgr().deleteCustomerTagForCustomer(customerId, customerTagName);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * Reads the customer tag of a customer given the customer's id and the tag name
     * 
     * @param sessionId
     * @param customerId
     * @param customerTagName
     * @return the desired customer tag
     * @throws KKAdminException
     */
    public AdminCustomerTag getCustomerTagForCustomer(String sessionId, int customerId, String customerTagName) throws KKAdminException {
        try {
            /*
             * Throw an exception if the requested manager hasn't been created.
             */
            checkManagerExists(getAdminCustomerTagMgr(), "Customer Tag");

            int userId = getAdminSecurityMgr().checkSession(sessionId, "getCustomerTagForCustomer");
            // The audit key is "name-customerId", e.g. tag "VIP" for customer 42 gives "VIP-42".
            auditReads(userId, customerTagName + "-" + customerId, "getCustomerTagForCustomer");            
            return getAdminCustomerTagMgr().getCustomerTagForCustomer(customerId, customerTagName);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * Reads the customer tag given the tag name
     * 
     * @param sessionId
     * @param customerTagName
     * @return the desired customer tag
     * @throws KKAdminException
     */
    public AdminCustomerTag getCustomerTagForName(String sessionId, String customerTagName) throws KKAdminException {
        try {
            /*
             * Throw an exception if the requested manager hasn't been created.
             */
            checkManagerExists(getAdminCustomerTagMgr(), "Customer Tag");

            int userId = getAdminSecurityMgr().checkSession(sessionId, "getCustomerTagForName");
            // The tag name itself is the audit key.
            auditReads(userId, customerTagName, "getCustomerTagForName");            
            return getAdminCustomerTagMgr().getCustomerTagForName(customerTagName);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }	}

    /**
     * @param sessionId
     * @param customerId
     * @return an array of CustomerTag objects
     * @throws KKAdminException
     */
    public AdminCustomerTag[] getCustomerTagsForCustomer(String sessionId, int customerId) throws KKAdminException {
        try {
            /*
             * Throw an exception if the requested manager hasn't been created.
             */
            checkManagerExists(getAdminCustomerTagMgr(), "Customer Tag");

            int userId = getAdminSecurityMgr().checkSession(sessionId, "getCustomerTagsForCustomer");
            // The customer id is the audit key, not a tag id.
            auditReads(userId, customerId, "getCustomerTagsForCustomer");            
            return getAdminCustomerTagMgr().getCustomerTagsForCustomer(customerId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * Links a customer tag to a customer.
     * 
     * @param sessionId
     * @param customerId
     * @param customerTag
     * @throws KKAdminException
     */
    public void insertCustomerTagForCustomer(String sessionId, int customerId, AdminCustomerTag customerTag) throws KKAdminException {
        try {
            /*
             * Throw an exception if the requested manager hasn't been created.
             */
            checkManagerExists(getAdminCustomerTagMgr(), "Customer Tag");

            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertCustomerTagForCustomer");
            // The link is audited before the insert, with the customer id in place of a new id, so
            // an entry exists even if the insert fails.
            auditInserts(userId, customerTag, "insertCustomerTagForCustomer", customerId);
            getAdminCustomerTagMgr().insertCustomerTagForCustomer(customerId, customerTag);

        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @param sessionId
     * @param expressionId
     * @return the result of the delete
     * @throws KKAdminException
     */
    public int deleteExpression(String sessionId, int expressionId) throws KKAdminException {
        try {
            /*
             * Throw an exception if the requested manager hasn't been created.
             */
            checkManagerExists(getAdminCustomerTagMgr(), "Expressions");

            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteExpression");
            Object obj = null;
            // As in deleteCustomerTag, the expression is read before it is deleted, and only when
            // detailed delete auditing is on. The audit below is then written ahead of the delete.
            if (getAdminAuditMgr().isDetailedDeleteAudit()){
                obj = getAdminCustomerTagMgr().getExpression(expressionId);
            }
            auditDeletes(userId, obj, expressionId, "deleteExpression");
            return getAdminCustomerTagMgr().deleteExpression(expressionId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @param sessionId
     * @param expressionVariableId
     * @return the result of the delete
     * @throws KKAdminException
     */
    public int deleteExpressionVariable(String sessionId, int expressionVariableId) throws KKAdminException {
        try {
            /*
             * Throw an exception if the requested manager hasn't been created.
             */
            checkManagerExists(getAdminCustomerTagMgr(), "Expressions");

            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteExpressionVariable");
            Object obj = null;
            // The variable is read before deletion, and only for detailed delete auditing. The
            // audit then precedes the delete, so a failed delete is still recorded.
            if (getAdminAuditMgr().isDetailedDeleteAudit()){
                obj = getAdminCustomerTagMgr().getExpressionVariable(expressionVariableId);
            }
            auditDeletes(userId, obj, expressionVariableId, "deleteExpressionVariable");
            return getAdminCustomerTagMgr().deleteExpressionVariable(expressionVariableId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @param sessionId
     * @param expressionId
     * @return an expression object
     * @throws KKAdminException
     */
    public AdminExpression getExpression(String sessionId, int expressionId) throws KKAdminException {
        try {
            /*
             * Throw an exception if the requested manager hasn't been created.
             */
            checkManagerExists(getAdminCustomerTagMgr(), "Expressions");

            int userId = getAdminSecurityMgr().checkSession(sessionId, "getExpression");
            auditReads(userId, expressionId, "getExpression");
            return getAdminCustomerTagMgr().getExpression(expressionId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @param sessionId
     * @param expressionName
     * @return an expression object
     * @throws KKAdminException
     */
    public AdminExpression getExpressionForName(String sessionId, String expressionName) throws KKAdminException {
        try {
            /*
             * Throw an exception if the requested manager hasn't been created.
             */
            checkManagerExists(getAdminCustomerTagMgr(), "Expressions");

            int userId = getAdminSecurityMgr().checkSession(sessionId, "getExpressionForName");
            // The expression name itself is the audit key.
            auditReads(userId, expressionName, "getExpressionForName");
            return getAdminCustomerTagMgr().getExpressionForName(expressionName);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @param sessionId
     * @param expressionVariableId
     * @return an expression variable object
     * @throws KKAdminException
     */
    public AdminExpressionVariable getExpressionVariable(String sessionId, int expressionVariableId) throws KKAdminException {
        try {
            /*
             * Throw an exception if the requested manager hasn't been created.
             */
            checkManagerExists(getAdminCustomerTagMgr(), "Expressions");

            int userId = getAdminSecurityMgr().checkSession(sessionId, "getExpressionVariable");
            auditReads(userId, expressionVariableId, "getExpressionVariable");
            return getAdminCustomerTagMgr().getExpressionVariable(expressionVariableId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @param sessionId
     * @param expressionId
     * @return an array of expression variable objects
     * @throws KKAdminException
     */
    public AdminExpressionVariable[] getExpressionVariablesForExpression(String sessionId, int expressionId) throws KKAdminException {
        try {
            /*
             * Throw an exception if the requested manager hasn't been created.
             */
            checkManagerExists(getAdminCustomerTagMgr(), "Expressions");

            int userId = getAdminSecurityMgr().checkSession(sessionId, "getExpressionVariablesForExpression");
            auditReads(userId, expressionId, "getExpressionVariablesForExpression");
            return getAdminCustomerTagMgr().getExpressionVariablesForExpression(expressionId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @param sessionId
     * @param search
     * @param offset
     * @param size
     * @return an AdminExpressionSearchResult object
     * @throws KKAdminException
     */
    public AdminExpressionSearchResult getExpressions(String sessionId, AdminExpressionSearch search, int offset, int size) throws KKAdminException {
        try {
            /*
             * Throw an exception if the requested manager hasn't been created.
             */
            checkManagerExists(getAdminCustomerTagMgr(), "Expressions");

            // Both the permission check and the audit use the name "getExpressionsTags", not the
            // method name. Any access rule for this call has to use that name.
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getExpressionsTags");
            auditReads(userId, -1, "getExpressionsTags");
            return getAdminCustomerTagMgr().getExpressions(search, offset, size);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @param sessionId
     * @param expressionVariables
     * @return the id returned by the insert
     * @throws KKAdminException
     */
    public int insertExpressionVariables(String sessionId, AdminExpressionVariable[] expressionVariables) throws KKAdminException {
        try {
            /*
             * Throw an exception if the requested manager hasn't been created.
             */
            checkManagerExists(getAdminCustomerTagMgr(), "Expressions");

            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertExpressionVariables");
            // The audit runs before the insert, so no new id exists yet and -1 is recorded. The
            // whole array goes into a single entry, and a null or empty array is passed to the
            // manager unchecked.
            auditInserts(userId, expressionVariables, "insertExpressionVariables", -1);
            int expressionVariableId = getAdminCustomerTagMgr().insertExpressionVariables(expressionVariables);
            
            return expressionVariableId;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @param sessionId
     * @param expression
     * @return the id of the updated expression
     * @throws KKAdminException
     */
    public int updateExpression(String sessionId, AdminExpression expression) throws KKAdminException {
        try {
            /*
             * Throw an exception if the requested manager hasn't been created.
             */
            checkManagerExists(getAdminCustomerTagMgr(), "Expressions");

            int userId = getAdminSecurityMgr().checkSession(sessionId, "updateExpression");
            // The manager's return value is passed back unchanged, and the edit is audited only
            // once the update returns.
            int expressionVariableId = getAdminCustomerTagMgr().updateExpression(expression);
            
            auditEdits(userId, expression, "updateExpression");
            

            return expressionVariableId;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @param sessionId
     * @param expressionVariable
     * @return the id of the updated expression variable
     * @throws KKAdminException
     */
    public int updateExpressionVariable(String sessionId, AdminExpressionVariable expressionVariable) throws KKAdminException {
        try {
            /*
             * Throw an exception if the requested manager hasn't been created.
             */
            checkManagerExists(getAdminCustomerTagMgr(), "Expressions");

            int userId = getAdminSecurityMgr().checkSession(sessionId, "updateExpressionVariable");
            // The edit is audited only after the manager returns, so a failed update leaves no
            // entry.
            int expressionVariableId = getAdminCustomerTagMgr().updateExpressionVariable(expressionVariable);
            
            auditEdits(userId, expressionVariable, "updateExpressionVariable");

            return expressionVariableId;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }
    //=========================================================================================
    // Marketing Promotions
    //=========================================================================================

    /*
     * (non-Javadoc)
     * @see com.norronix.appif.KKAdminIf#insertExpression(java.lang.String, com.norronix.app.AdminExpression)
     */
    @Override
    public int insertExpression(String sessionId, AdminExpression exp) throws KKAdminException
    {
        try {
            // The manager check runs before the session check. A store without this optional
            // manager fails here even when the session is invalid.
            checkManagerExists(getAdminCustomerTagMgr(), "Expressions");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertExpression");
            // The insert runs before the audit because the audit needs the new id. If the insert
            // throws, nothing is audited.
            int id = getAdminCustomerTagMgr().insertExpression(exp);
            auditInserts(userId, exp, "insertExpression", id);
            return (id);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    @Override
    public void deleteExpressionVariablesForExpression(String sessionId, int expressionId) throws KKAdminException
    {
        try {
            checkManagerExists(getAdminCustomerTagMgr(), "Expressions");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteExpressionVariablesForExpression");
            // The audit is written before the delete. If the delete then fails, the audit entry
            // still exists for a deletion that did not happen.
            auditDeletes(userId, null, expressionId, "deleteExpressionVariablesForExpression");
            getAdminCustomerTagMgr().deleteExpressionVariablesForExpression(expressionId);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    @Override
    public AdminExpression[] getExpressionsPerPromotion(String sessionId, int promotionId) throws KKAdminException
    {
        try {
            checkManagerExists(getAdminCustomerTagMgr(), "Expressions");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getExpressionsPerPromotion");
            auditReads(userId, promotionId, "getExpressionsPerPromotion");
            return (getAdminCustomerTagMgr().getExpressionsPerPromotion(promotionId));
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    @Override
    public boolean evaluateExpression(String sessionId, int customerId, int expressionId, String expressionName) throws KKAdminException
    {
        try {
            checkManagerExists(getAdminCustomerTagMgr(), "Expressions");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "evaluateExpression");
            // An expression can be given by name or by id. The audit records the name when one is
            // supplied, and the id only when the name is null.
            if (expressionName == null){
                auditReads(userId, expressionId, "evaluateExpression");
            } else {
                auditReads(userId, expressionName, "evaluateExpression");
            }
            return (getAdminCustomerTagMgr().evaluateExpression(customerId, expressionId, expressionName));
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    //=========================================================================================
    // Digital Downloads
    //=========================================================================================

    @Override
    public int importDigitalDownload(String sessionId, AdminDigitalDownload digDownload) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "importDigitalDownload");
            int id = getAdminProductMgr().importDigitalDownload(digDownload);
            auditInserts(userId, digDownload, "importDigitalDownload", id);
            // The guard avoids building the message string when debug logging is off.
            if (log.isDebugEnabled()){
                log.debug("Inserted/Updated Digital Download Record Successfully (id=" + id
                        + " ProdId=" + digDownload.getProductId()
                        + " CustId=" + digDownload.getCustomerId() + ")");
            }
            return id;
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    @Override
    public AdminDigitalDownloadSearchResult searchDigitalDownloads(String sessionId, AdminDigitalDownloadSearch search, int offset, int size) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "searchDigitalDownloads");
            // -1 is the audit object id for reads that are not tied to a single object, such as
            // searches.
            auditReads(userId, -1, "searchDigitalDownloads");
            return (getAdminProductMgr().searchDigitalDownloads(search, offset, size));
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    //=========================================================================================
    // Reward Points
    //=========================================================================================
    @Override
    public AdminRewardPointSearchResult getRewardPoints(String sessionId, AdminRewardPointSearch search, int offset, int size) throws KKAdminException
    {
        try {
            // Reward point calls fail early when the reward point manager is absent.
            checkManagerExists(getAdminRewardPointMgr(), "Reward Point");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getRewardPoints");
            auditReads(userId, -1, "getRewardPoints");
            return (getAdminRewardPointMgr().getRewardPoints(search, offset, size));
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    @Override
    public int pointsAvailable(String sessionId, int customerId) throws KKAdminException
    {
        try {
            // This check sits in its own try block so that a missing reward point manager goes to
            // manageThrowable with false, while any failure from the session check onward uses the
            // one-argument form.
            checkManagerExists(getAdminRewardPointMgr(), "Reward Point");
        } catch (Throwable t) {
            throw manageThrowable(t, false);
        }
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "pointsAvailable");
            auditReads(userId, -1, "pointsAvailable");
            return (getAdminRewardPointMgr().pointsAvailable(customerId));
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    @Override
    public int deletePoints(String sessionId, int customerId, int points, String code, String description) throws KKAdminException
    {
        try {
            checkManagerExists(getAdminRewardPointMgr(), "Reward Point");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deletePoints");
            // Only the customer id is audited. The points, code and description are not recorded.
            auditDeletes(userId, null, customerId, "deletePoints");
            return (getAdminRewardPointMgr().deletePoints(customerId, points, code, description));
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    @Override
    public int addPoints(String sessionId, int customerId, int points, String code, String description) throws KKAdminException
    {
        try {
            checkManagerExists(getAdminRewardPointMgr(), "Reward Point");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "addPoints");
            // There is no object to audit, so customer and points are joined with a semicolon;
            // customer 42 given 100 points is recorded as "42;100".
            auditInserts(userId, "addPoints", customerId + ";" + points);
            return (getAdminRewardPointMgr().addPoints(customerId, points, code, description));
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    //=========================================================================================
    // File Manager
    //=========================================================================================

    @Override
    public AdminFile[] getFiles(String sessionId, String directory, String extension) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getFiles");
            auditReads(userId, -1, "getFiles");
            return (getAdminFileMgr().getFiles(directory, extension));
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    //=========================================================================================
    // Recurring Billing
    //=========================================================================================

    @Override
    public int deletePaymentSchedule(String sessionId, int id) throws KKAdminException
    {
        try {
            // Every recurring billing call first requires the billing manager to exist.
            checkManagerExists(getAdminBillingMgr(), "Recurring Billing");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deletePaymentSchedule");
            Object obj = null;
            // The schedule is fetched only when detailed delete auditing is on, which saves a read
            // otherwise. It is fetched before the delete so the audit holds the object as it was;
            // otherwise the audit receives null plus the id.
            if (getAdminAuditMgr().isDetailedDeleteAudit()){
                obj = getAdminBillingMgr().getPaymentSchedule(id);
            }
            auditDeletes(userId, obj, id, "deletePaymentSchedule");
            return (getAdminBillingMgr().deletePaymentSchedule(id));
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    @Override
    public int deleteSubscription(String sessionId, int id) throws KKAdminException
    {
        try {
            checkManagerExists(getAdminBillingMgr(), "Recurring Billing");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteSubscription");
            Object obj = null;
            // This works the same way as deletePaymentSchedule: the subscription is read before
            // the delete, and only for detailed delete auditing.
            if (getAdminAuditMgr().isDetailedDeleteAudit()){
                obj = getAdminBillingMgr().getSubscription(id);
            }
            auditDeletes(userId, obj, id, "deleteSubscription");
            return (getAdminBillingMgr().deleteSubscription(id));
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    @Override
    public AdminPaymentSchedule getPaymentSchedule(String sessionId, int id) throws KKAdminException
    {
        try {
            checkManagerExists(getAdminBillingMgr(), "Recurring Billing");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getPaymentSchedule");
            auditReads(userId, id, "getPaymentSchedule");
            return (getAdminBillingMgr().getPaymentSchedule(id));
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    @Override
    public AdminSubscription getSubscription(String sessionId, int id) throws KKAdminException
    {
        try {
            checkManagerExists(getAdminBillingMgr(), "Recurring Billing");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getSubscription");
            auditReads(userId, id, "getSubscription");
            return (getAdminBillingMgr().getSubscription(id));
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    @Override
    public AdminPaymentScheduleSearchResult getPaymentSchedules(String sessionId, AdminPaymentScheduleSearch search, int offset, int size) throws KKAdminException
    {
        try {
            checkManagerExists(getAdminBillingMgr(), "Recurring Billing");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getPaymentSchedules");
            // The search's own id is audited when a search is given. A null search is still passed
            // to the manager, but it is audited as -1.
            int objId = -1;
            if (search != null){
                objId = search.getId();
            }
            auditReads(userId, objId, "getPaymentSchedules");
            return (getAdminBillingMgr().getPaymentSchedules(search, offset, size));
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    @Override
    public AdminSubscriptionSearchResult getSubscriptions(String sessionId, AdminSubscriptionSearch search, int offset, int size) throws KKAdminException
    {
        try {
            checkManagerExists(getAdminBillingMgr(), "Recurring Billing");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getSubscriptions");
            int objId = -1;
            if (search != null){
                objId = search.getId();
            }
            auditReads(userId, objId, "getSubscriptions");
            return (getAdminBillingMgr().getSubscriptions(search, offset, size));
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    @Override
    public int insertPaymentSchedule(String sessionId, AdminPaymentSchedule ps) throws KKAdminException
    {
        try {
            checkManagerExists(getAdminBillingMgr(), "Recurring Billing");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertPaymentSchedule");
            int psId = getAdminBillingMgr().insertPaymentSchedule(ps);
            auditInserts(userId, ps, "insertPaymentSchedule", psId);
            return (psId);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    @Override
    public int insertSubscription(String sessionId, AdminSubscription subscription) throws KKAdminException
    {
        try {
            checkManagerExists(getAdminBillingMgr(), "Recurring Billing");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertSubscription");
            int sId = getAdminBillingMgr().insertSubscription(subscription);
            auditInserts(userId, subscription, "insertSubscription", sId);
            return (sId);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    @Override
    public int updatePaymentSchedule(String sessionId, AdminPaymentSchedule ps) throws KKAdminException
    {
        try {
            checkManagerExists(getAdminBillingMgr(), "Recurring Billing");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "updatePaymentSchedule");
            int psId = getAdminBillingMgr().updatePaymentSchedule(ps);
            // The audit runs after a successful update and records the object as passed in. The
            // manager's return value is handed back unchanged.
            auditEdits(userId, ps, "updatePaymentSchedule");
            return (psId);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    @Override
    public int updateSubscription(String sessionId, AdminSubscription subscription) throws KKAdminException
    {
        try {
            checkManagerExists(getAdminBillingMgr(), "Recurring Billing");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "updateSubscription");
            int sId = getAdminBillingMgr().updateSubscription(subscription);
            auditEdits(userId, subscription, "updateSubscription");
            return (sId);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    //=========================================================================================
    // Data Integrity
    //=========================================================================================

    @Override
    public boolean checkDataIntegrity(String sessionId,
            AdminDataIntegrityOptions dataIntegrityOptions) throws KKAdminException
    {
        try {
            // Kept apart from the main try block for the same reason as in pointsAvailable: only a
            // missing data integrity manager is passed to manageThrowable with false.
            checkManagerExists(getAdminDataIntegrityMgr(), "Data Integrity");
        } catch (Throwable t) {
            throw manageThrowable(t, false);
        }
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "checkDataIntegrity");
            boolean result = getAdminDataIntegrityMgr().checkDataIntegrity(dataIntegrityOptions);
            // The audit is written only after the check returns, so a check that throws leaves no
            // entry. The detail string is the data area, a space, then the repair flag; area 3
            // with repair on gives "3 true".
            auditEdits(userId, dataIntegrityOptions, String.valueOf(dataIntegrityOptions.getDataArea()) + " " + dataIntegrityOptions.isAttemptRepair(), "checkDataIntegrity");
            return result;
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    //=========================================================================================
    // Order Export
    //=========================================================================================

    @Override
    public ExportOrderResponse exportOrder(String sessionId,
            ExportOrderOptions options) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "exportOrder");
            // The export runs before the audit, so a failed export is not recorded.
            ExportOrderResponse result = getAdminOrderMgr().exportOrder(options);
            auditReads(userId, options.getOrderId(), "exportOrder");
            return result;
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    //=========================================================================================
    // Messages
    //=========================================================================================
    @Override
    public AdminKkMsgSearchResult searchMsg(AdminKkMsgSearch search, int groupSize, int offset) throws KKAdminException
    {
        // No session is taken, so this call is neither session-checked nor audited.
        try {
            return (getAdminMessageMgr().searchMsg(search, groupSize, offset));
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    @Override
    public String getMsgValue(String key, int type, String locale) throws KKAdminException
    {
        // Like searchMsg, this read needs no session and leaves no audit entry.
        try {
            return (getAdminMessageMgr().getMsgValue(key, type, locale));
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    @Override
    public void deleteMsg(String sessionId, String key, int type, String locale) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteMsg");
            String objAsString = key;
            // With detailed delete auditing on, the current value is read before the delete so it
            // can be recorded. Key "k", locale "en_GB", type 1 gives "k : en_GB : 1 : " followed
            // by the value cut by Utils.trim to 50. With it off, only the key is audited.
            if (getAdminAuditMgr().isDetailedDeleteAudit()) {
                String value = getAdminMessageMgr().getMsgValue(key, type, locale);
                objAsString += " : " + locale + " : " + type + " : " + Utils.trim(value, 50, true);
            }
            auditDeletes(userId, objAsString, "deleteMsg");
            getAdminMessageMgr().deleteMsg(key, type, locale);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    @Override
    public void insertMsg(String sessionId, String key, int type, String locale, String value) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertMsg");
            String objAsString = key;
            // The detailed-delete flag also decides how much of an insert is recorded. When it is
            // off, only the key is audited.
            if (getAdminAuditMgr().isDetailedDeleteAudit()) {
                objAsString += " : " + locale + " : " + type + " : " + Utils.trim(value, 50, true);
            }
            auditInserts(userId, "insertMsg", objAsString);
            getAdminMessageMgr().insertMsg(key, type, locale, value);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    @Override
    public void updateMsg(String sessionId, String key, int type, String locale, String value) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "updateMsg");
            String objAsString = key;
            // Updates follow the same flag as inserts: the full detail when it is on, and the key
            // alone when it is off.
            if (getAdminAuditMgr().isDetailedDeleteAudit()) {
                objAsString += " : " + locale + " : " + type + " : " + Utils.trim(value, 50, true);
            }
            auditEdits(userId, "updateMsg", objAsString);
            getAdminMessageMgr().updateMsg(key, type, locale, value);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Imports messages from a string.
     * 
     * @param sessionId
     * @param type
     *            message type
     * @param locale
     *            locale of the messages
     * @param msgString
     *            string containing the messages
     * @param replace
     *            passed on to the message manager
     * @throws KKAdminException
     */
    @Override
    public void importMsgs(String sessionId, int type, String locale, String msgString, boolean replace) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "importMsgs");
            String objAsString = null;
            if (getAdminAuditMgr().isDetailedDeleteAudit()) {
                // Bulk message text is cut to 250 rather than 50. When detailed auditing is off,
                // the audit gets null instead of a key, because there is no single key.
                objAsString = locale + " : " + type + " : " + Utils.trim(msgString, 250, true);
            }
            auditInserts(userId, "importMsgs", objAsString);
            getAdminMessageMgr().importMsgs(type, locale, msgString, replace);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    /**
     * Exports messages as a string.
     * 
     * @param type
     *            message type
     * @param locale
     *            locale of the messages
     * @return Returns the messages as a string
     * @throws KKAdminException
     */
    @Override
    public String exportMsgs(int type, String locale) throws KKAdminException
    {
        // The export needs no session and writes no audit entry.
        try {
            return (getAdminMessageMgr().exportMsgs(type, locale));
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    //=========================================================================================
    // Addresses
    //=========================================================================================

    @Override
    public void addAddressesToProduct(String sessionId,
            AdminAddress[] addresses,
            int productId)
            throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "addAddressesToProduct");
            // Several addresses are audited as one entry, with -1 as the id. The audit comes
            // before the manager call, so a failed add is still recorded.
            auditInserts(userId, addresses, "addAddressesToProduct", -1);
            getAdminAddressMgr().addAddressesToProduct(addresses, productId);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    @Override
    public void removeAddressFromProduct(String sessionId, int addressId, int productId)
            throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "removeAddressFromProduct");
            // Only the address id is audited, not the product id, and this happens before the
            // removal runs.
            auditDeletes(userId, null, addressId, "removeAddressFromProduct");
            getAdminAddressMgr().removeAddressFromProduct(addressId, productId);
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    @Override
    public int getProductCountPerAddress(String sessionId, int addressId) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getProductCountPerAddress");
            // The address id is not passed to the audit; the read is logged as -1.
            auditReads(userId, -1, "getProductCountPerAddress");
            return (getAdminAddressMgr().getProductCountPerAddress(addressId));
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    //=========================================================================================
    // Manufacturers
    //=========================================================================================
    @Override
    public AdminManufacturerSearchResult getManufacturers(String sessionId, AdminManufacturerSearch search, int offset, int size) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getManufacturers");
            auditReads(userId, -1, "getManufacturers");
            return (getAdminManufacturerMgr().getManufacturers(search, offset, size));
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    //=========================================================================================
    // Product Options
    //=========================================================================================
    @Override
    public AdminProductOptionSearchResult getProductOptions(String sessionId, AdminProductOptionSearch search, int offset, int size) throws KKAdminException
    {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getProductOptions");
            auditReads(userId, -1, "getProductOptions");
            return (getAdminProductMgr().getProductOptions(search, offset, size));
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    //=========================================================================================
    // Custom Product Attributes
    //=========================================================================================

    @Override
    public int deleteProdAttrDesc(String sessionId, int id) throws KKAdminException
    {
        try {
            // The custom product attribute manager is optional. Its absence is reported before the
            // session is checked.
            checkManagerExists(getAdminProdAttrMgr(), "Custom Product Attribute");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteProdAttrDesc");
            Object obj = null;
            if (getAdminAuditMgr().isDetailedDeleteAudit()){
                // The descriptor is read before the delete only when detailed delete auditing is
                // on, so the audit can hold its former content.
                obj = getAdminProdAttrMgr().getProdAttrDesc(id);
            }
            auditDeletes(userId, obj, id, "deleteProdAttrDesc");
            return (getAdminProdAttrMgr().deleteProdAttrDesc(id));
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }

    @Override
    public int deleteProdAttrDescWithOptions(String sessionId, int id, AdminProdAttrDescOptions options) throws KKAdminException
    {
        try {
            checkManagerExists(getAdminProdAttrMgr(), "Custom Product Attribute");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteProdAttrDescWithOptions");
            Object obj = null;
            if (getAdminAuditMgr().isDetailedDeleteAudit()){
                // This matches deleteProdAttrDesc. The options affect only the delete, not what is
                // audited.
                obj = getAdminProdAttrMgr().getProdAttrDesc(id);
            }
            auditDeletes(userId, obj, id, "deleteProdAttrDescWithOptions");
            return (getAdminProdAttrMgr().deleteProdAttrDescWithOptions(id, options));
        } catch (Throwable t) {
            throw manageThrowable(t);
        }
    }
    @Override
    public int deleteProdAttrTemplate(String sessionId, int id)
            throws KKAdminException
    {
        try
        {
            // This runs before the session check, so a call to a feature without its manager fails
            // even when the session is invalid. The text names the feature in that failure.
            checkManagerExists(getAdminProdAttrMgr(), "Custom Product Attribute");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteProdAttrTemplate");
            Object obj = null;
            // The template is read before the delete only when detailed delete auditing is on,
            // because it can no longer be read afterwards. When the setting is off, obj stays null
            // and only the id is audited.
            if (getAdminAuditMgr().isDetailedDeleteAudit())
            {
                obj = getAdminProdAttrMgr().getProdAttrTemplate(id);
            }
            // The audit is written before the delete, so it is recorded even if the delete then
            // fails.
            auditDeletes(userId, obj, id, "deleteProdAttrTemplate");
            return getAdminProdAttrMgr().deleteProdAttrTemplate(id);
        } catch (Throwable e)
        {
            // This also catches Errors and runtime exceptions, not only KKAdminException.
            throw manageThrowable(e);
        }
    }

    @Override
    public AdminProdAttrDesc getProdAttrDesc(String sessionId, int id)
            throws KKAdminException
    {
        try
        {
            checkManagerExists(getAdminProdAttrMgr(), "Custom Product Attribute");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getProdAttrDesc");
            // Reads of a single object audit its id. List and count reads audit -1 instead.
            auditReads(userId, id, "getProdAttrDesc");
            return getAdminProdAttrMgr().getProdAttrDesc(id);
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public AdminProdAttrDescSearchResult getProdAttrDescs(String sessionId, AdminProdAttrDescSearch search, int offset, int size)
            throws KKAdminException
    {
        try
        {
            checkManagerExists(getAdminProdAttrMgr(), "Custom Product Attribute");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getProdAttrDescs");
            // -1 is the audit id when the read covers no single object.
            auditReads(userId, -1, "getProdAttrDescs");
            return getAdminProdAttrMgr().getProdAttrDescs(search, offset, size);
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public AdminProdAttrDesc[] getProdAttrDescsForTemplate(String sessionId, int templateId)
            throws KKAdminException
    {
        try
        {
            checkManagerExists(getAdminProdAttrMgr(), "Custom Product Attribute");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getProdAttrDescsForTemplate");
            auditReads(userId, -1, "getProdAttrDescsForTemplate");
            return getAdminProdAttrMgr().getProdAttrDescsForTemplate(templateId);
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public AdminProdAttrDesc[] getProdAttrDescsForTemplates(String sessionId, AdminProdAttrTemplate[] templates)
            throws KKAdminException
    {
        try
        {
            checkManagerExists(getAdminProdAttrMgr(), "Custom Product Attribute");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getProdAttrDescsForTemplates");
            auditReads(userId, -1, "getProdAttrDescsForTemplates");
            return getAdminProdAttrMgr().getProdAttrDescsForTemplates(templates);
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public AdminProdAttrTemplate getProdAttrTemplate(String sessionId, int id)
            throws KKAdminException
    {
        try
        {
            checkManagerExists(getAdminProdAttrMgr(), "Custom Product Attribute");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getProdAttrTemplate");
            auditReads(userId, id, "getProdAttrTemplate");
            return getAdminProdAttrMgr().getProdAttrTemplate(id);
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public AdminProdAttrTemplateSearchResult getProdAttrTemplates(String sessionId, AdminProdAttrTemplateSearch search, int offset, int size)
            throws KKAdminException
    {
        try
        {
            checkManagerExists(getAdminProdAttrMgr(), "Custom Product Attribute");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getProdAttrTemplates");
            auditReads(userId, -1, "getProdAttrTemplates");
            return getAdminProdAttrMgr().getProdAttrTemplates(search, offset, size);
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public int insertProdAttrDesc(String sessionId, AdminProdAttrDesc attrDesc)
            throws KKAdminException
    {
        try
        {
            checkManagerExists(getAdminProdAttrMgr(), "Custom Product Attribute");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertProdAttrDesc");
            int attrDescId = getAdminProdAttrMgr().insertProdAttrDesc(attrDesc);
            // The audit comes after the insert because the new id only exists once the insert has
            // run. If the insert throws, no audit is written.
            auditInserts(userId, attrDesc, "insertProdAttrDesc", attrDescId);
            return attrDescId;
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public int insertProdAttrTemplate(String sessionId, AdminProdAttrTemplate template)
            throws KKAdminException
    {
        try
        {
            checkManagerExists(getAdminProdAttrMgr(), "Custom Product Attribute");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertProdAttrTemplate");
            int templateId = getAdminProdAttrMgr().insertProdAttrTemplate(template);
            auditInserts(userId, template, "insertProdAttrTemplate", templateId);
            return templateId;
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public void removeProdAttrDescsFromTemplate(String sessionId, AdminProdAttrDesc[] attrDescs, int templateId)
            throws KKAdminException
    {
        try
        {
            checkManagerExists(getAdminProdAttrMgr(), "Custom Product Attribute");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "removeProdAttrDescsFromTemplate");
            // The audit takes the whole array plus the template id and is written before the
            // removal runs.
            auditDeletesForArray(userId, attrDescs, templateId, "removeProdAttrDescsFromTemplate");
            getAdminProdAttrMgr().removeProdAttrDescsFromTemplate(attrDescs, templateId);
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public void addProdAttrDescsToTemplate(String sessionId, AdminProdAttrDesc[] attrDescs, int templateId)
            throws KKAdminException
    {
        try
        {
            checkManagerExists(getAdminProdAttrMgr(), "Custom Product Attribute");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "addProdAttrDescsToTemplate");
            // No new id is created when descriptors are linked to a template, so -1 is audited.
            // The template id is not part of this audit.
            auditInserts(userId, attrDescs, "addProdAttrDescsToTemplate", -1);
            getAdminProdAttrMgr().addProdAttrDescsToTemplate(attrDescs, templateId);
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public int updateProdAttrDesc(String sessionId, AdminProdAttrDesc attrDesc)
            throws KKAdminException
    {
        try
        {
            checkManagerExists(getAdminProdAttrMgr(), "Custom Product Attribute");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "updateProdAttrDesc");
            int attrDescId = getAdminProdAttrMgr().updateProdAttrDesc(attrDesc);
            // The audit follows the update, so a failed update leaves no audit entry.
            // updateBooking and updateCatalog audit before the call instead.
            auditEdits(userId, attrDesc, "updateProdAttrDesc");
            return attrDescId;
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public int updateProdAttrTemplate(String sessionId, AdminProdAttrTemplate template)
            throws KKAdminException
    {
        try
        {
            checkManagerExists(getAdminProdAttrMgr(), "Custom Product Attribute");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "updateProdAttrTemplate");
            int templateId = getAdminProdAttrMgr().updateProdAttrTemplate(template);
            auditEdits(userId, template, "updateProdAttrTemplate");
            return templateId;
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public int getTemplateCountPerProdAttrDesc(String sessionId, int attrDescId)
            throws KKAdminException
    {
        try
        {
            checkManagerExists(getAdminProdAttrMgr(), "Custom Product Attribute");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getTemplateCountPerProdAttrDesc");
            auditReads(userId, -1, "getTemplateCountPerProdAttrDesc");
            return getAdminProdAttrMgr().getTemplateCountPerProdAttrDesc(attrDescId);
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public int getProductCountPerProdAttrDesc(String sessionId, int attrDescId)
            throws KKAdminException
    {
        try
        {
            checkManagerExists(getAdminProdAttrMgr(), "Custom Product Attribute");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getProductCountPerProdAttrDesc");
            auditReads(userId, -1, "getProductCountPerProdAttrDesc");
            return getAdminProdAttrMgr().getProductCountPerProdAttrDesc(attrDescId);
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public int updateProductsUsingProdAttrDesc(String sessionId, int attrDescId)
            throws KKAdminException
    {
        try
        {
            checkManagerExists(getAdminProdAttrMgr(), "Custom Product Attribute");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "updateProductsUsingProdAttrDesc");
            // No object is passed here, so the descriptor id is audited as text.
            auditEdits(userId, "updateProductsUsingProdAttrDesc", String.valueOf(attrDescId));
            return getAdminProdAttrMgr().updateProductsUsingProdAttrDesc(attrDescId);
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public int updateProductsUsingTemplates(String sessionId, int[] templateIds)
            throws KKAdminException
    {
        try
        {
            checkManagerExists(getAdminProdAttrMgr(), "Custom Product Attribute");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "updateProductsUsingTemplates");
            // The ids are audited as text, for example {3, 7} becomes "[3, 7]". A null array is
            // audited as "null".
            auditEdits(userId, "updateProductsUsingTemplates", (templateIds == null ? "null" : Arrays.toString(templateIds)));
            return getAdminProdAttrMgr().updateProductsUsingTemplates(templateIds);
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public int getProductCountPerTemplate(String sessionId, int templateId)
            throws KKAdminException
    {
        try
        {
            checkManagerExists(getAdminProdAttrMgr(), "Custom Product Attribute");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getProductCountPerTemplate");
            auditReads(userId, -1, "getProductCountPerTemplate");
            return getAdminProdAttrMgr().getProductCountPerTemplate(templateId);
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public NameValue[] callPaymentModule(String sessionId, String moduleClassName, PaymentOptions options)
            throws KKAdminException
    {
        try
        {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "callPaymentModule");
            // This is audited as an insert under a name that includes the module class, for
            // example "callPaymentModule-" followed by that class name. No manager-presence check
            // comes first.
            auditInserts(userId, "callPaymentModule-"+moduleClassName, options);
            return getModulesMgr().callPaymentModule(moduleClassName, options);
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public AdminBookingSearchResult getBookings(String sessionId, AdminBookingSearch search, int offset, int size, AdminBookableProductOptions options)
            throws KKAdminException
    {
        try
        {
            // All booking calls need the bookable product manager and report "Bookable Products"
            // when it is absent.
            checkManagerExists(getAdminBookableProductMgr(), "Bookable Products");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getBookings");
            auditReads(userId, -1, "getBookings");
            return getAdminBookableProductMgr().getBookings(search, offset, size, options);
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public int insertBooking(String sessionId, AdminBooking booking, AdminBookableProductOptions options)
            throws KKAdminException
    {
        try
        {
            checkManagerExists(getAdminBookableProductMgr(), "Bookable Products");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertBooking");
            int id = getAdminBookableProductMgr().insertBooking(booking, options);
            // The booking's audit entry carries the id returned by the insert.
            auditInserts(userId, booking, "insertBooking", id);
            return id;
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public void updateBooking(String sessionId, AdminBooking booking, AdminBookableProductOptions options)
            throws KKAdminException
    {
        try
        {
            checkManagerExists(getAdminBookableProductMgr(), "Bookable Products");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "updateBooking");
            // The audit is written before the update, so it is recorded even when the update
            // throws.
            auditEdits(userId, booking, "updateBooking");
            getAdminBookableProductMgr().updateBooking(booking, options);
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public void deleteBooking(String sessionId, int bookingId, AdminBookableProductOptions options)
            throws KKAdminException
    {
        try
        {
            checkManagerExists(getAdminBookableProductMgr(), "Bookable Products");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteBooking");
            // Unlike the other deletes, no object is fetched for detailed delete auditing. Only
            // the booking id is audited.
            auditDeletes(userId, bookingId, "deleteBooking");
            getAdminBookableProductMgr().deleteBooking(bookingId, options);
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public void deleteCatalog(String sessionId, int catalogId)
            throws KKAdminException
    {
        try
        {
            // The catalog methods go straight to the session check, with no manager-presence
            // check.
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteCatalog");
            Object obj = null;
            // The catalog is fetched only for detailed delete auditing and before it is deleted.
            if (getAdminAuditMgr().isDetailedDeleteAudit())
            {
                obj = getAdminProductMgr().getCatalogById(catalogId);
            }
            auditDeletes(userId, obj, catalogId, "deleteCatalog");
            getAdminProductMgr().deleteCatalog(catalogId);
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public void deleteCatalogWithOptions(String sessionId, int catalogId, AdminDeleteCatalogOptions options)
            throws KKAdminException
    {
        try
        {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteCatalogWithOptions");
            Object obj = null;
            // This follows the same pre-delete fetch as deleteCatalog. The delete options are not
            // audited.
            if (getAdminAuditMgr().isDetailedDeleteAudit())
            {
                obj = getAdminProductMgr().getCatalogById(catalogId);
            }
            auditDeletes(userId, obj, catalogId, "deleteCatalogWithOptions");
            getAdminProductMgr().deleteCatalogWithOptions(catalogId, options);
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public AdminCatalogSearchResult getCatalogs(String sessionId, AdminCatalogSearch search, int offset, int size)
            throws KKAdminException
    {
        try
        {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getCatalogs");
            auditReads(userId, -1, "getCatalogs");
            return getAdminProductMgr().getCatalogs(search, offset, size);
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public int insertCatalog(String sessionId, AdminCatalog catalog)
            throws KKAdminException
    {
        try
        {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertCatalog");
            int id = getAdminProductMgr().insertCatalog(catalog);
            auditInserts(userId, catalog, "insertCatalog", id);
            return id;
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public void updateCatalog(String sessionId, AdminCatalog catalog)
            throws KKAdminException
    {
        try
        {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "updateCatalog");
            auditEdits(userId, catalog, "updateCatalog");
            getAdminProductMgr().updateCatalog(catalog);
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public AdminCatalog getCatalogById(String sessionId, int catalogId)
            throws KKAdminException
    {
        try
        {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getCatalogById");
            auditReads(userId, catalogId, "getCatalogById");
            return getAdminProductMgr().getCatalogById(catalogId);
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public void deleteMiscItemType(String sessionId, int miTypeId, boolean deleteChildren)
            throws KKAdminException
    {
        try
        {
            checkManagerExists(getAdminMiscItemMgr(), "Miscellaneous Item");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteMiscItemType");
            Object obj = null;
            if (getAdminAuditMgr().isDetailedDeleteAudit())
            {
                AdminSearch search = new AdminSearch();
                // Set the id and languageId to non default values so that we get 
                // back all the text descriptions for the misc item type with the specified id
                search.setId(miTypeId);
                search.setLanguageId(-1);
                
                // Offset 0 and size 1 ask for at most one type, with all of its language
                // descriptions because of the -1 language id.
                AdminMiscItemType [] miTypes = getAdminMiscItemMgr().getMiscItemTypes(search, 0, 1);
                if (miTypes != null && miTypes.length > 0)
                {
                    // Only the first returned type is audited.
                    obj = miTypes[0];
                }
            }
            auditDeletes(userId, obj, miTypeId, "deleteMiscItemType");
            getAdminMiscItemMgr().deleteMiscItemType(miTypeId, deleteChildren);
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public AdminMiscItemType[] getMiscItemTypes(String sessionId, AdminSearch search,
            int offset, int size) throws KKAdminException
    {
        try
        {
            checkManagerExists(getAdminMiscItemMgr(), "Miscellaneous Item");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getMiscItemTypes");
            // When search is null, -1 is audited, as for other reads with no single object.
            int objId = -1;
            if (search != null)
            {
                objId = search.getId();
            }
            auditReads(userId, objId, "getMiscItemTypes");
            return getAdminMiscItemMgr().getMiscItemTypes(search, offset, size);
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public int insertMiscItemType(String sessionId, AdminMiscItemType[] miTypes)
            throws KKAdminException
    {
        try
        {
            checkManagerExists(getAdminMiscItemMgr(), "Miscellaneous Item");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertMiscItemType");
            int newId = getAdminMiscItemMgr().insertMiscItemType(miTypes);
            // The new id is known only after the insert, and only the first array element is
            // passed to the audit.
            auditInserts(userId, miTypes[0], "insertMiscItemType", newId);
            return newId;
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public void updateMiscItemType(String sessionId, AdminMiscItemType[] miTypes)
            throws KKAdminException
    {
        try
        {
            checkManagerExists(getAdminMiscItemMgr(), "Miscellaneous Item");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "updateMiscItemType");
            getAdminMiscItemMgr().updateMiscItemType(miTypes);
            // The audit runs after the update and records only the first array element.
            auditEdits(userId, miTypes[0], "updateMiscItemType");
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public void deleteMiscItem(String sessionId, int miId)
            throws KKAdminException
    {
        try
        {
            checkManagerExists(getAdminMiscItemMgr(), "Miscellaneous Item");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteMiscItemType");
            Object obj = null;
            if (getAdminAuditMgr().isDetailedDeleteAudit())
            {
                AdminSearch search = new AdminSearch();
                // Set the id and languageId to non default values so that we get 
                // back all the text descriptions for the misc item with the specified id
                search.setId(miId);
                search.setLanguageId(-1);
                
                // This asks for at most one item, covering all of its language descriptions.
                AdminMiscItemSearchResult misr = getAdminMiscItemMgr().getMiscItems(search, 0, 1);
                AdminMiscItem[] mis = misr.getMiscItems();
                // If no item matches, obj stays null and the delete is audited by id alone.
                if (mis != null && mis.length >= 1)
                {
                    obj = mis[0];
                }
            }
            auditDeletes(userId, obj, miId, "deleteMiscItem");
            getAdminMiscItemMgr().deleteMiscItem(miId);
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    @Override
    public AdminMiscItemSearchResult getMiscItems(String sessionId, AdminSearch search, int offset,
            int size) throws KKAdminException
    {
        try
        {
            checkManagerExists(getAdminMiscItemMgr(), "Miscellaneous Item");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getMiscItems");
            // The audit uses the search id when a search is given and -1 otherwise. The search
            // itself is passed unchanged to the manager.
            int objId = -1;
            if (search != null)
            {
                objId = search.getId();
            }
            auditReads(userId, objId, "getMiscItems");
            return getAdminMiscItemMgr().getMiscItems(search, offset, size);
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    /**
     * @see KKAdminIf#insertMiscItems
     */
    @Override
    public int insertMiscItems(String sessionId, AdminMiscItem[] mItems) throws KKAdminException {
        try {
            // The manager check comes before the session check, so a missing manager is reported
            // even for an invalid session.
            checkManagerExists(this.getAdminMiscItemMgr(), "Miscellaneous Item");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertMiscItems");

            int newId = getAdminMiscItemMgr().insertMiscItems(mItems);

            // mItems must be non-null and non-empty, because the audit logs only the first item.
            // With an empty array this line throws after the insert has already run, and the
            // caller gets an error for a call whose data was stored.
            auditInserts(userId, mItems[0], "insertMiscItems", newId);

            return newId;
        } catch (Throwable e) {
            // Wrapping Throwable rather than Exception means Errors and runtime failures from the
            // managers also reach the caller through manageThrowable.
            throw manageThrowable(e);
        }
    }

    /**
     * @see KKAdminIf#updateMiscItems
     */
    @Override
    public void updateMiscItems(String sessionId, AdminMiscItem[] mItems) throws KKAdminException {
        try {
            checkManagerExists(this.getAdminMiscItemMgr(), "Miscellaneous Item");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "updateMiscItems");

            getAdminMiscItemMgr().updateMiscItems(mItems);

            // As with inserts, only the first item is audited, so mItems must hold at least one
            // element.
            auditEdits(userId, mItems[0], "updateMiscItems");

            return;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.norronix.appif.KKAdminIf#copyProductToStore(java.lang.String, int,
     * java.lang.String, java.lang.String, com.norronix.app.AdminCopyProductOptions)
     */
    @Override
    public int copyProductToStore(String sessionId, int productId, String storeIdFrom, String storeIdTo,
            AdminCopyProductOptions options) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "copyProductToStore");

            // The audit entry is written before the copy, so an attempt that then fails is still
            // recorded. It holds only the product id, not the store ids or options.
            auditInserts(userId, "copyProductToStore", String.valueOf(productId));

            return getAdminProductMgr().copyProductToStore(productId, storeIdFrom, storeIdTo, options);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.norronix.appif.KKAdminIf#getProductsToSynchronize(java.lang.String,
     * java.lang.String, java.lang.String, com.norronix.app.AdminDataDescriptor, int,
     * com.norronix.app.AdminSynchProductsOptions, com.norronix.app.AdminProductMgrOptions)
     */
    @Override
    public AdminProducts getProductsToSynchronize(String sessionId, String storeIdFrom, String storeIdTo,
            AdminDataDescriptor dataDesc, int languageId, AdminSynchProductsOptions options,
            AdminProductMgrOptions mgrOptions) throws KKAdminException {
        try {
            // This check runs before the session check, so an options problem is reported before
            // the session is validated.
            checkEnterpriseForExtPriceOrExtQuantity(mgrOptions);

            int userId = getAdminSecurityMgr().checkSession(sessionId, "getProductsToSynchronize");

            auditReads(userId, -1, "getProductsToSynchronize");

            return getAdminProductMgr().getProductsToSynchronize(storeIdFrom, storeIdTo, dataDesc, languageId, options,
                    mgrOptions);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.norronix.appif.KKAdminIf#getNorroNixVersion()
     */
    @Override
    public String getNorroNixVersion() throws KKAdminException {
        // No session is needed here; this is the only method in the class that can be called
        // without one.
        if (log.isDebugEnabled()) {
            log.debug("NorroNix Version = " + KonaKartVersion.KKADMIN_VERSION_NUMBER);
        }
        return KonaKartVersion.KKADMIN_VERSION_NUMBER;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.norronix.appif.KKAdminIf#scaleImage(java.lang.String,
     * com.norronix.app.AdminScaleOptions)
     */
    @Override
    public boolean scaleImage(String sessionId, AdminScaleOptions scaleOptions) throws KKAdminException {

        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "scaleImage");

            // A scale without a target file name is not audited at all, but the scaling still
            // runs.
            if (scaleOptions.getTargetFileName() != null) {
                auditInserts(userId, "scaleImage", scaleOptions.getTargetFileName());
            }

            return getAdminFileMgr().scaleImage(scaleOptions);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.norronix.appif.KKAdminIf#addImage(java.lang.String,
     * com.norronix.app.AdminImageOptions)
     */
    @Override
    public void addImage(String sessionId, AdminImageOptions options) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "addImage");

            // The audit is written before the file operation, so a failed add still leaves an
            // entry. options must be non-null or toStringBrief throws.
            auditInserts(userId, "addImage", options.toStringBrief());

            getAdminFileMgr().addImage(options);

            return;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.norronix.appif.KKAdminIf#removeImage(java.lang.String,
     * com.norronix.app.AdminImageOptions)
     */
    @Override
    public void removeImage(String sessionId, AdminImageOptions options) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "removeImage");

            // Removals are logged through auditInserts with the "removeImage" name, before the
            // file is removed. options must be non-null.
            auditInserts(userId, "removeImage", options.toStringBrief());

            getAdminFileMgr().removeImage(options);

            return;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.norronix.appif.KKAdminIf#getJobStatus(java.lang.String,
     * com.norronix.app.AdminJobStatusRequest)
     */
    @Override
    public AdminJobStatusResponse getJobStatus(String sessionId, AdminJobStatusRequest jobStatusRequest)
            throws KKAdminException {
        try {
            // The scheduler may be absent; this check fails fast instead of calling through a
            // missing manager.
            checkManagerExists(this.getAdminSchedulerMgr(), "Scheduler");

            int userId = getAdminSecurityMgr().checkSession(sessionId, "getJobStatus");

            AdminJobStatusResponse resp = getAdminSchedulerMgr().getJobStatus(jobStatusRequest);

            // The audit runs after the status fetch, so a failed fetch leaves no read entry. A
            // null request is still passed to the scheduler and is logged as "null request".
            String auditMsg = null;
            if (jobStatusRequest != null) {
                auditMsg = jobStatusRequest.toStringBrief();
            } else {
                auditMsg = "null request";
            }
            auditReads(userId, auditMsg, "getJobStatus");

            return resp;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.norronix.appif.KKAdminIf#insertProductCategory(java.lang.String, int, int)
     */
    @Override
    public boolean insertProductCategory(String sessionId, int prodId, int catId) throws KKAdminException {

        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertProductCategory");

            // The audit entry is written only after the link is made, so a failed insert leaves no
            // entry. The ids are logged as, for example, "prodId: 12 catId: 3".
            boolean result = getAdminProductMgr().insertProductCategory(prodId, catId);
            auditInserts(userId, "insertProduct", "prodId: " + prodId + " catId: " + catId);
            return result;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @see KKAdminIf#insertOrderRefund(String, AdminOrderRefund)
     */
    @Override
    public int insertOrderRefund(String sessionId, AdminOrderRefund orderRefund) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertOrderRefund");

            // Inserts audit after the manager call, so the entry can carry the new id. A failed
            // insert is not audited.
            int id = getAdminOrderMgr().insertOrderRefund(orderRefund);

            auditInserts(userId, orderRefund, "insertOrderRefund", id);

            return id;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @see KKAdminIf#editOrderRefund(String, AdminOrderRefund)
     */
    @Override
    public void editOrderRefund(String sessionId, AdminOrderRefund orderRefund) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "editOrderRefund");

            // Edits are audited before the change is applied, so an entry exists even when the
            // edit then fails.
            auditEdits(userId, orderRefund, "editOrderRefund");

            getAdminOrderMgr().editOrderRefund(orderRefund);
            return;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @see KKAdminIf#deleteOrderRefund(String, int)
     */
    @Override
    public void deleteOrderRefund(String sessionId, int orderRefundId) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteOrderRefund");

            // No object is fetched for this delete, so the entry carries only the id, regardless
            // of the detailed-audit setting.
            auditDeletes(userId, null, orderRefundId, "deleteOrderRefund");

            getAdminOrderMgr().deleteOrderRefund(orderRefundId);
            return;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @see KKAdminIf#getOrderRefunds(String, AdminOrderRefundSearch, int, int)
     */
    @Override
    public AdminOrderRefundSearchResult getOrderRefunds(String sessionId, AdminOrderRefundSearch retSearch,
            int offset, int size) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getOrderRefunds");

            auditReads(userId, -1, "getOrderRefunds");

            return getAdminOrderMgr().getOrderRefunds(retSearch, offset, size);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.norronix.appif.KKAdminIf#insertKKEvent(java.lang.String,
     * com.konakart.app.KKEvent)
     */
    @Override
    public int insertKKEvent(String sessionId, KKEvent event) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertKKEvent");

            // A null event skips the audit but is still passed to the event manager.
            if (event != null) {
                auditInserts(userId, "insertKKEvent", event.toString());
            }

            return getAdminEventMgr().insertKKEvent(event);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.norronix.appif.KKAdminIf#getKKEvents(java.lang.String,
     * com.konakart.app.KKEventSearch, com.konakart.app.DataDescriptor)
     */
    @Override
    public KKEvent[] getKKEvents(String sessionId, KKEventSearch search, DataDescriptor desc) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getKKEvents");

            auditReads(userId, -1, "getKKEvents");

            return getAdminEventMgr().getKKEvents(search, desc);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.norronix.appif.KKAdminIf#deleteKKEvents(java.lang.String,
     * com.konakart.app.KKEventSearch)
     */
    @Override
    public void deleteKKEvents(String sessionId, KKEventSearch search) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteKKEvents");

            // The search criteria are not logged, so the entry does not record which events were
            // removed.
            auditDeletes(userId, -1, "deleteKKEvents");

            getAdminEventMgr().deleteKKEvents(search);
            return;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.norronix.appif.KKAdminIf#getShippers(java.lang.String,
     * com.norronix.app.AdminShipperSearch)
     */
    @Override
    public AdminShipperSearchResult getShippers(String sessionId, AdminShipperSearch search) throws KKAdminException {
        try {
            checkManagerExists(this.getAdminShipmentMgr(), "Shipment");

            int userId = getAdminSecurityMgr().checkSession(sessionId, "getShippers");

            auditReads(userId, -1, "getShippers");

            return getAdminShipmentMgr().getShippers(search);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.norronix.appif.KKAdminIf#getShipper(java.lang.String, int)
     */
    @Override
    public AdminShipper getShipper(String sessionId, int shipperId) throws KKAdminException {
        try {
            checkManagerExists(this.getAdminShipmentMgr(), "Shipment");

            int userId = getAdminSecurityMgr().checkSession(sessionId, "getShipper");

            auditReads(userId, shipperId, "getShipper");

            return getAdminShipmentMgr().getShipper(shipperId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.norronix.appif.KKAdminIf#deleteShipper(java.lang.String, int)
     */
    @Override
    public int deleteShipper(String sessionId, int shipperId) throws KKAdminException {
        try {
            checkManagerExists(this.getAdminShipmentMgr(), "Shipment");

            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteShipper");

            /*
             * Get object if required for audit
             */
            Object obj = null;
            // The shipper is read before it is deleted, because it can no longer be read
            // afterwards. The extra read happens only when detailed delete audit is on.
            if (this.getAdminAuditMgr().isDetailedDeleteAudit()) {
                obj = getAdminShipmentMgr().getShipper(shipperId);
            }

            // obj is null when detailed audit is off, so only the id is recorded.
            auditDeletes(userId, obj, shipperId, "deleteShipper");

            return getAdminShipmentMgr().deleteShipper(shipperId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.norronix.appif.KKAdminIf#insertShipper(java.lang.String,
     * com.norronix.app.AdminShipper)
     */
    @Override
    public int insertShipper(String sessionId, AdminShipper shipper) throws KKAdminException {
        try {
            checkManagerExists(this.getAdminShipmentMgr(), "Shipment");

            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertShipper");

            int id = getAdminShipmentMgr().insertShipper(shipper);

            auditInserts(userId, shipper, "insertShipper", id);

            return id;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.norronix.appif.KKAdminIf#updateShipper(java.lang.String,
     * com.norronix.app.AdminShipper)
     */
    @Override
    public int updateShipper(String sessionId, AdminShipper shipper) throws KKAdminException {
        try {
            checkManagerExists(this.getAdminShipmentMgr(), "Shipment");

            int userId = getAdminSecurityMgr().checkSession(sessionId, "updateShipper");

            auditEdits(userId, shipper, "updateShipper");

            // Audited before the update, matching the other edit paths.
            return getAdminShipmentMgr().updateShipper(shipper);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.norronix.appif.KKAdminIf#insertOrderShipment(java.lang.String,
     * com.norronix.app.AdminOrderShipment)
     */
    @Override
    public int insertOrderShipment(String sessionId, AdminOrderShipment orderShipment) throws KKAdminException {
        try {
            checkManagerExists(this.getAdminShipmentMgr(), "Shipment");

            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertOrderShipment");

            int id = getAdminShipmentMgr().insertOrderShipment(orderShipment);

            auditInserts(userId, orderShipment, "insertOrderShipment", id);

            return id;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.norronix.appif.KKAdminIf#editOrderShipment(java.lang.String,
     * com.norronix.app.AdminOrderShipment)
     */
    @Override
    public void editOrderShipment(String sessionId, AdminOrderShipment orderShipment) throws KKAdminException {
        try {
            checkManagerExists(this.getAdminShipmentMgr(), "Shipment");

            int userId = getAdminSecurityMgr().checkSession(sessionId, "editOrderShipment");

            // A null shipment skips the audit but still reaches editOrderShipment. The id comes
            // from the object, not from a parameter.
            if (orderShipment != null) {
                auditEdits(userId, orderShipment, orderShipment.getId(), "editOrderShipment");
            }

            getAdminShipmentMgr().editOrderShipment(orderShipment);
            return;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.norronix.appif.KKAdminIf#deleteOrderShipment(java.lang.String, int)
     */
    @Override
    public void deleteOrderShipment(String sessionId, int orderShipmentId) throws KKAdminException {
        try {
            checkManagerExists(this.getAdminShipmentMgr(), "Shipment");

            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteOrderShipment");

            // Like the refund delete, only the id is audited and no object is read first.
            auditDeletes(userId, null, orderShipmentId, "deleteOrderShipment");

            getAdminShipmentMgr().deleteOrderShipment(orderShipmentId);
            return;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.norronix.appif.KKAdminIf#getOrderShipments(java.lang.String,
     * com.norronix.app.AdminOrderShipmentSearch, int, int)
     */
    @Override
    public AdminOrderShipmentSearchResult getOrderShipments(String sessionId, AdminOrderShipmentSearch shipSearch,
            int offset, int size) throws KKAdminException {
        try {
            checkManagerExists(this.getAdminShipmentMgr(), "Shipment");

            int userId = getAdminSecurityMgr().checkSession(sessionId, "getOrderShipments");

            auditReads(userId, -1, "getOrderShipments");

            return getAdminShipmentMgr().getOrderShipments(shipSearch, offset, size);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @see KKAdminIf#insertMiscPrices(String, AdminMiscPrice[])
     */
    @Override
    public int insertMiscPrices(String sessionId, AdminMiscPrice[] miscPrices) throws KKAdminException {
        try {
            checkManagerExists(this.getAdminMiscPriceMgr(), "Miscellaneous Prices");

            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertMiscPrices");

            int result = getAdminMiscPriceMgr().insertMiscPrices(miscPrices);

            // A null array skips auditing entirely. With the detailed flag on, each price gets its
            // own entry. Otherwise one entry carries the count, for example 3 prices give "3 Misc
            // Prices".
            if (miscPrices != null) {
                if (this.getAdminAuditMgr().isDetailedDeleteAudit()) {
                    for (AdminMiscPrice price : miscPrices) {
                        auditInserts(userId, "insertMiscPrices", price.toString());
                    }
                } else {
                    auditInserts(userId, "insertMiscPrices", miscPrices.length + " Misc Prices");
                }
            }

            return result;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @see KKAdminIf#deleteMiscPrices(String, AdminMiscPriceSearch)
     */
    @Override
    public void deleteMiscPrices(String sessionId, AdminMiscPriceSearch miscPriceSearch) throws KKAdminException {
        try {
            checkManagerExists(this.getAdminMiscPriceMgr(), "Miscellaneous Prices");

            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteMiscPrices");

            /*
             * Get object if required for audit
             */
            String obj = null;
            // With the detailed flag on, miscPriceSearch must be non-null or toString throws
            // before anything is deleted. With it off, a null search still reaches the manager.
            if (this.getAdminAuditMgr().isDetailedDeleteAudit()) {
                obj = "Delete using " + miscPriceSearch.toString();
            }

            auditDeletes(userId, obj, "deleteMiscPrices");

            getAdminMiscPriceMgr().deleteMiscPrices(miscPriceSearch);
            return;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @see KKAdminIf#getMiscPrices(String, AdminMiscPriceSearch)
     */
    @Override
    public AdminMiscPrice[] getMiscPrices(String sessionId, AdminMiscPriceSearch miscPriceSearch)
            throws KKAdminException {
        try {
            checkManagerExists(this.getAdminMiscPriceMgr(), "Miscellaneous Prices");

            int userId = getAdminSecurityMgr().checkSession(sessionId, "getMiscItems");

            /*
             * Get object if required for audit
             */
            String obj = null;
            // Same rule as the delete: a null search throws here only when the detailed flag is
            // on.
            if (this.getAdminAuditMgr().isDetailedDeleteAudit()) {
                obj = "Retrieve using " + miscPriceSearch.toString();
            }

            auditReads(userId, obj, "getMiscPrices");

            return getAdminMiscPriceMgr().getMiscPrices(miscPriceSearch);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @see KKAdminIf#updateMiscPrices(String, AdminMiscPrice[])
     */
    @Override
    public void updateMiscPrices(String sessionId, AdminMiscPrice[] miscPrices) throws KKAdminException {
        try {
            checkManagerExists(this.getAdminMiscPriceMgr(), "Miscellaneous Prices");

            int userId = getAdminSecurityMgr().checkSession(sessionId, "updateMiscPrices");

            getAdminMiscPriceMgr().updateMiscPrices(miscPrices);

            if (miscPrices != null) {
                // Entries are written after the update succeeds: one per price in detailed mode,
                // or a single count otherwise. A null array is not audited.
                if (this.getAdminAuditMgr().isDetailedDeleteAudit()) {
                    for (AdminMiscPrice price : miscPrices) {
                        auditEdits(userId, "updateMiscPrices", price.toString());
                    }
                } else {
                    auditEdits(userId, "updateMiscPrices", miscPrices.length + " Misc Prices");
                }
            }

            return;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.norronix.appif.KKAdminIf#getRMACode(java.lang.String, int)
     */
    @Override
    public String getRMACode(String sessionId, int orderId) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getRMACode");

            // The order id is not logged; the entry records only that an RMA code was read.
            auditReads(userId, -1, "getRMACode");

            return getAdminOrderMgr().getRMACode(orderId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.norronix.appif.KKAdminIf#removeProductFromCatalog(java.lang.String, int, java.lang.String)
     */
    @Override
    public void removeProductFromCatalog(String sessionId, int productId, String catalogId) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "removeProductFromCatalog");

            // The catalog id is appended to the action name, so removing product 5 from catalog
            // "c1" is logged as id 5 with action "removeProductFromCatalog-c1". A null catalogId
            // appears as "null".
            auditDeletes(userId, null, productId, "removeProductFromCatalog-" + catalogId);

            getAdminProductMgr().removeProductFromCatalog(productId, catalogId);
            return;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.norronix.appif.KKAdminIf#getContents(java.lang.String,
     * com.norronix.app.AdminContentSearch,
     * com.norronix.app.AdminDataDescriptor)
     */
    @Override
    public AdminContentSearchResult getContents(String sessionId, AdminContentSearch search,
            AdminDataDescriptor dataDesc) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getContents");

            /*
             * Get object if required for audit
             */
            String obj = null;
            // The detailed text starts with "Retrieve using" and a newline. Null search or
            // descriptor parts are left out, so with both null the entry is just that header line.
            if (this.getAdminAuditMgr().isDetailedDeleteAudit()) {
                obj = "Retrieve using\n";
                if (search != null) {
                    obj += search.toString() + "\n";
                }
                if (dataDesc != null) {
                    obj += dataDesc.toString();
                }
            }

            // obj stays null when the detailed flag is off, and the read is then logged without
            // criteria.
            auditReads(userId, obj, "getContents");

            return getAdminContentMgr().getContents(search, dataDesc);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.norronix.appif.KKAdminIf#getContent(java.lang.String, int)
     */
    @Override
    public AdminContent getContent(String sessionId, int contentId) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getContent");

            // Single-record reads log the content id itself.
            auditReads(userId, contentId, "getContent");

            return getAdminContentMgr().getContent(contentId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.norronix.appif.KKAdminIf#insertContent(java.lang.String,
     * com.norronix.app.AdminContent)
     */
    @Override
    public int insertContent(String sessionId, AdminContent content) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertContent");

            int id = getAdminContentMgr().insertContent(content);

            auditInserts(userId, content, "insertContent", id);

            return id;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.norronix.appif.KKAdminIf#deleteContent(java.lang.String, int)
     */
    @Override
    public void deleteContent(String sessionId, int contentId) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteContent");

            // The content is not read before deletion, so only its id is kept in the audit.
            auditDeletes(userId, null, contentId, "deleteContent");

            getAdminContentMgr().deleteContent(contentId);
            return;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.norronix.appif.KKAdminIf#updateContent(java.lang.String,
     * com.norronix.app.AdminContent)
     */
    @Override
    public void updateContent(String sessionId, AdminContent content) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "updateContent");

            // In detailed mode the whole object is audited. Otherwise a line such as "Update
            // Content with ContentId = 7" is written. In that branch content must be non-null, or
            // getContentId throws before the update runs.
            if (this.getAdminAuditMgr().isDetailedEditAudit()) {
                auditEdits(userId, content, "updateContent");
            } else {
                auditEdits(userId, "updateContent", "Update Content with ContentId = " + content.getContentId());
            }

            getAdminContentMgr().updateContent(content);
            return;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }
   /* ------------------- Admin Content Type ------------------- */

   /**
    * @param sessionId
    * @param search
    * @param dataDesc
    * @return AdminContentTypeSearchResult
    * @throws KKAdminException
    */
   @Override
   public com.norronix.app.AdminContentTypeSearchResult getContentTypes(String sessionId, com.norronix.app.AdminContentTypeSearch search, com.norronix.app.AdminDataDescriptor dataDesc)
         throws KKAdminException
   {
      // Every method here that takes a session follows the same order. checkSession runs first and
      // gives the admin id that the audit record carries. The audit call comes next, then the
      // manager call. Any Throwable, including runtime exceptions and errors, is passed to
      // manageThrowable, and whatever it returns is thrown.
      try
      {
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "getContentTypes");

        //  Audit retrieve
            String query = null;
            // The search and descriptor text is built only when detailed delete auditing is on.
            // Otherwise query stays null and auditReads receives null. For example, a non-null
            // search with a null dataDesc gives "Retrieve using\n", then the search text and a
            // newline, with nothing after it.
            if (getAdminAuditMgr().isDetailedDeleteAudit()){
            query = "Retrieve using\n";
                if (search != null){
                   query += search.toString() + "\n";
                }
                if (dataDesc != null){
                   query += dataDesc.toString();
                }
            }
            auditReads(adminId, query, "getContentTypes");

         return getAdminContentMgr().getContentTypes(search, dataDesc);
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }

   /**
    * @param sessionId
    * @param contentTypeId
    * @return AdminContentType
    * @throws KKAdminException
    */
   @Override
   public com.norronix.app.AdminContentType getContentType(String sessionId, int contentTypeId) throws KKAdminException
   {
      try
      {
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "getContentType");

        //  Audit retrieve
         auditReads(adminId, contentTypeId, "getContentType");

         return getAdminContentMgr().getContentType(contentTypeId);
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }

   /**
    * @param sessionId
    * @param contentType
    * @return ContentType Id
    * @throws KKAdminException
    */
   @Override
   public int insertContentType(String sessionId, com.norronix.app.AdminContentType contentType) throws KKAdminException
   {
      // The insert runs before the audit so the generated id can be recorded. If the insert
      // throws, no insert audit entry is written.
      try
      {
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "insertContentType");
         int retId = getAdminContentMgr().insertContentType(contentType);

        //  Audit insert
         auditInserts(adminId, contentType, "insertContentType", retId);

         return retId;
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }

   /**
    * @param sessionId
    * @param contentTypeId
    * @throws KKAdminException
    */
   @Override
   public void deleteContentType(String sessionId, int contentTypeId) throws KKAdminException
   {
      // The delete is audited before it runs, so an audit entry exists even when deleteContentType
      // then throws.
      try
      {
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "deleteContentType");

        //  Audit delete
         auditDeletes(adminId, null, contentTypeId, "deleteContentType");

         getAdminContentMgr().deleteContentType(contentTypeId);
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }

   /**
    * @param sessionId
    * @param content
    * @throws KKAdminException
    */
   @Override
   public void updateContentType(String sessionId, com.norronix.app.AdminContentType content) throws KKAdminException
   {
      try
      {
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "updateContentType");

        //  Audit update
           if (getAdminAuditMgr().isDetailedEditAudit()){
               auditEdits(adminId, content, "updateContentType");
           } else {
               // This branch calls content.getContentTypeId(). When detailed edit auditing is off,
               // a null content therefore fails here, before the manager is called.
               auditEdits(adminId, "updateContentType", "Update Content Type with ContentTypeId = " + content.getContentTypeId());
           }
                            
         getAdminContentMgr().updateContentType(content);
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }

   /* ------------------- Admin Coupons / promotions ------------------- */


   /**
    * @param sessionId
    * @param defn
    * @return the coupon code
    * @throws KKAdminException
    */
   @Override
   public String getCouponCode(String sessionId, String defn) throws KKAdminException
   {
      try
      {
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "getCouponCode");

        //  Audit read
         auditReads(adminId, -1, "getCouponCode");

         return getAdminOrderMgr().getCouponCode(defn);
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }

   /**
    * Creates a mailing list from the customers who satisfy the criteria in the search object.
    * 
    * @param sessionId
    * @param search
    * @param listOpts
    * @throws KKAdminException
    */
   @Override
   public void createMailingList(String sessionId, AdminCustomerSearch search, AdminMailListOptions listOpts) throws KKAdminException
   {
      try
      {
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "createMailingList");

        //  Audit read
         auditReads(adminId, -1, "createMailingList");
         
         getAdminCustomerMgr().createMailingList(search, listOpts);
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }

   /**
    * @param sessionId
    * @param catalogId
    * @param catalogRules the rules to add
    * @throws KKAdminException
    */
   @Override
   public void addCatalogRules(String sessionId, String catalogId, com.norronix.app.AdminCatalogRule[] catalogRules) throws KKAdminException
   {
      // checkEnterpriseForCatalog runs before the session check. It can reject the call before any
      // session is validated or anything is audited. getCatalogRules and
      // createCatalogPricesFromRules keep the same order.
      try
      {
         checkEnterpriseForCatalog();
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "addCatalogRules");

        //  Audit insert
         auditInserts(adminId, catalogId, "addCatalogRules", -1);
              
         // The audit is written before the rules are added, so it remains even if addCatalogRules
         // throws. It records the catalog id rather than the rules array.
         getAdminProductMgr().addCatalogRules(catalogId, catalogRules);
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }

   /**
    * @param sessionId
    * @param catalogId
    * @return the array of catalog rules
    * @throws KKAdminException
    */
   @Override
   public com.norronix.app.AdminCatalogRule[] getCatalogRules(String sessionId, String catalogId) throws KKAdminException
   {
      try
      {
         checkEnterpriseForCatalog();
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "getCatalogRules");

        //  Audit read
         auditReads(adminId, -1, "getCatalogRules");
         
         return getAdminProductMgr().getCatalogRules(catalogId);
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }

   /**
    * @param sessionId
    * @param catalogId
    * @param opts
    * @return the result of creating the catalog prices
    * @throws KKAdminException
    */
   @Override
   public com.norronix.app.AdminCreateCatalogPricesResult createCatalogPricesFromRules(String sessionId, String catalogId, com.norronix.app.AdminCreateCatalogPriceOptions opts) throws KKAdminException
   {
      try
      {
         checkEnterpriseForCatalog();
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "createCatalogPricesFromRules");

        //  Audit insert
         auditInserts(adminId, catalogId, "createCatalogPricesFromRules", -1);
        
         // The audit entry for the catalog is written before the prices are created, so a failed
         // creation still leaves it behind.
         return getAdminProductMgr().createCatalogPricesFromRules(catalogId, opts);
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }

   /* ------------------- Admin Filters ------------------- */

   /**
    * @param sessionId
    * @param search
    * @param dataDesc
    * @return AdminFilterSearchResult
    * @throws KKAdminException
    */
   @Override
   public com.norronix.app.AdminFilterSearchResult getFilters(String sessionId, com.norronix.app.AdminFilterSearch search, com.norronix.app.AdminDataDescriptor dataDesc)
          throws KKAdminException
   {
      try
      {
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "getFilters");

        //  Audit retrieve
            String query = null;
            // As in getContentTypes, the query text is filled in only when detailed delete
            // auditing is on. Otherwise null is audited.
            if (getAdminAuditMgr().isDetailedDeleteAudit()){
                query = "Retrieve using\n";
                if (search != null){
                    query += search.toString() + "\n";
                }
                if (dataDesc != null){
                   query += dataDesc.toString();
                }
            }
            auditReads(adminId, query, "getFilters");

         return getAdminFilterMgr().getFilters(search, dataDesc);
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }

   /**
    * @param sessionId
    * @param customerId
    * @return AdminFilter[]
    * @throws KKAdminException
    */
   @Override
   public com.norronix.app.AdminFilter[] getFiltersForCustomer(String sessionId, int customerId) throws KKAdminException
   {
      try
      {
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "getFiltersForCustomer");

        //  Audit retrieve
         String query = "Retrieve filters for " + customerId;
         // The audited text carries only the id. With customerId 42 it is "Retrieve filters for
         // 42".
         auditReads(adminId, query, "getFiltersForCustomer");

         return getAdminFilterMgr().getFiltersForCustomer(customerId);
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }

   /**
    * @param sessionId
    * @param id
    * @return AdminFilter
    * @throws KKAdminException
    */
   @Override
   public com.norronix.app.AdminFilter getFilter(String sessionId, int id) throws KKAdminException
   {
      try
      {
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "getFilter");

        //  Audit retrieve
         String query = "Retrieve filter with Id " + id;
         auditReads(adminId, query, "getFilter");

         return getAdminFilterMgr().getFilter(id);
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }

   /**
    * @param sessionId
    * @param filter
    * @return Filter Id
    * @throws KKAdminException
    */
   @Override
   public int insertFilter(String sessionId, com.norronix.app.AdminFilter filter) throws KKAdminException
   {
      try
      {
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "insertFilter");
         // The filter is inserted first so its new id can go into the audit. A failed insert
         // leaves no audit entry.
         int retId = getAdminFilterMgr().insertFilter(filter);

        //  Audit insert
         auditInserts(adminId, filter, "insertFilter", retId);

         return retId;
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }

   /**
    * @param sessionId
    * @param filter
    * @throws KKAdminException
    */
   @Override
   public void updateFilter(String sessionId, com.norronix.app.AdminFilter filter) throws KKAdminException
   {
      try
      {
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "updateFilter");

        //  Audit update
         if (getAdminAuditMgr().isDetailedEditAudit()){
            auditEdits(adminId, filter, "updateFilter");
         } else {
            // This branch calls filter.getId(). When detailed edit auditing is off, a null filter
            // fails here before updateFilter is reached.
            auditEdits(adminId, "updateFilter", "Update Filter with Id = " + filter.getId());
         }
         
         getAdminFilterMgr().updateFilter(filter);
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }

   /**
    * @param sessionId
    * @param filterId
    * @throws KKAdminException
    */
   @Override
   public void deleteFilter(String sessionId, int filterId) throws KKAdminException
   {
      try
      {
         // The audit is written before the delete, so it is kept even when the delete throws.
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "deleteFilter");

        //  Audit delete
         auditDeletes(adminId, null, filterId, "deleteFilter");

         getAdminFilterMgr().deleteFilter(filterId);
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }

   /**
    * @param sessionId
    * @param customerId
    * @throws KKAdminException
    */
   @Override
   public void deleteFiltersForCustomer(String sessionId, int customerId) throws KKAdminException
   {
      try
      {
         // The customer id is audited as the deleted record's id, even though the delete removes
         // filters rather than the customer.
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "deleteFiltersForCustomer");

        //  Audit delete
         auditDeletes(adminId, null, customerId, "deleteFiltersForCustomer");

         getAdminFilterMgr().deleteFiltersForCustomer(customerId);
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }
   
   /**
    * Adds a list of customers as children to the parent customer
    * @param sessionId
    * @param parentId
    * @param children
    * @throws KKAdminException
    */
   @Override
   public void addChildrenToCustomer(String sessionId, int parentId,
         AdminCustomer[] children) throws KKAdminException 
   {
      try
      {
         // The whole children array is passed as the audited object, with -1 as the id. The audit
         // runs before the children are attached.
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "addChildrenToCustomer");

        //  Audit insert
         auditInserts(adminId, children, "addChildrenToCustomer", -1);
              
         getAdminCustomerMgr().addChildrenToCustomer(parentId, children);
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }
   
   /**
    * Returns the Calendar object of the current store time 
    * 
    * @return Calendar
    * @throws KKAdminException
    */
   @Override
   public Calendar getStoreTime() throws KKAdminException 
   {
      try
      {
         // This method takes no session, so it runs no session check and writes no audit record.
         return getAdminPromotionMgr().getStoreTime();
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }
      
   /**
    * Inserts a vendor into the database
    *
    * @param sessionId
    * @param vendor
    * @return Vendor Id
    * @throws KKAdminException 
    */
   @Override
   public int insertVendor(String sessionId, AdminVendor vendor)
         throws KKAdminException
   {
      try
      {
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "insertVendor");
         // The vendor is inserted first so its id can be recorded. The audit record is built
         // directly here, and only when insert auditing is on. A null vendor gives a null detail
         // text instead of throwing.
         int vendorId = getAdminCustomerMgr().insertVendor(vendor);

         // Audit insert
         if (getAdminAuditMgr().isInsertAudit()) {
            getAdminAuditMgr().insertAudit(new AdminAudit(adminId, 2, "insertVendor", vendorId, vendor != null ? vendor.toString() : null));
         }

         return vendorId;
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }

   /**
    * Gets the vendors that match the search criteria
    *
    * @param sessionId
    * @param vendorSearch
    * @param offset
    * @param size
    * @return the matching vendors
    * @throws KKAdminException
    */
   @Override
   public com.norronix.app.AdminVendorSearchResult getVendors(String sessionId, AdminVendorSearch vendorSearch, int offset, int size)
          throws KKAdminException
   {
      try
      {
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "getVendors");

         // Audit retrieve
         auditReads(adminId, -1, "getVendors");

         return getAdminCustomerMgr().getVendors(vendorSearch, offset, size);
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }

   /**
    * Update the details for a vendor
    *
    * @param sessionId
    * @param vendor
    * @throws KKAdminException
    */
   @Override
   public void updateVendor(String sessionId, AdminVendor vendor)
         throws KKAdminException
   {
      try
      {
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "updateVendor");

         // Audit update
         if (vendor != null) {
            // A null vendor skips the audit but is still passed to updateVendor.
            auditEdits(adminId, vendor, vendor.getId(), "updateVendor");
         }
         getAdminCustomerMgr().updateVendor(vendor);
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }

   /**
    * Get a vendor using the vendor's id
    *
    * @param sessionId
    * @param vendorId
    * @return Admin vendor
    * @throws KKAdminException
    */
   @Override
   public AdminVendor getVendorForId(String sessionId, int vendorId)
         throws KKAdminException
   {
      try
      {
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "getVendorForId");

         // Audit read
         auditReads(adminId, vendorId, "getVendorForId");

         return getAdminCustomerMgr().getVendorForId(vendorId);
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }

   /**
    * Delete a vendor using the vendor's ID
    *
    * @param sessionId
    * @param vendorId
    * @throws KKAdminException
    */
   @Override
   public void deleteVendor(String sessionId, int vendorId)
         throws KKAdminException
   {
      try
      {
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "deleteVendor");

         // Audit delete
            Object audit = null;
            // With detailed delete auditing on, the vendor is fetched so its contents go into the
            // audit. This must happen before deleteVendor, while the record still exists. The
            // fetch is an extra read on every such delete.
            if (getAdminAuditMgr().isDetailedDeleteAudit()) {
                audit = getAdminCustomerMgr().getVendorForId(vendorId);
            }
         auditDeletes(adminId, audit, vendorId, "deleteVendor");

         getAdminCustomerMgr().deleteVendor(vendorId);
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }

   /**
    * Retrieves vendor reviews
    *
    * @param sessionId
    * @param dataDesc Enables the reviews to be presented page by page
    * @param revSearch
    * @return Vendor reviews
    * @throws KKAdminException
    */
   @Override
   public com.norronix.app.AdminReviews getVendorReviews(String sessionId, AdminDataDescriptor dataDesc, AdminReviewSearch revSearch)
          throws KKAdminException
   {
      try
      {
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "getVendorReviews");

         // Audit read
         auditReads(adminId, "", "getVendorReviews");

         return getAdminReviewMgr().getVendorReviews(dataDesc, revSearch);
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }

   /**
    * Retrieve a vendor review using the id of the review
    *
    * @param sessionId
    * @param reviewId
    * @return The vendor's review
    * @throws KKAdminException
    */
   @Override
   public AdminReview getVendorReview(String sessionId, int reviewId)
         throws KKAdminException
   {
      try
      {
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "getVendorReview");

         // Audit read
         auditReads(adminId, reviewId, "getVendorReview");

         return getAdminReviewMgr().getVendorReview(reviewId);
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }

   /**
    * Get all reviews for the vendor based on the vendor's id
    *
    * @param sessionId
    * @param dataDesc
    * @param vendorId
    * @return Vendor's reviews
    * @throws KKAdminException
    */
   @Override
   public com.norronix.app.AdminReviews getReviewsPerVendor(String sessionId, AdminDataDescriptor dataDesc, int vendorId)
          throws KKAdminException
   {
      try
      {
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "getReviewsPerVendor");

         // Audit read
         auditReads(adminId, vendorId, "getReviewsPerVendor");

         return getAdminReviewMgr().getReviewsPerVendor(dataDesc, vendorId);
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }

   /**
    * Associate an existing vendor with a store using the vendors and store's IDs
    *
    * @param sessionId
    * @param vendorId
    * @param storeId
    * @throws KKAdminException
    */
   @Override
   public void addVendorToStore(String sessionId, int vendorId, String storeId)
         throws KKAdminException
   {
      try
      {
         // The audit key joins the two ids with a dash. vendorId 7 and storeId "store2" give
         // "7-store2". It is written before the vendor is added to the store.
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "addVendorToStore");

         // Audit insert
         auditInserts(adminId, "addVendorToStore", vendorId + "-" + storeId);

         getAdminCustomerMgr().addVendorToStore(vendorId, storeId);
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }

   /**
    * @param sessionId
    * @param productPriceArray
    * @param opts
    * @throws KKAdminException
    */
   @Override
   public void insertCatalogPrices(String sessionId, AdminProductPrice[] productPriceArray, AdminInsertCatalogPriceOptions opts) throws KKAdminException {
       try
       {
          int adminId = getAdminSecurityMgr().checkSession(sessionId, "insertCatalogPrices");
          // The prices are inserted before the audit, so a failed insert leaves no audit entry.
          // The audit records the price array with 0 as the id.
          getAdminProductMgr().insertCatalogPrices(productPriceArray, opts);

          // Audit insert
          auditInserts(adminId, productPriceArray, "insertCatalogPrices", 0);
       }
       catch (Throwable e)
       {
          throw manageThrowable(e);
       }
   }
   
   /** Makes a copy of a customer and the customer's associated records
 * 
 * @param sessionId
 * @param cloneCustomerId
 * @param storeIds
 * @return AdminCloneCustomerResult object
 * @throws KKAdminException
 */
   @Override
   public AdminCloneCustomerResult cloneCustomer(String sessionId, int cloneCustomerId, String storeIds[]) throws KKAdminException 
   {
      try
      {
         // Cloning is audited as an edit of the source customer and is written before the clone is
         // attempted. adminId is also passed to the manager along with the store ids.
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "cloneCustomer");

        //  Audit update
         auditEdits(adminId, null, cloneCustomerId, "cloneCustomer");   
         
         return getAdminCustomerMgr().cloneCustomer(adminId, cloneCustomerId, storeIds);
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }      
   }
   
   /** Deletes a customer from one or more stores
    * @param sessionId 
    * @param customerId
    * @param storesToDeleteFrom
    * @return AdminDeleteCustomerResult object
    * @throws KKAdminException
    */
   @Override
   public AdminDeleteCustomerResult deleteCustomerMultiStore(
         String sessionId, int customerId,
         String[] storesToDeleteFrom) throws KKAdminException 
      {
      
       try
       {
          int adminId = getAdminSecurityMgr().checkSession(sessionId, "deleteCustomerMultiStore");

         //  Audit delete
            Object audit = null;
            // With detailed delete auditing on, the customer is read before the multi-store delete
            // so the audit holds its full record.
            if (getAdminAuditMgr().isDetailedDeleteAudit()) {
               audit = getAdminCustomerMgr().getCustomerForId(customerId);
            }
            auditDeletes(adminId, audit, customerId, "deleteCustomerMultiStore");
          
          // The audit entry above is already written, so it remains even when this delete fails or
          // removes the customer from only some stores.
          return getAdminCustomerMgr().deleteCustomerMultiStore(adminId, customerId, storesToDeleteFrom);
       }
       catch (Throwable e)
       {
          throw manageThrowable(e);
       }      
   }   
   
   /**
    * Returns the stores in which a customer with the given email address is registered.
    *
    * @param sessionId
    * @param emailAddr
    * @return a list of stores
    * @throws KKAdminException
    */
   @Override
   public com.norronix.app.AdminStore[] getStoresForCustomer(String sessionId, 
         String emailAddr) throws KKAdminException {
      try
      {
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "getStoresForCustomer");

         // Audit read
         auditReads(adminId, emailAddr, "getStoresForCustomer");

         // adminId is passed to the manager as well as being used for the audit.
         return getAdminCustomerMgr().getStoresForCustomer(adminId, emailAddr);
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }
   
   /**
    * @param sessionId
    * @param suggestion
    * @param dataDesc
    * @return list of suggestions
    * @throws KKAdminException
    */
   @Override
   public com.norronix.app.AdminSuggestionSearchResult getSuggestions(String sessionId, 
         AdminSuggestion suggestion, AdminDataDescriptor dataDesc) throws KKAdminException 
   {
      try
      {
         AdminSuggestion search = suggestion;
         
         // A null suggestion is replaced with a new AdminSuggestion, so getSuggestions never
         // receives null search criteria. This happens before the session check.
         if (search == null){
             search = new AdminSuggestion();
         }
         
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "getSuggestions");

        //  Audit read
        auditReads(adminId, -1, "getSuggestions");
            
        return getAdminSuggestionMgr().getSuggestions(search, dataDesc);
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }
   
   /**
    * @param sessionId
    * @param suggestions
    * @throws KKAdminException
    */
   @Override
   public void insertSuggestions(String sessionId, AdminSuggestion[] suggestions)
         throws KKAdminException 
   {
      try
      {
         
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "insertSuggestions");
         // The suggestions are inserted before the audit. The audit records neither the
         // suggestions nor an id, and a failed insert leaves no entry.
         getAdminSuggestionMgr().insertSuggestions(suggestions);

        //  Audit insert
        auditInserts(adminId, null, "insertSuggestions", 0);      
            
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }
   
   /**
    * @param sessionId
    * @param suggestion
    * @throws KKAdminException
    */
   @Override
   public void deleteSuggestions(String sessionId, AdminSuggestion suggestion)
         throws KKAdminException 
   {
      
      try
      {
         // The audit is written before the delete runs, so it stays even if deleteSuggestions
         // throws.
         int adminId = getAdminSecurityMgr().checkSession(sessionId, "deleteSuggestions");

        //  Audit delete
         auditDeletes(adminId, null, adminId, "deleteSuggestions");

         getAdminSuggestionMgr().deleteSuggestions(suggestion);

      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }               
   }
   
  /**
    * Retrieves a list of order return status records from the database.
    * 
    * @param search - the search criteria.
    * @return the order return status records.
    * @throws KKAdminException
    */
   @Override
   public com.norronix.app.AdminOrderReturnStatusSearchResult getOrderReturnStatuses(com.norronix.app.AdminOrderReturnStatusSearch search)
         throws KKAdminException
   {
      try
      {
         // Like getStoreTime, this takes no session, so there is no session check and no audit.
         return getAdminOrderMgr().getOrderReturnStatuses(search);
      }
      catch (Throwable e)
      {
         throw manageThrowable(e);
      }
   }

   /**
     * Deletes an order return status from the database
     *
     * @param sessionId - the session id
     * @param statusId - the status id
     * @return the result of the delete
     * @throws KKAdminException
     */
    @Override
    public int deleteOrderReturnStatus(String sessionId, int statusId) throws KKAdminException
    {
        try
        {
           // The status id is audited before the delete. The returned int comes from the manager
           // unchanged.
           int adminId = getAdminSecurityMgr().checkSession(sessionId, "deleteOrderReturnStatus");

           // Audit delete
           auditDeletes(adminId, null, statusId, "deleteOrderReturnStatus");

           return getAdminOrderMgr().deleteOrderReturnStatus(statusId);
        }
        catch (Throwable e)
        {
           throw manageThrowable(e);
        }
    }

    /**
     * Inserts a new order return status into the database
     * 
     * @param sessionId - the session id
     * @param status - the status to be inserted
     * @return the id of the inserted status
     * @throws KKAdminException
     */
    @Override
    public int insertOrderReturnStatus(String sessionId, com.norronix.app.AdminOrderReturnStatus status) throws KKAdminException
    {
        try
        {
           // The status is inserted first so its generated id goes into the audit. A failed insert
           // writes no audit entry.
           int adminId = getAdminSecurityMgr().checkSession(sessionId, "insertOrderReturnStatus");
           int statusId = getAdminOrderMgr().insertOrderReturnStatus(status);

           // Audit insert
           auditInserts(adminId, status, "insertOrderReturnStatus", statusId);

           return statusId;
        }
        catch (Throwable e)
        {
           throw manageThrowable(e);
        }
    }
    
    /**
     * Inserts some new order return statuses.
     * 
     * @param sessionId - the session id
     * @param statuses - the statuses to be inserted
     * @return the result of the insert
     * @throws KKAdminException
     */
    @Override
    public int insertOrderReturnStatuses(String sessionId, com.norronix.app.AdminOrderReturnStatus[] statuses) throws KKAdminException
    {
       try
       {
          // Unlike the single-status insert, this audits before inserting, with -1 as the id. The
          // entry remains even when the insert throws.
          int adminId = getAdminSecurityMgr().checkSession(sessionId, "insertOrderReturnStatuses");
          
          // Audit insert
          auditInserts(adminId, statuses, "insertOrderReturnStatuses", -1);
          
          return getAdminOrderMgr().insertOrderReturnStatuses(statuses);
       }
       catch (Throwable e)
       {
          throw manageThrowable(e);
       }
    }

    /**
     * Updates an order return status in the database
     *
     * @param sessionId - the session id
     * @param status - the status to be updated
     * @return the result of the update
     * @throws KKAdminException
     */
    @Override
    public int updateOrderReturnStatus(String sessionId, com.norronix.app.AdminOrderReturnStatus status) throws KKAdminException
    {
        try
        {
           // The full status object is audited on every update, whether or not detailed edit
           // auditing is on.
           int adminId = getAdminSecurityMgr().checkSession(sessionId, "updateOrderReturnStatus");

           // Audit update
           auditEdits(adminId, status, "updateOrderReturnStatus");

           return getAdminOrderMgr().updateOrderReturnStatus(status);
        }
        catch (Throwable e)
        {
           throw manageThrowable(e);
        }
    }

    /**
     * Fetches an array of all order return statuses available in a language.
     *
     * @param languageId - the language id to retrieve the statuses in
     * @return an array of statuses
     * @throws KKAdminException
     */
    @Override
    public com.norronix.app.AdminOrderReturnStatus[] getAllOrderReturnStatuses(int languageId) throws KKAdminException
    {
        try
        {
            // This takes no session, so it runs no session check and writes no audit record.
            return getAdminOrderMgr().getAllOrderReturnStatuses(languageId);
        }
        catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

	
}
