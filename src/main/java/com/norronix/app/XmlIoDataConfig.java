/*
 * Holds one on/off flag for each kind of store data (products, orders, customers, tax rates and so
 * on), 44 in all, plus a validator set and a map of custom validators keyed by string. Every flag
 * starts true; setFromFile overwrites all of them from a properties file, treating any absent key
 * as true, while setAllProperties and its two wrappers force them all to one value. Because
 * setFromFile assigns every flag, calling it after setAllFalse or single setters discards those
 * choices, so changes made in code must come after loading. toString lists each flag's current
 * value, one per line.
 */
package com.norronix.app;

import com.konakart.app.KKException;
import com.konakart.util.PropertiesUtils;
import com.konakart.util.PropertyFileFinder;

import java.net.URL;
import java.util.HashMap;

import org.apache.commons.configuration2.PropertiesConfiguration;
import org.apache.commons.configuration2.ex.ConfigurationException;

/**
 * Contains configuration parameters for the Xml IO App.
 */
public class XmlIoDataConfig
{
    /**
     * Each flag name is used four times: as the field, as the property key read in setFromFile, in
     * setAllProperties and as a label in toString. A new flag must be added to all four plus its
     * accessors, or loading a file will leave it at its default.
     */
    private boolean accessoryProducts = true;
    private boolean addressFormats = true;
    private boolean audit = true;
    private boolean bundledProducts = true;
    private boolean categories = true;
    private boolean categoriesToTagGroups = true;
    private boolean configurationGroups = true;
    private boolean configurations = true;
    private boolean content = true;
    private boolean contentTypes = true;
    private boolean countries = true;
    private boolean coupons = true;
    private boolean crossSellProducts = true;
    private boolean customerGroups = true;
    private boolean currencies = true;
    private boolean customers = true;
    private boolean customerTags = true;
    private boolean customerTagsForCusts = true;
    private boolean dependentProducts = true;
    private boolean digitalDownloads = true;
    private boolean expressions = true;
    private boolean geoZones = true;
    private boolean ipnHistory = true;
    private boolean languages = true;
    private boolean manufacturers = true;
    private boolean messages = true;
    private boolean productOptions = true;
    private boolean orderStatuses = true;
    private boolean orders = true;
    private boolean productCategories = true;
    private boolean productOptionValues = true;
    private boolean products = true;
    private boolean productTags = true;
    private boolean productsToStores = true;
    private boolean reviews = true;
    private boolean subZones = true;
    private boolean tagGroups = true;
    private boolean tagGroupToTags = true;
    private boolean tags = true;
    private boolean taxClasses = true;
    private boolean taxRates = true;
    private boolean upSellProducts = true;
    private boolean wishLists = true;
    private boolean zones = true;
    
