package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the customers table that the project's code refers to.
 */
public class BaseCustomersPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "customers";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column customers.custom1 */
    public static final ColumnMap CUSTOM1 = KKDbMapMgr.addColumn(TABLE, "custom1", true);

    /** Column customers.custom2 */
    public static final ColumnMap CUSTOM2 = KKDbMapMgr.addColumn(TABLE, "custom2", true);

    /** Column customers.custom3 */
    public static final ColumnMap CUSTOM3 = KKDbMapMgr.addColumn(TABLE, "custom3", true);

    /** Column customers.custom4 */
    public static final ColumnMap CUSTOM4 = KKDbMapMgr.addColumn(TABLE, "custom4", true);

    /** Column customers.custom5 */
    public static final ColumnMap CUSTOM5 = KKDbMapMgr.addColumn(TABLE, "custom5", true);

    /** Column customers.customers_default_address_id */
    public static final ColumnMap CUSTOMERS_DEFAULT_ADDRESS_ID = KKDbMapMgr.addColumn(TABLE, "customers_default_address_id", false);

    /** Column customers.customers_dob */
    public static final ColumnMap CUSTOMERS_DOB = KKDbMapMgr.addColumn(TABLE, "customers_dob", false);

    /** Column customers.customers_email_address */
    public static final ColumnMap CUSTOMERS_EMAIL_ADDRESS = KKDbMapMgr.addColumn(TABLE, "customers_email_address", true);

    /** Column customers.customers_enabled */
    public static final ColumnMap CUSTOMERS_ENABLED = KKDbMapMgr.addColumn(TABLE, "customers_enabled", false);

    /** Column customers.customers_fax */
    public static final ColumnMap CUSTOMERS_FAX = KKDbMapMgr.addColumn(TABLE, "customers_fax", true);

    /** Column customers.customers_firstname */
    public static final ColumnMap CUSTOMERS_FIRSTNAME = KKDbMapMgr.addColumn(TABLE, "customers_firstname", true);

    /** Column customers.customers_gender */
    public static final ColumnMap CUSTOMERS_GENDER = KKDbMapMgr.addColumn(TABLE, "customers_gender", true);

    /** Column customers.customers_group_id */
    public static final ColumnMap CUSTOMERS_GROUP_ID = KKDbMapMgr.addColumn(TABLE, "customers_group_id", false);

    /** Column customers.customers_id */
    public static final ColumnMap CUSTOMERS_ID = KKDbMapMgr.addColumn(TABLE, "customers_id", false);

    /** Column customers.customers_lastname */
    public static final ColumnMap CUSTOMERS_LASTNAME = KKDbMapMgr.addColumn(TABLE, "customers_lastname", true);

    /** Column customers.customers_locale */
    public static final ColumnMap CUSTOMERS_LOCALE = KKDbMapMgr.addColumn(TABLE, "customers_locale", true);

    /** Column customers.customers_newsletter */
    public static final ColumnMap CUSTOMERS_NEWSLETTER = KKDbMapMgr.addColumn(TABLE, "customers_newsletter", true);

    /** Column customers.customers_password */
    public static final ColumnMap CUSTOMERS_PASSWORD = KKDbMapMgr.addColumn(TABLE, "customers_password", true);

    /** Column customers.customers_telephone */
    public static final ColumnMap CUSTOMERS_TELEPHONE = KKDbMapMgr.addColumn(TABLE, "customers_telephone", true);

    /** Column customers.customers_telephone_1 */
    public static final ColumnMap CUSTOMERS_TELEPHONE_1 = KKDbMapMgr.addColumn(TABLE, "customers_telephone_1", true);

    /** Column customers.customers_type */
    public static final ColumnMap CUSTOMERS_TYPE = KKDbMapMgr.addColumn(TABLE, "customers_type", false);

    /** Column customers.customers_username */
    public static final ColumnMap CUSTOMERS_USERNAME = KKDbMapMgr.addColumn(TABLE, "customers_username", true);

    /** Column customers.email_verified */
    public static final ColumnMap EMAIL_VERIFIED = KKDbMapMgr.addColumn(TABLE, "email_verified", false);

    /** Column customers.ext_reference_1 */
    public static final ColumnMap EXT_REFERENCE_1 = KKDbMapMgr.addColumn(TABLE, "ext_reference_1", true);

    /** Column customers.ext_reference_2 */
    public static final ColumnMap EXT_REFERENCE_2 = KKDbMapMgr.addColumn(TABLE, "ext_reference_2", true);

    /** Column customers.invisible */
    public static final ColumnMap INVISIBLE = KKDbMapMgr.addColumn(TABLE, "invisible", false);

    /** Column customers.parent_id */
    public static final ColumnMap PARENT_ID = KKDbMapMgr.addColumn(TABLE, "parent_id", false);

    /** Column customers.password_change */
    public static final ColumnMap PASSWORD_CHANGE = KKDbMapMgr.addColumn(TABLE, "password_change", false);

    /** Column customers.password_expiry */
    public static final ColumnMap PASSWORD_EXPIRY = KKDbMapMgr.addColumn(TABLE, "password_expiry", false);

    /** Column customers.tax_entity */
    public static final ColumnMap TAX_ENTITY = KKDbMapMgr.addColumn(TABLE, "tax_entity", true);

    /** Column customers.tax_exemption */
    public static final ColumnMap TAX_EXEMPTION = KKDbMapMgr.addColumn(TABLE, "tax_exemption", true);

    /** Column customers.tax_identifier */
    public static final ColumnMap TAX_IDENTIFIER = KKDbMapMgr.addColumn(TABLE, "tax_identifier", true);
}
