package com.norronix.appif;

import com.konakart.app.DataDescriptor;
import com.konakart.app.ExportOrderOptions;
import com.konakart.app.ExportOrderResponse;
import com.konakart.app.KKEvent;
import com.konakart.app.KKEventSearch;
import com.konakart.app.NameValue;
import com.konakart.app.PaymentOptions;
import com.konakart.app.PdfOptions;
import com.konakart.app.PdfResult;
import com.norronix.app.AdminAddress;
import com.norronix.app.AdminAddressFormat;
import com.norronix.app.AdminAddressFormatSearch;
import com.norronix.app.AdminAddressFormatSearchResult;
import com.norronix.app.AdminAddressSearch;
import com.norronix.app.AdminAddressSearchResult;
import com.norronix.app.AdminApiCall;
import com.norronix.app.AdminAudit;
import com.norronix.app.AdminAuditSearch;
import com.norronix.app.AdminAuditSearchResult;
import com.norronix.app.AdminBookableProductOptions;
import com.norronix.app.AdminBooking;
import com.norronix.app.AdminBookingSearch;
import com.norronix.app.AdminBookingSearchResult;
import com.norronix.app.AdminCatalog;
import com.norronix.app.AdminCatalogSearch;
import com.norronix.app.AdminCatalogSearchResult;
import com.norronix.app.AdminCategory;
import com.norronix.app.AdminCategoryToTagGroup;
import com.norronix.app.AdminCloneCustomerResult;
import com.norronix.app.AdminCommonOptions;
import com.norronix.app.AdminConfigData;
import com.norronix.app.AdminConfigurationGroup;
import com.norronix.app.AdminContent;
import com.norronix.app.AdminContentSearch;
import com.norronix.app.AdminContentSearchResult;
import com.norronix.app.AdminCopyProductOptions;
import com.norronix.app.AdminCountry;
import com.norronix.app.AdminCountrySearch;
import com.norronix.app.AdminCountrySearchResult;
import com.norronix.app.AdminCoupon;
import com.norronix.app.AdminCouponSearch;
import com.norronix.app.AdminCouponSearchResult;
import com.norronix.app.AdminCreditCard;
import com.norronix.app.AdminCurrency;
import com.norronix.app.AdminCurrencySearch;
import com.norronix.app.AdminCurrencySearchResult;
import com.norronix.app.AdminCustomValidatorSet;
import com.norronix.app.AdminCustomer;
import com.norronix.app.AdminCustomerGroup;
import com.norronix.app.AdminCustomerGroupSearch;
import com.norronix.app.AdminCustomerGroupSearchResult;
import com.norronix.app.AdminCustomerRegistration;
import com.norronix.app.AdminCustomerSearch;
import com.norronix.app.AdminCustomerSearchResult;
import com.norronix.app.AdminCustomerTag;
import com.norronix.app.AdminCustomerTagSearch;
import com.norronix.app.AdminCustomerTagSearchResult;
import com.norronix.app.AdminDBConnector;
import com.norronix.app.AdminDataDescriptor;
import com.norronix.app.AdminDataIntegrityOptions;
import com.norronix.app.AdminDeleteCatalogOptions;
import com.norronix.app.AdminDeleteCustomerResult;
import com.norronix.app.AdminDeletePromotionOptions;
import com.norronix.app.AdminDigitalDownload;
import com.norronix.app.AdminDigitalDownloadSearch;
import com.norronix.app.AdminDigitalDownloadSearchResult;
import com.norronix.app.AdminDiscount;
import com.norronix.app.AdminEmail;
import com.norronix.app.AdminEmailOptions;
import com.norronix.app.AdminEngineConfig;
import com.norronix.app.AdminExpression;
import com.norronix.app.AdminExpressionSearch;
import com.norronix.app.AdminExpressionSearchResult;
import com.norronix.app.AdminExpressionVariable;
import com.norronix.app.AdminFile;
import com.norronix.app.AdminGeoZone;
import com.norronix.app.AdminGeoZoneSearch;
import com.norronix.app.AdminGeoZoneSearchResult;
import com.norronix.app.AdminGetCustomerOptions;
import com.norronix.app.AdminImageOptions;
import com.norronix.app.AdminInsertCatalogPriceOptions;
import com.norronix.app.AdminIpnHistories;
import com.norronix.app.AdminIpnHistory;
import com.norronix.app.AdminIpnSearch;
import com.norronix.app.AdminJobStatusRequest;
import com.norronix.app.AdminJobStatusResponse;
import com.norronix.app.AdminKkMsgSearch;
import com.norronix.app.AdminKkMsgSearchResult;
import com.norronix.app.AdminLanguage;
import com.norronix.app.AdminLanguageSearch;
import com.norronix.app.AdminLanguageSearchResult;
import com.norronix.app.AdminMailListOptions;
import com.norronix.app.AdminManufacturer;
import com.norronix.app.AdminManufacturerSearch;
import com.norronix.app.AdminManufacturerSearchResult;
import com.norronix.app.AdminMessageSet;
import com.norronix.app.AdminMiscItem;
import com.norronix.app.AdminMiscItemSearchResult;
import com.norronix.app.AdminMiscItemType;
import com.norronix.app.AdminMiscPrice;
import com.norronix.app.AdminMiscPriceSearch;
import com.norronix.app.AdminNewStoreOptions;
import com.norronix.app.AdminOrder;
import com.norronix.app.AdminOrderProduct;
import com.norronix.app.AdminOrderRefund;
import com.norronix.app.AdminOrderRefundSearch;
import com.norronix.app.AdminOrderRefundSearchResult;
import com.norronix.app.AdminOrderReturn;
import com.norronix.app.AdminOrderReturnSearch;
import com.norronix.app.AdminOrderReturnSearchResult;
import com.norronix.app.AdminOrderSearch;
import com.norronix.app.AdminOrderSearchResult;
import com.norronix.app.AdminOrderShipment;
import com.norronix.app.AdminOrderShipmentSearch;
import com.norronix.app.AdminOrderShipmentSearchResult;
import com.norronix.app.AdminOrderStatusName;
import com.norronix.app.AdminOrderStatusNameSearch;
import com.norronix.app.AdminOrderStatusNameSearchResult;
import com.norronix.app.AdminOrderUpdate;
import com.norronix.app.AdminPanel;
import com.norronix.app.AdminPaymentSchedule;
import com.norronix.app.AdminPaymentScheduleSearch;
import com.norronix.app.AdminPaymentScheduleSearchResult;
import com.norronix.app.AdminProdAttrDesc;
import com.norronix.app.AdminProdAttrDescOptions;
import com.norronix.app.AdminProdAttrDescSearch;
import com.norronix.app.AdminProdAttrDescSearchResult;
import com.norronix.app.AdminProdAttrTemplate;
import com.norronix.app.AdminProdAttrTemplateSearch;
import com.norronix.app.AdminProdAttrTemplateSearchResult;
import com.norronix.app.AdminProdOptionValToProdOption;
import com.norronix.app.AdminProduct;
import com.norronix.app.AdminProductAttribute;
import com.norronix.app.AdminProductMgrOptions;
import com.norronix.app.AdminProductNotification;
import com.norronix.app.AdminProductOption;
import com.norronix.app.AdminProductOptionSearch;
import com.norronix.app.AdminProductOptionSearchResult;
import com.norronix.app.AdminProductOptionValue;
import com.norronix.app.AdminProductPrice;
import com.norronix.app.AdminProductSearch;
import com.norronix.app.AdminProductToStore;
import com.norronix.app.AdminProducts;
import com.norronix.app.AdminPromotion;
import com.norronix.app.AdminPromotionSearch;
import com.norronix.app.AdminPromotionSearchResult;
import com.norronix.app.AdminPublishConfig;
import com.norronix.app.AdminReport;
import com.norronix.app.AdminReview;
import com.norronix.app.AdminReviewSearch;
import com.norronix.app.AdminReviews;
import com.norronix.app.AdminRewardPointSearch;
import com.norronix.app.AdminRewardPointSearchResult;
import com.norronix.app.AdminRole;
import com.norronix.app.AdminScaleOptions;
import com.norronix.app.AdminSearch;
import com.norronix.app.AdminSearchRule;
import com.norronix.app.AdminShipper;
import com.norronix.app.AdminShipperSearch;
import com.norronix.app.AdminShipperSearchResult;
import com.norronix.app.AdminSpecial;
import com.norronix.app.AdminStore;
import com.norronix.app.AdminStoreSearch;
import com.norronix.app.AdminStoreSearchResult;
import com.norronix.app.AdminSubZone;
import com.norronix.app.AdminSubZoneSearch;
import com.norronix.app.AdminSubZoneSearchResult;
import com.norronix.app.AdminSubscription;
import com.norronix.app.AdminSubscriptionSearch;
import com.norronix.app.AdminSubscriptionSearchResult;
import com.norronix.app.AdminSuggestion;
import com.norronix.app.AdminSynchProductsOptions;
import com.norronix.app.AdminTag;
import com.norronix.app.AdminTagGroup;
import com.norronix.app.AdminTagGroupSearchResult;
import com.norronix.app.AdminTagGroupToTag;
import com.norronix.app.AdminTagSearchResult;
import com.norronix.app.AdminTaxClass;
import com.norronix.app.AdminTaxClassSearch;
import com.norronix.app.AdminTaxClassSearchResult;
import com.norronix.app.AdminTaxRate;
import com.norronix.app.AdminTaxRateSearch;
import com.norronix.app.AdminTaxRateSearchResult;
import com.norronix.app.AdminUpdateCustomerOptions;
import com.norronix.app.AdminVendor;
import com.norronix.app.AdminVendorSearch;
import com.norronix.app.AdminWishList;
import com.norronix.app.AdminWishListItem;
import com.norronix.app.AdminWishListSearch;
import com.norronix.app.AdminWishLists;
import com.norronix.app.AdminZone;
import com.norronix.app.AdminZoneSearch;
import com.norronix.app.AdminZoneSearchResult;
import com.norronix.app.KKAdminException;
import com.norronix.app.KKConfiguration;
import com.norronix.app.KKModule;

import java.util.Calendar;

/**
 * The API of the admin engine, implemented by {@link com.norronix.bl.KKAdmin}. Calls that take a
 * session id need the id returned by {@link #login(String, String)}.
 */
public interface KKAdminIf
{
    /** Tests the database connection. */
    public AdminDBConnector testDB(AdminDBConnector connector) throws KKAdminException;

    /** Logs a message at the given level. */
    public void logMsg(int level, String message) throws KKAdminException;

    /** Returns the default language. */
    public AdminLanguage getDefaultLanguage() throws KKAdminException;

    /** Returns the language by code. */
    public AdminLanguage getLanguageByCode(String code) throws KKAdminException;

    /** Returns the language by id. */
    public AdminLanguage getLanguageById(int id) throws KKAdminException;

    /** Returns the language id for the locale. */
    public int getLanguageIdForLocale(String locale) throws KKAdminException;

    /** Returns the language for the locale. */
    public AdminLanguage getLanguageForLocale(String locale) throws KKAdminException;

