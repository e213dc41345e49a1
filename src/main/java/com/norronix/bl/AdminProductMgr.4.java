package com.norronix.bl;
import com.konakart.db.KKBasePeer;
import com.konakart.db.KKCriteria;
import com.konakart.om.BaseKkTierPricePeer;
import com.konakart.om.BaseProductsAttributesPeer;
import com.konakart.om.BaseProductsQuantityPeer;
import com.norronix.app.AdminMiscPrice;
import com.norronix.app.AdminProduct;
import com.norronix.app.AdminProductAttribute;
import com.norronix.app.AdminProductMgrOptions;
import com.norronix.app.AdminProductQuantity;
import com.norronix.app.AdminTierPrice;
import com.norronix.blif.AdminProductMgrIf;
import com.workingdogs.village.Record;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.apache.torque.om.NumberKey;

/**
 * This class manages products
 */
public class AdminProductMgr extends AdminBaseMgr implements AdminProductMgrIf
{

    /**
     * Edits the product quantities in a product
     * 
     * @param product
     * @param prodAttrMap
     * @param con
     *            If non-null, a Connection is used, otherwise a connection is
     *            obtained from the data source.
     * @param selectC
     *            an instance of Criteria that will be used to create database
     *            selects
     * @param deleteC
     *            an instance of Criteria that will be used to create database
     *            deletes
     * @param updateC
     *            an instance of Criteria that will be used to create database
     *            updates
     * @param insertC
     *            an instance of Criteria that will be used to create database
     *            inserts
     * @param mgrOptions
     * @throws Exception
     */
    protected void editProductQuantities(AdminProduct product, HashMap<String, String> prodAttrMap,
            Connection con, KKCriteria selectC,
            KKCriteria deleteC, KKCriteria updateC, KKCriteria insertC,
            AdminProductMgrOptions mgrOptions)
            throws Exception
    {
        // Maps each stored encoded options string to 0, then to 1 once an incoming entry matches
        // it. Entries still at 0 after the loop are deleted.
        HashMap<String, Integer> keyMap = new HashMap<String, Integer>();
        
        // A null mgrOptions means quantities are written.
        boolean ignoreQuantity = mgrOptions == null ? false : mgrOptions.isIgnoreQuantity();

        selectC.clear();
        selectC.addSelectColumn(BaseProductsQuantityPeer.PRODUCTS_OPTIONS);

        selectC.add(BaseProductsQuantityPeer.PRODUCTS_ID, Integer.valueOf(product.getId()));

        // Get the list of product quantity records that exist in the database
        List<Record> rows = null;
        if (con != null)
        {
            rows = KKBasePeer.doSelect(selectC, con);
        } else
        {
            rows = KKBasePeer.doSelect(selectC);
        }

        for (Iterator<Record> iterator = rows.iterator(); iterator.hasNext();)
        {
            Record row = iterator.next();

            // Record values are indexed from 1; PRODUCTS_OPTIONS is the only selected column.
            String options = row.getValue(1).asString();

            // Put all the rows in the keyMap and set the integer to 0
            keyMap.put(options, new Integer(0));
        }
        
        // With no quantities array, nothing is marked as kept and every stored quantity row for
        // the product is deleted below.
        if (product.getProductQuantities() != null)
        {
            ArrayList<AdminProductQuantity> prodQList = new ArrayList<AdminProductQuantity>();
            
            // Now determine which product quantities to keep
            for (int i = 0; i < product.getProductQuantities().length; i++)
            {
                AdminProductQuantity prodQ = product.getProductQuantities()[i];
                
                boolean add = true;
                // Only entries with non-empty encoded option values go on to be written. Others
                // are neither updated nor inserted, and any stored row they might have matched is
                // deleted at the end.
                if (prodQ.getEncodedOptionValues() != null && prodQ.getEncodedOptionValues().length() > 0)
                {
                    // Check if all the product options still exist
                    String[] encodeArray = prodQ.getEncodedOptionValues().split("}");
                    
                    for (int j = 0; j < encodeArray.length; j++)
                    {
                        String encodedId = encodeArray[j] + "}";
                        // prodAttrMap must be the map returned by editProductAttributes for this
                        // product, so attributes have to be edited first. A quantity naming any
                        // option value not on the product is dropped. If its row already exists,
                        // that row is deleted below because its keyMap value stays 0.
                        if (prodAttrMap.get(encodedId) == null)
                        {
                            add = false;
                            break;
                        }
                    }
                    
                    if (add)
                    {
                        // Store it in an array to process later
                        prodQList.add(prodQ);
                    }
                }
            }

            // Now process the quantitites
            for (Iterator<AdminProductQuantity> iterator = prodQList.iterator(); iterator.hasNext();)
            {
                AdminProductQuantity prodQ = iterator.next();
                
                // If validation throws, entries earlier in this loop have already been written
                // through con.
                validateProductQuantity(prodQ);
                
                // Matching is by exact string. The same options in another order, such as
                // "3{7}2{5}" against "2{5}3{7}", do not match and lead to an insert plus a delete.
                Integer mapVal = keyMap.get(prodQ.getEncodedOptionValues());
                
                if (mapVal != null){
                    // The criteria objects are shared with the external-data helpers called later
                    // in the loop, so each block clears them before building its own conditions.
                    selectC.clear();
                    updateC.clear();

                    selectC.add(BaseProductsQuantityPeer.PRODUCTS_ID, Integer.valueOf(product.getId()));
                    selectC.add(BaseProductsQuantityPeer.PRODUCTS_OPTIONS, prodQ.getEncodedOptionValues());
                    
                    updateC.addForInsert(BaseProductsQuantityPeer.PRODUCTS_SKU, prodQ.getSku());
                    updateC.addForInsert(BaseProductsQuantityPeer.CUSTOM1, prodQ.getCustom1());
                    updateC.addForInsert(BaseProductsQuantityPeer.CUSTOM2, prodQ.getCustom2());
                    
                    // With local quantities, SKU and custom fields are written only alongside a
                    // quantity or date change. With ignoreQuantity set and no date available, the
                    // row is left untouched.
                    if (!useExternalQuantity(mgrOptions)){
                        boolean somethingToUpdate = false;
                        
                        // Will update the quantity provided the ignoreQuantity flag is not set.
                        if (!ignoreQuantity){
                            updateC.add(BaseProductsQuantityPeer.PRODUCTS_QUANTITY, Integer.valueOf(prodQ.getQuantity()));
                            somethingToUpdate = true;
                        }
                        
                        if (prodQ.getDateAvailable() != null){
                            updateC.addForInsert(BaseProductsQuantityPeer.PRODUCTS_DATE_AVAILABLE, prodQ.getDateAvailable());
                            somethingToUpdate = true;
                        }
                        
                        if (somethingToUpdate){
                            KKBasePeer.doUpdate(selectC, updateC, con); 
                        }
                    }
                    else{
                        // If the quantity is managed externally then it must be
                        // being set by user who wants to modify the SKU.
                        // If the data is to be updated locally then do it here:
                        if (prodQ.getSku() != null){
                            KKBasePeer.doUpdate(selectC, updateC, con);
                        }
                    }
                    
                    // Update the map key to record that we have kept this item
                    keyMap.put(prodQ.getEncodedOptionValues(), new Integer(1));
                }
                else{
                    // Insert the product quantity record
                    insertC.clear();
                    
                    // An insert always stores the quantity, even when ignoreQuantity is set, and
                    // stores the date available even when it is null.
                    insertC.addForInsert(BaseProductsQuantityPeer.PRODUCTS_ID, product.getId());
                    insertC.addForInsert(BaseProductsQuantityPeer.PRODUCTS_OPTIONS, prodQ.getEncodedOptionValues());
                    
                    insertC.addForInsert(BaseProductsQuantityPeer.PRODUCTS_SKU, prodQ.getSku());
                    insertC.addForInsert(BaseProductsQuantityPeer.CUSTOM1, prodQ.getCustom1());
                    insertC.addForInsert(BaseProductsQuantityPeer.CUSTOM2, prodQ.getCustom2());
                    
                    insertC.add(BaseProductsQuantityPeer.PRODUCTS_QUANTITY, Integer.valueOf(prodQ.getQuantity()));
                    insertC.addForInsert(BaseProductsQuantityPeer.PRODUCTS_DATE_AVAILABLE, prodQ.getDateAvailable());
                                        
                    KKBasePeer.doInsert(insertC, con); 
                }
               
                // The external record is written after the local row, for both updated and
                // inserted entries. On edit the ignoreQuantity setting is passed through; on
                // insert true is passed in its place.
                if (useExternalQuantity(mgrOptions)){
                    if (doesExtQuantityExist(product.getId(),
           				 prodQ.getEncodedOptionValues(), mgrOptions
           				 		.getCatalogId(), selectC, con))
	        		{
            			editExtQuantity(prodQ, mgrOptions.getCatalogId(),
            					!ignoreQuantity, true, selectC, updateC, con);
	        		} 
           			else 
           			{
           				insertExtQuantity(prodQ, mgrOptions.getCatalogId(), true,
           						true, insertC, con);
           			}
        		}
        		
            }
        } // if (product.getProductQuantities() != null)

        // Delete any records that weren't kept in the keyMap
        for (Iterator<Map.Entry<String,Integer>> iterator = keyMap.entrySet().iterator(); iterator.hasNext();)
        {
            Map.Entry<String,Integer> entry = iterator.next();
            
            if (entry.getValue().intValue() == 0){
                // Delete the product quantity record
                deleteC.clear();
                
                deleteC.add(BaseProductsQuantityPeer.PRODUCTS_OPTIONS, entry.getKey());
                deleteC.add(BaseProductsQuantityPeer.PRODUCTS_ID, Integer.valueOf(product.getId()));
                
                KKBasePeer.doDelete(deleteC, BaseProductsQuantityPeer.TABLE_NAME, con);
                
                // Delete from external database too
                deleteExtQuantity(product.getId(), entry.getKey(),
        				 null, deleteC, con);
            }
        }
    }
        
