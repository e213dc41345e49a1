package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

/**
 * This class is used to return the result of searching for taggroups.
 */
public class AdminTagGroupSearchResult
{
    private AdminSearch search;

    private AdminTagGroup[] tagGroups;

    /**
     * Index of the first returned group within the full set of matches.
     */
    private int offset;

    /**
     * Page size asked for, which may exceed tagGroups.length. With 27 matches, a size of 20 and an
     * offset of 20, only 7 groups come back.
     */
    private int maxGroupSize;

    /**
     * Count of all matches across every page, not the length of tagGroups. In the example above it
     * is 27.
     */
    private int totalSetSize;

    public AdminTagGroupSearchResult()
    {
    }
    
    public AdminTagGroupSearchResult(Record r, KKCriteria c) throws DataSetException {
        
    }

    public String toString()
    {
        StringBuffer str = new StringBuffer();
        str.append("TagGroup Search Result:\n");
        str.append("Search = ");

        if (getSearch() == null)
            str.append("null");
        else
            str.append(getSearch().toString());

        str.append("\n");

        // A null array is reported as 0, the same as an empty one.
        if (this.getTagGroups() != null)
        {
            str.append("No of Tag Groups = ").append(this.getTagGroups().length).append("\n");
        } else
        {
            str.append("No of Tag Groups = 0\n");
        }
        str.append("Offset = ").append(this.getOffset()).append("\n");
        str.append("Max Group Size = ").append(this.getMaxGroupSize()).append("\n");
        str.append("Total Set Sise = ").append(this.getTotalSetSize()).append("\n");

        return str.toString();
    }

    /**
     * Leaves out the search and the max group size. It shows only the count, offset and total.
     */
    public String toStringBrief()
    {
        StringBuffer str = new StringBuffer();
        str.append("Tag Group Search Result:\n");

        if (this.getTagGroups() != null)
        {
            str.append("No of Tag Groups = ").append(this.getTagGroups().length).append("\n");
        } else
        {
            str.append("No of Tag Groups = 0\n");
        }
        str.append("Offset = ").append(this.getOffset()).append("\n");
        str.append("Total Set Sise = ").append(this.getTotalSetSize()).append("\n");

        return str.toString();
    }

    /**
     * @return the index number of the offset where this result set begins
     */
    public int getOffset()
    {
        return offset;
    }

    /**
     * @param offset
     *            the offset where this result set begins
     */
    public void setOffset(int offset)
    {
        this.offset = offset;
    }

    /**
     * @return the max size of the result set (can vary from the actual size of the array returned from the method
     *         getTagGroups())
     */
    public int getMaxGroupSize()
    {
        return maxGroupSize;
    }

    /**
     * @param maxGroupSize
     *            the max size of the result set
     */
    public void setMaxGroupSize(int maxGroupSize)
    {
        this.maxGroupSize = maxGroupSize;
    }

    /**
     * The total set size is the total number of tag groups satisfying the search criteria. It is not the number of
     * tag groups returned by the search request as the result set can be paginated. (use getTagGroups().length to find
     * this out)
     * 
     * @return total set size
     */
    public int getTotalSetSize()
    {
        return totalSetSize;
    }

    /**
     * Value of the total number of tag groups in the set satisfying the search criteria
     * 
     * @param totalSetSize
     */
    public void setTotalSetSize(int totalSetSize)
    {
        this.totalSetSize = totalSetSize;
    }

    /**
     * @return an array of TagGroup objects
     */
    public AdminTagGroup[] getTagGroups()
    {
        return tagGroups;
    }

    /**
     * @param tagGroups
     *            array of TagGroups
     */
    public void setTagGroups(AdminTagGroup[] tagGroups)
    {
        this.tagGroups = tagGroups;
    }

    /**
     * @param search
     *            the search to set
     */
    public void setSearch(AdminSearch search)
    {
        this.search = search;
    }

    /**
     * @return the search
     */
    public AdminSearch getSearch()
    {
        return search;
    }
}
