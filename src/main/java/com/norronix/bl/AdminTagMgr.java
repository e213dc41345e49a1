/*
 * Administers tags and tag groups in the database through criteria objects: paged searches with
 * optional child lookups, inserts, updates, deletes, and the link rows from tag groups to tags,
 * from categories to tag groups and from tags to products. A tag or tag group is stored as one row
 * per language under a shared id, so searches that ask for all languages first page the
 * default-language rows and then fetch the other-language rows for each id. The search-criteria
 * helpers are reused by the count methods, so the total set size in a result follows the same
 * filter as its page. Inserts, updates and whole-record deletes run on one transaction connection
 * that is committed at the end and rolled back on the caught failures, while the category and
 * product link methods and the single-language deletes issue each statement without a shared
 * connection.
 */
package com.norronix.bl;

import com.konakart.db.KKBasePeer;
import com.konakart.db.KKCriteria;
import com.konakart.db.KKSearch;
import com.konakart.db.KKTorque;
import com.konakart.om.BaseCategoryToTagGroupPeer;
import com.konakart.om.BaseTagGroupPeer;
import com.konakart.om.BaseTagGroupToTagPeer;
import com.konakart.om.BaseTagPeer;
import com.konakart.om.BaseTagToProductPeer;
import com.norronix.app.AdminLanguage;
import com.norronix.app.AdminSearch;
import com.norronix.app.AdminTag;
import com.norronix.app.AdminTagGroup;
import com.norronix.app.AdminTagGroupSearchResult;
import com.norronix.app.AdminTagGroupToTag;
import com.norronix.app.AdminTagSearchResult;
import com.norronix.app.KKAdminException;
import com.norronix.appif.KKAdminIf;
import com.norronix.blif.AdminTagMgrIf;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.torque.TorqueException;
import org.apache.torque.util.Criteria;
import org.apache.torque.util.Transaction;

/**
 * Manages tags
 */
public class AdminTagMgr extends AdminBaseMgr implements AdminTagMgrIf
{
    /**
     * Logger
     */
    protected static Log log = LogFactory.getLog(AdminTagMgr.class);

    /**
     * @param eng
     * @throws Exception 
     */
    public AdminTagMgr(KKAdminIf eng) throws Exception
    {
        // The base manager is set up from the engine first, then this class's refreshConfigs runs,
        // which logs the store id and delegates to the superclass refresh.
        super.init(eng);
        refreshConfigs();
    }

    /* (non-Javadoc)
     * @see com.norronix.blif.AdminTagMgrIf#getTags(java.lang.String, com.norronix.app.AdminSearch, int, int)
     */
    public AdminTagSearchResult getTags(String sessionId, AdminSearch search, int offset, int size)
            throws KKAdminException
    {
        // A null search is replaced by a fresh AdminSearch so later getters can be called without
        // null checks; a search passed in is itself modified (its language id may be set) and is
        // handed back inside the result.
        AdminSearch theSearch = search;
        if (theSearch == null)
        {
            theSearch = new AdminSearch();
        }

        try
        {
            // see if we are searching for a specific language
            boolean searchAllLanguages = false;
            // A language id of -1 means none was chosen; it is replaced in the search object with
            // the default language, so the count query at the end and the returned search both
            // carry the resolved id.
            if (theSearch.getLanguageId() == -1)
            {
                // No language specified, so use the default language for the search
                theSearch.setLanguageId(getAdminLanguageMgr().getDefaultLanguageId());
                if (log.isDebugEnabled())
                {
                    log.debug("Set the default language for the tag search to be id: " + theSearch.getLanguageId());
                }
            }
            // The number of configured languages sizes the worst-case array when an all-languages
            // search is expanded below.
            int numLanguages = getAdminLanguageMgr().getNumLanguages();

            // The map is used only as a set of known language ids: the value is a placeholder so
            // that get() returns non-null for a known id, and other-language rows whose language
            // is not in it are dropped during expansion.
            HashMap<Integer, String> langMap = new HashMap<Integer, String>();
            AdminLanguage[] langs = getAdminLanguageMgr().getAllLanguages();
            if (langs != null)
            {
                for (int i = 0; i < langs.length; i++)
                {
                    AdminLanguage l = langs[i];
                    langMap.put(new Integer(l.getId()), " ");
                }
            }

            if (log.isDebugEnabled())
            {
                log.debug("AdminTagMgr().getTags() " + theSearch.toStringBrief());
            }

            AdminTagSearchResult acsr = new AdminTagSearchResult();
            acsr.setSearch(theSearch);

            // The criteria follows whether products are shared across stores; every query in this
            // class uses the same flag except the category-link ones, which use the category flag.
            KKCriteria c = this.getNewCriteria(isMultiStoreShareProducts());

            c.addSelectColumn(BaseTagPeer.TAG_ID);
            c.addSelectColumn(BaseTagPeer.LANGUAGE_ID);
            c.addSelectColumn(BaseTagPeer.NAME);
            c.addSelectColumn(BaseTagPeer.SORT_ORDER);

            // Filters are added before the ordering and paging; for an all-languages search the
            // helper restricts the rows to the default language, so each tag id appears at most
            // once in the page.
            addTagSearchCriteria(c, theSearch);
            addTagOrderBy(c, theSearch);

            // Limit and offset page over the base-language rows only, so after all-languages
            // expansion the returned array can hold up to size times the number of languages.
            c.setLimit(size);
            c.setOffset(offset);

            if (log.isDebugEnabled())
            {
                log.debug("SQL = " + KKBasePeer.createQueryString(c));
            }

            List<Record> rows = KKBasePeer.doSelect(c);

            AdminTag[] retList = new AdminTag[rows.size()];
            int i = 0;
            Iterator<Record> iter = rows.iterator();
            while (iter.hasNext())
            {
                Record row = iter.next();
                AdminTag rec = new AdminTag(row, c);
                retList[i++] = rec;
            }

            // If we are searching for all languages and there are multiple
            // languages, more entries may be required here
            if (theSearch.getLanguageId() == 0 || theSearch.getLanguageId() == -2)
            {
                searchAllLanguages = true;
            }

            // Set by a language id of 0 or -2; in this case each base row is followed by the same
            // tag in the other languages.
            if (searchAllLanguages)
            {
                // Worst case every tag exists in every language; for example 3 tags and 2
                // languages give 6 slots, filled from index 0 with no gaps.
                AdminTag[] newRetList = new AdminTag[rows.size() * numLanguages];
                int newI = 0;
                // Counts the slots that stay empty because a tag lacks some language, so the array
                // can be trimmed afterwards.
                int missingRecords = 0;

                for (int origI = 0; origI < rows.size(); origI++)
                {
                    // We have the right record here, so copy it in
                    newRetList[newI++] = retList[origI];

                    // Fetch the same tag in the other languages
                    KKCriteria cot = this.getNewCriteria(isMultiStoreShareProducts());

                    cot.addSelectColumn(BaseTagPeer.TAG_ID);
                    cot.addSelectColumn(BaseTagPeer.LANGUAGE_ID);
                    cot.addSelectColumn(BaseTagPeer.NAME);
                    cot.addSelectColumn(BaseTagPeer.SORT_ORDER);

                    // Excludes the language of the row already copied, so only the other languages
                    // of the same tag id are fetched.
                    cot.add(cot.getNewCriterion(BaseTagPeer.LANGUAGE_ID, 
                    (Integer) (retList[origI].getLanguageId()), Criteria.NOT_EQUAL));
                    cot.add(BaseTagPeer.TAG_ID, (Integer) (retList[origI].getId()));

                    // Ascending language id keeps each tag's other-language rows in a stable order
                    // right after its base row.
                    cot.addAscendingOrderByColumn(BaseTagPeer.LANGUAGE_ID);

                    if (log.isDebugEnabled())
                    {
                        log.debug("SQL = " + KKBasePeer.createQueryString(cot));
                    }

                    List<Record> otherLangRows = KKBasePeer.doSelect(cot);

                    if (log.isDebugEnabled())
                    {
                        log.debug("Returned " + otherLangRows.size() + " other language tags");
                    }

                    // put the matching language records next
                    Iterator<Record> iter1 = otherLangRows.iterator();
                    int otherLangsAdded = 0;
                    while (iter1.hasNext())
                    {
                        Record row = iter1.next();
                        AdminTag rec = new AdminTag(row, cot);
                        // Rows in a language that is not in the configured set are skipped, so
                        // they neither fill a slot nor count towards otherLangsAdded.
                        if (langMap.get(new Integer(rec.getLanguageId())) != null)
                        {
                            newRetList[newI++] = rec;
                            otherLangsAdded++;
                        }
                    }

                    // If we expected more languages then check that all are
                    // present
                    // Subtract one for the record already found
                    int langsMissing = numLanguages - otherLangsAdded - 1;

                    // Example: with 3 languages and 1 other language found, 3 minus 1 minus 1
                    // leaves 1 missing, which is logged and later trimmed from the array.
                    if (langsMissing > 0)
                    {
                        log.warn(langsMissing + " missing languages for TagId = " + retList[origI].toStringBrief());
                    }
                    missingRecords += langsMissing;
                }
                // Because newI only moves forward, all filled entries sit at the start of the
                // array and the empty slots at the end, so copying the first length minus
                // missingRecords entries drops exactly the empty ones; with 2 tags, 3 languages
                // and one missing, 5 of the 6 slots are kept.
                if (missingRecords > 0)
                {
                    // Re-size the array
                    AdminTag[] finalNewRetList = new AdminTag[newRetList.length - missingRecords];
                    for (int f = 0; f < finalNewRetList.length; f++)
                    {
                        finalNewRetList[f] = newRetList[f];
                    }
                    retList = finalNewRetList;
                }
                else
                {
                    retList = newRetList;
                }
            }

            // if any children required, add them now
            for (int r = 0; r < retList.length; r++)
            {
                // Children are fetched for every entry of the final list, including the
                // other-language rows added by the expansion, costing one extra query per entry.
                AdminTag rec = retList[r];

                if (theSearch.isIncludeChildren())
                {
                    // Get the child tagGroups
                    if (log.isDebugEnabled())
                    {
                        log.debug("Get children of " + rec.toStringBrief());
                    }

                    KKCriteria c2 = this.getNewCriteria(isMultiStoreShareProducts());

                    c2.addSelectColumn(BaseTagGroupToTagPeer.TAG_GROUP_ID);
                    c2.addSelectColumn(BaseTagGroupPeer.LANGUAGE_ID);
                    c2.addSelectColumn(BaseTagGroupPeer.NAME);
                    c2.addSelectColumn(BaseTagGroupPeer.DESCRIPTION);
                    c2.addSelectColumn(BaseTagGroupPeer.FACET_NUMBER);

                    if (log.isDebugEnabled())
                    {
                        log.debug("Retrieve tagGroups for tagId : " + rec.getId());
                    }

                    // Tag groups are matched by the tag id through the cross-reference table and
                    // restricted to the tag's own language, so each language row of a tag gets the
                    // groups in that language.
                    c2.add(BaseTagGroupToTagPeer.TAG_ID, (Integer) (rec.getId()));
                    c2.add(BaseTagGroupPeer.LANGUAGE_ID, (Integer) (rec.getLanguageId()));

                    // One-to-many join across the cross-reference table
                    c2.addJoin(BaseTagGroupToTagPeer.TAG_GROUP_ID, BaseTagGroupPeer.TAG_GROUP_ID, Criteria.LEFT_JOIN);

                    // Uses the caller's ordering for the groups; sort-order values are accepted
                    // there but add no ordering since groups have no such column.
                    addTagGroupOrderBy(c2, theSearch);

                    if (log.isDebugEnabled())
                    {
                        log.debug("SQL to retrieve tagGroups for a tag:\n" + KKBasePeer.createQueryString(c2));
                    }

                    List<Record> tagGroupRows = KKBasePeer.doSelect(c2);
                    AdminTagGroup[] tagGroupList = new AdminTagGroup[tagGroupRows.size()];
                    if (log.isDebugEnabled())
                    {
                        log.debug("Now get the tagGroups for tag " + rec.getName());
                    }

                    int t = 0;
                    Iterator<Record> tagIter = tagGroupRows.iterator();
                    while (tagIter.hasNext())
                    {
                        Record tagRow = tagIter.next();

                        AdminTagGroup tagGroup = new AdminTagGroup(tagRow, c2);
                        tagGroupList[t++] = tagGroup;
                        if (log.isDebugEnabled())
                        {
                            log.debug("Adding the tagGroup " + tagGroup.getName() + " to tag " + rec.getName());
                        }
                    }
                    // The array is empty rather than null when the tag belongs to no group.
                    rec.setTagGroups(tagGroupList);
                }
            }

            acsr.setSearch(theSearch);
            acsr.setOffset(offset);
            // The count reuses the search filters without paging; for all-languages searches that
            // filter fixes the default language, so the total counts tag ids rather than the
            // expanded rows.
            acsr.setTotalSetSize(getTagsCount(theSearch));
            acsr.setMaxGroupSize(size);
            acsr.setTags(retList);

            return acsr;

        }
        catch (Exception e)
        {
            // Every failure, including runtime ones, reaches the caller wrapped in
            // KKAdminException.
            throw new KKAdminException(e);
        }
    }

