/*
 * Replacement for the outside library class of this name, written from this project's callers.
 */
package com.konakart.blif;

/**
 * A token for one timed call, returned by KKApiMgrIf.apiStart.
 */
public interface KKApiObjIf
{
}
