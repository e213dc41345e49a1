/*
 * Manages customer data for the admin side through Torque criteria against the customers, customer
 * info, address book and related tables. Lookups build one KKCriteria with
 * addCustomerSearchCriteria and addCustomerOrderBy, count the matches in a separate query through
 * getCustomersCount, then page the rows into AdminCustomer objects. getCustomerForId,
 * getCustomerForEmail, registration and the bulk template email all go through getCustomers.
 * Registration, update and deletion write several tables on one connection from
 * KKTorque.beginTransaction, and commit at the end or roll back and rethrow. Hierarchy, vendor,
 * clone and multi-store calls throw, and so does getCustomers when a search asks for children or
 * parents.
 */
package com.norronix.bl;

import com.konakart.app.KKException;
import com.konakart.app.KKInvalidZoneException;
import com.konakart.app.KKUserExistsException;
import com.konakart.app.Review;
import com.konakart.db.KKBasePeer;
import com.konakart.db.KKCriteria;
import com.konakart.db.KKSearch;
import com.konakart.db.KKTorque;
import com.konakart.om.BaseAddressBookPeer;
import com.konakart.om.BaseAddressFormatPeer;
import com.konakart.om.BaseCountriesPeer;
import com.konakart.om.BaseCustomersBasketAttrsPeer;
import com.konakart.om.BaseCustomersBasketPeer;
import com.konakart.om.BaseCustomersInfoPeer;
import com.konakart.om.BaseCustomersPeer;
import com.konakart.om.BaseDigitalDownloadPeer;
import com.konakart.om.BaseFilterPeer;
import com.konakart.om.BaseKkCustomerGroupPeer;
import com.konakart.om.BaseKkCustomersToTagPeer;
import com.konakart.om.BaseKkWishlistItemPeer;
import com.konakart.om.BaseKkWishlistPeer;
import com.konakart.om.BaseLanguagesPeer;
import com.konakart.om.BaseProductsNotificationsPeer;
import com.konakart.om.BasePromotionToCustGroupPeer;
import com.konakart.om.BasePromotionToCustomerPeer;
import com.konakart.om.BasePromotionToCustomerUsePeer;
import com.konakart.om.BaseReviewsDescriptionPeer;
import com.konakart.om.BaseReviewsPeer;
import com.konakart.om.BaseWhosOnlinePeer;
import com.konakart.om.BaseZonesPeer;
import com.konakart.util.FileUtils;
import com.konakart.util.Security;
import com.konakart.util.Utils;
import com.norronix.app.AdminAddressFormat;
import com.norronix.app.AdminCloneCustomerResult;
import com.norronix.app.AdminCustomer;
import com.norronix.app.AdminCustomerGroup;
import com.norronix.app.AdminCustomerGroupSearch;
import com.norronix.app.AdminCustomerGroupSearchResult;
import com.norronix.app.AdminCustomerRegistration;
import com.norronix.app.AdminCustomerSearch;
import com.norronix.app.AdminCustomerSearchResult;
import com.norronix.app.AdminDeleteCustomerResult;
import com.norronix.app.AdminEmailOptions;
import com.norronix.app.AdminExpression;
import com.norronix.app.AdminGetCustomerOptions;
import com.norronix.app.AdminLanguage;
import com.norronix.app.AdminMailListOptions;
import com.norronix.app.AdminProductNotification;
import com.norronix.app.AdminStore;
import com.norronix.app.AdminTagConstraint;
import com.norronix.app.AdminTagInnerConstraint;
import com.norronix.app.AdminUpdateCustomerOptions;
import com.norronix.app.AdminVendor;
import com.norronix.app.AdminVendorSearch;
import com.norronix.app.AdminVendorSearchResult;
import com.norronix.app.AdminZone;
import com.norronix.app.KKAdminException;
import com.norronix.app.KKConfiguration;
import com.norronix.appif.KKAdminIf;
import com.norronix.blif.AdminCustomerMgrIf;
import com.norronix.blif.AdminTaxMgrIf;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.security.SecureRandom;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.torque.TorqueException;
import org.apache.torque.om.NumberKey;
import org.apache.torque.util.Criteria;
import org.apache.torque.util.Transaction;

/**
 * Each query asks isMultiStoreShareCustomers, or isMultiStoreShareCustomersOrProducts for
 * countries, zones and address formats, at the moment it creates its criteria, so that flag sets
 * the scope passed to getNewCriteria.
 */
