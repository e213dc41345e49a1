package com.norronix.utils;

import com.norronix.app.KKAdminException;
import com.norronix.app.KKConfiguration;

import java.lang.reflect.InvocationTargetException;
import java.net.UnknownHostException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.torque.TorqueException;

/**
 * This class provides a way to remove a module that has been added to the store. The method to remove
 * the module depends on the type of module, so here we give the type as well. 
 * <p>
 * The following example removes the PayPal Express plug-in:
 * 
 * <pre>
 *     java -cp classes/ com.norronix.utils.RemoveModule -m KKPayPalExpress -t Payment -u &lt;username&gt; -p xxxxxxxx
 * </pre>
 */
public class RemoveModule extends ModuleUtils
{
    /** the log */
    public static Log log = LogFactory.getLog(RemoveModule.class);

    final static String usage = "Usage: RemoveModule\n" +
        "     -m  module-name            - module name                                   \n" +
        "                                   e.g.  fedex, authorizenet etc                \n" +
        "     -t  module-type            - module type                                   \n" +
        "                                   e.g.  Payment, Shipping, OrderTotal or Other \n" +
        "     -u  username               - username                                      \n" +
        "     -p  password               - password                                      \n" +
        "    [-s  storeId]               - storeId                                       \n" +
        "    [-e  (0|1|2)]               - engine mode                                   \n" +
        "    [-c]                        - shared customers - default is not shared      \n" +
        "    [-ps]                       - shared products - default is not shared       \n" +
        "    [-cs]                       - shared categories - default is not shared     \n" +
        "    [-ae adminengine classname] - default is com.norronix.bl.KKAdmin       \n" +
        "    [-?]                        - shows this usage information                  \n";

    
    /**
     * Entry point
     * 
     * @param args
     */
    public static void main(String[] args)
    {
        System.exit(removeModule(args));
    }
    
    /**
     * Method that removes the module (referenced by the args)
     * 
     * @param args
     *            inline arguments
     * @return zero on success, 1 if the removal failed, 2 if an error was thrown, or the non-zero
     *         result of processing the arguments
     */
    public static int removeModule(String[] args)
    {        
        // Any non-zero result from argument processing ends the run here, before an engine is
        // created or a login is attempted.
        int processArgs = processArgs(args, usage);
        
        if (processArgs != 0)
        {
            return processArgs;
        }


        boolean result = false;
        
        try
        {
            result = removeModule();
            if (result)
            {
                if (log.isInfoEnabled())
                {
                    log.info("Removed " + getModuleName() + " successfully");
                }
                System.out.println("Removed " + getModuleName() + " successfully");
            }
            else
            {
                if (log.isInfoEnabled())
                {
                    log.info("Failed to remove " + getModuleName());
                }
            }
        } 
        catch (Throwable e)
        {
            // Any Throwable, including Errors, maps to result 2; the stack trace goes to standard
            // error, while the warning goes to the log.
            if (log.isWarnEnabled())
            {
                log.warn("Failed to remove " + getModuleName());
            }
            e.printStackTrace();
            return 2;
        }

        // The no-argument removeModule() returns true or throws, so a normal return here yields 0.
        return (result ? 0 : 1);
    }
    

