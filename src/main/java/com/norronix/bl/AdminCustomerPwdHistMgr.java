package com.norronix.bl;

import com.konakart.db.KKBasePeer;
import com.konakart.db.KKCriteria;
import com.konakart.om.BaseKkCustPwdHistPeer;
import com.konakart.util.Security;
import com.norronix.app.AdminCustomerPasswordHistory;
import com.norronix.app.KKAdminException;
import com.norronix.appif.KKAdminIf;
import com.norronix.blif.AdminCustomerPwdHistMgrIf;
import com.workingdogs.village.Record;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.torque.om.NumberKey;

/**
 * Used to manage the history of each customer password changed in order to enforce strong passwords according to the
 * standards of the administrator of the system.
 * 
 */
public class AdminCustomerPwdHistMgr extends AdminBaseMgr implements AdminCustomerPwdHistMgrIf {

    protected static Log log = LogFactory.getLog(AdminCustomerPwdHistMgr.class);

    protected static String mutex = "AdminCustomerPwdHistMgrMutex";
    
    private static final boolean mustContainUpperCase_def = true;
    private static final boolean mustContainLowerCase_def = true;
    private static final boolean mustContainNumeric_def = true;
    private static final boolean mustContainSpecialChar_def = true;
    private static final int minLength_def = 8;
    private static final int maxLength_def = 20;
    private static final int expiryDays_def = 90;
    private static final int differentFromLastN_def = 4;
    
    /**
     * Settings are static and shared by every instance. They hold the defaults until
     * refreshConfigs runs and the latest refresh wins.
     */
    private static boolean mustContainUpperCase = mustContainUpperCase_def;
    private static boolean mustContainLowerCase = mustContainLowerCase_def;
    private static boolean mustContainNumeric = mustContainNumeric_def;
    private static boolean mustContainSpecialChar = mustContainSpecialChar_def;
    private static int minLength = minLength_def;
    private static int maxLength = maxLength_def;
    private static int expiryDays = expiryDays_def;
    private  static int differentFromLastN = differentFromLastN_def;
    
    private static boolean initialSetupCompleted = false;
    
    /** Users in this set, do not have their passwords expire */
    private static Set<String> userPasswordsNeverExpire = null;
    
    /**
     * @param eng
     * @throws Exception
     */
    public AdminCustomerPwdHistMgr(KKAdminIf eng) throws Exception {
        
        super.init(eng);

        // Only the first instance loads configuration; later instances reuse the static values
        // until refreshConfigs is called again.
        if (!initialSetupCompleted){
            refreshConfigs();
            initialSetupCompleted = true;
        }
    }
    
    /**
     * Insert a new password into the customer password history.
     * 
     * @throws KKAdminException
     */
    @Override
    public  int insertCustomerPasswordHistory(AdminCustomerPasswordHistory custPwdHist) throws KKAdminException {
        
        // Check the customer id is set
        checkIntIsSet(custPwdHist.getCustId(), "int", "custId");

        KKCriteria c = getNewCriteria(true);

        try {
            c.addForInsert(BaseKkCustPwdHistPeer.CUST_ID, custPwdHist.getCustId());
            c.addForInsert(BaseKkCustPwdHistPeer.PASSWORD, custPwdHist.getPassword());
            c.addForInsert(BaseKkCustPwdHistPeer.CUSTOM1, custPwdHist.getCustom1());
       
            // A missing creation date defaults to now, so expiry is measured from the insert.
            if (custPwdHist.getDateCreated() != null){
                c.addForInsert(BaseKkCustPwdHistPeer.DATE_CREATED, custPwdHist.getDateCreated());
            } else {
                c.addForInsert(BaseKkCustPwdHistPeer.DATE_CREATED, new Date());
            }
            
            NumberKey nKey = (NumberKey)KKBasePeer.doInsert(c);
            // Returns the key generated for the new row.
            return (nKey.intValue());
        } catch (Exception e) {
            // Logs the record and SQL before rethrowing, so the failing statement can be traced
            // from the wrapped exception.
            if (log.isWarnEnabled()){
                log.warn("Problem inserting " + "AdminCustomerPasswordHistory" + " record : " + custPwdHist.toString());
                log.warn("SQL: " + c.toString());
                log.warn("Exception: " + e.getMessage());
            }
            throw new KKAdminException(e);
        }
    }
    
