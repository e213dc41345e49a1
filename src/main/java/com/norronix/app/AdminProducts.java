package com.norronix.app;

/**
 * Contains a list of AdminProduct objects, derived from a search of the product table
 * of the database.
 */
public class AdminProducts
{
    /**
     * totalNumProducts counts every match, while productArray holds only the products taken from
     * offset onward. totalNumProducts may therefore be larger than productArray.length.
     */
    private int totalNumProducts;
    
    private int offset;
    
    private AdminProduct[] productArray;
    
    /**
     * relationData is only stored here. Neither toString form prints it.
     */
    private AdminProductRelationship[] relationData;

    /*
     *  (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        
        str.append("AdminProducts:\n");
        str.append("TotalNumProducts      = ").append(getTotalNumProducts()).append("\n");
        str.append("Offset                = ").append(getOffset()).append("\n");
        // A null array prints as "null", so it can be told apart from an empty one, which prints
        // 0.
        if (getProductArray() == null)
        {
            str.append("Products Array Length = null");
        }
        else
        {
            str.append("Products Array Length = ").append(getProductArray().length);
        }
        
        return str.toString();
    }
    
    /**
     * @return a brief string representation of the object
     */
    public String toStringBrief()
    {
        StringBuffer str = new StringBuffer();
        
        str.append("AdminProducts:");
        str.append(" Total = ").append(getTotalNumProducts());
        str.append(" Offset = ").append(getOffset());
        
        return str.toString();
    }
    
    /**
     * @return an array of AdminProduct
     */
    public AdminProduct[] getProductArray()
    {
        return productArray;
    }

    /**
     * @param productArray
     *            an array of AdminProduct
     */
    public void setProductArray(AdminProduct[] productArray)
    {
        this.productArray = productArray;
    }

    /**
     * @return the total number of products found in the search
     */
    public int getTotalNumProducts()
    {
        return totalNumProducts;
    }

    /**
     * @param totalNumProducts
     *            the total number of products found in the search - NB this number may be more than the size of
     *            the productArray
     */
    public void setTotalNumProducts(int totalNumProducts)
    {
        this.totalNumProducts = totalNumProducts;
    }

    /**
     * @return the offset from the start of the list from which this list of AdminProduct objects is taken
     */
    public int getOffset()
    {
        return offset;
    }

    /**
     * @param offset
     *            the offset from the start of the list of Product Ids from which this list of AdminProduct objects is taken
     */
    public void setOffset(int offset)
    {
        this.offset = offset;
    }

    /**
     * @return the relationData
     */
    public AdminProductRelationship[] getRelationData()
    {
        return relationData;
    }

    /**
     * @param relationData the relationData to set
     */
    public void setRelationData(AdminProductRelationship[] relationData)
    {
        this.relationData = relationData;
    }
}
