package com.norronix.blif;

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
import com.norronix.app.AdminGetCustomerOptions;
import com.norronix.app.AdminMailListOptions;
import com.norronix.app.AdminProductNotification;
import com.norronix.app.AdminStore;
import com.norronix.app.AdminUpdateCustomerOptions;
import com.norronix.app.AdminVendor;
import com.norronix.app.AdminVendorSearch;
import com.norronix.app.AdminVendorSearchResult;
import com.norronix.app.KKAdminException;
import com.workingdogs.village.DataSetException;

import java.sql.Connection;
import java.util.Calendar;

import org.apache.torque.TorqueException;

/**
 * registerCustomer applies the password policy configuration, while forceRegisterCustomer inserts
 * the customer without regard to it. Both return the new customer id.
 */
public interface AdminCustomerMgrIf {

	/**
	 * Allows the number of customers matching the search to be found.
	 * 
	 * @param customerSearch
	 * @return Number of customers matching search
	 * @throws TorqueException
	 * @throws DataSetException
	 * @throws KKAdminException
	 */
	public abstract int getCustomersCount(AdminCustomerSearch customerSearch) throws TorqueException, DataSetException,
			KKAdminException;

	/**
	 * Gets an array of customer records based on search parameters
	 * <p>
	 * 
	 * @param customerSearch
	 * @param offset
	 * @param numCusts
	 * @return Matching customers
	 * @throws Exception
	 */
	public abstract AdminCustomerSearchResult getCustomers(AdminCustomerSearch customerSearch, int offset, int numCusts)
			throws Exception;

	/**
	 * @param customerId
	 * @return An array of productNotification objects
	 * @throws Exception
	 */
	public AdminProductNotification[] getProductNotificationsForCustomer(int customerId) throws Exception;

	/**
	 * Updates a customer record from the customer 'class'.
	 * <p>
	 * 
	 * @param cust
	 *            Customer
	 * @throws Exception
	 */
	public abstract void updateCustomer(AdminCustomer cust) throws Exception;

	/**
	 * Updates a customer record from the customer 'class'.
	 * <p>
	 * 
	 * @param cust
	 *            Customer
	 * @param adminUpdCustOptions
	 * @throws Exception
	 */
	public abstract void updateCustomerWithOptions(AdminCustomer cust, AdminUpdateCustomerOptions adminUpdCustOptions)
			throws Exception;

	/**
	 * Deletes the customer record.
	 * <p>
	 * 
	 * @param customerId
	 *            Customer identifier
	 * @return 1 if removed else 0
	 * @throws Exception
	 */
	public abstract int deleteCustomer(int customerId) throws Exception;

	/**
	 * Inserts a customer record and returns its identifier.
	 * <p>
	 * 
	 * @param cust
	 *            Customer
	 * @return customerId
	 * @throws Exception
	 */
	public abstract int registerCustomer(AdminCustomerRegistration cust) throws Exception;

	/**
	 * Inserts a customer record and returns its identifier without regard to the
	 * password policy configuration.
	 * <p>
	 * 
	 * @param cust
	 * @return Returns the customer ID
	 * @throws Exception
	 */
	public abstract int forceRegisterCustomer(AdminCustomerRegistration cust) throws Exception;

	/**
	 * Resets the password for this customer ID and email address.
	 * 
	 * @param customerId
	 * @param email
	 * @throws KKAdminException
	 */
	public abstract void resetCustomerPasswordSpecifyingEmail(int customerId, String email) throws KKAdminException;

	/**
	 * Resets the password for this customer ID.
	 * 
	 * @param customerId
	 * @throws KKAdminException
	 */
	public abstract void resetCustomerPassword(int customerId) throws KKAdminException;

	/**
	 * Sets the password for this customerId.
	 * 
	 * @param customerId
	 * @param password
	 * @throws Exception
	 */
	public abstract void setCustomerPassword(int customerId, String password) throws Exception;

	/**
	 * Sets the password for this customerId, along with an expiry flag and an expiry
	 * date for the password.
	 * 
	 * @param customerId
	 * @param password
	 * @param expiryFlag
	 * @param expiryDate
	 * @throws Exception
	 */
	public abstract void setCustomerPassword(int customerId, String password, boolean expiryFlag, Calendar expiryDate)
			throws Exception;

