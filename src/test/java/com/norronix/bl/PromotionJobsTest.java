/*
 * Tests the admin engine's promotion and coupon calls: insert, search, edit and delete, what
 * counts as active, and which coupons go when a promotion is deleted. They also cover linking
 * coupons and promotions both ways and generating coupon codes. Each test puts a tag from
 * System.nanoTime into its names and searches by that tag, so rows left by other tests or runs
 * stay out of its counts. The static builders are package-visible because
 * PromotionTargetingJobsTest also builds its promotions with newPromotion.
 */
package com.norronix.bl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norronix.EngineTestBase;
import com.norronix.app.AdminCoupon;
import com.norronix.app.AdminCouponSearch;
import com.norronix.app.AdminDeletePromotionOptions;
import com.norronix.app.AdminPromotion;
import com.norronix.app.AdminPromotionSearch;
import com.norronix.app.AdminPromotionSearchResult;
import com.norronix.app.KKAdminException;

import java.util.Arrays;
import java.util.Date;

import org.junit.jupiter.api.Test;

/**
 * Promotions and coupons.
 */
public class PromotionJobsTest extends EngineTestBase
{
    /**
     * The order total code is set because insertPromotion refuses a promotion without one, as the
     * first test checks. A total maximum use of -1 puts no cap on use: the "f unlimited" row with
     * 50 uses still counts as active.
     */
    static AdminPromotion newPromotion(String name)
    {
        AdminPromotion p = new AdminPromotion();
        p.setName(name);
        p.setOrderTotalCode("ot_product_discount");
        p.setActive(true);
        p.setTotalMaxUse(-1);
        return p;
    }

    /**
     * The code is the upper-cased name, which keeps it distinct per tag. An empty code is refused
     * on insert.
     */
    static AdminCoupon newCoupon(String name)
    {
        AdminCoupon c = new AdminCoupon();
        c.setName(name);
        c.setCouponCode(name.toUpperCase());
        c.setMaxUse(3);
        return c;
    }

    /**
     * Names keep the array's order, so assertArrayEquals also checks the order the engine
     * returned.
     */
    private static String[] names(AdminPromotion[] proms)
    {
        return Arrays.stream(proms).map(AdminPromotion::getName).toArray(String[]::new);
    }

    /**
     * Reads at most 10 coupons from offset 0, found by the test's tag, and keeps them in the order
     * the engine gives.
     */
    private static String[] couponNames(String tag) throws Exception
    {
        AdminCouponSearch s = new AdminCouponSearch();
        s.setName(tag);
        return Arrays.stream(eng.getCoupons(sessionId, s, 0, 10).getCoupons()).map(AdminCoupon::getName)
                .toArray(String[]::new);
    }

    @Test
    void promotionsAreInsertedSearchedEditedAndDeleted() throws Exception
    {
        String tag = String.valueOf(System.nanoTime());
        AdminPromotion a = newPromotion(tag + " a");
        a.setCoupons(new AdminCoupon[] { newCoupon(tag + " own") });
        // The coupon set on the promotion is inserted with it, and it is deleted with it at the
        // end.
        int idA = eng.insertPromotion(sessionId, a);
        AdminPromotion b = newPromotion(tag + " b");
        b.setActive(false);
        int idB = eng.insertPromotion(sessionId, b);

        AdminPromotionSearch search = new AdminPromotionSearch();
        search.setName(tag);
        // Names sort in descending order, so "tag b" comes before "tag a". Page offset 1 with size
        // 5 then holds only "tag a".
        search.setOrderBy("ORDER_BY_NAME_DESCENDING");
        // With no active filter set, both the active and the inactive promotion match.
        assertEquals(2, eng.getPromotionsCount(sessionId, search));
        AdminPromotionSearchResult res = eng.getPromotions(sessionId, search, 1, 5);
        // The total set size still counts both matches, though the page holds one.
        assertEquals(2, res.getTotalSetSize());
        assertArrayEquals(new String[] { tag + " a" }, names(res.getPromotions()));
        search.setActive(false);
        assertArrayEquals(new String[] { tag + " b" }, names(eng.getPromotions(sessionId, search, 0, 5).getPromotions()));

        // The first true fetches the coupons and the second the counts, which is why getNumCoupons
        // is 1. stats() in the targeting test fetches counts alone with false, true.
        AdminPromotion readA = eng.getPromotion(sessionId, idA, true, true);
        assertEquals(tag + " own", readA.getCoupons()[0].getName());
        assertEquals(1, readA.getNumCoupons());
        readA.setDescription("edited");
        // Times used can be set through editPromotion, and the read below checks it was stored.
        readA.setTimesUsed(4);
        eng.editPromotion(sessionId, readA);
        AdminPromotion edited = eng.getPromotion(sessionId, idA, false, false);
        assertEquals("edited", edited.getDescription());
        assertEquals(4, edited.getTimesUsed());
        assertTrue(edited.getLastModified() != null);

        AdminPromotion noCode = newPromotion(tag + " c");
        noCode.setOrderTotalCode(null);
        // A null order total code is refused with a message that names the field.
        assertTrue(assertThrows(KKAdminException.class, () -> eng.insertPromotion(sessionId, noCode)).getMessage()
                .contains("OrderTotalCode"));
        // An unknown id gives null rather than an exception.
        assertNull(eng.getPromotion(sessionId, -5, true, true));

        eng.deletePromotion(sessionId, idA);
        eng.deletePromotionWithOptions(sessionId, idB, new AdminDeletePromotionOptions());
        // Clearing the active filter lets the count cover both promotions again, so zero shows
        // both deletes worked.
        search.setActive(null);
        assertEquals(0, eng.getPromotionsCount(sessionId, search));
        // The coupon that promotion a owned went with it.
        assertEquals(0, couponNames(tag).length);
    }

