/*
 * Replacement for the outside library class of this name, written from this project's callers.
 */
package com.konakart.app;

import java.util.Date;

/**
 * What to look for in the event table. A code or subcode of -1 and a null date are not used as
 * constraints; the date range includes both ends.
 */
public class KKEventSearch
{
    private int code = -1;

    private int subcode = -1;

    private Date dateAddedFrom;

    private Date dateAddedTo;

    /**
     * @return the code, -1 for any
     */
    public int getCode()
    {
        return code;
    }

    /**
     * @param code
     *            the code, -1 for any
     */
    public void setCode(int code)
    {
        this.code = code;
    }

    /**
     * @return the subcode, -1 for any
     */
    public int getSubcode()
    {
        return subcode;
    }

    /**
     * @param subcode
     *            the subcode, -1 for any
     */
    public void setSubcode(int subcode)
    {
        this.subcode = subcode;
    }

    /**
     * @return the earliest date added, or null
     */
    public Date getDateAddedFrom()
    {
        return dateAddedFrom;
    }

    /**
     * @param dateAddedFrom
     *            the earliest date added, or null
     */
    public void setDateAddedFrom(Date dateAddedFrom)
    {
        this.dateAddedFrom = dateAddedFrom;
    }

    /**
     * @return the latest date added, or null
     */
    public Date getDateAddedTo()
    {
        return dateAddedTo;
    }

    /**
     * @param dateAddedTo
     *            the latest date added, or null
     */
    public void setDateAddedTo(Date dateAddedTo)
    {
        this.dateAddedTo = dateAddedTo;
    }
}
