package com.norronix.bl;

import com.konakart.app.KKException;
import com.konakart.db.KKBasePeer;
import com.konakart.db.KKCriteria;
import com.konakart.om.BaseConfigurationPeer;
import com.konakart.om.BaseStorePeer;
import com.norronix.app.AdminEngineConfig;
import com.norronix.app.AdminStore;
import com.norronix.app.KKAdminException;
import com.norronix.app.KKConfiguration;
import com.norronix.appif.KKAdminIf;
import com.norronix.blif.AdminConfigurationMgrIf;
import com.norronix.blif.KKAdminServletContextListenerIf;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.torque.TorqueException;

/**
 * This is a thread that wakes up at regular intervals to update the configuration caches in each
 * engine. It doesn't itself change any configuration values. Therefore it works in both
 * multi-shared and multi-multi configurations to ensure that changes get replicated to all the
 * servers. <br>
 * The following variables can be set: <br>
 * ADMIN_CONFIG_CACHE_CHECK_SECS - which sets the interval between checking for cache changes ADMIN_CONFIG_CACHE_CHECK_FLAG
 * - which after initialising the KonaKart environment by saving the configuration is the token that <br>
 * triggers the servers to reload the configuration caches
 */
public class AdminConfigCacheUpdater extends Thread
{
    /** the log */
    private Log log = LogFactory.getLog(AdminConfigCacheUpdater.class);

    /** The default update loop time */
    private static final long DEFAULT_SLEEP_MILLIS = 30000;

    /** The update loop time */
    private long sleepMillis = DEFAULT_SLEEP_MILLIS;

    /* The last modified date of the cache check flag seen for each store ID. */
    private HashMap<String, Date> lastModifiedMap = new HashMap<String, Date>();

    /*
     * This HashMap contains an AdminConfigurationMgr for each store ID.
     */
    private HashMap<String, AdminConfigurationMgrIf> adminConfMgrMap = new HashMap<String, AdminConfigurationMgrIf>();

    /** Determines if the thread goes around the loop again */
    private volatile boolean loop = true;

    /** Engine */
    private KKAdminIf eng = null;

    /** Admin Configuration Manager */
    private AdminConfigurationMgrIf adminConfMgr = null;

    /**
     * The KK Admin Engine used by the thread is passed.
     * 
     * @param eng
     * @throws Exception
     */
    public AdminConfigCacheUpdater(KKAdminIf eng) throws Exception
    {
        // Every later step reads the engine's configuration, so a null engine or null engine
        // config is rejected first.
        if (eng == null)
        {
            throw new KKAdminException("The thread must be passed a non null KKAdmin object");
        }
        if (eng.getEngConf() == null)
        {
            throw new KKAdminException("The KKAdmin engine passed to the thread must have a "
                    + "non null EngineConfig object");
        }
        // Valid modes: 0 = single store, 2 = multi-store single DB, 1 = multi-store multi DB
        if (eng.getEngConf().getMode() != 0
                && eng.getEngConf().getMode() != 2
                && eng.getEngConf().getMode() != 1)
        {
            throw new KKAdminException("The KKAdmin engine passed to the thread has an engine mode of "
                    + eng.getEngConf().getMode() + " which is not a valid mode");
        }
        this.eng = eng;

        // Create an Admin Configuration Manager
        AdminMgrFactory factory = new AdminMgrFactory(eng);
        // This manager serves the engine's own store ID and is put in the map at once, so
        // multi-store passes reuse it for that store.
        adminConfMgr = factory.getAdminConfigMgr(true);
        adminConfMgrMap.put(eng.getEngConf().getStoreId(), adminConfMgr);

        /*
         * Register ourselves if possible
         */
        try
        {
            // Registration lets the servlet context listener stop this thread on shutdown. Any
            // Throwable here is only logged, so the thread still runs unregistered.
            KKAdminServletContextListenerIf kkContextListener = KKAdminServletContextListener.get();
            if (kkContextListener != null)
            {
                kkContextListener.registerThread(this, getName() + " - " + getClass().getName());
                if (log.isInfoEnabled())
                {
                    log.info("Registered ConfigUpdate Thread (" + getName() + " - " + getClass().getName()
                            + ") with kkContextListener - " + eng.getEngConf().getStoreId());
                }
            } else
            {
                if (log.isInfoEnabled())
                {
                    log.info("Thread not registered for shutdown - no kkContextListener found");
                }
            }
        } catch (Throwable e)
        {
            if (log.isInfoEnabled())
            {
                log.info("Thread not registered for shutdown - " + e.getMessage());
            }
        }
    }

