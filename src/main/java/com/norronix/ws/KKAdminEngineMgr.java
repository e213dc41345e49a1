package com.norronix.ws;

import com.konakart.util.Utils;
import com.norronix.app.AdminEngineConfig;
import com.norronix.app.KKAdminException;
import com.norronix.appif.KKAdminIf;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.configuration2.Configuration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class is responsible for creating KKAdmin engines
 */
public class KKAdminEngineMgr
{
    /**
     * The default engine class name
     */
    public static final String DEFAULT_KKADMIN_ENGINE_CLASS_NAME = "com.norronix.bl.KKAdmin";

    /**
     * Apache log definition
     */
    protected static Log log = LogFactory.getLog(KKAdminEngineMgr.class);

    /**
     * Constructor
     */
    public KKAdminEngineMgr()
    {
    }

    /**
     * Creates an administration engine using the engine name given in the properties file.
     * 
     * @param conf
     *            Contains the properties from which the admin engine will be extracted
     * @param enginePropertyName
     *            Property used to specify the name of the engine
     * @param propsFileName
     *            The name of the properties file
     * @param adminEngConfig
     *            AdminEngineConfig object
     * @return a KK Admin engine
     * @throws KKAdminException
     */
    public KKAdminIf createKKAdminEngine(Configuration conf, String enginePropertyName, String propsFileName, AdminEngineConfig adminEngConfig)
            throws KKAdminException
    {
        // This is checked outside the try block, so the caller gets this message instead of a
        // wrapped exception.
        if (conf == null)
        {
            throw new KKAdminException("Configuration parameter cannot be null");
        }

        try
        {
            String kkAdminEngClassName = conf.getString(enginePropertyName);
            // A missing property falls back to the default engine instead of failing.
            if (kkAdminEngClassName == null)
            {
                log.warn("No definition found for " + enginePropertyName + " in " + propsFileName + " properties file");
                log.warn("Using " + DEFAULT_KKADMIN_ENGINE_CLASS_NAME + " as the default engine");
                kkAdminEngClassName = DEFAULT_KKADMIN_ENGINE_CLASS_NAME;
            }
            return getKKAdminByName(kkAdminEngClassName, adminEngConfig);
        } catch (InvocationTargetException e)
        {
            // The exact class name is compared, so a subclass of KKAdminException thrown by the
            // engine constructor is wrapped in a new KKAdminException rather than rethrown. Only
            // an exact KKAdminException reaches the caller unwrapped.
            if (e.getTargetException() != null && e.getTargetException().getClass().getName().equals(KKAdminException.class.getName()))
            {
                throw (KKAdminException) e.getTargetException();
            } else
            {
                throw new KKAdminException(e);
            }
        } catch (Exception e)
        {
            log.warn("Unexpected exception trying to create a KKAdmin engine for store '" + adminEngConfig.getStoreId() + "', using:\n"
                    + adminEngConfig.toString());
            throw new KKAdminException(e);
        }
    }

