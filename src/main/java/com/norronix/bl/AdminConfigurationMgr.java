/*
 * Serves and edits a store's configuration rows, configuration groups and config-data rows through
 * Torque criteria queries, and keeps a cache of configuration entries for each store, held in a
 * static map keyed by store id and shared by every instance. Single-key reads go through
 * getConfiguration, which first calls refreshConfigs and then answers from the cache. On a miss it
 * falls back to the database and caches only the rows it finds. A store's cache is emptied only
 * when this instance's refresh-request time is later than the time that cache was last refreshed,
 * so writers set the request time before calling refreshConfigs. updateConfigCaches does this and
 * then asks each of the other managers to refresh as well, and all cache access and refreshing is
 * serialized on the shared mutex.
 */
package com.norronix.bl;

import com.konakart.db.KKBasePeer;
import com.konakart.db.KKCriteria;
import com.konakart.om.BaseConfigDataPeer;
import com.konakart.om.BaseConfigurationGroupPeer;
import com.konakart.om.BaseConfigurationPeer;
import com.konakart.util.Utils;
import com.norronix.app.AdminConfigData;
import com.norronix.app.AdminConfigurationGroup;
import com.norronix.app.KKAdminException;
import com.norronix.app.KKConfiguration;
import com.norronix.appif.KKAdminIf;
import com.norronix.blif.AdminConfigurationMgrIf;
import com.norronix.blif.AdminSolrMgrIf;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.torque.TorqueException;
import org.apache.torque.om.NumberKey;
import org.apache.torque.sql.Query;

/**
 * Manages all the Admin Configuration data.
 */
public class AdminConfigurationMgr extends AdminBaseMgr implements AdminConfigurationMgrIf
{
    /** standard Log field */
    protected static Log log = LogFactory.getLog(AdminConfigurationMgr.class);

    /** Mutex object to serialize access to the configuration caches */
    static protected String mutex = "AdminConfigurationMgrMutex";

    /** The cache of objects which are static */
    static protected Map<String, StaticData> staticDataHM = Collections
            .synchronizedMap(new HashMap<String, StaticData>());

    /** The time a cache refresh was last requested */
    private long refreshCacheRequest = -1;

    /**
     * Gets a reference to the engine for internal library use
     * 
     * @param eng
     * @throws Exception
     * 
     */
    public AdminConfigurationMgr(KKAdminIf eng) throws Exception
    {
        if (log.isDebugEnabled())
        {
            log.debug("Initialising AdminConfigurationMgr()");
        }
        // init receives the engine first; every cache lookup that follows in this constructor is
        // keyed by getStoreId().
        super.init(eng);

        // Create the configuration cache for this store if there isn't one yet
        StaticData sd = staticDataHM.get(getStoreId());

        // Unsynchronized first check: when another instance for the same store has already built
        // the cache, construction never takes the mutex. Only a missing entry leads into the
        // locked second check, so two threads creating managers for a new store do not both
        // initialise it.
        if (sd == null)
        {
            // Make sure we only initialize the objects once
            synchronized (mutex)
            {
                // and check again inside the synchronized block
                sd = staticDataHM.get(getStoreId());
                if (sd == null)
                {
                    // refreshConfigs locks the same mutex again, which Java allows because
                    // monitors are reentrant. It creates the store's StaticData, and because
                    // lastRefreshed starts at -2 while this instance's request time starts at -1,
                    // the first call passes the newer-request test, clears the still-empty map and
                    // stamps lastRefreshed with the current time.
                    refreshConfigs();
                }
            }
        }
    }

    /**
     * @see com.norronix.blif.AdminConfigurationMgrIf#getConfigurationsByGroup(int)
     */
    public KKConfiguration[] getConfigurationsByGroup(int configGroup) throws TorqueException, DataSetException
    {
        // Customize the query
        KKCriteria c = getNewCriteria();

        // The selected columns decide which fields KKConfiguration can fill from each Record. This
        // list leaves out CONFIGURATION_GROUP_ID, which getAllConfigurations and
        // getConfigurationFromDb do select, since every row here has the group id passed in.
        c.addSelectColumn(BaseConfigurationPeer.CONFIGURATION_ID);
        c.addSelectColumn(BaseConfigurationPeer.CONFIGURATION_DESCRIPTION);
        c.addSelectColumn(BaseConfigurationPeer.CONFIGURATION_KEY);
        c.addSelectColumn(BaseConfigurationPeer.CONFIGURATION_TITLE);
        c.addSelectColumn(BaseConfigurationPeer.CONFIGURATION_VALUE);
        c.addSelectColumn(BaseConfigurationPeer.DATE_ADDED);
        c.addSelectColumn(BaseConfigurationPeer.LAST_MODIFIED);
        c.addSelectColumn(BaseConfigurationPeer.SET_FUNCTION);
        c.addSelectColumn(BaseConfigurationPeer.USE_FUNCTION);
        c.addSelectColumn(BaseConfigurationPeer.SORT_ORDER);
        c.addSelectColumn(BaseConfigurationPeer.RETURN_BY_API);

        // Filters on the group id; an unknown group gives an empty array, not null or an
        // exception.
        c.add(BaseConfigurationPeer.CONFIGURATION_GROUP_ID, configGroup);
        // Rows come back in ascending SORT_ORDER, and the array keeps that order.
        c.addAscendingOrderByColumn(BaseConfigurationPeer.SORT_ORDER);

        List<Record> rows = KKBasePeer.doSelect(c);

        // Sized from the row count so the array is filled exactly, one KKConfiguration per Record.
        // Each is built from the row together with the criteria that chose its columns.
        KKConfiguration retList[] = new KKConfiguration[rows.size()];
        int i = 0;

        for (Iterator<Record> iter = rows.iterator(); iter.hasNext();)
        {
            Record row = iter.next();
            KKConfiguration oStat = new KKConfiguration(row, c);
            retList[i++] = oStat;
        }

        if (log.isDebugEnabled())
        {
            log.debug("getConfigurationsByGroup() returning " + retList.length + " configurations");
            // Debug output covers at most the first three entries; Utils.min keeps the loop inside
            // the array when fewer rows come back, e.g. two rows print two lines.
            for (int r = 0; r < Utils.min(retList.length, 3); r++)
            {
                log.debug(retList[r].toStringBrief());

            }
        }

        return retList;
    }

