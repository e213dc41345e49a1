/*
 * Holds one currency row for admin use: its title, code, symbols, separators, decimal places,
 * exchange value and last update time, plus a default flag. The two-argument constructor fills
 * only the fields whose columns appear in the criteria's select list, and it reads each value from
 * the record by position. Every other field keeps its Java default. Getters and setters then let
 * callers read or change any field, and toString and toStringBrief render the current state as
 * text.
 */
package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseCurrenciesPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.math.BigDecimal;
import java.util.Date;

import org.apache.torque.util.UniqueColumnList;

/**
 * Implements Currency for the Admin Engine.
 */
public class AdminCurrency 
{
    /**
     * Stays 0 when the select list has no currency id column.
     */
    private int id = 0;

    private String title;

    private String code;

    private String symbolLeft;

    private String symbolRight;

    private String decimalPoint;

    private String thousandsPoint;

    /**
     * Kept as a String exactly as it was read or set; nothing in this class parses it into a
     * number.
     */
    private String decimalPlaces;

    private BigDecimal value;

    private Date lastUpdated;

    /**
     * The record constructor never sets this, so it is false unless setSetAsDefault is called.
     */
    private boolean setAsDefault;

    /**
     * Default constructor
     */
    public AdminCurrency()
    {

    }

    /**
     * Creates an instance of AdminCurrency from a set of criteria conditions
     * @param record a record of data
     * @param crit criteria object that was used to retrieve the data
     * @throws DataSetException
     */
    public AdminCurrency(Record record, KKCriteria crit) throws DataSetException
    {
        KKRecord rec = new KKRecord(record);
        // The select columns give the order of the values in the record, so the criteria passed
        // here must be the same one that produced the record.
        UniqueColumnList cols = crit.getSelectColumns();

        // i is advanced once per column, so the record value index is one-based
        for (int i = 0; i < cols.size();) 
        {
            // For example, with select columns TITLE then CODE, the first pass reads getValue(1)
            // into title and the second reads getValue(2) into code.
            String columnName = cols.get(i++).getColumnName();

            // Names are compared with equals, so case must match exactly. A column that matches no
            // branch is skipped but still advances i, which keeps the later columns aligned. If a
            // column is listed twice, the later value wins.
            if (columnName.equals(BaseCurrenciesPeer.CURRENCIES_ID
                    .getColumnName())) 
            {
                id = rec.getValue(i).asInt();
            } 
            else if (columnName.equals(BaseCurrenciesPeer.CODE.getColumnName())) 
            {
                code = rec.getValue(i).asString();
            } 
            else if (columnName.equals(BaseCurrenciesPeer.DECIMAL_PLACES.getColumnName())) 
            {
                decimalPlaces = rec.getValue(i).asString();
            } 
            else if (columnName.equals(BaseCurrenciesPeer.DECIMAL_POINT.getColumnName())) 
            {
                decimalPoint = rec.getValue(i).asString();
            } 
            else if (columnName.equals(BaseCurrenciesPeer.SYMBOL_LEFT.getColumnName())) 
            {
                symbolLeft = rec.getValue(i).asString();
            } 
            else if (columnName.equals(BaseCurrenciesPeer.SYMBOL_RIGHT.getColumnName())) 
            {
                symbolRight = rec.getValue(i).asString();
            } 
            else if (columnName.equals(BaseCurrenciesPeer.THOUSANDS_POINT.getColumnName())) 
            {
                thousandsPoint = rec.getValue(i).asString();
            } 
            else if (columnName.equals(BaseCurrenciesPeer.TITLE.getColumnName())) 
            {
                title = rec.getValue(i).asString();
            } 
            else if (columnName.equals(BaseCurrenciesPeer.VALUE.getColumnName())) 
            {
                // Read as a BigDecimal so the exchange value keeps its full decimal precision.
                value = rec.getValue(i).asBigDecimal();
            } 
            else if (columnName.equals(BaseCurrenciesPeer.LAST_UPDATED.getColumnName())) 
            {
                lastUpdated = rec.getValue(i).asUtilDate();
            }
        }
    }
    
    /**
     * Utility method
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        // Puts each field on its own line, and a null field prints as the text null. setAsDefault
        // is not included.
        StringBuffer sb = new StringBuffer();
        sb.append("Currency:\n");
        sb.append("id = ").append(getId()).append("\n");
        sb.append("code = ").append(getCode()).append("\n");
        sb.append("decimalPlaces = ").append(getDecimalPlaces()).append("\n");
        sb.append("decimalPoint = ").append(getDecimalPoint()).append("\n");
        sb.append("symbolLeft = ").append(getSymbolLeft()).append("\n");
        sb.append("symbolRight = ").append(getSymbolRight()).append("\n");
        sb.append("thousandsPoint = ").append(getThousandsPoint()).append("\n");
        sb.append("title = ").append(getTitle()).append("\n");
        sb.append("value = ").append(getValue()).append("\n");
        sb.append("last updated = ").append(getLastUpdated()).append("\n");
        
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
        // Produces a line such as CurrencyId = 3 EUR (Euro); a null code or title prints as null.
        sb.append("CurrencyId = ").append(getId());
        sb.append(" ").append(getCode());
        sb.append(" (").append(getTitle()).append(")");
        return(sb.toString());
    }

    public String getCode()
    {
        return code;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public String getDecimalPlaces()
    {
        return decimalPlaces;
    }

    public void setDecimalPlaces(String decimalPlaces)
    {
        this.decimalPlaces = decimalPlaces;
    }

    public String getDecimalPoint()
    {
        return decimalPoint;
    }

    public void setDecimalPoint(String decimalPoint)
    {
        this.decimalPoint = decimalPoint;
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getSymbolLeft()
    {
        return symbolLeft;
    }

    public void setSymbolLeft(String symbolLeft)
    {
        this.symbolLeft = symbolLeft;
    }

    public String getSymbolRight()
    {
        return symbolRight;
    }

    public void setSymbolRight(String symbolRight)
    {
        this.symbolRight = symbolRight;
    }

    public String getThousandsPoint()
    {
        return thousandsPoint;
    }

    public void setThousandsPoint(String thousandsPoint)
    {
        this.thousandsPoint = thousandsPoint;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public BigDecimal getValue()
    {
        return value;
    }

    public void setValue(BigDecimal value)
    {
        this.value = value;
    }

    public Date getLastUpdated()
    {
        // Returns the stored Date object itself, so a caller that changes it also changes the
        // value held here.
        return lastUpdated;
    }

    public void setLastUpdated(Date lastUpdated)
    {
        this.lastUpdated = lastUpdated;
    }

	public boolean isSetAsDefault() {
		return setAsDefault;
	}

	public void setSetAsDefault(boolean setAsDefault) {
		this.setAsDefault = setAsDefault;
	}

}
