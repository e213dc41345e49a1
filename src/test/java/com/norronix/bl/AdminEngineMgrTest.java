/*
 * Plays the storefront's part: it builds a storefront EngineConfig for the same store as the
 * shared engine and creates AdminEngineMgr by class name through its EngineConfig constructor. It
 * exports a newly inserted order as XML and calls the TestPay module by class name, checking that
 * bad order ids and unknown module names surface as KKException.
 */
package com.norronix.bl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.konakart.app.EngineConfig;
import com.konakart.app.ExportOrderOptions;
import com.konakart.app.ExportOrderResponse;
import com.konakart.app.KKException;
import com.konakart.app.NameValue;
import com.konakart.app.PaymentOptions;
import com.konakart.app.PdfOptions;
import com.norronix.EngineTestBase;
import com.norronix.modules.payment.testpay.TestPay;

import org.junit.jupiter.api.Test;

/**
 * X02: the storefront engine loads bl/AdminEngineMgr by name and calls it with its own engine
 * configuration; this test does the storefront's part, with the test payment module TestPay.
 */
public class AdminEngineMgrTest extends EngineTestBase
{
    private static EngineConfig storefrontConfig()
    {
        EngineConfig conf = new EngineConfig();
        conf.setStoreId("store1");
        conf.setMode(0);
        return conf;
    }

    @Test
    void theStorefrontExportsOrdersAndCallsPaymentModules() throws Exception
    {
        // The nanoTime suffix makes the name unique, so finding it in the XML shows that this
        // order was the one exported.
        String name = "X02 " + System.nanoTime();
        int orderId = eng.insertOrder(sessionId, OrderJobsTest.newOrder(name));
        EngineConfig conf = storefrontConfig();
        // Reflection mirrors the storefront's loading, so the test fails if the public constructor
        // taking an EngineConfig goes away.
        AdminEngineMgr mgr = (AdminEngineMgr) Class.forName("com.norronix.bl.AdminEngineMgr")
                .getConstructor(EngineConfig.class).newInstance(conf);

        ExportOrderOptions opts = new ExportOrderOptions();
        opts.setOrderId(orderId);
        opts.setCode(3);
        ExportOrderResponse resp = (ExportOrderResponse) mgr.exportOrder(conf, opts);
        assertEquals(1, resp.getCode());
        assertEquals(orderId, resp.getOrderId());
        assertTrue(resp.getOrderAsXml().contains(name));
        // No order has id -5, so the same options now make the export throw.
        opts.setOrderId(-5);
        assertThrows(KKException.class, () -> mgr.exportOrder(conf, opts));

        PaymentOptions pay = new PaymentOptions();
        NameValue[] answer = mgr.callPaymentModule(conf, TestPay.class.getName(), pay);
        assertEquals(1, answer.length);
        // assertSame checks identity: TestPay received this very options object and the engine the
        // manager returns for conf.
        assertSame(pay, TestPay.lastOptions);
        assertSame(mgr.getAdminEng(conf), TestPay.lastEng);
        assertThrows(KKException.class, () -> mgr.callPaymentModule(conf, "com.norronix.NoSuchModule", pay));

        // No PDF manager in this edition: the storefront gets no PDF
        assertNull(mgr.getPdf(conf, new PdfOptions()));
    }
}
