package com.norronix.bl;

import com.konakart.db.KKBasePeer;
import com.konakart.db.KKCriteria;
import com.konakart.db.KKSearch;
import com.konakart.om.BaseKkCatalogQuantityPeer;
import com.konakart.om.BaseProductToStoresPeer;
import com.konakart.om.BaseProductsPeer;
import com.konakart.om.BaseProductsQuantityPeer;
import com.konakart.om.BaseProductsToProductsPeer;
import com.norronix.app.AdminOrderProduct;
import com.norronix.app.AdminProduct;
import com.norronix.app.AdminProductAttribute;
import com.norronix.app.AdminProductMgrOptions;
import com.norronix.app.AdminProductQuantity;
import com.norronix.app.KKAdminException;
import com.norronix.blif.AdminProductMgrIf;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import org.apache.torque.TorqueException;
import org.apache.torque.util.Criteria;

public class AdminProductMgr extends AdminBaseMgr implements AdminProductMgrIf
{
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
}