    /** Returns all languages. */
    public AdminLanguage[] getAllLanguages() throws KKAdminException;

    /** Returns the languages. */
    public AdminLanguageSearchResult getLanguages(AdminLanguageSearch search) throws KKAdminException;

    /** Returns all address formats. */
    public AdminAddressFormat[] getAllAddressFormats() throws KKAdminException;

    /** Returns the default currency. */
    public AdminCurrency getDefaultCurrency() throws KKAdminException;

    /** Returns the currency. */
    public AdminCurrency getCurrency(String currencyCode) throws KKAdminException;

    /** Returns the currencies. */
    public AdminCurrencySearchResult getCurrencies(AdminCurrencySearch search) throws KKAdminException;

    /** Returns the order status names. */
    public AdminOrderStatusNameSearchResult getOrderStatusNames(AdminOrderStatusNameSearch search)
            throws KKAdminException;

    /** Returns the customer groups. */
    public AdminCustomerGroupSearchResult getCustomerGroups(AdminCustomerGroupSearch search)
            throws KKAdminException;

    /** Returns the countries. */
    public AdminCountrySearchResult getCountries(AdminCountrySearch search, int offset, int count)
            throws KKAdminException;

    /** Returns all order statuses. */
    public AdminOrderStatusName[] getAllOrderStatuses(int languageId) throws KKAdminException;

    /** Returns all countries full. */
    public AdminCountry[] getAllCountriesFull() throws KKAdminException;

    /** Returns all tax classes full. */
    public AdminTaxClass[] getAllTaxClassesFull() throws KKAdminException;

    /** Returns the tax rates. */
    public AdminTaxRateSearchResult getTaxRates(AdminTaxRateSearch search, int offset, int size)
            throws KKAdminException;

    /** Returns all tax rates. */
    public AdminTaxRateSearchResult getAllTaxRates() throws KKAdminException;

    /** Returns the zones. */
    public AdminZoneSearchResult getZones(AdminZoneSearch search, int offset, int size)
            throws KKAdminException;

    /** Returns the tax classes. */
    public AdminTaxClassSearchResult getTaxClasses(AdminTaxClassSearch search) throws KKAdminException;

    /** Returns the address formats. */
    public AdminAddressFormatSearchResult getAddressFormats(AdminAddressFormatSearch search)
            throws KKAdminException;

    /** Returns the zones by id. */
    public AdminZone[] getZonesById(int countryId) throws KKAdminException;

    /** Returns all geo zones. */
    public AdminGeoZone[] getAllGeoZones() throws KKAdminException;

    /** Returns the geo zones. */
    public AdminGeoZoneSearchResult getGeoZones(AdminGeoZoneSearch search, int offset, int size)
            throws KKAdminException;

    /** Returns the sub zones. */
    public AdminSubZoneSearchResult getSubZones(AdminSubZoneSearch search, int offset, int size)
            throws KKAdminException;

    /** Returns the category. */
    public AdminCategory getCategory(int categoryId, boolean getChildren, int languageId)
            throws KKAdminException;

    /** Returns the category tree. */
    public AdminCategory[] getCategoryTree(int languageId, boolean getNumProducts) throws KKAdminException;

    /** Returns the top level categories. */
    public AdminCategory[] getTopLevelCategories(int languageId, AdminDataDescriptor dataDesc)
            throws KKAdminException;

    /** Returns all manufacturers. */
    public AdminManufacturer[] getAllManufacturers() throws KKAdminException;

    /** Returns the manufacturer. */
    public AdminManufacturer getManufacturer(int manufacturerId) throws KKAdminException;

    /** Returns all product options. */
    public AdminProductOption[] getAllProductOptions(int languageId) throws KKAdminException;

    /** Returns the product option values per option. */
    public AdminProductOptionValue[] getProductOptionValuesPerOption(int productOptionId, int languageId)
            throws KKAdminException;

    /** Returns the stores. */
    public AdminStore[] getStores() throws KKAdminException;

    /** Logs in and returns a new session id. */
    public String login(String user, String password) throws KKAdminException;

    /** Logs out the session. */
    public void logout(String sessionId) throws KKAdminException;

    /** Sets the endpoint of the engine. */
    public void setEndpoint(String wsEndpoint) throws KKAdminException;

    /** Returns the msgs. */
    public AdminMessageSet getMsgs(String languageCode) throws KKAdminException;

    /** Returns the help msg. */
    public String getHelpMsg(String msgKey, String languageCode) throws KKAdminException;

    /** Returns the custom validator set. */
    public AdminCustomValidatorSet getCustomValidatorSet() throws KKAdminException;

    /** Returns the search rules. */
    public AdminSearchRule[] getSearchRules() throws KKAdminException;

    /** Checks the session and returns its customer id. */
    public int checkSession(String sessionId) throws KKAdminException;

    /** Sets the configuration value. */
    public boolean setConfigurationValue(String sessionId, String key, String value) throws KKAdminException;

    /** Deletes the currency. */
    public int deleteCurrency(String sessionId, int currId) throws KKAdminException;

    /** Inserts the currency. */
    public int insertCurrency(String sessionId, AdminCurrency curr) throws KKAdminException;

    /** Updates the currency. */
    public int updateCurrency(String sessionId, AdminCurrency curr) throws KKAdminException;

    /** Deletes the order status name. */
    public int deleteOrderStatusName(String sessionId, int id) throws KKAdminException;

    /** Inserts the order status name. */
    public int insertOrderStatusName(String sessionId, AdminOrderStatusName obj) throws KKAdminException;

    /** Inserts the order status names. */
    public int insertOrderStatusNames(String sessionId, AdminOrderStatusName[] ordStats)
            throws KKAdminException;

    /** Update an order status name. */
    public int updateOrderStatusName(String sessionId, AdminOrderStatusName obj) throws KKAdminException;

    /** Delete country. */
    public int deleteCountry(String sessionId, int id) throws KKAdminException;

    /** Insert country. */
    public int insertCountry(String sessionId, AdminCountry country) throws KKAdminException;

    /** Update country. */
    public int updateCountry(String sessionId, AdminCountry country) throws KKAdminException;

    /** Delete language. */
    public int deleteLanguage(String sessionId, int langId) throws KKAdminException;

    /** Insert language. */
    public int insertLanguage(String sessionId, AdminLanguage lang) throws KKAdminException;

    /** Insert customer group. */
    public int insertCustomerGroup(String sessionId, AdminCustomerGroup custGroup) throws KKAdminException;

    /** Inserts several customer groups in one call. */
    public int insertCustomerGroups(String sessionId, AdminCustomerGroup[] custGroups)
            throws KKAdminException;

    /** Updates a language. */
    public int updateLanguage(String sessionId, AdminLanguage lang) throws KKAdminException;

    /** Sends an email described by the AdminEmail object. */
    public boolean sendEmail(String sessionId, AdminEmail adminEmailData) throws KKAdminException;

    /** Returns the number of orders with order status <code>orderStatus</code>. */
    public int getOrdersCount(String sessionId, int orderStatus) throws KKAdminException;

    /** Returns the orders lite. */
    public AdminOrderSearchResult getOrdersLite(String sessionId, AdminOrderSearch _search, int offset,
            int size, int languageId)
            throws KKAdminException;

    /** Returns the orders. */
    public AdminOrderSearchResult getOrders(String sessionId, AdminOrderSearch _search, int offset, int size,
            int languageId)
            throws KKAdminException;

    /** Returns the order for the order id. */
    public AdminOrder getOrderForOrderId(String sessionId, int orderId) throws KKAdminException;

    /** Returns the order for the order id and lang id. */
    public AdminOrder getOrderForOrderIdAndLangId(String sessionId, int orderId, int languageId)
            throws KKAdminException;

    /** Returns the orders created since. */
    public AdminOrder[] getOrdersCreatedSince(String sessionId, Calendar since, int languageId)
            throws KKAdminException;

    /** Updates the order. */
    public void updateOrder(String sessionId, int orderId, int orderStatus, String comments,
            boolean notifyCustomer, AdminOrderUpdate updateOrder)
            throws KKAdminException;

    /** Updates the order status. */
    public void updateOrderStatus(String sessionId, int orderId, int orderStatus, String comments,
            boolean notifyCustomer)
            throws KKAdminException;

    /** Returns the html. */
    public String getHtml(String sessionId, int htmlType, int id, int languageId, String arg1)
            throws KKAdminException;

    /** Returns the pdf. */
    public PdfResult getPdf(String sessionId, PdfOptions options) throws KKAdminException;

    /** Returns the customers count. */
    public int getCustomersCount(String sessionId, AdminCustomerSearch search) throws KKAdminException;

    /** Returns the customers count who havent placed an order since. */
    public int getCustomersCountWhoHaventPlacedAnOrderSince(String sessionId, Calendar lastOrderDate)
            throws KKAdminException;

    /** Returns the customers count who have placed an order since. */
    public int getCustomersCountWhoHavePlacedAnOrderSince(String sessionId, Calendar lastOrderDate)
            throws KKAdminException;

    /** Updates the customer. */
    public void updateCustomer(String sessionId, AdminCustomer customer) throws KKAdminException;

    /** Updates the customer with options. */
    public void updateCustomerWithOptions(String sessionId, AdminCustomer customer,
            AdminUpdateCustomerOptions options)
            throws KKAdminException;

    /** Updates the customer group. */
    public int updateCustomerGroup(String sessionId, AdminCustomerGroup custGroup) throws KKAdminException;

    /** Deletes the customer. */
    public int deleteCustomer(String sessionId, int custId) throws KKAdminException;

    /** Deletes the customer group. */
    public int deleteCustomerGroup(String sessionId, int custGroupId) throws KKAdminException;

    /** Deletes the order. */
    public int deleteOrder(String sessionId, int ordId) throws KKAdminException;

    /** Returns the customers. */
    public AdminCustomerSearchResult getCustomers(String sessionId, AdminCustomerSearch search, int offset,
            int size)
            throws KKAdminException;

    /** Returns the customers lite. */
    public AdminCustomerSearchResult getCustomersLite(String sessionId, AdminCustomerSearch search,
            int offset, int size)
            throws KKAdminException;

    /** Returns the customer for the id. */
    public AdminCustomer getCustomerForId(String sessionId, int customerId) throws KKAdminException;

    /** Returns the customer for the id with options. */
    public AdminCustomer getCustomerForIdWithOptions(String sessionId, int customerId,
            AdminGetCustomerOptions options)
            throws KKAdminException;

    /** Returns the product notifications for the customer. */
    public AdminProductNotification[] getProductNotificationsForCustomer(String sessionId, int customerId)
            throws KKAdminException;

    /** Delete a tax rate. */
    public int deleteTaxRate(String sessionId, int id) throws KKAdminException;

    /** Insert a tax rate. */
    public int insertTaxRate(String sessionId, AdminTaxRate insertObj) throws KKAdminException;

    /** Update a tax rate. */
    public int updateTaxRate(String sessionId, AdminTaxRate updateObj) throws KKAdminException;

    /** Delete Zone. */
    public int deleteZone(String sessionId, int id) throws KKAdminException;

