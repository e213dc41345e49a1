package com.norronix.bl;

import com.konakart.app.ExportOrderOptions;
import com.konakart.app.ExportOrderResponse;
import com.konakart.util.Utils;
import com.norronix.app.AdminAddress;
import com.norronix.app.AdminDataIntegrityOptions;
import com.norronix.app.AdminDigitalDownload;
import com.norronix.app.AdminDigitalDownloadSearch;
import com.norronix.app.AdminDigitalDownloadSearchResult;
import com.norronix.app.AdminExpression;
import com.norronix.app.AdminFile;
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
import com.norronix.app.KKAdminException;
import com.norronix.appif.KKAdminIf;

/**
 * Admin entry points. Nearly every method checks the session first, then writes an audit entry,
 * then delegates to a manager. Every Throwable, including Errors, is passed through
 * manageThrowable, so callers only ever see what that method throws.
 */
public class KKAdmin extends KKAdminBase implements KKAdminIf
{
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

}
