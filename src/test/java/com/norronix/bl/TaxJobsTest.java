/*
 * Tests country, zone, geo-zone, sub-zone, tax-class and tax-rate maintenance through the engine.
 * Static helpers each insert one row and return its new id, and names carry the per-run suffix U
 * so that searches on U reach only this run's rows. Each test builds its rows, then checks paged
 * searches, ordering, updates and deletes inside try, and removes what it made in finally.
 * Afterwards it expects update and delete on Integer.MAX_VALUE, taken as an unused id, to throw
 * KKAdminException. Paging calls pass an offset and a page size, and the total set size counts all
 * matches regardless of the page.
 */
package com.norronix.bl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norronix.EngineTestBase;
import com.norronix.app.AdminCountry;
import com.norronix.app.AdminCountrySearch;
import com.norronix.app.AdminCountrySearchResult;
import com.norronix.app.AdminGeoZone;
import com.norronix.app.AdminGeoZoneSearch;
import com.norronix.app.AdminGeoZoneSearchResult;
import com.norronix.app.AdminSubZone;
import com.norronix.app.AdminSubZoneSearch;
import com.norronix.app.AdminSubZoneSearchResult;
import com.norronix.app.AdminTaxClass;
import com.norronix.app.AdminTaxClassSearch;
import com.norronix.app.AdminTaxRate;
import com.norronix.app.AdminTaxRateSearch;
import com.norronix.app.AdminTaxRateSearchResult;
import com.norronix.app.AdminZone;
import com.norronix.app.AdminZoneSearch;
import com.norronix.app.AdminZoneSearchResult;
import com.norronix.app.KKAdminException;

import java.math.BigDecimal;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * Countries, zones, geo zones and sub zones, tax classes and rates through
 * KKAdmin (all kept by AdminTaxMgr).
 */
public class TaxJobsTest extends EngineTestBase
{
    /**
     * Last six decimal digits of System.nanoTime: 1234567890123 gives "890123". It only separates
     * one run's names from another's.
     */
    private static final String U = Long.toString(System.nanoTime() % 1000000);

    /**
     * The ISO codes come from the name's first letter, so names with the same initial get the same
     * codes; Aland, Bland and the others differ. The ISO numeric and address format are fixed
     * values.
     */
    private static int country(String name, boolean active) throws Exception
    {
        AdminCountry c = new AdminCountry();
        c.setName(name + U);
        c.setIsoCode2("Q" + name.charAt(0));
        c.setIsoCode3("QQ" + name.charAt(0));
        c.setIsoNumeric("999");
        c.setAddressFormatId(1);
        c.setActive(active);
        return eng.insertCountry(sessionId, c);
    }

    private static int zone(int countryId, String name) throws Exception
    {
        AdminZone z = new AdminZone();
        z.setZoneCountryId(countryId);
        // The zone code is the name's first two characters, so a name shorter than two makes
        // substring throw.
        z.setZoneCode(name.substring(0, 2));
        z.setZoneName(name + U);
        return eng.insertZone(sessionId, z);
    }

    private static int geoZone(String name) throws Exception
    {
        AdminGeoZone g = new AdminGeoZone();
        g.setGeoZoneName(name + U);
        g.setGeoZoneDescription("Area " + name);
        return eng.insertGeoZone(sessionId, g);
    }

    private static int subZone(int geoZoneId, int countryId, int zoneId) throws Exception
    {
        AdminSubZone s = new AdminSubZone();
        s.setGeoZoneId(geoZoneId);
        s.setZoneCountryId(countryId);
        s.setZoneId(zoneId);
        // A zoneId of 0 is used below for a sub zone that covers the whole country.
        return eng.insertSubZone(sessionId, s);
    }

    private static int taxClass(String title) throws Exception
    {
        AdminTaxClass t = new AdminTaxClass();
        t.setTaxClassTitle(title + U);
        t.setTaxClassDescription("Class " + title);
        t.setTaxCode(title);
        return eng.insertTaxClass(sessionId, t);
    }

