package com.norronix.bl;
import com.konakart.db.KKBasePeer;
import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.db.KKTorque;
import com.konakart.om.BaseKkBookableProdPeer;
import com.konakart.om.BaseManufacturersPeer;
import com.konakart.om.BaseProductsDescriptionPeer;
import com.konakart.om.BaseProductsPeer;
import com.konakart.om.BaseProductsToCategoriesPeer;
import com.konakart.om.BasePromotionToProductPeer;
import com.konakart.om.BaseSpecialsPeer;
import com.norronix.app.AdminBookableProduct;
import com.norronix.app.AdminDataDescriptor;
import com.norronix.app.AdminMiscItem;
import com.norronix.app.AdminProduct;
import com.norronix.app.AdminProductAttribute;
import com.norronix.app.AdminProductMgrOptions;
import com.norronix.app.AdminProductQuantity;
import com.norronix.app.AdminProductSearch;
import com.norronix.app.AdminProducts;
import com.norronix.app.AdminSearch;
import com.norronix.blif.AdminBookableProductMgrIf;
import com.norronix.blif.AdminProdAttrMgrIf;
import com.norronix.blif.AdminProductMgrIf;
import com.workingdogs.village.Record;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.torque.Column;
import org.apache.torque.sql.Query;
import org.apache.torque.util.Criteria;

public class AdminProductMgr extends AdminBaseMgr implements AdminProductMgrIf {

    protected static Log log = LogFactory.getLog(AdminProductMgr.class);

    protected AdminProducts searchForProductsPrivateWithOptions(AdminDataDescriptor dataDesc, AdminProductSearch prodSearch, 
    		ArrayList<Integer> prodIdList, int languageId, AdminProductMgrOptions mgrOptions, Connection con) throws Exception {  	
        // This stays true unless a category constraint adds an inner join on
        // products-to-categories. It is passed on so the standard attributes are joined to match.
        boolean catOuterJoin = true;

        checkRequired(dataDesc, "AdminDataDescriptor", "dataDesc");
        checkRequired(prodSearch, "AdminProductSearch", "prodSearch");

        // -1 selects the default language.
        int langId = languageId;
        if (langId == -1) {
            langId = getAdminLanguageMgr().getDefaultLanguageId();
        }

        if (log.isDebugEnabled()) {
            log.debug("Product Search = " + prodSearch.toString());
            log.debug("Data Descriptor = " + dataDesc.toString());
        }
        
        // The conditional function used in the price expressions is named IF on MySQL and KK_IF on
        // every other database.
        String kkIf = "KK_IF";
        if (KKRecord.isMySQL()) {
        	kkIf = "IF";
        }
        
        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());
        c.addSelectColumn(BaseProductsPeer.PRODUCTS_ID);

        if (prodSearch.getProductId() >= 0) {
            c.add(BaseProductsPeer.PRODUCTS_ID, Integer.valueOf(prodSearch.getProductId()));
        }

        // If we specify a category, we need to take it into account
        if (prodSearch.getCategoryId() != -100) {
            int catIds[] = getAdminCatMgr().getChildren(prodSearch.getCategoryId());
            // For a category tree search the category itself is put first, followed by its
            // children. For example, category 5 with children {7, 9} becomes IN (5, 7, 9). If
            // getChildren returns null, or tree search is off, only the exact category matches.
            if (catIds != null && prodSearch.isSearchCategoryTree()) {
                int catIds1[] = new int[catIds.length + 1];
                catIds1[0] = prodSearch.getCategoryId();
                for (int j = 0; j < catIds.length; j++) {
                    catIds1[j + 1] = catIds[j];
                }
                c.addIn(BaseProductsToCategoriesPeer.CATEGORIES_ID, catIds1);
            } else {
                c.add(BaseProductsToCategoriesPeer.CATEGORIES_ID, Integer.valueOf(prodSearch.getCategoryId()));
            }
            c.addJoin(BaseProductsToCategoriesPeer.PRODUCTS_ID, BaseProductsPeer.PRODUCTS_ID, KKCriteria.INNER_JOIN);
            catOuterJoin = false;
        }

