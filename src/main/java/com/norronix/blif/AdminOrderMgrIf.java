package com.norronix.blif;

import com.konakart.app.ExportOrderOptions;
import com.konakart.app.ExportOrderResponse;
import com.norronix.app.AdminCreditCard;
import com.norronix.app.AdminDataDescriptor;
import com.norronix.app.AdminIpnHistories;
import com.norronix.app.AdminIpnHistory;
import com.norronix.app.AdminIpnSearch;
import com.norronix.app.AdminOrder;
import com.norronix.app.AdminOrderProduct;
import com.norronix.app.AdminOrderRefund;
import com.norronix.app.AdminOrderRefundSearch;
import com.norronix.app.AdminOrderRefundSearchResult;
import com.norronix.app.AdminOrderReturn;
import com.norronix.app.AdminOrderReturnSearch;
import com.norronix.app.AdminOrderReturnSearchResult;
import com.norronix.app.AdminOrderReturnStatus;
import com.norronix.app.AdminOrderReturnStatusSearch;
import com.norronix.app.AdminOrderReturnStatusSearchResult;
import com.norronix.app.AdminOrderSearch;
import com.norronix.app.AdminOrderSearchResult;
import com.norronix.app.AdminOrderStatusName;
import com.norronix.app.AdminOrderStatusNameSearch;
import com.norronix.app.AdminOrderStatusNameSearchResult;
import com.norronix.app.AdminOrderUpdate;
import com.norronix.app.KKAdminException;
import com.workingdogs.village.DataSetException;

import java.util.Calendar;

import org.apache.torque.TorqueException;

public interface AdminOrderMgrIf
{
    /**
     * Returns details of an order
     * 
     * @param orderId
     *            identity of the order to retrieve
     * @param languageId
     *            the numerical id of the language required (-1 for default)
     * @throws Exception
     * @return AdminOrder
     */
    public AdminOrder getOrderForOrderId(int orderId, int languageId)
            throws Exception;

    /**
     * Returns the details of an order. Catalog information concerning the products in an order is only returned if the withDetails 
     * parameter is set to true. If it is set to false, then only basic information is returned concerning the products in the order.
     * 
     * @param orderId
     *            identity of the order to retrieve
     * @param languageId
     *            the numerical id of the language required (-1 for default)
     * @param withProductDetails 
     *            If true then catalog information (e.g. product descriptions, images etc...) concerning the products in an order is returned.
     * @throws Exception
     * @return AdminOrder
     */
    public AdminOrder getOrderForOrderId(int orderId, int languageId, boolean withProductDetails) throws Exception;

    /**
     * Returns details of an order
     * 
     * @param orderId
     *            identity of the order to retrieve
     * @throws Exception
     * @return AdminOrder
     */
    public AdminOrder getOrderForOrderId(int orderId)
            throws Exception;

    /**
     * Adds a new order to the database. The IDs in the AdminOrder object will be set
     * by the engine.
     * 
     * @param order
     * @throws Exception
     * @return int
     */
    public abstract int insertOrder(AdminOrder order) throws Exception;

    /**
     * Sets the credit card details for an order.
     * 
     * @param ccDetails
     * @throws Exception
     * @throws KKAdminException
     */
    public abstract void setCreditCardDetailsOnOrder(AdminCreditCard ccDetails) throws Exception, KKAdminException;

    /**
     * Returns all the orders that match the search parameters within the limits provided
     * 
     * @param orderSearch
     *            object containing parameters to search on. May be null or a way to search for all orders.
     * @param offset
     *            used to limit the number of records in the result
     * @param numOrders
     *            used to limit the number of records in the result
     * @param languageId
     *            the numerical id of the language required (-1 for default)
     * @throws Exception
     * @return AdminOrderSearchResult
     */
    public AdminOrderSearchResult getOrders(AdminOrderSearch orderSearch, int offset, int numOrders, int languageId)
            throws Exception;

