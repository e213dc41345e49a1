/*
 * Replacement for the outside library class of this name, written from this project's callers.
 */
package com.konakart.appif;

/**
 * The storefront engine. It is a host program that this project never creates: the admin code
 * only holds and passes references to it.
 */
public interface KKEngIf
{
}