        if (prodSearch.getStartDateFrom() != null || prodSearch.getStartDateTo() != null
        		|| prodSearch.getEndDateFrom() != null || prodSearch.getEndDateTo() != null) {
        	// Any date bound turns this into an inner join, so only products with a bookable row
        	// are returned. The bounds that are set are ANDed into one criterion.
        	c.addJoin(BaseProductsPeer.PRODUCTS_ID, BaseKkBookableProdPeer.PRODUCTS_ID, KKCriteria.INNER_JOIN);
        	Criteria.Criterion crit = null;
            if (prodSearch.getStartDateFrom() != null){
            	crit = c.getNewCriterion(BaseKkBookableProdPeer.START_DATE, prodSearch.getStartDateFrom().getTime(), KKCriteria.GREATER_EQUAL);
            }
            if (prodSearch.getStartDateTo() != null){
            	Criteria.Criterion crit1 = c.getNewCriterion(BaseKkBookableProdPeer.START_DATE, prodSearch.getStartDateTo().getTime(), KKCriteria.LESS_EQUAL);
            	if (crit == null){
            		crit = crit1;
            	} else {
            		crit = crit.and(crit1);
            	}
            }
            if (prodSearch.getEndDateFrom() != null){
            	Criteria.Criterion crit1 = c.getNewCriterion(BaseKkBookableProdPeer.END_DATE, prodSearch.getEndDateFrom().getTime(), KKCriteria.GREATER_EQUAL);
            	if (crit == null){
            		crit = crit1;
            	} else {
            		crit = crit.and(crit1);
            	}
            }
            if (prodSearch.getEndDateTo() != null){
            	Criteria.Criterion crit1 = c.getNewCriterion(BaseKkBookableProdPeer.END_DATE, prodSearch.getEndDateTo().getTime(), KKCriteria.LESS_EQUAL);
            	if (crit == null){
            		crit = crit1;
            	} else {
            		crit = crit.and(crit1);
            	}
            }
            if (crit != null){
            	c.add(crit);
            }

        }
        
        // Take promotions into account
        if (prodSearch.getPromotionId() >= 0) {
            c.add(BasePromotionToProductPeer.PROMOTION_ID, Integer.valueOf(prodSearch.getPromotionId()));
            // Relation type 0 is used for normal products and 1 for gift certificates. The two
            // sets never mix in one search.
            int relationConstraint = 0;
            if (prodSearch.isGiftCertificates()) {
                // Only retrieve products that represent gift certificates
                relationConstraint = 1;
            }
            c.add(BasePromotionToProductPeer.RELATION_TYPE, Integer.valueOf(relationConstraint));
            c.addJoin(BasePromotionToProductPeer.PRODUCTS_ID, BaseProductsPeer.PRODUCTS_ID, KKCriteria.INNER_JOIN);
        }

        // Take into account any payment schedule id
        if (prodSearch.getPaymentScheduleId() >= 0) {
            c.add(BaseProductsPeer.PAYMENT_SCHEDULE_ID, Integer.valueOf(prodSearch.getPaymentScheduleId()));
        }

        // See if we are looking for product with a particular uuid
        if (prodSearch.getProductUUID() != null) {
            c.add(BaseProductsPeer.PRODUCT_UUID, prodSearch.getProductUUID());
        }

        // The specials columns are always selected. A left join keeps products without a specials
        // row, with those columns null. An inner join limits the result to products that have one.
        c.addSelectColumn(BaseSpecialsPeer.SPECIALS_NEW_PRODUCTS_PRICE);
        c.addSelectColumn(BaseSpecialsPeer.STATUS);
        c.addSelectColumn(BaseSpecialsPeer.EXPIRES_DATE);
        c.addSelectColumn(BaseSpecialsPeer.STARTS_DATE);

        if (prodSearch.isOnlySpecials()){
            c.addJoin(BaseProductsPeer.PRODUCTS_ID, BaseSpecialsPeer.PRODUCTS_ID, KKCriteria.INNER_JOIN);
        } else {
            c.addJoin(BaseProductsPeer.PRODUCTS_ID, BaseSpecialsPeer.PRODUCTS_ID, KKCriteria.LEFT_JOIN);        	
        }

