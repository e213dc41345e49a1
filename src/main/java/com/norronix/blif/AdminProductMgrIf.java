package com.norronix.blif;

import com.konakart.app.ProductImages;
import com.konakart.appif.ProductImagesOptionsIf;
import com.konakart.db.KKCriteria;
import com.norronix.app.AdminCatalog;
import com.norronix.app.AdminCatalogRule;
import com.norronix.app.AdminCatalogSearch;
import com.norronix.app.AdminCatalogSearchResult;
import com.norronix.app.AdminCommonOptions;
import com.norronix.app.AdminCopyProductOptions;
import com.norronix.app.AdminCreateCatalogPriceOptions;
import com.norronix.app.AdminCreateCatalogPricesResult;
import com.norronix.app.AdminDataDescriptor;
import com.norronix.app.AdminDeleteCatalogOptions;
import com.norronix.app.AdminDigitalDownload;
import com.norronix.app.AdminDigitalDownloadSearch;
import com.norronix.app.AdminDigitalDownloadSearchResult;
import com.norronix.app.AdminDiscount;
import com.norronix.app.AdminInsertCatalogPriceOptions;
import com.norronix.app.AdminOrderProduct;
import com.norronix.app.AdminProdOptionValToProdOption;
import com.norronix.app.AdminProduct;
import com.norronix.app.AdminProductAttribute;
import com.norronix.app.AdminProductMgrOptions;
import com.norronix.app.AdminProductOption;
import com.norronix.app.AdminProductOptionSearch;
import com.norronix.app.AdminProductOptionSearchResult;
import com.norronix.app.AdminProductOptionValue;
import com.norronix.app.AdminProductPrice;
import com.norronix.app.AdminProductSearch;
import com.norronix.app.AdminProductToStore;
import com.norronix.app.AdminProducts;
import com.norronix.app.AdminSearch;
import com.norronix.app.AdminSpecial;
import com.norronix.app.AdminSynchProductsOptions;
import com.norronix.app.KKAdminException;
import com.workingdogs.village.DataSetException;

import java.sql.Connection;
import java.util.Calendar;
import java.util.Set;

import org.apache.torque.TorqueException;

public interface AdminProductMgrIf
{
    /**
     * Inserts a category - product link. The arguments provided are product Id and category Id.
     * 
     * @param prodId
     * @param catId
     * @return true if the category - product link was created
     * @throws Exception
     */
    public boolean insertProductCategory(int prodId, int catId)
            throws Exception;

    /**
     * Returns an array of the category identities for the given product Id
     * 
     * @param prodId
     * @return Returns an array of category identities
     * @throws Exception
     */
    public int[] getProductCategoryIds(int prodId)
            throws Exception;

    /**
     * Adds a new product to the database - see the insertProductWithOptions method which
     * allows options to be specified
     * 
     * @param product
     *            contains the product description
     * @throws Exception
     */
    public int insertProduct(AdminProduct product)
            throws Exception;

    /**
     * Adds a new product to the database
     * 
     * @param product
     *            contains the product description
     * @param opt
     *            contains options for inserting a product e.g. whether a category-product link
     *            should be created
     * @throws Exception
     */
    public int insertProductWithOptions(AdminProduct product, AdminProductMgrOptions opt)
            throws Exception;

    /**
     * Inserts a special into the database
     * 
     * @param sp
     * @throws Exception
     * @return int
     */
    public int insertSpecial(AdminSpecial sp)
            throws Exception;

    /**
     * Edit a special
     * 
     * @param special
     * @throws Exception
     */
    public void editSpecial(AdminSpecial special)
            throws Exception;

    /**
     * Edit the details of the selected product
     * 
     * @param product
     * @throws Exception
     */
    public void editProduct(AdminProduct product)
            throws Exception;

    /**
     * Edit the details of the selected product with options
     * 
     * @param product
     * @throws Exception
     */
    public void editProductWithOptions(AdminProduct product, AdminProductMgrOptions opt)
            throws Exception;

    /**
     * Tests for existence of a product given its Id
     * 
     * @param productId
     * @return true if the product exists
     * @throws TorqueException
     * @throws KKAdminException
     */
    public boolean doesProductExist(int productId)
            throws TorqueException, KKAdminException;