    @Test
    void activeMeansOnStartedNotEndedAndNotUsedUp() throws Exception
    {
        String tag = "active " + System.nanoTime();
        // 86400000 ms is one day, so these dates fall a day before and a day after now.
        Date past = new Date(System.currentTimeMillis() - 86400000L);
        Date future = new Date(System.currentTimeMillis() + 86400000L);
        // Each row holds the name suffix, active flag, start date, end date, total maximum use and
        // times used. Only "a" (9 of 10 used, inside its dates) and "f" (no cap) should pass every
        // condition.
        Object[][] proms = { { "a ok", true, past, future, 10, 9 }, { "b used up", true, null, null, 10, 10 },
                { "c ended", true, null, past, -1, 0 }, { "d not started", true, future, null, -1, 0 },
                { "e off", false, null, null, -1, 0 }, { "f unlimited", true, null, null, -1, 50 } };
        for (Object[] p : proms)
        {
            AdminPromotion prom = newPromotion(tag + " " + p[0]);
            prom.setActive((Boolean) p[1]);
            prom.setStartDate((Date) p[2]);
            prom.setEndDate((Date) p[3]);
            prom.setTotalMaxUse((Integer) p[4]);
            // The id is kept on the object so the edit below updates this same row.
            prom.setId(eng.insertPromotion(sessionId, prom));
            // Times used is set through editPromotion after the insert, as in the first test.
            prom.setTimesUsed((Integer) p[5]);
            eng.editPromotion(sessionId, prom);
        }
        AdminPromotionSearch search = new AdminPromotionSearch();
        search.setName(tag);
        search.setActive(true);
        assertArrayEquals(new String[] { tag + " a ok", tag + " f unlimited" },
                names(eng.getPromotions(sessionId, search, 0, 10).getPromotions()));
        search.setActive(false);
        // The other four are inactive, although only "e" has its flag off: used up, ended and not
        // started all count as inactive.
        assertEquals(4, eng.getPromotionsCount(sessionId, search));
    }

    @Test
    void deletingAPromotionDeletesTheCouponsAsItsOptionsSay() throws Exception
    {
        String tag = "coupons " + System.nanoTime();
        // The keeper promotion owns the shared coupon, which is later also linked to other
        // promotions.
        int keeper = eng.insertPromotion(sessionId, newPromotion(tag + " keeper"));
        int shared = eng.insertCouponForPromotion(sessionId, newCoupon(tag + " shared"), keeper);
        // A coupon holding only its id is enough to link the existing row elsewhere.
        AdminCoupon sharedCoupon = new AdminCoupon();
        sharedCoupon.setId(shared);

        AdminPromotion p = newPromotion(tag + " 1");
        p.setCoupons(new AdminCoupon[] { newCoupon(tag + " own1") });
        int id = eng.insertPromotion(sessionId, p);
        eng.addCouponsToPromotion(sessionId, new AdminCoupon[] { sharedCoupon }, id);
        // By default only the coupons of this promotion alone go
        eng.deletePromotionWithOptions(sessionId, id, null);
        // Only the coupon used by this promotion alone went; the shared one stays.
        assertArrayEquals(new String[] { tag + " shared" }, couponNames(tag));
        assertEquals(1, eng.getCouponsPerPromotion(sessionId, keeper).length);

        // The same promotion object is inserted again with a fresh coupon, giving a new row and
        // id.
        p.setCoupons(new AdminCoupon[] { newCoupon(tag + " own2") });
        id = eng.insertPromotion(sessionId, p);
        AdminDeletePromotionOptions keep = new AdminDeletePromotionOptions();
        // With coupon deletion off, own2 outlives its promotion.
        keep.setDeleteCoupons(false);
        eng.deletePromotionWithOptions(sessionId, id, keep);
        assertArrayEquals(new String[] { tag + " own2", tag + " shared" }, couponNames(tag));

        id = eng.insertPromotion(sessionId, newPromotion(tag + " 3"));
        eng.addCouponsToPromotion(sessionId, new AdminCoupon[] { sharedCoupon }, id);
        AdminDeletePromotionOptions all = new AdminDeletePromotionOptions();
        // With association checks off, the shared coupon is deleted too, although the keeper still
        // used it. The keeper is left with no coupons.
        all.setCheckCouponAssociations(false);
        eng.deletePromotionWithOptions(sessionId, id, all);
        assertArrayEquals(new String[] { tag + " own2" }, couponNames(tag));
        assertEquals(0, eng.getCouponsPerPromotion(sessionId, keeper).length);
    }

