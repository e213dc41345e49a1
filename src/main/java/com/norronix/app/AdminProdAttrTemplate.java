package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseKkCustAttrTmplPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.util.Date;

import org.apache.torque.Column;
import org.apache.torque.util.UniqueColumnList;

/**
 * Defines a Product Attribute Template which groups Product Attribute Descriptions
 */
public class AdminProdAttrTemplate {
	private int id;
	private String name;
    private String description;
	/**
	 * The record constructor never fills this and toString doesn't print it; it stays null until
	 * setProdAttrDescriptions is called.
	 */
	private AdminProdAttrDesc[] prodAttrDescriptions;
	private Date dateAdded;
	private String custom1;
	private String custom2;
	private String custom3;
	
	
	/**
	 * Default constructor
	 */
	public AdminProdAttrTemplate(){
	    // Only this constructor sets id to -1. The record constructor leaves id at 0 unless the id
	    // column is selected.
	    id = -1;
	}

    /**
     * Constructor used by Torque to construct the objects after it has fetched data
     * 
     * @param record
     * @param criteria
     * @throws DataSetException
     */
    public AdminProdAttrTemplate(Record record, KKCriteria criteria) throws DataSetException
    {
        KKRecord kkRecord = new KKRecord(record);
        UniqueColumnList colList = criteria.getSelectColumns();

        int i = 0;
        // Columns are matched on their full SQL expression. Unmatched columns are skipped, and
        // their fields keep their defaults.
        while (i < colList.size())
        {
            // i is incremented before getValue, so list position 0 reads record value 1. Moving
            // the increment would shift every field by one column.
            Column col = colList.get(i++);
            String sqlExpr = col.getSqlExpression();

            if (sqlExpr.equals(BaseKkCustAttrTmplPeer.DATE_ADDED.getSqlExpression()))
            {
                dateAdded = kkRecord.getValue(i).asUtilDate();
            } else if (sqlExpr.equals(BaseKkCustAttrTmplPeer.KK_CUST_ATTR_TMPL_ID.getSqlExpression()))
            {
                id = kkRecord.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseKkCustAttrTmplPeer.NAME.getSqlExpression()))
            {
                name = kkRecord.getValue(i).asString();
            } else if (sqlExpr.equals(BaseKkCustAttrTmplPeer.DESCRIPTION.getSqlExpression()))
            {
                description = kkRecord.getValue(i).asString();
            } else if (sqlExpr.equals(BaseKkCustAttrTmplPeer.CUSTOM1.getSqlExpression()))
            {
                custom1 = kkRecord.getValue(i).asString();
            } else if (sqlExpr.equals(BaseKkCustAttrTmplPeer.CUSTOM2.getSqlExpression()))
            {
                custom2 = kkRecord.getValue(i).asString();
            } else if (sqlExpr.equals(BaseKkCustAttrTmplPeer.CUSTOM3.getSqlExpression()))
            {
                custom3 = kkRecord.getValue(i).asString();
            } 
        }
    }
	/**
	 * Returns a String representation of the class object
	 * 
	 * @return Returns the string representation
	 */
	public String toString() {
	    StringBuffer buf = new StringBuffer();
	    
	    buf.append("Prod Attr Template:\n");
	    buf.append("id          = ").append(getId()).append("\n");
	    buf.append("name        = ").append(getName()).append("\n");
        buf.append("description = ").append(getDescription()).append("\n");
        buf.append("custom1     = ").append(getCustom1()).append("\n");
        buf.append("custom2     = ").append(getCustom2()).append("\n");
        buf.append("custom3     = ").append(getCustom3()).append("\n");
        buf.append("dateAdded   = ").append(getDateAdded()).append("\n");
	    
	    return buf.toString();
	}

    /**
     * @return the id
     */
    public int getId() {
        return id;
    }
    
    /**
     * @param id the id to set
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
     * @return the custom1
     */
    public String getCustom1() {
        return custom1;
    }
    /**
     * @param custom1 the custom1 to set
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
     * @param custom2 the custom2 to set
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
     * @param custom3 the custom3 to set
     */
    public void setCustom3(String custom3) {
        this.custom3 = custom3;
    }
    /**
     * @return the dateAdded
     */
    public Date getDateAdded() {
        return dateAdded;
    }
    /**
     * @param dateAdded the dateAdded to set
     */
    public void setDateAdded(Date dateAdded) {
        this.dateAdded = dateAdded;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return the prodAttrDescriptions
     */
    public AdminProdAttrDesc[] getProdAttrDescriptions() {
        // Returns the held array itself, not a copy.
        return prodAttrDescriptions;
    }

    /**
     * @param prodAttrDescriptions the prodAttrDescriptions to set
     */
    public void setProdAttrDescriptions(AdminProdAttrDesc[] prodAttrDescriptions) {
        this.prodAttrDescriptions = prodAttrDescriptions;
    }
}
