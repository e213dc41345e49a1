package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

/**
 * This object contains the list of languages found when searching for languages
 */
public class AdminLanguageSearchResult
{

    /**
     * May be null; toString then prints the word null instead of calling toString on it.
     */
    private AdminLanguageSearch langSearch; 
    
    /**
     * May be null; both string forms then report zero languages instead of failing.
     */
    private AdminLanguage[] languages;
    
    /**
     * Offset, maxGroupSize and totalSetSize all start at 0. They are only carried and are never
     * checked against the array length.
     */
    private int offset;
    
    private int maxGroupSize;
    
    private int totalSetSize;

    /**
     * Default constructor
     */
    public AdminLanguageSearchResult()
    {
    }

    /**
     * Constructor taking a Village record and criteria. No fields are populated.
     * 
     * @param r
     *            Village record
     * @param c
     *            Criteria object
     * @throws DataSetException
     */
    public AdminLanguageSearchResult(Record r, KKCriteria c) throws DataSetException
    {


    }
    
    /**
     * @return String representation of the object
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer();

        str.append("Language Search Result:\n");
        
        str.append("Search = ");
        if(this.getLangSearch() == null) str.append("null");
        else str.append(this.getLangSearch().toString());
        str.append("\n");
        
        // A null array and an empty array both print as zero languages.
        if(this.getLanguages() != null) str.append("No of Languages = ").append(this.getLanguages().length).append("\n");
        else str.append("No of Languages = 0\n");
        
        str.append("Offset = ").append(this.getOffset()).append("\n");
        str.append("Max Group Size = ").append(this.getMaxGroupSize()).append("\n");
        str.append("Total Set Sise = ").append(this.getTotalSetSize()).append("\n");
 
        return (str.toString());
    }
   

    /**
     * @return String representation of the object without all the fields
     */
    public String toStringBrief()
    {
        StringBuffer str = new StringBuffer();

        // The brief form drops the search and the group size.
        str.append("Language Search Result:\n");
        
        if(this.getLanguages() != null) str.append("No of Languages = ").append(this.getLanguages().length).append("\n");
        else str.append("No of Languages = 0\n");
        
        str.append("Offset = ").append(this.getOffset()).append("\n");
        str.append("Total Set Sise = ").append(this.getTotalSetSize()).append("\n");
 
        return (str.toString());
    }
    
    /**
     * @return Return an array of languages
     */
    public AdminLanguage[] getLanguages()
    {
        return languages;
    }

    /**
     * @param languages
     *            Array of languages to set
     */
    public void setLanguages(AdminLanguage[] languages)
    {
        this.languages = languages;
    }

    /**
     * @return Return the search
     */
    public AdminLanguageSearch getLangSearch()
    {
        return langSearch;
    }

    /**
     * @param langSearch
     *            The search which returned the set of languages
     */
    public void setLangSearch(AdminLanguageSearch langSearch)
    {
        this.langSearch = langSearch;
    }

	/**
	 * @return the offset
	 */
	public int getOffset() {
		return offset;
	}

	/**
	 * @param offset the offset to set
	 */
	public void setOffset(int offset) {
		this.offset = offset;
	}

	/**
	 * @return the maxGroupSize
	 */
	public int getMaxGroupSize() {
		return maxGroupSize;
	}

	/**
	 * @param maxGroupSize the maxGroupSize to set
	 */
	public void setMaxGroupSize(int maxGroupSize) {
		this.maxGroupSize = maxGroupSize;
	}

	/**
	 * @return the totalSetSize
	 */
	public int getTotalSetSize() {
		return totalSetSize;
	}

	/**
	 * @param totalSetSize the totalSetSize to set
	 */
	public void setTotalSetSize(int totalSetSize) {
		this.totalSetSize = totalSetSize;
	}

}
