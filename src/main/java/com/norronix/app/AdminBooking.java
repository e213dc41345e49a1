package com.norronix.app;

/**
 * A booking of a bookable product. Handled by the bookable product manager, an add-on that is
 * not installed in this edition.
 */
public class AdminBooking
{
}
