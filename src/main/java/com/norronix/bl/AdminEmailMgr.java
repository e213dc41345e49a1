package com.norronix.bl;

import com.konakart.app.EmailTemplate;
import com.konakart.app.ExternalMailInput;
import com.konakart.app.KKException;
import com.konakart.bl.EmailConfig;
import com.konakart.bl.Emailer;
import com.konakart.bl.modules.others.ExternalMailInterface;
import com.konakart.util.ExceptionUtils;
import com.konakart.util.FileUtils;
import com.konakart.util.Utils;
import com.norronix.app.AdminCustomer;
import com.norronix.app.AdminEmail;
import com.norronix.app.AdminEmailOptions;
import com.norronix.app.AdminLanguage;
import com.norronix.app.AdminNameValue;
import com.norronix.app.AdminOrder;
import com.norronix.app.AdminOrderSearch;
import com.norronix.app.AdminOrderSearchResult;
import com.norronix.app.KKAdminException;
import com.norronix.app.KKConfiguration;
import com.norronix.appif.KKAdminIf;
import com.norronix.blif.AdminConfigurationMgrIf;
import com.norronix.blif.AdminEmailMgrIf;
import com.norronix.blif.AdminVelocityContextMgrIf;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.mail.Address;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.tools.generic.DateTool;
import org.apache.velocity.tools.generic.EscapeTool;
import org.apache.velocity.tools.generic.ListTool;
import org.apache.velocity.tools.generic.MathTool;

/**
 * Contains all the functionality to send different types of emails
 */
public class AdminEmailMgr extends AdminBaseMgr implements AdminEmailMgrIf
{
    /**
     * Logger
     */
    protected static Log log = LogFactory.getLog(AdminEmailMgr.class);

    /**
     * The owner of the store - from configuration - used in template
     * substitution
     */
    protected String storeOwner;

    /**
     * The name of the store - from configuration - used in template substitution
     */
    protected String storeName;

    /**
     * The URL of the store - from configuration - used in template substitution
     */
    protected String storeUrl;

    /**
     * The owner's email address - from configuration - used in template
     * substitution
     */
    protected String storeOwnerEmailAddr;

    /**
     * Send a copy of all emails to this location as a BCC
     */
    protected String defaultBccEmails;

    /**
     * Directory in which debug emails are saved when the Debug Email Sessions
     * configuration property is defined
     */
    protected String logFileDirectory = "";

    /**
     * The directory in which the PDF files can be found and reference in the
     * links sent in the email. This is taken from the configuration file.
     */
    protected String pdfBase = null;

    /**
     * The URL where images will be found
     */
    protected String imageBase = null;

    /**
     * If true, debug sessions are saved in the logFileDirectory
     */
    protected boolean debugEmail = false;

    /**
     * Set to true if we want to display prices with tax
     */
    protected boolean displayPricesWithTax = false;

    /**
     * Email Address of the System Administrator
     */
    protected String sysAdminEmailAddress = null;

    /**
     * Base name of the new password template
     */
    protected static final String NEW_PASSWORD_TEMPLATE = "EmailNewPasswordAdmin";

    /**
     * Base name of the order status change template
     */
    protected static final String ORDER_STATUS_CHANGE_TEMPLATE = "OrderStatusChange";

    /**
     * The StaticData map caches static data. MT-Safe so no need to synchronise.
     */
    protected static Map<String, StaticData> staticDataHM = Collections
            .synchronizedMap(new HashMap<String, StaticData>());

    /** A Mutex on which we can lock when we want to refresh static data */
    protected static String emailMgrMutex = "emailMgrMutex";

    /**
     * Constructor
     * 
     * @param eng
     * @throws Exception
     */
    public AdminEmailMgr(KKAdminIf eng) throws Exception
    {
        super.init(eng);
        refreshPrivateConfigs();

        // We want to ensure maximum performance. Therefore if there is no data
        // in the cache we need to initialise it once. This will only occur when
        // AdminEmailMgr is first created.
        // Once refreshConfigs is explicitly called, it will reset the data
        StaticData sd = staticDataHM.get(getStoreId());
        // This is check, lock, check again. Several managers for the same store may be created at
        // once, and only the first one to get the mutex builds the StaticData; the others find it
        // on the second look. refreshConfigs takes the same mutex again, which is allowed because
        // Java monitors are reentrant.
        if (sd == null)
        {
            synchronized (emailMgrMutex)
            {
                sd = staticDataHM.get(getStoreId());
                if (sd == null)
                {
                    refreshConfigs();
                }
            }
        }
    }

    /**
     * This method gets called when the configurations are modified via the API
     * so that the engine can refresh it's configuration information
     * 
     * @throws Exception
     */
    @Override
    public void refreshConfigs() throws Exception
    {
        synchronized (emailMgrMutex)
        {
            if (log.isInfoEnabled())
            {
                log.info("Refresh configs for EmailMgr of storeId "
                        + getStoreId());
            }

            StaticData sd = staticDataHM.get(getStoreId());

            // An existing StaticData is reused rather than replaced, so every manager that reads
            // the map for this store sees the refreshed module.
            if (null == sd)
            {
                sd = new StaticData();
                staticDataHM.put(getStoreId(), sd);
            }

            // This also sets the constructor back to null when no available module is found. A
            // module that has been removed or disabled therefore stops being used after a refresh.
            setInstalledExternalMailModule(sd);
        }
    }

    /**
     * Refresh the private configurations that are read at startup
     * 
     * @throws Exception
     */
    protected void refreshPrivateConfigs() throws Exception
    {
        if (log.isDebugEnabled())
        {
            log.debug("AdminEmailMgr.refreshPrivateConfigs() called");
        }

        KKConfiguration conf = null;

        AdminConfigurationMgrIf configMgr = getAdminConfigMgr();

        // Each field below changes only when its configuration entry exists. Otherwise it keeps
        // its earlier value, which is null on a first read except for logFileDirectory, which
        // stays "".
        conf = configMgr.getConfiguration("KK_BASE_URL");
        if (conf != null)
        {
            storeUrl = conf.getConfigurationValue();
        }

        conf = configMgr.getConfiguration("STORE_OWNER");
        if (conf != null)
        {
            storeOwner = conf.getConfigurationValue();
        }

        conf = configMgr.getConfiguration("STORE_NAME");
        if (conf != null)
        {
            storeName = conf.getConfigurationValue();
        }

        conf = configMgr.getConfiguration("STORE_OWNER_EMAIL_ADDRESS");
        if (conf != null)
        {
            storeOwnerEmailAddr = conf.getConfigurationValue();
        }

        conf = configMgr.getConfiguration("SYSADMIN_EMAIL_ADDRESS");
        if (conf != null)
        {
            sysAdminEmailAddress = conf.getConfigurationValue();
        }

        conf = configMgr.getConfiguration("KONAKART_LOG_FILE_DIRECTORY");
        if (conf != null)
        {
            // A separator is appended so that file names can be joined directly onto the
            // directory. For example, "logs" becomes "logs/" where the separator is "/".
            logFileDirectory = conf.getConfigurationValue()
                    + FileUtils.FILE_SEPARATOR;
        }

        conf = configMgr.getConfiguration("PDF_BASE_DIRECTORY");
        if (conf != null)
        {
            pdfBase = conf.getConfigurationValue();
        }

        conf = configMgr.getConfiguration("SEND_EXTRA_EMAILS_TO");
        if (conf != null)
        {
            defaultBccEmails = conf.getConfigurationValue();
        }

        templateBaseDir = getTemplateBase("TEMPLATE_BASE_DIRECTORY");

        imageBase = configMgr.getConfigurationValue("IMG_BASE_URL");

        debugEmail = configMgr.getConfigurationValueAsBool(
                "DEBUG_EMAIL_SESSIONS", false);

        displayPricesWithTax = configMgr.getConfigurationValueAsBool(
                "DISPLAY_PRICE_WITH_TAX", false);
    }