    /**
     * @see com.norronix.blif.AdminConfigurationMgrIf#getAllConfigurations()
     */
    public KKConfiguration[] getAllConfigurations() throws TorqueException, DataSetException
    {
        // Same column list as getConfigurationsByGroup plus CONFIGURATION_GROUP_ID, and no WHERE
        // condition is added here, so rows from every group come back in one list ordered by
        // SORT_ORDER across groups.
        KKCriteria c = getNewCriteria();

        c.addSelectColumn(BaseConfigurationPeer.CONFIGURATION_ID);
        c.addSelectColumn(BaseConfigurationPeer.CONFIGURATION_DESCRIPTION);
        c.addSelectColumn(BaseConfigurationPeer.CONFIGURATION_KEY);
        c.addSelectColumn(BaseConfigurationPeer.CONFIGURATION_TITLE);
        c.addSelectColumn(BaseConfigurationPeer.CONFIGURATION_VALUE);
        c.addSelectColumn(BaseConfigurationPeer.DATE_ADDED);
        c.addSelectColumn(BaseConfigurationPeer.LAST_MODIFIED);
        c.addSelectColumn(BaseConfigurationPeer.SET_FUNCTION);
        c.addSelectColumn(BaseConfigurationPeer.USE_FUNCTION);
        c.addSelectColumn(BaseConfigurationPeer.SORT_ORDER);
        c.addSelectColumn(BaseConfigurationPeer.CONFIGURATION_GROUP_ID);
        c.addSelectColumn(BaseConfigurationPeer.RETURN_BY_API);

        c.addAscendingOrderByColumn(BaseConfigurationPeer.SORT_ORDER);

        List<Record> rows = KKBasePeer.doSelect(c);

        KKConfiguration retList[] = new KKConfiguration[rows.size()];
        int i = 0;

        for (Iterator<Record> iter = rows.iterator(); iter.hasNext();)
        {
            Record row = iter.next();
            KKConfiguration oStat = new KKConfiguration(row, c);
            retList[i++] = oStat;
        }

        if (log.isDebugEnabled())
        {
            log.debug("getAllConfigurations() returning " + retList.length + " configurations");
            for (int r = 0; r < Utils.min(retList.length, 3); r++)
            {
                log.debug(retList[r].toStringBrief());

            }
        }

        return retList;
    }

    /**
     * @see com.norronix.blif.AdminConfigurationMgrIf#getAllConfigurationGroups()
     */
    public AdminConfigurationGroup[] getAllConfigurationGroups() throws TorqueException, DataSetException
    {
        // Reads every group ordered by SORT_ORDER and wraps each Record in an
        // AdminConfigurationGroup. Unlike single configuration lookups, groups are never cached,
        // so each call queries the database.
        KKCriteria c = getNewCriteria(true);

        c.addSelectColumn(BaseConfigurationGroupPeer.CONFIGURATION_GROUP_ID);
        c.addSelectColumn(BaseConfigurationGroupPeer.CONFIGURATION_GROUP_DESC);
        c.addSelectColumn(BaseConfigurationGroupPeer.CONFIGURATION_GROUP_TITLE);
        c.addSelectColumn(BaseConfigurationGroupPeer.VISIBLE);
        c.addSelectColumn(BaseConfigurationGroupPeer.SORT_ORDER);

        c.addAscendingOrderByColumn(BaseConfigurationGroupPeer.SORT_ORDER);

        List<Record> rows = KKBasePeer.doSelect(c);

        AdminConfigurationGroup retList[] = new AdminConfigurationGroup[rows.size()];
        int i = 0;

        for (Iterator<Record> iter = rows.iterator(); iter.hasNext();)
        {
            Record row = iter.next();
            AdminConfigurationGroup oStat = new AdminConfigurationGroup(row, c);
            retList[i++] = oStat;
        }

        if (log.isDebugEnabled())
        {
            log.debug("getAllConfigurationGroups() returning " + retList.length + " configuration groups");
            for (int r = 0; r < Utils.min(retList.length, 3); r++)
            {
                log.debug(retList[r].toStringBrief());

            }
        }

        return retList;
    }

    /**
     * @see com.norronix.blif.AdminConfigurationMgrIf#getConfigurationInfo(String[])
     */
    public String[] getConfigurationInfo(String validationKeys[]) throws TorqueException, DataSetException,
            KKAdminException
    {
        // Two slots per key, filled as key, value, key, value. For keys {"A","B"} the result is
        // {"A", value of A, "B", value of B}. A key with no row gets null in its value slot, and
        // an empty key array gives an empty result. Each value goes through getConfigurationValue
        // and so through the cache.
        String results[] = new String[2 * validationKeys.length];
        int r = 0;

        // Put the keys and values in an array of strings
        for (int k = 0; k < validationKeys.length; k++)
        {
            results[r++] = validationKeys[k];
            results[r++] = getConfigurationValue(validationKeys[k]);
        }

        return results;

    }

    /**
     * Returns the KonaKartConfiguration object given a key.
     * 
     * @param key
     *            the key
     * @return KonaKartConfiguration
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     */
    public KKConfiguration getConfiguration(String key) throws TorqueException, DataSetException, KKAdminException
    {
        KKConfiguration conf = null;
        // checkRequired rejects a missing key before any cache or database work.
        checkRequired(key, "String", "key");

        // Refreshing first means that a refresh requested through setRefreshCacheRequest empties
        // the cache before this lookup reads it; otherwise the call only confirms the cache
        // exists. It also puts an entry for this store into staticDataHM when none exists, and the
        // lookup below relies on that entry.
        refreshConfigs();

        // The cache read, the database fallback and the cache insert all run under one lock, so no
        // refresh in this class can clear the map between a miss and the put.
        synchronized (mutex)
        {
            // Get the KKConfiguration object from the cache
            StaticData sd = staticDataHM.get(getStoreId());
            conf = sd.getConfigCache().get(key);

            if (conf != null)
            {
                if (log.isDebugEnabled())
                {
                    log.debug("Cached Configuration key " + key + " = " + conf.getConfigurationValue());
                }
            } else
            {
                // Check the database
                conf = getConfigurationFromDb(key);
                // Only found entries are cached. A missing key is not remembered, so each later
                // request for it queries the database again, and a row inserted afterwards becomes
                // visible without any refresh.
                if (conf != null)
                {
                    sd.getConfigCache().put(key, conf);
                }
            }
        }

        // The object returned is the instance held in the cache, whether it was read from the map
        // or just put there, so changes made to it by a caller show up in later lookups.
        return conf;
    }

    /**
     * Returns a KonaKartConfiguration object given a key. It always checks the database, it does not use a cache.
     * 
     * @param key
     * @return KonaKartConfiguration
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     */
    public KKConfiguration getConfigurationFromDb(String key) throws TorqueException, DataSetException,
            KKAdminException
    {
        // Never reads or fills the cache; getConfiguration calls this on a miss while holding the
        // mutex.
        checkRequired(key, "String", "key");

        // Setup the query
        KKCriteria c = getNewCriteria();
        c.addSelectColumn(BaseConfigurationPeer.CONFIGURATION_ID);
        c.addSelectColumn(BaseConfigurationPeer.CONFIGURATION_KEY);
        c.addSelectColumn(BaseConfigurationPeer.CONFIGURATION_VALUE);
        c.addSelectColumn(BaseConfigurationPeer.CONFIGURATION_TITLE);
        c.addSelectColumn(BaseConfigurationPeer.CONFIGURATION_DESCRIPTION);
        c.addSelectColumn(BaseConfigurationPeer.DATE_ADDED);
        c.addSelectColumn(BaseConfigurationPeer.LAST_MODIFIED);
        c.addSelectColumn(BaseConfigurationPeer.SET_FUNCTION);
        c.addSelectColumn(BaseConfigurationPeer.USE_FUNCTION);
        c.addSelectColumn(BaseConfigurationPeer.SORT_ORDER);
        c.addSelectColumn(BaseConfigurationPeer.CONFIGURATION_GROUP_ID);
        c.addSelectColumn(BaseConfigurationPeer.RETURN_BY_API);

        // Equality match on the key. If several rows share the key only the first returned row is
        // used, and since no ORDER BY is added, which row comes first is left to the database.
        c.add(BaseConfigurationPeer.CONFIGURATION_KEY, key);

        // Do the query
        List<Record> rows = KKBasePeer.doSelect(c);
        // No matching row returns null rather than throwing; getConfiguration treats that as not
        // found and does not cache it.
        if (!rows.isEmpty())
        {
            Record firstRow = rows.get(0);
            // Create the object from the first row of the result
            KKConfiguration conf = new KKConfiguration(firstRow, c);

            if (log.isDebugEnabled())
            {
                log.debug("Configuration key " + key + " = " + conf.getConfigurationValue());
            }
            return conf;
        }

        return null;
    }

