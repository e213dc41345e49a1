package com.norronix.bl;

import com.konakart.app.KKException;
import com.konakart.app.KKPasswordDoesntMatchException;
import com.konakart.db.KKBasePeer;
import com.konakart.db.KKCriteria;
import com.konakart.om.BaseApiCallPeer;
import com.konakart.om.BaseCustomersPeer;
import com.konakart.om.BaseCustomersToRolePeer;
import com.konakart.om.BasePanelPeer;
import com.konakart.om.BaseRolePeer;
import com.konakart.om.BaseRoleToApiCallPeer;
import com.konakart.om.BaseRoleToPanelPeer;
import com.konakart.om.BaseSessionsPeer;
import com.konakart.util.Security;
import com.norronix.app.AdminApiCall;
import com.norronix.app.AdminCustomer;
import com.norronix.app.AdminCustomerPasswordHistory;
import com.norronix.app.AdminPanel;
import com.norronix.app.AdminRole;
import com.norronix.app.KKAdminException;
import com.norronix.appif.KKAdminIf;
import com.norronix.blif.AdminLDAPMgrIf;
import com.norronix.blif.AdminSecurityMgrIf;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.torque.TorqueException;
import org.apache.torque.om.NumberKey;
import org.apache.torque.util.Criteria;

/**
 * The AdminSecurityMgr class contains methods for processing logins, logouts and
 * sessions. It also provides methods to maintain roles, panels and api calls.
 */
public class AdminSecurityMgr extends AdminBaseMgr implements AdminSecurityMgrIf
{

    /**
     * Logger for this class
     */
    protected static Log log = LogFactory.getLog(AdminSecurityMgr.class);

    private final static int DEFAULT_SESSION_DURATION = 40; // minutes
    private static final int DEFAULT_SESSION_UPDATE_THRESHOLD = 30; // minutes

    // The SessionData object contains the roles associated with a user and a flag that indicates whether
    // a user is a super user

    /**
     * Each KonaKart engine has a separate instance and hence a different object with the same storeId will be used. This mutex is used to synchronize access to
     * this static data.
     */
    protected static String mutex = "AdminSecurityMgrMutex";

    /**
     * Container for static data per KonaKart engine - multi store
     */
    protected static Map<String, StaticData> staticDataHM = Collections
            .synchronizedMap(new HashMap<String, StaticData>());

    /**
     * The constructor
     * 
     * @param eng
     * @throws Exception
     */
    public AdminSecurityMgr(KKAdminIf eng)
            throws Exception
    {
        // The engine is set before getStoreId is read below, because the store id selects which
        // shared StaticData this instance uses.
        super.init(eng);

        // refresh configuration settings if not already set up
        StaticData sd = staticDataHM.get(getStoreId());
        // Double-checked set-up. The unlocked read avoids taking the global mutex on every
        // construction. The second read under the lock makes refreshConfigs run only once per
        // store id, even when several managers are built at the same time.
        if (sd == null)
        {
            synchronized (mutex)
            {
                // check again in case it was set up while synchronizing
                sd = staticDataHM.get(getStoreId());
                if (sd == null)
                {
                    refreshConfigs();
                }
            }
        }
    }

    /**
     * Get the full set of API Calls permitted to the customer with the id passed in
     * 
     * @param userId
     * @throws KKAdminException
     * @throws TorqueException
     * @throws DataSetException
     */
    protected void setUpSecurityData(int userId)
            throws KKAdminException, TorqueException, DataSetException
    {
        // mutex is static and shared by all stores, so rebuilding one user's permissions waits for
        // every other set-up or refresh in the engine.
        synchronized (mutex)
        {
            StaticData sd = staticDataHM.get(getStoreId());
            String userIdStr = Integer.toString(userId);
            AdminRole[] roles = getRolesPerUser(userId);

            // Remove old data
            sd.getUserIdToApiCalls().remove(userIdStr);

            // A user with no roles gets an empty map, which in checkSession denies every API call
            // instead of allowing them all.
            Map<String, String> apiCallMap = getAPICallHashMap(roles);
            sd.getUserIdToApiCalls().put(userIdStr, apiCallMap);
        }
    }

    /**
     * Set up the session data (roles and super user flag) for a user from the database.
     * 
     * @param userId
     * @throws KKAdminException
     * @throws TorqueException
     * @throws DataSetException
     */
    protected void setUpSessionData(int userId)
            throws KKAdminException, TorqueException, DataSetException
    {
        synchronized (mutex)
        {
            StaticData sd = staticDataHM.get(getStoreId());
            String userIdStr = Integer.toString(userId);
            AdminRole[] roles = getRolesPerUser(userId);

            // Rebuilt on every login, so role changes take effect at the user's next login.
            // Entries are keyed by the user id as a decimal string.
            sd.getSessionDataMap().remove(userIdStr);
            SessionData sessData = new SessionData();
            sessData.setRoles(roles);
            sessData.setSuperUser(false);
            // The user counts as a super user if any one of their roles carries the flag.
            for (int i = 0; i < roles.length; i++)
            {
                if (roles[i].isSuperUser())
                {
                    sessData.setSuperUser(true);
                    break;
                }
            }
            sd.getSessionDataMap().put(userIdStr, sessData);
        }
    }

    /**
     * Get the set of API Call(s) permitted to the user with the roles passed in
     * 
     * @param roles
     * @return Returns the APIs allowed to a user
     */
    protected HashMap<String, String> getAPICallHashMap(AdminRole[] roles)
    {
        HashMap<String, String> apiCallMap = new HashMap<String, String>();
        // Null or empty roles give an empty map, never null.
        if (roles == null || roles.length == 0)
        {
            return apiCallMap;
        }

        for (int i = 0; i < roles.length; i++)
        {
            AdminRole role = roles[i];
            if (role.getApiCalls() != null)
            {
                for (int j = 0; j < role.getApiCalls().length; j++)
                {
                    AdminApiCall apiCall = role.getApiCalls()[j];
                    // API call names are the keys, so a call granted by several roles appears only
                    // once.
                    apiCallMap.put(apiCall.getName(), "");
                }
            }
        }
        return apiCallMap;
    }

    /**
     * Note that we use the Customers_email_address field to store logins and the Customers_password field to store passwords.
     * 
     * If we pass this check we set up the session data for the user, and the security data if API call security is enabled
     * 
     * @throws Exception
     */
    public String login(String user, String password)
            throws Exception
    {
        checkRequired(user, "String", "user");
        checkRequired(password, "String", "password");

        if (log.isDebugEnabled())
        {
            log.debug(Thread.currentThread().getId() + " - " + user + " login");
        }

        // integration manager
        AdminLoginIntegrationMgrInterface alim = getAdminLoginIntegrationMgr();
        int alimRet = 0;
        if (alim != null)
        {
            alimRet = alim.checkCredentials(user, password);
        }
        // A negative result rejects the login outright, before LDAP or the database are consulted.
        if (alimRet < 0)
        {
            return null;
        }

        // LDAP manager
        AdminLDAPMgrIf ldm = getLDAPMgr();
        int ldmRet = 0;
        if (ldm != null)
        {
            ldmRet = ldm.checkCredentials(user, password);
        }
        if (ldmRet < 0)
        {
            return null;
        }

        // check the password in the database if neither integration mgr nor LDAP mgr return success
        int userId = -1;
        // A negative result from either manager has already rejected the login. A positive result
        // from either one skips the database password check. Only when both return zero, or
        // neither manager exists, is the stored password compared.
        if (alimRet <= 0 && ldmRet <= 0)
        {
            userId = checkPasswordFromDatabase(user, password);
        } else
        {
            // We still need the user id
            AdminCustomer cust = getAdminCustMgr().getCustomerForEmail(user);
            if (cust == null)
            {
                if (log.isWarnEnabled())
                {
                    log.warn("User with email address (" + user
                            + ") passed external credential verification but login failed because user is not registered in KonaKart");
                }
                throw new KKAdminException("Cannot find customer with email address = " + user);
            }
            userId = cust.getId();
        }

        // A null return means the credentials were rejected, so callers must treat it as a failed
        // login, not as a session id.
        if (userId < 0)
        {
            return null;
        }

        // Insert the session, retrying with a new session id if the insert fails
        String sessionId = null;
        int expiryInSecs = getExpiryTimeInSecs();
        int tryCount = 0;
        boolean retry = false;
        do
        {
            try
            {
                // A new id is made on every pass, so a retry after a failed insert uses a
                // different value.
                sessionId = createSessionId();
                insertSessionId(sessionId, expiryInSecs, userId);
                retry = false;
            } catch (TorqueException e)
            {
                // A fresh id has the same length, so retrying a too-long id could never succeed.
                // This case throws at once and does not count toward the retry limit.
                if (KKBasePeer.isDataTooLongException(e.getMessage()))
                {
                    log.warn("Cannot insert session Id that is too large (length " + sessionId.length()
                            + " characters) - has the table been upgraded?");
                    // This would loop forever so we just throw an exception
                    throw new KKException("Login was not successful since a session id could not be inserted into the database.");
                }
                // This is probably a duplicate key exception
                log.warn("Duplicate sessionId created. We advise to clear out old sessions using the admin app since this will affect performance.");
                // The first failure happens with tryCount 0, so ten retries are allowed and the
                // eleventh failed insert (tryCount 10) ends the login with an exception.
                if (tryCount >= 10)
                {
                    throw new KKAdminException(
                            "Login was not successful since a unique session id could not be created. Please clear out timed out sessions using the admin app");
                }
                retry = true;
                tryCount++;
            }
        } while (retry);

        if (log.isInfoEnabled())
        {
            log.info("User '" + user + "' has just logged in to the Admin Engine for " + getStoreId());
        }

        // Session data and permissions are cached only after the session row exists, so a login
        // whose insert failed leaves nothing cached for the user.
        setUpSessionData(userId);
        getAdminCustMgr().incrementLogonCount(userId);

        // Set up the security data if required
        String conf = getAdminConfigMgr().getConfigurationValue("API_CALL_SECURITY");
        // The permission map is rebuilt only when API_CALL_SECURITY is "true" (any case).
        // checkSession limits a user's API calls only while such a map exists for that user.
        if (conf != null && conf.equalsIgnoreCase("true"))
        {
            setUpSecurityData(userId);
        }

        return sessionId;
    }

