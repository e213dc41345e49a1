package com.norronix.blif;

import com.norronix.app.AdminCustomValidator;
import com.norronix.app.AdminCustomValidatorSet;
import com.norronix.app.KKAdminException;

/**
 * The custom validators read from the custom validation properties file.
 */
public interface AdminValidationMgrIf
{
    /**
     * Returns the custom validators read from the custom validation properties file.
     * 
     * @return Returns the customValidatorSet.
     * @throws KKAdminException
     */
    public AdminCustomValidatorSet getCustomValidators() throws KKAdminException;

    /**
     * Parses a ';' separated pair of min;max values into an AdminCustomValidator.
     * 
     * @param val
     *            a ';' separated pair of min;max values
     * @return returns an AdminCustomValidator
     * @throws KKAdminException
     */
    public AdminCustomValidator createCustomValidatorFromString(String val) throws KKAdminException;

    /**
     * Re-reads the custom validators and refreshes the cached data for this store.
     * 
     * @throws KKAdminException
     */
    public void refreshConfigs() throws KKAdminException;
}
