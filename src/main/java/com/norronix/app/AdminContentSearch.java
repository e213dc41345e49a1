package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.util.Date;

/**
 * Search criteria for content. The constructor taking a Record and criteria reads nothing from
 * them. Every field therefore keeps its declared default until a setter changes it.
 */
public class AdminContentSearch
{
	/**
	 * The integer criteria start at -1 rather than the Java default of 0. A new search can
	 * therefore be told apart from one whose ids were explicitly set to 0.
	 */
	private int contentId = -1;

	private int contentTypeId = -1;

	private int objectId = -1;

	private String clickUrl;

	/**
	 * Each text or date criterion has a companion rule field. The defaults differ: the text rules
	 * start at 4, dateFromRule at 6 and dateToRule at 8. A new rule field should not copy a
	 * neighbour's default without checking which one applies.
	 */
	private int clickUrlRule = 4;

	private Date dateFrom;

	private int dateFromRule = 6;

	private Date dateTo;

	private int dateToRule = 8;

	/**
	 * This is a Boolean object rather than a primitive, so it has three states: null, TRUE and
	 * FALSE. It is null by default.
	 */
	private Boolean enabled;

	private int expressionId = -1;

	/**
	 * The text criteria start as null. An empty string is a different value from the default.
	 */
	private String descriptionText = null;

	private int descriptionTextRule = 4;

	private String searchKey = null;

	private int searchKeyRule = 4;

	private String custom1 = null;

	private int custom1Rule = 4;

	private String custom2 = null;

	private int custom2Rule = 4;

	private String custom3 = null;

	private int custom3Rule = 4;

	private String custom4 = null;

	private int custom4Rule = 4;

	private int updatedBy = -1;

	private boolean retrieveDescriptions = false;

	/**
	 * Empty constructor
	 */
	public AdminContentSearch()
	{
	}

	/**
	 * Constructor that uses Torque
	 * 
	 * @param vr
	 * @param c
	 * @throws DataSetException
	 */
	public AdminContentSearch(Record vr, KKCriteria c) throws DataSetException
	{
	}

	/**
	 * Returns information about the object instance
	 * 
	 * @return object information
	 */
	public String toString()
	{
		// Prints one criterion per line and ends with an empty line. Null strings, dates and
		// enabled are printed as the text "null", because that is how StringBuffer.append prints a
		// null reference.
		StringBuffer str = new StringBuffer();
		str.append("AdminContentSearch:\n");
		str.append("contentId           = ").append(getContentId()).append("\n");
		str.append("contentTypeId       = ").append(getContentTypeId()).append("\n");
		str.append("objectId            = ").append(getObjectId()).append("\n");
		str.append("clickUrl            = ").append(getClickUrl()).append("\n");
		str.append("clickUrlRule        = ").append(getClickUrlRule()).append("\n");
		str.append("dateFrom            = ").append(getDateFrom()).append("\n");
		str.append("dateFromRule        = ").append(getDateFromRule()).append("\n");
		str.append("dateTo              = ").append(getDateTo()).append("\n");
		str.append("dateToRule          = ").append(getDateToRule()).append("\n");
		str.append("enabled             = ").append(getEnabled()).append("\n");
		str.append("expressionId        = ").append(getExpressionId()).append("\n");
		str.append("descriptionText     = ").append(getDescriptionText()).append("\n");
		str.append("descriptionTextRule = ").append(getDescriptionTextRule()).append("\n");
		str.append("searchKey           = ").append(getSearchKey()).append("\n");
		str.append("searchKeyRule       = ").append(getSearchKeyRule()).append("\n");
		str.append("custom1             = ").append(getCustom1()).append("\n");
		str.append("custom1Rule         = ").append(getCustom1Rule()).append("\n");
		str.append("custom2             = ").append(getCustom2()).append("\n");
		str.append("custom2Rule         = ").append(getCustom2Rule()).append("\n");
		str.append("custom3             = ").append(getCustom3()).append("\n");
		str.append("custom3Rule         = ").append(getCustom3Rule()).append("\n");
		str.append("custom4             = ").append(getCustom4()).append("\n");
		str.append("custom4Rule         = ").append(getCustom4Rule()).append("\n");
		str.append("retriveDescriptions = ").append(isRetrieveDescriptions()).append("\n");
		str.append("\n");
		return str.toString();
	}

	/**
	 * Brief info about the content search object
	 * 
	 * @return Brief info about the content search object
	 */
	public String toStringBrief()
	{
		// Shows only contentId, contentTypeId and the description text. The header ends in a
		// newline, so the output always spans two lines.
		StringBuffer str = new StringBuffer();
		str.append("AdminContentSearch:\n");
		str.append("contentId=").append(getContentId()).append(" ");
		str.append("contentTypeId=").append(getContentTypeId()).append(" ");
		str.append("DescriptionText=").append(getDescriptionText());
		str.append("\n");
		return str.toString();
	}

