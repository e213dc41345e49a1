package com.norronix.bl;
import com.konakart.db.KKBasePeer;
import com.konakart.db.KKCriteria;
import com.konakart.db.KKTorque;
import com.konakart.om.BaseProdOptValsToProdOptPeer;
import com.konakart.om.BaseProductsOptionsPeer;
import com.konakart.om.BaseProductsOptionsValuesPeer;
import com.konakart.om.BaseProductsPeer;
import com.konakart.om.BaseProductsToCategoriesPeer;
import com.konakart.om.BaseSpecialsPeer;
import com.norronix.app.AdminBookableProduct;
import com.norronix.app.AdminCategory;
import com.norronix.app.AdminDataDescriptor;
import com.norronix.app.AdminProduct;
import com.norronix.app.AdminProductAttribute;
import com.norronix.app.AdminProductMgrOptions;
import com.norronix.app.AdminProductOption;
import com.norronix.app.AdminProductOptionSearch;
import com.norronix.app.AdminProductOptionSearchResult;
import com.norronix.app.AdminProductOptionValue;
import com.norronix.app.AdminProductQuantity;
import com.norronix.app.AdminProductSearch;
import com.norronix.app.AdminProducts;
import com.norronix.app.KKAdminException;
import com.norronix.blif.AdminBookableProductMgrIf;
import com.norronix.blif.AdminCategoryMgrIf;
import com.norronix.blif.AdminProdAttrMgrIf;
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
import org.apache.torque.sql.Query;

/**
 * This class provides product manager services including access to attributes and options.
 */
public class AdminProductMgr extends AdminBaseMgr implements AdminProductMgrIf
{

    protected static Log log = LogFactory.getLog(AdminProductMgr.class);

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

}