    /**
     * Sends a new password to the admin user
     * 
     * @param emailAddr
     * @param newPassword
     * @param mailSubjectIn
     * @param countryCode
     * @throws Exception
     * @deprecated using this method the expiry time for the password doesn't get
     *             placed in the context. Therefore the sendNewPasswordEmail1
     *             method is preferred
     */
    @Override
    @Deprecated
    public void sendNewPasswordEmail(String emailAddr, String newPassword,
                                     String mailSubjectIn, String countryCode)
            throws Exception
    {
        /* Get velocity context */
        VelocityContext context = getVelocityContext();
        context.put("emailAddr", emailAddr);
        context.put("newPassword", newPassword);

        String mailSubject = mailSubjectIn;

        AdminVelocityContextMgrIf contextMgr = getAdminVelocityContextMgr();

        if (contextMgr != null)
        {
            contextMgr.addToContext(context, getAdminEng(), 3,
                    getAdminLanguageMgr().getDefaultLanguageId(), null, -1,
                    emailAddr);
        }

        // Get velocity engine
        VelocityEngine ve = getVelocityEngine();

        // Pass the template name
        String templateFileName = NEW_PASSWORD_TEMPLATE + "_" + countryCode
                + ".vm";
        Template template = getTemplate(ve, "TEMPLATE_BASE_DIRECTORY",
                templateFileName);

        // Merge context with template
        StringWriter sw = new StringWriter();
        template.merge(context, sw);

        // Calculate if we have an HTML email or a Text email
        String subjectAndBody = sw.toString();
        int contentType = Emailer.getContentTypeOfTemplate(subjectAndBody,
                templateFileName);

        // Get the subject and body
        EmailTemplate emailTemplate = Emailer.getSubjectAndBody(subjectAndBody,
                templateFileName, contentType);

        // No blind copies
        boolean doBlindCopy = false;

        // Default to sending email asynchronously
        boolean async = true;

        // A subject passed in replaces the template's subject for sending only. The debug copy
        // still records the template subject.
        if (mailSubject == null)
        {
            mailSubject = emailTemplate.getSubject();
        }

        if (debugEmail)
        {
            saveEmailContents(emailAddr, contentType, templateFileName,
                    doBlindCopy, emailTemplate.getSubject(),
                    emailTemplate.getBody(), null);
        }

        // This variant never offers the message to an external mail module.
        sendMail(contentType, emailAddr, mailSubject, emailTemplate.getBody(),
                doBlindCopy, async);
    }

    /**
     * Sends a new password to the admin user, including the expiry time of the
     * password in the context
     * 
     * @param emailAddr
     * @param newPassword
     * @param countryCode
     * @throws Exception
     */
    @Override
    public void sendNewPasswordEmail1(String emailAddr, String newPassword,
                                      String countryCode)
            throws Exception
    {
        if (log.isDebugEnabled())
        {
            log.debug("Send New Password email to " + emailAddr
                    + " - Country Code " + countryCode);
        }

        /* Get velocity context */
        VelocityContext context = getVelocityContext();
        context.put("emailAddr", emailAddr);
        context.put("newPassword", newPassword);

        // When TEMP_PASSWORD_VALID_TIME_MINS is not configured, the template receives -1 as
        // expiryMins.
        int expiryMins = getAdminConfigMgr()
                .getConfigurationIntValueOrDefault(
                        "TEMP_PASSWORD_VALID_TIME_MINS", -1);
        context.put("expiryMins", expiryMins);

        AdminVelocityContextMgrIf contextMgr = getAdminVelocityContextMgr();

        if (contextMgr != null)
        {
            contextMgr.addToContext(context, getAdminEng(), 3,
                    getAdminLanguageMgr().getDefaultLanguageId(), null, -1,
                    emailAddr);
        }

        // Get velocity engine
        VelocityEngine ve = getVelocityEngine();

        // Pass the template name
        String templateFileName = NEW_PASSWORD_TEMPLATE + "_" + countryCode
                + ".vm";
        // The file name joins the base name and the country code; "en" gives
        // EmailNewPasswordAdmin_en.vm.
        Template template = getTemplate(ve, "TEMPLATE_BASE_DIRECTORY",
                templateFileName);

        // Merge context with template
        StringWriter sw = new StringWriter();
        template.merge(context, sw);

        // Calculate if we have an HTML email or a Text email
        String subjectAndBody = sw.toString();
        int contentType = Emailer.getContentTypeOfTemplate(subjectAndBody,
                templateFileName);

        // Get the subject and body
        EmailTemplate emailTemplate = Emailer.getSubjectAndBody(subjectAndBody,
                templateFileName, contentType);

        // No blind copies
        boolean doBlindCopy = false;

        // Default to sending email asynchronously
        boolean async = true;

        if (debugEmail)
        {
            saveEmailContents(emailAddr, contentType, templateFileName,
                    doBlindCopy, emailTemplate.getSubject(),
                    emailTemplate.getBody(), null);
        }

        AdminEmailOptions options = new AdminEmailOptions();
        options.setContentType(contentType);
        options.setSendBlindCopies(doBlindCopy);
        // An available external module gets the message under the name "resetCustomerPassword",
        // and the SMTP send is skipped.
        if (sendExternalMail(context, "resetCustomerPassword", emailAddr,
                emailTemplate, options, null))
        {
            return;
        }

        sendMail(contentType, emailAddr, emailTemplate.getSubject(),
                emailTemplate.getBody(), doBlindCopy, async);
    }