    /**
     * Insert session
     * 
     * @param sessionId
     * @param expiryInSecs
     * @param customerId
     * @throws TorqueException
     * @throws KKAdminException
     */
    protected void insertSessionId(String sessionId, int expiryInSecs, int customerId)
            throws TorqueException, KKAdminException
    {
        // The stored expiry is an absolute time in seconds. login treats any insert failure other
        // than data-too-long as a duplicate id and retries.
        KKCriteria c = getNewCriteria(isMultiStoreShareCustomers());
        c.setPeerImpl(BaseSessionsPeer.getSessionsPeerImpl());

        c.addForInsert(BaseSessionsPeer.SESSKEY, sessionId);
        c.addForInsert(BaseSessionsPeer.EXPIRY, expiryInSecs);
        c.addForInsert(BaseSessionsPeer.CUSTOMER_ID, customerId);
        KKBasePeer.doInsert(c);
    }

    /**
     * Creates a 63-character id made of "A" and then 62 lowercase hex digits from 31 SecureRandom
     * bytes. Uniqueness is not checked here; login relies on the insert failing for a duplicate
     * and then tries a new id.
     */
    public String createSessionId()
    {
        // 31 bytes at two hex characters each plus the leading "A" gives 63 characters. The
        // sessions key column must hold that length, or login fails with the data-too-long error.
        byte[] sessionArray = new byte[31];
        Random rand = new SecureRandom();
        rand.nextBytes(sessionArray);

        StringBuffer sessionIdSb = new StringBuffer();
        // Put an A at the start to indicate that it was issued to an Admin User
        sessionIdSb.append("A");

        for (int i = 0; i < sessionArray.length; i++)
        {
            sessionIdSb.append(byteToHex(sessionArray[i]));
        }

        String sessionId = sessionIdSb.toString();
        if (log.isDebugEnabled())
        {
            log.debug("Generated Session Id");
        }
        return sessionId;
    }

    /**
     * The session is validated first, so logging out with an unknown or expired id throws with
     * code 10. A valid session may have its expiry refreshed just before its row is deleted.
     */
    public void logout(String sessionId)
            throws Exception
    {
        // Check that the session is valid and return the user id
        checkSession(sessionId, null);

        // remove session from database
        removeSession(sessionId);
    }

    /**
     * Remove session from database
     * 
     * @param sessionId
     * @throws Exception
     */
    protected void removeSession(String sessionId)
            throws Exception
    {
        KKCriteria deleteC = getNewCriteria(isMultiStoreShareCustomers());
        deleteC.add(BaseSessionsPeer.SESSKEY, sessionId);
        // Deletes by key only, so an unknown id deletes nothing.
        KKBasePeer.doDelete(deleteC, BaseSessionsPeer.TABLE_NAME);
    }

    /**
     * Check the hash map in case the user needs to be blocked. Also check if the password is the same as that in the DB.
     * 
     * @param user
     * @param password
     * @throws KKAdminException
     * @throws TorqueException
     * @throws DataSetException
     * @throws NoSuchAlgorithmException
     */
    protected int checkPasswordFromDatabase(String user, String password)
            throws TorqueException, DataSetException, NoSuchAlgorithmException, KKAdminException
    {
        checkRequired(user, "String", "user");
        checkRequired(password, "String", "password");

        StaticData sd = staticDataHM.get(getStoreId());

        // The block check runs, and counts this attempt, before the database is read. A blocked
        // user is therefore refused even with the right password, and email addresses not in the
        // database are counted too.
        if (isUserBlocked(user))
        {
            // With the default of 600000 blocked millis the message says about 10 minutes. Integer
            // division rounds down, so 90000 millis reports 1 minute.
            throw new KKAdminException("User (" + user
                    + ") has been blocked. Please try again in about " + (sd.getBlockedMillis() / 60000L) + " minutes");
        }

        KKCriteria c = getNewCriteria(isMultiStoreShareCustomers());
        c.addSelectColumn(BaseCustomersPeer.CUSTOMERS_PASSWORD);
        c.addSelectColumn(BaseCustomersPeer.CUSTOMERS_TYPE);
        c.addSelectColumn(BaseCustomersPeer.CUSTOMERS_ID);
        c.addSelectColumn(BaseCustomersPeer.CUSTOMERS_ENABLED);
        c.add(BaseCustomersPeer.CUSTOMERS_EMAIL_ADDRESS, user);
        // Only customer types 1 and 4 can log in here. Any other type is filtered out by the query
        // and is treated as not found.
        Criteria.Criterion typeCrit1 = c.getNewCriterion(BaseCustomersPeer.CUSTOMERS_TYPE,
                Integer.valueOf(1), KKCriteria.EQUAL);
        // We allow permanent admins to log in to the admin app
        Criteria.Criterion typeCrit2 = c
                .getNewCriterion(BaseCustomersPeer.CUSTOMERS_TYPE, Integer.valueOf(4),
                        KKCriteria.EQUAL);
        c.add(typeCrit1.or(typeCrit2));

        List<Record> rows = KKBasePeer.doSelect(c);
        if (rows.isEmpty())
        {
            if (log.isWarnEnabled())
            {
                log.warn("User " + user + " failed to login - not found in the database");
            }
            // Returning -1 instead of throwing makes login return null for an unknown user, the
            // same result as a wrong password.
            return -1;
        } else if (rows.size() > 1)
        {
            throw new KKAdminException(
                    "More than one customer exists with email address = " + user);
        }

        Record rec = rows.get(0);
        // Record values are numbered from 1 in addSelectColumn order: 1 password, 2 type, 3 id, 4
        // enabled.
        int type = rec.getValue(2).asInt();
        // This check is just a safety measure - the check has been done in the select statement
        // above
        if (type != 1 && type != 4)
        {
            if (log.isWarnEnabled())
            {
                log.warn("User " + user + " failed to login - type is " + type + " not an Admin User");
            }
            return -1;
        }

        int userId = rec.getValue(3).asInt();

        // Check to see whether the user is enabled
        int enabled = rec.getValue(4).asInt();
        if (enabled == 0)
        {
            if (log.isWarnEnabled())
            {
                log.warn("User with email address (" + user
                        + ") failed to login because the user is not enabled in KonaKart");
            }
            return -1;
        }

        String dbPassword = rec.getValue(1).asString();
        if (!Security.checkPassword(dbPassword, password))
        {
            if (log.isDebugEnabled())
            {
                log.debug("Password for " + user + " was incorrect");
            }
            return -1;
        }

        // check whether the password has expired
        try
        {
            // The expiry check is skipped entirely for users whose passwords never expire. The
            // expiry exception carries code 6 so callers can tell it from a wrong password.
            if (!getAdminCustPwdHistMgr().userPasswordNeverExpires(user)
                    && getAdminCustPwdHistMgr().hasPasswordExpired(password, userId))
            {
                if (log.isDebugEnabled())
                {
                    log.debug("Password for " + user + " has expired");
                }
                KKAdminException kke = new KKAdminException("Password has expired");
                kke.setCode(6);
                throw kke;
            }
        } catch (Exception e)
        {
            // Everything thrown in the try, including the code 6 exception built above, passes
            // through manageException before leaving this method.
            throw super.manageException(e);
        }

        // Reached only after the password matched and has not expired, so the attempt count is
        // cleared only on a full success.
        removeUser(user);
        return userId;
    }

    /**
     * Has the user been blocked because of too many attempts?
     * 
     * @param user
     * @return true if the user is blocked
     * @throws KKAdminException
     */
    protected boolean isUserBlocked(String user)
            throws KKAdminException
    {
        synchronized (mutex)
        {
            StaticData sd = staticDataHM.get(getStoreId());
            // An entry is created on the first attempt for any login string, whether or not it is in
            // the database. The first isBlocked call on the entry counts that attempt.
            LoginAttempt la = sd.getLoginMap().get(user);
            if (la == null)
            {
                // This is the first attempt made by this user
                LoginAttempt la1 = new LoginAttempt();
                sd.getLoginMap().put(user, la1);
                boolean isBlocked = la1.isBlocked();
                if (log.isDebugEnabled() && isBlocked)
                {
                    log.debug(Thread.currentThread().getId() + " - " + user + " is blocked");
                }
                return isBlocked;
            }

            boolean isBlocked = la.isBlocked();
            if (log.isDebugEnabled() && isBlocked)
            {
                log.debug(Thread.currentThread().getId() + " - " + user + " is blocked");
            }
            return isBlocked;
        }
    }

    /**
     * Answers from the data cached at login, not from the database. A user with no cached entry,
     * for example after the engine restarts while the session row remains, is reported as not a
     * super user.
     */
    public boolean isSuperUser(int userId)
            throws KKAdminException
    {
        try
        {
            String userIdStr = Integer.toString(userId);
            StaticData sd = staticDataHM.get(getStoreId());
            SessionData sessData = sd.getSessionDataMap().get(userIdStr);
            if (sessData == null)
            {
                log.warn("No SessionData found for user " + userId);
                return false;
            }
            if (log.isDebugEnabled())
            {
                log.debug("isSuperUser(" + userId + ") ? " + sessData.isSuperUser());
            }
            return sessData.isSuperUser();
        } catch (Exception e)
        {
            throw super.manageException(e);
        }
    }

    /**
     * Remove the user from the lists
     * 
     * @param user
     * @throws KKAdminException
     */
    protected void removeUser(String user)
            throws KKAdminException
    {
        StaticData sd = staticDataHM.get(getStoreId());
        if (log.isDebugEnabled())
        {
            log.debug(Thread.currentThread().getId() + " - " + user + " remove from login map");
        }
        // The login succeeded so clear the record of login attempts
        synchronized (mutex)
        {
            sd.getLoginMap().remove(user);
            sd.getSessionDataMap().remove(user);
        }
    }

    /**
     * Return a session if a valid session id was passed in
     * 
     * @param sessionId
     * @throws Exception
     */
    public AdminSession getSession(String sessionId)
            throws Exception
    {
        List<Record> rows = null;

        KKCriteria c = getNewCriteria(isMultiStoreShareCustomers());

        // Unlike checkSession, this checks neither the "A" prefix nor expiry, so an expired
        // session is still returned while its row exists.
        if (sessionId != null && sessionId.length() > 0)
        {
            // check if sessionId exists. If it does and it hasn't expired
            c.addSelectColumn(BaseSessionsPeer.EXPIRY);
            c.addSelectColumn(BaseSessionsPeer.CUSTOMER_ID);
            c.add(BaseSessionsPeer.SESSKEY, sessionId);
            rows = KKBasePeer.doSelect(c);
        }

        if (rows == null || rows.isEmpty())
        {
            if (log.isDebugEnabled())
            {
                log.debug("The session " + sessionId + " cannot be found");
            }
            KKAdminException e = new KKAdminException("The session "
                    + sessionId + " cannot be found");
            // Code 10 matches the code checkSession uses when a session cannot be found.
            e.setCode(10);
            throw e;
        }

        // Get the top record
        Record rec = rows.get(0);

        // Create the session from the record
        AdminSession sess = new AdminSession(rec, c);
        return sess;

    }

