package com.norronix.app;

import java.math.BigDecimal;

/**
 * A discount applied to the price of a bundle: either a percentage or a fixed amount.
 */
public class AdminDiscount
{
    private BigDecimal amount;
    /**
     * When true the amount is a percentage, otherwise it is taken off the price.
     */
    private boolean percent;

    /**
     * @return a String giving the properties of this object
     */
    @Override
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        str.append("Discount:\n");
        str.append("amount   = ").append(getAmount()).append("\n");
        str.append("percent  = ").append(isPercent()).append("\n");
        return str.toString();
    }

    /**
     * @return the amount
     */
    public BigDecimal getAmount()
    {
        return amount;
    }

    /**
     * @param amount
     *            the amount to set
     */
    public void setAmount(BigDecimal amount)
    {
        this.amount = amount;
    }

    /**
     * @return the percent
     */
    public boolean isPercent()
    {
        return percent;
    }

    /**
     * @param percent
     *            the percent to set
     */
    public void setPercent(boolean percent)
    {
        this.percent = percent;
    }
}
