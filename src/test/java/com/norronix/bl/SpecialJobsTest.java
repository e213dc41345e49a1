/*
 * Covers product specials (sale prices) in the admin engine: insert, read, edit, list and delete.
 * A category with a sub-category separates listing with and without sub-categories. The second
 * test checks the insert and edit refusals: a second special for the same product, an unknown
 * product, an unsupported status, and an unknown special id.
 */
package com.norronix.bl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norronix.app.AdminDataDescriptor;
import com.norronix.app.AdminProduct;
import com.norronix.app.AdminProducts;
import com.norronix.app.AdminSpecial;
import com.norronix.app.KKAdminException;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

/**
 * Specials: one sale price per product, read, edited, listed for all products or per category
 * (with or without its sub-categories) and deleted.
 */
public class SpecialJobsTest extends ProductTestBase
{
    /**
     * Builds an unsaved special with a decimal price string. The status is narrowed to a byte, as
     * AdminSpecial stores it.
     */
    static AdminSpecial special(int prodId, String price, int status)
    {
        AdminSpecial sp = new AdminSpecial();
        sp.setProductId(prodId);
        sp.setNewPrice(new BigDecimal(price));
        sp.setStatus((byte) status);
        return sp;
    }

    /**
     * Returns the product ids sorted, which Arrays.binarySearch needs in order to give a correct
     * answer.
     */
    static int[] ids(AdminProducts prods)
    {
        return Arrays.stream(prods.getProductArray()).mapToInt(AdminProduct::getId).sorted().toArray();
    }

    @Test
    public void insertGetEditListAndDeleteSpecials() throws Exception
    {
        int cat = newCategory(0);
        int sub = newCategory(cat);
        int p1 = insertProduct(uniq("Sale"), cat, "10", 1);
        int p2 = insertProduct(uniq("Sale"), sub, "20", 1);
        int plain = insertProduct(uniq("Full"), cat, "30", 1);

        AdminSpecial sp1 = special(p1, "8", 1);
        // An expiration date in the future, which must read back unchanged.
        Date expires = new GregorianCalendar(2040, 0, 1).getTime();
        sp1.setExpirationDate(expires);
        int s1 = eng.insertSpecial(sessionId, sp1);
        int s2 = eng.insertSpecial(sessionId, special(p2, "15", 1));

        AdminSpecial got = eng.getSpecial(sessionId, s1);
        assertEquals(p1, got.getProductId());
        assertEquals(0, new BigDecimal("8").compareTo(got.getNewPrice()));
        assertEquals(expires, got.getExpirationDate());
        // A newly inserted special has no status change date yet.
        assertNull(got.getStatusChangeDate());
        // Once the special exists, the product itself reports the sale price as its special price
        // excluding tax.
        assertEquals(0, new BigDecimal("8").compareTo(pm().getProduct(p1).getSpecialPriceExTax()));

        got.setNewPrice(new BigDecimal("7.50"));
        got.setStatus((byte) 0);
        // The status goes from 1 to 0, so the edit must set a status change date.
        eng.editSpecial(sessionId, got);
        AdminSpecial edited = eng.getSpecial(sessionId, s1);
        assertEquals(0, new BigDecimal("7.50").compareTo(edited.getNewPrice()));
        assertEquals(0, edited.getStatus());
        assertNotNull(edited.getStatusChangeDate());

        AdminDataDescriptor dd = new AdminDataDescriptor(0, 1000);
        int[] all = ids(eng.getAllSpecials(sessionId, dd, -1));
        assertTrue(Arrays.binarySearch(all, p1) >= 0 && Arrays.binarySearch(all, p2) >= 0);
        assertTrue(Arrays.binarySearch(all, plain) < 0);
        // With sub-categories included, cat's list holds p1 and p2, giving 2. Without them only p1
        // remains, because p2 sits in the sub-category.
        assertEquals(2, eng.getSpecialsPerCategory(sessionId, dd, cat, true, -1).getTotalNumProducts());
        int[] direct = ids(eng.getSpecialsPerCategory(sessionId, dd, cat, false, -1));
        assertEquals(1, direct.length);
        assertEquals(p1, direct[0]);

        eng.deleteSpecial(sessionId, s2);
        assertNull(eng.getSpecial(sessionId, s2));
        // Deleting s2 also clears the special price on p2, while s1 stays.
        assertNull(pm().getProduct(p2).getSpecialPriceExTax());
        assertNotNull(eng.getSpecial(sessionId, s1));
    }

    @Test
    public void oneSpecialPerProductKnownProductAndStatus() throws Exception
    {
        int p = insertProduct(uniq("Once"), newCategory(0), "10", 1);
        int s = eng.insertSpecial(sessionId, special(p, "9", 1));
        // A second special for the same product is refused, as is one for the unknown product
        // 987654.
        assertThrows(KKAdminException.class, () -> eng.insertSpecial(sessionId, special(p, "8", 1)));
        assertThrows(KKAdminException.class, () -> eng.insertSpecial(sessionId, special(987654, "8", 1)));
        int q = insertProduct(uniq("Twice"), newCategory(0), "10", 1);
        // Status 2 is refused while status 0 is accepted, the same as the status 1 used elsewhere.
        assertThrows(KKAdminException.class, () -> eng.insertSpecial(sessionId, special(q, "8", 2)));
        eng.insertSpecial(sessionId, special(q, "8", 0));
        AdminSpecial missing = special(p, "8", 1);
        missing.setId(987654);
        assertThrows(KKAdminException.class, () -> eng.editSpecial(sessionId, missing));
        // The refused insert and edit left the first special at its original price of 9.
        assertEquals(0, new BigDecimal("9").compareTo(eng.getSpecial(sessionId, s).getNewPrice()));
    }
}
