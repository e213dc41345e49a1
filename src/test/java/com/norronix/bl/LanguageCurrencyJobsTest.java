/*
 * Exercises the language and currency calls of eng against the seeded default language en and
 * currency USD. Names and currency codes carry a clock suffix, and each test deletes what it
 * inserted in a finally block, first restoring en or USD where it changed the default. Language
 * lookups fall back to the default for id -1, a null locale or an unknown locale, and give null
 * for an unknown id. Null codes, null inserts, and updates or deletes of unknown ids throw
 * KKAdminException.
 */
package com.norronix.bl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norronix.EngineTestBase;
import com.norronix.app.AdminCurrency;
import com.norronix.app.AdminCurrencySearch;
import com.norronix.app.AdminCurrencySearchResult;
import com.norronix.app.AdminLanguage;
import com.norronix.app.AdminLanguageSearch;
import com.norronix.app.KKAdminException;

import java.math.BigDecimal;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * Languages and currencies through KKAdmin on the seeded default language (en) and
 * currency (USD).
 */
public class LanguageCurrencyJobsTest extends EngineTestBase
{
    /**
     * Up to six digits of the nanosecond clock, added to names and currency codes; the two-letter
     * language codes stay fixed, so those tests depend on their finally blocks deleting them.
     */
    private static final String U = Long.toString(System.nanoTime() % 1000000);

    private static AdminLanguage lang(String name, String code, boolean displayOnly)
    {
        AdminLanguage l = new AdminLanguage();
        l.setName(name + U);
        l.setCode(code);
        // The stored locale is the code plus "_ZZ", yet lookups by "zq_DE" or "zr_FR" still
        // resolve to the language, as asserted below.
        l.setLocale(code + "_ZZ");
        l.setSortOrder(20);
        l.setDisplayOnly(displayOnly);
        return l;
    }

    private static AdminCurrency curr(String title, String code, String value)
    {
        AdminCurrency c = new AdminCurrency();
        c.setTitle(title + U);
        // The code is the letter given plus U, so "E" with U of "123" becomes "E123".
        c.setCode(code + U);
        c.setSymbolRight("~");
        c.setDecimalPoint(",");
        c.setThousandsPoint(".");
        c.setDecimalPlaces("2");
        // The value is parsed from a string so the exact decimal is kept.
        c.setValue(new BigDecimal(value));
        return c;
    }

    private static boolean listed(AdminLanguage[] langs, int id)
    {
        return Arrays.stream(langs).anyMatch(l -> l.getId() == id);
    }

    @Test
    public void languagesAreInsertedFoundUpdatedAndDeleted() throws Exception
    {
        int deId = eng.insertLanguage(sessionId, lang("Deutsch", "zq", false));
        int frId = eng.insertLanguage(sessionId, lang("Francais", "zr", true));
        int defId = eng.getDefaultLanguage().getId();
        try
        {
            assertEquals("Deutsch" + U, eng.getLanguageById(deId).getName());
            assertEquals(deId, eng.getLanguageByCode("zq").getId());
            assertEquals(deId, eng.getLanguageIdForLocale("zq_DE"));
            assertEquals(frId, eng.getLanguageForLocale("zr_FR").getId());

            // A display-only language reads the data of the default language and is listed only
            // when asked for
            assertTrue(eng.getLanguageById(frId).isDisplayOnly());
            assertEquals(defId, eng.getLanguageById(frId).getDataLanguage());
            assertEquals(deId, eng.getLanguageById(deId).getDataLanguage());
            assertTrue(listed(eng.getAllLanguages(), deId));
            assertFalse(listed(eng.getAllLanguages(), frId));
            AdminLanguageSearch search = new AdminLanguageSearch();
            search.setIncludeDisplayOnlyLangs(true);
            // Display-only languages are included, so both inserted ids appear; the order itself
            // is not asserted.
            search.setOrderBy("ORDER_BY_CODE_DESCENDING");
            AdminLanguage[] all = eng.getLanguages(search).getLanguages();
            assertTrue(listed(all, deId) && listed(all, frId));
            // Adding a language code narrows the search so the first hit is the zr language.
            search.setLanguageCode("zr");
            assertEquals(frId, eng.getLanguages(search).getLanguages()[0].getId());

            AdminLanguage de = eng.getLanguageById(deId);
            de.setName("Deutsch2" + U);
            de.setSortOrder(7);
            assertEquals(deId, eng.updateLanguage(sessionId, de));
            assertEquals("Deutsch2" + U, eng.getLanguageById(deId).getName());
            assertEquals(7, eng.getLanguageById(deId).getSortOrder());
        } finally
        {
            eng.deleteLanguage(sessionId, deId);
            eng.deleteLanguage(sessionId, frId);
        }
        assertNull(eng.getLanguageById(deId));
        // With zq deleted, its locale falls back to the default language.
        assertEquals(defId, eng.getLanguageForLocale("zq_DE").getId());
    }

