package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseAuditPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.util.Date;

import org.apache.torque.util.UniqueColumnList;

/**
 * This object contains an audit record. Its purpose is to store a pointer to a record and hold the
 * action carried out against the record (Read/Insert/Edit/Delete). Once an array of these objects
 * has been retrieved, it can be used to construct an audit trail.
 * 
 */
public class AdminAudit {

    /**
     * Value for a read action
     */
    public static final int READ_ACTION = 0;

    /**
     * Value for an edit action
     */
    public static final int EDIT_ACTION = 1;

    /**
     * Value for an insert action
     */
    public static final int INSERT_ACTION = 2;

    /**
     * Value for a delete action
     */
    public static final int DELETE_ACTION = 3;

    /**
     * Until set, the int fields are 0 and the references are null. The record constructor fills
     * only the fields whose columns are selected.
     */
    private int id;

    private int userId;

    /**
     * This is expected to be one of READ_ACTION to DELETE_ACTION (0 to 3). Neither the setter nor
     * the record constructor checks the range.
     */
    private int action;

    private String apiMethodName;

    private int objectId;

    private String objectToString;

    /**
     * The five-argument constructor never sets this, so it stays null until a setter or a record
     * supplies it.
     */
    private Date dateAdded;

    /**
     * Constructor that leaves the dateAdded field null
     * 
     * @param userId
     * @param action
     * @param apiMethodName
     * @param objectId
     * @param objectToString
     */
    public AdminAudit(int userId, int action, String apiMethodName, int objectId, String objectToString) {
        // The id is not set here and stays 0.
        this.setUserId(userId);
        this.setAction(action);
        this.setApiMethodName(apiMethodName);
        this.setObjectId(objectId);
        this.setObjectToString(objectToString);
    }

    /**
     * Constructor
     */
    public AdminAudit() {
    }

    /**
     * Construct an instance of an Audit object starting from a Village Record and a previously
     * defined select criteria. Columns that are not from the Audit table are ignored.
     * 
     * @param vr
     * @param c
     * @throws DataSetException
     */
    @SuppressWarnings("unchecked")
    public AdminAudit(Record vr, KKCriteria c) throws DataSetException {
        // Columns are matched by name, so the order of the branches does not matter. Columns with
        // no matching branch are ignored.
        KKRecord r = new KKRecord(vr);
        UniqueColumnList colList = c.getSelectColumns();
        // The post-increment makes getValue(i) read the 1-based record position for list position
        // i-1.
        for (int i = 0; i < colList.size();) {
            String colName = colList.get(i++).getColumnName();

            if (colName.equals(BaseAuditPeer.AUDIT_ACTION.getColumnName())) {
                action = r.getValue(i).asInt();
            } else if (colName.equals(BaseAuditPeer.API_METHOD_NAME.getColumnName())) {
                apiMethodName = r.getValue(i).asString();
            } else if (colName.equals(BaseAuditPeer.OBJECT_TO_STRING.getColumnName())) {
                objectToString = r.getValue(i).asString();
            } else if (colName.equals(BaseAuditPeer.AUDIT_ID.getColumnName())) {
                id = r.getValue(i).asInt();
            } else if (colName.equals(BaseAuditPeer.CUSTOMERS_ID.getColumnName())) {
                // The CUSTOMERS_ID column is stored as userId, and the descriptions below label it
                // customerId.
                userId = r.getValue(i).asInt();
            } else if (colName.equals(BaseAuditPeer.DATE_ADDED.getColumnName())) {
                dateAdded = r.getValue(i).asUtilDate();
            } else if (colName.equals(BaseAuditPeer.OBJECT_ID.getColumnName())) {
                objectId = r.getValue(i).asInt();
            }
        }
    }

    /**
     * Returns a string listing the properties of this object.
     * 
     * @return Returns a String
     */
    @Override
    public String toString() {
        // The full form ends with objectToString.
        StringBuffer str = new StringBuffer();

        str.append("Audit:\n");
        str.append("id = ").append(this.getId()).append("\n");
        str.append("customerId = ").append(this.getUserId()).append("\n");
        str.append("action = ").append(this.getAction()).append("\n");
        str.append("apiMethodName = ").append(this.getApiMethodName()).append("\n");
        str.append("objectId = ").append(this.getObjectId()).append("\n");
        str.append("dateAdded = ").append(this.getDateAdded()).append("\n");
        str.append("objectToString = ").append(this.getObjectToString()).append("\n");

        return str.toString();
    }

    /**
     * Returns a brief string describing the object
     * 
     * @return Returns a String
     */
    public String toStringBrief() {
        // This is the same as toString except that objectToString is left out.
        StringBuffer str = new StringBuffer();

        str.append("Audit:\n");
        str.append("id = ").append(this.getId()).append("\n");
        str.append("customerId = ").append(this.getUserId()).append("\n");
        str.append("action = ").append(this.getAction()).append("\n");
        str.append("apiMethodName = ").append(this.getApiMethodName()).append("\n");
        str.append("objectId = ").append(this.getObjectId()).append("\n");
        str.append("dateAdded = ").append(this.getDateAdded()).append("\n");

        return str.toString();
    }

    /**
     * The action attribute of the audit entry. Possible values are AdminAudit.READ_ACTION,
     * AdminAudit.EDIT_ACTION, AdminAudit.INSERT_ACTION, AdminAudit.DELETE_ACTION
     * 
     * @return Returns the action
     */
    public int getAction() {
        return action;
    }

    /**
     * @param action
     *            The action to set
     */
    public void setAction(int action) {
        this.action = action;
    }

    /**
     * Name of the API method being carried out for this audit event
     * 
     * @return Returns the apiMethodName
     */
    public String getApiMethodName() {
        return apiMethodName;
    }

    /**
     * @param apiMethodName
     *            The apiMethodName to set
     */
    public void setApiMethodName(String apiMethodName) {
        this.apiMethodName = apiMethodName;
    }

    /**
     * The date/time the audit record was added to the database
     * 
     * @return Returns the dateAdded
     */
    public Date getDateAdded() {
        return dateAdded;
    }

    /**
     * @param dateAdded
     *            The dateAdded to set
     */
    public void setDateAdded(Date dateAdded) {
        this.dateAdded = dateAdded;
    }

    /**
     * @return Returns the id
     */
    public int getId() {
        return id;
    }

    /**
     * @param id
     *            The id to set
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * The object ID of the object that was being queried for this audit event
     * 
     * @return Returns the objectId
     */
    public int getObjectId() {
        return objectId;
    }

    /**
     * @param objectId
     *            The objectId to set
     */
    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    /**
     * A text representation of the object that was inserted/edited/deleted for the audit action.
     * 
     * @return Returns the objectToString
     */
    public String getObjectToString() {
        return objectToString;
    }

    /**
     * @param objectToString
     *            The objectToString to set
     */
    public void setObjectToString(String objectToString) {
        this.objectToString = objectToString;
    }

    /**
     * The ID of the user carrying out the action
     * 
     * @return Returns the userId
     */
    public int getUserId() {
        return userId;
    }

    /**
     * @param userId
     *            The userId to set
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }
}
