/*
 * Replacement for the outside library class of this name, written from this project's callers.
 */
package com.konakart.util;

import com.konakart.app.KKException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * File helpers.
 */
public class FileUtils
{
    /** The separator of directories in a path */
    public static final String FILE_SEPARATOR = File.separator;

    /** The end of a line on this system */
    public static final String LINE_SEPARATOR = System.lineSeparator();

    /**
     * Reads a whole file.
     * 
     * @param fileName
     * @param encoding
     *            the character encoding of the file
     * @return the contents of the file
     * @throws KKException
     *             if the file does not exist
     * @throws IOException
     */
    public static String readFileContentsFromFilename(String fileName, String encoding)
            throws KKException, IOException
    {
        File file = new File(fileName);
        if (!file.isFile())
        {
            throw new KKException("File not found: " + file.getAbsolutePath());
        }
        return new String(Files.readAllBytes(file.toPath()), encoding);
    }

    /**
     * Writes a string to a file, replacing what it held.
     * 
     * @param fileName
     * @param contents
     * @param encoding
     *            the character encoding to write
     * @throws IOException
     */
    public static void writeStringToFile(String fileName, String contents, String encoding)
            throws IOException
    {
        Files.write(new File(fileName).toPath(), contents.getBytes(encoding));
    }
}
