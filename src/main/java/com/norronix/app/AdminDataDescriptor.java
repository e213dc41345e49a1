package com.norronix.app;

import java.math.BigDecimal;

/**
 * Describes the page of data to return (offset and limit), its order and extra filters on the
 * custom fields. The rule of a custom field is the search rule of KKCriteria.getSearch (0 exact,
 * 1 ends with, 2 starts with, 3 contains) or, for the Int and Dec fields, of
 * KKCriteria.getSearchCriteria.
 */
public class AdminDataDescriptor
{
    private int offset = 0;
    /**
     * The maximum number of records returned. -1 (default) means no limit.
     */
    private int limit = -1;

    private String orderBy;
    /**
     * The secondary sort key
     */
    private String orderBy_1;

    /**
     * Inactive products are returned unless this is set to false.
     */
    private boolean showInactive = true;

    /**
     * Invisible products are returned only when this is set to true.
     */
    private boolean showInvisible;

    private String custom1;
    private int custom1Rule;
    private String custom2;
    private int custom2Rule;
    private String custom3;
    private int custom3Rule;
    private String custom4;
    private int custom4Rule;
    private String custom5;
    private int custom5Rule;
    private String custom6;
    private int custom6Rule;
    private String custom7;
    private int custom7Rule;
    private String custom8;
    private int custom8Rule;
    private String custom9;
    private int custom9Rule;
    private String custom10;
    private int custom10Rule;
    private Integer custom1Int;
    private int custom1IntRule;
    private Integer custom2Int;
    private int custom2IntRule;
    private BigDecimal custom1Dec;
    private int custom1DecRule;
    private BigDecimal custom2Dec;
    private int custom2DecRule;
    private boolean fillCustomAttrArray;
    private boolean fillMiscItems;
    private boolean fillProductAttributes;
    private boolean fillProductQuantities;

    /**
     * Constructor
     */
    public AdminDataDescriptor()
    {
    }

    /**
     * Constructor with the page to return
     * 
     * @param offset
     *            the offset of the first record
     * @param limit
     *            the maximum number of records, -1 for no limit
     */
    public AdminDataDescriptor(int offset, int limit)
    {
        this.offset = offset;
        this.limit = limit;
    }

