package com.norronix.blif;

import com.konakart.db.KKCriteria;
import com.norronix.app.AdminStore;
import com.norronix.app.KKAdminException;

import org.apache.commons.configuration2.Configuration;

/**
 * Both getStores overloads return an AdminStore array. Only the String form declares
 * KKAdminException, so callers reading from a Configuration have no checked exception to handle.
 * Implementations of that overload cannot add one, because an implementing method cannot throw
 * broader checked exceptions than this interface declares.
 */
public interface AdminMultiStoreMgrIf
{
    /**
     * Get the storeId and URLs for the given store ID. The storeId can include the wildcard %.
     * 
     * @param storeId
     * @return AdminStore[]
     * @throws KKAdminException
     */
    public AdminStore[] getStores(String storeId)
            throws KKAdminException;

    /**
     * Get the storeId and URLs for the stores defined in the configuration
     * 
     * @param stores
     * @return AdminStore[]
     */
    public AdminStore[] getStores(Configuration stores);

    /**
     * Get an empty criteria object
     * 
     * @return Returns a KKCriteria object
     */
    public KKCriteria getNewCriteria();

    /**
     * Get an empty criteria object with the option of setting defaults
     * 
     * @param setDefaults
     *            true means the default settings are applied to the criteria
     * @return Returns a KKCriteria object
     */
    public KKCriteria getNewCriteria(boolean setDefaults);
}