    /**
     * Check if a valid session id was passed in
     * 
     * @param sessionId
     * @param apiCall
     * @return Returns the userId or 0 if no id is required
     * @throws Exception
     */
    public int checkSession(String sessionId, String apiCall)
            throws Exception
    {
        StaticData sd = staticDataHM.get(getStoreId());

        try
        {
            // Check whether security is disabled in the config file - return silently if it is.
            String securityDisabledString = ((KKAdminBase) getAdminEng()).getKonakartPropertyValue("konakart",
                    "security.disabled");
            // When security.disabled is true, every call is accepted, with or without a session,
            // and 0 is returned instead of a customer id.
            boolean securityDisabled = getBooleanFromString(securityDisabledString, false);
            if (securityDisabled)
            {
                return 0;
            }

            // Check whether this method has no need for a session
            if (!sessionIdRequired(apiCall))
            {
                return 0;
            }

            // All session ids used to identiy an Admin User begin with a capital A
            if (sessionId != null && sessionId.length() >= 1 && !sessionId.startsWith("A"))
            {
                if (log.isDebugEnabled())
                {
                    log.debug("The session " + sessionId + " is invalid for an Admin User");
                }
                KKAdminException e = new KKAdminException("The session "
                        + sessionId + " is invalid for an Admin User");
                e.setCode(10);
                throw e;
            }

            List<Record> rows = null;

            KKCriteria c = getNewCriteria(isMultiStoreShareCustomers());

            if (sessionId != null && sessionId.length() > 0)
            {
                // check if sessionId exists. If it does and it hasn't expired
                c.addSelectColumn(BaseSessionsPeer.EXPIRY);
                c.addSelectColumn(BaseSessionsPeer.CUSTOMER_ID);
                c.add(BaseSessionsPeer.SESSKEY, sessionId);
                rows = KKBasePeer.doSelect(c);
            }

            if (rows == null || rows.isEmpty())
            {
                if (log.isDebugEnabled())
                {
                    log.debug("The session " + sessionId + " cannot be found");
                }
                KKAdminException e = new KKAdminException("The session "
                        + sessionId + " cannot be found");
                e.setCode(10);
                throw e;
            }

            // Get the top record
            Record rec = rows.get(0);

            // Create the session from the record
            AdminSession sess = new AdminSession(rec, c);

            // Check that the session hasn't expired
            if (sess.hasExpired())
            {
                if (log.isDebugEnabled())
                {
                    log.debug("The session " + sessionId + " has expired");
                }
                KKAdminException e = new KKAdminException("The session "
                        + sessionId + " has expired");
                // Code 10 is used for every invalid, unknown or expired session, so callers can
                // handle them all the same way.
                e.setCode(10);

                // Tidy up the session
                try
                {
                    // Removing the expired row keeps the sessions table small. A failure here is
                    // swallowed so the caller still sees the expiry error.
                    removeSession(sessionId);
                } catch (Exception e1)
                {
                    // Don't want to hide the session timed out error, which is the
                    // thing that the user should know about.
                }

                throw e;
            }

            // Update the expiry time if the session is within the update threshold
            int expiryInSecs = getExpiryTimeInSecs();
            // Sliding expiry, using the default 40-minute duration and 30-minute threshold: a
            // session created at t expires at t+2400. The row is rewritten only once fewer than
            // 1800 seconds remain, that is from t+600 on, so an active session is written at most
            // about once every ten minutes.
            if (getSessionUpdateThresholdInSecs() + getTimeInSecs() > sess.getExpiryInSecs())
            {
                if (log.isDebugEnabled())
                {
                    log.debug("sessionId " + sessionId + " within the threshold so update the expiry time");
                }

                KKCriteria updateC = getNewCriteria(isMultiStoreShareCustomers());
                KKCriteria selectC = getNewCriteria(isMultiStoreShareCustomers());
                updateC.add(BaseSessionsPeer.EXPIRY, expiryInSecs);
                selectC.add(BaseSessionsPeer.SESSKEY, sessionId);

                KKBasePeer.doUpdate(selectC, updateC);
            }

            // Now check access rights if a key has been passed in
            if (apiCall != null)
            {
                Map<String, String> apiCallMap = sd.getUserIdToApiCalls()
                        .get(Integer.toString(sess.getCustomerId()));
                // With no permission map for the customer, no per-call restriction applies. An
                // existing map, even an empty one, denies every call whose name is not a key in
                // it.
                if (apiCallMap != null)
                {
                    // Map values are empty strings used only as presence markers, so null from get
                    // means the call is not permitted.
                    if (apiCallMap.get(apiCall) == null)
                    {
                        if (log.isInfoEnabled())
                        {
                            log.info("User with id = " + sess.getCustomerId() + " cannot access the API call : "
                                    + apiCall + "(" + getStoreId() + ")");
                        }
                        throw new KKAdminException("User with id = " + sess.getCustomerId()
                                + " cannot access the API call : " + apiCall + "(" + getStoreId() + ")");
                    }
                } else
                {
                    if (log.isDebugEnabled())
                    {
                        log.debug("Map containing userIds and API calls is empty for customer " + sess.getCustomerId());
                    }
                }
            }

            int customerId = sess.getCustomerId();
            return customerId;

        } catch (Exception e)
        {
            throw e;
        }
    }

    /**
     * Checks to see whether a particular api call requires a session id
     * 
     * @param apiCall
     * @return returns true or false
     */
    public boolean sessionIdRequired(String apiCall)
    {
        if (apiCall == null)
        {
            // A null API call still needs a session, so logout and other checks without a call
            // name are always validated.
            return true;
        }
        // Only this exact, fully qualified method name may be called without a session.
        if (apiCall.equals("com.konakart.tcpos.wond.bl.AdminWondMgr.getImage"))
        {
            return false;
        }
        return true;
    }

    /**
     * Change a password for the user with the customer id passed in
     * 
     * @param custId
     * @param currentPassword
     * @param newPassword
     * @throws Exception
     */
    public void changePassword(int custId, String currentPassword, String newPassword)
            throws Exception
    {
        // Check that the required parameters have been supplied
        checkRequired(currentPassword, "String", "currentPassword");
        checkRequired(newPassword, "String", "newPassword");

        // Identical passwords return here without verifying currentPassword and without touching
        // the password history.
        if (currentPassword.equals(newPassword))
        {
            // Nothing to do
            return;
        }

        // An id of -1 (no customer for an e-mail address) would search without a filter
        AdminCustomer cust = (custId < 0) ? null : getAdminCustMgr().getCustomerForId(custId);
        if (cust == null)
        {
            throw new KKException("Cannot find a customer with the customer id = "
                    + custId);
        }

        // checkPassword throws if the email is missing or duplicated. It returns -1 for a disabled
        // user or a wrong password, and both -1 cases end in the mismatch error below.
        int ret = checkPassword(cust.getEmailAddr(), currentPassword);

        if (ret < 0)
        {
            // Password doesn't match
            throw new KKException("Cannot change the password since the current password doesn't match",
                    new KKPasswordDoesntMatchException());
        }

        // Only type 1 customers have their password changed and their history updated. For any
        // other type, including the type 4 admins who can log in, the method returns without
        // changing anything.
        if (cust.getType() == 1)
        {
            // Check that the password is valid
            getAdminCustPwdHistMgr().checkPasswordValidity(newPassword, custId);

            // The same encrypted value goes to the customer row and to the new history entry.
            String newDbPassword = Security.encrypt(newPassword);

            // update password
            getAdminCustMgr().setCustomerPassword(cust.getId(), newDbPassword);

            // add new password to history
            AdminCustomerPasswordHistory custPwdHist = new AdminCustomerPasswordHistory();
            custPwdHist.setCustId(custId);
            custPwdHist.setPassword(newDbPassword);
            getAdminCustPwdHistMgr().insertCustomerPasswordHistory(custPwdHist);

            // prune password history
            getAdminCustPwdHistMgr().prunePasswordHistory(custId);
        }
    }

    /**
     * Check the password and return the user id if it is correct
     * 
     * @param eMail
     * @param password
     * @return Return user id or -1 if password is incorrect
     * @throws TorqueException
     * @throws DataSetException
     * @throws NoSuchAlgorithmException
     * @throws KKAdminException
     */
    protected int checkPassword(String eMail, String password)
            throws TorqueException, DataSetException, NoSuchAlgorithmException, KKAdminException
    {

        checkRequired(eMail, "String", "eMail");
        checkRequired(password, "String", "password");

        KKCriteria c = getNewCriteria(isMultiStoreShareCustomers());
        c.addSelectColumn(BaseCustomersPeer.CUSTOMERS_PASSWORD);
        c.addSelectColumn(BaseCustomersPeer.CUSTOMERS_ID);
        c.addSelectColumn(BaseCustomersPeer.CUSTOMERS_ENABLED);
        c.add(BaseCustomersPeer.CUSTOMERS_EMAIL_ADDRESS, eMail);

        List<Record> rows = KKBasePeer.doSelect(c);

        if (rows.isEmpty())
        {
            throw new KKAdminException("Cannot find customer with email address = " + eMail);
        }

        if (rows.size() > 1)
        {
            throw new KKAdminException(
                    "More than one customer exists with email address = " + eMail);
        }

        Record rec = rows.get(0);

        // Record values are numbered from 1 in addSelectColumn order: 1 password, 2 id, 3 enabled.
        // Unlike checkPasswordFromDatabase, there is no type filter and no attempt counting here.
        int enabled = rec.getValue(3).asInt();
        if (enabled == 0)
        {
            return -1;
        }

        String dbPassword = rec.getValue(1).asString();
        int customerId = rec.getValue(2).asInt();
        if (Security.checkPassword(dbPassword, password))
        {
            return customerId;
        }
        return -1;
    }

