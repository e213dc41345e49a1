/*
 * Replacement for the outside library class of this name, written from this project's callers.
 */
package com.konakart.appif;

/**
 * The answer to an order export.
 */
public interface ExportOrderResponseIf
{
}
