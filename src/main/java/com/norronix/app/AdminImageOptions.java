package com.norronix.app;

/**
 * This object contains information used by the engine when dealing with 
 * images.
 * 
 */
public class AdminImageOptions
{
    /**
     * There is no explicit constructor, so id and subject start at 0 and the three strings start
     * at null.
     */
    private int id;

    private String sourceFullFilename;

    private String crc;

    private String targetFilename;

    private int subject;

    /**
     * @return String - complete description of the AdminImageOptions object
     */
    public String toString()
    {
        // id and subject are always printed and show 0 when never set. The source file, target
        // file and CRC appear only when non-null.
        StringBuffer sb = new StringBuffer();
        sb.append("AdminImageOptions:\n");
        sb.append(" id:          ").append(getId()).append("\n");
        sb.append(" subject:     ").append(getSubject()).append("\n");
        if (getSourceFullFilename() != null)
        {
            sb.append(" sourceFile:  ").append(getSourceFullFilename()).append("\n");
        }
        if (getTargetFilename() != null)
        {
            sb.append(" targetFile:  ").append(getTargetFilename()).append("\n");
        }
        if (getCrc() != null)
        {
            sb.append(" CRC:         ").append(getCrc()).append("\n");
        }
        return (sb.toString());
    }
    
    /**
     * @return String - A brief description of the contents of the object
     */
    public String toStringBrief()
    {
        // A single-line variant of toString that never includes the CRC. With no file names set it
        // gives, for example, "AdminImageOptions: id: 7 subject: 0".
        StringBuffer sb = new StringBuffer();
        sb.append("AdminImageOptions:");
        sb.append(" id: ").append(getId());
        sb.append(" subject: ").append(getSubject());
        if (getSourceFullFilename() != null)
        {
            sb.append(" sourceFile: ").append(getSourceFullFilename());
        }
        if (getTargetFilename() != null)
        {
            sb.append(" targetFile: ").append(getTargetFilename());
        }       
        return (sb.toString());
    }

    /**
     * @return Returns the id.
     */
    public int getId()
    {
        return id;
    }

    /**
     * @param id
     *            The id to set.
     */
    public void setId(int id)
    {
        this.id = id;
    }

    /**
     * @return Returns the sourceFullFilename.
     */
    public String getSourceFullFilename()
    {
        return sourceFullFilename;
    }

    /**
     * @param sourceFullFilename
     *            The sourceFullFilename to set.
     */
    public void setSourceFullFilename(String sourceFullFilename)
    {
        this.sourceFullFilename = sourceFullFilename;
    }

    /**
     * @return Returns the targetFilename.
     */
    public String getTargetFilename()
    {
        return targetFilename;
    }

    /**
     * @param targetFilename
     *            The targetFilename to set.
     */
    public void setTargetFilename(String targetFilename)
    {
        this.targetFilename = targetFilename;
    }

    /**
     * @return Returns the subject.
     */
    public int getSubject()
    {
        return subject;
    }

    /**
     * @param subject
     *            The subject to set.
     */
    public void setSubject(int subject)
    {
        this.subject = subject;
    }

    /**
     * @return the crc
     */
    public String getCrc()
    {
        return crc;
    }

    /**
     * @param crc the crc to set
     */
    public void setCrc(String crc)
    {
        this.crc = crc;
    }

}
