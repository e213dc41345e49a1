package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseAddressFormatPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import org.apache.torque.util.UniqueColumnList;

/**
 * An address format describes how an address is formatted, together with a summary and the format
 * of the name.
 * 
 */
public class AdminAddressFormat {
    /**
     * Defaults are id -1 and empty strings, so the getters return null only when a setter stores
     * one.
     */
    private int addressFormatId = -1;
    private String addressFormat = "";
    private String addressSummary = "";
    private String nameFormat = "";

    /**
     * Construct an instance of an AddressFormat using default values
     */
    public AdminAddressFormat() {
        // The constructor sets the same values as the field initialisers, so a changed default has
        // to be changed in both places.
        addressFormatId = -1;
        addressFormat = "";
        addressSummary = "";
        nameFormat = "";
    }

    /**
     * Construct an instance of an AddressFormat object starting from a Village Record and a
     * previously defined select criteria. The criteria must only select columns from the Address
     * Format table, otherwise a DataSetException is thrown.
     * 
     * @param vr
     * @param c
     * @throws DataSetException
     */
    @SuppressWarnings("unchecked")
    public AdminAddressFormat(final Record vr, final KKCriteria c) throws DataSetException {
        // The Village record is wrapped so that values are read by position through KKRecord.
        KKRecord r = new KKRecord(vr);
        UniqueColumnList colList = c.getSelectColumns();
        // Record values are 1-based, so the index is incremented before reading the value
        for (int i = 0; i < colList.size();) {
            // The post-increment turns the 0-based list position into the 1-based record index:
            // list position 0 reads record value 1, and position 3 reads value 4.
            String colName = colList.get(i++).getColumnName();

            if (colName.equals(BaseAddressFormatPeer.ADDRESS_FORMAT_ID.getColumnName())) {
                addressFormatId = r.getValue(i).asInt();
            } else if (colName.equals(BaseAddressFormatPeer.ADDRESS_FORMAT.getColumnName())) {
                addressFormat = r.getValue(i).asString();
            } else if (colName.equals(BaseAddressFormatPeer.ADDRESS_SUMMARY.getColumnName())) {
                addressSummary = r.getValue(i).asString();
            } else if (colName.equals(BaseAddressFormatPeer.NAME_FORMAT.getColumnName())) {
                nameFormat = r.getValue(i).asString();
            } else {
                // Any column other than these four aborts the whole construction. A criteria that
                // joins another table must therefore keep that table's columns out of the select
                // list.
                throw new DataSetException("Unknown column: " + colName);
            }
        }
    }

    /**
     * @return Description of the object
     */
    @Override
    public String toString() {
        // Each field goes on its own line.
        StringBuffer str = new StringBuffer();

        str.append("AddressFormat:\n");

        str.append("id            = ").append(getAddressFormatId()).append("\n");
        str.append("format        = ").append(getAddressFormat()).append("\n");
        str.append("summary       = ").append(getAddressSummary()).append("\n");
        str.append("name format   = ").append(getNameFormat()).append("\n");
        return str.toString();
    }

    /**
     * Method toStringBrief.
     * 
     * @return String
     */
    public String toStringBrief() {
        // This is a single line with id, format and summary separated by spaces. The name format
        // is left out.
        StringBuffer str = new StringBuffer();

        str.append("AddressFormat: ").append(getAddressFormatId()).append(" ");
        str.append(getAddressFormat()).append(" ");
        str.append(getAddressSummary());
        return str.toString();
    }

    /**
     * Returns string showing the detailed format.
     * 
     * @return Returns the format.
     */
    public String getAddressFormat() {
        return addressFormat;
    }

    /**
     * @param addressFormat
     *            The addressFormat to set.
     */
    public void setAddressFormat(String addressFormat) {
        this.addressFormat = addressFormat;
    }

    /**
     * @return Returns the address format Id.
     */
    public int getAddressFormatId() {
        return addressFormatId;
    }

    /**
     * @param addressFormatId
     *            The address format Id to set.
     */
    public void setAddressFormatId(int addressFormatId) {
        this.addressFormatId = addressFormatId;
    }

    /**
     * @return Returns the addressSummary.
     */
    public String getAddressSummary() {
        return addressSummary;
    }

    /**
     * Sets the address summary
     * 
     * @param addressSummary
     *            The addressSummary to set.
     */
    public void setAddressSummary(String addressSummary) {
        this.addressSummary = addressSummary;
    }

    /**
     * @return Returns the nameFormat.
     */
    public String getNameFormat() {
        return nameFormat;
    }

    /**
     * @param nameFormat
     *            The nameFormat to set.
     */
    public void setNameFormat(String nameFormat) {
        this.nameFormat = nameFormat;
    }

}
