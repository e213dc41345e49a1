/*
 * Replacement for the outside library class of this name, written from this project's callers.
 */
package com.konakart.appif;

/**
 * Options for listing the image files of a product.
 */
public interface ProductImagesOptionsIf
{
    /**
     * @return the product id
     */
    public int getProductId();

    /**
     * @return a regular expression that the file names must match, or null for all files
     */
    public String getNameFilter();

    /**
     * @return true to list the files of the CRC image cache
     */
    public boolean isFilesFromCrcCache();
}