    /**
     * Remove the module and its configurations from the database
     * 
     * @return true if removal was successful, false if not.
     * @throws KKAdminException
     * @throws TorqueException
     * @throws IllegalArgumentException
     * @throws InstantiationException
     * @throws IllegalAccessException
     * @throws ClassNotFoundException
     * @throws InvocationTargetException
     * @throws UnknownHostException
     */
    @SuppressWarnings("static-access")
    public static boolean removeModule() throws KKAdminException, TorqueException, IllegalArgumentException, InstantiationException, IllegalAccessException, ClassNotFoundException, InvocationTargetException, UnknownHostException
    {
        if (log.isInfoEnabled())
        {
            log.info("Remove " + getModuleType() + " module called " + getModuleName());
        }

        // A new engine is created for each run, and login must succeed on it before any
        // configuration is read or changed.
        setEng(getAnEng());
                   
        // Login as administrator
        setSessionId((getEng().login(getUsername(), getPassword())));
        
        if (getSessionId() == null)
        {
            throw new KKAdminException("Failed to login user " + getUsername() + " to store " + getStoreId());
        }
                
        // Find out what modules have been installed
        KKConfiguration installed = getInstalled();
        
        // Map the given name to the module class name
        setModuleName(moduleClassForModuleName(getModuleName()));

        // Both lookups come after the name has been mapped to the module class name, so they see
        // the mapped name.
        String moduleCode = getCodeForModuleName();
        String moduleImp = getImplementationForModuleName();

        // The installed list is split on ";" and each entry is matched exactly.
        if (! isListed(installed.getConfigurationValue(), moduleImp))
        {
            if (log.isInfoEnabled())
            {
                log.info(getModuleName() + " not currently installed");
            }
            // A module that is not installed counts as success: nothing is removed or updated, and
            // the run returns 0.
            return true;
        }
        
        if (log.isInfoEnabled())
        {
            log.info("Remove " + getModuleType() + " module called " + getModuleName()
                            + " with module code " + moduleCode
                            + " and Implementation " + moduleImp);
        }

        // Remove the specific module requested
        if (getModuleType().equals("Payment"))
        {
            removePaymentModule();
        }
        else if (getModuleType().equals("Shipping"))
        {
            removeShippingModule();
        }
        else if (getModuleType().equals("OrderTotal"))
        {
            removeOrderTotalModule();
        }
        else if (getModuleType().equals("Other"))
        {
            removeOtherModule();
        }

        
        // Now remove the configurations from the database
        String keys[] = new String[getConfigs().length];
        // Type matching is case-sensitive. For a type other than the four above, no configs are
        // set, and the keys come from whatever getConfigs() already holds.
        for (int i = 0; i < getConfigs().length; i++)
        {
            KKConfiguration kkConfiguration = getConfigs()[i];
            
            keys[i] = kkConfiguration.getConfigurationKey();
            if (log.isInfoEnabled())
            {
                log.info("Remove key : " + keys[i]);
            }
        }
        
        // The configs are removed before the installed list is rewritten. If this call throws, the
        // list still names the module, so a rerun finds it installed and tries again.
        getEng().removeConfigs(getSessionId(), keys);

        if (log.isInfoEnabled())
        {
            log.info("Modules Installed before removal : " + installed.getConfigurationValue());
        }
        
        // Now update the installed modules configuration parameter
        String[] mods = installed.getConfigurationValue().split(";");
        // The list is rebuilt without the removed implementation, compared case-insensitively. For
        // example, "a.B;x.Y;c.D" without "x.Y" becomes "a.B;c.D".
        String newModList = "";
        for (String mod : mods)
        {
            if (!mod.equalsIgnoreCase(moduleImp))
            {
                // While the new list holds at most one character, entries are appended without a
                // separator, so the first kept entry gets no leading ';'.
                if (newModList.length() <= 1)
                {
                   newModList += mod;
                }
                else
                {
                    newModList += ";" + mod;  
                }
            }
        }
        installed.setConfigurationValue(newModList);
        getEng().updateConfiguration(getSessionId(), installed);
        
        if (log.isInfoEnabled())
        {
            log.info("Modules now installed : " + newModList);
        }

        return true;
    }

    /**
     * Remove a single shipping module
     * 
     * @throws KKAdminException
     */
    protected static void removeShippingModule()
            throws KKAdminException
    {
        // The remove*Module methods only select which configs to delete; the deletion itself
        // happens in removeModule().
        setConfigs(getShippingModuleForName(getModuleName()).getConfigs());
    }



    /**
     * Remove a single other module
     * 
     * @throws KKAdminException
     * @throws TorqueException
     */
    protected static void removeOtherModule() throws KKAdminException, TorqueException
    {
        setConfigs(getOtherModuleForName(getModuleName()).getConfigs());
    }

    
    /**
     * Remove a single order total module
     * 
     * @throws KKAdminException
     * @throws TorqueException
     */
    protected static void removeOrderTotalModule() throws KKAdminException, TorqueException
    {
        setConfigs(getOrderTotalModuleForName(getModuleName()).getConfigs());
    }

    
    /**
     * Remove a single payment module
     * 
     * @throws KKAdminException
     * @throws UnknownHostException
     * @throws IllegalArgumentException
     * @throws InstantiationException
     * @throws IllegalAccessException
     * @throws ClassNotFoundException
     * @throws InvocationTargetException
     */
    protected static void removePaymentModule()
            throws KKAdminException, UnknownHostException,
            IllegalArgumentException, InstantiationException,
            IllegalAccessException, ClassNotFoundException,
            InvocationTargetException
    {
        setConfigs(getPaymentModuleForName(getModuleName()).getConfigs());
    }
}
