/*
 * Drives order administration end to end. newOrder builds a full Pending order, which each test
 * inserts through eng and reads back through the engine or through the AdminOrderMgr from
 * orderMgr(). Customer names carry a nanoTime suffix, and liteByName searches on that name, so
 * each test sees only its own orders in the shared database. Some engine calls are refused in this
 * edition while the manager behind them works, and the tests check both.
 * updateOrderMailsTheCustomerWhenAsked points SMTP_PORT at a local GreenMail server and restores
 * the old port afterward.
 */
package com.norronix.bl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.konakart.app.ExportOrderOptions;
import com.konakart.app.ExportOrderResponse;
import com.konakart.app.PdfOptions;
import com.norronix.EngineTestBase;
import com.norronix.app.AdminCreditCard;
import com.norronix.app.AdminDataDescriptor;
import com.norronix.app.AdminIpnHistories;
import com.norronix.app.AdminIpnHistory;
import com.norronix.app.AdminIpnSearch;
import com.norronix.app.AdminOrder;
import com.norronix.app.AdminOrderProduct;
import com.norronix.app.AdminOrderSearch;
import com.norronix.app.AdminOrderSearchResult;
import com.norronix.app.AdminOrderStatusHistory;
import com.norronix.app.AdminOrderTotal;
import com.norronix.app.AdminOrderUpdate;
import com.norronix.app.KKAdminException;

import jakarta.mail.internet.MimeMessage;

import java.beans.XMLDecoder;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Calendar;
import java.util.Date;

import org.apache.torque.Torque;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/**
 * Orders, IPN history and order documents.
 */
public class OrderJobsTest extends EngineTestBase
{
    /**
     * @return a new order of two products, two totals and a first status row, in status Pending
     */
    static AdminOrder newOrder(String name)
    {
        // Every address block is filled in, since insertOrder rejects a missing field, as
        // insertOrderChecksItsInput shows for the customer city.
        AdminOrder o = new AdminOrder();
        o.setCustomerId(1);
        o.setCustomerName(name);
        o.setCustomerStreetAddress("1 High St");
        o.setCustomerCity("Leeds");
        o.setCustomerPostcode("LS1");
        o.setCustomerCountry("United Kingdom");
        o.setCustomerTelephone("0113");
        o.setCustomerEmail("buyer@example.com");
        o.setDeliveryName(name);
        o.setDeliveryStreetAddress("1 High St");
        o.setDeliveryCity("Leeds");
        o.setDeliveryPostcode("LS1");
        o.setDeliveryCountry("United Kingdom");
        o.setBillingName(name);
        o.setBillingStreetAddress("1 High St");
        o.setBillingCity("Leeds");
        o.setBillingPostcode("LS1");
        o.setBillingCountry("United Kingdom");
        o.setDatePurchased(new Date());
        o.setPaymentMethod("Cash on delivery");
        o.setPaymentModuleCode("cod");
        o.setShippingModuleCode("flat");
        // Status 1 reads as Pending in the manager's status text, and the first status row below
        // uses the same id.
        o.setStatus(1);
        o.setCurrencyCode("USD");
        o.setCurrencyValue(BigDecimal.ONE);
        AdminOrderProduct[] ops = new AdminOrderProduct[2];
        // Line i has quantity i + 1 at 10.00, i.e. 1 x 10.00 and 2 x 10.00, for the 30.00
        // sub-total; 20 percent tax on that gives the 36.00 total.
        for (int i = 0; i < ops.length; i++)
        {
            ops[i] = new AdminOrderProduct();
            ops[i].setName("Widget " + i);
            ops[i].setModel("W" + i);
            ops[i].setQuantity(i + 1);
            ops[i].setPrice(new BigDecimal("10.00"));
            ops[i].setFinalPriceExTax(new BigDecimal("10.00"));
            ops[i].setTaxRate(new BigDecimal("20"));
        }
        o.setOrderProducts(ops);
        // The totals are handed in ready-made; ordersSortByTotalOncePerOrder swaps in other
        // values, so nothing ties them to the product lines.
        o.setOrderTotals(new AdminOrderTotal[] { total("Sub-Total:", "30.00", "ot_subtotal"),
                total("Total:", "36.00", "ot_total") });
        AdminOrderStatusHistory h = new AdminOrderStatusHistory();
        h.setOrderStatusId(1);
        h.setComments("placed");
        // The trail starts with this one row, so the two updates in the licensed-calls test bring
        // it to three.
        o.setStatusTrail(new AdminOrderStatusHistory[] { h });
        return o;
    }

