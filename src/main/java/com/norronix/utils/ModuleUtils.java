package com.norronix.utils;

import com.norronix.app.AdminEngineConfig;
import com.norronix.app.KKAdminException;
import com.norronix.app.KKConfiguration;
import com.norronix.appif.KKAdminIf;
import com.norronix.modules.OrderTotalModule;
import com.norronix.modules.OtherModule;
import com.norronix.modules.PaymentModule;
import com.norronix.modules.ShippingModule;
import com.norronix.ws.KKAdminEngineMgr;

import java.lang.reflect.InvocationTargetException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Utility methods for working with modules from command line tools.
 *  
 */
@SuppressWarnings({"unchecked","rawtypes"})
public class ModuleUtils {

    // Like this logger, the arguments are static, so a later processArgs call overwrites the
    // values it sees and leaves unset ones from earlier calls in place.
    public static Log log = LogFactory.getLog(ModuleUtils.class);

    // The type constants are compared with equals, so -t must match one of them exactly, including
    // case.
    public final static String MODULE_TYPE_PAYMENT = "Payment";

    public final static String MODULE_TYPE_SHIPPING = "Shipping";

    public final static String MODULE_TYPE_ORDERTOTAL = "OrderTotal";

    public final static String MODULE_TYPE_OTHER = "Other";
    
    /*
     * Command line args
     */

    private static String propsFileName = "norronix.properties";
    
    private static String storeId = "store1";

    private static String username = null;
    
    private static String password = null;

    // processArgs never sets this; callers must store a session id with setSessionId before
    // getInstalled is used.
    private static String sessionId = null;
    
    private static String adminEngineClassname = "com.norronix.bl.KKAdmin";
    
    private static String moduleName = null;

    private static String moduleType = null;

    private static int engineMode = 0;

    private static boolean customersShared = false;

    private static boolean productsShared = false;

    private static boolean categoriesShared = false;

    /*
     * End of command line args
     */

    private static KKAdminIf eng = null;

	// This is only read and written through getConfigs and setConfigs.
	private static KKConfiguration configs[] = null;
    
    /**
     * Populates variables from the command line arguments.
     * 
     * @param args
     * @param usage
     * @return Returns 0 if all args present and valid, or an error code otherwise
     */
    public static int processArgs(String[] args, String usage) {

        // The return codes are 0 for valid, 1 for -? first, 2 for too few or null args or a flag
        // without its value, 3 for a
        // later -?, 4 for an unknown token, 5 for shared categories without shared products, 6 for
        // no -m and 7 for no -t. An empty array gives 2, not 1.
        if (args != null && args.length > 0 && args[0].equals("-?")) {
            System.out.println("\n" + usage);
            return 1;
        }

        // Only the token count is checked here. -u and -p are never checked for presence, while -m
        // and -t are checked after parsing.
        if (args == null || args.length < 6) {
            System.out.println("Insufficient arguments:\n\n" + usage);
            return 2;
        }

        /*
         * Process the args
         */
        for (int i = 0; i < args.length; i++) {
            // Value flags consume the next token through ++i and must be followed by a value; a
            // repeated flag keeps its last value.
            if (args[i].matches("-(s|u|p|ae|m|t|e)") && i + 1 >= args.length) {
                System.out.println("Missing value for argument: " + args[i] + "\n" + usage);
                return 2;
            }
            if (args[i].equals("-s")) {
                setStoreId(args[++i]);
            } else if (args[i].equals("-u")) {
                setUsername(args[++i]);
            } else if (args[i].equals("-p")) {
                setPassword(args[++i]);
            } else if (args[i].equals("-s")) {
                setStoreId(args[++i]);
            } else if (args[i].equals("-ae")) {
                setAdminEngineClassname(args[++i]);
            } else if (args[i].equals("-m")) {
                setModuleName(args[++i]);
            } else if (args[i].equals("-t")) {
                setModuleType(args[++i]);
            } else if (args[i].equals("-e")) {
                // A non-numeric mode throws NumberFormatException out of processArgs instead of
                // returning a code.
                setEngineMode(Integer.parseInt(args[++i]));
            } else if (args[i].equals("-c")) {
                setCustomersShared(true);
            } else if (args[i].equals("-ps")) {
                setProductsShared(true);
            } else if (args[i].equals("-cs")) {
                setCategoriesShared(true);
            } else if (args[i].equals("-?")) {
                System.out.println("\n" + usage);
                return 3;
            } else {
                System.out.println("Unknown argument: " + args[i] + "\n" + usage);
                return 4;
            }
        }

        // This is checked after the loop, so -cs and -ps may come in either order.
        if (isCategoriesShared() && !isProductsShared()) {
            System.out
                    .println("Illegal Mode Specified.  If you specify shared categories you must also specify shared products\n"
                            + usage);
            return 5;
        }
        
        if (getModuleName() == null){
            System.out.println("No Module Name specified \n" + usage);
            return 6;
        }
        
        // The type only has to be present. A value outside the four constants passes here, and
        // each lookup method handles it in its own way.
        if (getModuleType() == null){
            System.out.println("No Module Type specified \n" + usage);
            return 7;
        }
        
        return 0;
    }

