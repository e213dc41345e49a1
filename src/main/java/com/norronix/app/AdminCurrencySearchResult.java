/*
 * Carries the outcome of a currency search: the search that was run, the array of currencies it
 * returned, and the numbers offset, maxGroupSize and totalSetSize. Callers fill it through the
 * setters. toString and toStringBrief summarise it, and both take the currency count from the
 * array length rather than from totalSetSize.
 */
package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

/**
 * Contains one or more currencies found by a search
 */
public class AdminCurrencySearchResult
{
    private AdminCurrencySearch currSearch;
    
    /**
     * May be null; both string methods then report zero currencies.
     */
    private AdminCurrency[] currencies;

    private int offset;

    private int maxGroupSize;

    /**
     * Set separately from the currencies array, so the two counts are not kept in step by this
     * class.
     */
    private int totalSetSize;

    /**
     * Default constructor
     */
    public AdminCurrencySearchResult()
    {

    }

    /**
     * Constructor taking a record and criteria; the values are not used.
     * @param record a record of data
     * @param crit criteria object that was used to retrieve the data
     * @throws DataSetException
     */
    public AdminCurrencySearchResult(Record record, KKCriteria crit) throws DataSetException
    {
    }
    
    /**
     * Utility method
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        
        sb.append("Currency Search Result:\n");
        sb.append("Search = ");
        // A null search prints as null, so toString is never called on a missing search.
        if (getCurrSearch() == null){
            sb.append("null");
        } else {
            sb.append(getCurrSearch().toString());
        }
        sb.append("\n");
        
        // Guards the length lookup, so a null array and an empty array both print a count of 0.
        if (getCurrencies() != null)
        {
            sb.append("No of Currencies = ").append(getCurrencies().length).append("\n");
        } else
        {
            sb.append("No of Currencies = 0\n");
        }
        sb.append("Offset = ").append(getOffset()).append("\n");
        sb.append("Max Group Size = ").append(getMaxGroupSize()).append("\n");
        sb.append("Total Set Sise = ").append(getTotalSetSize()).append("\n");

        return sb.toString();
    }

    /**
     * Returns the contents of the class as a brief string
     * 
     * @return brief string description
     */
    public String toStringBrief()
    {
        // Leaves out the search and maxGroupSize, keeping only the currency count, the offset and
        // the total.
        StringBuffer sb = new StringBuffer();
        
        sb.append("Currency Search Result:\n");
        if (getCurrencies() != null)
        {
            sb.append("No of Currencies = ").append(getCurrencies().length).append("\n");
        } else
        {
            sb.append("No of Currencies = 0\n");
        }
        sb.append("Offset = ").append(getOffset()).append("\n");
        sb.append("Total Set Sise = ").append(getTotalSetSize()).append("\n");

        return sb.toString();
    }

    
    public AdminCurrency[] getCurrencies()
    {
        return currencies;
    }

    public void setCurrencies(AdminCurrency[] currencies)
    {
        this.currencies = currencies;
    }

    public AdminCurrencySearch getCurrSearch()
    {
        return currSearch;
    }

    public void setCurrSearch(AdminCurrencySearch currSearch)
    {
        this.currSearch = currSearch;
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
