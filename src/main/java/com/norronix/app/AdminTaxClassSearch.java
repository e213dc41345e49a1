package com.norronix.app;

import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import org.apache.torque.util.Criteria;

/**
 * Search parameters for tax classes. Title, description and taxCode each have their own int rule,
 * and each text field stays null until set.
 */
public class AdminTaxClassSearch
{
    /**
     * The id starts at -1 rather than 0.
     */
    private int id = -1;

    private String title = null;
    /**
     * All three rules start at 4. The setters store any int given, with no range check.
     */
    private int titleRule = 4;

    private String description = null;
    private int descriptionRule = 4;

    private String taxCode = null;
    private int taxCodeRule = 4;

    /**
     * orderBy is kept as given and is null by default.
     */
    private String orderBy = null;

    /**
     * Default Constructor
     */
    public AdminTaxClassSearch()
    {
    }

    /**
     * Constructor
     * 
     * @param record
     * @throws DataSetException
     */
    public AdminTaxClassSearch(Record record, Criteria crit) throws DataSetException
    {
    }

    @Override
    public String toString()
    {
        // Each field is printed on its own line, with title and description each followed by its
        // rule.
        StringBuffer sb = new StringBuffer();
        sb.append("TaxClassSearch:\n");
        sb.append("id                = " + getId() + "\n");
        sb.append("Title             = " + getTitle() + "\n");
        sb.append("Title Rule        = " + getTitleRule() + "\n");
        sb.append("Description       = " + getDescription() + "\n");
        sb.append("Description Rule  = " + getDescriptionRule() + "\n");
        return sb.toString();
    }

    /**
     * @return Returns a String containing a brief overview of the TaxClassSearch
     *         object
     */
    public String toStringBrief()
    {
        // Values are separated by spaces and none is quoted. With id 3, title Goods and no
        // description this gives: TaxClassSearch: 3 Goods null.
        StringBuffer sb = new StringBuffer();
        sb.append("TaxClassSearch: ");
        sb.append(getId() + " ");
        sb.append(getTitle() + " ");
        sb.append(getDescription());
        return sb.toString();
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

    /**
     * @return the orderBy
     */
    public String getOrderBy()
    {
        return orderBy;
    }

    /**
     * @param orderBy
     *            the orderBy to set
     */
    public void setOrderBy(String orderBy)
    {
        this.orderBy = orderBy;
    }

    /**
     * @return the Description
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * @param description
     *            the Description to set
     */
    public void setDescription(String description)
    {
        this.description = description;
    }

    /**
     * @return the title
     */
    public String getTitle()
    {
        return title;
    }

    /**
     * @param title
     *            the title to set
     */
    public void setTitle(String title)
    {
        this.title = title;
    }

    /**
     * @return the titleRule
     */
    public int getTitleRule()
    {
        return titleRule;
    }

    /**
     * @param titleRule
     *            the titleRule to set
     */
    public void setTitleRule(int titleRule)
    {
        this.titleRule = titleRule;
    }

    /**
     * @return the descriptionRule
     */
    public int getDescriptionRule()
    {
        return descriptionRule;
    }

    /**
     * @param descriptionRule
     *            the descriptionRule to set
     */
    public void setDescriptionRule(int descriptionRule)
    {
        this.descriptionRule = descriptionRule;
    }

    /**
     * @return the taxCodeRule
     */
    public int getTaxCodeRule()
    {
        return taxCodeRule;
    }

    /**
     * @param taxCodeRule
     *            the taxCodeRule to set
     */
    public void setTaxCodeRule(int taxCodeRule)
    {
        this.taxCodeRule = taxCodeRule;
    }

    /**
     * @return the taxCode
     */
    public String getTaxCode()
    {
        return taxCode;
    }

    /**
     * @param taxCode
     *            the taxCode to set
     */
    public void setTaxCode(String taxCode)
    {
        this.taxCode = taxCode;
    }

}
