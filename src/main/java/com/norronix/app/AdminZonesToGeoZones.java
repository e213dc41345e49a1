package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseZonesToGeoZonesPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.util.Date;

import org.apache.torque.util.UniqueColumnList;

/**
 * Contains related store, zone and geographical zone information. Please refer to the
 * {@link AdminZone AdminZone} documentation for further information on this relationship.
 * 
 */
public class AdminZonesToGeoZones
{
    /**
     * Any column not in the select list keeps these defaults: 0, an empty store id, and the time
     * this object was built.
     */
    private int associationId = 0;

    private String storeId = "";

    private int zoneCountryId = 0;

    private int zoneId = 0;

    private int geoZoneId = 0;

    /**
     * This is the build time of the object, not a database value, unless LAST_MODIFIED is selected
     * or the setter is called.
     */
    private Date lastModified = new Date();

    private Date dateAdded = new Date();

    /**
     * Simple getter method that returns the zone Id
     * 
     * @return Returns the zone Id.
     */
    public int getZoneId()
    {
        return zoneId;
    }

    /**
     * Simple setter method that sets the zone Id
     * 
     * @param id
     *            The zone Id to set.
     */
    public void setZoneId(int id)
    {
        this.zoneId = id;
    }

    /**
     * Simple getter method that returns the zone country Id
     * 
     * @return Returns the zoneCountryId.
     */
    public int getZoneCountryId()
    {
        return zoneCountryId;
    }

    /**
     * Simple setter method that sets the zone country Id
     * 
     * @param zoneCountryId
     *            The zoneCountryId to set.
     */
    public void setZoneCountryId(int zoneCountryId)
    {
        this.zoneCountryId = zoneCountryId;
    }

    /**
     * Public constructor
     */
    public AdminZonesToGeoZones()
    {

    }

    /**
     * Convenience constructor used for direct SQL queries
     * 
     * @param record
     *            object used for internal queries only
     * @param c
     *            object used for internal queries only
     * @throws DataSetException
     */
    public AdminZonesToGeoZones(Record record, KKCriteria c) throws DataSetException
    {
        // Values are read by position in the record, so the record must follow the order of c's
        // select columns.
        KKRecord r = new KKRecord(record);
        UniqueColumnList colList = c.getSelectColumns();
        // The index is advanced inside the body, not in the loop header.
        for (int i = 0; i < colList.size();)
        {
            // After the post-increment, i is one past the list index. The value read is the one
            // for this column; for example, the first selected column (index 0) comes from
            // getValue(1).
            String colName = colList.get(i++).getColumnName();
            // Columns are matched on the bare column name, and the first match wins.
            if (colName.equals(BaseZonesToGeoZonesPeer.ASSOCIATION_ID.getColumnName()))
            {
                associationId = r.getValue(i).asInt();
            }
            else if (colName.equals(BaseZonesToGeoZonesPeer.STORE_ID.getColumnName()))
            {
                storeId = r.getValue(i).asString();
            }
            else if (colName.equals(BaseZonesToGeoZonesPeer.ZONE_COUNTRY_ID.getColumnName()))
            {
                zoneCountryId = r.getValue(i).asInt();
            }
            else if (colName.equals(BaseZonesToGeoZonesPeer.ZONE_ID.getColumnName()))
            {
                zoneId = r.getValue(i).asInt();
            }
            else if (colName.equals(BaseZonesToGeoZonesPeer.GEO_ZONE_ID.getColumnName()))
            {
                geoZoneId = r.getValue(i).asInt();
            }
            else if (colName.equals(BaseZonesToGeoZonesPeer.LAST_MODIFIED.getColumnName()))
            {
                lastModified = r.getValue(i).asUtilDate();
            }
            else if (colName.equals(BaseZonesToGeoZonesPeer.DATE_ADDED.getColumnName()))
            {
                dateAdded = r.getValue(i).asUtilDate();
            }
            else
            {
                // Unlike KKConfiguration, any selected column outside this table's set stops
                // construction with an exception instead of being skipped.
                throw new DataSetException("Unknown column: " + colName);
            }
        }

    }

    /**
     * @return Returns a String representation of the object
     */
    public String toString()
    {
        // Store id and both dates are left out of this output.
        StringBuffer str = new StringBuffer();

        str.append("ZoneToGeoZone:\n");
        str.append("id           = " + getAssociationId() + "\n");
        str.append("country Id   = " + getZoneCountryId() + "\n");
        str.append("zone Id      = " + getZoneId() + "\n");
        str.append("geo zone Id  = " + getGeoZoneId() + "\n");

        return str.toString();
    }

    /**
     * @return Returns a brief string representation of the object
     */
    public String toStringBrief()
    {
        // One line, space separated, in the order association id, country id, zone id, geo zone
        // id.
        StringBuffer str = new StringBuffer();

        str.append("ZoneToGeoZone: ");
        str.append(getAssociationId() + " ");
        str.append(getZoneCountryId() + " ");
        str.append(getZoneId() + " ");
        str.append(getGeoZoneId());

        return str.toString();
    }

    /**
     * @return Returns the associationId.
     */
    public int getAssociationId()
    {
        return associationId;
    }

    /**
     * @param associationId
     *            The associationId to set.
     */
    public void setAssociationId(int associationId)
    {
        this.associationId = associationId;
    }

    /**
     * Gets the store Id
     * 
     * @return Returns the storeId.
     */
    public String getStoreId()
    {
        return storeId;
    }

    /**
     * Sets the store Id
     * 
     * @param storeId
     *            The storeId to set.
     */
    public void setStoreId(String storeId)
    {
        this.storeId = storeId;
    }

    /**
     * @return Returns the geoZoneId.
     */
    public int getGeoZoneId()
    {
        return geoZoneId;
    }

    /**
     * @param geoZoneId
     *            The geoZoneId to set.
     */
    public void setGeoZoneId(int geoZoneId)
    {
        this.geoZoneId = geoZoneId;
    }

    /**
     * @return Returns the lastModified.
     */
    public Date getLastModified()
    {
        return lastModified;
    }

    /**
     * @param lastModified
     *            The lastModified to set.
     */
    public void setLastModified(Date lastModified)
    {
        this.lastModified = lastModified;
    }

    /**
     * @return Returns the dateAdded.
     */
    public Date getDateAdded()
    {
        return dateAdded;
    }

    /**
     * @param dateAdded
     *            The dateAdded to set.
     */
    public void setDateAdded(Date dateAdded)
    {
        this.dateAdded = dateAdded;
    }

}
