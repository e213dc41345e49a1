/*
 * Suggestion manager whose constructor only binds the engine through the base class and which
 * keeps no state of its own. refreshConfigs returns without doing anything, and the search, insert
 * and delete operations each throw KKAdminException without reading their arguments. Instances can
 * therefore be created and refreshed freely, but every caller of a suggestion method has to handle
 * that exception.
 */
package com.norronix.bl;

import com.norronix.app.AdminDataDescriptor;
import com.norronix.app.AdminSuggestion;
import com.norronix.app.AdminSuggestionSearchResult;
import com.norronix.app.KKAdminException;
import com.norronix.appif.KKAdminIf;
import com.norronix.blif.AdminSuggestionMgrIf;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * In the free version these methods are not implemented
 * 
 * 
 */
public class AdminSuggestionMgr extends AdminBaseMgr implements AdminSuggestionMgrIf
{

    /**
     * log
     */
    protected static Log log = LogFactory.getLog(AdminSuggestionMgr.class);

    /**
     * @param eng
     * @throws Exception
     */
    public AdminSuggestionMgr(KKAdminIf eng) throws Exception
    {
        super.init(eng);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.blif.AdminSuggestionMgrIf#refreshConfigs()
     */
    public void refreshConfigs() throws KKAdminException
    {
        // Nothing to refresh
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.blif.AdminSuggestionMgrIf#getSuggestions(com.norronix.app.AdminSuggestion,
     *      com.norronix.app.AdminDataDescriptor)
     */
    public AdminSuggestionSearchResult getSuggestions(AdminSuggestion suggestion,
            AdminDataDescriptor dataDesc) throws KKAdminException
    {
        // The arguments are not inspected, so a null suggestion or descriptor gives the same
        // exception as valid input.
        throw new KKAdminException("This API call is only available in the Enterprise Edition");
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.blif.AdminSuggestionMgrIf#insertSuggestions(com.norronix.app.AdminSuggestion[])
     */
    public void insertSuggestions(AdminSuggestion[] suggestions) throws KKAdminException
    {
        // Nothing is inserted, not even in part; the array is ignored whether it is null, empty or
        // full.
        throw new KKAdminException("This API call is only available in the Enterprise Edition");
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.blif.AdminSuggestionMgrIf#deleteSuggestions(com.norronix.app.AdminSuggestion)
     */
    public void deleteSuggestions(AdminSuggestion suggestion) throws KKAdminException
    {
        // No rows are removed, and the exception is thrown whatever suggestion is passed.
        throw new KKAdminException("This API call is only available in the Enterprise Edition");
    }

}