    /**
     * Misc prices are allowed for business and enterprise customers only
     * 
     * @param product
     * @param con            
     * @throws Exception
     */
    protected void editMiscPrices(AdminProduct product, Connection con) throws Exception
    {        
        // If this isn't a business or enterprise application then we don't check for misc prices
        if (!isBusinessOrEnterprise()){
            // Misc prices are skipped without error outside business and enterprise editions.
            return;
        }
        
        // Each misc price is passed to updateMiscPrice. Nothing is removed here, so prices absent
        // from the array are left as they are.
        if (product.getMiscPrices() != null && product.getMiscPrices().length > 0){
            for (AdminMiscPrice miscPrice: product.getMiscPrices()){
                getAdminMiscPriceMgr().updateMiscPrice(miscPrice, con);
            }
        }        
    }

    /**
     * Edits the tier prices in a product
     * 
     * @param product
     * @param con
     *            If non-null, a Connection is used, otherwise a connection is
     *            obtained from the data source.
     * @param selectC
     *            an instance of Criteria that will be used to create database
     *            selects
     * @param deleteC
     *            an instance of Criteria that will be used to create database
     *            deletes
     * @param updateC
     *            an instance of Criteria that will be used to create database updates
     * @param insertC
     *            an instance of Criteria that will be used to create database
     *            inserts
     * @param mgrOptions
     * @param priceCatalog
     * @throws Exception
     */
    protected void editTierPrices(AdminProduct product, Connection con,
            KKCriteria selectC, KKCriteria deleteC, KKCriteria updateC, KKCriteria insertC,
            AdminProductMgrOptions mgrOptions,
            String priceCatalog)
            throws Exception
    {
        // Validate the tier prices
        validateTierPrices(product.getTierPrices());

        // We iterate over all the tier prices and build up keyMap
        HashMap<String, Integer> keyMap = new HashMap<String, Integer>();

        selectC.clear();
        selectC.addSelectColumn(BaseKkTierPricePeer.PRODUCTS_ID);
        selectC.addSelectColumn(BaseKkTierPricePeer.PRODUCTS_QUANTITY);
        selectC.addSelectColumn(BaseKkTierPricePeer.KK_TIER_PRICE_ID);

        selectC.add(BaseKkTierPricePeer.PRODUCTS_ID, Integer.valueOf(product.getId()));

        // Get the list of tier price records that exist in the database
        List<Record> rows = null;
        if (con == null)
        {
            rows = KKBasePeer.doSelect(selectC);
        } else
        {
            rows = KKBasePeer.doSelect(selectC, con);
        }

        for (Iterator<Record> iterator = rows.iterator(); iterator.hasNext();)
        {
            Record row = iterator.next();

            int prodId = row.getValue(1).asInt();
            int qty = row.getValue(2).asInt();
            int tpId = row.getValue(3).asInt();

            // The key is productId-quantity, so product 12 with a break at quantity 10 gives
            // "12-10". A tier price is matched by its quantity alone, so changing a quantity
            // deletes the old row and inserts a new one with a new id.
            String key = String.valueOf(prodId) + "-" + String.valueOf(qty);

            // Put all the rows in the keyMap with the tier price id
            keyMap.put(key, tpId);
        }
        
        // With no tier prices array, every stored tier price for the product is deleted below.
        if (product.getTierPrices() != null)
        {
            for (int i = 0; i < product.getTierPrices().length; i++)
            {
                AdminTierPrice tp = product.getTierPrices()[i];
                
                String mapKey = String.valueOf(product.getId()) + "-" +  String.valueOf(tp.getQuantity());
                
                Integer mapVal = keyMap.get(mapKey);
                
                if (mapVal != null)
                {
                    // Update the tier price
                    selectC.clear();
                    updateC.clear();
                    selectC.add(BaseKkTierPricePeer.PRODUCTS_ID, Integer.valueOf(product.getId()));
                    selectC.add(BaseKkTierPricePeer.PRODUCTS_QUANTITY, Integer.valueOf(tp.getQuantity()));
                    
                    updateC.add(BaseKkTierPricePeer.PRODUCTS_ID, Integer.valueOf(product.getId()));
                    updateC.add(BaseKkTierPricePeer.PRODUCTS_QUANTITY, Integer.valueOf(tp.getQuantity()));
                    updateC.add(BaseKkTierPricePeer.USE_PERCENTAGE_DISCOUNT, Integer.valueOf(tp.isUsePercentageDiscount() ? 1 : 0));
                    
                    // With external prices, the local price columns keep their old values on
                    // update, though an insert still stores all four prices.
                    if (!useExternalPrices(mgrOptions)){
                        updateC.addForInsert(BaseKkTierPricePeer.TIER_PRICE, tp.getPrice0());
                        updateC.addForInsert(BaseKkTierPricePeer.TIER_PRICE_1, tp.getPrice1());
                        updateC.addForInsert(BaseKkTierPricePeer.TIER_PRICE_2, tp.getPrice2());
                        updateC.addForInsert(BaseKkTierPricePeer.TIER_PRICE_3, tp.getPrice3());
                    }
                    
                    // LAST_MODIFIED is set on update and DATE_ADDED on insert.
                    updateC.addForInsert(BaseKkTierPricePeer.LAST_MODIFIED, new Date());
                    updateC.addForInsert(BaseKkTierPricePeer.CUSTOM1, tp.getCustom1());
                    
                    KKBasePeer.doUpdate(selectC, updateC, con); 
                    
                    // Update the map key to record that we have kept this item
                    keyMap.put(mapKey, new Integer(0));
                }
                else{
                    // Insert the tier price
                    insertC.clear();
                    
                    insertC.add(BaseKkTierPricePeer.PRODUCTS_ID, Integer.valueOf(product.getId()));
                    insertC.add(BaseKkTierPricePeer.PRODUCTS_QUANTITY, Integer.valueOf(tp.getQuantity()));
                    insertC.add(BaseKkTierPricePeer.USE_PERCENTAGE_DISCOUNT, Integer.valueOf(tp.isUsePercentageDiscount() ? 1 : 0));
                    
                    insertC.addForInsert(BaseKkTierPricePeer.TIER_PRICE, tp.getPrice0());
                    insertC.addForInsert(BaseKkTierPricePeer.TIER_PRICE_1, tp.getPrice1());
                    insertC.addForInsert(BaseKkTierPricePeer.TIER_PRICE_2, tp.getPrice2());
                    insertC.addForInsert(BaseKkTierPricePeer.TIER_PRICE_3, tp.getPrice3());

                    insertC.addForInsert(BaseKkTierPricePeer.DATE_ADDED, new Date());
                    insertC.addForInsert(BaseKkTierPricePeer.CUSTOM1, tp.getCustom1());

                    NumberKey nkey = (NumberKey) KKBasePeer.doInsert(insertC, con);
                    
                    // The generated id is stored on tp before the external price step, which looks
                    // the price up by tp.getId().
                    tp.setId(nkey.intValue());
                    tp.setProductId(product.getId());
                }
                
                // External tier prices are keyed by product id and tier price id, with 0 in the
                // position editProductAttributes uses for the attribute id.
                if (useExternalPrices(mgrOptions)){
        			// prod id and tier price id tuple
        			// Check if the price exists external to the KK DB
        			if (doesExtPriceExist(product.getId(), 0, tp
        					.getId(), priceCatalog, selectC, con)) 
        			{
        				// Yes the price exists externally so edit in external DB
        				editExtTierPrice(tp, priceCatalog, selectC,
        						updateC, con);
        			} else {
        				insertExtTierPrice(tp, priceCatalog,
        						insertC, con);
        			}
                }
            }
        }
        
        // Delete any records that weren't kept in the map
        for (Iterator<Map.Entry<String,Integer>> iterator = keyMap.entrySet().iterator(); iterator.hasNext();)
        {
            Map.Entry<String,Integer> entry = iterator.next();
            
            int tpId = entry.getValue().intValue();
            
            if (tpId > 0){
                // Delete the tier price record
                deleteC.clear();
                
                deleteC.add(BaseKkTierPricePeer.KK_TIER_PRICE_ID, Integer.valueOf(tpId));
                
                KKBasePeer.doDelete(deleteC, BaseKkTierPricePeer.TABLE_NAME, con);
                
                // Delete the price from the external database, if enabled
				if (useExternalPrices(mgrOptions)) {
					// External tier prices are deleted only when external prices are in use.
					deleteExtPrice(product
							.getId(), 0, tpId,
							priceCatalog, deleteC, con);
				}
            }
        }
    }

