/*
 * Replacement for the outside library class of this name, written from this project's callers.
 */
package com.konakart.bl;

import javax.mail.Address;

/**
 * The settings an Emailer sends mail with.
 */
public class EmailConfig
{
    private String smtpServer;

    private String smtpPort = "25";

    private Address fromAddress;

    private Address replyToAddress;

    private boolean debugEmail = false;

    private boolean authenticateServer = false;

    private boolean startTLS = false;

    private String smtpUsername;

    private String smtpPassword;

    private String bccEmails;

    private String mailPropertiesFileName;

    private String emailIntegrationClassName;

    /**
     * @return the host name of the SMTP server
     */
    public String getSmtpServer()
    {
        return smtpServer;
    }

    /**
     * @param smtpServer
     *            the host name of the SMTP server
     */
    public void setSmtpServer(String smtpServer)
    {
        this.smtpServer = smtpServer;
    }

    /**
     * @return the port of the SMTP server
     */
    public String getSmtpPort()
    {
        return smtpPort;
    }

    /**
     * @param smtpPort
     *            the port of the SMTP server
     */
    public void setSmtpPort(String smtpPort)
    {
        this.smtpPort = smtpPort;
    }

    /**
     * @return the default sender
     */
    public Address getFromAddress()
    {
        return fromAddress;
    }

    /**
     * @param fromAddress
     *            the default sender
     */
    public void setFromAddress(Address fromAddress)
    {
        this.fromAddress = fromAddress;
    }

    /**
     * @return the default reply-to address
     */
    public Address getReplyToAddress()
    {
        return replyToAddress;
    }

    /**
     * @param replyToAddress
     *            the default reply-to address
     */
    public void setReplyToAddress(Address replyToAddress)
    {
        this.replyToAddress = replyToAddress;
    }

    /**
     * @return true to log the SMTP conversation
     */
    public boolean isDebugEmail()
    {
        return debugEmail;
    }

    /**
     * @param debugEmail
     *            true to log the SMTP conversation
     */
    public void setDebugEmail(boolean debugEmail)
    {
        this.debugEmail = debugEmail;
    }

    /**
     * @return true to log in to the SMTP server with the user name and password
     */
    public boolean isAuthenticateServer()
    {
        return authenticateServer;
    }

    /**
     * @param authenticateServer
     *            true to log in to the SMTP server with the user name and password
     */
    public void setAuthenticateServer(boolean authenticateServer)
    {
        this.authenticateServer = authenticateServer;
    }

    /**
     * @return true to switch the connection to TLS with STARTTLS
     */
    public boolean isStartTLS()
    {
        return startTLS;
    }

    /**
     * @param startTLS
     *            true to switch the connection to TLS with STARTTLS
     */
    public void setStartTLS(boolean startTLS)
    {
        this.startTLS = startTLS;
    }

    /**
     * @return the SMTP user name
     */
    public String getSmtpUsername()
    {
        return smtpUsername;
    }

    /**
     * @param smtpUsername
     *            the SMTP user name
     */
    public void setSmtpUsername(String smtpUsername)
    {
        this.smtpUsername = smtpUsername;
    }

    /**
     * @return the SMTP password
     */
    public String getSmtpPassword()
    {
        return smtpPassword;
    }

    /**
     * @param smtpPassword
     *            the SMTP password
     */
    public void setSmtpPassword(String smtpPassword)
    {
        this.smtpPassword = smtpPassword;
    }

    /**
     * @return the comma separated addresses that receive blind copies
     */
    public String getBccEmails()
    {
        return bccEmails;
    }

    /**
     * @param bccEmails
     *            the comma separated addresses that receive blind copies
     */
    public void setBccEmails(String bccEmails)
    {
        this.bccEmails = bccEmails;
    }

    /**
     * @return the name of a properties file of further javax.mail session properties, or null
     */
    public String getMailPropertiesFileName()
    {
        return mailPropertiesFileName;
    }

    /**
     * @param mailPropertiesFileName
     *            the name of a properties file of further javax.mail session properties, or null
     */
    public void setMailPropertiesFileName(String mailPropertiesFileName)
    {
        this.mailPropertiesFileName = mailPropertiesFileName;
    }

    /**
     * @param emailIntegrationClassName
     *            the class name of the mail integration; no integration is installed with this
     *            project, so the mail is always sent by SMTP
     */
    public void setEmailIntegrationClassName(String emailIntegrationClassName)
    {
        this.emailIntegrationClassName = emailIntegrationClassName;
    }
}
