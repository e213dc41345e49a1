/*
 * Exercises manufacturer administration through the engine from CatalogueJobsBase. Each test
 * creates rows with the base class's manu, prod and cat helpers, then drives eng's insert, read,
 * search, edit and delete calls and checks the results. insertFindEditDelete expects ids to rise:
 * its descending-id search expects the newest row to be at least the last maker it created.
 * deleteWithProductsAndImage writes a real image file under the configured IMG_BASE_PATH before
 * creating the manufacturer, so the later check has a file to find.
 */
package com.norronix.bl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norronix.app.AdminManufacturer;
import com.norronix.app.AdminManufacturerInfo;
import com.norronix.app.AdminManufacturerSearch;
import com.norronix.app.AdminManufacturerSearchResult;
import com.norronix.app.KKAdminException;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * Manufacturers through KKAdmin.
 */
public class ManufacturerJobsTest extends CatalogueJobsBase
{
    @Test
    public void insertFindEditDelete() throws Exception
    {
        // The checks below show that manu returns the new id. It stores the name with U appended
        // and an info row whose URL ends in the given name, and it accepts a null image.
        int a = manu("MakerA", "manufacturer/a" + U + ".png");
        int b = manu("MakerB", null);
        // The filter keeps only the two new ids, so manufacturers left by other tests don't change
        // the count of 2.
        assertEquals(2, Arrays.stream(eng.getAllManufacturers()).filter(m -> m.getId() == a || m.getId() == b)
                .count());

        AdminManufacturer got = eng.getManufacturer(a);
        assertEquals("MakerA" + U, got.getName());
        assertEquals("manufacturer/a" + U + ".png", got.getImage());
        assertEquals("https://example.com/MakerA", got.getInfos()[0].getUrl());
        // An id that matches no row gives null rather than an exception.
        assertNull(eng.getManufacturer(999999));

        AdminManufacturerSearch search = new AdminManufacturerSearch();
        search.setName("MakerB" + U);
        // The paging arguments are offset 0 and at most 10 rows; only the MakerB row carries this
        // name, so the total is exactly 1.
        AdminManufacturerSearchResult res = eng.getManufacturers(sessionId, search, 0, 10);
        assertEquals(1, res.getTotalSetSize());
        assertEquals(b, res.getManufacturers()[0].getId());
        search = new AdminManufacturerSearch();
        search.setOrderBy("ORDER_BY_ID_DESCENDING");
        // One row in descending id order is the highest id, and b was created last here, so that
        // id is at least b; the total still counts every manufacturer.
        res = eng.getManufacturers(sessionId, search, 0, 1);
        assertEquals(1, res.getManufacturers().length);
        assertTrue(res.getTotalSetSize() >= 2 && res.getManufacturers()[0].getId() >= b);

        got.setName("MakerA2" + U);
        got.getInfos()[0].setUrl("https://example.com/new");
        // The object read above goes back whole, so its id, new name and changed info URL are
        // written together, and reading again confirms both.
        eng.editManufacturer(sessionId, got);
        got = eng.getManufacturer(a);
        assertEquals("MakerA2" + U, got.getName());
        assertEquals("https://example.com/new", got.getInfos()[0].getUrl());

        // false deletes only the manufacturer; b has no products in this test.
        eng.deleteManufacturer(sessionId, b, false);
        assertNull(eng.getManufacturer(b));
    }

    @Test
    public void requiredFieldsAndUnknownId() throws Exception
    {
        // Each failure changes one thing from an otherwise valid manufacturer: first an empty
        // name, then an empty info array, then an edit of an id with no row.
        AdminManufacturerInfo info = new AdminManufacturerInfo();
        info.setLanguageId(LANG);
        info.setUrl("https://example.com");
        AdminManufacturer m = new AdminManufacturer();
        m.setName("");
        m.setInfos(new AdminManufacturerInfo[] { info });
        assertThrows(KKAdminException.class, () -> eng.insertManufacturer(sessionId, m));
        m.setName("NoInfo" + U);
        m.setInfos(new AdminManufacturerInfo[0]);
        assertThrows(KKAdminException.class, () -> eng.insertManufacturer(sessionId, m));
        m.setInfos(new AdminManufacturerInfo[] { info });
        // The same id that getManufacturer returned null for in the first test.
        m.setId(999999);
        assertThrows(KKAdminException.class, () -> eng.editManufacturer(sessionId, m));
    }

    /**
     * Deleting with its products deletes them too. The image file stays: removing it through the
     * file manager is a Business or Enterprise branch, and this is the Community edition.
     */
    @Test
    public void deleteWithProductsAndImage() throws Exception
    {
        String image = "manufacturer/d" + U + ".png";
        // The file lies at IMG_BASE_PATH joined with the same relative path that is stored as the
        // manufacturer's image, so both name one place.
        File file = new File(mgrs().getAdminConfigMgr(false).getConfigurationValue("IMG_BASE_PATH"), image);
        // mkdirs creates the manufacturer folder if it is missing; its result is ignored, so an
        // existing folder is fine.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[] { 1, 2, 3 });
        int m = manu("MakerD", image);
        // The product belongs to manufacturer m and to a new category.
        int p = prod("MakerDP", m, cat("MakerDCat", 0));

        // true deletes the manufacturer's products with it, which product(p) returning null then
        // confirms.
        eng.deleteManufacturer(sessionId, m, true);
        assertNull(eng.getManufacturer(m));
        assertNull(product(p));
        assertTrue(file.exists());
        // The test removes the file itself because the delete leaves it in place.
        file.delete();
    }
}
