package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseStorePeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.util.Date;

import org.apache.torque.util.UniqueColumnList;

/**
 * The AdminStore objects represents a store on the shop's website. 
 */
public class AdminStore
{
    /**
     * Every field keeps its initialiser until the row constructor or a setter replaces it.
     */
    private String storeId = null;

    private int vendorId = 0;
    
    private String storeName = null;

    private String storeDesc = null;

    private String logoFileName = null;

    private String cssFileName = null;

    private String storeHome = null;
    
    private String storeUrl = null;

    private String custom1 = null;

    private String custom2 = null;

    private String custom3 = null;

    private String custom4 = null;

    private String custom5 = null;

    private boolean deleted = false;

    private boolean enabled = true;

    private boolean underMaintenance = false;
    
    /**
     * lastUpdated and dateAdded both start as the construction time, not null.
     */
    private Date lastUpdated = new Date();
    
    private Date dateAdded = new Date();

    /**
     * adminEmail starts as an empty string, while the other text fields start as null.
     */
    private String adminEmail = "";

    private boolean template = false;

    /**
     * Defaults to -1 rather than 0 and is kept unless the maxProducts column is selected or the
     * setter is called.
     */
    private int maxProducts = -1;

    /**
     * Flag indicating whether the store is local
     */
    private boolean local = true;

    /**
     * Constructor
     */
    public AdminStore()
    {
        // Do nothing
    }

    /**
     * Constructor passing in result from database query
     * 
     * @param vr
     *            Village Record
     * @param c
     *            Query Criteria
     * @throws DataSetException
     */
    @SuppressWarnings("unchecked")
    public AdminStore(Record vr, KKCriteria c) throws DataSetException
    {
        // KKRecord wraps the Village record, and every value below is read through this wrapper.
        KKRecord r = new KKRecord(vr);

        // All columns between 0 and size of the col list are database columns to
        // retrieve
        int i = 0;
        UniqueColumnList colList = c.getSelectColumns();

        // Columns are matched by name, in the order the criteria selected them. A column with no
        // matching branch is skipped. Any field whose column was not selected keeps its
        // initialiser value.
        while (i < colList.size())
        {
            // The post-increment leaves i one ahead of the list index, so select column k is read
            // from record position k+1. This matches the record's positions, which start at 1.
            // Moving the increment would shift every value by one column.
            String colName = colList.get(i++).getColumnName();
            if (colName.equals(BaseStorePeer.STORE_ID.getColumnName()))
            {
                storeId = r.getValue(i).asString();
            } else if (colName.equals(BaseStorePeer.STORE_NAME.getColumnName()))
            {
                storeName = r.getValue(i).asString();
            } else if (colName.equals(BaseStorePeer.STORE_DESC.getColumnName()))
            {
                storeDesc = r.getValue(i).asString();
            } else if (colName.equals(BaseStorePeer.STORE_ADMIN_EMAIL.getColumnName()))
            {
                adminEmail = r.getValue(i).asString();
            } else if (colName.equals(BaseStorePeer.STORE_LOGO_FILENAME.getColumnName()))
            {
                logoFileName = r.getValue(i).asString();
            } else if (colName.equals(BaseStorePeer.STORE_CSS_FILENAME.getColumnName()))
            {
                cssFileName = r.getValue(i).asString();
            } else if (colName.equals(BaseStorePeer.STORE_HOME.getColumnName()))
            {
                storeHome = r.getValue(i).asString();
            } else if (colName.equals(BaseStorePeer.STORE_URL.getColumnName()))
            {
                storeUrl = r.getValue(i).asString();
            } else if (colName.equals(BaseStorePeer.VENDOR_ID.getColumnName()))
            {
                vendorId = r.getValue(i).asInt();
            } else if (colName.equals(BaseStorePeer.CUSTOM1.getColumnName()))
            {
                custom1 = r.getValue(i).asString();
            } else if (colName.equals(BaseStorePeer.CUSTOM2.getColumnName()))
            {
                custom2 = r.getValue(i).asString();
            } else if (colName.equals(BaseStorePeer.CUSTOM3.getColumnName()))
            {
                custom3 = r.getValue(i).asString();
            } else if (colName.equals(BaseStorePeer.CUSTOM4.getColumnName()))
            {
                custom4 = r.getValue(i).asString();
            } else if (colName.equals(BaseStorePeer.CUSTOM5.getColumnName()))
            {
                custom5 = r.getValue(i).asString();
            } else if (colName.equals(BaseStorePeer.STORE_DELETED.getColumnName()))
            {
                // Flags are stored as integers. Only exactly 1 gives true; 0, or any other value,
                // gives false.
                deleted = r.getValue(i).asInt() == 1;
            } else if (colName.equals(BaseStorePeer.STORE_UNDER_MAINT.getColumnName()))
            {
                underMaintenance = r.getValue(i).asInt() == 1;
            } else if (colName.equals(BaseStorePeer.STORE_ENABLED.getColumnName()))
            {
                enabled = r.getValue(i).asInt() == 1;
            } else if (colName.equals(BaseStorePeer.STORE_TEMPLATE.getColumnName()))
            {
                template = r.getValue(i).asInt() == 1;
            } else if (colName.equals(BaseStorePeer.STORE_MAX_PRODUCTS.getColumnName()))
            {
                // The -1 from the initialiser stays if this column is not part of the select list.
                maxProducts = r.getValue(i).asInt();
            } else if (colName.equals(BaseStorePeer.LAST_UPDATED.getColumnName()))
            {
                // When the date columns are not selected, both dates keep the time at which this
                // object was constructed.
                lastUpdated = r.getValue(i).asUtilDate();
            } else if (colName.equals(BaseStorePeer.DATE_ADDED.getColumnName()))
            {
                dateAdded = r.getValue(i).asUtilDate();
            }
        }
    }

