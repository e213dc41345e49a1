package com.norronix.bl;
import com.konakart.db.KKBasePeer;
import com.konakart.db.KKCriteria;
import com.konakart.om.BaseDigitalDownloadPeer;
import com.konakart.om.BaseKkCatalogQuantityPeer;
import com.konakart.om.BaseKkProductPricesPeer;
import com.norronix.app.AdminDigitalDownload;
import com.norronix.app.AdminProduct;
import com.norronix.app.AdminProductAttribute;
import com.norronix.app.AdminProductQuantity;
import com.norronix.app.AdminTierPrice;
import com.norronix.app.KKAdminException;
import com.norronix.blif.AdminProductMgrIf;
import com.workingdogs.village.Record;
import java.sql.Connection;
import java.util.List;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.torque.TorqueException;
import org.apache.torque.om.NumberKey;

/**
 * Product admin operations on digital downloads and on per-catalog price and quantity rows. The
 * protected helpers take a criteria object from the caller and clear it before use, so one object
 * can be reused across many calls. A null connection means the default connection is used. A
 * supplied connection runs the statement on that connection, so several calls can share it.
 */
public class AdminProductMgr extends AdminBaseMgr implements AdminProductMgrIf
{

    protected static Log log = LogFactory.getLog(AdminProductMgr.class);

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

}
