/*
 * Replacement for the outside library class of this name, written from this project's callers.
 */
package com.konakart.bl;

import com.konakart.util.PropertiesUtils;
import com.konakart.util.PropertyFileFinder;
import com.konakart.util.PropertyFileNames;

import java.net.URL;

import javax.servlet.ServletContext;

import org.apache.commons.configuration2.Configuration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * One-time setup of the admin engine environment from the admin properties file. The settings are
 * kept for the whole JVM, so a new instance reads what an earlier setup found; before any setup
 * the getters give the defaults. The file may name, all optional:
 * <ul>
 * <li>konakart.engine.defaultStoreId (default store1)</li>
 * <li>konakart.engine.mode (default 0: single store; 1 multi-store with many databases, 2
 * multi-store with one database)</li>
 * <li>konakart.engine.customersShared, konakart.engine.productsShared,
 * konakart.engine.categoriesShared (default false)</li>
 * <li>konakart.engine.className, the class of the admin engine (default
 * com.norronix.bl.KKAdmin)</li>
 * </ul>
 */
public class KKInitializationBase
{
    protected static Log log = LogFactory.getLog(KKInitializationBase.class);

    private static boolean initialised = false;

    private static String statusDesc = "";

    private static ServletContext context = null;

    private static String propertiesFile = "norronix.properties";

    private static String defaultStoreId = "store1";

    private static int engineMode = 0;

    private static boolean customersShared = false;

    private static boolean productsShared = false;

    private static boolean categoriesShared = false;

    private static String adminEngineClassName = "com.norronix.bl.KKAdmin";

    /**
     * Reads the admin properties file, once per JVM. A failure is logged and reported by
     * getStatusDesc, and a later call tries again.
     * 
     * @param type
     *            the kind of properties file (2 for the admin engine)
     * @param fileName
     *            the name of the properties file
     */
    public void setup(int type, String fileName)
    {
        synchronized (KKInitializationBase.class)
        {
            if (initialised)
            {
                return;
            }
            try
            {
                String name = new PropertyFileNames().getFileName(type, fileName);
                URL url = PropertyFileFinder.findPropertiesURL(name);
                Configuration conf = PropertiesUtils.getConfiguration(url);
                defaultStoreId = conf.getString("konakart.engine.defaultStoreId", defaultStoreId);
                engineMode = conf.getInt("konakart.engine.mode", engineMode);
                customersShared = conf.getBoolean("konakart.engine.customersShared", customersShared);
                productsShared = conf.getBoolean("konakart.engine.productsShared", productsShared);
                categoriesShared = conf.getBoolean("konakart.engine.categoriesShared", categoriesShared);
                adminEngineClassName = conf.getString("konakart.engine.className", adminEngineClassName);
                propertiesFile = name;
                initialised = true;
                statusDesc = "\nAdmin properties read from " + url + " (default store "
                        + defaultStoreId + ", engine mode " + engineMode + ")";
                if (log.isInfoEnabled())
                {
                    log.info("Initialised from " + url);
                }
            } catch (Exception e)
            {
                statusDesc = "\nAdmin initialisation failed: " + e.getMessage();
                log.error("Admin initialisation from " + fileName + " failed", e);
            }
        }
    }

    /**
     * @return true once a setup has read the properties file
     */
    public boolean isInitialised()
    {
        return initialised;
    }

    /**
     * @return a description of the outcome of the setup, for the start-up message
     */
    public static String getStatusDesc()
    {
        return statusDesc;
    }

    /**
     * @param servletContext
     *            the servlet context of the web application
     */
    public static void setContext(ServletContext servletContext)
    {
        context = servletContext;
    }

    /**
     * @return the name of the admin properties file
     */
    public String getKKAdminPropertiesFile()
    {
        return propertiesFile;
    }

    /**
     * @return the class name of the admin engine
     */
    public String getKKAdminIfImplClassName()
    {
        return adminEngineClassName;
    }

    /**
     * @return the default store id
     */
    public String getDefaultStoreId()
    {
        return defaultStoreId;
    }

    /**
     * @return the engine mode
     */
    public int getEngineMode()
    {
        return engineMode;
    }

    /**
     * @return true if the stores share customers
     */
    public boolean isCustomersShared()
    {
        return customersShared;
    }

    /**
     * @return true if the stores share products
     */
    public boolean isProductsShared()
    {
        return productsShared;
    }

    /**
     * @return true if the stores share categories
     */
    public boolean isCategoriesShared()
    {
        return categoriesShared;
    }
}
