package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseKkMsgPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import org.apache.torque.util.UniqueColumnList;

/**
 * A class representing a KonaKart message.
 */
public class AdminKkMsg
{
	/**
	 * The key identifying the message
	 */
	private String msgKey;

	/**
	 * The message locale
	 */
	private String msgLocale;

	/**
	 * The message type
	 */
	private int msgType = -1;

	/**
	 * The message value
	 */
	private String msgValue;

	/**
	 * Default No arg constructor
	 */
	public AdminKkMsg()
	{

	}

	/**
	 * Creates an AdminKkMsg from the Village Record
	 * 
	 * @param vr
	 * @param c
	 * @throws DataSetException
	 */
	public AdminKkMsg(Record vr, KKCriteria c)
			throws DataSetException
	{
		// The select list of c must name the columns of vr in the same order. Columns not matched
		// below are skipped, and msgType then stays -1.
		KKRecord r = new KKRecord(vr);

		UniqueColumnList colList = c.getSelectColumns();
		int i = 0;
		while (i < colList.size())
		{
			// The post-increment pairs list entry 0 with record position 1, since Village record
			// values are numbered from 1. Reading before incrementing would shift every field by
			// one column.
			String colName = colList.get(i++).getColumnName();
			if (colName.equals(BaseKkMsgPeer.MSG_KEY.getColumnName()))
			{
				msgKey = r.getValue(i).asString();
			} else if (colName.equals(BaseKkMsgPeer.MSG_TYPE.getColumnName()))
			{
				msgType = r.getValue(i).asInt();
			} else if (colName.equals(BaseKkMsgPeer.MSG_LOCALE.getColumnName()))
			{
				msgLocale = r.getValue(i).asString();
			} else if (colName.equals(BaseKkMsgPeer.MSG_VALUE.getColumnName()))
			{
				msgValue = r.getValue(i).asString();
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
		str.append("AdminKkMsg:\n");
		str.append("key    = ").append(this.getMsgKey()).append("\n");
		str.append("locale = ").append(this.getMsgLocale()).append("\n");
		str.append("type   = ").append(this.getMsgType()).append("\n");
		str.append("value  = ").append(this.getMsgValue()).append("\n");

		return str.toString();
	}

	/**
	 * @return print the AdminKkMsg in a brief format
	 */
	public String toStringBrief()
	{
		StringBuffer str = new StringBuffer();
		str.append("AdminKkMsg: ");
		str.append(this.getMsgKey()).append(" ");
		str.append(this.getMsgLocale()).append(" ");
		str.append(this.getMsgType()).append(" ");
		// A null value is written out as the text "null" before its length is checked, so length()
		// is never called on null.
		if (this.getMsgValue() == null)
		{
			str.append("null");
		} else if (this.getMsgValue().length() <= 10)
		{
			str.append(this.getMsgValue());
		} else
		{
			// Only the first 9 characters are kept, followed by "...". For example, "abcdefghijk"
			// (11 characters) becomes "abcdefghi...", which is 12 characters.
			str.append(this.getMsgValue().substring(0, 9) + "...");
		}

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
}