    /**
     * The display text is the value with a dollar sign and the number parses the same string, e.g.
     * "36.00" gives "$36.00" and 36.00.
     */
    private static AdminOrderTotal total(String title, String value, String className)
    {
        AdminOrderTotal t = new AdminOrderTotal();
        t.setTitle(title);
        t.setText("$" + value);
        t.setValue(new BigDecimal(value));
        t.setClassName(className);
        return t;
    }

    static AdminOrderMgr orderMgr() throws Exception
    {
        // The result is cast to the concrete AdminOrderMgr so tests can call manager methods that
        // the engine itself refuses.
        return (AdminOrderMgr) mgrs().getAdminOrderMgr(true);
    }

    private static AdminOrder[] liteByName(String name) throws Exception
    {
        AdminOrderSearch s = new AdminOrderSearch();
        s.setCustomerName(name);
        // Ascending id order puts the first order inserted first, which the index checks rely on.
        s.setOrderBy("ORDER_BY_ORDER_ID_ASCENDING");
        return eng.getOrdersLite(sessionId, s, 0, 10, -1).getOrders();
    }

    @Test
    void ordersAreInsertedSearchedEditedAndDeleted() throws Exception
    {
        String name = "Orders " + System.nanoTime();
        // The Pending count is read before inserting, so other tests' orders don't matter; only a
        // rise of two is checked.
        int pending = eng.getOrdersCount(sessionId, 1);
        // A point one minute back, so both orders inserted next fall after it.
        Calendar before = Calendar.getInstance();
        before.add(Calendar.MINUTE, -1);
        int id1 = eng.insertOrder(sessionId, newOrder(name));
        int id2 = eng.insertOrder(sessionId, newOrder(name));
        assertEquals(pending + 2, eng.getOrdersCount(sessionId, 1));

        AdminOrder[] found = liteByName(name);
        assertEquals(2, found.length);
        assertEquals(id1, found[0].getId());
        // The formatted total is the 36.00 ot_total, not the 30.00 sub-total.
        assertEquals("$36.00", found[0].getFormattedTotalIncTax());
        int since = 0;
        // Other orders from the same window may come back too, so only the two new ids are
        // counted.
        for (AdminOrder o : eng.getOrdersCreatedSince(sessionId, before, -1))
        {
            since += (o.getId() == id1 || o.getId() == id2) ? 1 : 0;
        }
        assertEquals(2, since);

        AdminOrder edit = orderMgr().getOrderForOrderId(id1);
        edit.setCustom1("gift wrap");
        edit.setTrackingNumber("TRK-1");
        // editOrder writes the fields back for the id the object carries, here the order just
        // read.
        eng.editOrder(sessionId, edit);
        assertEquals("gift wrap", orderMgr().getOrderForOrderId(id1).getCustom1());
        AdminOrder unknown = new AdminOrder();
        unknown.setId(-5);
        // An id with no order is refused on edit, unlike on delete below.
        assertThrows(KKAdminException.class, () -> eng.editOrder(sessionId, unknown));

        // deleteOrder returns the id it was given.
        assertEquals(id2, eng.deleteOrder(sessionId, id2));
        assertEquals(1, liteByName(name).length);
        assertNull(orderMgr().getOrderForOrderId(id2));
        // An unknown id is no error: it comes back unchanged
        assertEquals(-7, eng.deleteOrder(sessionId, -7));
    }

    @Test
    void cardDetailsAreStoredEncrypted() throws Exception
    {
        int id = eng.insertOrder(sessionId, newOrder("Card " + System.nanoTime()));
        AdminCreditCard cc = new AdminCreditCard();
        cc.setId(id);
        cc.setCcNumber("4111111111111111");
        cc.setCcOwner("A Buyer");
        // The card details attach to the order named by the card object's id.
        eng.setCreditCardDetailsOnOrder(sessionId, cc);
        // Reading the orders row directly through Torque shows what is stored: column e2 must not
        // hold the plain number, and column e6 must not be empty.
        try (Connection con = Torque.getConnection();
                ResultSet rs = con.createStatement().executeQuery("SELECT e2, e6 FROM orders WHERE orders_id = " + id))
        {
            assertTrue(rs.next());
            assertNotEquals("4111111111111111", rs.getString(1));
            assertFalse(rs.getString(2).isEmpty());
        }
        AdminOrderSearch s = new AdminOrderSearch();
        s.setOrderId(id);
        // Read through the engine, the plain number and owner come back even though the stored
        // column differs.
        AdminOrder read = eng.getOrdersLite(sessionId, s, 0, 1, -1).getOrders()[0];
        assertEquals("4111111111111111", read.getCcNumber());
        assertEquals("A Buyer", read.getCcOwner());
        cc.setId(-5);
        // An id with no order is refused.
        assertThrows(KKAdminException.class, () -> eng.setCreditCardDetailsOnOrder(sessionId, cc));
    }

