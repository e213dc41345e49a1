package com.norronix.bl;

import com.konakart.app.KKException;
import com.konakart.db.KKBasePeer;
import com.konakart.db.KKCriteria;
import com.konakart.om.BaseProdOptValsToProdOptPeer;
import com.konakart.om.BaseProductsOptionsPeer;
import com.konakart.om.BaseProductsOptionsValuesPeer;
import com.konakart.om.BaseProductsToProductsPeer;
import com.norronix.app.AdminDataDescriptor;
import com.norronix.app.AdminProdOptionValToProdOption;
import com.norronix.app.AdminProduct;
import com.norronix.app.AdminProductAttribute;
import com.norronix.app.AdminProductMgrOptions;
import com.norronix.app.AdminProductOption;
import com.norronix.app.AdminProductOptionValue;
import com.norronix.app.AdminProductQuantity;
import com.norronix.app.AdminProductRelationship;
import com.norronix.app.AdminProductSearch;
import com.norronix.app.AdminProducts;
import com.norronix.app.AdminTierPrice;
import com.norronix.app.KKAdminException;
import com.norronix.blif.AdminProductMgrIf;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.torque.TorqueException;
import org.apache.torque.om.NumberKey;

/**
 * Manager class for product related functions.
 */
public class AdminProductMgr extends AdminBaseMgr implements AdminProductMgrIf {

    // Get a reference to the Log object
    protected static Log log = LogFactory.getLog(AdminProductMgr.class);

    /**
     * Inserts multiple products option values into the database. All of them
     * get the same, next available id.
     * 
     * @see com.norronix.blif.AdminProductMgrIf#insertProductOptionValues(AdminProductOptionValue[],
     *      int)
     */
    @Override
    public int insertProductOptionValues(AdminProductOptionValue[] productOptionValues,
            int productOptionId) throws Exception {

        // Check arguments
        checkRequired(productOptionValues, "AdminProductOptionValue[]", "productOptionValueArray");

        // Get the next available id
        int id = getNextProductOptionValuesId();

        // Insert each option value with the shared id
        for (int i = 0; i < productOptionValues.length; i++) {
            AdminProductOptionValue val = productOptionValues[i];
            // Every element gets the same id. The rows are told apart by their language id, the
            // pair that editProductOptionValue uses to find a row. The caller's objects are
            // changed in place.
            val.setId(id);
            insertProductOptionValue(val, productOptionId);
        }

        // An empty array inserts nothing but still returns the next free id. A null array is
        // rejected by checkRequired.
        return id;
    }

    /**
     * Inserts a new product option value to product option link into the
     * database.
     * 
     * @see com.norronix.blif.AdminProductMgrIf#insertProductsOptionsValuesToProductsOptions(com.norronix.app.AdminProdOptionValToProdOption)
     */
    @Override
    public int insertProductsOptionsValuesToProductsOptions(
            AdminProdOptionValToProdOption prodOptValToProdOpt) throws Exception {

        validateProdOptionValToProdOption(prodOptValToProdOpt);

        KKCriteria insertC = getNewCriteria(isMultiStoreShareProducts());

        insertC.addForInsert(BaseProdOptValsToProdOptPeer.PRODUCTS_OPTIONS_VALUES_ID,
                prodOptValToProdOpt.getOptionValueId());
        insertC.addForInsert(BaseProdOptValsToProdOptPeer.PRODUCTS_OPTIONS_ID,
                prodOptValToProdOpt.getOptionId());

        // The value returned is the generated key of the new link row, not the option or option
        // value id.
        NumberKey nkey = (NumberKey) KKBasePeer.doInsert(insertC);
        return nkey.intValue();
    }

    /**
     * Gets the product option value to product option links that match the
     * option id and option value id of the given object.
     * 
     * @see com.norronix.blif.AdminProductMgrIf#getProductOptionValueToProductOptions(com.norronix.app.AdminProdOptionValToProdOption)
     */
    @Override
    public AdminProdOptionValToProdOption[] getProductOptionValueToProductOptions(
            AdminProdOptionValToProdOption prodOptValToProdOpt) throws Exception {

        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());

