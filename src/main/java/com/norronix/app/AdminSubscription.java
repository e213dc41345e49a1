package com.norronix.app;

/**
 * A customer subscription for recurring billing. Handled by the billing manager, an add-on that
 * is not installed in this edition.
 */
public class AdminSubscription
{
}
