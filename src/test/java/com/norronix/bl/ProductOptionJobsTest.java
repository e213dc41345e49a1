/*
 * Checks that an option or option value inserted in several languages shares one id, taken from
 * the engine's next-id counter. It also covers lookups, per-language edits, option-value links and
 * deletes. The first test adds a second language, builds two options and three values, links one
 * value to an option, then searches, edits and deletes, removing the language in a finally block.
 * The second test checks that missing names and unknown languages, options and values are refused.
 */
package com.norronix.bl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norronix.app.AdminLanguage;
import com.norronix.app.AdminProdOptionValToProdOption;
import com.norronix.app.AdminProductOption;
import com.norronix.app.AdminProductOptionSearch;
import com.norronix.app.AdminProductOptionSearchResult;
import com.norronix.app.AdminProductOptionValue;
import com.norronix.app.KKAdminException;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * Product options and option values: one id for all languages of an option or value, the
 * lookups, edits per language, the option-value links and the deletes that take the links along.
 */
public class ProductOptionJobsTest extends ProductTestBase
{
    static AdminProdOptionValToProdOption link(int optId, int valId)
    {
        AdminProdOptionValToProdOption l = new AdminProdOptionValToProdOption();
        l.setOptionId(optId);
        l.setOptionValueId(valId);
        return l;
    }

    /**
     * With id 0 in a batch insert, the engine gives every row the next id. Single inserts below
     * instead pass an id read from the next-id call.
     */
    static AdminProductOption option(int id, int langId, String name)
    {
        AdminProductOption o = new AdminProductOption();
        o.setId(id);
        o.setLanguageId(langId);
        o.setName(name);
        return o;
    }

    static AdminProductOptionValue value(int id, int langId, String name)
    {
        AdminProductOptionValue v = new AdminProductOptionValue();
        v.setId(id);
        v.setLanguageId(langId);
        v.setName(name);
        return v;
    }

    /**
     * Meant for arrays of options or of option values only: any element that is not an option is
     * cast to a value.
     */
    static boolean hasId(Object[] arr, int id)
    {
        return Arrays.stream(arr).anyMatch(o -> (o instanceof AdminProductOption ? ((AdminProductOption) o).getId()
                : ((AdminProductOptionValue) o).getId()) == id);
    }

