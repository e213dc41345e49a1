package com.norronix.app;

/**
 * The AdminReport object is used to maintain a list of reports
 */
public class AdminReport
{

    private String displayName;

    private String fileName;

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        // StringBuffer.append writes a null String as the text "null", so unset fields still print
        // a line each.
        StringBuffer str = new StringBuffer();
        str.append("AdminReport:\n");
        str.append("display name     = ").append(getDisplayName()).append("\n");
        str.append("file name        = ").append(getFileName()).append("\n");
        return str.toString();
    }

    /**
     * Returns the first 2 attributes
     * 
     * @return Brief string representation
     */
    public String toStringBrief()
    {
        // Unlike toString, both values go on a single line, followed by one trailing newline.
        StringBuffer str = new StringBuffer();
        str.append("AdminReport:\n");
        str.append("display name = ").append(getDisplayName());
        str.append(" file name = ").append(getFileName()).append("\n");
        return str.toString();
    }

    /**
     * @return the displayName
     */
    public String getDisplayName()
    {
        return displayName;
    }

    /**
     * @param displayName
     *            the displayName to set
     */
    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    /**
     * @return the fileName
     */
    public String getFileName()
    {
        return fileName;
    }

    /**
     * @param fileName
     *            the fileName to set
     */
    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }

}
