package com.norronix.bl;
import com.konakart.db.KKBasePeer;
import com.konakart.db.KKCriteria;
import com.konakart.db.KKTorque;
import com.konakart.om.BaseOrdersPeer;
import com.konakart.om.BaseOrdersProductsAttributesPeer;
import com.konakart.om.BaseOrdersProductsPeer;
import com.konakart.om.BaseOrdersStatusHistoryPeer;
import com.konakart.om.BaseOrdersTotalPeer;
import com.norronix.app.AdminOption;
import com.norronix.app.AdminOrder;
import com.norronix.app.AdminOrderProduct;
import com.norronix.app.AdminOrderStatusHistory;
import com.norronix.app.AdminOrderTotal;
import com.norronix.app.KKAdminException;
import com.norronix.blif.AdminOrderMgrIf;
import com.norronix.blif.AdminProdAttrMgrIf;
import java.sql.Connection;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.torque.om.NumberKey;
import org.apache.torque.util.Transaction;

/**
 * Admin-side order manager. insertOrder writes a whole order in one database transaction: the
 * order row, its products and their options, its totals and its status history.
 */
public class AdminOrderMgr extends AdminBaseMgr implements AdminOrderMgrIf {

    protected static Log log = LogFactory.getLog(AdminOrderMgr.class);

