/*
 * Holds one rule linking a category to a catalog, read from a result record the same way as the
 * catalog bean. The selected columns are walked in order and matched by bare column name to fill
 * the category id, catalog key, fixed price, price adjustment and exclude flag. Fields whose
 * columns were not selected stay null for the key and the two amounts, and false for the flag.
 */
package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseCatalogToCategoryPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.math.BigDecimal;

import org.apache.torque.util.UniqueColumnList;

/**
 * Rule applied to a category within a catalog
 */
public class AdminCatalogRule
{
   private int categoryId;
   /**
    * Read with asString, so the catalog key is text here even though the catalog bean's own id is
    * an int.
    */
   private String catalogId;
   /**
    * Both amounts stay null when their columns are absent from the selection; toString then prints
    * the text null for them.
    */
   private BigDecimal priceAdjustment;
   private BigDecimal fixedPrice;
   private boolean exclude = false;

    
    /**
     * Constructor
     */
    public AdminCatalogRule()
    {
    }
    
    /**
     * Constructor. It creates a java object from the DB village model.
     * 
     * @param vr
     *            DB record
     * @param c
     *            KonaKart Criteria
     * @throws DataSetException
     */
    public AdminCatalogRule(Record vr, KKCriteria c)
            throws DataSetException
    {
       KKRecord r = new KKRecord(vr);
       UniqueColumnList colList = c.getSelectColumns();
       
       int i = 0;
       while (i < colList.size())
       {
           // As in the catalog constructor, i is incremented before the record read, so list
           // position 0 pairs with getValue(1).
           String colName = colList.get(i++).getColumnName();
   
           if (colName.equals(BaseCatalogToCategoryPeer.CATEGORIES_ID.getColumnName()))
           {
               categoryId = r.getValue(i).asInt();
           } else if (colName.equals(BaseCatalogToCategoryPeer.CATALOG_KEY.getColumnName()))
           {
               catalogId = r.getValue(i).asString();
           } else if (colName.equals(BaseCatalogToCategoryPeer.FIXED_PRICE.getColumnName()))
           {
        	   fixedPrice = r.getValue(i).asBigDecimal();
           } else if (colName.equals(BaseCatalogToCategoryPeer.PRICE_ADJUSTMENT.getColumnName()))
           {
        	   priceAdjustment = r.getValue(i).asBigDecimal();
           } else if (colName.equals(BaseCatalogToCategoryPeer.EXCLUDE.getColumnName()))
           {
        	   int excludeInt = r.getValue(i).asInt();
        	   // Only a stored 0 means not excluded; any other value, such as 1, sets the flag.
        	   if (excludeInt == 0)
        	   {
        		   exclude = false;
        	   } else 
        	   {
        		   exclude = true;
        	   }
           }
        }
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        str.append("CatalogRule:\n");
        str.append("categoryId        = ").append(getCategoryId()).append("\n");
        str.append("catalogId         = ").append(getCatalogId()).append("\n");
        str.append("priceAdjustment   = ").append(getPriceAdjustment()).append("\n");
        str.append("fixedPrice        = ").append(getFixedPrice()).append("\n");
        str.append("exclude           = ").append(isExclude()).append("\n");
        return str.toString();
    }

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public BigDecimal getPriceAdjustment() {
		return priceAdjustment;
	}

	public void setPriceAdjustment(BigDecimal priceAdjustment) {
		this.priceAdjustment = priceAdjustment;
	}

	public BigDecimal getFixedPrice() {
		return fixedPrice;
	}

	public void setFixedPrice(BigDecimal fixedPrice) {
		this.fixedPrice = fixedPrice;
	}

	public boolean isExclude() {
		return exclude;
	}

	public void setExclude(boolean exclude) {
		this.exclude = exclude;
	}

	/**
	 * @return the catalogId
	 */
	public String getCatalogId() {
		return catalogId;
	}

	/**
	 * @param catalogId the catalogId to set
	 */
	public void setCatalogId(String catalogId) {
		this.catalogId = catalogId;
	}    
    
}
