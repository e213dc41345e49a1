package com.norronix.app;

/**
 * Contains multiple messages used within the KonaKart UI for a language.
 * 
 */
public class AdminMessageSet
{

    private String language; // Two character language ID

    /**
     * msgIds[i] pairs with msgs[i]. Both arrays must hold at least totalMsgs entries for toString
     * to work.
     */
    private String[] msgIds; // Array of message IDs

    private String[] msgs; // Array of message text

    /**
     * This count is not derived from the arrays, so the caller must keep it in step with them.
     */
    private int totalMsgs = 0; // Total number of messages in the set

    /**
     * Set once, when the object is built; setTimestamp can replace it.
     */
    private long timestamp = System.currentTimeMillis(); // Time stamp set when the object is created

    /**
     * Default Constructor
     */
    public AdminMessageSet()
    {

    }

    /**
     * @return String representation of the object
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer();

        str.append("AdminMessageSet:\n");
        str.append("Language   = ").append(this.getLanguage()).append("\n");
        str.append("Timestamp  = ").append(this.getTimestamp()).append("\n");
        str.append("Total Msgs = ").append(this.getTotalMsgs()).append("\n");
        // The loop runs to totalMsgs, not to the array lengths. If totalMsgs is above zero and
        // either array is null or shorter, this throws. With totalMsgs at 0 the arrays are never
        // touched.
        for (int i = 0; i < this.getTotalMsgs(); i++)
        {
            str.append("\t" + this.getMsgIds()[i] + " = " + this.getMsgs()[i]).append("\n");
        }
        return (str.toString());
    }

    /**
     * @return String representation of the object without all the fields
     */
    public String toStringBrief()
    {
        StringBuffer str = new StringBuffer();

        str.append("AdminMessageSet: ");
        str.append("  Language " + this.getLanguage());
        // The brief form ends with a newline.
        str.append("  Total Msgs ").append(this.getTotalMsgs()).append("\n");

        return (str.toString());
    }

    /**
     * Get the language code
     * 
     * @return language
     */
    public String getLanguage()
    {
        return language;
    }

    /**
     * Set the language code
     * 
     * @param language
     *            code to set
     */
    public void setLanguage(String language)
    {
        this.language = language;
    }

    /**
     * Get the set of message IDs
     * 
     * @return set of message IDs
     */
    public String[] getMsgIds()
    {
        return msgIds;
    }

    /**
     * Set the set of message IDs
     * 
     * @param msgIds
     *            set of IDs
     */
    public void setMsgIds(String[] msgIds)
    {
        this.msgIds = msgIds;
    }

    /**
     * Get the set of message strings
     * 
     * @return Array of message strings
     */
    public String[] getMsgs()
    {
        return msgs;
    }

    /**
     * Set the set of message strings
     * 
     * @param msgs
     *            Array of message strings to set
     */
    public void setMsgs(String[] msgs)
    {
        this.msgs = msgs;
    }

    /**
     * @return Returns the totalMsgs.
     */
    public int getTotalMsgs()
    {
        return totalMsgs;
    }

    /**
     * The total number of messages in the set
     * 
     * @param totalMsgs
     *            number of messages
     */
    public void setTotalMsgs(int totalMsgs)
    {
        this.totalMsgs = totalMsgs;
    }

    /**
     * The number of milliseconds since January 1, 1970, 00:00:00 GMT.
     * 
     * @return Returns the timestamp.
     */
    public long getTimestamp()
    {
        return timestamp;
    }

    /**
     * The number of milliseconds since January 1, 1970, 00:00:00 GMT.
     * 
     * @param timestamp
     *            The timestamp to set.
     */
    public void setTimestamp(long timestamp)
    {
        this.timestamp = timestamp;
    }

}