    /**
     * The rate goes through a BigDecimal string, so "12.25" keeps its exact digits; priority is
     * fixed at 1 and the description carries U.
     */
    private static int taxRate(int classId, int geoZoneId, String rate) throws Exception
    {
        AdminTaxRate r = new AdminTaxRate();
        r.setTaxClassId(classId);
        r.setTaxZoneId(geoZoneId);
        r.setPriority(1);
        r.setRate(new BigDecimal(rate));
        r.setDescription("Rate " + rate + " " + U);
        return eng.insertTaxRate(sessionId, r);
    }

    @Test
    public void countriesAreSearchedInPagesAndMaintained() throws Exception
    {
        int a = country("Aland", true);
        int b = country("Bland", false);
        try
        {
            AdminCountrySearch search = new AdminCountrySearch();
            // Searching by U alone is expected to match part of each name, since the stored names
            // are "Aland"+U and "Bland"+U.
            search.setName(U);
            AdminCountrySearchResult res = eng.getCountries(search, 0, 10);
            assertEquals(2, res.getTotalSetSize());
            // With no order set, the test expects Aland, inserted first, at index 0.
            assertEquals(a, res.getCountries()[0].getId());
            // Offset 1, size 1: one country comes back, Bland, while the total still counts both.
            res = eng.getCountries(search, 1, 1);
            assertEquals(2, res.getTotalSetSize());
            assertEquals(1, res.getCountries().length);
            assertEquals(b, res.getCountries()[0].getId());
            // Bland was inserted inactive, so only Aland remains; getAllCountriesFull is expected
            // to include the inactive Bland.
            search.setOnlyActiveCountries(true);
            assertEquals(1, eng.getCountries(search, 0, 10).getTotalSetSize());
            assertTrue(Arrays.stream(eng.getAllCountriesFull()).anyMatch(c -> c.getId() == b));

            // res still holds the one-item page with Bland, so the update targets b and returns
            // that id.
            AdminCountry upd = res.getCountries()[0];
            upd.setName("Cland" + U);
            upd.setActive(true);
            assertEquals(b, eng.updateCountry(sessionId, upd));
            AdminCountrySearch byId = new AdminCountrySearch();
            byId.setId(b);
            AdminCountry got = eng.getCountries(byId, 0, 1).getCountries()[0];
            assertEquals("Cland" + U, got.getName());
            assertTrue(got.isActive());
            // The ISO numeric was never changed, so reading it back shows that the update kept the
            // fields it was given unchanged.
            assertEquals("999", got.getIsoNumeric());
        } finally
        {
            eng.deleteCountry(sessionId, a);
            eng.deleteCountry(sessionId, b);
        }
        AdminCountrySearch search = new AdminCountrySearch();
        search.setName(U);
        // After the deletes in finally, no country carrying U is left.
        assertEquals(0, eng.getCountries(search, 0, 10).getTotalSetSize());
        AdminCountry ghost = new AdminCountry();
        ghost.setId(Integer.MAX_VALUE);
        assertThrows(KKAdminException.class, () -> eng.updateCountry(sessionId, ghost));
        assertThrows(KKAdminException.class, () -> eng.deleteCountry(sessionId, Integer.MAX_VALUE));
    }