    /** Insert Zone. */
    public int insertZone(String sessionId, AdminZone insertObj) throws KKAdminException;

    /** Updates the zone. */
    public int updateZone(String sessionId, AdminZone updateObj) throws KKAdminException;

    /** Deletes the tax class. */
    public int deleteTaxClass(String sessionId, int id) throws KKAdminException;

    /** Inserts the tax class. */
    public int insertTaxClass(String sessionId, AdminTaxClass insertObj) throws KKAdminException;

    /** Updates the tax class. */
    public int updateTaxClass(String sessionId, AdminTaxClass updateObj) throws KKAdminException;

    /** Deletes the address format. */
    public int deleteAddressFormat(String sessionId, int id) throws KKAdminException;

    /** Inserts the address format. */
    public int insertAddressFormat(String sessionId, AdminAddressFormat insertObj) throws KKAdminException;

    /** Updates the address format. */
    public int updateAddressFormat(String sessionId, AdminAddressFormat updateObj) throws KKAdminException;

    /** Deletes the geo zone. */
    public int deleteGeoZone(String sessionId, int id) throws KKAdminException;

    /** Inserts the geo zone. */
    public int insertGeoZone(String sessionId, AdminGeoZone insertObj) throws KKAdminException;

    /** Updates the geo zone. */
    public int updateGeoZone(String sessionId, AdminGeoZone updateObj) throws KKAdminException;

    /** Deletes the sub zone. */
    public int deleteSubZone(String sessionId, int id) throws KKAdminException;

    /** Inserts the sub zone. */
    public int insertSubZone(String sessionId, AdminSubZone insertObj) throws KKAdminException;

    /** Updates the sub zone. */
    public int updateSubZone(String sessionId, AdminSubZone updateObj) throws KKAdminException;

    /** Returns the configuration info. */
    public String[] getConfigurationInfo(String sessionId, String[] validationKeys) throws KKAdminException;

    /** Returns all configurations. */
    public KKConfiguration[] getAllConfigurations(String sessionId) throws KKAdminException;

    /** Returns all configuration groups. */
    public AdminConfigurationGroup[] getAllConfigurationGroups(String sessionId) throws KKAdminException;

    /** Updates the configuration. */
    public void updateConfiguration(String sessionId, KKConfiguration newConf) throws KKAdminException;

    /** Updates the configuration group. */
    public void updateConfigurationGroup(String sessionId, AdminConfigurationGroup newConf)
            throws KKAdminException;

    /** Returns the configuration groups by title. */
    public AdminConfigurationGroup[] getConfigurationGroupsByTitle(String sessionId, String title)
            throws KKAdminException;

    /** Returns the configuration by key. */
    public KKConfiguration getConfigurationByKey(String sessionId, String key) throws KKAdminException;

    /** Returns the configurations by group. */
    public KKConfiguration[] getConfigurationsByGroup(String sessionId, int configGroup)
            throws KKAdminException;

    /** Saves the configs. */
    public void saveConfigs(String sessionId, KKConfiguration[] configs, KKConfiguration[] origConfigs)
            throws KKAdminException;

    /** Inserts the configs. */
    public void insertConfigs(String sessionId, KKConfiguration[] configs) throws KKAdminException;

    /** Removes the configs. */
    public void removeConfigs(String sessionId, String[] configKeys) throws KKAdminException;

    /** Returns the config data. */
    public AdminConfigData[] getConfigData(String sessionId, String key) throws KKAdminException;

    /** Updates the config data. */
    public void updateConfigData(String sessionId, AdminConfigData[] configs) throws KKAdminException;

    /** Inserts the config data. */
    public int[] insertConfigData(String sessionId, AdminConfigData[] configs) throws KKAdminException;

    /** Removes the config data. */
    public void removeConfigData(String sessionId, int id) throws KKAdminException;

    /** Returns the modules. */
    public KKModule[] getModules(String sessionId, int moduleType) throws KKAdminException;

    /** Registers the customer. */
    public int registerCustomer(String sessionId, AdminCustomerRegistration custReg) throws KKAdminException;

    /** Forces the register customer. */
    public int forceRegisterCustomer(String sessionId, AdminCustomerRegistration custReg)
            throws KKAdminException;

    /** Resets the customer password. */
    public void resetCustomerPassword(String sessionId, int custId) throws KKAdminException;

    /** Resets the customer password specifying email. */
    public void resetCustomerPasswordSpecifyingEmail(String sessionId, int custId, String eMailAddress)
            throws KKAdminException;

    /** Sets the customer password. */
    public void setCustomerPassword(String sessionId, int custId, String newPassword) throws KKAdminException;

    /** Changes the password. */
    public void changePassword(String sessionId, String currentPassword, String newPassword)
            throws KKAdminException;

    /** Checks the validity of the supplied password for the given user. */
    public boolean checkPasswordValidity(String sessionId, String password, int userId)
            throws KKAdminException;

    /** Changes the user password. */
    public void changeUserPassword(String user, String currentPassword, String newPassword)
            throws KKAdminException;

    /** Inserts the product. */
    public int insertProduct(String sessionId, AdminProduct product) throws KKAdminException;

    /** Insert a new product using the product values specified. */
    public int insertProductWithOptions(String sessionId, AdminProduct product,
            AdminProductMgrOptions mgrOptions)
            throws KKAdminException;

    /** Edits the product. */
    public void editProduct(String sessionId, AdminProduct product) throws KKAdminException;

    /**
     * Very similar to {@link #editProduct(String, AdminProduct)}, but with optional additional
     * features controlled by the <code>mgrOptions</code> object.
     */
    public void editProductWithOptions(String sessionId, AdminProduct product,
            AdminProductMgrOptions mgrOptions)
            throws KKAdminException;

    /** Check for the existence of a product. */
    public boolean doesProductExist(String sessionId, int productId) throws KKAdminException;

    /** Retrieves a product. */
    public AdminProduct getProduct(String sessionId, int productId) throws KKAdminException;

    /** Very similar to {@link #getProduct(String, int)}. */
    public AdminProduct getProductWithOptions(String sessionId, int productId,
            AdminProductMgrOptions mgrOptions)
            throws KKAdminException;

    /** Search for products matching the search criteria. */
    public AdminProducts searchForProducts(String sessionId, AdminDataDescriptor dataDesc,
            AdminProductSearch prodSearch, int languageId)
            throws KKAdminException;

    /**
     * Very similar to {@link #searchForProducts(String, AdminDataDescriptor, AdminProductSearch,
     * int)}.
     */
    public AdminProducts searchForProductsWithOptions(String sessionId, AdminDataDescriptor dataDesc,
            AdminProductSearch prodSearch, int languageId, AdminProductMgrOptions mgrOptions)
            throws KKAdminException;

    /** Delete a product. */
    public void deleteProduct(String sessionId, int productId) throws KKAdminException;

    /** Delete a lot of products. */
    public void deleteProducts(String sessionId, AdminCommonOptions options) throws KKAdminException;

    /** Delete the category structure of the specified category. */
    public void deleteCategoryTree(String sessionId, int categoryId, int options) throws KKAdminException;

    /** Delete a single category. */
    public void deleteSingleCategory(String sessionId, int categoryId) throws KKAdminException;

    /** Edit the category object. */
    public void editCategory(String sessionId, AdminCategory cat) throws KKAdminException;

    /** Inserts a new category. */
    public int insertCategory(String sessionId, AdminCategory cat) throws KKAdminException;

    /** Move a category (and all its sub-categories and products) into a new category. */
    public void moveCategory(String sessionId, int categoryId, int newParentId) throws KKAdminException;

    /** Delete a manufacturer. */
    public void deleteManufacturer(String sessionId, int manufacturerId, boolean deleteProducts)
            throws KKAdminException;

    /** Edit a manufacturer. */
    public void editManufacturer(String sessionId, AdminManufacturer manufacturer) throws KKAdminException;

    /** Insert a new manufacturer. */
    public int insertManufacturer(String sessionId, AdminManufacturer manufacturer) throws KKAdminException;

    /** Delete a review. */
    public void deleteReview(String sessionId, int reviewId) throws KKAdminException;

    /** Delete product reviews per customer. */
    public void deleteReviewsPerCustomer(String sessionId, int customerId) throws KKAdminException;

    /** Delete Vendor reviews per customer. */
    public void deleteVendorReviewsPerCustomer(String sessionId, int customerId) throws KKAdminException;

    /** Delete a vendor review. */
    public void deleteVendorReview(String sessionId, int reviewId) throws KKAdminException;

    /** Edit a product review. */
    public void editReview(String sessionId, AdminReview review) throws KKAdminException;

    /** Get all reviews. */
    public AdminReviews getAllReviews(String sessionId, AdminDataDescriptor dataDesc) throws KKAdminException;

    /** Get a review. */
    public AdminReview getReview(String sessionId, int reviewId) throws KKAdminException;

    /** Get reviews per product ID. */
    public AdminReviews getReviewsPerProduct(String sessionId, AdminDataDescriptor dataDesc, int productId)
            throws KKAdminException;

    /** Get reviews satisfying the criteria in the revSearch parameter. */
    public AdminReviews getReviews(String sessionId, AdminDataDescriptor dataDesc,
            AdminReviewSearch revSearch)
            throws KKAdminException;

    /** Insert a review for a product. */
    public int insertReview(String sessionId, AdminReview review) throws KKAdminException;

    /** Insert a special price for a product. */
    public int insertSpecial(String sessionId, AdminSpecial special) throws KKAdminException;

    /** Get a special price for a product. */
    public AdminSpecial getSpecial(String sessionId, int specialsId) throws KKAdminException;

    /** Delete a special. */
    public void deleteSpecial(String sessionId, int specialsId) throws KKAdminException;

    /** Update a special price for a product. */
    public void editSpecial(String sessionId, AdminSpecial special) throws KKAdminException;

    /** Get all specials for all products. */
    public AdminProducts getAllSpecials(String sessionId, AdminDataDescriptor dataDesc, int languageId)
            throws KKAdminException;

    /** Get all specials for a specified category. */
    public AdminProducts getSpecialsPerCategory(String sessionId, AdminDataDescriptor dataDesc,
            int categoryId, boolean searchInSubCats, int languageId)
            throws KKAdminException;

    /** Delete a product option. */
    public void deleteProductOptions(String sessionId, int productOptionId) throws KKAdminException;

    /** Delete a product option value. */
    public void deleteProductOptionValues(String sessionId, int productOptionValueId) throws KKAdminException;

    /** Get product options for the specified id. */
    public AdminProductOption[] getProductOptionsPerId(String sessionId, int productOptionId)
            throws KKAdminException;

    /** Get product options per name. */
    public AdminProductOption[] getProductOptionsPerName(String sessionId, String name, int languageId)
            throws KKAdminException;

    /** Get all product option values. */
    public AdminProductOptionValue[] getAllProductOptionValues(String sessionId, int languageId)
            throws KKAdminException;

    /** Get product option values per id. */
    public AdminProductOptionValue[] getProductOptionValuesPerId(String sessionId, int productOptionValueId)
            throws KKAdminException;

