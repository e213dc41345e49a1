/*
 * Replacement for the outside library class of this name, written from this project's callers.
 */
package com.konakart.app;

import com.konakart.appif.PaymentOptionsIf;

/**
 * Options passed to a payment module.
 */
public class PaymentOptions implements PaymentOptionsIf
{
}
