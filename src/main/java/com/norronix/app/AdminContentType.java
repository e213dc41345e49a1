package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseContentTypeDescriptionPeer;
import com.konakart.om.BaseContentTypePeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.util.Date;

import org.apache.torque.util.UniqueColumnList;

/**
 * A content type. When the query selects the description table's name column, it also carries that
 * name.
 */
public class AdminContentType
{
	private int id;

	private int contentTypeId;

	private String name;

	private String custom1;

	private String custom2;

	private Date dateAdded;

	private AdminContentTypeDescription[] descriptions;

	/**
	 * Empty constructor
	 */
	public AdminContentType()
	{
	}

	/**
	 * Constructor that uses Torque
	 * 
	 * @param vr
	 * @param c
	 * @throws DataSetException
	 */
	public AdminContentType(Record vr, KKCriteria c) throws DataSetException
	{
		KKRecord r = new KKRecord(vr);
		UniqueColumnList colList = c.getSelectColumns();

		// i is advanced inside the loop body, not in the for header.
		for (int i = 0; i < colList.size();)
		{
			// Reading the column name with i++ leaves i one ahead. This matches Village records,
			// which number values from 1. For example, the select column at list index 0 is read
			// from record position 1, and index 1 from position 2. Moving the increment would
			// shift every value into the wrong field.
			String colName = colList.get(i++).getColumnName();

			// Only the bare column name is compared, not the table. Columns that match no branch
			// are skipped. Fields whose column is absent from the select list keep 0 or null.
			if (colName.equals(BaseContentTypePeer.ID.getColumnName()))
			{
				id = r.getValue(i).asInt();
			} else if (colName.equals(BaseContentTypePeer.CONTENT_TYPE_ID.getColumnName()))
			{
				contentTypeId = r.getValue(i).asInt();
			} else if (colName.equals(BaseContentTypePeer.CUSTOM1.getColumnName()))
			{
				custom1 = r.getValue(i).asString();
			} else if (colName.equals(BaseContentTypePeer.CUSTOM2.getColumnName()))
			{
				custom2 = r.getValue(i).asString();
			} else if (colName.equals(BaseContentTypePeer.DATE_ADDED.getColumnName()))
			{
				dateAdded = r.getValue(i).asUtilDate();
			} else if (colName.equals(BaseContentTypeDescriptionPeer.CONTENT_TYPE_NAME
					.getColumnName()))
			{
				// name comes from the description table's column. It is filled only when the
				// criteria select that column, otherwise it stays null.
				name = r.getValue(i).asString();
			}
		}
	}

	/**
	 * Returns information about the object instance
	 * 
	 * @return object information
	 */
	public String toString()
	{
		StringBuffer str = new StringBuffer();
		str.append("AdminContentType:\n");
		str.append("id             = ").append(getId()).append("\n");
		str.append("contentTypeId  = ").append(getContentTypeId())
		.append("\n");
		str.append("name           = ").append(getName()).append("\n");
		str.append("custom1        = ").append(getCustom1()).append("\n");
		str.append("custom2        = ").append(getCustom2()).append("\n");
		// dateAdded is left out when null rather than printed as "null".
		if (getDateAdded() != null)
		{
			str.append("dateAdded      = ").append(getDateAdded()).append("\n");
		}
		// descriptions is never filled by the Torque constructor and stays null until
		// setDescriptions is called. Both null and empty arrays add nothing here.
		if (getDescriptions() != null && getDescriptions().length > 0)
		{
			for (int i = 0; i < getDescriptions().length; i++)
			{
				str.append(i + ")").append(getDescriptions()[i].toString());
			}
		}
		return str.toString();
	}

	/**
	 * Brief info about the contentType object
	 * 
	 * @return Brief info about the contentType object
	 */
	public String toStringBrief()
	{
		StringBuffer str = new StringBuffer();
		str.append("AdminContentType: (");
		str.append(getId()).append(") ");
		str.append(getContentTypeId());
		return str.toString();
	}

	/**
	 * @return the id
	 */
	public int getId()
	{
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(int id)
	{
		this.id = id;
	}

	/**
	 * @return the custom1
	 */
	public String getCustom1()
	{
		return custom1;
	}

	/**
	 * @param custom1
	 *            the custom1 to set
	 */
	public void setCustom1(String custom1)
	{
		this.custom1 = custom1;
	}

	/**
	 * @return the custom2
	 */
	public String getCustom2()
	{
		return custom2;
	}

	/**
	 * @param custom2
	 *            the custom2 to set
	 */
	public void setCustom2(String custom2)
	{
		this.custom2 = custom2;
	}

	/**
	 * @return the contentTypeId
	 */
	public int getContentTypeId()
	{
		return contentTypeId;
	}

	/**
	 * @param contentTypeId
	 *            the contentTypeId to set
	 */
	public void setContentTypeId(int contentTypeId)
	{
		this.contentTypeId = contentTypeId;
	}

	/**
	 * @return the dateAdded
	 */
	public Date getDateAdded()
	{
		return dateAdded;
	}

	/**
	 * @param dateAdded
	 *            the dateAdded to set
	 */
	public void setDateAdded(Date dateAdded)
	{
		this.dateAdded = dateAdded;
	}

	/**
	 * @return the descriptions
	 */
	public AdminContentTypeDescription[] getDescriptions()
	{
		return descriptions;
	}

	/**
	 * @param descriptions
	 *            the descriptions to set
	 */
	public void setDescriptions(AdminContentTypeDescription[] descriptions)
	{
		this.descriptions = descriptions;
	}

	/**
	 * @return the name
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name)
	{
		this.name = name;
	}

}
