/*
 * Integration tests for customer administration. Calls go through the engine's session-based API
 * (eng), and through the customer manager from mgrs() where that API fails its licence check. Each
 * test builds its last names or group names from System.nanoTime(), so searches and counts see
 * only rows made by that test. Customers are created with the static register helper and then
 * checked through search, lookup, update and delete calls. CustomerMailJobsTest also uses
 * register.
 */
package com.norronix.bl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norronix.EngineTestBase;
import com.norronix.app.AdminAddress;
import com.norronix.app.AdminAddressSearch;
import com.norronix.app.AdminAddressSearchResult;
import com.norronix.app.AdminCustomer;
import com.norronix.app.AdminCustomerGroup;
import com.norronix.app.AdminCustomerGroupSearch;
import com.norronix.app.AdminCustomerRegistration;
import com.norronix.app.AdminCustomerSearch;
import com.norronix.app.AdminGetCustomerOptions;
import com.norronix.app.AdminProductNotification;
import com.norronix.app.AdminUpdateCustomerOptions;
import com.norronix.app.KKAdminException;
import com.norronix.blif.AdminCustomerMgrIf;

import java.util.Arrays;
import java.util.Date;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/**
 * Customers, customer groups, customer addresses, product notifications.
 */
public class CustomerJobsTest extends EngineTestBase
{
    /**
     * Registers a customer through the manager (the API method refuses at the licence check),
     * with a default address in the United Kingdom, zone England.
     */
    static int register(String first, String last, String email, int type, String locale) throws Exception
    {
        // Every field except the names, email, type and locale is fixed. The tests later rely on
        // city York and country 1, and on state ENG coming back as zone id 1.
        AdminCustomerRegistration r = new AdminCustomerRegistration();
        r.setGender("f");
        r.setFirstName(first);
        r.setLastName(last);
        r.setBirthDate(new Date());
        r.setEmailAddr(email);
        r.setTelephoneNumber("0123");
        r.setPassword("secret");
        r.setStreetAddress("1 High Street");
        r.setPostcode("AB1 2CD");
        r.setCity("York");
        r.setCountryId(1);
        // The state is given as a zone code. The force-registration test shows that an unknown
        // code such as XX makes registration throw.
        r.setState("ENG");
        // The tests treat type 0 as a regular customer, 1 as one that forced registration may
        // replace, and 2 as non-registered.
        r.setType(type);
        // The locale may be null. The template mail test passes de_DE here so the customer can
        // receive the German template.
        r.setLocale(locale);
        // Returns the new customer id. A duplicate address already used by a regular customer
        // makes this throw KKAdminException with code 1.
        return mgrs().getAdminCustMgr(false).registerCustomer(r);
    }

    /**
     * Passes only if the call throws KKAdminException and its message contains "not licensed". The
     * message is also the failure text, so any other error shows what was actually thrown.
     */
    static void assertUnlicensed(Executable call)
    {
        KKAdminException e = assertThrows(KKAdminException.class, call);
        assertTrue(e.getMessage().contains("not licensed"), e.getMessage());
    }

    private static String[] firstNames(AdminCustomer[] custs)
    {
        // The names keep the order the search returned, so assertArrayEquals also checks the
        // order.
        return Arrays.stream(custs).map(AdminCustomer::getFirstName).toArray(String[]::new);
    }

