package com.konakart.db;

import org.apache.torque.Column;
import org.apache.torque.criteria.SqlEnum;
import org.apache.torque.sql.Query;
import org.apache.torque.util.BasePeerImpl;
import org.apache.torque.util.Criteria;

/**
 * Replacement for the outside library, written from this project's callers. Torque's Criteria
 * with the search rules, insert values, store id and peer implementation that the managers use.
 * <p>
 * Search rules: 0 exact, 1 ends with, 2 starts with, 3 contains, 4 the configured wildcards (only
 * in the six-argument getNewCriterion; other callers handle it themselves), 5 greater than, 6
 * greater or equal, 7 less than, 8 less or equal. Any other rule is an exact match.
 */
public class KKCriteria extends Criteria
{
    private static final long serialVersionUID = 1L;

    /** Store id added to the statements when set */
    private String storeId;

    /** Type of the query */
    private Query.Type type;

    /** Peer implementation that names the table of an insert */
    private BasePeerImpl<?> peerImpl;

    /**
     * Constructor for the default database
     */
    public KKCriteria()
    {
        super();
    }

    /**
     * Turns a search text and rule into the value and the comparison to use.
     * 
     * @param text
     *            the text to search for
     * @param rule
     *            the search rule
     * @return the value and comparison
     */
    public static KKSearch getSearch(String text, int rule)
    {
        switch (rule)
        {
        case 1:
            return new KKSearch("%" + text, LIKE);
        case 2:
            return new KKSearch(text + "%", LIKE);
        case 3:
            return new KKSearch("%" + text + "%", LIKE);
        default:
            return new KKSearch(text, getSearchCriteria(rule));
        }
    }

    /**
     * Returns the comparison of a search rule for a number or a date.
     * 
     * @param rule
     *            the search rule
     * @return the comparison
     */
    public static SqlEnum getSearchCriteria(int rule)
    {
        switch (rule)
        {
        case 5:
            return GREATER_THAN;
        case 6:
            return GREATER_EQUAL;
        case 7:
            return LESS_THAN;
        case 8:
            return LESS_EQUAL;
        default:
            return EQUAL;
        }
    }

    /**
     * Returns a text search criterion for a column.
     * 
     * @param column
     *            the column
     * @param text
     *            the text to search for
     * @param preWildCard
     *            the text put before the search text for rule 4
     * @param postWildCard
     *            the text put after the search text for rule 4
     * @param rule
     *            the search rule
     * @param ignoreCase
     *            true to ignore case
     * @return the criterion
     */
    public KKCriterion getNewCriterion(Column column, String text, String preWildCard,
            String postWildCard, int rule, boolean ignoreCase)
    {
        KKSearch search = (rule == 4) ? new KKSearch(preWildCard + text + postWildCard, LIKE)
                : getSearch(text, rule);
        Criterion criterion = getNewCriterion(column, search.getSearchString(),
                search.getSearchCriteria());
        criterion.setIgnoreCase(ignoreCase);
        return new KKCriterion(criterion);
    }

    /**
     * Adds a text search criterion.
     * 
     * @param criterion
     *            the criterion
     * @return this criteria
     */
    public KKCriteria add(KKCriterion criterion)
    {
        add(criterion.criterion);
        return this;
    }

    /**
     * Sets the value of a column for an insert, or for the SET part of an update. A null value
     * writes NULL.
     * 
     * @param column
     *            the column
     * @param value
     *            the value
     * @return this criteria
     */
    public KKCriteria addForInsert(Column column, Object value)
    {
        add(column, value);
        return this;
    }

    /**
     * Adds an IN constraint for a list of ints.
     * 
     * @param column
     *            the column
     * @param values
     *            the values
     * @return this criteria
     */
    public KKCriteria addIn(Column column, int[] values)
    {
        Integer[] objs = new Integer[values.length];
        for (int i = 0; i < values.length; i++)
        {
            objs[i] = Integer.valueOf(values[i]);
        }
        addIn(column, objs);
        return this;
    }

    /**
     * @param column
     *            the column
     * @return true if the criteria holds a criterion for the column
     */
    public boolean containsKey(Column column)
    {
        return getCriterion(column) != null;
    }

    /**
     * Adds the constraint (column comparison value OR column IS NULL).
     * 
     * @param column
     *            the column
     * @param comparison
     *            the comparison
     * @param value
     *            the value
     * @return this criteria
     */
    public KKCriteria addCriterionOrNull(Column column, SqlEnum comparison, Object value)
    {
        add(getNewCriterion(column, value, comparison).or(
                getNewCriterion(column, null, ISNULL)));
        return this;
    }

    /**
     * @return the store id added to the statements, or null
     */
    public String getStoreId()
    {
        return storeId;
    }

    /**
     * Sets the store id. When set, KKBasePeer adds a store_id constraint to selects, updates and
     * deletes, and a store_id value to inserts, for each table concerned that has a store_id
     * column. Null adds nothing.
     * 
     * @param storeId
     *            the store id or null
     */
    public void setStoreId(String storeId)
    {
        this.storeId = storeId;
    }

    /**
     * @param type
     *            the type of the query
     */
    public void setType(Query.Type type)
    {
        this.type = type;
    }

    /**
     * @return the peer implementation that names the table of an insert, or null
     */
    public BasePeerImpl<?> getPeerImpl()
    {
        return peerImpl;
    }

    /**
     * Sets the peer implementation whose table an insert writes to, instead of the table of the
     * first column.
     * 
     * @param peerImpl
     *            the peer implementation
     */
    public void setPeerImpl(BasePeerImpl<?> peerImpl)
    {
        this.peerImpl = peerImpl;
    }

    /**
     * A text search criterion, which can be combined with others by or.
     */
    public static class KKCriterion
    {
        private final Criterion criterion;

        private KKCriterion(Criterion criterion)
        {
            this.criterion = criterion;
        }

        /**
         * @param other
         *            the criterion to combine with
         * @return this criterion, now (this OR other)
         */
        public KKCriterion or(KKCriterion other)
        {
            criterion.or(other.criterion);
            return this;
        }
    }
}
