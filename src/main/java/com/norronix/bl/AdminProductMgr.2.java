package com.norronix.bl;
import com.konakart.db.KKBasePeer;
import com.konakart.db.KKCriteria;
import com.konakart.db.KKTorque;
import com.konakart.om.BaseKkCatalogQuantityPeer;
import com.konakart.om.BaseKkProductPricesPeer;
import com.konakart.om.BaseKkTierPricePeer;
import com.konakart.om.BaseProductToStoresPeer;
import com.konakart.om.BaseProductsAttributesPeer;
import com.konakart.om.BaseProductsDescriptionPeer;
import com.konakart.om.BaseProductsPeer;
import com.konakart.om.BaseProductsQuantityPeer;
import com.konakart.om.BaseProductsToCategoriesPeer;
import com.konakart.om.BaseSpecialsPeer;
import com.norronix.app.AdminLanguage;
import com.norronix.app.AdminMiscPrice;
import com.norronix.app.AdminProduct;
import com.norronix.app.AdminProductAttribute;
import com.norronix.app.AdminProductDescription;
import com.norronix.app.AdminProductMgrOptions;
import com.norronix.app.AdminProductQuantity;
import com.norronix.app.AdminTierPrice;
import com.norronix.app.KKAdminException;
import com.norronix.blif.AdminBookableProductMgrIf;
import com.norronix.blif.AdminProdAttrMgrIf;
import com.norronix.blif.AdminProductMgrIf;
import com.workingdogs.village.Record;
import java.sql.Connection;
import java.util.Date;
import java.util.List;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.torque.om.NumberKey;
import org.apache.torque.util.Transaction;

public class AdminProductMgr extends AdminBaseMgr implements AdminProductMgrIf {

    protected static Log log = LogFactory.getLog(AdminProductMgr.class);

