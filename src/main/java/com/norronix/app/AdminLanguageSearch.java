package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

/**
 * This object contains the attributes that define a language database search
 */
public class AdminLanguageSearch
{
    /**
     * Null by default; toString and toStringBrief print a null value as the text null.
     */
    private String languageName = null; // Part of the language name for filtering

    private String languageCode = null; // Two character code for filtering

    /**
     * False by default. toString reports it, but toStringBrief does not.
     */
    private boolean includeDisplayOnlyLangs = false; 

    /**
     * Stored and printed exactly as given; nothing here checks its content.
     */
    private String orderBy = null;

    /**
     * Default constructor
     */
    public AdminLanguageSearch()
    {
    }

    /**
     * Constructor taking a Village record and criteria. No fields are populated.
     * 
     * @param r
     *            Village record
     * @param c
     *            KKCriteria object
     * @throws DataSetException
     */
    public AdminLanguageSearch(Record r, KKCriteria c) throws DataSetException
    {

    }

    /**
     * @return String representation of the object
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer();

        str.append("LanguageSearch:\n");
        str.append("Name             = ").append(this.getLanguageName()).append("\n");
        str.append("Code             = ").append(this.getLanguageCode()).append("\n");
        str.append("Order By         = ").append(this.getOrderBy()).append("\n");
        str.append("Inc Display Only = ").append(this.isIncludeDisplayOnlyLangs()).append("\n");

        return (str.toString());
    }
    
    /**
     * @return String representation of the object without all the fields
     */
    public String toStringBrief()
    {
        StringBuffer str = new StringBuffer();

        str.append("LanguageSearch: ");
        // The brief form leaves out the order and the display-only flag.
        str.append(this.getLanguageName()).append(" ");
        str.append(this.getLanguageCode());

        return (str.toString());
    }

    /**
     * @return String representing the order by string
     */
    public String getOrderBy()
    {
        return orderBy;
    }

    /**
     * @param orderBy
     *            String representing the order by string
     */
    public void setOrderBy(String orderBy)
    {
        this.orderBy = orderBy;
    }

    /**
     * @return language code (two characters)
     */
    public String getLanguageCode()
    {
        return languageCode;
    }

    /**
     * @param languageCode
     *            language code (two characters)
     */
    public void setLanguageCode(String languageCode)
    {
        this.languageCode = languageCode;
    }

    /**
     * @return language name
     */
    public String getLanguageName()
    {
        return languageName;
    }

    /**
     * @param languageName
     *            language name
     */
    public void setLanguageName(String languageName)
    {
        this.languageName = languageName;
    }

    /**
     * @return Returns the includeDisplayOnlyLangs.
     */
    public boolean isIncludeDisplayOnlyLangs()
    {
        return includeDisplayOnlyLangs;
    }

    /**
     * @param includeDisplayOnlyLangs
     *            The includeDisplayOnlyLangs to set.
     */
    public void setIncludeDisplayOnlyLangs(boolean includeDisplayOnlyLangs)
    {
        this.includeDisplayOnlyLangs = includeDisplayOnlyLangs;
    }

}