    /**
     * Send an email based on the data provided in AdminEmail. The message
     * provided can be either HTML or Text. The recipients are defined in
     * AdminEmail. If the contentType isn't defined, it forces it to the content
     * type of the template
     * 
     * @see com.norronix.blif.AdminEmailMgrIf#sendEmail(com.norronix.app.AdminEmail
     *      )
     */
    @Override
    public boolean sendEmail(AdminEmail adminEmailData) throws KKAdminException
    {
        try
        {
            // An available external module receives the whole AdminEmail, and nothing is then sent
            // through SMTP.
            if (sendExternalMail(null, "sendEmail", null, null, null,
                    adminEmailData))
            {
                return true;
            }

            // When the caller leaves synchronicity unset (-1), this email is sent asynchronously.
            boolean async = getAsyncFromSynchronousity(
                    adminEmailData.getSynchronousity(), true);

            // A content type of -1 means not set. The type is then detected from the message and
            // subject and written back into adminEmailData. As getContentTypeStr also shows, 1 is
            // HTML and 2 is text.
            if (adminEmailData.getContentType() == -1)
            {
                adminEmailData.setContentType(Emailer.getContentTypeOfTemplate(
                        adminEmailData.getMessage(),
                        adminEmailData.getSubject()));
            }

            if (adminEmailData.getContentType() == 2)
            {
                this.sendText(adminEmailData.getToAddress(),
                        adminEmailData.getFromAddress(),
                        adminEmailData.getReplyToAddress(),
                        adminEmailData.getSubject(),
                        adminEmailData.getMessage(),
                        adminEmailData.isSendBlindCopies(),
                        adminEmailData.getBccEmails(), async);
            }
            else if (adminEmailData.getContentType() == 1)
            {
                this.sendHTML(adminEmailData, async);
            }
            else
            {
                log.warn("Unrecognised Email ContentType specified: "
                        + adminEmailData.getContentType());
            }

            // The debug copy is written only after a send that did not throw. Its name is
            // MailMessage followed by the recipient address adapted for use in a file name.
            if (debugEmail)
            {
                saveEmailContents(adminEmailData.getToAddress(),
                        adminEmailData.getContentType(), "MailMessage",
                        adminEmailData.isSendBlindCopies(),
                        adminEmailData.getSubject(),
                        adminEmailData.getMessage(),
                        "_"
                                + Utils.emailAddressForFilename(adminEmailData
                                        .getToAddress()));
            }
            return true;
        }
        catch (KKAdminException ae)
        {
            log.warn("Failed to send email to "
                    + adminEmailData.getToAddress());
            // KKAdminException is rethrown unchanged so callers see the original message. Anything
            // else is wrapped.
            throw ae;
        }
        catch (Exception e)
        {
            log.warn("Failed to send email to "
                    + adminEmailData.getToAddress());
            throw new KKAdminException("Problem sending email", e);
        }
    }

    /**
     * Sends an email with the given content type and no extra options
     * 
     * @param contentTypeIn
     * @param toAddressString
     * @param theSubject
     * @param theContent
     * @param doBlindCopy
     * @param async
     * @throws KKAdminException
     */
    public void sendMail(int contentTypeIn, String toAddressString,
                         String theSubject, String theContent,
                         boolean doBlindCopy, boolean async)
            throws KKAdminException
    {
        this.sendMail(contentTypeIn, toAddressString, theSubject, theContent,
                doBlindCopy, async, null);
    }

    /**
     * Sends an email with the given content type, applying the attachment,
     * BCC, from and reply-to settings of the options if they are defined
     * 
     * @param contentTypeIn
     * @param toAddressString
     * @param theSubject
     * @param theContent
     * @param doBlindCopy
     * @param async
     * @param optionsIn
     * @throws KKAdminException
     */
    public void sendMail(int contentTypeIn, String toAddressString,
                         String theSubject, String theContent,
                         boolean doBlindCopy, boolean async,
                         AdminEmailOptions optionsIn) throws KKAdminException
    {
        checkRequired(toAddressString, "String", "toAddressString");

        int contentType = contentTypeIn;

        try
        {
            // -1 asks for the type to be worked out from the content and subject. Any value other
            // than 1 or 2 after that sets no content on the Emailer and only logs a warning.
            if (contentType == -1)
            {
                contentType = Emailer.getContentTypeOfTemplate(theContent,
                        theSubject);
            }

            Emailer emailer = getEmailer();

            // Only option values that are non-null and non-empty override the Emailer's defaults.
            // An attachment also brings its friendly name and its delete-after-send flag.
            if (optionsIn != null)
            {
                if (optionsIn.getFullAttachmentFilename() != null
                        && optionsIn.getFullAttachmentFilename().length() > 0)
                {
                    emailer.setAttachmentFullFilename(optionsIn
                            .getFullAttachmentFilename());
                    emailer.setAttachmentFriendlyName(optionsIn
                            .getFriendlyAttachmentName());
                    emailer.setDeleteAttachmentFileAfterSend(optionsIn
                            .isDeleteAttachmentAfterSend());
                }

                if (optionsIn.getBccEmails() != null
                        && optionsIn.getBccEmails().length() > 0)
                {
                    emailer.setBccEmails(optionsIn.getBccEmails());
                }

                if (optionsIn.getFromAddress() != null
                        && optionsIn.getFromAddress().length() > 0)
                {
                    emailer.setFromAddressFromString(optionsIn
                            .getFromAddress());
                }
                if (optionsIn.getReplyToAddress() != null
                        && optionsIn.getReplyToAddress().length() > 0)
                {
                    emailer.setReplyToAddressFromString(optionsIn
                            .getReplyToAddress());
                }
            }

            if (contentType == 1)
            {
                emailer.setContentHTML(theContent);
            }
            else if (contentType == 2)
            {
                emailer.setContentText(theContent);
            }
            else
            {
                log.warn("Unrecognised Email ContentType: " + contentType);
            }

            emailer.setSubject(theSubject);
            emailer.setDoBlindCopy(doBlindCopy);
            emailer.setToAddressFromString(toAddressString);
            emailer.sendMail(async);
        }
        catch (Exception e)
        {
            throw new KKAdminException(e);
        }
    }

    /**
     * Sends an HTML email where no attachment is provided and there is no
     * replyTo or from addresses defined
     * 
     * @param toAddressString
     * @param theSubject
     * @param theContentHTML
     * @param doBlindCopy
     * @param bccEmails
     * @param async
     * @throws KKAdminException
     */
    @Override
    public void sendHTML(String toAddressString, String theSubject,
                         String theContentHTML, boolean doBlindCopy,
                         String bccEmails, boolean async)
                                 throws KKAdminException
    {
        checkRequired(toAddressString, "String", "toAddressString");
        try
        {
            getEmailer().sendHTML(toAddressString, theSubject, theContentHTML,
                    doBlindCopy, bccEmails, async);
        }
        catch (Exception e)
        {
            throw new KKAdminException(e);
        }
    }

    /**
     * Sends an HTML email where a possible attachment is provided and there is
     * no replyTo or from addresses defined
     * 
     * @param toAddressString
     * @param theSubject
     * @param theContentHTML
     * @param doBlindCopy
     * @param fullAttachmentFilename
     * @param friendlyAttachmentName
     * @param deleteAttachmentAfterSend
     * @param bccEmails
     * @param async
     * @throws KKAdminException
     */
    public void sendHTML(String toAddressString, String theSubject,
                         String theContentHTML, boolean doBlindCopy,
                         String fullAttachmentFilename,
                         String friendlyAttachmentName,
                         boolean deleteAttachmentAfterSend,
                         String bccEmails, boolean async)
                                 throws KKAdminException
    {
        checkRequired(toAddressString, "String", "toAddressString");
        try
        {
            getEmailer().sendHTML(toAddressString, theSubject, theContentHTML,
                    doBlindCopy, fullAttachmentFilename,
                    friendlyAttachmentName, deleteAttachmentAfterSend,
                    bccEmails, async);
        }
        catch (Exception e)
        {
            throw new KKAdminException(e);
        }
    }

