package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseTagPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import org.apache.torque.Column;
import org.apache.torque.util.UniqueColumnList;

/**
 * Represents a Tag object
 */
public class AdminTag {

    private int id;

    private String name;

    private int languageId;

    private int sortOrder;

    /**
     * Null until set. toString prints null apart from an empty array, which shows a count of 0.
     */
    private AdminTagGroup[] tagGroups;

    /**
     * A new tag starts with id -1, so that insertTag gives it the next free id.
     */
    public AdminTag() {
        id = -1;
    }

    /**
     * Fills only the fields whose columns are in the criteria's select list. The rest keep Java
     * defaults: 0 for the ints and null for name. Unrecognised columns are skipped without error,
     * and tag groups are not filled here.
     */
    public AdminTag(Record vr, KKCriteria c) throws DataSetException {

        KKRecord r = new KKRecord(vr);

        UniqueColumnList colList = c.getSelectColumns();

        int i = 0;

        while (i < colList.size()) {

            // The post-increment makes i the 1-based record position of this column. The first
            // select column, at list index 0, is read with getValue(1). Reading before the
            // increment would shift every value by one column.
            Column col = colList.get(i++);
            String colName = col.getColumnName();

            if (colName.equals(BaseTagPeer.TAG_ID.getColumnName())) {
                this.id = r.getValue(i).asInt();
            } else if (colName.equals(BaseTagPeer.NAME.getColumnName())) {
                this.name = r.getValue(i).asString();
            } else if (colName.equals(BaseTagPeer.LANGUAGE_ID.getColumnName())) {
                this.languageId = r.getValue(i).asInt();
            } else if (colName.equals(BaseTagPeer.SORT_ORDER.getColumnName())) {
                this.sortOrder = r.getValue(i).asInt();
            }
        }
    }

    public String toString() {
        StringBuffer str = new StringBuffer();

        str.append("Tag:\n");
        str.append("id         = ").append(getId()).append("\n");
        str.append("language   = ").append(getLanguageId()).append("\n");
        str.append("name       = ").append(getName()).append("\n");
        str.append("sort order = ").append(getSortOrder()).append("\n");

        // tag groups
        if (getTagGroups() != null) {
            str.append("tag groups  = (" + getTagGroups().length + ")").append("\n");
            // Each group's own multi-line toString is appended in array order, after the count
            // line.
            for (int i = 0; i < getTagGroups().length; i++) {
                str.append((getTagGroups()[i]).toString());
            }
        } else {
            str.append("tag groups  = null\n");
        }

        return str.toString();
    }

    /**
     * @return A brief appraisal of the object
     */
    public String toStringBrief() {
        StringBuffer str = new StringBuffer();

        str.append("Tag: ");
        str.append(getId()).append(" ");
        str.append(getLanguageId()).append(" ");
        str.append(getName());

        return str.toString();
    }

    /**
     * @return the tag id
     */
    public int getId() {
        return id;
    }

    /**
     * @param id the tag id to set
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return the tag name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the tag name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the language id
     */
    public int getLanguageId() {
        return languageId;
    }

    /**
     * @param languageId the language id to set
     */
    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    /**
     * @return the sort order of the tag
     */
    public int getSortOrder() {
        return sortOrder;
    }

    /**
     * @param sortOrder the sort order for the tag
     */
    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * @return the tagGroups
     */
    public AdminTagGroup[] getTagGroups() {
        return tagGroups;
    }

    /**
     * @param tagGroups
     *            the tagGroups to set
     */
    public void setTagGroups(AdminTagGroup[] tagGroups) {
        this.tagGroups = tagGroups;
    }

}
