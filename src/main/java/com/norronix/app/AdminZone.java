/*
 * Holds one zone row, joined with its country's name and catalogue key, as a plain bean. The
 * record constructor walks the criteria's selected columns in order, matches each by its SQL
 * expression against the zones and countries peers, and reads the value at the same position in
 * the record. Getters and setters expose the fields. The two string methods format them as a full
 * multi-line dump or a one-line summary.
 */
package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseCountriesPeer;
import com.konakart.om.BaseZonesPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import org.apache.torque.Column;
import org.apache.torque.util.UniqueColumnList;

/**
 * Represents a Zone in the KonaKart database and the countries table.
 */
public class AdminZone {

    /**
     * Fields start at 0 or the empty string, so any column the criteria did not select keeps that
     * default rather than null.
     */
    private int zoneId = 0;

    private int zoneCountryId = 0;

    private String zoneCode = "";

    private String zoneName = "";

    /**
     * Filled only from the countries table's name column, so it stays empty unless the query
     * selects that column.
     */
    private String zoneCountryName = "";

    /**
     * Filled from the countries table's catalogue key column and stays empty unless that column is
     * selected.
     */
    private String zoneCountryCatKey = "";

    /**
     * Stored as a boolean here but read from an integer column in the record constructor.
     */
    private boolean zoneInvisible = false;

    private String zoneSearch = "";

    private String custom1 = "";

    private String custom2 = "";

    private String custom3 = "";

    /**
     * Default constructor
     */
    public AdminZone() {
    }