    /**
     * Delete a record from the database
     * 
     * @param id
     *            the id of the record to delete
     * @throws KKAdminException
     */
    @Override
    public void deleteCustomerPasswordHistoryById(int id) throws KKAdminException 
    {
        // Check the id is set
        checkIntIsSet(id, "int", "Id");

        try {

            // Look up the record by its id and delete it
            KKCriteria crit = getNewCriteria(true);

            crit.add(BaseKkCustPwdHistPeer.ID, Integer.valueOf(id));

            KKBasePeer.doDelete(crit, BaseKkCustPwdHistPeer.TABLE_NAME);

            if (log.isDebugEnabled()) {
                log.debug("CustomerPasswordHistory record (" + id + ") deleted");
            }
        } catch (Exception e) {
            throw new KKAdminException(e);
        }
    }
    
    
    
    /**
     * Update the CustomerPasswordHistory record.
     * 
     * @param custPwdHist
     *            CustomerPasswordHistory object
     * @throws KKAdminException
     */
    @Override
    public void updateCustomerPasswordHistory(AdminCustomerPasswordHistory custPwdHist) throws KKAdminException {

        // Check the customer id is set
        checkIntIsSet(custPwdHist.getCustId(), "int", "custId");
        checkIntIsSet(custPwdHist.getId(), "int", "Id");

        try {

            // A null date is replaced with now on the caller's object as well as in the stored
            // row.
            if (custPwdHist.getDateCreated() == null) {
                custPwdHist.setDateCreated(new Date());
            }

            KKCriteria updateC = getNewCriteria(true);
            KKCriteria selectC = getNewCriteria(true);

            // addForInsert supplies the new column values; selectC alone decides which rows
            // change.
            updateC.addForInsert(BaseKkCustPwdHistPeer.PASSWORD, custPwdHist.getPassword());
            updateC.addForInsert(BaseKkCustPwdHistPeer.DATE_CREATED, custPwdHist.getDateCreated());
            updateC.addForInsert(BaseKkCustPwdHistPeer.CUSTOM1, custPwdHist.getCustom1());

            selectC.add(BaseKkCustPwdHistPeer.ID, Integer.valueOf(custPwdHist.getId()));
            // Matching on CUST_ID as well as ID means a row whose ID belongs to another customer
            // is not updated.
            selectC.add(BaseKkCustPwdHistPeer.CUST_ID, Integer.valueOf(custPwdHist.getCustId()));

            KKBasePeer.doUpdate(selectC, updateC);

        } catch (Exception e) {
            throw manageException(e);
        }
    }
    
    /**
     * Get the list of password change history records of this customer.
     * 
     * @param userId
     * @param maxRows
     *            return up to this number of records for the query.
     * @return array of password change history records
     * @throws KKAdminException
     */
    @Override
    public  AdminCustomerPasswordHistory[] getCustomerPasswordHistory(int userId, int maxRows)
            throws KKAdminException
    {
        try {
            KKCriteria c = getNewCriteria(true);

            c.addSelectColumn(BaseKkCustPwdHistPeer.ID);
            c.addSelectColumn(BaseKkCustPwdHistPeer.PASSWORD);
            c.addSelectColumn(BaseKkCustPwdHistPeer.DATE_CREATED);
            c.addSelectColumn(BaseKkCustPwdHistPeer.CUSTOM1);
            c.addSelectColumn(BaseKkCustPwdHistPeer.CUST_ID);

            c.add(BaseKkCustPwdHistPeer.CUST_ID, Integer.valueOf(userId));

            // Newest first, with ID breaking ties between rows that share a timestamp. Callers
            // rely on index 0 being the latest password and on trailing entries being the oldest.
            c.addDescendingOrderByColumn(BaseKkCustPwdHistPeer.DATE_CREATED);
            c.addDescendingOrderByColumn(BaseKkCustPwdHistPeer.ID);
            
            c.setLimit(maxRows);

            log.info(KKBasePeer.createQueryString(c));
            
            List<Record> rows = KKBasePeer.doSelect(c);

            AdminCustomerPasswordHistory[] retList = new AdminCustomerPasswordHistory[rows.size()];

            int i = 0;
            for (Iterator<Record> iter = rows.iterator(); iter.hasNext();) {
                Record row = iter.next();
                AdminCustomerPasswordHistory custPwdHist = new AdminCustomerPasswordHistory(row, c);
                retList[i++] = custPwdHist;
            }

            if (log.isDebugEnabled()) {
                String str = "Returning " + retList.length + " records:";
                for (int r = 0; r < retList.length; r++) {
                    str += "\n" + r + ") " + retList[r].toStringBrief();
                }

                log.debug(str);
            }

            return retList;

        } catch (Exception e) {
            throw manageException(e);
        }
    }
    
