/*
 * Tests digital download rows using product helpers from ProductTestBase. The first test makes a
 * download product with limits and grants it to customer 1. It then imports a row for customer 77
 * and searches by product, customer, expiry and order. The second test checks that a plain product
 * or an unknown product is refused.
 */
package com.norronix.bl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norronix.app.AdminDigitalDownload;
import com.norronix.app.AdminDigitalDownloadSearch;
import com.norronix.app.AdminDigitalDownloadSearchResult;
import com.norronix.app.AdminProduct;
import com.norronix.app.KKAdminException;

import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

/**
 * Digital downloads: a customer's download right from the product's limits, one row per
 * customer and product, imported rows, and the search by product, customer and expiry.
 */
public class DigitalDownloadJobsTest extends ProductTestBase
{
    @Test
    public void grantImportAndSearchDownloads() throws Exception
    {
        AdminProduct p = newProduct(uniq("Ebook"), null, newCategory(0), "9", 1);
        // Type 1 makes this a download product. The other test shows that a plain product is
        // refused.
        p.setType(1);
        p.setMaxNumDownloads(3);
        p.setMaxDownloadDays(10);
        int prod = pm().insertProduct(p);

        eng.insertDigitalDownload(sessionId, 1, prod);
        // A second grant for the same customer and product leaves one row, as the total of 1
        // shows.
        eng.insertDigitalDownload(sessionId, 1, prod);
        AdminDigitalDownloadSearch byProd = new AdminDigitalDownloadSearch();
        byProd.setProductId(prod);
        AdminDigitalDownloadSearchResult res = eng.searchDigitalDownloads(sessionId, byProd, 0, 10);
        assertEquals(1, res.getTotalSetSize());
        AdminDigitalDownload granted = res.getDigDownloads()[0];
        // The grant takes its download limit from the product's maxNumDownloads.
        assertEquals(3, granted.getMaxDownloads());
        // 86400000 ms is one day. Integer division cuts off the fraction, so an expiry 10 days
        // from grant, read moments later, gives 9. That is why 9 to 10 days is accepted.
        long days = (granted.getExpirationDate().getTime() - System.currentTimeMillis()) / 86400000L;
        assertTrue(days >= 9 && days <= 10, "expires in " + days + " days");

        AdminDigitalDownload imp = new AdminDigitalDownload();
        imp.setCustomerId(77);
        imp.setProductId(prod);
        imp.setMaxDownloads(2);
        imp.setFilePath("files/ebook.pdf");
        // The year 2090 lies after the 2080 cut-off used below, so this row drops out of that
        // search.
        Date far = new GregorianCalendar(2090, 0, 1).getTime();
        imp.setExpirationDate(far);
        int impId = eng.importDigitalDownload(sessionId, imp);
        imp.setMaxDownloads(5);
        // A second import for the same customer and product returns the same id and updates the
        // row, so the limit becomes 5.
        assertEquals(impId, eng.importDigitalDownload(sessionId, imp));

        // Descending by customer id puts customer 77's imported row before customer 1's grant.
        byProd.setOrderBy("ORDER_BY_CUSTOMERS_ID_DESCENDING");
        res = eng.searchDigitalDownloads(sessionId, byProd, 0, 10);
        assertEquals(2, res.getTotalSetSize());
        assertEquals(impId, res.getDigDownloads()[0].getId());
        assertEquals(5, res.getDigDownloads()[0].getMaxDownloads());
        assertEquals("files/ebook.pdf", res.getDigDownloads()[0].getFilePath());

        // Only the granted row, expiring in about ten days, falls before the 2080 cut-off.
        byProd.setExpirationDateBefore(new GregorianCalendar(2080, 0, 1).getTime());
        res = eng.searchDigitalDownloads(sessionId, byProd, 0, 10);
        assertEquals(1, res.getTotalSetSize());
        assertEquals(granted.getId(), res.getDigDownloads()[0].getId());
        AdminDigitalDownloadSearch byCust = new AdminDigitalDownloadSearch();
        byCust.setCustomerId(77);
        byCust.setProductId(prod);
        // Customer and product together find the imported row.
        assertEquals(impId, eng.searchDigitalDownloads(sessionId, byCust, 0, 10).getDigDownloads()[0].getId());
    }

    @Test
    public void onlyExistingDownloadProducts() throws Exception
    {
        int plain = insertProduct(uniq("Paper"), newCategory(0), "9", 1);
        assertThrows(KKAdminException.class, () -> eng.insertDigitalDownload(sessionId, 1, plain));
        // 987654 is used as a product id with no product.
        assertThrows(KKAdminException.class, () -> eng.insertDigitalDownload(sessionId, 1, 987654));
        AdminDigitalDownload imp = new AdminDigitalDownload();
        imp.setCustomerId(1);
        imp.setProductId(plain);
        assertThrows(KKAdminException.class, () -> eng.importDigitalDownload(sessionId, imp));
        AdminDigitalDownloadSearch s = new AdminDigitalDownloadSearch();
        s.setProductId(plain);
        // A product with no downloads gives an empty search.
        assertEquals(0, eng.searchDigitalDownloads(sessionId, s, 0, 10).getTotalSetSize());
    }
}
