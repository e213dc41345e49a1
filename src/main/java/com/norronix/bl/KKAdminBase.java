package com.norronix.bl;

import com.konakart.util.PropertiesUtils;
import com.konakart.util.PropertyFileFinder;
import com.norronix.app.AdminAudit;
import com.norronix.app.AdminEngineConfig;
import com.norronix.app.AdminProductMgrOptions;
import com.norronix.app.KKAdminException;
import com.norronix.appif.KKAdminIf;
import com.norronix.blif.AdminAddressMgrIf;
import com.norronix.blif.AdminAuditMgrIf;
import com.norronix.blif.AdminBillingMgrIf;
import com.norronix.blif.AdminBookableProductMgrIf;
import com.norronix.blif.AdminCategoryMgrIf;
import com.norronix.blif.AdminConfigurationMgrIf;
import com.norronix.blif.AdminContentMgrIf;
import com.norronix.blif.AdminCurrencyMgrIf;
import com.norronix.blif.AdminCustomerMgrIf;
import com.norronix.blif.AdminCustomerPwdHistMgrIf;
import com.norronix.blif.AdminCustomerTagMgrIf;
import com.norronix.blif.AdminDataIntegrityMgrIf;
import com.norronix.blif.AdminEmailMgrIf;
import com.norronix.blif.AdminEventMgrIf;
import com.norronix.blif.AdminExecuteMgrIf;
import com.norronix.blif.AdminFileMgrIf;
import com.norronix.blif.AdminFilterMgrIf;
import com.norronix.blif.AdminHtmlMgrIf;
import com.norronix.blif.AdminLanguageMgrIf;
import com.norronix.blif.AdminManufacturerMgrIf;
import com.norronix.blif.AdminMessageMgrIf;
import com.norronix.blif.AdminMiscItemMgrIf;
import com.norronix.blif.AdminMiscPriceMgrIf;
import com.norronix.blif.AdminModulesMgrIf;
import com.norronix.blif.AdminOrderMgrIf;
import com.norronix.blif.AdminPdfMgrIf;
import com.norronix.blif.AdminProdAttrMgrIf;
import com.norronix.blif.AdminProductMgrIf;
import com.norronix.blif.AdminPromotionMgrIf;
import com.norronix.blif.AdminRemoteAccessMgrIf;
import com.norronix.blif.AdminReportMgrIf;
import com.norronix.blif.AdminReviewMgrIf;
import com.norronix.blif.AdminRewardPointMgrIf;
import com.norronix.blif.AdminSchedulerMgrIf;
import com.norronix.blif.AdminSearchRuleMgrIf;
import com.norronix.blif.AdminSecurityMgrIf;
import com.norronix.blif.AdminShipmentMgrIf;
import com.norronix.blif.AdminSolrMgrIf;
import com.norronix.blif.AdminStoreMgrIf;
import com.norronix.blif.AdminSuggestionMgrIf;
import com.norronix.blif.AdminTagMgrIf;
import com.norronix.blif.AdminTaxMgrIf;
import com.norronix.blif.AdminValidationMgrIf;
import com.norronix.blif.AdminWishListMgrIf;

import java.net.URL;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import org.apache.commons.configuration2.Configuration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.torque.Torque;

/**
 * Base class of the admin engine. It reads the properties file, starts Torque, marks the engine
 * as the Community edition and gives the engine its managers, audit helpers and edition checks.
 */
public class KKAdminBase
{
    /** the log */
    protected static Log log = LogFactory.getLog(KKAdminBase.class);

    /** Used so that only one engine at a time initialises Torque */
    protected static String torqueMutex = "KKAdminBaseTorqueMutex";

    /** The konakart section of the properties file, with the "konakart." prefix removed */
    protected Configuration kkConfig;

    /** The torque section of the properties file, with the "torque." prefix removed */
    protected Configuration torqueConfig;

    /** The location of the properties file that the engine was started from */
    protected String configFile;

