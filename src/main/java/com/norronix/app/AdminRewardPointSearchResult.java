package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

/**
 * Object that holds the results when searching for Reward Points
 */
public class AdminRewardPointSearchResult
{
    /**
     * The list of Reward Points returned
     */
    private AdminRewardPoint[] rewardPoints;

    /**
     * An offset to the start of the reward points
     */
    private int offset;

    /**
     * The maximum number of reward points retrieved
     */
    private int maxGroupSize;

    /**
     * The total number of reward points in the reward points group
     */
    private int totalSetSize;

    /**
     * The search object that initiated the fetch of the reward points
     */
    private AdminRewardPointSearch search;

    /**
     * Constructor
     */
    public AdminRewardPointSearchResult()
    {
    }

    /**
     * @param r
     * @param c
     * @throws DataSetException
     */
    public AdminRewardPointSearchResult(Record r, KKCriteria c) throws DataSetException
    {

    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        // The printed count is the array length, which is set independently of offset,
        // maxGroupSize and totalSetSize. Nothing here checks that these values agree.
        StringBuffer str = new StringBuffer();
        str.append("Reward Point Search Result:\n");

        str.append("Search = ");
        if (this.getSearch() == null)
        {
            str.append("null");
        } else
        {
            // The nested search appends its own multi-line text, including its own heading.
            str.append(this.getSearch().toString());
        }
        str.append("\n");

        // A null array is reported as 0 reward points, the same as an empty one, so the output
        // cannot tell the two apart.
        if (this.getRewardPoints() != null)
        {
            str.append("No of Reward Points = ").append(this.getRewardPoints().length).append("\n");
        } else
        {
            str.append("No of Reward Points = 0\n");
        }
        str.append("Offset = ").append(this.getOffset()).append("\n");
        str.append("Max Group Size = ").append(this.getMaxGroupSize()).append("\n");
        str.append("Total Set Sise = ").append(this.getTotalSetSize()).append("\n");
        return str.toString();
    }

    /**
     * @return the rewardPoints
     */
    public AdminRewardPoint[] getRewardPoints()
    {
        return rewardPoints;
    }

    /**
     * @param rewardPoints
     *            the rewardPoints to set
     */
    public void setRewardPoints(AdminRewardPoint[] rewardPoints)
    {
        this.rewardPoints = rewardPoints;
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

    /**
     * @return the search
     */
    public AdminRewardPointSearch getSearch()
    {
        return search;
    }

    /**
     * @param search
     *            the search to set
     */
    public void setSearch(AdminRewardPointSearch search)
    {
        this.search = search;
    }
}
