package com.norronix.bl;

import com.konakart.app.KKEvent;
import com.konakart.app.KKException;
import com.konakart.appif.KKEngIf;
import com.konakart.blif.ExportMgrIf;
import com.konakart.db.KKBasePeer;
import com.konakart.db.KKCriteria;
import com.konakart.db.KKSearch;
import com.konakart.mqif.MqMgrIf;
import com.konakart.util.FileUtils;
import com.konakart.util.PropertiesUtils;
import com.konakart.util.PropertyFileFinder;
import com.norronix.app.AdminLanguage;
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
import com.norronix.blif.AdminEmailMgrIf;
import com.norronix.blif.AdminEngineCacheMgrIf;
import com.norronix.blif.AdminEventMgrIf;
import com.norronix.blif.AdminExecuteMgrIf;
import com.norronix.blif.AdminFileMgrIf;
import com.norronix.blif.AdminFilterMgrIf;
import com.norronix.blif.AdminHtmlMgrIf;
import com.norronix.blif.AdminImportMgrIf;
import com.norronix.blif.AdminLanguageMgrIf;
import com.norronix.blif.AdminManufacturerMgrIf;
import com.norronix.blif.AdminMessageMgrIf;
import com.norronix.blif.AdminMiscItemMgrIf;
import com.norronix.blif.AdminMiscPriceMgrIf;
import com.norronix.blif.AdminModulesMgrIf;
import com.norronix.blif.AdminMultiStoreMgrIf;
import com.norronix.blif.AdminOrderMgrIf;
import com.norronix.blif.AdminPdfMgrIf;
import com.norronix.blif.AdminProdAttrMgrIf;
import com.norronix.blif.AdminProductMgrIf;
import com.norronix.blif.AdminPromotionMgrIf;
import com.norronix.blif.AdminReviewMgrIf;
import com.norronix.blif.AdminRewardPointMgrIf;
import com.norronix.blif.AdminSearchRuleMgrIf;
import com.norronix.blif.AdminSecurityMgrIf;
import com.norronix.blif.AdminServletMgrIf;
import com.norronix.blif.AdminShipmentMgrIf;
import com.norronix.blif.AdminSolrMgrIf;
import com.norronix.blif.AdminStoreMgrIf;
import com.norronix.blif.AdminSuggestionMgrIf;
import com.norronix.blif.AdminTagMgrIf;
import com.norronix.blif.AdminTaxMgrIf;
import com.norronix.blif.AdminValidationMgrIf;
import com.norronix.blif.AdminVelocityContextMgrIf;
import com.norronix.blif.AdminWishListMgrIf;
import com.norronix.blif.ExportXMLDataIf;
import com.norronix.blif.Xml_io_If;
import com.norronix.modules.OtherModuleInterface;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.io.BufferedWriter;
import java.io.IOException;
import java.net.URL;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.apache.commons.configuration2.Configuration;
import org.apache.commons.lang3.SystemUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.torque.Torque;
import org.apache.torque.TorqueException;
import org.apache.torque.map.ColumnMap;
import org.apache.torque.sql.Query;
import org.apache.torque.util.Criteria;
import org.apache.velocity.Template;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.exception.ResourceNotFoundException;

/**
 * Base class for the Admin Manager classes. This class provides base functionality used by the manager classes.
 */
public class AdminBaseMgr
{
    private static Log log = LogFactory.getLog(AdminBaseMgr.class);

    /**
     * Used to synchronize code under different engine instances
     */
    protected static String baseMgrMutex = "AdminBaseMgrMutex";

    protected static final String STORE_ID = "store_id";

    /**
     * removeCData relies on these lengths, 9 and 3 characters.
     */
    protected static final String cDataStart = "<![CDATA[";
    protected static final String cDataEnd = "]]>";

    /**
     * Admin Engine Interface
     */
    protected KKAdminIf adminEng;

    /**
     * Base directory for velocity templates
     */
    protected String templateBaseDir = null;

    /**
     * Hashmap used to store static variables specific to a particular StoreID
     */
    protected static Map<String, StaticData> baseStaticDataHM = Collections
            .synchronizedMap(new HashMap<String, StaticData>());

    protected AdminMgrFactory mgrFactory;

    /**
     * Filled lazily by getKkConfig, so read it through that method rather than directly.
     */
    protected Configuration kkConf;

    /**
     * The full path of the norronix.properties file
     */
    protected String kkAdminPropsFilePath = null;

    /**
     * The instance id returned by the properties file. A null value can be returned if the property does not exist.
     */
    protected static String kkInstanceId = null;

    /**
     * Exclusions may be set for debug stack traces sent back to client application. Each exclusion is a regex that is
     * matched against the top level stack trace element
     */
    protected static String debugStackTraceExclusions = "(.*AllStackTraces.*|.*java.lang.Thread.*"
            + "|.*reflect.*Method.*invoke.*|.*reflect.*Constructor.*|org.junit.*|.*junit.framework.Test.*"
            + "|.*junit.JUnit.*|org.eclipse.*)";

    /**
     * Called by the AdminEngine to initialize the manager class
     * 
     * @param eng
     * @throws Exception
     */
    protected void init(KKAdminIf eng) throws Exception
    {
        mgrFactory = new AdminMgrFactory(eng);
        setAdminEng(eng);
        // These checks only log. An exception while reading the config is printed and
        // initialisation carries on.
        if (log.isDebugEnabled())
        {
            try
            {
                if (eng.getEngConf() == null)
                {
                    log.warn("Initialising Mgr with a null AdminEngineConfig");
                } else
                {
                    if (eng.getEngConf().getStoreId() == null)
                    {
                        log.warn("Initialising Mgr with a null AdminEngineConfig.getStoreId() ("
                                + getModeString() + ")");
                    } else
                    {
                        if (log.isDebugEnabled())
                        {
                            log.debug("Initialising Mgr for " + eng.getEngConf().getStoreId()
                                    + " (" + getModeString() + ", CS="
                                    + eng.getEngConf().isCustomersShared() + ", PS="
                                    + eng.getEngConf().isProductsShared() + ", CatS="
                                    + eng.getEngConf().isCategoriesShared() + ")");
                        }
                    }
                }
            } catch (Exception e)
            {
                log.warn("This is for diagnostics only... it shouldn't happen...");
                e.printStackTrace();
            }
        }
    }

    /**
     * Get property value from the properties file
     * 
     * @param propKey
     * @return Returns the property value
     * @throws KKAdminException
     */
    protected String getPropertyValue(String propKey) throws KKAdminException
    {
        String propVal = getKkConfig().getString(propKey);

        if (log.isDebugEnabled())
        {
            log.debug("Property Value for " + propKey + " = " + propVal);
        }

        return propVal;
    }

    /**
     * Get property value from the properties file
     * 
     * @param propKey
     * @return Returns the property value
     * @throws KKAdminException
     */
    protected String getPropertyValue(String propKey, String def) throws KKAdminException
    {
        String propVal = getKkConfig().getString(propKey);
        // Only a missing key uses def. A key present with an empty value returns "".
        if (propVal == null)
            propVal = def;

        if (log.isDebugEnabled())
        {
            log.debug("Property Value for " + propKey + " = " + propVal);
        }

        return propVal;
    }

    /**
     * Get property value from the properties file and convert it to an int
     * 
     * @param propKey
     * @return Returns the property value
     * @throws KKAdminException
     */
    protected int getPropertyValueAsInt(String propKey, int def) throws KKAdminException
    {
        int propRet;
        String propVal = getKkConfig().getString(propKey);
        if (propVal == null)
        {
            propRet = def;
        } else
        {
            try
            {
                // A value that is not a plain int, such as "10 " or "ten", is logged and replaced
                // by def.
                propRet = Integer.parseInt(propVal);
            } catch (NumberFormatException nfe)
            {
                log.warn("Property value (" + propVal + ") defined for " + propKey
                        + " cannot be converted to an Integer");
                propRet = def;
            }
        }

        if (log.isDebugEnabled())
        {
            log.debug("Property Value for " + propKey + " = " + propRet);
        }

        return propRet;
    }