    /**
     * Get a product
     * 
     * @param productId
     *            the unique number that identifies the product
     * @return AdminProduct object
     * @throws Exception
     */
    public AdminProduct getProduct(int productId)
            throws Exception;

    /**
     * Get a product using the given database connection
     * 
     * @param productId
     *            the unique number that identifies the product
     * @param con
     *            database connection
     * @return AdminProduct object
     * @throws Exception
     */
    public AdminProduct getProduct(int productId, Connection con)
            throws Exception;

    /**
     * Get a product
     * 
     * @param productId
     *            the unique id of the product required
     * @param getDiscounts
     *            flag to determine whether special offers should be fetched
     * @param opt
     *            contains product options
     * @param useProductCache
     *            if true then a cached version of the product is used if available
     * @return AdminProduct object
     * @throws Exception
     */
    public abstract AdminProduct getProduct(int productId, boolean getDiscounts, AdminProductMgrOptions opt, boolean useProductCache)
            throws Exception;

    /**
     * Get a product
     * 
     * @param productId
     *            the unique id of the product required
     * @param opt
     *            contains product manager options
     * @return AdminProduct object
     * @throws Exception
     */
    public abstract AdminProduct getProductWithOptions(int productId, AdminProductMgrOptions opt)
            throws Exception;

    /**
     * Deletes a special from the database given its ID
     * 
     * @param id
     * @throws Exception
     */
    public void deleteSpecial(int id)
            throws Exception;

    /**
     * Deletes a product, its associated tuples and instances of its product options.
     * 
     * @param id
     * @throws Exception
     */
    public void deleteProduct(int id)
            throws Exception;

    /**
     * Deletes products according to the options supplied
     * 
     * @param options
     * @throws Exception
     */
    public void deleteProducts(AdminCommonOptions options)
            throws Exception;

    /**
     * Returns the given special
     * 
     * @param specialsId
     * @throws Exception
     * @return AdminSpecial
     */
    public AdminSpecial getSpecial(int specialsId)
            throws Exception;

    /**
     * Returns all the products associated with a particular search option object
     * 
     * @param dataDescriptor
     *            contains all of the information to page and sort the data returned by the method
     * @param searchData
     *            container holding the search parameters
     * @param languageId
     * @throws Exception
     * @return AdminProducts
     */
    public AdminProducts searchForProducts(AdminDataDescriptor dataDescriptor, AdminProductSearch searchData, int languageId)
            throws Exception;

    /**
     * Returns all the products associated with a particular search option object
     * 
     * @param dataDescriptor
     *            contains all of the information to page and sort the data returned by the method
     * @param searchData
     *            container holding the search parameters
     * @param languageId
     * @param opt
     *            holds options for fine-tuning the search e.g. whether descriptions should be
     *            retrieved
     * @throws Exception
     * @return AdminProducts
     */
    public AdminProducts searchForProductsWithOptions(AdminDataDescriptor dataDescriptor, AdminProductSearch searchData, int languageId,
            AdminProductMgrOptions opt)
            throws Exception;

    /**
     * Gets a paged list of products for a particular category
     * 
     * @param dataDescriptor
     *            used to retrieve a page of products e.g. descriptor.offset descriptor.limit
     *            descriptor.orderBy
     * @param categoryId
     *            identity of the category
     * @param languageId
     *            the numerical id of the language required (-1 for default)
     * @throws Exception
     * @return AdminProducts
     */
    public AdminProducts getProductsPerCategory(AdminDataDescriptor dataDescriptor, int categoryId, int languageId)
            throws Exception;

    /**
     * Gets a paged list of products for a particular category
     * 
     * @param dataDescriptor
     *            used to retrieve a page of products e.g. descriptor.offset descriptor.limit
     *            descriptor.orderBy
     * @param categoryId
     *            identity of the category
     * @param languageId
     *            the numerical id of the language required (-1 for default)
     * @param opt
     *            holds options for fine-tuning the query e.g. whether descriptions should be
     *            retrieved
     * @throws Exception
     * @return AdminProducts
     */
    public AdminProducts getProductsPerCategoryWithOptions(AdminDataDescriptor dataDescriptor, int categoryId, int languageId,
            AdminProductMgrOptions opt)
            throws Exception;

