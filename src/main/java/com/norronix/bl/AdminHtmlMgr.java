package com.norronix.bl;

import com.konakart.bl.VelocityMgr;
import com.norronix.app.AdminLanguage;
import com.norronix.app.AdminOrder;
import com.norronix.app.AdminOrderSearch;
import com.norronix.app.AdminOrderSearchResult;
import com.norronix.app.KKAdminException;
import com.norronix.appif.KKAdminIf;
import com.norronix.blif.AdminHtmlMgrIf;
import com.norronix.blif.AdminVelocityContextMgrIf;
import com.workingdogs.village.DataSetException;

import java.io.StringWriter;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.torque.TorqueException;
import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.tools.generic.DateTool;
import org.apache.velocity.tools.generic.EscapeTool;
import org.apache.velocity.tools.generic.ListTool;
import org.apache.velocity.tools.generic.MathTool;

/**
 * This class creates HTML pages for viewing invoices, etc.
 */
public class AdminHtmlMgr extends AdminBaseMgr implements AdminHtmlMgrIf
{
    protected static Log log = LogFactory.getLog(AdminHtmlMgr.class);

    /**
     * Mutex object used to stop concurrent updates to the configs
     */
    protected static String mutex = "AdminHtmlMgrMutex";

    /**
     * Simple struct holding the configuration values of a store that are used
     * when building the HTML.
     */
    protected class StaticData
    {

        private int defaultLanguageId = -1;
        private String storeOwner;
        private String storeName;
        private String storeOwnerEmail;
        private String imageBaseUrl;
        private String templateBase;
        private boolean displayPricesWithTax;
        private boolean multiVendorMode = false;

        public String getImageBaseUrl()
        {
            return imageBaseUrl;
        }

        public void setImageBaseUrl(String imageBaseUrl)
        {
            this.imageBaseUrl = imageBaseUrl;
        }

        public String getStoreOwner()
        {
            return storeOwner;
        }

        public void setStoreOwner(String storeOwner)
        {
            this.storeOwner = storeOwner;
        }

        public String getStoreName()
        {
            return storeName;
        }

        public void setStoreName(String storeName)
        {
            this.storeName = storeName;
        }

        public String getStoreOwnerEmail()
        {
            return storeOwnerEmail;
        }

        public void setStoreOwnerEmail(String storeOwnerEmail)
        {
            this.storeOwnerEmail = storeOwnerEmail;
        }

        public int getDefaultLanguageId()
        {
            return defaultLanguageId;
        }

        public void setDefaultLanguageId(int defaultLanguageId)
        {
            this.defaultLanguageId = defaultLanguageId;
        }

        public String getTemplateBase()
        {
            return templateBase;
        }

        public void setTemplateBase(String templateBase)
        {
            this.templateBase = templateBase;
        }

        public boolean isDisplayPricesWithTax()
        {
            return displayPricesWithTax;
        }

        public void setDisplayPricesWithTax(boolean displayPricesWithTax)
        {
            this.displayPricesWithTax = displayPricesWithTax;
        }

        public boolean isMultiVendorMode()
        {
            return multiVendorMode;
        }

        public void setMultiVendorMode(boolean multiVendorMode)
        {
            this.multiVendorMode = multiVendorMode;
        }
    }

    /**
     * Hash map keyed off the storeId of static info.
     */
    protected static Map<String, StaticData> staticDataHM = Collections.synchronizedMap(new HashMap<String, StaticData>());

