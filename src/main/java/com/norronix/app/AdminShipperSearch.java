package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

/**
 * Sent to retrieve shippers defined in the database shippers table. Allows the results to be
 * filtered based on different parameter searches.
 * <p>
 * The sort order of the results are controlled by setting the <code>orderBy</code> class member.
 * If this value is null the order of entries is undefined.
 */
public class AdminShipperSearch
{
    /**
     * shipperId starts at -1, shipperName at null and shipperNameRule at 4. Only the fields the
     * caller sets change the search.
     */
    private int shipperId = -1;

    private String shipperName = null;

    private int shipperNameRule = 4;

    private String orderBy = null;

    /**
     * Constructor
     */
    public AdminShipperSearch()
    {

    }

    /**
     * Constructor that takes a Record which forms the core of the AdminShipperSearch object
     * 
     * @param r
     * @param c
     * @throws DataSetException
     */
    public AdminShipperSearch(Record r, KKCriteria c) throws DataSetException
    {

    }

    /**
     * Returns a string object with all fields displayed
     * 
     * @return A descriptive string about the object
     */
    public String toString()
    {
        // Prints one criterion per line. A new search shows ShipperId = -1, Name = null, Name Rule
        // = 4 and Order By = null.
        StringBuffer str = new StringBuffer();
        str.append("ShipperSearch:\n");
        str.append("ShipperId = ").append(getShipperId()).append("\n");
        str.append("Name      = ").append(getShipperName()).append("\n");
        str.append("Name Rule = ").append(getShipperNameRule()).append("\n");
        str.append("Order By  = ").append(getOrderBy()).append("\n");
        return str.toString();
    }

    public String getOrderBy()
    {
        return orderBy;
    }

    /**
     * @param orderBy
     *            The sort order of the matched shippers. A value of null will cause the default
     *            order to be applied to the matched shippers which is undefined.
     */
    public void setOrderBy(String orderBy)
    {
        this.orderBy = orderBy;
    }

    public String getShipperName()
    {
        return shipperName;
    }

    public void setShipperName(String shipperName)
    {
        this.shipperName = shipperName;

    }

    public int getShipperNameRule()
    {
        return shipperNameRule;
    }

    /**
     * The rule is stored as given, with no range check.
     */
    public void setShipperNameRule(int shipperNameRule)
    {
        this.shipperNameRule = shipperNameRule;
    }

    public int getShipperId()
    {
        return shipperId;
    }

    public void setShipperId(int shipperId)
    {
        this.shipperId = shipperId;
    }
}