    /**
     * Get property value from the properties file and convert it to a long
     * 
     * @param propKey
     * @return Returns the property value
     * @throws KKAdminException
     */
    protected long getPropertyValueAsLong(String propKey, long def) throws KKAdminException
    {
        long propRet;
        String propVal = getKkConfig().getString(propKey);
        if (propVal == null)
        {
            propRet = def;
        } else
        {
            try
            {
                propRet = Long.parseLong(propVal);
            } catch (NumberFormatException nfe)
            {
                log.warn("Property value (" + propVal + ") defined for " + propKey
                        + " cannot be converted to an Integer");
                propRet = def;
            }
        }

        if (log.isDebugEnabled())
        {
            log.debug("Property Value for " + propKey + " = " + propRet);
        }

        return propRet;
    }

    /**
     * Get property value from the properties file and convert it to a boolean
     * 
     * @param propKey
     * @return Returns the property value
     * @throws KKAdminException
     */
    protected boolean getPropertyValueAsBool(String propKey, boolean def) throws KKAdminException
    {
        boolean propRet;
        String propVal = getKkConfig().getString(propKey);
        if (propVal == null)
        {
            propRet = def;
        } else
        {
            try
            {
                propRet = Boolean.parseBoolean(propVal);
            } catch (NumberFormatException nfe)
            {
                log.warn("Property value (" + propVal + ") defined for " + propKey
                        + " cannot be converted to a Boolean");
                propRet = def;
            }
        }

        if (log.isDebugEnabled())
        {
            log.debug("Property Value for " + propKey + " = " + propRet);
        }

        return propRet;
    }

    /**
     * Supplied with a KKCriteria object, returns the number of records that result from a count
     * query
     * 
     * @param c
     * @return number of records
     * @throws TorqueException
     * @throws DataSetException
     */
    protected int getRecordCount(KKCriteria c) throws TorqueException, DataSetException
    {
        Connection con = null;

        return getRecordCount(c, con);
    }

    /**
     * Supplied with a KKCriteria object, returns the number of records that result from a count
     * query
     * 
     * @param c
     * @param con
     * @return number of records
     * @throws TorqueException
     * @throws DataSetException
     */
    protected int getRecordCount(KKCriteria c, Connection con) throws TorqueException,
            DataSetException
    {
        // The caller's criteria is changed in place. Any limit or offset is cleared so that a
        // paged criteria cannot cut the count query short.
        c.setLimit(-1);
        c.setOffset(0);
        List<Record> rows = null;

        if (con == null)
        {
            rows = KKBasePeer.doSelect(c);
        } else
        {
            rows = KKBasePeer.doSelect(c, con);
        }

        if (rows != null)
        {
            // Zero rows, several rows or a null list all count as 0. Only a single row is read,
            // taking the value in column 1.
            if (rows.size() == 1)
            {
                Record record = rows.get(0);
                return record.getValue(1).asInt();
            }
        }

        return 0;
    }

    /**
     * Supplied with a KKCriteria object, returns the result of a query that returns a single integer
     * 
     * @param c
     * @return single int result
     * @throws TorqueException
     * @throws DataSetException
     */
    protected int getSingleIntResult(KKCriteria c) throws TorqueException, DataSetException
    {
        // As in getRecordCount, the caller's limit and offset are reset, and anything but exactly
        // one row gives 0.
        c.setLimit(-1);
        c.setOffset(0);
        List<Record> rows = KKBasePeer.doSelect(c);

        if (rows != null)
        {
            if (rows.size() == 1)
            {
                Record record = rows.get(0);
                // This get requires an index
                return record.getValue(1).asInt();
            }
        }

        return 0;
    }

    /**
     * Gets the admin properties file
     * 
     * @return Returns the Configuration object associated with the norronix.properties file
     * @throws KKAdminException
     */
    protected Configuration getKkConfig() throws KKAdminException
    {
        // Load properties file the first time called
        if (kkConf == null)
        {
            // kkConf is per instance, so each manager parses the properties file on its first
            // call. Nothing here locks, so two threads on the same manager may both load it.
            if (getAdminEng().getEngConf() == null)
            {
                throw new KKAdminException("Cannot read properties, engine config is null");
            }
            String propsFileName = getAdminEng().getEngConf().getPropertiesFileName();
            if (propsFileName == null)
            {
                // Without a configured file name, the standard norronix.properties is
                // searched for.
                propsFileName = "norronix.properties";
            }

            if (log.isDebugEnabled())
            {
                log.debug("Attempt to read properties from " + propsFileName);
            }
            //
            // Get the URL to the properties file
            //
            URL configFileURL = null;
            try
            {
                configFileURL = PropertyFileFinder.findPropertiesURL(propsFileName);
            } catch (KKException e1)
            {
                log.warn("Problems finding properties file: " + propsFileName);
                throw new KKAdminException(e1);
            }

            try
            {
                kkConf = PropertiesUtils.getConfiguration(configFileURL);
                // A file that parses but holds no keys is rejected, as is any parse failure. Both
                // are wrapped in KKAdminException.
                if (kkConf.isEmpty())
                {
                    throw new KKAdminException("The configuration file: " + configFileURL
                            + " does not appear to contain any keys");
                }
            } catch (Exception e)
            {
                log.warn("Problems parsing properties file: " + configFileURL);
                kkConf = null;
                throw new KKAdminException(e);
            }

            // The path is recorded only after a successful load. checkAPICallEnabled quotes it in
            // its error message.
            setKkAdminPropsFilePath(configFileURL.toExternalForm());

            if (log.isDebugEnabled())
            {
                log.debug("Initialising KKAdmin from " + getKkAdminPropsFilePath());
            }
        }

        return kkConf;
    }

    protected String getKkInstanceId() throws KKAdminException
    {
        // kkInstanceId is static, so the first manager to read it fixes the value for all
        // instances. A missing property stays null and is looked up again on every call.
        if (kkInstanceId == null)
        {
            kkInstanceId = getPropertyValue("konakart.instance.id");
        }

        if (kkInstanceId == null)
        {
            // Has been left as null;
        }
        return kkInstanceId;
    }

    /**
     * Called when the configuration is refreshed for wildcard initialisation
     * 
     * @param sd
     */
    public void setupWildCardRules(StaticData sd)
    {
        try
        {
            // Exceptions are caught below, so a failure leaves sd with its previous or default
            // values. If setWildCardBefore fails, setWildCardAfter is not attempted.
            setWildCardBefore(sd);
            setWildCardAfter(sd);
        } catch (Exception e)
        {
            log.warn("Unable to read Configuration Parameters: " + e.getMessage());
        }
    }

    /**
     * @return Returns true if the engine is type Business or Enterprise
     * @throws KKAdminException
     * 
     */
    protected boolean isBusinessOrEnterprise() throws KKAdminException
    {
        return (isBusiness() || isEnterprise());
    }

    /**
     * @return Returns true if the engine is type Enterprise
     * @throws KKAdminException
     */
    protected boolean isEnterprise() throws KKAdminException
    {
        try
        {
            // The engine ids tested are "E", "B" and "C". Any other id makes all three edition
            // checks return false.
            return adminEng.getEngConf().getEngineId().equals("E");
        } catch (Exception e)
        {
            // The chain below reports which link was null. Any other failure is wrapped as it is.
            if (adminEng == null)
            {
                throw new KKAdminException(
                        "This manager has been instantiated with KKAdminEng set to null");
            } else if (adminEng.getEngConf() == null)
            {
                throw new KKAdminException("This manager has a null EngineConfig");
            } else if (adminEng.getEngConf().getEngineId() == null)
            {
                throw new KKAdminException("This manager has a null EngineConfig.EngineId");
            } else
            {
                throw new KKAdminException(e);
            }
        }
    }

    /**
     * @return Returns true if the engine is type Business
     * @throws KKAdminException
     */
    protected boolean isBusiness() throws KKAdminException
    {
        try
        {
            return adminEng.getEngConf().getEngineId().equals("B");
        } catch (Exception e)
        {
            if (adminEng == null)
            {
                throw new KKAdminException(
                        "This manager has been instantiated with KKAdminEng set to null");
            } else if (adminEng.getEngConf() == null)
            {
                throw new KKAdminException("This manager has a null EngineConfig");
            } else if (adminEng.getEngConf().getEngineId() == null)
            {
                throw new KKAdminException("This manager has a null EngineConfig.EngineId");
            } else
            {
                throw new KKAdminException(e);
            }
        }
    }

