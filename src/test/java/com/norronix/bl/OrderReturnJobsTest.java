/*
 * Covers order returns, RMA codes and the integration hook that ADMIN_ORDER_INTEGRATION_CLASS
 * installs, plus refund, shipper and shipment calls. Orders come from OrderJobsTest.newOrder;
 * return products point at the order's product line ids, read back through
 * OrderJobsTest.orderMgr(). RecordingIntegrationMgr adds a text line to a shared static list for
 * each hook call. The test that installs it clears the list first and removes the setting in a
 * finally block, so the other tests get the basic manager.
 */
package com.norronix.bl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norronix.EngineTestBase;
import com.norronix.app.AdminOrder;
import com.norronix.app.AdminOrderRefund;
import com.norronix.app.AdminOrderRefundSearch;
import com.norronix.app.AdminOrderReturn;
import com.norronix.app.AdminOrderReturnProduct;
import com.norronix.app.AdminOrderReturnSearch;
import com.norronix.app.AdminOrderShipment;
import com.norronix.app.AdminOrderShipmentSearch;
import com.norronix.app.AdminShipper;
import com.norronix.app.AdminShipperSearch;
import com.norronix.app.KKAdminException;
import com.norronix.app.KKConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/**
 * Order returns and RMA codes, refunds and shippers and shipments.
 */
public class OrderReturnJobsTest extends EngineTestBase
{
    /**
     * An order integration plug-in, as a store installs one through ADMIN_ORDER_INTEGRATION_CLASS
     */
    public static class RecordingIntegrationMgr implements AdminOrderIntegrationMgrInterface
    {
        /**
         * Static, so the test can read the calls made on whatever instance the engine creates from
         * the class name.
         */
        static final List<String> calls = new ArrayList<String>();

        public void changeOrderStatus(int orderId, int currentStatus, int newStatus)
        {
            // Records a line such as "order 12: 1 > 2" for a change from status 1 to 2.
            calls.add("order " + orderId + ": " + currentStatus + " > " + newStatus);
        }

        public void afterInsertOrderReturn(AdminOrderReturn orderReturn)
        {
            calls.add("return " + orderReturn.getId());
        }

        public void changeOrderReturnStatus(int orderReturnId, int currentStatus, int newStatus)
        {
            calls.add("return " + orderReturnId + ": " + currentStatus + " > " + newStatus);
        }

        /**
         * Returns a fixed pattern, e.g. "RMA-12" for order 12, so the test can compare it exactly.
         */
        public String getRMACode(int orderId)
        {
            return "RMA-" + orderId;
        }

        public String getCouponCode(String options)
        {
            // Returns null; no test here asks for a coupon code.
            return null;
        }
    }

    /**
     * Builds one return line: the order product id being returned and how many units.
     */
    private static AdminOrderReturnProduct returned(int orderProdId, int quantity)
    {
        AdminOrderReturnProduct p = new AdminOrderReturnProduct();
        p.setOrderProdId(orderProdId);
        p.setQuantity(quantity);
        return p;
    }

    private static AdminOrderReturn[] returnsOf(int orderId) throws Exception
    {
        AdminOrderReturnSearch s = new AdminOrderReturnSearch();
        s.setOrderId(orderId);
        // Offset 0 and at most 10 returns.
        return eng.getOrderReturns(sessionId, s, 0, 10).getOrderReturnArray();
    }

    @Test
    void returnsAreRecordedEditedSearchedAndDeleted() throws Exception
    {
        String rma = "RMA" + System.nanoTime();
        int orderId = eng.insertOrder(sessionId, OrderJobsTest.newOrder(rma));
        AdminOrder order = OrderJobsTest.orderMgr().getOrderForOrderId(orderId);
        // Product line ids exist only after the insert, which is why the order is read back before
        // the return is built.
        int op0 = order.getOrderProducts()[0].getId();
        int op1 = order.getOrderProducts()[1].getId();
        AdminOrderReturn ret = new AdminOrderReturn();
        ret.setOrderId(orderId);
        ret.setRmaCode(rma);
        ret.setStatus(1);
        ret.setReturnReason("damaged");
        // One unit of op0 and two units of op1.
        ret.setRetOrderProducts(new AdminOrderReturnProduct[] { returned(op0, 1), returned(op1, 2) });
        int retId = eng.insertOrderReturn(sessionId, ret);

        AdminOrderReturnSearch byRma = new AdminOrderReturnSearch();
        byRma.setRmaCode(rma);
        byRma.setRmaCodeRule(4);
        AdminOrderReturn[] found = eng.getOrderReturns(sessionId, byRma, 0, 10).getOrderReturnArray();
        assertEquals(1, found.length);
        assertEquals(retId, found[0].getId());
        assertEquals("damaged", found[0].getReturnReason());
        assertEquals(2, found[0].getRetOrderProducts().length);
        AdminOrderReturn onOrder = OrderJobsTest.orderMgr().getOrderForOrderId(orderId).getOrderReturns()[0];
        assertEquals("Widget 1", onOrder.getRetOrderProducts()[0].getOrderProd().getName());

        // A quantity of 0 takes the product off the return
        found[0].setStatus(2);
        found[0].getRetOrderProducts()[0].setQuantity(0);
        eng.editOrderReturn(sessionId, found[0]);
        AdminOrderReturn edited = returnsOf(orderId)[0];
        assertEquals(2, edited.getStatus());
        assertEquals(1, edited.getRetOrderProducts().length);
        assertEquals(op0, edited.getRetOrderProducts()[0].getOrderProdId());

        // The basic order integration manager makes a new RMA code for the order each time
        String code = eng.getRMACode(sessionId, orderId);
        // The code is the order id, a hyphen and six characters from 2 to 9 and A to Z; the code
        // itself is the failure message.
        assertTrue(code.matches(orderId + "-[2-9A-Z]{6}"), code);
        // Two calls for the same order give different codes.
        assertNotEquals(code, eng.getRMACode(sessionId, orderId));
        // A null return and a null search are refused.
        assertThrows(KKAdminException.class, () -> eng.insertOrderReturn(sessionId, null));
        assertThrows(KKAdminException.class, () -> eng.getOrderReturns(sessionId, null, 0, 10));

        eng.deleteOrderReturn(sessionId, retId);
        // After the delete the order has no returns left.
        assertEquals(0, returnsOf(orderId).length);
    }