    @Test
    void insertOrderChecksItsInput() throws Exception
    {
        String name = "Bad " + System.nanoTime();
        AdminOrder noCity = newOrder(name);
        noCity.setCustomerCity("");
        // The error message names the missing field, customerCity.
        assertTrue(assertThrows(KKAdminException.class, () -> eng.insertOrder(sessionId, noCity)).getMessage()
                .contains("customerCity"));
        AdminOrder badStatus = newOrder(name);
        badStatus.setStatus(999);
        assertThrows(KKAdminException.class, () -> eng.insertOrder(sessionId, badStatus));
        AdminOrder noTotals = newOrder(name);
        // An empty totals array is refused as well.
        noTotals.setOrderTotals(new AdminOrderTotal[0]);
        assertThrows(KKAdminException.class, () -> eng.insertOrder(sessionId, noTotals));
        // None of the three bad orders left a row.
        assertEquals(0, liteByName(name).length);
    }

    @Test
    void licensedOrderCallsRefuseAndTheManagerReadsAndUpdates() throws Exception
    {
        int id = eng.insertOrder(sessionId, newOrder("Licensed " + System.nanoTime()));
        // Each of these engine calls must fail with a message containing "not licensed", whatever
        // its arguments.
        for (Executable call : new Executable[] {
                () -> eng.getOrders(sessionId, null, 0, 10, -1), () -> eng.getOrderForOrderId(sessionId, id),
                () -> eng.getOrderForOrderIdAndLangId(sessionId, id, 1),
                () -> eng.updateOrder(sessionId, id, 2, "x", false, null),
                () -> eng.updateOrderStatus(sessionId, id, 2, "x", false) })
        {
            assertTrue(assertThrows(KKAdminException.class, call).getMessage().contains("not licensed"));
        }

        AdminOrderMgr mgr = orderMgr();
        // The manager reads the same order for language 1 with its products, totals and status
        // text filled in.
        AdminOrder o = mgr.getOrderForOrderId(id, 1);
        assertEquals(2, o.getOrderProducts().length);
        assertEquals(2, o.getOrderTotals().length);
        assertEquals("Pending", o.getStatusText());
        AdminOrderSearch s = new AdminOrderSearch();
        s.setOrderId(id);
        // Asking for order products fills them in on search results, so the two lines can be
        // counted.
        s.setFillOrderProducts(true);
        AdminOrderSearchResult res = mgr.getOrders(s, 0, 10, -1);
        assertEquals(1, res.getTotalSetSize());
        assertEquals(2, res.getOrders()[0].getOrderProducts().length);

        AdminOrderUpdate upd = new AdminOrderUpdate();
        upd.setUpdatedById(1);
        // upd records who made the update; the loop below looks for a row with status 2, this
        // comment and updater 1.
        mgr.updateOrder(id, 2, "being packed", false, upd);
        // Each update adds one status row: the first row, then 2, then 3, so there are three rows.
        mgr.updateOrderStatus(id, 3, "delivered", false);
        o = mgr.getOrderForOrderId(id);
        assertEquals(3, o.getStatus());
        assertEquals(3, o.getStatusTrail().length);
        boolean packed = false;
        for (AdminOrderStatusHistory h : o.getStatusTrail())
        {
            packed |= "being packed".equals(h.getComments()) && h.getOrderStatusId() == 2 && h.getUpdatedById() == 1;
        }
        assertTrue(packed);

        // Failed updates must add no row, which the final count of three checks.
        assertThrows(KKAdminException.class, () -> mgr.updateOrder(id, 999, "no such status", false, null));
        assertThrows(KKAdminException.class, () -> mgr.updateOrderStatus(-5, 2, "no such order", false));
        assertEquals(3, mgr.getOrderForOrderId(id).getStatusTrail().length);
    }

