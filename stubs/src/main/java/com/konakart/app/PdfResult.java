/*
 * Replacement for the outside library class of this name, written from this project's callers.
 */
package com.konakart.app;

/**
 * The result of creating a PDF.
 */
public class PdfResult
{
}
