package com.norronix.utils;

import com.konakart.util.Utils;
import com.norronix.app.AdminEngineConfig;
import com.norronix.app.KKAdminException;
import com.norronix.app.KKConfiguration;
import com.norronix.appif.KKAdminIf;
import com.norronix.ws.KKAdminEngineMgr;

import java.lang.reflect.InvocationTargetException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Sets the configurations to reflect the local install directory. Looks for instances of the default KonaKart home in
 * the configurations and sets them to be the KonaKart home provided. The updated configurations are saved to the database.
 * <p>
 * If a hostname is supplied, occurrences of localhost in the configurations (other than SOLR_URL) are replaced by it.
 * <p>
 * The following example sets the KonaKart Home to X:/www/KonaKart and the hostname to www.shop.example
 * 
 * <pre>
 *     java -cp classes/ com.norronix.utils.SetLocalConfiguration -h X:/www/KonaKart -hn www.shop.example -u &lt;username&gt; -p xxxxxxx
 * </pre>
 */
public class SetLocalConfiguration
{
    /** the log */
    public static Log log = LogFactory.getLog(SetLocalConfiguration.class);

    final static String usage = "Usage: SetLocalConfiguration\n" +
        "     -h  home                   - KonaKart home                            \n" +
        "     -hn hostname               - KonaKart hostname                        \n" +
        "     -u  username               - username                                 \n" +
        "     -p  password               - password                                 \n" +
        "    [-s  storeId]               - storeId                                  \n" +
        "    [-e  (0|1|2)]               - engine mode                              \n" +
        "    [-c]                        - shared customers - default is not shared \n" +
        "    [-ps]                       - shared products - default is not shared  \n" +
        "    [-cs]                       - shared categories - default is not shared\n" +
        "    [-ae adminengine classname] - default is com.norronix.bl.KKAdmin  \n" +
        "    [-?]                        - shows this usage information             \n";

    /**
     * This properties file name is passed to every engine built by getAnEng().
     */
    static String propsFileName = "norronix.properties";

    private static String storeId = "store1";

    private static String kkHome = null;
    
    private static String kkHostname = null;

	private static String username = null;
    
    private static String password = null;

    private static String adminEngineClassname = "com.norronix.bl.KKAdmin";

    /**
     * The mode is passed unchanged to AdminEngineConfig; the usage lists 0, 1 and 2.
     */
    private static int engineMode = 0;
    
    private static boolean customersShared = false;
    
    private static boolean productsShared = false;
    
    private static boolean categoriesShared = false;
    