    /**
     * Use the information contained in adminEmailData to send an HTML email
     * 
     * @param adminEmailData
     * @param async
     * @throws KKAdminException
     */
    public void sendHTML(AdminEmail adminEmailData, boolean async)
            throws KKAdminException
    {
        try
        {
            // Only the to address, from address, subject, message, blind-copy flag and BCC list of
            // adminEmailData are passed to the Emailer.
            getEmailer().sendHTML(adminEmailData.getToAddress(),
                    adminEmailData.getFromAddress(),
                    adminEmailData.getSubject(), adminEmailData.getMessage(),
                    adminEmailData.isSendBlindCopies(),
                    adminEmailData.getBccEmails(), async);
        }
        catch (Exception e)
        {
            throw new KKAdminException(e);
        }
    }

    /**
     * Sends a text email where no replyTo or from addresses defined
     * 
     * @param toAddressString
     * @param theSubject
     * @param theContentText
     * @param doBlindCopy
     * @param bccEmails
     * @param async
     * @throws KKAdminException
     */
    @Override
    public void sendText(String toAddressString, String theSubject,
                         String theContentText, boolean doBlindCopy,
                         String bccEmails, boolean async) throws KKAdminException
    {
        checkRequired(toAddressString, "String", "toAddressString");
        try
        {
            getEmailer().sendText(toAddressString, theSubject, theContentText,
                    doBlindCopy, bccEmails, async);
        }
        catch (Exception e)
        {
            throw new KKAdminException(e);
        }
    }

    /**
     * This is a low level API to allow text emails to be sent specifying the
     * reply to and from addresses
     * 
     * @param toAddressString
     * @param fromAddressString
     * @param replyToAddressString
     * @param theSubject
     * @param theContentText
     * @param doBlindCopy
     * @param bccEmails
     * @param async
     * @throws KKAdminException
     */
    @Override
    public void sendText(String toAddressString, String fromAddressString,
                         String replyToAddressString, String theSubject,
                         String theContentText, boolean doBlindCopy,
                         String bccEmails, boolean async) throws KKAdminException
    {
        // Both the recipient and the sender address must be given for this variant.
        checkRequired(toAddressString, "String", "toAddressString");
        checkRequired(fromAddressString, "String", "fromAddressString");
        try
        {
            getEmailer().sendText(toAddressString, fromAddressString,
                    replyToAddressString, theSubject, theContentText,
                    doBlindCopy, bccEmails, async);
        }
        catch (Exception e)
        {
            throw new KKAdminException(e);
        }
    }

    @Override
    /**
     * Send an order status email where the order status is given by the state parameter. The order object is retrieved from the database
     */
    public void sendStatusChangeEmailForState(int orderId, int state) throws Exception
    {
        sendStatusChangeEmailPrivate(null, orderId, state);
    }

    @Override
    /**
     * Send an order status email where the order status is given by the state parameter and the order object is passed in to the object
     */
    public void sendStatusChangeEmailForState(AdminOrder order, int state) throws Exception
    {
        checkRequired(order, "Order", "order");

        sendStatusChangeEmailPrivate(order, -1, state);
    }

    /**
     * Send an order status email where the order status is read from the order
     * object in the database
     * 
     * @param orderId
     * @throws Exception
     */
    @Override
    public void sendStatusChangeEmail(int orderId) throws Exception
    {
        sendStatusChangeEmailPrivate(null, orderId, -1);
    }

    /**
     * Send an order status email
     * 
     * @param orderIn
     * @param orderId
     * @param state
     * @throws Exception
     */
    protected void sendStatusChangeEmailPrivate(AdminOrder orderIn, int orderId, int state)
            throws Exception
    {
        AdminOrder order = orderIn;
        AdminOrder[] vendorOrders = null;

        // Vendor orders are looked up only when the order is loaded here by id, so an order passed
        // in by the caller is sent without them. They are the orders whose parent id is this
        // order's id. They are fetched only when products are shared across stores and
        // MULTI_VENDOR_MODE is true.
        if (order == null)
        {
            order = getAdminOrderMgr().getOrderForOrderId(orderId);
            if (order == null)
            {
                throw new KKAdminException("Cannot find order for Id = "
                        + orderId);
            }

            // Get the vendor orders if multivendor mode is enabled
            if (isMultiStoreShareProducts() && getAdminConfigMgr().getConfigurationValueAsBool(
                    "MULTI_VENDOR_MODE", false))
            {
                AdminOrderSearch adminSearch = new AdminOrderSearch();
                adminSearch.setParentId(order.getId());

                AdminOrderMgr mgr = (AdminOrderMgr) getAdminOrderMgr();
                AdminOrderSearchResult res = mgr.getOrders(adminSearch, 0, 1000, -1);

                if (res != null && res.getOrders() != null && res.getOrders().length > 0)
                {
                    vendorOrders = res.getOrders();
                }
            }
        }

        // Remove any CDATA from the addresses
        order.setDeliveryFormattedAddress(removeCData(order.getDeliveryFormattedAddress()));
        // These setters change the order object itself, including an order passed in by the
        // caller.
        order.setBillingFormattedAddress(removeCData(order.getBillingFormattedAddress()));

        // Build the language.
        AdminLanguage lang = null;
        // The language comes from the first two characters of the order locale, so "en_GB" gives
        // "en". A locale whose language is not in the database stops the email. Only a blank
        // locale or one shorter than two characters falls back to the default language.
        if (!Utils.isBlank(order.getLocale()) && order.getLocale().length() >= 2)
        {
            String langCode = order.getLocale().substring(0, 2);
            lang = getAdminLanguageMgr().getLanguageByCode(langCode);
            if (lang == null)
            {
                throw new KKAdminException(
                        "Cannot find the language in the database for the order locale of : "
                                + order.getLocale());
            }
        } else
        {
            lang = getAdminLanguageMgr().getDefaultLanguage();
            if (lang == null)
            {
                throw new KKAdminException(
                        "Cannot find default language in the database");
            }
        }

        /* Get velocity context */
        VelocityContext context = getVelocityContext();
        context.put("order", order);
        context.put("locale", new Locale(lang.getCode()));

        if (vendorOrders != null)
        {
            context.put("vendorOrders", vendorOrders);
        }

        AdminVelocityContextMgrIf contextMgr = getAdminVelocityContextMgr();

        if (contextMgr != null)
        {
            // orderId is -1 here when the order was passed in. When no state was given, state is
            // -1 and is passed as the text "-1".
            contextMgr.addToContext(context, getAdminEng(),
                    6, lang.getId(), null, orderId,
                    String.valueOf(state));
        }

        /* Get velocity engine */
        VelocityEngine ve = getVelocityEngine();

        /*
         * Pass the template name and base path. The latter is defined as a
         * variable in VelocityEngine.
         */
        Template template = null;
        String templateFileName = null;
        // A negative state means no state was given, and only the generic template is used.
        if (state < 0)
        {
            templateFileName = ORDER_STATUS_CHANGE_TEMPLATE + "_"
                    + lang.getCode() + ".vm";
            template = getTemplate(ve, "TEMPLATE_BASE_DIRECTORY", templateFileName);

        } else
        {
            // For state 3 and language "de", OrderStatusChange_3_de.vm is tried first. If loading
            // it throws for any reason, OrderStatusChange_de.vm is used instead.
            try
            {
                // We will first try and see if there is a custom template for
                // the state. If there isn't, we will use the default
                templateFileName = ORDER_STATUS_CHANGE_TEMPLATE + "_" + state + "_"
                        + lang.getCode() + ".vm";
                template = getTemplate(ve, "TEMPLATE_BASE_DIRECTORY", templateFileName);

            } catch (Exception e)
            {
                templateFileName = ORDER_STATUS_CHANGE_TEMPLATE + "_"
                        + lang.getCode() + ".vm";
                template = getTemplate(ve, "TEMPLATE_BASE_DIRECTORY", templateFileName);
            }
        }

        /* Merge context with template */
        StringWriter sw = new StringWriter();
        template.merge(context, sw);

        // Calculate if we have an HTML email or a Text email
        String subjectAndBody = sw.toString();
        int contentType = Emailer.getContentTypeOfTemplate(subjectAndBody,
                templateFileName);

        // Get the subject and body
        EmailTemplate emailTemplate = Emailer.getSubjectAndBody(subjectAndBody,
                templateFileName, contentType);

        // default doBlindCopy to true
        boolean doBlindCopy = true;

        // Default to sending email asynchronously
        boolean async = true;

        if (debugEmail)
        {
            // The debug file name carries the order id and status, for example "_42_3" for order
            // 42 in status 3. Files for different orders then do not replace each other.
            saveEmailContents(order.getCustomerEmail(), contentType,
                    templateFileName, doBlindCopy, emailTemplate.getSubject(),
                    emailTemplate.getBody(), "_" + order.getId() + "_"
                            + order.getStatus());
        }

        AdminEmailOptions options = new AdminEmailOptions();
        options.setContentType(contentType);
        // The debug copy is saved before the external module is tried, so the copy is written
        // whichever route sends the mail.
        if (sendExternalMail(context, "sendStatusChangeEmailForState",
                order.getCustomerEmail(), emailTemplate, options, null))
        {
            return;
        }

        sendMail(contentType, order.getCustomerEmail(),
                emailTemplate.getSubject(), emailTemplate.getBody(),
                doBlindCopy, async);
    }