    /**
     * @return Returns true if the engine is type Community
     * @throws KKAdminException
     */
    protected boolean isCommunity() throws KKAdminException
    {
        try
        {
            return adminEng.getEngConf().getEngineId().equals("C");
        } catch (Exception e)
        {
            if (adminEng == null)
            {
                throw new KKAdminException(
                        "This manager has been instantiated with KKAdminEng set to null");
            } else if (adminEng.getEngConf() == null)
            {
                throw new KKAdminException("This manager has a null EngineConfig");
            } else if (adminEng.getEngConf().getEngineId() == null)
            {
                throw new KKAdminException("This manager has a null EngineConfig.EngineId");
            } else
            {
                throw new KKAdminException(e);
            }
        }
    }

    /**
     * This method works out if we are running on a Unix based OS
     * 
     * @return Returns true if we are running on Unix
     */
    protected boolean isUnix()
    {
        return SystemUtils.IS_OS_UNIX;
    }

    /**
     * This method works out if we are running on a Windows OS
     * 
     * @return Returns true if we are running on Windows
     */
    protected boolean isWindows()
    {
        return SystemUtils.IS_OS_WINDOWS;
    }

    /**
     * @param value
     * @param def
     *            the default value
     * @return Returns a boolean associated with the specified value param, or the default if it
     *         isn't recognised
     */
    public boolean getBooleanFromString(String value, boolean def)
    {
        if (value == null)
        {
            return def;
        }

        // Words are matched ignoring case: TRUE, YES and ON give true, while FALSE, NO and OFF
        // give false. Anything else, such as "1" or " yes" with a space, gives def.
        if (value.equalsIgnoreCase("TRUE") || value.equalsIgnoreCase("YES")
                || value.equalsIgnoreCase("ON"))
        {
            return true;
        } else if (value.equalsIgnoreCase("FALSE") || value.equalsIgnoreCase("NO")
                || value.equalsIgnoreCase("OFF"))
        {
            return false;
        }
        return def;
    }

    /**
     * @param value
     * @param def
     *            the default value
     * @return Returns the specified int or a default if the value param is null or not a number
     */
    public int getIntFromString(String value, int def)
    {
        int retVal = 0;

        if (value == null)
        {
            return def;
        }

        try
        {
            // parseInt rejects surrounding spaces and values beyond the int range, such as
            // "2147483648". Both cases log a warning and return def.
            retVal = Integer.parseInt(value);
        } catch (NumberFormatException nfe)
        {
            log.warn("NumberFormatException converting " + value + " to an integer");
            return def;
        }

        return retVal;
    }

    /**
     * Insert an event into the event table
     * 
     * @param code
     * @param subCode
     * @param intValue
     * @return Returns the event key
     * @throws KKAdminException
     */
    protected int insertKKEvent(int code, int subCode, int intValue) throws KKAdminException
    {
        return insertKKEvent(code, subCode, String.valueOf(intValue));
    }

    /**
     * Insert an event into the event table
     * 
     * @param code
     * @param subCode
     * @param value
     * @return Returns the event key
     * @throws KKAdminException
     */
    protected int insertKKEvent(int code, int subCode, String value) throws KKAdminException
    {
        // Outside the Business and Enterprise editions, no event is written and -1 is returned.
        if (isBusinessOrEnterprise())
        {
            KKEvent event = new KKEvent();
            event.setCode(code);
            event.setSubcode(subCode);
            event.setValue(value);

            try
            {
                return getAdminEventMgr().insertKKEvent(event);
            } catch (Exception e)
            {
                throw new KKAdminException(e);
            }
        }
        return -1;
    }

    // *************************************************************
    // *
    // * Methods for getting Admin Manager Classes
    // *
    // *************************************************************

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

    protected AdminCategoryMgrIf getAdminCatMgr() throws Exception
    {
        return mgrFactory.getAdminCatMgr(false);
    }

    protected AdminCustomerMgrIf getAdminCustMgr() throws Exception
    {
        return mgrFactory.getAdminCustMgr(false);
    }

    protected AdminConfigurationMgrIf getAdminConfigMgr() throws Exception
    {
        return mgrFactory.getAdminConfigMgr(false);
    }

    protected AdminContentMgrIf getAdminContentMgr() throws Exception
    {
        return mgrFactory.getAdminContentMgr(false);
    }

    protected AdminCustomerTagMgrIf getAdminCustTagMgr() throws Exception
    {
        return mgrFactory.getAdminCustomerTagMgr(false);
    }

    protected AdminCurrencyMgrIf getAdminCurrMgr() throws Exception
    {
        return mgrFactory.getAdminCurrMgr(false);
    }

    protected AdminCustomerPwdHistMgrIf getAdminCustPwdHistMgr() throws Exception
    {
        return mgrFactory.getAdminCustPwdHistMgr(false);
    }

    protected AdminExecuteMgrIf getAdminExecuteMgr() throws Exception
    {
        return mgrFactory.getAdminExecuteMgr(false);
    }

    protected AdminEmailMgrIf getAdminEmailMgr() throws Exception
    {
        return mgrFactory.getAdminEmailMgr();
    }

    protected AdminEngineCacheMgrIf getAdminEngineCacheMgr() throws Exception
    {
        return mgrFactory.getAdminEngineCacheMgr(false);
    }

    protected AdminEventMgrIf getAdminEventMgr() throws Exception
    {
        return mgrFactory.getAdminEventMgr(false);
    }

    public AdminFileMgrIf getAdminFileMgr() throws Exception
    {
        return mgrFactory.getAdminFileMgr(false);
    }

    public AdminFilterMgrIf getAdminFilterMgr()
    {
        return mgrFactory.getAdminFilterMgr(false);
    }

    public AdminHtmlMgrIf getAdminHtmlMgr() throws Exception
    {
        return mgrFactory.getAdminHtmlMgr(false);
    }

    protected AdminImportMgrIf getAdminImportMgr(KKAdminIf _adminEng, KKEngIf _eng) throws Exception
    {
        return mgrFactory.getAdminImportMgr(true, _adminEng, _eng);
    }

    protected AdminLanguageMgrIf getAdminLanguageMgr() throws Exception
    {
        return mgrFactory.getAdminLanguageMgr(false);
    }

    protected AdminModulesMgrIf getAdminModulesMgr() throws Exception
    {
        return mgrFactory.getAdminModulesMgr(false);
    }

    protected AdminManufacturerMgrIf getAdminManuMgr() throws Exception
    {
        return mgrFactory.getAdminManuMgr(false);
    }

    public AdminMessageMgrIf getAdminMessageMgr() throws Exception
    {
        return mgrFactory.getAdminMessageMgr(false);
    }

    protected AdminMiscPriceMgrIf getAdminMiscPriceMgr() throws Exception
    {
        return mgrFactory.getAdminMiscPriceMgr(false);
    }

    protected AdminMiscItemMgrIf getAdminMiscItemMgr() throws Exception
    {
        return mgrFactory.getAdminMiscItemMgr(false);
    }

    public AdminMultiStoreMgrIf getAdminMultiStoreMgr()
    {
        return mgrFactory.getAdminMultiStoreMgr(false);
    }

    protected AdminOrderMgrIf getAdminOrderMgr() throws Exception
    {
        return mgrFactory.getAdminOrderMgr(false);
    }

    protected AdminPdfMgrIf getAdminPdfMgr() throws Exception
    {
        return mgrFactory.getAdminPdfMgr(false);
    }

    protected AdminProductMgrIf getAdminProdMgr() throws Exception
    {
        return mgrFactory.getAdminProdMgr(false);
    }

    protected AdminPromotionMgrIf getAdminPromMgr() throws Exception
    {
        return mgrFactory.getAdminPromMgr(false);
    }

    protected AdminProdAttrMgrIf getAdminProdAttrMgr() throws Exception
    {
        return mgrFactory.getAdminProdAttrMgr(false);
    }

    public AdminReviewMgrIf getAdminReviewMgr() throws Exception
    {
        return mgrFactory.getAdminReviewMgr(false);
    }

