package com.norronix.utils;

import com.norronix.app.AdminEngineConfig;
import com.norronix.app.KKAdminException;
import com.norronix.appif.KKAdminIf;
import com.norronix.ws.KKAdminEngineMgr;

import java.lang.reflect.InvocationTargetException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.torque.TorqueException;

/**
 * Loads the products of a KonaKart store into the Solr search engine.
 */
@SuppressWarnings({"unchecked","rawtypes","unused"})
public class LoadProductsToSolr {
    
    // All settings and the engine are held in static fields, so values set by one run stay in
    // place for any later call in the same JVM.
    public static Log log = LogFactory.getLog(LoadProductsToSolr.class);
    
    static final String usage = "Usage: LoadProductsToSolr\n" +
    "     -u  username               - username                                 \n" +
    "     -p  password               - password                                 \n" +
    "    [-s  storeId]               - storeId                                  \n" +
    "    [-e  (0|1|2)]               - engine mode                              \n" +
    "    [-c]                        - shared customers - default is not shared \n" +
    "    [-ps]                       - shared products - default is not shared  \n" +
    "    [-cs]                       - shared categories - default is not shared\n" +
    "    [-ae adminengine classname] - default is com.norronix.bl.KKAdmin  \n" +
    "    [-?]                        - shows this usage information             \n";

    // This cannot be set from the command line; the same name is passed to AdminEngineConfig on
    // every run.
    static String propsFileName = "norronix.properties";
    
    /*
     * See usage string for details
     */
    
    private static String storeId = "store1";

    // This stays null unless -u is given, and the login call receives whatever value is here.
    private static String username = null;
    
    private static String password = null;
    
    private static String adminEngineClassname = "com.norronix.bl.KKAdmin";

    // Passed unchanged to AdminEngineConfig.setMode; only the value 2 makes isMultiStoreSingleDB
    // return true.
    private static int engineMode = 0;

    private static boolean customersShared = false;

    private static boolean productsShared = false;

    private static boolean categoriesShared = false;

    /*
     * End of command line args
     */

    private static KKAdminIf eng = null;

    /**
     * @param args
     */
    public static void main(String[] args) {
        // Usage errors and failures caught in loadProducts are printed, not thrown, so they leave
        // the exit status unchanged.
        loadProducts(args);
    }

    /**
     * Processes the command line arguments and loads the products into Solr.
     * 
     * @param args
     */
    public static void loadProducts(String[] args) {
        
        // An empty argument list or a leading -? prints usage and stops before the length check
        // below.
        if ((args.length == 0) || (args[0].equals("-?"))) {
            System.out.println("\n" + usage);
            return;
        }
        
        // At least four tokens are required: -u and -p with their values.
        if (args == null || args.length < 4) {
            System.out.println("Insufficient arguments:\n\n" + usage);
            return;
        }

        /*
         * Process the args
         */
        for (int i = 0; i < args.length; i++) {
            // Each value flag consumes the following token through ++i, so it must be followed by
            // its value; a repeated flag overwrites the earlier value.
            if (args[i].matches("-(s|u|p|ae|e)") && i + 1 >= args.length) {
                System.out.println("Missing value for argument: " + args[i] + "\n" + usage);
                return;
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
            } else if (args[i].equals("-e")) {
                // A non-numeric mode throws NumberFormatException here, outside the try block
                // below, so this method does not catch it.
                setEngineMode(Integer.parseInt(args[++i]));
            } else if (args[i].equals("-c")) {
                setCustomersShared(true);
            } else if (args[i].equals("-ps")) {
                setProductsShared(true);
            } else if (args[i].equals("-cs")) {
                setCategoriesShared(true);
            } else if (args[i].equals("-?")) {
                // A -? anywhere in the list stops processing after printing usage; settings parsed
                // before it stay set.
                System.out.println("\n" + usage);
                return;
            } else {
                // Any unrecognised token stops the run, including a value written after -c, -ps or
                // -cs.
                System.out.println("Unknown argument: " + args[i] + "\n" + usage);
                return;
            }
        }
        
        // This is checked after the loop, so -cs and -ps may appear in either order.
        if (isCategoriesShared() && !isProductsShared()){
            System.out.println("Illegal Mode Specified.  If you specify shared categories you must also specify shared products\n" + usage);
            return;
        }  

        // Any Throwable from engine creation, login or loading is logged and printed here, and
        // none is rethrown.
        try {
            loadProductsIntoSolr();
            if (log.isInfoEnabled()){
                log.info("LoadProductsToSolr executed successfully - no problems found");
            }
            System.out.println("completed successfully");
            
        } catch (Throwable t){
            if (log.isWarnEnabled()){
                log.warn("LoadProductsToSolr - Unexpected Exception occured");
            }
            t.printStackTrace();
        }
    }

