package com.norronix.blif;

import com.norronix.app.AdminConfigData;
import com.norronix.app.AdminConfigurationGroup;
import com.norronix.app.KKAdminException;
import com.norronix.app.KKConfiguration;
import com.workingdogs.village.DataSetException;

import org.apache.torque.TorqueException;

/**
 * Two stores are managed here: configurations held in the database, and values read from a
 * property file. The Configuration methods work on the first store and the Property methods on the
 * second.
 */
public interface AdminConfigurationMgrIf {

	/**
	 * @param configurationGroupId
	 * @return Returns the array of configuration parameters for this configuration
	 *         group.
	 * @throws TorqueException
	 * @throws DataSetException
	 */
	public abstract KKConfiguration[] getConfigurationsByGroup(int configurationGroupId) throws TorqueException,
			DataSetException;

	/**
	 * @return Returns the array of all configuration parameters
	 * @throws TorqueException
	 * @throws DataSetException
	 */
	public abstract KKConfiguration[] getAllConfigurations() throws TorqueException, DataSetException;

	/**
	 * @return Returns an array of all configuration groups
	 * @throws TorqueException
	 * @throws DataSetException
	 */
	public abstract AdminConfigurationGroup[] getAllConfigurationGroups() throws TorqueException, DataSetException;

	/**
	 * Looks up the configuration information for the input keys.
	 * 
	 * @param keys
	 *            Array of configuration keys
	 * @return Array of configuration information
	 * @throws TorqueException
	 * @throws DataSetException
	 * @throws KKAdminException
	 */
	public abstract String[] getConfigurationInfo(String[] keys) throws TorqueException, DataSetException,
			KKAdminException;

	/**
	 * Returns the configuration (null if not found).
	 * 
	 * @param key
	 * @return Returns the configuration (null if not found)
	 * @throws TorqueException
	 * @throws DataSetException
	 * @throws KKAdminException
	 */
	public abstract KKConfiguration getConfiguration(String key) throws TorqueException, DataSetException,
			KKAdminException;

	/**
	 * Gets the configuration from the database.
	 * 
	 * @param key
	 * @return Returns the configuration object
	 * @throws TorqueException
	 * @throws DataSetException
	 * @throws KKAdminException
	 */
	public abstract KKConfiguration getConfigurationFromDb(String key) throws TorqueException, DataSetException,
			KKAdminException;

	/**
	 * Returns the configuration value.
	 * 
	 * @param key
	 * @return Returns the configuration value
	 * @throws TorqueException
	 * @throws DataSetException
	 * @throws KKAdminException
	 */
	public abstract String getConfigurationValue(String key) throws TorqueException, DataSetException,
			KKAdminException;

	/**
	 * Returns the Configuration Value for this given key.
	 * 
	 * @param key
	 * @param defaultValue
	 * @return Returns the configuration value or defaultValue if the key doesn't
	 *         exist or is null
	 * @throws TorqueException
	 * @throws DataSetException
	 * @throws KKAdminException
	 */
	public abstract String getConfigurationValue(String key, String defaultValue) throws TorqueException,
			DataSetException, KKAdminException;

	/**
	 * Returns the configuration value as an integer.
	 * 
	 * @param key
	 * @return Returns the configuration value as an integer
	 * @throws TorqueException
	 * @throws DataSetException
	 * @throws KKAdminException
	 */
	public abstract int getConfigurationIntValue(String key) throws TorqueException, DataSetException,
			KKAdminException;

	/**
	 * Returns the configuration value as an integer or the default value if it isn't
	 * found.
	 * 
	 * @param key
	 * @param defaultValue
	 * @return Returns the configuration value as an integer or defaultValue if it isn't
	 *         found.
	 * @throws TorqueException
	 * @throws DataSetException
	 * @throws KKAdminException
	 */
	public abstract int getConfigurationIntValueOrDefault(String key, int defaultValue) throws TorqueException,
			DataSetException, KKAdminException;

	/**
	 * Returns the configuration value as a boolean.
	 * 
	 * @param key
	 * @param defaultValue
	 * @return Returns the boolean value for this configuration value
	 * @throws TorqueException
	 * @throws DataSetException
	 * @throws KKAdminException
	 */
	public abstract boolean getConfigurationValueAsBool(String key, boolean defaultValue) throws TorqueException,
			DataSetException, KKAdminException;

	/**
	 * Sets the configuration value.
	 * 
	 * @param key
	 * @param value
	 * @return Returns true if existing config was updated, returns false if a new
	 *         configuration needed to be inserted.
	 * @throws TorqueException
	 * @throws DataSetException
	 * @throws KKAdminException
	 */
	public abstract boolean setConfigurationValue(String key, String value) throws TorqueException, DataSetException,
			KKAdminException;

	/**
	 * Saves an array of configuration objects that have been submitted.
	 * 
	 * @param configurations
	 * @param origConfigs
	 *            the as-was versions of the modified configs
	 * @throws Exception
	 */
	public abstract void saveConfigs(KKConfiguration[] configurations, KKConfiguration[] origConfigs) throws Exception;

	/**
	 * Inserts a number of configurations into the table of configurations.
	 * 
	 * @param configurations
	 * @throws TorqueException
	 */
	public abstract void insertConfigs(KKConfiguration[] configurations) throws TorqueException;

	/**
	 * Removes a number of configurations from the table of configurations.
	 * 
	 * @param keys
	 * @throws TorqueException
	 * @throws Exception
	 */
	public abstract void removeConfigs(String[] keys) throws TorqueException, Exception;

