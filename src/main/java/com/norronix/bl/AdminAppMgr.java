package com.norronix.bl;

import com.konakart.app.KKException;
import com.konakart.util.PropertiesUtils;
import com.konakart.util.PropertyFileFinder;
import com.konakart.util.PropertyFileNames;
import com.norronix.app.KKAdminException;
import com.norronix.blif.AdminAppMgrIf;

import java.net.URL;

import org.apache.commons.configuration2.Configuration;
import org.apache.commons.configuration2.ex.ConfigurationException;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Provides access to the admin app configuration, which is read from a properties file and
 * cached.<br>
 */
public class AdminAppMgr implements AdminAppMgrIf
{
    protected static Log log = LogFactory.getLog(AdminAppMgr.class);

    /**
     * Shared by all instances. It stays null until the first successful load, and refreshCache
     * replaces it whole rather than editing it.
     */
    private static Configuration adminAppConfigs = null;

    /**
     * Lock for refreshCache. It is static, so reloads from every instance take turns.
     */
    private static String mutex = "AdminAppMgrMutex";

    

    /**
     * Retrieve a property from the admin app properties file.
     * 
     * @param key
     *            the name of the required property
     * @param def
     *            a default value
     * @return Returns the value of the property, or the default value if it
     *         cannot be found
     * @throws KKAdminException
     */
    public String getAdminAppProperty(String key, String def) throws KKAdminException
    {
        // The first call loads the file. A key that is absent returns def.
        return getAdminAppConfigs().getString(key, def);
    }

    /**
     * Retrieve an integer property from the admin app properties file.
     * 
     * @param key
     *            the name of the required property
     * @param def
     *            a default value
     * @return Returns the value of the property, or the default value if it
     *         cannot be found
     * @throws KKAdminException
     */
    public int getAdminAppPropertyAsInt(String key, int def) throws KKAdminException
    {
        // A value that Commons Configuration cannot convert to an int raises its conversion
        // exception instead of returning def.
        return getAdminAppConfigs().getInteger(key, def);
    }

    /**
     * Retrieve a Boolean property from the admin app properties file.
     * 
     * @param key
     *            the name of the required property
     * @param def
     *            a default value
     * @return Returns the value of the property, or the default value if it
     *         cannot be found
     * @throws KKAdminException
     */
    public boolean getAdminAppPropertyAsBoolean(String key, boolean def) throws KKAdminException
    {
        return getAdminAppConfigs().getBoolean(key, def);
    }

    /**
     * Javadoc for this method is in the interface.
     * 
     * @throws KKAdminException
     */
    public void refreshCache() throws KKAdminException
    {

        // The new configuration is published only after it has loaded and passed the empty check.
        // A failed reload keeps the previous cache, which is still null on a first load.
        synchronized (mutex)
        {
            
            String propertiesFileName;
            Configuration conf = null;

            // Read in the properties file
            try
            {
                propertiesFileName = getAdminAppPropertiesFileName();
                
                URL configFileURL = PropertyFileFinder.findPropertiesURL(propertiesFileName);
                
                conf = PropertiesUtils.getConfiguration(configFileURL);

            } catch (KKException e)
            {
                throw new KKAdminException(e);
            } catch (ConfigurationException e)
            {
                throw new KKAdminException(e);
            }

            // An empty file is not cached. The next property call tries to read it again.
            if (conf.isEmpty())
            {
                String msg = "The configuration file: " + propertiesFileName
                        + " does not seem to contain any keys";
                if (log.isWarnEnabled())
                {
                    log.warn(msg);
                }
                throw new KKAdminException(msg);
            }

            // Set the config
            setAdminAppConfigs(conf);
        }
    }

    /**
     * Retrieves the Admin App configuration. The first time through it reads
     * the configuration file into the Configuration object. Subsequent calls
     * use the Configuration object.
     * 
     * @return Return the Admin App configuration.
     * @throws KKAdminException
     */
    private Configuration getAdminAppConfigs() throws KKAdminException
    {
        // This check runs outside the lock. Concurrent first callers may each reload, and the last
        // one to finish sets the cache.
        if (adminAppConfigs == null)
        {
            refreshCache();
        }
        return adminAppConfigs;
    }

    /**
     * @param newAdminAppConfigs
     *            The Admin App Configurations
     */
    public void setAdminAppConfigs(Configuration newAdminAppConfigs)
    {
        adminAppConfigs = newAdminAppConfigs;
    }
    
    /**
     * Returns the name of the Admin App properties file
     * 
     * @return the name of the Admin App properties file
     * @throws KKException
     */
    private String getAdminAppPropertiesFileName() throws KKException
    {
        PropertyFileNames pfn = new PropertyFileNames();
        // The second argument is the fallback name given to PropertyFileNames. PropertyFileFinder
        // then turns the result into a URL in refreshCache.
        return pfn.getFileName(3,
                "norronix_gwt.properties");
    }

}