    /** Get product option values per name. */
    public AdminProductOptionValue[] getProductOptionValuesPerName(String sessionId, String name,
            int languageId)
            throws KKAdminException;

    /** Get the links between option values and product options. */
    public AdminProdOptionValToProdOption[] getProductOptionValueToProductOptions(String sessionId,
            AdminProdOptionValToProdOption prodOptValToPrdOpt)
            throws KKAdminException;

    /** Inserts the product option. */
    public void insertProductOption(String sessionId, AdminProductOption productOption)
            throws KKAdminException;

    /** Edits the product option. */
    public void editProductOption(String sessionId, AdminProductOption productOption) throws KKAdminException;

    /** Inserts the products options values to the products options. */
    public int insertProductsOptionsValuesToProductsOptions(String sessionId,
            AdminProdOptionValToProdOption prodOptValToProdOpt)
            throws KKAdminException;

    /** Inserts the product option value. */
    public void insertProductOptionValue(String sessionId, AdminProductOptionValue productOptionValue,
            int productOptionId)
            throws KKAdminException;

    /** Edits the product option value. */
    public void editProductOptionValue(String sessionId, AdminProductOptionValue productOptionValue)
            throws KKAdminException;

    /** Returns the next product option id. */
    public int getNextProductOptionId(String sessionId) throws KKAdminException;

    /** Returns the next product option values id. */
    public int getNextProductOptionValuesId(String sessionId) throws KKAdminException;

    /** Returns the product attributes per product. */
    public AdminProductAttribute[] getProductAttributesPerProduct(String sessionId, int productId)
            throws KKAdminException;

    /** Deletes the product attribute. */
    public void deleteProductAttribute(String sessionId, int productAttributeId) throws KKAdminException;

    /** Deletes the product attributes per product. */
    public void deleteProductAttributesPerProduct(String sessionId, int productId) throws KKAdminException;

    /** Edits the product attribute. */
    public void editProductAttribute(String sessionId, AdminProductAttribute prodAttr)
            throws KKAdminException;

    /** Inserts the product attribute. */
    public int insertProductAttribute(String sessionId, AdminProductAttribute prodAttr)
            throws KKAdminException;

    /** Inserts the product option values. */
    public int insertProductOptionValues(String sessionId, AdminProductOptionValue[] productOptionValues,
            int productOptionId)
            throws KKAdminException;

    /** Inserts the product options. */
    public int insertProductOptions(String sessionId, AdminProductOption[] productOptions)
            throws KKAdminException;

    /** Searches for the ipn history. */
    public AdminIpnHistories searchForIpnHistory(String sessionId, AdminDataDescriptor dataDesc,
            AdminIpnSearch ipnSearch)
            throws KKAdminException;

    /** Inserts the ipn history. */
    public int insertIpnHistory(String sessionId, AdminIpnHistory ipnHistory) throws KKAdminException;

    /** Deletes the expired sessions. */
    public int deleteExpiredSessions(String sessionId) throws KKAdminException;

    /** Returns the config files. */
    public AdminFile[] getConfigFiles(String sessionId) throws KKAdminException;

    /** Returns the reports. */
    public AdminReport[] getReports(String sessionId) throws KKAdminException;

    /** Reloads the reports. */
    public void reloadReports(String sessionId) throws KKAdminException;

    /** Returns the file contents. */
    public String getFileContents(String sessionId, String fileName) throws KKAdminException;

    /** Returns the file contents as byte array. */
    public byte[] getFileContentsAsByteArray(String sessionId, String fileName) throws KKAdminException;

    /** Returns the tail of file. */
    public String tailFile(String sessionId, String fileName, int offset) throws KKAdminException;

    /** Saves the file contents. */
    public void saveFileContents(String sessionId, String fileName, String fileContents)
            throws KKAdminException;

    /** Deletes the file. */
    public boolean deleteFile(String sessionId, String fileName) throws KKAdminException;

    /** Copies the file. */
    public boolean copyFile(String sessionId, String srcFileName, String dstFileName) throws KKAdminException;

    /** Copies the files. */
    public boolean copyFiles(String sessionId, String[] srcFileNames, String[] dstFileNames)
            throws KKAdminException;

    /** Renames the file. */
    public boolean renameFile(String sessionId, String srcFileName, String dstFileName)
            throws KKAdminException;

    /** Renames the files. */
    public boolean renameFiles(String sessionId, String[] srcFileNames, String[] dstFileNames)
            throws KKAdminException;

    /** Adds the categories to the promotion. */
    public void addCategoriesToPromotion(String sessionId, AdminCategory[] categories, int promotionId,
            int rule)
            throws KKAdminException;

    /** Adds the coupons to the promotion. */
    public void addCouponsToPromotion(String sessionId, AdminCoupon[] coupons, int promotionId)
            throws KKAdminException;

    /** Adds the promotions to the coupon. */
    public void addPromotionsToCoupon(String sessionId, AdminPromotion[] promotions, int couponId)
            throws KKAdminException;

    /** Adds the customers to the promotion. */
    public void addCustomersToPromotion(String sessionId, AdminCustomer[] customers, int promotionId,
            int rule, int maxUse)
            throws KKAdminException;

    /** Adds the customer groups to the promotion. */
    public void addCustomerGroupsToPromotion(String sessionId, int[] groupIds, int promotionId, int rule)
            throws KKAdminException;

    /** Adds the customers to the promotion per orders made. */
    public void addCustomersToPromotionPerOrdersMade(String sessionId, Calendar lastOrderDate,
            boolean havePlacedOrder, int promotionId, int rule, int maxUse)
            throws KKAdminException;

    /** Adds the manufacturers to the promotion. */
    public void addManufacturersToPromotion(String sessionId, AdminManufacturer[] manufacturers,
            int promotionId, int rule)
            throws KKAdminException;

    /** Adds the expressions to the promotion. */
    public void addExpressionsToPromotion(String sessionId, AdminExpression[] expressions, int promotionId)
            throws KKAdminException;

    /** Adds the products to the promotion. */
    public void addProductsToPromotion(String sessionId, AdminProduct[] products, int promotionId, int rule)
            throws KKAdminException;

    /** Adds the gift certificates to the promotion. */
    public void addGiftCertificatesToPromotion(String sessionId, AdminProduct[] giftCertificates,
            int promotionId)
            throws KKAdminException;

    /** Deletes the promotion. */
    public void deletePromotion(String sessionId, int promotionId) throws KKAdminException;

    /** Deletes the promotion with options. */
    public void deletePromotionWithOptions(String sessionId, int id, AdminDeletePromotionOptions options)
            throws KKAdminException;

    /** Deletes the coupon. */
    public void deleteCoupon(String sessionId, int couponId) throws KKAdminException;

    /** Edits the coupon. */
    public void editCoupon(String sessionId, AdminCoupon coupon) throws KKAdminException;

    /** Edits the promotion. */
    public void editPromotion(String sessionId, AdminPromotion promotion) throws KKAdminException;

    /** Returns the coupons per promotion. */
    public AdminCoupon[] getCouponsPerPromotion(String sessionId, int promotionId) throws KKAdminException;

    /** Returns the coupons. */
    public AdminCouponSearchResult getCoupons(String sessionId, AdminCouponSearch search, int offset,
            int size)
            throws KKAdminException;

    /** Returns the categories per promotion. */
    public AdminCategory[] getCategoriesPerPromotion(String sessionId, int promotionId, int languageId)
            throws KKAdminException;

    /** Returns the customer groups per promotion. */
    public AdminCustomerGroup[] getCustomerGroupsPerPromotion(String sessionId, int promotionId,
            int languageId)
            throws KKAdminException;

    /** Returns the manufacturers per promotion. */
    public AdminManufacturer[] getManufacturersPerPromotion(String sessionId, int promotionId)
            throws KKAdminException;

    /** Returns the products per promotion. */
    public AdminProducts getProductsPerPromotion(String sessionId, AdminProductSearch search, int offset,
            int size)
            throws KKAdminException;

    /** Returns the gift certificates per promotion. */
    public AdminProducts getGiftCertificatesPerPromotion(String sessionId, AdminProductSearch search,
            int offset, int size)
            throws KKAdminException;

    /** Returns the promotion. */
    public AdminPromotion getPromotion(String sessionId, int promotionId, boolean includeCoupons,
            boolean includeStats)
            throws KKAdminException;

    /** Returns the promotions. */
    public AdminPromotionSearchResult getPromotions(String sessionId, AdminPromotionSearch search, int offset,
            int size)
            throws KKAdminException;

    /** Returns the promotions count. */
    public int getPromotionsCount(String sessionId, AdminPromotionSearch search) throws KKAdminException;

    /** Returns the promotions per coupon. */
    public AdminPromotion[] getPromotionsPerCoupon(String sessionId, int couponId) throws KKAdminException;

    /** Inserts the coupon for the promotion. */
    public int insertCouponForPromotion(String sessionId, AdminCoupon coupon, int promotionId)
            throws KKAdminException;

    /** Inserts the coupon. */
    public int insertCoupon(String sessionId, AdminCoupon coupon) throws KKAdminException;

    /** Inserts the promotion. */
    public int insertPromotion(String sessionId, AdminPromotion prom) throws KKAdminException;

    /** Removes the categories from the promotion. */
    public void removeCategoriesFromPromotion(String sessionId, AdminCategory[] categories, int promotionId)
            throws KKAdminException;

    /** Removes the coupons from the promotion. */
    public void removeCouponsFromPromotion(String sessionId, AdminCoupon[] coupons, int promotionId)
            throws KKAdminException;

    /** Removes the promotions from the coupon. */
    public void removePromotionsFromCoupon(String sessionId, AdminPromotion[] promotions, int couponId)
            throws KKAdminException;

    /** Removes the customers from the promotion. */
    public void removeCustomersFromPromotion(String sessionId, AdminCustomer[] customers, int promotionId)
            throws KKAdminException;

    /** Removes the customer groups from the promotion. */
    public void removeCustomerGroupsFromPromotion(String sessionId, int[] groupIds, int promotionId)
            throws KKAdminException;

    /** Removes the manufacturers from the promotion. */
    public void removeManufacturersFromPromotion(String sessionId, AdminManufacturer[] manufacturers,
            int promotionId)
            throws KKAdminException;

    /** Removes the expressions from the promotion. */
    public void removeExpressionsFromPromotion(String sessionId, AdminExpression[] expressions,
            int promotionId)
            throws KKAdminException;

    /** Removes the products from the promotion. */
    public void removeProductsFromPromotion(String sessionId, AdminProduct[] products, int promotionId)
            throws KKAdminException;

    /** Removes the gift certificates from the promotion. */
    public void removeGiftCertificatesFromPromotion(String sessionId, AdminProduct[] giftCertificates,
            int promotionId)
            throws KKAdminException;

    /** Returns the related products. */
    public AdminProducts getRelatedProducts(String sessionId, AdminDataDescriptor dataDesc, int productId,
            int relationType, int languageId)
            throws KKAdminException;

