package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

/**
 * Pairs an array of AdminOrder with an AdminOrderSearch and three int counters. The counters start
 * at 0 and the object fields start at null.
 */
public class AdminOrderSearchResult
{
    private AdminOrderSearch orderSearch;
    private AdminOrder[] orders;
    private int offset;
    private int maxGroupSize;
    private int totalSetSize;

    public AdminOrderSearchResult()
    {
        // Do Nothing
    }

    /**
     * @param record
     * @param krit
     * @throws DataSetException
     */
    public AdminOrderSearchResult(Record record, KKCriteria krit) throws DataSetException
    {
    }

    /**
     * Dumps out the values of the object into a String
     * 
     * @return string containing the object values
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        str.append("Order Search Result:\n");

        str.append("Search = ");
        // A null search is printed as "null". Otherwise the full multi-line dump of the search is
        // embedded here.
        if (getOrderSearch() == null)
        {
            str.append("null");
        } else
        {
            str.append(getOrderSearch().toString());
        }
        str.append("\n");

        // A null orders array is reported as 0, the same as an empty array, so the output cannot
        // tell the two apart.
        if (getOrders() != null)
        {
            str.append("No of Orders = ").append(getOrders().length).append("\n");
        } else
        {
            str.append("No of Orders = 0\n");
        }
        str.append("Offset = ").append(getOffset()).append("\n");

        str.append("Max Group Size = ").append(getMaxGroupSize()).append("\n");
        str.append("Total Set Sise = ").append(getTotalSetSize()).append("\n");

        return str.toString();
    }

    /**
     * Dumps out the values of the object into a String but truncated.
     * 
     * @return string containing the object values
     */
    public String toStringBrief()
    {
        // Leaves out the search and the max group size that toString includes.
        StringBuffer str = new StringBuffer();
        str.append("Order Search Result:\n");

        if (getOrders() != null)
        {
            str.append("No of Orders = ").append(getOrders().length).append("\n");
        } else
        {
            str.append("No of Orders = 0\n");
        }
        str.append("Offset = ").append(getOffset()).append("\n");

        str.append("Total Set Sise = ").append(getTotalSetSize()).append("\n");

        return str.toString();
    }

    /**
     * @return Returns the orders.
     */
    public AdminOrder[] getOrders()
    {
        return orders;
    }

    /**
     * @param orders
     *            The orders to set.
     */
    public void setOrders(AdminOrder[] orders)
    {
        // Keeps the caller's array reference without copying.
        this.orders = orders;
    }

    /**
     * @return Returns the offset.
     */
    public int getOffset()
    {
        return offset;
    }

    /**
     * @param offset
     *            The offset to set.
     */
    public void setOffset(int offset)
    {
        this.offset = offset;
    }

    /**
     * @return Returns the maxGroupSize.
     */
    public int getMaxGroupSize()
    {
        return maxGroupSize;
    }

    /**
     * @param maxGroupSize
     *            The maxGroupSize to set.
     */
    public void setMaxGroupSize(int maxGroupSize)
    {
        this.maxGroupSize = maxGroupSize;
    }

    /**
     * @return Returns the totalSetSize.
     */
    public int getTotalSetSize()
    {
        return totalSetSize;
    }

    /**
     * @param totalSetSize
     *            The totalSetSize to set.
     */
    public void setTotalSetSize(int totalSetSize)
    {
        this.totalSetSize = totalSetSize;
    }

    /**
     * @return Returns the orderSearch.
     */
    public AdminOrderSearch getOrderSearch()
    {
        return orderSearch;
    }

    /**
     * @param orderSearch
     *            The orderSearch to set.
     */
    public void setOrderSearch(AdminOrderSearch orderSearch)
    {
        // Stores the reference as given. Changes made later to that search show up in this
        // result's toString.
        this.orderSearch = orderSearch;
    }

}
