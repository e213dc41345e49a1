package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseCountriesPeer;
import com.konakart.om.BaseGeoZonesPeer;
import com.konakart.om.BaseZonesPeer;
import com.konakart.om.BaseZonesToGeoZonesPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.util.Date;

import org.apache.torque.Column;
import org.apache.torque.util.UniqueColumnList;

/**
 * The AdminSubZone object represents the association of a zone with a geographic zone. It
 * comprises IDs and names for the related entities: geographic zone, country and zone.
 */
public class AdminSubZone
{

    private int associationId = 0;

    private int zoneId = 0;

    private int zoneCountryId = 0;

    private int geoZoneId = 0;

    /**
     * Name fields start as empty strings and id fields as 0. The two dates start as null and stay
     * null unless selected or set.
     */
    private String zoneName = "";

    private String zoneCountryName = "";

    private String zoneCountryCatKey = "";

    private String geoZoneName = "";

    /**
     * This stays null unless LAST_MODIFIED is selected or setLastModified is called.
     */
    private Date lastModified;

    private Date dateAdded;

   /**
    * @return The zone id
    */
   public int getZoneId()
   {
      return zoneId;
   }

   /**
    * @param zoneId
    */
   public void setZoneId(int zoneId)
   {
      this.zoneId = zoneId;
   }

   /**
    * @return The country id
    */
   public int getZoneCountryId()
   {
      return zoneCountryId;
   }

   /**
    * @param zoneCountryId
    */
   public void setZoneCountryId(int zoneCountryId)
   {
      this.zoneCountryId = zoneCountryId;
   }

   /**
    * @return The zone name
    */
   public String getZoneName()
   {
      return zoneName;
   }

   /**
    * @param zoneName
    */
   public void setZoneName(String zoneName)
   {
      this.zoneName = zoneName;
   }

    /**
     * Constructor
     */
    public AdminSubZone()
    {

    }

    /**
     * Constructor passing in result from database query
     * 
     * @param vr
     * @param c
     * @throws DataSetException
     */
    @SuppressWarnings("unchecked")
    public AdminSubZone(Record vr, KKCriteria c) throws DataSetException
    {
        KKRecord r = new KKRecord(vr);

        // All columns between 0 and size of the col list are database columns to
        // retrieve
        int i = 0;
        UniqueColumnList colList = c.getSelectColumns();

        while (i < colList.size())
        {
            // The post-increment leaves i one ahead of the list index, so the record is read at
            // the column's position counted from 1, as in AdminStore.
            Column col = colList.get(i++);
            // Columns are matched on their full SQL expression, not the bare column name.
            // ZonesToGeoZones, Zones, Countries and GeoZones columns are joined in one select, and
            // the full expression keeps same-named columns from different tables apart.
            String sqlExpr = col.getSqlExpression();
            if (sqlExpr.equals(BaseZonesToGeoZonesPeer.ASSOCIATION_ID.getSqlExpression()))
            {
                associationId = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseZonesToGeoZonesPeer.ZONE_COUNTRY_ID.getSqlExpression()))
            {
                zoneCountryId = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseZonesToGeoZonesPeer.GEO_ZONE_ID.getSqlExpression()))
            {
                geoZoneId = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseZonesToGeoZonesPeer.ZONE_ID.getSqlExpression()))
            {
                zoneId = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseZonesToGeoZonesPeer.DATE_ADDED.getSqlExpression()))
            {
                dateAdded = r.getValue(i).asUtilDate();
            } else if (sqlExpr.equals(BaseZonesToGeoZonesPeer.LAST_MODIFIED.getSqlExpression()))
            {
                lastModified = r.getValue(i).asUtilDate();
            } else if (sqlExpr.equals(BaseZonesPeer.ZONE_NAME.getSqlExpression()))
            {
                zoneName = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseCountriesPeer.COUNTRIES_NAME.getSqlExpression()))
            {
                zoneCountryName = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseCountriesPeer.MSGCATKEY.getSqlExpression()))
            {
                zoneCountryCatKey = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseGeoZonesPeer.GEO_ZONE_NAME.getSqlExpression()))
            {
                geoZoneName = r.getValue(i).asString();
            } else
            {
                // Unlike AdminStore, any selected column without a branch here fails the whole row
                // rather than being skipped.
                throw new DataSetException("Unknown column: " + sqlExpr);
            }
        }

    }

    /**
     * @return string representation
     * 
     */
    @Override
    public String toString()
    {
        StringBuffer str = new StringBuffer();

        // Dates are not included in this output.
        str.append("SubZone:\n");
        str.append("association id  = ").append(getAssociationId()).append("\n");
        str.append("zone id         = ").append(getZoneId()).append("\n");
        str.append("zone name       = ").append(getZoneName()).append("\n");
        str.append("geo zone id     = ").append(getGeoZoneId()).append("\n");
        str.append("geo zone name   = ").append(getGeoZoneName()).append("\n");
        str.append("country id      = ").append(getZoneCountryId()).append("\n");
        str.append("country name    = ").append(getZoneCountryName()).append("\n");
        str.append("country namekey = ").append(getZoneCountryCatKey()).append("\n");
        return str.toString();
    }

    /**
     * @return brief string representation
     * 
     */
    public String toStringBrief()
    {
        StringBuffer str = new StringBuffer();

        str.append("SubZone: ");
        str.append(getAssociationId()).append(" ");
        str.append(getZoneId()).append(" ");
        str.append(getGeoZoneId()).append(" ");
        str.append(getZoneCountryId());
        return str.toString();
    }

    /**
     * @return Returns the zoneCountryName.
     */
    public String getZoneCountryName()
    {
        return zoneCountryName;
    }

    /**
     * @param zoneCountryName
     *            The zoneCountryName to set.
     */
    public void setZoneCountryName(String zoneCountryName)
    {
        this.zoneCountryName = zoneCountryName;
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
     * @return Returns the geoZoneName.
     */
    public String getGeoZoneName()
    {
        return geoZoneName;
    }

    /**
     * @param geoZoneName
     *            The geoZoneName to set.
     */
    public void setGeoZoneName(String geoZoneName)
    {
        this.geoZoneName = geoZoneName;
    }

    /**
     * @return The date the sub zone was added
     */
    public Date getDateAdded()
    {
        return dateAdded;
    }

    /**
     * @param dateAdded
     */
    public void setDateAdded(Date dateAdded)
    {
        this.dateAdded = dateAdded;
    }

    /**
     * @return The date the sub zone was last modified
     */
    public Date getLastModified()
    {
        return lastModified;
    }

    /**
     * @param lastModified
     */
    public void setLastModified(Date lastModified)
    {
        this.lastModified = lastModified;
    }

    /**
     * @return the countries message catalog key
     */
    public String getZoneCountryCatKey()
    {
        return zoneCountryCatKey;
    }

    /**
     * @param zoneCountryCatKey
     */
    public void setZoneCountryCatKey(String zoneCountryCatKey)
    {
        this.zoneCountryCatKey = zoneCountryCatKey;
    }
}
