package com.norronix.bl;

import com.konakart.app.KKException;
import com.konakart.util.PropertiesUtils;
import com.konakart.util.PropertyFileFinder;
import com.norronix.app.AdminSearchRule;
import com.norronix.app.KKAdminException;
import com.norronix.appif.KKAdminIf;
import com.norronix.blif.AdminSearchRuleMgrIf;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.configuration2.Configuration;
import org.apache.commons.configuration2.ex.ConfigurationException;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class deals with search rules
 * 
 */
public class AdminSearchRuleMgr extends AdminBaseMgr implements AdminSearchRuleMgrIf
{

    /**
     * log
     */
    protected static Log log = LogFactory.getLog(AdminSearchRuleMgr.class);

    /**
     * Search rule file
     */
    protected static final String SEARCH_RULE_FILE = "norronix_gwt.properties";

    /**
     * Mutex
     */
    protected static String mutex = "AdminSearchRuleMgrMutex";

    /**
     * Static data is accessed through a map indexed by storeId
     */
    protected static Map<String, StaticData> staticDataHM = Collections
            .synchronizedMap(new HashMap<String, StaticData>());

    /**
     * Constructor for AdminSearchRuleMgr.
     * 
     * @param eng
     * @throws Exception
     */
    public AdminSearchRuleMgr(KKAdminIf eng) throws Exception
    {
        super.init(eng);

        StaticData sd = staticDataHM.get(getStoreId());
        if (sd == null)
        {
            // Same double-checked creation as in the reports manager. Only the StaticData is
            // created here; rules are read lazily by getSearchRules.
            synchronized (mutex)
            {
                sd = staticDataHM.get(getStoreId());
                if (sd == null)
                {
                    sd = new StaticData();
                    staticDataHM.put(getStoreId(), sd);
                }
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.blif.AdminSearchRuleMgrIf#getSearchRules()
     */
    public AdminSearchRule[] getSearchRules() throws KKAdminException
    {
        // The whole read runs under the mutex, so only one thread reads the file. Threads that
        // wait then get the cached array.
        synchronized (mutex)
        {
            StaticData sd = staticDataHM.get(getStoreId());
            // The cached array is returned as long as no refresh has been requested.
            if (!sd.isRefreshData())
            {
                return sd.getRuleArray();
            }
            // The flag is cleared before reading. If reading then throws, later calls return the
            // previous array until refreshConfigs is called again.
            sd.setRefreshData(false);

            if (log.isInfoEnabled())
            {
                log.info("Reading Search rule data from the properties file");
            }

            URL propertiesFileURL;
            Configuration allConf;
            try
            {
                propertiesFileURL = PropertyFileFinder.findPropertiesURL(SEARCH_RULE_FILE);
            } catch (KKException e1)
            {
                // A missing search rules file is not fatal; an empty rule array is used
                if (log.isInfoEnabled())
                {
                    log.info("Problems finding search rules properties file: " + SEARCH_RULE_FILE);
                }
                sd.setRuleArray(new AdminSearchRule[0]);
                return sd.getRuleArray();
            }

            try
            {
                allConf = PropertiesUtils.getConfiguration(propertiesFileURL);
            } catch (ConfigurationException e)
            {
                // An unreadable file is an error, unlike a missing one. The cached array is left
                // unchanged.
                throw new KKAdminException("The search rule properties file: " + propertiesFileURL
                        + " does not seem to be valid.  " + e.getLocalizedMessage());
            }

            if (log.isDebugEnabled())
            {
                log.debug("Read search rule properties file at " + propertiesFileURL);
            }

            /* Get the Search Rules */
            Configuration conf = allConf.subset("sr");

            int valInt;
            ArrayList<AdminSearchRule> ruleList = new ArrayList<AdminSearchRule>();
            // subset("sr") drops the prefix, so the value of sr.xyz is read under key xyz and the
            // rule is named xyz.
            if (conf.getKeys() != null)
            {
                for (Iterator<?> iter = conf.getKeys(); iter.hasNext();)
                {
                    String key = (String) iter.next();
                    String val = conf.getString(key);
                    valInt = 4;
                    try
                    {
                        // A value that is not an integer is logged and skipped. It never stops the
                        // other rules from loading.
                        valInt = Integer.parseInt(val);
                    } catch (NumberFormatException e)
                    {
                        log.error("Search Rule for key " + key
                                + " is invalid. It should be an integer. Value found was " + val);
                        continue;
                    }

                    // The allowed range is 0 to 8 inclusive, so for example -1 or 9 is logged and
                    // skipped.
                    if ((valInt < 0) || (valInt > 8))
                    {
                        log.error("Search Rule for key " + key
                                + " is invalid. It should be an integer between " + 0 + " and "
                                + 8 + ". Value found was "
                                + val);
                        continue;
                    }

                    // Rules keep the order in which the configuration returns its keys.
                    ruleList.add(new AdminSearchRule(key, valInt));
                }
            }

            AdminSearchRule[] ret = new AdminSearchRule[ruleList.size()];
            int i = 0;
            for (Iterator<AdminSearchRule> iterator = ruleList.iterator(); iterator.hasNext();)
            {
                AdminSearchRule asr = iterator.next();
                ret[i++] = asr;
            }

            sd.setRuleArray(ret);
            return ret;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.blif.AdminSearchRuleMgrIf#refreshConfigs()
     */
    public void refreshConfigs() throws KKAdminException
    {
        if (log.isInfoEnabled())
        {
            log.info("Refresh configs for AdminSearchRuleMgr of storeId " + getStoreId());
        }

        StaticData sd = staticDataHM.get(getStoreId());
        // Setting the flag and then calling getSearchRules re-reads the file right away instead of
        // at the next call.
        sd.setRefreshData(true);

        // This will fill out the rule array in the static data
        getSearchRules();
    }

    /**
     * Class holding static data (since a hashmap is only used, there is no risk of accessing data
     * from the instance). In order to be able to attach multiple engines, in theory, each engine
     * has its own static data
     */
    protected class StaticData
    {
        /**
         * An array of Search Rules
         */
        private AdminSearchRule[] ruleArray = new AdminSearchRule[0];

        /**
         * Flag to determine if the data needs to be refreshed
         */
        private boolean refreshData = true;

        /**
         * @return an array of search rules
         */
        public AdminSearchRule[] getRuleArray()
        {
            // Starts empty with refreshData true, so the first getSearchRules call always reads
            // the file.
            return ruleArray;
        }

        /**
         * @param ruleArray
         */
        public void setRuleArray(AdminSearchRule[] ruleArray)
        {
            this.ruleArray = ruleArray;
        }

        /**
         * @return true if the config files should be re-read or false otherwise
         */
        public boolean isRefreshData()
        {
            return refreshData;
        }

        /**
         * @param refreshData
         *            Boolean flag which identifies whether the config files should be read
         */
        public void setRefreshData(boolean refreshData)
        {
            this.refreshData = refreshData;
        }
    }
}