	/**
	 * Generates a password for this customer and returns it to the caller.
	 * 
	 * @param customerId
	 * @return The new password
	 * @throws Exception
	 */
	public abstract String getRandomPassword(int customerId) throws Exception;

	/**
	 * @param email
	 * @return Returns true if the customer exists for the email
	 */
	public abstract boolean doesCustomerExistForEmail(String email) throws TorqueException, KKAdminException,
			DataSetException;

	/**
	 * @param customerId
	 * @return Returns true if the customer exists for the customer ID
	 */
	public abstract boolean doesCustomerExistForId(int customerId) throws TorqueException, KKAdminException;

	/**
	 * Retrieve the customer object for a given query on e-mail address
	 * <p>
	 * 
	 * @param email
	 *            The customer email address
	 * @return The customer, else null
	 * @throws TorqueException
	 * @throws KKAdminException
	 * @throws DataSetException
	 * @throws Exception
	 */
	public abstract AdminCustomer getCustomerForEmail(String email) throws TorqueException, KKAdminException,
			DataSetException, Exception;

	/**
	 * Retrieve the customer object for a given query on e-mail address
	 * <p>
	 * 
	 * @param email
	 *            The customer email address
	 * @param getCustOptions
	 * @return The customer, else null
	 * @throws Exception
	 */
	public abstract AdminCustomer getCustomerForEmailWithOptions(String email, AdminGetCustomerOptions getCustOptions)
			throws Exception;

	/**
	 * Retrieve the customer id for a given query on e-mail address
	 * <p>
	 * 
	 * @param email
	 *            The customer email address
	 * @return The customer id
	 * @throws TorqueException
	 * @throws KKAdminException
	 * @throws DataSetException
	 */
	public abstract int getCustomerIdForEmail(String email) throws TorqueException, KKAdminException, DataSetException;

	/**
	 * Retrieve the customer object for a given query on the customer's id
	 * <p>
	 * 
	 * @param customerId
	 *            The customer's id
	 * @return A customer object
	 * @throws Exception
	 */
	public abstract AdminCustomer getCustomerForId(int customerId) throws Exception;

	/**
	 * Retrieve the customer object for a given query on the customer's id
	 * <p>
	 * 
	 * @param customerId
	 *            The customer's id
	 * @param adminGetCustOptions
	 * @return A customer object
	 * @throws Exception
	 */
	public abstract AdminCustomer getCustomerForIdWithOptions(int customerId, AdminGetCustomerOptions adminGetCustOptions)
			throws Exception;

	/**
	 * Retrieve the address format template associated with an address format id.
	 * <p>
	 * @param addressFormatId
	 *            The address format id
	 * @return The String which is the template
	 * @throws TorqueException
	 * @throws DataSetException
	 * @throws KKAdminException
	 */
	public abstract String getAddressFormatTemplate(int addressFormatId) throws TorqueException, DataSetException,
			KKAdminException;

	/**
	 * Get all the address formats in the DB and return them in an array of AddressFormat
	 * objects
	 * 
	 * @return An array of AddressFormat objects
	 * @throws KKAdminException
	 *             If exception occurs.
	 */
	public abstract AdminAddressFormat[] getAllAddressFormats() throws KKAdminException;

	/**
	 * Sends an email, built from the specified template, to the customers specified by
	 * the search criteria.
	 * 
	 * @param customerSearch
	 * @param templateFileName
	 *            filename of the template used to format the email body
	 * @param subject
	 * @param extraVel
	 * @param toName
	 * @param toEmail
	 * @param value
	 * @param useHtml
	 * @throws TorqueException
	 * @throws DataSetException
	 * @throws Exception
	 */
	public abstract void sendTemplateEmailToCustomers(AdminCustomerSearch customerSearch, String templateFileName,
			Object subject, Object extraVel, Object toName, Object toEmail, Object value, int useHtml)
			throws TorqueException, DataSetException, Exception;