    /**
     * Get the Emailer object
     * 
     * @return Returns an Emailer
     * @throws KKAdminException
     */
    @Override
    public Emailer getEmailer() throws KKAdminException
    {
        try
        {
            // A new Emailer is built for every send, and getConfigData reads the configuration
            // each time. SMTP changes take effect on the next message, and per-message settings
            // such as attachments are never shared between sends.
            Emailer emailer = new Emailer(getConfigData());
            // defaultBccEmails is the SEND_EXTRA_EMAILS_TO value read in refreshPrivateConfigs.
            // Unlike the EmailConfig values, it only changes when refreshPrivateConfigs runs
            // again.
            emailer.setDefaultBccEmails(defaultBccEmails);
            return emailer;
        }
        catch (Exception e)
        {
            throw new KKAdminException(e);
        }
    }

    /**
     * Get the configuration data needed to initialise the Email
     * 
     * @return EmailConf
     * @throws Exception
     */
    protected EmailConfig getConfigData() throws Exception
    {
        String value = null;

        EmailConfig emailConf = new EmailConfig();

        // SMTP_SERVER and EMAIL_FROM are both required. Without either one, every send that goes
        // through getEmailer fails with KKAdminException before any message is built.
        value = getAdminConfigMgr().getConfigurationValue("SMTP_SERVER");
        if (value != null)
        {
            emailConf.setSmtpServer(value);

            value = getAdminConfigMgr().getConfigurationValue("SMTP_PORT");
            if (value != null)
            {
                emailConf.setSmtpPort(value);
            }
            else
            {
                // A missing SMTP_PORT falls back to 25 with a warning instead of failing.
                log.warn("Configuration value SMTP_PORT not found so defaulting to port 25");
                emailConf.setSmtpPort("25");
            }

            value = getAdminConfigMgr().getConfigurationValue("EMAIL_FROM");
            if (value != null)
            {
                // A malformed EMAIL_FROM or EMAIL_REPLY_TO raises KKAdminException through
                // getMailAddressFromString.
                emailConf.setFromAddress(getMailAddressFromString(value));
                value = getAdminConfigMgr().getConfigurationValue(
                        "EMAIL_REPLY_TO");
                if (value != null)
                {
                    emailConf
                            .setReplyToAddress(getMailAddressFromString(value));
                }
                else
                {
                    // Default reply-to to equal the from address
                    emailConf.setReplyToAddress(emailConf.getFromAddress());
                }

                value = getAdminConfigMgr().getConfigurationValue(
                        "DEBUG_EMAIL_SESSIONS");
                // For this flag and the two below, only the text "true", in any case, switches it
                // on. Any other value that is present switches it off, and an absent value leaves
                // the EmailConfig default in place.
                if (value != null)
                {
                    if (value.equalsIgnoreCase("true"))
                    {
                        emailConf.setDebugEmail(true);
                    }
                    else
                    {
                        emailConf.setDebugEmail(false);
                    }
                }

                value = getAdminConfigMgr().getConfigurationValue(
                        "SMTP_SECURE");
                if (value != null)
                {
                    if (value.equalsIgnoreCase("true"))
                    {
                        emailConf.setAuthenticateServer(true);
                    }
                    else
                    {
                        emailConf.setAuthenticateServer(false);
                    }
                }

                value = getAdminConfigMgr().getConfigurationValue(
                        "SMTP_STARTTLS");
                if (value != null)
                {
                    if (value.equalsIgnoreCase("true"))
                    {
                        emailConf.setStartTLS(true);
                    }
                    else
                    {
                        emailConf.setStartTLS(false);
                    }
                }

                value = getAdminConfigMgr().getConfigurationValue("SMTP_USER");
                emailConf.setSmtpUsername(value);

                value = getAdminConfigMgr().getConfigurationValue(
                        "SMTP_PASSWORD");
                emailConf.setSmtpPassword(value);

                // When SMTP_SECURE is true, an empty user or password is treated like a missing
                // one and stops the send.
                if (emailConf.isAuthenticateServer())
                {
                    if (emailConf.getSmtpUsername() == null
                            || emailConf.getSmtpUsername().isEmpty())
                    {
                        throw new KKAdminException(
                                "The configuration SMTP_SECURE is set to true, "
                                        + "so SMTP_USER must be set in order to authenticate the SMTP server.");
                    }
                    if (emailConf.getSmtpPassword() == null
                            || emailConf.getSmtpPassword().isEmpty())
                    {
                        throw new KKAdminException(
                                "The configuration SMTP_SECURE is set to true, "
                                        + "so SMTP_PASSWORD must be set in order to authenticate the SMTP server.");
                    }
                }

                value = getAdminConfigMgr().getConfigurationValue(
                        "SEND_EXTRA_EMAILS_TO");
                emailConf.setBccEmails(value);

                value = getAdminConfigMgr().getConfigurationValue(
                        "KONAKART_MAIL_PROPERTIES_FILE");
                emailConf.setMailPropertiesFileName(value);

                value = getAdminConfigMgr().getConfigurationValue(
                        "EMAIL_INTEGRATION_CLASS");
                // An empty EMAIL_INTEGRATION_CLASS counts as unset, and the default class name is
                // used.
                if (value != null && value.length() != 0)
                {
                    emailConf.setEmailIntegrationClassName(value);
                } else
                {
                    emailConf
                            .setEmailIntegrationClassName("com.konakart.bl.EmailIntegrationMgr");
                }

            }
            else
            {
                throw new KKAdminException(
                        "An email cannot be sent because the EMAIL_FROM configuration has not been set.");
            }
        }
        else
        {
            throw new KKAdminException(
                    "An email cannot be sent because the SMTP_SERVER configuration "
                            + "has not been set to a valid SMTP server");
        }

        return emailConf;
    }

