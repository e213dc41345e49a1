/*
 * Holds one geographic zone row: its id, name, description and two timestamps. The record
 * constructor walks the criteria's selected columns in order and copies each record value into the
 * matching field through the setters. Only selected columns are filled, and the rest keep their
 * defaults of 0 or null. A selected column that the constructor does not recognise stops
 * construction with DataSetException. The toString variants format the fields for logging.
 */
package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseGeoZonesPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.util.Date;

import org.apache.torque.util.UniqueColumnList;

/**
 * This object encapsulates the name and description of a geographic zone in the KonaKart Admin App.
 */
public class AdminGeoZone
{
    private int geoZoneId;

    private String geoZoneName;

    private String geoZoneDescription;

    private java.util.Date lastModified;

    private java.util.Date dateAdded;

    /**
     * Constructor
     */
    public AdminGeoZone()
    {
    }

    /**
     * Constructor 
     * 
     * @param rec
     * @param criteria
     * @throws DataSetException
     */
    public AdminGeoZone(Record rec, KKCriteria criteria) throws DataSetException
    {
    	KKRecord myRec = new KKRecord(rec);
        // i counts select columns and is incremented before getValue(i) reads, so record values
        // are read from position 1 upward. For select columns [GEO_ZONE_ID, GEO_ZONE_NAME], the id
        // is read as an int from value 1 and the name as a string from value 2.
        int i = 0;
        // The column order in the criteria must match the value order in rec, since values are
        // paired with columns by position only.
        UniqueColumnList colList = criteria.getSelectColumns();
        while (i < colList.size())
        {
            String colName = colList.get(i++).getColumnName();
            if (colName.equals(BaseGeoZonesPeer.GEO_ZONE_ID.getColumnName()))
            {
                setGeoZoneId(myRec.getValue(i).asInt());
            } else if (colName.equals(BaseGeoZonesPeer.GEO_ZONE_NAME.getColumnName()))
            {
                setGeoZoneName(myRec.getValue(i).asString());
            } else if (colName.equals(BaseGeoZonesPeer.GEO_ZONE_DESCRIPTION.getColumnName()))
            {
                setGeoZoneDescription(myRec.getValue(i).asString());
            } else if (colName.equals(BaseGeoZonesPeer.LAST_MODIFIED.getColumnName()))
            {
                setLastModified(myRec.getValue(i).asUtilDate());
            } else if (colName.equals(BaseGeoZonesPeer.DATE_ADDED.getColumnName()))
            {
                setDateAdded(myRec.getValue(i).asUtilDate());
            } else 
            {
                // Any selected column outside these five aborts construction, so a criteria that
                // also selects other columns cannot be used to build this object.
                throw new DataSetException(
                        "Unhandled column named " + colName);
            } 
        } 
    } 

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("GeoZone:\n");
        sb.append("GeoZoneId    = ").append(getGeoZoneId()).append("\n");
        sb.append("name         = ").append(getGeoZoneName()).append("\n");
        sb.append("description  = ").append(getGeoZoneDescription()).append("\n");
        // Dates are appended through Date.toString, and an unset field prints as null.
        sb.append("lastModified = ").append(getLastModified()).append("\n");
        sb.append("dateAdded    = ").append(getDateAdded()).append("\n");
        return (sb.toString());
    }

    /**
     * @return String - Brief string representation
     */
    public String toStringBrief()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("GeoZone: ");
        // The brief form is the id and name only, for example GeoZone: 5 Europe.
        sb.append(getGeoZoneId()).append(" ");
        sb.append(getGeoZoneName());
        return (sb.toString());
    }

    /**
     * @return dateAdded
     */
    public java.util.Date getDateAdded()
    {
        return dateAdded;
    }

    /**
     * @param dateAdded
     */
    public void setDateAdded(java.util.Date dateAdded)
    {
        this.dateAdded = dateAdded;
    }

    /**
     * @return description
     */
    public String getGeoZoneDescription()
    {
        return geoZoneDescription;
    }

    /**
     * @param geoZoneDescription
     */
    public void setGeoZoneDescription(String geoZoneDescription)
    {
        this.geoZoneDescription = geoZoneDescription;
    }

    /**
     * @return geoZoneId
     */
    public int getGeoZoneId()
    {
        return geoZoneId;
    }

    /**
     * @param geoZoneId 
     */
    public void setGeoZoneId(int geoZoneId)
    {
        this.geoZoneId = geoZoneId;
    }

    /**
     * @return geoZoneName
     */
    public String getGeoZoneName()
    {
        return geoZoneName;
    }

    /**
     * @param geoZoneName
     */
    public void setGeoZoneName(String geoZoneName)
    {
        this.geoZoneName = geoZoneName;
    }

    /**
     * @return lastModified
     */
    public java.util.Date getLastModified()
    {
        return lastModified;
    }

    /**
     * @param lastModified
     */
    public void setLastModified(java.util.Date lastModified)
    {
        this.lastModified = lastModified;
    }
}