    /**
     * Set the sleep time.
     * 
     * @throws KKAdminException
     * @throws KKException
     */
    private void setCheckInterval() throws KKException, KKAdminException
    {
        // The interval is always read from the engine's own store, even in multi-store modes, and
        // is read again on every loop pass.
        KKConfiguration conf = null;

        try
        {
            if (log.isInfoEnabled())
            {
                log.info("eng.getConfiguration(ADMIN_CONFIG_CACHE_CHECK_SECS) - " + eng.getEngConf().getStoreId());
            }
            // On any failure the method returns before touching sleepMillis, so the previous
            // interval stays in force (the 30000 ms default on the first pass).
            conf = adminConfMgr.getConfigurationFromDb("ADMIN_CONFIG_CACHE_CHECK_SECS");
        } catch (KKAdminException e)
        {
            if (log.isInfoEnabled())
            {
                log.info("Cache Check Interval not set due to: " + e.getMessage());
            }
            e.printStackTrace();

            /*
             * The fact that a KKAdminException has been thrown could mean that the store table
             * hasn't been built yet, or the default stores haven't been inserted. Just return.
             */
            return;
        } catch (Throwable et)
        {
            if (log.isInfoEnabled())
            {
                log.info("Cache Check Interval not set due to: " + et.getMessage());
            }
            et.printStackTrace();

            /*
             * An unchecked exception has been thrown. This could be because of a problem with
             * Torque. Just return.
             */
            return;
        }

        String checkIntervalSecs = (conf == null) ? null : conf.getConfigurationValue();

        if (checkIntervalSecs != null)
        {
            try
            {
                // Seconds become milliseconds: 60 gives 60000 ms. A non-integer value such as
                // "1.5" falls to the default, zero means no pause between passes, and a negative
                // value makes Thread.sleep throw, which run() counts as a failure.
                sleepMillis = new Long(checkIntervalSecs).longValue() * 1000;
            } catch (NumberFormatException e)
            {
                // just log a warning and leave sleepMillis at the default value
                log.warn("Warning: The variable ADMIN_CONFIG_CACHE_CHECK_SECS has not been set "
                                + "to a numeric value, so the default value of " + DEFAULT_SLEEP_MILLIS
                                + "ms will be used.");
                sleepMillis = DEFAULT_SLEEP_MILLIS;
            }
        } else // not in the config table - just use default value
        {
            // just log a warning and leave sleepMillis at the default value
            log.warn("Warning: The variable ADMIN_CONFIG_CACHE_CHECK_SECS has not been set, "
                            + "so the default value of " + DEFAULT_SLEEP_MILLIS + "ms will be used.");
            sleepMillis = DEFAULT_SLEEP_MILLIS;
        }

        if (log.isInfoEnabled())
        {
            log.info("Server AdminConfigCacheUpdater Sleep Time = " + sleepMillis + "ms - "
                            + eng.getEngConf().getStoreId());
        }
    }

    /**
     * Method stopLooping.
     */
    public void stopLooping()
    {
        // The flag is only checked at the top of the loop in run(), so the thread finishes its
        // current sleep and pass before it stops; an interrupt ends a sleep at once.
        loop = false;
    }

    /**
     * Check for updated configuration values.
     */
    @Override
    public void run()
    {
        if (log.isInfoEnabled())
        {
            log.info("Starting the Server AdminConfigCacheUpdater thread");
        }

        int failureCount = 0;
        final int MAX_FAILURES = 5;
        // The first pass runs without waiting so caches are loaded at start-up; every later pass
        // sleeps first.
        boolean firstTime = true;

        while (loop)
        {
            try
            {
                /*
                 * Pause for sleep ms unless it's the first time
                 */
                if (!firstTime)
                {
                    // sleepMillis was set by the previous pass, so a changed interval applies from
                    // the next wait.
                    Thread.sleep(sleepMillis);
                }

                if (log.isInfoEnabled())
                {
                    log.info("setCheckInterval()");
                }
                setCheckInterval();

                if (log.isInfoEnabled())
                {
                    log.info("updateConfigs()");
                }
                updateConfigs();

                if (firstTime)
                {
                    if (log.isInfoEnabled())
                    {
                        log.info("First Engine Admin Config Cache Update Completed");
                    }
                    firstTime = false;
                } else
                {
                    if (log.isDebugEnabled())
                    {
                        log.debug("Engine Admin Config Cache Update Completed");
                    }
                }

                // Reset the failure count
                failureCount = 0;
            } catch (InterruptedException e1)
            {
                /*
                 * If an InterruptedException is thrown stop the loop.
                 */
                loop = false;
                if (log.isInfoEnabled())
                {
                    log.info("Stopping the Server AdminConfigCacheUpdater thread");
                }
            } catch (Exception e)
            {
                // Only consecutive failures count: a successful pass sets the count back to zero,
                // so five failures in a row (MAX_FAILURES) end the thread.
                failureCount += 1;
                if (log.isInfoEnabled())
                {
                    log.info("[" + failureCount + "] There has been an exception in the Server AdminConfigCacheUpdater", e);
                }

                // Handle possible infinite loop. Probably won't happen
                if (failureCount >= MAX_FAILURES)
                {
                    loop = false;
                    if (log.isInfoEnabled())
                    {
                        log.info("Stopping the Server AdminConfigCacheUpdater thread after " + failureCount + " exceptions");
                    }
                }
                e.printStackTrace();
            }
        }
        if (log.isInfoEnabled())
        {
            log.info("Stopped the Server AdminConfigCacheUpdater thread");
        }
    }

