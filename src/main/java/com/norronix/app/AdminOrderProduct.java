package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseOrdersProductsPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.math.BigDecimal;

import org.apache.torque.util.UniqueColumnList;

/**
 * A product of an order, with its options and prices.
 */
public class AdminOrderProduct
{
    private int id;
    private int orderId;
    private int productId;
    private String sku;
    private int state;
    private String model;
    private String name;
    private int type;
    private int quantity;
    /**
     * The base price of the product, excluding tax and options
     */
    private BigDecimal price;

    private BigDecimal finalPriceExTax;
    private BigDecimal taxRate;
    private String taxCode;
    private String taxRateCode;
    private BigDecimal discountPercent;
    private BigDecimal weight;
    private int wishListId;
    private int wishListItemId;
    private BigDecimal price0;
    private BigDecimal price1;
    private BigDecimal price2;
    private BigDecimal price3;
    private BigDecimal refundValue;
    /**
     * Refund points; -1 (default) means not set.
     */
    private int refundPoints = -1;

    /**
     * The custom attributes as XML
     */
    private String customAttrs;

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
    private BigDecimal finalPriceIncTax;
    private BigDecimal totalPriceExTax;
    private BigDecimal totalPriceIncTax;
    private BigDecimal tax;
    private AdminOption[] opts;
    private AdminProdAttrDesc[] customAttrArray;

    /**
     * Constructor
     */
    public AdminOrderProduct()
    {
    }