    /**
     * @param c
     * @param search
     * @return Returns the number of constraints added to the query
     * @throws Exception
     */
    protected int addTagSearchCriteria(KKCriteria c, AdminSearch search)
            throws Exception
    {
        // Returns how many filters were added; a null search adds none, not even a language
        // filter.
        int constraints = 0;
        if (search == null)
        {
            return 0;
        }

        // An id of -1 means no id filter.
        if (search.getId() != -1)
        {
            c.add(BaseTagPeer.TAG_ID, (Integer) (search.getId()));
            constraints++;
        }
        
        boolean searchAllLanguages = false;
        // Language ids 0 and -2 both mean all languages, as in getTags.
        if (search.getLanguageId() == 0 || search.getLanguageId() == -2)
        {
            searchAllLanguages = true;
        }        

        // A null or empty name adds no name filter.
        if (search.getName() != null && search.getName().length() > 0)
        {
            // This rule is handled here rather than by KKCriteria.getSearch: the name is either
            // wrapped in the configured pre and post search text and matched with LIKE, or matched
            // by plain equality when default wildcards are switched off.
            if (search.getNameRule() == 4)
            {
                if (search.isUseDefaultWildCardsWithName())
                {
                    c.add(c.getNewCriterion(BaseTagPeer.NAME, (getPreSearchText() + search.getName() + getPostSearchText()),
                            Criteria.LIKE));
                }
                else
                {
                    c.add(BaseTagPeer.NAME, search.getName());
                }
            }
            else
            {
                // For any other rule, getSearch turns the name and rule into the search string and
                // the comparison to use.
                KKSearch kkSearch = KKCriteria.getSearch(search.getName(), search.getNameRule());
                Criteria.Criterion crit = c.getNewCriterion(BaseTagPeer.NAME, kkSearch.getSearchString(), kkSearch.getSearchCriteria());
                c.add(crit);
            }
            constraints++;
        }

        if (searchAllLanguages)
        {
            // An all-languages search is narrowed to the default language here; getTags adds the
            // other languages afterwards, one query per tag.
            c.add(BaseTagPeer.LANGUAGE_ID, (Integer) (getAdminLanguageMgr().getDefaultLanguageId()));
            constraints++;
        }
        else
        {
            // Add the LanguageId in
            c.add(BaseTagPeer.LANGUAGE_ID, (Integer) (search.getLanguageId()));
            // Otherwise the search's own language id is used, so callers must resolve -1 to a real
            // id before calling, as getTags does.
            constraints++;
        }

        return constraints;
    }

