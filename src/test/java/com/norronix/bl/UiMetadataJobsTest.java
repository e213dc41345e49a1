/*
 * Checks that custom validators and search rules are read from CustomValidation.properties and
 * norronix_gwt.properties, found through the thread's context class loader. The test first expects
 * both to be empty. It then writes the files to a temp directory and installs a URLClassLoader
 * over that directory, with the previous loader as parent. updateCachedConfigurations makes the
 * engine read the files. Finally the old loader is restored and the engine refreshed again, and
 * both must be empty once more.
 */
package com.norronix.bl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.norronix.EngineTestBase;
import com.norronix.app.AdminCustomValidator;
import com.norronix.app.AdminCustomValidatorSet;
import com.norronix.app.AdminSearchRule;
import com.norronix.app.KKAdminException;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Admin-app UI metadata: CustomValidation.properties and norronix_gwt.properties, found on
 * the class path. The project ships neither; the test puts them on the thread's class path.
 */
public class UiMetadataJobsTest extends EngineTestBase
{
    @TempDir
    Path dir;

    @Test
    public void validatorsAndSearchRulesFromTheirFiles() throws Exception
    {
        assertEquals(0, eng.getCustomValidatorSet().getTotalItems());
        assertEquals(0, eng.getSearchRules().length);

        Files.writeString(dir.resolve("CustomValidation.properties"),
                "Customer.firstName = 2;32\nProduct.weight = ;99.5\n");
        Files.writeString(dir.resolve("norronix_gwt.properties"),
                "sr.name = 2\nsr.model = 9\nsr.sku = x\nother = 1\n");
        ClassLoader old = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[] { dir.toUri().toURL() }, old));
        try
        {
            // The refresh comes after the loader swap, so the new files are the ones read.
            eng.updateCachedConfigurations(sessionId);
            AdminCustomValidatorSet set = eng.getCustomValidatorSet();
            assertEquals(2, set.getTotalItems());
            AdminCustomValidator first = set.getCustomValidators()[0];
            assertEquals(2, first.getMinInt());
            assertEquals(32, first.getMaxInt());
            AdminCustomValidator weight = set.getCustomValidators()[1];
            assertNull(weight.getMinStr());
            assertNull(weight.getMaxInt());
            assertEquals(99.5, weight.getMaxDouble());
            assertArrayEquals(new String[] { "Customer.firstName", "Product.weight" }, set.getIds());

            // Only sr.* rules whose value is a number from 0 to 8 are kept
            AdminSearchRule[] rules = eng.getSearchRules();
            assertEquals(1, rules.length);
            assertEquals("name", rules[0].getPropertyName());
            assertEquals(2, rules[0].getRule());

            // Three parts instead of min;max must make the refresh throw.
            Files.writeString(dir.resolve("CustomValidation.properties"), "Customer.firstName = 1;2;3\n");
            assertThrows(KKAdminException.class, () -> eng.updateCachedConfigurations(sessionId));
        } finally
        {
            // The old loader goes back before the final refresh, so the cached validators and
            // rules return to empty for later tests.
            Thread.currentThread().setContextClassLoader(old);
            eng.updateCachedConfigurations(sessionId);
        }
        assertEquals(0, eng.getCustomValidatorSet().getTotalItems());
        assertEquals(0, eng.getSearchRules().length);
    }
}
