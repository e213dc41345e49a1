package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseProductsToProductsPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import org.apache.torque.Column;
import org.apache.torque.util.UniqueColumnList;

/**
 * A product relationship as used by the admin application.
 */
public class AdminProductRelationship
{
    private int productId;
    /**
     * Fields whose columns are not selected keep their defaults: 0 for the ints and null for the
     * strings.
     */
    private int relationType;
    private int quantity;
    private String prodOptions;
    private String custom1;
    private String custom2;

    /**
     * Class Constructor
     */
    public AdminProductRelationship()
    {

    }

    /**
     * Construct an AdminProductRelationship object from a {@link com.workingdogs.village.Record
     * Record} which is wrapped in a {@link com.konakart.db.KKRecord KKRecord} object. The product
     * id is taken from whichever of the from and to id columns is selected.
     * 
     * @param vr
     *            the record to read
     * @param c
     *            the Criteria object containing the select columns so that the
     *            record can be decoded
     * @throws DataSetException
     *             if a value can't be read from the record
     */
    public AdminProductRelationship(Record vr, KKCriteria c) throws DataSetException
    {
        KKRecord r = new KKRecord(vr);

        // The select columns must be in the same order as the record values, since position i in
        // the list is read as value i.
        UniqueColumnList colList = c.getSelectColumns();

        // Record values are 1-based, so the index is incremented before reading
        for (int i = 0; i < colList.size();)
        {
            Column col = colList.get(i++);
            // Matching uses the full SQL expression, so a select column is only recognised if it
            // produces the same expression as the peer constant.
            String sqlExpr = col.getSqlExpression();

            if (sqlExpr.equals(BaseProductsToProductsPeer.RELATION_TYPE.getSqlExpression()))
            {
                relationType = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseProductsToProductsPeer.ID_FROM.getSqlExpression()))
            {
                // Both the from id and the to id are stored in productId, so the caller selects
                // only the end of the relationship it wants. If both are selected, the one later
                // in the select list wins.
                productId = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseProductsToProductsPeer.ID_TO.getSqlExpression()))
            {
                productId = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseProductsToProductsPeer.PRODUCTS_QUANTITY
                    .getSqlExpression()))
            {
                quantity = r.getValue(i).asInt();
            } else if (sqlExpr.equals(BaseProductsToProductsPeer.PRODUCTS_OPTIONS.getSqlExpression()))
            {
                // The product options text is stored as read, without parsing.
                prodOptions = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseProductsToProductsPeer.CUSTOM1.getSqlExpression()))
            {
                custom1 = r.getValue(i).asString();
            } else if (sqlExpr.equals(BaseProductsToProductsPeer.CUSTOM2.getSqlExpression()))
            {
                custom2 = r.getValue(i).asString();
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
        // Null string fields appear as "null" in this text.
        StringBuffer str = new StringBuffer();
        str.append("AdminProductRelationship:\n");
        str.append("productId   = ").append(this.getProductId()).append("\n");
        str.append("custom1     = ").append(this.getCustom1()).append("\n");
        str.append("custom2     = ").append(this.getCustom2()).append("\n");
        str.append("prodOptions = ").append(this.getProdOptions()).append("\n");
        str.append("quantity    = ").append(this.getQuantity()).append("\n");
        str.append("relType     = ").append(this.getRelationType()).append("\n");
        return str.toString();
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

    public int getQuantity()
    {
        return quantity;
    }

    public void setQuantity(int quantity)
    {
        this.quantity = quantity;
    }

    public String getProdOptions()
    {
        return prodOptions;
    }

    public void setProdOptions(String prodOptions)
    {
        this.prodOptions = prodOptions;
    }

}