	/**
	 * Removes a number of configurations from the table of configurations.
	 * 
	 * @param ids
	 * @throws TorqueException
	 * @throws Exception
	 */
	public abstract void removeConfigsByIds(int[] ids) throws TorqueException, Exception;

	/**
	 * Updates the Configuration caches.
	 * 
	 * @throws Exception
	 */
	public abstract void updateConfigCaches() throws Exception;

	/**
	 * Inserts a configuration group.
	 * 
	 * @param confGroup
	 * @return Returns the ID of the newly inserted configuration group
	 * @throws TorqueException
	 * @throws KKAdminException
	 */
	public abstract int insertConfigurationGroup(AdminConfigurationGroup confGroup) throws TorqueException,
			KKAdminException;

	/**
	 * Inserts a configuration.
	 * 
	 * @param conf
	 * @return Returns the ID of the newly inserted configuration
	 * @throws TorqueException
	 * @throws KKAdminException
	 */
	public abstract int insertConfiguration(KKConfiguration conf) throws TorqueException, KKAdminException;

	/**
	 * Updates a configuration.
	 * 
	 * @param conf
	 * @throws TorqueException
	 * @throws DataSetException
	 * @throws KKAdminException
	 */
	public abstract void updateConfiguration(KKConfiguration conf) throws TorqueException, DataSetException,
			KKAdminException;

	/**
	 * Updates a configuration group.
	 * 
	 * @param confGroup
	 * @throws TorqueException
	 * @throws DataSetException
	 * @throws KKAdminException
	 */
	public abstract void updateConfigurationGroup(AdminConfigurationGroup confGroup) throws TorqueException,
			DataSetException, KKAdminException;

	/**
	 * Gets any configuration groups that have the given title.
	 * 
	 * @param title
	 * @return Returns the configuration groups with this title
	 * @throws TorqueException
	 * @throws KKAdminException
	 * @throws DataSetException
	 */
	public abstract AdminConfigurationGroup[] getConfigurationGroupsByTitle(String title) throws TorqueException,
			DataSetException, KKAdminException;

	/**
	 * Get the configurations, along with their metadata, that match a given key
	 * 
	 * @param key
	 * @return Returns an array of matching configuration data objects
	 * @throws TorqueException
	 * @throws DataSetException
	 * @throws KKAdminException
	 */
	public abstract AdminConfigData[] getConfigData(String key) throws TorqueException, DataSetException,
			KKAdminException;

	/**
	 * Updates the configuration data records.
	 * 
	 * @param configData
	 * @throws KKAdminException
	 * @throws TorqueException
	 */
	public abstract void updateConfigData(AdminConfigData[] configData) throws KKAdminException, TorqueException;

	/**
	 * Inserts the input list of configuration data objects.
	 * 
	 * @param configData
	 * @return Returns an array of IDs representing the IDs of the newly inserted
	 *         configuration data
	 * @throws KKAdminException
	 * @throws TorqueException
	 */
	public abstract int[] insertConfigData(AdminConfigData[] configData) throws KKAdminException, TorqueException;

	/**
	 * Removes the configuration data record with the input ID.
	 * 
	 * @param configDataId
	 * @throws KKAdminException
	 * @throws TorqueException
	 */
	public abstract void removeConfigData(int configDataId) throws KKAdminException, TorqueException;

	//
	// ========================
	// Property file management
	// ========================
	//

	/**
	 * Returns the property value (null if not found).
	 * 
	 * @param key
	 * @return Returns the property value (null if not found)
	 * @throws KKAdminException
	 */
	public abstract String getPropertyValue(String key) throws KKAdminException;

	/**
	 * Returns the property value (defaultValue if not found).
	 * 
	 * @param key
	 * @param defaultValue
	 * @return Returns the property value (defaultValue if not found)
	 * @throws KKAdminException
	 */
	public abstract String getPropertyValue(String key, String defaultValue) throws KKAdminException;

	/**
	 * Returns the int property value (defaultValue if not found).
	 * 
	 * @param key
	 * @param defaultValue
	 * @return Returns the value as an int or the defaultValue if not found or invalid
	 * @throws KKAdminException
	 */
	public abstract int getPropertyValueAsInt(String key, int defaultValue) throws KKAdminException;

	/**
	 * Returns the long property value (defaultValue if not found).
	 * 
	 * @param key
	 * @param defaultValue
	 * @return Returns the value as a long or the defaultValue if not found or invalid
	 * @throws KKAdminException
	 */
	public abstract long getPropertyValueAsLong(String key, long defaultValue) throws KKAdminException;

	/**
	 * Gets the value of this key.
	 * 
	 * @param key
	 * @param defaultValue
	 * @return Returns boolean value or defaultValue if not found
	 * @throws KKAdminException
	 */
	public abstract boolean getPropertyValueAsBool(String key, boolean defaultValue) throws KKAdminException;

	/**
	 * Rebuilds the in memory property configurations.
	 */
	public abstract void refreshConfigs() throws KKAdminException;

	/**
	 * Gets the value of the property for request for refresh.
	 * 
	 * @return Returns the refreshCacheRequest.
	 */
	public abstract long getRefreshCacheRequest();

	/**
	 * Sets the value of the property for request for refresh.
	 * 
	 * @param refreshCacheRequest
	 *            The refreshCacheRequest to set.
	 */
	public abstract void setRefreshCacheRequest(long refreshCacheRequest);
}
