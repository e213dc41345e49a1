/*
 * Carries one page of a geographic zone search back to the caller: the search that was run, the
 * zones it matched, and the paging values offset, maxGroupSize and totalSetSize. Fields are set
 * and read only through plain accessors with no cross-checks between them. The toString variants
 * summarise the state for logging. They print how many zones there are rather than the zones
 * themselves, and count a null array as 0.
 */
package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

/**
 * The result object returned by a search for geographic zones
 */
public class AdminGeoZoneSearchResult
{
    /**
     * Search that produced this page; a null value prints as null in toString.
     */
    private AdminGeoZoneSearch search;

    /**
     * Zones in this page; it may be null, which toString and toStringBrief report as zero zones.
     */
    private AdminGeoZone[] geoZones;

    /**
     * Index of this page's first zone within the whole matching set.
     */
    private int offset;

    private int maxGroupSize;

    /**
     * Count of all matching zones across pages, as opposed to geoZones.length for this page alone.
     */
    private int totalSetSize;

    /**
     * Constructor
     */
    public AdminGeoZoneSearchResult()
    {
    }

    /**
     * Constructor 
     * 
     * @param rec
     * @param criteria
     * @throws DataSetException
     */
    public AdminGeoZoneSearchResult(Record rec, KKCriteria criteria) throws DataSetException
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
        sb.append("GeoZone Search Result:\n");
        sb.append("Search = ");
        // The search is checked before toString is called on it, so a missing search does not
        // throw.
        if (getSearch() == null) {
            sb.append("null");
        } else {
            sb.append(getSearch().toString());
        }
        sb.append("\n");
        if (getGeoZones() != null)
        {
            sb.append("No of Geo Zones = ").append(getGeoZones().length).append("\n");
        } else
        {
            sb.append("No of Geo Zones = 0\n");
        }
        sb.append("Offset = ").append(getOffset()).append("\n");
        sb.append("Max Group Size = ").append(getMaxGroupSize()).append("\n");
        sb.append("Total Set Sise = ").append(getTotalSetSize()).append("\n");
        return (sb.toString());
    }

    /**
     * @return String - brief string representation
     */
    public String toStringBrief()
    {
        // Omits the search and max group size, keeping the zone count, offset and total set size.
        StringBuffer sb = new StringBuffer();
        sb.append("GeoZone Search Result:\n");
        if (getGeoZones() != null)
        {
            sb.append("No of Geo Zones = ").append(getGeoZones().length).append("\n");
        } else
        {
            sb.append("No of Geo Zones = 0\n");
        }
        sb.append("Offset = ").append(getOffset()).append("\n");
        sb.append("Total Set Sise = ").append(getTotalSetSize()).append("\n");
        return (sb.toString());
    }    
        
    
    /**
     * @return search object
     */
    public AdminGeoZoneSearch getSearch()
    {
        return search;
    }
    /**
     * @param search
     */
    public void setSearch(AdminGeoZoneSearch search)
    {
        this.search = search;
    }
    /**
     * @return offset of this result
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
     * @return maximum group size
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
     * @return total set size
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
    /**
     * @return array of geographic zones
     */
    public AdminGeoZone[] getGeoZones()
    {
        return geoZones;
    }
    /**
     * @param geoZones
     */
    public void setGeoZones(AdminGeoZone[] geoZones)
    {
        // Stores the caller's array reference directly, so later changes to that array show
        // through getGeoZones.
        this.geoZones = geoZones;
    }
}
