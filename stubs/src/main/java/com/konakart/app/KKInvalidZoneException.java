/*
 * Replacement for the outside library class of this name, written from this project's callers.
 */
package com.konakart.app;

/**
 * An address zone is not valid for its country.
 */
public class KKInvalidZoneException extends KKException
{
    private static final long serialVersionUID = 1L;

    /**
     * @param message
     */
    public KKInvalidZoneException(String message)
    {
        super(message);
    }
}