    /**
     * This method creates an instance of the engine specified by name. If the engine class has a
     * public constructor taking an AdminEngineConfig object, that constructor is used; otherwise the
     * default constructor is used.
     * 
     * @param kkAdminEngineName
     *            The name of the engine
     * @param adminEngConfig
     *            AdminEngineConfig object
     * @return Returns the engine object
     * @throws InstantiationException
     * @throws IllegalAccessException
     * @throws ClassNotFoundException
     * @throws IllegalArgumentException
     * @throws InvocationTargetException
     */
    public KKAdminIf getKKAdminByName(String kkAdminEngineName, AdminEngineConfig adminEngConfig) throws InstantiationException,
            IllegalAccessException, ClassNotFoundException, IllegalArgumentException, InvocationTargetException
    {
        Class<?> engineClass = Class.forName(kkAdminEngineName);
        KKAdminIf kkAdmin = null;

        // Search for a constructor which takes an AdminEngineConfig object
        Constructor<?>[] constructors = engineClass.getConstructors();
        Constructor<?> engConstructor = null;
        if (constructors != null && constructors.length > 0)
        {
            for (int i = 0; i < constructors.length; i++)
            {
                Constructor<?> constructor = constructors[i];
                Class<?>[] parmTypes = constructor.getParameterTypes();
                if (parmTypes != null && parmTypes.length == 1)
                {
                    String parmName = parmTypes[0].getName();
                    // The parameter type is matched by class name, not by class identity. Only
                    // public constructors with exactly one parameter are considered, and if
                    // several match, the last one in the array wins.
                    if (parmName != null && parmName.equals("com.norronix.app.AdminEngineConfig"))
                    {
                        engConstructor = constructor;
                    }

                }
            }
        }
        if (engConstructor != null)
        {
            if (log.isInfoEnabled())
            {
                log.info("Create: " + kkAdminEngineName + " using AdminEngineConfig constructor for store '" + adminEngConfig.getStoreId());
                if (log.isDebugEnabled())
                {
                    log.debug(adminEngConfig.toString());
                }
            }
            // Any exception thrown inside the engine constructor arrives wrapped in an
            // InvocationTargetException. On this path adminEngConfig must be non-null, because it
            // is read below.
            kkAdmin = (KKAdminIf) engConstructor.newInstance(adminEngConfig);

            // This builds the sharing suffix for the log line, in the order C, P, T. For example,
            // with customers and categories shared, engine id "E" and mode 2, the line ends with
            // "E2CT".
            String sharedStr = "";
            int mode = adminEngConfig.getMode();

            if (adminEngConfig.isCustomersShared())
            {
                sharedStr += "C";
            }

            if (adminEngConfig.isProductsShared())
            {
                sharedStr += "P";
            }

            if (adminEngConfig.isCategoriesShared())
            {
                sharedStr += "T";
            }

            String engId = adminEngConfig.getEngineId();

            if (log.isInfoEnabled())
            {
                log.info("Created " + kkAdminEngineName + " using AdminEngineConfig constructor for store '" + adminEngConfig.getStoreId() + "' "
                        + engId + mode + sharedStr);
            }
        } else
        {
            if (log.isInfoEnabled())
            {
                log.info("Create: " + kkAdminEngineName + " using default constructor");
            }
            // Class.newInstance passes on any exception from the no-arg constructor unwrapped. It
            // therefore reaches the general handler of createKKAdminEngine rather than the
            // InvocationTargetException branch.
            kkAdmin = (KKAdminIf) engineClass.newInstance();
            if (log.isInfoEnabled())
            {
                log.info("Created " + kkAdminEngineName + " using default constructor");
            }

        }
        if (log.isInfoEnabled())
        {
            // This name is used only for the log message. It defaults when the config gives no
            // file name.
            String propsFileName = "norronix.properties";
            if (adminEngConfig != null && adminEngConfig.getPropertiesFileName() != null)
            {
                propsFileName = adminEngConfig.getPropertiesFileName();
            }
            log.info("Created Admin Engine: " + kkAdminEngineName + " using properties in '" + propsFileName + "'");
        }
        return kkAdmin;
    }

    /**
     * Called to check if the storeId specified is supported by this Web Service in Multi-Store mode.
     * 
     * @param databasesUsed
     * @param storeId
     * @throws KKAdminException
     */
    public void checkStoreIsSupportedInMultiStoreMode(String databasesUsed, String storeId) throws KKAdminException
    {
        // A missing store list or store id is rejected outright, without parsing.
        if ((databasesUsed == null) || (storeId == null))
        {
            throw new KKAdminException(storeId + " is not a supported store on this server");
        } else
        {
            List<String> myStores = Utils.getListOfItemsFromString(databasesUsed);
            for (Iterator<String> iterator = myStores.iterator(); iterator.hasNext();)
            {
                String name = iterator.next();
                // The match is exact and case-sensitive. An empty list falls through to the
                // exception below.
                if (name.equals(storeId))
                {
                    return;
                }
            }
        }

        throw new KKAdminException(storeId + " is not a supported store on this server");
    }

    /**
     * Called to check, if in single store mode whether the storeId specified is supported by this Web
     * Service.
     * 
     * @param storeId
     * @throws KKAdminException
     */
    public void checkStoreIsSupportedInSingleStoreMode(String storeId) throws KKAdminException
    {
        // A null storeId is accepted here. Any other value must be exactly "store1".
        if (storeId != null && !storeId.equals("store1"))
        {
            throw new KKAdminException(storeId + " is not a supported store on this server");
        }
    }

    /**
     * This method creates an instance of the default KKAdmin engine.
     * 
     * @param adminEngConfig
     *            configuration
     * @return Returns the engine object
     * @throws InstantiationException
     * @throws IllegalAccessException
     * @throws ClassNotFoundException
     * @throws IllegalArgumentException
     * @throws InvocationTargetException
     */
    public KKAdminIf getKKAdminByName(AdminEngineConfig adminEngConfig) throws InstantiationException, IllegalAccessException,
            ClassNotFoundException, IllegalArgumentException, InvocationTargetException
    {
        // This always uses DEFAULT_KKADMIN_ENGINE_CLASS_NAME, whatever the properties file says.
        return getKKAdminByName(DEFAULT_KKADMIN_ENGINE_CLASS_NAME, adminEngConfig);
    }
}
