/*
 * Exercises related-product links between catalogue products through the admin engine, with each
 * relation type number kept apart. Relations are added in batches, read back as sorted ids or as
 * pages, read with their relation data when options ask for it, then removed one link at a time or
 * one whole type at a time. Every test builds its own category and products first, so the ids it
 * checks belong to that test alone.
 */
package com.norronix.bl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.norronix.app.AdminDataDescriptor;
import com.norronix.app.AdminProduct;
import com.norronix.app.AdminProductMgrOptions;
import com.norronix.app.AdminProductRelationship;
import com.norronix.app.AdminProducts;
import com.norronix.app.KKAdminException;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * Related products: relations per type added once, read with or without their relation data,
 * removed one by one or all of a type.
 */
public class RelatedProductJobsTest extends ProductTestBase
{
    /**
     * A descriptor with offset 0 and up to 100 rows, which is enough to return every relation a
     * test creates in one page.
     */
    static final AdminDataDescriptor DD = new AdminDataDescriptor(0, 100);

    /**
     * Reads the related products of one type and returns their ids sorted ascending, so checks do
     * not depend on the engine's order. An empty result comes back as an empty array, because the
     * product array is null when there are no relations.
     */
    static int[] related(int from, int type) throws Exception
    {
        AdminProducts prods = eng.getRelatedProducts(sessionId, DD, from, type, -1);
        return prods.getProductArray() == null ? new int[0]
                : Arrays.stream(prods.getProductArray()).mapToInt(AdminProduct::getId).sorted().toArray();
    }

    @Test
    public void addGetAndRemoveRelationsPerType() throws Exception
    {
        int cat = newCategory(0);
        int from = insertProduct(uniq("Camera"), cat, "100", 1);
        AdminProduct lens = pm().getProduct(insertProduct(uniq("Lens"), cat, "50", 1));
        AdminProduct bag = pm().getProduct(insertProduct(uniq("Bag"), cat, "20", 1));

        // Relation type 2 links the camera to the lens and the bag.
        eng.addRelatedProducts(sessionId, new AdminProduct[] { lens, bag }, from, 2);
        // Adding the lens again alongside a null entry must leave type 2 with exactly two
        // products: the repeated lens is not added twice and the null entry adds nothing.
        eng.addRelatedProducts(sessionId, new AdminProduct[] { lens, null }, from, 2);
        AdminProductMgrOptions opts = new AdminProductMgrOptions();
        opts.setRelationCustom1("c1");
        opts.setRelationCustom2("c2");
        opts.setGetRelationshipData(true);
        // Type 3 is added through the options call, which stores the two custom strings on the
        // relation.
        eng.addRelatedProductsWithOptions(sessionId, new AdminProduct[] { bag }, from, 3, opts);

        // The expected order assumes the lens, inserted first, has the smaller id, since related()
        // sorts by id.
        assertArrayEquals(new int[] { lens.getId(), bag.getId() }, related(from, 2));
        assertEquals(2, eng.getRelatedProducts(sessionId, DD, from, 2, -1).getTotalNumProducts());
        // Reading with options that set getRelationshipData returns one relationship record per
        // product, in the same order as the product array.
        AdminProducts acc = eng.getRelatedProductsWithOptions(sessionId, DD, from, 3, -1, opts);
        assertEquals(bag.getId(), acc.getProductArray()[0].getId());
        AdminProductRelationship rel = acc.getRelationData()[0];
        assertEquals("c1", rel.getCustom1());
        assertEquals("c2", rel.getCustom2());
        assertEquals(3, rel.getRelationType());
        // Without options the same type-3 read carries no relation data at all.
        assertNull(eng.getRelatedProducts(sessionId, DD, from, 3, -1).getRelationData());

        eng.removeRelatedProduct(sessionId, from, lens.getId(), 2);
        assertArrayEquals(new int[] { bag.getId() }, related(from, 2));
        // Removing all links of type 2 must leave type 3 untouched, which the next two lines
        // check.
        eng.removeRelatedProducts(sessionId, from, 2);
        assertEquals(0, related(from, 2).length);
        assertArrayEquals(new int[] { bag.getId() }, related(from, 3));
        // A null data descriptor is refused with an exception rather than treated as "no paging".
        assertThrows(KKAdminException.class, () -> eng.getRelatedProducts(sessionId, null, from, 3, -1));
    }

    @Test
    public void relatedProductsArePagedOnce() throws Exception
    {
        int cat = newCategory(0);
        int from = insertProduct(uniq("Hammer"), cat, "10", 1);
        AdminProduct drill = pm().getProduct(insertProduct(uniq("Drill"), cat, "80", 1));
        AdminProduct screwdriver = pm().getProduct(insertProduct(uniq("Screwdriver"), cat, "5", 1));
        eng.addRelatedProducts(sessionId, new AdminProduct[] { drill, screwdriver }, from, 1);

        // Pages of size 1 at offsets 0 and 1. Each page still reports the full total of 2, while
        // its array holds only that page's single product.
        AdminProducts first = eng.getRelatedProducts(sessionId, new AdminDataDescriptor(0, 1), from, 1, -1);
        AdminProducts second = eng.getRelatedProducts(sessionId, new AdminDataDescriptor(1, 1), from, 1, -1);
        assertEquals(2, first.getTotalNumProducts());
        assertEquals(2, second.getTotalNumProducts());
        assertEquals(1, second.getProductArray().length);
        // Drill was added before screwdriver, so the first page must hold the drill and the second
        // the screwdriver, and no product may appear on both pages.
        assertArrayEquals(new int[] { drill.getId(), screwdriver.getId() },
                new int[] { first.getProductArray()[0].getId(), second.getProductArray()[0].getId() });
    }
}