    /**
     * Gets a paged list of products for a particular manufacturer
     * 
     * @param dataDescriptor
     * @param manufacturerId
     * @param languageId
     *            the numerical id of the language required (-1 for default)
     * @throws Exception
     * @return AdminProducts
     */
    public AdminProducts getProductsPerManufacturer(AdminDataDescriptor dataDescriptor, int manufacturerId, int languageId)
            throws Exception;

    /**
     * Gets a list of product ids for a particular manufacturer
     * 
     * @param dataDescriptor
     * @param manufacturerId
     * @throws Exception
     * @return int[]
     */
    public int[] getProductIdsPerManufacturer(AdminDataDescriptor dataDescriptor, int manufacturerId)
            throws Exception;

    /**
     * Gets a paged list of products for a particular manufacturer
     * 
     * @param dataDescriptor
     * @param manufacturerId
     * @param languageId
     *            the numerical id of the language required (-1 for default)
     * @param opt
     *            holds options for fine-tuning the query e.g. whether descriptions should be
     *            retrieved
     * @throws Exception
     * @return AdminProducts
     */
    public AdminProducts getProductsPerManufacturerWithOptions(AdminDataDescriptor dataDescriptor, int manufacturerId, int languageId,
            AdminProductMgrOptions opt)
            throws Exception;

    /**
     * Deletes the products for the given category Id.
     * 
     * @param categoryId
     * @throws Exception
     */
    public void deleteProductsPerCategory(int categoryId)
            throws Exception;

    /**
     * Sets the shared criteria for products
     * 
     * @param criteria
     *            contains criteria defining the rows that should be affected
     * @throws KKAdminException
     */
    public void setProductsSharedCriteria(KKCriteria criteria)
            throws KKAdminException;

    /**
     * Sets the shared/unshared criteria for products, depending upon the value of the boolean parameter.
     * 
     * @param criteria
     *            contains criteria defining the rows that should be affected
     * @param shared
     *            whether the shared version is used
     * @throws KKAdminException
     */
    public void setProductsSharedCriteria(KKCriteria criteria, boolean shared)
            throws KKAdminException;

    /**
     * Deletes the direct products for the given category Id.
     * 
     * @param categoryId
     * @throws Exception
     */
    public void deleteDirectProductsPerCategory(int categoryId)
            throws Exception;

    /**
     * Removes the products for a manufacturer Id.
     * 
     * @param manufacterId
     * @throws Exception
     */
    public void deleteProductsPerManufacturer(int manufacterId)
            throws Exception;

    /**
     * Get the specials for a given page and return with the optional data descriptor
     * 
     * @param dataDescriptor
     *            optional data descriptor for the result set
     * @param languageId
     *            the numerical id of the language required (-1 for default)
     * @throws Exception
     * @return AdminProducts
     */
    public AdminProducts getAllSpecials(AdminDataDescriptor dataDescriptor, int languageId)
            throws Exception;

    /**
     * Get the specials per category id
     * 
     * @param dataDescriptor
     * @param categoryId
     * @param parseCategories
     *            flag to enable searching of the whole category tree
     * @param languageId
     *            the numerical id of the language required (-1 for default)
     * @throws Exception
     * @return AdminProducts
     */
    public AdminProducts getSpecialsPerCategory(AdminDataDescriptor dataDescriptor, int categoryId, boolean parseCategories, int languageId)
            throws Exception;

    /**
     * Get all of the product options
     * 
     * @param languageId
     *            the numerical id of the language required (-1 for default)
     * @throws Exception
     * @return AdminProductOption[]
     */
    public abstract AdminProductOption[] getAllProductOptions(int languageId)
            throws Exception;

    /**
     * Get a page of product options
     * 
     * @param searchData
     *            the object containing the search parameters
     * @throws Exception
     * @return AdminProductOptionSearchResult
     */
    public AdminProductOptionSearchResult getProductOptions(AdminProductOptionSearch searchData, int offset, int limit)
            throws Exception;

    /**
     * Get all of the product option values
     * 
     * @param languageId
     *            the numerical id of the language required (-1 for default)
     * @throws Exception
     * @return AdminProductOptionValue[]
     */
    public abstract AdminProductOptionValue[] getAllProductOptionValues(int languageId)
            throws Exception;

    /**
     * Gets the value associated with a given product option
     * 
     * @param optionId
     * @param languageId
     *            the numerical id of the language required (-1 for default)
     * @throws Exception
     * @return AdminProductOptionValue[]
     */
    public abstract AdminProductOptionValue[] getProductOptionValuesPerOption(int optionId, int languageId)
            throws Exception;