    /**
     * Use this method to insert an order in the database.
     * 
     * @see com.norronix.blif.AdminOrderMgrIf#insertOrder(com.norronix.app.AdminOrder)
     */
    @Override
    public int insertOrder(AdminOrder order) throws Exception
    {
        // All required-field checks run before any connection is opened, so a validation failure
        // leaves nothing to roll back.
        checkRequired(order, "Order", "order");
        checkRequired(order.getCustomerName(), "String", "customerName");
        checkRequired(order.getCustomerStreetAddress(), "String", "customerStreetAddress");
        checkRequired(order.getCustomerCity(), "String", "customerCity");
        checkRequired(order.getCustomerPostcode(), "String", "customerPostCode");
        checkRequired(order.getCustomerCountry(), "String", "customerCountry");
        checkRequired(order.getCustomerTelephone(), "String", "customerTelephone");
        checkRequired(order.getCustomerEmail(), "String", "customerEmail");

        checkRequired(order.getDeliveryName(), "String", "deliveryName");
        checkRequired(order.getDeliveryStreetAddress(), "String", "deliveryStreetAddress");
        checkRequired(order.getDeliveryCity(), "String", "deliveryCity");
        checkRequired(order.getDeliveryPostcode(), "String", "deliveryPostCode");
        checkRequired(order.getDeliveryCountry(), "String", "deliveryCountry");

        checkRequired(order.getBillingName(), "String", "billingName");
        checkRequired(order.getBillingStreetAddress(), "String", "billingStreetAddress");
        checkRequired(order.getBillingCity(), "String", "billingCity");
        checkRequired(order.getBillingPostcode(), "String", "billingPostCode");
        checkRequired(order.getBillingCountry(), "String", "billingCountry");

        checkRequired(order.getDatePurchased(), "Date", "datePurchased");

        checkRequired(order.getPaymentMethod(), "String", "paymentMethod");

        checkRequired(order.getPaymentModuleCode(), "String", "PaymentModuleCode");
        checkRequired(order.getShippingModuleCode(), "String", "ShippingModuleCode");

        // Checked before the transaction starts, so an unknown status fails without touching the
        // database.
        if (!doesOrderStatusExist(order.getStatus(), -1)) {
            throw new KKAdminException("The status of the order = " + order.getStatus()
                    + " does not exist in the orders_status table");
        }

        // At least one total and one status-trail entry are required. An empty product array, by
        // contrast, is accepted and inserts no product rows.
        if (order.getOrderTotals() == null || order.getOrderTotals().length == 0) {
            throw new KKAdminException("The order must contain at least one OrderTotal object");
        }

        if (order.getStatusTrail() == null || order.getStatusTrail().length == 0) {
            throw new KKAdminException("The order must contain at least one object in the status trail");
        }

        Connection con = null;
        KKCriteria insertC = this.getNewCriteria();

        try
        {
            // The transaction spans every insert below. It is committed only after the last
            // status-history row.
            con = KKTorque.beginTransaction(insertC.getDbName());

            // Insert the order

            insertC.addForInsert(BaseOrdersPeer.ORDERS_NUMBER, order.getOrderNumber());
            insertC.addForInsert(BaseOrdersPeer.TRACKING_NUMBER, order.getTrackingNumber());
            insertC.addForInsert(BaseOrdersPeer.LIFECYCLE_ID, order.getLifecycleId());
            insertC.addForInsert(BaseOrdersPeer.ARCHIVE_ID, order.getArchiveId());
            insertC.addForInsert(BaseOrdersPeer.STORE_NAME, order.getStoreName());
            insertC.addForInsert(BaseOrdersPeer.PARENT_ID, order.getParentId());
            insertC.addForInsert(BaseOrdersPeer.CUSTOMERS_ID, order.getCustomerId());
            insertC.addForInsert(BaseOrdersPeer.CUSTOMERS_NAME, order.getCustomerName());
            insertC.addForInsert(BaseOrdersPeer.CUSTOMERS_LOCALE, order.getLocale());
            insertC.addForInsert(BaseOrdersPeer.CUSTOMERS_COMPANY, order.getCustomerCompany());
            insertC.addForInsert(BaseOrdersPeer.CUSTOMERS_STREET_ADDRESS, order.getCustomerStreetAddress());
            insertC.addForInsert(BaseOrdersPeer.CUSTOMERS_STREET_ADDRESS_1, order.getCustomerStreetAddress1());
            insertC.addForInsert(BaseOrdersPeer.CUSTOMERS_SUBURB, order.getCustomerSuburb());
            insertC.addForInsert(BaseOrdersPeer.CUSTOMERS_CITY, order.getCustomerCity());
            insertC.addForInsert(BaseOrdersPeer.CUSTOMERS_POSTCODE, order.getCustomerPostcode());
            insertC.addForInsert(BaseOrdersPeer.CUSTOMERS_STATE, order.getCustomerState());
            insertC.addForInsert(BaseOrdersPeer.CUSTOMERS_COUNTRY, order.getCustomerCountry());
            insertC.addForInsert(BaseOrdersPeer.CUSTOMERS_TELEPHONE, order.getCustomerTelephone());
            insertC.addForInsert(BaseOrdersPeer.CUSTOMERS_TELEPHONE_1, order.getCustomerTelephone1());
            insertC.addForInsert(BaseOrdersPeer.CUSTOMERS_EMAIL_ADDRESS, order.getCustomerEmail());
            insertC.addForInsert(BaseOrdersPeer.CUSTOMERS_ADDRESS_FORMAT_ID, order.getCustomerAddrFormatId());
            insertC.addForInsert(BaseOrdersPeer.DELIVERY_NAME, order.getDeliveryName());
            insertC.addForInsert(BaseOrdersPeer.DELIVERY_COMPANY, order.getDeliveryCompany());
            insertC.addForInsert(BaseOrdersPeer.DELIVERY_STREET_ADDRESS, order.getDeliveryStreetAddress());
            insertC.addForInsert(BaseOrdersPeer.DELIVERY_STREET_ADDRESS_1, order.getDeliveryStreetAddress1());
            insertC.addForInsert(BaseOrdersPeer.DELIVERY_SUBURB, order.getDeliverySuburb());
            insertC.addForInsert(BaseOrdersPeer.DELIVERY_CITY, order.getDeliveryCity());
            insertC.addForInsert(BaseOrdersPeer.DELIVERY_POSTCODE, order.getDeliveryPostcode());
            insertC.addForInsert(BaseOrdersPeer.DELIVERY_STATE, order.getDeliveryState());
            insertC.addForInsert(BaseOrdersPeer.DELIVERY_COUNTRY, order.getDeliveryCountry());
            insertC.addForInsert(BaseOrdersPeer.DELIVERY_TELEPHONE, order.getDeliveryTelephone());
            insertC.addForInsert(BaseOrdersPeer.DELIVERY_TELEPHONE_1, order.getDeliveryTelephone1());
            insertC.addForInsert(BaseOrdersPeer.DELIVERY_EMAIL_ADDRESS, order.getDeliveryEmail());
            insertC.addForInsert(BaseOrdersPeer.DELIVERY_ADDRESS_FORMAT_ID, order.getDeliveryAddrFormatId());
            insertC.addForInsert(BaseOrdersPeer.BILLING_NAME, order.getBillingName());
            insertC.addForInsert(BaseOrdersPeer.BILLING_COMPANY, order.getBillingCompany());
            insertC.addForInsert(BaseOrdersPeer.BILLING_STREET_ADDRESS, order.getBillingStreetAddress());
            insertC.addForInsert(BaseOrdersPeer.BILLING_STREET_ADDRESS_1, order.getBillingStreetAddress1());
            insertC.addForInsert(BaseOrdersPeer.BILLING_SUBURB, order.getBillingSuburb());
            insertC.addForInsert(BaseOrdersPeer.BILLING_CITY, order.getBillingCity());
            insertC.addForInsert(BaseOrdersPeer.BILLING_POSTCODE, order.getBillingPostcode());
            insertC.addForInsert(BaseOrdersPeer.BILLING_STATE, order.getBillingState());
            insertC.addForInsert(BaseOrdersPeer.BILLING_COUNTRY, order.getBillingCountry());
            insertC.addForInsert(BaseOrdersPeer.BILLING_TELEPHONE, order.getBillingTelephone());
            insertC.addForInsert(BaseOrdersPeer.BILLING_TELEPHONE_1, order.getBillingTelephone1());
            insertC.addForInsert(BaseOrdersPeer.BILLING_EMAIL_ADDRESS, order.getBillingEmail());
            insertC.addForInsert(BaseOrdersPeer.BILLING_ADDRESS_FORMAT_ID, order.getBillingAddrFormatId());
            insertC.addForInsert(BaseOrdersPeer.PAYMENT_METHOD, order.getPaymentMethod());
            insertC.addForInsert(BaseOrdersPeer.E1, order.getCcOwner());
            insertC.addForInsert(BaseOrdersPeer.E2, order.getCcNumber());
            insertC.addForInsert(BaseOrdersPeer.E3, order.getCcExpires());
            insertC.addForInsert(BaseOrdersPeer.E4, order.getCcCVV());
            insertC.addForInsert(BaseOrdersPeer.E5, order.getCcType());
            insertC.addForInsert(BaseOrdersPeer.E6, order.getEncKey());
            
            if (order.getDatePurchased() != null) {
                insertC.addForInsert(BaseOrdersPeer.DATE_PURCHASED, order.getDatePurchased());
            } else {
                insertC.addForInsert(BaseOrdersPeer.DATE_PURCHASED, new Date());
            }

            // A missing last-modified date is stored as the current time.
            if (order.getLastModified() != null) {
                insertC.addForInsert(BaseOrdersPeer.LAST_MODIFIED, order.getLastModified());
            } else {
                insertC.addForInsert(BaseOrdersPeer.LAST_MODIFIED, new java.util.Date());
            }

            insertC.addForInsert(BaseOrdersPeer.ORDERS_STATUS, order.getStatus());
            insertC.addForInsert(BaseOrdersPeer.CURRENCY, order.getCurrencyCode());
            insertC.addForInsert(BaseOrdersPeer.CURRENCY_VALUE, order.getCurrencyValue());
            insertC.addForInsert(BaseOrdersPeer.ADMIN_DISCOUNT, order.getAdminDiscount());
            insertC.addForInsert(BaseOrdersPeer.CUSTOM1, order.getCustom1());
            insertC.addForInsert(BaseOrdersPeer.CUSTOM2, order.getCustom2());
            insertC.addForInsert(BaseOrdersPeer.CUSTOM3, order.getCustom3());
            insertC.addForInsert(BaseOrdersPeer.CUSTOM4, order.getCustom4());
            insertC.addForInsert(BaseOrdersPeer.CUSTOM5, order.getCustom5());
            insertC.addForInsert(BaseOrdersPeer.CUSTOM6, order.getCustom6());
            insertC.addForInsert(BaseOrdersPeer.CUSTOM7, order.getCustom7());
            insertC.addForInsert(BaseOrdersPeer.CUSTOM8, order.getCustom8());
            insertC.addForInsert(BaseOrdersPeer.CUSTOM9, order.getCustom9());
            insertC.addForInsert(BaseOrdersPeer.CUSTOM10, order.getCustom10());
            insertC.addForInsert(BaseOrdersPeer.CUSTOM11, order.getCustom11());
            insertC.addForInsert(BaseOrdersPeer.CUSTOM12, order.getCustom12());
            insertC.addForInsert(BaseOrdersPeer.CUSTOM13, order.getCustom13());
            insertC.addForInsert(BaseOrdersPeer.CUSTOM14, order.getCustom14());
            insertC.addForInsert(BaseOrdersPeer.CUSTOM15, order.getCustom15());
            insertC.addForInsert(BaseOrdersPeer.CUSTOM16, order.getCustom16());
            insertC.addForInsert(BaseOrdersPeer.FILTER1, order.getFilter1());
            insertC.addForInsert(BaseOrdersPeer.FILTER2, order.getFilter2());
            insertC.addForInsert(BaseOrdersPeer.FILTERDECIMAL1, order.getFilterDecimal1());
            insertC.addForInsert(BaseOrdersPeer.PROMOTION_IDS, order.getPromotionIds());
            insertC.addForInsert(BaseOrdersPeer.COUPON_IDS, order.getCouponIds());
            insertC.addForInsert(BaseOrdersPeer.ORDER_CREATOR, order.getCreator());
            insertC.addForInsert(BaseOrdersPeer.AFFILIATE_ID, order.getAffiliateId());
            insertC.addForInsert(BaseOrdersPeer.SHIPPING_MODULE_CODE, order.getShippingModuleCode());
            insertC.addForInsert(BaseOrdersPeer.SHIPPING_SERVICE_CODE, order.getShippingServiceCode());
            insertC.addForInsert(BaseOrdersPeer.PAYMENT_MODULE_CODE, order.getPaymentModuleCode());
            insertC.addForInsert(BaseOrdersPeer.PAYMENT_MODULE_SUBCODE, order.getPaymentModuleSubCode());
            insertC.add(BaseOrdersPeer.POINTS_AWARDED, Integer.valueOf(order.getPointsAwarded()));
            insertC.add(BaseOrdersPeer.POINTS_USED, Integer.valueOf(order.getPointsRedeemed()));
            insertC.add(BaseOrdersPeer.POINTS_RESERVATION_ID, Integer.valueOf(order.getPointsReservationId()));
            insertC.add(BaseOrdersPeer.INVOICE_FILENAME, order.getInvoiceFilename());

            // The generated key of the order row becomes the foreign key for every product,
            // option, total and status-history row below, so this insert has to come first.
            NumberKey key = (NumberKey) KKBasePeer.doInsert(insertC, con);

            int orderId = key.intValue();

            // The same criteria object is reused for every table. Clearing it here keeps the order
            // columns from leaking into the first product insert.
            insertC.clear();

            // Insert the order products
            int orderProductsId = 0;
            String pricePrefix = null;
            for (int i = 0; i < order.getOrderProducts().length; i++)
            {
                AdminOrderProduct op = order.getOrderProducts()[i];
                
                insertC.addForInsert(BaseOrdersProductsPeer.ORDERS_ID, orderId);
                insertC.addForInsert(BaseOrdersProductsPeer.PRODUCTS_ID, op.getProductId());
                insertC.addForInsert(BaseOrdersProductsPeer.PRODUCTS_SKU, op.getSku());
                insertC.addForInsert(BaseOrdersProductsPeer.PRODUCTS_STATE, op.getState());
                insertC.addForInsert(BaseOrdersProductsPeer.PRODUCTS_MODEL, op.getModel());
                insertC.addForInsert(BaseOrdersProductsPeer.PRODUCTS_NAME, op.getName());
                insertC.addForInsert(BaseOrdersProductsPeer.PRODUCTS_TYPE, op.getType());
                insertC.addForInsert(BaseOrdersProductsPeer.KK_WISHLIST_ID, op.getWishListId());
                insertC.addForInsert(BaseOrdersProductsPeer.KK_WISHLIST_ITEM_ID, op.getWishListItemId());
                insertC.addForInsert(BaseOrdersProductsPeer.CUSTOM1, op.getCustom1());
                insertC.addForInsert(BaseOrdersProductsPeer.CUSTOM2, op.getCustom2());
                insertC.addForInsert(BaseOrdersProductsPeer.CUSTOM3, op.getCustom3());
                insertC.addForInsert(BaseOrdersProductsPeer.CUSTOM4, op.getCustom4());
                insertC.addForInsert(BaseOrdersProductsPeer.CUSTOM5, op.getCustom5());
                insertC.addForInsert(BaseOrdersProductsPeer.CUSTOM6, op.getCustom6());
                insertC.addForInsert(BaseOrdersProductsPeer.CUSTOM7, op.getCustom7());
                insertC.addForInsert(BaseOrdersProductsPeer.CUSTOM8, op.getCustom8());
                insertC.addForInsert(BaseOrdersProductsPeer.CUSTOM9, op.getCustom9());
                insertC.addForInsert(BaseOrdersProductsPeer.CUSTOM10, op.getCustom10());
                insertC.addForInsert(BaseOrdersProductsPeer.PRODUCTS_PRICE_0, op.getPrice0());
                insertC.addForInsert(BaseOrdersProductsPeer.PRODUCTS_PRICE_1, op.getPrice1());
                insertC.addForInsert(BaseOrdersProductsPeer.PRODUCTS_PRICE_2, op.getPrice2());
                insertC.addForInsert(BaseOrdersProductsPeer.PRODUCTS_PRICE_3, op.getPrice3());
                insertC.addForInsert(BaseOrdersProductsPeer.PRODUCTS_PRICE, op.getPrice());
                insertC.addForInsert(BaseOrdersProductsPeer.FINAL_PRICE, op.getFinalPriceExTax());
                insertC.addForInsert(BaseOrdersProductsPeer.PRODUCTS_TAX, op.getTaxRate());
                insertC.addForInsert(BaseOrdersProductsPeer.TAX_CODE, op.getTaxCode());
                insertC.addForInsert(BaseOrdersProductsPeer.TAX_RATE_CODE, op.getTaxRateCode());
                insertC.addForInsert(BaseOrdersProductsPeer.PRODUCTS_QUANTITY, op.getQuantity());
                insertC.addForInsert(BaseOrdersProductsPeer.WEIGHT, op.getWeight());
                insertC.addForInsert(BaseOrdersProductsPeer.DISCOUNT_PERCENT, op.getDiscountPercent());
                insertC.addForInsert(BaseOrdersProductsPeer.REFUND_VALUE, op.getRefundValue());
                insertC.addForInsert(BaseOrdersProductsPeer.REFUND_POINTS, op.getRefundPoints());

                // Custom attributes are written only in business or enterprise mode. Otherwise the
                // column is left out of the product insert.
                if (isBusinessOrEnterprise())
                {
                    // A product with no custom attributes gets an empty string in this column
                    // rather than XML.
                    if (op.getCustomAttrArray() == null || op.getCustomAttrArray().length == 0)
                    {
                        insertC.add(BaseOrdersProductsPeer.CUSTOM_ATTRS, "");
                    } else
                    {
                        AdminProdAttrMgrIf mgr = getAdminProdAttrMgr();

                        // When no attribute manager is available, the custom attribute column is
                        // not set for this row.
                        if (mgr != null)
                        {
                            String xml = mgr.getXMLFromCustomAttrs(op.getCustomAttrArray());
                            insertC.add(BaseOrdersProductsPeer.CUSTOM_ATTRS, xml);
                        }
                    }
                }

                // Each product row's generated key links that product's options. The options are
                // therefore inserted right after their product, before the next loop iteration
                // overwrites orderProductsId.
                key = (NumberKey) KKBasePeer.doInsert(insertC, con);

                orderProductsId = key.intValue();

                // Cleared before the options so the product columns are not carried into the
                // attribute rows. It also leaves the criteria empty for the next product.
                insertC.clear();
                // A null or empty options array inserts no attribute rows for this product.
                if (op.getOpts() != null && op.getOpts().length > 0)
                {

                    // insert the order product options
                    for (int j = 0; j < op.getOpts().length; j++)
                    {
                        AdminOption o = op.getOpts()[j];

                        // Null entries in the options array are skipped rather than inserted.
                        if (o != null)
                        {
                            insertC.addForInsert(BaseOrdersProductsAttributesPeer.ORDERS_ID, orderId);
                            insertC.addForInsert(BaseOrdersProductsAttributesPeer.ORDERS_PRODUCTS_ID, orderProductsId);
                            insertC.addForInsert(BaseOrdersProductsAttributesPeer.PRODUCTS_OPTIONS, o.getName());
                            insertC.addForInsert(BaseOrdersProductsAttributesPeer.PRODUCTS_OPTIONS_ID, o.getId());
                            insertC.addForInsert(BaseOrdersProductsAttributesPeer.PRODUCTS_OPTIONS_VALUES, o.getValue());
                            insertC.addForInsert(BaseOrdersProductsAttributesPeer.PRODUCTS_OPTIONS_VALUES_ID, o.getValueId());
                            insertC.addForInsert(BaseOrdersProductsAttributesPeer.OPTIONS_VALUES_PRICE, o.getPriceExTax());
                            // Zero and positive option prices are stored with "+", negative ones
                            // with "-". For example, -2.50 gives "-", while 0.00 and 3.00 give
                            // "+".
                            pricePrefix = "+";
                            if (o.getPriceExTax().signum() == -1)
                            {
                                pricePrefix = "-";
                            }
                            insertC.addForInsert(BaseOrdersProductsAttributesPeer.PRICE_PREFIX, pricePrefix);

                            KKBasePeer.doInsert(insertC, con);
                            insertC.clear();
                        }

                    }
                }
            }

            // Totals are inserted in array order, and each one keeps the sort order value it was
            // given.
            for (int i = 0; i < order.getOrderTotals().length; i++)
            {
                AdminOrderTotal ot = order.getOrderTotals()[i];
                // Clearing at the top of each iteration drops whatever the previous insert left
                // behind, whether a total, an option or a product.
                insertC.clear();
                
                insertC.addForInsert(BaseOrdersTotalPeer.ORDERS_ID, orderId);
                insertC.addForInsert(BaseOrdersTotalPeer.PROMOTION_ID, ot.getPromotionId());
                insertC.addForInsert(BaseOrdersTotalPeer.TITLE, ot.getTitle());
                insertC.addForInsert(BaseOrdersTotalPeer.TEXT, ot.getText());
                insertC.addForInsert(BaseOrdersTotalPeer.CODE, ot.getCode());
                insertC.addForInsert(BaseOrdersTotalPeer.VALUE, ot.getValue());
                insertC.addForInsert(BaseOrdersTotalPeer.TAX, ot.getTaxRate());
                insertC.addForInsert(BaseOrdersTotalPeer.DISCOUNT_AMOUNT, ot.getDiscountAmount());
                insertC.addForInsert(BaseOrdersTotalPeer.DISCOUNT_PERCENT, ot.getDiscountPercent());
                insertC.addForInsert(BaseOrdersTotalPeer.CLASS, ot.getClassName());
                insertC.addForInsert(BaseOrdersTotalPeer.SORT_ORDER, ot.getSortOrder());
                insertC.addForInsert(BaseOrdersTotalPeer.CUSTOM1, ot.getCustom1());
                insertC.addForInsert(BaseOrdersTotalPeer.CUSTOM2, ot.getCustom2());
                insertC.addForInsert(BaseOrdersTotalPeer.CUSTOM3, ot.getCustom3());
                insertC.addForInsert(BaseOrdersTotalPeer.CUSTOM4, ot.getCustom4());
                insertC.addForInsert(BaseOrdersTotalPeer.CUSTOM5, ot.getCustom5());

                KKBasePeer.doInsert(insertC, con);
            }

            // Insert the status trail

            for (int i = 0; i < order.getStatusTrail().length; i++)
            {
                AdminOrderStatusHistory osh = order.getStatusTrail()[i];
                insertC.clear();
                
                insertC.addForInsert(BaseOrdersStatusHistoryPeer.ORDERS_ID, orderId);
                insertC.addForInsert(BaseOrdersStatusHistoryPeer.UPDATED_BY_ID, osh.getUpdatedById());
                insertC.addForInsert(BaseOrdersStatusHistoryPeer.ORDERS_STATUS_ID, osh.getOrderStatusId());
                
                // A status entry without a date is stored with the current time.
                if (osh.getDateAdded() != null) {
                    insertC.addForInsert(BaseOrdersStatusHistoryPeer.DATE_ADDED, osh.getDateAdded());
                } else {
                    insertC.addForInsert(BaseOrdersStatusHistoryPeer.DATE_ADDED, new Date());
                }

                // The boolean notification flag is stored as 1 or 0.
                if (osh.isCustomerNotified())
                {
                    insertC.addForInsert(BaseOrdersStatusHistoryPeer.CUSTOMER_NOTIFIED, 1);
                } else
                {
                    insertC.addForInsert(BaseOrdersStatusHistoryPeer.CUSTOMER_NOTIFIED, 0);
                }
                insertC.addForInsert(BaseOrdersStatusHistoryPeer.COMMENTS, osh.getComments());

                KKBasePeer.doInsert(insertC, con);
            }

            Transaction.commit(con);
            // The returned id is the database-generated key of the new order row, not the order
            // number carried in the object.
            return orderId;
        } catch (Exception e)
        {
            // Every insert ran on this one connection, so the rollback removes the order and all
            // of its child rows together. No partial order stays behind.
            Transaction.safeRollback(con);
            // The criteria still holds the columns of the insert that was being built when the
            // failure happened, so this log shows that row.
            log.warn("Exception saving an order: Query details:\n" + insertC.toString());
            // The original exception is rethrown unchanged once the rollback is done.
            throw e;
        }
    }

}