    /**
     * Returns a mail address
     * 
     * @param addrString
     * @return Returns a mail address
     * @throws KKAdminException
     */
    protected Address getMailAddressFromString(String addrString)
            throws KKAdminException
    {
        try
        {
            // Catch address exceptions for any badly formatted addresses
            return new InternetAddress(addrString);
        }
        catch (AddressException e)
        {
            // An address that cannot be parsed becomes a KKAdminException carrying the address and
            // the parser's reason.
            throw new KKAdminException("Email address = " + addrString
                    + " cannot be used because of the following reason : "
                    + e.getMessage());
        }
    }

    /**
     * Generates an email from a Velocity template.
     * <p>
     * The messages added to the context are as follows:
     * <ul>
     * <li>cust - the customer</li>
     * <li>obj1 - custom object 1 (if specified)</li>
     * <li>obj2 - custom object 2 (if specified)</li>
     * <li>obj3 - custom object 3 (if specified)</li>
     * <li>obj4 - custom object 4 (if specified)</li>
     * <li>obj5 - custom object 5 (if specified)</li>
     * <li>Custom name value pairs that are in the AdminEmailOptions.customAttrs
     * array</li>
     * </ul>
     * 
     * The name of the template file is templateName_countryCode.vm
     * 
     * @param customer
     * @param templateName
     * @param obj1
     * @param obj2
     * @param obj3
     * @param obj4
     * @param obj5
     * @param optionsIn
     * @throws Exception
     */
    @Override
    public void sendTemplateEmail(AdminCustomer customer, String templateName,
                                  Object obj1, Object obj2, Object obj3,
                                  Object obj4, Object obj5,
                                  AdminEmailOptions optionsIn) throws Exception
    {
        checkRequired(customer, "AdminCustomer", "customer");
        checkRequired(templateName, "String", "templateName");

        AdminEmailOptions options = optionsIn;

        AdminLanguage lang = getAdminLanguageMgr().getDefaultLanguage();
        if (lang == null)
        {
            throw new KKAdminException(
                    "Cannot find default language in the database");
        }

        if (options == null)
        {
            options = new AdminEmailOptions();
        }

        /* Get velocity context */
        VelocityContext context = getVelocityContext();
        context.put("cust", customer);
        context.put("obj1", obj1);
        context.put("obj2", obj2);
        context.put("obj3", obj3);
        context.put("obj4", obj4);
        context.put("obj5", obj5);
        context.put("locale", new Locale(lang.getCode()));

        // Custom attributes are put after cust, obj1 to obj5 and locale. An attribute with one of
        // those names replaces that entry, although locale is set again further down from the
        // country code.
        if (options.getCustomAttrs() != null)
        {
            for (int i = 0; i < options.getCustomAttrs().length; i++)
            {
                AdminNameValue nv = options.getCustomAttrs()[i];
                context.put(nv.getName(), nv.getValue());
            }
        }

        AdminVelocityContextMgrIf contextMgr = getAdminVelocityContextMgr();

        if (contextMgr != null)
        {
            // The context manager runs after the custom attributes, so it can add to them or
            // replace any of them.
            contextMgr.addToContext(context, getAdminEng(), 2,
                    lang.getId(), options, customer.getId(), templateName);
        }

        // Get velocity engine
        VelocityEngine ve = getVelocityEngine();

        // Pass the template name
        Template template = null;

        String countryCode = null;

        // A country code in the options chooses both the template file and the locale handed to
        // the template. For example, "fr" with template name "MyTemplate" loads MyTemplate_fr.vm.
        if (options.getCountryCode() != null)
        {
            countryCode = options.getCountryCode();
        }
        else
        {
            countryCode = lang.getCode();
        }

        // Read the custom template
        String templateFileName = templateName + "_" + countryCode
                + ".vm";
        template = getTemplate(ve, "TEMPLATE_BASE_DIRECTORY", templateFileName);

        // This is a restating of countryCode
        context.put("locale", new Locale(countryCode));

        // Merge context with template
        StringWriter sw = new StringWriter();
        template.merge(context, sw);

        // Calculate if we have an HTML email or a Text email
        String subjectAndBody = sw.toString();
        // The detected content type is written back into the options. When the caller supplied
        // options, this changes the caller's object.
        if (options.getContentType() == -1)
        {
            options.setContentType(Emailer.getContentTypeOfTemplate(
                    subjectAndBody, templateFileName));
        }

        // Get the subject and body
        EmailTemplate emailTemplate = Emailer.getSubjectAndBody(subjectAndBody,
                templateFileName, options.getContentType());

        boolean doBlindCopy = options.isSendBlindCopies();

        // Default to sending email synchronously
        boolean async = getAsyncFromSynchronousity(options.getSynchronousity(), false);

        if (debugEmail)
        {
            saveEmailContents(customer.getEmailAddr(),
                    options.getContentType(), templateName, doBlindCopy,
                    emailTemplate.getSubject(), emailTemplate.getBody(), "_"
                            + customer.getId());
        }

        // The external module receives the options, including the custom attributes and the
        // content type detected above.
        if (sendExternalMail(context, "sendTemplateEmail", customer.getEmailAddr(), emailTemplate,
                options, null))
        {
            return;
        }

        // When the caller supplied no options, no attachment, BCC, from or reply-to override is
        // applied to the SMTP send.
        sendMail(options.getContentType(), customer.getEmailAddr(),
                emailTemplate.getSubject(), emailTemplate.getBody(),
                doBlindCopy, async, optionsIn);
    }

