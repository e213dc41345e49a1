/*
 * Holds two ERP queue names as per-instance properties and binds itself to the engine through the
 * base class; every other operation it exposes throws at once instead of doing any work. The
 * engine-cache accessors, the properties-file accessors, startUp, shutdown and processExportMsg
 * throw KKAdminException, while writeToQueue throws a plain Exception, so a caller of that one
 * must catch the broader type. The queue names are instance fields, so a value set on one instance
 * is not seen by another.
 */
package com.norronix.bl;

import com.norronix.app.KKAdminException;
import com.norronix.appif.KKAdminIf;
import com.norronix.blif.AdminEngineCacheMgrIf;
import com.norronix.blif.AdminServletMgrIf;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class is a dummy class. Its methods are only available in the Enterprise Version.
 * 
 */
public class AdminServletMgr extends AdminBaseMgr implements AdminServletMgrIf
{

    /**
     * log
     */
    protected static Log log = LogFactory.getLog(AdminServletMgr.class);

    /**
     * Prefix used for the ERP output message queue
     */
    protected String erpOutputQueuePrefix = "KonaKart.";

    /**
     * Queue upon which messages from the ERP system arrive
     */
    protected String erpInputQueue = "KonaKart.ERP.Q";

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.blif.AdminServletMgrIf#getEngMgr()
     */
    public AdminEngineCacheMgrIf getEngMgr() throws KKAdminException
    {
        // Throws on every call, so callers cannot rely on getting an engine cache manager back,
        // not even null.
        throw new KKAdminException(
                "This API call is only available in the Enterprise Version");
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.blif.AdminServletMgrIf#setEngMgr(com.norronix.blif.AdminEngineCacheMgrIf)
     */
    public void setEngMgr(AdminEngineCacheMgrIf engMgr) throws KKAdminException
    {
        throw new KKAdminException(
                "This API call is only available in the Enterprise Version");
    }

    /**
     * Construction succeeds even though most methods are unusable; failures show up only when
     * those methods are called.
     */
    public AdminServletMgr(KKAdminIf eng) throws Exception
    {
        // Binding to the engine is the only setup done here.
        super.init(eng);
    }

    /* (non-Javadoc)
     * @see com.norronix.blif.AdminServletMgrIf#getKKEngPropertiesFile()
     */
    @Override
    public String getKKEngPropertiesFile() throws KKAdminException
    {
        throw new KKAdminException(
                "This API call is only available in the Enterprise Version");
    }

    /* (non-Javadoc)
     * @see com.norronix.blif.AdminServletMgrIf#setKKEngPropertiesFile(java.lang.String)
     */
    @Override
    public void setKKEngPropertiesFile(String kkEngPropertiesFile) throws KKAdminException
    {
        throw new KKAdminException(
                "This API call is only available in the Enterprise Version");
    }

    public void startUp() throws Exception {
    	throw new KKAdminException(
				"This API call is only available in the Enterprise Version");
    }

    public void shutdown() throws KKAdminException {
    	throw new KKAdminException(
		"This API call is only available in the Enterprise Version");
    }

    /**
     * Unlike the other throwing methods, this one raises a plain Exception, matching its declared
     * throws clause, and it ignores both storeId and msg.
     */
    public void writeToQueue(String storeId, String msg) throws Exception {
    	throw new Exception(
		"This API call is only available in the Enterprise Version");
    }

    public String processExportMsg(String msgIn) throws KKAdminException {
    	throw new KKAdminException(
		"This API call is only available in the Enterprise Version");
    }

    /**
     * Returns "KonaKart." unless the setter has been called on this instance.
     */
    public String getERPOutputQueuePrefix() {
        return erpOutputQueuePrefix;
    }

    /**
     * Stores the value as given, with no check, so null or an empty prefix is accepted.
     */
    public void setERPOutputQueuePrefix(String erpOutputQueuePrefix) {
        this.erpOutputQueuePrefix = erpOutputQueuePrefix;
    }

    /**
     * Returns "KonaKart.ERP.Q" unless the setter has been called on this instance.
     */
    public String getErpInputQueue() {
        return erpInputQueue;
    }

    public void setErpInputQueue(String erpInputQueue) {
        this.erpInputQueue = erpInputQueue;
    }
}
