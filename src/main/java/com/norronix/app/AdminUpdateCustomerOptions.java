package com.norronix.app;

/**
 * Update options for customers
 */
public class AdminUpdateCustomerOptions
{
    /**
     * All three flags start false, and only their setters change them. This class only holds the
     * flags and checks nothing itself.
     */
    private boolean telephoneUnique = false;

    /**
     * This is kept separate from telephoneUnique, so each telephone field has its own flag.
     */
    private boolean telephone1Unique = false;

    private boolean usernameUnique = false;

    /**
     * Default Constructor
     */
    public AdminUpdateCustomerOptions()
    {

    }

    /**
     * @return the telephoneUnique
     */
    public boolean isTelephoneUnique()
    {
        return telephoneUnique;
    }

    /**
     * @param telephoneUnique
     *            the telephoneUnique to set
     */
    public void setTelephoneUnique(boolean telephoneUnique)
    {
        this.telephoneUnique = telephoneUnique;
    }

    /**
     * @return the telephone1Unique
     */
    public boolean isTelephone1Unique()
    {
        return telephone1Unique;
    }

    /**
     * @param telephone1Unique
     *            the telephone1Unique to set
     */
    public void setTelephone1Unique(boolean telephone1Unique)
    {
        this.telephone1Unique = telephone1Unique;
    }

    /**
     * @return the usernameUnique
     */
    public boolean isUsernameUnique()
    {
        return usernameUnique;
    }

    /**
     * @param usernameUnique
     *            the usernameUnique to set
     */
    public void setUsernameUnique(boolean usernameUnique)
    {
        this.usernameUnique = usernameUnique;
    }

}
