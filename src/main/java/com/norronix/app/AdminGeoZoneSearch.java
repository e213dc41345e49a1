/*
 * Holds the criteria for a geographic zone search as plain mutable fields: an id, a name and a
 * description, each text field paired with an int rule, a flag for default wildcards on the name,
 * and an order-by string. Callers fill the fields through the setters and read them back through
 * the getters, while the two toString methods render the current values for logging. No setter
 * checks its argument, so any value passed in is stored as given.
 */
package com.norronix.app;

import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import org.apache.torque.util.Criteria;

/**
 * Object that is used when making a search for Geographic Zones.
 */
public class AdminGeoZoneSearch
{
    /**
     * Holds -1 until setId is called; both toString methods print it as is.
     */
    private int id = -1;

    /**
     * Stays null until set, and StringBuffer.append then prints the text null for it.
     */
    private String name = null;

    /**
     * Both rule fields start at 4 and are stored unchecked by their setters.
     */
    private int nameRule = 4;

    /**
     * Defaults to true and is reported in toString under Wildcards?.
     */
    private boolean useDefaultWildCardsWithName = true;

    private String description = null;

    private int descriptionRule = 4;

    /**
     * Only stored and returned; neither toString method prints it.
     */
    private String orderBy = null;

    /**
     * Construct a search object
     */
    public AdminGeoZoneSearch()
    {

    }

    /**
     * Construct a search object from a KonaKart Record
     * 
     * @param kkr
     * @param c
     * @throws DataSetException
     */
    public AdminGeoZoneSearch(Record kkr, Criteria c) throws DataSetException
    {

    }

    public String toString()
    {
        // Builds one labelled line per field, each ending in a newline, so the result spans six
        // lines after the heading.
        StringBuffer buf = new StringBuffer();

        buf.append("GeoZoneSearch:\n");
        buf.append("Zone id          = ").append(this.getId()).append("\n");
        buf.append("Name             = ").append(this.getName()).append("\n");
        buf.append("NameRule         = ").append(this.getNameRule()).append("\n");
        buf.append("Wildcards?       = ").append(this.isUseDefaultWildCardsWithName()).append("\n");
        buf.append("Description      = ").append(this.getDescription()).append("\n");
        buf.append("DescriptionRule  = ").append(this.getDescriptionRule()).append("\n");

        return buf.toString();
    }

    public String toStringBrief()
    {
        // Puts id, name and description on a single line with no newline, the two text values set
        // off by single quotes.
        StringBuffer buf = new StringBuffer();

        buf.append("GeoZoneSearch: ");
        buf.append(this.getId()).append(" '");
        buf.append(this.getName()).append("' '");
        buf.append(this.getDescription()).append("' '");

        return buf.toString();
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getOrderBy()
    {
        return orderBy;
    }

    public void setOrderBy(String orderBy)
    {
        this.orderBy = orderBy;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public boolean isUseDefaultWildCardsWithName()
    {
        return useDefaultWildCardsWithName;
    }

    public void setUseDefaultWildCardsWithName(boolean useDefaultWildCardsWithName)
    {
        this.useDefaultWildCardsWithName = useDefaultWildCardsWithName;
    }

    public int getNameRule()
    {
        return nameRule;
    }

    public void setNameRule(int nameRule)
    {
        this.nameRule = nameRule;
    }

    public int getDescriptionRule()
    {
        return descriptionRule;
    }

    public void setDescriptionRule(int descriptionRule)
    {
        this.descriptionRule = descriptionRule;
    }
}