	/**
	 * @return the contentId
	 */
	public int getContentId()
	{
		return contentId;
	}

	/**
	 * @param contentId
	 *            the contentId to set
	 */
	public void setContentId(int contentId)
	{
		this.contentId = contentId;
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
	 * @return the objectId
	 */
	public int getObjectId()
	{
		return objectId;
	}

	/**
	 * @param objectId
	 *            the objectId to set
	 */
	public void setObjectId(int objectId)
	{
		this.objectId = objectId;
	}

	/**
	 * @return the clickUrl
	 */
	public String getClickUrl()
	{
		return clickUrl;
	}

	/**
	 * @param clickUrl
	 *            the clickUrl to set
	 */
	public void setClickUrl(String clickUrl)
	{
		this.clickUrl = clickUrl;
	}

	/**
	 * @return the clickUrlRule
	 */
	public int getClickUrlRule()
	{
		return clickUrlRule;
	}

	/**
	 * @param clickUrlRule
	 *            the clickUrlRule to set
	 */
	public void setClickUrlRule(int clickUrlRule)
	{
		this.clickUrlRule = clickUrlRule;
	}

	/**
	 * @return the dateFrom
	 */
	public Date getDateFrom()
	{
		return dateFrom;
	}

	/**
	 * @param dateFrom
	 *            the dateFrom to set
	 */
	public void setDateFrom(Date dateFrom)
	{
		this.dateFrom = dateFrom;
	}

	/**
	 * @return the dateFromRule
	 */
	public int getDateFromRule()
	{
		return dateFromRule;
	}

	/**
	 * @param dateFromRule
	 *            the dateFromRule to set
	 */
	public void setDateFromRule(int dateFromRule)
	{
		this.dateFromRule = dateFromRule;
	}

	/**
	 * @return the dateTo
	 */
	public Date getDateTo()
	{
		return dateTo;
	}

	/**
	 * @param dateTo
	 *            the dateTo to set
	 */
	public void setDateTo(Date dateTo)
	{
		this.dateTo = dateTo;
	}

	/**
	 * @return the dateToRule
	 */
	public int getDateToRule()
	{
		return dateToRule;
	}

	/**
	 * @param dateToRule
	 *            the dateToRule to set
	 */
	public void setDateToRule(int dateToRule)
	{
		this.dateToRule = dateToRule;
	}

	/**
	 * @return the enabled
	 */
	public Boolean getEnabled()
	{
		return enabled;
	}

	/**
	 * @param enabled
	 *            the enabled to set
	 */
	public void setEnabled(Boolean enabled)
	{
		// Passing null returns enabled to its unset default.
		this.enabled = enabled;
	}

	/**
	 * @return the expressionId
	 */
	public int getExpressionId()
	{
		return expressionId;
	}

	/**
	 * @param expressionId
	 *            the expressionId to set
	 */
	public void setExpressionId(int expressionId)
	{
		this.expressionId = expressionId;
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
	 * @return the custom3
	 */
	public String getCustom3()
	{
		return custom3;
	}

	/**
	 * @param custom3
	 *            the custom3 to set
	 */
	public void setCustom3(String custom3)
	{
		this.custom3 = custom3;
	}

	/**
	 * @return the custom4
	 */
	public String getCustom4()
	{
		return custom4;
	}

	/**
	 * @param custom4
	 *            the custom4 to set
	 */
	public void setCustom4(String custom4)
	{
		this.custom4 = custom4;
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
	 * @return the custom3Rule
	 */
	public int getCustom3Rule()
	{
		return custom3Rule;
	}

	/**
	 * @param custom3Rule
	 *            the custom3Rule to set
	 */
	public void setCustom3Rule(int custom3Rule)
	{
		this.custom3Rule = custom3Rule;
	}

	/**
	 * @return the custom4Rule
	 */
	public int getCustom4Rule()
	{
		return custom4Rule;
	}

	/**
	 * @param custom4Rule
	 *            the custom4Rule to set
	 */
	public void setCustom4Rule(int custom4Rule)
	{
		this.custom4Rule = custom4Rule;
	}

	/**
	 * @return the updatedBy
	 */
	public int getUpdatedBy()
	{
		return updatedBy;
	}

	/**
	 * @param updatedBy
	 *            the updatedBy to set
	 */
	public void setUpdatedBy(int updatedBy)
	{
		this.updatedBy = updatedBy;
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

	/**
	 * @return the searchKey
	 */
	public String getSearchKey()
	{
		return searchKey;
	}

	/**
	 * @param searchKey
	 *            the searchKey to set
	 */
	public void setSearchKey(String searchKey)
	{
		this.searchKey = searchKey;
	}

	/**
	 * @return the searchKeyRule
	 */
	public int getSearchKeyRule()
	{
		return searchKeyRule;
	}

	/**
	 * @param searchKeyRule
	 *            the searchKeyRule to set
	 */
	public void setSearchKeyRule(int searchKeyRule)
	{
		this.searchKeyRule = searchKeyRule;
	}

}
