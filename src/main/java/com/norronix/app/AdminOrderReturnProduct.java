package com.norronix.app;

import com.konakart.app.KKDbMapMgr;
import com.konakart.bl.KKRecord;
import com.konakart.om.BaseReturnsToOrdProdsPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.util.Date;

import org.apache.torque.util.Criteria;
import org.apache.torque.util.UniqueList;

/**
 * This object collects together a product that is about to be returned and the quantity being returned
 */
public class AdminOrderReturnProduct   
{
    private AdminOrderProduct orderProd;
  
    private int orderProdId;
    
    private Date dateAdded;

    /** 
     *  Quantity being returned
     */
    private int quantity;
    
    public AdminOrderReturnProduct(){
        
    }

    /**
     * Builds the object from one query row. Only columns listed in critc's select columns are
     * read; a field whose column was not selected keeps its default, 0 or null. orderProd is never
     * filled here.
     */
    public AdminOrderReturnProduct(Record rec, Criteria critc) throws DataSetException{
        KKRecord nrec = new KKRecord(rec);

        UniqueList selectColumns = critc.getSelectColumns();

        int col = 0;
        String res = null;
        // i is advanced inside the get call, so col+i is already the position of the column just
        // read. For example, the first select column is read from value 1, the third from value 3.
        for (int i = 0; i < selectColumns.size();) {
            // Columns are matched on their original names; record values are indexed from 1
            res  = KKDbMapMgr.getOriginalColumn((String) selectColumns.get(i++) );
            
            if (res.equals(BaseReturnsToOrdProdsPeer.ORDERS_PRODUCTS_ID)){
                orderProdId = nrec.getValue(col+i).asInt();                
            }else if (res.equals(BaseReturnsToOrdProdsPeer.DATE_ADDED)){
                dateAdded = nrec.getValue(col+i).asUtilDate();                
            }else if (res.equals(BaseReturnsToOrdProdsPeer.QUANTITY)){
                quantity = nrec.getValue(col+i).asInt();                
            }   

        }
    }

    
    /**
     * Null until setOrderProd is called, because the record constructor does not set it.
     */
    public AdminOrderProduct getOrderProd()
    {
        return orderProd;
    }


    public String toString(){
        StringBuffer str = new StringBuffer();
        str.append("AdminOrderReturnProduct:\n");

        str.append("orderProdId  = ").append(getOrderProdId()).append(" \n");
        // orderProd is optional, so only its id is printed when present, and a null is written
        // otherwise.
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
        // The reference is kept as given, not copied.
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
        this.orderProdId = orderProdId;
    }

    public Date getDateAdded(){
        return dateAdded;
    }

    public void setDateAdded(Date dateAdded){
        this.dateAdded = dateAdded;
    }
    
}