    /**
     * Use the sendTemplateEmail method to notify the sys admin
     * 
     * @see com.norronix.blif.AdminEmailMgrIf#notifySysAdmin(java.lang.String, com.norronix.app.AdminEmailOptions)
     */
    @Override
    public void notifySysAdmin(String message, AdminEmailOptions options) throws Exception
    {
        // The system administrator must also exist as a customer, because the template email is
        // built around a customer record.
        if (sysAdminEmailAddress == null)
        {
            throw new KKException(
                    "SysAdmin Email Address isn't defined");
        }

        AdminCustomer cust = getAdminCustMgr()
                .getCustomerForEmail(sysAdminEmailAddress);
        if (cust == null)
        {
            throw new KKException(
                    "No Customer record found for SysAdmin Email Address ("
                            + sysAdminEmailAddress + ")");
        }

        // The country code, which chooses the template file, comes from the first two characters
        // of that customer's locale, or else of the default locale. Any country code already in
        // the caller's options is overwritten.
        if (cust.getLocale() != null && cust.getLocale().length() >= 2)
        {
            options.setCountryCode(cust.getLocale().substring(0, 2));

        } else
        {
            String defLocale = getAdminLanguageMgr().getDefaultLocale();
            options.setCountryCode(defLocale.substring(0, 2));
        }

        if (options.getCustomAttrs() == null)
        {
            options.setCustomAttrs(new AdminNameValue[0]);
        }

        // Add the message to the list of name value pairs
        AdminNameValue newNV[] = new AdminNameValue[options.getCustomAttrs().length + 1];
        // The caller's attributes are copied into an array one element longer, with "message"
        // added last. With two attributes, the message goes at index 2. Because it is put into the
        // context last, it replaces any attribute that is also named "message". The new array is
        // set back on the caller's options.
        for (int i = 0; i < options.getCustomAttrs().length; i++)
        {
            newNV[i] = new AdminNameValue(options.getCustomAttrs()[i].getName(), options
                    .getCustomAttrs()[i].getValue());
        }
        newNV[options.getCustomAttrs().length] = new AdminNameValue("message", message);
        options.setCustomAttrs(newNV);

        // The template name comes from the options, and sendTemplateEmail requires it to be
        // non-null.
        this.sendTemplateEmail(cust, options.getTemplateName(), null, null,
                null, null, null, options);
    }

    /**
     * Saves the email in a file in the log directory
     * 
     * @param toAddr
     * @param contentType
     * @param templateName
     * @param doBCC
     * @param subject
     * @param body
     * @param addTofileName
     */
    public synchronized void saveEmailContents(String toAddr, int contentType,
                                               String templateName,
                                               boolean doBCC, String subject,
                                               String body,
                                               String addTofileName)
    {
        // The method is synchronized on this manager, so two sends through the same instance do
        // not write files at the same time. Other manager instances are not held back.
        File myOutFile = null;

        try
        {
            String outputFilename;
            if (addTofileName != null)
            {
                outputFilename = logFileDirectory + templateName
                        + addTofileName + ".txt";
            }
            else
            {
                outputFilename = logFileDirectory + templateName + ".txt";
            }

            myOutFile = new File(outputFilename);

            if (log.isDebugEnabled())
            {
                log.debug("Write email contents to "
                        + myOutFile.getAbsolutePath());
            }

            // Parent directories are created only when the file does not exist yet.
            if (!myOutFile.exists())
            {
                File dir = myOutFile.getAbsoluteFile().getParentFile();
                if (!dir.exists())
                {
                    dir.mkdirs();
                }
            }

            // FileWriter without append truncates the file, so a later email with the same name
            // replaces the earlier copy.
            BufferedWriter bw = new BufferedWriter(new FileWriter(myOutFile));

            try
            {
                bw.write("To:       " + toAddr + "\n");
                bw.write("Type:     " + contentType + " ("
                        + getContentTypeStr(contentType) + ")\n");
                bw.write("Template: " + templateName + "\n");
                bw.write("BCC?:     " + doBCC + "\n");
                bw.write("Subject:  " + subject + "\n");
                bw.write("Body:\n" + Utils.line(75) + "\n\n" + body + "\n"
                        + Utils.line(75) + "\n");
            }
            finally
            {
                bw.close();
            }
        }
        catch (Exception e)
        {
            // Failures are only logged, so a debug copy that cannot be written never stops the
            // email itself.
            if (myOutFile != null)
            {
                log.warn("Exception trying to save mail message to "
                        + myOutFile.getAbsolutePath());
            }
            else
            {
                log.warn("Exception trying to save mail message");
            }
            e.printStackTrace();
        }
    }

    /**
     * Calculates whether to send an email synchronously or asynchronously based
     * upon the input parameter.
     * 
     * @param synchcronousity
     * @param def
     *            the value to be returned if the synchronicity value isn't defined.
     * @return true if the email should be sent asynchronously and false if it
     *         should be sent synchronously
     */
    private boolean getAsyncFromSynchronousity(int synchcronousity, boolean def)
    {
        boolean result = def;

        // 1 asks for asynchronous sending, 2 for synchronous sending, and -1 means unset. Any
        // other value is logged and also falls back to def.
        if (synchcronousity == 1)
        {
            result = true;
        }
        else if (synchcronousity == 2)
        {
            result = false;
        }
        else if (synchcronousity != -1)
        {
            log.warn("Unrecognised Synchronicity : " + synchcronousity);
        }

        return result;
    }

    /**
     * Get the content type as a String
     * 
     * @param contentType
     * @return Returns the content type
     */
    private String getContentTypeStr(int contentType)
    {
        if (contentType == 1)
        {
            return "HTML";
        }
        else if (contentType == 2)
        {
            return "Text";
        }
        return "Not Set";
    }

    /**
     * Get the VelocityEngine set up to be used in the AdminHtmlMgr
     * 
     * @return Returns the velocityEngine
     * @throws Exception
     */
    protected VelocityEngine getVelocityEngine() throws Exception
    {
        return getAdminHtmlMgr().getVelocityEngine();
    }

    /**
     * Generate a context from velocity data
     * 
     * @return Returns a Velocity Context
     * @throws Exception
     */
    @Override
    public VelocityContext getVelocityContext() throws Exception
    {

        // Initialise the velocity context with the custom data
        VelocityContext context = new VelocityContext();

        // Add custom context data to the context
        context.put("storeOwner", storeOwner);
        // Templates refer to these names, so renaming a key breaks every template that uses it.
        // Each call builds a new context and new tool instances, so nothing put here for one email
        // reaches another.
        context.put("storeOwnerEmailAddr", storeOwnerEmailAddr);
        context.put("storeName", storeName);
        context.put("storeUrl", storeUrl);
        context.put("storeId", getStoreId());
        context.put("imageBaseUrl", imageBase);
        context.put("dateTool", new DateTool());
        context.put("listTool", new ListTool());
        context.put("mathTool", new MathTool());
        context.put("esc", new EscapeTool());
        context.put("currencyMgr", getAdminCurrMgr());
        context.put("templateBase", templateBaseDir);
        context.put("displayPricesWithTax", displayPricesWithTax);

        return context;
    }

    /**
     * Static data for the AdminEmailMgr
     */
    protected class StaticData
    {
        // Constructor of the installed external mail module
        Constructor<?> externalMailConstructor = null;

        /**
         * @return the externalMailConstructor
         */
        public Constructor<?> getExternalMailConstructor()
        {
            return externalMailConstructor;
        }

        /**
         * @param externalMailConstructor
         *            the externalMailConstructor to set
         */
        public void setExternalMailConstructor(Constructor<?> externalMailConstructor)
        {
            this.externalMailConstructor = externalMailConstructor;
        }

        /**
         * Instantiates the External Mail module - if present
         * 
         * @return the external mail module, or null if there isn't one
         * @throws Exception
         */
        public ExternalMailInterface getExternalMailModule()
                throws Exception
        {
            if (externalMailConstructor != null)
            {
                // A new module instance is made on every call. The enablement check, the debug log
                // and the send in sendExternalMail each work on a separate instance. getAdminEng()
                // is that of the manager that created this StaticData, because this is an inner
                // class.
                return (ExternalMailInterface) externalMailConstructor
                        .newInstance(getAdminEng());
            }
            return null;
        }
    }

