/*
 * Covers stock quantity and availability date through the admin engine. A product is addressed
 * either by id with a null SKU, or by SKU with id 0. The quantity calls take an operation: 0
 * replaces the quantity, 1 adds to it and -1 subtracts from it. A SKU that belongs to an option
 * combination changes only that combination's quantity and date, not the product's own.
 */
package com.norronix.bl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norronix.app.AdminProduct;
import com.norronix.app.AdminProductAttribute;
import com.norronix.app.AdminProductMgrOptions;
import com.norronix.app.AdminProductQuantity;
import com.norronix.app.KKAdminException;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

/**
 * Stock and availability: quantity (replace, add, subtract) and availability date per product,
 * found by id or SKU, and per option SKU.
 */
public class StockJobsTest extends ProductTestBase
{
    @Test
    public void quantityAndAvailabilityPerProduct() throws Exception
    {
        int cat = newCategory(0);
        String name = uniq("Stock");
        // The last argument is the starting quantity of 5. The test product's SKU is "SKU-"
        // followed by its name, which later lines use to find it.
        int id = insertProduct(name, cat, "1", 5);
        int other = insertProduct(uniq("Stock"), cat, "1", 9);
        AdminProductMgrOptions none = new AdminProductMgrOptions();

        // Operation 1 adds, so 5 + 3 = 8.
        eng.setProductQuantity(sessionId, null, id, 3, 1);
        assertEquals(8, eng.getProductQuantity(sessionId, null, id));
        // Found by SKU with id 0, and operation -1 subtracts: 8 - 2 = 6.
        eng.setProductQuantity(sessionId, "SKU-" + name, 0, 2, -1);
        assertEquals(6, eng.getProductQuantity(sessionId, "SKU-" + name, 0));
        // Operation 0 replaces the quantity with 42. Set by id, it reads back the same by SKU.
        eng.setProductQuantityWithOptions(sessionId, null, id, 42, 0, none);
        assertEquals(42, eng.getProductQuantityWithOptions(sessionId, "SKU-" + name, 0, none));
        // The other product keeps its starting quantity of 9.
        assertEquals(9, eng.getProductQuantity(sessionId, null, other));

        // A product inserted with no availability date has none
        assertNull(eng.getProductAvailability(sessionId, null, id));
        // GregorianCalendar months count from zero. Each date is set through one address and read
        // through the other, id or SKU.
        Calendar jan = new GregorianCalendar(2030, 0, 15);
        Calendar feb = new GregorianCalendar(2031, 1, 16);
        eng.setProductAvailability(sessionId, null, id, jan);
        assertEquals(jan.getTime(), eng.getProductAvailability(sessionId, "SKU-" + name, 0).getTime());
        eng.setProductAvailabilityWithOptions(sessionId, "SKU-" + name, 0, feb, none);
        assertEquals(feb.getTime(), eng.getProductAvailabilityWithOptions(sessionId, null, id, none).getTime());
    }

    @Test
    public void quantityAndAvailabilityPerOptionSku() throws Exception
    {
        int opt = newOption(uniq("Size"));
        int small = newValue(opt, uniq("S"));
        String name = uniq("Coat");
        AdminProduct p = newProduct(name, "SKU-" + name, newCategory(0), "5", 10);
        AdminProductAttribute attr = new AdminProductAttribute();
        attr.setOptionId(opt);
        attr.setOptionValueId(small);
        attr.setPrice(BigDecimal.ZERO);
        attr.setPricePrefix("+");
        p.setAttributes(new AdminProductAttribute[] { attr });
        AdminProductQuantity q = new AdminProductQuantity();
        // The option combination is encoded as the option id followed by the value id in braces,
        // and gets its own SKU and a quantity of 4.
        q.setEncodedOptionValues(opt + "{" + small + "}");
        q.setSku("S-" + name);
        q.setQuantity(4);
        p.setProductQuantities(new AdminProductQuantity[] { q });
        int id = pm().insertProduct(p);

        // Adding 6 to the option SKU gives 4 + 6 = 10. The product's own quantity is also 10, but
        // it stays unchanged.
        eng.setProductQuantity(sessionId, "S-" + name, 0, 6, 1);
        assertEquals(10, eng.getProductQuantity(sessionId, "S-" + name, 0));
        assertEquals(10, eng.getProductQuantity(sessionId, null, id));
        // Replacing the option quantity with 1 leaves the product's own quantity at 10.
        eng.setProductQuantity(sessionId, "S-" + name, 0, 1, 0);
        assertEquals(1, eng.getProductQuantity(sessionId, "S-" + name, 0));
        assertEquals(10, eng.getProductQuantity(sessionId, null, id));

        // The option SKU has no availability date until one is set through it.
        assertNull(eng.getProductAvailability(sessionId, "S-" + name, 0));
        Calendar mar = new GregorianCalendar(2032, 2, 3);
        eng.setProductAvailability(sessionId, "S-" + name, 0, mar);
        assertEquals(mar.getTime(), eng.getProductAvailability(sessionId, "S-" + name, 0).getTime());
    }

    @Test
    public void wrongOperationUnknownSkuAndMissingDate() throws Exception
    {
        int id = insertProduct(uniq("Err"), newCategory(0), "1", 5);
        // Operation 7 is none of replace, add or subtract, and the message says the value is not
        // valid.
        KKAdminException e = assertThrows(KKAdminException.class,
                () -> eng.setProductQuantity(sessionId, null, id, 1, 7));
        assertTrue(e.getMessage().contains("not a valid value"), e.getMessage());
        // Reading the quantity of an unknown SKU, or the availability of an unknown id, throws.
        assertThrows(KKAdminException.class, () -> eng.getProductQuantity(sessionId, uniq("NOSKU"), 0));
        assertThrows(KKAdminException.class, () -> eng.getProductAvailability(sessionId, null, 987654));
        // Setting a quantity for an unknown SKU or id only logs a warning
        eng.setProductQuantity(sessionId, uniq("NOSKU"), 0, 1, 0);
        eng.setProductQuantity(sessionId, null, 987654, 1, 0);
        // A null availability date is refused.
        assertThrows(KKAdminException.class, () -> eng.setProductAvailability(sessionId, null, id, null));
        // None of the failed calls above changed the product's starting quantity of 5.
        assertEquals(5, eng.getProductQuantity(sessionId, null, id));
    }
}
