package com.norronix.bl;
import com.konakart.app.KKException;
import com.konakart.db.KKBasePeer;
import com.konakart.db.KKCriteria;
import com.konakart.om.BaseOrdersPeer;
import com.konakart.om.BaseOrdersProductsAttributesPeer;
import com.konakart.om.BaseOrdersProductsPeer;
import com.konakart.om.BaseOrdersStatusHistoryPeer;
import com.konakart.util.ExceptionUtils;
import com.norronix.app.AdminOption;
import com.norronix.app.AdminOrder;
import com.norronix.app.AdminOrderProduct;
import com.norronix.app.AdminOrderUpdate;
import com.norronix.app.KKAdminException;
import com.norronix.blif.AdminOrderMgrIf;
import com.norronix.blif.AdminProdAttrMgrIf;
import com.workingdogs.village.Record;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Manager to deal with orders.
 */
public class AdminOrderMgr extends AdminBaseMgr implements AdminOrderMgrIf
{

    protected static Log log = LogFactory.getLog(AdminOrderMgr.class);

    /**
     * Returns null when the class cannot be loaded or created. Callers must check for null, and a
     * failure is only logged.
     */
    protected AdminOrderIntegrationMgrInterface getAdminOrderIntegrationMgr()
    {
        try
        {
            String adminOrderIntegrationClassName = null;
            String conf = this.getAdminConfigMgr().getConfigurationValue(
                    "ADMIN_ORDER_INTEGRATION_CLASS");

            // -- If it's not specified in the configuration settings, use the basic
            if (conf == null)
            {
                adminOrderIntegrationClassName = "com.norronix.bl.AdminOrderIntegrationMgr";
            } else
            {
                adminOrderIntegrationClassName = conf;
            }

            return getAdminOrderIntegMgrInstanceByName(adminOrderIntegrationClassName);

        } catch (Exception e)
        {
            if (log.isDebugEnabled())
            {
                e.printStackTrace();
            }
            if (log.isWarnEnabled())
            {
                log.warn("Unable to instantiate the AdminOrderIntegrationMgr");
            }
        }
        return null;
    }

