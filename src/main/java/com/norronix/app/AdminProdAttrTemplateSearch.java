package com.norronix.app;

/**
 * Search criteria for product attribute templates. Used by the product attribute manager, an
 * add-on that is not installed in this edition.
 */
public class AdminProdAttrTemplateSearch
{
}