    /**
     * Update the configuration caches.
     * 
     * @throws Exception
     * 
     */
    private void updateConfigs() throws Exception
    {
        // Retrieve the configuration variable ADMIN_CONFIG_CACHE_CHECK_FLAG
        if (eng.getEngConf().getMode() == 0) // single store
        {
            // Mode 0 checks only the flag of the engine's own store, through the manager made in
            // the constructor.
            KKConfiguration conf = null;
            try
            {
                conf = adminConfMgr.getConfigurationFromDb("ADMIN_CONFIG_CACHE_CHECK_FLAG");
            } catch (Exception e)
            {
                if (log.isInfoEnabled())
                {
                    log.info("Cache Check Flag could not be read due to: " + e.getMessage());
                }
                // A read failure skips this pass without throwing, so it does not count toward
                // MAX_FAILURES in run().
                return;
            }
            if (conf == null)
            {
                log.warn("Not able to find the ADMIN_CONFIG_CACHE_CHECK_FLAG configuration variable. "
                        + "The server AdminConfigCacheUpdater will not update the caches.");
                return;
            } else
            {
                // Without a last-modified date there is nothing to compare, so no refresh takes
                // place.
                if (conf.getLastModified() == null)
                {
                    return;
                }

                // The flag's last-modified date is the change token. A store's first sighting
                // always refreshes, so the first pass reloads the caches; after that only a
                // different date does.
                if (lastModifiedMap.get(eng.getEngConf().getStoreId()) == null
                        || lastModifiedMap.get(eng.getEngConf().getStoreId()).compareTo(conf.getLastModified()) != 0)
                {
                    // Values have changed, so we need to refresh the config values
                    if (log.isInfoEnabled())
                    {
                        log.info("Refreshing Admin Config Variables for storeId " + eng.getEngConf().getStoreId()
                                + " in single-store mode");
                    }
                    lastModifiedMap.put(eng.getEngConf().getStoreId(), conf.getLastModified());

                    // Update the caches
                    adminConfMgr.updateConfigCaches();
                }
            }
        } else if (eng.getEngConf().getMode() == 2) // multi-store single DB
        {
            /*
             * If in multi-store mode there is a separate configuration caches for each store ID.
             * Therefore we need to read the configuration caches for each stored configured in the
             * engine with a different store ID. The configurations that have changed need to be
             * reloaded.
             */
            KKConfiguration[] configs = getConfigsInMultiStoreSharedDBMode();
            // The exception counts toward MAX_FAILURES in run(), so five passes in a row with no
            // enabled store flags stop the thread.
            if (configs == null || configs.length == 0)
            {
                // This may not be a problem if the stores are added to the DB later
                throw new KKException("No ADMIN_CONFIG_CACHE_CHECK_FLAG configuration variables have been configured "
                        + "for this engine in multi-store single DB mode.");
            }

            // Check the value of config
            for (int i = 0; i < configs.length; i++)
            {
                KKConfiguration conf = configs[i];
                if (conf.getLastModified() == null)
                {
                    continue;
                }

                if (lastModifiedMap.get(conf.getStoreId()) == null
                        || lastModifiedMap.get(conf.getStoreId()).compareTo(conf.getLastModified()) != 0)
                {
                    // Values have changed, so we need to refresh the config values
                    if (log.isInfoEnabled())
                    {
                        log.info("Refreshing Config Variables for storeId " + conf.getStoreId() + " in multi-store single DB mode");
                    }
                    lastModifiedMap.put(conf.getStoreId(), conf.getLastModified());

                    // Managers for other stores are made when their flag first changes and are
                    // kept for later passes.
                    AdminConfigurationMgrIf localAdminConfMgr = adminConfMgrMap.get(conf.getStoreId());
                    if (localAdminConfMgr == null)
                    {
                        localAdminConfMgr = addConfigMgrToMap(conf.getStoreId());
                    }
                    // Update the caches
                    localAdminConfMgr.updateConfigCaches();
                }
            }
        } else if (eng.getEngConf().getMode() == 1) // multi-store multi DB
        {
            // Get all the stored IDs that have been configured
            AdminStore[] storeIds = eng.getStores();
            // As in mode 2, this exception counts toward MAX_FAILURES, so five passes in a row
            // with no stores stop the thread.
            if (storeIds == null || storeIds.length == 0)
            {
                // This may not be a problem if the stores are added to the DB later
                throw new KKException("No stores have been configured for this engine in multi-store multi DB mode.");
            }

            for (int i = 0; i < storeIds.length; i++)
            {
                /*
                 * Create the Configuration manager if it doesn't already exist
                 */
                String storeId = storeIds[i].getStoreId();

                // Each store has its own database in this mode, so its flag is read through that
                // store's own manager, which is created on first use.
                AdminConfigurationMgrIf localAdminConfMgr = adminConfMgrMap.get(storeId);
                if (localAdminConfMgr == null)
                {
                    localAdminConfMgr = addConfigMgrToMap(storeId);
                }
                // Check the value of last config modified
                KKConfiguration conf = localAdminConfMgr.getConfigurationFromDb("ADMIN_CONFIG_CACHE_CHECK_FLAG");
                if (conf == null)
                {
                    log.warn("Not able to find the ADMIN_CONFIG_CACHE_CHECK_FLAG configuration variable for store id = " + storeId
                            + ". The server admin config cache updater will not update the caches.");
                    continue;
                } else
                {
                    if (conf.getLastModified() == null)
                    {
                        continue;
                    }

                    if (lastModifiedMap.get(storeId) == null || lastModifiedMap.get(storeId).compareTo(conf.getLastModified()) != 0)
                    {
                        // Values have changed, so we need to refresh the config values
                        if (log.isInfoEnabled())
                        {
                            log.info("Refreshing Config Variables for storeId " + storeId + " in multi-store multi DB mode");
                        }
                        lastModifiedMap.put(storeId, conf.getLastModified());

                        // Update the caches for this store ID
                        localAdminConfMgr.updateConfigCaches();
                    }
                }
            }
        }
    }

