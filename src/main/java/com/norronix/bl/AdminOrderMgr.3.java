package com.norronix.bl;

import com.konakart.db.KKBasePeer;
import com.konakart.db.KKCriteria;
import com.konakart.om.BaseCustomersPeer;
import com.konakart.om.BaseOrdersPeer;
import com.konakart.om.BaseOrdersStatusHistoryPeer;
import com.konakart.om.BaseOrdersStatusPeer;
import com.konakart.om.BaseOrdersTotalPeer;
import com.norronix.app.AdminCountry;
import com.norronix.app.AdminOrder;
import com.norronix.app.AdminOrderSearch;
import com.norronix.app.AdminOrderStatusHistory;
import com.norronix.app.AdminOrderStatusName;
import com.norronix.app.AdminZone;
import com.norronix.app.KKAdminException;
import com.norronix.blif.AdminOrderMgrIf;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.torque.TorqueException;
import org.apache.torque.util.Criteria;

public class AdminOrderMgr extends AdminBaseMgr implements AdminOrderMgrIf
{

    protected static Log log = LogFactory.getLog(AdminOrderMgr.class);

    /**
     * Returns an instance of a class which implements
     * {@link com.norronix.bl.AdminOrderIntegrationMgrInterface}
     * 
     * @param className
     * @return Returns the instantiated order integration manager
     */
    protected AdminOrderIntegrationMgrInterface getAdminOrderIntegMgrInstanceByName(String className)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException, IllegalArgumentException,
            InvocationTargetException
    {

        Class<?> theClass = Class.forName(className);
        AdminOrderIntegrationMgrInterface orderIntegMgr = null;
        // Find the engine-based constructor
        Constructor<?>[] constructors = theClass.getConstructors();
        Constructor<?> engConstructor = null;
        if (constructors != null && constructors.length > 0)
        {
            for (int i = 0; i < constructors.length; i++)
            {
                Constructor<?> constructor = constructors[i];
                Class<?>[] parmTypes = constructor.getParameterTypes();
                if (parmTypes != null && parmTypes.length == 1)
                {
                    String parmName = parmTypes[0].getName();
                    // The parameter type is compared by name, so the constructor is matched
                    // without loading that interface class here. At most one public constructor
                    // can take exactly this single parameter type.
                    if (parmName != null && parmName.equals("com.norronix.appif.KKAdminIf"))
                    {
                        engConstructor = constructor;
                    }
                }
            }
        }

        if (engConstructor != null)
        {
            orderIntegMgr = (AdminOrderIntegrationMgrInterface) engConstructor.newInstance(new Object[] { getAdminEng() });
            if (log.isDebugEnabled())
            {
                log.debug("Called KKAdmin constructor for " + className);
            }
        } else
        {
            // Use the empty constructor
            orderIntegMgr = (AdminOrderIntegrationMgrInterface) theClass.newInstance();
            if (log.isDebugEnabled())
            {
                log.debug("Called empty constructor for " + className);
            }
        }
        return orderIntegMgr;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norronix.blif.AdminOrderMgrIf#getOrderForOrderId(int)
     */
    @Override
    public AdminOrder getOrderForOrderId(int orderId) throws Exception
    {
        return getOrderForOrderId(orderId, getAdminLanguageMgr().getDefaultLanguageId());
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.blif.AdminOrderMgrIf#getOrderForOrderId(int, int)
     */
    @Override
    public AdminOrder getOrderForOrderId(int orderId, int languageId) throws Exception
    {
        return getOrderForOrderId(orderId, languageId, false);
    }

    /**
     * Retrieves an order by its id. A language id of -1 means the default
     * language.
     * 
     * @param orderId
     * @param languageId
     * @param allStores
     * @return Returns an AdminOrder object, or null if not found
     * @throws Exception
     */
    @Override
    public AdminOrder getOrderForOrderId(int orderId, int languageId, boolean allStores) throws Exception
    {
        // The id is resolved once so the order, its details and the archive hook all use the same
        // language.
        int langId = languageId;
        if (langId == -1)
        {
            langId = getAdminLanguageMgr().getDefaultLanguageId();
        }

        // Construct the Criteria object to retrieve the order
        KKCriteria c = getNewCriteria(allStores);
        setCriteriaWithStandardAttributes(c, langId);
        // The id filter is added after the standard attributes so it narrows whatever those
        // attributes select.
        c.add(BaseOrdersPeer.ORDERS_ID, Integer.valueOf(orderId));

        @SuppressWarnings("unchecked")
        List<Record> rows = KKBasePeer.doSelect(c);

        AdminOrder order = null;

        if (!rows.isEmpty())
        {
            // Only the first row is used if the criteria return more than one.
            Record firstRow = rows.get(0);
            order = new AdminOrder(firstRow, c);
            // Get lots of other details including config names that
            // relate to this order
            getOrderDetails(order, langId, allStores);

            decryptOrder(order);
        }

        // This runs even when no order row was found, so an override receives a null order and
        // must handle it.
        getArchivedOrders(order, langId, allStores);

        return order;
    }

    /**
     * Hook for retrieving archived orders. This implementation only logs a
     * debug message.
     * 
     * @param order
     * @param languageId
     * @param allStores
     * @throws Exception
     */
    protected void getArchivedOrders(AdminOrder order, int languageId, boolean allStores) throws Exception
    {
        if (log.isDebugEnabled())
        {
            log.debug("getArchivedOrders() is an enterprise only functionality");
        }
        return;
    }

    /**
     * Retrieves the value that can be used to decrypt the credit card details
     * 
     * @param orderId
     * @return Returns the value of the encryption key
     * @throws TorqueException
     * @throws DataSetException
     */
    protected String getEncryptionKey(int orderId) throws TorqueException, DataSetException
    {
        // Construct the Criteria object to retrieve the key value
        KKCriteria c = new KKCriteria();
        c.addSelectColumn(BaseOrdersPeer.E6);
        c.add(BaseOrdersPeer.ORDERS_ID, Integer.valueOf(orderId));

        @SuppressWarnings("unchecked")
        List<Record> rows = KKBasePeer.doSelect(c);

        if (!rows.isEmpty())
        {
            Record firstRow = (Record) rows.get(0);
            // Village record columns are 1-based, so index 1 is the only selected column, E6.
            return firstRow.getValue(1).asString();
        }

        // Null means no order row has this id.
        return null;
    }

    /**
     * Tells whether an order status exists
     * 
     * @param status
     * @return Returns true if the status exists, otherwise returns false.
     * @throws TorqueException
     * @throws KKAdminException
     */
    protected boolean doesOrderStatusExist(int status) throws TorqueException, KKAdminException
    {
        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());
        c.addSelectColumn(BaseOrdersStatusPeer.ORDERS_STATUS_ID);
        c.add(BaseOrdersStatusPeer.ORDERS_STATUS_ID, Integer.valueOf(status));
        @SuppressWarnings("unchecked")
        List<Record> rows = KKBasePeer.doSelect(c);
        // A match in any language counts, since no language filter is added.
        if (rows != null && rows.size() > 0)
        {
            return true;
        }
        return false;
    }

    /**
     * This method formats all the order addresses using the supplied templates.
     * <p>
     * It formats the addresses with as little work as possible. For example if
     * the billing address uses the same template as the customer address, the
     * customer template is reused rather than fetched again.
     * 
     * @param order
     *            the order
     * @throws Exception
     */
    protected void formatOrderAddresses(AdminOrder order) throws Exception
    {
        // A null order is ignored so callers need not check for it.
        if (order == null)
        {
            return;
        }

        int customerTemplateId = order.getCustomerAddrFormatId();
        int billingTemplateId = order.getBillingAddrFormatId();
        int deliveryTemplateId = order.getDeliveryAddrFormatId();

        // Initialise the template strings to null
        String customerTemplate = null;
        String billingTemplate = null;
        String deliveryTemplate = null;

        // 1. Get the customer address format template and set it into the object
        customerTemplate = getAdminCustMgr().getAddressFormatTemplate(customerTemplateId);
        order.setCustomerAddrFormatTemplate(customerTemplate);

        // 2. Get the billing address format template and set it into the object

        if (billingTemplateId == customerTemplateId)
        {
            order.setBillingAddrFormatTemplate(customerTemplate);
        } else
        {
            billingTemplate = getAdminCustMgr().getAddressFormatTemplate(billingTemplateId);
            order.setBillingAddrFormatTemplate(billingTemplate);
        }

        // 3. Get the delivery address format template and set it into the
        // object

        if (deliveryTemplateId == customerTemplateId)
        {
            order.setDeliveryAddrFormatTemplate(customerTemplate);
        } else if (deliveryTemplateId == billingTemplateId)
        {
            // This branch is reached only when billing differs from customer, so billingTemplate
            // has been fetched and is not left over from initialisation.
            order.setDeliveryAddrFormatTemplate(billingTemplate);
        } else
        {
            deliveryTemplate = getAdminCustMgr().getAddressFormatTemplate(deliveryTemplateId);
            order.setDeliveryAddrFormatTemplate(deliveryTemplate);
        }
        
        // This must come after all three templates are set, because the formatted addresses are
        // built from them.
        order.createFormattedAddresses();
    }

    /**
     * Gets the status trail for an order object
     * 
     * @param order
     * @param languageId
     * @param allStores
     * @throws TorqueException
     * @throws DataSetException
     */
    protected void getStatusTrail(AdminOrder order, int languageId, boolean allStores) throws TorqueException,
            DataSetException
    {
        KKCriteria c = getNewCriteria(allStores);
        c.addSelectColumn(BaseOrdersStatusHistoryPeer.DATE_ADDED);
        c.addSelectColumn(BaseOrdersStatusHistoryPeer.CUSTOMER_NOTIFIED);
        c.addSelectColumn(BaseOrdersStatusHistoryPeer.COMMENTS);
        c.addSelectColumn(BaseOrdersStatusHistoryPeer.ORDERS_ID);
        c.addSelectColumn(BaseOrdersStatusHistoryPeer.ORDERS_STATUS_ID);
        c.addSelectColumn(BaseOrdersStatusHistoryPeer.ORDERS_STATUS_HISTORY_ID);
        c.addSelectColumn(BaseOrdersStatusHistoryPeer.UPDATED_BY_ID);

        c.add(BaseOrdersStatusHistoryPeer.ORDERS_ID, Integer.valueOf(order.getId()));
        // Ascending history id keeps the trail in the order the entries were inserted.
        c.addAscendingOrderByColumn(BaseOrdersStatusHistoryPeer.ORDERS_STATUS_HISTORY_ID);

        // Left join to the customers table so that history rows without a
        // matching customer are still returned

        c.addJoin(BaseOrdersStatusHistoryPeer.UPDATED_BY_ID, BaseCustomersPeer.CUSTOMERS_ID,
                Criteria.LEFT_JOIN);
        c.addSelectColumn(BaseCustomersPeer.CUSTOMERS_FIRSTNAME);
        c.addSelectColumn(BaseCustomersPeer.CUSTOMERS_LASTNAME);

        // This is an inner join filtered by language, so history rows whose status has no name in
        // that language are left out of the trail.
        c.addJoin(BaseOrdersStatusHistoryPeer.ORDERS_STATUS_ID, BaseOrdersStatusPeer.ORDERS_STATUS_ID);
        c.addSelectColumn(BaseOrdersStatusPeer.ORDERS_STATUS_NAME);
        c.add(BaseOrdersStatusPeer.LANGUAGE_ID, Integer.valueOf(languageId));

        @SuppressWarnings("unchecked")
        List<Record> rows = KKBasePeer.doSelect(c);

        // With no rows the status trail is left as it was rather than being set to an empty array.
        if (rows.isEmpty())
        {
            return;
        }

        // Create an array of AdminOrderStatusHistory objects to hold the
        // results
        AdminOrderStatusHistory[] retList = new AdminOrderStatusHistory[rows.size()];

        int i = 0;
        @SuppressWarnings("unchecked")
        Iterator<Record> iter = (Iterator<Record>) rows.iterator();
        while (iter.hasNext())
        {
            Record row = (Record) iter.next();
            AdminOrderStatusHistory osh = new AdminOrderStatusHistory(row, c);
            retList[i++] = osh;
        }

        order.setStatusTrail(retList);
    }

    /**
     * Retrieves the delivery country and zone objects that are associated with
     * the order object and places them within the order.
     * <p>
     * The method uses the delivery country name and delivery state as taken
     * from the order. The zone is only looked up if a country was found and
     * the state is not empty.
     * 
     * @param order
     * @throws Exception
     */
    protected void getOrderCountryAndZone(AdminOrder order) throws Exception
    {
        // Delivery country & zone
        AdminCountry deliveryCountry = getAdminTaxMgr().getCountryByName(order.getDeliveryCountry());
        // This is set even when no country matched the name, which clears any earlier country
        // object.
        order.setDeliveryCountryObject(deliveryCountry);

        if (deliveryCountry != null)
        {
            AdminZone zone = null;
            // With a null or empty state the zone object is not touched, so any zone already set
            // on the order stays.
            if (order.getDeliveryState() != null && order.getDeliveryState().length() > 0)
            {
                zone = getAdminTaxMgr().getZonePerCountryAndCode(deliveryCountry.getId(), order.getDeliveryState());
                order.setDeliveryZoneObject(zone);
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.blif.AdminOrderMgrIf#getAllOrderStatuses(int)
     */
    @Override
    public AdminOrderStatusName[] getAllOrderStatuses(int languageId) throws Exception
    {
        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());

        int lanId = languageId;

        // -2 means no language filter, -1 means the default language
        if (lanId != -2)
        {
            if (lanId == -1)
            {
                lanId = getAdminLanguageMgr().getDefaultLanguageId();
            }

            c.add(BaseOrdersStatusPeer.LANGUAGE_ID, Integer.valueOf(lanId));
        }
        c.addSelectColumn(BaseOrdersStatusPeer.ORDERS_STATUS_NAME);
        c.addSelectColumn(BaseOrdersStatusPeer.ORDERS_STATUS_PK);
        c.addSelectColumn(BaseOrdersStatusPeer.ORDERS_STATUS_ID);
        c.addSelectColumn(BaseOrdersStatusPeer.LANGUAGE_ID);
        c.addSelectColumn(BaseOrdersStatusPeer.NOTIFY_CUSTOMER);

        c.addAscendingOrderByColumn(BaseOrdersStatusPeer.ORDERS_STATUS_NAME);

        @SuppressWarnings("unchecked")
        List<Record> rows = KKBasePeer.doSelect(c);

        // Create an array of AdminOrderStatusName objects to hold the results
        AdminOrderStatusName[] retList = new AdminOrderStatusName[rows.size()];

        int i = 0;
        @SuppressWarnings("unchecked")
        Iterator<Record> iter = (Iterator<Record>) rows.iterator();
        while (iter.hasNext())
        {
            Record row = (Record) iter.next();
            AdminOrderStatusName oStat = new AdminOrderStatusName(row, c);
            retList[i++] = oStat;
        }

        return retList;
    }

    /**
     * Parses the orderBy field from the AdminOrderSearch object and adds the
     * appropriate order by clauses to the KonaKart orders search criteria
     * object c
     * 
     * @param c
     * @param orderSearch
     */
    protected void addOrdersOrderBy(KKCriteria c, AdminOrderSearch orderSearch)
    {
        // A null or empty orderBy falls through to the default sort by customer name and then
        // order id.
        if (orderSearch != null && orderSearch.getOrderBy() != null && !orderSearch.getOrderBy().equals(""))
        {
            // Check orderBy column
            if (orderSearch.getOrderBy().equals("ORDER_BY_CUSTOMERS_NAME_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BaseOrdersPeer.CUSTOMERS_NAME);
            } else if (orderSearch.getOrderBy().equals("ORDER_BY_CUSTOMERS_NAME_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BaseOrdersPeer.CUSTOMERS_NAME);
            } else if (orderSearch.getOrderBy().equals("ORDER_BY_ORDER_ID_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BaseOrdersPeer.ORDERS_ID);
            } else if (orderSearch.getOrderBy().equals("ORDER_BY_ORDER_ID_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BaseOrdersPeer.ORDERS_ID);
            } else if (orderSearch.getOrderBy().equals("ORDER_BY_ID_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BaseOrdersPeer.ORDERS_ID);
            } else if (orderSearch.getOrderBy().equals("ORDER_BY_ID_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BaseOrdersPeer.ORDERS_ID);
            } else if (orderSearch.getOrderBy().equals("ORDER_BY_LAST_MODIFIED"))
            {
                c.addAscendingOrderByColumn(BaseOrdersPeer.LAST_MODIFIED);
            } else if (orderSearch.getOrderBy().equals("ORDER_BY_LAST_MODIFIED_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BaseOrdersPeer.LAST_MODIFIED);
            } else if (orderSearch.getOrderBy().equals("ORDER_BY_LAST_MODIFIED_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BaseOrdersPeer.LAST_MODIFIED);
            } else if (orderSearch.getOrderBy().equals("ORDER_BY_ORDER_TOTAL_ASCENDING"))
            {
                // This sorts on the orders total table rather than the orders table.
                c.addAscendingOrderByColumn(BaseOrdersTotalPeer.VALUE);
            } else if (orderSearch.getOrderBy().equals("ORDER_BY_ORDER_TOTAL_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BaseOrdersTotalPeer.VALUE);
            } else if (orderSearch.getOrderBy().equals("ORDER_BY_DATE_PURCHASED_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BaseOrdersPeer.DATE_PURCHASED);
            } else if (orderSearch.getOrderBy().equals("ORDER_BY_DATE_PURCHASED_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BaseOrdersPeer.DATE_PURCHASED);
            } else if (orderSearch.getOrderBy().equals("ORDER_BY_ORDER_TOTAL_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BaseOrdersTotalPeer.VALUE);
            } else if (orderSearch.getOrderBy().equals("ORDER_BY_ORDER_TOTAL_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BaseOrdersTotalPeer.VALUE);
            } else if (orderSearch.getOrderBy().equals("ORDER_BY_ORDER_STATUS_ASCENDING"))
            {
                // This sorts on the status table's name column rather than on a column of the
                // orders table.
                c.addAscendingOrderByColumn(BaseOrdersStatusPeer.ORDERS_STATUS_NAME);
            } else if (orderSearch.getOrderBy().equals("ORDER_BY_ORDER_STATUS_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BaseOrdersStatusPeer.ORDERS_STATUS_NAME);
            } else if (orderSearch.getOrderBy().equals("ORDER_BY_ORDER_NUMBER_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BaseOrdersPeer.ORDERS_NUMBER);
            } else if (orderSearch.getOrderBy().equals("ORDER_BY_ORDER_NUMBER_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BaseOrdersPeer.ORDERS_NUMBER);
            } else if (orderSearch.getOrderBy().equals("ORDER_BY_CREATOR_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BaseOrdersPeer.ORDER_CREATOR);
            } else if (orderSearch.getOrderBy().equals("ORDER_BY_CREATOR_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BaseOrdersPeer.ORDER_CREATOR);
            } else if (orderSearch.getOrderBy().equals("ORDER_BY_AFFILIATE_ID_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BaseOrdersPeer.AFFILIATE_ID);
            } else if (orderSearch.getOrderBy().equals("ORDER_BY_AFFILIATE_ID_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BaseOrdersPeer.AFFILIATE_ID);
            } else
            {
                // Unknown order by columns are only logged as a warning
                log.warn("Unknown order by column specified: " + orderSearch.getOrderBy());
            }
        } else
        {
            // By default sort the orders by customer name and then order id
            c.addAscendingOrderByColumn(BaseOrdersPeer.CUSTOMERS_NAME);
            c.addAscendingOrderByColumn(BaseOrdersPeer.ORDERS_ID);
        }
    }

}
