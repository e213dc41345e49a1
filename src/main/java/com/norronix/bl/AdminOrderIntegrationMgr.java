package com.norronix.bl;

import com.norronix.app.AdminOrderReturn;
import com.norronix.appif.KKAdminIf;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The basic order integration manager, used when no ADMIN_ORDER_INTEGRATION_CLASS is configured.
 * It makes RMA codes and coupon codes. An installation that must tell its other systems about
 * changes to orders and order returns names its own class instead; this one only logs them.
 */
public class AdminOrderIntegrationMgr extends AdminBaseMgr implements AdminOrderIntegrationMgrInterface
{
    /**
     * log
     */
    protected static Log log = LogFactory.getLog(AdminOrderIntegrationMgr.class);

    /** Length of the random part of an RMA code */
    protected static final int RMA_CODE_LENGTH = 6;

    /** Length of a coupon code */
    protected static final int COUPON_CODE_LENGTH = 10;

    /**
     * @param eng
     * @throws Exception
     */
    public AdminOrderIntegrationMgr(KKAdminIf eng) throws Exception
    {
        super.init(eng);
    }

    public void changeOrderStatus(int orderId, int currentStatus, int newStatus) throws Exception
    {
        if (log.isDebugEnabled())
        {
            log.debug("Order " + orderId + " changed status from " + currentStatus + " to " + newStatus);
        }
    }

    public void afterInsertOrderReturn(AdminOrderReturn orderReturn) throws Exception
    {
        if (log.isDebugEnabled())
        {
            log.debug("Order return " + orderReturn.getId() + " inserted for order " + orderReturn.getOrderId());
        }
    }

    public void changeOrderReturnStatus(int orderReturnId, int currentStatus, int newStatus) throws Exception
    {
        if (log.isDebugEnabled())
        {
            log.debug("Order return " + orderReturnId + " changed status from " + currentStatus + " to "
                    + newStatus);
        }
    }

    /**
     * @return Returns the order id followed by a random part, e.g. 42-K7MQ2X, or null when no
     *         random part can be made
     */
    public String getRMACode(int orderId)
    {
        String code = getRandomCode(RMA_CODE_LENGTH);
        return (code == null) ? null : orderId + "-" + code;
    }

    /**
     * The options are not used: every coupon code is random.
     */
    public String getCouponCode(String options)
    {
        return getRandomCode(COUPON_CODE_LENGTH);
    }

    /**
     * @param length
     * @return Returns random characters from the set of the random passwords, or null when the
     *         customer manager cannot make them
     */
    protected String getRandomCode(int length)
    {
        try
        {
            return getAdminCustMgr().getRandomPassword(length);
        } catch (Exception e)
        {
            log.warn("Unable to make a random code: " + e.getMessage());
            return null;
        }
    }
}