    /**
     * Checks that the password is acceptable.
     * 
     * @param password
     * @param custId 
     *          id of customer checking the password.  Set to -1 to ignore the user id.
     * @return Returns true if the password is acceptable; otherwise an exception is thrown
     * @throws KKAdminException
     */
    @Override
    public  boolean checkPasswordValidity(String password, int custId) 
        throws KKAdminException {
        try {
    
            // Check password is not null
            if (password == null) {
                String msgKey = "error.passwordEmpty";
                throw new KKAdminException(getAdminMessageMgr().getMsg(msgKey), msgKey, true);
            }
    
            // Check the minimum password length
            int pwdLen = password.length();
    
            // Checks run cheapest first, and the history lookup, which reads the database, runs
            // last. The first failing rule throws, so only one message key is reported per call.
            if (pwdLen < getMinLength()) {
                String msgKey = "error.passwordTooShort";
                throw new KKAdminException(getAdminMessageMgr().getMsg(msgKey), msgKey, true);
            }
    
            // Check the maximum password length
            if (pwdLen > getMaxLength()) {
                String msgKey = "error.passwordTooLong";
                throw new KKAdminException(getAdminMessageMgr().getMsg(msgKey), msgKey, true);
            }
    
            // Check for a lower case char
            if (isMustContainLowerCase() && !hasLowerCaseChar(password)) {
                String msgKey = "error.passwordLowerCase";
                throw new KKAdminException(getAdminMessageMgr().getMsg(msgKey), msgKey, true);
            }
    
            // Check for an upper case char
            if (isMustContainUpperCase() && !hasUpperCaseChar(password)) {
                String msgKey = "error.passwordUpperCase";
                throw new KKAdminException(getAdminMessageMgr().getMsg(msgKey), msgKey, true);
            }
    
            // Check for a numeric char
            if (isMustContainNumeric() && !hasNumericChar(password)) {
                String msgKey = "error.passwordNumericChar";
                throw new KKAdminException(getAdminMessageMgr().getMsg(msgKey), msgKey, true);
            }
            
            // Check for a special char
            if (isMustContainSpecialChar() && !hasSpecialChar(password)) {
                String msgKey = "error.passwordSpecialChar";
                throw new KKAdminException(getAdminMessageMgr().getMsg(msgKey), msgKey, true);
            }
            
            // Check the new password is different from the previous N passwords - 
            // if this is reset password option then the custid will be set to -1
            if ((custId != -1) && hasPasswordBeenUsedBefore(password, custId)) {
                String msgKey = "error.passwordUsedRecently";
                throw new KKAdminException(getAdminMessageMgr().getMsg(msgKey), msgKey, true);
            }
    
        } catch (Exception e) {
            throw manageException(e);
        }

        return true;
    }
    
