package com.norronix.bl;
import com.konakart.db.KKBasePeer;
import com.konakart.db.KKCriteria;
import com.konakart.om.BaseKkCustAttrTmplPeer;
import com.konakart.om.BaseLanguagesPeer;
import com.konakart.om.BaseManufacturersPeer;
import com.konakart.om.BaseProductsDescriptionPeer;
import com.konakart.om.BaseProductsPeer;
import com.konakart.om.BaseSpecialsPeer;
import com.norronix.app.AdminBookableProduct;
import com.norronix.app.AdminCategory;
import com.norronix.app.AdminCommonOptions;
import com.norronix.app.AdminPaymentSchedule;
import com.norronix.app.AdminProdAttrTemplate;
import com.norronix.app.AdminProduct;
import com.norronix.app.AdminProductAttribute;
import com.norronix.app.AdminProductDescription;
import com.norronix.app.AdminProductMgrOptions;
import com.norronix.app.AdminProductQuantity;
import com.norronix.app.AdminSpecial;
import com.norronix.app.AdminTierPrice;
import com.norronix.app.KKAdminException;
import com.norronix.blif.AdminBillingMgrIf;
import com.norronix.blif.AdminBookableProductMgrIf;
import com.norronix.blif.AdminProdAttrMgrIf;
import com.norronix.blif.AdminProductMgrIf;
import com.workingdogs.village.Record;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.apache.torque.TorqueException;

/**
 * See documentation on {@link com.norronix.blif.AdminProductMgrIf AdminProductMgrIf}
 */

public class AdminProductMgr extends AdminBaseMgr implements AdminProductMgrIf
{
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

}
