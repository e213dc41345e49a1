package com.norronix.blif;

import org.apache.velocity.app.VelocityEngine;

/**
 * Builds HTML from Velocity templates chosen by msgType, objectId and languageId, together with a
 * macro library. The overload with dir reads from that directory under the root admin path.
 * setDefaultLanguageId sets the value that getDefaultLanguageId returns, and it is the only method
 * here that does not throw.
 */
public interface AdminHtmlMgrIf
{

    /**
     * Generates HTML from a velocity template.
     * 
     * @param msgType
     * @param objectId
     * @param languageId
     * @param macroLibrary
     * @return Returns HTML string
     * @throws Exception
     */
    public String getHtml(int msgType, int objectId, int languageId, String macroLibrary)
            throws Exception;

    /**
     * Generates HTML from a velocity template.
     * 
     * @param msgType
     * @param objectId
     * @param languageId
     * @param macroLibrary
     * @param dir
     *            The directory under the root NorroNix path
     * @return Returns HTML string
     * @throws Exception
     */
    public String getHtml(int msgType, int objectId, int languageId, String macroLibrary, String dir)
            throws Exception;

    /**
     * @return The velocityEngine
     * @throws Exception
     */
    public VelocityEngine getVelocityEngine() throws Exception;

    /**
     * send confirmation email when a new order is created
     * 
     * @param emailAddress
     * @param orderId
     * @param orderStatusName
     * @param languageId
     * @throws Exception
     */
    public void sendOrderConfirmationEmail(String emailAddress, int orderId, String orderStatusName, int languageId)
            throws Exception;

    /**
     * @return Returns the defaultLanguageId.
     * @throws Exception
     */
    public int getDefaultLanguageId() throws Exception;

    /**
     * Set the default language ID from the calling application
     * 
     * @param defaultLanguageId
     *            The defaultLanguageId to set.
     */
    public void setDefaultLanguageId(int defaultLanguageId);

    /**
     * refresh general configuration parameters
     * 
     * @throws Exception
     */
    public void refreshConfigs() throws Exception;
}