    /**
     * @return a String giving the properties of this object
     */
    @Override
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        str.append("DataDescriptor:\n");
        str.append("offset                 = ").append(getOffset()).append("\n");
        str.append("limit                  = ").append(getLimit()).append("\n");
        str.append("orderBy                = ").append(getOrderBy()).append("\n");
        str.append("orderBy_1              = ").append(getOrderBy_1()).append("\n");
        str.append("showInactive           = ").append(isShowInactive()).append("\n");
        str.append("showInvisible          = ").append(isShowInvisible()).append("\n");
        str.append("custom1                = ").append(getCustom1()).append("\n");
        str.append("custom1Rule            = ").append(getCustom1Rule()).append("\n");
        str.append("custom2                = ").append(getCustom2()).append("\n");
        str.append("custom2Rule            = ").append(getCustom2Rule()).append("\n");
        str.append("custom3                = ").append(getCustom3()).append("\n");
        str.append("custom3Rule            = ").append(getCustom3Rule()).append("\n");
        str.append("custom4                = ").append(getCustom4()).append("\n");
        str.append("custom4Rule            = ").append(getCustom4Rule()).append("\n");
        str.append("custom5                = ").append(getCustom5()).append("\n");
        str.append("custom5Rule            = ").append(getCustom5Rule()).append("\n");
        str.append("custom6                = ").append(getCustom6()).append("\n");
        str.append("custom6Rule            = ").append(getCustom6Rule()).append("\n");
        str.append("custom7                = ").append(getCustom7()).append("\n");
        str.append("custom7Rule            = ").append(getCustom7Rule()).append("\n");
        str.append("custom8                = ").append(getCustom8()).append("\n");
        str.append("custom8Rule            = ").append(getCustom8Rule()).append("\n");
        str.append("custom9                = ").append(getCustom9()).append("\n");
        str.append("custom9Rule            = ").append(getCustom9Rule()).append("\n");
        str.append("custom10               = ").append(getCustom10()).append("\n");
        str.append("custom10Rule           = ").append(getCustom10Rule()).append("\n");
        str.append("custom1Int             = ").append(getCustom1Int()).append("\n");
        str.append("custom1IntRule         = ").append(getCustom1IntRule()).append("\n");
        str.append("custom2Int             = ").append(getCustom2Int()).append("\n");
        str.append("custom2IntRule         = ").append(getCustom2IntRule()).append("\n");
        str.append("custom1Dec             = ").append(getCustom1Dec()).append("\n");
        str.append("custom1DecRule         = ").append(getCustom1DecRule()).append("\n");
        str.append("custom2Dec             = ").append(getCustom2Dec()).append("\n");
        str.append("custom2DecRule         = ").append(getCustom2DecRule()).append("\n");
        str.append("fillCustomAttrArray    = ").append(isFillCustomAttrArray()).append("\n");
        str.append("fillMiscItems          = ").append(isFillMiscItems()).append("\n");
        str.append("fillProductAttributes  = ").append(isFillProductAttributes()).append("\n");
        str.append("fillProductQuantities  = ").append(isFillProductQuantities()).append("\n");
        return str.toString();
    }

    /**
     * @return the offset
     */
    public int getOffset()
    {
        return offset;
    }

    /**
     * @param offset
     *            the offset to set
     */
    public void setOffset(int offset)
    {
        this.offset = offset;
    }

    /**
     * @return the limit
     */
    public int getLimit()
    {
        return limit;
    }

    /**
     * @param limit
     *            the limit to set
     */
    public void setLimit(int limit)
    {
        this.limit = limit;
    }

    /**
     * @return the orderBy
     */
    public String getOrderBy()
    {
        return orderBy;
    }

    /**
     * @param orderBy
     *            the orderBy to set
     */
    public void setOrderBy(String orderBy)
    {
        this.orderBy = orderBy;
    }

    /**
     * @return the orderBy_1
     */
    public String getOrderBy_1()
    {
        return orderBy_1;
    }

    /**
     * @param orderBy_1
     *            the orderBy_1 to set
     */
    public void setOrderBy_1(String orderBy_1)
    {
        this.orderBy_1 = orderBy_1;
    }

    /**
     * @return the showInactive
     */
    public boolean isShowInactive()
    {
        return showInactive;
    }

    /**
     * @param showInactive
     *            the showInactive to set
     */
    public void setShowInactive(boolean showInactive)
    {
        this.showInactive = showInactive;
    }

    /**
     * @return the showInvisible
     */
    public boolean isShowInvisible()
    {
        return showInvisible;
    }

    /**
     * @param showInvisible
     *            the showInvisible to set
     */
    public void setShowInvisible(boolean showInvisible)
    {
        this.showInvisible = showInvisible;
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
     * @return the custom1Rule
     */
    public int getCustom1Rule()
    {
        return custom1Rule;
    }

    /**
     * @param custom1Rule
     *            the custom1Rule to set
     */
    public void setCustom1Rule(int custom1Rule)
    {
        this.custom1Rule = custom1Rule;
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
     * @return the custom2Rule
     */
    public int getCustom2Rule()
    {
        return custom2Rule;
    }

    /**
     * @param custom2Rule
     *            the custom2Rule to set
     */
    public void setCustom2Rule(int custom2Rule)
    {
        this.custom2Rule = custom2Rule;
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
     * @return the custom3Rule
     */
    public int getCustom3Rule()
    {
        return custom3Rule;
    }

    /**
     * @param custom3Rule
     *            the custom3Rule to set
     */
    public void setCustom3Rule(int custom3Rule)
    {
        this.custom3Rule = custom3Rule;
    }

    /**
     * @return the custom4
     */
    public String getCustom4()
    {
        return custom4;
    }

    /**
     * @param custom4
     *            the custom4 to set
     */
    public void setCustom4(String custom4)
    {
        this.custom4 = custom4;
    }

    /**
     * @return the custom4Rule
     */
    public int getCustom4Rule()
    {
        return custom4Rule;
    }

    /**
     * @param custom4Rule
     *            the custom4Rule to set
     */
    public void setCustom4Rule(int custom4Rule)
    {
        this.custom4Rule = custom4Rule;
    }

    /**
     * @return the custom5
     */
    public String getCustom5()
    {
        return custom5;
    }

    /**
     * @param custom5
     *            the custom5 to set
     */
    public void setCustom5(String custom5)
    {
        this.custom5 = custom5;
    }

    /**
     * @return the custom5Rule
     */
    public int getCustom5Rule()
    {
        return custom5Rule;
    }

    /**
     * @param custom5Rule
     *            the custom5Rule to set
     */
    public void setCustom5Rule(int custom5Rule)
    {
        this.custom5Rule = custom5Rule;
    }

    /**
     * @return the custom6
     */
    public String getCustom6()
    {
        return custom6;
    }

    /**
     * @param custom6
     *            the custom6 to set
     */
    public void setCustom6(String custom6)
    {
        this.custom6 = custom6;
    }

    /**
     * @return the custom6Rule
     */
    public int getCustom6Rule()
    {
        return custom6Rule;
    }

    /**
     * @param custom6Rule
     *            the custom6Rule to set
     */
    public void setCustom6Rule(int custom6Rule)
    {
        this.custom6Rule = custom6Rule;
    }

    /**
     * @return the custom7
     */
    public String getCustom7()
    {
        return custom7;
    }

    /**
     * @param custom7
     *            the custom7 to set
     */
    public void setCustom7(String custom7)
    {
        this.custom7 = custom7;
    }

    /**
     * @return the custom7Rule
     */
    public int getCustom7Rule()
    {
        return custom7Rule;
    }

    /**
     * @param custom7Rule
     *            the custom7Rule to set
     */
    public void setCustom7Rule(int custom7Rule)
    {
        this.custom7Rule = custom7Rule;
    }

    /**
     * @return the custom8
     */
    public String getCustom8()
    {
        return custom8;
    }

    /**
     * @param custom8
     *            the custom8 to set
     */
    public void setCustom8(String custom8)
    {
        this.custom8 = custom8;
    }

    /**
     * @return the custom8Rule
     */
    public int getCustom8Rule()
    {
        return custom8Rule;
    }

    /**
     * @param custom8Rule
     *            the custom8Rule to set
     */
    public void setCustom8Rule(int custom8Rule)
    {
        this.custom8Rule = custom8Rule;
    }

    /**
     * @return the custom9
     */
    public String getCustom9()
    {
        return custom9;
    }

    /**
     * @param custom9
     *            the custom9 to set
     */
    public void setCustom9(String custom9)
    {
        this.custom9 = custom9;
    }

    /**
     * @return the custom9Rule
     */
    public int getCustom9Rule()
    {
        return custom9Rule;
    }

    /**
     * @param custom9Rule
     *            the custom9Rule to set
     */
    public void setCustom9Rule(int custom9Rule)
    {
        this.custom9Rule = custom9Rule;
    }

    /**
     * @return the custom10
     */
    public String getCustom10()
    {
        return custom10;
    }

    /**
     * @param custom10
     *            the custom10 to set
     */
    public void setCustom10(String custom10)
    {
        this.custom10 = custom10;
    }

    /**
     * @return the custom10Rule
     */
    public int getCustom10Rule()
    {
        return custom10Rule;
    }

    /**
     * @param custom10Rule
     *            the custom10Rule to set
     */
    public void setCustom10Rule(int custom10Rule)
    {
        this.custom10Rule = custom10Rule;
    }

    /**
     * @return the custom1Int
     */
    public Integer getCustom1Int()
    {
        return custom1Int;
    }

    /**
     * @param custom1Int
     *            the custom1Int to set
     */
    public void setCustom1Int(Integer custom1Int)
    {
        this.custom1Int = custom1Int;
    }

    /**
     * @return the custom1IntRule
     */
    public int getCustom1IntRule()
    {
        return custom1IntRule;
    }

    /**
     * @param custom1IntRule
     *            the custom1IntRule to set
     */
    public void setCustom1IntRule(int custom1IntRule)
    {
        this.custom1IntRule = custom1IntRule;
    }

    /**
     * @return the custom2Int
     */
    public Integer getCustom2Int()
    {
        return custom2Int;
    }

    /**
     * @param custom2Int
     *            the custom2Int to set
     */
    public void setCustom2Int(Integer custom2Int)
    {
        this.custom2Int = custom2Int;
    }

    /**
     * @return the custom2IntRule
     */
    public int getCustom2IntRule()
    {
        return custom2IntRule;
    }

    /**
     * @param custom2IntRule
     *            the custom2IntRule to set
     */
    public void setCustom2IntRule(int custom2IntRule)
    {
        this.custom2IntRule = custom2IntRule;
    }

    /**
     * @return the custom1Dec
     */
    public BigDecimal getCustom1Dec()
    {
        return custom1Dec;
    }

    /**
     * @param custom1Dec
     *            the custom1Dec to set
     */
    public void setCustom1Dec(BigDecimal custom1Dec)
    {
        this.custom1Dec = custom1Dec;
    }

    /**
     * @return the custom1DecRule
     */
    public int getCustom1DecRule()
    {
        return custom1DecRule;
    }

    /**
     * @param custom1DecRule
     *            the custom1DecRule to set
     */
    public void setCustom1DecRule(int custom1DecRule)
    {
        this.custom1DecRule = custom1DecRule;
    }

    /**
     * @return the custom2Dec
     */
    public BigDecimal getCustom2Dec()
    {
        return custom2Dec;
    }

    /**
     * @param custom2Dec
     *            the custom2Dec to set
     */
    public void setCustom2Dec(BigDecimal custom2Dec)
    {
        this.custom2Dec = custom2Dec;
    }

    /**
     * @return the custom2DecRule
     */
    public int getCustom2DecRule()
    {
        return custom2DecRule;
    }

    /**
     * @param custom2DecRule
     *            the custom2DecRule to set
     */
    public void setCustom2DecRule(int custom2DecRule)
    {
        this.custom2DecRule = custom2DecRule;
    }

    /**
     * @return the fillCustomAttrArray
     */
    public boolean isFillCustomAttrArray()
    {
        return fillCustomAttrArray;
    }

    /**
     * @param fillCustomAttrArray
     *            the fillCustomAttrArray to set
     */
    public void setFillCustomAttrArray(boolean fillCustomAttrArray)
    {
        this.fillCustomAttrArray = fillCustomAttrArray;
    }

    /**
     * @return the fillMiscItems
     */
    public boolean isFillMiscItems()
    {
        return fillMiscItems;
    }

    /**
     * @param fillMiscItems
     *            the fillMiscItems to set
     */
    public void setFillMiscItems(boolean fillMiscItems)
    {
        this.fillMiscItems = fillMiscItems;
    }

    /**
     * @return the fillProductAttributes
     */
    public boolean isFillProductAttributes()
    {
        return fillProductAttributes;
    }

    /**
     * @param fillProductAttributes
     *            the fillProductAttributes to set
     */
    public void setFillProductAttributes(boolean fillProductAttributes)
    {
        this.fillProductAttributes = fillProductAttributes;
    }

    /**
     * @return the fillProductQuantities
     */
    public boolean isFillProductQuantities()
    {
        return fillProductQuantities;
    }

    /**
     * @param fillProductQuantities
     *            the fillProductQuantities to set
     */
    public void setFillProductQuantities(boolean fillProductQuantities)
    {
        this.fillProductQuantities = fillProductQuantities;
    }
}
