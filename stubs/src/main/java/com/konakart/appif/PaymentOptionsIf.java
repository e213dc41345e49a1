/*
 * Replacement for the outside library class of this name, written from this project's callers.
 */
package com.konakart.appif;

/**
 * Options passed to a payment module.
 */
public interface PaymentOptionsIf
{
}
