package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseKkProductPricesPeer;
import com.konakart.om.BaseKkTierPricePeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.math.BigDecimal;
import java.util.Date;

import org.apache.torque.Column;
import org.apache.torque.util.UniqueColumnList;

/**
 * Used to return a tier price
 */
public class AdminTierPrice
{
    
    // ID
    private int id;
    
    /**
     * Columns that are not selected leave these fields at 0, null or false.
     */
    private int productId;
    private int quantity;
    
    // Prices that are currently set
    private BigDecimal priceExTax;
    /**
     * price0 is filled from the same column as priceExTax, so the two start out equal.
     */
    private BigDecimal price0;
    private BigDecimal price1;
    private BigDecimal price2;
    private BigDecimal price3;
    
    private boolean usePercentageDiscount;
    
    private String custom1;
    
    private Date lastModified;
    private Date dateAdded;
    
    // These are the corresponding prices from the product prices table
    private BigDecimal extPrice0;
    private BigDecimal extPrice1;
    private BigDecimal extPrice2;
    private BigDecimal extPrice3;

    /**
     * Default Constructor
     */
    public AdminTierPrice()
    {
        // This repeats the Java default of false.
        usePercentageDiscount = false;
    }

    /**
     * Constructor from a database record. Each selected column of the criteria
     * is read into the matching field.
     * 
     * @param r
     * @param c
     * @throws DataSetException
     */
    public AdminTierPrice(Record r, KKCriteria c) throws DataSetException
    {
        KKRecord kkR = new KKRecord(r);

        // The select columns follow the record value order, so column i (counting from 0) is
        // record value i + 1.
        UniqueColumnList colList = c.getSelectColumns();
        // Record values are 1-based, so the index is incremented before use
        for (int i = 0; i < colList.size();)
        {
            // Every branch below reads with i after this increment.
            Column col = colList.get(i++);

            String sqlExpr = col.getSqlExpression();
            
            if (sqlExpr.equals(BaseKkTierPricePeer.TIER_PRICE.getSqlExpression()))
            {
                // The single TIER_PRICE column fills both fields. The later override from
                // extPrice0 keeps them equal too.
                priceExTax = kkR.getValue(i).asBigDecimal();
                price0 = kkR.getValue(i).asBigDecimal();
            }
            else if (sqlExpr.equals(BaseKkTierPricePeer.TIER_PRICE_1.getSqlExpression()))
            {
                price1 = kkR.getValue(i).asBigDecimal();
            }
            else if (sqlExpr.equals(BaseKkTierPricePeer.TIER_PRICE_2.getSqlExpression()))
            {
                price2 = kkR.getValue(i).asBigDecimal();
            }
            else if (sqlExpr.equals(BaseKkTierPricePeer.TIER_PRICE_3.getSqlExpression()))
            {                    
                price3 = kkR.getValue(i).asBigDecimal();
            }
            else if (sqlExpr.equals(BaseKkTierPricePeer.KK_TIER_PRICE_ID.getSqlExpression()))
            {
                id = kkR.getValue(i).asInt();
            }
            else if (sqlExpr.equals(BaseKkTierPricePeer.PRODUCTS_QUANTITY.getSqlExpression()))
            {
                quantity = kkR.getValue(i).asInt();
            }
            else if (sqlExpr.equals(BaseKkTierPricePeer.PRODUCTS_ID.getSqlExpression()))
            {
                productId = kkR.getValue(i).asInt();
            }
            else if (sqlExpr.equals(BaseKkTierPricePeer.LAST_MODIFIED.getSqlExpression()))
            {
                // Both dates are read as java.util.Date values.
                lastModified = kkR.getValue(i).asUtilDate();
            }
            else if (sqlExpr.equals(BaseKkTierPricePeer.DATE_ADDED.getSqlExpression()))
            {
                dateAdded = kkR.getValue(i).asUtilDate();
            }
            else if (sqlExpr.equals(BaseKkTierPricePeer.CUSTOM1.getSqlExpression()))
            {
                custom1 = kkR.getValue(i).asString();
            }
            else if (sqlExpr.equals(BaseKkTierPricePeer.USE_PERCENTAGE_DISCOUNT.getSqlExpression()))
            {
                // The column holds an int flag. Only 0 gives false; any other value, such as 1 or
                // -1, gives true.
                int usep = kkR.getValue(i).asInt();
                if (usep == 0)
                {
                    usePercentageDiscount = false;
                }
                else
                {
                    usePercentageDiscount = true;
                }
            }
            else if (sqlExpr.equals(BaseKkProductPricesPeer.PRODUCTS_PRICE_0.getSqlExpression()))
            {
                extPrice0 = kkR.getValue(i).asBigDecimal();
            }
            else if (sqlExpr.equals(BaseKkProductPricesPeer.PRODUCTS_PRICE_1.getSqlExpression()))
            {
                extPrice1 = kkR.getValue(i).asBigDecimal();
            }
            else if (sqlExpr.equals(BaseKkProductPricesPeer.PRODUCTS_PRICE_2.getSqlExpression()))
            {
                extPrice2 = kkR.getValue(i).asBigDecimal();
            }
            else if (sqlExpr.equals(BaseKkProductPricesPeer.PRODUCTS_PRICE_3.getSqlExpression()))
            {
                extPrice3 = kkR.getValue(i).asBigDecimal();
            }
            else
            {
                // An unexpected column aborts construction. A column added to the criteria needs a
                // branch here.
                throw new DataSetException("Unhandled column named " + sqlExpr);
            }
        }

        // After we've parsed all inputs then default the prices if the extended
        // prices field is set
        if (extPrice0 != null)
        {
            // This runs after the loop so the override holds whatever order the columns come in.
            // For example, a tier price of 10.00 with extPrice0 of 12.50 leaves priceExTax and
            // price0 both at 12.50.
            priceExTax = extPrice0;
            price0 = extPrice0;
        }
        // Each override is separate. If extPrice1 is null, the tier price1 read above is kept.
        if (extPrice1 != null)
        {
            price1 = extPrice1;
        }
        if (extPrice2 != null)
        {
            price2 = extPrice2;
        }
        if (extPrice3 != null)
        {
            price3 = extPrice3; 
        }

    }
    
    
    /**
     * @return string rep
     */
    @Override
    public String toString()
    {
        // The output leaves out priceExTax, custom1 and the ext prices.
        StringBuffer str = new StringBuffer();
        str.append("Admin TierPrice:\n");
        str.append("id = ").append(getId()).append("\n");
        str.append("productId = ").append(getProductId()).append("\n");
        str.append("quantity = ").append(getQuantity()).append("\n");
        str.append("use percent discount = ").append(isUsePercentageDiscount()).append("\n");
        str.append("price0 = ").append(getPrice0()).append("\n");
        str.append("price1 = ").append(getPrice1()).append("\n");
        str.append("price2 = ").append(getPrice2()).append("\n");
        str.append("price3 = ").append(getPrice3()).append("\n");
        str.append("lastModified = ").append(getLastModified()).append("\n");
        str.append("dateAdded = ").append(getDateAdded()).append("\n");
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
     * @param id the id to set
     */
    public void setId(int id)
    {
        this.id = id;
    }


    /**
     * @return the productId
     */
    public int getProductId()
    {
        return productId;
    }


    /**
     * @param productId the productId to set
     */
    public void setProductId(int productId)
    {
        this.productId = productId;
    }


    /**
     * @return the quantity
     */
    public int getQuantity()
    {
        return quantity;
    }


    /**
     * @param quantity the quantity to set
     */
    public void setQuantity(int quantity)
    {
        this.quantity = quantity;
    }


    /**
     * @return the priceExTax
     */
    public BigDecimal getPriceExTax()
    {
        return priceExTax;
    }


    /**
     * @param priceExTax the priceExTax to set
     */
    public void setPriceExTax(BigDecimal priceExTax)
    {
        // This does not update price0. The two fields are only kept equal by the record
        // constructor.
        this.priceExTax = priceExTax;
    }


    /**
     * @return the price0
     */
    public BigDecimal getPrice0()
    {
        return price0;
    }


    /**
     * @param price0 the price0 to set
     */
    public void setPrice0(BigDecimal price0)
    {
        // This does not update priceExTax.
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
     * @param price1 the price1 to set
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
     * @param price2 the price2 to set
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
     * @param price3 the price3 to set
     */
    public void setPrice3(BigDecimal price3)
    {
        this.price3 = price3;
    }


    /**
     * @return the custom1
     */
    public String getCustom1()
    {
        return custom1;
    }


    /**
     * @param custom1 the custom1 to set
     */
    public void setCustom1(String custom1)
    {
        this.custom1 = custom1;
    }


    /**
     * @return the usePercentageDiscount
     */
    public boolean isUsePercentageDiscount()
    {
        return usePercentageDiscount;
    }


    /**
     * @param usePercentageDiscount the usePercentageDiscount to set
     */
    public void setUsePercentageDiscount(boolean usePercentageDiscount)
    {
        this.usePercentageDiscount = usePercentageDiscount;
    }


    /**
     * @return the lastModified
     */
    public Date getLastModified()
    {
        return lastModified;
    }


    /**
     * @param lastModified the lastModified to set
     */
    public void setLastModified(Date lastModified)
    {
        this.lastModified = lastModified;
    }


    /**
     * @return the dateAdded
     */
    public Date getDateAdded()
    {
        return dateAdded;
    }


    /**
     * @param dateAdded the dateAdded to set
     */
    public void setDateAdded(Date dateAdded)
    {
        this.dateAdded = dateAdded;
    }


    /**
     * @return the extPrice0
     */
    public BigDecimal getExtPrice0()
    {
        return extPrice0;
    }


    /**
     * @param extPrice0 the extPrice0 to set
     */
    public void setExtPrice0(BigDecimal extPrice0)
    {
        this.extPrice0 = extPrice0;
    }


    /**
     * @return the extPrice1
     */
    public BigDecimal getExtPrice1()
    {
        return extPrice1;
    }


    /**
     * @param extPrice1 the extPrice1 to set
     */
    public void setExtPrice1(BigDecimal extPrice1)
    {
        this.extPrice1 = extPrice1;
    }


    /**
     * @return the extPrice2
     */
    public BigDecimal getExtPrice2()
    {
        return extPrice2;
    }


    /**
     * @param extPrice2 the extPrice2 to set
     */
    public void setExtPrice2(BigDecimal extPrice2)
    {
        this.extPrice2 = extPrice2;
    }


    /**
     * @return the extPrice3
     */
    public BigDecimal getExtPrice3()
    {
        return extPrice3;
    }


    /**
     * @param extPrice3 the extPrice3 to set
     */
    public void setExtPrice3(BigDecimal extPrice3)
    {
        this.extPrice3 = extPrice3;
    }
}