        c.addSelectColumn(BaseProdOptValsToProdOptPeer.PROD_OPT_VALS_TO_PROD_OPT_ID);

        c.addSelectColumn(BaseProdOptValsToProdOptPeer.PRODUCTS_OPTIONS_ID);
        c.addSelectColumn(BaseProdOptValsToProdOptPeer.PRODUCTS_OPTIONS_VALUES_ID);

        // A link must match both the option id and the option value id. When nothing matches, a
        // zero-length array is returned, never null.
        c.add(BaseProdOptValsToProdOptPeer.PRODUCTS_OPTIONS_ID,
                prodOptValToProdOpt.getOptionId());
        c.add(BaseProdOptValsToProdOptPeer.PRODUCTS_OPTIONS_VALUES_ID,
                prodOptValToProdOpt.getOptionValueId());

        List<Record> rows = KKBasePeer.doSelect(c);

        AdminProdOptionValToProdOption[] retList = new AdminProdOptionValToProdOption[rows
                .size()];
        int i = 0;
        Iterator<Record> iter = rows.iterator();
        while (iter.hasNext()) {
            Record row = (Record) iter.next();
            AdminProdOptionValToProdOption pv = new AdminProdOptionValToProdOption(row, c);
            retList[i++] = pv;
        }

        return retList;
    }

    /**
     * Edits the name, code and custom fields of a product option value in the
     * database, identified by its id and language id
     * 
     * @see com.norronix.blif.AdminProductMgrIf#editProductOptionValue(AdminProductOptionValue)
     */
    @Override
    public void editProductOptionValue(AdminProductOptionValue productOptionValue)
            throws Exception {

        validateProductOptionValue(productOptionValue);

        KKCriteria updateC = getNewCriteria(isMultiStoreShareProducts());
        KKCriteria selectC = getNewCriteria(isMultiStoreShareProducts());

        // Only name, code, custom1 and custom2 are written. Other columns keep their stored
        // values.
        updateC.addForInsert(BaseProductsOptionsValuesPeer.PRODUCTS_OPTIONS_VALUES_NAME,
                productOptionValue.getName());
        updateC.addForInsert(BaseProductsOptionsValuesPeer.CODE, productOptionValue.getCode());
        updateC.addForInsert(BaseProductsOptionsValuesPeer.CUSTOM1,
                productOptionValue.getCustom1());
        updateC.addForInsert(BaseProductsOptionsValuesPeer.CUSTOM2,
                productOptionValue.getCustom2());

        // The update is limited to the single row for this id and language. The other language
        // rows that share the id are left unchanged.
        selectC.add(BaseProductsOptionsValuesPeer.PRODUCTS_OPTIONS_VALUES_ID,
                productOptionValue.getId());
        selectC.add(BaseProductsOptionsValuesPeer.LANGUAGE_ID, productOptionValue.getLanguageId());

        // Update the record in the database
        KKBasePeer.doUpdate(selectC, updateC);
    }

    /**
     * Validates the AdminProductOption object
     * 
     * @param productOption
     * @throws Exception
     *             Exception is thrown if there is a validation problem
     */
    protected void validateProductOption(AdminProductOption productOption) throws Exception {

        // Check arguments
        checkRequired(productOption, "AdminProductOption", "productOption");

        checkRequired(productOption.getName(), "String", "Option Name");

        // Check the language id exists in the database
        if (getAdminLanguageMgr().getLanguageById(productOption.getLanguageId()) == null) {
            throw new KKAdminException("The language with id = " + productOption.getLanguageId()
                    + " does not exist in the database.");
        }
    }

    /**
     * Validates the AdminProductQuantity object
     * 
     * @param productQuantity
     * @throws Exception
     *             Exception is thrown if there is a validation problem
     */
    protected void validateProductQuantity(AdminProductQuantity productQuantity) throws Exception {

        // Check arguments
        checkRequired(productQuantity, "AdminProductQuantity", "productQuantity");

        checkRequired(productQuantity.getEncodedOptionValues(), "String", "EncodedOptionValues");
    }

    /**
     * Validates the AdminProductAttribute object
     * 
     * @param productAttr
     * @param testProdId
     *            true if the productId should be check
     * @throws Exception
     *             Exception is thrown if there is a validation problem
     */
    protected void validateProductAttribute(AdminProductAttribute productAttr, boolean testProdId)
            throws Exception {
        validateProductAttribute(productAttr, testProdId, null);
    }

    /**
     * Validates the AdminProductAttribute object
     * 
     * @param productAttr
     * @param testProdId
     *            true if the productId should be check
     * @param con
     *            Database connection (in case we are running in a transaction,
     *            otherwise null)
     * @throws Exception
     *             Exception is thrown if there is a validation problem
     */
    protected void validateProductAttribute(AdminProductAttribute productAttr, boolean testProdId,
            Connection con) throws Exception {

        // Check arguments
        checkRequired(productAttr, "AdminProductAttribute", "productAttribute");

        checkRequired(productAttr.getPrice(), "BigDecimal", "Attribute Price");
        checkRequired(productAttr.getPricePrefix(), "String", "Attribute Price Prefix");

        // Check the product with the given id exists in the database
        if (testProdId && !doesProductExist(productAttr.getProductId(), con)) {
            throw new KKAdminException("The product with id = " + productAttr.getProductId()
                    + " does not exist in the database.");
        }

        // Check the option with the given id exists in the database
        if (getProductOptionsPerId(productAttr.getOptionId(), con).length == 0) {
            throw new KKAdminException("The product option with id = " + productAttr.getOptionId()
                    + " does not exist in the database.");
        }

        // Check the option value with the given id exists in the database
        if (getProductOptionValuesPerId(productAttr.getOptionValueId(), con).length == 0) {
            throw new KKAdminException("The product option value with id = "
                    + productAttr.getOptionValueId() + " does not exist in the database.");
        }
    }

    /**
     * Validates the AdminTierPrice objects
     * 
     * @param tierPrices
     * @throws Exception
     */
    protected void validateTierPrices(AdminTierPrice[] tierPrices) throws Exception {

        if (tierPrices == null) {
            return;
        }

        // Used for checking that no two tier prices have the same quantity
        HashMap<Integer, Integer> qMap = new HashMap<Integer, Integer>();

        for (int i = 0; i < tierPrices.length; i++) {

            AdminTierPrice tp = tierPrices[i];

            // Null entries in the array are skipped, and a null array passes without error.
            if (tp != null) {
                Integer q = new Integer(tp.getQuantity());
                // A duplicate quantity throws a KKException, and the check runs before the price
                // check of that same entry. Earlier entries in the array are not rolled back
                // because only validation happens here.
                if (qMap.get(q) != null) {
                    throw new KKException(
                            "Tier Prices must have unique quantities. Two Tier Prices have been found with quantity = "
                                    + tp.getQuantity());
                }
                qMap.put(q, q);

                // Every non-null tier needs a price excluding tax. Its quantity only has to be
                // unique within the array.
                checkRequired(tp.getPriceExTax(), "BigDecimal", "PriceExTax");
            }
        }

    }

    /**
     * Validates the AdminProductOptionValue object
     * 
     * @param productOptionValue
     * @throws Exception
     *             Exception is thrown if there is a validation problem
     */
    protected void validateProductOptionValue(AdminProductOptionValue productOptionValue)
            throws Exception {

        // Check arguments
        checkRequired(productOptionValue, "AdminProductOptionValue", "productOptionValue");

        checkRequired(productOptionValue.getName(), "String", "Option Value Name");

        // Check the language id exists in the database
        if (getAdminLanguageMgr().getLanguageById(productOptionValue.getLanguageId()) == null) {
            throw new KKAdminException("The language with id = " + productOptionValue.getLanguageId()
                    + " does not exist in the database.");
        }
    }

    /**
     * Validates the AdminProdOptionValToProdOption object
     * 
     * @param productOptionValueToProductOption
     * @throws Exception
     *             Exception is thrown if there is a validation problem
     */
    protected void validateProdOptionValToProdOption(
            AdminProdOptionValToProdOption productOptionValueToProductOption) throws Exception {

        // Check arguments
        checkRequired(productOptionValueToProductOption, "AdminProdOptionValToProdOption",
                "productOptionValueToProductOption");

        // Check the Option Id exists in the database
        AdminProductOption[] productOptionsPerId = getProductOptionsPerId(productOptionValueToProductOption
                .getOptionId());
        // Both the option and the option value must already exist before a link between them is
        // inserted. These lookups do not use a transaction connection.
        if (productOptionsPerId == null || productOptionsPerId.length == 0) {
            throw new KKAdminException("The product option with id = "
                    + productOptionValueToProductOption.getOptionId()
                    + " does not exist in the database.");
        }

        // Check the Option Value Id exists in the database
        AdminProductOptionValue[] productOptionValuesPerId = getProductOptionValuesPerId(productOptionValueToProductOption
                .getOptionValueId());
        if (productOptionValuesPerId == null || productOptionValuesPerId.length == 0) {
            throw new KKAdminException("The product option value with id = "
                    + productOptionValueToProductOption.getOptionValueId()
                    + " does not exist in the database.");
        }
    }

    /**
     * Gets the next available option id that can be used for a new product
     * option
     * 
     * @return Returns the next option id
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     */
    @Override
    public int getNextProductOptionId() throws TorqueException, DataSetException, KKAdminException {
        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());
        c.addSelectColumn("MAX(" + BaseProductsOptionsPeer.PRODUCTS_OPTIONS_ID + ")");
        List<Record> rows = KKBasePeer.doSelect(c);
        if (rows != null && rows.size() == 1) {
            Record row = rows.get(0);
            // The new id is the current maximum plus one, so ids freed by deletes are not reused.
            // Anything other than exactly one result row is reported as an exception.
            int nextKey = row.getValue(1).asInt() + 1;
            return nextKey;
        } else {
            throw new KKAdminException("Could not determine the next Id");
        }
    }

    /**
     * Gets the next available option value id that can be used for a new option
     * value
     * 
     * @return Returns the next option value id
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     */
    @Override
    public int getNextProductOptionValuesId() throws TorqueException, DataSetException,
            KKAdminException {
        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());
        c.addSelectColumn("MAX(" + BaseProductsOptionsValuesPeer.PRODUCTS_OPTIONS_VALUES_ID + ")");
        List<Record> rows = KKBasePeer.doSelect(c);
        if (rows != null && rows.size() == 1) {
            Record row = rows.get(0);
            // The new id is the current maximum plus one, taken over all rows. Every language row
            // of an option value therefore shares one id.
            int nextKey = row.getValue(1).asInt() + 1;
            return nextKey;
        } else {
            throw new KKAdminException("Could not determine the next Id");
        }
    }

    /**
     * Adds Formatted prices to a product
     * 
     * @param product
     * @throws Exception
     */
    protected void formatProductPrices(AdminProduct product) throws Exception {

        if (product == null)
            return;

        // Each price is formatted only when present, so a null price leaves its formatted field
        // unset. A null product is a no-op.
        if (product.getPriceExTax() != null)
            product.setFormattedPriceExTax(getAdminCurrMgr().formatPrice(product.getPriceExTax()));

        if (product.getPriceIncTax() != null)
            product.setFormattedPriceIncTax(getAdminCurrMgr().formatPrice(product.getPriceIncTax()));

        if (product.getSpecialPriceExTax() != null)
            product.setFormattedSpecialPriceExTax(getAdminCurrMgr().formatPrice(
                    product.getSpecialPriceExTax()));

        if (product.getSpecialPriceIncTax() != null)
            product.setFormattedSpecialPriceIncTax(getAdminCurrMgr().formatPrice(
                    product.getSpecialPriceIncTax()));
    }

    /**
     * Gets information about products that are related. Related products could
     * for example be 'Up-sell' products.
     * 
     * @param dataDesc
     *            A AdminDataDescriptor object
     * @param productId
     *            Product ID of the product from which you want to find related
     *            products
     * @param relationType
     *            One of PROD_REL_TYPE_XXX.
     * @param languageId
     *            Language for description, manufacturer, etc. If set to -1, the
     *            default language will be used.
     * @return Returns a AdminProducts object describing the related products .
     * @throws Exception
     * @see com.norronix.blif.AdminProductMgrIf#getRelatedProducts(AdminDataDescriptor,
     *      int, int, int)
     */
    @Override
    public AdminProducts getRelatedProducts(AdminDataDescriptor dataDesc, int productId,
            int relationType, int languageId) throws Exception {
        Connection con = null;
        return getRelatedProducts(dataDesc, productId, relationType, languageId, con);
    }

    /**
     * Gets information about products that are related. Related products could
     * for example be 'Up-sell' products.<br>
     * <br>
     * If the relationType is BUNDLE (5) or BUNDLE_WITH_OPTIONS (-5), this
     * method will recursively identify the products that are part of the bundle
     * and return them. Bundled products with the same id and encoded option
     * values are returned once, with their quantities added together.
     * 
     * @param dataDesc
     *            A AdminDataDescriptor object
     * @param productId
     *            Product ID of the product from which you want to find related
     *            products
     * @param relationType
     *            One of PROD_REL_TYPE_XXX.
     * @param languageId
     *            Language for description, manufacturer, etc. If set to -1, the
     *            default language will be used.
     * @param con
     *            Database connection (in case we are running in a transaction,
     *            otherwise null)
     * @return Returns a AdminProducts object describing the related products .
     * @throws Exception
     */
    public AdminProducts getRelatedProducts(AdminDataDescriptor dataDesc, int productId,
            int relationType, int languageId, Connection con) throws Exception {
        // A top-level call starts with no map, nesting depth 0 and quantity 1, so the row
        // quantities of the first level are used as they are.
        return getRelatedProductsWithOptions(dataDesc, productId, relationType, languageId, null,
                0, 1, null, con);
    }

    /**
     * Gets information about products that are related. Related products could
     * for example be 'Up-sell' products.
     * 
     * This method gives you the ability to request just product to product
     * relationship data instead of or combined with actual product data.
     * 
     * @param dataDesc
     *            A AdminDataDescriptor object
     * @param productId
     *            Product ID of the product from which you want to find related
     *            products
     * @param relationType
     *            One of PROD_REL_TYPE_XXX.
     * @param languageId
     *            Language for description, manufacturer, etc. If set to -1, the
     *            default language will be used.
     * @param mgrOptions
     *            options for the product manager
     * @return Returns a AdminProducts object describing the related products
     * @throws Exception
     */
    @Override
    public AdminProducts getRelatedProductsWithOptions(AdminDataDescriptor dataDesc,
            int productId, int relationType, int languageId, AdminProductMgrOptions mgrOptions)
            throws Exception {
        Connection con = null;
        return getRelatedProductsWithOptions(dataDesc, productId, relationType, languageId,
                mgrOptions, con);
    }

    /**
     * Gets information about products that are related. Related products could
     * for example be 'Up-sell' products.
     * 
     * This method gives you the ability to request just product to product
     * relationship data instead of or combined with actual product data.
     * 
     * @param dataDesc
     *            A AdminDataDescriptor object
     * @param productId
     *            Product ID of the product from which you want to find related
     *            products
     * @param relationType
     *            One of PROD_REL_TYPE_XXX.
     * @param languageId
     *            Language for description, manufacturer, etc. If set to -1, the
     *            default language will be used.
     * @param mgrOptions
     *            options for the product manager
     * @param con
     *            Database connection (in case we are running in a transaction,
     *            otherwise null)
     * @return Returns a AdminProducts object describing the related products
     * @throws Exception
     */
    public AdminProducts getRelatedProductsWithOptions(AdminDataDescriptor dataDesc,
            int productId, int relationType, int languageId, AdminProductMgrOptions mgrOptions,
            Connection con) throws Exception {
        return getRelatedProductsWithOptions(dataDesc, productId, relationType, languageId, null,
                0, 1, mgrOptions, con);
    }

    /**
     * Gets information about products that are related. Related products could
     * for example be 'Up-sell' products.
     * 
     * This method is called recursively to determine products that are members
     * of a bundle
     * 
     * @param dataDesc
     *            A AdminDataDescriptor object
     * @param productId
     *            Product ID of the product from which you want to find related
     *            products
     * @param relationType
     *            One of PROD_REL_TYPE_XXX.
     * @param languageId
     *            Language for description, manufacturer, etc. If set to -1, the
     *            default language will be used.
     * @param bundleProductMap
     *            a map that collects the bundled products over the recursive
     *            calls
     * @param loopCounter
     *            a counter to keep track of the number of nested bundles, used
     *            to prevent infinite recursion
     * @param quantity
     *            the quantity of the product
     * @param mgrOptions
     *            options for the product manager
     * @return Returns a AdminProducts object describing the related products
     * @throws Exception
     */
    protected AdminProducts getRelatedProductsWithOptions(AdminDataDescriptor dataDesc,
            int productId, int relationType, int languageId,
            HashMap<String, AdminProduct> bundleProductMap, int loopCounter, int quantity,
            AdminProductMgrOptions mgrOptions) throws Exception {
        Connection con = null;
        return getRelatedProductsWithOptions(dataDesc, productId, relationType, languageId,
                bundleProductMap, loopCounter, quantity, mgrOptions, con);
    }

    /**
     * Gets information about products that are related. Related products could
     * for example be 'Up-sell' products.
     * 
     * This method is called recursively to determine products that are members
     * of a bundle
     * 
     * @param dataDesc
     *            A AdminDataDescriptor object
     * @param productId
     *            Product ID of the product from which you want to find related
     *            products
     * @param relationType
     *            One of PROD_REL_TYPE_XXX.
     * @param languageId
     *            Language for description, manufacturer, etc. If set to -1, the
     *            default language will be used.
     * @param bundleProductMap
     *            a map that collects the bundled products over the recursive
     *            calls
     * @param loopCounter
     *            a counter to keep track of the number of nested bundles, used
     *            to prevent infinite recursion
     * @param quantity
     *            the quantity of the product
     * @param mgrOptions
     *            options for the product manager
     * @param con
     *            Database connection (in case we are running in a transaction,
     *            otherwise null)
     * @return Returns a AdminProducts object describing the related products
     * @throws Exception
     */
    @SuppressWarnings("unchecked")
    protected AdminProducts getRelatedProductsWithOptions(AdminDataDescriptor dataDesc,
            int productId, int relationType, int languageId,
            HashMap<String, AdminProduct> bundleProductMap, int loopCounter, int quantity,
            AdminProductMgrOptions mgrOptions, Connection con) throws Exception {

        checkRequired(dataDesc, "AdminDataDescriptor", "dataDesc");

        HashMap<String, AdminProduct> bundleProdMap = bundleProductMap;
        int loop = loopCounter;

        if (log.isDebugEnabled()) {
            log.debug("GetRelatedProducts() loop = " + loop);
        }

        int langId = languageId;

        // langId is used only by the non-bundle search below. Nested bundle calls pass the
        // original languageId on and resolve it again.
        if (langId == -1) {
            langId = getAdminLanguageMgr().getDefaultLanguageId();
        }

        List<Record> rows;
        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());

        // Record.getValue is 1-based and reads columns in the order they are added here: 1 =
        // ID_TO, 2 = PRODUCTS_OPTIONS, 3 = PRODUCTS_QUANTITY. Reordering these lines breaks the
        // getValue calls below.
        c.addSelectColumn(BaseProductsToProductsPeer.ID_TO);
        c.addSelectColumn(BaseProductsToProductsPeer.PRODUCTS_OPTIONS);
        c.addSelectColumn(BaseProductsToProductsPeer.PRODUCTS_QUANTITY);
        c.addSelectColumn(BaseProductsToProductsPeer.RELATION_TYPE);
        c.addSelectColumn(BaseProductsToProductsPeer.CUSTOM1);
        c.addSelectColumn(BaseProductsToProductsPeer.CUSTOM2);

        c.add(BaseProductsToProductsPeer.ID_FROM, productId);
        // Bundle with options (-5) is stored as bundle (5)
        c.add(BaseProductsToProductsPeer.RELATION_TYPE, relationType == -5 ? 5 : relationType);

        c.addAscendingOrderByColumn(BaseProductsToProductsPeer.ID_FROM);

        c.setLimit(dataDesc.getLimit());
        c.setOffset(dataDesc.getOffset());

        if (con == null) {
            rows = KKBasePeer.doSelect(c);
        } else {
            rows = KKBasePeer.doSelect(c, con);
        }

        // No matching rows gives an empty result with a null product array and no relation data. A
        // nested call that ends here adds nothing to the shared map.
        if (rows == null || rows.isEmpty()) {
            AdminProducts products = new AdminProducts();
            products.setTotalNumProducts(0);
            products.setProductArray(null);
            if (log.isDebugEnabled()) {
                log.debug("GetRelatedProducts() returning 0 products");
            }
            return products;
        }

        AdminProductRelationship[] prArray = null;

        // Relationship objects are built only when mgrOptions asks for them. Otherwise relation
        // data stays null.
        if (mgrOptions != null && mgrOptions.isGetRelationshipData()) {
            prArray = new AdminProductRelationship[rows.size()];
            int j = 0;
            Iterator<Record> iter = rows.iterator();
            while (iter.hasNext()) {
                AdminProductRelationship pr = new AdminProductRelationship((Record) iter.next(), c);
                prArray[j++] = pr;
            }
        }

        if (relationType == 5 || relationType == -5) {
            if (bundleProdMap == null) {
                bundleProdMap = new HashMap<String, AdminProduct>();
            }
            Iterator<Record> iter = rows.iterator();
            while (iter.hasNext()) {
                Record record = (Record) iter.next();
                if (log.isDebugEnabled()) {
                    log.debug("GetRelatedProducts() getProduct = " + record.getValue(1).asInt());
                }
                AdminProduct prod = getProduct(record.getValue(1).asInt(), false);
                if (prod != null) {
                    // Product types 3 and 4 are bundles themselves and are expanded recursively
                    if (prod.getType() != 3 && prod.getType() != 4 || relationType == -5) {
                        prod.setEncodedOptionValues(record.getValue(2).asString());
                        // The row quantity is multiplied by the quantity of the enclosing bundle.
                        // For example, a bundle holding 2 of a sub-bundle that holds 3 of product
                        // X gives X a bundled quantity of 6.
                        prod.setBundledProdQuantity(record.getValue(3).asInt() * quantity);

                        String encodedProdId = createEncodedProductIdFromProductQuantityEncodedKey(
                                prod.getId(), prod.getEncodedOptionValues());

                        AdminProduct hmProd = bundleProdMap.get(encodedProdId);
                        if (hmProd == null) {
                            bundleProdMap.put(encodedProdId, prod);
                        } else {
                            /*
                             * Increase the quantity value of the existing entry
                             */
                            hmProd.setBundledProdQuantity(hmProd.getBundledProdQuantity()
                                    + prod.getBundledProdQuantity());
                        }
                    } else {
                        // The limit is checked before each nested bundle is expanded. Because loop
                        // is incremented for every nested bundle met at this level, sibling
                        // sub-bundles count towards the limit as well as depth does.
                        if (loop > 10) {
                            throw new KKAdminException(
                                    "Recursion was detected. Ensure that a bundle product does not include itself as one of the bundled products");
                        }
                        prod.setEncodedOptionValues(record.getValue(2).asString());
                        prod.setBundledProdQuantity(record.getValue(3).asInt() * quantity);
                        if (log.isDebugEnabled()) {
                            log.debug("GetRelatedProducts() recurse");
                        }
                        int id = prod.getId();
                        loop++;
                        // The returned AdminProducts is ignored. The nested call adds its members
                        // to the shared bundleProdMap, and the caller reads them from there. The
                        // same dataDesc is passed on, so its limit and offset also apply to the
                        // relationship rows at every nested level.
                        getRelatedProductsWithOptions(dataDesc, id, relationType, languageId,
                                bundleProdMap, loop, prod.getBundledProdQuantity(), mgrOptions, con);
                    }
                }
            }

            // The array holds every member collected over all nesting levels. The relation data
            // set below comes only from this level's rows.
            AdminProduct[] prodArray = new AdminProduct[bundleProdMap.values().size()];
            int i = 0;
            Iterator<AdminProduct> iterator = bundleProdMap.values().iterator();
            while (iterator.hasNext()) {
                AdminProduct prod = iterator.next();
                prodArray[i++] = prod;
            }

            AdminProducts products = new AdminProducts();
            products.setProductArray(prodArray);
            products.setTotalNumProducts(prodArray.length);
            products.setRelationData(prArray);
            if (log.isDebugEnabled()) {
                log.debug("GetRelatedProducts() returning " + prodArray.length + " products");
            }
            return products;
        } else {
            /*
             * Not bundle. Will need to return a list of product IDs
             */
            ArrayList<Integer> prodIdList = new ArrayList<Integer>();
            Iterator<Record> iter = rows.iterator();
            while (iter.hasNext()) {
                Record record = (Record) iter.next();
                prodIdList.add(record.getValue(1).asIntegerObj());
            }
            AdminProductSearch prodSearch = new AdminProductSearch();
            if (log.isDebugEnabled()) {
                log.debug("GetRelatedProducts() call searchForProductsPrivate()");
            }
            // The ids come from the relationship rows in the order returned. Language, options and
            // the connection are passed on to the search.
            AdminProducts products = searchForProductsPrivateWithOptions(dataDesc, prodSearch,
                    prodIdList, langId, mgrOptions, con);
            if (products != null) {
                products.setRelationData(prArray);
                if (log.isDebugEnabled()) {
                    if (prArray == null) {
                        log.debug("Return null Related Products");
                    } else {
                        log.debug("Return " + prArray.length + " Related Products");
                    }
                }
            }

            if (log.isDebugEnabled()) {
                if (products == null) {
                    log.debug("GetRelatedProducts() returning products == null");
                } else {
                    log.debug("GetRelatedProducts() returning " + products.getTotalNumProducts()
                            + " products");
                }
            }
            return products;
        }
    }

    /**
     * Method to create a string that represents a unique identifier of a
     * product with quantities associated with particular options.
     * 
     * @param productId
     * @param productQuantityEncodedKey
     * @return Returns a String that encodes both the product id and the
     *         quantities associated with the options
     */
    protected String createEncodedProductIdFromProductQuantityEncodedKey(int productId,
            String productQuantityEncodedKey) {
        StringBuffer sb = new StringBuffer();
        sb.append(productId);
        if (productQuantityEncodedKey != null && productQuantityEncodedKey.length() != 0) {
            // Each '{' in the key is written as '}' and each '}' as '{', except that a '}' in the
            // last position is dropped. For example, product 12 with key "{1}2" gives "12{}1{2",
            // and with key "a}" gives "12{a". A null or empty key leaves only the product id, such
            // as "12".
            sb.append("{");
            for (int i = 0; i < productQuantityEncodedKey.length(); ++i) {
                char currentChar = productQuantityEncodedKey.charAt(i);
                if (currentChar == '{') {
                    sb.append("}");
                } else if (currentChar == '}') {
                    if (i < productQuantityEncodedKey.length() - 1) {
                        sb.append("{");
                    }
                } else {
                    sb.append(currentChar);
                }
            }
            return sb.toString();
        }
        return sb.toString();
    }

    /**
     * Removes a related product from the list of products for a given product.
     * 
     * @param productIdFrom
     *            Product ID of the product from which you want to remove a
     *            related product
     * @param productIdTo
     *            Product ID of the product which you want to remove
     * @param relationType
     *            One of PROD_REL_TYPE_XXX.
     * @throws Exception
     * @see com.norronix.blif.AdminProductMgrIf#removeRelatedProduct(int,
     *      int, int)
     */
    @Override
    public void removeRelatedProduct(int productIdFrom, int productIdTo, int relationType)
            throws Exception {
        removeRelatedProductShared(productIdFrom, productIdTo, relationType);
    }

    /**
     * Removes all the related products of a given type for a product.
     * 
     * @param productId
     *            Product ID of the product from which you want to remove related
     *            products
     * @param relationType
     *            One of PROD_REL_TYPE_XXX.
     * @throws Exception
     * @see com.norronix.blif.AdminProductMgrIf#removeRelatedProducts(int,
     *      int)
     */
    @Override
    public void removeRelatedProducts(int productId, int relationType) throws Exception {

        int productIdTo = 0;

        // productIdTo is 0 here, whereas removeRelatedProduct passes a specific target id to the
        // same shared method.
        removeRelatedProductShared(productId, productIdTo, relationType);
    }
}