    protected AdminShipmentMgrIf getAdminShipmentMgr() throws Exception
    {
        return mgrFactory.getAdminShipmentMgr(false);
    }

    protected AdminSearchRuleMgrIf getAdminSearchRuleMgr() throws Exception
    {
        return mgrFactory.getAdminSearchRuleMgr(false);
    }

    protected AdminSecurityMgrIf getAdminSecMgr() throws Exception
    {
        return mgrFactory.getAdminSecMgr(false);
    }

    protected AdminServletMgrIf getAdminServletMgr() throws Exception
    {
        return mgrFactory.getAdminServletMgr(false);
    }

    public AdminSolrMgrIf getAdminSolrMgr() throws Exception
    {
        return mgrFactory.getAdminSolrMgr(false);
    }

    public AdminStoreMgrIf getAdminStoreMgr() throws Exception
    {
        return mgrFactory.getAdminStoreMgr(false);
    }

    public AdminSuggestionMgrIf getAdminSuggestionMgr() throws Exception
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

    public AdminValidationMgrIf getAdminValidationMgr() throws Exception
    {
        return mgrFactory.getAdminValidationMgr(false);
    }

    public AdminVelocityContextMgrIf getAdminVelocityContextMgr() throws Exception
    {
        // In the Community edition this returns null, so callers must handle a null manager.
        if (isCommunity())
        {
            if (log.isDebugEnabled())
            {
                log.debug("AdminVelocityContextMgr usage is not supported in this Edition of KonaKart");
            }
            return null;
        }
        return mgrFactory.getAdminVelocityContextMgr(false);
    }

    public AdminWishListMgrIf getAdminWishListMgr() throws Exception
    {
        return mgrFactory.getAdminWishListMgr(false);
    }

    protected AdminRewardPointMgrIf getRewardPointMgr() throws Exception
    {
        return mgrFactory.getAdminRewardPointMgr(false);
    }

    protected ExportMgrIf getExportMgr(KKEngIf storefrontEngine) throws Exception
    {
        return mgrFactory.getExportMgr(true, storefrontEngine);
    }

    protected ExportMgrIf getExportMgr() throws Exception
    {
        // We need to create a KonaKart engine to export the data

        KKEngIf storefrontEngine = null;
        try
        {
            storefrontEngine = getAdminEngineCacheMgr().getKKEng(adminEng.getEngConf().getStoreId());
        } catch (Throwable t)
        {
            // Only the store-not-found case is logged as a warning. Every failure leaves as a
            // plain Exception naming the store.
            if (t.getMessage() != null
                    && t.getMessage().contains("Store " + adminEng.getEngConf().getStoreId() + " not found")
                    && log.isWarnEnabled())
            {
                // The engines have not been created for this store
                log.warn(t.getMessage());
            }
            throw new Exception("Problem creating a KKEngIf engine for "
                    + adminEng.getEngConf().getStoreId());
        }

        if (log.isDebugEnabled())
        {
            log.debug("KKEngIf engine not found in cache for " + adminEng.getEngConf().getStoreId());
        }

        return mgrFactory.getExportMgr(true, storefrontEngine);
    }

    protected MqMgrIf getMqMgr() throws Exception
    {
        return mgrFactory.getMqMgr(false);
    }

    // *************************************************************
    // *
    // * Active Record Convenience Methods
    // *
    // *************************************************************

    /**
     * Conveniance method to enable us to add to an insert column if the value is not -1
     * 
     * @param c
     *            the row object to insert
     * @param attrName
     *            the column in the database
     * @param value
     *            the value to insert
     */
    protected static void addInsertAttr(KKCriteria c, String attrName, int value)
    {
        // -1 means "not set", so a real value of -1 can never be inserted through this method.
        if (value != -1)
        {
            c.add(attrName, Integer.valueOf(value)); // SET or INSERT
        }
    }

    /**
     * Removes the CData markers from the string
     * 
     * @param stringIn
     * @return Returns the input string with any markers removed
     */
    public String removeCData(String stringIn)
    {
        String convertedStr = stringIn;

        // Strings shorter than 12 characters (9 for the opening marker plus 3 for the closing one)
        // are returned unchanged, even if they begin with the opening marker.
        if (stringIn == null || stringIn.length() < cDataStart.length() + cDataEnd.length())
        {
            return stringIn;
        }

        // Each marker is removed independently. "<![CDATA[abc]]>" gives "abc", while
        // "abcdefghij]]>" loses only the closing marker and gives "abcdefghij".
        if (stringIn.substring(0, cDataStart.length()).equals(cDataStart))
        {
            convertedStr = stringIn.substring(cDataStart.length());
        }
        // The end is tested on the original string but trimmed from convertedStr. Removing the
        // prefix does not change how the string ends, so both agree.
        if (stringIn.substring((stringIn.length() - cDataEnd.length()), stringIn.length()).equals(
                cDataEnd))
        {
            convertedStr = convertedStr.substring(0, convertedStr.length() - cDataEnd.length());
        }

        return convertedStr;
    }

    /**
     * Conveniance method to enable us to add to an insert column if the object is not null
     * 
     * @param c
     *            the row object to insert
     * @param attrName
     *            the column in the database
     * @param value
     *            the value to insert
     */
    protected static void addInsertAttr(KKCriteria c, String attrName, Object value)
    {
        // A null value leaves the column out of the criteria altogether.
        if (value != null)
        {
            c.add(attrName, value); // SET or INSERT
        }
    }

    /**
     * Convenience method to check that a paramater in the method call has been set.
     * 
     * @param param
     * @param paramType
     * @param paramName
     * @throws KKAdminException
     */
    protected void checkRequired(Object param, String paramType, String paramName)
            throws KKAdminException
    {
        // The type name is compared ignoring case. For "string", param must be a String, or the
        // cast below throws ClassCastException.
        if (paramType.equalsIgnoreCase("string"))
        {
            if (param == null)
            {
                throw new KKAdminException("The " + paramType + " parameter called " + paramName
                        + " (value=null) must be given a value. It cannot be set to null or be left empty.");
            }
            if (((String) param).length() == 0)
            {
                throw new KKAdminException("The " + paramType + " parameter called " + paramName
                        + " (value is empty) must be given a value. It cannot be set to null or be left empty.");
            }
        } else
        {
            // Other types are only checked for null, so an empty collection or array passes.
            if (param == null)
            {
                throw new KKAdminException("The " + paramType + " parameter called " + paramName
                        + " must be given a value. It cannot be set to null.");
            }
        }
    }

    /**
     * Convenience method to check that an int param in the method call has been set (i.e. is not
     * -1).
     * 
     * @param param
     * @param paramType
     * @param paramName
     * @throws KKAdminException
     */
    protected void checkIntIsSet(int param, String paramType, String paramName)
            throws KKAdminException
    {
        // -1 is the same "not set" marker that addInsertAttr skips.
        if (param == -1)
        {
            throw new KKAdminException("The " + paramType + " parameter called " + paramName
                    + " must be given a value that is not " + -1);
        }
    }

    /**
     * Convenience method to check that an int param is within a certain range
     * 
     * @param param
     * @param min
     * @param max
     * @param paramName
     * @throws KKAdminException
     */
    protected void checkIntInRange(int param, int min, int max, String paramName)
            throws KKAdminException
    {
        // Both bounds are inclusive. With min 1 and max 10, the values 1 and 10 pass, while 0 and
        // 11 throw.
        if (param < min || param > max)
        {
            throw new KKAdminException("The parameter called " + paramName
                    + " must be given a value in the range " + min + " to " + max);
        }
    }

    // *************************************************************
    // *
    // * New methods
    // *
    // *************************************************************

    /**
     * Sets the pre search text to blank if ADMIN_APP_ADD_WILDCARD_BEFORE is false, otherwise to
     * the wildcard
     * 
     * @param sd
     * @throws Exception
     */
    public void setWildCardBefore(StaticData sd) throws Exception
    {
        String beforeSearch = getAdminConfigMgr().getConfigurationValue(
                "ADMIN_APP_ADD_WILDCARD_BEFORE");

        // Only the text "false", in any case, switches the wildcard off. Null, "no", "off" or any
        // other value keep "%", unlike getBooleanFromString.
        if (beforeSearch != null && beforeSearch.equalsIgnoreCase("false"))
        {
            sd.setPreSearchText("");
        } else
        {
            sd.setPreSearchText("%");
        }

        if (log.isDebugEnabled())
        {
            log.debug("Wildcard before = '" + sd.getPreSearchText() + "'");
        }
    }