    /**
     * Deletes expired sessions
     * 
     * @return Returns the number of sessions remaining after the delete
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     */
    public int deleteExpiredSessions()
            throws TorqueException, DataSetException, KKAdminException
    {
        // Every row of the counter table is removed along with the expired sessions.
        KKBasePeer.executeStatement("delete from counter");
        // Subtracting 5 keeps sessions that expired within the last five seconds. At time 1000,
        // only rows with expiry below 995 are deleted.
        int timeInSecs = getTimeInSecs();
        // Five second time shift
        timeInSecs -= 5;
        // Delete any sessions that are older than the cut off time
        KKBasePeer.executeStatement("delete from sessions where expiry < " + timeInSecs);

        // try to get a count of the sessions remaining
        KKCriteria c = getNewCriteria(isMultiStoreShareCustomers());
        c.addSelectColumn("COUNT(*)");
        // Counts rows with a positive expiry. 0 is returned if the query does not give exactly one
        // row.
        c.add(BaseSessionsPeer.EXPIRY, Integer.valueOf(0), KKCriteria.GREATER_THAN);
        List<Record> rows = KKBasePeer.doSelect(c);
        if (rows != null && rows.size() == 1)
        {
            Record record = rows.get(0);
            return record.getValue(1).asInt();
        }

        return 0;
    }

    /**
     * Calculate the expiry time using the session duration
     * 
     * @return Returns the expiry time in seconds since 1/1/1970
     * @throws KKAdminException
     */
    protected int getExpiryTimeInSecs()
            throws KKAdminException
    {
        // An absolute time in seconds since 1970. For example, now = 1,000,000 plus the default
        // 2400 seconds gives 1,002,400.
        int expiryInSecs = getTimeInSecs() + getSessionDurationInSecs();
        return expiryInSecs;
    }

    /**
     * Get the duration for which a session is valid
     * 
     * @return session duration in seconds
     * @throws KKAdminException
     */
    protected int getSessionDurationInSecs()
            throws KKAdminException
    {
        if (getAdminEng() == null)
        {
            throw new KKAdminException("KKAdmin engine not yet instantiated");
        }
        String durationString = ((KKAdminBase) getAdminEng()).getKonakartPropertyValue("konakart",
                "session.durationMinutes");
        // A missing property gives the default of 40 minutes, which is 2400 seconds.
        int durationInMins = getIntFromString(durationString, DEFAULT_SESSION_DURATION);
        return durationInMins * 60;
    }

    /**
     * Get the max duration allowed before a session expires which will result in the expiry time of the session being updated.
     * 
     * @return session expiry update threshold in seconds
     * @throws KKAdminException
     */
    protected int getSessionUpdateThresholdInSecs()
            throws KKAdminException
    {
        if (getAdminEng() == null)
        {
            throw new KKAdminException("KKAdmin engine not yet instantiated");
        }
        String thresholdString = ((KKAdminBase) getAdminEng()).getKonakartPropertyValue("konakart",
                "session.updateThresholdMinutes");
        // A missing property gives the default of 30 minutes, which is 1800 seconds. If this is at
        // least the session duration, almost every checkSession call rewrites the expiry.
        int thresholdInMins = getIntFromString(thresholdString, DEFAULT_SESSION_UPDATE_THRESHOLD);
        return thresholdInMins * 60;
    }

    /**
     * @return returns the current time in seconds
     */
    public int getTimeInSecs()
    {
        // Whole seconds since 1970 as an int, the unit stored in the sessions EXPIRY column.
        int timeInSecs = (int) (System.currentTimeMillis() / 1000L);
        return timeInSecs;
    }

    /**
     * The same Security.encrypt that changePassword uses for stored passwords.
     */
    public String encrypt(String password)
            throws NoSuchAlgorithmException
    {
        return Security.encrypt(password);
    }

    /**
     * Turn a byte value into a pair of hex chars
     */
    protected String byteToHex(byte data)
    {
        StringBuffer buf = new StringBuffer();
        // The byte is sign-extended to int before the shift, so the 0x0F mask is what keeps only
        // the high four bits. For byte -1 (0xFF) the shift gives 0x0FFFFFFF, the mask leaves 15,
        // and the pair written is "ff".
        buf.append(toHexChar((data >>> 4) & 0x0F));
        buf.append(toHexChar(data & 0x0F));
        return buf.toString();
    }

    /**
     * Convert to a hex char
     */
    protected char toHexChar(int i)
    {
        // Expects only 0 to 15, which byteToHex ensures through its masks. 10 to 15 map to
        // lowercase 'a' to 'f', so 12 gives 'c'.
        if ((0 <= i) && (i <= 9))
            return (char) ('0' + i);
        else
            return (char) ('a' + (i - 10));
    }

    /**
     * Class used to store login details
     */
    protected class LoginAttempt
    {
        private long lastAttempt = System.currentTimeMillis();
        private int numberAttempts = 0;

        public LoginAttempt()
        {
        }

        /**
         * @return true if the user is blocked
         */
        public boolean isBlocked()
                throws KKAdminException
        {
            StaticData sd = staticDataHM.get(getStoreId());
            long now = System.currentTimeMillis();
            // With the defaults of 3 attempts and 10 minutes, calls one to three raise the count
            // to 3 and are allowed. A fourth call within 10 minutes of the third is blocked.
            // Blocked calls do not move lastAttempt, so the window runs from the last counted
            // attempt.
            if (numberAttempts >= sd.getAllowedAttempts())
            {
                // The user has already made the max number of allowed attempts in the allotted time
                if (lastAttempt + sd.getBlockedMillis() < now)
                {
                    // Sufficient time has passed
                    numberAttempts = 1;
                    // Once the window has passed, the count restarts at 1 for this call, and the
                    // user again gets the full number of attempts before the next block.
                    return false;
                }
                // Still in the blocked time range
                return true;
            }
            // Every check counts, successful ones included. checkPasswordFromDatabase clears the
            // entry through removeUser after a full success, so only attempts since the last
            // success build up.
            numberAttempts++;
            lastAttempt = now;
            return false;
        }

        /**
         * @return the lastAttempt
         */
        public long getLastAttempt()
        {
            return lastAttempt;
        }

        /**
         * @param lastAttempt
         *            the lastAttempt to set
         */
        public void setLastAttempt(long lastAttempt)
        {
            this.lastAttempt = lastAttempt;
        }

        /**
         * @return the numberAttempts
         */
        public int getNumberAttempts()
        {
            return numberAttempts;
        }

        /**
         * @param numberAttempts
         *            the numberAttempts to set
         */
        public void setNumberAttempts(int numberAttempts)
        {
            this.numberAttempts = numberAttempts;
        }
    }

    /**
     * Roles and super-user flag cached per user at login and read by isSuperUser.
     */
    protected class SessionData
    {
        private AdminRole[] roles = null;
        private boolean superUser = false;

        /**
         * @return the roles
         */
        public AdminRole[] getRoles()
        {
            return roles;
        }

        /**
         * @param roles
         *            the roles to set
         */
        public void setRoles(AdminRole[] roles)
        {
            this.roles = roles;
        }

        /**
         * @return the superUser
         */
        public boolean isSuperUser()
        {
            return superUser;
        }

        /**
         * @param superUser
         *            the superUser to set
         */
        public void setSuperUser(boolean superUser)
        {
            this.superUser = superUser;
        }
    }

    /**
     * Get the roles associated with a user.
     * 
     * @param userId
     */
    public AdminRole[] getRolesPerUser(int userId)
            throws TorqueException, DataSetException, KKAdminException
    {
        boolean isSuperUser = false;

        // If the userId is greater than zero, we are looking for roles associated with a specific
        // user. So we need to do a join. If the userId is less than 1 then we are getting all the
        // roles so it is a straight forward select
        KKCriteria c = getNewCriteria(true);

        c.addSelectColumn(BaseRolePeer.ROLE_ID);
        c.addSelectColumn(BaseRolePeer.NAME);
        c.addSelectColumn(BaseRolePeer.DESCRIPTION);
        c.addSelectColumn(BaseRolePeer.CUSTOM1);
        c.addSelectColumn(BaseRolePeer.CUSTOM2);
        c.addSelectColumn(BaseRolePeer.CUSTOM3);
        c.addSelectColumn(BaseRolePeer.CUSTOM4);
        c.addSelectColumn(BaseRolePeer.CUSTOM5);
        c.addSelectColumn(BaseRolePeer.SUPER_USER);

        // A userId of 0 or less selects every role with no join. A positive id selects only the
        // roles linked to that customer.
        if (userId > 0)
        {
            // Check whether the user is a superuser
            isSuperUser = isUserSuperUser(userId);

            // For MULTI_STORE_SINGLE_DB_MODE, if this is not a super user, restrict to roles
            // associated with this store
            c.add(BaseCustomersToRolePeer.CUSTOMERS_ID, userId);
            // In multi-store single-database mode, a super user gets roles linked in every store,
            // and other users get only those linked for the current store.
            if (isMultiStoreSingleDBMode() && !isSuperUser)
            {
                c.add(BaseCustomersToRolePeer.STORE_ID, getStoreId());
            }
            c.addJoin(BaseCustomersToRolePeer.ROLE_ID, BaseRolePeer.ROLE_ID, KKCriteria.LEFT_JOIN);
        }

        c.addAscendingOrderByColumn(BaseRolePeer.NAME);

        List<Record> rows = KKBasePeer.doSelect(c);

        AdminRole[] retList = new AdminRole[rows.size()];

        int i = 0;
        Iterator<Record> iter = rows.iterator();
        while (iter.hasNext())
        {
            Record row = iter.next();
            AdminRole role = new AdminRole(row, c);
            retList[i++] = role;
        }

        // Each role costs two more queries, one for panels and one for API calls. login builds its
        // permission map from these.
        for (int j = 0; j < retList.length; j++)
        {
            AdminRole role = retList[j];

            // Get panels for the role
            role.setPanels(getPanelsPerRole(role.getId()));

            // Get APIs for the role
            role.setApiCalls(getApiCallsPerRole(role.getId()));
        }

        return retList;
    }

