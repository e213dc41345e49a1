package com.norronix.bl;

import com.konakart.app.KKException;
import com.konakart.util.PropertiesUtils;
import com.konakart.util.PropertyFileFinder;
import com.norronix.app.AdminCustomValidator;
import com.norronix.app.AdminCustomValidatorSet;
import com.norronix.app.KKAdminException;
import com.norronix.appif.KKAdminIf;
import com.norronix.blif.AdminValidationMgrIf;

import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.commons.configuration2.Configuration;
import org.apache.commons.configuration2.ex.ConfigurationException;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * See the admin engine interface {@link KKAdminIf} for details of these methods.
 */
public class AdminValidationMgr extends AdminBaseMgr implements AdminValidationMgrIf
{

    protected static Log log = LogFactory.getLog(AdminValidationMgr.class);

    /**
     * The name of the custom validation rules file.
     */
    protected static final String CUSTOM_VALIDATION_FILE = "CustomValidation.properties";

    /**
     * Mutex object used when doing a sync
     */
    protected static String mutex = "AdminValidationMgrMutex";

    /**
     * Inner class that holds the cached custom validation data. The class is inserted into a
     * HashMap so that the values are cached for future uses, with a separate {@link StaticData}
     * object for each store.
     */
    protected class StaticData
    {
        /**
         * When false, the next getCustomValidators call rereads the properties file instead of
         * returning the cached set.
         */
        private boolean readCustomValidationFile = false;

        private AdminCustomValidatorSet adminCustomValidatorSet;

        /**
         * @return whether the custom validation file has been read successfully
         */
        public boolean isReadCustomValidationFile()
        {
            return readCustomValidationFile;
        }

        /**
         * @param readCustomValidationFile
         *            whether the custom validation file has been read successfully
         */
        public void setReadCustomValidationFile(boolean readCustomValidationFile)
        {
            this.readCustomValidationFile = readCustomValidationFile;
        }

        /**
         * @return the adminCustomValidatorSet
         */
        public AdminCustomValidatorSet getAdminCustomValidatorSet()
        {
            return adminCustomValidatorSet;
        }

        /**
         * @param adminCustomValidatorSet
         *            the custom validator set to set
         */
        public void setAdminCustomValidatorSet(AdminCustomValidatorSet adminCustomValidatorSet)
        {
            this.adminCustomValidatorSet = adminCustomValidatorSet;
        }
    }

    /**
     * Hash map containing the static data keyed by storeId
     */
    protected static Map<String, StaticData> staticDataHM = Collections
            .synchronizedMap(new HashMap<String, StaticData>());

    /**
     * Constructor of the object
     * 
     * @param eng
     *            the KonaKart engine
     * @throws Exception
     */
    public AdminValidationMgr(KKAdminIf eng) throws Exception
    {
        /*
         * Call super class to initialize
         */
        super.init(eng);

        /*
         * Get the static data from the cache
         */
        StaticData sd = staticDataHM.get(getStoreId());

        if (sd == null)
        {
            /*
             * Take a mutex and read all of the configuration data if we haven't yet read it
             */
            synchronized (mutex)
            {
                // Re-read under the lock because another thread may have created this store's
                // entry between the first check and taking the mutex. refreshConfigs takes the
                // same mutex again, which is allowed because Java locks are reentrant.
                sd = staticDataHM.get(getStoreId());

                if (sd == null)
                {
                    /*
                     * Read the static data into the cache
                     */
                    refreshConfigs();
                }
            }
        }

    }

    /**
     * Returns the custom validators read from the custom validation properties file, using the
     * cached set when caching is enabled and the file has already been read.
     * 
     * @return Returns the customValidatorSet.
     * @throws KKAdminException
     */
    @Override
    public AdminCustomValidatorSet getCustomValidators() throws KKAdminException
    {
        // Assumed non-null, because the constructor always leaves an entry for this store in the
        // map.
        StaticData sd = staticDataHM.get(getStoreId());

        String validatorCacheSetting = ((KKAdminBase) this.getAdminEng()).getKonakartPropertyValue(
                "konakart", "useCustomValidationCache");

        boolean useTheCache = getBooleanFromString(validatorCacheSetting, true);

        if (useTheCache && sd.isReadCustomValidationFile())
        {
            if (log.isInfoEnabled())
            {
                log.info("Returning cached CustomValidationSet containing "
                        + sd.getAdminCustomValidatorSet().getTotalItems() + " items");
            }
            return sd.getAdminCustomValidatorSet();
        }

        URL propertiesFileURL = null;

        try
        {
            propertiesFileURL = PropertyFileFinder.findPropertiesURL(CUSTOM_VALIDATION_FILE);
        } catch (KKException e1)
        {
            if (log.isInfoEnabled())
            {
                log.info("Problems finding custom validation properties file: " + CUSTOM_VALIDATION_FILE);
            }
            // The read flag is left unset, so every later call searches for the file again. In
            // this case callers get an empty set, not an exception.
            sd.setAdminCustomValidatorSet(new AdminCustomValidatorSet());
            return sd.getAdminCustomValidatorSet();
        }

        Configuration conf;
        try
        {
            conf = PropertiesUtils.getConfiguration(propertiesFileURL);
        } catch (ConfigurationException e)
        {
            // Clearing the flag makes the next call retry the read. The set stored earlier is left
            // in place.
            sd.setReadCustomValidationFile(false);
            throw new KKAdminException("The custom validation properties file: " + propertiesFileURL
                    + " does not seem to be valid.  " + e.getLocalizedMessage());
        }

        if (log.isDebugEnabled())
        {
            log.debug("Read custom validation properties file at " + propertiesFileURL);
        }

        AdminCustomValidatorSet aCustValSet = new AdminCustomValidatorSet();

        int totItems = 0;
        // This first pass only counts the keys, so the arrays below can be sized. The key iterator
        // cannot be reset, which is why a second getKeys call follows.
        for (Iterator<?> iter = conf.getKeys(); iter.hasNext();)
        {
            iter.next();
            totItems++;
        }

        aCustValSet.setTotalItems(totItems);
        aCustValSet.setIds(new String[totItems]);
        aCustValSet.setCustomValidators(new AdminCustomValidator[totItems]);

        // ids[i] and customValidators[i] share the same index. Both passes follow the same getKeys
        // order.
        int i = 0;
        for (Iterator<?> keyIter = conf.getKeys(); keyIter.hasNext();)
        {
            String key = (String) keyIter.next();
            String val = conf.getString(key);

            aCustValSet.getIds()[i] = key;

            aCustValSet.getCustomValidators()[i] = createCustomValidatorFromString(val);

            i++;
        }

        if (log.isDebugEnabled())
        {
            log.debug(aCustValSet.toString());
        }

        sd.setAdminCustomValidatorSet(aCustValSet);
        // The flag is set only after every entry has parsed. A syntax exception from
        // createCustomValidatorFromString therefore leaves it false.
        sd.setReadCustomValidationFile(true);
        if (log.isInfoEnabled())
        {
            log.info("Returning freshly-parsed CustomValidationSet containing "
                    + sd.getAdminCustomValidatorSet().getTotalItems() + " items");
        }
        return sd.getAdminCustomValidatorSet();
    }

