package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.util.Date;

/**
 * Search criteria object for use when searching for reward points
 */
public class AdminRewardPointSearch
{
    /**
     * Search for reward points belonging to the customer with this ID
     */
    private int customerId;

    /**
     * Search for reward points added from this date
     */
    private Date dateAddedFrom = null;

    /**
     * Search for reward points added to this date
     */
    private Date dateAddedTo = null;

    /**
     * List the results in this order.
     */
    private String orderBy = null;

    /**
     * Fetch the expired reward points
     */
    private boolean fetchExpired;

    /**
     * Default constructor
     */
    public AdminRewardPointSearch()
    {
        // A new search starts with customerId -1 rather than the int default of 0. fetchExpired
        // starts as true, so expired points are fetched unless this is changed.
        this.customerId = -1;
        this.fetchExpired = true;
    }

    /**
     * @param r
     * @param c
     * @throws DataSetException
     */
    public AdminRewardPointSearch(Record r, KKCriteria c) throws DataSetException
    {
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        // fetchExpired is not included in this output.
        StringBuffer str = new StringBuffer();
        str.append("RewardPointSearch:\n");
        str.append("customerId = ").append(getCustomerId()).append("\n");
        str.append("orderBy = ").append(getOrderBy()).append("\n");
        // Dates are printed as milliseconds since the epoch from Date.getTime(), not in a
        // formatted form. The null check keeps an unset bound from throwing.
        if (getDateAddedFrom() != null)
        {
            str.append("dateAddedFrom = ").append(getDateAddedFrom().getTime()).append("\n");
        } else
        {
            str.append("dateAddedFrom = null \n");
        }
        if (getDateAddedTo() != null)
        {
            str.append("dateAddedTo = ").append(getDateAddedTo().getTime()).append("\n");
        } else
        {
            str.append("dateAddedTo = null \n");
        }
        return str.toString();
    }

    /**
     * @return the customerId
     */
    public int getCustomerId()
    {
        return customerId;
    }

    /**
     * @param customerId
     *            the customerId to set
     */
    public void setCustomerId(int customerId)
    {
        this.customerId = customerId;
    }

    /**
     * @return the dateAddedFrom
     */
    public Date getDateAddedFrom()
    {
        return dateAddedFrom;
    }

    /**
     * @param dateAddedFrom
     *            the dateAddedFrom to set
     */
    public void setDateAddedFrom(Date dateAddedFrom)
    {
        this.dateAddedFrom = dateAddedFrom;
    }

    /**
     * @return the dateAddedTo
     */
    public Date getDateAddedTo()
    {
        return dateAddedTo;
    }

    /**
     * @param dateAddedTo
     *            the dateAddedTo to set
     */
    public void setDateAddedTo(Date dateAddedTo)
    {
        this.dateAddedTo = dateAddedTo;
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
     * @return the fetchExpired
     */
    public boolean isFetchExpired()
    {
        return fetchExpired;
    }

    /**
     * @param fetchExpired
     *            the fetchExpired to set
     */
    public void setFetchExpired(boolean fetchExpired)
    {
        this.fetchExpired = fetchExpired;
    }
}