    /**
     * Returns true if the password specified has a lower case character
     * 
     * @param pwd
     * @return true if the password specified has a lower case character
     */
    protected boolean hasLowerCaseChar(String pwd){
        // Null or empty input has no characters of any class, so it returns false without running
        // the regex.
        if (pwd == null || pwd.length() == 0) return false;
        
        return pwd.matches(".*[a-z].*");
    }
    
    /**
     * Returns true if the password specified has an upper case character
     * 
     * @param pwd
     * @return true if the password specified has an upper case character
     */
    protected boolean hasUpperCaseChar(String pwd){
        if (pwd == null || pwd.length() == 0) return false;
        
        return pwd.matches(".*[A-Z].*");
    }
    
    /**
     * Returns true if the password specified has a numeric character
     * 
     * @param pwd
     * @return true if the password specified has a numeric character
     */
    protected boolean hasNumericChar(String pwd){
        if (pwd == null || pwd.length() == 0) return false;
        
        return pwd.matches(".*[0-9].*");
    }

    /**
     * Returns true if the password specified has a non alphanumeric character
     * 
     * @param pwd
     * @return true if the password specified has a non alphanumeric character
     */
    protected boolean hasSpecialChar(String pwd){
        if (pwd == null || pwd.length() == 0) return false;
        
        // Any character outside ASCII letters and digits counts as special, including a space or a
        // non-ASCII letter. For example "abc1" gives false and "ab c1" gives true.
        return !pwd.matches("[A-Za-z0-9]*");
    }
    
    /**
     * Returns true if the user's password never expires according to the configuration.
     * 
     * @param user
     * @return true if the user's password never expires according to the configuration
     */
    @Override
    public boolean userPasswordNeverExpires(String user) {

        Set<String> passwordsNeverExpire = getUserPasswordsNeverExpire();
        
        // A null set, meaning none configured, exempts nobody.
        if (passwordsNeverExpire != null && passwordsNeverExpire.contains(user)){
            if (log.isDebugEnabled()) {
                log.debug("Password for user " + user + " never expires");
            }
            return true;
        }
        return false;
    }
    
    /**
     * Returns true if the password is expired
     * 
     * @param userId
     *            the user ID
     * @return Returns true if the password is expired
     * @throws KKAdminException
     */
    @Override
    public  boolean hasPasswordExpired(String password, int userId) 
        throws KKAdminException {
    
        try {
            
            // Check if password expiration is switched off
            if (getExpiryDays() == -1) {
                return false;
            }

            // Return if the custId is not valid - we can't check expiry
            if (!getAdminCustMgr().doesCustomerExistForId(userId)) {
                return false;
            }
            
            // Check now against the expiry date for custId;  just retrieve latest password change
            AdminCustomerPasswordHistory[] custPwdHist = getCustomerPasswordHistory(userId, 1);

            // If the history is empty then set the history with the current password - this will deal with
            // the case where it was turned ON
            if (custPwdHist.length == 0){
                // Get the current password from the database and insert into history
                String dbPassword = getAdminCustMgr().getDbPassword(userId);
                AdminCustomerPasswordHistory cPH = new AdminCustomerPasswordHistory();
                cPH.setCustId(userId);
                cPH.setDateCreated(new Date());
                cPH.setPassword(dbPassword);
                insertCustomerPasswordHistory(cPH);
                
                // Password not expired
                return false;
            }
            
            // If date created is null update with current date
            if (custPwdHist[0].getDateCreated() == null){
                // The update fills the missing date with now, which restarts the expiry period, so
                // the password is reported as not expired.
                updateCustomerPasswordHistory(custPwdHist[0]);
                return false;
            }
            
            Date now = new Date();
            
            // calculate the expiry time of the latest password
            long expiryTime = custPwdHist[0].getDateCreated().getTime() + getExpiryDays()*1000l*3600l*24l;
            if (now.getTime() > expiryTime){
                if (log.isWarnEnabled()) {
                    log.warn("Password for userId " + userId + " has Expired.  Last changed " + custPwdHist[0].getDateCreated().toString());
                }
                return true;
            }
            return false;
        } catch (Exception e) {
            throw manageException(e);
        }
    }
    
    
    /**
     * Returns true if the password has been used before
     * 
     * @param newPassword
     * @param userId
     * @return true if the password matches one of the last N passwords of the customer
     * @throws KKAdminException
     */
    @Override
    public  boolean hasPasswordBeenUsedBefore(String newPassword, int userId) 
        throws KKAdminException {
        try {    
            // Check the new password is different from the previous N passwords
            if (getDifferentFromLastN() != -1) {

                // Return if the custId is not valid - we can't check the history
                if (!getAdminCustMgr().doesCustomerExistForId(userId)) {
                    return false;
                }
                
                // Retrieve the latest N password changes for custId
                AdminCustomerPasswordHistory[] custPwdHist = getCustomerPasswordHistory(userId, getDifferentFromLastN());

                // If the history is empty then set the history with the current password - this will deal with
                // the case where it was turned ON
                if (custPwdHist.length == 0){
                    // Get the current password from the database and insert into history
                    String dbPassword = getAdminCustMgr().getDbPassword(userId);
                    AdminCustomerPasswordHistory cPH = new AdminCustomerPasswordHistory();
                    cPH.setCustId(userId);
                    cPH.setDateCreated(new Date());
                    cPH.setPassword(dbPassword);
                    insertCustomerPasswordHistory(cPH);
                    
                    // Password not recently used
                    return false;
                }
                
                for (AdminCustomerPasswordHistory cPH : custPwdHist) {
                    
                    // Rows with no stored password are skipped rather than passed to
                    // Security.checkPassword.
                    if (cPH.getPassword() != null){
    
                        if (Security.checkPassword(cPH.getPassword(), newPassword)) {
                            if (log.isDebugEnabled()) {
                                log.debug("New password for custId " + userId + " has been used before");
                            }
                            return true;
                        }
                    }
                }
            }
            
        } catch (Exception e) {
            throw manageException(e);
        }
        
        return false;

    }
    
