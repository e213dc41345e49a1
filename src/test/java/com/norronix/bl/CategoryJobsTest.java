package com.norronix.bl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norronix.app.AdminCategory;
import com.norronix.app.KKAdminException;

import org.junit.jupiter.api.Test;

/**
 * Categories through KKAdmin: the tree with product counts, insert, edit, move, the two kinds
 * of delete and linking a product to a category.
 */
public class CategoryJobsTest extends CatalogueJobsBase
{
    private static AdminCategory find(AdminCategory[] cats, int id)
    {
        for (int i = 0; cats != null && i < cats.length; i++)
        {
            AdminCategory found = cats[i].findCategory(id);
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }

    @Test
    public void treeCountsProductsOfTheWholeBranch() throws Exception
    {
        int top = cat("Top", 0);
        int c1 = cat("Branch", top);
        int c2 = cat("Side", top);
        int c11 = cat("Leaf", c1);
        int m = manu("TreeMaker", null);
        int p1 = prod("TreeP1", m, c11);
        prod("TreeP2", m, c2);
        assertTrue(eng.insertProductCategory(sessionId, p1, c2));
        assertFalse(eng.insertProductCategory(sessionId, p1, c2));

        AdminCategory got = eng.getCategory(top, true, LANG);
        assertEquals("Top" + U, got.getName());
        assertEquals(2, got.getChildren().length);
        assertEquals(3, got.getNumberOfProducts());
        assertEquals(1, got.findCategory(c1).getNumberOfProducts());
        assertEquals(2, got.findCategory(c2).getNumberOfProducts());
        assertEquals(c1, got.findCategory(c11).getParentId());

        AdminCategory inTree = find(eng.getCategoryTree(LANG, true), top);
        assertEquals(3, inTree.getNumberOfProducts());
        assertNotNull(inTree.findCategory(c11));
        assertNotNull(find(eng.getTopLevelCategories(LANG, null), top));
        assertNull(find(eng.getTopLevelCategories(LANG, null), c1));
        assertNull(eng.getCategory(999999, true, LANG));
    }

    @Test
    public void editAndMoveWithTheirChecks() throws Exception
    {
        int a = cat("EditA", 0);
        int b = cat("EditB", 0);
        AdminCategory cat = eng.getCategory(a, false, LANG);
        cat.getDescriptions()[0].setName("Edited" + U);
        cat.setSortOrder(7);
        eng.editCategory(sessionId, cat);
        AdminCategory edited = eng.getCategory(a, false, LANG);
        assertEquals("Edited" + U, edited.getName());
        assertEquals(7, edited.getSortOrder());

        eng.moveCategory(sessionId, a, b);
        assertEquals(b, eng.getCategory(a, false, LANG).getParentId());
        assertThrows(KKAdminException.class, () -> eng.moveCategory(sessionId, b, b));
        assertThrows(KKAdminException.class, () -> eng.moveCategory(sessionId, b, 999999));

        assertThrows(KKAdminException.class, () -> eng.insertCategory(sessionId, newCat("", 0)));
        assertThrows(KKAdminException.class, () -> eng.insertCategory(sessionId, newCat("x", 999999)));
    }

    @Test
    public void deleteOneOrTheTree() throws Exception
    {
        int m = manu("DelMaker", null);
        int single = cat("Single", 0);
        int orphan = cat("Orphan", single);
        eng.deleteSingleCategory(sessionId, single);
        assertNull(eng.getCategory(single, false, LANG));
        assertEquals(single, eng.getCategory(orphan, false, LANG).getParentId());

        // Option 1 deletes the categories of the tree and their products
        int top = cat("DelTop", 0);
        int child = cat("DelChild", top);
        int p = prod("DelP", m, child);
        eng.deleteCategoryTree(sessionId, top, AdminCategoryMgr.DELETE_CHILDREN);
        assertNull(eng.getCategory(top, false, LANG));
        assertNull(eng.getCategory(child, false, LANG));
        assertNull(product(p));

        // Option 2 hands the children and products over to the parent
        int root = cat("AttRoot", 0);
        int mid = cat("AttMid", root);
        int leaf = cat("AttLeaf", mid);
        int p2 = prod("AttP", m, mid);
        eng.deleteCategoryTree(sessionId, mid, AdminCategoryMgr.ATTACH_CHILDREN_TO_PARENT);
        assertNull(eng.getCategory(mid, false, LANG));
        assertEquals(root, eng.getCategory(leaf, false, LANG).getParentId());
        assertEquals(root, product(p2).getCategoryId());
        assertEquals(1, eng.getCategory(root, false, LANG).getNumberOfProducts());

        assertThrows(KKAdminException.class, () -> eng.deleteCategoryTree(sessionId, root, 7));
    }
}
