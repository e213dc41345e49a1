package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseContentTypeDescriptionPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.util.Date;

import org.apache.torque.util.UniqueColumnList;

/**
 * The language-specific name and description of a content type, carried with its contentTypeId and
 * languageId.
 */
public class AdminContentTypeDescription
{
	private int id;

	private int contentTypeId;

	private int languageId;

	private String name;

	private String description;

	private String custom1;

	private String custom2;

	private Date dateAdded;

	/**
	 * Empty constructor. Every field stays at 0 or null until it is set.
	 */
	public AdminContentTypeDescription()
	{
	}

	/**
	 * Builds the object from one row of a Torque query, reading only the columns named in the
	 * criteria's select list.
	 */
	public AdminContentTypeDescription(Record vr, KKCriteria c) throws DataSetException
	{
		KKRecord r = new KKRecord(vr);
		UniqueColumnList colList = c.getSelectColumns();

		// i is advanced inside get(i++), so r.getValue(i) reads the 1-based record position. For
		// example, list index 0 maps to position 1. Moving the increment would read every value
		// from the neighbouring column.
		for (int i = 0; i < colList.size();)
		{
			String colName = colList.get(i++).getColumnName();

			// Only the bare column name is compared. If two selected columns share a name, the
			// later one in the select list overwrites the earlier. Unmatched columns are skipped,
			// and their fields keep 0 or null.
			if (colName.equals(BaseContentTypeDescriptionPeer.CONTENT_TYPE_ID.getColumnName()))
			{
				contentTypeId = r.getValue(i).asInt();
			} else if (colName.equals(BaseContentTypeDescriptionPeer.ID.getColumnName()))
			{
				id = r.getValue(i).asInt();
			} else if (colName.equals(BaseContentTypeDescriptionPeer.LANGUAGE_ID.getColumnName()))
			{
				languageId = r.getValue(i).asInt();
			} else if (colName.equals(BaseContentTypeDescriptionPeer.CONTENT_TYPE_NAME
					.getColumnName()))
			{
				name = r.getValue(i).asString();
			} else if (colName.equals(BaseContentTypeDescriptionPeer.DESCRIPTION.getColumnName()))
			{
				description = r.getValue(i).asString();
			} else if (colName.equals(BaseContentTypeDescriptionPeer.CUSTOM1.getColumnName()))
			{
				custom1 = r.getValue(i).asString();
			} else if (colName.equals(BaseContentTypeDescriptionPeer.CUSTOM2.getColumnName()))
			{
				custom2 = r.getValue(i).asString();
			} else if (colName.equals(BaseContentTypeDescriptionPeer.DATE_ADDED.getColumnName()))
			{
				dateAdded = r.getValue(i).asUtilDate();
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
		// Prints every field except dateAdded, and null strings appear as "null".
		StringBuffer str = new StringBuffer();
		str.append("ContentTypeDescription:\n");
		str.append("Id             = ").append(getId()).append("\n");
		str.append("contentTypeId  = ").append(getContentTypeId()).append("\n");
		str.append("languageId     = ").append(getLanguageId()).append("\n");
		str.append("name           = ").append(getName()).append("\n");
		str.append("description    = ").append(getDescription()).append("\n");
		str.append("custom1        = ").append(getCustom1()).append("\n");
		str.append("custom2        = ").append(getCustom2()).append("\n");
		return str.toString();
	}

	/**
	 * Brief info about the contentType description object
	 * 
	 * @return Brief info about the contentType description object
	 */
	public String toStringBrief()
	{
		// Produces a single line with no trailing newline, unlike toString.
		StringBuffer str = new StringBuffer();
		str.append("ContentTypeDescription: ");
		str.append(getContentTypeId()).append(" ");
		str.append(getLanguageId()).append(" ");
		str.append(getName()).append(" - ");
		str.append(getDescription());
		return str.toString();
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
	 * @return the languageId
	 */
	public int getLanguageId()
	{
		return languageId;
	}

	/**
	 * @param languageId
	 *            the languageId to set
	 */
	public void setLanguageId(int languageId)
	{
		this.languageId = languageId;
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

	/**
	 * @return the description
	 */
	public String getDescription()
	{
		return description;
	}

	/**
	 * @param description
	 *            the description to set
	 */
	public void setDescription(String description)
	{
		this.description = description;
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

}
