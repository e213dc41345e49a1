package com.norronix.app;

/**
 * Fields used during the search for order return status objects.
 */
public class AdminOrderReturnStatusSearch
{
    private String name;
    private int nameRule = 4;
    /**
     * A value of -1 (default) or -2 ignores this field.
     */
    private int languageId = -1;

    /**
     * A value of -1 (default) ignores this field.
     */
    private int statusId = -1;

    private String orderBy;

    /**
     * @return a String giving the properties of this object
     */
    @Override
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        str.append("OrderReturnStatusSearch:\n");
        str.append("name        = ").append(getName()).append("\n");
        str.append("nameRule    = ").append(getNameRule()).append("\n");
        str.append("languageId  = ").append(getLanguageId()).append("\n");
        str.append("statusId    = ").append(getStatusId()).append("\n");
        str.append("orderBy     = ").append(getOrderBy()).append("\n");
        return str.toString();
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
     * @return the nameRule
     */
    public int getNameRule()
    {
        return nameRule;
    }

    /**
     * @param nameRule
     *            the nameRule to set
     */
    public void setNameRule(int nameRule)
    {
        this.nameRule = nameRule;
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
     * @return the statusId
     */
    public int getStatusId()
    {
        return statusId;
    }

    /**
     * @param statusId
     *            the statusId to set
     */
    public void setStatusId(int statusId)
    {
        this.statusId = statusId;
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
}
