/*
 * Holds one order as a mutable bean: scalar fields for its customer, delivery and billing
 * addresses, payment, shipping, card, dates, status, currency, points and free custom data, plus
 * arrays of products, totals, status history, returns and refunds. The row constructor fills the
 * scalar fields from one selected row by walking the criteria's select list and matching each
 * column against the order, order status and order total columns. The arrays, the country and zone
 * objects and the address templates are set only through setters. Two derived values depend on
 * them: calculateShippingMethod reads the order totals, and createFormattedAddresses reads the
 * templates and address parts, so those setters must run before these calls. toString prints most
 * scalar fields and only the length of each array.
 */
package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseOrdersPeer;
import com.konakart.om.BaseOrdersStatusPeer;
import com.konakart.om.BaseOrdersTotalPeer;
import com.norronix.modules.OrderTotalModule;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.math.BigDecimal;
import java.util.Date;

import org.apache.torque.util.UniqueColumnList;

/**
 * An order, with its addresses, products, totals and status trail.
 */
public class AdminOrder
{
    /**
     * Filled from the orders id column by the row constructor. Like every int field here, it stays
     * 0 when its column is not selected, so a 0 cannot be told apart from a column that was never
     * read.
     */
    private int id;
    private String orderNumber;
    private String lifecycleId;
    private String archiveId;
    private String trackingNumber;
    private String storeId;
    private String storeName;
    /**
     * Read as an int from the PARENT_ID column. Nothing in this class follows it to another order
     * or checks that such an order exists.
     */
    private int parentId;
    /**
     * Read from CUSTOMERS_ID. It is held only as a number; no customer object is loaded or linked
     * from it here.
     */
    private int customerId;
    /**
     * Read from CUSTOMERS_LOCALE and kept as the raw stored string. No Locale object is built from
     * it, and nothing here checks its format.
     */
    private String locale;
    /**
     * The customer, delivery and billing blocks each carry the same fourteen fields: twelve
     * strings and two int ids. Each block is read from its own set of columns, and
     * createFormattedAddresses formats all three blocks in the same way.
     */
    private String customerName;
    private String customerCompany;
    private String customerStreetAddress;
    private String customerStreetAddress1;
    private String customerSuburb;
    private String customerCity;
    private String customerPostcode;
    private String customerState;
    /**
     * The country is kept as the stored string. It is separate from deliveryCountryObject, which
     * only its setter fills and which is never derived from these strings.
     */
    private String customerCountry;
    private String customerTelephone;
    private String customerTelephone1;
    private String customerEmail;
    /**
     * The address id, read as an int. It is not used to reload or check the address parts held
     * beside it.
     */
    private int customerAddrId;
    /**
     * The format id is kept beside the template fields further down. Nothing in this class looks a
     * template up from this id, so a template must be set on its own before the address is
     * formatted.
     */
    private int customerAddrFormatId;
    private String deliveryName;
    private String deliveryCompany;
    private String deliveryStreetAddress;
    private String deliveryStreetAddress1;
    private String deliverySuburb;
    private String deliveryCity;
    private String deliveryPostcode;
    private String deliveryState;
    private String deliveryCountry;
    private String deliveryTelephone;
    private String deliveryTelephone1;
    private String deliveryEmail;
    private int deliveryAddrId;
    private int deliveryAddrFormatId;
    private String billingName;
    private String billingCompany;
    private String billingStreetAddress;
    private String billingStreetAddress1;
    private String billingSuburb;
    private String billingCity;
    private String billingPostcode;
    private String billingState;
    private String billingCountry;
    private String billingTelephone;
    private String billingTelephone1;
    private String billingEmail;
    private int billingAddrId;
    private int billingAddrFormatId;
    /**
     * The payment method text and the two module codes are copied as stored strings. No payment
     * module is chosen or called from them here.
     */
    private String paymentMethod;
    private String paymentModuleCode;
    private String paymentModuleSubCode;
    /**
     * The shipping codes are read as stored strings. The shippingMethod text that this class
     * derives comes from the order totals, not from these codes, so the two can disagree.
     */
    private String shippingModuleCode;
    private String shippingServiceCode;
    /**
     * The credit card details are held encrypted with the encryption key, in the E1 to E6
     * columns; the CC columns are read when no encrypted value is stored.
     */
    private String ccType;

    /**
     * First set from CC_OWNER and then replaced by a non-null E1 value. Which of the two ends up
     * here depends on the order of the two columns in the select list.
     */
    private String ccOwner;
    private String ccNumber;
    private String ccExpires;
    /**
     * No plain card column fills this field in the row constructor. Only a non-null E4 value does,
     * so on most rows it stays null.
     */
    private String ccCVV;
    /**
     * Read from E6 as a string and otherwise only passed through its accessors. No method in this
     * class uses it on the card fields.
     */
    private String encKey;
    /**
     * The three dates are read with asUtilDate. Their accessors store and return the same Date
     * object, so a caller that changes the returned Date also changes this order's value.
     */
    private Date datePurchased;
    private Date lastModified;
    private Date dateFinished;
    /**
     * The numeric status from the orders table. statusText is filled from a different table's
     * column, and nothing here checks that the two agree.
     */
    private int status;
    /**
     * The name of the status in the language of the query
     */
    private String statusText;

    private String currencyCode;
    /**
     * Read as a BigDecimal from CURRENCY_VALUE. No amount in this class is multiplied or converted
     * by it.
     */
    private BigDecimal currencyValue;
    /**
     * Read as a BigDecimal. It stays null, not zero, when its column is not selected, so callers
     * doing arithmetic with it must handle null.
     */
    private BigDecimal adminDiscount;
    /**
     * The value of the ot_total order total
     */
    private BigDecimal totalIncTax;

    /**
     * Filled from the ORDER_CREATOR column. The field name and the column name differ.
     */
    private String creator;
    private String affiliateId;
    /**
     * Both id lists are held as single strings from their columns. Neither is split or parsed in
     * this class.
     */
    private String promotionIds;
    private String couponIds;
    /**
     * Read as an int. Like the other points fields, it is 0 when not selected.
     */
    private int pointsAwarded;
    /**
     * Filled from the POINTS_USED column. A search for a column named after this field will not
     * find its source.
     */
    private int pointsRedeemed;
    private int pointsReservationId;
    /**
     * Copied as the stored string. No file is opened or checked here.
     */
    private String invoiceFilename;
    private String filter1;
    private String filter2;
    /**
     * The only BigDecimal among the filter fields. The two string filters beside it are read with
     * asString instead.
     */
    private BigDecimal filterDecimal1;
    /**
     * Sixteen free string fields, each read from its own CUSTOMn column. This class gives them no
     * meaning and applies no checks to them.
     */
    private String custom1;
    private String custom2;
    private String custom3;
    private String custom4;
    private String custom5;
    private String custom6;
    private String custom7;
    private String custom8;
    private String custom9;
    private String custom10;
    private String custom11;
    private String custom12;
    private String custom13;
    private String custom14;
    private String custom15;
    private String custom16;
    /**
     * Never derived from totalIncTax in this class. Only setFormattedTotalIncTax fills it, so an
     * order built from a row keeps it null until the caller formats the total.
     */
    private String formattedTotalIncTax;
    /**
     * Set by calculateShippingMethod
     */
    private String shippingMethod;

    /**
     * Set only through its setter and not tied to orderProducts. The count and the array length
     * can differ unless the caller keeps them in step.
     */
    private int numProducts;
    /**
     * This array and the four below it are filled only by their setters. They are null on a new or
     * row-built order, and toString reports such a null as null rather than as a count.
     */
    private AdminOrderProduct[] orderProducts;
    /**
     * The input to calculateShippingMethod. Replacing it through setOrderTotals does not refresh
     * shippingMethod; that needs another call.
     */
    private AdminOrderTotal[] orderTotals;
    private AdminOrderStatusHistory[] statusTrail;
    private AdminOrderReturn[] orderReturns;
    private AdminOrderRefund[] orderRefunds;
    /**
     * The country and zone objects are set only by their setters. They are not derived from the
     * deliveryCountry and deliveryState strings and may disagree with them.
     */
    private AdminCountry deliveryCountryObject;
    private AdminZone deliveryZoneObject;
    /**
     * The address format templates that createFormattedAddresses passes to the formatter. The row
     * constructor fills none of them, so they are null unless the caller sets them first.
     */
    private String customerAddrFormatTemplate;
    private String deliveryAddrFormatTemplate;
    private String billingAddrFormatTemplate;
    /**
     * The outputs of createFormattedAddresses. They stay null until it runs, and they are not
     * refreshed when the address fields change afterwards.
     */
    private String customerFormattedAddress;
    private String deliveryFormattedAddress;
    private String billingFormattedAddress;

    /**
     * Constructor
     */
    public AdminOrder()
    {
    }

