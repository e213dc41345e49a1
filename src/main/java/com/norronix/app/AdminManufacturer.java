/*
 * Holds one manufacturer for admin use: id, name, image, link data (url, click count, last click
 * date), an array of AdminManufacturerInfo objects and ten custom strings. An instance is either
 * built empty and filled through setters, or built from a database Record whose values are matched
 * in order against the Criteria's select columns. toString and toStringBrief render the held
 * values as text.
 */
package com.norronix.app;

import com.konakart.db.KKRecord;
import com.konakart.om.BaseManufacturersInfoPeer;
import com.konakart.om.BaseManufacturersPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.util.Date;

import org.apache.torque.util.Criteria;
import org.apache.torque.util.UniqueColumnList;

/**
 * Manufacturer object
 */
public class AdminManufacturer implements AdminObjectIf
{
    /**
     * Set to -1 by the no-arg constructor; the Record constructor leaves it at 0 unless the
     * manufacturers id column was selected.
     */
    private int id;
    private String name;
    private String image;
    /**
     * url, urlClicked and lastClick are read from manufacturers-info columns, while the other
     * scalar fields come from manufacturers columns.
     */
    private String url;
    private int urlClicked;
    private Date lastClick;
   /**
    * Never filled by the Record constructor; only setInfos assigns it, so it can be null, which
    * toString allows for.
    */
   private AdminManufacturerInfo[] infos;
    private String custom1;
    private String custom2;
    private String custom3;
    private String custom4;
    private String custom5;
    private String custom6;
    private String custom7;
    private String custom8;
    private String custom9;
    private String custom10;

    /**
     * Constructor
     */
    public AdminManufacturer()
    {
	id = -1;
    }
    
    /**
     * Takes a Record as argument and sets the set of attributes related to this object
     * 
     * @param rec
     *            Manufacturer corresponding to the rec parameter
     * @param crit
     *            Criteria object used to find the Manufacturer
     * @throws DataSetException
     */
    public AdminManufacturer(Record rec, Criteria crit) throws DataSetException
    {
	// Wraps the raw Record so each value can be converted with asInt, asString or asUtilDate.
	KKRecord kkRec = new KKRecord(rec);
	UniqueColumnList rs = crit.getSelectColumns();
	// index is incremented before each getValue, so the list entry at position n reads record
	// value n+1, matching the Record's 1-based positions. Example: with select columns
	// [MANUFACTURERS_ID, MANUFACTURERS_NAME], the first pass reads value 1 into id and the second
	// reads value 2 into name.
	int index = 0;
	while (index < rs.size())
	{
	    // Columns are compared by their SQL expression text. A selected column that matches no
	    // branch is skipped but still uses up its position, so later columns stay aligned with
	    // their values.
	    String column = rs.get(index++).getSqlExpression();

	    if (column.equals(BaseManufacturersPeer.MANUFACTURERS_ID.getSqlExpression()))
	    {
		id = kkRec.getValue(index).asInt();
	    } else if (column.equals(BaseManufacturersPeer.MANUFACTURERS_IMAGE.getSqlExpression()))
	    {
		image = kkRec.getValue(index).asString();
	    } else if (column.equals(BaseManufacturersPeer.MANUFACTURERS_NAME.getSqlExpression()))
	    {
		name = kkRec.getValue(index).asString();
	    } 
	    else if (column.equals(BaseManufacturersInfoPeer.MANUFACTURERS_URL.getSqlExpression()))
	    {
		url = kkRec.getValue(index).asString();
	    } else if (column.equals(BaseManufacturersInfoPeer.URL_CLICKED.getSqlExpression()))
	    {
		urlClicked = kkRec.getValue(index).asInt();
	    } else if (column.equals(BaseManufacturersInfoPeer.DATE_LAST_CLICK.getSqlExpression()))
	    {
		lastClick = kkRec.getValue(index).asUtilDate();
	    } else if (column.equals(BaseManufacturersPeer.CUSTOM1.getSqlExpression()))
	    {
		custom1 = kkRec.getValue(index).asString();
	    } else if (column.equals(BaseManufacturersPeer.CUSTOM2.getSqlExpression()))
	    {
		custom2 = kkRec.getValue(index).asString();
	    } else if (column.equals(BaseManufacturersPeer.CUSTOM3.getSqlExpression()))
	    {
		custom3 = kkRec.getValue(index).asString();
	    } else if (column.equals(BaseManufacturersPeer.CUSTOM4.getSqlExpression()))
	    {
		custom4 = kkRec.getValue(index).asString();
	    } else if (column.equals(BaseManufacturersPeer.CUSTOM5.getSqlExpression()))
	    {
		custom5 = kkRec.getValue(index).asString();
	    } else if (column.equals(BaseManufacturersPeer.CUSTOM6.getSqlExpression()))
	    {
		custom6 = kkRec.getValue(index).asString();
	    } else if (column.equals(BaseManufacturersPeer.CUSTOM7.getSqlExpression()))
	    {
		custom7 = kkRec.getValue(index).asString();
	    } else if (column.equals(BaseManufacturersPeer.CUSTOM8.getSqlExpression()))
	    {
		custom8 = kkRec.getValue(index).asString();
	    } else if (column.equals(BaseManufacturersPeer.CUSTOM9.getSqlExpression()))
	    {
		custom9 = kkRec.getValue(index).asString();
	    } else if (column.equals(BaseManufacturersPeer.CUSTOM10.getSqlExpression()))
	    {
		custom10 = kkRec.getValue(index).asString();
	    }
	}
    }