    /**
     * Returns the string value of the KonaKartConfiguration object given a key.
     * 
     * @param key
     * @return String, null if the key cannot be found.
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     */
    public String getConfigurationValue(String key) throws TorqueException, DataSetException, KKAdminException
    {
        // A key with no row yields null, and so does a row whose value column is null.
        KKConfiguration conf = getConfiguration(key);

        if (conf == null)
        {
            return null;
        }

        return conf.getConfigurationValue();
    }

    /**
     * @see com.norronix.blif.AdminConfigurationMgrIf#getConfigurationValue(String, String)
     */
    public String getConfigurationValue(String key, String def) throws TorqueException, DataSetException,
            KKAdminException
    {
        // def is returned only when no row exists; a row holding a null value returns null, not
        // def.
        KKConfiguration conf = getConfiguration(key);

        if (conf == null)
        {
            return def;
        }

        return conf.getConfigurationValue();
    }

    /**
     * @see com.norronix.blif.AdminConfigurationMgrIf#getConfigurationIntValue(java.lang.String)
     */
    public int getConfigurationIntValue(String key) throws TorqueException, DataSetException, KKAdminException
    {
        // A missing key returns -1, the same result as a stored value of "-1". Integer.parseInt
        // turns "10" into 10 and throws NumberFormatException for a null, empty or non-numeric
        // value such as "ten".
        KKConfiguration conf = getConfiguration(key);

        if (conf == null)
        {
            return -1;
        }
        return Integer.parseInt(conf.getConfigurationValue());

    }

    /**
     * @see com.norronix.blif.AdminConfigurationMgrIf#getConfigurationIntValueOrDefault(java.lang.String, int)
     */
    public int getConfigurationIntValueOrDefault(String key, int defaultVal) throws TorqueException, DataSetException,
            KKAdminException
    {
        // Same parse as getConfigurationIntValue, but a missing row returns defaultVal. A row with
        // a null or non-numeric value still throws NumberFormatException.
        KKConfiguration conf = getConfiguration(key);

        if (conf == null)
        {
            return defaultVal;
        }
        return Integer.parseInt(conf.getConfigurationValue());
    }

    /**
     * Returns the boolean value of the property, or the default value if the property is not found or has no value.
     * 
     * @param key
     * @param defaultVal
     * @return boolean, the value of the property or the default value if the property is not found or has no value
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     */
    public boolean getConfigurationValueAsBool(String key, boolean defaultVal) throws TorqueException, DataSetException,
            KKAdminException
    {
        KKConfiguration conf = getConfiguration(key);

        // A missing row and a null value both fall back to defaultVal, unlike the string and int
        // getters above, where a null value is returned or parsed.
        if (conf == null || conf.getConfigurationValue() == null)
        {
            return defaultVal;
        }

        // Boolean.parseBoolean gives true only for "true" in any letter case; any other stored
        // text, such as "1", "yes" or an empty string, gives false, not defaultVal.
        return Boolean.parseBoolean(conf.getConfigurationValue());
    }

    /**
     * Sets the Configuration value in the configuration table.
     * 
     * @param key
     * @param value
     * @return returns true if the value is set successfully, or false if the value is not set, e.g. because the key does
     *         not exist in the database.
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     */
    public boolean setConfigurationValue(String key, String value) throws TorqueException, DataSetException,
            KKAdminException
    {
        // Read through the cache, so conf is the cached instance. A key with no row is reported as
        // false and nothing is written.
        KKConfiguration conf = getConfiguration(key);

        if (conf == null)
        {
            if (log.isDebugEnabled())
            {
                log.debug("Configuration key '" + key + "' not found");
            }

            return false;
        }

        // Set up criteria for the update
        KKCriteria updateC = getNewCriteria();
        KKCriteria selectC = getNewCriteria();

        // updateC carries the new column values and selectC the WHERE condition for doUpdate.
        // LAST_MODIFIED is stamped with the engine's current timestamp.
        updateC.add(BaseConfigurationPeer.CONFIGURATION_VALUE, value);
        updateC.add(BaseConfigurationPeer.LAST_MODIFIED, KKAdminBase.getKonakartTimeStamp().getTime());

        // Matches on both the id and the key taken from the cached entry, so the update targets
        // the row the cache entry was read from.
        selectC.add(BaseConfigurationPeer.CONFIGURATION_ID, conf.getConfigurationId());
        selectC.add(BaseConfigurationPeer.CONFIGURATION_KEY, key);

        // After the database write, the cached object is changed in place. Later getConfiguration
        // calls see the new value without a cache refresh, but the other managers are not asked to
        // refresh.
        KKBasePeer.doUpdate(selectC, updateC);

        // Update the object in memory
        conf.setConfigurationValue(value);

        if (log.isDebugEnabled())
        {
            log.debug("Configuration key '" + key + "' set to '" + value + "'");
        }

        return true;
    }

