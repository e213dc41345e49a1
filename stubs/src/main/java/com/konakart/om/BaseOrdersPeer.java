/*
 * Sets up the orders table's metadata once, when the class loads: TABLE is fetched from
 * KKDbMapMgr.getTableMap, and each ColumnMap constant is created by passing that map, a column
 * name and a boolean flag to KKDbMapMgr.addColumn. Java runs static initializers in the order they
 * appear, so TABLE must stay declared above the columns; moved below them, it would still be null
 * when addColumn receives it. getTableMap hands back that same shared map instead of building a
 * new one.
 */
package com.konakart.om;

import org.apache.torque.map.ColumnMap;
import org.apache.torque.map.TableMap;

import com.konakart.db.KKDbMapMgr;

/**
 * Replacement for the outside library, written from this project's callers. It holds the name
 * and the columns of the orders table that the project's code refers to.
 */
public class BaseOrdersPeer
{
    /** The name of the table */
    public static final String TABLE_NAME = "orders";

    /** The map of the table, holding the columns below */
    private static final TableMap TABLE = KKDbMapMgr.getTableMap(TABLE_NAME);

    /** Column orders.admin_discount */
    public static final ColumnMap ADMIN_DISCOUNT = KKDbMapMgr.addColumn(TABLE, "admin_discount", false);

    /** Column orders.affiliate_id */
    public static final ColumnMap AFFILIATE_ID = KKDbMapMgr.addColumn(TABLE, "affiliate_id", true);

    /** Column orders.archive_id */
    public static final ColumnMap ARCHIVE_ID = KKDbMapMgr.addColumn(TABLE, "archive_id", false);

    /** Column orders.billing_address_format_id */
    public static final ColumnMap BILLING_ADDRESS_FORMAT_ID = KKDbMapMgr.addColumn(TABLE, "billing_address_format_id", false);

    /** Column orders.billing_addr_id */
    public static final ColumnMap BILLING_ADDR_ID = KKDbMapMgr.addColumn(TABLE, "billing_addr_id", false);

    /** Column orders.billing_city */
    public static final ColumnMap BILLING_CITY = KKDbMapMgr.addColumn(TABLE, "billing_city", false);

    /** Column orders.billing_company */
    public static final ColumnMap BILLING_COMPANY = KKDbMapMgr.addColumn(TABLE, "billing_company", false);

    /** Column orders.billing_country */
    public static final ColumnMap BILLING_COUNTRY = KKDbMapMgr.addColumn(TABLE, "billing_country", false);

    /** Column orders.billing_email_address */
    public static final ColumnMap BILLING_EMAIL_ADDRESS = KKDbMapMgr.addColumn(TABLE, "billing_email_address", false);

    /** Column orders.billing_name */
    public static final ColumnMap BILLING_NAME = KKDbMapMgr.addColumn(TABLE, "billing_name", false);

    /** Column orders.billing_postcode */
    public static final ColumnMap BILLING_POSTCODE = KKDbMapMgr.addColumn(TABLE, "billing_postcode", false);

    /** Column orders.billing_state */
    public static final ColumnMap BILLING_STATE = KKDbMapMgr.addColumn(TABLE, "billing_state", false);

    /** Column orders.billing_street_address */
    public static final ColumnMap BILLING_STREET_ADDRESS = KKDbMapMgr.addColumn(TABLE, "billing_street_address", false);

    /** Column orders.billing_street_address_1 */
    public static final ColumnMap BILLING_STREET_ADDRESS_1 = KKDbMapMgr.addColumn(TABLE, "billing_street_address_1", false);

    /** Column orders.billing_suburb */
    public static final ColumnMap BILLING_SUBURB = KKDbMapMgr.addColumn(TABLE, "billing_suburb", false);

    /** Column orders.billing_telephone */
    public static final ColumnMap BILLING_TELEPHONE = KKDbMapMgr.addColumn(TABLE, "billing_telephone", false);

    /** Column orders.billing_telephone_1 */
    public static final ColumnMap BILLING_TELEPHONE_1 = KKDbMapMgr.addColumn(TABLE, "billing_telephone_1", false);

    /** Column orders.cc_expires */
    public static final ColumnMap CC_EXPIRES = KKDbMapMgr.addColumn(TABLE, "cc_expires", false);

    /** Column orders.cc_number */
    public static final ColumnMap CC_NUMBER = KKDbMapMgr.addColumn(TABLE, "cc_number", false);

    /** Column orders.cc_owner */
    public static final ColumnMap CC_OWNER = KKDbMapMgr.addColumn(TABLE, "cc_owner", false);

