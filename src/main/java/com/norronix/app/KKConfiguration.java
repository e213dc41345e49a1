package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseConfigurationPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.util.Date;

import org.apache.torque.util.UniqueColumnList;

/**
 * Contains information about a particular configuration value used in the KonaKart engine.
 * 
 */
public class KKConfiguration
{
    /**
     * No constructor sets this, and the record constructor has no branch for it, so it stays 0
     * until setStatusId is called.
     */
    private int statusId = 0;

    private int configurationId = 0;

    /**
     * The string fields default to empty, not null, so unset values print as blanks in toString.
     */
    private String configurationTitle = "";

    private String configurationKey = "";

    private String configurationValue = "";

    private String configurationDescription = "";

    private int configurationGroupId = 0;

    private int sortOrder = 0;

    /**
     * The build time of this object, not a stored value. The value constructors never set it; only
     * LAST_MODIFIED in a query or the setter changes it.
     */
    private Date lastModified = new Date();

    private Date dateAdded = new Date();

    private String useFunction = "";

    private String setFunction = "";

    private String storeId = "";

    /**
     * False unless set; the nine-argument constructor leaves it false.
     */
    private boolean returnByApi = false;

    /**
     * Constructor
     */
    public KKConfiguration()
    {

    }

    /**
     * Constructor
     * 
     * @param configurationTitle
     * @param configurationKey
     * @param configurationValue
     * @param configurationDescription
     * @param configurationGroupId
     * @param sortOrder
     * @param useFunction
     * @param setFunction
     * @param dateAdded
     */
    public KKConfiguration(String configurationTitle, String configurationKey,
            String configurationValue, String configurationDescription, int configurationGroupId,
            int sortOrder, String useFunction, String setFunction, Date dateAdded)
    {
        // configurationId stays 0, storeId stays empty, returnByApi stays false and lastModified
        // stays the build time.
        this.setConfigurationTitle(configurationTitle);
        this.setConfigurationKey(configurationKey);
        this.setConfigurationValue(configurationValue);
        this.setConfigurationDescription(configurationDescription);
        this.setConfigurationGroupId(configurationGroupId);
        this.setSortOrder(sortOrder);
        this.setDateAdded(dateAdded);
        this.setUseFunction(useFunction);
        this.setSetFunction(setFunction);
    }

    /**
     * Constructor
     * 
     * @param configurationTitle
     * @param configurationKey
     * @param configurationValue
     * @param configurationDescription
     * @param configurationGroupId
     * @param sortOrder
     * @param useFunction
     * @param setFunction
     * @param dateAdded
     * @param returnByApi
     *            the returnByApi flag to set
     */
    public KKConfiguration(String configurationTitle, String configurationKey,
            String configurationValue, String configurationDescription, int configurationGroupId,
            int sortOrder, String useFunction, String setFunction, Date dateAdded,
            boolean returnByApi)
    {
        // Same as the nine-argument form, with the returnByApi flag set as well.
        this.setConfigurationTitle(configurationTitle);
        this.setConfigurationKey(configurationKey);
        this.setConfigurationValue(configurationValue);
        this.setConfigurationDescription(configurationDescription);
        this.setConfigurationGroupId(configurationGroupId);
        this.setSortOrder(sortOrder);
        this.setDateAdded(dateAdded);
        this.setUseFunction(useFunction);
        this.setSetFunction(setFunction);
        this.setReturnByApi(returnByApi);
    }

