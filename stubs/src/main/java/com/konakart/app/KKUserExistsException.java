/*
 * Replacement for the outside library class of this name, written from this project's callers.
 */
package com.konakart.app;

/**
 * A user with the same name already exists.
 */
public class KKUserExistsException extends KKException
{
    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     */
    public KKUserExistsException()
    {
        super();
    }
}
