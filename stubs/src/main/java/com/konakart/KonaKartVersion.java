/*
 * Replacement for the outside library class of this name, written from this project's callers.
 */
package com.konakart;

/**
 * The version strings of the library and the admin engine.
 */
public class KonaKartVersion
{
    /** Version of the admin engine, returned by the engine's version call */
    public static final String KKADMIN_VERSION_NUMBER = "1.0.0.0";

    /** Version of the application, appended to the messages of admin exceptions */
    public static final String KKAPP_VERSION_NUMBER = "1.0.0.0";
}
