/*
 * Replacement for the outside library class of this name, written from this project's callers.
 */
package com.konakart.util;

import com.konakart.app.KKException;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Finds properties files.
 */
public class PropertyFileFinder
{
    /**
     * Finds a file on the class path, or else in the working directory (or at the path given).
     * 
     * @param fileName
     * @return the URL of the file
     * @throws KKException
     *             if the file is not found
     */
    public static URL findPropertiesURL(String fileName) throws KKException
    {
        if (fileName == null)
        {
            throw new KKException("No properties file name given");
        }
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        URL url = (cl == null) ? null : cl.getResource(fileName);
        if (url == null)
        {
            url = PropertyFileFinder.class.getClassLoader().getResource(fileName);
        }
        if (url != null)
        {
            return url;
        }
        File file = new File(fileName);
        if (file.isFile())
        {
            try
            {
                return file.toURI().toURL();
            } catch (MalformedURLException e)
            {
                throw new KKException(e);
            }
        }
        throw new KKException("Properties file " + fileName
                + " not found on the class path or in " + new File("").getAbsolutePath());
    }
}
