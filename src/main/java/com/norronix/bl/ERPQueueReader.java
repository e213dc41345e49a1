/*
 * Polls a message queue on its own thread. Each message is parsed as an XML batch of ERP messages,
 * and each message in the batch goes to the import manager of the store named in that message. run
 * waits once for an initial pause, then on every pass checks the ERP integration flag through the
 * default store's configuration manager and drains the queue; processMsg handles one batch.
 * Results are tallied in a MsgCount and, with a StringBuffer log shared by all handlers, written
 * to one timestamped file in the OK or KO directory; a failed batch also triggers an email with
 * that file attached. run uses the queue manager, engine manager and options set through the
 * setters, so these are set before the thread starts.
 */
package com.norronix.bl;

import com.konakart.app.EmailOptions;
import com.konakart.app.KKException;
import com.konakart.appif.EmailOptionsIf;
import com.konakart.appif.KKEngIf;
import com.konakart.appif.MqOptionsIf;
import com.konakart.appif.MqResponseIf;
import com.konakart.erp.bl.IOUtilities;
import com.konakart.erp.jaxb.IOCustomerInMsg;
import com.konakart.erp.jaxb.IOInvoiceInMsg;
import com.konakart.erp.jaxb.IOMatchCustomerInMsg;
import com.konakart.erp.jaxb.IOMessages;
import com.konakart.erp.jaxb.IOMsgBase;
import com.konakart.erp.jaxb.IOOrderUpdateInMsg;
import com.konakart.erp.jaxb.IOPaymentCaptureInMsg;
import com.konakart.erp.jaxb.IOProductPriceUpdateInMsg;
import com.konakart.erp.jaxb.IOProductUpdateInMsg;
import com.konakart.mqif.MqMgrIf;
import com.konakart.util.FileUtils;
import com.konakart.util.PrettyXmlPrinter;
import com.norronix.app.AdminCustomer;
import com.norronix.appif.KKAdminIf;
import com.norronix.blif.AdminConfigurationMgrIf;
import com.norronix.blif.AdminEngineCacheMgrIf;
import com.norronix.blif.AdminImportMgrIf;
import com.norronix.blif.AdminServletMgrIf;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads ERP integration messages from an MQ and processes them
 */
public class ERPQueueReader extends Thread {

    // The logger
    private Log log = LogFactory.getLog(ERPQueueReader.class);

    // The MQ read frequency in milliseconds
    private long mqReadFrequencyMillis;
    
    // The MQ initial pause before starting the MQ Reader
    private long mqInitialPauseMillis;

    // The Message Queue manager
    private MqMgrIf mqMgr;

    // The engine Manager
    private AdminEngineCacheMgrIf engMgr;

    // The Servlet Manager
    private AdminServletMgrIf servletMgr;

    // MQ options
    private MqOptionsIf mqOptions;

    // Loop condition
    private volatile boolean loop = true;

    // Reference to the logs successful messages directory
    private String logBasePathOK;

    // Reference to the logs unsuccessful messages directory
    private String logBasePathKO;

    // Default Store Id
    private String defaultStoreId = null;

    /**
     * Instruct the thread to stop
     */
    public void stopLooping() {
        // The field is volatile, so a call from another thread is seen by the reader thread. A
        // sleep in progress still runs to its end, and the drain loop finishes the message it is
        // processing before it stops.
        loop = false;
    }

