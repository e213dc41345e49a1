package com.norronix.utils;

import com.norronix.app.KKAdminException;
import com.norronix.app.KKConfiguration;

import java.lang.reflect.InvocationTargetException;
import java.net.UnknownHostException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.torque.TorqueException;

/**
 * This utility installs default payment, shipping, order total and other modules.
 * <p>
 * Example usage
 * <p>
 * &nbsp; com.norronix.utils.InstallDefaultModule -s STORE1 -u username -p password -m
 * authorizenet -t Payment
 * <p>
 * &nbsp; com.norronix.utils.InstallDefaultModule -s STORE1 -u username -p password -m
 * fedex -t Shipping
 * <p>
 * &nbsp; com.norronix.utils.InstallDefaultModule -s STORE1 -u username -p password -m
 * ordertotal -t OrderTotal
 */
public class InstallDefaultModule extends ModuleUtils {

    /**
     * Log
     */
    public static Log log = LogFactory.getLog(InstallDefaultModule.class);

    /**
     * Usage output
     */
    final static String usage = "Usage: "
            + "InstallDefaultModule\n"
            + "     -m  module-name            - module name                                   \n"
            + "                                   e.g.  fedex, authorizenet etc                \n"
            + "     -t  module-type            - module type                                   \n"
            + "                                   e.g.  Payment, Shipping, OrderTotal or Other \n"
            + "     -u  username               - username                                      \n"
            + "     -p  password               - password                                      \n"
            + "    [-s  storeId]               - storeId                                       \n"
            + "    [-e  (0|1|2)]               - engine mode                                   \n"
            + "    [-c]                        - shared customers - default is not shared      \n"
            + "    [-ps]                       - shared products - default is not shared       \n"
            + "    [-cs]                       - shared categories - default is not shared     \n"
            + "    [-ae adminengine classname] - default is com.norronix.bl.KKAdmin       \n"
            + "    [-?]                        - shows this usage information                  \n";

    /**
     * @param args
     */
    public static void main(String[] args) {
        System.exit(installModule(args));
    }

    /**
     * Install Module
     * 
     * @param args
     * @return an integer status code:
     * <ul>
     * <li>0 - Success</li>
     * <li>1 - Module not installed</li>
     * <li>2 - Exception</li>
     * </ul>
     * or the non-zero result of processing the arguments
     */
    public static int installModule(String[] args) {

        // A non-zero result from argument processing is returned as is, and nothing is installed.
        int result = processArgs(args, usage);
        if (result != 0) {
            return result;
        }

        boolean ok = false;
        try {
            // Exit codes: 0 when installed or already installed, 1 when installModule returns
            // false, 2 on any Throwable.
            ok = installModule();
            if (ok) {
                if (log.isInfoEnabled()) {
                    log.info("Installed " + getModuleName() + " successfully");
                }
                // Success is printed to standard output as well as logged.
                System.out.println("Installed " + getModuleName() + " successfully");
            } else {
                if (log.isInfoEnabled()) {
                    log.info("Failed to install " + getModuleName());
                }
            }

        } catch (Throwable buzz) {
            if (log.isWarnEnabled()) {
                log.warn("Failed to install " + getModuleName());
            }
            buzz.printStackTrace();
            return (2);
        }

        return ok ? 0 : 1;
    }