    /** The factory that creates the managers */
    protected AdminMgrFactory mgrFactory;

    /** The logging manager, created on first use */
    protected AdminLoggingMgr logMgr;

    private AdminEngineConfig engConf;

    /**
     * Starts the engine: finds the properties file (class path, then working directory), keeps
     * its konakart and torque sections, initialises Torque from the torque section unless Torque
     * is already initialised, sets the engine id to "C" (Community edition) and creates the
     * manager factory.
     * 
     * @param eng
     *            the admin engine that the managers are created for
     * @param propertiesFileName
     *            the name of the properties file
     * @throws Exception
     */
    protected void init(KKAdminIf eng, String propertiesFileName) throws Exception
    {
        if (log.isDebugEnabled())
        {
            log.debug("Initialising the admin engine from " + propertiesFileName);
        }

        URL configFileURL = PropertyFileFinder.findPropertiesURL(propertiesFileName);
        Configuration conf = PropertiesUtils.getConfiguration(configFileURL);
        configFile = configFileURL.toExternalForm();
        kkConfig = conf.subset("konakart");
        torqueConfig = conf.subset("torque");

        synchronized (torqueMutex)
        {
            if (!Torque.isInit())
            {
                // Torque takes a commons-configuration 1.x object holding the torque.* keys
                org.apache.commons.configuration.BaseConfiguration torqueConf = new org.apache.commons.configuration.BaseConfiguration();
                torqueConf.setDelimiterParsingDisabled(true);
                Iterator<String> keys = torqueConfig.getKeys();
                while (keys.hasNext())
                {
                    String key = keys.next();
                    torqueConf.addProperty("torque." + key, torqueConfig.getProperty(key));
                }
                Torque.init(torqueConf);
                if (log.isInfoEnabled())
                {
                    log.info("Torque initialised from " + configFile);
                }
            }
        }

        getEngConf().setEngineId("C");
        mgrFactory = new AdminMgrFactory(eng);
    }

    /**
     * @return the engine configuration
     */
    public AdminEngineConfig getEngConf()
    {
        return engConf;
    }

    /**
     * @param engConf
     *            the engine configuration to set
     */
    public void setEngConf(AdminEngineConfig engConf)
    {
        this.engConf = engConf;
    }

    /**
     * @return the location of the properties file that the engine was started from
     */
    protected String getConfigFile()
    {
        return configFile;
    }

    /**
     * Reads a property from a section of the properties file.
     * 
     * @param section
     *            "konakart" or "torque"
     * @param propertyName
     *            the key without the section prefix, e.g. "session.durationMinutes"
     * @return the value, or null when the key is not in the file
     * @throws KKAdminException
     *             for an unknown section or an engine that has not been initialised
     */
    public String getKonakartPropertyValue(String section, String propertyName) throws KKAdminException
    {
        Configuration conf;
        if ("konakart".equalsIgnoreCase(section))
        {
            conf = kkConfig;
        } else if ("torque".equalsIgnoreCase(section))
        {
            conf = torqueConfig;
        } else
        {
            throw new KKAdminException("Unknown Properties File Section: " + "'" + section + "'");
        }
        if (conf == null)
        {
            throw new KKAdminException("getKonakartPropertyValue() " + section + " section not yet initialised");
        }
        return conf.getString(propertyName);
    }

    /**
     * Reads a property from a section of the properties file, giving a default when it is missing.
     * 
     * @param section
     *            "konakart" or "torque"
     * @param propertyName
     *            the key without the section prefix
     * @param defaultValue
     *            returned when the key is not in the file
     * @return the value or the default
     * @throws KKAdminException
     */
    public String getKonakartPropertyValueWithDefault(String section, String propertyName, String defaultValue)
            throws KKAdminException
    {
        String value = getKonakartPropertyValue(section, propertyName);
        return (value == null) ? defaultValue : value;
    }

    /**
     * @return the current time, used for the timestamps the engine writes
     */
    public static Calendar getKonakartTimeStamp()
    {
        return Calendar.getInstance();
    }

