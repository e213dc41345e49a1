/*
 * Carries one page of subscription search output: the search that produced it, the matched
 * subscriptions, and the paging numbers offset, maxGroupSize and totalSetSize. The fields are
 * filled through setters and read back unchanged; toString summarises them without listing each
 * subscription.
 */
package com.norronix.app;

/** 
 * An object returned as a result of searching for subscriptions
 */

public class AdminSubscriptionSearchResult
{
    private AdminSubscriptionSearch search;
    /**
     * May stay null; toString reports a null array as 0 subscriptions rather than failing.
     */
    private AdminSubscription []subscriptions;
    private int offset;
    private int maxGroupSize;
    private int totalSetSize;
    
    /**
     * @return a String representation of the object
     */
    public String toString(){
        StringBuffer str = new StringBuffer();
        
        str.append("Subscription Search Result:\n");

        str.append("Search = ");
        // A null search prints as the word null; otherwise the search's own multi-line toString is
        // embedded.
        if ( getSearch() == null){
            str.append("null");
        } else {
            str.append( getSearch().toString());
        }
        str.append("\n");
        
        if ( getSubscriptions() != null){
            // Only the array length is printed, so a result with 10 subscriptions shows "No of
            // Subscriptions = 10" and no details.
            str.append("No of Subscriptions = ").append(getSubscriptions().length).append("\n");
        } else {
            str.append("No of Subscriptions = 0\n");
        }
        
        str.append("Offset = ").append(getOffset()).append("\n");
        str.append("Max Group Size = ").append(getMaxGroupSize()).append("\n");
        str.append("Total Set Sise = ").append(getTotalSetSize()).append("\n");
        
        return str.toString();
    }
    
    public AdminSubscriptionSearch getSearch()
    {
        return search;
    }
    public void setSearch(AdminSubscriptionSearch search)
    {
        this.search = search;
    }
    public AdminSubscription[] getSubscriptions()
    {
        return subscriptions;
    }
    /**
     * Stores the caller's array reference, so later changes to that array are visible through
     * getSubscriptions.
     */
    public void setSubscriptions(AdminSubscription[] subscriptions)
    {
        this.subscriptions = subscriptions;
    }
    public int getOffset()
    {
        return offset;
    }
    public void setOffset(int offset)
    {
        this.offset = offset;
    }
    public int getMaxGroupSize()
    {
        return maxGroupSize;
    }
    public void setMaxGroupSize(int maxGroupSize)
    {
        this.maxGroupSize = maxGroupSize;
    }
    public int getTotalSetSize()
    {
        return totalSetSize;
    }
    public void setTotalSetSize(int totalSetSize)
    {
        this.totalSetSize = totalSetSize;
    }
    
}
