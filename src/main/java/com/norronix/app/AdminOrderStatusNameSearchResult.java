package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

/**
 * The OrderStatusNameSearchResult object is returned by a search operation based on the 
 * criteria defined in an OrderStatusNameSearch object.
 */
public class AdminOrderStatusNameSearchResult
{
    /**
     * Search criteria used in the search for order status names
     */
    private AdminOrderStatusNameSearch search;

    /**
     * Returned set of order status names
     */
    private AdminOrderStatusName[] orderStatusNames;

    /**
     * The offset into the entire set of data that has been returned. The entire data set will list all the order
     * status names found.
     */
    private int offset;

    /**
     * The maximum group size
     */
    private int maxGroupSize;

    /**
     * The total set size is the number of order status names found in the entire data set
     */
    private int totalSetSize;

    /**
     * The search and the array start null and the three ints start at 0 until the setters are
     * called.
     */
    public AdminOrderStatusNameSearchResult()
    {
    }

    /**
     * @param r
     * @param c
     * @throws DataSetException
     */
    public AdminOrderStatusNameSearchResult(Record r,
            KKCriteria c) throws DataSetException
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
        // A null search prints as "null", and a null array prints a count of 0. A null array and
        // an empty array therefore give the same output.
        StringBuffer str = new StringBuffer();
        str.append("OrderStatus Search Result:\n");
        str.append("Search = ");
        if (getSearch() != null)
        {
            str.append(getSearch().toString());
        } else
        {
            str.append("null");
        }
        str.append("\n");

        // The count is the length of this returned group, not totalSetSize. For example, offset
        // 20, 10 names and totalSetSize 45 prints 10 here and 45 below.
        if (getOrderStatusNames() != null)
        {
            str.append("No of OrderStatuses = ")
                    .append(getOrderStatusNames().length).append("\n");
        } else
        {
            str.append("No of OrderStatuses = 0\n");
        }

        str.append("Offset = ").append(getOffset()).append("\n");
        str.append("Max Group Size = ").append(getMaxGroupSize()).append("\n");
        str.append("Total Set Sise = ").append(getTotalSetSize()).append("\n");
        return str.toString();
    }

    /**
     * Returns object attributes in brief format
     * 
     * @return String version of select attributes
     */
    public String toStringBrief()
    {
        // Leaves out the search and maxGroupSize, and keeps the same null-as-0 count rule as
        // toString.
        StringBuffer str = new StringBuffer();
        str.append("OrderStatus Search Result:\n");

        if (getOrderStatusNames() != null)
        {
            str.append("No of OrderStatuses = ")
                    .append(getOrderStatusNames().length).append("\n");
        } else
        {
            str.append("No of OrderStatuses = 0\n");
        }

        str.append("Offset = ").append(getOffset()).append("\n");
        str.append("Total Set Sise = ").append(getTotalSetSize()).append("\n");
        return str.toString();
    }

    /**
     * @return the orderStatusNames
     */
    public AdminOrderStatusName[] getOrderStatusNames()
    {
        // Returns the stored array itself, so changes a caller makes to its elements show up in
        // this result.
        return orderStatusNames;
    }

    /**
     * @param orderStatusNames
     *            the orderStatusNames to set
     */
    public void setOrderStatusNames(AdminOrderStatusName[] orderStatusNames)
    {
        // Keeps the caller's array reference. Null is accepted, and toString reports it as 0
        // entries.
        this.orderStatusNames = orderStatusNames;
    }

    /**
     * @return the search
     */
    public AdminOrderStatusNameSearch getSearch()
    {
        return search;
    }

    /**
     * @param search
     *            the search to set
     */
    public void setSearch(AdminOrderStatusNameSearch search)
    {
        this.search = search;
    }

    /**
     * @return the offset
     */
    public int getOffset()
    {
        return offset;
    }

    /**
     * @param offset
     *            the offset to set
     */
    public void setOffset(int offset)
    {
        this.offset = offset;
    }

    /**
     * @return the maxGroupSize
     */
    public int getMaxGroupSize()
    {
        return maxGroupSize;
    }

    /**
     * @param maxGroupSize
     *            the maxGroupSize to set
     */
    public void setMaxGroupSize(int maxGroupSize)
    {
        this.maxGroupSize = maxGroupSize;
    }

    /**
     * @return the totalSetSize
     */
    public int getTotalSetSize()
    {
        return totalSetSize;
    }

    /**
     * @param totalSetSize
     *            the totalSetSize to set
     */
    public void setTotalSetSize(int totalSetSize)
    {
        this.totalSetSize = totalSetSize;
    }

}
