package com.norronix.blif;

import com.norronix.app.AdminRewardPointSearch;
import com.norronix.app.AdminRewardPointSearchResult;

/**
 * Reward points of customers (an optional manager that this edition does not hold).
 */
public interface AdminRewardPointMgrIf
{
    /**
     * @param search
     *            the search criteria
     * @param offset
     *            the offset of the first record to return
     * @param size
     *            the maximum number of records to return
     * @return Returns the reward point records matching the search
     * @throws Exception
     */
    public AdminRewardPointSearchResult getRewardPoints(AdminRewardPointSearch search, int offset, int size)
            throws Exception;

    /**
     * @param customerId
     * @return Returns the number of points available to the customer
     * @throws Exception
     */
    public int pointsAvailable(int customerId) throws Exception;

    /**
     * Takes points from a customer.
     * 
     * @param customerId
     * @param points
     * @param code
     * @param description
     * @return Returns the result of the operation
     * @throws Exception
     */
    public int deletePoints(int customerId, int points, String code, String description) throws Exception;

    /**
     * Gives points to a customer.
     * 
     * @param customerId
     * @param points
     * @param code
     * @param description
     * @return Returns the result of the operation
     * @throws Exception
     */
    public int addPoints(int customerId, int points, String code, String description) throws Exception;
}
