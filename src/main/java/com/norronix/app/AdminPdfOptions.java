package com.norronix.app;

/**
 * Options used when a PDF document is generated.
 */
public class AdminPdfOptions 
{
    /**
     * id, languageId and type start at -1 rather than 0, so options that never set them differ
     * from ones that set 0.
     */
    private int id = -1;
    
    private int languageId = -1;
    
    private int type = -1;
    
    /**
     * createFile, returnFileName and returnBytes all default to false. Nothing here prevents any
     * combination of them.
     */
    private boolean createFile = false;
    
    /**
     * templateName and targetFileName stay null until set, and toString then prints "null".
     */
    private String templateName = null;    
    
    private String targetFileName = null;
    
    private boolean returnFileName = false;
    
    private boolean returnBytes = false;
    
    /**
     * An optional parameter.
     */
    private String custom1 = null;
    
    /**
     * An optional parameter.
     */
    private String custom2 = null;

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        // Prints every option one per line, but the last line, Return Bytes, has no trailing
        // newline.
        StringBuffer str = new StringBuffer();
        str.append("AdminPdfOptions:\n");
        str.append("id                 = ").append(getId()).append("\n");
        str.append("LanguageId         = ").append(getLanguageId()).append("\n");
        str.append("Type               = ").append(getType()).append("\n");
        str.append("Template Name      = ").append(getTemplateName()).append("\n");
        str.append("Custom1            = ").append(getCustom1()).append("\n");       
        str.append("Custom2            = ").append(getCustom2()).append("\n");
        
        str.append("Target File Name   = ").append(getTargetFileName()).append("\n");
        str.append("CreateFile?        = ").append(isCreateFile()).append("\n");
        str.append("Return File Name?  = ").append(isReturnFileName()).append("\n");
        str.append("Return Bytes?      = ").append(isReturnBytes());
        return str.toString();
    }

    /**
     * Returns object attributes in brief format.
     * 
     * @return String version of select attributes
     */
    public String toStringBrief()
    {
        // Keeps only id, type and custom1, with a trailing newline. A new object gives "id=-1
        // type=-1 custom1=null" after the heading line.
        StringBuffer str = new StringBuffer();
        str.append("AdminPdfOptions:\n");
        str.append("id=").append(getId()).append(" ");
        str.append("type=").append(getType()).append(" ");
        str.append("custom1=").append(getCustom1());
        str.append("\n");
        return str.toString();
    }

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

    /**
     * @return the custom1
     */
    public String getCustom1()
    {
        return custom1;
    }

    /**
     * @param custom1 the custom1 to set
     */
    public void setCustom1(String custom1)
    {
        this.custom1 = custom1;
    }

    /**
     * @return the custom2
     */
    public String getCustom2()
    {
        return custom2;
    }

    /**
     * @param custom2 the custom2 to set
     */
    public void setCustom2(String custom2)
    {
        this.custom2 = custom2;
    }

    /**
     * @return the languageId
     */
    public int getLanguageId()
    {
        return languageId;
    }

    /**
     * @param languageId the languageId to set
     */
    public void setLanguageId(int languageId)
    {
        this.languageId = languageId;
    }


    /**
     * @return the type
     */
    public int getType()
    {
        return type;
    }


    /**
     * @param type the type to set
     */
    public void setType(int type)
    {
        this.type = type;
    }

    /**
     * @return the returnFileName
     */
    public boolean isReturnFileName()
    {
        return returnFileName;
    }


    /**
     * @param returnFileName the returnFileName to set
     */
    public void setReturnFileName(boolean returnFileName)
    {
        this.returnFileName = returnFileName;
    }


    /**
     * @return the returnBytes
     */
    public boolean isReturnBytes()
    {
        return returnBytes;
    }


    /**
     * @param returnBytes the returnBytes to set
     */
    public void setReturnBytes(boolean returnBytes)
    {
        this.returnBytes = returnBytes;
    }


    /**
     * @return the createFile
     */
    public boolean isCreateFile()
    {
        return createFile;
    }




    /**
     * @param createFile the createFile to set
     */
    public void setCreateFile(boolean createFile)
    {
        this.createFile = createFile;
    }


    /**
     * @return the targetFileName
     */
    public String getTargetFileName()
    {
        return targetFileName;
    }


    /**
     * @param targetFileName the targetFileName to set
     */
    public void setTargetFileName(String targetFileName)
    {
        this.targetFileName = targetFileName;
    }


    /**
     * @return the templateName
     */
    public String getTemplateName()
    {
        return templateName;
    }


    /**
     * @param templateName the templateName to set
     */
    public void setTemplateName(String templateName)
    {
        this.templateName = templateName;
    }
    
    
}
