package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BasePromotionPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.util.Date;

import org.apache.torque.util.UniqueColumnList;

/**
 * A promotion, with its rules and optionally its coupons and usage statistics.
 */
public class AdminPromotion
{
    private int id;
    private String name;
    private String description;
    private String orderTotalCode;
    private boolean active;
    private boolean cumulative;
    private boolean requiresCoupon;
    private Date startDate;
    private Date endDate;
    private Date dateAdded;
    private Date lastModified;
    private int maxUse;
    private int totalMaxUse;
    private int timesUsed;
    private int categoryRule;
    private int customerRule;
    private int customerGroupRule;
    private int manufacturerRule;
    private int productRule;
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
    private String custom11;
    private String custom12;
    private String custom13;
    private String custom14;
    private String custom15;
    private String custom16;
    private String custom17;
    private String custom18;
    private String custom19;
    private String custom20;
    private AdminCoupon[] coupons;
    private int numCustomers;
    private int numManufacturers;
    private int numCategories;
    private int numProducts;
    private int numCoupons;
    private int numCustomerGroups;
    private int numExpressions;
    /**
     * True adds the promotion tester expression to the promotion, false removes it and null leaves
     * it as it is (Enterprise edition only).
     */
    private Boolean setTestMode;

    /**
     * Constructor
     */
    public AdminPromotion()
    {
    }

