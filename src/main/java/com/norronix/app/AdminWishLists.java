package com.norronix.app;

/**
 * The wish lists returned by a wish list search. Filled by the wish list manager, an add-on that
 * is not installed in this edition.
 */
public class AdminWishLists
{
}
