package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

/**
 * Class used to search for KKMessages
 */
public class AdminKkMsgSearch
{

	/**
	 * msgKey, msgLocale and msgValue start at null and msgType at -1.
	 */
	private String msgKey;

	/**
	 * Key matching rule
	 */
	private int msgKeyRule = 4;

	private String msgLocale;

	/**
	 * Locale matching rule
	 */
	private int msgLocaleRule = 4;

	private int msgType = -1;

	private String msgValue;

	/**
	 * Value matching rule
	 */
	private int msgValueRule = 4;

	/**
	 * First field to order by
	 */
	private String orderBy1 = null;

	/**
	 * Second field to order by
	 */
	private String orderBy2 = null;

	/**
	 * Default constructor
	 */
	public AdminKkMsgSearch()
	{

	}

	/**
	 * Creates a AdminKkMsgSearch from a Village Record and Criteria Object
	 * 
	 * @param r
	 *            Village Record
	 * @param c
	 *            Criteria
	 * @throws DataSetException
	 */
	public AdminKkMsgSearch(Record r, KKCriteria c)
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
		// The three matching rules are not printed, so two searches that differ only in their
		// rules give the same text.
		StringBuffer str = new StringBuffer();
		str.append("AdminKkMsgSearch:\n");
		str.append("Key        = ").append(this.getMsgKey()).append("\n");
		str.append("Locale     = ").append(this.getMsgLocale()).append("\n");
		str.append("Type       = ").append(this.getMsgType()).append("\n");
		str.append("Value      = ").append(this.getMsgValue()).append("\n");
		str.append("Order By 1 = ").append(this.getOrderBy1()).append("\n");
		str.append("Order By 2 = ").append(this.getOrderBy2()).append("\n");
		return str.toString();
	}

	/**
	 * @return compact string representation of this object
	 */
	public String toStringBrief()
	{
		StringBuffer str = new StringBuffer();
		str.append("AdminKkMsgSearch: ");
		// The brief form puts type before locale, unlike toString, and leaves out the rules and
		// ordering fields.
		str.append(this.getMsgKey()).append(" ");
		str.append(this.getMsgType()).append(" ");
		str.append(this.getMsgLocale()).append(" ");
		str.append(this.getMsgValue());
		return str.toString();
	}

	/**
	 * @return the msgKey
	 */
	public String getMsgKey()
	{
		return msgKey;
	}

	/**
	 * @param msgKey
	 *            the msgKey to set
	 */
	public void setMsgKey(String msgKey)
	{
		this.msgKey = msgKey;
	}

	/**
	 * @return the msgLocale
	 */
	public String getMsgLocale()
	{
		return msgLocale;
	}

	/**
	 * @param msgLocale
	 *            the msgLocale to set
	 */
	public void setMsgLocale(String msgLocale)
	{
		this.msgLocale = msgLocale;
	}

	/**
	 * @return the msgType
	 */
	public int getMsgType()
	{
		return msgType;
	}

	/**
	 * @param msgType
	 *            the msgType to set
	 */
	public void setMsgType(int msgType)
	{
		this.msgType = msgType;
	}

	/**
	 * @return the msgValue
	 */
	public String getMsgValue()
	{
		return msgValue;
	}

	/**
	 * @param msgValue
	 *            the msgValue to set
	 */
	public void setMsgValue(String msgValue)
	{
		this.msgValue = msgValue;
	}

	/**
	 * @return the msgKeyRule
	 */
	public int getMsgKeyRule()
	{
		return msgKeyRule;
	}

	/**
	 * @param msgKeyRule
	 *            the msgKeyRule to set
	 */
	public void setMsgKeyRule(int msgKeyRule)
	{
		this.msgKeyRule = msgKeyRule;
	}

	/**
	 * @return the msgLocaleRule
	 */
	public int getMsgLocaleRule()
	{
		return msgLocaleRule;
	}

	/**
	 * @param msgLocaleRule
	 *            the msgLocaleRule to set
	 */
	public void setMsgLocaleRule(int msgLocaleRule)
	{
		this.msgLocaleRule = msgLocaleRule;
	}

	/**
	 * @return the msgValueRule
	 */
	public int getMsgValueRule()
	{
		return msgValueRule;
	}

	/**
	 * @param msgValueRule
	 *            the msgValueRule to set
	 */
	public void setMsgValueRule(int msgValueRule)
	{
		this.msgValueRule = msgValueRule;
	}

	/**
	 * @return the orderBy1
	 */
	public String getOrderBy1()
	{
		return orderBy1;
	}

	/**
	 * @param orderBy1
	 *            the orderBy1 to set
	 */
	public void setOrderBy1(String orderBy1)
	{
		this.orderBy1 = orderBy1;
	}

	/**
	 * @return the orderBy2
	 */
	public String getOrderBy2()
	{
		return orderBy2;
	}

	/**
	 * @param orderBy2
	 *            the orderBy2 to set
	 */
	public void setOrderBy2(String orderBy2)
	{
		this.orderBy2 = orderBy2;
	}

}
