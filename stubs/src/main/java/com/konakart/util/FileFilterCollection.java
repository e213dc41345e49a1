/*
 * Replacement for the outside library class of this name, written from this project's callers.
 */
package com.konakart.util;

import java.io.FileFilter;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * File filters for File.listFiles.
 */
public class FileFilterCollection
{
    /**
     * @param suffix
     * @param ignoreCase
     *            true to compare without regard to case
     * @return a filter accepting the files whose names end with the suffix
     */
    public static FileFilter newFileNameEndsWithFilter(String suffix, boolean ignoreCase)
    {
        if (ignoreCase)
        {
            String lower = suffix.toLowerCase(Locale.ROOT);
            return f -> f.getName().toLowerCase(Locale.ROOT).endsWith(lower);
        }
        return f -> f.getName().endsWith(suffix);
    }

    /**
     * @param regex
     * @param ignoreCase
     *            true to match without regard to case
     * @return a filter accepting the files whose whole names match the regular expression
     */
    public static FileFilter newNameRegularExprMatchFilter(String regex, boolean ignoreCase)
    {
        Pattern p = ignoreCase ? Pattern.compile(regex, Pattern.CASE_INSENSITIVE) : Pattern.compile(regex);
        return f -> p.matcher(f.getName()).matches();
    }
}