        // See if we are looking for products expected
        if (prodSearch.isOnlyProductsExpected()) {
            // Keeps only products whose date available is later than the current time.
            c.add(BaseProductsPeer.PRODUCTS_DATE_AVAILABLE, new Date(), KKCriteria.GREATER_THAN);
        }

        String preWildCard = getPreSearchText();
        String postWildCard = getPostSearchText();

        // See if we are looking for a specific sku
        if (prodSearch.getSku() != null && prodSearch.getSku().length() > 0) {
            c.add(c.getNewCriterion(BaseProductsPeer.PRODUCTS_SKU, prodSearch.getSku(), preWildCard, postWildCard, prodSearch.getSkuRule(), prodSearch.isSkuIgnoreCase()));
        }

        // This stays null unless external prices are in use. It is passed to the attribute queries
        // as well.
        String priceCatalog = null;
        if (useExternalPrices(mgrOptions)){
        	priceCatalog = getPriceCatalogToUse(mgrOptions);
        }
        
        // Constrain on the manufacturer if one is specified, then add the standard attributes
        if (prodSearch.getManufacturerId() != -100) {
            c.add(BaseManufacturersPeer.MANUFACTURERS_ID, Integer.valueOf(prodSearch.getManufacturerId()));
            setCriteriaWithStandardAttributes(c, langId,  false, catOuterJoin, mgrOptions, priceCatalog, dataDesc);
        } else {
            setCriteriaWithStandardAttributes(c, langId,  true, catOuterJoin, mgrOptions, priceCatalog, dataDesc);
        }

        // See if we are looking for a particular string in the event of a search
        if (prodSearch.getSearchText() != null && prodSearch.getSearchText().length() > 0) {
            KKCriteria.KKCriterion prodName = c.getNewCriterion(BaseProductsDescriptionPeer.PRODUCTS_NAME, prodSearch.getSearchText(), preWildCard, postWildCard, prodSearch
                    .getSearchTextRule(), prodSearch.isSearchTextIgnoreCase());
            KKCriteria.KKCriterion manuName = c.getNewCriterion(BaseManufacturersPeer.MANUFACTURERS_NAME, prodSearch.getSearchText(), preWildCard, postWildCard, prodSearch
                    .getSearchTextRule(), prodSearch.isSearchTextIgnoreCase());
            KKCriteria.KKCriterion prodModel = c.getNewCriterion(BaseProductsPeer.PRODUCTS_MODEL, prodSearch.getSearchText(), preWildCard, postWildCard, prodSearch
                    .getSearchTextRule(), prodSearch.isSearchTextIgnoreCase());
            KKCriteria.KKCriterion prodDesc = null;
            // Only -99 extends the text search to the product description. Otherwise the text
            // matches product name, manufacturer name or model.
            if (prodSearch.getWhereToSearch() == -99) {
                prodDesc = c.getNewCriterion(BaseProductsDescriptionPeer.PRODUCTS_DESCRIPTION, prodSearch.getSearchText(), preWildCard, postWildCard, prodSearch
                        .getSearchTextRule(), prodSearch.isSearchTextIgnoreCase());
            }
            if (prodDesc == null) {
                c.add(prodName.or(manuName).or(prodModel));
            } else {
                c.add(prodName.or(manuName).or(prodModel).or(prodDesc));
            }
        }

        // A negative product type means any type.
        if (prodSearch.getProductType() > -1) {
            c.add(BaseProductsPeer.PRODUCTS_TYPE, Integer.valueOf(prodSearch.getProductType()));
        }
        
        // In MySQL, IF(status, special price, price) gives the special price when the specials
        // status is non-zero and the product price otherwise. On SQL Server the function name is
        // prefixed with the database owner, since scalar user functions there must be
        // schema-qualified.
        String priceConstraint = new String(kkIf + "(" + BaseSpecialsPeer.STATUS + "," + BaseSpecialsPeer.SPECIALS_NEW_PRODUCTS_PRICE + "," + BaseProductsPeer.PRODUCTS_PRICE + ")");
        if (KKRecord.isMSSqlServer()) {
        	priceConstraint = KKTorque.getDbOwner() + "." + priceConstraint;
        }

