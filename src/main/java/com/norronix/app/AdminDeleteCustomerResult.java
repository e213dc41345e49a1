package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

/**
 * Result object describing the results of deleting a customer
 */
public class AdminDeleteCustomerResult
{
    /**
     * Null and an empty array both mean the customer was deleted.
     */
    private String[] errorMessages;

    /**
     * Constructor
     */
    public AdminDeleteCustomerResult()
    {

    }

    /**
     * Constructor
     * 
     * @param vr
     * @param c
     * @throws DataSetException
     */
    public AdminDeleteCustomerResult(Record vr, KKCriteria c) throws DataSetException
    {
    }

    /**
     * Get a string representation of the class contents.
     * 
     * @return string
     */
    public String toString()
    {

        StringBuffer str = new StringBuffer();
        str.append("AdminDeleteCustomerResult:\n");

        // Null and empty arrays print the same "No Error Messages." line, matching the rule that
        // both mean success.
        if (this.getErrorMessages() == null || this.getErrorMessages().length <= 0)
        {
            str.append("No Error Messages.\n");
        } else
        {
            str.append("Error Messages:\n");
            for (int i = 0; i < errorMessages.length; i++)
            {
                String msg = errorMessages[i];
                str.append(msg).append("\n");
            }
        }

        return str.toString();
    }

    /**
     * Method: getErrorMessages<br>
     * <br>
     * An array of error messages relating to associations that prevent the deletion of a customer. If the
     * array is null or the length is 0 then the customer was deleted.
     * 
     * @return String[]
     */
    public String[] getErrorMessages()
    {
        return errorMessages;
    }

    /**
     * Method: setErrorMessages<br>
     *
     * @param errorMessages
     */
    public void setErrorMessages(String[] errorMessages)
    {
        this.errorMessages = errorMessages;
    }
}
