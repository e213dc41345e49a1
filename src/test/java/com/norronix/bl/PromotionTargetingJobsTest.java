/*
 * Tests how a promotion targets categories, manufacturers, customer groups, products, gift
 * certificates and customers with the include, exclude and all rules. It also tests counting and
 * adding customers by the date of their last order. Helpers insert real rows through the engine
 * and the managers from mgrs(), and return objects that hold the new ids the link calls need.
 * stats() reads the counts and rule fields that the tests check after each change. The tests
 * expect a rule to fall back to ALL once every link of its kind is removed.
 */
package com.norronix.bl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norronix.app.AdminCategory;
import com.norronix.app.AdminCustomer;
import com.norronix.app.AdminCustomerGroup;
import com.norronix.app.AdminCustomerRegistration;
import com.norronix.app.AdminCustomerSearch;
import com.norronix.app.AdminExpression;
import com.norronix.app.AdminManufacturer;
import com.norronix.app.AdminManufacturerInfo;
import com.norronix.app.AdminOption;
import com.norronix.app.AdminOrder;
import com.norronix.app.AdminProduct;
import com.norronix.app.AdminProductSearch;
import com.norronix.app.AdminPromotion;
import com.norronix.app.KKAdminException;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Promotion targeting: what a promotion includes or excludes, and customers by last order.
 */
public class PromotionTargetingJobsTest extends ProductTestBase
{
    private static int promotion(String name) throws Exception
    {
        return eng.insertPromotion(sessionId, PromotionJobsTest.newPromotion(name));
    }

    /**
     * The second flag fetches counts and rules; coupons are not needed here.
     */
    private static AdminPromotion stats(int promotionId) throws Exception
    {
        return eng.getPromotion(sessionId, promotionId, false, true);
    }

    /**
     * A new top-level category, wrapped in an object that holds only its id, which is all the link
     * calls use.
     */
    private static AdminCategory category() throws Exception
    {
        AdminCategory cat = new AdminCategory();
        cat.setId(newCategory(0));
        return cat;
    }

    /**
     * The name is kept as given, not made unique, because the test checks manufacturer names and
     * their order.
     */
    private static AdminManufacturer manufacturer(String name) throws Exception
    {
        AdminManufacturer manu = new AdminManufacturer();
        manu.setName(name);
        AdminManufacturerInfo info = new AdminManufacturerInfo();
        info.setLanguageId(eng.getDefaultLanguage().getId());
        info.setUrl("https://example.com");
        manu.setInfos(new AdminManufacturerInfo[] { info });
        manu.setId(eng.insertManufacturer(sessionId, manu));
        return manu;
    }

    /**
     * The name doubles as the SKU. Price 10 and quantity 1 are enough to pass validation, and the
     * new id is written back for linking.
     */
    private static AdminProduct product(String name, int type, int catId) throws Exception
    {
        AdminProduct prod = newProduct(name, name, catId, "10", 1);
        prod.setType(type);
        prod.setId(pm().insertProduct(prod));
        return prod;
    }

    /**
     * Registers through the customer manager; only the new id is kept on the returned object.
     */
    private static AdminCustomer customer(String email) throws Exception
    {
        AdminCustomerRegistration reg = new AdminCustomerRegistration();
        reg.setGender("f");
        reg.setFirstName("Pat");
        reg.setLastName("Target");
        reg.setBirthDate(new Date());
        reg.setEmailAddr(email);
        reg.setTelephoneNumber("0113");
        reg.setPassword("secret123");
        reg.setStreetAddress("1 High St");
        reg.setPostcode("LS1");
        reg.setCity("Leeds");
        AdminCustomer cust = new AdminCustomer();
        cust.setId(mgrs().getAdminCustMgr(true).registerCustomer(reg));
        return cust;
    }

    /**
     * The purchase date is set by hand so the test controls which side of the cut-off date each
     * order falls.
     */
    private static void order(AdminCustomer cust, Calendar purchased) throws Exception
    {
        AdminOrder o = OrderJobsTest.newOrder("Pat Target");
        o.setCustomerId(cust.getId());
        o.setDatePurchased(purchased.getTime());
        eng.insertOrder(sessionId, o);
    }

