/*
 * Replacement for the outside library class of this name, written from this project's callers.
 */
package com.konakart.util;

/**
 * One size of scaled image: a name and the width and height in pixels.
 */
public class KKImgDefn
{
    private final String name;

    private final int width;

    private final int height;

    /**
     * @param name
     * @param width
     * @param height
     */
    public KKImgDefn(String name, int width, int height)
    {
        this.name = name;
        this.width = width;
        this.height = height;
    }

    /**
     * @return the name of the size
     */
    public String getName()
    {
        return name;
    }

    /**
     * @return the width in pixels
     */
    public int getWidth()
    {
        return width;
    }

    /**
     * @return the height in pixels
     */
    public int getHeight()
    {
        return height;
    }
}
