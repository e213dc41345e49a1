/*
 * Replacement for the outside library class of this name, written from this project's callers.
 */
package com.konakart.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Tax helpers.
 */
public class TaxUtils
{
    private static final BigDecimal HUNDRED = new BigDecimal(100);

    /**
     * Works out the tax on a quantity of items.
     * 
     * @param taxRate
     *            the rate in percent, for example 10 for 10%
     * @param price
     *            the price of one item
     * @param quantity
     *            the number of items
     * @param scale
     *            the number of decimal places of the result
     * @param taxQuantityRule
     *            1 to round the tax of one item and then multiply by the quantity; any other
     *            value to round the tax of the whole quantity
     * @return the tax, rounded half up to the scale
     */
    public static BigDecimal getTaxAmount(BigDecimal taxRate, BigDecimal price, int quantity,
            int scale, int taxQuantityRule)
    {
        BigDecimal qty = new BigDecimal(quantity);
        if (taxQuantityRule == 1)
        {
            BigDecimal unitTax = price.multiply(taxRate).divide(HUNDRED).setScale(scale,
                    RoundingMode.HALF_UP);
            return unitTax.multiply(qty);
        }
        return price.multiply(qty).multiply(taxRate).divide(HUNDRED).setScale(scale,
                RoundingMode.HALF_UP);
    }
}