    private static KKAdminIf eng = null;

    
    /**
     * Entry point
     * 
     * @param args
     *            command line arguments
     */
    public static void main(String args[])
    {   
        try
        {
            processArgs(args);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Process the command line arguments
     * 
     * @param args 
     * @throws Exception  
     */
    @SuppressWarnings("static-access")
    public static void processArgs(String[] args) throws Exception
    {
        // No arguments prints the usage and does nothing else, with no login.
        if (args == null || args.length < 1)
        {
            println("Insufficient arguments:\n\n" + usage);
            return;
        }

        // Go through the arguments
        if (args != null && args[0].equals("-?"))
        {
            println("\n" + usage);
            return;
        }

        // Each value-taking flag reads args[i+1] and skips past it. A flag given as the last
        // argument shows the usage. A repeated flag keeps its last value.
        for (int i = 0; i < args.length; i++)
        {
            if (args[i].matches("-(h|hn|u|p|s|ae|e)") && i + 1 >= args.length)
            {
                println("Missing value for argument: " + args[i] + "\n" + usage);
                return;
            }
            if (args[i].equals("-h"))
            {
                setKkHome(args[i+1]);
                i++;
            }
            else if (args[i].equals("-hn"))
            {
                setKkHostname(args[i+1]);
                i++;
            }
            else if (args[i].equals("-u"))
            {
                setUsername(args[i+1]);
                i++;
            }
            else if (args[i].equals("-p"))
            {
                setPassword(args[i+1]);
                i++;
            }
            else if (args[i].equals("-s"))
            {
                setStoreId(args[i+1]);
                i++;
            }
            else if (args[i].equals("-ae"))
            {
                setAdminEngineClassname(args[i+1]);
                i++;
            }
            else if (args[i].equals("-e"))
            {
                // A non-numeric mode throws NumberFormatException, which main prints.
                setEngineMode(Integer.parseInt(args[i+1]));
                i++;
            }
            else if (args[i].equals("-c"))
            {
                setCustomersShared(true);
            }
            else if (args[i].equals("-ps"))
            {
                setProductsShared(true);
            }
            else if (args[i].equals("-cs"))
            {
                setCategoriesShared(true);
            }
            else if (args[i].equals("-?"))
            {
                println("\n" + usage);
                return;
            }
            else
            {
                println("Unknown argument: " + args[i] + "\n" + usage);
                // Any unknown argument stops the run before login, even if all the required values
                // were already given.
                return;
            }
        }
        
        // Bail if any of the required arguments weren't specified
		if (getUsername() == null)
		{
		    println("No username specified.\n" + usage);
		    return;
		}
		
		if (getPassword() == null)
		{
		    println("No password specified.\n" + usage);
		    return;
		}
		
		// Only username, password and home are required; the hostname may be left out, and then no
		// localhost replacement is done.
		if (getKkHome() == null)
		{
		    println("No home specified.\n" + usage);
		    return;
		}
		
		// Make sure the combination of arguments passed in is valid
		if (isCategoriesShared() && !isProductsShared())
		{
		    // Shared categories are only accepted together with shared products.
		    println("Illegal Mode Specified.  If you specify shared categories you must also specify shared products\n" + usage);
		    return;
		}
		
		// Each getAnEng() call builds a new engine from the current settings. The session id from
		// this login is passed to the engines built for the later calls.
		String sessionId = getAnEng().login(getUsername(), getPassword());
		
		KKConfiguration[] allConfigurations = getAnEng().getAllConfigurations(sessionId);
		
		int numUpdated = 0;
		
		// The pattern "C:/Program.*KonaKart/" consumes the trailing slash, so the home must end in
		// one. For example, "C:/Program Files/KonaKart/webapps/x" with home "X:/www/KonaKart"
		// becomes "X:/www/KonaKart/webapps/x".
		if (!getKkHome().endsWith("/"))
		{
		    setKkHome(getKkHome() + "/");
		}
		
		println("KonaKart Home:          " + getKkHome());
		println("Configurations Read:    " + allConfigurations.length);
		
		// At most one of the path rules below applies to a configuration. The hostname rule is
		// checked separately, so one configuration can be updated, and counted, twice.
		for (int ci = 0; ci < allConfigurations.length; ci++)
		{
		    KKConfiguration conf = allConfigurations[ci];
		    
		    // Configurations with a null value are skipped entirely, including the hostname rule.
		    if (conf.getConfigurationValue() != null)
		    {
			    // Update any configuration which starts with the default install directory
			    if (conf.getConfigurationValue().startsWith("C:/Program") && !getKkHome().startsWith("C:/Program"))
			    {
			        String oldVal = conf.getConfigurationValue();
			        // ".*" is greedy, so everything up to the last "KonaKart/" in the value is
			        // replaced. The home is used as a regex replacement string, so it must not
			        // contain '$' or '\'.
			        conf.setConfigurationValue(conf.getConfigurationValue().replaceAll("C:/Program.*KonaKart/", getKkHome()));
			        
			        // Update the database
			        getAnEng().updateConfiguration(sessionId, conf);
			        
			        println(conf.getConfigurationKey() + " : " + oldVal + " > " + conf.getConfigurationValue());
			        numUpdated++;
			    }
			    else if (conf.getConfigurationValue().startsWith("C:\\Program"))
			    {
			        String oldVal = conf.getConfigurationValue();
			        conf.setConfigurationValue(Utils.toUpArrowPath(conf.getConfigurationValue()).replaceAll("C:/Program.*KonaKart/", getKkHome()));
			        
			        // Update the database
			        getAnEng().updateConfiguration(sessionId, conf);
			        
			        println(conf.getConfigurationKey() + " : " + oldVal + " > " + conf.getConfigurationValue());
			        numUpdated++;
			    }
			    else if (conf.getConfigurationValue().startsWith("C:/KonaKart/") && !getKkHome().startsWith("C:/KonaKart"))
			    {
			        String oldVal = conf.getConfigurationValue();
			        conf.setConfigurationValue(conf.getConfigurationValue().replaceAll("C:/KonaKart/", getKkHome()));
			        
			        // Update the database
			        getAnEng().updateConfiguration(sessionId, conf);
			        
			        println(conf.getConfigurationKey() + " : " + oldVal + " > " + conf.getConfigurationValue());
			        numUpdated++;
			    }
			    else if (conf.getConfigurationValue().startsWith("C:\\KonaKart") && getKkHome().startsWith("C:/KonaKart"))
			    {
			        // Convert the backslash path to forward slashes
			        String oldVal = conf.getConfigurationValue();
			        conf.setConfigurationValue(Utils.toUpArrowPath(conf.getConfigurationValue()));
			        
			        // Update the database
			        getAnEng().updateConfiguration(sessionId, conf);
			        
			        println(conf.getConfigurationKey() + " : " + oldVal + " > " + conf.getConfigurationValue());
			        numUpdated++;
			    }
			    else if (conf.getConfigurationValue().contains("birt-viewer"))
			    {
			        String oldVal = conf.getConfigurationValue();
			        // Every occurrence of "birt-viewer" in the value is renamed, wherever it
			        // appears.
			        conf.setConfigurationValue(conf.getConfigurationValue().replaceAll("birt-viewer", "birtviewer"));
			        
			        // Update the database
			        getAnEng().updateConfiguration(sessionId, conf);
			        
			        println(conf.getConfigurationKey() + " : " + oldVal + " > " + conf.getConfigurationValue());
			        numUpdated++;
			    }
			    
			    // Replace localhost with the hostname passed as an argument
			    if (getKkHostname() != null && !getKkHostname().equals("localhost") && conf.getConfigurationValue().contains("localhost") && (!conf.getConfigurationKey().equals("SOLR_URL")))
			    {
			        String oldVal = conf.getConfigurationValue();
			        conf.setConfigurationValue(conf.getConfigurationValue().replaceAll("localhost", getKkHostname()));

			        // Update the database
			        getAnEng().updateConfiguration(sessionId, conf);

			        println(conf.getConfigurationKey() + " : " + oldVal + " > " + conf.getConfigurationValue());
			        numUpdated++;
			    }
		    }
		}
		
        // This counts database updates, not distinct configurations.
        println("Configurations Updated: " + numUpdated);
    }
    
    /**
     * Prints a String to standard out
	 * 
	 * @param s 
	 */
	private static void println(String s) {
		System.out.println(s);
	}

	/**
     * Returns a KKAdminIf engine created from the current settings
     * 
     * @return the KKAdminEngine object
     * @throws KKAdminException
     *             an exception
     * @throws IllegalArgumentException
     * @throws InstantiationException
     * @throws IllegalAccessException
     * @throws ClassNotFoundException
     * @throws InvocationTargetException
     */
    private static KKAdminIf getAnEng() throws KKAdminException, IllegalArgumentException, InstantiationException, IllegalAccessException, ClassNotFoundException, InvocationTargetException
    {
        AdminEngineConfig engConf = new AdminEngineConfig();
        engConf.setMode(getEngineMode());
        engConf.setPropertiesFileName(propsFileName);
        engConf.setStoreId(getStoreId());
        engConf.setCustomersShared(isCustomersShared());
        engConf.setProductsShared(isProductsShared());
        engConf.setCategoriesShared(isCategoriesShared());
        
        if (log.isDebugEnabled())
        {
            log.debug("\n" + engConf.toString());
        }

        // The engine class comes from -ae, which defaults to com.norronix.bl.KKAdmin, and the
        // store and sharing flags are read at the time of each call.
        return new KKAdminEngineMgr().getKKAdminByName(adminEngineClassname, engConf);
    }
    
    /**
     * @return flag indicating whether customers are to be shared
     */
    public static boolean isCustomersShared()
    {
        return customersShared;
    }

    /**
     * @param customersShared
     *            whether customers are to be shared
     */
    public static void setCustomersShared(boolean customersShared)
    {
        SetLocalConfiguration.customersShared = customersShared;
    }

    /**
     * @return flag indicating whether products are to be shared
     */
    public static boolean isProductsShared()
    {
        return productsShared;
    }

    /**
     * @param productsShared
     *            whether products are to be shared
     */
    public static void setProductsShared(boolean productsShared)
    {
        SetLocalConfiguration.productsShared = productsShared;
    }

    /**
     * @return the storeId
     */
    public static String getStoreId()
    {
        return storeId;
    }

    /**
     * @param storeId
     *            the storeId to set
     */
    public static void setStoreId(String storeId)
    {
        SetLocalConfiguration.storeId = storeId;
    }

    /**
     * @return the username
     */
    public static String getUsername()
    {
        return username;
    }

    /**
     * @param username the username to set
     */
    public static void setUsername(String username)
    {
        SetLocalConfiguration.username = username;
    }

    /**
     * @return the password
     */
    public static String getPassword()
    {
        return password;
    }

    /**
     * @param password the password to set
     */
    public static void setPassword(String password)
    {
        SetLocalConfiguration.password = password;
    }

    /**
     * @return engine mode
     */
    public static int getEngineMode()
    {
        return engineMode;
    }

    /**
     * @param engineMode
     */
    public static void setEngineMode(int engineMode)
    {
        SetLocalConfiguration.engineMode = engineMode;
    }

    /**
     * @return the admin engine class name
     */
    public static String getAdminEngineClassname()
    {
        return adminEngineClassname;
    }

    /**
     * @param adminEngineClassname
     *            the admin engine class name
     */
    public static void setAdminEngineClassname(String adminEngineClassname)
    {
        SetLocalConfiguration.adminEngineClassname = adminEngineClassname;
    }

    /**
     * @return the engine
     */
    public static KKAdminIf getEng()
    {
        return eng;
    }

    /**
     * @param eng
     *            the engine
     */
    public static void setEng(KKAdminIf eng)
    {
        SetLocalConfiguration.eng = eng;
    }

    /**
     * @return flag indicating whether the categories are shared 
     */
    public static boolean isCategoriesShared()
    {
        return categoriesShared;
    }

    /**
     * @param categoriesShared
     */
    public static void setCategoriesShared(boolean categoriesShared)
    {
        SetLocalConfiguration.categoriesShared = categoriesShared;
    }

    /**
     * @return the kkHome
     */
    public static String getKkHome()
    {
        return kkHome;
    }

    /**
     * @param kkHome the kkHome to set
     */
    public static void setKkHome(String kkHome)
    {
        SetLocalConfiguration.kkHome = kkHome;
    }

    /**
     * @return the kkHostname
     */
    public static String getKkHostname()
    {
        return kkHostname;
    }

    /**
     * @param kkHostname the kkHostname to set
     */
    public static void setKkHostname(String kkHostname)
    {
        SetLocalConfiguration.kkHostname = kkHostname;
    }
}
