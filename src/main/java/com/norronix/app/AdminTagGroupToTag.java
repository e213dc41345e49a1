package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseTagGroupToTagPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import org.apache.torque.Column;
import org.apache.torque.util.UniqueColumnList;

/**
 * Represents a Tag To Tag Group object which is the link between a tag group and tag
 */
public class AdminTagGroupToTag {

    private int tagGroupId;

    private int tagId;

    public AdminTagGroupToTag() {
    }

    /**
     * Fills tagGroupId and tagId only when their columns are selected. Other columns are skipped,
     * and missing ones leave 0.
     */
    public AdminTagGroupToTag(Record vr, KKCriteria c) throws DataSetException {

        KKRecord r = new KKRecord(vr);

        UniqueColumnList colList = c.getSelectColumns();

        int i = 0;

        while (i < colList.size()) {

            // The post-increment makes i the 1-based record position, so list index 0 is read with
            // getValue(1).
            Column col = colList.get(i++);
            // Compares bare column names, so any selected column named like TAG_ID, from whatever
            // table, sets tagId.
            String colName = col.getColumnName();

            if (colName.equals(BaseTagGroupToTagPeer.TAG_GROUP_ID.getColumnName())) {
                this.tagGroupId = r.getValue(i).asInt();
            } else if (colName.equals(BaseTagGroupToTagPeer.TAG_ID.getColumnName())) {
                this.tagId = r.getValue(i).asInt();
            }
        }
    }

    public String toString() {
        StringBuffer str = new StringBuffer();

        str.append("Tag Group To Tag:\n");
        str.append("Tag Group Id  = ").append(getTagGroupId()).append("\n");
        str.append("Tag Id        = ").append(getTagId()).append("\n");

        return str.toString();
    }

    /**
     * @return A brief appraisal of the object
     */
    public String toStringBrief() {
        StringBuffer str = new StringBuffer();

        str.append("Tag Group: ");
        str.append(this.getTagGroupId()).append(" ");
        str.append("Tag Id: ").append(this.getTagId());

        return str.toString();
    }

    /**
     * @return the tag group id
     */
    public int getTagGroupId() {
        return tagGroupId;
    }

    /**
     * @param tagGroupId the tag group id
     */
    public void setTagGroupId(int tagGroupId) {
        this.tagGroupId = tagGroupId;
    }

    /**
     * @param tagId the tag id
     */
    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    /**
     * @return the tag id
     */
    public int getTagId() {
        return tagId;
    }
}
