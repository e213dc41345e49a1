/*
 * Replacement for the outside library class of this name, written from this project's callers.
 */
package com.konakart.app;

import java.util.Date;

/**
 * A row of the event table: a code and subcode telling what changed, and a value such as the id
 * of the changed object.
 */
public class KKEvent
{
    private int id;

    private int code;

    private int subcode;

    private String value;

    private Date dateAdded;

    private String storeId;

    /**
     * @return the id
     */
    public int getId()
    {
        return id;
    }

    /**
     * @param id
     */
    public void setId(int id)
    {
        this.id = id;
    }

    /**
     * @return the code
     */
    public int getCode()
    {
        return code;
    }

    /**
     * @param code
     */
    public void setCode(int code)
    {
        this.code = code;
    }

    /**
     * @return the subcode
     */
    public int getSubcode()
    {
        return subcode;
    }

    /**
     * @param subcode
     */
    public void setSubcode(int subcode)
    {
        this.subcode = subcode;
    }

    /**
     * @return the value
     */
    public String getValue()
    {
        return value;
    }

    /**
     * @param value
     */
    public void setValue(String value)
    {
        this.value = value;
    }

    /**
     * @return the date the event was added
     */
    public Date getDateAdded()
    {
        return dateAdded;
    }

    /**
     * @param dateAdded
     *            the date the event was added; the current time when null on insert
     */
    public void setDateAdded(Date dateAdded)
    {
        this.dateAdded = dateAdded;
    }

    /**
     * @return the store id
     */
    public String getStoreId()
    {
        return storeId;
    }

    /**
     * @param storeId
     */
    public void setStoreId(String storeId)
    {
        this.storeId = storeId;
    }
}