    /**
     * Gets the value associated with a given product option name
     * 
     * @param name
     * @param languageId
     *            the numerical id of the language required (-1 for default)
     * @throws Exception
     * @return AdminProductOptionValue[]
     */
    public abstract AdminProductOptionValue[] getProductOptionValuesPerName(String name, int languageId)
            throws Exception;

    /**
     * Returns an array of AdminProductAttribute objects given the product Id.
     * 
     * @param productId
     * @throws Exception
     * @return AdminProductAttribute[]
     */
    public AdminProductAttribute[] getProductAttributesPerProduct(int productId)
            throws Exception;

    /**
     * Returns an array of AdminProductAttribute objects given the product Id.
     * 
     * @param productId
     * @param languageCode
     * @param opt
     *            options that determine which elements are retrieved
     * @throws Exception
     * @return AdminProductAttribute[]
     */
    public AdminProductAttribute[] getProductAttributesPerProduct(int productId, AdminProductMgrOptions opt, String languageCode)
            throws Exception;

    /**
     * Deletes a product attribute from the database
     * 
     * @param productAttributeId
     * @throws Exception
     */
    public void deleteProductAttribute(int productAttributeId)
            throws Exception;

    /**
     * Deletes all product attributes associated with a product Id
     * 
     * @param productId
     * @throws Exception
     */
    public void deleteProductAttributesPerProduct(int productId)
            throws Exception;

    /**
     * Edit a product attribute
     * 
     * @param productAttribute
     * @throws Exception
     */
    public void editProductAttribute(AdminProductAttribute productAttribute)
            throws Exception;

    /**
     * Inserts a product attribute into the database, returning its Id
     * 
     * @param productAttribute
     * @throws Exception
     * @return int
     */
    public abstract int insertProductAttribute(AdminProductAttribute productAttribute)
            throws Exception;

    /**
     * Deletes all product options linked to a given product Id
     * 
     * @param productId
     * @throws Exception
     */
    public void deleteProductOptions(int productId)
            throws Exception;

    /**
     * Deletes all product option values linked to a given product Id
     * 
     * @param productId
     * @throws Exception
     */
    public void deleteProductOptionValues(int productId)
            throws Exception;

    /*************************************************************************************************
     * The following methods are used for manipulating product options and associated values.
     ************************************************************************************************/

    /**
     * Gets product options for a given name
     * 
     * @param productOptionName
     * @param languageId
     *            the numerical id of the language required (-1 for default)
     * @throws DataSetException
     * @throws TorqueException
     * @throws KKAdminException
     * @return AdminProductOption[]
     */
    public AdminProductOption[] getProductOptionsPerName(String productOptionName, int languageId)
            throws DataSetException, TorqueException, KKAdminException;

    /**
     * Get the product options for a given option Id
     * 
     * @param optionId
     * @throws DataSetException
     * @throws TorqueException
     * @throws KKAdminException
     * @return product options for a given option Id
     */
    public AdminProductOption[] getProductOptionsPerId(int optionId)
            throws DataSetException, TorqueException, KKAdminException;

    /**
     * This method retrieves all entries connecting a product option values Id to
     * product options
     * 
     * @param productOptionValuesId
     * @throws Exception
     * @return AdminProdOptionValToProdOption[]
     */
    public abstract AdminProdOptionValToProdOption[] getProductOptionValueToProductOptions(
            AdminProdOptionValToProdOption productOptionValuesId)
            throws Exception;

    /**
     * Get the product option values for a given id
     * 
     * @param optionValuesId
     * @throws DataSetException
     * @throws TorqueException
     * @throws KKAdminException
     * @return AdminProductOptionValue[]
     */
    public AdminProductOptionValue[] getProductOptionValuesPerId(int optionValuesId)
            throws TorqueException, DataSetException, KKAdminException;

    /**
     * Insert product options.
     * 
     * @param options
     *            the product options to insert
     * @throws Exception
     * @return int
     */
    public abstract int insertProductOptions(AdminProductOption[] options)
            throws Exception;

    /**
     * Insert a single product option
     * 
     * @param productOption
     * @throws Exception
     */
    public abstract void insertProductOption(AdminProductOption productOption)
            throws Exception;

