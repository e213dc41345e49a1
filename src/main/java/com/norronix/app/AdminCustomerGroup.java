package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseKkCustomerGroupPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.util.Date;

import org.apache.torque.util.UniqueColumnList;

/**
 * Provides information describing a customer group.
 */
public class AdminCustomerGroup{

    private int id;

    private int languageId;

    private String name;

    private String description;

    private Date lastModified;

    private Date dateAdded;

    private int priceId;

    private String custom1;

    private String custom2;

    private String custom3;

    private String custom4;

    private String custom5;

    /** vanilla constructor */
    public AdminCustomerGroup() {
    }
    
    /**
     * An AdminCustomerGroup constructed using an Object Relational Village record
     * 
     * @param vr
     * @param c
     *            contains a map of the columns and the corresponding record index
     * @throws DataSetException 
     */
    public AdminCustomerGroup(Record vr, KKCriteria c) throws DataSetException {

        // Wrap the Village Record in a KKRecord
        KKRecord r = new KKRecord(vr);

        // Get the list of columns
        UniqueColumnList colList = c.getSelectColumns();

        // There should be one column in the ResultSet for each column in the col
        // list
        int i = 0;
        // Walks the selected columns in their select order, since the record holds its values in
        // that same order. The criteria passed in must therefore be the one that produced this
        // record. A column that matches no branch is skipped but still uses up its position, so
        // the columns after it stay aligned. A field whose column was not selected keeps its
        // default: 0 for the ints and null for the strings and dates.
        while (i < colList.size()) {

            // The post-increment leaves i one ahead of the list index. That matches the one-based
            // value positions of a Village Record: list entry 0 is read as record value 1, entry 1
            // as value 2, and so on.
            String colName = colList.get(i++).getColumnName();

            // Matching uses the bare column name only, and each name can take at most one branch.
            // If two selected columns share a name, both write the same field and the later one
            // wins.
            if (colName.equals(BaseKkCustomerGroupPeer.CUSTOMER_GROUP_ID.getColumnName())) {
                this.id = r.getValue(i).asInt();

            } else if (colName.equals(BaseKkCustomerGroupPeer.LANGUAGE_ID.getColumnName())) {
                this.languageId = r.getValue(i).asInt();

            } else if (colName.equals(BaseKkCustomerGroupPeer.NAME.getColumnName())) {
                this.name = r.getValue(i).asString();

            } else if (colName.equals(BaseKkCustomerGroupPeer.DESCRIPTION.getColumnName())) {
                this.description = r.getValue(i).asString();

            } else if (colName.equals(BaseKkCustomerGroupPeer.LAST_MODIFIED.getColumnName())) {
                this.lastModified = r.getValue(i).asUtilDate();

            } else if (colName.equals(BaseKkCustomerGroupPeer.DATE_ADDED.getColumnName())) {
                this.dateAdded = r.getValue(i).asUtilDate();

            } else if (colName.equals(BaseKkCustomerGroupPeer.CUSTOM1.getColumnName())) {
                this.custom1 = r.getValue(i).asString();

            } else if (colName.equals(BaseKkCustomerGroupPeer.CUSTOM2.getColumnName())) {
                this.custom2 = r.getValue(i).asString();

            } else if (colName.equals(BaseKkCustomerGroupPeer.CUSTOM3.getColumnName())) {
                this.custom3 = r.getValue(i).asString();

            } else if (colName.equals(BaseKkCustomerGroupPeer.CUSTOM4.getColumnName())) {
                this.custom4 = r.getValue(i).asString();

            } else if (colName.equals(BaseKkCustomerGroupPeer.CUSTOM5.getColumnName())) {
                this.custom5 = r.getValue(i).asString();

            } else if (colName.equals(BaseKkCustomerGroupPeer.PRICE_ID.getColumnName())) {
                this.priceId = r.getValue(i).asInt();

            }

        }

    }

    /**
     * @return String representation of object
     */
    @Override
    public String toString() {
        StringBuffer str = new StringBuffer();
        str.append("Customer Group:\n");
        str.append("id           = ").append(getId()).append("\n");
        str.append("lang Id      = ").append(getLanguageId()).append("\n");
        str.append("name         = ").append(getName()).append("\n");
        str.append("description  = ").append(getDescription()).append("\n");
        str.append("priceId      = ").append(getPriceId()).append("\n");
        str.append("custom1      = ").append(getCustom1()).append("\n");
        str.append("custom2      = ").append(getCustom2()).append("\n");
        str.append("custom3      = ").append(getCustom3()).append("\n");
        str.append("custom4      = ").append(getCustom4()).append("\n");
        str.append("custom5      = ").append(getCustom5()).append("\n");
        return str.toString();
    }

    /**
     * @return a brief string representation of object
     */
    public String toStringBrief() {
        // Only id, language and name are shown. A null name is printed as the text null.
        StringBuffer str = new StringBuffer();
        str.append("Customer Group:");
        str.append(" id: ").append(getId());
        str.append(" lang: ").append(getLanguageId());
        str.append(" name: ").append(getName());
        return str.toString();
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
     * @return Returns the languageId.
     */
    public int getLanguageId() {
        return languageId;
    }

    /**
     * @param languageId
     *            The languageId to set.
     */
    public void setLanguageId(int languageId) {
        this.languageId = languageId;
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
     * @return Returns the dateAdded.
     */
    public Date getDateAdded() {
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
     * @return Returns the priceId.
     */
    public int getPriceId() {
        return priceId;
    }

    /**
     * @param priceId
     *            The priceId to set.
     */
    public void setPriceId(int priceId) {
        this.priceId = priceId;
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

    /**
     * @return Returns the custom2.
     */
    public String getCustom2() {
        return custom2;
    }

    /**
     * @param custom2
     *            The custom2 to set.
     */
    public void setCustom2(String custom2) {
        this.custom2 = custom2;
    }

    /**
     * @return Returns the custom3.
     */
    public String getCustom3() {
        return custom3;
    }

    /**
     * @param custom3
     *            The custom3 to set.
     */
    public void setCustom3(String custom3) {
        this.custom3 = custom3;
    }

    /**
     * @return Returns the custom4.
     */
    public String getCustom4() {
        return custom4;
    }

    /**
     * @param custom4
     *            The custom4 to set.
     */
    public void setCustom4(String custom4) {
        this.custom4 = custom4;
    }

    /**
     * @return Returns the custom5.
     */
    public String getCustom5() {
        return custom5;
    }

    /**
     * @param custom5
     *            The custom5 to set.
     */
    public void setCustom5(String custom5) {
        this.custom5 = custom5;
    }
}