    /**
     * Null until setValidatorSet is called; setFromFile and setAllProperties leave it untouched.
     */
    private AdminCustomValidatorSet validatorSet = null;
    /**
     * Starts as an empty map, not null, so getCustomValidatorsHash gives a usable map before any
     * setter is called.
     */
    private HashMap<String, AdminCustomValidator> customValidatorsHash = new HashMap<String, AdminCustomValidator>();

    
    public void setFromFile(String confFile) 
    throws KKAdminException, KKException, ConfigurationException
    {    
        URL configFileURL = PropertyFileFinder.findPropertiesURL(confFile);  
         
        // The loaded configuration is used only inside this call and no reference to it is kept,
        // so picking up later edits to the file needs another setFromFile.
        PropertiesConfiguration xmlioConf = PropertiesUtils.getConfiguration(configFileURL);
        // The empty check runs before any flag is assigned, so when this exception is thrown every
        // flag keeps its previous value.
        if (xmlioConf.isEmpty())
        {
            throw new KKAdminException("The configuration file " + configFileURL + " does not seem to contain any keys");
        }
        
        /**
         * If an entry is missing, set to true
         */
        accessoryProducts = getPropValue(xmlioConf, "accessoryProducts");
        addressFormats = getPropValue(xmlioConf, "addressFormats");
        audit = getPropValue(xmlioConf, "audit");
        bundledProducts = getPropValue(xmlioConf, "bundledProducts");
        categories = getPropValue(xmlioConf, "categories");
        categoriesToTagGroups = getPropValue(xmlioConf, "categoriesToTagGroups");
        configurationGroups = getPropValue(xmlioConf, "configurationGroups");
        configurations = getPropValue(xmlioConf, "configurations");
        content = getPropValue(xmlioConf, "content");
        contentTypes = getPropValue(xmlioConf, "contentTypes");
        countries = getPropValue(xmlioConf, "countries");
        coupons = getPropValue(xmlioConf, "coupons");
        crossSellProducts = getPropValue(xmlioConf, "crossSellProducts");
        customerGroups = getPropValue(xmlioConf, "customerGroups");
        currencies = getPropValue(xmlioConf, "currencies");
        customers = getPropValue(xmlioConf, "customers");
        customerTags = getPropValue(xmlioConf, "customerTags");
        customerTagsForCusts = getPropValue(xmlioConf, "customerTagsForCusts");
        dependentProducts = getPropValue(xmlioConf, "dependentProducts");
        digitalDownloads = getPropValue(xmlioConf, "digitalDownloads");
        geoZones = getPropValue(xmlioConf, "geoZones");
        expressions = getPropValue(xmlioConf, "expressions");
        ipnHistory = getPropValue(xmlioConf, "ipnHistory");
        languages = getPropValue(xmlioConf, "languages");
        manufacturers = getPropValue(xmlioConf, "manufacturers");
        messages = getPropValue(xmlioConf, "messages");
        productOptions = getPropValue(xmlioConf, "productOptions");
        orderStatuses = getPropValue(xmlioConf, "orderStatuses");
        orders = getPropValue(xmlioConf, "orders");
        productCategories = getPropValue(xmlioConf, "productCategories");
        productOptionValues = getPropValue(xmlioConf, "productOptionValues");
        products = getPropValue(xmlioConf, "products");
        productTags = getPropValue(xmlioConf, "productTags");
        productsToStores = getPropValue(xmlioConf, "productsToStores");
        reviews = getPropValue(xmlioConf, "reviews");
        subZones = getPropValue(xmlioConf, "subZones");
        tagGroups = getPropValue(xmlioConf, "tagGroups");
        tagGroupToTags = getPropValue(xmlioConf, "tagGroupToTags");
        tags = getPropValue(xmlioConf, "tags");
        taxClasses = getPropValue(xmlioConf, "taxClasses");
        taxRates = getPropValue(xmlioConf, "taxRates");
        upSellProducts = getPropValue(xmlioConf, "upSellProducts");
        zones = getPropValue(xmlioConf, "zones");
        wishLists = getPropValue(xmlioConf, "wishLists");
    }

