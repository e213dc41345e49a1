/*
 * Replacement for the outside library class of this name, written from this project's callers.
 */
package com.konakart.app;

import com.konakart.appif.ExportOrderOptionsIf;

/**
 * Options of an order export: the order and the kind of export (1 to a file, 2 by the shipping
 * module, 3 to an XML string).
 */
public class ExportOrderOptions implements ExportOrderOptionsIf
{
    private int code;

    private int orderId;

    /**
     * @return the export code
     */
    public int getCode()
    {
        return code;
    }

    /**
     * @param code
     *            the export code
     */
    public void setCode(int code)
    {
        this.code = code;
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
        return "ExportOrderOptions: code = " + code + ", orderId = " + orderId;
    }
}
