package com.norronix.app;

/**
 * Search criteria for customer tags. Used by the customer tag manager, an add-on that is not
 * installed in this edition.
 */
public class AdminCustomerTagSearch
{
}
