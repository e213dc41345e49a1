package com.norronix.bl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.konakart.db.KKBasePeer;
import com.konakart.db.KKCriteria;
import com.konakart.om.BaseKkProductPricesPeer;
import com.norronix.app.AdminCatalog;
import com.norronix.app.AdminCatalogSearch;
import com.norronix.app.AdminCatalogSearchResult;
import com.norronix.app.AdminDeleteCatalogOptions;
import com.norronix.app.AdminProductPrice;
import com.norronix.app.KKAdminException;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

/**
 * Catalogs through KKAdmin; their price and rule methods answer the edition refusal.
 */
public class CatalogJobsTest extends CatalogueJobsBase
{
    private static AdminCatalog catalog(String name)
    {
        AdminCatalog c = new AdminCatalog();
        c.setName(name);
        c.setDescription("Catalog " + name);
        c.setUseCatalogPrices(true);
        return c;
    }

    /**
     * Adds a price row of the catalog, as the Enterprise price methods would
     */
    private static void addPrice(String catalogName) throws Exception
    {
        KKCriteria c = new KKCriteria();
        c.addForInsert(BaseKkProductPricesPeer.CATALOG_ID, catalogName);
        c.addForInsert(BaseKkProductPricesPeer.PRODUCTS_ID, 1);
        c.addForInsert(BaseKkProductPricesPeer.PRODUCTS_PRICE_0, new BigDecimal("3.50"));
        KKBasePeer.doInsert(c);
    }

    private static int prices(String catalogName) throws Exception
    {
        KKCriteria c = new KKCriteria();
        c.addSelectColumn("COUNT(" + BaseKkProductPricesPeer.PRODUCTS_ID + ")");
        c.add(BaseKkProductPricesPeer.CATALOG_ID, catalogName);
        return KKBasePeer.doSelect(c).get(0).getValue(1).asInt();
    }

    @Test
    public void insertSearchUpdateDelete() throws Exception
    {
        int a = eng.insertCatalog(sessionId, catalog("CatA" + U));
        int b = eng.insertCatalog(sessionId, catalog("CatB" + U));

        AdminCatalogSearch search = new AdminCatalogSearch();
        search.setCatalogName(U);
        search.setOrderBy("ORDER_BY_NAME_DESCENDING");
        AdminCatalogSearchResult res = eng.getCatalogs(sessionId, search, 0, 1);
        assertEquals(2, res.getTotalSetSize());
        assertEquals(b, res.getCatalogs()[0].getId());

        AdminCatalog got = eng.getCatalogById(sessionId, a);
        assertEquals("CatA" + U, got.getName());
        assertEquals("Catalog CatA" + U, got.getDescription());
        got.setName("CatA2" + U);
        got.setUseCatalogPrices(false);
        got.setType(1);
        eng.updateCatalog(sessionId, got);
        got = eng.getCatalogById(sessionId, a);
        assertEquals("CatA2" + U, got.getName());
        assertFalse(got.isUseCatalogPrices());
        assertEquals(1, got.getType());
        assertNull(eng.getCatalogById(sessionId, 999999));
        assertThrows(KKAdminException.class, () -> eng.insertCatalog(sessionId, catalog(null)));

        // Only deleteCatalogWithOptions can take the catalog's prices with it
        addPrice("CatA2" + U);
        addPrice("CatB" + U);
        eng.deleteCatalog(sessionId, a);
        assertNull(eng.getCatalogById(sessionId, a));
        assertEquals(1, prices("CatA2" + U));
        AdminDeleteCatalogOptions opts = new AdminDeleteCatalogOptions();
        opts.setRemovePrices(true);
        eng.deleteCatalogWithOptions(sessionId, b, opts);
        assertNull(eng.getCatalogById(sessionId, b));
        assertEquals(0, prices("CatB" + U));
    }

    @Test
    public void pricesAndRulesAreRefusedInThisEdition()
    {
        assertRefused("Edition", () -> eng.removeProductFromCatalog(sessionId, 1, "c"),
                () -> eng.insertCatalogPrices(sessionId, new AdminProductPrice[0], null),
                () -> eng.addCatalogRules(sessionId, "c", null), () -> eng.getCatalogRules(sessionId, "c"),
                () -> eng.createCatalogPricesFromRules(sessionId, "c", null));
    }
}