    /**
     * Returns all the orders that match the search parameters within the limits provided. The returned orders contain
     * only basic information. If other details are required, then the corresponding method calls should be made to
     * retrieve the individual pieces of information - e.g. Customer details, payment details etc...
     * 
     * @param orderSearch
     *            object containing parameters to search on. May be null or a way to search for all orders.
     * @param offset
     *            used to limit the number of records in the result
     * @param numOrders
     *            used to limit the number of records in the result
     * @param languageId
     *            the numerical id of the language required (-1 for default)
     * @throws KKAdminException 
     * @return AdminOrderSearchResult
     */
    public AdminOrderSearchResult getOrdersLite(AdminOrderSearch orderSearch, int offset, int numOrders, int languageId)
            throws KKAdminException;

    /**
     * Returns the number of orders.
     * 
     * @param customerId
     *            if this is non-zero then order count is restricted to those orders associated with the customer
     *            identified
     * @throws TorqueException
     * @throws DataSetException
     * @return int
     */
    public int getOrderCount(int customerId)
            throws TorqueException, DataSetException;

    /**
     * Returns a list of all the orders created after the calendar supplied as an argument.
     * 
     * @param createdSince
     *            contains date/time
     * @param languageId
     *            the numerical id of the language required (-1 for default)
     * @throws Exception
     * @return AdminOrder[]
     */
    public AdminOrder[] getOrdersCreatedSince(Calendar createdSince, int languageId)
            throws Exception;

    /**
     * Update the details of an order (typically the status and comments) and email the update to the customer
     * 
     * @param orderId
     *            number of the order being updated
     * @param orderStatus
     *            number of the updated order status
     * @param comments
     *            comments to add to order
     * @param notifyCustomer
     *            a flag indicating whether the change should be emailed to the customer or not
     * @param updateReason
     *            the reason for the order update
     * @param notUsed
     * @throws Exception
     */
    public void updateOrder(int orderId, int orderStatus, String comments, boolean notifyCustomer,
            AdminOrderUpdate updateReason, String notUsed)
            throws Exception;

    /**
     * Update the details of an order (typically the status and comments) and possibly email the update to the customer
     * 
     * @param orderId
     *            number of the order being updated
     * @param orderStatus
     *            number of the updated order status
     * @param comments
     *            comments to add to order
     * @param notifyCustomer
     *            a flag indicating whether the change should be emailed to the customer or not
     * @param updateReason
     *            the reason for the order update
     * @throws Exception
     */
    public void updateOrder(int orderId, int orderStatus, String comments, boolean notifyCustomer,
            AdminOrderUpdate updateReason)
            throws Exception;

    /**
     * Update the status of an order and email the update to the customer
     * 
     * @param orderId
     *            number of the order being updated
     * @param orderStatus
     *            number of the updated order status
     * @param comments
     *            comments to add to order
     * @param notifyCustomer
     *            a flag indicating whether the change should be emailed to the customer or not
     * @throws Exception
     */
    public void updateOrderStatus(int orderId, int orderStatus, String comments, boolean notifyCustomer)
            throws Exception;

    /**
     * Update an order and any products that are part of it.
     * 
     * @param order
     *            the order to update
     * @throws Exception
     */
    public void editOrder(AdminOrder order)
            throws Exception;

    /**
     * Retrieves a list of available Order Statuses
     * 
     * @param languageId
     * @throws Exception
     * @return AdminOrderStatusName[]
     */
    public AdminOrderStatusName[] getAllOrderStatuses(int languageId)
            throws Exception;

    /**
     * The cart and order machinery relies on the totals being up-to-date. This method allows them to be calculated when
     * a <code>AdminOrderTotal</code> element changes.
     * 
     * @param orderId
     * @param orderTotalIndex
     * @param classBeingDeleted
     */
    public void calculateTotals(int orderId, int orderTotalIndex, AdminOrderProduct classBeingDeleted);

    /**
     * Deletes a given order and any tuples associated with it
     * 
     * @param orderId
     * @return 0 if the order has been deleted
     * @throws KKAdminException
     */
    public int deleteOrder(int orderId)
            throws KKAdminException;

    /**
     * Deletes a given order and any tuples associated with it
     * 
     * @param orderId
     * @param restock
     *            true means the order is restocked as part of the deletion process
     * @return 0 if the order has been deleted
     * @throws KKAdminException
     */
    public int deleteOrder(int orderId, boolean restock)
            throws KKAdminException;

