/*
 * Represents one suggestion row, linking a suggested product either to a customer or to a bought
 * product, with a version, type, confidence and three custom strings. The record constructor fills
 * fields by matching each selected column name from the criteria against known suggestion columns,
 * so only columns that were actually selected overwrite the defaults. toString and toStringBrief
 * pick which id to show from the suggestion type, and generateKey joins the identifying fields
 * into one string.
 */
package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseKkSuggestionPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.util.Date;

import org.apache.torque.util.UniqueColumnList;

/**
 * An Object returned from a search for suggestions
 */
public class AdminSuggestion
{
    /**
     * Int fields start at -1 and string and date fields at null, so any column missing from the
     * select list keeps these values after construction.
     */
    private int suggestionVersion = -1;
    private int suggestionType = -1;
    private int boughtProductId = -1;
    private int customerId = -1;
    private int suggestedProductId = -1;
    private int confidence = -1;
    private String custom1;
    private String custom2;
    private String custom3;
    private Date dateAdded;

    public AdminSuggestion()
    {
        super();
    }
    
    public AdminSuggestion(Record vr, KKCriteria selCrit)
        throws DataSetException
    {
        // Wraps the raw record so its values can be read by position with getValue.
        KKRecord r = new KKRecord(vr);
        
        // The select columns fix the order of values in the record, so column i of this list
        // matches record position i+1.
        UniqueColumnList colList = selCrit.getSelectColumns();
        
        // Record values are 1-based, so the index is advanced before reading the value
        for (int i = 0; i < colList.size();)
        {
            // The index advances for every column, matched or not, so an unrecognised column is
            // skipped while later columns stay aligned; for columns SUGGESTION_TYPE then
            // CONFIDENCE, type is read from position 1 and confidence from position 2.
            String colName = colList.get(i++).getColumnName();

            // If the same column appears twice in the list, the later value overwrites the earlier
            // one.
            if (colName.equals(BaseKkSuggestionPeer.SUGGESTION_TYPE.getColumnName()))
            {
                suggestionType = r.getValue(i).asInt();
            }
            else if (colName.equals(BaseKkSuggestionPeer.SUGGESTION_VERSION.getColumnName()))
            {
                suggestionVersion = r.getValue(i).asInt();
            }
            else if (colName.equals(BaseKkSuggestionPeer.BOUGHT_PROD_ID.getColumnName()))
            {
                boughtProductId = r.getValue(i).asInt();
            }
            else if (colName.equals(BaseKkSuggestionPeer.SUGGESTED_PROD_ID.getColumnName()))
            {
                suggestedProductId = r.getValue(i).asInt();
            }
            else if (colName.equals(BaseKkSuggestionPeer.CUSTOMERS_ID.getColumnName()))
            {
                customerId = r.getValue(i).asInt();
            }
            else if (colName.equals(BaseKkSuggestionPeer.CUSTOM1.getColumnName()))
            {
                custom1 = r.getValue(i).asString();
            }
            else if (colName.equals(BaseKkSuggestionPeer.CUSTOM2.getColumnName()))
            {
                custom2 = r.getValue(i).asString();
            }
            else if (colName.equals(BaseKkSuggestionPeer.CUSTOM3.getColumnName()))
            {
                custom3 = r.getValue(i).asString();
            }
            else if (colName.equals(BaseKkSuggestionPeer.CONFIDENCE.getColumnName()))
            {
                confidence = r.getValue(i).asInt();
            }
         }
    }

