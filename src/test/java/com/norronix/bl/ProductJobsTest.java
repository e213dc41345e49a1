/*
 * Checks product handling in the engine. The seven tested engine calls for insert, edit, read and
 * search, each taking sessionId, are refused as not licensed. Those operations are therefore
 * driven through the AdminProductMgrIf manager, while existence, delete, SKU, bundle and quantity
 * calls go to the engine directly. The tests cover how edits replace categories and honour
 * ignoreQuantity, and the name, SKU, category-tree and price filters of search. They also show
 * that a failed insert leaves no product, what a delete takes along, SKU lookup by option values,
 * bundle totals, and the calls refused as edition-only.
 */
package com.norronix.bl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norronix.app.AdminCategory;
import com.norronix.app.AdminCommonOptions;
import com.norronix.app.AdminDataDescriptor;
import com.norronix.app.AdminDiscount;
import com.norronix.app.AdminOption;
import com.norronix.app.AdminOrderProduct;
import com.norronix.app.AdminProduct;
import com.norronix.app.AdminProductAttribute;
import com.norronix.app.AdminProductMgrOptions;
import com.norronix.app.AdminProductQuantity;
import com.norronix.app.AdminProductSearch;
import com.norronix.app.AdminProducts;
import com.norronix.app.AdminSpecial;
import com.norronix.app.KKAdminException;
import com.norronix.blif.AdminProductMgrIf;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/**
 * Products: insert, edit, read and search behind the licence check; existence, delete, SKU
 * and bundle lookups through the engine; the Enterprise-only calls refuse.
 */
public class ProductJobsTest extends ProductTestBase
{
    /**
     * Asserts that the call throws a KKAdminException whose message contains text. The message is
     * passed as the failure text, so a mismatch shows what was said.
     */
    static void assertRefused(String text, Executable call)
    {
        KKAdminException e = assertThrows(KKAdminException.class, call);
        assertTrue(e.getMessage().contains(text), e.getMessage());
    }

    /**
     * Runs every search through the manager with one fixed data descriptor, so the tests only vary
     * the search object.
     */
    static AdminProducts search(AdminProductSearch s) throws Exception
    {
        return pm().searchForProducts(new AdminDataDescriptor(0, 100), s, -1);
    }

