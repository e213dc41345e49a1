/*
 * Replacement for the outside library class of this name, written from this project's callers.
 */
package com.konakart.app;

/**
 * Options for creating a PDF.
 */
public class PdfOptions
{
    private int id;

    /**
     * @return the id of the object the PDF is made for
     */
    public int getId()
    {
        return id;
    }

    /**
     * @param id
     *            the id of the object the PDF is made for
     */
    public void setId(int id)
    {
        this.id = id;
    }
}
