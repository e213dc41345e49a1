package com.norronix.bl;

import com.konakart.blif.ExportMgrIf;
import com.konakart.db.KKBasePeer;
import com.konakart.db.KKCriteria;
import com.konakart.db.KKTorque;
import com.konakart.om.BaseProductsAttributesPeer;
import com.konakart.om.BaseProductsPeer;
import com.konakart.om.BaseProductsQuantityPeer;
import com.norronix.app.AdminDataDescriptor;
import com.norronix.app.AdminMiscPrice;
import com.norronix.app.AdminMiscPriceSearch;
import com.norronix.app.AdminProduct;
import com.norronix.app.AdminProductAttribute;
import com.norronix.app.AdminProductMgrOptions;
import com.norronix.app.AdminProductQuantity;
import com.norronix.app.AdminProductSearch;
import com.norronix.app.AdminProducts;
import com.norronix.app.KKAdminException;
import com.norronix.blif.AdminProductMgrIf;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;
import java.math.BigDecimal;
import java.sql.Connection;
import java.util.Calendar;
import java.util.List;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.torque.TorqueException;
import org.apache.torque.util.Transaction;

/**
 * Admin-side product manager. It reads misc prices and option price differences, and sets or reads
 * stock quantity and availability date by SKU or product id. A SKU may belong to the product
 * itself or to one of its option quantity rows.
 */