    @Test
    public void insertEditGetAndSearchBehindTheLicenceCheck() throws Exception
    {
        AdminProduct p = newProduct("X", "X", 0, "1", 1);
        AdminProductSearch any = new AdminProductSearch();
        AdminDataDescriptor dd = new AdminDataDescriptor(0, 10);
        // Each call is expected to fail the licence check before anything is stored. The same work
        // is then done through the manager.
        for (Executable call : new Executable[] { () -> eng.insertProduct(sessionId, p),
                () -> eng.insertProductWithOptions(sessionId, p, null), () -> eng.editProduct(sessionId, p),
                () -> eng.editProductWithOptions(sessionId, p, null), () -> eng.getProduct(sessionId, 1),
                () -> eng.searchForProducts(sessionId, dd, any, -1),
                () -> eng.searchForProductsWithOptions(sessionId, dd, any, -1, null) })
        {
            assertRefused("not licensed", call);
        }

        AdminProductMgrIf mgr = pm();
        int cat = newCategory(0);
        int sub = newCategory(cat);
        String name = uniq("Widget");
        // id1 sits in cat at 10.50 with quantity 5, and id2 sits in sub at 20 with quantity 7.
        int id1 = mgr.insertProduct(newProduct(name, "SKU-" + name, cat, "10.50", 5));
        int id2 = mgr.insertProductWithOptions(newProduct(uniq("Gadget"), uniq("SKU"), sub, "20", 7), null);

        AdminProduct got = mgr.getProduct(id1);
        assertEquals(name, got.getName());
        assertEquals("SKU-" + name, got.getSku());
        assertEquals(0, new BigDecimal("10.50").compareTo(got.getPriceExTax()));
        assertEquals(5, got.getQuantity());
        assertEquals(cat, got.getCategories()[0].getId());
        assertEquals(eng.getDefaultLanguage().getId(), got.getDescriptions()[0].getLanguageId());

        got.getDescriptions()[0].setName(name + "b");
        got.setPriceExTax(new BigDecimal("11"));
        // A one-element category array replaces the product's categories: after the edit only sub
        // is listed.
        AdminCategory c = new AdminCategory();
        c.setId(sub);
        got.setCategories(new AdminCategory[] { c });
        mgr.editProduct(got);
        AdminProduct edited = mgr.getProduct(id1);
        assertEquals(name + "b", edited.getName());
        assertEquals(0, new BigDecimal("11").compareTo(edited.getPriceExTax()));
        assertEquals(1, edited.getCategories().length);
        assertEquals(sub, edited.getCategories()[0].getId());

        // ignoreQuantity keeps the stored quantity
        edited.setQuantity(99);
        AdminProductMgrOptions keepQ = new AdminProductMgrOptions();
        keepQ.setIgnoreQuantity(true);
        mgr.editProductWithOptions(edited, keepQ);
        assertEquals(5, mgr.getProduct(id1).getQuantity());

        // By name: the default rule adds wildcards, rule 0 is exact
        AdminProductSearch byName = new AdminProductSearch();
        // Dropping the first two characters leaves a fragment of the edited name. The fragment
        // matches only with wildcards, so the default rule finds id1 and rule 0 finds nothing.
        byName.setSearchText(name.substring(2) + "b");
        assertEquals(id1, search(byName).getProductArray()[0].getId());
        byName.setSearchTextRule(0);
        assertEquals(0, search(byName).getTotalNumProducts());

        AdminProductSearch bySku = new AdminProductSearch();
        bySku.setSku("SKU-" + name);
        bySku.setSkuRule(0);
        assertEquals(id1, search(bySku).getProductArray()[0].getId());

        // By category: the tree takes in the sub-category
        AdminProductSearch byCat = new AdminProductSearch();
        byCat.setCategoryId(cat);
        // Since the edit, both products are in sub, a child of cat, so the tree search counts 2.
        // Without the tree, cat itself holds neither product and the count is 0.
        assertEquals(2, mgr.searchForProductsWithOptions(dd, byCat, -1, null).getTotalNumProducts());
        byCat.setSearchCategoryTree(false);
        assertEquals(0, search(byCat).getTotalNumProducts());
        byCat.setCategoryId(sub);
        // In sub only id2, at 20, passes the floor of 15, because id1 was edited to 11.
        byCat.setPriceFrom(new BigDecimal("15"));
        assertEquals(id2, search(byCat).getProductArray()[0].getId());
        assertEquals(1, search(byCat).getTotalNumProducts());
    }

    @Test
    public void aFailedInsertLeavesNothingAndTheChecksName() throws Exception
    {
        int cat = newCategory(0);
        String name = uniq("Broken");
        AdminProduct p = newProduct(name, null, cat, "1", 1);
        // An attribute naming an option id no row has makes the whole insert fail. The name search
        // then finding 0 shows no product row was left.
        AdminProductAttribute attr = new AdminProductAttribute();
        attr.setOptionId(987654);
        attr.setPrice(BigDecimal.ONE);
        attr.setPricePrefix("+");
        p.setAttributes(new AdminProductAttribute[] { attr });
        assertThrows(KKAdminException.class, () -> pm().insertProduct(p));
        AdminProductSearch s = new AdminProductSearch();
        s.setSearchText(name);
        assertEquals(0, search(s).getTotalNumProducts());

        // Each of the next three inserts lacks one thing (weight, a known category, the name), and
        // the refusal message names it.
        AdminProduct noWeight = newProduct(name, null, cat, "1", 1);
        noWeight.setWeight(null);
        assertRefused("Weight", () -> pm().insertProduct(noWeight));
        AdminProduct badCat = newProduct(name, null, 987654, "1", 1);
        assertRefused("category with id = 987654", () -> pm().insertProduct(badCat));
        AdminProduct noName = newProduct(null, null, cat, "1", 1);
        assertRefused("name", () -> pm().insertProduct(noName));
    }