	/**
	 * Writes one "key = value" line per field, with null fields shown as "null", then appends each
	 * info's own toString with no separator; custom6 to custom10 are not written.
	 */
	public String toString(){
		StringBuffer buf = new StringBuffer();
		
		buf.append("Manufacturer:\n" );
		buf.append("id = ").append(getId()).append("\n");
		buf.append("image = ").append(getImage()).append("\n");
		buf.append("lastClick = ").append(getLastClick()).append("\n");
		buf.append("name = ").append(getName()).append("\n");
		buf.append("url = ").append(getUrl()).append("\n");
		buf.append("urlClicked = ").append(getUrlClicked()).append("\n");
		buf.append("custom1 = ").append(getCustom1()).append("\n");
		buf.append("custom2 = ").append(getCustom2()).append("\n");
		buf.append("custom3 = ").append(getCustom3()).append("\n");
		buf.append("custom4 = ").append(getCustom4()).append("\n");
		buf.append("custom5 = ").append(getCustom5()).append("\n");
		
		// When no infos were set, the output ends after the custom5 line.
		if (infos != null){
			for (int i=0; i<infos.length; i++){
				buf.append(infos[i].toString());
			}
		}
		
		return buf.toString();
	}
	
    /**
     * Gives a one-line form such as "Manufacturer: 7 Acme" for id 7 and name Acme.
     */
    public String toStringBrief()
    {
	StringBuffer buf = new StringBuffer();
	buf.append("Manufacturer: ");
	buf.append(getId()).append(" ");
	buf.append(getName());

	return buf.toString();
    }

    public int getId()
    {
	return id;
    }

    /**
     * Any int is accepted without checks.
     */
    public void setId(int id)
    {
	this.id = id;
    }

    public String getImage()
    {
	return image;
    }

    public void setImage(String image)
    {
	this.image = image;
    }

    public String getName()
    {
	return name;
    }
    public void setName(String name)
    {
	this.name = name;
    }

    public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getUrlClicked() {
		return urlClicked;
	}

	public void setUrlClicked(int urlClicked) {
		this.urlClicked = urlClicked;
	}

	public Date getLastClick() {
		return lastClick;
	}

	public void setLastClick(Date lastClick) {
		this.lastClick = lastClick;
	}

	/**
	 * Returns the held array itself, so changes the caller makes to its elements show through in
	 * this object.
	 */
	public AdminManufacturerInfo[] getInfos() {
		return infos;
	}

	/**
	 * Stores the given array reference as-is; null is allowed.
	 */
	public void setInfos(AdminManufacturerInfo[] infos) {
		this.infos = infos;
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

    public String getCustom3()
    {
	return custom3;
    }

    public void setCustom3(String custom3)
    {
	this.custom3 = custom3;
    }

    public String getCustom4()
    {
	return custom4;
    }

    public void setCustom4(String custom4)
    {
	this.custom4 = custom4;
    }

    public String getCustom5()
    {
	return custom5;
    }

    public void setCustom5(String custom5)
    {
	this.custom5 = custom5;
    }

    public String getCustom6()
    {
	return custom6;
    }

    public void setCustom6(String custom6)
    {
	this.custom6 = custom6;
    }

    public String getCustom7()
    {
	return custom7;
    }

    public void setCustom7(String custom7)
    {
	this.custom7 = custom7;
    }

    public String getCustom8()
    {
	return custom8;
    }

    public void setCustom8(String custom8)
    {
	this.custom8 = custom8;
    }

    public String getCustom9()
    {
	return custom9;
    }

    public void setCustom9(String custom9)
    {
	this.custom9 = custom9;
    }

    public String getCustom10()
    {
	return custom10;
    }

    /**
     * Like the other custom setters, stores the value unchecked; the Record constructor sets this
     * field only when CUSTOM10 was among the selected columns.
     */
    public void setCustom10(String custom10)
    {
	this.custom10 = custom10;
    }
}