    /**
     * Saves the set of configuration entries. Only entries which have been modified are saved.
     * 
     * @param configs
     * @param origConfigs
     * @throws Exception
     */
    public void saveConfigs(KKConfiguration[] configs, KKConfiguration[] origConfigs) throws Exception
    {
        // changes only decides whether the "No changes found" line is logged; the caches are
        // refreshed at the end either way.
        boolean changes = false;

        // Add any new entries or delete any prior one
        if (log.isDebugEnabled())
        {
            log.debug("saveConfigs()");
            // Debug pairs configs[r] with origConfigs[r] for the first positions only, bounded by
            // the shorter array and by 3, e.g. five edited and four original entries print three
            // pairs.
            for (int r = 0; r < Utils.min(origConfigs.length, Utils.min(configs.length, 3)); r++)
            {
                log.debug("Config   : " + configs[r].toStringBrief());
                log.debug("Original : " + origConfigs[r].toStringBrief());
            }
        }
        // This one timestamp is the DATE_ADDED of every row inserted by this call.
        Date now = KKAdminBase.getKonakartTimeStamp().getTime();
        // Create a list to store ids of configs that are to be deleted
        List<Integer> deletionIds = new ArrayList<Integer>();

        // Pass one collects the ids of entries with status 3. Deleting before inserts and updates
        // keeps the passes independent, and the update pass skips status 3 entries.
        for (int c = 0; c < configs.length; c++)
        {
            // Look for rows marked for deletion (status 3)
            if (configs[c].getStatusId() == 3)
            {
                changes = true;
                if (log.isDebugEnabled())
                {
                    log.debug("saveConfigs() delete " + configs[c].getConfigurationKey() + " = "
                            + configs[c].getConfigurationValue());
                }

                deletionIds.add((configs[c].getConfigurationId()));
            }
        }

        // Delete all the row for which the ids are in the deletion list
        if (deletionIds.size() > 0)
        {
            // Copies the Integer ids into an int[] for removeConfigsByIds. That method deletes
            // them with one IN query and also runs updateConfigCaches, so the caches refresh once
            // here and again at the end of this method.
            int[] toDeleteInts = new int[deletionIds.size()];
            // Here we convert the Integers in the list to primitive ints for passing to removeConfigsByIds
            for (int i = 0; i < deletionIds.size(); i++)
            {
                Integer item = deletionIds.get(i);
                toDeleteInts[i] = item.intValue();
            }
            removeConfigsByIds(toDeleteInts);
        }

        // Insert the new rows
        for (int c = 0; c < configs.length; c++)
        {
            // Only insert rows that are new (status 2)
            if (configs[c].getStatusId() == 2)
            {
                changes = true;
                if (log.isDebugEnabled())
                {
                    log.debug("saveConfigs() insert " + configs[c].getConfigurationKey() + " = "
                            + configs[c].getConfigurationValue());
                }

                // Each status-2 entry becomes one insert. The id is not copied from the entry,
                // LAST_MODIFIED is not set, and the generated key is only logged, not written back
                // to configs[c].
                KKCriteria insertC = getNewCriteria();

                insertC.addForInsert(BaseConfigurationPeer.CONFIGURATION_KEY, configs[c].getConfigurationKey());
                insertC.addForInsert(BaseConfigurationPeer.CONFIGURATION_DESCRIPTION,
                        configs[c].getConfigurationDescription());
                insertC.addForInsert(BaseConfigurationPeer.CONFIGURATION_GROUP_ID,
                        configs[c].getConfigurationGroupId());
                insertC.addForInsert(BaseConfigurationPeer.CONFIGURATION_TITLE, configs[c].getConfigurationTitle());
                insertC.addForInsert(BaseConfigurationPeer.CONFIGURATION_VALUE, configs[c].getConfigurationValue());
                insertC.addForInsert(BaseConfigurationPeer.USE_FUNCTION, configs[c].getUseFunction());
                insertC.addForInsert(BaseConfigurationPeer.SET_FUNCTION, configs[c].getSetFunction());
                insertC.addForInsert(BaseConfigurationPeer.SORT_ORDER, configs[c].getSortOrder());
                insertC.addForInsert(BaseConfigurationPeer.DATE_ADDED, now);
                insertC.addForInsert(BaseConfigurationPeer.RETURN_BY_API, configs[c].isReturnByApi() ? 1 : 0);

                NumberKey nKey = (NumberKey) KKBasePeer.doInsert(insertC);

                if (log.isDebugEnabled())
                {
                    log.debug("saveConfigs() inserted " + configs[c].getConfigurationKey() + " as ID " + nKey);
                }
            }
        }

        //Loop through the config entries, looking for modified rows
        for (int c = 0, oc = 0; c < configs.length; c++)
        {
            // this config has already been deleted, so only advance the origConfigs index
            if (configs[c].getStatusId() == 3)
            {
                // oc advances for entries that had an original and stays put for new ones.
                // Example: statuses [3, 2, 1] with two originals; c=0 moves oc to 1, c=1 leaves it
                // at 1, and c=2 is checked against origConfigs[1].
                oc++;
                continue;
            }
            // this config has already been inserted and has no original
            if (configs[c].getStatusId() == 2)
            {
                continue;
            }

            // Check whether the original config at the same position has the same key
            boolean foundMatch = false;
            if (configs[c].getConfigurationKey().equals(origConfigs[oc].getConfigurationKey()))
            {
                foundMatch = true;
            }
            // Scan through the entire original config array to find the key
            int origKeyIdx = findKeyInConfig(origConfigs, configs[c].getConfigurationKey());
            // The key search, not position oc, chooses the original that the value is compared
            // with, so reordered entries still match; the first original with an equal key wins.
            // This pass compares and writes only the value and the return-by-API flag, and edits
            // to title, description, group, sort order or functions are not saved here.
            if (origKeyIdx == -1)
            {
                // Not found in the original configs - maybe someone else has deleted it from the database
                if (log.isWarnEnabled())
                {
                    // A key missing from origConfigs is only logged; the entry is neither inserted
                    // nor updated.
                    log.warn("saveConfigs() could not find key in original configs: "
                            + configs[c].getConfigurationKey());
                }
            } else
            {
                // When the value differs, only CONFIGURATION_VALUE and LAST_MODIFIED are written.
                // The return-by-API flag is compared only when the values are equal, so an entry
                // whose value and flag both changed has just its value written in this call.
                if (Utils.StringsAreDifferent(configs[c].getConfigurationValue(),
                        origConfigs[origKeyIdx].getConfigurationValue()))
                {
                    changes = true;
                    if (log.isDebugEnabled())
                    {
                        log.debug("saveConfigs() save " + configs[c].getConfigurationKey() + " = "
                                + configs[c].getConfigurationValue());
                    }
                    // Set up criteria for the update
                    KKCriteria updateC = getNewCriteria();
                    KKCriteria selectC = getNewCriteria();
                    updateC.add(BaseConfigurationPeer.CONFIGURATION_VALUE, configs[c].getConfigurationValue());
                    updateC.add(BaseConfigurationPeer.LAST_MODIFIED, KKAdminBase.getKonakartTimeStamp().getTime());
                    // The update is matched by configuration id alone, while setConfigurationValue
                    // also matches the key.
                    selectC.add(BaseConfigurationPeer.CONFIGURATION_ID, configs[c].getConfigurationId());
                    KKBasePeer.doUpdate(selectC, updateC);
                } else if (configs[c].isReturnByApi() != origConfigs[origKeyIdx].isReturnByApi())
                {
                    changes = true;
                    if (log.isDebugEnabled())
                    {
                        log.debug("saveConfigs() save " + configs[c].getConfigurationKey() + " - return by API = "
                                + configs[c].isReturnByApi());
                    }
                    // Set up criteria for the update
                    KKCriteria updateC = getNewCriteria();
                    KKCriteria selectC = getNewCriteria();
                    // The boolean flag is stored as 1 or 0, as on insert.
                    updateC.add(BaseConfigurationPeer.RETURN_BY_API, configs[c].isReturnByApi() ? 1 : 0);
                    updateC.add(BaseConfigurationPeer.LAST_MODIFIED, KKAdminBase.getKonakartTimeStamp().getTime());
                    selectC.add(BaseConfigurationPeer.CONFIGURATION_ID, configs[c].getConfigurationId());
                    KKBasePeer.doUpdate(selectC, updateC);

                }
            }

            //Move onto the next original config
            oc++;
        }

        if (!changes)
        {
            log.debug("No changes found to update!");
        }
        if (log.isDebugEnabled())
        {
            log.debug("updateConfigCaches() called from saveConfigs()");
        }
        // Runs even when nothing changed, so every save asks each manager to refresh its
        // configuration.
        updateConfigCaches();
    }

    /**
     * Scans through the entire config array to find the key passed in as a parameter
     * 
     * @param configs
     * @param key
     * @return the index of the config containing the key passed in as a parameter, or -1 if not found
     */
    protected int findKeyInConfig(KKConfiguration[] configs, String key)
    {
        // Linear scan that returns the first index whose key equals key, or -1 when none does;
        // saveConfigs reads -1 as no original entry.
        for (int c = 0; c < configs.length; c++)
        {
            if (configs[c].getConfigurationKey().equals(key))
            {
                return c;
            }
        }
        return -1;
    }