    protected boolean isConfigSet(String configKey, boolean defaultValue) throws TorqueException,
            KKAdminException, DataSetException, Exception
    {
        String configValue = getAdminConfigMgr().getConfigurationValue(configKey);
        return getBooleanFromString(configValue, defaultValue);
    }

    /**
     * Sets the post search text to blank if ADMIN_APP_ADD_WILDCARD_AFTER is false, otherwise to
     * the wildcard
     * 
     * @param sd
     * @throws Exception
     */
    public void setWildCardAfter(StaticData sd) throws Exception
    {
        String afterSearch = getAdminConfigMgr().getConfigurationValue("ADMIN_APP_ADD_WILDCARD_AFTER");

        // Same rule as setWildCardBefore: only "false", in any case, removes the trailing
        // wildcard.
        if (afterSearch != null && afterSearch.equalsIgnoreCase("false"))
        {
            sd.setPostSearchText("");
        } else
        {
            sd.setPostSearchText("%");
        }

        if (log.isDebugEnabled())
        {
            log.debug("Wildcard after = '" + sd.getPostSearchText() + "'");
        }
    }

    /**
     * 
     * @return returns the pre wildcard search text
     */
    public String getPreSearchText()
    {
        try
        {
            // With no entry yet, or no engine, the default "%" is returned. Searches therefore
            // keep a leading wildcard until refreshConfigs has run for this store.
            StaticData sd = baseStaticDataHM.get(getStoreId());

            if (sd == null)
            {
                return StaticData.WILDCARD_PRE_SEARCH_DEFAULT;
            }

            return sd.getPreSearchText();
        } catch (KKAdminException e)
        {
            return StaticData.WILDCARD_PRE_SEARCH_DEFAULT;
        }
    }

    /**
     * 
     * @return returns the post wildcard search text
     */
    public String getPostSearchText()
    {
        try
        {
            StaticData sd = baseStaticDataHM.get(getStoreId());

            if (sd == null)
            {
                return StaticData.WILDCARD_POST_SEARCH_DEFAULT;
            }

            return sd.getPostSearchText();
        } catch (KKAdminException e)
        {
            return StaticData.WILDCARD_POST_SEARCH_DEFAULT;
        }
    }

    /*
     * =============================================================================
     * Getters and Setters.....
     * =============================================================================
     */

    public KKAdminIf getAdminEng()
    {
        return adminEng;
    }

    public void setAdminEng(KKAdminIf adminEng)
    {
        this.adminEng = adminEng;
    }

    public int addStringRuleConstraint(KKCriteria c, String value, int rule, ColumnMap colMap)
    {
        return addStringRuleConstraint(c, value, rule, colMap.getColumnName());
    }

    /**
     * A convenience function to add a string to a criteria taking into account a search rule
     * 
     * @param c
     *            the criteria to modify
     * @param searchValue
     *            the value to search for
     * @param searchRule
     *            the rule for searching. See search rules defined in KKSearch.java
     * @param attrId
     *            the DB attribute name to match
     * @return the number of constraints added
     */
    protected int addStringRuleConstraint(KKCriteria c, String searchValue, int searchRule,
            String attrId)
    {
        int constraints = 0;

        // A null or empty search value adds no constraint and returns 0. Otherwise exactly one
        // constraint is added and 1 is returned.
        if (searchValue != null && searchValue.length() > 0)
        {
            // Rule 4 bypasses KKSearch and wraps the value in the per-store wildcards. With the
            // defaults, "abc" becomes "%abc%". With both wildcards switched off, it becomes a LIKE
            // on "abc" alone.
            if (searchRule == 4)
            {
                // Use the configured wild card characters fore and aft (the configuration
                // parameters ADMIN_APP_ADD_WILDCARD_BEFORE & ADMIN_APP_ADD_WILDCARD_AFTER)
                c.add(c.getNewCriterion(attrId, getPreSearchText() + searchValue + getPostSearchText(),
                        KKCriteria.LIKE));
            } else
            {
                KKSearch kkSearch = KKCriteria.getSearch(searchValue, searchRule);

                Criteria.Criterion crit = c.getNewCriterion(attrId, kkSearch.getSearchString(),
                        kkSearch.getSearchCriteria());
                c.add(crit);
            }
            constraints++;
        }
        return constraints;
    }

    protected int getMode() throws KKAdminException
    {
        if (adminEng == null)
        {
            throw new KKAdminException(
                    "This manager has been instantiated with KKAdmin set to null");
        }

        // A missing engine configuration is treated as single store, mode 0.
        if (adminEng.getEngConf() == null)
        {
            // Single store
            return 0;
        }

        return adminEng.getEngConf().getMode();
    }

    /**
     * Used for diagnostic purposes only
     * 
     * @return returns the engine mode and deals with situation where the Engine Configuration is
     *         null
     */
    protected String getModeString()
    {
        int mode;
        try
        {
            mode = getMode();
        } catch (KKAdminException e)
        {
            return "Unknown Mode (KKAdmin is null)";
        }
        if (mode == 0)
        {
            return "Single Store";
        } else if (mode == 1)
        {
            return "Multi-Store Multiple Databases";
        } else if (mode == 2)
        {
            return "Multi-Store Single Database";
        } else
        {
            return "Unknown Mode (" + mode + ")";
        }
    }

    protected boolean isMultiStoreMode() throws KKAdminException
    {
        // Modes 1 and 2 are the multi-store modes. Any other number throws rather than counting as
        // single store.
        int mode = getMode();
        if (mode == 0)
        {
            return false;
        } else if (mode == 1)
        {
            return true;
        } else if (mode == 2)
        {
            return true;
        } else
        {
            throw new KKAdminException("Unknown Mode (" + mode + ")");
        }
    }

    protected boolean isMultiStoreSingleDBMode() throws KKAdminException
    {
        int mode = getMode();
        if (mode == 0)
        {
            return false;
        } else if (mode == 1)
        {
            return false;
        } else if (mode == 2)
        {
            return true;
        } else
        {
            throw new KKAdminException("Unknown Mode (" + mode + ")");
        }
    }

    protected boolean isMultiStoreSingleDBCSMode() throws KKAdminException
    {
        int mode = getMode();
        if (mode == 0)
        {
            return false;
        } else if (mode == 1)
        {
            return false;
        } else if (mode == 2)
        {
            // Mode 2 counts as the shared-customer variant only when the engine config says
            // customers are shared.
            if (isMultiStoreShareCustomers())
            {
                return true;
            } else
            {
                return false;
            }
        } else
        {
            throw new KKAdminException("Unknown Mode (" + mode + ")");
        }
    }

    protected boolean isMultiStoreSingleDBNonCSMode() throws KKAdminException
    {
        int mode = getMode();
        if (mode == 0)
        {
            return false;
        } else if (mode == 1)
        {
            return false;
        } else if (mode == 2)
        {
            if (isMultiStoreShareCustomers())
            {
                return false;
            } else
            {
                return true;
            }
        } else
        {
            throw new KKAdminException("Unknown Mode (" + mode + ")");
        }
    }

    /**
     * @return Returns the store id
     * @throws KKAdminException
     */
    protected String getStoreId() throws KKAdminException
    {
        if (adminEng == null)
        {
            throw new KKAdminException(
                    "This manager has been instantiated with KKAdmin set to null");
        }

        if (adminEng.getEngConf() == null)
        {
            log.warn("adminEng.getEngConf() == null - returning store1");
            // Both fallbacks use store1. Per-store data for a manager without a store id, such as
            // baseStaticDataHM entries and template folders, resolves as store1.
            return "store1";
        }

        if (adminEng.getEngConf().getStoreId() == null)
        {
            log.warn("adminEng.getEngConf().getStoreId() == null - returning store1");
            return "store1";
        }

        return adminEng.getEngConf().getStoreId();
    }

