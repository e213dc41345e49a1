package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

/**
 * The result of a search for stores. This class holds an array of {@link AdminStore}
 * objects together with the {@link AdminStoreSearch} object used for the search.
 */
public class AdminStoreSearchResult
{
    /**
     * All fields start as null or 0 until the setters are called. The row constructor sets
     * nothing.
     */
    private AdminStoreSearch search;

    private int offset;

    private int maxGroupSize;

    private int totalSetSize;

    private AdminStore[] stores;

    /**
     * Constructor
     */
    public AdminStoreSearchResult()
    {
        // Do nothing
    }

    /**
     * Constructor passing in result from database query
     * 
     * @param vr
     *            Village Record
     * @param c
     *            Query Criteria
     * @throws DataSetException
     */
    public AdminStoreSearchResult(Record vr, KKCriteria c) throws DataSetException
    {
        // Nothing to do here at the moment
    }

    /**
     * @return string representation
     * 
     */
    @Override
    public String toString()
    {
        StringBuffer str = new StringBuffer();

        str.append("Store Search Result:\n");
        str.append("Search = ");
        // A null search is printed as "null" instead of being dereferenced.
        if (getSearch() == null)
            str.append("null");
        else
            str.append(getSearch().toString());
        str.append("\n");
        // A null stores array is reported as zero stores, the same as an empty array.
        if (getStores() != null)
            str.append("No of Stores = ").append(getStores().length).append("\n");
        else
            str.append("No of Stores = 0\n");
        str.append("Offset = ").append(getOffset()).append("\n");
        str.append("Max Group Size = ").append(getMaxGroupSize()).append("\n");
        str.append("Total Set Sise = ").append(getTotalSetSize()).append("\n");

        return str.toString();
    }

    /**
     * @return brief string representation
     * 
     */
    public String toStringBrief()
    {
        StringBuffer str = new StringBuffer();

        // The brief form leaves out the search and the store count, and keeps only the offset and
        // the total set size.
        str.append("Store Search Result:\n");
        str.append("Offset = ").append(getOffset()).append("\n");
        str.append("Total Set Sise = ").append(getTotalSetSize()).append("\n");

        return str.toString();
    }

    /**
     * @return Returns the offset.
     */
    public int getOffset()
    {
        return offset;
    }

    /**
     * @param offset
     *            The offset to set.
     */
    public void setOffset(int offset)
    {
        this.offset = offset;
    }

    /**
     * @return Returns the maxGroupSize.
     */
    public int getMaxGroupSize()
    {
        return maxGroupSize;
    }

    /**
     * @param maxGroupSize
     *            The maxGroupSize to set.
     */
    public void setMaxGroupSize(int maxGroupSize)
    {
        this.maxGroupSize = maxGroupSize;
    }

    /**
     * @return Returns the totalSetSize.
     */
    public int getTotalSetSize()
    {
        return totalSetSize;
    }

    /**
     * @param totalSetSize
     *            The totalSetSize to set.
     */
    public void setTotalSetSize(int totalSetSize)
    {
        this.totalSetSize = totalSetSize;
    }

    /**
     * @param search
     *            The search to set.
     */
    public void setSearch(AdminStoreSearch search)
    {
        this.search = search;
    }

    /**
     * @return Returns the search.
     */
    public AdminStoreSearch getSearch()
    {
        return search;
    }

    /**
     * @return An array of stores matching the search criteria
     */
    public AdminStore[] getStores()
    {
        // Returns the stored array itself. Callers share it with this result.
        return stores;
    }

    /**
     * @param stores
     *            array of AdminStores
     */
    public void setStores(AdminStore[] stores)
    {
        this.stores = stores;
    }
}
