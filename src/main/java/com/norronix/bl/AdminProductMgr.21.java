package com.norronix.bl;
import com.konakart.db.KKBasePeer;
import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.db.KKTorque;
import com.konakart.om.BaseCategoriesPeer;
import com.konakart.om.BaseProductToStoresPeer;
import com.konakart.om.BaseProductsPeer;
import com.konakart.om.BaseProductsToCategoriesPeer;
import com.konakart.om.BaseReviewsPeer;
import com.norronix.app.AdminDataDescriptor;
import com.norronix.app.AdminProduct;
import com.norronix.app.AdminProductAttribute;
import com.norronix.app.AdminProductMgrOptions;
import com.norronix.app.AdminProductSearch;
import com.norronix.app.AdminProducts;
import com.norronix.app.AdminSynchProductsOptions;
import com.norronix.app.AdminTierPrice;
import com.norronix.app.KKAdminException;
import com.norronix.blif.AdminProductMgrIf;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.torque.Column;
import org.apache.torque.TorqueException;
import org.apache.torque.sql.Query;
import org.apache.torque.util.Transaction;
import org.apache.torque.util.UniqueColumnList;

/**
 * This manager handles products
 */
public class AdminProductMgr extends AdminBaseMgr implements
		AdminProductMgrIf
{
    /**
     * Logger
     */
    protected static Log log = LogFactory.getLog(AdminProductMgr.class);

    /**
     * Copies product prices from one product to another
     * 
     * @param prodFrom
     *            The product from which we copy the prices
     * @param prodTo
     *            The product to update with the prices
     * @throws KKAdminException
     */
    protected void copyProductPrices(AdminProduct prodFrom, AdminProduct prodTo) throws KKAdminException
    {
        // Copy the top level prices
        prodTo.setPrice0(prodFrom.getPrice0());
        prodTo.setPrice1(prodFrom.getPrice1());
        prodTo.setPrice2(prodFrom.getPrice2());
        prodTo.setPrice3(prodFrom.getPrice3());
        prodTo.setPriceExTax(prodFrom.getPriceExTax());

        /*
         * Copy the Product Attribute prices
         * 
         * The count of attributes must be the same
         */
        if (prodFrom.getAttributes() == null || prodFrom.getAttributes().length < 1
                || prodTo.getAttributes() == null || prodTo.getAttributes().length < 1
                || prodFrom.getAttributes().length != prodTo.getAttributes().length)
        {
            // Passes only when both arrays are null or both are empty. A null on one side and an
            // empty array on the other still throws, as do differing lengths. The top-level prices
            // above are already copied when this throws, so prodTo is left partly updated.
            if ((prodFrom.getAttributes() != null || prodTo.getAttributes() != null)
                    && (prodFrom.getAttributes() == null || prodFrom.getAttributes().length != 0
                            || prodTo.getAttributes() == null || prodTo.getAttributes().length != 0))
                throw new KKAdminException(
                        "Product Attributes do not match: ProdFromId == " + prodFrom.getId() + " and ProdToId == " + prodTo.getId());
        } else
        {
            // Create a HashMap of the source attributes
            HashMap<String, AdminProductAttribute> attrMap = new HashMap<String, AdminProductAttribute>();
            String key;

            for (int i = 0; i < prodFrom.getAttributes().length; i++)
            {
                AdminProductAttribute attr = prodFrom.getAttributes()[i];
                // Attributes are matched by option and option value, not by position. For example,
                // option 3 with value 12 gives the key "3-12". A later source attribute with the
                // same key replaces an earlier one in the map.
                key = Integer.toString(attr.getOptionId()) + "-" + Integer.toString(attr.getOptionValueId());
                attrMap.put(key, attr);
            }

            // Loop through the destination attributes and compare with the source
            for (int i = 0; i < prodTo.getAttributes().length; i++)
            {
                AdminProductAttribute attr = prodTo.getAttributes()[i];
                key = Integer.toString(attr.getOptionId()) + "-" + Integer.toString(attr.getOptionValueId());
                AdminProductAttribute attrFrom = attrMap.get(key);

                // Equal counts are not enough: every destination key must exist in the source.
                // Attributes earlier in the array have already been updated when this throws.
                if (attrFrom == null)
                {
                    throw new KKAdminException("Could not find matching Product Attribute. Key = " + key);
                } else
                {
                    attr.setPrice(attrFrom.getPrice());
                    attr.setPrice1(attrFrom.getPrice1());
                    attr.setPrice2(attrFrom.getPrice2());
                    attr.setPrice3(attrFrom.getPrice3());
                    attr.setPricePrefix(attrFrom.getPricePrefix());
                }
            }

        }

        /*
         * Copy the Product TierPrice prices
         * 
         * The count of tierPrices must be the same
         */
        if (prodFrom.getTierPrices() == null || prodFrom.getTierPrices().length < 1
                || prodTo.getTierPrices() == null || prodTo.getTierPrices().length < 1
                || prodFrom.getTierPrices().length != prodTo.getTierPrices().length)
        {
            // Same rule as for attributes: only both-null or both-empty tier price arrays are
            // accepted here.
            if ((prodFrom.getTierPrices() != null || prodTo.getTierPrices() != null)
                    && (prodFrom.getTierPrices() == null || prodFrom.getTierPrices().length != 0
                            || prodTo.getTierPrices() == null || prodTo.getTierPrices().length != 0))
                throw new KKAdminException(
                        "Product TierPrices do not match: ProdFromId == " + prodFrom.getId() + " and ProdToId == " + prodTo.getId());
        } else
        {
            // Create a HashMap of the source tierPrices
            HashMap<String, AdminTierPrice> tpMap = new HashMap<String, AdminTierPrice>();
            String key;

            for (int i = 0; i < prodFrom.getTierPrices().length; i++)
            {
                AdminTierPrice tp = prodFrom.getTierPrices()[i];
                // Tier prices are matched only by quantity. Two source tiers with the same
                // quantity leave only the last one in the map.
                key = Integer.toString(tp.getQuantity());
                tpMap.put(key, tp);
            }

            // Loop through the destination tierPrices and compare with the source
            for (int i = 0; i < prodTo.getTierPrices().length; i++)
            {
                AdminTierPrice tp = prodTo.getTierPrices()[i];
                key = Integer.toString(tp.getQuantity());
                AdminTierPrice tpFrom = tpMap.get(key);

                if (tpFrom == null)
                {
                    throw new KKAdminException("Could not find matching Product TierPrice. Quantity = " + key);
                } else
                {
                    tp.setPrice0(tpFrom.getPrice0());
                    tp.setPrice1(tpFrom.getPrice1());
                    tp.setPrice2(tpFrom.getPrice2());
                    tp.setPrice3(tpFrom.getPrice3());
                    tp.setPriceExTax(tpFrom.getPriceExTax());
                }
            }

        }
    }

    @Override
    public AdminProducts getProductsToSynchronize(String storeIdFrom, String storeIdTo, AdminDataDescriptor dataDescIn,
            int languageId, AdminSynchProductsOptions options, AdminProductMgrOptions mgrOptions)
            throws Exception
    {
        // The target-store comparison relies on products being matched across stores by uuid under
        // shared categories.
        if (!isMultiStoreShareCategories())
        {
            throw new KKAdminException("This API call can only be used when in Multi-Store Shared Categories Mode");
        }

        checkRequired(storeIdFrom, "String", "storeIdFrom");
        checkRequired(storeIdTo, "String", "storeIdTo");
        // fetchMode, sku and productId are read from options, so it must be present.
        checkRequired(options, "AdminSynchProductsOptions", "options");

        AdminDataDescriptor dataDesc = dataDescIn;

        // A missing descriptor means no ordering and the descriptor's default offset and limit.
        if (dataDesc == null)
        {
            dataDesc = new AdminDataDescriptor();
        }

        /*
         * Here we build an SQL statement to get the Ids of the products that need to be synchronised
         */
        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());

        StringBuffer selectClause;
        StringBuffer fromClause;

        // Values bound to the placeholders of the from clause, in order
        List<Object> queryParams = new ArrayList<Object>();

        if (options.getFetchMode() == 0)
        {
            selectClause = new StringBuffer();
            selectClause.append("select t1.products_id ");

            fromClause = new StringBuffer();
            // Fetch mode 0 selects products in the source store that have no product with the same
            // uuid in the target store. Products with a null uuid are always included.
            fromClause.append("from products t1 INNER JOIN kk_product_to_stores t2 ON t1.products_id=t2.products_id where t2.store_id=?")
                    .append(
                    " and (not exists (select t3.products_id from products t3 INNER JOIN kk_product_to_stores t4 ON t3.products_id=t4.products_id where (t1.product_uuid=t3.product_uuid and t4.store_id=?")
                    .append(")) or t1.product_uuid is null)");
            // The order of these values must follow the placeholders: the source store first, then
            // the target store.
            queryParams.add(storeIdFrom);
            queryParams.add(storeIdTo);

        } else if (options.getFetchMode() == 1)
        {
            selectClause = new StringBuffer();
            selectClause.append("select t1.products_id ");

            fromClause = new StringBuffer();
            // Fetch mode 1 selects source-store products (t1/t4) that share a uuid with a
            // different target-store product (t2/t3). Their source_last_modified values must
            // differ, and a null on only one side counts as different.
            fromClause.append(
                    "from products t1 INNER JOIN kk_product_to_stores t4 ON t1.products_id=t4.products_id ")
                    .append(
                            ", products t2 INNER JOIN kk_product_to_stores t3 ON t2.products_id=t3.products_id where (t1.product_uuid=t2.product_uuid) and t3.store_id=?")
                    .append(" and t4.store_id=?").append(
                            " and t1.products_id <> t2.products_id and ((t1.source_last_modified <> t2.source_last_modified) or (t1.source_last_modified is null and t2.source_last_modified is not null) or (t1.source_last_modified is not null and t2.source_last_modified is null))");
            // In this mode the target-store placeholder (t3) comes before the source-store one
            // (t4), so the order is reversed.
            queryParams.add(storeIdTo);
            queryParams.add(storeIdFrom);
        } else
        {
            // Only fetch modes 0 and 1 are supported.
            throw new KKAdminException("The fetchMode value = " + options.getFetchMode() + " is not a valid mode");
        }

        // Add extra criteria from the options
        if (options.getSku() != null && options.getSku().length() > 0)
        {
            fromClause.append(" and t1.products_sku = ?");
            queryParams.add(options.getSku());
        }
        // Any value of -1 or lower means no product id filter.
        if (options.getProductId() > -1)
        {
            fromClause.append(" and t1.products_id = " + options.getProductId());
        }

        // Define the orderBy clause depending on the ordering required
        StringBuffer orderClause = new StringBuffer();
        // Order values that are not recognised add no order clause, so the row order is left to
        // the database.
        if (dataDesc.getOrderBy() != null)
        {
            if (dataDesc.getOrderBy().equals("ORDER_BY_ID_ASCENDING"))
            {
                orderClause.append(" order by t1.products_id asc");
            } else if (dataDesc.getOrderBy().equals("ORDER_BY_ID_DESCENDING"))
            {
                orderClause.append(" order by t1.products_id desc");
            } else if (dataDesc.getOrderBy().equals("ORDER_BY_SKU_ASCENDING"))
            {
                orderClause.append(" order by t1.products_sku asc");
            } else if (dataDesc.getOrderBy().equals("ORDER_BY_SKU_DESCENDING"))
            {
                orderClause.append(" order by t1.products_sku desc");
            }
        }

        // Build the full query
        String query = selectClause.append(fromClause).append(orderClause).toString();

        // Execute the query, using the offset and limit (if specified)
        List<Record> rows = KKBasePeer.executeQuery(query, queryParams, dataDesc.getOffset(),
                dataDesc.getLimit(), c.getDbName(), false);

        // With no rows the count query is skipped and the total is reported as 0.
        if (rows.size() == 0)
        {
            AdminProducts ret = new AdminProducts();
            ret.setTotalNumProducts(0);
            ret.setOffset(dataDesc.getOffset());
            ret.setProductArray(new AdminProduct[0]);
            return ret;
        }

        /*
         * Now we have to put the product Ids into a list and pass them to a retrieve method.
         */

        // Get the Ids from the rows and set up a list of product Ids
        ArrayList<Integer> prodIdList = new ArrayList<Integer>();
        Iterator<Record> iterator = rows.iterator();
        while (iterator.hasNext())
        {
            Record row = iterator.next();
            // Record column positions start at 1; column 1 is t1.products_id.
            Integer productId = row.getValue(1).asIntegerObj();
            prodIdList.add(productId);
        }

        // We set the offset back to 0 so that we get all the data assuming that what we were after
        // with the original search was to restrict the number of products returned.
        int offset = dataDesc.getOffset();
        // The id list already reflects the caller's offset and limit. Searching with the original
        // offset would skip those rows a second time.
        dataDesc.setOffset(0);

        AdminProducts products = searchForProductsPrivateWithOptions(dataDesc, new AdminProductSearch(), prodIdList, languageId, mgrOptions);

        // The caller's offset is restored, so the returned offset and the caller's descriptor
        // match what was passed in.
        dataDesc.setOffset(offset);

        // Now get the count of the number of products in total for the query
        selectClause = new StringBuffer();
        // The count reuses the same from clause and bound values, without the order clause, so it
        // counts every match regardless of offset or limit.
        selectClause.append("select count(*) ");

        // Build the full query
        query = selectClause.append(fromClause).toString();

        // Execute the count query
        rows = KKBasePeer.executeQuery(query, queryParams, 0, 1, c.getDbName(), true);

        // A count query always yields one row, so anything else means the query failed.
        if (rows.size() != 1)
        {
            throw new KKAdminException("Cannot retrieve count");
        }

        int count = rows.get(0).getValue(1).asInt();

        // Set the number of products that match the criteria.
        products.setTotalNumProducts(count);

        products.setOffset(dataDesc.getOffset());
        return products;
    }

    @Override
    public void updateProductReviewInfo(int productId) throws Exception
    {
        // The average needs a decimal cast which varies depending on the database we're
        // connected to
        String averageTxt_DEFAULT = "avg(reviews_rating)";
        // The rating column is averaged as a decimal so the result keeps its fraction on these
        // databases.
        String averageTxt_MSSQL = "avg(convert(decimal,reviews_rating))";
        String averageTxt_DB2 = "avg(cast(reviews_rating as decimal))";

        String averageTxt = averageTxt_DEFAULT;

        if (KKRecord.isMSSqlServer())
        {
            averageTxt = averageTxt_MSSQL;
        } else if (KKRecord.isDB2())
        {
            averageTxt = averageTxt_DB2;
        }

        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());

        // The select column is a function call. It is prefixed with the table name here and the
        // prefix is removed again from the generated query string.
        averageTxt = "reviews." + averageTxt;
        c.addSelectColumn(averageTxt);
        c.addSelectColumn("COUNT(" + BaseReviewsPeer.REVIEWS_ID + ")");
        c.add(BaseReviewsPeer.PRODUCTS_ID, Integer.valueOf(productId));
        // Only reviews with state 0 are included in the average and the count.
        c.add(BaseReviewsPeer.STATE, Integer.valueOf(0));

        Query query = KKBasePeer.createQuery(c);
        String qs = query.toString();
        qs = qs.replace("reviews.avg", "avg");

        List<Record> ret = KKBasePeer.executeQuery(qs, query.getPreparedStatementReplacements(), 0, -1, c
                .getDbName(), true);

        // An aggregate query with no matching reviews still returns one row. The average is then
        // null and the count is 0.
        if (ret.size() > 0)
        {
            BigDecimal rating = ret.get(0).getValue(1).asBigDecimal();
            if (rating != null)
            {
                // Four decimal places, rounding half up. For example, 3.666666 becomes 3.6667.
                rating = rating.setScale(4, BigDecimal.ROUND_HALF_UP);
            }

            int count = ret.get(0).getValue(2).asInt();

            /*
             * Update the product table
             */
            KKCriteria updateC = getNewCriteria(isMultiStoreShareProducts());
            KKCriteria selectC = getNewCriteria(isMultiStoreShareProducts());

            updateC.addForInsert(BaseProductsPeer.NUMBER_REVIEWS, count);

            // With no counted reviews the product rating is stored as 0 rather than null.
            updateC.addForInsert(BaseProductsPeer.RATING, (rating == null) ? new BigDecimal(0) : rating);

            selectC.add(BaseProductsPeer.PRODUCTS_ID, Integer.valueOf(productId));

            KKBasePeer.doUpdate(selectC, updateC);
        }
    }

    @Override
    public boolean insertProductCategory(int prodId, int catId) throws Exception
    {
        KKCriteria c = getProductsToCategoresCriteria();
        c.addSelectColumn(BaseProductsToCategoriesPeer.PRODUCTS_ID);
        c.add(BaseProductsToCategoriesPeer.PRODUCTS_ID, Integer.valueOf(prodId));
        c.add(BaseProductsToCategoriesPeer.CATEGORIES_ID, Integer.valueOf(catId));

        List<Record> rows = KKBasePeer.doSelect(c);

        // Returns false and inserts nothing when the product is already linked to the category.
        if (!rows.isEmpty())
        {
            return false;
        }

        KKCriteria insertC = getProductsToCategoresCriteria();
        insertC.addForInsert(BaseProductsToCategoriesPeer.PRODUCTS_ID, prodId);
        insertC.addForInsert(BaseProductsToCategoriesPeer.CATEGORIES_ID, catId);

        if (log.isDebugEnabled())
        {
            String msg = "insertProductCategory(prodId: " + prodId + ", catId: " + catId;
            log.debug(msg);
        }

        KKBasePeer.doInsert(insertC);

        return true;
    }

    /**
     * Returns true if the passed in products_id is in a given category
     * 
     * @param prodId
     * @param catId
     * @return a boolean
     * @throws Exception
     */
    public boolean productCategoryExists(int prodId, int catId) throws Exception
    {
        KKCriteria c = getProductsToCategoresCriteria();
        c.addSelectColumn(BaseProductsToCategoriesPeer.PRODUCTS_ID);
        c.add(BaseProductsToCategoriesPeer.PRODUCTS_ID, Integer.valueOf(prodId));
        c.add(BaseProductsToCategoriesPeer.CATEGORIES_ID, Integer.valueOf(catId));

        List<Record> rows = KKBasePeer.doSelect(c);

        if (!rows.isEmpty())
        {
            return true;
        }

        return false;
    }

    @Override
    public int[] getProductCategoryIds(int prodId) throws Exception
    {
        Connection con = null;
        return getProductCategoryIds(prodId, con);
    }

    public int[] getProductCategoryIds(int prodId, Connection con) throws Exception
    {
        // Defaults to filtering by the current store where the mode allows it.
        boolean allStores = false;
        return getProductCategoryIds(prodId, allStores, con);
    }

    public int[] getProductCategoryIds(int prodId, boolean allStores) throws Exception
    {
        Connection con = null;
        return getProductCategoryIds(prodId, allStores, con);
    }

    public int[] getProductCategoryIds(int prodId, boolean allStores, Connection con) throws Exception
    {
        KKCriteria c = getProductsToCategoresCriteria();
        c.addSelectColumn(BaseProductsToCategoriesPeer.CATEGORIES_ID);
        c.add(BaseProductsToCategoriesPeer.PRODUCTS_ID, Integer.valueOf(prodId));

        // When products are shared, only links for products in the current store are returned
        // unless allStores is set.
        if (isMultiStoreShareProducts() && !allStores)
        {
            c.addJoin(BaseProductsToCategoriesPeer.PRODUCTS_ID, BaseProductToStoresPeer.PRODUCTS_ID);
            c.add(BaseProductToStoresPeer.STORE_ID, getStoreId());
        }

        // When categories are not shared in single-database multi-store mode, only categories of
        // the current store are returned.
        if (isMultiStoreSingleDBMode() && !isMultiStoreShareCategories())
        {
            c.addJoin(BaseProductsToCategoriesPeer.CATEGORIES_ID, BaseCategoriesPeer.CATEGORIES_ID);
            c.add(BaseCategoriesPeer.STORE_ID, getStoreId());
        }

        List<Record> rows = null;
        // A null connection runs the select outside any caller transaction.
        if (con == null)
        {
            rows = KKBasePeer.doSelect(c);
        } else
        {
            rows = KKBasePeer.doSelect(c, con);
        }

        if (rows.isEmpty())
        {
            return new int[0];
        }

        int[] cats = new int[rows.size()];
        int recNo = 0;

        Iterator<Record> iter = rows.iterator();

        while (iter.hasNext())
        {
            Record row = iter.next();

            // Wrap the row in a KKRecord to read the values by column position
            KKRecord r = new KKRecord(row);

            UniqueColumnList colList = c.getSelectColumns();

            // i is incremented before the read, so getValue(i) reads the 1-based position of the
            // column just named.
            for (int i = 0; i < colList.size();)
            {
                String colName = ((Column) colList.get(i++)).getColumnName();

                if (colName.equals(BaseProductsToCategoriesPeer.CATEGORIES_ID.getColumnName()))
                {
                    // Only CATEGORIES_ID is selected, so each row fills exactly one slot and recNo
                    // tracks rows.
                    cats[recNo] = r.getValue(i).asInt();
                }
            }
            recNo++;
        }
        if (log.isDebugEnabled())
        {
            String msg = "getProductCategoryIds(prodId: " + prodId;
            boolean allStoresM = isMultiStoreShareProducts() && !allStores;
            if (allStoresM)
            {
                msg += ") for storeId: null";
            } else
            {
                msg += ") for storeId: " + getStoreId();
            }
            msg += " returning catIds:";
            for (int i = 0; i < cats.length; i++)
            {
                msg += " " + cats[i];
            }
            log.debug(msg);
        }

        return cats;
    }

    @Override
    public KKCriteria getProductCriteria() throws KKAdminException
    {
        // Products use the shared-products database when products are shared across stores.
        return getNewCriteria(isMultiStoreShareProducts(), Query.Type.SELECT);
    }

    @Override
    public AdminProduct getProductImageFields(int productId) throws KKAdminException
    {
        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());

        addProductImageFields(c);

        // Set up the Where Clause
        c.add(BaseProductsPeer.PRODUCTS_ID, Integer.valueOf(productId));

        try
        {
            List<Record> rows = KKBasePeer.doSelect(c);

            // Returns null, not an exception, when no product has this id.
            if (rows.isEmpty())
            {
                // Product has not been found
                return null;
            }

            // Product ids are expected to be unique.
            if (rows.size() != 1)
            {
                throw new KKAdminException("Unexpected error - More than one product returned");
            }

            // The criteria is passed so the product is filled from exactly the columns added
            // above.
            return new AdminProduct(rows.get(0), c);

        } catch (TorqueException e)
        {
            throw new KKAdminException("Problem retrieving product image fields", e);
        } catch (DataSetException e)
        {
            throw new KKAdminException("Problem retrieving product image fields", e);
        }
    }

    /**
     * Adds the fields associated with a product's image to the criteria
     * 
     * @param c
     */
    protected void addProductImageFields(KKCriteria c)
    {
        // Image Fields
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_IMAGE);
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_IMAGE2);
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_IMAGE3);
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_IMAGE4);
        c.addSelectColumn(BaseProductsPeer.PRODUCT_IMAGE_CRC);
        c.addSelectColumn(BaseProductsPeer.PRODUCT_IMAGE_DIR);

        // Other Useful Fields
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_ID);
        // The id and uuid are selected so the returned product can be identified and written back.
        c.addSelectColumn(BaseProductsPeer.PRODUCT_UUID);
    }

    @Override
    public void updateProductImageFields(AdminProduct prod) throws KKAdminException
    {
        Connection con = null;
        try
        {
            KKCriteria updateC = getNewCriteria(isMultiStoreShareProducts());
            KKCriteria selectC = getNewCriteria(isMultiStoreShareProducts());

            // The update runs in its own transaction and is committed here, or rolled back in each
            // catch below.
            con = KKTorque.beginTransaction(selectC.getDbName());

            // Every image field and the uuid are written from prod, so null values in prod
            // overwrite stored values.
            updateC.addForInsert(BaseProductsPeer.PRODUCTS_IMAGE, prod.getImage());
            updateC.addForInsert(BaseProductsPeer.PRODUCTS_IMAGE2, prod.getImage2());
            updateC.addForInsert(BaseProductsPeer.PRODUCTS_IMAGE3, prod.getImage3());
            updateC.addForInsert(BaseProductsPeer.PRODUCTS_IMAGE4, prod.getImage4());
            updateC.addForInsert(BaseProductsPeer.PRODUCT_IMAGE_CRC, prod.getImageCrc());
            updateC.addForInsert(BaseProductsPeer.PRODUCT_IMAGE_DIR, prod.getImageDir());
            updateC.addForInsert(BaseProductsPeer.PRODUCT_UUID, prod.getUuid());

            // Only the row with this product id is updated.
            selectC.add(BaseProductsPeer.PRODUCTS_ID, Integer.valueOf(prod.getId()));

            KKBasePeer.doUpdate(selectC, updateC, con);

            Transaction.commit(con);

            if (log.isDebugEnabled())
            {
                log.debug("Product with Id = " + prod.getId() + " has had its image fields updated");
            }
        } catch (RuntimeException re)
        {
            // Each failure rolls back before it is rethrown as a KKAdminException.
            Transaction.safeRollback(con);
            throw new KKAdminException(re);
        } catch (TorqueException te)
        {
            Transaction.safeRollback(con);
            throw new KKAdminException(te);
        } catch (KKAdminException ae)
        {
            Transaction.safeRollback(con);
            throw ae;
        } catch (SQLException se)
        {
            Transaction.safeRollback(con);
            throw new KKAdminException(se);
        }
    }

}