    @Test
    void ordersSortByTotalOncePerOrder() throws Exception
    {
        String name = "Totals " + System.nanoTime();
        int[] ids = new int[3];
        String[] values = { "50.00", "7.00", "120.00" };
        for (int i = 0; i < ids.length; i++)
        {
            AdminOrder o = newOrder(name);
            // Each order gets the same 1.00 sub-total and a different total, so descending total
            // order gives 120.00, 50.00, 7.00, i.e. ids[2], ids[0], ids[1]. Each order appears
            // once although it has two total rows.
            o.setOrderTotals(new AdminOrderTotal[] { total("Sub-Total:", "1.00", "ot_subtotal"),
                    total("Total:", values[i], "ot_total") });
            ids[i] = eng.insertOrder(sessionId, o);
        }
        AdminOrderSearch s = new AdminOrderSearch();
        s.setCustomerName(name);
        s.setOrderBy("ORDER_BY_ORDER_TOTAL_DESCENDING");
        AdminOrder[] sorted = orderMgr().getOrders(s, 0, 10, -1).getOrders();
        assertEquals(3, sorted.length);
        assertEquals(ids[2], sorted[0].getId());
        assertEquals(ids[0], sorted[1].getId());
        assertEquals(ids[1], sorted[2].getId());
    }

    @Test
    void updateOrderMailsTheCustomerWhenAsked() throws Exception
    {
        int id = eng.insertOrder(sessionId, newOrder("Mail " + System.nanoTime()));
        // dynamicPort lets GreenMail pick a free port instead of the fixed test port.
        GreenMail mail = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
        mail.start();
        // The current port is kept so the finally block can restore it.
        String port = eng.getConfigurationByKey(sessionId, "SMTP_PORT").getConfigurationValue();
        try
        {
            eng.setConfigurationValue(sessionId, "SMTP_PORT", String.valueOf(mail.getSmtp().getPort()));
            // true asks for the customer to be mailed; the status 2 change shows up in the subject
            // as Processing.
            orderMgr().updateOrder(id, 2, "on its way", true, null);
            // Waits up to 10 seconds for one message to arrive.
            assertTrue(mail.waitForIncomingEmail(10000, 1));
            MimeMessage msg = mail.getReceivedMessages()[0];
            assertEquals("buyer@example.com", msg.getAllRecipients()[0].toString());
            assertTrue(msg.getSubject().contains("Processing"));
            // Index 1 of the status trail is the row this update added after the first row, and it
            // is marked as notified.
            assertTrue(orderMgr().getOrderForOrderId(id).getStatusTrail()[1].isCustomerNotified());
        } finally
        {
            eng.setConfigurationValue(sessionId, "SMTP_PORT", port);
            mail.stop();
        }
    }

    @Test
    void exportOrderWritesTheOrderAsXml() throws Exception
    {
        String name = "Export " + System.nanoTime();
        int id = eng.insertOrder(sessionId, newOrder(name));
        ExportOrderOptions opts = new ExportOrderOptions();
        opts.setOrderId(id);
        opts.setCode(1);
        // Code 1 writes the order to a file and returns its path at the end of the confirmation
        // text.
        ExportOrderResponse resp = eng.exportOrder(sessionId, opts);
        assertEquals(1, resp.getCode());
        // The expected path is relative to the working directory and ends in the order id with
        // .xml.
        File file = new File("target/norronix/orders/store1/1/" + id + ".xml");
        assertTrue(resp.getConfirmationText().endsWith(file.getPath()));
        // The file is in java.beans XML form, so XMLDecoder rebuilds an AdminOrder from it.
        try (XMLDecoder dec = new XMLDecoder(new FileInputStream(file)))
        {
            AdminOrder back = (AdminOrder) dec.readObject();
            assertEquals(name, back.getCustomerName());
            assertEquals(2, back.getOrderProducts().length);
            // BigDecimal equals counts scale, so setScale(2) makes the check hold whatever scale
            // the decoded value has.
            assertEquals(new BigDecimal("36.00"), back.getOrderTotals()[1].getValue().setScale(2));
        }

        opts.setCode(3);
        // Code 3 returns the XML inside the response instead of writing a file.
        resp = eng.exportOrder(sessionId, opts);
        try (XMLDecoder dec = new XMLDecoder(new ByteArrayInputStream(resp.getOrderAsXml().getBytes("UTF-8"))))
        {
            assertEquals(id, ((AdminOrder) dec.readObject()).getId());
        }

        // Code 2 hands the order to its shipping module; none is installed
        opts.setCode(2);
        resp = eng.exportOrder(sessionId, opts);
        // The code comes back as sent and the failure appears only in the confirmation text, not
        // as an exception.
        assertEquals(2, resp.getCode());
        assertTrue(resp.getConfirmationText().contains("flat could not be found"));
        opts.setCode(9);
        // A code that isn't handled throws.
        assertThrows(KKAdminException.class, () -> eng.exportOrder(sessionId, opts));
        opts.setCode(1);
        opts.setOrderId(-5);
        // A missing order throws with a "does not exist" message.
        assertTrue(assertThrows(KKAdminException.class, () -> eng.exportOrder(sessionId, opts)).getMessage()
                .contains("does not exist"));
    }

