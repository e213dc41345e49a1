package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseProductFeedItemPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.util.Date;

import org.apache.torque.util.UniqueColumnList;

/**
 * Represents a product that is feed enabled
 *
 */
public class AdminProductFeedItem {
    /**
     * There is no separate id column. The row constructor copies the product id into id, so items
     * for the same product in different languages or feed types share an id.
     */
    private int id;
    private int productId;
    private int languageId;
    private int feedType;
    private String feedKey;
    private Date lastUpdated;

    public AdminProductFeedItem()
    {
    	
    }
    
    public AdminProductFeedItem(Record vr, KKCriteria c)
    	throws DataSetException {	
	// The post-increment means list entry 0 reads record position 1. Columns without a matching
	// branch are skipped, and their fields keep 0 or null.
	KKRecord r = new KKRecord(vr);
	UniqueColumnList colList = c.getSelectColumns();
	int i = 0;
	while (i < colList.size()) {
	    String colName = colList.get(i++).getColumnName();
	    if (colName.equals(BaseProductFeedItemPeer.PRODUCT_ID.getColumnName())) {
			productId = r.getValue(i).asInt();
			id = productId;
	    } else if (colName.equals(BaseProductFeedItemPeer.LANGUAGE_ID.getColumnName())) {
			languageId = r.getValue(i).asInt();
	    } else if (colName.equals(BaseProductFeedItemPeer.FEED_TYPE.getColumnName())) {
			feedType = r.getValue(i).asInt();
	    } else if (colName.equals(BaseProductFeedItemPeer.FEED_KEY.getColumnName())) {
			feedKey = r.getValue(i).asString();
	    } else if (colName.equals(BaseProductFeedItemPeer.LAST_UPDATED.getColumnName())) {
			lastUpdated = r.getValue(i).asUtilDate();
	    }
	}
    }
	
    public String toString() {
		StringBuffer str = new StringBuffer();
		str.append("AdminProductFeedItem:\n");
		str.append("\tproductId   = ").append(getProductId()).append("\n");
		str.append("\tlanguageId  = ").append(getLanguageId()).append("\n");
		str.append("\tfeedType    = ").append(getFeedType()).append("\n");
		str.append("\tfeedKey     = ").append(getFeedKey()).append("\n");
		str.append("\tlastUpdated = ").append(getLastUpdated()).append("\n");
		return str.toString();
    }
	
    /**
     * A one-line summary that still ends with a newline. languageId and feedType are left out.
     */
    public String toStringBrief() {
		StringBuffer str = new StringBuffer();
		str.append("AdminProductFeedItem: ");
		str.append(" productId = ").append(getProductId());
		str.append(" feedKey = ").append(getFeedKey());
		str.append(" lastUpdated = ").append(getLastUpdated()).append("\n");
		return str.toString();
    }

	/**
	 * Get the lastUpdated field<br>
	 * <br>
	 * Last time the productFeedItem was updated.
	 *
	 * @return lastUpdated
	 */
	public Date getLastUpdated() {
		return lastUpdated;
	}
	/**
	 * Set the lastUpdated field<br>
	 * <br>
	 * Last time the productFeedItem was updated.
	 *
	 * @param lastUpdated
	 */
	public void setLastUpdated(Date lastUpdated) {
		this.lastUpdated = lastUpdated;
	}
	/**
	 * Get the productId field<br>
	 * <br>
	 * The product id
	 *
	 * @return productId
	 */
	public int getProductId() {
		return productId;
	}
	/**
	 * Set the productId field<br>
	 * <br>
	 * The product id
	 *
	 * @param productId
	 */
	public void setProductId(int productId) {
		this.productId = productId;
	}
	/**
	 * Get the languageId field<br>
	 * <br>
	 * The language id
	 *
	 * @return languageId
	 */
	public int getLanguageId() {
		return languageId;
	}
	/**
	 * Set the languageId field<br>
	 * <br>
	 * The language id
	 *
	 * @param languageId
	 */
	public void setLanguageId(int languageId) {
		this.languageId = languageId;
	}
	/**
	 * Get the feedType field<br>
	 * <br>
	 * The feed type
	 *
	 * @return feedType
	 */
	public int getFeedType() {
		return feedType;
	}
	/**
	 * Set the feedType field<br>
	 * <br>
	 * The feed type
	 *
	 * @param feedType
	 */
	public void setFeedType(int feedType) {
		this.feedType = feedType;
	}
	/**
	 * Get the feedKey field<br>
	 * <br>
	 * The feed key
	 *
	 * @return feedKey
	 */
	public String getFeedKey() {
		return feedKey;
	}
	/**
	 * Set the feedKey field<br>
	 * <br>
	 * The feed key
	 *
	 * @param feedKey
	 */
	public void setFeedKey(String feedKey) {
		this.feedKey = feedKey;
	}
    /**
	 * Get the id field<br>
	 * <br>
	 * The id, set to the product id when read from the database
	 *
	 * @return id
	 */
	public int getId() {
		return id;
	}
	/**
	 * Set the id field<br>
	 * <br>
	 * The id, set to the product id when read from the database
	 *
	 * @param id
	 */
	public void setId(int id) {
		this.id = id;
	}
}