    @Test
    public void customersAreRegisteredFoundUpdatedAndDeleted() throws Exception
    {
        // The nanoTime suffix keeps the last name unique, so the count of 2 below is not disturbed
        // by customers left from earlier runs.
        String last = "Cust" + System.nanoTime();
        AdminCustomerMgrIf cm = mgrs().getAdminCustMgr(false);
        int anna = register("Anna", last, last + "a@example.com", 0, "en_GB");
        // Bert has no locale, which checks that registration accepts null.
        int bert = register("Bert", last, last + "b@example.com", 0, null);

        AdminCustomerSearch search = new AdminCustomerSearch();
        search.setLastName(last);
        // The count comes from the engine API, but the lists come from the manager, because
        // eng.getCustomers is unlicensed. With no orderBy set, both the full and the lite search
        // return Anna before Bert.
        assertEquals(2, eng.getCustomersCount(sessionId, search));
        assertArrayEquals(new String[] { "Anna", "Bert" }, firstNames(cm.getCustomers(search, 0, 10).getCustomers()));
        assertArrayEquals(new String[] { "Anna", "Bert" }, firstNames(cm.getCustomersLite(search, 0, 10).getCustomers()));

        AdminCustomer c = eng.getCustomerForId(sessionId, anna);
        assertEquals(last + "a@example.com", c.getEmailAddr());
        assertEquals("York", c.getDefaultAddr().getCity());
        // The state code ENG given at registration comes back as zone id 1 on the default address.
        assertEquals(1, c.getDefaultAddr().getZoneId());
        assertEquals(bert, eng.getCustomerForIdWithOptions(sessionId, bert, new AdminGetCustomerOptions()).getId());
        assertEquals(bert, eng.getCustomerForEmail(sessionId, last + "b@example.com").getId());
        // The email lookup accepts null options as well as an options object.
        assertEquals(anna, eng.getCustomerForEmailWithOptions(sessionId, last + "a@example.com", null).getId());
        assertTrue(eng.doesCustomerExistForEmail(sessionId, last + "a@example.com"));
        assertFalse(eng.doesCustomerExistForEmail(sessionId, last + "x@example.com"));
        // An id with no customer gives null, not an exception.
        assertNull(eng.getCustomerForId(sessionId, 999999));

        c.setFirstName("Anne");
        c.getDefaultAddr().setCity("Leeds");
        // One update writes both the customer and its default address, as the Leeds check shows.
        eng.updateCustomerWithOptions(sessionId, c, new AdminUpdateCustomerOptions());
        AdminCustomer read = eng.getCustomerForId(sessionId, anna);
        assertEquals("Anne", read.getFirstName());
        assertEquals("Leeds", read.getDefaultAddr().getCity());
        read.setLastName(last + "x");
        // The manager's updateCustomer works here, while eng.updateCustomer is refused at the
        // licence check below.
        cm.updateCustomer(read);
        assertEquals(last + "x", eng.getCustomerForId(sessionId, anna).getLastName());

        // deleteCustomer returns the id it was given.
        assertEquals(bert, eng.deleteCustomer(sessionId, bert));
        assertNull(eng.getCustomerForId(sessionId, bert));
        // An id with no customer is returned too, without an exception.
        assertEquals(999999, eng.deleteCustomer(sessionId, 999999));

        // An empty registration is enough, because the licence check fails before any field is
        // looked at.
        AdminCustomerRegistration reg = new AdminCustomerRegistration();
        assertUnlicensed(() -> eng.registerCustomer(sessionId, reg));
        assertUnlicensed(() -> eng.forceRegisterCustomer(sessionId, reg));
        assertUnlicensed(() -> eng.getCustomers(sessionId, search, 0, 10));
        assertUnlicensed(() -> eng.getCustomersLite(sessionId, search, 0, 10));
        assertUnlicensed(() -> eng.updateCustomer(sessionId, read));
    }

    @Test
    public void registrationRefusesMissingFieldsDuplicatesAndBadZones() throws Exception
    {
        String last = "Reg" + System.nanoTime();
        AdminCustomerMgrIf cm = mgrs().getAdminCustMgr(false);
        // Only gender is set. The error message names firstName as the missing field.
        AdminCustomerRegistration empty = new AdminCustomerRegistration();
        empty.setGender("m");
        assertTrue(assertThrows(KKAdminException.class, () -> cm.registerCustomer(empty)).getMessage()
                .contains("firstName"));

        // A non-registered (type 2) customer is replaced by a registration with the same address
        int guest = register("Guest", last, last + "@example.com", 2, null);
        // Registering a regular customer with the guest's address replaces the guest, so the guest
        // id no longer resolves.
        int regular = register("Regular", last, last + "@example.com", 0, null);
        assertNull(eng.getCustomerForId(sessionId, guest));
        // A second regular registration with the same address is refused with code 1.
        KKAdminException dup = assertThrows(KKAdminException.class,
                () -> register("Again", last, last + "@example.com", 0, null));
        assertEquals(1, dup.getCode());

        // Forcing replaces a type 1 customer only
        int typeOne = register("One", last, last + "1@example.com", 1, null);
        AdminCustomerRegistration force = new AdminCustomerRegistration();
        force.setGender("m");
        force.setFirstName("Forced");
        force.setLastName(last);
        force.setBirthDate(new Date());
        force.setEmailAddr(last + "1@example.com");
        force.setTelephoneNumber("1");
        force.setPassword("pw");
        force.setStreetAddress("s");
        force.setPostcode("p");
        force.setCity("c");
        force.setCountryId(1);
        // XX is refused as a zone, so the first forced registration throws. With SCT the second
        // one goes through.
        force.setState("XX");
        assertThrows(Exception.class, () -> cm.forceRegisterCustomer(force));
        force.setState("SCT");
        int forced = cm.forceRegisterCustomer(force);
        // The forced registration removed the type 1 customer that had the same address.
        assertNull(eng.getCustomerForId(sessionId, typeOne));
        assertEquals("Forced", eng.getCustomerForId(sessionId, forced).getFirstName());
        // Forcing onto the regular customer's address is refused with code 1, because forcing
        // replaces only type 1 customers.
        force.setEmailAddr(last + "@example.com");
        assertEquals(1, assertThrows(KKAdminException.class, () -> cm.forceRegisterCustomer(force)).getCode());

        // An update may not take the address of another customer
        AdminCustomer c = eng.getCustomerForId(sessionId, forced);
        // The update tries to take the regular customer's address and is refused with code 1.
        c.setEmailAddr(last + "@example.com");
        assertEquals(1, assertThrows(KKAdminException.class,
                () -> eng.updateCustomerWithOptions(sessionId, c, null)).getCode());
        // The regular customer still has its address after the refused update.
        assertEquals(last + "@example.com", eng.getCustomerForId(sessionId, regular).getEmailAddr());
    }