    /**
     * Prune the Password History, retaining only the most recent records needed for the checks.
     * 
     * @param custId
     * @throws KKAdminException
     */
    @Override
    public void prunePasswordHistory(int custId) throws KKAdminException {

        // Keep at least one record
        int retain = Math.max(1, differentFromLastN);

        AdminCustomerPasswordHistory[] custPwdHist = getCustomerPasswordHistory(custId, -1);
        
        if (custPwdHist.length <= retain){
            return;
        }
        
        if (log.isDebugEnabled()){
            log.debug("Prune " + (custPwdHist.length - retain) + " records:");
        }
        
        // Entries from index retain onward are the oldest, because the history comes back newest
        // first. With N = 4 and 6 rows, indices 4 and 5 are deleted.
        for (int r = retain; r < custPwdHist.length; r++) {
            if (log.isDebugEnabled()){
                log.debug("Prune " + custPwdHist[r].toStringBrief());
            }
            deleteCustomerPasswordHistoryById(custPwdHist[r].getId());
        }
    }
    
    /**
     * Fetch and store the configuration
     * 
     * @throws Exception
     */
    @Override
    public void refreshConfigs() throws Exception {
        
        String neverExpireUsers = ""; // for debug purposes
        // All settings are replaced together under the lock, so another refresh cannot interleave
        // its values with these.
        synchronized (mutex) {
            setMinLength(getPropertyValueAsInt("konakart.password.minimumChars", minLength_def));
            setMaxLength(getPropertyValueAsInt("konakart.password.maximumChars", maxLength_def));

            setDifferentFromLastN(getPropertyValueAsInt("konakart.password.mustDifferFromLastNPasswords", differentFromLastN_def));
            setExpiryDays(getPropertyValueAsInt("konakart.password.expiryDays", expiryDays_def));

            setMustContainLowerCase(getPropertyValueAsBool("konakart.password.mustContainLowerCase", mustContainLowerCase_def));
            setMustContainUpperCase(getPropertyValueAsBool("konakart.password.mustContainUpperCase", mustContainUpperCase_def));
            setMustContainNumeric(getPropertyValueAsBool("konakart.password.mustContainNumeric", mustContainNumeric_def));
            setMustContainSpecialChar(getPropertyValueAsBool("konakart.password.mustContainSpecialChar",
            mustContainSpecialChar_def));
            
            String neverExpire = getPropertyValue("konakart.password.neverExpireUsers");
            
            if (neverExpire != null && neverExpire.length() >= 1) {
                Set<String> neverExpireSet = new TreeSet<String>();
                // Splits on single spaces, so "alice bob" gives {alice, bob}. Duplicates collapse
                // in the TreeSet, and matching is case-sensitive.
                String users[] = neverExpire.split(" ");
                for(String user : users) {
                    neverExpireSet.add(user);
                    neverExpireUsers += user + " ";  // This only used for debugging
                }
                setUserPasswordsNeverExpire(neverExpireSet);
            } else {
                // An empty or absent property clears the set, so no user is exempt from expiry.
                setUserPasswordsNeverExpire(null);
            }
        }

        if (log.isDebugEnabled()) {
            String str = "AdminCustomerPwdHistory Configuration :  \n";
            str += " MinLength                   = " + getMinLength() + '\n';
            str += " MaxLength                   = " + getMaxLength() + '\n';
            str += " IncludeLowerCase?           = " + isMustContainLowerCase() + '\n';
            str += " IncludeUpperCase?           = " + isMustContainUpperCase() + '\n';
            str += " IncludeNumeric?             = " + isMustContainNumeric() + '\n';
            str += " IncludeSpecialChar?         = " + isMustContainSpecialChar() + '\n';
            str += " Different from last N       = " + getDifferentFromLastN() + '\n';
            str += " Expiry Days                 = " + getExpiryDays() + '\n';
            str += " Never Expire Users          = " + neverExpireUsers;
                        
            log.debug(str);
        }
    }
    