    @Test
    public void defaultLanguageFallbacksAndErrors() throws Exception
    {
        AdminLanguage def = eng.getDefaultLanguage();
        assertEquals("en", def.getCode());
        // Id -1 resolves to the default, whereas an unknown positive id gives null.
        assertEquals(def.getId(), eng.getLanguageById(-1).getId());
        assertEquals(def.getId(), eng.getLanguageIdForLocale(null));
        assertEquals(def.getId(), eng.getLanguageForLocale("qx_QX").getId());
        assertNull(eng.getLanguageById(Integer.MAX_VALUE));
        assertThrows(KKAdminException.class, () -> eng.getLanguageByCode(null));
        assertThrows(KKAdminException.class, () -> eng.insertLanguage(sessionId, null));
        AdminLanguage ghost = lang("Ghost", "zg", false);
        // Integer.MAX_VALUE serves as an id no row has, so the update and delete below throw.
        ghost.setId(Integer.MAX_VALUE);
        assertThrows(KKAdminException.class, () -> eng.updateLanguage(sessionId, ghost));
        assertThrows(KKAdminException.class, () -> eng.deleteLanguage(sessionId, Integer.MAX_VALUE));
    }

    @Test
    public void languageSetAsDefaultBecomesTheDefault() throws Exception
    {
        AdminLanguage it = lang("Italiano", "zs", false);
        // Inserted as default, the new language must replace en as default, for id -1, in the
        // DEFAULT_LANGUAGE configuration, and as the only language flagged setAsDefault.
        it.setSetAsDefault(true);
        int id = eng.insertLanguage(sessionId, it);
        try
        {
            assertEquals(id, eng.getDefaultLanguage().getId());
            assertEquals(id, eng.getLanguageById(-1).getId());
            assertEquals("zs", eng.getConfigurationByKey(sessionId, "DEFAULT_LANGUAGE").getConfigurationValue());
            assertArrayEquals(new int[] { id }, Arrays.stream(eng.getAllLanguages())
                    .filter(AdminLanguage::isSetAsDefault).mapToInt(AdminLanguage::getId).toArray());
        } finally
        {
            // Restores en as default before deleting the language that held it, and the check
            // after the block confirms en is back.
            mgrs().getAdminLanguageMgr(true).setDefaultLanguage("en");
            eng.deleteLanguage(sessionId, id);
        }
        assertEquals("en", eng.getDefaultLanguage().getCode());
    }

    @Test
    public void currenciesAreInsertedFoundUpdatedAndDeleted() throws Exception
    {
        AdminCurrency euro = curr("Euro", "E", "0.9");
        AdminCurrency pound = curr("Pound", "P", "0.8");
        int euroId = eng.insertCurrency(sessionId, euro);
        int poundId = eng.insertCurrency(sessionId, pound);
        try
        {
            AdminCurrency got = eng.getCurrency(euro.getCode());
            assertEquals(euroId, got.getId());
            assertEquals("Euro" + U, got.getTitle());
            assertEquals(",", got.getDecimalPoint());
            assertEquals("~", got.getSymbolRight());
            // compareTo ignores scale, so 0.9 matches a stored 0.90 or 0.9000.
            assertEquals(0, new BigDecimal("0.9").compareTo(got.getValue()));

            AdminCurrencySearch search = new AdminCurrencySearch();
            // The suffix U as name search finds just the two currencies of this run, and value
            // descending puts euro (0.9) before pound (0.8).
            search.setCurrencyName(U);
            search.setOrderBy("ORDER_BY_VALUE_DESCENDING");
            AdminCurrencySearchResult res = eng.getCurrencies(search);
            assertEquals(2, res.getTotalSetSize());
            assertEquals(euroId, res.getCurrencies()[0].getId());
            assertEquals(poundId, res.getCurrencies()[1].getId());
            // Adding the pound code narrows the result to that currency.
            search.setCurrencyCode(pound.getCode());
            assertEquals(poundId, eng.getCurrencies(search).getCurrencies()[0].getId());

            got.setValue(new BigDecimal("0.95"));
            got.setTitle("Euro2" + U);
            assertEquals(euroId, eng.updateCurrency(sessionId, got));
            got = eng.getCurrency(euro.getCode());
            assertEquals("Euro2" + U, got.getTitle());
            assertEquals(0, new BigDecimal("0.95").compareTo(got.getValue()));
        } finally
        {
            eng.deleteCurrency(sessionId, euroId);
            eng.deleteCurrency(sessionId, poundId);
        }
        // After deletion a lookup by code returns null, unlike a null code, which throws.
        assertNull(eng.getCurrency(euro.getCode()));
    }

    @Test
    public void defaultCurrencyAndErrors() throws Exception
    {
        assertEquals("USD", eng.getDefaultCurrency().getCode());
        assertThrows(KKAdminException.class, () -> eng.getCurrency(null));
        AdminCurrency ghost = curr("Ghost", "G", "1");
        ghost.setId(Integer.MAX_VALUE);
        assertThrows(KKAdminException.class, () -> eng.updateCurrency(sessionId, ghost));
        assertThrows(KKAdminException.class, () -> eng.deleteCurrency(sessionId, Integer.MAX_VALUE));
    }

    @Test
    public void currencySetAsDefaultBecomesTheDefault() throws Exception
    {
        AdminCurrency krone = curr("Krone", "K", "7.5");
        krone.setSetAsDefault(true);
        int id = eng.insertCurrency(sessionId, krone);
        try
        {
            assertEquals(id, eng.getDefaultCurrency().getId());
            // Inserting as default rewrites DEFAULT_CURRENCY to the new code, "K" followed by U.
            assertEquals(krone.getCode(),
                    eng.getConfigurationByKey(sessionId, "DEFAULT_CURRENCY").getConfigurationValue());
        } finally
        {
            // Restores USD as default before deleting the currency that held it.
            mgrs().getAdminCurrMgr(true).setDefaultCurrency("USD");
            eng.deleteCurrency(sessionId, id);
        }
        assertEquals("USD", eng.getDefaultCurrency().getCode());
    }
}