    public KKCriteria getNewCriteria()
    {
        boolean allStores = false;
        Query.Type type = Query.Type.SELECT;
        return getNewCriteria(allStores, type);
    }

    public KKCriteria getNewCriteria(Query.Type type)
    {
        return getNewCriteria(false, type);
    }

    public KKCriteria getNewCriteria(boolean allStores)
    {
        Query.Type type = Query.Type.SELECT;
        return getNewCriteria(allStores, type);
    }

    /**
     * Gets a criteria object with appropriate constraints to support multi-store
     * 
     * @param allStores
     * @param type
     * @return Returns a new KKCriteria object
     * 
     */
    public KKCriteria getNewCriteria(boolean allStores, Query.Type type)
    {
        if (log.isDebugEnabled())
        {
            try
            {
                // These checks are debug-only diagnostics. A problem here is logged and does not
                // stop the criteria being built.
                if (adminEng.getEngConf() == null)
                {
                    log.debug("returning default KKCriteria because adminEngConf() is null");
                } else if (adminEng.getEngConf().getStoreId() == null)
                {
                    log.debug("returning default KKCriteria because adminEngConf().getStoreId() is null");
                } else
                {
                    if (isMultiStoreMode())
                    {
                        log.debug("returning KKCriteria for " + adminEng.getEngConf().getStoreId());
                    }
                }
            } catch (KKAdminException e)
            {
                log.warn("This is for diagnostics only... it shouldn't happen...");
                e.printStackTrace();
            }
        }

        KKCriteria retCrit = null;
        // Without a multi-store manager, the criteria carries no store constraint. Otherwise that
        // manager builds it from allStores.
        AdminMultiStoreMgrIf multiStoreMgr = getAdminMultiStoreMgr();
        if (multiStoreMgr != null)
        {
            retCrit = multiStoreMgr.getNewCriteria(allStores);
        } else
        {
            retCrit = new KKCriteria();
        }

        // Set the type of query that will be used
        retCrit.setType(type);

        return retCrit;
    }

    protected KKCriteria getProductsToCategoresCriteria()
    {
        return getNewCriteria(true);
    }

    /**
     * @return Returns true if multi-store and the customers are shared across stores
     * @throws KKAdminException
     */
    protected boolean isMultiStoreShareCustomers() throws KKAdminException
    {
        if (adminEng == null)
        {
            throw new KKAdminException(
                    "This manager has been instantiated with KKAdmin set to null");
        }

        if (adminEng.getEngConf() != null)
        {
            // This flag is returned whatever the mode. isMultiStoreShareProducts and
            // isMultiStoreShareCategories also require mode 2 and a store id.
            return adminEng.getEngConf().isCustomersShared();
        } else
        {
            return false;
        }
    }

    /**
     * @return Returns true if multi-store and the customers or products are shared across stores
     * @throws KKAdminException
     */
    protected boolean isMultiStoreShareCustomersOrProducts() throws KKAdminException
    {
        if (adminEng == null)
        {
            throw new KKAdminException(
                    "This manager has been instantiated with KKAdmin set to null");
        }

        if (adminEng.getEngConf() != null)
        {
            return (adminEng.getEngConf().isCustomersShared() || adminEng.getEngConf()
                    .isProductsShared());
        } else
        {
            return false;
        }
    }

    /**
     * @return Returns true if multi-store and the products are shared across stores.
     *         <p>
     *         Returns false either if single store or multi store multi DB.
     * @throws KKAdminException
     */
    protected boolean isMultiStoreShareProducts() throws KKAdminException
    {
        if (adminEng == null)
        {
            throw new KKAdminException(
                    "This manager has been instantiated with KKAdmin set to null");
        }

        // Products count as shared only in mode 2 with a store id. Modes 0 and 1 always give
        // false.
        if (adminEng.getEngConf() != null && adminEng.getEngConf().getStoreId() != null
                && adminEng.getEngConf().getMode() == 2)
        {
            return adminEng.getEngConf().isProductsShared();
        } else
        {
            return false;
        }
    }

    /**
     * @return Returns true if multi-store and categories are shared across stores.
     *         <p>
     *         Returns false either if single store or multi store multi DB.
     * @throws KKAdminException
     */
    protected boolean isMultiStoreShareCategories() throws KKAdminException
    {
        if (adminEng == null)
        {
            throw new KKAdminException(
                    "This manager has been instantiated with KKAdmin set to null");
        }

        if (adminEng.getEngConf() != null && adminEng.getEngConf().getStoreId() != null
                && adminEng.getEngConf().getMode() == 2)
        {
            return adminEng.getEngConf().isCategoriesShared();
        } else
        {
            return false;
        }
    }

    /**
     * @return Returns true if multi-store and languages are shared across stores. Since languages
     *         are linked to products, if products are shared for the single DB case, then
     *         languages are also shared
     * @throws KKAdminException
     */
    protected boolean isMultiStoreLanguagesShared() throws KKAdminException
    {
        // Languages follow products: they are shared exactly when products are.
        return isMultiStoreShareProducts();
    }

    /**
     * Manage exceptions and make sure that KKAdminExceptions propagate
     * 
     * @param e
     * 
     * @return exception
     */
    protected KKAdminException manageException(Exception e)
    {
        // The match is on the exact class name, so a subclass of KKAdminException is wrapped in a
        // new KKAdminException rather than returned as it is.
        if (e.getClass().getName().equals("com.norronix.app.KKAdminException"))
        {
            return (KKAdminException) e;
        } else
        {
            return new KKAdminException(e);
        }
    }

    /**
     * Manage exceptions and make sure that KKAdminExceptions propagate
     * 
     * @param e
     * 
     * @return exception
     */
    protected KKAdminException manageThrowable(Throwable e)
    {
        // The same exact-name rule as manageException applies, so any Error or other Throwable is
        // wrapped.
        if (e.getClass().getName().equals("com.norronix.app.KKAdminException"))
        {
            return (KKAdminException) e;
        } else
        {
            return new KKAdminException(e);
        }
    }

    /**
     * Execute a query where we are not interested in passing in where values to prepareStatement.
     * 
     * @param query
     * @return The list of records
     * @throws TorqueException
     * @throws KKAdminException
     */
    protected List<Record> executeQuery(String query) throws TorqueException, KKAdminException
    {
        List<Object> whereValues = new ArrayList<Object>();

        return executeQuery(query, whereValues);
    }

    /**
     * Execute a query with where values to be passed to prepareStatement.
     * 
     * @param query
     * @param whereValues
     * @return list of records returned by the query
     * @throws TorqueException
     * @throws KKAdminException
     */
    @SuppressWarnings("null")
    protected List<Record> executeQuery(String query, List<Object> whereValues)
            throws TorqueException, KKAdminException
    {
        // Only mode 1 uses a named database, taken from the store's criteria. In modes 0 and 2, or
        // when that criteria has no database name, the query runs against the default database.
        String dbName = null;
        // Mode 1 is multi-store with multiple databases
        if (getMode() == 1)
        {
            KKCriteria c = getNewCriteria();
            dbName = c.getDbName();
        }
        // In single Store mode (or in multi-store single db mode) the default database is used.
        if ((dbName != null) && (getMode() == 1))
        {
            return KKBasePeer.executeQuery(query, whereValues, 0, -1, dbName, false);
        } else
        {
            return KKBasePeer.executeQuery(query, whereValues, 0, -1, Torque.getDefaultDB(), false);
        }
    }

    /**
     * The static variables should be updated infrequently. This method checks to see if 1000ms has
     * passed since the variables were last updated
     * 
     * @param lastUpdatedMS
     * @return true if the variables should be updated
     */
    protected boolean updateStaticVariablesNow(long lastUpdatedMS)
    {
        long MIN_UPDATE_GAP = 1000;

        // Zero or a negative time marks variables that were never loaded, and always forces an
        // update.
        if (lastUpdatedMS <= 0)
        {
            return true;
        }

        // Worked example: last updated at 10,000 ms and now at 10,500 gives 11,000 > 10,500, so
        // there is no update. At 11,000 the sum is no longer greater and the update goes ahead.
        if (lastUpdatedMS + MIN_UPDATE_GAP > System.currentTimeMillis())
        {
            if (log.isDebugEnabled())
            {
                log.debug("Do not update Configs");
            }
            return false;
        }

        return true;

    }

