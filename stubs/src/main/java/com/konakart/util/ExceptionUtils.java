/*
 * Replacement for the outside library class of this name, written from this project's callers.
 */
package com.konakart.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Turns exceptions into text for logs.
 */
public class ExceptionUtils
{
    /**
     * @param e
     * @return the stack trace of the exception, with its causes
     */
    public static String exceptionToString(Throwable e)
    {
        return throwableToString(e);
    }

    /**
     * @param t
     * @return the stack trace of the throwable, with its causes
     */
    public static String throwableToString(Throwable t)
    {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }
}
