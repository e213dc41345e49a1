/*
 * Links two addresses to two products and checks the engine's per-address product count as links
 * are repeated and removed.
 */
package com.norronix.bl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.norronix.app.AdminAddress;

import org.junit.jupiter.api.Test;

/**
 * Product addresses through KKAdmin.
 */
public class ProductAddressJobsTest extends CatalogueJobsBase
{
    private static AdminAddress address(int id, boolean primary)
    {
        AdminAddress a = new AdminAddress();
        a.setId(id);
        a.setIsPrimary(primary);
        return a;
    }

    @Test
    public void linkCountAndUnlink() throws Exception
    {
        int cat = cat("AddrCat", 0);
        int m = manu("AddrMaker", null);
        int p1 = prod("AddrP1", m, cat);
        int p2 = prod("AddrP2", m, cat);
        // Address ids unique to this run: the links name them and count only the products
        int a1 = 800000 + p1;
        int a2 = 900000 + p1;

        eng.addAddressesToProduct(sessionId, new AdminAddress[] { address(a1, false), address(a2, true) }, p1);
        eng.addAddressesToProduct(sessionId, new AdminAddress[] { address(a1, true) }, p2);
        // Linking again only updates the link
        eng.addAddressesToProduct(sessionId, new AdminAddress[] { address(a1, true) }, p1);
        // a1 is linked to p1 and p2, and relinking p1 added no row, so its count is 2. a2 is
        // linked to p1 only.
        assertEquals(2, eng.getProductCountPerAddress(sessionId, a1));
        assertEquals(1, eng.getProductCountPerAddress(sessionId, a2));

        eng.removeAddressFromProduct(sessionId, a1, p1);
        assertEquals(1, eng.getProductCountPerAddress(sessionId, a1));
        // a2 was never linked to p2, so removing that pair leaves its count at 1. An address with
        // no links counts 0.
        eng.removeAddressFromProduct(sessionId, a2, p2);
        assertEquals(1, eng.getProductCountPerAddress(sessionId, a2));
        assertEquals(0, eng.getProductCountPerAddress(sessionId, 999999));
    }
}
