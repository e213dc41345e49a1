/*
 * Replacement for the outside library class of this name, written from this project's callers.
 */
package com.konakart.app;

/**
 * The subject and body of a merged mail template.
 */
public class EmailTemplate
{
    private String subject;

    private String body;

    /**
     * @param subject
     * @param body
     */
    public EmailTemplate(String subject, String body)
    {
        this.subject = subject;
        this.body = body;
    }

    /**
     * @return the subject
     */
    public String getSubject()
    {
        return subject;
    }

    /**
     * @return the body
     */
    public String getBody()
    {
        return body;
    }
}