    /**
     * Parses a string and creates an AdminCustomValidator from its contents. The string should be
     * delimited by a ';'.
     * 
     * @param val
     *            a ';' separated pair of min;max values
     * @return returns an AdminCustomValidator
     * @throws KKAdminException
     */
    @Override
    public AdminCustomValidator createCustomValidatorFromString(String val) throws KKAdminException
    {
        AdminCustomValidator acv = new AdminCustomValidator();

        // A null or empty value yields a validator with no min or max.
        if (val == null || val.length() == 0)
        {
            return acv;
        }

        // Delimiters are returned as tokens so that an empty min can be told apart from a missing
        // max. For example, "5;20" gives min "5" and max "20", ";20" gives only max "20", and "5;"
        // or "5" gives only min "5".
        StringTokenizer tokenizer = new StringTokenizer(val, ";", true);
        if (tokenizer.hasMoreTokens())
        {
            String tok = tokenizer.nextToken();

            if (!tok.equals(";"))
            {

                acv.setMinStr(tok.trim());
                // Skip the ';' token, if there is one
                if (tokenizer.hasMoreTokens())
                {
                    tokenizer.nextToken();
                }
            }

        }

        if (tokenizer.hasMoreTokens())
        {
            acv.setMaxStr(tokenizer.nextToken().trim());
        }

        // Anything after the max is rejected. For example, "1;2;3" leaves ";" here and throws.
        if (tokenizer.hasMoreTokens())
        {
            throw new KKAdminException("Illegal Custom Validation Syntax: " + val);
        }

        if (acv.getMinStr() != null && acv.getMinStr().length() > 0)
        {
            // See if the min value is a number
            try
            {
                // The double is set before the int parse is attempted. So "2.5" sets minDouble to
                // 2.5 but leaves minInt unset, and a non-numeric string sets neither.
                acv.setMinDouble(Double.valueOf(acv.getMinStr()));
                acv.setMinInt(Integer.valueOf(acv.getMinStr()));
            } catch (NumberFormatException e)
            {
                // Ignore
            }
        }

        if (acv.getMaxStr() != null && acv.getMaxStr().length() > 0)
        {
            // See if the max value is a number
            try
            {
                // The same rule applies as for min: "7.5" sets only maxDouble, and "20" sets both
                // maxDouble and maxInt.
                acv.setMaxDouble(Double.valueOf(acv.getMaxStr()));
                acv.setMaxInt(Integer.valueOf(acv.getMaxStr()));
            } catch (NumberFormatException e)
            {
                // Ignore
            }
        }

        return acv;
    }

    /**
     * Call this method to re-read the custom validators from the custom validation properties file
     * and refresh the cached data for this store.
     * 
     * @throws KKAdminException
     */
    @Override
    public void refreshConfigs() throws KKAdminException
    {
        synchronized (mutex)
        {
            if (log.isInfoEnabled())
            {
                log.info("Refresh configs for AdminValidationMgr of storeId " + getStoreId());
            }

            StaticData sd = staticDataHM.get(getStoreId());
            if (sd == null)
            {
                sd = new StaticData();
                staticDataHM.put(getStoreId(), sd);
            }

            // Read all of the static data into the static variable
            sd.setReadCustomValidationFile(false);
            // The flag is cleared just above so that getCustomValidators skips the cache and
            // rereads the file. If reading fails with an exception, the flag stays false and the
            // previous set is kept.
            sd.setAdminCustomValidatorSet(this.getCustomValidators());
        }
    }

}