    /** Returns the related products with options. */
    public AdminProducts getRelatedProductsWithOptions(String sessionId, AdminDataDescriptor dataDesc,
            int productId, int relationType, int languageId, AdminProductMgrOptions mgrOptions)
            throws KKAdminException;

    /** Removes the related product. */
    public void removeRelatedProduct(String sessionId, int productIdFrom, int productIdTo, int relationType)
            throws KKAdminException;

    /** Removes the related products. */
    public void removeRelatedProducts(String sessionId, int productIdFrom, int relationType)
            throws KKAdminException;

    /** Adds the related products. */
    public void addRelatedProducts(String sessionId, AdminProduct[] relatedProducts, int productIdFrom,
            int relationType)
            throws KKAdminException;

    /** Adds the related products with options. */
    public void addRelatedProductsWithOptions(String sessionId, AdminProduct[] relatedProducts,
            int productIdFrom, int relationType, AdminProductMgrOptions mgrOptions)
            throws KKAdminException;

    /** Reads from the url. */
    public String readFromUrl(String sessionId, String urlStr) throws KKAdminException;

    /** Edits the order return. */
    public void editOrderReturn(String sessionId, AdminOrderReturn orderReturn) throws KKAdminException;

    /** Inserts the order return. */
    public int insertOrderReturn(String sessionId, AdminOrderReturn orderReturn) throws KKAdminException;

    /** Deletes the order return. */
    public void deleteOrderReturn(String sessionId, int orderReturnId) throws KKAdminException;

    /** Returns the order returns. */
    public AdminOrderReturnSearchResult getOrderReturns(String sessionId, AdminOrderReturnSearch search,
            int offset, int pageSize)
            throws KKAdminException;

    /** Returns the sku. */
    public String getSku(String sessionId, AdminOrderProduct orderProduct) throws KKAdminException;

    /** Returns the skus. */
    public String[] getSkus(String sessionId, AdminOrderProduct[] orderProducts) throws KKAdminException;

    /** Tells whether a customer with the given email address exists. */
    public boolean doesCustomerExistForEmail(String sessionId, String emailAddr) throws KKAdminException;

    /** Returns the audit data. */
    public AdminAuditSearchResult getAuditData(String sessionId, AdminAuditSearch retSearch, int offset,
            int size)
            throws KKAdminException;

    /** Stores an audit record supplied by the caller. */
    public int importAudit(String sessionId, AdminAudit audit) throws KKAdminException;

    /** Deletes the audit data. */
    public void deleteAuditData(String sessionId, AdminAuditSearch delSearch) throws KKAdminException;

    /** Returns the roles per session id. */
    public AdminRole[] getRolesPerSessionId(String sessionId) throws KKAdminException;

    /** Returns the roles per user. */
    public AdminRole[] getRolesPerUser(String sessionId, int userId) throws KKAdminException;

    /** Adds the roles to the user. */
    public void addRolesToUser(String sessionId, AdminRole[] roles, int userId) throws KKAdminException;

    /** Removes the roles from the user. */
    public void removeRolesFromUser(String sessionId, AdminRole[] roles, int userId) throws KKAdminException;

    /** Removes the panels from the role. */
    public void removePanelsFromRole(String sessionId, AdminPanel[] panels, int roleId)
            throws KKAdminException;

    /** Removes the api calls from the role. */
    public void removeApiCallsFromRole(String sessionId, AdminApiCall[] apiCalls, int roleId)
            throws KKAdminException;

    /** Adds the panels to the role. */
    public void addPanelsToRole(String sessionId, AdminPanel[] panels, int roleId) throws KKAdminException;

    /** Adds the api calls to the role. */
    public void addApiCallsToRole(String sessionId, AdminApiCall[] apiCalls, int roleId)
            throws KKAdminException;

    /** Returns the panels per role. */
    public AdminPanel[] getPanelsPerRole(String sessionId, int roleId) throws KKAdminException;

    /** Returns the api calls per role. */
    public AdminApiCall[] getApiCallsPerRole(String sessionId, int roleId) throws KKAdminException;

    /** Returns all panels. */
    public AdminPanel[] getAllPanels(String sessionId) throws KKAdminException;

    /** Returns all api calls. */
    public AdminApiCall[] getAllApiCalls(String sessionId) throws KKAdminException;

    /** Returns all roles. */
    public AdminRole[] getAllRoles(String sessionId) throws KKAdminException;

    /** Edits a role. */
    public void editRole(String sessionId, AdminRole role) throws KKAdminException;

    /** Inserts a role and returns its new id. */
    public int insertRole(String sessionId, AdminRole role) throws KKAdminException;

    /** Deletes a role. */
    public void deleteRole(String sessionId, int roleId) throws KKAdminException;

    /** Deletes the panel. */
    public void deletePanel(String sessionId, int panelId) throws KKAdminException;

    /** Deletes the api call. */
    public void deleteApiCall(String sessionId, int apiCallId) throws KKAdminException;

    /** Edits the panel. */
    public void editPanel(String sessionId, AdminPanel panel) throws KKAdminException;

    /** Edits the api call. */
    public void editApiCall(String sessionId, AdminApiCall apiCall) throws KKAdminException;

    /** Returns the panel. */
    public AdminPanel getPanel(String sessionId, int panelId) throws KKAdminException;

    /** Returns the api call. */
    public AdminApiCall getApiCall(String sessionId, int apiCallId) throws KKAdminException;

    /** Returns the role. */
    public AdminRole getRole(String sessionId, int roleId) throws KKAdminException;

    /** Inserts the panel. */
    public int insertPanel(String sessionId, AdminPanel panel) throws KKAdminException;

    /** Inserts the api call. */
    public int insertApiCall(String sessionId, AdminApiCall apiCall) throws KKAdminException;

    /** Inserts the digital download. */
    public void insertDigitalDownload(String sessionId, int customerId, int productId)
            throws KKAdminException;

    /** Sends a templated email to the customers matched by the customer search. */
    public void sendTemplateEmailToCustomers(String sessionId, AdminCustomerSearch custSearch,
            String templateName, Object obj1, Object obj2, Object obj3, Object obj4, Object obj5,
            int numEmailThreads)
            throws KKAdminException;

    /** Sends the template email to the customers with options. */
    public void sendTemplateEmailToCustomersWithOptions(String sessionId, AdminCustomerSearch custSearch,
            String templateName, Object obj1, Object obj2, Object obj3, Object obj4, Object obj5,
            int numEmailThreads, AdminEmailOptions options)
            throws KKAdminException;

    /** Sends the template email to the customers1. */
    public void sendTemplateEmailToCustomers1(String sessionId, AdminCustomerSearch custSearch,
            String templateName, String message, AdminProduct[] products, AdminOrder[] orders,
            AdminManufacturer[] manufacturers, AdminCategory[] categories, int numEmailThreads)
            throws KKAdminException;

    /** Sends the template email to the customers1 with options. */
    public void sendTemplateEmailToCustomers1WithOptions(String sessionId, AdminCustomerSearch custSearch,
            String templateName, String message, AdminProduct[] products, AdminOrder[] orders,
            AdminManufacturer[] manufacturers, AdminCategory[] categories, int numEmailThreads,
            AdminEmailOptions options)
            throws KKAdminException;

    /** Inserts the product notification. */
    public void insertProductNotification(String sessionId, AdminProductNotification apn)
            throws KKAdminException;

    /** Deletes the product notification. */
    public void deleteProductNotification(String sessionId, AdminProductNotification apn)
            throws KKAdminException;

    /** Returns the customer for the email. */
    public AdminCustomer getCustomerForEmail(String sessionId, String emailAddress) throws KKAdminException;

    /** Returns the customer for the email with options. */
    public AdminCustomer getCustomerForEmailWithOptions(String sessionId, String emailAddress,
            AdminGetCustomerOptions options)
            throws KKAdminException;

    /** Edits the order. */
    public void editOrder(String sessionId, AdminOrder order) throws KKAdminException;

    /** Sets the credit card details on the order. */
    public void setCreditCardDetailsOnOrder(String sessionId, AdminCreditCard creditCard)
            throws KKAdminException;

    /**
     * Allows the development of custom methods in the application without having to create new
     * interfaces.
     */
    public String custom(String input1, String input2) throws KKAdminException;

    /** This is the same as {@link #custom(String, String) custom} but requires a session id. */
    public String customSecure(String sessionId, String input1, String input2) throws KKAdminException;

    /** Returns the bundle product details. */
    public AdminProduct getBundleProductDetails(String sessionId, int bundleId,
            AdminProduct[] bundledProducts, AdminDiscount discount)
            throws KKAdminException;

    /** Deletes the tag. */
    public void deleteTag(String sessionId, int id) throws KKAdminException;

    /** Deletes the tag group. */
    public void deleteTagGroup(String sessionId, int id) throws KKAdminException;

    /** Returns the tag groups. */
    public AdminTagGroupSearchResult getTagGroups(String sessionId, AdminSearch search, int offset, int size)
            throws KKAdminException;

    /** Returns the tags. */
    public AdminTagSearchResult getTags(String sessionId, AdminSearch search, int offset, int size)
            throws KKAdminException;

    /** Returns the tag group to the tags. */
    public AdminTagGroupToTag[] getTagGroupToTags(String sessionId, AdminSearch search, int offset, int size)
            throws KKAdminException;

    /** Inserts the tag. */
    public int insertTag(String sessionId, AdminTag tag) throws KKAdminException;

    /** Inserts the tags. */
    public int insertTags(String sessionId, AdminTag[] tag) throws KKAdminException;

    /** Inserts the tag group. */
    public int insertTagGroup(String sessionId, AdminTagGroup tagGroup) throws KKAdminException;

    /** Inserts the tag groups. */
    public int insertTagGroups(String sessionId, AdminTagGroup[] tagGroup) throws KKAdminException;

    /** Inserts the tag group to the tags. */
    public void insertTagGroupToTags(String sessionId, AdminTagGroupToTag tagGroupToTag)
            throws KKAdminException;

    /** Updates the tag. */
    public int updateTag(String sessionId, AdminTag tag) throws KKAdminException;

    /** Updates the tag group. */
    public int updateTagGroup(String sessionId, AdminTagGroup tagGroup) throws KKAdminException;

    /** Adds the tag groups to the category. */
    public void addTagGroupsToCategory(String sessionId, AdminTagGroup[] tagGroups, int categoryId)
            throws KKAdminException;

    /** Adds the categories to the tag groups. */
    public void addCategoriesToTagGroups(String sessionId, int tagGroupId, int[] categories)
            throws KKAdminException;

    /** Adds the tags to the product. */
    public void addTagsToProduct(String sessionId, AdminTag[] tags, int productId) throws KKAdminException;

    /** Returns the tag groups per category. */
    public AdminTagGroup[] getTagGroupsPerCategory(String sessionId, int categoryId, int languageId)
            throws KKAdminException;

    /** Returns the categories per tag group. */
    public int[] getCategoriesPerTagGroup(String sessionId, int tagGroupId) throws KKAdminException;

