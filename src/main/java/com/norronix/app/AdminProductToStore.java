package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseProductToStoresPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import org.apache.torque.util.UniqueColumnList;

/**
 * This is the Data Object version of the KonaKart object used to describe which stores
 * a product is shared with. That is to say, which stores the product is associated
 * with.
 */
public class AdminProductToStore
{
    /**
     * An object built from a record keeps productId at 0 if PRODUCTS_ID was not selected. Only the
     * no-argument constructor sets it to -1.
     */
    private int productId;
    
    private String storeId;

    /**
     * This -1 comes from the initializer, so it applies in both constructors and remains when
     * PRICE_ID is not selected.
     */
    private int priceId = -1;
    
    private String custom1;
    
    private String custom2;
    
    private String custom3;

    /**
     * The constructor.
     */
    public AdminProductToStore()
    {
        // Replaces the int default of 0 with -1 for objects built without a record.
        productId = -1;
    }
    
    /**
     * A constructor, which initialises itself from a DB record.
     * 
     * @param vr DB record
     * @param c The criteria object used to get the record.
     * @throws DataSetException 
     */
    public AdminProductToStore(Record vr, KKCriteria c) throws DataSetException
    {
        KKRecord r = new KKRecord(vr);
        
        UniqueColumnList colList = c.getSelectColumns();

        // Record values are 1-based, so the index is incremented before reading
        for (int i = 0; i < colList.size();)
        {
            // Uses the same positional scheme as the select columns: list position 0 is record
            // value 1. Unknown names are skipped but still use up their position.
            String colName = colList.get(i++).getColumnName();

            if (colName.equals(BaseProductToStoresPeer.PRODUCTS_ID.getColumnName()))
            {
                productId = r.getValue(i).asInt();
            } else if (colName.equals(BaseProductToStoresPeer.STORE_ID.getColumnName()))
            {
                storeId = r.getValue(i).asString();
            } else if (colName.equals(BaseProductToStoresPeer.PRICE_ID.getColumnName()))
            {
                priceId = r.getValue(i).asInt();
            } else if (colName.equals(BaseProductToStoresPeer.CUSTOM1.getColumnName()))
            {
                custom1 = r.getValue(i).asString();
            } else if (colName.equals(BaseProductToStoresPeer.CUSTOM2.getColumnName()))
            {
                custom2 = r.getValue(i).asString();
            } else if (colName.equals(BaseProductToStoresPeer.CUSTOM3.getColumnName()))
            {
                custom3 = r.getValue(i).asString();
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
        StringBuffer str = new StringBuffer();

        str.append("ProductToStore:\n");
        str.append("productId = ").append(getProductId()).append("\n");
        str.append("storeId   = ").append(getStoreId()).append("\n");
        str.append("priceId   = ").append(getPriceId()).append("\n");
        str.append("custom1   = ").append(getCustom1()).append("\n");
        str.append("custom2   = ").append(getCustom2()).append("\n");
        str.append("custom3   = ").append(getCustom3()).append("\n");

        return str.toString();
    }

    /**
     * @return a brief string representation of the object
     */
    public String toStringBrief()
    {
        StringBuffer str = new StringBuffer();

        str.append("ProductToStore: ");
        str.append("productId = ").append(getProductId()).append(" ");
        str.append("storeId = ").append(getStoreId()).append(" ");
        // This brief form ends with a newline, while the full form ends every line with one.
        str.append("priceId = ").append(getPriceId()).append("\n");

        return str.toString();
    }

    /**
     * @return the Id of the price associated with the product in the store 
     */
    public int getPriceId()
    {
        return priceId;
    }

    /**
     * @param priceId 
     *            Id of the price associated with the product in the store 
     */
    public void setPriceId(int priceId)
    {
        this.priceId = priceId;
    }

    /**
     * @return the Id of the product
     */
    public int getProductId()
    {
        return productId;
    }

    /**
     * @param productId 
     *               the Id of the product
     */
    public void setProductId(int productId)
    {
        this.productId = productId;
    }

    /**
     * @return the store Id
     */
    public String getStoreId()
    {
        return storeId;
    }

    /**
     * @param storeId 
     *            the store Id
     */
    public void setStoreId(String storeId)
    {
        this.storeId = storeId;
    }

    /**
     * @return  custom1
     */
    public String getCustom1()
    {
        return custom1;
    }

    /**
     * @param custom1
     *            custom1
     */
    public void setCustom1(String custom1)
    {
        this.custom1 = custom1;
    }

    /**
     * @return  custom2
     */
    public String getCustom2()
    {
        return custom2;
    }

    /**
     * @param custom2
     *            custom2
     */
    public void setCustom2(String custom2)
    {
        this.custom2 = custom2;
    }
    
    /**
     * @return  custom3
     */
    public String getCustom3()
    {
        return custom3;
    }

    /**
     * @param custom3
     *            custom3
     */
    public void setCustom3(String custom3)
    {
        this.custom3 = custom3;
    }
}
