package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

/**
 * Specifies the parameters to use in a currency search
 */
public class AdminCurrencySearch
{
    /**
     * All three string parameters start as null, and toString and toStringBrief print them as
     * "null".
     */
    private String currencyName = null;

    /**
     * Every new search starts with rule 4, including one built from a record. The setter accepts
     * any int without checking it.
     */
    private int currencyNameRule = 4;
    
    private String currencyCode = null;
    
    private String orderBy = null;

    /**
     * Default constructor
     */
    public AdminCurrencySearch()
    {

    }

    /**
     * Constructor taking a record and criteria; the values are not used.
     * @param record a record of data
     * @param crit criteria object that was used to retrieve the data
     * @throws DataSetException
     */
    public AdminCurrencySearch(Record record, KKCriteria crit) throws DataSetException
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
        sb.append("CurrencySearch:\n");
        sb.append("Name      = ").append(getCurrencyName()).append("\n");
        sb.append("Name Rule = ").append(getCurrencyNameRule()).append("\n");
        sb.append("Code      = ").append(getCurrencyCode()).append("\n");
        sb.append("Order By  = ").append(getOrderBy()).append("\n");

        return sb.toString();
    }

    /**
     * Returns the contents of the class as a brief string
     * 
     * @return brief string description
     */
    public String toStringBrief()
    {
        StringBuffer sb = new StringBuffer();
        // Only the name and the code are shown; the rule and the order-by value are left out.
        sb.append("CurrencySearch: ");
        sb.append(getCurrencyName()).append(" ");
        sb.append(getCurrencyCode());
        return(sb.toString());
    }

    public String getOrderBy()
    {
        return orderBy;
    }

    public void setOrderBy(String orderBy)
    {
        this.orderBy = orderBy;
    }

    public String getCurrencyCode()
    {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode)
    {
        this.currencyCode = currencyCode;
    }

    public String getCurrencyName()
    {
        return currencyName;
    }

    public void setCurrencyName(String currencyName)
    {
        this.currencyName = currencyName;
    }

    public int getCurrencyNameRule()
    {
        return currencyNameRule;
    }

    public void setCurrencyNameRule(int nameRule)
    {
        this.currencyNameRule = nameRule;
    }
}
