/*
 * Holds one content item: several ids, a search key, a click URL, a from/to date pair, an enabled
 * flag, an expression id, four custom strings, update and add details, and an array of
 * descriptions. The row constructor fills fields from a database row by matching each selected
 * column name against the content peer's columns, and it ignores names it does not recognise. It
 * never sets descriptions, which arrive only through setDescriptions. toString prints each field
 * but skips null dates and appends any descriptions after a numeric index. toStringBrief gives
 * just id, content id and content type id.
 */
package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseContentPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.util.Date;

import org.apache.torque.util.UniqueColumnList;

/**
 * This class holds the details of the content.
 */
public class AdminContent
{
	/**
	 * Constructor
	 */
	public AdminContent()
	{

	}

	/**
	 * Constructor using Record
	 * 
	 * @param vr
	 * @param c
	 * @throws DataSetException
	 */
	public AdminContent(Record vr, KKCriteria c) throws DataSetException
	{
		KKRecord r = new KKRecord(vr);
		UniqueColumnList colList = c.getSelectColumns();

		int i = 0;
		while (i < colList.size())
		{
			// The post-increment makes i one past the column's list position before the record is
			// read, so the first selected column (position 0) is read as value 1. Keeping the get
			// call and getValue in this order is what pairs each column with its own value.
			String colName = colList.get(i++).getColumnName();

			if (colName.equals(BaseContentPeer.ID.getColumnName()))
			{
				id = r.getValue(i).asInt();
			} else if (colName.equals(BaseContentPeer.CONTENT_ID.getColumnName()))
			{
				contentId = r.getValue(i).asInt();
			} else if (colName.equals(BaseContentPeer.CONTENT_TYPE_ID.getColumnName()))
			{
				contentTypeId = r.getValue(i).asInt();
			} else if (colName.equals(BaseContentPeer.OBJECT_ID.getColumnName()))
			{
				objectId = r.getValue(i).asInt();
			} else if (colName.equals(BaseContentPeer.OBJ_TYPE_ID.getColumnName()))
			{
				objectTypeId = r.getValue(i).asInt();
			} else if (colName.equals(BaseContentPeer.SEARCH_KEY.getColumnName()))
			{
				searchKey = r.getValue(i).asString();
			} else if (colName.equals(BaseContentPeer.CLICK_URL.getColumnName()))
			{
				clickUrl = r.getValue(i).asString();
			} else if (colName.equals(BaseContentPeer.DATE_FROM.getColumnName()))
			{
				// Dates are kept as the java.util.Date the record returns, which may be null;
				// toString checks each of the four dates for null before printing it.
				dateFrom = r.getValue(i).asUtilDate();
			} else if (colName.equals(BaseContentPeer.DATE_TO.getColumnName()))
			{
				dateTo = r.getValue(i).asUtilDate();
			} else if (colName.equals(BaseContentPeer.ENABLED.getColumnName()))
			{
				int enabledInt = r.getValue(i).asInt();
				// Only 0 disables the content; any other stored number, such as 1 or 2, enables
				// it. When this column is not selected, enabled keeps its default of false.
				if (enabledInt == 0)
				{
					this.enabled = false;
				} else
				{
					this.enabled = true;
				}
			} else if (colName.equals(BaseContentPeer.EXPRESSION_ID.getColumnName()))
			{
				expressionId = r.getValue(i).asInt();
			} else if (colName.equals(BaseContentPeer.CUSTOM1.getColumnName()))
			{
				custom1 = r.getValue(i).asString();
			} else if (colName.equals(BaseContentPeer.CUSTOM2.getColumnName()))
			{
				custom2 = r.getValue(i).asString();
			} else if (colName.equals(BaseContentPeer.CUSTOM3.getColumnName()))
			{
				custom3 = r.getValue(i).asString();
			} else if (colName.equals(BaseContentPeer.CUSTOM4.getColumnName()))
			{
				custom4 = r.getValue(i).asString();
			} else if (colName.equals(BaseContentPeer.UPDATED_BY.getColumnName()))
			{
				updatedBy = r.getValue(i).asInt();
			} else if (colName.equals(BaseContentPeer.DATE_UPDATED.getColumnName()))
			{
				dateUpdated = r.getValue(i).asUtilDate();
			} else if (colName.equals(BaseContentPeer.DATE_ADDED.getColumnName()))
			{
				dateAdded = r.getValue(i).asUtilDate();
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		StringBuffer str = new StringBuffer();
		str.append("AdminContent:\n");
		str.append("id             = ").append(getId()).append("\n");
		str.append("contentId      = ").append(getContentId()).append("\n");
		str.append("contentTypeId  = ").append(getContentTypeId()).append("\n");
		str.append("objectId       = ").append(getObjectId()).append("\n");
		str.append("objectTypeId   = ").append(getObjectTypeId()).append("\n");
		str.append("searchKey      = ").append(getSearchKey()).append("\n");
		str.append("clickUrl       = ").append(getClickUrl()).append("\n");
		// A null dateFrom or dateTo drops its whole line, unlike the string fields, which print
		// null when unset.
		if (getDateFrom() != null)
		{
			str.append("dateFrom       = ").append(getDateFrom()).append("\n");
		}
		if (getDateTo() != null)
		{
			str.append("dateTo         = ").append(getDateTo()).append("\n");
		}
		str.append("enabled        = ").append(this.isEnabled() ? "True" : "False").append("\n");
		str.append("expressionId   = ").append(getExpressionId()).append("\n");
		str.append("custom1        = ").append(getCustom1()).append("\n");
		str.append("custom2        = ").append(getCustom2()).append("\n");
		str.append("custom3        = ").append(getCustom3()).append("\n");
		str.append("custom4        = ").append(getCustom4()).append("\n");
		str.append("updatedBy      = ").append(getUpdatedBy()).append("\n");
		if (getDateUpdated() != null)
		{
			str.append("dateUpdated    = ").append(getDateUpdated()).append("\n");
		}
		if (getDateAdded() != null)
		{
			str.append("dateAdded      = ").append(getDateAdded()).append("\n");
		}
		// Descriptions are appended without line breaks, each prefixed by its zero-based index and
		// using AdminContentDescription's toString; two descriptions give 0) then the first's
		// text, followed by 1) then the second's.
		if (getDescriptions() != null && getDescriptions().length > 0)
		{
			for (int i = 0; i < getDescriptions().length; i++)
			{
				str.append(i + ")").append(getDescriptions()[i].toString());
			}
		}

		return str.toString();
	}

	public String toStringBrief()
	{
		StringBuffer str = new StringBuffer();
		str.append("AdminContent: (");

		// The parenthesis opened in the prefix closes after the id, giving for example
		// AdminContent: (12) 5 3 for id 12, content id 5 and content type id 3.
		str.append(getId()).append(") ");
		str.append(getContentId()).append(" ");
		str.append(getContentTypeId());

		return str.toString();
	}

	// Private fields

	private int id;

	private int contentId;

	private int contentTypeId;

	private int objectId;

	private int objectTypeId;

	private String searchKey;
	
	private String clickUrl;

	private Date dateFrom;

	private Date dateTo;

	/**
	 * Defaults to false, so content built without an enabled column, or by the no-argument
	 * constructor, stays disabled until setEnabled(true) is called.
	 */
	private boolean enabled;

	private int expressionId;

	private String custom1;

	private String custom2;

	private String custom3;

	private String custom4;

	private int updatedBy;

	private Date dateUpdated;

	private Date dateAdded;

	/**
	 * Not set by the row constructor; it stays null until setDescriptions is called. It may be
	 * null or empty, and toString handles both cases.
	 */
	private AdminContentDescription[] descriptions;

	// Getter and Setter methods

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public int getContentId()
	{
		return contentId;
	}

	public void setContentId(int contentId)
	{
		this.contentId = contentId;
	}

	public int getContentTypeId()
	{
		return contentTypeId;
	}

	public void setContentTypeId(int contentTypeId)
	{
		this.contentTypeId = contentTypeId;
	}

	public int getObjectId()
	{
		return objectId;
	}

	public void setObjectId(int objectId)
	{
		this.objectId = objectId;
	}

	public String getClickUrl()
	{
		return clickUrl;
	}

	public void setClickUrl(String clickUrl)
	{
		this.clickUrl = clickUrl;
	}

	public Date getDateFrom()
	{
		return dateFrom;
	}

	public void setDateFrom(Date dateFrom)
	{
		this.dateFrom = dateFrom;
	}

	public Date getDateTo()
	{
		return dateTo;
	}

	public void setDateTo(Date dateTo)
	{
		this.dateTo = dateTo;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public int getExpressionId()
	{
		return expressionId;
	}

	public void setExpressionId(int expressionId)
	{
		this.expressionId = expressionId;
	}

	public String getCustom1()
	{
		return custom1;
	}

	public void setCustom1(String custom1)
	{
		this.custom1 = custom1;
	}

	public String getCustom2()
	{
		return custom2;
	}

	public void setCustom2(String custom2)
	{
		this.custom2 = custom2;
	}

	public String getCustom3()
	{
		return custom3;
	}

	public void setCustom3(String custom3)
	{
		this.custom3 = custom3;
	}

	public String getCustom4()
	{
		return custom4;
	}

	public void setCustom4(String custom4)
	{
		this.custom4 = custom4;
	}

	public AdminContentDescription[] getDescriptions()
	{
		return descriptions;
	}

	/**
	 * Stores the array reference as given, so later changes to the caller's array are seen here.
	 */
	public void setDescriptions(AdminContentDescription[] descriptions)
	{
		this.descriptions = descriptions;
	}

	public int getUpdatedBy()
	{
		return updatedBy;
	}

	public void setUpdatedBy(int updatedBy)
	{
		this.updatedBy = updatedBy;
	}

	public Date getDateUpdated()
	{
		return dateUpdated;
	}

	public void setDateUpdated(Date dateUpdated)
	{
		this.dateUpdated = dateUpdated;
	}

	public Date getDateAdded()
	{
		return dateAdded;
	}

	public void setDateAdded(Date dateAdded)
	{
		this.dateAdded = dateAdded;
	}

	public int getObjectTypeId()
	{
		return objectTypeId;
	}

	public void setObjectTypeId(int objectTypeId)
	{
		this.objectTypeId = objectTypeId;
	}

	public String getSearchKey()
	{
		return searchKey;
	}

	public void setSearchKey(String searchKey)
	{
		this.searchKey = searchKey;
	}

}
