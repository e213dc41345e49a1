/*
 * Replacement for the outside library class of this name, written from this project's callers.
 */
package com.konakart.util;

import java.io.File;
import java.net.URL;

import org.apache.commons.configuration2.PropertiesConfiguration;
import org.apache.commons.configuration2.ex.ConfigurationException;
import org.apache.commons.configuration2.io.FileHandler;

/**
 * Loads properties files.
 */
public class PropertiesUtils
{
    /**
     * @param url
     * @return the properties read from the URL
     * @throws ConfigurationException
     */
    public static PropertiesConfiguration getConfiguration(URL url) throws ConfigurationException
    {
        PropertiesConfiguration conf = new PropertiesConfiguration();
        new FileHandler(conf).load(url);
        return conf;
    }

    /**
     * @param file
     * @return the properties read from the file
     * @throws ConfigurationException
     */
    public static PropertiesConfiguration getConfiguration(File file) throws ConfigurationException
    {
        PropertiesConfiguration conf = new PropertiesConfiguration();
        new FileHandler(conf).load(file);
        return conf;
    }
}
