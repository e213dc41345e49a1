/*
 * Checks how the engine stores product attributes: option and value pairs priced per product. The
 * first test attaches two attributes to one product and one to another. It reads them back in sort
 * order with option and value names filled in, edits one, and deletes one at a time and then per
 * product. The second test checks that unknown ids and a missing price prefix are refused.
 */
package com.norronix.bl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.norronix.app.AdminProductAttribute;
import com.norronix.app.KKAdminException;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

/**
 * Product attributes: option/value pairs with prices attached to a product, read back with
 * their names in sort order, edited and deleted one by one or per product.
 */
public class ProductAttributeJobsTest extends ProductTestBase
{
    /**
     * Builds an attribute with a "+" price prefix. The price string goes through BigDecimal, so
     * "1.50" keeps its two decimals.
     */
    static AdminProductAttribute attr(int prodId, int optId, int valId, String price, int sortOrder)
    {
        AdminProductAttribute a = new AdminProductAttribute();
        a.setProductId(prodId);
        a.setOptionId(optId);
        a.setOptionValueId(valId);
        a.setPrice(new BigDecimal(price));
        a.setPricePrefix("+");
        a.setSortOrder(sortOrder);
        return a;
    }

    @Test
    public void attachEditAndDeleteAttributes() throws Exception
    {
        int cat = newCategory(0);
        int prod = insertProduct(uniq("Mug"), cat, "4", 1);
        int other = insertProduct(uniq("Cup"), cat, "4", 1);
        String colour = uniq("Colour");
        int opt = newOption(colour);
        int red = newValue(opt, uniq("Red"));
        String blue = uniq("Blue");
        int blueId = newValue(opt, blue);

        // a1 has sort order 2 and a2 has sort order 1, so the read below lists a2 first and a1
        // second.
        int a1 = eng.insertProductAttribute(sessionId, attr(prod, opt, red, "1.50", 2));
        int a2 = eng.insertProductAttribute(sessionId, attr(prod, opt, blueId, "2.50", 1));
        // An attribute on the other product, which must survive the per-product delete of prod.
        eng.insertProductAttribute(sessionId, attr(other, opt, red, "1", 0));

        AdminProductAttribute[] got = eng.getProductAttributesPerProduct(sessionId, prod);
        assertEquals(2, got.length);
        assertEquals(a2, got[0].getId());
        assertEquals(colour, got[0].getOptionName());
        assertEquals(blue, got[0].getOptionValueName());
        // compareTo ignores scale, so 2.50 matches the stored price whatever scale it comes back
        // with.
        assertEquals(0, new BigDecimal("2.50").compareTo(got[0].getPrice()));

        AdminProductAttribute edit = got[1];
        edit.setPrice(new BigDecimal("3"));
        edit.setPricePrefix("-");
        eng.editProductAttribute(sessionId, edit);
        AdminProductAttribute edited = eng.getProductAttributesPerProduct(sessionId, prod)[1];
        assertEquals(a1, edited.getId());
        assertEquals("-", edited.getPricePrefix());
        assertEquals(0, new BigDecimal("3").compareTo(edited.getPrice()));

        eng.deleteProductAttribute(sessionId, a2);
        assertEquals(1, eng.getProductAttributesPerProduct(sessionId, prod).length);
        eng.deleteProductAttributesPerProduct(sessionId, prod);
        assertEquals(0, eng.getProductAttributesPerProduct(sessionId, prod).length);
        assertEquals(1, eng.getProductAttributesPerProduct(sessionId, other).length);
    }

    @Test
    public void unknownProductOptionOrValueAndMissingPrefix() throws Exception
    {
        int prod = insertProduct(uniq("Jug"), newCategory(0), "4", 1);
        int opt = newOption(uniq("Colour"));
        int red = newValue(opt, uniq("Red"));
        // 987654 is an id the test expects no row to have. It is used in turn as product, option
        // and value, and each insert must be refused.
        for (AdminProductAttribute bad : new AdminProductAttribute[] { attr(987654, opt, red, "1", 0),
                attr(prod, 987654, red, "1", 0), attr(prod, opt, 987654, "1", 0) })
        {
            assertThrows(KKAdminException.class, () -> eng.insertProductAttribute(sessionId, bad));
        }
        AdminProductAttribute noPrefix = attr(prod, opt, red, "1", 0);
        noPrefix.setPricePrefix(null);
        assertThrows(KKAdminException.class, () -> eng.insertProductAttribute(sessionId, noPrefix));
        // With a prefix the same attribute inserts, which gives a stored row to edit.
        int id = eng.insertProductAttribute(sessionId, attr(prod, opt, red, "1", 0));
        // Editing the stored attribute onto an unknown value is refused, and the stored value
        // stays red.
        AdminProductAttribute bad = attr(prod, opt, 987654, "1", 0);
        bad.setId(id);
        assertThrows(KKAdminException.class, () -> eng.editProductAttribute(sessionId, bad));
        assertEquals(red, eng.getProductAttributesPerProduct(sessionId, prod)[0].getOptionValueId());
    }
}
