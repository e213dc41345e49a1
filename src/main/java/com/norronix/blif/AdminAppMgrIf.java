package com.norronix.blif;

import com.norronix.app.KKAdminException;

/**
 * Access to the admin app configuration, read from its properties file and cached.
 */
public interface AdminAppMgrIf
{
    /**
     * Reads the admin app properties file again and replaces the cached configuration. The
     * previous configuration is kept when the file cannot be read or holds no keys.
     * 
     * @throws KKAdminException
     */
    public void refreshCache() throws KKAdminException;
}
