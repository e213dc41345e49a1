package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseCountriesPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import org.apache.torque.util.UniqueColumnList;

/**
 * Some of the fields in this class may not be filled in depending on whether the method returned a populated
 * object, or a list of objects. Some methods return a partially populated object for speed considerations.
 */
public class AdminCountry 
{
    /**
 	 * Unique Identifier
 	 */
	private int id;

    /**
     * Name of the country
     */
    private String name;
    
    /**
     * 2 letter code
     */
    private String isoCode2;

    /**
     * 3 letter code
     */
    private String isoCode3;

    /**
     * Numeric code
     */
    private String isoNumeric;

    /**
     * Generic custom field
     */
    private String custom1;

    /**
     * Address Format Id
     */
    private int addressFormatId;

    /**
     * Key to the country name
     */
    private String msgCatKey;

    /**
     * Is this an active country or not
     */
    private boolean active;

    /**
     * Constructor
     */
    public AdminCountry() {}

    /**
     * Constructor - initialise from data
     * 
     * @param vr
     * @param c
     * @throws DataSetException
     */
    public AdminCountry(Record vr, KKCriteria c)
            throws DataSetException {

        /**
         * Read the information about the country
         */
        KKRecord r = new KKRecord(vr);
        // Only columns present in the criteria's select list are read; any field whose column was
        // not selected keeps its default (0, null or false), which is how partially populated
        // objects arise.
        UniqueColumnList colList = c.getSelectColumns();
        int i = 0;

        // Column order in the select list must match value order in the record, since values are
        // read by position.
        while (i < colList.size()) {
            // The counter is advanced before the value is read, so the column at list position 0
            // is read from record value 1, position 1 from value 2, and so on.
            String colName = colList.get(i++).getColumnName();

            // Columns are matched by bare column name; a selected column that matches none of
            // these branches is skipped without error.
            if (colName.equals(BaseCountriesPeer.COUNTRIES_ID.getColumnName())) {
                this.id = r.getValue(i).asInt();

            } else if (colName.equals(BaseCountriesPeer.ADDRESS_FORMAT_ID
                    .getColumnName())) {
                this.addressFormatId = r.getValue(i).asInt();

            } else if (colName
                    .equals(BaseCountriesPeer.COUNTRIES_NAME.getColumnName())) {
                this.name = r.getValue(i).asString();

            } else if (colName.equals(BaseCountriesPeer.COUNTRIES_ISO_CODE_2
                    .getColumnName())) {
                this.isoCode2 = r.getValue(i).asString();

            } else if (colName.equals(BaseCountriesPeer.COUNTRIES_ISO_CODE_3
                    .getColumnName())) {
                this.isoCode3 = r.getValue(i).asString();

            } else if (colName
                    .equals(BaseCountriesPeer.ISO_NUMERIC.getColumnName())) {
                this.isoNumeric = r.getValue(i).asString();

            } else if (colName.equals(BaseCountriesPeer.CUSTOM1.getColumnName())) {
                this.custom1 = r.getValue(i).asString();

            } else if (colName
                    .equals(BaseCountriesPeer.MSGCATKEY.getColumnName())) {
                this.msgCatKey = r.getValue(i).asString();

            } else if (colName.equals(BaseCountriesPeer.ACTIVE.getColumnName())) {
                // The flag is stored as an integer; 0 gives false and any other value, including
                // negatives, gives true.
                int activeInt = r.getValue(i).asInt();
                if (activeInt == 0) {
                    this.active = false;
                } else {
                    this.active = true;
                }

            }
        }

    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // Unset string fields print as "null", except custom1, which is left out entirely when
        // null.
        StringBuffer str = new StringBuffer();

        str.append("Country:\n");
        str.append("id              = ").append(getId()).append("\n");
        str.append("name            = ").append(getName()).append("\n");
        str.append("active?         = ").append(isActive()).append("\n");
        str.append("isoCode2        = ").append(getIsoCode2()).append("\n");
        str.append("isoCode3        = ").append(getIsoCode3()).append("\n");

        str.append("isoNumeric      = ").append(getIsoNumeric()).append("\n");
        // Only custom1 is omitted when null, so its line may or may not appear in the output.
        if (getCustom1() != null)
            str.append("custom1         = ").append(getCustom1()).append("\n");
        str.append("msgCatKey       = ").append(getMsgCatKey()).append("\n");

        str.append("addressFormatId = ").append(getAddressFormatId()).append(
                "\n");

        return str.toString();
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toStringBrief() {
        // Single line of id and name, e.g. "Country: 12 France"; an unset name prints as "Country:
        // 12 null".
        StringBuffer str = new StringBuffer();

        str.append("Country: ");
        str.append(getId()).append(" ");
        str.append(getName());

        return str.toString();
    }

    /**
     * @return Returns the addressFormatId.
     */
    public int getAddressFormatId() {
        return addressFormatId;
    }

    /**
     * @param addressFormatId
     *            The addressFormatId to set.
     */
    public void setAddressFormatId(int addressFormatId) {
        this.addressFormatId = addressFormatId;
    }

    /**
     * @return Returns the id.
     */
    public int getId() {
        return id;
    }

    /**
     * @param id
     *            The id to set.
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return Returns the isoCode2.
     */
    public String getIsoCode2() {
        return isoCode2;
    }

    /**
     * @param isoCode2
     *            The isoCode2 to set.
     */
    public void setIsoCode2(String isoCode2) {
        this.isoCode2 = isoCode2;
    }

    /**
     * @return Returns the isoCode3.
     */
    public String getIsoCode3() {
        return isoCode3;
    }

    /**
     * @param isoCode3
     *            The isoCode3 to set.
     */
    public void setIsoCode3(String isoCode3) {
        this.isoCode3 = isoCode3;
    }

    /**
     * @return Returns the name.
     */
    public String getName() {
        return name;
    }

    /**
     * @param name
     *            The name to set.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return Returns the msgCatKey.
     */
    public String getMsgCatKey() {
        return msgCatKey;
    }

    /**
     * @param msgCatKey
     *            The msgCatKey to set.
     */
    public void setMsgCatKey(String msgCatKey) {
        this.msgCatKey = msgCatKey;
    }

    /**
     * @return Returns the active.
     */
    public boolean isActive() {
        return active;
    }

    /**
     * @param active
     *            The active to set.
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * @return Returns the isoNumeric.
     */
    public String getIsoNumeric() {
        return isoNumeric;
    }

    /**
     * @param isoNumeric
     *            The isoNumeric to set.
     */
    public void setIsoNumeric(String isoNumeric) {
        this.isoNumeric = isoNumeric;
    }

    /**
     * @return Returns the custom1.
     */
    public String getCustom1() {
        return custom1;
    }

    /**
     * @param custom1
     *            The custom1 to set.
     */
    public void setCustom1(String custom1) {
        this.custom1 = custom1;
    }
}
