package com.norronix.app;

/**
 * AdminEmailOptions provides options for sending emails
 */
public class AdminEmailOptions
{
    /**
     * Additional name value attributes used in the preparation of the text in the email template
     */
    private AdminNameValue[] customAttrs;

    /**
     * If set, the locale is based on the language of the customer
     */
    private boolean useCustomerLocale = false;

    /**
     * Country code used when looking up the locale for the email
     */
    private String countryCode;

    /**
     * If set to a real value, overrides the type of email in determining which template is used. If not set (i.e. -1), the type of email is used.
     */
    private int contentType = -1;

    /**
     * The first Custom string field
     */
    private String custom1;

    /**
     * The second Custom string field 
     */
    private String custom2;
    
    /**
     * The third Custom string field 
     */
    private String custom3;
    
    /**
     * The first Custom int field 
     */
    private int customInt1;
    
    /**
     * The second Custom int field 
     */
    private int customInt2;

    /**
     * If set, blind copies of the email are sent
     */
    private boolean sendBlindCopies = true;

    /**
     * Controls whether the email is sent synchronously or asynchronously; -1 when not set
     */
    private int synchronousity = -1;

    /**
     * If an attachment is being sent, this field holds the full file name of the attachment
     */
    private String fullAttachmentFilename;
    
    /**
     * If an attachment is being sent, this field holds the friendly filename (what the recipient will see as an attachment name)
     */
    private String friendlyAttachmentName;

    /**
     * If true, the attachment file will be deleted after it has been sent
     */
    private boolean deleteAttachmentAfterSend = false;

    /**
     * A comma separated list of email addresses to receive a blind copy of the email
     */
    private String bccEmails;

    /**
     * From address to use in the emails
     */
    private String fromAddress;

    /**
     * Reply to address to use in the emails
     */
    private String replyToAddress;

    /**
     * Name of the template used to send the email
     */
    private String templateName;

    /**
     * @return the customAttrs
     */
    public AdminNameValue[] getCustomAttrs()
    {
        // Returns the stored array itself, so changes made by the caller are seen by these
        // options.
        return customAttrs;
    }

    /**
     * @param customAttrs
     *            the customAttrs to set
     */
    public void setCustomAttrs(AdminNameValue[] customAttrs)
    {
        // Keeps the caller's array reference without copying it.
        this.customAttrs = customAttrs;
    }

    /**
     * @return the useCustomerLocale
     */
    public boolean isUseCustomerLocale()
    {
        return useCustomerLocale;
    }

    /**
     * @param useCustomerLocale
     *            the useCustomerLocale to set
     */
    public void setUseCustomerLocale(boolean useCustomerLocale)
    {
        this.useCustomerLocale = useCustomerLocale;
    }

    /**
     * @return the countryCode
     */
    public String getCountryCode()
    {
        return countryCode;
    }

    /**
     * @param countryCode
     *            the countryCode to set
     */
    public void setCountryCode(String countryCode)
    {
        this.countryCode = countryCode;
    }

    /**
     * @return the contentType
     */
    public int getContentType()
    {
        // -1 means the email type alone chooses the template.
        return contentType;
    }

    /**
     * @param contentType
     *            the contentType to set
     */
    public void setContentType(int contentType)
    {
        this.contentType = contentType;
    }

    /**
     * @return the custom1
     */
    public String getCustom1()
    {
        return custom1;
    }

    /**
     * @param custom1
     *            the custom1 to set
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
     * @param custom2
     *            the custom2 to set
     */
    public void setCustom2(String custom2)
    {
        this.custom2 = custom2;
    }

    /**
     * @return the custom3
     */
    public String getCustom3()
    {
        return custom3;
    }

    /**
     * @param custom3
     *            the custom3 to set
     */
    public void setCustom3(String custom3)
    {
        this.custom3 = custom3;
    }

    /**
     * @return the customInt1
     */
    public int getCustomInt1()
    {
        return customInt1;
    }