    /**
     * Refresh the configs for the given store id.
     * 
     * @throws Exception
     */
    public void refreshConfigs() throws Exception
    {
        // baseMgrMutex is a String literal, which Java interns. This lock is therefore shared by
        // every manager instance in the JVM, and by any other code that synchronizes on an equal
        // literal.
        synchronized (baseMgrMutex)
        {
            if (log.isDebugEnabled())
            {
                log.debug("Refresh configs for storeId " + getStoreId());
            }
            // The get-then-put pair relies on baseMgrMutex. The synchronized map alone only makes
            // each single call atomic, so without the lock two managers could each create a
            // StaticData for the same store.
            StaticData sd = baseStaticDataHM.get(getStoreId());
            if (sd == null)
            {
                sd = new StaticData();
                // The entry is visible before setupWildCardRules runs, so a concurrent
                // getPreSearchText may briefly see the "%" defaults of the new StaticData.
                baseStaticDataHM.put(getStoreId(), sd);
            }

            // *********************************
            // Wildcard setup
            // *********************************
            setupWildCardRules(sd);
        }
    }

    /**
     * Inner class holding static data associated with this store
     */
    protected class StaticData
    {
        /**
         * Default value of text to add before a wildcard search
         */
        public static final String WILDCARD_PRE_SEARCH_DEFAULT = "%";

        /**
         * Default value of text to add after a wildcard search
         */
        public static final String WILDCARD_POST_SEARCH_DEFAULT = "%";

        /**
         * Text to add before a wildcard search
         */
        private String preSearchText = WILDCARD_PRE_SEARCH_DEFAULT;

        /**
         * Text to add after a wildcard search
         */
        private String postSearchText = WILDCARD_POST_SEARCH_DEFAULT;

        protected String getPreSearchText()
        {
            return preSearchText;
        }

        protected void setPreSearchText(String preSearchText)
        {
            this.preSearchText = preSearchText;
        }

        protected String getPostSearchText()
        {
            return postSearchText;
        }

        protected void setPostSearchText(String postSearchText)
        {
            this.postSearchText = postSearchText;
        }
    }

    /**
     * Shuts down gracefully any executing threads. This method expects a timeout to have been
     * defined int the norronix.properties file.
     * <p>
     * The following messages are logged to a file
     * <ul>
     * <li>A time of completion</li>
     * <li>A message saying all threads have ended</li>
     * <ul>
     * <li>OR</li>
     * </ul>
     * <li>A message saying thread timeout has expired with the timeout value</li>
     * </ul>
     * 
     * @param executor
     * @param bw
     *            is an outputstream object. when not null, status messages will be written to it.
     *            When null, this method will not report on status.
     * @throws IOException
     * @throws InterruptedException
     */
    protected void shutdownGracefully(ExecutorService executor, BufferedWriter bw)
            throws IOException, InterruptedException
    {
        // A null executor skips the wait, but the shutdown line is still written and the writer
        // closed.
        if (executor == null)
        {
            shutdownGracefully(bw);
            return;
        }
        // Shutdown thread simply tells the thread pool executor to expect no more threads
        executor.shutdown();

        // This is the timeout value, in seconds, that we will wait for email
        // threads to dispatch the message
        int timeoutSecs = getEmailThreadGracefulShutdownTimeout();
        // With the default 60 second timeout and 5 second steps, the loop checks at most 12 times.
        // The counter moves in whole steps, so a timeout of 7 still waits up to 10 seconds. A
        // timeout of zero or below skips the wait entirely.
        int totalTimeSecs;
        int loopTimeSecs = 5; // Period of time between checks

        // Wait for "timeouSec" amount of time expecting to have all
        // the email threads terminate in the meantime
        for (totalTimeSecs = 0; !executor.isTerminated() && totalTimeSecs < timeoutSecs; totalTimeSecs += loopTimeSecs)
        {
            if (bw != null)
            {
                bw.write(timestampStr() + " Waiting for eMail threads to end.");
                bw.newLine();
            }
            // An interrupt during this sleep throws InterruptedException out of the method before
            // the writer is closed.
            Thread.sleep(loopTimeSecs * 1000);
        }

        // Print status messages
        if (totalTimeSecs >= timeoutSecs)
        {
            // Reached whenever the counter hit the limit. The executor is not checked again after
            // the last sleep.
            if (bw != null)
            {
                bw.write(timestampStr() + " There was a timeout (" + timeoutSecs
                        + " secs) waiting for all eMail threads to be sent.");
                bw.newLine();
            }
        } else
        {
            if (bw != null)
            {
                if (totalTimeSecs > 0)
                {
                    bw.write(timestampStr() + " All eMail threads ended successfully in "
                            + totalTimeSecs + " seconds.");
                    bw.newLine();
                } else
                {
                    bw.write(timestampStr() + " All eMail threads ended successfully.");
                    bw.newLine();
                }
            }
        }

        shutdownGracefully(bw);
    }

    /**
     * Close the BufferedWriter gracefully
     * 
     * @param bw
     * @throws IOException
     * @throws InterruptedException
     */
    protected void shutdownGracefully(BufferedWriter bw) throws IOException, InterruptedException
    {
        // The writer is closed here, so callers must not write to bw after either
        // shutdownGracefully overload returns.
        if (bw != null)
        {
            bw.write(timestampStr() + " Shutting down.");
            bw.newLine();
            bw.flush();
            bw.close();
        }
    }

    /**
     * Retrieves the email thread graceful shutdown timeout setting from the properties file.
     * 
     * @return int
     */
    protected int getEmailThreadGracefulShutdownTimeout()
    {
        final int DEFAULT_TIMEOUT = 60;
        try
        {
            // 60 seconds is used when the property is missing, is not an integer, or the file
            // cannot be read.
            return getPropertyValueAsInt("konakart.emailThreadGracefulShutdownTimeout", DEFAULT_TIMEOUT);
        } catch (KKAdminException e)
        {
            log.warn("Problems reading konakart.emailThreadGracefulShutdownTimeout: " + e.getMessage());
            return DEFAULT_TIMEOUT;
        }
    }

    protected String timestampStr()
    {
        // A new SimpleDateFormat is made per call because instances are not thread-safe. The
        // pattern gives day, short month name and 24-hour time, with no year.
        return new SimpleDateFormat("dd-MMM HH:mm:ss").format(new Date());
    }