        // The price bounds filter on a computed expression rather than a plain column, so the SQL
        // is built as a string, passed through KKTorque.fixQueryString and run directly. Any price
        // bound sets this flag.
        boolean fixQuery = false;
        if (prodSearch.getPriceFrom() != null && prodSearch.getPriceTo() == null) {
            c.add(priceConstraint, prodSearch.getPriceFrom(), KKCriteria.GREATER_EQUAL);
            fixQuery = true;
        } else if (prodSearch.getPriceFrom() == null && prodSearch.getPriceTo() != null) {
            c.add(priceConstraint, prodSearch.getPriceTo(), KKCriteria.LESS_EQUAL);
            fixQuery = true;
        } else if (prodSearch.getPriceFrom() != null && prodSearch.getPriceTo() != null) {

        	Criteria.Criterion priceTo = null;
        	Criteria.Criterion priceFrom = c.getNewCriterion(priceConstraint, prodSearch.getPriceFrom(), KKCriteria.GREATER_EQUAL);
        	priceTo = c.getNewCriterion(priceConstraint, prodSearch.getPriceTo(), KKCriteria.LESS_EQUAL);
            c.add(priceFrom.and(priceTo));
            fixQuery = true;

        }

        // Date added constraints
        if (prodSearch.getDateAddedFrom() != null && prodSearch.getDateAddedTo() == null) {
            c.add(BaseProductsPeer.PRODUCTS_DATE_ADDED, prodSearch.getDateAddedFrom().getTime(), KKCriteria.GREATER_EQUAL);
        } else if (prodSearch.getDateAddedFrom() == null && prodSearch.getDateAddedTo() != null) {
            c.add(BaseProductsPeer.PRODUCTS_DATE_ADDED, prodSearch.getDateAddedTo().getTime(), KKCriteria.LESS_EQUAL);
        } else if (prodSearch.getDateAddedFrom() != null && prodSearch.getDateAddedTo() != null) {
            c.add(BaseProductsPeer.PRODUCTS_DATE_ADDED, prodSearch.getDateAddedFrom().getTime(), KKCriteria.GREATER_EQUAL);
            // With both bounds set, the upper bound is ANDed onto the criterion already stored for
            // this column, giving from <= date_added <= to on one column. The other date ranges
            // below follow the same pattern.
            Criteria.Criterion criterion = c.getCriterion(BaseProductsPeer.PRODUCTS_DATE_ADDED);
            criterion.and(c.getNewCriterion((Column) criterion.getColumn(), (Object) prodSearch.getDateAddedTo().getTime(), KKCriteria.LESS_EQUAL));
        }

        // Date available constraints
        if (prodSearch.getDateAvailableFrom() != null && prodSearch.getDateAvailableTo() == null) {
            c.add(BaseProductsPeer.PRODUCTS_DATE_AVAILABLE, prodSearch.getDateAvailableFrom().getTime(), KKCriteria.GREATER_EQUAL);
        } else if (prodSearch.getDateAvailableFrom() == null && prodSearch.getDateAvailableTo() != null) {
            c.add(BaseProductsPeer.PRODUCTS_DATE_AVAILABLE, prodSearch.getDateAvailableTo().getTime(), KKCriteria.LESS_EQUAL);
        } else if (prodSearch.getDateAvailableFrom() != null && prodSearch.getDateAvailableTo() != null) {
            c.add(BaseProductsPeer.PRODUCTS_DATE_AVAILABLE, prodSearch.getDateAvailableFrom().getTime(), KKCriteria.GREATER_EQUAL);
            Criteria.Criterion criterion = c.getCriterion(BaseProductsPeer.PRODUCTS_DATE_AVAILABLE);
            criterion.and(c.getNewCriterion((Column) criterion.getColumn(), (Object) prodSearch.getDateAvailableTo().getTime(), KKCriteria.LESS_EQUAL));
        }