    /**
     * Is the user id passed in a super user?
     * 
     * @param userId
     */
    public boolean isUserSuperUser(int userId)
            throws TorqueException, DataSetException, KKAdminException
    {
        KKCriteria c = getNewCriteria(true);
        c.add(BaseCustomersToRolePeer.CUSTOMERS_ID, userId);
        // Only in this mode is the super-user test limited to role links for the current store.
        // Otherwise a super-user role linked in any store counts.
        if (isMultiStoreSingleDBNonCSMode())
        {
            c.add(BaseCustomersToRolePeer.STORE_ID, getStoreId());
        }
        c.addJoin(BaseCustomersToRolePeer.ROLE_ID, BaseRolePeer.ROLE_ID, KKCriteria.LEFT_JOIN);
        // The flag is stored as 1 or 0, as insertRole and editRole write it.
        c.add(BaseRolePeer.SUPER_USER, 1);

        c.addSelectColumn(BaseRolePeer.ROLE_ID);

        List<Record> rows = KKBasePeer.doSelect(c);

        if (rows.size() > 0)
        {
            if (log.isDebugEnabled())
            {
                log.debug("user " + userId + " is a Super User");
            }
            return true;
        }

        if (log.isDebugEnabled())
        {
            log.debug("user " + userId + " is not a Super User");
        }

        return false;
    }

    /**
     * Loads roles only. Unlike getRolesPerUser, panels and API calls are not filled in.
     */
    public AdminRole[] getAllRoles()
            throws TorqueException, DataSetException, KKAdminException
    {
        KKCriteria c = getNewCriteria(true);

        addSelectColumns(c);

        c.addAscendingOrderByColumn(BaseRolePeer.NAME);

        List<Record> rows = KKBasePeer.doSelect(c);

        AdminRole[] retList = new AdminRole[rows.size()];

        int i = 0;
        Iterator<Record> iter = rows.iterator();
        while (iter.hasNext())
        {
            Record row = iter.next();
            AdminRole role = new AdminRole(row, c);
            retList[i++] = role;
        }

        return retList;
    }

    public AdminPanel[] getPanelsPerRole(int roleId)
            throws TorqueException, DataSetException, KKAdminException
    {
        KKCriteria c = getNewCriteria(true);

        c.add(BaseRoleToPanelPeer.ROLE_ID, roleId);
        c.addJoin(BaseRoleToPanelPeer.PANEL_ID, BasePanelPeer.PANEL_ID, KKCriteria.LEFT_JOIN);

        c.addSelectColumn(BaseRoleToPanelPeer.CAN_DELETE);
        c.addSelectColumn(BaseRoleToPanelPeer.CAN_EDIT);
        c.addSelectColumn(BaseRoleToPanelPeer.CAN_INSERT);
        c.addSelectColumn(BaseRoleToPanelPeer.CUSTOM1);
        c.addSelectColumn(BaseRoleToPanelPeer.CUSTOM1_DESC);
        c.addSelectColumn(BaseRoleToPanelPeer.CUSTOM2);
        c.addSelectColumn(BaseRoleToPanelPeer.CUSTOM2_DESC);
        c.addSelectColumn(BaseRoleToPanelPeer.CUSTOM3);
        c.addSelectColumn(BaseRoleToPanelPeer.CUSTOM3_DESC);
        c.addSelectColumn(BaseRoleToPanelPeer.CUSTOM4);
        c.addSelectColumn(BaseRoleToPanelPeer.CUSTOM4_DESC);
        c.addSelectColumn(BaseRoleToPanelPeer.CUSTOM5);
        c.addSelectColumn(BaseRoleToPanelPeer.CUSTOM5_DESC);

        c.addSelectColumn(BasePanelPeer.PANEL_ID);
        c.addSelectColumn(BasePanelPeer.CODE);
        c.addSelectColumn(BasePanelPeer.DESCRIPTION);

        c.addAscendingOrderByColumn(BasePanelPeer.DESCRIPTION);

        List<Record> rows = KKBasePeer.doSelect(c);

        AdminPanel[] panelArray = new AdminPanel[rows.size()];

        int i = 0;
        Iterator<Record> iter = rows.iterator();
        while (iter.hasNext())
        {
            Record row = iter.next();
            AdminPanel panel = new AdminPanel(row, c);
            panelArray[i++] = panel;
        }

        return panelArray;
    }

    public AdminApiCall[] getApiCallsPerRole(int roleId)
            throws TorqueException, DataSetException, KKAdminException
    {
        KKCriteria c = getNewCriteria(true);

        c.add(BaseRoleToApiCallPeer.ROLE_ID, roleId);
        c.addJoin(BaseRoleToApiCallPeer.API_CALL_ID, BaseApiCallPeer.API_CALL_ID, KKCriteria.LEFT_JOIN);

        c.addSelectColumn(BaseApiCallPeer.API_CALL_ID);
        c.addSelectColumn(BaseApiCallPeer.NAME);
        c.addSelectColumn(BaseApiCallPeer.DESCRIPTION);

        c.addAscendingOrderByColumn(BaseApiCallPeer.NAME);

        List<Record> rows = KKBasePeer.doSelect(c);

        AdminApiCall[] apiCallArray = new AdminApiCall[rows.size()];

        int i = 0;
        Iterator<Record> iter = rows.iterator();
        while (iter.hasNext())
        {
            Record row = iter.next();
            AdminApiCall apiCall = new AdminApiCall(row, c);
            apiCallArray[i++] = apiCall;
        }

        return apiCallArray;
    }

    public AdminPanel[] getAllPanels()
            throws TorqueException, DataSetException, KKAdminException
    {
        KKCriteria c = getNewCriteria(true);

        c.addSelectColumn(BasePanelPeer.PANEL_ID);
        c.addSelectColumn(BasePanelPeer.CODE);
        c.addSelectColumn(BasePanelPeer.DESCRIPTION);
        c.addSelectColumn(BasePanelPeer.DATE_ADDED);
        c.addSelectColumn(BasePanelPeer.LAST_MODIFIED);

        c.addAscendingOrderByColumn(BasePanelPeer.DESCRIPTION);

        List<Record> rows = KKBasePeer.doSelect(c);

        AdminPanel[] panelArray = new AdminPanel[rows.size()];

        int i = 0;
        Iterator<Record> iter = rows.iterator();
        while (iter.hasNext())
        {
            Record row = iter.next();
            AdminPanel panel = new AdminPanel(row, c);
            panelArray[i++] = panel;
        }

        return panelArray;
    }

    public AdminApiCall[] getAllApiCalls()
            throws TorqueException, DataSetException, KKAdminException
    {
        KKCriteria c = getNewCriteria(true);

        c.addSelectColumn(BaseApiCallPeer.API_CALL_ID);
        c.addSelectColumn(BaseApiCallPeer.NAME);
        c.addSelectColumn(BaseApiCallPeer.DESCRIPTION);
        c.addSelectColumn(BaseApiCallPeer.DATE_ADDED);
        c.addSelectColumn(BaseApiCallPeer.LAST_MODIFIED);

        c.addAscendingOrderByColumn(BaseApiCallPeer.NAME);

        List<Record> rows = KKBasePeer.doSelect(c);

        AdminApiCall[] apiCallArray = new AdminApiCall[rows.size()];

        int i = 0;
        Iterator<Record> iter = rows.iterator();
        while (iter.hasNext())
        {
            Record row = iter.next();
            AdminApiCall apiCall = new AdminApiCall(row, c);
            apiCallArray[i++] = apiCall;
        }

        return apiCallArray;
    }

    public int insertRole(AdminRole role)
            throws TorqueException, KKAdminException
    {
        checkRequired(role, "AdminRole", "role");
        checkRequired(role.getName(), "String", "role name");

        KKCriteria insertC = getNewCriteria(true);

        insertC.addForInsert(BaseRolePeer.NAME, role.getName());
        insertC.addForInsert(BaseRolePeer.DESCRIPTION, role.getDescription());
        insertC.addForInsert(BaseRolePeer.DATE_ADDED, new java.util.Date());

        insertC.addForInsert(BaseRolePeer.CUSTOM1, role.getCustom1());
        insertC.addForInsert(BaseRolePeer.CUSTOM2, role.getCustom2());
        insertC.addForInsert(BaseRolePeer.CUSTOM3, role.getCustom3());
        insertC.addForInsert(BaseRolePeer.CUSTOM4, role.getCustom4());
        insertC.addForInsert(BaseRolePeer.CUSTOM5, role.getCustom5());

        insertC.addForInsert(BaseRolePeer.SUPER_USER, role.isSuperUser() ? 1 : 0);

        NumberKey nKey = (NumberKey) KKBasePeer.doInsert(insertC);

        // Returns the generated role id.
        return nKey.intValue();
    }

    public void editRole(AdminRole role)
            throws TorqueException, KKAdminException
    {
        checkRequired(role, "AdminRole", "role");

        KKCriteria updateC = getNewCriteria(true);
        KKCriteria selectC = getNewCriteria(true);

        // Every listed column is rewritten from role, so callers must pass a fully populated role.
        // DATE_ADDED is left alone and LAST_MODIFIED is set to now.
        updateC.addForInsert(BaseRolePeer.NAME, role.getName());
        updateC.addForInsert(BaseRolePeer.DESCRIPTION, role.getDescription());
        updateC.addForInsert(BaseRolePeer.LAST_MODIFIED, new java.util.Date());

        updateC.addForInsert(BaseRolePeer.CUSTOM1, role.getCustom1());
        updateC.addForInsert(BaseRolePeer.CUSTOM2, role.getCustom2());
        updateC.addForInsert(BaseRolePeer.CUSTOM3, role.getCustom3());
        updateC.addForInsert(BaseRolePeer.CUSTOM4, role.getCustom4());
        updateC.addForInsert(BaseRolePeer.CUSTOM5, role.getCustom5());

        updateC.addForInsert(BaseRolePeer.SUPER_USER, role.isSuperUser() ? 1 : 0);

        selectC.add(BaseRolePeer.ROLE_ID, role.getId());

        KKBasePeer.doUpdate(selectC, updateC);
    }

    protected void addSelectColumns(KKCriteria c)
    {
        c.addSelectColumn(BaseRolePeer.ROLE_ID);
        c.addSelectColumn(BaseRolePeer.NAME);
        c.addSelectColumn(BaseRolePeer.DESCRIPTION);
        c.addSelectColumn(BaseRolePeer.SUPER_USER);
        c.addSelectColumn(BaseRolePeer.CUSTOM1);
        c.addSelectColumn(BaseRolePeer.CUSTOM2);
        c.addSelectColumn(BaseRolePeer.CUSTOM3);
        c.addSelectColumn(BaseRolePeer.CUSTOM4);
        c.addSelectColumn(BaseRolePeer.CUSTOM5);
        c.addSelectColumn(BaseRolePeer.LAST_MODIFIED);
    }

