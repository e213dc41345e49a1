package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

/**
 * One page of content search results, held together with the search that produced them. Neither
 * constructor assigns anything, so every field stays null or 0 until it is set.
 */
public class AdminContentSearchResult
{
	private AdminContentSearch search;

	private AdminContent[] contents;

	private int offset;

	private int maxGroupSize;

	private int totalSetSize;

	/**
	 * Empty constructor
	 */
	public AdminContentSearchResult()
	{
	}

	/**
	 * Constructor that uses Torque
	 * 
	 * @param vr
	 * @param c
	 * @throws DataSetException
	 */
	public AdminContentSearchResult(Record vr, KKCriteria c) throws DataSetException
	{
	}

	/**
	 * Returns information about the object instance
	 * 
	 * @return object information
	 */
	public String toString()
	{
		StringBuffer str = new StringBuffer();
		str.append("Content Search Result:\n");
		str.append("Search = ");
		// A missing search prints as "null". Otherwise the search's full multi-line toString is
		// embedded here.
		if (getSearch() == null)
		{
			str.append("null");
		} else
		{
			str.append(getSearch().toString());
		}
		str.append("\n");
		// A null contents array is reported as 0, the same as an empty array. The output cannot
		// tell the two apart.
		if (getContents() != null)
		{
			str.append("No of Contents = ").append(getContents().length).append("\n");
		} else
		{
			str.append("No of Contents = 0\n");
		}
		str.append("Offset = ").append(getOffset()).append("\n");
		str.append("Max Group Size = ").append(getMaxGroupSize()).append("\n");
		str.append("Total Set Sise = ").append(getTotalSetSize()).append("\n");
		return str.toString();
	}

	/**
	 * Brief info about the content search result object
	 * 
	 * @return Brief info about the content search result object
	 */
	public String toStringBrief()
	{
		// Leaves out the search and maxGroupSize, so the output stays short.
		StringBuffer str = new StringBuffer();
		str.append("Content Search Result:\n");
		if (getContents() != null)
		{
			str.append("No of Contents = ").append(getContents().length).append("\n");
		} else
		{
			str.append("No of Contents = 0\n");
		}
		str.append("Offset = ").append(getOffset()).append("\n");
		str.append("Total Set Sise = ").append(getTotalSetSize()).append("\n");
		return str.toString();
	}

	/**
	 * @return the contents
	 */
	public AdminContent[] getContents()
	{
		return contents;
	}

	/**
	 * @param contents
	 *            the contents to set
	 */
	public void setContents(AdminContent[] contents)
	{
		this.contents = contents;
	}

	/**
	 * @return the search
	 */
	public AdminContentSearch getSearch()
	{
		return search;
	}

	/**
	 * @param search
	 *            the search to set
	 */
	public void setSearch(AdminContentSearch search)
	{
		this.search = search;
	}

	/**
	 * @return the offset
	 */
	public int getOffset()
	{
		return offset;
	}

	/**
	 * @param offset
	 *            the offset to set
	 */
	public void setOffset(int offset)
	{
		this.offset = offset;
	}

	/**
	 * @return the maxGroupSize
	 */
	public int getMaxGroupSize()
	{
		return maxGroupSize;
	}

	/**
	 * @param maxGroupSize
	 *            the maxGroupSize to set
	 */
	public void setMaxGroupSize(int maxGroupSize)
	{
		this.maxGroupSize = maxGroupSize;
	}

	/**
	 * @return the totalSetSize
	 */
	public int getTotalSetSize()
	{
		return totalSetSize;
	}

	/**
	 * @param totalSetSize
	 *            the totalSetSize to set
	 */
	public void setTotalSetSize(int totalSetSize)
	{
		this.totalSetSize = totalSetSize;
	}

}
