/*
 * Holds one tag group: its id, name, description, language, facet number, the tags it contains and
 * the category ids linked to it. An instance is either built empty for a new group or filled from
 * a database row. For a row, the criteria's selected columns decide which fields get set, and
 * anything not selected keeps its Java default. The two toString methods render the group for
 * logging, and the full form nests each contained tag's own full dump.
 */
package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseTagGroupPeer;
import com.konakart.om.BaseTagGroupToTagPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import org.apache.torque.Column;
import org.apache.torque.util.UniqueColumnList;

/**
 * Represents a TagGroup group object
 */
public class AdminTagGroup {

    /**
     * Stays -1 from the no-argument constructor until it is set, but a row read without any tag
     * group id column leaves it at 0 instead.
     */
    private int id;

    private String name;

    private String description;

    private int languageId;

    /**
     * Neither this nor categories is filled by the row constructor, so both stay null until their
     * setters are called.
     */
    private AdminTag[] tags;

    private int[] categories;

    /**
     * Defaults to 0 and changes only through the setter or when the row constructor finds the
     * facet number column.
     */
    private int facetNumber;

    public AdminTagGroup() {
        id = -1;
        facetNumber = 0;
    }

    /**
     * Walks the criteria's select columns in order and copies the record value at the matching
     * position into the field whose peer column has the same SQL expression. Columns that match no
     * field are skipped without error.
     */
    public AdminTagGroup(Record vr, KKCriteria c) throws DataSetException {

        KKRecord r = new KKRecord(vr);

        UniqueColumnList colList = c.getSelectColumns();

        int i = 0;
        while (i < colList.size()) {

            // Incrementing before the read makes the record positions one-based, so the first
            // select column is read as value 1, the second as value 2.
            Column col = colList.get(i++);

            // Compares the full SQL expression rather than the bare column name, and the tag group
            // id from either the tag group table or the link table ends up in id.
            String sqlExpr = col.getSqlExpression();

            if (sqlExpr.equals(BaseTagGroupPeer.TAG_GROUP_ID.getSqlExpression())) {
                this.id = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseTagGroupToTagPeer.TAG_GROUP_ID.getSqlExpression())) {
                this.id = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseTagGroupPeer.NAME.getSqlExpression())) {
                this.name = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseTagGroupPeer.LANGUAGE_ID.getSqlExpression())) {
                this.languageId = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseTagGroupPeer.DESCRIPTION.getSqlExpression())) {
                this.description = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseTagGroupPeer.FACET_NUMBER.getSqlExpression())) {
                this.facetNumber = r.getValue(i).asInt();
            }
        }
    }

    /**
     * Prints every field except facetNumber, and shows a null tags or categories array as null
     * rather than as a count.
     */
    public String toString() {
        StringBuffer str = new StringBuffer();

        str.append("Tag Group:\n");
        str.append("id          = ").append(getId()).append("\n");
        str.append("language    = ").append(getLanguageId()).append("\n");
        str.append("name        = ").append(getName()).append("\n");
        str.append("description = ").append(getDescription()).append("\n");

        // tags
        if (getTags() != null) {
            str.append("tags        = (" + getTags().length + ")").append("\n");
            for (int i = 0; i < getTags().length; i++) {
                str.append((getTags()[i]).toString());
            }
        } else {
            str.append("tags        = null\n");
        }

        // categories
        if (getCategories() != null) {
            str.append("categories  = (" + getCategories().length + ")").append("\n");
            for (int i = 0; i < getCategories().length; i++) {
                // Category ids go on one line, each followed by a space, with no newline after the
                // last one.
                str.append(getCategories()[i] + " ");
            }
        } else {
            str.append("categories  = null\n");
        }

        return str.toString();
    }

    /**
     * @return A brief appraisal of the object
     */
    public String toStringBrief() {
        StringBuffer str = new StringBuffer();

        str.append("Tag Group: ");
        str.append(getId()).append(" ");
        str.append(getLanguageId()).append(" ");
        str.append(getName()).append(" - ");
        str.append(getDescription());

        return str.toString();
    }

    /**
     * @return the tag group id
     */
    public int getId() {
        return id;
    }

    /**
     * @param id the tag group id to set
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the languageId
     */
    public int getLanguageId() {
        return languageId;
    }

    /**
     * @param languageId
     *            the languageId to set
     */
    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description
     *            the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return the tags
     */
    public AdminTag[] getTags() {
        return tags;
    }

    /**
     * @param tags
     *            the tags to set
     */
    public void setTags(AdminTag[] tags) {
        this.tags = tags;
    }

    /**
     * @return the categories
     */
    public int[] getCategories() {
        return categories;
    }

    /**
     * @param categories
     *            the categories to set
     */
    public void setCategories(int[] categories) {
        this.categories = categories;
    }

    /**
     * @return the facetNumber
     */
    public int getFacetNumber() {
        return facetNumber;
    }

    /**
     * @param facetNumber
     *            the facetNumber to set
     */
    public void setFacetNumber(int facetNumber) {
        this.facetNumber = facetNumber;
    }

}
