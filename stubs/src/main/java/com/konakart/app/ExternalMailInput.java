/*
 * Replacement for the outside library class of this name, written from this project's callers.
 */
package com.konakart.app;

import org.apache.velocity.VelocityContext;

/**
 * What an external mail module is given to send a mail. The admin engine, the admin mail options
 * and the admin mail data are objects of the calling application, so they are held as Object.
 */
public class ExternalMailInput
{
    private int type;

    private VelocityContext context;

    private Object adminEng;

    private String konakartAPI;

    private String emailAddr;

    private Object adminOptions;

    private EmailTemplate emailTemplate;

    private Object adminEmailData;

    /**
     * @return who calls: 2 for the admin engine
     */
    public int getType()
    {
        return type;
    }

    /**
     * @param type
     *            who calls: 2 for the admin engine
     */
    public void setType(int type)
    {
        this.type = type;
    }

    /**
     * @return the Velocity context the mail was merged with
     */
    public VelocityContext getContext()
    {
        return context;
    }

    /**
     * @param context
     *            the Velocity context the mail was merged with
     */
    public void setContext(VelocityContext context)
    {
        this.context = context;
    }

    /**
     * @return the admin engine
     */
    public Object getAdminEng()
    {
        return adminEng;
    }

    /**
     * @param adminEng
     *            the admin engine
     */
    public void setAdminEng(Object adminEng)
    {
        this.adminEng = adminEng;
    }

    /**
     * @return the name of the API call that sends the mail
     */
    public String getKonakartAPI()
    {
        return konakartAPI;
    }

    /**
     * @param konakartAPI
     *            the name of the API call that sends the mail
     */
    public void setKonakartAPI(String konakartAPI)
    {
        this.konakartAPI = konakartAPI;
    }

    /**
     * @return the address of the recipient
     */
    public String getEmailAddr()
    {
        return emailAddr;
    }

    /**
     * @param emailAddr
     *            the address of the recipient
     */
    public void setEmailAddr(String emailAddr)
    {
        this.emailAddr = emailAddr;
    }

    /**
     * @return the admin mail options
     */
    public Object getAdminOptions()
    {
        return adminOptions;
    }

    /**
     * @param adminOptions
     *            the admin mail options
     */
    public void setAdminOptions(Object adminOptions)
    {
        this.adminOptions = adminOptions;
    }

    /**
     * @return the subject and body of the mail
     */
    public EmailTemplate getEmailTemplate()
    {
        return emailTemplate;
    }

    /**
     * @param emailTemplate
     *            the subject and body of the mail
     */
    public void setEmailTemplate(EmailTemplate emailTemplate)
    {
        this.emailTemplate = emailTemplate;
    }

    /**
     * @return the admin mail data
     */
    public Object getAdminEmailData()
    {
        return adminEmailData;
    }

    /**
     * @param adminEmailData
     *            the admin mail data
     */
    public void setAdminEmailData(Object adminEmailData)
    {
        this.adminEmailData = adminEmailData;
    }
}
