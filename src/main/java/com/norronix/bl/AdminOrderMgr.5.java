package com.norronix.bl;

import com.konakart.db.KKCriteria;
import com.konakart.om.BaseOrdersPeer;
import com.konakart.om.BaseOrdersStatusPeer;
import com.konakart.om.BaseOrdersTotalPeer;
import com.konakart.util.TaxUtils;
import com.norronix.app.AdminOption;
import com.norronix.app.AdminOrderProduct;
import com.norronix.app.KKAdminException;
import com.norronix.blif.AdminOrderMgrIf;
import java.math.BigDecimal;
import org.apache.torque.util.Criteria;

public class AdminOrderMgr extends AdminBaseMgr implements AdminOrderMgrIf {

    /**
     * Adds the joins used by the lite order queries: the order status in the given language and the
     * order total row.
     * 
     * @param c
     *            the criteria to add the joins to
     * @param languageId
     *            the language of the order status
     */
    protected void setCriteriaWithJoinsLite(KKCriteria c, int languageId) {
        // The order status name is matched only in the requested language.
        c.addJoin(BaseOrdersPeer.ORDERS_STATUS,
                BaseOrdersStatusPeer.ORDERS_STATUS_ID, Criteria.LEFT_JOIN);
        c.add(BaseOrdersStatusPeer.LANGUAGE_ID, Integer.valueOf(languageId));
        // The inner join on the ot_total row keeps only orders that have such a total row.
        c.addJoin(BaseOrdersPeer.ORDERS_ID, BaseOrdersTotalPeer.ORDERS_ID,
                Criteria.INNER_JOIN);
        c.add(BaseOrdersTotalPeer.CLASS, "ot_total");
    }