    @Test
    public void searchRulesHideInvisibleAndGuestCustomersAndFilterByAddress() throws Exception
    {
        String last = "Srch" + System.nanoTime();
        AdminCustomerMgrIf cm = mgrs().getAdminCustMgr(false);
        register("Carl", last, last + "c@example.com", 0, null);
        int hidden = register("Dora", last, last + "d@example.com", 0, null);
        // Eve is type 2 (non-registered), so a default search leaves her out.
        register("Eve", last, last + "e@example.com", 2, null);
        AdminCustomer dora = eng.getCustomerForId(sessionId, hidden);
        // The invisible flag hides Dora from a default search. The move to Bath gives the city
        // filter something to match.
        dora.setInvisible((byte) 1);
        dora.getDefaultAddr().setCity("Bath");
        eng.updateCustomerWithOptions(sessionId, dora, null);
        // The notification for product 4711 gives the notifiedProductId search below a match.
        AdminProductNotification pn = new AdminProductNotification();
        pn.setCustId(hidden);
        pn.setProductId(4711);
        eng.insertProductNotification(sessionId, pn);

        AdminCustomerSearch search = new AdminCustomerSearch();
        search.setLastName(last);
        // A default search returns only Carl: Dora is invisible and Eve is non-registered.
        assertArrayEquals(new String[] { "Carl" }, firstNames(cm.getCustomers(search, 0, 10).getCustomers()));
        search.setShowInvisible(true);
        search.setReturnNonRegisteredCustomers(true);
        search.setOrderBy("ORDER_BY_FIRSTNAME_DESCENDING");
        // With both flags set, all three customers count.
        assertEquals(3, eng.getCustomersCount(sessionId, search));
        // Descending by first name, the order is Eve, Dora, Carl. Offset 1 with limit 1 therefore
        // returns Dora.
        assertArrayEquals(new String[] { "Dora" }, firstNames(cm.getCustomers(search, 1, 1).getCustomers()));
        // The city filter matches the default address that was updated to Bath.
        search.setCity("Bath");
        assertArrayEquals(new String[] { "Dora" }, firstNames(cm.getCustomersLite(search, 0, 10).getCustomers()));

        AdminCustomerSearch notified = new AdminCustomerSearch();
        notified.setNotifiedProductId(4711);
        notified.setShowInvisible(true);
        notified.setLastName(last);
        // The notified search finds Dora only when invisible customers are shown. The last name
        // keeps out other customers notified about 4711.
        assertArrayEquals(new String[] { "Dora" }, firstNames(cm.getCustomers(notified, 0, 10).getCustomers()));
    }

    @Test
    public void customerGroupsAreMaintained() throws Exception
    {
        String name = "Group" + System.nanoTime();
        AdminCustomerGroup gold = new AdminCustomerGroup();
        gold.setName(name + "Gold");
        gold.setLanguageId(1);
        // insertCustomerGroup returns the new group's id.
        int goldId = eng.insertCustomerGroup(sessionId, gold);
        AdminCustomerGroup en = new AdminCustomerGroup();
        en.setName(name + "Silver");
        en.setLanguageId(1);
        AdminCustomerGroup de = new AdminCustomerGroup();
        de.setName(name + "Silber");
        de.setLanguageId(2);
        // The two objects are one group in languages 1 and 2. The returned id is also set on the
        // objects passed in, as the check on de shows.
        int silverId = eng.insertCustomerGroups(sessionId, new AdminCustomerGroup[] { en, de });
        assertEquals(silverId, de.getId());

        AdminCustomerGroupSearch search = new AdminCustomerGroupSearch();
        search.setName(name);
        // With this name rule the name prefix finds three rows: Gold, and Silver in each of its
        // two languages.
        search.setNameRule(2);
        assertEquals(3, eng.getCustomerGroups(search).getCustomerGroups().length);

        gold.setName(name + "Platinum");
        eng.updateCustomerGroup(sessionId, gold);
        search = new AdminCustomerGroupSearch();
        search.setId(goldId);
        // The id search returns the renamed group.
        assertEquals(name + "Platinum", eng.getCustomerGroups(search).getCustomerGroups()[0].getName());

        eng.deleteCustomerGroup(sessionId, silverId);
        search.setId(silverId);
        // After the delete, the id search finds no row.
        assertEquals(0, eng.getCustomerGroups(search).getCustomerGroups().length);
        // A group with no fields set is refused.
        assertThrows(KKAdminException.class, () -> eng.insertCustomerGroup(sessionId, new AdminCustomerGroup()));
    }

