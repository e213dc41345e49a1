/*
 * Manages a store's language rows. It lists and searches them, looks one up by id, code or locale,
 * inserts, updates and deletes rows, and keeps track of the store's default language. Per-store
 * values, the default language and the count of non-display-only languages, are cached in a static
 * synchronized map keyed by store id. Entries are filled lazily with a check-lock-recheck pattern
 * on one shared lock and are reset by refreshConfigs. Every language built from a row passes
 * through deriveDataLanguage. Changing the default writes the DEFAULT_LANGUAGE configuration
 * value, replaces the cached default and then asks the configuration manager for a cache refresh
 * stamped with the current time.
 */
package com.norronix.bl;

import com.konakart.db.KKBasePeer;
import com.konakart.db.KKCriteria;
import com.konakart.db.KKTorque;
import com.konakart.om.BaseLanguagesPeer;
import com.norronix.app.AdminLanguage;
import com.norronix.app.AdminLanguageSearch;
import com.norronix.app.AdminLanguageSearchResult;
import com.norronix.app.KKAdminException;
import com.norronix.app.KKConfiguration;
import com.norronix.appif.KKAdminIf;
import com.norronix.blif.AdminLanguageMgrIf;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.sql.Connection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.torque.TorqueException;
import org.apache.torque.om.NumberKey;
import org.apache.torque.util.Transaction;

/**
 * Contains methods for managing Language information.
 */
public class AdminLanguageMgr extends AdminBaseMgr implements AdminLanguageMgrIf {

    protected static Log log = LogFactory.getLog(AdminLanguageMgr.class);

    /**
     * -1
     */
    public static final int DEFAULT_LANG = -1;
    /**
     * -2
     */
    public static final int ALL_LANGUAGES = -2;

    /**
     * Lock object for all cache fills and default-language changes. Because it is a string
     * literal, every instance for every store synchronizes on the same object, so fills for
     * different stores run one at a time.
     */
    protected static String mutex = "AdminLanguageMgrMutex";

    /**
     * This hash map keeps values that stay the same for each store, keyed by storeId.
     */
    protected static Map<String, StaticData> staticDataHM = Collections
            .synchronizedMap(new HashMap<String, StaticData>());

    /**
     * Cache entry for one store. A null field means the value has not been loaded yet;
     * setDefaultLanguage() and setNumLanguages() fill it on first use, and refreshConfigs nulls
     * both fields to force a reload. Being a non-static inner class, each entry also holds a
     * reference to the manager that created it.
     */
    protected class StaticData {
        private AdminLanguage defaultLanguage;
        /**
         * Kept as an Integer rather than an int so that null can mark "not yet counted",
         * separately from a real count of zero.
         */
        private Integer numLanguages;

        public AdminLanguage getDefaultLanguage() {
            return defaultLanguage;
        }

        public void setDefaultLanguage(AdminLanguage defaultLanguage) {
            this.defaultLanguage = defaultLanguage;
        }

        public Integer getNumLanguages() {
            return numLanguages;
        }

        public void setNumLanguages(Integer numLanguages) {
            this.numLanguages = numLanguages;
        }
    }

    /**
     * Constructor
     * 
     * @param eng
     * 
     * @throws Exception
     */
    public AdminLanguageMgr(KKAdminIf eng) throws Exception {
        // Must run first, because getStoreId used below depends on the engine passed to init.
        super.init(eng);

        // Unlocked first check, so that managers for an already cached store skip the lock
        // entirely.
        StaticData sd = staticDataHM.get(getStoreId());

        if (sd == null) {
            synchronized (mutex) {
                // Second check under the lock, because another thread may have filled the entry
                // while this one was waiting. refreshConfigs takes the same lock again, which Java
                // allows because monitors are reentrant.
                sd = staticDataHM.get(getStoreId());
                if (sd == null) {
                    refreshConfigs();
                }
            }
        }
    }

    @Override
    public AdminLanguage[] getAllLanguages() throws TorqueException, DataSetException, KKAdminException {
        // Only languages that are not display-only are returned, ordered by ascending sort order,
        // with no code or name filter.
        AdminLanguageSearch search = new AdminLanguageSearch();
        search.setIncludeDisplayOnlyLangs(false);
        search.setOrderBy("ORDER_BY_SORT_ORDER_ASCENDING");
        AdminLanguageSearchResult alsr = getLanguages(search);

        return alsr.getLanguages();
    }

