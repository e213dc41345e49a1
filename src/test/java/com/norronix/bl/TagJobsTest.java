/*
 * Exercises tag and tag-group maintenance through the engine, using four static builders. tag and
 * group make named entries carrying the suffix U and language LANG, while tagRef and groupRef
 * carry only an id, for calls that just link existing rows. The first test inserts, lists, renames
 * and deletes, and checks that links are removed with their owners. The second test checks product
 * and category links, including duplicates and order. The third expects unknown ids and a null tag
 * array to be refused. names turns results into one string, so that a whole ordering is compared
 * in a single assertion.
 */
package com.norronix.bl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.norronix.app.AdminSearch;
import com.norronix.app.AdminTag;
import com.norronix.app.AdminTagGroup;
import com.norronix.app.AdminTagGroupToTag;
import com.norronix.app.AdminTagSearchResult;
import com.norronix.app.AdminTagGroupSearchResult;
import com.norronix.app.KKAdminException;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * Tags and tag groups through KKAdmin, with their links to products and categories.
 */
public class TagJobsTest extends CatalogueJobsBase
{
    /**
     * The suffix is appended so the name search "%" + U below is expected to find only names built
     * here; sortOrder decides the order in which tags are listed.
     */
    private static AdminTag tag(String name, int sortOrder)
    {
        AdminTag t = new AdminTag();
        t.setName(name + U);
        t.setLanguageId(LANG);
        t.setSortOrder(sortOrder);
        return t;
    }

    private static AdminTagGroup group(String name)
    {
        AdminTagGroup g = new AdminTagGroup();
        g.setName(name + U);
        g.setLanguageId(LANG);
        g.setDescription("Group " + name);
        return g;
    }

    /**
     * Id-only tag for link and removal calls, which are expected to need nothing but the id.
     */
    private static AdminTag tagRef(int id)
    {
        AdminTag t = new AdminTag();
        t.setId(id);
        return t;
    }

    private static AdminTagGroup groupRef(int id)
    {
        AdminTagGroup g = new AdminTagGroup();
        g.setId(id);
        return g;
    }

    /**
     * Formats names the way Arrays.toString does, e.g. "[Blue…, Red…]", and gives "[]" for an
     * empty array; anything that is not an AdminTag is cast to AdminTagGroup.
     */
    private static String names(Object[] objs)
    {
        return Arrays.toString(Arrays.stream(objs).map(o -> (o instanceof AdminTag) ? ((AdminTag) o).getName()
                : ((AdminTagGroup) o).getName()).toArray());
    }

    @Test
    public void tagsAndGroupsWithTheirLinks() throws Exception
    {
        // Each new tag gets the next free id
        int red = eng.insertTag(sessionId, tag("Red", 2));
        int blue = eng.insertTag(sessionId, tag("Blue", 1));
        assertNotEquals(red, blue);
        // insertTags takes an array but returns one int; with a single element, the test keeps it
        // as green's id.
        int green = eng.insertTags(sessionId, new AdminTag[] { tag("Green", 3) });
        int colour = eng.insertTagGroup(sessionId, group("Colour"));
        AdminTagGroup shade = group("Shade");
        // Shade is inserted with green already attached by id, so no separate link call is needed;
        // the later tag search shows Green in Shade.
        shade.setTags(new AdminTag[] { tagRef(green) });
        int shadeId = eng.insertTagGroups(sessionId, new AdminTagGroup[] { shade });
        // Colour gets its tags afterwards, one AdminTagGroupToTag link per tag.
        for (int t : new int[] { red, blue })
        {
            AdminTagGroupToTag link = new AdminTagGroupToTag();
            link.setTagGroupId(colour);
            link.setTagId(t);
            eng.insertTagGroupToTags(sessionId, link);
        }

        AdminSearch search = new AdminSearch();
        search.setName("%" + U);
        // includeChildren is what fills in the nested groups and tags that the assertions below
        // read.
        search.setIncludeChildren(true);
        AdminTagSearchResult tags = eng.getTags(sessionId, search, 0, 10);
        assertEquals(3, tags.getTotalSetSize());
        // Tags come back by sort order, not insertion order: Blue (1), Red (2), Green (3). Green,
        // at index 2, is the one linked to Shade.
        assertEquals("[Blue" + U + ", Red" + U + ", Green" + U + "]", names(tags.getTags()));
        assertEquals("[Shade" + U + "]", names(tags.getTags()[2].getTagGroups()));

        AdminTagGroupSearchResult groups = eng.getTagGroups(sessionId, search, 0, 10);
        assertEquals(2, groups.getTotalSetSize());
        assertEquals("[Colour" + U + ", Shade" + U + "]", names(groups.getTagGroups()));
        assertEquals("[Blue" + U + ", Red" + U + "]", names(groups.getTagGroups()[0].getTags()));
        AdminSearch linkSearch = new AdminSearch();
        linkSearch.setId(colour);
        // The id selects the links of Colour; the loop above made two.
        assertEquals(2, eng.getTagGroupToTags(sessionId, linkSearch, 0, 10).length);

        AdminTag crimson = tag("Crimson", 5);
        // The id turns the new object into an update of Red: its name becomes Crimson and its sort
        // order 5, so it still lists after Blue (1) in Colour.
        crimson.setId(red);
        eng.updateTag(sessionId, crimson);
        AdminTagGroup hue = group("Hue");
        hue.setId(colour);
        eng.updateTagGroup(sessionId, hue);
        groups = eng.getTagGroups(sessionId, search, 0, 10);
        assertEquals("[Hue" + U + ", Shade" + U + "]", names(groups.getTagGroups()));
        assertEquals("[Blue" + U + ", Crimson" + U + "]", names(groups.getTagGroups()[0].getTags()));

        // Deleting a tag removes its group links; deleting a group removes its category links
        eng.deleteTag(sessionId, blue);
        // With Blue gone, only Crimson's link to Colour remains.
        assertEquals(1, eng.getTagGroupToTags(sessionId, linkSearch, 0, 10).length);
        int catId = cat("TagGroupCat", 0);
        eng.addCategoriesToTagGroups(sessionId, colour, new int[] { catId });
        eng.deleteTagGroup(sessionId, colour);
        // Both directions of the category link are expected to be empty once the group is deleted.
        assertEquals(0, eng.getCategoriesPerTagGroup(sessionId, colour).length);
        assertEquals(0, eng.getTagGroupsPerCategory(sessionId, catId, LANG).length);
    }

