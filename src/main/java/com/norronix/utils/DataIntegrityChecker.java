/*
 * Parses command-line options into static fields, builds an admin engine from them, logs in, and
 * asks the engine to check, and optionally repair, one data area. main hands the raw arguments to
 * checkData(String[]), which stores every option through the setters, rejects shared categories
 * without shared products, and then calls checkData(). checkData() reads those same statics,
 * builds the engine through getAnEng, keeps it in the static eng field, logs in and passes the
 * session id with the options to the engine. Because every setting is static, the setters must run
 * before checkData() is called, and a later run in the same JVM starts from the values the earlier
 * run left behind.
 */
package com.norronix.utils;

import com.norronix.app.AdminDataIntegrityOptions;
import com.norronix.app.AdminEngineConfig;
import com.norronix.app.KKAdminException;
import com.norronix.appif.KKAdminIf;
import com.norronix.ws.KKAdminEngineMgr;

import java.lang.reflect.InvocationTargetException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.torque.TorqueException;

/**
 * Command line utility that checks (and optionally repairs) data integrity
 */
public class DataIntegrityChecker {

    /**
     * Shared logger for the outcome messages and for the debug dumps of the engine configuration
     * and options; argument errors go straight to standard output instead.
     */
    public static Log log = LogFactory.getLog(DataIntegrityChecker.class);

    /**
     * Printed on -?, on an unknown or incomplete option and on too few arguments; the same text is
     * repeated inline in the illegal-mode message further down, so a change to the option list has
     * to be made in both places.
     */
    static final String usage = "Usage: DataIntegrityChecker\n" +
            "     -a n                       - data area where n is:                    \n" +
            "                                      0  = All                             \n" +
            "                                      1  = Customer Groups                 \n" +
            "                                      2  = Order Statuses                  \n" +
            "                                      3  = Misc Item Types                 \n" +
            "                                      4  = Products                        \n" +
            "                                      5  = Categories                      \n" +
            "                                      6  = Manufacturers                   \n" +
            "                                      7  = Tags                            \n" +
            "                                      8  = Tag Groups                      \n" +
            "                                      9  = Content                         \n" +
            "                                      10 = Content Types                   \n" +
            "                                      11 = Order Return Statuses           \n" +
            "     -u  username               - username                                 \n" +
            "     -p  password               - password                                 \n" +
            "    [-s  storeId]               - storeId                                  \n" +
            "    [-r]                        - attempt repair - default is false        \n" +
            "    [-e  (0|1|2)]               - engine mode                              \n" +
            "    [-c]                        - shared customers - default is not shared \n" +
            "    [-ps]                       - shared products - default is not shared  \n" +
            "    [-cs]                       - shared categories - default is not shared\n" +
            "    [-ae adminengine classname] - default is com.norronix.bl.KKAdmin  \n" +
            "    [-cu custom]                - custom option for DI Checker             \n" +
            "    [-?]                        - shows this usage information             \n";

    /**
     * Handed unchanged to the engine configuration in getAnEng; no command-line option changes it.
     */
    static String propsFileName = "norronix.properties";

    /**
     * Used when -s is absent; it also appears in the login failure message thrown by checkData().
     */
    private static String storeId = "store1";

    /**
     * Username and password stay null unless -u and -p are given, and checkData() passes them to
     * the engine login as they are.
     */
    private static String username = null;

    private static String password = null;
    
    /**
     * Class name that KKAdminEngineMgr instantiates in getAnEng; the -ae option replaces it.
     */
    private static String adminEngineClassname = "com.norronix.bl.KKAdmin";

    /**
     * Free-form value from -cu, copied into the custom field of the integrity options; null when
     * -cu is absent.
     */
    private static String customOption = null;
    
    /**
     * Stays -1 when -a is not given and is then forwarded to the engine as is; the usage lists 0
     * (all) through 11.
     */
    private static int dataArea = -1;

    private static boolean attemptRepair = false;

    /**
     * Any integer given with -e is stored; the usage lists 0, 1 and 2, and isMultiStoreSingleDB
     * treats 2 as the single-database multi-store case.
     */
    private static int engineMode = 0;

    private static boolean customersShared = false;