    @Override
    public AdminLanguageSearchResult getLanguages(AdminLanguageSearch languageSearchOptions) throws TorqueException,
            DataSetException, KKAdminException {

        AdminLanguageSearch search = languageSearchOptions;

        // A null search is replaced by a fresh search object, so the filter and ordering helpers
        // below always receive a non-null search from this path.
        if (search == null) {
            search = new AdminLanguageSearch();
        }

        // Any failure inside this block, checked or runtime, is handed to manageException, and
        // whatever that returns is thrown.
        try {

            // Get the default language id
            int defLangId = getDefaultLanguageId();

            AdminLanguageSearchResult acsr = new AdminLanguageSearchResult();
            acsr.setLangSearch(search);

            // The flag passed here comes from the base manager; every query in this class builds
            // its criteria the same way.
            KKCriteria c = getNewCriteria(isMultiStoreShareProducts());

            c.addSelectColumn(BaseLanguagesPeer.NAME);
            c.addSelectColumn(BaseLanguagesPeer.CODE);
            c.addSelectColumn(BaseLanguagesPeer.LOCALE);
            c.addSelectColumn(BaseLanguagesPeer.LANGUAGES_ID);
            c.addSelectColumn(BaseLanguagesPeer.SORT_ORDER);
            c.addSelectColumn(BaseLanguagesPeer.DIRECTORY);
            c.addSelectColumn(BaseLanguagesPeer.DISPLAY_ONLY);
            c.addSelectColumn(BaseLanguagesPeer.IMAGE);

            // Filters are added first and the ORDER BY clause after them; both helpers only append
            // to the same criteria object.
            addLanguageSearchCriteria(c, search);

            addOrderBy(c, search);

            List<Record> rows = KKBasePeer.doSelect(c);

            // The array is sized from the full result, so the total set size reported below always
            // equals the number of languages returned, with no paging.
            AdminLanguage[] retList = new AdminLanguage[rows.size()];
            int i = 0;
            Iterator<Record> iter = rows.iterator();
            while (iter.hasNext()) {
                Record row = iter.next();
                // The row is read back through the same criteria that selected its columns, so the
                // select list and the constructor have to agree.
                AdminLanguage lang = new AdminLanguage(row, c);

                // Special code added to deal with language display only
                deriveDataLanguage(lang);

                // Flag the language that is the current default
                lang.setSetAsDefault(lang.getId() == defLangId);
                // Only the row whose id equals the default id gets the flag. For example, with a
                // default id of 1 and rows with ids 1, 2 and 3, only the language with id 1 is
                // marked.
                retList[i++] = lang;
                
                if (log.isDebugEnabled() && lang.isSetAsDefault()) {
                    log.debug("Setting LangId " + lang.getId() + " " + lang.getCode() + " as default on AllLangs list");
                }
            }

            acsr.setTotalSetSize(retList.length);
            acsr.setLanguages(retList);

            return acsr;
        } catch (Exception e) {
            throw manageException(e);
        }

    }

    /**
     * Sets the language whose data a language uses. A display-only language borrows the store
     * default's id, and any other language uses its own. For example, a display-only language with
     * id 5 in a store whose default is 1 gets data language 1, while a normal language with id 2
     * gets 2. No recursion occurs, because the default is loaded only from rows that are not
     * display-only and so never reaches the getDefaultLanguageId branch.
     */
    protected void deriveDataLanguage(AdminLanguage lang) throws KKAdminException {

        if (lang == null) {
            throw new KKAdminException("Problem deriving data language - language was null");
        }

        if (lang.isDisplayOnly()) {
            try {
                // If this is a display only language then set the data language
                // to be the same as the store default language
                lang.setDataLanguage(getDefaultLanguageId());
            } catch (Exception e) {
                // Any failure while finding the default, including an empty language table, is
                // reported as a KKAdminException with the cause attached.
                throw new KKAdminException("Problem finding default language", e);
            }
        } else {
            lang.setDataLanguage(lang.getId());
        }
    }

    @Override
    public int getDefaultLanguageId() throws Exception {

        // Makes sure a cache entry exists for this store before the lazy load runs. The lookup and
        // the put happen outside the lock.
        StaticData sd = staticDataHM.get(getStoreId());

        if (sd == null) {
            sd = new StaticData();
            staticDataHM.put(getStoreId(), sd);
        }

        // Loads the default from the database only if it is not cached yet. If no language exists,
        // the exception from fetchDefaultLanguage propagates to the caller.
        setDefaultLanguage();

        return sd.getDefaultLanguage().getId();
    }

    @Override
    public AdminLanguage getDefaultLanguage() throws Exception {

        // Works like getDefaultLanguageId, but returns the cached language object itself instead
        // of its id.
        StaticData sd = staticDataHM.get(getStoreId());

        if (sd == null) {
            sd = new StaticData();
            staticDataHM.put(getStoreId(), sd);
        }

        setDefaultLanguage();

        return sd.getDefaultLanguage();
    }