    /** Returns the categories to the tag groups. */
    public AdminCategoryToTagGroup[] getCategoriesToTagGroups(String sessionId) throws KKAdminException;

    /** Returns the tags per product. */
    public AdminTag[] getTagsPerProduct(String sessionId, int productId, int languageId)
            throws KKAdminException;

    /** Removes the tag groups from the category. */
    public void removeTagGroupsFromCategory(String sessionId, AdminTagGroup[] tagGroups, int categoryId)
            throws KKAdminException;

    /** Removes the tags from the product. */
    public void removeTagsFromProduct(String sessionId, AdminTag[] tags, int productId)
            throws KKAdminException;

    /** Updates the cached configurations. */
    public void updateCachedConfigurations(String sessionId) throws KKAdminException;

    /** Publishes the products. */
    public void publishProducts(String sessionId, AdminPublishConfig adminPublishconfig)
            throws KKAdminException;

    /** Returns the value of a property in a section of the engine properties file. */
    public String getKonakartPropertyValue(String sessionId, String section, String propertyName)
            throws KKAdminException;

    /** Adds all products to the search engine. */
    public void addAllProductsToSearchEngine(String sessionId, boolean async) throws KKAdminException;

    /** Adds the product to the search engine. */
    public void addProductToSearchEngine(String sessionId, int productId) throws KKAdminException;

    /** Removes all products from the search engine. */
    public void removeAllProductsFromSearchEngine(String sessionId, boolean async) throws KKAdminException;

    /** Removes the product from the search engine. */
    public void removeProductFromSearchEngine(String sessionId, int productId) throws KKAdminException;

    /** Inserts the configuration group. */
    public int insertConfigurationGroup(String sessionId, AdminConfigurationGroup configGroup)
            throws KKAdminException;

    /** Inserts the configuration. */
    public int insertConfiguration(String sessionId, KKConfiguration config) throws KKAdminException;

    /** Removes the mall store. */
    public void removeMallStore(String sessionId, String storeId) throws KKAdminException;

    /** Deletes the mall store. */
    public void deleteMallStore(String sessionId, String storeId) throws KKAdminException;

    /** Returns the mall stores. */
    public AdminStoreSearchResult getMallStores(AdminStoreSearch search, int offset, int size)
            throws KKAdminException;

    /** Inserts the mall store. */
    public void insertMallStore(String sessionId, AdminStore store) throws KKAdminException;

    /** Clones the store. */
    public void cloneStore(String sessionId, AdminNewStoreOptions options, String storeToCloneId,
            AdminStore newStore)
            throws KKAdminException;

    /** Updates the mall store. */
    public void updateMallStore(String sessionId, AdminStore store) throws KKAdminException;

    /** Tells whether the mall store exists. */
    public boolean doesMallStoreExist(String storeId) throws KKAdminException;

    /** Sets the product quantity. */
    public void setProductQuantity(String sessionId, String sku, int id, int quantity, int operation)
            throws KKAdminException;

    /** Sets the product quantity with options. */
    public void setProductQuantityWithOptions(String sessionId, String sku, int id, int quantity,
            int operation, AdminProductMgrOptions mgrOptions)
            throws KKAdminException;

    /** Sets the product availability. */
    public void setProductAvailability(String sessionId, String sku, int id, java.util.Calendar dateAvailable)
            throws KKAdminException;

    /** Sets the product availability with options. */
    public void setProductAvailabilityWithOptions(String sessionId, String sku, int id,
            java.util.Calendar dateAvailable, AdminProductMgrOptions mgrOptions)
            throws KKAdminException;

    /** Returns the product availability. */
    public Calendar getProductAvailability(String sessionId, String sku, int id) throws KKAdminException;

    /** Returns the product availability with options. */
    public Calendar getProductAvailabilityWithOptions(String sessionId, String sku, int id,
            AdminProductMgrOptions mgrOptions)
            throws KKAdminException;

    /** Returns the product quantity. */
    public int getProductQuantity(String sessionId, String sku, int id) throws KKAdminException;

    /**
     * Returns the quantity of a product, identified by its sku and id, using the supplied manager
     * options.
     */
    public int getProductQuantityWithOptions(String sessionId, String sku, int attributeIds,
            AdminProductMgrOptions mgrOptions)
            throws KKAdminException;

    /** Adds the custom data to the session. */
    public void addCustomDataToSession(String sessionId, String data, int position) throws KKAdminException;

    /** Returns the custom data from the session. */
    public String getCustomDataFromSession(String sessionId, int position) throws KKAdminException;

    /** This method allows the caller to run a method inside the application. */
    public String execute(String sessionId, String className, String methodName, String[] args)
            throws KKAdminException;

    /**
     * Runs the batch job identified by the job group and job name, passing it the optional parameters
     * in jobParams.
     */
    public boolean runBatchJob(String sessionId, String jobGroup, String jobName, String[] jobParams)
            throws KKAdminException;

    /** Returns an array of products to stores. */
    public AdminProductToStore[] getProductsToStores(String sessionId, AdminDataDescriptor dataDesc,
            AdminSearch search)
            throws KKAdminException;

    /** Insert records into the product_to_store table. */
    public void insertProductsToStores(String sessionId, AdminProductToStore[] productToStores)
            throws KKAdminException;

    /** Remove records from the product_to_store table. */
    public void removeProductsToStores(String sessionId, AdminProductToStore[] productToStores)
            throws KKAdminException;

    /** Insert an order and return the corresponding order id. */
    public int insertOrder(String sessionId, AdminOrder order) throws KKAdminException;

    /** Returns the wish lists. */
    public AdminWishLists getWishLists(String sessionId, AdminWishListSearch search, int offset, int size)
            throws KKAdminException;

    /** Creates a new wish list. */
    public int insertWishList(String sessionId, AdminWishList wishList) throws KKAdminException;

    /** Deletes a wish list. */
    public void deleteWishList(String sessionId, int wishListId) throws KKAdminException;

    /** Adds an item to a wish list. */
    public int insertWishListItem(String sessionId, AdminWishListItem wishListItem) throws KKAdminException;

    /** Deletes a wish list item. */
    public void deleteWishListItem(String sessionId, int wishListItemId) throws KKAdminException;

    /** Retrieve an Address given its address id. */
    public AdminAddress getAddressById(String sessionId, int addressId) throws KKAdminException;

    /** Return a search result of AdminAddress objects. */
    public AdminAddressSearchResult getAddresses(String sessionId, AdminAddressSearch search, int offset,
            int size)
            throws KKAdminException;

    /** Delete the address given by the addressId. */
    public void deleteAddress(String sessionId, int addressId) throws KKAdminException;

    /** Inserts a new address. */
    public int insertAddress(String sessionId, AdminAddress address) throws KKAdminException;

    /** Updates the address details. */
    public void updateAddress(String sessionId, AdminAddress address) throws KKAdminException;

    /** Inserts the customer tag. */
    public int insertCustomerTag(String sessionId, AdminCustomerTag customerTag) throws KKAdminException;

    /** Returns the customer tags. */
    public AdminCustomerTagSearchResult getCustomerTags(String sessionId, AdminCustomerTagSearch search,
            int offset, int size)
            throws KKAdminException;

    /** Updates the customer tag. */
    public int updateCustomerTag(String sessionId, AdminCustomerTag customerTag) throws KKAdminException;

    /** Deletes a customer tag object given the customer tag's id. */
    public int deleteCustomerTag(String sessionId, int customerTagId) throws KKAdminException;

    /** Retrieve a customer tag given its tag id. */
    public AdminCustomerTag getCustomerTag(String sessionId, int customerTagId) throws KKAdminException;

    /** Deletes the customer tag of a customer given the customer's id and the tag name. */
    public void deleteCustomerTagForCustomer(String sessionId, int customerId, String customerTagName)
            throws KKAdminException;

    /** Reads the customer tag of a customer given the customer's id and the tag name. */
    public AdminCustomerTag getCustomerTagForCustomer(String sessionId, int customerId,
            String customerTagName)
            throws KKAdminException;

    /** Reads the customer tag given the tag name. */
    public AdminCustomerTag getCustomerTagForName(String sessionId, String customerTagName)
            throws KKAdminException;

    /** Returns the customer tags for the customer. */
    public AdminCustomerTag[] getCustomerTagsForCustomer(String sessionId, int customerId)
            throws KKAdminException;

    /** Links a customer tag to a customer. */
    public void insertCustomerTagForCustomer(String sessionId, int customerId, AdminCustomerTag customerTag)
            throws KKAdminException;

    /** Deletes the expression. */
    public int deleteExpression(String sessionId, int expressionId) throws KKAdminException;

    /** Deletes the expression variable. */
    public int deleteExpressionVariable(String sessionId, int expressionVariableId) throws KKAdminException;

    /** Returns the expression. */
    public AdminExpression getExpression(String sessionId, int expressionId) throws KKAdminException;

    /** Returns the expression for the name. */
    public AdminExpression getExpressionForName(String sessionId, String expressionName)
            throws KKAdminException;

    /** Returns the expression variable. */
    public AdminExpressionVariable getExpressionVariable(String sessionId, int expressionVariableId)
            throws KKAdminException;

    /** Returns the expression variables for the expression. */
    public AdminExpressionVariable[] getExpressionVariablesForExpression(String sessionId, int expressionId)
            throws KKAdminException;

    /** Returns the expressions. */
    public AdminExpressionSearchResult getExpressions(String sessionId, AdminExpressionSearch search,
            int offset, int size)
            throws KKAdminException;

    /** Inserts the expression variables. */
    public int insertExpressionVariables(String sessionId, AdminExpressionVariable[] expressionVariables)
            throws KKAdminException;

    /** Updates the expression. */
    public int updateExpression(String sessionId, AdminExpression expression) throws KKAdminException;

    /** Updates the expression variable. */
    public int updateExpressionVariable(String sessionId, AdminExpressionVariable expressionVariable)
            throws KKAdminException;

    /** Inserts the expression. */
    public int insertExpression(String sessionId, AdminExpression exp) throws KKAdminException;

    /** Deletes the expression variables for the expression. */
    public void deleteExpressionVariablesForExpression(String sessionId, int expressionId)
            throws KKAdminException;

    /** Returns the expressions per promotion. */
    public AdminExpression[] getExpressionsPerPromotion(String sessionId, int promotionId)
            throws KKAdminException;

    /** Evaluates the expression. */
    public boolean evaluateExpression(String sessionId, int customerId, int expressionId,
            String expressionName)
            throws KKAdminException;

    /** Imports the digital download. */
    public int importDigitalDownload(String sessionId, AdminDigitalDownload digDownload)
            throws KKAdminException;

    /** Searches the digital downloads. */
    public AdminDigitalDownloadSearchResult searchDigitalDownloads(String sessionId,
            AdminDigitalDownloadSearch search, int offset, int size)
            throws KKAdminException;

    /** Returns the reward points. */
    public AdminRewardPointSearchResult getRewardPoints(String sessionId, AdminRewardPointSearch search,
            int offset, int size)
            throws KKAdminException;

    /** Returns the reward points available to a customer. */
    public int pointsAvailable(String sessionId, int customerId) throws KKAdminException;