	/**
	 * Sends an email, built from the specified template, to the customers specified by
	 * the search criteria.
	 * 
	 * @param customerSearch
	 * @param templateFileName
	 *            filename of the template used to format the email body
	 * @param subject
	 * @param extraVel
	 * @param toName
	 * @param toEmail
	 * @param value
	 * @param useHtml
	 * @param adminEmailOptions
	 * @throws TorqueException
	 * @throws DataSetException
	 * @throws Exception
	 */
	public abstract void sendTemplateEmailToCustomersWithOptions(AdminCustomerSearch customerSearch,
			String templateFileName, Object subject, Object extraVel, Object toName, Object toEmail, Object value,
			int useHtml, AdminEmailOptions adminEmailOptions) throws TorqueException, DataSetException, Exception;

	/**
	 * Adds a product notification for this product and customer.
	 * 
	 * @param productId
	 * @param customerId
	 * @throws KKAdminException
	 */
	public abstract void insertProductNotification(int productId, int customerId) throws KKAdminException;

	/**
	 * Deletes the product notification for this product and customer.
	 * 
	 * @param productId
	 * @param customerId
	 * @throws KKAdminException
	 */
	public abstract void deleteProductNotification(int productId, int customerId) throws KKAdminException;

	/**
	 * Returns an array of customerGroups for this promotion
	 * 
	 * @param promotionId
	 * @param languageId
	 * @return AdminCustomerGroup[]
	 * @throws Exception
	 */
	public abstract AdminCustomerGroup[] getCustomerGroupsPerPromotion(int promotionId, int languageId) throws Exception;

	/**
	 * @param customerGroup
	 * @return Returns the customer group ID
	 * @throws KKAdminException
	 * @throws TorqueException
	 * @throws DataSetException
	 */
	public abstract int insertCustomerGroup(AdminCustomerGroup customerGroup) throws KKAdminException, TorqueException,
			DataSetException;

	/**
	 * Inserts the array of customerGroups into the database
	 * 
	 * @param customerGroups
	 * @return The number of customer groups inserted
	 * @throws KKAdminException
	 * @throws TorqueException
	 * @throws DataSetException
	 */
	public abstract int insertCustomerGroups(AdminCustomerGroup[] customerGroups) throws KKAdminException,
			TorqueException, DataSetException;

	/**
	 * Updates the customer group
	 * 
	 * @param customerGroup
	 * @return Number of entries updated
	 * @throws KKAdminException
	 * @throws TorqueException
	 */
	public abstract int updateCustomerGroup(AdminCustomerGroup customerGroup) throws KKAdminException, TorqueException;

	/**
	 * Deletes the customer group.
	 * 
	 * @param customerGroupId
	 * @return Returns the number of records deleted
	 * @throws Exception
	 */
	public abstract int deleteCustomerGroup(int customerGroupId) throws Exception;

	/**
	 * Fetch all customer groups matching the given criteria.
	 * 
	 * @param search
	 * @return Returns the search result
	 * @throws TorqueException
	 * @throws DataSetException
	 * @throws KKAdminException
	 */
	public abstract AdminCustomerGroupSearchResult getCustomerGroups(AdminCustomerGroupSearch search)
			throws TorqueException, DataSetException, KKAdminException;
	
	/**
	 * Declares Exception, so callers must be ready for any failure type.
	 */
	public abstract void refreshConfigs() throws Exception;
	
	/**
	 * Uses the same offset and count paging as getCustomers, but declares only KKAdminException,
	 * whereas getCustomers declares Exception.
	 */
	public abstract AdminCustomerSearchResult getCustomersLite(AdminCustomerSearch custSearch, int offset, int numCust) throws KKAdminException;
	
	/**
	 * Increment the log on count.
	 * 
	 * @param customerId
	 * @throws TorqueException
	 * @throws KKAdminException
	 * @throws DataSetException
	 */
	public abstract void incrementLogonCount(int customerId) throws TorqueException, KKAdminException, DataSetException;
	
	/**
	 * @param customerId
	 * @return Returns the value of the customer's password as stored in the database
	 * @throws KKAdminException
	 */
	public abstract String getDbPassword(int customerId) throws KKAdminException;
	