    /**
     * Convenience constructor used for direct SQL queries
     * 
     * @param record
     *            object used for internal queries only
     * @param c
     *            object used for internal queries only
     * @throws DataSetException
     */
    public KKConfiguration(Record record, KKCriteria c) throws DataSetException
    {

        // Values are taken by position, so the record must hold the columns in the same order as
        // c's select list.
        KKRecord r = new KKRecord(record);
        UniqueColumnList colList = c.getSelectColumns();
        // The index is advanced inside the body while the column name is read.
        for (int i = 0; i < colList.size();)
        {
            // After the post-increment, i is one past the list index. For example, the third
            // selected column (index 2) is read from getValue(3).
            String colName = colList.get(i++).getColumnName();

            // A column with no matching branch falls through every test and is skipped without
            // error, leaving its field at the default.
            if (colName.equals(BaseConfigurationPeer.CONFIGURATION_ID.getColumnName()))
            {
                configurationId = r.getValue(i).asInt();
            }
            else if (colName.equals(BaseConfigurationPeer.CONFIGURATION_GROUP_ID.getColumnName()))
            {
                configurationGroupId = r.getValue(i).asInt();
            }
            else if (colName
                    .equals(BaseConfigurationPeer.CONFIGURATION_DESCRIPTION.getColumnName()))
            {
                configurationDescription = r.getValue(i).asString();
            }
            else if (colName.equals(BaseConfigurationPeer.CONFIGURATION_KEY.getColumnName()))
            {
                configurationKey = r.getValue(i).asString();
            }
            else if (colName.equals(BaseConfigurationPeer.CONFIGURATION_TITLE.getColumnName()))
            {
                configurationTitle = r.getValue(i).asString();
            }
            else if (colName.equals(BaseConfigurationPeer.CONFIGURATION_VALUE.getColumnName()))
            {
                configurationValue = r.getValue(i).asString();
            }
            else if (colName.equals(BaseConfigurationPeer.DATE_ADDED.getColumnName()))
            {
                dateAdded = r.getValue(i).asUtilDate();
            }
            else if (colName.equals(BaseConfigurationPeer.LAST_MODIFIED.getColumnName()))
            {
                lastModified = r.getValue(i).asUtilDate();
            }
            else if (colName.equals(BaseConfigurationPeer.USE_FUNCTION.getColumnName()))
            {
                useFunction = r.getValue(i).asString();
            }
            else if (colName.equals(BaseConfigurationPeer.SET_FUNCTION.getColumnName()))
            {
                setFunction = r.getValue(i).asString();
            }
            else if (colName.equals(BaseConfigurationPeer.STORE_ID.getColumnName()))
            {
                storeId = r.getValue(i).asString();
            }
            else if (colName.equals(BaseConfigurationPeer.SORT_ORDER.getColumnName()))
            {
                sortOrder = r.getValue(i).asInt();
            }
            else if (colName.equals(BaseConfigurationPeer.RETURN_BY_API.getColumnName()))
            {
                // Stored as an integer: 0 gives false, and any other value, such as 1 or -1, gives
                // true.
                int _returnByApi = r.getValue(i).asInt();
                if (_returnByApi == 0)
                {
                    returnByApi = false;
                }
                else
                {
                    returnByApi = true;
                }
            }
        }
    }

    /**
     * @return Returns a String representation of the object
     */
    public String toString()
    {
        // Dumps every field except the status id, one per line. The last line, store id, has no
        // trailing newline.
        StringBuffer str = new StringBuffer();

        str.append("Configuration:\n");

        str.append("id               = " + getConfigurationId() + "\n");
        str.append("group Id         = " + getConfigurationGroupId() + "\n");
        str.append("sort order       = " + getSortOrder() + "\n");
        str.append("title            = " + getConfigurationTitle() + "\n");
        str.append("description      = " + getConfigurationDescription() + "\n");
        str.append("key              = " + getConfigurationKey() + "\n");
        str.append("value            = " + getConfigurationValue() + "\n");
        str.append("last modified    = " + getLastModified() + "\n");
        str.append("date added       = " + getDateAdded() + "\n");
        str.append("return by API    = " + isReturnByApi() + "\n");
        str.append("use function     = " + getUseFunction() + "\n");
        str.append("set function     = " + getSetFunction() + "\n");
        str.append("storeId          = " + getStoreId());

        return str.toString();
    }

    /**
     * @return Returns a brief string representation of the object
     */
    public String toStringBrief()
    {
        // One line that leaves out sort order, description, dates, store id and the returnByApi
        // flag.
        StringBuffer str = new StringBuffer();

        str.append("Configuration:");

        str.append(" id = " + getConfigurationId());
        str.append("  groupId = " + getConfigurationGroupId());
        str.append("  title = " + getConfigurationTitle());
        str.append("  key = " + getConfigurationKey());
        str.append("  value = " + getConfigurationValue());
        str.append("  use fun = " + getUseFunction());
        str.append("  set fun = " + getSetFunction());

        return str.toString();
    }

