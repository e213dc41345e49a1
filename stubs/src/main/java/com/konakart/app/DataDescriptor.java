/*
 * Replacement for the outside library class of this name, written from this project's callers.
 */
package com.konakart.app;

/**
 * Paging of a search: the number of rows to skip and the maximum number of rows to return.
 */
public class DataDescriptor
{
    private int offset = 0;

    /** -1 means no limit */
    private int limit = -1;

    /**
     * @return the number of rows to skip
     */
    public int getOffset()
    {
        return offset;
    }

    /**
     * @param offset
     *            the number of rows to skip
     */
    public void setOffset(int offset)
    {
        this.offset = offset;
    }

    /**
     * @return the maximum number of rows, -1 for all
     */
    public int getLimit()
    {
        return limit;
    }

    /**
     * @param limit
     *            the maximum number of rows, -1 for all
     */
    public void setLimit(int limit)
    {
        this.limit = limit;
    }
}
