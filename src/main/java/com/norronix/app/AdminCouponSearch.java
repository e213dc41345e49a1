package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

/**
 * Some of the fields in this class may not be used depending on the implementation.
 */
public class AdminCouponSearch 
{
    /**
     * Coupon unique identifier
     */
    private int id = -1;

    /**
     * Coupon name
     */
    private String name = null;

    /**
     * Name search rule
     */
    private int nameRule = 4;

    /**
     * Coupon code
     */
    private String couponCode = null;

    /**
     * Coupon code search rule
     */
    private int couponCodeRule = 4;

    /**
     * Generic String search field
     */
    private String custom1 = null;

    /**
     * Generic String search field 1 rule
     */
    private int custom1Rule = 4;

    /**
     * Generic String search field
     */
    private String custom2 = null;

    /**
     * Generic String search field 2 rule
     */
    private int custom2Rule = 4;

    /**
     * Generic String search field
     */
    private String custom3 = null;

    /**
     * Generic String search field 3 rule
     */
    private int custom3Rule = 4;

    /**
     * Column name to order results by
     */
    private String orderBy = null;

    /**
     * Promotion Id
     */
    private int promotionId = -1;

    /**
     * Constructor
     */
    public AdminCouponSearch() {
    }

    /**
     * Constructor
     * 
     * @param r
     * @param c
     * @throws DataSetException
     */
    public AdminCouponSearch(Record r, KKCriteria c) throws DataSetException {

    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // Unlike the country search, this output does include orderBy. Unset ids print as -1 and
        // unset strings as "null".
        StringBuffer str = new StringBuffer();

        str.append("CouponSearch:\n");
        str.append("Id             = ").append(getId()).append("\n");
        str.append("Name           = ").append(getName()).append("\n");
        str.append("Name Rule      = ").append(getNameRule()).append("\n");
        str.append("Code           = ").append(getCouponCode()).append("\n");
        str.append("Code Rule      = ").append(getCouponCodeRule()).append("\n");
        str.append("Custom1        = ").append(getCustom1()).append("\n");
        str.append("Custom1 Rule   = ").append(getCustom1Rule()).append("\n");
        str.append("Custom2        = ").append(getCustom2()).append("\n");
        str.append("Custom2 Rule   = ").append(getCustom2Rule()).append("\n");
        str.append("Custom3        = ").append(getCustom3()).append("\n");
        str.append("Custom3 Rule   = ").append(getCustom3Rule()).append("\n");
        // promotionId starts at -1, so -1 is printed unless a promotion id has been set.
        str.append("Promotion Id   = ").append(getPromotionId()).append("\n");
        str.append("Order By       = ").append(getOrderBy()).append("\n");

        return str.toString();
    }

    /**
     * @return Returns the couponCode.
     */
    public String getCouponCode() {
        return couponCode;
    }

    /**
     * @param couponCode The couponCode to set.
     */
    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    /**
     * @return Returns the id.
     */
    public int getId() {
        // Returns -1 unless set, since that is the field's starting value.
        return id;
    }

    /**
     * @param id The id to set.
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return Returns the name.
     */
    public String getName() {
        return name;
    }

    /**
     * @param name The name to set.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return Returns the orderBy.
     */
    public String getOrderBy() {
        return orderBy;
    }

    /**
     * @param orderBy The orderBy to set.
     */
    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    /**
     * @return Returns the promotionId.
     */
    public int getPromotionId() {
        // Returns -1 unless set, since that is the field's starting value.
        return promotionId;
    }

    /**
     * @param promotionId The promotionId to set.
     */
    public void setPromotionId(int promotionId) {
        this.promotionId = promotionId;
    }

    /**
     * @return Returns the nameRule.
     */
    public int getNameRule() {
        return nameRule;
    }

    /**
     * @param nameRule The nameRule to set.
     */
    public void setNameRule(int nameRule) {
        this.nameRule = nameRule;
    }

    /**
     * @return Returns the couponCodeRule.
     */
    public int getCouponCodeRule() {
        // Every rule field starts at 4 and is stored as given, with no range check.
        return couponCodeRule;
    }

    /**
     * @param couponCodeRule The couponCodeRule to set.
     */
    public void setCouponCodeRule(int couponCodeRule) {
        this.couponCodeRule = couponCodeRule;
    }

    /**
     * @return Returns the custom1.
     */
    public String getCustom1() {
        return custom1;
    }

    /**
     * @param custom1 The custom1 to set.
     */
    public void setCustom1(String custom1) {
        this.custom1 = custom1;
    }

    /**
     * @return Returns the custom1Rule.
     */
    public int getCustom1Rule() {
        return custom1Rule;
    }

    /**
     * @param custom1Rule The custom1Rule to set.
     */
    public void setCustom1Rule(int custom1Rule) {
        this.custom1Rule = custom1Rule;
    }

    /**
     * @return Returns the custom2.
     */
    public String getCustom2() {
        return custom2;
    }

    /**
     * @param custom2 The custom2 to set.
     */
    public void setCustom2(String custom2) {
        this.custom2 = custom2;
    }

    /**
     * @return Returns the custom2Rule.
     */
    public int getCustom2Rule() {
        return custom2Rule;
    }

    /**
     * @param custom2Rule The custom2Rule to set.
     */
    public void setCustom2Rule(int custom2Rule) {
        this.custom2Rule = custom2Rule;
    }

    /**
     * @return Returns the custom3.
     */
    public String getCustom3() {
        return custom3;
    }

    /**
     * @param custom3 The custom3 to set.
     */
    public void setCustom3(String custom3) {
        this.custom3 = custom3;
    }

    /**
     * @return Returns the custom3Rule.
     */
    public int getCustom3Rule() {
        return custom3Rule;
    }

    /**
     * @param custom3Rule The custom3Rule to set.
     */
    public void setCustom3Rule(int custom3Rule) {
        this.custom3Rule = custom3Rule;
    }
}