    /**
     * This method retrieves the module code for the given module based on the name
     * of the module. The module name is returned for unrecognised module types.
     * 
     * @return the module code
     * @throws KKAdminException
     */
    @SuppressWarnings("null")
	protected static String getCodeForModuleName() throws KKAdminException {
        // This requires a non-null module type, which a 0 from processArgs guarantees. Each call
        // instantiates a new module through reflection. An unrecognised type returns the name
        // unchanged, so type Foo with name Bar gives Bar.
        if (getModuleType().equals(MODULE_TYPE_ORDERTOTAL)){
            return getOrderTotalModuleForName(getModuleName()).getModuleCode();
        } else if (getModuleType().equals(MODULE_TYPE_PAYMENT)){
            return getPaymentModuleForName(getModuleName()).getModuleCode();
        } else if (getModuleType().equals(MODULE_TYPE_SHIPPING)){
            return getShippingModuleForName(getModuleName()).getModuleCode();
        } else if (getModuleType().equals(MODULE_TYPE_OTHER)){
            return getOtherModuleForName(getModuleName()).getModuleCode();
        }
        return getModuleName();
    }

    /**
     * This method retrieves the implementation file name for the given module based on the name
     * of the module. The module name is returned for unrecognised module types.
     * 
     * @return the implementation file name
     * @throws KKAdminException
     */
    @SuppressWarnings("null")
	protected static String getImplementationForModuleName() throws KKAdminException {
        // This uses the same dispatch as getCodeForModuleName and instantiates its own module
        // rather than sharing one.
        if (getModuleType().equals(MODULE_TYPE_ORDERTOTAL)){
            return getOrderTotalModuleForName(getModuleName()).getImplementationFileName();
        } else if (getModuleType().equals(MODULE_TYPE_PAYMENT)){
            return getPaymentModuleForName(getModuleName()).getImplementationFileName();
        } else if (getModuleType().equals(MODULE_TYPE_SHIPPING)){
            return getShippingModuleForName(getModuleName()).getImplementationFileName();
        } else if (getModuleType().equals(MODULE_TYPE_OTHER)){
            return getOtherModuleForName(getModuleName()).getImplementationFileName();
        }
        return getModuleName();
    }

    /**
     * Given the module name, work out what the Module class is called
     * @param moduleName
     * @return the module class name
     */
    protected static String moduleClassForModuleName(String moduleName) {
        // Only the first character is upper-cased, so myMod gives MyMod. An empty name throws
        // StringIndexOutOfBoundsException.
        return moduleName.substring(0, 1).toUpperCase() + moduleName.substring(1);
    }

    /**
     * Retrieve the module based on the given name
     * 
     * @param moduleName
     * @return module
     * @throws KKAdminException
     */
    @SuppressWarnings("null")
	protected static ShippingModule getShippingModuleForName(String moduleName) throws KKAdminException {
        // The name serves both as the lower-cased package directory and, as given, as the class
        // name. MyMod gives com.norronix.modules.shipping.mymod.MyMod, so its case must match
        // the class exactly.
        String packageDirName = moduleName.toLowerCase();
        String packageName;
        packageName = "com.norronix.modules.shipping"; 
        String className = packageName + "." + packageDirName + "." + moduleName;

        // Instantiate using reflection
        ShippingModule mod = null;
        try {
            @SuppressWarnings("rawtypes")
			Class processorClass = Class.forName(className);
            // The class needs an accessible no-argument constructor. A missing class, a class of
            // the wrong type or a failing constructor all land in the catch below.
            mod = (ShippingModule) processorClass.newInstance();
            if (log.isDebugEnabled()){
                log.debug("Called constructor for " + className);
            }

        } catch (Exception e) {
            // Every failure is logged, printed and rethrown wrapped with the class name tried, so
            // callers never receive null.
            String msg = "Problem instantiating the Admin Shipping Module called : " + className;
            log.warn(msg);
            e.printStackTrace();
            throw new KKAdminException(msg, e);
        }
        return mod;

    }

