package com.norronix.bl;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norronix.EngineTestBase;
import com.norronix.app.AdminCategory;
import com.norronix.app.AdminCategoryDescription;
import com.norronix.app.AdminManufacturer;
import com.norronix.app.AdminManufacturerInfo;
import com.norronix.app.AdminProduct;
import com.norronix.app.AdminProductDescription;
import com.norronix.app.KKAdminException;

import java.math.BigDecimal;

import org.junit.jupiter.api.function.Executable;

/**
 * Makes the categories, manufacturers and products that the catalogue job tests work on, each
 * name ending in a suffix unique to the run.
 */
public abstract class CatalogueJobsBase extends EngineTestBase
{
    /** The seeded language */
    protected static final int LANG = 1;

    protected static final String U = Long.toString(System.nanoTime() % 1000000);

    /**
     * @return a category with one description in the seeded language
     */
    protected static AdminCategory newCat(String name, int parentId)
    {
        AdminCategoryDescription d = new AdminCategoryDescription();
        d.setLanguageId(LANG);
        d.setName(name);
        d.setDescription("About " + name);
        AdminCategory c = new AdminCategory();
        c.setParentId(parentId);
        c.setDescriptions(new AdminCategoryDescription[] { d });
        return c;
    }

    /**
     * @return the id of a new category
     */
    protected static int cat(String name, int parentId) throws Exception
    {
        return eng.insertCategory(sessionId, newCat(name + U, parentId));
    }

    /**
     * @return the id of a new manufacturer
     */
    protected static int manu(String name, String image) throws Exception
    {
        AdminManufacturerInfo i = new AdminManufacturerInfo();
        i.setLanguageId(LANG);
        i.setUrl("https://example.com/" + name);
        AdminManufacturer m = new AdminManufacturer();
        m.setName(name + U);
        m.setImage(image);
        m.setInfos(new AdminManufacturerInfo[] { i });
        return eng.insertManufacturer(sessionId, m);
    }

    /**
     * @return the id of a new product in one category, inserted by the product manager behind the
     *         licence check
     */
    protected static int prod(String name, int manuId, int catId) throws Exception
    {
        AdminCategory c = new AdminCategory();
        c.setId(catId);
        AdminProductDescription d = new AdminProductDescription();
        d.setLanguageId(LANG);
        d.setName(name + U);
        d.setDescription("A " + name);
        AdminProduct p = new AdminProduct();
        p.setPriceExTax(new BigDecimal("10.00"));
        p.setWeight(BigDecimal.ONE);
        p.setManufacturerId(manuId);
        p.setTaxClassId(1);
        p.setCategories(new AdminCategory[] { c });
        p.setDescriptions(new AdminProductDescription[] { d });
        return mgrs().getAdminProdMgr(true).insertProduct(p);
    }

    /**
     * @return the product, or null when it doesn't exist
     */
    protected static AdminProduct product(int id) throws Exception
    {
        return mgrs().getAdminProdMgr(true).getProduct(id);
    }

    /**
     * Asserts that each call is refused with a message holding the text
     */
    protected static void assertRefused(String text, Executable... calls)
    {
        for (Executable call : calls)
        {
            String msg = assertThrows(KKAdminException.class, call).getMessage();
            assertTrue(msg.contains(text), msg);
        }
    }
}