    /**
     * Inserts new configuration entries.
     * 
     * @param config
     * @throws TorqueException
     */
    public void insertConfigs(KKConfiguration[] config) throws TorqueException
    {
        if (log.isDebugEnabled())
        {
            log.debug("insertConfigs()");
            // Logs every entry, while the other methods cap their debug output at a few rows.
            for (int r = 0; r < config.length; r++)
            {
                log.debug("Insert Config : " + config[r].toStringBrief());
            }

        }

        // All rows in this batch share one DATE_ADDED; the id and LAST_MODIFIED are not set here.
        Date insertTime = KKAdminBase.getKonakartTimeStampDate();

        for (int c = 0; c < config.length; c++)
        {
            KKCriteria insertC = getNewCriteria();

            insertC.addForInsert(BaseConfigurationPeer.CONFIGURATION_TITLE, config[c].getConfigurationTitle());
            insertC.addForInsert(BaseConfigurationPeer.CONFIGURATION_KEY, config[c].getConfigurationKey());
            insertC.addForInsert(BaseConfigurationPeer.CONFIGURATION_VALUE, config[c].getConfigurationValue());
            insertC.addForInsert(BaseConfigurationPeer.CONFIGURATION_DESCRIPTION, config[c]
                    .getConfigurationDescription());
            insertC.addForInsert(BaseConfigurationPeer.CONFIGURATION_GROUP_ID, config[c].getConfigurationGroupId());
            insertC.addForInsert(BaseConfigurationPeer.SORT_ORDER, config[c].getSortOrder());
            insertC.addForInsert(BaseConfigurationPeer.SET_FUNCTION, config[c].getSetFunction());
            insertC.addForInsert(BaseConfigurationPeer.USE_FUNCTION, config[c].getUseFunction());
            insertC.addForInsert(BaseConfigurationPeer.RETURN_BY_API, config[c].isReturnByApi() ? 1 : 0);
            insertC.addForInsert(BaseConfigurationPeer.DATE_ADDED, insertTime);

            // Each entry is a separate insert, and the generated keys are discarded. No refresh
            // follows; new keys are still found by getConfiguration because misses are never
            // cached.
            KKBasePeer.doInsert(insertC);
        }
    }

    /**
     * @see com.norronix.blif.AdminConfigurationMgrIf#removeConfigs(java.lang.String[])
     */
    public void removeConfigs(String configKeys[]) throws TorqueException, Exception
    {
        if (log.isDebugEnabled())
        {
            log.debug("removeConfigs()");
            // Debug output is capped at the first three keys.
            for (int r = 0; r < Utils.min(configKeys.length, 3); r++)
            {
                log.debug("Remove Config : " + configKeys[r]);
            }

        }

        // One DELETE with an IN list over the keys; keys that have no row simply match nothing.
        KKCriteria deleteC = getNewCriteria(Query.Type.DELETE);
        deleteC.addIn(BaseConfigurationPeer.CONFIGURATION_KEY, configKeys);
        KKBasePeer.doDelete(deleteC, BaseConfigurationPeer.TABLE_NAME);

        // Refreshing afterwards drops the removed keys from this store's cache, which would
        // otherwise keep serving them.
        updateConfigCaches();
    }

    /**
     * @see com.norronix.blif.AdminConfigurationMgrIf#removeConfigsByIds(int[])
     */
    public void removeConfigsByIds(int configIds[]) throws TorqueException, Exception
    {
        if (log.isDebugEnabled())
        {
            log.debug("removeConfigsByIds()");
            for (int r = 0; r < Utils.min(configIds.length, 3); r++)
            {
                log.debug("Remove Config Id: " + configIds[r]);
            }

        }

        // Same single IN-list delete, matched on ids. saveConfigs uses this for its deletion pass.
        KKCriteria deleteC = getNewCriteria(Query.Type.DELETE);
        deleteC.addIn(BaseConfigurationPeer.CONFIGURATION_ID, configIds);
        KKBasePeer.doDelete(deleteC, BaseConfigurationPeer.TABLE_NAME);

        updateConfigCaches();
    }

    /**
     * This method is used to inform every 'cache' to reload its configuration values. It calls the refreshConfigs()
     * method for every Mgr.
     * 
     * @throws Exception
     */
    public void updateConfigCaches() throws Exception
    {
        // Stamping the request with the current time lets refreshConfigs pass its test and clear
        // this store's cache. The test is a strict greater-than: with lastRefreshed 1000 and
        // request 1500 the cache is cleared and lastRefreshed becomes the time of clearing.
        this.setRefreshCacheRequest(System.currentTimeMillis());

        this.refreshConfigs();

        // Each manager then runs its own refreshConfigs in this fixed order, and an exception from
        // one stops the calls after it.
        getAdminAddressMgr().refreshConfigs();
        getAdminAuditMgr().refreshConfigs();
        getAdminCurrMgr().refreshConfigs();
        getAdminCustMgr().refreshConfigs();
        getAdminHtmlMgr().refreshConfigs();
        getAdminLanguageMgr().refreshConfigs();
        getAdminContentMgr().refreshConfigs();
        getAdminMessageMgr().refreshConfigs();
        getAdminModulesMgr().refreshConfigs();
        getAdminOrderMgr().refreshConfigs();
        getAdminProdMgr().refreshConfigs();
        getAdminPromMgr().refreshConfigs();
        getAdminFileMgr().refreshConfigs();
        getAdminSecMgr().refreshConfigs();
        getAdminTagMgr().refreshConfigs();
        getAdminTaxMgr().refreshConfigs();
        getAdminValidationMgr().refreshConfigs();
        getAdminSearchRuleMgr().refreshConfigs();
        getAdminCustPwdHistMgr().refreshConfigs();

        // The Solr manager may be null, and is skipped then; every other getter here is called
        // without a null check.
        AdminSolrMgrIf solrMgr = getAdminSolrMgr();
        if (solrMgr != null)
        {
            solrMgr.refreshConfigs();
        }

        getAdminEmailMgr().refreshConfigs();
        getAdminExecuteMgr().refreshConfigs();
    }

    /**
     * @see com.norronix.blif.AdminConfigurationMgrIf#insertConfigurationGroup(com.norronix.app.AdminConfigurationGroup)
     */
    public int insertConfigurationGroup(AdminConfigurationGroup configGroup) throws TorqueException, KKAdminException
    {
        // The group object, its title and its description are required; sort order and visibility
        // are used as given.
        checkRequired(configGroup, "AdminConfigurationGroup", "AdminConfigurationGroup");
        checkRequired(configGroup.getTitle(), "String", "Title");
        checkRequired(configGroup.getDescription(), "String", "Description");

        if (log.isDebugEnabled())
        {
            log.debug("insertConfigurationGroup()");
            log.debug(configGroup.toString());
        }

        KKCriteria insertC = getNewCriteria(true);

        insertC.addForInsert(BaseConfigurationGroupPeer.CONFIGURATION_GROUP_DESC, configGroup.getDescription());
        insertC.addForInsert(BaseConfigurationGroupPeer.CONFIGURATION_GROUP_TITLE, configGroup.getTitle());
        insertC.addForInsert(BaseConfigurationGroupPeer.SORT_ORDER, configGroup.getSortOrder());
        // Visibility is stored as 1 or 0.
        insertC.addForInsert(BaseConfigurationGroupPeer.VISIBLE, configGroup.isVisisble() ? 1 : 0);

        // The key returned by doInsert is cast to NumberKey and returned as the new group id.
        NumberKey nkey = (NumberKey) KKBasePeer.doInsert(insertC);

        return nkey.intValue();
    }