    /**
     * @return the current time as a Date
     */
    public static Date getKonakartTimeStampDate()
    {
        return getKonakartTimeStamp().getTime();
    }

    /**
     * Turns any throwable into the KKAdminException to throw, and logs it.
     * 
     * @param t
     * @return the exception to throw
     */
    protected KKAdminException manageThrowable(Throwable t)
    {
        return manageThrowable(t, true);
    }

    /**
     * Turns any throwable into the KKAdminException to throw. A KKAdminException is returned as
     * it is; anything else is wrapped.
     * 
     * @param t
     * @param logIt
     *            when true the throwable is logged: a KKAdminException at debug level, anything
     *            else, being unexpected, at warn level
     * @return the exception to throw
     */
    protected KKAdminException manageThrowable(Throwable t, boolean logIt)
    {
        if (t.getClass().getName().equals("com.norronix.app.KKAdminException"))
        {
            if (logIt && log.isDebugEnabled())
            {
                log.debug("Admin API call failed", t);
            }
            return (KKAdminException) t;
        }
        if (logIt && log.isWarnEnabled())
        {
            log.warn("Admin API call failed", t);
        }
        return new KKAdminException(t);
    }

    /**
     * Check that the application is licensed to use this feature. No licence can be had for this
     * edition, so the check always refuses.
     * 
     * @throws KKAdminException
     *             always
     */
    protected void checkLicense() throws KKAdminException
    {
        throw new KKAdminException("This feature is not licensed");
    }

    /**
     * Checks that an optional manager is installed.
     * 
     * @param mgr
     *            the manager, null when it is not installed
     * @param feature
     *            the name of the feature, used in the message
     * @throws KKAdminException
     *             when the manager is null
     */
    protected void checkManagerExists(Object mgr, String feature) throws KKAdminException
    {
        if (mgr == null)
        {
            throw new KKAdminException(feature + " functionality has not been installed");
        }
    }

    /**
     * Refuses external prices and external quantities outside the Enterprise edition.
     * 
     * @param options
     *            may be null
     * @throws KKAdminException
     *             when the options ask for external prices or quantities in another edition
     */
    protected void checkEnterpriseForExtPriceOrExtQuantity(AdminProductMgrOptions options)
            throws KKAdminException
    {
        if (options != null && (options.isUseExternalPrice() || options.isUseExternalQuantity())
                && !isEnterprise())
        {
            throw new KKAdminException(
                    "External prices and quantities are only available in the Enterprise Edition");
        }
    }

    /**
     * Refuses catalog calls outside the Enterprise edition.
     * 
     * @throws KKAdminException
     *             when the engine is not the Enterprise edition
     */
    protected void checkEnterpriseForCatalog() throws KKAdminException
    {
        if (!isEnterprise())
        {
            throw new KKAdminException("Catalogs are only available in the Enterprise Edition");
        }
    }

    private boolean isEnterprise()
    {
        return getEngConf() != null && "E".equals(getEngConf().getEngineId());
    }

    // *************************************************************
    // *
    // * Auditing
    // *
    // *************************************************************

    /**
     * Writes one audit record when the audit mode of the action is on. The object text is built
     * only when the mode is full (2).
     */
    private void audit(int action, int userId, String methodName, int objectId, Object obj) throws Exception
    {
        AdminAuditMgrIf auditMgr = getAdminAuditMgr();
        boolean on;
        boolean detailed;
        switch (action)
        {
        case AdminAudit.READ_ACTION:
            on = auditMgr.isReadAudit();
            detailed = auditMgr.isDetailedReadAudit();
            break;
        case AdminAudit.EDIT_ACTION:
            on = auditMgr.isEditAudit();
            detailed = auditMgr.isDetailedEditAudit();
            break;
        case AdminAudit.INSERT_ACTION:
            on = auditMgr.isInsertAudit();
            detailed = auditMgr.isDetailedInsertAudit();
            break;
        default:
            on = auditMgr.isDeleteAudit();
            detailed = auditMgr.isDetailedDeleteAudit();
        }
        if (!on)
        {
            return;
        }
        String objStr = null;
        if (detailed && obj != null)
        {
            objStr = (obj instanceof Object[]) ? Arrays.toString((Object[]) obj) : obj.toString();
        }
        auditMgr.insertAudit(new AdminAudit(userId, action, methodName, objectId, objStr));
    }

