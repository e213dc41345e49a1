package com.norronix.modules.payment;

import com.konakart.app.NameValue;
import com.konakart.app.PaymentOptions;

/**
 * A payment module that the admin application can call. The module is loaded by class name; it
 * needs a public constructor taking a {@link com.norronix.appif.KKAdminIf} or a public
 * no-argument constructor.
 */
public interface AdminPaymentIf
{
    /**
     * Calls the payment module.
     * 
     * @param options
     *            the payment options
     * @return Returns the data returned by the payment module
     * @throws Exception
     */
    public NameValue[] execute(PaymentOptions options) throws Exception;
}
