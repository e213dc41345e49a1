package com.norronix.blif;

import com.konakart.app.KKException;
import com.konakart.erp.jaxb.IOCustomerInMsg;
import com.konakart.erp.jaxb.IOInvoiceInMsg;
import com.konakart.erp.jaxb.IOMatchCustomerInMsg;
import com.konakart.erp.jaxb.IOMsgBase;
import com.konakart.erp.jaxb.IOOrderUpdateInMsg;
import com.konakart.erp.jaxb.IOPaymentCaptureInMsg;
import com.konakart.erp.jaxb.IOProductPriceUpdateInMsg;
import com.konakart.erp.jaxb.IOProductUpdateInMsg;
import com.norronix.app.AdminCustomer;

import java.io.IOException;

/**
 * Processing of ERP messages. Each processing method takes a StringBuffer for log messages from
 * the caller, so one buffer can collect the log of several calls. Each returns true only if it was
 * able to carry out its message, so false without an exception means the order, product, prices,
 * customer, invoice or payment was not processed. registerCustomer also needs an
 * AdminServletMgrIf. getCustomerForEmail looks a customer up by email address.
 */
public interface AdminImportMgrIf
{
    /**
     * Updates an order.
     * 
     * @param messageLog
     *            a StringBuffer for log messages
     * @param orderUpdateMsg
     *            the ERP message
     * @return Returns true if was able to update the order
     * @throws Exception
     */
    public boolean updateOrder(StringBuffer messageLog, IOOrderUpdateInMsg orderUpdateMsg) throws Exception;

    /**
     * Updates a product
     * 
     * @param messageLog
     *            a StringBuffer for log messages
     * @param productUpdateMsg
     *            the ERP message
     * @return Returns true if was able to update the product
     * @throws Exception
     */
    public boolean updateProduct(StringBuffer messageLog, IOProductUpdateInMsg productUpdateMsg) throws Exception;

    /**
     * Updates prices for a set of products
     * 
     * @param messageLog
     *            a StringBuffer for log messages
     * @param priceUpdateMsg
     *            the ERP price update message
     * @return Returns true if was able to update the prices
     * @throws Exception
     */
    public boolean updateProductPrices(StringBuffer messageLog, IOProductPriceUpdateInMsg priceUpdateMsg) throws Exception;

    /**
     * Registers a customer
     * 
     * @param messageLog
     *            a StringBuffer for log messages
     * @param customerMsg
     *            the ERP customer registration message
     * @param adminServletMgr
     * @return Returns true if was able to register the customer
     * @throws Exception
     */
    public boolean registerCustomer(StringBuffer messageLog, IOCustomerInMsg customerMsg, AdminServletMgrIf adminServletMgr)
            throws Exception;

    /**
     * Matches a customer
     * 
     * @param messageLog
     *            a StringBuffer for log messages
     * @param matchMsg
     *            the ERP match customer message
     * @return Returns true if was able to process the message successfully
     * @throws Exception
     */
    public boolean matchCustomer(StringBuffer messageLog, IOMatchCustomerInMsg matchMsg) throws Exception;

    /**
     * Generates a random password
     * 
     * @return Returns a random password string
     * @throws Exception
     */
    public String getRandomPassword() throws Exception;

    /**
     * Exports an invoice
     * 
     * @param messageLog
     *            a StringBuffer for log messages
     * @param invoiceMsg
     *            the ERP export invoice message
     * @return Returns true if was able to export the invoice
     * @throws Exception
     */
    public boolean exportInvoice(StringBuffer messageLog, IOInvoiceInMsg invoiceMsg) throws Exception;

    /**
     * Processes a payment capture message
     * 
     * @param messageLog
     *            a StringBuffer for log messages
     * @param captureMsg
     *            the ERP payment capture message
     * @return Returns true if was able to process the payment
     * @throws Exception
     */
    public boolean paymentCapture(StringBuffer messageLog, IOPaymentCaptureInMsg captureMsg) throws Exception;

    /**
     * Logs an event
     * 
     * @param messageLog
     * @param msg
     * @param workFlow
     * @throws IOException
     * @throws KKException
     */
    public void log(StringBuffer messageLog, IOMsgBase msg, String workFlow) throws IOException, KKException;

    /**
     * Gets a customer object for the given email address
     * 
     * @param emailAddress
     * @return an admin customer
     * @throws Exception
     */
    public AdminCustomer getCustomerForEmail(String emailAddress) throws Exception;
}
