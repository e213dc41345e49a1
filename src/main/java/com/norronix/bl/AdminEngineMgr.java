/*
 * Caches one admin engine per store id and hands out admin managers built over it. getAdminEng
 * looks up the store's engine in a static map. On the first request for a store it builds an
 * AdminEngineConfig from the caller's engine config and creates the engine inside a lock, so later
 * calls for that store reuse it. getPdf, exportOrder and callPaymentModule each fetch that engine,
 * wrap it in a new AdminMgrFactory, take the relevant manager and delegate to it. Each of the
 * three returns null when no manager is given back, and prints and rethrows any failure as
 * KKException.
 */
package com.norronix.bl;

import com.konakart.app.EngineConfig;
import com.konakart.app.ExportOrderOptions;
import com.konakart.app.ExportOrderResponse;
import com.konakart.app.KKException;
import com.konakart.app.NameValue;
import com.konakart.app.PaymentOptions;
import com.konakart.app.PdfOptions;
import com.konakart.app.PdfResult;
import com.konakart.appif.EngineConfigIf;
import com.konakart.appif.ExportOrderOptionsIf;
import com.konakart.appif.ExportOrderResponseIf;
import com.konakart.appif.PaymentOptionsIf;
import com.konakart.blif.AdminEngineMgrIf;
import com.norronix.app.AdminEngineConfig;
import com.norronix.app.KKAdminException;
import com.norronix.appif.KKAdminIf;
import com.norronix.blif.AdminModulesMgrIf;
import com.norronix.blif.AdminOrderMgrIf;
import com.norronix.blif.AdminPdfMgrIf;
import com.norronix.ws.KKAdminEngineMgr;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Returns or creates the Admin Engine
 */
public class AdminEngineMgr implements AdminEngineMgrIf {

    /**
     * Logger
     */
    protected static Log log = LogFactory.getLog(AdminEngineMgr.class);

    /**
     * Shared by all instances and mapping store id to its admin engine. Entries are only ever
     * added here, so an engine stays cached for the rest of the process.
     */
    private static Map<String, KKAdminIf> kkAdminIfHM = Collections.synchronizedMap(new HashMap<String, KKAdminIf>());

    /**
     * Lock for the check-then-create step in getAdminEng: holding it makes the lookup and the put
     * one step, so two threads asking for a new store create only one engine.
     */
    private static String mutex = "AdminEngineMgrMutex";

    /**
     * Keeps nothing from engConf, since each call to getAdminEng receives its own engine config.
     */
    public AdminEngineMgr(EngineConfig engConf) throws Exception {
    }

    /**
     * Returns the Admin Engine for the store of the given engine config. An
     * Admin Engine is created the first time a store asks for one and is
     * reused for later calls for the same store.
     * 
     * @param engConf
     * @return Returns the admin engine
     * @throws KKAdminException
     */
    public KKAdminIf getAdminEng(EngineConfigIf engConf) throws KKAdminException {
        KKAdminIf adminEng = null;
        // The store id is the cache key, so two configs with the same store id share one engine
        // even if their other settings differ.
        String storeId = engConf.getStoreId();

        if (log.isDebugEnabled()) {
            log.debug("Get AdminEngineMgr for " + storeId);
        }

        try {
            synchronized (mutex) {
                adminEng = kkAdminIfHM.get(storeId);

                if (adminEng == null) {
                    // Only the properties file name comes from the initializer; the shared-data
                    // flags, mode, RMI client file name and store id are copied from the caller's
                    // config.
                    KKAdminInitialization initializer = new KKAdminInitialization();
                    AdminEngineConfig adminEngConf = new AdminEngineConfig();
                    adminEngConf.setCustomersShared(engConf.isCustomersShared());
                    adminEngConf.setMode(engConf.getMode());
                    adminEngConf.setProductsShared(engConf.isProductsShared());
                    adminEngConf.setCategoriesShared(engConf.isCategoriesShared());            	
                    adminEngConf.setPropertiesFileName(initializer.getKKAdminPropertiesFile());
                    adminEngConf.setRmiClientFileName(engConf.getRmiClientPropertiesFileName());
                    adminEngConf.setStoreId(storeId);

                    adminEng = (new KKAdminEngineMgr()).getKKAdminByName(adminEngConf);

                    if (log.isInfoEnabled()) {
                        log.info("Admin Engine for " + storeId + " created successfully");
                    }
                    // Stored only after creation returns, so if creation throws nothing is cached
                    // and the next call for the store tries again.
                    kkAdminIfHM.put(storeId, adminEng);
                } else {
                    if (log.isInfoEnabled()) {
                        log.info("Existing Admin Engine for " + storeId + " will be reused");
                    }
                }
            }

            // Covers a null engine from either the cache or the creator; this throw is caught just
            // below like any other failure, so its message ends up behind the creation prefix.
            if (adminEng == null) {
                throw new KKAdminException("Admin Engine is null for " + storeId);
            }

        } catch (Exception e) {
            // Only the message of the cause is carried over, not the cause itself.
            throw new KKAdminException("Could not create Admin Engine : " + e.getMessage());
        }

        return adminEng;
    }

