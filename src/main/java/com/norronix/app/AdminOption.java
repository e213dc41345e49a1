package com.norronix.app;

import java.math.BigDecimal;

/**
 * An option of an ordered product, e.g. the colour or the size, with its value and price.
 */
public class AdminOption
{
    /**
     * The product option id
     */
    private int id;

    /**
     * The product option value id
     */
    private int valueId;

    private String name;
    private String value;
    private BigDecimal priceExTax;
    /**
     * 1 is priced per unit of quantity, 2 is priced by the customer, any other type once.
     */
    private int type;

    private int quantity;
    private BigDecimal customerPrice;
    private String customerText;

    /**
     * @return a String giving the properties of this object
     */
    @Override
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        str.append("Option:\n");
        str.append("id             = ").append(getId()).append("\n");
        str.append("valueId        = ").append(getValueId()).append("\n");
        str.append("name           = ").append(getName()).append("\n");
        str.append("value          = ").append(getValue()).append("\n");
        str.append("priceExTax     = ").append(getPriceExTax()).append("\n");
        str.append("type           = ").append(getType()).append("\n");
        str.append("quantity       = ").append(getQuantity()).append("\n");
        str.append("customerPrice  = ").append(getCustomerPrice()).append("\n");
        str.append("customerText   = ").append(getCustomerText()).append("\n");
        return str.toString();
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
     * @return the valueId
     */
    public int getValueId()
    {
        return valueId;
    }

    /**
     * @param valueId
     *            the valueId to set
     */
    public void setValueId(int valueId)
    {
        this.valueId = valueId;
    }

    /**
     * @return the name
     */
    public String getName()
    {
        return name;
    }

    /**
     * @param name
     *            the name to set
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * @return the value
     */
    public String getValue()
    {
        return value;
    }

    /**
     * @param value
     *            the value to set
     */
    public void setValue(String value)
    {
        this.value = value;
    }

    /**
     * @return the priceExTax
     */
    public BigDecimal getPriceExTax()
    {
        return priceExTax;
    }

    /**
     * @param priceExTax
     *            the priceExTax to set
     */
    public void setPriceExTax(BigDecimal priceExTax)
    {
        this.priceExTax = priceExTax;
    }

    /**
     * @return the type
     */
    public int getType()
    {
        return type;
    }

    /**
     * @param type
     *            the type to set
     */
    public void setType(int type)
    {
        this.type = type;
    }

    /**
     * @return the quantity
     */
    public int getQuantity()
    {
        return quantity;
    }

    /**
     * @param quantity
     *            the quantity to set
     */
    public void setQuantity(int quantity)
    {
        this.quantity = quantity;
    }

    /**
     * @return the customerPrice
     */
    public BigDecimal getCustomerPrice()
    {
        return customerPrice;
    }

    /**
     * @param customerPrice
     *            the customerPrice to set
     */
    public void setCustomerPrice(BigDecimal customerPrice)
    {
        this.customerPrice = customerPrice;
    }

    /**
     * @return the customerText
     */
    public String getCustomerText()
    {
        return customerText;
    }

    /**
     * @param customerText
     *            the customerText to set
     */
    public void setCustomerText(String customerText)
    {
        this.customerText = customerText;
    }
}
