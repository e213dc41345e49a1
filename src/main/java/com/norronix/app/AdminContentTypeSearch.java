package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

/**
 * Criteria for a content type search. The constructor taking a Record and criteria reads nothing
 * from them. Both constructors therefore leave every field at its declared default.
 */
public class AdminContentTypeSearch
{
	/**
	 * Both ids start at -1 rather than 0, so a new search differs from one whose ids were
	 * explicitly set to 0.
	 */
	private int contentTypeId = -1;

	private int languageId = -1;

	private String descriptionText = null;

	/**
	 * Every rule in this class defaults to 4, the same value the text rules in AdminContentSearch
	 * start with.
	 */
	private int descriptionTextRule = 4;

	private String custom1 = null;

	private int custom1Rule = 4;

	private String custom2 = null;

	private int custom2Rule = 4;

	private boolean retrieveDescriptions = false;

	/**
	 * Empty constructor
	 */
	public AdminContentTypeSearch()
	{
	}

	/**
	 * Constructor that uses Torque
	 * 
	 * @param vr
	 * @param c
	 * @throws DataSetException
	 */
	public AdminContentTypeSearch(Record vr, KKCriteria c) throws DataSetException
	{
	}

	/**
	 * Returns information about the object instance
	 * 
	 * @return object information
	 */
	public String toString()
	{
		// Ends with an empty line. A search result that embeds this string adds one more newline
		// after it.
		StringBuffer str = new StringBuffer();
		str.append("AdminContentTypeSearch:\n");
		str.append("contentTypeId        = ").append(getContentTypeId()).append("\n");
		str.append("languageId           = ").append(getLanguageId()).append("\n");
		str.append("descriptionText      = ").append(getDescriptionText()).append("\n");
		str.append("descriptionTextRule  = ").append(getDescriptionTextRule()).append("\n");
		str.append("custom1              = ").append(getCustom1()).append("\n");
		str.append("custom1Rule          = ").append(getCustom1Rule()).append("\n");
		str.append("custom2              = ").append(getCustom2()).append("\n");
		str.append("custom2Rule          = ").append(getCustom2Rule()).append("\n");
		str.append("retrieveDescriptions = ").append(isRetrieveDescriptions()).append("\n");
		str.append("\n");
		return str.toString();
	}

	/**
	 * Brief info about the content type search object
	 * 
	 * @return Brief info about the content type search object
	 */
	public String toStringBrief()
	{
		// The description text is wrapped in quotes, so a null, empty or space-padded value can be
		// told apart in the output.
		StringBuffer str = new StringBuffer();
		str.append("AdminContentSearch:\n");
		str.append("contentTypeId=").append(getContentTypeId()).append(" ");
		str.append("DescriptionText='").append(getDescriptionText()).append("'");
		str.append("\n");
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
	 * @return the custom1Rule
	 */
	public int getCustom1Rule()
	{
		return custom1Rule;
	}

	/**
	 * @param custom1Rule
	 *            the custom1Rule to set
	 */
	public void setCustom1Rule(int custom1Rule)
	{
		this.custom1Rule = custom1Rule;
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
	 * @return the custom2Rule
	 */
	public int getCustom2Rule()
	{
		return custom2Rule;
	}

	/**
	 * @param custom2Rule
	 *            the custom2Rule to set
	 */
	public void setCustom2Rule(int custom2Rule)
	{
		this.custom2Rule = custom2Rule;
	}

	/**
	 * @return the descriptionText
	 */
	public String getDescriptionText()
	{
		return descriptionText;
	}

	/**
	 * @param descriptionText
	 *            the descriptionText to set
	 */
	public void setDescriptionText(String descriptionText)
	{
		this.descriptionText = descriptionText;
	}

	/**
	 * @return the descriptionTextRule
	 */
	public int getDescriptionTextRule()
	{
		return descriptionTextRule;
	}

	/**
	 * @param descriptionTextRule
	 *            the descriptionTextRule to set
	 */
	public void setDescriptionTextRule(int descriptionTextRule)
	{
		this.descriptionTextRule = descriptionTextRule;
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
	 * @return the retrieveDescriptions
	 */
	public boolean isRetrieveDescriptions()
	{
		return retrieveDescriptions;
	}

	/**
	 * @param retrieveDescriptions
	 *            the retrieveDescriptions to set
	 */
	public void setRetrieveDescriptions(boolean retrieveDescriptions)
	{
		this.retrieveDescriptions = retrieveDescriptions;
	}

}