    /**
     * Loads the products from a KonaKart datastore into SOLR. 
     * 
     * 
     * @throws KKAdminException
     * @throws TorqueException
     * @throws IllegalArgumentException
     * @throws InstantiationException
     * @throws IllegalAccessException
     * @throws ClassNotFoundException
     * @throws InvocationTargetException
     */
    public static void loadProductsIntoSolr() 
    throws KKAdminException, TorqueException, IllegalArgumentException, InstantiationException, IllegalAccessException, ClassNotFoundException, InvocationTargetException {
        
        // Builds a fresh engine from the current static settings and replaces any engine set
        // earlier, so the settings must be in place before this call. The shared-categories check
        // lives in loadProducts, so calling this method directly skips it.
        setEng(getAnEng());
        
        /*
         * This method first has to login to the Admin tool.
         */
        String sessionId = getEng().login(getUsername(), getPassword());
        // A null session id is the only login failure checked here; the message reports the
        // configured store id.
        if (sessionId == null) {
            throw new KKAdminException("Failed to login user " + getUsername() + " to store " + storeId);
        }

        /*
         * Set USE_SOLR_SEARCH to "true" before loading the data.
         */
        getEng().setConfigurationValue(sessionId, "USE_SOLR_SEARCH", "true");
  
        /*
         * Load the data into the solr database and time it.
         */
        long startTime = System.currentTimeMillis();
        // The timing brackets only this call, not login or engine creation.
        getEng().addAllProductsToSearchEngine(sessionId, false);
        long endTime = System.currentTimeMillis();
        // Integer division truncates: 1999 ms logs as 1 second, and anything under 1000 ms logs as
        // 0.
        log.info("Loaded products into SOLR in " + ((endTime - startTime)/1000) + "seconds");
    }

    /**
     * Calls the KKAdminEngineMgr Factory to get an instance of the Engine
     * 
     * @return The KKAdminIf interface
     * @throws KKAdminException
     * @throws IllegalArgumentException
     * @throws InstantiationException
     * @throws IllegalAccessException
     * @throws ClassNotFoundException
     * @throws InvocationTargetException
     */
    private static KKAdminIf getAnEng() 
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
        config.setProductsShared(isProductsShared());
        config.setCategoriesShared(isCategoriesShared());
        
        // The config is rendered only when debug logging is on.
        if (log.isDebugEnabled()){
            log.debug("\n" + config.toString());
        }
        
        // Get the admin engine instance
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
     * @param customersShared
     */
    public static void setCustomersShared(boolean customersShared) {
        LoadProductsToSolr.customersShared = customersShared;
    }


    /**
     * @return boolean
     */
    public static boolean isProductsShared() {
        return productsShared;
    }


    /**
     * @param productsShared
     */
    public static void setProductsShared(boolean productsShared) {
        LoadProductsToSolr.productsShared = productsShared;
    }



    /**
     * @return string
     */
    public static String getStoreId() {
        return storeId;
    }

    /**
     * @param storeId
     */
    public static void setStoreId(String storeId) {
        LoadProductsToSolr.storeId = storeId;
    }


    /**
     * @return String
     */
    public static String getUsername() {
        return username;
    }


    /**
     * @param username
     */
    public static void setUsername(String username) {
        LoadProductsToSolr.username = username;
    }



    /**
     * @return String
     */
    public static String getPassword() {
        return password;
    }



    /**
     * @param password
     */
    public static void setPassword(String password) {
        LoadProductsToSolr.password = password;
    }



    /**
     * @return int
     */
    public static int getEngineMode() {
        return engineMode;
    }



    /**
     * @param engineMode
     */
    public static void setEngineMode(int engineMode) {
        LoadProductsToSolr.engineMode = engineMode;
    }



    /**
     * @return String
     */
    public static String getAdminEngineClassname() {
        return adminEngineClassname;
    }



    /**
     * @param adminEngineClassname
     */
    public static void setAdminEngineClassname(String adminEngineClassname) {
        LoadProductsToSolr.adminEngineClassname = adminEngineClassname;
    }

    /**
     * @return KKAdminIf
     */
    public static KKAdminIf getEng() {
        return eng;
    }



    /**
     * @param eng
     */
    public static void setEng(KKAdminIf eng) {
        LoadProductsToSolr.eng = eng;
    }



    /**
     * @return boolean
     */
    public static boolean isCategoriesShared() {
        return categoriesShared;
    }



    /**
     * @param categoriesShared
     */
    public static void setCategoriesShared(boolean categoriesShared) {
        LoadProductsToSolr.categoriesShared = categoriesShared;
    }


}
