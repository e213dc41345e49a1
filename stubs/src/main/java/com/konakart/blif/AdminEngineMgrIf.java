/*
 * Replacement for the outside library class of this name, written from this project's callers.
 */
package com.konakart.blif;

import com.konakart.app.KKException;
import com.konakart.app.NameValue;
import com.konakart.appif.EngineConfigIf;
import com.konakart.appif.ExportOrderOptionsIf;
import com.konakart.appif.ExportOrderResponseIf;
import com.konakart.appif.PaymentOptionsIf;

/**
 * What the storefront engine asks of the admin engine of its store.
 */
public interface AdminEngineMgrIf
{
    /**
     * Exports an order.
     * 
     * @param engConf
     *            the configuration of the storefront engine
     * @param options
     *            the export options
     * @return the export response
     * @throws KKException
     */
    public ExportOrderResponseIf exportOrder(EngineConfigIf engConf, ExportOrderOptionsIf options)
            throws KKException;

    /**
     * Calls a payment module.
     * 
     * @param engConf
     *            the configuration of the storefront engine
     * @param moduleClassName
     *            the class name of the payment module
     * @param options
     *            the payment options
     * @return the name and value pairs the module returns
     * @throws KKException
     */
    public NameValue[] callPaymentModule(EngineConfigIf engConf, String moduleClassName,
            PaymentOptionsIf options) throws KKException;
}