    /**
     * @return a String representation of the object
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        
        str.append(  "AdminSuggestion:\n");
        str.append(  "version              = " + getSuggestionVersion()).append("\n");
        str.append(  "type                 = " + getSuggestionType()).append("\n");
        // Type 1 prints the customer id and type 2 the bought product id; any other type prints
        // neither.
        if (suggestionType == 1)
        {
            str.append("customerId           = " + getCustomerId()).append("\n");
        }
        else if (suggestionType == 2)
        {
            str.append("bought product Id    = " + getBoughtProductId()).append("\n");
        }
        str.append(  "suggested product Id = " + getSuggestedProductId()).append("\n");
        // The default confidence of -1 is hidden, so only set values of 0 or more appear.
        if (getConfidence() >= 0)
        {
            str.append(  "confidence           = " + getConfidence()).append("\n");
        }
        if (getCustom1() != null)
        {
            str.append(  "custom1              = ").append(getCustom1()).append("\n");
        }
        if (getCustom2() != null)
        {
            str.append(  "custom2              = ").append(getCustom2()).append("\n");
        }
        if (getCustom3() != null)
        {
            str.append(  "custom3              = ").append(getCustom3()).append("\n");
        }
        // The record constructor never sets dateAdded, so this line appears only after
        // setDateAdded has been given a non-null value.
        if (getDateAdded() != null)
        {
            str.append(  "date added           = ").append(getDateAdded()).append("\n");
        }

        return str.toString();
    }
    
    /**
     * @return a brief string representation of the object
     */
    public String toStringBrief()
    {
        StringBuffer str = new StringBuffer();
        
        str.append("AdminSuggestion: ");
        
        // Type 1 adds a "P" prefix with the bought product id and type 2 a "C" prefix with the
        // customer id; for type 1, bought 5, suggested 9 and confidence -1 the result is
        // "AdminSuggestion: P 5 > 9 ".
        if (suggestionType == 1)
        {
            str.append("P ").append(getBoughtProductId()).append(" > ");
        }
        else if (suggestionType == 2)
        {
            str.append("C ").append(getCustomerId()).append(" > ");
        }
        str.append(getSuggestedProductId()).append(" ");
        
        if (getConfidence() >= 0)
        {
            str.append(getConfidence());
        }
        
        return str.toString();
    }

    public String generateKey()
    {
        // Joins version, type, customer id, bought product id and suggested product id with
        // colons, so version 1, type 2, customer -1, bought 10, suggested 20 gives "1:2:-1:10:20";
        // confidence, custom fields and dateAdded are not part of the key, so suggestions that
        // differ only there share a key.
        return(suggestionVersion + ":" + 
                suggestionType + ":" + 
                customerId + ":" + 
                boughtProductId + ":" + 
                suggestedProductId);
    }
    
    public int getSuggestionType()
    {
        return suggestionType;
    }

    /**
     * Changing the type changes which id toString and toStringBrief show, and also changes
     * generateKey.
     */
    public void setSuggestionType(int type)
    {
        this.suggestionType = type;
    }

    public int getSuggestionVersion()
    {
        return suggestionVersion;
    }

    public void setSuggestionVersion(int version)
    {
        this.suggestionVersion = version;
    }

    public int getBoughtProductId()
    {
        return boughtProductId;
    }

    public void setBoughtProductId(int boughtProductId)
    {
        this.boughtProductId = boughtProductId;
    }

    public int getCustomerId()
    {
        return customerId;
    }

    public void setCustomerId(int customerId)
    {
        this.customerId = customerId;
    }

    public int getSuggestedProductId()
    {
        return suggestedProductId;
    }

    public void setSuggestedProductId(int suggestedProductId)
    {
        this.suggestedProductId = suggestedProductId;
    }

    public int getConfidence()
    {
        return confidence;
    }

    /**
     * Setting a negative value hides confidence from both string forms.
     */
    public void setConfidence(int confidence)
    {
        this.confidence = confidence;
    }

    public String getCustom1()
    {
        return custom1;
    }

    public void setCustom1(String custom1)
    {
        this.custom1 = custom1;
    }

    public String getCustom2()
    {
        return custom2;
    }

    public void setCustom2(String custom2)
    {
        this.custom2 = custom2;
    }

    public String getCustom3()
    {
        return custom3;
    }

    public void setCustom3(String custom3)
    {
        this.custom3 = custom3;
    }

    public Date getDateAdded()
    {
        return dateAdded;
    }

    public void setDateAdded(Date dateAdded)
    {
        this.dateAdded = dateAdded;
    }

}