    /**
     * Fills the fields whose columns are in the criteria's select list. The other fields keep
     * their defaults and selected columns that match no field are skipped. Columns are
     * matched on their SQL expression (table.column).
     * 
     * @param vr
     *            a selected row
     * @param c
     *            the criteria holding the select columns, in row order
     * @throws DataSetException
     */
    public AdminOrderProduct(Record vr, KKCriteria c) throws DataSetException
    {
        KKRecord r = new KKRecord(vr);
        UniqueColumnList colList = c.getSelectColumns();
        int i = 0;
        while (i < colList.size())
        {
            // i is advanced before the value is read, so it is the 1-based position in the row
            String colName = colList.get(i++).getSqlExpression();

            if (colName.equals(BaseOrdersProductsPeer.ORDERS_PRODUCTS_ID.getSqlExpression()))
            {
                this.id = r.getValue(i).asInt();
            } else if (colName.equals(BaseOrdersProductsPeer.ORDERS_ID.getSqlExpression()))
            {
                this.orderId = r.getValue(i).asInt();
            } else if (colName.equals(BaseOrdersProductsPeer.PRODUCTS_ID.getSqlExpression()))
            {
                this.productId = r.getValue(i).asInt();
            } else if (colName.equals(BaseOrdersProductsPeer.PRODUCTS_SKU.getSqlExpression()))
            {
                this.sku = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersProductsPeer.PRODUCTS_STATE.getSqlExpression()))
            {
                this.state = r.getValue(i).asInt();
            } else if (colName.equals(BaseOrdersProductsPeer.PRODUCTS_MODEL.getSqlExpression()))
            {
                this.model = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersProductsPeer.PRODUCTS_NAME.getSqlExpression()))
            {
                this.name = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersProductsPeer.PRODUCTS_TYPE.getSqlExpression()))
            {
                this.type = r.getValue(i).asInt();
            } else if (colName.equals(BaseOrdersProductsPeer.PRODUCTS_QUANTITY.getSqlExpression()))
            {
                this.quantity = r.getValue(i).asInt();
            } else if (colName.equals(BaseOrdersProductsPeer.PRODUCTS_PRICE.getSqlExpression()))
            {
                this.price = r.getValue(i).asBigDecimal();
            } else if (colName.equals(BaseOrdersProductsPeer.FINAL_PRICE.getSqlExpression()))
            {
                this.finalPriceExTax = r.getValue(i).asBigDecimal();
            } else if (colName.equals(BaseOrdersProductsPeer.PRODUCTS_TAX.getSqlExpression()))
            {
                this.taxRate = r.getValue(i).asBigDecimal();
            } else if (colName.equals(BaseOrdersProductsPeer.TAX_CODE.getSqlExpression()))
            {
                this.taxCode = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersProductsPeer.TAX_RATE_CODE.getSqlExpression()))
            {
                this.taxRateCode = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersProductsPeer.DISCOUNT_PERCENT.getSqlExpression()))
            {
                this.discountPercent = r.getValue(i).asBigDecimal();
            } else if (colName.equals(BaseOrdersProductsPeer.WEIGHT.getSqlExpression()))
            {
                this.weight = r.getValue(i).asBigDecimal();
            } else if (colName.equals(BaseOrdersProductsPeer.KK_WISHLIST_ID.getSqlExpression()))
            {
                this.wishListId = r.getValue(i).asInt();
            } else if (colName.equals(BaseOrdersProductsPeer.KK_WISHLIST_ITEM_ID.getSqlExpression()))
            {
                this.wishListItemId = r.getValue(i).asInt();
            } else if (colName.equals(BaseOrdersProductsPeer.PRODUCTS_PRICE_0.getSqlExpression()))
            {
                this.price0 = r.getValue(i).asBigDecimal();
            } else if (colName.equals(BaseOrdersProductsPeer.PRODUCTS_PRICE_1.getSqlExpression()))
            {
                this.price1 = r.getValue(i).asBigDecimal();
            } else if (colName.equals(BaseOrdersProductsPeer.PRODUCTS_PRICE_2.getSqlExpression()))
            {
                this.price2 = r.getValue(i).asBigDecimal();
            } else if (colName.equals(BaseOrdersProductsPeer.PRODUCTS_PRICE_3.getSqlExpression()))
            {
                this.price3 = r.getValue(i).asBigDecimal();
            } else if (colName.equals(BaseOrdersProductsPeer.REFUND_VALUE.getSqlExpression()))
            {
                this.refundValue = r.getValue(i).asBigDecimal();
            } else if (colName.equals(BaseOrdersProductsPeer.REFUND_POINTS.getSqlExpression()))
            {
                this.refundPoints = r.getValue(i).asInt();
            } else if (colName.equals(BaseOrdersProductsPeer.CUSTOM_ATTRS.getSqlExpression()))
            {
                this.customAttrs = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersProductsPeer.CUSTOM1.getSqlExpression()))
            {
                this.custom1 = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersProductsPeer.CUSTOM2.getSqlExpression()))
            {
                this.custom2 = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersProductsPeer.CUSTOM3.getSqlExpression()))
            {
                this.custom3 = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersProductsPeer.CUSTOM4.getSqlExpression()))
            {
                this.custom4 = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersProductsPeer.CUSTOM5.getSqlExpression()))
            {
                this.custom5 = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersProductsPeer.CUSTOM6.getSqlExpression()))
            {
                this.custom6 = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersProductsPeer.CUSTOM7.getSqlExpression()))
            {
                this.custom7 = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersProductsPeer.CUSTOM8.getSqlExpression()))
            {
                this.custom8 = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersProductsPeer.CUSTOM9.getSqlExpression()))
            {
                this.custom9 = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersProductsPeer.CUSTOM10.getSqlExpression()))
            {
                this.custom10 = r.getValue(i).asString();
            }
        }
    }

    /**
     * @return a String giving the properties of this object
     */
    @Override
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        str.append("OrderProduct:\n");
        str.append("id                = ").append(getId()).append("\n");
        str.append("orderId           = ").append(getOrderId()).append("\n");
        str.append("productId         = ").append(getProductId()).append("\n");
        str.append("sku               = ").append(getSku()).append("\n");
        str.append("state             = ").append(getState()).append("\n");
        str.append("model             = ").append(getModel()).append("\n");
        str.append("name              = ").append(getName()).append("\n");
        str.append("type              = ").append(getType()).append("\n");
        str.append("quantity          = ").append(getQuantity()).append("\n");
        str.append("price             = ").append(getPrice()).append("\n");
        str.append("finalPriceExTax   = ").append(getFinalPriceExTax()).append("\n");
        str.append("taxRate           = ").append(getTaxRate()).append("\n");
        str.append("taxCode           = ").append(getTaxCode()).append("\n");
        str.append("taxRateCode       = ").append(getTaxRateCode()).append("\n");
        str.append("discountPercent   = ").append(getDiscountPercent()).append("\n");
        str.append("weight            = ").append(getWeight()).append("\n");
        str.append("wishListId        = ").append(getWishListId()).append("\n");
        str.append("wishListItemId    = ").append(getWishListItemId()).append("\n");
        str.append("price0            = ").append(getPrice0()).append("\n");
        str.append("price1            = ").append(getPrice1()).append("\n");
        str.append("price2            = ").append(getPrice2()).append("\n");
        str.append("price3            = ").append(getPrice3()).append("\n");
        str.append("refundValue       = ").append(getRefundValue()).append("\n");
        str.append("refundPoints      = ").append(getRefundPoints()).append("\n");
        str.append("customAttrs       = ").append(getCustomAttrs()).append("\n");
        str.append("custom1           = ").append(getCustom1()).append("\n");
        str.append("custom2           = ").append(getCustom2()).append("\n");
        str.append("custom3           = ").append(getCustom3()).append("\n");
        str.append("custom4           = ").append(getCustom4()).append("\n");
        str.append("custom5           = ").append(getCustom5()).append("\n");
        str.append("custom6           = ").append(getCustom6()).append("\n");
        str.append("custom7           = ").append(getCustom7()).append("\n");
        str.append("custom8           = ").append(getCustom8()).append("\n");
        str.append("custom9           = ").append(getCustom9()).append("\n");
        str.append("custom10          = ").append(getCustom10()).append("\n");
        str.append("finalPriceIncTax  = ").append(getFinalPriceIncTax()).append("\n");
        str.append("totalPriceExTax   = ").append(getTotalPriceExTax()).append("\n");
        str.append("totalPriceIncTax  = ").append(getTotalPriceIncTax()).append("\n");
        str.append("tax               = ").append(getTax()).append("\n");
        if (getOpts() != null)
        {
            str.append("opts              = ").append(getOpts().length).append("\n");
        } else
        {
            str.append("opts              = null\n");
        }
        if (getCustomAttrArray() != null)
        {
            str.append("customAttrArray   = ").append(getCustomAttrArray().length).append("\n");
        } else
        {
            str.append("customAttrArray   = null\n");
        }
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
     * @return the orderId
     */
    public int getOrderId()
    {
        return orderId;
    }

    /**
     * @param orderId
     *            the orderId to set
     */
    public void setOrderId(int orderId)
    {
        this.orderId = orderId;
    }

    /**
     * @return the productId
     */
    public int getProductId()
    {
        return productId;
    }

    /**
     * @param productId
     *            the productId to set
     */
    public void setProductId(int productId)
    {
        this.productId = productId;
    }

    /**
     * @return the sku
     */
    public String getSku()
    {
        return sku;
    }

    /**
     * @param sku
     *            the sku to set
     */
    public void setSku(String sku)
    {
        this.sku = sku;
    }

    /**
     * @return the state
     */
    public int getState()
    {
        return state;
    }

    /**
     * @param state
     *            the state to set
     */
    public void setState(int state)
    {
        this.state = state;
    }

    /**
     * @return the model
     */
    public String getModel()
    {
        return model;
    }

    /**
     * @param model
     *            the model to set
     */
    public void setModel(String model)
    {
        this.model = model;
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
     * @return the price
     */
    public BigDecimal getPrice()
    {
        return price;
    }

    /**
     * @param price
     *            the price to set
     */
    public void setPrice(BigDecimal price)
    {
        this.price = price;
    }

    /**
     * @return the finalPriceExTax
     */
    public BigDecimal getFinalPriceExTax()
    {
        return finalPriceExTax;
    }

    /**
     * @param finalPriceExTax
     *            the finalPriceExTax to set
     */
    public void setFinalPriceExTax(BigDecimal finalPriceExTax)
    {
        this.finalPriceExTax = finalPriceExTax;
    }

    /**
     * @return the taxRate
     */
    public BigDecimal getTaxRate()
    {
        return taxRate;
    }

    /**
     * @param taxRate
     *            the taxRate to set
     */
    public void setTaxRate(BigDecimal taxRate)
    {
        this.taxRate = taxRate;
    }

    /**
     * @return the taxCode
     */
    public String getTaxCode()
    {
        return taxCode;
    }

    /**
     * @param taxCode
     *            the taxCode to set
     */
    public void setTaxCode(String taxCode)
    {
        this.taxCode = taxCode;
    }

    /**
     * @return the taxRateCode
     */
    public String getTaxRateCode()
    {
        return taxRateCode;
    }

    /**
     * @param taxRateCode
     *            the taxRateCode to set
     */
    public void setTaxRateCode(String taxRateCode)
    {
        this.taxRateCode = taxRateCode;
    }

    /**
     * @return the discountPercent
     */
    public BigDecimal getDiscountPercent()
    {
        return discountPercent;
    }

    /**
     * @param discountPercent
     *            the discountPercent to set
     */
    public void setDiscountPercent(BigDecimal discountPercent)
    {
        this.discountPercent = discountPercent;
    }

    /**
     * @return the weight
     */
    public BigDecimal getWeight()
    {
        return weight;
    }

    /**
     * @param weight
     *            the weight to set
     */
    public void setWeight(BigDecimal weight)
    {
        this.weight = weight;
    }

    /**
     * @return the wishListId
     */
    public int getWishListId()
    {
        return wishListId;
    }

    /**
     * @param wishListId
     *            the wishListId to set
     */
    public void setWishListId(int wishListId)
    {
        this.wishListId = wishListId;
    }

    /**
     * @return the wishListItemId
     */
    public int getWishListItemId()
    {
        return wishListItemId;
    }

    /**
     * @param wishListItemId
     *            the wishListItemId to set
     */
    public void setWishListItemId(int wishListItemId)
    {
        this.wishListItemId = wishListItemId;
    }

    /**
     * @return the price0
     */
    public BigDecimal getPrice0()
    {
        return price0;
    }

    /**
     * @param price0
     *            the price0 to set
     */
    public void setPrice0(BigDecimal price0)
    {
        this.price0 = price0;
    }

    /**
     * @return the price1
     */
    public BigDecimal getPrice1()
    {
        return price1;
    }

    /**
     * @param price1
     *            the price1 to set
     */
    public void setPrice1(BigDecimal price1)
    {
        this.price1 = price1;
    }

    /**
     * @return the price2
     */
    public BigDecimal getPrice2()
    {
        return price2;
    }

    /**
     * @param price2
     *            the price2 to set
     */
    public void setPrice2(BigDecimal price2)
    {
        this.price2 = price2;
    }

    /**
     * @return the price3
     */
    public BigDecimal getPrice3()
    {
        return price3;
    }

    /**
     * @param price3
     *            the price3 to set
     */
    public void setPrice3(BigDecimal price3)
    {
        this.price3 = price3;
    }

    /**
     * @return the refundValue
     */
    public BigDecimal getRefundValue()
    {
        return refundValue;
    }

    /**
     * @param refundValue
     *            the refundValue to set
     */
    public void setRefundValue(BigDecimal refundValue)
    {
        this.refundValue = refundValue;
    }

    /**
     * @return the refundPoints
     */
    public int getRefundPoints()
    {
        return refundPoints;
    }

    /**
     * @param refundPoints
     *            the refundPoints to set
     */
    public void setRefundPoints(int refundPoints)
    {
        this.refundPoints = refundPoints;
    }

    /**
     * @return the customAttrs
     */
    public String getCustomAttrs()
    {
        return customAttrs;
    }

    /**
     * @param customAttrs
     *            the customAttrs to set
     */
    public void setCustomAttrs(String customAttrs)
    {
        this.customAttrs = customAttrs;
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
     * @return the finalPriceIncTax
     */
    public BigDecimal getFinalPriceIncTax()
    {
        return finalPriceIncTax;
    }

    /**
     * @param finalPriceIncTax
     *            the finalPriceIncTax to set
     */
    public void setFinalPriceIncTax(BigDecimal finalPriceIncTax)
    {
        this.finalPriceIncTax = finalPriceIncTax;
    }

    /**
     * @return the totalPriceExTax
     */
    public BigDecimal getTotalPriceExTax()
    {
        return totalPriceExTax;
    }

    /**
     * @param totalPriceExTax
     *            the totalPriceExTax to set
     */
    public void setTotalPriceExTax(BigDecimal totalPriceExTax)
    {
        this.totalPriceExTax = totalPriceExTax;
    }

    /**
     * @return the totalPriceIncTax
     */
    public BigDecimal getTotalPriceIncTax()
    {
        return totalPriceIncTax;
    }

    /**
     * @param totalPriceIncTax
     *            the totalPriceIncTax to set
     */
    public void setTotalPriceIncTax(BigDecimal totalPriceIncTax)
    {
        this.totalPriceIncTax = totalPriceIncTax;
    }

    /**
     * @return the tax
     */
    public BigDecimal getTax()
    {
        return tax;
    }

    /**
     * @param tax
     *            the tax to set
     */
    public void setTax(BigDecimal tax)
    {
        this.tax = tax;
    }

    /**
     * @return the opts
     */
    public AdminOption[] getOpts()
    {
        return opts;
    }

    /**
     * @param opts
     *            the opts to set
     */
    public void setOpts(AdminOption[] opts)
    {
        this.opts = opts;
    }

    /**
     * @return the customAttrArray
     */
    public AdminProdAttrDesc[] getCustomAttrArray()
    {
        return customAttrArray;
    }

    /**
     * @param customAttrArray
     *            the customAttrArray to set
     */
    public void setCustomAttrArray(AdminProdAttrDesc[] customAttrArray)
    {
        this.customAttrArray = customAttrArray;
    }
}
