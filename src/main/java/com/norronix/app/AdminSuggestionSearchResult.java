/*
 * Carries one page of suggestion search output: the suggestion used as the search, the matched
 * suggestions, and the paging numbers offset, maxGroupSize and totalSetSize. Values arrive only
 * through setters and are returned unchanged; the two string forms summarise them, the brief one
 * without the search or group size.
 */
package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

/**
 * An Object returned from a search for suggestions
 */
public class AdminSuggestionSearchResult 
{
    /**
     * Typed as a single AdminSuggestion, so toString embeds that suggestion's own toString output.
     */
    private AdminSuggestion search;
    private AdminSuggestion[] suggestions;
    private int offset;
    private int maxGroupSize;
    private int totalSetSize;
    
    public AdminSuggestionSearchResult()
    {
        super();
    }
    
    /**
     * Its body is empty, so an object built this way holds null arrays and zero counts, exactly
     * like the no-argument constructor.
     */
    public AdminSuggestionSearchResult(Record vr, KKCriteria selCrit)
        throws DataSetException
    {
        
    }
    
    /**
     * @return a String representation of the object
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        
        str.append("AdminSuggestionSearchResult:\n");

        str.append("Search = ");
        // A null search prints as the word null instead of calling toString on it.
        if (getSearch() == null){
            str.append("null");
        } else {
            str.append(getSearch().toString());
        }
        str.append("\n");
        
        // A null suggestions array is reported as 0, so both string forms work before
        // setSuggestions is called.
        if (getSuggestions() != null){
            str.append("No of Suggestions = ").append(getSuggestions().length).append("\n");
        } else {
            str.append("No of Suggestions = 0\n");
        }
        
        str.append("Offset = ").append(getOffset()).append("\n");
        str.append("Max Group Size = ").append(getMaxGroupSize()).append("\n");
        str.append("Total Set Size = ").append(getTotalSetSize()).append("\n");
        
        return str.toString();
    }
    
    /**
     * @return a brief string representation of the object
     */
    public String toStringBrief()
    {
        StringBuffer str = new StringBuffer();
        
        // Leaves out the search and the max group size, keeping only the count, offset and total
        // set size.
        str.append("AdminSuggestionSearchResult:\n");
        
        if (getSuggestions() != null){
            str.append("No of Suggestions = ").append(getSuggestions().length).append("\n");
        } else {
            str.append("No of Suggestions = 0\n");
        }
        
        str.append("Offset = ").append(getOffset()).append("\n");
        str.append("Total Set Size = ").append(getTotalSetSize()).append("\n");
        
        return str.toString();
    }

    public AdminSuggestion getSearch()
    {
        return search;
    }

    public void setSearch(AdminSuggestion search)
    {
        this.search = search;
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

    public AdminSuggestion[] getSuggestions()
    {
        return suggestions;
    }

    /**
     * Stores the caller's array reference; getSuggestions returns that same array, so changes to
     * it show in both string forms.
     */
    public void setSuggestions(AdminSuggestion[] suggestions)
    {
        this.suggestions = suggestions;
    }
    
}