    /** Deletes the points. */
    public int deletePoints(String sessionId, int customerId, int points, String code, String description)
            throws KKAdminException;

    /** Adds the points. */
    public int addPoints(String sessionId, int customerId, int points, String code, String description)
            throws KKAdminException;

    /** Returns the files. */
    public AdminFile[] getFiles(String sessionId, String directory, String extension) throws KKAdminException;

    /** Deletes the payment schedule. */
    public int deletePaymentSchedule(String sessionId, int id) throws KKAdminException;

    /** Deletes the subscription. */
    public int deleteSubscription(String sessionId, int id) throws KKAdminException;

    /** Returns the payment schedule. */
    public AdminPaymentSchedule getPaymentSchedule(String sessionId, int id) throws KKAdminException;

    /** Returns the subscription. */
    public AdminSubscription getSubscription(String sessionId, int id) throws KKAdminException;

    /** Returns the payment schedules. */
    public AdminPaymentScheduleSearchResult getPaymentSchedules(String sessionId,
            AdminPaymentScheduleSearch search, int offset, int size)
            throws KKAdminException;

    /** Returns the subscriptions. */
    public AdminSubscriptionSearchResult getSubscriptions(String sessionId, AdminSubscriptionSearch search,
            int offset, int size)
            throws KKAdminException;

    /** Inserts the payment schedule. */
    public int insertPaymentSchedule(String sessionId, AdminPaymentSchedule ps) throws KKAdminException;

    /** Inserts the subscription. */
    public int insertSubscription(String sessionId, AdminSubscription subscription) throws KKAdminException;

    /** Updates the payment schedule. */
    public int updatePaymentSchedule(String sessionId, AdminPaymentSchedule ps) throws KKAdminException;

    /** Updates the subscription. */
    public int updateSubscription(String sessionId, AdminSubscription subscription) throws KKAdminException;

    /** Checks the data integrity. */
    public boolean checkDataIntegrity(String sessionId, AdminDataIntegrityOptions dataIntegrityOptions)
            throws KKAdminException;

    /** Exports the order. */
    public ExportOrderResponse exportOrder(String sessionId, ExportOrderOptions options)
            throws KKAdminException;

    /** Searches the msg. */
    public AdminKkMsgSearchResult searchMsg(AdminKkMsgSearch search, int groupSize, int offset)
            throws KKAdminException;

    /** Returns the msg value. */
    public String getMsgValue(String key, int type, String locale) throws KKAdminException;

    /** Deletes the msg. */
    public void deleteMsg(String sessionId, String key, int type, String locale) throws KKAdminException;

    /** Inserts the msg. */
    public void insertMsg(String sessionId, String key, int type, String locale, String value)
            throws KKAdminException;

    /** Updates the msg. */
    public void updateMsg(String sessionId, String key, int type, String locale, String value)
            throws KKAdminException;

    /** Imports messages from a string. */
    public void importMsgs(String sessionId, int type, String locale, String msgString, boolean replace)
            throws KKAdminException;

    /** Exports messages as a string. */
    public String exportMsgs(int type, String locale) throws KKAdminException;

    /** Adds the addresses to the product. */
    public void addAddressesToProduct(String sessionId, AdminAddress[] addresses, int productId)
            throws KKAdminException;

    /** Removes the address from the product. */
    public void removeAddressFromProduct(String sessionId, int addressId, int productId)
            throws KKAdminException;

    /** Returns the product count per address. */
    public int getProductCountPerAddress(String sessionId, int addressId) throws KKAdminException;

    /** Returns the manufacturers. */
    public AdminManufacturerSearchResult getManufacturers(String sessionId, AdminManufacturerSearch search,
            int offset, int size)
            throws KKAdminException;

    /** Returns the product options. */
    public AdminProductOptionSearchResult getProductOptions(String sessionId, AdminProductOptionSearch search,
            int offset, int size)
            throws KKAdminException;

    /** Deletes the prod attr desc. */
    public int deleteProdAttrDesc(String sessionId, int id) throws KKAdminException;

    /** Deletes the prod attr desc with options. */
    public int deleteProdAttrDescWithOptions(String sessionId, int id, AdminProdAttrDescOptions options)
            throws KKAdminException;

    /** Deletes the prod attr template. */
    public int deleteProdAttrTemplate(String sessionId, int id) throws KKAdminException;

    /** Returns the prod attr desc. */
    public AdminProdAttrDesc getProdAttrDesc(String sessionId, int id) throws KKAdminException;

    /** Returns the prod attr descs. */
    public AdminProdAttrDescSearchResult getProdAttrDescs(String sessionId, AdminProdAttrDescSearch search,
            int offset, int size)
            throws KKAdminException;

    /** Returns the prod attr descs for the template. */
    public AdminProdAttrDesc[] getProdAttrDescsForTemplate(String sessionId, int templateId)
            throws KKAdminException;

    /** Returns the prod attr descs for the templates. */
    public AdminProdAttrDesc[] getProdAttrDescsForTemplates(String sessionId,
            AdminProdAttrTemplate[] templates)
            throws KKAdminException;

    /** Returns the prod attr template. */
    public AdminProdAttrTemplate getProdAttrTemplate(String sessionId, int id) throws KKAdminException;

    /** Returns the prod attr templates. */
    public AdminProdAttrTemplateSearchResult getProdAttrTemplates(String sessionId,
            AdminProdAttrTemplateSearch search, int offset, int size)
            throws KKAdminException;

    /** Inserts the prod attr desc. */
    public int insertProdAttrDesc(String sessionId, AdminProdAttrDesc attrDesc) throws KKAdminException;

    /** Inserts the prod attr template. */
    public int insertProdAttrTemplate(String sessionId, AdminProdAttrTemplate template)
            throws KKAdminException;

    /** Removes the prod attr descs from the template. */
    public void removeProdAttrDescsFromTemplate(String sessionId, AdminProdAttrDesc[] attrDescs,
            int templateId)
            throws KKAdminException;

    /** Adds the prod attr descs to the template. */
    public void addProdAttrDescsToTemplate(String sessionId, AdminProdAttrDesc[] attrDescs, int templateId)
            throws KKAdminException;

    /** Updates the prod attr desc. */
    public int updateProdAttrDesc(String sessionId, AdminProdAttrDesc attrDesc) throws KKAdminException;

    /** Updates the prod attr template. */
    public int updateProdAttrTemplate(String sessionId, AdminProdAttrTemplate template)
            throws KKAdminException;

    /** Returns the template count per prod attr desc. */
    public int getTemplateCountPerProdAttrDesc(String sessionId, int attrDescId) throws KKAdminException;

    /** Returns the product count per prod attr desc. */
    public int getProductCountPerProdAttrDesc(String sessionId, int attrDescId) throws KKAdminException;

    /** Updates the products using prod attr desc. */
    public int updateProductsUsingProdAttrDesc(String sessionId, int attrDescId) throws KKAdminException;

    /** Updates the products using templates. */
    public int updateProductsUsingTemplates(String sessionId, int[] templateIds) throws KKAdminException;

    /** Returns the product count per template. */
    public int getProductCountPerTemplate(String sessionId, int templateId) throws KKAdminException;

    /** Calls the payment module. */
    public NameValue[] callPaymentModule(String sessionId, String moduleClassName, PaymentOptions options)
            throws KKAdminException;

    /** Returns the bookings. */
    public AdminBookingSearchResult getBookings(String sessionId, AdminBookingSearch search, int offset,
            int size, AdminBookableProductOptions options)
            throws KKAdminException;

    /** Inserts the booking. */
    public int insertBooking(String sessionId, AdminBooking booking, AdminBookableProductOptions options)
            throws KKAdminException;

    /** Updates the booking. */
    public void updateBooking(String sessionId, AdminBooking booking, AdminBookableProductOptions options)
            throws KKAdminException;

    /** Deletes the booking. */
    public void deleteBooking(String sessionId, int bookingId, AdminBookableProductOptions options)
            throws KKAdminException;

    /** Deletes the catalog. */
    public void deleteCatalog(String sessionId, int catalogId) throws KKAdminException;

    /** Deletes the catalog with options. */
    public void deleteCatalogWithOptions(String sessionId, int catalogId, AdminDeleteCatalogOptions options)
            throws KKAdminException;

    /** Returns the catalogs. */
    public AdminCatalogSearchResult getCatalogs(String sessionId, AdminCatalogSearch search, int offset,
            int size)
            throws KKAdminException;

    /** Inserts the catalog. */
    public int insertCatalog(String sessionId, AdminCatalog catalog) throws KKAdminException;

    /** Updates the catalog. */
    public void updateCatalog(String sessionId, AdminCatalog catalog) throws KKAdminException;

    /** Returns the catalog by id. */
    public AdminCatalog getCatalogById(String sessionId, int catalogId) throws KKAdminException;

    /** Deletes the misc item type. */
    public void deleteMiscItemType(String sessionId, int miTypeId, boolean deleteChildren)
            throws KKAdminException;

    /** Returns the misc item types. */
    public AdminMiscItemType[] getMiscItemTypes(String sessionId, AdminSearch search, int offset, int size)
            throws KKAdminException;

    /** Inserts the misc item type. */
    public int insertMiscItemType(String sessionId, AdminMiscItemType[] miTypes) throws KKAdminException;

    /** Updates the misc item type. */
    public void updateMiscItemType(String sessionId, AdminMiscItemType[] miTypes) throws KKAdminException;

    /** Deletes the misc item. */
    public void deleteMiscItem(String sessionId, int miId) throws KKAdminException;

    /** Returns the misc items. */
    public AdminMiscItemSearchResult getMiscItems(String sessionId, AdminSearch search, int offset, int size)
            throws KKAdminException;

    /** Inserts the misc items. */
    public int insertMiscItems(String sessionId, AdminMiscItem[] mItems) throws KKAdminException;

    /** Updates the misc items. */
    public void updateMiscItems(String sessionId, AdminMiscItem[] mItems) throws KKAdminException;

    /** Copies the product to the store. */
    public int copyProductToStore(String sessionId, int productId, String storeIdFrom, String storeIdTo,
            AdminCopyProductOptions options)
            throws KKAdminException;

    /** Returns the products to the synchronize. */
    public AdminProducts getProductsToSynchronize(String sessionId, String storeIdFrom, String storeIdTo,
            AdminDataDescriptor dataDesc, int languageId, AdminSynchProductsOptions options,
            AdminProductMgrOptions mgrOptions)
            throws KKAdminException;

    /** Returns the norro nix version. */
    public String getNorroNixVersion() throws KKAdminException;

    /** Scales the image. */
    public boolean scaleImage(String sessionId, AdminScaleOptions scaleOptions) throws KKAdminException;

    /** Adds the image. */
    public void addImage(String sessionId, AdminImageOptions options) throws KKAdminException;

    /** Removes the image. */
    public void removeImage(String sessionId, AdminImageOptions options) throws KKAdminException;

    /** Returns the job status. */
    public AdminJobStatusResponse getJobStatus(String sessionId, AdminJobStatusRequest jobStatusRequest)
            throws KKAdminException;

