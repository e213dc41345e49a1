package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

/**
 * This class holds the results from a search for Tax Rates
 */
public class AdminTaxRateSearchResult
{
    /**
     * The search that produced this result. It may be null, and toString prints "null" in that
     * case.
     */
    private AdminTaxRateSearch search;

    // The array of tax rates which hold the result
    private AdminTaxRate[] taxRates;

    // The offset through a multi-hit result set
    private int offset;

    // The maximum size of a multi-hit result
    private int maxGroupSize;

    // The size of the whole multi-hit result set
    private int totalSetSize;

    /**
     * Default Constructor
     */
    public AdminTaxRateSearchResult()
    {

    }

    /**
     * Constructor from a database record. Reads nothing from the record.
     * 
     * @param r
     * @param c
     * @throws DataSetException
     */
    public AdminTaxRateSearchResult(Record r, KKCriteria c)
            throws DataSetException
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
        // The search is printed in full through its own multi-line toString.
        StringBuffer str = new StringBuffer();
        str.append("TaxRate Search Result:\n");
        str.append("Search = ");
        if (getSearch() == null)
        {
            str.append("null");
        } else
        {
            str.append(getSearch().toString());
        }
        str.append("\n");
        // A null array is reported as 0, the same as an empty array.
        if (getTaxRates() != null)
        {
            str.append("No of Tax Classes = ").append(getTaxRates().length)
                    .append("\n");
        } else
        {
            str.append("No of Tax Classes = 0\n");
        }
        str.append("Offset = ").append(getOffset()).append("\n");
        str.append("Max Group Size = ").append(getMaxGroupSize()).append("\n");
        str.append("Total Set Sise = ").append(getTotalSetSize()).append("\n");
        return str.toString();
    }

    /**
     * @return string rep in brief form
     */
    public String toStringBrief()
    {
        // Unlike toString, this leaves out the search and the maximum group size.
        StringBuffer str = new StringBuffer();
        str.append("TaxRate Search Result:\n");
        if (getTaxRates() != null)
        {
            str.append("No of Tax Classes = ").append(getTaxRates().length)
                    .append("\n");
        } else
        {
            str.append("No of Tax Classes = 0\n");
        }
        str.append("Offset = ").append(getOffset()).append("\n");
        str.append("Total Set Sise = ").append(getTotalSetSize()).append("\n");
        return str.toString();
    }

    /**
     * @return the taxRates
     */
    public AdminTaxRate[] getTaxRates()
    {
        // Returns the stored array itself. Changing its elements changes this result.
        return taxRates;
    }

    /**
     * @param taxRates
     *            the taxRates to set
     */
    public void setTaxRates(AdminTaxRate[] taxRates)
    {
        // Stores the given array reference as it is. A later change to the caller's array shows up
        // here.
        this.taxRates = taxRates;
    }

    /**
     * @return the search
     */
    public AdminTaxRateSearch getSearch()
    {
        return search;
    }

    /**
     * @param search
     *            the search to set
     */
    public void setSearch(AdminTaxRateSearch search)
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