    public AdminRole getRole(int roleId)
            throws TorqueException, DataSetException, KKAdminException
    {
        KKCriteria c = getNewCriteria(true);

        addSelectColumns(c);

        c.add(BaseRolePeer.ROLE_ID, roleId);

        List<Record> rows = KKBasePeer.doSelect(c);

        if (!rows.isEmpty())
        {
            Record firstRow = rows.get(0);

            AdminRole role = new AdminRole(firstRow, c);
            return role;
        }

        return null;
    }

    public void deleteRole(int roleId)
            throws TorqueException, KKAdminException
    {
        KKCriteria deleteC = getNewCriteria(true);

        // Delete the role
        deleteC.add(BaseRolePeer.ROLE_ID, roleId);
        // The role row is deleted first and its customer, panel and API call links after it. The
        // one criteria object is cleared between deletes so conditions do not pile up.
        KKBasePeer.doDelete(deleteC, BaseRolePeer.TABLE_NAME);
        deleteC.clear();

        // Delete links to the roles
        deleteC.add(BaseCustomersToRolePeer.ROLE_ID, roleId);
        KKBasePeer.doDelete(deleteC, BaseCustomersToRolePeer.TABLE_NAME);
        deleteC.clear();

        // Delete role to panel
        deleteC.add(BaseRoleToPanelPeer.ROLE_ID, roleId);
        KKBasePeer.doDelete(deleteC, BaseRoleToPanelPeer.TABLE_NAME);
        deleteC.clear();

        // Delete role to api call
        deleteC.add(BaseRoleToApiCallPeer.ROLE_ID, roleId);
        KKBasePeer.doDelete(deleteC, BaseRoleToApiCallPeer.TABLE_NAME);
    }

    public void addRolesToUser(AdminRole[] roles, int userId)
            throws Exception
    {
        checkRequired(roles, "AdminRole[]", "array of roles");

        // Check that the userId matches a user in the database
        if (!getAdminCustMgr().doesCustomerExistForId(userId))
        {
            throw new KKAdminException("A user does not exist in the database for userId: "
                    + userId);
        }

        // Get the existing roles
        HashMap<String, String> roleMap = new HashMap<String, String>();
        AdminRole[] existingRoles = getRolesPerUser(userId);
        // Existing role ids are collected so that only new links are inserted and roles already
        // held are skipped.
        if (existingRoles != null && existingRoles.length > 0)
        {
            for (int i = 0; i < existingRoles.length; i++)
            {
                AdminRole role = existingRoles[i];
                String key = Integer.toString(role.getId());
                roleMap.put(key, "");
            }
        }

        KKCriteria insertC = null;

        for (int i = 0; i < roles.length; i++)
        {
            // Ignore the role if it already exists
            AdminRole role = roles[i];
            String key = Integer.toString(role.getId());
            if (roleMap.get(key) == null)
            {

                if (insertC == null)
                {
                    insertC = getNewCriteria(false);
                } else
                {
                    insertC.clear();
                }

                insertC.addForInsert(BaseCustomersToRolePeer.CUSTOMERS_ID, userId);
                insertC.addForInsert(BaseCustomersToRolePeer.ROLE_ID, role.getId());
                insertC.addForInsert(BaseCustomersToRolePeer.DATE_ADDED, new java.util.Date());

                KKBasePeer.doInsert(insertC);
            }
        }
    }

    public void removeRolesFromUser(AdminRole[] roles, int userId)
            throws Exception
    {
        checkRequired(roles, "AdminRole[]", "array of roles");

        // Check that the userId matches a user in the database
        if (!getAdminCustMgr().doesCustomerExistForId(userId))
        {
            throw new KKAdminException("A user does not exist in the database for userId: "
                    + userId);
        }

        KKCriteria deleteC = null;

        // Removing a role the user does not hold deletes nothing and raises no error.
        for (int i = 0; i < roles.length; i++)
        {
            AdminRole role = roles[i];

            if (deleteC == null)
            {
                deleteC = getNewCriteria(false);
            } else
            {
                deleteC.clear();
            }

            deleteC.add(BaseCustomersToRolePeer.ROLE_ID, role.getId());
            deleteC.add(BaseCustomersToRolePeer.CUSTOMERS_ID, userId);
            KKBasePeer.doDelete(deleteC, BaseCustomersToRolePeer.TABLE_NAME);
        }
    }

    public int insertPanel(AdminPanel panel)
            throws TorqueException, KKAdminException
    {
        checkRequired(panel, "AdminPanel", "panel");
        checkRequired(panel.getCode(), "String", "panel code");

        KKCriteria insertC = getNewCriteria(true);

        insertC.addForInsert(BasePanelPeer.CODE, panel.getCode());
        insertC.addForInsert(BasePanelPeer.DESCRIPTION, panel.getDescription());
        insertC.addForInsert(BasePanelPeer.DATE_ADDED, new java.util.Date());

        NumberKey nKey = (NumberKey) KKBasePeer.doInsert(insertC);

        return nKey.intValue();
    }

    public int insertApiCall(AdminApiCall apiCall)
            throws TorqueException, KKAdminException
    {
        checkRequired(apiCall, "AdminApiCall", "apiCall");
        checkRequired(apiCall.getName(), "String", "apiCall name");

        KKCriteria insertC = getNewCriteria(true);

        insertC.addForInsert(BaseApiCallPeer.NAME, apiCall.getName());
        insertC.addForInsert(BaseApiCallPeer.DESCRIPTION, apiCall.getDescription());
        insertC.addForInsert(BaseApiCallPeer.DATE_ADDED, new java.util.Date());

        NumberKey nKey = (NumberKey) KKBasePeer.doInsert(insertC);

        return nKey.intValue();
    }

    public void editPanel(AdminPanel panel)
            throws TorqueException, KKAdminException
    {
        checkRequired(panel, "AdminPanel", "panel");

        KKCriteria updateC = getNewCriteria(true);
        KKCriteria selectC = getNewCriteria(true);

        updateC.addForInsert(BasePanelPeer.CODE, panel.getCode());
        updateC.addForInsert(BasePanelPeer.DESCRIPTION, panel.getDescription());
        updateC.addForInsert(BasePanelPeer.LAST_MODIFIED, new java.util.Date());

        selectC.add(BasePanelPeer.PANEL_ID, panel.getId());

        KKBasePeer.doUpdate(selectC, updateC);
    }

    public void editApiCall(AdminApiCall apiCall)
            throws TorqueException, KKAdminException
    {
        checkRequired(apiCall, "AdminApiCall", "apiCall");

        KKCriteria updateC = getNewCriteria(true);
        KKCriteria selectC = getNewCriteria(true);

        updateC.addForInsert(BaseApiCallPeer.NAME, apiCall.getName());
        updateC.addForInsert(BaseApiCallPeer.DESCRIPTION, apiCall.getDescription());
        updateC.addForInsert(BaseApiCallPeer.LAST_MODIFIED, new java.util.Date());

        selectC.add(BaseApiCallPeer.API_CALL_ID, apiCall.getId());

        KKBasePeer.doUpdate(selectC, updateC);
    }

    public void deletePanel(int panelId)
            throws TorqueException, KKAdminException
    {
        KKCriteria deleteC = getNewCriteria(true);

        // Delete links to the panel
        deleteC.add(BaseRoleToPanelPeer.PANEL_ID, panelId);
        // Links are removed before the panel row itself.
        KKBasePeer.doDelete(deleteC, BaseRoleToPanelPeer.TABLE_NAME);

        // Delete the panel
        deleteC = getNewCriteria(true);
        deleteC.add(BasePanelPeer.PANEL_ID, panelId);
        KKBasePeer.doDelete(deleteC, BasePanelPeer.TABLE_NAME);
    }

    public void deleteApiCall(int apiCallId)
            throws TorqueException, KKAdminException
    {
        KKCriteria deleteC = getNewCriteria(true);

        // Delete links to the api call
        deleteC.add(BaseRoleToApiCallPeer.API_CALL_ID, apiCallId);
        // Links are removed before the API call row itself.
        KKBasePeer.doDelete(deleteC, BaseRoleToApiCallPeer.TABLE_NAME);

        // Delete the api call
        deleteC = getNewCriteria(true);
        deleteC.add(BaseApiCallPeer.API_CALL_ID, apiCallId);
        KKBasePeer.doDelete(deleteC, BaseApiCallPeer.TABLE_NAME);
    }

    public AdminPanel getPanel(int panelId)
            throws TorqueException, DataSetException, KKAdminException
    {
        KKCriteria c = getNewCriteria(true);

        c.addSelectColumn(BasePanelPeer.DATE_ADDED);
        c.addSelectColumn(BasePanelPeer.CODE);
        c.addSelectColumn(BasePanelPeer.DESCRIPTION);
        c.addSelectColumn(BasePanelPeer.LAST_MODIFIED);
        c.addSelectColumn(BasePanelPeer.PANEL_ID);

        c.add(BasePanelPeer.PANEL_ID, panelId);

        List<Record> rows = KKBasePeer.doSelect(c);

        if (!rows.isEmpty())
        {
            Record firstRow = rows.get(0);

            AdminPanel panel = new AdminPanel(firstRow, c);
            return panel;
        }

        return null;
    }

    public AdminApiCall getApiCall(int apiCallId)
            throws TorqueException, DataSetException, KKAdminException
    {
        KKCriteria c = getNewCriteria(true);

        c.addSelectColumn(BaseApiCallPeer.DATE_ADDED);
        c.addSelectColumn(BaseApiCallPeer.NAME);
        c.addSelectColumn(BaseApiCallPeer.DESCRIPTION);
        c.addSelectColumn(BaseApiCallPeer.LAST_MODIFIED);
        c.addSelectColumn(BaseApiCallPeer.API_CALL_ID);

        c.add(BaseApiCallPeer.API_CALL_ID, apiCallId);

        List<Record> rows = KKBasePeer.doSelect(c);

        if (!rows.isEmpty())
        {
            Record firstRow = rows.get(0);

            AdminApiCall apiCall = new AdminApiCall(firstRow, c);
            return apiCall;
        }

        return null;
    }

