package com.norronix.bl;

import com.norronix.app.AdminProduct;
import com.norronix.app.AdminProductMgrOptions;
import com.norronix.appif.KKAdminIf;
import com.norronix.blif.AdminProductMgrIf;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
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
import com.norronix.app.AdminProductAttribute;
import com.norronix.app.AdminProductDescription;
import com.norronix.app.AdminProductQuantity;
import com.norronix.app.AdminTierPrice;
import com.norronix.app.KKAdminException;
import com.norronix.blif.AdminBookableProductMgrIf;
import com.norronix.blif.AdminProdAttrMgrIf;
import com.workingdogs.village.Record;
import java.sql.Connection;
import java.util.Date;
import java.util.List;
import org.apache.torque.om.NumberKey;
import org.apache.torque.util.Transaction;
import com.norronix.app.AdminBookableProduct;
import com.norronix.app.AdminSpecial;
import com.norronix.blif.AdminSolrMgrIf;
import java.util.ArrayList;
import java.util.Iterator;
import com.konakart.om.BaseCategoriesPeer;
import com.konakart.om.BaseProductToTemplatesPeer;
import com.norronix.app.AdminCategory;
import com.norronix.app.AdminDataDescriptor;
import com.norronix.app.AdminProdAttrTemplate;
import com.norronix.app.AdminProductToStore;
import com.norronix.app.AdminSearch;
import java.util.Set;
import java.util.TreeSet;
import org.apache.torque.TorqueException;
import com.konakart.om.BaseKkCustAttrTmplPeer;
import com.konakart.om.BaseLanguagesPeer;
import com.konakart.om.BaseManufacturersPeer;
import com.norronix.app.AdminCommonOptions;
import com.norronix.app.AdminPaymentSchedule;
import com.norronix.blif.AdminBillingMgrIf;
import com.konakart.om.BaseDigitalDownloadPeer;
import com.konakart.om.BaseKkAddrToProductPeer;
import com.konakart.om.BaseKkBookableProdPeer;
import com.konakart.om.BaseKkBookingPeer;
import com.konakart.om.BaseMiscItemPeer;
import com.konakart.om.BaseMiscPricePeer;
import com.konakart.om.BaseProductsToProductsPeer;
import com.konakart.om.BaseTagToProductPeer;
import com.norronix.app.AdminProductSearch;
import com.norronix.app.AdminProducts;
import com.norronix.blif.AdminReviewMgrIf;
import com.konakart.db.KKRecord;
import com.konakart.om.BasePromotionToProductPeer;
import com.norronix.app.AdminMiscItem;
import org.apache.torque.sql.Query;
import org.apache.torque.util.Criteria;
import com.konakart.om.BaseProductsOptionsPeer;
import com.konakart.om.BaseProductsOptionsValuesPeer;
import org.apache.torque.map.ColumnMap;
import com.konakart.db.KKSearch;
import com.workingdogs.village.DataSetException;
import com.konakart.om.BaseProdOptValsToProdOptPeer;
import com.norronix.app.AdminProductOption;
import com.norronix.app.AdminProductOptionSearch;
import com.norronix.app.AdminProductOptionSearchResult;
import com.norronix.app.AdminProductOptionValue;
import com.norronix.blif.AdminCategoryMgrIf;
import com.konakart.app.KKException;
import com.norronix.app.AdminProdOptionValToProdOption;
import com.norronix.app.AdminProductRelationship;
import com.norronix.app.AdminOrderProduct;
import java.util.Comparator;
import com.norronix.app.AdminDigitalDownload;
import com.norronix.app.AdminDiscount;
import com.norronix.app.AdminMiscItemSearchResult;
import com.norronix.app.AdminOption;
import com.norronix.app.KKConfiguration;
import com.norronix.blif.AdminMiscItemMgrIf;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.GregorianCalendar;
import com.konakart.blif.ExportMgrIf;
import com.norronix.app.AdminMiscPriceSearch;
import com.norronix.app.AdminDigitalDownloadSearch;
import com.norronix.app.AdminDigitalDownloadSearchResult;
import com.konakart.om.BaseKkCatalogPeer;
import com.norronix.app.AdminCatalog;
import com.norronix.app.AdminCatalogSearch;
import com.norronix.app.AdminCatalogSearchResult;
import com.norronix.app.AdminDeleteCatalogOptions;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import org.apache.commons.lang3.StringUtils;
import com.norronix.app.AdminCopyProductOptions;
import com.norronix.app.AdminProductToProduct;
import com.norronix.app.AdminTag;
import com.norronix.blif.AdminTagMgrIf;
import java.util.UUID;
import com.konakart.om.BaseReviewsPeer;
import com.norronix.app.AdminSynchProductsOptions;
import java.sql.SQLException;
import org.apache.torque.util.UniqueColumnList;
import com.konakart.app.ProductImages;
import com.konakart.appif.ProductImagesOptionsIf;
import com.konakart.util.FileFilterCollection;
import com.norronix.app.AdminCatalogRule;
import com.norronix.app.AdminCreateCatalogPriceOptions;
import com.norronix.app.AdminCreateCatalogPricesResult;
import com.norronix.app.AdminInsertCatalogPriceOptions;
import com.norronix.app.AdminProductPrice;
import java.io.File;
import java.io.FileFilter;

/**
 * The AdminProductMgr is used to insert products into the KonaKart database.
 */

@SuppressWarnings("deprecation")
public class AdminProductMgr extends AdminBaseMgr implements AdminProductMgrIf {

    protected static Log log = LogFactory.getLog(AdminProductMgr.class);

    protected class StaticData {
        /**
         * Defaults hold until refreshConfigs sets values from the store's configuration.
         */
        private int currencyScale = 2;
        private boolean maintainCrcImageCache = false;

        public int getCurrencyScale() {
            return currencyScale;
        }

        public void setCurrencyScale(int currencyScale) {
            this.currencyScale = currencyScale;
        }

        public boolean isMaintainCrcImageCache() {
            return maintainCrcImageCache;
        }

        public void setMaintainCrcImageCache(boolean maintainCrcImageCache) {
            this.maintainCrcImageCache = maintainCrcImageCache;
        }
    }

    /**
     * Type of link between products.
     */
    public static final int DONT_INCLUDE = -10;
    /**
     * Type of link between products.
     */
    public static final int UP_SELL = 1;
    /**
     * Type of link between products.
     */
    public static final int CROSS_SELL = 2;
    /**
     * Type of link between products.
     */
    public static final int ACCESSORY = 3;
    /**
     * Type of link between products.
     */
    public static final int DEPENDENT_ITEM = 4;
    /**
     * Type of link between products.
     */
    public static final int BUNDLED_PRODUCTS = 5;

    public static final int DIGITAL_DOWNLOAD = 1;

    public static final int GIFT_CERTIFICATE_PRODUCT_TYPE = 5;

    public static final int BOOKABLE_PRODUCT_TYPE = 6;

    public static final int VIRTUAL_PRODUCT_TYPE = 7;

    protected static final int CAT_PRICE_PROD = 0;
    protected static final int CAT_PRICE_ATTR = 1;
    protected static final int CAT_PRICE_TIER = 2;

    protected static final int CAT_PROD_READ_LIMIT = 1000;

    /**
     * Tri-state: null means not yet determined, as distinct from true or false.
     */
    public static Boolean customAttrAnOracleCLOB = null;

    protected static String mutex = "AdminProductMgrMutex";

    /*
     * This hashmap contains static data for each store, so we use the store ID
     * as the hash key
     */
    protected static Map<String, StaticData> staticDataHM = Collections.synchronizedMap(new HashMap<String, StaticData>());

    /**
     * Constructor
     * 
     * @param ke
     *            AdminEng object
     * @throws Exception
     */
    public AdminProductMgr(KKAdminIf ke) throws Exception {
        // init runs before the cache lookup, which is keyed on getStoreId().
        super.init(ke);
        // Cheap lookup without the lock; most calls find this store's entry already cached and
        // skip synchronizing.
        StaticData sd = staticDataHM.get(getStoreId());
        if (sd == null) {
            synchronized (mutex) {
                sd = staticDataHM.get(getStoreId());
                // Re-checked under the lock so that a thread which waited here does not run
                // refreshConfigs again once another thread has stored this store's entry.
                if (sd == null) {
                    /*
                     * First time round for this store, so read its configurations
                     */
                    refreshConfigs();
                }
            }
        }
    }

    /**
     * This simply calls insertProductWithOptions with no options
     */
    @Override
    public int insertProduct(AdminProduct product) throws Exception {
        // A null options object is passed straight through, so the overload it reaches must accept
        // null options.
        return insertProductWithOptions(product, null);
    }

    /**
     * Called by the insertProduct method, this method can be overloaded to enable you to customise the
     * insertion of the product. By default, it calls insertProductWithOptions with the given options and
     * the setMasterDate and manageSolr flags set to true.
     * 
     * @param product
     *            Product object
     * @param mgrOptions
     *            the options object
     * @return the product ID
     * @throws Exception
     */
    @Override
    public int insertProductWithOptions(AdminProduct product, AdminProductMgrOptions mgrOptions) throws Exception {
        // The two trailing nulls are passed unchanged, so every insert made through this overload
        // supplies null for them.
        return insertProductWithOptions(product, mgrOptions, true, true, null, null);
    }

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

    /**
     * Insert the product into any external systems i.e. Solr.
     * 
     * @param product
     *            The product object
     * @param manageSolr
     *            If true, the product is added to the Solr engine if Solr is in use. If false, the Solr
     *            search engine is not touched.
     * @throws Exception
     */
    protected void insertProductIntoExternalSystems(AdminProduct product, boolean manageSolr) throws Exception
    {
        // A Solr failure is held here and rethrown after the optional steps, wrapped in
        // KKAdminException.
        KKAdminException exceptionStack = null;

        // Check that the manufacturer name is populated
        if (product.getManufacturerName() == null && product.getManufacturerId() != -1)
        {
            product.setManufacturerName(getAdminManuMgr().getManufacturerName(product.getManufacturerId()));
        }

        if (manageSolr)
        {
            /*
             * Add to Solr index
             */
            try
            {
                AdminSolrMgrIf solrMgr = getAdminSolrMgr();
                // The Solr step is skipped when no Solr manager is available or Solr is not in
                // use.
                if (solrMgr != null && solrMgr.useSolr())
                {
                    solrMgr.addProductToSearchEngine(product.getId());
                }
            } catch (Exception e)
            {
                if (log.isInfoEnabled())
                {
                    log.info("Exception thrown in addProductToSearchEngine() when adding a product to Solr:\n" + e.getMessage());
                }
                exceptionStack = new KKAdminException("problem adding a product to Solr", e);
            }
        }

        if (exceptionStack != null)
        {
            throw exceptionStack;
        }

    }

    @Override
    public int insertSpecial(AdminSpecial special) throws Exception
    {
        // A null connection makes the insert run on its own, outside any product-edit transaction.
        return insertSpecial(special, null);
    }

    /**
     * Insert a special
     * 
     * @param special
     *            The special object
     * @param con
     *            Connection object when inserting a product
     * @return Returns the id of the special
     * @throws Exception
     */
    protected int insertSpecial(AdminSpecial special, Connection con) throws Exception
    {
        // Standalone calls (no connection) and calls made during a product edit pass different
        // flags to validation.
        if (con == null)
        {
            validateSpecial(special, true);
        } else
        {
            validateSpecial(special, false);
        }

        // First ensure only one special can be created for each product. If you
        // want to modify the existing special then you must use the
        // editSpecial() method, which makes sure that when we retrieve by
        // product that we will find only one special
        boolean exists = this.doesSpecialExist(special.getProductId());
        // Only one special per product is allowed, so inserting a second one fails rather than
        // creating a duplicate.
        if (exists)
        {
            throw new KKAdminException("A special already exists for product with id = " + special.getProductId()
                    + ". You must edit that special rather than inserting a new one.");
        }

        KKCriteria insertC = getNewCriteria(isMultiStoreShareProducts());

        insertC.addForInsert(BaseSpecialsPeer.PRODUCTS_ID, special.getProductId());
        insertC.addForInsert(BaseSpecialsPeer.SPECIALS_NEW_PRODUCTS_PRICE, special.getNewPrice());
        // The added date is always the current time, never taken from the special object.
        insertC.addForInsert(BaseSpecialsPeer.SPECIALS_DATE_ADDED, new Date());
        insertC.addForInsert(BaseSpecialsPeer.EXPIRES_DATE, special.getExpirationDate());
        insertC.addForInsert(BaseSpecialsPeer.STARTS_DATE, special.getStartDate());
        insertC.addForInsert(BaseSpecialsPeer.STATUS, special.getStatus());

        NumberKey nkey;
        if (con == null)
        {
            nkey = (NumberKey) KKBasePeer.doInsert(insertC);
        } else
        {
            nkey = (NumberKey) KKBasePeer.doInsert(insertC, con);
        }

        // Returns the key generated by the insert as the new special id.
        int specialPk = nkey.intValue();
        return specialPk;
    }

    @Override
    public void editSpecial(AdminSpecial special) throws Exception
    {
        // A null connection makes the edit run on its own, outside any product-edit transaction.
        editSpecial(special, null);
    }

    /**
     * Edit a special
     * 
     * @param special
     *            The special object
     * @param con
     *            Connection object when editing a product
     * @throws Exception
     */
    protected void editSpecial(AdminSpecial special, Connection con) throws Exception
    {
        if (con == null)
        {
            validateSpecial(special, true);
        } else
        {
            validateSpecial(special, false);
        }

        // The lookup uses the supplied connection, so a special written earlier in the same
        // transaction is visible.
        AdminSpecial currentSpecial = getSpecial(special.getId(), con);

        // Editing a special id that is not in the database fails rather than updating nothing.
        if (currentSpecial == null)
        {
            throw new KKAdminException("The special with id = " + special.getId()
                    + " does not exist in the database and so cannot be edited.");
        }

        KKCriteria updateC = getNewCriteria(isMultiStoreShareProducts());
        KKCriteria selectC = getNewCriteria(isMultiStoreShareProducts());

        updateC.addForInsert(BaseSpecialsPeer.PRODUCTS_ID, special.getProductId());
        updateC.addForInsert(BaseSpecialsPeer.SPECIALS_NEW_PRODUCTS_PRICE, special.getNewPrice());
        updateC.addForInsert(BaseSpecialsPeer.SPECIALS_LAST_MODIFIED, new Date());
        updateC.addForInsert(BaseSpecialsPeer.EXPIRES_DATE, special.getExpirationDate());
        updateC.addForInsert(BaseSpecialsPeer.STARTS_DATE, special.getStartDate());
        // The status-change date is stamped only when the status actually differs from the stored
        // one.
        if (currentSpecial.getStatus() != special.getStatus())
        {
            updateC.addForInsert(BaseSpecialsPeer.DATE_STATUS_CHANGE, new Date());
        }
        updateC.addForInsert(BaseSpecialsPeer.STATUS, special.getStatus());

        // The update is restricted to the row with this special id.
        selectC.add(BaseSpecialsPeer.SPECIALS_ID, Integer.valueOf(special.getId()));

        if (con == null)
        {
            KKBasePeer.doUpdate(selectC, updateC);
        } else
        {
            KKBasePeer.doUpdate(selectC, updateC, con);
        }
    }

    @Override
    public void editProduct(AdminProduct product) throws Exception
    {
        editProductWithOptions(product, null);
    }

    @Override
    public void editProductWithOptions(AdminProduct product, AdminProductMgrOptions mgrOptions) throws Exception
    {
        // Public edits stamp the master date, look in the current store only, update Solr and run
        // in their own transaction.
        editProductWithOptions(product, mgrOptions, true, false, true, null);
    }

    /**
     * Edit the product details
     * 
     * @param product
     *            The product object
     * @param mgrOptions
     *            The product manager options
     * @param setMasterDate
     *            If true, the master product date is set to the current date
     * @param allStores
     *            If true, all stores that exist in the database will be considered during the retrieval of the current product by id
     * @param manageSolr
     *            If true, the product is updated in the Solr engine if Solr is in use. If false, the Solr
     *            search engine is not touched.
     * @param conIn
     *            Connection object - set to null if no connection object is supplied
     * @throws Exception
     */
    protected void editProductWithOptions(AdminProduct product, AdminProductMgrOptions mgrOptions, boolean setMasterDate, boolean allStores,
            boolean manageSolr, Connection conIn) throws Exception
    {
        Connection con = conIn;
        // A non-null connection means the caller owns the transaction, so this method joins it and
        // leaves the commit to the caller.
        boolean inTransaction = (con != null);
        // Null options means neither quantity nor ordered count is ignored.
        boolean ignoreQuantity = (mgrOptions == null) ? false : mgrOptions.isIgnoreQuantity();
        boolean ignoreOrdered = (mgrOptions == null) ? false : mgrOptions.isIgnoreOrdered();

        validateProduct(product);

        // The current product is read before the transaction starts, only to check that it exists.
        AdminProduct currentProduct = getProduct(product.getId(), false, null, allStores);

        if (currentProduct == null)
        {
            throw new KKAdminException("The product with id = " + product.getId()
                    + " does not exist in the database and so cannot be edited.");
        }

        // The Solr update only runs after this block completes without throwing, so the search
        // engine is never touched when the database edit fails.
        try
        {
            KKCriteria updateC = getNewCriteria(isMultiStoreShareProducts());
            KKCriteria selectC = getNewCriteria(isMultiStoreShareProducts());
            KKCriteria insertC = getNewCriteria(isMultiStoreShareProducts());
            KKCriteria deleteC = getNewCriteria(isMultiStoreShareProducts());

            if (log.isDebugEnabled())
            {
                log.debug("Starting Transaction");
            }

            // A transaction is opened here only when the caller supplied no connection.
            if (con == null)
            {
                con = KKTorque.beginTransaction(updateC.getDbName());
            }

            updateC.addForInsert(BaseProductsPeer.MANUFACTURERS_ID, product.getManufacturerId());
            updateC.add(BaseProductsPeer.PAYMENT_SCHEDULE_ID, Integer.valueOf(product.getPaymentScheduleId()));
            updateC.add(BaseProductsPeer.CUST_ATTR_TMPL_ID, Integer.valueOf(product.getTemplateId()));
            updateC.addForInsert(BaseProductsPeer.PRODUCTS_LAST_MODIFIED, new Date());
            updateC.addForInsert(BaseProductsPeer.PRODUCTS_IMAGE, product.getImage());
            updateC.addForInsert(BaseProductsPeer.PRODUCTS_IMAGE2, product.getImage2());
            updateC.addForInsert(BaseProductsPeer.PRODUCTS_IMAGE3, product.getImage3());
            updateC.addForInsert(BaseProductsPeer.PRODUCTS_IMAGE4, product.getImage4());
            updateC.addForInsert(BaseProductsPeer.PRODUCT_IMAGE_CRC, product.getImageCrc());
            updateC.addForInsert(BaseProductsPeer.PRODUCT_IMAGE_DIR, product.getImageDir());
            updateC.addForInsert(BaseProductsPeer.PRODUCTS_MODEL, product.getModel());
            // ignoreOrdered keeps the stored ordered count unchanged.
            if (!ignoreOrdered)
            {
                updateC.addForInsert(BaseProductsPeer.PRODUCTS_ORDERED, product.getOrdered());
            }
            // With external prices, the price columns on the product row are left as stored, and
            // the price goes to the external price table further down.
            if (!useExternalPrices(mgrOptions))
            {
                updateC.addForInsert(BaseProductsPeer.PRODUCTS_PRICE, product.getPriceExTax());
                updateC.add(BaseProductsPeer.PRODUCTS_PRICE_1, product.getPrice1());
                updateC.add(BaseProductsPeer.PRODUCTS_PRICE_2, product.getPrice2());
                updateC.add(BaseProductsPeer.PRODUCTS_PRICE_3, product.getPrice3());
            }

            // With external quantities, the quantity and available date on the product row are
            // left as stored, and an external quantity record is written further down.
            if (!useExternalQuantity(mgrOptions))
            {
                // ignoreQuantity keeps the stored quantity. The available date is still written.
                if (!ignoreQuantity)
                {
                    updateC.add(BaseProductsPeer.PRODUCTS_QUANTITY, Integer.valueOf(product.getQuantity()));
                }
                updateC.addForInsert(BaseProductsPeer.PRODUCTS_DATE_AVAILABLE, product.getDateAvailable());
            }
            updateC.addForInsert(BaseProductsPeer.PRODUCTS_STATUS, product.getStatus());
            updateC.addForInsert(BaseProductsPeer.PRODUCTS_INVISIBLE, product.getInvisible());
            updateC.addForInsert(BaseProductsPeer.PRODUCTS_TAX_CLASS_ID, product.getTaxClassId());
            updateC.addForInsert(BaseProductsPeer.PRODUCTS_WEIGHT, product.getWeight());
            updateC.addForInsert(BaseProductsPeer.WEIGHT_UOM, product.getWeightUOM());
            updateC.addForInsert(BaseProductsPeer.NET_WEIGHT_VOL, product.getNetWeightOrVolume());
            updateC.addForInsert(BaseProductsPeer.NET_WEIGHT_VOL_UOM, product.getNetWeightOrVolumeUOM());
            updateC.addForInsert(BaseProductsPeer.PRODUCT_LENGTH, product.getLength());
            updateC.addForInsert(BaseProductsPeer.PRODUCT_WIDTH, product.getWidth());
            updateC.addForInsert(BaseProductsPeer.PRODUCT_DEPTH, product.getDepth());
            updateC.addForInsert(BaseProductsPeer.SIZE_UOM, product.getSizeUOM());
            updateC.add(BaseProductsPeer.RATING, product.getRating());
            updateC.add(BaseProductsPeer.NUMBER_REVIEWS, Integer.valueOf(product.getNumberReviews()));
            updateC.addForInsert(BaseProductsPeer.PRODUCTS_SKU, product.getSku());
            updateC.addForInsert(BaseProductsPeer.PRODUCTS_TYPE, product.getType());
            updateC.addForInsert(BaseProductsPeer.PRODUCTS_CONTENT_TYPE, product.getContentType());
            updateC.addForInsert(BaseProductsPeer.PRODUCTS_FILE_PATH, product.getFilePath());
            updateC.addForInsert(BaseProductsPeer.CUSTOM1, product.getCustom1());
            updateC.addForInsert(BaseProductsPeer.CUSTOM2, product.getCustom2());
            updateC.addForInsert(BaseProductsPeer.CUSTOM3, product.getCustom3());
            updateC.addForInsert(BaseProductsPeer.CUSTOM4, product.getCustom4());
            updateC.addForInsert(BaseProductsPeer.CUSTOM5, product.getCustom5());
            updateC.addForInsert(BaseProductsPeer.CUSTOM6, product.getCustom6());
            updateC.addForInsert(BaseProductsPeer.CUSTOM7, product.getCustom7());
            updateC.addForInsert(BaseProductsPeer.CUSTOM8, product.getCustom8());
            updateC.addForInsert(BaseProductsPeer.CUSTOM9, product.getCustom9());
            updateC.addForInsert(BaseProductsPeer.CUSTOM10, product.getCustom10());
            updateC.add(BaseProductsPeer.CUSTOM1DEC, product.getCustom1Dec());
            updateC.add(BaseProductsPeer.CUSTOM2DEC, product.getCustom2Dec());
            updateC.add(BaseProductsPeer.CUSTOM1INT, Integer.valueOf(product.getCustom1Int()));
            updateC.add(BaseProductsPeer.CUSTOM2INT, Integer.valueOf(product.getCustom2Int()));
            updateC.add(BaseProductsPeer.MAX_DOWNLOAD_DAYS, Integer.valueOf(product.getMaxDownloadDays()));
            updateC.add(BaseProductsPeer.MAX_NUM_DOWNLOADS, Integer.valueOf(product.getMaxNumDownloads()));
            updateC.add(BaseProductsPeer.STOCK_REORDER_LEVEL, Integer.valueOf(product.getStockReorderLevel()));
            updateC.addForInsert(BaseProductsPeer.PRODUCTS_DATE_EXPIRY, product.getExpiryDate());
            // setMasterDate stamps the current time. Otherwise the date carried on the product
            // object is written back unchanged.
            if (setMasterDate)
            {
                updateC.addForInsert(BaseProductsPeer.SOURCE_LAST_MODIFIED, new Date());
            } else
            {
                updateC.addForInsert(BaseProductsPeer.SOURCE_LAST_MODIFIED, product.getMasterProdDate());
            }
            updateC.addForInsert(BaseProductsPeer.PRODUCT_UUID, product.getUuid());
            // This column holds three states: 1 for true, 0 for false and -1 when the product
            // leaves the setting unset (null).
            if (product.getCanOrderWhenNotInStock() != null)
            {
                if (product.getCanOrderWhenNotInStock() == true)
                {
                    updateC.add(BaseProductsPeer.CAN_ORDER_WHEN_NOT_IN_STOCK, Integer.valueOf(1));
                } else
                {
                    updateC.add(BaseProductsPeer.CAN_ORDER_WHEN_NOT_IN_STOCK, Integer.valueOf(0));
                }
            } else
            {
                updateC.add(BaseProductsPeer.CAN_ORDER_WHEN_NOT_IN_STOCK, Integer.valueOf(-1));
            }

            if (product.isIndexAttachment())
            {
                updateC.add(BaseProductsPeer.INDEX_ATTACHMENT, Integer.valueOf(1));
            } else
            {
                updateC.add(BaseProductsPeer.INDEX_ATTACHMENT, Integer.valueOf(0));
            }

            if (product.isIgnoreProductQuantityStock())
            {
                updateC.add(BaseProductsPeer.IGNORE_PROD_QTY_STOCK, Integer.valueOf(1));
            } else
            {
                updateC.add(BaseProductsPeer.IGNORE_PROD_QTY_STOCK, Integer.valueOf(0));
            }

            /*
             * Create the XML for the custom attributes
             */
            if (isBusinessOrEnterprise())
            {
                // A null or empty attribute array writes an empty string. When the attribute
                // manager is unavailable, the column is not added and keeps its stored value.
                if (product.getCustomAttrArray() == null || product.getCustomAttrArray().length == 0)
                {
                    updateC.add(BaseProductsPeer.CUSTOM_ATTRS, "");
                } else
                {
                    AdminProdAttrMgrIf mgr = getAdminProdAttrMgr();
                    if (mgr != null)
                    {
                        String xml = mgr.getXMLFromCustomAttrs(product.getCustomAttrArray());
                        updateC.add(BaseProductsPeer.CUSTOM_ATTRS, xml);
                    }
                }
            }

            selectC.add(BaseProductsPeer.PRODUCTS_ID, Integer.valueOf(product.getId()));

            KKBasePeer.doUpdate(selectC, updateC, con);

            /*
             * Manage the extended prices table if configured
             */
            String priceCatalog = null;
            if (useExternalPrices(mgrOptions))
            {
                priceCatalog = getPriceCatalogToUse(mgrOptions);
                if (doesExtPriceExist(product.getId(), 0, 0, priceCatalog, selectC, con))
                {
                    // Edit the price
                    editExtPrice(product, priceCatalog, selectC, updateC, con);
                } else
                {
                    // Insert the price
                    insertExtPrice(product, priceCatalog, insertC, con);
                }
            }

            // Manage external quantities if configured
            if (useExternalQuantity(mgrOptions))
            {
                AdminProductQuantity prodQ = new AdminProductQuantity();
                prodQ.setProductId(product.getId());
                prodQ.setQuantity(product.getQuantity());
                // The same "-" value is used for the existence check below, so the lookup and the
                // stored record use the same key.
                prodQ.setEncodedOptionValues("-");
                prodQ.setDateAvailable(product.getDateAvailable());

                if (doesExtQuantityExist(product.getId(), "-", mgrOptions.getCatalogId(), selectC, con))
                {
                    // An existing record gets its quantity updated only when quantities are not
                    // ignored. A new record is always given the quantity.
                    editExtQuantity(prodQ, mgrOptions.getCatalogId(), !ignoreQuantity, true, selectC, updateC, con);
                } else
                {
                    insertExtQuantity(prodQ, mgrOptions.getCatalogId(), true, true, updateC, con);
                }
            }

            // The product row has already been updated on this connection, so the child-table
            // edits below run in the same transaction as that update.
            editProductDescriptions(product, con, selectC, deleteC, updateC, insertC, mgrOptions);

            editProductToCategory(product, con);

            HashMap<String, String> prodAttrMap = null;

            // Attributes must be edited before quantities because the map returned here is passed
            // into editProductQuantities.
            prodAttrMap = editProductAttributes(product, con, selectC, deleteC, updateC, insertC, mgrOptions, priceCatalog);

            editProductQuantities(product, prodAttrMap, con, selectC, deleteC, updateC, insertC, mgrOptions);

            editTierPrices(product, con, selectC, deleteC, updateC, insertC, mgrOptions, priceCatalog);

            editMiscPrices(product, con);

            editCustAttrTemplates(product, con, selectC, deleteC, updateC, insertC);

            // Manage the bookable product (type 6)
            if (product.getType() == 6)
            {
                AdminBookableProductMgrIf bpMgr = this.getAdminBookableProductMgr();
                if (bpMgr == null)
                {
                    throw new KKAdminException("Enterprise Extensions must be installed to support bookable products");
                }
                if (product.getBookableProd() == null)
                {
                    throw new KKAdminException(
                            "The product has a type defined as a bookable product but the BookableProduct attribute is null");
                }
                // The bookable record is tied to the id of the product being edited before it is
                // saved.
                product.getBookableProd().setProductId(product.getId());
                bpMgr.updateBookableProduct(product.getBookableProd(), con, selectC, updateC);
            } else
            {
                // Delete the bookable product if one exists
                AdminBookableProductMgrIf bpMgr = this.getAdminBookableProductMgr();
                // For any other type, a leftover bookable record for this product is removed, but
                // only when the bookable manager is available.
                if (bpMgr != null)
                {
                    AdminBookableProduct bp = bpMgr.getBookableProduct(product.getId(), con);
                    if (bp != null)
                    {
                        bpMgr.deleteBookableProduct(product.getId(), con);
                    }
                }
            }

            // Manage specials if there are any
            AdminSpecial spCheck = null;
            // A special id of 0 or less means no special was loaded with the product, so spCheck
            // stays null and only an insert can follow.
            if (product.getSpecialId() > 0)
            {
                // First check on the specialId, which we think we retrieved. If
                // the id isn't present, the productId might have been changed
                // when a product edit has been written. We may then be editing
                // a different product
                spCheck = this.getSpecial(product.getSpecialId(), con);

                // The special found by id is used only if it still belongs to this product;
                // otherwise the special is looked up by product id instead.
                if (spCheck == null || spCheck.getProductId() != product.getId())
                {
                    // Reset spCheck to retrieved by the new product id - or it
                    // may be null if not found
                    spCheck = this.getSpecialForProductId(product.getId(), con);
                }

            }

            // A null special price deletes the existing special, and a non-null one updates it.
            // With no existing special, a non-null price inserts a new one and a null price does
            // nothing.
            if (spCheck != null)
            {
                if (product.getSpecialPriceExTax() == null)
                {
                    // deleteC was passed to the earlier edit steps and may still hold their
                    // conditions, so it is cleared before being restricted to this special.
                    deleteC.clear();
                    deleteC.add(BaseSpecialsPeer.SPECIALS_ID, Integer.valueOf(spCheck.getId()));
                    KKBasePeer.doDelete(deleteC, BaseSpecialsPeer.TABLE_NAME, con);
                } else
                {
                    spCheck.setNewPrice(product.getSpecialPriceExTax());
                    spCheck.setExpirationDate((product.getSpecialExpiryDate()));
                    spCheck.setStartDate(product.getSpecialStartDate());
                    spCheck.setStatus(product.getSpecialStatus());
                    // Passing the connection keeps the special edit inside this transaction and
                    // selects the non-standalone validation.
                    editSpecial(spCheck, con);
                }
            } else
            {
                if (product.getSpecialPriceExTax() != null)
                {
                    AdminSpecial special = new AdminSpecial();
                    special.setProductId(product.getId());
                    special.setNewPrice(product.getSpecialPriceExTax());
                    special.setExpirationDate(product.getSpecialExpiryDate());
                    special.setStartDate(product.getSpecialStartDate());
                    special.setStatus(product.getSpecialStatus());
                    insertSpecial(special, con);
                }
            }

            if (log.isDebugEnabled())
            {
                log.debug("Committing Transaction");
            }

            // A caller-owned transaction is left open for the caller to commit.
            if (!inTransaction)
            {
                Transaction.commit(con);
            }

            if (log.isDebugEnabled())
            {
                log.debug("Committed Transaction");
            }

        } catch (Exception e)
        {
            if (log.isDebugEnabled())
            {
                log.debug("Rolling back Transaction");
            }
            // Rolls back the connection and rethrows, so the caller sees the original exception.
            Transaction.safeRollback(con);
            throw e;
        }
        // End of Transaction

        updateProductInExternalSystems(product, manageSolr, false);
    }

    /**
     * Edits the product quantities in a product
     * 
     * @param product
     * @param prodAttrMap
     * @param con
     *            If non-null, a Connection is used, otherwise a connection is
     *            obtained from the data source.
     * @param selectC
     *            an instance of Criteria that will be used to create database
     *            selects
     * @param deleteC
     *            an instance of Criteria that will be used to create database
     *            deletes
     * @param updateC
     *            an instance of Criteria that will be used to create database
     *            updates
     * @param insertC
     *            an instance of Criteria that will be used to create database
     *            inserts
     * @param mgrOptions
     * @throws Exception
     */
    protected void editProductQuantities(AdminProduct product, HashMap<String, String> prodAttrMap,
            Connection con, KKCriteria selectC,
            KKCriteria deleteC, KKCriteria updateC, KKCriteria insertC,
            AdminProductMgrOptions mgrOptions)
            throws Exception
    {
        // Maps each stored encoded options string to 0, then to 1 once an incoming entry matches
        // it. Entries still at 0 after the loop are deleted.
        HashMap<String, Integer> keyMap = new HashMap<String, Integer>();
        
        // A null mgrOptions means quantities are written.
        boolean ignoreQuantity = mgrOptions == null ? false : mgrOptions.isIgnoreQuantity();

        selectC.clear();
        selectC.addSelectColumn(BaseProductsQuantityPeer.PRODUCTS_OPTIONS);

        selectC.add(BaseProductsQuantityPeer.PRODUCTS_ID, Integer.valueOf(product.getId()));

        // Get the list of product quantity records that exist in the database
        List<Record> rows = null;
        if (con != null)
        {
            rows = KKBasePeer.doSelect(selectC, con);
        } else
        {
            rows = KKBasePeer.doSelect(selectC);
        }

        for (Iterator<Record> iterator = rows.iterator(); iterator.hasNext();)
        {
            Record row = iterator.next();

            // Record values are indexed from 1; PRODUCTS_OPTIONS is the only selected column.
            String options = row.getValue(1).asString();

            // Put all the rows in the keyMap and set the integer to 0
            keyMap.put(options, new Integer(0));
        }
        
        // With no quantities array, nothing is marked as kept and every stored quantity row for
        // the product is deleted below.
        if (product.getProductQuantities() != null)
        {
            ArrayList<AdminProductQuantity> prodQList = new ArrayList<AdminProductQuantity>();
            
            // Now determine which product quantities to keep
            for (int i = 0; i < product.getProductQuantities().length; i++)
            {
                AdminProductQuantity prodQ = product.getProductQuantities()[i];
                
                boolean add = true;
                // Only entries with non-empty encoded option values go on to be written. Others
                // are neither updated nor inserted, and any stored row they might have matched is
                // deleted at the end.
                if (prodQ.getEncodedOptionValues() != null && prodQ.getEncodedOptionValues().length() > 0)
                {
                    // Check if all the product options still exist
                    String[] encodeArray = prodQ.getEncodedOptionValues().split("}");
                    
                    for (int j = 0; j < encodeArray.length; j++)
                    {
                        String encodedId = encodeArray[j] + "}";
                        // prodAttrMap must be the map returned by editProductAttributes for this
                        // product, so attributes have to be edited first. A quantity naming any
                        // option value not on the product is dropped. If its row already exists,
                        // that row is deleted below because its keyMap value stays 0.
                        if (prodAttrMap.get(encodedId) == null)
                        {
                            add = false;
                            break;
                        }
                    }
                    
                    if (add)
                    {
                        // Store it in an array to process later
                        prodQList.add(prodQ);
                    }
                }
            }

            // Now process the quantitites
            for (Iterator<AdminProductQuantity> iterator = prodQList.iterator(); iterator.hasNext();)
            {
                AdminProductQuantity prodQ = iterator.next();
                
                // If validation throws, entries earlier in this loop have already been written
                // through con.
                validateProductQuantity(prodQ);
                
                // Matching is by exact string. The same options in another order, such as
                // "3{7}2{5}" against "2{5}3{7}", do not match and lead to an insert plus a delete.
                Integer mapVal = keyMap.get(prodQ.getEncodedOptionValues());
                
                if (mapVal != null){
                    // The criteria objects are shared with the external-data helpers called later
                    // in the loop, so each block clears them before building its own conditions.
                    selectC.clear();
                    updateC.clear();

                    selectC.add(BaseProductsQuantityPeer.PRODUCTS_ID, Integer.valueOf(product.getId()));
                    selectC.add(BaseProductsQuantityPeer.PRODUCTS_OPTIONS, prodQ.getEncodedOptionValues());
                    
                    updateC.addForInsert(BaseProductsQuantityPeer.PRODUCTS_SKU, prodQ.getSku());
                    updateC.addForInsert(BaseProductsQuantityPeer.CUSTOM1, prodQ.getCustom1());
                    updateC.addForInsert(BaseProductsQuantityPeer.CUSTOM2, prodQ.getCustom2());
                    
                    // With local quantities, SKU and custom fields are written only alongside a
                    // quantity or date change. With ignoreQuantity set and no date available, the
                    // row is left untouched.
                    if (!useExternalQuantity(mgrOptions)){
                        boolean somethingToUpdate = false;
                        
                        // Will update the quantity provided the ignoreQuantity flag is not set.
                        if (!ignoreQuantity){
                            updateC.add(BaseProductsQuantityPeer.PRODUCTS_QUANTITY, Integer.valueOf(prodQ.getQuantity()));
                            somethingToUpdate = true;
                        }
                        
                        if (prodQ.getDateAvailable() != null){
                            updateC.addForInsert(BaseProductsQuantityPeer.PRODUCTS_DATE_AVAILABLE, prodQ.getDateAvailable());
                            somethingToUpdate = true;
                        }
                        
                        if (somethingToUpdate){
                            KKBasePeer.doUpdate(selectC, updateC, con); 
                        }
                    }
                    else{
                        // If the quantity is managed externally then it must be
                        // being set by user who wants to modify the SKU.
                        // If the data is to be updated locally then do it here:
                        if (prodQ.getSku() != null){
                            KKBasePeer.doUpdate(selectC, updateC, con);
                        }
                    }
                    
                    // Update the map key to record that we have kept this item
                    keyMap.put(prodQ.getEncodedOptionValues(), new Integer(1));
                }
                else{
                    // Insert the product quantity record
                    insertC.clear();
                    
                    // An insert always stores the quantity, even when ignoreQuantity is set, and
                    // stores the date available even when it is null.
                    insertC.addForInsert(BaseProductsQuantityPeer.PRODUCTS_ID, product.getId());
                    insertC.addForInsert(BaseProductsQuantityPeer.PRODUCTS_OPTIONS, prodQ.getEncodedOptionValues());
                    
                    insertC.addForInsert(BaseProductsQuantityPeer.PRODUCTS_SKU, prodQ.getSku());
                    insertC.addForInsert(BaseProductsQuantityPeer.CUSTOM1, prodQ.getCustom1());
                    insertC.addForInsert(BaseProductsQuantityPeer.CUSTOM2, prodQ.getCustom2());
                    
                    insertC.add(BaseProductsQuantityPeer.PRODUCTS_QUANTITY, Integer.valueOf(prodQ.getQuantity()));
                    insertC.addForInsert(BaseProductsQuantityPeer.PRODUCTS_DATE_AVAILABLE, prodQ.getDateAvailable());
                                        
                    KKBasePeer.doInsert(insertC, con); 
                }
               
                // The external record is written after the local row, for both updated and
                // inserted entries. On edit the ignoreQuantity setting is passed through; on
                // insert true is passed in its place.
                if (useExternalQuantity(mgrOptions)){
                    if (doesExtQuantityExist(product.getId(),
           				 prodQ.getEncodedOptionValues(), mgrOptions
           				 		.getCatalogId(), selectC, con))
	        		{
            			editExtQuantity(prodQ, mgrOptions.getCatalogId(),
            					!ignoreQuantity, true, selectC, updateC, con);
	        		} 
           			else 
           			{
           				insertExtQuantity(prodQ, mgrOptions.getCatalogId(), true,
           						true, insertC, con);
           			}
        		}
        		
            }
        } // if (product.getProductQuantities() != null)

        // Delete any records that weren't kept in the keyMap
        for (Iterator<Map.Entry<String,Integer>> iterator = keyMap.entrySet().iterator(); iterator.hasNext();)
        {
            Map.Entry<String,Integer> entry = iterator.next();
            
            if (entry.getValue().intValue() == 0){
                // Delete the product quantity record
                deleteC.clear();
                
                deleteC.add(BaseProductsQuantityPeer.PRODUCTS_OPTIONS, entry.getKey());
                deleteC.add(BaseProductsQuantityPeer.PRODUCTS_ID, Integer.valueOf(product.getId()));
                
                KKBasePeer.doDelete(deleteC, BaseProductsQuantityPeer.TABLE_NAME, con);
                
                // Delete from external database too
                deleteExtQuantity(product.getId(), entry.getKey(),
        				 null, deleteC, con);
            }
        }
    }
        
    /**
     * Misc prices are allowed for business and enterprise customers only
     * 
     * @param product
     * @param con            
     * @throws Exception
     */
    protected void editMiscPrices(AdminProduct product, Connection con) throws Exception
    {        
        // If this isn't a business or enterprise application then we don't check for misc prices
        if (!isBusinessOrEnterprise()){
            // Misc prices are skipped without error outside business and enterprise editions.
            return;
        }
        
        // Each misc price is passed to updateMiscPrice. Nothing is removed here, so prices absent
        // from the array are left as they are.
        if (product.getMiscPrices() != null && product.getMiscPrices().length > 0){
            for (AdminMiscPrice miscPrice: product.getMiscPrices()){
                getAdminMiscPriceMgr().updateMiscPrice(miscPrice, con);
            }
        }        
    }

    /**
     * Edits the tier prices in a product
     * 
     * @param product
     * @param con
     *            If non-null, a Connection is used, otherwise a connection is
     *            obtained from the data source.
     * @param selectC
     *            an instance of Criteria that will be used to create database
     *            selects
     * @param deleteC
     *            an instance of Criteria that will be used to create database
     *            deletes
     * @param updateC
     *            an instance of Criteria that will be used to create database updates
     * @param insertC
     *            an instance of Criteria that will be used to create database
     *            inserts
     * @param mgrOptions
     * @param priceCatalog
     * @throws Exception
     */
    protected void editTierPrices(AdminProduct product, Connection con,
            KKCriteria selectC, KKCriteria deleteC, KKCriteria updateC, KKCriteria insertC,
            AdminProductMgrOptions mgrOptions,
            String priceCatalog)
            throws Exception
    {
        // Validate the tier prices
        validateTierPrices(product.getTierPrices());

        // We iterate over all the tier prices and build up keyMap
        HashMap<String, Integer> keyMap = new HashMap<String, Integer>();

        selectC.clear();
        selectC.addSelectColumn(BaseKkTierPricePeer.PRODUCTS_ID);
        selectC.addSelectColumn(BaseKkTierPricePeer.PRODUCTS_QUANTITY);
        selectC.addSelectColumn(BaseKkTierPricePeer.KK_TIER_PRICE_ID);

        selectC.add(BaseKkTierPricePeer.PRODUCTS_ID, Integer.valueOf(product.getId()));

        // Get the list of tier price records that exist in the database
        List<Record> rows = null;
        if (con == null)
        {
            rows = KKBasePeer.doSelect(selectC);
        } else
        {
            rows = KKBasePeer.doSelect(selectC, con);
        }

        for (Iterator<Record> iterator = rows.iterator(); iterator.hasNext();)
        {
            Record row = iterator.next();

            int prodId = row.getValue(1).asInt();
            int qty = row.getValue(2).asInt();
            int tpId = row.getValue(3).asInt();

            // The key is productId-quantity, so product 12 with a break at quantity 10 gives
            // "12-10". A tier price is matched by its quantity alone, so changing a quantity
            // deletes the old row and inserts a new one with a new id.
            String key = String.valueOf(prodId) + "-" + String.valueOf(qty);

            // Put all the rows in the keyMap with the tier price id
            keyMap.put(key, tpId);
        }
        
        // With no tier prices array, every stored tier price for the product is deleted below.
        if (product.getTierPrices() != null)
        {
            for (int i = 0; i < product.getTierPrices().length; i++)
            {
                AdminTierPrice tp = product.getTierPrices()[i];
                
                String mapKey = String.valueOf(product.getId()) + "-" +  String.valueOf(tp.getQuantity());
                
                Integer mapVal = keyMap.get(mapKey);
                
                if (mapVal != null)
                {
                    // Update the tier price
                    selectC.clear();
                    updateC.clear();
                    selectC.add(BaseKkTierPricePeer.PRODUCTS_ID, Integer.valueOf(product.getId()));
                    selectC.add(BaseKkTierPricePeer.PRODUCTS_QUANTITY, Integer.valueOf(tp.getQuantity()));
                    
                    updateC.add(BaseKkTierPricePeer.PRODUCTS_ID, Integer.valueOf(product.getId()));
                    updateC.add(BaseKkTierPricePeer.PRODUCTS_QUANTITY, Integer.valueOf(tp.getQuantity()));
                    updateC.add(BaseKkTierPricePeer.USE_PERCENTAGE_DISCOUNT, Integer.valueOf(tp.isUsePercentageDiscount() ? 1 : 0));
                    
                    // With external prices, the local price columns keep their old values on
                    // update, though an insert still stores all four prices.
                    if (!useExternalPrices(mgrOptions)){
                        updateC.addForInsert(BaseKkTierPricePeer.TIER_PRICE, tp.getPrice0());
                        updateC.addForInsert(BaseKkTierPricePeer.TIER_PRICE_1, tp.getPrice1());
                        updateC.addForInsert(BaseKkTierPricePeer.TIER_PRICE_2, tp.getPrice2());
                        updateC.addForInsert(BaseKkTierPricePeer.TIER_PRICE_3, tp.getPrice3());
                    }
                    
                    // LAST_MODIFIED is set on update and DATE_ADDED on insert.
                    updateC.addForInsert(BaseKkTierPricePeer.LAST_MODIFIED, new Date());
                    updateC.addForInsert(BaseKkTierPricePeer.CUSTOM1, tp.getCustom1());
                    
                    KKBasePeer.doUpdate(selectC, updateC, con); 
                    
                    // Update the map key to record that we have kept this item
                    keyMap.put(mapKey, new Integer(0));
                }
                else{
                    // Insert the tier price
                    insertC.clear();
                    
                    insertC.add(BaseKkTierPricePeer.PRODUCTS_ID, Integer.valueOf(product.getId()));
                    insertC.add(BaseKkTierPricePeer.PRODUCTS_QUANTITY, Integer.valueOf(tp.getQuantity()));
                    insertC.add(BaseKkTierPricePeer.USE_PERCENTAGE_DISCOUNT, Integer.valueOf(tp.isUsePercentageDiscount() ? 1 : 0));
                    
                    insertC.addForInsert(BaseKkTierPricePeer.TIER_PRICE, tp.getPrice0());
                    insertC.addForInsert(BaseKkTierPricePeer.TIER_PRICE_1, tp.getPrice1());
                    insertC.addForInsert(BaseKkTierPricePeer.TIER_PRICE_2, tp.getPrice2());
                    insertC.addForInsert(BaseKkTierPricePeer.TIER_PRICE_3, tp.getPrice3());

                    insertC.addForInsert(BaseKkTierPricePeer.DATE_ADDED, new Date());
                    insertC.addForInsert(BaseKkTierPricePeer.CUSTOM1, tp.getCustom1());

                    NumberKey nkey = (NumberKey) KKBasePeer.doInsert(insertC, con);
                    
                    // The generated id is stored on tp before the external price step, which looks
                    // the price up by tp.getId().
                    tp.setId(nkey.intValue());
                    tp.setProductId(product.getId());
                }
                
                // External tier prices are keyed by product id and tier price id, with 0 in the
                // position editProductAttributes uses for the attribute id.
                if (useExternalPrices(mgrOptions)){
        			// prod id and tier price id tuple
        			// Check if the price exists external to the KK DB
        			if (doesExtPriceExist(product.getId(), 0, tp
        					.getId(), priceCatalog, selectC, con)) 
        			{
        				// Yes the price exists externally so edit in external DB
        				editExtTierPrice(tp, priceCatalog, selectC,
        						updateC, con);
        			} else {
        				insertExtTierPrice(tp, priceCatalog,
        						insertC, con);
        			}
                }
            }
        }
        
        // Delete any records that weren't kept in the map
        for (Iterator<Map.Entry<String,Integer>> iterator = keyMap.entrySet().iterator(); iterator.hasNext();)
        {
            Map.Entry<String,Integer> entry = iterator.next();
            
            int tpId = entry.getValue().intValue();
            
            if (tpId > 0){
                // Delete the tier price record
                deleteC.clear();
                
                deleteC.add(BaseKkTierPricePeer.KK_TIER_PRICE_ID, Integer.valueOf(tpId));
                
                KKBasePeer.doDelete(deleteC, BaseKkTierPricePeer.TABLE_NAME, con);
                
                // Delete the price from the external database, if enabled
				if (useExternalPrices(mgrOptions)) {
					// External tier prices are deleted only when external prices are in use.
					deleteExtPrice(product
							.getId(), 0, tpId,
							priceCatalog, deleteC, con);
				}
            }
        }
    }

    /**
     * Edits the product attributes (price values) in a product
     * 
     * @param product
     * @param con
     *            If non-null, a Connection is used, otherwise a connection is
     *            obtained from the data source.
     * @param selectC
     *            an instance of Criteria that will be used to create database
     *            selects
     * @param deleteC
     *            an instance of Criteria that will be used to create database
     *            deletes
     * @param updateC
     *            an instance of Criteria that will be used to create database
     *            updates
     * @param insertC
     *            an instance of Criteria that will be used to create database
     *            inserts
     * @param mgrOptions
     * @param priceCatalog
     * @return a map of the product attributes for use elsewhere
     * @throws Exception
     */
    protected HashMap<String, String> editProductAttributes(AdminProduct product, Connection con,
            KKCriteria selectC, KKCriteria deleteC, KKCriteria updateC, KKCriteria insertC,
            AdminProductMgrOptions mgrOptions,
            String priceCatalog)
            throws Exception
    {

        HashMap<String, Integer> keyMap = new HashMap<String, Integer>();
        HashMap<String, String> retMap = new HashMap<String, String>();

        selectC.clear();
        selectC.addSelectColumn(BaseProductsAttributesPeer.PRODUCTS_ID);
        selectC.addSelectColumn(BaseProductsAttributesPeer.OPTIONS_ID);
        selectC.addSelectColumn(BaseProductsAttributesPeer.OPTIONS_VALUES_ID);
        selectC.addSelectColumn(BaseProductsAttributesPeer.PRODUCTS_ATTRIBUTES_ID);
        
        selectC.add(BaseProductsAttributesPeer.PRODUCTS_ID, Integer.valueOf(product.getId()));

        List<Record> rows = KKBasePeer.doSelect(selectC, con);

        for (Iterator<Record> iterator = rows.iterator(); iterator.hasNext();)
        {
            Record row = iterator.next();

            int prodId = row.getValue(1).asInt();
            int optId = row.getValue(2).asInt();
            int optValId = row.getValue(3).asInt();
            
            // Product 12, option 3, value 7 gives "12-3-7". The value is PRODUCTS_ATTRIBUTES_ID,
            // reset to 0 once kept, so only ids above 0 are deleted at the end.
            String key = String.valueOf(prodId) + "-" +  String.valueOf(optId) + "-" + String.valueOf(optValId);

            // Put all the rows in the keyMap with the prodAttrId
            keyMap.put(key, new Integer(row.getValue(4).asInt()));
        }
        
        // With no attributes array, every stored attribute row for the product is deleted below.
        if (product.getAttributes() != null)
        {
            for (int i = 0; i < product.getAttributes().length; i++)
            {
                AdminProductAttribute prodAttr = product.getAttributes()[i];
                
                // If validation throws, attributes earlier in this loop have already been written
                // through con.
                validateProductAttribute(prodAttr, false, con);
                
                String mapKey = String.valueOf(product.getId()) + "-" +  String.valueOf(prodAttr.getOptionId()) + "-" + String.valueOf(prodAttr.getOptionValueId());
                
                Integer mapVal = keyMap.get(mapKey);
                
                // An existing attribute takes its stored id, so the update and the external price
                // lookup below both use the database id.
                if (mapVal != null){
                    // Update the attribute price
                    prodAttr.setId(mapVal.intValue());
                    prodAttr.setProductId(product.getId());
                    selectC.clear();
                    updateC.clear();
                    selectC.add(BaseProductsAttributesPeer.PRODUCTS_ATTRIBUTES_ID, Integer.valueOf(prodAttr.getId()));
                    
                    // With external prices, the local price columns keep their old values on
                    // update, though an insert still stores all four prices.
                    if (!useExternalPrices(mgrOptions))
                    {
                        updateC.addForInsert(BaseProductsAttributesPeer.OPTIONS_VALUES_PRICE, prodAttr.getPrice());
                        updateC.add(BaseProductsAttributesPeer.OPTIONS_VALUES_PRICE_1, prodAttr.getPrice1());
                        updateC.add(BaseProductsAttributesPeer.OPTIONS_VALUES_PRICE_2, prodAttr.getPrice2());
                        updateC.add(BaseProductsAttributesPeer.OPTIONS_VALUES_PRICE_3, prodAttr.getPrice3());
                    }
                    
                    updateC.addForInsert(BaseProductsAttributesPeer.PRICE_PREFIX, prodAttr.getPricePrefix());
                    updateC.addForInsert(BaseProductsAttributesPeer.SORT_ORDER, prodAttr.getSortOrder());
                    updateC.addForInsert(BaseProductsAttributesPeer.CUSTOM1, prodAttr.getCustom1());
                    updateC.addForInsert(BaseProductsAttributesPeer.CUSTOM2, prodAttr.getCustom2());
                    
                    KKBasePeer.doUpdate(selectC, updateC, con); 
                    
                    // Update the map key to record that we have kept this item
                    keyMap.put(mapKey, new Integer(0));
                }
                else{
                    // Insert the product attribute price 
                insertC.clear();

                    insertC.addForInsert(BaseProductsAttributesPeer.PRODUCTS_ID, product.getId());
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
                    
                    NumberKey nkey = (NumberKey) KKBasePeer.doInsert(insertC, con);
                    
                    prodAttr.setId(nkey.intValue());
                    prodAttr.setProductId(product.getId());
                }
                
                // Add to map so that we can check the validity of the quantity and date records
                retMap.put(prodAttr.getOptionId() + "{" + prodAttr.getOptionValueId() + "}", "");
                
                if (useExternalPrices(mgrOptions))
				{
					// Check if the price exists in the external database
					if (doesExtPriceExist(product.getId(), prodAttr
							.getId(), 0, priceCatalog, selectC,
							con))
					{
						editExtProdAttrPrice(prodAttr, priceCatalog,
								selectC, updateC, con);
					} 
					else
					{
						insertExtProdAttrPrice(prodAttr,
								priceCatalog, insertC, con);
					}
				} 
            }
        }
        
        // Delete any records that weren't kept in the keyMap
        for (Iterator<Map.Entry<String,Integer>> iterator = keyMap.entrySet().iterator(); iterator.hasNext();)
        {
            Map.Entry<String,Integer> entry = iterator.next();
            
            int attrId = entry.getValue().intValue();
            
            if (attrId > 0){
                // Delete the product attribute record
                deleteC.clear();
                
                deleteC.add(BaseProductsAttributesPeer.PRODUCTS_ATTRIBUTES_ID, Integer.valueOf(attrId));
                
                // Both the row and its external price are removed. The external delete runs
                // whether or not external prices are in use, with a null catalog id.
                KKBasePeer.doDelete(deleteC, BaseProductsAttributesPeer.TABLE_NAME, con);
                
                // Delete the price from the external database
                deleteExtPrice(product.getId(), attrId, 0,
        				 null, deleteC, con);
            }
        }
        
        // This map is what editProductQuantities expects as prodAttrMap.
        return retMap;
    }

    /**
     * Inserts, updates and deletes the entries in the products to categories table. An entry is associated with both a product and a category. 
     * @param product The product to which the entries are associated
     * @param con connection to a database
     * @throws Exception
     */
    protected void editProductToCategory(AdminProduct product, Connection con) throws Exception
    {
        /*
         * We keep a Map of the mappings as they should exist. When we find a corresponding entry in  
         * the database we mark the id of that entry as 1 (found), otherwise it is 0 (not found in 
         * the passed in array). At the end of the update we iterate round the database 
         * associations to see which entries have not been marked and then delete them outside
         * of the loop.
         */
        KKCriteria selectC = getProductsToCategoresCriteria();
        KKCriteria deleteC = getProductsToCategoresCriteria();
        KKCriteria insertC = getProductsToCategoresCriteria();

        // Keyed by category id. 0 means loaded from the database but not yet matched in the
        // product, and 1 means matched and kept.
        HashMap<Integer, Integer> keyMap = new HashMap<Integer, Integer>();

        selectC.addSelectColumn(BaseProductsToCategoriesPeer.CATEGORIES_ID);

        selectC.add(BaseProductsToCategoriesPeer.PRODUCTS_ID, Integer.valueOf(product.getId()));

        if (isMultiStoreShareProducts())
        {
            // The join means a product with no store entry loads no rows. None of its existing
            // links are then candidates for deletion, and the insert path still goes through the
            // existence check.
            selectC.addJoin(BaseProductsToCategoriesPeer.PRODUCTS_ID, BaseProductToStoresPeer.PRODUCTS_ID);
            if (!isMultiStoreShareCategories())
            {
                selectC.add(BaseProductToStoresPeer.STORE_ID, getStoreId());
            }
        }

        // Limiting the select to this store's categories means the delete loop below can never
        // remove the product's links to categories owned by other stores.
        if (isMultiStoreSingleDBMode() && !isMultiStoreShareCategories())
        {
            selectC.addJoin(BaseProductsToCategoriesPeer.CATEGORIES_ID, BaseCategoriesPeer.CATEGORIES_ID);
            selectC.add(BaseCategoriesPeer.STORE_ID, getStoreId());
        }  
        
        List<Record> rows = KKBasePeer.doSelect(selectC, con);

        // initialise all values to 0 - not found
        Iterator iterator = rows.iterator();
        while (iterator.hasNext())
        {
            Record row = (Record) iterator.next();

            // Village records are 1-based, so value 1 is the first selected column, the category
            // id.
            Integer catId = row.getValue(1).asIntegerObj();

            keyMap.put(catId, new Integer(0));
        }
        
        // Iterate round the array of categories in order to check they exist or insert them. Update 
        // the HashMap as we go.
        for (int i = 0; i < product.getCategories().length; i++)
        {
            AdminCategory cat = product.getCategories()[i];

            // Find the entry in the map
            Integer mapVal = keyMap.get(new Integer(cat.getId()));
            if (mapVal != null)
            {
                // Product category association already exists, so simply mark it
                keyMap.put(cat.getId(), new Integer(1));
            } else if (!productCategoryExists(product.getId(), cat.getId()))
            {
                // This product category association is not found in the database, so add a new entry
                insertC.clear();
                insertC.addForInsert(BaseProductsToCategoriesPeer.CATEGORIES_ID, cat.getId());
                insertC.addForInsert(BaseProductsToCategoriesPeer.PRODUCTS_ID, product.getId());
                KKBasePeer.doInsert(insertC, con);
            }
        }

        // Deletes run only after the input loop, so a link is removed only when it was loaded
        // above and never matched. An empty categories array removes every loaded link.
        Iterator<Map.Entry<Integer, Integer>> iter = keyMap.entrySet().iterator();

        // Remove all the entries in the map that have not been found
        while (iter.hasNext())
        {
            Map.Entry<Integer, Integer> entry = iter.next();
            if ((entry.getValue()).intValue() == 0)
            {
                deleteC.clear();
                deleteC.add(BaseProductsToCategoriesPeer.PRODUCTS_ID, Integer.valueOf(product.getId()));
                deleteC.add(BaseProductsToCategoriesPeer.CATEGORIES_ID, Integer.valueOf(entry.getKey().intValue()));
                KKBasePeer.doDelete(deleteC, BaseProductsToCategoriesPeer.TABLE_NAME, con);
            }
        }
    }

    /**
     * @see com.norronix.blif.AdminProductMgrIf#getProductDescriptionLanguageIds(int)
     */
    @Override
    public Set<Integer> getProductDescriptionLanguageIds(int productId) throws Exception
    {
        // Delegates with a null connection, so the select runs without an explicit one.
        Connection con = null;
        return getProductDescriptionLanguageIds(productId, con);
    }

    /**
     * Determine which languages have product descriptions associated with them
     * 
     * @param productId
     * @param con
     * @return the set of language ids
     * @throws Exception
     */
    public Set<Integer> getProductDescriptionLanguageIds(int productId, Connection con) throws Exception
    {
        // A TreeSet returns the ids in ascending order with no duplicates.
        Set<Integer> prodDescLangs = new TreeSet<Integer>();

        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());
        c
                .addSelectColumn(com.konakart.om.BaseProductsDescriptionPeer.LANGUAGE_ID);
        c.add(com.konakart.om.BaseProductsDescriptionPeer.PRODUCTS_ID, Integer.valueOf(productId));
        List<Record> rows = null;
        // With a null connection the select runs without an explicit one.
        if (con == null)
        {
            rows = KKBasePeer.doSelect(c);
        } else
        {
            rows = KKBasePeer.doSelect(c, con);
        }
        for (Iterator<Record> iterator = rows.iterator(); iterator.hasNext();)
        {
            Record row = iterator.next();
            Integer langId = row.getValue(1).asIntegerObj();
            prodDescLangs.add(langId);
        }
        return prodDescLangs;
    }
    
    /**
     * Inserts, updates and deletes the entries in the products description table. An entry is associated with both a product and a language. 
     * @param product The product to which the entries are associated
     * @param con connection to a database
     * @param selectC select criteria
     * @param deleteC delete criteria
     * @param updateC update criteria
     * @param insertC insert criteria 
     * @throws Exception
     */
    protected void editProductDescriptions(AdminProduct product, Connection con, KKCriteria selectC, KKCriteria deleteC, 
            KKCriteria updateC, KKCriteria insertC, AdminProductMgrOptions mgrOptions) throws Exception
    {
        /*
         * We keep a Map of the descriptions as they should exist. When we find a corresponding entry in  
         * the database we mark the id of that entry as 1 (found), otherwise it is 0 (not found in 
         * the passed in array). At the end of the update we iterate round the database 
         * associations to see which entries have not been marked and then delete them outside
         * of the loop.
         */
        HashMap<Integer, Integer> keyMap = new HashMap<Integer, Integer>();
        
        // A null options object means the viewed count is written on update.
        boolean ignoreViewedCount = (mgrOptions == null) ? false: mgrOptions.isIgnoreViewedCount();

        selectC.clear();
        selectC.addSelectColumn(BaseProductsDescriptionPeer.LANGUAGE_ID);
        selectC.add(BaseProductsDescriptionPeer.PRODUCTS_ID, Integer.valueOf(product.getId()));
        
        // Every stored language for the product is loaded, with no store filter, so all of them
        // are candidates for deletion.
        List<Record> rows = KKBasePeer.doSelect(selectC, con);

        // initialise all values to 0 - not found
        Iterator iterator = rows.iterator();
        while (iterator.hasNext())
        {
            Record row = (Record) iterator.next();

            Integer langId = row.getValue(1).asIntegerObj();

            keyMap.put(langId, new Integer(0));
        }

        // Iterate round the array of descriptions in order to check they exist or update them. Update 
        // the HashMap as we go.
        for (int i = 0; i < product.getDescriptions().length; i++)
        {
            AdminProductDescription pd = product.getDescriptions()[i];

            // Find the entry in the map
            Integer mapVal = keyMap.get(new Integer(pd.getLanguageId()));
            // A stored language is updated in place, keyed on product and language id. selectC is
            // cleared first because it served the select above and now becomes the WHERE clause of
            // the update.
            if (mapVal != null)
            {
                // Found description so update
                selectC.clear();
                updateC.clear();
                selectC.add(BaseProductsDescriptionPeer.PRODUCTS_ID, Integer.valueOf(product.getId()));
                selectC.add(BaseProductsDescriptionPeer.LANGUAGE_ID, Integer.valueOf(pd.getLanguageId()));
                
                updateC.addForInsert(BaseProductsDescriptionPeer.PRODUCTS_DESCRIPTION, pd.getDescription());
                updateC.addForInsert(BaseProductsDescriptionPeer.PRODUCTS_COMPARISON, pd.getComparison());
                updateC.addForInsert(BaseProductsDescriptionPeer.CUSTOMD1, pd.getCustomd1());
                updateC.addForInsert(BaseProductsDescriptionPeer.CUSTOMD2, pd.getCustomd2());
                updateC.addForInsert(BaseProductsDescriptionPeer.CUSTOMD3, pd.getCustomd3());
                updateC.addForInsert(BaseProductsDescriptionPeer.CUSTOMD4, pd.getCustomd4());
                updateC.addForInsert(BaseProductsDescriptionPeer.CUSTOMD5, pd.getCustomd5());
                updateC.addForInsert(BaseProductsDescriptionPeer.CUSTOMD6, pd.getCustomd6());
                updateC.addForInsert(BaseProductsDescriptionPeer.PRODUCTS_URL, pd.getUrl());
                updateC.addForInsert(BaseProductsDescriptionPeer.PRODUCTS_NAME, pd.getName());
                
                // With ignoreViewedCount set, the stored view count is kept rather than
                // overwritten with the count on the passed-in description.
                if (!ignoreViewedCount)
                {
                    updateC.addForInsert(BaseProductsDescriptionPeer.PRODUCTS_VIEWED, pd.getViewedCount());
                }

                KKBasePeer.doUpdate(selectC, updateC, con);

                // Marked after the update so the delete loop keeps this language.
                keyMap.put(pd.getLanguageId(), new Integer(1));
            } else
            {
                // This entry was not found in the database because the language id was not in the keyMap, 
                // so add a new description
                insertC.clear();
                insertC.addForInsert(BaseProductsDescriptionPeer.PRODUCTS_ID, product.getId());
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
                // A new description always starts with a view count of 0, whatever the passed-in
                // description holds.
                insertC.addForInsert(BaseProductsDescriptionPeer.PRODUCTS_VIEWED, 0);
                
                // Store the language code when the language is known
                AdminLanguage lang = getAdminLanguageMgr().getLanguageById(pd.getLanguageId());
                // An unknown language id leaves LANGUAGE_CODE unset instead of failing the insert.
                // The update branch never writes this column.
                if (lang != null)
                {
                    insertC.addForInsert(BaseProductsDescriptionPeer.LANGUAGE_CODE, lang.getCode());
                }

                KKBasePeer.doInsert(insertC, con);
            }
        }

        // Only languages loaded above and absent from the product are deleted. An empty
        // descriptions array would delete them all.
        Iterator<Map.Entry<Integer, Integer>> iter = keyMap.entrySet().iterator();

        // Remove all the descriptions in the map that have not been found
        while (iter.hasNext())
        {
            Map.Entry<Integer, Integer> entry = iter.next();
            if ((entry.getValue()).intValue() == 0)
            {
                deleteC.clear();
                deleteC.add(BaseProductsDescriptionPeer.PRODUCTS_ID, Integer.valueOf(product.getId()));
                deleteC.add(BaseProductsDescriptionPeer.LANGUAGE_ID, Integer.valueOf(entry.getKey().intValue()));
                KKBasePeer.doDelete(deleteC, BaseProductsDescriptionPeer.TABLE_NAME, con);
            }
        }
    }

    /**
     * Checks the custom attribute templates that are used by the product and updates, inserts or
     * deletes records in the product to templates table. If no templates are specified, any existing
     * associations are removed.
     * 
     * @param product
     * @param con
     * @param selectC
     * @param deleteC
     * @param updateC
     * @param insertC
     * @throws Exception
     */
    protected void editCustAttrTemplates(AdminProduct product, Connection con, KKCriteria selectC,
            KKCriteria deleteC, KKCriteria updateC, KKCriteria insertC) throws Exception
    {
        // Outside Business or Enterprise mode the method does nothing, so existing associations
        // stay as they are.
        if (!isBusinessOrEnterprise())
        {
            return;
        }
        
        /*
         * We keep a Map of the attribute template ids found in the database with their sort orders. When a
         * template in the passed in array is found in the map it is removed from the map. At the end of the
         * update any entries left in the map are no longer associated with the product and are deleted.
         */
        HashMap<Integer, Integer> sortOrderMap = new HashMap<Integer, Integer>();

        selectC.clear();
        selectC.addSelectColumn(BaseProductToTemplatesPeer.CUST_ATTR_TMPL_ID);
        selectC.addSelectColumn(BaseProductToTemplatesPeer.SORT_ORDER);
        selectC.add(BaseProductToTemplatesPeer.PRODUCTS_ID, Integer.valueOf(product.getId()));

        List<Record> rows = null;
        // Only the lookup switches on a null connection. The update, insert and delete calls below
        // pass con through as given.
        if (con == null)
        {
            rows = KKBasePeer.doSelect(selectC);
        } else
        {
            rows = KKBasePeer.doSelect(selectC, con);
        }

        // map each template id to its current sort order
        Iterator iterator = rows.iterator();
        while (iterator.hasNext())
        {
            Record row = (Record) iterator.next();

            Integer tmplId = row.getValue(1).asIntegerObj();
            Integer sortOrder = row.getValue(2).asIntegerObj();

            sortOrderMap.put(tmplId, sortOrder);
        }
        
        // Sort order is the template's index in the array. For example, stored {5:0, 7:1} with
        // input [7, 9] sets 7 to 0, inserts 9 at 1 and deletes 5.
        if (product.getAttrTemplates() != null && product.getAttrTemplates().length > 0)
        {
            // Iterate round the array in order to check they exist or update them. Update 
            // the HashMap as we go.
            for (int i = 0; i < product.getAttrTemplates().length; i++)
            {
                AdminProdAttrTemplate templ = product.getAttrTemplates()[i];
    
                // Find the entry in the map
                Integer sortOrder = sortOrderMap.get(new Integer(templ.getId()));
                if (sortOrder != null)
                {
                    // Found attribute template, so update it
                    if (sortOrder.intValue() != i)
                    {
                        selectC.clear();
                        updateC.clear();
                        selectC.add(BaseProductToTemplatesPeer.PRODUCTS_ID, Integer.valueOf(product.getId()));
                        selectC.add(BaseProductToTemplatesPeer.CUST_ATTR_TMPL_ID, Integer.valueOf(templ.getId()));
        
                        updateC.addForInsert(BaseProductToTemplatesPeer.SORT_ORDER, i);
                        KKBasePeer.doUpdate(selectC, updateC, con);
                    }
        
                    // Removing matched ids leaves in the map only the associations to delete.
                    sortOrderMap.remove(new Integer(templ.getId()));
                } else
                {
                    // There is no entry for this attribute template id, so 
                    // add a new one
                    insertC.clear();
                    insertC.addForInsert(BaseProductToTemplatesPeer.PRODUCTS_ID, product.getId());
                    insertC.addForInsert(BaseProductToTemplatesPeer.CUST_ATTR_TMPL_ID, templ.getId());
                    insertC.addForInsert(BaseProductToTemplatesPeer.SORT_ORDER, i);
                    KKBasePeer.doInsert(insertC, con);
                }
            }
        } else if (product.getTemplateId() > -1)
        {
            // There are no AttrTemplates, but there is a main template id set on the product
            Integer sortOrder = sortOrderMap.get(product.getTemplateId());
            if (sortOrder != null)
            {
                // Found attribute template, so update it
                if (sortOrder.intValue() != 0)
                {
                    selectC.clear();
                    updateC.clear();
                    selectC.add(BaseProductToTemplatesPeer.PRODUCTS_ID, Integer.valueOf(product.getId()));
                    selectC.add(BaseProductToTemplatesPeer.CUST_ATTR_TMPL_ID, Integer.valueOf(product.getTemplateId()));
    
                    updateC.addForInsert(BaseProductToTemplatesPeer.SORT_ORDER, 0);
                    KKBasePeer.doUpdate(selectC, updateC, con);
                }
    
                sortOrderMap.remove(new Integer(product.getTemplateId()));
            } else
            {
                // There is no entry for this attribute template id, so 
                // add a new one
                insertC.clear();
                insertC.addForInsert(BaseProductToTemplatesPeer.PRODUCTS_ID, product.getId());
                insertC.addForInsert(BaseProductToTemplatesPeer.CUST_ATTR_TMPL_ID, product.getTemplateId());
                insertC.addForInsert(BaseProductToTemplatesPeer.SORT_ORDER, 0);
                KKBasePeer.doInsert(insertC, con);
            }
        }

        Iterator<Map.Entry<Integer, Integer>> iter = sortOrderMap.entrySet().iterator();

        // Remove all the templates in the map that have not been found
        while (iter.hasNext())
        {
            Map.Entry<Integer, Integer> entry = iter.next();

            deleteC.clear();
            deleteC.add(BaseProductToTemplatesPeer.PRODUCTS_ID, Integer.valueOf(product.getId()));
            deleteC.add(BaseProductToTemplatesPeer.CUST_ATTR_TMPL_ID, Integer.valueOf(entry.getKey().intValue()));

            KKBasePeer.doDelete(deleteC, BaseProductToTemplatesPeer.TABLE_NAME, con);
        }
    }

    /**
     * If the manageSolr flag is set to true, then update the entry in the Solr database (if Solr is in use). <br/>If we are sharing
     * products between stores in multi-store mode, we perform a search in the database for all store entries for the product and
     * update the search engine for each of those stores.
     * 
     * @param adminProduct
     *            The product to be updated in Solr
     * @param manageSolr
     *            If true, the Solr database is updated
     * @param insert
     *            set to true if this update is called during an insert
     * @throws Exception
     */
    protected void updateProductInExternalSystems(AdminProduct adminProduct, boolean manageSolr, boolean insert)
            throws Exception
    {
        KKAdminException exceptionStack = null;

        // Update the search engine
        if (manageSolr)
        {
            // A failure here is caught and held rather than thrown, so the event insert below is
            // still attempted.
            try
            {
                AdminSolrMgrIf solrMgr = getAdminSolrMgr();
                if (solrMgr != null && solrMgr.useSolr())
                {
                    if (isMultiStoreShareProducts())
                    {
                        // We update search entry for every store in which the product exists

                        AdminSearch search = new AdminSearch();
                        search.setId(adminProduct.getId());
                        AdminDataDescriptor dataDesc = new AdminDataDescriptor();
                        // At most 1000 store entries are fetched, so at most that many stores are
                        // re-indexed. Invisible entries are requested as well.
                        dataDesc.setLimit(1000);
                        dataDesc.setShowInvisible(true);

                        AdminProductToStore[] prodToStores = getProductsToStores(dataDesc, search);
                        if (prodToStores != null)
                        {
                            // Update the search engine for each product
                            for (int i = 0; i < prodToStores.length; i++)
                            {
                                AdminProductToStore p2s = prodToStores[i];
                                // Each store gets its own search engine entry for the same product
                                // id.
                                solrMgr.addProductToSearchEngine(adminProduct.getId(), p2s.getStoreId());
                            }
                        }
                    } else
                    {
                        solrMgr.addProductToSearchEngine(adminProduct.getId());
                    }
                }
            } catch (Exception e)
            {
                if (log.isInfoEnabled())
                {
                    log.info("Exception thrown in addProductToSearchEngine() when updating a product in Solr:\n" + e.getMessage());
                }
                exceptionStack = new KKAdminException("problem updating a product in Solr", e);
            }
        }

        // Create an entry in the event table
        if (isBusinessOrEnterprise() && !insert)
        {
            try
            {
                insertKKEvent(3, 2, adminProduct.getId());
            } catch (Exception e)
            {
                if (log.isInfoEnabled())
                {
                    log.info("Exception thrown in insertKKEvent() when inserting an event for updating a product:\n" + e.getMessage());
                }
                String exceptionMsg = "Problem adding a KKEvent after updating a product";
                // The held Solr failure, if any, is passed in along with this one.
                exceptionStack = getCombinedExceptionStack(exceptionMsg, exceptionStack, e);
            }
        }

        // Both steps have been attempted by this point. Anything caught is thrown only now.
        if (exceptionStack != null)
        {
            throw exceptionStack;
        }

    }

    /**
     * Checks that the data supplied is valid to enter into the database.
     * 
     * @throws Exception
     */
    protected void validateProduct(AdminProduct p) throws Exception
    {
        Connection con = null;

        // Delegates with a null connection for the existence lookups.
        validateProduct(p, con);
    }

    /**
     * Checks that the data supplied is valid to enter into the database.
     * 
     * @throws Exception
     */
    protected void validateProduct(AdminProduct p, Connection con) throws Exception
    {
        checkRequired(p, "AdminProduct", "product");
        checkRequired(p.getPriceExTax(), "BigDecimal", "PriceExTax");
        checkRequired(p.getWeight(), "BigDecimal", "Weight");

        checkRequired(p.getCategories(), "AdminCategory[]", "Categories");

        if (!getAdminManuMgr().doesManufacturerExist(p.getManufacturerId()))
        {
            throw new KKAdminException("The manufacturer with id = " + p.getManufacturerId()
                    + " does not exist in the database.");
        }
        // checkRequired above is not relied on for the length. An empty array is rejected here.
        if ((p.getCategories() == null) || (p.getCategories().length <= 0))
        {
            throw new KKAdminException("The product with id = " + p.getId()
                            + " has no associated category objects. It must have at least one category object.");
        }
        
        for (int i = 0; i < p.getCategories().length; i++)
        {
            AdminCategory cat = p.getCategories()[i];
            // A null element is rejected before its id is read.
            if (cat == null)
            {
                throw new KKAdminException("The product cannot be associated to a null category");
            }
            if (!getAdminCatMgr().doesCategoryExist(cat.getId(), con))
            {
                throw new KKAdminException("The category with id = " + cat.getId()
                        + " does not exist in the database.");
            }
        }
        
        if (!getAdminTaxMgr().doesTaxClassExist(p.getTaxClassId(), con))
        {
            throw new KKAdminException("The tax class with id = " + p.getTaxClassId()
                    + " does not exist in the database.");
        }

        if ((p.getDescriptions() == null) || p.getDescriptions().length == 0)
        {
            throw new KKAdminException("There must be at least one product description object.");
        }

        for (int i = 0; i < p.getDescriptions().length; i++)
        {
            AdminProductDescription desc = p.getDescriptions()[i];
            // Each description needs a non-null name and description text, and a language that
            // exists. The index in the message identifies which entry failed.
            checkRequired(desc, "AdminProductDescription", "descriptions[" + i + "]");
            checkRequired(desc.getName(), "String", "name");
            checkRequired(desc.getDescription(), "String", "description");

            if (getAdminLanguageMgr().getLanguageById(desc.getLanguageId(),con) == null)
            {
                throw new KKAdminException("The language with id = " + desc.getLanguageId()
                        + " does not exist in the database.");
            }
        }
    }

    /**
     * Checks that the data supplied is valid to enter into the database.
     * 
     * @param special
     *            The special object to check
     * @param checkProduct
     *            flag used to indicate whether a check should be performed to ensure the product does exist in the database. If the
     *            special was being added prior to the product being added, then this would be set to false.
     * @throws Exception
     */
    protected void validateSpecial(AdminSpecial special, boolean checkProduct) throws Exception
    {
        Connection con = null;
        validateSpecial(special, checkProduct, con);
    }

    /**
     * Checks that the data supplied is valid to enter into the database.
     * 
     * @param special
     *            The special object to check
     * @param checkProduct
     *            flag used to indicate whether a check should be performed to ensure the product does exist in the database. If the
     *            special was being added prior to the product being added, then this would be set to false.
     * @param con
     *            connection to a database
     * @throws Exception
     */
    protected void validateSpecial(AdminSpecial special, boolean checkProduct, Connection con) throws Exception
    {
        checkRequired(special, "AdminSpecial", "special");
        checkRequired(special.getNewPrice(), "BigDecimal", "New Price");
        // Pass checkProduct as false when the special is validated before its product has been
        // inserted.
        if (checkProduct && !doesProductExist(special.getProductId(), con))
        {
            throw new KKAdminException("The product with id = " + special.getProductId()
                    + " does not exist in the database.");
        }

        // Status must be exactly 0 or 1. Any other value is rejected.
        if ((special.getStatus() != 0) && (special.getStatus() != 1))
        {
            throw new KKAdminException("The status of the special has to be set to 0 or 1");
        }
    }

    /**
     * @see com.norronix.blif.AdminProductMgrIf#doesProductExist(int)
     */
    @Override
    public boolean doesProductExist(int id) throws TorqueException, KKAdminException
    {
        // Delegates with a null connection.
        return doesProductExist(id, null);
    }
    /**
     * Checks whether a product with the given id exists
     * 
     * @param productId
     * @param con
     * @return Returns true if the product exists
     */
    public boolean doesProductExist(int productId, Connection con)
            throws TorqueException, KKAdminException
    {
        // Only the id column is needed; the result is true as soon as any row matches.
        KKCriteria c = getNewCriteria(this.isMultiStoreShareProducts());

        c.addSelectColumn(BaseProductsPeer.PRODUCTS_ID);
        c.add(BaseProductsPeer.PRODUCTS_ID, productId);

        List<Record> rows = null;

        // A null connection runs the query without a caller connection. Otherwise it runs on the
        // given one, for example inside the caller's transaction.
        if (con != null)
            rows = KKBasePeer.doSelect(c, con);
        else
            rows = KKBasePeer.doSelect(c);
        if (rows.isEmpty())
            return false;
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.blif.AdminProductMgrIf#getProduct(int)
     */
    @Override
    public AdminProduct getProduct(int productId) throws Exception
    {
        Connection con = null;
        return getProduct(productId, con);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.blif.AdminProductMgrIf#getProduct(int, java.sql.Connection)
     */
    @Override
    public AdminProduct getProduct(int productId, Connection con) throws Exception
    {
        // Loads with bundle quantity, no manager options, and restricted to shared data rather
        // than all stores.
        return getProduct(productId, true, null, false, con);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.blif.AdminProductMgrIf#getProductWithOptions(int,
     * com.norronix.app.AdminProductMgrOptions)
     */
    @Override
    public AdminProduct getProductWithOptions(int productId, AdminProductMgrOptions mgrOptions)
            throws Exception
    {
        Connection con = null;
        return getProductWithOptions(productId, mgrOptions, con);
    }

    public AdminProduct getProductWithOptions(int productId, AdminProductMgrOptions mgrOptions,
            Connection con) throws Exception
    {
        return getProduct(productId, true, mgrOptions, false, con);
    }

    protected AdminProduct getProduct(int productId, boolean getBundleQuantity) throws Exception
    {
        Connection con = null;

        return getProduct(productId, getBundleQuantity, con);
    }

    protected AdminProduct getProduct(int productId, boolean getBundleQuantity, Connection con)
            throws Exception
    {
        return getProduct(productId, getBundleQuantity, null, false, con);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.blif.AdminProductMgrIf#getProduct(int, boolean,
     * com.norronix.app.AdminProductMgrOptions, boolean)
     */
    @Override
    public AdminProduct getProduct(int productId, boolean getBundleQuantity,
            AdminProductMgrOptions mgrOptions, boolean allStores) throws Exception
    {
        Connection con = null;
        return getProduct(productId, getBundleQuantity, mgrOptions, allStores, con);
    }

    /**
     * Full product load. With con null every query runs without a caller connection. Unless
     * allStores is set, the product and category lookups are restricted to shared data. Returns
     * null when no product row matches productId.
     */
    public AdminProduct getProduct(int productId, boolean getBundleQuantity,
            AdminProductMgrOptions mgrOptions, boolean allStores, Connection con) throws Exception
    {
        int defLangId = this.getAdminLanguageMgr().getDefaultLanguageId();

        KKCriteria c = getNewCriteria(this.isMultiStoreShareProducts());

        c.addSelectColumn(BaseProductsPeer.MANUFACTURERS_ID);
        c.addSelectColumn(BaseProductsPeer.PAYMENT_SCHEDULE_ID);
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_LAST_MODIFIED);
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_DATE_ADDED);
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_DATE_AVAILABLE);
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_DATE_EXPIRY);
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_IMAGE);
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_IMAGE2);
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_IMAGE3);
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_IMAGE4);
        c.addSelectColumn(BaseProductsPeer.PRODUCT_IMAGE_CRC);
        c.addSelectColumn(BaseProductsPeer.PRODUCT_IMAGE_DIR);
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_MODEL);
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_ORDERED);
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_PRICE);
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_PRICE_1);
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_PRICE_2);
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_PRICE_3);
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_QUANTITY);
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_STATUS);
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_INVISIBLE);
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_TAX_CLASS_ID);
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_WEIGHT);
        c.addSelectColumn(BaseProductsPeer.WEIGHT_UOM);
        c.addSelectColumn(BaseProductsPeer.NET_WEIGHT_VOL);
        c.addSelectColumn(BaseProductsPeer.NET_WEIGHT_VOL_UOM);
        c.addSelectColumn(BaseProductsPeer.PRODUCT_LENGTH);
        c.addSelectColumn(BaseProductsPeer.PRODUCT_WIDTH);
        c.addSelectColumn(BaseProductsPeer.PRODUCT_DEPTH);
        c.addSelectColumn(BaseProductsPeer.SIZE_UOM);
        c.addSelectColumn(BaseProductsPeer.RATING);
        c.addSelectColumn(BaseProductsPeer.NUMBER_REVIEWS);
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_SKU);
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_ID);
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_TYPE);
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_CONTENT_TYPE);
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_FILE_PATH);
        c.addSelectColumn(BaseProductsPeer.CUSTOM1);
        c.addSelectColumn(BaseProductsPeer.CUSTOM2);
        c.addSelectColumn(BaseProductsPeer.CUSTOM3);
        c.addSelectColumn(BaseProductsPeer.CUSTOM4);
        c.addSelectColumn(BaseProductsPeer.CUSTOM5);
        c.addSelectColumn(BaseProductsPeer.CUSTOM6);
        c.addSelectColumn(BaseProductsPeer.CUSTOM7);
        c.addSelectColumn(BaseProductsPeer.CUSTOM8);
        c.addSelectColumn(BaseProductsPeer.CUSTOM9);
        c.addSelectColumn(BaseProductsPeer.CUSTOM10);
        c.addSelectColumn(BaseProductsPeer.CUSTOM1DEC);
        c.addSelectColumn(BaseProductsPeer.CUSTOM2DEC);
        c.addSelectColumn(BaseProductsPeer.CUSTOM1INT);
        c.addSelectColumn(BaseProductsPeer.CUSTOM2INT);
        c.addSelectColumn(BaseProductsPeer.MAX_DOWNLOAD_DAYS);
        c.addSelectColumn(BaseProductsPeer.MAX_NUM_DOWNLOADS);
        c.addSelectColumn(BaseProductsPeer.STOCK_REORDER_LEVEL);
        c.addSelectColumn(BaseProductsPeer.CAN_ORDER_WHEN_NOT_IN_STOCK);
        c.addSelectColumn(BaseProductsPeer.INDEX_ATTACHMENT);
        // CUSTOM_ATTRS is only selected for the Business and Enterprise editions. The parsing step
        // further down is guarded by the same check, so the two must change together.
        if (this.isBusinessOrEnterprise())
        {
            c.addSelectColumn(BaseProductsPeer.CUSTOM_ATTRS);
        }
        c.addSelectColumn(BaseProductsPeer.CUST_ATTR_TMPL_ID);
        c.addSelectColumn(BaseProductsPeer.PRODUCT_UUID);
        c.addSelectColumn(BaseProductsPeer.SOURCE_LAST_MODIFIED);
        c.addSelectColumn(BaseProductsPeer.IGNORE_PROD_QTY_STOCK);
        c.addJoin(BaseProductsPeer.CUST_ATTR_TMPL_ID, BaseKkCustAttrTmplPeer.KK_CUST_ATTR_TMPL_ID,
                KKCriteria.LEFT_JOIN);
        c.addSelectColumn(BaseKkCustAttrTmplPeer.NAME);

        c.add(BaseProductsPeer.PRODUCTS_ID, productId);

        c.addSelectColumn(BaseSpecialsPeer.SPECIALS_NEW_PRODUCTS_PRICE);
        c.addSelectColumn(BaseSpecialsPeer.STATUS);
        c.addSelectColumn(BaseSpecialsPeer.SPECIALS_ID);
        c.addSelectColumn(BaseSpecialsPeer.EXPIRES_DATE);
        c.addSelectColumn(BaseSpecialsPeer.STARTS_DATE);
        c.addJoin(BaseProductsPeer.PRODUCTS_ID, BaseSpecialsPeer.PRODUCTS_ID, KKCriteria.LEFT_JOIN);

        c.addSelectColumn(BaseManufacturersPeer.MANUFACTURERS_NAME);
        c.addJoin(BaseProductsPeer.MANUFACTURERS_ID, BaseManufacturersPeer.MANUFACTURERS_ID,
                KKCriteria.LEFT_JOIN);

        // Get any external price catalog or quantity data if required
        String priceCatalog = null;
        if (useExternalPrices(mgrOptions))
        {
            // Retrieve the name of the price catalog
            priceCatalog = getPriceCatalogToUse(mgrOptions);
            setExtPriceProductCriteria(c, mgrOptions, priceCatalog);
        }

        // Add external quantity criteria if required
        if (useExternalQuantity(mgrOptions))
        {
            setExtQuantityProductCriteria(c, mgrOptions);
        }

        // If required, restrict the search to shared data
        if (!allStores)
            setProductsSharedCriteria(c);

        List<Record> rows = null;
        if (con == null)
            rows = KKBasePeer.doSelect(c);
        else
            rows = KKBasePeer.doSelect(c, con);

        if (rows.isEmpty())
            return null;

        // Only the first row is read. The left joins to specials and manufacturers can produce
        // more than one row for one product, and any rows after the first are not used.
        AdminProduct retProd = new AdminProduct(rows.get(0), c);

        // Get the associated bookable product if the product is a bookable product (type 6)
        if (retProd.getType() == 6)
        {
            AdminBookableProductMgrIf bpMgr = getAdminBookableProductMgr();
            if (bpMgr != null)
            {
                AdminBookableProduct bp = bpMgr.getBookableProduct(retProd.getId(), con);
                retProd.setBookableProd(bp);
            }
        }

        AdminProdAttrMgrIf mgr = getAdminProdAttrMgr();
        if (mgr != null)
        {
            // If the custom attributes have been populated in the product record, parse them
            if (this.isBusinessOrEnterprise() && retProd.getCustomAttrs() != null
                    && retProd.getCustomAttrs().length() > 0)
            {
                retProd.setCustomAttrArray(mgr.getCustomAttrsFromXML(retProd.getCustomAttrs()));
            }

            // If the product has a link to attribute templates, get
            // them and add them to the product object
            AdminProdAttrTemplate[] templates = mgr.getProdAttrTemplatesPerProduct(productId, con);

            // An empty template array is stored as null, so callers see null rather than an empty
            // array when the product has no templates.
            if (templates.length == 0)
                retProd.setAttrTemplates(null);
            else
                retProd.setAttrTemplates(templates);

        }

        // Now get the categories associated with this product
        int[] catIds = getProductCategoryIds(productId, allStores, con);

        ArrayList<AdminCategory> catList = new ArrayList<AdminCategory>();
        if (catIds.length > 0)
        {
            for (int catI = 0; catI < catIds.length; catI++)
            {
                AdminCategory cat = getAdminCatMgr().getCategory(catIds[catI], false, defLangId,
                        con);

                // Categories that cannot be loaded are dropped, so the result can be shorter than
                // catIds.
                if (cat != null)
                    catList.add(cat);
            }
        }

        AdminCategory[] cats = new AdminCategory[catList.size()];

        int i = 0;
        for (Iterator<AdminCategory> it = catList.iterator(); it.hasNext();)
        {
            AdminCategory cat = it.next();
            cats[i++] = cat;
        }
        retProd.setCategories(cats);
        // The first category becomes the product's main category id. When the product has no
        // categories, -1 is stored instead.
        if (cats.length > 0)
        {
            retProd.setCategoryId(cats[0].getId());
        } else
        {
            retProd.setCategoryId(-1);
        }

        // Get product descriptions and add the default product name to the product object
        c.clear();
        c.addSelectColumn(BaseProductsDescriptionPeer.LANGUAGE_ID);
        c.addSelectColumn(BaseProductsDescriptionPeer.PRODUCTS_DESCRIPTION);
        c.addSelectColumn(BaseProductsDescriptionPeer.PRODUCTS_COMPARISON);
        c.addSelectColumn(BaseProductsDescriptionPeer.PRODUCTS_ID);
        c.addSelectColumn(BaseProductsDescriptionPeer.PRODUCTS_NAME);
        c.addSelectColumn(BaseProductsDescriptionPeer.CUSTOMD1);
        c.addSelectColumn(BaseProductsDescriptionPeer.CUSTOMD2);
        c.addSelectColumn(BaseProductsDescriptionPeer.CUSTOMD3);
        c.addSelectColumn(BaseProductsDescriptionPeer.CUSTOMD4);
        c.addSelectColumn(BaseProductsDescriptionPeer.CUSTOMD5);
        c.addSelectColumn(BaseProductsDescriptionPeer.CUSTOMD6);
        c.addSelectColumn(BaseProductsDescriptionPeer.PRODUCTS_URL);
        c.addSelectColumn(BaseProductsDescriptionPeer.PRODUCTS_VIEWED);

        c.add(BaseProductsDescriptionPeer.PRODUCTS_ID, productId);
        // The right join to languages yields one row per non-display-only language, ordered by the
        // languages' sort order. A language with no description row for this product still
        // produces a row.
        c.addJoin(BaseProductsDescriptionPeer.LANGUAGE_ID, BaseLanguagesPeer.LANGUAGES_ID,
                KKCriteria.RIGHT_JOIN);
        // Only get languages not marked as Display Only
        c.add(BaseLanguagesPeer.DISPLAY_ONLY, 0);
        c.addAscendingOrderByColumn(BaseLanguagesPeer.SORT_ORDER);

        if (con == null)
            rows = KKBasePeer.doSelect(c);
        else
            rows = KKBasePeer.doSelect(c, con);

        AdminProductDescription[] descriptions = new AdminProductDescription[rows.size()];
        i = 0;
        for (Iterator<Record> iter = rows.iterator(); iter.hasNext();)
        {
            Record row = iter.next();
            AdminProductDescription desc = new AdminProductDescription(row, c);
            // The product name comes only from the default language's description. If that
            // language has no row, the name is not set here.
            if (desc.getLanguageId() == defLangId)
            {
                retProd.setName(desc.getName());
            }
            descriptions[i++] = desc;
        }
        retProd.setDescriptions(descriptions);

        // Add formatted prices
        formatProductPrices(retProd);

        // Add product attributes
        AdminProductAttribute[] prodAttrs = getProductAttributesPerProduct(productId, mgrOptions,
                priceCatalog, con);
        retProd.setAttributes(prodAttrs);

        // Add product quantities
        AdminProductQuantity[] prodQs = getProductQuantitiesPerProduct(productId, prodAttrs,
                mgrOptions, con);
        retProd.setProductQuantities(prodQs);

        // Add tier prices
        AdminTierPrice[] tps = getTierPricesPerProduct(productId, mgrOptions, priceCatalog, con);
        retProd.setTierPrices(tps);

        // Add bundle quantity available if required
        if (getBundleQuantity)
        {
            setBundleQuantity(retProd);
        }
        
        // Add misc items and prices for the Business and Enterprise editions
        if (this.isBusinessOrEnterprise())
        {
            retProd.setMiscItems(getMiscItems(productId, con));
            retProd.setMiscPrices(getMiscPrices(productId, con));
        }
        // A payment schedule id of -1 or lower means the product has no schedule. The schedule is
        // only attached when a billing manager is available.
        if (retProd.getPaymentScheduleId() > -1)
        {
            AdminBillingMgrIf bMgr = getAdminBillingMgr();
            if (bMgr != null)
            {
                AdminPaymentSchedule ps = bMgr.getPaymentSchedule(retProd.getPaymentScheduleId(),
                        con);

                retProd.setPaymentSchedule(ps);
            }
        }


        return retProd;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.blif.AdminProductMgrIf#getSpecial(int)
     */
    @Override
    public AdminSpecial getSpecial(int specialId) throws Exception
    {
        Connection con = null;
        return getSpecial(specialId, con);
    }

    public AdminSpecial getSpecial(int specialId, Connection con) throws Exception
    {
        return getSpecialForSpecialOrProductId(specialId, 0, con);
    }

    protected AdminSpecial getSpecialForProductId(int productId) throws Exception
    {
        Connection con = null;
        return getSpecialForProductId(productId, con);
    }

    protected AdminSpecial getSpecialForProductId(int productId, Connection con) throws Exception
    {
        return getSpecialForSpecialOrProductId(0, productId, con);
    }

    protected AdminSpecial getSpecialForSpecialOrProductId(int specialId, int productId)
            throws Exception
    {
        Connection con = null;
        return getSpecialForSpecialOrProductId(specialId, productId, con);
    }

    /**
     * Each id is only used as a filter when it is greater than zero. getSpecial(5) passes (5, 0)
     * and filters on the special id alone, while getSpecialForProductId(7) passes (0, 7) and
     * filters on the product id alone. If both are zero or less, no filter is added and the first
     * special row returned is used.
     */
    protected AdminSpecial getSpecialForSpecialOrProductId(int specialId, int productId,
            Connection con) throws Exception
    {
        KKCriteria c = getNewCriteria(this.isMultiStoreShareProducts());

        c.addSelectColumn(BaseSpecialsPeer.SPECIALS_ID);
        c.addSelectColumn(BaseSpecialsPeer.PRODUCTS_ID);
        c.addSelectColumn(BaseSpecialsPeer.SPECIALS_NEW_PRODUCTS_PRICE);
        c.addSelectColumn(BaseSpecialsPeer.SPECIALS_DATE_ADDED);
        c.addSelectColumn(BaseSpecialsPeer.SPECIALS_LAST_MODIFIED);
        c.addSelectColumn(BaseSpecialsPeer.EXPIRES_DATE);
        c.addSelectColumn(BaseSpecialsPeer.STARTS_DATE);
        c.addSelectColumn(BaseSpecialsPeer.DATE_STATUS_CHANGE);
        c.addSelectColumn(BaseSpecialsPeer.STATUS);

        if (specialId > 0)
            c.add(BaseSpecialsPeer.SPECIALS_ID, specialId);
        if (productId > 0)
            c.add(BaseSpecialsPeer.PRODUCTS_ID, productId);

        List<Record> rows = null;
        if (con == null)
            rows = KKBasePeer.doSelect(c);
        else
            rows = KKBasePeer.doSelect(c, con);

        // Returns null when nothing matches. Otherwise the first row is read and the new price is
        // formatted with the admin currency manager.
        if (rows.isEmpty())
            return null;

        AdminSpecial retSpecial = new AdminSpecial(rows.get(0), c);
        // The formatted price depends on the currency manager, so it is set here rather than when
        // the row is read.
        retSpecial.setFormattedNewPrice(getAdminCurrMgr().formatPrice(retSpecial.getNewPrice()));
        return retSpecial;
    }

    /**
     * Checks whether a special exists for this product
     * 
     * @param productId
     * @return Returns true if a special exists
     */
    protected boolean doesSpecialExist(int productId) throws Exception
    {
        Connection con = null;
        return doesSpecialExist(productId, con);
    }

    /**
     * Checks whether a special exists for this product
     * 
     * @param productId
     * @param con
     * @return Returns true if a special exists
     */
    protected boolean doesSpecialExist(int productId, Connection con) throws Exception
    {
        // Any special row for the product counts, whatever its status or dates.
        KKCriteria c = getNewCriteria(this.isMultiStoreShareProducts());

        c.addSelectColumn(BaseSpecialsPeer.SPECIALS_ID);
        c.add(BaseSpecialsPeer.PRODUCTS_ID, productId);

        List<Record> rows = null;
        if (con == null)
            rows = KKBasePeer.doSelect(c);
        else
            rows = KKBasePeer.doSelect(c, con);

        if (rows.isEmpty())
            return false;
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.blif.AdminProductMgrIf#deleteSpecial(int)
     */
    @Override
    public void deleteSpecial(int specialId) throws Exception
    {

        // Removes every special row with this id. No existence check is made first.
        KKCriteria deleteC = getNewCriteria(this.isMultiStoreShareProducts());
        deleteC.add(BaseSpecialsPeer.SPECIALS_ID, specialId);
        KKBasePeer.doDelete(deleteC, BaseSpecialsPeer.TABLE_NAME);

    }
    
    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.blif.AdminProductMgrIf#deleteProducts(com.norronix.app
     * .AdminCommonOptions)
     */
    @Override
    public void deleteProducts(AdminCommonOptions options) throws Exception
    {
        // This always throws in this class, whatever options are passed.
        throw new KKAdminException("This API call is only available in the Enterprise Version");
    }

    /* (non-Javadoc)
     * @see com.norronix.blif.AdminProductMgrIf#deleteProduct(int)
     */
    public void deleteProduct(int productId) throws Exception
    {
        Connection con = null;

        // This stays true unless another store still uses the product. In that case only this
        // store's assignment is removed.
        boolean deleteProduct = true;
        
        // Check if we're in a multi-store environment and in this case if we need to delete the product
        //
        if (isMultiStoreShareProducts())
        {
            AdminSearch search = new AdminSearch();
            search.setId(productId);
            AdminProductToStore[] prodToStores = getProductsToStores(null, search);
            if (prodToStores != null)
            {
            	// The product belongs only to this store. Its store link is removed here, and
            	// deleteProduct stays true so the full delete below also runs.
            	if (prodToStores.length == 1 && prodToStores[0].getStoreId() != null && prodToStores[0].getStoreId().equals(getStoreId()))
            	{
                    /*
                     * The product is just assigned to this store so we can delete it
                     */
            	    removeProductsToStores(prodToStores);
            	}
            	else
            	{
                    /*
                     * The product is assigned to other stores so we can just remove the store assignment for this store
                     */
            		for (int i = 0; i < prodToStores.length; i++)
					{
            			AdminProductToStore p2s = prodToStores[i];
            			if (p2s.getStoreId() != null && p2s.getStoreId().equals(getStoreId()))
            			{
            				// Only this store's link is removed and the product row stays, because
            				// other stores still use the product.
            				AdminProductToStore[] p2sArray = { p2s };
            				removeProductsToStores(p2sArray);
            				deleteProduct = false;
            				break;
            			}
					}
            	}
            }
        }
      
        // If the product is kept for other stores, only this store's category links are removed.
        // That happens only when categories are not shared between stores.
        if (isMultiStoreShareProducts() && !deleteProduct)
        {
            if (!isMultiStoreShareCategories())
            {
                removeProductsToCatgeories(productId);
            }
        }
        else
        {

            /*
             * If we have records in a range of tables that refer to the product we're deleting, we must delete them first otherwise we get a foreign
             * key constraint exception.
             */
            try
            {
                KKCriteria deleteC = getNewCriteria(isMultiStoreShareProducts());
                if (log.isDebugEnabled())
                {
                    log.debug("Starting Transaction");
                }
                // Every delete below uses this one connection, so they all commit together or all
                // roll back together.
                con = KKTorque.beginTransaction(deleteC.getDbName());


                // Delete product from products table
                deleteC.add(BaseProductsPeer.PRODUCTS_ID, Integer.valueOf(productId));
                KKBasePeer.doDelete(deleteC, BaseProductsPeer.TABLE_NAME, con);

                // Delete product from products_description table
                deleteC.clear();
                deleteC.add(BaseProductsDescriptionPeer.PRODUCTS_ID, Integer.valueOf(productId));
                KKBasePeer.doDelete(deleteC, BaseProductsDescriptionPeer.TABLE_NAME, con);

                // Delete product from products_to_categories table
                KKCriteria deleteP2C = getNewCriteria(true);
                deleteP2C.add(BaseProductsToCategoriesPeer.PRODUCTS_ID, Integer.valueOf(productId));
                KKBasePeer.doDelete(deleteP2C, BaseProductsToCategoriesPeer.TABLE_NAME, con);

                // Delete product from products_attributes
                deleteC.clear();
                deleteC.add(BaseProductsAttributesPeer.PRODUCTS_ID, Integer.valueOf(productId));
                KKBasePeer.doDelete(deleteC, BaseProductsAttributesPeer.TABLE_NAME, con);

                // Delete product from tags_to_products
                deleteC.clear();
                deleteC.add(BaseTagToProductPeer.PRODUCTS_ID, Integer.valueOf(productId));
                KKBasePeer.doDelete(deleteC, BaseTagToProductPeer.TABLE_NAME, con);

                // Delete product from digital_download
                deleteC.clear();
                deleteC.add(BaseDigitalDownloadPeer.PRODUCTS_ID, Integer.valueOf(productId));
                KKBasePeer.doDelete(deleteC, BaseDigitalDownloadPeer.TABLE_NAME, con);

                // Delete product from products_quantity table
                deleteC.clear();
                deleteC.add(BaseProductsQuantityPeer.PRODUCTS_ID, Integer.valueOf(productId));
                KKBasePeer.doDelete(deleteC, BaseProductsQuantityPeer.TABLE_NAME, con);

                // Delete product from kk_tier_price table
                deleteC.clear();
                deleteC.add(BaseKkTierPricePeer.PRODUCTS_ID, Integer.valueOf(productId));
                KKBasePeer.doDelete(deleteC, BaseKkTierPricePeer.TABLE_NAME, con);

                // Delete product from kk_product_prices
                deleteC.clear();
                deleteC.add(BaseKkProductPricesPeer.PRODUCTS_ID, Integer.valueOf(productId));
                KKBasePeer.doDelete(deleteC, BaseKkProductPricesPeer.TABLE_NAME, con);

                // Delete product from kk_catalog_quantity
                deleteC.clear();
                deleteC.add(BaseKkCatalogQuantityPeer.PRODUCTS_ID, Integer.valueOf(productId));
                KKBasePeer.doDelete(deleteC, BaseKkCatalogQuantityPeer.TABLE_NAME, con);

                // Delete product from specials table
                deleteC.clear();
                deleteC.add(BaseSpecialsPeer.PRODUCTS_ID, Integer.valueOf(productId));
                KKBasePeer.doDelete(deleteC, BaseSpecialsPeer.TABLE_NAME, con);

                // Delete product from reviews table
                AdminReviewMgrIf mgr = getAdminReviewMgr();
                // The connection is passed so that review deletion is part of the same transaction
                // as the table deletes.
                mgr.deleteReviewsPerProduct(productId, con);

                // Delete product from kk_bookable_prod table
                deleteC.clear();
                deleteC.add(BaseKkBookableProdPeer.PRODUCTS_ID, Integer.valueOf(productId));
                KKBasePeer.doDelete(deleteC, BaseKkBookableProdPeer.TABLE_NAME, con);

                // Delete product from kk_bookings table
                deleteC.clear();
                deleteC.add(BaseKkBookingPeer.PRODUCTS_ID, Integer.valueOf(productId));
                KKBasePeer.doDelete(deleteC, BaseKkBookingPeer.TABLE_NAME, con);

                // Delete product from kk_products_to_products table (from)
                deleteC.clear();
                // Links in products_to_products are removed where the product is the source here
                // and where it is the target further down, so no link to the product survives in
                // either direction.
                deleteC.add(BaseProductsToProductsPeer.ID_FROM, Integer.valueOf(productId));
                KKBasePeer.doDelete(deleteC, BaseProductsToProductsPeer.TABLE_NAME, con);
                
                // Delete product from kk_addr_to_product
                deleteC.clear();
                deleteC.add(BaseKkAddrToProductPeer.PRODUCTS_ID, Integer.valueOf(productId));
                KKBasePeer.doDelete(deleteC, BaseKkAddrToProductPeer.TABLE_NAME, con);

                // Clean up the following tables if this is a business or enterprise engine
                if (isBusinessOrEnterprise())
                {
                    // Delete product from kk_misc_items
                    deleteC.clear();
                    // Misc items are matched on both object type and object id, so only rows with
                    // type 1 and this product's id are deleted.
                    deleteC.add(BaseMiscItemPeer.KK_OBJ_TYPE_ID, Integer.valueOf(1));
                    deleteC.add(BaseMiscItemPeer.KK_OBJ_ID, Integer.valueOf(productId));
                    KKBasePeer.doDelete(deleteC, BaseMiscItemPeer.TABLE_NAME, con);

                    // Delete product from kk_products_to_templates
                    deleteC.clear();
                    deleteC.add(BaseProductToTemplatesPeer.PRODUCTS_ID, Integer.valueOf(productId));
                    KKBasePeer.doDelete(deleteC, BaseProductToTemplatesPeer.TABLE_NAME, con);

                    // Delete product from kk_misc_prices
                    deleteC.clear();
                    deleteC.add(BaseMiscPricePeer.PRODUCT_ID, Integer.valueOf(productId));
                    KKBasePeer.doDelete(deleteC, BaseMiscPricePeer.TABLE_NAME, con);
                }

                // Delete product from kk_products_to_products (to)
                deleteC.clear();
                deleteC.add(BaseProductsToProductsPeer.ID_TO, Integer.valueOf(productId));
                KKBasePeer.doDelete(deleteC, BaseProductsToProductsPeer.TABLE_NAME, con);

                if (log.isDebugEnabled())
                {
                    log.debug("Committing Transaction");
                }
                Transaction.commit(con);
                if (log.isDebugEnabled())
                {
                    log.debug("Committed Transaction");
                }
            } catch (Exception e)
            {
                if (log.isDebugEnabled())
                {
                    log.debug("Rolling back Transaction");
                }
                // Roll back so no partial delete is left in the database, then rethrow so the
                // caller sees the original failure.
                Transaction.safeRollback(con);
                throw e;
            }
        }
        
        // Remove the product from Solr and record a KKEvent
        removeProductFromExternalSystems(productId);
        
    }
    
    /**
     * Remove the product from the categories of this store
     * 
     * @param productId
     * @throws Exception
     */
    protected void removeProductsToCatgeories(int productId) throws Exception
    {
        Connection con = null;

        // Check if we're in a multi-store environment and in this case if we need to delete the entries in the products_to_categories table
        //
        if (isMultiStoreShareProducts() && !isMultiStoreShareCategories())
        {
            try
            {
                if (log.isDebugEnabled())
                {
                    log.debug("Remove records from products_to_categories because products are shared and categories are not shared and we musn't delete the product from all stores");
                }
                
                int[] cats = getProductCategoryIds(productId, false);
                
                for (int c = 0; c < cats.length; c++)
                {
                	int catId = cats[c];

                	if (log.isDebugEnabled())
                	{
                		log.debug("Remove ProductId " + productId + " CatId " + catId + " from products_to_categories");
                	}
                	
                    KKCriteria deleteC = getNewCriteria(true);

                    // The transaction is opened lazily at the first category, so no connection is
                    // opened when the product has no categories.
                    if (con == null)
                    {
                        if (log.isDebugEnabled())
                        {
                            log.debug("Starting Transaction");
                        }
                        con = KKTorque.beginTransaction(deleteC.getDbName());
                    }
                    
                    deleteC.add(BaseProductsToCategoriesPeer.PRODUCTS_ID, Integer.valueOf(productId));
                    // Each delete is restricted to one product and category pair, so links to
                    // other categories are untouched.
                    deleteC.add(BaseProductsToCategoriesPeer.CATEGORIES_ID, Integer.valueOf(catId));
                    KKBasePeer.doDelete(deleteC, BaseProductsToCategoriesPeer.TABLE_NAME, con);
                }
                
                // con is still null if the loop never ran, and then there is nothing to commit.
                if (con != null)
                {
                	if (log.isDebugEnabled())
                	{
                		log.debug("Committing Transaction");
                	}
                	Transaction.commit(con);
                	if (log.isDebugEnabled())
                	{
                		log.debug("Committed Transaction");
                	}
                }
            } catch (Exception e)
            {
            	// A failure can happen before any transaction is opened, so roll back only if one
            	// exists.
            	if (con != null)
            	{
            		if (log.isDebugEnabled())
            		{
            			log.debug("Rolling back Transaction");
            		}
            		Transaction.safeRollback(con);
            	}
                throw e;
            }
        }
    }
    
    /**
     * Delete the product from all external systems
     * 
     * @param productId
     * @throws KKAdminException
     */
    protected void removeProductFromExternalSystems(int productId) throws KKAdminException
    {
        // Errors are collected rather than thrown at once, so a Solr failure does not stop the
        // event from being recorded. Any collected failure is thrown at the end.
        KKAdminException exceptionStack = null;
        
        // Delete the product from Solr
        try
        {
            AdminSolrMgrIf solrMgr = getAdminSolrMgr();
            if (solrMgr != null && solrMgr.useSolr())
            {
                solrMgr.removeProductFromSearchEngine(productId);
            }
        }
        catch (Exception e)
        {
            if (log.isInfoEnabled())
            {
                log.info("Exception thrown in removeProductFromSearchEngine() when removing a product from Solr:\n" + e.getMessage());
            }
            // This starts the exception stack. A later event failure is appended to it.
            exceptionStack = new KKAdminException("problem removing product from Solr", e);
        }
        
        // Create an event if KKEvent functionality is supported
        if (isBusinessOrEnterprise())
        {
            try
            {
                // Record a KKEvent for the removed product
                insertKKEvent(2, 2, productId);
            } catch (Exception e)
            {
                if (log.isInfoEnabled())
                {
                    log.info("Exception thrown in insertKKEvent() when removing a product:\n" + e.getMessage());
                }
                String exceptionMsg = "Problem adding a KKEvent after removing a product";
                // Adds this failure to any earlier Solr failure so that neither message is lost.
                exceptionStack = getCombinedExceptionStack(exceptionMsg, exceptionStack, e);
            }
        }
        
        // Throw an exception if necessary
        //
        if (exceptionStack != null)
        {
            throw exceptionStack;
        }
    }
    
    /**
     * Utility method which combines an exception with a stack of exceptions and returns the new stack
     * 
     * @param msg
     *            The message of the exception that needs adding
     * @param currentStack
     *            The exception stack
     * @param e
     *            The exception
     * @return Returns an updated exception stack
     */
    protected KKAdminException getCombinedExceptionStack(String msg, KKAdminException currentStack, Exception e)
    {
        // Earlier failures survive only as text. The new exception's message is the previous
        // stack's toString(), then a blank line, then msg, and only e is kept as the cause. For
        // example, a Solr failure followed by an event failure gives "<Solr exception
        // text>\n\nProblem adding a KKEvent after removing a product", with the event exception as
        // the cause.
        KKAdminException returnStack = currentStack;

        if (currentStack == null)
        {
            returnStack = new KKAdminException(msg, e);
        } else
        {
            String previousException = currentStack.toString();
            returnStack = new KKAdminException(previousException + "\n\n" + msg, e);
        }
        return returnStack;
    }

    /* (non-Javadoc)
     * @see com.norronix.blif.AdminProductMgrIf#getProductsPerCategory(com.norronix.app.AdminDataDescriptor, int, int)
     */
    public AdminProducts getProductsPerCategory(AdminDataDescriptor dataDesc, int categoryId, int languageId) throws Exception
    {
        // -10 means the manufacturer is not used as a search constraint.
        return getProductsAllCasesWithOptions(dataDesc, categoryId, languageId, -10, null);
    }

    /* (non-Javadoc)
     * @see com.norronix.blif.AdminProductMgrIf#getProductsPerCategoryWithOptions(com.norronix.app.AdminDataDescriptor, int, int, com.norronix.app.AdminProductMgrOptions)
     */
    public AdminProducts getProductsPerCategoryWithOptions(AdminDataDescriptor dataDesc, int categoryId, int languageId, AdminProductMgrOptions mgrOptions) throws Exception
    {
        return getProductsAllCasesWithOptions(dataDesc, categoryId, languageId, -10, mgrOptions);
    }

    /* (non-Javadoc)
     * @see com.norronix.blif.AdminProductMgrIf#getProductsPerManufacturerWithOptions(com.norronix.app.AdminDataDescriptor, int, int, com.norronix.app.AdminProductMgrOptions)
     */
    public AdminProducts getProductsPerManufacturerWithOptions(AdminDataDescriptor dataDesc, int manufacturerId, int languageId, AdminProductMgrOptions mgrOptions) throws Exception
    {
        // -10 means the category is not used as a search constraint.
        return getProductsAllCasesWithOptions(dataDesc, -10, languageId, manufacturerId, mgrOptions);
    }
    
    /* (non-Javadoc)
     * @see com.norronix.blif.AdminProductMgrIf#getProductsPerManufacturer(com.norronix.app.AdminDataDescriptor, int, int)
     */
    public AdminProducts getProductsPerManufacturer(AdminDataDescriptor dataDesc, int manufacturerId, int languageId) throws Exception
    {
        return getProductsAllCasesWithOptions(dataDesc, -10, languageId, manufacturerId, null);
    }

    /* (non-Javadoc)
     * @see com.norronix.blif.AdminProductMgrIf#getProductIdsPerManufacturer(com.norronix.app.AdminDataDescriptor, int)
     */
    public int[] getProductIdsPerManufacturer(AdminDataDescriptor dataDesc, int manufacturerId) throws Exception
    {
        Connection con = null;
        return getProductIdsPerManufacturer(dataDesc, manufacturerId, con);
    }

    public int[] getProductIdsPerManufacturer(AdminDataDescriptor dataDesc, int manufacturerId, Connection con) throws Exception
	{
		AdminDataDescriptor myDD = dataDesc;
        // A null descriptor is replaced by a default one, which supplies the limit and offset.
        if (myDD == null)
        {
        	myDD = new AdminDataDescriptor();
        }
        
        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_ID);
        c.add(BaseProductsPeer.MANUFACTURERS_ID, Integer.valueOf(manufacturerId));
        
        // Add an order by clause because limit and offset are being used
        c.addAscendingOrderByColumn(BaseProductsPeer.PRODUCTS_ID);
        c.setLimit(myDD.getLimit());
        c.setOffset(myDD.getOffset());
        
        List<Record> rows = null;
		// With no connection given, the select runs without one. Otherwise it runs on the caller's
		// connection, for example inside the caller's transaction.
		if (con == null)
		{
			rows = KKBasePeer.doSelect(c);
		} else
		{
			rows = KKBasePeer.doSelect(c, con);
		}

        // When no rows match, the result is null rather than an empty array, so callers must check
        // for null.
        int[] retList = null;
        int items = 0;
        if (rows != null && rows.size() > 0)
        {
            items = rows.size();
			retList = new int[items];
			int i = 0;
            Iterator<Record> iter = rows.iterator();
            while (iter.hasNext())
            {
                Record row = iter.next();
                // Record columns are 1-based, and products_id is the only column selected.
                retList[i++] = row.getValue(1).asIntegerObj();
            }
        }
        
        if (log.isDebugEnabled())
        {
            log.debug("Returning " + items + " productIds for Manufacturer " + manufacturerId);
        }
        
		return retList;
	}
    
    /**
     * Common method for getting products per category and/or manufacturer. A value of -10 for the
     * category id or the manufacturer id means that it isn't used as a search constraint.
     * 
     * @param dataDesc
     * @param categoryId
     * @param languageId
     * @param manufacturerId
     * @param mgrOptions
     * @return Returns a sub-set of the matching products with all their details
     * @throws Exception
     */
    protected AdminProducts getProductsAllCasesWithOptions(AdminDataDescriptor dataDesc, int categoryId, int languageId, int manufacturerId, AdminProductMgrOptions mgrOptions) throws Exception
    {
        // User can specify language with -1 if he/she wants to use the default
        // language
        int langId = languageId;
        // -1 means the default language, which is looked up before the search.
        if (langId == -1)
        {
            langId = getAdminLanguageMgr().getDefaultLanguageId();
        }
        
        // The search starts empty, so only the category and manufacturer given here constrain it.
        // No product id list is passed.
        AdminProductSearch prodSearch = new AdminProductSearch();
        if (categoryId != -10)
        {
            prodSearch.setCategoryId(categoryId);
        }
        if (manufacturerId != -10)
        {
            prodSearch.setManufacturerId(manufacturerId);
        }
        
        return searchForProductsPrivateWithOptions(dataDesc, prodSearch, null, langId, mgrOptions);
    }

    /* (non-Javadoc)
     * @see com.norronix.blif.AdminProductMgrIf#searchForProducts(com.norronix.app.AdminDataDescriptor, com.norronix.app.AdminProductSearch, int)
     */
    public AdminProducts searchForProducts(AdminDataDescriptor dataDesc, AdminProductSearch prodSearch, int languageId) throws Exception
    {
        return searchForProductsWithOptions(dataDesc, prodSearch, languageId, null);
    }

    /* (non-Javadoc)
     * @see com.norronix.blif.AdminProductMgrIf#searchForProductsWithOptions(com.norronix.app.AdminDataDescriptor, com.norronix.app.AdminProductSearch, int, com.norronix.app.AdminProductMgrOptions)
     */
    public AdminProducts searchForProductsWithOptions(AdminDataDescriptor dataDesc, AdminProductSearch prodSearch, int languageId, AdminProductMgrOptions mgrOptions) throws Exception
    {
        if (log.isDebugEnabled())
        {
            log.debug("searchForProducts()");
        }
        
        // A SKU filter is first turned into product ids through the product quantities. The search
        // then runs on those ids.
        if (prodSearch != null && prodSearch.getSku() != null)
        {
            AdminProductQuantity[] prodQs = getProductQuantitiesPerSKU(prodSearch.getSku(), prodSearch.getSkuRule());

            if (prodQs != null && prodQs.length > 0)
            {
                ArrayList<Integer> prodIdList = new ArrayList<Integer>();
                for (int i = 0; i < prodQs.length; i++)
                {
                    AdminProductQuantity quantity = prodQs[i];
                    // The caller's prodSearch is changed here, and it comes back without its SKU.
                    // Setting it to null on every pass has the same effect as doing it once.
                    prodIdList.add(new Integer(quantity.getProductId()));
                    // We must remove the sku from prodSearch (otherwise it would be applied again at the SQL level)
                    prodSearch.setSku(null);
                }
                return searchForProductsPrivateWithOptions(dataDesc, prodSearch, prodIdList, languageId, mgrOptions);
            } else
            {
                // When no quantity matches the SKU, the SKU stays in prodSearch and is applied as
                // an ordinary search constraint.
                return searchForProductsPrivateWithOptions(dataDesc, prodSearch, null, languageId, mgrOptions);
            }

        }

        return searchForProductsPrivateWithOptions(dataDesc, prodSearch, null, languageId, mgrOptions);
    }

    /**
     * This overload has no caller-supplied connection and passes null for it.
     */
    protected AdminProducts searchForProductsPrivateWithOptions(AdminDataDescriptor dataDesc, AdminProductSearch prodSearch, ArrayList<Integer> prodIdList, int languageId, AdminProductMgrOptions mgrOptions)
            throws Exception
    {
        Connection con = null;
        return searchForProductsPrivateWithOptions(dataDesc, prodSearch, prodIdList, languageId, mgrOptions, con);
    }

    protected AdminProducts searchForProductsPrivateWithOptions(AdminDataDescriptor dataDesc, AdminProductSearch prodSearch, 
    		ArrayList<Integer> prodIdList, int languageId, AdminProductMgrOptions mgrOptions, Connection con) throws Exception {  	
        // This stays true unless a category constraint adds an inner join on
        // products-to-categories. It is passed on so the standard attributes are joined to match.
        boolean catOuterJoin = true;

        checkRequired(dataDesc, "AdminDataDescriptor", "dataDesc");
        checkRequired(prodSearch, "AdminProductSearch", "prodSearch");

        // -1 selects the default language.
        int langId = languageId;
        if (langId == -1) {
            langId = getAdminLanguageMgr().getDefaultLanguageId();
        }

        if (log.isDebugEnabled()) {
            log.debug("Product Search = " + prodSearch.toString());
            log.debug("Data Descriptor = " + dataDesc.toString());
        }
        
        // The conditional function used in the price expressions is named IF on MySQL and KK_IF on
        // every other database.
        String kkIf = "KK_IF";
        if (KKRecord.isMySQL()) {
        	kkIf = "IF";
        }
        
        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_ID);

        if (prodSearch.getProductId() >= 0) {
            c.add(BaseProductsPeer.PRODUCTS_ID, Integer.valueOf(prodSearch.getProductId()));
        }

        // If we specify a category, we need to take it into account
        if (prodSearch.getCategoryId() != -100) {
            int catIds[] = getAdminCatMgr().getChildren(prodSearch.getCategoryId());
            // For a category tree search the category itself is put first, followed by its
            // children. For example, category 5 with children {7, 9} becomes IN (5, 7, 9). If
            // getChildren returns null, or tree search is off, only the exact category matches.
            if (catIds != null && prodSearch.isSearchCategoryTree()) {
                int catIds1[] = new int[catIds.length + 1];
                catIds1[0] = prodSearch.getCategoryId();
                for (int j = 0; j < catIds.length; j++) {
                    catIds1[j + 1] = catIds[j];
                }
                c.addIn(BaseProductsToCategoriesPeer.CATEGORIES_ID, catIds1);
            } else {
                c.add(BaseProductsToCategoriesPeer.CATEGORIES_ID, Integer.valueOf(prodSearch.getCategoryId()));
            }
            c.addJoin(BaseProductsToCategoriesPeer.PRODUCTS_ID, BaseProductsPeer.PRODUCTS_ID, KKCriteria.INNER_JOIN);
            catOuterJoin = false;
        }

        if (prodSearch.getStartDateFrom() != null || prodSearch.getStartDateTo() != null
        		|| prodSearch.getEndDateFrom() != null || prodSearch.getEndDateTo() != null) {
        	// Any date bound turns this into an inner join, so only products with a bookable row
        	// are returned. The bounds that are set are ANDed into one criterion.
        	c.addJoin(BaseProductsPeer.PRODUCTS_ID, BaseKkBookableProdPeer.PRODUCTS_ID, KKCriteria.INNER_JOIN);
        	Criteria.Criterion crit = null;
            if (prodSearch.getStartDateFrom() != null){
            	crit = c.getNewCriterion(BaseKkBookableProdPeer.START_DATE, prodSearch.getStartDateFrom().getTime(), KKCriteria.GREATER_EQUAL);
            }
            if (prodSearch.getStartDateTo() != null){
            	Criteria.Criterion crit1 = c.getNewCriterion(BaseKkBookableProdPeer.START_DATE, prodSearch.getStartDateTo().getTime(), KKCriteria.LESS_EQUAL);
            	if (crit == null){
            		crit = crit1;
            	} else {
            		crit = crit.and(crit1);
            	}
            }
            if (prodSearch.getEndDateFrom() != null){
            	Criteria.Criterion crit1 = c.getNewCriterion(BaseKkBookableProdPeer.END_DATE, prodSearch.getEndDateFrom().getTime(), KKCriteria.GREATER_EQUAL);
            	if (crit == null){
            		crit = crit1;
            	} else {
            		crit = crit.and(crit1);
            	}
            }
            if (prodSearch.getEndDateTo() != null){
            	Criteria.Criterion crit1 = c.getNewCriterion(BaseKkBookableProdPeer.END_DATE, prodSearch.getEndDateTo().getTime(), KKCriteria.LESS_EQUAL);
            	if (crit == null){
            		crit = crit1;
            	} else {
            		crit = crit.and(crit1);
            	}
            }
            if (crit != null){
            	c.add(crit);
            }

        }
        
        // Take promotions into account
        if (prodSearch.getPromotionId() >= 0) {
            c.add(BasePromotionToProductPeer.PROMOTION_ID, Integer.valueOf(prodSearch.getPromotionId()));
            // Relation type 0 is used for normal products and 1 for gift certificates. The two
            // sets never mix in one search.
            int relationConstraint = 0;
            if (prodSearch.isGiftCertificates()) {
                // Only retrieve products that represent gift certificates
                relationConstraint = 1;
            }
            c.add(BasePromotionToProductPeer.RELATION_TYPE, Integer.valueOf(relationConstraint));
            c.addJoin(BasePromotionToProductPeer.PRODUCTS_ID, BaseProductsPeer.PRODUCTS_ID, KKCriteria.INNER_JOIN);
        }

        // Take into account any payment schedule id
        if (prodSearch.getPaymentScheduleId() >= 0) {
            c.add(BaseProductsPeer.PAYMENT_SCHEDULE_ID, Integer.valueOf(prodSearch.getPaymentScheduleId()));
        }

        // See if we are looking for product with a particular uuid
        if (prodSearch.getProductUUID() != null) {
            c.add(BaseProductsPeer.PRODUCT_UUID, prodSearch.getProductUUID());
        }

        // The specials columns are always selected. A left join keeps products without a specials
        // row, with those columns null. An inner join limits the result to products that have one.
        c.addSelectColumn(BaseSpecialsPeer.SPECIALS_NEW_PRODUCTS_PRICE);
        c.addSelectColumn(BaseSpecialsPeer.STATUS);
        c.addSelectColumn(BaseSpecialsPeer.EXPIRES_DATE);
        c.addSelectColumn(BaseSpecialsPeer.STARTS_DATE);

        if (prodSearch.isOnlySpecials()){
            c.addJoin(BaseProductsPeer.PRODUCTS_ID, BaseSpecialsPeer.PRODUCTS_ID, KKCriteria.INNER_JOIN);
        } else {
            c.addJoin(BaseProductsPeer.PRODUCTS_ID, BaseSpecialsPeer.PRODUCTS_ID, KKCriteria.LEFT_JOIN);        	
        }

        // See if we are looking for products expected
        if (prodSearch.isOnlyProductsExpected()) {
            // Keeps only products whose date available is later than the current time.
            c.add(BaseProductsPeer.PRODUCTS_DATE_AVAILABLE, new Date(), KKCriteria.GREATER_THAN);
        }

        String preWildCard = getPreSearchText();
        String postWildCard = getPostSearchText();

        // See if we are looking for a specific sku
        if (prodSearch.getSku() != null && prodSearch.getSku().length() > 0) {
            c.add(c.getNewCriterion(BaseProductsPeer.PRODUCTS_SKU, prodSearch.getSku(), preWildCard, postWildCard, prodSearch.getSkuRule(), prodSearch.isSkuIgnoreCase()));
        }

        // This stays null unless external prices are in use. It is passed to the attribute queries
        // as well.
        String priceCatalog = null;
        if (useExternalPrices(mgrOptions)){
        	priceCatalog = getPriceCatalogToUse(mgrOptions);
        }
        
        // Constrain on the manufacturer if one is specified, then add the standard attributes
        if (prodSearch.getManufacturerId() != -100) {
            c.add(BaseManufacturersPeer.MANUFACTURERS_ID, Integer.valueOf(prodSearch.getManufacturerId()));
            setCriteriaWithStandardAttributes(c, langId,  false, catOuterJoin, mgrOptions, priceCatalog, dataDesc);
        } else {
            setCriteriaWithStandardAttributes(c, langId,  true, catOuterJoin, mgrOptions, priceCatalog, dataDesc);
        }

        // See if we are looking for a particular string in the event of a search
        if (prodSearch.getSearchText() != null && prodSearch.getSearchText().length() > 0) {
            KKCriteria.KKCriterion prodName = c.getNewCriterion(BaseProductsDescriptionPeer.PRODUCTS_NAME, prodSearch.getSearchText(), preWildCard, postWildCard, prodSearch
                    .getSearchTextRule(), prodSearch.isSearchTextIgnoreCase());
            KKCriteria.KKCriterion manuName = c.getNewCriterion(BaseManufacturersPeer.MANUFACTURERS_NAME, prodSearch.getSearchText(), preWildCard, postWildCard, prodSearch
                    .getSearchTextRule(), prodSearch.isSearchTextIgnoreCase());
            KKCriteria.KKCriterion prodModel = c.getNewCriterion(BaseProductsPeer.PRODUCTS_MODEL, prodSearch.getSearchText(), preWildCard, postWildCard, prodSearch
                    .getSearchTextRule(), prodSearch.isSearchTextIgnoreCase());
            KKCriteria.KKCriterion prodDesc = null;
            // Only -99 extends the text search to the product description. Otherwise the text
            // matches product name, manufacturer name or model.
            if (prodSearch.getWhereToSearch() == -99) {
                prodDesc = c.getNewCriterion(BaseProductsDescriptionPeer.PRODUCTS_DESCRIPTION, prodSearch.getSearchText(), preWildCard, postWildCard, prodSearch
                        .getSearchTextRule(), prodSearch.isSearchTextIgnoreCase());
            }
            if (prodDesc == null) {
                c.add(prodName.or(manuName).or(prodModel));
            } else {
                c.add(prodName.or(manuName).or(prodModel).or(prodDesc));
            }
        }

        // A negative product type means any type.
        if (prodSearch.getProductType() > -1) {
            c.add(BaseProductsPeer.PRODUCTS_TYPE, Integer.valueOf(prodSearch.getProductType()));
        }
        
        // In MySQL, IF(status, special price, price) gives the special price when the specials
        // status is non-zero and the product price otherwise. On SQL Server the function name is
        // prefixed with the database owner, since scalar user functions there must be
        // schema-qualified.
        String priceConstraint = new String(kkIf + "(" + BaseSpecialsPeer.STATUS + "," + BaseSpecialsPeer.SPECIALS_NEW_PRODUCTS_PRICE + "," + BaseProductsPeer.PRODUCTS_PRICE + ")");
        if (KKRecord.isMSSqlServer()) {
        	priceConstraint = KKTorque.getDbOwner() + "." + priceConstraint;
        }

        // The price bounds filter on a computed expression rather than a plain column, so the SQL
        // is built as a string, passed through KKTorque.fixQueryString and run directly. Any price
        // bound sets this flag.
        boolean fixQuery = false;
        if (prodSearch.getPriceFrom() != null && prodSearch.getPriceTo() == null) {
            c.add(priceConstraint, prodSearch.getPriceFrom(), KKCriteria.GREATER_EQUAL);
            fixQuery = true;
        } else if (prodSearch.getPriceFrom() == null && prodSearch.getPriceTo() != null) {
            c.add(priceConstraint, prodSearch.getPriceTo(), KKCriteria.LESS_EQUAL);
            fixQuery = true;
        } else if (prodSearch.getPriceFrom() != null && prodSearch.getPriceTo() != null) {

        	Criteria.Criterion priceTo = null;
        	Criteria.Criterion priceFrom = c.getNewCriterion(priceConstraint, prodSearch.getPriceFrom(), KKCriteria.GREATER_EQUAL);
        	priceTo = c.getNewCriterion(priceConstraint, prodSearch.getPriceTo(), KKCriteria.LESS_EQUAL);
            c.add(priceFrom.and(priceTo));
            fixQuery = true;

        }

        // Date added constraints
        if (prodSearch.getDateAddedFrom() != null && prodSearch.getDateAddedTo() == null) {
            c.add(BaseProductsPeer.PRODUCTS_DATE_ADDED, prodSearch.getDateAddedFrom().getTime(), KKCriteria.GREATER_EQUAL);
        } else if (prodSearch.getDateAddedFrom() == null && prodSearch.getDateAddedTo() != null) {
            c.add(BaseProductsPeer.PRODUCTS_DATE_ADDED, prodSearch.getDateAddedTo().getTime(), KKCriteria.LESS_EQUAL);
        } else if (prodSearch.getDateAddedFrom() != null && prodSearch.getDateAddedTo() != null) {
            c.add(BaseProductsPeer.PRODUCTS_DATE_ADDED, prodSearch.getDateAddedFrom().getTime(), KKCriteria.GREATER_EQUAL);
            // With both bounds set, the upper bound is ANDed onto the criterion already stored for
            // this column, giving from <= date_added <= to on one column. The other date ranges
            // below follow the same pattern.
            Criteria.Criterion criterion = c.getCriterion(BaseProductsPeer.PRODUCTS_DATE_ADDED);
            criterion.and(c.getNewCriterion(criterion.getColumn(), (Object) prodSearch.getDateAddedTo().getTime(), KKCriteria.LESS_EQUAL));
        }

        // Date available constraints
        if (prodSearch.getDateAvailableFrom() != null && prodSearch.getDateAvailableTo() == null) {
            c.add(BaseProductsPeer.PRODUCTS_DATE_AVAILABLE, prodSearch.getDateAvailableFrom().getTime(), KKCriteria.GREATER_EQUAL);
        } else if (prodSearch.getDateAvailableFrom() == null && prodSearch.getDateAvailableTo() != null) {
            c.add(BaseProductsPeer.PRODUCTS_DATE_AVAILABLE, prodSearch.getDateAvailableTo().getTime(), KKCriteria.LESS_EQUAL);
        } else if (prodSearch.getDateAvailableFrom() != null && prodSearch.getDateAvailableTo() != null) {
            c.add(BaseProductsPeer.PRODUCTS_DATE_AVAILABLE, prodSearch.getDateAvailableFrom().getTime(), KKCriteria.GREATER_EQUAL);
            Criteria.Criterion criterion = c.getCriterion(BaseProductsPeer.PRODUCTS_DATE_AVAILABLE);
            criterion.and(c.getNewCriterion(criterion.getColumn(), (Object) prodSearch.getDateAvailableTo().getTime(), KKCriteria.LESS_EQUAL));
        }

        // Date last modified constraints
        if (prodSearch.getDateLastModifiedFrom() != null && prodSearch.getDateLastModifiedTo() == null) {
            c.add(BaseProductsPeer.PRODUCTS_LAST_MODIFIED, prodSearch.getDateLastModifiedFrom().getTime(), KKCriteria.GREATER_EQUAL);
        } else if (prodSearch.getDateLastModifiedFrom() == null && prodSearch.getDateLastModifiedTo() != null) {
            c.add(BaseProductsPeer.PRODUCTS_LAST_MODIFIED, prodSearch.getDateLastModifiedTo().getTime(), KKCriteria.LESS_EQUAL);
        } else if (prodSearch.getDateLastModifiedFrom() != null && prodSearch.getDateLastModifiedTo() != null) {
            c.add(BaseProductsPeer.PRODUCTS_LAST_MODIFIED, prodSearch.getDateLastModifiedFrom().getTime(), KKCriteria.GREATER_EQUAL);
            Criteria.Criterion criterion = c.getCriterion(BaseProductsPeer.PRODUCTS_LAST_MODIFIED);
            criterion.and(c.getNewCriterion(criterion.getColumn(), (Object) prodSearch.getDateLastModifiedTo().getTime(), KKCriteria.LESS_EQUAL));
        }

        // Date expiry constraints
        if (prodSearch.getExpiryDateFrom() != null && prodSearch.getExpiryDateTo() == null) {
            c.add(BaseProductsPeer.PRODUCTS_DATE_EXPIRY, prodSearch.getExpiryDateFrom().getTime(), KKCriteria.GREATER_EQUAL);
        } else if (prodSearch.getExpiryDateFrom() == null && prodSearch.getExpiryDateTo() != null) {
            c.add(BaseProductsPeer.PRODUCTS_DATE_EXPIRY, prodSearch.getExpiryDateTo().getTime(), KKCriteria.LESS_EQUAL);
        } else if (prodSearch.getExpiryDateFrom() != null && prodSearch.getExpiryDateTo() != null) {
            c.add(BaseProductsPeer.PRODUCTS_DATE_EXPIRY, prodSearch.getExpiryDateFrom().getTime(), KKCriteria.GREATER_EQUAL);
            Criteria.Criterion criterion = c.getCriterion(BaseProductsPeer.PRODUCTS_DATE_EXPIRY);
            criterion.and(c.getNewCriterion(criterion.getColumn(), (Object) prodSearch.getExpiryDateTo().getTime(), KKCriteria.LESS_EQUAL));
        }

        // This is the same effective-price expression as the price bounds use, handed to
        // manageDataDescriptor.
        String specialsConstraint = kkIf + "(" + BaseSpecialsPeer.STATUS + "," + BaseSpecialsPeer.SPECIALS_NEW_PRODUCTS_PRICE + "," + BaseProductsPeer.PRODUCTS_PRICE + ")";
        if (KKRecord.isMSSqlServer()) {
        	specialsConstraint = KKTorque.getDbOwner() + "." + specialsConstraint;
        }

        manageDataDescriptor(dataDesc, c, specialsConstraint);

        // Add any constraints on multiple products ids
        if (prodIdList != null && prodIdList.size() > 0) {
            c.addIn(BaseProductsPeer.PRODUCTS_ID, prodIdList);
        }

        // The category IN list and the joins to specials and promotions can return one row per
        // match, so DISTINCT keeps each product to a single row.
        c.setDistinct();

        if (log.isDebugEnabled()) {
            log.debug("searchForProductsPrivate Query = " + KKBasePeer.createQueryString(c));
        }

        List<Record> rows = null;
        if (fixQuery) {
            // Run the fixed-up query string, applying offset and limit at execution time
            c.setLimit(-1);
            c.setOffset(0);
            // On this path the store id constraint is added to the criteria explicitly in mode 2
            // when products are not shared across stores, before the query string is built.
            if (getMode() == 2 && !isMultiStoreShareProducts()) {
                c.add(BaseProductsPeer.STORE_ID, getStoreId());
            }
            Query query = KKBasePeer.createQuery(c);
            String qs = new String(query.toString());
            String modifiedQs = KKTorque.fixQueryString(qs);
            // With no connection supplied, the query runs against the criteria's database name.
            // Otherwise it runs on the given connection.
            if (con == null) {
                rows = KKBasePeer.executeQuery(modifiedQs, query.getWhereClausePreparedStatementReplacements(), dataDesc.getOffset(), dataDesc.getLimit(), c.getDbName(), false);
            } else {
                rows = KKBasePeer.executeQuery(modifiedQs, query.getWhereClausePreparedStatementReplacements(), dataDesc.getOffset(), dataDesc.getLimit(), false, con);
            }
        } else {
            if (con == null) {
                rows = KKBasePeer.doSelect(c);
            } else {
                rows = KKBasePeer.doSelect(c, con);
            }
        }

        // Convert to an array of Product objects
        int rowCount = rows.size();
        AdminProduct[] retList = new AdminProduct[rowCount];
        // prodIds[i] holds the id of retList[i]. The misc items loop relies on this alignment.
        int prodIds[] = new int[rowCount];
        AdminProductAttribute[] prodAttrs = null;
        
        int i = 0;
        for (Iterator<Record> iter = rows.iterator(); iter.hasNext();) {
            Record row = iter.next();
            AdminProduct prod = new AdminProduct(row, c);
            prodIds[i] = prod.getId();
            formatProductPrices(prod);
            setBundleQuantity(prod);

            // When custom attributes are stored as an Oracle CLOB, they are fetched separately for
            // each product.
            if (dataDesc.isFillCustomAttrArray() && isCustomAttrAnOracleCLOB()) {
            	prod.setCustomAttrs(getCustomAttrs(prod.getId(), con));
            }

            // The XML is parsed only on business or enterprise installs and only when the custom
            // attribute string is non-empty.
            if (isBusinessOrEnterprise() && dataDesc.isFillCustomAttrArray() && prod.getCustomAttrs() != null && prod.getCustomAttrs().length() > 0) {
                // We need to get hold of an AdminProdAttrMgr and check whether there are any custom attributes
                AdminProdAttrMgrIf mgr = this.getAdminProdAttrMgr();
                if (mgr != null) {
                    prod.setCustomAttrArray(mgr.getCustomAttrsFromXML(prod.getCustomAttrs()));
                }
            }
            
            // Attributes are also loaded when only quantities are requested, because quantities
            // are built from them.
            if (dataDesc.isFillProductAttributes() || dataDesc.isFillProductQuantities()) {
                prodAttrs = getProductAttributesPerProduct(prod.getId(), mgrOptions, priceCatalog, con);
                
                prod.setAttributes(prodAttrs);
            }
            
            // Products with no attributes get no quantity array.
            if (dataDesc.isFillProductQuantities() && prod.getAttributes() != null && prod.getAttributes().length > 0) {
                AdminProductQuantity[] prodQs = getProductQuantitiesPerProduct(prod.getId(), prod.getAttributes(), mgrOptions, con);
                
                prod.setProductQuantities(prodQs);
            }
            
            // Only products of type 6 have their bookable product details attached. This also
            // requires a bookable product manager to be available.
            if (prod.getType() == 6) {
                AdminBookableProductMgrIf bpMgr = getAdminBookableProductMgr();

                if (bpMgr != null) {
                    AdminBookableProduct bp = bpMgr.getBookableProduct(prod.getId(), con);
                    prod.setBookableProd(bp);
                }
            }
            retList[i++] = prod;
        }

        // Misc items for all returned products are fetched in one call. An empty result skips the
        // lookup.
        if ((isBusiness() || isEnterprise()) && dataDesc.isFillMiscItems() && prodIds.length > 0){
        	// Get any misc items that are associated with products
        	AdminSearch miscItemsSearch = new AdminSearch();
        	miscItemsSearch.setId4(1);
        	miscItemsSearch.setIds(prodIds);
        	HashMap<Integer, ArrayList<AdminMiscItem>> miHash = getMiscItemsHash(miscItemsSearch);
        	
        	for (int p = 0; p < retList.length; p++) {
        		Integer key = new Integer(prodIds[p]);

        		ArrayList<AdminMiscItem> miList = (miHash != null) ? miHash.get(key) : null;
        		// Products with no misc items keep the field unset rather than getting an empty
        		// array.
        		if (miList != null){
        			retList[p].setMiscItems(miList.toArray(new AdminMiscItem[0]));
        		}
        	}
        }
        
        AdminProducts ret = new AdminProducts();
        // The total comes from getCount on the same criteria and ignores paging. The offset is
        // echoed back from the data descriptor.
        ret.setTotalNumProducts(getCount(c, fixQuery, con));
        ret.setProductArray(retList);
        ret.setOffset(dataDesc.getOffset());

        return ret;
    }

    /**
     * Can be overridden if necessary
     * @return the custom attributes, null by default
     */
    protected String getCustomAttrs(int productId) throws Exception
    {
        return null;
    }

    /**
     * Can be overridden if necessary
     * @return the custom attributes, null by default
     */
    protected String getCustomAttrs(int productId, Connection con) throws Exception
    {
        return null;
    }    
    
    /**
     * Sets the Criteria object with the standard attributes to be included during a select
     * 
     * @param c Criteria object
     * @param languageId ID of the language we require
     * @param options the product manager options, used for the external price and quantity settings
     * @param priceCatalog the relevant price catalog if specified
     * @param dataDesc the data descriptor
     * @throws KKAdminException
     */
    protected void setCriteriaWithStandardAttributes(KKCriteria c, int languageId, 
           AdminProductMgrOptions options, String priceCatalog, AdminDataDescriptor dataDesc) throws KKAdminException
    {
        // Uses left joins for both the manufacturer and the description, so products missing
        // either one are still selected.
        setCriteriaWithStandardAttributes(c, languageId, true, true, options, priceCatalog, dataDesc);
    }

    /**
     * Sets the Criteria object with the standard attributes to be included during a select. 
     * The manufacturer and the product descriptions can be
     * LEFT JOINED so that products are added even if the manufacturer or description is missing.
     * 
     * @param c Criteria object
     * @param languageId ID of the language we require
     * @param manuOuterJoin true means do a left join on the Manufacturer table
     * @param catOuterJoin true means do a left join on the Product Description table
     * @param priceCatalog the relevant price catalog if specified
     * @throws KKAdminException
     */
    protected void setCriteriaWithStandardAttributes(KKCriteria c, int languageId, 
            boolean manuOuterJoin, boolean catOuterJoin, AdminProductMgrOptions options, String priceCatalog, AdminDataDescriptor dataDesc) throws KKAdminException
    {
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_LAST_MODIFIED);
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_DATE_ADDED);
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_DATE_AVAILABLE);
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_DATE_EXPIRY);
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_ID);
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_IMAGE);
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_IMAGE2);
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_IMAGE3);
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_IMAGE4);
        c.addSelectColumn(BaseProductsPeer.PRODUCT_IMAGE_CRC);
        c.addSelectColumn(BaseProductsPeer.PRODUCT_IMAGE_DIR);
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_MODEL);
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_PRICE);
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_PRICE_1);
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_PRICE_2);
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_PRICE_3);
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_ORDERED);
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_QUANTITY);
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_STATUS);
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_INVISIBLE);
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_WEIGHT);
        c.addSelectColumn(BaseProductsPeer.WEIGHT_UOM);
        c.addSelectColumn(BaseProductsPeer.NET_WEIGHT_VOL);
        c.addSelectColumn(BaseProductsPeer.NET_WEIGHT_VOL_UOM);
        c.addSelectColumn(BaseProductsPeer.PRODUCT_LENGTH);
        c.addSelectColumn(BaseProductsPeer.PRODUCT_WIDTH);
        c.addSelectColumn(BaseProductsPeer.PRODUCT_DEPTH);
        c.addSelectColumn(BaseProductsPeer.SIZE_UOM);
        c.addSelectColumn(BaseProductsPeer.RATING);
        c.addSelectColumn(BaseProductsPeer.NUMBER_REVIEWS);
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_SKU);
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_TAX_CLASS_ID);
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_TYPE);
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_CONTENT_TYPE);
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_FILE_PATH);
        c.addSelectColumn(BaseProductsPeer.CUSTOM1);
        c.addSelectColumn(BaseProductsPeer.CUSTOM2);
        c.addSelectColumn(BaseProductsPeer.CUSTOM3);
        c.addSelectColumn(BaseProductsPeer.CUSTOM4);
        c.addSelectColumn(BaseProductsPeer.CUSTOM5);
        c.addSelectColumn(BaseProductsPeer.CUSTOM6);
        c.addSelectColumn(BaseProductsPeer.CUSTOM7);
        c.addSelectColumn(BaseProductsPeer.CUSTOM8);
        c.addSelectColumn(BaseProductsPeer.CUSTOM9);
        c.addSelectColumn(BaseProductsPeer.CUSTOM10);
        c.addSelectColumn(BaseProductsPeer.CUSTOM1DEC);
        c.addSelectColumn(BaseProductsPeer.CUSTOM2DEC);
        c.addSelectColumn(BaseProductsPeer.CUSTOM1INT);
        c.addSelectColumn(BaseProductsPeer.CUSTOM2INT);
        c.addSelectColumn(BaseProductsPeer.MAX_DOWNLOAD_DAYS);
        c.addSelectColumn(BaseProductsPeer.MAX_NUM_DOWNLOADS);
        c.addSelectColumn(BaseProductsPeer.STOCK_REORDER_LEVEL);
        c.addSelectColumn(BaseProductsPeer.CAN_ORDER_WHEN_NOT_IN_STOCK);
        c.addSelectColumn(BaseProductsPeer.INDEX_ATTACHMENT);
        
        c.addSelectColumn(BaseProductsPeer.PAYMENT_SCHEDULE_ID);  

        c.addSelectColumn(BaseProductsPeer.CUST_ATTR_TMPL_ID);
        c.addSelectColumn(BaseProductsPeer.PRODUCT_UUID);
        c.addSelectColumn(BaseProductsPeer.SOURCE_LAST_MODIFIED);
        
        c.addSelectColumn(BaseProductsPeer.IGNORE_PROD_QTY_STOCK);
        
        // The custom attributes column is selected only when the descriptor asks for the custom
        // attribute array, the column is not an Oracle CLOB, and the edition is business or
        // enterprise.
        if (dataDesc != null && dataDesc.isFillCustomAttrArray() 
                && !isCustomAttrAnOracleCLOB() && isBusinessOrEnterprise())
        {
            c.addSelectColumn(BaseProductsPeer.CUSTOM_ATTRS);
        }
        
        // Left join, so products without a template are still returned, with a null template name.
        c.addJoin(BaseProductsPeer.CUST_ATTR_TMPL_ID, BaseKkCustAttrTmplPeer.KK_CUST_ATTR_TMPL_ID, KKCriteria.LEFT_JOIN);
        c.addSelectColumn(BaseKkCustAttrTmplPeer.NAME);

        /*
         * Manufacturer. Just xxx_ID xxx_NAME.
         */
        if (manuOuterJoin)
        {
            // Left join keeps products whose manufacturer is missing. Their manufacturer name and
            // id are then null.
            c.addJoin(BaseProductsPeer.MANUFACTURERS_ID, BaseManufacturersPeer.MANUFACTURERS_ID,
                    KKCriteria.LEFT_JOIN);
        }
        else
        {
            // Inner join drops products that have no matching manufacturer.
            c.addJoin(BaseProductsPeer.MANUFACTURERS_ID, BaseManufacturersPeer.MANUFACTURERS_ID,
                    KKCriteria.INNER_JOIN);
        }
        c.addSelectColumn(BaseManufacturersPeer.MANUFACTURERS_NAME);
        c.addSelectColumn(BaseManufacturersPeer.MANUFACTURERS_ID);

        /*
         * Description
         */
        if (catOuterJoin)
        {
            // Left join keeps products that have no description row.
            c.addJoin(BaseProductsPeer.PRODUCTS_ID, BaseProductsDescriptionPeer.PRODUCTS_ID,
                    KKCriteria.LEFT_JOIN);
        }
        else
        {
            // Inner join drops products that have no description row.
            c.addJoin(BaseProductsPeer.PRODUCTS_ID, BaseProductsDescriptionPeer.PRODUCTS_ID,
                    KKCriteria.INNER_JOIN);
        }
        c.addSelectColumn(BaseProductsDescriptionPeer.PRODUCTS_NAME);
        c.addSelectColumn(BaseProductsDescriptionPeer.PRODUCTS_URL);
        c.addSelectColumn(BaseProductsDescriptionPeer.PRODUCTS_VIEWED);

        // Adds a WHERE filter on the description's language, so only the description rows in the
        // requested language are joined.
        c.add(BaseProductsDescriptionPeer.LANGUAGE_ID, Integer.valueOf(languageId));

        // These calls are added after the standard joins. Depending on the options and the store
        // mode, they may add more inner joins and filters, which can narrow the result.
        setExtPriceProductCriteria(c, options, priceCatalog);
        setExtQuantityProductCriteria(c, options);
        setProductsSharedCriteria(c);
    }

    @Override
    public void setProductsSharedCriteria(KKCriteria c) throws KKAdminException
    {
        // Defaults to also selecting the per-store price id and custom columns.
        setProductsSharedCriteria(c, true);
    }

    @Override
    public void setProductsSharedCriteria(KKCriteria c, boolean addSelectPriceId) throws KKAdminException
    {

        // Applies only when stores share products. The store is then matched through the
        // product-to-stores table using the engine's configured store id, not the criteria's own
        // store id.
        if (isMultiStoreShareProducts())
        {
            // Set the storeId to null so that we don't automatically add the storeId to the criteria
            c.setStoreId(null);
            // Join with the product to stores table
            c.addJoin(BaseProductsPeer.PRODUCTS_ID, BaseProductToStoresPeer.PRODUCTS_ID);
            // When false, only the join and the store filter are added, and the selected columns
            // are left unchanged.
            if (addSelectPriceId)
            {
                c.addSelectColumn(BaseProductToStoresPeer.PRICE_ID);
                c.addSelectColumn(BaseProductToStoresPeer.CUSTOM1);
                c.addSelectColumn(BaseProductToStoresPeer.CUSTOM2);
                c.addSelectColumn(BaseProductToStoresPeer.CUSTOM3);
            }
            // Add the storeId criterion
            Criteria.Criterion c1 = c.getNewCriterion(BaseProductToStoresPeer.STORE_ID, getAdminEng().getEngConf().getStoreId(), KKCriteria.EQUAL);
            c.add(c1);
        }
    }

    /**
     * If the external price criteria is being used, add it
     */
    protected void setExtPriceProductCriteria(KKCriteria c, AdminProductMgrOptions options, String priceCatalog)
    {
        // Does nothing unless options exist, carry a catalog id and have external prices turned
        // on.
        if (options == null || options.getCatalogId() == null || options.isUseExternalPrice() == false)
        {
            return;
        }
        
        // Inner join, so a product with no matching price row in this catalog is dropped from the
        // result.
        c.addJoin(BaseProductsPeer.PRODUCTS_ID, BaseKkProductPricesPeer.PRODUCTS_ID, KKCriteria.INNER_JOIN);
        // Only price rows with a zero attribute id and a zero tier price id are joined; any other
        // rows for the product would add extra result rows.
        c.add(BaseKkProductPricesPeer.PRODUCTS_ATTRIBUTES_ID, Integer.valueOf(0));
        c.add(BaseKkProductPricesPeer.TIER_PRICE_ID, Integer.valueOf(0));
        // The catalog filter uses the priceCatalog argument. The catalog id in options only
        // decides whether this join happens at all.
        c.add(BaseKkProductPricesPeer.CATALOG_ID, priceCatalog);

        c.addSelectColumn(BaseKkProductPricesPeer.PRODUCTS_PRICE_0);
        // Add in the other prices
        c.addSelectColumn(BaseKkProductPricesPeer.PRODUCTS_PRICE_1);
        c.addSelectColumn(BaseKkProductPricesPeer.PRODUCTS_PRICE_2);
        c.addSelectColumn(BaseKkProductPricesPeer.PRODUCTS_PRICE_3);
    }
    
    /**
     * If the external quantity criteria is being used, add it
     */
    protected void setExtQuantityProductCriteria(KKCriteria c, AdminProductMgrOptions options)
    {
        // Does nothing unless options exist, carry a catalog id and have external quantities
        // turned on.
        if (options == null || options.getCatalogId() == null || options.isUseExternalQuantity() == false)
        {
            return;
        }
        
        // Inner join, so a product with no quantity row for the catalog is dropped.
        c.addJoin(BaseProductsPeer.PRODUCTS_ID, BaseKkCatalogQuantityPeer.PRODUCTS_ID, KKCriteria.INNER_JOIN);
        // Only the quantity row whose options column is "-" is joined; any other rows for the
        // product would add extra result rows. Unlike the price join, the catalog comes from
        // options.
        c.add(BaseKkCatalogQuantityPeer.PRODUCTS_OPTIONS, "-");
        c.add(BaseKkCatalogQuantityPeer.CATALOG_ID, options.getCatalogId());

        // Select the catalog quantity columns
        c.addSelectColumn(BaseKkCatalogQuantityPeer.PRODUCTS_QUANTITY);
        c.addSelectColumn(BaseKkCatalogQuantityPeer.PRODUCTS_DATE_AVAILABLE);
    }

    protected void setProductAttributeCriteria(KKCriteria c, int langId)
    {
        c.addSelectColumn(BaseProductsAttributesPeer.PRODUCTS_ATTRIBUTES_ID);
        c.addSelectColumn(BaseProductsAttributesPeer.PRODUCTS_ID);
        c.addSelectColumn(BaseProductsAttributesPeer.OPTIONS_ID);
        c.addSelectColumn(BaseProductsAttributesPeer.OPTIONS_VALUES_ID);
        c.addSelectColumn(BaseProductsAttributesPeer.OPTIONS_VALUES_PRICE);
        c.addSelectColumn(BaseProductsAttributesPeer.OPTIONS_VALUES_PRICE_1);
        c.addSelectColumn(BaseProductsAttributesPeer.OPTIONS_VALUES_PRICE_2);
        c.addSelectColumn(BaseProductsAttributesPeer.OPTIONS_VALUES_PRICE_3);
        c.addSelectColumn(BaseProductsAttributesPeer.PRICE_PREFIX);
        c.addSelectColumn(BaseProductsAttributesPeer.SORT_ORDER);
        c.addSelectColumn(BaseProductsAttributesPeer.CUSTOM1);
        c.addSelectColumn(BaseProductsAttributesPeer.CUSTOM2);

        // A language id below zero skips the option and option value name joins and their language
        // filters, so only the attribute columns are selected.
        if (langId > -1)
        {
            /*
             * Option Name
             */
            c.addJoin(BaseProductsAttributesPeer.OPTIONS_ID,
                    BaseProductsOptionsPeer.PRODUCTS_OPTIONS_ID, KKCriteria.LEFT_JOIN);
            c.addSelectColumn(BaseProductsOptionsPeer.PRODUCTS_OPTIONS_NAME);
            c.addSelectColumn(BaseProductsOptionsPeer.CODE);

            // Adds a WHERE filter on the option's language.
            c.add(BaseProductsOptionsPeer.LANGUAGE_ID, Integer.valueOf(langId));

            /*
             * Option Value Name
             */
            c.addJoin(BaseProductsAttributesPeer.OPTIONS_VALUES_ID,
                    BaseProductsOptionsValuesPeer.PRODUCTS_OPTIONS_VALUES_ID,
                    KKCriteria.LEFT_JOIN);
            c.addSelectColumn(BaseProductsOptionsValuesPeer.PRODUCTS_OPTIONS_VALUES_NAME);
            c.addSelectColumn(BaseProductsOptionsValuesPeer.CODE);

            // Adds a WHERE filter on the option value's language.
            c.add(BaseProductsOptionsValuesPeer.LANGUAGE_ID, Integer.valueOf(langId));
        }
    }
    
    /**
     * Manages the data descriptor using the column name of the column map
     * 
     * @param dataDesc
     * @param c
     * @param colMap
     */
    protected void manageDataDescriptor(AdminDataDescriptor dataDesc, KKCriteria c, ColumnMap colMap)
    {
        // Passes the column name taken from the column map to the name-based overload.
        manageDataDescriptor(dataDesc, c, colMap.getColumnName());
    }

    /**
     * @param dataDesc the data descriptor, may be null
     * @param c the database criteria we're generating
     * @param price the column that has the full price
     */
    protected void manageDataDescriptor(AdminDataDescriptor dataDesc, KKCriteria c, String price)
    {
        AdminDataDescriptor dd;
        // A null descriptor is replaced by a freshly constructed one, so that object's defaults
        // decide the visibility and status filters, the sort keys, the limit and the offset.
        if (dataDesc == null)
        {
            dd = new AdminDataDescriptor();
        } else
        {
            dd = dataDesc;
        }

        // Unless invisible products are requested, only rows whose invisible flag is 0 are kept.
        if (!dd.isShowInvisible())
        {
            c.add(BaseProductsPeer.PRODUCTS_INVISIBLE, Integer.valueOf(0));
        }
        
        // Unless inactive products are requested, only rows with status 1 are kept. The visibility
        // and status filters apply independently of each other.
        if (!dd.isShowInactive())
        {
            c.add(BaseProductsPeer.PRODUCTS_STATUS, Integer.valueOf(1));
        }

        if (dd.getCustom1() != null)
        {
            // A custom string is converted, together with its rule, into a search string and a
            // comparison type before the criterion is built. Each non-null custom field adds its
            // own restriction, so several fields combine. A non-null empty value still adds a
            // criterion.
            KKSearch kkSearch = KKCriteria.getSearch(dd.getCustom1(), dd.getCustom1Rule());
            Criteria.Criterion custom1Crit = c.getNewCriterion(BaseProductsPeer.CUSTOM1, kkSearch.getSearchString(), kkSearch.getSearchCriteria());
            c.add(custom1Crit);
        }
        if (dd.getCustom2() != null)
        {
            KKSearch kkSearch = KKCriteria.getSearch(dd.getCustom2(), dd.getCustom2Rule());
            Criteria.Criterion custom2Crit = c.getNewCriterion(BaseProductsPeer.CUSTOM2, kkSearch.getSearchString(), kkSearch.getSearchCriteria());
            c.add(custom2Crit);
        }
        if (dd.getCustom3() != null)
        {
            KKSearch kkSearch = KKCriteria.getSearch(dd.getCustom3(), dd.getCustom3Rule());
            Criteria.Criterion custom3Crit = c.getNewCriterion(BaseProductsPeer.CUSTOM3, kkSearch.getSearchString(), kkSearch.getSearchCriteria());
            c.add(custom3Crit);
        }
        if (dd.getCustom4() != null)
        {
            KKSearch kkSearch = KKCriteria.getSearch(dd.getCustom4(), dd.getCustom4Rule());
            Criteria.Criterion custom4Crit = c.getNewCriterion(BaseProductsPeer.CUSTOM4, kkSearch.getSearchString(), kkSearch.getSearchCriteria());
            c.add(custom4Crit);
        }
        if (dd.getCustom5() != null)
        {
            KKSearch kkSearch = KKCriteria.getSearch(dd.getCustom5(), dd.getCustom5Rule());
            Criteria.Criterion custom5Crit = c.getNewCriterion(BaseProductsPeer.CUSTOM5, kkSearch.getSearchString(), kkSearch.getSearchCriteria());
            c.add(custom5Crit);
        }
        if (dd.getCustom6() != null)
        {
            KKSearch kkSearch = KKCriteria.getSearch(dd.getCustom6(), dd.getCustom6Rule());
            Criteria.Criterion custom6Crit = c.getNewCriterion(BaseProductsPeer.CUSTOM6, kkSearch.getSearchString(), kkSearch.getSearchCriteria());
            c.add(custom6Crit);
        }
        if (dd.getCustom7() != null)
        {
            KKSearch kkSearch = KKCriteria.getSearch(dd.getCustom7(), dd.getCustom7Rule());
            Criteria.Criterion custom7Crit = c.getNewCriterion(BaseProductsPeer.CUSTOM7, kkSearch.getSearchString(), kkSearch.getSearchCriteria());
            c.add(custom7Crit);
        }
        if (dd.getCustom8() != null)
        {
            KKSearch kkSearch = KKCriteria.getSearch(dd.getCustom8(), dd.getCustom8Rule());
            Criteria.Criterion custom8Crit = c.getNewCriterion(BaseProductsPeer.CUSTOM8, kkSearch.getSearchString(), kkSearch.getSearchCriteria());
            c.add(custom8Crit);
        }
        if (dd.getCustom9() != null)
        {
            KKSearch kkSearch = KKCriteria.getSearch(dd.getCustom9(), dd.getCustom9Rule());
            Criteria.Criterion custom9Crit = c.getNewCriterion(BaseProductsPeer.CUSTOM9, kkSearch.getSearchString(), kkSearch.getSearchCriteria());
            c.add(custom9Crit);
        }
        if (dd.getCustom10() != null)
        {
            KKSearch kkSearch = KKCriteria.getSearch(dd.getCustom10(), dd.getCustom10Rule());
            Criteria.Criterion custom10Crit = c.getNewCriterion(BaseProductsPeer.CUSTOM10, kkSearch.getSearchString(), kkSearch.getSearchCriteria());
            c.add(custom10Crit);
        }

        // Integer and decimal custom values are compared as they are, with only the rule turned
        // into a comparison type. No search-string conversion is done for them, unlike the string
        // fields.
        if (dd.getCustom1Int() != null)
        {
            Criteria.Criterion custom1IntCrit = c.getNewCriterion(BaseProductsPeer.CUSTOM1INT, dd.getCustom1Int(), KKCriteria
                    .getSearchCriteria(dd.getCustom1IntRule()));
            c.add(custom1IntCrit);
        }
        if (dd.getCustom2Int() != null)
        {
            Criteria.Criterion custom2IntCrit = c.getNewCriterion(BaseProductsPeer.CUSTOM2INT, dd.getCustom2Int(), KKCriteria
                    .getSearchCriteria(dd.getCustom2IntRule()));
            c.add(custom2IntCrit);
        }
        if (dd.getCustom1Dec() != null)
        {
            Criteria.Criterion custom1DecCrit = c.getNewCriterion(BaseProductsPeer.CUSTOM1DEC, dd.getCustom1Dec(), KKCriteria
                    .getSearchCriteria(dd.getCustom1DecRule()));
            c.add(custom1DecCrit);
        }
        if (dd.getCustom2Dec() != null)
        {
            Criteria.Criterion custom2DecCrit = c.getNewCriterion(BaseProductsPeer.CUSTOM2DEC, dd.getCustom2Dec(), KKCriteria
                    .getSearchCriteria(dd.getCustom2DecRule()));
            c.add(custom2DecCrit);
        }

        String orderBy = null;
        int i = 0;
        // The loop runs exactly twice: with i at 1 it reads the primary sort key, and with i at 2
        // the secondary one. The primary column is added first, so it takes precedence, and the
        // secondary only breaks ties within it.
        while (i++ < 2)
        {
            if (i == 1)
            {
                orderBy = dd.getOrderBy();
            } else
            {
                orderBy = dd.getOrderBy_1();
            }

            // A null sort key adds no ordering for that pass, so the secondary key can still apply
            // when the primary is null.
            if (orderBy != null)
            {
                if (orderBy.equals("ORDER_BY_NAME_ASCENDING"))
                {
                    c.addAscendingOrderByColumn(BaseProductsDescriptionPeer.PRODUCTS_NAME);
                } else if (orderBy.equals("ORDER_BY_NAME_DESCENDING"))
                {
                    c.addDescendingOrderByColumn(BaseProductsDescriptionPeer.PRODUCTS_NAME);
                } else if (orderBy.equals("ORDER_BY_PRICE_ASCENDING"))
                {
                    // The price column passed in may be an expression rather than a plain column.
                    // Aliasing it as KK01 gives the ORDER BY a name it can refer to, and the
                    // descending branch reuses the same alias.
                    c.addAsColumn("KK01", price);
                    c.addAscendingOrderByColumn("KK01");
                } else if (orderBy.equals("ORDER_BY_PRICE_DESCENDING"))
                {
                    c.addAsColumn("KK01", price);
                    c.addDescendingOrderByColumn("KK01");
                } else if (orderBy.equals("ORDER_BY_QUANTITY_ASCENDING"))
                {
                    c.addAscendingOrderByColumn(BaseProductsPeer.PRODUCTS_QUANTITY);
                } else if (orderBy.equals("ORDER_BY_QUANTITY_DESCENDING"))
                {
                    c.addDescendingOrderByColumn(BaseProductsPeer.PRODUCTS_QUANTITY);
                } else if (orderBy.equals("ORDER_BY_STATUS_ASCENDING"))
                {
                    c.addAscendingOrderByColumn(BaseProductsPeer.PRODUCTS_STATUS);
                } else if (orderBy.equals("ORDER_BY_STATUS_DESCENDING"))
                {
                    c.addDescendingOrderByColumn(BaseProductsPeer.PRODUCTS_STATUS);
                } else if (orderBy.equals("ORDER_BY_DATE_ADDED"))
                {
                    // Keys without a direction suffix keep fixed directions. Date added, times
                    // viewed and times ordered sort descending, while ID and manufacturer sort
                    // ascending. Changing these would alter the meaning of existing key values.
                    c.addDescendingOrderByColumn(BaseProductsPeer.PRODUCTS_DATE_ADDED);
                } else if (orderBy.equals("ORDER_BY_DATE_ADDED_ASCENDING"))
                {
                    c.addAscendingOrderByColumn(BaseProductsPeer.PRODUCTS_DATE_ADDED);
                } else if (orderBy.equals("ORDER_BY_DATE_ADDED_DESCENDING"))
                {
                    c.addDescendingOrderByColumn(BaseProductsPeer.PRODUCTS_DATE_ADDED);
                } else if (orderBy.equals("ORDER_BY_DATE_AVAILABLE_DESCENDING"))
                {
                    c.addDescendingOrderByColumn(BaseProductsPeer.PRODUCTS_DATE_AVAILABLE);
                } else if (orderBy.equals("ORDER_BY_DATE_AVAILABLE_ASCENDING"))
                {
                    c.addAscendingOrderByColumn(BaseProductsPeer.PRODUCTS_DATE_AVAILABLE);
                } else if (orderBy.equals("ORDER_BY_TIMES_VIEWED"))
                {
                    c.addDescendingOrderByColumn(BaseProductsDescriptionPeer.PRODUCTS_VIEWED);
                } else if (orderBy.equals("ORDER_BY_TIMES_VIEWED_ASCENDING"))
                {
                    c.addAscendingOrderByColumn(BaseProductsDescriptionPeer.PRODUCTS_VIEWED);
                } else if (orderBy.equals("ORDER_BY_TIMES_VIEWED_DESCENDING"))
                {
                    c.addDescendingOrderByColumn(BaseProductsDescriptionPeer.PRODUCTS_VIEWED);
                } else if (orderBy.equals("ORDER_BY_TIMES_ORDERED"))
                {
                    c.addDescendingOrderByColumn(BaseProductsPeer.PRODUCTS_ORDERED);
                } else if (orderBy.equals("ORDER_BY_TIMES_ORDERED_ASCENDING"))
                {
                    c.addAscendingOrderByColumn(BaseProductsPeer.PRODUCTS_ORDERED);
                } else if (orderBy.equals("ORDER_BY_TIMES_ORDERED_DESCENDING"))
                {
                    c.addDescendingOrderByColumn(BaseProductsPeer.PRODUCTS_ORDERED);
                } else if (orderBy.equals("ORDER_BY_ID"))
                {
                    c.addAscendingOrderByColumn(BaseProductsPeer.PRODUCTS_ID);
                } else if (orderBy.equals("ORDER_BY_ID_ASCENDING"))
                {
                    c.addAscendingOrderByColumn(BaseProductsPeer.PRODUCTS_ID);
                } else if (orderBy.equals("ORDER_BY_ID_DESCENDING"))
                {
                    c.addDescendingOrderByColumn(BaseProductsPeer.PRODUCTS_ID);
                } else if (orderBy.equals("ORDER_BY_SKU_ASCENDING"))
                {
                    c.addAscendingOrderByColumn(BaseProductsPeer.PRODUCTS_SKU);
                } else if (orderBy.equals("ORDER_BY_SKU_DESCENDING"))
                {
                    c.addDescendingOrderByColumn(BaseProductsPeer.PRODUCTS_SKU);
                } else if (orderBy.equals("ORDER_BY_MANUFACTURER"))
                {
                    // Sorting on the manufacturer name orders by a column of the manufacturers
                    // table rather than the products table.
                    c.addAscendingOrderByColumn(BaseManufacturersPeer.MANUFACTURERS_NAME);
                } else if (orderBy.equals("ORDER_BY_MANUFACTURER_ASCENDING"))
                {
                    c.addAscendingOrderByColumn(BaseManufacturersPeer.MANUFACTURERS_NAME);
                } else if (orderBy.equals("ORDER_BY_MANUFACTURER_DESCENDING"))
                {
                    c.addDescendingOrderByColumn(BaseManufacturersPeer.MANUFACTURERS_NAME);
                } else if (orderBy.equals("ORDER_BY_CUSTOM1_ASCENDING"))
                {
                    c.addAscendingOrderByColumn(BaseProductsPeer.CUSTOM1);
                } else if (orderBy.equals("ORDER_BY_CUSTOM1_DESCENDING"))
                {
                    c.addDescendingOrderByColumn(BaseProductsPeer.CUSTOM1);
                } else if (orderBy.equals("ORDER_BY_CUSTOM2_ASCENDING"))
                {
                    c.addAscendingOrderByColumn(BaseProductsPeer.CUSTOM2);
                } else if (orderBy.equals("ORDER_BY_CUSTOM2_DESCENDING"))
                {
                    c.addDescendingOrderByColumn(BaseProductsPeer.CUSTOM2);
                } else if (orderBy.equals("ORDER_BY_CUSTOM3_ASCENDING"))
                {
                    c.addAscendingOrderByColumn(BaseProductsPeer.CUSTOM3);
                } else if (orderBy.equals("ORDER_BY_CUSTOM3_DESCENDING"))
                {
                    c.addDescendingOrderByColumn(BaseProductsPeer.CUSTOM3);
                } else if (orderBy.equals("ORDER_BY_CUSTOM4_ASCENDING"))
                {
                    c.addAscendingOrderByColumn(BaseProductsPeer.CUSTOM4);
                } else if (orderBy.equals("ORDER_BY_CUSTOM4_DESCENDING"))
                {
                    c.addDescendingOrderByColumn(BaseProductsPeer.CUSTOM4);
                } else if (orderBy.equals("ORDER_BY_CUSTOM5_ASCENDING"))
                {
                    c.addAscendingOrderByColumn(BaseProductsPeer.CUSTOM5);
                } else if (orderBy.equals("ORDER_BY_CUSTOM5_DESCENDING"))
                {
                    c.addDescendingOrderByColumn(BaseProductsPeer.CUSTOM5);
                } else if (orderBy.equals("ORDER_BY_CUSTOM6_ASCENDING"))
                {
                    c.addAscendingOrderByColumn(BaseProductsPeer.CUSTOM6);
                } else if (orderBy.equals("ORDER_BY_CUSTOM6_DESCENDING"))
                {
                    c.addDescendingOrderByColumn(BaseProductsPeer.CUSTOM6);
                } else if (orderBy.equals("ORDER_BY_CUSTOM7_ASCENDING"))
                {
                    c.addAscendingOrderByColumn(BaseProductsPeer.CUSTOM7);
                } else if (orderBy.equals("ORDER_BY_CUSTOM7_DESCENDING"))
                {
                    c.addDescendingOrderByColumn(BaseProductsPeer.CUSTOM7);
                } else if (orderBy.equals("ORDER_BY_CUSTOM8_ASCENDING"))
                {
                    c.addAscendingOrderByColumn(BaseProductsPeer.CUSTOM8);
                } else if (orderBy.equals("ORDER_BY_CUSTOM8_DESCENDING"))
                {
                    c.addDescendingOrderByColumn(BaseProductsPeer.CUSTOM8);
                } else if (orderBy.equals("ORDER_BY_CUSTOM9_ASCENDING"))
                {
                    c.addAscendingOrderByColumn(BaseProductsPeer.CUSTOM9);
                } else if (orderBy.equals("ORDER_BY_CUSTOM9_DESCENDING"))
                {
                    c.addDescendingOrderByColumn(BaseProductsPeer.CUSTOM9);
                } else if (orderBy.equals("ORDER_BY_CUSTOM10_ASCENDING"))
                {
                    c.addAscendingOrderByColumn(BaseProductsPeer.CUSTOM10);
                } else if (orderBy.equals("ORDER_BY_CUSTOM10_DESCENDING"))
                {
                    c.addDescendingOrderByColumn(BaseProductsPeer.CUSTOM10);
                } else if (orderBy.equals("ORDER_BY_CUSTOM1INT_ASCENDING"))
                {
                    c.addAscendingOrderByColumn(BaseProductsPeer.CUSTOM1INT);
                } else if (orderBy.equals("ORDER_BY_CUSTOM1INT_DESCENDING"))
                {
                    c.addDescendingOrderByColumn(BaseProductsPeer.CUSTOM1INT);
                } else if (orderBy.equals("ORDER_BY_CUSTOM2INT_ASCENDING"))
                {
                    c.addAscendingOrderByColumn(BaseProductsPeer.CUSTOM2INT);
                } else if (orderBy.equals("ORDER_BY_CUSTOM2INT_DESCENDING"))
                {
                    c.addDescendingOrderByColumn(BaseProductsPeer.CUSTOM2INT);
                } else if (orderBy.equals("ORDER_BY_CUSTOM1DEC_ASCENDING"))
                {
                    c.addAscendingOrderByColumn(BaseProductsPeer.CUSTOM1DEC);
                } else if (orderBy.equals("ORDER_BY_CUSTOM1DEC_DESCENDING"))
                {
                    c.addDescendingOrderByColumn(BaseProductsPeer.CUSTOM1DEC);
                } else if (orderBy.equals("ORDER_BY_CUSTOM2DEC_ASCENDING"))
                {
                    c.addAscendingOrderByColumn(BaseProductsPeer.CUSTOM2DEC);
                } else if (orderBy.equals("ORDER_BY_CUSTOM2DEC_DESCENDING"))
                {
                    c.addDescendingOrderByColumn(BaseProductsPeer.CUSTOM2DEC);
                } else if (orderBy.equals("ORDER_BY_RATING_ASCENDING"))
                {
                    c.addAscendingOrderByColumn(BaseProductsPeer.RATING);
                } else if (orderBy.equals("ORDER_BY_RATING_DESCENDING"))
                {
                    c.addDescendingOrderByColumn(BaseProductsPeer.RATING);
                } else if (orderBy.equals("ORDER_BY_EXPIRY_DATE_ASCENDING"))
                {
                    c.addAscendingOrderByColumn(BaseProductsPeer.PRODUCTS_DATE_EXPIRY);
                } else if (orderBy.equals("ORDER_BY_EXPIRY_DATE_DESCENDING"))
                {
                    c.addDescendingOrderByColumn(BaseProductsPeer.PRODUCTS_DATE_EXPIRY);
                } else
                {
                    // An unrecognised key is logged and ignored rather than failing the query. Any
                    // ordering from the other pass still stands, and the default ID sort for
                    // paging can still apply.
                    log.warn("Unsupported Order By: " + orderBy);
                }
            }
        }

        // Paging without an explicit order would let the database return rows in any order, so
        // pages could overlap or skip products. Products ID ascending is added as the default only
        // when neither sort key produced a column and no order columns were already on the
        // criteria. For example, limit 20 and offset 40 with no order then gives ORDER BY products
        // ID ascending. A limit of -1 counts as no limit.
        if ((dd.getLimit() > -1 || dd.getOffset() != 0) && c.getOrderByColumns().isEmpty())
        {
            // Default sort order when a limit or offset is used
            c.addAscendingOrderByColumn(BaseProductsPeer.PRODUCTS_ID);
        }
        // The limit is always copied, including -1 for no limit, but the offset is only set when
        // it is non-zero. A zero offset therefore leaves whatever offset the criteria already
        // held.
        c.setLimit(dd.getLimit());
        if (dd.getOffset() != 0)
        {
            c.setOffset(dd.getOffset());
        }
    }
    
    /**
     * Gets the count using no connection.
     */
    protected int getCount(KKCriteria c, boolean fixQuery) 
                           throws TorqueException, DataSetException, KKAdminException
    {
    	Connection con = null;
    	return getCount(c, fixQuery, con);
    }

    /**
     * Counts the distinct products matching the criteria. The select, order by, group by and as columns of the
     * criteria are cleared before the count query is built.
     * 
     * @param c
     * @param fixQuery
     * @param con
     *            Connection to be used, or null to use the criteria's database
     * @return the count
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException 
     */
    protected int getCount(KKCriteria c, boolean fixQuery, Connection con) throws TorqueException, DataSetException,
            KKAdminException
    {
        // The criteria passed in is changed in place. Callers must have finished their own select
        // with it, because its select, order, group and as columns are lost here.
        c.getSelectColumns().clear();
        c.getOrderByColumns().clear();
        c.getGroupByColumns().clear();
        c.getAsColumns().clear();

        // Distinct ids are counted so that joins to categories or specials, which can give several
        // rows per product, count each product once.
        c.addSelectColumn("COUNT(DISTINCT products.products_id)");
        // No limit and offset 0, so the count covers every match and not just the page the caller
        // fetched.
        c.setLimit(-1);
        c.setOffset(0L);
        // Mode 2 is multi-store
        if (getMode() == 2){
            // Shared products use the shared-store criteria. Otherwise the count is restricted to
            // the current store.
            if (isMultiStoreShareProducts()){
                setProductsSharedCriteria(c, false);
            } else {
                c.add(BaseProductsPeer.STORE_ID, getStoreId());
            }
        } 

        Query query = KKBasePeer.createQuery(c);
        String qs = query.toString();

        if (fixQuery)
        {
            qs = KKTorque.fixQueryString(qs);
        }

        if (log.isDebugEnabled())
        {
            log.debug("getCount query string = " + qs);
        }

        List<Record> rows = null;
        if (con == null)
        {
            rows = KKBasePeer.executeQuery(qs, query.getPreparedStatementReplacements(), 0, -1, c.getDbName(), false);
        } else
        {
            rows = KKBasePeer.executeQuery(qs, query.getPreparedStatementReplacements(), 0, -1, false, con);
        }

        if (rows != null && rows.size() == 1)
        {
            Record record = rows.get(0);
            // Village record columns are 1-based. Column 1 is the only selected column, the count.
            return record.getValue(1).asInt();
        }

        // Any result other than exactly one row counts as 0.
        return 0;
    }

    /**
     * Deletes every product in the category or its sub-categories that has no other category, and
     * unlinks the rest from the deleted subtree.
     */
    @Override
    public void deleteProductsPerCategory(int categoryId) throws Exception
    {
        AdminCategoryMgrIf catMgr = getAdminCatMgr();

        // The offset stays 0 on purpose. Each pass deletes products or removes them from the
        // category, so fetching again at offset 0 returns the next batch of up to 100.
        int offset = 0;
        int limit = 100;

        // Fetch a list which includes non-visible products
        AdminDataDescriptor dd = new AdminDataDescriptor();
        dd.setOffset(offset);
        dd.setLimit(limit);
        dd.setShowInvisible(true);

        AdminProducts prods = getProductsPerCategory(dd, categoryId, -1);

        HashMap<Integer, Integer> catIdMap = new HashMap<Integer, Integer>();
        // The map is used as a set of the category being deleted plus all its sub-categories.
        catIdMap.put(new Integer(categoryId), new Integer(categoryId));

        // Build up a map of the categories and sub-categories to use later
        int catIds[] = getAdminCatMgr().getChildren(categoryId);
        if (catIds != null)
        {
            for (int i = 0; i < catIds.length; i++)
            {
                int id = catIds[i];
                catIdMap.put(new Integer(id), new Integer(id));
            }
        }

        do
        {
            for (int i = 0; i < prods.getProductArray().length; i++)
            {
                AdminProduct prod = prods.getProductArray()[i];

                // Check if the product is in more than one category
                AdminCategory cats[] = catMgr.getCategoriesPerProduct(prod.getId(), -1);
                // A product with null or a single category is deleted outright.
                if (cats != null && cats.length > 1)
                {
                    /*
                     * Remove the category we're deleting from the list of categories associated with the product. First,
                     * fetch the full product without language specific attributes.
                     */
                    AdminProduct fullProd = getProduct(prod.getId());
                    ArrayList<AdminCategory> newCatList = new ArrayList<AdminCategory>();
                    for (int j = 0; j < fullProd.getCategories().length; j++)
                    {
                        // We only keep categories which are not in the hashmap. We need to remove the category we're
                        // trying to delete and any of its sub-categories
                        AdminCategory cat = fullProd.getCategories()[j];
                        if (catIdMap.get(new Integer(cat.getId())) == null)
                        {
                            newCatList.add(cat);
                        }
                    }

                    // Every remaining category lay inside the deleted subtree, so the product has
                    // nowhere left to live.
                    if (newCatList.size() == 0)
                    {
                        // Delete the product since it's not in any other category
                        deleteProduct(prod.getId());
                    } else if (newCatList.size() < fullProd.getCategories().length)
                    {
                        // Now overwrite the categories array for the product and edit the product. Note that this
                        // assumes that the full product is returned from getProduct
                        AdminCategory newCats[] = new AdminCategory[newCatList.size()];
                        int k = 0;
                        for (Iterator<AdminCategory> iterator = newCatList.iterator(); iterator.hasNext();)
                        {
                            AdminCategory cat = iterator.next();
                            newCats[k++] = cat;
                        }
                        // Only the categories outside the deleted subtree are kept. For example,
                        // [2, 5, 9] with 5 and 9 in the subtree leaves [2].
                        fullProd.setCategories(newCats);
                        editProduct(fullProd);
                    }
                } else
                // The product is only in one category, so delete it
                {
                    deleteProduct(prod.getId());
                }
            }
            // This uses the same descriptor at offset 0. The loop ends only when no product is
            // left in the category.
            prods = getProductsPerCategory(dd, categoryId, -1);
        } while (prods.getProductArray().length > 0);
    }

    /**
     * Deletes products whose only category is this one and unlinks this category from products
     * that have others. Sub-categories are ignored.
     */
    @Override
    public void deleteDirectProductsPerCategory(int categoryId) throws Exception
    {
        AdminCategoryMgrIf catMgr = getAdminCatMgr();
        int offset = 0;
        int limit = 100;

        // Fetch a list which includes non-visible products, not including sub-categories
        AdminDataDescriptor dd = new AdminDataDescriptor();
        dd.setOffset(offset);
        dd.setLimit(limit);
        dd.setShowInvisible(true);

        AdminProductSearch ps = new AdminProductSearch();
        ps.setCategoryId(categoryId);
        // Only products linked directly to this category are found. Products in sub-categories are
        // left alone.
        ps.setSearchCategoryTree(false);
        AdminProducts prods = searchForProductsPrivateWithOptions(dd, ps, null, -1, null);

        do
        {
            for (int i = 0; i < prods.getProductArray().length; i++)
            {
                AdminProduct prod = prods.getProductArray()[i];

                // Check if the product is only in this category
                AdminCategory cats[] = catMgr.getCategoriesPerProduct(prod.getId(), -1);
                // A product is deleted only when this category is its sole category.
                if (cats != null && cats.length == 1 && cats[0].getId() == categoryId)
                {
                    // Delete the product since it's not in any other category
                    deleteProduct(prod.getId());
                } else if (cats != null && cats.length > 1)
                {
                    // Remove the category from the list
                    for (int j = 0; j < cats.length; j++)
                    {
                        AdminCategory cat = cats[j];
                        if (cat.getId() == categoryId)
                        {
                            // The new array is one shorter, which assumes the id appears exactly
                            // once in cats. For example, removing 5 from [3, 5, 8] gives [3, 8].
                            AdminCategory newCats[] = new AdminCategory[cats.length - 1];
                            int count = 0;
                            for (int k = 0; k < cats.length; k++)
                            {
                                AdminCategory cat1 = cats[k];
                                if (cat1.getId() != categoryId)
                                {
                                    newCats[count++] = cat1;
                                }
                            }
                            // Remove the category id from the list and edit the product
                            AdminProduct fullProd = getProduct(prod.getId());
                            // The category list comes from getCategoriesPerProduct and replaces
                            // the one on the freshly fetched product.
                            fullProd.setCategories(newCats);
                            editProduct(fullProd);
                            // Stop after the first match, since the product has already been
                            // edited.
                            break;
                        }
                    }

                }
            }
            // Repeat the same search at offset 0 until nothing matches.
            prods = searchForProductsPrivateWithOptions(dd, ps, null, -1, null);
        } while (prods.getProductArray().length > 0);
    }

    /**
     * Deletes every product of the manufacturer in batches of 100.
     */
    @Override
    public void deleteProductsPerManufacturer(int manufacturerId) throws Exception
    {
        int offset = 0;
        int limit = 100;

        // Fetch the product ids in batches
        AdminDataDescriptor dd = new AdminDataDescriptor();
        dd.setOffset(offset);
        dd.setLimit(limit);

        // The offset is never advanced. Deleted products drop out of the next fetch, so offset 0
        // always gives the next batch.
        int prods[] = getProductIdsPerManufacturer(dd, manufacturerId);

        do
        {
            if (prods != null && prods.length > 0)
            {
                for (int i = 0; i < prods.length; i++)
                {
                    deleteProduct(prods[i]);
                }
                // Fetch only after a non-empty batch. A null or empty result ends the loop.
                prods = getProductIdsPerManufacturer(dd, manufacturerId);
            }
        } while (prods != null && prods.length > 0);
    }

    @Override
    public AdminProducts getAllSpecials(AdminDataDescriptor dataDesc, int languageId) throws Exception
    {
        // -10 disables the category filter, so searchInSubCats has no effect here.
        return getSpecialsPerCategory(dataDesc, -10, true, languageId);
    }

    @Override
    public AdminProducts getSpecialsPerCategory(AdminDataDescriptor dataDesc, int categoryId, boolean searchInSubCats,
            int languageId) throws Exception
    {
        Connection con = null;
        return getSpecialsPerCategory(dataDesc, categoryId, searchInSubCats, languageId, con);
    }

    /**
     * Utility method to get the specials in a particular category
     * 
     * @param dataDesc
     *            - the data descriptor
     * @param categoryId
     *            - if the categoryId is set to -10, then all products are searched
     * @param searchInSubCats
     *            - if true, the sub-categories of the category are searched as well
     * @param languageId
     *            The language Id used to resolve the language specific information. Pass in -1 for the default
     *            language
     * @param con
     *            Connection to be used to get the specials
     * @return the list of products
     * @throws Exception
     */
    public AdminProducts getSpecialsPerCategory(AdminDataDescriptor dataDesc, int categoryId, boolean searchInSubCats,
            int languageId, Connection con) throws Exception
    {
        int langId = languageId;
        // -1 selects the default language.
        if (langId == -1)
        {
            langId = getAdminLanguageMgr().getDefaultLanguageId();
        }

        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_ID);

        // The category join is only added when filtering by category. Otherwise all products with
        // a special are returned.
        if (categoryId != -10)
        {
            int catIds[] = getAdminCatMgr().getChildren(categoryId);
            if (catIds != null && searchInSubCats)
            {
                // Create an array including the category id and children
                int catIds1[] = new int[catIds.length + 1];
                // The category comes first, followed by its children. For example, category 5 with
                // children [7, 9] gives [5, 7, 9].
                catIds1[0] = categoryId;
                for (int j = 0; j < catIds.length; j++)
                {
                    catIds1[j + 1] = catIds[j];
                }
                c.addIn(BaseProductsToCategoriesPeer.CATEGORIES_ID, catIds1);
            } else
            {
                // This branch is used when searchInSubCats is false or the category has no
                // children. Only products directly in the category match.
                c.add(BaseProductsToCategoriesPeer.CATEGORIES_ID, Integer.valueOf(categoryId));
            }
            c.addJoin(BaseProductsToCategoriesPeer.PRODUCTS_ID, BaseProductsPeer.PRODUCTS_ID);
        }

        // Set criteria with standard attributes
        setCriteriaWithStandardAttributes(c, langId, null, null, dataDesc);

        // Now add a join to the specials table
        c.addJoin(BaseProductsPeer.PRODUCTS_ID, BaseSpecialsPeer.PRODUCTS_ID);

        // The special price is selected so it can also serve as the default order-by column below.
        c.addSelectColumn(BaseSpecialsPeer.SPECIALS_NEW_PRODUCTS_PRICE);

        // Adjust the order by and select columns based on the search parameters
        manageDataDescriptor(dataDesc, c, BaseSpecialsPeer.SPECIALS_NEW_PRODUCTS_PRICE);

        List<Record> rows = null;
        if (con == null)
        {
            rows = KKBasePeer.doSelect(c);
        } else
        {
            rows = KKBasePeer.doSelect(c, con);
        }

        //  Get the products
        AdminProduct[] retList = new AdminProduct[rows.size()];
        int i = 0;
        Iterator<Record> iter = rows.iterator();
        while (iter.hasNext())
        {
            Record row = iter.next();
            AdminProduct ap = new AdminProduct(row, c);

            // Fill in the custom attributes
            if (dataDesc != null && dataDesc.isFillCustomAttrArray() && ap.getCustomAttrs() != null
                    && ap.getCustomAttrs().length() > 0)
            {
                // Custom attributes are parsed only when the XML is non-empty and an attribute
                // manager exists.
                AdminProdAttrMgrIf mgr = getAdminProdAttrMgr();
                if (mgr != null)
                {
                    ap.setCustomAttrArray(mgr.getCustomAttrsFromXML(ap.getCustomAttrs()));
                }
            }

            // Add the product attributes if attributes or quantities are requested
            if (dataDesc != null && (dataDesc.isFillProductAttributes() || dataDesc.isFillProductQuantities()))
            {
                // Attributes are also fetched when only quantities are requested, because
                // quantities are built from the attributes.
                AdminProductAttribute[] prodAttrs = getProductAttributesPerProduct(ap.getId(), null, null, con);
                ap.setAttributes(prodAttrs);
            }

            // Add the product quantities if requested
            if (dataDesc != null && dataDesc.isFillProductQuantities() && ap.getAttributes() != null
                    && ap.getAttributes().length > 0)
            {
                // This is skipped for products without attributes, even if quantities were
                // requested.
                AdminProductQuantity[] prodQs = getProductQuantitiesPerProduct(ap.getId(), ap.getAttributes(), null, con);
                ap.setProductQuantities(prodQs);
            }

            // If it's a bookable product (type 6), fill in the bookable product object
            if (ap.getType() == 6)
            {
                AdminBookableProductMgrIf bpMgr = getAdminBookableProductMgr();
                if (bpMgr != null)
                {
                    // The caller's connection is reused so the lookup runs on the same connection.
                    AdminBookableProduct bp = bpMgr.getBookableProduct(ap.getId(), con);
                    ap.setBookableProd(bp);
                }
            }

            retList[i++] = ap;
        }

        AdminProducts ret = new AdminProducts();
        ret.setProductArray(retList);
        // The count runs only after the product rows are read, because getCount clears and
        // rewrites the select, order and limit of the same criteria. Calling it earlier would
        // break the product query.
        ret.setTotalNumProducts(getCount(c, false, con));

        return ret;
    }

    @Override
    public AdminProductOption[] getAllProductOptions(int languageId) throws Exception
    {
        // Get the language id
        int langId = languageId;
        if (langId == -1)
        {
            langId = getAdminLanguageMgr().getDefaultLanguageId();
        }

        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());

        setProductOptionCriteriaWithStandardAttributes(c);

        // -2 means all languages, so no language filter is added.
        if (langId != -2)
        {
            // Here we filter by language
            c.add(BaseProductsOptionsPeer.LANGUAGE_ID, Integer.valueOf(langId));
        }

        // Options are ordered by id so each call returns them in the same order.
        c.addAscendingOrderByColumn(BaseProductsOptionsPeer.PRODUCTS_OPTIONS_ID);

        // Get the list of product options
        List<Record> rows = KKBasePeer.doSelect(c);

        AdminProductOption[] retList = new AdminProductOption[rows.size()];
        int i = 0;
        Iterator<Record> iter = rows.iterator();
        while (iter.hasNext())
        {
            Record row = iter.next();
            AdminProductOption po = new AdminProductOption(row, c);
            // Values are fetched with one extra query per option, using the same language rule.
            po.setValues(getProductOptionValuesPerOption(po.getId(), langId));
            retList[i++] = po;
        }
        return retList;
    }

    @Override
    public AdminProductOptionSearchResult getProductOptions(AdminProductOptionSearch search, int offset, int size)
            throws Exception
    {
        checkRequired(search, "AdminProductOptionSearch", "search");

        // Get the language id
        int langId = search.getLanguageId();
        if (langId == -1)
        {
            langId = getAdminLanguageMgr().getDefaultLanguageId();
        }

        // Prepare the result
        AdminProductOptionSearchResult aposr = new AdminProductOptionSearchResult();
        aposr.setSearch(search);
        aposr.setMaxGroupSize(size);
        aposr.setOffset(offset);

        // The total is counted separately from the paged query, so it ignores offset and size.
        aposr.setTotalSetSize(getProductOptionCount(search, langId));

        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());
        setProductOptionCriteriaWithStandardAttributes(c);

        addProductOptionSearchCriteria(c, search, langId);
        addProductOptionOrderBy(c, search);

        // Paging applies only to the rows returned here, not to the total set size.
        c.setOffset(offset);
        c.setLimit(size);

        // Get the list of product options
        List<Record> rows = KKBasePeer.doSelect(c);

        AdminProductOption[] retList = new AdminProductOption[rows.size()];
        int i = 0;
        Iterator<Record> iter = rows.iterator();
        while (iter.hasNext())
        {
            Record row = iter.next();
            AdminProductOption po = new AdminProductOption(row, c);
            // Values are loaded only on request, which avoids one query per option.
            if (search.isPopulateValues())
            {
                po.setValues(getProductOptionValuesPerOption(po.getId(), langId));
            }
            retList[i++] = po;
        }

        aposr.setProductOptions(retList);

        return aposr;
    }

    @Override
    public AdminProductOptionValue[] getAllProductOptionValues(int languageId) throws Exception
    {
        // Get the language id
        int langId = languageId;
        if (langId == -1)
        {
            langId = getAdminLanguageMgr().getDefaultLanguageId();
        }

        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());
        // Distinct removes duplicate rows produced by the standard option value criteria.
        c.setDistinct();

        setProductOptionValueCriteriaWithStandardAttributes(c);

        if (langId != -2)
        {
            // Here we filter by language
            c.add(BaseProductsOptionsValuesPeer.LANGUAGE_ID, Integer.valueOf(langId));
        }

        // Get the list of product option values
        List<Record> rows = KKBasePeer.doSelect(c);

        AdminProductOptionValue[] retList = new AdminProductOptionValue[rows.size()];
        int i = 0;
        Iterator<Record> iter = rows.iterator();
        while (iter.hasNext())
        {
            Record row = iter.next();
            AdminProductOptionValue pv = new AdminProductOptionValue(row, c);
            retList[i++] = pv;
        }
        return retList;
    }

    @Override
    public AdminProductOptionValue[] getProductOptionValuesPerOption(int productOptionId, int languageId)
            throws Exception
    {
        // Get the language id
        int langId = languageId;
        if (langId == -1)
        {
            langId = getAdminLanguageMgr().getDefaultLanguageId();
        }

        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());
        c.setDistinct();
        c.add(BaseProdOptValsToProdOptPeer.PRODUCTS_OPTIONS_ID, Integer.valueOf(productOptionId));
        // The join restricts values to those linked to the given option.
        c.addJoin(BaseProdOptValsToProdOptPeer.PRODUCTS_OPTIONS_VALUES_ID,
                BaseProductsOptionsValuesPeer.PRODUCTS_OPTIONS_VALUES_ID);
        setProductOptionValueCriteriaWithStandardAttributes(c);

        // Values are ordered by language, then name, so with -2 each language's values stay
        // together.
        c.addAscendingOrderByColumn(BaseProductsOptionsValuesPeer.LANGUAGE_ID);
        c.addAscendingOrderByColumn(BaseProductsOptionsValuesPeer.PRODUCTS_OPTIONS_VALUES_NAME);

        if (langId != -2)
        {
            c.add(BaseProductsOptionsValuesPeer.LANGUAGE_ID, Integer.valueOf(langId));
        }

        List<Record> rows = KKBasePeer.doSelect(c);

        AdminProductOptionValue[] retList = new AdminProductOptionValue[rows.size()];
        int i = 0;
        Iterator<Record> iter = rows.iterator();
        while (iter.hasNext())
        {
            Record row = iter.next();
            AdminProductOptionValue pv = new AdminProductOptionValue(row, c);
            retList[i++] = pv;
        }

        return retList;
    }

    @Override
    public AdminProductOptionValue[] getProductOptionValuesPerName(String name, int languageId) throws Exception
    {
        // Get the language id
        int langId = languageId;
        if (langId == -1)
        {
            langId = getAdminLanguageMgr().getDefaultLanguageId();
        }

        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());
        c.setDistinct();
        setProductOptionValueCriteriaWithStandardAttributes(c);

        c.add(BaseProductsOptionsValuesPeer.PRODUCTS_OPTIONS_VALUES_NAME, name);
        // Unlike the other lookups, the language filter is always added here, even for -2.
        c.add(BaseProductsOptionsValuesPeer.LANGUAGE_ID, Integer.valueOf(langId));

        List<Record> rows = KKBasePeer.doSelect(c);

        AdminProductOptionValue[] retList = new AdminProductOptionValue[rows.size()];
        int i = 0;
        Iterator<Record> iter = rows.iterator();
        while (iter.hasNext())
        {
            Record row = iter.next();
            AdminProductOptionValue pv = new AdminProductOptionValue(row, c);
            retList[i++] = pv;
        }

        return retList;
    }

    @Override
    public AdminProductAttribute[] getProductAttributesPerProduct(int productId) throws Exception
    {
        AdminProductMgrOptions mgrOptions = null;
        Connection con = null;
        return getProductAttributesPerProduct(productId, mgrOptions, null, con);
    }

    /**
     * This lets callers pass their own connection. Options and price catalog are passed as null.
     */
    public AdminProductAttribute[] getProductAttributesPerProduct(int productId, Connection con) throws Exception
    {
        AdminProductMgrOptions mgrOptions = null;
        return getProductAttributesPerProduct(productId, mgrOptions, null, con);
    }

    @Override
    public AdminProductAttribute[] getProductAttributesPerProduct(int productId, AdminProductMgrOptions mgrOptions,
            String priceCatalog) throws Exception
    {
        Connection con = null;
        return getProductAttributesPerProduct(productId, mgrOptions, priceCatalog, con);
    }

	
    /**
     * Returns an array of product attributes for a particular product
     * 
     * @param productId
     * @param mgrOptions
     * @param priceCatalog
     * @param con
     * @return an array of product attributes for a particular product
     * @throws Exception 
     */
    public AdminProductAttribute[] getProductAttributesPerProduct(int productId, AdminProductMgrOptions mgrOptions, String priceCatalog, Connection con)
            throws Exception
    {
        // Attributes are always read in the default admin language; no language can be chosen per
        // call.
        int langId = getAdminLanguageMgr().getDefaultLanguageId();

        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());

        setProductAttributeCriteria(c, langId);

        c.addAscendingOrderByColumn(BaseProductsAttributesPeer.SORT_ORDER);

        c.add(BaseProductsAttributesPeer.PRODUCTS_ID, Integer.valueOf(productId));

        // If we are using external prices for attributes, change the query accordingly
        if (useExternalPrices(mgrOptions))
        {
            // This is an inner join, so an attribute with no matching price row in priceCatalog is
            // left out of the result rather than returned without external prices.
            c.addJoin(BaseProductsAttributesPeer.PRODUCTS_ATTRIBUTES_ID, 
                    BaseKkProductPricesPeer.PRODUCTS_ATTRIBUTES_ID, KKCriteria.INNER_JOIN);
            c.add(BaseKkProductPricesPeer.PRODUCTS_ID, Integer.valueOf(productId));
            // A tier price id of 0 limits the join to attribute price rows, not to rows that
            // belong to a tier price.
            c.add(BaseKkProductPricesPeer.TIER_PRICE_ID, Integer.valueOf(0));
            c.add(BaseKkProductPricesPeer.CATALOG_ID, priceCatalog);

            c.addSelectColumn(BaseKkProductPricesPeer.PRODUCTS_PRICE_0);
            c.addSelectColumn(BaseKkProductPricesPeer.PRODUCTS_PRICE_1);
            c.addSelectColumn(BaseKkProductPricesPeer.PRODUCTS_PRICE_2);
            c.addSelectColumn(BaseKkProductPricesPeer.PRODUCTS_PRICE_3);
        }

        List<Record> rows = null;
        // With a null connection the read runs on its own connection. With a given connection it
        // runs inside the caller's transaction and sees that transaction's uncommitted writes.
        if (con == null)
        {
            rows = KKBasePeer.doSelect(c);
        } else
        {
            rows = KKBasePeer.doSelect(c, con);
        }

        // The array is sized from the row count, so no match gives an empty array, never null.
        AdminProductAttribute[] retList = new AdminProductAttribute[rows.size()];
        int i = 0;
        Iterator<Record> iter = rows.iterator();
        while (iter.hasNext())
        {
            Record row = iter.next();
            AdminProductAttribute pa = new AdminProductAttribute(row, c);
            retList[i++] = pa;
        }

        return retList;
    }

    /**
     * Returns an array of tier prices for a particular product, sorted by product
     * quantity
     * 
     * @param productId
     * @param mgrOptions
     * @param priceCatalog
     * @return an array of tier prices for a particular product, sorted by product
     *         quantity
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     */
    public AdminTierPrice[] getTierPricesPerProduct(int productId, AdminProductMgrOptions mgrOptions, String priceCatalog)
            throws TorqueException, DataSetException, KKAdminException
    {
        // Passing a null connection makes the overload read outside any caller transaction.
        Connection con = null;
        return getTierPricesPerProduct(productId, mgrOptions, priceCatalog, con);
    }

    /**
     * Returns an array of tier prices for a particular product, sorted by product
     * quantity
     * 
     * @param productId
     * @param mgrOptions
     * @param priceCatalog
     * @param con
     * @return an array of tier prices for a particular product, sorted by product
     *         quantity
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     */
    public AdminTierPrice[] getTierPricesPerProduct(int productId, AdminProductMgrOptions mgrOptions, String priceCatalog, Connection con)
            throws TorqueException, DataSetException, KKAdminException
    {
        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());

        c.addSelectColumn(BaseKkTierPricePeer.TIER_PRICE);
        c.addSelectColumn(BaseKkTierPricePeer.TIER_PRICE_1);
        c.addSelectColumn(BaseKkTierPricePeer.TIER_PRICE_2);
        c.addSelectColumn(BaseKkTierPricePeer.TIER_PRICE_3);
        c.addSelectColumn(BaseKkTierPricePeer.KK_TIER_PRICE_ID);
        c.addSelectColumn(BaseKkTierPricePeer.PRODUCTS_QUANTITY);
        c.addSelectColumn(BaseKkTierPricePeer.LAST_MODIFIED);
        c.addSelectColumn(BaseKkTierPricePeer.DATE_ADDED);
        c.addSelectColumn(BaseKkTierPricePeer.CUSTOM1);
        c.addSelectColumn(BaseKkTierPricePeer.USE_PERCENTAGE_DISCOUNT);

        c.addSelectColumn(BaseKkTierPricePeer.PRODUCTS_ID);

        c.add(BaseKkTierPricePeer.PRODUCTS_ID, Integer.valueOf(productId));

        c.addAscendingOrderByColumn(BaseKkTierPricePeer.PRODUCTS_QUANTITY);

        // If we are using external prices for tier prices, change the query accordingly
        if (useExternalPrices(mgrOptions))
        {
            // This is an inner join from the tier price id to the price row's TIER_PRICE_ID. A
            // tier price with no price row in priceCatalog is dropped from the result.
            c.addJoin(BaseKkTierPricePeer.KK_TIER_PRICE_ID, 
                    BaseKkProductPricesPeer.TIER_PRICE_ID, Criteria.INNER_JOIN);
            c.add(BaseKkProductPricesPeer.PRODUCTS_ID, Integer.valueOf(productId));
            c.add(BaseKkProductPricesPeer.CATALOG_ID, priceCatalog);
            // An attribute id of 0 limits the join to product level price rows, so attribute price
            // rows for the same tier are not matched.
            c.add(BaseKkProductPricesPeer.PRODUCTS_ATTRIBUTES_ID, Integer.valueOf(0));

            c.addSelectColumn(BaseKkProductPricesPeer.PRODUCTS_PRICE_0);
            c.addSelectColumn(BaseKkProductPricesPeer.PRODUCTS_PRICE_1);
            c.addSelectColumn(BaseKkProductPricesPeer.PRODUCTS_PRICE_2);
            c.addSelectColumn(BaseKkProductPricesPeer.PRODUCTS_PRICE_3);
        }

        List<Record> rows = null;
        if (con == null)
        {
            rows = KKBasePeer.doSelect(c);
        } else
        {
            rows = KKBasePeer.doSelect(c, con);
        }

        AdminTierPrice[] retList = new AdminTierPrice[rows.size()];
        int i = 0;
        Iterator<Record> iter = rows.iterator();
        while (iter.hasNext())
        {
            Record row = iter.next();
            AdminTierPrice tp = new AdminTierPrice(row, c);
            retList[i++] = tp;
        }

        return retList;
    }

    /**
     * Deletes a product attribute
     * 
     * @param productAttributeId
     * @throws Exception
     */
    @Override
    public void deleteProductAttribute(int productAttributeId)
            throws Exception
    {
        KKCriteria deleteC = getNewCriteria(isMultiStoreShareProducts());
        deleteC.add(BaseProductsAttributesPeer.PRODUCTS_ATTRIBUTES_ID,
                Integer.valueOf(productAttributeId));
        // Only the attribute id is matched, so at most the one attribute row is removed.
        KKBasePeer.doDelete(deleteC, BaseProductsAttributesPeer.TABLE_NAME);
    }

    /**
     * Delete all product attributes for a particular product
     * 
     * @param productId
     * @throws Exception
     */
    @Override
    public void deleteProductAttributesPerProduct(int productId)
            throws Exception
    {
        KKCriteria deleteC = getNewCriteria(isMultiStoreShareProducts());
        // Every attribute row of the product is removed, whatever its option or value.
        deleteC.add(BaseProductsAttributesPeer.PRODUCTS_ID, Integer.valueOf(productId));
        KKBasePeer.doDelete(deleteC, BaseProductsAttributesPeer.TABLE_NAME);
        // This records the same event, keyed by product id, as insertProductAttribute does after
        // an insert.
        insertKKEvent(3, 2, productId);
    }

    /**
     * Edit details of a product attribute
     * 
     * @param prodAttr
     * @throws Exception 
     */
    @Override
    public void editProductAttribute(AdminProductAttribute prodAttr)
            throws Exception
    {
        validateProductAttribute(prodAttr, true);
        
        // updateC holds the new column values and selectC holds the row to change. doUpdate takes
        // the selector first and the values second.
        KKCriteria updateC = getNewCriteria(isMultiStoreShareProducts());
        KKCriteria selectC = getNewCriteria(isMultiStoreShareProducts());

        updateC.addForInsert(BaseProductsAttributesPeer.PRODUCTS_ID,
                prodAttr.getProductId());
        updateC.addForInsert(BaseProductsAttributesPeer.OPTIONS_ID,
                prodAttr.getOptionId());
        updateC.addForInsert(BaseProductsAttributesPeer.OPTIONS_VALUES_ID,
                prodAttr.getOptionValueId());
        updateC.addForInsert(BaseProductsAttributesPeer.OPTIONS_VALUES_PRICE,
                prodAttr.getPrice());
        updateC.add(BaseProductsAttributesPeer.OPTIONS_VALUES_PRICE_1, prodAttr.getPrice1());
        updateC.add(BaseProductsAttributesPeer.OPTIONS_VALUES_PRICE_2, prodAttr.getPrice2());
        updateC.add(BaseProductsAttributesPeer.OPTIONS_VALUES_PRICE_3, prodAttr.getPrice3());
        updateC.addForInsert(BaseProductsAttributesPeer.PRICE_PREFIX,
                prodAttr.getPricePrefix());
        updateC.addForInsert(BaseProductsAttributesPeer.SORT_ORDER,
                prodAttr.getSortOrder());
        updateC.addForInsert(BaseProductsAttributesPeer.CUSTOM1,
                prodAttr.getCustom1());
        updateC.addForInsert(BaseProductsAttributesPeer.CUSTOM2,
                prodAttr.getCustom2());

        // Only the attribute id is matched. Every column set above is overwritten, including the
        // product, option and option value ids.
        selectC.add(BaseProductsAttributesPeer.PRODUCTS_ATTRIBUTES_ID,
                Integer.valueOf(prodAttr.getId()));

        // If no row has this id, the update changes nothing and the code shown raises no error.
        KKBasePeer.doUpdate(selectC, updateC);
    }

    /**
     * Insert a product attribute
     * 
     * @param prodAttr
     * @return returns the product attribute id
     * @throws Exception 
     */
    @Override
    public int insertProductAttribute(AdminProductAttribute prodAttr) throws Exception
    {
        // Validation runs before the insert and before the event is recorded, so an invalid
        // attribute leaves neither behind.
        validateProductAttribute(prodAttr, true);

        KKCriteria insertC = getNewCriteria(isMultiStoreShareProducts());

        insertC.addForInsert(BaseProductsAttributesPeer.PRODUCTS_ID,
                prodAttr.getProductId());
        insertC.addForInsert(BaseProductsAttributesPeer.OPTIONS_ID,
                prodAttr.getOptionId());
        insertC.addForInsert(BaseProductsAttributesPeer.OPTIONS_VALUES_ID,
                prodAttr.getOptionValueId());
        insertC.addForInsert(BaseProductsAttributesPeer.OPTIONS_VALUES_PRICE,
                prodAttr.getPrice());
        insertC.addForInsert(BaseProductsAttributesPeer.OPTIONS_VALUES_PRICE_1, prodAttr.getPrice1());
        insertC.addForInsert(BaseProductsAttributesPeer.OPTIONS_VALUES_PRICE_2, prodAttr.getPrice2());
        insertC.addForInsert(BaseProductsAttributesPeer.OPTIONS_VALUES_PRICE_3, prodAttr.getPrice3());
        insertC.addForInsert(BaseProductsAttributesPeer.PRICE_PREFIX,
                prodAttr.getPricePrefix());
        insertC.add(BaseProductsAttributesPeer.SORT_ORDER,
                Integer.valueOf(prodAttr.getSortOrder()));
        insertC.addForInsert(BaseProductsAttributesPeer.CUSTOM1,
                prodAttr.getCustom1());
        insertC.addForInsert(BaseProductsAttributesPeer.CUSTOM2,
                prodAttr.getCustom2());

        // The generated key is cast to NumberKey, so the table's primary key must be numeric.
        NumberKey nkey = (NumberKey) KKBasePeer.doInsert(insertC);
        int prodAttrPk = nkey.intValue();

        // The event is recorded only after the insert returned a key. A failed insert throws first
        // and records no event.
        insertKKEvent(3, 2, prodAttr.getProductId());

        return prodAttrPk;
    }

    /**
     * Deletes an entry from the products_options table. Also deletes any related
     * entries in the products_options_values and prodOptValToProdOpt tables
     * 
     * @param productOptionId
     * @throws Exception 
     */
    @Override
    public void deleteProductOptions(int productOptionId)
            throws Exception
    {

        // The option values are read before the transaction begins and outside it. A value linked
        // to this option after this read is not deleted below.
        AdminProductOptionValue[] optionValues = getProductOptionValuesPerOption(productOptionId, -1);

        Connection con = null;

        try
        {

            KKCriteria deleteC = getNewCriteria(isMultiStoreShareProducts());

            if (log.isDebugEnabled())
            {
                log.debug("Starting Transaction");
            }
            // Every delete below runs on con, so all of them commit or roll back together.
            con = KKTorque.beginTransaction(deleteC.getDbName());

            deleteC.add(BaseProductsOptionsPeer.PRODUCTS_OPTIONS_ID, Integer.valueOf(productOptionId));
            // Only the option id is matched, so the option's rows for every language are removed.
            KKBasePeer.doDelete(deleteC, BaseProductsOptionsPeer.TABLE_NAME, con);

            // Delete the references in prodOptValToProdOpt table
            deleteC.clear();
            // After clear, this delete filters on the link table column alone and not also on the
            // previous condition.
            deleteC.add(BaseProdOptValsToProdOptPeer.PRODUCTS_OPTIONS_ID, Integer.valueOf(productOptionId));
            KKBasePeer.doDelete(deleteC, BaseProdOptValsToProdOptPeer.TABLE_NAME, con);

            // Loop through the corresponding option values and delete
            if (optionValues != null && optionValues.length > 0)
            {
                for (int i = 0; i < optionValues.length; i++)
                {
                    AdminProductOptionValue optVal = optionValues[i];
                    deleteC.clear();
                    // Value rows are removed by id alone. Only this option's link rows were
                    // removed above.
                    deleteC.add(BaseProductsOptionsValuesPeer.PRODUCTS_OPTIONS_VALUES_ID,
                            Integer.valueOf(optVal.getId()));
                    KKBasePeer.doDelete(deleteC,
                            BaseProductsOptionsValuesPeer.TABLE_NAME, con);
                }
            }

            if (log.isDebugEnabled())
            {
                log.debug("Committing Transaction");
            }
            Transaction.commit(con);
            if (log.isDebugEnabled())
            {
                log.debug("Committed Transaction");
            }
        } catch (Exception e)
        {
            if (log.isDebugEnabled())
            {
                log.debug("Rolling back Transaction");
            }
            // The original exception is rethrown after the rollback, so the caller still sees the
            // failure.
            Transaction.safeRollback(con);
            throw e;
        }
    }

    /**
     * Deletes an entry from the products_options_values table. Also deletes any
     * related entries in the prodOptValToProdOpt table.
     * 
     * @param productOptionValueId
     * @throws Exception 
     */
    @Override
    public void deleteProductOptionValues(int productOptionValueId)
            throws Exception
    {

        Connection con = null;

        try
        {

            KKCriteria deleteC = getNewCriteria(isMultiStoreShareProducts());

            if (log.isDebugEnabled())
            {
                log.debug("Starting Transaction");
            }
            // Both deletes share con, so a value is never left without its link rows removed, or
            // the other way round, once commit succeeds.
            con = KKTorque.beginTransaction(deleteC.getDbName());

            deleteC.add(BaseProductsOptionsValuesPeer.PRODUCTS_OPTIONS_VALUES_ID,
                    Integer.valueOf(productOptionValueId));
            // Only the value id is matched, so the value's rows for every language are removed.
            KKBasePeer.doDelete(deleteC,
                    BaseProductsOptionsValuesPeer.TABLE_NAME, con);

            // Delete the references in prodOptValToProdOpt table
            deleteC.clear();
            // This removes the links from every option to this value, not only the links from one
            // option.
            deleteC.add(BaseProdOptValsToProdOptPeer.PRODUCTS_OPTIONS_VALUES_ID, Integer.valueOf(productOptionValueId));
            KKBasePeer.doDelete(deleteC, BaseProdOptValsToProdOptPeer.TABLE_NAME, con);

            if (log.isDebugEnabled())
            {
                log.debug("Committing Transaction");
            }
            Transaction.commit(con);
            if (log.isDebugEnabled())
            {
                log.debug("Committed Transaction");
            }

        } catch (Exception e)
        {
            if (log.isDebugEnabled())
            {
                log.debug("Rolling back Transaction");
            }
            Transaction.safeRollback(con);
            throw e;
        }
    }

    /**
     * Returns an array of product option objects for a particular option id.
     *
     * @param productOptionId
     * @return an array of AdminProductOption objects containing the data from the
     *         database.
     * @throws DataSetException  
     * @throws TorqueException  
     * @throws KKAdminException  
     */
    @Override
    public AdminProductOption[] getProductOptionsPerId(int productOptionId)
            throws DataSetException, TorqueException, KKAdminException
    {
        // A null connection makes the overload read outside any caller transaction.
        return getProductOptionsPerId(productOptionId, null);
    }

    /**
     * Returns an array of product option objects for a particular option id.
     *
     * @param productOptionId
     * @param con
     * @return an array of AdminProductOption objects containing the data from the
     *         database.
     * @throws DataSetException  
     * @throws TorqueException  
     * @throws KKAdminException  
     */
    public AdminProductOption[] getProductOptionsPerId(int productOptionId, Connection con)
            throws DataSetException, TorqueException, KKAdminException
    {
        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());
        setProductOptionCriteriaWithStandardAttributes(c);
        c.add(BaseProductsOptionsPeer.PRODUCTS_OPTIONS_ID, Integer.valueOf(productOptionId));

        List<Record> rows = null;
        // With a given connection the read joins the caller's transaction. Otherwise it runs on
        // its own connection.
        if (con != null)
        {
            rows = KKBasePeer.doSelect(c, con);
        } else
        {
            rows = KKBasePeer.doSelect(c);
        }

        AdminProductOption[] retList = new AdminProductOption[rows.size()];
        int i = 0;
        Iterator<Record> iter = rows.iterator();
        while (iter.hasNext())
        {
            Record row = iter.next();
            AdminProductOption po = new AdminProductOption(row, c);
            retList[i++] = po;
        }

        return retList;
    }

    /**
     * Get Product Options for a particular name and language. A language id of -1
     * means the default language.
     *
     * @return an array of AdminProductOption objects containing the data from the
     *         database.
     * @throws KKAdminException  
     */
    @Override
    public AdminProductOption[] getProductOptionsPerName(String name, int langId)
            throws KKAdminException
    {
        try
        {
            int languageId = langId;
            // Only -1 is mapped to the default language; any other value is used as given.
            if (languageId == -1)
            {
                languageId = getAdminLanguageMgr().getDefaultLanguageId();
            }

            KKCriteria c = getNewCriteria(isMultiStoreShareProducts());
            setProductOptionCriteriaWithStandardAttributes(c);
            // The name must match exactly. Several matching rows give several entries, and no
            // match gives an empty array.
            c.add(BaseProductsOptionsPeer.PRODUCTS_OPTIONS_NAME, name);
            c.add(BaseProductsOptionsPeer.LANGUAGE_ID, Integer.valueOf(languageId));

            List<Record> rows = KKBasePeer.doSelect(c);

            AdminProductOption[] retList = new AdminProductOption[rows.size()];
            int i = 0;
            Iterator<Record> iter = rows.iterator();
            while (iter.hasNext())
            {
                Record row = iter.next();
                AdminProductOption po = new AdminProductOption(row, c);
                retList[i++] = po;
            }

            return retList;
        } catch (Exception e)
        {
            // Every failure, including checked database exceptions, reaches the caller as a
            // KKAdminException.
            throw new KKAdminException(e);
        }
    }

    /**
     * Get Product Option Values for a particular options_values id.
     * 
     * @param productOptionValueId
     * @return an array of AdminProductOptionValue objects containing the data from
     *         the database.
     * @throws TorqueException  
     * @throws DataSetException  
     * @throws KKAdminException  
     */
    @Override
    public AdminProductOptionValue[] getProductOptionValuesPerId(int productOptionValueId)
            throws TorqueException, DataSetException, KKAdminException
    {
        return getProductOptionValuesPerId(productOptionValueId, null);
    }

    /**
     * Get Product Option Values for a particular options_values id.
     * 
     * @param productOptionValueId
     * @param con
     * @return an array of AdminProductOptionValue objects containing the data from
     *         the database.
     * @throws TorqueException  
     * @throws DataSetException  
     * @throws KKAdminException  
     */
    public AdminProductOptionValue[] getProductOptionValuesPerId(int productOptionValueId, Connection con)
            throws TorqueException, DataSetException, KKAdminException
    {
        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());
        setProductOptionValueCriteriaWithStandardAttributes(c);
        c.add(BaseProductsOptionsValuesPeer.PRODUCTS_OPTIONS_VALUES_ID,
                Integer.valueOf(productOptionValueId));

        List<Record> rows = null;
        if (con != null)
        {
            // With a given connection the read joins the caller's transaction and sees its
            // uncommitted writes.
            rows = KKBasePeer.doSelect(c, con);
        } else
        {
            rows = KKBasePeer.doSelect(c);
        }

        // No match gives an empty array, never null.
        AdminProductOptionValue[] retList = new AdminProductOptionValue[rows.size()];
        int i = 0;
        Iterator<Record> iter = rows.iterator();
        while (iter.hasNext())
        {
            Record row = iter.next();
            AdminProductOptionValue pv = new AdminProductOptionValue(row, c);
            retList[i++] = pv;
        }

        return retList;
    }
    
    /**
     * Saves an array of product options. The array may contain one option for each
     * language.
     * <p>
     * The option id is generated and returned.
     * <p>
     * 
     * @param productOptions
     * @return the option id to be used for each of the options in the array.
     * @throws Exception
     */
    @Override
    public int insertProductOptions(AdminProductOption[] productOptions)
            throws Exception
    {
        // This check runs before an id is taken, so a failed check uses up no option id.
        checkRequired(productOptions, "AdminProductOption[]",
                "productOptionArray");

        // Get nextId
        int id = getNextProductOptionId();

        // insert the form values into Products_Options table
        for (int i = 0; i < productOptions.length; i++)
        {
            AdminProductOption val = productOptions[i];

            val.setId(id);

            // The inserts run one by one without a shared transaction. If one fails part way, the
            // language rows inserted before it stay in the table.
            insertProductOption(val);
        }
        return id;
    }

    /**
     * Insert a product option
     * 
     * <p>
     * This method uses the id and language fields of the AdminProductOption object.
     * </p>
     * 
     * @param productOption
     * @throws Exception 
     */
    @Override
    public void insertProductOption(AdminProductOption productOption)
            throws Exception
    {
        // Validation runs before any criteria are built, so an invalid option causes no database
        // write.
        validateProductOption(productOption);

        KKCriteria insertC = getNewCriteria(isMultiStoreShareProducts());
        // The option id comes from the caller, not from the database. Together with the language
        // id it identifies the row, which editProductOption relies on.
        insertC.addForInsert(BaseProductsOptionsPeer.PRODUCTS_OPTIONS_ID,
                productOption.getId());
        insertC.addForInsert(BaseProductsOptionsPeer.LANGUAGE_ID,
                productOption.getLanguageId());
        insertC.addForInsert(BaseProductsOptionsPeer.OPTION_TYPE,
                productOption.getType());
        insertC.addForInsert(BaseProductsOptionsPeer.CODE,
                productOption.getCode());
        insertC.addForInsert(BaseProductsOptionsPeer.CUSTOM1,
                productOption.getCustom1());
        insertC.addForInsert(BaseProductsOptionsPeer.CUSTOM2,
                productOption.getCustom2());
        insertC.addForInsert(BaseProductsOptionsPeer.PRODUCTS_OPTIONS_NAME,
                productOption.getName());

        KKBasePeer.doInsert(insertC);
    }

    /**
     * Edit a product option
     * 
     * <p>
     * This method uses the id and language fields of the AdminProductOption object.
     * </p>
     * @param productOption
     * @throws Exception 
     * 
     */
    @Override
    public void editProductOption(AdminProductOption productOption)
            throws Exception
    {
        // Validation runs before the update, so an invalid option leaves the stored row unchanged.
        validateProductOption(productOption);

        KKCriteria updateC = getNewCriteria(isMultiStoreShareProducts());
        KKCriteria selectC = getNewCriteria(isMultiStoreShareProducts());

        updateC.addForInsert(BaseProductsOptionsPeer.PRODUCTS_OPTIONS_NAME,
                productOption.getName());
        // The type is written as an Integer, matching the int passed to addForInsert when
        // inserting.
        updateC.add(BaseProductsOptionsPeer.OPTION_TYPE,
                Integer.valueOf(productOption.getType()));
        updateC.addForInsert(BaseProductsOptionsPeer.CODE,
                productOption.getCode());
        updateC.addForInsert(BaseProductsOptionsPeer.CUSTOM1,
                productOption.getCustom1());
        updateC.addForInsert(BaseProductsOptionsPeer.CUSTOM2,
                productOption.getCustom2());

        // Both the id and the language id are matched, so only the row for this one language
        // changes.
        selectC.add(BaseProductsOptionsPeer.PRODUCTS_OPTIONS_ID,
                Integer.valueOf(productOption.getId()));
        selectC.add(BaseProductsOptionsPeer.LANGUAGE_ID,
                Integer.valueOf(productOption.getLanguageId()));

        KKBasePeer.doUpdate(selectC, updateC);
    }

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
            Record row = iter.next();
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

        // Other relations than bundles are paged once, by the product search over their ids below
        if (relationType == 5 || relationType == -5) {
            c.setLimit(dataDesc.getLimit());
            c.setOffset(dataDesc.getOffset());
        }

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
                AdminProductRelationship pr = new AdminProductRelationship(iter.next(), c);
                prArray[j++] = pr;
            }
        }

        if (relationType == 5 || relationType == -5) {
            if (bundleProdMap == null) {
                bundleProdMap = new HashMap<String, AdminProduct>();
            }
            Iterator<Record> iter = rows.iterator();
            while (iter.hasNext()) {
                Record record = iter.next();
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
                Record record = iter.next();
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
    /**
     * Returns the Sku value to use for the given product and set of options.<br>
     * <br>
     * If the options are passed in, this method checks to see if there is a
     * match in the products_quantity table. If so, the Sku value of that
     * product_quantity is returned.
     * 
     * @param orderProd
     *            Product object containing the options used to determine the
     *            SKU and the product id
     * @return Returns a Sku String or null if nothing is found
     * @throws KKAdminException
     * @throws TorqueException
     * @throws DataSetException
     */
    @Override
    public String getSku(AdminOrderProduct orderProd) throws KKAdminException, TorqueException, DataSetException
    {
        checkRequired(orderProd, "AdminOrderProduct", "orderProd");

        // Without options there is no products_quantity key to match, so the sku comes straight
        // from the products table.
        if (orderProd.getOpts() == null)
        {
            return getSku(orderProd.getProductId());
        }

        // The key built from the order product's options must match the encoded format stored in
        // products_quantity.PRODUCTS_OPTIONS. Otherwise no row is found and the product's own sku
        // is used.
        String encodedOptionValues = createProductQuantityEncodedKeyFromOptions(orderProd.getOpts());

        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());
        c.addSelectColumn(BaseProductsQuantityPeer.PRODUCTS_SKU);
        c.add(BaseProductsQuantityPeer.PRODUCTS_ID, Integer.valueOf(orderProd.getProductId()));
        c.add(BaseProductsQuantityPeer.PRODUCTS_OPTIONS, encodedOptionValues);

        List<Record> rows = KKBasePeer.doSelect(c);
        String ret = null;
        // Only the first matching row is used.
        if (rows.size() > 0)
        {
            AdminProductQuantity pq = new AdminProductQuantity(rows.get(0), c);
            ret = pq.getSku();
        }

        // This falls back to the products table both when no quantity row matches and when the
        // matching row has a null sku.
        if (ret == null)
        {
            ret = getSku(orderProd.getProductId());
        }

        return ret;
    }

    /**
     * Returns the Sku value to use for the given array of products (with their
     * options) embedded in the array of product objects.<br>
     * <br>
     * If the options are passed in, this method checks to see if there is a
     * match in the products_quantity table. If so, the Sku value of that
     * product_quantity is returned.
     * 
     * @param orderProds
     *            Array of product objects containing the product id and options
     *            used to determine the SKU
     * @return Returns an array of Skus
     * @throws KKAdminException
     * @throws TorqueException
     * @throws DataSetException
     */
    @Override
    public String[] getSkus(AdminOrderProduct[] orderProds) throws KKAdminException, TorqueException, DataSetException
    {
        // A null or empty array gives an empty array rather than null.
        if (orderProds == null || orderProds.length == 0)
        {
            return new String[0];
        }

        // The result is parallel to orderProds: index i holds the sku for orderProds[i], or null
        // when none is found. One lookup is made per element.
        String[] retArray = new String[orderProds.length];

        for (int i = 0; i < orderProds.length; i++)
        {
            String sku = getSku(orderProds[i]);

            retArray[i] = sku;
        }

        return retArray;
    }

    /**
     * Returns the Sku value of the given product from the products table.
     * 
     * @param productId
     *            The ID of the product
     * @return Returns a String containing the Sku or null if the product isn't
     *         found
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     */
    @Override
    public String getSku(int productId) throws TorqueException, DataSetException, KKAdminException
    {

        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());
        c.add(BaseProductsPeer.PRODUCTS_ID, Integer.valueOf(productId));
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_SKU);

        List<Record> rows = KKBasePeer.doSelect(c);

        // An unknown product id gives null, not an exception.
        if (rows.isEmpty())
        {
            return null;
        }

        Record rec = rows.get(0);
        // Record column indexes start at 1. This reads the only selected column, PRODUCTS_SKU.
        String sku = rec.getValue(1).asString();
        return sku;
    }

    /**
     * Adds the array of products into productsToProducts table and gives them
     * the relation type specified
     * 
     * @param prods
     *            AdminProduct array of products to be added
     * @param productId
     *            The id of the product that will be linked to the array of
     *            products
     * @param relationType
     *            The type of relationship
     * @throws TorqueException
     * @throws KKAdminException
     */
    @Override
    public void addRelatedProducts(AdminProduct[] prods, int productId, int relationType) throws TorqueException,
            KKAdminException
    {
        // Null manager options mean the CUSTOM1 and CUSTOM2 columns are neither written on insert
        // nor updated.
        addRelatedProductsWithOptions(prods, productId, relationType, null);
    }

    /**
     * Adds the array of products into productsToProducts table and gives them
     * the relation type specified
     * 
     * @param prods
     *            AdminProduct array of products to be added
     * @param productId
     *            The id of the product that will be linked to the array of
     *            products
     * @param relationType
     *            The type of relationship
     * @param mgrOptions
     *            Manager options
     * @throws TorqueException
     * @throws KKAdminException
     */
    @Override
    public void addRelatedProductsWithOptions(AdminProduct[] prods, int productId, int relationType,
            AdminProductMgrOptions mgrOptions) throws TorqueException, KKAdminException
    {
        if (prods == null || prods.length == 0)
        {
            return;
        }

        // Both criteria objects are reused for every product and are cleared before each use.
        KKCriteria insertC = getNewCriteria(isMultiStoreShareProducts());
        KKCriteria selectC = getNewCriteria(isMultiStoreShareProducts());

        // Loop through each product adding it to the ID_TO column
        for (int i = 0; i < prods.length; i++)
        {
            AdminProduct prodTo = prods[i];
            // Null entries in prods are skipped.
            if (prodTo != null)
            {
                // Check that this product isn't already linked to the product
                // provided
                selectC.clear();
                selectC.addSelectColumn(BaseProductsToProductsPeer.ID_TO);
                selectC.add(BaseProductsToProductsPeer.ID_TO, Integer.valueOf(prodTo.getId()));
                selectC.add(BaseProductsToProductsPeer.ID_FROM, Integer.valueOf(productId));
                selectC.add(BaseProductsToProductsPeer.RELATION_TYPE, Integer.valueOf(relationType));
                // The existence check includes the encoded options for every relation type. So the
                // same pair and type with different options counts as a different relation.
                selectC.add(BaseProductsToProductsPeer.PRODUCTS_OPTIONS, prodTo.getEncodedOptionValues());

                List<Record> rows = KKBasePeer.doSelect(selectC);

                if (rows.size() == 0)
                {
                    // add it if not present
                    insertC.clear();
                    insertC.addForInsert(BaseProductsToProductsPeer.ID_FROM, productId);
                    insertC.addForInsert(BaseProductsToProductsPeer.ID_TO, prodTo.getId());
                    insertC.addForInsert(BaseProductsToProductsPeer.RELATION_TYPE, relationType);

                    // Bundled products
                    if (relationType == 5)
                    {
                        insertC.addForInsert(BaseProductsToProductsPeer.PRODUCTS_OPTIONS, prodTo.getEncodedOptionValues());
                        insertC.addForInsert(BaseProductsToProductsPeer.PRODUCTS_QUANTITY,
                                prodTo.getBundledProdQuantity());
                    }

                    if (mgrOptions != null)
                    {
                        insertC.addForInsert(BaseProductsToProductsPeer.CUSTOM1, mgrOptions.getRelationCustom1());
                        insertC.addForInsert(BaseProductsToProductsPeer.CUSTOM2, mgrOptions.getRelationCustom2());
                    }

                    KKBasePeer.doInsert(insertC);
                } else
                {
                    // It exists so update the bundle quantity and / or the
                    // custom fields if required
                    boolean updateCustom = false;
                    // Custom fields are updated only if at least one of them is non-null. In that
                    // case both are written, so a null value overwrites the stored one.
                    if (mgrOptions != null && (mgrOptions.getRelationCustom1() != null || mgrOptions.getRelationCustom2() != null))
                    {
                        updateCustom = true;
                    }
                    
                    // An existing relation that is not type 5 and has no custom values to set is
                    // left unchanged.
                    if (relationType == 5 || updateCustom)
                    {   
                        // The options are used as part of the key
                        selectC.clear();
                        selectC.add(BaseProductsToProductsPeer.ID_TO, Integer.valueOf(prodTo.getId()));
                        selectC.add(BaseProductsToProductsPeer.ID_FROM, Integer.valueOf(productId));
                        selectC.add(BaseProductsToProductsPeer.RELATION_TYPE, Integer.valueOf(relationType));
                        selectC.add(BaseProductsToProductsPeer.PRODUCTS_OPTIONS, prodTo.getEncodedOptionValues());
                       
                        // insertC here holds the values to set, and selectC holds the key of the
                        // rows to update.
                        insertC.clear();
                        if (relationType == 5)
                        {
                            insertC.addForInsert(BaseProductsToProductsPeer.PRODUCTS_QUANTITY,
                                    prodTo.getBundledProdQuantity());
                        }

                        if (updateCustom)
                        {
                            insertC.addForInsert(BaseProductsToProductsPeer.CUSTOM1, mgrOptions.getRelationCustom1());
                            insertC.addForInsert(BaseProductsToProductsPeer.CUSTOM2, mgrOptions.getRelationCustom2());
                        }
                        
                        KKBasePeer.doUpdate(selectC, insertC);
                    }
                }
            }
        }
    }

    /**
     * Removes the relationship specified from the productsToProducts table.
     * 
     * @param prodIdFrom
     *            The product id of the "from" product in the relationship
     * @param prodIdTo
     *            optional. If present, used as part of the key to remove a
     *            specific relationship
     * @param relationType
     *            optional. Used as part of the key to remove a specific
     *            relationship
     * @throws Exception
     */
    protected void removeRelatedProductShared(int prodIdFrom, int prodIdTo, int relationType) throws Exception
    {
        if (!isMultiStoreShareProducts())
        {
            KKCriteria c = getNewCriteria(isMultiStoreShareProducts());
            c.add(BaseProductsToProductsPeer.ID_FROM, Integer.valueOf(prodIdFrom));
            if (prodIdTo != 0)
            {
                c.add(BaseProductsToProductsPeer.ID_TO, Integer.valueOf(prodIdTo));
            }
            if (relationType != 0)
            {
                c.add(BaseProductsToProductsPeer.RELATION_TYPE, Integer.valueOf(relationType));
            }       
            KKBasePeer.doDelete(c, BaseProductsToProductsPeer.TABLE_NAME);
        } else
        {
            // Implementation when products are shared

            /*
             * When products are shared, there is the possibility of them
             * belonging to different stores. Therefore we need to check that
             * the related products are available in the current store before
             * deleting the relation.
             */

            KKCriteria cRelated = getNewCriteria(isMultiStoreShareProducts());
            KKCriteria cDeleted = getNewCriteria(isMultiStoreShareProducts());

            // We need to select the ID_TO values from products_to_products
            cRelated.addSelectColumn(BaseProductsToProductsPeer.ID_TO);

            // The ID_FROM will always have an expected value
            cRelated.add(BaseProductsToProductsPeer.ID_FROM, Integer.valueOf(prodIdFrom));
            if (prodIdTo != 0)
            {
                cDeleted.add(BaseProductsToProductsPeer.ID_TO, Integer.valueOf(prodIdTo));
            }
            if (relationType != 0)
            {
                cRelated.add(BaseProductsToProductsPeer.RELATION_TYPE, Integer.valueOf(relationType));
            }

            // Max number of related products selected
            cRelated.setLimit(1000);
            cRelated.setOffset(0L);

            // Ordered by id
            cRelated.addAscendingOrderByColumn(BaseProductsToProductsPeer.ID_TO);

            List<Record> relatedRows = KKBasePeer.doSelect(cRelated);
            Iterator<Record> iter = relatedRows.iterator();

            while (iter.hasNext())
            {
                Record rec = iter.next();
                // The single selected column is ID_TO, at index 1.
                int prodId = rec.getValue(1).asInt();

                // Now check the product_to_store to see if the related product is available
                // in the current store. If it is, delete it
                cRelated.clear();

                cRelated.addSelectColumn(BaseProductToStoresPeer.STORE_ID);
                cRelated.add(BaseProductToStoresPeer.PRODUCTS_ID, Integer.valueOf(prodId));
                cRelated.add(BaseProductToStoresPeer.STORE_ID, getStoreId());
                // Reassigning relatedRows does not affect iter, which still iterates the first
                // result list.
                relatedRows = KKBasePeer.doSelect(cRelated);

                // Relations whose target product is not linked to the current store in
                // product_to_stores are left in place.
                if (relatedRows.size() > 0)
                {
                    // The product id corresponds to a product in the current store
                    // so delete the relation.

                    cDeleted.clear();
                    cDeleted.add(BaseProductsToProductsPeer.ID_FROM, Integer.valueOf(prodIdFrom));
                    cDeleted.add(BaseProductsToProductsPeer.ID_TO, Integer.valueOf(prodId));

                    if (prodIdTo != 0)
                    {
                        cDeleted.add(BaseProductsToProductsPeer.ID_TO, Integer.valueOf(prodIdTo));
                    }
                    if (relationType != 0)
                    {
                        cDeleted.add(BaseProductsToProductsPeer.RELATION_TYPE, Integer.valueOf(relationType));
                    }

                    // Each matching relation is deleted with its own statement.
                    KKBasePeer.doDelete(cDeleted, BaseProductsToProductsPeer.TABLE_NAME);
                }
            }
        }
    }

    /**
     * Returns an array of AdminProductQuantity objects which corresponds to the
     * entries in the products_quantity table for which the SKU column is
     * specified. Note that a single sku may be present multiple times with
     * different combinations of product attributes.
     * 
     * @param sku
     *            The SKU required
     * @param rule
     *            The search rule to apply
     * @return Returns an array of AdminProductQuantity objects
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     */
    protected AdminProductQuantity[] getProductQuantitiesPerSKU(String sku, int rule) throws TorqueException,
            DataSetException, KKAdminException
    {
        // A null or empty sku returns null rather than an empty array.
        if (sku == null || sku.length() == 0)
        {
            return null;
        }

        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());
        c.addSelectColumn(BaseProductsQuantityPeer.PRODUCTS_ID);
        c.addSelectColumn(BaseProductsQuantityPeer.PRODUCTS_OPTIONS);
        c.addSelectColumn(BaseProductsQuantityPeer.PRODUCTS_SKU);
        c.addSelectColumn(BaseProductsQuantityPeer.CUSTOM1);
        c.addSelectColumn(BaseProductsQuantityPeer.CUSTOM2);
        c.addSelectColumn(BaseProductsQuantityPeer.PRODUCTS_QUANTITY);
        c.addSelectColumn(BaseProductsQuantityPeer.PRODUCTS_DATE_AVAILABLE);

        // Rule 4 wraps the raw sku in the pre and post search text for a LIKE match. Every other
        // rule takes its search string and comparison from KKCriteria.getSearch.
        if (rule == 4)
        {
            c.add(c.getNewCriterion(BaseProductsQuantityPeer.PRODUCTS_SKU, getPreSearchText() + sku
                    + getPostSearchText(), KKCriteria.LIKE));
        } else
        {
            // Get the search rule we should use and its SQL matching criteria
            KKSearch kkSearch = KKCriteria.getSearch(sku, rule);

            Criteria.Criterion crit = c.getNewCriterion(BaseProductsQuantityPeer.PRODUCTS_SKU, kkSearch.getSearchString(),
                    kkSearch.getSearchCriteria());
            c.add(crit);
        }

        setProductsSharedCriteria(c, false);

        List<Record> rows = KKBasePeer.doSelect(c);

        // A single sku can match several rows, one per option combination, so the array is sized
        // to the number of rows.
        AdminProductQuantity[] retList = new AdminProductQuantity[rows.size()];

        int index = 0;
        Iterator<Record> iter = rows.iterator();
        while (iter.hasNext())
        {
            Record row = iter.next();
            AdminProductQuantity pq = new AdminProductQuantity(row, c);
            retList[index++] = pq;
        }

        return retList;
    }

    /**
     * Returns an array of AdminProductQuantity objects which corresponds to the
     * entries in the products_quantity table for which the
     * PRODUCT_QUANTITY.PRODUCTS_ID equals the product Id specified. Note that a
     * single product may be present multiple times with different combinations
     * of product attributes. The resulting list of product quantities will also
     * include product attributes that aren't currently preset in the
     * product_quantities table but are applicable.
     * 
     * @param productId
     *            The ID of the product for which to retrieve product quantities
     * @param prodAttrs
     *            The product attributes associated with this product
     * @param mgrOptions
     *            Manager options such as catalog Id.
     * @return Returns an array of AdminProductQuantity objects
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     */
    protected AdminProductQuantity[] getProductQuantitiesPerProduct(int productId, AdminProductAttribute[] prodAttrs,
            AdminProductMgrOptions mgrOptions) throws TorqueException, DataSetException, KKAdminException
    {
        // No need to pass in a connection
        Connection con = null;

        // Delegates with a null connection, so the select uses the default connection.
        return getProductQuantitiesPerProduct(productId, prodAttrs, mgrOptions, con);
    }

    /**
     * Returns an array of AdminProductQuantity objects which corresponds to the
     * entries in the products_quantity table for which the
     * PRODUCT_QUANTITY.PRODUCTS_ID equals the product Id specified. Note that a
     * single product may be present multiple times with different combinations
     * of product attributes. The resulting list of product quantities will also
     * include product attributes that aren't currently preset in the
     * product_quantities table but are applicable.
     * 
     * @param productId
     *            The ID of the product for which to retrieve product quantities
     * @param prodAttrs
     *            The product attributes associated with this product
     * @param mgrOptions
     *            Manager options such as catalog Id.
     * @param con
     *            Optional connection
     * @return Returns an array of AdminProductQuantity objects
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     */
    protected AdminProductQuantity[] getProductQuantitiesPerProduct(int productId, AdminProductAttribute[] prodAttrs,
            AdminProductMgrOptions mgrOptions, Connection con) 
    throws TorqueException, DataSetException, KKAdminException
    {
        // With no attributes this returns null, not an empty array, even when products_quantity
        // rows exist for the product.
        if (prodAttrs == null || prodAttrs.length == 0)
        {
            return null;
        }

        // ////////////////////////////////////////////////////////////////////////////////////////////
        // Now sort the prodAttrs array of AdminProductAttribute objects by option id
        // and then by option value id
        // ////////////////////////////////////////////////////////////////////////////////////////////
        ArrayList<AdminProductAttribute> prodAttrsAL = new ArrayList<AdminProductAttribute>();
        for (int i = 0; i < prodAttrs.length; i++)
        {
            AdminProductAttribute pa = prodAttrs[i]; 
            prodAttrsAL.add(pa);
        }
        // The sort is required. The grouping loop below only starts a new group when the option id
        // changes, so equal option ids must be adjacent. The sort also fixes the order of the
        // option{value} segments in each generated key, and lookups in prodQHM only match stored
        // keys written in that same order.
        Collections.sort(prodAttrsAL, new AttributeSortOrderComparator());

        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());
        c.addSelectColumn(BaseProductsQuantityPeer.PRODUCTS_ID);
        c.addSelectColumn(BaseProductsQuantityPeer.PRODUCTS_OPTIONS);
        c.addSelectColumn(BaseProductsQuantityPeer.PRODUCTS_SKU);
        c.addSelectColumn(BaseProductsQuantityPeer.CUSTOM1);
        c.addSelectColumn(BaseProductsQuantityPeer.CUSTOM2);
        c.addSelectColumn(BaseProductsQuantityPeer.PRODUCTS_QUANTITY);
        c.addSelectColumn(BaseProductsQuantityPeer.PRODUCTS_DATE_AVAILABLE);

        c.add(BaseProductsQuantityPeer.PRODUCTS_ID, Integer.valueOf(productId));

        //  Use the external KKCatalogQuantity table if required
        if (useExternalQuantity(mgrOptions))
        {
            // This is an inner join, so only rows that also have a catalog-quantity entry for this
            // product and catalog are returned. Combinations without one fall back to quantity 0
            // below.
            c.addJoin(BaseProductsQuantityPeer.PRODUCTS_OPTIONS, BaseKkCatalogQuantityPeer.PRODUCTS_OPTIONS,
                    KKCriteria.INNER_JOIN);
            c.add(BaseKkCatalogQuantityPeer.PRODUCTS_ID, Integer.valueOf(productId));
            c.add(BaseKkCatalogQuantityPeer.CATALOG_ID, mgrOptions.getCatalogId());

            // And add the columns from the KKCatalogQuantity table
            c.addSelectColumn(BaseKkCatalogQuantityPeer.PRODUCTS_QUANTITY);
            c.addSelectColumn(BaseKkCatalogQuantityPeer.PRODUCTS_DATE_AVAILABLE);
        }   

        List<Record> rows = null;
        // A null connection lets KKBasePeer pick its own connection. Otherwise the select runs on
        // the caller's connection.
        if (con == null)
        {
            rows = KKBasePeer.doSelect(c);
        } else
        {
            rows = KKBasePeer.doSelect(c, con);
        }

        AdminProductQuantity[] retList = new AdminProductQuantity[rows.size()];

        int index = 0;
        Iterator<Record> iter = rows.iterator();
        while (iter.hasNext())
        {
            Record row = iter.next();
            AdminProductQuantity pq = new AdminProductQuantity(row, c);
            retList[index++] = pq;
        }

        // Populate a hashmap with quantities per encoded key
        HashMap<String, AdminProductQuantity> prodQHM = new HashMap<String, AdminProductQuantity>();
        if (retList.length > 0)
        {
            for (int i = 0; i < retList.length; i++)
            {
                AdminProductQuantity prodQ = retList[i];
                if (prodQ != null)
                {
                    // The key is the encoded options string. If two rows carry the same key, the
                    // later row replaces the earlier one.
                    prodQHM.put(new String(prodQ.getEncodedOptionValues()), prodQ);
                }
            }
        }

        // ////////////////////////////////////////////////////////////////////////////////////////////
        // Find out how many different options we have
        // First we group the product attributes by option type
        // ////////////////////////////////////////////////////////////////////////////////////////////
        ArrayList<ArrayList<AdminProductAttribute>> listOfProdAttrLists = new ArrayList<ArrayList<AdminProductAttribute>>();

        // A list for each product option id
        ArrayList<AdminProductAttribute> prodAttrList = null;
        int optionId = -1;
        Iterator<AdminProductAttribute> iterator = prodAttrsAL.iterator();
        while (iterator.hasNext())
        {
            AdminProductAttribute prodAttr = iterator.next();

            // A change of option id closes the current group. For example, the sorted ids 1,1,2
            // give two groups: [1,1] and [2].
            if (prodAttr.getOptionId() != optionId)
            {
                optionId = prodAttr.getOptionId();
                if (prodAttrList != null)
                {
                    listOfProdAttrLists.add(prodAttrList);
                }

                // Start a new sub list
                prodAttrList = new ArrayList<AdminProductAttribute>();
            }

            // This only triggers when the first attribute's option id equals the initial -1
            // sentinel, so the branch above never created a list.
            if (prodAttrList == null)
            {
                prodAttrList = new ArrayList<AdminProductAttribute>();
            }

            prodAttrList.add(prodAttr);
        }

        // Add the last one
        listOfProdAttrLists.add(prodAttrList);

        // ////////////////////////////////////////////////////////////////////////////////////////////
        // Now we make a cartesian product of the product options list
        // ////////////////////////////////////////////////////////////////////////////////////////////
        ArrayList<AdminProductQuantity> prodQListEven = new ArrayList<AdminProductQuantity>();
        ArrayList<AdminProductQuantity> prodQListOdd = new ArrayList<AdminProductQuantity>();

        int i = 0;
        // Loop for each option id
        Iterator<ArrayList<AdminProductAttribute>> iter1 = listOfProdAttrLists.iterator();
        while (iter1.hasNext())
        {
            // Only the target list is replaced. The other list still holds the previous pass's
            // combinations, which are read below.
            if (i % 2 == 0)
            {
                prodQListEven = new ArrayList<AdminProductQuantity>();
            } else
            {
                prodQListOdd = new ArrayList<AdminProductQuantity>();
            }

            ArrayList<AdminProductAttribute> listOfProdAttrs = iter1.next();

            // Loop through all entries for the option
            Iterator<AdminProductAttribute> iterator1 = listOfProdAttrs.iterator();
            while (iterator1.hasNext())
            {
                AdminProductAttribute prodAttr = iterator1.next();

                // The first group seeds one key per value, for example "1{3}" and "1{4}".
                if (i == 0)
                {
                    AdminProductQuantity prodQ = new AdminProductQuantity();
                    prodQ.setProductId(productId);
                    prodQ.setEncodedOptionValues(prodAttr.getOptionId() + "{" + prodAttr.getOptionValueId() + "}");
                    prodQListEven.add(prodQ);
                } else
                {
                    if ((i % 2) == 0)
                    {
                        Iterator<AdminProductQuantity> itr = prodQListOdd.iterator();
                        while (itr.hasNext())
                        {
                            AdminProductQuantity prodQ = itr.next();

                            // Make a copy of the previous with the appended value
                            AdminProductQuantity prodQNew = new AdminProductQuantity();
                            prodQNew.setProductId(productId);
                            // For example, option 2 with value 5 turns "1{3}" into "1{3}2{5}". The
                            // result has one entry per combination, so its size is the product of
                            // the group sizes (2 values × 3 values = 6 keys).
                            prodQNew.setEncodedOptionValues(prodQ.getEncodedOptionValues() + prodAttr.getOptionId()
                                    + "{" + prodAttr.getOptionValueId() + "}");
                            prodQListEven.add(prodQNew);
                        }
                    } else
                    {
                        Iterator<AdminProductQuantity> itr = prodQListEven.iterator();
                        while (itr.hasNext())
                        {
                            AdminProductQuantity prodQ = itr.next();

                            // Make a copy of the previous with the appended value
                            AdminProductQuantity prodQNew = new AdminProductQuantity();
                            prodQNew.setProductId(productId);
                            prodQNew.setEncodedOptionValues(prodQ.getEncodedOptionValues() + prodAttr.getOptionId()
                                    + "{" + prodAttr.getOptionValueId() + "}");
                            prodQListOdd.add(prodQNew);
                        }
                    }
                }
            }

            i++;
        }

        // Use either even or odd depending up on the value of i
        ArrayList<AdminProductQuantity> prodQListToUse = null;
        // The last pass had index i-1. When i is even that index was odd, so its output is in
        // prodQListOdd. With a single group (i == 1) the result is in prodQListEven.
        if ((i % 2) == 0)
        {
            prodQListToUse = prodQListOdd;
        } else
        {
            prodQListToUse = prodQListEven;
        }

        AdminProductQuantity[] prodQArray = new AdminProductQuantity[prodQListToUse.size()];
        int j = 0;
        Iterator<AdminProductQuantity> iter2 = prodQListToUse.iterator();
        while (iter2.hasNext())
        {
            AdminProductQuantity prodQ = iter2.next();

            int quantity = 0;
            // See if there is an entry in the database
            AdminProductQuantity hashMapProd = prodQHM.get(prodQ.getEncodedOptionValues());
            if (hashMapProd != null)
            {
                quantity = hashMapProd.getQuantity();

                prodQ.setSku(hashMapProd.getSku());
                prodQ.setDateAvailable(hashMapProd.getDateAvailable());
                prodQ.setCustom1(hashMapProd.getCustom1());
                prodQ.setCustom2(hashMapProd.getCustom2());
            }
            prodQ.setQuantity(quantity);

            prodQArray[j++] = prodQ;
        }

        return prodQArray;
    }

    /**
     * Sorts by option id and then option value id, both ascending. This is the order the key
     * generation in getProductQuantitiesPerProduct depends on.
     */
    protected class AttributeSortOrderComparator implements Comparator<Object>
    {
        @Override
        public int compare(Object o1, Object o2)
        {
            if (((AdminProductAttribute) o1).getOptionId() > ((AdminProductAttribute) o2).getOptionId())
            {
                return 1;
            } else if (((AdminProductAttribute) o1).getOptionId() < ((AdminProductAttribute) o2).getOptionId())
            {
                return -1;
            } else if (((AdminProductAttribute) o1).getOptionValueId() > ((AdminProductAttribute) o2).getOptionValueId())
            {
                return 1;
            } else if (((AdminProductAttribute) o1).getOptionValueId() < ((AdminProductAttribute) o2)
                    .getOptionValueId())
            {
                return -1;
            }
            return 0;
        }
    }
    /**
     * Creates a product quantity key from the supplied list of admin options
     */
    protected String createProductQuantityEncodedKeyFromOptions(AdminOption[] opts)
    {
        // A null options array gives a null key. An empty array gives an empty string.
        if (opts == null)
        {
            return null;
        }

        // Convert the array to an ArrayList
        ArrayList<AdminOption> optsList = new ArrayList<AdminOption>();

        for (int i = 0; i < opts.length; i++)
        {
            AdminOption option = opts[i];
            optsList.add(option);
        }

        // Sort the list
        Collections.sort(optsList, new OptionSortOrderComparator());
        StringBuffer sb = new StringBuffer();

        // Output the sorted list as a string of the form prodAttribId{prodAttribValueId}prodAttribId{prodAttribValueId}...
        for (Iterator<?> iter = optsList.iterator(); iter.hasNext();)
        {
            AdminOption opt = (AdminOption) iter.next();

            sb.append(opt.getId());
            sb.append("{");
            sb.append(opt.getValueId());
            sb.append("}");
        }

        return sb.toString();
    }
    
    /**
     * 
     * Compare 2 options according to their id
     * 
     */
    protected class OptionSortOrderComparator implements Comparator<Object>
    {
        public int compare(Object o1, Object o2)
        {
            // The ids are compared with relational operators rather than by subtracting them, so
            // values far apart cannot overflow the int result. Any element that is not an
            // AdminOption fails the cast.
            if (((AdminOption) o1).getId() > ((AdminOption) o2).getId())
            {
                return 1;
            }
            if (((AdminOption) o1).getId() < ((AdminOption) o2).getId())
            {
                return -1;
            }
            return 0;
        }
    }    
    
    /**
     * Inserts a row in the digital download table to authorize download of the
     * product by the customer. A digital download row may exist already for the
     * customer, in which case it is updated to allow a certain number of
     * downloads.
     * 
     * @param customerId
     * @param productId
     * @throws Exception
     */
    public void insertDigitalDownload(int customerId, int productId)
            throws Exception
    {
        int maxDownloadDays = -1;
        int maxDownloads = -1;
        Date expiryDate = null;

        // Get the product we need to insert into the table
        AdminProduct prod = validateDigitalDownload(productId);

        // Calculate the expiry date
        maxDownloadDays = getMaxDownloadDays(prod);
        expiryDate = getExpiryDate(maxDownloadDays);

        // Calculate the max number of downloads
        maxDownloads = getMaxNumDownloads(prod);

        // Only one row per customer and product is expected here. The gift certificate path, by
        // contrast, can create several.
        AdminDigitalDownload existingDD = getDigitalDownload(customerId, productId);

        if (existingDD == null)
        {
            // No existing digital download record, so we need to insert one

            KKCriteria insertC = getNewCriteria(isMultiStoreShareProducts());

            insertC.addForInsert(BaseDigitalDownloadPeer.PRODUCTS_ID, productId);
            insertC.addForInsert(BaseDigitalDownloadPeer.CUSTOMERS_ID, customerId);
            // A maxDownloads value of -1 is stored as is and means there is no limit. A null
            // expiry date means the right never expires.
            insertC.add(BaseDigitalDownloadPeer.MAX_DOWNLOADS, Integer.valueOf(maxDownloads));
            insertC.addForInsert(BaseDigitalDownloadPeer.TIMES_DOWNLOADED, 0);
            insertC.addForInsert(BaseDigitalDownloadPeer.EXPIRATION_DATE,
                    expiryDate);
            insertC.addForInsert(BaseDigitalDownloadPeer.DATE_ADDED, new Date());

            KKBasePeer.doInsert(insertC);
        } else
        {
            // There is an existing record, so let's update it
            KKCriteria selectCrit = getNewCriteria(isMultiStoreShareProducts());
            KKCriteria updateCrit = getNewCriteria(isMultiStoreShareProducts());

            selectCrit.add(BaseDigitalDownloadPeer.PRODUCTS_ID, Integer.valueOf(productId));
            selectCrit.add(BaseDigitalDownloadPeer.CUSTOMERS_ID, Integer.valueOf(customerId));

            updateCrit.add(BaseDigitalDownloadPeer.MAX_DOWNLOADS, Integer.valueOf(maxDownloads));
            updateCrit.add(BaseDigitalDownloadPeer.TIMES_DOWNLOADED, Integer.valueOf(0));
            updateCrit.add(BaseDigitalDownloadPeer.EXPIRATION_DATE, expiryDate);
            updateCrit.add(BaseDigitalDownloadPeer.DATE_ADDED, new Date());
            updateCrit.add(BaseDigitalDownloadPeer.LAST_MODIFIED, null);

            KKBasePeer.doUpdate(selectCrit, updateCrit);
        }
    }

    /**
     * Inserts a row in the digital download table to authorize download of a
     * file related to a gift certificate product type by the specified
     * customer. Note that more than one gift certificate product may be
     * purchase and hence there may be more than one gift certificate pdf
     * associated with a customer and a product.
     * 
     * @param customerId
     * @param productId
     * @param filePath
     *            The filename of the certificate including the path.
     * @return Returns the primary key of the inserted row
     * @throws Exception
     */
    public int insertGiftCertificateDigitalDownload(int customerId,
            int productId, String filePath) throws Exception
    {
        int maxDownloadDays = -1;
        int maxDownloads = -1;
        Date expiryDate = null;

        // Get the product we need to insert into the table
        AdminProduct prod = validateDigitalDownload(productId);

        // Calculate the expiry date
        maxDownloadDays = getMaxDownloadDays(prod);
        expiryDate = getExpiryDate(maxDownloadDays);

        // Calculate the max number of downloads
        maxDownloads = getMaxNumDownloads(prod);

        // Always insert a new digital download record

        KKCriteria insertC = getNewCriteria(isMultiStoreShareProducts());

        insertC.addForInsert(BaseDigitalDownloadPeer.PRODUCTS_ID, productId);
        insertC.addForInsert(BaseDigitalDownloadPeer.CUSTOMERS_ID, customerId);
        insertC.addForInsert(BaseDigitalDownloadPeer.PRODUCTS_FILE_PATH,
                filePath);
        insertC.add(BaseDigitalDownloadPeer.MAX_DOWNLOADS, Integer.valueOf(maxDownloads));
        insertC.addForInsert(BaseDigitalDownloadPeer.TIMES_DOWNLOADED, 0);
        insertC.addForInsert(BaseDigitalDownloadPeer.EXPIRATION_DATE,
                expiryDate);
        insertC.addForInsert(BaseDigitalDownloadPeer.DATE_ADDED, new Date());

        // The generated primary key comes back from the insert and is returned to the caller.
        NumberKey nkey = (NumberKey) KKBasePeer.doInsert(insertC);
        int addrPk = nkey.intValue();
        return addrPk;
    }

    /**
     * Returns the max number of days that an authorization to download should
     * last. If the maxDownloadDays field in the product is set (included as a
     * parameter), then this value is returned. If not, then the value is
     * obtained from the configuration value DD_MAX_DOWNLOAD_DAYS. If that is
     * not set, it is assumed that there is no limit and -1 is returned.
     * 
     * @param prod
     * @return Returns the max number of download days, or -1 if there is no limit
     * @throws Exception
     */
    protected int getMaxDownloadDays(AdminProduct prod) throws TorqueException,
            DataSetException, KKAdminException, Exception
    {
        int maxDownloadDays = -1;
        KKConfiguration conf = null;

        // The product's own value wins whenever it is 0 or more, so a product value of 0 overrides
        // the configuration.
        if (prod.getMaxDownloadDays() > -1)
        {
            maxDownloadDays = prod.getMaxDownloadDays();
        } else
        {
            conf = getAdminConfigMgr().getConfiguration("DD_MAX_DOWNLOAD_DAYS");
            if (conf != null)
            {
                // A configuration value that is not an integer is ignored, leaving -1, which means
                // no limit.
                try
                {
                    maxDownloadDays = Integer.parseInt(conf
                            .getConfigurationValue());
                } catch (Exception e)
                {
                }
            }
        }
        return maxDownloadDays;
    }

    /**
     * Returns the date which is the number of days from now, or null if the
     * number of days is negative
     * 
     * @param maxDownloadDays
     * @return the expiry date
     */
    protected Date getExpiryDate(int maxDownloadDays)
    {
        Date expiryDate = null;
        // Example: 30 gives the current date and time plus 30 days, keeping the time of day. A
        // value of 0 gives the current moment. Any negative value gives null, meaning no expiry.
        if (maxDownloadDays > -1)
        {
            Calendar expiryCal = new GregorianCalendar();
            expiryCal.add(Calendar.DATE, maxDownloadDays);
            expiryDate = expiryCal.getTime();
        }

        return expiryDate;
    }

    /**
     * Returns the max number of downloads allowed. If the maxNumDownloads field
     * in the product is set (included as a parameter), then this value is
     * returned. If not, then the value is obtained from the configuration value
     * DD_MAX_DOWNLOADS. If that is not set, it is assumed that there is no
     * limit and -1 is returned.
     * 
     * @param prod
     * @return Returns the max number of downloads, or -1 if there is no limit
     * @throws Exception
     */
    protected int getMaxNumDownloads(AdminProduct prod) throws TorqueException,
            DataSetException, KKAdminException, Exception
    {
        int maxDownloads = -1;
        KKConfiguration conf = null;

        // The same precedence as getMaxDownloadDays applies: the product's value if it is 0 or
        // more, then DD_MAX_DOWNLOADS, then -1.
        if (prod.getMaxNumDownloads() > -1)
        {
            maxDownloads = prod.getMaxNumDownloads();
        } else
        {
            conf = getAdminConfigMgr().getConfiguration("DD_MAX_DOWNLOADS");
            if (conf != null)
            {
                try
                {
                    maxDownloads = Integer.parseInt(conf
                            .getConfigurationValue());
                } catch (Exception e)
                {
                }
            }
        }
        return maxDownloads;
    }

    /**
     * Validates that a product with the given id exists and is of type digital
     * download or gift certificate.
     * 
     * @param productId
     * @return - the validated product
     * @throws Exception
     */
    protected AdminProduct validateDigitalDownload(int productId)
            throws Exception
    {
        // Both insert paths call this first, so no row is ever written for a missing product or a
        // product of the wrong type.
        AdminProduct prod = getProduct(productId);

        if (prod == null)
        {
            throw new KKAdminException("A product with id = " + productId
                    + " does not exist");
        }

        // Type 1 is a digital download and type 5 a gift certificate
        if (prod.getType() != 1
                && prod.getType() != 5)
        {
            throw new KKAdminException("The product with id = " + productId
                    + " is not a digital download product");
        }
        return prod;
    }

    /**
     * Returns an existing digital download record for the customer and product.
     * If none exists, then null is returned.
     * 
     * @param customerId
     * @param productId
     * @return the digital download record, or null if it doesn't exist
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     */
    protected AdminDigitalDownload getDigitalDownload(int customerId,
            int productId) throws TorqueException, DataSetException,
            KKAdminException
    {
        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());

        // The select columns must be added before the query, because the result is built from both
        // the row and this criteria.
        setDigitalDownloadCriteria(c);

        c.add(BaseDigitalDownloadPeer.CUSTOMERS_ID, Integer.valueOf(customerId));
        c.add(BaseDigitalDownloadPeer.PRODUCTS_ID, Integer.valueOf(productId));

        // When several rows match, only the first one returned is used.
        List<?> rows = KKBasePeer.doSelect(c);
        if (rows.size() > 0)
        {
            Record row = (Record) rows.get(0);
            AdminDigitalDownload dd = new AdminDigitalDownload(row, c);
            return dd;
        }
        return null;
    }

    /**
     * Adds the select columns used in digital download queries to a criteria
     * 
     * @param c
     */
    public void setDigitalDownloadCriteria(KKCriteria c)
    {
        c.addSelectColumn(BaseDigitalDownloadPeer.KK_DIGITAL_DOWNLOAD_ID);
        c.addSelectColumn(BaseDigitalDownloadPeer.PRODUCTS_ID);
        c.addSelectColumn(BaseDigitalDownloadPeer.CUSTOMERS_ID);
        c.addSelectColumn(BaseDigitalDownloadPeer.MAX_DOWNLOADS);
        c.addSelectColumn(BaseDigitalDownloadPeer.PRODUCTS_FILE_PATH);
        c.addSelectColumn(BaseDigitalDownloadPeer.TIMES_DOWNLOADED);
        c.addSelectColumn(BaseDigitalDownloadPeer.EXPIRATION_DATE);
        c.addSelectColumn(BaseDigitalDownloadPeer.DATE_ADDED);
        c.addSelectColumn(BaseDigitalDownloadPeer.LAST_MODIFIED);
        c.addSelectColumn(BaseDigitalDownloadPeer.CUSTOM1);
        c.addSelectColumn(BaseDigitalDownloadPeer.CUSTOM2);
        c.addSelectColumn(BaseDigitalDownloadPeer.CUSTOM3);
    }

    /**
     * If the bundleId is negative, the bundle is created from the
     * bundledProductsArray, which is then required. Otherwise the bundle is
     * considered to be predefined and we retrieve the bundled products from
     * the database using the bundleId.
     * <p>
     * When we retrieve the bundled products from the
     * product_bundles and products tables, we use a defaultLanguageId. Also,
     * the product objects used to form the bundled product array only contain
     * their id, quantity and encodedOptions. The rest of the data necessary to
     * calculate the price must be obtained from the product table.
     * 
     * @param bundleId
     *            this is only relevant when calculating the price of a
     *            predefined bundle
     * @param bundledProductsArray
     *            array of bundled products
     * @param discount
     *            the discount for the bundle
     * @return the bundle product containing its prices, weight and quantity
     * @throws TorqueException a Torque exception
     * @throws DataSetException a DataSet exception
     * @throws Exception a general exception
     */
    public AdminProduct getBundleProductDetails(int bundleId,
            AdminProduct[] bundledProductsArray, AdminDiscount discount)
            throws TorqueException, DataSetException, Exception
    {
        Connection con = null;
        // The overloads without a connection pass null through to the overload that takes one.
        return getBundleProductDetails(bundleId, bundledProductsArray,
                discount, con);
    }

    /**
     * If the bundleId is negative, the bundle is created from the
     * bundledProductsArray, which is then required. Otherwise the bundle is
     * considered to be predefined and we retrieve the bundled products from
     * the database using the bundleId.
     * <p>
     * When we retrieve the bundled products from the
     * product_bundles and products tables, we use a defaultLanguageId. Also,
     * the product objects used to form the bundled product array only contain
     * their id, quantity and encodedOptions. The rest of the data necessary to
     * calculate the price must be obtained from the product table.
     * 
     * @param bundleId
     *            this is only relevant when calculating the price of a
     *            predefined bundle
     * @param bundledProductsArray
     *            array of bundled products
     * @param discount
     *            the discount for the bundle
     * @param con
     *            a database connection
     * @return the bundle product containing its prices, weight and quantity
     * @throws TorqueException a Torque exception
     * @throws DataSetException a DataSet exception
     * @throws Exception a general exception
     */
    public AdminProduct getBundleProductDetails(int bundleId,
            AdminProduct[] bundledProductsArray, AdminDiscount discount,
            Connection con) throws TorqueException, DataSetException, Exception
    {
        // The number of option price entries the code expects, one for each of the four prices it
        // maintains.
        int NUM_PRICES = 4;
        AdminProduct[] bundledProducts = bundledProductsArray;
        AdminProduct bundleProd = null;

        // A negative id marks an ad hoc bundle built only from the array passed in, with no stored
        // bundle row. Its weight, quantity and prices come entirely from the items.
        if (bundleId < 0)
        {
            // We must check for the existence of the required parameter
            checkRequired(bundledProducts, "AdminProduct[]",
                    "bundledProducts");
            bundleProd = new AdminProduct();
        } else
        {
            // Generate a list of bundled products
            AdminDataDescriptor dataDesc = new AdminDataDescriptor();
            // At most 1000 related products are read as bundle items. Invisible products are
            // included so that hidden items still count towards price and stock.
            dataDesc.setLimit(1000);
            dataDesc.setOffset(0);
            dataDesc.setShowInvisible(true);

            // Relation type 5 links a bundle to its bundled products
            AdminProducts prods = getRelatedProducts(dataDesc, bundleId,
                    5, getAdminLanguageMgr()
                            .getDefaultLanguageId(), con);

            if (prods != null)
            {
                // Set bundledProducts to the array of products
                bundledProducts = prods.getProductArray();
                if (bundledProducts == null || bundledProducts.length == 0)
                {
                    return null;
                }
            }
            // We now need to get the details on the bundle including fields such
            // as weight and number in stock
            bundleProd = getProduct(bundleId, false, con);
            // A predefined bundle whose own product row is missing gives null, the same result as
            // a bundle with no items.
            if (bundleProd == null)
            {
                return null;
            }
        }

        // Initialise prices to null
        bundleProd.setPriceExTax(null);
        bundleProd.setPrice0(null);
        bundleProd.setPrice1(null);
        bundleProd.setPrice2(null);
        bundleProd.setPrice3(null);

        for (int i = 0; i < bundledProducts.length; i++)
        {
            AdminProduct prod = bundledProducts[i];

            if (prod != null)
            {
                // A null priceExTax marks an item that carries only its id, quantity and encoded
                // options. The full product is loaded and replaces the item in the array, so the
                // weight and quantity loops further down see the database values. bundledProducts
                // is the caller's own array when one is passed in, so the caller's array is
                // changed too.
                if (prod.getPriceExTax() == null)
                {
                    // Get the product from the database
                    AdminProduct p = getProduct(prod.getId(), con);
                    if (p == null)
                    {
                        // An item not found in the database keeps its original slot. It adds
                        // nothing to the prices, but it still goes through the weight and quantity
                        // loops below.
                        continue;
                    }

                    // Copy required details from the bundled product
                    p.setBundledProdQuantity(prod.getBundledProdQuantity());
                    p.setEncodedOptionValues(prod.getEncodedOptionValues());

                    // Replace
                    bundledProducts[i] = p;
                    prod = p;
                }

                // Add the option prices
                if (prod.getEncodedOptionValues() != null
                        && prod.getEncodedOptionValues().length() > 0)
                {
                    BigDecimal[] optPriceArray = getPriceFromEncodedOptions(prod.getId(), prod.getEncodedOptionValues());

                    // The option price array is used only when it has exactly four entries,
                    // mapping to priceExTax, price1, price2 and price3 in that order. Each entry
                    // is added only to a price that is already non-null.
                    if (optPriceArray != null
                            && optPriceArray.length == NUM_PRICES)
                    {
                        if (prod.getPriceExTax() != null)
                        {
                            prod.setPriceExTax(prod.getPriceExTax().add(
                                    optPriceArray[0]));
                        }
                        if (prod.getPrice1() != null)
                        {
                            prod.setPrice1(prod.getPrice1().add(
                                    optPriceArray[1]));
                        }
                        if (prod.getPrice2() != null)
                        {
                            prod.setPrice2(prod.getPrice2().add(
                                    optPriceArray[2]));
                        }
                        if (prod.getPrice3() != null)
                        {
                            prod.setPrice3(prod.getPrice3().add(
                                    optPriceArray[3]));
                        }
                    }
                }

                // Multiply by the quantity
                if (prod.getBundledProdQuantity() > 1)
                {
                    BigDecimal q = new BigDecimal(
                            prod.getBundledProdQuantity());

                    if (prod.getPriceExTax() != null)
                    {
                        prod.setPriceExTax(prod.getPriceExTax().multiply(q));
                    }
                    if (prod.getPrice1() != null)
                    {
                        prod.setPrice1(prod.getPrice1().multiply(q));
                    }
                    if (prod.getPrice2() != null)
                    {
                        prod.setPrice2(prod.getPrice2().multiply(q));
                    }
                    if (prod.getPrice3() != null)
                    {
                        prod.setPrice3(prod.getPrice3().multiply(q));
                    }
                }

                if (prod.getPriceExTax() != null)
                {
                    if (bundleProd.getPriceExTax() != null)
                    {
                        bundleProd.setPriceExTax(bundleProd.getPriceExTax()
                                .add(prod.getPriceExTax()));
                    } else
                    {
                        bundleProd.setPriceExTax(prod.getPriceExTax());
                    }
                }

                if (prod.getPrice1() != null)
                {
                    if (bundleProd.getPrice1() != null)
                    {
                        bundleProd.setPrice1(bundleProd.getPrice1().add(
                                prod.getPrice1()));
                    } else
                    {
                        bundleProd.setPrice1(prod.getPrice1());
                    }
                }

                if (prod.getPrice2() != null)
                {
                    if (bundleProd.getPrice2() != null)
                    {
                        bundleProd.setPrice2(bundleProd.getPrice2().add(
                                prod.getPrice2()));
                    } else
                    {
                        bundleProd.setPrice2(prod.getPrice2());
                    }
                }

                if (prod.getPrice3() != null)
                {
                    if (bundleProd.getPrice3() != null)
                    {
                        bundleProd.setPrice3(bundleProd.getPrice3().add(
                                prod.getPrice3()));
                    } else
                    {
                        bundleProd.setPrice3(prod.getPrice3());
                    }
                }
            }
        }

        // Reduce the price based on the discount if set
        if (discount != null)
        {
            // For a percentage, price minus price times amount over 100: a total of 50 with an
            // amount of 10 gives 45.
            if (discount.isPercent())
            {
                if (bundleProd.getPriceExTax() != null)
                {
                    bundleProd.setPriceExTax(bundleProd
                            .getPriceExTax()
                            .subtract(
                                    bundleProd
                                            .getPriceExTax()
                                            .multiply(discount.getAmount())
                                            .divide(new BigDecimal(100))));
                }

                if (bundleProd.getPrice1() != null)
                {
                    bundleProd.setPrice1(bundleProd
                            .getPrice1()
                            .subtract(
                                    bundleProd
                                            .getPrice1()
                                            .multiply(discount.getAmount())
                                            .divide(new BigDecimal(100))));
                }

                if (bundleProd.getPrice2() != null)
                {
                    bundleProd.setPrice2(bundleProd
                            .getPrice2()
                            .subtract(
                                    bundleProd
                                            .getPrice2()
                                            .multiply(discount.getAmount())
                                            .divide(new BigDecimal(100))));
                }

                if (bundleProd.getPrice3() != null)
                {
                    bundleProd.setPrice3(bundleProd
                            .getPrice3()
                            .subtract(
                                    bundleProd
                                            .getPrice3()
                                            .multiply(discount.getAmount())
                                            .divide(new BigDecimal(100))));
                }
            } else
            {
                // A fixed amount is taken off each non-null total: a total of 40 with an amount of
                // 5 gives 35.
                if (bundleProd.getPriceExTax() != null)
                {
                    bundleProd.setPriceExTax(bundleProd.getPriceExTax()
                            .subtract(discount.getAmount()));
                }

                if (bundleProd.getPrice1() != null)
                {
                    bundleProd.setPrice1(bundleProd.getPrice1().subtract(
                            discount.getAmount()));
                }

                if (bundleProd.getPrice2() != null)
                {
                    bundleProd.setPrice2(bundleProd.getPrice2().subtract(
                            discount.getAmount()));
                }

                if (bundleProd.getPrice3() != null)
                {
                    bundleProd.setPrice3(bundleProd.getPrice3().subtract(
                            discount.getAmount()));
                }
            }
        }

        // price0 is never summed in the loop. It always ends up equal to the discounted
        // priceExTax, so this assignment must stay after the discount block.
        bundleProd.setPrice0(bundleProd.getPriceExTax());

        // Calculate the weight from the weights of the bundled products
        BigDecimal weight = new BigDecimal(0);
        for (int i = 0; i < bundledProducts.length; i++)
        {
            AdminProduct prod = bundledProducts[i];

            if (prod != null && prod.getWeight() != null)
            {
                weight = weight.add(prod.getWeight().multiply(
                        new BigDecimal(prod.getBundledProdQuantity())));
            }
        }
        bundleProd.setWeight(weight);

        // Recalculate the quantity based on the quantity of the items in the bundle
        int retQ = 10000000; // really large number
        for (int i = 0; i < bundledProducts.length; i++)
        {
            AdminProduct prod = bundledProducts[i];

            if (prod != null)
            {
                // Option-level stock is used only when both the quantities and the encoded options
                // are present. Otherwise the product's overall quantity is used. Integer division
                // rounds down, so 7 in stock with 2 per bundle allows 3 bundles. The bundle
                // quantity is the lowest such figure across all items.
                if (prod.getProductQuantities() != null
                        && prod.getEncodedOptionValues() != null)
                {
                    for (int j = 0; j < prod.getProductQuantities().length; j++)
                    {
                        AdminProductQuantity prodQ = prod.getProductQuantities()[j];

                        // Only the first product quantity whose key equals the item's encoded
                        // options counts. If none matches, this item does not limit the bundle
                        // quantity.
                        if (prodQ.getEncodedOptionValues() != null
                                && prodQ.getEncodedOptionValues().equals(
                                        prod.getEncodedOptionValues()))
                        {
                            // We have matched the encoded option values
                            if (prod.getBundledProdQuantity() > 0
                                    && prodQ.getQuantity()
                                            / prod.getBundledProdQuantity() < retQ)
                            {
                                // Items with a bundled quantity of 0 never limit the result. If no
                                // item limits it, or no option key matches, the quantity stays at
                                // the large starting value.
                                retQ = prodQ.getQuantity()
                                        / prod.getBundledProdQuantity();
                            }
                            // We have what we need, so break to the next product
                            break;
                        }
                    }
                } else
                {
                    if (prod.getBundledProdQuantity() > 0
                            && prod.getQuantity()
                                    / prod.getBundledProdQuantity() < retQ)
                    {
                        retQ = prod.getQuantity()
                                / prod.getBundledProdQuantity();
                    }
                }
            }
        }
        bundleProd.setQuantity(retQ);

        return bundleProd;
    }

    /**
     * If the product prod is a bundle, set the quantity based on the quantities
     * of the bundled items
     * 
     * @param prod
     * @throws TorqueException a Torque exception
     * @throws DataSetException a DataSet exception
     * @throws Exception a general exception
     */
    protected void setBundleQuantity(AdminProduct prod)
            throws TorqueException, DataSetException, Exception
    {
        Connection con = null;
        setBundleQuantity(prod, con);
    }

    /**
     * If the product prod is a bundle, set the quantity based on the quantities
     * of the bundled items
     * 
     * @param prod
     * @param con
     *            a database connection
     * @throws TorqueException a Torque exception
     * @throws DataSetException a DataSet exception
     * @throws Exception a general exception
     */
    protected void setBundleQuantity(AdminProduct prod, Connection con)
            throws TorqueException, DataSetException, Exception
    {
        // A null product is ignored. Bundle details are looked up by the product's id with no
        // array, so the items always come from the database.
        if (prod == null)
        {
            return;
        }

        // Types 3 and 4 are bundle product types
        if (prod.getType() == 3
                || prod.getType() == 4)
        {
            // Get details on the bundle
            AdminProduct lProd = getBundleProductDetails(prod.getId(), null,
                    null, con);

            // When no bundle details can be calculated, the product's existing quantity is left
            // unchanged.
            if (lProd != null)
            {
                // Set quantity of product to quantity which has just been calculated
                prod.setQuantity(lProd.getQuantity());
            }
        }
    }

    /**
     * Returns an array of misc items associated with the specified product id
     * 
     * @param productId
     * @return an array of misc items
     * @throws TorqueException a Torque exception
     * @throws KKAdminException a KonaKart Admin exception
     * @throws DataSetException a DataSet exception
     * @throws Exception a general exception
     */
    public AdminMiscItem[] getMiscItems(int productId) throws TorqueException,
            KKAdminException, DataSetException, Exception
    {
        Connection con = null;
        return getMiscItems(productId, con);
    }

    /**
     * Returns an array of misc items associated with the specified product id
     * 
     * @param productId
     * @param con
     *            a database connection
     * @return an array of misc items
     * @throws TorqueException a Torque exception
     * @throws KKAdminException a KonaKart Admin exception
     * @throws DataSetException a DataSet exception
     * @throws Exception a general exception
     */
    public AdminMiscItem[] getMiscItems(int productId, Connection con)
            throws TorqueException, KKAdminException, DataSetException,
            Exception
    {
        AdminSearch search = new AdminSearch();
        search.setId3(productId);
        search.setId4(1);
        return getMiscItems(search, con);
    }

    /**
     * Returns an array of misc items associated with the objects specified in
     * the search
     * 
     * @param search
     * @return an array of misc items associated with the others
     * @throws TorqueException a Torque exception
     * @throws KKAdminException a KonaKart Admin exception
     * @throws DataSetException a DataSet exception
     * @throws Exception a general exception
     */
    public AdminMiscItem[] getMiscItems(AdminSearch search)
            throws TorqueException, KKAdminException, DataSetException,
            Exception
    {
        Connection con = null;
        return getMiscItems(search, con);
    }

    /**
     * Returns an array of misc items associated with the objects specified in
     * the search
     * 
     * @param search
     * @param con
     *            a database connection
     * @return an array of misc items associated with the others
     * @throws TorqueException a Torque exception
     * @throws KKAdminException a KonaKart Admin exception
     * @throws DataSetException a DataSet exception
     * @throws Exception a general exception
     */
    public AdminMiscItem[] getMiscItems(AdminSearch search, Connection con)
            throws TorqueException, KKAdminException, DataSetException,
            Exception
    {
        AdminMiscItemMgrIf miMgr = getAdminMiscItemMgr();

        // With no misc item manager available, the result is null rather than an empty array.
        if (miMgr == null)
        {
            return null;
        }

        AdminMiscItemSearchResult res = miMgr.getMiscItems(search, 0, -1, con);
        // A null result, or a result with no items, also gives null. Callers must check for null.
        if (res != null && res.getMiscItems() != null)
        {
            return res.getMiscItems();
        }

        return null;
    }

    /**
     * Returns a MiscItem hash keyed in by objId (product or order id depending
     * on the search). A list of MiscItem objects is stored against each obj id.
     * 
     * @param search
     * @return a MiscItem hash
     * @throws TorqueException a Torque exception
     * @throws KKAdminException a KonaKart Admin exception
     * @throws DataSetException a DataSet exception
     * @throws Exception a general exception
     */
    public HashMap<Integer, ArrayList<AdminMiscItem>> getMiscItemsHash(AdminSearch search)
            throws TorqueException, KKAdminException, DataSetException,
            Exception
    {
        AdminMiscItem[] mItems = getMiscItems(search);

        // The result is null, not an empty map, when there are no items.
        if (mItems == null)
        {
            return null;
        }
        
        // Construct the hash
        HashMap<Integer, ArrayList<AdminMiscItem>> miHash = new HashMap<Integer, ArrayList<AdminMiscItem>>();
        // Items are grouped by their object id. Each list keeps the order in which the items were
        // returned.
        for (int m = 0; m < mItems.length; m++)
        {
            AdminMiscItem mItem = mItems[m];
            Integer key = new Integer(mItem.getKkObjId());

            ArrayList<AdminMiscItem> currentList = miHash.get(key);

            if (currentList == null)
            {
                currentList = new ArrayList<AdminMiscItem>();
                miHash.put(key, currentList);
            }
            currentList.add(mItem);
        }
        return miHash;
    }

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

    /**
     * Returns the date a product becomes available, looked up by SKU when one is given, otherwise
     * by id. A null or empty sku means the id is used. If a SKU matches a product option rather
     * than the product itself, the date comes from the matching product quantity entry instead of
     * the product. A product or option with no date answers null.
     */
    public Calendar getProductAvailabilityWithOptions(String sku, int id, AdminProductMgrOptions mgrOptions)
            throws Exception
    {
        AdminProduct prodFound = null;

        if (sku == null || sku.length() == 0)
        {
            // Get the product by id
            AdminProduct prod = getProductWithOptions(id, mgrOptions);
            if (prod == null)
            {
                throw new KKAdminException("Product with id = " + id
                        + " doesn't exist. Could not get date available");
            }
            prodFound = prod;
        } else
        {
            // Get products by a search on the sku
            AdminDataDescriptor dataDesc = new AdminDataDescriptor();
            dataDesc.setOffset(0);
            // Up to 100 matches are fetched and invisible or inactive products are included, so a
            // SKU on a hidden product still resolves.
            dataDesc.setLimit(100);
            dataDesc.setShowInvisible(true);
            dataDesc.setShowInactive(true);

            AdminProductSearch prodSearch = new AdminProductSearch();
            prodSearch.setSku(sku);
            prodSearch.setSkuRule(0);

            AdminProducts prods = searchForProducts(dataDesc, prodSearch, -1);

            if (prods == null || prods.getProductArray() == null
                    || prods.getProductArray().length == 0)
            {
                throw new KKAdminException("Product with SKU = " + sku
                        + " doesn't exist. Could not get date available");
            }

            if (prods.getProductArray().length > 1)
            {
                log.warn("Product with SKU = " + sku + " exists "
                        + prods.getProductArray().length
                        + " times. Available date will be retrieved for only one instance.");
            }

            // When the SKU matches several products, the first one in the search result is used,
            // as the warning above reports.
            prodFound = prods.getProductArray()[0];

            // We process the SKU manually if we are using an external quantity service or table
            if (useExternalQuantity(mgrOptions) && prodFound.getSku() != null
                    && prodFound.getSku().equals(sku))
            {
                // The search does not take mgrOptions, so the product is fetched again by id to
                // get the details those options control.
                prodFound = getProductWithOptions(prodFound.getId(), mgrOptions);
            }
        }

        // If we have a sku and the sku property is null or doesn't match, we may have matched the smart option
        // so we get the product again with the details of the matched option
        if (sku != null && sku.length() != 0
                && (prodFound.getSku() == null || !prodFound.getSku().equals(sku)))
        {
            // The search result is fetched again by id so that its product quantities are loaded
            // using mgrOptions.
            prodFound = getProductWithOptions(prodFound.getId(), mgrOptions);

            if (prodFound.getProductQuantities() != null)
            {
                for (int j = 0; j < prodFound.getProductQuantities().length; j++)
                {
                    AdminProductQuantity pq = prodFound.getProductQuantities()[j];
                    if (pq.getSku() != null && pq.getSku().equals(sku))
                    {
                        if (pq.getDateAvailable() == null)
                        {
                            return null;
                        }
                        GregorianCalendar ret = new GregorianCalendar();
                        ret.setTime(pq.getDateAvailable());
                        return ret;
                    }
                }
            }

            throw new KKAdminException(
                    "Internal error in the getProductAvailability() API call. Look for warnings in the log.");
        }

        if (prodFound.getDateAvailable() == null)
        {
            return null;
        }
        GregorianCalendar ret = new GregorianCalendar();
        ret.setTime(prodFound.getDateAvailable());
        return ret;
    }

    /**
     * Returns a new quantity based on an operation (Add, Subtract or Replace)
     * 
     * @param currentQuantity
     * @param newQuantity
     * @param operation
     * @return Returns the new quantity
     */
    protected int getNewQuantity(int currentQuantity, int newQuantity, int operation)
    {
        int ret;

        if (operation == 0)
        {
            // Replace
            ret = newQuantity;
        } else if (operation == 1)
        {
            // Add
            ret = currentQuantity + newQuantity;
        } else
        {
            // Subtract
            ret = currentQuantity - newQuantity;
        }

        return ret;
    }

    /**
     * Inserts an option value and, when productOptionId is not -1, links it to that option. Both
     * rows are written on one connection and committed together, so a failure leaves neither.
     */
    public void insertProductOptionValue(AdminProductOptionValue productOptionValue,
            int productOptionId) throws Exception
    {
        validateProductOptionValue(productOptionValue);

        // If a product option id has been passed in, we will map the value to the option.
        // Throw an exception if the option doesn't exist
        if (productOptionId != -1)
        {
            AdminProductOption[] prodOptions = getProductOptionsPerId(productOptionId);
            if (prodOptions == null || prodOptions.length == 0)
            {
                throw new KKAdminException("The product option with id = " + productOptionId
                        + " does not exist in the database.");
            }
        }

        Connection con = null;
        try
        {
            KKCriteria insertC = getNewCriteria(isMultiStoreShareProducts());

            if (log.isDebugEnabled())
            {
                log.debug("Starting Transaction");
            }

            con = KKTorque.beginTransaction(insertC.getDbName());

            insertC.addForInsert(BaseProductsOptionsValuesPeer.PRODUCTS_OPTIONS_VALUES_ID,
                    productOptionValue.getId());
            insertC.addForInsert(BaseProductsOptionsValuesPeer.LANGUAGE_ID,
                    productOptionValue.getLanguageId());
            insertC.addForInsert(BaseProductsOptionsValuesPeer.PRODUCTS_OPTIONS_VALUES_NAME,
                    productOptionValue.getName());
            insertC.addForInsert(BaseProductsOptionsValuesPeer.CODE, productOptionValue.getCode());
            insertC.addForInsert(BaseProductsOptionsValuesPeer.CUSTOM1,
                    productOptionValue.getCustom1());
            insertC.addForInsert(BaseProductsOptionsValuesPeer.CUSTOM2,
                    productOptionValue.getCustom2());

            KKBasePeer.doInsert(insertC, con);

            if (productOptionId != -1)
            {
                KKCriteria selectC = getNewCriteria(isMultiStoreShareProducts());
                selectC.add(BaseProdOptValsToProdOptPeer.PRODUCTS_OPTIONS_VALUES_ID,
                        Integer.valueOf(productOptionValue.getId()));
                selectC.add(BaseProdOptValsToProdOptPeer.PRODUCTS_OPTIONS_ID,
                        Integer.valueOf(productOptionId));
                selectC.addSelectColumn(BaseProdOptValsToProdOptPeer.PROD_OPT_VALS_TO_PROD_OPT_ID);

                List<Record> rows = KKBasePeer.doSelect(selectC);

                // The link row is added only when none exists for this value and option pair, so
                // calling again with the same pair does not create a duplicate link.
                if (rows.size() == 0)
                {
                    // The insert criteria is cleared and reused so the link row carries none of
                    // the option value columns.
                    insertC.clear();
                    insertC.addForInsert(BaseProdOptValsToProdOptPeer.PRODUCTS_OPTIONS_VALUES_ID,
                            productOptionValue.getId());
                    insertC.addForInsert(BaseProdOptValsToProdOptPeer.PRODUCTS_OPTIONS_ID,
                            productOptionId);
                    KKBasePeer.doInsert(insertC, con);
                }
            }

            if (log.isDebugEnabled())
            {
                log.debug("Committing Transaction");
            }
            Transaction.commit(con);
            if (log.isDebugEnabled())
            {
                log.debug("Committed Transaction");
            }
        } catch (Exception e)
        {
            if (log.isDebugEnabled())
            {
                log.debug("Rolling back Transaction");
            }
            // The original exception is rethrown after the rollback, so callers see the real
            // cause.
            Transaction.safeRollback(con);
            throw e;
        }
    }

    /**
     * Returns product-to-store rows only in shared products mode. In any other mode the result is
     * always an empty array.
     */
    public AdminProductToStore[] getProductsToStores(AdminDataDescriptor dataDesc, AdminSearch search)
            throws Exception
    {
        if (!isMultiStoreShareProducts())
        {
            if (log.isDebugEnabled())
            {
                log.debug("Returning 0 ProductToStore records because we're not in Shared Products Mode");
            }

            return new AdminProductToStore[0];
        }

        KKCriteria c = new KKCriteria();

        c.addSelectColumn(BaseProductToStoresPeer.STORE_ID);
        c.addSelectColumn(BaseProductToStoresPeer.PRODUCTS_ID);
        c.addSelectColumn(BaseProductToStoresPeer.PRICE_ID);
        c.addSelectColumn(BaseProductToStoresPeer.CUSTOM1);
        c.addSelectColumn(BaseProductToStoresPeer.CUSTOM2);
        c.addSelectColumn(BaseProductToStoresPeer.CUSTOM3);

        // Where fields
        if (search != null)
        {
            // A single id takes precedence over the id list, and the list is used only when it has
            // at least one entry.
            if (search.getId() != -1)
            {
                c.add(BaseProductToStoresPeer.PRODUCTS_ID, Integer.valueOf(search.getId()));
            } else if (search.getIds() != null && search.getIds().length > 0)
            {
                c.addIn(BaseProductToStoresPeer.PRODUCTS_ID, search.getIds());
            }

            // The search name is matched against the store id.
            if (search.getName() != null)
            {
                c.add(BaseProductToStoresPeer.STORE_ID, search.getName());
            }
        }

        manageProductToStoreDataDescriptor(dataDesc, c);

        List<Record> rows = KKBasePeer.doSelect(c);

        AdminProductToStore[] retList = new AdminProductToStore[rows.size()];
        int i = 0;

        Iterator<Record> iter = rows.iterator();
        while (iter.hasNext())
        {
            Record row = iter.next();
            AdminProductToStore ap = new AdminProductToStore(row, c);
            retList[i++] = ap;
            if (log.isDebugEnabled())
            {
                log.debug("Returning " + ap.getProductId() + " " + ap.getStoreId());
            }
        }

        if (log.isDebugEnabled())
        {
            log.debug("Returning " + retList.length + " ProductToStore records");
        }

        return retList;
    }

    /**
     * Applies ordering and paging from the descriptor to the criteria. A null descriptor is
     * replaced by a new default one.
     */
    protected void manageProductToStoreDataDescriptor(AdminDataDescriptor dataDesc, KKCriteria c)
    {
        AdminDataDescriptor dd = null;

        if (dataDesc == null)
        {
            dd = new AdminDataDescriptor();
        } else
        {
            dd = dataDesc;
        }

        String orderBy = null;
        boolean orderByAdded = false;
        int i = 0;
        // The loop runs twice: first for the primary order, then for the secondary one.
        // Unrecognised order strings add nothing.
        while (i++ < 2)
        {
            if (i == 1)
            {
                orderBy = dd.getOrderBy();
            } else
            {
                orderBy = dd.getOrderBy_1();
            }

            if (orderBy != null)
            {
                if (orderBy.equals("ORDER_BY_STOREID_ASCENDING"))
                {
                    c.addAscendingOrderByColumn(BaseProductToStoresPeer.STORE_ID);
                    orderByAdded = true;
                } else if (orderBy.equals("ORDER_BY_STOREID_DESCENDING"))
                {
                    c.addDescendingOrderByColumn(BaseProductToStoresPeer.STORE_ID);
                    orderByAdded = true;
                } else if (orderBy.equals("ORDER_BY_ID_ASCENDING"))
                {
                    c.addAscendingOrderByColumn(BaseProductToStoresPeer.PRODUCTS_ID);
                    orderByAdded = true;
                } else if (orderBy.equals("ORDER_BY_ID_DESCENDING"))
                {
                    c.addDescendingOrderByColumn(BaseProductToStoresPeer.PRODUCTS_ID);
                    orderByAdded = true;
                }
            }
        }

        // With no recognised ordering, rows are sorted by store id and then product id, which
        // keeps paging results in a stable order.
        if (!orderByAdded)
        {
            c.addAscendingOrderByColumn(BaseProductToStoresPeer.STORE_ID);
            c.addAscendingOrderByColumn(BaseProductToStoresPeer.PRODUCTS_ID);
        }

        c.setLimit(dd.getLimit());
        // The limit is always applied, but an offset is applied only when it is non-zero.
        if (dd.getOffset() != 0)
        {
            c.setOffset(dd.getOffset());
        }
    }

    /**
     * Adds or updates product-to-store rows, raises an event per product, and then adds each
     * product to the search engine. It does nothing outside shared products mode or when the array
     * is null or empty.
     */
    public void insertProductsToStores(AdminProductToStore[] productToStores) throws Exception
    {
        if (!isMultiStoreShareProducts())
        {
            if (log.isDebugEnabled())
            {
                log.debug("ProductToStore records not inserted because we're not in Shared Products Mode");
            }
            return;
        }

        if (productToStores == null || productToStores.length == 0)
        {
            if (log.isDebugEnabled())
            {
                log.debug("No ProductToStore records specified to be inserted");
            }
            return;
        }

        KKCriteria selectC = new KKCriteria();
        KKCriteria insertC = new KKCriteria();

        for (int p = 0; p < productToStores.length; p++)
        {
            AdminProductToStore ptos = productToStores[p];

            selectC.clear();
            insertC.clear();

            selectC.addSelectColumn(BaseProductToStoresPeer.STORE_ID);
            selectC.addSelectColumn(BaseProductToStoresPeer.PRODUCTS_ID);

            selectC.add(BaseProductToStoresPeer.PRODUCTS_ID, Integer.valueOf(ptos.getProductId()));
            selectC.add(BaseProductToStoresPeer.STORE_ID, ptos.getStoreId());

            insertC.add(BaseProductToStoresPeer.PRICE_ID, Integer.valueOf(ptos.getPriceId()));
            insertC.addForInsert(BaseProductToStoresPeer.CUSTOM1, ptos.getCustom1());
            insertC.addForInsert(BaseProductToStoresPeer.CUSTOM2, ptos.getCustom2());
            insertC.addForInsert(BaseProductToStoresPeer.CUSTOM3, ptos.getCustom3());

            List<Record> rows = KKBasePeer.doSelect(selectC);

            // Exactly one existing row for this product and store is updated. When there are none,
            // or more than one, a new row is inserted.
            if (rows != null && rows.size() == 1)
            {
                // Completely analogous to UPDATE FROM xxx SET field = abc WHERE field = xyz
                selectC.clear();

                selectC.add(BaseProductToStoresPeer.PRODUCTS_ID, Integer.valueOf(ptos
                        .getProductId()));
                selectC.add(BaseProductToStoresPeer.STORE_ID, ptos.getStoreId());

                KKBasePeer.doUpdate(selectC, insertC);
            } else
            {
                insertC.addForInsert(BaseProductToStoresPeer.PRODUCTS_ID, ptos.getProductId());
                insertC.addForInsert(BaseProductToStoresPeer.STORE_ID, ptos.getStoreId());

                KKBasePeer.doInsert(insertC);
            }

            // Each record is written without a shared transaction. If the event for one record
            // fails, the remaining records are not processed and the earlier writes stay in place.
            try
            {
                insertKKEvent(3, 2, ptos.getProductId());
            } catch (KKAdminException e)
            {
                throw e;
            } catch (Exception e)
            {
                throw new KKAdminException("Problem adding a KKEvent after insertProductsToStores",
                        e);
            }
        }

        if (log.isDebugEnabled())
        {
            log.debug("Inserted " + productToStores.length + " ProductToStore records");
        }

        // The search engine is updated only after all database rows and events are written.
        try
        {
            AdminSolrMgrIf solrMgr = getAdminSolrMgr();

            // Add this product to the search engine database
            if (solrMgr != null && solrMgr.useSolr())
            {
                for (int p = 0; p < productToStores.length; p++)
                {
                    AdminProductToStore ptos = productToStores[p];

                    solrMgr.addProductToSearchEngine(ptos.getProductId(), ptos.getStoreId());
                }
            }
        } catch (KKAdminException e)
        {
            throw e;
        } catch (Exception e)
        {
            throw new KKAdminException("Problem while adding a product to Solr", e);
        }
    }

    /**
     * Deletes product-to-store rows one at a time, raises an event per product, and then removes
     * each pair from the search engine. It does nothing outside shared products mode or when the
     * array is null or empty.
     */
    public void removeProductsToStores(AdminProductToStore[] productToStores) throws Exception
    {
        if (!isMultiStoreShareProducts())
        {
            if (log.isDebugEnabled())
            {
                log.debug("ProductToStore records not deleted because we're not in Shared Products Mode");
            }
            return;
        }

        if (productToStores == null || productToStores.length == 0)
        {
            if (log.isDebugEnabled())
            {
                log.debug("No ProductToStore records specified to be deleted");
            }
            return;
        }

        KKCriteria deleteC = new KKCriteria();

        for (int p = 0; p < productToStores.length; p++)
        {
            AdminProductToStore ptos = productToStores[p];

            deleteC.clear();

            deleteC.add(BaseProductToStoresPeer.PRODUCTS_ID, Integer.valueOf(ptos.getProductId()));
            deleteC.add(BaseProductToStoresPeer.STORE_ID, ptos.getStoreId());

            KKBasePeer.doDelete(deleteC, BaseProductToStoresPeer.TABLE_NAME);

            try
            {
                insertKKEvent(3, 2, ptos.getProductId());
            } catch (KKAdminException e)
            {
                throw e;
            } catch (Exception e)
            {
                throw new KKAdminException("Problem adding a KKEvent after removeProductsToStores",
                        e);
            }
        }

        if (log.isDebugEnabled())
        {
            log.debug("Deleted " + productToStores.length + " ProductToStore records");
        }

        try
        {
            AdminSolrMgrIf solrMgr = getAdminSolrMgr();

            // Remove this product from the search engine database
            if (solrMgr != null && solrMgr.useSolr())
            {
                for (int p = 0; p < productToStores.length; p++)
                {
                    AdminProductToStore ptos = productToStores[p];

                    solrMgr.removeProductFromSearchEngine(ptos.getProductId(), ptos.getStoreId());
                }
            }
        } catch (KKAdminException e)
        {
            throw e;
        } catch (Exception e)
        {
            throw new KKAdminException("Problem while removing a product from Solr", e);
        }
    }

    /**
     * Returns the matching digital downloads. The total set size is the number of rows this query
     * returned, and offset and size are set on the result as given.
     */
    public AdminDigitalDownloadSearchResult searchDigitalDownloads(
            AdminDigitalDownloadSearch search, int offset, int size) throws Exception
    {
        AdminDigitalDownloadSearchResult acsr = new AdminDigitalDownloadSearchResult();

        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());

        setDigitalDownloadCriteria(c);

        addDigitalDownloadSearchCriteria(c, search);

        addDigitalDownloadOrderBy(c, search);

        List<Record> rows = KKBasePeer.doSelect(c);

        AdminDigitalDownload[] digDownloads = new AdminDigitalDownload[rows.size()];
        int i = 0;

        Iterator<Record> iter = rows.iterator();
        while (iter.hasNext())
        {
            Record row = iter.next();
            AdminDigitalDownload curr = new AdminDigitalDownload(row, c);
            digDownloads[i++] = curr;
        }

        acsr.setTotalSetSize(digDownloads.length);
        acsr.setDigDownloads(digDownloads);
        acsr.setMaxGroupSize(size);
        acsr.setOffset(offset);

        return acsr;
    }

    /**
     * Adds a where clause for each search field not left at its default and returns how many were
     * added. A null search adds none and returns 0.
     */
    protected int addDigitalDownloadSearchCriteria(KKCriteria c, AdminDigitalDownloadSearch search)
    {
        int constraints = 0;

        if (search == null)
        {
            return 0;
        }

        // A value of -1 means that field is not filtered.
        if (search.getId() != -1)
        {
            c.add(BaseDigitalDownloadPeer.KK_DIGITAL_DOWNLOAD_ID, Integer.valueOf(search.getId()));
            constraints++;
        }

        if (search.getProductId() != -1)
        {
            c.add(BaseDigitalDownloadPeer.PRODUCTS_ID, Integer.valueOf(search.getProductId()));
            constraints++;
        }

        if (search.getCustomerId() != -1)
        {
            c.add(BaseDigitalDownloadPeer.CUSTOMERS_ID, Integer.valueOf(search.getCustomerId()));
            constraints++;
        }

        if (search.getExpirationDateBefore() != null)
        {
            // A download expiring exactly at the given time is included.
            c.add(BaseDigitalDownloadPeer.EXPIRATION_DATE, search
                    .getExpirationDateBefore(), KKCriteria.LESS_EQUAL);
            constraints++;
        }

        return constraints;
    }

    /**
     * A null or empty order falls back to ascending download id. An unknown order string is logged
     * and leaves the query unordered.
     */
    protected void addDigitalDownloadOrderBy(KKCriteria c, AdminDigitalDownloadSearch search)
    {
        if (search != null && search.getOrderBy() != null && !search.getOrderBy().equals(""))
        {
            if (search.getOrderBy().equals("ORDER_BY_ID_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BaseDigitalDownloadPeer.KK_DIGITAL_DOWNLOAD_ID);
            } else if (search.getOrderBy().equals("ORDER_BY_ID_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BaseDigitalDownloadPeer.KK_DIGITAL_DOWNLOAD_ID);
            } else if (search.getOrderBy().equals("ORDER_BY_PRODUCTS_ID_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BaseDigitalDownloadPeer.PRODUCTS_ID);
            } else if (search.getOrderBy().equals("ORDER_BY_PRODUCTS_ID_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BaseDigitalDownloadPeer.PRODUCTS_ID);
            } else if (search.getOrderBy().equals("ORDER_BY_CUSTOMERS_ID_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BaseDigitalDownloadPeer.CUSTOMERS_ID);
            } else if (search.getOrderBy().equals("ORDER_BY_CUSTOMERS_ID_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BaseDigitalDownloadPeer.CUSTOMERS_ID);
            } else if (search.getOrderBy().equals("ORDER_BY_EXPIRATION_DATE_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BaseDigitalDownloadPeer.EXPIRATION_DATE);
            } else if (search.getOrderBy().equals("ORDER_BY_EXPIRATION_DATE_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BaseDigitalDownloadPeer.EXPIRATION_DATE);
            } else
            {
                log.warn("Unknown order by column specified: " + search.getOrderBy());
            }
        } else
        {
            c.addAscendingOrderByColumn(BaseDigitalDownloadPeer.KK_DIGITAL_DOWNLOAD_ID);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.blif.AdminProductMgrIf#importDigitalDownload(com.norronix.app.AdminDigitalDownload)
     */
    @Override
    public int importDigitalDownload(AdminDigitalDownload digDownload) throws Exception
    {
        // A customer and product pair identifies at most one digital download, so an existing row
        // is updated rather than duplicated.
        int customerId = digDownload.getCustomerId();
        int productId = digDownload.getProductId();

        /*
         * Throws an exception if the product is not valid
         */
        this.validateDigitalDownload(productId);

        /*
         * See if this product digital download already exists
         */
        AdminDigitalDownload existingDD = this.getDigitalDownload(customerId, productId);

        /*
         * Insert a new digital download
         */
        if (existingDD == null)
        {
            /*
             * Set up a new KKCriteria object for the insert of the Digital Download
             */
            KKCriteria insertC = this.getNewCriteria(this.isMultiStoreShareProducts());
            insertC.addForInsert(BaseDigitalDownloadPeer.PRODUCTS_ID, productId);
            insertC.addForInsert(BaseDigitalDownloadPeer.CUSTOMERS_ID, customerId);
            insertC.add(BaseDigitalDownloadPeer.MAX_DOWNLOADS, Integer.valueOf(digDownload.getMaxDownloads()));
            insertC.add(BaseDigitalDownloadPeer.TIMES_DOWNLOADED, Integer.valueOf(digDownload.getTimesDownloaded()));
            insertC.addForInsert(BaseDigitalDownloadPeer.PRODUCTS_FILE_PATH, digDownload.getFilePath());
            insertC.addForInsert(BaseDigitalDownloadPeer.EXPIRATION_DATE, digDownload.getExpirationDate());
            insertC.addForInsert(BaseDigitalDownloadPeer.DATE_ADDED, digDownload.getDateAdded());
            insertC.addForInsert(BaseDigitalDownloadPeer.LAST_MODIFIED, digDownload.getLastModified());
            insertC.addForInsert(BaseDigitalDownloadPeer.CUSTOM1, digDownload.getCustom1());
            insertC.addForInsert(BaseDigitalDownloadPeer.CUSTOM2, digDownload.getCustom2());
            insertC.addForInsert(BaseDigitalDownloadPeer.CUSTOM3, digDownload.getCustom3());

            // The insert returns the generated primary key. It is cast to NumberKey and narrowed
            // to an int ID.
            NumberKey nkey = (NumberKey) KKBasePeer.doInsert(insertC);

            int addrPk = nkey.intValue();

            /*
             * Return the newly allocated ID
             */
            return addrPk;
        }
        /*
         * Update an existing digital download
         */
        else
        {
            /*
             * Set up new KKCriteria objects for the update
             */
            KKCriteria selectCrit = this.getNewCriteria(this.isMultiStoreShareProducts());
            // The update needs two criteria objects: one holds the WHERE conditions (product and
            // customer) and the other holds the new column values.
            KKCriteria updateCrit = this.getNewCriteria(this.isMultiStoreShareProducts());

            selectCrit.add(BaseDigitalDownloadPeer.PRODUCTS_ID, Integer.valueOf(productId));
            selectCrit.add(BaseDigitalDownloadPeer.CUSTOMERS_ID, Integer.valueOf(customerId));

            updateCrit.add(BaseDigitalDownloadPeer.MAX_DOWNLOADS, Integer.valueOf(digDownload.getMaxDownloads()));
            updateCrit.add(BaseDigitalDownloadPeer.TIMES_DOWNLOADED, Integer.valueOf(digDownload.getTimesDownloaded()));
            updateCrit.add(BaseDigitalDownloadPeer.EXPIRATION_DATE, digDownload.getExpirationDate());
            updateCrit.add(BaseDigitalDownloadPeer.DATE_ADDED, digDownload.getDateAdded());
            updateCrit.add(BaseDigitalDownloadPeer.LAST_MODIFIED, digDownload.getLastModified());
            updateCrit.add(BaseDigitalDownloadPeer.CUSTOM1, digDownload.getCustom1());
            updateCrit.add(BaseDigitalDownloadPeer.CUSTOM2, digDownload.getCustom2());
            updateCrit.add(BaseDigitalDownloadPeer.CUSTOM3, digDownload.getCustom3());

            KKBasePeer.doUpdate(selectCrit, updateCrit);

            // The update does not change the primary key, so the ID of the row found earlier is
            // still correct.
            return existingDD.getId();
        }
    }

    /**
     * Checks whether an existing external price definition exists
     * 
     * @param productId
     *            either the product ID of a simple product or the product ID of a variant
     * @param prodAttrId
     *            the product attribute Id if we are looking for the price of a product attribute, else zero
     * @param tierPriceId
     *            the tier price ID if we are looking for a tier price, else zero
     * @param catalogId
     *            the catalog ID
     * @param selectC
     *            selection criteria
     * @return Returns true if an external price definition exists
     * @throws TorqueException
     */
    protected boolean doesExtPriceExist(int productId, int prodAttrId, int tierPriceId, String catalogId, KKCriteria selectC)
            throws TorqueException
    {
        // A null connection makes the overload below select on the default connection.
        Connection con = null;
        return doesExtPriceExist(productId, prodAttrId, tierPriceId, catalogId, selectC, con);
    }

    /**
     * Checks whether an existing external price definition exists
     * 
     * @param productId
     *            either the product ID of a simple product or the product ID of a variant
     * @param prodAttrId
     *            the product attribute Id if we are looking for the price of a product attribute, else zero
     * @param tierPriceId
     *            the tier price ID if we are looking for a tier price, else zero
     * @param catalogId
     *            the catalog ID
     * @param selectC
     *            selection criteria
     * @param con
     *            db connection (if null, use the default connection)
     * @return Returns true if an external price definition exists
     * @throws TorqueException
     */
    protected boolean doesExtPriceExist(int productId, int prodAttrId, int tierPriceId, String catalogId, KKCriteria selectC,
            Connection con) throws TorqueException
    {
        // The caller's criteria may still hold conditions from an earlier call. Clearing it stops
        // those conditions from narrowing this lookup.
        selectC.clear();
        // A price row is keyed by product, attribute, tier and catalog. Zero in the attribute or
        // tier column marks a row that is not that kind of price. For example, a plain product
        // price has attribute 0 and tier 0.
        selectC.add(BaseKkProductPricesPeer.PRODUCTS_ID, Integer.valueOf(productId));
        selectC.add(BaseKkProductPricesPeer.PRODUCTS_ATTRIBUTES_ID, Integer.valueOf(prodAttrId));
        selectC.add(BaseKkProductPricesPeer.TIER_PRICE_ID, Integer.valueOf(tierPriceId));
        selectC.add(BaseKkProductPricesPeer.CATALOG_ID, catalogId);
        // Only existence matters, so a single column is fetched.
        selectC.addSelectColumn(BaseKkProductPricesPeer.PRODUCTS_ID);

        List<Record> rows = null;

        if (con != null)
        {
            rows = KKBasePeer.doSelect(selectC, con);
        } else
        {
            rows = KKBasePeer.doSelect(selectC);
        }
        // Any matching row counts. A null or empty result means no price is defined.
        if (rows != null && rows.size() > 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Inserts an external price
     * 
     * @param product
     * @param catalogId
     * @param insertC
     * @param con
     * @throws TorqueException
     */
    protected void insertExtPrice(AdminProduct product, String catalogId, KKCriteria insertC, Connection con)
            throws TorqueException
    {
        /*
         * Set up a new KKCriteria object for the insert
         */
        insertC.clear();

        insertC.addForInsert(BaseKkProductPricesPeer.PRODUCTS_ID, product.getId());
        // The attribute and tier IDs are both zero here, which marks this as the product-level
        // price. This must agree with the zeros used when this row is later looked up, edited or
        // deleted.
        insertC.addForInsert(BaseKkProductPricesPeer.PRODUCTS_ATTRIBUTES_ID, 0);
        insertC.addForInsert(BaseKkProductPricesPeer.TIER_PRICE_ID, 0);
        insertC.addForInsert(BaseKkProductPricesPeer.CATALOG_ID, catalogId);

        // Price 0 is taken from the product's ex-tax price, while prices 1 to 3 come straight from
        // the product.
        insertC.addForInsert(BaseKkProductPricesPeer.PRODUCTS_PRICE_0, product.getPriceExTax());
        insertC.addForInsert(BaseKkProductPricesPeer.PRODUCTS_PRICE_1, product.getPrice1());
        insertC.addForInsert(BaseKkProductPricesPeer.PRODUCTS_PRICE_2, product.getPrice2());
        insertC.addForInsert(BaseKkProductPricesPeer.PRODUCTS_PRICE_3, product.getPrice3());

        if (con == null)
        {
            KKBasePeer.doInsert(insertC);
        } else
        {
            KKBasePeer.doInsert(insertC, con);
        }
    }

    /**
     * Inserts an external product attribute price
     * 
     * @param prodAttr
     * @param catalogId
     * @param insertC
     * @param con
     * @throws TorqueException
     */
    protected void insertExtProdAttrPrice(AdminProductAttribute prodAttr, String catalogId, KKCriteria insertC, Connection con)
            throws TorqueException
    {
        /*
         * Set up a new KKCriteria object for the insert
         */
        insertC.clear();

        insertC.addForInsert(BaseKkProductPricesPeer.PRODUCTS_ID, prodAttr.getProductId());
        // A non-zero attribute ID with tier zero marks an attribute price. The product ID comes
        // from the attribute itself, not from a separate argument.
        insertC.addForInsert(BaseKkProductPricesPeer.PRODUCTS_ATTRIBUTES_ID, prodAttr.getId());
        insertC.addForInsert(BaseKkProductPricesPeer.TIER_PRICE_ID, 0);
        insertC.addForInsert(BaseKkProductPricesPeer.CATALOG_ID, catalogId);

        insertC.addForInsert(BaseKkProductPricesPeer.PRODUCTS_PRICE_0, prodAttr.getPrice());
        insertC.addForInsert(BaseKkProductPricesPeer.PRODUCTS_PRICE_1, prodAttr.getPrice1());
        insertC.addForInsert(BaseKkProductPricesPeer.PRODUCTS_PRICE_2, prodAttr.getPrice2());
        insertC.addForInsert(BaseKkProductPricesPeer.PRODUCTS_PRICE_3, prodAttr.getPrice3());

        if (con == null)
        {
            KKBasePeer.doInsert(insertC);
        } else
        {
            KKBasePeer.doInsert(insertC, con);
        }
    }

    /**
     * Inserts an external tier price
     * 
     * @param tierPrice
     * @param catalogId
     * @param insertC
     * @param con
     * @throws TorqueException
     */
    protected void insertExtTierPrice(AdminTierPrice tierPrice, String catalogId, KKCriteria insertC, Connection con)
            throws TorqueException
    {
        /*
         * Set up a new KKCriteria object for the insert
         */
        insertC.clear();

        insertC.addForInsert(BaseKkProductPricesPeer.PRODUCTS_ID, tierPrice.getProductId());
        insertC.addForInsert(BaseKkProductPricesPeer.PRODUCTS_ATTRIBUTES_ID, 0);
        // A non-zero tier ID with attribute zero marks a tier price.
        insertC.addForInsert(BaseKkProductPricesPeer.TIER_PRICE_ID, tierPrice.getId());
        insertC.addForInsert(BaseKkProductPricesPeer.CATALOG_ID, catalogId);

        insertC.addForInsert(BaseKkProductPricesPeer.PRODUCTS_PRICE_0, tierPrice.getPrice0());
        insertC.addForInsert(BaseKkProductPricesPeer.PRODUCTS_PRICE_1, tierPrice.getPrice1());
        insertC.addForInsert(BaseKkProductPricesPeer.PRODUCTS_PRICE_2, tierPrice.getPrice2());
        insertC.addForInsert(BaseKkProductPricesPeer.PRODUCTS_PRICE_3, tierPrice.getPrice3());

        if (con == null)
        {
            KKBasePeer.doInsert(insertC);
        } else
        {
            KKBasePeer.doInsert(insertC, con);
        }
    }

    /**
     * Updates an existing external price
     * 
     * @param product
     * @param catalogId
     * @param selectC
     * @param updateC
     * @param con
     * @throws TorqueException
     */
    protected void editExtPrice(AdminProduct product, String catalogId, KKCriteria selectC, KKCriteria updateC, Connection con)
            throws TorqueException
    {
        selectC.clear();
        updateC.clear();

        // The WHERE clause repeats the full four-part key with zero attribute and tier. Only the
        // product-level row for this catalog is changed, not its attribute or tier prices.
        selectC.add(BaseKkProductPricesPeer.PRODUCTS_ID, Integer.valueOf(product.getId()));
        selectC.add(BaseKkProductPricesPeer.PRODUCTS_ATTRIBUTES_ID, Integer.valueOf(0));
        selectC.add(BaseKkProductPricesPeer.TIER_PRICE_ID, Integer.valueOf(0));
        selectC.add(BaseKkProductPricesPeer.CATALOG_ID, catalogId);

        updateC.addForInsert(BaseKkProductPricesPeer.PRODUCTS_PRICE_0, product.getPriceExTax());
        updateC.add(BaseKkProductPricesPeer.PRODUCTS_PRICE_1, product.getPrice1());
        updateC.add(BaseKkProductPricesPeer.PRODUCTS_PRICE_2, product.getPrice2());
        updateC.add(BaseKkProductPricesPeer.PRODUCTS_PRICE_3, product.getPrice3());

        if (con == null)
        {
            KKBasePeer.doUpdate(selectC, updateC);
        } else
        {
            KKBasePeer.doUpdate(selectC, updateC, con);
        }
    }

    /**
     * Updates an existing external product attribute price
     * 
     * @param prodAttr
     * @param catalogId
     * @param selectC
     * @param updateC
     * @param con
     * @throws TorqueException
     */
    protected void editExtProdAttrPrice(AdminProductAttribute prodAttr, String catalogId, KKCriteria selectC, KKCriteria updateC,
            Connection con) throws TorqueException
    {
        selectC.clear();
        updateC.clear();

        selectC.add(BaseKkProductPricesPeer.PRODUCTS_ID, Integer.valueOf(prodAttr.getProductId()));
        // Matches only the row for this attribute, with tier zero, as written by
        // insertExtProdAttrPrice.
        selectC.add(BaseKkProductPricesPeer.PRODUCTS_ATTRIBUTES_ID, Integer.valueOf(prodAttr.getId()));
        selectC.add(BaseKkProductPricesPeer.TIER_PRICE_ID, Integer.valueOf(0));
        selectC.add(BaseKkProductPricesPeer.CATALOG_ID, catalogId);

        updateC.addForInsert(BaseKkProductPricesPeer.PRODUCTS_PRICE_0, prodAttr.getPrice());
        updateC.add(BaseKkProductPricesPeer.PRODUCTS_PRICE_1, prodAttr.getPrice1());
        updateC.add(BaseKkProductPricesPeer.PRODUCTS_PRICE_2, prodAttr.getPrice2());
        updateC.add(BaseKkProductPricesPeer.PRODUCTS_PRICE_3, prodAttr.getPrice3());

        if (con == null)
        {
            KKBasePeer.doUpdate(selectC, updateC);
        } else
        {
            KKBasePeer.doUpdate(selectC, updateC, con);
        }
    }

    /**
     * Updates an existing external tier price
     * 
     * @param tierPrice
     * @param catalogId
     * @param selectC
     * @param updateC
     * @param con
     * @throws TorqueException
     */
    protected void editExtTierPrice(AdminTierPrice tierPrice, String catalogId, KKCriteria selectC, KKCriteria updateC,
            Connection con) throws TorqueException
    {
        selectC.clear();
        updateC.clear();

        selectC.add(BaseKkProductPricesPeer.PRODUCTS_ID, Integer.valueOf(tierPrice.getProductId()));
        selectC.add(BaseKkProductPricesPeer.PRODUCTS_ATTRIBUTES_ID, Integer.valueOf(0));
        // Matches only the row for this tier, with attribute zero, as written by
        // insertExtTierPrice.
        selectC.add(BaseKkProductPricesPeer.TIER_PRICE_ID, Integer.valueOf(tierPrice.getId()));
        selectC.add(BaseKkProductPricesPeer.CATALOG_ID, catalogId);

        updateC.addForInsert(BaseKkProductPricesPeer.PRODUCTS_PRICE_0, tierPrice.getPrice0());
        updateC.add(BaseKkProductPricesPeer.PRODUCTS_PRICE_1, tierPrice.getPrice1());
        updateC.add(BaseKkProductPricesPeer.PRODUCTS_PRICE_2, tierPrice.getPrice2());
        updateC.add(BaseKkProductPricesPeer.PRODUCTS_PRICE_3, tierPrice.getPrice3());

        if (con == null)
        {
            KKBasePeer.doUpdate(selectC, updateC);
        } else
        {
            KKBasePeer.doUpdate(selectC, updateC, con);
        }
    }

    /**
     * Deletes an existing external price of one or all different types of price, depending on parameters supplied.
     * 
     * @param productId
     * @param prodAttrId
     *            zero if we are not looking for product attribute prices
     * @param tierPriceId
     *            zero if we are not looking for tier prices
     * @param catalogId
     * @param deleteC
     * @param con
     * @throws TorqueException
     */
    protected void deleteExtPrice(int productId, int prodAttrId, int tierPriceId, String catalogId, KKCriteria deleteC,
            Connection con) throws TorqueException
    {
        deleteC.clear();
        // All three IDs are matched exactly. A zero attribute or tier ID matches only rows whose
        // column is zero; it does not widen the delete to every attribute or tier price.
        deleteC.add(BaseKkProductPricesPeer.PRODUCTS_ID, Integer.valueOf(productId));
        deleteC.add(BaseKkProductPricesPeer.PRODUCTS_ATTRIBUTES_ID, Integer.valueOf(prodAttrId));
        deleteC.add(BaseKkProductPricesPeer.TIER_PRICE_ID, Integer.valueOf(tierPriceId));
        // A null catalog ID leaves the catalog out of the condition. The matching price rows are
        // then deleted from every catalog.
        if (catalogId != null)
        {
            deleteC.add(BaseKkProductPricesPeer.CATALOG_ID, catalogId);
        }

        if (con == null)
        {
            KKBasePeer.doDelete(deleteC, BaseKkProductPricesPeer.TABLE_NAME);
        } else
        {
            KKBasePeer.doDelete(deleteC, BaseKkProductPricesPeer.TABLE_NAME, con);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.blif.AdminProductMgrIf#deleteCatalogPrices(java.lang.String)
     */
    @Override
    public void deleteCatalogPrices(String catalogName) throws TorqueException, KKAdminException
    {
        /*
         * Set up a new KKCriteria object for the delete
         */
        KKCriteria deleteC = this.getNewCriteria(this.isMultiStoreShareProducts());
        // Only the catalog is matched, so every price row in that catalog is removed: product,
        // attribute and tier prices for all products.
        deleteC.add(BaseKkProductPricesPeer.CATALOG_ID, catalogName);

        /*
         * Issue delete
         */
        int deletedRows = KKBasePeer.doDelete(deleteC, BaseKkProductPricesPeer.TABLE_NAME);

        // The guard skips building the message string when info logging is off.
        if (log.isInfoEnabled())
        {
            log.info(deletedRows + " rows deleted from the " + catalogName + " catalog");
        }
    }

    /**
     * Checks whether an existing external quantity definition exists
     * 
     * @param productId
     *            either the product ID of a simple product or the product ID of a variant
     * @param encodedOptionValues
     *            attribute values for a variant product. Set to null or zero-length string if not product variant.
     * @param catalogId
     *            the catalog ID
     * @param selectC
     *            Criteria object for the select operation
     * @return Returns true if an external quantity definition exists
     * @throws TorqueException
     */
    protected boolean doesExtQuantityExist(int productId, String encodedOptionValues, String catalogId, KKCriteria selectC)
            throws TorqueException
    {
        Connection con = null;
        return doesExtQuantityExist(productId, encodedOptionValues, catalogId, selectC, con);
    }

    /**
     * Checks whether an existing external quantity definition exists
     * 
     * @param productId
     *            either the product ID of a simple product or the product ID of a variant
     * @param encodedOptionValues
     *            attribute values for a variant product. Set to null or zero-length string if not product variant.
     * @param catalogId
     *            the catalog ID
     * @param selectC
     *            Criteria object for the select operation
     * @param con
     *            db connection (or null to use default connection)
     * 
     * @return Returns true if an external quantity definition exists
     * @throws TorqueException
     */
    protected boolean doesExtQuantityExist(int productId, String encodedOptionValues, String catalogId, KKCriteria selectC,
            Connection con) throws TorqueException
    {
        // Quantity rows are keyed by product, encoded option values and catalog. The criteria is
        // cleared first so earlier conditions cannot leak into this lookup.
        selectC.clear();
        selectC.add(BaseKkCatalogQuantityPeer.PRODUCTS_ID, Integer.valueOf(productId));
        // The options string is part of the key. It must be the same value that was stored when
        // the row was inserted, or the row is not found.
        selectC.add(BaseKkCatalogQuantityPeer.PRODUCTS_OPTIONS, encodedOptionValues);
        selectC.add(BaseKkCatalogQuantityPeer.CATALOG_ID, catalogId);
        selectC.addSelectColumn(BaseKkCatalogQuantityPeer.PRODUCTS_ID);

        List<Record> rows = null;

        if (con != null)
        {
            rows = KKBasePeer.doSelect(selectC, con);
        } else
        {
            rows = KKBasePeer.doSelect(selectC);
        }

        if (rows != null && rows.size() > 0)
        {
            return true;
        }

        return false;
    }

    /**
     * Inserts an external quantity
     * 
     * @param prodQ
     *            the quantity to insert
     * @param catalogId
     *            the catalog ID
     * @param setQuantity
     *            if this param is true only then we set the quantity
     * @param setDate
     *            if this param is true only then we set the date available
     * @param insertC
     *            Criteria object for the insert operation
     * @param con
     *            db connection (or null to use default connection)
     * @throws TorqueException
     */
    protected void insertExtQuantity(AdminProductQuantity prodQ, String catalogId, boolean setQuantity, boolean setDate,
            KKCriteria insertC, Connection con) throws TorqueException
    {
        /*
         * Set up a new KKCriteria object for the insert
         */
        insertC.clear();

        insertC.addForInsert(BaseKkCatalogQuantityPeer.PRODUCTS_ID, prodQ.getProductId());
        insertC.addForInsert(BaseKkCatalogQuantityPeer.PRODUCTS_OPTIONS, prodQ.getEncodedOptionValues());
        // When setQuantity is false, the quantity column is left out of the insert entirely.
        if (setQuantity)
        {
            insertC.add(BaseKkCatalogQuantityPeer.PRODUCTS_QUANTITY, Integer.valueOf(prodQ.getQuantity()));
        }
        // On insert the date column is written whenever setDate is true, even if the date is null.
        // The edit path below behaves differently.
        if (setDate)
        {
            insertC.addForInsert(BaseKkCatalogQuantityPeer.PRODUCTS_DATE_AVAILABLE, prodQ.getDateAvailable());
        }
        insertC.addForInsert(BaseKkCatalogQuantityPeer.CATALOG_ID, catalogId);

        if (con == null)
        {
            KKBasePeer.doInsert(insertC);
        } else
        {
            KKBasePeer.doInsert(insertC, con);
        }
    }

    /**
     * Updates an existing external quantity
     * 
     * @param prodQ
     *            the quantity to update
     * @param catalogId
     *            the catalog ID
     * @param setQuantity
     *            if this param is true only then we set the quantity
     * @param setDate
     *            if this param is true only then we set the date available
     * @param selectC
     *            Criteria object for the select operation
     * @param updateC
     *            Criteria object for the update operation
     * @param con
     *            db connection (or null to use default connection)
     * @throws TorqueException
     */
    protected void editExtQuantity(AdminProductQuantity prodQ, String catalogId, boolean setQuantity, boolean setDate,
            KKCriteria selectC, KKCriteria updateC, Connection con) throws TorqueException
    {
        selectC.clear();
        updateC.clear();

        selectC.add(BaseKkCatalogQuantityPeer.PRODUCTS_ID, Integer.valueOf(prodQ.getProductId()));
        selectC.add(BaseKkCatalogQuantityPeer.PRODUCTS_OPTIONS, prodQ.getEncodedOptionValues());
        selectC.add(BaseKkCatalogQuantityPeer.CATALOG_ID, catalogId);

        // This tracks whether any column was added, so that an update with nothing to set is never
        // issued.
        boolean somethingToUpdate = false;

        if (setQuantity)
        {
            updateC.add(BaseKkCatalogQuantityPeer.PRODUCTS_QUANTITY, Integer.valueOf(prodQ.getQuantity()));
            somethingToUpdate = true;
        }
        // A null date is never written on update, so a set date cannot be cleared through this
        // method.
        if (setDate && prodQ.getDateAvailable() != null)
        {
            updateC.addForInsert(BaseKkCatalogQuantityPeer.PRODUCTS_DATE_AVAILABLE, prodQ.getDateAvailable());
            somethingToUpdate = true;
        }

        // If neither flag added a column, no statement is sent and the row stays unchanged.
        if (somethingToUpdate)
        {
            if (con == null)
            {
                KKBasePeer.doUpdate(selectC, updateC);
            } else
            {
                KKBasePeer.doUpdate(selectC, updateC, con);
            }
        }
    }

    /**
     * Deletes an existing external quantity
     * 
     * @param productId
     *            product ID of the simple or variant product
     * @param encodedOptionValues
     *            product attributes if this is a variant, otherwise null or zero length string
     * @param catalogId
     *            the catalog ID
     * @param deleteC
     *            Criteria object for the delete operation
     * @param con
     *            The connection to use or null to use default connection
     * @throws TorqueException
     */
    protected void deleteExtQuantity(int productId, String encodedOptionValues, String catalogId, KKCriteria deleteC,
            Connection con) throws TorqueException
    {
        // Product and options are always matched, so only that simple product or that one
        // variant's quantity is removed.
        deleteC.clear();
        deleteC.add(BaseKkCatalogQuantityPeer.PRODUCTS_ID, Integer.valueOf(productId));
        deleteC.add(BaseKkCatalogQuantityPeer.PRODUCTS_OPTIONS, encodedOptionValues);
        // A null catalog ID removes the matching quantity rows from every catalog.
        if (catalogId != null)
        {
            deleteC.add(BaseKkCatalogQuantityPeer.CATALOG_ID, catalogId);
        }

        if (con == null)
        {
            KKBasePeer.doDelete(deleteC, BaseKkCatalogQuantityPeer.TABLE_NAME);
        } else
        {
            KKBasePeer.doDelete(deleteC, BaseKkCatalogQuantityPeer.TABLE_NAME, con);
        }
    }

    /**
     * @param prod
     * @param insertC
     * @param con
     * @throws TorqueException
     */
    protected void insertCustAttrTemplates(AdminProduct prod, KKCriteria insertC, Connection con)
            throws TorqueException {
        // The template array takes precedence. A null or empty array falls back to templateId, and
        // a templateId below 0 inserts nothing.
        if (prod.getAttrTemplates() != null && prod.getAttrTemplates().length > 0) {
            for (int i = 0; i < prod.getAttrTemplates().length; i++) {
                AdminProdAttrTemplate templ = prod.getAttrTemplates()[i];
                // insertC is reused for every row, so it is cleared first to drop the previous
                // row's values.
                insertC.clear();
                insertC.addForInsert(BaseProductToTemplatesPeer.PRODUCTS_ID, prod.getId());
                insertC.addForInsert(BaseProductToTemplatesPeer.CUST_ATTR_TMPL_ID, templ.getId());
                // Sort order follows array position, starting at 0.
                insertC.addForInsert(BaseProductToTemplatesPeer.SORT_ORDER, i);
                // With a null connection the insert runs without the caller's connection;
                // otherwise it uses the given one.
                if (con == null) {
                    KKBasePeer.doInsert(insertC);
                } else {
                    KKBasePeer.doInsert(insertC, con);
                }
            }
        } else if (prod.getTemplateId() > -1) {
            // No template array, so fall back to the single templateId field
            insertC.clear();
            insertC.addForInsert(BaseProductToTemplatesPeer.PRODUCTS_ID, prod.getId());
            insertC.addForInsert(BaseProductToTemplatesPeer.CUST_ATTR_TMPL_ID, prod
                    .getTemplateId());
            insertC.addForInsert(BaseProductToTemplatesPeer.SORT_ORDER, 0);
            if (con == null) {
                KKBasePeer.doInsert(insertC);
            } else {
                KKBasePeer.doInsert(insertC, con);
            }
        }
    }

    /**
     * @param mgrOptions
     * @return true if we should use the prices set in xx_catalog
     */
    protected boolean useExternalPrices(AdminProductMgrOptions mgrOptions) {
        // Null options mean external prices are not used.
        if (mgrOptions == null) {
            return false;
        }

        if (mgrOptions.isUseExternalPrice()) {
            return true;
        }

        return false;
    }

    /**
     * @param mgrOptions
     * @return true if we should use the quantities set in xx_catalog
     */
    protected boolean useExternalQuantity(AdminProductMgrOptions mgrOptions) {
        // Null options mean external quantities are not used.
        if (mgrOptions == null) {
            return false;
        }

        if (mgrOptions.isUseExternalQuantity()) {
            return true;
        }
        return false;
    }

    /**
     * @param mgrOptions
     * @return the name of the catalog to be used. If future date, then catalog name will have a
     *         new value
     * @throws Exception
     */
    protected String getPriceCatalogToUse(AdminProductMgrOptions mgrOptions) throws Exception {
        // Null options mean no price catalog is chosen.
        if (mgrOptions == null) {
            return null;
        }

        // Using the supplied catalog and prices for the future date.
        // (Fall back to the supplied catalog if future date not set.)
        if (StringUtils.isEmpty(mgrOptions.getCatalogId())) {
            return mgrOptions.getCatalogId();
        }

        // A missing price date, or one not after the current time, uses the supplied catalog
        // directly. Only strictly future dates lead to a lookup or creation of a dated catalog.
        if (mgrOptions.getPriceDate() == null || !mgrOptions.getPriceDate().after(new GregorianCalendar())) {
            return mgrOptions.getCatalogId();
        }

        // Calculate with minutes granularity
        Date roundedDate = roundDate(mgrOptions.getPriceDate(), "m");

        // Check if we already have created a prices version of the catalog for the rounded future
        // date
        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());
        c.addSelectColumn(BaseKkCatalogPeer.CAT_NAME);
        c.add(BaseKkCatalogPeer.CAT_NAME_FOR, mgrOptions.getCatalogId());
        c.add(BaseKkCatalogPeer.CATALOG_TYPE, Integer.valueOf(1));
        c.add(BaseKkCatalogPeer.DATE_ACTIVE, roundedDate);

        @SuppressWarnings("unchecked")
        List<Record> rows = KKBasePeer.doSelect(c);

        if (!rows.isEmpty()) {
            Record row = rows.get(0);
            // CAT_NAME is the only selected column, so column 1 is the name. If several rows
            // match, the first one is used.
            return row.getValue(1).asString();
        }

        // Need to create new price version of catalog
        AdminCatalog cat = new AdminCatalog();
        String futureDateFormat = getAdminConfigMgr().getConfigurationValue(
                "CATALOG_FUTURE_DATE_FORMAT", "dd/MM/yyyy HH:mm");
        cat.setName(getFuturePriceCatalogId(mgrOptions.getCatalogId(), roundedDate, futureDateFormat));
        cat.setActivationDate(roundedDate);
        cat.setDestinationCat(mgrOptions.getCatalogId());
        cat.setType(1);
        cat.setUseCatalogPrices(true);
        cat.setUseCatalogQuantities(false);
        insertCatalog(cat);

        return cat.getName();
    }

    /**
     * Round the date based on the granularity requested
     * 
     * @param calendar
     * @param granularity
     *            (can be s, m, h)
     * @return the date rounded
     * @throws KKAdminException
     */
    protected Date roundDate(Calendar calendar, String granularity) throws KKAdminException {
        if (calendar == null) {
            return null;
        }

        long time = calendar.getTime().getTime();

        // A null granularity is treated as seconds. A null calendar returns null before the
        // granularity is checked, so an invalid granularity only throws when a calendar is given.
        if (granularity == null || granularity.equalsIgnoreCase("s")) {
            // Integer division truncates toward zero, so for times on or after the epoch the
            // sub-second part is dropped: 125,999 ms becomes 125,000 ms. Times before the epoch
            // move later instead of earlier.
            return new Date((time / 1000L) * 1000L);
        } else if (granularity.equalsIgnoreCase("m")) {
            // One minute is 60,000 ms, so 119,999 ms becomes 60,000 ms.
            return new Date((time / (1000L * 60L)) * (1000L * 60L));
        } else if (granularity.equalsIgnoreCase("h")) {
            // One hour is 3,600,000 ms, so 7,199,999 ms becomes 3,600,000 ms.
            return new Date((time / (1000L * 60L * 60L)) * (1000L * 60L * 60L));
        } else {
            throw new KKAdminException("Invalid granularity parameter = " + granularity);
        }
    }

    /**
     * A prices catalog name associated with a future date is returned in this method based on the
     * DATE_ACTIVE value
     * 
     * @param catalogId
     *            name of the catalog
     * @param futureRoundedDate
     *            the rounded future date
     * @param futureDateFormat
     *            the format of the future date entry in the catalog name
     * @return a catalog name associated with a future date
     * @throws KKAdminException
     */
    protected String getFuturePriceCatalogId(String catalogId, Date futureRoundedDate,
            String futureDateFormat) throws KKAdminException {
        // A new formatter per call means no SimpleDateFormat instance is shared between threads. A
        // pattern that SimpleDateFormat rejects throws IllegalArgumentException here.
        DateFormat formatter = new SimpleDateFormat(futureDateFormat);
        String dateStr = formatter.format(futureRoundedDate);
        // Spaces in the formatted date become hyphens while slashes and colons are kept. With the
        // default format "dd/MM/yyyy HH:mm", the name is the catalog ID, a hyphen, day/month/year,
        // a hyphen, then hours:minutes.
        return (catalogId + "-" + dateStr).replace(' ', '-');
    }

    /**
     * Set the criteria object with the standard product option attributes
     */
    protected void setProductOptionCriteriaWithStandardAttributes(KKCriteria c) {
        c.addSelectColumn(BaseProductsOptionsPeer.PRODUCTS_OPTIONS_ID);
        c.addSelectColumn(BaseProductsOptionsPeer.LANGUAGE_ID);
        c.addSelectColumn(BaseProductsOptionsPeer.PRODUCTS_OPTIONS_NAME);
        c.addSelectColumn(BaseProductsOptionsPeer.OPTION_TYPE);
        c.addSelectColumn(BaseProductsOptionsPeer.CODE);
        c.addSelectColumn(BaseProductsOptionsPeer.CUSTOM1);
        c.addSelectColumn(BaseProductsOptionsPeer.CUSTOM2);
    }

    /**
     * Set the criteria object with the standard product option value attributes
     */
    protected void setProductOptionValueCriteriaWithStandardAttributes(KKCriteria c) {
        c.addSelectColumn(BaseProductsOptionsValuesPeer.PRODUCTS_OPTIONS_VALUES_NAME);
        c.addSelectColumn(BaseProductsOptionsValuesPeer.PRODUCTS_OPTIONS_VALUES_ID);
        c.addSelectColumn(BaseProductsOptionsValuesPeer.LANGUAGE_ID);
        c.addSelectColumn(BaseProductsOptionsValuesPeer.CODE);
        c.addSelectColumn(BaseProductsOptionsValuesPeer.CUSTOM1);
        c.addSelectColumn(BaseProductsOptionsValuesPeer.CUSTOM2);

    }

    /**
     * Use the search criteria to determine how many product options exist.
     * 
     * @param search
     *            AdminProductOptionSearch object
     * @param languageId
     *            id of the language used to select return values
     * @return the total number that correspond to the search criteria
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     */
    protected int getProductOptionCount(AdminProductOptionSearch search, int languageId)
            throws TorqueException, DataSetException, KKAdminException {

        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());
        // The count uses the same constraints that addProductOptionSearchCriteria adds, so it
        // follows the same filtering as the search.
        c.addSelectColumn("COUNT(" + BaseProductsOptionsPeer.PRODUCTS_OPTIONS_ID + ")");

        addProductOptionSearchCriteria(c, search, languageId);

        return getRecordCount(c);
    }

    /**
     * Add product option search criteria
     * 
     * @param c
     * @param search
     *            AdminProductOptionSearch object
     * @param langId
     *            language Id
     * @return The number of search constraints
     */
    protected int addProductOptionSearchCriteria(KKCriteria c, AdminProductOptionSearch search,
            int langId) {
        int constraints = 0;

        // A null search adds nothing and reports zero constraints.
        if (search == null) {
            return 0;
        }

        // Add constraint for product option ID
        if (search.getId() != -1) {
            c.add(BaseProductsOptionsPeer.PRODUCTS_OPTIONS_ID, Integer.valueOf(search.getId()));
            constraints++;
        }

        // Add constraint for name
        if (search.getName() != null && search.getName().length() > 0) {
            // Rule 4 wraps the name in the configured pre and post search text and matches with
            // LIKE. Other rules let KKCriteria.getSearch choose the search string and operator.
            if (search.getNameRule() == 4) {
                c.add(c.getNewCriterion(BaseProductsOptionsPeer.PRODUCTS_OPTIONS_NAME,
                        getPreSearchText() + search.getName() + getPostSearchText(), KKCriteria.LIKE));
            } else {
                KKSearch kkSearch = KKCriteria.getSearch(search.getName(), search.getNameRule());
                Criteria.Criterion crit = c.getNewCriterion(BaseProductsOptionsPeer.PRODUCTS_OPTIONS_NAME,
                        kkSearch.getSearchString(), kkSearch.getSearchCriteria());
                c.add(crit);
            }
            constraints++;
        }

        // Add constraint for language
        if (langId != -2) {
            c.add(BaseProductsOptionsPeer.LANGUAGE_ID, Integer.valueOf(langId));
            constraints++;
        }

        return constraints;
    }

    /**
     * Add orderBy to the criteria.
     * 
     * @param c
     *            Criteria object
     * @param search
     *            AdminProductOptionSearch object
     */
    protected void addProductOptionOrderBy(KKCriteria c, AdminProductOptionSearch search) {
        // Handle order by
        if (search == null || search.getOrderBy() == null || search.getOrderBy().equals("")) {
            c.addAscendingOrderByColumn(BaseProductsOptionsPeer.PRODUCTS_OPTIONS_NAME);
        } else {
            if (search.getOrderBy().equals("ORDER_BY_NAME_ASCENDING")) {
                c.addAscendingOrderByColumn(BaseProductsOptionsPeer.PRODUCTS_OPTIONS_NAME);
            } else if (search.getOrderBy().equals("ORDER_BY_NAME_DESCENDING")) {
                c.addDescendingOrderByColumn(BaseProductsOptionsPeer.PRODUCTS_OPTIONS_NAME);
            } else if (search.getOrderBy().equals("ORDER_BY_ID_ASCENDING")) {
                c.addAscendingOrderByColumn(BaseProductsOptionsPeer.PRODUCTS_OPTIONS_ID);
            } else if (search.getOrderBy().equals("ORDER_BY_ID_DESCENDING")) {
                c.addDescendingOrderByColumn(BaseProductsOptionsPeer.PRODUCTS_OPTIONS_ID);
            } else {
                log.warn("Unknown order by column specified: " + search.getOrderBy());
            }
        }
    }

    /**
     * Deletes a catalog. Prices associated with the catalog are not removed from the xx_products
     * table.
     * <p>
     * <b>Note:</b> The catalog name and the values in the xx_catalog tables both contain a name
     * that is used to identify the catalog. In the xx_catalog table, the name is held in the column
     * <b>cat_name</b>. In this API the term <i>catalog name</i> refers to the entry in the <b>
     * cat_name</b> column.
     * <p>
     * 
     * @param catalogId
     *            id of the catalog to delete
     * @throws TorqueException
     * @throws KKAdminException
     * @throws Exception
     */
    public void deleteCatalog(int catalogId) throws TorqueException, KKAdminException, Exception {
        AdminDeleteCatalogOptions options = new AdminDeleteCatalogOptions();
        // This entry point always keeps the catalog's prices in the products table.
        options.setRemovePrices(false);
        deleteCatalogWithOptions(catalogId, options);
    }

    public void deleteCatalogWithOptions(int catalogId, AdminDeleteCatalogOptions options)
            throws Exception {

        // Need catalogName to delete related prices
        AdminCatalog catalog = getCatalogById(catalogId);
        if (catalog == null) {
            log.warn("Catalog with Id " + catalogId + " was not found");
            return;
        }

        // Delete the catalog record
        KKCriteria deleteC = getNewCriteria(isMultiStoreShareProducts());
        deleteC.add(BaseKkCatalogPeer.CATALOG_ID, Integer.valueOf(catalogId));

        KKBasePeer.doDelete(deleteC, BaseKkCatalogPeer.TABLE_NAME);

        // Prices are removed by catalog name after the catalog row has been deleted.
        if (options.isRemovePrices()) {
            // Delete the relevant products from the xx_products table
            deleteCatalogPrices(catalog.getName());
        }
    }

    /**
     * Get an array of the Catalog objects.
     * 
     * @param search
     *            optional search criteria
     * @param offset
     *            the offset within the set of records that satisfy the search criteria.
     * @param size
     *            the number of records that will be returned
     * 
     * @return the AdminCatalogSearchResult
     * @throws TorqueException
     * 
     */
    public AdminCatalogSearchResult getCatalogs(AdminCatalogSearch search, int offset, int size)
            throws TorqueException, DataSetException, KKAdminException {

        AdminCatalogSearchResult acsr = new AdminCatalogSearchResult();
        acsr.setCatalogSearch(search);
        acsr.setOffset(offset);
        acsr.setMaxGroupSize(size);

        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());

        c.addSelectColumn(BaseKkCatalogPeer.CATALOG_ID);
        c.addSelectColumn(BaseKkCatalogPeer.CAT_NAME);
        c.addSelectColumn(BaseKkCatalogPeer.DESCRIPTION);
        c.addSelectColumn(BaseKkCatalogPeer.USE_CAT_PRICES);
        c.addSelectColumn(BaseKkCatalogPeer.USE_CAT_QUANTITIES);
        c.addSelectColumn(BaseKkCatalogPeer.LAST_CREATION_DATE);
        c.addSelectColumn(BaseKkCatalogPeer.CAT_NAME_FOR);
        c.addSelectColumn(BaseKkCatalogPeer.CATALOG_TYPE);
        c.addSelectColumn(BaseKkCatalogPeer.DATE_ACTIVE);

        // Deal with the search elements
        if (search != null) {
            // Catalog type ?
            if (search.getCatalogType() != -1) {
                c.add(BaseKkCatalogPeer.CATALOG_TYPE, Integer.valueOf(search.getCatalogType()));
            }

            // Match on name ?
            if (search.getCatalogName() != null && search.getCatalogName().length() > 0) {
                if (search.getCatalogNameRule() == 4) {
                    c.add(c.getNewCriterion(BaseKkCatalogPeer.CAT_NAME,
                            getPreSearchText() + search.getCatalogName() + getPostSearchText(),
                            KKCriteria.LIKE));
                } else {
                    KKSearch kkSearch = KKCriteria.getSearch(search.getCatalogName(), search
                            .getCatalogNameRule());
                    Criteria.Criterion crit = c.getNewCriterion(BaseKkCatalogPeer.CAT_NAME, kkSearch
                            .getSearchString(), kkSearch.getSearchCriteria());
                    c.add(crit);
                }
            }
        }

        // An unrecognised order-by value adds no ordering at all, with no warning, so row order is
        // then left to the database.
        if (search != null && search.getOrderBy() != null && !search.getOrderBy().equals("")) {
            if (search.getOrderBy().equals("ORDER_BY_NAME_ASCENDING")) {
                c.addAscendingOrderByColumn(BaseKkCatalogPeer.CAT_NAME);
            } else if (search.getOrderBy().equals("ORDER_BY_NAME_DESCENDING")) {
                c.addDescendingOrderByColumn(BaseKkCatalogPeer.CAT_NAME);
            } else if (search.getOrderBy().equals("ORDER_BY_DATE_ACTIVE_ASCENDING")) {
                c.addAscendingOrderByColumn(BaseKkCatalogPeer.DATE_ACTIVE);
            } else if (search.getOrderBy().equals("ORDER_BY_DATE_ACTIVE_DESCENDING")) {
                c.addDescendingOrderByColumn(BaseKkCatalogPeer.DATE_ACTIVE);
            }
        } else {
            c.addAscendingOrderByColumn(BaseKkCatalogPeer.CAT_NAME);
        }

        // LIMITS
        c.setOffset(offset);
        c.setLimit(size);

        @SuppressWarnings("unchecked")
        List<Record> rows = KKBasePeer.doSelect(c);

        AdminCatalog[] retList = new AdminCatalog[rows.size()];

        int i = 0;
        Iterator<Record> iter = rows.iterator();
        while (iter.hasNext()) {
            Record row = iter.next();
            AdminCatalog cat = new AdminCatalog(row, c);
            retList[i++] = cat;
        }

        // Set the total number of items
        acsr.setTotalSetSize(getCatalogCount(c));

        acsr.setCatalogs(retList);

        return acsr;
    }

    /**
     * Add a catalog.
     * 
     * @param catalog
     *            object containing catalog details
     * @throws KKAdminException
     * @throws TorqueException
     * @return the ID of the inserted catalog
     */
    public int insertCatalog(AdminCatalog catalog) throws KKAdminException, TorqueException {
        checkRequired(catalog, "AdminCatalog", "catalog");
        checkRequired(catalog.getName(), "AdminCatalogName", "catalogName");

        KKCriteria insertC = getNewCriteria(isMultiStoreShareProducts());

        insertC.addForInsert(BaseKkCatalogPeer.CAT_NAME, catalog.getName());
        insertC.addForInsert(BaseKkCatalogPeer.DESCRIPTION, catalog.getDescription());
        // The boolean flags are stored as 1 or 0.
        insertC.add(BaseKkCatalogPeer.USE_CAT_PRICES, Integer.valueOf(catalog.isUseCatalogPrices() ? 1 : 0));
        insertC
                .add(BaseKkCatalogPeer.USE_CAT_QUANTITIES, Integer.valueOf(catalog.isUseCatalogQuantities() ? 1 : 0));
        insertC.addForInsert(BaseKkCatalogPeer.CAT_NAME_FOR, catalog.getDestinationCat());
        insertC.add(BaseKkCatalogPeer.CATALOG_TYPE, Integer.valueOf(catalog.getType()));
        insertC.addForInsert(BaseKkCatalogPeer.LAST_CREATION_DATE, catalog.getDateLastCreated());
        insertC.addForInsert(BaseKkCatalogPeer.DATE_ACTIVE, catalog.getActivationDate());

        // The generated key of the new row is returned as an int.
        NumberKey nKey = (NumberKey) KKBasePeer.doInsert(insertC);

        return nKey.intValue();
    }

    /**
     * Update a catalog based on the Catalog ID.
     * 
     * @param catalog
     *            the catalog object containing details to update
     * @throws KKAdminException
     * @throws TorqueException
     */
    public void updateCatalog(AdminCatalog catalog) throws Exception {
        checkRequired(catalog, "AdminCatalog", "catalog");
        checkRequired(catalog.getName(), "AdminCatalogName", "catalogName");

        KKCriteria updateC = getNewCriteria(isMultiStoreShareProducts());
        KKCriteria selectC = getNewCriteria(isMultiStoreShareProducts());

        updateC.addForInsert(BaseKkCatalogPeer.CAT_NAME, catalog.getName());
        updateC.addForInsert(BaseKkCatalogPeer.DESCRIPTION, catalog.getDescription());
        updateC.add(BaseKkCatalogPeer.USE_CAT_PRICES, Integer.valueOf(catalog.isUseCatalogPrices() ? 1 : 0));
        updateC
                .add(BaseKkCatalogPeer.USE_CAT_QUANTITIES, Integer.valueOf(catalog.isUseCatalogQuantities() ? 1 : 0));
        updateC.addForInsert(BaseKkCatalogPeer.LAST_CREATION_DATE, catalog.getDateLastCreated());
        updateC.addForInsert(BaseKkCatalogPeer.CATALOG_TYPE, catalog.getType());
        updateC.addForInsert(BaseKkCatalogPeer.CAT_NAME_FOR, catalog.getDestinationCat());
        updateC.add(BaseKkCatalogPeer.DATE_ACTIVE, catalog.getActivationDate());

        // Rows to update are matched by catalog ID alone.
        selectC.add(BaseKkCatalogPeer.CATALOG_ID, Integer.valueOf(catalog.getId()));

        KKBasePeer.doUpdate(selectC, updateC);
    }

    /**
     * Get a catalog based on the catalog Id. If the catalog is not defined, null is returned.
     * 
     * @param catalogId
     * @return returns the catalog definition
     * @throws Exception
     */
    public AdminCatalog getCatalogById(int catalogId) throws Exception {
        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());

        c.addSelectColumn(BaseKkCatalogPeer.CAT_NAME);
        c.addSelectColumn(BaseKkCatalogPeer.CATALOG_ID);
        c.addSelectColumn(BaseKkCatalogPeer.DESCRIPTION);
        c.addSelectColumn(BaseKkCatalogPeer.USE_CAT_PRICES);
        c.addSelectColumn(BaseKkCatalogPeer.USE_CAT_QUANTITIES);
        c.addSelectColumn(BaseKkCatalogPeer.LAST_CREATION_DATE);
        c.addSelectColumn(BaseKkCatalogPeer.CAT_NAME_FOR);
        c.addSelectColumn(BaseKkCatalogPeer.CATALOG_TYPE);
        c.addSelectColumn(BaseKkCatalogPeer.DATE_ACTIVE);

        c.add(BaseKkCatalogPeer.CATALOG_ID, Integer.valueOf(catalogId));

        @SuppressWarnings("unchecked")
        List<Record> rows = KKBasePeer.doSelect(c);
        // If no row matches the ID, null is returned.
        if (!rows.isEmpty()) {
            Record row = rows.get(0);
            AdminCatalog cat = new AdminCatalog(row, c);
            return cat;
        }

        return null;
    }

    /**
     * Use the search criteria to determine how many catalogs exist.
     * 
     * @param c
     *            criteria holding the search constraints
     * 
     * @return the total number that correspond to the search criteria
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     */
    protected int getCatalogCount(KKCriteria c) throws TorqueException, DataSetException,
            KKAdminException {

        // Clear select, orderBy, groupBy and "as" columns
        c.getSelectColumns().clear();
        c.getOrderByColumns().clear();
        c.getGroupByColumns().clear();
        c.getAsColumns().clear();

        // Add in count
        c.addSelectColumn("COUNT(" + BaseKkCatalogPeer.CATALOG_ID + ")");

        // Limit must be set to -1 otherwise a limit based on the pageSize and offset will be set
        c.setLimit(-1);

        // Set offset to 0 otherwise the offset will be set to a previous value
        c.setOffset(0);

        @SuppressWarnings("unchecked")
        List<Record> rows = KKBasePeer.doSelect(c);
        // Any result other than exactly one row yields a count of 0.
        if (rows != null && rows.size() == 1) {
            Record record = rows.get(0);
            return record.getValue(1).asInt();
        }

        return 0;
    }

    /**
     * @return true if the custom_attrs column in the products table is an Oracle CLOB column
     */
    public static boolean isCustomAttrAnOracleCLOB() {
        // The column check runs once, and later calls return the cached value. Setting the public
        // field back to null forces a fresh check.
        if (customAttrAnOracleCLOB != null) {
            return customAttrAnOracleCLOB.booleanValue();
        }
        customAttrAnOracleCLOB = Boolean.valueOf(KKTorque.isColumnAnOracleCLOB("products",
                "custom_attrs", "products_id"));
        return customAttrAnOracleCLOB.booleanValue();
    }

    /**
     * Copies a product into another store and returns the product id used there. Mode 0 makes or
     * refreshes a separate product in storeIdTo, matched by uuid. It copies the store link,
     * per-catalog prices and quantities, relations, tags and misc items. Any other mode links the
     * same product id to storeIdTo and returns 0, and mode 2 also drops the link to storeIdFrom.
     * Only allowed in multi-store shared categories mode.
     */
    @Override
    public int copyProductToStore(int productId, String storeIdFrom, String storeIdTo, AdminCopyProductOptions options) throws Exception
    {
        checkRequired(storeIdFrom, "String", "storeIdFrom");
        checkRequired(storeIdTo, "String", "storeIdTo");
        checkRequired(options, "AdminCopyProductOptions", "options");

        int retProdId = 0;
        KKCriteria selectC = null;
        List<Record> rows = null;

        if (!isMultiStoreShareCategories())
        {
            throw new KKAdminException("This API call can only be used when in Multi-Store Shared Categories Mode");
        }

        AdminProduct prod = getProduct(productId, false, null, true);

        if (prod == null)
        {
            throw new KKAdminException("Product with id = " + productId + " does not exist.");
        }

        if (prod.getCategories() == null || prod.getCategories().length == 0)
        {
            throw new KKAdminException("Product with id = " + productId + " cannot be copied because it has no categories.");
        }

        selectC = getNewCriteria(true);

        // 'p' == add price for catalog, 'q' == add quantity for catalog, 'pq' == add price and quantity for catalog
        ArrayList<String> priceCatList = new ArrayList<String>();

        selectC.addSelectColumn(BaseKkProductPricesPeer.CATALOG_ID);
        selectC.addGroupByColumn(BaseKkProductPricesPeer.CATALOG_ID);
        selectC.add(BaseKkProductPricesPeer.PRODUCTS_ID, Integer.valueOf(prod.getId()));
        rows = KKBasePeer.doSelect(selectC);

        for (Iterator<Record> iter = rows.iterator(); iter.hasNext();)
        {
            Record row = iter.next();
            // Village record columns are 1-based, so column 1 is the single selected CATALOG_ID.
            priceCatList.add(row.getValue(1).asString());
        }

        selectC.clear();

        ArrayList<String> qtyCatList = new ArrayList<String>();

        selectC.addSelectColumn(BaseKkCatalogQuantityPeer.CATALOG_ID);
        selectC.addGroupByColumn(BaseKkCatalogQuantityPeer.CATALOG_ID);
        selectC.add(BaseKkCatalogQuantityPeer.PRODUCTS_ID, Integer.valueOf(prod.getId()));
        rows = KKBasePeer.doSelect(selectC);

        for (Iterator<Record> iter = rows.iterator(); iter.hasNext();)
        {
            Record row = iter.next();
            qtyCatList.add(row.getValue(1).asString());
        }

        HashMap<String, String> catalogMap = new HashMap<String, String>();
        // Each catalog id is marked by what the source product has in it. For example, prices in
        // catalogs A and B and quantities in B and C give A=p, B=pq and C=q.
        if (priceCatList.size() > 0 || qtyCatList.size() > 0)
        {
            // Populate the catalogMap with the price and quantity list
            for (Iterator<String> iterator = priceCatList.iterator(); iterator.hasNext();)
            {
                String cat = iterator.next();
                catalogMap.put(cat, "p");
            }

            for (Iterator<String> iterator = qtyCatList.iterator(); iterator.hasNext();)
            {
                String cat = iterator.next();
                if (catalogMap.get(cat) == null)
                {
                    catalogMap.put(cat, "q");
                } else
                {
                    catalogMap.put(cat, "pq");
                }
            }
        }

        if (options.getMode() == 0)
        {
            /* 
             * We need to check if there is a product with the same uuid in the destination
             * store. In this case we'll use that product instead of a new one.
             */
            int existingProdId = -1;

            String uuid = prod.getUuid();

            // If several products in the destination store share the uuid, only the first row
            // returned is used.
            if (uuid != null && uuid.length() > 0)
            {
                // Get existing product or products
                selectC.clear();
                selectC.addSelectColumn(BaseProductsPeer.PRODUCTS_ID);
                selectC.add(BaseProductsPeer.PRODUCT_UUID, uuid);
                selectC.addJoin(BaseProductsPeer.PRODUCTS_ID, BaseProductToStoresPeer.PRODUCTS_ID, KKCriteria.INNER_JOIN);
                selectC.add(BaseProductToStoresPeer.STORE_ID, storeIdTo);

                rows = KKBasePeer.doSelect(selectC);
                if (rows.size() > 0)
                {
                    // Get existing product Id
                    existingProdId = rows.get(0).getValue(1).asInt();
                }
            }

            if (existingProdId > -1)
            {
                // Edit existing product
                prod.setId(existingProdId);
                editProductWithOptions(prod, null, false, true, false, null);
                retProdId = existingProdId;
            } else
            {
                // Only a null uuid is replaced. The new uuid is saved on the source product before
                // the insert, so the source and the copy share it, and later copies into any store
                // can find the copy by it.
                if (uuid == null)
                {
                    // Inserted products must have a uuid in order to relate them if copied into another store
                    uuid = UUID.randomUUID().toString();
                    prod.setUuid(uuid);
                    /*
                     * Products that are copied to other stores must have a uuid so we update the uuid.
                     */
                    editProductWithOptions(prod, null, false, true, false, null);
                }

                retProdId = insertProductWithOptions(prod, null, false, false, storeIdTo, null);

                /*
                 * We now need to read back the newly inserted product in order to check
                 * that it has categories.
                 */
                AdminProduct retP = getProduct(retProdId, false, null, true);
                if (retP.getCategories() == null || retP.getCategories().length == 0)
                {
                    throw new KKAdminException("The newly inserted product with id = " + retProdId + " has not associated categories");
                }
            }

            // Now set the products to store for productId
            AdminProductToStore p2s;
            AdminSearch search = new AdminSearch();
            search.setId(productId);
            search.setName(storeIdFrom);

            // Get the products to stores record for the product id and store id
            AdminProductToStore[] prodToStores = getProductsToStores(null, search);

            // Exactly one link between the product and storeIdFrom must exist. Its custom fields
            // and price id are reused for the destination link.
            if (prodToStores == null || prodToStores.length != 1)
            {
                throw new KKAdminException("The product to be copied with id = " + productId + " is not associated with one store");
            }

            p2s = prodToStores[0];
            p2s.setStoreId(storeIdTo);
            p2s.setProductId(retProdId);
            insertProductsToStores(new AdminProductToStore[] { p2s });

            /*
             * Now we need to look at the catalogs that have prices or quantities for the
             * product and copy them to the new product.
             * 
             * catalogMap stores catalog ids
             */
            AdminProduct retProd = null;
            // retProd is read only when there is a catalog to copy, so it is never null inside the
            // catalog loop below.
            if (!catalogMap.isEmpty())
            {
                // Read back the newly inserted product
                retProd = getProduct(retProdId, false, null, true);
                if (retProd.getCategories() == null || retProd.getCategories().length == 0)
                {
                    throw new KKAdminException("The newly inserted product with id = " + retProdId + " has not associated categories");
                }
            }

            // Now read back the product for each catalog
            for (Iterator<Map.Entry<String, String>> iterator = catalogMap.entrySet().iterator(); iterator.hasNext();)
            {
                AdminProductMgrOptions mgrOptions = new AdminProductMgrOptions();
                Map.Entry<String, String> entry = iterator.next();

                if (entry.getValue().equals("p"))
                {
                    mgrOptions.setUseExternalPrice(true);
                } else if (entry.getValue().equals("q"))
                {
                    mgrOptions.setUseExternalQuantity(true);
                } else if (entry.getValue().equals("pq"))
                {
                    mgrOptions.setUseExternalPrice(true);
                    mgrOptions.setUseExternalQuantity(true);
                }

                mgrOptions.setCatalogId(entry.getKey());

                // Re-reading the source with this catalog's options makes the price and quantity
                // come from that catalog rather than from the product defaults.
                prod = getProduct(productId, false, mgrOptions, true);

                // Now copy the product prices
                if (mgrOptions.isUseExternalPrice())
                {
                    copyProductPrices(prod, retProd);
                }

                // Now copy the product quantity
                if (mgrOptions.isUseExternalQuantity() && retProd != null)
                {
                    retProd.setQuantity(prod.getQuantity());
                }

                // Edit the product to save the copied prices and quantity for this catalog
                editProductWithOptions(retProd, mgrOptions, false, true, false, null);
            }

            // Now do the product to product objects
            HashMap<String, Integer> existingP2pMap = new HashMap<String, Integer>();

            // These are the relations already held by the destination product, keyed by
            // getP2PHash. Each one matched by a source relation below is removed from the map.
            // Whatever is left at the end is deleted, so the destination ends up with the source's
            // relations.
            selectC.clear();
            selectC.addSelectColumn(BaseProductsToProductsPeer.PRODUCTS_TO_PRODUCTS_ID);
            selectC.addSelectColumn(BaseProductsToProductsPeer.ID_FROM);
            selectC.addSelectColumn(BaseProductsToProductsPeer.ID_TO);
            selectC.addSelectColumn(BaseProductsToProductsPeer.PRODUCTS_OPTIONS);
            selectC.addSelectColumn(BaseProductsToProductsPeer.PRODUCTS_QUANTITY);
            selectC.addSelectColumn(BaseProductsToProductsPeer.RELATION_TYPE);

            selectC.add(BaseProductsToProductsPeer.ID_FROM, Integer.valueOf(retProdId));

            // Read existing product to products against the new product
            rows = KKBasePeer.doSelect(selectC);
            AdminProductToProduct p2p;

            if (rows.size() > 0)
            {
                for (Iterator<Record> iterator = rows.iterator(); iterator.hasNext();)
                {
                    Record row = iterator.next();
                    p2p = new AdminProductToProduct(row, selectC);
                    existingP2pMap.put(getP2PHash(p2p), p2p.getId());
                }
            }

            selectC.clear();
            selectC.addSelectColumn(BaseProductsToProductsPeer.ID_FROM);
            selectC.addSelectColumn(BaseProductsToProductsPeer.ID_TO);
            selectC.addSelectColumn(BaseProductsToProductsPeer.PRODUCTS_OPTIONS);
            selectC.addSelectColumn(BaseProductsToProductsPeer.PRODUCTS_QUANTITY);
            selectC.addSelectColumn(BaseProductsToProductsPeer.RELATION_TYPE);

            selectC.add(BaseProductsToProductsPeer.ID_FROM, Integer.valueOf(productId));

            // Read the product to products of the product being copied
            rows = KKBasePeer.doSelect(selectC);

            if (rows.size() > 0)
            {
                KKCriteria insertC = getNewCriteria(true);
                KKCriteria selectC1 = getNewCriteria(true);

                for (Iterator<Record> iterator = rows.iterator(); iterator.hasNext();)
                {
                    Record row = iterator.next();
                    p2p = new AdminProductToProduct(row, selectC);
                    p2p.setProdIdFrom(retProdId);

                    // Get the id to which we need to map the product in the new store
                    int idTo = getMappedProductId(p2p.getProdIdTo(), storeIdTo);

                    if (idTo < 0)
                    {
                        // Without copyRelatedProducts, a relation to a product that is absent from
                        // the destination store is skipped with a warning instead of failing the
                        // copy.
                        if (!options.isCopyRelatedProducts())
                        {
                            log.warn("Could not copy productToProduct object for product id = " + productId + " since the id_to = " + idTo
                                    + " doesn't exist in the store " + storeIdTo);
                            continue;
                        }

                        // Copy product
                        idTo = copyProductToStore(p2p.getProdIdTo(), storeIdFrom, storeIdTo, options);
                    }

                    // Set up the product to products
                    p2p.setProdIdTo(idTo);
                    // The prodIdFrom has already been set
                    String hash = getP2PHash(p2p);
                    Integer p2pId = existingP2pMap.get(hash);

                    if (p2pId != null)
                    {
                        // Remove the entry as it will get updated now
                        existingP2pMap.remove(hash);
                    }

                    // Test if a record exists in the database
                    selectC1.clear();
                    selectC1.addSelectColumn(BaseProductsToProductsPeer.ID_TO);

                    selectC1.add(BaseProductsToProductsPeer.ID_TO, Integer.valueOf(p2p.getProdIdTo()));
                    selectC1.add(BaseProductsToProductsPeer.ID_FROM, Integer.valueOf(p2p.getProdIdFrom()));
                    selectC1.add(BaseProductsToProductsPeer.RELATION_TYPE, Integer.valueOf(p2p.getRelationType()));
                    selectC1.add(BaseProductsToProductsPeer.PRODUCTS_OPTIONS, p2p.getOptions());

                    // Reassigning rows here does not disturb the enclosing loop, because its
                    // iterator still walks the list read from the source product.
                    rows = KKBasePeer.doSelect(selectC1);

                    if (rows.size() == 0)
                    {
                        // The record doesn't exist so insert it

                        // Add the data to insertC
                        insertC.clear();

                        insertC.addForInsert(BaseProductsToProductsPeer.ID_FROM, p2p.getProdIdFrom());
                        insertC.addForInsert(BaseProductsToProductsPeer.ID_TO, p2p.getProdIdTo());
                        insertC.addForInsert(BaseProductsToProductsPeer.RELATION_TYPE, p2p.getRelationType());

                        // Per the comment below, type 5 is the bundle relation. Only bundles carry
                        // options and a quantity. An existing non-bundle relation is left
                        // unchanged.
                        if (p2p.getRelationType() == 5)
                        {
                            insertC.addForInsert(BaseProductsToProductsPeer.PRODUCTS_OPTIONS, p2p.getOptions());
                            insertC.addForInsert(BaseProductsToProductsPeer.PRODUCTS_QUANTITY, p2p.getQuantity());
                        }

                        KKBasePeer.doInsert(insertC);
                    } else if (p2p.getRelationType() == 5)
                    {
                        // The record exists:- update the quantity if BUNDLE rel type

                        // Add the data to insertC
                        insertC.clear();

                        insertC.addForInsert(BaseProductsToProductsPeer.PRODUCTS_QUANTITY, p2p.getQuantity());

                        // Set up selectC1
                        selectC1.clear();
                        selectC1.add(BaseProductsToProductsPeer.ID_TO, Integer.valueOf(p2p.getProdIdTo()));
                        selectC1.add(BaseProductsToProductsPeer.ID_FROM, Integer.valueOf(p2p.getProdIdFrom()));
                        selectC1.add(BaseProductsToProductsPeer.RELATION_TYPE, Integer.valueOf(p2p.getRelationType()));
                        selectC1.add(BaseProductsToProductsPeer.PRODUCTS_OPTIONS, p2p.getOptions());

                        // Update database
                        KKBasePeer.doUpdate(selectC1, insertC);
                    }
                }
            }

            /*
             * Now remove the old ones that don't correspond to entries in the
             * new product (existingP2pMap is the list of the old entries that
             * don't match the new product-to-products)
             */
            List<Integer> idList = new ArrayList<Integer>(existingP2pMap.values());
            if (idList.size() > 0)
            {
                KKCriteria deleteC = getNewCriteria(true);

                for (Iterator<Integer> iterator = idList.iterator(); iterator.hasNext();)
                {
                    Integer p2pId = iterator.next();
                    deleteC.add(BaseProductsToProductsPeer.PRODUCTS_TO_PRODUCTS_ID, p2pId);
                    KKBasePeer.doDelete(deleteC, BaseProductsToProductsPeer.TABLE_NAME);
                }
            }

            // Now set the tags on the new product
            AdminTagMgrIf tagMgr = getAdminTagMgr();
            // Adding every source tag and then removing destination tags that the source lacks
            // leaves the destination with exactly the source's tags.
            AdminTag[] tagsFrom = tagMgr.getTagsPerProduct(productId, -1);
            if (tagsFrom != null && tagsFrom.length > 0)
            {
                tagMgr.addTagsToProduct(tagsFrom, retProdId);
            }

            AdminTag[] tagsTo = tagMgr.getTagsPerProduct(retProdId, -1);
            if (tagsTo != null && tagsTo.length > 0)
            {
                HashMap<Integer, String> fromMap = new HashMap<Integer, String>();
                if (tagsFrom != null)
                {
                    for (int i = 0; i < tagsFrom.length; i++)
                    {
                        AdminTag t = tagsFrom[i];
                        // Only the presence of the key matters; the value is a placeholder.
                        fromMap.put(new Integer(t.getId()), " ");
                    }
                }

                for (int i = 0; i < tagsTo.length; i++)
                {
                    AdminTag t = tagsTo[i];
                    if (fromMap.get(new Integer(t.getId())) == null)
                    {
                        // Remove tag from product in new store
                        tagMgr.removeTagsFromProduct(new AdminTag[] { t }, retProdId);
                    }
                }
            }

            // Copy the miscellaneous items
            AdminMiscItemMgrIf miMgr = getAdminMiscItemMgr();
            AdminMiscItem[] miToArray = miMgr.getMiscItemsPerProduct(retProdId);
            int toLen = miToArray == null ? 0 : miToArray.length;
            AdminMiscItem[] miFromArray = miMgr.getMiscItemsPerProduct(productId);
            int fromLen = miFromArray == null ? 0 : miFromArray.length;
            AdminMiscItem mi;

            // Misc items are paired by array position, and the block is skipped only when both
            // products have none. For example, 3 source items and 1 destination item: the first is
            // updated in place and two are inserted. With 1 source item and 3 destination items:
            // the first is updated and the other two are deleted.
            if (toLen != fromLen || toLen != 0)
            {
                if (toLen == fromLen)
                {
                    // Update items
                    for (int i = 0; i < miFromArray.length; i++)
                    {
                        mi = miFromArray[i];
                        // Change the miscellaneous Object Id to ensure it belongs to the new product
                        mi.setKkMiscItemId(miToArray[i].getKkMiscItemId());
                        mi.setKkObjId(retProdId);
                    }

                    // Update all the miscellaneous items
                    miMgr.updateMiscItems(miFromArray);
                } else if (fromLen > toLen)
                {
                    for (int i = 0; i < miFromArray.length; i++)
                    {
                        mi = miFromArray[i];
                        if (toLen > i)
                        {
                            // Update item
                            mi.setKkMiscItemId(miToArray[i].getKkMiscItemId());
                            mi.setKkObjId(retProdId);

                            // Update miscellaneous item
                            miMgr.updateMiscItems(new AdminMiscItem[] { mi });
                        } else
                        {
                            // Insert item
                            mi.setKkObjId(retProdId);

                            // Insert miscellaneous item
                            miMgr.insertMiscItems(new AdminMiscItem[] { mi });
                        }
                    }
                } else if (toLen > fromLen)
                {
                    for (int i = 0; i < miToArray.length; i++)
                    {
                        mi = miToArray[i];
                        if (fromLen > i)
                        {
                            // Update item
                            mi = miFromArray[i];
                            mi.setKkMiscItemId(miToArray[i].getKkMiscItemId());
                            mi.setKkObjId(retProdId);

                            // Update the miscellaneous item record
                            miMgr.updateMiscItems(new AdminMiscItem[] { mi });
                        } else
                        {
                            // Delete the miscellaneous item record
                            miMgr.deleteMiscItem(mi.getKkMiscItemId());
                        }
                    }
                }
            }

        } else
        {
            // Set the products to stores
            AdminSearch search = new AdminSearch();
            search.setId(productId);
            search.setName(storeIdFrom);

            // Get the products to stores record for the product id and store id (from)
            AdminProductToStore[] prodToStores = getProductsToStores(null, search);
            if (prodToStores == null || prodToStores.length != 1)
            {
                throw new KKAdminException("The product to be copied with id = " + productId + " is not associated with one store");
            }
            AdminProductToStore p2sFrom = prodToStores[0];

            // Set up a new product to store object for the destination
            AdminProductToStore p2sTo = new AdminProductToStore();
            p2sTo.setStoreId(storeIdTo);
            p2sTo.setProductId(productId);
            p2sTo.setCustom1(p2sFrom.getCustom1());
            p2sTo.setCustom2(p2sFrom.getCustom2());
            p2sTo.setCustom3(p2sFrom.getCustom3());
            p2sTo.setPriceId(p2sFrom.getPriceId());

            // Insert the product to store record for the product id and destination store id
            insertProductsToStores(new AdminProductToStore[] { p2sTo });

            // Mode 2 turns the copy into a move by removing the original store link after the new
            // one is inserted.
            if (options.getMode() == 2)
            {
                // remove the old record
                removeProductsToStores(new AdminProductToStore[] { p2sFrom });
            }
        }

        return retProdId;
    }

    /*
     * Generate a hash string for a AdminProductToProduct object
     */
    protected String getP2PHash(AdminProductToProduct p2p)
    {
        // The from id is left out because all compared relations share it. For example, idTo 42,
        // type 5 and null options give "42|5|". Null and empty options give the same hash.
        StringBuffer sb = new StringBuffer();

        sb.append(p2p.getProdIdTo());
        sb.append("|");
        sb.append(p2p.getRelationType());
        sb.append("|");
        sb.append(p2p.getOptions() == null ? "" : p2p.getOptions());

        return sb.toString();
    }

    /*
     * Find the product id in the specified store for the specified uuid
     */
    protected int getProductIdFromUUIDAndStore(String uuid, String storeId) throws TorqueException, DataSetException
    {
        // Returns the first matching product id, or -1 when no product with the uuid is linked to
        // the store.
        KKCriteria c = getNewCriteria(true);

        c.addSelectColumn(BaseProductsPeer.PRODUCTS_ID);
        c.add(BaseProductsPeer.PRODUCT_UUID, uuid);
        c.addJoin(BaseProductsPeer.PRODUCTS_ID, BaseProductToStoresPeer.PRODUCTS_ID, KKCriteria.INNER_JOIN);
        c.add(BaseProductToStoresPeer.STORE_ID, storeId);
        List<Record> rows = KKBasePeer.doSelect(c);
        if (rows.size() > 0)
        {
            return rows.get(0).getValue(1).asInt();
        }

        return -1;
    }

    /*
     * Calculate the product id to which the product needs to map in the destination store
     */
    protected int getMappedProductId(int idFrom, String storeIdTo) throws TorqueException, DataSetException
    {
        KKCriteria c = getNewCriteria(true);
        String uuid = null;

        c.addSelectColumn(BaseProductsPeer.PRODUCT_UUID);
        c.add(BaseProductsPeer.PRODUCTS_ID, Integer.valueOf(idFrom));
        List<Record> rows = KKBasePeer.doSelect(c);
        if (rows.size() > 0)
        {
            uuid = rows.get(0).getValue(1).asString();

            // A product with no uuid cannot be matched in another store.
            if (uuid == null || uuid.length() == 0)
            {
                return -1;
            }

            int retId = getProductIdFromUUIDAndStore(uuid, storeIdTo);
            return retId;
        }
        // The source product id does not exist.
        return -1;
    }

    /**
     * Copies product prices from one product to another
     * 
     * @param prodFrom
     *            The product from which we copy the prices
     * @param prodTo
     *            The product to update with the prices
     * @throws KKAdminException
     */
    protected void copyProductPrices(AdminProduct prodFrom, AdminProduct prodTo) throws KKAdminException
    {
        // Copy the top level prices
        prodTo.setPrice0(prodFrom.getPrice0());
        prodTo.setPrice1(prodFrom.getPrice1());
        prodTo.setPrice2(prodFrom.getPrice2());
        prodTo.setPrice3(prodFrom.getPrice3());
        prodTo.setPriceExTax(prodFrom.getPriceExTax());

        /*
         * Copy the Product Attribute prices
         * 
         * The count of attributes must be the same
         */
        if (prodFrom.getAttributes() == null || prodFrom.getAttributes().length < 1
                || prodTo.getAttributes() == null || prodTo.getAttributes().length < 1
                || prodFrom.getAttributes().length != prodTo.getAttributes().length)
        {
            // Passes only when both arrays are null or both are empty. A null on one side and an
            // empty array on the other still throws, as do differing lengths. The top-level prices
            // above are already copied when this throws, so prodTo is left partly updated.
            if ((prodFrom.getAttributes() != null || prodTo.getAttributes() != null)
                    && (prodFrom.getAttributes() == null || prodFrom.getAttributes().length != 0
                            || prodTo.getAttributes() == null || prodTo.getAttributes().length != 0))
                throw new KKAdminException(
                        "Product Attributes do not match: ProdFromId == " + prodFrom.getId() + " and ProdToId == " + prodTo.getId());
        } else
        {
            // Create a HashMap of the source attributes
            HashMap<String, AdminProductAttribute> attrMap = new HashMap<String, AdminProductAttribute>();
            String key;

            for (int i = 0; i < prodFrom.getAttributes().length; i++)
            {
                AdminProductAttribute attr = prodFrom.getAttributes()[i];
                // Attributes are matched by option and option value, not by position. For example,
                // option 3 with value 12 gives the key "3-12". A later source attribute with the
                // same key replaces an earlier one in the map.
                key = Integer.toString(attr.getOptionId()) + "-" + Integer.toString(attr.getOptionValueId());
                attrMap.put(key, attr);
            }

            // Loop through the destination attributes and compare with the source
            for (int i = 0; i < prodTo.getAttributes().length; i++)
            {
                AdminProductAttribute attr = prodTo.getAttributes()[i];
                key = Integer.toString(attr.getOptionId()) + "-" + Integer.toString(attr.getOptionValueId());
                AdminProductAttribute attrFrom = attrMap.get(key);

                // Equal counts are not enough: every destination key must exist in the source.
                // Attributes earlier in the array have already been updated when this throws.
                if (attrFrom == null)
                {
                    throw new KKAdminException("Could not find matching Product Attribute. Key = " + key);
                } else
                {
                    attr.setPrice(attrFrom.getPrice());
                    attr.setPrice1(attrFrom.getPrice1());
                    attr.setPrice2(attrFrom.getPrice2());
                    attr.setPrice3(attrFrom.getPrice3());
                    attr.setPricePrefix(attrFrom.getPricePrefix());
                }
            }

        }

        /*
         * Copy the Product TierPrice prices
         * 
         * The count of tierPrices must be the same
         */
        if (prodFrom.getTierPrices() == null || prodFrom.getTierPrices().length < 1
                || prodTo.getTierPrices() == null || prodTo.getTierPrices().length < 1
                || prodFrom.getTierPrices().length != prodTo.getTierPrices().length)
        {
            // Same rule as for attributes: only both-null or both-empty tier price arrays are
            // accepted here.
            if ((prodFrom.getTierPrices() != null || prodTo.getTierPrices() != null)
                    && (prodFrom.getTierPrices() == null || prodFrom.getTierPrices().length != 0
                            || prodTo.getTierPrices() == null || prodTo.getTierPrices().length != 0))
                throw new KKAdminException(
                        "Product TierPrices do not match: ProdFromId == " + prodFrom.getId() + " and ProdToId == " + prodTo.getId());
        } else
        {
            // Create a HashMap of the source tierPrices
            HashMap<String, AdminTierPrice> tpMap = new HashMap<String, AdminTierPrice>();
            String key;

            for (int i = 0; i < prodFrom.getTierPrices().length; i++)
            {
                AdminTierPrice tp = prodFrom.getTierPrices()[i];
                // Tier prices are matched only by quantity. Two source tiers with the same
                // quantity leave only the last one in the map.
                key = Integer.toString(tp.getQuantity());
                tpMap.put(key, tp);
            }

            // Loop through the destination tierPrices and compare with the source
            for (int i = 0; i < prodTo.getTierPrices().length; i++)
            {
                AdminTierPrice tp = prodTo.getTierPrices()[i];
                key = Integer.toString(tp.getQuantity());
                AdminTierPrice tpFrom = tpMap.get(key);

                if (tpFrom == null)
                {
                    throw new KKAdminException("Could not find matching Product TierPrice. Quantity = " + key);
                } else
                {
                    tp.setPrice0(tpFrom.getPrice0());
                    tp.setPrice1(tpFrom.getPrice1());
                    tp.setPrice2(tpFrom.getPrice2());
                    tp.setPrice3(tpFrom.getPrice3());
                    tp.setPriceExTax(tpFrom.getPriceExTax());
                }
            }

        }
    }

    @Override
    public AdminProducts getProductsToSynchronize(String storeIdFrom, String storeIdTo, AdminDataDescriptor dataDescIn,
            int languageId, AdminSynchProductsOptions options, AdminProductMgrOptions mgrOptions)
            throws Exception
    {
        // The target-store comparison relies on products being matched across stores by uuid under
        // shared categories.
        if (!isMultiStoreShareCategories())
        {
            throw new KKAdminException("This API call can only be used when in Multi-Store Shared Categories Mode");
        }

        checkRequired(storeIdFrom, "String", "storeIdFrom");
        checkRequired(storeIdTo, "String", "storeIdTo");
        // fetchMode, sku and productId are read from options, so it must be present.
        checkRequired(options, "AdminSynchProductsOptions", "options");

        AdminDataDescriptor dataDesc = dataDescIn;

        // A missing descriptor means no ordering and the descriptor's default offset and limit.
        if (dataDesc == null)
        {
            dataDesc = new AdminDataDescriptor();
        }

        /*
         * Here we build an SQL statement to get the Ids of the products that need to be synchronised
         */
        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());

        StringBuffer selectClause;
        StringBuffer fromClause;

        // Values bound to the placeholders of the from clause, in order
        List<Object> queryParams = new ArrayList<Object>();

        if (options.getFetchMode() == 0)
        {
            selectClause = new StringBuffer();
            selectClause.append("select t1.products_id ");

            fromClause = new StringBuffer();
            // Fetch mode 0 selects products in the source store that have no product with the same
            // uuid in the target store. Products with a null uuid are always included.
            fromClause.append("from products t1 INNER JOIN kk_product_to_stores t2 ON t1.products_id=t2.products_id where t2.store_id=?")
                    .append(
                    " and (not exists (select t3.products_id from products t3 INNER JOIN kk_product_to_stores t4 ON t3.products_id=t4.products_id where (t1.product_uuid=t3.product_uuid and t4.store_id=?")
                    .append(")) or t1.product_uuid is null)");
            // The order of these values must follow the placeholders: the source store first, then
            // the target store.
            queryParams.add(storeIdFrom);
            queryParams.add(storeIdTo);

        } else if (options.getFetchMode() == 1)
        {
            selectClause = new StringBuffer();
            selectClause.append("select t1.products_id ");

            fromClause = new StringBuffer();
            // Fetch mode 1 selects source-store products (t1/t4) that share a uuid with a
            // different target-store product (t2/t3). Their source_last_modified values must
            // differ, and a null on only one side counts as different.
            fromClause.append(
                    "from products t1 INNER JOIN kk_product_to_stores t4 ON t1.products_id=t4.products_id ")
                    .append(
                            ", products t2 INNER JOIN kk_product_to_stores t3 ON t2.products_id=t3.products_id where (t1.product_uuid=t2.product_uuid) and t3.store_id=?")
                    .append(" and t4.store_id=?").append(
                            " and t1.products_id <> t2.products_id and ((t1.source_last_modified <> t2.source_last_modified) or (t1.source_last_modified is null and t2.source_last_modified is not null) or (t1.source_last_modified is not null and t2.source_last_modified is null))");
            // In this mode the target-store placeholder (t3) comes before the source-store one
            // (t4), so the order is reversed.
            queryParams.add(storeIdTo);
            queryParams.add(storeIdFrom);
        } else
        {
            // Only fetch modes 0 and 1 are supported.
            throw new KKAdminException("The fetchMode value = " + options.getFetchMode() + " is not a valid mode");
        }

        // Add extra criteria from the options
        if (options.getSku() != null && options.getSku().length() > 0)
        {
            fromClause.append(" and t1.products_sku = ?");
            queryParams.add(options.getSku());
        }
        // Any value of -1 or lower means no product id filter.
        if (options.getProductId() > -1)
        {
            fromClause.append(" and t1.products_id = " + options.getProductId());
        }

        // Define the orderBy clause depending on the ordering required
        StringBuffer orderClause = new StringBuffer();
        // Order values that are not recognised add no order clause, so the row order is left to
        // the database.
        if (dataDesc.getOrderBy() != null)
        {
            if (dataDesc.getOrderBy().equals("ORDER_BY_ID_ASCENDING"))
            {
                orderClause.append(" order by t1.products_id asc");
            } else if (dataDesc.getOrderBy().equals("ORDER_BY_ID_DESCENDING"))
            {
                orderClause.append(" order by t1.products_id desc");
            } else if (dataDesc.getOrderBy().equals("ORDER_BY_SKU_ASCENDING"))
            {
                orderClause.append(" order by t1.products_sku asc");
            } else if (dataDesc.getOrderBy().equals("ORDER_BY_SKU_DESCENDING"))
            {
                orderClause.append(" order by t1.products_sku desc");
            }
        }

        // Build the full query
        String query = selectClause.append(fromClause).append(orderClause).toString();

        // Execute the query, using the offset and limit (if specified)
        List<Record> rows = KKBasePeer.executeQuery(query, queryParams, dataDesc.getOffset(),
                dataDesc.getLimit(), c.getDbName(), false);

        // With no rows the count query is skipped and the total is reported as 0.
        if (rows.size() == 0)
        {
            AdminProducts ret = new AdminProducts();
            ret.setTotalNumProducts(0);
            ret.setOffset(dataDesc.getOffset());
            ret.setProductArray(new AdminProduct[0]);
            return ret;
        }

        /*
         * Now we have to put the product Ids into a list and pass them to a retrieve method.
         */

        // Get the Ids from the rows and set up a list of product Ids
        ArrayList<Integer> prodIdList = new ArrayList<Integer>();
        Iterator<Record> iterator = rows.iterator();
        while (iterator.hasNext())
        {
            Record row = iterator.next();
            // Record column positions start at 1; column 1 is t1.products_id.
            Integer productId = row.getValue(1).asIntegerObj();
            prodIdList.add(productId);
        }

        // We set the offset back to 0 so that we get all the data assuming that what we were after
        // with the original search was to restrict the number of products returned.
        int offset = dataDesc.getOffset();
        // The id list already reflects the caller's offset and limit. Searching with the original
        // offset would skip those rows a second time.
        dataDesc.setOffset(0);

        AdminProducts products = searchForProductsPrivateWithOptions(dataDesc, new AdminProductSearch(), prodIdList, languageId, mgrOptions);

        // The caller's offset is restored, so the returned offset and the caller's descriptor
        // match what was passed in.
        dataDesc.setOffset(offset);

        // Now get the count of the number of products in total for the query
        selectClause = new StringBuffer();
        // The count reuses the same from clause and bound values, without the order clause, so it
        // counts every match regardless of offset or limit.
        selectClause.append("select count(*) ");

        // Build the full query
        query = selectClause.append(fromClause).toString();

        // Execute the count query
        rows = KKBasePeer.executeQuery(query, queryParams, 0, 1, c.getDbName(), true);

        // A count query always yields one row, so anything else means the query failed.
        if (rows.size() != 1)
        {
            throw new KKAdminException("Cannot retrieve count");
        }

        int count = rows.get(0).getValue(1).asInt();

        // Set the number of products that match the criteria.
        products.setTotalNumProducts(count);

        products.setOffset(dataDesc.getOffset());
        return products;
    }

    @Override
    public void updateProductReviewInfo(int productId) throws Exception
    {
        // The average needs a decimal cast which varies depending on the database we're
        // connected to
        String averageTxt_DEFAULT = "avg(reviews_rating)";
        // The rating column is averaged as a decimal so the result keeps its fraction on these
        // databases.
        String averageTxt_MSSQL = "avg(convert(decimal,reviews_rating))";
        String averageTxt_DB2 = "avg(cast(reviews_rating as decimal))";

        String averageTxt = averageTxt_DEFAULT;

        if (KKRecord.isMSSqlServer())
        {
            averageTxt = averageTxt_MSSQL;
        } else if (KKRecord.isDB2())
        {
            averageTxt = averageTxt_DB2;
        }

        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());

        // The select column is a function call. It is prefixed with the table name here and the
        // prefix is removed again from the generated query string.
        averageTxt = "reviews." + averageTxt;
        c.addSelectColumn(averageTxt);
        c.addSelectColumn("COUNT(" + BaseReviewsPeer.REVIEWS_ID + ")");
        c.add(BaseReviewsPeer.PRODUCTS_ID, Integer.valueOf(productId));
        // Only reviews with state 0 are included in the average and the count.
        c.add(BaseReviewsPeer.STATE, Integer.valueOf(0));

        Query query = KKBasePeer.createQuery(c);
        String qs = query.toString();
        qs = qs.replace("reviews.avg", "avg");

        List<Record> ret = KKBasePeer.executeQuery(qs, query.getPreparedStatementReplacements(), 0, -1, c
                .getDbName(), true);

        // An aggregate query with no matching reviews still returns one row. The average is then
        // null and the count is 0.
        if (ret.size() > 0)
        {
            BigDecimal rating = ret.get(0).getValue(1).asBigDecimal();
            if (rating != null)
            {
                // Four decimal places, rounding half up. For example, 3.666666 becomes 3.6667.
                rating = rating.setScale(4, BigDecimal.ROUND_HALF_UP);
            }

            int count = ret.get(0).getValue(2).asInt();

            /*
             * Update the product table
             */
            KKCriteria updateC = getNewCriteria(isMultiStoreShareProducts());
            KKCriteria selectC = getNewCriteria(isMultiStoreShareProducts());

            updateC.addForInsert(BaseProductsPeer.NUMBER_REVIEWS, count);

            // With no counted reviews the product rating is stored as 0 rather than null.
            updateC.addForInsert(BaseProductsPeer.RATING, (rating == null) ? new BigDecimal(0) : rating);

            selectC.add(BaseProductsPeer.PRODUCTS_ID, Integer.valueOf(productId));

            KKBasePeer.doUpdate(selectC, updateC);
        }
    }

    @Override
    public boolean insertProductCategory(int prodId, int catId) throws Exception
    {
        KKCriteria c = getProductsToCategoresCriteria();
        c.addSelectColumn(BaseProductsToCategoriesPeer.PRODUCTS_ID);
        c.add(BaseProductsToCategoriesPeer.PRODUCTS_ID, Integer.valueOf(prodId));
        c.add(BaseProductsToCategoriesPeer.CATEGORIES_ID, Integer.valueOf(catId));

        List<Record> rows = KKBasePeer.doSelect(c);

        // Returns false and inserts nothing when the product is already linked to the category.
        if (!rows.isEmpty())
        {
            return false;
        }

        KKCriteria insertC = getProductsToCategoresCriteria();
        insertC.addForInsert(BaseProductsToCategoriesPeer.PRODUCTS_ID, prodId);
        insertC.addForInsert(BaseProductsToCategoriesPeer.CATEGORIES_ID, catId);

        if (log.isDebugEnabled())
        {
            String msg = "insertProductCategory(prodId: " + prodId + ", catId: " + catId;
            log.debug(msg);
        }

        KKBasePeer.doInsert(insertC);

        return true;
    }

    /**
     * Returns true if the passed in products_id is in a given category
     * 
     * @param prodId
     * @param catId
     * @return a boolean
     * @throws Exception
     */
    public boolean productCategoryExists(int prodId, int catId) throws Exception
    {
        KKCriteria c = getProductsToCategoresCriteria();
        c.addSelectColumn(BaseProductsToCategoriesPeer.PRODUCTS_ID);
        c.add(BaseProductsToCategoriesPeer.PRODUCTS_ID, Integer.valueOf(prodId));
        c.add(BaseProductsToCategoriesPeer.CATEGORIES_ID, Integer.valueOf(catId));

        List<Record> rows = KKBasePeer.doSelect(c);

        if (!rows.isEmpty())
        {
            return true;
        }

        return false;
    }

    @Override
    public int[] getProductCategoryIds(int prodId) throws Exception
    {
        Connection con = null;
        return getProductCategoryIds(prodId, con);
    }

    public int[] getProductCategoryIds(int prodId, Connection con) throws Exception
    {
        // Defaults to filtering by the current store where the mode allows it.
        boolean allStores = false;
        return getProductCategoryIds(prodId, allStores, con);
    }

    public int[] getProductCategoryIds(int prodId, boolean allStores) throws Exception
    {
        Connection con = null;
        return getProductCategoryIds(prodId, allStores, con);
    }

    public int[] getProductCategoryIds(int prodId, boolean allStores, Connection con) throws Exception
    {
        KKCriteria c = getProductsToCategoresCriteria();
        c.addSelectColumn(BaseProductsToCategoriesPeer.CATEGORIES_ID);
        c.add(BaseProductsToCategoriesPeer.PRODUCTS_ID, Integer.valueOf(prodId));

        // When products are shared, only links for products in the current store are returned
        // unless allStores is set.
        if (isMultiStoreShareProducts() && !allStores)
        {
            c.addJoin(BaseProductsToCategoriesPeer.PRODUCTS_ID, BaseProductToStoresPeer.PRODUCTS_ID);
            c.add(BaseProductToStoresPeer.STORE_ID, getStoreId());
        }

        // When categories are not shared in single-database multi-store mode, only categories of
        // the current store are returned.
        if (isMultiStoreSingleDBMode() && !isMultiStoreShareCategories())
        {
            c.addJoin(BaseProductsToCategoriesPeer.CATEGORIES_ID, BaseCategoriesPeer.CATEGORIES_ID);
            c.add(BaseCategoriesPeer.STORE_ID, getStoreId());
        }

        List<Record> rows = null;
        // A null connection runs the select outside any caller transaction.
        if (con == null)
        {
            rows = KKBasePeer.doSelect(c);
        } else
        {
            rows = KKBasePeer.doSelect(c, con);
        }

        if (rows.isEmpty())
        {
            return new int[0];
        }

        int[] cats = new int[rows.size()];
        int recNo = 0;

        Iterator<Record> iter = rows.iterator();

        while (iter.hasNext())
        {
            Record row = iter.next();

            // Wrap the row in a KKRecord to read the values by column position
            KKRecord r = new KKRecord(row);

            UniqueColumnList colList = c.getSelectColumns();

            // i is incremented before the read, so getValue(i) reads the 1-based position of the
            // column just named.
            for (int i = 0; i < colList.size();)
            {
                String colName = colList.get(i++).getColumnName();

                if (colName.equals(BaseProductsToCategoriesPeer.CATEGORIES_ID.getColumnName()))
                {
                    // Only CATEGORIES_ID is selected, so each row fills exactly one slot and recNo
                    // tracks rows.
                    cats[recNo] = r.getValue(i).asInt();
                }
            }
            recNo++;
        }
        if (log.isDebugEnabled())
        {
            String msg = "getProductCategoryIds(prodId: " + prodId;
            boolean allStoresM = isMultiStoreShareProducts() && !allStores;
            if (allStoresM)
            {
                msg += ") for storeId: null";
            } else
            {
                msg += ") for storeId: " + getStoreId();
            }
            msg += " returning catIds:";
            for (int i = 0; i < cats.length; i++)
            {
                msg += " " + cats[i];
            }
            log.debug(msg);
        }

        return cats;
    }

    @Override
    public KKCriteria getProductCriteria() throws KKAdminException
    {
        // Products use the shared-products database when products are shared across stores.
        return getNewCriteria(isMultiStoreShareProducts(), Query.Type.SELECT);
    }

    @Override
    public AdminProduct getProductImageFields(int productId) throws KKAdminException
    {
        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());

        addProductImageFields(c);

        // Set up the Where Clause
        c.add(BaseProductsPeer.PRODUCTS_ID, Integer.valueOf(productId));

        try
        {
            List<Record> rows = KKBasePeer.doSelect(c);

            // Returns null, not an exception, when no product has this id.
            if (rows.isEmpty())
            {
                // Product has not been found
                return null;
            }

            // Product ids are expected to be unique.
            if (rows.size() != 1)
            {
                throw new KKAdminException("Unexpected error - More than one product returned");
            }

            // The criteria is passed so the product is filled from exactly the columns added
            // above.
            return new AdminProduct(rows.get(0), c);

        } catch (TorqueException e)
        {
            throw new KKAdminException("Problem retrieving product image fields", e);
        } catch (DataSetException e)
        {
            throw new KKAdminException("Problem retrieving product image fields", e);
        }
    }

    /**
     * Adds the fields associated with a product's image to the criteria
     * 
     * @param c
     */
    protected void addProductImageFields(KKCriteria c)
    {
        // Image Fields
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_IMAGE);
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_IMAGE2);
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_IMAGE3);
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_IMAGE4);
        c.addSelectColumn(BaseProductsPeer.PRODUCT_IMAGE_CRC);
        c.addSelectColumn(BaseProductsPeer.PRODUCT_IMAGE_DIR);

        // Other Useful Fields
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_ID);
        // The id and uuid are selected so the returned product can be identified and written back.
        c.addSelectColumn(BaseProductsPeer.PRODUCT_UUID);
    }

    @Override
    public void updateProductImageFields(AdminProduct prod) throws KKAdminException
    {
        Connection con = null;
        try
        {
            KKCriteria updateC = getNewCriteria(isMultiStoreShareProducts());
            KKCriteria selectC = getNewCriteria(isMultiStoreShareProducts());

            // The update runs in its own transaction and is committed here, or rolled back in each
            // catch below.
            con = KKTorque.beginTransaction(selectC.getDbName());

            // Every image field and the uuid are written from prod, so null values in prod
            // overwrite stored values.
            updateC.addForInsert(BaseProductsPeer.PRODUCTS_IMAGE, prod.getImage());
            updateC.addForInsert(BaseProductsPeer.PRODUCTS_IMAGE2, prod.getImage2());
            updateC.addForInsert(BaseProductsPeer.PRODUCTS_IMAGE3, prod.getImage3());
            updateC.addForInsert(BaseProductsPeer.PRODUCTS_IMAGE4, prod.getImage4());
            updateC.addForInsert(BaseProductsPeer.PRODUCT_IMAGE_CRC, prod.getImageCrc());
            updateC.addForInsert(BaseProductsPeer.PRODUCT_IMAGE_DIR, prod.getImageDir());
            updateC.addForInsert(BaseProductsPeer.PRODUCT_UUID, prod.getUuid());

            // Only the row with this product id is updated.
            selectC.add(BaseProductsPeer.PRODUCTS_ID, Integer.valueOf(prod.getId()));

            KKBasePeer.doUpdate(selectC, updateC, con);

            Transaction.commit(con);

            if (log.isDebugEnabled())
            {
                log.debug("Product with Id = " + prod.getId() + " has had its image fields updated");
            }
        } catch (RuntimeException re)
        {
            // Each failure rolls back before it is rethrown as a KKAdminException.
            Transaction.safeRollback(con);
            throw new KKAdminException(re);
        } catch (TorqueException te)
        {
            Transaction.safeRollback(con);
            throw new KKAdminException(te);
        } catch (KKAdminException ae)
        {
            Transaction.safeRollback(con);
            throw ae;
        } catch (SQLException se)
        {
            Transaction.safeRollback(con);
            throw new KKAdminException(se);
        }
    }

    /* (non-Javadoc)
     * @see com.norronix.blif.AdminProductMgrIf#getProductImages(com.konakart.appif.ProductImagesOptionsIf)
     */
    @Override
    public ProductImages getProductImages(ProductImagesOptionsIf options) throws KKAdminException 
    {
        checkRequired(options, "options", "options");

        if (log.isDebugEnabled())
        {
            log.debug(options.toString());
        }

        try
        {
            AdminProduct prod = getProductImageFields(options.getProductId());
            
            // An unknown product gives null rather than an empty ProductImages.
            if (prod == null)
                return null;
            
            return getProductImagesForProduct(prod, options);
        } 
        catch (Throwable e)
        {
            if (log.isWarnEnabled())
                log.warn("Exception occurred : " + e.getMessage());
            // Every Throwable, including Errors, is logged and passed through manageThrowable
            // before being rethrown.
            throw manageThrowable(e);
        }
    }
    

    /* (non-Javadoc)
     * @see com.norronix.blif.AdminProductMgrIf#getProductImagesForProduct(com.norronix.app.AdminProduct, com.konakart.appif.ProductImagesOptionsIf)
     */
    @Override
    public ProductImages getProductImagesForProduct(AdminProduct prod, ProductImagesOptionsIf options) throws KKAdminException 
    {
        checkRequired(options, "options", "options");

        if (log.isDebugEnabled())
        {
            log.debug(options.toString());
        }

        try
        {

            if (prod == null)
                return null;
            
            // Get the base directory for image files
            String imgBaseDirectory = getAdminConfigMgr().getConfigurationValue("IMG_BASE_PATH");
            if (imgBaseDirectory == null)
            {
                String msg = "IMG_BASE_PATH configuration variable isn't defined";
                if (log.isWarnEnabled())
                    log.warn(msg);
                throw new KKAdminException(msg);
            }
            
            StaticData sd = staticDataHM.get(getStoreId());
            
            boolean fromCrcCache = false;
            // The cache is used only when the store has it enabled and the caller also asks for
            // it. This read needs an entry for the store that refreshConfigs has already created.
            if(sd.isMaintainCrcImageCache() && options.isFilesFromCrcCache())
            {
                fromCrcCache = true;
            }

            // Sort out what the name of the image directory is 
            String imgDirectory = prod.getImageDir(); 
            String imgDirectoryPlusBase = imgBaseDirectory + "/" + (prod.getImageDir());
            
            if (fromCrcCache) 
            {
                // Drops the first path segment by keeping everything from the first '/' found at
                // index 2 or later. For example, "prod/a/b" gives "/a/b". If there is no such '/',
                // indexOf returns -1 and substring throws, which the catch below rethrows.
                imgDirectory = "/prodcache/" + prod.getImageDir().substring(prod.getImageDir().indexOf('/', 2));
                imgDirectoryPlusBase = imgBaseDirectory + imgDirectory;
            }

            if (log.isDebugEnabled())
            {
                if (fromCrcCache) {
                    log.debug("Fetching images from the CRC product image cache");
                }
                log.debug("Image directory is        '" + imgDirectory + "'");
                log.debug("Search for image files in '" + imgDirectoryPlusBase + "'");
            }

            File[] files = null;

            // With no name filter, every entry in the directory is listed, including
            // subdirectories. The uuid check below is the only filtering then applied.
            if (options.getNameFilter() == null)
            {
                // No filter so we get all the files
                files = new File(imgDirectoryPlusBase).listFiles();
            }
            else
            {
                FileFilter fileFilter = FileFilterCollection.newNameRegularExprMatchFilter(options.getNameFilter(), false);
                files = new File(imgDirectoryPlusBase).listFiles(fileFilter);
            }

            ProductImages ret = new ProductImages();

            // listFiles returns null when the directory is missing, isn't a directory, or can't be
            // read. Callers then get an empty name array rather than null.
            if (files == null)
            {
                if (log.isDebugEnabled())
                {
                    log.debug("No image files found - productId " + options.getProductId());
                }
                ret.setImgNames(new String[0]);
            } 
            else
            {
                List<String> fList = new ArrayList<String>();

                for (int i = 0; i < files.length; i++)
                {
                    File f = files[i];
                    
                    // Filter out images that don't contain the uuid
                    if (!(f.getName().contains(prod.getUuid()))) 
                        continue;

                    // Returned names hold the image directory but not IMG_BASE_PATH, so they stay
                    // relative to the base path.
                    fList.add(imgDirectory + "/" + f.getName());
                }
                
                // Names keep the order listFiles gave them, and that order isn't guaranteed.
                ret.setImgNames(new String[fList.size()]);
                for (int i=0; i < fList.size(); i++)
                {
                    ret.getImgNames()[i] = fList.get(i);
                }
            }

            if (log.isDebugEnabled())
            {
                log.debug("Returning " + ret.toString());
            }
            
            return ret;
        } 
        catch (Throwable e)
        {
            if (log.isWarnEnabled())
                log.warn("Exception occurred : " + e.getMessage());
            throw manageThrowable(e);
        }
    }
    
    /* (non-Javadoc)
     * @see com.norronix.blif.AdminProductMgrIf#refreshConfigs()
     */
    @Override
    public void refreshConfigs() throws KKAdminException
    {
        // Only one thread should call this at a time while the others wait
        synchronized (mutex)
        {
            if (log.isInfoEnabled())
            {
                log.info("Refresh configs for AdminProductMgr of storeId " + getStoreId());
            }

            // The entry is created on the first refresh for a store. Later refreshes update the
            // same object in place, so anyone holding it sees the new values.
            StaticData sd = staticDataHM.get(getStoreId());
            if (sd == null)
            {
                sd = new StaticData();
                staticDataHM.put(getStoreId(), sd);
            }

            try
            {
                // Get the default scale for currency values
                sd.setCurrencyScale(getAdminConfigMgr().getConfigurationIntValueOrDefault("ADMIN_CURRENCY_DECIMAL_PLACES", 2));

                if (log.isDebugEnabled())
                {
                    log.debug("Currency Scale            = " + sd.getCurrencyScale());
                }
                
                // Falls back to false, so the CRC cache path is off unless the setting is
                // configured.
                sd.setMaintainCrcImageCache(getAdminConfigMgr().getConfigurationValueAsBool("MAINTAIN_CRC_IMAGE_CACHE", false));
                if (log.isDebugEnabled())
                {
                    log.debug("Maintain CRC Image cache? = " + sd.isMaintainCrcImageCache());
                }

            } 
            catch (Exception e)
            {
                e.printStackTrace();
                // The original exception is kept as the cause.
                throw new KKAdminException("Exception caught refreshing configuration", e);
            }
        }        
    }

    
    @Override
    public void removeProductFromCatalog(int productId, String catalogId) throws Exception
    {
        // Always throws in this class, whatever arguments are passed.
        throw new KKAdminException("This API call is only available in the Business or Enterprise Editions");
    }

    @Override
    public void addCatalogRules(String catalogId, AdminCatalogRule[] rules) throws Exception
    {
        throw new KKAdminException("This API call is only available in the Business or Enterprise Editions");
    }

    @Override
    public AdminCatalogRule[] getCatalogRules(String catalogId) throws Exception
    {
        throw new KKAdminException("This API call is only available in the Business or Enterprise Editions");
    }

    @Override
    public AdminCreateCatalogPricesResult createCatalogPricesFromRules(String catalogId, AdminCreateCatalogPriceOptions options) throws Exception
    {
        throw new KKAdminException("This API call is only available in the Business or Enterprise Editions");
    }

    @Override
    public void insertCatalogPrices(AdminProductPrice[] prices, AdminInsertCatalogPriceOptions options) throws Exception
    {
        throw new KKAdminException("This API call is only available in the Business or Enterprise Editions");
    }
}