    /**
     * @return the customers linked to a promotion, by id, with their maximum use
     */
    private static List<String> customersOf(int promotionId) throws Exception
    {
        // Up to 10000 customers are read. Each "id:maxUse" string is sorted, so lists compare
        // regardless of return order.
        AdminCustomerSearch search = new AdminCustomerSearch();
        search.setPromotionId(promotionId);
        return Arrays.stream(mgrs().getAdminCustMgr(true).getCustomers(search, 0, 10000).getCustomers())
                .map(c -> c.getId() + ":" + c.getPromotionMaxUse()).sorted().toList();
    }

    private static AdminProductSearch search(int promotionId)
    {
        AdminProductSearch search = new AdminProductSearch();
        search.setPromotionId(promotionId);
        return search;
    }

    private static int[] ids(AdminProduct[] prods)
    {
        return Arrays.stream(prods).mapToInt(AdminProduct::getId).toArray();
    }

    @Test
    void categoriesManufacturersAndCustomerGroupsAreIncludedOrExcluded() throws Exception
    {
        String tag = String.valueOf(System.nanoTime());
        int langId = eng.getDefaultLanguage().getId();
        int id = promotion(tag);
        AdminCategory[] cats = { category(), category() };
        // The same two categories are added twice, and only two links are expected.
        eng.addCategoriesToPromotion(sessionId, cats, id, AdminPromotionMgr.INCLUDE);
        eng.addCategoriesToPromotion(sessionId, cats, id, AdminPromotionMgr.INCLUDE);
        assertEquals(2, eng.getCategoriesPerPromotion(sessionId, id, langId).length);
        assertEquals(2, stats(id).getNumCategories());
        assertEquals(AdminPromotionMgr.INCLUDE, stats(id).getCategoryRule());
        eng.removeCategoriesFromPromotion(sessionId, new AdminCategory[] { cats[0] }, id);
        assertEquals(cats[1].getId(), eng.getCategoriesPerPromotion(sessionId, id, langId)[0].getId());
        // A null array removes every category link, and the category rule returns to ALL.
        eng.removeCategoriesFromPromotion(sessionId, null, id);
        assertEquals(0, eng.getCategoriesPerPromotion(sessionId, id, langId).length);
        assertEquals(AdminPromotionMgr.ALL, stats(id).getCategoryRule());

        AdminManufacturer[] manus = { manufacturer(tag + " m1"), manufacturer(tag + " m0") };
        eng.addManufacturersToPromotion(sessionId, manus, id, AdminPromotionMgr.EXCLUDE);
        // m0 was passed second but is expected first.
        assertEquals(tag + " m0", eng.getManufacturersPerPromotion(sessionId, id)[0].getName());
        assertEquals(AdminPromotionMgr.EXCLUDE, stats(id).getManufacturerRule());
        // Removing m0 by the array entry leaves m1 as the only manufacturer.
        eng.removeManufacturersFromPromotion(sessionId, new AdminManufacturer[] { manus[1] }, id);
        assertEquals(tag + " m1", eng.getManufacturersPerPromotion(sessionId, id)[0].getName());

        AdminCustomerGroup group = new AdminCustomerGroup();
        group.setLanguageId(langId);
        group.setName(tag + " g0");
        int g0 = eng.insertCustomerGroup(sessionId, group);
        group.setName(tag + " g1");
        // The same group object is reused for the second insert, with its id set back to 0.
        group.setId(0);
        int g1 = eng.insertCustomerGroup(sessionId, group);
        // g0 is passed twice yet yields one link, so two groups are linked.
        eng.addCustomerGroupsToPromotion(sessionId, new int[] { g0, g1, g0 }, id, AdminPromotionMgr.INCLUDE);
        assertEquals(2, eng.getCustomerGroupsPerPromotion(sessionId, id, -1).length);
        eng.removeCustomerGroupsFromPromotion(sessionId, new int[] { g0 }, id);
        assertEquals(tag + " g1", eng.getCustomerGroupsPerPromotion(sessionId, id, langId)[0].getName());
        assertEquals(AdminPromotionMgr.INCLUDE, stats(id).getCustomerGroupRule());

        // Deleting the promotion also removes its manufacturer and customer group links.
        eng.deletePromotion(sessionId, id);
        assertEquals(0, eng.getManufacturersPerPromotion(sessionId, id).length);
        assertEquals(0, eng.getCustomerGroupsPerPromotion(sessionId, id, langId).length);
    }