    public void addPanelsToRole(AdminPanel[] panels, int roleId)
            throws KKAdminException, TorqueException, DataSetException
    {
        checkRequired(panels, "AdminPanel[]", "array of panels");

        // Check that the roleId matches a role in the database
        if (getRole(roleId) == null)
        {
            throw new KKAdminException("A role does not exist in the database for roleId: "
                    + roleId);
        }

        // Get the existing panels
        HashMap<String, String> panelMap = new HashMap<String, String>();
        AdminPanel[] existingPanels = getPanelsPerRole(roleId);
        if (existingPanels != null && existingPanels.length > 0)
        {
            for (int i = 0; i < existingPanels.length; i++)
            {
                AdminPanel panel = existingPanels[i];
                String key = Integer.toString(panel.getId());
                panelMap.put(key, "");
            }
        }

        KKCriteria insertC = null;
        KKCriteria selectC = null;
        KKCriteria updateC = null;

        for (int i = 0; i < panels.length; i++)
        {
            AdminPanel panel = panels[i];
            String key = Integer.toString(panel.getId());

            // A panel already on the role has its permission flags and custom fields rewritten. A
            // new one is inserted with DATE_ADDED set.
            if (panelMap.get(key) == null)
            {
                // Insert if it doesn't already exist
                if (insertC == null)
                {
                    insertC = getNewCriteria(true);
                } else
                {
                    insertC.clear();
                }

                insertC.addForInsert(BaseRoleToPanelPeer.ROLE_ID, roleId);
                insertC.addForInsert(BaseRoleToPanelPeer.PANEL_ID, panel.getId());
                insertC.addForInsert(BaseRoleToPanelPeer.CAN_DELETE, panel.isCanDelete() ? 1
                        : 0);
                insertC.addForInsert(BaseRoleToPanelPeer.CAN_EDIT, panel.isCanEdit() ? 1 : 0);
                insertC.addForInsert(BaseRoleToPanelPeer.CAN_INSERT,
                        panel.isCanInsert() ? 1 : 0);

                insertC.addForInsert(BaseRoleToPanelPeer.CUSTOM1, panel.isCustom1() ? 1 : 0);
                insertC.addForInsert(BaseRoleToPanelPeer.CUSTOM1_DESC, panel.getCustom1Desc());
                insertC.addForInsert(BaseRoleToPanelPeer.CUSTOM2, panel.isCustom2() ? 1 : 0);
                insertC.addForInsert(BaseRoleToPanelPeer.CUSTOM2_DESC, panel.getCustom2Desc());
                insertC.addForInsert(BaseRoleToPanelPeer.CUSTOM3, panel.isCustom3() ? 1 : 0);
                insertC.addForInsert(BaseRoleToPanelPeer.CUSTOM3_DESC, panel.getCustom3Desc());
                insertC.addForInsert(BaseRoleToPanelPeer.CUSTOM4, panel.isCustom4() ? 1 : 0);
                insertC.addForInsert(BaseRoleToPanelPeer.CUSTOM4_DESC, panel.getCustom4Desc());
                insertC.addForInsert(BaseRoleToPanelPeer.CUSTOM5, panel.isCustom5() ? 1 : 0);
                insertC.addForInsert(BaseRoleToPanelPeer.CUSTOM5_DESC, panel.getCustom5Desc());

                insertC.addForInsert(BaseRoleToPanelPeer.DATE_ADDED, new java.util.Date());

                KKBasePeer.doInsert(insertC);

            } else
            {
                // Otherwise just update the existing entry
                if (selectC == null)
                {
                    selectC = getNewCriteria(true);
                } else
                {
                    selectC.clear();
                }

                if (updateC == null)
                {
                    updateC = getNewCriteria(true);
                } else
                {
                    updateC.clear();
                }

                updateC.addForInsert(BaseRoleToPanelPeer.CAN_DELETE, panel.isCanDelete() ? 1
                        : 0);
                updateC.addForInsert(BaseRoleToPanelPeer.CAN_EDIT, panel.isCanEdit() ? 1 : 0);
                updateC.addForInsert(BaseRoleToPanelPeer.CAN_INSERT,
                        panel.isCanInsert() ? 1 : 0);

                updateC.addForInsert(BaseRoleToPanelPeer.CUSTOM1, panel.isCustom1() ? 1 : 0);
                updateC.addForInsert(BaseRoleToPanelPeer.CUSTOM1_DESC,
                        panel.getCustom1Desc());
                updateC.addForInsert(BaseRoleToPanelPeer.CUSTOM2, panel.isCustom2() ? 1 : 0);
                updateC.addForInsert(BaseRoleToPanelPeer.CUSTOM2_DESC,
                        panel.getCustom2Desc());
                updateC.addForInsert(BaseRoleToPanelPeer.CUSTOM3, panel.isCustom3() ? 1 : 0);
                updateC.addForInsert(BaseRoleToPanelPeer.CUSTOM3_DESC,
                        panel.getCustom3Desc());
                updateC.addForInsert(BaseRoleToPanelPeer.CUSTOM4, panel.isCustom4() ? 1 : 0);
                updateC.addForInsert(BaseRoleToPanelPeer.CUSTOM4_DESC,
                        panel.getCustom4Desc());
                updateC.addForInsert(BaseRoleToPanelPeer.CUSTOM5, panel.isCustom5() ? 1 : 0);
                updateC.addForInsert(BaseRoleToPanelPeer.CUSTOM5_DESC,
                        panel.getCustom5Desc());

                updateC.addForInsert(BaseRoleToPanelPeer.LAST_MODIFIED, new java.util.Date());

                selectC.add(BaseRoleToPanelPeer.PANEL_ID, panel.getId());
                selectC.add(BaseRoleToPanelPeer.ROLE_ID, roleId);

                int updatedRows = KKBasePeer.doUpdate(selectC, updateC);
                if (log.isDebugEnabled())
                {
                    log.debug("updatedRows = " + updatedRows);
                }
            }
        }
    }

    public void addApiCallsToRole(AdminApiCall[] apiCalls, int roleId)
            throws KKAdminException, TorqueException, DataSetException
    {
        checkRequired(apiCalls, "AdminApiCall[]", "array of apiCalls");

        // Check that the roleId matches a role in the database
        if (getRole(roleId) == null)
        {
            throw new KKAdminException("A role does not exist in the database for roleId: "
                    + roleId);
        }

        // Get the existing apiCalls
        HashMap<String, String> apiCallMap = new HashMap<String, String>();
        AdminApiCall[] existingApiCalls = getApiCallsPerRole(roleId);
        if (existingApiCalls != null && existingApiCalls.length > 0)
        {
            for (int i = 0; i < existingApiCalls.length; i++)
            {
                AdminApiCall apiCall = existingApiCalls[i];
                String key = Integer.toString(apiCall.getId());
                apiCallMap.put(key, "");
            }
        }

        KKCriteria insertC = null;

        for (int i = 0; i < apiCalls.length; i++)
        {
            AdminApiCall apiCall = apiCalls[i];
            String key = Integer.toString(apiCall.getId());

            // An API call already on the role is left as it is, because the link holds no other
            // data.
            if (apiCallMap.get(key) == null)
            {
                // Insert if it doesn't already exist
                if (insertC == null)
                {
                    insertC = getNewCriteria(true);
                } else
                {
                    insertC.clear();
                }

                insertC.addForInsert(BaseRoleToApiCallPeer.ROLE_ID, roleId);
                insertC.addForInsert(BaseRoleToApiCallPeer.API_CALL_ID, apiCall.getId());
                insertC.addForInsert(BaseRoleToApiCallPeer.DATE_ADDED, new java.util.Date());

                KKBasePeer.doInsert(insertC);
            }
        }
    }

    public void removePanelsFromRole(AdminPanel[] panels, int roleId)
            throws KKAdminException, TorqueException, DataSetException
    {
        checkRequired(panels, "AdminPanel[]", "array of panels");

        // Check that the roleId matches a role in the database
        if (getRole(roleId) == null)
        {
            throw new KKAdminException("A role does not exist in the database for roleId: "
                    + roleId);
        }

        KKCriteria deleteC = null;

        for (int i = 0; i < panels.length; i++)
        {
            AdminPanel panel = panels[i];

            if (deleteC == null)
            {
                deleteC = getNewCriteria(true);
            } else
            {
                deleteC.clear();
            }

            deleteC.add(BaseRoleToPanelPeer.ROLE_ID, roleId);
            deleteC.add(BaseRoleToPanelPeer.PANEL_ID, panel.getId());

            KKBasePeer.doDelete(deleteC, BaseRoleToPanelPeer.TABLE_NAME);
        }
    }

    public void removeApiCallsFromRole(AdminApiCall[] apiCalls, int roleId)
            throws KKAdminException, TorqueException, DataSetException
    {
        checkRequired(apiCalls, "AdminApiCall[]", "array of apiCalls");

        // Check that the roleId matches a role in the database
        if (getRole(roleId) == null)
        {
            throw new KKAdminException("A role does not exist in the database for roleId: "
                    + roleId);
        }

        KKCriteria deleteC = null;

        for (int i = 0; i < apiCalls.length; i++)
        {
            AdminApiCall apiCall = apiCalls[i];

            if (deleteC == null)
            {
                deleteC = getNewCriteria(true);
            } else
            {
                deleteC.clear();
            }

            deleteC.add(BaseRoleToApiCallPeer.ROLE_ID, roleId);
            deleteC.add(BaseRoleToApiCallPeer.API_CALL_ID, apiCall.getId());

            KKBasePeer.doDelete(deleteC, BaseRoleToApiCallPeer.TABLE_NAME);
        }

    }