    /** Column orders.cc_type */
    public static final ColumnMap CC_TYPE = KKDbMapMgr.addColumn(TABLE, "cc_type", false);

    /** Column orders.coupon_ids */
    public static final ColumnMap COUPON_IDS = KKDbMapMgr.addColumn(TABLE, "coupon_ids", false);

    /** Column orders.currency */
    public static final ColumnMap CURRENCY = KKDbMapMgr.addColumn(TABLE, "currency", false);

    /** Column orders.currency_value */
    public static final ColumnMap CURRENCY_VALUE = KKDbMapMgr.addColumn(TABLE, "currency_value", false);

    /** Column orders.custom1 */
    public static final ColumnMap CUSTOM1 = KKDbMapMgr.addColumn(TABLE, "custom1", true);

    /** Column orders.custom10 */
    public static final ColumnMap CUSTOM10 = KKDbMapMgr.addColumn(TABLE, "custom10", true);

    /** Column orders.custom11 */
    public static final ColumnMap CUSTOM11 = KKDbMapMgr.addColumn(TABLE, "custom11", true);

    /** Column orders.custom12 */
    public static final ColumnMap CUSTOM12 = KKDbMapMgr.addColumn(TABLE, "custom12", true);

    /** Column orders.custom13 */
    public static final ColumnMap CUSTOM13 = KKDbMapMgr.addColumn(TABLE, "custom13", true);

    /** Column orders.custom14 */
    public static final ColumnMap CUSTOM14 = KKDbMapMgr.addColumn(TABLE, "custom14", true);

    /** Column orders.custom15 */
    public static final ColumnMap CUSTOM15 = KKDbMapMgr.addColumn(TABLE, "custom15", true);

    /** Column orders.custom16 */
    public static final ColumnMap CUSTOM16 = KKDbMapMgr.addColumn(TABLE, "custom16", true);

    /** Column orders.custom2 */
    public static final ColumnMap CUSTOM2 = KKDbMapMgr.addColumn(TABLE, "custom2", true);

    /** Column orders.custom3 */
    public static final ColumnMap CUSTOM3 = KKDbMapMgr.addColumn(TABLE, "custom3", true);

    /** Column orders.custom4 */
    public static final ColumnMap CUSTOM4 = KKDbMapMgr.addColumn(TABLE, "custom4", true);

    /** Column orders.custom5 */
    public static final ColumnMap CUSTOM5 = KKDbMapMgr.addColumn(TABLE, "custom5", true);

    /** Column orders.custom6 */
    public static final ColumnMap CUSTOM6 = KKDbMapMgr.addColumn(TABLE, "custom6", true);

    /** Column orders.custom7 */
    public static final ColumnMap CUSTOM7 = KKDbMapMgr.addColumn(TABLE, "custom7", true);

    /** Column orders.custom8 */
    public static final ColumnMap CUSTOM8 = KKDbMapMgr.addColumn(TABLE, "custom8", true);

    /** Column orders.custom9 */
    public static final ColumnMap CUSTOM9 = KKDbMapMgr.addColumn(TABLE, "custom9", true);

    /** Column orders.customers_address_format_id */
    public static final ColumnMap CUSTOMERS_ADDRESS_FORMAT_ID = KKDbMapMgr.addColumn(TABLE, "customers_address_format_id", false);

    /** Column orders.customers_city */
    public static final ColumnMap CUSTOMERS_CITY = KKDbMapMgr.addColumn(TABLE, "customers_city", true);

    /** Column orders.customers_company */
    public static final ColumnMap CUSTOMERS_COMPANY = KKDbMapMgr.addColumn(TABLE, "customers_company", false);

    /** Column orders.customers_country */
    public static final ColumnMap CUSTOMERS_COUNTRY = KKDbMapMgr.addColumn(TABLE, "customers_country", false);

    /** Column orders.customers_email_address */
    public static final ColumnMap CUSTOMERS_EMAIL_ADDRESS = KKDbMapMgr.addColumn(TABLE, "customers_email_address", true);

    /** Column orders.customers_id */
    public static final ColumnMap CUSTOMERS_ID = KKDbMapMgr.addColumn(TABLE, "customers_id", false);

    /** Column orders.customers_locale */
    public static final ColumnMap CUSTOMERS_LOCALE = KKDbMapMgr.addColumn(TABLE, "customers_locale", false);

    /** Column orders.customers_name */
    public static final ColumnMap CUSTOMERS_NAME = KKDbMapMgr.addColumn(TABLE, "customers_name", true);

    /** Column orders.customers_postcode */
    public static final ColumnMap CUSTOMERS_POSTCODE = KKDbMapMgr.addColumn(TABLE, "customers_postcode", true);