    /**
     * Builds the zone from one result row, using the criteria's select list to learn which value
     * sits at which position.
     */
    public AdminZone(Record vr, KKCriteria c) throws DataSetException {
        KKRecord r = new KKRecord(vr);

        // The index is raised before the value is read, so the first selected column is read from
        // record position 1, the second from 2, and so on. The record's columns must line up
        // one-to-one with the select list.
        int i = 0;
        UniqueColumnList colList = c.getSelectColumns();

        while (i < colList.size()) {
            Column col = colList.get(i++);

            // Matching uses the SQL expression rather than the bare column name. This keeps zone
            // and country columns apart when the two tables are queried together.
            String sqlExpr = col.getSqlExpression();

            if (sqlExpr.equals(BaseZonesPeer.ZONE_ID.getSqlExpression())) {
                zoneId = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseZonesPeer.ZONE_COUNTRY_ID.getSqlExpression())) {
                zoneCountryId = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseZonesPeer.ZONE_CODE.getSqlExpression())) {
                zoneCode = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseZonesPeer.ZONE_NAME.getSqlExpression())) {
                zoneName = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseZonesPeer.ZONE_INVISIBLE.getSqlExpression())) {
                // Any non-zero value counts as invisible: 0 gives false, while 1 or 2 gives true.
                int invisibleInt = r.getValue(i).asInt();
                if (invisibleInt == 0) {
                    zoneInvisible = false;
                } else {
                    zoneInvisible = true;
                }
            } else if (sqlExpr.equals(BaseZonesPeer.ZONE_SEARCH.getSqlExpression())) {
                zoneSearch = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseZonesPeer.CUSTOM1.getSqlExpression())) {
                custom1 = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseZonesPeer.CUSTOM2.getSqlExpression())) {
                custom2 = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseZonesPeer.CUSTOM3.getSqlExpression())) {
                custom3 = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseCountriesPeer.COUNTRIES_NAME.getSqlExpression())) {
                zoneCountryName = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseCountriesPeer.MSGCATKEY.getSqlExpression())) {
                zoneCountryCatKey = r.getValue(i).asString();
            } else {
                // Every selected column must be one of the eleven matched above. A query that adds
                // any other column fails here for the whole row instead of skipping that column.
                throw new DataSetException("Unknown column: " + sqlExpr);
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Writes every field on its own labelled line, each ending in a newline. It goes through
        // the getters, so a subclass override would show here.
        StringBuffer str = new StringBuffer();
        str.append("Zone:\n");
        str.append("zoneId          = ").append(getZoneId()).append("\n");
        str.append("name            = ").append(getZoneName()).append("\n");
        str.append("code            = ").append(getZoneCode()).append("\n");
        str.append("countryId       = ").append(getZoneCountryId()).append("\n");
        str.append("country name    = ").append(getZoneCountryName()).append("\n");
        str.append("country cat key = ").append(getZoneCountryCatKey()).append("\n");
        str.append("invisible       = ").append(isZoneInvisible()).append("\n");
        str.append("search          = ").append(getZoneSearch()).append("\n");
        str.append("custom1         = ").append(getCustom1()).append("\n");
        str.append("custom2         = ").append(getCustom2()).append("\n");
        str.append("custom3         = ").append(getCustom3()).append("\n");
        return str.toString();
    }

    /**
     * Prints a brief summary of the zone to a string
     * 
     * @return String
     */
    public String toStringBrief() {
        // Gives a single line with no trailing newline. For zone 12 with code "AB" and name
        // "Alpha" it returns "Zone: 12 AB Alpha".
        StringBuffer str = new StringBuffer();
        str.append("Zone: ");
        str.append(getZoneId()).append(" ");
        str.append(getZoneCode()).append(" ");
        str.append(getZoneName());
        return str.toString();
    }

    /**
     * @return the zoneId
     */
    public int getZoneId() {
        return zoneId;
    }

    /**
     * @param zoneId
     *            the zoneId to set
     */
    public void setZoneId(int zoneId) {
        this.zoneId = zoneId;
    }

    /**
     * @return the zoneCountryId
     */
    public int getZoneCountryId() {
        return zoneCountryId;
    }

    /**
     * @param zoneCountryId
     *            the zoneCountryId to set
     */
    public void setZoneCountryId(int zoneCountryId) {
        this.zoneCountryId = zoneCountryId;
    }

    /**
     * @return the zoneCode
     */
    public String getZoneCode() {
        return zoneCode;
    }

    /**
     * @param zoneCode
     *            the zoneCode to set
     */
    public void setZoneCode(String zoneCode) {
        this.zoneCode = zoneCode;
    }

    /**
     * @return the zoneName
     */
    public String getZoneName() {
        return zoneName;
    }

    /**
     * @param zoneName
     *            the zoneName to set
     */
    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    /**
     * @return the zoneCountryName
     */
    public String getZoneCountryName() {
        return zoneCountryName;
    }

    /**
     * @param zoneCountryName
     *            the zoneCountryName to set
     */
    public void setZoneCountryName(String zoneCountryName) {
        this.zoneCountryName = zoneCountryName;
    }

    /**
     * @return the custom1
     */
    public String getCustom1() {
        return custom1;
    }

    /**
     * @param custom1
     *            the custom1 to set
     */
    public void setCustom1(String custom1) {
        this.custom1 = custom1;
    }

    /**
     * @return the custom2
     */
    public String getCustom2() {
        return custom2;
    }

    /**
     * @param custom2
     *            the custom2 to set
     */
    public void setCustom2(String custom2) {
        this.custom2 = custom2;
    }

    /**
     * @return the custom3
     */
    public String getCustom3() {
        return custom3;
    }

    /**
     * @param custom3
     *            the custom3 to set
     */
    public void setCustom3(String custom3) {
        this.custom3 = custom3;
    }

    /**
     * @return the zoneInvisible
     */
    public boolean isZoneInvisible() {
        return zoneInvisible;
    }

    /**
     * @param zoneInvisible
     *            the zoneInvisible to set
     */
    public void setZoneInvisible(boolean zoneInvisible) {
        this.zoneInvisible = zoneInvisible;
    }

    /**
     * @return the zoneSearch
     */
    public String getZoneSearch() {
        return zoneSearch;
    }

    /**
     * @param zoneSearch
     *            the zoneSearch to set
     */
    public void setZoneSearch(String zoneSearch) {
        this.zoneSearch = zoneSearch;
    }

    /**
     * @return the zoneCountryCatKey
     */
    public String getZoneCountryCatKey() {
        return zoneCountryCatKey;
    }

    /**
     * @param zoneCountryCatKey
     *            the zoneCountryCatKey to set
     */
    public void setZoneCountryCatKey(String zoneCountryCatKey) {
        this.zoneCountryCatKey = zoneCountryCatKey;
    }

}
