package com.norronix.app;

/**
 * The AdminPaymentScheduleSearchResult object is returned by a search operation based on the 
 * criteria defined in a PaymentScheduleSearch object.
 */
public class AdminPaymentScheduleSearchResult 
{
    /**
     * Search
     */
    private AdminPaymentScheduleSearch search;
    
    /**
     * Payment Schedules
     */
    private AdminPaymentSchedule[] paymentSchedules;

    /**
     * The offset into the entire set of data that has been returned. The entire data set will list all the payment
     * schedules found.
     */
    private int offset;

    /**
     * The maximum group size
     */
    private int maxGroupSize;

    /**
     * The total set size is the number of payment schedules found in the entire data set
     */
    private int totalSetSize;

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        // A null search prints as "null", and a null array prints a count of 0, the same as an
        // empty array.
        StringBuffer str = new StringBuffer();
        str.append("Payment Schedule Search Result:\n");
        str.append("Search = ");
        if (getSearch() != null)
        {
            str.append(getSearch().toString());
        } else
        {
            str.append("null");
        }
        str.append("\n");

        // The count is the length of this returned group, not totalSetSize. For example, offset 20
        // with 10 schedules out of 45 prints 10 here and 45 as the total set size.
        if (getPaymentSchedules() != null)
        {
            str.append("No of Payment Schedules = ")
                    .append(getPaymentSchedules().length).append("\n");
        } else
        {
            str.append("No of Payment Schedules = 0\n");
        }

        str.append("Offset = ").append(getOffset()).append("\n");
        str.append("Max Group Size = ").append(getMaxGroupSize()).append("\n");
        // maxGroupSize and totalSetSize are printed as stored. Nothing here checks them against
        // the array length.
        str.append("Total Set Sise = ").append(getTotalSetSize()).append("\n");
        return str.toString();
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
     * @return Returns the search
     */
    public AdminPaymentScheduleSearch getSearch()
    {
        return search;
    }

    /**
     * @param search
     *            the search to set
     */
    public void setSearch(AdminPaymentScheduleSearch search)
    {
        this.search = search;
    }

    /**
     * @return Returns the paymentSchedules
     */
    public AdminPaymentSchedule[] getPaymentSchedules()
    {
        // Returns the stored array itself, so changes a caller makes to its elements show up in
        // this result.
        return paymentSchedules;
    }

    /**
     * @param paymentSchedules
     *            the paymentSchedules to set
     */
    public void setPaymentSchedules(AdminPaymentSchedule[] paymentSchedules)
    {
        // Keeps the caller's array reference. Null is accepted, and toString reports it as 0
        // schedules.
        this.paymentSchedules = paymentSchedules;
    }
}