public class AdminCustomerMgr extends AdminBaseMgr implements
        AdminCustomerMgrIf {

    /**
     * Logger
     */
    protected static Log log = LogFactory.getLog(AdminCustomerMgr.class);

    /**
     * Default value for whether to delete or update reviews associated with a deleted customer
     */
    protected final static boolean DEFAULT_DELETE_REVIEWS = false;

    /*
     * The list of characters used to form the password if it's auto-generated.
     */
    protected final static String availableLowerChars = "abcdefghijkmnpqrstuvwxyz";

    /**
     * The upper-case pool leaves out I, L, O and Q, and the lower-case pool above leaves out l and
     * o.
     */
    protected final static String availableUpperChars = "ABCDEFGHJKMNPRSTUVWXYZ";

    protected final static String availableSpecialChars = "$[]!<>()-+";

    /**
     * Only the digits 2 to 9; 0 and 1 are left out.
     */
    protected final static String availableNumericChars = "23456789";

    /**
     * List of charcters used to form the password if it is auto-generated.
     */
    protected final static String DEFAULT_PASSWORD_CHARACTERS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";

    protected String availableChars = null;

    /**
     * init runs first so the engine is in place before refreshConfigs, which logs and then calls
     * the superclass refresh.
     */
    public AdminCustomerMgr(KKAdminIf eng) throws Exception {
        super.init(eng);
        // Refresh any configuration variables
        refreshConfigs();
    }

    /**
     * Uses the same criteria builder as getCustomers, so totalSetSize and the returned page agree
     * on which rows qualify. Paging plays no part here because getCount clears the limit and
     * offset.
     */
    @Override
    public int getCustomersCount(AdminCustomerSearch search)
            throws TorqueException, DataSetException, KKAdminException {
        KKCriteria c = getNewCriteria(isMultiStoreShareCustomers());
        // DISTINCT matters because the promotion, notification and tag filters join one-to-many
        // tables. Without it, a customer with two matching tag rows would be counted twice.
        c.addSelectColumn("COUNT(DISTINCT " + BaseCustomersPeer.CUSTOMERS_ID + ")");

        // false tells the builder that no address book join exists yet, so an address filter such
        // as city adds the default-address join itself.
        this.addCustomerSearchCriteria(c, search, false);

        // Default is not to show non-registered customers
        if (search != null
                && (!search.isReturnNonRegisteredCustomers() && !c
                        .containsKey(BaseCustomersPeer.CUSTOMERS_TYPE))) {
            // Customers of type 2 are hidden unless the search asks for non-registered customers
            // or already filters on type. With a null search nothing is added, so every type is
            // counted.
            c.add(BaseCustomersPeer.CUSTOMERS_TYPE,
                    Integer.valueOf(2), KKCriteria.NOT_EQUAL);
        }

        return getCount(c);
    }

    /**
     * Returns one page of full customer rows: customer columns, info columns, default address,
     * country and zone names, and promotion usage columns when a promotion id is given.
     * totalSetSize is filled first from getCustomersCount. Every failure, including one from the
     * child or parent calls, comes back wrapped in a new KKAdminException.
     */
    @Override
    public AdminCustomerSearchResult getCustomers(
            AdminCustomerSearch custSearch, int offset, int size)
            throws Exception {
        try {

            AdminCustomerSearchResult result = new AdminCustomerSearchResult();
            result.setMaxGroupSize(size);
            result.setOffset(offset);
            result.setCustSearch(custSearch);
            // The total comes from its own count query, so it covers all matches and not just this
            // page. With offset 100 and size 50, the total can still be 230.
            result.setTotalSetSize(getCustomersCount(custSearch));

            // Skips the main select when nothing matches and returns an empty array rather than
            // null.
            if (result.getTotalSetSize() == 0) {
                result.setCustomers(new AdminCustomer[0]);
                return result;
            }

            // We use the constraint count to check that some records
            // selection is done
            int constraintCount = 0;

            KKCriteria c = getNewCriteria(isMultiStoreShareCustomers());
            c
                    .addSelectColumn(BaseCustomersPeer.CUSTOMERS_ID);
            c
                    .addSelectColumn(BaseCustomersPeer.PARENT_ID);
            c
                    .addSelectColumn(BaseCustomersPeer.CUSTOMERS_FIRSTNAME);
            c
                    .addSelectColumn(BaseCustomersPeer.CUSTOMERS_LASTNAME);
            c
                    .addSelectColumn(BaseCustomersPeer.CUSTOMERS_USERNAME);
            c
                    .addSelectColumn(BaseCustomersPeer.CUSTOMERS_DOB);
            c
                    .addSelectColumn(BaseCustomersPeer.CUSTOMERS_EMAIL_ADDRESS);
            c
                    .addSelectColumn(BaseCustomersPeer.EMAIL_VERIFIED);
            c
                    .addSelectColumn(BaseCustomersPeer.CUSTOMERS_PASSWORD);
            c
                    .addSelectColumn(BaseCustomersPeer.CUSTOMERS_DEFAULT_ADDRESS_ID);
            c
                    .addSelectColumn(BaseCustomersPeer.CUSTOMERS_FAX);
            c
                    .addSelectColumn(BaseCustomersPeer.CUSTOMERS_LOCALE);
            c
                    .addSelectColumn(BaseCustomersPeer.CUSTOMERS_GENDER);
            c
                    .addSelectColumn(BaseCustomersPeer.CUSTOMERS_NEWSLETTER);
            c
                    .addSelectColumn(BaseCustomersPeer.CUSTOMERS_TELEPHONE);
            c
                    .addSelectColumn(BaseCustomersPeer.CUSTOMERS_TELEPHONE_1);
            c
                    .addSelectColumn(BaseCustomersPeer.CUSTOMERS_TYPE);
            c
                    .addSelectColumn(BaseCustomersPeer.INVISIBLE);
            c
                    .addSelectColumn(BaseCustomersPeer.CUSTOMERS_ENABLED);
            c
                    .addSelectColumn(BaseCustomersPeer.CUSTOMERS_GROUP_ID);
            c
                    .addSelectColumn(BaseCustomersPeer.CUSTOM1);
            c
                    .addSelectColumn(BaseCustomersPeer.CUSTOM2);
            c
                    .addSelectColumn(BaseCustomersPeer.CUSTOM3);
            c
                    .addSelectColumn(BaseCustomersPeer.CUSTOM4);
            c
                    .addSelectColumn(BaseCustomersPeer.CUSTOM5);
            c
            .addSelectColumn(BaseCustomersPeer.TAX_IDENTIFIER);
            c
            .addSelectColumn(BaseCustomersPeer.TAX_EXEMPTION);
            c
            .addSelectColumn(BaseCustomersPeer.TAX_ENTITY);
            c
            .addSelectColumn(BaseCustomersPeer.EXT_REFERENCE_1);
            c
            .addSelectColumn(BaseCustomersPeer.EXT_REFERENCE_2);

            // This is a plain join, so a customer without a customers_info row of the same id
            // drops out of the page.
            c
                    .addJoin(BaseCustomersPeer.CUSTOMERS_ID, BaseCustomersInfoPeer.CUSTOMERS_INFO_ID);
            c
                    .addSelectColumn(BaseCustomersInfoPeer.GLOBAL_PRODUCT_NOTIFICATIONS);
            c
                    .addSelectColumn(BaseCustomersInfoPeer.CUSTOMERS_INFO_DATE_CREATED);
            c
                    .addSelectColumn(BaseCustomersInfoPeer.CUSTOMERS_INFO_DATE_LAST_LOGON);
            c
                    .addSelectColumn(BaseCustomersInfoPeer.CUSTOMERS_INFO_NUMBER_OF_LOGON);
            c
                    .addSelectColumn(BaseCustomersInfoPeer.CUSTOMERS_INFO_DATE_MODIFIED);

            // Both join conditions apply. The address columns therefore come from the row that is
            // the customer's default address and also belongs to that customer.
            c
                    .addJoin(BaseCustomersPeer.CUSTOMERS_DEFAULT_ADDRESS_ID, BaseAddressBookPeer.ADDRESS_BOOK_ID);
            c
                    .addJoin(BaseCustomersPeer.CUSTOMERS_ID, BaseAddressBookPeer.CUSTOMERS_ID);
            c
                    .addSelectColumn(BaseAddressBookPeer.ADDRESS_BOOK_ID);
            c
                    .addSelectColumn(BaseAddressBookPeer.CUSTOMERS_ID);
            c
                    .addSelectColumn(BaseAddressBookPeer.ENTRY_COMPANY);
            c
            .addSelectColumn(BaseAddressBookPeer.ENTRY_STREET_ADDRESS);
            c
            .addSelectColumn(BaseAddressBookPeer.ENTRY_STREET_ADDRESS_1);
            c
                    .addSelectColumn(BaseAddressBookPeer.ENTRY_SUBURB);
            c
                    .addSelectColumn(BaseAddressBookPeer.ENTRY_POSTCODE);
            c
                    .addSelectColumn(BaseAddressBookPeer.ENTRY_CITY);
            c
            .addSelectColumn(BaseAddressBookPeer.ENTRY_STATE);
            c
                    .addSelectColumn(BaseAddressBookPeer.ENTRY_ZONE_ID);
            c
                    .addSelectColumn(BaseAddressBookPeer.ENTRY_COUNTRY_ID);
            c
                    .addSelectColumn(BaseAddressBookPeer.ENTRY_TELEPHONE);
            c
            .addSelectColumn(BaseAddressBookPeer.ENTRY_TELEPHONE_1);
            c
                    .addSelectColumn(BaseAddressBookPeer.ENTRY_EMAIL_ADDRESS);
            c
                    .addSelectColumn(BaseAddressBookPeer.CUSTOM1);
            c
                    .addSelectColumn(BaseAddressBookPeer.CUSTOM2);
            c
                    .addSelectColumn(BaseAddressBookPeer.CUSTOM3);
            c
                    .addSelectColumn(BaseAddressBookPeer.CUSTOM4);
            c
                    .addSelectColumn(BaseAddressBookPeer.CUSTOM5);
            
            // The use counts are selected only for a positive promotion id. The matching join and
            // filter are added by addCustomerSearchCriteria.
            if (custSearch != null && custSearch.getPromotionId() > 0) {
                c
                        .addSelectColumn(BasePromotionToCustomerPeer.MAX_USE);
                c
                        .addSelectColumn(BasePromotionToCustomerPeer.TIMES_USED);
            }

            // Left joins, so an address with no country or zone still returns its customer, with
            // null country and zone names.
            c
                    .addJoin(BaseAddressBookPeer.ENTRY_COUNTRY_ID, BaseCountriesPeer.COUNTRIES_ID,
                            KKCriteria.LEFT_JOIN);
            c
                    .addSelectColumn(BaseCountriesPeer.COUNTRIES_NAME);
            c
                    .addSelectColumn(BaseCountriesPeer.MSGCATKEY);
            c
                    .addJoin(BaseAddressBookPeer.ENTRY_ZONE_ID, BaseZonesPeer.ZONE_ID, KKCriteria.LEFT_JOIN);
            c
                    .addSelectColumn(BaseZonesPeer.ZONE_NAME);

            // Add customer selection constraints ======

            constraintCount += addCustomerSearchCriteria(c, custSearch, true);

            // Ensure that the number of records is restricted
            if ((constraintCount == 0) && (size < 0)) {
                // Reached when the search added no constraints and size is negative, which means
                // no row limit. Rather than load every customer, the result goes back with its
                // total but with no customers array set by this method.
                log
                        .debug("No customer selection criteria specified - and no record limit set");
                return result;
            }

            // Set order by statement
            addCustomerOrderBy(c, custSearch);

            // Default is not to show non-registered customers
            if (custSearch != null
                    && (!custSearch.isReturnNonRegisteredCustomers() && !c
                            .containsKey(BaseCustomersPeer.CUSTOMERS_TYPE))) {
                // Added after the search constraints so that an explicit type filter from the
                // search wins. containsKey sees the type column once the search has put it there,
                // either singly or as a list.
                c.add(BaseCustomersPeer.CUSTOMERS_TYPE,
                        Integer.valueOf(2), KKCriteria.NOT_EQUAL);
            }

            // Offset and limit apply to the main select only. A negative size reaches this point
            // only when at least one constraint was added.
            c.setOffset(offset);
            c.setLimit(size);

            if (log.isDebugEnabled()) {
                log.debug("Select: " + c.toString());
            }

            // The array is sized to the rows actually returned, so the last page can be shorter
            // than size.
            List<Record> rows = KKBasePeer.doSelect(c);
            AdminCustomer[] custList = new AdminCustomer[rows.size()];

            result.setCustomers(custList);

            if (rows.isEmpty()) {
                return result;
            }

            int i = 0;
            Iterator<Record> iter = rows.iterator();
            while (iter.hasNext()) {
                // Each row becomes an AdminCustomer together with the criteria that selected it.
                // The array keeps the database order set by addCustomerOrderBy.
                AdminCustomer myCust = new AdminCustomer(iter.next(),
                        c);
                custList[i++] = myCust;
            }
            
            // Either flag leads to populateCustomerChildren, which in this class always throws.
            // The exception is wrapped below, so such a search fails as a whole on any non-empty
            // page.
            if (custSearch != null && (custSearch.isGetChildren() || custSearch.isGetChildTree())){
                populateCustomerChildren(custList, custSearch.isGetChildTree());
            }
            // populateCustomerParents also throws here, so getParent set to true makes every
            // non-empty result fail.
            if (custSearch != null && custSearch.isGetParent()){
                populateCustomerParents(custList);
            }

            return result;
        } catch (Exception e) {
            // Any exception, KKAdminException included, becomes the cause of a fresh
            // KKAdminException.
            throw new KKAdminException(e);
        }
    }

    /**
     * Lighter variant that selects a few customer and info columns and has no address, country or
     * zone joins. Filtering, ordering, the type 2 exclusion and paging follow getCustomers.
     */
    @Override
    public AdminCustomerSearchResult getCustomersLite(
            AdminCustomerSearch custSearch, int offset, int size)
            throws KKAdminException {
        try {

            AdminCustomerSearchResult result = new AdminCustomerSearchResult();
            result.setMaxGroupSize(size);
            result.setOffset(offset);
            result.setCustSearch(custSearch);
            result.setTotalSetSize(getCustomersCount(custSearch));

            // The empty array is set before any early return. Callers therefore get a zero-length
            // array, not an unset one, when nothing matches or when no limit applies.
            AdminCustomer[] custList = new AdminCustomer[0];
            result.setCustomers(custList);
            if (result.getTotalSetSize() == 0) {
                return result;
            }

            // We use the constraint count to check that some records
            // selection is done
            int constraintCount = 0;

            // Address filters still work here. addCustomerSearchCriteria is told that no address
            // join exists and adds the default-address join when one of those filters is filled.
            KKCriteria c = getNewCriteria(isMultiStoreShareCustomers());
            c
                    .addSelectColumn(BaseCustomersPeer.CUSTOMERS_ID);
            c
                    .addSelectColumn(BaseCustomersPeer.CUSTOMERS_FIRSTNAME);
            c
                    .addSelectColumn(BaseCustomersPeer.CUSTOMERS_LASTNAME);
            c
                    .addSelectColumn(BaseCustomersPeer.CUSTOMERS_USERNAME);
            c
                    .addSelectColumn(BaseCustomersPeer.CUSTOMERS_EMAIL_ADDRESS);
            c
                    .addSelectColumn(BaseCustomersPeer.CUSTOMERS_LOCALE);
            c
                    .addSelectColumn(BaseCustomersPeer.CUSTOM1);
            c
                    .addSelectColumn(BaseCustomersPeer.CUSTOM2); 

            c
                    .addJoin(BaseCustomersPeer.CUSTOMERS_ID, BaseCustomersInfoPeer.CUSTOMERS_INFO_ID);
            c
                    .addSelectColumn(BaseCustomersInfoPeer.CUSTOMERS_INFO_DATE_LAST_LOGON);
            c
                    .addSelectColumn(BaseCustomersInfoPeer.CUSTOMERS_INFO_NUMBER_OF_LOGON);

            // Add customer selection constraints ======

            constraintCount += addCustomerSearchCriteria(c, custSearch, false);

            // Ensure that the number of records is restricted
            if ((constraintCount == 0) && (size < 0)) {
                log
                        .debug("No customer selection criteria specified - and no record limit set");
                return result;
            }

            // Set order by statement
            addCustomerOrderBy(c, custSearch);

            // Default is not to show non-registered customers
            if (custSearch != null
                    && (!custSearch.isReturnNonRegisteredCustomers() && !c
                            .containsKey(BaseCustomersPeer.CUSTOMERS_TYPE))) {
                c.add(BaseCustomersPeer.CUSTOMERS_TYPE,
                        Integer.valueOf(2), KKCriteria.NOT_EQUAL);
            }

            c.setOffset(offset);
            c.setLimit(size);

            if (log.isDebugEnabled()) {
                log.debug("Select: " + c.toString());
            }

            List<Record> rows = KKBasePeer.doSelect(c);
            custList = new AdminCustomer[rows.size()];

            result.setCustomers(custList);

            if (rows.isEmpty()) {
                return result;
            }

            int i = 0;
            Iterator<Record> iter = rows.iterator();
            while (iter.hasNext()) {
                AdminCustomer myCust = new AdminCustomer(iter.next(),
                        c);
                custList[i++] = myCust;
            }

            // Same rule as the full search: the children or parent flags end in an exception on
            // any non-empty page.
            if (custSearch != null
                    && (custSearch.isGetChildren() || custSearch
                            .isGetChildTree())) {
                populateCustomerChildren(custList, custSearch.isGetChildTree());
            }
            if (custSearch != null && custSearch.isGetParent()) {
                populateCustomerParents(custList);
            }

            return result;
        } catch (Exception e) {
            throw new KKAdminException(e);
        }
    }

    /**
     * Returns the password column exactly as stored. That is the Security.encrypt output unless
     * the customer was registered with dontEncryptPassword set.
     */
    @Override
    public String getDbPassword(int userId) throws KKAdminException {
        try {
            KKCriteria c = getNewCriteria(isMultiStoreShareCustomers());

            c.addSelectColumn(BaseCustomersPeer.CUSTOMERS_PASSWORD);
            c.add(BaseCustomersPeer.CUSTOMERS_ID, Integer.valueOf(userId));
            c.addDescendingOrderByColumn(BaseCustomersPeer.CUSTOMERS_ID);
            c.setLimit(1);

            if (log.isDebugEnabled()) {
                log.debug("Select: " + c.toString());
            }

            List<Record> rows = KKBasePeer.doSelect(c);
            if (rows.isEmpty()) {
                throw new KKAdminException("User " + userId + " not found");
            }

            // Village Record values are indexed from 1, so value 1 is the single selected column.
            // An unknown id raises the "not found" KKAdminException, which the catch below logs
            // and passes on.
            String dbPassword = rows.get(0).getValue(1).asString();

            if (log.isDebugEnabled()) {
                log.debug("DBPassword found for userId " + userId);
            }

            return dbPassword;
        } catch (Exception e) {
            // Every failure, the not-found case included, is logged at warn level, and
            // manageException produces the exception that is thrown.
            log.warn("Problem looking up DB Password for userId " + userId
                    + " : " + e.getMessage());
            throw manageException(e);
        }
    }

    /**
     * Lists the product notification rows for one customer, with product id and date added. Unlike
     * most methods here, it lets Torque and Village exceptions propagate without wrapping them.
     */
    @Override
    public AdminProductNotification[] getProductNotificationsForCustomer(
            int customerId) throws Exception {
        KKCriteria c = getNewCriteria(isMultiStoreShareCustomers());

        c
                .addSelectColumn(BaseProductsNotificationsPeer.CUSTOMERS_ID);
        c
                .addSelectColumn(BaseProductsNotificationsPeer.PRODUCTS_ID);
        c
                .addSelectColumn(BaseProductsNotificationsPeer.DATE_ADDED);
        c.add(BaseProductsNotificationsPeer.CUSTOMERS_ID, Integer.valueOf(customerId));
        List<Record> rows = KKBasePeer.doSelect(c);
        if (rows.isEmpty()) {
            return new AdminProductNotification[0];
        }

        AdminProductNotification[] prodNots = new AdminProductNotification[rows
                .size()];
        int i = 0;
        Iterator<Record> iter = rows.iterator();
        while (iter.hasNext()) {
            Record rec = iter.next();
            AdminProductNotification prodNot = new AdminProductNotification(
                    rec, c);
            prodNots[i++] = prodNot;
        }
        return prodNots;
    }

    /**
     * Delegates with null options, which only checkUniquenessForUpdate receives.
     */
    @Override
    public void updateCustomer(AdminCustomer cust) throws Exception {
        updateCustomerWithOptions(cust, null);
    }

    /**
     * Writes the customer row, the info row and, when one is given, the default address row in one
     * transaction. The stored email is compared case-insensitively first, and only a changed
     * address is checked for uniqueness. If the customer id finds no row, the method returns
     * without writing anything.
     */
    @Override
    public void updateCustomerWithOptions(AdminCustomer cust, AdminUpdateCustomerOptions options)
    throws Exception {

        checkRequired(cust, "AdminCustomer", "cust");
        checkRequired(cust.getEmailAddr(), "String", "eMail Address");

        // getCustomerForId searches with non-registered customers included, so type 2 customers
        // can be updated too.
        AdminCustomer currentCust = getCustomerForId(cust.getId());

        if (currentCust == null) {
            return;
        }

        // If the email has changed then check that the new value is unique
        if (currentCust.getEmailAddr() == null
                || !currentCust.getEmailAddr().equalsIgnoreCase(
                        cust.getEmailAddr())) {
            // doesCustomerExistForEmail matches exactly and ignores type 2 rows. A non-registered
            // customer that holds the new address therefore does not block the change.
            if (doesCustomerExistForEmail(cust.getEmailAddr())) {
                KKAdminException ex = new KKAdminException(
                        "A Customer with email address = " + cust.getEmailAddr()
                                + " already exists", new KKUserExistsException());
                // Code 1 and hidden details go with a message key that carries the key name and
                // the new address, separated by a comma.
                ex.setCode(1);
                ex.setHideMoreDetails(true);
                ex.setMsgKey("error.customer.email.exists,"
                        + cust.getEmailAddr());
                throw ex;
            }
        }

        // Runs before any write. In this class it does nothing, so only the email rule applies.
        checkUniquenessForUpdate(options, currentCust, cust);
        
        Connection con = null;

        try {
            KKCriteria updateC = getNewCriteria(isMultiStoreShareCustomers());
            KKCriteria selectC = getNewCriteria(isMultiStoreShareCustomers());

            // Both criteria come from the same factory, and the connection is opened on their
            // shared database name. All three updates below use it.
            con = KKTorque.beginTransaction(selectC.getDbName());

            // For an update, addForInsert supplies the values to set and selectC supplies the
            // WHERE clause. Every column listed here is written from cust, not merged with the
            // stored row.
            updateC.addForInsert(BaseCustomersPeer.PARENT_ID,
                    cust.getParentId());
            updateC.addForInsert(BaseCustomersPeer.CUSTOMERS_GENDER,
                    cust.getGender());
            updateC.addForInsert(BaseCustomersPeer.CUSTOMERS_FIRSTNAME,
                    cust.getFirstName());
            updateC.addForInsert(BaseCustomersPeer.CUSTOMERS_LASTNAME,
                    cust.getLastName());
            updateC.addForInsert(BaseCustomersPeer.CUSTOMERS_USERNAME,
                    cust.getUsername());
            updateC.addForInsert(BaseCustomersPeer.CUSTOMERS_EMAIL_ADDRESS,
                    cust.getEmailAddr());
            updateC.addForInsert(BaseCustomersPeer.CUSTOMERS_TELEPHONE,
                    cust.getTelephoneNumber());
            updateC.addForInsert(BaseCustomersPeer.CUSTOMERS_TELEPHONE_1,
                    cust.getTelephoneNumber1());
            updateC.addForInsert(BaseCustomersPeer.CUSTOMERS_FAX,
                    cust.getFaxNumber());
            updateC.addForInsert(BaseCustomersPeer.CUSTOMERS_LOCALE, 
                    cust.getLocale());
            updateC.addForInsert(BaseCustomersPeer.CUSTOMERS_NEWSLETTER, 
                    cust.getNewsletter());
            updateC.addForInsert(BaseCustomersPeer.INVISIBLE, 
                    cust.getInvisible());
            // A null enabled flag leaves the stored value untouched. true and false are stored as
            // 1 and 0.
            if (cust.isEnabled() != null) {
                updateC.addForInsert(BaseCustomersPeer.CUSTOMERS_ENABLED, 
                        cust.isEnabled().booleanValue() ? 1 : 0);
            }
            // emailVerified is always written, as 1 or 0.
            updateC.addForInsert(BaseCustomersPeer.EMAIL_VERIFIED,
                    cust.isEmailVerified() ? 1
                            : 0);
            updateC.addForInsert(BaseCustomersPeer.CUSTOMERS_TYPE,
                    cust.getType());
            // updateC is only used as the value side of doUpdate, so add here also sets the group
            // id column.
            updateC.add(BaseCustomersPeer.CUSTOMERS_GROUP_ID, Integer.valueOf(cust.getGroupId()));
            updateC
                    .addForInsert(BaseCustomersPeer.CUSTOM1, cust.getCustom1());
            updateC
                    .addForInsert(BaseCustomersPeer.CUSTOM2, cust.getCustom2());
            updateC
                    .addForInsert(BaseCustomersPeer.CUSTOM3, cust.getCustom3());
            updateC
                    .addForInsert(BaseCustomersPeer.CUSTOM4, cust.getCustom4());
            updateC
                    .addForInsert(BaseCustomersPeer.CUSTOM5, cust.getCustom5());
            updateC.addForInsert(BaseCustomersPeer.TAX_IDENTIFIER,
                    cust.getTaxIdentifier());
            updateC.addForInsert(BaseCustomersPeer.TAX_EXEMPTION,
                    cust.getTaxExemption());
            updateC.addForInsert(BaseCustomersPeer.TAX_ENTITY,
                    cust.getTaxEntity());
            updateC.addForInsert(BaseCustomersPeer.EXT_REFERENCE_1,
                    cust.getExtReference1());
            updateC.addForInsert(BaseCustomersPeer.EXT_REFERENCE_2,
                    cust.getExtReference2());

            // The birth date is written only when present, so a null date keeps the stored one. It
            // passes through a GregorianCalendar that yields a Date with the same instant.
            if (cust.getBirthDate() != null) {
                Calendar dob = new GregorianCalendar();
                dob.setTime(cust.getBirthDate());
                updateC.addForInsert(BaseCustomersPeer.CUSTOMERS_DOB,
                        dob.getTime());
            }

            selectC.add(BaseCustomersPeer.CUSTOMERS_ID, Integer.valueOf(cust.getId()));

            // First update: the customers row with this id.
            KKBasePeer.doUpdate(selectC, updateC, con);

            // Both criteria are reused, so they must be cleared. Otherwise customer columns would
            // leak into the customers_info update.
            updateC.clear();
            selectC.clear();

            // Second update: the modified timestamp is refreshed to now, together with the global
            // notification flag, on the info row keyed by the same id.
            updateC
                    .addForInsert(
                            BaseCustomersInfoPeer.CUSTOMERS_INFO_DATE_MODIFIED,
                            new GregorianCalendar().getTime());
            updateC
                    .addForInsert(
                            BaseCustomersInfoPeer.GLOBAL_PRODUCT_NOTIFICATIONS,
                            cust.getGlobalProdNotifier());
            selectC.add(BaseCustomersInfoPeer.CUSTOMERS_INFO_ID, Integer.valueOf(cust.getId()));

            KKBasePeer.doUpdate(selectC, updateC, con);

            // Update the default address unless it hasn't been set
            if (cust.getDefaultAddrId() != -1 && cust.getDefaultAddr() != null) {
                // Third update, run only when the default address id is not -1 and an address
                // object is present. Gender, first name and last name come from the customer, not
                // from the address, so the default address always carries the customer's name.
                updateC.clear();
                selectC.clear();

                updateC.addForInsert(BaseAddressBookPeer.ENTRY_GENDER, cust
                        .getGender());
                updateC.addForInsert(BaseAddressBookPeer.ENTRY_COMPANY, cust
                        .getDefaultAddr().getCompany());
                updateC.addForInsert(BaseAddressBookPeer.ENTRY_FIRSTNAME, cust
                        .getFirstName());
                updateC.addForInsert(BaseAddressBookPeer.ENTRY_LASTNAME, cust
                        .getLastName());
                updateC.addForInsert(BaseAddressBookPeer.ENTRY_STREET_ADDRESS,
                        cust.getDefaultAddr().getStreetAddress());
                updateC.addForInsert(BaseAddressBookPeer.ENTRY_STREET_ADDRESS_1,
                        cust.getDefaultAddr().getStreetAddress1());
                updateC.addForInsert(BaseAddressBookPeer.ENTRY_SUBURB, cust
                        .getDefaultAddr().getSuburb());
                updateC.addForInsert(BaseAddressBookPeer.ENTRY_POSTCODE, cust
                        .getDefaultAddr().getPostcode());
                updateC.addForInsert(BaseAddressBookPeer.ENTRY_CITY, cust
                        .getDefaultAddr().getCity());
                updateC.addForInsert(BaseAddressBookPeer.ENTRY_COUNTRY_ID, cust
                        .getDefaultAddr().getCountryId());
                updateC.addForInsert(BaseAddressBookPeer.ENTRY_TELEPHONE, cust
                        .getDefaultAddr().getTelephoneNumber());
                updateC.addForInsert(BaseAddressBookPeer.ENTRY_TELEPHONE_1, cust
                        .getDefaultAddr().getTelephoneNumber1());
                updateC.addForInsert(BaseAddressBookPeer.ENTRY_EMAIL_ADDRESS,
                        cust.getDefaultAddr().getEmailAddr());
                // Zone id and state are both written as given. No zone lookup happens on update,
                // unlike in registration.
                updateC.addForInsert(BaseAddressBookPeer.ENTRY_ZONE_ID, cust
                        .getDefaultAddr().getZoneId());
                updateC.addForInsert(BaseAddressBookPeer.ENTRY_STATE, cust
                        .getDefaultAddr().getState());

                updateC.addForInsert(BaseAddressBookPeer.CUSTOM1, cust
                        .getDefaultAddr().getCustom1());
                updateC.addForInsert(BaseAddressBookPeer.CUSTOM2, cust
                        .getDefaultAddr().getCustom2());
                updateC.addForInsert(BaseAddressBookPeer.CUSTOM3, cust
                        .getDefaultAddr().getCustom3());
                updateC.addForInsert(BaseAddressBookPeer.CUSTOM4, cust
                        .getDefaultAddr().getCustom4());
                updateC.addForInsert(BaseAddressBookPeer.CUSTOM5, cust
                        .getDefaultAddr().getCustom5());

                selectC.add(BaseAddressBookPeer.ADDRESS_BOOK_ID, Integer.valueOf(cust
                        .getDefaultAddrId()));

                KKBasePeer.doUpdate(selectC, updateC, con);
            }

            // Commits all the updates together; a failure in any of them leaves none applied.
            Transaction.commit(con);

        } catch (Exception e) {
            // con is null only when the failure came before beginTransaction. The original
            // exception is rethrown after the rollback.
            if (con != null) {
                if (log.isWarnEnabled()) {
                    log.warn("Rollback Transaction: " + e.getMessage());
                }
                Transaction.safeRollback(con);
            }
            throw e;
        }
    }

    /**
     * Removes a customer and the rows tied to it. It returns custId both when the customer is
     * deleted and when no such customer exists, so the return value does not tell the two apart.
     */
    @Override
    public int deleteCustomer(int custId) throws Exception {
        Connection con = null;
        try {

            if (!doesCustomerExistForId(custId)) {
                if (log.isDebugEnabled()) {
                    log.debug("Cannot find customer with custId = " + custId);
                }
                return custId;
            }

            // Get a list of any wishlists that they have
            KKCriteria c = getNewCriteria(isMultiStoreShareCustomers());
            // Wishlist ids are read before the transaction begins. The wishlists are removed by id
            // at the end, and their items are keyed by wishlist, not by customer.
            c.add(BaseKkWishlistPeer.CUSTOMERS_ID, Integer.valueOf(custId));
            c.addSelectColumn(BaseKkWishlistPeer.KK_WISHLIST_ID);
            List<Record> rows = KKBasePeer.doSelect(c);

            int wishListIdArray[] = new int[rows.size()];
            int i = 0;
            Iterator<Record> iterator = rows.iterator();
            while (iterator.hasNext()) {
                Record rec = iterator.next();
                wishListIdArray[i++] = rec.getValue(1).asInt();
            }

            KKCriteria deleteC = getNewCriteria(isMultiStoreShareCustomers());
            // Every delete from here on shares this connection, so the whole removal commits or
            // rolls back as one.
            con = KKTorque.beginTransaction(deleteC.getDbName());

            // Now, depending on the property delete_reviews, either delete all
            // of the records for
            // a customer or update the customerId in the reviews table to be
            // null
            if (deleteReviews()) {
                // The delete_reviews setting decides the branch. One path removes the reviews with
                // their descriptions; the other keeps the reviews and clears their customer id.
                deleteCustomerReviews(custId, con);
            } else {
                updateCustomerReviews(custId, con);
            }

            // Each step clears deleteC first so that only one table's condition is present. No
            // step reads another's result, so their order here has no data dependency.
            deleteC.clear();
            deleteC.add(BaseAddressBookPeer.CUSTOMERS_ID, Integer.valueOf(custId));
            KKBasePeer
                    .doDelete(deleteC, BaseAddressBookPeer.TABLE_NAME, con);

            deleteC.clear();
            deleteC.add(BaseCustomersPeer.CUSTOMERS_ID, Integer.valueOf(custId));
            KKBasePeer.doDelete(deleteC, BaseCustomersPeer.TABLE_NAME,
                    con);

            deleteC.clear();
            deleteC.add(BaseCustomersInfoPeer.CUSTOMERS_INFO_ID, Integer.valueOf(custId));
            KKBasePeer
                    .doDelete(deleteC, BaseCustomersInfoPeer.TABLE_NAME, con);

            deleteC.clear();
            deleteC.add(BaseCustomersBasketPeer.CUSTOMERS_ID, Integer.valueOf(custId));
            KKBasePeer
                    .doDelete(deleteC, BaseCustomersBasketPeer.TABLE_NAME, con);

            deleteC.clear();
            deleteC.add(BaseCustomersBasketAttrsPeer.CUSTOMERS_ID, Integer.valueOf(custId));
            KKBasePeer
                    .doDelete(deleteC, BaseCustomersBasketAttrsPeer.TABLE_NAME,
                            con);

            deleteC.clear();
            deleteC.add(BaseWhosOnlinePeer.CUSTOMER_ID, Integer.valueOf(custId));
            KKBasePeer.doDelete(deleteC, BaseWhosOnlinePeer.TABLE_NAME,
                    con);

            deleteC.clear();
            deleteC.add(BaseDigitalDownloadPeer.CUSTOMERS_ID, Integer.valueOf(custId));
            KKBasePeer.doDelete(deleteC, BaseDigitalDownloadPeer.TABLE_NAME,
                    con);

            deleteC.clear();
            deleteC.add(BaseKkCustomersToTagPeer.CUSTOMERS_ID, Integer.valueOf(custId));
            KKBasePeer.doDelete(deleteC, BaseKkCustomersToTagPeer.TABLE_NAME,
                    con);

            deleteC.clear();
            deleteC.add(BasePromotionToCustomerPeer.CUSTOMERS_ID, Integer.valueOf(custId));
            KKBasePeer.doDelete(deleteC, BasePromotionToCustomerPeer.TABLE_NAME,
                    con);

            deleteC.clear();
            deleteC.add(BasePromotionToCustomerUsePeer.CUSTOMERS_ID, Integer.valueOf(custId));
            KKBasePeer.doDelete(deleteC,
                    BasePromotionToCustomerUsePeer.TABLE_NAME, con);

            // Delete any filters
            deleteC.clear();
            // Filters are keyed by user id rather than by customer id.
            deleteC.add(BaseFilterPeer.USER_ID, Integer.valueOf(custId));
            KKBasePeer.doDelete(deleteC, BaseFilterPeer.TABLE_NAME,
                    con);

            // Now delete the wishlists and wishlist items
            for (int j = 0; j < wishListIdArray.length; j++) {
                // For each wishlist, the header row and then its items are removed by wishlist id.
                int wlId = wishListIdArray[j];

                deleteC.clear();
                deleteC.add(BaseKkWishlistPeer.KK_WISHLIST_ID, Integer.valueOf(wlId));
                KKBasePeer.doDelete(deleteC,
                        BaseKkWishlistPeer.TABLE_NAME, con);

                deleteC.clear();
                deleteC.add(BaseKkWishlistItemPeer.KK_WISHLIST_ID, Integer.valueOf(wlId));
                KKBasePeer.doDelete(deleteC,
                        BaseKkWishlistItemPeer.TABLE_NAME, con);
            }

            Transaction.commit(con);

            return custId;
        } catch (Exception e) {
            // Rolls back whichever deletes ran and rethrows the original error.
            Transaction.safeRollback(con);
            throw e;
        }
    }

    /**
     * @return Returns whether to delete the reviews associated with a deleted customer
     */
    protected boolean deleteReviews() throws KKAdminException {
        // Reads delete_reviews through the admin engine, with DEFAULT_DELETE_REVIEWS (false)
        // passed as the fallback. By default, reviews are therefore kept and detached.
        String propValue = ((KKAdminBase) getAdminEng())
                .getKonakartPropertyValue("konakart", "delete_reviews");
        boolean deleteReviewsResult = getBooleanFromString(propValue,
                DEFAULT_DELETE_REVIEWS);

        if (log.isDebugEnabled()) {
            log.debug("konakart.delete_reviews = " + deleteReviewsResult);
        }
        return deleteReviewsResult;
    }

    /**
     * @param customerId
     * @throws Exception
     */
    protected void deleteCustomerReviews(int customerId, Connection con)
            throws Exception {
        try {
            if (log.isDebugEnabled()) {
                log
                        .debug("Find the reviews added by customer "
                                + customerId);
            }

            // Runs on the caller's connection, so the read sees the same transaction as the
            // deletes. Descriptions are removed per review id first, then all of the customer's
            // reviews in one delete.
            KKCriteria selectC = getNewCriteria(true);
            selectC
                    .addSelectColumn(BaseReviewsPeer.REVIEWS_ID);
            selectC.add(BaseReviewsPeer.CUSTOMERS_ID, Integer.valueOf(customerId));
            List<Record> reviews = KKBasePeer
                    .doSelect(selectC, con);

            if (log.isDebugEnabled()) {
                log.debug(reviews.size() + " reviews found for customer "
                        + customerId);
            }

            if (!reviews.isEmpty()) {

                if (log.isDebugEnabled()) {
                    log
                            .debug("Delete the review description records found for customer "
                                    + customerId);
                }

                // Loop through the reviews found and delete any corresponding
                // reviews_description records
                Iterator<Record> iter = reviews.iterator();
                while (iter.hasNext()) {
                    // Each row becomes a Review only so its id can be read for the description
                    // delete.
                    Review myReview = new Review(iter.next(), selectC);

                    KKCriteria deleteC = getNewCriteria(true);
                    deleteC.add(BaseReviewsDescriptionPeer.REVIEWS_ID, Integer.valueOf(myReview
                            .getId()));
                    KKBasePeer.doDelete(deleteC,
                            BaseReviewsDescriptionPeer.TABLE_NAME, con);
                }

                // Delete the reviews records
                if (log.isDebugEnabled()) {
                    log
                            .debug("Delete the review records found for customer "
                                    + customerId);
                }

                // Skipped when no reviews were found, so a customer without reviews costs one
                // select.
                KKCriteria deleteC = getNewCriteria(true);
                deleteC.add(BaseReviewsPeer.CUSTOMERS_ID, Integer.valueOf(customerId));
                KKBasePeer.doDelete(deleteC, BaseReviewsPeer.TABLE_NAME,
                        con);
            }
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * @param customerId
     * @throws Exception
     */
    protected void updateCustomerReviews(int customerId, Connection con)
            throws Exception {
        try {

            // Keeps the reviews but sets their customer id to null, so they outlive the customer
            // row.
            KKCriteria updateC = getNewCriteria(true);
            KKCriteria selectC = getNewCriteria(true);

            if (log.isDebugEnabled()) {
                log
                        .debug("Update the reviews records by setting the customerID to be null");
            }

            updateC.add(BaseReviewsPeer.CUSTOMERS_ID, null);
            selectC.add(BaseReviewsPeer.CUSTOMERS_ID, Integer.valueOf(customerId));

            KKBasePeer.doUpdate(selectC, updateC, con);

        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Registers even when a type 1 customer already has the email, by deleting that customer
     * first. Types 0, 3 and 4 still block registration.
     */
    @Override
    public int forceRegisterCustomer(AdminCustomerRegistration custReg)
    throws Exception {
        return registerCustomerPrivate(custReg, true);
    }

    /**
     * Standard registration: an existing customer of type 0, 1, 3 or 4 with the same email makes
     * it fail.
     */
    @Override
    public int registerCustomer(AdminCustomerRegistration custReg)
            throws Exception {
        return registerCustomerPrivate(custReg, false);
    }
    
    
    /**
     * @param custReg
     * @param force
     *            whether an existing customer of type 1 with the same email address may be
     *            replaced
     * @return Returns the customer id
     * @throws Exception
     */
    public int registerCustomerPrivate(AdminCustomerRegistration custReg, boolean force)
            throws Exception {
        // Validates the registration and deletes non-registered customers with the same email. It
        // then inserts the customer, its default address, its info row and any product
        // notifications in one transaction, and returns the new customer id. Earlier customers are
        // removed through deleteCustomer before this transaction starts, so they stay deleted if a
        // later insert fails.
        Connection con = null;

        // These fields, plus street, postcode and city below, go through checkRequired before any
        // database work.
        checkRequired(custReg, "CustomerRegistration", "custReg");
        checkRequired(custReg.getGender(), "String", "gender");
        checkRequired(custReg.getFirstName(), "String", "firstName");
        checkRequired(custReg.getLastName(), "String", "lastName");
        checkRequired(custReg.getBirthDate(), "Date", "birthDate");
        checkRequired(custReg.getEmailAddr(), "String", "emailAddr");
        checkRequired(custReg.getTelephoneNumber(), "String", "telephoneNumber");
        checkRequired(custReg.getPassword(), "String", "password");

        checkRequired(custReg.getStreetAddress(), "String", "streetAddress");
        checkRequired(custReg.getPostcode(), "String", "postCode");
        checkRequired(custReg.getCity(), "String", "city");


        // Country id 0 skips both the country and the zone check and is only logged.
        if (custReg.getCountryId() != 0) {
            if (!doesCountryExist(custReg.getCountryId())) {
                throw new KKException("A country with id = "
                        + custReg.getCountryId() + " does not exist");
            }

            // doesZoneExist accepts any state for a country without zones. For a country with
            // zones, it requires a state that getZonePerCountryAndCode recognises.
            if (!doesZoneExist(custReg.getState(), custReg.getCountryId())) {
                throw new KKInvalidZoneException("The zone "
                        + custReg.getState()
                        + " is invalid for a country with id = "
                        + custReg.getCountryId());
            }
        } else {
            if (log.isDebugEnabled()) {
                log.debug("Customer " + custReg.getFirstName() + " "
                        + custReg.getLastName() + " CountryId is 0");
            }
        }

        try {


            // Find out if there are any other customers with the same email
            // address - either a registered one or a non
            // registered one - if a non-registered one is found then delete
            // it
            AdminCustomer cust = null;
            {
                // Searches by exact email with non-registered customers included; up to 100
                // matches are examined.
                AdminCustomerSearch cs = new AdminCustomerSearch();
                cs.setEmailAddr(custReg.getEmailAddr());
                cs.setUseWildCardsOnEmailAddr(false);
                cs.setReturnNonRegisteredCustomers(true);

                AdminCustomerSearchResult custArray = getCustomers(cs, 0, 100);

                if (custArray != null && custArray.getCustomers() != null
                        && custArray.getCustomers().length > 0) {
                    for (int i = 0; i < custArray.getCustomers().length; i++) {
                        AdminCustomer lCust = custArray.getCustomers()[i];
                        // Type 2 matches are deleted at once, each in its own deleteCustomer
                        // transaction. Of types 0, 1, 3 and 4, the last match in search order is
                        // kept in cust. Any other type is neither deleted nor blocking.
                        if (lCust.getType() == 2) {
                            deleteCustomer(lCust.getId());
                        } else if (lCust.getType() == 0
                                || lCust.getType() == 1
                                || lCust.getType() == 4
                                || lCust.getType() == 3) {
                            cust = lCust;
                        }
                    }
                }
            }
            
            // Handle an existing registered customer with the same email address
            if (cust != null){
                // With force, only a type 1 holder is deleted and replaced. Types 0, 3 and 4 raise
                // the same code 1 exception as the non-forced path.
                if (force){
                    if (cust.getType() == 1){
                        deleteCustomer(cust.getId());
                    }
                    else{
                        KKAdminException ex = new KKAdminException(
                                "Customer with email address = "
                                        + custReg.getEmailAddr()
                                        + " already exists as a registered customer, so a new user with this eMail address cannot be created",
                                        new KKUserExistsException());
                        ex.setCode(1);
                        ex.setHideMoreDetails(true);
                        ex.setMsgKey("error.customer.email.exists,"
                                + custReg.getEmailAddr());
                        throw ex;                                        
                    }
                }
                else{
                    KKAdminException ex = new KKAdminException(
                            "Customer with email address = "
                            + custReg.getEmailAddr()
                            + " already exists as a registered customer, so a new user with this eMail address cannot be created",
                            new KKUserExistsException());
                    ex.setCode(1);
                    ex.setHideMoreDetails(true);
                    ex.setMsgKey("error.customer.email.exists,"
                            + custReg.getEmailAddr());
                    throw ex;                    
                }
            }

            // Runs after the email rules and before the password is handled; in this class it does
            // nothing.
            checkUniquenessForRegistration(custReg, force);
            
            String passwdToInsert = null;

            // With dontEncryptPassword, the password is stored exactly as supplied; otherwise the
            // Security.encrypt output is stored.
            if (custReg.isDontEncryptPassword()) {
                passwdToInsert = custReg.getPassword();
            } else {
                passwdToInsert = Security.encrypt(custReg.getPassword());
            }

            KKCriteria selectC = getNewCriteria(isMultiStoreShareCustomers());
            // The transaction begins only now, after all checks and deletions. It covers every
            // insert and the default address update below.
            con = KKTorque.beginTransaction(selectC.getDbName());

            selectC.addForInsert(BaseCustomersPeer.CUSTOMERS_GENDER, custReg
                    .getGender());
            selectC.addForInsert(BaseCustomersPeer.CUSTOMERS_FIRSTNAME, custReg
                    .getFirstName());
            selectC.addForInsert(BaseCustomersPeer.CUSTOMERS_LASTNAME, custReg
                    .getLastName());
            selectC.addForInsert(BaseCustomersPeer.CUSTOMERS_USERNAME, custReg
                    .getUsername());
            selectC.addForInsert(BaseCustomersPeer.CUSTOMERS_EMAIL_ADDRESS,
                    custReg.getEmailAddr());
            selectC
                    .addForInsert(BaseCustomersPeer.PARENT_ID,
                            custReg.getParentId());
            selectC.addForInsert(BaseCustomersPeer.CUSTOMERS_TELEPHONE,
                    custReg.getTelephoneNumber());
            selectC.addForInsert(BaseCustomersPeer.CUSTOMERS_TELEPHONE_1,
                    custReg.getTelephoneNumber1());

            selectC.addForInsert(BaseCustomersPeer.CUSTOMERS_TYPE, custReg
                    .getType());
            // The group id goes in with add, but this criteria carries values only, so it becomes
            // a column value like the rest.
            selectC.add(BaseCustomersPeer.CUSTOMERS_GROUP_ID, Integer.valueOf(custReg.getGroupId()));
            selectC.addForInsert(BaseCustomersPeer.CUSTOMERS_ENABLED, custReg
                    .getEnabled());
            selectC.addForInsert(BaseCustomersPeer.CUSTOMERS_FAX, custReg
                    .getFaxNumber());
            selectC.addForInsert(BaseCustomersPeer.CUSTOMERS_LOCALE, custReg
                    .getLocale());
            selectC.addForInsert(BaseCustomersPeer.CUSTOMERS_PASSWORD,
                    passwdToInsert);
            selectC.addForInsert(BaseCustomersPeer.CUSTOMERS_NEWSLETTER,
                    custReg.getNewsletter());
            // Set the default address id to 0 to start with so that the field
            // exists
            selectC.addForInsert(BaseCustomersPeer.CUSTOMERS_DEFAULT_ADDRESS_ID,
                    0);
            selectC.addForInsert(BaseCustomersPeer.INVISIBLE,
                    custReg.isInvisible() ? 1
                            : 0);
            selectC.addForInsert(BaseCustomersPeer.EMAIL_VERIFIED,
                    custReg.isEmailVerified() ? 1
                            : 0);
            selectC.addForInsert(BaseCustomersPeer.CUSTOM1, custReg
                    .getCustomerCustom1());
            selectC.addForInsert(BaseCustomersPeer.CUSTOM2, custReg
                    .getCustomerCustom2());
            selectC.addForInsert(BaseCustomersPeer.CUSTOM3, custReg
                    .getCustomerCustom3());
            selectC.addForInsert(BaseCustomersPeer.CUSTOM4, custReg
                    .getCustomerCustom4());
            selectC.addForInsert(BaseCustomersPeer.CUSTOM5, custReg
                    .getCustomerCustom5());
            selectC.addForInsert(BaseCustomersPeer.TAX_IDENTIFIER, custReg
                    .getTaxIdentifier());
            selectC.addForInsert(BaseCustomersPeer.TAX_EXEMPTION, custReg
                    .getTaxExemption());
            selectC.addForInsert(BaseCustomersPeer.TAX_ENTITY,
                    custReg.getTaxEntity());
            selectC.addForInsert(BaseCustomersPeer.EXT_REFERENCE_1, custReg
                    .getExtReference1());
            selectC.addForInsert(BaseCustomersPeer.EXT_REFERENCE_2, custReg
                    .getExtReference2());

            if (custReg.getBirthDate() != null) {
                Calendar dob = new GregorianCalendar();
                dob.setTime(custReg.getBirthDate());
                selectC.addForInsert(BaseCustomersPeer.CUSTOMERS_DOB,
                        dob.getTime());
            }

            // doInsert returns the generated key as a NumberKey. Its int value is the new customer
            // id used for every later row.
            NumberKey nkey = (NumberKey) KKBasePeer.doInsert(selectC, con);
            int customerPk = nkey.intValue();

            selectC.clear();

            // The same criteria object, now cleared, describes the address_book insert; the
            // customer columns from above are gone.
            selectC.addForInsert(BaseAddressBookPeer.CUSTOMERS_ID, customerPk);
            selectC.addForInsert(BaseAddressBookPeer.ENTRY_GENDER, custReg
                    .getGender());
            selectC.addForInsert(BaseAddressBookPeer.ENTRY_COMPANY, custReg
                    .getCompany());
            selectC.addForInsert(BaseAddressBookPeer.ENTRY_FIRSTNAME, custReg
                    .getFirstName());
            selectC.addForInsert(BaseAddressBookPeer.ENTRY_LASTNAME, custReg
                    .getLastName());
            selectC.addForInsert(BaseAddressBookPeer.ENTRY_STREET_ADDRESS,
                    custReg.getStreetAddress());
            selectC.addForInsert(BaseAddressBookPeer.ENTRY_STREET_ADDRESS_1,
                    custReg.getStreetAddress1());
            selectC.addForInsert(BaseAddressBookPeer.ENTRY_SUBURB, custReg
                    .getSuburb());
            selectC.addForInsert(BaseAddressBookPeer.ENTRY_POSTCODE, custReg
                    .getPostcode());
            selectC
                    .addForInsert(BaseAddressBookPeer.ENTRY_CITY, custReg
                            .getCity());
            selectC.addForInsert(BaseAddressBookPeer.ENTRY_COUNTRY_ID, custReg
                    .getCountryId());
            selectC.addForInsert(BaseAddressBookPeer.ENTRY_EMAIL_ADDRESS,
                    custReg.getAddrEmail());
            selectC.addForInsert(BaseAddressBookPeer.ENTRY_TELEPHONE, custReg
                    .getAddrTelephone());
            selectC.addForInsert(BaseAddressBookPeer.ENTRY_TELEPHONE_1, custReg
                    .getAddrTelephone1());
            // A state that names a zone of the country is stored as that zone's id; any other
            // non-empty state is stored as free text. A null or empty state stores neither. For
            // example, "CA" for a country whose zones include that code stores the zone id.
            if (custReg.getState() != null && custReg.getState().length() > 0) {
                AdminZone zone = getAdminTaxMgr().getZonePerCountryAndCode(
                        custReg.getCountryId(), custReg.getState());
                if (zone != null) {
                    selectC.addForInsert(BaseAddressBookPeer.ENTRY_ZONE_ID,
                            zone.getZoneId());
                } else {
                    selectC.addForInsert(BaseAddressBookPeer.ENTRY_STATE,
                            custReg.getState());
                }
            }

            selectC
                    .addForInsert(BaseAddressBookPeer.CUSTOM1, custReg
                            .getAddressCustom1());
            selectC
                    .addForInsert(BaseAddressBookPeer.CUSTOM2, custReg
                            .getAddressCustom2());
            selectC
                    .addForInsert(BaseAddressBookPeer.CUSTOM3, custReg
                            .getAddressCustom3());
            selectC
                    .addForInsert(BaseAddressBookPeer.CUSTOM4, custReg
                            .getAddressCustom4());
            selectC
                    .addForInsert(BaseAddressBookPeer.CUSTOM5, custReg
                            .getAddressCustom5());

            // The address key becomes the default address id, replacing the placeholder 0 written
            // with the customer row.
            nkey = (NumberKey) KKBasePeer.doInsert(selectC, con);
            int addrPk = nkey.intValue();

            // Update customers table with address pk
            selectC.clear();
            KKCriteria updateC = getNewCriteria(isMultiStoreShareCustomers());
            updateC.add(BaseCustomersPeer.CUSTOMERS_DEFAULT_ADDRESS_ID, Integer.valueOf(addrPk));
            selectC.add(BaseCustomersPeer.CUSTOMERS_ID, Integer.valueOf(customerPk));
            KKBasePeer.doUpdate(selectC, updateC, con);

            // Now insert into CUSTOMERS_INFO table
            KKCriteria insertC = getNewCriteria(isMultiStoreShareCustomers());
            // The info row uses the customer id as its key and starts with a creation date of now
            // and zero logons.
            insertC.addForInsert(BaseCustomersInfoPeer.CUSTOMERS_INFO_ID,
                    customerPk);
            insertC
                    .addForInsert(
                            BaseCustomersInfoPeer.CUSTOMERS_INFO_DATE_CREATED,
                            new GregorianCalendar().getTime());
            insertC.addForInsert(
                    BaseCustomersInfoPeer.CUSTOMERS_INFO_NUMBER_OF_LOGON, 0);
            KKBasePeer.doInsert(insertC, con);

            // Now add in the product notifications
            if (custReg.getProdNotifications() != null) {
                // Each notification is inserted from a fresh criteria. The dates come from the
                // caller, not from now.
                for (int pn = 0; pn < custReg.getProdNotifications().length; pn++) {
                    AdminProductNotification apn = custReg.getProdNotifications()[pn];
                    insertC.clear();
                    insertC = getNewCriteria(isMultiStoreShareCustomers());

                    insertC.addForInsert(
                            BaseProductsNotificationsPeer.CUSTOMERS_ID,
                            customerPk);
                    insertC.addForInsert(
                            BaseProductsNotificationsPeer.DATE_ADDED,
                            apn.getDateAdded());
                    insertC.addForInsert(
                            BaseProductsNotificationsPeer.PRODUCTS_ID, apn
                                    .getProductId());
                    KKBasePeer.doInsert(insertC, con);
                }
            }

            // The commit makes the customer, address, info and notifications visible together. The
            // returned id is the customers key.
            Transaction.commit(con);

            return customerPk;
        } catch (Exception e) {
            // Rolls back the inserts; deletions done earlier through deleteCustomer are not
            // undone.
            Transaction.safeRollback(con);
            throw e;
        }
    }

    /**
     * Same as resetCustomerPassword(custId), but the new password goes to the given address
     * instead of the stored one. The address goes through checkRequired first.
     */
    @Override
    public void resetCustomerPasswordSpecifyingEmail(int custId,
            String eMailAddress) throws KKAdminException {

        checkRequired(eMailAddress, "String", "eMailAddress");

        resetCustomerPassword(custId, eMailAddress);
    }

    /**
     * A null address means the email goes to the customer's stored address.
     */
    @Override
    public void resetCustomerPassword(int custId) throws KKAdminException {
        resetCustomerPassword(custId, null);
    }

    /**
     * Reset the customer's password. If eMail address to send the reset email is null, then we
     * obtain it from the database ( customers table). If the eMailAddr parameter is not null, we
     * use it to send email to.
     * 
     * @param custId
     *            CustomerId
     * @param eMailAddr
     *            Email address of the customer to send to reset PW
     * @throws KKAdminException
     */
    protected void resetCustomerPassword(int custId, String eMailAddr) throws KKAdminException {

        // Shared path for both public overloads: generate a password, store it encrypted with a
        // forced change, then email the plain password.
        checkRequired(custId, "int", "custId");

        AdminCustomer cust;
        try {
            cust = getCustomerForId(custId);
        } catch (Exception e) {
            throw new KKAdminException(e);
        }

        // Code 11 marks an unknown customer; a failed lookup has already become a KKAdminException
        // above.
        if (cust == null) {
            KKAdminException kae = new KKAdminException(
                    "A customer cannot be found with the Id = " + custId);
            kae.setCode(11);
            throw kae;
        }

        // A customer without a stored email cannot be reset, even when an override address was
        // given, because this check runs in both cases.
        if (cust.getEmailAddr() == null) {
            throw new KKAdminException(
                    "Cannot reset the password - customer " + custId
                            + " has no email address");
        }

        try {
            // Length 0 means ENTRY_PASSWORD_MIN_LENGTH sets the length, with 8 as the fallback.
            String newPassword = getRandomPassword(0);

            // TEMP_PASSWORD_VALID_TIME_MINS at its default of -1 gives no expiry; 0 or more sets
            // one.
            int numMins = getAdminConfigMgr().getConfigurationIntValueOrDefault(
                    "TEMP_PASSWORD_VALID_TIME_MINS", -1);

            GregorianCalendar expiry = null;
            if (numMins > -1){
                expiry = new GregorianCalendar();
                long timeMillis = System.currentTimeMillis();
                // Minutes become milliseconds in long arithmetic: 30 minutes gives 30 * 60 * 1000
                // = 1,800,000 ms after now.
                expiry.setTimeInMillis(timeMillis + (numMins * 60L * 1000L));
            }
            
            // The password is stored encrypted with the change flag set, and it is written before
            // the email is sent. A mail failure therefore leaves the new password in place.
            setCustomerPassword(cust.getId(), Security.encrypt(newPassword), true, expiry);

            AdminLanguage lang = null;

            // The first two characters of the locale pick the language; for example, "de_DE" gives
            // "de". An unknown code fails the reset rather than falling back to the default
            // language.
            if (!Utils.isBlank(cust.getLocale()) && (cust.getLocale().length() >= 2)) {
                String langCode = cust.getLocale().substring(0, 2);

                // Try and send it in the language of the customer
                lang = getAdminLanguageMgr().getLanguageByCode(langCode);

                if (lang == null) {
                    throw new KKAdminException(
                            "Cannot find the language in the database for " +
                            "the customer locale of : " + cust.getLocale());
                }
            } else {
                // Get the default language
                lang = getAdminLanguageMgr().getDefaultLanguage();

                if (lang == null) {
                    throw new KKAdminException(
                            "Cannot find default language in the database");
                }
            }

            // The plain password is sent, because only the encrypted form is stored.
            getAdminEmailMgr().sendNewPasswordEmail1(
                    eMailAddr == null ? cust.getEmailAddr() : eMailAddr, newPassword, lang.getCode());

        } catch (Exception e) {
            // Email, configuration and language failures all surface as a KKAdminException with
            // the cause attached.
            throw new KKAdminException(e);
        }
    }

    /**
     * Stores the password as given, clears the forced-change flag and removes any expiry.
     */
    @Override
    public void setCustomerPassword(int customerId, String password)
            throws Exception {
        setCustomerPassword(customerId, password, false, null);
    }

    /**
     * The password is written verbatim, with no encryption here; resetCustomerPassword encrypts
     * before calling. forceChange is stored as 1 or 0 in PASSWORD_CHANGE, and a null expiry writes
     * null to PASSWORD_EXPIRY.
     */
    @Override
    public void setCustomerPassword(int customerId, String password, 
            boolean forceChange, Calendar expiry) throws Exception {

        checkRequired(password, "String", "password");

        KKCriteria updateC = getNewCriteria(isMultiStoreShareCustomers());
        KKCriteria selectC = getNewCriteria(isMultiStoreShareCustomers());

        updateC
                .addForInsert(BaseCustomersPeer.CUSTOMERS_PASSWORD, password);
        if (forceChange) {
            updateC.add(BaseCustomersPeer.PASSWORD_CHANGE, Integer.valueOf(1));
        } else {
            updateC.add(BaseCustomersPeer.PASSWORD_CHANGE, Integer.valueOf(0));
        }
        if (expiry != null) {
            updateC.add(BaseCustomersPeer.PASSWORD_EXPIRY, expiry.getTime());
        } else {
            updateC.add(BaseCustomersPeer.PASSWORD_EXPIRY, null);
        }
        selectC.add(BaseCustomersPeer.CUSTOMERS_ID, Integer.valueOf(customerId));
        // A single update without a transaction connection; an id with no row updates nothing.
        KKBasePeer.doUpdate(selectC, updateC);
    }

    /**
     * Returns a random string drawn from getAvailableChars with SecureRandom. Length 0 means
     * ENTRY_PASSWORD_MIN_LENGTH, falling back to 8. Any other value is used as it stands, and a
     * negative one fails when the StringBuffer is sized.
     */
    @Override
    public String getRandomPassword(int length) throws Exception {

        int pwLength = 8;
        Random rand = new SecureRandom();

        if (length == 0) {
            pwLength = getAdminConfigMgr()
            .getConfigurationIntValueOrDefault("ENTRY_PASSWORD_MIN_LENGTH", pwLength);
        } else {
            pwLength = length;
        }

        // Loads availableChars from the property on first use; the returned characters are used
        // below.
        String chars = this.getAvailableChars();

        // Pick characters randomly
        StringBuffer sb = new StringBuffer(pwLength);
        // Each position is picked uniformly from the character set. With the 32-character default
        // and length 8, there are 32^8 = 1,099,511,627,776 possible passwords.
        for (int i = 0; i < pwLength; i++) {
            int digit = rand.nextInt(chars.length());
            char letter = chars.charAt(digit);
            sb.append(letter);
        }
        return sb.toString();
    }

    /**
     * @param zoneDesc
     * @param countryId
     * @return Returns true if the zone is valid for the country
     */
    protected boolean doesZoneExist(String zoneDesc, int countryId)
    throws Exception {
        // Counts the country's zones first. With zero zones, any description, null included, is
        // accepted. Otherwise a null description fails, and a given one must be found by
        // getZonePerCountryAndCode.
        KKCriteria c = getNewCriteria(isMultiStoreShareCustomersOrProducts());
        c.addSelectColumn("COUNT(*)");
        c.add(BaseZonesPeer.ZONE_COUNTRY_ID, Integer.valueOf(countryId));

        List<Record> rows = KKBasePeer.doSelect(c);
        int zoneCount = 0;
        if (rows != null && rows.size() == 1) {
            Record record = rows.get(0);
            zoneCount = record.getValue(1).asInt();

            // If there are no zones defined for this country then we can return
            // true
            if (zoneCount == 0) {
                return true;
            }

            // If zoneDesc has not been specified for a country with zones defined
            // then the zone is not valid
            if (zoneDesc == null) {
                return false;
            }

            AdminTaxMgrIf mgr = getAdminTaxMgr();
            AdminZone zone = mgr.getZonePerCountryAndCode(countryId, zoneDesc);
            if (zone != null) {
                return true;
            }
            return false;
        }

        // Reached only when the count query does not return exactly one row.
        throw new KKAdminException(
                "Could not determine number of zones for countryId=" + countryId);
    }

    /**
     * A null search, or a null or empty orderBy, sorts by last name, then first name, ascending.
     * Each named order sorts on one column only, and the ID and CUSTOMERS_ID names are synonyms.
     * The logon orders use customers_info columns, which getCustomers and getCustomersLite both
     * join.
     */
    protected void addCustomerOrderBy(KKCriteria c,
            AdminCustomerSearch custSearch) {
        if (custSearch == null || custSearch.getOrderBy() == null
                || custSearch.getOrderBy().equals("")) {
            c
                    .addAscendingOrderByColumn(BaseCustomersPeer.CUSTOMERS_LASTNAME);
            c
                    .addAscendingOrderByColumn(BaseCustomersPeer.CUSTOMERS_FIRSTNAME);
            return;
        }

        if (custSearch.getOrderBy().equals("ORDER_BY_LASTNAME_ASCENDING")) {
            c
                    .addAscendingOrderByColumn(BaseCustomersPeer.CUSTOMERS_LASTNAME);
        } else if (custSearch.getOrderBy().equals("ORDER_BY_LASTNAME_DESCENDING")) {
            c
                    .addDescendingOrderByColumn(BaseCustomersPeer.CUSTOMERS_LASTNAME);
        } else if (custSearch.getOrderBy().equals("ORDER_BY_USERNAME_ASCENDING")) {
            c
                    .addAscendingOrderByColumn(BaseCustomersPeer.CUSTOMERS_USERNAME);
        } else if (custSearch.getOrderBy().equals("ORDER_BY_USERNAME_DESCENDING")) {
            c
                    .addDescendingOrderByColumn(BaseCustomersPeer.CUSTOMERS_USERNAME);
        } else if (custSearch.getOrderBy().equals("ORDER_BY_FIRSTNAME_ASCENDING")) {
            c
                    .addAscendingOrderByColumn(BaseCustomersPeer.CUSTOMERS_FIRSTNAME);
        } else if (custSearch.getOrderBy().equals("ORDER_BY_FIRSTNAME_DESCENDING")) {
            c
                    .addDescendingOrderByColumn(BaseCustomersPeer.CUSTOMERS_FIRSTNAME);
        } else if (custSearch.getOrderBy().equals("ORDER_BY_EMAIL_ASCENDING")) {
            c
                    .addAscendingOrderByColumn(BaseCustomersPeer.CUSTOMERS_EMAIL_ADDRESS);
        } else if (custSearch.getOrderBy().equals("ORDER_BY_EMAIL_DESCENDING")) {
            c
                    .addDescendingOrderByColumn(BaseCustomersPeer.CUSTOMERS_EMAIL_ADDRESS);
        } else if (custSearch.getOrderBy().equals("ORDER_BY_GROUP_ID_ASCENDING")) {
            c
            .addAscendingOrderByColumn(BaseCustomersPeer.CUSTOMERS_GROUP_ID);
        } else if (custSearch.getOrderBy().equals("ORDER_BY_GROUP_ID_DESCENDING")) {
            c
            .addDescendingOrderByColumn(BaseCustomersPeer.CUSTOMERS_GROUP_ID);
        } else if (custSearch.getOrderBy().equals("ORDER_BY_ID_ASCENDING")) {
            c
            .addAscendingOrderByColumn(BaseCustomersPeer.CUSTOMERS_ID);
        } else if (custSearch.getOrderBy().equals("ORDER_BY_ID_DESCENDING")) {
            c
            .addDescendingOrderByColumn(BaseCustomersPeer.CUSTOMERS_ID);
        } else if (custSearch.getOrderBy().equals("ORDER_BY_CUSTOMERS_ID_ASCENDING")) {
            c
            .addAscendingOrderByColumn(BaseCustomersPeer.CUSTOMERS_ID);
        } else if (custSearch.getOrderBy().equals("ORDER_BY_CUSTOMERS_ID_DESCENDING")) {
            c
            .addDescendingOrderByColumn(BaseCustomersPeer.CUSTOMERS_ID);
        } else if (custSearch.getOrderBy().equals("ORDER_BY_NUM_LOGONS_ASCENDING")) {
            c.addAscendingOrderByColumn(BaseCustomersInfoPeer.CUSTOMERS_INFO_NUMBER_OF_LOGON);
        } else if (custSearch.getOrderBy().equals("ORDER_BY_NUM_LOGONS_DESCENDING")) {
            c.addDescendingOrderByColumn(BaseCustomersInfoPeer.CUSTOMERS_INFO_NUMBER_OF_LOGON);
        } else if (custSearch.getOrderBy().equals("ORDER_BY_LAST_LOGON_ASCENDING")) {
            c.addAscendingOrderByColumn(BaseCustomersInfoPeer.CUSTOMERS_INFO_DATE_LAST_LOGON);
        } else if (custSearch.getOrderBy().equals("ORDER_BY_LAST_LOGON_DESCENDING")) {
            c.addDescendingOrderByColumn(BaseCustomersInfoPeer.CUSTOMERS_INFO_DATE_LAST_LOGON);
        } else {
            // An unknown name only logs a warning and adds no ordering.
            log.warn("Unknown order by column specified: "
                    + custSearch.getOrderBy());
        }
    }

    /**
     * Adds WHERE clauses, and the joins they need, for each filled field of the search, and
     * returns how many constraints it added. Callers treat a zero count with a negative size as an
     * unbounded query and refuse it. addressJoin says whether the default-address join already
     * exists.
     */
    protected int addCustomerSearchCriteria(KKCriteria c,
            AdminCustomerSearch custSearch, boolean addressJoin) throws KKAdminException {

        int constraints = 0;
        // Local copy, so the default-address join is added at most once across the street,
        // postcode, city and company filters.
        boolean addrJoin = addressJoin;

        if (custSearch != null) {
            // Wildcard text from the base class, used by the rule-based string filters.
            String preWildCard = getPreSearchText();
            String postWildCard = getPostSearchText();

            // An id of 0 or more is the only constraint applied. Every other field, including the
            // invisible filter, is ignored.
            if (custSearch.getId() >= 0) {
                c.add(BaseCustomersPeer.CUSTOMERS_ID, Integer.valueOf(custSearch.getId()));
                constraints++;
            } else {
                // Without showInvisible, only rows with INVISIBLE 0 match.
                if (!custSearch.isShowInvisible()) {
                    c.add(BaseCustomersPeer.INVISIBLE, Integer.valueOf(0));
                    constraints++;
                }

                if (custSearch.getParentIds() != null && custSearch.getParentIds().length > 0) {
                    // When isCommunity is true, parent ids are ignored with a warning and do not
                    // count as a constraint.
                    if (isCommunity()) {
                        if (log.isWarnEnabled())
                            log.warn("Customer hierarchies are not supported " + "in this " + "Edition of KonaKart");

                    } else {
                        c.addIn(BaseCustomersPeer.PARENT_ID,
                                custSearch.getParentIds());
                        constraints++;
                    }
                }

                if (custSearch.getCustomerIds() != null && custSearch.getCustomerIds().length > 0) {
                    c.addIn(BaseCustomersPeer.CUSTOMERS_ID,
                            custSearch.getCustomerIds());
                    constraints++;
                }

                if (custSearch.getFirstName() != null && custSearch.getFirstName().length() > 0) {
                    c.add(c.getNewCriterion(BaseCustomersPeer.CUSTOMERS_FIRSTNAME, custSearch
                            .getFirstName(),
                            preWildCard, postWildCard, custSearch
                                    .getFirstNameRule(), custSearch
                                    .isFirstNameIgnoreCase()));
                    constraints++;
                }

                if (custSearch.getLastName() != null && custSearch.getLastName().length() > 0) {
                    c.add(c.getNewCriterion(BaseCustomersPeer.CUSTOMERS_LASTNAME, custSearch
                            .getLastName(),
                            preWildCard, postWildCard, custSearch
                                    .getLastNameRule(), custSearch
                                    .isLastNameIgnoreCase()));
                    constraints++;
                }

                if (custSearch.getUsername() != null
                        && custSearch.getUsername().length() > 0) {
                    c.add(c.getNewCriterion(BaseCustomersPeer.CUSTOMERS_USERNAME, custSearch
                            .getUsername(),
                            preWildCard, postWildCard, custSearch
                                    .getUsernameRule(), custSearch
                                    .isUsernameIgnoreCase()));
                    constraints++;
                }

                if (custSearch.getBirthDate() != null) {
                    c
                            .add(c.getNewCriterion(BaseCustomersPeer.CUSTOMERS_DOB,
                                    custSearch.getBirthDate(),
                                    KKCriteria.EQUAL));
                    constraints++;
                }

                if (custSearch.getEmailAddr() != null && custSearch.getEmailAddr().length() > 0) {
                    // Rule 4 is remapped by the wildcard flag: true gives rule 3 and false gives
                    // rule 0. Other rules pass through unchanged.
                    int searchRule = custSearch.getEmailAddrRule();
                    // Zero is exact match
                    if (searchRule == 4) {
                        if (custSearch.isUseWildCardsOnEmailAddr()) {
                            searchRule = 3;
                        } else {
                            searchRule = 0;
                        }
                    }
                    c
                            .add(c.getNewCriterion(BaseCustomersPeer.CUSTOMERS_EMAIL_ADDRESS,
                                    custSearch.getEmailAddr(),
                                    preWildCard, postWildCard, searchRule,
                                    custSearch.isEmailAddrIgnoreCase()));
                    constraints++;
                }

                // -1 means no type filter. Once a type, or a types list below, is added,
                // containsKey on the type column is true, so the callers skip their type 2
                // exclusion.
                if (custSearch.getType() != -1) {
                    c.add(BaseCustomersPeer.CUSTOMERS_TYPE, Integer.valueOf(custSearch.getType()));
                    c
                    .add(c.getNewCriterion(BaseCustomersPeer.CUSTOMERS_TYPE, Integer.valueOf(custSearch.getType()), KKCriteria.EQUAL));
                    constraints++;
                }

                if (custSearch.getTypes() != null
                        && custSearch.getTypes().length > 0) {
                    c.addIn(BaseCustomersPeer.CUSTOMERS_TYPE,
                            custSearch.getTypes());
                    constraints++;
                }

                if (custSearch.getEnabled() != -1) {
                    c.add(BaseCustomersPeer.CUSTOMERS_ENABLED, Integer.valueOf(custSearch.getEnabled()));
                    c
                            .add(c.getNewCriterion(BaseCustomersPeer.CUSTOMERS_ENABLED,
                                    Integer.valueOf(custSearch.getEnabled()),
                                    KKCriteria.EQUAL));
                    constraints++;
                }

                if (custSearch.getEmailVerified() != -1) {
                    c.add(BaseCustomersPeer.EMAIL_VERIFIED,
                            Integer.valueOf(custSearch.getEmailVerified()));
                    constraints++;
                }

                // A promotion id of 0 or more adds the promotion filter and joins
                // promotion_to_customer on customer id, so only customers linked to that promotion
                // remain.
                if (custSearch.getPromotionId() >= 0) {
                    c.add(BasePromotionToCustomerPeer.PROMOTION_ID, Integer.valueOf(custSearch.getPromotionId()));
                    c
                            .addJoin(BasePromotionToCustomerPeer.CUSTOMERS_ID, BaseCustomersPeer.CUSTOMERS_ID);

                    constraints++;
                }
                
                if (custSearch.getGroupId() >= 0){
                    c.add(BaseCustomersPeer.CUSTOMERS_GROUP_ID, Integer.valueOf(custSearch.getGroupId()));
                    constraints++;
                }

                if (custSearch.getCustom1() != null && custSearch.getCustom1().length() > 0) {
                    c.add(c.getNewCriterion(BaseCustomersPeer.CUSTOM1, custSearch.getCustom1(), 
                            preWildCard, postWildCard, custSearch.getCustom1Rule(), 
                            custSearch.isCustom1IgnoreCase()));
                    constraints++;
                }

                if (custSearch.getCustom2() != null && custSearch.getCustom2().length() > 0) {
                    c.add(c.getNewCriterion(BaseCustomersPeer.CUSTOM2, custSearch.getCustom2(), 
                            preWildCard, postWildCard, custSearch.getCustom2Rule(), 
                            custSearch.isCustom2IgnoreCase()));
                    constraints++;
                }

                if (custSearch.getCustom3() != null && custSearch.getCustom3().length() > 0) {
                    c.add(c.getNewCriterion(BaseCustomersPeer.CUSTOM3, custSearch.getCustom3(), 
                            preWildCard, postWildCard, custSearch.getCustom3Rule(),
                            custSearch.isCustom3IgnoreCase()));
                    constraints++;
                }

                if (custSearch.getCustom4() != null && custSearch.getCustom4().length() > 0) {
                    c.add(c.getNewCriterion(BaseCustomersPeer.CUSTOM4, custSearch.getCustom4(), 
                            preWildCard, postWildCard, custSearch.getCustom4Rule(), 
                            custSearch.isCustom4IgnoreCase()));
                    constraints++;
                }

                if (custSearch.getCustom5() != null && custSearch.getCustom5().length() > 0) {
                    c.add(c.getNewCriterion(BaseCustomersPeer.CUSTOM5, custSearch.getCustom5(), 
                            preWildCard, postWildCard, custSearch.getCustom5Rule(),
                            custSearch.isCustom5IgnoreCase()));
                    constraints++;
                }

                // The telephone numbers, like the external references below, always pass true for
                // the ignore-case argument.
                if (custSearch.getTelephoneNumber() != null
                        && custSearch.getTelephoneNumber().length() > 0) {
                    c.add(c.getNewCriterion(BaseCustomersPeer.CUSTOMERS_TELEPHONE, custSearch
                            .getTelephoneNumber(),
                            preWildCard, postWildCard, custSearch
                                    .getTelephoneNumberRule(), true));
                    constraints++;
                }

                if (custSearch.getTelephoneNumber1() != null
                        && custSearch.getTelephoneNumber1().length() > 0) {
                    c.add(c.getNewCriterion(BaseCustomersPeer.CUSTOMERS_TELEPHONE_1, custSearch
                            .getTelephoneNumber1(),
                            preWildCard, postWildCard, custSearch
                                    .getTelephoneNumber1Rule(), true));
                    constraints++;
                }

                // -1 means no newsletter filter; 1 searches for subscribers and 0 for
                // non-subscribers.
                if (custSearch.getNewsletter() != -1) {
                    String searchValue;
                    if (custSearch.getNewsletter() == 1) {
                        searchValue = "1";
                    } else {
                        searchValue = "0";
                    }
                    c.add(BaseCustomersPeer.CUSTOMERS_NEWSLETTER,
                            Integer.valueOf(custSearch.getNewsletter()));
                    c
                            .add(c.getNewCriterion(BaseCustomersPeer.CUSTOMERS_NEWSLETTER, searchValue,
                                    KKCriteria.EQUAL));
                    constraints++;
                }

                // Keeps only customers with a notification for that product, by joining the
                // notification table on customer id.
                if (custSearch.getNotifiedProductId() != -1) {
                    c.add(BaseProductsNotificationsPeer.PRODUCTS_ID, Integer.valueOf(custSearch
                            .getNotifiedProductId()));
                    c.addJoin(BaseCustomersPeer.CUSTOMERS_ID, BaseProductsNotificationsPeer.CUSTOMERS_ID);
                    constraints++;
                }

                // The address filters test the default address only, because the join is on the
                // customer's default address id.
                if (custSearch.getStreetAddres() != null && custSearch.getStreetAddres().length() > 0) {
                    if (addrJoin == false) {
                        c.addJoin(BaseCustomersPeer.CUSTOMERS_DEFAULT_ADDRESS_ID,
                                BaseAddressBookPeer.ADDRESS_BOOK_ID);
                        addrJoin = true;
                    }
                    c
                            .add(c.getNewCriterion(BaseAddressBookPeer.ENTRY_STREET_ADDRESS, custSearch
                                    .getStreetAddres(),
                                    preWildCard, postWildCard, custSearch
                                            .getStreetAddresRule(),
                                            custSearch.isStreetAddressIgnoreCase()));
                    constraints++;
                }

                if (custSearch.getStreetAddres1() != null && custSearch.getStreetAddres1().length() > 0) {
                    if (addrJoin == false) {
                        c.addJoin(BaseCustomersPeer.CUSTOMERS_DEFAULT_ADDRESS_ID,
                                BaseAddressBookPeer.ADDRESS_BOOK_ID);
                        addrJoin = true;
                    }
                    c
                            .add(c.getNewCriterion(BaseAddressBookPeer.ENTRY_STREET_ADDRESS_1, custSearch
                                    .getStreetAddres1(),
                                    preWildCard, postWildCard, custSearch
                                            .getStreetAddres1Rule(),
                                            custSearch.isStreetAddress1IgnoreCase()));
                    constraints++;
                }

                if (custSearch.getPostcode() != null && custSearch.getPostcode().length() > 0) {
                    if (addrJoin == false) {
                        c.addJoin(BaseCustomersPeer.CUSTOMERS_DEFAULT_ADDRESS_ID,
                                BaseAddressBookPeer.ADDRESS_BOOK_ID);
                        addrJoin = true;
                    }
                    c
                            .add(c.getNewCriterion(BaseAddressBookPeer.ENTRY_POSTCODE, custSearch
                                    .getPostcode(), preWildCard,
                                    postWildCard, custSearch.getPostcodeRule(),
                                    custSearch.isPostcodeIgnoreCase()));
                    constraints++;
                }

                if (custSearch.getCity() != null && custSearch.getCity().length() > 0) {
                    if (addrJoin == false) {
                        c.addJoin(BaseCustomersPeer.CUSTOMERS_DEFAULT_ADDRESS_ID,
                                BaseAddressBookPeer.ADDRESS_BOOK_ID);
                        addrJoin = true;
                    }
                    c
                            .add(c.getNewCriterion(BaseAddressBookPeer.ENTRY_CITY, custSearch.getCity(),
                                    preWildCard, postWildCard, custSearch
                                            .getCityRule(), custSearch
                                            .isCityIgnoreCase()));
                    constraints++;
                }

                if (custSearch.getCompanyName() != null
                        && custSearch.getCompanyName().length() > 0) {
                    if (addrJoin == false) {
                        c.addJoin(BaseCustomersPeer.CUSTOMERS_DEFAULT_ADDRESS_ID,
                                BaseAddressBookPeer.ADDRESS_BOOK_ID);
                        addrJoin = true;
                    }
                    c
                            .add(c.getNewCriterion(BaseAddressBookPeer.ENTRY_COMPANY, custSearch
                                    .getCompanyName(), preWildCard,
                                    postWildCard, custSearch
                                            .getCompanyNameRule(),
                                            custSearch.isCompanyNameIgnoreCase()));
                    constraints++;
                }

                if (custSearch.getExtReference1() != null
                        && custSearch.getExtReference1().length() > 0) {
                    c.add(c.getNewCriterion(BaseCustomersPeer.EXT_REFERENCE_1, custSearch
                            .getExtReference1(), preWildCard,
                            postWildCard, custSearch.getExtReference1Rule(),
                            true));
                    constraints++;
                }

                if (custSearch.getExtReference2() != null
                        && custSearch.getExtReference2().length() > 0) {
                    c.add(c.getNewCriterion(BaseCustomersPeer.EXT_REFERENCE_2, custSearch
                            .getExtReference2(), preWildCard,
                            postWildCard, custSearch.getExtReference2Rule(),
                            true));
                    constraints++;
                }

                // Tag constraints become a custom SQL sub-select over kk_customers_to_tag, with
                // one alias per constraint group. Inner constraints of a group are joined with or,
                // and groups with and. Each alias is tied to t1 by customer id, so a customer must
                // satisfy every group. Two groups give: in (select distinct t1.customers_id from
                // kk_customers_to_tag t1, kk_customers_to_tag t2 where
                // (t1.customers_id=t2.customers_id) and (t1.name = ...) and (t2.name = ...)).
                if (custSearch.getTagConstraints() != null
                        && custSearch.getTagConstraints().length > 0) {
                    // This is going to need to be a sub select
                    StringBuffer querySB = new StringBuffer();
                    querySB.append("kk_customers_to_tag.customers_id in (");

                    querySB
                            .append("select distinct t1.customers_id from ");

                    // The first pass writes the FROM list; three groups give "t1, t2, t3".
                    int tNum = 1;
                    for (int i = 0; i < custSearch.getTagConstraints().length; i++) {

                        if (tNum > 1) {
                            querySB.append(", ");
                        }

                        querySB.append("kk_customers_to_tag t");
                        querySB.append(tNum++);
                    }

                    querySB.append(" where ");

                    // The second pass links t2 onwards to t1. With one group nothing is written
                    // here, and the clause goes straight to the tag tests.
                    tNum = 2;
                    if (custSearch.getTagConstraints().length > 1) {
                        for (int i = 0; i < custSearch.getTagConstraints().length - 1; i++) {
                            querySB.append("(t1.customers_id=");
                            querySB.append("t");
                            querySB.append(tNum++);
                            querySB.append(".customers_id");
                            querySB.append(") and ");
                        }
                    }

                    tNum = 1;
                    for (int i = 0; i < custSearch.getTagConstraints().length; i++) {
                        AdminTagConstraint tc = custSearch.getTagConstraints()[i];
                        if (tc == null || tc.getConstraints() == null
                                || tc.getConstraints().length <= 0) {
                            // ignore
                        } else {
                            if (i > 0) {
                                querySB.append(" and ");
                            }

                            // Each inner constraint tests name and value on the same alias. Names
                            // and values are quote-escaped before they enter the SQL.
                            for (int j = 0; j < tc.getConstraints().length; j++) {
                                if (j == 0) {
                                    querySB.append("(");
                                } else {
                                    querySB.append(" or ");
                                }
                                AdminTagInnerConstraint constraint = tc.getConstraints()[j];
                                querySB.append("t");
                                querySB.append(tNum);
                                querySB.append(".name = '");
                                querySB.append(escapeQuotes(constraint.getName()));
                                querySB.append("' and ");
                                querySB.append("t");
                                querySB.append(tNum);
                                querySB.append(".tag_value");
                                querySB
                                        .append(this
                                                .getTagValue(
                                                        escapeQuotes(constraint.getValue()),
                                                        tc
                                                                .getConstraints()[0]
                                                                .getRule(),
                                                        preWildCard,
                                                        postWildCard));
                            }
                            tNum++;
                            querySB.append(")");
                        }
                    }

                    querySB.append(") ");

                    // CUSTOM places the sub-select text as the whole condition. The join and
                    // setDistinct keep one row per customer despite several tag rows. Tag
                    // constraints do not add to the returned count.
                    c
                            .add(BaseKkCustomersToTagPeer.CUSTOMERS_ID, querySB
                                    .toString(), KKCriteria.CUSTOM);
                    c.addJoin(BaseCustomersPeer.CUSTOMERS_ID,
                            BaseKkCustomersToTagPeer.CUSTOMERS_ID);
                    c.setDistinct();
                }
            }
        }

        return constraints;
    }

    /**
     * Doubles single quotes so that a value can be placed inside a quoted SQL literal
     */
    protected String escapeQuotes(String value) {
        // For example, O'Brien becomes O''Brien, and null stays null.
        if (value == null) {
            return null;
        }
        return value.replace("'", "''");
    }

    /**
     * Builds the comparison for a tag value. Rule 0 is exact, 1 is ends-with, 2 is starts-with and
     * 3 is contains; rule 4 uses the configured pre and post wildcard text. Unknown rules fall
     * back to an exact match. For example, rule 2 with gold gives like 'gold%'.
     */
    protected String getTagValue(String value, int rule, String preWildCard,
            String postWildCard) {
        if (rule == 4) {
            return " like '" + preWildCard + value + postWildCard + "'";
        }
        switch (rule) {
        case 0:
            return " = '" + value + "'";
        case 1:
            return " like '%" + value + "'";
        case 2:
            return " like '" + value + "%'";
        case 3:
            return " like '%" + value + "%'";
        }
        return " = '" + value + "'";
    }

    /**
     * @param c
     * @return Returns number of records
     * @throws TorqueException
     * @throws DataSetException
     */
    protected int getCount(KKCriteria c) throws TorqueException,
            DataSetException {
        // The criteria may carry paging from a caller. Clearing the limit and offset makes sure
        // the single COUNT row comes back.
        c.setLimit(-1); // ensure that count returns ALL
        c.setOffset(0L);

        List<Record> rows = KKBasePeer.doSelect(c);
        int count = 0;
        // A result other than exactly one row counts as 0.
        if (rows != null && rows.size() == 1) {
            Record record = rows.get(0);
            count = record.getValue(1).asInt();
            return count;
        }
        return 0;
    }

    /**
     * True when a countries row has this id; the scope follows the customers-or-products sharing
     * setting.
     */
    protected boolean doesCountryExist(int countryId) throws TorqueException,
            KKAdminException {
        KKCriteria c = getNewCriteria(isMultiStoreShareCustomersOrProducts());
        c.addSelectColumn(BaseCountriesPeer.COUNTRIES_ID);
        c.add(BaseCountriesPeer.COUNTRIES_ID, Integer.valueOf(countryId));

        List<Record> rows = KKBasePeer.doSelect(c);
        if (!rows.isEmpty()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean doesCustomerExistForEmail(String emailAddr)
            throws TorqueException, KKAdminException, DataSetException {
        checkRequired(emailAddr, "String", "emailAddr");

        KKCriteria c = getNewCriteria(isMultiStoreShareCustomers());
        c.addSelectColumn(BaseCustomersPeer.CUSTOMERS_TYPE);
        c.addSelectColumn(BaseCustomersPeer.CUSTOMERS_EMAIL_ADDRESS);
        // Exact match, and type 2 customers do not count, so a non-registered customer with the
        // address gives false.
        c.add(BaseCustomersPeer.CUSTOMERS_EMAIL_ADDRESS, emailAddr); // exact
        // match
        // required
        c.add(BaseCustomersPeer.CUSTOMERS_TYPE,
                Integer.valueOf(2), KKCriteria.NOT_EQUAL);
        List<Record> rows = KKBasePeer.doSelect(c);
        if (rows.isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * A null or empty telephone gives false without a query. Otherwise it works like the email
     * check: exact match, excluding type 2.
     */
    @Override
    public boolean doesCustomerExistForTelephone(String telephone)
            throws TorqueException, KKAdminException, DataSetException {
        if (telephone == null || telephone.length() == 0) {
            return false;
        }

        KKCriteria c = getNewCriteria(isMultiStoreShareCustomers());
        c.addSelectColumn(BaseCustomersPeer.CUSTOMERS_TYPE);
        c.addSelectColumn(BaseCustomersPeer.CUSTOMERS_TELEPHONE);
        c.add(BaseCustomersPeer.CUSTOMERS_TELEPHONE, telephone); // exact
        // match
        // required
        c.add(BaseCustomersPeer.CUSTOMERS_TYPE,
                Integer.valueOf(2), KKCriteria.NOT_EQUAL);
        List<Record> rows = KKBasePeer.doSelect(c);
        if (rows.isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * Same rules as the telephone check, on the second telephone column.
     */
    @Override
    public boolean doesCustomerExistForTelephone1(String telephone1)
            throws TorqueException, KKAdminException, DataSetException {
        if (telephone1 == null || telephone1.length() == 0) {
            return false;
        }

        KKCriteria c = getNewCriteria(isMultiStoreShareCustomers());
        c.addSelectColumn(BaseCustomersPeer.CUSTOMERS_TYPE);
        c.addSelectColumn(BaseCustomersPeer.CUSTOMERS_TELEPHONE_1);
        c.add(BaseCustomersPeer.CUSTOMERS_TELEPHONE_1, telephone1); // exact
        // match
        // required
        c.add(BaseCustomersPeer.CUSTOMERS_TYPE,
                Integer.valueOf(2), KKCriteria.NOT_EQUAL);
        List<Record> rows = KKBasePeer.doSelect(c);
        if (rows.isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * Same rules for the username: empty gives false, and only an exact match outside type 2 gives
     * true.
     */
    @Override
    public boolean doesCustomerExistForUsername(String username)
            throws TorqueException, KKAdminException, DataSetException {
        if (username == null || username.length() == 0) {
            return false;
        }

        KKCriteria c = getNewCriteria(isMultiStoreShareCustomers());
        c.addSelectColumn(BaseCustomersPeer.CUSTOMERS_TYPE);
        c.addSelectColumn(BaseCustomersPeer.CUSTOMERS_USERNAME);
        c.add(BaseCustomersPeer.CUSTOMERS_USERNAME, username); // exact match
        // required
        c.add(BaseCustomersPeer.CUSTOMERS_TYPE,
                Integer.valueOf(2), KKCriteria.NOT_EQUAL);
        List<Record> rows = KKBasePeer.doSelect(c);
        if (rows.isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * Unlike the email, telephone and username checks, this one counts every type, type 2
     * included.
     */
    @Override
    public boolean doesCustomerExistForId(int custId) throws TorqueException,
            KKAdminException {
        KKCriteria c = getNewCriteria(isMultiStoreShareCustomers());
        c.addSelectColumn(BaseCustomersPeer.CUSTOMERS_ID);
        c.add(BaseCustomersPeer.CUSTOMERS_ID, Integer.valueOf(custId));

        List<Record> rows = KKBasePeer.doSelect(c);
        if (rows.isEmpty()) {
            return false;
        }
        return true;
    }

    @Override
    public AdminCustomer getCustomerForEmail(String emailAddr) throws Exception {
        return getCustomerForEmailWithOptions(emailAddr, null);
    }

    /**
     * Exact email lookup through getCustomers with page size 1, so the first row in
     * addCustomerOrderBy order is returned when several share the address. The non-registered flag
     * keeps the search object's default, unlike the id lookup. Child, child-tree or parent options
     * make the call throw in this class.
     */
    @Override
    public AdminCustomer getCustomerForEmailWithOptions(String emailAddr, AdminGetCustomerOptions options) throws Exception {
        checkRequired(emailAddr, "String", "emailAddr");

        AdminCustomerSearch cs = new AdminCustomerSearch();
        cs.setEmailAddr(emailAddr);
        cs.setUseWildCardsOnEmailAddr(false);
        if (options != null) {
            cs.setGetChildren(options.isGetChildren());
            cs.setGetChildTree(options.isGetChildTree());
            cs.setGetParent(options.isGetParent());            
        }
        
        AdminCustomerSearchResult custArray = getCustomers(cs, 0, 1);
        if (custArray != null && custArray.getCustomers() != null
                && custArray.getCustomers().length != 0) {
            return custArray.getCustomers()[0];
        }
        return null;
    }

    @Override
    public AdminCustomer getCustomerForId(int customerId) throws Exception {
        return getCustomerForIdWithOptions(customerId, null);
    }
    
    /**
     * Sets returnNonRegisteredCustomers, so a customer of any type is found. A missing id gives
     * null rather than an exception.
     */
    @Override
    public AdminCustomer getCustomerForIdWithOptions(int customerId, AdminGetCustomerOptions options) throws Exception {
        AdminCustomerSearch cs = new AdminCustomerSearch();
        cs.setId(customerId);
        cs.setReturnNonRegisteredCustomers(true);
        if (options != null) {
            cs.setGetChildren(options.isGetChildren());
            cs.setGetChildTree(options.isGetChildTree());
            cs.setGetParent(options.isGetParent());            
        }
        
        AdminCustomerSearchResult custArray = getCustomers(cs, 0, 1);
        if (custArray != null && custArray.getCustomers() != null
                && custArray.getCustomers().length != 0) {
            return custArray.getCustomers()[0];
        }
        return null;
    }

    /**
     * Returns the id of the first matching customer of any type, or -1. No order is set, so with
     * duplicate addresses the database decides which id comes first.
     */
    @Override
    public int getCustomerIdForEmail(String emailAddr) throws TorqueException,
            KKAdminException, DataSetException {
        checkRequired(emailAddr, "String", "emailAddr");

        int custId = -1;

        KKCriteria c = getNewCriteria(isMultiStoreShareCustomers());
        c.addSelectColumn(BaseCustomersPeer.CUSTOMERS_ID);
        c.add(BaseCustomersPeer.CUSTOMERS_EMAIL_ADDRESS, emailAddr); // exact match required

        List<Record> rows = KKBasePeer.doSelect(c);
        if (!rows.isEmpty()) {
            custId = rows.get(0).getValue(1).asInt();
        }
        if (log.isDebugEnabled()) {
            log.debug("Customer email = " + emailAddr + " id = " + custId);
        }
        return custId;
    }

    /**
     * Returns the template text for an address format id, or null when none exists.
     */
    @Override
    public String getAddressFormatTemplate(int id) throws TorqueException,
            DataSetException, KKAdminException {
        KKCriteria c = getNewCriteria(isMultiStoreShareCustomersOrProducts());
        c.addSelectColumn(BaseAddressFormatPeer.ADDRESS_FORMAT);
        c.add(BaseAddressFormatPeer.ADDRESS_FORMAT_ID, Integer.valueOf(id));

        List<Record> rows = KKBasePeer.doSelect(c);
        if (!rows.isEmpty()) {
            Record row = rows.get(0);
            String template = row.getValue(1).asString();
            return template;
        }
        return null;
    }

    /**
     * Returns every address format, with failures wrapped in KKAdminException.
     */
    @Override
    public AdminAddressFormat[] getAllAddressFormats() throws KKAdminException {

        try {
            KKCriteria c = getNewCriteria(isMultiStoreShareCustomersOrProducts());
            c
                    .addSelectColumn(BaseAddressFormatPeer.ADDRESS_FORMAT_ID);
            c.addSelectColumn(BaseAddressFormatPeer.ADDRESS_FORMAT);
            c.addSelectColumn(BaseAddressFormatPeer.ADDRESS_SUMMARY);
            c.addSelectColumn(BaseAddressFormatPeer.NAME_FORMAT);

            List<Record> rows = KKBasePeer.doSelect(c);
            AdminAddressFormat retList[] = new AdminAddressFormat[rows.size()];
            int i = 0;
            Iterator<Record> iter = rows.iterator();
            while (iter.hasNext()) {
                Record row = iter.next();
                AdminAddressFormat obj = new AdminAddressFormat(row, c);
                retList[i++] = obj;
            }
            return retList;
        } catch (Exception e) {
            throw new KKAdminException(e);
        }
    }

    /**
     * Delegates with null options, so every email is queued on the thread pool.
     */
    @Override
    public void sendTemplateEmailToCustomers(AdminCustomerSearch custSearch, String templateName,
                Object obj1, Object obj2, Object obj3, Object obj4, Object obj5, int numberEmailThreads)
    throws TorqueException, DataSetException, Exception {
        sendTemplateEmailToCustomersWithOptions(custSearch, templateName,
                obj1, obj2, obj3, obj4, obj5, numberEmailThreads, null);
    
    }
    
    
    /**
     * Pages through the search's customers 50 at a time and can filter each one through a tag
     * expression. Each customer left is handed to a pooled AdminTemplateEmailSender, or sent
     * directly for a single-customer synchronous request. The executor and log writer reach
     * shutdownGracefully in the finally block on every exit. Because getCustomers is used,
     * children or parent flags make the call throw.
     */
    @Override
    public void sendTemplateEmailToCustomersWithOptions(AdminCustomerSearch custSearch, String templateName,
            Object obj1, Object obj2, Object obj3, Object obj4, Object obj5, int numberEmailThreads,
            AdminEmailOptions options)
            throws TorqueException, DataSetException, Exception {
        // A thread count of 0 or less is replaced by 5 below.
        int numEmailThreads = numberEmailThreads;
        BufferedWriter bw = null;
        String countryCode = null;
        if (options != null) {
            countryCode = options.getCountryCode();
        }
        
        checkRequired(custSearch, "AdminCustomerSearch", "custSearch");
        checkRequired(templateName, "String", "templateName");

        AdminLanguage lang = getAdminLanguageMgr().getDefaultLanguage();
        if (lang == null) {
            throw new KKAdminException(
                    "Cannot find default language in the database");
        }

        AdminExpression exp = null;
        // A name takes precedence over an id. If either fails to resolve, the method only logs,
        // exp stays null, and every matched customer is emailed.
        if (custSearch.getExpressionName() != null){
            exp = getAdminCustTagMgr().getExpressionForName(custSearch.getExpressionName());
            if (exp == null){
                log.warn("Could not find Expression called " + custSearch.getExpressionName());
            }
        }
        else if (custSearch.getExpressionId() > -1){
            exp = getAdminCustTagMgr().getExpression(custSearch.getExpressionId());
            if (exp == null){
                log.warn("Could not find Expression with id = " + custSearch.getExpressionId());
            }            
        }
        
        // Now process customers
        int offset = 0;
        // Paging state: the loop keeps fetching while a full page of 50 comes back.
        int size = 50;
        int fetchedSize = size;

        ExecutorService executor = null;

        try {

            if (numEmailThreads <= 0) {
                numEmailThreads = 5;
            }

            String logFileDirectory = null;
            KKConfiguration conf = getAdminConfigMgr().getConfiguration(
                    "KONAKART_LOG_FILE_DIRECTORY");
            // When KONAKART_LOG_FILE_DIRECTORY is configured, each recipient's email is written to
            // SendTemplateEmail.log in that directory, after a timestamp and thread-count header.
            if (conf != null) {
                logFileDirectory = conf.getConfigurationValue()
                        + FileUtils.FILE_SEPARATOR;
            }

            // Setup the output stream if logging
            if (logFileDirectory != null) {
                String outputFilename = logFileDirectory
                        + "SendTemplateEmail.log";
                File logFile = new File(outputFilename);
                // The FileWriter opens in append mode, so each run adds to the existing log.
                bw = new BufferedWriter(new FileWriter(logFile, true));
                bw.newLine();
                bw.write(new SimpleDateFormat().format(new Date()));
                bw.newLine();
                bw.write("Sending eMails using " + numEmailThreads
                        + " threads to :");
                bw.newLine();
            }

            // Initialise thread pool with fixed number of threads
            executor = Executors.newFixedThreadPool(numEmailThreads);

            // For example, 120 matches fetch 50, 50, then 20, and the short page ends the loop.
            // Exactly 100 matches need a third fetch, which returns 0.
            while (fetchedSize == size) {
                AdminCustomerSearchResult searchRes = getCustomers(custSearch, offset, size);
                offset += size;
                AdminCustomer[] custArray = searchRes.getCustomers();

                // A null array counts as an empty page and ends the loop.
                fetchedSize = (custArray == null ? 0 : custArray.length);

                if (custArray != null) {
                    for (int i = 0; i < custArray.length; i++) {
                        AdminCustomer cust = custArray[i];
                        
                        Boolean eval = true;
                        // The expression is evaluated with the id and name from the search, not
                        // with exp itself.
                        if (exp != null){
                            eval = getAdminCustTagMgr().evaluateExpression(cust.getId(), 
                                    custSearch.getExpressionId(), custSearch.getExpressionName());
                        }
                        
                        if (eval){
                            AdminTemplateEmailSender sender = new AdminTemplateEmailSender();
    
                            if (bw != null) {
                                bw.write(cust.getEmailAddr());
                                bw.newLine();
                            }
                            // When the customer locale is requested and no country code was given,
                            // this customer's send gets its own copy of the options with the
                            // customer's two-letter language code, or the default language code,
                            // so the queued senders do not share one country code.
                            if (options != null && countryCode == null && options.isUseCustomerLocale()){
                                // countryCode was captured once before the loop, so a
                                // caller-supplied code turns this step off. A locale of "fr_CA"
                                // gives "fr"; a blank locale, or one shorter than two characters,
                                // gives the default language code.
                                options = (AdminEmailOptions) BeanUtils.cloneBean(options);
                                String langToUse = lang.getCode();
                                if (!Utils.isBlank(cust.getLocale()) && (cust.getLocale().length() >= 2)) {
                                    langToUse = cust.getLocale().substring(0, 2);
                                    options.setCountryCode(langToUse);
                                }
                                else {
                                    options.setCountryCode(lang.getCode());
                                }
                            }
    
                            // Only a search for one specific id with synchronousity 2 sends on
                            // this thread, through a new AdminEmailMgr; every other case is
                            // queued.
                            if (custSearch.getId() > 0 && options != null && 
                                    options.getSynchronousity() == 2){
                                new AdminEmailMgr(adminEng).sendTemplateEmail(cust, templateName, obj1, obj2, obj3, obj4, obj5, options);
                            } 
                            else {
                                if (options != null) {
                                    // Queued sends carry options with synchronousity set to 2.
                                    options.setSynchronousity(2);
                                }
                                sender.setup(getAdminEng(), cust, templateName, obj1, obj2, obj3, obj4, obj5, options);
                                executor.execute(sender);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw e;
        } finally {
            // Runs whether the loop ends normally or throws.
            shutdownGracefully(executor, bw);
        }
    }

    /**
     * Inserts a notification dated now, outside any transaction, and wraps any error in
     * KKAdminException.
     */
    @Override
    public void insertProductNotification(int custId, int prodId)
            throws KKAdminException {
        try {
            KKCriteria insertC = getNewCriteria(isMultiStoreShareCustomers());

            insertC
                    .addForInsert(BaseProductsNotificationsPeer.CUSTOMERS_ID, custId);
            insertC
                    .addForInsert(BaseProductsNotificationsPeer.PRODUCTS_ID, prodId);
            insertC.addForInsert(BaseProductsNotificationsPeer.DATE_ADDED,
                    new java.util.Date());

            KKBasePeer.doInsert(insertC);

            if (log.isDebugEnabled()) {
                log.debug("Product Notification Added for customer "
                        + custId + " product " + prodId);
            }
        } catch (Exception e) {
            throw new KKAdminException(e);
        }
    }

    /**
     * Deletes the notification rows for this customer and product pair.
     */
    @Override
    public void deleteProductNotification(int custId, int prodId)
            throws KKAdminException {
        try {
            KKCriteria deleteC = getNewCriteria(isMultiStoreShareCustomers());

            deleteC.add(BaseProductsNotificationsPeer.CUSTOMERS_ID, Integer.valueOf(custId));
            deleteC.add(BaseProductsNotificationsPeer.PRODUCTS_ID, Integer.valueOf(prodId));

            KKBasePeer.doDelete(deleteC,
                    BaseProductsNotificationsPeer.TABLE_NAME);

            if (log.isDebugEnabled()) {
                log.debug("Product Notification Deleted for customer "
                        + custId + " product " + prodId);
            }
        } catch (Exception e) {
            throw new KKAdminException(e);
        }
    }
    
    /**
     * -1 selects the default language. Groups come back in id order, one row per group in that
     * language.
     */
    @Override
    public AdminCustomerGroup[] getCustomerGroupsPerPromotion(int promotionId, int languageId) throws Exception {
        int langId = languageId;
        if (langId == -1){
            langId = getAdminLanguageMgr().getDefaultLanguageId();
        }
        
        KKCriteria c = getNewCriteria(isMultiStoreShareCustomers());
        
        c.add(BasePromotionToCustGroupPeer.PROMOTION_ID, Integer.valueOf(promotionId));
        c.addJoin(BasePromotionToCustGroupPeer.CUSTOMERS_GROUP_ID, BaseKkCustomerGroupPeer.CUSTOMER_GROUP_ID);
        this.setCustGroupCriteriaWithStandardAttributes(c);
        c.add(BaseKkCustomerGroupPeer.LANGUAGE_ID, Integer.valueOf(langId));
        c.addAscendingOrderByColumn(BaseKkCustomerGroupPeer.CUSTOMER_GROUP_ID);

        List<Record> rows = KKBasePeer.doSelect(c);
        AdminCustomerGroup retList[] = new AdminCustomerGroup[rows.size()];
        int i = 0;
        Iterator<Record> iter = rows.iterator();
        while (iter.hasNext()) {
            Record row = iter.next();
            AdminCustomerGroup custGroup = new AdminCustomerGroup(row, c);
            retList[i++] = custGroup;
        }
        return retList;
    }

    /**
     * Inserts one language row of a group. A positive id is used as given, which lets several
     * language rows share a group id. An id of 0 or less gets MAX(id) + 1, and the id chosen is
     * set back on custGroup and returned.
     */
    @Override
    public int insertCustomerGroup(AdminCustomerGroup custGroup) throws KKAdminException,
            TorqueException, DataSetException {
        checkRequired(custGroup, "AdminCustomerGroup", "custGroup");
        checkRequired(custGroup.getName(), "String", "custGroup.getName()");

        KKCriteria insertC = getNewCriteria(isMultiStoreShareCustomers());

        if (custGroup.getId() > 0) {
            insertC.addForInsert(BaseKkCustomerGroupPeer.CUSTOMER_GROUP_ID, custGroup
                    .getId());
        } else {
            // Get the maximum key and add one to it
            KKCriteria selectC = getNewCriteria(true);
            int maxKey = 0;

            // For example, a highest id of 7 gives 8. If the query does not return exactly one
            // row, maxKey stays 0 and the id is 1.
            selectC.addSelectColumn("MAX(" + BaseKkCustomerGroupPeer.CUSTOMER_GROUP_ID + ")");
            selectC.setLimit(-1); // ensure that count returns ALL
            selectC.setOffset(0L);

            List<Record> rows = KKBasePeer.doSelect(selectC);
            if (rows != null && rows.size() == 1) {
                Record record = rows.get(0);
                maxKey = record.getValue(1).asInt();
            }

            custGroup.setId(maxKey + 1);
            insertC.addForInsert(BaseKkCustomerGroupPeer.CUSTOMER_GROUP_ID, custGroup
                    .getId());
        }

        insertC.addForInsert(BaseKkCustomerGroupPeer.LANGUAGE_ID, custGroup
                .getLanguageId());
        insertC.addForInsert(BaseKkCustomerGroupPeer.NAME, custGroup.getName());
        insertC.addForInsert(BaseKkCustomerGroupPeer.DESCRIPTION, custGroup
                .getDescription());
        insertC.addForInsert(BaseKkCustomerGroupPeer.CUSTOM1, custGroup
                .getCustom1());
        insertC.addForInsert(BaseKkCustomerGroupPeer.CUSTOM2, custGroup
                .getCustom2());
        insertC.addForInsert(BaseKkCustomerGroupPeer.CUSTOM3, custGroup
                .getCustom3());
        insertC.addForInsert(BaseKkCustomerGroupPeer.CUSTOM4, custGroup
                .getCustom4());
        insertC.addForInsert(BaseKkCustomerGroupPeer.CUSTOM5, custGroup
                .getCustom5());
        insertC.addForInsert(BaseKkCustomerGroupPeer.PRICE_ID, custGroup
                .getPriceId());
        insertC.addForInsert(BaseKkCustomerGroupPeer.DATE_ADDED, new Date());

        KKBasePeer.doInsert(insertC);

        if (log.isDebugEnabled()) {
            log.debug("Customer group " + custGroup.getName()
                    + " with Id = " + custGroup.getId() + " has been inserted");
        }

        return custGroup.getId();
    }

    /**
     * Inserts the language variants of one group under one id. The first element is given -1 so
     * that a new id is computed, and each following element gets the id returned by the previous
     * insert. For example, three elements with a highest id of 7 all get 8, and 8 is returned.
     * Null or empty input returns -1 without inserting anything.
     */
    @Override
    public int insertCustomerGroups(AdminCustomerGroup[] custGroups)
            throws KKAdminException, TorqueException, DataSetException {
        if (custGroups == null || custGroups.length == 0) {
            return -1;
        }
        
        int insertId = -1;
        for (int i = 0; i < custGroups.length; i++) {
            // This overwrites any id already set on the elements.
            custGroups[i].setId(insertId);
            insertId = insertCustomerGroup(custGroups[i]);
        }

        if (log.isDebugEnabled()) {
            log.debug("insertCustomerGroups " + custGroups.length 
                    + " customer groups have been inserted with id " + insertId);
        }
        
        return insertId;
    }

    /**
     * Updates only the row for this group id and language id, so other language rows of the group
     * keep their text. LAST_MODIFIED is set to now, and the group id is returned unchanged.
     */
    @Override
    public int updateCustomerGroup(AdminCustomerGroup custGroup) throws KKAdminException,
            TorqueException {
        checkRequired(custGroup, "AdminCustomerGroup", "custGroup");
        checkRequired(custGroup.getName(), "String", "custGroup.getName()");

        KKCriteria updateC = getNewCriteria(isMultiStoreShareCustomers());
        KKCriteria selectC = getNewCriteria(isMultiStoreShareCustomers());

        updateC
                .addForInsert(BaseKkCustomerGroupPeer.NAME, custGroup.getName());
        updateC.addForInsert(BaseKkCustomerGroupPeer.DESCRIPTION, custGroup
                .getDescription());
        updateC
                .addForInsert(BaseKkCustomerGroupPeer.LAST_MODIFIED, new Date());
        updateC.addForInsert(BaseKkCustomerGroupPeer.CUSTOM1, custGroup
                .getCustom1());
        updateC.addForInsert(BaseKkCustomerGroupPeer.CUSTOM2, custGroup
                .getCustom2());
        updateC.addForInsert(BaseKkCustomerGroupPeer.CUSTOM3, custGroup
                .getCustom3());
        updateC.addForInsert(BaseKkCustomerGroupPeer.CUSTOM4, custGroup
                .getCustom4());
        updateC.addForInsert(BaseKkCustomerGroupPeer.CUSTOM5, custGroup
                .getCustom5());
        updateC.addForInsert(BaseKkCustomerGroupPeer.PRICE_ID, custGroup
                .getPriceId());

        selectC.add(BaseKkCustomerGroupPeer.CUSTOMER_GROUP_ID, Integer.valueOf(custGroup
                .getId()));
        selectC.add(BaseKkCustomerGroupPeer.LANGUAGE_ID, Integer.valueOf(custGroup
                .getLanguageId()));
        KKBasePeer.doUpdate(selectC, updateC);

        return custGroup.getId();
    }

    /**
     * Removes the rows for every language of the group id and returns that id.
     */
    @Override
    public int deleteCustomerGroup(int custGroupId) throws Exception {

        KKCriteria deleteC = getNewCriteria(isMultiStoreShareCustomers());
        deleteC.add(BaseKkCustomerGroupPeer.CUSTOMER_GROUP_ID, Integer.valueOf(custGroupId));
        KKBasePeer.doDelete(deleteC, BaseKkCustomerGroupPeer.TABLE_NAME);

        if (log.isDebugEnabled()) {
            log.debug("Customer group with custGroupId = " + custGroupId
                    + " has been deleted");
        }

        return custGroupId;
    }

    /**
     * Returns all matching groups at once; totalSetSize equals the array length because no paging
     * applies.
     */
    @Override
    public AdminCustomerGroupSearchResult getCustomerGroups(AdminCustomerGroupSearch search)
            throws TorqueException, DataSetException, KKAdminException {

        AdminCustomerGroupSearchResult acsr = new AdminCustomerGroupSearchResult();
        acsr.setSearch(search);
        
        KKCriteria c = getNewCriteria(isMultiStoreShareCustomers());

        setCustGroupCriteriaWithStandardAttributes(c);

        // Add customer group selection constraints ======
        addCustomerGroupSearchCriteria(c, search);

        // Set order by statement
        addCustomerGroupOrderBy(c, search);

        List<Record> rows = KKBasePeer.doSelect(c);
        AdminCustomerGroup retList[] = new AdminCustomerGroup[rows.size()];
        int i = 0;
        Iterator<Record> iter = rows.iterator();
        while (iter.hasNext()) {
            Record row = iter.next();
            AdminCustomerGroup custGroup = new AdminCustomerGroup(row, c);
            retList[i++] = custGroup;
        }
        acsr.setTotalSetSize(retList.length);
        acsr.setCustomerGroups(retList);
        return acsr;
    }

    protected int addCustomerGroupSearchCriteria(KKCriteria c,
            AdminCustomerGroupSearch search) throws KKAdminException {
        int constraints = 0;

        // When customers are shared but products are not, groups are limited to the current
        // store's languages through a languages join.
        if (isMultiStoreShareCustomers() && !isMultiStoreShareProducts()) {
            c.addJoin(BaseKkCustomerGroupPeer.LANGUAGE_ID,
                    BaseLanguagesPeer.LANGUAGES_ID);
            c.add(BaseLanguagesPeer.STORE_ID, getStoreId());
            constraints++;
        }

        // A null search returns 0 even if the store constraint above was added; getCustomerGroups
        // does not use the count.
        if (search == null) {
            return 0;
        }

        if (search.getLanguageId() != -1) {
            c.add(BaseKkCustomerGroupPeer.LANGUAGE_ID, Integer.valueOf(search.getLanguageId()));
            constraints++;
        }

        if (search.getId() != -1) {
            c.add(BaseKkCustomerGroupPeer.CUSTOMER_GROUP_ID, Integer.valueOf(search.getId()));
            constraints++;
        }

        if (search.getName() != null && search.getName().length() > 0) {
            // With name rule 4, the default wildcards are used only when the search asks for them;
            // otherwise the name must match exactly. Other rules go through KKSearch, which
            // supplies the search string and the operator.
            if (search.getNameRule() == 4) {
                if (search.isUseDefaultWildCardsWithName()) {
                    String preWildCard = getPreSearchText();
                    String postWildCard = getPostSearchText();
                    c.add(c.getNewCriterion(BaseKkCustomerGroupPeer.NAME, preWildCard + search.getName() + postWildCard,
                                    KKCriteria.LIKE));
                } else {
                    c.add(BaseKkCustomerGroupPeer.NAME, search.getName());
                }                
            } else {
                // Use KKSearch to translate the search rule into a criterion
                KKSearch kkSearch = KKCriteria.getSearch(search.getName(),
                        search.getNameRule());
                Criteria.Criterion crit = c
                        .getNewCriterion(BaseKkCustomerGroupPeer.NAME, kkSearch
                                .getSearchString(), kkSearch
                                .getSearchCriteria());
                c.add(crit);
            }
            constraints++;
        }
        return constraints;
    }

    /**
     * The select columns that every AdminCustomerGroup is built from; both group queries rely on
     * this shared list.
     */
    protected void setCustGroupCriteriaWithStandardAttributes(KKCriteria c) {
        c.addSelectColumn(BaseKkCustomerGroupPeer.NAME);
        c.addSelectColumn(BaseKkCustomerGroupPeer.DESCRIPTION);
        c
                .addSelectColumn(BaseKkCustomerGroupPeer.LANGUAGE_ID);
        c
                .addSelectColumn(BaseKkCustomerGroupPeer.CUSTOMER_GROUP_ID);
        c.addSelectColumn(BaseKkCustomerGroupPeer.PRICE_ID);
        c.addSelectColumn(BaseKkCustomerGroupPeer.CUSTOM1);
        c.addSelectColumn(BaseKkCustomerGroupPeer.CUSTOM2);
        c.addSelectColumn(BaseKkCustomerGroupPeer.CUSTOM3);
        c.addSelectColumn(BaseKkCustomerGroupPeer.CUSTOM4);
        c.addSelectColumn(BaseKkCustomerGroupPeer.CUSTOM5);
        c
                .addSelectColumn(BaseKkCustomerGroupPeer.DATE_ADDED);
        c
                .addSelectColumn(BaseKkCustomerGroupPeer.LAST_MODIFIED);
    }

    /**
     * Group id ascending is the default when no order name is given. An unknown name logs a
     * warning and adds no order.
     */
    protected void addCustomerGroupOrderBy(KKCriteria c,
            AdminCustomerGroupSearch search) {
        if (search == null || search.getOrderBy() == null
                || search.getOrderBy().equals("")) {
            c
                    .addAscendingOrderByColumn(BaseKkCustomerGroupPeer.CUSTOMER_GROUP_ID);
            return;
        }
        if (search.getOrderBy().equals("ORDER_BY_NAME_ASCENDING")) {
            c.addAscendingOrderByColumn(BaseKkCustomerGroupPeer.NAME);
        } else if (search.getOrderBy().equals("ORDER_BY_NAME_DESCENDING")) {
            c.addDescendingOrderByColumn(BaseKkCustomerGroupPeer.NAME);
        } else if (search.getOrderBy().equals("ORDER_BY_ID_ASCENDING")) {
            c
                    .addAscendingOrderByColumn(BaseKkCustomerGroupPeer.CUSTOMER_GROUP_ID);
        } else if (search.getOrderBy().equals("ORDER_BY_ID_DESCENDING")) {
            c
                    .addDescendingOrderByColumn(BaseKkCustomerGroupPeer.CUSTOMER_GROUP_ID);
        } else {
            log.warn("Unknown order by column specified: "
                    + search.getOrderBy());
        }
    }

    /**
     * Reads the count, then writes count + 1 and a last logon of now in a separate update; for
     * example, 4 logons become 5. There must be exactly one info row, otherwise KKAdminException
     * is thrown.
     */
    @Override
    public void incrementLogonCount(int customerId) throws TorqueException, KKAdminException,
            DataSetException {

        KKCriteria updateC = getNewCriteria(isMultiStoreShareCustomers());
        KKCriteria selectC = getNewCriteria(isMultiStoreShareCustomers());

        selectC.add(BaseCustomersInfoPeer.CUSTOMERS_INFO_ID, Integer.valueOf(customerId));
        selectC.addSelectColumn(BaseCustomersInfoPeer.CUSTOMERS_INFO_NUMBER_OF_LOGON);

        List<Record> rows = KKBasePeer.doSelect(selectC);
        if (rows != null && rows.size() == 1) {
            Record row = rows.get(0);
            int numLogons = row.getValue(1).asInt();
            selectC.clear();

            updateC.addForInsert(
                    BaseCustomersInfoPeer.CUSTOMERS_INFO_NUMBER_OF_LOGON,
                    numLogons + 1);
            updateC.addForInsert(
                    BaseCustomersInfoPeer.CUSTOMERS_INFO_DATE_LAST_LOGON,
                    new GregorianCalendar().getTime());
            selectC.add(BaseCustomersInfoPeer.CUSTOMERS_INFO_ID, Integer.valueOf(customerId));
            KKBasePeer.doUpdate(selectC, updateC);
        } else {
            throw new KKAdminException(
                    "Could not find customer with id=" + customerId);
        }
    }

    /**
     * Logs the store id, then lets the base class reload its settings.
     */
    @Override
    public void refreshConfigs() throws Exception {
        if (log.isInfoEnabled()) {
            log.info("Refresh configs for AdminCustomerMgr of storeId " + getStoreId());
        }
        super.refreshConfigs();
    }

    /**
     * Creates nothing; it only writes an info log line.
     */
    @Override
    public void createMailingList(AdminCustomerSearch search, AdminMailListOptions listOptions) throws KKAdminException {
        if (log.isWarnEnabled()) {
            log.info("No Mailing List created - Enterprise-Only feature");
        }
    }

    /**
     * This function reads from the properties file the available characters used to form a random
     * password
     * 
     * @return Returns Returns the available characters used to form a random password.
     */
    public String getAvailableChars() {
        // Loaded once from customer.password.characters, with DEFAULT_PASSWORD_CHARACTERS as the
        // default value. Later calls return the cached string.
        if (availableChars == null) {
            try {
                this.setAvailableChars(((KKAdminBase) this.getAdminEng())
                        .getKonakartPropertyValueWithDefault(
                                "konakart",
                                "customer.password.characters",
                                DEFAULT_PASSWORD_CHARACTERS));
            } catch (KKAdminException kkae) {
                // On a read failure the default is returned but not cached, so the next call tries
                // the property again.
                log.warn("Problem reading customer.password.characters property : " + kkae.getMessage());
                return DEFAULT_PASSWORD_CHARACTERS;
            }
        }
        return availableChars;
    }

    /**
     * @param availableChars
     *            The available characters used to form a random password.
     */
    public void setAvailableChars(String availableChars) {
        this.availableChars = availableChars;
    }
    
    /**
     * Always throws here. getCustomers and getCustomersLite reach it when a search asks for
     * children or the child tree.
     */
    public void populateCustomerChildren(AdminCustomer[] parents, boolean recursive) throws Exception {
        throw new KKAdminException("This API call is only available in the " +
                "Business or Enterprise Editions");
    }
    
    /**
     * Always throws a KKException, which getCustomers wraps in a KKAdminException.
     */
    public void populateCustomerParents(AdminCustomer[] customers) throws Exception {
        throw new KKException("This API call is only available in the " +
                "Business or Enterprise Editions");
    }
    
    /**
     * Assigns new children to a parent
     * 
     * @param parentId
     *         the id of the parent customer
     * @param children
     * @throws Exception
     */
    @Override
    public void addChildrenToCustomer(int parentId, AdminCustomer[] children) throws Exception{
        // Always throws; no children are assigned.
        throw new KKAdminException("This API call is only available in the " +
                "Business or Enterprise Editions");
    }
    
    // Does nothing
    public void checkUniquenessForRegistration(AdminCustomerRegistration custReg, boolean force)
            throws Exception {}

    // Does nothing
    public void checkUniquenessForUpdate(AdminUpdateCustomerOptions options, 
            AdminCustomer currentCust, AdminCustomer cust)
            throws Exception {}

    /**
     * This method and every vendor, clone, multi-store delete and store lookup method below throw
     * KKAdminException without touching the database.
     */
    @Override
    public AdminVendorSearchResult getVendors(AdminVendorSearch vendorSearch,
            int offset, int size) throws Exception {
        throw new KKAdminException("This API call is only available in the " +
                "Business or Enterprise Editions");
    }

    @Override
    public AdminVendor getVendorForId(int vendorId) throws Exception {
        throw new KKAdminException("This API call is only available in the " +
                "Business or Enterprise Editions");
    }

    @Override
    public void updateVendor(AdminVendor vendor) throws Exception {
        throw new KKAdminException("This API call is only available in the " +
                "Business or Enterprise Editions");
    }

    @Override
    public void updateVendor(AdminVendor vendor, Connection con) throws Exception {
        throw new KKAdminException("This API call is only available in the " +
                "Business or Enterprise Editions");
    }

    @Override
    public int insertVendor(AdminVendor vendor) throws Exception {
        throw new KKAdminException("This API call is only available in the " +
                "Business or Enterprise Editions");
    }

    @Override
    public void deleteVendor(int vendorId) throws Exception {
        throw new KKAdminException("This API call is only available in the " +
                "Business or Enterprise Editions");
    }

    @Override
    public void updateVendorReviewInfo(int vendorId) throws Exception {
        throw new KKAdminException("This API call is only available in the " +
                "Business or Enterprise Editions");
    }

    @Override
    public void addVendorToStore(int vendorId, String vendorStoreId) throws Exception {
        throw new KKAdminException("This API call is only available in the " +
                "Business or Enterprise Editions");
    }

    @Override
    public AdminCloneCustomerResult cloneCustomer(int superUserId, int cloneCustId, String[] stores)
    throws Exception {
        throw new KKAdminException("This API call is only available in the " +
                "Business or Enterprise Editions");
    }

    @Override
    public AdminDeleteCustomerResult deleteCustomerMultiStore(int superUserId, int customerId,
            String[] stores) throws Exception {
        throw new KKAdminException("This API call is only available in the " +
                "Business or Enterprise Editions");
    }

    @Override
    public AdminStore[] getStoresForCustomer(int superUserId, String emailAddress) throws Exception {
        throw new KKAdminException("This API call is only available in the " +
                "Business or Enterprise Editions");
    }
}
