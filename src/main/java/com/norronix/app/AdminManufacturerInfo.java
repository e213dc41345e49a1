package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseManufacturersInfoPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.util.Date;

import org.apache.torque.util.UniqueColumnList;

/**
 * This class contains information about the manufacturer that varies with language
 */
public class AdminManufacturerInfo
{

    private int manufacturerId; // Unique manufacturer ID (MANUFACTURERS_ID)

    private int languageId; // LANGUAGES_ID
    
    private String url; // MANUFACTURERS_URL
    
    /**
     * Zero on a bean built from a record unless URL_CLICKED is selected.
     */
    private int urlClicked; // URL_CLICKED
    
    /**
     * Null on a bean built from a record unless DATE_LAST_CLICK is selected.
     */
    private Date lastClick; // DATE_LAST_CLICK
    
    /**
     * Default constructor
     */
    public AdminManufacturerInfo()
    {
    }

    /**
     * Populates a bean from a Village record. The select columns of the criteria identify which
     * field each value of the record belongs to.
     * 
     * @param vr
     *            Village record that will be converted to a KKRecord
     * @param c
     *            KKCriteria object containing a list of fields that are to be populated in
     *            the bean
     * @throws DataSetException
     */
    public AdminManufacturerInfo(Record vr, KKCriteria c) throws DataSetException
    {
        KKRecord r = new KKRecord(vr);

        UniqueColumnList colList = c.getSelectColumns();

        // The loop header has no increment; the post-increment below moves i. This leaves i one
        // ahead of the column just read, so column 0 is read as record value 1, because record
        // values count from 1.
        for (int i = 0; i < colList.size();)
        {
            String colName = colList.get(i++).getColumnName();
            // Columns are matched by bare column name. Unmatched columns are skipped, and
            // unselected fields keep 0 or null.
            if (colName.equals(BaseManufacturersInfoPeer.MANUFACTURERS_ID.getColumnName()))
            {
                this.manufacturerId = r.getValue(i).asInt();
            } else if (colName.equals(BaseManufacturersInfoPeer.LANGUAGES_ID.getColumnName()))
            {
                this.languageId = r.getValue(i).asInt();
            } else if (colName.equals(BaseManufacturersInfoPeer.MANUFACTURERS_URL.getColumnName()))
            {
                this.url = r.getValue(i).asString();
            } else if (colName.equals(BaseManufacturersInfoPeer.URL_CLICKED.getColumnName()))
            {
                this.urlClicked = r.getValue(i).asInt();
            } else if (colName.equals(BaseManufacturersInfoPeer.DATE_LAST_CLICK.getColumnName()))
            {
                // The value is kept as a java.util.Date. AdminMiscItem instead wraps its date in a
                // Calendar.
                this.lastClick = r.getValue(i).asUtilDate();
            }
        }
    }

    /**
     * @return String representation of the object
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer();

        str.append("Manufacturer Info:\n");
        str.append("manufacturerId = ").append(this.getManufacturerId()).append("\n");
        str.append("languageId     = ").append(this.getLanguageId()).append("\n");
        // A null date prints as null; otherwise this uses Date.toString in the default time zone.
        str.append("lastClick      = ").append(this.getLastClick()).append("\n");
        str.append("url            = ").append(this.getUrl()).append("\n");
        str.append("urlClicked     = ").append(this.getUrlClicked()).append("\n");

        return (str.toString());
    }

    /**
     * @return Returns the languageId.
     */
    public int getLanguageId()
    {
        return languageId;
    }

    /**
     * @param languageId
     *            The languageId to set.
     */
    public void setLanguageId(int languageId)
    {
        this.languageId = languageId;
    }

    /**
     * @return Returns the lastClick.
     */
    public Date getLastClick()
    {
        return lastClick;
    }

    /**
     * @param lastClick
     *            The lastClick to set.
     */
    public void setLastClick(Date lastClick)
    {
        this.lastClick = lastClick;
    }

    /**
     * @return Returns the manufacturerId.
     */
    public int getManufacturerId()
    {
        return manufacturerId;
    }

    /**
     * @param manufacturerId
     *            The manufacturerId to set.
     */
    public void setManufacturerId(int manufacturerId)
    {
        this.manufacturerId = manufacturerId;
    }

    /**
     * @return Returns the url.
     */
    public String getUrl()
    {
        return url;
    }

    /**
     * @param url
     *            The url to set.
     */
    public void setUrl(String url)
    {
        this.url = url;
    }

    /**
     * @return Returns the urlClicked.
     */
    public int getUrlClicked()
    {
        return urlClicked;
    }

    /**
     * @param urlClicked
     *            The urlClicked to set.
     */
    public void setUrlClicked(int urlClicked)
    {
        this.urlClicked = urlClicked;
    }

}
