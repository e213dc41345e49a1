/*
 * Replacement for the outside library class of this name, written from this project's callers.
 */
package com.konakart.app;

/**
 * The names of the image files of a product.
 */
public class ProductImages
{
    private String[] imgNames;

    /**
     * @return the image names
     */
    public String[] getImgNames()
    {
        return imgNames;
    }

    /**
     * @param imgNames
     *            the image names
     */
    public void setImgNames(String[] imgNames)
    {
        this.imgNames = imgNames;
    }
}
