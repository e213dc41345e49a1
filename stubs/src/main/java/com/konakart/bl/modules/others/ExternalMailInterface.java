/*
 * Replacement for the outside library class of this name, written from this project's callers.
 */
package com.konakart.bl.modules.others;

import com.konakart.app.ExternalMailInput;

/**
 * A module that sends mail by other means than SMTP. An implementation offers a public
 * constructor taking the admin engine.
 */
public interface ExternalMailInterface
{
    /**
     * @return true if the module is ready to send mail
     */
    public boolean isAvailable();

    /**
     * Sends a mail.
     * 
     * @param input
     *            what to send
     * @throws Exception
     */
    public void sendExternalMail(ExternalMailInput input) throws Exception;
}