    /**
     * Audits a read of the object with the given id
     * 
     * @param userId
     * @param objectId
     * @param methodName
     * @throws Exception
     */
    protected void auditReads(int userId, int objectId, String methodName) throws Exception
    {
        audit(AdminAudit.READ_ACTION, userId, methodName, objectId, null);
    }

    /**
     * Audits a read described by an object, e.g. a key or a search
     * 
     * @param userId
     * @param obj
     * @param methodName
     * @throws Exception
     */
    protected void auditReads(int userId, Object obj, String methodName) throws Exception
    {
        audit(AdminAudit.READ_ACTION, userId, methodName, -1, obj);
    }

    /**
     * Audits an edit of an object
     * 
     * @param userId
     * @param obj
     * @param methodName
     * @throws Exception
     */
    protected void auditEdits(int userId, Object obj, String methodName) throws Exception
    {
        audit(AdminAudit.EDIT_ACTION, userId, methodName, -1, obj);
    }

    /**
     * Audits an edit of the object with the given id
     * 
     * @param userId
     * @param obj
     * @param objectId
     * @param methodName
     * @throws Exception
     */
    protected void auditEdits(int userId, Object obj, int objectId, String methodName) throws Exception
    {
        audit(AdminAudit.EDIT_ACTION, userId, methodName, objectId, obj);
    }

    /**
     * Audits an edit described by a text
     * 
     * @param userId
     * @param methodName
     * @param objAsString
     * @throws Exception
     */
    protected void auditEdits(int userId, String methodName, String objAsString) throws Exception
    {
        audit(AdminAudit.EDIT_ACTION, userId, methodName, -1, objAsString);
    }

    /**
     * Audits an edit described by a text and, when not null, an object
     * 
     * @param userId
     * @param obj
     * @param description
     * @param methodName
     * @throws Exception
     */
    protected void auditEdits(int userId, Object obj, String description, String methodName) throws Exception
    {
        audit(AdminAudit.EDIT_ACTION, userId, methodName, -1,
                (obj == null) ? description : description + " " + obj);
    }

    /**
     * Audits an insert of an object (or array) that was given the id
     * 
     * @param userId
     * @param obj
     * @param methodName
     * @param objectId
     * @throws Exception
     */
    protected void auditInserts(int userId, Object obj, String methodName, int objectId) throws Exception
    {
        audit(AdminAudit.INSERT_ACTION, userId, methodName, objectId, obj);
    }

    /**
     * Audits an insert described by an object or a text
     * 
     * @param userId
     * @param methodName
     * @param obj
     * @throws Exception
     */
    protected void auditInserts(int userId, String methodName, Object obj) throws Exception
    {
        audit(AdminAudit.INSERT_ACTION, userId, methodName, -1, obj);
    }

    /**
     * Audits a delete of the object with the given id
     * 
     * @param userId
     * @param obj
     *            the object deleted, or null
     * @param objectId
     * @param methodName
     * @throws Exception
     */
    protected void auditDeletes(int userId, Object obj, int objectId, String methodName) throws Exception
    {
        audit(AdminAudit.DELETE_ACTION, userId, methodName, objectId, obj);
    }

    /**
     * Audits a delete of the object with the given id
     * 
     * @param userId
     * @param objectId
     * @param methodName
     * @throws Exception
     */
    protected void auditDeletes(int userId, int objectId, String methodName) throws Exception
    {
        audit(AdminAudit.DELETE_ACTION, userId, methodName, objectId, null);
    }

