package com.norronix.bl;
import com.konakart.db.KKBasePeer;
import com.konakart.db.KKCriteria;
import com.konakart.db.KKTorque;
import com.konakart.om.BaseDigitalDownloadPeer;
import com.konakart.om.BaseProdOptValsToProdOptPeer;
import com.konakart.om.BaseProductToStoresPeer;
import com.konakart.om.BaseProductsOptionsValuesPeer;
import com.norronix.app.AdminDataDescriptor;
import com.norronix.app.AdminDigitalDownload;
import com.norronix.app.AdminDigitalDownloadSearch;
import com.norronix.app.AdminDigitalDownloadSearchResult;
import com.norronix.app.AdminProduct;
import com.norronix.app.AdminProductMgrOptions;
import com.norronix.app.AdminProductOption;
import com.norronix.app.AdminProductOptionValue;
import com.norronix.app.AdminProductQuantity;
import com.norronix.app.AdminProductSearch;
import com.norronix.app.AdminProductToStore;
import com.norronix.app.AdminProducts;
import com.norronix.app.AdminSearch;
import com.norronix.app.KKAdminException;
import com.norronix.blif.AdminProductMgrIf;
import com.norronix.blif.AdminSolrMgrIf;
import com.workingdogs.village.Record;
import java.sql.Connection;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.torque.util.Transaction;

/**
 * This class is responsible for handling all of the AdminMgr API calls that are associated with products.
 */
public class AdminProductMgr extends AdminBaseMgr implements AdminProductMgrIf
{
    protected static Log log = LogFactory.getLog(AdminProductMgr.class);

    /**
     * Returns the date a product becomes available, looked up by SKU when one is given, otherwise
     * by id. A null or empty sku means the id is used. If a SKU matches a product option rather
     * than the product itself, the date comes from the matching product quantity entry instead of
     * the product.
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
                        GregorianCalendar ret = new GregorianCalendar();
                        ret.setTime(pq.getDateAvailable());
                        return ret;
                    }
                }
            }

            throw new KKAdminException(
                    "Internal error in the getProductAvailability() API call. Look for warnings in the log.");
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
            // The expiration date is compared as epoch milliseconds, and a download expiring
            // exactly at the given time is included.
            c.add(BaseDigitalDownloadPeer.EXPIRATION_DATE, Long.valueOf(search
                    .getExpirationDateBefore().getTime()), KKCriteria.LESS_EQUAL);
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
}