    /**
     * Edit a single product option
     * 
     * @param productOption
     * @throws Exception
     */
    public abstract void editProductOption(AdminProductOption productOption)
            throws Exception;

    /**
     * Insert product option values
     * 
     * @param values
     * @param optionId
     * @throws Exception
     * @return int
     */
    public abstract int insertProductOptionValues(AdminProductOptionValue[] values, int optionId)
            throws Exception;

    /**
     * Insert a single product option value
     * 
     * @param value
     * @param optionId
     * @throws Exception
     */
    public void insertProductOptionValue(AdminProductOptionValue value, int optionId)
            throws Exception;

    /**
     * Insert an entry linking a product option value to a product option
     * 
     * @param productOptionsValuesToProductsOptions
     * @throws Exception
     * @return int
     */
    public int insertProductsOptionsValuesToProductsOptions(
            AdminProdOptionValToProdOption productOptionsValuesToProductsOptions)
            throws Exception;

    /**
     * Edit a single product option value
     * 
     * @param value
     * @throws Exception
     */
    public void editProductOptionValue(AdminProductOptionValue value)
            throws Exception;

    /**
     * Get the next unused product option value Id
     * 
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     * @return next available product option value Id
     */
    public int getNextProductOptionValuesId()
            throws TorqueException, DataSetException, KKAdminException;

    /**
     * Get the next unused product option Id
     * 
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     * @return next available product option Id
     */
    public int getNextProductOptionId()
            throws TorqueException, DataSetException, KKAdminException;

    /**
     * Get the related products for a given product Id
     * 
     * @param dataDescriptor
     * @param productId
     * @param limit
     * @param languageId
     *            the numerical id of the language required (-1 for default)
     * @throws Exception
     * @return AdminProducts
     */
    public AdminProducts getRelatedProducts(AdminDataDescriptor dataDescriptor, int productId, int limit, int languageId)
            throws Exception;

    /**
     * Gets related products for a given product, depending upon the options set
     * 
     * @param dataDescriptor
     * @param productId
     * @param limit
     * @param languageId
     * @param opt
     *            controls options such as descriptions to be requested, results to be sorted etc...
     * @throws Exception
     * @return AdminProducts
     */
    public AdminProducts getRelatedProductsWithOptions(AdminDataDescriptor dataDescriptor, int productId, int limit, int languageId,
            AdminProductMgrOptions opt)
            throws Exception;

    /**
     * Remove a related product
     * 
     * @param productId
     * @param relatedProductId
     * @param languageId
     *            the numerical id of the language required (-1 for default)
     * @throws Exception
     */
    public void removeRelatedProduct(int productId, int relatedProductId, int languageId)
            throws Exception;

    /**
     * Remove all related products for the given product id
     * 
     * @param productId
     * @param languageId
     *            the numerical id of the language required (-1 for default)
     * @throws Exception
     */
    public void removeRelatedProducts(int productId, int languageId)
            throws Exception;

    /**
     * Add a set of related products to a product. Uses default product manager options
     * 
     * @param relatedProducts
     *            the set of related products required
     * @param productId
     *            the product to which the related products should be attached
     * @param languageId
     *            the numerical id of the language required (-1 for default)
     * @throws TorqueException
     * @throws KKAdminException
     */
    public void addRelatedProducts(AdminProduct[] relatedProducts, int productId, int languageId)
            throws TorqueException, KKAdminException;

    /**
     * Add a set of related products to a product with the options specified
     * 
     * @param relatedProducts
     *            the set of related products required
     * @param productId
     *            the product to which the related products should be attached
     * @param languageId
     *            the numerical id of the language required (-1 for default)
     * @param opt
     *            controls options such as descriptions to be requested, results to be sorted etc...
     * @throws TorqueException
     * @throws KKAdminException
     */
    public void addRelatedProductsWithOptions(AdminProduct[] relatedProducts, int productId, int languageId, AdminProductMgrOptions opt)
            throws TorqueException, KKAdminException;

    /**
     * Gets an array of product skus for an array of order products
     * 
     * @param orderProducts
     * @throws KKAdminException
     * @throws TorqueException
     * @throws DataSetException
     * @return String[]
     */
    public String[] getSkus(AdminOrderProduct[] orderProducts)
            throws KKAdminException, TorqueException, DataSetException;

