package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

/**
 * This object is used to pass the criteria that is being searched on when looking for
 * stores.
 */
@SuppressWarnings("deprecation")
public class AdminStoreSearch
{
    /**
     * enabled=true
     */
    public static final int ENABLED_TRUE = 1;

    /**
     * enabled=false
     */
    public static final int ENABLED_FALSE = 2;

    /**
     * Do not check for enabled or not
     */
    public static final int ENABLED_BOTH = 3;

    /**
     * deleted=true
     */
    public static final int DELETED_TRUE = 1;

    /**
     * deleted=false
     */
    
    public static final int DELETED_FALSE = 2;

    /**
     * Do not check for deleted or not
     */
    public static final int DELETED_BOTH = 3;

    /**
     * underMaintenance=true
     */
    public static final int MAINTENANCE_TRUE = 1;

    /**
     * underMaintenance=false
     */
    public static final int MAINTENANCE_FALSE = 2;

    /**
     * Do not check for underMaintenance or not
     */
    public static final int MAINTENANCE_BOTH = 3;

    /**
     * Order by columns
     */
    public static final String ORDER_BY_STORE_ENABLED_ASCENDING = "ORDER_BY_STORE_ENABLED_ASCENDING";
    /**
     * These are plain strings carried in orderBy. Nothing in this class checks them against
     * orderBy.
     */
    public static final String ORDER_BY_STORE_ENABLED_DESCENDING = "ORDER_BY_STORE_ENABLED_DESCENDING";
    public static final String ORDER_BY_STORE_DELETED_ASCENDING = "ORDER_BY_STORE_DELETED_ASCENDING";
    public static final String ORDER_BY_STORE_DELETED_DESCENDING = "ORDER_BY_STORE_DELETED_DESCENDING";
    public static final String ORDER_BY_STORE_UNDER_MAINT_DESCENDING = "ORDER_BY_STORE_UNDER_MAINT_DESCENDING";
    public static final String ORDER_BY_STORE_UNDER_MAINT_ASCENDING = "ORDER_BY_STORE_UNDER_MAINT_ASCENDING";

    private String storeId = null;

    /**
     * Left null unless setStoreIds is called. The array is stored and returned without copying.
     */
    private String[] storeIds = null;

    /**
     * The storeId, name and description rules all default to 4 and are stored without range
     * checks.
     */
    private int storeIdRule = 4;

    /**
     * Whether default wildcards are used with the {@link #storeId storeId}.
     */
    private boolean useDefaultWildCardsWithStoreId = true;

    private String name = null;

    private int nameRule = 4;

    private String description = null;

    private int descriptionRule = 4;

    private int enabledChoice = ENABLED_BOTH;

    /**
     * Unlike the enabled and maintenance choices, which default to BOTH, deletedChoice defaults to
     * DELETED_FALSE.
     */
    private int deletedChoice = DELETED_FALSE;

    private int maintenanceChoice = MAINTENANCE_BOTH;

    /**
     * Defaults to -1, unlike the 0 that AdminStore uses for its vendorId.
     */
    private int vendorId = -1;

    /**
     * Defines how the data will be ordered in the search
     */
    private String orderBy = null;

    /**
     * Constructor
     */
    public AdminStoreSearch()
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
    public AdminStoreSearch(Record vr, KKCriteria c) throws DataSetException
    {
        // Nothing to do here at the moment
    }

    /**
     * @return string representation
     * 
     */
    @Override
    public String toString()
    {
        StringBuffer str = new StringBuffer();

        str.append("AdminStoreSearch:\n");
        str.append("StoreId                = ").append(getStoreId()).append("\n");
        str.append("StoreIdRule            = ").append(getStoreIdRule()).append("\n");
        // The deprecated getter is called here and in toStringBrief, which is why the class
        // suppresses deprecation warnings.
        str.append("Use Default Wildcards? = ").append(isUseDefaultWildCardsWithStoreId()).append("\n");
        str.append("Name                   = ").append(getName()).append("\n");
        str.append("NameRule               = ").append(getNameRule()).append("\n");
        str.append("Description            = ").append(getDescription()).append("\n");
        str.append("DescriptionRule        = ").append(getDescriptionRule()).append("\n");
        str.append("Vendor Id              = ").append(getVendorId()).append("\n");
        str.append("Enabled Choice         = ").append(getEnabledChoice()).append("\n");
        str.append("Maintenance Choice     = ").append(getMaintenanceChoice()).append("\n");
        str.append("Deleted Choice         = ").append(getDeletedChoice()).append("\n");
        str.append("Order by               = ").append(getOrderBy()).append("\n");
        // Each id is printed on its own line. Nothing is printed for a null or empty array.
        if (storeIds != null && storeIds.length > 0)
        {
            for (int i = 0; i < storeIds.length; i++)
            {
                String id = storeIds[i];
                str.append("Id in storeIds         = ").append(id).append("\n");
            }
        }

        return str.toString();
    }

