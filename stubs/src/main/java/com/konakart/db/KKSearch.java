package com.konakart.db;

import org.apache.torque.criteria.SqlEnum;

/**
 * Replacement for the outside library, written from this project's callers. It holds a search
 * value and the comparison that a search rule turns it into (see KKCriteria.getSearch).
 */
public class KKSearch
{
    private String searchString;

    private SqlEnum searchCriteria;

    /**
     * Constructor
     * 
     * @param searchString
     *            the value to compare with, wildcards included
     * @param searchCriteria
     *            the comparison
     */
    public KKSearch(String searchString, SqlEnum searchCriteria)
    {
        this.searchString = searchString;
        this.searchCriteria = searchCriteria;
    }

    /**
     * @return the value to compare with, wildcards included
     */
    public String getSearchString()
    {
        return searchString;
    }

    /**
     * @return the comparison
     */
    public SqlEnum getSearchCriteria()
    {
        return searchCriteria;
    }
}
