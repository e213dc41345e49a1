/*
 * Replacement for the outside library class of this name, written from this project's callers.
 */
package com.konakart.erp.jaxb;

/**
 * An incoming ERP message. The callers only name the type.
 */
public class IOCustomerInMsg extends IOMsgBase
{
}
