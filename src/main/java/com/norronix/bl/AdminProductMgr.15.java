package com.norronix.bl;
import com.konakart.db.KKBasePeer;
import com.konakart.db.KKCriteria;
import com.konakart.om.BaseDigitalDownloadPeer;
import com.norronix.app.AdminDataDescriptor;
import com.norronix.app.AdminDigitalDownload;
import com.norronix.app.AdminDiscount;
import com.norronix.app.AdminMiscItem;
import com.norronix.app.AdminMiscItemSearchResult;
import com.norronix.app.AdminOption;
import com.norronix.app.AdminProduct;
import com.norronix.app.AdminProductQuantity;
import com.norronix.app.AdminProducts;
import com.norronix.app.AdminSearch;
import com.norronix.app.KKAdminException;
import com.norronix.app.KKConfiguration;
import com.norronix.blif.AdminMiscItemMgrIf;
import com.norronix.blif.AdminProductMgrIf;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;
import java.math.BigDecimal;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import org.apache.torque.TorqueException;
import org.apache.torque.om.NumberKey;

/**
 * Product manager for the admin side: encodes option keys, grants digital download rights, prices
 * and stocks bundles, and reads misc items.
 */
public class AdminProductMgr extends AdminBaseMgr implements
        AdminProductMgrIf
{
    /**
     * Creates a product quantity key from the supplied list of admin options
     */
    protected String createProductQuantityEncodedKeyFromOptions(AdminOption[] opts)
    {
        // A null options array gives a null key. An empty array gives an empty string.
        if (opts == null)
        {
            return null;
        }

        // Convert the array to an ArrayList
        ArrayList<AdminOption> optsList = new ArrayList<AdminOption>();

        for (int i = 0; i < opts.length; i++)
        {
            AdminOption option = opts[i];
            optsList.add(option);
        }

        // Sort the list
        Collections.sort(optsList, new OptionSortOrderComparator());
        StringBuffer sb = new StringBuffer();

        // Output the sorted list as a string of the form prodAttribId{prodAttribValueId}prodAttribId{prodAttribValueId}...
        for (Iterator<?> iter = optsList.iterator(); iter.hasNext();)
        {
            AdminOption opt = (AdminOption) iter.next();

            sb.append(opt.getId());
            sb.append("{");
            sb.append(opt.getValueId());
            sb.append("}");
        }

        return sb.toString();
    }
    
    /**
     * 
     * Compare 2 options according to their id
     * 
     */
    protected class OptionSortOrderComparator implements Comparator<Object>
    {
        public int compare(Object o1, Object o2)
        {
            // The ids are compared with relational operators rather than by subtracting them, so
            // values far apart cannot overflow the int result. Any element that is not an
            // AdminOption fails the cast.
            if (((AdminOption) o1).getId() > ((AdminOption) o2).getId())
            {
                return 1;
            }
            if (((AdminOption) o1).getId() < ((AdminOption) o2).getId())
            {
                return -1;
            }
            return 0;
        }
    }    
    
    /**
     * Inserts a row in the digital download table to authorize download of the
     * product by the customer. A digital download row may exist already for the
     * customer, in which case it is updated to allow a certain number of
     * downloads.
     * 
     * @param customerId
     * @param productId
     * @throws Exception
     */
    public void insertDigitalDownload(int customerId, int productId)
            throws Exception
    {
        int maxDownloadDays = -1;
        int maxDownloads = -1;
        Date expiryDate = null;

        // Get the product we need to insert into the table
        AdminProduct prod = validateDigitalDownload(productId);

        // Calculate the expiry date
        maxDownloadDays = getMaxDownloadDays(prod);
        expiryDate = getExpiryDate(maxDownloadDays);

        // Calculate the max number of downloads
        maxDownloads = getMaxNumDownloads(prod);

        // Only one row per customer and product is expected here. The gift certificate path, by
        // contrast, can create several.
        AdminDigitalDownload existingDD = getDigitalDownload(customerId, productId);

        if (existingDD == null)
        {
            // No existing digital download record, so we need to insert one

            KKCriteria insertC = getNewCriteria(isMultiStoreShareProducts());

            insertC.addForInsert(BaseDigitalDownloadPeer.PRODUCTS_ID, productId);
            insertC.addForInsert(BaseDigitalDownloadPeer.CUSTOMERS_ID, customerId);
            // A maxDownloads value of -1 is stored as is and means there is no limit. A null
            // expiry date means the right never expires.
            insertC.add(BaseDigitalDownloadPeer.MAX_DOWNLOADS, Integer.valueOf(maxDownloads));
            insertC.addForInsert(BaseDigitalDownloadPeer.TIMES_DOWNLOADED, 0);
            insertC.addForInsert(BaseDigitalDownloadPeer.EXPIRATION_DATE,
                    expiryDate);
            insertC.addForInsert(BaseDigitalDownloadPeer.DATE_ADDED, new Date());

            KKBasePeer.doInsert(insertC);
        } else
        {
            // There is an existing record, so let's update it
            KKCriteria selectCrit = getNewCriteria(isMultiStoreShareProducts());
            KKCriteria updateCrit = getNewCriteria(isMultiStoreShareProducts());

            selectCrit.add(BaseDigitalDownloadPeer.PRODUCTS_ID, Integer.valueOf(productId));
            selectCrit.add(BaseDigitalDownloadPeer.CUSTOMERS_ID, Integer.valueOf(customerId));

            updateCrit.add(BaseDigitalDownloadPeer.MAX_DOWNLOADS, Integer.valueOf(maxDownloads));
            updateCrit.add(BaseDigitalDownloadPeer.TIMES_DOWNLOADED, Integer.valueOf(0));
            updateCrit.add(BaseDigitalDownloadPeer.EXPIRATION_DATE, expiryDate);
            updateCrit.add(BaseDigitalDownloadPeer.DATE_ADDED, new Date());
            updateCrit.add(BaseDigitalDownloadPeer.LAST_MODIFIED, null);

            KKBasePeer.doUpdate(selectCrit, updateCrit);
        }
    }

    /**
     * Inserts a row in the digital download table to authorize download of a
     * file related to a gift certificate product type by the specified
     * customer. Note that more than one gift certificate product may be
     * purchase and hence there may be more than one gift certificate pdf
     * associated with a customer and a product.
     * 
     * @param customerId
     * @param productId
     * @param filePath
     *            The filename of the certificate including the path.
     * @return Returns the primary key of the inserted row
     * @throws Exception
     */
    public int insertGiftCertificateDigitalDownload(int customerId,
            int productId, String filePath) throws Exception
    {
        int maxDownloadDays = -1;
        int maxDownloads = -1;
        Date expiryDate = null;

        // Get the product we need to insert into the table
        AdminProduct prod = validateDigitalDownload(productId);

        // Calculate the expiry date
        maxDownloadDays = getMaxDownloadDays(prod);
        expiryDate = getExpiryDate(maxDownloadDays);

        // Calculate the max number of downloads
        maxDownloads = getMaxNumDownloads(prod);

        // Always insert a new digital download record

        KKCriteria insertC = getNewCriteria(isMultiStoreShareProducts());

        insertC.addForInsert(BaseDigitalDownloadPeer.PRODUCTS_ID, productId);
        insertC.addForInsert(BaseDigitalDownloadPeer.CUSTOMERS_ID, customerId);
        insertC.addForInsert(BaseDigitalDownloadPeer.PRODUCTS_FILE_PATH,
                filePath);
        insertC.add(BaseDigitalDownloadPeer.MAX_DOWNLOADS, Integer.valueOf(maxDownloads));
        insertC.addForInsert(BaseDigitalDownloadPeer.TIMES_DOWNLOADED, 0);
        insertC.addForInsert(BaseDigitalDownloadPeer.EXPIRATION_DATE,
                expiryDate);
        insertC.addForInsert(BaseDigitalDownloadPeer.DATE_ADDED, new Date());

        // The generated primary key comes back from the insert and is returned to the caller.
        NumberKey nkey = (NumberKey) KKBasePeer.doInsert(insertC);
        int addrPk = nkey.intValue();
        return addrPk;
    }

    /**
     * Returns the max number of days that an authorization to download should
     * last. If the maxDownloadDays field in the product is set (included as a
     * parameter), then this value is returned. If not, then the value is
     * obtained from the configuration value DD_MAX_DOWNLOAD_DAYS. If that is
     * not set, it is assumed that there is no limit and -1 is returned.
     * 
     * @param prod
     * @return Returns the max number of download days, or -1 if there is no limit
     * @throws Exception
     */
    protected int getMaxDownloadDays(AdminProduct prod) throws TorqueException,
            DataSetException, KKAdminException, Exception
    {
        int maxDownloadDays = -1;
        KKConfiguration conf = null;

        // The product's own value wins whenever it is 0 or more, so a product value of 0 overrides
        // the configuration.
        if (prod.getMaxDownloadDays() > -1)
        {
            maxDownloadDays = prod.getMaxDownloadDays();
        } else
        {
            conf = getAdminConfigMgr().getConfiguration("DD_MAX_DOWNLOAD_DAYS");
            if (conf != null)
            {
                // A configuration value that is not an integer is ignored, leaving -1, which means
                // no limit.
                try
                {
                    maxDownloadDays = Integer.parseInt(conf
                            .getConfigurationValue());
                } catch (Exception e)
                {
                }
            }
        }
        return maxDownloadDays;
    }

    /**
     * Returns the date which is the number of days from now, or null if the
     * number of days is negative
     * 
     * @param maxDownloadDays
     * @return the expiry date
     */
    protected Date getExpiryDate(int maxDownloadDays)
    {
        Date expiryDate = null;
        // Example: 30 gives the current date and time plus 30 days, keeping the time of day. A
        // value of 0 gives the current moment. Any negative value gives null, meaning no expiry.
        if (maxDownloadDays > -1)
        {
            Calendar expiryCal = new GregorianCalendar();
            expiryCal.add(Calendar.DATE, maxDownloadDays);
            expiryDate = expiryCal.getTime();
        }

        return expiryDate;
    }

    /**
     * Returns the max number of downloads allowed. If the maxNumDownloads field
     * in the product is set (included as a parameter), then this value is
     * returned. If not, then the value is obtained from the configuration value
     * DD_MAX_DOWNLOADS. If that is not set, it is assumed that there is no
     * limit and -1 is returned.
     * 
     * @param prod
     * @return Returns the max number of downloads, or -1 if there is no limit
     * @throws Exception
     */
    protected int getMaxNumDownloads(AdminProduct prod) throws TorqueException,
            DataSetException, KKAdminException, Exception
    {
        int maxDownloads = -1;
        KKConfiguration conf = null;

        // The same precedence as getMaxDownloadDays applies: the product's value if it is 0 or
        // more, then DD_MAX_DOWNLOADS, then -1.
        if (prod.getMaxNumDownloads() > -1)
        {
            maxDownloads = prod.getMaxNumDownloads();
        } else
        {
            conf = getAdminConfigMgr().getConfiguration("DD_MAX_DOWNLOADS");
            if (conf != null)
            {
                try
                {
                    maxDownloads = Integer.parseInt(conf
                            .getConfigurationValue());
                } catch (Exception e)
                {
                }
            }
        }
        return maxDownloads;
    }

    /**
     * Validates that a product with the given id exists and is of type digital
     * download or gift certificate.
     * 
     * @param productId
     * @return - the validated product
     * @throws Exception
     */
    protected AdminProduct validateDigitalDownload(int productId)
            throws Exception
    {
        // Both insert paths call this first, so no row is ever written for a missing product or a
        // product of the wrong type.
        AdminProduct prod = getProduct(productId);

        if (prod == null)
        {
            throw new KKAdminException("A product with id = " + productId
                    + " does not exist");
        }

        // Type 1 is a digital download and type 5 a gift certificate
        if (prod.getType() != 1
                && prod.getType() != 5)
        {
            throw new KKAdminException("The product with id = " + productId
                    + " is not a digital download product");
        }
        return prod;
    }

    /**
     * Returns an existing digital download record for the customer and product.
     * If none exists, then null is returned.
     * 
     * @param customerId
     * @param productId
     * @return the digital download record, or null if it doesn't exist
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     */
    protected AdminDigitalDownload getDigitalDownload(int customerId,
            int productId) throws TorqueException, DataSetException,
            KKAdminException
    {
        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());

        // The select columns must be added before the query, because the result is built from both
        // the row and this criteria.
        setDigitalDownloadCriteria(c);

        c.add(BaseDigitalDownloadPeer.CUSTOMERS_ID, Integer.valueOf(customerId));
        c.add(BaseDigitalDownloadPeer.PRODUCTS_ID, Integer.valueOf(productId));

        // When several rows match, only the first one returned is used.
        List<?> rows = KKBasePeer.doSelect(c);
        if (rows.size() > 0)
        {
            Record row = (Record) rows.get(0);
            AdminDigitalDownload dd = new AdminDigitalDownload(row, c);
            return dd;
        }
        return null;
    }

    /**
     * Adds the select columns used in digital download queries to a criteria
     * 
     * @param c
     */
    public void setDigitalDownloadCriteria(KKCriteria c)
    {
        c.addSelectColumn(BaseDigitalDownloadPeer.KK_DIGITAL_DOWNLOAD_ID);
        c.addSelectColumn(BaseDigitalDownloadPeer.PRODUCTS_ID);
        c.addSelectColumn(BaseDigitalDownloadPeer.CUSTOMERS_ID);
        c.addSelectColumn(BaseDigitalDownloadPeer.MAX_DOWNLOADS);
        c.addSelectColumn(BaseDigitalDownloadPeer.PRODUCTS_FILE_PATH);
        c.addSelectColumn(BaseDigitalDownloadPeer.TIMES_DOWNLOADED);
        c.addSelectColumn(BaseDigitalDownloadPeer.EXPIRATION_DATE);
        c.addSelectColumn(BaseDigitalDownloadPeer.DATE_ADDED);
        c.addSelectColumn(BaseDigitalDownloadPeer.LAST_MODIFIED);
        c.addSelectColumn(BaseDigitalDownloadPeer.CUSTOM1);
        c.addSelectColumn(BaseDigitalDownloadPeer.CUSTOM2);
        c.addSelectColumn(BaseDigitalDownloadPeer.CUSTOM3);
    }

    /**
     * If the bundleId is negative, the bundle is created from the
     * bundledProductsArray, which is then required. Otherwise the bundle is
     * considered to be predefined and we retrieve the bundled products from
     * the database using the bundleId.
     * <p>
     * When we retrieve the bundled products from the
     * product_bundles and products tables, we use a defaultLanguageId. Also,
     * the product objects used to form the bundled product array only contain
     * their id, quantity and encodedOptions. The rest of the data necessary to
     * calculate the price must be obtained from the product table.
     * 
     * @param bundleId
     *            this is only relevant when calculating the price of a
     *            predefined bundle
     * @param bundledProductsArray
     *            array of bundled products
     * @param discount
     *            the discount for the bundle
     * @return the bundle product containing its prices, weight and quantity
     * @throws TorqueException a Torque exception
     * @throws DataSetException a DataSet exception
     * @throws Exception a general exception
     */
    public AdminProduct getBundleProductDetails(int bundleId,
            AdminProduct[] bundledProductsArray, AdminDiscount discount)
            throws TorqueException, DataSetException, Exception
    {
        Connection con = null;
        // The overloads without a connection pass null through to the overload that takes one.
        return getBundleProductDetails(bundleId, bundledProductsArray,
                discount, con);
    }

    /**
     * If the bundleId is negative, the bundle is created from the
     * bundledProductsArray, which is then required. Otherwise the bundle is
     * considered to be predefined and we retrieve the bundled products from
     * the database using the bundleId.
     * <p>
     * When we retrieve the bundled products from the
     * product_bundles and products tables, we use a defaultLanguageId. Also,
     * the product objects used to form the bundled product array only contain
     * their id, quantity and encodedOptions. The rest of the data necessary to
     * calculate the price must be obtained from the product table.
     * 
     * @param bundleId
     *            this is only relevant when calculating the price of a
     *            predefined bundle
     * @param bundledProductsArray
     *            array of bundled products
     * @param discount
     *            the discount for the bundle
     * @param con
     *            a database connection
     * @return the bundle product containing its prices, weight and quantity
     * @throws TorqueException a Torque exception
     * @throws DataSetException a DataSet exception
     * @throws Exception a general exception
     */
    public AdminProduct getBundleProductDetails(int bundleId,
            AdminProduct[] bundledProductsArray, AdminDiscount discount,
            Connection con) throws TorqueException, DataSetException, Exception
    {
        // The number of option price entries the code expects, one for each of the four prices it
        // maintains.
        int NUM_PRICES = 4;
        AdminProduct[] bundledProducts = bundledProductsArray;
        AdminProduct bundleProd = null;

        // A negative id marks an ad hoc bundle built only from the array passed in, with no stored
        // bundle row. Its weight, quantity and prices come entirely from the items.
        if (bundleId < 0)
        {
            // We must check for the existence of the required parameter
            checkRequired(bundledProducts, "AdminProduct[]",
                    "bundledProducts");
            bundleProd = new AdminProduct();
        } else
        {
            // Generate a list of bundled products
            AdminDataDescriptor dataDesc = new AdminDataDescriptor();
            // At most 1000 related products are read as bundle items. Invisible products are
            // included so that hidden items still count towards price and stock.
            dataDesc.setLimit(1000);
            dataDesc.setOffset(0);
            dataDesc.setShowInvisible(true);

            // Relation type 5 links a bundle to its bundled products
            AdminProducts prods = getRelatedProducts(dataDesc, bundleId,
                    5, getAdminLanguageMgr()
                            .getDefaultLanguageId(), con);

            if (prods != null)
            {
                // Set bundledProducts to the array of products
                bundledProducts = prods.getProductArray();
                if (bundledProducts == null || bundledProducts.length == 0)
                {
                    return null;
                }
            }
            // We now need to get the details on the bundle including fields such
            // as weight and number in stock
            bundleProd = getProduct(bundleId, false, con);
            // A predefined bundle whose own product row is missing gives null, the same result as
            // a bundle with no items.
            if (bundleProd == null)
            {
                return null;
            }
        }

        // Initialise prices to null
        bundleProd.setPriceExTax(null);
        bundleProd.setPrice0(null);
        bundleProd.setPrice1(null);
        bundleProd.setPrice2(null);
        bundleProd.setPrice3(null);

        for (int i = 0; i < bundledProducts.length; i++)
        {
            AdminProduct prod = bundledProducts[i];

            if (prod != null)
            {
                // A null priceExTax marks an item that carries only its id, quantity and encoded
                // options. The full product is loaded and replaces the item in the array, so the
                // weight and quantity loops further down see the database values. bundledProducts
                // is the caller's own array when one is passed in, so the caller's array is
                // changed too.
                if (prod.getPriceExTax() == null)
                {
                    // Get the product from the database
                    AdminProduct p = getProduct(prod.getId(), con);
                    if (p == null)
                    {
                        // An item not found in the database keeps its original slot. It adds
                        // nothing to the prices, but it still goes through the weight and quantity
                        // loops below.
                        continue;
                    }

                    // Copy required details from the bundled product
                    p.setBundledProdQuantity(prod.getBundledProdQuantity());
                    p.setEncodedOptionValues(prod.getEncodedOptionValues());

                    // Replace
                    bundledProducts[i] = p;
                    prod = p;
                }

                // Add the option prices
                if (prod.getEncodedOptionValues() != null
                        && prod.getEncodedOptionValues().length() > 0)
                {
                    BigDecimal[] optPriceArray = getPriceFromEncodedOptions(prod.getId(), prod.getEncodedOptionValues());

                    // The option price array is used only when it has exactly four entries,
                    // mapping to priceExTax, price1, price2 and price3 in that order. Each entry
                    // is added only to a price that is already non-null.
                    if (optPriceArray != null
                            && optPriceArray.length == NUM_PRICES)
                    {
                        if (prod.getPriceExTax() != null)
                        {
                            prod.setPriceExTax(prod.getPriceExTax().add(
                                    optPriceArray[0]));
                        }
                        if (prod.getPrice1() != null)
                        {
                            prod.setPrice1(prod.getPrice1().add(
                                    optPriceArray[1]));
                        }
                        if (prod.getPrice2() != null)
                        {
                            prod.setPrice2(prod.getPrice2().add(
                                    optPriceArray[2]));
                        }
                        if (prod.getPrice3() != null)
                        {
                            prod.setPrice3(prod.getPrice3().add(
                                    optPriceArray[3]));
                        }
                    }
                }

                // Multiply by the quantity
                if (prod.getBundledProdQuantity() > 1)
                {
                    BigDecimal q = new BigDecimal(
                            prod.getBundledProdQuantity());

                    if (prod.getPriceExTax() != null)
                    {
                        prod.setPriceExTax(prod.getPriceExTax().multiply(q));
                    }
                    if (prod.getPrice1() != null)
                    {
                        prod.setPrice1(prod.getPrice1().multiply(q));
                    }
                    if (prod.getPrice2() != null)
                    {
                        prod.setPrice2(prod.getPrice2().multiply(q));
                    }
                    if (prod.getPrice3() != null)
                    {
                        prod.setPrice3(prod.getPrice3().multiply(q));
                    }
                }

                if (prod.getPriceExTax() != null)
                {
                    if (bundleProd.getPriceExTax() != null)
                    {
                        bundleProd.setPriceExTax(bundleProd.getPriceExTax()
                                .add(prod.getPriceExTax()));
                    } else
                    {
                        bundleProd.setPriceExTax(prod.getPriceExTax());
                    }
                }

                if (prod.getPrice1() != null)
                {
                    if (bundleProd.getPrice1() != null)
                    {
                        bundleProd.setPrice1(bundleProd.getPrice1().add(
                                prod.getPrice1()));
                    } else
                    {
                        bundleProd.setPrice1(prod.getPrice1());
                    }
                }

                if (prod.getPrice2() != null)
                {
                    if (bundleProd.getPrice2() != null)
                    {
                        bundleProd.setPrice2(bundleProd.getPrice2().add(
                                prod.getPrice2()));
                    } else
                    {
                        bundleProd.setPrice2(prod.getPrice2());
                    }
                }

                if (prod.getPrice3() != null)
                {
                    if (bundleProd.getPrice3() != null)
                    {
                        bundleProd.setPrice3(bundleProd.getPrice3().add(
                                prod.getPrice3()));
                    } else
                    {
                        bundleProd.setPrice3(prod.getPrice3());
                    }
                }
            }
        }

        // Reduce the price based on the discount if set
        if (discount != null)
        {
            // For a percentage, price minus price times amount over 100: a total of 50 with an
            // amount of 10 gives 45.
            if (discount.isPercent())
            {
                if (bundleProd.getPriceExTax() != null)
                {
                    bundleProd.setPriceExTax(bundleProd
                            .getPriceExTax()
                            .subtract(
                                    bundleProd
                                            .getPriceExTax()
                                            .multiply(discount.getAmount())
                                            .divide(new BigDecimal(100))));
                }

                if (bundleProd.getPrice1() != null)
                {
                    bundleProd.setPrice1(bundleProd
                            .getPrice1()
                            .subtract(
                                    bundleProd
                                            .getPrice1()
                                            .multiply(discount.getAmount())
                                            .divide(new BigDecimal(100))));
                }

                if (bundleProd.getPrice2() != null)
                {
                    bundleProd.setPrice2(bundleProd
                            .getPrice2()
                            .subtract(
                                    bundleProd
                                            .getPrice2()
                                            .multiply(discount.getAmount())
                                            .divide(new BigDecimal(100))));
                }

                if (bundleProd.getPrice3() != null)
                {
                    bundleProd.setPrice3(bundleProd
                            .getPrice3()
                            .subtract(
                                    bundleProd
                                            .getPrice3()
                                            .multiply(discount.getAmount())
                                            .divide(new BigDecimal(100))));
                }
            } else
            {
                // A fixed amount is taken off each non-null total: a total of 40 with an amount of
                // 5 gives 35.
                if (bundleProd.getPriceExTax() != null)
                {
                    bundleProd.setPriceExTax(bundleProd.getPriceExTax()
                            .subtract(discount.getAmount()));
                }

                if (bundleProd.getPrice1() != null)
                {
                    bundleProd.setPrice1(bundleProd.getPrice1().subtract(
                            discount.getAmount()));
                }

                if (bundleProd.getPrice2() != null)
                {
                    bundleProd.setPrice2(bundleProd.getPrice2().subtract(
                            discount.getAmount()));
                }

                if (bundleProd.getPrice3() != null)
                {
                    bundleProd.setPrice3(bundleProd.getPrice3().subtract(
                            discount.getAmount()));
                }
            }
        }

        // price0 is never summed in the loop. It always ends up equal to the discounted
        // priceExTax, so this assignment must stay after the discount block.
        bundleProd.setPrice0(bundleProd.getPriceExTax());

        // Calculate the weight from the weights of the bundled products
        BigDecimal weight = new BigDecimal(0);
        for (int i = 0; i < bundledProducts.length; i++)
        {
            AdminProduct prod = bundledProducts[i];

            if (prod != null && prod.getWeight() != null)
            {
                weight = weight.add(prod.getWeight().multiply(
                        new BigDecimal(prod.getBundledProdQuantity())));
            }
        }
        bundleProd.setWeight(weight);

        // Recalculate the quantity based on the quantity of the items in the bundle
        int retQ = 10000000; // really large number
        for (int i = 0; i < bundledProducts.length; i++)
        {
            AdminProduct prod = bundledProducts[i];

            if (prod != null)
            {
                // Option-level stock is used only when both the quantities and the encoded options
                // are present. Otherwise the product's overall quantity is used. Integer division
                // rounds down, so 7 in stock with 2 per bundle allows 3 bundles. The bundle
                // quantity is the lowest such figure across all items.
                if (prod.getProductQuantities() != null
                        && prod.getEncodedOptionValues() != null)
                {
                    for (int j = 0; j < prod.getProductQuantities().length; j++)
                    {
                        AdminProductQuantity prodQ = prod.getProductQuantities()[j];

                        // Only the first product quantity whose key equals the item's encoded
                        // options counts. If none matches, this item does not limit the bundle
                        // quantity.
                        if (prodQ.getEncodedOptionValues() != null
                                && prodQ.getEncodedOptionValues().equals(
                                        prod.getEncodedOptionValues()))
                        {
                            // We have matched the encoded option values
                            if (prod.getBundledProdQuantity() > 0
                                    && prodQ.getQuantity()
                                            / prod.getBundledProdQuantity() < retQ)
                            {
                                // Items with a bundled quantity of 0 never limit the result. If no
                                // item limits it, or no option key matches, the quantity stays at
                                // the large starting value.
                                retQ = prodQ.getQuantity()
                                        / prod.getBundledProdQuantity();
                            }
                            // We have what we need, so break to the next product
                            break;
                        }
                    }
                } else
                {
                    if (prod.getBundledProdQuantity() > 0
                            && prod.getQuantity()
                                    / prod.getBundledProdQuantity() < retQ)
                    {
                        retQ = prod.getQuantity()
                                / prod.getBundledProdQuantity();
                    }
                }
            }
        }
        bundleProd.setQuantity(retQ);

        return bundleProd;
    }

    /**
     * If the product prod is a bundle, set the quantity based on the quantities
     * of the bundled items
     * 
     * @param prod
     * @throws TorqueException a Torque exception
     * @throws DataSetException a DataSet exception
     * @throws Exception a general exception
     */
    protected void setBundleQuantity(AdminProduct prod)
            throws TorqueException, DataSetException, Exception
    {
        Connection con = null;
        setBundleQuantity(prod, con);
    }

    /**
     * If the product prod is a bundle, set the quantity based on the quantities
     * of the bundled items
     * 
     * @param prod
     * @param con
     *            a database connection
     * @throws TorqueException a Torque exception
     * @throws DataSetException a DataSet exception
     * @throws Exception a general exception
     */
    protected void setBundleQuantity(AdminProduct prod, Connection con)
            throws TorqueException, DataSetException, Exception
    {
        // A null product is ignored. Bundle details are looked up by the product's id with no
        // array, so the items always come from the database.
        if (prod == null)
        {
            return;
        }

        // Types 3 and 4 are bundle product types
        if (prod.getType() == 3
                || prod.getType() == 4)
        {
            // Get details on the bundle
            AdminProduct lProd = getBundleProductDetails(prod.getId(), null,
                    null, con);

            // When no bundle details can be calculated, the product's existing quantity is left
            // unchanged.
            if (lProd != null)
            {
                // Set quantity of product to quantity which has just been calculated
                prod.setQuantity(lProd.getQuantity());
            }
        }
    }

    /**
     * Returns an array of misc items associated with the specified product id
     * 
     * @param productId
     * @return an array of misc items
     * @throws TorqueException a Torque exception
     * @throws KKAdminException a KonaKart Admin exception
     * @throws DataSetException a DataSet exception
     * @throws Exception a general exception
     */
    public AdminMiscItem[] getMiscItems(int productId) throws TorqueException,
            KKAdminException, DataSetException, Exception
    {
        Connection con = null;
        return getMiscItems(productId, con);
    }

    /**
     * Returns an array of misc items associated with the specified product id
     * 
     * @param productId
     * @param con
     *            a database connection
     * @return an array of misc items
     * @throws TorqueException a Torque exception
     * @throws KKAdminException a KonaKart Admin exception
     * @throws DataSetException a DataSet exception
     * @throws Exception a general exception
     */
    public AdminMiscItem[] getMiscItems(int productId, Connection con)
            throws TorqueException, KKAdminException, DataSetException,
            Exception
    {
        AdminSearch search = new AdminSearch();
        search.setId3(productId);
        search.setId4(1);
        return getMiscItems(search, con);
    }

    /**
     * Returns an array of misc items associated with the objects specified in
     * the search
     * 
     * @param search
     * @return an array of misc items associated with the others
     * @throws TorqueException a Torque exception
     * @throws KKAdminException a KonaKart Admin exception
     * @throws DataSetException a DataSet exception
     * @throws Exception a general exception
     */
    public AdminMiscItem[] getMiscItems(AdminSearch search)
            throws TorqueException, KKAdminException, DataSetException,
            Exception
    {
        Connection con = null;
        return getMiscItems(search, con);
    }

    /**
     * Returns an array of misc items associated with the objects specified in
     * the search
     * 
     * @param search
     * @param con
     *            a database connection
     * @return an array of misc items associated with the others
     * @throws TorqueException a Torque exception
     * @throws KKAdminException a KonaKart Admin exception
     * @throws DataSetException a DataSet exception
     * @throws Exception a general exception
     */
    public AdminMiscItem[] getMiscItems(AdminSearch search, Connection con)
            throws TorqueException, KKAdminException, DataSetException,
            Exception
    {
        AdminMiscItemMgrIf miMgr = getAdminMiscItemMgr();

        // With no misc item manager available, the result is null rather than an empty array.
        if (miMgr == null)
        {
            return null;
        }

        AdminMiscItemSearchResult res = miMgr.getMiscItems(search, 0, -1, con);
        // A null result, or a result with no items, also gives null. Callers must check for null.
        if (res != null && res.getMiscItems() != null)
        {
            return res.getMiscItems();
        }

        return null;
    }

    /**
     * Returns a MiscItem hash keyed in by objId (product or order id depending
     * on the search). A list of MiscItem objects is stored against each obj id.
     * 
     * @param search
     * @return a MiscItem hash
     * @throws TorqueException a Torque exception
     * @throws KKAdminException a KonaKart Admin exception
     * @throws DataSetException a DataSet exception
     * @throws Exception a general exception
     */
    public HashMap<Integer, ArrayList<AdminMiscItem>> getMiscItemsHash(AdminSearch search)
            throws TorqueException, KKAdminException, DataSetException,
            Exception
    {
        AdminMiscItem[] mItems = getMiscItems(search);

        // The result is null, not an empty map, when there are no items.
        if (mItems == null)
        {
            return null;
        }
        
        // Construct the hash
        HashMap<Integer, ArrayList<AdminMiscItem>> miHash = new HashMap<Integer, ArrayList<AdminMiscItem>>();
        // Items are grouped by their object id. Each list keeps the order in which the items were
        // returned.
        for (int m = 0; m < mItems.length; m++)
        {
            AdminMiscItem mItem = mItems[m];
            Integer key = new Integer(mItem.getKkObjId());

            ArrayList<AdminMiscItem> currentList = miHash.get(key);

            if (currentList == null)
            {
                currentList = new ArrayList<AdminMiscItem>();
                miHash.put(key, currentList);
            }
            currentList.add(mItem);
        }
        return miHash;
    }
}