    private boolean getPropValue(PropertiesConfiguration xmlioConf, String key)
    {
        // An absent key gives true rather than the field's current value, which is why loading
        // resets every flag the file leaves out.
        if (!xmlioConf.containsKey(key))
        {
            return true;
        }
        // A present key is converted by the library's boolean conversion, so
        // accessoryProducts=false gives false; text that cannot be converted throws instead of
        // falling back to the true passed here.
        return xmlioConf.getBoolean(key, true);
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        // Builds the text by repeated concatenation, one tab-indented "name = value" line per
        // flag; validatorSet and the validator map are not printed.
        String ret = "XmlIoDataConfig >";
        // Values come through the getters, so the output reflects the current state, including
        // single setter calls made after setFromFile.
        ret += "\n\t accessoryProducts     = " + isAccessoryProducts();
        ret += "\n\t addressFormats        = " + isAddressFormats();
        ret += "\n\t audit                 = " + isAudit();
        ret += "\n\t bundledProducts       = " + isBundledProducts();
        ret += "\n\t categories            = " + isCategories();
        ret += "\n\t categoriesToTagGroups = " + isCategoriesToTagGroups();
        ret += "\n\t configurationGroups   = " + isConfigurationGroups();
        ret += "\n\t configurations        = " + isConfigurations();
        ret += "\n\t content               = " + isContent();
        ret += "\n\t contentTypes          = " + isContentTypes();
        ret += "\n\t countries             = " + isCountries();
        ret += "\n\t coupons               = " + isCoupons();
        ret += "\n\t crossSellProducts     = " + isCrossSellProducts();
        ret += "\n\t customerGroups        = " + isCustomerGroups();
        ret += "\n\t currencies            = " + isCurrencies();
        ret += "\n\t customers             = " + isCustomers();
        ret += "\n\t customerTags          = " + isCustomerTags();
        ret += "\n\t customerTagsForCusts  = " + isCustomerTagsForCusts();
        ret += "\n\t dependentProducts     = " + isDependentProducts();
        ret += "\n\t digitalDownloads      = " + isDigitalDownloads();
        ret += "\n\t geoZones              = " + isGeoZones();
        ret += "\n\t expressions           = " + isExpressions();
        ret += "\n\t ipnHistory            = " + isIpnHistory();
        ret += "\n\t languages             = " + isLanguages();
        ret += "\n\t manufacturers         = " + isManufacturers();
        ret += "\n\t messages              = " + isMessages();
        ret += "\n\t productOptions        = " + isProductOptions();
        ret += "\n\t orderStatuses         = " + isOrderStatuses();
        ret += "\n\t orders                = " + isOrders();
        ret += "\n\t productCategories     = " + isProductCategories();
        ret += "\n\t productOptionValues   = " + isProductOptionValues();
        ret += "\n\t products              = " + isProducts();
        ret += "\n\t productTags           = " + isProductTags();
        ret += "\n\t productsToStores      = " + isProductsToStores();
        ret += "\n\t reviews               = " + isReviews();
        ret += "\n\t subZones              = " + isSubZones();
        ret += "\n\t tagGroups             = " + isTagGroups();
        ret += "\n\t tagGroupToTags        = " + isTagGroupToTags();
        ret += "\n\t tags                  = " + isTags();
        ret += "\n\t taxClasses            = " + isTaxClasses();
        ret += "\n\t taxRates              = " + isTaxRates();
        ret += "\n\t upSellProducts        = " + isUpSellProducts();
        ret += "\n\t zones                 = " + isZones();
        ret += "\n\t wishLists             = " + isWishLists();
        
        return ret;
    }
    
    /**
     * Sets to true all properties and tables
     */
    public void setAllTrue()
    {
        // Leaves the flags as a newly constructed object has them, since every field also starts
        // true.
        setAllProperties(true);
    }

    /**
     * Sets to false all properties and tables
     */
    public void setAllFalse()
    {
        // Followed by single setters this selects a subset: setAllFalse then setProducts(true)
        // leaves products as the only true flag, until a later setFromFile resets the rest.
        setAllProperties(false);
    }
    
    /**
     * Sets all properties to the boolean value of {@code val}
     * @param val
     */
    public void setAllProperties(boolean val)
    {
        // Writes all 44 flags and nothing else; validatorSet and the validator map stay as they
        // were.
        accessoryProducts = val;
        addressFormats = val;
        audit = val;
        bundledProducts = val;
        categories = val;
        categoriesToTagGroups = val;
        configurationGroups = val;
        configurations = val;
        content = val;
        contentTypes = val;
        countries = val;
        coupons = val;
        crossSellProducts = val;
        customerGroups = val;
        currencies = val;
        customers = val;
        customerTags = val;
        customerTagsForCusts = val;
        dependentProducts = val;
        digitalDownloads = val;
        expressions = val;
        geoZones = val;
        ipnHistory = val;
        languages = val;
        manufacturers = val;
        messages = val;
        productOptions = val;
        orderStatuses = val;
        orders = val;
        productCategories = val;
        productOptionValues = val;
        products = val;
        productTags = val;
        productsToStores = val;
        reviews = val;
        subZones = val;
        tagGroups = val;
        tagGroupToTags = val;
        tags = val;
        taxClasses = val;
        taxRates = val;
        upSellProducts = val;
        wishLists = val;
        zones = val;
    }