	/**
	 * Creates a mailing list from the results of a customer search.
	 * 
	 * @param customerSearch
	 * @param custOptions
	 * @throws KKAdminException
	 */
	public abstract void createMailingList(AdminCustomerSearch customerSearch, AdminMailListOptions custOptions) throws KKAdminException;
	
	/**
	 * Adds these children to the customer.
	 * 
	 * @param customerId
	 * @param children
	 * @throws Exception
	 */
	public abstract void addChildrenToCustomer(int customerId, AdminCustomer[] children) throws Exception;

	/**
	 * Check to see if a customer exists for the telephone number.
	 * 
	 * @param telephone
	 * @return Returns true if the customer exists for the telephone number
	 */
	public abstract boolean doesCustomerExistForTelephone(String telephone) throws TorqueException, KKAdminException,
			DataSetException;
	/**
	 * Check to see if a customer exists against the telephone1 field.
	 * 
	 * @param telephone
	 * @return Returns true if the customer exists for the telephone1 number
	 */
	public abstract boolean doesCustomerExistForTelephone1(String telephone) throws TorqueException, KKAdminException,
			DataSetException;
	
	/**
	 * Check to see if a customer exists against the username field.
	 * 
	 * @param username
	 * @return Returns true if the customer exists for the username
	 */
	public abstract boolean doesCustomerExistForUsername(String username) throws TorqueException, KKAdminException,
			DataSetException;

	/**
	 * Gets an array of vendor records based on search parameters
	 * <p>
	 * 
	 * @param adminVendorSearch
	 * @param offset
	 * @param numCusts
	 * @return Matching vendors
	 * @throws Exception
	 */
	public abstract AdminVendorSearchResult getVendors(AdminVendorSearch adminVendorSearch, int offset, int numCusts)
			throws Exception;

	/**
	 * Gets the vendor for the given vendorId
	 * 
	 * @param vendorId
	 * @return The vendor
	 * 
	 * @throws Exception
	 */
	public abstract AdminVendor getVendorForId(int vendorId) throws Exception;

	/**
	 * Updates a vendor
	 * 
	 * @param vendor
	 * @throws Exception
	 */
	public abstract void updateVendor(AdminVendor vendor) throws Exception;

	/**
	 * Updates a vendor
	 * 
	 * @param vendor
	 * @param conn 
	 * @throws Exception
	 */
	public abstract void updateVendor(AdminVendor vendor, Connection conn) throws Exception;

	/**
	 * Inserts a vendor
	 * 
	 * @param vendor
	 * @throws Exception
	 */
	public abstract int insertVendor(AdminVendor vendor) throws Exception;

	/**
	 * Deletes the vendor
	 * 
	 * @param vendorId
	 * @throws Exception
	 */
	public abstract void deleteVendor(int vendorId) throws Exception;
	
	/**
	 * Updates the vendor review info
	 * 
	 * @param vendorId
	 * @throws Exception
	 */
	public abstract void updateVendorReviewInfo(int vendorId) throws Exception;

	/**
	 * Adds the vendor to the specified store
	 * 
	 * @param vendorId
	 * @param storeId
	 * @throws Exception
	 */
	public abstract void addVendorToStore(int vendorId, String storeId) throws Exception;
	
	/**
	 * Clones this customer from the target store to the set of stores enumerated
	 * in the cloneStoreIds.
	 * <p>
	 * 
	 * @param customerId
	 * @param targetStoreId
	 * @param cloneStoreIds
	 * @return Returns the result of the clone
	 * @throws Exception
	 */
	public abstract AdminCloneCustomerResult cloneCustomer(int customerId, int targetStoreId, String[] cloneStoreIds) throws Exception;
	
	/**
	 * @param customerId
	 * @param updateStoreId
	 * @param deleteStoreIds
	 * @return Returns the result of the delete
	 * @throws Exception
	 */
	public abstract AdminDeleteCustomerResult deleteCustomerMultiStore(int customerId, int updateStoreId, String[] deleteStoreIds) throws Exception;
	
	/**
	 * @param customerId 
	 * @param group_path 
	 * @return Returns an array stores
	 * @throws Exception
	 */
	public abstract AdminStore[] getStoresForCustomer(int customerId, String group_path) throws Exception;
}