    protected void getOrderProducts(AdminOrder[] orders, boolean allStores) throws Exception
    {
        // Only the first element is checked for null. Any later null element would fail when its
        // id is read.
        if (orders == null || orders.length == 0 || orders[0] == null)
        {
            return;
        }

        final int scale = this.getAdminTaxMgr().getTaxScale();
        final int taxQuantityRule = this.getAdminTaxMgr().getTaxQuantityRule();

        // Get order products

        KKCriteria c = getNewCriteria(allStores);

        c.addSelectColumn(BaseOrdersProductsPeer.ORDERS_ID);
        c.addSelectColumn(BaseOrdersProductsPeer.ORDERS_PRODUCTS_ID);
        c.addSelectColumn(BaseOrdersProductsPeer.PRODUCTS_ID);
        c.addSelectColumn(BaseOrdersProductsPeer.PRODUCTS_SKU);
        c.addSelectColumn(BaseOrdersProductsPeer.PRODUCTS_STATE);
        c.addSelectColumn(BaseOrdersProductsPeer.PRODUCTS_MODEL);
        c.addSelectColumn(BaseOrdersProductsPeer.PRODUCTS_NAME);
        c.addSelectColumn(BaseOrdersProductsPeer.PRODUCTS_PRICE);
        c.addSelectColumn(BaseOrdersProductsPeer.FINAL_PRICE);
        c.addSelectColumn(BaseOrdersProductsPeer.PRODUCTS_TAX);
        c.addSelectColumn(BaseOrdersProductsPeer.TAX_CODE);
        c.addSelectColumn(BaseOrdersProductsPeer.TAX_RATE_CODE);
        c.addSelectColumn(BaseOrdersProductsPeer.PRODUCTS_QUANTITY);
        c.addSelectColumn(BaseOrdersProductsPeer.DISCOUNT_PERCENT);
        c.addSelectColumn(BaseOrdersProductsPeer.WEIGHT);
        c.addSelectColumn(BaseOrdersProductsPeer.PRODUCTS_TYPE);
        c.addSelectColumn(BaseOrdersProductsPeer.KK_WISHLIST_ID);
        c.addSelectColumn(BaseOrdersProductsPeer.KK_WISHLIST_ITEM_ID);

        if (isBusinessOrEnterprise())
        {
            c.addSelectColumn(BaseOrdersProductsPeer.CUSTOM_ATTRS);
        }

        c.addSelectColumn(BaseOrdersProductsPeer.CUSTOM1);
        c.addSelectColumn(BaseOrdersProductsPeer.CUSTOM2);
        c.addSelectColumn(BaseOrdersProductsPeer.CUSTOM3);
        c.addSelectColumn(BaseOrdersProductsPeer.CUSTOM4);
        c.addSelectColumn(BaseOrdersProductsPeer.CUSTOM5);
        c.addSelectColumn(BaseOrdersProductsPeer.CUSTOM6);
        c.addSelectColumn(BaseOrdersProductsPeer.CUSTOM7);
        c.addSelectColumn(BaseOrdersProductsPeer.CUSTOM8);
        c.addSelectColumn(BaseOrdersProductsPeer.CUSTOM9);
        c.addSelectColumn(BaseOrdersProductsPeer.CUSTOM10);
        c.addSelectColumn(BaseOrdersProductsPeer.PRODUCTS_PRICE_0);
        c.addSelectColumn(BaseOrdersProductsPeer.PRODUCTS_PRICE_1);
        c.addSelectColumn(BaseOrdersProductsPeer.PRODUCTS_PRICE_2);
        c.addSelectColumn(BaseOrdersProductsPeer.PRODUCTS_PRICE_3);
        c.addSelectColumn(BaseOrdersProductsPeer.REFUND_VALUE);
        c.addSelectColumn(BaseOrdersProductsPeer.REFUND_POINTS);

        /*
         * If there is only 1 Order, add an Integer condition to the criteria. Otherwise use the In
         * clause.
         */
        if (orders.length == 1)
        {
            // One order needs no ORDERS_ID sort, because every row has the same order id.
            c.add(BaseOrdersProductsPeer.ORDERS_ID, Integer.valueOf(orders[0].getId()));
            c.addAscendingOrderByColumn(BaseOrdersProductsPeer.ORDERS_PRODUCTS_ID);
        } else
        {
            int[] orderIds = new int[orders.length];
            for (int i = 0; i < orders.length; i++)
            {
                orderIds[i] = orders[i].getId();
            }
            c.addIn(BaseOrdersProductsPeer.ORDERS_ID, orderIds);

            // Order results by order id if there are multiple orders
            c.addAscendingOrderByColumn(BaseOrdersProductsPeer.ORDERS_ID);
            c.addAscendingOrderByColumn(BaseOrdersProductsPeer.ORDERS_PRODUCTS_ID);
        }

        List<Record> rows = KKBasePeer.doSelect(c);

        // With no product rows there is nothing to attach. Orders keep their existing product
        // arrays and product counts.
        if (rows.size() == 0)
        {
            return;
        }

        HashMap<Integer, ArrayList<AdminOrderProduct>> opMap = new HashMap<Integer, ArrayList<AdminOrderProduct>>();
        int currentOrderId = 0;
        ArrayList<AdminOrderProduct> tmpOPList = null;
        ArrayList<AdminOrderProduct> fullOPList = new ArrayList<AdminOrderProduct>();

        Iterator<Record> iter = rows.iterator();

        while (iter.hasNext())
        {
            Record row = iter.next();
            AdminOrderProduct op = new AdminOrderProduct(row, c);
            fullOPList.add(op);

            // Grouping depends on rows for one order arriving together, which the ORDERS_ID sort
            // gives when there are several orders. currentOrderId starts at 0, so the first row
            // always opens a new list as long as order ids are non-zero.
            if (op.getOrderId() != currentOrderId)
            {
                if (tmpOPList != null)
                {
                    opMap.put(Integer.valueOf(currentOrderId), tmpOPList);
                }
                currentOrderId = op.getOrderId();
                tmpOPList = new ArrayList<AdminOrderProduct>();
            }

            if (tmpOPList != null)
            {
                tmpOPList.add(op);
            }
        }
        // The loop stores each order's list only when the next order starts, so the list for the
        // final order is stored here. A zero id means no row was grouped.
        if (tmpOPList != null && currentOrderId > 0)
        {
            opMap.put(Integer.valueOf(currentOrderId), tmpOPList);
        }

        // Get order products attributes

        KKCriteria c1 = getNewCriteria(allStores);

        c1.addSelectColumn(BaseOrdersProductsAttributesPeer.PRODUCTS_OPTIONS);
        c1.addSelectColumn(BaseOrdersProductsAttributesPeer.PRODUCTS_OPTIONS_VALUES);
        c1.addSelectColumn(BaseOrdersProductsAttributesPeer.OPTIONS_VALUES_PRICE);
        c1.addSelectColumn(BaseOrdersProductsAttributesPeer.PRODUCTS_OPTIONS_ID);
        c1.addSelectColumn(BaseOrdersProductsAttributesPeer.PRODUCTS_OPTIONS_VALUES_ID);
        c1.addSelectColumn(BaseOrdersProductsAttributesPeer.ATTR_TYPE);
        c1.addSelectColumn(BaseOrdersProductsAttributesPeer.ORDERS_PRODUCTS_ID);

        if (isBusinessOrEnterprise())
        {
            c1.addSelectColumn(BaseOrdersProductsAttributesPeer.ATTR_QUANTITY);
            c1.addSelectColumn(BaseOrdersProductsAttributesPeer.CUSTOMER_PRICE);
            c1.addSelectColumn(BaseOrdersProductsAttributesPeer.CUSTOMER_STRING);
        }

        // Holds one id for every product row across all orders. The attribute query fetches every
        // option in a single IN clause.
        int opIds[] = new int[fullOPList.size()];

        int index = 0;
        Iterator<AdminOrderProduct> iterator = fullOPList.iterator();
        while (iterator.hasNext())
        {
            AdminOrderProduct op = iterator.next();
            opIds[index++] = op.getId();
        }
        c1.addIn(BaseOrdersProductsAttributesPeer.ORDERS_PRODUCTS_ID, opIds);
        c1.addAscendingOrderByColumn(BaseOrdersProductsAttributesPeer.ORDERS_PRODUCTS_ID);

        List<Record> rows1 = KKBasePeer.doSelect(c1);

        HashMap<Integer, ArrayList<AdminOption>> optionMap = new HashMap<Integer, ArrayList<AdminOption>>();

        if (rows1.size() > 0)
        {

            int currentOrderProdId = 0;
            ArrayList<AdminOption> tmpOptionList = null;

            Iterator<Record> iterator1 = rows1.iterator();
            while (iterator1.hasNext())
            {
                Record row = iterator1.next();
                AdminOption o = new AdminOption();
                o.setName(row.getValue(1).asString());
                o.setValue(row.getValue(2).asString());
                o.setPriceExTax(row.getValue(3).asBigDecimal());
                o.setId(row.getValue(4).asIntegerObj());
                o.setValueId(row.getValue(5).asIntegerObj());
                o.setType(row.getValue(6).asInt());

                // Indexes are 1-based and follow the order of the addSelectColumn calls above.
                // Indexes 8 to 10 exist only when the three extra columns were selected for
                // business or enterprise.
                int opId = row.getValue(7).asInt();

                if (isBusinessOrEnterprise())
                {
                    o.setQuantity(row.getValue(8).asInt());
                    o.setCustomerPrice(row.getValue(9).asBigDecimal());
                    o.setCustomerText(row.getValue(10).asString());
                }

                // Options are grouped the same way as products and rely on the ORDERS_PRODUCTS_ID
                // sort to keep one product's attributes together.
                if (opId != currentOrderProdId)
                {
                    if (tmpOptionList != null)
                    {
                        optionMap.put(Integer.valueOf(currentOrderProdId), tmpOptionList);
                    }
                    currentOrderProdId = opId;
                    tmpOptionList = new ArrayList<AdminOption>();
                }

                if (tmpOptionList != null)
                {
                    tmpOptionList.add(o);
                }
            }
            // Stores the option list for the last order product, which the loop does not store.
            if (tmpOPList != null && currentOrderProdId > 0)
            {
                optionMap.put(Integer.valueOf(currentOrderProdId), tmpOptionList);
            }
        }

        // Go through the orders and add in the products and within those, the options

        for (int i = 0; i < orders.length; i++)
        {
            AdminOrder adminOrder = orders[i];
            // Reset first so an order with no product rows reports zero products instead of a
            // stale count.
            adminOrder.setNumProducts(0);

            ArrayList<AdminOrderProduct> opsForOrder = opMap.get(Integer.valueOf(adminOrder.getId()));

            if (opsForOrder != null)
            {
                Iterator<AdminOrderProduct> iterator1 = opsForOrder.iterator();
                while (iterator1.hasNext())
                {
                    AdminOrderProduct op = iterator1.next();
                    // Custom attributes are only selected for business or enterprise, so elsewhere
                    // they are never set and this step is skipped.
                    if (op.getCustomAttrs() != null && op.getCustomAttrs().length() > 0)
                    {
                        AdminProdAttrMgrIf mgr = this.getAdminProdAttrMgr();
                        if (mgr != null)
                        {
                            op.setCustomAttrArray(mgr.getCustomAttrsFromXML(op.getCustomAttrs()));
                        }
                    }

                    ArrayList<AdminOption> optionsForOP = optionMap.get(Integer.valueOf(op.getId()));

                    if (optionsForOP != null)
                    {
                        op.setOpts(optionsForOP.toArray(new AdminOption[optionsForOP.size()]));
                    }

                    /*
                     * Calculate total tax and price
                     */
                    calculateTotals(scale, taxQuantityRule, op);
                }
                adminOrder.setOrderProducts(opsForOrder.toArray(new AdminOrderProduct[opsForOrder.size()]));
                adminOrder.setNumProducts(adminOrder.getOrderProducts().length);
            }
        }
    }