    /**
     * @return the accessoryProducts
     */
    public boolean isAccessoryProducts()
    {
        return accessoryProducts;
    }

    /**
     * @param accessoryProducts the accessoryProducts to set
     */
    public void setAccessoryProducts(boolean accessoryProducts)
    {
        // A single setter changes only this flag; a later setFromFile or setAllProperties
        // overwrites whatever is stored here.
        this.accessoryProducts = accessoryProducts;
    }

    /**
     * @return the audit
     */
    public boolean isAudit()
    {
        return audit;
    }

    /**
     * @param audit the audit to set
     */
    public void setAudit(boolean audit)
    {
        this.audit = audit;
    }

    /**
     * @return the bundledProducts
     */
    public boolean isBundledProducts()
    {
        return bundledProducts;
    }

    /**
     * @param bundledProducts the bundledProducts to set
     */
    public void setBundledProducts(boolean bundledProducts)
    {
        this.bundledProducts = bundledProducts;
    }

    /**
     * @return the categoriesTable
     */
    public boolean isCategories()
    {
        return categories;
    }

    /**
     * @param categories the categoriesTable to set
     */
    public void setCategories(boolean categories)
    {
        // Independent of categoriesToTagGroups and productCategories; turning categories off
        // changes neither of them.
        this.categories = categories;
    }

    /**
     * @return the configurationGroupsTable
     */
    public boolean isConfigurationGroups()
    {
        return configurationGroups;
    }

    /**
     * @param configurationGroups the configurationGroupsTable to set
     */
    public void setConfigurationGroups(boolean configurationGroups)
    {
        this.configurationGroups = configurationGroups;
    }

    /**
     * @return the configurationTable
     */
    public boolean isConfigurations()
    {
        return configurations;
    }

    /**
     * @param configurations the configurationTable to set
     */
    public void setConfigurations(boolean configurations)
    {
        this.configurations = configurations;
    }

    /**
     * @return the countriesTable
     */
    public boolean isCountries()
    {
        return countries;
    }

    /**
     * @param countries the countriesTable to set
     */
    public void setCountries(boolean countries)
    {
        this.countries = countries;
    }

    /**
     * @return the couponsTable
     */
    public boolean isCoupons()
    {
        return coupons;
    }

    /**
     * @param coupons the couponsTable to set
     */
    public void setCoupons(boolean coupons)
    {
        this.coupons = coupons;
    }

    /**
     * @return the crossSellProductsTable
     */
    public boolean isCrossSellProducts()
    {
        return crossSellProducts;
    }

    /**
     * @param crossSellProducts the crossSellProductsTable to set
     */
    public void setCrossSellProducts(boolean crossSellProducts)
    {
        this.crossSellProducts = crossSellProducts;
    }

    /**
     * @return the customerGroupsTable
     */
    public boolean isCustomerGroups()
    {
        return customerGroups;
    }

    /**
     * @param customerGroups the customerGroupsTable to set
     */
    public void setCustomerGroups(boolean customerGroups)
    {
        // Independent of customers, customerTags and customerTagsForCusts; each has its own field
        // and its own key.
        this.customerGroups = customerGroups;
    }

    /**
     * @return the currenciesTable
     */
    public boolean isCurrencies()
    {
        return currencies;
    }

    /**
     * @param currencies the currenciesTable to set
     */
    public void setCurrencies(boolean currencies)
    {
        this.currencies = currencies;
    }

