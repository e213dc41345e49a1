package com.norronix.modules;

import com.norronix.app.KKAdminException;
import com.norronix.appif.KKAdminIf;

/**
 * Defines the interface for modules of type other<br>
 */
public interface OtherModuleInterface extends ModuleInterface
{

    /**
     * Executes the module
     * 
     * @param adminEng
     * @param sessionId
     * @param custom1
     * @param custom2
     * @return a string containing a response for display
     * @throws KKAdminException
     */
    public String execute(KKAdminIf adminEng, String sessionId, String custom1,
            String custom2) throws KKAdminException;
}
