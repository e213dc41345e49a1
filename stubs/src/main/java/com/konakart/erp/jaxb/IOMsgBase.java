/*
 * Replacement for the outside library class of this name, written from this project's callers.
 */
package com.konakart.erp.jaxb;

/**
 * The common type of the incoming ERP messages. The callers only name the type.
 */
public class IOMsgBase
{
}