    @Test
    void couponsAreMaintainedAndLinkedToPromotions() throws Exception
    {
        String tag = String.valueOf(System.nanoTime());
        // Each promotion is read back so its object carries the id used by the link calls below.
        AdminPromotion pa = eng.getPromotion(sessionId, eng.insertPromotion(sessionId, newPromotion(tag + " pa")),
                false, false);
        AdminPromotion pb = eng.getPromotion(sessionId, eng.insertPromotion(sessionId, newPromotion(tag + " pb")),
                false, false);
        AdminCoupon c1 = newCoupon(tag + " c1");
        c1.setCustom1("vip");
        int id1 = eng.insertCoupon(sessionId, c1);
        int id2 = eng.insertCouponForPromotion(sessionId, newCoupon(tag + " c2"), pa.getId());

        AdminCouponSearch search = new AdminCouponSearch();
        search.setName(tag);
        AdminCoupon[] coupons = eng.getCoupons(sessionId, search, 0, 10).getCoupons();
        assertEquals(2, coupons.length);
        // c1 is expected first among the two, and its custom field kept the value set before
        // insert.
        assertEquals("vip", coupons[0].getCustom1());
        // Filtering by promotion narrows the result to c2, the only coupon inserted for pa.
        search.setPromotionId(pa.getId());
        assertEquals(id2, eng.getCoupons(sessionId, search, 0, 10).getCoupons()[0].getId());

        eng.addCouponsToPromotion(sessionId, coupons, pb.getId());
        // Adding the same two coupons twice still leaves two links, so duplicate links are not
        // made.
        eng.addCouponsToPromotion(sessionId, coupons, pb.getId());
        assertEquals(2, eng.getCouponsPerPromotion(sessionId, pb.getId()).length);
        eng.addPromotionsToCoupon(sessionId, new AdminPromotion[] { pb, pa }, id1);
        // pb was passed before pa, yet pa is expected first in the result.
        assertArrayEquals(new String[] { tag + " pa", tag + " pb" }, names(eng.getPromotionsPerCoupon(sessionId, id1)));
        eng.removePromotionsFromCoupon(sessionId, new AdminPromotion[] { pa }, id1);
        assertArrayEquals(new String[] { tag + " pb" }, names(eng.getPromotionsPerCoupon(sessionId, id1)));
        eng.removeCouponsFromPromotion(sessionId, new AdminCoupon[] { coupons[0] }, pb.getId());
        assertEquals(id2, eng.getCouponsPerPromotion(sessionId, pb.getId())[0].getId());
        // A null coupon array removes every coupon from the promotion.
        eng.removeCouponsFromPromotion(sessionId, null, pb.getId());
        assertEquals(0, eng.getCouponsPerPromotion(sessionId, pb.getId()).length);
        // A coupon with no promotions left gives null here, while getCouponsPerPromotion gives an
        // empty array.
        assertNull(eng.getPromotionsPerCoupon(sessionId, id1));

        coupons[0].setDescription("ten off");
        coupons[0].setMaxUse(9);
        // coupons[0] is c1, so the edit is checked through a search by c1's id.
        eng.editCoupon(sessionId, coupons[0]);
        AdminCouponSearch byId = new AdminCouponSearch();
        byId.setId(id1);
        assertEquals("ten off", eng.getCoupons(sessionId, byId, 0, 1).getCoupons()[0].getDescription());
        assertEquals(9, eng.getCoupons(sessionId, byId, 0, 1).getCoupons()[0].getMaxUse());
        AdminCoupon noCode = newCoupon(tag + " c3");
        noCode.setCouponCode("");
        assertThrows(KKAdminException.class, () -> eng.insertCoupon(sessionId, noCode));

        // Deleting the coupon also drops its link to pa, and only c1 is left under the tag.
        eng.deleteCoupon(sessionId, id2);
        assertEquals(0, eng.getCouponsPerPromotion(sessionId, pa.getId()).length);
        assertArrayEquals(new String[] { tag + " c1" }, couponNames(tag));
    }

    @Test
    void couponCodesComeFromTheBasicOrderIntegrationManager() throws Exception
    {
        // Even with the argument len=8, the code is expected to be ten characters from 2–9 and
        // A–Z.
        String code = eng.getCouponCode(sessionId, "len=8");
        assertTrue(code.matches("[2-9A-Z]{10}"), code);
        // A null argument is accepted too and gives a different code.
        assertNotEquals(code, eng.getCouponCode(sessionId, null));
    }
}
