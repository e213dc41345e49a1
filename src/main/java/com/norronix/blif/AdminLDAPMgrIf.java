package com.norronix.blif;

/**
 * An optional LDAP check of the admin user's credentials, made at login when the LDAP module is
 * active. The implementing class needs a public constructor taking a
 * {@link com.norronix.appif.KKAdminIf}.
 */
public interface AdminLDAPMgrIf
{
    /**
     * Checks the credentials of a user against the LDAP directory.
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