    /**
     * Fills the fields whose columns are in the criteria's select list. The other fields keep
     * their defaults and selected columns that match no field are skipped. Columns are
     * matched on their SQL expression (table.column).
     * The credit card details are read from the encrypted columns E1 to E5 when these hold a
     * value, so that they can be decrypted with the key of E6.
     * 
     * @param vr
     *            a selected row
     * @param c
     *            the criteria holding the select columns, in row order
     * @throws DataSetException
     */
    public AdminOrder(Record vr, KKCriteria c) throws DataSetException
    {
        // KKRecord wraps the raw row so that each value can be read by its position through
        // getValue.
        KKRecord r = new KKRecord(vr);
        // The select columns give the order of the values in the row, so the criteria passed in
        // must be the one the row was selected with. With any other criteria the positions would
        // point at the wrong values.
        UniqueColumnList colList = c.getSelectColumns();
        // The index counts every select column, matched or not, so the positions stay aligned even
        // when a column is skipped.
        int i = 0;
        // Makes one pass over the select list. Each column is tested against the known columns in
        // turn, and the first match fills its field. An empty select list leaves every field at
        // its default.
        while (i < colList.size())
        {
            // i is advanced before the value is read, so it is the 1-based position in the row
            String colName = colList.get(i++).getSqlExpression();

            // The comparison is on the full expression string. A column selected under another
            // table name, or as a computed expression, gives a different string and so fills no
            // field.
            if (colName.equals(BaseOrdersPeer.ORDERS_ID.getSqlExpression()))
            {
                // Example: with select columns ORDERS_ID then ORDERS_NUMBER, the first pass raises
                // i to 1 and reads the id from value 1. The second pass raises i to 2 and reads
                // the number from value 2.
                this.id = r.getValue(i).asInt();
            } else if (colName.equals(BaseOrdersPeer.ORDERS_NUMBER.getSqlExpression()))
            {
                this.orderNumber = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.LIFECYCLE_ID.getSqlExpression()))
            {
                this.lifecycleId = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.ARCHIVE_ID.getSqlExpression()))
            {
                this.archiveId = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.TRACKING_NUMBER.getSqlExpression()))
            {
                this.trackingNumber = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.STORE_ID.getSqlExpression()))
            {
                this.storeId = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.STORE_NAME.getSqlExpression()))
            {
                this.storeName = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.PARENT_ID.getSqlExpression()))
            {
                // As in every int branch, the int form of the value is stored whatever the column
                // type, so a non-numeric value fails here with the exception thrown by asInt.
                this.parentId = r.getValue(i).asInt();
            } else if (colName.equals(BaseOrdersPeer.CUSTOMERS_ID.getSqlExpression()))
            {
                this.customerId = r.getValue(i).asInt();
            } else if (colName.equals(BaseOrdersPeer.CUSTOMERS_LOCALE.getSqlExpression()))
            {
                // Read as a plain string. The constructor does not check it against the store's
                // locales.
                this.locale = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.CUSTOMERS_NAME.getSqlExpression()))
            {
                // The customer address columns, then the delivery and billing ones, map one to one
                // onto the fields of their own block. A column from one block never fills a field
                // of another.
                this.customerName = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.CUSTOMERS_COMPANY.getSqlExpression()))
            {
                this.customerCompany = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.CUSTOMERS_STREET_ADDRESS.getSqlExpression()))
            {
                this.customerStreetAddress = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.CUSTOMERS_STREET_ADDRESS_1.getSqlExpression()))
            {
                this.customerStreetAddress1 = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.CUSTOMERS_SUBURB.getSqlExpression()))
            {
                this.customerSuburb = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.CUSTOMERS_CITY.getSqlExpression()))
            {
                this.customerCity = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.CUSTOMERS_POSTCODE.getSqlExpression()))
            {
                this.customerPostcode = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.CUSTOMERS_STATE.getSqlExpression()))
            {
                this.customerState = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.CUSTOMERS_COUNTRY.getSqlExpression()))
            {
                this.customerCountry = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.CUSTOMERS_TELEPHONE.getSqlExpression()))
            {
                this.customerTelephone = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.CUSTOMERS_TELEPHONE_1.getSqlExpression()))
            {
                this.customerTelephone1 = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.CUSTOMERS_EMAIL_ADDRESS.getSqlExpression()))
            {
                this.customerEmail = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.CUSTOMER_ADDR_ID.getSqlExpression()))
            {
                // The two id columns of each block are read as ints. The string parts of the block
                // are not checked against these ids.
                this.customerAddrId = r.getValue(i).asInt();
            } else if (colName.equals(BaseOrdersPeer.CUSTOMERS_ADDRESS_FORMAT_ID.getSqlExpression()))
            {
                this.customerAddrFormatId = r.getValue(i).asInt();
            } else if (colName.equals(BaseOrdersPeer.DELIVERY_NAME.getSqlExpression()))
            {
                // The delivery block is read from its own columns. It is independent of the
                // customer block, even when both hold the same address.
                this.deliveryName = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.DELIVERY_COMPANY.getSqlExpression()))
            {
                this.deliveryCompany = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.DELIVERY_STREET_ADDRESS.getSqlExpression()))
            {
                this.deliveryStreetAddress = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.DELIVERY_STREET_ADDRESS_1.getSqlExpression()))
            {
                this.deliveryStreetAddress1 = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.DELIVERY_SUBURB.getSqlExpression()))
            {
                this.deliverySuburb = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.DELIVERY_CITY.getSqlExpression()))
            {
                this.deliveryCity = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.DELIVERY_POSTCODE.getSqlExpression()))
            {
                this.deliveryPostcode = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.DELIVERY_STATE.getSqlExpression()))
            {
                this.deliveryState = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.DELIVERY_COUNTRY.getSqlExpression()))
            {
                this.deliveryCountry = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.DELIVERY_TELEPHONE.getSqlExpression()))
            {
                this.deliveryTelephone = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.DELIVERY_TELEPHONE_1.getSqlExpression()))
            {
                this.deliveryTelephone1 = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.DELIVERY_EMAIL_ADDRESS.getSqlExpression()))
            {
                this.deliveryEmail = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.DELIVERY_ADDR_ID.getSqlExpression()))
            {
                this.deliveryAddrId = r.getValue(i).asInt();
            } else if (colName.equals(BaseOrdersPeer.DELIVERY_ADDRESS_FORMAT_ID.getSqlExpression()))
            {
                this.deliveryAddrFormatId = r.getValue(i).asInt();
            } else if (colName.equals(BaseOrdersPeer.BILLING_NAME.getSqlExpression()))
            {
                // The billing block is read from its own columns. It fills only the billing
                // fields.
                this.billingName = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.BILLING_COMPANY.getSqlExpression()))
            {
                this.billingCompany = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.BILLING_STREET_ADDRESS.getSqlExpression()))
            {
                this.billingStreetAddress = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.BILLING_STREET_ADDRESS_1.getSqlExpression()))
            {
                this.billingStreetAddress1 = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.BILLING_SUBURB.getSqlExpression()))
            {
                this.billingSuburb = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.BILLING_CITY.getSqlExpression()))
            {
                this.billingCity = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.BILLING_POSTCODE.getSqlExpression()))
            {
                this.billingPostcode = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.BILLING_STATE.getSqlExpression()))
            {
                this.billingState = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.BILLING_COUNTRY.getSqlExpression()))
            {
                this.billingCountry = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.BILLING_TELEPHONE.getSqlExpression()))
            {
                this.billingTelephone = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.BILLING_TELEPHONE_1.getSqlExpression()))
            {
                this.billingTelephone1 = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.BILLING_EMAIL_ADDRESS.getSqlExpression()))
            {
                this.billingEmail = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.BILLING_ADDR_ID.getSqlExpression()))
            {
                this.billingAddrId = r.getValue(i).asInt();
            } else if (colName.equals(BaseOrdersPeer.BILLING_ADDRESS_FORMAT_ID.getSqlExpression()))
            {
                this.billingAddrFormatId = r.getValue(i).asInt();
            } else if (colName.equals(BaseOrdersPeer.PAYMENT_METHOD.getSqlExpression()))
            {
                // The payment text and codes are copied as strings. No module lookup happens while
                // the row is read.
                this.paymentMethod = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.PAYMENT_MODULE_CODE.getSqlExpression()))
            {
                this.paymentModuleCode = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.PAYMENT_MODULE_SUBCODE.getSqlExpression()))
            {
                this.paymentModuleSubCode = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.SHIPPING_MODULE_CODE.getSqlExpression()))
            {
                // Both shipping codes are stored as read. calculateShippingMethod does not use
                // them.
                this.shippingModuleCode = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.SHIPPING_SERVICE_CODE.getSqlExpression()))
            {
                this.shippingServiceCode = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.CC_TYPE.getSqlExpression()))
            {
                // The plain card columns are read into the card fields. A non-null E column later
                // in the select list overwrites them. If a plain column comes after its E column,
                // it overwrites the E value instead, so the select order decides which one wins.
                this.ccType = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.CC_OWNER.getSqlExpression()))
            {
                this.ccOwner = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.CC_NUMBER.getSqlExpression()))
            {
                this.ccNumber = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.CC_EXPIRES.getSqlExpression()))
            {
                this.ccExpires = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.E6.getSqlExpression()))
            {
                // E6 goes into encKey rather than into a card field. Unlike E1 to E5, it is stored
                // even when its value is null.
                this.encKey = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.DATE_PURCHASED.getSqlExpression()))
            {
                // The three dates are read with asUtilDate, so each field holds a java.util.Date,
                // or whatever asUtilDate returns for an empty column.
                this.datePurchased = r.getValue(i).asUtilDate();
            } else if (colName.equals(BaseOrdersPeer.LAST_MODIFIED.getSqlExpression()))
            {
                this.lastModified = r.getValue(i).asUtilDate();
            } else if (colName.equals(BaseOrdersPeer.ORDERS_DATE_FINISHED.getSqlExpression()))
            {
                this.dateFinished = r.getValue(i).asUtilDate();
            } else if (colName.equals(BaseOrdersPeer.ORDERS_STATUS.getSqlExpression()))
            {
                // The numeric status from the orders table. It is matched independently of the
                // status name below.
                this.status = r.getValue(i).asInt();
            } else if (colName.equals(BaseOrdersStatusPeer.ORDERS_STATUS_NAME.getSqlExpression()))
            {
                // This branch compares against the order status table's name column, so it only
                // fires when the criteria joins that table and selects its name.
                this.statusText = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.CURRENCY.getSqlExpression()))
            {
                this.currencyCode = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.CURRENCY_VALUE.getSqlExpression()))
            {
                // Both currency value and discount are read with asBigDecimal. Neither is rounded
                // or scaled here.
                this.currencyValue = r.getValue(i).asBigDecimal();
            } else if (colName.equals(BaseOrdersPeer.ADMIN_DISCOUNT.getSqlExpression()))
            {
                this.adminDiscount = r.getValue(i).asBigDecimal();
            } else if (colName.equals(BaseOrdersTotalPeer.VALUE.getSqlExpression()))
            {
                // Any selected value column of the order totals table fills totalIncTax. The
                // branch does not check which total the value belongs to, so the query must limit
                // the join to the wanted total.
                this.totalIncTax = r.getValue(i).asBigDecimal();
            } else if (colName.equals(BaseOrdersPeer.ORDER_CREATOR.getSqlExpression()))
            {
                this.creator = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.AFFILIATE_ID.getSqlExpression()))
            {
                this.affiliateId = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.PROMOTION_IDS.getSqlExpression()))
            {
                this.promotionIds = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.COUPON_IDS.getSqlExpression()))
            {
                this.couponIds = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.POINTS_AWARDED.getSqlExpression()))
            {
                // The three points columns are read as ints. POINTS_USED fills pointsRedeemed.
                this.pointsAwarded = r.getValue(i).asInt();
            } else if (colName.equals(BaseOrdersPeer.POINTS_USED.getSqlExpression()))
            {
                this.pointsRedeemed = r.getValue(i).asInt();
            } else if (colName.equals(BaseOrdersPeer.POINTS_RESERVATION_ID.getSqlExpression()))
            {
                this.pointsReservationId = r.getValue(i).asInt();
            } else if (colName.equals(BaseOrdersPeer.INVOICE_FILENAME.getSqlExpression()))
            {
                // Copied as a string. No file is checked or opened.
                this.invoiceFilename = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.FILTER1.getSqlExpression()))
            {
                this.filter1 = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.FILTER2.getSqlExpression()))
            {
                this.filter2 = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.FILTERDECIMAL1.getSqlExpression()))
            {
                // Read with asBigDecimal, unlike the string filters above it.
                this.filterDecimal1 = r.getValue(i).asBigDecimal();
            } else if (colName.equals(BaseOrdersPeer.CUSTOM1.getSqlExpression()))
            {
                // Each CUSTOMn column fills the field of the same number. A gap in the select list
                // leaves that field null.
                this.custom1 = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.CUSTOM2.getSqlExpression()))
            {
                this.custom2 = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.CUSTOM3.getSqlExpression()))
            {
                this.custom3 = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.CUSTOM4.getSqlExpression()))
            {
                this.custom4 = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.CUSTOM5.getSqlExpression()))
            {
                this.custom5 = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.CUSTOM6.getSqlExpression()))
            {
                this.custom6 = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.CUSTOM7.getSqlExpression()))
            {
                this.custom7 = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.CUSTOM8.getSqlExpression()))
            {
                this.custom8 = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.CUSTOM9.getSqlExpression()))
            {
                this.custom9 = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.CUSTOM10.getSqlExpression()))
            {
                this.custom10 = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.CUSTOM11.getSqlExpression()))
            {
                this.custom11 = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.CUSTOM12.getSqlExpression()))
            {
                this.custom12 = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.CUSTOM13.getSqlExpression()))
            {
                this.custom13 = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.CUSTOM14.getSqlExpression()))
            {
                this.custom14 = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.CUSTOM15.getSqlExpression()))
            {
                this.custom15 = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.CUSTOM16.getSqlExpression()))
            {
                this.custom16 = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersPeer.E1.getSqlExpression()))
            {
                // E1 to E5 are read the same way: a null value is skipped, so the plain card value
                // read earlier, if any, is kept. Example: if CC_NUMBER holds a value and E2 is
                // null, ccNumber keeps the CC_NUMBER value; if E2 holds a value, ccNumber becomes
                // that value.
                String e = r.getValue(i).asString();
                if (e != null)
                {
                    this.ccOwner = e;
                }
            } else if (colName.equals(BaseOrdersPeer.E2.getSqlExpression()))
            {
                String e = r.getValue(i).asString();
                if (e != null)
                {
                    this.ccNumber = e;
                }
            } else if (colName.equals(BaseOrdersPeer.E3.getSqlExpression()))
            {
                String e = r.getValue(i).asString();
                if (e != null)
                {
                    this.ccExpires = e;
                }
            } else if (colName.equals(BaseOrdersPeer.E4.getSqlExpression()))
            {
                String e = r.getValue(i).asString();
                if (e != null)
                {
                    // E4 is the only source of ccCVV in this constructor, so without a non-null E4
                    // value the field stays null.
                    this.ccCVV = e;
                }
            } else if (colName.equals(BaseOrdersPeer.E5.getSqlExpression()))
            {
                String e = r.getValue(i).asString();
                if (e != null)
                {
                    // The mapping is E1 owner, E2 number, E3 expiry, E4 CVV and E5 type. This
                    // differs from the order of the plain card fields, where the type comes first.
                    this.ccType = e;
                }
            }
        }
    }

    /**
     * @return a String giving the properties of this object
     */
    @Override
    public String toString()
    {
        // Each line is a padded name, an equals sign and the value from its getter. A null field
        // prints as the word null, because StringBuffer.append renders a null reference that way.
        StringBuffer str = new StringBuffer();
        str.append("Order:\n");
        str.append("id                        = ").append(getId()).append("\n");
        str.append("orderNumber               = ").append(getOrderNumber()).append("\n");
        str.append("lifecycleId               = ").append(getLifecycleId()).append("\n");
        str.append("archiveId                 = ").append(getArchiveId()).append("\n");
        str.append("trackingNumber            = ").append(getTrackingNumber()).append("\n");
        str.append("storeId                   = ").append(getStoreId()).append("\n");
        str.append("storeName                 = ").append(getStoreName()).append("\n");
        str.append("parentId                  = ").append(getParentId()).append("\n");
        str.append("customerId                = ").append(getCustomerId()).append("\n");
        str.append("locale                    = ").append(getLocale()).append("\n");
        str.append("customerName              = ").append(getCustomerName()).append("\n");
        str.append("customerCompany           = ").append(getCustomerCompany()).append("\n");
        str.append("customerStreetAddress     = ").append(getCustomerStreetAddress()).append("\n");
        str.append("customerStreetAddress1    = ").append(getCustomerStreetAddress1()).append("\n");
        str.append("customerSuburb            = ").append(getCustomerSuburb()).append("\n");
        str.append("customerCity              = ").append(getCustomerCity()).append("\n");
        str.append("customerPostcode          = ").append(getCustomerPostcode()).append("\n");
        str.append("customerState             = ").append(getCustomerState()).append("\n");
        str.append("customerCountry           = ").append(getCustomerCountry()).append("\n");
        str.append("customerTelephone         = ").append(getCustomerTelephone()).append("\n");
        str.append("customerTelephone1        = ").append(getCustomerTelephone1()).append("\n");
        str.append("customerEmail             = ").append(getCustomerEmail()).append("\n");
        str.append("customerAddrId            = ").append(getCustomerAddrId()).append("\n");
        str.append("customerAddrFormatId      = ").append(getCustomerAddrFormatId()).append("\n");
        str.append("deliveryName              = ").append(getDeliveryName()).append("\n");
        str.append("deliveryCompany           = ").append(getDeliveryCompany()).append("\n");
        str.append("deliveryStreetAddress     = ").append(getDeliveryStreetAddress()).append("\n");
        str.append("deliveryStreetAddress1    = ").append(getDeliveryStreetAddress1()).append("\n");
        str.append("deliverySuburb            = ").append(getDeliverySuburb()).append("\n");
        str.append("deliveryCity              = ").append(getDeliveryCity()).append("\n");
        str.append("deliveryPostcode          = ").append(getDeliveryPostcode()).append("\n");
        str.append("deliveryState             = ").append(getDeliveryState()).append("\n");
        str.append("deliveryCountry           = ").append(getDeliveryCountry()).append("\n");
        str.append("deliveryTelephone         = ").append(getDeliveryTelephone()).append("\n");
        str.append("deliveryTelephone1        = ").append(getDeliveryTelephone1()).append("\n");
        str.append("deliveryEmail             = ").append(getDeliveryEmail()).append("\n");
        str.append("deliveryAddrId            = ").append(getDeliveryAddrId()).append("\n");
        str.append("deliveryAddrFormatId      = ").append(getDeliveryAddrFormatId()).append("\n");
        str.append("billingName               = ").append(getBillingName()).append("\n");
        str.append("billingCompany            = ").append(getBillingCompany()).append("\n");
        str.append("billingStreetAddress      = ").append(getBillingStreetAddress()).append("\n");
        str.append("billingStreetAddress1     = ").append(getBillingStreetAddress1()).append("\n");
        str.append("billingSuburb             = ").append(getBillingSuburb()).append("\n");
        str.append("billingCity               = ").append(getBillingCity()).append("\n");
        str.append("billingPostcode           = ").append(getBillingPostcode()).append("\n");
        str.append("billingState              = ").append(getBillingState()).append("\n");
        str.append("billingCountry            = ").append(getBillingCountry()).append("\n");
        str.append("billingTelephone          = ").append(getBillingTelephone()).append("\n");
        str.append("billingTelephone1         = ").append(getBillingTelephone1()).append("\n");
        str.append("billingEmail              = ").append(getBillingEmail()).append("\n");
        str.append("billingAddrId             = ").append(getBillingAddrId()).append("\n");
        str.append("billingAddrFormatId       = ").append(getBillingAddrFormatId()).append("\n");
        str.append("paymentMethod             = ").append(getPaymentMethod()).append("\n");
        str.append("paymentModuleCode         = ").append(getPaymentModuleCode()).append("\n");
        str.append("paymentModuleSubCode      = ").append(getPaymentModuleSubCode()).append("\n");
        str.append("shippingModuleCode        = ").append(getShippingModuleCode()).append("\n");
        str.append("shippingServiceCode       = ").append(getShippingServiceCode()).append("\n");
        // Dates print in the default form of Date.toString, in the JVM's default time zone.
        str.append("datePurchased             = ").append(getDatePurchased()).append("\n");
        str.append("lastModified              = ").append(getLastModified()).append("\n");
        str.append("dateFinished              = ").append(getDateFinished()).append("\n");
        str.append("status                    = ").append(getStatus()).append("\n");
        str.append("statusText                = ").append(getStatusText()).append("\n");
        str.append("currencyCode              = ").append(getCurrencyCode()).append("\n");
        str.append("currencyValue             = ").append(getCurrencyValue()).append("\n");
        // BigDecimal values print with their own scale, so 10.5 and 10.50 show differently.
        str.append("adminDiscount             = ").append(getAdminDiscount()).append("\n");
        str.append("totalIncTax               = ").append(getTotalIncTax()).append("\n");
        str.append("creator                   = ").append(getCreator()).append("\n");
        str.append("affiliateId               = ").append(getAffiliateId()).append("\n");
        str.append("promotionIds              = ").append(getPromotionIds()).append("\n");
        str.append("couponIds                 = ").append(getCouponIds()).append("\n");
        str.append("pointsAwarded             = ").append(getPointsAwarded()).append("\n");
        str.append("pointsRedeemed            = ").append(getPointsRedeemed()).append("\n");
        str.append("pointsReservationId       = ").append(getPointsReservationId()).append("\n");
        str.append("invoiceFilename           = ").append(getInvoiceFilename()).append("\n");
        str.append("filter1                   = ").append(getFilter1()).append("\n");
        str.append("filter2                   = ").append(getFilter2()).append("\n");
        str.append("filterDecimal1            = ").append(getFilterDecimal1()).append("\n");
        str.append("custom1                   = ").append(getCustom1()).append("\n");
        str.append("custom2                   = ").append(getCustom2()).append("\n");
        str.append("custom3                   = ").append(getCustom3()).append("\n");
        str.append("custom4                   = ").append(getCustom4()).append("\n");
        str.append("custom5                   = ").append(getCustom5()).append("\n");
        str.append("custom6                   = ").append(getCustom6()).append("\n");
        str.append("custom7                   = ").append(getCustom7()).append("\n");
        str.append("custom8                   = ").append(getCustom8()).append("\n");
        str.append("custom9                   = ").append(getCustom9()).append("\n");
        str.append("custom10                  = ").append(getCustom10()).append("\n");
        str.append("custom11                  = ").append(getCustom11()).append("\n");
        str.append("custom12                  = ").append(getCustom12()).append("\n");
        str.append("custom13                  = ").append(getCustom13()).append("\n");
        str.append("custom14                  = ").append(getCustom14()).append("\n");
        str.append("custom15                  = ").append(getCustom15()).append("\n");
        str.append("custom16                  = ").append(getCustom16()).append("\n");
        // Prints the stored text as set by the caller. It is not rebuilt from totalIncTax.
        str.append("formattedTotalIncTax      = ").append(getFormattedTotalIncTax()).append("\n");
        str.append("shippingMethod            = ").append(getShippingMethod()).append("\n");
        str.append("numProducts               = ").append(getNumProducts()).append("\n");
        // Arrays are reported by length only, never element by element. A null array prints as
        // null, which keeps it apart from an empty array, which prints 0.
        if (getOrderProducts() != null)
        {
            str.append("orderProducts             = ").append(getOrderProducts().length).append("\n");
        } else
        {
            str.append("orderProducts             = null\n");
        }
        // The totals line follows the same null-or-length rule as the products line above.
        if (getOrderTotals() != null)
        {
            str.append("orderTotals               = ").append(getOrderTotals().length).append("\n");
        } else
        {
            str.append("orderTotals               = null\n");
        }
        // The status trail is shown as a count only; the entries are not printed.
        if (getStatusTrail() != null)
        {
            str.append("statusTrail               = ").append(getStatusTrail().length).append("\n");
        } else
        {
            str.append("statusTrail               = null\n");
        }
        // Returns are shown as a count, or null when the array was never set.
        if (getOrderReturns() != null)
        {
            str.append("orderReturns              = ").append(getOrderReturns().length).append("\n");
        } else
        {
            str.append("orderReturns              = null\n");
        }
        // Refunds follow the same null-or-length rule as the other arrays.
        if (getOrderRefunds() != null)
        {
            str.append("orderRefunds              = ").append(getOrderRefunds().length).append("\n");
        } else
        {
            str.append("orderRefunds              = null\n");
        }
        // The formatted addresses print as they stand, so they show null until
        // createFormattedAddresses has run.
        str.append("customerFormattedAddress  = ").append(getCustomerFormattedAddress()).append("\n");
        str.append("deliveryFormattedAddress  = ").append(getDeliveryFormattedAddress()).append("\n");
        str.append("billingFormattedAddress   = ").append(getBillingFormattedAddress()).append("\n");
        // The card fields, encKey, the country and zone objects and the templates are not among
        // the printed lines.
        return str.toString();
    }

    /**
     * Formats the customer, delivery and billing addresses with their address format templates,
     * or with the default template where a template is not set.
     */
    public void createFormattedAddresses()
    {
        // Each call recomputes all three strings from the current fields, so it must run after the
        // templates and address parts are set, and again after they change. The second argument is
        // null in all three calls.
        customerFormattedAddress = AdminAddress.formatAddress(customerAddrFormatTemplate,
                customerName, null, customerCompany, customerStreetAddress, customerStreetAddress1,
                customerSuburb, customerCity, customerPostcode, customerState, customerCountry);
        // The delivery address is built with the same argument order, taking the delivery fields
        // and the delivery template.
        deliveryFormattedAddress = AdminAddress.formatAddress(deliveryAddrFormatTemplate,
                deliveryName, null, deliveryCompany, deliveryStreetAddress, deliveryStreetAddress1,
                deliverySuburb, deliveryCity, deliveryPostcode, deliveryState, deliveryCountry);
        // The billing address is built in the same way from the billing fields. Each of the three
        // results overwrites its previous value.
        billingFormattedAddress = AdminAddress.formatAddress(billingAddrFormatTemplate,
                billingName, null, billingCompany, billingStreetAddress, billingStreetAddress1,
                billingSuburb, billingCity, billingPostcode, billingState, billingCountry);
    }

    /**
     * Sets the shipping method from the title of the shipping order total (ot_shipping), without
     * a trailing colon. It stays null when the order has no shipping order total.
     */
    public void calculateShippingMethod()
    {
        // Cleared first, so that a value from an earlier call or from setShippingMethod does not
        // survive when no shipping total is found.
        shippingMethod = null;
        // With no totals set, shippingMethod is left null and the method returns.
        if (orderTotals == null)
        {
            return;
        }
        // The loop does not stop at the first match. When several totals are shipping totals, the
        // last one in the array decides the result.
        for (int i = 0; i < orderTotals.length; i++)
        {
            AdminOrderTotal ot = orderTotals[i];
            // Null entries and shipping totals without a title are skipped, so they do not clear
            // an earlier match. The class name is compared with equals, so case and spacing must
            // match exactly.
            if (ot != null && OrderTotalModule.SHIPPING.equals(ot.getClassName()) && ot.getTitle() != null)
            {
                // Example: a title " Flat Rate: " trims to "Flat Rate:". The colon is then dropped
                // and a second trim gives "Flat Rate".
                shippingMethod = ot.getTitle().trim();
                // Only one trailing colon is removed, so "Post::" becomes "Post:". A title of just
                // ":" ends as the empty string, not null.
                if (shippingMethod.endsWith(":"))
                {
                    // The second trim removes a space left before the colon, so "UPS Ground :"
                    // gives "UPS Ground".
                    shippingMethod = shippingMethod.substring(0, shippingMethod.length() - 1).trim();
                }
            }
        }
    }

    /**
     * @return the id
     */
    public int getId()
    {
        return id;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(int id)
    {
        this.id = id;
    }

    /**
     * @return the orderNumber
     */
    public String getOrderNumber()
    {
        return orderNumber;
    }

    /**
     * @param orderNumber
     *            the orderNumber to set
     */
    public void setOrderNumber(String orderNumber)
    {
        this.orderNumber = orderNumber;
    }

    /**
     * @return the lifecycleId
     */
    public String getLifecycleId()
    {
        return lifecycleId;
    }

    /**
     * @param lifecycleId
     *            the lifecycleId to set
     */
    public void setLifecycleId(String lifecycleId)
    {
        this.lifecycleId = lifecycleId;
    }

    /**
     * @return the archiveId
     */
    public String getArchiveId()
    {
        return archiveId;
    }

    /**
     * @param archiveId
     *            the archiveId to set
     */
    public void setArchiveId(String archiveId)
    {
        this.archiveId = archiveId;
    }

    /**
     * @return the trackingNumber
     */
    public String getTrackingNumber()
    {
        return trackingNumber;
    }

    /**
     * @param trackingNumber
     *            the trackingNumber to set
     */
    public void setTrackingNumber(String trackingNumber)
    {
        this.trackingNumber = trackingNumber;
    }

    /**
     * @return the storeId
     */
    public String getStoreId()
    {
        return storeId;
    }

    /**
     * @param storeId
     *            the storeId to set
     */
    public void setStoreId(String storeId)
    {
        this.storeId = storeId;
    }

    /**
     * @return the storeName
     */
    public String getStoreName()
    {
        return storeName;
    }

    /**
     * @param storeName
     *            the storeName to set
     */
    public void setStoreName(String storeName)
    {
        this.storeName = storeName;
    }

    /**
     * @return the parentId
     */
    public int getParentId()
    {
        return parentId;
    }

    /**
     * @param parentId
     *            the parentId to set
     */
    public void setParentId(int parentId)
    {
        // Stores the value as given. No check ties it to an existing order or prevents it from
        // equalling this order's id.
        this.parentId = parentId;
    }

    /**
     * @return the customerId
     */
    public int getCustomerId()
    {
        return customerId;
    }

    /**
     * @param customerId
     *            the customerId to set
     */
    public void setCustomerId(int customerId)
    {
        this.customerId = customerId;
    }

    /**
     * @return the locale
     */
    public String getLocale()
    {
        return locale;
    }

    /**
     * @param locale
     *            the locale to set
     */
    public void setLocale(String locale)
    {
        // Stores the string as given. No format is checked.
        this.locale = locale;
    }

    /**
     * @return the customerName
     */
    public String getCustomerName()
    {
        return customerName;
    }

    /**
     * @param customerName
     *            the customerName to set
     */
    public void setCustomerName(String customerName)
    {
        this.customerName = customerName;
    }

    /**
     * @return the customerCompany
     */
    public String getCustomerCompany()
    {
        return customerCompany;
    }

    /**
     * @param customerCompany
     *            the customerCompany to set
     */
    public void setCustomerCompany(String customerCompany)
    {
        this.customerCompany = customerCompany;
    }

    /**
     * @return the customerStreetAddress
     */
    public String getCustomerStreetAddress()
    {
        return customerStreetAddress;
    }

    /**
     * @param customerStreetAddress
     *            the customerStreetAddress to set
     */
    public void setCustomerStreetAddress(String customerStreetAddress)
    {
        this.customerStreetAddress = customerStreetAddress;
    }

    /**
     * @return the customerStreetAddress1
     */
    public String getCustomerStreetAddress1()
    {
        return customerStreetAddress1;
    }

    /**
     * @param customerStreetAddress1
     *            the customerStreetAddress1 to set
     */
    public void setCustomerStreetAddress1(String customerStreetAddress1)
    {
        this.customerStreetAddress1 = customerStreetAddress1;
    }

    /**
     * @return the customerSuburb
     */
    public String getCustomerSuburb()
    {
        return customerSuburb;
    }

    /**
     * @param customerSuburb
     *            the customerSuburb to set
     */
    public void setCustomerSuburb(String customerSuburb)
    {
        this.customerSuburb = customerSuburb;
    }

    /**
     * @return the customerCity
     */
    public String getCustomerCity()
    {
        return customerCity;
    }

    /**
     * @param customerCity
     *            the customerCity to set
     */
    public void setCustomerCity(String customerCity)
    {
        this.customerCity = customerCity;
    }

    /**
     * @return the customerPostcode
     */
    public String getCustomerPostcode()
    {
        return customerPostcode;
    }

    /**
     * @param customerPostcode
     *            the customerPostcode to set
     */
    public void setCustomerPostcode(String customerPostcode)
    {
        this.customerPostcode = customerPostcode;
    }

    /**
     * @return the customerState
     */
    public String getCustomerState()
    {
        return customerState;
    }

    /**
     * @param customerState
     *            the customerState to set
     */
    public void setCustomerState(String customerState)
    {
        this.customerState = customerState;
    }

    /**
     * @return the customerCountry
     */
    public String getCustomerCountry()
    {
        return customerCountry;
    }

    /**
     * @param customerCountry
     *            the customerCountry to set
     */
    public void setCustomerCountry(String customerCountry)
    {
        this.customerCountry = customerCountry;
    }

    /**
     * @return the customerTelephone
     */
    public String getCustomerTelephone()
    {
        return customerTelephone;
    }

    /**
     * @param customerTelephone
     *            the customerTelephone to set
     */
    public void setCustomerTelephone(String customerTelephone)
    {
        this.customerTelephone = customerTelephone;
    }

    /**
     * @return the customerTelephone1
     */
    public String getCustomerTelephone1()
    {
        return customerTelephone1;
    }

    /**
     * @param customerTelephone1
     *            the customerTelephone1 to set
     */
    public void setCustomerTelephone1(String customerTelephone1)
    {
        this.customerTelephone1 = customerTelephone1;
    }

    /**
     * @return the customerEmail
     */
    public String getCustomerEmail()
    {
        return customerEmail;
    }

    /**
     * @param customerEmail
     *            the customerEmail to set
     */
    public void setCustomerEmail(String customerEmail)
    {
        this.customerEmail = customerEmail;
    }

    /**
     * @return the customerAddrId
     */
    public int getCustomerAddrId()
    {
        return customerAddrId;
    }

    /**
     * @param customerAddrId
     *            the customerAddrId to set
     */
    public void setCustomerAddrId(int customerAddrId)
    {
        this.customerAddrId = customerAddrId;
    }

    /**
     * @return the customerAddrFormatId
     */
    public int getCustomerAddrFormatId()
    {
        return customerAddrFormatId;
    }

    /**
     * @param customerAddrFormatId
     *            the customerAddrFormatId to set
     */
    public void setCustomerAddrFormatId(int customerAddrFormatId)
    {
        // Changing the id does not change customerAddrFormatTemplate, which is what
        // createFormattedAddresses reads.
        this.customerAddrFormatId = customerAddrFormatId;
    }

    /**
     * @return the deliveryName
     */
    public String getDeliveryName()
    {
        return deliveryName;
    }

    /**
     * @param deliveryName
     *            the deliveryName to set
     */
    public void setDeliveryName(String deliveryName)
    {
        this.deliveryName = deliveryName;
    }

    /**
     * @return the deliveryCompany
     */
    public String getDeliveryCompany()
    {
        return deliveryCompany;
    }

    /**
     * @param deliveryCompany
     *            the deliveryCompany to set
     */
    public void setDeliveryCompany(String deliveryCompany)
    {
        this.deliveryCompany = deliveryCompany;
    }

    /**
     * @return the deliveryStreetAddress
     */
    public String getDeliveryStreetAddress()
    {
        return deliveryStreetAddress;
    }

    /**
     * @param deliveryStreetAddress
     *            the deliveryStreetAddress to set
     */
    public void setDeliveryStreetAddress(String deliveryStreetAddress)
    {
        this.deliveryStreetAddress = deliveryStreetAddress;
    }

    /**
     * @return the deliveryStreetAddress1
     */
    public String getDeliveryStreetAddress1()
    {
        return deliveryStreetAddress1;
    }

    /**
     * @param deliveryStreetAddress1
     *            the deliveryStreetAddress1 to set
     */
    public void setDeliveryStreetAddress1(String deliveryStreetAddress1)
    {
        this.deliveryStreetAddress1 = deliveryStreetAddress1;
    }

    /**
     * @return the deliverySuburb
     */
    public String getDeliverySuburb()
    {
        return deliverySuburb;
    }

    /**
     * @param deliverySuburb
     *            the deliverySuburb to set
     */
    public void setDeliverySuburb(String deliverySuburb)
    {
        this.deliverySuburb = deliverySuburb;
    }

    /**
     * @return the deliveryCity
     */
    public String getDeliveryCity()
    {
        return deliveryCity;
    }

    /**
     * @param deliveryCity
     *            the deliveryCity to set
     */
    public void setDeliveryCity(String deliveryCity)
    {
        this.deliveryCity = deliveryCity;
    }

    /**
     * @return the deliveryPostcode
     */
    public String getDeliveryPostcode()
    {
        return deliveryPostcode;
    }

    /**
     * @param deliveryPostcode
     *            the deliveryPostcode to set
     */
    public void setDeliveryPostcode(String deliveryPostcode)
    {
        this.deliveryPostcode = deliveryPostcode;
    }

    /**
     * @return the deliveryState
     */
    public String getDeliveryState()
    {
        return deliveryState;
    }

    /**
     * @param deliveryState
     *            the deliveryState to set
     */
    public void setDeliveryState(String deliveryState)
    {
        this.deliveryState = deliveryState;
    }

    /**
     * @return the deliveryCountry
     */
    public String getDeliveryCountry()
    {
        return deliveryCountry;
    }

    /**
     * @param deliveryCountry
     *            the deliveryCountry to set
     */
    public void setDeliveryCountry(String deliveryCountry)
    {
        this.deliveryCountry = deliveryCountry;
    }

    /**
     * @return the deliveryTelephone
     */
    public String getDeliveryTelephone()
    {
        return deliveryTelephone;
    }

    /**
     * @param deliveryTelephone
     *            the deliveryTelephone to set
     */
    public void setDeliveryTelephone(String deliveryTelephone)
    {
        this.deliveryTelephone = deliveryTelephone;
    }

    /**
     * @return the deliveryTelephone1
     */
    public String getDeliveryTelephone1()
    {
        return deliveryTelephone1;
    }

    /**
     * @param deliveryTelephone1
     *            the deliveryTelephone1 to set
     */
    public void setDeliveryTelephone1(String deliveryTelephone1)
    {
        this.deliveryTelephone1 = deliveryTelephone1;
    }

    /**
     * @return the deliveryEmail
     */
    public String getDeliveryEmail()
    {
        return deliveryEmail;
    }

    /**
     * @param deliveryEmail
     *            the deliveryEmail to set
     */
    public void setDeliveryEmail(String deliveryEmail)
    {
        this.deliveryEmail = deliveryEmail;
    }

    /**
     * @return the deliveryAddrId
     */
    public int getDeliveryAddrId()
    {
        return deliveryAddrId;
    }

    /**
     * @param deliveryAddrId
     *            the deliveryAddrId to set
     */
    public void setDeliveryAddrId(int deliveryAddrId)
    {
        this.deliveryAddrId = deliveryAddrId;
    }

    /**
     * @return the deliveryAddrFormatId
     */
    public int getDeliveryAddrFormatId()
    {
        return deliveryAddrFormatId;
    }

    /**
     * @param deliveryAddrFormatId
     *            the deliveryAddrFormatId to set
     */
    public void setDeliveryAddrFormatId(int deliveryAddrFormatId)
    {
        this.deliveryAddrFormatId = deliveryAddrFormatId;
    }

    /**
     * @return the billingName
     */
    public String getBillingName()
    {
        return billingName;
    }

    /**
     * @param billingName
     *            the billingName to set
     */
    public void setBillingName(String billingName)
    {
        this.billingName = billingName;
    }

    /**
     * @return the billingCompany
     */
    public String getBillingCompany()
    {
        return billingCompany;
    }

    /**
     * @param billingCompany
     *            the billingCompany to set
     */
    public void setBillingCompany(String billingCompany)
    {
        this.billingCompany = billingCompany;
    }

    /**
     * @return the billingStreetAddress
     */
    public String getBillingStreetAddress()
    {
        return billingStreetAddress;
    }

    /**
     * @param billingStreetAddress
     *            the billingStreetAddress to set
     */
    public void setBillingStreetAddress(String billingStreetAddress)
    {
        this.billingStreetAddress = billingStreetAddress;
    }

    /**
     * @return the billingStreetAddress1
     */
    public String getBillingStreetAddress1()
    {
        return billingStreetAddress1;
    }

    /**
     * @param billingStreetAddress1
     *            the billingStreetAddress1 to set
     */
    public void setBillingStreetAddress1(String billingStreetAddress1)
    {
        this.billingStreetAddress1 = billingStreetAddress1;
    }

    /**
     * @return the billingSuburb
     */
    public String getBillingSuburb()
    {
        return billingSuburb;
    }

    /**
     * @param billingSuburb
     *            the billingSuburb to set
     */
    public void setBillingSuburb(String billingSuburb)
    {
        this.billingSuburb = billingSuburb;
    }

    /**
     * @return the billingCity
     */
    public String getBillingCity()
    {
        return billingCity;
    }

    /**
     * @param billingCity
     *            the billingCity to set
     */
    public void setBillingCity(String billingCity)
    {
        this.billingCity = billingCity;
    }

    /**
     * @return the billingPostcode
     */
    public String getBillingPostcode()
    {
        return billingPostcode;
    }

    /**
     * @param billingPostcode
     *            the billingPostcode to set
     */
    public void setBillingPostcode(String billingPostcode)
    {
        this.billingPostcode = billingPostcode;
    }

    /**
     * @return the billingState
     */
    public String getBillingState()
    {
        return billingState;
    }

    /**
     * @param billingState
     *            the billingState to set
     */
    public void setBillingState(String billingState)
    {
        this.billingState = billingState;
    }

    /**
     * @return the billingCountry
     */
    public String getBillingCountry()
    {
        return billingCountry;
    }

    /**
     * @param billingCountry
     *            the billingCountry to set
     */
    public void setBillingCountry(String billingCountry)
    {
        this.billingCountry = billingCountry;
    }

    /**
     * @return the billingTelephone
     */
    public String getBillingTelephone()
    {
        return billingTelephone;
    }

    /**
     * @param billingTelephone
     *            the billingTelephone to set
     */
    public void setBillingTelephone(String billingTelephone)
    {
        this.billingTelephone = billingTelephone;
    }

    /**
     * @return the billingTelephone1
     */
    public String getBillingTelephone1()
    {
        return billingTelephone1;
    }

    /**
     * @param billingTelephone1
     *            the billingTelephone1 to set
     */
    public void setBillingTelephone1(String billingTelephone1)
    {
        this.billingTelephone1 = billingTelephone1;
    }

    /**
     * @return the billingEmail
     */
    public String getBillingEmail()
    {
        return billingEmail;
    }

    /**
     * @param billingEmail
     *            the billingEmail to set
     */
    public void setBillingEmail(String billingEmail)
    {
        this.billingEmail = billingEmail;
    }

    /**
     * @return the billingAddrId
     */
    public int getBillingAddrId()
    {
        return billingAddrId;
    }

    /**
     * @param billingAddrId
     *            the billingAddrId to set
     */
    public void setBillingAddrId(int billingAddrId)
    {
        this.billingAddrId = billingAddrId;
    }

    /**
     * @return the billingAddrFormatId
     */
    public int getBillingAddrFormatId()
    {
        return billingAddrFormatId;
    }

    /**
     * @param billingAddrFormatId
     *            the billingAddrFormatId to set
     */
    public void setBillingAddrFormatId(int billingAddrFormatId)
    {
        this.billingAddrFormatId = billingAddrFormatId;
    }

    /**
     * @return the paymentMethod
     */
    public String getPaymentMethod()
    {
        return paymentMethod;
    }

    /**
     * @param paymentMethod
     *            the paymentMethod to set
     */
    public void setPaymentMethod(String paymentMethod)
    {
        this.paymentMethod = paymentMethod;
    }

    /**
     * @return the paymentModuleCode
     */
    public String getPaymentModuleCode()
    {
        return paymentModuleCode;
    }

    /**
     * @param paymentModuleCode
     *            the paymentModuleCode to set
     */
    public void setPaymentModuleCode(String paymentModuleCode)
    {
        this.paymentModuleCode = paymentModuleCode;
    }

    /**
     * @return the paymentModuleSubCode
     */
    public String getPaymentModuleSubCode()
    {
        return paymentModuleSubCode;
    }

    /**
     * @param paymentModuleSubCode
     *            the paymentModuleSubCode to set
     */
    public void setPaymentModuleSubCode(String paymentModuleSubCode)
    {
        this.paymentModuleSubCode = paymentModuleSubCode;
    }

    /**
     * @return the shippingModuleCode
     */
    public String getShippingModuleCode()
    {
        return shippingModuleCode;
    }

    /**
     * @param shippingModuleCode
     *            the shippingModuleCode to set
     */
    public void setShippingModuleCode(String shippingModuleCode)
    {
        this.shippingModuleCode = shippingModuleCode;
    }

    /**
     * @return the shippingServiceCode
     */
    public String getShippingServiceCode()
    {
        return shippingServiceCode;
    }

    /**
     * @param shippingServiceCode
     *            the shippingServiceCode to set
     */
    public void setShippingServiceCode(String shippingServiceCode)
    {
        this.shippingServiceCode = shippingServiceCode;
    }

    /**
     * @return the ccType
     */
    public String getCcType()
    {
        // Returns whatever the constructor last chose between CC_TYPE and E5, or the last value
        // passed to the setter.
        return ccType;
    }

    /**
     * @param ccType
     *            the ccType to set
     */
    public void setCcType(String ccType)
    {
        this.ccType = ccType;
    }

    /**
     * @return the ccOwner
     */
    public String getCcOwner()
    {
        return ccOwner;
    }

    /**
     * @param ccOwner
     *            the ccOwner to set
     */
    public void setCcOwner(String ccOwner)
    {
        this.ccOwner = ccOwner;
    }

    /**
     * @return the ccNumber
     */
    public String getCcNumber()
    {
        return ccNumber;
    }

    /**
     * @param ccNumber
     *            the ccNumber to set
     */
    public void setCcNumber(String ccNumber)
    {
        // Stores the value as given, so a later row read is not involved. The setter takes
        // precedence only until another value is set.
        this.ccNumber = ccNumber;
    }

    /**
     * @return the ccExpires
     */
    public String getCcExpires()
    {
        return ccExpires;
    }

    /**
     * @param ccExpires
     *            the ccExpires to set
     */
    public void setCcExpires(String ccExpires)
    {
        this.ccExpires = ccExpires;
    }

    /**
     * @return the ccCVV
     */
    public String getCcCVV()
    {
        // Null unless a non-null E4 value was read or the setter was called.
        return ccCVV;
    }

    /**
     * @param ccCVV
     *            the ccCVV to set
     */
    public void setCcCVV(String ccCVV)
    {
        this.ccCVV = ccCVV;
    }

    /**
     * @return the encKey
     */
    public String getEncKey()
    {
        // Returns the E6 value as read, or null. Nothing in this class uses it.
        return encKey;
    }

    /**
     * @param encKey
     *            the encKey to set
     */
    public void setEncKey(String encKey)
    {
        this.encKey = encKey;
    }

    /**
     * @return the datePurchased
     */
    public Date getDatePurchased()
    {
        // Returns the stored Date object itself, not a copy.
        return datePurchased;
    }

    /**
     * @param datePurchased
     *            the datePurchased to set
     */
    public void setDatePurchased(Date datePurchased)
    {
        // Keeps a reference to the caller's Date, so later changes the caller makes to it show up
        // in this order.
        this.datePurchased = datePurchased;
    }

    /**
     * @return the lastModified
     */
    public Date getLastModified()
    {
        return lastModified;
    }

    /**
     * @param lastModified
     *            the lastModified to set
     */
    public void setLastModified(Date lastModified)
    {
        this.lastModified = lastModified;
    }

    /**
     * @return the dateFinished
     */
    public Date getDateFinished()
    {
        return dateFinished;
    }

    /**
     * @param dateFinished
     *            the dateFinished to set
     */
    public void setDateFinished(Date dateFinished)
    {
        this.dateFinished = dateFinished;
    }

    /**
     * @return the status
     */
    public int getStatus()
    {
        return status;
    }

    /**
     * @param status
     *            the status to set
     */
    public void setStatus(int status)
    {
        // Does not update statusText. The two must be set together to stay in step.
        this.status = status;
    }

    /**
     * @return the statusText
     */
    public String getStatusText()
    {
        return statusText;
    }

    /**
     * @param statusText
     *            the statusText to set
     */
    public void setStatusText(String statusText)
    {
        // Only this setter and the row constructor fill the text. No lookup from status happens
        // here.
        this.statusText = statusText;
    }

    /**
     * @return the currencyCode
     */
    public String getCurrencyCode()
    {
        return currencyCode;
    }

    /**
     * @param currencyCode
     *            the currencyCode to set
     */
    public void setCurrencyCode(String currencyCode)
    {
        this.currencyCode = currencyCode;
    }

    /**
     * @return the currencyValue
     */
    public BigDecimal getCurrencyValue()
    {
        return currencyValue;
    }

    /**
     * @param currencyValue
     *            the currencyValue to set
     */
    public void setCurrencyValue(BigDecimal currencyValue)
    {
        // Stored as given. Nothing here converts other amounts with it.
        this.currencyValue = currencyValue;
    }

    /**
     * @return the adminDiscount
     */
    public BigDecimal getAdminDiscount()
    {
        return adminDiscount;
    }

    /**
     * @param adminDiscount
     *            the adminDiscount to set
     */
    public void setAdminDiscount(BigDecimal adminDiscount)
    {
        this.adminDiscount = adminDiscount;
    }

    /**
     * @return the totalIncTax
     */
    public BigDecimal getTotalIncTax()
    {
        // Null when the order totals value was not selected and the setter was not called.
        return totalIncTax;
    }

    /**
     * @param totalIncTax
     *            the totalIncTax to set
     */
    public void setTotalIncTax(BigDecimal totalIncTax)
    {
        // Does not update formattedTotalIncTax or orderTotals. Each of them has to be set on its
        // own.
        this.totalIncTax = totalIncTax;
    }

    /**
     * @return the creator
     */
    public String getCreator()
    {
        return creator;
    }

    /**
     * @param creator
     *            the creator to set
     */
    public void setCreator(String creator)
    {
        this.creator = creator;
    }

    /**
     * @return the affiliateId
     */
    public String getAffiliateId()
    {
        return affiliateId;
    }

    /**
     * @param affiliateId
     *            the affiliateId to set
     */
    public void setAffiliateId(String affiliateId)
    {
        this.affiliateId = affiliateId;
    }

    /**
     * @return the promotionIds
     */
    public String getPromotionIds()
    {
        return promotionIds;
    }

    /**
     * @param promotionIds
     *            the promotionIds to set
     */
    public void setPromotionIds(String promotionIds)
    {
        this.promotionIds = promotionIds;
    }

    /**
     * @return the couponIds
     */
    public String getCouponIds()
    {
        return couponIds;
    }

    /**
     * @param couponIds
     *            the couponIds to set
     */
    public void setCouponIds(String couponIds)
    {
        this.couponIds = couponIds;
    }

    /**
     * @return the pointsAwarded
     */
    public int getPointsAwarded()
    {
        return pointsAwarded;
    }

    /**
     * @param pointsAwarded
     *            the pointsAwarded to set
     */
    public void setPointsAwarded(int pointsAwarded)
    {
        this.pointsAwarded = pointsAwarded;
    }

    /**
     * @return the pointsRedeemed
     */
    public int getPointsRedeemed()
    {
        // Holds the value read from POINTS_USED, or the setter's value.
        return pointsRedeemed;
    }

    /**
     * @param pointsRedeemed
     *            the pointsRedeemed to set
     */
    public void setPointsRedeemed(int pointsRedeemed)
    {
        this.pointsRedeemed = pointsRedeemed;
    }

    /**
     * @return the pointsReservationId
     */
    public int getPointsReservationId()
    {
        return pointsReservationId;
    }

    /**
     * @param pointsReservationId
     *            the pointsReservationId to set
     */
    public void setPointsReservationId(int pointsReservationId)
    {
        this.pointsReservationId = pointsReservationId;
    }

    /**
     * @return the invoiceFilename
     */
    public String getInvoiceFilename()
    {
        return invoiceFilename;
    }

    /**
     * @param invoiceFilename
     *            the invoiceFilename to set
     */
    public void setInvoiceFilename(String invoiceFilename)
    {
        this.invoiceFilename = invoiceFilename;
    }

    /**
     * @return the filter1
     */
    public String getFilter1()
    {
        return filter1;
    }

    /**
     * @param filter1
     *            the filter1 to set
     */
    public void setFilter1(String filter1)
    {
        this.filter1 = filter1;
    }

    /**
     * @return the filter2
     */
    public String getFilter2()
    {
        return filter2;
    }

    /**
     * @param filter2
     *            the filter2 to set
     */
    public void setFilter2(String filter2)
    {
        this.filter2 = filter2;
    }

    /**
     * @return the filterDecimal1
     */
    public BigDecimal getFilterDecimal1()
    {
        return filterDecimal1;
    }

    /**
     * @param filterDecimal1
     *            the filterDecimal1 to set
     */
    public void setFilterDecimal1(BigDecimal filterDecimal1)
    {
        this.filterDecimal1 = filterDecimal1;
    }

    /**
     * @return the custom1
     */
    public String getCustom1()
    {
        return custom1;
    }

    /**
     * @param custom1
     *            the custom1 to set
     */
    public void setCustom1(String custom1)
    {
        this.custom1 = custom1;
    }

    /**
     * @return the custom2
     */
    public String getCustom2()
    {
        return custom2;
    }

    /**
     * @param custom2
     *            the custom2 to set
     */
    public void setCustom2(String custom2)
    {
        this.custom2 = custom2;
    }

    /**
     * @return the custom3
     */
    public String getCustom3()
    {
        return custom3;
    }

    /**
     * @param custom3
     *            the custom3 to set
     */
    public void setCustom3(String custom3)
    {
        this.custom3 = custom3;
    }

    /**
     * @return the custom4
     */
    public String getCustom4()
    {
        return custom4;
    }

    /**
     * @param custom4
     *            the custom4 to set
     */
    public void setCustom4(String custom4)
    {
        this.custom4 = custom4;
    }

    /**
     * @return the custom5
     */
    public String getCustom5()
    {
        return custom5;
    }

    /**
     * @param custom5
     *            the custom5 to set
     */
    public void setCustom5(String custom5)
    {
        this.custom5 = custom5;
    }

    /**
     * @return the custom6
     */
    public String getCustom6()
    {
        return custom6;
    }

    /**
     * @param custom6
     *            the custom6 to set
     */
    public void setCustom6(String custom6)
    {
        this.custom6 = custom6;
    }

    /**
     * @return the custom7
     */
    public String getCustom7()
    {
        return custom7;
    }

    /**
     * @param custom7
     *            the custom7 to set
     */
    public void setCustom7(String custom7)
    {
        this.custom7 = custom7;
    }

    /**
     * @return the custom8
     */
    public String getCustom8()
    {
        return custom8;
    }

    /**
     * @param custom8
     *            the custom8 to set
     */
    public void setCustom8(String custom8)
    {
        this.custom8 = custom8;
    }

    /**
     * @return the custom9
     */
    public String getCustom9()
    {
        return custom9;
    }

    /**
     * @param custom9
     *            the custom9 to set
     */
    public void setCustom9(String custom9)
    {
        this.custom9 = custom9;
    }

    /**
     * @return the custom10
     */
    public String getCustom10()
    {
        return custom10;
    }

    /**
     * @param custom10
     *            the custom10 to set
     */
    public void setCustom10(String custom10)
    {
        this.custom10 = custom10;
    }

    /**
     * @return the custom11
     */
    public String getCustom11()
    {
        return custom11;
    }

    /**
     * @param custom11
     *            the custom11 to set
     */
    public void setCustom11(String custom11)
    {
        this.custom11 = custom11;
    }

    /**
     * @return the custom12
     */
    public String getCustom12()
    {
        return custom12;
    }

    /**
     * @param custom12
     *            the custom12 to set
     */
    public void setCustom12(String custom12)
    {
        this.custom12 = custom12;
    }

    /**
     * @return the custom13
     */
    public String getCustom13()
    {
        return custom13;
    }

    /**
     * @param custom13
     *            the custom13 to set
     */
    public void setCustom13(String custom13)
    {
        this.custom13 = custom13;
    }

    /**
     * @return the custom14
     */
    public String getCustom14()
    {
        return custom14;
    }

    /**
     * @param custom14
     *            the custom14 to set
     */
    public void setCustom14(String custom14)
    {
        this.custom14 = custom14;
    }

    /**
     * @return the custom15
     */
    public String getCustom15()
    {
        return custom15;
    }

    /**
     * @param custom15
     *            the custom15 to set
     */
    public void setCustom15(String custom15)
    {
        this.custom15 = custom15;
    }

    /**
     * @return the custom16
     */
    public String getCustom16()
    {
        return custom16;
    }

    /**
     * @param custom16
     *            the custom16 to set
     */
    public void setCustom16(String custom16)
    {
        this.custom16 = custom16;
    }

    /**
     * @return the formattedTotalIncTax
     */
    public String getFormattedTotalIncTax()
    {
        // Null until setFormattedTotalIncTax is called, because no method in this class derives
        // it.
        return formattedTotalIncTax;
    }

    /**
     * @param formattedTotalIncTax
     *            the formattedTotalIncTax to set
     */
    public void setFormattedTotalIncTax(String formattedTotalIncTax)
    {
        this.formattedTotalIncTax = formattedTotalIncTax;
    }

    /**
     * @return the shippingMethod
     */
    public String getShippingMethod()
    {
        // Null until calculateShippingMethod finds a titled shipping total, or until the setter is
        // called.
        return shippingMethod;
    }

    /**
     * @param shippingMethod
     *            the shippingMethod to set
     */
    public void setShippingMethod(String shippingMethod)
    {
        // A value set here is replaced, even by null, at the next call to calculateShippingMethod.
        this.shippingMethod = shippingMethod;
    }

    /**
     * @return the numProducts
     */
    public int getNumProducts()
    {
        return numProducts;
    }

    /**
     * @param numProducts
     *            the numProducts to set
     */
    public void setNumProducts(int numProducts)
    {
        // Not checked against orderProducts, so the count can differ from the array length.
        this.numProducts = numProducts;
    }

    /**
     * @return the orderProducts
     */
    public AdminOrderProduct[] getOrderProducts()
    {
        // Returns the stored array itself, so changes to its elements by a caller change this
        // order.
        return orderProducts;
    }

    /**
     * @param orderProducts
     *            the orderProducts to set
     */
    public void setOrderProducts(AdminOrderProduct[] orderProducts)
    {
        // Stores the caller's array as given. Null is accepted and shows as null in toString.
        this.orderProducts = orderProducts;
    }

    /**
     * @return the orderTotals
     */
    public AdminOrderTotal[] getOrderTotals()
    {
        return orderTotals;
    }

    /**
     * @param orderTotals
     *            the orderTotals to set
     */
    public void setOrderTotals(AdminOrderTotal[] orderTotals)
    {
        // Does not recompute shippingMethod. Call calculateShippingMethod after this to bring it
        // in step.
        this.orderTotals = orderTotals;
    }

    /**
     * @return the statusTrail
     */
    public AdminOrderStatusHistory[] getStatusTrail()
    {
        return statusTrail;
    }

    /**
     * @param statusTrail
     *            the statusTrail to set
     */
    public void setStatusTrail(AdminOrderStatusHistory[] statusTrail)
    {
        // Stored as given, with no sorting or copying of the entries.
        this.statusTrail = statusTrail;
    }

    /**
     * @return the orderReturns
     */
    public AdminOrderReturn[] getOrderReturns()
    {
        return orderReturns;
    }

    /**
     * @param orderReturns
     *            the orderReturns to set
     */
    public void setOrderReturns(AdminOrderReturn[] orderReturns)
    {
        this.orderReturns = orderReturns;
    }

    /**
     * @return the orderRefunds
     */
    public AdminOrderRefund[] getOrderRefunds()
    {
        return orderRefunds;
    }

    /**
     * @param orderRefunds
     *            the orderRefunds to set
     */
    public void setOrderRefunds(AdminOrderRefund[] orderRefunds)
    {
        this.orderRefunds = orderRefunds;
    }

    /**
     * @return the deliveryCountryObject
     */
    public AdminCountry getDeliveryCountryObject()
    {
        return deliveryCountryObject;
    }

    /**
     * @param deliveryCountryObject
     *            the deliveryCountryObject to set
     */
    public void setDeliveryCountryObject(AdminCountry deliveryCountryObject)
    {
        // Not checked against deliveryCountry. The object and the string can name different
        // countries.
        this.deliveryCountryObject = deliveryCountryObject;
    }

    /**
     * @return the deliveryZoneObject
     */
    public AdminZone getDeliveryZoneObject()
    {
        return deliveryZoneObject;
    }

    /**
     * @param deliveryZoneObject
     *            the deliveryZoneObject to set
     */
    public void setDeliveryZoneObject(AdminZone deliveryZoneObject)
    {
        // Stored as given, independent of deliveryState and deliveryCountryObject.
        this.deliveryZoneObject = deliveryZoneObject;
    }

    /**
     * @return the customerAddrFormatTemplate
     */
    public String getCustomerAddrFormatTemplate()
    {
        return customerAddrFormatTemplate;
    }

    /**
     * @param customerAddrFormatTemplate
     *            the customerAddrFormatTemplate to set
     */
    public void setCustomerAddrFormatTemplate(String customerAddrFormatTemplate)
    {
        // Takes effect only at the next call to createFormattedAddresses. The stored formatted
        // address does not change before then.
        this.customerAddrFormatTemplate = customerAddrFormatTemplate;
    }

    /**
     * @return the deliveryAddrFormatTemplate
     */
    public String getDeliveryAddrFormatTemplate()
    {
        return deliveryAddrFormatTemplate;
    }

    /**
     * @param deliveryAddrFormatTemplate
     *            the deliveryAddrFormatTemplate to set
     */
    public void setDeliveryAddrFormatTemplate(String deliveryAddrFormatTemplate)
    {
        this.deliveryAddrFormatTemplate = deliveryAddrFormatTemplate;
    }

    /**
     * @return the billingAddrFormatTemplate
     */
    public String getBillingAddrFormatTemplate()
    {
        return billingAddrFormatTemplate;
    }

    /**
     * @param billingAddrFormatTemplate
     *            the billingAddrFormatTemplate to set
     */
    public void setBillingAddrFormatTemplate(String billingAddrFormatTemplate)
    {
        this.billingAddrFormatTemplate = billingAddrFormatTemplate;
    }

    /**
     * @return the customerFormattedAddress
     */
    public String getCustomerFormattedAddress()
    {
        return customerFormattedAddress;
    }

    /**
     * @param customerFormattedAddress
     *            the customerFormattedAddress to set
     */
    public void setCustomerFormattedAddress(String customerFormattedAddress)
    {
        // A value set here is overwritten at the next call to createFormattedAddresses.
        this.customerFormattedAddress = customerFormattedAddress;
    }

    /**
     * @return the deliveryFormattedAddress
     */
    public String getDeliveryFormattedAddress()
    {
        return deliveryFormattedAddress;
    }

    /**
     * @param deliveryFormattedAddress
     *            the deliveryFormattedAddress to set
     */
    public void setDeliveryFormattedAddress(String deliveryFormattedAddress)
    {
        // Replaced at the next call to createFormattedAddresses, like the customer address.
        this.deliveryFormattedAddress = deliveryFormattedAddress;
    }

    /**
     * @return the billingFormattedAddress
     */
    public String getBillingFormattedAddress()
    {
        return billingFormattedAddress;
    }

    /**
     * @param billingFormattedAddress
     *            the billingFormattedAddress to set
     */
    public void setBillingFormattedAddress(String billingFormattedAddress)
    {
        // Replaced at the next call to createFormattedAddresses, which rebuilds all three
        // formatted addresses together.
        this.billingFormattedAddress = billingFormattedAddress;
    }
}
