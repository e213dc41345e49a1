package com.norronix.app;

/**
 * Data feed publishing configuration. This encapsulates settings that are passed into the data feed publishing command.
 */
public class AdminPublishConfig
{
    /**
     * Only one feed type is supported.
     */
    public static final int DATA_FEED_TYPE_GOOGLE = 1;

    /**
     * Holds the feed type. DATA_FEED_TYPE_GOOGLE is the only value defined here, and nothing in
     * this class checks that a value set through the setter matches it.
     */
    private int feedType;
    private String storeId;
    private String logFileName;
    private String command;
    /**
     * Defaults to 10 when never set. toString reports it only when the command is "Read".
     */
    private int maxProducts = 10;

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        str.append("AdminPublishConfig:\n");
        str.append(" FeedType:     ").append(getFeedType()).append("\n");
        str.append(" StoreId:      ").append(getStoreId()).append("\n");
        str.append(" LogFileName:  ").append(getLogFileName()).append("\n");
        str.append(" Command:      ").append(getCommand()).append("\n");
        // Max products is listed only when the command is exactly "Read", compared
        // case-sensitively. The null test comes first so that an unset command is skipped rather
        // than throwing.
        if (command != null && command.equals("Read"))
        {
            str.append(" Max Prods:    ").append(getMaxProducts()).append("\n");
        }
        return str.toString();
    }

    /**
     * For this object the toStringBrief() method returns the same results as the toString() method
     * 
     * @return Brief string representation
     */
    public String toStringBrief()
    {
        return toString();
    }

    /**
     * @return the feedType
     */
    public int getFeedType()
    {
        return feedType;
    }

    /**
     * @param feedType
     *            the feedType to set
     */
    public void setFeedType(int feedType)
    {
        this.feedType = feedType;
    }

    /**
     * @return the storeId
     */
    public String getStoreId()
    {
        return storeId;
    }

    /**
     * @param storeId
     *            the storeId to set
     */
    public void setStoreId(String storeId)
    {
        this.storeId = storeId;
    }

    /**
     * @return the logFileName
     */
    public String getLogFileName()
    {
        return logFileName;
    }

    /**
     * @param logFileName
     *            the logFileName to set
     */
    public void setLogFileName(String logFileName)
    {
        this.logFileName = logFileName;
    }

    /**
     * @return the command
     */
    public String getCommand()
    {
        return command;
    }

    /**
     * @param command
     *            the command to set
     */
    public void setCommand(String command)
    {
        this.command = command;
    }

    /**
     * @return the maxProducts
     */
    public int getMaxProducts()
    {
        return maxProducts;
    }

    /**
     * @param maxProducts
     *            the maxProducts to set
     */
    public void setMaxProducts(int maxProducts)
    {
        this.maxProducts = maxProducts;
    }

}