    @Test
    public void zonesAreSearchedInPagesAndMaintained() throws Exception
    {
        int countryId = country("Zoneland", true);
        int z1 = zone(countryId, "North");
        int z2 = zone(countryId, "South");
        try
        {
            AdminZoneSearch search = new AdminZoneSearch();
            search.setCountryId(countryId);
            // Descending by name puts South before North, so z2 leads the first page and z1 alone
            // fills the page at offset 1, size 1.
            search.setOrderBy("ORDER_BY_NAME_DESCENDING");
            AdminZoneSearchResult res = eng.getZones(search, 0, 10);
            assertEquals(2, res.getTotalSetSize());
            assertEquals(z2, res.getZones()[0].getZoneId());
            // Zone results also carry their country's name.
            assertEquals("Zoneland" + U, res.getZones()[0].getZoneCountryName());
            res = eng.getZones(search, 1, 1);
            assertEquals(2, res.getTotalSetSize());
            assertEquals(z1, res.getZones()[0].getZoneId());

            AdminZoneSearch exact = new AdminZoneSearch();
            exact.setName("North" + U);
            // Without default wildcards the name must match as a whole: "North"+U finds one zone,
            // plain "North" finds none.
            exact.setUseDefaultWildCardsWithName(false);
            assertEquals(1, eng.getZones(exact, 0, 10).getTotalSetSize());
            exact.setName("North");
            assertEquals(0, eng.getZones(exact, 0, 10).getTotalSetSize());

            // getZonesById takes the country id; its first element is expected to be z1, the
            // earlier insert.
            AdminZone upd = eng.getZonesById(countryId)[0];
            assertEquals(z1, upd.getZoneId());
            upd.setZoneName("East" + U);
            upd.setZoneInvisible(true);
            upd.setCustom1("c1");
            assertEquals(z1, eng.updateZone(sessionId, upd));
            AdminZone[] zones = eng.getZonesById(countryId);
            assertEquals(z1, zones[0].getZoneId());
            assertEquals("East" + U, zones[0].getZoneName());
            assertTrue(zones[0].isZoneInvisible());
            assertEquals("c1", zones[0].getCustom1());

            // deleteZone returns the id it removed.
            assertEquals(z2, eng.deleteZone(sessionId, z2));
            assertEquals(1, eng.getZonesById(countryId).length);
        } finally
        {
            // Only z1 and the country are removed here; z2 is deleted inside try.
            eng.deleteZone(sessionId, z1);
            eng.deleteCountry(sessionId, countryId);
        }
        AdminZone ghost = new AdminZone();
        ghost.setZoneId(Integer.MAX_VALUE);
        assertThrows(KKAdminException.class, () -> eng.updateZone(sessionId, ghost));
        assertThrows(KKAdminException.class, () -> eng.deleteZone(sessionId, Integer.MAX_VALUE));
    }

