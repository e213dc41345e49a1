/*
 * Replacement for the outside library class of this name, written from this project's callers.
 */
package com.konakart.blif;

/**
 * Times calls.
 */
public interface KKApiMgrIf
{
    /**
     * Starts timing a call.
     * 
     * @param apiName
     *            the name of the call
     * @param logStart
     *            true to log the start at debug level
     * @return the token to pass to getElapsedMS
     */
    public KKApiObjIf apiStart(String apiName, boolean logStart);

    /**
     * @param apiObj
     *            the token returned by apiStart
     * @return the milliseconds since the call started
     */
    public long getElapsedMS(KKApiObjIf apiObj);
}
