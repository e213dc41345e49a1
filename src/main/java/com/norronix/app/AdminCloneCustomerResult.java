package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

/**
 * Output from the clone customer method
 */
public class AdminCloneCustomerResult
{
	/**
	 * Null until setErrorMessages is called. The Record constructor reads nothing and leaves it
	 * unset.
	 */
	private String[] errorMessages;

	/**
	 * Constructor
	 */
	public AdminCloneCustomerResult()
	{

	}

	/**
	 * Constructor using Record
	 * 
	 * @param r
	 * @param c
	 * @throws DataSetException
	 */
	public AdminCloneCustomerResult(Record r, KKCriteria c) throws DataSetException
	{
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		StringBuffer str = new StringBuffer();
		str.append("AdminCloneCustomerResult:\n");

		// Null and empty arrays both print as "No Error Messages.". A null entry inside the array
		// prints as "null".
		if (this.getErrorMessages() != null && this.getErrorMessages().length > 0)
		{
			str.append("Error Messages:\n");
			for (int i = 0; i < this.errorMessages.length; i++)
			{
				String msg = this.errorMessages[i];
				str.append(msg).append("\n");
			}
		} else
		{
			str.append("No Error Messages.\n");
		}

		return str.toString();
	}

	/**
	 * @return Returns the errorMessages.
	 */
	public String[] getErrorMessages()
	{
		return errorMessages;
	}

	/**
	 * @param errorMessages
	 *            The errorMessages to set.
	 */
	public void setErrorMessages(String[] errorMessages)
	{
		this.errorMessages = errorMessages;
	}
}
