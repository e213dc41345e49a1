package com.norronix.app;

/**
 * Search criteria for expressions. Used by the customer tag manager, an add-on that is not
 * installed in this edition.
 */
public class AdminExpressionSearch
{
}