    /**
     * @return the customersTable
     */
    public boolean isCustomers()
    {
        return customers;
    }

    /**
     * @param customers the customersTable to set
     */
    public void setCustomers(boolean customers)
    {
        // Setting customers false leaves customerGroups, customerTags and customerTagsForCusts at
        // their own values.
        this.customers = customers;
    }

    /**
     * @return the dependentProductsTable
     */
    public boolean isDependentProducts()
    {
        return dependentProducts;
    }

    /**
     * @param dependentProducts the dependentProductsTable to set
     */
    public void setDependentProducts(boolean dependentProducts)
    {
        this.dependentProducts = dependentProducts;
    }

    /**
     * @return the geoZonesTable
     */
    public boolean isGeoZones()
    {
        return geoZones;
    }

    /**
     * @param geoZones the geoZonesTable to set
     */
    public void setGeoZones(boolean geoZones)
    {
        this.geoZones = geoZones;
    }

    /**
     * @return the ipnHistoryTable
     */
    public boolean isIpnHistory()
    {
        return ipnHistory;
    }

    /**
     * @param ipnHistory the ipnHistoryTable to set
     */
    public void setIpnHistory(boolean ipnHistory)
    {
        this.ipnHistory = ipnHistory;
    }

    /**
     * @return the languagesTable
     */
    public boolean isLanguages()
    {
        return languages;
    }

    /**
     * @param languages the languagesTable to set
     */
    public void setLanguages(boolean languages)
    {
        this.languages = languages;
    }

    /**
     * @return the manufacturersTable
     */
    public boolean isManufacturers()
    {
        return manufacturers;
    }

    /**
     * @param manufacturers the manufacturersTable to set
     */
    public void setManufacturers(boolean manufacturers)
    {
        this.manufacturers = manufacturers;
    }

    /**
     * @return the productOptionsTable
     */
    public boolean isProductOptions()
    {
        return productOptions;
    }

    /**
     * @param productOptions the productOptionsTable to set
     */
    public void setProductOptions(boolean productOptions)
    {
        // productOptions and productOptionValues are separate flags, so one may be on while the
        // other is off.
        this.productOptions = productOptions;
    }

    /**
     * @return the productOptionValuesTable
     */
    public boolean isProductOptionValues()
    {
        return productOptionValues;
    }

    /**
     * @param productOptionValues the productOptionValuesTable to set
     */
    public void setProductOptionValues(boolean productOptionValues)
    {
        this.productOptionValues = productOptionValues;
    }

    /**
     * @return the productsTable
     */
    public boolean isProducts()
    {
        return products;
    }

    /**
     * @param products the productsTable to set
     */
    public void setProducts(boolean products)
    {
        // Independent of productOptions, productOptionValues, productTags, productsToStores and
        // productCategories, which keep their own values.
        this.products = products;
    }

    /**
     * @return the reviewsTable
     */
    public boolean isReviews()
    {
        return reviews;
    }

    /**
     * @param reviews the reviewsTable to set
     */
    public void setReviews(boolean reviews)
    {
        this.reviews = reviews;
    }

    /**
     * @return the subZonesTable
     */
    public boolean isSubZones()
    {
        return subZones;
    }

    /**
     * @param subZones the subZonesTable to set
     */
    public void setSubZones(boolean subZones)
    {
        this.subZones = subZones;
    }

    /**
     * @return the tagGroupsTable
     */
    public boolean isTagGroups()
    {
        return tagGroups;
    }

    /**
     * @param tagGroups the tagGroupsTable to set
     */
    public void setTagGroups(boolean tagGroups)
    {
        // tagGroups, tagGroupToTags and tags are three separate flags; setting one leaves the
        // others as they were.
        this.tagGroups = tagGroups;
    }

    /**
     * @return the tagGroupToTagsTable
     */
    public boolean isTagGroupToTags()
    {
        return tagGroupToTags;
    }

