/*
 * Replacement for the outside library class of this name, written from this project's callers.
 */
package com.konakart.util;

import java.net.URL;
import java.net.URLClassLoader;

/**
 * Class loading helpers.
 */
public class ClassUtils
{
    /**
     * @param loader
     * @return the class loader and its parents, with the URLs each one loads from, and the
     *         system class path
     */
    public static String dumpClasspath(ClassLoader loader)
    {
        StringBuilder sb = new StringBuilder("Class loaders:\n");
        for (ClassLoader cl = loader; cl != null; cl = cl.getParent())
        {
            sb.append(cl).append('\n');
            if (cl instanceof URLClassLoader)
            {
                for (URL url : ((URLClassLoader) cl).getURLs())
                {
                    sb.append("    ").append(url).append('\n');
                }
            }
        }
        sb.append("java.class.path:\n");
        for (String entry : System.getProperty("java.class.path", "").split(java.io.File.pathSeparator))
        {
            sb.append("    ").append(entry).append('\n');
        }
        return sb.toString();
    }
}