    /** Column orders.customers_state */
    public static final ColumnMap CUSTOMERS_STATE = KKDbMapMgr.addColumn(TABLE, "customers_state", false);

    /** Column orders.customers_street_address */
    public static final ColumnMap CUSTOMERS_STREET_ADDRESS = KKDbMapMgr.addColumn(TABLE, "customers_street_address", false);

    /** Column orders.customers_street_address_1 */
    public static final ColumnMap CUSTOMERS_STREET_ADDRESS_1 = KKDbMapMgr.addColumn(TABLE, "customers_street_address_1", false);

    /** Column orders.customers_suburb */
    public static final ColumnMap CUSTOMERS_SUBURB = KKDbMapMgr.addColumn(TABLE, "customers_suburb", false);

    /** Column orders.customers_telephone */
    public static final ColumnMap CUSTOMERS_TELEPHONE = KKDbMapMgr.addColumn(TABLE, "customers_telephone", false);

    /** Column orders.customers_telephone_1 */
    public static final ColumnMap CUSTOMERS_TELEPHONE_1 = KKDbMapMgr.addColumn(TABLE, "customers_telephone_1", false);

    /** Column orders.customer_addr_id */
    public static final ColumnMap CUSTOMER_ADDR_ID = KKDbMapMgr.addColumn(TABLE, "customer_addr_id", false);

    /** Column orders.date_purchased */
    public static final ColumnMap DATE_PURCHASED = KKDbMapMgr.addColumn(TABLE, "date_purchased", false);

    /** Column orders.delivery_address_format_id */
    public static final ColumnMap DELIVERY_ADDRESS_FORMAT_ID = KKDbMapMgr.addColumn(TABLE, "delivery_address_format_id", false);

    /** Column orders.delivery_addr_id */
    public static final ColumnMap DELIVERY_ADDR_ID = KKDbMapMgr.addColumn(TABLE, "delivery_addr_id", false);

    /** Column orders.delivery_city */
    public static final ColumnMap DELIVERY_CITY = KKDbMapMgr.addColumn(TABLE, "delivery_city", false);

    /** Column orders.delivery_company */
    public static final ColumnMap DELIVERY_COMPANY = KKDbMapMgr.addColumn(TABLE, "delivery_company", false);

    /** Column orders.delivery_country */
    public static final ColumnMap DELIVERY_COUNTRY = KKDbMapMgr.addColumn(TABLE, "delivery_country", false);

    /** Column orders.delivery_email_address */
    public static final ColumnMap DELIVERY_EMAIL_ADDRESS = KKDbMapMgr.addColumn(TABLE, "delivery_email_address", false);

    /** Column orders.delivery_name */
    public static final ColumnMap DELIVERY_NAME = KKDbMapMgr.addColumn(TABLE, "delivery_name", false);

    /** Column orders.delivery_postcode */
    public static final ColumnMap DELIVERY_POSTCODE = KKDbMapMgr.addColumn(TABLE, "delivery_postcode", false);

    /** Column orders.delivery_state */
    public static final ColumnMap DELIVERY_STATE = KKDbMapMgr.addColumn(TABLE, "delivery_state", false);

    /** Column orders.delivery_street_address */
    public static final ColumnMap DELIVERY_STREET_ADDRESS = KKDbMapMgr.addColumn(TABLE, "delivery_street_address", false);

    /** Column orders.delivery_street_address_1 */
    public static final ColumnMap DELIVERY_STREET_ADDRESS_1 = KKDbMapMgr.addColumn(TABLE, "delivery_street_address_1", false);

    /** Column orders.delivery_suburb */
    public static final ColumnMap DELIVERY_SUBURB = KKDbMapMgr.addColumn(TABLE, "delivery_suburb", false);

    /** Column orders.delivery_telephone */
    public static final ColumnMap DELIVERY_TELEPHONE = KKDbMapMgr.addColumn(TABLE, "delivery_telephone", false);

    /** Column orders.delivery_telephone_1 */
    public static final ColumnMap DELIVERY_TELEPHONE_1 = KKDbMapMgr.addColumn(TABLE, "delivery_telephone_1", false);

    /** Column orders.e1 */
    public static final ColumnMap E1 = KKDbMapMgr.addColumn(TABLE, "e1", true);

    /** Column orders.e2 */
    public static final ColumnMap E2 = KKDbMapMgr.addColumn(TABLE, "e2", true);

    /** Column orders.e3 */
    public static final ColumnMap E3 = KKDbMapMgr.addColumn(TABLE, "e3", true);

