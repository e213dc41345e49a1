/*
 * Replacement for the outside library class of this name, written from this project's callers.
 */
package com.konakart.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.regex.Matcher;

/**
 * String and name helpers.
 */
public class Utils
{
    /**
     * @param str
     * @return true if the string is null, empty or only white space
     */
    public static boolean isBlank(String str)
    {
        return str == null || str.trim().length() == 0;
    }

    /**
     * @param a
     * @param b
     * @return the smaller of the two
     */
    public static int min(int a, int b)
    {
        return Math.min(a, b);
    }

    /**
     * Cuts a string to a maximum length.
     * 
     * @param str
     * @param maxLen
     * @param addDots
     *            true to append "..." when the string is cut
     * @return the string, cut to maxLen characters if longer; null for null
     */
    public static String trim(String str, int maxLen, boolean addDots)
    {
        if (str == null || str.length() <= maxLen)
        {
            return str;
        }
        return str.substring(0, maxLen) + (addDots ? "..." : "");
    }

    /**
     * @param len
     * @return a line of len '-' characters
     */
    public static String line(int len)
    {
        return "-".repeat(Math.max(len, 0));
    }

    /**
     * @param str
     * @param len
     * @return the string padded with spaces on the right to len characters
     */
    public static String padRight(String str, int len)
    {
        StringBuilder sb = new StringBuilder(String.valueOf(str));
        while (sb.length() < len)
        {
            sb.append(' ');
        }
        return sb.toString();
    }

    /**
     * @param str
     * @return the string without trailing white space
     */
    public static String trimTrailing(String str)
    {
        return (str == null) ? null : str.stripTrailing();
    }

    /**
     * @param str
     * @return a '*' for each character of the string, so a secret can be logged; null for null
     */
    public static String obfuscateString(String str)
    {
        return (str == null) ? null : "*".repeat(str.length());
    }

    /**
     * @param a
     * @param b
     * @return true if the two strings differ; two nulls are equal
     */
    public static boolean StringsAreDifferent(String a, String b)
    {
        return !Objects.equals(a, b);
    }

    /**
     * Builds a name from a template in which $firstname and $lastname (in any case) stand for the
     * names. With no template the result is the first name, a space and the last name.
     * 
     * @param template
     * @param firstName
     * @param lastName
     * @return the formatted name
     */
    public static String formatName(String template, String firstName, String lastName)
    {
        String first = (firstName == null) ? "" : firstName;
        String last = (lastName == null) ? "" : lastName;
        if (isBlank(template))
        {
            return (first + " " + last).trim();
        }
        return template.replaceAll("(?i)\\$firstname", Matcher.quoteReplacement(first))
                .replaceAll("(?i)\\$lastname", Matcher.quoteReplacement(last));
    }

    /**
     * @param emailAddr
     * @return the address with every character other than letters, digits, '.', '-' and '_'
     *         replaced by '_', so that it can be part of a file name
     */
    public static String emailAddressForFilename(String emailAddr)
    {
        return (emailAddr == null) ? "" : emailAddr.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    /**
     * @param fileName
     * @return the text after the last '.' of the file name, or "" if it has none
     */
    public static String getFileExtension(String fileName)
    {
        int dot = fileName.lastIndexOf('.');
        int sep = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
        return (dot > sep) ? fileName.substring(dot + 1) : "";
    }

    /**
     * @return a new random UUID
     */
    public static String getUUID()
    {
        return UUID.randomUUID().toString();
    }

    /**
     * Builds the directory of a product's images: the directory name, then one level for each of
     * the first depth characters of the uuid, ending with '/'. For example "prod", depth 2 and
     * uuid "3f2a..." give "prod/3/f/".
     * 
     * @param uuid
     * @param dirName
     * @param depth
     * @return the directory name
     */
    public static String constructProductImageDirName(String uuid, String dirName, int depth)
    {
        StringBuilder sb = new StringBuilder(dirName).append('/');
        for (int i = 0; i < depth && i < uuid.length(); i++)
        {
            sb.append(uuid.charAt(i)).append('/');
        }
        return sb.toString();
    }

    /**
     * Parses image sizes given as space separated entries of name;width;height, such as
     * "big;360;360 medium;150;150".
     * 
     * @param defns
     * @return the image sizes
     */
    public static KKImgDefn[] parseImageDefinitions(String defns)
    {
        List<KKImgDefn> list = new ArrayList<KKImgDefn>();
        for (String entry : defns.trim().split("\\s+"))
        {
            String[] parts = entry.split(";");
            if (parts.length == 3)
            {
                list.add(new KKImgDefn(parts[0], Integer.parseInt(parts[1].trim()),
                        Integer.parseInt(parts[2].trim())));
            }
        }
        return list.toArray(new KKImgDefn[0]);
    }

    /**
     * Finds the next variable ${name} in a text.
     * 
     * @param text
     * @param fromIdx
     *            the index to start looking from
     * @return the variable, or null if there are no more
     */
    public static KKSubstitutionVariable getSubstitutionVariable(String text, int fromIdx)
    {
        if (text == null)
        {
            return null;
        }
        int dollarIdx = text.indexOf("${", fromIdx);
        if (dollarIdx < 0)
        {
            return null;
        }
        int endCurlyIdx = text.indexOf('}', dollarIdx + 2);
        if (endCurlyIdx < 0)
        {
            return null;
        }
        return new KKSubstitutionVariable(text.substring(dollarIdx + 2, endCurlyIdx), dollarIdx,
                endCurlyIdx);
    }

    /**
     * @param str
     * @return the items of a list separated by commas, semicolons or white space
     */
    public static List<String> getListOfItemsFromString(String str)
    {
        List<String> list = new ArrayList<String>();
        for (String item : str.split("[,;\\s]+"))
        {
            if (item.length() > 0)
            {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * @param path
     * @return the path with every backslash turned into '/'
     */
    public static String toUpArrowPath(String path)
    {
        return (path == null) ? null : path.replace('\\', '/');
    }
}
