package com.norronix.bl;
import com.konakart.db.KKBasePeer;
import com.konakart.db.KKCriteria;
import com.konakart.om.BaseCategoriesPeer;
import com.konakart.om.BaseProductToStoresPeer;
import com.konakart.om.BaseProductToTemplatesPeer;
import com.konakart.om.BaseProductsDescriptionPeer;
import com.konakart.om.BaseProductsToCategoriesPeer;
import com.norronix.app.AdminCategory;
import com.norronix.app.AdminDataDescriptor;
import com.norronix.app.AdminLanguage;
import com.norronix.app.AdminProdAttrTemplate;
import com.norronix.app.AdminProduct;
import com.norronix.app.AdminProductDescription;
import com.norronix.app.AdminProductMgrOptions;
import com.norronix.app.AdminProductToStore;
import com.norronix.app.AdminSearch;
import com.norronix.app.AdminSpecial;
import com.norronix.app.KKAdminException;
import com.norronix.blif.AdminProductMgrIf;
import com.norronix.blif.AdminSolrMgrIf;
import com.workingdogs.village.Record;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.torque.TorqueException;

/**
 * Admin-side product persistence. It validates products and specials and keeps a product's
 * category links, descriptions and attribute templates in line with the database.
 */
public class AdminProductMgr extends AdminBaseMgr implements AdminProductMgrIf {

    protected static Log log = LogFactory.getLog(AdminProductMgr.class);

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
            Record row = (Record) iterator.next();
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

}
