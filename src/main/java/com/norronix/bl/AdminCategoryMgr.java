/*
 * Manages store categories: it reads them through KKCriteria queries on the categories and
 * descriptions tables, writes inserts, edits, moves and deletes, and keeps a per-store cache of
 * each language's category tree. The cache lives in the static staticDataHM, keyed by store ID.
 * The constructor creates a store's entry, getCategoryTree fills it, and the FromCache methods and
 * getCategoryLevel read it, calling getCategoryTree first when a language has no data yet.
 * getCategoryTree decides whether to rebuild by comparing the stored date and count with a
 * CategoryStats snapshot from getLastModifiedData, so a write that changes LAST_MODIFIED or the
 * number of rows makes the next call rebuild every language. Both delete paths end in
 * deleteSingleCategory, which removes one category's rows from several tables in a single
 * transaction.
 */
package com.norronix.bl;

import com.konakart.db.KKBasePeer;
import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.db.KKTorque;
import com.konakart.om.BaseCategoriesDescriptionPeer;
import com.konakart.om.BaseCategoriesPeer;
import com.konakart.om.BaseCategoryToTagGroupPeer;
import com.konakart.om.BaseMiscItemPeer;
import com.konakart.om.BaseProductToStoresPeer;
import com.konakart.om.BaseProductsPeer;
import com.konakart.om.BaseProductsToCategoriesPeer;
import com.konakart.om.BasePromotionToCategoryPeer;
import com.norronix.app.AdminCategory;
import com.norronix.app.AdminCategoryDescription;
import com.norronix.app.AdminCategoryToTagGroup;
import com.norronix.app.AdminDataDescriptor;
import com.norronix.app.AdminImageOptions;
import com.norronix.app.AdminLanguage;
import com.norronix.app.AdminMiscItem;
import com.norronix.app.AdminMiscItemSearchResult;
import com.norronix.app.AdminSearch;
import com.norronix.app.KKAdminException;
import com.norronix.appif.KKAdminIf;
import com.norronix.blif.AdminCategoryMgrIf;
import com.norronix.blif.AdminMiscItemMgrIf;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.torque.TorqueException;
import org.apache.torque.om.NumberKey;
import org.apache.torque.util.Transaction;

/**
 * The Class AdminCategoryMgr contains methods to retrieve and modify categories.
 */
