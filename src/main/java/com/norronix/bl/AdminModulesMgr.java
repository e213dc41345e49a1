/*
 * Loads, caches and exposes the payment, shipping, order-total and other modules configured for
 * each store. A static map keyed by store id holds one StaticData per store. The constructor
 * creates that entry on first use through refreshConfigs, which calls fetchModules. fetchModules
 * reads class lists from the properties file through loadModules, which builds each class name,
 * resolves it through a static class cache shared by all stores, creates the module reflectively
 * and marks it installed when its first config key has a value. getModules copies the cached
 * modules into KKModule objects, and the remaining getters and setters read or replace the current
 * store's StaticData.
 */
package com.norronix.bl;

import com.konakart.app.KKException;
import com.konakart.app.NameValue;
import com.konakart.app.PaymentOptions;
import com.konakart.util.ClassUtils;
import com.konakart.util.ExceptionUtils;
import com.konakart.util.JavaUtils;
import com.norronix.app.KKAdminException;
import com.norronix.app.KKModule;
import com.norronix.appif.KKAdminIf;
import com.norronix.blif.AdminModulesMgrIf;
import com.norronix.modules.ModuleInterface;
import com.norronix.modules.OrderTotalModule;
import com.norronix.modules.OtherModule;
import com.norronix.modules.OtherModuleInterface;
import com.norronix.modules.PaymentModule;
import com.norronix.modules.ShippingModule;
import com.norronix.modules.ShippingModuleInterface;
import com.norronix.modules.payment.AdminPaymentIf;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.StringTokenizer;
import java.util.TreeMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AdminModulesMgr extends AdminBaseMgr implements AdminModulesMgrIf
{
    protected static Log log = LogFactory.getLog(AdminModulesMgr.class);

    /**
     * Static lock for creating and refreshing per-store data, shared by every instance across all
     * stores; both the constructor's inner check and refreshConfigs hold it.
     */
    protected static String mutex = "AdminModulesMgrMutex";

    /**
     * Held by fetchModules for a whole reload, so reloads for any store run one after another;
     * refreshConfigs takes it while already holding mutex, so the lock order is mutex first, then
     * this one.
     */
    protected static String fetchModulesMutex = "AdminModulesMgrFetchModulesMutex";

    // Maintains the loaded modules for each store
    protected static Map<String, StaticData> staticDataHM = Collections.synchronizedMap(new HashMap<String, StaticData>());

    /*
     * This map holds the module classes previously loaded using the classloader
     */
    protected static SortedMap<String, Class<?>> moduleClassHash = Collections.synchronizedSortedMap(new TreeMap<String, Class<?>>());

    /**
     * Constructor
     * 
     * @param eng
     *            the KonaKart Admin engine
     * @throws Exception
     */
    public AdminModulesMgr(KKAdminIf eng)
            throws Exception
    {
        super.init(eng);

        StaticData sd = getStaticDataForStore();
        // Double-checked creation: the unlocked check avoids taking the lock once the store has
        // data, and the check is repeated inside the lock because another thread may have created
        // the entry while this one waited.
        if (sd == null)
        {
            // Since we are accessing static variables, synchronize on them

            synchronized (mutex)
            {
                sd = getStaticDataForStore();

                if (sd == null)
                {
                    // Registers a new StaticData for this store and loads all its modules; taking
                    // mutex again inside refreshConfigs is allowed because Java monitors are
                    // reentrant for the holding thread.
                    refreshConfigs();
                }
            }
        }
    }

    /**
     * Loads the modules once per store: returns at once when the store's StaticData is flagged as
     * initialised, otherwise runs fetchModules and sets the flag. It takes no lock itself, so two
     * threads may both reach fetchModules, which serialises them on its own lock. It relies on the
     * constructor having registered StaticData for the store.
     */
    @Override
    public void init()
            throws KKAdminException
    {
        StaticData sd = getStaticDataForStore();

        if (sd.isInitDone())
        {
            return;
        }

        log.info("call fetchModules from init() for " + getStoreId());
        fetchModules();

        sd.setInitDone(true);
    }

    /**
     * Replaces all four module lists for the current store, unless updateStaticVariablesNow
     * reports that the stored timestamp needs no update. Each array setter also sets the matching
     * count, so a list that loads as null gives a count of 0.
     */
    @Override
    public void fetchModules()
            throws KKAdminException
    {
        synchronized (fetchModulesMutex)
        {
            StaticData sd = getStaticDataForStore();
            
            if (!updateStaticVariablesNow(sd.getLastUpdatedMS()))
            {
                if (log.isDebugEnabled())
                    log.debug("Skip unnecessary fetching of modules for " + getStoreId());
                
                return;
            }
            
            // The second argument is the type code loadModules uses (5 other, 1 payment, 2
            // shipping, 3 order total); each cast matches the typed array loadModules builds for
            // that code, and a null result is stored as is.
            sd.setOtherModules((OtherModule[])loadModules("modules.others", 5));
            sd.setPaymentModules((PaymentModule[])loadModules("modules.payment", 1));
            sd.setShippingModules((ShippingModule[])loadModules("modules.shipping", 2));
            sd.setOrderTotalModules((OrderTotalModule[])loadModules("modules.ordertotal", 3));

            if (log.isDebugEnabled())
            {
                log.debug("numShippingModules = " + sd.getNumShippingModules());

                // These loops index up to the stored counts, which the array setters above have
                // just set to each array's length.
                for (int s = 0; s < sd.getNumShippingModules(); s++)
                {
                    ShippingModuleInterface shipMod = sd.getShippingModules()[s];
                    log.debug("Shipping Module " + (s + 1) + " = " + shipMod.getModuleCode());
                }

                log.debug("numOtherModules = " + sd.getNumOtherModules());

                for (int s = 0; s < sd.getNumOtherModules(); s++)
                {
                    OtherModuleInterface otherMod = sd.getOtherModules()[s];
                    log.debug("Other Module " + (s + 1) + " = " + otherMod.getModuleCode());
                }
            }

            // Stamped only after every list is replaced, so an exception from any load above
            // leaves the previous timestamp in place.
            sd.setLastUpdatedMS(System.currentTimeMillis());
        }
    }

    /**
     * Loads the modules of a specific type (payment, shipping, ...).
     * 
     * @param classesStr
     *            the module key value used to lookup the modules to load in konakart.properties
     * @param moduleType
     *            the module type
     * @return returns an array of the correct type of modules
     * @throws KKAdminException
     */
    protected ModuleInterface[] loadModules(String classesStr, int moduleType)
            throws KKAdminException
    {
        // The value is a list of module names separated by spaces, semicolons, tabs or line
        // breaks; for example 'Alpha;Beta' yields the two names Alpha and Beta.
        String classesDefined = ((KKAdminBase) getAdminEng()).getKonakartPropertyValue("konakart", classesStr);

        if (log.isDebugEnabled())
            log.debug("classes defined in properties file: " + classesStr + " = " + classesDefined);

        // A missing property gives null rather than an empty array; the StaticData setters then
        // record a count of 0.
        if (classesDefined == null)
        {
            if (log.isDebugEnabled())
                log.debug("No modules defined for " + classesStr);

            return null;
        }

        // Tokenize the string using delimiters " ;\t\n\r"
        // Each element of the tokenizer should be the class name of a module
        // without extension.
        StringTokenizer st = new StringTokenizer(classesDefined, " ;\t\n\r");
        // The count is taken once so the loop calls nextToken exactly that many times.
        int modulesDefined = st.countTokens();

        // Define a list to hold the set of modules
        ArrayList<ModuleInterface> moduleList = new ArrayList<ModuleInterface>();

        // A property holding only delimiters gives no tokens, so the loop is skipped and an empty
        // typed array is returned.
        if (modulesDefined > 0)
        {
            for (int p = 0; p < modulesDefined; p++)
            {
                String moduleName = st.nextToken();

                ModuleInterface mod = null;

                // Module types: 1 = payment, 2 = shipping, 3 = order total, 5 = other
                if (moduleType == 1)
                {
                    // These instances only supply getClassPrefix for the type; the module that is
                    // kept is a separate object created reflectively below.
                    mod = new PaymentModule();
                }
                else if (moduleType == 2)
                {
                    mod = new ShippingModule();
                }
                else if (moduleType == 3)
                {
                    mod = new OrderTotalModule();
                }
                else if (moduleType == 5)
                {
                    mod = new OtherModule();
                }
                
                // Reached for any type code other than 1, 2, 3 or 5, and only when at least one
                // name is listed; the exception is outside the per-module try block, so it aborts
                // the whole load.
                if (mod == null)
                {
                    throw new KKAdminException("Unknown module type: '" + moduleType + "'");
                }

                // Class name is the type's prefix, then the lower-cased module name as a package,
                // then the name as the class: a prefix 'x.y.' and the name Flat give
                // 'x.y.flat.Flat'.
                String className = mod.getClassPrefix() + moduleName.toLowerCase() + "." + moduleName;
                try
                {
                    if (log.isDebugEnabled())
                        log.debug("Try to load module class: '" + className + "'");

                    // Resolves the class through the shared cache and uses its admin-engine
                    // constructor when it has one.
                    ModuleInterface modInstance = getModuleInstanceByName(className);
                    // init receives the name as written in the property, not the lower-cased
                    // package form.
                    modInstance.init(moduleName);

                    // Determine whether or not the module is installed based on the first config key (if it exists)
                    String[] keys = modInstance.getKeys();
                    modInstance.setConfigKeyStub(modInstance.getConfigKeyStub());
                    // Installed status depends only on whether the module's first config key has a
                    // value; see isModuleInstalled.
                    modInstance.setInstalled(isModuleInstalled(modInstance, keys));

                    // Only modules that got this far are added, so the result is shorter than the
                    // token count when any class fails to load.
                    moduleList.add(modInstance);

                    if (log.isDebugEnabled())
                        log.debug("Loaded module: '" + moduleName + "' title: '" + modInstance.getModuleTitle() + "' in " + getStoreId());
                }
                catch (NoClassDefFoundError e)
                {
                    // A missing class or dependency skips only this module; the error is logged
                    // and loading continues with the next name.
                    if (log.isWarnEnabled())
                    {
                        log
                                .warn("Class "
                                        + className
                                        + " not found but defined in "
                                        + getAdminEng().getEngConf().getPropertiesFileName() + " for module name "
                                        + moduleName + " in " + getStoreId());
                        e.printStackTrace();
                    }
                }
                catch (Exception e)
                {
                    // Any other failure, such as a class not found, a constructor exception or a
                    // failed config lookup, is logged the same way and the module is skipped.
                    if (log.isWarnEnabled())
                    {
                        log
                                .warn("Class "
                                        + className
                                        + " not found but defined in "
                                        + getAdminEng().getEngConf().getPropertiesFileName() + " for module name "
                                        + moduleName + " in " + getStoreId() + "\n" + ExceptionUtils.exceptionToString(e));
                    }
                }
            }
        }
        // A typed array is built so fetchModules can cast the result to PaymentModule[] and the
        // like; a plain ModuleInterface[] would fail that cast at run time.
        ModuleInterface[] modules = null;

        if (moduleType == 1)
        {
            modules = new PaymentModule[moduleList.size()];
        }
        else if (moduleType == 2)
        {
            modules = new ShippingModule[moduleList.size()];
        }
        else if (moduleType == 3)
        {
            modules = new OrderTotalModule[moduleList.size()];
        }
        else if (moduleType == 5)
        {
            modules = new OtherModule[moduleList.size()];
        }
        else
        {
            // With no names listed the type check in the loop never runs, so an unknown type ends
            // here with null.
            if (log.isWarnEnabled())
            {
                log.warn("Unknown Module Type " + moduleType);
            }
            
            return null;
        }

        // Copies the list into the typed array in load order, which follows the order of the names
        // in the property.
        int i = 0;
        Iterator<ModuleInterface> iter = moduleList.iterator();
        while (iter.hasNext())
        {
            ModuleInterface modI = iter.next();
            modules[i++] = modI;
        }

        return modules;
    }

    /**
     * Determines whether or not the module is installed
     * @param modInstance
     * @param keys
     * @return true if installed
     * @throws KKAdminException 
     */
    private boolean isModuleInstalled(ModuleInterface modInstance, String[] keys) throws KKAdminException
    {
        // This is a very simple algorithm for determining whether or not the module is
        // installed
        // It looks for the first key in the list of keys, and if such a key exists, in
        // the Configuration table, then it assumes the module is installed
        if (keys == null || keys.length == 0)
        {
            // A module that declares no keys is reported as not installed.
            return false;
        }
        try
        {
            // Only keys[0] is looked up; any non-null value counts as installed and the other keys
            // are not checked.
            String val = getAdminConfigMgr().getConfigurationValue(keys[0]);
            if (val != null)
            {
                log.debug(modInstance.getImplementationFileName() + " is installed");
                return true;
            }
            log.debug(modInstance.getImplementationFileName() + " is not installed");
            
            return false;
        }
        catch (Exception e)
        {
            // Lookup failures are rethrown with only the original message; loadModules catches
            // this, logs it and skips the module.
            throw new KKAdminException(e.getMessage());
        }
    }

    /**
     * Get an instance of the module given the file name
     * 
     * @param moduleName
     * @return Returns an instance of the module
     * @throws InstantiationException
     * @throws IllegalAccessException
     * @throws ClassNotFoundException
     * @throws IllegalArgumentException
     * @throws InvocationTargetException
     * @throws KKException
     */
    protected ModuleInterface getModuleInstanceByName(String moduleName)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException, IllegalArgumentException,
            InvocationTargetException, KKException
    {
        // Uses the cached class when this name was loaded before, so Class.forName runs once per
        // name.
        Class<?> moduleClass = getClassByName(moduleName);
        ModuleInterface module = null;

        // Determine whether or not there is a constructor for the admin engine
        Constructor<?>[] constructors = moduleClass.getConstructors();
        Constructor<?> engConstructor = null;
        // Scans the public constructors for one with a single parameter whose type name is exactly
        // the admin engine interface; a constructor typed with a subtype or supertype of it is not
        // chosen.
        if (constructors != null && constructors.length > 0)
        {
            for (int i = 0; i < constructors.length; i++)
            {
                Constructor<?> constructor = constructors[i];
                Class<?>[] parmTypes = constructor.getParameterTypes();
                if (parmTypes != null && parmTypes.length == 1)
                {
                    String parmName = parmTypes[0].getName();
                    if (parmName != null && parmName.equals("com.norronix.appif.KKAdminIf"))
                    {
                        engConstructor = constructor;
                    }
                }
            }
        }

        if (engConstructor != null)
        {
            // The module receives this manager's engine.
            module = (ModuleInterface) engConstructor.newInstance(getAdminEng());
            if (log.isDebugEnabled())
                log.debug("Called KKAdmin constructor for " + moduleName);

        }
        else
        {
            // Falls back to the public no-argument constructor; when none is accessible,
            // newInstance throws InstantiationException or IllegalAccessException, which
            // loadModules catches.
            module = (ModuleInterface) moduleClass.newInstance();
            if (log.isDebugEnabled())
                log.debug("Called empty constructor for " + moduleName);
        }
        return module;
    }

    /**
     * Returns the class for a fully qualified name, loading it with Class.forName the first time
     * and reusing it from the static moduleClassHash afterwards, shared by all stores and
     * instances. The get and put are separate calls, so two threads can both load a new name, and
     * the second put replaces the first entry.
     */
    private Class<?> getClassByName(String moduleName)
            throws ClassNotFoundException, LinkageError, ExceptionInInitializerError, KKException
    {
        Class<?> moduleClass;
        try
        {
            // The hashtable contains previously loaded module classes
            // for reuse.
            moduleClass = (Class<?>) moduleClassHash.get(moduleName);

            if (moduleClass == null)
            {
                // Load the class using the standard ClassLoader
                moduleClass = Class.forName(moduleName);

                // Store the class in the hashtable for reuse later
                moduleClassHash.put(moduleName, moduleClass);
                if (log.isDebugEnabled())
                    log.debug("Loaded '" + moduleName + "' using ClassLoader");
            }
            else
            {
                if (log.isDebugEnabled())
                    log.debug("Loaded '" + moduleName + "' from Hashtable");
            }
            
            return moduleClass;
        }
        catch (ClassNotFoundException cnfe)
        {
            // On a missing class, logs a stack dump of all threads, the cached class names and the
            // classpath of this class's loader, then rethrows the original exception.
            log.warn("Class '" + moduleName + "' not found");

            // Dump the stack trace of the problematic load
            log.warn("Stack when failing to load '" + moduleName + "'\n" + JavaUtils.dumpAllStackTraces(".*JavaUtils.dumpAllStackTraces.*", getDebugStackTraceExclusions()));

            // Debug
            String str = "ModuleClassHash contains:";
            for (String key : moduleClassHash.keySet())
            {
                str += " " + key;
            }
            log.warn(str);

            // Dump the classpath used by this classloader
            log.warn(ClassUtils.dumpClasspath(AdminModulesMgr.class.getClassLoader()));

            throw cnfe;
        }
        catch (NoClassDefFoundError cdfe)
        {
            // A class that is found but cannot be linked, for example because a dependency is
            // missing, is wrapped in KKException, so loadModules reports it through its general
            // Exception branch.
            throw new KKException("Unable to instantiate the manager with class name : " + moduleName + " due to: "
                    + ExceptionUtils.throwableToString(cdfe));
        }
    }

    /**
     * Converts the current store's modules of one type into KKModule objects, calling init first
     * so the modules are loaded. Type 4 has no list of its own: it selects the order-total modules
     * whose sub-type is 4. Any code outside 1 to 5 throws KKException.
     */
    @Override
    public KKModule[] getModules(int moduleType)
            throws KKException, KKAdminException
    {
        init();

        KKModule[] modules = null;
        ModuleInterface[] moduleInterfaces;

        // Module types: 1 = payment, 2 = shipping, 3 = order total, 4 = promotion, 5 = other
        if (moduleType == 1)
        {
            moduleInterfaces = getPaymentModules();
        }
        else if (moduleType == 2)
        {
            moduleInterfaces = getShippingModules();
        }
        else if (moduleType == 3)
        {
            moduleInterfaces = getOrderTotalModules();
        }
        else if (moduleType == 5)
        {
            moduleInterfaces = getOtherModules();
        }
        else if (moduleType == 4)
        {
            // These Order Total Modules have a sub-type of promotion module
            moduleInterfaces = getOrderTotalModules();
            // Filtering keeps order; with order-total modules of sub-types 0, 4 and 4, the result
            // holds the second and third.
            List<ModuleInterface> promotionModList = new ArrayList<ModuleInterface>();
            if (moduleInterfaces != null)
            {
                for (int i = 0; i < moduleInterfaces.length; i++)
                {
                    ModuleInterface mi = moduleInterfaces[i];
                    if (mi.getModuleSubType() == 4)
                    {
                        promotionModList.add(mi);
                    }
                }
            }

            // Copied into an exact-size array, so type 4 gives an empty array rather than null
            // when there are no promotion modules or no order-total list.
            moduleInterfaces = new ModuleInterface[promotionModList.size()];
            int j = 0;
            Iterator<ModuleInterface> iter = promotionModList.iterator();
            while (iter.hasNext())
            {
                ModuleInterface mi = iter.next();
                moduleInterfaces[j++] = mi;
            }
        }
        else
        {
            KKException kke = new KKException("Unknown module type specified : " + moduleType);
            throw kke;
        }

        // For types 1, 2, 3 and 5, null means no property was configured for the type, and the
        // caller then gets null rather than an empty array.
        if (moduleInterfaces != null)
        {
            // set config variables to dto
            int numMods = moduleInterfaces.length;
            modules = new KKModule[numMods];
            for (int m = 0; m < numMods; m++)
            {
                if (log.isDebugEnabled())
                    log.debug("Copy From: " + moduleInterfaces[m].toString());
                
                // Each KKModule is a new object filled from the module's getters.
                modules[m] = new KKModule();

                modules[m].setTitle(moduleInterfaces[m].getModuleTitle());
                modules[m].setModuleType(moduleInterfaces[m].getModuleType());
                modules[m].setModuleCode(moduleInterfaces[m].getModuleCode());
                modules[m].setImplementationFileName(moduleInterfaces[m].getImplementationFileName());
                modules[m].setKeys(moduleInterfaces[m].getKeys());
                modules[m].setConfigKeyStub(moduleInterfaces[m].getConfigKeyStub());
                modules[m].setInstalled(moduleInterfaces[m].installed());
                modules[m].setConfigs(moduleInterfaces[m].getConfigs());
                
                if (log.isDebugEnabled())
                    log.debug("Copy To: " + modules[m].toString());
            }
        }

        return modules;
    }

    /**
     * Linear search by module code over the current store's shipping modules, returning the first
     * match, or null for a null code or no match. It does not call init, so it relies on the
     * modules being loaded already.
     */
    @Override
    public ShippingModuleInterface getShippingModuleByCode(String code)
    {
        if (log.isDebugEnabled())
            log.debug("getShippingModuleByCode for " + code);

        if (code == null)
        {
            return null;
        }

        StaticData sd = getStaticDataForStore();

        for (int s = 0; s < sd.getNumShippingModules(); s++)
        {
            ShippingModuleInterface shipMod = sd.getShippingModules()[s];
            if (log.isDebugEnabled())
                log.debug("Compare " + code + " and " + shipMod.getModuleCode());

            // equals is called on the module's code, so each shipping module must report a
            // non-null code.
            if (shipMod.getModuleCode().equals(code))
            {
                return shipMod;
            }
        }
        return null;
    }

    /**
     * Creates a new payment module from a fully qualified class name on every call and runs
     * execute with the given options; exceptions from loading, construction or execution reach the
     * caller.
     */
    @Override
    public NameValue[] callPaymentModule(String moduleClassName, PaymentOptions options)
            throws Exception
    {
        AdminPaymentIf paymentModule = getPaymentModuleForName(moduleClassName);
        NameValue[] ret = paymentModule.execute(options);
        return ret;
    }

    /**
     * Get an instance of the payment module given the file name
     * 
     * @param moduleClassName
     * @return Returns an instance of the payment module
     * @throws IllegalArgumentException
     * @throws InstantiationException
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     * @throws ClassNotFoundException
     */
    protected AdminPaymentIf getPaymentModuleForName(String moduleClassName)
            throws IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException,
            ClassNotFoundException
    {
        // Loaded directly with Class.forName, bypassing moduleClassHash, and the name is used as
        // given rather than built from a prefix.
        Class<?> paymentModuleClass = Class.forName(moduleClassName);
        AdminPaymentIf paymentModule = null;

        // Determine whether or not there is a constructor for the admin engine
        Constructor<?>[] constructors = paymentModuleClass.getConstructors();
        Constructor<?> engConstructor = null;
        // Same constructor choice as getModuleInstanceByName: a public constructor whose only
        // parameter is the admin engine interface, otherwise the no-argument one.
        if (constructors != null && constructors.length > 0)
        {
            for (int i = 0; i < constructors.length; i++)
            {
                Constructor<?> constructor = constructors[i];
                Class<?>[] parmTypes = constructor.getParameterTypes();
                if (parmTypes != null && parmTypes.length == 1)
                {
                    String parmName = parmTypes[0].getName();
                    if (parmName != null && parmName.equals("com.norronix.appif.KKAdminIf"))
                    {
                        engConstructor = constructor;
                    }
                }
            }
        }

        if (engConstructor != null)
        {
            paymentModule = (AdminPaymentIf) engConstructor.newInstance(getAdminEng());
            if (log.isDebugEnabled())
                log.debug("Called KKAdminIf constructor for " + moduleClassName);

        }
        else
        {
            paymentModule = (AdminPaymentIf) paymentModuleClass.newInstance();
            if (log.isDebugEnabled())
                log.debug("Called empty constructor for " + moduleClassName);
        }
        return paymentModule;
    }

    /**
     * Returns this store's entry from the shared map, or null when none is registered yet, which
     * the constructor uses to decide whether to build it. If the store id can't be determined, a
     * fresh unregistered StaticData is returned, so reads see no modules and writes to it are not
     * kept.
     */
    private StaticData getStaticDataForStore()
    {
        String storeId = null;
        try
        {
            storeId = getStoreId();
        }
        catch (KKAdminException e)
        {
            log.warn("Could not determine storeId");
            e.printStackTrace();
            return new StaticData();
        }
        try
        {
            return staticDataHM.get(getStoreId());
        }
        catch (KKAdminException e)
        {
            log.warn("Could not retrieve StaticData for " + storeId);
            e.printStackTrace();
            return new StaticData();
        }
    }

    /**
     * The getters below read the current store's StaticData, whose array setters keep each count
     * equal to its array's length.
     */
    @Override
    public int getNumOrderTotalModules()
    {
        StaticData sd = getStaticDataForStore();

        return sd.getNumOrderTotalModules();
    }

    @Override
    public int getNumPaymentModules()
    {
        StaticData sd = getStaticDataForStore();

        return sd.getNumPaymentModules();
    }

    @Override
    public int getNumShippingModules()
    {
        StaticData sd = getStaticDataForStore();

        return sd.getNumShippingModules();
    }

    @Override
    public int getNumOtherModules()
    {
        StaticData sd = getStaticDataForStore();

        return sd.getNumOtherModules();
    }

    @Override
    public OrderTotalModule[] getOrderTotalModules()
    {
        StaticData sd = getStaticDataForStore();

        return sd.getOrderTotalModules();
    }

    @Override
    public OtherModule[] getOtherModules()
    {
        StaticData sd = getStaticDataForStore();

        return sd.getOtherModules();
    }

    @Override
    public PaymentModule[] getPaymentModules()
    {
        StaticData sd = getStaticDataForStore();

        return sd.getPaymentModules();
    }

    @Override
    public ShippingModule[] getShippingModules()
    {
        StaticData sd = getStaticDataForStore();

        return sd.getShippingModules();
    }

    /**
     * A count is stored separately from its array; fetchModules and getShippingModuleByCode index
     * the array up to the count, so a count set here must not exceed the array length.
     */
    @Override
    public void setNumOrderTotalModules(int numOrderTotalModules)
    {
        StaticData sd = getStaticDataForStore();

        sd.setNumOrderTotalModules(numOrderTotalModules);
    }

    @Override
    public void setNumPaymentModules(int numberPaymentModules)
    {
        StaticData sd = getStaticDataForStore();

        sd.setNumPaymentModules(numberPaymentModules);
    }

    @Override
    public void setNumShippingModules(int numShippingModules)
    {
        StaticData sd = getStaticDataForStore();

        sd.setNumShippingModules(numShippingModules);
    }

    @Override
    public void setNumOtherModules(int numOtherModules)
    {
        StaticData sd = getStaticDataForStore();

        sd.setNumOtherModules(numOtherModules);
    }

    /**
     * Replacing an array also resets its count to the new length, or to 0 for null.
     */
    @Override
    public void setOrderTotalModules(OrderTotalModule[] orderTotalModules)
    {
        StaticData sd = getStaticDataForStore();

        sd.setOrderTotalModules(orderTotalModules);
    }

    @Override
    public void setPaymentModules(PaymentModule[] paymentModules)
    {
        StaticData sd = getStaticDataForStore();

        sd.setPaymentModules(paymentModules);
    }

    @Override
    public void setShippingModules(ShippingModule[] shippingModules)
    {
        StaticData sd = getStaticDataForStore();

        sd.setShippingModules(shippingModules);
    }

    @Override
    public void setOtherModules(OtherModule[] otherModules)
    {
        StaticData sd = getStaticDataForStore();

        sd.setOtherModules(otherModules);
    }

    /**
     * Reloads the current store's modules: registers a new StaticData if the store has none,
     * clears the init flag while fetchModules runs, sets it again afterwards and then refreshes
     * the base manager's configuration, all while holding mutex.
     */
    @Override
    public void refreshConfigs()
            throws Exception
    {
        // Since we are accessing static variables, synchronize on them

        synchronized (mutex)
        {
            if (log.isInfoEnabled())
                log.info("Refresh configs for AdminModulesMgr for " + getStoreId());

            StaticData sd = staticDataHM.get(getStoreId());
            if (sd == null)
            {
                sd = new StaticData();
                staticDataHM.put(getStoreId(), sd);
            }

            // While false, a concurrent init does not return early; it calls fetchModules and
            // waits on that method's lock.
            sd.setInitDone(false);

            // fetchModules may skip the reload when updateStaticVariablesNow reports no update is
            // due for the stored timestamp; a new entry starts at -1.
            fetchModules();

            sd.setInitDone(true);

            if (log.isInfoEnabled())
                log.info(moduleClassHash.size() + " module classes loaded in hashtable");

            super.refreshConfigs();
        }
    }

    /**
     * Holds one store's loaded module arrays with a count for each, the init flag and the time of
     * the last reload. The entry lives in the static map and is shared by every manager for that
     * store. Its methods take no lock; fetchModules writes to it while holding its own lock.
     */
    protected class StaticData
    {
        // Has the module been initialized?
        private boolean initDone = false;

        // The timestamp of when the modules were updated
        private long lastUpdatedMS = -1;

        // The loaded payment modules
        private PaymentModule[] paymentModules;

        // The loaded shipping modules
        private ShippingModule[] shippingModules;

        // The loaded order total modules
        private OrderTotalModule[] orderTotalModules;

        // The loaded other modules
        private OtherModule[] otherModules;

        // The number of loaded payment modules
        private int numPaymentModules = 0;

        // The number of loaded shipping modules
        private int numShippingModules = 0;

        // The number of loaded order total modules
        private int numOrderTotalModules = 0;

        // The number of loaded other modules
        private int numOtherModules = 0;

        /**
         * @return the initDone
         */
        public boolean isInitDone()
        {
            return initDone;
        }

        /**
         * Set whether or not the initialization has completed
         * 
         * @param initDone
         */
        public void setInitDone(boolean initDone)
        {
            this.initDone = initDone;
        }

        /**
         * @return returns the paymentModules
         */
        public PaymentModule[] getPaymentModules()
        {
            return paymentModules;
        }

        /**
         * Sets the paymentModules. It also sets the numPaymentModules variable.
         * 
         * @param paymentModules
         *            The paymentModules to set.
         */
        public void setPaymentModules(PaymentModule[] paymentModules)
        {
            // Keeps the count equal to the array length, or 0 for null; the setters for
            // order-total, shipping and other modules follow the same rule.
            this.paymentModules = paymentModules;
            if (paymentModules != null)
            {
                setNumPaymentModules(paymentModules.length);
            }
            else
            {
                setNumPaymentModules(0);
            }
        }

        /**
         * @return returns the orderTotalModules
         */
        public OrderTotalModule[] getOrderTotalModules()
        {
            return orderTotalModules;
        }

        /**
         * Sets the orderTotalModules. It also sets the numOrderTotalModules variable.
         * 
         * @param orderTotalModules
         *            The orderTotalModules to set.
         */
        public void setOrderTotalModules(OrderTotalModule[] orderTotalModules)
        {
            this.orderTotalModules = orderTotalModules;
            if (orderTotalModules != null)
            {
                setNumOrderTotalModules(orderTotalModules.length);
            }
            else
            {
                setNumOrderTotalModules(0);
            }
        }

        /**
         * @return returns the shippingModules
         */
        public ShippingModule[] getShippingModules()
        {
            return shippingModules;
        }

        /**
         * Sets the shippingModules. It also sets the numShippingModules variable.
         * 
         * @param shippingModules
         *            The shippingModules to set.
         */
        public void setShippingModules(ShippingModule[] shippingModules)
        {
            this.shippingModules = shippingModules;
            if (shippingModules != null)
            {
                setNumShippingModules(shippingModules.length);
            }
            else
            {
                setNumShippingModules(0);
            }
        }

        /**
         * @return returns the numberPaymentModules
         */
        public int getNumPaymentModules()
        {
            return numPaymentModules;
        }

        /**
         * @param numberPaymentModules
         *            The numberPaymentModules to set.
         */
        public void setNumPaymentModules(int numberPaymentModules)
        {
            this.numPaymentModules = numberPaymentModules;
        }

        /**
         * @return returns the numOrderTotalModules
         */
        public int getNumOrderTotalModules()
        {
            return numOrderTotalModules;
        }

        /**
         * @param numOrderTotalModules
         *            The numOrderTotalModules to set.
         */
        public void setNumOrderTotalModules(int numOrderTotalModules)
        {
            this.numOrderTotalModules = numOrderTotalModules;
        }

        /**
         * @return returns the numShippingModules
         */
        public int getNumShippingModules()
        {
            return numShippingModules;
        }

        /**
         * @param numShippingModules
         *            The numShippingModules to set.
         */
        public void setNumShippingModules(int numShippingModules)
        {
            this.numShippingModules = numShippingModules;
        }

        /**
         * @return returns the otherModules
         */
        public OtherModule[] getOtherModules()
        {
            return otherModules;
        }

        /**
         * Sets the otherModules. It also sets the numOtherModules variable.
         * 
         * @param otherModules
         *            The otherModules to set.
         */
        public void setOtherModules(OtherModule[] otherModules)
        {
            this.otherModules = otherModules;

            if (otherModules != null)
            {
                setNumOtherModules(otherModules.length);
            }
            else
            {
                setNumOtherModules(0);
            }
        }

        /**
         * @return Returns the lastUpdatedMS.
         */
        public long getLastUpdatedMS()
        {
            // -1 until the first fetchModules completes, then the wall-clock time in milliseconds
            // at which that reload finished.
            return lastUpdatedMS;
        }

        /**
         * @param lastUpdatedMS
         *            The lastUpdatedMS to set.
         */
        public void setLastUpdatedMS(long lastUpdatedMS)
        {
            this.lastUpdatedMS = lastUpdatedMS;
        }

        /**
         * @return Returns the numOtherModules.
         */
        public int getNumOtherModules()
        {
            return numOtherModules;
        }

        /**
         * @param numOtherModules
         *            The numOtherModules to set.
         */
        public void setNumOtherModules(int numOtherModules)
        {
            this.numOtherModules = numOtherModules;
        }
    }
}