    /**
     * Sets the list of database columns to be returned by the Criteria Object used to perform order queries. <br>
     * 
     * This Criteria Object contains only Lite Attributes
     * 
     * @param c
     *            the criteria to add the columns to
     * @param languageId
     *            the language of the order status
     */
    protected void setCriteriaWithStandardAttributesLite(KKCriteria c,
            int languageId) {

        c.addSelectColumn(BaseOrdersPeer.ORDERS_ID);
        c.addSelectColumn(BaseOrdersPeer.ORDERS_NUMBER);
        c.addSelectColumn(BaseOrdersPeer.LIFECYCLE_ID);
        c.addSelectColumn(BaseOrdersPeer.ARCHIVE_ID);
        c.addSelectColumn(BaseOrdersPeer.TRACKING_NUMBER);
        c.addSelectColumn(BaseOrdersPeer.STORE_NAME);
        c.addSelectColumn(BaseOrdersPeer.STORE_ID);
        c.addSelectColumn(BaseOrdersPeer.PARENT_ID);

        c.addSelectColumn(BaseOrdersPeer.CUSTOMERS_NAME);
        c.addSelectColumn(BaseOrdersPeer.CUSTOMERS_EMAIL_ADDRESS);
        c.addSelectColumn(BaseOrdersPeer.CUSTOMERS_LOCALE);
        c.addSelectColumn(BaseOrdersPeer.CUSTOMERS_ID);
        c.addSelectColumn(BaseOrdersPeer.CUSTOMERS_STREET_ADDRESS);
        c.addSelectColumn(BaseOrdersPeer.CUSTOMERS_STREET_ADDRESS_1);
        c.addSelectColumn(BaseOrdersPeer.CUSTOMERS_CITY);

        c.addSelectColumn(BaseOrdersPeer.DATE_PURCHASED);

        c.addSelectColumn(BaseOrdersPeer.ORDERS_STATUS);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM1);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM2);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM3);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM4);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM5);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM6);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM7);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM8);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM9);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM10);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM11);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM12);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM13);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM14);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM15);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM16);
        c.addSelectColumn(BaseOrdersPeer.INVOICE_FILENAME);
        c.addSelectColumn(BaseOrdersPeer.FILTER1);
        c.addSelectColumn(BaseOrdersPeer.FILTER2);
        c.addSelectColumn(BaseOrdersPeer.FILTERDECIMAL1);
        c.addSelectColumn(BaseOrdersPeer.ADMIN_DISCOUNT);
        c.addSelectColumn(BaseOrdersPeer.CURRENCY);

        // The E1 to E6 columns are added in the same call as the full attribute query, so both
        // queries return them.
        setCriteriaForEncyptionCols(c);

        // These joins and conditions repeat those in setCriteriaWithJoinsLite. The selected status
        // name and total value depend on them being present.
        c.addJoin(BaseOrdersPeer.ORDERS_STATUS,
                BaseOrdersStatusPeer.ORDERS_STATUS_ID, Criteria.LEFT_JOIN);
        c.add(BaseOrdersStatusPeer.LANGUAGE_ID, Integer.valueOf(languageId));
        c.addSelectColumn(BaseOrdersStatusPeer.ORDERS_STATUS_NAME);

        c.addJoin(BaseOrdersPeer.ORDERS_ID, BaseOrdersTotalPeer.ORDERS_ID,
                Criteria.INNER_JOIN);
        c.add(BaseOrdersTotalPeer.CLASS, "ot_total");
        // The order total value comes from the ot_total row, so orders without one are not
        // returned.
        c.addSelectColumn(BaseOrdersTotalPeer.VALUE);

    }

    /**
     * Adds the encrypted columns E1 to E6 to the select list.
     * 
     * @param c
     *            the criteria to add the columns to
     */
    protected void setCriteriaForEncyptionCols(KKCriteria c) {
        c.addSelectColumn(BaseOrdersPeer.E1);
        c.addSelectColumn(BaseOrdersPeer.E2);
        c.addSelectColumn(BaseOrdersPeer.E3);
        c.addSelectColumn(BaseOrdersPeer.E4);
        c.addSelectColumn(BaseOrdersPeer.E5);
        c.addSelectColumn(BaseOrdersPeer.E6);
    }

    /**
     * Sets the list of database columns to be returned by the Criteria Object used to perform order queries. <br>
     * 
     * This Criteria Object contains the full set of order attributes
     * 
     * @param c
     *            the criteria to add the columns to
     * @param languageId
     *            the language of the order status
     */
    protected void setCriteriaWithStandardAttributes(KKCriteria c,
            int languageId) {

        // Unlike the lite query, this adds no join to the order total table. No total value is
        // selected here.
        c.addSelectColumn(BaseOrdersPeer.ORDERS_ID);
        c.addSelectColumn(BaseOrdersPeer.ORDERS_NUMBER);
        c.addSelectColumn(BaseOrdersPeer.LIFECYCLE_ID);
        c.addSelectColumn(BaseOrdersPeer.ARCHIVE_ID);
        c.addSelectColumn(BaseOrdersPeer.TRACKING_NUMBER);
        c.addSelectColumn(BaseOrdersPeer.STORE_NAME);
        c.addSelectColumn(BaseOrdersPeer.STORE_ID);
        c.addSelectColumn(BaseOrdersPeer.PARENT_ID);
        c.addSelectColumn(BaseOrdersPeer.CUSTOMERS_ID);
        c.addSelectColumn(BaseOrdersPeer.CUSTOMERS_NAME);
        c.addSelectColumn(BaseOrdersPeer.CUSTOMERS_LOCALE);
        c.addSelectColumn(BaseOrdersPeer.CUSTOMERS_COMPANY);
        c.addSelectColumn(BaseOrdersPeer.CUSTOMERS_STREET_ADDRESS);
        c.addSelectColumn(BaseOrdersPeer.CUSTOMERS_STREET_ADDRESS_1);
        c.addSelectColumn(BaseOrdersPeer.CUSTOMERS_SUBURB);
        c.addSelectColumn(BaseOrdersPeer.CUSTOMERS_CITY);
        c.addSelectColumn(BaseOrdersPeer.CUSTOMERS_POSTCODE);
        c.addSelectColumn(BaseOrdersPeer.CUSTOMERS_STATE);
        c.addSelectColumn(BaseOrdersPeer.CUSTOMERS_COUNTRY);
        c.addSelectColumn(BaseOrdersPeer.CUSTOMERS_TELEPHONE);
        c.addSelectColumn(BaseOrdersPeer.CUSTOMERS_TELEPHONE_1);
        c.addSelectColumn(BaseOrdersPeer.CUSTOMERS_EMAIL_ADDRESS);
        c.addSelectColumn(BaseOrdersPeer.CUSTOMER_ADDR_ID);
        c.addSelectColumn(BaseOrdersPeer.CUSTOMERS_ADDRESS_FORMAT_ID);

        c.addSelectColumn(BaseOrdersPeer.DELIVERY_NAME);
        c.addSelectColumn(BaseOrdersPeer.DELIVERY_COMPANY);
        c.addSelectColumn(BaseOrdersPeer.DELIVERY_STREET_ADDRESS);
        c.addSelectColumn(BaseOrdersPeer.DELIVERY_STREET_ADDRESS_1);
        c.addSelectColumn(BaseOrdersPeer.DELIVERY_SUBURB);
        c.addSelectColumn(BaseOrdersPeer.DELIVERY_CITY);
        c.addSelectColumn(BaseOrdersPeer.DELIVERY_POSTCODE);
        c.addSelectColumn(BaseOrdersPeer.DELIVERY_STATE);
        c.addSelectColumn(BaseOrdersPeer.DELIVERY_COUNTRY);
        c.addSelectColumn(BaseOrdersPeer.DELIVERY_TELEPHONE);
        c.addSelectColumn(BaseOrdersPeer.DELIVERY_TELEPHONE_1);
        c.addSelectColumn(BaseOrdersPeer.DELIVERY_EMAIL_ADDRESS);
        c.addSelectColumn(BaseOrdersPeer.DELIVERY_ADDR_ID);
        c.addSelectColumn(BaseOrdersPeer.DELIVERY_ADDRESS_FORMAT_ID);

        c.addSelectColumn(BaseOrdersPeer.BILLING_NAME);
        c.addSelectColumn(BaseOrdersPeer.BILLING_COMPANY);
        c.addSelectColumn(BaseOrdersPeer.BILLING_STREET_ADDRESS);
        c.addSelectColumn(BaseOrdersPeer.BILLING_STREET_ADDRESS_1);
        c.addSelectColumn(BaseOrdersPeer.BILLING_SUBURB);
        c.addSelectColumn(BaseOrdersPeer.BILLING_CITY);
        c.addSelectColumn(BaseOrdersPeer.BILLING_POSTCODE);
        c.addSelectColumn(BaseOrdersPeer.BILLING_STATE);
        c.addSelectColumn(BaseOrdersPeer.BILLING_COUNTRY);
        c.addSelectColumn(BaseOrdersPeer.BILLING_TELEPHONE);
        c.addSelectColumn(BaseOrdersPeer.BILLING_TELEPHONE_1);
        c.addSelectColumn(BaseOrdersPeer.BILLING_EMAIL_ADDRESS);
        c.addSelectColumn(BaseOrdersPeer.BILLING_ADDR_ID);
        c.addSelectColumn(BaseOrdersPeer.BILLING_ADDRESS_FORMAT_ID);

        c.addSelectColumn(BaseOrdersPeer.PAYMENT_METHOD);
        c.addSelectColumn(BaseOrdersPeer.CC_TYPE);
        c.addSelectColumn(BaseOrdersPeer.CC_OWNER);
        c.addSelectColumn(BaseOrdersPeer.CC_NUMBER);
        c.addSelectColumn(BaseOrdersPeer.CC_EXPIRES);

        c.addSelectColumn(BaseOrdersPeer.LAST_MODIFIED);
        c.addSelectColumn(BaseOrdersPeer.DATE_PURCHASED);
        c.addSelectColumn(BaseOrdersPeer.ORDERS_STATUS);
        c.addSelectColumn(BaseOrdersPeer.ORDERS_DATE_FINISHED);
        c.addSelectColumn(BaseOrdersPeer.CURRENCY);
        c.addSelectColumn(BaseOrdersPeer.CURRENCY_VALUE);
        c.addSelectColumn(BaseOrdersPeer.ADMIN_DISCOUNT);

        c.addSelectColumn(BaseOrdersPeer.CUSTOM1);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM2);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM3);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM4);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM5);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM6);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM7);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM8);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM9);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM10);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM11);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM12);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM13);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM14);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM15);
        c.addSelectColumn(BaseOrdersPeer.CUSTOM16);
        c.addSelectColumn(BaseOrdersPeer.FILTER1);
        c.addSelectColumn(BaseOrdersPeer.FILTER2);
        c.addSelectColumn(BaseOrdersPeer.FILTERDECIMAL1);
        setCriteriaForEncyptionCols(c);

        c.addSelectColumn(BaseOrdersPeer.ORDER_CREATOR);
        c.addSelectColumn(BaseOrdersPeer.AFFILIATE_ID);

        c.addSelectColumn(BaseOrdersPeer.PROMOTION_IDS);
        c.addSelectColumn(BaseOrdersPeer.COUPON_IDS);
        c.addSelectColumn(BaseOrdersPeer.SHIPPING_SERVICE_CODE);
        c.addSelectColumn(BaseOrdersPeer.SHIPPING_MODULE_CODE);
        c.addSelectColumn(BaseOrdersPeer.PAYMENT_MODULE_CODE);
        c.addSelectColumn(BaseOrdersPeer.PAYMENT_MODULE_SUBCODE);

        // Only the status join is added here, restricted to the given language, so that the status
        // name can be selected.
        c.addJoin(BaseOrdersPeer.ORDERS_STATUS,
                BaseOrdersStatusPeer.ORDERS_STATUS_ID, Criteria.LEFT_JOIN);
        c.add(BaseOrdersStatusPeer.LANGUAGE_ID, Integer.valueOf(languageId));
        c.addSelectColumn(BaseOrdersStatusPeer.ORDERS_STATUS_NAME);

        c.addSelectColumn(BaseOrdersPeer.POINTS_AWARDED);
        c.addSelectColumn(BaseOrdersPeer.POINTS_RESERVATION_ID);
        c.addSelectColumn(BaseOrdersPeer.POINTS_USED);

        c.addSelectColumn(BaseOrdersPeer.INVOICE_FILENAME);

    }

    @Override
    public void calculateTotals(int scale, int taxQuantityRule,
            AdminOrderProduct orderProduct) {
        // A product without a base price is left untouched, so none of the final or total price
        // fields are set for it.
        if (orderProduct.getPrice() == null)
            return;

        // Defaulting a missing rate to zero writes back onto the product, and must happen before
        // the TaxUtils calls below, which receive the rate.
        if (orderProduct.getTaxRate() == null) {
            orderProduct.setTaxRate(new BigDecimal(0));
        }

        /*
         * Calculate Price including options
         */
        BigDecimal tempPrice = orderProduct.getPrice();

        /*
         * Loop through the options and add up any cost adjustments
         */
        if (orderProduct.getOpts() != null) {
            // With no options, tempPrice stays the base price; with options, every one adds to it
            // before any discount is applied.
            for (int i = 0; i < orderProduct.getOpts().length; i++) {
                AdminOption opt = orderProduct.getOpts()[i];
                // Type 1 adds quantity times the ex-tax price, e.g. 3 units at 0.50 add 1.50.
                if (opt.getType() == 1) {
                    // Option priced per quantity unit
                    BigDecimal optionPrice = new BigDecimal(opt.getQuantity())
                            .multiply(opt.getPriceExTax());
                    tempPrice = tempPrice.add(optionPrice);
                } else if (opt.getType() == 2) {
                    // Option whose price is entered by the customer
                    if (opt.getCustomerPrice() != null) {
                        // A type 2 option with no customer price adds nothing rather than falling
                        // back to its ex-tax price.
                        tempPrice = tempPrice.add(opt.getCustomerPrice());
                    }
                } else {
                    // Any other option type adds its ex-tax price once, regardless of its
                    // quantity.
                    tempPrice = tempPrice.add(opt.getPriceExTax());
                }
            }
        }

        /*
         * If there is a discount Percentage set, apply that next
         */
        if (orderProduct.getDiscountPercent() != null) {
            // The percentage applies to the price including options. For example, 10.00 plus 2.50
            // in options at 10 percent gives 12.50 - 1.25 = 11.25. Dividing by 100 always gives an
            // exact decimal, so divide needs no rounding mode here.
            tempPrice = tempPrice.subtract(tempPrice.multiply(orderProduct
                    .getDiscountPercent()).divide(new BigDecimal(100)));
            // Only a discounted price is rounded to the given scale. Without a discount, tempPrice
            // keeps whatever scale the price and options had.
            tempPrice = tempPrice.setScale(scale, BigDecimal.ROUND_HALF_UP);
        }

        orderProduct.setFinalPriceExTax(tempPrice);
        // The tax here is for a single unit, while the line tax below covers the whole quantity.
        // totalPriceIncTax is therefore not derived from finalPriceIncTax times the quantity.
        orderProduct.setFinalPriceIncTax(tempPrice.add(TaxUtils.getTaxAmount(
                orderProduct.getTaxRate(), tempPrice, 1, scale,
                taxQuantityRule)));
        // No rounding is applied to this product, so its scale is the scale of tempPrice.
        orderProduct.setTotalPriceExTax(tempPrice.multiply(new BigDecimal(
                orderProduct.getQuantity())));
        orderProduct.setTax(TaxUtils.getTaxAmount(orderProduct.getTaxRate(),
                tempPrice, orderProduct.getQuantity(), scale, taxQuantityRule));
        // The line total including tax is the ex-tax total plus the whole-quantity tax, e.g. 22.50
        // + 2.25 = 24.75 for 2 units at 11.25 with 10 percent tax.
        orderProduct.setTotalPriceIncTax(orderProduct.getTotalPriceExTax()
                .add(orderProduct.getTax()));

    }

    /**
     * @see com.norronix.blif.AdminOrderMgrIf#deleteOrder(int)
     */
    @Override
    public int deleteOrder(int ordId) throws KKAdminException {

        // This delegates to the two-argument form with the flag set to false.
        return deleteOrder(ordId, false);
    }

}