    /**
     * Installs the payment, shipping, order total or other module
     * 
     * @return boolean indicating whether the function succeeded
     * 
     * @throws KKAdminException
     * @throws TorqueException
     * @throws IllegalArgumentException
     * @throws InstantiationException
     * @throws IllegalAccessException
     * @throws ClassNotFoundException
     * @throws InvocationTargetException
     * @throws UnknownHostException
     */
    public static boolean installModule() throws KKAdminException, TorqueException,
            IllegalArgumentException, InstantiationException, IllegalAccessException,
            ClassNotFoundException, InvocationTargetException, UnknownHostException {

        if (log.isInfoEnabled()) {
            log.info("Install " + getModuleType() + " module called " + getModuleName());
        }

        // Logs in before reading any configuration; a null session id aborts with an exception.
        setEng(getAnEng());
        setSessionId(getEng().login(getUsername(), getPassword()));
        if (getSessionId() == null) {
            throw new KKAdminException("Failed to login user " + getUsername() + " to store "
                    + getStoreId());
        }

        // Now do the work!
        KKConfiguration configs = getInstalled();

        // The stored module name is replaced by its class form. Later logging and the
        // install*Module lookups all use this converted name.
        setModuleName(moduleClassForModuleName(getModuleName()));
        String moduleCode = getCodeForModuleName();
        String impl = getImplementationForModuleName();

        // Check whether it's already installed
        if (isListed(configs.getConfigurationValue(), impl)) {
            // The installed list is split on ";" and each entry is matched exactly. If impl is one
            // of the entries, this counts as success, and nothing is inserted or updated.
            if (log.isInfoEnabled()) {
                log.info(getModuleName() + " already installed");
            }
            return true;
        }

        if (log.isInfoEnabled()) {
            log.info("Install " + getModuleType() + " module called " + getModuleName()
                    + " with module code " + moduleCode + " and Implementation " + impl);
        }

        // Get the set of configs for that module name from the modules package

        if (getModuleType().equals("Payment")) {
            // Type names match exactly and are case-sensitive. Any other type runs none of these
            // branches, and the insert below uses whatever getConfigs returns without being set
            // here.
            installPaymentModule();

        } else if (getModuleType().equals("Shipping")) {
            installShippingModule();

        } else if (getModuleType().equals("OrderTotal")) {
            installOrderTotalModule();

        } else if (getModuleType().equals("Other")) {
            installOtherModule();
        }

        // Call insert configs with the above set of configs
        getEng().insertConfigs(getSessionId(), getConfigs());

        // Register the module in the Configuration table
        KKConfiguration config = null;

        // Update the value
        String value;
        // The trim is used only for the emptiness test. An empty or blank list becomes impl alone.
        // Otherwise impl is appended after ";", so "PayA" with impl "ShipB" gives "PayA;ShipB".
        if (configs.getConfigurationValue().trim().length() < 1) {
            value = impl;
        } else {
            value = configs.getConfigurationValue() + ";" + impl;
        }

        // Update the configurations
        configs.setConfigurationValue(value);
        // Runs after the configs were inserted. If this update throws, the inserted configs
        // remain.
        getEng().updateConfiguration(getSessionId(), configs);

        if (log.isInfoEnabled()) {
            log.info(configs.getConfigurationKey() + " = " + value);
        }

        return true;
    }

    /**
     * Sets up the module configs
     * 
     * @throws KKAdminException
     */
    protected static void installShippingModule() throws KKAdminException {

        // Replaces the held configs with the named shipping module's configs. The other install
        // methods do the same for their type.
        setConfigs(getShippingModuleForName(getModuleName()).getConfigs());
    }

    /**
     * Sets up the module configs
     * 
     * @throws KKAdminException
     * @throws TorqueException
     */
    protected static void installOtherModule() throws KKAdminException, TorqueException {
        setConfigs(getOtherModuleForName(getModuleName()).getConfigs());
    }

    /**
     * Sets up the module configs
     * 
     * @throws KKAdminException
     * @throws TorqueException
     */
    protected static void installOrderTotalModule() throws KKAdminException, TorqueException {
        setConfigs(getOrderTotalModuleForName(getModuleName()).getConfigs());
    }

    /**
     * Sets up the module configs
     * 
     * @throws KKAdminException
     * @throws UnknownHostException
     * @throws InvocationTargetException
     * @throws ClassNotFoundException
     * @throws IllegalAccessException
     * @throws InstantiationException
     * @throws IllegalArgumentException
     */
    protected static void installPaymentModule() throws KKAdminException, UnknownHostException,
            IllegalArgumentException, InstantiationException, IllegalAccessException,
            ClassNotFoundException, InvocationTargetException {

        setConfigs(getPaymentModuleForName(getModuleName()).getConfigs());
    }
}