    /**
     * @param engConf
     * @param options
     *            the options choosing how the pdf should be generated.
     * @return the pdf result.
     * @throws KKException
     */
    public PdfResult getPdf(EngineConfigIf engConf, PdfOptions options) throws KKException {
        try {
            // A new factory is built on every call, but the engine beneath it is the cached one
            // for the store.
            AdminMgrFactory mgrFactory = new AdminMgrFactory(getAdminEng(engConf));
            AdminPdfMgrIf pdfMgr = mgrFactory.getAdminPdfMgr(false);
            // A missing manager gives a null result rather than an exception.
            if (pdfMgr == null) {
                return null;
            }
            PdfResult pdfResult = pdfMgr.getPdf(options);
            if (log.isDebugEnabled()) {
                log.debug("Returning: " + pdfResult.toString());
            }

            return pdfResult;

        } catch (Exception e) {
            // Every exception, including a KKAdminException from getAdminEng, is printed and then
            // wrapped whole in KKException.
            e.printStackTrace();
            throw new KKException(e);
        }
    }

    /**
     * @see com.konakart.blif.AdminEngineMgrIf#exportOrder(com.konakart.appif.EngineConfigIf,
     *      com.konakart.appif.ExportOrderOptionsIf)
     */
    public ExportOrderResponseIf exportOrder(EngineConfigIf engConf, ExportOrderOptionsIf options) throws KKException {
        try {
            AdminMgrFactory mgrFactory = new AdminMgrFactory(getAdminEng(engConf));
            AdminOrderMgrIf orderMgr = mgrFactory.getAdminOrderMgr(false);
            if (orderMgr == null) {
                return null;
            }

            // The options must be an ExportOrderOptions instance; any other implementation fails
            // the cast and surfaces as a KKException.
            ExportOrderResponse response = orderMgr.exportOrder((ExportOrderOptions) options);

            if (log.isDebugEnabled()) {
                log.debug("Returning: " + response.toString());
            }

            return response;

        } catch (Exception e) {
            e.printStackTrace();
            throw new KKException(e);
        }
    }

    /**
     * @see com.konakart.blif.AdminEngineMgrIf#callPaymentModule(com.konakart.appif.EngineConfigIf,
     *      java.lang.String, com.konakart.appif.PaymentOptionsIf)
     */
    @Override
    public NameValue[] callPaymentModule(EngineConfigIf engConf, String moduleClassName, PaymentOptionsIf options) throws KKException {
        try {
            AdminMgrFactory mgrFactory = new AdminMgrFactory(getAdminEng(engConf));
            AdminModulesMgrIf modulesMgr = mgrFactory.getAdminModulesMgr(false);
            if (modulesMgr == null) {
                return null;
            }

            // As with exportOrder, options must be a PaymentOptions instance; the module is named
            // by its class name and its name-value results are returned as given.
            NameValue[] retArray = modulesMgr.callPaymentModule(moduleClassName, (PaymentOptions) options);

            return retArray;

        } catch (Exception e) {
            e.printStackTrace();
            throw new KKException(e);
        }
    }
}