    /**
     * Constructor
     * 
     * @param eng
     * @throws Exception
     */
    public AdminHtmlMgr(KKAdminIf eng) throws Exception
    {
        super.init(eng);

        // This first check without the lock skips locking once the store is cached. The second
        // check inside the lock stops two threads from both loading the same store.
        StaticData sd = staticDataHM.get(this.getStoreId());
        if (sd == null)
        {
            synchronized (mutex)
            {
                sd = staticDataHM.get(this.getStoreId());
                if (sd == null)
                {
                    refreshConfigs();
                }
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.blif.AdminHtmlMgrIf#getHtml(int, int, int,
     * java.lang.String, java.lang.String)
     */
    @Override
    public String getHtml(int htmlType, int id, int languageId, String templateName, String custom1) throws Exception
    {
        // 9 = order from template
        if (htmlType == 9)
        {
            int lanId = languageId;
            // A language id of -1 means the store's default language.
            if (lanId == -1)
            {
                lanId = getDefaultLanguageId();
            }

            return getHtmlOrderFromTemplate(id, lanId, templateName, custom1);
        }
        else
        {
            return getHtml(htmlType, id, languageId, custom1);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.blif.AdminHtmlMgrIf#getHtml(int, int, int,
     * java.lang.String)
     */
    @Override
    public String getHtml(int htmlType, int id, int languageId, String custom1) throws Exception
    {
        int lanId = languageId;
        if (lanId == -1)
        {
            lanId = getDefaultLanguageId();
        }

        switch (htmlType)
        {
        case 2:
            return getHtmlOrderInvoice(id, lanId);
        case 3:
            return getHtmlOrderPackingList(id, lanId);
        case 1:
            return getHtmlOrderDetail(id, lanId);
        case 9:
            return getHtmlOrderFromTemplate(id, lanId, custom1);
        default:
            // An unknown type returns an HTML error fragment instead of throwing, so callers
            // always get a string.
            return "<B>Unknown HTML Type = " + htmlType + "</B>";
        }
    }

    /**
     * Returns the HTML table showing details of the order
     * 
     * @param orderId
     *            the order Id
     * @param languageId
     *            the language Id to use when displaying stuff like country name
     * @param templateName
     * @return Returns HTML
     * @throws Exception
     */
    protected String getHtmlOrderFromTemplate(int orderId, int languageId, String templateName) throws Exception
    {
        String custom1 = null;
        return getHtmlOrderFromTemplate(orderId, languageId, templateName, custom1);
    }

    /**
     * Returns the HTML table showing details of the order. Adds a custom
     * object to the context
     * 
     * @param orderId
     *            the order Id
     * @param languageId
     *            the language Id to use when displaying stuff like country name
     * @param templateName
     * @param custom1
     *            a custom string - see the Velocity docs for details of how to
     *            use it.
     * @return Returns
     * @throws Exception
     */
    protected String getHtmlOrderFromTemplate(int orderId, int languageId, String templateName, String custom1) throws Exception
    {
        if (log.isDebugEnabled())
            log.debug("getHtmlOrderFromTemplate(" + orderId + ")");
        // custom1 may be null. It is put into the context as "custom1" either way.
        return getHtmlOrder(orderId, languageId, templateName, custom1);
    }

    /**
     * Returns the HTML table showing the order invoice details.
     * 
     * @param orderId
     *            the order Id
     * @param languageId
     *            the language Id to use when displaying stuff like country name
     * @return Returns HTML
     * @throws Exception
     */
    protected String getHtmlOrderInvoice(int orderId, int languageId) throws Exception
    {
        if (log.isDebugEnabled())
            log.debug("getHtmlOrderInvoice(" + orderId + ")");
        return getHtmlOrder(orderId, languageId, "OrderInvoice");
    }

    /**
     * Returns the HTML table showing the packing list.
     * 
     * @param orderId
     *            the order Id
     * @param languageId
     *            the language Id to use when displaying stuff like country name
     * @return Returns HTML
     * @throws Exception
     */
    protected String getHtmlOrderPackingList(int orderId, int languageId) throws Exception
    {
        if (log.isDebugEnabled())
            log.debug("getHtmlOrderPackingList(" + orderId + ")");
        return getHtmlOrder(orderId, languageId, "OrderPackingList");
    }

    /**
     * Returns the HTML table showing the order details.
     * 
     * @param orderId
     *            the order Id
     * @param languageId
     *            the language Id to use when displaying stuff like country name
     * @return Returns HTML
     * @throws Exception
     */
    protected String getHtmlOrderDetail(int orderId, int languageId) throws Exception
    {
        if (log.isDebugEnabled())
            log.debug("getHtmlOrderDetail(" + orderId + ")");
        return getHtmlOrder(orderId, languageId, "OrderDetails");
    }

    protected String getHtmlOrder(int orderId, int languageId, String orderTemplate) throws Exception
    {
        String custom1 = null;
        return getHtmlOrder(orderId, languageId, orderTemplate, custom1);
    }

    /**
     * Returns the HTML table showing details of the requested html order using
     * the user-chosen language.
     * 
     * @param orderId
     *            the order Id
     * @param languageId
     *            the language Id to use when displaying stuff like country name
     * @param orderTemplate
     *            the filename of the template.
     * @param custom1
     *            a custom string - see the Velocity docs for details of how to
     *            use it.
     * @return Returns HTML
     * @throws Exception
     */
    protected String getHtmlOrder(int orderId, int languageId, String orderTemplate, String custom1) throws Exception
    {
        if (log.isDebugEnabled())
            log.debug("getHtmlOrder()");

        checkRequired(orderId, "int", "Order Id");
        checkRequired(orderTemplate, "String", "Order Template");

        // Store settings come from the shared per-store cache, which the constructor fills before
        // any call can reach here.
        StaticData sd = staticDataHM.get(this.getStoreId());

        // Get order
        AdminOrder order = getAdminOrderMgr().getOrderForOrderId(orderId, languageId);

        if (order == null)
        {
            throw new KKAdminException("Cannot find order for Id = " + orderId);
        }

        // see whether the multi-vendor Sub orders need to be
        // displayed
        AdminOrder[] vendorOrders = null;
        // Sub-orders are looked up only when multi-vendor mode and shared products are both on.
        // Otherwise vendorOrders stays null and the template gets no "vendorOrders" key.
        if (sd.isMultiVendorMode() && isMultiStoreShareProducts())
        {
            AdminOrderSearch adminSearch = new AdminOrderSearch();
            adminSearch.setParentId(order.getId());

            AdminOrderMgr mgr = (AdminOrderMgr) getAdminOrderMgr();
            AdminOrderSearchResult res = mgr.getOrders(adminSearch, 0, 1000, -1);
            // An empty or missing result also leaves vendorOrders null. Templates see either a
            // non-empty array or no key at all.
            if (res != null && res.getOrders() != null && res.getOrders().length > 0)
            {
                vendorOrders = res.getOrders();
            }
        }

        // The three formatted addresses are rewritten on the order object itself before it is put
        // into the context, so the template sees the processed values.
        order.setDeliveryFormattedAddress(removeCData(order.getDeliveryFormattedAddress()));
        order.setBillingFormattedAddress(removeCData(order.getBillingFormattedAddress()));
        order.setCustomerFormattedAddress(removeCData(order.getCustomerFormattedAddress()));

        // Create context
        AdminLanguage lang = getAdminLanguageMgr().getLanguageById(languageId);
        if (lang == null)
        {
            throw new KKAdminException("Cannot find language for Id = " + languageId);
        }
        if (log.isDebugEnabled())
            log.debug("getHtmlOrderDetail() Using language " + lang.getName());

        VelocityContext context = new VelocityContext();
        context.put("order", order);
        context.put("currencyMgr", getAdminCurrMgr());
        context.put("storeOwner", sd.getStoreOwner());
        context.put("storeName", sd.getStoreName());
        context.put("storeOwnerEmailAddr", sd.getStoreOwnerEmail());
        // The language code alone builds the Locale, so no country part is set.
        context.put("locale", new Locale(lang.getCode()));
        context.put("imageBaseUrl", sd.getImageBaseUrl());
        context.put("dateTool", new DateTool());
        context.put("listTool", new ListTool());
        context.put("mathTool", new MathTool());
        context.put("esc", new EscapeTool());

        context.put("custom1", custom1);

        // This is the cached store setting. It is false unless DISPLAY_PRICE_WITH_TAX was found
        // when the configs were last refreshed.
        context.put("displayPricesWithTax", sd.isDisplayPricesWithTax());

        context.put("storeId", this.getStoreId());

        // Add template base for includes in the template
        context.put("templateBase", sd.getTemplateBase());
        
        if (vendorOrders != null)
        {
            context.put("vendorOrders", vendorOrders);
        }

        AdminVelocityContextMgrIf contextMgr = getAdminVelocityContextMgr();
        if (contextMgr != null)
        {
            // Get a template code based on the name
            int templateCode = -1;
            if (orderTemplate.equals("OrderInvoice"))
            {
                templateCode = 9;
            }
            else if (orderTemplate.equals("OrderDetails"))
            {
                templateCode = 10;
            }
            else if (orderTemplate.equals("OrderPackingList"))
            {
                templateCode = 11;
            }
            else
            {
                templateCode = 12;
            }

            // The context manager is called after every standard key is set, so it can add to or
            // replace those entries.
            contextMgr.addToContext(context, this.getAdminEng(), templateCode, lang.getId(), null, order.getId(), null);
        }

        VelocityEngine ve;
        try
        {
            ve = this.getVelocityEngine();
        }
        catch (Exception e)
        {
            throw new KKAdminException("Couldn't locate the Velocity Engine", e);
        }

        if (log.isDebugEnabled())
            log.debug("file.resource.loader.path = " + ve.getProperty("file.resource.loader.path"));
        // The file name joins the template name and the language code. For example, "OrderInvoice"
        // with code "en" becomes "OrderInvoice_en.vm", so each language needs its own template
        // file.
        Template template = getTemplate(ve, "TEMPLATE_BASE_DIRECTORY", orderTemplate + "_" + lang.getCode() + ".vm");

        StringWriter sw = new StringWriter();
        template.merge(context, sw);
        // The whole rendered page is written to the debug log.
        if (log.isDebugEnabled())
            log.debug(sw.toString());

        return sw.toString();
    }

    /**
     * Build and return a VelocityEngine
     * 
     * @return Returns a newly built Velocity Engine
     * @throws Exception
     */
    @Override
    public VelocityEngine getVelocityEngine() throws Exception
    {
        // A new VelocityMgr is created on every call, and the engine it returns is not cached
        // here.
        return (new VelocityMgr()).getVelocityEngine();
    }

    /**
     * Does nothing in this manager.
     * 
     * @param sessionId
     *            unique session id
     * @param orderId
     *            the order id
     * @param mailSubject
     *            the mail subject
     * @param languageId
     *            the language id (-1 for default)
     * @throws Exception
     */
    @Override
    public void sendOrderConfirmationEmail(String sessionId, int orderId, String mailSubject, int languageId) throws Exception
    {
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.blif.AdminHtmlMgrIf#getDefaultLanguageId()
     */
    @Override
    public int getDefaultLanguageId() throws Exception
    {
        StaticData sd = staticDataHM.get(this.getStoreId());

        // With no cached entry this throws. A failed first load leaves no entry.
        if (sd == null)
        {
            throw new Exception("The Default Language Id for store " + this.getStoreId() + " could not be found. No StaticData.");
        }

        return sd.getDefaultLanguageId();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.blif.AdminHtmlMgrIf#setDefaultLanguageId(int)
     */
    @Override
    public void setDefaultLanguageId(int aDefaultLanguageId)
    {
        // All store configuration is reloaded, and the default language id is read again from the
        // language manager. A failure is only logged, so the caller gets no exception.
        try
        {
            refreshConfigs();
        }
        catch (Exception e)
        {
            log.warn("Problem refreshing configs: " + e.getMessage());
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.blif.AdminHtmlMgrIf#refreshConfigs()
     */
    @Override
    public void refreshConfigs() throws Exception
    {
        // The whole reload runs under the shared mutex, so two refreshes never interleave their
        // writes.
        synchronized (mutex)
        {
            if (log.isInfoEnabled())
            {
                log.info("Refresh configs for AdminHtmlMgr of storeId " + this.getStoreId());
            }

            StaticData sd = staticDataHM.get(this.getStoreId());

            // A new entry is put into the map only after all values have loaded. If loading fails,
            // the store gets no new entry.
            if (sd == null)
            {
                sd = new StaticData();
            }

            // All three exception types are logged and thrown again. Fields set before the failure
            // keep their new values, and later fields keep whatever an earlier refresh left.
            try
            {
                sd.setStoreOwner(getAdminConfigMgr().getConfigurationValue("STORE_OWNER"));
                if (sd.getStoreOwner() == null)
                {
                    log.warn("The STORE_OWNER configuration parameter has not been defined");
                }

                sd.setStoreName(getAdminConfigMgr().getConfigurationValue("STORE_NAME"));
                if (sd.getStoreName() == null)
                {
                    log.warn("The STORE_NAME configuration parameter has not been defined");
                }

                sd.setImageBaseUrl(getAdminConfigMgr().getConfigurationValue("IMG_BASE_URL"));
                if (sd.getImageBaseUrl() == null)
                {
                    log.warn("The IMG_BASE_URL configuration parameter has not been defined");
                }

                sd.setStoreOwnerEmail(getAdminConfigMgr().getConfigurationValue("STORE_OWNER_EMAIL_ADDRESS"));
                if (sd.getStoreOwnerEmail() == null)
                {
                    log.warn("The STORE_OWNER_EMAIL_ADDRESS configuration parameter has not been defined");
                }

                sd.setDefaultLanguageId(getAdminLanguageMgr().getDefaultLanguageId());
                if (sd.getDefaultLanguageId() == -1)
                {
                    log.warn("The Default Language Id for store " + this.getStoreId() + " could not be found");
                }

                sd.setTemplateBase(getTemplateBase("TEMPLATE_BASE_DIRECTORY"));
                if (sd.getTemplateBase() == null)
                {
                    log.warn("The TEMPLATE_BASE_DIRECTORY configuration parameter has not been defined");
                }

                String displayPricesTax = getAdminConfigMgr().getConfigurationValue("DISPLAY_PRICE_WITH_TAX");
                if (displayPricesTax != null)
                {
                    // Boolean.valueOf gives true only for "true", ignoring case. Any other text
                    // gives false. A missing value leaves the previous setting untouched.
                    sd.setDisplayPricesWithTax(Boolean.valueOf(displayPricesTax));
                }
                else
                {
                    log.warn("The DISPLAY_PRICE_WITH_TAX configuration parameter has not been defined");
                }

                // MULTI_VENDOR_MODE defaults to false when it is not configured.
                boolean multiVendorMode = getAdminConfigMgr().getConfigurationValueAsBool("MULTI_VENDOR_MODE", false);
                sd.setMultiVendorMode(multiVendorMode);
            }
            catch (TorqueException e)
            {
                log.warn("Problems getting configuration parameters from the database");
                e.printStackTrace();
                throw e;
            }
            catch (DataSetException e)
            {
                log.warn("Problems getting configuration parameters from the database");
                e.printStackTrace();
                throw e;
            }
            catch (KKAdminException e)
            {
                log.warn("Problems getting configuration parameters from the database");
                e.printStackTrace();
                throw e;
            }
            staticDataHM.put(this.getStoreId(), sd);
        }
    }

}
