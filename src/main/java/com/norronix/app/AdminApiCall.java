package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseApiCallPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.util.Date;

import org.apache.torque.util.UniqueColumnList;

/**
 * An API call, with its name, description and dates.
 * 
 */
public class AdminApiCall {

    /**
     * Until set or read from a record, id is 0 and the other fields are null.
     */
    private int id;

    private String name;

    private String description;

    private Date dateAdded;

    private Date lastModified;

    /**
     * Constructor
     */
    public AdminApiCall() {
    }

    /**
     * Constructor. Columns that are not recognised are ignored.
     * 
     * @param vr
     * @param c
     * @throws DataSetException
     */
    @SuppressWarnings("unchecked")
    public AdminApiCall(Record vr, KKCriteria c) throws DataSetException {
        KKRecord r = new KKRecord(vr);
        UniqueColumnList colList = c.getSelectColumns();
        // As in the other record constructors, i is incremented while the name is read: the third
        // selected column (list index 2) is read from record value 3.
        for (int i = 0; i < colList.size();) {

            String colName = colList.get(i++).getColumnName();

            if (colName.equals(BaseApiCallPeer.API_CALL_ID.getColumnName())) {
                id = r.getValue(i).asInt();
            } else if (colName.equals(BaseApiCallPeer.NAME.getColumnName())) {
                name = r.getValue(i).asString();
            } else if (colName.equals(BaseApiCallPeer.DESCRIPTION.getColumnName())) {
                description = r.getValue(i).asString();
            } else if (colName.equals(BaseApiCallPeer.DATE_ADDED.getColumnName())) {
                dateAdded = r.getValue(i).asUtilDate();
            } else if (colName.equals(BaseApiCallPeer.LAST_MODIFIED.getColumnName())) {
                // There is no else branch. Unrecognised columns are skipped, so the criteria may
                // select extra columns without failing.
                lastModified = r.getValue(i).asUtilDate();
            }
        }
    }

    /**
     * @return Returns a String description of the object.
     */
    @Override
    public String toString() {
        // The id is left out of this description.
        StringBuffer str = new StringBuffer();

        str.append("ApiCall:\n");

        str.append("name = ").append(getName()).append("\n");
        str.append("description = ").append(getDescription()).append("\n");
        str.append("dateAdded = ").append(getDateAdded()).append("\n");
        str.append("lastModified = ").append(getLastModified()).append("\n");

        return str.toString();
    }

    /**
     * @return Returns the dateAdded.
     */
    public Date getDateAdded() {
        // The stored Date object is returned, not a copy, so changes made by a caller are visible
        // here.
        return dateAdded;
    }

    /**
     * @param dateAdded
     *            The dateAdded to set.
     */
    public void setDateAdded(Date dateAdded) {
        this.dateAdded = dateAdded;
    }

    /**
     * @return Returns the description.
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description
     *            The description to set.
     */
    public void setDescription(String description) {
        this.description = description;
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
     * @return Returns the lastModified.
     */
    public Date getLastModified() {
        return lastModified;
    }

    /**
     * @param lastModified
     *            The lastModified to set.
     */
    public void setLastModified(Date lastModified) {
        this.lastModified = lastModified;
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
}