    /**
     * Gets the product sku for an order product
     * 
     * @param orderProduct
     * @throws TorqueException
     * @throws KKAdminException
     * @throws DataSetException
     * @return String
     */
    public String getSku(AdminOrderProduct orderProduct)
            throws KKAdminException, TorqueException, DataSetException;

    /**
     * Utility which gets a product's sku given the product Id.
     * 
     * @param productId
     * @throws DataSetException
     * @throws KKAdminException
     * @throws TorqueException
     * @return String
     */
    public String getSku(int productId)
            throws TorqueException, DataSetException, KKAdminException;

    /**
     * Creates a digital download tuple for an order
     * 
     * @param productId
     * @param orderId
     * @throws Exception
     */
    public void insertDigitalDownload(int productId, int orderId)
            throws Exception;

    /**
     * Imports a Digital Download to the DB
     * 
     * @param dd
     * @throws Exception
     * @return int
     */
    public abstract int importDigitalDownload(AdminDigitalDownload dd)
            throws Exception;

    /**
     * Sets a criteria object relative to all digital download searching
     * 
     * @param criteria
     */
    public void setDigitalDownloadCriteria(KKCriteria criteria);

    /**
     * Get an AdminDigitalDownloadSearchResult
     * 
     * @param searchData
     *            the object containing the search parameters
     * @throws Exception
     * @return AdminDigitalDownloadSearchResult
     */
    public AdminDigitalDownloadSearchResult searchDigitalDownloads(AdminDigitalDownloadSearch searchData, int offset, int limit)
            throws Exception;

    /**
     * Returns the details of a bundle product, with prices set according to the bundled products and discount
     * 
     * @param bundleProductId
     * @param bundledProducts
     *            the products that make up the bundle
     * @param discountForBundle
     *            the discount associated with the bundle
     * @throws TorqueException
     * @throws DataSetException
     * @throws Exception
     * @return product with prices set appropriately
     */
    public abstract AdminProduct getBundleProductDetails(int bundleProductId, AdminProduct[] bundledProducts,
            AdminDiscount discountForBundle)
            throws TorqueException, DataSetException, Exception;

    /**
     * Set the current quantity of the given product.
     * 
     * @param sku
     *            SKU of the product being sought
     * @param productId
     *            Identity of the product being sought
     * @param quantity
     *            number currently available
     * @param languageId
     *            the numerical id of the language required (-1 for default)
     * @throws Exception
     */
    public void setProductQuantity(String sku, int productId, int quantity, int languageId)
            throws Exception;

    /**
     * Set the current quantity of the given product.
     * 
     * @param sku
     *            SKU of the product being sought
     * @param productId
     *            Identity of the product being sought
     * @param quantity
     *            number currently available
     * @param languageId
     *            the numerical id of the language required (-1 for default)
     * @param opt
     *            the object holding the admin product mgr options
     * @throws Exception
     */
    public abstract void setProductQuantityWithOptions(String sku, int productId, int quantity, int languageId,
            AdminProductMgrOptions opt)
            throws Exception;

    /**
     * Get the current quantity available of the given product.
     * 
     * @param sku
     *            SKU of the product being sought
     * @param productId
     *            Identity of the product being sought
     * @throws Exception
     * @return Quantity of the product
     */
    public int getProductQuantity(String sku, int productId)
            throws Exception;

    /**
     * Get the current quantity available of the given product.
     * 
     * @param sku
     *            SKU of the product being sought
     * @param productId
     *            Identity of the product being sought
     * @param opt
     *            the object holding the admin product mgr options
     * @throws Exception
     * @return Quantity of the product
     */
    public abstract int getProductQuantityWithOptions(String sku, int productId, AdminProductMgrOptions opt)
            throws Exception;

    /**
     * Set the date that the product becomes available
     * 
     * @param sku
     *            SKU of the product being sought
     * @param productId
     *            Identity of the product being sought
     * @param dateAvailable
     *            Calendar date when the product becomes available
     * @throws Exception
     */
    public void setProductAvailability(String sku, int productId, Calendar dateAvailable)
            throws Exception;

    /**
     * Set the date that the product becomes available
     * 
     * @param sku
     *            SKU of the product being sought
     * @param productId
     *            Identity of the product being sought
     * @param dateAvailable
     *            Calendar date when the product becomes available
     * @param opt
     *            the object holding the admin product mgr options
     * @throws Exception
     */
    public abstract void setProductAvailabilityWithOptions(String sku, int productId, Calendar dateAvailable, AdminProductMgrOptions opt)
            throws Exception;

