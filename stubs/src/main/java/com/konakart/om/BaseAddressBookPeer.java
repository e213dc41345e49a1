package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the address_book table that the project's code refers to.
 */
public class BaseAddressBookPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "address_book";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column address_book.address_book_id */
    public static final ColumnMap ADDRESS_BOOK_ID = KKDbMapMgr.addColumn(TABLE, "address_book_id", false);

    /** Column address_book.addr_store_id */
    public static final ColumnMap ADDR_STORE_ID = KKDbMapMgr.addColumn(TABLE, "addr_store_id", false);

    /** Column address_book.custom1 */
    public static final ColumnMap CUSTOM1 = KKDbMapMgr.addColumn(TABLE, "custom1", true);

    /** Column address_book.custom2 */
    public static final ColumnMap CUSTOM2 = KKDbMapMgr.addColumn(TABLE, "custom2", true);

    /** Column address_book.custom3 */
    public static final ColumnMap CUSTOM3 = KKDbMapMgr.addColumn(TABLE, "custom3", true);

    /** Column address_book.custom4 */
    public static final ColumnMap CUSTOM4 = KKDbMapMgr.addColumn(TABLE, "custom4", true);

    /** Column address_book.custom5 */
    public static final ColumnMap CUSTOM5 = KKDbMapMgr.addColumn(TABLE, "custom5", true);

    /** Column address_book.customers_id */
    public static final ColumnMap CUSTOMERS_ID = KKDbMapMgr.addColumn(TABLE, "customers_id", false);

    /** Column address_book.entry_city */
    public static final ColumnMap ENTRY_CITY = KKDbMapMgr.addColumn(TABLE, "entry_city", true);

    /** Column address_book.entry_company */
    public static final ColumnMap ENTRY_COMPANY = KKDbMapMgr.addColumn(TABLE, "entry_company", true);

    /** Column address_book.entry_country_id */
    public static final ColumnMap ENTRY_COUNTRY_ID = KKDbMapMgr.addColumn(TABLE, "entry_country_id", false);

    /** Column address_book.entry_email_address */
    public static final ColumnMap ENTRY_EMAIL_ADDRESS = KKDbMapMgr.addColumn(TABLE, "entry_email_address", false);

    /** Column address_book.entry_firstname */
    public static final ColumnMap ENTRY_FIRSTNAME = KKDbMapMgr.addColumn(TABLE, "entry_firstname", true);

    /** Column address_book.entry_gender */
    public static final ColumnMap ENTRY_GENDER = KKDbMapMgr.addColumn(TABLE, "entry_gender", true);

    /** Column address_book.entry_lastname */
    public static final ColumnMap ENTRY_LASTNAME = KKDbMapMgr.addColumn(TABLE, "entry_lastname", true);

    /** Column address_book.entry_postcode */
    public static final ColumnMap ENTRY_POSTCODE = KKDbMapMgr.addColumn(TABLE, "entry_postcode", true);

    /** Column address_book.entry_state */
    public static final ColumnMap ENTRY_STATE = KKDbMapMgr.addColumn(TABLE, "entry_state", true);

    /** Column address_book.entry_street_address */
    public static final ColumnMap ENTRY_STREET_ADDRESS = KKDbMapMgr.addColumn(TABLE, "entry_street_address", true);

    /** Column address_book.entry_street_address_1 */
    public static final ColumnMap ENTRY_STREET_ADDRESS_1 = KKDbMapMgr.addColumn(TABLE, "entry_street_address_1", true);

    /** Column address_book.entry_suburb */
    public static final ColumnMap ENTRY_SUBURB = KKDbMapMgr.addColumn(TABLE, "entry_suburb", true);

    /** Column address_book.entry_telephone */
    public static final ColumnMap ENTRY_TELEPHONE = KKDbMapMgr.addColumn(TABLE, "entry_telephone", false);

    /** Column address_book.entry_telephone_1 */
    public static final ColumnMap ENTRY_TELEPHONE_1 = KKDbMapMgr.addColumn(TABLE, "entry_telephone_1", false);

    /** Column address_book.entry_zone_id */
    public static final ColumnMap ENTRY_ZONE_ID = KKDbMapMgr.addColumn(TABLE, "entry_zone_id", false);

    /** Column address_book.manufacturers_id */
    public static final ColumnMap MANUFACTURERS_ID = KKDbMapMgr.addColumn(TABLE, "manufacturers_id", false);

    /** Column address_book.vendor_id */
    public static final ColumnMap VENDOR_ID = KKDbMapMgr.addColumn(TABLE, "vendor_id", false);
}
