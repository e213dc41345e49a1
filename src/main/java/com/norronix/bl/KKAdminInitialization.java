package com.norronix.bl;

import com.konakart.bl.KKInitializationBase;

/**
 * Class for initialization of NorroNix
 */
public class KKAdminInitialization extends KKInitializationBase
{
    /**
     * Runs the admin initialization unless it has already been done
     */
    public void setup()
    {
        // Returns early once initialised, so repeated calls run the setup only once.
        if (isInitialised())
        {
            return;
        }

        setup(2, "norronix.properties");
    }

}