    @Test
    public void productAndCategoryLinks() throws Exception
    {
        int a = eng.insertTag(sessionId, tag("LinkA", 1));
        int b = eng.insertTag(sessionId, tag("LinkB", 2));
        int g1 = eng.insertTagGroup(sessionId, group("LinkG1"));
        int g2 = eng.insertTagGroup(sessionId, group("LinkG2"));
        int c1 = cat("LinkCat1", 0);
        int c2 = cat("LinkCat2", 0);
        int p = prod("LinkP", manu("LinkMaker", null), c1);

        // b is passed twice and before a, yet each tag is listed once: LinkA, then LinkB, by their
        // sort orders 1 and 2.
        eng.addTagsToProduct(sessionId, new AdminTag[] { tagRef(b), tagRef(a), tagRef(b) }, p);
        assertEquals("[LinkA" + U + ", LinkB" + U + "]", names(eng.getTagsPerProduct(sessionId, p, LANG)));
        eng.removeTagsFromProduct(sessionId, new AdminTag[] { tagRef(a) }, p);
        // A language id of -1 also returns the remaining tag.
        assertEquals("[LinkB" + U + "]", names(eng.getTagsPerProduct(sessionId, p, -1)));
        // A null array removes every tag from the product.
        eng.removeTagsFromProduct(sessionId, null, p);
        assertEquals(0, eng.getTagsPerProduct(sessionId, p, LANG).length);

        // The order of the array becomes the sort order of the groups in the category
        eng.addTagGroupsToCategory(sessionId, new AdminTagGroup[] { groupRef(g2), groupRef(g1) }, c1);
        assertEquals("[LinkG2" + U + ", LinkG1" + U + "]", names(eng.getTagGroupsPerCategory(sessionId, c1, LANG)));
        // Adding the same groups in reverse order reorders them and adds no duplicates.
        eng.addTagGroupsToCategory(sessionId, new AdminTagGroup[] { groupRef(g1), groupRef(g2) }, c1);
        assertEquals("[LinkG1" + U + ", LinkG2" + U + "]", names(eng.getTagGroupsPerCategory(sessionId, c1, LANG)));
        eng.removeTagGroupsFromCategory(sessionId, new AdminTagGroup[] { groupRef(g2) }, c1);
        assertEquals("[LinkG1" + U + "]", names(eng.getTagGroupsPerCategory(sessionId, c1, LANG)));

        // c2 is passed twice but is listed once for the group.
        eng.addCategoriesToTagGroups(sessionId, g2, new int[] { c1, c2, c2 });
        int[] cats = eng.getCategoriesPerTagGroup(sessionId, g2);
        Arrays.sort(cats);
        assertArrayEquals(new int[] { c1, c2 }, cats);
        // Three links touch c1 or c2: g1–c1, left from addTagGroupsToCategory, and g2–c1 and
        // g2–c2.
        assertEquals(3, Arrays.stream(eng.getCategoriesToTagGroups(sessionId))
                .filter(l -> l.getCategoryId() == c1 || l.getCategoryId() == c2).count());
    }

    @Test
    public void unknownIdsAndNoTagsAreRefused() throws Exception
    {
        AdminTag t = tag("Ghost", 1);
        // 999999 is taken as an id that no tag or group has; every update and delete on it must
        // throw.
        t.setId(999999);
        assertThrows(KKAdminException.class, () -> eng.updateTag(sessionId, t));
        AdminTagGroup g = group("Ghost");
        g.setId(999999);
        assertThrows(KKAdminException.class, () -> eng.updateTagGroup(sessionId, g));
        assertThrows(KKAdminException.class, () -> eng.deleteTag(sessionId, 999999));
        assertThrows(KKAdminException.class, () -> eng.deleteTagGroup(sessionId, 999999));
        assertThrows(KKAdminException.class, () -> eng.insertTags(sessionId, null));
    }
}
