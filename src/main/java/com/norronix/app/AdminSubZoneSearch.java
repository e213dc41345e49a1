package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

/**
 * Object used to search for sub zones
 */
public class AdminSubZoneSearch
{
    /**
     * Ids start at -1, names at the empty string and each name rule at 4. A search made with the
     * no-argument constructor keeps these values until a setter changes them. Each of the three
     * names has its own rule value, and each is set on its own.
     */
    private int associationId = -1;
    private int zoneId = -1;
    private String zoneName = "";
    private int zoneNameRule = 4;
    private int geoZoneId = -1;
    private String geoZoneName = "";
    private int geoZoneNameRule = 4;
    private int countryId = -1;
    private String countryName = "";
    private int countryNameRule = 4;
    private String orderBy = null;
    
    public AdminSubZoneSearch(){};
    
    /**
     * This constructor is declared to throw DataSetException, but it reads nothing from vr or
     * selCrit, so every field keeps its initial value.
     */
    public AdminSubZoneSearch(Record vr, KKCriteria selCrit)
        throws DataSetException
    {
    }
    
    /**
     * @return a String representation of the object
     */
    public String toString(){
        // Prints every field except orderBy. A name set to null prints as "null". The zone name
        // rule comes before the zone name, while the geo zone and country lines put the name
        // first.
        StringBuffer str = new StringBuffer();
        
        str.append("SubZoneSearch:\n");
        str.append("Association id     = ").append(getAssociationId()).append("\n");
        str.append("Zone id            = ").append(getZoneId()).append("\n");
        str.append("Zone name Rule     = ").append(getZoneNameRule()).append("\n");
        str.append("Zone name          = ").append(getZoneName()).append("\n");
        str.append("Geo Zone id        = ").append(getGeoZoneId()).append("\n");
        str.append("Geo Zone name      = ").append(getGeoZoneName()).append("\n");
        str.append("Geo Zone name Rule = ").append(getGeoZoneNameRule()).append("\n");
        str.append("Country Id         = ").append(getCountryId()).append("\n");
        str.append("Country name       = ").append(getCountryName()).append("\n");
        str.append("Country name Rule  = ").append(getCountryNameRule()).append("\n");
        
        return str.toString();
    }

    /**
     * @return a brief string representation of the object
     */
    public String toStringBrief()
    {
        // Prints the ids only, separated by spaces, in the order association, zone, geo zone,
        // country. Example: with only zoneId 5 and countryId 222 set, the result is
        // "SubZoneSearch: -1 5 -1 222".
        StringBuffer str = new StringBuffer();
        
        str.append("SubZoneSearch: ");
        str.append(getAssociationId()).append(" ");
        str.append(getZoneId()).append(" ");
        str.append(getGeoZoneId()).append(" ");
        str.append(getCountryId());
        
        return str.toString();
    }
    
    /**
     * @return Returns the orderBy.
     */
    public String getOrderBy() {
        return orderBy;
    }

    /**
     * @param orderBy The orderBy to set.
     */
    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    /**
     * @return Returns the countryId.
     */
    public int getCountryId() {
        return countryId;
    }

    /**
     * @param countryId The countryId to set.
     */
    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    /**
     * @return Returns the associationId.
     */
    public int getAssociationId() {
        return associationId;
    }

    /**
     * @param associationId The associationId to set.
     */
    public void setAssociationId(int associationId) {
        this.associationId = associationId;
    }

    /**
     * @return Returns the geoZoneId.
     */
    public int getGeoZoneId() {
        return geoZoneId;
    }

    /**
     * @param geoZoneId The geoZoneId to set.
     */
    public void setGeoZoneId(int geoZoneId) {
        this.geoZoneId = geoZoneId;
    }

    /**
     * @return Returns the id.
     */
    public int getZoneId() {
        return zoneId;
    }

    /**
     * @param id The id to set.
     */
    public void setZoneId(int id) {
        this.zoneId = id;
    }

    /**
     * @return Returns the countryName.
     */
    public String getCountryName() {
        return countryName;
    }

    /**
     * @param countryName The countryName to set.
     */
    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    /**
     * @return Returns the geoZoneName.
     */
    public String getGeoZoneName() {
        return geoZoneName;
    }

    /**
     * @param geoZoneName The geoZoneName to set.
     */
    public void setGeoZoneName(String geoZoneName) {
        this.geoZoneName = geoZoneName;
    }

    /**
     * @return Returns the name.
     */
    public String getZoneName() {
        return zoneName;
    }

    /**
     * @param name The name to set.
     */
    public void setZoneName(String name) {
        this.zoneName = name;
    }

    /**
     * @return Returns the zoneNameRule.
     */
    public int getZoneNameRule() {
        return zoneNameRule;
    }

    /**
     * @param zoneNameRule The zoneNameRule to set.
     */
    public void setZoneNameRule(int zoneNameRule) {
        this.zoneNameRule = zoneNameRule;
    }

    /**
     * @return Returns the geoZoneNameRule.
     */
    public int getGeoZoneNameRule() {
        return geoZoneNameRule;
    }

    /**
     * @param geoZoneNameRule The geoZoneNameRule to set.
     */
    public void setGeoZoneNameRule(int geoZoneNameRule) {
        this.geoZoneNameRule = geoZoneNameRule;
    }

    /**
     * @return Returns the countryNameRule.
     */
    public int getCountryNameRule() {
        return countryNameRule;
    }

    /**
     * @param countryNameRule The countryNameRule to set.
     */
    public void setCountryNameRule(int countryNameRule) {
        this.countryNameRule = countryNameRule;
    }
    
    
}
