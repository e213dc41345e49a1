package com.norronix.blif;

import com.norronix.app.AdminSearchRule;
import com.norronix.app.KKAdminException;

/**
 * The search rules read from the search rules properties file.
 */
public interface AdminSearchRuleMgrIf
{
    /**
     * @return Returns the search rules
     * @throws KKAdminException
     */
    public AdminSearchRule[] getSearchRules() throws KKAdminException;

    /**
     * Refreshes the cached search rules as they may have changed
     * 
     * @throws KKAdminException
     */
    public void refreshConfigs() throws KKAdminException;
}