    /**
     * Returns an AdminOrderStatusNameSearchResult object which contains a list of AdminOrderStatusName objects.
     * 
     * @param searchData
     *            contains the search parameters
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     * @return AdminOrderStatusNameSearchResult result
     */
    public AdminOrderStatusNameSearchResult getOrderStatusNames(AdminOrderStatusNameSearch searchData)
            throws TorqueException, DataSetException, KKAdminException;

    /**
     * Delete an order status name
     * 
     * @param id
     * @throws KKAdminException
     * @return 0 if successful
     */
    public int deleteOrderStatusName(int id)
            throws KKAdminException;

    /**
     * Insert a new order status name
     * 
     * @param orderStatusName
     * @throws KKAdminException
     * @return orderStatusName id key number
     */
    public int insertOrderStatusName(AdminOrderStatusName orderStatusName)
            throws KKAdminException;

    /**
     * Insert a set of order status names
     * 
     * @param orderStatusNames
     * @throws KKAdminException
     * @return 0 if successful
     */
    public int insertOrderStatusNames(AdminOrderStatusName[] orderStatusNames)
            throws KKAdminException;

    /**
     * Update an existing, given order status name
     * 
     * @param orderStatusName
     * @throws Exception
     * @return int
     */
    public int updateOrderStatusName(AdminOrderStatusName orderStatusName)
            throws Exception;

    /**
     * Does the order status id and language ID combination exist?
     * 
     * @param orderStatusId
     * @param languageId
     * @throws TorqueException
     * @throws KKAdminException
     * @return true if the combination exists
     */
    public boolean doesOrderStatusExist(int orderStatusId, int languageId)
            throws TorqueException, KKAdminException;

    /**
     * Search for IPN history for an order
     * 
     * @param dataDescriptor
     *            descriptor data, such as offset, the number of rows, sort order etc
     * @param searchData
     *            contains the data that is being searched for
     * 
     * 
     * @throws Exception
     * @return IPN history
     */
    public AdminIpnHistories searchForIpnHistory(AdminDataDescriptor dataDescriptor, AdminIpnSearch searchData)
            throws Exception;

    /**
     * Insert an order return
     * 
     * @param orderReturn
     * @throws Exception
     * @return int
     */
    public abstract int insertOrderReturn(AdminOrderReturn orderReturn)
            throws Exception;

    /**
     * Edit an order return
     * 
     * @param orderReturn
     * @throws Exception
     */
    public abstract void editOrderReturn(AdminOrderReturn orderReturn)
            throws Exception;

    /**
     * Delete an order return
     * 
     * @param orderReturnId
     * @throws Exception
     */
    public abstract void deleteOrderReturn(int orderReturnId)
            throws Exception;

    /**
     * Returns all the order returns that match the search parameters within the limits provided
     * 
     * @param searchData
     *            object containing parameters to search on. May be null or a way to search for all order returns.
     * @param offset
     *            used to limit the number of records in the result
     * @param limit
     *            used to limit the number of records in the result
     * @return AdminOrderReturnSearchResult
     * @throws KKAdminException
     * @throws DataSetException 
     * @throws TorqueException 
     */
    public AdminOrderReturnSearchResult getOrderReturns(AdminOrderReturnSearch searchData, int offset, int limit)
            throws KKAdminException, TorqueException, DataSetException;

    /**
     * Encrypts credit card details on an order
     * 
     * @param ccDetails
     * @param cryptKey
     * @throws KKAdminException
     * @return encrypted credit card details
     */
    public abstract AdminCreditCard encryptCreditCard(AdminCreditCard ccDetails, String cryptKey)
            throws KKAdminException;

    /**
     * Decrypts an order
     * 
     * @param order
     * @throws KKAdminException
     */
    public void decryptOrder(AdminOrder order)
            throws KKAdminException;

    /**
     * Reset the engine's configurations. Used when KonaKart's configurations change.
     * 
     * @throws Exception
     */
    public abstract void refreshConfigs()
            throws Exception;

    /**
     * Inserts an IPNHistory object into the database
     * 
     * @param ipnHistory
     * @throws Exception
     * @return int
     */
    public int insertIpnHistory(AdminIpnHistory ipnHistory)
            throws Exception;

    /**
     * Deletes all IPN histories given an order Id
     * 
     * @param orderId
     * @throws KKAdminException
     */
    void deleteIpnHistory(int orderId)
            throws KKAdminException;

