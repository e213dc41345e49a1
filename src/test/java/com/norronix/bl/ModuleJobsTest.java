/*
 * Checks module listing and payment-module calls against TestPay, the only module the test
 * settings configure. getModules takes a module type: type 1 lists TestPay, and the static fields
 * TestPay.lastEng and lastOptions record what the module was given. The installed flag follows
 * stored configuration rows, so the first test inserts the module's configs, reloads and checks
 * the flag, then removes the status row in a finally block.
 */
package com.norronix.bl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.konakart.app.NameValue;
import com.konakart.app.PaymentOptions;
import com.norronix.EngineTestBase;
import com.norronix.app.KKAdminException;
import com.norronix.app.KKModule;
import com.norronix.modules.payment.testpay.TestPay;

import org.junit.jupiter.api.Test;

/**
 * Modules, with the test payment module TestPay that the test settings name.
 */
public class ModuleJobsTest extends EngineTestBase
{
    @Test
    public void getModulesListsTheConfiguredModuleAndMarksItInstalled() throws Exception
    {
        // Type 1 is the payment type here, as getModuleType on the result confirms.
        KKModule[] mods = eng.getModules(sessionId, 1);
        assertEquals(1, mods.length);
        KKModule mod = mods[0];
        assertEquals("Test Payment", mod.getTitle());
        assertEquals("testpay", mod.getModuleCode());
        assertEquals(1, mod.getModuleType());
        assertEquals("MODULE_PAYMENT", mod.getConfigKeyStub());
        assertArrayEquals(new String[] { TestPay.STATUS_KEY }, mod.getKeys());
        // assertSame checks identity: the module was handed this exact engine instance.
        assertSame(eng, TestPay.lastEng);
        assertFalse(mod.isInstalled());

        // The row of the module's first key marks it installed once the modules are read again
        eng.insertConfigs(sessionId, mod.getConfigs());
        try
        {
            // Modules are read again at most once a second
            Thread.sleep(1100);
            // The cached configurations must also be reloaded before the installed flag can show
            // the new row.
            eng.updateCachedConfigurations(sessionId);
            assertTrue(eng.getModules(sessionId, 1)[0].isInstalled());
        } finally
        {
            // Removing the status key row in finally leaves the module uninstalled for other
            // tests, even when the check above fails.
            eng.removeConfigs(sessionId, new String[] { TestPay.STATUS_KEY });
        }

        // None of the other types is configured
        assertEquals(0, eng.getModules(sessionId, 4).length);
        // An unknown type number is refused with an exception rather than an empty array.
        assertThrows(KKAdminException.class, () -> eng.getModules(sessionId, 9));
    }

    @Test
    public void callPaymentModule() throws Exception
    {
        PaymentOptions options = new PaymentOptions();
        // The module is named by its full class name; for TestPay the result holds one entry.
        NameValue[] ret = eng.callPaymentModule(sessionId, TestPay.class.getName(), options);
        assertEquals(1, ret.length);
        // The very options object passed in reaches the module.
        assertSame(options, TestPay.lastOptions);
        assertSame(eng, TestPay.lastEng);

        // A class name that can't be found gives KKAdminException.
        assertThrows(KKAdminException.class,
                () -> eng.callPaymentModule(sessionId, "com.norronix.modules.payment.NoSuchModule", options));
    }
}