    private static boolean productsShared = false;

    /**
     * Only accepted together with productsShared; checkData(String[]) stops before any engine is
     * created if this is set alone.
     */
    private static boolean categoriesShared = false;
    
    /**
     * Holds the engine that checkData() builds on each call; null until the first call.
     */
    private static KKAdminIf eng = null;
    
    /**
     * @param args
     */
    public static void main(String[] args) {
        checkData(args);
    }

    /**
     * Check Data Integrity
     * 
     * @param args
     */
    public static void checkData(String[] args) {
        // An empty array only prints usage; -? is recognised here as the first token and by the
        // loop below in any other position.
        if (args.length == 0 || args[0].equals("-?")) {
            System.out.println("\n" + usage);
            return;
        }

        // Get the command line options
        if (args != null && args.length >= 6) {
            // At least six tokens are required, which is exactly the minimum -a n -u user -p pw,
            // but the presence of -a, -u and -p themselves is not verified, so any six tokens pass
            // this test.
            try {
                // Value options read args[i + 1] and skip it with i++, while flags advance by one;
                // for -a 4 -u user -p pw -r the loop stops at indices 0, 2, 4 and 6. A value
                // option as the last token makes args[i + 1] run past the end, which lands in the
                // catch below.
                for (int i = 0; i < args.length; i++) {
                    if (args[i].equals("-s")) {
                        setStoreId(args[i + 1]);
                        i++;
                    } else if (args[i].equals("-a")) {
                        // Integer.parseInt throws NumberFormatException for a non-numeric area,
                        // and only ArrayIndexOutOfBoundsException is caught around this loop, so
                        // that exception leaves the method.
                        setDataArea(Integer.parseInt(args[i + 1]));
                        i++;
                    } else if (args[i].equals("-u")) {
                        setUsername(args[i + 1]);
                        i++;
                    } else if (args[i].equals("-p")) {
                        setPassword(args[i + 1]);
                        i++;
                    } else if (args[i].equals("-s")) {
                        setStoreId(args[i + 1]);
                        i++;
                    } else if (args[i].equals("-ae")) {
                        setAdminEngineClassname(args[i + 1]);
                        i++;
                    } else if (args[i].equals("-cu")) {
                        setCustomOption(args[i + 1]);
                        i++;
                    } else if (args[i].equals("-e")) {
                        setEngineMode(Integer.parseInt(args[i + 1]));
                        i++;
                    } else if (args[i].equals("-r")) {
                        // Flag options carry no value, so i is not advanced past an extra token.
                        setAttemptRepair(true);
                    } else if (args[i].equals("-c")) {
                        setCustomersShared(true);
                    } else if (args[i].equals("-ps")) {
                        setProductsShared(true);
                    } else if (args[i].equals("-cs")) {
                        setCategoriesShared(true);
                    } else if (args[i].equals("-?")) {
                        // Show usage statement
                        System.out.println("\n" + usage);
                        return;
                    } else {
                        // Show usage statement because unknown parameter
                        System.out.println("Unknown argument: " + args[i] + "\n" + usage);
                        return;
                    }
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                // Show usage statement because an option is missing its value
                System.out.println("Missing value for argument:\n\n" + usage);
                return;
            }
        } else {
            // Fewer than six tokens end here without any option being read or stored.
            System.out.println("Insufficient arguments:\n\n" + usage);
            return;
        }

        // Shared categories without shared products is an illegal mode
        if (isCategoriesShared() && !isProductsShared()) {
            // Checked after the whole loop so the flags may appear in any order; returning here
            // means no engine is built and no login is attempted.
            System.out.println("Illegal Mode Specified.  If you specify shared categories you must also specify shared products\n" 
                    + "Usage: DataIntegrityChecker\n" + 
                    "     -a n                       - data area where n is:                    \n" +
                    "                                      0  = All                             \n" +
                    "                                      1  = Customer Groups                 \n" +
                    "                                      2  = Order Statuses                  \n" +
                    "                                      3  = Misc Item Types                 \n" +
                    "                                      4  = Products                        \n" +
                    "                                      5  = Categories                      \n" +
                    "                                      6  = Manufacturers                   \n" +
                    "                                      7  = Tags                            \n" +
                    "                                      8  = Tag Groups                      \n" +
                    "                                      9  = Content                         \n" +
                    "                                      10 = Content Types                   \n" +
                    "                                      11 = Order Return Statuses           \n" +
                    "     -u  username               - username                                 \n" +
                    "     -p  password               - password                                 \n" +
                    "    [-s  storeId]               - storeId                                  \n" +
                    "    [-r]                        - attempt repair - default is false        \n" +
                    "    [-e  (0|1|2)]               - engine mode                              \n" +
                    "    [-c]                        - shared customers - default is not shared \n" +
                    "    [-ps]                       - shared products - default is not shared  \n" +
                    "    [-cs]                       - shared categories - default is not shared\n" +
                    "    [-ae adminengine classname] - default is com.norronix.bl.KKAdmin  \n" +
                    "    [-cu custom]                - custom option for DI Checker             \n" +
                    "    [-?]                        - shows this usage information             \n");
            return;
        }
        
        
        // Any Throwable from engine creation, login or the check itself, reflection failures
        // included, is caught below, logged as a warning and printed, so main returns normally.
        try {
            // True means the engine reported problems; both outcomes are logged only at info
            // level, so nothing is printed about the result when info logging is off.
            boolean result = checkData();
            if (!result) {
                if (log.isInfoEnabled()) {
                    log.info("DataIntegrityChecker executed successfully - no problems found");
                }
            }
            else {
                if (log.isInfoEnabled()) {
                    log.info("DataIntegrityChecker executed successfully - problems found");
                }                
            }
        } catch (Throwable e) {
            if (log.isWarnEnabled()) {
                log.warn("DataIntegrityChecker - Unexpected Exception occurred");
            }
            e.printStackTrace();
        }
    }

    /**
     * Check data integrity
     * 
     * @return True if problems found. False if no problems found.
     * @throws KKAdminException
     * @throws TorqueException
     * @throws IllegalArgumentException
     * @throws InstantiationException
     * @throws IllegalAccessException
     * @throws ClassNotFoundException
     * @throws InvocationTargetException
     */
    public static boolean checkData() throws KKAdminException, TorqueException,
            IllegalArgumentException, InstantiationException, IllegalAccessException,
            ClassNotFoundException, InvocationTargetException {

        // The engine is rebuilt and stored before login, so getEng() afterwards returns the
        // instance used for this run even when the login fails.
        setEng(getAnEng());

        // A null session id counts as a failed login; the exception names the user and the static
        // store id.
        String sessionId = getEng().login(getUsername(), getPassword());
        if (sessionId == null) {
            throw new KKAdminException("Failed to login user " + getUsername() + " to store "
                    + storeId);

        }

        // Only the repair flag, data area and custom option go into these options; the sharing
        // flags and engine mode reach the engine through its configuration in getAnEng instead.
        AdminDataIntegrityOptions dataIntegrityOptions = new AdminDataIntegrityOptions();

        dataIntegrityOptions.setAttemptRepair(isAttemptRepair());
        dataIntegrityOptions.setDataArea(getDataArea());
        dataIntegrityOptions.setCustom(getCustomOption());
        
        if (log.isDebugEnabled()) {
            log.debug("Calling Data Integrity Checker with these options:\n"
                            + dataIntegrityOptions.toString());
        }

        // The engine's boolean is returned unchanged, true when problems were found, and
        // checkData(String[]) only uses it to choose the log message.
        return getEng().checkDataIntegrity(sessionId, dataIntegrityOptions);
    }

    /**
     * @return A standalone admin engine
     * @throws KKAdminException
     * @throws IllegalArgumentException
     * @throws InstantiationException
     * @throws IllegalAccessException
     * @throws ClassNotFoundException
     * @throws InvocationTargetException
     */
    private static KKAdminIf getAnEng() throws KKAdminException, IllegalArgumentException,
            InstantiationException, IllegalAccessException, ClassNotFoundException,
            InvocationTargetException {
        // Every configuration value comes from the static fields set during parsing, so the engine
        // reflects the command line of the current run.
        AdminEngineConfig engConf = new AdminEngineConfig();
        engConf.setMode(getEngineMode());
        engConf.setPropertiesFileName(propsFileName);
        engConf.setStoreId(getStoreId());
        engConf.setCustomersShared(isCustomersShared());
        engConf.setProductsShared(isProductsShared());
        engConf.setCategoriesShared(isCategoriesShared());
        if (log.isDebugEnabled()) {
            log.debug("\n" + engConf.toString());
        }
        // The manager instantiates the class named by adminEngineClassname with this
        // configuration; the reflection exceptions declared here propagate to checkData().
        return new KKAdminEngineMgr().getKKAdminByName(adminEngineClassname, engConf);
    }

    /**
     * @return True if this is a multi-store DB using a single DB
     */
    public static boolean isMultiStoreSingleDB() {
        // Mode 2 is the only value treated as a multi-store single database; 0, 1 and any other
        // integer return false.
        if (engineMode == 2)
            return true;
        return false;
    }

    public static boolean isCustomersShared() {
        return customersShared;
    }

    /**
     * Parsing only ever sets this to true when -c appears, so false means -c was absent unless a
     * caller set it directly.
     */
    public static void setCustomersShared(boolean customersShared) {
        DataIntegrityChecker.customersShared = customersShared;
    }

    public static boolean isProductsShared() {
        return productsShared;
    }

    public static void setProductsShared(boolean productsShared) {
        DataIntegrityChecker.productsShared = productsShared;
    }

    /**
     * @return the storeId
     */
    public static String getStoreId() {
        return storeId;
    }

    /**
     * @param storeId
     *            the storeId to set
     */
    public static void setStoreId(String storeId) {
        DataIntegrityChecker.storeId = storeId;
    }

    /**
     * @return the username
     */
    public static String getUsername() {
        return username;
    }

    /**
     * @param username
     *            the username to set
     */
    public static void setUsername(String username) {
        DataIntegrityChecker.username = username;
    }

    /**
     * @return the password
     */
    public static String getPassword() {
        return password;
    }

    /**
     * @param password
     *            the password to set
     */
    public static void setPassword(String password) {
        DataIntegrityChecker.password = password;
    }

    /**
     * @return the dataArea
     */
    public static int getDataArea() {
        return dataArea;
    }

    /**
     * @param dataArea
     *            the dataArea to set
     */
    public static void setDataArea(int dataArea) {
        DataIntegrityChecker.dataArea = dataArea;
    }

    /**
     * @return the attemptRepair
     */
    public static boolean isAttemptRepair() {
        return attemptRepair;
    }

    /**
     * @param attemptRepair
     *            the attemptRepair to set
     */
    public static void setAttemptRepair(boolean attemptRepair) {
        DataIntegrityChecker.attemptRepair = attemptRepair;
    }

    /**
     * @return the engineMode
     */
    public static int getEngineMode() {
        return engineMode;
    }

    /**
     * @param engineMode
     *            the engineMode to set
     */
    public static void setEngineMode(int engineMode) {
        DataIntegrityChecker.engineMode = engineMode;
    }

    /**
     * @return the adminEngineClassname
     */
    public static String getAdminEngineClassname() {
        return adminEngineClassname;
    }

    /**
     * @param adminEngineClassname
     *            the adminEngineClassname to set
     */
    public static void setAdminEngineClassname(String adminEngineClassname) {
        DataIntegrityChecker.adminEngineClassname = adminEngineClassname;
    }

    /**
     * @return the eng
     */
    public static KKAdminIf getEng() {
        return eng;
    }

    /**
     * @param eng
     *            the eng to set
     */
    public static void setEng(KKAdminIf eng) {
        // checkData() calls this on every run with a freshly built engine, replacing any engine a
        // caller set beforehand.
        DataIntegrityChecker.eng = eng;
    }

    public static String getCustomOption() {
        return customOption;
    }

    public static void setCustomOption(String customOption) {
        DataIntegrityChecker.customOption = customOption;
    }

    public static boolean isCategoriesShared() {
        return categoriesShared;
    }

    public static void setCategoriesShared(boolean categoriesShared) {
        DataIntegrityChecker.categoriesShared = categoriesShared;
    }

}