    @Test
    public void geoZonesAndSubZonesAreMaintained() throws Exception
    {
        int countryId = country("Geoland", true);
        int zoneId = zone(countryId, "West");
        int g1 = geoZone("Geo1");
        int g2 = geoZone("Geo2");
        try
        {
            AdminGeoZone[] all = eng.getAllGeoZones();
            // The list is expected to start with an entry whose id is 0, ahead of the geo zones
            // made here.
            assertEquals(0, all[0].getGeoZoneId());
            assertTrue(Arrays.stream(all).anyMatch(g -> g.getGeoZoneId() == g1));
            AdminGeoZoneSearch search = new AdminGeoZoneSearch();
            search.setName(U);
            search.setOrderBy("ORDER_BY_NAME_DESCENDING");
            // Descending by name gives Geo2, then Geo1, so the page at offset 1, size 1 holds Geo1
            // while the total counts both.
            AdminGeoZoneSearchResult res = eng.getGeoZones(search, 1, 1);
            assertEquals(2, res.getTotalSetSize());
            assertEquals(g1, res.getGeoZones()[0].getGeoZoneId());
            AdminGeoZone upd = res.getGeoZones()[0];
            upd.setGeoZoneDescription("Changed");
            assertEquals(g1, eng.updateGeoZone(sessionId, upd));
            // Adding the id narrows the same search to g1, so the new description can be read
            // back.
            search.setId(g1);
            assertEquals("Changed", eng.getGeoZones(search, 0, 10).getGeoZones()[0].getGeoZoneDescription());

            int s1 = subZone(g1, countryId, zoneId);
            // With zone 0, ascending by zone lists this sub zone first, named "All Zones", ahead
            // of the one for West.
            int s2 = subZone(g1, countryId, 0);
            AdminSubZoneSearch ss = new AdminSubZoneSearch();
            ss.setGeoZoneId(g1);
            ss.setOrderBy("ORDER_BY_ZONE_ASCENDING");
            AdminSubZoneSearchResult sres = eng.getSubZones(ss, 0, 10);
            assertEquals(2, sres.getTotalSetSize());
            assertEquals(s2, sres.getSubZones()[0].getAssociationId());
            assertEquals("All Zones", sres.getSubZones()[0].getZoneName());
            assertEquals("West" + U, sres.getSubZones()[1].getZoneName());
            assertEquals("Geo1" + U, sres.getSubZones()[1].getGeoZoneName());
            assertEquals(1, eng.getSubZones(ss, 1, 1).getSubZones().length);

            // The total of a search by name counts the matching sub zones only
            AdminSubZoneSearch byName = new AdminSubZoneSearch();
            byName.setGeoZoneName("Geo1" + U);
            // The geo-zone name alone matches both sub zones of g1; adding the zone name leaves
            // only s1.
            assertEquals(2, eng.getSubZones(byName, 0, 10).getTotalSetSize());
            byName.setZoneName("West" + U);
            sres = eng.getSubZones(byName, 0, 10);
            assertEquals(1, sres.getTotalSetSize());
            assertEquals(s1, sres.getSubZones()[0].getAssociationId());

            // Changing the geo-zone id moves s1 from g1 to g2. The search on g2 then finds it, and
            // after deleteSubZone it finds nothing.
            AdminSubZone move = sres.getSubZones()[0];
            move.setGeoZoneId(g2);
            assertEquals(s1, eng.updateSubZone(sessionId, move));
            ss.setGeoZoneId(g2);
            assertEquals(s1, eng.getSubZones(ss, 0, 10).getSubZones()[0].getAssociationId());
            assertEquals(s1, eng.deleteSubZone(sessionId, s1));
            assertEquals(0, eng.getSubZones(ss, 0, 10).getTotalSetSize());

            // Deleting a geo zone takes its sub zones and tax rates with it
            taxRate(1, g1, "3.5");
            assertEquals(g1, eng.deleteGeoZone(sessionId, g1));
            ss.setGeoZoneId(g1);
            // s2 was still in g1, so a total of 0 shows that it went with the geo zone.
            assertEquals(0, eng.getSubZones(ss, 0, 10).getTotalSetSize());
            AdminTaxRateSearch rs = new AdminTaxRateSearch();
            rs.setGeoZoneId(g1);
            assertEquals(0, eng.getTaxRates(rs, 0, 10).getTotalSetSize());
            assertFalse(Arrays.stream(eng.getAllGeoZones()).anyMatch(g -> g.getGeoZoneId() == g1));
        } finally
        {
            // g2 holds no sub zones by now, because s1 was deleted inside try.
            eng.deleteGeoZone(sessionId, g2);
            eng.deleteZone(sessionId, zoneId);
            eng.deleteCountry(sessionId, countryId);
        }
        AdminGeoZone ghost = new AdminGeoZone();
        ghost.setGeoZoneId(Integer.MAX_VALUE);
        assertThrows(KKAdminException.class, () -> eng.updateGeoZone(sessionId, ghost));
        assertThrows(KKAdminException.class, () -> eng.deleteGeoZone(sessionId, Integer.MAX_VALUE));
        AdminSubZone ghostSub = new AdminSubZone();
        ghostSub.setAssociationId(Integer.MAX_VALUE);
        assertThrows(KKAdminException.class, () -> eng.updateSubZone(sessionId, ghostSub));
        assertThrows(KKAdminException.class, () -> eng.deleteSubZone(sessionId, Integer.MAX_VALUE));
    }