        // Date last modified constraints
        if (prodSearch.getDateLastModifiedFrom() != null && prodSearch.getDateLastModifiedTo() == null) {
            c.add(BaseProductsPeer.PRODUCTS_LAST_MODIFIED, prodSearch.getDateLastModifiedFrom().getTime(), KKCriteria.GREATER_EQUAL);
        } else if (prodSearch.getDateLastModifiedFrom() == null && prodSearch.getDateLastModifiedTo() != null) {
            c.add(BaseProductsPeer.PRODUCTS_LAST_MODIFIED, prodSearch.getDateLastModifiedTo().getTime(), KKCriteria.LESS_EQUAL);
        } else if (prodSearch.getDateLastModifiedFrom() != null && prodSearch.getDateLastModifiedTo() != null) {
            c.add(BaseProductsPeer.PRODUCTS_LAST_MODIFIED, prodSearch.getDateLastModifiedFrom().getTime(), KKCriteria.GREATER_EQUAL);
            Criteria.Criterion criterion = c.getCriterion(BaseProductsPeer.PRODUCTS_LAST_MODIFIED);
            criterion.and(c.getNewCriterion((Column) criterion.getColumn(), (Object) prodSearch.getDateLastModifiedTo().getTime(), KKCriteria.LESS_EQUAL));
        }

        // Date expiry constraints
        if (prodSearch.getExpiryDateFrom() != null && prodSearch.getExpiryDateTo() == null) {
            c.add(BaseProductsPeer.PRODUCTS_DATE_EXPIRY, prodSearch.getExpiryDateFrom().getTime(), KKCriteria.GREATER_EQUAL);
        } else if (prodSearch.getExpiryDateFrom() == null && prodSearch.getExpiryDateTo() != null) {
            c.add(BaseProductsPeer.PRODUCTS_DATE_EXPIRY, prodSearch.getExpiryDateTo().getTime(), KKCriteria.LESS_EQUAL);
        } else if (prodSearch.getExpiryDateFrom() != null && prodSearch.getExpiryDateTo() != null) {
            c.add(BaseProductsPeer.PRODUCTS_DATE_EXPIRY, prodSearch.getExpiryDateFrom().getTime(), KKCriteria.GREATER_EQUAL);
            Criteria.Criterion criterion = c.getCriterion(BaseProductsPeer.PRODUCTS_DATE_EXPIRY);
            criterion.and(c.getNewCriterion((Column) criterion.getColumn(), (Object) prodSearch.getExpiryDateTo().getTime(), KKCriteria.LESS_EQUAL));
        }

        // This is the same effective-price expression as the price bounds use, handed to
        // manageDataDescriptor.
        String specialsConstraint = kkIf + "(" + BaseSpecialsPeer.STATUS + "," + BaseSpecialsPeer.SPECIALS_NEW_PRODUCTS_PRICE + "," + BaseProductsPeer.PRODUCTS_PRICE + ")";
        if (KKRecord.isMSSqlServer()) {
        	specialsConstraint = KKTorque.getDbOwner() + "." + specialsConstraint;
        }

        manageDataDescriptor(dataDesc, c, specialsConstraint);

        // Add any constraints on multiple products ids
        if (prodIdList != null && prodIdList.size() > 0) {
            c.addIn(BaseProductsPeer.PRODUCTS_ID, prodIdList);
        }

        // The category IN list and the joins to specials and promotions can return one row per
        // match, so DISTINCT keeps each product to a single row.
        c.setDistinct();

        if (log.isDebugEnabled()) {
            log.debug("searchForProductsPrivate Query = " + KKBasePeer.createQueryString(c));
        }

        List<Record> rows = null;
        if (fixQuery) {
            // Run the fixed-up query string, applying offset and limit at execution time
            c.setLimit(-1);
            c.setOffset(0);
            // On this path the store id constraint is added to the criteria explicitly in mode 2
            // when products are not shared across stores, before the query string is built.
            if (getMode() == 2 && !isMultiStoreShareProducts()) {
                c.add(BaseProductsPeer.STORE_ID, getStoreId());
            }
            Query query = KKBasePeer.createQuery(c);
            String qs = new String(query.toString());
            String modifiedQs = KKTorque.fixQueryString(qs);
            // With no connection supplied, the query runs against the criteria's database name.
            // Otherwise it runs on the given connection.
            if (con == null) {
                rows = KKBasePeer.executeQuery(modifiedQs, query.getWhereClausePreparedStatementReplacements(), dataDesc.getOffset(), dataDesc.getLimit(), c.getDbName(), false);
            } else {
                rows = KKBasePeer.executeQuery(modifiedQs, query.getWhereClausePreparedStatementReplacements(), dataDesc.getOffset(), dataDesc.getLimit(), false, con);
            }
        } else {
            if (con == null) {
                rows = KKBasePeer.doSelect(c);
            } else {
                rows = KKBasePeer.doSelect(c, con);
            }
        }

