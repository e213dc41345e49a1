package com.norronix.app;

/**
 * Abstraction of the criteria for a search of the product options.
 */
public class AdminProductOptionSearch 
{

    /**
     * id and languageId start at -1 rather than Java's default of 0.
     */
    private int id = -1;
    private int languageId = -1;
    private boolean populateValues = true;    // Include values when product options are returned

    private String name = null;
    private int nameRule = 4;    // Determines how the name will be matched

    private String orderBy = null; // Describes the order in which the product options will be sorted

    /**
     * orderBy is not included in this dump.
     */
    public String toString()
    {
        StringBuffer dumpOut = new StringBuffer();
        dumpOut.append("ProductOptionSearch:\n");

        dumpOut.append("Name              = ").append(getName()).append("\n");
        dumpOut.append("NameRule          = ").append(getNameRule()).append("\n");
        dumpOut.append("id                = ").append(getId()).append("\n");
        dumpOut.append("languageId        = ").append(getLanguageId()).append("\n");
        dumpOut.append("populateValues    = ").append(isPopulateValues()).append("\n");

        return dumpOut.toString();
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
     * @return the name
     */
    public String getName()
    {
        return name;
    }

    /**
     * @param name
     *            the name to set
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * @return nameRule
     */
    public int getNameRule()
    {
        return nameRule;
    }

    /**
     * @param nameRule
     *            set the nameRule
     */
    public void setNameRule(int nameRule)
    {
        this.nameRule = nameRule;
    }

    /**
     * @return the language id
     */
    public int getLanguageId()
    {
        return languageId;
    }

    /**
     * @param languageId
     *            the language id to set
     */
    public void setLanguageId(int languageId)
    {
        this.languageId = languageId;
    }

    /**
     * @return the populateValues
     */
    public boolean isPopulateValues()
    {
        return populateValues;
    }

    /**
     * @param populateValues
     *            the populateValues to set
     */
    public void setPopulateValues(boolean populateValues)
    {
        this.populateValues = populateValues;
    }
}