    /**
     * Get the date that the product becomes available
     * 
     * @param sku
     *            SKU of the product being sought
     * @param productId
     *            Identity of the product being sought
     * @return dateAvailable Calendar date when the product becomes available
     * @throws Exception
     */
    public Calendar getProductAvailability(String sku, int productId)
            throws Exception;

    /**
     * Get the date that the product becomes available
     * 
     * @param sku
     *            SKU of the product being sought
     * @param productId
     *            Identity of the product being sought
     * @param opt
     *            the object holding the admin product mgr options
     * @return dateAvailable Calendar date when the product becomes available
     * @throws Exception
     */
    public abstract Calendar getProductAvailabilityWithOptions(String sku, int productId, AdminProductMgrOptions opt)
            throws Exception;

    /**
     * Gets a list of AdminProductToStore objects
     * 
     * @param dataDescriptor
     *            contains control data e.g. for paging, sorting
     * 
     * @param searchData
     *            the object containing the search parameters
     * @throws Exception
     * @return AdminProductToStore[]
     */
    public AdminProductToStore[] getProductsToStores(AdminDataDescriptor dataDescriptor, AdminSearch searchData)
            throws Exception;

    /**
     * Insert product to store entries
     * 
     * @param productsToStore
     * @throws Exception
     */
    public void insertProductsToStores(AdminProductToStore[] productsToStore)
            throws Exception;

    /**
     * Remove product to store entries
     * 
     * @param productsToStore
     * @throws Exception
     */
    public void removeProductsToStores(AdminProductToStore[] productsToStore)
            throws Exception;

    /**
     * Creates a digital download tuple for a gift certificate product
     * 
     * @param productId
     * @param productQuantity
     * @param giftCertificateCode
     * @throws Exception
     * @return int
     */
    public int insertGiftCertificateDigitalDownload(int productId, int productQuantity, String giftCertificateCode)
            throws Exception;

    /**
     * Deletes a catalog given its catalog Id.
     * 
     * @param catalogId
     * @throws KKAdminException
     * @throws TorqueException
     * @throws Exception
     */
    public void deleteCatalog(int catalogId)
            throws TorqueException, KKAdminException, Exception;

    /**
     * Deletes a catalog given its catalog Id, depending upon the options specified.
     * 
     * @param catalogId
     * @param deleteCatalogOptions
     * @throws KKAdminException
     * @throws TorqueException
     * @throws Exception
     */
    public void deleteCatalogWithOptions(int catalogId, AdminDeleteCatalogOptions deleteCatalogOptions)
            throws KKAdminException, TorqueException, Exception;

    /**
     * Returns all the catalogs matching the search parameters
     * 
     * @param parameters
     * @param offset
     * @param pageSize
     * @return Catalogs matching the search parameters
     * @throws KKAdminException
     * @throws DataSetException
     * @throws TorqueException
     */
    public AdminCatalogSearchResult getCatalogs(AdminCatalogSearch parameters, int offset, int pageSize)
            throws TorqueException, DataSetException, KKAdminException;

    /**
     * Insert a catalog
     * 
     * @param catalog
     * @throws KKAdminException
     * @throws TorqueException
     * @return int
     */
    public int insertCatalog(AdminCatalog catalog)
            throws KKAdminException, TorqueException;

    /**
     * Update a catalog
     * 
     * @param catalog
     * @throws Exception
     */
    public void updateCatalog(AdminCatalog catalog)
            throws Exception;

    /**
     * Get a catalog given its Id
     * 
     * @param catalogId
     * @throws Exception
     * @return catalog
     */
    public AdminCatalog getCatalogById(int catalogId)
            throws Exception;

    /**
     * Copy a product to a new store. The options define which of the many tables containing product
     * information are copied.
     * 
     * @param productId
     * @param fromStoreId
     * @param toStoreId
     * @param opt
     * @throws Exception
     * @return int
     */
    public int copyProductToStore(int productId, String fromStoreId, String toStoreId, AdminCopyProductOptions opt)
            throws Exception;