    /**
     * @param tagGroupToTags the tagGroupToTagsTable to set
     */
    public void setTagGroupToTags(boolean tagGroupToTags)
    {
        this.tagGroupToTags = tagGroupToTags;
    }

    /**
     * @return the tagsTable
     */
    public boolean isTags()
    {
        return tags;
    }

    /**
     * @param tags the tagsTable to set
     */
    public void setTags(boolean tags)
    {
        this.tags = tags;
    }

    /**
     * @return the taxClassesTable
     */
    public boolean isTaxClasses()
    {
        return taxClasses;
    }

    /**
     * @param taxClasses the taxClassesTable to set
     */
    public void setTaxClasses(boolean taxClasses)
    {
        this.taxClasses = taxClasses;
    }

    /**
     * @return the taxRatesTable
     */
    public boolean isTaxRates()
    {
        return taxRates;
    }

    /**
     * @param taxRates the taxRatesTable to set
     */
    public void setTaxRates(boolean taxRates)
    {
        // taxRates and taxClasses are separate flags with separate property keys.
        this.taxRates = taxRates;
    }

    /**
     * @return the upSellProductsTable
     */
    public boolean isUpSellProducts()
    {
        return upSellProducts;
    }

    /**
     * @param upSellProducts the upSellProductsTable to set
     */
    public void setUpSellProducts(boolean upSellProducts)
    {
        this.upSellProducts = upSellProducts;
    }

    /**
     * @return the zonesTable
     */
    public boolean isZones()
    {
        return zones;
    }

    /**
     * @param zones the zonesTable to set
     */
    public void setZones(boolean zones)
    {
        // zones, subZones and geoZones are separate flags; this setter writes only zones.
        this.zones = zones;
    }

    /**
     * @return the addressFormatsTable
     */
    public boolean isAddressFormats()
    {
        return addressFormats;
    }

    /**
     * @param addressFormats the addressFormatsTable to set
     */
    public void setAddressFormats(boolean addressFormats)
    {
        this.addressFormats = addressFormats;
    }

    /**
     * @return the orderStatuses
     */
    public boolean isOrderStatuses()
    {
        return orderStatuses;
    }

    /**
     * @param orderStatuses the orderStatuses to set
     */
    public void setOrderStatuses(boolean orderStatuses)
    {
        this.orderStatuses = orderStatuses;
    }

    /**
     * @return the productsToStores
     */
    public boolean isProductsToStores()
    {
        return productsToStores;
    }

    /**
     * @param productsToStores the productsToStores to set
     */
    public void setProductsToStores(boolean productsToStores)
    {
        this.productsToStores = productsToStores;
    }

    /**
     * @return the categoriesToTagGroups
     */
    public boolean isCategoriesToTagGroups()
    {
        return categoriesToTagGroups;
    }

    /**
     * @param categoriesToTagGroups the categoriesToTagGroups to set
     */
    public void setCategoriesToTagGroups(boolean categoriesToTagGroups)
    {
        this.categoriesToTagGroups = categoriesToTagGroups;
    }

    /**
     * @return the orders
     */
    public boolean isOrders()
    {
        // Independent of orderStatuses; each is read from its own key in setFromFile.
        return orders;
    }

    /**
     * @param orders the orders to set
     */
    public void setOrders(boolean orders)
    {
        this.orders = orders;
    }

    /**
     * @return the productCategories
     */
    public boolean isProductCategories()
    {
        return productCategories;
    }

    /**
     * @param productCategories the productCategories to set
     */
    public void setProductCategories(boolean productCategories)
    {
        this.productCategories = productCategories;
    }

    /**
     * @return the wishLists
     */
    public boolean isWishLists()
    {
        // Written by two setters, setWishlists and setWishLists, which differ only in letter case
        // and assign this same field.
        return wishLists;
    }

