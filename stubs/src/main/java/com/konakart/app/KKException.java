/*
 * Replacement for the outside library class of this name, written from this project's callers.
 */
package com.konakart.app;

/**
 * The checked exception of the library.
 */
public class KKException extends Exception
{
    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     */
    public KKException()
    {
        super();
    }

    /**
     * @param message
     */
    public KKException(String message)
    {
        super(message);
    }

    /**
     * @param cause
     */
    public KKException(Throwable cause)
    {
        super(cause);
    }

    /**
     * @param message
     * @param cause
     */
    public KKException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