    /**
     * Gets a list of products that can be either synchronized or added to one store
     * from another.
     * 
     * @param sourceStoreId
     *            The source storeId to copy from
     * @param targetStoreId
     *            The targeted storeId to be modified
     * @param dataDescriptor
     *            Containing paging and sorting data
     * @param languageId
     *            the numerical id of the language required (-1 for default)
     * @param synchOptions
     *            Containing synchronisation options
     * @param mgrOpt
     *            Product manager options
     * @throws Exception
     * @return AdminProducts
     */
    public AdminProducts getProductsToSynchronize(String sourceStoreId, String targetStoreId,
            AdminDataDescriptor dataDescriptor, int languageId, AdminSynchProductsOptions synchOptions, AdminProductMgrOptions mgrOpt)
            throws Exception;

    /**
     * Synchs the review info fields of the product.
     * 
     * @param productId
     * @throws Exception
     */
    public void updateProductReviewInfo(int productId)
            throws Exception;

    /**
     * Returns a Set of all the language Ids for which the product has descriptions
     * 
     * @param productId
     * @return Set of language Ids
     * @throws Exception
     */
    public Set<Integer> getProductDescriptionLanguageIds(int productId)
            throws Exception;

    /**
     * Get the product criteria object.
     * 
     * @return Returns a KKCriteria object
     * @throws KKAdminException
     */
    public KKCriteria getProductCriteria()
            throws KKAdminException;

    /**
     * Gets the product image fields from the database for the given product Id.
     * 
     * @return Returns an AdminProduct with only the imageFields set to hold information
     * @throws KKAdminException
     */
    public AdminProduct getProductImageFields(int productId)
            throws KKAdminException;

    /**
     * Updates the product image fields of the AdminProduct object in the database. The product ID must be set on the
     * AdminProduct object.
     * 
     * @param product
     * @throws KKAdminException
     */
    public void updateProductImageFields(AdminProduct product)
            throws KKAdminException;

    /**
     * Get product images for all products and all languages according to selection criteria
     * such as affiliate Id, product id and Os type.
     * 
     * @param options
     * @return Product Images pertinent to the supplied criteria
     * @throws KKAdminException
     */
    public abstract ProductImages getProductImages(ProductImagesOptionsIf options)
            throws KKAdminException;

    /**
     * Get product images for a product and all languages according to selection criteria
     * such as affiliate Id, product id and Os type.
     * 
     * @param product
     * @param options
     * @return Product Images pertinent to the supplied criteria
     * @throws KKAdminException
     */
    public abstract ProductImages getProductImagesForProduct(AdminProduct product, ProductImagesOptionsIf options)
            throws KKAdminException;

    /**
     * Remove a product from the given catalog
     * 
     * @param productId
     * @param catalogId
     * @throws Exception
     */
    public void removeProductFromCatalog(int productId, String catalogId)
            throws Exception;

    /**
     * Add catalog rules to a catalog
     * 
     * @param catalogId
     * @param rules
     * @throws Exception
     */
    public abstract void addCatalogRules(String catalogId, AdminCatalogRule[] rules)
            throws Exception;

    /**
     * Get catalog rules
     * 
     * @param catalogId
     * @throws Exception
     * @return AdminCatalogRule[]
     */
    public abstract AdminCatalogRule[] getCatalogRules(String catalogId)
            throws Exception;

    /**
     * Applies the catalog rules against all of the products found using the search string.<br>
     * The resultant prices are returned in a AdminCreateCatalogPricesResult, but not written to the database.
     * 
     * @param searchString
     * @param opt
     * @throws Exception
     * @return AdminCreateCatalogPricesResult
     */
    public abstract AdminCreateCatalogPricesResult createCatalogPricesFromRules(String searchString,
            AdminCreateCatalogPriceOptions opt)
            throws Exception;

    /**
     * Refresh the configurations held in the engine.
     * 
     * @throws KKAdminException
     */
    public void refreshConfigs()
            throws KKAdminException;

    /**
     * Insert catalog prices
     * 
     * @param prices
     * @param opt
     * @throws Exception
     */
    public void insertCatalogPrices(AdminProductPrice[] prices, AdminInsertCatalogPriceOptions opt)
            throws Exception;

    /**
     * Delete catalog prices
     * 
     * @param catalogId
     * @throws TorqueException
     * @throws KKAdminException
     */
    public void deleteCatalogPrices(String catalogId)
            throws TorqueException, KKAdminException;

}