    /**
     * Returns the Admin login integration manager based on the configured class name, or the default class if none is
     * configured. Returns null if the manager cannot be instantiated.
     * 
     * @return AdminLoginIntegrationMgrInterface
     */
    protected AdminLoginIntegrationMgrInterface getAdminLoginIntegrationMgr()
    {
        try
        {
            String adminLoginIntegrationClassName = null;

            // Look up configuration parameter
            String conf = getAdminConfigMgr().getConfigurationValue("ADMIN_LOGIN_INTEGRATION_CLASS");
            // When ADMIN_LOGIN_INTEGRATION_CLASS is not set, the default class name is used.
            if (conf == null)
            {
                adminLoginIntegrationClassName = "com.norronix.bl.AdminLoginIntegrationMgr";
            } else
            {
                adminLoginIntegrationClassName = conf;
            }

            return getAdminLoginIntegMgrInstanceByName(adminLoginIntegrationClassName);

        } catch (Exception e)
        {
            // Any failure to load or build the manager gives null, and login then skips the
            // integration check as if it had returned 0.
            if (log.isDebugEnabled())
            {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Returns the LDAP manager if the integration has been set up
     * 
     * @return the manager or null if there is no LDAP integration
     */
    protected AdminLDAPMgrIf getLDAPMgr()
    {
        try
        {
            String ldapStatus = getAdminConfigMgr().getConfigurationValue("MODULE_OTHER_LDAP_STATUS");
            // LDAP is consulted only when MODULE_OTHER_LDAP_STATUS is "true" (any case).
            if (ldapStatus == null || !ldapStatus.equalsIgnoreCase("true"))
            {
                if (log.isDebugEnabled())
                {
                    log.debug("LDAP not active. Status = " + ldapStatus);
                }
                return null;
            } else
            {
                String ldapMgrClassName = getAdminConfigMgr().getConfigurationValue(
                        "MODULE_OTHER_LDAP_ADMIN_MGR_CLASS");
                if (ldapMgrClassName == null)
                {
                    if (log.isWarnEnabled())
                    {
                        log.warn("The MODULE_OTHER_LDAP_ADMIN_MGR_CLASS Configuration variable cannot be found, so the class com.norronix.bl.AdminLDAPMgr will be used for the LDAP manager");
                    }
                    ldapMgrClassName = "com.norronix.bl.AdminLDAPMgr";
                }

                if (log.isDebugEnabled())
                {
                    log.debug("Admin LDAP Mgr class name = " + ldapMgrClassName);
                }

                // Get the class for the ldap manager
                Class<?> ldapClass = Class.forName(ldapMgrClassName);

                // Get the constructors of this class
                Constructor<?>[] constructors = ldapClass.getConstructors();

                // We are going to try to call the constructor that has one parameter which is an
                // implementation
                // of KKAdminIf.
                Constructor<?> engConstructor = null;

                if (constructors != null && constructors.length > 0)
                {
                    for (int i = 0; i < constructors.length; i++)
                    {
                        // Loop through the constructors finding the one that matches the KKAdminIf parm
                        Constructor<?> constructor = constructors[i];

                        Class<?>[] parmTypes = constructor.getParameterTypes();
                        // Only a parameter whose type name is exactly KKAdminIf matches. A subtype
                        // or supertype does not.
                        if (parmTypes != null && parmTypes.length == 1)
                        {
                            String parmName = parmTypes[0].getName();
                            if (parmName != null && parmName.equals("com.norronix.appif.KKAdminIf"))
                            {
                                engConstructor = constructor;
                            }
                        }
                    }
                }

                AdminLDAPMgrIf ldapMgr = null;
                // Unlike the login integration manager, there is no fallback to a no-argument
                // constructor. Without a public KKAdminIf constructor this returns null and LDAP
                // is skipped.
                if (engConstructor != null)
                {
                    // Use the constructor that takes the KKAdminIf argument
                    ldapMgr = (AdminLDAPMgrIf) engConstructor.newInstance(new Object[] { getAdminEng() });
                    if (log.isDebugEnabled())
                    {
                        log.debug("Called KKAdminIf constructor for LDAPMgr");
                    }
                } else
                {
                    log.warn("Could not find constructor to instantiate the AdminLDAPMgr");
                }

                return ldapMgr;
            }
        } catch (Exception e)
        {
            if (log.isDebugEnabled())
            {
                e.printStackTrace();
            }
            // Any failure, such as an unknown class name, also returns null, and LDAP is not
            // consulted.
            return null;
        }

    }

    /**
     * Instantiates the Admin login integration manager with the class name passed in
     * 
     * @param className
     * @return AdminLoginIntegrationMgrInterface
     * @throws InstantiationException
     * @throws IllegalAccessException
     * @throws ClassNotFoundException
     * @throws IllegalArgumentException
     * @throws InvocationTargetException
     */
    protected AdminLoginIntegrationMgrInterface getAdminLoginIntegMgrInstanceByName(String className)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException, IllegalArgumentException,
            InvocationTargetException
    {
        if (log.isDebugEnabled())
        {
            log.debug("getAdminLoginIntegMgrInstanceByName() Look up constructors for " + className);
        }

        // Get the class for the login integration manager
        Class<?> theClass = Class.forName(className);

        // Get the constructors of this class
        Constructor<?>[] constructors = theClass.getConstructors();

        // We are going to try to call the constructor that has one parameter which is an implementation
        // of KKAdminIf.
        Constructor<?> engConstructor = null;

        if (constructors != null && constructors.length > 0)
        {
            for (int i = 0; i < constructors.length; i++)
            {
                // Loop through the constructors finding the one that matches the KKAdminIf parm
                Constructor<?> constructor = constructors[i];

                Class<?>[] parmTypes = constructor.getParameterTypes();
                if (parmTypes != null && parmTypes.length == 1)
                {
                    String parmName = parmTypes[0].getName();
                    if (parmName != null && parmName.equals("com.norronix.appif.KKAdminIf"))
                    {
                        engConstructor = constructor;
                    }
                }
            }
        }

        AdminLoginIntegrationMgrInterface loginIntegMgr = null;

        // A public one-argument KKAdminIf constructor is preferred. Otherwise the public
        // no-argument constructor is used, and if it cannot be used the exception goes to the
        // caller.
        if (engConstructor != null)
        {
            // Use the constructor that takes the KKAdminIf argument
            loginIntegMgr = (AdminLoginIntegrationMgrInterface) engConstructor.newInstance(new Object[] { getAdminEng() });
            if (log.isDebugEnabled())
            {
                log.debug("Called KKAdmin constructor for " + className);
            }
        } else
        {
            // Use the empty constructor
            loginIntegMgr = (AdminLoginIntegrationMgrInterface) theClass.newInstance();
            if (log.isDebugEnabled())
            {
                log.debug("Called empty constructor for " + className);
            }
        }
        return loginIntegMgr;
    }

    public void refreshConfigs()
            throws KKAdminException
    {
        // Uses the same mutex as the constructor's check, so a store's StaticData is created once
        // and later refreshes update it in place.
        synchronized (mutex)
        {
            if (log.isInfoEnabled())
            {
                log.info("Refresh configs for AdminSecurityMgr of storeId " + getStoreId());
            }

            StaticData sd = staticDataHM.get(getStoreId());
            if (sd == null)
            {
                sd = new StaticData();
                staticDataHM.put(getStoreId(), sd);
            }

            // Get the number of login attempts allowed
            String lAllowedAttempts = ((KKAdminBase) getAdminEng()).getKonakartPropertyValue("konakart",
                    "login.attempts");
            if (lAllowedAttempts != null)
            {
                // The property must be a whole number. Any other text throws NumberFormatException
                // from here.
                sd.setAllowedAttempts(new Integer(lAllowedAttempts));
            }

            // Get the number of login millis allowed if there were more attempts than allowed
            String lBlockedMins = ((KKAdminBase) getAdminEng()).getKonakartPropertyValue("konakart",
                    "login.blockedmins");
            if (lBlockedMins != null)
            {
                // Minutes become millis, so 5 gives 300000.
                sd.setBlockedMillis(new Long(lBlockedMins) * 60L * 1000L);
            }

            // Create the hash map if it doesn't exist
            if (sd.getLoginMap() == null)
            {
                // Maps are created only when missing, so a refresh keeps current login counts and
                // cached permissions.
                sd.setLoginMap(new HashMap<String, LoginAttempt>());
            }

            // Create the callList hash map if it doesn't exist
            if (sd.getUserIdToApiCalls() == null)
            {
                sd.setUserIdToApiCalls(new HashMap<String, Map<String, String>>());
            }
        }
    }

    /**
     * One instance per store id, shared by every AdminSecurityMgr for that store. The maps are
     * plain HashMaps, and the set-up methods here change them while holding mutex.
     */
    protected class StaticData
    {
        /**
         * These defaults apply until properties are read: 3 attempts and 600000 millis (10
         * minutes).
         */
        private int allowedAttempts = 3; // default number of allowed attempts. Can be changed in
                                         // config file
        private long blockedMillis = 600000; // default length of time a block is in place = 10 mins
                                             // in millis. Can be changed in config file.
        private Map<String, LoginAttempt> loginMap = new HashMap<String, LoginAttempt>();
        /**
         * Keyed by user id as a decimal string, while loginMap is keyed by the login string
         * exactly as typed.
         */
        private Map<String, SessionData> sessionDataMap = new HashMap<String, SessionData>();
        private Map<String, Map<String, String>> userIdToApiCalls = new HashMap<String, Map<String, String>>();

        /**
         * @return the loginMap
         */
        public Map<String, LoginAttempt> getLoginMap()
        {
            return loginMap;
        }

        /**
         * @param loginMap
         *            the loginMap to set
         */
        public void setLoginMap(Map<String, LoginAttempt> loginMap)
        {
            this.loginMap = loginMap;
        }

        /**
         * @return the userIdToApiCalls
         */
        public Map<String, Map<String, String>> getUserIdToApiCalls()
        {
            return userIdToApiCalls;
        }

        /**
         * @param userIdToApiCalls
         *            the userIdToApiCalls to set
         */
        public void setUserIdToApiCalls(Map<String, Map<String, String>> userIdToApiCalls)
        {
            this.userIdToApiCalls = userIdToApiCalls;
        }

        /**
         * @return the allowedAttempts
         */
        public int getAllowedAttempts()
        {
            return allowedAttempts;
        }

        /**
         * @param allowedAttempts
         *            the allowedAttempts to set
         */
        public void setAllowedAttempts(int allowedAttempts)
        {
            this.allowedAttempts = allowedAttempts;
        }

        /**
         * @return the blockedMillis
         */
        public long getBlockedMillis()
        {
            return blockedMillis;
        }

        /**
         * @param blockedMillis
         *            the blockedMillis to set
         */
        public void setBlockedMillis(long blockedMillis)
        {
            this.blockedMillis = blockedMillis;
        }

        /**
         * @return the sessionDataMap
         */
        public Map<String, SessionData> getSessionDataMap()
        {
            return sessionDataMap;
        }

        /**
         * @param sessionDataMap
         *            the sessionDataMap to set
         */
        public void setSessionDataMap(Map<String, SessionData> sessionDataMap)
        {
            this.sessionDataMap = sessionDataMap;
        }
    }

    /**
     * Always throws in this class, and nothing is stored in the session.
     */
    @Override
    public void addCustomDataToSession(String sessionId, String data, int position)
            throws TorqueException, KKAdminException
    {
        throw new KKAdminException("This API call is only available in the Business or Enterprise Editions");
    }

    /**
     * Always throws in this class, and nothing is read from the session.
     */
    @Override
    public String getCustomDataFromSession(String sessionId, int position)
            throws KKAdminException, TorqueException, DataSetException
    {
        throw new KKAdminException("This API call is only available in the Business or Enterprise Editions");
    }
}