    /**
     * Check to see whether an external mail module should be overwriting the
     * email functionality
     * 
     * @param context
     * @param konakartAPI
     * @param emailAddr
     * @param emailTemplate
     * @param options
     * @param adminEmailData
     * @return - Returns true if the mail is sent otherwise false
     */
    protected boolean sendExternalMail(VelocityContext context,
                                       String konakartAPI, String emailAddr,
                                       EmailTemplate emailTemplate,
                                       AdminEmailOptions options,
                                       AdminEmail adminEmailData)
    {
        try
        {
            StaticData sd = staticDataHM.get(getStoreId());

            // isExternalMailEnabled wraps its own failures in KKException, which the catch below
            // logs. Any problem finding or asking the module therefore ends in a normal SMTP send.
            if (!isExternalMailEnabled(sd))
            {
                return false;
            }

            // Send external mail will be done via a Module that will
            // be instantiated here, but will be implemented in an
            // Admin module plugin
            ExternalMailInput mailInput = new ExternalMailInput();
            // indicate that we are calling from Admin
            mailInput.setType(2);
            mailInput.setContext(context);
            mailInput.setAdminEng(getAdminEng());
            mailInput.setKonakartAPI(konakartAPI);
            mailInput.setEmailAddr(emailAddr);
            mailInput.setAdminOptions(options);
            mailInput.setEmailTemplate(emailTemplate);
            mailInput.setAdminEmailData(adminEmailData);

            if (log.isDebugEnabled())
            {
                log.debug("Calling External mail module - "
                        + sd.getExternalMailModule());
            }

            // Returning true tells the caller the message has been handled, and the caller skips
            // its own SMTP send. If this call throws, the catch returns false and the caller sends
            // the mail through SMTP as well.
            sd.getExternalMailModule().sendExternalMail(mailInput);

            return true;

        }
        catch (Exception e)
        {
            log.warn(ExceptionUtils.exceptionToString(e));
        }

        return false;
    }

    /**
     * @param sd
     * @return true if present and enabled, else false
     * @throws KKException
     */
    protected boolean isExternalMailEnabled(StaticData sd)
            throws KKException
    {

        // An external mail module is only enabled if it is installed and
        // reports itself as available
        try
        {
            ExternalMailInterface module = sd.getExternalMailModule();

            if (module == null)
            {
                return false;
            }

            // The answer comes from a newly built module, so availability is asked again on each
            // send instead of being fixed at refresh time.
            return module.isAvailable();
        }
        catch (Exception e)
        {
            throw new KKException(e);
        }
    }

    /**
     * Initialise an external mail module - if it is installed
     * 
     * @param sd
     * @throws Exception
     */
    protected void setInstalledExternalMailModule(StaticData sd)
            throws Exception
    {
        // Check the available external mail modules of KonaKart - if any
        String modulesString = getAdminConfigMgr().getConfigurationValue(
                "MODULE_OTHERS_INSTALLED");

        if (modulesString != null && modulesString.length() > 0)
        {
            // MODULE_OTHERS_INSTALLED is a list of module names separated by semicolons. Each name
            // also supplies its package: a name "AbcMail" is looked up as
            // com.konakart.bl.modules.others.abcmail.AbcMail.
            String[] modulesStringArray = modulesString.split(";");
            for (int i = 0; i < modulesStringArray.length; i++)
            {
                String moduleName = modulesStringArray[i];

                // The class name is derived from the module name
                String className = "com.konakart.bl.modules.others." + moduleName.toLowerCase() + "." + moduleName;

                if (log.isDebugEnabled())
                {
                    log.debug("Other Module Class Name: " + className);
                }

                try
                {
                    Class<?> moduleClass = null;

                    // Check if the class name is that of an External Mail
                    // module
                    try
                    {
                        moduleClass = Class.forName(className);
                    } catch (ClassNotFoundException cnf)
                    {
                        if (log.isDebugEnabled())
                        {
                            log.debug("Other Module Class not found: " + className + " : "
                                            + ExceptionUtils.exceptionToString(cnf));
                        }
                    } catch (NoClassDefFoundError cdfe)
                    {
                        if (log.isWarnEnabled())
                        {
                            log.warn("Other Module Class cannot be accessed: " + className + " : "
                                            + ExceptionUtils.throwableToString(cdfe));
                        }
                    }

                    if (moduleClass != null)
                    {
                        // Is it an External Mail module?
                        Class<?>[] interfaces = moduleClass.getInterfaces();
                        if (interfaces != null && interfaces.length > 0)
                        {
                            for (int j = 0; j < interfaces.length; j++)
                            {
                                Class<?> iFace = interfaces[j];

                                if (iFace
                                        .getName()
                                        .equals("com.konakart.bl.modules.others.ExternalMailInterface"))
                                {
                                    /*
                                     * We have found a viable external mail
                                     * module. We save the constructor and
                                     * return
                                     */
                                    Constructor<?>[] constructors = moduleClass
                                            .getConstructors();
                                    if (constructors != null
                                            && constructors.length > 0)
                                    {
                                        for (int k = 0; k < constructors.length; k++)
                                        {
                                            Constructor<?> constructor = constructors[k];

                                            Class<?>[] parmTypes = constructor
                                                    .getParameterTypes();
                                            if (parmTypes != null
                                                    && parmTypes.length == 1)
                                            {
                                                String parmName = parmTypes[0]
                                                        .getName();

                                                if (parmName != null
                                                        && parmName
                                                                .equals("com.norronix.appif.KKAdminIf"))
                                                {
                                                    // Check if the external
                                                    // mail module is enabled
                                                    ExternalMailInterface extMail = (ExternalMailInterface) constructor
                                                            .newInstance(getAdminEng());

                                                    if (extMail.isAvailable())
                                                    {
                                                        if (log.isInfoEnabled())
                                                        {
                                                            log.info(moduleName
                                                                            + " found and enabled");
                                                        }
                                                        sd.setExternalMailConstructor(constructor);
                                                        // The first listed module that is available wins,
                                                        // and later names are not examined. A module that is
                                                        // present but not available lets the search carry
                                                        // on.
                                                        return;
                                                    }
                                                    else
                                                    {
                                                        if (log.isInfoEnabled())
                                                        {
                                                            log.info(moduleName
                                                                            + " found but it isn't enabled");
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                else
                                {
                                    if (log.isDebugEnabled())
                                    {
                                        log.debug(className
                                                        + " does not implement ExternalMailInterface");
                                    }
                                }
                            }
                        }
                    }

                }
                catch (Exception e)
                {
                    // A failure with one module is logged and the loop moves to the next name, so
                    // one broken module does not end discovery.
                    log.warn(
                            "Attempting to find information about class - "
                                    + className, e);
                }
            }
        }
        /*
         * No ExternalMail module found, so we set the Constructor variable to
         * null
         */
        sd.setExternalMailConstructor(null);
    }
}
