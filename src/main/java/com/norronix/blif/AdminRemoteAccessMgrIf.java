package com.norronix.blif;

import com.norronix.app.KKAdminException;

import java.io.IOException;

/**
 * Reads remote resources for the admin application.
 */
public interface AdminRemoteAccessMgrIf
{
    /**
     * Reads the contents of a URL.
     * 
     * @param url
     *            the URL to read
     * @return Returns the contents of the URL as a string
     * @throws KKAdminException
     * @throws IOException
     */
    public String readFromUrl(String url) throws KKAdminException, IOException;
}