    /**
     * Edits the product attributes (price values) in a product
     * 
     * @param product
     * @param con
     *            If non-null, a Connection is used, otherwise a connection is
     *            obtained from the data source.
     * @param selectC
     *            an instance of Criteria that will be used to create database
     *            selects
     * @param deleteC
     *            an instance of Criteria that will be used to create database
     *            deletes
     * @param updateC
     *            an instance of Criteria that will be used to create database
     *            updates
     * @param insertC
     *            an instance of Criteria that will be used to create database
     *            inserts
     * @param mgrOptions
     * @param priceCatalog
     * @return a map of the product attributes for use elsewhere
     * @throws Exception
     */
    protected HashMap<String, String> editProductAttributes(AdminProduct product, Connection con,
            KKCriteria selectC, KKCriteria deleteC, KKCriteria updateC, KKCriteria insertC,
            AdminProductMgrOptions mgrOptions,
            String priceCatalog)
            throws Exception
    {

        HashMap<String, Integer> keyMap = new HashMap<String, Integer>();
        HashMap<String, String> retMap = new HashMap<String, String>();

        selectC.clear();
        selectC.addSelectColumn(BaseProductsAttributesPeer.PRODUCTS_ID);
        selectC.addSelectColumn(BaseProductsAttributesPeer.OPTIONS_ID);
        selectC.addSelectColumn(BaseProductsAttributesPeer.OPTIONS_VALUES_ID);
        selectC.addSelectColumn(BaseProductsAttributesPeer.PRODUCTS_ATTRIBUTES_ID);
        
        selectC.add(BaseProductsAttributesPeer.PRODUCTS_ID, Integer.valueOf(product.getId()));

        List<Record> rows = KKBasePeer.doSelect(selectC, con);

        for (Iterator<Record> iterator = rows.iterator(); iterator.hasNext();)
        {
            Record row = iterator.next();

            int prodId = row.getValue(1).asInt();
            int optId = row.getValue(2).asInt();
            int optValId = row.getValue(3).asInt();
            
            // Product 12, option 3, value 7 gives "12-3-7". The value is PRODUCTS_ATTRIBUTES_ID,
            // reset to 0 once kept, so only ids above 0 are deleted at the end.
            String key = String.valueOf(prodId) + "-" +  String.valueOf(optId) + "-" + String.valueOf(optValId);

            // Put all the rows in the keyMap with the prodAttrId
            keyMap.put(key, new Integer(row.getValue(4).asInt()));
        }
        
        // With no attributes array, every stored attribute row for the product is deleted below.
        if (product.getAttributes() != null)
        {
            for (int i = 0; i < product.getAttributes().length; i++)
            {
                AdminProductAttribute prodAttr = product.getAttributes()[i];
                
                // If validation throws, attributes earlier in this loop have already been written
                // through con.
                validateProductAttribute(prodAttr, false, con);
                
                String mapKey = String.valueOf(product.getId()) + "-" +  String.valueOf(prodAttr.getOptionId()) + "-" + String.valueOf(prodAttr.getOptionValueId());
                
                Integer mapVal = keyMap.get(mapKey);
                
                // An existing attribute takes its stored id, so the update and the external price
                // lookup below both use the database id.
                if (mapVal != null){
                    // Update the attribute price
                    prodAttr.setId(mapVal.intValue());
                    prodAttr.setProductId(product.getId());
                    selectC.clear();
                    updateC.clear();
                    selectC.add(BaseProductsAttributesPeer.PRODUCTS_ATTRIBUTES_ID, Integer.valueOf(prodAttr.getId()));
                    
                    // With external prices, the local price columns keep their old values on
                    // update, though an insert still stores all four prices.
                    if (!useExternalPrices(mgrOptions))
                    {
                        updateC.addForInsert(BaseProductsAttributesPeer.OPTIONS_VALUES_PRICE, prodAttr.getPrice());
                        updateC.add(BaseProductsAttributesPeer.OPTIONS_VALUES_PRICE_1, prodAttr.getPrice1());
                        updateC.add(BaseProductsAttributesPeer.OPTIONS_VALUES_PRICE_2, prodAttr.getPrice2());
                        updateC.add(BaseProductsAttributesPeer.OPTIONS_VALUES_PRICE_3, prodAttr.getPrice3());
                    }
                    
                    updateC.addForInsert(BaseProductsAttributesPeer.PRICE_PREFIX, prodAttr.getPricePrefix());
                    updateC.addForInsert(BaseProductsAttributesPeer.SORT_ORDER, prodAttr.getSortOrder());
                    updateC.addForInsert(BaseProductsAttributesPeer.CUSTOM1, prodAttr.getCustom1());
                    updateC.addForInsert(BaseProductsAttributesPeer.CUSTOM2, prodAttr.getCustom2());
                    
                    KKBasePeer.doUpdate(selectC, updateC, con); 
                    
                    // Update the map key to record that we have kept this item
                    keyMap.put(mapKey, new Integer(0));
                }
                else{
                    // Insert the product attribute price 
                insertC.clear();

                    insertC.addForInsert(BaseProductsAttributesPeer.PRODUCTS_ID, product.getId());
                    insertC.addForInsert(BaseProductsAttributesPeer.OPTIONS_ID, prodAttr.getOptionId());
                    insertC.addForInsert(BaseProductsAttributesPeer.OPTIONS_VALUES_ID, prodAttr.getOptionValueId());

                    insertC.addForInsert(BaseProductsAttributesPeer.OPTIONS_VALUES_PRICE, prodAttr.getPrice());
                    insertC.addForInsert(BaseProductsAttributesPeer.OPTIONS_VALUES_PRICE_1, prodAttr.getPrice1());
                    insertC.addForInsert(BaseProductsAttributesPeer.OPTIONS_VALUES_PRICE_2, prodAttr.getPrice2());
                    insertC.addForInsert(BaseProductsAttributesPeer.OPTIONS_VALUES_PRICE_3, prodAttr.getPrice3());
                    
                    insertC.addForInsert(BaseProductsAttributesPeer.PRICE_PREFIX, prodAttr.getPricePrefix());
                    insertC.add(BaseProductsAttributesPeer.SORT_ORDER, Integer.valueOf(prodAttr.getSortOrder()));
                    insertC.addForInsert(BaseProductsAttributesPeer.CUSTOM1, prodAttr.getCustom1());
                    insertC.addForInsert(BaseProductsAttributesPeer.CUSTOM2, prodAttr.getCustom2());
                    
                    NumberKey nkey = (NumberKey) KKBasePeer.doInsert(insertC, con);
                    
                    prodAttr.setId(nkey.intValue());
                    prodAttr.setProductId(product.getId());
                }
                
                // Add to map so that we can check the validity of the quantity and date records
                retMap.put(prodAttr.getOptionId() + "{" + prodAttr.getOptionValueId() + "}", "");
                
                if (useExternalPrices(mgrOptions))
				{
					// Check if the price exists in the external database
					if (doesExtPriceExist(product.getId(), prodAttr
							.getId(), 0, priceCatalog, selectC,
							con))
					{
						editExtProdAttrPrice(prodAttr, priceCatalog,
								selectC, updateC, con);
					} 
					else
					{
						insertExtProdAttrPrice(prodAttr,
								priceCatalog, insertC, con);
					}
				} 
            }
        }
        
        // Delete any records that weren't kept in the keyMap
        for (Iterator<Map.Entry<String,Integer>> iterator = keyMap.entrySet().iterator(); iterator.hasNext();)
        {
            Map.Entry<String,Integer> entry = iterator.next();
            
            int attrId = entry.getValue().intValue();
            
            if (attrId > 0){
                // Delete the product attribute record
                deleteC.clear();
                
                deleteC.add(BaseProductsAttributesPeer.PRODUCTS_ATTRIBUTES_ID, Integer.valueOf(attrId));
                
                // Both the row and its external price are removed. The external delete runs
                // whether or not external prices are in use, with a null catalog id.
                KKBasePeer.doDelete(deleteC, BaseProductsAttributesPeer.TABLE_NAME, con);
                
                // Delete the price from the external database
                deleteExtPrice(product.getId(), attrId, 0,
        				 null, deleteC, con);
            }
        }
        
        // This map is what editProductQuantities expects as prodAttrMap.
        return retMap;
    }
    
}