    /**
     * Use the provided order to retrieve all of the details of the order: customer,
     * orderProducts, orderOptions
     * 
     * @param order
     *            Order object
     * @param languageId
     *            The language Id may be passed in to return an appropriate localized name (e.g. the
     *            country)
     * @param allStores
     * @throws Exception
     */
    protected void getOrderDetails(AdminOrder order, int languageId, boolean allStores)
            throws Exception
    {

        if (order == null)
        {
            return;
        }

        /*
         * Get the products
         */
        getOrderProducts(order, allStores);

        /*
         * Retrieve the order return(s) if there any
         */
        addOrderReturnsToOrder(order);

        /*
         * Retrieve the order refund(s) if there any
         */
        addOrderRefundsToOrder(order);

        /*
         * Format the addresses
         */
        formatOrderAddresses(order);

        /*
         * Get the totals
         */
        getOrderTotals(order, allStores);

        /*
         * Get the status trail
         */
        getStatusTrail(order, languageId, allStores);

        /*
         * Get the order country and zone
         */
        getOrderCountryAndZone(order);

        /*
         * Format the shipping method
         */
        order.calculateShippingMethod();

        // The total is formatted in the order's own currency code.
        order.setFormattedTotalIncTax(this.getAdminCurrMgr().formatPrice(order.getTotalIncTax(),
                order.getCurrencyCode()));

        // Shipments are added only when a shipment manager is available.
        if (this.getAdminShipmentMgr() != null)
        {
            /*
             * Retrieve the order shipment(s) if there any
             */
            this.getAdminShipmentMgr().addOrderShipmentsToOrder(order);
        }
    }

