/*
 * Holds one order line that is being returned, with its quantity, date added, refund points,
 * refund value and three free-text custom fields. The record constructor fills these from a
 * database row: it walks the query's select columns and matches each column's SQL expression
 * against a known returns-to-order-products column. The no-argument constructor and the setters
 * build the same object by hand. The linked AdminOrderProduct is never read from the row and stays
 * null until setOrderProd is called, and toString reports that case.
 */
package com.norronix.app;

import com.konakart.db.KKRecord;
import com.konakart.om.BaseReturnsToOrdProdsPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.math.BigDecimal;
import java.util.Date;

import org.apache.torque.util.Criteria;
import org.apache.torque.util.UniqueColumnList;

/**
 * This object collects together a product that is about to be returned and the quantity being returned
 */
public class AdminOrderReturnProduct   
{
    /**
     * The linked order line is set only through setOrderProd, so it is null after either
     * constructor.
     */
    private AdminOrderProduct orderProd;
  
    /**
     * The id of the returned order line, read straight from the row, so it is available even while
     * orderProd is null.
     */
    private int orderProdId;
    
    private Date dateAdded;

    /** 
     *  Quantity being returned
     */
    private int quantity;

    private String custom1;

    private String custom2;

    private String custom3;

    private int refundPoints;

    /**
     * Null unless the REFUND_VALUE column was selected or setRefundValue was called, whereas
     * refundPoints defaults to 0.
     */
    private BigDecimal refundValue;
    
    public AdminOrderReturnProduct(){
        
    }

    /**
     * Reads only the columns named in the criteria's select list, and their order must match the
     * value order in the record. A field whose column was not selected keeps its default of 0 or
     * null. A selected column that matches none of the branches is skipped.
     */
    public AdminOrderReturnProduct(Record rec, Criteria critc) throws DataSetException{
        KKRecord nrec = new KKRecord(rec);

        UniqueColumnList selectColumns = critc.getSelectColumns();

        int col = 0;
        String res = null;
        // i is advanced inside the get call, so in the body it already equals the record position:
        // for the third select column (i was 2 before the call) the code reads nrec.getValue(3).
        // col stays 0 and adds nothing.
        for (int i = 0; i < selectColumns.size();) {
            // Columns are matched on their SQL expressions; record values are indexed from 1
            res  = selectColumns.get(i++).getSqlExpression();
            
            if (res.equals(BaseReturnsToOrdProdsPeer.ORDERS_PRODUCTS_ID.getSqlExpression())){
                orderProdId = nrec.getValue(col+i).asInt();                
            }else if (res.equals(BaseReturnsToOrdProdsPeer.DATE_ADDED.getSqlExpression())){
                dateAdded = nrec.getValue(col+i).asUtilDate();                
            }else if (res.equals(BaseReturnsToOrdProdsPeer.QUANTITY.getSqlExpression())){
                quantity = nrec.getValue(col+i).asInt();                
            }else if (res.equals(BaseReturnsToOrdProdsPeer.CUSTOM1.getSqlExpression())){
                custom1 = nrec.getValue(col+i).asString();
            }else if (res.equals(BaseReturnsToOrdProdsPeer.CUSTOM2.getSqlExpression())){
                custom2 = nrec.getValue(col+i).asString();
            }else if (res.equals(BaseReturnsToOrdProdsPeer.CUSTOM3.getSqlExpression())){
                custom3 = nrec.getValue(col+i).asString();
            }else if (res.equals(BaseReturnsToOrdProdsPeer.REFUND_POINTS.getSqlExpression())){
                refundPoints = nrec.getValue(col+i).asInt();
            }else if (res.equals(BaseReturnsToOrdProdsPeer.REFUND_VALUE.getSqlExpression())){
                refundValue = nrec.getValue(col+i).asBigDecimal();
            }

        }
    }

    
    public AdminOrderProduct getOrderProd()
    {
        return orderProd;
    }


    /**
     * Prints only the order line id, the linked line's id, the date and the quantity; the custom
     * fields and refund amounts are left out.
     */
    public String toString(){
        StringBuffer str = new StringBuffer();
        str.append("AdminOrderReturnProduct:\n");

        str.append("orderProdId  = ").append(getOrderProdId()).append(" \n");
        // Needed because orderProd is null until setOrderProd is called, for example right after
        // the record constructor.
        if (getOrderProd() != null)
        {
            str.append("orderProd.Id = ").append(getOrderProd().getId()).append(" \n");
        }
        else 
        {
            str.append("orderProd    = null").append(" \n");            
        }
        str.append("dateAdded    = ").append(getDateAdded()).append(" \n");            
        str.append("Qty          = ").append(getQuantity()).append("\n");            
        return(str.toString());
      
    }


    /**
     * @param orderProd the orderProd to set
     */
    public void setOrderProd(AdminOrderProduct orderProd)
    {
        this.orderProd = orderProd;
    }


    /**
     * @return Returns the quantity.
     */
    public int getQuantity()
    {
        return quantity;
    }


    /** 
     * @param quantity  Quantity being returned
      */
    public void setQuantity(int quantity)
    {
        // There is no range check, so zero or negative quantities are stored as given.
        this.quantity = quantity;
    }


    /**
     * @return Returns the orderProdId.
     */
    public int getOrderProdId()
    {
        return orderProdId;
    }


    /**
     * @param orderProdId The orderProdId to set.
     */
    public void setOrderProdId(int orderProdId)
    {
        // Not checked against orderProd's id, so the two can disagree if they are set separately.
        this.orderProdId = orderProdId;
    }

    public Date getDateAdded(){
        return dateAdded;
    }

    public void setDateAdded(Date dateAdded){
        this.dateAdded = dateAdded;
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

}
