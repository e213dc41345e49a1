/*
 * Replacement for the outside library class of this name, written from this project's callers.
 */
package com.konakart.app;

import com.konakart.appif.ExportOrderResponseIf;

/**
 * The answer to an order export: a code (1 done, 2 failed), a text for the user and, where asked
 * for, the order as XML.
 */
public class ExportOrderResponse implements ExportOrderResponseIf
{
    private int code;

    private String confirmationText;

    private String orderAsXml;

    private int orderId;

    /**
     * @return the result code
     */
    public int getCode()
    {
        return code;
    }

    /**
     * @param code
     *            the result code
     */
    public void setCode(int code)
    {
        this.code = code;
    }

    /**
     * @return the confirmation text
     */
    public String getConfirmationText()
    {
        return confirmationText;
    }

    /**
     * @param confirmationText
     *            the confirmation text
     */
    public void setConfirmationText(String confirmationText)
    {
        this.confirmationText = confirmationText;
    }

    /**
     * @return the order as XML
     */
    public String getOrderAsXml()
    {
        return orderAsXml;
    }

    /**
     * @param orderAsXml
     *            the order as XML
     */
    public void setOrderAsXml(String orderAsXml)
    {
        this.orderAsXml = orderAsXml;
    }

    /**
     * @return the order id
     */
    public int getOrderId()
    {
        return orderId;
    }

    /**
     * @param orderId
     *            the order id
     */
    public void setOrderId(int orderId)
    {
        this.orderId = orderId;
    }

    public String toString()
    {
        return "ExportOrderResponse: code = " + code + ", orderId = " + orderId
                + ", confirmationText = " + confirmationText;
    }
}
