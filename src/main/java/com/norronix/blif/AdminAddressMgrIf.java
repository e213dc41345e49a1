/*
 * Declares the address operations used by the admin layer. It covers create, read, update and
 * delete for address formats and for addresses, existence checks by id, and paged address search.
 * It also links addresses to products and counts those links. refreshConfigs rebuilds in-memory
 * address format data, so it should follow changes to formats.
 */
package com.norronix.blif;

import com.konakart.db.KKCriteria;
import com.norronix.app.AdminAddress;
import com.norronix.app.AdminAddressFormat;
import com.norronix.app.AdminAddressFormatSearch;
import com.norronix.app.AdminAddressFormatSearchResult;
import com.norronix.app.AdminAddressSearch;
import com.norronix.app.AdminAddressSearchResult;
import com.norronix.app.KKAdminException;
import com.workingdogs.village.DataSetException;

import org.apache.torque.TorqueException;

public interface AdminAddressMgrIf {
	public abstract AdminAddressFormatSearchResult getAddressFormats(AdminAddressFormatSearch search)
			throws KKAdminException;

	public abstract int deleteAddressFormat(int id) throws KKAdminException;

	public abstract int insertAddressFormat(AdminAddressFormat aae) throws KKAdminException;

	public abstract int updateAddressFormat(AdminAddressFormat aae) throws KKAdminException;

	/**
	 * Checks an address id, while doesAddressFormatExist checks a format id. Both can throw
	 * TorqueException as well as KKAdminException.
	 */
	public abstract boolean doesAddressExistForId(int addressId) throws TorqueException, KKAdminException;

	/**
	 * @param addressFormatId
	 * @return Returns true if the address format exists for the address format ID
	 */
	public boolean doesAddressFormatExist(int addressFormatId) throws TorqueException, KKAdminException;

	/**
	 * Rebuilds the in memory configuration data for AddressFormats.
	 * 
	 * @throws Exception
	 */
	public abstract void refreshConfigs() throws Exception;

	/**
	 * offset and limit page the results of the search.
	 */
	public abstract AdminAddressSearchResult getAddresses(AdminAddressSearch adminAddressSearch, int offset, int limit)
			throws KKAdminException, TorqueException, DataSetException;

	public abstract AdminAddress getAddressById(int addressIds) throws KKAdminException, TorqueException,
			DataSetException;

	public abstract int insertAddress(AdminAddress address) throws Exception;

	public abstract void updateAddress(AdminAddress address) throws KKAdminException;

	public abstract void deleteAddress(int addressId) throws KKAdminException;

	/**
	 * A whole array of addresses is attached to a single product in one call.
	 * removeAddressFromProduct detaches one address at a time.
	 */
	public abstract void addAddressesToProduct(AdminAddress[] addresses, int productId) throws KKAdminException,
			TorqueException, DataSetException;

	public abstract void removeAddressFromProduct(int productId, int addressId) throws KKAdminException,
			TorqueException, DataSetException;

	/**
	 * Returns how many products reference the given address.
	 */
	public abstract int getProductCountPerAddress(int addressId) throws DataSetException, KKAdminException,
			TorqueException;

	/**
	 * Sets the standard address attributes on the criteria.
	 * 
	 * @param krit
	 */
	public abstract void setAddressCriteriaWithStandardAttributes(KKCriteria krit);
}
