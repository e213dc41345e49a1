package com.norronix.bl;
import com.konakart.db.KKBasePeer;
import com.konakart.db.KKCriteria;
import com.konakart.db.KKTorque;
import com.konakart.om.BaseDigitalDownloadPeer;
import com.konakart.om.BaseKkAddrToProductPeer;
import com.konakart.om.BaseKkBookableProdPeer;
import com.konakart.om.BaseKkBookingPeer;
import com.konakart.om.BaseKkCatalogQuantityPeer;
import com.konakart.om.BaseKkProductPricesPeer;
import com.konakart.om.BaseKkTierPricePeer;
import com.konakart.om.BaseMiscItemPeer;
import com.konakart.om.BaseMiscPricePeer;
import com.konakart.om.BaseProductToTemplatesPeer;
import com.konakart.om.BaseProductsAttributesPeer;
import com.konakart.om.BaseProductsDescriptionPeer;
import com.konakart.om.BaseProductsPeer;
import com.konakart.om.BaseProductsQuantityPeer;
import com.konakart.om.BaseProductsToCategoriesPeer;
import com.konakart.om.BaseProductsToProductsPeer;
import com.konakart.om.BaseSpecialsPeer;
import com.konakart.om.BaseTagToProductPeer;
import com.norronix.app.AdminDataDescriptor;
import com.norronix.app.AdminProductMgrOptions;
import com.norronix.app.AdminProductQuantity;
import com.norronix.app.AdminProductSearch;
import com.norronix.app.AdminProductToStore;
import com.norronix.app.AdminProducts;
import com.norronix.app.AdminSearch;
import com.norronix.app.KKAdminException;
import com.norronix.blif.AdminProductMgrIf;
import com.norronix.blif.AdminReviewMgrIf;
import com.norronix.blif.AdminSolrMgrIf;
import com.workingdogs.village.Record;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.torque.util.Transaction;

/**
 * Admin business logic for products. It deletes a product together with the rows that refer to it,
 * respects store sharing when several stores are used, and searches for products by category,
 * manufacturer or SKU.
 */
public class AdminProductMgr extends AdminBaseMgr implements AdminProductMgrIf
{
    /**
     * Logger
     */
    protected static Log log = LogFactory.getLog(AdminProductMgr.class);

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
                Record row = (Record) iter.next();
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
	
}
