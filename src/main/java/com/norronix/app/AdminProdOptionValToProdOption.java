package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseProdOptValsToProdOptPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import org.apache.torque.Column;
import org.apache.torque.util.UniqueColumnList;

/**
 * Represents the data that associates an option value with an option
 */
public class AdminProdOptionValToProdOption {
	/**
	 * The default constructor leaves all three ids at 0; unlike the attribute classes, there is no
	 * -1 starting id.
	 */
	private int id;
	private int optionId;
	private int optionValueId;
	
	/**
	 * Default constructor
	 */
	public AdminProdOptionValToProdOption(){}
	
    /**
     * Constructor used by Torque to construct the objects after it has fetched data
     * 
     * @param record
     * @param criteria
     * @throws DataSetException
     */
    public AdminProdOptionValToProdOption(Record record, KKCriteria criteria) throws DataSetException
    {
        KKRecord kkRecord = new KKRecord(record);
        UniqueColumnList colList = criteria.getSelectColumns();

        int i = 0;
        // Unmatched columns are skipped, and their fields stay 0.
        while (i < colList.size())
        {
            // i is incremented before getValue, so list position 0 reads record value 1.
            Column col = colList.get(i++);
            // Matching uses the bare column name, not the full SQL expression used by the
            // attribute classes. Any selected column with one of these names fills the field,
            // whatever its table.
            String colName = col.getColumnName();

            if (colName.equals(BaseProdOptValsToProdOptPeer.PROD_OPT_VALS_TO_PROD_OPT_ID.getColumnName()))
            {
                id = kkRecord.getValue(i).asInt();
            } else if (colName.equals(BaseProdOptValsToProdOptPeer.PRODUCTS_OPTIONS_VALUES_ID.getColumnName()))
            {
                optionValueId = kkRecord.getValue(i).asInt();
            } else if (colName.equals(BaseProdOptValsToProdOptPeer.PRODUCTS_OPTIONS_ID.getColumnName()))
            {
                optionId = kkRecord.getValue(i).asInt();
            } 
        }
    }
   
    /**
     * Returns a String representation of the class object
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("ProductOptionValue to ProductOption:\n");
        buf.append("Id = ").append(getId()).append("\n");
        buf.append("optionId = ").append(getOptionId()).append("\n");
        buf.append("optionValueId = ").append(getOptionValueId()).append("\n");
        return buf.toString();
    }

    /**
     * Get the id.
     * 
     * @return Returns the id.
     */
    public int getId() {
        return id;
    }

    /**
     * Set the id.
     * 
     * @param id The id to set.
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return the optionId
     */
    public int getOptionId() {
        return optionId;
    }

    /**
     * @param optionId the optionId to set
     */
    public void setOptionId(int optionId) {
        this.optionId = optionId;
    }

    /**
     * @return the optionValueId
     */
    public int getOptionValueId() {
        return optionValueId;
    }

    /**
     * @param optionValueId the optionValueId to set
     */
    public void setOptionValueId(int optionValueId) {
        this.optionValueId = optionValueId;
    }
	
}
