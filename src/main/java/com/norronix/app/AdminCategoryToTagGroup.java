/*
 * Holds one link between a category and a tag group. It is filled either through setters or from a
 * database row, by matching each selected column name against the peer's category and tag group
 * column names. Setting the category id also overwrites id, so getId returns the category id
 * unless setId is called afterward.
 */
package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseCategoryToTagGroupPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import org.apache.torque.util.UniqueColumnList;

public class AdminCategoryToTagGroup
{
	/**
	 * Constructor
	 */
	public AdminCategoryToTagGroup()
	{

	}

	/**
	 * Constructor using Record
	 * 
	 * @param vr
	 * @param c
	 * @throws DataSetException
	 */
	public AdminCategoryToTagGroup(Record vr, KKCriteria c) throws DataSetException
	{
		KKRecord r = new KKRecord(vr);
		UniqueColumnList colList = c.getSelectColumns();

		int i = 0;
		while (i < colList.size())
		{
			// The post-increment leaves i one past the column's list position, and that index is
			// read from the record; the first selected column, at position 0, is read as value 1.
			// Columns other than the two matched here are skipped.
			String colName = colList.get(i++).getColumnName();

			if (colName.equals(BaseCategoryToTagGroupPeer.CATEGORIES_ID.getColumnName()))
			{
				setCategoryId(r.getValue(i).asInt());
			} else if (colName.equals(BaseCategoryToTagGroupPeer.TAG_GROUP_ID.getColumnName()))
			{
				setTagGroupId(r.getValue(i).asInt());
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
		str.append("Category Id: ").append(getCategoryId());
		str.append(" Tag Group Id: ").append(getTagGroupId());
		return str.toString();
	}

	public String toStringBrief()
	{
		return toString();
	}

	// Private fields

	private int id;
	private int categoryId;
	private int tagGroupId;

	// Getter and Setter methods

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public int getTagGroupId()
	{
		return tagGroupId;
	}

	public void setTagGroupId(int tagGroupId)
	{
		this.tagGroupId = tagGroupId;
	}

	public int getCategoryId()
	{
		return categoryId;
	}

	public void setCategoryId(int categoryId)
	{
		// Copies the category id into id as well, so a row that selects the category column sets
		// both fields.
		this.setId(categoryId);
		this.categoryId = categoryId;
	}

}
