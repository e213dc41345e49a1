package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

/**
 * Object returned after searching for sub zones
 */
public class AdminSubZoneSearchResult
{
    /**
     * offset, maxGroupSize and totalSetSize start at 0, and search and subZones start at null.
     * Nothing here checks that these values agree with one another or with the array length.
     */
    private AdminSubZoneSearch search;
    private AdminSubZone []subZones;
    private int offset;
    private int maxGroupSize;
    private int totalSetSize;
    
    public AdminSubZoneSearchResult(){};
    
    /**
     * Reads nothing from vr or selCrit, so all fields keep their defaults.
     */
    public AdminSubZoneSearchResult(Record vr, KKCriteria selCrit) throws DataSetException
    {
    }
    
    /**
     * @return a representation of the object as a string
     */
    public String toString(){
        StringBuffer str = new StringBuffer();
        
        str.append("Sub Zones Search Result:\n");

        str.append("Search = ");
        // The search's own toString already ends in "\n", so the "\n" appended after it leaves a
        // blank line in the output.
        if (getSearch() == null){
            str.append("null");
        } else {
            str.append(getSearch().toString());
        }
        str.append("\n");
        
        // A null array is reported as 0, the same as an empty one.
        if (getSubZones() != null){
            str.append("No of Sub Zones = ").append(getSubZones().length).append("\n");
        } else {
            str.append("No of Sub Zones = 0\n");
        }
        
        str.append("Offset = ").append(getOffset()).append("\n");
        str.append("Max Group Size = ").append(getMaxGroupSize()).append("\n");
        str.append("Total Set Sise = ").append(getTotalSetSize()).append("\n");
        
        return str.toString();
    }
    
    /**
     * @return a brief string representation of the object
     */
    public String toStringBrief()
    {
        // Leaves out the search and maxGroupSize.
        StringBuffer str = new StringBuffer();
        
        str.append("Sub Zones Search Result:\n");
        
        if (getSubZones() != null){
            str.append("No of Sub Zones = ").append(getSubZones().length).append("\n");
        } else {
            str.append("No of Sub Zones = 0\n");
        }
        
        str.append("Offset = ").append(getOffset()).append("\n");
        str.append("Total Set Sise = ").append(getTotalSetSize()).append("\n");
        
        return str.toString();
    }

    /**
     * @return Returns the maxGroupSize.
     */
    public int getMaxGroupSize() {
        return maxGroupSize;
    }

    /**
     * @param maxGroupSize The maxGroupSize to set.
     */
    public void setMaxGroupSize(int maxGroupSize) {
        this.maxGroupSize = maxGroupSize;
    }

    /**
     * @return Returns the offset.
     */
    public int getOffset() {
        return offset;
    }

    /**
     * @param offset The offset to set.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * @return Returns the search.
     */
    public AdminSubZoneSearch getSearch() {
        return search;
    }

    /**
     * @param search The search to set.
     */
    public void setSearch(AdminSubZoneSearch search) {
        this.search = search;
    }

    /**
     * @return Returns the subZones.
     */
    public AdminSubZone[] getSubZones() {
        // Returns the stored array itself, so changes made through it show in this result.
        return subZones;
    }

    /**
     * @param subZones The subZones to set.
     */
    public void setSubZones(AdminSubZone[] subZones) {
        this.subZones = subZones;
    }

    /**
     * @return Returns the totalSetSize.
     */
    public int getTotalSetSize() {
        return totalSetSize;
    }

    /**
     * @param totalSetSize The totalSetSize to set.
     */
    public void setTotalSetSize(int totalSetSize) {
        this.totalSetSize = totalSetSize;
    }
    
    
}