    /**
     * Retrieve the module based on the given name
     * 
     * @param moduleName
     * @return module
     * @throws KKAdminException
     */
    protected static PaymentModule getPaymentModuleForName(String moduleName) throws KKAdminException {
        String newModuleName = moduleName;
        String packageDirName = newModuleName.toLowerCase();
        String packageName;
        packageName = "com.norronix.modules.payment.";

        /*
         * authorizenetdpmcim (in any case) maps to the Authorizenet module class
         */
        if (packageDirName.equals("authorizenetdpmcim")) {
            // Any case of authorizenetdpmcim, such as AuthorizeNetDpmCim, is loaded as
            // com.norronix.modules.payment.authorizenet.Authorizenet.
            packageDirName = "authorizenet";
            newModuleName = "Authorizenet";
        }

        // Unlike the other lookups, packageName already ends with a dot, so MyMod gives
        // com.norronix.modules.payment.mymod.MyMod.
        String className = packageName + packageDirName + "." + newModuleName;

        // Instantiate using reflection
        PaymentModule mod = null;
        try {
            @SuppressWarnings("rawtypes")
			Class processorClass = Class.forName(className);
            mod = (PaymentModule) processorClass.newInstance();
            if (log.isDebugEnabled()){
                log.debug("Called constructor for " + className);
            }

        } catch (Exception e) {
            String msg = "Problem instantiating the Admin Payment Module called : " + className;
            log.warn(msg);
            e.printStackTrace();
            throw new KKAdminException(msg, e);
        }
        return mod;

    }

    /**
     * Retrieve the module based on the given name
     * 
     * @param moduleName
     * @return module
     * @throws KKAdminException
     */
    protected static OrderTotalModule getOrderTotalModuleForName(String moduleName) throws KKAdminException {
        String packageDirName = moduleName.toLowerCase();
        String packageName;
        packageName = "com.norronix.modules.ordertotal";
        // MyMod gives com.norronix.modules.ordertotal.mymod.MyMod.
        String className = packageName + "." + packageDirName + "." + moduleName;

        // Instantiate using reflection
        OrderTotalModule mod = null;
        try {
            @SuppressWarnings("rawtypes")
			Class processorClass = Class.forName(className);
            mod = (OrderTotalModule) processorClass.newInstance();
            if (log.isDebugEnabled()){
                log.debug("Called constructor for " + className);
            }

        } catch (Exception e) {
            String msg = "Problem instantiating the Admin OrderTotal Module called : " + className;
            log.warn(msg);
            e.printStackTrace();
            throw new KKAdminException(msg, e);
        }
        return mod;

    }

    /**
     * Retrieve the module based on the given name
     * 
     * @param moduleName
     * @return module
     * @throws KKAdminException
     */
    protected static OtherModule getOtherModuleForName(String moduleName) throws KKAdminException {
        String packageDirName = moduleName.toLowerCase();
        String packageName;
        // The package is others, plural, while the type constant is Other.
        packageName = "com.norronix.modules.others";
        String className = packageName + "." + packageDirName + "." + moduleName;

        // Instantiate using reflection
        OtherModule mod = null;
        try {
            @SuppressWarnings("rawtypes")
			Class processorClass = Class.forName(className);
            mod = (OtherModule) processorClass.newInstance();
            if (log.isDebugEnabled()){
                log.debug("Called constructor for " + className);
            }

        } catch (Exception e) {
            String msg = "Problem instantiating the Admin Others Module called : " + className;
            log.warn(msg);
            e.printStackTrace();
            throw new KKAdminException(msg, e);
        }
        return mod;

    }
    

    /**
     * Retrieve the list of already installed modules
     * 
     * @return KKConfiguration object
     * @throws KKAdminException
     */
    protected static KKConfiguration getInstalled() throws KKAdminException {
        // The engine and session id must be set first. Unlike the code and implementation lookups,
        // an unrecognised type throws here instead of falling back to the module name.
        if (getModuleType().equals(MODULE_TYPE_PAYMENT)) {
            return getEng().getConfigurationByKey(getSessionId(), "MODULE_PAYMENT_INSTALLED");
        } else if (getModuleType().equals(MODULE_TYPE_SHIPPING)) {
            return getEng().getConfigurationByKey(getSessionId(), "MODULE_SHIPPING_INSTALLED");
        } else if (getModuleType().equals(MODULE_TYPE_ORDERTOTAL)) {
            return getEng().getConfigurationByKey(getSessionId(), "MODULE_ORDER_TOTAL_INSTALLED");
        } else if (getModuleType().equals(MODULE_TYPE_OTHER)) {
            return getEng().getConfigurationByKey(getSessionId(), "MODULE_OTHERS_INSTALLED");
        } else {
            throw new KKAdminException("Unrecognised module type: " + getModuleType());
        }
    }

