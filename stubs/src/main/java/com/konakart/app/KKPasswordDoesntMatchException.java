/*
 * Replacement for the outside library class of this name, written from this project's callers.
 */
package com.konakart.app;

/**
 * A password does not match the stored one.
 */
public class KKPasswordDoesntMatchException extends KKException
{
    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     */
    public KKPasswordDoesntMatchException()
    {
        super();
    }
}