    /**
     * Inserts a product
     * 
     * @param product
     * @param mgrOptions
     * @param setMasterDate
     * @param manageSolr
     * @param storeId
     * @param conIn
     * @return The new product ID
     * @throws Exception
     */
    protected int insertProductWithOptions(AdminProduct product, AdminProductMgrOptions mgrOptions, boolean setMasterDate, boolean manageSolr, String storeId, Connection conIn)
            throws Exception {

        // The caller owns the transaction when it passes a connection. In that case this method
        // does not commit, and the caller commits the product together with its own changes. When
        // conIn is null, a transaction is opened here and committed before returning.
        Connection con = conIn;
        boolean inTransaction = (con != null);
        // A null storeId falls back to the manager's current store. The resolved id is used both
        // for the product row and for the product-to-store link.
        String lStoreId = (storeId == null) ? getStoreId() : storeId;
        boolean useExtPrices = useExternalPrices(mgrOptions);
        boolean useExtQuantities = useExternalQuantity(mgrOptions);

        int productPk = -1;

        // Validation runs before the try block, so an invalid product throws before any
        // transaction is started and without a rollback.
        validateProduct(product);

        try {

            // insertC is reused for the product row and all child rows up to the category map.
            // Each child insert clears it first so that columns from the previous row do not leak
            // in.
            KKCriteria insertC = getNewCriteria(isMultiStoreShareProducts());
            
            if (log.isDebugEnabled()) {
                log.debug("Starting Transaction");
            }

            /*
             * Start the transaction (unless it has already been started by e.g. an update operation)
             */
            if (con == null) {
                // The transaction is started on the same database that the criteria targets, so
                // every insert below goes through this one connection.
                con = KKTorque.beginTransaction(insertC.getDbName());
            }

            /*
             * Set the values
             */
            insertC.addForInsert(BaseProductsPeer.MANUFACTURERS_ID, product.getManufacturerId());
            insertC.add(BaseProductsPeer.PAYMENT_SCHEDULE_ID, Integer.valueOf(product.getPaymentScheduleId()));
            insertC.add(BaseProductsPeer.CUST_ATTR_TMPL_ID, Integer.valueOf(product.getTemplateId()));
            insertC.addForInsert(BaseProductsPeer.PRODUCTS_DATE_ADDED, new Date());

            insertC.addForInsert(BaseProductsPeer.PRODUCTS_IMAGE, product.getImage());
            insertC.addForInsert(BaseProductsPeer.PRODUCTS_IMAGE2, product.getImage2());
            insertC.addForInsert(BaseProductsPeer.PRODUCTS_IMAGE3, product.getImage3());
            insertC.addForInsert(BaseProductsPeer.PRODUCTS_IMAGE4, product.getImage4());
            insertC.addForInsert(BaseProductsPeer.PRODUCT_IMAGE_CRC, product.getImageCrc());
            insertC.addForInsert(BaseProductsPeer.PRODUCT_IMAGE_DIR, product.getImageDir());
            insertC.addForInsert(BaseProductsPeer.PRODUCTS_MODEL, product.getModel());
            insertC.addForInsert(BaseProductsPeer.PRODUCTS_ORDERED, product.getOrdered());
            insertC.addForInsert(BaseProductsPeer.PRODUCTS_PRICE, product.getPriceExTax());
            insertC.addForInsert(BaseProductsPeer.PRODUCTS_PRICE_1, product.getPrice1());
            insertC.addForInsert(BaseProductsPeer.PRODUCTS_PRICE_2, product.getPrice2());
            insertC.addForInsert(BaseProductsPeer.PRODUCTS_PRICE_3, product.getPrice3());
            insertC.add(BaseProductsPeer.PRODUCTS_QUANTITY, Integer.valueOf(product.getQuantity()));
            insertC.addForInsert(BaseProductsPeer.PRODUCTS_STATUS, product.getStatus());
            insertC.addForInsert(BaseProductsPeer.PRODUCTS_INVISIBLE, product.getInvisible());
            insertC.addForInsert(BaseProductsPeer.PRODUCTS_TAX_CLASS_ID, product.getTaxClassId());
            insertC.addForInsert(BaseProductsPeer.PRODUCTS_WEIGHT, product.getWeight());
            insertC.addForInsert(BaseProductsPeer.WEIGHT_UOM, product.getWeightUOM());
            insertC.addForInsert(BaseProductsPeer.NET_WEIGHT_VOL, product.getNetWeightOrVolume());
            insertC.addForInsert(BaseProductsPeer.NET_WEIGHT_VOL_UOM, product.getNetWeightOrVolumeUOM());
            insertC.addForInsert(BaseProductsPeer.PRODUCT_LENGTH, product.getLength());
            insertC.addForInsert(BaseProductsPeer.PRODUCT_WIDTH, product.getWidth());
            insertC.addForInsert(BaseProductsPeer.PRODUCT_DEPTH, product.getDepth());
            insertC.addForInsert(BaseProductsPeer.SIZE_UOM, product.getSizeUOM());
            insertC.addForInsert(BaseProductsPeer.RATING, product.getRating());
            insertC.addForInsert(BaseProductsPeer.NUMBER_REVIEWS, product.getNumberReviews());
            insertC.addForInsert(BaseProductsPeer.PRODUCTS_SKU, product.getSku());
            insertC.addForInsert(BaseProductsPeer.PRODUCTS_TYPE, product.getType());
            insertC.addForInsert(BaseProductsPeer.PRODUCTS_CONTENT_TYPE, product.getContentType());
            insertC.addForInsert(BaseProductsPeer.PRODUCTS_FILE_PATH, product.getFilePath());
            insertC.addForInsert(BaseProductsPeer.CUSTOM1, product.getCustom1());
            insertC.addForInsert(BaseProductsPeer.CUSTOM2, product.getCustom2());
            insertC.addForInsert(BaseProductsPeer.CUSTOM3, product.getCustom3());
            insertC.addForInsert(BaseProductsPeer.CUSTOM4, product.getCustom4());
            insertC.addForInsert(BaseProductsPeer.CUSTOM5, product.getCustom5());
            insertC.addForInsert(BaseProductsPeer.CUSTOM6, product.getCustom6());
            insertC.addForInsert(BaseProductsPeer.CUSTOM7, product.getCustom7());
            insertC.addForInsert(BaseProductsPeer.CUSTOM8, product.getCustom8());
            insertC.addForInsert(BaseProductsPeer.CUSTOM9, product.getCustom9());
            insertC.addForInsert(BaseProductsPeer.CUSTOM10, product.getCustom10());
            insertC.addForInsert(BaseProductsPeer.CUSTOM1DEC, product.getCustom1Dec());
            insertC.addForInsert(BaseProductsPeer.CUSTOM2DEC, product.getCustom2Dec());
            insertC.add(BaseProductsPeer.CUSTOM1INT, Integer.valueOf(product.getCustom1Int()));
            insertC.add(BaseProductsPeer.CUSTOM2INT, Integer.valueOf(product.getCustom2Int()));
            insertC.add(BaseProductsPeer.MAX_DOWNLOAD_DAYS, Integer.valueOf(product.getMaxDownloadDays()));
            insertC.add(BaseProductsPeer.MAX_NUM_DOWNLOADS, Integer.valueOf(product.getMaxNumDownloads()));
            insertC.add(BaseProductsPeer.STOCK_REORDER_LEVEL, Integer.valueOf(product.getStockReorderLevel()));
            insertC.addForInsert(BaseProductsPeer.PRODUCTS_DATE_AVAILABLE, product.getDateAvailable());
            insertC.addForInsert(BaseProductsPeer.PRODUCTS_DATE_EXPIRY, product.getExpiryDate());
            // Stamping the current time marks this copy as the master's source date. Otherwise the
            // master product's date is carried over unchanged.
            if (setMasterDate) {
                insertC.addForInsert(BaseProductsPeer.SOURCE_LAST_MODIFIED, new Date());
            } else {
                insertC.addForInsert(BaseProductsPeer.SOURCE_LAST_MODIFIED, product.getMasterProdDate());
            }

            insertC.addForInsert(BaseProductsPeer.PRODUCT_UUID, product.getUuid());

            // This column is tri-state: 1 when true, 0 when false, and -1 when the product leaves
            // it unset.
            if (product.getCanOrderWhenNotInStock() != null) {
            	if (product.getCanOrderWhenNotInStock()) {
            		insertC.add(BaseProductsPeer.CAN_ORDER_WHEN_NOT_IN_STOCK, Integer.valueOf(1));
            	} else {
            		insertC.add(BaseProductsPeer.CAN_ORDER_WHEN_NOT_IN_STOCK, Integer.valueOf(0));
            	}
            } else {
            	// Not set on the product
            	insertC.add(BaseProductsPeer.CAN_ORDER_WHEN_NOT_IN_STOCK, Integer.valueOf(-1));
            }

            if (product.isIndexAttachment()) {
                insertC.add(BaseProductsPeer.INDEX_ATTACHMENT, Integer.valueOf(1));
            } else {
                insertC.add(BaseProductsPeer.INDEX_ATTACHMENT, Integer.valueOf(0));
            }
            
            if (product.isIgnoreProductQuantityStock()) {
                insertC.add(BaseProductsPeer.IGNORE_PROD_QTY_STOCK, Integer.valueOf(1));
            } else {
                insertC.add(BaseProductsPeer.IGNORE_PROD_QTY_STOCK, Integer.valueOf(0));
            }

            // Custom attributes are stored only in Business or Enterprise editions. An empty or
            // null array writes an empty string. A non-empty array with no attribute manager
            // available leaves the column out of the insert.
            if (isBusinessOrEnterprise()) {
                if (product.getCustomAttrArray() != null && product.getCustomAttrArray().length != 0) {
                    AdminProdAttrMgrIf mgr = getAdminProdAttrMgr();
                    if (mgr != null) {
                        String xml = mgr.getXMLFromCustomAttrs(product.getCustomAttrArray());
                        insertC.add(BaseProductsPeer.CUSTOM_ATTRS, xml);
                    }
                } else {
                    insertC.add(BaseProductsPeer.CUSTOM_ATTRS, "");
                }
            }

            // The store id is set only for the products row. In shared-products mode it is cleared
            // straight after, so the later inserts through insertC are made without it.
            insertC.setStoreId(lStoreId);
            NumberKey nkey = (NumberKey) KKBasePeer.doInsert(insertC, con);

            if (isMultiStoreShareProducts()) {
                insertC.setStoreId(null);
            }

            // The generated key is written back into the product. The bookable, quantity and
            // misc-price steps below read it through product.getId().
            productPk = nkey.intValue();
            product.setId(productPk);

            insertCustAttrTemplates(product, insertC, con);
            
            // Type 6 is a bookable product
            if (product.getType() == 6) {
                AdminBookableProductMgrIf bpMgr = getAdminBookableProductMgr();
                if (bpMgr == null) {
                    throw new KKAdminException("Business or Enterprise Editions must be installed to support bookable products");
                }
                if (product.getBookableProd() == null) {
                    throw new KKAdminException("The product has a type defined as a bookable product but the BookableProduct attribute is null");
                }
                product.getBookableProd().setProductId(product.getId());
                bpMgr.insertBookableProduct(product.getBookableProd(), con, insertC);
            }

            // External prices are keyed by the catalog id from mgrOptions.
            if (useExtPrices) {
                insertExtPrice(product, mgrOptions.getCatalogId(), insertC, con);
            }

            // This adds a default-option quantity row for the catalog. It is separate from any
            // rows supplied in getProductQuantities().
            if (useExtQuantities) {
                AdminProductQuantity prodQ = new AdminProductQuantity();
                prodQ.setProductId(product.getId());
                prodQ.setQuantity(product.getQuantity());
                prodQ.setEncodedOptionValues("-"); // The default option
                prodQ.setDateAvailable(product.getDateAvailable());

                insertExtQuantity(prodQ, mgrOptions.getCatalogId(), true, true, insertC, con);
            }

            /*
             * Add the product descriptions for each language
             */
            for (int i = 0; i < product.getDescriptions().length; i++) {
                insertC.clear();
                AdminProductDescription pd = product.getDescriptions()[i];
                insertC.addForInsert(BaseProductsDescriptionPeer.PRODUCTS_ID, productPk);
                insertC.addForInsert(BaseProductsDescriptionPeer.LANGUAGE_ID, pd.getLanguageId());
                insertC.addForInsert(BaseProductsDescriptionPeer.PRODUCTS_DESCRIPTION, pd.getDescription());
                insertC.addForInsert(BaseProductsDescriptionPeer.PRODUCTS_COMPARISON, pd.getComparison());
                insertC.addForInsert(BaseProductsDescriptionPeer.PRODUCTS_URL, pd.getUrl());
                insertC.addForInsert(BaseProductsDescriptionPeer.PRODUCTS_NAME, pd.getName());
                insertC.addForInsert(BaseProductsDescriptionPeer.CUSTOMD1, pd.getCustomd1());
                insertC.addForInsert(BaseProductsDescriptionPeer.CUSTOMD2, pd.getCustomd2());
                insertC.addForInsert(BaseProductsDescriptionPeer.CUSTOMD3, pd.getCustomd3());
                insertC.addForInsert(BaseProductsDescriptionPeer.CUSTOMD4, pd.getCustomd4());
                insertC.addForInsert(BaseProductsDescriptionPeer.CUSTOMD5, pd.getCustomd5());
                insertC.addForInsert(BaseProductsDescriptionPeer.CUSTOMD6, pd.getCustomd6());
                insertC.addForInsert(BaseProductsDescriptionPeer.PRODUCTS_VIEWED, 0);

                // LANGUAGE_CODE is set only when the language id resolves. An unknown id still
                // inserts the description, but without a code.
                AdminLanguage lang = getAdminLanguageMgr().getLanguageById(pd.getLanguageId());
                if (lang != null) {
                    insertC.addForInsert(BaseProductsDescriptionPeer.LANGUAGE_CODE, lang.getCode());
                }

                KKBasePeer.doInsert(insertC, con);
            }

            /*
             * Add the product category map
             */
            KKCriteria insertP2C = getProductsToCategoresCriteria();
            // The same null rule as descriptions applies to getCategories(). Each category id is
            // checked against existing mappings before it is inserted.
            for (int i = 0; i < product.getCategories().length; i++) {
                // Do not insert duplicate records
                if (!productCategoryExists(productPk, product.getCategories()[i].getId())) {
                    insertP2C.clear();
                    insertP2C.addForInsert(BaseProductsToCategoriesPeer.CATEGORIES_ID, product.getCategories()[i].getId());
                    insertP2C.addForInsert(BaseProductsToCategoriesPeer.PRODUCTS_ID, productPk);
                    KKBasePeer.doInsert(insertP2C, con);
                }
            }

            // The criteria for inserting options etc
            insertC = getNewCriteria(isMultiStoreShareProducts());

            /*
             * Add the product options such as colours, sizes etc
             */
            if (product.getAttributes() != null) {
                for (int i = 0; i < product.getAttributes().length; i++) {
                    insertC.clear();
                    AdminProductAttribute prodAttr = product.getAttributes()[i];

                    // A failing attribute throws partway through the loop. The catch block then
                    // rolls back the product and every attribute already inserted.
                    validateProductAttribute(prodAttr, false);

                    insertC.clear();
                    insertC.addForInsert(BaseProductsAttributesPeer.PRODUCTS_ID, productPk);
                    insertC.addForInsert(BaseProductsAttributesPeer.OPTIONS_ID, prodAttr.getOptionId());
                    insertC.addForInsert(BaseProductsAttributesPeer.OPTIONS_VALUES_ID, prodAttr.getOptionValueId());
                    insertC.addForInsert(BaseProductsAttributesPeer.OPTIONS_VALUES_PRICE, prodAttr.getPrice());
                    insertC.addForInsert(BaseProductsAttributesPeer.OPTIONS_VALUES_PRICE_1, prodAttr.getPrice1());
                    insertC.addForInsert(BaseProductsAttributesPeer.OPTIONS_VALUES_PRICE_2, prodAttr.getPrice2());
                    insertC.addForInsert(BaseProductsAttributesPeer.OPTIONS_VALUES_PRICE_3, prodAttr.getPrice3());
                    insertC.addForInsert(BaseProductsAttributesPeer.PRICE_PREFIX, prodAttr.getPricePrefix());
                    insertC.add(BaseProductsAttributesPeer.SORT_ORDER, Integer.valueOf(prodAttr.getSortOrder()));
                    insertC.addForInsert(BaseProductsAttributesPeer.CUSTOM1, prodAttr.getCustom1());
                    insertC.addForInsert(BaseProductsAttributesPeer.CUSTOM2, prodAttr.getCustom2());

                    // The attribute's generated id is stored on prodAttr because the external
                    // price row below references it.
                    nkey = (NumberKey) KKBasePeer.doInsert(insertC, con);
                    prodAttr.setId(nkey.intValue());

                    if (useExtPrices) {
                        insertC.clear();
                        insertC.addForInsert(BaseKkProductPricesPeer.PRODUCTS_ID, productPk);
                        insertC.addForInsert(BaseKkProductPricesPeer.PRODUCTS_ATTRIBUTES_ID, prodAttr.getId());
                        // Each external price row points at either an attribute or a tier price.
                        // The other reference is set to 0, and here the tier reference is 0.
                        insertC.addForInsert(BaseKkProductPricesPeer.TIER_PRICE_ID, 0);
                        insertC.addForInsert(BaseKkProductPricesPeer.CATALOG_ID, mgrOptions.getCatalogId());
                        insertC.addForInsert(BaseKkProductPricesPeer.PRODUCTS_PRICE_0, prodAttr.getPrice());
                        insertC.addForInsert(BaseKkProductPricesPeer.PRODUCTS_PRICE_1, prodAttr.getPrice1());
                        insertC.addForInsert(BaseKkProductPricesPeer.PRODUCTS_PRICE_2, prodAttr.getPrice2());
                        insertC.addForInsert(BaseKkProductPricesPeer.PRODUCTS_PRICE_3, prodAttr.getPrice3());
                        KKBasePeer.doInsert(insertC, con);
                    }
                }
            }

            /*
             * Add the quantities associated with the product
             */
            if (product.getProductQuantities() != null) {
                for (int i = 0; i < product.getProductQuantities().length; i++) {
                    AdminProductQuantity prodQ = product.getProductQuantities()[i];
                    validateProductQuantity(prodQ);

                    // Don't add stock levels with no information
                    if (prodQ.getQuantity() != 0 || prodQ.getSku() != null || prodQ.getDateAvailable() != null) {

                        insertC.clear();
                        insertC.addForInsert(BaseProductsQuantityPeer.PRODUCTS_ID, productPk);
                        insertC.addForInsert(BaseProductsQuantityPeer.PRODUCTS_OPTIONS, prodQ.getEncodedOptionValues());
                        insertC.addForInsert(BaseProductsQuantityPeer.PRODUCTS_SKU, prodQ.getSku());
                        insertC.addForInsert(BaseProductsQuantityPeer.CUSTOM1, prodQ.getCustom1());
                        insertC.addForInsert(BaseProductsQuantityPeer.CUSTOM2, prodQ.getCustom2());
                        insertC.add(BaseProductsQuantityPeer.PRODUCTS_QUANTITY, Integer.valueOf(prodQ.getQuantity()));
                        insertC.addForInsert(BaseProductsQuantityPeer.PRODUCTS_DATE_AVAILABLE, prodQ.getDateAvailable());

                        KKBasePeer.doInsert(insertC, con);

                        if (useExtQuantities) {
                            insertC.clear();
                            insertC.addForInsert(BaseKkCatalogQuantityPeer.PRODUCTS_ID, productPk);
                            insertC.addForInsert(BaseKkCatalogQuantityPeer.PRODUCTS_OPTIONS, prodQ.getEncodedOptionValues());
                            insertC.add(BaseKkCatalogQuantityPeer.PRODUCTS_QUANTITY, Integer.valueOf(prodQ.getQuantity()));
                            insertC.addForInsert(BaseKkCatalogQuantityPeer.PRODUCTS_DATE_AVAILABLE, prodQ.getDateAvailable());
                            insertC.addForInsert(BaseKkCatalogQuantityPeer.CATALOG_ID, mgrOptions.getCatalogId());

                            KKBasePeer.doInsert(insertC, con);
                        }
                    }
                }
            }

            /*
             * Add a special price if defined
             */
            if (product.getSpecialPriceExTax() != null) {
                insertC.clear();
                insertC.addForInsert(BaseSpecialsPeer.PRODUCTS_ID, productPk);
                insertC.addForInsert(BaseSpecialsPeer.SPECIALS_NEW_PRODUCTS_PRICE, product.getSpecialPriceExTax());
                insertC.addForInsert(BaseSpecialsPeer.SPECIALS_DATE_ADDED, new Date());
                insertC.addForInsert(BaseSpecialsPeer.EXPIRES_DATE, product.getSpecialExpiryDate());
                insertC.addForInsert(BaseSpecialsPeer.STARTS_DATE, product.getSpecialStartDate());
                insertC.addForInsert(BaseSpecialsPeer.STATUS, product.getSpecialStatus());
                KKBasePeer.doInsert(insertC, con);
            }

            // A product-to-store link is needed only when products are shared across stores. The
            // select prevents a second link for the same product and store.
            if (isMultiStoreShareProducts()) {
                /*
                 * Add to the product-store table if it is not already there
                 */
                KKCriteria selectC = getNewCriteria(isMultiStoreShareProducts());
                selectC.addSelectColumn(BaseProductToStoresPeer.PRODUCTS_ID);
                selectC.add(BaseProductToStoresPeer.PRODUCTS_ID, Integer.valueOf(productPk));
                selectC.add(BaseProductToStoresPeer.STORE_ID, lStoreId);
                List<Record> rows = KKBasePeer.doSelect(selectC, con);
                if (rows.size() == 0) {
                    insertC.clear();
                    insertC.addForInsert(BaseProductToStoresPeer.PRODUCTS_ID, productPk);
                    insertC.addForInsert(BaseProductToStoresPeer.STORE_ID, lStoreId);
                    // The link is created with PRICE_ID -1.
                    insertC.addForInsert(BaseProductToStoresPeer.PRICE_ID, -1);
                    KKBasePeer.doInsert(insertC, con);
                }
            }

            if (product.getTierPrices() != null) {
                // The whole tier price array is validated before any tier row is written.
                validateTierPrices(product.getTierPrices());

                for (int i = 0; i < product.getTierPrices().length; i++) {
                    insertC.clear();
                    AdminTierPrice tp = product.getTierPrices()[i];
                    insertC.add(BaseKkTierPricePeer.PRODUCTS_ID, Integer.valueOf(productPk));
                    insertC.add(BaseKkTierPricePeer.PRODUCTS_QUANTITY, Integer.valueOf(tp.getQuantity()));
                    insertC.add(BaseKkTierPricePeer.USE_PERCENTAGE_DISCOUNT, Integer.valueOf(tp.isUsePercentageDiscount() ? 1 : 0));

                    insertC.addForInsert(BaseKkTierPricePeer.TIER_PRICE, tp.getPrice0());
                    insertC.addForInsert(BaseKkTierPricePeer.TIER_PRICE_1, tp.getPrice1());
                    insertC.addForInsert(BaseKkTierPricePeer.TIER_PRICE_2, tp.getPrice2());
                    insertC.addForInsert(BaseKkTierPricePeer.TIER_PRICE_3, tp.getPrice3());
                    insertC.addForInsert(BaseKkTierPricePeer.DATE_ADDED, new Date());
                    insertC.addForInsert(BaseKkTierPricePeer.CUSTOM1, tp.getCustom1());

                    // The tier row's generated id is kept on tp so the external price row can
                    // reference it.
                    nkey = (NumberKey) KKBasePeer.doInsert(insertC, con);
                    tp.setId(nkey.intValue());

                    if (useExtPrices) {
                        insertC.clear();
                        insertC.addForInsert(BaseKkProductPricesPeer.PRODUCTS_ID, productPk);
                        // This is the tier-price counterpart of the attribute case above, so the
                        // attribute reference is 0 here.
                        insertC.addForInsert(BaseKkProductPricesPeer.PRODUCTS_ATTRIBUTES_ID, 0);
                        insertC.addForInsert(BaseKkProductPricesPeer.TIER_PRICE_ID, tp.getId());
                        insertC.addForInsert(BaseKkProductPricesPeer.CATALOG_ID, mgrOptions.getCatalogId());
                        insertC.addForInsert(BaseKkProductPricesPeer.PRODUCTS_PRICE_0, tp.getPrice0());
                        insertC.addForInsert(BaseKkProductPricesPeer.PRODUCTS_PRICE_1, tp.getPrice1());
                        insertC.addForInsert(BaseKkProductPricesPeer.PRODUCTS_PRICE_2, tp.getPrice2());
                        insertC.addForInsert(BaseKkProductPricesPeer.PRODUCTS_PRICE_3, tp.getPrice3());
                        KKBasePeer.doInsert(insertC, con);
                    }
                }
            }
            
            // Misc prices are inserted only in Business or Enterprise editions. Otherwise they are
            // skipped without an error. Each one is tagged with the new product id first.
            if (isBusinessOrEnterprise() && product.getMiscPrices() != null && product.getMiscPrices().length > 0) {
                for (AdminMiscPrice miscPrice : product.getMiscPrices()) {
                    miscPrice.setProductId(productPk);
                    this.getAdminMiscPriceMgr().insertMiscPrice(miscPrice, con);
                }
            }
            
            if (log.isDebugEnabled()) {
                log.debug("Committing Transaction");
            }

            // When the caller passed the connection, nothing is committed here and the caller
            // decides the outcome.
            if (!inTransaction) {
                Transaction.commit(con);
            }
            
            if (log.isDebugEnabled()) {
                log.debug("Committed Transaction");
            }

        } catch (Exception e) {
            if (log.isDebugEnabled()) {
                log.debug("Rolling back Transaction: " + e.getStackTrace());
            }
            // The rollback runs on any failure, even when the connection belongs to the caller.
            // The original exception is then rethrown unchanged.
            Transaction.safeRollback(con);
            throw (e);
        }

        // Add the product to the external systems
        insertProductIntoExternalSystems(product, manageSolr);

        // This value is always the generated key, because every failure path throws before
        // reaching here.
        return productPk;
    }

}