    /**
     * @param c
     * @param search
     */
    protected void addTagOrderBy(KKCriteria c, AdminSearch search)
    {
        // Set the order
        if (search == null || search.getOrderBy() == null || search.getOrderBy().length() == 0)
        {
            // Without an explicit order, tags come back by ascending sort order.
            c.addAscendingOrderByColumn(BaseTagPeer.SORT_ORDER);
        }
        else
        {
            // Set the order
            if (search.getOrderBy().equals("ORDER_BY_NAME_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BaseTagPeer.NAME);
            }
            else if (search.getOrderBy().equals("ORDER_BY_NAME_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BaseTagPeer.NAME);
            }
            else if (search.getOrderBy().equals("ORDER_BY_ID_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BaseTagPeer.TAG_ID);
            }
            else if (search.getOrderBy().equals("ORDER_BY_ID_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BaseTagPeer.TAG_ID);
            }
            else if (search.getOrderBy().equals("ORDER_BY_SORT_ORDER_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BaseTagPeer.SORT_ORDER);
            }
            else if (search.getOrderBy().equals("ORDER_BY_SORT_ORDER_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BaseTagPeer.SORT_ORDER);
            }
            else
            {
                // An unrecognised value only logs a warning and adds no ORDER BY, so the row order
                // is left to the database.
                log.warn("Unknown order by column specified: " + search.getOrderBy());
            }
        }
    }

    /**
     * @param search
     * @return Returns the number of matching tags
     * @throws Exception
     */
    public int getTagsCount(AdminSearch search) throws Exception
    {
        // Selects COUNT of tag ids with the same filters as getTags but no paging; a null search
        // yields an unfiltered count.
        KKCriteria c = this.getNewCriteria(isMultiStoreShareProducts());
        c.addSelectColumn("COUNT(" + BaseTagPeer.TAG_ID + ")");
        addTagSearchCriteria(c, search);
        return getRecordCount(c);
    }

    /**
     * @param search
     * @param isMultiLanguage
     * @param langId
     * @return TagGroup count
     * @throws Exception
     */
    public int getTagGroupsCount(AdminSearch search, boolean isMultiLanguage, int langId)
            throws Exception
    {
        // When isMultiLanguage is true the search helper skips its language filter and this method
        // adds langId instead; getTagGroups passes the default language, so the total counts
        // default-language groups, matching the paged rows.
        KKCriteria c = this.getNewCriteria(isMultiStoreShareProducts());
        c.addSelectColumn("COUNT(" + BaseTagGroupPeer.TAG_GROUP_ID + ")");
        addTagGroupSearchCriteria(c, search, isMultiLanguage); 
        if (isMultiLanguage)
        {
            c.add(BaseTagGroupPeer.LANGUAGE_ID, (Integer) (langId));
        }
        return getRecordCount(c);
    }

    /* (non-Javadoc)
     * @see com.norronix.blif.AdminTagMgrIf#getTagGroups(java.lang.String, com.norronix.app.AdminSearch, int, int)
     */
    public AdminTagGroupSearchResult getTagGroups(String sessionId,
            AdminSearch search, int offset, int size) throws KKAdminException
    {
        // A null search is replaced by a fresh one; a passed-in search may have its language id
        // changed and is returned inside the result.
        AdminSearch theSearch = search;
        if (theSearch == null)
        {
            theSearch = new AdminSearch();
        }

        try
        {
            // The default language is fetched once and used both to replace -1 and to narrow
            // all-languages searches.
            int defaultLanguageId = getAdminLanguageMgr().getDefaultLanguageId();
        	if (theSearch.getLanguageId() == -1){
        		theSearch.setLanguageId(defaultLanguageId);
        	}

            // see if we are search for all languages
            boolean getAllLanguages = false;
    		// Language ids 0 and -2 select all languages, as for tags.
    		if (theSearch.getLanguageId() == 0 || theSearch.getLanguageId() == -2)
            {
                getAllLanguages = true;
            }

            if (log.isDebugEnabled())
            {
                log.debug("AdminTagMgr().getTagGroups() " + theSearch.toStringBrief());
            }

            AdminTagGroupSearchResult acsr = new AdminTagGroupSearchResult();
            acsr.setSearch(theSearch);

            KKCriteria c = this.getNewCriteria(isMultiStoreShareProducts());

            c.addSelectColumn(BaseTagGroupPeer.TAG_GROUP_ID);
            c.addSelectColumn(BaseTagGroupPeer.LANGUAGE_ID);
            c.addSelectColumn(BaseTagGroupPeer.NAME);
            c.addSelectColumn(BaseTagGroupPeer.DESCRIPTION);
            c.addSelectColumn(BaseTagGroupPeer.FACET_NUMBER);

            // For all-languages searches the helper leaves out the language filter, and the
            // default language is added below instead.
            addTagGroupSearchCriteria(c, theSearch, getAllLanguages);

            addTagGroupOrderBy(c, theSearch);

            if (getAllLanguages)
            {
                c.add(BaseTagGroupPeer.LANGUAGE_ID, (Integer) (defaultLanguageId));
            }

            // Paging applies to the base-language rows only; the all-languages expansion below can
            // make the array longer than size.
            c.setOffset(offset);
            c.setLimit(size);

            List<Record> rows = KKBasePeer.doSelect(c);

            if (getAllLanguages)
            {
                // Builds a list in which each default-language row is followed directly by the
                // same group's rows in every other language.
                List<Record> rowsAllLanguages = new ArrayList<Record>();


                Iterator<Record> iter = rows.iterator();
                while (iter.hasNext())
                {
                    Record row = iter.next();

                    rowsAllLanguages.add(row);

                    // The record is only built here to read the group id for the follow-up query.
                    AdminTagGroup rec = new AdminTagGroup(row, c);

                    KKCriteria c3 = this.getNewCriteria(isMultiStoreShareProducts());

                    c3.addSelectColumn(BaseTagGroupPeer.TAG_GROUP_ID);
                    c3.addSelectColumn(BaseTagGroupPeer.LANGUAGE_ID);
                    c3.addSelectColumn(BaseTagGroupPeer.NAME);
                    c3.addSelectColumn(BaseTagGroupPeer.DESCRIPTION);
                    c3.addSelectColumn(BaseTagGroupPeer.FACET_NUMBER);

                    c3.add(BaseTagGroupPeer.TAG_GROUP_ID, (Integer) (rec.getId()));
                    // Fetches the other languages by excluding the default language; unlike
                    // getTags there is no filter on known languages, no ordering and no count of
                    // missing languages.
                    c3.add(c3.getNewCriterion(BaseTagGroupPeer.LANGUAGE_ID, (defaultLanguageId), Criteria.NOT_EQUAL));

                    // Resets paging so that each per-group lookup returns all of its language
                    // rows.
                    c3.setOffset(0);
                    c3.setLimit(-1);

                    List<Record> otherLanguageRows = KKBasePeer.doSelect(c3);
                    rowsAllLanguages.addAll(otherLanguageRows);
                }

                rows = rowsAllLanguages;
            }

            AdminTagGroup[] retList = new AdminTagGroup[rows.size()];
            int i = 0;
            Iterator<Record> iter = rows.iterator();
            while (iter.hasNext())
            {
                Record row = iter.next();

                // Rows from the other-language queries are also decoded with c, which works
                // because those queries select the same five columns in the same order.
                AdminTagGroup rec = new AdminTagGroup(row, c);

                if (theSearch.isIncludeChildren())
                {
                    KKCriteria c2 = this.getNewCriteria(isMultiStoreShareProducts());

                    c2.addSelectColumn(BaseTagGroupToTagPeer.TAG_ID);
                    c2.addSelectColumn(BaseTagPeer.NAME);
                    c2.addSelectColumn(BaseTagPeer.TAG_ID);
                    c2.addSelectColumn(BaseTagPeer.SORT_ORDER);
                    c2.addSelectColumn(BaseTagPeer.LANGUAGE_ID);

                    // Tags are matched by group id through the cross-reference table and
                    // restricted to the group's language, so each language row gets its tags in
                    // that language.
                    c2.add(BaseTagGroupToTagPeer.TAG_GROUP_ID, (Integer) (rec.getId()));
                    c2.add(BaseTagPeer.LANGUAGE_ID, (Integer) (rec.getLanguageId()));

                    // Join across the cross-reference table
                    c2.addJoin(BaseTagGroupToTagPeer.TAG_ID, BaseTagPeer.TAG_ID, Criteria.LEFT_JOIN);

                    // Child tags follow the caller's ordering using the tag ordering rules, so a
                    // sort-order request orders them although groups ignore it.
                    addTagOrderBy(c2, theSearch);

                    if (log.isDebugEnabled())
                    {
                        log.debug("SQL to retrieve tags for a tagGroup:\n" + KKBasePeer.createQueryString(c2));
                    }

                    List<Record> tagRows = KKBasePeer.doSelect(c2);
                    AdminTag[] tagList = new AdminTag[tagRows.size()];

                    int t = 0;
                    Iterator<Record> tagIter = tagRows.iterator();
                    while (tagIter.hasNext())
                    {
                        Record tagRow = tagIter.next();

                        AdminTag tag = new AdminTag(tagRow, c2);
                        tagList[t++] = tag;
                    }
                    rec.setTags(tagList);
                }
                retList[i++] = rec;
            }

            acsr.setOffset(offset);
            // The total counts groups with the same filters; for all-languages searches it counts
            // default-language rows, one per group id.
            acsr.setTotalSetSize(getTagGroupsCount(theSearch, getAllLanguages, defaultLanguageId));
            acsr.setMaxGroupSize(size);
            acsr.setTagGroups(retList);

            return acsr;

        }
        catch (Exception e)
        {
            throw new KKAdminException(e);
        }
    }

    /**
     * @param c
     * @param search
     * @param getAllLanguages
     * @return Returns the number of constraints added to the query
     */
    protected int addTagGroupSearchCriteria(KKCriteria c, AdminSearch search, boolean getAllLanguages)
    {
        // Returns the number of filters added; a null search adds none.
        int constraints = 0;
        if (search == null)
        {
            return 0;
        }

        // An id of -1 means no group id filter.
        if (search.getId() != -1)
        {
            c.add(BaseTagGroupPeer.TAG_GROUP_ID, (Integer) (search.getId()));
            constraints++;
        }

        if (search.getName() != null && search.getName().length() > 0)
        {
            // For this rule group names are always matched with LIKE and the configured pre and
            // post text; there is no plain-equality option as there is for tag names.
            if (search.getNameRule() == 4)
            {
                c.add(c.getNewCriterion(BaseTagGroupPeer.NAME, (getPreSearchText() + search.getName() + getPostSearchText()),
                        Criteria.LIKE));
            }
            else
            {
                // Other rules are turned by getSearch into the string and comparison to apply to
                // the name.
                KKSearch kkSearch = KKCriteria.getSearch(search.getName(), search.getNameRule());
                Criteria.Criterion crit = c.getNewCriterion(BaseTagGroupPeer.NAME, kkSearch.getSearchString(), kkSearch.getSearchCriteria());
                c.add(crit);
            }
            constraints++;
        }

        // The language filter is left out for all-languages searches because the callers add the
        // default language themselves.
        if (!getAllLanguages)
        {
            // Add the LanguageId in
            c.add(BaseTagGroupPeer.LANGUAGE_ID, (Integer) (search.getLanguageId()));
            constraints++;
        }

        return constraints;
    }

    /**
     * @param c
     * @param search
     */
    protected void addTagGroupOrderBy(KKCriteria c, AdminSearch search)
    {
        // Set the order
        if (search == null || search.getOrderBy() == null || search.getOrderBy().length() == 0)
        {
            // Without an explicit order, groups are sorted by ascending name since they have no
            // sort order column.
            c.addAscendingOrderByColumn(BaseTagGroupPeer.NAME);
        }
        else
        {
            // Set the order
            if (search.getOrderBy().equals("ORDER_BY_NAME_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BaseTagGroupPeer.NAME);
            }
            else if (search.getOrderBy().equals("ORDER_BY_NAME_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BaseTagGroupPeer.NAME);
            }
            else if (search.getOrderBy().equals("ORDER_BY_DESCRIPTION_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BaseTagGroupPeer.DESCRIPTION);
            }
            else if (search.getOrderBy().equals("ORDER_BY_DESCRIPTION_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BaseTagGroupPeer.DESCRIPTION);
            }
            else if (search.getOrderBy().equals("ORDER_BY_ID_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BaseTagGroupPeer.TAG_GROUP_ID);
            }
            else if (search.getOrderBy().equals("ORDER_BY_ID_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BaseTagGroupPeer.TAG_GROUP_ID);
            }
            else if (search.getOrderBy().equals("ORDER_BY_SORT_ORDER_ASCENDING")
                    || search.getOrderBy().equals("ORDER_BY_SORT_ORDER_DESCENDING"))
            {
                // ignored since tag groups have no sort order
            }
            else
            {
                // Unknown values log a warning and add no ordering.
                log.warn("Unknown order by column specified: " + search.getOrderBy());
            }
        }
    }

    /* (non-Javadoc)
     * @see com.norronix.blif.AdminTagMgrIf#insertTags(java.lang.String, com.norronix.app.AdminTag[])
     */
    public int insertTags(String sessionId, AdminTag[] tags) throws Exception
    {
        // A null array is rejected; an empty array inserts nothing and returns -1.
        if (tags == null)
        {
            throw new KKAdminException("No Tag records to insert");
        }

        // Holds the id from the previous insert: -1 makes the first insertTag allocate a new id,
        // and each later element is given that id, so all elements become language rows of one
        // tag; for example three tags in three languages all get the id 8 if the first allocation
        // returns 8.
        int newId = -1;

        for (int t = 0; t < tags.length; t++)
        {
            AdminTag tag = tags[t];

            // The first record gets a new id; the following ones share it
            tag.setId(newId);

            if (log.isDebugEnabled())
            {
                log.debug("Insert tag with key " + tag.getId() + "\n" + tag.toString());
            }

            // Each element is inserted in its own transaction, so rows already inserted stay
            // committed if a later element fails, and the shared id is returned.
            newId = insertTag(sessionId, tag);
        }

        return newId;
    }

    /* (non-Javadoc)
     * @see com.norronix.blif.AdminTagMgrIf#insertTag(com.norronix.app.AdminTag)
     */
    public int insertTag(AdminTag tag) throws Exception
    {
        // Stays null until the transaction starts, so a failure before that point reaches the
        // rollback calls with a null connection.
        Connection con = null;

        try
        {
            KKCriteria insertC = this.getNewCriteria(isMultiStoreShareProducts());

            // The tag row and its tag group links are written on this one connection and committed
            // together.
            con = KKTorque.beginTransaction(insertC.getDbName());

            // Ensure languageId is defined
            int langId = tag.getLanguageId();
            // A language id of -1 is resolved to the default language only for the inserted row;
            // the tag object keeps -1.
            if (tag.getLanguageId() == -1)
            {
                langId = getAdminLanguageMgr().getDefaultLanguageId();
            }

            // If the TAG_ID is -1 get the next available key
            if (tag.getId() == -1)
            {
                // The new key is one more than the highest tag id in the table, for example 42
                // when the maximum is 41; if the query does not return exactly one row the key
                // stays 0.
                int nextKey = 0;
                String sql = "select MAX(tag_id) from kk_tag";
                List<Record> rows = executeQuery(sql);
                if (rows != null && rows.size() == 1)
                {
                    Record record = rows.get(0);
                    nextKey = record.getValue(1).asInt() + 1;
                }
                // The allocated id is written back to the tag so that the link inserts below and
                // the caller see it.
                tag.setId(nextKey);
            }

            // Add the values into the objects
            insertC.addForInsert(BaseTagPeer.TAG_ID, tag.getId());
            insertC.addForInsert(BaseTagPeer.NAME, tag.getName());
            insertC.addForInsert(BaseTagPeer.SORT_ORDER, tag.getSortOrder());
            insertC.addForInsert(BaseTagPeer.LANGUAGE_ID, langId);

            KKBasePeer.doInsert(insertC, con);

            // Link rows use tag.getId(), so this must run after the id is allocated and before the
            // commit.
            insertTagGroupToTagRecords(tag, con);

            Transaction.commit(con);

            if (log.isDebugEnabled())
            {
                log.debug("AdminTag inserted with key " + tag.getId() + "\n" + tag.toString());
            }
            // Returns the id written, which insertTags passes to the next language row.
            return (tag.getId());

        }
        catch (RuntimeException re)
        {
            // Each caught failure rolls back the tag row and any link rows already written;
            // KKAdminException is rethrown unchanged while the other types are wrapped.
            Transaction.safeRollback(con);
            throw new KKAdminException(re);
        }
        catch (DataSetException dse)
        {
            Transaction.safeRollback(con);
            throw new KKAdminException(dse);
        }
        catch (TorqueException te)
        {
            Transaction.safeRollback(con);
            throw new KKAdminException(te);
        }
        catch (KKAdminException ae)
        {
            Transaction.safeRollback(con);
            throw ae;
        }
    }

    /* (non-Javadoc)
     * @see com.norronix.blif.AdminTagMgrIf#insertTag(java.lang.String, com.norronix.app.AdminTag)
     */
    public int insertTag(String sessionId, AdminTag tag) throws Exception
    {
        // The session id is not used; the call goes straight to the single-argument insert.
        return insertTag(tag);
    }

    /**
     * Inserts records into the tagGroup to tag table.
     * 
     * @param tag
     * @param con
     * @throws RuntimeException
     * @throws TorqueException
     * @throws KKAdminException
     */
    protected void insertTagGroupToTagRecords(AdminTag tag, Connection con)
            throws RuntimeException, TorqueException, KKAdminException
    {
        // Writes one link row per tag group with the tag's id; a null or empty array writes none.
        if (tag.getTagGroups() != null && tag.getTagGroups().length > 0)
        {
            // One criteria is reused for every row and cleared each time, so no value from the
            // previous row is carried into the next insert.
            KKCriteria insertC = this.getNewCriteria(isMultiStoreShareProducts());

            for (int t = 0; t < tag.getTagGroups().length; t++)
            {
                insertC.clear();

                AdminTagGroup tagGroup = tag.getTagGroups()[t];

                // Now insert in TagGroup to Tag table
                insertC.addForInsert(BaseTagGroupToTagPeer.TAG_GROUP_ID, tagGroup.getId());
                insertC.addForInsert(BaseTagGroupToTagPeer.TAG_ID, tag.getId());

                // Using the caller's connection keeps the link rows inside the caller's
                // transaction.
                KKBasePeer.doInsert(insertC, con);

                if (log.isDebugEnabled())
                {
                    log.debug("AdminTag " + tag.getName() + " inserted tagId = " + tag.getId() + " tagGroupId = " + tagGroup.getId()
                            + " TagGroup to Tag records");
                }
            }

            if (log.isDebugEnabled())
            {
                log.debug("AdminTag " + tag.getName() + " inserted " + tag.getTagGroups().length + " TagGroup to Tag records");
            }
        }
        else
        {
            log.debug("AdminTag " + tag.getName() + " inserted 0 TagGroup to Tag records");
        }
    }

    /* (non-Javadoc)
     * @see com.norronix.blif.AdminTagMgrIf#insertTagGroups(java.lang.String, com.norronix.app.AdminTagGroup[])
     */
    public int insertTagGroups(String sessionId, AdminTagGroup[] tagGroups) throws KKAdminException
    {
        // A null array is rejected; an empty array inserts nothing and returns -1.
        if (tagGroups == null)
        {
            throw new KKAdminException("No TagGroup records to insert");
        }

        // As in insertTags, the first group allocates a new id and each later element is given the
        // id returned before it, so all elements share one group id.
        int newId = -1;

        for (int t = 0; t < tagGroups.length; t++)
        {
            AdminTagGroup tagGroup = tagGroups[t];

            // The first record gets a new id; the following ones share it
            tagGroup.setId(newId);

            // Each group row is committed in its own transaction, so earlier rows remain if a
            // later one fails.
            newId = insertTagGroup(sessionId, tagGroup);
        }

        return newId;
    }

    /* (non-Javadoc)
     * @see com.norronix.blif.AdminTagMgrIf#insertTagGroup(com.norronix.app.AdminTagGroup)
     */
    public int insertTagGroup(AdminTagGroup tagGroup) throws KKAdminException
    {
        Connection con = null;

        try
        {
            // The group row and its links share this transaction connection.
            KKCriteria insertC = this.getNewCriteria(isMultiStoreShareProducts());

            con = KKTorque.beginTransaction(insertC.getDbName());

            // Ensure languageId is defined
            int langId = tagGroup.getLanguageId();
            // A language id of -1 becomes the default language for the inserted row only; the
            // object keeps -1.
            if (tagGroup.getLanguageId() == -1)
            {
                langId = getAdminLanguageMgr().getDefaultLanguageId();
            }

            // If the TAG_GROUP_ID is -1 get the next available key
            if (tagGroup.getId() == -1)
            {
                // The new key is one more than the highest group id, for example 6 when the
                // maximum is 5; it stays 0 if the query does not return exactly one row.
                int nextKey = 0;
                String sql = "select MAX(tag_group_id) from kk_tag_group";
                List<Record> rows = executeQuery(sql);
                if (rows != null && rows.size() == 1)
                {
                    Record record = rows.get(0);
                    nextKey = record.getValue(1).asInt() + 1;
                }
                // Written back so that the link inserts and the caller use the new id.
                tagGroup.setId(nextKey);
            }

            // Add the values into the objects
            insertC.addForInsert(BaseTagGroupPeer.TAG_GROUP_ID, tagGroup.getId());
            insertC.addForInsert(BaseTagGroupPeer.NAME, tagGroup.getName());
            insertC.addForInsert(BaseTagGroupPeer.DESCRIPTION, tagGroup.getDescription());
            insertC.addForInsert(BaseTagGroupPeer.FACET_NUMBER, tagGroup.getFacetNumber());
            // The resolved language id is stored, not the object's raw value.
            insertC.addForInsert(BaseTagGroupPeer.LANGUAGE_ID, langId);

            KKBasePeer.doInsert(insertC, con);

            if (log.isDebugEnabled())
            {
                log.debug("AdminTagGroup inserted with id " + tagGroup.getId() + "\n" + tagGroup.toString());
            }

            // Use the newly created tagGroupId to now insert the records into
            // the TagGroupToTag table
            insertTagGroupToTagRecords(tagGroup, con);

            // Commits the group row and its links together.
            Transaction.commit(con);

            return tagGroup.getId();

        }
        catch (Exception e)
        {
            // Any exception rolls back the group row and its links and is wrapped in
            // KKAdminException.
            Transaction.safeRollback(con);
            throw new KKAdminException(e);
        }
    }

    /* (non-Javadoc)
     * @see com.norronix.blif.AdminTagMgrIf#insertTagGroup(java.lang.String, com.norronix.app.AdminTagGroup)
     */
    public int insertTagGroup(String sessionId, AdminTagGroup tagGroup) throws KKAdminException
    {

        // The session id is not used; this delegates to the single-argument insert.
        return insertTagGroup(tagGroup);
    }

    /**
     * Inserts records into the tagGroup to tag table.
     * 
     * @param tagGroup
     * @param con
     * @throws RuntimeException
     * @throws TorqueException
     * @throws KKAdminException
     */
    protected void insertTagGroupToTagRecords(AdminTagGroup tagGroup, Connection con)
            throws RuntimeException, TorqueException, KKAdminException
    {
        // Writes one link row per tag in the group with the group's id; a null or empty array
        // writes none.
        if (tagGroup.getTags() != null && tagGroup.getTags().length > 0)
        {
            if (tagGroup.getTags().length > 0)
            {
                // One criteria is reused and cleared on each pass so that each insert carries only
                // the current pair of ids.
                KKCriteria insertC = this.getNewCriteria(isMultiStoreShareProducts());

                for (int t = 0; t < tagGroup.getTags().length; t++)
                {
                    insertC.clear();

                    // Now insert in TagGroup to Tag table
                    insertC.addForInsert(BaseTagGroupToTagPeer.TAG_GROUP_ID, tagGroup.getId());
                    // Each link takes the id from the tag object, so the tags must already exist
                    // with their ids set.
                    insertC.addForInsert(BaseTagGroupToTagPeer.TAG_ID, tagGroup.getTags()[t].getId());

                    KKBasePeer.doInsert(insertC, con);

                    if (log.isDebugEnabled())
                    {
                        log.debug("AdminTagGroup " + tagGroup.getName() + " inserted tagId = " + tagGroup.getTags()[t].getId()
                                + " tagGroupId = " + tagGroup.getId() + " TagGroup to Tag records");
                    }
                }

                if (log.isDebugEnabled())
                {
                    log.debug("AdminTagGroup " + tagGroup.getName() + " inserted " + tagGroup.getTags().length + " TagGroup to Tag records");
                }
            }
            else
            {
                log.debug("AdminTagGroup " + tagGroup.getName() + " inserted 0 TagGroup to Tag records");
            }
        }
        else
        {
            // No tags attached to the tag group, so nothing is inserted
            log.debug("AdminTagGroup " + tagGroup.getName() + " associated tags not updated");
        }
    }

    /* (non-Javadoc)
     * @see com.norronix.blif.AdminTagMgrIf#insertTagGroupToTags(com.norronix.app.AdminTagGroupToTag)
     */
    public void insertTagGroupToTags(AdminTagGroupToTag tagGroupToTag) throws KKAdminException
    {
        try
        {
            // Passing a null connection makes the helper open, commit or roll back its own
            // transaction.
            insertTagGroupToTagRecords(tagGroupToTag, null);
        }
        catch (Exception e)
        {
            throw new KKAdminException(e);
        }
    }

    /**
     * Helper method to insert a single TagGroupToTag object
     * 
     * @param tagGroupToTag
     * @param con
     * @throws RuntimeException
     * @throws TorqueException
     * @throws KKAdminException
     * @throws SQLException
     */
    protected void insertTagGroupToTagRecords(AdminTagGroupToTag tagGroupToTag, Connection con)
            throws RuntimeException, TorqueException, KKAdminException, SQLException
    {
        // Inserts one link row from the pair of ids on the object.
        KKCriteria insertC = this.getNewCriteria(isMultiStoreShareProducts());
        
        // The helper owns the transaction only when it opened it; a caller-supplied connection is
        // left for the caller to commit or roll back.
        boolean commitTransaction = false;
        Connection dbCon = con;
        if (dbCon == null)
        {
            dbCon = KKTorque.beginTransaction(insertC.getDbName());
            commitTransaction = true;
        }

        // Now insert in TagGroup to Tag table
        insertC.addForInsert(BaseTagGroupToTagPeer.TAG_GROUP_ID, tagGroupToTag.getTagGroupId());
        insertC.addForInsert(BaseTagGroupToTagPeer.TAG_ID, tagGroupToTag.getTagId());

        try
        {
            // The insert uses whichever connection was chosen above.
            KKBasePeer.doInsert(insertC, dbCon);
        }
        catch (Exception e)
        {
            // Rolls back only a transaction this helper opened, then rethrows the original
            // exception.
            if (commitTransaction)
            {
                Transaction.safeRollback(dbCon);
            }
            throw e;
        }

        // Commits only its own transaction, so with a caller's connection the row stays pending
        // until the caller commits.
        if (commitTransaction)
        {
            Transaction.commit(dbCon);
        }
        if (log.isDebugEnabled())
        {
            log.debug("Inserted: " + tagGroupToTag.toStringBrief());
        }
    }

    /* (non-Javadoc)
     * @see com.norronix.blif.AdminTagMgrIf#updateTag(java.lang.String, com.norronix.app.AdminTag)
     */
    public int updateTag(String sessionId, AdminTag tag) throws KKAdminException
    {
        Connection con = null;

        try
        {

            KKCriteria updateC = this.getNewCriteria(isMultiStoreShareProducts());
            KKCriteria selectC = this.getNewCriteria(isMultiStoreShareProducts());
            KKCriteria deleteC = this.getNewCriteria(isMultiStoreShareProducts());

            // The update and any link changes share this connection and are committed together.
            con = KKTorque.beginTransaction(selectC.getDbName());

            // The tag must exist in the given language; otherwise KKAdminException is thrown,
            // caught by the last handler, which rolls back and rethrows it unchanged.
            if (!doesTagExist(tag.getId(), tag.getLanguageId()))
            {
                if (log.isDebugEnabled())
                {
                    log.debug("Cannot find Tag with Id = " + tag.getId() + " and langId = " + tag.getLanguageId());
                }
                throw new KKAdminException("Tag with Id " + tag.getId() + " and langId = " + tag.getLanguageId()
                        + " does not exist");
            }

            // Add the values into the objects
            updateC.addForInsert(BaseTagPeer.NAME, tag.getName());
            // Only name and sort order are changed; the id and language are used only to find the
            // row.
            updateC.addForInsert(BaseTagPeer.SORT_ORDER, tag.getSortOrder());

            // Matching both id and language changes only this language's row; other languages keep
            // their name and sort order.
            selectC.add(BaseTagPeer.TAG_ID, (Integer) (tag.getId()));
            selectC.add(BaseTagPeer.LANGUAGE_ID, (Integer) (tag.getLanguageId()));

            KKBasePeer.doUpdate(selectC, updateC, con);

            // A null array leaves the links untouched; any non-null array, even an empty one,
            // first deletes every link for this tag id and then inserts one per group, so an empty
            // array removes all links.
            if (tag.getTagGroups() != null)
            {
                deleteC.clear();
                deleteC.add(BaseTagGroupToTagPeer.TAG_ID, (Integer) (tag.getId()));
                KKBasePeer.doDelete(deleteC, BaseTagGroupToTagPeer.TABLE_NAME, con);
                insertTagGroupToTagRecords(tag, con);
            }

            // Commits the row update and the link replacement together.
            Transaction.commit(con);

            if (log.isDebugEnabled())
            {
                log.debug("Tag with Id " + tag.getId() + " has been updated");
            }

            return tag.getId();
        }
        catch (RuntimeException re)
        {
            // Each caught failure rolls back the update and any link changes; KKAdminException is
            // rethrown as is, the others are wrapped.
            Transaction.safeRollback(con);
            throw new KKAdminException(re);
        }
        catch (TorqueException te)
        {
            Transaction.safeRollback(con);
            throw new KKAdminException(te);
        }
        catch (SQLException se)
        {
            Transaction.safeRollback(con);
            throw new KKAdminException(se);
        }
        catch (KKAdminException ae)
        {
            Transaction.safeRollback(con);
            throw ae;
        }
    }

    /* (non-Javadoc)
     * @see com.norronix.blif.AdminTagMgrIf#updateTagGroup(java.lang.String, com.norronix.app.AdminTagGroup)
     */
    public int updateTagGroup(String sessionId, AdminTagGroup tagGroup) throws KKAdminException
    {
        // Stays null until the transaction starts, as in updateTag.
        Connection con = null;

        try
        {

            KKCriteria updateC = this.getNewCriteria(isMultiStoreShareProducts());
            KKCriteria selectC = this.getNewCriteria(isMultiStoreShareProducts());
            KKCriteria deleteC = this.getNewCriteria(isMultiStoreShareProducts());

            con = KKTorque.beginTransaction(selectC.getDbName());

            // The group must exist in the given language; otherwise the thrown exception is caught
            // below, the transaction is rolled back and the exception is rethrown unchanged.
            if (!doesTagGroupExist(tagGroup.getId(), tagGroup.getLanguageId()))
            {
                if (log.isDebugEnabled())
                {
                    log.debug("Cannot find TagGroup with Id = " + tagGroup.getId() + " and langId = " + tagGroup.getLanguageId());
                }
                throw new KKAdminException("TagGroup with Id " + tagGroup.getId() + " and langId = " + tagGroup.getLanguageId()
                        + " does not exist");
            }

            // Add the values into the objects
            updateC.addForInsert(BaseTagGroupPeer.NAME, tagGroup.getName());
            updateC.addForInsert(BaseTagGroupPeer.DESCRIPTION, tagGroup.getDescription());
            // Name, description and facet number are overwritten; the id and language only select
            // the row.
            updateC.addForInsert(BaseTagGroupPeer.FACET_NUMBER, tagGroup.getFacetNumber());

            // Only the row in the given language is updated.
            selectC.add(BaseTagGroupPeer.TAG_GROUP_ID, (Integer) (tagGroup.getId()));
            selectC.add(BaseTagGroupPeer.LANGUAGE_ID, (Integer) (tagGroup.getLanguageId()));

            KKBasePeer.doUpdate(selectC, updateC, con);

            // A non-null array, even an empty one, replaces every link for this group id with one
            // link per tag in the array.
            if (tagGroup.getTags() != null)
            {
                deleteC.clear();
                deleteC.add(BaseTagGroupToTagPeer.TAG_GROUP_ID, (Integer) (tagGroup.getId()));
                KKBasePeer.doDelete(deleteC, BaseTagGroupToTagPeer.TABLE_NAME, con);
                insertTagGroupToTagRecords(tagGroup, con);
            }
            else
            {
                // No tags supplied, so the existing associations are kept
                log.debug("AdminTagGroup " + tagGroup.getName() + " associated tags not updated");
            }

            // Commits the update and the link replacement together.
            Transaction.commit(con);

            if (log.isDebugEnabled())
            {
                log.debug("TagGroup with Id " + tagGroup.getId() + " has been updated");
            }

            return tagGroup.getId();
        }
        catch (RuntimeException re)
        {
            // Each caught failure rolls back; KKAdminException passes through unchanged, the other
            // types are wrapped.
            Transaction.safeRollback(con);
            throw new KKAdminException(re);
        }
        catch (TorqueException te)
        {
            Transaction.safeRollback(con);
            throw new KKAdminException(te);
        }
        catch (SQLException se)
        {
            Transaction.safeRollback(con);
            throw new KKAdminException(se);
        }
        catch (KKAdminException ae)
        {
            Transaction.safeRollback(con);
            throw ae;
        }
    }

    /* (non-Javadoc)
     * @see com.norronix.blif.AdminTagMgrIf#deleteTag(java.lang.String, int)
     */
    public void deleteTag(String sessionId, int id) throws KKAdminException
    {
        Connection con = null;

        try
        {
            // The check accepts the id in any language and runs before the transaction starts, so
            // a missing tag throws while the connection is still null.
            if (!doesTagExist(id))
            {
                if (log.isDebugEnabled())
                {
                    log.debug("Cannot find Tag with id = " + id);
                }
                throw new KKAdminException("Tag with id " + id + " does not exist");
            }

            KKCriteria deleteC = this.getNewCriteria(isMultiStoreShareProducts());

            con = KKTorque.beginTransaction(deleteC.getDbName());

            // Delete all languages from Tag
            deleteC.clear();
            // Removes the tag's rows in every language.
            deleteC.add(BaseTagPeer.TAG_ID, (Integer) (id));
            KKBasePeer.doDelete(deleteC, BaseTagPeer.TABLE_NAME, con);

            // Delete from TagGroup to Tag
            deleteC.clear();
            // Removes every group link for the tag.
            deleteC.add(BaseTagGroupToTagPeer.TAG_ID, (Integer) (id));
            KKBasePeer.doDelete(deleteC, BaseTagGroupToTagPeer.TABLE_NAME, con);

            // Delete from TagToProduct
            deleteC.clear();
            deleteC.add(BaseTagToProductPeer.TAG_ID, (Integer) (id));
            // Removes every product link for the tag.
            KKBasePeer.doDelete(deleteC, BaseTagToProductPeer.TABLE_NAME, con);

            // The three deletes are committed together, so tag rows and their links are removed as
            // one unit.
            Transaction.commit(con);

            if (log.isDebugEnabled())
            {
                log.debug("Tag with id = " + id + " has been deleted");
            }
        }
        catch (KKAdminException ae)
        {
            // KKAdminException is caught before Exception so it is rethrown unwrapped; both paths
            // roll back.
            Transaction.safeRollback(con);
            throw ae;
        }
        catch (Exception e)
        {
            Transaction.safeRollback(con);
            throw new KKAdminException(e);
        }
    }

    /* (non-Javadoc)
     * @see com.norronix.blif.AdminTagMgrIf#deleteSingleTag(int, int)
     */
    public void deleteSingleTag(int id, int languageId) throws KKAdminException
    {
        try
        {
            // The tag must exist in exactly this language, otherwise KKAdminException is thrown.
            if (!doesTagExist(id, languageId))
            {
                if (log.isDebugEnabled())
                {
                    log.debug("Cannot find Tag with id = " + id + " languageId " + languageId);
                }
                throw new KKAdminException("Tag with id " + id + " languageId " + languageId + " does not exist");
            }

            KKCriteria deleteC = this.getNewCriteria(isMultiStoreShareProducts());

            // Delete one language from Tag
            deleteC.clear();
            // Matches one language row of the tag.
            deleteC.add(BaseTagPeer.TAG_ID, (Integer) (id));
            deleteC.add(BaseTagPeer.LANGUAGE_ID, (Integer) languageId);

            // Runs without a transaction connection, and the group and product links, which are
            // keyed by tag id only, are left in place.
            KKBasePeer.doDelete(deleteC, BaseTagPeer.TABLE_NAME);

            if (log.isDebugEnabled())
            {
                log.debug("Tag with id " + id + " languageId " + languageId + " has been deleted");
            }
        }
        catch (KKAdminException ae)
        {
            // The not-found exception passes through unchanged; other failures are wrapped.
            throw ae;
        }
        catch (Exception e)
        {
            throw new KKAdminException(e);
        }
    }

    /**
     * Checks to see if the tag exists for any language
     * 
     * @param id
     * @return true if the tag exists for any language, otherwise false
     * @throws TorqueException
     * @throws KKAdminException
     */
    protected boolean doesTagExist(int id) throws TorqueException, KKAdminException
    {
        // Returns true as soon as any row has the id, in any language.
        KKCriteria c = this.getNewCriteria(isMultiStoreShareProducts());

        c.addSelectColumn(BaseTagPeer.TAG_ID);
        c.add(BaseTagPeer.TAG_ID, (Integer) (id));

        List<Record> rows = KKBasePeer.doSelect(c);

        if (rows.isEmpty())
        {
            return false;
        }
        return true;
    }

    /**
     * Checks to see if the tag exists for the specified language
     * 
     * @param id
     * @param langId
     * @return true if the tag exists for the specified language, otherwise false
     * @throws TorqueException
     * @throws KKAdminException
     */
    protected boolean doesTagExist(int id, int langId) throws TorqueException, KKAdminException
    {
        // Returns true only when a row has both the id and the language.
        KKCriteria c = this.getNewCriteria(isMultiStoreShareProducts());

        c.addSelectColumn(BaseTagPeer.TAG_ID);
        c.add(BaseTagPeer.TAG_ID, (Integer) (id));
        c.add(BaseTagPeer.LANGUAGE_ID, (Integer) (langId));

        List<Record> rows = KKBasePeer.doSelect(c);

        if (rows.isEmpty())
        {
            return false;
        }
        return true;
    }

    /* (non-Javadoc)
     * @see com.norronix.blif.AdminTagMgrIf#deleteTagGroup(java.lang.String, int)
     */
    public void deleteTagGroup(String sessionId, int id) throws KKAdminException
    {
        Connection con = null;

        try
        {
            // Accepts the id in any language; the check runs before the transaction, so a missing
            // group throws with the connection still null.
            if (!doesTagGroupExist(id))
            {
                if (log.isDebugEnabled())
                {
                    log.debug("Cannot find TagGroup with id = " + id);
                }
                throw new KKAdminException("TagGroup with id " + id + " does not exist");
            }

            KKCriteria deleteC = this.getNewCriteria(isMultiStoreShareProducts());

            con = KKTorque.beginTransaction(deleteC.getDbName());

            // Delete from TagGroup
            deleteC.clear();
            // Removes the group's rows in every language.
            deleteC.add(BaseTagGroupPeer.TAG_GROUP_ID, (Integer) (id));
            KKBasePeer.doDelete(deleteC, BaseTagGroupPeer.TABLE_NAME, con);

            // Delete from TagGroup to Tag
            deleteC.clear();
            deleteC.add(BaseTagGroupToTagPeer.TAG_GROUP_ID, (Integer) (id));
            // Removes all tag links of the group.
            KKBasePeer.doDelete(deleteC, BaseTagGroupToTagPeer.TABLE_NAME, con);

            // Delete from CategoryToTagGroup
            deleteC.clear();
            deleteC.add(BaseCategoryToTagGroupPeer.TAG_GROUP_ID, (Integer) (id));
            // Removes the group from every category.
            KKBasePeer.doDelete(deleteC, BaseCategoryToTagGroupPeer.TABLE_NAME, con);

            // All three deletes are committed together.
            Transaction.commit(con);

            if (log.isDebugEnabled())
            {
                log.debug("TagGroup with id = " + id + " has been deleted");
            }
        }
        catch (KKAdminException ae)
        {
            // KKAdminException is caught first so it is rethrown unwrapped; both paths roll back.
            Transaction.safeRollback(con);
            throw ae;
        }
        catch (Exception e)
        {
            Transaction.safeRollback(con);
            throw new KKAdminException(e);
        }
    }

    /* (non-Javadoc)
     * @see com.norronix.blif.AdminTagMgrIf#deleteSingleTagGroup(int, int)
     */
    public void deleteSingleTagGroup(int id, int languageId) throws KKAdminException
    {
        try
        {
            // The group must exist in exactly this language.
            if (!doesTagGroupExist(id, languageId))
            {
                if (log.isDebugEnabled())
                {
                    log.debug("Cannot find TagGroup with id = " + id + " languageId " + languageId);
                }
                throw new KKAdminException("TagGroup with id " + id + " languageId " + languageId + " does not exist");
            }

            KKCriteria deleteC = this.getNewCriteria(isMultiStoreShareProducts());

            // Delete one language from TagGroup
            deleteC.clear();
            // Matches one language row of the group.
            deleteC.add(BaseTagGroupPeer.TAG_GROUP_ID, (Integer) (id));
            deleteC.add(BaseTagGroupPeer.LANGUAGE_ID, (Integer) (languageId));
            // Runs without a transaction connection; the tag and category links, which are keyed
            // by group id only, stay in place.
            KKBasePeer.doDelete(deleteC, BaseTagGroupPeer.TABLE_NAME);

            if (log.isDebugEnabled())
            {
                log.debug("TagGroup with id = " + id + " languageId " + languageId + " has been deleted");
            }
        }
        catch (KKAdminException ae)
        {
            // The not-found exception passes through as is; other failures are wrapped.
            throw ae;
        }
        catch (Exception e)
        {
            throw new KKAdminException(e);
        }
    }

    /**
     * Checks to see if the tagGroup exists for any language
     * 
     * @param id
     * @return true if the tagGroup exists, otherwise false
     * @throws TorqueException
     * @throws KKAdminException
     */
    protected boolean doesTagGroupExist(int id) throws TorqueException, KKAdminException
    {
        // True if the group id has a row in any language.
        KKCriteria c = this.getNewCriteria(isMultiStoreShareProducts());

        c.addSelectColumn(BaseTagGroupPeer.TAG_GROUP_ID);
        c.add(BaseTagGroupPeer.TAG_GROUP_ID, (Integer) (id));

        List<Record> rows = KKBasePeer.doSelect(c);

        if (rows.isEmpty())
        {
            return false;
        }
        return true;
    }

    /**
     * Checks to see if the tagGroup exists for the specified language
     * 
     * @param id
     * @param langId
     * @return true if the tagGroup exists, otherwise false
     * @throws TorqueException
     * @throws KKAdminException
     */
    protected boolean doesTagGroupExist(int id, int langId) throws TorqueException, KKAdminException
    {
        // True only if the group has a row in the given language.
        KKCriteria c = this.getNewCriteria(isMultiStoreShareProducts());

        c.addSelectColumn(BaseTagGroupPeer.TAG_GROUP_ID);
        c.add(BaseTagGroupPeer.TAG_GROUP_ID, (Integer) (id));
        c.add(BaseTagGroupPeer.LANGUAGE_ID, (Integer) (langId));

        List<Record> rows = KKBasePeer.doSelect(c);

        if (rows.isEmpty())
        {
            return false;
        }
        return true;
    }

    /* (non-Javadoc)
     * @see com.norronix.blif.AdminTagMgrIf#getTagGroupsPerCategory(int, int)
     */
    public AdminTagGroup[] getTagGroupsPerCategory(int categoryId, int languageId) throws Exception
    {
        // A language id of -1 is replaced with the default language.
        int langId = languageId;

        if (languageId == -1)
        {
            langId = getAdminLanguageMgr().getDefaultLanguageId();
        }

        // Uses the category sharing flag because the query starts from the category-to-group
        // links.
        KKCriteria c = this.getNewCriteria(isMultiStoreShareCategories());

        c.add(BaseCategoryToTagGroupPeer.CATEGORIES_ID, (Integer) (categoryId));
        // An inner join, so links whose group has no row are not returned.
        c.addJoin(BaseCategoryToTagGroupPeer.TAG_GROUP_ID, BaseTagGroupPeer.TAG_GROUP_ID);

        // Adds the standard group columns and restricts groups to the resolved language.
        setTagGroupCriteriaWithStandardAttributes(c, langId);

        // Groups follow the per-category sort order, with the name breaking ties.
        c.addAscendingOrderByColumn(BaseCategoryToTagGroupPeer.SORT_ORDER);
        c.addAscendingOrderByColumn(BaseTagGroupPeer.NAME);

        List<Record> rows = KKBasePeer.doSelect(c);

        if (rows != null && rows.size() > 0)
        {
            AdminTagGroup[] tagGroupArray = new AdminTagGroup[rows.size()];

            int i = 0;
            Iterator<Record> iter = rows.iterator();
            while (iter.hasNext())
            {
                Record row = iter.next();
                AdminTagGroup tagGroup = new AdminTagGroup(row, c);
                // Runs one more query per group to load its tags in the same language.
                tagGroup.setTags(getTagsPerTagGroup(tagGroup.getId(), langId));
                tagGroupArray[i++] = tagGroup;
            }
            return tagGroupArray;
        }
        else
        {
            // An empty array rather than null is returned when the category has no groups in that
            // language.
            return new AdminTagGroup[0];
        }
    }

    /**
     * @param c
     * @param languageId
     */
    protected void setTagGroupCriteriaWithStandardAttributes(KKCriteria c, int languageId)
    {
        // Selects the same five group columns, in the same order, as the other group queries, and
        // adds a language filter.
        c.addSelectColumn(BaseTagGroupPeer.TAG_GROUP_ID);
        c.addSelectColumn(BaseTagGroupPeer.LANGUAGE_ID);
        c.addSelectColumn(BaseTagGroupPeer.NAME);
        c.addSelectColumn(BaseTagGroupPeer.DESCRIPTION);
        c.addSelectColumn(BaseTagGroupPeer.FACET_NUMBER);

        c.add(BaseTagGroupPeer.LANGUAGE_ID, (Integer) (languageId));
    }

    /**
     * @param c
     * @param languageId
     */
    protected void setTagCriteriaWithStandardAttributes(KKCriteria c, int languageId)
    {
        // Besides the four tag columns and the language filter this also adds the ordering, by
        // sort order then name.
        c.addSelectColumn(BaseTagPeer.TAG_ID);
        c.addSelectColumn(BaseTagPeer.LANGUAGE_ID);
        c.addSelectColumn(BaseTagPeer.NAME);
        c.addSelectColumn(BaseTagPeer.SORT_ORDER);

        c.add(BaseTagPeer.LANGUAGE_ID, (Integer) (languageId));
        c.addAscendingOrderByColumn(BaseTagPeer.SORT_ORDER);
        c.addAscendingOrderByColumn(BaseTagPeer.NAME);
    }

    /**
     * @param tagGroupId
     * @param languageId
     * @return an array of Tags
     * @throws DataSetException
     * @throws TorqueException
     * @throws KKAdminException
     */
    protected AdminTag[] getTagsPerTagGroup(int tagGroupId, int languageId) throws DataSetException,
            TorqueException, KKAdminException
    {
        // Lists the tags linked to one group in one language.
        KKCriteria c = this.getNewCriteria(isMultiStoreShareProducts());

        c.addSelectColumn(BaseTagGroupToTagPeer.TAG_ID);
        // Starts from the link table and joins tags by id, so only links with a tag row in that
        // language are returned.
        c.add(BaseTagGroupToTagPeer.TAG_GROUP_ID, (Integer) (tagGroupId));
        c.addJoin(BaseTagGroupToTagPeer.TAG_ID, BaseTagPeer.TAG_ID);

        // Adds the tag columns, the language filter and the ordering by sort order then name.
        setTagCriteriaWithStandardAttributes(c, languageId);

        List<Record> rows = KKBasePeer.doSelect(c);

        if (rows != null && rows.size() > 0)
        {
            AdminTag[] tagArray = new AdminTag[rows.size()];

            int i = 0;
            Iterator<Record> iter = rows.iterator();
            while (iter.hasNext())
            {
                Record row = iter.next();
                AdminTag tag = new AdminTag(row, c);
                tagArray[i++] = tag;
            }
            return tagArray;
        }
        else
        {
            // Returns an empty array rather than null when no tag matches.
            return new AdminTag[0];
        }
    }

    /* (non-Javadoc)
     * @see com.norronix.blif.AdminTagMgrIf#addTagGroupsToCategory(com.norronix.app.AdminTagGroup[], int)
     */
    public void addTagGroupsToCategory(AdminTagGroup[] tagGroups, int categoryId)
            throws TorqueException, DataSetException, KKAdminException
    {
        // A null or empty array changes nothing.
        if (tagGroups == null || tagGroups.length == 0)
        {
            return;
        }

        KKCriteria insertC = this.getNewCriteria(isMultiStoreShareCategories());
        KKCriteria selectC = this.getNewCriteria(isMultiStoreShareCategories());
        KKCriteria updateC = this.getNewCriteria(isMultiStoreShareCategories());

        // Used as a set of group ids already handled in this call; the value is only a
        // placeholder.
        HashMap<Integer, String> tgMap = new HashMap<Integer, String>();

        for (int i = 0; i < tagGroups.length; i++)
        {
            AdminTagGroup tagGroup = tagGroups[i];

            // If there are duplicate entries we can ignore them
            if (tgMap.get(new Integer(tagGroup.getId())) != null)
            {
                continue;
            }
            // The first occurrence of an id wins, but the loop index still counts skipped
            // duplicates, so sort orders can have gaps: ids 5, 7, 5, 9 get sort orders 0, 1 and 3.
            tgMap.put(new Integer(tagGroup.getId()), "");

            selectC.clear();
            selectC.addSelectColumn(BaseCategoryToTagGroupPeer.SORT_ORDER);
            selectC.addSelectColumn(BaseCategoryToTagGroupPeer.CATEGORIES_ID);

            selectC.add(BaseCategoryToTagGroupPeer.CATEGORIES_ID, (Integer) (categoryId));
            selectC.add(BaseCategoryToTagGroupPeer.TAG_GROUP_ID, (Integer) (tagGroup.getId()));

            // Looks for an existing link between the category and this group.
            List<Record> rows = KKBasePeer.doSelect(selectC);

            if (rows.size() == 0)
            {
                insertC.clear();

                insertC.addForInsert(BaseCategoryToTagGroupPeer.CATEGORIES_ID, categoryId);
                insertC.addForInsert(BaseCategoryToTagGroupPeer.TAG_GROUP_ID, tagGroup.getId());
                // A new link takes the group's position in the array as its sort order.
                insertC.addForInsert(BaseCategoryToTagGroupPeer.SORT_ORDER, i);

                KKBasePeer.doInsert(insertC);
            }
            else
            {
                // Column 1 is the sort order because it was selected first; the row is updated
                // only when the stored value differs from the array position.
                int sortOrder = (rows.get(0)).getValue(1).asInt();
                if (sortOrder != i)
                {
                    // create Criteria where to apply updates
                    selectC.clear();
                    selectC.add(BaseCategoryToTagGroupPeer.CATEGORIES_ID, (Integer) (categoryId));
                    selectC.add(BaseCategoryToTagGroupPeer.TAG_GROUP_ID, (Integer) (tagGroup.getId()));

                    // create update objects
                    updateC.clear();
                    updateC.addForInsert(BaseCategoryToTagGroupPeer.SORT_ORDER, i);

                    KKBasePeer.doUpdate(selectC, updateC);
                }
            }
        }
    }

    /* (non-Javadoc)
     * @see com.norronix.blif.AdminTagMgrIf#addCategoriesToTagGroups(int, int[])
     */
    public void addCategoriesToTagGroups(int tagGroupId, int[] categories) throws TorqueException, KKAdminException
    {
        // A null or empty array changes nothing.
        if (categories == null || categories.length == 0)
        {
            return;
        }

        KKCriteria insertC = this.getNewCriteria(isMultiStoreShareCategories());
        KKCriteria selectC = this.getNewCriteria(isMultiStoreShareCategories());

        for (int i = 0; i < categories.length; i++)
        {
            int catId = categories[i];

            selectC.clear();
            selectC.addSelectColumn(BaseCategoryToTagGroupPeer.CATEGORIES_ID);

            selectC.add(BaseCategoryToTagGroupPeer.CATEGORIES_ID, (Integer) (catId));
            selectC.add(BaseCategoryToTagGroupPeer.TAG_GROUP_ID, (Integer) (tagGroupId));

            List<Record> rows = KKBasePeer.doSelect(selectC);
            // A link is inserted only when none exists for this category and group; no sort order
            // is written.
            if (rows.size() == 0)
            {
                insertC.clear();

                insertC.addForInsert(BaseCategoryToTagGroupPeer.CATEGORIES_ID, catId);
                insertC.addForInsert(BaseCategoryToTagGroupPeer.TAG_GROUP_ID, tagGroupId);
                KKBasePeer.doInsert(insertC);
            }
        }
    }

    /* (non-Javadoc)
     * @see com.norronix.blif.AdminTagMgrIf#removeTagGroupsFromCategory(com.norronix.app.AdminTagGroup[], int)
     */
    public void removeTagGroupsFromCategory(AdminTagGroup[] tagGroups, int categoryId)
            throws TorqueException, KKAdminException
    {
        KKCriteria deleteC = this.getNewCriteria(isMultiStoreShareCategories());

        // A null array removes every group from the category, while an empty array removes
        // nothing.
        if (tagGroups == null)
        {
            deleteC.add(BaseCategoryToTagGroupPeer.CATEGORIES_ID, (Integer) (categoryId));
            KKBasePeer.doDelete(deleteC, BaseCategoryToTagGroupPeer.TABLE_NAME);
        }
        else
        {
            for (int i = 0; i < tagGroups.length; i++)
            {
                AdminTagGroup tagGroup = tagGroups[i];

                // Cleared on each pass so each delete matches only the current pair of ids.
                deleteC.clear();

                deleteC.add(BaseCategoryToTagGroupPeer.CATEGORIES_ID, (Integer) (categoryId));
                deleteC.add(BaseCategoryToTagGroupPeer.TAG_GROUP_ID, (Integer) (tagGroup.getId()));

                KKBasePeer.doDelete(deleteC, BaseCategoryToTagGroupPeer.TABLE_NAME);
            }
        }
    }

    /* (non-Javadoc)
     * @see com.norronix.blif.AdminTagMgrIf#getTagsPerProduct(int, int)
     */
    public AdminTag[] getTagsPerProduct(int productId, int languageId)
            throws Exception
    {
        // A language id of -1 is replaced with the default language.
        int langId = languageId;

        if (languageId == -1)
        {
            langId = getAdminLanguageMgr().getDefaultLanguageId();
        }

        KKCriteria c = this.getNewCriteria(isMultiStoreShareProducts());

        c.add(BaseTagToProductPeer.PRODUCTS_ID, (Integer) (productId));
        // Starts from the product links and joins tags by id, so only tags with a row in the
        // resolved language are returned.
        c.addJoin(BaseTagToProductPeer.TAG_ID, BaseTagPeer.TAG_ID);

        // Adds the tag columns, the language filter and the ordering by sort order then name.
        setTagCriteriaWithStandardAttributes(c, langId);

        List<Record> rows = KKBasePeer.doSelect(c);

        if (rows != null && rows.size() > 0)
        {
            AdminTag[] tagArray = new AdminTag[rows.size()];

            int i = 0;
            Iterator<Record> iter = rows.iterator();
            while (iter.hasNext())
            {
                Record row = iter.next();
                AdminTag tag = new AdminTag(row, c);
                tagArray[i++] = tag;
            }
            return tagArray;
        }
        else
        {
            // An empty array rather than null when the product has no tags in that language.
            return new AdminTag[0];
        }
    }

    /* (non-Javadoc)
     * @see com.norronix.blif.AdminTagMgrIf#addTagsToProduct(com.norronix.app.AdminTag[], int)
     */
    public void addTagsToProduct(AdminTag[] tags, int productId) throws TorqueException, KKAdminException
    {
        // A null or empty array returns without inserting anything or recording an event.
        if (tags == null || tags.length == 0)
        {
            return;
        }

        KKCriteria insertC = this.getNewCriteria(isMultiStoreShareProducts());
        KKCriteria selectC = this.getNewCriteria(isMultiStoreShareProducts());

        for (int i = 0; i < tags.length; i++)
        {
            AdminTag tag = tags[i];

            selectC.clear();
            selectC.addSelectColumn(BaseTagToProductPeer.TAG_ID);

            selectC.add(BaseTagToProductPeer.PRODUCTS_ID, (Integer) (productId));
            selectC.add(BaseTagToProductPeer.TAG_ID, (Integer) (tag.getId()));

            // Checks for an existing link so each tag is linked to the product at most once.
            List<Record> rows = KKBasePeer.doSelect(selectC);

            if (rows.size() == 0)
            {
                insertC.clear();

                insertC.addForInsert(BaseTagToProductPeer.PRODUCTS_ID, productId);
                insertC.addForInsert(BaseTagToProductPeer.TAG_ID, tag.getId());
                // The link records the current time as its date added.
                insertC.addForInsert(BaseTagToProductPeer.DATE_ADDED, new Date());

                if (log.isDebugEnabled())
                {
                    log.debug("Add tagId " + tag.getId() + " to prodId " + productId);
                }
                KKBasePeer.doInsert(insertC);
            }
        }
        
        // The event is recorded once per call after the loop, even when every tag was already
        // linked.
        if (isBusinessOrEnterprise())
        {
            insertKKEvent(3, 2, productId);
        }
        
    }

    /* (non-Javadoc)
     * @see com.norronix.blif.AdminTagMgrIf#removeTagsFromProduct(com.norronix.app.AdminTag[], int)
     */
    public void removeTagsFromProduct(AdminTag[] tags, int productId)
            throws TorqueException, KKAdminException
    {
        KKCriteria deleteC = this.getNewCriteria(isMultiStoreShareProducts());

        // A null array removes every tag from the product.
        if (tags == null)
        {
            // Delete all of the tags for this product
            deleteC.add(BaseTagToProductPeer.PRODUCTS_ID, (Integer) (productId));
            KKBasePeer.doDelete(deleteC, BaseTagToProductPeer.TABLE_NAME);
        }
        else
        {
            // Delete specific tags
            for (int i = 0; i < tags.length; i++)
            {
                AdminTag tag = tags[i];

                // Cleared on each pass so each delete matches only the current product and tag.
                deleteC.clear();

                deleteC.add(BaseTagToProductPeer.PRODUCTS_ID, (Integer) (productId));
                deleteC.add(BaseTagToProductPeer.TAG_ID, (Integer) (tag.getId()));

                KKBasePeer.doDelete(deleteC, BaseTagToProductPeer.TABLE_NAME);
            }
        }
        
        // An event is recorded when all tags were removed or the array was non-empty; an empty
        // array deletes nothing and records no event.
        if ((tags == null || tags.length > 0) && isBusinessOrEnterprise())
        {
            insertKKEvent(3, 2, productId);
        }
    }

    /**
     * Refresh configurations specific to this manager. This class will call the
     * same method on the super class.
     * 
     * @throws Exception
     */
    public void refreshConfigs()
            throws Exception
    {
        if (log.isInfoEnabled())
        {
            log.info("Refresh configs for AdminTagMgr of storeId "
                    + getStoreId());
        }
        // The superclass refresh runs after the log line, so this manager adds no settings of its
        // own.
        super.refreshConfigs();
    }

    /* (non-Javadoc)
     * @see com.norronix.blif.AdminTagMgrIf#getTagGroupToTags(java.lang.String, com.norronix.app.AdminSearch, int, int)
     */
    public com.norronix.app.AdminTagGroupToTag[] getTagGroupToTags(String sessionId, AdminSearch search, int offset, int size) throws KKAdminException
    {
        // A null search is replaced by a fresh one, which applies no filters.
        AdminSearch theSearch = search;
        if (theSearch == null)
        {
            theSearch = new AdminSearch();
        }

        try
        {
            if (log.isDebugEnabled())
            {
                log.debug("AdminTagMgr().getTagGroupToTags() " + theSearch.toStringBrief());
            }

            KKCriteria c = this.getNewCriteria(isMultiStoreShareProducts());

            c.addSelectColumn(BaseTagGroupToTagPeer.TAG_GROUP_ID);
            c.addSelectColumn(BaseTagGroupToTagPeer.TAG_ID);

            // Filters on the group id and the tag id from the search; link rows have no language
            // column.
            addTagGroupToTagSearchCriteria(c, theSearch);

            addTagGroupToTagOrderBy(c, theSearch);

            // Paging is applied directly to the link rows; no total count is computed.
            c.setOffset(offset);
            c.setLimit(size);

            if (log.isDebugEnabled())
            {
                log.debug("SQL = " + KKBasePeer.createQueryString(c));
            }

            List<Record> rows = KKBasePeer.doSelect(c);

            AdminTagGroupToTag[] retList = new AdminTagGroupToTag[rows.size()];
            int i = 0;
            Iterator<Record> iter = rows.iterator();
            while (iter.hasNext())
            {
                Record row = iter.next();
                AdminTagGroupToTag rec = new AdminTagGroupToTag(row, c);

                retList[i++] = rec;
            }

            // An empty array rather than null when nothing matches.
            return retList;

        }
        catch (Exception e)
        {
            throw new KKAdminException(e);
        }
    }

    /**
     * @param c
     * @param search
     * @return Returns the number of constraints added to the query
     */
    protected int addTagGroupToTagSearchCriteria(KKCriteria c, AdminSearch search)
    {
        // Returns the number of filters added; a null search adds none.
        int constraints = 0;
        if (search == null)
        {
            return 0;
        }

        // The search id is read as the tag group id, and -1 means no filter.
        if (search.getId() != -1)
        {
            c.add(BaseTagGroupToTagPeer.TAG_GROUP_ID, (Integer) (search.getId()));
            constraints++;
        }

        // The second search id is read as the tag id, and -1 means no filter.
        if (search.getId2() != -1)
        {
            c.add(BaseTagGroupToTagPeer.TAG_ID, (Integer) (search.getId2()));
            constraints++;
        }
        return constraints;
    }

    /**
     * @param c
     * @param search
     */
    protected void addTagGroupToTagOrderBy(KKCriteria c, AdminSearch search)
    {
        // Set the order
        if (search == null || search.getOrderBy() == null || search.getOrderBy().length() == 0)
        {
            // Without an explicit order, links are sorted by ascending tag group id.
            c.addAscendingOrderByColumn(BaseTagGroupToTagPeer.TAG_GROUP_ID);
        }
        else
        {
            // Set the order
            if (search.getOrderBy().equals("ORDER_BY_ID_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BaseTagGroupToTagPeer.TAG_GROUP_ID);
            }
            else if (search.getOrderBy().equals("ORDER_BY_ID_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BaseTagGroupToTagPeer.TAG_GROUP_ID);
            }
            else
            {
                // Any other value logs a warning and adds no ordering.
                log.warn("Unknown order by column specified: " + search.getOrderBy());
            }
        }
    }

}
