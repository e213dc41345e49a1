package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

/**
 * Fields used during the search for OrderStatus Name objects.
 */
public class AdminOrderStatusNameSearch
{
    /**
     * Starts null until setName is called.
     */
    private String name = null;
    /**
     * Defaults to 4 unless setNameRule is called. The value is not checked here.
     */
    private int nameRule = 4;
    /**
     * languageId and statusId start at -1 rather than 0, so a search that never sets them differs
     * from one that asks for id 0.
     */
    private int languageId = -1;
    private int statusId = -1;

    /**
     * Starts null. toString prints "null" when it has not been set.
     */
    private String orderBy = null;

    public AdminOrderStatusNameSearch()
    {
    }

    /**
     * @param r
     * @param c
     * @throws DataSetException
     */
    public AdminOrderStatusNameSearch(Record r, KKCriteria c)
            throws DataSetException
    {

    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        // Prints every search field, including nameRule and orderBy, one per line.
        StringBuffer str = new StringBuffer();
        str.append("OrderStatusSearch:\n");
        str.append("Name       = ").append(getName()).append("\n");
        str.append("NameRule   = ").append(getNameRule()).append("\n");
        str.append("LanguageId = ").append(getLanguageId()).append("\n");
        str.append("StatusId   = ").append(getStatusId()).append("\n");
        str.append("Order By   = ").append(getOrderBy()).append("\n");
        return str.toString();
    }

    /**
     * Returns object attributes in brief format
     * 
     * @return String version of select attributes
     */
    public String toStringBrief()
    {
        // Leaves out nameRule and orderBy. Prints name, statusId and languageId in that order,
        // e.g. "OrderStatusSearch: null -1 -1" for a new object.
        StringBuffer str = new StringBuffer();
        str.append("OrderStatusSearch: ");
        str.append(getName()).append(" ");
        str.append(getStatusId()).append(" ");
        str.append(getLanguageId());
        return str.toString();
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
     * @return the name rule
     */
    public int getNameRule()
    {
        return nameRule;
    }

    /**
     * @param nameRule
     *            the name rule to set
     */
    public void setNameRule(int nameRule)
    {
        this.nameRule = nameRule;
    }

    /**
     * @return the status Id
     */
    public int getStatusId()
    {
        return statusId;
    }

    /**
     * @param statusId
     *            the status id to set
     */
    public void setStatusId(int statusId)
    {
        this.statusId = statusId;
    }

}