    /**
     * @see com.norronix.blif.AdminConfigurationMgrIf#insertConfiguration(com.norronix.app.KKConfiguration)
     */
    public int insertConfiguration(KKConfiguration config) throws TorqueException, KKAdminException
    {
        // The entry, its title, description and key are required; the value may be absent.
        checkRequired(config, "AdminConfigurationGroup", "AdminConfigurationGroup");
        checkRequired(config.getConfigurationTitle(), "String", "Title");
        checkRequired(config.getConfigurationDescription(), "String", "Description");
        checkRequired(config.getConfigurationKey(), "String", "Key");

        if (log.isDebugEnabled())
        {
            log.debug("insertConfiguration()");
            log.debug(config.toString());
        }

        // Unlike insertConfigs and saveConfigs, DATE_ADDED and LAST_MODIFIED come from the passed
        // object, not from the current time.
        KKCriteria insertC = getNewCriteria();

        insertC.addForInsert(BaseConfigurationPeer.CONFIGURATION_TITLE, config.getConfigurationTitle());
        insertC.addForInsert(BaseConfigurationPeer.CONFIGURATION_KEY, config.getConfigurationKey());
        insertC.addForInsert(BaseConfigurationPeer.CONFIGURATION_VALUE, config.getConfigurationValue());
        insertC.addForInsert(BaseConfigurationPeer.CONFIGURATION_DESCRIPTION, config.getConfigurationDescription());
        insertC.addForInsert(BaseConfigurationPeer.CONFIGURATION_GROUP_ID, config.getConfigurationGroupId());
        insertC.addForInsert(BaseConfigurationPeer.SORT_ORDER, config.getSortOrder());
        insertC.addForInsert(BaseConfigurationPeer.SET_FUNCTION, config.getSetFunction());
        insertC.addForInsert(BaseConfigurationPeer.USE_FUNCTION, config.getUseFunction());
        insertC.addForInsert(BaseConfigurationPeer.RETURN_BY_API, config.isReturnByApi() ? 1 : 0);
        insertC.addForInsert(BaseConfigurationPeer.DATE_ADDED, config.getDateAdded());
        insertC.addForInsert(BaseConfigurationPeer.LAST_MODIFIED, config.getLastModified());

        // Returns the generated id. No cache refresh is needed for the new key to be readable,
        // because getConfiguration never caches misses.
        NumberKey nkey = (NumberKey) KKBasePeer.doInsert(insertC);

        return nkey.intValue();
    }

    /**
     * @see com.norronix.blif.AdminConfigurationMgrIf#updateConfiguration(com.norronix.app.KKConfiguration)
     */
    public void updateConfiguration(KKConfiguration newConf) throws TorqueException, DataSetException, KKAdminException
    {
        // Existence is checked through getConfiguration, which answers from the cache when the key
        // is already cached.
        KKConfiguration currentConf = getConfiguration(newConf.getConfigurationKey());

        if (currentConf == null)
        {
            throw new KKAdminException("Configuration with key " + newConf.getConfigurationKey()
                    + " cannot be updated because it doesn't exist");
        }

        // Set up criteria for the update
        KKCriteria updateC = getNewCriteria();
        KKCriteria selectC = getNewCriteria();

        // Every column listed below, including DATE_ADDED and LAST_MODIFIED, is overwritten from
        // newConf; no column is compared with currentConf first.
        updateC.add(BaseConfigurationPeer.CONFIGURATION_VALUE, newConf.getConfigurationValue());
        updateC.add(BaseConfigurationPeer.CONFIGURATION_DESCRIPTION, newConf.getConfigurationDescription());
        updateC.add(BaseConfigurationPeer.CONFIGURATION_GROUP_ID, newConf.getConfigurationGroupId());
        updateC.add(BaseConfigurationPeer.CONFIGURATION_TITLE, newConf.getConfigurationTitle());
        updateC.add(BaseConfigurationPeer.SET_FUNCTION, newConf.getSetFunction());
        updateC.add(BaseConfigurationPeer.USE_FUNCTION, newConf.getUseFunction());
        updateC.add(BaseConfigurationPeer.RETURN_BY_API, newConf.isReturnByApi() ? 1 : 0);

        updateC.add(BaseConfigurationPeer.SORT_ORDER, newConf.getSortOrder());

        updateC.add(BaseConfigurationPeer.DATE_ADDED, newConf.getDateAdded());
        updateC.add(BaseConfigurationPeer.LAST_MODIFIED, newConf.getLastModified());

        // Rows are selected by key, not by id, so every row with that key is updated.
        selectC.add(BaseConfigurationPeer.CONFIGURATION_KEY, newConf.getConfigurationKey());

        KKBasePeer.doUpdate(selectC, updateC);

        // refreshConfigs clears this store's cache only when a refresh request newer than the last
        // refresh has been set, so the request is set first, as updateConfigCaches does.
        setRefreshCacheRequest(System.currentTimeMillis());
        // Only this manager's cache is refreshed; unlike updateConfigCaches, the other managers
        // are not asked to refresh.
        refreshConfigs();
    }

    /**
     * @see com.norronix.blif.AdminConfigurationMgrIf#updateConfigurationGroup(com.norronix.app.AdminConfigurationGroup)
     */
    public void updateConfigurationGroup(AdminConfigurationGroup newConf) throws TorqueException, DataSetException,
            KKAdminException
    {
        // Groups are found by title, so newConf's title must already match an existing group
        // exactly. The title therefore cannot be changed here, since a new title finds no group.
        AdminConfigurationGroup currentConfs[] = getConfigurationGroupsByTitle(newConf.getTitle());

        if (currentConfs == null || currentConfs.length == 0)
        {
            throw new KKAdminException("Configuration Group with title " + newConf.getTitle()
                    + " cannot be updated because it doesn't exist");
        }

        // Two or more groups with the same title make the target ambiguous, so the call fails and
        // writes nothing.
        if (currentConfs.length > 1)
        {
            throw new KKAdminException("Configuration Group with title " + newConf.getTitle()
                    + " cannot be updated because there are " + currentConfs.length
                    + " Configuration Groups with this title and we don't know which one to update");
        }

        AdminConfigurationGroup currentConf = currentConfs[0];

        // Set up criteria for the update
        KKCriteria updateC = getNewCriteria(true);
        KKCriteria selectC = getNewCriteria(true);

        updateC.add(BaseConfigurationGroupPeer.CONFIGURATION_GROUP_DESC, newConf.getDescription());
        updateC.add(BaseConfigurationGroupPeer.CONFIGURATION_GROUP_TITLE, newConf.getTitle());
        updateC.add(BaseConfigurationGroupPeer.VISIBLE, newConf.isVisisble() ? 1 : 0);

        updateC.add(BaseConfigurationGroupPeer.SORT_ORDER, newConf.getSortOrder());

        // The update targets the id of the single group found by title.
        selectC.add(BaseConfigurationGroupPeer.CONFIGURATION_GROUP_ID, currentConf.getId());

        KKBasePeer.doUpdate(selectC, updateC);
    }

