package com.norronix.blif;

import com.norronix.app.AdminDataDescriptor;
import com.norronix.app.AdminSuggestion;
import com.norronix.app.AdminSuggestionSearchResult;
import com.norronix.app.KKAdminException;

/**
 * AdminSuggestionMgr provides methods for suggestions.
 */
public interface AdminSuggestionMgrIf 
{

    /** 
     * Returns the suggestions matching the given suggestion criteria.
     * 
     * @param iSuggestion
     *            language and application to search for
     *            
     * @param data
     *            data descriptor
     * 
     * @return suggestions
     * 
     * @throws KKAdminException
     */
    public AdminSuggestionSearchResult getSuggestions(
            AdminSuggestion iSuggestion, AdminDataDescriptor data)
            throws KKAdminException;

    /**
     * Inserts an array of suggestions into the database
     * @param iSuggestion
     *      Array of suggestions to be inserted
     *      
     * @throws KKAdminException
     */
    public void insertSuggestions (AdminSuggestion[] iSuggestion) 
               throws KKAdminException;

    /**
     * Deletes a set of suggestions from the database
     * 
     * @param iSuggestion
     * @throws KKAdminException
     */
    public void deleteSuggestions (AdminSuggestion iSuggestion) 
               throws KKAdminException;

}
