package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

/**
 * This class is used to return the result of searching for tags.
 */
public class AdminTagSearchResult
{
    private AdminSearch search;

    /**
     * Index of the first returned tag within the full set of matches.
     */
    private int offset;

    /**
     * Page size asked for, which may exceed tags.length. With 27 matches, a size of 20 and an
     * offset of 20, only 7 tags come back.
     */
    private int maxGroupSize;

    /**
     * Count of all matching tags across every page, which is 27 in the example above.
     */
    private int totalSetSize;

    private AdminTag[] tags;

    public AdminTagSearchResult()
    {
    }
    
    public AdminTagSearchResult(Record r, KKCriteria c) throws DataSetException {
        
    }

    public String toString()
    {
        StringBuffer str = new StringBuffer();
        str.append("Tag Search Result:\n");
        str.append("Search = ");

        if (getSearch() == null)
            str.append("null");
        else
            str.append(getSearch().toString());

        str.append("\n");

        // A null array is reported as 0, the same as an empty one.
        if (this.getTags() != null)
        {
            str.append("No of Tags = ").append(this.getTags().length).append("\n");
        } else
        {
            str.append("No of Tags = 0\n");
        }
        str.append("Offset = ").append(this.getOffset()).append("\n");
        str.append("Max Group Size = ").append(this.getMaxGroupSize()).append("\n");
        str.append("Total Set Sise = ").append(this.getTotalSetSize()).append("\n");

        return str.toString();
    }

    /**
     * Unlike toString and the tag group result, this gives no tag count, search or max group size.
     * It shows only the offset and the total.
     */
    public String toStringBrief()
    {
        StringBuffer str = new StringBuffer();
        str.append("Tag Search Result:\n");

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
     *         getTags())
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
     * The total set size is the total number of tags satisfying the search criteria. It is not the number of
     * tags returned by the search request as the result set can be paginated. (use getTags().length to find
     * this out)
     * 
     * @return total set size
     */
    public int getTotalSetSize()
    {
        return totalSetSize;
    }

    /**
     * Value of the total number of tags in the set satisfying the search criteria
     * 
     * @param totalSetSize
     */
    public void setTotalSetSize(int totalSetSize)
    {
        this.totalSetSize = totalSetSize;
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

    /**
     * @return the tags
     */
    public AdminTag[] getTags()
    {
        return tags;
    }

    /**
     * @param tags
     *            the tags to set
     */
    public void setTags(AdminTag[] tags)
    {
        this.tags = tags;
    }
}
