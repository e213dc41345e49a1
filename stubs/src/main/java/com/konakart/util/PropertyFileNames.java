/*
 * Replacement for the outside library class of this name, written from this project's callers.
 */
package com.konakart.util;

import com.konakart.app.KKException;

/**
 * Names the properties files of the parts of the application.
 */
public class PropertyFileNames
{
    /**
     * Returns the name of a properties file. No part of this project names its files otherwise,
     * so every type of file keeps the name its caller gives.
     * 
     * @param type
     *            the kind of file (2 admin engine, 3 admin application)
     * @param defaultName
     *            the name the caller uses
     * @return the file name
     * @throws KKException
     *             if no name is given
     */
    public String getFileName(int type, String defaultName) throws KKException
    {
        if (defaultName == null)
        {
            throw new KKException("No properties file name given for type " + type);
        }
        return defaultName;
    }
}