    @Test
    void anInstalledIntegrationManagerGivesRmaCodesAndHearsOfChanges() throws Exception
    {
        int orderId = eng.insertOrder(sessionId, OrderJobsTest.newOrder("Integration " + System.nanoTime()));
        KKConfiguration conf = new KKConfiguration();
        conf.setConfigurationKey("ADMIN_ORDER_INTEGRATION_CLASS");
        conf.setConfigurationValue(RecordingIntegrationMgr.class.getName());
        conf.setConfigurationTitle("Order integration class");
        conf.setConfigurationDescription("Order integration class");
        // Storing the class name as a configuration row is what installs the integration class.
        eng.insertConfiguration(sessionId, conf);
        // Cleared after the insert and before any call, so only calls made in this test are
        // compared.
        RecordingIntegrationMgr.calls.clear();
        try
        {
            assertEquals("RMA-" + orderId, eng.getRMACode(sessionId, orderId));
            // Reported as 1 to 2, since newOrder starts in status 1.
            OrderJobsTest.orderMgr().updateOrderStatus(orderId, 2, "packed", false);
            AdminOrderReturn ret = new AdminOrderReturn();
            ret.setOrderId(orderId);
            ret.setStatus(1);
            int retId = eng.insertOrderReturn(sessionId, ret);
            // An edit that keeps status 1 reports no status change, so the list gains nothing
            // here.
            eng.editOrderReturn(sessionId, ret);
            ret.setStatus(3);
            eng.editOrderReturn(sessionId, ret);
            // The whole list is compared in order: the order status change, the insert, then the
            // one return status change from 1 to 3.
            assertEquals(List.of("order " + orderId + ": 1 > 2", "return " + retId, "return " + retId + ": 1 > 3"),
                    RecordingIntegrationMgr.calls);
        } finally
        {
            eng.removeConfigs(sessionId, new String[] { "ADMIN_ORDER_INTEGRATION_CLASS" });
        }
    }

    @Test
    void refundsAreNotKeptInThisEdition() throws Exception
    {
        int orderId = eng.insertOrder(sessionId, OrderJobsTest.newOrder(String.valueOf(System.nanoTime())));
        AdminOrderRefund refund = new AdminOrderRefund();
        refund.setOrderId(orderId);
        // insertOrderRefund returns 0, and the edit and delete calls return without error; nothing
        // is kept, so the search gives null and the order has no refunds.
        assertEquals(0, eng.insertOrderRefund(sessionId, refund));
        eng.editOrderRefund(sessionId, refund);
        eng.deleteOrderRefund(sessionId, 1);
        assertNull(eng.getOrderRefunds(sessionId, new AdminOrderRefundSearch(), 0, 10));
        assertNull(OrderJobsTest.orderMgr().getOrderForOrderId(orderId).getOrderRefunds());
    }

    @Test
    void shippersAndShipmentsNeedTheShipmentManager() throws Exception
    {
        // Each shipper and shipment call, read or write, must fail with the same message about
        // shipment functionality.
        for (Executable call : new Executable[] { () -> eng.getShippers(sessionId, new AdminShipperSearch()),
                () -> eng.getShipper(sessionId, 1), () -> eng.insertShipper(sessionId, new AdminShipper()),
                () -> eng.updateShipper(sessionId, new AdminShipper()), () -> eng.deleteShipper(sessionId, 1),
                () -> eng.getOrderShipments(sessionId, new AdminOrderShipmentSearch(), 0, 10),
                () -> eng.insertOrderShipment(sessionId, new AdminOrderShipment()),
                () -> eng.editOrderShipment(sessionId, new AdminOrderShipment()),
                () -> eng.deleteOrderShipment(sessionId, 1) })
        {
            assertTrue(assertThrows(KKAdminException.class, call).getMessage()
                    .contains("Shipment functionality has not been installed"));
        }
    }
}