    @Test
    void productsAndGiftCertificatesAreLinkedApart() throws Exception
    {
        String tag = "products " + System.nanoTime();
        // One option with two values, S0 and S1. Both AdminOption entries share the option id and
        // differ only in value id.
        int optId = newOption(tag + " size");
        AdminOption[] opts = new AdminOption[2];
        for (int i = 0; i < opts.length; i++)
        {
            opts[i] = new AdminOption();
            opts[i].setId(optId);
            opts[i].setValueId(newValue(optId, "S" + i));
        }
        int cat = newCategory(0);
        AdminProduct plain = product(tag + " plain", 0, cat);
        AdminProduct sized = product(tag + " sized", 0, cat);
        AdminProduct gift = product(tag + " gift", 5, cat);
        int id = promotion(tag);

        // Only sized carries options, so it is linked once per option while plain gets one link
        // with no options.
        sized.setOpts(opts);
        eng.addProductsToPromotion(sessionId, new AdminProduct[] { plain, sized }, id, AdminPromotionMgr.INCLUDE);
        // Only products of the gift certificate type become gift certificates of the promotion
        gift.setOpts(new AdminOption[] { opts[1] });
        // Plain is passed as a gift certificate too, but only gift is expected among the gift
        // certificates.
        eng.addGiftCertificatesToPromotion(sessionId, new AdminProduct[] { plain, gift }, id);
        AdminProduct[] prods = eng.getProductsPerPromotion(sessionId, search(id), 0, 10).getProductArray();
        // Sorting by id makes the check independent of the order the engine returns.
        Arrays.sort(prods, (x, y) -> x.getId() - y.getId());
        assertArrayEquals(new int[] { plain.getId(), sized.getId() }, ids(prods));
        // A product linked without options reads back null, not an empty array.
        assertNull(prods[0].getOpts());
        // The second link's option reads back with its name and value, not just its ids.
        assertEquals("S1", prods[1].getOpts()[1].getValue());
        assertEquals(tag + " size", prods[1].getOpts()[1].getName());
        AdminProduct[] gifts = eng.getGiftCertificatesPerPromotion(sessionId, search(id), 0, 10).getProductArray();
        assertArrayEquals(new int[] { gift.getId() }, ids(gifts));
        assertEquals(opts[1].getValueId(), gifts[0].getOpts()[0].getValueId());
        // One link per product option, none for the gift certificate
        assertEquals(3, stats(id).getNumProducts());

        // Narrowing sized to S0 makes the removal drop only that option's link, while plain is
        // removed entirely.
        sized.setOpts(new AdminOption[] { opts[0] });
        eng.removeProductsFromPromotion(sessionId, new AdminProduct[] { sized, plain }, id);
        // A null array removes every gift certificate link.
        eng.removeGiftCertificatesFromPromotion(sessionId, null, id);
        assertEquals(0, eng.getGiftCertificatesPerPromotion(sessionId, search(id), 0, 10).getProductArray().length);
        prods = eng.getProductsPerPromotion(sessionId, search(id), 0, 10).getProductArray();
        assertArrayEquals(new int[] { sized.getId() }, ids(prods));
        assertEquals(opts[1].getValueId(), prods[0].getOpts()[0].getValueId());
        // The product rule stays INCLUDE while one link remains.
        assertEquals(AdminPromotionMgr.INCLUDE, stats(id).getProductRule());
        eng.removeProductsFromPromotion(sessionId, null, id);
        assertEquals(AdminPromotionMgr.ALL, stats(id).getProductRule());
        assertEquals(0, stats(id).getNumProducts());
    }

    @Test
    void customersAreLinkedOnceWithTheirMaximumUse() throws Exception
    {
        String tag = "j73." + System.nanoTime();
        AdminCustomer a = customer(tag + ".a@example.com");
        AdminCustomer b = customer(tag + ".b@example.com");
        int id = promotion(tag);
        eng.addCustomersToPromotion(sessionId, new AdminCustomer[] { a, b }, id, AdminPromotionMgr.INCLUDE, 3);
        // Adding a again with another rule and maximum use does not touch its link: it keeps 3.
        // The customer rule still becomes EXCLUDE.
        eng.addCustomersToPromotion(sessionId, new AdminCustomer[] { a }, id, AdminPromotionMgr.EXCLUDE, 7);
        assertEquals(List.of(a.getId() + ":3", b.getId() + ":3"), customersOf(id));
        assertEquals(AdminPromotionMgr.EXCLUDE, stats(id).getCustomerRule());
        eng.removeCustomersFromPromotion(sessionId, new AdminCustomer[] { a }, id);
        assertEquals(List.of(b.getId() + ":3"), customersOf(id));
        eng.removeCustomersFromPromotion(sessionId, null, id);
        assertEquals(0, stats(id).getNumCustomers());
        assertEquals(AdminPromotionMgr.ALL, stats(id).getCustomerRule());
    }

