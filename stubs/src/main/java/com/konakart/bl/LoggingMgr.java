/*
 * Replacement for the outside library class of this name, written from this project's callers.
 */
package com.konakart.bl;

import java.io.InputStream;
import java.net.URL;
import java.util.logging.LogManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Sets up logging. The code logs through commons-logging, which hands on to java.util.logging
 * when no other logging system is present. Unless the JVM names a logging configuration of its
 * own, a logging.properties file on the class path configures java.util.logging.
 */
public class LoggingMgr
{
    /**
     * Reads logging.properties from the class path into java.util.logging, if it is there and
     * no configuration is named by the java.util.logging.config system properties.
     */
    public void init()
    {
        Log log = LogFactory.getLog(LoggingMgr.class);
        if (System.getProperty("java.util.logging.config.file") != null
                || System.getProperty("java.util.logging.config.class") != null)
        {
            return;
        }
        URL url = LoggingMgr.class.getClassLoader().getResource("logging.properties");
        if (url == null)
        {
            return;
        }
        try (InputStream in = url.openStream())
        {
            LogManager.getLogManager().readConfiguration(in);
            if (log.isInfoEnabled())
            {
                log.info("Logging configured from " + url);
            }
        } catch (Exception e)
        {
            log.warn("Could not read the logging configuration " + url + " : " + e.getMessage());
        }
    }
}
