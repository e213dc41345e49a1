/*
 * Maps one catalog row into a bean and back out as text. The record constructor walks the
 * criteria's selected columns in order, pairs each with the record value at the next position and
 * copies that value into the matching field. Getters and setters then expose the fields. A column
 * that was not selected, or that matches no known name, leaves its field at its initial value, so
 * a row read without the two flag columns still reports both flags as true and its type as 0.
 */
package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseKkCatalogPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.torque.util.UniqueColumnList;

/**
 * Catalog 
 */
public class AdminCatalog
{
   private int id;
   private String name;
   private String description;
   /**
    * Starts true, so a catalog built without the price-flag column, or through the empty
    * constructor, uses catalog prices; the quantity flag below follows the same rule.
    */
   private boolean useCatalogPrices = true;
   private boolean useCatalogQuantities = true;
   private Date dateLastCreated;
   private String destinationCat;
   private int type = 0;
   private Date activationDate;

    
    /**
     * Constructor
     */
    public AdminCatalog()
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
    public AdminCatalog(Record vr, KKCriteria c)
            throws DataSetException
    {
       KKRecord r = new KKRecord(vr);
       // The selected columns fix the order of values in the record, so the criteria passed here
       // must be the one the query ran with.
       UniqueColumnList colList = c.getSelectColumns();
       
       int i = 0;
       while (i < colList.size())
       {
           // The post-increment leaves i one ahead of the list index, so the column at list
           // position 0 is read with getValue(1), position 1 with getValue(2), and so on.
           String colName = colList.get(i++).getColumnName();
   
           // Matching is on the bare column name without its table, and the first equal name in
           // this chain wins; a column that matches none is skipped.
           if (colName.equals(BaseKkCatalogPeer.CATALOG_ID.getColumnName()))
           {
               id = r.getValue(i).asInt();
           } else if (colName.equals(BaseKkCatalogPeer.CAT_NAME.getColumnName()))
           {
               name = r.getValue(i).asString();
           } else if (colName.equals(BaseKkCatalogPeer.DESCRIPTION.getColumnName()))
           {
               description = r.getValue(i).asString();
           } else if (colName.equals(BaseKkCatalogPeer.USE_CAT_PRICES.getColumnName()))
           {
        	   int useCatPricesInt = r.getValue(i).asInt();
        	   // Any non-zero stored value, for example 1 or 2, counts as true; only 0 gives
        	   // false.
        	   if (useCatPricesInt == 0)
        	   {
        		   useCatalogPrices = false;
        	   } else 
        	   {
        		   useCatalogPrices = true;
        	   }
           } else if (colName.equals(BaseKkCatalogPeer.USE_CAT_QUANTITIES.getColumnName()))
           {
        	   int useCatQtyInt = r.getValue(i).asInt();
        	   if (useCatQtyInt == 0)
        	   {
        		   useCatalogQuantities = false;
        	   } else 
        	   {
        		   useCatalogQuantities = true;
        	   }
           } else if (colName.equals(BaseKkCatalogPeer.LAST_CREATION_DATE.getColumnName()))
           {
        	   // Kept on the bean but not printed by toString.
        	   dateLastCreated = r.getValue(i).asUtilDate();
           } else if (colName.equals(BaseKkCatalogPeer.DATE_ACTIVE.getColumnName()))
           {
        	   activationDate = r.getValue(i).asUtilDate();
           } else if (colName.equals(BaseKkCatalogPeer.CATALOG_TYPE.getColumnName()))
           {
        	   type = r.getValue(i).asInt();
           } else if (colName.equals(BaseKkCatalogPeer.CAT_NAME_FOR.getColumnName()))
           {
        	   destinationCat = r.getValue(i).asString();
           }
        }
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        str.append("Catalog:\n");
        str.append("id              = ").append(getId()).append("\n");
        str.append("name            = ").append(getName()).append("\n");
        str.append("description     = ").append(getDescription()).append("\n");
        str.append("use prices      = ").append(isUseCatalogPrices()).append("\n");
        str.append("use quantities  = ").append(isUseCatalogQuantities()).append("\n");
        str.append("destinationCat  = ").append(getDestinationCat()).append("\n");
        str.append("type            = ").append(getType()).append("\n");
        // The formatter is only built when a date exists; a missing date prints the text null.
        if (getActivationDate() != null){
        	// A fresh SimpleDateFormat, which holds mutable state while formatting, is created on
        	// each call, so no instance is shared between calls; the pattern prints day, month,
        	// two-digit year and the time down to milliseconds.
        	SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yy HH:mm.ss.SSS");
        	str.append("activationDate  = ").append(sdf.format(getActivationDate())).append("\n");
        } else {
        	str.append("activationDate  = ").append("null").append("\n");
        }
        return str.toString();
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }
    
	/**
	 * @return Returns the useCatalogPrices.
	 */
	public boolean isUseCatalogPrices() {
		return useCatalogPrices;
	}
	/**
	 * @param useCatalogPrices The useCatalogPrices to set.
	 */
	public void setUseCatalogPrices(boolean useCatalogPrices) {
		this.useCatalogPrices = useCatalogPrices;
	}
	/**
	 * @return Returns the useCatalogQuantities.
	 */
	public boolean isUseCatalogQuantities() {
		return useCatalogQuantities;
	}
	/**
	 * @param useCatalogQuantities The useCatalogQuantities to set.
	 */
	public void setUseCatalogQuantities(boolean useCatalogQuantities) {
		this.useCatalogQuantities = useCatalogQuantities;
	}
	public Date getDateLastCreated() {
		return dateLastCreated;
	}
	public void setDateLastCreated(Date dateLastCreated) {
		this.dateLastCreated = dateLastCreated;
	}
	public String getDestinationCat() {
		return destinationCat;
	}
	public void setDestinationCat(String destinationCat) {
		this.destinationCat = destinationCat;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public Date getActivationDate() {
		return activationDate;
	}
	public void setActivationDate(Date activationDate) {
		this.activationDate = activationDate;
	}
    
    
}