    /**
     * After the initial pause, an outer loop runs until loop turns false or the pass sleep is
     * interrupted. Every pass except the first sleeps mqReadFrequencyMillis first, so the first
     * read happens straight after the initial pause.
     */
    public void run() {

        if (log.isInfoEnabled()) {
            log.info("Starting the MQ Queue Reader thread - before initial pause " +
                    "of " + mqInitialPauseMillis + "ms");
        }
        
        try {
            // An interrupt during this pause is printed, and the thread stops without entering
            // the read loop.
            Thread.sleep(mqInitialPauseMillis);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
            loop = false;
        }

        if (log.isInfoEnabled()) {
            log.info("Starting the MQ Queue Reader thread - after initial pause");
        }

        boolean firstTime = true;
        // Stays null until the config manager is obtained; if getting it throws, the next pass
        // tries again.
        AdminConfigurationMgrIf configMgr = null;

        while (loop) {
            try {

                // With a frequency of 5000, the first pass starts right away and each later pass
                // starts 5000 ms after the previous one ends, so the interval also includes the
                // time spent processing.
                if (!firstTime) {
                    Thread.sleep(mqReadFrequencyMillis);
                } else {
                    firstTime = false;
                }
                if (configMgr == null) {
                    // The default store id and its config manager are fetched until the config
                    // manager is obtained, and then reused for the life of the thread.
                    setDefaultStoreId(engMgr.getDefaultKKEng().getEngConf().getStoreId());
                    if (log.isDebugEnabled()) {
                        log.debug("MQ options " + mqOptions.toString()
                                + "\n\t Queue Read Freq (ms)    = " + mqReadFrequencyMillis
                                + "\n\t Default storeId         = " + getDefaultStoreId()
                                + "\n");

                    }

                    configMgr = (new AdminMgrFactory(engMgr.getKKAdminEng(getDefaultStoreId())))
                            .getAdminConfigMgr(false);
                }

                // The flag is read on every pass, so integration can be switched on or off without
                // restarting the thread; false is the default passed for it.
                boolean erpIntegrationEnabled = configMgr.getConfigurationValueAsBool("ERP_INT_INTEGRATION_ENABLED", false);
                if (!erpIntegrationEnabled) {
                    if (log.isInfoEnabled()) {
                        log.info("ERP Integration is disabled. " + mqOptions.getQueueName() + " will not be read");
                    }
                    // continue returns to the top of the loop, where the pass sleep applies, so a
                    // disabled flag is rechecked and logged at info once per period.
                    continue;
                }

                MqResponseIf mqresp = null;
                try {
                    // Drains the queue by reading until a read returns null or empty text or the
                    // thread is told to stop, so one pass can handle many messages.
                    do {
                        if (loop) {
                            // processMsg ignores a null or empty response, and the same condition
                            // then ends the drain.
                            mqresp = mqMgr.readMessageFromQueue(mqOptions);
                            processMsg(mqresp);
                        }
                    } while (loop && mqresp != null && mqresp.getMsgText() != null
                            && mqresp.getMsgText().length() > 0);
                } catch (Exception e) {
                    // An exception from a read or from processMsg, such as an IOException when
                    // resolving the log path, ends this drain only; the next pass starts after the
                    // usual sleep.
                    if (log.isErrorEnabled()) {
                        log.error("Exception reading the MQ Queue with options\n" + mqOptions.toString(), e);
                    }
                }
            } catch (InterruptedException interruptedEx) {
                // Only the pass sleep can deliver this here, because the inner catch takes any
                // exception from a read; loop is cleared so the thread ends.
                loop = false;
                if (log.isInfoEnabled()) {
                    log.info("Stopping the MQ Queue Reader thread");
                }
            } catch (Exception e) {

                // Other failures, such as the default engine or config manager not being
                // available, are logged, and the whole pass is retried after the next sleep.
                log.error("Exception in the MQ Queue Reader thread", e);
            }
        }

        if (log.isInfoEnabled()) {
            log.info("Stopped the MQ Queue Reader thread");
        }
    }

