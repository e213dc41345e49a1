package com.norronix.bl;

import com.konakart.db.KKCriteria;
import com.konakart.om.BaseKkCatalogQuantityPeer;
import com.konakart.om.BaseKkCustAttrTmplPeer;
import com.konakart.om.BaseKkProductPricesPeer;
import com.konakart.om.BaseManufacturersPeer;
import com.konakart.om.BaseProductToStoresPeer;
import com.konakart.om.BaseProductsAttributesPeer;
import com.konakart.om.BaseProductsDescriptionPeer;
import com.konakart.om.BaseProductsOptionsPeer;
import com.konakart.om.BaseProductsOptionsValuesPeer;
import com.konakart.om.BaseProductsPeer;
import com.norronix.app.AdminDataDescriptor;
import com.norronix.app.AdminProductMgrOptions;
import com.norronix.app.KKAdminException;
import com.norronix.blif.AdminProductMgrIf;
import java.sql.Connection;
import org.apache.torque.map.ColumnMap;
import org.apache.torque.util.Criteria;

public class AdminProductMgr extends AdminBaseMgr implements AdminProductMgrIf 
{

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

}
