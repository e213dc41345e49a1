/*
 * Checks that product sharing does nothing or is refused while sharing is off. Inserting a
 * product-to-store link leaves nothing to read back, and removing it raises no error. Copying a
 * product and listing products to synchronise are both expected to be refused. The refusal text
 * names the mode, or the edition once external prices are asked for, or the source store when its
 * id is empty.
 */
package com.norronix.bl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.norronix.app.AdminCopyProductOptions;
import com.norronix.app.AdminProductMgrOptions;
import com.norronix.app.AdminProductToStore;
import com.norronix.app.AdminSearch;
import com.norronix.app.AdminSynchProductsOptions;

import org.junit.jupiter.api.Test;

/**
 * Multi-store product sharing through KKAdmin in mode 0, where sharing is off: the links are
 * neither kept nor read, and copying and synchronising are refused.
 */
public class ProductSharingJobsTest extends CatalogueJobsBase
{
    @Test
    public void sharingDoesNothingOrIsRefusedInMode0() throws Exception
    {
        int p = prod("ShareP", manu("ShareMaker", null), cat("ShareCat", 0));
        AdminProductToStore link = new AdminProductToStore();
        link.setProductId(p);
        link.setStoreId("store2");
        AdminSearch search = new AdminSearch();
        // The search carries only the product id, so the read below looks for links of this one
        // product.
        search.setId(p);

        eng.insertProductsToStores(sessionId, new AdminProductToStore[] { link });
        // One link was inserted just above, yet none is expected back.
        assertEquals(0, eng.getProductsToStores(sessionId, null, search).length);
        // An exception here would fail the test, so removing a link that was never kept must pass
        // quietly.
        eng.removeProductsToStores(sessionId, new AdminProductToStore[] { link });

        assertRefused("Shared Categories Mode",
                () -> eng.copyProductToStore(sessionId, p, "store1", "store2", new AdminCopyProductOptions()),
                () -> eng.getProductsToSynchronize(sessionId, "store1", "store2", null, LANG,
                        new AdminSynchProductsOptions(), null));
        // Asking for external prices changes the expected refusal from the mode text to the
        // edition text.
        AdminProductMgrOptions extPrices = new AdminProductMgrOptions();
        extPrices.setUseExternalPrice(true);
        assertRefused("Enterprise Edition", () -> eng.getProductsToSynchronize(sessionId, "store1", "store2",
                null, LANG, new AdminSynchProductsOptions(), extPrices));
        // An empty source store id is expected to be refused by name before any sharing rule
        // applies.
        assertRefused("storeIdFrom",
                () -> eng.copyProductToStore(sessionId, p, "", "store2", new AdminCopyProductOptions()));
    }
}
