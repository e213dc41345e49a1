package com.norronix.bl;

import com.konakart.appif.KKEngIf;
import com.norronix.app.AdminEngineConfig;
import com.norronix.app.KKAdminException;
import com.norronix.appif.KKAdminIf;
import com.norronix.blif.AdminEngineCacheMgrIf;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This is an Enterprise Edition feature. Invoking these methods in the open source Set will
 * result in an exception.
 * 
 */
public class AdminEngineCacheMgr extends AdminBaseMgr implements AdminEngineCacheMgrIf {

    @SuppressWarnings("unused")
    protected static Log log = LogFactory.getLog(AdminEngineCacheMgr.class);

    /**
     * The constructor
     * 
     * @param eng
     * @throws Exception
     */
    public AdminEngineCacheMgr(KKAdminIf eng) throws Exception {
        // The base init runs so this manager is built like the others, even though none of its
        // methods return a value.
        super.init(eng);
    }

    /**
     * This is an Enterprise Edition feature. Invoking these methods in the open source Set will
     * result in an exception.
     */
    @Override
    public KKEngIf getKKEng(String storeId) throws KKAdminException {
        // Every method here throws unconditionally. Callers get a KKAdminException instead of an
        // engine, so they must handle that exception on each call.
        throw new KKAdminException("This API call is only available in the Enterprise Version");
    }

    /**
     * This is an Enterprise Edition feature. Invoking these methods in the open source Set will
     * result in an exception.
     */
    @Override
    public KKEngIf getDefaultKKEng() throws KKAdminException {
        throw new KKAdminException("This API call is only available in the Enterprise Version");
    }
    
    /**
     * This is an Enterprise Edition feature. Invoking these methods in the open source Set will
     * result in an exception.
     */
    @Override
    public KKAdminIf getKKAdminEng(String storeId) throws KKAdminException {
        throw new KKAdminException("This API call is only available in the Enterprise Version");
    }

    /**
     * This is an Enterprise Edition feature. Invoking these methods in the open source Set will
     * result in an exception.
     */
    @Override
    public KKAdminIf getDefaultKKAdminEng() throws KKAdminException {
        throw new KKAdminException("This API call is only available in the Enterprise Version");
    }
    
    /**
     * This is an Enterprise Edition feature. Invoking these methods in the open source Set will
     * result in an exception.
     */
    @Override
    public AdminEngineConfig getAdEngConf() throws KKAdminException {
        // Reading the configuration also throws, so nothing can be obtained from this class in
        // this build.
        throw new KKAdminException("This API call is only available in the Enterprise Version");
    }

    /**
     * This is an Enterprise Edition feature. Invoking these methods in the open source Set will
     * result in an exception.
     */
    @Override
    public void setAdEngConf(AdminEngineConfig adEngConf) throws KKAdminException {
        // Setting the configuration throws too, and adEngConf is never stored.
        throw new KKAdminException("This API call is only available in the Enterprise Version");
    }
}
