package com.norronix.bl;

import com.norronix.app.AdminOrderReturn;

/**
 * An optional hook told about changes to orders and order returns. The class is named by the
 * ADMIN_ORDER_INTEGRATION_CLASS configuration value; it needs a public constructor taking a
 * {@link com.norronix.appif.KKAdminIf} or a public no-argument constructor.
 */
public interface AdminOrderIntegrationMgrInterface
{
    /**
     * Called after the status of an order has changed.
     * 
     * @param orderId
     *            the id of the order
     * @param currentStatus
     *            the status before the change
     * @param newStatus
     *            the status after the change
     * @throws Exception
     */
    public void changeOrderStatus(int orderId, int currentStatus, int newStatus) throws Exception;

    /**
     * Called after an order return has been inserted.
     * 
     * @param orderReturn
     *            the order return that was inserted
     * @throws Exception
     */
    public void afterInsertOrderReturn(AdminOrderReturn orderReturn) throws Exception;

    /**
     * Called after the status of an order return has changed.
     * 
     * @param orderReturnId
     *            the id of the order return
     * @param currentStatus
     *            the status before the change
     * @param newStatus
     *            the status after the change
     * @throws Exception
     */
    public void changeOrderReturnStatus(int orderReturnId, int currentStatus, int newStatus) throws Exception;

    /**
     * @param orderId
     *            the id of the order
     * @return Returns an RMA code for a return of the order
     */
    public String getRMACode(int orderId);

    /**
     * @param options
     *            could be used to determine the value of the coupon
     * @return Returns a coupon code
     */
    public String getCouponCode(String options);
}