    /** Inserts the product category. */
    public boolean insertProductCategory(String sessionId, int prodId, int catId) throws KKAdminException;

    /** Inserts the order refund. */
    public int insertOrderRefund(String sessionId, AdminOrderRefund orderRefund) throws KKAdminException;

    /** Edits the order refund. */
    public void editOrderRefund(String sessionId, AdminOrderRefund orderRefund) throws KKAdminException;

    /** Deletes the order refund. */
    public void deleteOrderRefund(String sessionId, int orderRefundId) throws KKAdminException;

    /** Returns the order refunds. */
    public AdminOrderRefundSearchResult getOrderRefunds(String sessionId, AdminOrderRefundSearch retSearch,
            int offset, int size)
            throws KKAdminException;

    /** Inserts the KK event. */
    public int insertKKEvent(String sessionId, KKEvent event) throws KKAdminException;

    /** Returns the KK events. */
    public KKEvent[] getKKEvents(String sessionId, KKEventSearch search, DataDescriptor desc)
            throws KKAdminException;

    /** Deletes the KK events. */
    public void deleteKKEvents(String sessionId, KKEventSearch search) throws KKAdminException;

    /** Returns the shippers. */
    public AdminShipperSearchResult getShippers(String sessionId, AdminShipperSearch search)
            throws KKAdminException;

    /** Returns the shipper. */
    public AdminShipper getShipper(String sessionId, int shipperId) throws KKAdminException;

    /** Deletes the shipper. */
    public int deleteShipper(String sessionId, int shipperId) throws KKAdminException;

    /** Inserts the shipper. */
    public int insertShipper(String sessionId, AdminShipper shipper) throws KKAdminException;

    /** Updates the shipper. */
    public int updateShipper(String sessionId, AdminShipper shipper) throws KKAdminException;

    /** Inserts the order shipment. */
    public int insertOrderShipment(String sessionId, AdminOrderShipment orderShipment)
            throws KKAdminException;

    /** Edits the order shipment. */
    public void editOrderShipment(String sessionId, AdminOrderShipment orderShipment) throws KKAdminException;

    /** Deletes the order shipment. */
    public void deleteOrderShipment(String sessionId, int orderShipmentId) throws KKAdminException;

    /** Returns the order shipments. */
    public AdminOrderShipmentSearchResult getOrderShipments(String sessionId,
            AdminOrderShipmentSearch shipSearch, int offset, int size)
            throws KKAdminException;

    /** Inserts the misc prices. */
    public int insertMiscPrices(String sessionId, AdminMiscPrice[] miscPrices) throws KKAdminException;

    /** Deletes the misc prices. */
    public void deleteMiscPrices(String sessionId, AdminMiscPriceSearch miscPriceSearch)
            throws KKAdminException;

    /** Returns the misc prices. */
    public AdminMiscPrice[] getMiscPrices(String sessionId, AdminMiscPriceSearch miscPriceSearch)
            throws KKAdminException;

    /** Updates the misc prices. */
    public void updateMiscPrices(String sessionId, AdminMiscPrice[] miscPrices) throws KKAdminException;

    /** Returns the RMA code. */
    public String getRMACode(String sessionId, int orderId) throws KKAdminException;

    /** Removes the product from the catalog. */
    public void removeProductFromCatalog(String sessionId, int productId, String catalogId)
            throws KKAdminException;

    /** Returns the contents. */
    public AdminContentSearchResult getContents(String sessionId, AdminContentSearch search,
            AdminDataDescriptor dataDesc)
            throws KKAdminException;

    /** Returns the content. */
    public AdminContent getContent(String sessionId, int contentId) throws KKAdminException;

    /** Inserts the content. */
    public int insertContent(String sessionId, AdminContent content) throws KKAdminException;

    /** Deletes the content. */
    public void deleteContent(String sessionId, int contentId) throws KKAdminException;

    /** Updates the content. */
    public void updateContent(String sessionId, AdminContent content) throws KKAdminException;

    /** Returns the content types. */
    public com.norronix.app.AdminContentTypeSearchResult getContentTypes(String sessionId,
            com.norronix.app.AdminContentTypeSearch search, com.norronix.app.AdminDataDescriptor dataDesc)
            throws KKAdminException;

    /** Returns the content type. */
    public com.norronix.app.AdminContentType getContentType(String sessionId, int contentTypeId)
            throws KKAdminException;

    /** Inserts the content type. */
    public int insertContentType(String sessionId, com.norronix.app.AdminContentType contentType)
            throws KKAdminException;

    /** Deletes the content type. */
    public void deleteContentType(String sessionId, int contentTypeId) throws KKAdminException;

    /** Updates the content type. */
    public void updateContentType(String sessionId, com.norronix.app.AdminContentType content)
            throws KKAdminException;

    /** Returns the coupon code. */
    public String getCouponCode(String sessionId, String defn) throws KKAdminException;

    /** Creates a mailing list from the customers who satisfy the criteria in the search object. */
    public void createMailingList(String sessionId, AdminCustomerSearch search, AdminMailListOptions listOpts)
            throws KKAdminException;

    /** Adds the catalog rules. */
    public void addCatalogRules(String sessionId, String catalogId,
            com.norronix.app.AdminCatalogRule[] catalogRules)
            throws KKAdminException;

    /** Returns the catalog rules. */
    public com.norronix.app.AdminCatalogRule[] getCatalogRules(String sessionId, String catalogId)
            throws KKAdminException;

    /** Creates the catalog prices from the rules. */
    public com.norronix.app.AdminCreateCatalogPricesResult createCatalogPricesFromRules(String sessionId,
            String catalogId, com.norronix.app.AdminCreateCatalogPriceOptions opts)
            throws KKAdminException;

    /** Returns the filters. */
    public com.norronix.app.AdminFilterSearchResult getFilters(String sessionId,
            com.norronix.app.AdminFilterSearch search, com.norronix.app.AdminDataDescriptor dataDesc)
            throws KKAdminException;

    /** Returns the filters for the customer. */
    public com.norronix.app.AdminFilter[] getFiltersForCustomer(String sessionId, int customerId)
            throws KKAdminException;

    /** Returns the filter. */
    public com.norronix.app.AdminFilter getFilter(String sessionId, int id) throws KKAdminException;

    /** Inserts the filter. */
    public int insertFilter(String sessionId, com.norronix.app.AdminFilter filter) throws KKAdminException;

    /** Updates the filter. */
    public void updateFilter(String sessionId, com.norronix.app.AdminFilter filter) throws KKAdminException;

    /** Deletes the filter. */
    public void deleteFilter(String sessionId, int filterId) throws KKAdminException;

    /** Deletes the filters for the customer. */
    public void deleteFiltersForCustomer(String sessionId, int customerId) throws KKAdminException;

    /** Adds a list of customers as children to the parent customer. */
    public void addChildrenToCustomer(String sessionId, int parentId, AdminCustomer[] children)
            throws KKAdminException;

    /** Returns the Calendar object of the current store time. */
    public Calendar getStoreTime() throws KKAdminException;

    /** Inserts a vendor into the database. */
    public int insertVendor(String sessionId, AdminVendor vendor) throws KKAdminException;

    /** Gets the vendors that match the search criteria. */
    public com.norronix.app.AdminVendorSearchResult getVendors(String sessionId,
            AdminVendorSearch vendorSearch, int offset, int size)
            throws KKAdminException;

    /** Update the details for a vendor. */
    public void updateVendor(String sessionId, AdminVendor vendor) throws KKAdminException;

    /** Get a vendor using the vendor's id. */
    public AdminVendor getVendorForId(String sessionId, int vendorId) throws KKAdminException;

    /** Delete a vendor using the vendor's ID. */
    public void deleteVendor(String sessionId, int vendorId) throws KKAdminException;

    /** Retrieves vendor reviews. */
    public com.norronix.app.AdminReviews getVendorReviews(String sessionId, AdminDataDescriptor dataDesc,
            AdminReviewSearch revSearch)
            throws KKAdminException;

    /** Retrieve a vendor review using the id of the review. */
    public AdminReview getVendorReview(String sessionId, int reviewId) throws KKAdminException;

    /** Get all reviews for the vendor based on the vendor's id. */
    public com.norronix.app.AdminReviews getReviewsPerVendor(String sessionId, AdminDataDescriptor dataDesc,
            int vendorId)
            throws KKAdminException;

    /** Associate an existing vendor with a store using the vendors and store's IDs. */
    public void addVendorToStore(String sessionId, int vendorId, String storeId) throws KKAdminException;

    /** Inserts the catalog prices. */
    public void insertCatalogPrices(String sessionId, AdminProductPrice[] productPriceArray,
            AdminInsertCatalogPriceOptions opts)
            throws KKAdminException;

    /** Makes a copy of a customer and the customer's associated records. */
    public AdminCloneCustomerResult cloneCustomer(String sessionId, int cloneCustomerId, String[] storeIds)
            throws KKAdminException;

    /** Deletes a customer from one or more stores. */
    public AdminDeleteCustomerResult deleteCustomerMultiStore(String sessionId, int customerId,
            String[] storesToDeleteFrom)
            throws KKAdminException;

    /** Returns the stores in which a customer with the given email address is registered. */
    public com.norronix.app.AdminStore[] getStoresForCustomer(String sessionId, String emailAddr)
            throws KKAdminException;

    /** Returns the suggestions. */
    public com.norronix.app.AdminSuggestionSearchResult getSuggestions(String sessionId,
            AdminSuggestion suggestion, AdminDataDescriptor dataDesc)
            throws KKAdminException;

    /** Inserts the suggestions. */
    public void insertSuggestions(String sessionId, AdminSuggestion[] suggestions) throws KKAdminException;

    /** Deletes the suggestions. */
    public void deleteSuggestions(String sessionId, AdminSuggestion suggestion) throws KKAdminException;

    /** Retrieves a list of order return status records from the database. */
    public com.norronix.app.AdminOrderReturnStatusSearchResult getOrderReturnStatuses(com.norronix.app.AdminOrderReturnStatusSearch search)
            throws KKAdminException;

    /** Deletes an order return status from the database. */
    public int deleteOrderReturnStatus(String sessionId, int statusId) throws KKAdminException;

    /** Inserts a new order return status into the database. */
    public int insertOrderReturnStatus(String sessionId, com.norronix.app.AdminOrderReturnStatus status)
            throws KKAdminException;

    /** Inserts some new order return statuses. */
    public int insertOrderReturnStatuses(String sessionId, com.norronix.app.AdminOrderReturnStatus[] statuses)
            throws KKAdminException;

    /** Updates an order return status in the database. */
    public int updateOrderReturnStatus(String sessionId, com.norronix.app.AdminOrderReturnStatus status)
            throws KKAdminException;

    /** Fetches an array of all order return statuses available in a language. */
    public com.norronix.app.AdminOrderReturnStatus[] getAllOrderReturnStatuses(int languageId)
            throws KKAdminException;

    /** Returns the configuration of this engine (store id, mode, shared data, properties file). */
    public AdminEngineConfig getEngConf();
}