    /**
     * @param wishLists the wishLists to set
     */
    public void setWishlists(boolean wishLists)
    {
        // Same effect as setWishLists below; either name stores into wishLists.
        this.wishLists = wishLists;
    }

    public AdminCustomValidatorSet getValidatorSet()
    {
        // Returns null unless setValidatorSet was called earlier, because no other method in this
        // class assigns the field.
        return validatorSet;
    }

    public void setValidatorSet(AdminCustomValidatorSet validatorSet)
    {
        this.validatorSet = validatorSet;
    }

    public HashMap<String, AdminCustomValidator> getCustomValidatorsHash()
    {
        // Returns the held map itself, not a copy, so entries a caller puts into it are visible to
        // every later caller of this getter.
        return customValidatorsHash;
    }

    public void setCustomValidatorsHash(HashMap<String, AdminCustomValidator> customValidatorsHash)
    {
        // Replaces the reference outright; passing null makes getCustomValidatorsHash return null
        // afterwards.
        this.customValidatorsHash = customValidatorsHash;
    }

    /**
     * @return the expressions
     */
    public boolean isExpressions()
    {
        return expressions;
    }

    /**
     * @param expressions the expressions to set
     */
    public void setExpressions(boolean expressions)
    {
        // In setFromFile this flag is read right after geoZones, so an unconvertible geoZones
        // value stops loading before expressions is assigned.
        this.expressions = expressions;
    }

    /**
     * @param wishLists the wishLists to set
     */
    public void setWishLists(boolean wishLists)
    {
        // Assigns the same wishLists field as setWishlists, so the two calls are interchangeable.
        this.wishLists = wishLists;
    }

    /**
     * @return the customerTags
     */
    public boolean isCustomerTags()
    {
        return customerTags;
    }

    /**
     * @param customerTags the customerTags to set
     */
    public void setCustomerTags(boolean customerTags)
    {
        this.customerTags = customerTags;
    }

    /**
     * @return the customerTagsForCusts
     */
    public boolean isCustomerTagsForCusts()
    {
        return customerTagsForCusts;
    }

    /**
     * @param customerTagsForCusts the customerTagsForCusts to set
     */
    public void setCustomerTagsForCusts(boolean customerTagsForCusts)
    {
        // Independent of customerTags; setFromFile reads it from the key customerTagsForCusts.
        this.customerTagsForCusts = customerTagsForCusts;
    }

    /**
     * @return the digitalDownloads
     */
    public boolean isDigitalDownloads()
    {
        return digitalDownloads;
    }

    /**
     * @param digitalDownloads the digitalDownloads to set
     */
    public void setDigitalDownloads(boolean digitalDownloads)
    {
        // Only this flag changes; a later setFromFile resets it to true if the file has no
        // digitalDownloads key.
        this.digitalDownloads = digitalDownloads;
    }

    /**
     * @return the messages
     */
    public boolean isMessages()
    {
        return messages;
    }

    /**
     * @param messages the messages to set
     */
    public void setMessages(boolean messages)
    {
        this.messages = messages;
    }

    /**
     * @return the productTags
     */
    public boolean isProductTags()
    {
        return productTags;
    }

    /**
     * @param productTags the productTags to set
     */
    public void setProductTags(boolean productTags)
    {
        this.productTags = productTags;
    }

    /**
     * @return the content
     */
    public boolean isContent()
    {
        return content;
    }

    /**
     * @param content the content to set
     */
    public void setContent(boolean content)
    {
        // content and contentTypes are separate flags, so turning content off leaves contentTypes
        // unchanged.
        this.content = content;
    }

    /**
     * @return the contentTypes
     */
    public boolean isContentTypes()
    {
        return contentTypes;
    }

    /**
     * @param contentTypes the contentTypes to set
     */
    public void setContentTypes(boolean contentTypes)
    {
        // Last of the single setters; like the others it writes one flag and checks nothing.
        this.contentTypes = contentTypes;
    }

}
