package com.norronix.bl;
import com.konakart.db.KKBasePeer;
import com.konakart.db.KKCriteria;
import com.konakart.db.KKSearch;
import com.konakart.db.KKTorque;
import com.konakart.om.BaseKkCatalogPeer;
import com.konakart.om.BaseProductToTemplatesPeer;
import com.konakart.om.BaseProductsOptionsPeer;
import com.konakart.om.BaseProductsOptionsValuesPeer;
import com.norronix.app.AdminCatalog;
import com.norronix.app.AdminCatalogSearch;
import com.norronix.app.AdminCatalogSearchResult;
import com.norronix.app.AdminDeleteCatalogOptions;
import com.norronix.app.AdminProdAttrTemplate;
import com.norronix.app.AdminProduct;
import com.norronix.app.AdminProductMgrOptions;
import com.norronix.app.AdminProductOptionSearch;
import com.norronix.app.KKAdminException;
import com.norronix.blif.AdminProductMgrIf;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;
import java.sql.Connection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.torque.TorqueException;
import org.apache.torque.om.NumberKey;
import org.apache.torque.util.Criteria;

public class AdminProductMgr extends AdminBaseMgr implements
        AdminProductMgrIf
{
    protected static Log log = LogFactory.getLog(AdminProductMgr.class);

    /**
     * @param prod
     * @param insertC
     * @param con
     * @throws TorqueException
     */
    protected void insertCustAttrTemplates(AdminProduct prod, KKCriteria insertC, Connection con)
            throws TorqueException {
        // The template array takes precedence. A null or empty array falls back to templateId, and
        // a templateId below 0 inserts nothing.
        if (prod.getAttrTemplates() != null && prod.getAttrTemplates().length > 0) {
            for (int i = 0; i < prod.getAttrTemplates().length; i++) {
                AdminProdAttrTemplate templ = prod.getAttrTemplates()[i];
                // insertC is reused for every row, so it is cleared first to drop the previous
                // row's values.
                insertC.clear();
                insertC.addForInsert(BaseProductToTemplatesPeer.PRODUCTS_ID, prod.getId());
                insertC.addForInsert(BaseProductToTemplatesPeer.CUST_ATTR_TMPL_ID, templ.getId());
                // Sort order follows array position, starting at 0.
                insertC.addForInsert(BaseProductToTemplatesPeer.SORT_ORDER, i);
                // With a null connection the insert runs without the caller's connection;
                // otherwise it uses the given one.
                if (con == null) {
                    KKBasePeer.doInsert(insertC);
                } else {
                    KKBasePeer.doInsert(insertC, con);
                }
            }
        } else if (prod.getTemplateId() > -1) {
            // No template array, so fall back to the single templateId field
            insertC.clear();
            insertC.addForInsert(BaseProductToTemplatesPeer.PRODUCTS_ID, prod.getId());
            insertC.addForInsert(BaseProductToTemplatesPeer.CUST_ATTR_TMPL_ID, prod
                    .getTemplateId());
            insertC.addForInsert(BaseProductToTemplatesPeer.SORT_ORDER, 0);
            if (con == null) {
                KKBasePeer.doInsert(insertC);
            } else {
                KKBasePeer.doInsert(insertC, con);
            }
        }
    }

    /**
     * @param mgrOptions
     * @return true if we should use the prices set in xx_catalog
     */
    protected boolean useExternalPrices(AdminProductMgrOptions mgrOptions) {
        // Null options mean external prices are not used.
        if (mgrOptions == null) {
            return false;
        }

        if (mgrOptions.isUseExternalPrice()) {
            return true;
        }

        return false;
    }

    /**
     * @param mgrOptions
     * @return true if we should use the quantities set in xx_catalog
     */
    protected boolean useExternalQuantity(AdminProductMgrOptions mgrOptions) {
        // Null options mean external quantities are not used.
        if (mgrOptions == null) {
            return false;
        }

        if (mgrOptions.isUseExternalQuantity()) {
            return true;
        }
        return false;
    }

    /**
     * @param mgrOptions
     * @return the name of the catalog to be used. If future date, then catalog name will have a
     *         new value
     * @throws Exception
     */
    protected String getPriceCatalogToUse(AdminProductMgrOptions mgrOptions) throws Exception {
        // Null options mean no price catalog is chosen.
        if (mgrOptions == null) {
            return null;
        }

        // Using the supplied catalog and prices for the future date.
        // (Fall back to the supplied catalog if future date not set.)
        if (StringUtils.isEmpty(mgrOptions.getCatalogId())) {
            return mgrOptions.getCatalogId();
        }

        // A missing price date, or one not after the current time, uses the supplied catalog
        // directly. Only strictly future dates lead to a lookup or creation of a dated catalog.
        if (mgrOptions.getPriceDate() == null || !mgrOptions.getPriceDate().after(new GregorianCalendar())) {
            return mgrOptions.getCatalogId();
        }

        // Calculate with minutes granularity
        Date roundedDate = roundDate(mgrOptions.getPriceDate(), "m");

        // Check if we already have created a prices version of the catalog for the rounded future
        // date
        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());
        c.addSelectColumn(BaseKkCatalogPeer.CAT_NAME);
        c.add(BaseKkCatalogPeer.CAT_NAME_FOR, mgrOptions.getCatalogId());
        c.add(BaseKkCatalogPeer.CATALOG_TYPE, Integer.valueOf(1));
        c.add(BaseKkCatalogPeer.DATE_ACTIVE, roundedDate);

        @SuppressWarnings("unchecked")
        List<Record> rows = KKBasePeer.doSelect(c);

        if (!rows.isEmpty()) {
            Record row = rows.get(0);
            // CAT_NAME is the only selected column, so column 1 is the name. If several rows
            // match, the first one is used.
            return row.getValue(1).asString();
        }

        // Need to create new price version of catalog
        AdminCatalog cat = new AdminCatalog();
        String futureDateFormat = getAdminConfigMgr().getConfigurationValue(
                "CATALOG_FUTURE_DATE_FORMAT", "dd/MM/yyyy HH:mm");
        cat.setName(getFuturePriceCatalogId(mgrOptions.getCatalogId(), roundedDate, futureDateFormat));
        cat.setActivationDate(roundedDate);
        cat.setDestinationCat(mgrOptions.getCatalogId());
        cat.setType(1);
        cat.setUseCatalogPrices(true);
        cat.setUseCatalogQuantities(false);
        insertCatalog(cat);

        return cat.getName();
    }

    /**
     * Round the date based on the granularity requested
     * 
     * @param calendar
     * @param granularity
     *            (can be s, m, h)
     * @return the date rounded
     * @throws KKAdminException
     */
    protected Date roundDate(Calendar calendar, String granularity) throws KKAdminException {
        if (calendar == null) {
            return null;
        }

        long time = calendar.getTime().getTime();

        // A null granularity is treated as seconds. A null calendar returns null before the
        // granularity is checked, so an invalid granularity only throws when a calendar is given.
        if (granularity == null || granularity.equalsIgnoreCase("s")) {
            // Integer division truncates toward zero, so for times on or after the epoch the
            // sub-second part is dropped: 125,999 ms becomes 125,000 ms. Times before the epoch
            // move later instead of earlier.
            return new Date((time / 1000L) * 1000L);
        } else if (granularity.equalsIgnoreCase("m")) {
            // One minute is 60,000 ms, so 119,999 ms becomes 60,000 ms.
            return new Date((time / (1000L * 60L)) * (1000L * 60L));
        } else if (granularity.equalsIgnoreCase("h")) {
            // One hour is 3,600,000 ms, so 7,199,999 ms becomes 3,600,000 ms.
            return new Date((time / (1000L * 60L * 60L)) * (1000L * 60L * 60L));
        } else {
            throw new KKAdminException("Invalid granularity parameter = " + granularity);
        }
    }

    /**
     * A prices catalog name associated with a future date is returned in this method based on the
     * DATE_ACTIVE value
     * 
     * @param catalogId
     *            name of the catalog
     * @param futureRoundedDate
     *            the rounded future date
     * @param futureDateFormat
     *            the format of the future date entry in the catalog name
     * @return a catalog name associated with a future date
     * @throws KKAdminException
     */
    protected String getFuturePriceCatalogId(String catalogId, Date futureRoundedDate,
            String futureDateFormat) throws KKAdminException {
        // A new formatter per call means no SimpleDateFormat instance is shared between threads. A
        // pattern that SimpleDateFormat rejects throws IllegalArgumentException here.
        DateFormat formatter = new SimpleDateFormat(futureDateFormat);
        String dateStr = formatter.format(futureRoundedDate);
        // Spaces in the formatted date become hyphens while slashes and colons are kept. With the
        // default format "dd/MM/yyyy HH:mm", the name is the catalog ID, a hyphen, day/month/year,
        // a hyphen, then hours:minutes.
        return (catalogId + "-" + dateStr).replace(' ', '-');
    }

    /**
     * Set the criteria object with the standard product option attributes
     */
    protected void setProductOptionCriteriaWithStandardAttributes(KKCriteria c) {
        c.addSelectColumn(BaseProductsOptionsPeer.PRODUCTS_OPTIONS_ID);
        c.addSelectColumn(BaseProductsOptionsPeer.LANGUAGE_ID);
        c.addSelectColumn(BaseProductsOptionsPeer.PRODUCTS_OPTIONS_NAME);
        c.addSelectColumn(BaseProductsOptionsPeer.OPTION_TYPE);
        c.addSelectColumn(BaseProductsOptionsPeer.CODE);
        c.addSelectColumn(BaseProductsOptionsPeer.CUSTOM1);
        c.addSelectColumn(BaseProductsOptionsPeer.CUSTOM2);
    }

    /**
     * Set the criteria object with the standard product option value attributes
     */
    protected void setProductOptionValueCriteriaWithStandardAttributes(KKCriteria c) {
        c.addSelectColumn(BaseProductsOptionsValuesPeer.PRODUCTS_OPTIONS_VALUES_NAME);
        c.addSelectColumn(BaseProductsOptionsValuesPeer.PRODUCTS_OPTIONS_VALUES_ID);
        c.addSelectColumn(BaseProductsOptionsValuesPeer.LANGUAGE_ID);
        c.addSelectColumn(BaseProductsOptionsValuesPeer.CODE);
        c.addSelectColumn(BaseProductsOptionsValuesPeer.CUSTOM1);
        c.addSelectColumn(BaseProductsOptionsValuesPeer.CUSTOM2);

    }

    /**
     * Use the search criteria to determine how many product options exist.
     * 
     * @param search
     *            AdminProductOptionSearch object
     * @param languageId
     *            id of the language used to select return values
     * @return the total number that correspond to the search criteria
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     */
    protected int getProductOptionCount(AdminProductOptionSearch search, int languageId)
            throws TorqueException, DataSetException, KKAdminException {

        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());
        // The count uses the same constraints that addProductOptionSearchCriteria adds, so it
        // follows the same filtering as the search.
        c.addSelectColumn("COUNT(" + BaseProductsOptionsPeer.PRODUCTS_OPTIONS_ID + ")");

        addProductOptionSearchCriteria(c, search, languageId);

        return getRecordCount(c);
    }

    /**
     * Add product option search criteria
     * 
     * @param c
     * @param search
     *            AdminProductOptionSearch object
     * @param langId
     *            language Id
     * @return The number of search constraints
     */
    protected int addProductOptionSearchCriteria(KKCriteria c, AdminProductOptionSearch search,
            int langId) {
        int constraints = 0;

        // A null search adds nothing and reports zero constraints.
        if (search == null) {
            return 0;
        }

        // Add constraint for product option ID
        if (search.getId() != -1) {
            c.add(BaseProductsOptionsPeer.PRODUCTS_OPTIONS_ID, Integer.valueOf(search.getId()));
            constraints++;
        }

        // Add constraint for name
        if (search.getName() != null && search.getName().length() > 0) {
            // Rule 4 wraps the name in the configured pre and post search text and matches with
            // LIKE. Other rules let KKCriteria.getSearch choose the search string and operator.
            if (search.getNameRule() == 4) {
                c.add(c.getNewCriterion(BaseProductsOptionsPeer.PRODUCTS_OPTIONS_NAME,
                        getPreSearchText() + search.getName() + getPostSearchText(), KKCriteria.LIKE));
            } else {
                KKSearch kkSearch = KKCriteria.getSearch(search.getName(), search.getNameRule());
                Criteria.Criterion crit = c.getNewCriterion(BaseProductsOptionsPeer.PRODUCTS_OPTIONS_NAME,
                        kkSearch.getSearchString(), kkSearch.getSearchCriteria());
                c.add(crit);
            }
            constraints++;
        }

        // Add constraint for language
        if (langId != -2) {
            c.add(BaseProductsOptionsPeer.LANGUAGE_ID, Integer.valueOf(langId));
            constraints++;
        }

        return constraints;
    }

    /**
     * Add orderBy to the criteria.
     * 
     * @param c
     *            Criteria object
     * @param search
     *            AdminProductOptionSearch object
     */
    protected void addProductOptionOrderBy(KKCriteria c, AdminProductOptionSearch search) {
        // Handle order by
        if (search == null || search.getOrderBy() == null || search.getOrderBy().equals("")) {
            c.addAscendingOrderByColumn(BaseProductsOptionsPeer.PRODUCTS_OPTIONS_NAME);
        } else {
            if (search.getOrderBy().equals("ORDER_BY_NAME_ASCENDING")) {
                c.addAscendingOrderByColumn(BaseProductsOptionsPeer.PRODUCTS_OPTIONS_NAME);
            } else if (search.getOrderBy().equals("ORDER_BY_NAME_DESCENDING")) {
                c.addDescendingOrderByColumn(BaseProductsOptionsPeer.PRODUCTS_OPTIONS_NAME);
            } else if (search.getOrderBy().equals("ORDER_BY_ID_ASCENDING")) {
                c.addAscendingOrderByColumn(BaseProductsOptionsPeer.PRODUCTS_OPTIONS_ID);
            } else if (search.getOrderBy().equals("ORDER_BY_ID_DESCENDING")) {
                c.addDescendingOrderByColumn(BaseProductsOptionsPeer.PRODUCTS_OPTIONS_ID);
            } else {
                log.warn("Unknown order by column specified: " + search.getOrderBy());
            }
        }
    }

    /**
     * Deletes a catalog. Prices associated with the catalog are not removed from the xx_products
     * table.
     * <p>
     * <b>Note:</b> The catalog name and the values in the xx_catalog tables both contain a name
     * that is used to identify the catalog. In the xx_catalog table, the name is held in the column
     * <b>cat_name</b>. In this API the term <i>catalog name</i> refers to the entry in the <b>
     * cat_name</b> column.
     * <p>
     * 
     * @param catalogId
     *            id of the catalog to delete
     * @throws TorqueException
     * @throws KKAdminException
     * @throws Exception
     */
    public void deleteCatalog(int catalogId) throws TorqueException, KKAdminException, Exception {
        AdminDeleteCatalogOptions options = new AdminDeleteCatalogOptions();
        // This entry point always keeps the catalog's prices in the products table.
        options.setRemovePrices(false);
        deleteCatalogWithOptions(catalogId, options);
    }

    public void deleteCatalogWithOptions(int catalogId, AdminDeleteCatalogOptions options)
            throws Exception {

        // Need catalogName to delete related prices
        AdminCatalog catalog = getCatalogById(catalogId);
        if (catalog == null) {
            log.warn("Catalog with Id " + catalogId + " was not found");
            return;
        }

        // Delete the catalog record
        KKCriteria deleteC = getNewCriteria(isMultiStoreShareProducts());
        deleteC.add(BaseKkCatalogPeer.CATALOG_ID, Integer.valueOf(catalogId));

        KKBasePeer.doDelete(deleteC, BaseKkCatalogPeer.TABLE_NAME);

        // Prices are removed by catalog name after the catalog row has been deleted.
        if (options.isRemovePrices()) {
            // Delete the relevant products from the xx_products table
            deleteCatalogPrices(catalog.getName());
        }
    }

    /**
     * Get an array of the Catalog objects.
     * 
     * @param search
     *            optional search criteria
     * @param offset
     *            the offset within the set of records that satisfy the search criteria.
     * @param size
     *            the number of records that will be returned
     * 
     * @return the AdminCatalogSearchResult
     * @throws TorqueException
     * 
     */
    public AdminCatalogSearchResult getCatalogs(AdminCatalogSearch search, int offset, int size)
            throws TorqueException, DataSetException, KKAdminException {

        AdminCatalogSearchResult acsr = new AdminCatalogSearchResult();
        acsr.setCatalogSearch(search);
        acsr.setOffset(offset);
        acsr.setMaxGroupSize(size);

        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());

        c.addSelectColumn(BaseKkCatalogPeer.CATALOG_ID);
        c.addSelectColumn(BaseKkCatalogPeer.CAT_NAME);
        c.addSelectColumn(BaseKkCatalogPeer.DESCRIPTION);
        c.addSelectColumn(BaseKkCatalogPeer.USE_CAT_PRICES);
        c.addSelectColumn(BaseKkCatalogPeer.USE_CAT_QUANTITIES);
        c.addSelectColumn(BaseKkCatalogPeer.LAST_CREATION_DATE);
        c.addSelectColumn(BaseKkCatalogPeer.CAT_NAME_FOR);
        c.addSelectColumn(BaseKkCatalogPeer.CATALOG_TYPE);
        c.addSelectColumn(BaseKkCatalogPeer.DATE_ACTIVE);

        // Deal with the search elements
        if (search != null) {
            // Catalog type ?
            if (search.getCatalogType() != -1) {
                c.add(BaseKkCatalogPeer.CATALOG_TYPE, Integer.valueOf(search.getCatalogType()));
            }

            // Match on name ?
            if (search.getCatalogName() != null && search.getCatalogName().length() > 0) {
                if (search.getCatalogNameRule() == 4) {
                    c.add(c.getNewCriterion(BaseKkCatalogPeer.CAT_NAME,
                            getPreSearchText() + search.getCatalogName() + getPostSearchText(),
                            KKCriteria.LIKE));
                } else {
                    KKSearch kkSearch = KKCriteria.getSearch(search.getCatalogName(), search
                            .getCatalogNameRule());
                    Criteria.Criterion crit = c.getNewCriterion(BaseKkCatalogPeer.CAT_NAME, kkSearch
                            .getSearchString(), kkSearch.getSearchCriteria());
                    c.add(crit);
                }
            }
        }

        // An unrecognised order-by value adds no ordering at all, with no warning, so row order is
        // then left to the database.
        if (search != null && search.getOrderBy() != null && !search.getOrderBy().equals("")) {
            if (search.getOrderBy().equals("ORDER_BY_NAME_ASCENDING")) {
                c.addAscendingOrderByColumn(BaseKkCatalogPeer.CAT_NAME);
            } else if (search.getOrderBy().equals("ORDER_BY_NAME_DESCENDING")) {
                c.addDescendingOrderByColumn(BaseKkCatalogPeer.CAT_NAME);
            } else if (search.getOrderBy().equals("ORDER_BY_DATE_ACTIVE_ASCENDING")) {
                c.addAscendingOrderByColumn(BaseKkCatalogPeer.DATE_ACTIVE);
            } else if (search.getOrderBy().equals("ORDER_BY_DATE_ACTIVE_DESCENDING")) {
                c.addDescendingOrderByColumn(BaseKkCatalogPeer.DATE_ACTIVE);
            }
        } else {
            c.addAscendingOrderByColumn(BaseKkCatalogPeer.CAT_NAME);
        }

        // LIMITS
        c.setOffset(offset);
        c.setLimit(size);

        @SuppressWarnings("unchecked")
        List<Record> rows = KKBasePeer.doSelect(c);

        AdminCatalog[] retList = new AdminCatalog[rows.size()];

        int i = 0;
        Iterator<Record> iter = rows.iterator();
        while (iter.hasNext()) {
            Record row = iter.next();
            AdminCatalog cat = new AdminCatalog(row, c);
            retList[i++] = cat;
        }

        // Set the total number of items
        acsr.setTotalSetSize(getCatalogCount(c));

        acsr.setCatalogs(retList);

        return acsr;
    }

    /**
     * Add a catalog.
     * 
     * @param catalog
     *            object containing catalog details
     * @throws KKAdminException
     * @throws TorqueException
     * @return the ID of the inserted catalog
     */
    public int insertCatalog(AdminCatalog catalog) throws KKAdminException, TorqueException {
        checkRequired(catalog, "AdminCatalog", "catalog");
        checkRequired(catalog.getName(), "AdminCatalogName", "catalogName");

        KKCriteria insertC = getNewCriteria(isMultiStoreShareProducts());

        insertC.addForInsert(BaseKkCatalogPeer.CAT_NAME, catalog.getName());
        insertC.addForInsert(BaseKkCatalogPeer.DESCRIPTION, catalog.getDescription());
        // The boolean flags are stored as 1 or 0.
        insertC.add(BaseKkCatalogPeer.USE_CAT_PRICES, Integer.valueOf(catalog.isUseCatalogPrices() ? 1 : 0));
        insertC
                .add(BaseKkCatalogPeer.USE_CAT_QUANTITIES, Integer.valueOf(catalog.isUseCatalogQuantities() ? 1 : 0));
        insertC.addForInsert(BaseKkCatalogPeer.CAT_NAME_FOR, catalog.getDestinationCat());
        insertC.add(BaseKkCatalogPeer.CATALOG_TYPE, Integer.valueOf(catalog.getType()));
        insertC.addForInsert(BaseKkCatalogPeer.LAST_CREATION_DATE, catalog.getDateLastCreated());
        insertC.addForInsert(BaseKkCatalogPeer.DATE_ACTIVE, catalog.getActivationDate());

        // The generated key of the new row is returned as an int.
        NumberKey nKey = (NumberKey) KKBasePeer.doInsert(insertC);

        return nKey.intValue();
    }

    /**
     * Update a catalog based on the Catalog ID.
     * 
     * @param catalog
     *            the catalog object containing details to update
     * @throws KKAdminException
     * @throws TorqueException
     */
    public void updateCatalog(AdminCatalog catalog) throws Exception {
        checkRequired(catalog, "AdminCatalog", "catalog");
        checkRequired(catalog.getName(), "AdminCatalogName", "catalogName");

        KKCriteria updateC = getNewCriteria(isMultiStoreShareProducts());
        KKCriteria selectC = getNewCriteria(isMultiStoreShareProducts());

        updateC.addForInsert(BaseKkCatalogPeer.CAT_NAME, catalog.getName());
        updateC.addForInsert(BaseKkCatalogPeer.DESCRIPTION, catalog.getDescription());
        updateC.add(BaseKkCatalogPeer.USE_CAT_PRICES, Integer.valueOf(catalog.isUseCatalogPrices() ? 1 : 0));
        updateC
                .add(BaseKkCatalogPeer.USE_CAT_QUANTITIES, Integer.valueOf(catalog.isUseCatalogQuantities() ? 1 : 0));
        updateC.addForInsert(BaseKkCatalogPeer.LAST_CREATION_DATE, catalog.getDateLastCreated());
        updateC.addForInsert(BaseKkCatalogPeer.CATALOG_TYPE, catalog.getType());
        updateC.addForInsert(BaseKkCatalogPeer.CAT_NAME_FOR, catalog.getDestinationCat());
        updateC.add(BaseKkCatalogPeer.DATE_ACTIVE, catalog.getActivationDate());

        // Rows to update are matched by catalog ID alone.
        selectC.add(BaseKkCatalogPeer.CATALOG_ID, Integer.valueOf(catalog.getId()));

        KKBasePeer.doUpdate(selectC, updateC);
    }

    /**
     * Get a catalog based on the catalog Id. If the catalog is not defined, null is returned.
     * 
     * @param catalogId
     * @return returns the catalog definition
     * @throws Exception
     */
    public AdminCatalog getCatalogById(int catalogId) throws Exception {
        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());

        c.addSelectColumn(BaseKkCatalogPeer.CAT_NAME);
        c.addSelectColumn(BaseKkCatalogPeer.CATALOG_ID);
        c.addSelectColumn(BaseKkCatalogPeer.DESCRIPTION);
        c.addSelectColumn(BaseKkCatalogPeer.USE_CAT_PRICES);
        c.addSelectColumn(BaseKkCatalogPeer.USE_CAT_QUANTITIES);
        c.addSelectColumn(BaseKkCatalogPeer.LAST_CREATION_DATE);
        c.addSelectColumn(BaseKkCatalogPeer.CAT_NAME_FOR);
        c.addSelectColumn(BaseKkCatalogPeer.CATALOG_TYPE);
        c.addSelectColumn(BaseKkCatalogPeer.DATE_ACTIVE);

        c.add(BaseKkCatalogPeer.CATALOG_ID, Integer.valueOf(catalogId));

        @SuppressWarnings("unchecked")
        List<Record> rows = KKBasePeer.doSelect(c);
        // If no row matches the ID, null is returned.
        if (!rows.isEmpty()) {
            Record row = rows.get(0);
            AdminCatalog cat = new AdminCatalog(row, c);
            return cat;
        }

        return null;
    }

    /**
     * Use the search criteria to determine how many catalogs exist.
     * 
     * @param c
     *            criteria holding the search constraints
     * 
     * @return the total number that correspond to the search criteria
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     */
    protected int getCatalogCount(KKCriteria c) throws TorqueException, DataSetException,
            KKAdminException {

        // Clear select, orderBy, groupBy and "as" columns
        c.getSelectColumns().clear();
        c.getOrderByColumns().clear();
        c.getGroupByColumns().clear();
        c.getAsColumns().clear();

        // Add in count
        c.addSelectColumn("COUNT(" + BaseKkCatalogPeer.CATALOG_ID + ")");

        // Limit must be set to -1 otherwise a limit based on the pageSize and offset will be set
        c.setLimit(-1);

        // Set offset to 0 otherwise the offset will be set to a previous value
        c.setOffset(0);

        @SuppressWarnings("unchecked")
        List<Record> rows = KKBasePeer.doSelect(c);
        // Any result other than exactly one row yields a count of 0.
        if (rows != null && rows.size() == 1) {
            Record record = rows.get(0);
            return record.getValue(1).asInt();
        }

        return 0;
    }

    /**
     * A null value means the column type has not been checked yet.
     */
    public static Boolean customAttrAnOracleCLOB = null;

    /**
     * @return true if the custom_attrs column in the products table is an Oracle CLOB column
     */
    public static boolean isCustomAttrAnOracleCLOB() {
        // The column check runs once, and later calls return the cached value. Setting the public
        // field back to null forces a fresh check.
        if (customAttrAnOracleCLOB != null) {
            return customAttrAnOracleCLOB.booleanValue();
        }
        customAttrAnOracleCLOB = Boolean.valueOf(KKTorque.isColumnAnOracleCLOB("products",
                "custom_attrs", "products_id"));
        return customAttrAnOracleCLOB.booleanValue();
    }

}
