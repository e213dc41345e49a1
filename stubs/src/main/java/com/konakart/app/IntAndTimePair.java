/*
 * Replacement for the outside library class of this name, written from this project's callers.
 */
package com.konakart.app;

/**
 * An id with a timestamp in milliseconds.
 */
public class IntAndTimePair
{
    private int id;

    private long timestamp;

    /**
     * @return the id
     */
    public int getId()
    {
        return id;
    }

    /**
     * @param id
     */
    public void setId(int id)
    {
        this.id = id;
    }

    /**
     * @return the timestamp in milliseconds
     */
    public long getTimestamp()
    {
        return timestamp;
    }

    /**
     * @param timestamp
     *            the timestamp in milliseconds
     */
    public void setTimestamp(long timestamp)
    {
        this.timestamp = timestamp;
    }
}