public class AdminProductMgr extends AdminBaseMgr implements
        AdminProductMgrIf {

    protected static Log log = LogFactory.getLog(AdminProductMgr.class);

    /**
     * @param productId
     * @return Returns an array of misc prices relating to the product
     * @throws TorqueException
     * @throws KKAdminException 
     * @throws DataSetException 
     * @throws Exception 
     */
    public AdminMiscPrice[] getMiscPrices(int productId)
            throws TorqueException, KKAdminException, DataSetException, Exception {
        // The null connection is passed on, and the two-argument overload hands it to the misc
        // price manager.
        Connection con = null;
        return getMiscPrices(productId, con);
    }

    /**
     * @param productId
     * @param con
     * @return Returns an array of misc prices relating to the product
     * @throws TorqueException
     * @throws KKAdminException 
     * @throws DataSetException 
     * @throws Exception 
     */
    public AdminMiscPrice[] getMiscPrices(int productId, Connection con)
            throws TorqueException, KKAdminException, DataSetException, Exception {

        AdminMiscPriceSearch search = new AdminMiscPriceSearch();
        search.setProductId(productId);
        // Ascending id order gives a stable order for the returned array.
        search.setOrderBy("ORDER_BY_ID_ASCENDING");

        return getAdminMiscPriceMgr().getMiscPrices(search, con);
    }

    /**
     * Calculates the differences between base prices and prices with the given encoded option values
     * 
     * @param productId
     * @param encodedOptionValues
     * @return Returns an array of four prices giving the extra cost when the options are included
     * @throws NumberFormatException
     * @throws TorqueException
     * @throws DataSetException
     */
    protected BigDecimal[] getPriceFromEncodedOptions(int productId, String encodedOptionValues)
            throws NumberFormatException, TorqueException, DataSetException, KKAdminException {

        // One running total for each price tier: price, price1, price2 and price3.
        final int NUM_PRICES = 4;

        // Null or empty input returns null rather than four zeros, so callers must check for null.
        if (encodedOptionValues == null || encodedOptionValues.length() == 0) {
            return null;
        }

        BigDecimal[] totalArray = new BigDecimal[NUM_PRICES];
        for (int i = 0; i < totalArray.length; i++) {
            totalArray[i] = new BigDecimal(0);
        }

        // We need to parse the encoded option values which look like this:
        // 10{3}11{4}12{2}
        // Each option id is followed by its option value id within curly brackets

        StringBuffer sb = new StringBuffer();
        String optionId = "";
        String optionValueId = "";
        AdminProductAttribute attr = null;

        // Walks the string one character at a time. Text buffered before '{' becomes the option
        // id, and text buffered before '}' becomes the option value id. For "10{3}11{4}" the
        // attributes (10,3) and (11,4) are looked up. Text after the last '}' is ignored, and a
        // non-numeric id makes Integer.parseInt throw NumberFormatException.
        for (int i = 0; i < encodedOptionValues.length(); i++) {
            char currentChar = encodedOptionValues.charAt(i);

            if (currentChar == '{') {
                optionId = sb.toString();
                sb = new StringBuffer();
            } else if (currentChar == '}') {
                optionValueId = sb.toString();
                sb = new StringBuffer();

                // Retrieve the product attribute

                attr = getProductAttribute(productId, Integer.parseInt(optionId), Integer
                        .parseInt(optionValueId));

                // Look for the prices from this option

                if (attr != null) {
                    // A tier whose price is null leaves that total unchanged, and an attribute
                    // that is not found adds nothing, so the result can be four zeros.
                    if (attr.getPrice() != null) {
                        // Only a prefix of exactly "-" subtracts; a null or any other prefix adds.
                        // Example: (10,3) priced 5.00 with prefix "+" and (11,4) priced 2.00 with
                        // prefix "-" give totalArray[0] = 3.00. The one prefix applies to all four
                        // tiers.
                        if (attr.getPricePrefix() != null && attr.getPricePrefix().equals("-")) {
                            totalArray[0] = totalArray[0].subtract(attr.getPrice());
                        } else {
                            totalArray[0] = totalArray[0].add(attr.getPrice());
                        }
                    }
                    if (attr.getPrice1() != null) {
                        if (attr.getPricePrefix() != null && attr.getPricePrefix().equals("-")) {
                            totalArray[1] = totalArray[1].subtract(attr.getPrice1());
                        } else {
                            totalArray[1] = totalArray[1].add(attr.getPrice1());
                        }
                    }
                    if (attr.getPrice2() != null) {
                        if (attr.getPricePrefix() != null && attr.getPricePrefix().equals("-")) {
                            totalArray[2] = totalArray[2].subtract(attr.getPrice2());
                        } else {
                            totalArray[2] = totalArray[2].add(attr.getPrice2());
                        }
                    }
                    if (attr.getPrice3() != null) {
                        if (attr.getPricePrefix() != null && attr.getPricePrefix().equals("-")) {
                            totalArray[3] = totalArray[3].subtract(attr.getPrice3());
                        } else {
                            totalArray[3] = totalArray[3].add(attr.getPrice3());

                        }
                    }
                }
            } else {
                sb.append(currentChar);
            }
        }
        return totalArray;
    }

    /**
     * Return an AdminProductAttribute object for the supplied productId, optionId and optionValueId
     * 
     * @param productId
     * @param optionId
     * @param optionValueId
     * @return Returns a product attribute object or null if one was not found
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException 
     */
    protected AdminProductAttribute getProductAttribute(int productId, int optionId, int optionValueId)
            throws TorqueException, DataSetException, KKAdminException {
        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());

        int langId = -1;
        setProductAttributeCriteria(c, langId);

        c.addAscendingOrderByColumn(BaseProductsAttributesPeer.OPTIONS_ID);
        c.addAscendingOrderByColumn(BaseProductsAttributesPeer.OPTIONS_VALUES_ID);

        // Set up the WHERE criteria

        c.add(BaseProductsAttributesPeer.PRODUCTS_ID, productId);
        c.add(BaseProductsAttributesPeer.OPTIONS_ID, optionId);
        c.add(BaseProductsAttributesPeer.OPTIONS_VALUES_ID, optionValueId);

        List<Record> rows = KKBasePeer.doSelect(c);
        // Only the first row is used if the product, option and value ids match more than one row.
        if (rows != null && rows.size() > 0) {
            AdminProductAttribute pa = new AdminProductAttribute(rows.get(0), c);
            return pa;
        }
        return null;
    }

    /**
     * @see com.norronix.blif.AdminProductMgrIf#setProductQuantity(java.lang.String, int, int, int)
     */
    @Override
    public void setProductQuantity(String sku, int id, int quantity, int operation)
            throws Exception {
        setProductQuantityWithOptions(sku, id, quantity, operation, null);
    }

    /**
     * @see com.norronix.blif.AdminProductMgrIf#setProductQuantityWithOptions(java.lang.String, int, int, int, com.norronix.app.AdminProductMgrOptions)
     */
    @Override
    public void setProductQuantityWithOptions(String sku, int id, int quantity, int operation,
            AdminProductMgrOptions mgrOptions) throws Exception {

        // 0 replaces, 1 adds and -1 subtracts, as the message states. Any other value is rejected
        // before any product is looked up.
        if (operation != 0
                && operation != 1
                && operation != -1) {
            throw new KKAdminException(
                    "The operation attribute has been set to "
                            + operation
                            + " which is not a valid value. Valid values are NorroNixConstants.REPLACE_QUANTITY = "
                            + 0
                            + " or NorroNixConstants.ADD_QUANTITY = "
                            + 1
                            + " or NorroNixConstants.SUBTRACT_QUANTITY = "
                            + -1);
        }

        AdminProduct[] prodArray = null;

        if (sku != null && sku.length() != 0) {
            // We will use the SKU to update the quantity
            AdminDataDescriptor dataDesc = new AdminDataDescriptor();
            dataDesc.setOffset(0);
            // At most 100 matches are handled. Invisible and inactive products are included so
            // that their stock can still be set.
            dataDesc.setLimit(100);
            dataDesc.setShowInvisible(true);
            dataDesc.setShowInactive(true);

            AdminProductSearch prodSearch = new AdminProductSearch();
            prodSearch.setSku(sku);
            prodSearch.setSkuRule(0);

            AdminProducts prods = searchForProducts(dataDesc, prodSearch, -1);
            if (prods == null || prods.getProductArray() == null
                    || prods.getProductArray().length == 0) {
                // A missing product is only logged and the call returns normally, whereas
                // getProductQuantityWithOptions throws in the same case.
                log.warn("Product with SKU = " + sku + " doesn't exist. Could not set quantity");
                return;
            }
            // Every product matching the SKU is updated, not just the first.
            if (prods.getProductArray().length > 1) {
                log.warn("Product with SKU = " + sku + " exists " + prods.getProductArray().length
                        + " times. Quantity will be set for all instances.");
            }
            prodArray = prods.getProductArray();
        } else {
            // We will base the update on the id
            AdminProduct prod = getProduct(id);
            if (prod == null) {
                log.warn("Product with id = " + id + " doesn't exist. Could not set quantity");
                return;
            }
            prodArray = new AdminProduct[] { prod };
        }

        boolean enableProd = false;
        String enable = getAdminConfigMgr().getConfigurationValue("STOCK_ENABLE_PRODUCT");
        // Compared case-insensitively. When on, a product whose new quantity is above zero gets
        // status 1 written with the change; a zero or negative result leaves the status alone.
        if (enable != null && enable.equalsIgnoreCase("true")) {
            enableProd = true;
        }

        for (int i = 0; i < prodArray.length; i++) {
            int newQ = 0;
            AdminProduct prod = prodArray[i];
            // The search can match a SKU held by an option quantity row rather than by the
            // product. Then the product's own SKU differs, and the matching quantity row is
            // updated instead of the product.
            if (sku != null && (prod.getSku() == null || !prod.getSku().equals(sku))) {
                /*
                 * We get here if the sku supplied applies not to a product but to an option.
                 */
                int prodId = prod.getId();

                // Reloaded with options so the per-option quantity rows are present. mgrOptions
                // supplies the catalog id used when quantities are external.
                prod = getProductWithOptions(prodId, mgrOptions);

                if (prod == null) {
                    throw new KKAdminException("Could not retrieve product with id = " + prodId);
                }

                if (prod.getProductQuantities() != null) {
                    for (int j = 0; j < prod.getProductQuantities().length; j++) {

                        AdminProductQuantity pq = prod.getProductQuantities()[j];
                        if (pq.getSku() != null && pq.getSku().equals(sku)) {
                            // We got a match

                            newQ = getNewQuantity(pq.getQuantity(), quantity, operation);

                            Connection con = null;

                            // The option-row write and the product's last-modified write share one
                            // transaction. On failure it is rolled back and the exception
                            // rethrown, which ends the loop. Products handled in earlier
                            // iterations stay committed.
                            try {
                                KKCriteria updateC = getNewCriteria(isMultiStoreShareProducts());
                                KKCriteria selectC = getNewCriteria(isMultiStoreShareProducts());
                                con = KKTorque.beginTransaction(updateC.getDbName());

                                // Update the quantity either in the products quantity table or externally

                                if (!useExternalQuantity(mgrOptions)) {
                                    selectC.add(BaseProductsQuantityPeer.PRODUCTS_ID, pq.getProductId());
                                    selectC.add(BaseProductsQuantityPeer.PRODUCTS_OPTIONS, pq.getEncodedOptionValues());

                                    updateC.add(BaseProductsQuantityPeer.PRODUCTS_QUANTITY, newQ);
                                    KKBasePeer.doUpdate(selectC, updateC, con);
                                }

                                if (useExternalQuantity(mgrOptions)) {
                                    pq.setQuantity(newQ);

                                    if (doesExtQuantityExist(pq.getProductId(),
                                            pq.getEncodedOptionValues(), mgrOptions.getCatalogId(),
                                            selectC, con)) {
                                        // The quantity setter passes (true, false) here, and the
                                        // availability setter passes (false, true) to the same
                                        // calls.
                                        editExtQuantity(pq, mgrOptions.getCatalogId(), true, false, selectC, updateC, con);
                                    } else {
                                        insertExtQuantity(pq, mgrOptions.getCatalogId(), true, false, updateC, con);
                                    }
                                }

                                // Update the product's last modified date

                                updateC.clear();
                                selectC.clear();

                                // Set the product status to enabled
                                if (enableProd && newQ > 0) {
                                    updateC.addForInsert(BaseProductsPeer.PRODUCTS_STATUS, 1);
                                }

                                // The last-modified date is written on every change, even when
                                // only an option row's quantity changed.
                                updateC.addForInsert(BaseProductsPeer.PRODUCTS_LAST_MODIFIED, new java.util.Date());
                                selectC.add(BaseProductsPeer.PRODUCTS_ID, prod.getId());

                                KKBasePeer.doUpdate(selectC, updateC, con);

                                Transaction.commit(con);

                            } catch (Exception e) {
                                if (con != null) {
                                    Transaction.safeRollback(con);
                                }
                                throw e;
                            }
                        }
                    }
                }
            } else {
                /*
                 * We get here if the sku supplied applies to a Product, or the id of the product has been supplied.
                 */
                newQ = getNewQuantity(prod.getQuantity(), quantity, operation);

                KKCriteria updateC = getNewCriteria(isMultiStoreShareProducts());
                KKCriteria selectC = getNewCriteria(isMultiStoreShareProducts());

                // Set the product status to enabled
                if (enableProd && newQ > 0) {
                    updateC.addForInsert(BaseProductsPeer.PRODUCTS_STATUS, 1);
                }

                updateC.addForInsert(BaseProductsPeer.PRODUCTS_LAST_MODIFIED, new java.util.Date());

                if (!useExternalQuantity(mgrOptions)) {
                    // The products table holds the quantity only when quantities are not external;
                    // otherwise it goes to the external row below.
                    updateC.add(BaseProductsPeer.PRODUCTS_QUANTITY, newQ);
                }

                selectC.add(BaseProductsPeer.PRODUCTS_ID, prod.getId());

                // This update runs without a connection, so it is not in a transaction with the
                // external quantity write that follows.
                KKBasePeer.doUpdate(selectC, updateC);

                if (useExternalQuantity(mgrOptions)) {
                    AdminProductQuantity prodQ = new AdminProductQuantity();
                    prodQ.setProductId(prod.getId());
                    prodQ.setQuantity(newQ);
                    // "-" is the encoded option value used for the product-level external row,
                    // here and in the availability setter.
                    prodQ.setEncodedOptionValues("-");

                    if (doesExtQuantityExist(prod.getId(), "-", mgrOptions.getCatalogId(), selectC)) {
                        editExtQuantity(prodQ, mgrOptions.getCatalogId(), true, false, selectC, updateC, null);
                    } else {
                        insertExtQuantity(prodQ, mgrOptions.getCatalogId(), true, false, updateC, null);
                    }
                }
            }

            /*
             * Only create events and ERP messages for ENTERPRISE or BUSINESS.
             */
            if (isBusinessOrEnterprise()) {
                // Create an event
                try {
                    if (getAdminConfigMgr().getConfigurationValueAsBool("CREATE_PRODUCT_QTY_EVENTS", true)) {
                        insertKKEvent(3, 9, prod.getId());
                    }
                } catch (Exception e) {
                    if (log.isInfoEnabled()) {
                        log
                                .info("Exception thrown in insertKKEvent() when updating a product:\n"
                                        + e.getMessage());
                        e.printStackTrace();
                    }
                }

                // Publish an ERP message if the ERP is enabled.
                ExportMgrIf exportMgr = getExportMgr();
                // In the option branch newQ holds the value from the last matched quantity row,
                // and it stays 0 if no row matched.
                if (exportMgr.isERPEnabled() && sendMQMessages() && exportMgr.isUpdateObjectEnabled(3, 2)) {
                    String catalogId = (mgrOptions == null ? null : mgrOptions.getCatalogId());
                    exportMgr.updateObject(getStoreId(), 3, 2, prod.getId(), prod.getSku(), catalogId,
                            Integer.toString(newQ),
                            null);
                }
            }

        }
    }

    /**
     * @see com.norronix.blif.AdminProductMgrIf#getProductQuantity(java.lang.String, int)
     */
    @Override
    public int getProductQuantity(String sku, int id) throws Exception {
        return getProductQuantityWithOptions(sku, id, null);
    }

    /**
     * @see com.norronix.blif.AdminProductMgrIf#getProductQuantityWithOptions(java.lang.String, int, com.norronix.app.AdminProductMgrOptions)
     */
    @Override
    public int getProductQuantityWithOptions(String sku, int id, AdminProductMgrOptions mgrOptions)
            throws Exception {
        AdminProduct prodFound = null;

        if (sku != null && sku.length() != 0) {
            // We will use the SKU to retrieve the quantity
            AdminDataDescriptor dataDesc = new AdminDataDescriptor();
            dataDesc.setOffset(0);
            dataDesc.setLimit(100);
            dataDesc.setShowInvisible(true);
            dataDesc.setShowInactive(true);

            AdminProductSearch prodSearch = new AdminProductSearch();
            prodSearch.setSku(sku);
            prodSearch.setSkuRule(0);

            AdminProducts prods = searchForProducts(dataDesc, prodSearch, -1);

            if (prods == null || prods.getProductArray() == null
                    || prods.getProductArray().length == 0) {
                throw new KKAdminException("Product with SKU = " + sku
                        + " doesn't exist. Could not get quantity");
            } else if (prods.getProductArray().length > 1) {
                // Unlike the setters, only the first match is read, so duplicate SKUs give one of
                // their quantities.
                log.warn("Product with SKU = " + sku + " exists " + prods.getProductArray().length
                        + " times. Quantity will be retrieved for only one instance.");
            }

            // Get the first product - this may be a product or a product option

            prodFound = prods.getProductArray()[0];

            // A product-level SKU is reloaded here so its quantity comes from the external store.
            // Option SKUs are reloaded below in every case.
            if (useExternalQuantity(mgrOptions)) {
                if (prodFound.getSku() != null && prodFound.getSku().equals(sku)) {
                    // The product is retrieved again so that its quantity comes from the external quantities

                    prodFound = getProductWithOptions(prodFound.getId(), mgrOptions);
                }
            }
        } else {
            AdminProduct prod = getProductWithOptions(id, mgrOptions);
            if (prod == null) {
                throw new KKAdminException("Product with id = " + id
                        + " doesn't exist. Could not get quantity");
            }
            prodFound = prod;
        }

        if (sku != null && (prodFound.getSku() == null || !prodFound.getSku().equals(sku))) {
            /*
             * We get here if the sku supplied applies to an option or set of options.
             */

            int prodId = prodFound.getId();

            AdminProduct prod = getProductWithOptions(prodId, mgrOptions);
            if (prod.getProductQuantities() != null) {
                for (int j = 0; j < prod.getProductQuantities().length; j++) {

                    AdminProductQuantity pq = prod.getProductQuantities()[j];
                    if (pq.getSku() != null && pq.getSku().equals(sku)) {
                        // Got a match
                        return pq.getQuantity();
                    }
                }
            }
            // Reached when the option SKU found by the search matches none of the product's
            // quantity rows.
            throw new KKAdminException("Internal error in the getProductQuantity() API call. Look for warnings in the log.");
        }

        /*
         * We get here if the sku supplied applies to a product or the id has been supplied
         */
        return prodFound.getQuantity();
    }

    /**
     * @see com.norronix.blif.AdminProductMgrIf#setProductAvailability(java.lang.String, int, java.util.Calendar)
     */
    @Override
    public void setProductAvailability(String sku, int id, Calendar dateAvailable)
            throws Exception {
        setProductAvailabilityWithOptions(sku, id, dateAvailable, null);
    }

    /**
     * @see com.norronix.blif.AdminProductMgrIf#setProductAvailabilityWithOptions(java.lang.String, int, java.util.Calendar, com.norronix.app.AdminProductMgrOptions)
     */
    @Override
    public void setProductAvailabilityWithOptions(String sku, int id, Calendar dateAvailable,
            AdminProductMgrOptions mgrOptions) throws Exception {

        // Checked before any lookup, so nothing is written when the date is missing.
        if (dateAvailable == null) {
            throw new Exception("The dateAvailable parameter cannot be set to null.");
        }

        AdminProduct[] prodArray = null;

        if (sku != null && sku.length() != 0) {
            // We will use the SKU to update the date available
            AdminDataDescriptor dataDesc = new AdminDataDescriptor();
            dataDesc.setOffset(0);
            dataDesc.setLimit(100);
            dataDesc.setShowInvisible(true);
            dataDesc.setShowInactive(true);

            AdminProductSearch prodSearch = new AdminProductSearch();
            prodSearch.setSku(sku);
            prodSearch.setSkuRule(0);

            AdminProducts prods = searchForProducts(dataDesc, prodSearch, -1);
            if (prods == null || prods.getProductArray() == null
                    || prods.getProductArray().length == 0) {
                log.warn("Product with SKU = " + sku + " doesn't exist. Could not set date available");
                return;
            }
            if (prods.getProductArray().length > 1) {
                log.warn("Product with SKU = " + sku + " exists " + prods.getProductArray().length
                        + " times. Available date will be set for all instances.");
            }
            prodArray = prods.getProductArray();
        } else {
            // We will base the update on the id
            AdminProduct prod = getProduct(id);
            if (prod == null) {
                log.warn("Product with id = " + id
                        + " doesn't exist. Could not set date available");
                return;
            }
            prodArray = new AdminProduct[] { prod };
        }

        for (int i = 0; i < prodArray.length; i++) {
            AdminProduct prod = prodArray[i];
            if (sku != null && (prod.getSku() == null || !prod.getSku().equals(sku))) {
                /*
                 * We get here if the sku supplied applies not to a product but to an option.
                 */

                prod = getProduct(prod.getId());
                if (prod.getProductQuantities() != null) {
                    for (int j = 0; j < prod.getProductQuantities().length; j++) {

                        AdminProductQuantity pq = prod.getProductQuantities()[j];
                        if (pq.getSku() != null && pq.getSku().equals(sku)) {
                            // We got a match

                            Connection con = null;
                            try {
                                KKCriteria updateC = getNewCriteria(isMultiStoreShareProducts());
                                KKCriteria selectC = getNewCriteria(isMultiStoreShareProducts());
                                con = KKTorque.beginTransaction(updateC.getDbName());

                                // Update the date either in the products quantity table or externally

                                if (!useExternalQuantity(mgrOptions)) {
                                    selectC.add(BaseProductsQuantityPeer.PRODUCTS_ID, pq.getProductId());
                                    selectC.add(BaseProductsQuantityPeer.PRODUCTS_OPTIONS, pq.getEncodedOptionValues());

                                    updateC.addForInsert(BaseProductsQuantityPeer.PRODUCTS_DATE_AVAILABLE, dateAvailable.getTime());
                                    KKBasePeer.doUpdate(selectC, updateC, con);
                                }

                                if (useExternalQuantity(mgrOptions)) {
                                    pq.setDateAvailable(dateAvailable.getTime());

                                    if (doesExtQuantityExist(pq.getProductId(),
                                            pq.getEncodedOptionValues(), mgrOptions.getCatalogId(),
                                            selectC, con)) {
                                        editExtQuantity(pq, mgrOptions.getCatalogId(), false, true, selectC, updateC, con);
                                    } else {
                                        insertExtQuantity(pq, mgrOptions.getCatalogId(), false, true, updateC, con);
                                    }
                                }

                                // Update the product's last modified date

                                updateC.clear();
                                selectC.clear();

                                // Only the last-modified date is touched on the product row.
                                // Setting availability never changes the product status.
                                updateC.addForInsert(BaseProductsPeer.PRODUCTS_LAST_MODIFIED, new java.util.Date());
                                selectC.add(BaseProductsPeer.PRODUCTS_ID, prod.getId());
                                KKBasePeer.doUpdate(selectC, updateC, con);

                                Transaction.commit(con);

                            } catch (Exception e) {
                                if (con != null) {
                                    Transaction.safeRollback(con);
                                }
                                throw e;
                            }
                        }
                    }
                }
            } else {
                /*
                 * We get here if the sku supplied applies to a Product, or the id of the product has been
                 * supplied.
                 */

                KKCriteria updateC = getNewCriteria(isMultiStoreShareProducts());
                KKCriteria selectC = getNewCriteria(isMultiStoreShareProducts());

                updateC.addForInsert(BaseProductsPeer.PRODUCTS_LAST_MODIFIED, new java.util.Date());

                if (!useExternalQuantity(mgrOptions)) {
                	// The date goes on the product row only when quantities are not external;
                	// otherwise it goes to the "-" row below.
                	updateC.addForInsert(BaseProductsPeer.PRODUCTS_DATE_AVAILABLE, dateAvailable.getTime());
                }
                
                selectC.add(BaseProductsPeer.PRODUCTS_ID, prod.getId());

                KKBasePeer.doUpdate(selectC, updateC);

                if (useExternalQuantity(mgrOptions)) {
                    AdminProductQuantity prodQ = new AdminProductQuantity();
                    prodQ.setProductId(prod.getId());
                    prodQ.setEncodedOptionValues("-");
                    prodQ.setDateAvailable(dateAvailable.getTime());

                    if (doesExtQuantityExist(prod.getId(), "-", mgrOptions.getCatalogId(), selectC)) {
                        editExtQuantity(prodQ, mgrOptions.getCatalogId(), false, true, selectC, updateC, null);
                    } else {
                        insertExtQuantity(prodQ, mgrOptions.getCatalogId(), false, true, updateC, null);
                    }
                }
            }
        }
    }

    /**
     * @see com.norronix.blif.AdminProductMgrIf#getProductAvailability(java.lang.String, int)
     */
    @Override
    public Calendar getProductAvailability(String sku, int id) throws Exception {
        return getProductAvailabilityWithOptions(sku, id, null);
    }
}