    /**
     * Audits a delete described by an object or a text
     * 
     * @param userId
     * @param obj
     * @param methodName
     * @throws Exception
     */
    protected void auditDeletes(int userId, Object obj, String methodName) throws Exception
    {
        audit(AdminAudit.DELETE_ACTION, userId, methodName, -1, obj);
    }

    /**
     * Audits the removal of an array of objects from the object with the given id
     * 
     * @param userId
     * @param objs
     * @param objectId
     * @param methodName
     * @throws Exception
     */
    protected void auditDeletesForArray(int userId, Object[] objs, int objectId, String methodName) throws Exception
    {
        audit(AdminAudit.DELETE_ACTION, userId, methodName, objectId, objs);
    }

    // *************************************************************
    // *
    // * Managers
    // *
    // *************************************************************

    /**
     * @return the logging manager
     */
    protected AdminLoggingMgr getLogMgr()
    {
        if (logMgr == null)
        {
            logMgr = new AdminLoggingMgr();
        }
        return logMgr;
    }

    protected AdminAddressMgrIf getAdminAddressMgr() throws Exception
    {
        return mgrFactory.getAdminAddressMgr(false);
    }

    protected AdminAuditMgrIf getAdminAuditMgr() throws Exception
    {
        return mgrFactory.getAdminAuditMgr(false);
    }

    protected AdminBillingMgrIf getAdminBillingMgr() throws Exception
    {
        return mgrFactory.getAdminBillingMgr(false);
    }

    protected AdminBookableProductMgrIf getAdminBookableProductMgr() throws Exception
    {
        return mgrFactory.getAdminBookableProductMgr(false);
    }

    protected AdminCategoryMgrIf getAdminCategoryMgr() throws Exception
    {
        return mgrFactory.getAdminCatMgr(false);
    }

    protected AdminConfigurationMgrIf getAdminConfigurationMgr() throws Exception
    {
        return mgrFactory.getAdminConfigMgr(false);
    }

    protected AdminContentMgrIf getAdminContentMgr() throws Exception
    {
        return mgrFactory.getAdminContentMgr(false);
    }

    protected AdminCurrencyMgrIf getAdminCurrencyMgr() throws Exception
    {
        return mgrFactory.getAdminCurrMgr(false);
    }

    protected AdminCustomerMgrIf getAdminCustomerMgr() throws Exception
    {
        return mgrFactory.getAdminCustMgr(false);
    }

    protected AdminCustomerPwdHistMgrIf getAdminCustomerPwdHistMgr() throws Exception
    {
        return mgrFactory.getAdminCustPwdHistMgr(false);
    }

    protected AdminCustomerTagMgrIf getAdminCustomerTagMgr() throws Exception
    {
        return mgrFactory.getAdminCustomerTagMgr(false);
    }

    protected AdminDataIntegrityMgrIf getAdminDataIntegrityMgr() throws Exception
    {
        return mgrFactory.getAdminDataIntegrityMgr(false);
    }

    protected AdminEmailMgrIf getAdminEmailMgr() throws Exception
    {
        return mgrFactory.getAdminEmailMgr();
    }

    protected AdminEventMgrIf getAdminEventMgr() throws Exception
    {
        return mgrFactory.getAdminEventMgr(false);
    }

    protected AdminExecuteMgrIf getAdminExecuteMgr() throws Exception
    {
        return mgrFactory.getAdminExecuteMgr(false);
    }

    protected AdminFileMgrIf getAdminFileMgr() throws Exception
    {
        return mgrFactory.getAdminFileMgr(false);
    }

    protected AdminFilterMgrIf getAdminFilterMgr()
    {
        return mgrFactory.getAdminFilterMgr(false);
    }

    protected AdminHtmlMgrIf getAdminHtmlMgr() throws Exception
    {
        return mgrFactory.getAdminHtmlMgr(false);
    }

    protected AdminLanguageMgrIf getAdminLanguageMgr() throws Exception
    {
        return mgrFactory.getAdminLanguageMgr(false);
    }

