package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseKkCatalogQuantityPeer;
import com.konakart.om.BaseProductsQuantityPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.util.Date;

import org.apache.torque.Column;
import org.apache.torque.util.UniqueColumnList;

/**
 * A product quantity as used by the admin application.
 */
public class AdminProductQuantity
{
    private int productId;
    private String encodedOptionValues;
    private int quantity;
    /**
     * This is an Integer rather than an int so that null can mean no catalog quantity was read.
     * The constructor overrides quantity only when it is non-null.
     */
    private Integer extQuantity = null;
    private String sku;
    private Date dateAvailable;
    private Date extDateAvailable;
    private String custom1;
    private String custom2;

    /**
     * Class Constructor
     */
    public AdminProductQuantity()
    {

    }

    /**
     * Construct an AdminProductQuantity object from a {@link com.workingdogs.village.Record Record}
     * which is wrapped in a {@link com.konakart.db.KKRecord KKRecord} object. A catalog quantity
     * or date available, when present, overrides the product's own value.
     * 
     * @param vr
     *            the record to read
     * @param c
     *            the Criteria object containing the select columns so that the
     *            record can be decoded
     * @throws DataSetException
     *             if a value can't be read from the record
     */
    public AdminProductQuantity(Record vr, KKCriteria c) throws DataSetException
    {
        KKRecord r = new KKRecord(vr);

        // The select columns must be in the same order as the record values, since position i in
        // the list is read as value i.
        UniqueColumnList colList = c.getSelectColumns();

        // Record values are 1-based, so the index is incremented before reading
        for (int i = 0; i < colList.size();)
        {
            // Matching uses the bare column name. Where the product and catalog tables share a
            // name, the table name decides which field gets the value.
            Column col = colList.get(i++);
            String colName = col.getColumnName();

            if (colName.equals(BaseProductsQuantityPeer.PRODUCTS_ID.getColumnName()))
            {
                productId = r.getValue(i).asInt();
            } else if (colName.equals(BaseProductsQuantityPeer.PRODUCTS_OPTIONS.getColumnName()))
            {
                encodedOptionValues = r.getValue(i).asString();
            } else if (colName.equals(BaseProductsQuantityPeer.PRODUCTS_SKU.getColumnName()))
            {
                sku = r.getValue(i).asString();
            } else if (colName.equals(BaseProductsQuantityPeer.CUSTOM1.getColumnName()))
            {
                custom1 = r.getValue(i).asString();
            } else if (colName.equals(BaseProductsQuantityPeer.CUSTOM2.getColumnName()))
            {
                custom2 = r.getValue(i).asString();
            } else if (colName.equals(BaseProductsQuantityPeer.PRODUCTS_QUANTITY.getColumnName())
                    && !isCatalogColumn(col))
            {
                quantity = r.getValue(i).asInt();
            } else if (colName.equals(BaseKkCatalogQuantityPeer.PRODUCTS_QUANTITY.getColumnName())
                    && isCatalogColumn(col))
            {
                extQuantity = r.getValue(i).asIntegerObj();
            } else if (colName.equals(BaseProductsQuantityPeer.PRODUCTS_DATE_AVAILABLE
                    .getColumnName()) && !isCatalogColumn(col))
            {
                dateAvailable = r.getValue(i).asUtilDate();
            } else if (colName.equals(BaseKkCatalogQuantityPeer.PRODUCTS_DATE_AVAILABLE
                    .getColumnName()) && isCatalogColumn(col))
            {
                extDateAvailable = r.getValue(i).asUtilDate();
            }

        }

        // The overrides run after the loop so that the result does not depend on column order. For
        // example, quantity 10 with a catalog quantity of 3 gives 3, a catalog quantity of 0 gives
        // 0, and a null catalog quantity leaves 10.
        if (extQuantity != null)
        {
            quantity = extQuantity.intValue();
        }

        // A null catalog date leaves the product's own date available in place.
        if (extDateAvailable != null)
        {
            dateAvailable = extDateAvailable;
        }
    }

    private static boolean isCatalogColumn(Column col)
    {
        return BaseKkCatalogQuantityPeer.PRODUCTS_QUANTITY.getTableName().equals(col.getTableName());
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        // The date fields and the catalog values are not included in this text.
        StringBuffer str = new StringBuffer();
        str.append("ProductQuantity:\n");
        str.append("productId              = ").append(this.getProductId()).append("\n");
        str.append("sku                    = ").append(this.getSku()).append("\n");
        str.append("encodedOptionValues    = ").append(this.getEncodedOptionValues()).append("\n");
        str.append("quantity               = ").append(this.getQuantity()).append("\n");
        str.append("custom1                = ").append(this.getCustom1()).append("\n");
        str.append("custom2                = ").append(this.getCustom2()).append("\n");
        return str.toString();
    }

    public String getEncodedOptionValues()
    {
        return encodedOptionValues;
    }

    public void setEncodedOptionValues(String encodedOptionValues)
    {
        this.encodedOptionValues = encodedOptionValues;
    }

    public int getProductId()
    {
        return productId;
    }

    public void setProductId(int productId)
    {
        this.productId = productId;
    }

    public String getSku()
    {
        return sku;
    }

    public void setSku(String sku)
    {
        this.sku = sku;
    }

    public Date getDateAvailable()
    {
        return dateAvailable;
    }

    public void setDateAvailable(Date dateAvailable)
    {
        this.dateAvailable = dateAvailable;
    }

    public int getQuantity()
    {
        return quantity;
    }

    public void setQuantity(int quantity)
    {
        this.quantity = quantity;
    }

    /**
     * @return the extQuantity
     */
    public Integer getExtQuantity()
    {
        return extQuantity;
    }

    /**
     * @param extQuantity
     *            the extQuantity to set
     */
    public void setExtQuantity(Integer extQuantity)
    {
        // This only stores the value and does not change quantity, because the override is applied
        // only in the record constructor.
        this.extQuantity = extQuantity;
    }

    /**
     * @return the extDateAvailable
     */
    public Date getExtDateAvailable()
    {
        return extDateAvailable;
    }

    /**
     * @param extDateAvailable
     *            the extDateAvailable to set
     */
    public void setExtDateAvailable(Date extDateAvailable)
    {
        this.extDateAvailable = extDateAvailable;
    }

    public String getCustom1()
    {
        return custom1;
    }

    public void setCustom1(String custom1)
    {
        this.custom1 = custom1;
    }

    public String getCustom2()
    {
        return custom2;
    }

    public void setCustom2(String custom2)
    {
        this.custom2 = custom2;
    }
}
