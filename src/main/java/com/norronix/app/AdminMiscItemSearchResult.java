package com.norronix.app;

import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import org.apache.torque.util.Criteria;

/**
 * The result of a misc item search
 */
public class AdminMiscItemSearchResult
{

    /**
     * Held as the general AdminSearch type, so any search subclass can be recorded here. It may be
     * null.
     */
    private AdminSearch search;

    private AdminMiscItem[] miscItems;

    private int offset;

    private int maxGroupSize;

    private int totalSetSize;

    /**
     * Constructor
     */
    public AdminMiscItemSearchResult()
    {

    }

    /**
     * Builds the object from a raw database record
     * 
     * @param r
     *            a raw record retrieved from the database
     * @param criteria
     * @throws DataSetException
     */
    public AdminMiscItemSearchResult(Record r, Criteria criteria)
                    throws DataSetException
    {

    }

    /**
     * Multi-line dump for logging. A null search prints as "null" rather than throwing.
     */
    public String toString()
    {
        StringBuffer buf = new StringBuffer();

        buf.append("MiscItem Search Result:\n");

        buf.append("Search = ");
        if (getSearch() == null)
        {
            buf.append("null");
        } else
        {
            buf.append(getSearch().toString());
        }
        buf.append("\n");

        // A null miscItems array is reported as zero items. The count is the array length, not
        // totalSetSize.
        if (getMiscItems() != null)
        {
            buf.append("No of Misc Items = ").append((getMiscItems().length))
                            .append("\n");
        } else
        {
            buf.append("No of Misc Items = 0\n");
        }

        buf.append("Offset = ").append(getOffset()).append("\n");
        buf.append("Max Group Size = ").append(getMaxGroupSize()).append("\n");
        buf.append("Total Set Sise = ").append(getTotalSetSize()).append("\n");

        return buf.toString();
    }

    /**
     * Shorter form of toString that leaves out the search and maxGroupSize.
     */
    public String toStringBrief()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("Misc Items Search Result:\n");
        if (getMiscItems() != null)
        {
            buf.append("No of Misc Items = ").append((getMiscItems().length))
                            .append("\n");
        } else
        {
            buf.append("No of Misc Items = 0\n");
        }
        buf.append("Offset = ").append(getOffset()).append("\n");
        buf.append("Total Set Sise = ").append(getTotalSetSize()).append("\n");
        return buf.toString();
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
     * @return the miscItems
     */
    public AdminMiscItem[] getMiscItems()
    {
        return miscItems;
    }

    /**
     * @param miscItems
     *            the miscItems to set
     */
    public void setMiscItems(AdminMiscItem[] miscItems)
    {
        this.miscItems = miscItems;
    }

}