    /**
     * @return string representation
     * 
     */
    @Override
    public String toString()
    {
        StringBuffer str = new StringBuffer();

        str.append("Store:\n");
        str.append("Store Id          = ").append(getStoreId()).append("\n");
        str.append("Store Name        = ").append(getStoreName()).append("\n");
        str.append("Store Description = ").append(getStoreDesc()).append("\n");
        str.append("Admin Email       = ").append(getAdminEmail()).append("\n");
        str.append("Maximum Products  = ").append(getMaxProducts()).append("\n");
        str.append("Store Url         = ").append(getStoreUrl()).append("\n");
        str.append("Vendor Id         = ").append(getVendorId()).append("\n");
        str.append("Custom1           = ").append(getCustom1()).append("\n");
        str.append("Custom2           = ").append(getCustom2()).append("\n");
        str.append("Custom3           = ").append(getCustom3()).append("\n");
        str.append("Custom4           = ").append(getCustom4()).append("\n");
        str.append("Custom5           = ").append(getCustom5()).append("\n");
        str.append("Deleted?          = ").append(isDeleted()).append("\n");
        str.append("Enabled?          = ").append(isEnabled()).append("\n");
        str.append("Maintenance?      = ").append(isUnderMaintenance()).append("\n");
        str.append("Template?         = ").append(isTemplate()).append("\n");

        return str.toString();
    }

    /**
     * @return brief string representation
     * 
     */
    public String toStringBrief()
    {
        StringBuffer str = new StringBuffer();

        str.append("Store: ");
        str.append(getStoreId()).append(" ");
        str.append(getStoreName()).append(" ");
        // The raw enabled boolean is printed first. The words after it appear only for flags that
        // are true, so a store that is neither enabled, deleted nor under maintenance ends with
        // just "false ".
        str.append(isEnabled()).append(" ");
        if (isEnabled())
        {
            str.append("Enabled ");
        }
        if (isDeleted())
        {
            str.append("Deleted ");
        }
        if (isUnderMaintenance())
        {
            str.append("Under Maintenance");
        }

        return str.toString();
    }

    /**
     * @return Returns the storeId.
     */
    public String getStoreId()
    {
        return storeId;
    }

    /**
     * @param storeId
     *            The storeId to set.
     */
    public void setStoreId(String storeId)
    {
        this.storeId = storeId;
    }

    /**
     * @return Returns the storeName.
     */
    public String getStoreName()
    {
        return storeName;
    }

    /**
     * @param storeName
     *            The storeName to set.
     */
    public void setStoreName(String storeName)
    {
        this.storeName = storeName;
    }

    /**
     * @return Returns the deleted.
     */
    public boolean isDeleted()
    {
        return deleted;
    }

    /**
     * @param deleted
     *            The deleted to set.
     */
    public void setDeleted(boolean deleted)
    {
        this.deleted = deleted;
    }

    /**
     * @return Returns the lastUpdated.
     */
    public Date getLastUpdated()
    {
        // Returns the stored Date itself, so changing it through the caller also changes this
        // store's value.
        return lastUpdated;
    }

    /**
     * @param lastUpdated
     *            The lastUpdated to set.
     */
    public void setLastUpdated(Date lastUpdated)
    {
        this.lastUpdated = lastUpdated;
    }