    @Test
    public void customerAddressesAreMaintained() throws Exception
    {
        String last = "Addr" + System.nanoTime();
        int cust = register("Fay", last, last + "@example.com", 0, null);
        // register created this first address and made it the default.
        int firstDefault = eng.getCustomerForId(sessionId, cust).getDefaultAddrId();
        AdminAddress second = new AdminAddress();
        second.setCustomerId(cust);
        second.setLastName(last);
        second.setStreetAddress("2 Low Road");
        second.setCity("Perth");
        second.setCountryId(1);
        // Zone 2 in country 1 comes back as state Scotland when the address is read.
        second.setZoneId(2);
        int secondId = eng.insertAddress(sessionId, second);
        AdminAddress third = new AdminAddress();
        third.setCustomerId(cust);
        third.setCity("Albany");
        third.setCountryId(2);
        third.setZoneId(4);
        // An address inserted as primary becomes the customer's default, as the next check shows.
        third.setIsPrimary(true);
        int thirdId = eng.insertAddress(sessionId, third);
        assertEquals(thirdId, eng.getCustomerForId(sessionId, cust).getDefaultAddrId());

        AdminAddress read = eng.getAddressById(sessionId, secondId);
        assertEquals("Scotland", read.getState());
        assertTrue(read.getFormattedAddress().contains("Perth"), read.getFormattedAddress());
        AdminAddressSearch search = new AdminAddressSearch();
        search.setCustomerId(cust);
        // The page at offset 1 with limit 1 holds the second address, while the total counts all
        // three addresses.
        AdminAddressSearchResult page = eng.getAddresses(sessionId, search, 1, 1);
        assertEquals(3, page.getTotalNumAddresses());
        assertEquals(secondId, page.getAddresses()[0].getId());

        read.setCity("Dundee");
        eng.updateAddress(sessionId, read);
        assertEquals("Dundee", eng.getAddressById(sessionId, secondId).getCity());
        // Zone 3 is refused for this address, so the update throws.
        read.setZoneId(3);
        assertThrows(KKAdminException.class, () -> eng.updateAddress(sessionId, read));

        // Deleting the current default address throws. The first address can be deleted because it
        // is no longer the default.
        assertThrows(KKAdminException.class, () -> eng.deleteAddress(sessionId, thirdId));
        eng.deleteAddress(sessionId, firstDefault);
        assertNull(eng.getAddressById(sessionId, firstDefault));
        // Two addresses are left after the first one is deleted.
        assertEquals(2, eng.getAddresses(sessionId, search, 0, 10).getAddresses().length);
    }

    @Test
    public void productNotificationsAreMaintained() throws Exception
    {
        // The name and the address are both unique to this run.
        int cust = register("Gus", "Notif" + System.nanoTime(), "n" + System.nanoTime() + "@example.com", 0, null);
        for (int prod : new int[] { 11, 12 })
        {
            AdminProductNotification pn = new AdminProductNotification();
            pn.setCustId(cust);
            pn.setProductId(prod);
            eng.insertProductNotification(sessionId, pn);
        }
        assertEquals(2, eng.getProductNotificationsForCustomer(sessionId, cust).length);
        AdminProductNotification gone = new AdminProductNotification();
        gone.setCustId(cust);
        gone.setProductId(11);
        // The delete finds the row by customer id and product id alone.
        eng.deleteProductNotification(sessionId, gone);
        AdminProductNotification[] left = eng.getProductNotificationsForCustomer(sessionId, cust);
        assertEquals(1, left.length);
        assertEquals(12, left[0].getProductId());
        // A customer with no notifications gives an empty array, not null.
        assertEquals(0, eng.getProductNotificationsForCustomer(sessionId, 999999).length);
    }
}