    /**
     * Whether the credit card details should be saved
     * 
     * @return boolean whether the credit card details should be saved in the database or not
     */
    public boolean isSaveCreditCardDetails();

    /**
     * Set the reward point reservation id for a particular order
     * 
     * @param orderId
     *            the Id of the order
     * @param rewardPointReservationId
     *            the reward point reservation Id.
     * @throws Exception
     */
    public void setRewardPointReservationId(int orderId, int rewardPointReservationId)
            throws Exception;

    /**
     * Exports orders depending upon the options chosen.<br>
     * If orderId = -1 then all orders are exported.
     * 
     * @param exportOptions
     *            options relating to the export
     * @return ExportOrderResponse
     * @throws KKAdminException
     */
    public ExportOrderResponse exportOrder(ExportOrderOptions exportOptions)
            throws KKAdminException;

    /**
     * Insert an order refund
     * 
     * @param orderRefund
     * @throws Exception
     * 
     * @return int
     */
    int insertOrderRefund(AdminOrderRefund orderRefund)
            throws Exception;

    /**
     * Edit an order refund
     * 
     * @param orderRefund
     * @throws Exception
     */
    public void editOrderRefund(AdminOrderRefund orderRefund)
            throws Exception;

    /**
     * Delete an order refund
     * 
     * @param orderRefundId
     * @throws Exception
     */
    public void deleteOrderRefund(int orderRefundId)
            throws Exception;

    /**
     * Returns all the order refunds that match the search parameters within the limits provided
     * 
     * @param searchData
     *            object containing parameters to search on. May be null or a way to search for all order refunds.
     * @param offset
     *            used to limit the number of records in the result
     * @param limit
     *            used to limit the number of records in the result
     * @return AdminOrderRefundSearchResult
     * @throws KKAdminException
     * @throws DataSetException 
     * @throws TorqueException 
     */
    public AdminOrderRefundSearchResult getOrderRefunds(AdminOrderRefundSearch searchData, int offset, int limit)
            throws KKAdminException, TorqueException, DataSetException;

    /**
     * Get an RMA Code for the given order Id.
     * 
     * @param orderId
     * @return the RMA code or null if none found
     */
    public String getRMACode(int orderId);

    /**
     * Get the coupon code for the given coupon name
     * 
     * @param couponName
     * @return Returns the coupon code or null if not found
     */
    public String getCouponCode(String couponName);
    
    /**
     * Returns an AdminOrderReturnStatusSearchResult object which contains a list of AdminOrderReturnStatus objects.
     * 
     * @param searchData
     *            contains the search parameters
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     * @return AdminOrderReturnStatusSearchResult result
     */
    public AdminOrderReturnStatusSearchResult getOrderReturnStatuses(AdminOrderReturnStatusSearch searchData)
            throws TorqueException, DataSetException, KKAdminException;

    /**
     * Delete an order return status
     * 
     * @param id
     * @throws KKAdminException
     * @return 0 if successful
     */
    public int deleteOrderReturnStatus(int id)
            throws KKAdminException;

    /**
     * Insert a new order return status
     * 
     * @param orderReturnStatus
     * @throws KKAdminException
     * @return orderReturnStatus id key number
     */
    public int insertOrderReturnStatus(AdminOrderReturnStatus orderReturnStatus)
            throws KKAdminException;

    /**
     * Insert a set of order return statuses
     * 
     * @param orderReturnStatuses
     * @throws KKAdminException
     * @return 0 if successful
     */
    public int insertOrderReturnStatuses(AdminOrderReturnStatus[] orderReturnStatuses)
            throws KKAdminException;

    /**
     * Update an existing, given order return status
     * 
     * @param orderReturnStatus
     * @throws Exception
     * @return int
     */
    public int updateOrderReturnStatus(AdminOrderReturnStatus orderReturnStatus)
            throws Exception;

    /**
     * Retrieves a list of available order return statuses
     * 
     * @param languageId
     * @throws Exception
     * @return AdminOrderReturnStatus[]
     */
    public AdminOrderReturnStatus[] getAllOrderReturnStatuses(int languageId)
            throws Exception;
    
    

}