    @Override
    public int getNumLanguages() throws Exception {

        // Makes sure a cache entry exists, then loads the count once. Later calls return the
        // cached value until refreshConfigs clears it.
        StaticData sd = staticDataHM.get(getStoreId());

        if (sd == null) {
            sd = new StaticData();
            staticDataHM.put(getStoreId(), sd);
        }

        setNumLanguages();

        return sd.getNumLanguages();
    }

    @Override
    public AdminLanguage getLanguageById(int languageId) throws Exception {
        // A null connection makes the two-argument overload run its query on a connection obtained
        // by the peer rather than inside a caller's transaction.
        Connection con = null;
        return getLanguageById(languageId, con);
    }

    @Override
    public AdminLanguage getLanguageById(int languageId, Connection con) throws Exception {

        // Shortcut to quickly return default language if it is requested
        AdminLanguage defLang = getDefaultLanguage();
        // Requests for the default id, or for DEFAULT_LANG (-1), return the cached default
        // instance itself, without a query and without using the supplied connection.
        if (defLang != null && (languageId == defLang.getId() || languageId == DEFAULT_LANG)) {
            return defLang;
        }

        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());

        c.addSelectColumn(BaseLanguagesPeer.LANGUAGES_ID);
        c.addSelectColumn(BaseLanguagesPeer.NAME);
        c.addSelectColumn(BaseLanguagesPeer.CODE);
        c.addSelectColumn(BaseLanguagesPeer.LOCALE);
        c.addSelectColumn(BaseLanguagesPeer.IMAGE);
        c.addSelectColumn(BaseLanguagesPeer.DIRECTORY);
        c.addSelectColumn(BaseLanguagesPeer.DISPLAY_ONLY);
        c.addSelectColumn(BaseLanguagesPeer.SORT_ORDER);

        c.add(BaseLanguagesPeer.LANGUAGES_ID, Integer.valueOf(languageId));

        List<Record> rows = null;

        // The caller's connection, when given, lets the lookup see rows inside that caller's
        // transaction.
        if (con == null) {
            rows = KKBasePeer.doSelect(c);
        } else {
            rows = KKBasePeer.doSelect(c, con);
        }

        // Ids are matched exactly, so at most the first row is used. An unknown id returns null
        // rather than throwing.
        if (!rows.isEmpty()) {
            Record row = rows.get(0);

            AdminLanguage lang = new AdminLanguage(row, c);

            // Special code added to deal with language display only
            deriveDataLanguage(lang);

            return lang;
        }

