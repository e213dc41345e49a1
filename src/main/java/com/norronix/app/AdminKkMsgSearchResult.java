package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

/**
 * Used to return the search result after a search for AdminKkMsg
 */
public class AdminKkMsgSearchResult
{
	/**
	 * A pointer to the search used
	 */
	private AdminKkMsgSearch search;

	/**
	 * The resulting messages from a search
	 */
	private AdminKkMsg[] messages;

	/**
	 * The start point of the search (when multiple groups of messages are being requested)
	 */
	private int offset;

	/**
	 * The maximum number of Messages returned
	 */
	private int maxGroupSize;

	/**
	 * The total number of messages which meet the required criteria
	 */
	private int totalSetSize;

	/**
	 * Default no args constructor
	 */
	public AdminKkMsgSearchResult()
	{

	}

	/**
	 * Creates a AdminKkMsgSearchResult from a Village Record and Criteria Object
	 * 
	 * @param r
	 *            Village Record
	 * @param c
	 *            Criteria
	 * @throws DataSetException
	 */
	public AdminKkMsgSearchResult(Record r, KKCriteria c)
			throws DataSetException
	{
		//
		// If any data present for this class in database, fill the fields here
		//
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		// This is safe on a fresh result: a null search leaves the "Search With:" section empty,
		// and a null messages array is reported as 0.
		StringBuffer str = new StringBuffer();
		str.append("AdminKkMsg Search Result:\n");
		str.append("Search With:\n");
		if (this.getSearch() != null)
		{
			str.append(this.getSearch().toString() + "\n");
		}
		if (this.getMessages() != null)
		{
			// This counts only the messages held in this result, not totalSetSize.
			str.append("No of Messages = ").append(this.getMessages().length).append("\n");
		} else
		{
			str.append("No of Messages = 0\n");
		}

		// offset, maxGroupSize and totalSetSize are printed as stored and are never checked
		// against the messages array. For example, offset 20, max 10 and total 35 can sit
		// alongside an array of any length.
		str.append("Offset         = ").append(this.getOffset()).append("\n");
		str.append("Max Group Size = ").append(this.getMaxGroupSize()).append("\n");
		str.append("Total Set Sise = ").append(this.getTotalSetSize()).append("\n");

		return str.toString();
	}

	/**
	 * @return a compact string version of this object
	 */
	public String toStringBrief()
	{
		// The brief form leaves out the search and prints the same counts as toString.
		StringBuffer str = new StringBuffer();
		str.append("AdminKkMsg Search Result:\n");
		if (this.getMessages() != null)
		{
			str.append("No of Messages = ").append(this.getMessages().length).append("\n");
		} else
		{
			str.append("No of Messages = 0\n");
		}

		str.append("Offset         = ").append(this.getOffset()).append("\n");
		str.append("Max Group Size = ").append(this.getMaxGroupSize()).append("\n");
		str.append("Total Set Sise = ").append(this.getTotalSetSize()).append("\n");

		return str.toString();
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

	/**
	 * @return the messages
	 */
	public AdminKkMsg[] getMessages()
	{
		return messages;
	}

	/**
	 * @param messages
	 *            the messages to set
	 */
	public void setMessages(AdminKkMsg[] messages)
	{
		// The array reference is kept as passed, so later changes to the caller's array show up in
		// this result.
		this.messages = messages;
	}

	/**
	 * @return the search
	 */
	public AdminKkMsgSearch getSearch()
	{
		return search;
	}

	/**
	 * @param search
	 *            the search to set
	 */
	public void setSearch(AdminKkMsgSearch search)
	{
		this.search = search;
	}

}
