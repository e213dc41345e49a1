package com.norronix.app;

/**
 * Represents a file in the KonaKart Admin application
 */
public class AdminFile 
{
    /**
     * Every field may be null or zero. toString prints a null field as "null".
     */
    private String displayName;
    private String fileName;
    /**
     * fileType and lastModified are held as raw numbers, and toString prints them unformatted.
     */
    private int fileType;
    private long lastModified;
    
    /**
     * Returns a string summarizing the object
     */
    @Override
    public String toString() 
    {
        StringBuffer str = new StringBuffer();
        
        str.append("AdminFile:\n");
        str.append("display name     = ").append(getDisplayName()).append("\n");
        str.append("file name        = ").append(getFileName()).append("\n");
        str.append("file type        = ").append(getFileType()).append("\n");
        str.append("last modified    = ").append(getLastModified()).append("\n");
        
        return (str.toString());
    } 
    
    /**
     * Returns a brief string summarizing the object
     */
    public String toStringBrief() 
    {
        // Puts the display and file names on one line after the header, leaving out the type and
        // the modification time.
        StringBuffer str = new StringBuffer();
        
        str.append("AdminFile:\n");

        str.append("display name = ").append(getDisplayName());
        str.append(" file name = ").append(getFileName()).append("\n");
              
        return (str.toString());
    } 

    /**
     * @return the displayName
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * @param displayName the displayName to set
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * @return the fileName
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * @param fileName the fileName to set
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * @return the fileType
     */
    public int getFileType() {
        return fileType;
    }

    /**
     * @param fileType the fileType to set
     */
    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    /**
     * @return the lastModified
     */
    public long getLastModified() {
        return lastModified;
    }

    /**
     * @param lastModified the lastModified to set
     */
    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }
}