    /**
     * Both overloads always return null here.
     */
    protected String getCustomAttrs(int orderProductId) throws Exception
    {
        return null;
    }

    protected String getCustomAttrs(int orderProductId, Connection con) throws Exception
    {
        return null;
    }

    @Override
    public void updateOrder(int orderId, int orderStatus, String comments, boolean notifyCustomer,
            AdminOrderUpdate _updateOrder) throws Exception
    {
        updateOrder(orderId, orderStatus, comments, notifyCustomer, _updateOrder, null);
    }

    @Override
    public void updateOrder(int orderId, int orderStatus, String comments, boolean notifyCustomer,
            AdminOrderUpdate _updateOrder, String storeId) throws Exception
    {
        // Checked before any read or write, so an unknown status changes nothing.
        if (!this.doesOrderStatusExist(orderStatus))
        {
            throw new KKAdminException(
                    "An entry does not exist in the orders_status table for the status id = "
                            + orderStatus);
        }
        AdminOrderUpdate updateOrder = _updateOrder;
        if (updateOrder == null)
        {
            updateOrder = new AdminOrderUpdate();
        }

        // Reassign the _updateOrder to ensure that it is not null

        boolean allStores = (storeId != null);
        KKCriteria updateC = getNewCriteria(allStores);
        KKCriteria selectC = getNewCriteria(allStores);
        KKCriteria insertC = getNewCriteria(allStores);

        /*
         * If a store Id is specified on the call, then set it in the insertion criteria.
         */
        if (storeId != null)
        {
            insertC.setStoreId(storeId);
        }

        selectC.add(BaseOrdersPeer.ORDERS_ID, Integer.valueOf(orderId));
        selectC.addSelectColumn(BaseOrdersPeer.ORDERS_STATUS);
        List<Record> rows = KKBasePeer.doSelect(selectC);
        if (rows != null && rows.size() > 0)
        {
            Record row = rows.get(0);

            // Get current order status so that we can use it for integration
            int currentStatus = row.getValue(1).asInt();

            // The history row is written before the orders row is updated. Both run as separate
            // calls, and an error in the update leaves the history row in place.
            insertC.addForInsert(BaseOrdersStatusHistoryPeer.ORDERS_ID, orderId);
            insertC.addForInsert(BaseOrdersStatusHistoryPeer.ORDERS_STATUS_ID, orderStatus);
            insertC.addForInsert(BaseOrdersStatusHistoryPeer.UPDATED_BY_ID,
                    updateOrder.getUpdatedById());
            insertC.addForInsert(BaseOrdersStatusHistoryPeer.DATE_ADDED, new Date());
            insertC.addForInsert(BaseOrdersStatusHistoryPeer.COMMENTS, comments);
            if (notifyCustomer)
            {
                insertC.addForInsert(BaseOrdersStatusHistoryPeer.CUSTOMER_NOTIFIED, 1);
            } else
            {
                insertC.addForInsert(BaseOrdersStatusHistoryPeer.CUSTOMER_NOTIFIED, 0);
            }
            KKBasePeer.doInsert(insertC);

            // selectC is cleared and reused as the WHERE criteria for the update. updateC carries
            // the new values.
            selectC.clear();
            // LAST_MODIFIED is set to the server's current time on every status change.
            updateC.addForInsert(BaseOrdersPeer.ORDERS_STATUS, orderStatus);
            updateC.addForInsert(BaseOrdersPeer.LAST_MODIFIED, new Date());
            selectC.add(BaseOrdersPeer.ORDERS_ID, Integer.valueOf(orderId));
            KKBasePeer.doUpdate(selectC, updateC);
            if (notifyCustomer)
            {
                try
                {
                    // Without a store id the email manager is given only the order id. With one,
                    // the order is loaded across all stores in the default language so the email
                    // is built for that store.
                    if (storeId == null)
                    {
                        this.getAdminEmailMgr().sendStatusChangeEmailForState(orderId, orderStatus);
                    } else
                    {
                        // Create an order object in the context of the store
                        AdminOrder order = getOrderForOrderId(orderId, this.getAdminLanguageMgr()
                                .getDefaultLanguageId(), true);

                        // Send the email for that order
                        this.getAdminEmailMgr().sendStatusChangeEmailForState(order, orderStatus);
                    }
                } catch (KKException kke)
                {
                    // Only a template-project error is logged and ignored. Any other KKException
                    // is thrown after the status has already been saved, and then the integration
                    // manager is never called.
                    if (kke.getMessage().contains("Can't identify the project from the template"))
                    {
                        log.warn("Problem sending order status change email (orderId "
                                + orderId + ")\n" + ExceptionUtils.throwableToString(kke));
                    } else
                    {
                        /*
                         * This next line is there to rethrow the error... don't get confused and
                         * comment out.
                         */
                        throw kke;
                    }
                }
            }

            AdminOrderIntegrationMgrInterface aoim = getAdminOrderIntegrationMgr();

            // A null manager means integration could not be set up, so the status change goes
            // ahead without it.
            if (aoim != null)
            {
                aoim.changeOrderStatus(orderId, currentStatus, orderStatus);
            }
        } else
        {
            // Nothing has been written when this is thrown.
            throw new KKAdminException("An order with Id = " + orderId + " does not exist");
        }
    }

    @Override
    public void updateOrderStatus(int orderId, int orderStatus, String comments,
            boolean notifyCustomer) throws Exception
    {
        // A new AdminOrderUpdate is passed, so the history row gets that object's default
        // updated-by id.
        AdminOrderUpdate orderUpdate = new AdminOrderUpdate();
        updateOrder(orderId, orderStatus, comments, notifyCustomer, orderUpdate);
    }
}
