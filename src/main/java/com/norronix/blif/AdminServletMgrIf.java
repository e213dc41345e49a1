package com.norronix.blif;

import com.norronix.app.KKAdminException;

/**
 * Lifecycle and messaging services for the admin servlet. startUp initialises it and shutdown
 * performs shutdown processing. writeToQueue writes a message to a named queue, and
 * processExportMsg turns an incoming message into an output message. The ERP output queue prefix
 * and ERP input queue names are held here through plain getters and setters. It also holds the
 * engine cache manager and the file name of the KonaKart Engine properties.
 */
public interface AdminServletMgrIf {
    
    /** 
     * Initialises the Servlet
     * @throws Exception
     */
    public void startUp() throws Exception;

    /** 
     * Performs shutdown processing
     * @throws KKAdminException
     */
    public void shutdown() throws KKAdminException;

    /** 
     * Write a message to a queue
     * 
     * @param qName
     * 
     * @param message
     *            Message to be written to the queue
     * 
     * @throws Exception
     */
    public void writeToQueue(String qName, String message) throws Exception;

    /**
     * Process the incoming message.
     * 
     * @param message
     *            input message
     * @throws KKAdminException
     * @return Returns the output message
     */
    public String processExportMsg(String message) throws KKAdminException;

    /** 
     * Get the ERP output queue prefix
     * 
     * @return Returns the ERP output queue prefix
     */
    public String getERPOutputQueuePrefix();
    
    /**
     * Set the ERP output queue prefix
     * 
     * @param erpName
     */
    public void setERPOutputQueuePrefix(String erpName);

    /** 
     * Get the ERP input queue
     * 
     * @return Returns the ERP input queue
     */
    public String getErpInputQueue();

    /** 
     * Set the ERP input queue
     * 
     * @param erpInputQueue
     */
    public void setErpInputQueue(String erpInputQueue);

    /**
     * Gets the AdminEngine cache manager
     * 
     * @return Returns the Engine cache manager
     * 
     * @throws KKAdminException
     */
    public AdminEngineCacheMgrIf getEngMgr() throws KKAdminException;

    /**
     * Sets the AdminEngine cache manager
     * 
     * @param engMgr
     *            Engine cache manager
     * @throws KKAdminException
     */
    public void setEngMgr(AdminEngineCacheMgrIf engMgr) throws KKAdminException;

    /**
     * @return Returns the KonaKart Engine properties file name
     * @throws KKAdminException
     */
    public String getKKEngPropertiesFile() throws KKAdminException;

    /**
     * Sets the KonaKart Engine properties file name
     * 
     * @param kkEngPropsFileName
     * @throws KKAdminException
     */
    public void setKKEngPropertiesFile(String kkEngPropsFileName)
            throws KKAdminException;

}