    /**
     * @return brief string representation
     * 
     */
    public String toStringBrief()
    {
        StringBuffer str = new StringBuffer();

        str.append("AdminStoreSearch: ");
        str.append(getStoreId()).append(" ");
        str.append("(add % ? "+isUseDefaultWildCardsWithStoreId()).append(") ");
        str.append(getName()).append(" ");
        // The choices are printed as their numeric codes, in the order enabled, maintenance,
        // deleted.
        str.append(getEnabledChoice()).append(" ");
        str.append(getMaintenanceChoice()).append(" ");
        str.append(getDeletedChoice()).append(" ");

        return str.toString();
    }
    
    
    
    /**
     * @return Returns the name.
     */
    public String getName()
    {
        return name;
    }



    /**
     * @param name The name to set.
     */
    public void setName(String name)
    {
        this.name = name;
    }



    /**
     * @return Returns the storeId.
     */
    public String getStoreId()
    {
        return storeId;
    }



    /**
     * @param storeId The storeId to set.
     */
    public void setStoreId(String storeId)
    {
        this.storeId = storeId;
    }



    /**
     * @return Returns the deletedChoice.
     */
    public int getDeletedChoice()
    {
        return deletedChoice;
    }



    /**
     * @param deletedChoice The deletedChoice to set.
     */
    public void setDeletedChoice(int deletedChoice)
    {
        this.deletedChoice = deletedChoice;
    }



    /**
     * @return Returns the maintenanceChoice.
     */
    public int getMaintenanceChoice()
    {
        return maintenanceChoice;
    }



    /**
     * @param maintenanceChoice The maintenanceChoice to set.
     */
    public void setMaintenanceChoice(int maintenanceChoice)
    {
        this.maintenanceChoice = maintenanceChoice;
    }



    /**
     * @return Returns the orderBy.
     */
    public String getOrderBy()
    {
        return orderBy;
    }



    /**
     * @param orderBy The orderBy to set.
     */
    public void setOrderBy(String orderBy)
    {
        this.orderBy = orderBy;
    }



    /**
     * @return Returns the description.
     */
    public String getDescription()
    {
        return description;
    }



    /**
     * @param description The description to set.
     */
    public void setDescription(String description)
    {
        this.description = description;
    }



    /**
     * @return Returns the enabledChoice.
     */
    public int getEnabledChoice()
    {
        return enabledChoice;
    }



    /**
     * @param enabledChoice The enabledChoice to set.
     */
    public void setEnabledChoice(int enabledChoice)
    {
        this.enabledChoice = enabledChoice;
    }



    /**
     * @return Returns the useDefaultWildCardsWithStoreId.
     * @deprecated 
     */
    @Deprecated
    public boolean isUseDefaultWildCardsWithStoreId()
    {
        return useDefaultWildCardsWithStoreId;
    }



    /**
     * @param useDefaultWildCardsWithStoreId The useDefaultWildCardsWithStoreId to set.
     * @deprecated 
     */
    @Deprecated
    public void setUseDefaultWildCardsWithStoreId(boolean useDefaultWildCardsWithStoreId)
    {
        this.useDefaultWildCardsWithStoreId = useDefaultWildCardsWithStoreId;
    }



    /**
     * @return Returns the storeIdRule.
     */
    public int getStoreIdRule()
    {
        return storeIdRule;
    }



    /**
     * @param storeIdRule The storeIdRule to set.
     */
    public void setStoreIdRule(int storeIdRule)
    {
        this.storeIdRule = storeIdRule;
    }



    /**
     * @return Returns the nameRule.
     */
    public int getNameRule()
    {
        return nameRule;
    }



    /**
     * @param nameRule The nameRule to set.
     */
    public void setNameRule(int nameRule)
    {
        this.nameRule = nameRule;
    }



    /**
     * @return Returns the descriptionRule.
     */
    public int getDescriptionRule()
    {
        return descriptionRule;
    }



    /**
     * @param descriptionRule The descriptionRule to set.
     */
    public void setDescriptionRule(int descriptionRule)
    {
        this.descriptionRule = descriptionRule;
    }



    /**
     * @return Returns the vendorId.
     */
    public int getVendorId()
    {
        return vendorId;
    }



    /**
     * @param vendorId The vendorId to set.
     */
    public void setVendorId(int vendorId)
    {
        this.vendorId = vendorId;
    }



    /**
     * @return Returns the storeIds.
     */
    public String[] getStoreIds()
    {
        return storeIds;
    }



    /**
     * @param storeIds The storeIds to set.
     */
    public void setStoreIds(String[] storeIds)
    {
        this.storeIds = storeIds;
    }
}