    public static boolean isMustContainUpperCase() {
        return mustContainUpperCase;
    }

    public static void setMustContainUpperCase(boolean mustContainUpperCase) {
        AdminCustomerPwdHistMgr.mustContainUpperCase = mustContainUpperCase;
    }

    public static boolean isMustContainLowerCase() {
        return mustContainLowerCase;
    }

    public static void setMustContainLowerCase(boolean mustContainLowerCase) {
        AdminCustomerPwdHistMgr.mustContainLowerCase = mustContainLowerCase;
    }

    public static boolean isMustContainNumeric() {
        return mustContainNumeric;
    }

    public static void setMustContainNumeric(boolean mustContainNumeric) {
        AdminCustomerPwdHistMgr.mustContainNumeric = mustContainNumeric;
    }

    public static boolean isMustContainSpecialChar() {
        return mustContainSpecialChar;
    }

    public static void setMustContainSpecialChar(boolean mustContainSpecialChar) {
        AdminCustomerPwdHistMgr.mustContainSpecialChar = mustContainSpecialChar;
    }

    public static int getMinLength() {
        return minLength;
    }

    public static void setMinLength(int minLength) {
        AdminCustomerPwdHistMgr.minLength = minLength;
    }

    public static int getMaxLength() {
        return maxLength;
    }

    public static void setMaxLength(int maxLength) {
        AdminCustomerPwdHistMgr.maxLength = maxLength;
    }

    public static int getExpiryDays() {
        return expiryDays;
    }

    public static void setExpiryDays(int expiryDays) {
        AdminCustomerPwdHistMgr.expiryDays = expiryDays;
    }

    public static int getDifferentFromLastN() {
        return differentFromLastN;
    }

    public static void setDifferentFromLastN(int differentFromLastN) {
        AdminCustomerPwdHistMgr.differentFromLastN = differentFromLastN;
    }

    public static Set<String> getUserPasswordsNeverExpire() {
        return userPasswordsNeverExpire;
    }

    public static void setUserPasswordsNeverExpire(Set<String> userPasswordsNeverExpire) {
        AdminCustomerPwdHistMgr.userPasswordsNeverExpire = userPasswordsNeverExpire;
    }
}
