/*
 * Carries one page of a filter search back to the caller: the search that was run, the filters it
 * matched, and the paging values offset, maxGroupSize and totalSetSize. All state is set and read
 * through plain accessors, and nothing checks that the array length agrees with maxGroupSize or
 * totalSetSize. The two toString variants summarise the state for logging. They report how many
 * filters there are rather than each filter, so a null array and an empty one both print as 0.
 */
package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

/**
 * The search result object returned by a search for filters
 */
public class AdminFilterSearchResult
{
    /**
     * Search that produced this result; it may be null, which toString prints as the literal null.
     */
    private AdminFilterSearch search;

    /**
     * Filters in this page; null is allowed and is reported as a count of 0.
     */
    private AdminFilter[] filters;

    /**
     * Position of the first returned filter within the full matching set.
     */
    private int offset;

    /**
     * Largest number of filters one page may hold, as set by the caller; toStringBrief leaves it
     * out.
     */
    private int maxGroupSize;

    /**
     * Number of filters matching the search across all pages, which may exceed filters.length.
     */
    private int totalSetSize;

    /**
     * Constructor
     */
    public AdminFilterSearchResult()
    {
    }

    /**
     * Constructor 
     * 
     * @param rec
     * @param criteria
     * @throws DataSetException
     */
    public AdminFilterSearchResult(Record rec, KKCriteria criteria) throws DataSetException
    {
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("Filter Search Result:\n");
        sb.append("Search = ");
        // The null check keeps a missing search from throwing; a present search is expanded with
        // its own multi-line toString.
        if (getSearch() == null) {
            sb.append("null");
        } else {
            sb.append(getSearch().toString());
        }
        sb.append("\n");
        // Only the array length is printed, so an array of 3 filters gives No of Filters = 3 with
        // no per-filter detail.
        if (getFilters() != null)
        {
            sb.append("No of Filters = ").append(getFilters().length).append("\n");
        } else
        {
            sb.append("No of Filters = 0\n");
        }
        sb.append("Offset = ").append(getOffset()).append("\n");
        sb.append("Max Group Size = ").append(getMaxGroupSize()).append("\n");
        sb.append("Total Set Sise = ").append(getTotalSetSize()).append("\n");
        return (sb.toString());
    }

    /**
     * @return String - brief String representation of the object
     */
    public String toStringBrief()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("Filter Search Result:\n");
        // Same null-safe count as toString, but without the search and max group size lines.
        if (getFilters() != null)
        {
            sb.append("No of Filters = ").append(getFilters().length).append("\n");
        } else
        {
            sb.append("No of Filters = 0\n");
        }
        sb.append("Offset = ").append(getOffset()).append("\n");
        sb.append("Total Set Sise = ").append(getTotalSetSize()).append("\n");
        return (sb.toString());
    }    
    
    /**
     * @return array of filters
     */
    public AdminFilter[] getFilters()
    {
        return filters;
    }
    /**
     * @param filters
     */
    public void setFilters(AdminFilter[] filters)
    {
        this.filters = filters;
    }
    /**
     * @return Search object
     */
    public AdminFilterSearch getSearch()
    {
        return search;
    }
    /**
     * @param search
     */
    public void setSearch(AdminFilterSearch search)
    {
        this.search = search;
    }
    /**
     * @return Offset to this set of records
     */
    public int getOffset()
    {
        return offset;
    }
    /**
     * @param offset
     */
    public void setOffset(int offset)
    {
        this.offset = offset;
    }
    /**
     * @return Max group size
     */
    public int getMaxGroupSize()
    {
        return maxGroupSize;
    }
    /**
     * @param maxGroupSize
     */
    public void setMaxGroupSize(int maxGroupSize)
    {
        this.maxGroupSize = maxGroupSize;
    }
    /**
     * @return Total set size
     */
    public int getTotalSetSize()
    {
        return totalSetSize;
    }
    /**
     * @param totalSetSize
     */
    public void setTotalSetSize(int totalSetSize)
    {
        this.totalSetSize = totalSetSize;
    }
}
