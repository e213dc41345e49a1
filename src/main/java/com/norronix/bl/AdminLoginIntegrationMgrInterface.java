package com.norronix.bl;

/**
 * An optional hook that checks the credentials of an admin user at login. The class is named by
 * the ADMIN_LOGIN_INTEGRATION_CLASS configuration value; it needs a public constructor taking a
 * {@link com.norronix.appif.KKAdminIf} or a public no-argument constructor.
 */
public interface AdminLoginIntegrationMgrInterface
{
    /**
     * Checks the credentials of a user.
     * 
     * @param user
     *            the login of the user
     * @param password
     *            the password of the user
     * @return a negative number rejects the login, a positive number accepts it without the
     *         database password check, and 0 leaves the decision to the database
     * @throws Exception
     */
    public int checkCredentials(String user, String password) throws Exception;
}
