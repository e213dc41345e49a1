package com.norronix.bl;

import com.konakart.db.KKBasePeer;
import com.konakart.db.KKCriteria;
import com.konakart.om.BaseKkCatalogQuantityPeer;
import com.konakart.om.BaseKkProductPricesPeer;
import com.konakart.om.BaseProductToStoresPeer;
import com.konakart.om.BaseProductsPeer;
import com.konakart.om.BaseProductsToProductsPeer;
import com.norronix.app.AdminCopyProductOptions;
import com.norronix.app.AdminMiscItem;
import com.norronix.app.AdminProduct;
import com.norronix.app.AdminProductMgrOptions;
import com.norronix.app.AdminProductToProduct;
import com.norronix.app.AdminProductToStore;
import com.norronix.app.AdminSearch;
import com.norronix.app.AdminTag;
import com.norronix.app.KKAdminException;
import com.norronix.blif.AdminMiscItemMgrIf;
import com.norronix.blif.AdminProductMgrIf;
import com.norronix.blif.AdminTagMgrIf;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.torque.TorqueException;

/**
 * Manages a large part of the administrative functions relating to products.
 */
public class AdminProductMgr extends AdminBaseMgr implements AdminProductMgrIf

{

    protected static Log log = LogFactory.getLog(AdminProductMgr.class);