    /**
     * Retrieve the velocity template matching the template name and defined locale for the selected
     * store
     * 
     * @param ve
     * @param configDir
     * @param templateName
     * @return The Velocity template
     * @throws ResourceNotFoundException
     * @throws ParseErrorException
     * @throws KKAdminException
     * @throws Exception
     */
    public Template getTemplate(VelocityEngine ve, String configDir, String templateName)
            throws ResourceNotFoundException, ParseErrorException, KKAdminException, Exception
    {
        if (templateName == null)
        {
            throw new KKAdminException("Template name is null");
        }

        // For example, a configured base "/templates", store "store1" and name "invoice_de.vm"
        // give "/templates/store1/invoice_de.vm" when the separator is "/".
        String templatePath = getTemplateBase(configDir) + FileUtils.FILE_SEPARATOR + templateName;
        Template template;

        try
        {
            template = ve.getTemplate(templatePath);
        } catch (Exception e)
        {
            if (log.isDebugEnabled())
            {
                log.debug("Could not getTemplate called " + templatePath);
            }

            /*
             * In this case we will attempt to read a template with a different locale
             */

            AdminLanguage defaultLang = getAdminLanguageMgr().getDefaultLanguage();

            if (templateName == null || defaultLang == null) // no locale present
            {
                // we cannot do anything about it
                throw e;
            }

            // From the template name, extract country code and template base
            String countryCode = null;
            String prependName = "";
            String postpendName = null;
            // The name is split on underscores, and every part except the last is joined with
            // underscores. So "order_conf_de.vm" gives prependName "order_conf", countryCode "de" and
            // postpendName "vm". When the default language code is "en", the fallback is
            // "order_conf_en.vm".
            String[] parts = templateName.split("_");
            if (parts.length > 1)
            {
                for (int i = 0; i < parts.length; i++)
                {
                    String part = parts[i];

                    if (i == (parts.length - 1))
                    {
                        String[] nameParts = part.split("\\.");
                        // Only a last part with exactly one dot is recognised. "mail_de.html.vm"
                        // splits into three pieces, so countryCode stays null and the original
                        // exception is rethrown below.
                        if (nameParts.length == 2)
                        {
                            countryCode = nameParts[0];
                            postpendName = nameParts[1];
                        }
                    } else
                    {
                        prependName += (i > 0 ? "_" : "") + part;
                    }
                }
            }

            if ((prependName.length() == 0) || (countryCode == null) || (postpendName == null))
            {
                // Format is not recognized
                // We cannot do anything about it
                throw e;
            }

            String defaultCountryCode = defaultLang.getCode();

            // If the requested locale already is the default, there is nothing else to try, so the
            // failure is reported as a KKAdminException carrying the original cause.
            if (countryCode.equalsIgnoreCase(defaultCountryCode))
            {
                throw new KKAdminException("Velocity Template " + templatePath
                        + " could not be found", e);
            }

            // Contruct another template name with default locale
            String defaultTemplateName = prependName + "_" + defaultCountryCode + "." + postpendName;

            // Retrieve template with default locale
            Template defaultTemplate = ve.getTemplate(getTemplateBase(configDir)
                    + FileUtils.FILE_SEPARATOR + defaultTemplateName);

            // The default-locale lookup above is not caught. If that template is also missing, its
            // exception leaves this method instead of the first one.
            if (log.isErrorEnabled())
            {
                log.error("Unable to find template called " + templateName
                        + " so returned template called " + defaultTemplateName, e);
            }

            return defaultTemplate;
        }

        if (log.isDebugEnabled())
        {
            log.debug("Found template at: " + templatePath);
        }

        return template;
    }

    /**
     * Returns the base directory that is part of the path to a velocity template
     * 
     * @param configDir
     * @return Returns the template base directory
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     * @throws Exception
     */
    public String getTemplateBase(String configDir) throws TorqueException, DataSetException,
            KKAdminException, Exception
    {
        String fileSep = FileUtils.FILE_SEPARATOR;

        String value = getAdminConfigMgr().getConfigurationValue(configDir);

        if (value != null)
        {

            // The store id is appended, so each store reads templates from its own folder under
            // the configured base.
            String templateRoot = value + fileSep + getStoreId();

            if (log.isDebugEnabled())
            {
                log.debug("Template Base = " + templateRoot);
            }

            return templateRoot;
        } else
        {
            log.warn(configDir + " configuration variable not defined");
            // A missing setting falls back to the working directory with no store folder, so the
            // template path becomes "." plus the separator plus the name.
            return ".";
        }
    }

    /**
     * Uses reflection to instantiate an instance of the class com.konakart.importer.xml.Xml_io
     * 
     * @return a reference to the class com.konakart.importer.xml.Xml_io
     * @throws KKAdminException
     * 
     */
    protected Xml_io_If getXml_io() throws KKAdminException
    {
        @SuppressWarnings("rawtypes")
        Class ioClass;
        Xml_io_If ioMgr;

        final String XML_IO_CLASS_NAME = "com.konakart.importer.xml.Xml_io";

        try
        {
            // The importer class is loaded by name, so this class compiles without it. A missing
            // class surfaces here as a KKAdminException.
            ioClass = Class.forName(XML_IO_CLASS_NAME);
            ioMgr = (Xml_io_If) ioClass.newInstance();

            return ioMgr;
        } catch (Exception e)
        {
            log.warn("Failed to load " + XML_IO_CLASS_NAME + " : " + e);
            throw new KKAdminException("Failed to load " + XML_IO_CLASS_NAME, e);
        }
    }

    /**
     * Uses reflection to instantiate an instance of the class com.konakart.importer.xml.ExportXMLData
     * 
     * @return a reference to the class com.konakart.importer.xml.ExportXMLData
     * @throws KKAdminException
     * 
     */
    protected ExportXMLDataIf getExportXMLData() throws KKAdminException
    {
        @SuppressWarnings("rawtypes")
        Class myClass;
        ExportXMLDataIf exportMgr;

        final String EXPORT_XML_CLASS_NAME = "com.konakart.importer.xml.ExportXMLData";

        try
        {
            // The class is loaded by name, as in getXml_io, so a missing class becomes a
            // KKAdminException.
            myClass = Class.forName(EXPORT_XML_CLASS_NAME);
            exportMgr = (ExportXMLDataIf) myClass.newInstance();

            return exportMgr;
        } catch (Exception e)
        {
            log.warn("Failed to load " + EXPORT_XML_CLASS_NAME + " : " + e);
            throw new KKAdminException("Failed to load " + EXPORT_XML_CLASS_NAME, e);
        }
    }

    /**
     * This method loads an instance of another module
     * 
     * @param moduleName Name of the module
     * @return Returns an instance of the Other Module if it exists
     * @throws KKAdminException
     */
    protected OtherModuleInterface getOtherModuleByName(String moduleName) throws KKAdminException
    {
        OtherModuleInterface otherModule = null;
        // A null moduleName throws NullPointerException here, before the catch below can handle
        // it.
        String lowerCaseModule = moduleName.toLowerCase();
        String classPrefix = "com.norronix.modules.others.";
        // The package is the lower-cased module name, while the class keeps its case. "MyMod"
        // loads com.norronix.modules.others.mymod.MyMod.
        String moduleFullName = classPrefix + lowerCaseModule + "." + moduleName;

        if (log.isDebugEnabled())
        {
            log.debug("Instantiate " + moduleFullName);
        }

        try
        {
            // Throwable is caught so that class-loading errors such as NoClassDefFoundError also
            // become a KKAdminException.
            @SuppressWarnings("rawtypes")
            Class otherModuleClass = Class.forName(moduleFullName);
            otherModule = (OtherModuleInterface) otherModuleClass.newInstance();

            if (log.isDebugEnabled())
            {
                log.debug("Successfully called constructor for " + moduleFullName);
            }
        } catch (Throwable e)
        {
            String errStr = "Problem instantiating the Admin Other Module called : "
                    + moduleFullName;
            log.warn(errStr);
            e.printStackTrace();
            throw new KKAdminException(errStr, e);
        }

        return otherModule;
    }

    /**
     * Checks to see whether an API call is enabled in the norronix.properties file
     * 
     * @param apiCall
     *            &lt;API&gt;.&lt;MethodName&gt;
     * 
     * @throws KKAdminException
     */
    protected void checkAPICallEnabled(String apiCall) throws KKAdminException
    {
        // The property defaults to false, so a call is refused unless
        // konakart.api.<apiCall>.enabled reads "true" ignoring case. Any other value, including
        // "yes", refuses it.
        if (getPropertyValueAsBool("konakart.api." + apiCall + ".enabled", false))
        {
            return;
        }

        throw new KKAdminException(
                "The API call '"
                        + apiCall
                        + "' has not been enabled on your system. This can be enabled in the "
                        + "norronix.properties file (" + getKkAdminPropsFilePath() + ")");
    }

    /**
     * Checks to see whether a one of the message broker messages are required to be sent
     * 
     * @return Returns true if a message should be sent, otherwise returns false
     */
    protected boolean sendMQMessages()
    {
        try
        {
            // Messages default to being sent, and are still sent if the properties cannot be read.
            boolean send = getPropertyValueAsBool("konakart.mq.send.messages", true);
            return send;
        } catch (KKAdminException e)
        {
            log.error(e);
        }
        return true;
    }

    protected String getKkAdminPropsFilePath()
    {
        return kkAdminPropsFilePath;
    }

    protected void setKkAdminPropsFilePath(String kkAdminPropsFilePath)
    {
        this.kkAdminPropsFilePath = kkAdminPropsFilePath;
    }

    protected static String getDebugStackTraceExclusions()
    {
        return debugStackTraceExclusions;
    }

    protected static void setDebugStackTraceExclusions(String debugStackTraceExclusions)
    {
        // This field is static, so the change applies to every manager in the JVM.
        AdminBaseMgr.debugStackTraceExclusions = debugStackTraceExclusions;
    }
}