public class AdminCategoryMgr extends AdminBaseMgr implements
        AdminCategoryMgrIf
{

    protected static Log log = LogFactory.getLog(AdminCategoryMgr.class);

    /**
     * If the action on categories is to delete<br>
     * 
     * <ul>
     * <li>a tree of categories, all products in the families of categories will
     * also be deleted</li>
     * <li>a single category, its product links will be removed</li>
     * </ul>
     * 
     */
    public static final int DELETE_CHILDREN = 1;

    /**
     * If the action on categories is to delete, attach the children and products
     * to the parent of the category. If the category has no parent, then move the
     * products to products table top level and attach the children to the top
     * level.
     */
    public static final int ATTACH_CHILDREN_TO_PARENT = 2;

    /**
     * Monitor that the constructor locks while it creates a store's StaticData entry; because the
     * field is static, every instance of this class uses the same monitor for that step.
     */
    protected static String mutex = "AdminCFategoryMgrMutex";

    // Cached category data for every store
    protected static Map<String, StaticData> staticDataHM = Collections
            .synchronizedMap(new HashMap<String, StaticData>());

    /**
     * Holds one store's cached trees together with the stats they were built from. getCategoryTree
     * compares lastModifiedCategory and numberOfCategories with fresh CategoryStats to decide
     * whether the trees are stale. Both maps are keyed by language ID and are written together for
     * each language during a rebuild, so a language's tree and its flat map hold the same
     * AdminCategory instances. lastModifiedCategory stays null until the first getCategoryTree
     * call sets it through initStaticVariables, and the lock lets only one thread at a time
     * rebuild.
     */
    protected class StaticData
    {
        // Array of top level cats for every language
        Map<Integer, AdminCategory[]> catsTreeMap = Collections
                .synchronizedMap(new HashMap<Integer, AdminCategory[]>());

        // Map of all categories for every language
        Map<Integer, HashMap<Integer, AdminCategory>> catsMapMap = Collections
                .synchronizedMap(new HashMap<Integer, HashMap<Integer, AdminCategory>>());

        // The date of the last modification to a category
        Date lastModifiedCategory = null;

        // The number of categories
        int numberOfCategories = 0;

        // A Lock object to prevent cache flushes during cache updates
        Lock lock = new ReentrantLock();

        /**
         * @return the lastModifiedCategory
         */
        public Date getLastModifiedCategory()
        {
            return lastModifiedCategory;
        }

        /**
         * @param lastModifiedCategory
         *            the lastModifiedCategory to set
         */
        public void setLastModifiedCategory(Date lastModifiedCategory)
        {
            this.lastModifiedCategory = lastModifiedCategory;
        }

        /**
         * @return the numberOfCategories
         */
        public int getNumberOfCategories()
        {
            return numberOfCategories;
        }

        /**
         * @param numberOfCategories
         *            the numberOfCategories to set
         */
        public void setNumberOfCategories(int numberOfCategories)
        {
            this.numberOfCategories = numberOfCategories;
        }

        /**
         * @return the lock
         */
        public Lock getLock()
        {
            return lock;
        }

        /**
         * @param lock
         *            the lock to set
         */
        public void setLock(Lock lock)
        {
            this.lock = lock;
        }

        /**
         * @return the catsTreeMap
         */
        public Map<Integer, AdminCategory[]> getCatsTreeMap()
        {
            return catsTreeMap;
        }

        /**
         * @param catsTreeMap
         *            the catsTreeMap to set
         */
        public void setCatsTreeMap(
                Map<Integer, AdminCategory[]> catsTreeMap)
        {
            this.catsTreeMap = catsTreeMap;
        }

        /**
         * @return the catsMapMap
         */
        public Map<Integer, HashMap<Integer, AdminCategory>> getCatsMapMap()
        {
            return catsMapMap;
        }

        /**
         * @param catsMapMap
         *            the catsMapMap to set
         */
        public void setCatsMapMap(
                Map<Integer, HashMap<Integer, AdminCategory>> catsMapMap)
        {
            this.catsMapMap = catsMapMap;
        }

    }

    /**
     * The Constructor creates the AdminCategoryMgr object and makes sure that
     * the cached data for the store exists.
     * 
     * @param eng
     *            KKAdminIf object
     * 
     * @throws Exception
     */
    public AdminCategoryMgr(KKAdminIf eng) throws Exception
    {

        // The base init runs before getStoreId is called below, and that call supplies the cache
        // key.
        super.init(eng);

        // Unsynchronised first look; when the entry already exists, which is the usual case, no
        // monitor is taken at all.
        StaticData sd = staticDataHM.get(getStoreId());
        if (sd == null)
        {
            synchronized (mutex)
            {
                // Looked up again under the monitor because another thread may have put an entry
                // between the first check and acquiring mutex. Replacing that entry would throw
                // away its cached trees and its lock, and two builders could then run at once.
                sd = staticDataHM.get(getStoreId());
                if (sd == null)
                {
                    staticDataHM.put(getStoreId(), new StaticData());
                }
            }
        }
    }

    /**
     * Returns a copy of the cached top-level categories for one language, and first rebuilds the
     * cache for every language when it is missing or stale. Staleness is measured by
     * getLastModifiedData, which runs two or three queries on each call even when the cache is
     * fresh. A languageId of -1 means the default language. When getNumProducts is set, product
     * counts are written into the copy's top-level objects rather than into the cached ones.
     */
    public AdminCategory[] getCategoryTree(int languageId,
            boolean getNumProducts) throws Exception
    {

        StaticData sd = staticDataHM.get(getStoreId());

        int langId = languageId;
        if (langId == -1)
        {
            langId = this.getAdminLanguageMgr().getDefaultLanguageId();
        }

        // Read before any lock is taken, so the stats stored after a build describe the database
        // as it stood just before that build's queries.
        CategoryStats catStats = getLastModifiedData();

        // Only the first call for a store finds null here. Storing the current stats at this point
        // makes changed() below return false, so the first build is triggered only by the empty
        // maps. It also gives changed() a non-null date, which it needs because it calls equals on
        // that argument.
        if (sd.getLastModifiedCategory() == null)
        {
            // Then read in the tree the first time
            initStaticVariables(catStats);
        }

        if (log.isDebugEnabled())
        {
            String msg = "CategoryTree State:";
            if (sd.getCatsTreeMap().get(new Integer(langId)) == null)
            {
                msg += "\n\t Cached Cat Map is null";
            }
            msg += "\n\t sd.getLastModifiedCategory() = "
                    + sd.getLastModifiedCategory();
            msg += "\n\t catStats.getLastModified()   = "
                    + catStats.getLastModified();
            msg += "\n\t sd.getNumberOfCategories()   = "
                    + sd.getNumberOfCategories();
            msg += "\n\t catStats.getNumber())        = "
                    + catStats.getNumber();
            msg += "\n\t catStats.changed())          = "
                    + catStats
                            .changed(sd.getLastModifiedCategory(),
                                    sd.getNumberOfCategories());

            log.debug(msg);
        }

        // Generate category tree if we have no category tree for this language
        // or if the category tree maps are null
        // (which should never happen - but just in case) or if the category tree
        // has changed
        if (sd.getCatsTreeMap().get(new Integer(langId)) == null
                || sd.getCatsMapMap().get(new Integer(langId)) == null
                || catStats.changed(sd.getLastModifiedCategory(),
                        sd.getNumberOfCategories()))
        {
            // Create category tree

            // Try to get the lock
            boolean createTree = true;
            // tryLock never waits. The first thread to see a stale cache becomes the builder, and
            // any thread that arrives while the build is running falls through to the blocking
            // lock(), then skips the build and reads the result. A thread that arrives after the
            // builder has finished gets the lock itself and rebuilds again if its own stats still
            // differ.
            if (!sd.getLock().tryLock())
            {
                // We didn't get a lock so we'll use the tree built by the thread
                // holding the lock
                createTree = false;
            }

            if (!createTree)
            {
                // Thread will block until lock becomes available
                if (log.isDebugEnabled())
                {
                    log.debug("Thread " + Thread.currentThread().getId()
                            + " waiting for lock with value of createTree = "
                            + createTree);
                }
                // Blocks until the builder's finally releases the lock. This thread then holds the
                // lock as well, which is why the finally below unlocks on both paths.
                sd.getLock().lock();
            }

            try
            {
                if (createTree)
                {
                    // We create the cat tree for each language and store the
                    // result in the cached data

                    if (log.isInfoEnabled())
                    {
                        log.info("Creating category tree from database for storeId "
                                + getStoreId());
                    }

                    // Every language is rebuilt, not only langId, because the stored stats are
                    // shared by all languages; once the stats are updated, the other languages
                    // would no longer be seen as stale.
                    AdminLanguage[] langs = getAdminLanguageMgr()
                            .getAllLanguages();

                    // With no languages nothing is stored, but the stats below are still updated,
                    // so the tree for langId stays null and cloneTree then yields null.
                    if (langs != null && langs.length > 0)
                    {
                        if (log.isDebugEnabled())
                        {
                            log.debug("Thread "
                                    + Thread.currentThread().getId()
                                    + " about to create category trees for "
                                    + langs.length + " languages.");
                        }

                        for (int i = 0; i < langs.length; i++)
                        {
                            AdminLanguage lang = langs[i];

                            // One query per language, and each query creates fresh AdminCategory
                            // objects, so no two languages share instances.
                            AdminCategory[] catTree = createCategoryTree(lang
                                    .getId());

                            // Store in the sd
                            sd.getCatsTreeMap().put(new Integer(lang.getId()),
                                    catTree);

                            // Create a map that will help us find categories by
                            // ID
                            HashMap<Integer, AdminCategory> hm = new HashMap<Integer, AdminCategory>();
                            // The flat map holds the same instances as catTree, so
                            // getCategoryFromCache and getCategoryLevel work on the nodes of the
                            // cached tree itself.
                            addCatsToMap(catTree, hm);

                            sd.getCatsMapMap().put(lang.getId(), hm);
                        }
                    }

                    // Set only after every language has been stored. catStats was read before the
                    // build, so a write that lands during the build leaves newer values in the
                    // database and causes another rebuild on the next call.
                    sd.setLastModifiedCategory(catStats.getLastModified());
                    sd.setNumberOfCategories(catStats.getNumber());
                }
            } finally
            {
                // Make sure we unlock also in case of an Exception
                sd.getLock().unlock();
            }
        }

        // Read after the lock has been released; a waiting thread reaches this line only once the
        // builder has stored the new trees.
        AdminCategory[] catTree = sd.getCatsTreeMap().get(
                new Integer(langId));

        // Clone the tree ...
        AdminCategory[] copyOfCatTree = cloneTree(catTree);

        // Counts come from a fresh grouped query on every call and are never kept in the cache.
        if (getNumProducts)
        {
            // Read the table to work out the numbers of products per category
            // and add the numbers to the tree
            fillCatTreeWithProductNumbers(copyOfCatTree);
        }

        if (log.isDebugEnabled())
        {
            StringBuffer sdDebug = new StringBuffer();
            sdDebug.append("Thread " + Thread.currentThread().getId()
                    + " returning.");
            if (sd.getCatsTreeMap().get(new Integer(langId)) == null)
            {
                sdDebug.append("\n\t Cached Cat Tree Map is null for lang "
                        + langId);
            } else
            {
                sdDebug.append("\n\t Cached Cat Tree Map is not null for lang "
                        + langId);
            }

            if (sd.getCatsMapMap().get(new Integer(langId)) == null)
            {
                sdDebug.append("\n\t Cached Cat Map is null for lang " + langId);
            } else
            {
                sdDebug.append("\n\t Cached Cat Map is not null for lang "
                        + langId);
            }

            log.debug(sdDebug);
        }

        return copyOfCatTree;
    }

    /**
     * Recursively adds the categories to a map
     * 
     * @param cats
     * @param hm
     */
    private void addCatsToMap(AdminCategory[] cats,
            HashMap<Integer, AdminCategory> hm)
    {

        // Walks the tree depth first and stores every node under its ID, putting children in
        // before their parent; null arrays and null entries are skipped. If two nodes share an ID,
        // the last one put wins.
        if (cats != null)
        {
            for (int i = 0; i < cats.length; i++)
            {
                AdminCategory cat = cats[i];
                if (cat != null)
                {
                    if (cat.getChildren() != null)
                    {
                        addCatsToMap(cat.getChildren(), hm);
                    }

                    hm.put(cat.getId(), cat);
                }
            }
        }
    }

    /**
     * Flattens whatever tree is passed in, not the cache. Because addCatsToList adds a node's
     * children before the node itself, a top-level A with children B and C becomes [B, C, A]. A
     * null tree gives an empty array.
     */
    public AdminCategory[] getCategoryTreeFlattenedList(AdminCategory[] catTree)
    {

        List<AdminCategory> flatCatList = new ArrayList<AdminCategory>();
        addCatsToList(catTree, flatCatList);
        return flatCatList.toArray(new AdminCategory[0]);
    }

    /**
     * Adds the categories from the tree to a list in a depth first way
     * 
     * @param cats
     *            categories tree
     * @param flatCatList
     *            the list of categories
     */
    private void addCatsToList(AdminCategory[] cats,
            List<AdminCategory> flatCatList)
    {

        // Null entries and null children arrays are skipped, so the list holds exactly the
        // non-null nodes.
        if (cats != null)
        {
            for (int i = 0; i < cats.length; i++)
            {
                AdminCategory cat = cats[i];
                if (cat != null)
                {
                    if (cat.getChildren() != null)
                    {
                        // Add the children if they exist
                        addCatsToList(cat.getChildren(), flatCatList);
                    }

                    // Add the current category
                    flatCatList.add(cat);
                }
            }
        }
    }

    /**
     * Returns the cached AdminCategory instance itself, not a clone, so any change the caller
     * makes to it shows up in the cached tree. The cache is rebuilt here only when the language
     * has no map yet; an existing map is returned without checking the database for changes. An
     * unknown category ID returns null, while a language that still has no map after
     * getCategoryTree, such as one that getAllLanguages does not return, throws.
     */
    public AdminCategory getCategoryFromCache(int catId, int languageId)
            throws Exception
    {

        int langId = languageId;
        if (langId == -1)
        {
            langId = this.getAdminLanguageMgr().getDefaultLanguageId();
        }

        // Constructor ensures this can't be null
        StaticData sd = staticDataHM.get(getStoreId());

        HashMap<Integer, AdminCategory> catMap = sd.getCatsMapMap().get(langId);
        if (catMap == null)
        {
            getCategoryTree(langId, false);
            catMap = sd.getCatsMapMap().get(langId);
        }

        if (catMap == null)
        {
            throw new KKAdminException("CatMap shouldn't be null");
        }

        return catMap.get(catId);
    }

    /**
     * Like getCategoryFromCache, this returns the cached top-level array itself, with no clone and
     * no staleness check, and triggers a rebuild only when the language has no tree yet.
     */
    public AdminCategory[] getCategoryTreeFromCache(int languageId)
            throws Exception
    {

        int langId = languageId;
        if (langId == -1)
        {
            langId = this.getAdminLanguageMgr().getDefaultLanguageId();
        }

        // Constructor ensures this can't be null
        StaticData sd = staticDataHM.get(getStoreId());

        AdminCategory[] catTree = sd.getCatsTreeMap().get(
                new Integer(langId));
        if (catTree == null)
        {
            getCategoryTree(langId, false);
            catTree = sd.getCatsTreeMap().get(new Integer(langId));
        }

        if (catTree == null)
        {
            throw new KKAdminException("catTree shouldn't be null");
        }

        return catTree;
    }

    /**
     * Counts the steps from cat up to the top level through the cached map for the default
     * language, whatever language cat was read in. Only cat's parentId is used, so cat itself need
     * not be cached, but every ancestor must be. Example: cat has parent 7, 7 has parent 3 and 3
     * has parent 0; the loop visits 7 (level 1), then 3 (level 2), and stops, returning 2.
     */
    public int getCategoryLevel(AdminCategory cat) throws Exception
    {

        checkRequired(cat, "AdminCategory", "cat");

        int langId = this.getAdminLanguageMgr().getDefaultLanguageId();

        // Constructor ensures this can't be null
        StaticData sd = staticDataHM.get(getStoreId());

        HashMap<Integer, AdminCategory> catMap = sd.getCatsMapMap().get(langId);
        if (catMap == null)
        {
            getCategoryTree(langId, false);
            catMap = sd.getCatsMapMap().get(langId);
        }

        if (catMap == null)
        {
            throw new KKAdminException("CatMap shouldn't be null");
        }

        int level = 0;
        if (cat.getParentId() == 0)
        {
            // Top level
            return level;
        }

        boolean loop = true;
        int parentId = cat.getParentId();
        while (loop)
        {
            level++;
            AdminCategory parent = catMap.get(parentId);
            if (parent == null)
            {
                throw new KKAdminException(
                        "Could not determine level of category id = "
                                + cat.getId() + " because the category with id = "
                                + parentId + " is not in the category tree");
            }
            if (parent.getParentId() == 0)
            {
                // top level
                loop = false;
            } else
            {
                parentId = parent.getParentId();
            }

            // A chain deeper than 20 levels, including one that loops back on itself, ends in an
            // exception instead of looping forever. The check runs after the top-level test, so
            // the largest level ever returned is 20.
            if (level > 20)
            {
                // Something's gone wrong if we get more than 20 levels
                loop = false;
                throw new KKAdminException(
                        "Could not determine level of category id = "
                                + cat.getId());

            }
        }

        return level;
    }

    /**
     * Only IDs and names are selected, joined to descriptions in one language, so a category with
     * no description in that language is left out. No order is set, so the array follows the
     * database's row order.
     */
    public AdminCategory[] getAllCategories(int languageId) throws Exception
    {

        int langId = languageId;
        if (langId == -1)
        {
            langId = getAdminLanguageMgr().getDefaultLanguageId();
        }

        KKCriteria c = getNewCriteria(isMultiStoreShareCategories());
        c.addSelectColumn(BaseCategoriesPeer.CATEGORIES_ID);
        c.addJoin(BaseCategoriesPeer.CATEGORIES_ID,
                BaseCategoriesDescriptionPeer.CATEGORIES_ID);

        // Get the category name
        c.addSelectColumn(BaseCategoriesDescriptionPeer.CATEGORIES_NAME);

        // Select only the required description
        c.add(BaseCategoriesDescriptionPeer.LANGUAGE_ID,
                new Integer(langId));

        List<Record> rows = KKBasePeer.doSelect(c);
        AdminCategory[] catList = new AdminCategory[rows.size()];
        int i = 0;
        for (Iterator<Record> iter = rows.iterator(); iter.hasNext();)
        {
            Record row = iter.next();
            AdminCategory cat = new AdminCategory(row, c);
            catList[i++] = cat;
        }
        return catList;
    }

    /**
     * Selects just the ID and image of every category, with no language join, so each category
     * appears once.
     */
    public AdminCategory[] getAllCategoryImages() throws Exception
    {

        KKCriteria c = getNewCriteria(isMultiStoreShareCategories());
        c.addSelectColumn(BaseCategoriesPeer.CATEGORIES_ID);
        c.addSelectColumn(BaseCategoriesPeer.CATEGORIES_IMAGE);
        List<Record> rows = KKBasePeer.doSelect(c);
        AdminCategory[] catList = new AdminCategory[rows.size()];
        int i = 0;
        for (Iterator<Record> iter = rows.iterator(); iter.hasNext();)
        {
            Record row = iter.next();
            AdminCategory cat = new AdminCategory(row, c);
            catList[i++] = cat;
        }
        return catList;
    }

    /**
     * Top level means PARENT_ID 0, and rows are sorted by sort order and then name. dataDesc can
     * filter on the custom fields and page with a limit and offset; when it is null, the criteria
     * keeps whatever limit getNewCriteria gave it.
     */
    public AdminCategory[] getTopLevelCategories(int languageId,
            AdminDataDescriptor dataDesc) throws Exception
    {

        int langId = languageId;
        if (langId == -1)
        {
            langId = getAdminLanguageMgr().getDefaultLanguageId();
        }

        KKCriteria c = getNewCriteria(isMultiStoreShareCategories());
        c = setAllCategoryAttrs(c, langId);
        c.add(BaseCategoriesPeer.PARENT_ID, new Integer(0));
        c.addAscendingOrderByColumn(BaseCategoriesPeer.SORT_ORDER);
        c.addAscendingOrderByColumn(BaseCategoriesDescriptionPeer.CATEGORIES_NAME);

        // Manage the DataDescriptor
        if (dataDesc != null)
        {
            manageDataDescriptor(dataDesc, c);
        }

        List<Record> rows = KKBasePeer.doSelect(c);
        AdminCategory[] retList = new AdminCategory[rows.size()];
        int i = 0;
        for (Iterator<Record> iter = rows.iterator(); iter.hasNext();)
        {
            Record row = iter.next();
            AdminCategory cat = new AdminCategory(row, c);
            retList[i++] = cat;
        }
        return retList;
    }

    /**
     * The search carries the category ID in id3 and the type value 2 in id4; deleteSingleCategory
     * uses the same type value when it deletes category misc items.
     */
    public AdminMiscItem[] getMiscItems(int catgeoryId) throws TorqueException,
            KKAdminException, DataSetException, Exception
    {
        AdminSearch search = new AdminSearch();
        search.setId3(catgeoryId);
        // Object type of a category
        search.setId4(2);
        return getMiscItems(search);
    }

    /**
     * Passes offset 0 and -1 as the paging arguments to the misc item manager. Returns null, not
     * an empty array, when no manager is available or the result holds no items, so callers must
     * check for null.
     */
    public AdminMiscItem[] getMiscItems(AdminSearch search)
            throws TorqueException, KKAdminException, DataSetException, Exception
    {

        AdminMiscItemMgrIf miMgr = getAdminMiscItemMgr();
        if (miMgr == null)
        {
            return null;
        }

        AdminMiscItemSearchResult res = miMgr.getMiscItems(search, 0, -1);
        if (res != null && res.getMiscItems() != null)
        {
            return res.getMiscItems();
        }
        return null;
    }

    /**
     * This method creates a tree of categories starting from the top level. It
     * also orders the children of each node based on the sort order field.
     * 
     * @param languageId
     *            The language ID in which to retrieve the categories
     * @return Returns a tree of categories
     * 
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     */
    protected AdminCategory[] createCategoryTree(int languageId)
            throws TorqueException, DataSetException, KKAdminException
    {
        // Builds the whole tree in memory from a single query rather than one query per node. All
        // rows first go into catMap so any parent can be found by ID. Because rows are ordered by
        // PARENT_ID, the children of each parent then arrive as one run, and each run is handed to
        // its parent with setChildren when the parent ID changes. The children are the same
        // objects held in the map, so attaching them also links their own children, whatever order
        // the runs come in.
        HashMap<Integer, AdminCategory> catMap = new HashMap<Integer, AdminCategory>();

        KKCriteria c = getNewCriteria(isMultiStoreShareCategories());
        c.setLimit(-1);
        c = setAllCategoryAttrs(c, languageId);
        // Ordering by PARENT_ID puts rows with the same parent next to each other, which the
        // grouping loop relies on, and SORT_ORDER sets the order of children within a run.
        // Top-level rows have PARENT_ID 0 and are collected separately, so where they fall in the
        // order does not matter.
        c.addAscendingOrderByColumn(BaseCategoriesPeer.PARENT_ID);
        c.addAscendingOrderByColumn(BaseCategoriesPeer.SORT_ORDER);
        List<Record> rows = KKBasePeer.doSelect(c);

        ArrayList<AdminCategory> parentList = new ArrayList<AdminCategory>();
        ArrayList<AdminCategory> childList = new ArrayList<AdminCategory>();
        ArrayList<AdminCategory> allList = new ArrayList<AdminCategory>();
        AdminCategory parentCat = null;

        for (Iterator<Record> iter = rows.iterator(); iter.hasNext();)
        {
            Record row = iter.next();
            AdminCategory cat = new AdminCategory(row, c);
            allList.add(cat);
            catMap.put(cat.getId(), cat);

        }

        for (Iterator<AdminCategory> iterator = allList.iterator(); iterator
                .hasNext();)
        {

            AdminCategory cat = iterator.next();
            if (cat.getParentId() == 0)
            {
                // This is a category at the top level
                parentList.add(cat);
            } else
            {
                // Find the parent if we haven't already got this one
                if (parentCat == null)
                {
                    // First child row after a top-level row or after an unknown parent: the parent
                    // is looked up here. A parent ID missing from catMap leaves parentCat null, so
                    // the row is dropped with a warning and the next child row repeats this
                    // lookup.
                    parentCat = catMap.get(cat.getParentId());
                    if (parentCat != null)
                    {
                        childList.add(cat);
                    } else
                    {

                        if (log.isWarnEnabled())
                        {
                            log.warn("Category Id = "
                                    + cat.getId()
                                    + " and parentId = "
                                    + cat.getParentId()
                                    + " has not been added to the category tree because the parentId points to an unknown category");
                        }
                    }
                } else
                {

                    if (cat.getParentId() == parentCat.getId())
                    {
                        // Has the same parent so it's a child of
                        // the current parentNode
                        childList.add(cat);
                    } else
                    {
                        // Need to save children in last parent
                        AdminCategory[] childArray = childList
                                .toArray(new AdminCategory[childList.size()]);
                        // The current parent's run has ended, so the collected children are stored
                        // before childList is reused. Example: rows with parents 0, 0, 4, 4, 9
                        // give category 4 its two children when the first row with parent 9
                        // arrives, and 9's child is stored after the loop.
                        parentCat.setChildren(childArray);
                        childList.clear();

                        parentCat = catMap.get(cat.getParentId());
                        if (parentCat != null)
                        {
                            childList.add(cat);
                        } else
                        {
                            if (log.isWarnEnabled())
                            {
                                log.warn("Category Id = "
                                        + cat.getId()
                                        + " and parentId = "
                                        + cat.getParentId()
                                        + " has not been added to the category tree because the parentId points to an unknown category");
                            }
                        }
                    }
                }
                if (parentCat != null)
                {
                    cat.setParentId(parentCat.getId());
                }
            }
        }

        // Save the children in the last parent
        if (parentCat != null && childList.size() > 0)
        {
            AdminCategory[] childArray = childList
                    .toArray(new AdminCategory[childList.size()]);
            parentCat.setChildren(childArray);
        }

        if (log.isDebugEnabled())
        {
            log.debug("returning " + parentList.size()
                    + " top level categories");
        }

        // Rows whose parent was unknown appear neither here nor in any children array, so they and
        // their descendants are missing from the returned tree even though they remain in catMap.
        return parentList
                .toArray(new AdminCategory[parentList.size()]);
    }

    /**
     * Loads children from the database with one query per node and recurses into each child, so a
     * category with n descendants costs n+1 queries. A leaf gets an empty array, never null. A
     * child with no description in languageId is skipped along with its whole subtree, because the
     * description join drops it.
     */
    protected AdminCategory[] getChildren(int parentId, int languageId)
            throws KKAdminException, Exception
    {

        KKCriteria c = getNewCriteria(isMultiStoreShareCategories());
        c = setAllCategoryAttrs(c, languageId);
        c.add(BaseCategoriesPeer.PARENT_ID, new Integer(parentId));
        c.addAscendingOrderByColumn(BaseCategoriesPeer.SORT_ORDER);
        c.addAscendingOrderByColumn(BaseCategoriesDescriptionPeer.CATEGORIES_NAME);

        List<Record> rows = KKBasePeer.doSelect(c);
        AdminCategory[] retList = new AdminCategory[rows.size()];
        int i = 0;
        for (Iterator<Record> iter = rows.iterator(); iter.hasNext();)
        {
            Record row = iter.next();
            AdminCategory cat = new AdminCategory(row, c);
            retList[i++] = cat;
        }

        // Get the children of each object
        for (int j = 0; j < retList.length; j++)
        {
            AdminCategory cat = retList[j];
            AdminCategory[] children = getChildren(cat.getId(), languageId);
            cat.setChildren(children);
        }

        return retList;
    }

    /**
     * Returns the IDs gathered by getAllChildrenIds from the tree that getCategory builds in the
     * default language. Null is returned both when the category does not exist and when it has no
     * children; an empty array is never returned.
     */
    public int[] getChildren(int categoryId) throws Exception
    {

        AdminCategory startCat = getCategory(categoryId, true, -1);
        if (startCat != null)
        {
            List<Integer> childList = new ArrayList<Integer>();
            startCat.getAllChildrenIds(childList);

            if (childList.isEmpty())
            {
                return null;
            }

            int[] childArray = new int[childList.size()];
            int i = 0;
            for (Iterator<Integer> iter = childList.iterator(); iter.hasNext();)
            {
                childArray[i++] = (iter.next()).intValue();
            }
            return childArray;
        }
        return null;
    }

    /**
     * Deletes a category and every category below it, depth first. The category's products go
     * through the product manager's deleteProductsPerCategory, each child is then handled by a
     * recursive call, and only after all of those does deleteSingleCategory remove this row.
     */
    protected void deleteCatAndChildren(int categoryId) throws Exception
    {

        // Go through the children
        KKCriteria c = getNewCriteria(isMultiStoreShareCategories());
        c.addSelectColumn(BaseCategoriesPeer.CATEGORIES_ID);
        c.add(BaseCategoriesPeer.PARENT_ID, new Integer(categoryId));
        List<Record> rows = KKBasePeer.doSelect(c);
        // Both branches delete the category's products before anything else; they differ only in
        // whether there are children to visit before the category row is removed.
        if (rows.size() == 0)
        {
            // There are no children so just delete the category
            getAdminProdMgr().deleteProductsPerCategory(categoryId);
            deleteSingleCategory(categoryId);
        } else
        {
            // Delete the children recursively
            getAdminProdMgr().deleteProductsPerCategory(categoryId);
            for (Iterator<Record> iter = rows.iterator(); iter.hasNext();)
            {
                Record row = iter.next();
                AdminCategory cat = new AdminCategory(row, c);
                deleteCatAndChildren(cat.getId());
            }

            deleteSingleCategory(categoryId);
        }
    }

    /**
     * Retrieves the number of products linked to each category.<br>
     * <br>
     * <b>note:</b> a product will be counted in all of the categories to which
     * it's linked<br>
     * 
     * @return Returns a HashMap of all categories that contain products indexed
     *         by CategoryId with values of the count of the number of products in
     *         that category
     * 
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     */
    protected HashMap<Integer, Integer> getProductIdsPerCategory()
            throws TorqueException, DataSetException, KKAdminException
    {
        // Counts links per category with a GROUP BY, so column 1 of each row is the category ID
        // and column 2 the count, and categories with no links get no entry. Unlike
        // getNumProductsPerCategory, this query applies no filter on PRODUCTS_INVISIBLE.
        KKCriteria c = getProductsToCategoresCriteria();
        c.addSelectColumn(BaseProductsToCategoriesPeer.CATEGORIES_ID);
        c.addSelectColumn("COUNT("
                + BaseProductsToCategoriesPeer.PRODUCTS_ID + ")");
        c.addGroupByColumn(BaseProductsToCategoriesPeer.CATEGORIES_ID);

        // If running in multi-store shared product mode - only include the
        // products for this store
        if (isMultiStoreShareProducts())
        {
            // In shared-product mode, only links to products attached to this store through the
            // product-to-stores table are counted.
            c.addJoin(BaseProductsToCategoriesPeer.PRODUCTS_ID,
                    BaseProductToStoresPeer.PRODUCTS_ID);
            c.add(BaseProductToStoresPeer.STORE_ID, this.getStoreId());
        }

        // If running in multi-store single database mode and not sharing
        // categories between stores - only include the
        // categories for this store
        if (isMultiStoreSingleDBMode() && !isMultiStoreShareCategories())
        {
            // This join exists only to filter on the categories table's STORE_ID; when categories
            // are shared, every store's categories are counted.
            c.addJoin(BaseProductsToCategoriesPeer.CATEGORIES_ID,
                    BaseCategoriesPeer.CATEGORIES_ID);
            c.add(BaseCategoriesPeer.STORE_ID, this.getStoreId());
        }

        List<Record> rows = KKBasePeer.doSelect(c);
        HashMap<Integer, Integer> hm = new HashMap<Integer, Integer>(50);
        for (Iterator<Record> iter = rows.iterator(); iter.hasNext();)
        {
            Record row = iter.next();
            hm.put(row.getValue(1).asIntegerObj(),
                    row.getValue(2).asIntegerObj());
        }

        return hm;
    }

    /**
     * Retrieves the number of products linked to a particular category
     * 
     * @param categoryId
     * @return Returns the number of linked products
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     */
    protected int getNumProductsPerCategory(int categoryId)
            throws TorqueException, DataSetException, KKAdminException
    {
        // The same grouped count as getProductIdsPerCategory, but limited to one category and,
        // through the join with the products table, to products whose PRODUCTS_INVISIBLE is 0. The
        // GROUP BY leaves at most one row; when no links match there is no row and 0 is returned.
        KKCriteria c = getProductsToCategoresCriteria();
        c.addSelectColumn(BaseProductsToCategoriesPeer.CATEGORIES_ID);
        c.addSelectColumn("COUNT("
                + BaseProductsToCategoriesPeer.PRODUCTS_ID + ")");
        c.addGroupByColumn(BaseProductsToCategoriesPeer.CATEGORIES_ID);
        c.add(BaseProductsToCategoriesPeer.CATEGORIES_ID,
                Integer.valueOf(categoryId));
        c.addJoin(BaseProductsToCategoriesPeer.PRODUCTS_ID,
                BaseProductsPeer.PRODUCTS_ID);
        c.add(BaseProductsPeer.PRODUCTS_INVISIBLE, new Integer(0));

        if (isMultiStoreShareProducts())
        {
            c.addJoin(BaseProductsToCategoriesPeer.PRODUCTS_ID,
                    BaseProductToStoresPeer.PRODUCTS_ID);
            c.add(BaseProductToStoresPeer.STORE_ID, this.getStoreId());
        }

        List<Record> rows = KKBasePeer.doSelect(c);
        if (rows.size() > 0)
        {
            Record r = rows.get(0);
            return r.getValue(2).asInt();
        }
        return 0;
    }

    /**
     * Method to fill in the number of products in each children for all
     * categories in the tree
     * 
     * @param catTree
     *            The category tree
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     */
    protected void fillCatTreeWithProductNumbers(AdminCategory[] catTree)
            throws TorqueException, DataSetException, KKAdminException
    {

        // The counts come from one store-wide query and are written into the tree by ID; a
        // category missing from the map keeps the number it already had. Top-level nodes are
        // handled in this loop and every deeper node by setChildrenProductNumbers.
        HashMap<Integer, Integer> hm = getProductIdsPerCategory();
        for (int i = 0; i < catTree.length; i++)
        {
            AdminCategory cat = catTree[i];
            setChildrenProductNumbers(cat, hm);
            Integer id = new Integer(cat.getId());
            Integer numProds = hm.get(id);
            if (numProds != null)
            {
                cat.setNumberOfProducts(numProds.intValue());
            }
        }

        // Go back through and calculate the total number of
        // products including children
        for (int i = 0; i < catTree.length; i++)
        {
            // This second pass runs only after the first loop has set the direct count of every
            // node in every branch, so calculateNumberOfProducts works on complete figures.
            AdminCategory cat = catTree[i];
            cat.calculateNumberOfProducts();
        }
    }

    /**
     * Recursive method to set the number of products in each child node
     * 
     * @param parent
     *            the parent category
     * @param hm
     *            a hashmap containing the number of products in each category
     * @throws DataSetException
     */
    protected void setChildrenProductNumbers(AdminCategory parent,
            HashMap<Integer, Integer> hm) throws DataSetException
    {

        // Pre-order walk: each child's direct count is set from hm before the recursion into its
        // own children, and a null or empty children array ends that branch. The parent's own
        // count is left to the caller.
        if (parent.getChildren() != null
                && parent.getChildren().length > 0)
        {
            for (int i = 0; i < parent.getChildren().length; i++)
            {
                AdminCategory cat = parent.getChildren()[i];
                Integer id = new Integer(cat.getId());
                Integer numProds = hm.get(id);
                if (numProds != null)
                {
                    cat.setNumberOfProducts(numProds.intValue());
                }

                // Now try and add the children if there are any
                setChildrenProductNumbers(cat, hm);
            }
        }
    }

    /**
     * Delegates with a null connection, so the selects run through KKBasePeer.doSelect without a
     * connection supplied by the caller.
     */
    public AdminCategory getCategory(int categoryId, boolean getChildren,
            int languageId) throws Exception
    {
        Connection con = null;
        return getCategory(categoryId, getChildren, languageId, con);
    }

    /**
     * A null storeId makes the main overload use getNewCriteria with the shared-categories flag.
     */
    public AdminCategory getCategory(int categoryId, boolean getChildren,
            int languageId, Connection con) throws Exception
    {
        return getCategory(categoryId, getChildren, languageId, null, con);
    }

    /**
     * Store-specific variant with no connection supplied by the caller.
     */
    public AdminCategory getCategory(int categoryId, boolean getChildren,
            int languageId, String storeId) throws Exception
    {
        Connection con = null;
        return getCategory(categoryId, getChildren, languageId, storeId, con);
    }

    /**
     * Builds one category with all its descriptions using two queries. The first reads the
     * categories row alone, with no language join, and returns null when the row is absent. The
     * second reads every description, and the name and description are copied from the one whose
     * language matches langId; if none matches, they stay as the first query left them. With
     * getChildren, the whole subtree is loaded through the recursive getChildren and given product
     * totals.
     */
    public AdminCategory getCategory(int categoryId, boolean getChildren,
            int languageId, String storeId, Connection con) throws Exception
    {

        int langId = languageId;
        if (langId == -1)
        {
            langId = getAdminLanguageMgr().getDefaultLanguageId();
        }

        // Check whether the store ID is specified
        KKCriteria c = null;
        // A non-null storeId is set on a plain KKCriteria instead of calling getNewCriteria, so
        // the shared-categories flag is not consulted for this query.
        if (storeId == null)
        {
            c = getNewCriteria(isMultiStoreShareCategories());
        } else
        {
            // Use the specified store ID
            c = new KKCriteria();
            c.setStoreId(storeId);
        }

        AdminCategory retCat = null;
        AdminCategoryDescription[] descriptions = null;
        c = setAllCategoryAttrs(c);
        c.add(BaseCategoriesPeer.CATEGORIES_ID, new Integer(categoryId));
        List<Record> rows = null;
        if (con == null)
        {
            rows = KKBasePeer.doSelect(c);
        } else
        {
            rows = KKBasePeer.doSelect(c, con);
        }
        if (rows.isEmpty())
        {
            return null;
        }

        retCat = new AdminCategory(rows.get(0), c);

        // Get the descriptions of this particular category
        c.clear();
        c.addSelectColumn(BaseCategoriesDescriptionPeer.LANGUAGE_ID);
        c.addSelectColumn(BaseCategoriesDescriptionPeer.CATEGORIES_ID);
        c.addSelectColumn(BaseCategoriesDescriptionPeer.CATEGORIES_NAME);
        c.addSelectColumn(BaseCategoriesDescriptionPeer.DESCRIPTION);
        // No language condition here, so rows for every stored language are read and descriptions
        // holds one entry for each.
        c.add(BaseCategoriesDescriptionPeer.CATEGORIES_ID,
                new Integer(categoryId));
        if (con == null)
        {
            rows = KKBasePeer.doSelect(c);
        } else
        {
            rows = KKBasePeer.doSelect(c, con);
        }

        // Get all category descriptions
        descriptions = new AdminCategoryDescription[rows.size()];
        int i = 0;
        for (Iterator<Record> iter = rows.iterator(); iter.hasNext();)
        {
            Record row = iter.next();
            AdminCategoryDescription desc = new AdminCategoryDescription(row, c);
            descriptions[i++] = desc;
            if (desc.getLanguageId() == langId)
            {
                retCat.setName(desc.getName());
                retCat.setDescription(desc.getDescription());
            }
        }

        // Add the array of descriptions to the category
        retCat.setDescriptions(descriptions);

        // Number of products directly linked to this category
        retCat.setNumberOfProducts(getNumProductsPerCategory(categoryId));

        // Misc items are loaded only when isBusinessOrEnterprise holds, and even then getMiscItems
        // may return null.
        if (isBusinessOrEnterprise())
        {
            // Get the misc items for this category
            retCat.setMiscItems(getMiscItems(categoryId));
        }

        if (getChildren)
        {
            // getChildren runs one query per descendant. fillCatTreeWithProductNumbers then
            // replaces retCat's direct count with the value from the store-wide map, which has no
            // invisibility filter, whenever the category has an entry there, and then computes the
            // totals.
            AdminCategory[] children = getChildren(retCat.getId(), langId);
            retCat.setChildren(children);

            // Set the number of products in the tree
            AdminCategory[] catTree = new AdminCategory[1];
            catTree[0] = retCat;
            fillCatTreeWithProductNumbers(catTree);
        }
        return retCat;
    }

    public boolean doesCategoryExist(int categoryId) throws TorqueException,
            KKAdminException
    {
        Connection con = null; // Force the creation of a new connection
        return doesCategoryExist(categoryId, con);
    }

    /**
     * Selects only the ID and returns true when at least one row matches. Passing the caller's
     * connection lets the check see rows written earlier in an uncommitted transaction on that
     * same connection.
     */
    public boolean doesCategoryExist(int categoryId, Connection con)
            throws TorqueException, KKAdminException
    {

        KKCriteria c = getNewCriteria(isMultiStoreShareCategories());
        c.addSelectColumn(BaseCategoriesPeer.CATEGORIES_ID);
        c.add(BaseCategoriesPeer.CATEGORIES_ID, Integer.valueOf(categoryId));
        List<Record> rows = null;
        if (con == null)
        {
            rows = KKBasePeer.doSelect(c);
        } else
        {
            rows = KKBasePeer.doSelect(c, con);
        }

        if (rows.isEmpty())
        {
            return false;
        }
        return true;
    }

    /**
     * validateCategory runs before the transaction opens, so its parent check uses a connection of
     * its own. The categories row is inserted first because its generated key, read from the
     * NumberKey, is needed as CATEGORIES_ID for every description row. Any exception rolls back
     * the category and its descriptions together and is then rethrown. A new row raises the count
     * that getLastModifiedData reports, so the next getCategoryTree call rebuilds the cache.
     */
    public int insertCategory(AdminCategory cat) throws Exception
    {

        Connection con = null;

        // Validate the category to be added
        validateCategory(cat);

        try
        {
            KKCriteria insertC = getNewCriteria(isMultiStoreShareCategories());
            // beginTransaction takes the database name from the criteria, and every insert below
            // passes con so that all of them share this transaction.
            con = KKTorque.beginTransaction(insertC.getDbName());

            // Image
            insertC.addForInsert(BaseCategoriesPeer.CATEGORIES_IMAGE,
                    cat.getImage());

            // Invisible
            insertC.addForInsert(BaseCategoriesPeer.CATEGORIES_INVISIBLE,
                    cat.isInvisible() ? 1 : 0);

            // Parent ID
            insertC.addForInsert(BaseCategoriesPeer.PARENT_ID, cat.getParentId());

            // Sort Order
            insertC.addForInsert(BaseCategoriesPeer.SORT_ORDER,
                    cat.getSortOrder());

            // Date added
            insertC.addForInsert(BaseCategoriesPeer.DATE_ADDED, new Date());

            // Last modified
            insertC.addForInsert(BaseCategoriesPeer.LAST_MODIFIED, new Date());

            // Search Key
            insertC.addForInsert(BaseCategoriesPeer.SEARCH_KEY,
                    cat.getSearchKey());

            // Custom Fields
            insertC.addForInsert(BaseCategoriesPeer.CUSTOM1, cat.getCustom1());
            insertC.addForInsert(BaseCategoriesPeer.CUSTOM2, cat.getCustom2());
            insertC.addForInsert(BaseCategoriesPeer.CUSTOM3, cat.getCustom3());

            // Add the categories record to the database
            NumberKey nkey = (NumberKey) KKBasePeer.doInsert(insertC, con);
            int catPk = nkey.intValue();

            // getDescriptions is non-empty here because validateCategory rejects a null or empty
            // array.
            for (int i = 0; i < cat.getDescriptions().length; i++)
            {
                // Cleared on every pass, including the first, where it removes the
                // categories-table columns so they are not inserted again into the descriptions
                // table.
                insertC.clear();
                AdminCategoryDescription cd = cat.getDescriptions()[i];

                // Category ID
                insertC.addForInsert(BaseCategoriesDescriptionPeer.CATEGORIES_ID,
                        catPk);

                // Language ID
                insertC.addForInsert(BaseCategoriesDescriptionPeer.LANGUAGE_ID,
                        cd.getLanguageId());

                // Name
                insertC.addForInsert(BaseCategoriesDescriptionPeer.CATEGORIES_NAME,
                        cd.getName());

                // Description
                insertC.addForInsert(BaseCategoriesDescriptionPeer.DESCRIPTION,
                        cd.getDescription());

                KKBasePeer.doInsert(insertC, con);
            }
            Transaction.commit(con);
            return catPk;
        } catch (Exception e)
        {
            Transaction.safeRollback(con);
            throw e;
        }

    }

    /**
     * Rewrites the categories row and replaces all its descriptions in one transaction, retrying
     * the whole transaction when it fails with a recognised deadlock. LAST_MODIFIED is set to the
     * current time, which gives getLastModifiedData a newer date and so makes the next
     * getCategoryTree call rebuild.
     */
    public void editCategory(AdminCategory cat) throws Exception
    {

        int attempt = 0;

        int retryMax = 5; // The maximum number of retries if a deadlock occurs

        // Only retry on MS SQL Server and DB2, and not at all if the database
        // type is not yet known
        if (!KKRecord.isInitialised())
        {
            // Before KKRecord is initialised the database type is unknown, so only one attempt is
            // made.
            retryMax = 1;
        } else if (!KKRecord.isMSSqlServer() && !KKRecord.isDB2())
        {
            retryMax = 1;
        }

        Connection con = null;

        // Validate the category to be updated
        validateCategory(cat);

        // retryMax counts attempts, not retries. Each pass opens a fresh transaction and rebuilds
        // every criteria object, so a retry repeats all the steps from the start.
        while (attempt < retryMax)
        {
            try
            {
                attempt++;

                // selectC carries the WHERE condition on CATEGORIES_ID and updateC the new column
                // values, because doUpdate takes the two separately.
                KKCriteria updateC = getNewCriteria(isMultiStoreShareCategories());
                KKCriteria selectC = getNewCriteria(isMultiStoreShareCategories());
                con = KKTorque.beginTransaction(updateC.getDbName());

                // Image
                updateC.addForInsert(BaseCategoriesPeer.CATEGORIES_IMAGE,
                        cat.getImage());

                // Invisible
                updateC.addForInsert(BaseCategoriesPeer.CATEGORIES_INVISIBLE,
                        cat.isInvisible() ? 1 : 0);

                // Parent ID
                updateC.addForInsert(BaseCategoriesPeer.PARENT_ID,
                        cat.getParentId());

                // Sort Order
                updateC.addForInsert(BaseCategoriesPeer.SORT_ORDER,
                        cat.getSortOrder());

                // Last modified
                Date now = new Date();
                updateC.addForInsert(BaseCategoriesPeer.LAST_MODIFIED, now);

                // Search Key
                updateC.addForInsert(BaseCategoriesPeer.SEARCH_KEY,
                        cat.getSearchKey());

                // Custom fields
                updateC.addForInsert(BaseCategoriesPeer.CUSTOM1, cat.getCustom1());
                updateC.addForInsert(BaseCategoriesPeer.CUSTOM2, cat.getCustom2());
                updateC.addForInsert(BaseCategoriesPeer.CUSTOM3, cat.getCustom3());

                // Update the particular record
                selectC.add(BaseCategoriesPeer.CATEGORIES_ID, Integer.valueOf(cat.getId()));
                if (log.isDebugEnabled())
                {
                    log.debug("Update Category " + cat.getId()
                            + " setting LAST_MODIFIED = " + now.getTime());
                }
                KKBasePeer.doUpdate(selectC, updateC, con);

                // Now delete the category descriptions
                KKCriteria deleteC = getNewCriteria(isMultiStoreShareCategories());
                // Descriptions are replaced as a whole: every existing row for the category is
                // deleted and the supplied ones are inserted, so a language left out of
                // cat.getDescriptions() loses its description.
                deleteC.add(BaseCategoriesDescriptionPeer.CATEGORIES_ID,
                        Integer.valueOf(cat.getId()));
                KKBasePeer.doDelete(deleteC,
                        BaseCategoriesDescriptionPeer.TABLE_NAME, con);

                // Now insert the descriptions in
                KKCriteria insertC = getNewCriteria(isMultiStoreShareCategories());
                for (int i = 0; i < cat.getDescriptions().length; i++)
                {

                    // Clear values from previous loop iteration
                    insertC.clear();
                    AdminCategoryDescription cd = cat.getDescriptions()[i];

                    // Category ID
                    insertC.addForInsert(BaseCategoriesDescriptionPeer.CATEGORIES_ID,
                            cat.getId());

                    // Language ID
                    insertC.addForInsert(
                            BaseCategoriesDescriptionPeer.LANGUAGE_ID,
                            cd.getLanguageId());

                    // Name
                    insertC.addForInsert(
                            BaseCategoriesDescriptionPeer.CATEGORIES_NAME,
                            cd.getName());

                    // Description
                    insertC.addForInsert(BaseCategoriesDescriptionPeer.DESCRIPTION,
                            cd.getDescription());

                    KKBasePeer.doInsert(insertC, con);
                }
                Transaction.commit(con);
                return;
            } catch (TorqueException e)
            {
                // Rolled back before the retry decision, so the next attempt starts from the
                // committed state.
                Transaction.safeRollback(con);
                boolean tryAgain = false;
                if (log.isWarnEnabled())
                {
                    log.warn("Attempt " + attempt
                            + ") Caught an Exception editing a category : "
                            + e.getMessage());
                }

                if (log.isWarnEnabled())
                {
                    log.warn("Attempt " + attempt
                            + ") e.getClass().getName() : "
                            + e.getClass().getName());
                }

                // A deadlock is recognised first by the exception's class name and then by
                // KKBasePeer.isDeadlockException on the nested SQLException. Any other
                // TorqueException leaves tryAgain false and is rethrown.
                if (e.getClass().getName() != null
                        && e.getClass().getName().equals(
                                "org.apache.torque.DeadlockException"))
                {
                    Throwable nestedException = e.getCause();
                    if (nestedException != null)
                    {
                        log.warn("Attempt " + attempt + ") nestedException : "
                                + nestedException.getMessage());
                    }
                    if (nestedException != null
                            && nestedException instanceof SQLException)
                    {
                        SQLException se = (SQLException) nestedException;

                        if (log.isInfoEnabled())
                        {
                            log.info("SQLState:  " + se.getSQLState());
                            log.info("ErrorCode: " + se.getErrorCode());
                        }

                        if (KKBasePeer.isDeadlockException(se))
                        {
                            tryAgain = true;
                        }
                    }
                }

                // Example with retryMax 5: deadlocks on attempts 1 to 4 each log a retry and loop
                // again, while a deadlock on attempt 5 logs the failure after 5 attempts and is
                // rethrown.
                if (tryAgain && attempt != retryMax)
                {
                    log.warn("Attempt " + attempt + ") Retry - editCategory ");
                } else
                {
                    if (attempt > 1)
                    {
                        log.warn("editCategory failed after " + attempt
                                + " attempts : ");
                    }
                    throw e;
                }

            } catch (Exception e)
            {
                // Exceptions other than TorqueException are rolled back and rethrown at once,
                // never retried.
                Transaction.safeRollback(con);
                throw e;
            }
        }
    }

    /**
     * Validates the supplied category
     * 
     * @param cat
     *            the category object to validate
     * @throws Exception
     */
    protected void validateCategory(AdminCategory cat) throws Exception
    {

        // Throws KKAdminException at the first problem found. A parentId of 0 or less skips the
        // parent check, 0 being the top level. The descriptions array must be non-null and
        // non-empty, each name must pass checkRequired, and each language ID must be found by
        // getLanguageById.
        checkRequired(cat, "AdminCategory", "cat");

        if (cat.getParentId() > 0)
        {
            // Check that the parent exists if a parent is specified
            if (!doesCategoryExist(cat.getParentId()))
            {
                throw new KKAdminException("The parent category with id = "
                        + cat.getParentId() + " does not exist in the database.");
            }
        }

        if (cat.getDescriptions() == null || cat.getDescriptions().length == 0)
        {
            throw new KKAdminException(
                    "There must be at least one category description object.");
        }

        // Check value fields
        for (int i = 0; i < cat.getDescriptions().length; i++)
        {
            AdminCategoryDescription desc = cat.getDescriptions()[i];

            checkRequired(desc.getName(), "String", "name");

            if (getAdminLanguageMgr().getLanguageById(desc.getLanguageId()) == null)
            {
                throw new KKAdminException("The language with id = "
                        + desc.getLanguageId() + " does not exist in the database.");
            }

        }
    }

    /**
     * options must be DELETE_CHILDREN or ATTACH_CHILDREN_TO_PARENT; any other value throws before
     * anything changes. In the attach case, a category that does not exist makes the call do
     * nothing.
     */
    public void deleteCategoryTree(int categoryId, int options)
            throws Exception
    {

        switch (options)
        {

            case DELETE_CHILDREN:
                deleteCatAndChildren(categoryId);
                break;

            case ATTACH_CHILDREN_TO_PARENT:
                // Grab the category we want to delete
                AdminCategory cat = getCategory(categoryId, false, -1);
                if (cat != null)
                {
                    // Only for a top-level category are the directly linked products deleted
                    // through the product manager; for a nested category they are moved to the
                    // parent further below.
                    if (cat.getParentId() == 0)
                    {
                        // The category is at the top level so remove the
                        // products directly linked to the category we want to
                        // delete
                        getAdminProdMgr().deleteDirectProductsPerCategory(categoryId);
                    }

                    // Move all the child categories to the parent of the
                    // category we want to delete
                    KKCriteria c = getNewCriteria(isMultiStoreShareCategories());
                    c.addSelectColumn(BaseCategoriesPeer.CATEGORIES_ID);
                    c.add(BaseCategoriesPeer.PARENT_ID, new Integer(cat.getId()));
                    List<Record> rows = KKBasePeer.doSelect(c);
                    if (rows.size() > 0)
                    {
                        // One update per child, each setting the same new PARENT_ID. Both criteria
                        // are cleared after each update so one child's condition does not pile
                        // onto the next. These updates leave LAST_MODIFIED alone; the cache still
                        // notices the change because deleting the category lowers the category
                        // count.
                        KKCriteria updateC = getNewCriteria(isMultiStoreShareCategories());
                        KKCriteria selectC = getNewCriteria(isMultiStoreShareCategories());
                        for (Iterator<Record> iter = rows.iterator(); iter.hasNext();)
                        {
                            Record row = iter.next();
                            AdminCategory lCat = new AdminCategory(row, c);

                            updateC.addForInsert(BaseCategoriesPeer.PARENT_ID,
                                    cat.getParentId());
                            selectC.add(BaseCategoriesPeer.CATEGORIES_ID, Integer.valueOf(lCat.getId()));
                            KKBasePeer.doUpdate(selectC, updateC);
                            updateC.clear();
                            selectC.clear();
                        }
                    }

                    // Move the products directly linked to this category
                    KKCriteria selectC = getProductsToCategoresCriteria();
                    KKCriteria insertC = getProductsToCategoresCriteria();
                    selectC.addSelectColumn(BaseProductsToCategoriesPeer.PRODUCTS_ID);
                    selectC.add(BaseProductsToCategoriesPeer.CATEGORIES_ID,
                            new Integer(categoryId));
                    selectC.addAscendingOrderByColumn(BaseProductsToCategoriesPeer.PRODUCTS_ID);

                    // Paging by offset works because no link is deleted until the loop ends, so
                    // the ordered result stays the same from page to page. Example: with 250
                    // linked products the pages hold 100, 100 and 50 rows, and the short page ends
                    // the loop; with exactly 200, a third query returns 0 rows and ends it.
                    int offset = 0;
                    int limit = 100; // Use a limit in case there are a huge
                                     // number of products
                    selectC.setLimit(limit);

                    // Add the products in the old category to the parent
                    // category
                    do
                    {

                        selectC.setOffset(offset);

                        rows = KKBasePeer.doSelect(selectC);
                        for (Iterator<Record> iter = rows.iterator(); iter.hasNext();)
                        {
                            Record row = iter.next();
                            int prodId = row.getValue(1).asInt();

                            // We need to check if this product belongs to more
                            // than one category - in this case we shouldn't add
                            // the cat.
                            AdminCategory[] cats = getCategoriesPerProduct(prodId, -1);

                            // cats still includes the category being deleted, so a length of 1
                            // means it is the product's only category and the product gets a link
                            // to the parent. A product already in other categories keeps those
                            // links and gets no new one. Only categories with a default-language
                            // description are counted, because getCategoriesPerProduct joins on
                            // that description.
                            if (cats == null || cats.length <= 1)
                            {
                                insertC.addForInsert(
                                        BaseProductsToCategoriesPeer.PRODUCTS_ID,
                                        prodId);

                                insertC.addForInsert(
                                        BaseProductsToCategoriesPeer.CATEGORIES_ID,
                                        cat.getParentId());
                                KKBasePeer.doInsert(insertC);
                                insertC.clear();
                            }
                        }

                        offset += rows.size();
                    } while (rows.size() == limit);

                    // Delete all the products linked to this category
                    KKCriteria deleteC = getProductsToCategoresCriteria();
                    // Every link to the old category is dropped only now, after the paging loop
                    // has read all of them.
                    deleteC.add(BaseProductsToCategoriesPeer.CATEGORIES_ID,
                            new Integer(categoryId));
                    KKBasePeer.doDelete(deleteC, BaseProductsToCategoriesPeer.TABLE_NAME);

                    // Delete this category
                    deleteSingleCategory(categoryId);
                }

                break;

            default:
                throw new KKAdminException("The options value of " + options
                        + " is not valid.");
        }
    }

    /**
     * Removes the category's image first when isBusinessOrEnterprise holds. It then deletes, in
     * one transaction, the categories row, the descriptions, the product links, the tag-group
     * links and, again only when isBusinessOrEnterprise holds, the misc items of object type 2.
     * Child categories are not handled here. The image removal happens before the transaction, so
     * a rollback does not bring it back. The lower category count makes the next getCategoryTree
     * call rebuild.
     */
    public void deleteSingleCategory(int categoryId) throws Exception
    {

        // Remove the image resource
        if (isBusinessOrEnterprise())
        {
            if (log.isDebugEnabled())
            {
                log.debug("Remove image for category " + categoryId);
            }
            AdminImageOptions options = new AdminImageOptions();
            options.setId(categoryId);
            // Image subject of a category
            options.setSubject(3);
            getAdminFileMgr().removeImage(options);
        }

        Connection con = null;
        try
        {
            KKCriteria deleteC = getNewCriteria(isMultiStoreShareCategories());
            con = KKTorque.beginTransaction(deleteC.getDbName());

            // Main Record
            deleteC.add(BaseCategoriesPeer.CATEGORIES_ID, Integer.valueOf(categoryId));
            KKBasePeer.doDelete(deleteC, BaseCategoriesPeer.TABLE_NAME, con);
            deleteC.clear();

            // Description
            deleteC.add(BaseCategoriesDescriptionPeer.CATEGORIES_ID,
                    Integer.valueOf(categoryId));
            KKBasePeer.doDelete(deleteC, BaseCategoriesDescriptionPeer.TABLE_NAME,
                    con);

            // Products To Categories table
            KKCriteria deleteP2C = getProductsToCategoresCriteria();
            deleteP2C.add(BaseProductsToCategoriesPeer.CATEGORIES_ID,
                    Integer.valueOf(categoryId));
            KKBasePeer.doDelete(deleteP2C,
                    BaseProductsToCategoriesPeer.TABLE_NAME, con);
            // deleteC is cleared here rather than deleteP2C because deleteC still holds the
            // description condition.
            deleteC.clear();

            // Delete from the Category to Tag Group Table
            deleteC.add(BaseCategoryToTagGroupPeer.CATEGORIES_ID, Integer.valueOf(categoryId));
            KKBasePeer.doDelete(deleteC,
                    BaseCategoryToTagGroupPeer.TABLE_NAME, con);

            if (isBusinessOrEnterprise())
            {

                // Delete any Misc items for this category
                if (isMultiStoreShareProducts())
                {
                    // In shared-product mode, the misc-item delete uses a criteria built with the
                    // shared-products flag instead of reusing deleteC.
                    deleteC = getNewCriteria(isMultiStoreShareProducts());
                } else
                {
                    deleteC.clear();
                }

                // Object type of a category
                deleteC.add(BaseMiscItemPeer.KK_OBJ_TYPE_ID, Integer.valueOf(2));
                deleteC.add(BaseMiscItemPeer.KK_OBJ_ID, Integer.valueOf(categoryId));
                KKBasePeer.doDelete(deleteC, BaseMiscItemPeer.TABLE_NAME, con);
            }

            Transaction.commit(con);
        } catch (Exception e)
        {
            Transaction.safeRollback(con);
            throw e;
        }
    }

    /**
     * Re-parents a category with a single update and stamps LAST_MODIFIED so the cache rebuilds. A
     * newParentId of 0 moves the category to the top level without any checks; otherwise the new
     * parent must exist and must differ from the category itself. The category being moved is not
     * looked up, so an unknown categoryId simply updates no rows.
     */
    public void moveCategory(int categoryId, int newParentId)
            throws Exception
    {

        if (newParentId != 0)
        {
            // Make sure the category exists if we're moving to
            // a category other than the top level
            if (newParentId == categoryId)
            {
                throw new KKAdminException(
                        "The category cannot be made a child of itself.");
            }

            AdminCategory cat = getCategory(newParentId, false, -1);
            if (cat == null)
            {
                throw new KKAdminException("The category with id = "
                        + newParentId + " does not exist in the database.");
            }
        }

        KKCriteria updateC = getNewCriteria(isMultiStoreShareCategories());
        KKCriteria selectC = getNewCriteria(isMultiStoreShareCategories());

        // Set the parent ID together with the last modified date
        updateC.addForInsert(BaseCategoriesPeer.PARENT_ID, newParentId);
        updateC.addForInsert(BaseCategoriesPeer.LAST_MODIFIED, new Date());
        selectC.add(BaseCategoriesPeer.CATEGORIES_ID, Integer.valueOf(categoryId));
        KKBasePeer.doUpdate(selectC, updateC);
    }

    /**
     * Joins promotion links to categories and to their descriptions in one language, sorted by
     * sort order and then name. A category with no description in that language is dropped by the
     * join.
     */
    public AdminCategory[] getCategoriesPerPromotion(int promotionId,
            int languageId) throws Exception
    {

        int langId = languageId;
        if (langId == -1)
        {
            langId = getAdminLanguageMgr().getDefaultLanguageId();
        }

        // Establish a link between the tables
        KKCriteria c = getNewCriteria(isMultiStoreShareCategories());
        c.add(BasePromotionToCategoryPeer.PROMOTION_ID, Integer.valueOf(promotionId));
        c.addJoin(BasePromotionToCategoryPeer.CATEGORIES_ID,
                BaseCategoriesPeer.CATEGORIES_ID);
        c = setAllCategoryAttrs(c, langId);

        c.addAscendingOrderByColumn(BaseCategoriesPeer.SORT_ORDER);
        c.addAscendingOrderByColumn(BaseCategoriesDescriptionPeer.CATEGORIES_NAME);
        List<Record> rows = KKBasePeer.doSelect(c);
        AdminCategory[] retList = new AdminCategory[rows.size()];
        int i = 0;
        for (Iterator<Record> iter = rows.iterator(); iter.hasNext();)
        {
            Record row = iter.next();
            AdminCategory cat = new AdminCategory(row, c);
            retList[i++] = cat;
        }
        return retList;
    }

    /**
     * Starts from the product-to-category links instead of a categories criteria, so
     * getProductsToCategoresCriteria decides the store filtering. deleteCategoryTree calls this
     * with -1 to count how many categories a product belongs to.
     */
    public AdminCategory[] getCategoriesPerProduct(int productId,
            int languageId) throws Exception
    {

        int langId = languageId;
        if (langId == -1)
        {
            langId = this.getAdminLanguageMgr().getDefaultLanguageId();
        }

        KKCriteria c = getProductsToCategoresCriteria();
        c.add(BaseProductsToCategoriesPeer.PRODUCTS_ID, Integer.valueOf(productId));
        c.addJoin(BaseProductsToCategoriesPeer.CATEGORIES_ID,
                BaseCategoriesPeer.CATEGORIES_ID);
        c = setAllCategoryAttrs(c, langId);

        c.addAscendingOrderByColumn(BaseCategoriesPeer.SORT_ORDER);
        c.addAscendingOrderByColumn(BaseCategoriesDescriptionPeer.CATEGORIES_NAME);
        List<Record> rows = KKBasePeer.doSelect(c);
        AdminCategory[] retList = new AdminCategory[rows.size()];
        int i = 0;
        for (Iterator<Record> iter = rows.iterator(); iter.hasNext();)
        {
            Record row = iter.next();
            AdminCategory cat = new AdminCategory(row, c);
            retList[i++] = cat;
        }
        return retList;
    }

    /**
     * Because of this join and the LANGUAGE_ID condition, every query built with this overload
     * returns only categories that have a description in languageId.
     */
    protected KKCriteria setAllCategoryAttrs(KKCriteria c, int languageId)
    {

        setAllCategoryAttrs(c);

        c.addJoin(BaseCategoriesPeer.CATEGORIES_ID,
                BaseCategoriesDescriptionPeer.CATEGORIES_ID);

        // Select Name and Description
        c.addSelectColumn(BaseCategoriesDescriptionPeer.CATEGORIES_NAME);
        c.addSelectColumn(BaseCategoriesDescriptionPeer.DESCRIPTION);

        // Select only the required description
        c.add(BaseCategoriesDescriptionPeer.LANGUAGE_ID, new Integer(languageId));
        return c;
    }

    /**
     * Selects only categories-table columns, with no join, so the rows carry no name or
     * description; getCategory fills those in from its second query.
     */
    protected KKCriteria setAllCategoryAttrs(KKCriteria c)
    {

        c.addSelectColumn(BaseCategoriesPeer.CATEGORIES_ID);
        c.addSelectColumn(BaseCategoriesPeer.CATEGORIES_IMAGE);
        c.addSelectColumn(BaseCategoriesPeer.CATEGORIES_INVISIBLE);
        c.addSelectColumn(BaseCategoriesPeer.SORT_ORDER);
        c.addSelectColumn(BaseCategoriesPeer.DATE_ADDED);
        c.addSelectColumn(BaseCategoriesPeer.LAST_MODIFIED);
        c.addSelectColumn(BaseCategoriesPeer.PARENT_ID);
        c.addSelectColumn(BaseCategoriesPeer.SEARCH_KEY);
        c.addSelectColumn(BaseCategoriesPeer.CUSTOM1);
        c.addSelectColumn(BaseCategoriesPeer.CUSTOM2);
        c.addSelectColumn(BaseCategoriesPeer.CUSTOM3);
        return c;
    }

    /**
     * Sets up the criteria object based on values in the AdminDataDescriptor
     * object
     * 
     * @param dataDesc
     *            AdminDataDescriptor object. If null, a default object is
     *            created
     * @param c
     *            Criteria object
     * 
     */
    protected void manageDataDescriptor(AdminDataDescriptor dataDesc,
            KKCriteria c)
    {

        // A null argument creates a default AdminDataDescriptor, whose getters then supply the
        // limit and offset. Each non-null custom value adds an equality condition on its column.
        // The limit is always applied, whatever its value, while an offset of 0 is left unset.
        AdminDataDescriptor dd;
        if (dataDesc == null)
        {
            dd = new AdminDataDescriptor();
        } else
        {
            dd = dataDesc;
        }

        if (dd.getCustom1() != null)
        {
            c.add(BaseCategoriesPeer.CUSTOM1, dd.getCustom1());
        }

        if (dd.getCustom2() != null)
        {
            c.add(BaseCategoriesPeer.CUSTOM2, dd.getCustom2());
        }

        if (dd.getCustom3() != null)
        {
            c.add(BaseCategoriesPeer.CUSTOM3, dd.getCustom3());
        }

        // Limit
        c.setLimit(dd.getLimit());

        // Offset
        if (dd.getOffset() != 0)
        {
            c.setOffset(dd.getOffset());
        }

    }

    /**
     * Column 1 of each row is CATEGORIES_ID, the only selected column. The result is an empty
     * array, not null, when the tag group has no categories, and rows come in database order.
     */
    public int[] getCategoriesPerTagGroup(int tagGroupId) throws Exception
    {

        KKCriteria c = getNewCriteria(isMultiStoreShareCategories());
        c.addSelectColumn(BaseCategoriesPeer.CATEGORIES_ID);
        c.addJoin(BaseCategoriesPeer.CATEGORIES_ID,
                BaseCategoryToTagGroupPeer.CATEGORIES_ID);
        c.add(BaseCategoryToTagGroupPeer.TAG_GROUP_ID, Integer.valueOf(tagGroupId));

        List<Record> rows = KKBasePeer.doSelect(c);
        int[] retList = new int[rows.size()];

        int i = 0;
        for (Iterator<Record> iter = rows.iterator(); iter.hasNext();)
        {
            Record row = iter.next();
            retList[i++] = row.getValue(1).asInt();
        }
        return retList;
    }

    /**
     * Returns every category-to-tag-group row, with no filter on category or tag group beyond what
     * getNewCriteria adds.
     */
    public AdminCategoryToTagGroup[] getCategoriesToTagGroups()
            throws Exception
    {

        KKCriteria c = getNewCriteria(isMultiStoreShareCategories());
        c.addSelectColumn(BaseCategoryToTagGroupPeer.CATEGORIES_ID);
        c.addSelectColumn(BaseCategoryToTagGroupPeer.TAG_GROUP_ID);

        List<Record> rows = KKBasePeer.doSelect(c);
        AdminCategoryToTagGroup[] retList = new AdminCategoryToTagGroup[rows
                .size()];
        int i = 0;
        for (Iterator<Record> iter = rows.iterator(); iter.hasNext();)
        {
            Record row = iter.next();
            AdminCategoryToTagGroup catToTG = new AdminCategoryToTagGroup(row, c);
            retList[i++] = catToTG;
        }
        if (log.isDebugEnabled())
        {
            log.debug("Returning " + retList.length + " AdminCategoryToTagGroup records");
        }
        return retList;
    }

    /**
     * Clones the category tree
     * 
     * @param tree
     * @return the cloned tree
     * @throws Exception
     */
    protected AdminCategory[] cloneTree(AdminCategory[] tree)
            throws Exception
    {

        // Copies the top-level array and clones each entry, so later writes such as product counts
        // land on the clones rather than on the cached top-level objects; how much of the children
        // gets copied depends on AdminCategory.clone. A null tree, as when no languages produced
        // one, returns null.
        if (tree == null)
        {
            if (log.isDebugEnabled())
            {
                log.debug("Clone Category Tree - No categories found");
            }
            return null;
        }

        if (log.isDebugEnabled())
        {
            log.debug("Clone Category Tree - " + tree.length + " categories");
        }

        AdminCategory[] copyOfCatTree = new AdminCategory[tree.length];

        // Add each category to the array
        for (int i = 0; i < tree.length; i++)
        {
            AdminCategory cat = tree[i];
            copyOfCatTree[i] = (AdminCategory) cat.clone();
        }

        return copyOfCatTree;
    }

    /**
     * Stores the stats without building any tree, so afterwards the cached stats look current even
     * though the maps are still empty; getCategoryTree depends on its empty-map check to trigger
     * the first build.
     */
    protected void initStaticVariables(CategoryStats catStats)
            throws KKAdminException
    {

        if (log.isDebugEnabled())
        {
            log.debug("Initialising Category Statistics");
        }

        StaticData sd = staticDataHM.get(getStoreId());

        sd.setLastModifiedCategory(catStats.getLastModified());
        sd.setNumberOfCategories(catStats.getNumber());
    }

    /**
     * Snapshot used for staleness detection: the newest LAST_MODIFIED, or else the newest
     * DATE_ADDED, or else a fixed date, together with the total number of categories. An edit or
     * move changes the date, and an insert or delete changes the count; either one makes
     * CategoryStats.changed return true. The normal path runs two queries, and three when no
     * LAST_MODIFIED is set.
     */
    public CategoryStats getLastModifiedData()
            throws TorqueException, DataSetException, KKAdminException
    {

        CategoryStats catStats = new CategoryStats();

        KKCriteria c = getNewCriteria(isMultiStoreShareCategories());
        c.addSelectColumn(BaseCategoriesPeer.LAST_MODIFIED);
        // The CUSTOM condition adds the null test as raw SQL so that NULL dates are excluded;
        // descending order with a limit of 1 then gives the newest date.
        c.add(BaseCategoriesPeer.LAST_MODIFIED, "LAST_MODIFIED is not null", KKCriteria.CUSTOM);
        c.addDescendingOrderByColumn(BaseCategoriesPeer.LAST_MODIFIED);
        c.setLimit(1);
        List<Record> rows = KKBasePeer.doSelect(c);
        Record row = null;
        if (rows != null && rows.size() > 0)
        {
            // There is a record with LAST_MODIFIED set
            row = rows.get(0);
            catStats.setLastModified(row.getValue(1).asUtilDate());
            if (log.isDebugEnabled())
            {
                log.debug("Last Modified Category Date from database (LAST_MODIFIED) = " + catStats.getLastModified());
            }
        } else
        {
            // No records with LAST_MODIFIED set - so try DATE_ADDED
            c.clear();
            c.addSelectColumn(BaseCategoriesPeer.DATE_ADDED);
            c.add(BaseCategoriesPeer.DATE_ADDED, "DATE_ADDED is not null", KKCriteria.CUSTOM);
            c.addDescendingOrderByColumn(BaseCategoriesPeer.DATE_ADDED);
            c.setLimit(1);
            rows = KKBasePeer.doSelect(c);
            if (rows != null && rows.size() > 0)
            {
                row = rows.get(0);
                catStats.setLastModified(row.getValue(1).asUtilDate());
                if (log.isDebugEnabled())
                {
                    log.debug("Last Modified Category Date from database (DATE_ADDED) = " + catStats.getLastModified());
                }
            } else
            {
                // No records with DATE_ADDED set - so use a default
                catStats.setLastModified(new GregorianCalendar(2010, 7, 25)
                        .getTime());
                if (log.isDebugEnabled())
                {
                    log.debug("Last Modified Category Date from GregorianCalendar = " + catStats.getLastModified());
                }
            }
        }

        // Cleared so the count query carries none of the date condition, ordering or limit of 1
        // from the date queries.
        c.clear();
        c.addSelectColumn("COUNT("
                + BaseCategoriesPeer.CATEGORIES_ID + ")");
        rows = KKBasePeer.doSelect(c);
        // COUNT returns one row even on an empty table, so rows.get(0) exists, and with no
        // categories the number is 0.
        row = rows.get(0);
        catStats.setNumber(row.getValue(1).asInt());

        if (log.isDebugEnabled())
        {
            log.debug("Last Modified Category Date = " + catStats.getLastModified());
            log.debug("Number of Categories = " + catStats.getNumber());
        }
        return catStats;
    }

    /**
     * This class is used to store the data that will enable us to decide whether
     * the category tree needs to be reloaded.
     * 
     */
    protected class CategoryStats
    {
        /**
         * Starts as the current time and 0; getLastModifiedData replaces both values before the
         * object is used.
         */
        private Date lastModified = new Date();

        private int number = 0;

        /**
         * Compares the supplied last modified date and number with those in this
         * object and returns true if they are different or false otherwise.
         * 
         * @param d
         * @param i
         * @return true if different
         */
        protected boolean changed(Date d, int i)
        {

            // d is the cached date and must not be null, because equals is called on it;
            // initStaticVariables sets it before getCategoryTree calls this. Example: a cached
            // date T with 12 categories, compared against a current T with 11 after a delete,
            // returns true.
            if (d.equals(lastModified) && i == number)
            {
                return false;
            }
            return true;
        }

        public Date getLastModified()
        {
            return lastModified;
        }

        public void setLastModified(Date lastModified)
        {
            this.lastModified = lastModified;
        }

        public int getNumber()
        {
            return number;
        }

        public void setNumber(int number)
        {
            this.number = number;
        }
    }

}