    /**
     * Copies a product into another store and returns the product id used there. Mode 0 makes or
     * refreshes a separate product in storeIdTo, matched by uuid. It copies the store link,
     * per-catalog prices and quantities, relations, tags and misc items. Any other mode links the
     * same product id to storeIdTo and returns 0, and mode 2 also drops the link to storeIdFrom.
     * Only allowed in multi-store shared categories mode.
     */
    @Override
    public int copyProductToStore(int productId, String storeIdFrom, String storeIdTo, AdminCopyProductOptions options) throws Exception
    {
        checkRequired(storeIdFrom, "String", "storeIdFrom");
        checkRequired(storeIdTo, "String", "storeIdTo");
        checkRequired(options, "AdminCopyProductOptions", "options");

        int retProdId = 0;
        KKCriteria selectC = null;
        List<Record> rows = null;

        if (!isMultiStoreShareCategories())
        {
            throw new KKAdminException("This API call can only be used when in Multi-Store Shared Categories Mode");
        }

        AdminProduct prod = getProduct(productId, false, null, true);

        if (prod == null)
        {
            throw new KKAdminException("Product with id = " + productId + " does not exist.");
        }

        if (prod.getCategories() == null || prod.getCategories().length == 0)
        {
            throw new KKAdminException("Product with id = " + productId + " cannot be copied because it has no categories.");
        }

        selectC = getNewCriteria(true);

        // 'p' == add price for catalog, 'q' == add quantity for catalog, 'pq' == add price and quantity for catalog
        ArrayList<String> priceCatList = new ArrayList<String>();

        selectC.addSelectColumn(BaseKkProductPricesPeer.CATALOG_ID);
        selectC.addGroupByColumn(BaseKkProductPricesPeer.CATALOG_ID);
        selectC.add(BaseKkProductPricesPeer.PRODUCTS_ID, Integer.valueOf(prod.getId()));
        rows = KKBasePeer.doSelect(selectC);

        for (Iterator<Record> iter = rows.iterator(); iter.hasNext();)
        {
            Record row = iter.next();
            // Village record columns are 1-based, so column 1 is the single selected CATALOG_ID.
            priceCatList.add(row.getValue(1).asString());
        }

        selectC.clear();

        ArrayList<String> qtyCatList = new ArrayList<String>();

        selectC.addSelectColumn(BaseKkCatalogQuantityPeer.CATALOG_ID);
        selectC.addGroupByColumn(BaseKkCatalogQuantityPeer.CATALOG_ID);
        selectC.add(BaseKkCatalogQuantityPeer.PRODUCTS_ID, Integer.valueOf(prod.getId()));
        rows = KKBasePeer.doSelect(selectC);

        for (Iterator<Record> iter = rows.iterator(); iter.hasNext();)
        {
            Record row = iter.next();
            qtyCatList.add(row.getValue(1).asString());
        }

        HashMap<String, String> catalogMap = new HashMap<String, String>();
        // Each catalog id is marked by what the source product has in it. For example, prices in
        // catalogs A and B and quantities in B and C give A=p, B=pq and C=q.
        if (priceCatList.size() > 0 || qtyCatList.size() > 0)
        {
            // Populate the catalogMap with the price and quantity list
            for (Iterator<String> iterator = priceCatList.iterator(); iterator.hasNext();)
            {
                String cat = iterator.next();
                catalogMap.put(cat, "p");
            }

            for (Iterator<String> iterator = qtyCatList.iterator(); iterator.hasNext();)
            {
                String cat = iterator.next();
                if (catalogMap.get(cat) == null)
                {
                    catalogMap.put(cat, "q");
                } else
                {
                    catalogMap.put(cat, "pq");
                }
            }
        }

        if (options.getMode() == 0)
        {
            /* 
             * We need to check if there is a product with the same uuid in the destination
             * store. In this case we'll use that product instead of a new one.
             */
            int existingProdId = -1;

            String uuid = prod.getUuid();

            // If several products in the destination store share the uuid, only the first row
            // returned is used.
            if (uuid != null && uuid.length() > 0)
            {
                // Get existing product or products
                selectC.clear();
                selectC.addSelectColumn(BaseProductsPeer.PRODUCTS_ID);
                selectC.add(BaseProductsPeer.PRODUCT_UUID, uuid);
                selectC.addJoin(BaseProductsPeer.PRODUCTS_ID, BaseProductToStoresPeer.PRODUCTS_ID, KKCriteria.INNER_JOIN);
                selectC.add(BaseProductToStoresPeer.STORE_ID, storeIdTo);

                rows = KKBasePeer.doSelect(selectC);
                if (rows.size() > 0)
                {
                    // Get existing product Id
                    existingProdId = rows.get(0).getValue(1).asInt();
                }
            }

            if (existingProdId > -1)
            {
                // Edit existing product
                prod.setId(existingProdId);
                editProductWithOptions(prod, null, false, true, false, null);
                retProdId = existingProdId;
            } else
            {
                // Only a null uuid is replaced. The new uuid is saved on the source product before
                // the insert, so the source and the copy share it, and later copies into any store
                // can find the copy by it.
                if (uuid == null)
                {
                    // Inserted products must have a uuid in order to relate them if copied into another store
                    uuid = UUID.randomUUID().toString();
                    prod.setUuid(uuid);
                    /*
                     * Products that are copied to other stores must have a uuid so we update the uuid.
                     */
                    editProductWithOptions(prod, null, false, true, false, null);
                }

                retProdId = insertProductWithOptions(prod, null, false, false, storeIdTo, null);

                /*
                 * We now need to read back the newly inserted product in order to check
                 * that it has categories.
                 */
                AdminProduct retP = getProduct(retProdId, false, null, true);
                if (retP.getCategories() == null || retP.getCategories().length == 0)
                {
                    throw new KKAdminException("The newly inserted product with id = " + retProdId + " has not associated categories");
                }
            }

            // Now set the products to store for productId
            AdminProductToStore p2s;
            AdminSearch search = new AdminSearch();
            search.setId(productId);
            search.setName(storeIdFrom);

            // Get the products to stores record for the product id and store id
            AdminProductToStore[] prodToStores = getProductsToStores(null, search);

            // Exactly one link between the product and storeIdFrom must exist. Its custom fields
            // and price id are reused for the destination link.
            if (prodToStores == null || prodToStores.length != 1)
            {
                throw new KKAdminException("The product to be copied with id = " + productId + " is not associated with one store");
            }

            p2s = prodToStores[0];
            p2s.setStoreId(storeIdTo);
            p2s.setProductId(retProdId);
            insertProductsToStores(new AdminProductToStore[] { p2s });

            /*
             * Now we need to look at the catalogs that have prices or quantities for the
             * product and copy them to the new product.
             * 
             * catalogMap stores catalog ids
             */
            AdminProduct retProd = null;
            // retProd is read only when there is a catalog to copy, so it is never null inside the
            // catalog loop below.
            if (!catalogMap.isEmpty())
            {
                // Read back the newly inserted product
                retProd = getProduct(retProdId, false, null, true);
                if (retProd.getCategories() == null || retProd.getCategories().length == 0)
                {
                    throw new KKAdminException("The newly inserted product with id = " + retProdId + " has not associated categories");
                }
            }

            // Now read back the product for each catalog
            for (Iterator<Map.Entry<String, String>> iterator = catalogMap.entrySet().iterator(); iterator.hasNext();)
            {
                AdminProductMgrOptions mgrOptions = new AdminProductMgrOptions();
                Map.Entry<String, String> entry = iterator.next();

                if (entry.getValue().equals("p"))
                {
                    mgrOptions.setUseExternalPrice(true);
                } else if (entry.getValue().equals("q"))
                {
                    mgrOptions.setUseExternalQuantity(true);
                } else if (entry.getValue().equals("pq"))
                {
                    mgrOptions.setUseExternalPrice(true);
                    mgrOptions.setUseExternalQuantity(true);
                }

                mgrOptions.setCatalogId(entry.getKey());

                // Re-reading the source with this catalog's options makes the price and quantity
                // come from that catalog rather than from the product defaults.
                prod = getProduct(productId, false, mgrOptions, true);

                // Now copy the product prices
                if (mgrOptions.isUseExternalPrice())
                {
                    copyProductPrices(prod, retProd);
                }

                // Now copy the product quantity
                if (mgrOptions.isUseExternalQuantity() && retProd != null)
                {
                    retProd.setQuantity(prod.getQuantity());
                }

                // Edit the product to save the copied prices and quantity for this catalog
                editProductWithOptions(retProd, mgrOptions, false, true, false, null);
            }

            // Now do the product to product objects
            HashMap<String, Integer> existingP2pMap = new HashMap<String, Integer>();

            // These are the relations already held by the destination product, keyed by
            // getP2PHash. Each one matched by a source relation below is removed from the map.
            // Whatever is left at the end is deleted, so the destination ends up with the source's
            // relations.
            selectC.clear();
            selectC.addSelectColumn(BaseProductsToProductsPeer.PRODUCTS_TO_PRODUCTS_ID);
            selectC.addSelectColumn(BaseProductsToProductsPeer.ID_FROM);
            selectC.addSelectColumn(BaseProductsToProductsPeer.ID_TO);
            selectC.addSelectColumn(BaseProductsToProductsPeer.PRODUCTS_OPTIONS);
            selectC.addSelectColumn(BaseProductsToProductsPeer.PRODUCTS_QUANTITY);
            selectC.addSelectColumn(BaseProductsToProductsPeer.RELATION_TYPE);

            selectC.add(BaseProductsToProductsPeer.ID_FROM, Integer.valueOf(retProdId));

            // Read existing product to products against the new product
            rows = KKBasePeer.doSelect(selectC);
            AdminProductToProduct p2p;

            if (rows.size() > 0)
            {
                for (Iterator<Record> iterator = rows.iterator(); iterator.hasNext();)
                {
                    Record row = iterator.next();
                    p2p = new AdminProductToProduct(row, selectC);
                    existingP2pMap.put(getP2PHash(p2p), p2p.getId());
                }
            }

            selectC.clear();
            selectC.addSelectColumn(BaseProductsToProductsPeer.ID_FROM);
            selectC.addSelectColumn(BaseProductsToProductsPeer.ID_TO);
            selectC.addSelectColumn(BaseProductsToProductsPeer.PRODUCTS_OPTIONS);
            selectC.addSelectColumn(BaseProductsToProductsPeer.PRODUCTS_QUANTITY);
            selectC.addSelectColumn(BaseProductsToProductsPeer.RELATION_TYPE);

            selectC.add(BaseProductsToProductsPeer.ID_FROM, Integer.valueOf(productId));

            // Read the product to products of the product being copied
            rows = KKBasePeer.doSelect(selectC);

            if (rows.size() > 0)
            {
                KKCriteria insertC = getNewCriteria(true);
                KKCriteria selectC1 = getNewCriteria(true);

                for (Iterator<Record> iterator = rows.iterator(); iterator.hasNext();)
                {
                    Record row = iterator.next();
                    p2p = new AdminProductToProduct(row, selectC);
                    p2p.setProdIdFrom(retProdId);

                    // Get the id to which we need to map the product in the new store
                    int idTo = getMappedProductId(p2p.getProdIdTo(), storeIdTo);

                    if (idTo < 0)
                    {
                        // Without copyRelatedProducts, a relation to a product that is absent from
                        // the destination store is skipped with a warning instead of failing the
                        // copy.
                        if (!options.isCopyRelatedProducts())
                        {
                            log.warn("Could not copy productToProduct object for product id = " + productId + " since the id_to = " + idTo
                                    + " doesn't exist in the store " + storeIdTo);
                            continue;
                        }

                        // Copy product
                        idTo = copyProductToStore(p2p.getProdIdTo(), storeIdFrom, storeIdTo, options);
                    }

                    // Set up the product to products
                    p2p.setProdIdTo(idTo);
                    // The prodIdFrom has already been set
                    String hash = getP2PHash(p2p);
                    Integer p2pId = existingP2pMap.get(hash);

                    if (p2pId != null)
                    {
                        // Remove the entry as it will get updated now
                        existingP2pMap.remove(hash);
                    }

                    // Test if a record exists in the database
                    selectC1.clear();
                    selectC1.addSelectColumn(BaseProductsToProductsPeer.ID_TO);

                    selectC1.add(BaseProductsToProductsPeer.ID_TO, Integer.valueOf(p2p.getProdIdTo()));
                    selectC1.add(BaseProductsToProductsPeer.ID_FROM, Integer.valueOf(p2p.getProdIdFrom()));
                    selectC1.add(BaseProductsToProductsPeer.RELATION_TYPE, Integer.valueOf(p2p.getRelationType()));
                    selectC1.add(BaseProductsToProductsPeer.PRODUCTS_OPTIONS, p2p.getOptions());

                    // Reassigning rows here does not disturb the enclosing loop, because its
                    // iterator still walks the list read from the source product.
                    rows = KKBasePeer.doSelect(selectC1);

                    if (rows.size() == 0)
                    {
                        // The record doesn't exist so insert it

                        // Add the data to insertC
                        insertC.clear();

                        insertC.addForInsert(BaseProductsToProductsPeer.ID_FROM, p2p.getProdIdFrom());
                        insertC.addForInsert(BaseProductsToProductsPeer.ID_TO, p2p.getProdIdTo());
                        insertC.addForInsert(BaseProductsToProductsPeer.RELATION_TYPE, p2p.getRelationType());

                        // Per the comment below, type 5 is the bundle relation. Only bundles carry
                        // options and a quantity. An existing non-bundle relation is left
                        // unchanged.
                        if (p2p.getRelationType() == 5)
                        {
                            insertC.addForInsert(BaseProductsToProductsPeer.PRODUCTS_OPTIONS, p2p.getOptions());
                            insertC.addForInsert(BaseProductsToProductsPeer.PRODUCTS_QUANTITY, p2p.getQuantity());
                        }

                        KKBasePeer.doInsert(insertC);
                    } else if (p2p.getRelationType() == 5)
                    {
                        // The record exists:- update the quantity if BUNDLE rel type

                        // Add the data to insertC
                        insertC.clear();

                        insertC.addForInsert(BaseProductsToProductsPeer.PRODUCTS_QUANTITY, p2p.getQuantity());

                        // Set up selectC1
                        selectC1.clear();
                        selectC1.add(BaseProductsToProductsPeer.ID_TO, Integer.valueOf(p2p.getProdIdTo()));
                        selectC1.add(BaseProductsToProductsPeer.ID_FROM, Integer.valueOf(p2p.getProdIdFrom()));
                        selectC1.add(BaseProductsToProductsPeer.RELATION_TYPE, Integer.valueOf(p2p.getRelationType()));
                        selectC1.add(BaseProductsToProductsPeer.PRODUCTS_OPTIONS, p2p.getOptions());

                        // Update database
                        KKBasePeer.doUpdate(selectC1, insertC);
                    }
                }
            }

            /*
             * Now remove the old ones that don't correspond to entries in the
             * new product (existingP2pMap is the list of the old entries that
             * don't match the new product-to-products)
             */
            List<Integer> idList = new ArrayList<Integer>(existingP2pMap.values());
            if (idList.size() > 0)
            {
                KKCriteria deleteC = getNewCriteria(true);

                for (Iterator<Integer> iterator = idList.iterator(); iterator.hasNext();)
                {
                    Integer p2pId = iterator.next();
                    deleteC.add(BaseProductsToProductsPeer.PRODUCTS_TO_PRODUCTS_ID, p2pId);
                    KKBasePeer.doDelete(deleteC, BaseProductsToProductsPeer.TABLE_NAME);
                }
            }

            // Now set the tags on the new product
            AdminTagMgrIf tagMgr = getAdminTagMgr();
            // Adding every source tag and then removing destination tags that the source lacks
            // leaves the destination with exactly the source's tags.
            AdminTag[] tagsFrom = tagMgr.getTagsPerProduct(productId, -1);
            if (tagsFrom != null && tagsFrom.length > 0)
            {
                tagMgr.addTagsToProduct(tagsFrom, retProdId);
            }

            AdminTag[] tagsTo = tagMgr.getTagsPerProduct(retProdId, -1);
            if (tagsTo != null && tagsTo.length > 0)
            {
                HashMap<Integer, String> fromMap = new HashMap<Integer, String>();
                if (tagsFrom != null)
                {
                    for (int i = 0; i < tagsFrom.length; i++)
                    {
                        AdminTag t = tagsFrom[i];
                        // Only the presence of the key matters; the value is a placeholder.
                        fromMap.put(new Integer(t.getId()), " ");
                    }
                }

                for (int i = 0; i < tagsTo.length; i++)
                {
                    AdminTag t = tagsTo[i];
                    if (fromMap.get(new Integer(t.getId())) == null)
                    {
                        // Remove tag from product in new store
                        tagMgr.removeTagsFromProduct(new AdminTag[] { t }, retProdId);
                    }
                }
            }

            // Copy the miscellaneous items
            AdminMiscItemMgrIf miMgr = getAdminMiscItemMgr();
            AdminMiscItem[] miToArray = miMgr.getMiscItemsPerProduct(retProdId);
            int toLen = miToArray == null ? 0 : miToArray.length;
            AdminMiscItem[] miFromArray = miMgr.getMiscItemsPerProduct(productId);
            int fromLen = miFromArray == null ? 0 : miFromArray.length;
            AdminMiscItem mi;

            // Misc items are paired by array position, and the block is skipped only when both
            // products have none. For example, 3 source items and 1 destination item: the first is
            // updated in place and two are inserted. With 1 source item and 3 destination items:
            // the first is updated and the other two are deleted.
            if (toLen != fromLen || toLen != 0)
            {
                if (toLen == fromLen)
                {
                    // Update items
                    for (int i = 0; i < miFromArray.length; i++)
                    {
                        mi = miFromArray[i];
                        // Change the miscellaneous Object Id to ensure it belongs to the new product
                        mi.setKkMiscItemId(miToArray[i].getKkMiscItemId());
                        mi.setKkObjId(retProdId);
                    }

                    // Update all the miscellaneous items
                    miMgr.updateMiscItems(miFromArray);
                } else if (fromLen > toLen)
                {
                    for (int i = 0; i < miFromArray.length; i++)
                    {
                        mi = miFromArray[i];
                        if (toLen > i)
                        {
                            // Update item
                            mi.setKkMiscItemId(miToArray[i].getKkMiscItemId());
                            mi.setKkObjId(retProdId);

                            // Update miscellaneous item
                            miMgr.updateMiscItems(new AdminMiscItem[] { mi });
                        } else
                        {
                            // Insert item
                            mi.setKkObjId(retProdId);

                            // Insert miscellaneous item
                            miMgr.insertMiscItems(new AdminMiscItem[] { mi });
                        }
                    }
                } else if (toLen > fromLen)
                {
                    for (int i = 0; i < miToArray.length; i++)
                    {
                        mi = miToArray[i];
                        if (fromLen > i)
                        {
                            // Update item
                            mi = miFromArray[i];
                            mi.setKkMiscItemId(miToArray[i].getKkMiscItemId());
                            mi.setKkObjId(retProdId);

                            // Update the miscellaneous item record
                            miMgr.updateMiscItems(new AdminMiscItem[] { mi });
                        } else
                        {
                            // Delete the miscellaneous item record
                            miMgr.deleteMiscItem(mi.getKkMiscItemId());
                        }
                    }
                }
            }

        } else
        {
            // Set the products to stores
            AdminSearch search = new AdminSearch();
            search.setId(productId);
            search.setName(storeIdFrom);

            // Get the products to stores record for the product id and store id (from)
            AdminProductToStore[] prodToStores = getProductsToStores(null, search);
            if (prodToStores == null || prodToStores.length != 1)
            {
                throw new KKAdminException("The product to be copied with id = " + productId + " is not associated with one store");
            }
            AdminProductToStore p2sFrom = prodToStores[0];

            // Set up a new product to store object for the destination
            AdminProductToStore p2sTo = new AdminProductToStore();
            p2sTo.setStoreId(storeIdTo);
            p2sTo.setProductId(productId);
            p2sTo.setCustom1(p2sFrom.getCustom1());
            p2sTo.setCustom2(p2sFrom.getCustom2());
            p2sTo.setCustom3(p2sFrom.getCustom3());
            p2sTo.setPriceId(p2sFrom.getPriceId());

            // Insert the product to store record for the product id and destination store id
            insertProductsToStores(new AdminProductToStore[] { p2sTo });

            // Mode 2 turns the copy into a move by removing the original store link after the new
            // one is inserted.
            if (options.getMode() == 2)
            {
                // remove the old record
                removeProductsToStores(new AdminProductToStore[] { p2sFrom });
            }
        }

        return retProdId;
    }

