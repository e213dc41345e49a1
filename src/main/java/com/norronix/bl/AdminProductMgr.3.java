package com.norronix.bl;
import com.konakart.db.KKBasePeer;
import com.konakart.db.KKCriteria;
import com.konakart.db.KKTorque;
import com.konakart.om.BaseProductsPeer;
import com.konakart.om.BaseSpecialsPeer;
import com.norronix.app.AdminBookableProduct;
import com.norronix.app.AdminProduct;
import com.norronix.app.AdminProductMgrOptions;
import com.norronix.app.AdminProductQuantity;
import com.norronix.app.AdminSpecial;
import com.norronix.app.KKAdminException;
import com.norronix.blif.AdminBookableProductMgrIf;
import com.norronix.blif.AdminProdAttrMgrIf;
import com.norronix.blif.AdminProductMgrIf;
import com.norronix.blif.AdminSolrMgrIf;
import java.sql.Connection;
import java.util.Date;
import java.util.HashMap;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.torque.om.NumberKey;
import org.apache.torque.util.Transaction;

/**
 * This class can be used to carry out product operations in the admin app.
 * 
 */
public class AdminProductMgr extends AdminBaseMgr implements AdminProductMgrIf
{
    /**
     * Logging instance
     */
    protected static Log log = LogFactory.getLog(AdminProductMgr.class);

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

}
