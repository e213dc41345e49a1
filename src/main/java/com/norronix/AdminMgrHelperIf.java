package com.norronix;

import com.konakart.db.KKCriteria;
import com.norronix.app.AdminStore;
import com.norronix.app.KKAdminException;

import org.apache.commons.configuration2.Configuration;

/**
 * The AdminMgrHelperIf mechanism is a way to provide custom processing to the admin manager.
 * 
 */
public interface AdminMgrHelperIf {
    
    /**
     * Helper method for returning a result of type AdminStore[].
     * 
     * @param languageCode
     * 
     * @return Returns an Array of AdminStore objects
     * @throws KKAdminException
     */
    public AdminStore[] getStores(String languageCode) throws KKAdminException;

    /**
     * Hook to apply optional query criteria when searching the database. This allows the additional
     * setting of attributes on the criteria object.
     * 
     * @return Returns a new KKCriteria object
     */
    public KKCriteria getNewCriteria();

    /**
     * Helper method for returning a result of type AdminStore[] from a configuration.
     * 
     * @param config
     * @return Returns an Array of AdminStore objects
     */
    public AdminStore[] getStores(Configuration config);
}
