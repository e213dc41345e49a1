package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseProductsNotificationsPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.util.Date;

import org.apache.torque.util.UniqueColumnList;

/**
 * The product Notification class is used to hold details of a product
 * Notification
 */
public class AdminProductNotification {
	private Date		dateAdded;
	private int			custId;
	private int			productId;
	
	/**
	 * -1 marks an id that was not taken from a row. The row constructor replaces it with the
	 * customer id only when CUSTOMERS_ID is selected. Without that column, id stays -1.
	 */
	private int			id = -1;

	public AdminProductNotification() {
	}

	/**
	 * Constructor
	 * 
	 * @param vr
	 * @param c
	 * @throws DataSetException
	 */
	public AdminProductNotification(Record vr, KKCriteria c)
			throws DataSetException {
		KKRecord r = new KKRecord(vr);
		UniqueColumnList colList = c.getSelectColumns();
		int i = 0;
		while (i < colList.size()) {
			String colName = colList.get(i++).getColumnName();
			if (colName.equals(BaseProductsNotificationsPeer.DATE_ADDED
					.getColumnName())) {
				dateAdded = r.getValue(i).asUtilDate();
			} else if (colName
					.equals(BaseProductsNotificationsPeer.PRODUCTS_ID
							.getColumnName())) {
				productId = r.getValue(i).asInt();
			} else if (colName
					.equals(BaseProductsNotificationsPeer.CUSTOMERS_ID
							.getColumnName())) {
				custId = r.getValue(i).asInt();
				// id mirrors the customer id, so notifications for different products by the same
				// customer share an id.
				id = custId;
			}
		}
	}

	public String toString() {
		StringBuffer str = new StringBuffer();
		str.append("Product Notification:\n");
		str.append("custId = ").append(getCustId()).append("\n");
		str.append("prodId = ").append(getProductId()).append("\n");
		str.append("dateAdded = ").append(getDateAdded()).append("\n");
		return str.toString();

	}

	/**
	 * Get the dateAdded field<br>
	 * <br>
	 * The date the notification was added
	 * 
	 * @return dateAdded
	 */
	public Date getDateAdded() {
		return dateAdded;
	}

	/**
	 * Set the dateAdded field<br>
	 * <br>
	 * The date the notification was added
	 * 
	 * @param dateAdded
	 */
	public void setDateAdded(Date dateAdded) {
		this.dateAdded = dateAdded;
	}

	/**
	 * Get the custId field<br>
	 * <br>
	 * The customer id
	 * 
	 * @return custId
	 */
	public int getCustId() {
		return custId;
	}

	/**
	 * Set the custId field<br>
	 * <br>
	 * The customer id
	 * 
	 * @param custId
	 */
	public void setCustId(int custId) {
		this.custId = custId;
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
	 * Returns the id, which the database constructor sets to the custId
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * Sets the id
	 * @param id the new id
	 */
	public void setId(int id) {
		this.id = id;
	}
}
