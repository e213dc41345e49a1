/*
 * Replacement for the outside library class of this name, written from this project's callers.
 */
package com.konakart.appif;

/**
 * Options of an order export.
 */
public interface ExportOrderOptionsIf
{
}
