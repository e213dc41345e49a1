package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

/**
 * This class is used to return search results when searching for customers.
 */
public class AdminCustomerSearchResult
{
    /**
     * The search that produced these results. toString prints its full description, or null when
     * it is unset.
     */
    private AdminCustomerSearch custSearch;

    /**
     * Per the accessor descriptions, this holds one group of customers, so its length can be below
     * totalSetSize.
     */
    private AdminCustomer[] customers;

    /**
     * Per the getter's description, this is the customer that this group starts with within the
     * whole result set.
     */
    private int offset;

    private int maxGroupSize;

    private int totalSetSize;

    /**
     * Empty constructor
     */
    public AdminCustomerSearchResult()
    {
    }

    /**
     * Constructor that maps from a village Record
     * 
     * @param r
     * @param c
     * @throws DataSetException
     */
    public AdminCustomerSearchResult(Record r, KKCriteria c) throws DataSetException
    {

    }

    /**
     * Generates a description of the customers, search criteria and offset
     * 
     * @return a String representation of the Object.
     */
    @Override
    public String toString()
    {
        StringBuffer str = new StringBuffer();

        str.append("Customer Search Result:\n");
        str.append("Search = ");
        if (getCustSearch() == null)
        {
            str.append("null");
        } else
        {
            str.append(getCustSearch().toString());
        }
        str.append("\n");
        // A null array and an empty one both print as 0 customers.
        if (getCustomers() != null)
        {
            str.append("No of Customers = ").append(getCustomers().length).append("\n");
        } else
        {
            str.append("No of Customers = 0\n");
        }
        str.append("Offset = ").append(getOffset()).append("\n");
        str.append("Max Group Size = ").append(getMaxGroupSize()).append("\n");
        // The label text reads Sise, so anything matching on this output must use it exactly as
        // written.
        str.append("Total Set Sise = ").append(getTotalSetSize()).append("\n");

        return str.toString();
    }

    /**
     * @return Generates a more brief description of the object.
     */
    public String toStringBrief()
    {
        StringBuffer str = new StringBuffer();

        str.append("Customer Search Result:\n");
        if (getCustomers() != null)
        {
            str.append("No of Customers = ").append(getCustomers().length).append("\n");
        } else
        {
            str.append("No of Customers = 0\n");
        }
        str.append("Offset = ").append(getOffset()).append("\n");
        str.append("Total Set Sise = ").append(getTotalSetSize()).append("\n");

        return str.toString();
    }

    /**
     * Get the array of Customer objects
     * 
     * @return an array of {@link AdminCustomer} objects
     */
    public AdminCustomer[] getCustomers()
    {
        // Returns the stored array itself, not a copy.
        return customers;
    }

    /**
     * Set the array of Customer objects
     * 
     * @param customers
     */
    public void setCustomers(AdminCustomer[] customers)
    {
        // Keeps the caller's array, not a copy.
        this.customers = customers;
    }

    /**
     * @return search criteria
     */
    public AdminCustomerSearch getCustSearch()
    {
        return custSearch;
    }

    /**
     * @param custSearch
     */
    public void setCustSearch(AdminCustomerSearch custSearch)
    {
        this.custSearch = custSearch;
    }

    /**
     * @return which customer this group starts with
     */
    public int getOffset()
    {
        return offset;
    }

    /**
     * @param offset
     */
    public void setOffset(int offset)
    {
        this.offset = offset;
    }

    /**
     * @return the maximum group size
     */
    public int getMaxGroupSize()
    {
        return maxGroupSize;
    }

    /**
     * @param maxGroupSize
     *            the maximum group size
     */
    public void setMaxGroupSize(int maxGroupSize)
    {
        this.maxGroupSize = maxGroupSize;
    }

    /**
     * @return number of customers in entire result set
     */
    public int getTotalSetSize()
    {
        return totalSetSize;
    }

    /**
     * @param totalSetSize
     */
    public void setTotalSetSize(int totalSetSize)
    {
        this.totalSetSize = totalSetSize;
    }
}
