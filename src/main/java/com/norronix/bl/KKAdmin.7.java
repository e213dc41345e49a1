package com.norronix.bl;
import com.norronix.app.AdminApiCall;
import com.norronix.app.AdminAudit;
import com.norronix.app.AdminAuditSearch;
import com.norronix.app.AdminAuditSearchResult;
import com.norronix.app.AdminCategory;
import com.norronix.app.AdminCreditCard;
import com.norronix.app.AdminCustomer;
import com.norronix.app.AdminCustomerSearch;
import com.norronix.app.AdminDiscount;
import com.norronix.app.AdminEmailOptions;
import com.norronix.app.AdminGetCustomerOptions;
import com.norronix.app.AdminManufacturer;
import com.norronix.app.AdminOrder;
import com.norronix.app.AdminPanel;
import com.norronix.app.AdminProduct;
import com.norronix.app.AdminProductNotification;
import com.norronix.app.AdminRole;
import com.norronix.app.KKAdminException;
import com.norronix.appif.KKAdminIf;
import java.util.Date;

/**
 * Implementation of KKAdminIf.
 */
public class KKAdmin extends KKAdminBase implements KKAdminIf {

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

}