        return null;
    }

    @Override
    public AdminLanguage getLanguageByCode(String code) throws Exception {

        // The code must be supplied, because it is compared and queried directly below.
        checkRequired(code, "String", "code");

        // Shortcut to quickly return default language if it is requested
        AdminLanguage defLang = getDefaultLanguage();
        // The comparison is an exact, case-sensitive equals against the cached default's code.
        if (defLang != null && code.equals(defLang.getCode())) {
            return defLang;
        }

        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());

        c.addSelectColumn(BaseLanguagesPeer.LANGUAGES_ID);
        c.addSelectColumn(BaseLanguagesPeer.CODE);
        c.addSelectColumn(BaseLanguagesPeer.LOCALE);
        c.addSelectColumn(BaseLanguagesPeer.DIRECTORY);
        c.addSelectColumn(BaseLanguagesPeer.IMAGE);
        c.addSelectColumn(BaseLanguagesPeer.NAME);
        c.addSelectColumn(BaseLanguagesPeer.DISPLAY_ONLY);
        c.addSelectColumn(BaseLanguagesPeer.SORT_ORDER);

        // No ordering is set, so if several rows share the same code, which row comes first is
        // left to the database.
        c.add(BaseLanguagesPeer.CODE, code);

        List<Record> rows = KKBasePeer.doSelect(c);

        if (!rows.isEmpty()) {
            Record firstRow = rows.get(0);

            AdminLanguage lang = new AdminLanguage(firstRow, c);

            // Special code added to deal with language display only
            deriveDataLanguage(lang);

            return lang;
        }

        return null;
    }

    @Override
    public int getLanguageIdForLocale(String locale) throws Exception {
        // A null locale falls back to the store default's id, without any lookup.
        if (locale == null) {
            return getDefaultLanguageId();
        }

        // Only the first two characters are used as the language code. For example, "en_GB"
        // becomes "en". A locale shorter than two characters makes substring throw
        // StringIndexOutOfBoundsException.
        String languageCode = locale.substring(0, 2);

        AdminLanguage aLang = getLanguageByCode(languageCode);

        // A code with no matching language row also falls back to the default id, so callers
        // always get some id back.
        if (aLang == null) {
            return getDefaultLanguageId();
        } else {
            return aLang.getId();
        }

    }

    @Override
    public AdminLanguage getLanguageForLocale(String locale) throws Exception {
        // Mirrors getLanguageIdForLocale but returns the whole language: a null locale or an
        // unmatched two-letter code yields the default language.
        if (locale == null) {
            return getDefaultLanguage();
        }

        String languageCode = locale.substring(0, 2);

        AdminLanguage aLang = getLanguageByCode(languageCode);

        if (aLang == null) {
            return getDefaultLanguage();
        } else {
            return aLang;
        }

    }

    @Override
    public void setDefaultLanguage(String langCode) throws Exception {

        // The code must be present, because it is compared with the stored value and written into
        // the configuration.
        checkRequired(langCode, "String", "Language Code");

        // The configuration write and the cache replacement happen under the shared lock, so no
        // lazy load can interleave between them.
        synchronized (mutex) {
            StaticData sd = staticDataHM.get(getStoreId());

            if (sd == null) {
                sd = new StaticData();
                staticDataHM.put(getStoreId(), sd);
            }

            String defLang = getAdminConfigMgr().getConfigurationValue("DEFAULT_LANGUAGE");

            if (defLang != null) {
                if (log.isDebugEnabled()) {
                    log.debug("Current default language code = " + defLang);
                }
                // If the required default language code is the same as the current default language,
                // then we return.
                if (defLang.equals(langCode)) {
                    if (log.isDebugEnabled()) {
                        log.debug("Default language code not set - it's already set to = " + langCode);
                    }
                    return;
                }

                // Update the DB
                getAdminConfigMgr().setConfigurationValue("DEFAULT_LANGUAGE", langCode);
            } else {
                if (log.isDebugEnabled()) {
                    log.debug("The default language has not yet been configured in the database.");
                }

                // Create a new entry in the DB
                KKConfiguration[] configs = new KKConfiguration[1];
                KKConfiguration config = new KKConfiguration();
                configs[0] = config;
                config.setConfigurationDescription("Default Language");
                config.setConfigurationGroupId(6);
                config.setConfigurationKey("DEFAULT_LANGUAGE");
                config.setConfigurationTitle("Default Language");
                config.setConfigurationValue(langCode);
                config.setSortOrder(0);

                // Update the DB
                getAdminConfigMgr().insertConfigs(configs);
            }

            // Set the new default value
            sd.setDefaultLanguage(getLanguageByCode(langCode));
        }
        // Runs outside the lock, and only after the stored value has actually changed.
        getAdminConfigMgr().setRefreshCacheRequest(System.currentTimeMillis());
    }

    /**
     * Lazily loads the default language into this store's cache entry, checking once without the
     * lock and once with it, so the database is queried only once per store even under concurrent
     * first use.
     */
    protected void setDefaultLanguage() throws Exception {

        StaticData sd = staticDataHM.get(getStoreId());

        if (sd == null) {
            sd = new StaticData();
            staticDataHM.put(getStoreId(), sd);
        }

        if (sd.getDefaultLanguage() != null) {
            return;
        }

        synchronized (mutex) {
            if (sd.getDefaultLanguage() != null) {
                return;
            }

            // If the fetch throws, for example because there are no languages, the cached default
            // stays null and the next call tries again.
            sd.setDefaultLanguage(fetchDefaultLanguage());

            if (log.isInfoEnabled()) {
                log.info("Default Language for " + getStoreId() + " Set to " + sd.getDefaultLanguage().getCode() + "  id = "
                        + sd.getDefaultLanguage().getId());
            }
        }
    }

    /**
     * Same check-lock-recheck pattern as setDefaultLanguage(), applied to the cached language
     * count.
     */
    protected void setNumLanguages() throws Exception {

        StaticData sd = staticDataHM.get(getStoreId());

        if (sd == null) {
            sd = new StaticData();
            staticDataHM.put(getStoreId(), sd);
        }

        if (sd.getNumLanguages() != null) {
            return;
        }

        synchronized (mutex) {
            if (sd.getNumLanguages() != null) {
                return;
            }

            sd.setNumLanguages(fetchNumLanguages());
        }
    }

    /**
     * @return The default language that is set in the configuration table or if this isn't set, then the language with
     *         the lowest sort order value
     * @throws Exception
     */
    public AdminLanguage fetchDefaultLanguage() throws Exception {

        // Get the default language from the DB
        KKConfiguration defLangConfig = getAdminConfigMgr().getConfiguration("DEFAULT_LANGUAGE");
        // Stays null when no DEFAULT_LANGUAGE configuration entry exists, which sends control
        // straight to the lowest-sort-order fallback.
        String defLang = null;

        if (defLangConfig != null) {
            defLang = defLangConfig.getConfigurationValue();
            if (log.isDebugEnabled()) {
                log.debug("The default language code = " + defLang);
            }
        } else if (log.isDebugEnabled()) {
            log.debug("The default language has not been configured in the database. We will choose the language with the lowest sort order value.");
        }

        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());

        if (defLang != null) {

            c.addSelectColumn(BaseLanguagesPeer.LANGUAGES_ID);
            c.addSelectColumn(BaseLanguagesPeer.NAME);
            c.addSelectColumn(BaseLanguagesPeer.CODE);
            c.addSelectColumn(BaseLanguagesPeer.LOCALE);
            c.addSelectColumn(BaseLanguagesPeer.IMAGE);
            c.addSelectColumn(BaseLanguagesPeer.DIRECTORY);
            c.addSelectColumn(BaseLanguagesPeer.DISPLAY_ONLY);
            c.addSelectColumn(BaseLanguagesPeer.SORT_ORDER);

            c.add(BaseLanguagesPeer.CODE, defLang);
            // A configured code that belongs to a display-only language gives no row here, so that
            // case also falls through to the fallback query.
            c.add(BaseLanguagesPeer.DISPLAY_ONLY, Integer.valueOf(0));

            List<Record> rows = KKBasePeer.doSelect(c);

            // Only the first matching row is used. If none matches, execution continues to the
            // fallback below instead of returning.
            if (!rows.isEmpty()) {
                Record firstRow = rows.get(0);

                AdminLanguage lang = new AdminLanguage(firstRow, c);

                // Special code added to deal with language display only
                deriveDataLanguage(lang);

                if (log.isDebugEnabled()) {
                    log.debug("The default language id = " + lang.getId() + " = " + lang.getCode());
                }

                return lang;
            }
        }

        // The same criteria object is reused, so it is cleared first; otherwise the code filter
        // from the first query would still apply.
        c.clear();

        c.addSelectColumn(BaseLanguagesPeer.LANGUAGES_ID);
        c.addSelectColumn(BaseLanguagesPeer.NAME);
        c.addSelectColumn(BaseLanguagesPeer.CODE);
        c.addSelectColumn(BaseLanguagesPeer.LOCALE);
        c.addSelectColumn(BaseLanguagesPeer.IMAGE);
        c.addSelectColumn(BaseLanguagesPeer.DIRECTORY);
        c.addSelectColumn(BaseLanguagesPeer.DISPLAY_ONLY);
        c.addSelectColumn(BaseLanguagesPeer.SORT_ORDER);
        // The fallback also skips display-only languages, so a loaded default is never
        // display-only.
        c.add(BaseLanguagesPeer.DISPLAY_ONLY, Integer.valueOf(0));

        // The lowest sort order wins. For example, non-display-only languages with sort orders 3,
        // 1 and 2 give the one with 1. Which row wins a tie is left to the database.
        c.addAscendingOrderByColumn(BaseLanguagesPeer.SORT_ORDER);

        List<Record> rows = KKBasePeer.doSelect(c);

        if (!rows.isEmpty()) {
            Record firstRow = rows.get(0);

            AdminLanguage lang = new AdminLanguage(firstRow, c);

            // Special code added to deal with language display only
            deriveDataLanguage(lang);

            if (log.isDebugEnabled()) {
                log.debug("The default language id (language with lowest sort order value) = " + lang.getId() + " = "
                        + lang.getCode());
            }

            return lang;
        } else {
            // An empty table, or one holding only display-only languages, makes this throw. The
            // caching callers then leave the default unset.
            throw new KKAdminException("There are no languages in the database");
        }
    }

    /**
     * @return the number of languages that are not display only
     * @throws Exception
     */
    public int fetchNumLanguages() throws Exception {

        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());

        // Counts ids rather than fetching rows, and getRecordCount reads the single result.
        c.addSelectColumn("COUNT(" + BaseLanguagesPeer.LANGUAGES_ID + ")");
        c.add(BaseLanguagesPeer.DISPLAY_ONLY, Integer.valueOf(0));

        return getRecordCount(c);
    }

    /**
     * Adds a number of constraints to the KKCriteria object based on fields in the AdminLanguageSearch object. Returns
     * the number of constraints added.
     * <p>
     * 
     * @param c
     * @param search
     *            The search object containing constraints for the query
     * @return Returns the number of constraints added
     * @throws KKAdminException
     */
    protected int addLanguageSearchCriteria(KKCriteria c, AdminLanguageSearch search) throws KKAdminException {

        // The value returned is the number of filters added. For example, a search with code "de",
        // no name and display-only languages excluded adds two and returns 2.
        int constraints = 0;

        if (search == null) {
            return 0;
        }

        if (search.getLanguageCode() != null) {
            // Code and name are exact-match filters, not partial matches.
            c.add(BaseLanguagesPeer.CODE, search.getLanguageCode());
            constraints++;
        }

        if (search.getLanguageName() != null) {
            c.add(BaseLanguagesPeer.NAME, search.getLanguageName());
            constraints++;
        }

        // Display-only languages are filtered out unless the search asks to include them.
        if (search.isIncludeDisplayOnlyLangs() == false) {
            c.add(BaseLanguagesPeer.DISPLAY_ONLY, Integer.valueOf(0));
            constraints++;
        }

        return constraints;
    }

    /**
     * Deletes the language specified by the languageId from the database.
     * <p>
     * 
     * @param langId
     *            The id of the language to be deleted.
     * @return Returns the id of the language that was deleted.
     * @throws KKAdminException
     */
    @Override
    public int deleteLanguage(int langId) throws KKAdminException {

        Connection con = null;

        try {
            // Existence is checked before any transaction is opened, so deleting an unknown id
            // fails without touching the database and without a connection to roll back.
            if (!doesLanguageExistForId(langId)) {
                if (log.isDebugEnabled()) {
                    log.debug("Cannot find language with langId = " + langId);
                }
                throw new KKAdminException("Language " + langId + " does not exist");
            }

            KKCriteria deleteC = getNewCriteria(isMultiStoreShareProducts());

            // The delete runs in its own transaction on the database named by the criteria.
            con = KKTorque.beginTransaction(deleteC.getDbName());

            // Clears the new criteria before adding the id filter, so the delete is limited to the
            // single language id.
            deleteC.clear();
            deleteC.add(BaseLanguagesPeer.LANGUAGES_ID, Integer.valueOf(langId));

            KKBasePeer.doDelete(deleteC, BaseLanguagesPeer.TABLE_NAME, con);

            // Neither the cached default nor the cached language count is changed here; deleting
            // the default language leaves it cached until refreshConfigs runs.
            Transaction.commit(con);

            if (log.isDebugEnabled()) {
                log.debug("Language with langId = " + langId + " has been deleted");
            }

            return langId;
        } catch (KKAdminException ae) {
            // A KKAdminException, including the "does not exist" one above, is rethrown as it is,
            // while any other failure is wrapped.
            Transaction.safeRollback(con);
            throw ae;
        } catch (Exception e) {
            Transaction.safeRollback(con);
            throw new KKAdminException(e);
        }
    }

    /**
     * Inserts the AdminLanguage object passed in into the database
     * <p>
     * 
     * @param lang
     *            The language to add
     * @return Returns the id of the inserted language
     * @throws KKAdminException
     */
    @Override
    public int insertLanguage(AdminLanguage lang) throws KKAdminException {

        // The language must be present, because all its fields are read for the insert.
        checkRequired(lang, "AdminLanguage", "lang");

        try {
            KKCriteria insertC = getNewCriteria(isMultiStoreShareProducts());
            insertC.addForInsert(BaseLanguagesPeer.NAME, lang.getName());
            insertC.addForInsert(BaseLanguagesPeer.CODE, lang.getCode());
            insertC.addForInsert(BaseLanguagesPeer.LOCALE, lang.getLocale());
            insertC.addForInsert(BaseLanguagesPeer.SORT_ORDER, lang.getSortOrder());
            insertC.addForInsert(BaseLanguagesPeer.DIRECTORY, lang.getDirectory());
            insertC.addForInsert(BaseLanguagesPeer.IMAGE, lang.getImage());
            // The boolean flag is stored as 1 or 0, the same values the DISPLAY_ONLY filters
            // elsewhere compare against.
            insertC.addForInsert(BaseLanguagesPeer.DISPLAY_ONLY, (lang.isDisplayOnly() ? 1 : 0));

            // The generated key of the new row becomes the returned id.
            NumberKey nKey = (NumberKey) KKBasePeer.doInsert(insertC);
            if (log.isDebugEnabled()) {
                log.debug("Language " + lang.getName() + " with langId = " + nKey.intValue() + " has been inserted");
            }

            // The new language becomes the default only after its row exists, because
            // setDefaultLanguage looks the language up by code. The cached language count is not
            // updated here.
            if (lang.isSetAsDefault()) {
                if (log.isDebugEnabled()) {
                    log.debug("Set Default Lanuage to " + lang.getCode());
                }
                setDefaultLanguage(lang.getCode());
            }

            return nKey.intValue();
        } catch (Exception e) {
            throw new KKAdminException(e);
        }
    }

    /**
     * Updates a row in the language table with the AdminLanguage object passed in.
     * <p>
     * 
     * @param lang
     *            The language to update. The languageId of the AdminLanguage object is used to update the relevant row
     *            in the table
     * @return Returns the id of the updated language
     * @throws Exception
     */
    @Override
    public int updateLanguage(AdminLanguage lang) throws Exception {

        Connection con = null;

        try {
            KKCriteria updateC = getNewCriteria(isMultiStoreShareProducts());
            // Two criteria objects are used: updateC holds the new column values and selectC holds
            // the WHERE condition on the id.
            KKCriteria selectC = getNewCriteria(isMultiStoreShareProducts());

            con = KKTorque.beginTransaction(selectC.getDbName());

            // The existence check runs on its own connection, not inside the transaction just
            // opened.
            if (!doesLanguageExistForId(lang.getId())) {
                if (log.isDebugEnabled()) {
                    log.debug("Cannot find language with langId = " + lang.getId());
                }
                throw new KKAdminException("Language " + lang.getId() + " does not exist");
            }

            // addForInsert is used here to supply the SET values of the update. Every column is
            // overwritten, so fields left unset on the language overwrite stored values too.
            updateC.addForInsert(BaseLanguagesPeer.NAME, lang.getName());
            updateC.addForInsert(BaseLanguagesPeer.CODE, lang.getCode());
            updateC.addForInsert(BaseLanguagesPeer.LOCALE, lang.getLocale());
            updateC.addForInsert(BaseLanguagesPeer.SORT_ORDER, lang.getSortOrder());
            updateC.addForInsert(BaseLanguagesPeer.DIRECTORY, lang.getDirectory());
            updateC.addForInsert(BaseLanguagesPeer.IMAGE, lang.getImage());
            updateC.addForInsert(BaseLanguagesPeer.DISPLAY_ONLY, (lang.isDisplayOnly() ? 1 : 0));

            // WHERE
            selectC.add(BaseLanguagesPeer.LANGUAGES_ID, Integer.valueOf(lang.getId()));

            KKBasePeer.doUpdate(selectC, updateC, con);

            Transaction.commit(con);

            if (log.isDebugEnabled()) {
                log.debug("Language with langId = " + lang.getId() + " has been updated");
            }

            if (lang.isSetAsDefault()) {
                if (log.isDebugEnabled()) {
                    log.debug("Set Default Language to " + lang.getCode());
                }
                // The default is changed only after the update has committed, so the lookup by
                // code sees the new row values.
                setDefaultLanguage(lang.getCode());
            }

            return lang.getId();
        } catch (RuntimeException re) {
            Transaction.safeRollback(con);
            throw new KKAdminException(re);
        } catch (DataSetException dse) {
            Transaction.safeRollback(con);
            throw new KKAdminException(dse);
        } catch (TorqueException te) {
            Transaction.safeRollback(con);
            throw new KKAdminException(te);
        } catch (KKAdminException ae) {
            Transaction.safeRollback(con);
            throw ae;
        }
    }

    /**
     * Checks to see if a language with the specified languageId exists in the database
     * 
     * @param langId
     *            The id of the language being looked for
     * @return Returns true if the language exists, false otherwise
     * @throws TorqueException
     * @throws KKAdminException
     */
    @Override
    public boolean doesLanguageExistForId(int langId) throws TorqueException, KKAdminException {

        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());

        // Selecting only the id column is enough, because only the presence of a row matters.
        c.addSelectColumn(BaseLanguagesPeer.LANGUAGES_ID);

        c.add(BaseLanguagesPeer.LANGUAGES_ID, Integer.valueOf(langId));

        List<Record> rows = KKBasePeer.doSelect(c);

        if (rows.isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Sets the order by clause depending on the value of the orderBy field in the AdminLanguageSearch object If the
     * orderBy value is not set it defaults to name ascending
     * 
     * @param c
     *            The criteria object to add the order by clause to
     * @param search
     *            The AdminLanguageSearch object which may have the orderBy field set
     */
    protected void addOrderBy(KKCriteria c, AdminLanguageSearch search) {

        // A null search, or a null or empty orderBy, gives ascending order by name.
        if (search == null || search.getOrderBy() == null || search.getOrderBy().length() == 0) {
            c.addAscendingOrderByColumn(BaseLanguagesPeer.NAME);
            return;
        }
        if (search.getOrderBy().equals("ORDER_BY_NAME_ASCENDING")) {
            c.addAscendingOrderByColumn(BaseLanguagesPeer.NAME);
        } else if (search.getOrderBy().equals("ORDER_BY_NAME_DESCENDING")) {
            c.addDescendingOrderByColumn(BaseLanguagesPeer.NAME);
        } else if (search.getOrderBy().equals("ORDER_BY_SORT_ORDER_ASCENDING")) {
            c.addAscendingOrderByColumn(BaseLanguagesPeer.SORT_ORDER);
        } else if (search.getOrderBy().equals("ORDER_BY_SORT_ORDER_DESCENDING")) {
            c.addDescendingOrderByColumn(BaseLanguagesPeer.SORT_ORDER);
        } else if (search.getOrderBy().equals("ORDER_BY_CODE_ASCENDING")) {
            c.addAscendingOrderByColumn(BaseLanguagesPeer.CODE);
        } else if (search.getOrderBy().equals("ORDER_BY_CODE_DESCENDING")) {
            c.addDescendingOrderByColumn(BaseLanguagesPeer.CODE);
        } else if (search.getOrderBy().equals("ORDER_BY_LOCALE_ASCENDING")) {
            c.addAscendingOrderByColumn(BaseLanguagesPeer.LOCALE);
        } else if (search.getOrderBy().equals("ORDER_BY_LOCALE_DESCENDING")) {
            c.addDescendingOrderByColumn(BaseLanguagesPeer.LOCALE);
        } else {
            log.warn("Unknown order by column specified: " + search.getOrderBy());
        }
    }

    @Override
    public String getDefaultLocale() throws KKAdminException {

        try {

            // The cached default is reused. The null and empty checks below turn a missing locale
            // into a KKAdminException instead of returning an unusable value.
            AdminLanguage defLang = getDefaultLanguage();

            if (defLang == null) {
                throw new Exception("No default language defined");
            }

            if (defLang.getLocale() == null) {
                throw new Exception("No locale defined for the default language (" + defLang.getName() + ")");
            }

            if (defLang.getLocale().length() == 0) {
                throw new Exception("Locale not defined for the default language (" + defLang.getName() + ")");
            }

            if (log.isDebugEnabled()) {
                log.debug("Default locale = " + defLang.getLocale());
            }

            return defLang.getLocale();
        } catch (Exception e) {
            throw new KKAdminException(e);
        }
    }

    @Override
    public String getDefaultLanguageCode() throws KKAdminException {

        try {

            // Same checks as getDefaultLocale, applied to the default language's code instead of
            // its locale.
            AdminLanguage defLang = getDefaultLanguage();

            if (defLang == null) {
                throw new Exception("No default language defined");
            }

            if (defLang.getCode() == null) {
                throw new Exception("No language code defined for the default language (" + defLang.getName() + ")");
            }

            if (defLang.getCode().length() == 0) {
                throw new Exception("Language Code not defined for the default language (" + defLang.getName() + ")");
            }

            if (log.isDebugEnabled()) {
                log.debug("Default language code = " + defLang.getCode());
            }

            return defLang.getCode();
        } catch (Exception e) {
            throw new KKAdminException(e);
        }

    }

    @Override
    public void refreshConfigs() throws Exception {

        // Holding the shared lock for the whole reload means no lazy load can see the entry half
        // cleared. The nested synchronized blocks in the setters re-enter the same monitor.
        synchronized (mutex) {

            if (log.isInfoEnabled()) {
                log.info("Refresh configs for AdminLanguageMgr of storeId " + getStoreId());
            }

            StaticData sd = staticDataHM.get(getStoreId());

            if (sd == null) {
                sd = new StaticData();
                staticDataHM.put(getStoreId(), sd);
            }

            try {
                // Each value is nulled just before its loader runs, because the loaders skip any
                // non-null cached value.
                sd.setDefaultLanguage(null);
                setDefaultLanguage();

                sd.setNumLanguages(null);
                setNumLanguages();

                // The base refresh runs only if both reloads succeed. A failure caught below
                // leaves the base configuration unrefreshed.
                super.refreshConfigs();
            } catch (TorqueException e) {
                log.warn("Problems getting configuration parameters from the database");
                e.printStackTrace();
            } catch (DataSetException e) {
                log.warn("Problems getting configuration parameters from the database");
                e.printStackTrace();
            } catch (KKAdminException e) {
                log.warn("Problems getting configuration parameters from the database");
                e.printStackTrace();
            }
        }
    }
}
