package com.norronix.app;

/**
 * A payment schedule for recurring billing. Handled by the billing manager, an add-on that is not
 * installed in this edition.
 */
public class AdminPaymentSchedule
{
}
