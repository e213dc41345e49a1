package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

/**
 * Defines the search parameters for searching for Tax Rates.
 * 
 */
public class AdminTaxRateSearch
{
    /**
     * The id filters start at -1, not 0, so an untouched filter differs from an id of 0.
     */
    private int id = -1;

    private int taxClassId = -1;

    private int geoZoneId = -1;

    private String description = null;

    /**
     * The rule starts at 4. It is stored and printed as a raw number, with no check on its range.
     */
    private int descriptionRule = 4;

    /**
     * Deprecated. It defaults to true and is still printed by toString.
     */
    private boolean useDefaultWildCardsWithDescription = true;

    /**
     * Null until set. It appears in neither toString nor toStringBrief.
     */
    private String orderBy = null;

    /**
     * Default Constructor
     */
    public AdminTaxRateSearch()
    {

    }

    /**
     * Constructor from a database record. Reads nothing from the record.
     * 
     * @param r
     * @param c
     * @throws DataSetException
     */
    public AdminTaxRateSearch(Record r, KKCriteria c) throws DataSetException
    {
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        // orderBy is not included in this output.
        StringBuffer str = new StringBuffer();
        str.append("TaxRateSearch:\n");
        str.append("id               = ").append(getId()).append("\n");
        str.append("tax class Id     = ").append(getTaxClassId()).append("\n");
        str.append("geo zone Id      = ").append(getGeoZoneId()).append("\n");
        str.append("Description      = ").append(getDescription()).append("\n");
        str.append("DescriptionRule  = ").append(getDescriptionRule()).append("\n");
        str.append("WildCards?       = ").append(isUseDefaultWildCardsWithDescription()).append("\n");

        return str.toString();
    }

    /**
     * @return string rep in brief form
     */
    public String toStringBrief()
    {
        // Values after the id are wrapped in single quotes. A null description prints as 'null'.
        StringBuffer str = new StringBuffer();
        str.append("TaxRateSearch: ");
        str.append(getId()).append(" '");
        str.append(getTaxClassId()).append("' '");
        str.append(getGeoZoneId()).append("' '");
        str.append(getDescription()).append("'");
        return str.toString();
    }

    /**
     * @return the id
     */
    public int getId()
    {
        return id;
    }

    /**
     * @param id the id to set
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
     * @param orderBy the orderBy to set
     */
    public void setOrderBy(String orderBy)
    {
        this.orderBy = orderBy;
    }

    /**
     * @return the description
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * @param description the description to set
     */
    public void setDescription(String description)
    {
        this.description = description;
    }

    /**
     * @return the geoZoneId
     */
    public int getGeoZoneId()
    {
        return geoZoneId;
    }

    /**
     * @param geoZoneId the geoZoneId to set
     */
    public void setGeoZoneId(int geoZoneId)
    {
        this.geoZoneId = geoZoneId;
    }

    /**
     * @return the taxClassId
     */
    public int getTaxClassId()
    {
        return taxClassId;
    }

    /**
     * @param taxClassId the taxClassId to set
     */
    public void setTaxClassId(int taxClassId)
    {
        this.taxClassId = taxClassId;
    }

    /**
     * @return the useDefaultWildCardsWithDescription
     */
    @Deprecated()
    public boolean isUseDefaultWildCardsWithDescription()
    {
        return useDefaultWildCardsWithDescription;
    }

    /**
     * @param useDefaultWildCardsWithDescription the
     *            useDefaultWildCardsWithDescription to set
     */
    @Deprecated()
    public void setUseDefaultWildCardsWithDescription(
            boolean useDefaultWildCardsWithDescription)
    {
        this.useDefaultWildCardsWithDescription = useDefaultWildCardsWithDescription;
    }

    /**
     * @return the descriptionRule
     */
    public int getDescriptionRule()
    {
        return descriptionRule;
    }

    /**
     * @param descriptionRule the descriptionRule to set
     */
    public void setDescriptionRule(int descriptionRule)
    {
        this.descriptionRule = descriptionRule;
    }

}