    /**
     * Add a configuration Manager for this store ID.
     * 
     * @param storeId
     * @return new Configuration Manager
     * @throws Exception
     */
    private AdminConfigurationMgrIf addConfigMgrToMap(String storeId) throws Exception
    {
        // The clone keeps every engine setting except the store ID, giving a separate engine bound
        // to that one store.
        AdminEngineConfig conf = eng.getEngConf();
        AdminEngineConfig confClone = conf.clone();
        confClone.setStoreId(storeId);

        if (log.isInfoEnabled())
        {
            log.info("New EngConfig created by cloning: " + confClone.toString());
        }

        // Get the Admin Engine
        KKAdmin localEng = new KKAdmin(confClone);

        // Create the Configuration Manager
        AdminMgrFactory factory = new AdminMgrFactory(localEng);
        AdminConfigurationMgrIf adminConfigMgr = factory.getAdminConfigMgr(true);

        adminConfMgrMap.put(storeId, adminConfigMgr);

        if (log.isInfoEnabled())
        {
            log.info("Added adminConfigMgr to Map - " + storeId);
        }

        return adminConfigMgr;
    }

    /**
     * Retrieve an array of Configuration objects that have the configuration key:
     * ADMIN_CONFIG_CACHE_CHECK_FLAG. One will be returned for each store Id.
     * 
     * @return a Configuration array
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKException
     */
    private KKConfiguration[] getConfigsInMultiStoreSharedDBMode() throws TorqueException, DataSetException, KKException
    {
        // One row per store whose flag exists and whose store has STORE_ENABLED = 1; disabled
        // stores are not checked.
        KKCriteria c = new KKCriteria();

        c.addSelectColumn(BaseConfigurationPeer.CONFIGURATION_ID);
        c.addSelectColumn(BaseConfigurationPeer.CONFIGURATION_KEY);
        c.addSelectColumn(BaseConfigurationPeer.CONFIGURATION_VALUE);
        c.addSelectColumn(BaseConfigurationPeer.STORE_ID);
        c.addSelectColumn(BaseConfigurationPeer.LAST_MODIFIED);

        c.add(BaseConfigurationPeer.CONFIGURATION_KEY, "ADMIN_CONFIG_CACHE_CHECK_FLAG");

        // Join on store ID requiring store to be enabled
        c.addJoin(BaseConfigurationPeer.STORE_ID, BaseStorePeer.STORE_ID, KKCriteria.INNER_JOIN);
        c.add(BaseStorePeer.STORE_ENABLED, Integer.valueOf(1)); // Enabled

        List<Record> rows = KKBasePeer.doSelect(c);

        // The array is sized from the row count and filled in row order, so it has no null
        // entries; no matching rows give a zero-length array.
        KKConfiguration[] retArray = new KKConfiguration[rows.size()];

        int i = 0;
        Iterator<Record> iter = rows.iterator();
        while (iter.hasNext())
        {
            Record row = iter.next();

            KKConfiguration rec = new KKConfiguration(row, c);

            retArray[i++] = rec;
        }

        return retArray;
    }
}
