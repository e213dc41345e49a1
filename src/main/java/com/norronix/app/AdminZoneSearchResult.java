package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

/**
 * Information returned as a result of a zone search. It contains an array of
 * {@link AdminZone AdminZone} objects together with the original
 * {@link AdminZoneSearch AdminZoneSearch} object used in the search, the offset, the maximum
 * group size and the total size of the result set.
 * 
 * @see AdminZoneSearch
 * @see AdminZone
 * 
 */
public class AdminZoneSearchResult
{
    /**
     * Null until setSearch is called; the record constructor leaves it null as well.
     */
    private AdminZoneSearch search;

    /**
     * May be null. Both string forms report a null array as a count of 0, so their output does not
     * tell null apart from an empty array.
     */
    private AdminZone[] zones;

    /**
     * Offset, max group size and total set size stay 0 unless their setters are called.
     */
    private int offset;

    private int maxGroupSize;

    private int totalSetSize;

    /**
     * Public constructor
     */
    public AdminZoneSearchResult()
    {

    }

    /**
     * Convenience constructor used for direct SQL queries. It reads nothing from the record.
     * 
     * @param record
     *            object used for internal queries only
     * @param c
     *            object used for internal queries only
     * @throws DataSetException
     */
    public AdminZoneSearchResult(Record record, KKCriteria c) throws DataSetException
    {

    }

    /**
     * @return Returns a String representation of the object
     */
    public String toString()
    {
        // Each field goes on its own line. A null search prints as "null" instead of failing.
        StringBuffer str = new StringBuffer();

        str.append("TaxClass Search Result:\n");
        str.append("Search = ");
        // Guards the call to toString, which would throw on a null search.
        if (getSearch() == null)
        {
            str.append("null");
        }
        else
        {
            str.append(getSearch().toString());
        }
        str.append("\n");

        // The size comes from the array actually held, not from totalSetSize. The two can differ
        // when only one page of a larger set is returned.
        if (getZones() != null)
        {
            str.append("No of Tax Classes = " + getZones().length + "\n");
        }
        else
        {
            str.append("No of Tax Classes = 0\n");
        }

        str.append("Offset = " + getOffset() + "\n");
        str.append("Max Group Size = " + getMaxGroupSize() + "\n");
        str.append("Total Set Sise = " + getTotalSetSize() + "\n");

        return str.toString();
    }

    /**
     * @return Returns a brief string representation of the object
     */
    public String toStringBrief()
    {
        // Leaves out the search and the max group size.
        StringBuffer str = new StringBuffer();

        str.append("TaxClass Search Result:\n");

        if (getZones() != null)
        {
            str.append("No of Tax Classes = " + getZones().length + "\n");
        }
        else
        {
            str.append("No of Tax Classes = 0\n");
        }

        str.append("Offset = " + getOffset() + "\n");
        str.append("Total Set Sise = " + getTotalSetSize() + "\n");

        return str.toString();
    }

    /**
     * @return Returns the search.
     */
    public AdminZoneSearch getSearch()
    {
        return search;
    }

    /**
     * @param search
     *            The search to set.
     */
    public void setSearch(AdminZoneSearch search)
    {
        this.search = search;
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
     * @return Returns the zones.
     */
    public AdminZone[] getZones()
    {
        return zones;
    }

    /**
     * @param zones
     *            The zones to set.
     */
    public void setZones(AdminZone[] zones)
    {
        this.zones = zones;
    }
}
