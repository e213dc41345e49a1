package com.norronix.app;

/**
 * Options for controlling which area of the database to check for
 * dataIntegrity. See {@link AdminEng#checkDataIntegrity
 * AdminEng.checkDataIntegrity}
 */
public class AdminDataIntegrityOptions
{

    /**
     * No data area to check
     */
    public static final int DATA_AREA_NONE = -1;
    
    /**
     * Check all data
     */
    public static final int DATA_AREA_ALL = 0;
    
    /**
     * Check Customer Groups
     */
    public static final int DATA_AREA_CUSTOMER_GROUPS = 1;
    
    /**
     * Check Order Statuses
     */
    public static final int DATA_AREA_ORDER_STATUSES = 2;
    
    /**
     * Check Misc Item Types
     */
    public static final int DATA_AREA_MISC_ITEM_TYPES = 3;
    
    /**
     * Check Products
     */
    public static final int DATA_AREA_PRODUCTS = 4;
    
    /**
     * Check Categories
     */
    public static final int DATA_AREA_CATEGORIES = 5;
    
    /**
     * Check Manufacturers
     */
    public static final int DATA_AREA_MANUFACTURERS = 6;
    
    /**
     * Check tags
     */
    public static final int DATA_AREA_TAGS = 7;

    /**
     * Check tag groups
     */
    public static final int DATA_AREA_TAG_GROUPS = 8;
    
    /**
     * Check content
     */
    public static final int DATA_AREA_CONTENT = 9;
    
    /**
     * Check content types
     */
    public static final int DATA_AREA_CONTENT_TYPES = 10;
    
    /**
     * Check order return statuses
     */
    public static final int DATA_AREA_ORDER_RETURN_STATUSES = 11;
    
    
    /**
     * The default is DATA_AREA_NONE (-1), not DATA_AREA_ALL (0), so a new options object names no
     * area until setDataArea is called.
     */
    private int dataArea = DATA_AREA_NONE;
    /**
     * The default is false, so no repair is requested unless this is set.
     */
    private boolean attemptRepair = false;
    private String custom;
    
    /**
     * Get a string representation of the class contents.
     *
     * @return string
     */
    @Override
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        str.append("AdminDataIntegrityOptions:\n");
        // The area is printed as its raw number, e.g. 4 for DATA_AREA_PRODUCTS.
        str.append(" dataArea:      ").append(this.getDataArea()).append("\n");
        str.append(" attemptRepair: ").append(this.isAttemptRepair()).append("\n");
        str.append(" custom:        ").append(this.getCustom()).append("\n");
        return str.toString();
    }

    /**
     * Method: getDataArea<br>
     * <br>
     * Check the integrity of this area of the DB that is defined by one of the constants:<ul>
     * <li>DATA_AREA_ALL</li>
     * <li>DATA_AREA_CUSTOMER_GROUPS</li>
     * <li>DATA_AREA_ORDER_STATUSES</li>
     * <li>DATA_AREA_MISC_ITEM_TYPES</li>
     * <li>DATA_AREA_PRODUCTS</li>
     * <li>DATA_AREA_CATEGORIES</li>
     * <li>DATA_AREA_MANUFACTURERS</li>
     * </ul>
     * 
     * @return int
     */
    public int getDataArea()
    {
        return dataArea;
    }

    /**
     * Method: setDataArea<br>
     *
     * @param dataArea
     *            the dataArea to set
     */
    public void setDataArea(int dataArea)
    {
        // Any int is accepted here; it is not checked against the DATA_AREA constants.
        this.dataArea = dataArea;
    }

    /**
     * Method: isAttemptRepair<br>
     * <br>
     * Some consistency errors may be corrected automatically. If this parameter is set to
     * true, then some of these errors will be corrected.
     * 
     * @return boolean
     */
    public boolean isAttemptRepair()
    {
        return attemptRepair;
    }

    /**
     * Method: setAttemptRepair<br>
     *
     * @param attemptRepair
     */
    public void setAttemptRepair(boolean attemptRepair)
    {
        this.attemptRepair = attemptRepair;
    }

    /**
     * Method: getCustom<br>
     * <br>
     * A custom field that may be used as needed
     *
     * @return String
     */
    public String getCustom()
    {
        return custom;
    }

    /**
     * Method: setCustom<br>
     *
     * @param custom
     */
    public void setCustom(String custom)
    {
        this.custom = custom;
    }
    
}