    /*
     * Generate a hash string for a AdminProductToProduct object
     */
    protected String getP2PHash(AdminProductToProduct p2p)
    {
        // The from id is left out because all compared relations share it. For example, idTo 42,
        // type 5 and null options give "42|5|". Null and empty options give the same hash.
        StringBuffer sb = new StringBuffer();

        sb.append(p2p.getProdIdTo());
        sb.append("|");
        sb.append(p2p.getRelationType());
        sb.append("|");
        sb.append(p2p.getOptions() == null ? "" : p2p.getOptions());

        return sb.toString();
    }

    /*
     * Find the product id in the specified store for the specified uuid
     */
    protected int getProductIdFromUUIDAndStore(String uuid, String storeId) throws TorqueException, DataSetException
    {
        // Returns the first matching product id, or -1 when no product with the uuid is linked to
        // the store.
        KKCriteria c = getNewCriteria(true);

        c.addSelectColumn(BaseProductsPeer.PRODUCTS_ID);
        c.add(BaseProductsPeer.PRODUCT_UUID, uuid);
        c.addJoin(BaseProductsPeer.PRODUCTS_ID, BaseProductToStoresPeer.PRODUCTS_ID, KKCriteria.INNER_JOIN);
        c.add(BaseProductToStoresPeer.STORE_ID, storeId);
        List<Record> rows = KKBasePeer.doSelect(c);
        if (rows.size() > 0)
        {
            return rows.get(0).getValue(1).asInt();
        }

        return -1;
    }

    /*
     * Calculate the product id to which the product needs to map in the destination store
     */
    protected int getMappedProductId(int idFrom, String storeIdTo) throws TorqueException, DataSetException
    {
        KKCriteria c = getNewCriteria(true);
        String uuid = null;

        c.addSelectColumn(BaseProductsPeer.PRODUCT_UUID);
        c.add(BaseProductsPeer.PRODUCTS_ID, Integer.valueOf(idFrom));
        List<Record> rows = KKBasePeer.doSelect(c);
        if (rows.size() > 0)
        {
            uuid = rows.get(0).getValue(1).asString();

            // A product with no uuid cannot be matched in another store.
            if (uuid == null || uuid.length() == 0)
            {
                return -1;
            }

            int retId = getProductIdFromUUIDAndStore(uuid, storeIdTo);
            return retId;
        }
        // The source product id does not exist.
        return -1;
    }

}