    /**
     * Processes inbound messages
     * 
     * @param mqresp
     * @throws IOException
     */
    private void processMsg(MqResponseIf mqresp) throws IOException {

        // An empty response means the queue is drained, so no log file is written for it.
        if (mqresp == null || mqresp.getMsgText() == null || mqresp.getMsgText().length() == 0) {
            return;
        }

        if (log.isDebugEnabled()) {
            log.debug("Process:\n" + PrettyXmlPrinter.printXml(mqresp.getMsgText()));
        }

        // All handlers and msgReturnlog append to this one buffer, and the finally block writes it
        // as the batch's single log file.
        StringBuffer logSB = new StringBuffer();
        logSB.append("Processing msg with JSMMessageId = " + mqresp.getJMSMessageId());

        // One tally covers every message type in the batch.
        MsgCount msgCount = new MsgCount();
        // Holds the engines of the last message whose store lookup succeeded. The failure email is
        // sent through that store, and no email is sent if no lookup was reached, for example when
        // parsing fails.
        KKEngines engines = null;
        try {
            // The context is built on every call. The root element must unmarshal to IOMessages,
            // or the cast throws and the outer catch records it.
            JAXBContext context = JAXBContext.newInstance(IOMessages.class);
            Unmarshaller unmarshaller = context.createUnmarshaller();
            StringReader reader = new StringReader(mqresp.getMsgText());
            // Parse without DTDs or external entities
            XMLInputFactory xif = XMLInputFactory.newFactory();
            xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
            xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
            XMLStreamReader xsr = xif.createXMLStreamReader(reader);
            IOMessages msgs = (IOMessages) unmarshaller.unmarshal(xsr);

            // Register Customer
            if (msgs.getExportCustomer() != null && msgs.getExportCustomer().length > 0) {
                for (int i  = 0; i < msgs.getExportCustomer().length; i++) {
                    try {
                        IOCustomerInMsg msg = msgs.getExportCustomer()[i];
                        String storeId = msg.getStoreId();
                        if (log.isInfoEnabled()) {
                            log.info("Process Export Customer Msg for store " + storeId);
                        }
                        // The engines come from the store id in the message, not from the default
                        // store, so one batch can touch several stores.
                        engines = getKKEngines(storeId);
                        AdminMgrFactory mgrFactory = new AdminMgrFactory(engines.getAdminEng());
                        // A new factory and import manager are created for each message.
                        AdminImportMgrIf mgr = mgrFactory.getAdminImportMgr(true, engines.getAdminEng(), engines.getAppEng());
                        // Of the handlers, only registerCustomer is given the servlet manager.
                        boolean ret = mgr.registerCustomer(logSB, msg,servletMgr);
                        msgReturnlog(ret, mgr, logSB, msg, msgCount);
                    } catch (Exception e) {
                        // A thrown exception is logged and counted as a KO in msgCount, so it
                        // sends the batch log to the KO directory.
                        msgCount.setKO(msgCount.getKO() + 1);
                        if (log.isWarnEnabled()) {
                            log.warn("processMsg threw unexpected exception", e);
                        }
                    }
                }
            }
            // Update Order
            if (msgs.getUpdateOrder() != null && msgs.getUpdateOrder().length > 0) {
                for (int i  = 0; i < msgs.getUpdateOrder().length; i++) {
                    try {
                        IOOrderUpdateInMsg msg = msgs.getUpdateOrder()[i];
                        String storeId = msg.getStoreId();
                        engines = getKKEngines(storeId);
                        if (log.isInfoEnabled()) {
                            log.info("Process Update Order Msg for store " + storeId);
                        }
                        AdminMgrFactory mgrFactory = new AdminMgrFactory(engines.getAdminEng());
                        AdminImportMgrIf mgr = mgrFactory.getAdminImportMgr(true, engines.getAdminEng(), engines.getAppEng());
                        // msgReturnlog turns the boolean result into one OK or one KO and appends
                        // the outcome to logSB.
                        boolean ret = mgr.updateOrder(logSB, msg);
                        msgReturnlog(ret, mgr, logSB, msg, msgCount);
                    } catch (Exception e) {
                        msgCount.setKO(msgCount.getKO() + 1);
                        if (log.isWarnEnabled()) {
                            log.warn("processMsg threw unexpected exception", e);
                        }
                    }
                }
            }
            // Update Product
            if (msgs.getUpdateProduct() != null && msgs.getUpdateProduct().length > 0) {
                for (int i  = 0; i < msgs.getUpdateProduct().length; i++) {
                    try {
                        IOProductUpdateInMsg msg = msgs.getUpdateProduct()[i];
                        String storeId = msg.getStoreId();
                        if (log.isInfoEnabled()) {
                            log.info("Process Update Product Msg for store " + storeId);
                        }
                        engines = getKKEngines(storeId);
                        AdminMgrFactory mgrFactory = new AdminMgrFactory(engines.getAdminEng());
                        AdminImportMgrIf mgr = mgrFactory.getAdminImportMgr(true, engines.getAdminEng(), engines.getAppEng());
                        boolean ret = mgr.updateProduct(logSB, msg);
                        msgReturnlog(ret, mgr, logSB, msg, msgCount);
                    } catch (Exception e) {
                        msgCount.setKO(msgCount.getKO() + 1);
                        if (log.isWarnEnabled()) {
                            log.warn("processMsg threw unexpected exception", e);
                        }
                    }
                }
            }
            // Update Product Prices
            if (msgs.getUpdateProductPrices() != null && msgs.getUpdateProductPrices().length > 0) {
                for (int i  = 0; i < msgs.getUpdateProductPrices().length; i++) {
                    try {
                        IOProductPriceUpdateInMsg msg = msgs.getUpdateProductPrices()[i];
                        String storeId = msg.getStoreId();
                        if (log.isInfoEnabled()) {
                            log.info("Process Update Product Prices Msg for store " + storeId);
                        }
                        engines = getKKEngines(storeId);
                        AdminMgrFactory mgrFactory = new AdminMgrFactory(engines.getAdminEng());
                        AdminImportMgrIf mgr = mgrFactory.getAdminImportMgr(true, engines.getAdminEng(), engines.getAppEng());
                        boolean ret = mgr.updateProductPrices(logSB, msg);
                        msgReturnlog(ret, mgr, logSB, msg, msgCount);
                    } catch (Exception e) {
                        msgCount.setKO(msgCount.getKO() + 1);
                        if (log.isWarnEnabled()) {
                            log.warn("processMsg threw unexpected exception", e);
                        }
                    }
                }
            }
            // Export Invoice
            if (msgs.getExportInvoice() != null && msgs.getExportInvoice().length > 0) {
                for (int i  = 0; i < msgs.getExportInvoice().length; i++) {
                    try {
                        IOInvoiceInMsg msg = msgs.getExportInvoice()[i];
                        String storeId = msg.getStoreId();
                        // The invoice, match and payment capture blocks log no info line before
                        // they are handled.
                        engines = getKKEngines(storeId);
                        AdminMgrFactory mgrFactory = new AdminMgrFactory(engines.getAdminEng());
                        AdminImportMgrIf mgr = mgrFactory.getAdminImportMgr(true, engines.getAdminEng(), engines.getAppEng());
                        boolean ret = mgr.exportInvoice(logSB, msg);
                        msgReturnlog(ret, mgr, logSB, msg, msgCount);
                    } catch (Exception e) {
                        msgCount.setKO(msgCount.getKO() + 1);
                        if (log.isWarnEnabled()) {
                            log.warn("processMsg threw unexpected exception", e);
                        }
                    }
                }
            }
            // Match Customer
            if (msgs.getMatchCustomer() != null && msgs.getMatchCustomer().length > 0) {
                for (int i  = 0; i < msgs.getMatchCustomer().length; i++) {
                    try {
                        IOMatchCustomerInMsg msg = msgs.getMatchCustomer()[i];
                        String storeId = msg.getStoreId();
                        engines = getKKEngines(storeId);
                        AdminMgrFactory mgrFactory = new AdminMgrFactory(engines.getAdminEng());
                        AdminImportMgrIf mgr = mgrFactory.getAdminImportMgr(true, engines.getAdminEng(), engines.getAppEng());
                        boolean ret = mgr.matchCustomer(logSB, msg);
                        msgReturnlog(ret, mgr, logSB, msg, msgCount);
                    } catch (Exception e) {
                        msgCount.setKO(msgCount.getKO() + 1);
                        if (log.isWarnEnabled()) {
                            log.warn("processMsg threw unexpected exception", e);
                        }
                    }
                }
            }
            // Payment Capture
            if (msgs.getPaymentCapture() != null && msgs.getPaymentCapture().length > 0) {
                for (int i  = 0; i < msgs.getPaymentCapture().length; i++) {
                    try {
                        IOPaymentCaptureInMsg msg = msgs.getPaymentCapture()[i];
                        String storeId = msg.getStoreId();
                        engines = getKKEngines(storeId);
                        AdminMgrFactory mgrFactory = new AdminMgrFactory(engines.getAdminEng());
                        AdminImportMgrIf mgr = mgrFactory.getAdminImportMgr(true, engines.getAdminEng(), engines.getAppEng());
                        boolean ret = mgr.paymentCapture(logSB, msg);
                        msgReturnlog(ret, mgr, logSB, msg, msgCount);
                    } catch (Exception e) {
                        msgCount.setKO(msgCount.getKO() + 1);
                        if (log.isWarnEnabled()) {
                            log.warn("processMsg threw unexpected exception", e);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // This catches exceptions that escape the per-message tries, mainly a parse or
            // unmarshal failure. Its stack trace goes into the batch log and it counts as one more
            // KO.
            logSB.append("\nprocessMsg threw unexpected exception:\n");
            logSB.append(ExceptionUtils.getStackTrace(e));
            msgCount.setKO(msgCount.getKO() + 1);
        } finally {
            // The finally block runs for every non-empty response, so each such batch makes
            // exactly one attempt to write its log.
            boolean passed = true;
            // Any KO, from a rejected or failed message or from the outer catch, marks the whole batch as
            // failed.
            if (msgCount.getKO() > 0) {
                // Example: a batch of three messages with one rejected appends "ERROR 1 failed
                // messages", and the file goes to the KO directory.
                logSB.append("\nERROR " + msgCount.getKO() + " failed messages");
                passed = false;
            }
            String logName = getLogName(passed);
            // getCanonicalPath here and in the catch below can throw IOException, which leaves
            // processMsg and ends the current drain in run.
            File f = new File(logName);
            if (log.isDebugEnabled()) {
                if (log.isDebugEnabled()){
                    log.debug("Log file name = " + f.getCanonicalPath());
                }
            }
            try {
                // FileWriter is opened without append, so an existing file with the same name is
                // replaced.
                FileWriter fileWriter = new FileWriter(logName);
                fileWriter.write(logSB.toString());
                fileWriter.close();
            } catch (Exception e) {
                log.error("Problem writing message to file called " + f.getCanonicalPath(), e);
            }

            // If an error has occurred, send an e-mail to the configured e-mail address
            if (!passed && engines != null ) {
                try {
                    sendExceptionEmail(engines, logName);
                } catch (Exception e) {
                    log.error("Exception attempting to send Exception Email", e);
                }
            }
        }
    }

    /**
     * Sends an exception email to the customer set up in the ERP_INT_LOG_KO_EMAIL_ADDR
     * configuration variable
     * 
     * @param engines
     * @param logName
     * @throws Exception
     */
    private void sendExceptionEmail(KKEngines engines, String logName) throws Exception {

        // The address is read through the application engine of the store passed in. If it is
        // unset or empty, the method returns with no email and no log line.
        String emailAddr = engines.getAppEng().getConfigurationValue("ERP_INT_LOG_KO_EMAIL_ADDR");
        if (emailAddr != null && emailAddr.length() > 0){
            String thisStoreId = engines.getAdminEng().getEngConf().getStoreId();

            // Find the customer with the expected email address
            AdminMgrFactory mgrFactory = new AdminMgrFactory(engines.getAdminEng());
            AdminImportMgrIf mgr = mgrFactory.getAdminImportMgr(true, engines.getAdminEng(), engines.getAppEng());
            // The recipient must already exist as a customer in that store, because the email is
            // sent by customer id.
            AdminCustomer cust = mgr.getCustomerForEmail(emailAddr);
            if (cust == null) {
                log.warn("Unable to send exception email"				
                        + " to " + emailAddr  
                        + " because a customer with that email address"	
                        + " doesn't exist in KonaKart (in store " + thisStoreId + ")");	
                return;
            }

            String emailTemplate = engines.getAppEng().getConfigurationValue("ERP_INT_LOG_KO_EMAIL_TEMPLATE");
            if (emailTemplate == null || emailTemplate.length() == 0){
                log.warn("Unable to send exception email"	
                        + " to " + emailAddr + " because template defined"	
                        + " by ERP_LOG_KO_EMAIL_TEMPLATE configuration variable has not been set" +
                        " (in store " + thisStoreId + ")");
                return;
            }

            EmailOptionsIf options = new EmailOptions();
            // processEmailTemplate fills the options from the template name; the next check
            // requires that this sets a country code.
            IOUtilities.processEmailTemplate(options, emailTemplate);
            if (options.getCountryCode() == null){
                log.warn("Unable to send exception email"	
                        + " to " + emailAddr + " because the template name"	
                        + " " + emailTemplate + " does not include the country code");	
                return;
            }

            // The attachment is the batch log file that was just written, given by its canonical
            // path and shown to the recipient as log.txt.
            options.setFullAttachmentFilename((new File (logName)).getCanonicalPath());
            options.setAttachInvoice(true);
            // Content type 1
            options.setContentType(1);
            options.setFriendlyAttachmentName("log.txt");

            // Only with debug logging on, the whole log file is read back and the SEND_EMAILS
            // value is looked up, which adds file I/O for each failed batch.
            if (log.isDebugEnabled()){
                log.debug("Sending exception email to customer with id = " +
                        cust.getId() +
                        " and email = " + emailAddr + " with options:\n" +
                        ToStringBuilder.reflectionToString(options, ToStringStyle.MULTI_LINE_STYLE) +
                        "\nlog contains:\n" + FileUtils.readFileContentsFromFilename(logName));

                String sendEmails = engines.getAppEng().getConfigurationValue("SEND_EMAILS");
                log.debug("SEND_MAILS = " + sendEmails);
            }

            // Sent to the matched customer's id, with an empty string as the second argument and
            // the options built above.
            engines.getAppEng().sendTemplateEmailToCustomer1(cust.getId(), "", options);
        }
    }

    /**
     * Counts OK and KO messages
     */
    private class MsgCount {
        private int ok = 0;
        /**
         * ko decides whether the batch log goes to the KO directory and whether an email is
         * attempted.
         */
        private int ko = 0;
        public int getOK() {
            return ok;
        }
        public void setOK(int ok) {
            this.ok = ok;
        }
        public int getKO() {
            return ko;
        }
        public void setKO(int ko) {
            this.ko = ko;
        }
    }

    /**
     * A true result adds one OK and a false result adds one KO. mgr.log entries are added to logSB
     * only when warn logging is on. On failure, the message body is also dumped for the types
     * listed below; other types, such as price updates, get only the Failed line and the class
     * name.
     */
    private void msgReturnlog(boolean ret, AdminImportMgrIf mgr, StringBuffer logSB,
            IOMsgBase msg, MsgCount msgCount) throws IOException, KKException {
        if (ret) {
            msgCount.setOK(msgCount.getOK() + 1);
            if (log.isWarnEnabled()) {
                mgr.log(logSB, msg, "OK");
            }
        } else {
            msgCount.setKO(msgCount.getKO() + 1);
            if (log.isWarnEnabled()) {
                mgr.log(logSB, msg, "Failed");

                // The match is on the exact simple class name, so a subclass with another name
                // gets no body dump.
                String className = msg.getClass().getSimpleName();
                if (className.equals("IOCustomerInMsg")) {
                    mgr.log(logSB, msg, "Msg = \n" + ((IOCustomerInMsg)msg).getBody().toString());
                } else if (className.equals("IOOrderUpdateInMsg")) {
                    mgr.log(logSB, msg, "Msg = \n" + ((IOOrderUpdateInMsg)msg).getBody().toString());
                } else if (className.equals("IOProductUpdateInMsg")) {
                    mgr.log(logSB, msg, "Msg = \n" + ((IOProductUpdateInMsg)msg).getBody().toString());
                } else if (className.equals("IOInvoiceInMsg")) {
                    mgr.log(logSB, msg, "Msg = \n" + ((IOInvoiceInMsg)msg).getBody().toString());
                } else if (className.equals("IOMatchCustomerInMsg")) {
                    mgr.log(logSB, msg, "Msg = \n" + ((IOMatchCustomerInMsg)msg).getBody().toString());
                } else if (className.equals("IOPaymentCaptureInMsg")) {
                    mgr.log(logSB, msg, "Msg = \n" + ((IOPaymentCaptureInMsg)msg).getBody().toString());
                }

                mgr.log(logSB, msg, msg.getClass().getSimpleName());
            }
        }
    }


    /**
     * Gets the KK Admin and non admin engines
     * 
     * @param storeId
     * @return the KKEngines object
     * @throws Exception
     */
    private KKEngines getKKEngines(String storeId) throws Exception {

        // A new holder is made on every call, and both engines are requested from the engine
        // manager for the same store id.
        KKEngines engines = new KKEngines();

        engines.setAdminEng(engMgr.getKKAdminEng(storeId));
        engines.setAppEng(engMgr.getKKEng(storeId));

        return engines;
    }


    /**
     * Pairs the admin engine and the application engine of one store, so the handlers and the
     * email step work on the same store.
     */
    private class KKEngines {
        KKAdminIf adminEng;
        KKEngIf appEng;
        public KKAdminIf getAdminEng() {
            return adminEng;
        }
        public void setAdminEng(KKAdminIf adminEng) {
            this.adminEng = adminEng;
        }
        public KKEngIf getAppEng() {
            return appEng;
        }
        public void setAppEng(KKEngIf appEng) {
            this.appEng = appEng;
        }
    }

    /**
     * @param isOK
     * @return The unique relative path name for the successful or unsuccessful log
     * message
     */
    private String getLogName(boolean isOK) {
        File directory = null;

        // The name is the current time in milliseconds plus ".txt". It is unique only to the
        // millisecond, so two batches that finish in the same millisecond in the same directory
        // share a file.
        String name = System.currentTimeMillis() + ".txt";
        if (isOK) {
            // With a null base path the bare name is relative to the working directory and no
            // directory is created; with "logs/ko" the result is "logs/ko" plus the separator plus
            // "<millis>.txt".
            if (logBasePathOK != null) {
                name = logBasePathOK + File.separator + name;
                directory = new File(logBasePathOK);
            }
        } else {
            if (logBasePathKO != null) {
                name = logBasePathKO + File.separator + name;
                directory = new File(logBasePathKO);
            }
        }

        if (directory != null && !directory.exists()) {
            // Create directory
            try {
                // The boolean result of mkdirs is not used. If it returns false without throwing,
                // the FileWriter in processMsg fails, and that failure is logged there.
                directory.mkdirs();
            } catch (Exception e) {
                log.error("Problem creating directory called " + directory.getPath() + "\n" + ExceptionUtils.getStackTrace(e));
            }
        }
        return name;
    }


    public MqMgrIf getMqMgr() {
        return mqMgr;
    }

    public void setMqMgr(MqMgrIf mqMgr) {
        this.mqMgr = mqMgr;
    }

    public AdminEngineCacheMgrIf getEngMgr() {
        return engMgr;
    }

    /**
     * This manager supplies the default store's engine in run and the per-store engines in
     * getKKEngines.
     */
    public void setEngMgr(AdminEngineCacheMgrIf engMgr) {
        this.engMgr = engMgr;
    }

    public MqOptionsIf getMqOptions() {
        return mqOptions;
    }

    public void setMqOptions(MqOptionsIf mqOptions) {
        this.mqOptions = mqOptions;
    }

    public String getLogBasePathOK() {
        return logBasePathOK;
    }

    /**
     * A null path puts successful batch logs in the working directory.
     */
    public void setLogBasePathOK(String logBasePathOK) {
        this.logBasePathOK = logBasePathOK;
    }

    public String getLogBasePathKO() {
        return logBasePathKO;
    }

    /**
     * A null path puts failed batch logs in the working directory, and the email attachment is
     * then read from there.
     */
    public void setLogBasePathKO(String logBasePathKO) {
        this.logBasePathKO = logBasePathKO;
    }

    public long getMqReadFrequencyMillis() {
        return mqReadFrequencyMillis;
    }

    /**
     * Used as the sleep before each pass after the first. A value of 0 polls with no pause; a
     * negative value makes Thread.sleep throw IllegalArgumentException, which the outer catch logs
     * on every pass.
     */
    public void setMqReadFrequencyMillis(long mqReadFrequencyMillis) {
        this.mqReadFrequencyMillis = mqReadFrequencyMillis;
    }

    public AdminServletMgrIf getServletMgr() {
        return servletMgr;
    }

    /**
     * Passed only to registerCustomer.
     */
    public void setServletMgr(AdminServletMgrIf servletMgr) {
        this.servletMgr = servletMgr;
    }

    public String getDefaultStoreId() {
        return defaultStoreId;
    }

    /**
     * run replaces this value with the default engine's store id on each pass until the config
     * manager is obtained.
     */
    public void setDefaultStoreId(String defaultStoreId) {
        this.defaultStoreId = defaultStoreId;
    }

    public long getMqInitialPauseMillis() {
        return mqInitialPauseMillis;
    }

    /**
     * A negative value makes the initial Thread.sleep throw IllegalArgumentException, which the
     * InterruptedException catch does not handle, so run ends before the loop starts.
     */
    public void setMqInitialPauseMillis(long mqInitialPauseMillis) {
        this.mqInitialPauseMillis = mqInitialPauseMillis;
    }

}
