package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseOrdersTotalPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.math.BigDecimal;

import org.apache.torque.util.UniqueColumnList;

/**
 * One total line of an order, such as the subtotal, the shipping, the tax or the total.
 */
public class AdminOrderTotal
{
    private int id;
    private int orderId;
    private String title;
    private String text;
    private String code;
    private BigDecimal value;
    private BigDecimal taxRate;
    /**
     * The order total module class, e.g. ot_total for the line holding the order total.
     */
    private String className;

    private int sortOrder;
    private int promotionId;
    private BigDecimal discountAmount;
    private BigDecimal discountPercent;
    private String custom1;
    private String custom2;
    private String custom3;
    private String custom4;
    private String custom5;

    /**
     * Constructor
     */
    public AdminOrderTotal()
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
    public AdminOrderTotal(Record vr, KKCriteria c) throws DataSetException
    {
        KKRecord r = new KKRecord(vr);
        UniqueColumnList colList = c.getSelectColumns();
        int i = 0;
        while (i < colList.size())
        {
            // i is advanced before the value is read, so it is the 1-based position in the row
            String colName = colList.get(i++).getSqlExpression();

            if (colName.equals(BaseOrdersTotalPeer.ORDERS_TOTAL_ID.getSqlExpression()))
            {
                this.id = r.getValue(i).asInt();
            } else if (colName.equals(BaseOrdersTotalPeer.ORDERS_ID.getSqlExpression()))
            {
                this.orderId = r.getValue(i).asInt();
            } else if (colName.equals(BaseOrdersTotalPeer.TITLE.getSqlExpression()))
            {
                this.title = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersTotalPeer.TEXT.getSqlExpression()))
            {
                this.text = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersTotalPeer.CODE.getSqlExpression()))
            {
                this.code = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersTotalPeer.VALUE.getSqlExpression()))
            {
                this.value = r.getValue(i).asBigDecimal();
            } else if (colName.equals(BaseOrdersTotalPeer.TAX.getSqlExpression()))
            {
                this.taxRate = r.getValue(i).asBigDecimal();
            } else if (colName.equals(BaseOrdersTotalPeer.CLASS.getSqlExpression()))
            {
                this.className = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersTotalPeer.SORT_ORDER.getSqlExpression()))
            {
                this.sortOrder = r.getValue(i).asInt();
            } else if (colName.equals(BaseOrdersTotalPeer.PROMOTION_ID.getSqlExpression()))
            {
                this.promotionId = r.getValue(i).asInt();
            } else if (colName.equals(BaseOrdersTotalPeer.DISCOUNT_AMOUNT.getSqlExpression()))
            {
                this.discountAmount = r.getValue(i).asBigDecimal();
            } else if (colName.equals(BaseOrdersTotalPeer.DISCOUNT_PERCENT.getSqlExpression()))
            {
                this.discountPercent = r.getValue(i).asBigDecimal();
            } else if (colName.equals(BaseOrdersTotalPeer.CUSTOM1.getSqlExpression()))
            {
                this.custom1 = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersTotalPeer.CUSTOM2.getSqlExpression()))
            {
                this.custom2 = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersTotalPeer.CUSTOM3.getSqlExpression()))
            {
                this.custom3 = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersTotalPeer.CUSTOM4.getSqlExpression()))
            {
                this.custom4 = r.getValue(i).asString();
            } else if (colName.equals(BaseOrdersTotalPeer.CUSTOM5.getSqlExpression()))
            {
                this.custom5 = r.getValue(i).asString();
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
        str.append("OrderTotal:\n");
        str.append("id               = ").append(getId()).append("\n");
        str.append("orderId          = ").append(getOrderId()).append("\n");
        str.append("title            = ").append(getTitle()).append("\n");
        str.append("text             = ").append(getText()).append("\n");
        str.append("code             = ").append(getCode()).append("\n");
        str.append("value            = ").append(getValue()).append("\n");
        str.append("taxRate          = ").append(getTaxRate()).append("\n");
        str.append("className        = ").append(getClassName()).append("\n");
        str.append("sortOrder        = ").append(getSortOrder()).append("\n");
        str.append("promotionId      = ").append(getPromotionId()).append("\n");
        str.append("discountAmount   = ").append(getDiscountAmount()).append("\n");
        str.append("discountPercent  = ").append(getDiscountPercent()).append("\n");
        str.append("custom1          = ").append(getCustom1()).append("\n");
        str.append("custom2          = ").append(getCustom2()).append("\n");
        str.append("custom3          = ").append(getCustom3()).append("\n");
        str.append("custom4          = ").append(getCustom4()).append("\n");
        str.append("custom5          = ").append(getCustom5()).append("\n");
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
     * @return the title
     */
    public String getTitle()
    {
        return title;
    }

    /**
     * @param title
     *            the title to set
     */
    public void setTitle(String title)
    {
        this.title = title;
    }

    /**
     * @return the text
     */
    public String getText()
    {
        return text;
    }

    /**
     * @param text
     *            the text to set
     */
    public void setText(String text)
    {
        this.text = text;
    }

    /**
     * @return the code
     */
    public String getCode()
    {
        return code;
    }

    /**
     * @param code
     *            the code to set
     */
    public void setCode(String code)
    {
        this.code = code;
    }

    /**
     * @return the value
     */
    public BigDecimal getValue()
    {
        return value;
    }

    /**
     * @param value
     *            the value to set
     */
    public void setValue(BigDecimal value)
    {
        this.value = value;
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
     * @return the className
     */
    public String getClassName()
    {
        return className;
    }

    /**
     * @param className
     *            the className to set
     */
    public void setClassName(String className)
    {
        this.className = className;
    }

    /**
     * @return the sortOrder
     */
    public int getSortOrder()
    {
        return sortOrder;
    }

    /**
     * @param sortOrder
     *            the sortOrder to set
     */
    public void setSortOrder(int sortOrder)
    {
        this.sortOrder = sortOrder;
    }

    /**
     * @return the promotionId
     */
    public int getPromotionId()
    {
        return promotionId;
    }

    /**
     * @param promotionId
     *            the promotionId to set
     */
    public void setPromotionId(int promotionId)
    {
        this.promotionId = promotionId;
    }

    /**
     * @return the discountAmount
     */
    public BigDecimal getDiscountAmount()
    {
        return discountAmount;
    }

    /**
     * @param discountAmount
     *            the discountAmount to set
     */
    public void setDiscountAmount(BigDecimal discountAmount)
    {
        this.discountAmount = discountAmount;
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
}
