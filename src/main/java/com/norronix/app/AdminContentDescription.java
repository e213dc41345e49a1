package com.norronix.app;

/**
 * A language-specific description of a content item. Handled by the content manager of the
 * Business and Enterprise editions.
 */
public class AdminContentDescription
{
}
