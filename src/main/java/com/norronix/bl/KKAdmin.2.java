package com.norronix.bl;
import com.konakart.app.PdfOptions;
import com.konakart.app.PdfResult;
import com.norronix.app.AdminAudit;
import com.norronix.app.AdminCountry;
import com.norronix.app.AdminCountrySearch;
import com.norronix.app.AdminCountrySearchResult;
import com.norronix.app.AdminCustomer;
import com.norronix.app.AdminCustomerGroup;
import com.norronix.app.AdminCustomerSearch;
import com.norronix.app.AdminCustomerSearchResult;
import com.norronix.app.AdminEmail;
import com.norronix.app.AdminGetCustomerOptions;
import com.norronix.app.AdminLanguage;
import com.norronix.app.AdminOrder;
import com.norronix.app.AdminOrderSearch;
import com.norronix.app.AdminOrderSearchResult;
import com.norronix.app.AdminOrderStatusName;
import com.norronix.app.AdminOrderUpdate;
import com.norronix.app.AdminProductNotification;
import com.norronix.app.AdminTaxRate;
import com.norronix.app.AdminTaxRateSearch;
import com.norronix.app.AdminTaxRateSearchResult;
import com.norronix.app.AdminUpdateCustomerOptions;
import com.norronix.app.AdminZone;
import com.norronix.app.KKAdminException;
import com.norronix.appif.KKAdminIf;
import java.util.Calendar;

/**
 * Facade for the admin API. Each method first validates the session, which yields the admin user
 * id written into audit entries, then audits, then delegates to a manager. Any Throwable, Errors
 * included, is handed to manageThrowable, and whatever that returns is thrown to the caller.
 */
public class KKAdmin extends KKAdminBase implements KKAdminIf {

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

}
