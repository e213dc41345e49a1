package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseProductsToProductsPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import org.apache.torque.util.UniqueColumnList;

/**
 * Holds one product-to-product link row. The no-argument constructor leaves the ints at 0 and the
 * strings at null.
 */
public class AdminProductToProduct 
{ 
    private int id;

    private int prodIdFrom;

    private int prodIdTo;

    private int relationType;

    private int quantity;

    private String options;

    private String custom1;

    private String custom2;

    private String storeId;
    
    /**
     * Constructs an empty AdminProductToProduct object.
     */
    public AdminProductToProduct()
    {
        
    }

    /**
     * Constructs a AdminProductToProduct object, populated with information from the database.
     * 
     * @param vr A DB record
     * @param c A KonaKart database criteria object
     * @throws DataSetException in case of a database access error
     */
    public AdminProductToProduct(Record vr, KKCriteria c) 
        throws DataSetException
    {
        KKRecord r = new KKRecord(vr);

        // The select columns give the order of values in the record. Example: with columns
        // [ID_FROM, ID_TO], prodIdFrom comes from value 1 and prodIdTo from value 2.
        UniqueColumnList colList = c.getSelectColumns();

        // Record values are 1-based, so the index is incremented before reading
        for (int i = 0; i < colList.size();)
        {
            // Columns are matched by bare column name only. A name not handled below is skipped,
            // but i has still advanced, so later columns stay aligned with their values.
            String colName = colList.get(i++).getColumnName();

            if (colName.equals(BaseProductsToProductsPeer.ID_FROM.getColumnName()))
            {
                // A field whose column was not selected keeps its Java default: 0 for ints and
                // null for strings.
                prodIdFrom = r.getValue(i).asInt();
            } else if (colName.equals(BaseProductsToProductsPeer.ID_TO.getColumnName()))
            {
                prodIdTo = r.getValue(i).asInt();
            } else if (colName.equals(BaseProductsToProductsPeer.PRODUCTS_OPTIONS.getColumnName()))
            {
                options = r.getValue(i).asString();
            } else if (colName.equals(BaseProductsToProductsPeer.CUSTOM1.getColumnName()))
            {
                custom1 = r.getValue(i).asString();
            } else if (colName.equals(BaseProductsToProductsPeer.CUSTOM2.getColumnName()))
            {
                custom2 = r.getValue(i).asString();
            } else if (colName.equals(BaseProductsToProductsPeer.PRODUCTS_QUANTITY.getColumnName()))
            {
                quantity = r.getValue(i).asInt();
            } else if (colName.equals(BaseProductsToProductsPeer.PRODUCTS_TO_PRODUCTS_ID.getColumnName()))
            {
                id = r.getValue(i).asInt();
            } else if (colName.equals(BaseProductsToProductsPeer.RELATION_TYPE.getColumnName()))
            {
                relationType = r.getValue(i).asInt();
            } else if (colName.equals(BaseProductsToProductsPeer.STORE_ID.getColumnName()))
            {
                storeId = r.getValue(i).asString();
            }
        }
    }

    /**
     * @return a string representation of the data object
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer();
         
        str.append("ProductToProduct: ");
        // The id and storeId entries end with two spaces, not a newline. As a result id and
        // prodIdFrom share the first line, and the output has no trailing newline.
        str.append("id              = ").append(getId()).append("  ");
        str.append("prodIdFrom      = ").append(getProdIdFrom()).append("\n");
        str.append("prodIdTo        = ").append(getProdIdTo()).append("\n");
        str.append("quantity        = ").append(getQuantity()).append("\n");
        str.append("relation type   = ").append(getRelationType()).append("\n");
        str.append("options         = ").append(getOptions()).append("\n");
        str.append("custom1         = ").append(getCustom1()).append("\n");
        str.append("custom2         = ").append(getCustom2()).append("\n");
        str.append("storeId         = ").append(getStoreId()).append("  ");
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
     * @return the prodIdFrom
     */
    public int getProdIdFrom()
    {
        return prodIdFrom;
    }

    /**
     * @param prodIdFrom
     *            the prodIdFrom to set
     */
    public void setProdIdFrom(int prodIdFrom)
    {
        this.prodIdFrom = prodIdFrom;
    }

    /**
     * @return the prodIdTo
     */
    public int getProdIdTo()
    {
        return prodIdTo;
    }

    /**
     * @param prodIdTo
     *            the prodIdTo to set
     */
    public void setProdIdTo(int prodIdTo)
    {
        this.prodIdTo = prodIdTo;
    }

    /**
     * @return the relationType
     */
    public int getRelationType()
    {
        return relationType;
    }

    /**
     * @param relationType
     *            the relationType to set
     */
    public void setRelationType(int relationType)
    {
        this.relationType = relationType;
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
     * @return the options
     */
    public String getOptions()
    {
        return options;
    }

    /**
     * @param options
     *            the options to set
     */
    public void setOptions(String options)
    {
        this.options = options;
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
     * @return the storeId
     */
    public String getStoreId()
    {
        return storeId;
    }

    /**
     * @param storeId
     *            the storeId to set
     */
    public void setStoreId(String storeId)
    {
        this.storeId = storeId;
    }
}
