package com.norronix.bl;
import com.konakart.db.KKBasePeer;
import com.konakart.db.KKCriteria;
import com.konakart.db.KKTorque;
import com.konakart.om.BaseKkProductPricesPeer;
import com.konakart.om.BaseKkTierPricePeer;
import com.konakart.om.BaseProdOptValsToProdOptPeer;
import com.konakart.om.BaseProductsAttributesPeer;
import com.konakart.om.BaseProductsOptionsPeer;
import com.konakart.om.BaseProductsOptionsValuesPeer;
import com.norronix.app.AdminProductAttribute;
import com.norronix.app.AdminProductMgrOptions;
import com.norronix.app.AdminProductOption;
import com.norronix.app.AdminProductOptionValue;
import com.norronix.app.AdminTierPrice;
import com.norronix.app.KKAdminException;
import com.norronix.blif.AdminProductMgrIf;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;
import java.sql.Connection;
import java.util.Iterator;
import java.util.List;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.torque.TorqueException;
import org.apache.torque.om.NumberKey;
import org.apache.torque.util.Criteria;
import org.apache.torque.util.Transaction;

/**
 * This class provides methods that operate on Product related data stored in the
 * database.
 */
@SuppressWarnings("deprecation")
public class AdminProductMgr extends AdminBaseMgr implements
		AdminProductMgrIf
{
    /**
     * Logger instance
     */
    protected static Log log = LogFactory.getLog(AdminProductMgr.class);

	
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
            Record row = (Record) iter.next();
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
            Record row = (Record) iter.next();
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
            Record row = (Record) iter.next();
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
                Record row = (Record) iter.next();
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
            Record row = (Record) iter.next();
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

}