    /** Column orders.e4 */
    public static final ColumnMap E4 = KKDbMapMgr.addColumn(TABLE, "e4", true);

    /** Column orders.e5 */
    public static final ColumnMap E5 = KKDbMapMgr.addColumn(TABLE, "e5", true);

    /** Column orders.e6 */
    public static final ColumnMap E6 = KKDbMapMgr.addColumn(TABLE, "e6", true);

    /** Column orders.filter1 */
    public static final ColumnMap FILTER1 = KKDbMapMgr.addColumn(TABLE, "filter1", false);

    /** Column orders.filter2 */
    public static final ColumnMap FILTER2 = KKDbMapMgr.addColumn(TABLE, "filter2", false);

    /** Column orders.filterdecimal1 */
    public static final ColumnMap FILTERDECIMAL1 = KKDbMapMgr.addColumn(TABLE, "filterdecimal1", false);

    /** Column orders.invoice_filename */
    public static final ColumnMap INVOICE_FILENAME = KKDbMapMgr.addColumn(TABLE, "invoice_filename", false);

    /** Column orders.last_modified */
    public static final ColumnMap LAST_MODIFIED = KKDbMapMgr.addColumn(TABLE, "last_modified", false);

    /** Column orders.lifecycle_id */
    public static final ColumnMap LIFECYCLE_ID = KKDbMapMgr.addColumn(TABLE, "lifecycle_id", false);

    /** Column orders.orders_date_finished */
    public static final ColumnMap ORDERS_DATE_FINISHED = KKDbMapMgr.addColumn(TABLE, "orders_date_finished", false);

    /** Column orders.orders_id */
    public static final ColumnMap ORDERS_ID = KKDbMapMgr.addColumn(TABLE, "orders_id", false);

    /** Column orders.orders_number */
    public static final ColumnMap ORDERS_NUMBER = KKDbMapMgr.addColumn(TABLE, "orders_number", true);

    /** Column orders.orders_status */
    public static final ColumnMap ORDERS_STATUS = KKDbMapMgr.addColumn(TABLE, "orders_status", false);

    /** Column orders.order_creator */
    public static final ColumnMap ORDER_CREATOR = KKDbMapMgr.addColumn(TABLE, "order_creator", true);

    /** Column orders.parent_id */
    public static final ColumnMap PARENT_ID = KKDbMapMgr.addColumn(TABLE, "parent_id", false);

    /** Column orders.payment_method */
    public static final ColumnMap PAYMENT_METHOD = KKDbMapMgr.addColumn(TABLE, "payment_method", true);

    /** Column orders.payment_module_code */
    public static final ColumnMap PAYMENT_MODULE_CODE = KKDbMapMgr.addColumn(TABLE, "payment_module_code", true);

    /** Column orders.payment_module_subcode */
    public static final ColumnMap PAYMENT_MODULE_SUBCODE = KKDbMapMgr.addColumn(TABLE, "payment_module_subcode", false);

    /** Column orders.points_awarded */
    public static final ColumnMap POINTS_AWARDED = KKDbMapMgr.addColumn(TABLE, "points_awarded", false);

    /** Column orders.points_reservation_id */
    public static final ColumnMap POINTS_RESERVATION_ID = KKDbMapMgr.addColumn(TABLE, "points_reservation_id", false);

    /** Column orders.points_used */
    public static final ColumnMap POINTS_USED = KKDbMapMgr.addColumn(TABLE, "points_used", false);

    /** Column orders.promotion_ids */
    public static final ColumnMap PROMOTION_IDS = KKDbMapMgr.addColumn(TABLE, "promotion_ids", false);

    /** Column orders.shipping_module_code */
    public static final ColumnMap SHIPPING_MODULE_CODE = KKDbMapMgr.addColumn(TABLE, "shipping_module_code", false);

    /** Column orders.shipping_service_code */
    public static final ColumnMap SHIPPING_SERVICE_CODE = KKDbMapMgr.addColumn(TABLE, "shipping_service_code", false);

    /** Column orders.store_id */
    public static final ColumnMap STORE_ID = KKDbMapMgr.addColumn(TABLE, "store_id", false);

    /** Column orders.store_name */
    public static final ColumnMap STORE_NAME = KKDbMapMgr.addColumn(TABLE, "store_name", false);

    /** Column orders.tracking_number */
    public static final ColumnMap TRACKING_NUMBER = KKDbMapMgr.addColumn(TABLE, "tracking_number", false);

    /**
     * @return the map of the orders table, whose getColumn(name) finds any column above
     * @deprecated kept for the callers that look columns up by name
     */
    @Deprecated
    public static TableMap getTableMap()
    {
        return TABLE;
    }
}