    /**
     * @param customInt1
     *            the customInt1 to set
     */
    public void setCustomInt1(int customInt1)
    {
        this.customInt1 = customInt1;
    }

    /**
     * @return the customInt2
     */
    public int getCustomInt2()
    {
        return customInt2;
    }

    /**
     * @param customInt2
     *            the customInt2 to set
     */
    public void setCustomInt2(int customInt2)
    {
        this.customInt2 = customInt2;
    }

    /**
     * @return the sendBlindCopies
     */
    public boolean isSendBlindCopies()
    {
        // Defaults to true, so blind copies go out unless this is turned off.
        return sendBlindCopies;
    }

    /**
     * @param sendBlindCopies
     *            the sendBlindCopies to set
     */
    public void setSendBlindCopies(boolean sendBlindCopies)
    {
        this.sendBlindCopies = sendBlindCopies;
    }

    /**
     * @return the synchronousity
     */
    public int getSynchronousity()
    {
        // -1 means not set.
        return synchronousity;
    }

    /**
     * @param synchronousity
     *            the synchronousity to set
     */
    public void setSynchronousity(int synchronousity)
    {
        this.synchronousity = synchronousity;
    }

    /**
     * @return the fullAttachmentFilename
     */
    public String getFullAttachmentFilename()
    {
        return fullAttachmentFilename;
    }

    /**
     * @param fullAttachmentFilename
     *            the fullAttachmentFilename to set
     */
    public void setFullAttachmentFilename(String fullAttachmentFilename)
    {
        // Used together with friendlyAttachmentName; deleteAttachmentAfterSend refers to this
        // file.
        this.fullAttachmentFilename = fullAttachmentFilename;
    }

    /**
     * @return the friendlyAttachmentName
     */
    public String getFriendlyAttachmentName()
    {
        return friendlyAttachmentName;
    }

    /**
     * @param friendlyAttachmentName
     *            the friendlyAttachmentName to set
     */
    public void setFriendlyAttachmentName(String friendlyAttachmentName)
    {
        this.friendlyAttachmentName = friendlyAttachmentName;
    }

    /**
     * @return the deleteAttachmentAfterSend
     */
    public boolean isDeleteAttachmentAfterSend()
    {
        // Defaults to false, so the attachment file is kept after sending.
        return deleteAttachmentAfterSend;
    }

    /**
     * @param deleteAttachmentAfterSend
     *            the deleteAttachmentAfterSend to set
     */
    public void setDeleteAttachmentAfterSend(boolean deleteAttachmentAfterSend)
    {
        this.deleteAttachmentAfterSend = deleteAttachmentAfterSend;
    }

    /**
     * @return the bccEmails
     */
    public String getBccEmails()
    {
        return bccEmails;
    }

    /**
     * @param bccEmails
     *            the bccEmails to set
     */
    public void setBccEmails(String bccEmails)
    {
        // Stored as given. The comma-separated text is neither split nor validated here.
        this.bccEmails = bccEmails;
    }

    /**
     * @return the fromAddress
     */
    public String getFromAddress()
    {
        return fromAddress;
    }

    /**
     * @param fromAddress
     *            the fromAddress to set
     */
    public void setFromAddress(String fromAddress)
    {
        // Stored as given, with no format check.
        this.fromAddress = fromAddress;
    }

    /**
     * @return the replyToAddress
     */
    public String getReplyToAddress()
    {
        return replyToAddress;
    }

    /**
     * @param replyToAddress
     *            the replyToAddress to set
     */
    public void setReplyToAddress(String replyToAddress)
    {
        this.replyToAddress = replyToAddress;
    }

    /**
     * @return the templateName
     */
    public String getTemplateName()
    {
        return templateName;
    }

    /**
     * @param templateName
     *            the templateName to set
     */
    public void setTemplateName(String templateName)
    {
        this.templateName = templateName;
    }
}