    @Test
    public void taxClassesAndRatesAreMaintained() throws Exception
    {
        int c1 = taxClass("Food");
        int c2 = taxClass("Wine");
        int geo = geoZone("Tax");
        try
        {
            AdminTaxClassSearch cs = new AdminTaxClassSearch();
            // "Food"+U and "Wine"+U both contain U; descending by name puts Wine first, so
            // classes[1] is Food, c1.
            cs.setTitle(U);
            cs.setOrderBy("ORDER_BY_NAME_DESCENDING");
            AdminTaxClass[] classes = eng.getTaxClasses(cs).getTaxClasses();
            assertEquals(2, classes.length);
            assertEquals(c2, classes[0].getTaxClassId());
            assertTrue(Arrays.stream(eng.getAllTaxClassesFull()).anyMatch(c -> c.getTaxClassId() == c1));
            AdminTaxClass upd = classes[1];
            upd.setTaxCode("F2");
            assertEquals(c1, eng.updateTaxClass(sessionId, upd));
            // The search keeps its title and adds the code, so it finds c1 only by the updated tax
            // code "F2".
            cs.setTaxCode("F2");
            assertEquals(c1, eng.getTaxClasses(cs).getTaxClasses()[0].getTaxClassId());

            int r1 = taxRate(c1, geo, "7.5");
            int r2 = taxRate(c2, geo, "12.25");
            AdminTaxRateSearch rs = new AdminTaxRateSearch();
            rs.setGeoZoneId(geo);
            rs.setOrderBy("ORDER_BY_RATE_DESCENDING");
            // Descending by rate puts 12.25 (Wine) before 7.5 (Food); each rate also carries its
            // class title and geo-zone name.
            AdminTaxRateSearchResult res = eng.getTaxRates(rs, 0, 10);
            assertEquals(2, res.getTotalSetSize());
            AdminTaxRate top = res.getTaxRates()[0];
            assertEquals(r2, top.getId());
            assertEquals("Wine" + U, top.getTaxClassName());
            assertEquals("Tax" + U, top.getZoneName());
            // compareTo is used because BigDecimal.equals also compares scale, so an equal rate
            // with different scale would fail equals.
            assertEquals(0, new BigDecimal("12.25").compareTo(top.getRate()));
            res = eng.getTaxRates(rs, 1, 1);
            assertEquals(2, res.getTotalSetSize());
            assertEquals(r1, res.getTaxRates()[0].getId());
            assertTrue(Arrays.stream(eng.getAllTaxRates().getTaxRates()).anyMatch(r -> r.getId() == r2));

            // The page at offset 1 holds r1, the 7.5 rate; it is raised to 8 and read back by id.
            AdminTaxRate rate = res.getTaxRates()[0];
            rate.setRate(new BigDecimal("8"));
            assertEquals(r1, eng.updateTaxRate(sessionId, rate));
            rs.setId(r1);
            assertEquals(0, new BigDecimal("8").compareTo(eng.getTaxRates(rs, 0, 1).getTaxRates()[0].getRate()));
            assertEquals(r1, eng.deleteTaxRate(sessionId, r1));
            assertEquals(0, eng.getTaxRates(rs, 0, 1).getTotalSetSize());
        } finally
        {
            // r2 is never deleted by itself; deleting the geo zone is expected to take it, as the
            // geo-zone test checks.
            eng.deleteGeoZone(sessionId, geo);
            eng.deleteTaxClass(sessionId, c1);
            eng.deleteTaxClass(sessionId, c2);
        }
        assertFalse(Arrays.stream(eng.getAllTaxClassesFull()).anyMatch(c -> c.getTaxClassId() == c1));
        AdminTaxClass ghost = new AdminTaxClass();
        ghost.setTaxClassId(Integer.MAX_VALUE);
        assertThrows(KKAdminException.class, () -> eng.updateTaxClass(sessionId, ghost));
        assertThrows(KKAdminException.class, () -> eng.deleteTaxClass(sessionId, Integer.MAX_VALUE));
        AdminTaxRate ghostRate = new AdminTaxRate();
        ghostRate.setId(Integer.MAX_VALUE);
        assertThrows(KKAdminException.class, () -> eng.updateTaxRate(sessionId, ghostRate));
        assertThrows(KKAdminException.class, () -> eng.deleteTaxRate(sessionId, Integer.MAX_VALUE));
    }
}