    /**
     * @return Returns the storeDesc.
     */
    public String getStoreDesc()
    {
        return storeDesc;
    }

    /**
     * @param storeDesc
     *            The storeDesc to set.
     */
    public void setStoreDesc(String storeDesc)
    {
        this.storeDesc = storeDesc;
    }

    /**
     * @return Returns the logoFileName.
     */
    public String getLogoFileName()
    {
        return logoFileName;
    }

    /**
     * @param logoFileName
     *            The logoFileName to set.
     */
    public void setLogoFileName(String logoFileName)
    {
        this.logoFileName = logoFileName;
    }

    /**
     * @return Returns the cssFileName.
     */
    public String getCssFileName()
    {
        return cssFileName;
    }

    /**
     * @param cssFileName
     *            The cssFileName to set.
     */
    public void setCssFileName(String cssFileName)
    {
        this.cssFileName = cssFileName;
    }

    /**
     * @return Returns the enabled.
     */
    public boolean isEnabled()
    {
        return enabled;
    }

    /**
     * @param enabled
     *            The enabled to set.
     */
    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    /**
     * @return Returns the underMaintenance.
     */
    public boolean isUnderMaintenance()
    {
        return underMaintenance;
    }

    /**
     * @param underMaintenance
     *            The underMaintenance to set.
     */
    public void setUnderMaintenance(boolean underMaintenance)
    {
        this.underMaintenance = underMaintenance;
    }

    /**
     * @return Returns the adminEmail.
     */
    public String getAdminEmail()
    {
        return adminEmail;
    }

    /**
     * @param adminEmail
     *            The adminEmail to set.
     */
    public void setAdminEmail(String adminEmail)
    {
        this.adminEmail = adminEmail;
    }

    /**
     * @return Returns the template.
     */
    public boolean isTemplate()
    {
        return template;
    }

    /**
     * @param template
     *            The template to set.
     */
    public void setTemplate(boolean template)
    {
        this.template = template;
    }

    /**
     * @return Returns the maxProducts.
     */
    public int getMaxProducts()
    {
        return maxProducts;
    }

    /**
     * @param maxProducts
     *            The maxProducts to set.
     */
    public void setMaxProducts(int maxProducts)
    {
        this.maxProducts = maxProducts;
    }

    /**
     * @return Returns the storeHome.
     */
    public String getStoreHome()
    {
        return storeHome;
    }

    /**
     * @param storeHome
     *            The storeHome to set.
     */
    public void setStoreHome(String storeHome)
    {
        this.storeHome = storeHome;
    }

    /**
     * @return Returns the storeUrl.
     */
    public String getStoreUrl()
    {
        return storeUrl;
    }

    /**
     * @param storeUrl The storeUrl to set.
     */
    public void setStoreUrl(String storeUrl)
    {
        this.storeUrl = storeUrl;
    }

    /**
     * @return custom field
     */
    public String getCustom1()
    {
        return custom1;
    }

    /**
     * @param custom1
     */
    public void setCustom1(String custom1)
    {
        this.custom1 = custom1;
    }

    /**
     * @return custom field
     */
    public String getCustom2()
    {
        return custom2;
    }

    /**
     * @param custom2
     */
    public void setCustom2(String custom2)
    {
        this.custom2 = custom2;
    }

    /**
     * @return custom field
     */
    public String getCustom3()
    {
        return custom3;
    }

    /**
     * @param custom3
     */
    public void setCustom3(String custom3)
    {
        this.custom3 = custom3;
    }

    /**
     * @return custom field
     */
    public String getCustom4()
    {
        return custom4;
    }

    /**
     * @param custom4
     */
    public void setCustom4(String custom4)
    {
        this.custom4 = custom4;
    }

    /**
     * @return custom field
     */
    public String getCustom5()
    {
        return custom5;
    }

    /**
     * @param custom5
     */
    public void setCustom5(String custom5)
    {
        this.custom5 = custom5;
    }

    /**
     * @return true if the store is local, otherwise false.
     */
    public boolean isLocal()
    {
        // No column sets this flag in the row constructor, so it stays true unless setLocal is
        // called.
        return local;
    }

    /**
     * Sets the flag indicating whether the store is local.
     * 
     * @param local
     */
    public void setLocal(boolean local)
    {
        this.local = local;
    }

    public Date getDateAdded()
    {
        return dateAdded;
    }

    public void setDateAdded(Date dateAdded)
    {
        this.dateAdded = dateAdded;
    }

    public int getVendorId()
    {
        return vendorId;
    }

    public void setVendorId(int vendorId)
    {
        this.vendorId = vendorId;
    }
}
