/*
 * Replacement for the outside library class of this name, written from this project's callers.
 */
package com.konakart.app;

/**
 * A name and value pair returned by a payment module.
 */
public class NameValue
{
}