    /**
     * @see com.norronix.blif.AdminConfigurationMgrIf#getConfigurationGroupsByTitle(java.lang.String)
     */
    public AdminConfigurationGroup[] getConfigurationGroupsByTitle(String title) throws TorqueException,
            DataSetException, KKAdminException
    {
        // Equality match on the title, ordered by SORT_ORDER. No match gives an empty array, which
        // updateConfigurationGroup turns into an exception.
        KKCriteria c = getNewCriteria(true);

        // Select only the basic fields
        c.addSelectColumn(BaseConfigurationGroupPeer.CONFIGURATION_GROUP_ID);
        c.addSelectColumn(BaseConfigurationGroupPeer.CONFIGURATION_GROUP_DESC);
        c.addSelectColumn(BaseConfigurationGroupPeer.CONFIGURATION_GROUP_TITLE);
        c.addSelectColumn(BaseConfigurationGroupPeer.VISIBLE);
        c.addSelectColumn(BaseConfigurationGroupPeer.SORT_ORDER);

        c.addAscendingOrderByColumn(BaseConfigurationGroupPeer.SORT_ORDER);

        c.add(BaseConfigurationGroupPeer.CONFIGURATION_GROUP_TITLE, title);
        List<Record> rows = KKBasePeer.doSelect(c);

        AdminConfigurationGroup retList[] = new AdminConfigurationGroup[rows.size()];
        int i = 0;

        for (Iterator<Record> iter = rows.iterator(); iter.hasNext();)
        {
            Record row = iter.next();
            AdminConfigurationGroup oStat = new AdminConfigurationGroup(row, c);
            retList[i++] = oStat;
        }

        if (log.isDebugEnabled())
        {
            log.debug("getConfigurationGroupsByTitle() returning " + retList.length
                    + " configuration group(s) with title " + title);
            for (int r = 0; r < Utils.min(retList.length, 3); r++)
            {
                log.debug(retList[r].toStringBrief());

            }
        }

        return retList;
    }

    ///////////////////////// Config Data - Begin ////////////////////////////////

    /**
     * @see com.norronix.blif.AdminConfigurationMgrIf#getConfigData(String)
     */
    public AdminConfigData[] getConfigData(String key) throws TorqueException, DataSetException, KKAdminException
    {

        KKCriteria c = getNewCriteria(true);

        c.addSelectColumn(BaseConfigDataPeer.KK_CONFIG_ID);
        c.addSelectColumn(BaseConfigDataPeer.KK_CONFIG_KEY);
        c.addSelectColumn(BaseConfigDataPeer.KK_CONFIG_VALUE);
        c.addSelectColumn(BaseConfigDataPeer.DATE_ADDED);

        // A null key leaves out the filter, so every config-data row is returned.
        if (key != null)
        {
            c.add(BaseConfigDataPeer.KK_CONFIG_KEY, key);
        }

        // Newest DATE_ADDED first, with ties broken by descending id; e.g. ids 7 and 9 stamped at
        // the same time come back as 9, then 7.
        c.addDescendingOrderByColumn(BaseConfigDataPeer.DATE_ADDED);
        c.addDescendingOrderByColumn(BaseConfigDataPeer.KK_CONFIG_ID);

        List<Record> rows = KKBasePeer.doSelect(c);

        AdminConfigData retList[] = new AdminConfigData[rows.size()];
        int i = 0;

        for (Iterator<Record> iter = rows.iterator(); iter.hasNext();)
        {
            Record row = iter.next();
            AdminConfigData conf = new AdminConfigData(row, c);
            retList[i++] = conf;
        }

        if (log.isDebugEnabled())
        {
            log.debug("getConfigData(" + key + ") returning " + retList.length + " AdminConfigData object(s)");
            // Debug output is capped at ten entries here rather than three.
            for (int r = 0; r < Utils.min(retList.length, 10); r++)
            {
                log.debug(retList[r].toStringBrief());

            }
        }

        return retList;
    }

    /**
     * @see com.norronix.blif.AdminConfigurationMgrIf#updateConfigData(com.norronix.app.AdminConfigData[])
     */
    public void updateConfigData(AdminConfigData[] configs) throws KKAdminException, TorqueException
    {
        // A null array is an error here, while insertConfigData returns an empty result for null.
        if (configs == null)
        {
            throw new KKAdminException("Attempt to update a null AdminConfigData object array");
        }

        for (int c = 0; c < configs.length; c++)
        {
            // Elements are updated one at a time; a null element or a null key throws, and the
            // remaining elements are not processed.
            updateConfigData(configs[c]);
        }
    }

    /**
     * @param config
     * @throws KKAdminException
     * @throws TorqueException
     */
    protected void updateConfigData(AdminConfigData config) throws KKAdminException, TorqueException
    {
        if (config == null)
        {
            throw new KKAdminException("Attempt to update a null AdminConfigData object");
        }

        if (config.getKey() == null)
        {
            throw new KKAdminException("Attempt to update an AdminConfigData object with a null key");
        }

        // DATE_ADDED is reset to the update time, which moves the row to the front of
        // getConfigData's ordering.
        Date updateTime = KKAdminBase.getKonakartTimeStampDate();

        // Set up criteria for the update
        KKCriteria updateC = getNewCriteria(true);
        KKCriteria selectC = getNewCriteria(true);

        if (log.isDebugEnabled())
        {
            log.debug("Updating ConfigData  key='" + config.getKey() + "' value='" + config.getValue() + "'");
        }

        updateC.addForInsert(BaseConfigDataPeer.KK_CONFIG_KEY, config.getKey());
        updateC.addForInsert(BaseConfigDataPeer.KK_CONFIG_VALUE, config.getValue());
        updateC.addForInsert(BaseConfigDataPeer.DATE_ADDED, updateTime);

        // Matched by id only; the key column is rewritten from config as well.
        selectC.add(BaseConfigDataPeer.KK_CONFIG_ID, config.getId());

        KKBasePeer.doUpdate(selectC, updateC);
    }

    /**
     * @see com.norronix.blif.AdminConfigurationMgrIf#insertConfigData(com.norronix.app.AdminConfigData[])
     */
    public int[] insertConfigData(AdminConfigData[] configs) throws KKAdminException, TorqueException
    {
        // A null or empty input returns an empty array without touching the database.
        if (configs == null || configs.length == 0)
        {
            return new int[0];
        }

        int[] newKeys = new int[configs.length];

        for (int c = 0; c < configs.length; c++)
        {
            // newKeys[c] holds the id generated for configs[c], so result positions match the
            // input.
            newKeys[c] = insertConfigData(configs[c]);
        }

        return newKeys;
    }