    @Test
    void ipnHistoryIsRecordedAndSearched() throws Exception
    {
        // The module code is unique per run, so searching by module finds just the two rows added
        // here.
        String module = "ipn" + System.nanoTime();
        int id = eng.insertOrder(sessionId, newOrder("Ipn " + module));
        for (String result : new String[] { "declined", "approved" })
        {
            AdminIpnHistory h = new AdminIpnHistory();
            h.setModuleCode(module);
            h.setOrderId(id);
            h.setGatewayResult(result);
            h.setTxAmount(new BigDecimal("36.00"));
            // declined is inserted before approved, so ascending id order returns them in that
            // order.
            eng.insertIpnHistory(sessionId, h);
        }
        AdminIpnSearch search = new AdminIpnSearch();
        search.setModuleCode(module);
        AdminDataDescriptor dd = new AdminDataDescriptor();
        dd.setOrderBy("ORDER_BY_ID_ASCENDING");
        AdminIpnHistories res = eng.searchForIpnHistory(sessionId, dd, search);
        assertEquals(2, res.getTotalNumRecords());
        assertEquals("declined", res.getIpnHistoryArray()[0].getGatewayResult());
        assertEquals(id, res.getIpnHistoryArray()[1].getOrderId());
        // Limit 1 and offset 1 skip the first row and return one, while the total still counts
        // both.
        dd.setLimit(1);
        dd.setOffset(1);
        res = eng.searchForIpnHistory(sessionId, dd, search);
        assertEquals(2, res.getTotalNumRecords());
        assertEquals(1, res.getIpnHistoryArray().length);
        assertEquals("approved", res.getIpnHistoryArray()[0].getGatewayResult());

        // An empty history record and a null data descriptor are both refused.
        assertThrows(KKAdminException.class, () -> eng.insertIpnHistory(sessionId, new AdminIpnHistory()));
        assertThrows(KKAdminException.class, () -> eng.searchForIpnHistory(sessionId, null, search));
    }

    @Test
    void orderDocumentsAreRenderedAndPdfIsRefused() throws Exception
    {
        String name = "Html " + System.nanoTime();
        int id = eng.insertOrder(sessionId, newOrder(name));
        // Type 2 gives the invoice, 3 the packing list and 1 the order details, as the opening
        // headings checked below show.
        String invoice = eng.getHtml(sessionId, 2, id, -1, null);
        assertTrue(invoice.startsWith("<h2>Invoice"));
        assertTrue(invoice.contains("NorroNix Store") && invoice.contains("Cash on delivery"));
        // Widget 1 is the second product line that newOrder builds.
        String packing = eng.getHtml(sessionId, 3, id, 1, null);
        assertTrue(packing.startsWith("<h2>Packing list") && packing.contains("Widget 1"));
        String details = eng.getHtml(sessionId, 1, id, 1, null);
        assertTrue(details.startsWith("<h2>Order") && details.contains(name) && details.contains("Pending")
                && details.contains("$36.00"));
        // An unknown type gives a text that says so instead of throwing.
        assertTrue(eng.getHtml(sessionId, 7, id, 1, null).contains("Unknown HTML Type"));
        // A missing order throws.
        assertThrows(KKAdminException.class, () -> eng.getHtml(sessionId, 2, -5, 1, null));

        PdfOptions pdf = new PdfOptions();
        pdf.setId(id);
        // PDF output is refused with a message that its manager isn't installed.
        assertTrue(assertThrows(KKAdminException.class, () -> eng.getPdf(sessionId, pdf)).getMessage()
                .contains("PDF Manager functionality has not been installed"));
    }
}