    protected AdminManufacturerMgrIf getAdminManufacturerMgr() throws Exception
    {
        return mgrFactory.getAdminManuMgr(false);
    }

    protected AdminMessageMgrIf getAdminMessageMgr() throws Exception
    {
        return mgrFactory.getAdminMessageMgr(false);
    }

    protected AdminMiscItemMgrIf getAdminMiscItemMgr() throws Exception
    {
        return mgrFactory.getAdminMiscItemMgr(false);
    }

    protected AdminMiscPriceMgrIf getAdminMiscPriceMgr() throws Exception
    {
        return mgrFactory.getAdminMiscPriceMgr(false);
    }

    protected AdminModulesMgrIf getModulesMgr() throws Exception
    {
        return mgrFactory.getAdminModulesMgr(false);
    }

    protected AdminOrderMgrIf getAdminOrderMgr() throws Exception
    {
        return mgrFactory.getAdminOrderMgr(false);
    }

    protected AdminPdfMgrIf getAdminPdfMgr() throws Exception
    {
        return mgrFactory.getAdminPdfMgr(false);
    }

    protected AdminProdAttrMgrIf getAdminProdAttrMgr() throws Exception
    {
        return mgrFactory.getAdminProdAttrMgr(false);
    }

    protected AdminProductMgrIf getAdminProductMgr() throws Exception
    {
        return mgrFactory.getAdminProdMgr(false);
    }

    protected AdminPromotionMgrIf getAdminPromotionMgr() throws Exception
    {
        return mgrFactory.getAdminPromMgr(false);
    }

    protected AdminRemoteAccessMgrIf getAdminRemoteAccessMgr() throws Exception
    {
        return mgrFactory.getAdminRemoteAccessMgr(false);
    }

    protected AdminReportMgrIf getAdminReportMgr() throws Exception
    {
        return mgrFactory.getAdminReportMgr(false);
    }

    protected AdminReviewMgrIf getAdminReviewMgr() throws Exception
    {
        return mgrFactory.getAdminReviewMgr(false);
    }

    protected AdminRewardPointMgrIf getAdminRewardPointMgr() throws Exception
    {
        return mgrFactory.getAdminRewardPointMgr(false);
    }

    protected AdminSchedulerMgrIf getAdminSchedulerMgr() throws Exception
    {
        return mgrFactory.getAdminSchedulerMgr(false);
    }

    protected AdminSearchRuleMgrIf getAdminSearchRuleMgr() throws Exception
    {
        return mgrFactory.getAdminSearchRuleMgr(false);
    }

    protected AdminSecurityMgrIf getAdminSecurityMgr() throws Exception
    {
        return mgrFactory.getAdminSecMgr(false);
    }

    protected AdminShipmentMgrIf getAdminShipmentMgr() throws Exception
    {
        return mgrFactory.getAdminShipmentMgr(false);
    }

    protected AdminSolrMgrIf getAdminSolrMgr() throws Exception
    {
        return mgrFactory.getAdminSolrMgr(false);
    }

    protected AdminStoreMgrIf getAdminStoreMgr() throws Exception
    {
        return mgrFactory.getAdminStoreMgr(false);
    }

    protected AdminSuggestionMgrIf getAdminSuggestionMgr() throws Exception
    {
        return mgrFactory.getAdminSuggestionMgr(false);
    }

    protected AdminTagMgrIf getAdminTagMgr() throws Exception
    {
        return mgrFactory.getAdminTagMgr(false);
    }

    protected AdminTaxMgrIf getAdminTaxMgr() throws Exception
    {
        return mgrFactory.getAdminTaxMgr(false);
    }

    protected AdminValidationMgrIf getAdminValidationMgr() throws Exception
    {
        return mgrFactory.getAdminValidationMgr(false);
    }

    protected AdminWishListMgrIf getAdminWishListMgr() throws Exception
    {
        return mgrFactory.getAdminWishListMgr(false);
    }
}