    /**
     * 
     * @return Returns the configurationId.
     */
    public int getConfigurationId()
    {
        return configurationId;
    }

    /**
     * 
     * @param configurationId
     *            The configurationId to set.
     */
    public void setConfigurationId(int configurationId)
    {
        this.configurationId = configurationId;
    }

    /**
     * 
     * @return Returns the configurationTitle.
     */
    public String getConfigurationTitle()
    {
        return configurationTitle;
    }

    /**
     * 
     * @param configurationTitle
     *            The configurationTitle to set.
     */
    public void setConfigurationTitle(String configurationTitle)
    {
        this.configurationTitle = configurationTitle;
    }

    /**
     * 
     * @return Returns the configurationKey.
     */
    public String getConfigurationKey()
    {
        return configurationKey;
    }

    /**
     * 
     * @param configurationKey
     *            The configurationKey to set.
     */
    public void setConfigurationKey(String configurationKey)
    {
        this.configurationKey = configurationKey;
    }

    /**
     * 
     * @return Returns the configurationValue.
     */
    public String getConfigurationValue()
    {
        return configurationValue;
    }

    /**
     * 
     * @param configurationValue
     *            The configurationValue to set.
     */
    public void setConfigurationValue(String configurationValue)
    {
        this.configurationValue = configurationValue;
    }

    /**
     * 
     * @return Returns the configurationDescription.
     */
    public String getConfigurationDescription()
    {
        return configurationDescription;
    }

    /**
     * 
     * @param configurationDescription
     *            The configurationDescription to set.
     */
    public void setConfigurationDescription(String configurationDescription)
    {
        this.configurationDescription = configurationDescription;
    }

    /**
     * 
     * @return Returns the configurationGroupId.
     */
    public int getConfigurationGroupId()
    {
        return configurationGroupId;
    }

    /**
     * 
     * @param configurationGroupId
     *            The configurationGroupId to set.
     */
    public void setConfigurationGroupId(int configurationGroupId)
    {
        this.configurationGroupId = configurationGroupId;
    }

    /**
     * 
     * @return Returns the sortOrder.
     */
    public int getSortOrder()
    {
        return sortOrder;
    }

    /**
     * 
     * @param sortOrder
     *            The sortOrder to set.
     */
    public void setSortOrder(int sortOrder)
    {
        this.sortOrder = sortOrder;
    }

    /**
     * @return Returns the lastModified.
     */
    public Date getLastModified()
    {
        return lastModified;
    }

    /**
     * @param lastModified
     *            The lastModified to set.
     */
    public void setLastModified(Date lastModified)
    {
        this.lastModified = lastModified;
    }

    /**
     * @return Returns the dateAdded.
     */
    public Date getDateAdded()
    {
        return dateAdded;
    }

    /**
     * @param dateAdded
     *            The dateAdded to set.
     */
    public void setDateAdded(Date dateAdded)
    {
        this.dateAdded = dateAdded;
    }

    /**
     * 
     * @return Returns the useFunction.
     */
    public String getUseFunction()
    {
        return useFunction;
    }

    /**
     * 
     * @param useFunction
     *            The useFunction to set.
     */
    public void setUseFunction(String useFunction)
    {
        this.useFunction = useFunction;
    }

    /**
     * @return Returns the setFunction.
     */
    public String getSetFunction()
    {
        return setFunction;
    }

    /**
     * @param setFunction
     *            The setFunction to set.
     */
    public void setSetFunction(String setFunction)
    {
        this.setFunction = setFunction;
    }

    /**
     * @return Returns the statusId.
     */
    public int getStatusId()
    {
        return statusId;
    }

    /**
     * @param statusId
     *            The statusId to set.
     */
    public void setStatusId(int statusId)
    {
        this.statusId = statusId;
    }

    /**
     * @return Returns the returnByApi flag.
     */
    public boolean isReturnByApi()
    {
        return returnByApi;
    }

    /**
     * @param returnByApi
     *            The returnByApi flag to set.
     */
    public void setReturnByApi(boolean returnByApi)
    {
        this.returnByApi = returnByApi;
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