    @Test
    void customersAreCountedAndAddedByTheirLastOrder() throws Exception
    {
        String tag = "j73.orders." + System.nanoTime();
        // Month 0 is January, so the cut-off is 1 January 2001; month 5 below is June.
        Calendar since = new GregorianCalendar(2001, 0, 1);
        // Baseline counts are taken first because other customers already exist, and the checks
        // below add to them.
        int placed = eng.getCustomersCountWhoHavePlacedAnOrderSince(sessionId, since);
        int notPlaced = eng.getCustomersCountWhoHaventPlacedAnOrderSince(sessionId, since);
        AdminCustomer none = customer(tag + ".none@example.com");
        AdminCustomer old = customer(tag + ".old@example.com");
        order(old, new GregorianCalendar(2000, 5, 1));
        AdminCustomer recent = customer(tag + ".recent@example.com");
        order(recent, new GregorianCalendar(1999, 5, 1));
        // Recent's last order, June 2002, is after the cut-off, so its earlier 1999 order does not
        // make it count as not placed.
        order(recent, new GregorianCalendar(2002, 5, 1));
        // An order on the date itself counts neither way
        AdminCustomer onTheDay = customer(tag + ".day@example.com");
        order(onTheDay, since);
        // Of the four new customers only recent counts as placed.
        assertEquals(placed + 1, eng.getCustomersCountWhoHavePlacedAnOrderSince(sessionId, since));
        // None, with no orders, and old, whose last order is June 2000, count as not placed.
        assertEquals(notPlaced + 2, eng.getCustomersCountWhoHaventPlacedAnOrderSince(sessionId, since));

        int placedId = promotion(tag + " placed");
        // true picks customers who have placed an order since the date. Each is linked with a
        // maximum use of 2.
        eng.addCustomersToPromotionPerOrdersMade(sessionId, since, true, placedId, AdminPromotionMgr.INCLUDE, 2);
        List<String> placedCusts = customersOf(placedId);
        // The link count matches the placed count, so every such customer was added once.
        assertEquals(placed + 1, stats(placedId).getNumCustomers());
        assertTrue(placedCusts.contains(recent.getId() + ":2"));
        int notPlacedId = promotion(tag + " not placed");
        // false picks those who have not, linked with a maximum use of 1.
        eng.addCustomersToPromotionPerOrdersMade(sessionId, since, false, notPlacedId, AdminPromotionMgr.INCLUDE, 1);
        List<String> notPlacedCusts = customersOf(notPlacedId);
        assertEquals(notPlaced + 2, stats(notPlacedId).getNumCustomers());
        assertTrue(notPlacedCusts.containsAll(List.of(none.getId() + ":1", old.getId() + ":1")));
        assertTrue(!notPlacedCusts.contains(onTheDay.getId() + ":1") && !placedCusts.contains(onTheDay.getId() + ":2"));

        // A null date is refused, for counting as well as for adding customers.
        assertThrows(KKAdminException.class, () -> eng.getCustomersCountWhoHavePlacedAnOrderSince(sessionId, null));
        assertThrows(KKAdminException.class,
                () -> eng.addCustomersToPromotionPerOrdersMade(sessionId, null, false, notPlacedId, 1, 1));
    }

    @Test
    void expressionsAreRefusedInThisEdition() throws Exception
    {
        AdminExpression[] exprs = { new AdminExpression() };
        // Adding and removing expressions are both expected to be refused with the edition text,
        // whatever the promotion id.
        CatalogueJobsBase.assertRefused("only available in the Enterprise Edition",
                () -> eng.addExpressionsToPromotion(sessionId, exprs, 1),
                () -> eng.removeExpressionsFromPromotion(sessionId, exprs, 1));
    }
}