    @Test
    public void existsGetWithOptionsAndDeleteWithItsRows() throws Exception
    {
        int cat = newCategory(0);
        int id = insertProduct(uniq("Doomed"), cat, "5", 1);
        int other = insertProduct(uniq("Other"), cat, "5", 1);
        // getProductWithOptions accepts both an empty options object and null, and gives null for
        // an id with no product.
        assertTrue(eng.doesProductExist(sessionId, id));
        assertEquals(id, eng.getProductWithOptions(sessionId, id, new AdminProductMgrOptions()).getId());
        assertNull(eng.getProductWithOptions(sessionId, 987654, null));

        // A special on the product and a type 1 related-products link involving other give the
        // delete rows to take along.
        AdminSpecial sp = new AdminSpecial();
        sp.setProductId(id);
        sp.setNewPrice(BigDecimal.ONE);
        int spId = eng.insertSpecial(sessionId, sp);
        eng.addRelatedProducts(sessionId, new AdminProduct[] { pm().getProduct(id) }, other, 1);

        eng.deleteProduct(sessionId, id);
        assertFalse(eng.doesProductExist(sessionId, id));
        assertFalse(eng.doesProductExist(sessionId, 987654));
        // The special is gone and other has no related products of type 1, but other keeps its own
        // category.
        assertNull(eng.getSpecial(sessionId, spId));
        assertEquals(0, eng.getRelatedProducts(sessionId, new AdminDataDescriptor(0, 10), other, 1, -1)
                .getTotalNumProducts());
        assertEquals(cat, pm().getProduct(other).getCategories()[0].getId());
    }

    @Test
    public void skuOfTheOptionRowFirstThenOfTheProduct() throws Exception
    {
        int opt = newOption(uniq("Colour"));
        int red = newValue(opt, uniq("Red"));
        String name = uniq("Shirt");
        // The product carries a product-level SKU plus one quantity row with its own SKU for the
        // red value of opt.
        AdminProduct p = newProduct(name, "SKU-" + name, newCategory(0), "5", 1);
        AdminProductAttribute attr = new AdminProductAttribute();
        attr.setOptionId(opt);
        attr.setOptionValueId(red);
        attr.setPrice(BigDecimal.ZERO);
        attr.setPricePrefix("+");
        p.setAttributes(new AdminProductAttribute[] { attr });
        AdminProductQuantity q = new AdminProductQuantity();
        // The encoding is the option id followed by the value id in braces: option 3 with value 7
        // becomes "3{7}".
        q.setEncodedOptionValues(opt + "{" + red + "}");
        q.setSku("RED-" + name);
        q.setQuantity(2);
        p.setProductQuantities(new AdminProductQuantity[] { q });
        int id = pm().insertProduct(p);

        AdminOption o = new AdminOption();
        o.setId(opt);
        o.setValueId(red);
        AdminOrderProduct withOpt = new AdminOrderProduct();
        withOpt.setProductId(id);
        withOpt.setOpts(new AdminOption[] { o });
        AdminOrderProduct plain = new AdminOrderProduct();
        plain.setProductId(id);
        AdminOrderProduct unknown = new AdminOrderProduct();
        unknown.setProductId(987654);
        // getSkus answers per element, in order: the option-row SKU, the product SKU when no
        // options are given, and null for an unknown product.
        assertEquals("RED-" + name, eng.getSku(sessionId, withOpt));
        assertArrayEquals(new String[] { "RED-" + name, "SKU-" + name, null },
                eng.getSkus(sessionId, new AdminOrderProduct[] { withOpt, plain, unknown }));
        // A value id with no quantity row falls back to the product SKU.
        o.setValueId(red + 1000);
        assertEquals("SKU-" + name, eng.getSku(sessionId, withOpt));
    }

