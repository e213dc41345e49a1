package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

/**
 * Returned from a search for shippers. Contains an array of <code>AdminShipper</code>
 * objects able to satisfy the search parameters specified within <code>AdminShipperSearch</code>
 * .
 */
public class AdminShipperSearchResult
{
    /**
     * Holds the search that produced this result alongside one group of matching shippers.
     */
    private AdminShipperSearch shipperSearch;

    private AdminShipper[] shippers;

    /**
     * offset and maxGroupSize echo the values passed in, while totalSetSize counts every match.
     * With offset 20, max group size 10 and 35 matches, shippers holds at most 10 entries while
     * totalSetSize is 35.
     */
    private int offset;

    private int maxGroupSize;

    private int totalSetSize;

    /**
     * Constructor
     */
    public AdminShipperSearchResult()
    {

    }

    /**
     * Constructor that takes a Record which forms the core of the AdminShipperSearchResult object
     * 
     * @param r
     * @param c
     * @throws DataSetException
     */
    public AdminShipperSearchResult(Record r, KKCriteria c) throws DataSetException
    {

    }

    /**
     * @return A descriptive string about the object
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        str.append("Shipper Search Result:\n");
        str.append("Search = ");
        // A missing search prints as "null" instead of failing.
        if (getShipperSearch() == null)
        {
            str.append("null");
        } else
        {
            str.append(getShipperSearch().toString());
        }
        str.append("\n");
        // A null shippers array is reported as 0 shippers, the same as an empty array.
        if (getShippers() != null)
        {
            str.append("No of Shippers = ").append(getShippers().length).append("\n");
        } else
        {
            str.append("No of Shippers = 0\n");
        }
        str.append("Offset = ").append(getOffset()).append("\n");
        str.append("Max Group Size = ").append(getMaxGroupSize()).append("\n");
        str.append("Total Set Sise = ").append(getTotalSetSize()).append("\n");

        return str.toString();

    }

    public AdminShipper[] getShippers()
    {
        return shippers;
    }

    /**
     * The array is kept by reference, so later changes to the caller's array show through here.
     */
    public void setShippers(AdminShipper[] shippers)
    {
        this.shippers = shippers;
    }

    public AdminShipperSearch getShipperSearch()
    {
        return shipperSearch;
    }

    public void setShipperSearch(AdminShipperSearch shipperSearch)
    {
        this.shipperSearch = shipperSearch;
    }

    public int getOffset()
    {
        return offset;
    }

    /**
     * @param offset
     *            A recyclable value used to return the current offset. This is the offset passed
     *            in.
     */
    public void setOffset(int offset)
    {
        this.offset = offset;
    }

    public int getMaxGroupSize()
    {
        return maxGroupSize;
    }

    /**
     * @param maxGroupSize
     *            A recyclable value used to return the max group size of the set. This is the max
     *            group size passed in.
     */
    public void setMaxGroupSize(int maxGroupSize)
    {
        this.maxGroupSize = maxGroupSize;
    }

    public int getTotalSetSize()
    {
        return totalSetSize;
    }

    /**
     * @param totalSetSize
     *            The total number of shippers which meet the search criteria. This differs from
     *            the shippers array which may contain a subset of these shippers.
     */
    public void setTotalSetSize(int totalSetSize)
    {
        this.totalSetSize = totalSetSize;
    }
}
