package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

/**
 * One page of content type search results, held together with the search that produced them.
 * Neither constructor assigns anything, so all fields stay null or 0 until set.
 */
public class AdminContentTypeSearchResult
{
	private AdminContentTypeSearch search;

	private AdminContentType[] contentTypes;

	private int offset;

	private int maxGroupSize;

	private int totalSetSize;

	/**
	 * Empty constructor
	 */
	public AdminContentTypeSearchResult()
	{
	}

	/**
	 * Constructor that uses Torque
	 * 
	 * @param vr
	 * @param c
	 * @throws DataSetException
	 */
	public AdminContentTypeSearchResult(Record vr, KKCriteria c) throws DataSetException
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
		str.append("ContentType Search Result:\n");
		str.append("Search = ");
		// A missing search prints as "null". Otherwise the search's full multi-line toString is
		// embedded, including its trailing empty line.
		if (getSearch() == null)
		{
			str.append("null");
		} else
		{
			str.append(getSearch().toString());
		}
		str.append("\n");
		// A null contentTypes array is reported as 0, exactly like an empty array, so the two
		// cannot be distinguished here.
		if (getContentTypes() != null)
		{
			str.append("No of ContentTypes = ").append(getContentTypes().length).append("\n");
		} else
		{
			str.append("No of ContentTypes = 0\n");
		}
		str.append("Offset = ").append(getOffset()).append("\n");
		str.append("Max Group Size = ").append(getMaxGroupSize()).append("\n");
		str.append("Total Set Sise = ").append(getTotalSetSize()).append("\n");
		return str.toString();
	}

	/**
	 * Brief info about the content type search result object
	 * 
	 * @return Brief info about the content type search result object
	 */
	public String toStringBrief()
	{
		// Leaves out the search and maxGroupSize, so the output stays short.
		StringBuffer str = new StringBuffer();
		str.append("Content Type Search Result:\n");
		if (getContentTypes() != null)
		{
			str.append("No of ContentTypes = ").append(getContentTypes().length).append("\n");
		} else
		{
			str.append("No of ContentTypes = 0\n");
		}
		str.append("Offset = ").append(getOffset()).append("\n");
		str.append("Total Set Sise = ").append(getTotalSetSize()).append("\n");
		return str.toString();
	}

	/**
	 * @return the contentTypes
	 */
	public AdminContentType[] getContentTypes()
	{
		return contentTypes;
	}

	/**
	 * @param contentTypes
	 *            the contentTypes to set
	 */
	public void setContentTypes(AdminContentType[] contentTypes)
	{
		this.contentTypes = contentTypes;
	}

	/**
	 * @return the search
	 */
	public AdminContentTypeSearch getSearch()
	{
		return search;
	}

	/**
	 * @param search
	 *            the search to set
	 */
	public void setSearch(AdminContentTypeSearch search)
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
