/*
 * Stands in for the import and export interface by refusing every call: each of the ten interface
 * methods throws a KKException saying the call is only available in the Enterprise Version,
 * without reading its arguments. The constructor is the only working path; it initialises the
 * shared admin-manager base with the admin engine and keeps the application engine in a field.
 * Calls share no state and their order does not matter, since every call fails the same way.
 */
package com.norronix.bl;

import com.konakart.app.KKException;
import com.konakart.appif.KKEngIf;
import com.konakart.erp.jaxb.IOCustomerInMsg;
import com.konakart.erp.jaxb.IOInvoiceInMsg;
import com.konakart.erp.jaxb.IOMatchCustomerInMsg;
import com.konakart.erp.jaxb.IOMsgBase;
import com.konakart.erp.jaxb.IOOrderUpdateInMsg;
import com.konakart.erp.jaxb.IOPaymentCaptureInMsg;
import com.konakart.erp.jaxb.IOProductPriceUpdateInMsg;
import com.konakart.erp.jaxb.IOProductUpdateInMsg;
import com.norronix.app.AdminCustomer;
import com.norronix.appif.KKAdminIf;
import com.norronix.blif.AdminImportMgrIf;
import com.norronix.blif.AdminServletMgrIf;

import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * For Enterprise compatibility, the AdminImportMgr is present in the Core edition,
 * but will throw an exception when any method is called.
 */
public class AdminImportMgr extends AdminBaseMgr implements AdminImportMgrIf
{
    protected static Log log = LogFactory.getLog(AdminImportMgr.class);

    /**
     * Stays null until the constructor assigns it, and then holds whatever engine was passed in,
     * null included.
     */
    protected KKEngIf appEng = null;

    /**
     * Constructor
     * 
     * @param adminEng
     * @param appEng
     * @throws Exception
     */
    public AdminImportMgr(KKAdminIf adminEng, KKEngIf appEng) throws Exception
    {
        // Base initialisation runs before the field is set; if it throws, construction fails and
        // appEng is never assigned.
        super.init(adminEng);

        this.appEng = appEng;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.blif.AdminImportMgrIf#updateOrder(java.lang.StringBuffer
     * , com.konakart.erp.jaxb.IOOrderUpdateInMsg)
     */
    @Override
    public boolean updateOrder(StringBuffer logSB, IOOrderUpdateInMsg updateMsg) throws Exception
    {
        // Throws before reading either argument, so nothing is appended to logSB and callers never
        // see a true or false result.
        throw new KKException(
                "This API call is only available in the Enterprise Version");
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.blif.AdminImportMgrIf#updateProduct(java.lang.StringBuffer
     * , com.konakart.erp.jaxb.IOProductUpdateInMsg)
     */
    @Override
    public boolean updateProduct(StringBuffer logSB, IOProductUpdateInMsg updateMsg) throws Exception
    {
        // Same unconditional failure as updateOrder; the product update message is ignored.
        throw new KKException(
                "This API call is only available in the Enterprise Version");
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.blif.AdminImportMgrIf#updateProductPrices(java.lang
     * .StringBuffer, com.konakart.erp.jaxb.IOProductPriceUpdateInMsg)
     */
    @Override
    public boolean updateProductPrices(StringBuffer logSB, IOProductPriceUpdateInMsg updateMsg) throws Exception
    {
        // Price updates are refused the same way, whatever the message holds.
        throw new KKException(
                "This API call is only available in the Enterprise Version");
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.blif.AdminImportMgrIf#registerCustomer(java.lang.
     * StringBuffer, com.konakart.erp.jaxb.IOCustomerInMsg,
     * com.norronix.blif.AdminServletMgrIf)
     */
    @Override
    public boolean registerCustomer(StringBuffer logSB, IOCustomerInMsg custInMsg, AdminServletMgrIf servletMgr)
            throws Exception
    {
        // The servlet manager argument is ignored too; no customer is created.
        throw new KKException(
                "This API call is only available in the Enterprise Version");
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.blif.AdminImportMgrIf#matchCustomer(java.lang.StringBuffer
     * , com.konakart.erp.jaxb.IOMatchCustomerInMsg)
     */
    @Override
    public boolean matchCustomer(StringBuffer logSB, IOMatchCustomerInMsg matchInMsg) throws Exception
    {
        // No matching is attempted, so a null message still gives this exception rather than a
        // NullPointerException.
        throw new KKException(
                "This API call is only available in the Enterprise Version");
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.blif.AdminImportMgrIf#getRandomPassword()
     */
    @Override
    public String getRandomPassword() throws Exception
    {
        // Never produces a password; any caller must handle the exception instead of a return
        // value.
        throw new KKException(
                "This API call is only available in the Enterprise Version");
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.blif.AdminImportMgrIf#exportInvoice(java.lang.
     * StringBuffer, com.konakart.erp.jaxb.IOInvoiceInMsg)
     */
    @Override
    public boolean exportInvoice(StringBuffer logSB, IOInvoiceInMsg invoiceMsg) throws Exception
    {
        // No invoice is exported and logSB is left as it was.
        throw new KKException(
                "This API call is only available in the Enterprise Version");
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.blif.AdminImportMgrIf#paymentCapture(java.lang.StringBuffer
     * , com.konakart.erp.jaxb.IOPaymentCaptureInMsg)
     */
    @Override
    public boolean paymentCapture(StringBuffer logSB, IOPaymentCaptureInMsg captureMsg) throws Exception
    {
        // No payment is captured, whatever the capture message holds.
        throw new KKException(
                "This API call is only available in the Enterprise Version");
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.blif.AdminImportMgrIf#log(java.lang.StringBuffer,
     * com.konakart.erp.jaxb.IOMsgBase, java.lang.String)
     */
    @Override
    public void log(StringBuffer logSB, IOMsgBase msgBase, String msg) throws IOException, KKException
    {
        // Even the log method throws instead of appending msg, so code that reports its failures
        // through it gets a KKException of its own.
        throw new KKException(
                "This API call is only available in the Enterprise Version");
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.blif.AdminImportMgrIf#getCustomerForEmail(java.lang.
     * String)
     */
    @Override
    public AdminCustomer getCustomerForEmail(String emailAddr) throws Exception
    {
        // No lookup happens; any emailAddr, null included, leads to this same exception.
        throw new KKException(
                "This API call is only available in the Enterprise Version");
    }
}
