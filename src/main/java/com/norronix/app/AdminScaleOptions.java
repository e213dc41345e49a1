package com.norronix.app;

/**
 * This object tells the engine which image to scale, where to write the scaled copy and the size
 * that the copy must fit in.
 */
public class AdminScaleOptions
{
    /**
     * The maximum width and height of the scaled copy. A value of 0 or less sets no limit in that
     * direction.
     */
    private int width;

    private int height;

    private String sourceFileName;

    private String targetFileName;

    /**
     * @return String - complete description of the AdminScaleOptions object
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("AdminScaleOptions:\n");
        sb.append(" width:       ").append(getWidth()).append("\n");
        sb.append(" height:      ").append(getHeight()).append("\n");
        sb.append(" sourceFile:  ").append(getSourceFileName()).append("\n");
        sb.append(" targetFile:  ").append(getTargetFileName()).append("\n");
        return (sb.toString());
    }

    /**
     * @return Returns the maximum width of the scaled image.
     */
    public int getWidth()
    {
        return width;
    }

    /**
     * @param width
     *            The maximum width of the scaled image.
     */
    public void setWidth(int width)
    {
        this.width = width;
    }

    /**
     * @return Returns the maximum height of the scaled image.
     */
    public int getHeight()
    {
        return height;
    }

    /**
     * @param height
     *            The maximum height of the scaled image.
     */
    public void setHeight(int height)
    {
        this.height = height;
    }

    /**
     * @return Returns the full name of the image to scale.
     */
    public String getSourceFileName()
    {
        return sourceFileName;
    }

    /**
     * @param sourceFileName
     *            The full name of the image to scale.
     */
    public void setSourceFileName(String sourceFileName)
    {
        this.sourceFileName = sourceFileName;
    }

    /**
     * @return Returns the full name of the file that receives the scaled image.
     */
    public String getTargetFileName()
    {
        return targetFileName;
    }

    /**
     * @param targetFileName
     *            The full name of the file that receives the scaled image.
     */
    public void setTargetFileName(String targetFileName)
    {
        this.targetFileName = targetFileName;
    }
}