        // Convert to an array of Product objects
        int rowCount = rows.size();
        AdminProduct[] retList = new AdminProduct[rowCount];
        // prodIds[i] holds the id of retList[i]. The misc items loop relies on this alignment.
        int prodIds[] = new int[rowCount];
        AdminProductAttribute[] prodAttrs = null;
        
        int i = 0;
        for (Iterator<Record> iter = rows.iterator(); iter.hasNext();) {
            Record row = iter.next();
            AdminProduct prod = new AdminProduct(row, c);
            prodIds[i] = prod.getId();
            formatProductPrices(prod);
            setBundleQuantity(prod);

            // When custom attributes are stored as an Oracle CLOB, they are fetched separately for
            // each product.
            if (dataDesc.isFillCustomAttrArray() && isCustomAttrAnOracleCLOB()) {
            	prod.setCustomAttrs(getCustomAttrs(prod.getId(), con));
            }

            // The XML is parsed only on business or enterprise installs and only when the custom
            // attribute string is non-empty.
            if (isBusinessOrEnterprise() && dataDesc.isFillCustomAttrArray() && prod.getCustomAttrs() != null && prod.getCustomAttrs().length() > 0) {
                // We need to get hold of an AdminProdAttrMgr and check whether there are any custom attributes
                AdminProdAttrMgrIf mgr = this.getAdminProdAttrMgr();
                if (mgr != null) {
                    prod.setCustomAttrArray(mgr.getCustomAttrsFromXML(prod.getCustomAttrs()));
                }
            }
            
            // Attributes are also loaded when only quantities are requested, because quantities
            // are built from them.
            if (dataDesc.isFillProductAttributes() || dataDesc.isFillProductQuantities()) {
                prodAttrs = getProductAttributesPerProduct(prod.getId(), mgrOptions, priceCatalog, con);
                
                prod.setAttributes(prodAttrs);
            }
            
            // Products with no attributes get no quantity array.
            if (dataDesc.isFillProductQuantities() && prod.getAttributes() != null && prod.getAttributes().length > 0) {
                AdminProductQuantity[] prodQs = getProductQuantitiesPerProduct(prod.getId(), prod.getAttributes(), mgrOptions, con);
                
                prod.setProductQuantities(prodQs);
            }
            
            // Only products of type 6 have their bookable product details attached. This also
            // requires a bookable product manager to be available.
            if (prod.getType() == 6) {
                AdminBookableProductMgrIf bpMgr = getAdminBookableProductMgr();

                if (bpMgr != null) {
                    AdminBookableProduct bp = bpMgr.getBookableProduct(prod.getId(), con);
                    prod.setBookableProd(bp);
                }
            }
            retList[i++] = prod;
        }

        // Misc items for all returned products are fetched in one call. An empty result skips the
        // lookup.
        if ((isBusiness() || isEnterprise()) && dataDesc.isFillMiscItems() && prodIds.length > 0){
        	// Get any misc items that are associated with products
        	AdminSearch miscItemsSearch = new AdminSearch();
        	miscItemsSearch.setId4(1);
        	miscItemsSearch.setIds(prodIds);
        	HashMap<Integer, ArrayList<AdminMiscItem>> miHash = getMiscItemsHash(miscItemsSearch);
        	
        	for (int p = 0; p < retList.length; p++) {
        		Integer key = new Integer(prodIds[p]);

        		ArrayList<AdminMiscItem> miList = miHash.get(key);
        		// Products with no misc items keep the field unset rather than getting an empty
        		// array.
        		if (miList != null){
        			retList[p].setMiscItems(miList.toArray(new AdminMiscItem[0]));
        		}
        	}
        }
        
        AdminProducts ret = new AdminProducts();
        // The total comes from getCount on the same criteria and ignores paging. The offset is
        // echoed back from the data descriptor.
        ret.setTotalNumProducts(getCount(c, fixQuery, con));
        ret.setProductArray(retList);
        ret.setOffset(dataDesc.getOffset());

        return ret;
    }

}
