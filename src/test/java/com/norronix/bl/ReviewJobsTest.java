/*
 * Covers the review lifecycle in the admin engine: insert, read per product, per customer search
 * and in full, edit, and delete one at a time or all of a customer's. It also covers the checks
 * that refuse bad input. Reviews are written by a registered customer or by customer 0, and the
 * test checks how each case fills the customer name. The product's stored rating is checked after
 * an edit, so it follows the current review ratings.
 */
package com.norronix.bl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norronix.app.AdminCustomerRegistration;
import com.norronix.app.AdminDataDescriptor;
import com.norronix.app.AdminReview;
import com.norronix.app.AdminReviewSearch;
import com.norronix.app.AdminReviews;
import com.norronix.app.KKAdminException;

import java.math.BigDecimal;
import java.util.Date;

import org.junit.jupiter.api.Test;

/**
 * Product reviews through KKAdmin.
 */
public class ReviewJobsTest extends CatalogueJobsBase
{
    /**
     * Builds an unsaved review in the test language with the placeholder name "Guest". Callers
     * pass customer 0 for a review with no registered customer.
     */
    private static AdminReview review(int productId, int customerId, int rating, String text)
    {
        AdminReview r = new AdminReview();
        r.setProductId(productId);
        r.setCustomerId(customerId);
        r.setCustomerName("Guest");
        r.setLanguageId(LANG);
        r.setRating(rating);
        r.setReviewText(text);
        return r;
    }

    /**
     * @return the id of a new customer, registered by the customer manager behind the licence
     *         check
     */
    private static int customer() throws Exception
    {
        AdminCustomerRegistration r = new AdminCustomerRegistration();
        r.setGender("f");
        r.setFirstName("Ann");
        r.setLastName("Reviewer" + U);
        r.setBirthDate(new Date());
        r.setEmailAddr("reviewer" + U + "@example.com");
        r.setTelephoneNumber("555");
        r.setPassword("secret123");
        r.setStreetAddress("1 High Street");
        r.setPostcode("12345");
        r.setCity("Town");
        return mgrs().getAdminCustMgr(true).registerCustomer(r);
    }

    @Test
    public void insertReadEditDelete() throws Exception
    {
        int cat = cat("RevCat", 0);
        int m = manu("RevMaker", null);
        int p1 = prod("RevP1", m, cat);
        int p2 = prod("RevP2", m, cat);
        // One registered customer writes r1 and r3, and r2 is written with customer 0, so the
        // later customer-wide delete must leave r2 alone.
        int cust = customer();
        int r1 = eng.insertReview(sessionId, review(p1, cust, 4, "Good"));
        int r2 = eng.insertReview(sessionId, review(p1, 0, 5, "Great"));
        int r3 = eng.insertReview(sessionId, review(p2, cust, 2, "Fair"));
        AdminDataDescriptor dd = new AdminDataDescriptor();

        // The average rating is that of the reviews returned
        AdminReviews perProduct = eng.getReviewsPerProduct(sessionId, dd, p1);
        // Product p1 has r1 rated 4 and r2 rated 5, so the count is 2 and the average is (4 + 5) /
        // 2 = 4.5.
        assertEquals(2, perProduct.getTotalNumReviews());
        assertEquals(new BigDecimal("4.5"), perProduct.getReviewArray()[0].getAverageRating());
        AdminReviewSearch search = new AdminReviewSearch();
        search.setCustomerId(cust);
        // The customer search finds r1 and r3, which are on different products.
        assertEquals(2, eng.getReviews(sessionId, dd, search).getTotalNumReviews());
        // This is at least 3 rather than exactly 3, because the store may hold reviews from other
        // tests.
        assertTrue(eng.getAllReviews(sessionId, dd).getTotalNumReviews() >= 3);

        // A customer's review carries the customer's name, not the one given
        AdminReview got = eng.getReview(sessionId, r1);
        assertEquals("Good", got.getReviewText());
        assertEquals("Ann Reviewer" + U, got.getCustomerName());
        // Review r2 has customer 0, so it keeps the name given on insert.
        assertEquals("Guest", eng.getReview(sessionId, r2).getCustomerName());
        got.setReviewText("Very good");
        got.setRating(3);
        eng.editReview(sessionId, got);
        got = eng.getReview(sessionId, r1);
        assertEquals("Very good", got.getReviewText());
        assertEquals(3, got.getRating());
        // The product's average rating follows the edited rating
        assertEquals(0, new BigDecimal("4").compareTo(product(p1).getRating()));

        eng.deleteReview(sessionId, r2);
        assertNull(eng.getReview(sessionId, r2));
        // Deleting by customer removes r1 and r3. With r2 already gone, p1 ends with no reviews.
        eng.deleteReviewsPerCustomer(sessionId, cust);
        assertNull(eng.getReview(sessionId, r1));
        assertNull(eng.getReview(sessionId, r3));
        assertEquals(0, eng.getReviewsPerProduct(sessionId, dd, p1).getTotalNumReviews());
    }

    @Test
    public void invalidReviewsAreRefused() throws Exception
    {
        int p = prod("RevCheckP", manu("RevCheckMaker", null), cat("RevCheckCat", 0));
        // The refusals, in order: empty text, a rating of 6 (above the accepted range), an unknown
        // product, and an unknown non-zero customer.
        assertThrows(KKAdminException.class, () -> eng.insertReview(sessionId, review(p, 0, 3, "")));
        assertThrows(KKAdminException.class, () -> eng.insertReview(sessionId, review(p, 0, 6, "Six")));
        assertThrows(KKAdminException.class, () -> eng.insertReview(sessionId, review(999999, 0, 3, "No")));
        assertThrows(KKAdminException.class, () -> eng.insertReview(sessionId, review(p, 999999, 3, "No")));
        AdminReview unknown = review(p, 0, 3, "Gone");
        unknown.setId(999999);
        assertThrows(KKAdminException.class, () -> eng.editReview(sessionId, unknown));
        assertThrows(KKAdminException.class, () -> eng.getAllReviews(sessionId, null));
        // Reading an unknown review id returns null instead of throwing, unlike editing one.
        assertNull(eng.getReview(sessionId, 999999));
    }
}