    /**
     * @param config
     * @return the id of the inserted row
     * @throws KKAdminException
     * @throws TorqueException
     */
    protected int insertConfigData(AdminConfigData config) throws KKAdminException, TorqueException
    {
        if (config == null)
        {
            throw new KKAdminException("Attempt to insert a null AdminConfigData object");
        }

        // Each insert is stamped with the engine's current time as DATE_ADDED.
        Date insertTime = KKAdminBase.getKonakartTimeStampDate();

        KKCriteria insertC = getNewCriteria(true);

        if (log.isDebugEnabled())
        {
            log.debug("Inserting ConfigData  key='" + config.getKey() + "' value='" + config.getValue() + "'");
        }

        insertC.addForInsert(BaseConfigDataPeer.KK_CONFIG_KEY, config.getKey());
        insertC.addForInsert(BaseConfigDataPeer.KK_CONFIG_VALUE, config.getValue());
        insertC.addForInsert(BaseConfigDataPeer.DATE_ADDED, insertTime);

        // The generated key from doInsert is returned as an int.
        NumberKey nkey = (NumberKey) KKBasePeer.doInsert(insertC);

        return nkey.intValue();
    }

    /**
     * @see com.norronix.blif.AdminConfigurationMgrIf#removeConfigData(int)
     */
    public void removeConfigData(int id) throws KKAdminException, TorqueException
    {
        if (log.isDebugEnabled())
        {
            log.debug("removeConfigData(" + id + ")");
        }

        // Deletes by id only; config data is never cached in this class, so no refresh follows.
        KKCriteria deleteC = getNewCriteria(true, Query.Type.DELETE);
        deleteC.add(BaseConfigDataPeer.KK_CONFIG_ID, id);

        KKBasePeer.doDelete(deleteC, BaseConfigDataPeer.TABLE_NAME);
    }

    ///////////////////////// Config Data - End ////////////////////////////////

    /**
     * @see com.norronix.bl.AdminBaseMgr#getPropertyValue(java.lang.String)
     */
    public String getPropertyValue(String propKey) throws KKAdminException
    {
        // Makes the base-class property lookup public here; the result comes entirely from
        // AdminBaseMgr.
        return super.getPropertyValue(propKey);
    }

    /**
     * @see com.norronix.bl.AdminBaseMgr#getPropertyValue(java.lang.String, java.lang.String)
     */
    public String getPropertyValue(String propKey, String def) throws KKAdminException
    {
        return super.getPropertyValue(propKey, def);
    }

    /**
     * @see com.norronix.bl.AdminBaseMgr#getPropertyValueAsInt(java.lang.String, int)
     */
    public int getPropertyValueAsInt(String propKey, int def) throws KKAdminException
    {
        return super.getPropertyValueAsInt(propKey, def);
    }

    /**
     * @see com.norronix.bl.AdminBaseMgr#getPropertyValueAsLong(java.lang.String, long)
     */
    public long getPropertyValueAsLong(String propKey, long def) throws KKAdminException
    {
        return super.getPropertyValueAsLong(propKey, def);
    }

    /**
     * @see com.norronix.bl.AdminBaseMgr#getPropertyValueAsBool(java.lang.String, boolean)
     */
    public boolean getPropertyValueAsBool(String propKey, boolean def) throws KKAdminException
    {
        return super.getPropertyValueAsBool(propKey, def);
    }

    /**
     * @return the refreshCacheRequest
     */
    public long getRefreshCacheRequest()
    {
        return refreshCacheRequest;
    }

    /**
     * Set this to the system time to request a cache refresh. Refreshing only takes place if the time at which the
     * refresh is requested is greater than the last refreshed time.
     * 
     * @param refreshCacheRequest
     *            the refreshCacheRequest to set
     */
    public void setRefreshCacheRequest(long refreshCacheRequest)
    {
        // Only refreshConfigs reads this value, and setting it clears nothing until refreshConfigs
        // runs. The request time belongs to each instance, while lastRefreshed is shared per
        // store, so one instance's request clears the cache that every instance for that store
        // reads.
        this.refreshCacheRequest = refreshCacheRequest;
    }

    /**
     * @see com.norronix.blif.AdminConfigurationMgrIf#refreshConfigs()
     * @throws KKAdminException
     */
    public void refreshConfigs() throws KKAdminException
    {
        // Make sure we only refresh one thread at a time
        synchronized (mutex)
        {
            // Create the configuration cache for this store if there isn't one yet
            StaticData sd = staticDataHM.get(getStoreId());

            // Creates the store's cache on first use; getConfiguration relies on this entry
            // existing after its refreshConfigs call.
            if (sd == null)
            {
                sd = new StaticData();
                staticDataHM.put(getStoreId(), sd);
            }

            // Clear the cache if a refresh has been requested since it was last refreshed
            if (this.getRefreshCacheRequest() > sd.getLastRefreshed())
            {
                try
                {
                    if (log.isDebugEnabled())
                    {
                        log.debug("Refresh configs for AdminConfigurationMgr of storeId " + getStoreId()
                                + " which had " + sd.getConfigCache().size() + " elements");
                    }
                    // The map is cleared, not reloaded; getConfiguration refills it one key at a
                    // time. Setting lastRefreshed to now stops the same request time from clearing
                    // again: request 1500, cleared at 1502, and a later call still carrying 1500
                    // skips.
                    sd.clearConfigCache();
                    sd.setLastRefreshed(System.currentTimeMillis());
                } catch (Exception e)
                {
                    // The stack trace is printed and the failure is rethrown wrapped in
                    // KKAdminException.
                    e.printStackTrace();
                    throw new KKAdminException("Exception caught refreshing configuration", e);
                }
            } else
            {
                if (log.isDebugEnabled())
                {
                    // Debug only: reports the cache size and the cached DEFAULT_LANGUAGE value,
                    // printing "NULL" when that key is not cached. Reading it here never loads it
                    // from the database.
                    KKConfiguration conf = sd.getConfigCache().get("DEFAULT_LANGUAGE");
                    String defLanguage = (conf != null) ? conf.getConfigurationValue() : "NULL";
                    log.debug("Not necessary to refresh AdminConfiguration Cache which has "
                            + sd.getConfigCache().size() + " elements (Def Lang " + defLanguage + ")");
                }
            }
        }
    }

    /**
     * Our Config Cache Wrapper class
     */
    protected class StaticData
    {
        /**
         * -2 is below the initial request value -1 of every manager, so a new StaticData is
         * cleared and stamped on its first refreshConfigs.
         */
        private long lastRefreshed = -2;
        /**
         * A plain HashMap with no synchronization of its own; in this class every read and write
         * of it happens while holding mutex.
         */
        private HashMap<String, KKConfiguration> configCache = new HashMap<String, KKConfiguration>();

        /**
         * @return returns the configCache
         */
        public HashMap<String, KKConfiguration> getConfigCache()
        {
            return configCache;
        }

        /**
         * @param configCache
         */
        public void setConfigCache(HashMap<String, KKConfiguration> configCache)
        {
            // Replaces the map object itself; code already holding the previous map keeps using
            // it.
            this.configCache = configCache;
        }

        /**
         * Clears the HashMap of all entries
         */
        public void clearConfigCache()
        {
            configCache.clear();
        }

        /**
         * @return the lastRefreshed
         */
        public long getLastRefreshed()
        {
            return lastRefreshed;
        }

        /**
         * @param lastRefreshed
         *            the lastRefreshed to set
         */
        public void setLastRefreshed(long lastRefreshed)
        {
            this.lastRefreshed = lastRefreshed;
        }
    }
}