    @Test
    public void optionsValuesAndTheirLinksInTwoLanguages() throws Exception
    {
        int en = eng.getDefaultLanguage().getId();
        AdminLanguage de = new AdminLanguage();
        de.setName(uniq("Deutsch"));
        de.setCode("xq");
        de.setLocale("de_DE");
        int lang2 = eng.insertLanguage(sessionId, de);
        try
        {
            String size = uniq("Size");
            // The next id read before the batch is the id the batch gets, and the single option
            // after it takes opt + 1.
            int next = eng.getNextProductOptionId(sessionId);
            int opt = eng.insertProductOptions(sessionId, new AdminProductOption[] { option(0, en, size),
                    option(0, lang2, size + "de") });
            assertEquals(next, opt);
            assertEquals(2, eng.getProductOptionsPerId(sessionId, opt).length);
            int single = eng.getNextProductOptionId(sessionId);
            eng.insertProductOption(sessionId, option(single, en, uniq("Fit")));
            assertEquals(opt + 1, single);

            String big = uniq("Big");
            // val, small and loose take consecutive ids, so loose is val + 2.
            int val = eng.insertProductOptionValues(sessionId, new AdminProductOptionValue[] { value(0, en, big),
                    value(0, lang2, big + "de") }, opt);
            int small = eng.getNextProductOptionValuesId(sessionId);
            eng.insertProductOptionValue(sessionId, value(small, en, uniq("Small")), opt);
            int loose = eng.getNextProductOptionValuesId(sessionId);
            // Option id -1 stores loose without a link to any option; the link check below finds
            // none for opt.
            eng.insertProductOptionValue(sessionId, value(loose, en, uniq("Loose")), -1);
            assertEquals(val + 2, loose);

            assertEquals(2, eng.getProductOptionValuesPerId(sessionId, val).length);
            // opt has big and small, giving 2 rows in the default language. With -2 there are 3,
            // because big's second-language row joins.
            assertEquals(2, eng.getProductOptionValuesPerOption(opt, en).length);
            assertEquals(3, eng.getProductOptionValuesPerOption(opt, -2).length);
            assertEquals(big + "de", eng.getProductOptionValuesPerOption(opt, lang2)[0].getName());
            assertEquals(0, eng.getProductOptionValueToProductOptions(sessionId, link(opt, loose)).length);
            // Linking loose to the single option creates exactly one link row.
            eng.insertProductsOptionsValuesToProductsOptions(sessionId, link(single, loose));
            assertEquals(1, eng.getProductOptionValueToProductOptions(sessionId, link(single, loose)).length);

            AdminProductOption[] all = eng.getAllProductOptions(en);
            assertTrue(hasId(all, opt) && hasId(all, single));
            AdminProductOption first = Arrays.stream(all).filter(o -> o.getId() == opt).findFirst().get();
            // The option read from getAllProductOptions comes with its values, here big and small.
            assertEquals(2, first.getValues().length);
            assertTrue(hasId(eng.getAllProductOptionValues(sessionId, en), loose));
            assertEquals(size, eng.getProductOptionsPerName(sessionId, size, en)[0].getName());
            assertEquals(val, eng.getProductOptionValuesPerName(sessionId, big + "de", lang2)[0].getId());

            AdminProductOptionSearch s = new AdminProductOptionSearch();
            // Dropping the first character turns size into a fragment. With language -2, the rows
            // of both languages match for a total of 2, and the arguments 0 and 1 return one of
            // them. Exact rule 0 finds nothing for the fragment.
            s.setName(size.substring(1));
            s.setLanguageId(-2);
            AdminProductOptionSearchResult found = eng.getProductOptions(sessionId, s, 0, 1);
            assertEquals(2, found.getTotalSetSize());
            assertEquals(1, found.getProductOptions().length);
            s.setNameRule(0);
            assertEquals(0, eng.getProductOptions(sessionId, s, 0, 10).getTotalSetSize());

            // Edits change the row of one language only
            eng.editProductOption(sessionId, option(opt, lang2, size + "neu"));
            eng.editProductOptionValue(sessionId, value(val, en, big + "2"));
            assertEquals(size, eng.getProductOptionsPerName(sessionId, size, en)[0].getName());
            assertEquals(1, eng.getProductOptionsPerName(sessionId, size + "neu", lang2).length);
            assertEquals(big + "de", eng.getProductOptionValuesPerName(sessionId, big + "de", lang2)[0].getName());
            assertEquals(1, eng.getProductOptionValuesPerName(sessionId, big + "2", en).length);

            // Deleting a value also removes its link to opt.
            eng.deleteProductOptionValues(sessionId, small);
            assertEquals(0, eng.getProductOptionValuesPerId(sessionId, small).length);
            assertEquals(0, eng.getProductOptionValueToProductOptions(sessionId, link(opt, small)).length);
            // Deleting an option removes its language rows, the values linked to it and those
            // links, while the single option stays.
            eng.deleteProductOptions(sessionId, opt);
            assertEquals(0, eng.getProductOptionsPerId(sessionId, opt).length);
            assertEquals(0, eng.getProductOptionValuesPerId(sessionId, val).length);
            assertEquals(0, eng.getProductOptionValueToProductOptions(sessionId, link(opt, val)).length);
            assertEquals(1, eng.getProductOptionsPerId(sessionId, single).length);
        } finally
        {
            eng.deleteLanguage(sessionId, lang2);
        }
    }

    @Test
    public void missingNamesUnknownLanguageAndUnknownLinks() throws Exception
    {
        int en = eng.getDefaultLanguage().getId();
        int opt = newOption(uniq("Colour"));
        // The next free value id, used to check that a refused insert leaves no row under it.
        int free = eng.getNextProductOptionValuesId(sessionId);
        // opt + 1 is refused both with a null name and with a language id the test expects no row
        // to have.
        assertThrows(KKAdminException.class, () -> eng.insertProductOption(sessionId, option(opt + 1, en, null)));
        assertThrows(KKAdminException.class, () -> eng.insertProductOption(sessionId, option(opt + 1, 987654, "X")));
        // Inserting a value for an option id with no row is refused, and nothing is stored under
        // free.
        assertThrows(KKAdminException.class,
                () -> eng.insertProductOptionValue(sessionId, value(free, en, "Red"), 987654));
        assertEquals(0, eng.getProductOptionValuesPerId(sessionId, free).length);
        // Links naming an unknown value or an unknown option are refused.
        assertThrows(KKAdminException.class,
                () -> eng.insertProductsOptionsValuesToProductsOptions(sessionId, link(opt, 987654)));
        assertThrows(KKAdminException.class,
                () -> eng.insertProductsOptionsValuesToProductsOptions(sessionId, link(987654, 1)));
    }
}