    @Test
    public void bundlePriceWeightAndStockFromItsItems() throws Exception
    {
        int cat = newCategory(0);
        AdminProduct a = pm().getProduct(insertProduct(uniq("A"), cat, "10", 5));
        AdminProduct b = pm().getProduct(insertProduct(uniq("B"), cat, "20", 7));
        // These per-bundle quantities are used further down, when a and b are linked as the stored
        // bundle's items.
        a.setBundledProdQuantity(2);
        b.setBundledProdQuantity(1);

        // Ad-hoc items need only an id and a per-bundle quantity. With -1 as the bundle id, the
        // details are worked out from these items.
        AdminProduct itemA = new AdminProduct();
        itemA.setId(a.getId());
        itemA.setBundledProdQuantity(2);
        AdminProduct itemB = new AdminProduct();
        itemB.setId(b.getId());
        itemB.setBundledProdQuantity(1);
        AdminDiscount tenPercent = new AdminDiscount();
        tenPercent.setPercent(true);
        tenPercent.setAmount(new BigDecimal("10"));
        AdminProduct adHoc = eng.getBundleProductDetails(sessionId, -1, new AdminProduct[] { itemA, itemB },
                tenPercent);
        // The items price 2 × 10 + 1 × 20 = 40, and 10 percent off gives 36.
        assertEquals(0, new BigDecimal("36").compareTo(adHoc.getPriceExTax()));
        assertEquals(0, new BigDecimal("6").compareTo(adHoc.getWeight()));
        // 2 fits A's stock of 5 divided by its 2 per bundle and rounded down, which is below B's 7
        // at 1 per bundle.
        assertEquals(2, adHoc.getQuantity());

        int bundle = insertProduct(uniq("Bundle"), cat, "30", 0);
        // A stored bundle with no linked items gives null.
        assertNull(eng.getBundleProductDetails(sessionId, bundle, null, null));
        // Linking under type 5 makes a and b the bundle's items, with the per-bundle quantities
        // set on them above.
        eng.addRelatedProducts(sessionId, new AdminProduct[] { a, b }, bundle, 5);
        // Without setPercent the 5 is taken off as an amount: 40 minus 5 gives 35.
        AdminDiscount five = new AdminDiscount();
        five.setAmount(new BigDecimal("5"));
        AdminProduct stored = eng.getBundleProductDetails(sessionId, bundle, null, five);
        assertEquals(0, new BigDecimal("35").compareTo(stored.getPriceExTax()));
        assertEquals(2, stored.getQuantity());
        // With -1 and no items there is nothing to price, and the refusal names bundledProducts.
        assertRefused("bundledProducts", () -> eng.getBundleProductDetails(sessionId, -1, null, null));
    }

    @Test
    public void enterpriseOnlyCallsRefuse() throws Exception
    {
        int id = insertProduct(uniq("Ent"), newCategory(0), "1", 1);
        // Options asking for an external price or quantity with a catalog id lead to calls the
        // engine refuses here.
        AdminProductMgrOptions ext = new AdminProductMgrOptions();
        ext.setUseExternalPrice(true);
        ext.setCatalogId("cat1");
        AdminProductMgrOptions extQ = new AdminProductMgrOptions();
        extQ.setUseExternalQuantity(true);
        extQ.setCatalogId("cat1");
        Calendar when = new GregorianCalendar();
        // The bulk delete is checked against a shorter part of the same refusal text.
        assertRefused("Enterprise", () -> eng.deleteProducts(sessionId, new AdminCommonOptions()));
        for (Executable call : new Executable[] { () -> eng.getProductWithOptions(sessionId, id, ext),
                () -> eng.setProductQuantityWithOptions(sessionId, null, id, 1, 0, extQ),
                () -> eng.getProductQuantityWithOptions(sessionId, null, id, extQ),
                () -> eng.setProductAvailabilityWithOptions(sessionId, null, id, when, ext),
                () -> eng.getProductAvailabilityWithOptions(sessionId, null, id, extQ) })
        {
            assertRefused("only available in the Enterprise Edition", call);
        }
        // The plain quantity call without options still answers with the stored quantity.
        assertEquals(1, eng.getProductQuantity(sessionId, null, id));
    }
}