    /**
     * @param list
     *            the installed modules, separated by ";"
     * @param impl
     *            the implementation name of a module
     * @return true if impl is one of the entries of the list
     */
    protected static boolean isListed(String list, String impl) {
        for (String entry : list.split(";")) {
            if (entry.trim().equals(impl)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Calls the KKAdminEngineMgr Factory to get an instance of the Admin Engine
     * 
     * @return the KKAdminIf object
     * @throws KKAdminException
     * @throws IllegalArgumentException
     * @throws InstantiationException
     * @throws IllegalAccessException
     * @throws ClassNotFoundException
     * @throws InvocationTargetException
     */
    protected static KKAdminIf getAnEng() 
    throws KKAdminException, IllegalArgumentException, InstantiationException, IllegalAccessException, ClassNotFoundException, InvocationTargetException {
        /*
         * Create a configuration object to pass in the type of engine mode, the name of the properties file, etc.
         */
        AdminEngineConfig config = new AdminEngineConfig();
        
        // Set the engine mode
        config.setMode(getEngineMode());
        
        // Set the properties file name
        config.setPropertiesFileName(propsFileName);
        
        // Set the storeId
        config.setStoreId(getStoreId());
        
        // Set whether customers, products and categories are shared
        config.setCustomersShared(isCustomersShared());
        // The flags are passed independently. The shared-categories check is done in processArgs,
        // so it applies only when that method ran first.
        config.setProductsShared(isProductsShared());
        config.setCategoriesShared(isCategoriesShared());
        
        if (log.isDebugEnabled()){
            log.debug("\n" + config.toString());
        }
        
        // Get the KKAdmin instance
        return new KKAdminEngineMgr().getKKAdminByName(adminEngineClassname, config);
    }

    /**
     * @return Returns true if engine mode is 2 (multi-store, single database)
     */
    public static boolean isMultiStoreSingleDB() {
        // Modes 0 and 1, and any other value, give false.
        if (engineMode == 2){
            return true;
        }    
        return false;
    }

    /**
     * @return boolean
     */
    public static boolean isCustomersShared() {
        return customersShared;
    }

    /**
     * @param shared
     */
    public static void setCustomersShared(boolean shared) {
        ModuleUtils.customersShared = shared;
    }

    /**
     * @return boolean
     */
    public static boolean isProductsShared() {
        return productsShared;
    }

    /**
     * @param shared
     */
    public static void setProductsShared(boolean shared) {
        ModuleUtils.productsShared = shared;
    }

    /**
     * @return String
     */
    public static String getStoreId() {
        return storeId;
    }

    /**
     * @param id
     */
    public static void setStoreId(String id) {
        ModuleUtils.storeId = id;
    }

    /**
     * @return String
     */
    public static String getUsername() {
        return username;
    }

    /**
     * @param un
     */
    public static void setUsername(String un) {
        ModuleUtils.username = un;
    }

    /**
     * @return String
     */
    public static String getPassword() {
        return password;
    }

    /**
     * @return int
     */
    public static int getEngineMode() {
        return engineMode;
    }

    /**
     * @param mode
     */
    public static void setEngineMode(int mode) {
        ModuleUtils.engineMode = mode;
    }

    /**
     * @return String
     */
    public static String getAdminEngineClassname() {
        return adminEngineClassname;
    }

    /**
     * @param ae
     */
    public static void setAdminEngineClassname(String ae) {
        ModuleUtils.adminEngineClassname = ae;
    }

    /**
     * @return KKAdminIf
     */
    public static KKAdminIf getEng() {
        return eng;
    }

    /**
     * @param e
     */
    public static void setEng(KKAdminIf e) {
        ModuleUtils.eng = e;
    }

    /**
     * @return boolean
     */
    public static boolean isCategoriesShared() {
        return categoriesShared;
    }

    /**
     * @param shared
     */
    public static void setCategoriesShared(boolean shared) {
        ModuleUtils.categoriesShared = shared;
    }

    /**
     * @param p
     */
    public static void setPassword(String p) {
        ModuleUtils.password = p;
    }

    /**
     * @return KKConfiguration[]
     */
    public static KKConfiguration[] getConfigs() {
        return configs;
    }

    /**
     * @param mods
     */
    public static void setConfigs(KKConfiguration mods[]) {
        configs = mods;
    }

    /**
     * @return string
     */
    public static String getModuleName() {
        return moduleName;
    }

    /**
     * @param name
     */
    public static void setModuleName(String name) {
        ModuleUtils.moduleName = name;
    }

    /**
     * @return string
     */
    public static String getModuleType() {
        return moduleType;
    }

    /**
     * @param type
     */
    public static void setModuleType(String type) {
        ModuleUtils.moduleType = type;
    }

    /**
     * @return string
     */
    public static String getSessionId() {
        return sessionId;
    }

    /**
     * @param id
     */
    public static void setSessionId(String id) {
        ModuleUtils.sessionId = id;
    }

}
