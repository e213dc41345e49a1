/*
 * Fetches the text body of a URL for the admin engine. readFromUrl checks that a URL is given,
 * opens a connection with a five-second connect timeout, reads the body line by line and returns
 * the lines joined by newlines, closing the reader whether or not reading succeeds.
 */
package com.norronix.bl;

import com.norronix.app.KKAdminException;
import com.norronix.appif.KKAdminIf;
import com.norronix.blif.AdminRemoteAccessMgrIf;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class AdminRemoteAccessMgr extends AdminBaseMgr implements AdminRemoteAccessMgrIf
{

    /**
     * @param eng
     *            the KonaKart Admin engine
     * @throws Exception
     */
    public AdminRemoteAccessMgr(KKAdminIf eng)
            throws Exception
    {
        super.init(eng);

    }

    @Override
    public String readFromUrl(String url) throws KKAdminException, IOException
    {
        BufferedReader in = null;
        try
        {
            checkRequired(url, "String", "url");
            URL myUrl = new URL(url);
            URLConnection urlConn = myUrl.openConnection();
            urlConn.setConnectTimeout(5000);
            urlConn.setRequestProperty("User-Agent", "");
            in = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
            StringBuffer inputSB = new StringBuffer();
            String line;
            String separator = "";
            // Lines are joined with '\n' whatever line ending the server sent, no separator
            // follows the last line, and an empty body gives an empty string.
            while ((line = in.readLine()) != null)
            {
                inputSB.append(separator).append(line);
                separator = "\n";
            }

            return inputSB.toString();
        } finally
        {
            if (in != null)
                in.close();
        }
    }
}
