package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseKkProductPricesPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.math.BigDecimal;

import org.apache.torque.Column;
import org.apache.torque.util.UniqueColumnList;

/**
 * A product price as used by the admin application.
 */
public class AdminProductPrice
{
    private String catalogId;
    /**
     * The ids start at 0 and stay 0 when their columns are not selected. The catalog id and the
     * prices stay null in that case.
     */
    private int productId = 0;
    private int productAttrId = 0;
    private int tierPriceId = 0;
    /**
     * price comes from PRODUCTS_PRICE_0, and price1 to price3 come from PRODUCTS_PRICE_1 to
     * PRODUCTS_PRICE_3.
     */
    private BigDecimal price;
    private BigDecimal price1;
    private BigDecimal price2;
    private BigDecimal price3;

    /**
     * Class Constructor
     */
    public AdminProductPrice()
    {
    }

    /**
     * Construct an AdminProductPrice object from a {@link com.workingdogs.village.Record Record}
     * which is wrapped in a {@link com.konakart.db.KKRecord KKRecord} object.
     * 
     * @param vr
     *            the record to read
     * @param c
     *            the Criteria object containing the select columns so that the
     *            record can be decoded
     * @throws DataSetException
     *             if a value can't be read from the record
     */
    public AdminProductPrice(Record vr, KKCriteria c) throws DataSetException
    {
        KKRecord r = new KKRecord(vr);

        // The select columns must be in the same order as the record values, since position i in
        // the list is read as value i.
        UniqueColumnList colList = c.getSelectColumns();

        // Record values are 1-based, so the index is incremented before reading
        for (int i = 0; i < colList.size();)
        {
            Column col = colList.get(i++);
            // Matching uses the full SQL expression rather than the bare column name. A select
            // column is only recognised if it produces the same expression as the peer constant.
            String sqlExpr = col.getSqlExpression();

            // A select column that matches none of these branches is skipped, but it still takes
            // up a record position, so later columns keep their places.
            if (sqlExpr.equals(BaseKkProductPricesPeer.CATALOG_ID.getSqlExpression()))
            {
                catalogId = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseKkProductPricesPeer.PRODUCTS_ATTRIBUTES_ID
                    .getSqlExpression()))
            {
                productAttrId = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseKkProductPricesPeer.PRODUCTS_ID.getSqlExpression()))
            {
                productId = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseKkProductPricesPeer.PRODUCTS_PRICE_0.getSqlExpression()))
            {
                // Prices are kept as BigDecimal so that decimal amounts are not rounded as they
                // would be in a double.
                price = r.getValue(i).asBigDecimal();
            } else if (sqlExpr.equals(BaseKkProductPricesPeer.PRODUCTS_PRICE_1.getSqlExpression()))
            {
                price1 = r.getValue(i).asBigDecimal();
            } else if (sqlExpr.equals(BaseKkProductPricesPeer.PRODUCTS_PRICE_2.getSqlExpression()))
            {
                price2 = r.getValue(i).asBigDecimal();
            } else if (sqlExpr.equals(BaseKkProductPricesPeer.PRODUCTS_PRICE_3.getSqlExpression()))
            {
                price3 = r.getValue(i).asBigDecimal();
            } else if (sqlExpr.equals(BaseKkProductPricesPeer.TIER_PRICE_ID.getSqlExpression()))
            {
                tierPriceId = r.getValue(i).asInt();
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        // An unset catalog id or price appears as "null" in this text.
        StringBuffer str = new StringBuffer();
        str.append("AdminProductPrice:\n");
        str.append("catalogId      = ").append(this.getCatalogId()).append("\n");
        str.append("productAttrId  = ").append(this.getProductAttrId()).append("\n");
        str.append("productId      = ").append(this.getProductId()).append("\n");
        str.append("tierPriceId    = ").append(this.getTierPriceId()).append("\n");
        str.append("price          = ").append(this.getPrice()).append("\n");
        str.append("price1         = ").append(this.getPrice1()).append("\n");
        str.append("price2         = ").append(this.getPrice2()).append("\n");
        str.append("price3         = ").append(this.getPrice3()).append("\n");
        return str.toString();
    }

    /**
     * @return the catalogId
     */
    public String getCatalogId()
    {
        return catalogId;
    }

    /**
     * @param catalogId
     *            the catalogId to set
     */
    public void setCatalogId(String catalogId)
    {
        this.catalogId = catalogId;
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
     * @return the productAttrId
     */
    public int getProductAttrId()
    {
        return productAttrId;
    }

    /**
     * @param productAttrId
     *            the productAttrId to set
     */
    public void setProductAttrId(int productAttrId)
    {
        this.productAttrId = productAttrId;
    }

    /**
     * @return the tierPriceId
     */
    public int getTierPriceId()
    {
        return tierPriceId;
    }

    /**
     * @param tierPriceId
     *            the tierPriceId to set
     */
    public void setTierPriceId(int tierPriceId)
    {
        this.tierPriceId = tierPriceId;
    }
}