    /**
     * Fills the fields whose columns are in the criteria's select list. The other fields keep
     * their defaults and selected columns that match no field are skipped. Columns are
     * matched on their SQL expression (table.column).
     * 
     * @param vr
     *            a selected row
     * @param c
     *            the criteria holding the select columns, in row order
     * @throws DataSetException
     */
    public AdminPromotion(Record vr, KKCriteria c) throws DataSetException
    {
        KKRecord r = new KKRecord(vr);
        UniqueColumnList colList = c.getSelectColumns();
        int i = 0;
        while (i < colList.size())
        {
            // i is advanced before the value is read, so it is the 1-based position in the row
            String colName = colList.get(i++).getSqlExpression();

            if (colName.equals(BasePromotionPeer.PROMOTION_ID.getSqlExpression()))
            {
                this.id = r.getValue(i).asInt();
            } else if (colName.equals(BasePromotionPeer.NAME.getSqlExpression()))
            {
                this.name = r.getValue(i).asString();
            } else if (colName.equals(BasePromotionPeer.DESCRIPTION.getSqlExpression()))
            {
                this.description = r.getValue(i).asString();
            } else if (colName.equals(BasePromotionPeer.ORDER_TOTAL_CODE.getSqlExpression()))
            {
                this.orderTotalCode = r.getValue(i).asString();
            } else if (colName.equals(BasePromotionPeer.ACTIVE.getSqlExpression()))
            {
                this.active = r.getValue(i).asInt() != 0;
            } else if (colName.equals(BasePromotionPeer.CUMULATIVE.getSqlExpression()))
            {
                this.cumulative = r.getValue(i).asInt() != 0;
            } else if (colName.equals(BasePromotionPeer.REQUIRES_COUPON.getSqlExpression()))
            {
                this.requiresCoupon = r.getValue(i).asInt() != 0;
            } else if (colName.equals(BasePromotionPeer.START_DATE.getSqlExpression()))
            {
                this.startDate = r.getValue(i).asUtilDate();
            } else if (colName.equals(BasePromotionPeer.END_DATE.getSqlExpression()))
            {
                this.endDate = r.getValue(i).asUtilDate();
            } else if (colName.equals(BasePromotionPeer.DATE_ADDED.getSqlExpression()))
            {
                this.dateAdded = r.getValue(i).asUtilDate();
            } else if (colName.equals(BasePromotionPeer.LAST_MODIFIED.getSqlExpression()))
            {
                this.lastModified = r.getValue(i).asUtilDate();
            } else if (colName.equals(BasePromotionPeer.MAX_USE.getSqlExpression()))
            {
                this.maxUse = r.getValue(i).asInt();
            } else if (colName.equals(BasePromotionPeer.TOTAL_MAX_USE.getSqlExpression()))
            {
                this.totalMaxUse = r.getValue(i).asInt();
            } else if (colName.equals(BasePromotionPeer.TIMES_USED.getSqlExpression()))
            {
                this.timesUsed = r.getValue(i).asInt();
            } else if (colName.equals(BasePromotionPeer.CATEGORY_RULE.getSqlExpression()))
            {
                this.categoryRule = r.getValue(i).asInt();
            } else if (colName.equals(BasePromotionPeer.CUSTOMER_RULE.getSqlExpression()))
            {
                this.customerRule = r.getValue(i).asInt();
            } else if (colName.equals(BasePromotionPeer.CUSTOMER_GROUP_RULE.getSqlExpression()))
            {
                this.customerGroupRule = r.getValue(i).asInt();
            } else if (colName.equals(BasePromotionPeer.MANUFACTURER_RULE.getSqlExpression()))
            {
                this.manufacturerRule = r.getValue(i).asInt();
            } else if (colName.equals(BasePromotionPeer.PRODUCT_RULE.getSqlExpression()))
            {
                this.productRule = r.getValue(i).asInt();
            } else if (colName.equals(BasePromotionPeer.CUSTOM1.getSqlExpression()))
            {
                this.custom1 = r.getValue(i).asString();
            } else if (colName.equals(BasePromotionPeer.CUSTOM2.getSqlExpression()))
            {
                this.custom2 = r.getValue(i).asString();
            } else if (colName.equals(BasePromotionPeer.CUSTOM3.getSqlExpression()))
            {
                this.custom3 = r.getValue(i).asString();
            } else if (colName.equals(BasePromotionPeer.CUSTOM4.getSqlExpression()))
            {
                this.custom4 = r.getValue(i).asString();
            } else if (colName.equals(BasePromotionPeer.CUSTOM5.getSqlExpression()))
            {
                this.custom5 = r.getValue(i).asString();
            } else if (colName.equals(BasePromotionPeer.CUSTOM6.getSqlExpression()))
            {
                this.custom6 = r.getValue(i).asString();
            } else if (colName.equals(BasePromotionPeer.CUSTOM7.getSqlExpression()))
            {
                this.custom7 = r.getValue(i).asString();
            } else if (colName.equals(BasePromotionPeer.CUSTOM8.getSqlExpression()))
            {
                this.custom8 = r.getValue(i).asString();
            } else if (colName.equals(BasePromotionPeer.CUSTOM9.getSqlExpression()))
            {
                this.custom9 = r.getValue(i).asString();
            } else if (colName.equals(BasePromotionPeer.CUSTOM10.getSqlExpression()))
            {
                this.custom10 = r.getValue(i).asString();
            } else if (colName.equals(BasePromotionPeer.CUSTOM11.getSqlExpression()))
            {
                this.custom11 = r.getValue(i).asString();
            } else if (colName.equals(BasePromotionPeer.CUSTOM12.getSqlExpression()))
            {
                this.custom12 = r.getValue(i).asString();
            } else if (colName.equals(BasePromotionPeer.CUSTOM13.getSqlExpression()))
            {
                this.custom13 = r.getValue(i).asString();
            } else if (colName.equals(BasePromotionPeer.CUSTOM14.getSqlExpression()))
            {
                this.custom14 = r.getValue(i).asString();
            } else if (colName.equals(BasePromotionPeer.CUSTOM15.getSqlExpression()))
            {
                this.custom15 = r.getValue(i).asString();
            } else if (colName.equals(BasePromotionPeer.CUSTOM16.getSqlExpression()))
            {
                this.custom16 = r.getValue(i).asString();
            } else if (colName.equals(BasePromotionPeer.CUSTOM17.getSqlExpression()))
            {
                this.custom17 = r.getValue(i).asString();
            } else if (colName.equals(BasePromotionPeer.CUSTOM18.getSqlExpression()))
            {
                this.custom18 = r.getValue(i).asString();
            } else if (colName.equals(BasePromotionPeer.CUSTOM19.getSqlExpression()))
            {
                this.custom19 = r.getValue(i).asString();
            } else if (colName.equals(BasePromotionPeer.CUSTOM20.getSqlExpression()))
            {
                this.custom20 = r.getValue(i).asString();
            }
        }
    }

