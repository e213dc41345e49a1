package com.norronix.blif;

import com.norronix.app.AdminCustomerPasswordHistory;
import com.norronix.app.KKAdminException;

/**
 * Keeps a per-customer history of passwords. getCustomerPasswordHistory returns at most maxEntries
 * records, and prunePasswordHistory deletes the oldest entries.
 */
public interface AdminCustomerPwdHistMgrIf {

	/**
	 * Inserts a customer password history record. Returns the customerPasswordHistoryId
	 * of the inserted record
	 * 
	 * @param customerPasswordHistory
	 * @return Returns the ID
	 * @throws KKAdminException
	 */
	public abstract int insertCustomerPasswordHistory(AdminCustomerPasswordHistory customerPasswordHistory)
			throws KKAdminException;

	/**
	 * Delete the customer password history record with this id.
	 * 
	 * @param customerPasswordHistoryId
	 * @throws KKAdminException
	 */
	public abstract void deleteCustomerPasswordHistoryById(int customerPasswordHistoryId) throws KKAdminException;

	/**
	 * Update a customer password history record, based on the
	 * customerPasswordHistoryId of the input object.
	 * 
	 * @param updates
	 * @throws KKAdminException
	 */
	public abstract void updateCustomerPasswordHistory(AdminCustomerPasswordHistory updates) throws KKAdminException;

	/**
	 * Gets an array of AdminCustomerPasswordHistory objects.
	 * 
	 * @param customerId
	 * @param maxEntries
	 * @return Returns an array of AdminCustomerPasswordHistory objects
	 * @throws KKAdminException
	 */
	public abstract AdminCustomerPasswordHistory[] getCustomerPasswordHistory(int customerId, int maxEntries)
			throws KKAdminException;

	/**
	 * Check whether the password meets the password requirements.
	 * 
	 * @param password
	 * @param customerId
	 * @return Returns true if password is valid, otherwise false
	 * @throws KKAdminException
	 */
	public abstract boolean checkPasswordValidity(String password, int customerId) throws KKAdminException;

	/**
	 * Determine whether a password has expired.
	 * 
	 * @param password
	 * @param customerId
	 * @return Returns true if the password has expired, otherwise false.
	 */
	public abstract boolean hasPasswordExpired(String password, int customerId) throws KKAdminException;

	/**
	 * Determine whether a password has been used before.
	 * 
	 * @param password
	 * @param customerId
	 * @return true if the password has been used in recent history. otherwise false
	 * @throws KKAdminException
	 */
	public abstract boolean hasPasswordBeenUsedBefore(String password, int customerId) throws KKAdminException;

	/**
	 * Delete (oldest) entries from the password history of this customer.
	 * 
	 * @param customerId
	 * @throws KKAdminException
	 */
	public abstract void prunePasswordHistory(int customerId) throws KKAdminException;

	/**
	 * Reread the password configuration data.
	 * 
	 * @throws Exception
	 */
	public abstract void refreshConfigs() throws Exception;
	
	/**
	 * Checks if there are exemptions that mean that the password never expires for this user.
	 * 
	 * @param username
	 * @return true if the user password never expires. Otherwise returns false.
	 */
	public abstract boolean userPasswordNeverExpires(String username);
}