    /**
     * @return a String giving the properties of this object
     */
    @Override
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        str.append("Promotion:\n");
        str.append("id                 = ").append(getId()).append("\n");
        str.append("name               = ").append(getName()).append("\n");
        str.append("description        = ").append(getDescription()).append("\n");
        str.append("orderTotalCode     = ").append(getOrderTotalCode()).append("\n");
        str.append("active             = ").append(isActive()).append("\n");
        str.append("cumulative         = ").append(isCumulative()).append("\n");
        str.append("requiresCoupon     = ").append(isRequiresCoupon()).append("\n");
        str.append("startDate          = ").append(getStartDate()).append("\n");
        str.append("endDate            = ").append(getEndDate()).append("\n");
        str.append("dateAdded          = ").append(getDateAdded()).append("\n");
        str.append("lastModified       = ").append(getLastModified()).append("\n");
        str.append("maxUse             = ").append(getMaxUse()).append("\n");
        str.append("totalMaxUse        = ").append(getTotalMaxUse()).append("\n");
        str.append("timesUsed          = ").append(getTimesUsed()).append("\n");
        str.append("categoryRule       = ").append(getCategoryRule()).append("\n");
        str.append("customerRule       = ").append(getCustomerRule()).append("\n");
        str.append("customerGroupRule  = ").append(getCustomerGroupRule()).append("\n");
        str.append("manufacturerRule   = ").append(getManufacturerRule()).append("\n");
        str.append("productRule        = ").append(getProductRule()).append("\n");
        str.append("custom1            = ").append(getCustom1()).append("\n");
        str.append("custom2            = ").append(getCustom2()).append("\n");
        str.append("custom3            = ").append(getCustom3()).append("\n");
        str.append("custom4            = ").append(getCustom4()).append("\n");
        str.append("custom5            = ").append(getCustom5()).append("\n");
        str.append("custom6            = ").append(getCustom6()).append("\n");
        str.append("custom7            = ").append(getCustom7()).append("\n");
        str.append("custom8            = ").append(getCustom8()).append("\n");
        str.append("custom9            = ").append(getCustom9()).append("\n");
        str.append("custom10           = ").append(getCustom10()).append("\n");
        str.append("custom11           = ").append(getCustom11()).append("\n");
        str.append("custom12           = ").append(getCustom12()).append("\n");
        str.append("custom13           = ").append(getCustom13()).append("\n");
        str.append("custom14           = ").append(getCustom14()).append("\n");
        str.append("custom15           = ").append(getCustom15()).append("\n");
        str.append("custom16           = ").append(getCustom16()).append("\n");
        str.append("custom17           = ").append(getCustom17()).append("\n");
        str.append("custom18           = ").append(getCustom18()).append("\n");
        str.append("custom19           = ").append(getCustom19()).append("\n");
        str.append("custom20           = ").append(getCustom20()).append("\n");
        if (getCoupons() != null)
        {
            str.append("coupons            = ").append(getCoupons().length).append("\n");
        } else
        {
            str.append("coupons            = null\n");
        }
        str.append("numCustomers       = ").append(getNumCustomers()).append("\n");
        str.append("numManufacturers   = ").append(getNumManufacturers()).append("\n");
        str.append("numCategories      = ").append(getNumCategories()).append("\n");
        str.append("numProducts        = ").append(getNumProducts()).append("\n");
        str.append("numCoupons         = ").append(getNumCoupons()).append("\n");
        str.append("numCustomerGroups  = ").append(getNumCustomerGroups()).append("\n");
        str.append("numExpressions     = ").append(getNumExpressions()).append("\n");
        str.append("setTestMode        = ").append(getSetTestMode()).append("\n");
        return str.toString();
    }

    /**
     * @return the id
     */
    public int getId()
    {
        return id;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(int id)
    {
        this.id = id;
    }

    /**
     * @return the name
     */
    public String getName()
    {
        return name;
    }

    /**
     * @param name
     *            the name to set
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * @return the description
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * @param description
     *            the description to set
     */
    public void setDescription(String description)
    {
        this.description = description;
    }

    /**
     * @return the orderTotalCode
     */
    public String getOrderTotalCode()
    {
        return orderTotalCode;
    }

    /**
     * @param orderTotalCode
     *            the orderTotalCode to set
     */
    public void setOrderTotalCode(String orderTotalCode)
    {
        this.orderTotalCode = orderTotalCode;
    }

    /**
     * @return the active
     */
    public boolean isActive()
    {
        return active;
    }

    /**
     * @param active
     *            the active to set
     */
    public void setActive(boolean active)
    {
        this.active = active;
    }

    /**
     * @return the cumulative
     */
    public boolean isCumulative()
    {
        return cumulative;
    }

    /**
     * @param cumulative
     *            the cumulative to set
     */
    public void setCumulative(boolean cumulative)
    {
        this.cumulative = cumulative;
    }

    /**
     * @return the requiresCoupon
     */
    public boolean isRequiresCoupon()
    {
        return requiresCoupon;
    }

    /**
     * @param requiresCoupon
     *            the requiresCoupon to set
     */
    public void setRequiresCoupon(boolean requiresCoupon)
    {
        this.requiresCoupon = requiresCoupon;
    }

    /**
     * @return the startDate
     */
    public Date getStartDate()
    {
        return startDate;
    }

    /**
     * @param startDate
     *            the startDate to set
     */
    public void setStartDate(Date startDate)
    {
        this.startDate = startDate;
    }

    /**
     * @return the endDate
     */
    public Date getEndDate()
    {
        return endDate;
    }

    /**
     * @param endDate
     *            the endDate to set
     */
    public void setEndDate(Date endDate)
    {
        this.endDate = endDate;
    }

    /**
     * @return the dateAdded
     */
    public Date getDateAdded()
    {
        return dateAdded;
    }

    /**
     * @param dateAdded
     *            the dateAdded to set
     */
    public void setDateAdded(Date dateAdded)
    {
        this.dateAdded = dateAdded;
    }

    /**
     * @return the lastModified
     */
    public Date getLastModified()
    {
        return lastModified;
    }

    /**
     * @param lastModified
     *            the lastModified to set
     */
    public void setLastModified(Date lastModified)
    {
        this.lastModified = lastModified;
    }

    /**
     * @return the maxUse
     */
    public int getMaxUse()
    {
        return maxUse;
    }

    /**
     * @param maxUse
     *            the maxUse to set
     */
    public void setMaxUse(int maxUse)
    {
        this.maxUse = maxUse;
    }

    /**
     * @return the totalMaxUse
     */
    public int getTotalMaxUse()
    {
        return totalMaxUse;
    }

    /**
     * @param totalMaxUse
     *            the totalMaxUse to set
     */
    public void setTotalMaxUse(int totalMaxUse)
    {
        this.totalMaxUse = totalMaxUse;
    }

    /**
     * @return the timesUsed
     */
    public int getTimesUsed()
    {
        return timesUsed;
    }

    /**
     * @param timesUsed
     *            the timesUsed to set
     */
    public void setTimesUsed(int timesUsed)
    {
        this.timesUsed = timesUsed;
    }

    /**
     * @return the categoryRule
     */
    public int getCategoryRule()
    {
        return categoryRule;
    }

    /**
     * @param categoryRule
     *            the categoryRule to set
     */
    public void setCategoryRule(int categoryRule)
    {
        this.categoryRule = categoryRule;
    }

    /**
     * @return the customerRule
     */
    public int getCustomerRule()
    {
        return customerRule;
    }

    /**
     * @param customerRule
     *            the customerRule to set
     */
    public void setCustomerRule(int customerRule)
    {
        this.customerRule = customerRule;
    }

    /**
     * @return the customerGroupRule
     */
    public int getCustomerGroupRule()
    {
        return customerGroupRule;
    }

    /**
     * @param customerGroupRule
     *            the customerGroupRule to set
     */
    public void setCustomerGroupRule(int customerGroupRule)
    {
        this.customerGroupRule = customerGroupRule;
    }

    /**
     * @return the manufacturerRule
     */
    public int getManufacturerRule()
    {
        return manufacturerRule;
    }

    /**
     * @param manufacturerRule
     *            the manufacturerRule to set
     */
    public void setManufacturerRule(int manufacturerRule)
    {
        this.manufacturerRule = manufacturerRule;
    }

    /**
     * @return the productRule
     */
    public int getProductRule()
    {
        return productRule;
    }

    /**
     * @param productRule
     *            the productRule to set
     */
    public void setProductRule(int productRule)
    {
        this.productRule = productRule;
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
     * @return the custom11
     */
    public String getCustom11()
    {
        return custom11;
    }

    /**
     * @param custom11
     *            the custom11 to set
     */
    public void setCustom11(String custom11)
    {
        this.custom11 = custom11;
    }

    /**
     * @return the custom12
     */
    public String getCustom12()
    {
        return custom12;
    }

    /**
     * @param custom12
     *            the custom12 to set
     */
    public void setCustom12(String custom12)
    {
        this.custom12 = custom12;
    }

    /**
     * @return the custom13
     */
    public String getCustom13()
    {
        return custom13;
    }

    /**
     * @param custom13
     *            the custom13 to set
     */
    public void setCustom13(String custom13)
    {
        this.custom13 = custom13;
    }

    /**
     * @return the custom14
     */
    public String getCustom14()
    {
        return custom14;
    }

    /**
     * @param custom14
     *            the custom14 to set
     */
    public void setCustom14(String custom14)
    {
        this.custom14 = custom14;
    }

    /**
     * @return the custom15
     */
    public String getCustom15()
    {
        return custom15;
    }

    /**
     * @param custom15
     *            the custom15 to set
     */
    public void setCustom15(String custom15)
    {
        this.custom15 = custom15;
    }

    /**
     * @return the custom16
     */
    public String getCustom16()
    {
        return custom16;
    }

    /**
     * @param custom16
     *            the custom16 to set
     */
    public void setCustom16(String custom16)
    {
        this.custom16 = custom16;
    }

    /**
     * @return the custom17
     */
    public String getCustom17()
    {
        return custom17;
    }

    /**
     * @param custom17
     *            the custom17 to set
     */
    public void setCustom17(String custom17)
    {
        this.custom17 = custom17;
    }

    /**
     * @return the custom18
     */
    public String getCustom18()
    {
        return custom18;
    }

    /**
     * @param custom18
     *            the custom18 to set
     */
    public void setCustom18(String custom18)
    {
        this.custom18 = custom18;
    }

    /**
     * @return the custom19
     */
    public String getCustom19()
    {
        return custom19;
    }

    /**
     * @param custom19
     *            the custom19 to set
     */
    public void setCustom19(String custom19)
    {
        this.custom19 = custom19;
    }

    /**
     * @return the custom20
     */
    public String getCustom20()
    {
        return custom20;
    }

    /**
     * @param custom20
     *            the custom20 to set
     */
    public void setCustom20(String custom20)
    {
        this.custom20 = custom20;
    }

    /**
     * @return the coupons
     */
    public AdminCoupon[] getCoupons()
    {
        return coupons;
    }

    /**
     * @param coupons
     *            the coupons to set
     */
    public void setCoupons(AdminCoupon[] coupons)
    {
        this.coupons = coupons;
    }

    /**
     * @return the numCustomers
     */
    public int getNumCustomers()
    {
        return numCustomers;
    }

    /**
     * @param numCustomers
     *            the numCustomers to set
     */
    public void setNumCustomers(int numCustomers)
    {
        this.numCustomers = numCustomers;
    }

    /**
     * @return the numManufacturers
     */
    public int getNumManufacturers()
    {
        return numManufacturers;
    }

    /**
     * @param numManufacturers
     *            the numManufacturers to set
     */
    public void setNumManufacturers(int numManufacturers)
    {
        this.numManufacturers = numManufacturers;
    }

    /**
     * @return the numCategories
     */
    public int getNumCategories()
    {
        return numCategories;
    }

    /**
     * @param numCategories
     *            the numCategories to set
     */
    public void setNumCategories(int numCategories)
    {
        this.numCategories = numCategories;
    }

    /**
     * @return the numProducts
     */
    public int getNumProducts()
    {
        return numProducts;
    }

    /**
     * @param numProducts
     *            the numProducts to set
     */
    public void setNumProducts(int numProducts)
    {
        this.numProducts = numProducts;
    }

    /**
     * @return the numCoupons
     */
    public int getNumCoupons()
    {
        return numCoupons;
    }

    /**
     * @param numCoupons
     *            the numCoupons to set
     */
    public void setNumCoupons(int numCoupons)
    {
        this.numCoupons = numCoupons;
    }

    /**
     * @return the numCustomerGroups
     */
    public int getNumCustomerGroups()
    {
        return numCustomerGroups;
    }

    /**
     * @param numCustomerGroups
     *            the numCustomerGroups to set
     */
    public void setNumCustomerGroups(int numCustomerGroups)
    {
        this.numCustomerGroups = numCustomerGroups;
    }

    /**
     * @return the numExpressions
     */
    public int getNumExpressions()
    {
        return numExpressions;
    }

    /**
     * @param numExpressions
     *            the numExpressions to set
     */
    public void setNumExpressions(int numExpressions)
    {
        this.numExpressions = numExpressions;
    }

    /**
     * @return the setTestMode
     */
    public Boolean getSetTestMode()
    {
        return setTestMode;
    }

    /**
     * @param setTestMode
     *            the setTestMode to set
     */
    public void setSetTestMode(Boolean setTestMode)
    {
        this.setTestMode = setTestMode;
    }
}
