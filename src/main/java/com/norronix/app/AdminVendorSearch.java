package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

/**
 * The AdminVendorSearch object is used to store information for searching
 * vendors.  Each field can be set according to the rules in AdminCriterionRule.
 */
public class AdminVendorSearch 
{
    /**
     * This stays -1 until setId is called, because neither constructor here assigns it.
     */
    private int id = -1;
    private String vendorStoreId = null;
    /**
     * Every rule starts at 4 and every ignore-case flag starts at false. Setting only a value
     * therefore leaves that field with rule 4 and ignore-case off.
     */
    private int vendorStoreIdRule = 4;
    private boolean vendorStoreIdIgnoreCase = false;
    private String vendorName = null;
    private int vendorNameRule = 4;
    private boolean vendorNameIgnoreCase = false;
    private String companyId = null;
    private int companyIdRule = 4;
    private boolean companyIdIgnoreCase = false;
    private String companyTaxId = null;
    private int companyTaxIdRule = 4;
    private boolean companyTaxIdIgnoreCase = false;
    private String custom1 = null;
    private String custom2 = null;
    private String custom3 = null;
    private String custom4 = null;
    private String custom5 = null;
    private int custom1Rule = 4;
    private boolean custom1IgnoreCase = false;
    private int custom2Rule = 4;
    private boolean custom2IgnoreCase = false;
    private int custom3Rule = 4;
    private boolean custom3IgnoreCase = false;
    private int custom4Rule = 4;
    private boolean custom4IgnoreCase = false;
    private int custom5Rule = 4;
    private boolean custom5IgnoreCase = false;
    /**
     * This is null by default and is stored as given. It does not appear in toString.
     */
    private String orderBy = null;

    /**
     * Every field keeps its declared default: values and orderBy are null, rules are 4, flags are
     * false and id is -1.
     */
    public AdminVendorSearch(){}
    /**
     * Constructs the object based on the Result Set info
     * 
     * @param r
     *            A record from a Result Set
     * @param c
     *            A KKPersistence Criteria object
     * @throws DataSetException
     */
    public AdminVendorSearch(Record r, KKCriteria c) throws DataSetException
    {
    }
    
    /**
     * Vendor and company fields are always printed, and a null value shows as "null". Each custom
     * field is printed together with its rule and flag, but only when its value is non-null, so a
     * rule or flag set on an unset custom field does not appear. The id and orderBy are never
     * printed.
     */
    @Override
    public String toString() {
        StringBuffer str = new StringBuffer();
        str.append("VendorSearch:\n");
        str.append("vendorName               = ").append(getVendorName())
                .append("\n");
        str.append("vendorNameRule           = ").append(getVendorNameRule())
                .append("\n");
        str.append("vendorNameIgnoreCase     = ")
                .append(isVendorNameIgnoreCase()).append("\n");
        str.append("vendorStoreId            = ").append(getVendorStoreId())
                .append("\n");
        str.append("vendorStoreIdRule        = ")
                .append(getVendorStoreIdRule()).append("\n");
        str.append("vendorStoreIdIgnoreCase  = ")
                .append(isVendorStoreIdIgnoreCase()).append("\n");

        str.append("companyId                = ").append(getCompanyId())
                .append("\n");
        str.append("companyIdRule            = ").append(getCompanyIdRule())
                .append("\n");
        str.append("companyIdIgnoreCase      = ")
                .append(isCompanyIdIgnoreCase()).append("\n");
        str.append("companyTaxId             = ").append(getCompanyTaxId())
                .append("\n");
        str.append("companyTaxIdRule         = ").append(getCompanyTaxIdRule())
                .append("\n");
        str.append("companyTaxIdIgnoreCase   = ")
                .append(isCompanyTaxIdIgnoreCase()).append("\n");

        // Only the null check on the value decides whether this group is printed. The rule and
        // flag are not consulted.
        if (getCustom1() != null) {
            str.append("custom1                  = ").append(getCustom1())
                    .append("\n");
            str.append("custom1Rule              = ").append(getCustom1Rule())
                    .append("\n");
            str.append("custom1IgnoreCase        = ")
                    .append(isCustom1IgnoreCase()).append("\n");
        }
        if (getCustom2() != null) {
            str.append("custom2                  = ").append(getCustom2())
                    .append("\n");
            str.append("custom2Rule              = ").append(getCustom2Rule())
                    .append("\n");
            str.append("custom2IgnoreCase        = ")
                    .append(isCustom2IgnoreCase()).append("\n");
        }
        if (getCustom3() != null) {
            str.append("custom3                  = ").append(getCustom3())
                    .append("\n");
            str.append("custom3Rule              = ").append(getCustom3Rule())
                    .append("\n");
            str.append("custom3IgnoreCase        = ")
                    .append(isCustom3IgnoreCase()).append("\n");
        }
        if (getCustom4() != null) {
            str.append("custom4                  = ").append(getCustom4())
                    .append("\n");
            str.append("custom4Rule              = ").append(getCustom4Rule())
                    .append("\n");
            str.append("custom4IgnoreCase        = ")
                    .append(isCustom4IgnoreCase()).append("\n");
        }
        if (getCustom5() != null) {
            str.append("custom5                  = ").append(getCustom5())
                    .append("\n");
            str.append("custom5Rule              = ").append(getCustom5Rule())
                    .append("\n");
            str.append("custom5IgnoreCase        = ")
                    .append(isCustom5IgnoreCase()).append("\n");
        }

        return str.toString();
    }
    /**
     * @return the id
     */
    public int getId() {
        return id;
    }
    /**
     * @param id the id to set
     */
    public void setId(int id) {
        this.id = id;
    }
    /**
     * @return the vendorName
     */
    public String getVendorName() {
        return vendorName;
    }
    /**
     * @param vendorName the vendorName to set
     */
    public void setVendorName(String vendorName) {
        // The value is stored as given. A null is kept, and toString then prints "null" for it
        // instead of skipping it.
        this.vendorName = vendorName;
    }
    /**
     * See AdminCriterionRule:
     * 
     * @return the vendorNameRule
     */
    public int getVendorNameRule() {
        return vendorNameRule;
    }
    /**
     * @param vendorNameRule the vendorNameRule to set
     */
    public void setVendorNameRule(int vendorNameRule) {
        // Any int is stored as given, and no range check is made here.
        this.vendorNameRule = vendorNameRule;
    }
    /**
     * @return the vendorNameIgnoreCase
     */
    public boolean isVendorNameIgnoreCase() {
        return vendorNameIgnoreCase;
    }
    /**
     * @param vendorNameIgnoreCase the vendorNameIgnoreCase to set
     */
    public void setVendorNameIgnoreCase(boolean vendorNameIgnoreCase) {
        this.vendorNameIgnoreCase = vendorNameIgnoreCase;
    }
    /**
     * @return the companyId
     */
    public String getCompanyId() {
        return companyId;
    }
    /**
     * @param companyId the companyId to set
     */
    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }
    /**
     * See AdminCriterionRule:
     * 
     * @return the companyIdRule
     */
    public int getCompanyIdRule() {
        return companyIdRule;
    }
    /**
     * @param companyIdRule the companyIdRule to set
     */
    public void setCompanyIdRule(int companyIdRule) {
        // Any int is stored as given, and no range check is made here.
        this.companyIdRule = companyIdRule;
    }
    /**
     * @return the companyIdIgnoreCase
     */
    public boolean isCompanyIdIgnoreCase() {
        return companyIdIgnoreCase;
    }
    /**
     * @param companyIdIgnoreCase the companyIdIgnoreCase to set
     */
    public void setCompanyIdIgnoreCase(boolean companyIdIgnoreCase) {
        this.companyIdIgnoreCase = companyIdIgnoreCase;
    }
    /**
     * @return the companyTaxId
     */
    public String getCompanyTaxId() {
        return companyTaxId;
    }
    /**
     * @param companyTaxId the companyTaxId to set
     */
    public void setCompanyTaxId(String companyTaxId) {
        this.companyTaxId = companyTaxId;
    }
    /**
     * See AdminCriterionRule:
     * 
     * @return the companyTaxIdRule
     */
    public int getCompanyTaxIdRule() {
        return companyTaxIdRule;
    }
    /**
     * @param companyTaxIdRule the companyTaxIdRule to set
     */
    public void setCompanyTaxIdRule(int companyTaxIdRule) {
        // Any int is stored as given, and no range check is made here.
        this.companyTaxIdRule = companyTaxIdRule;
    }
    /**
     * @return the companyTaxIdIgnoreCase
     */
    public boolean isCompanyTaxIdIgnoreCase() {
        return companyTaxIdIgnoreCase;
    }
    /**
     * @param companyTaxIdIgnoreCase the companyTaxIdIgnoreCase to set
     */
    public void setCompanyTaxIdIgnoreCase(boolean companyTaxIdIgnoreCase) {
        this.companyTaxIdIgnoreCase = companyTaxIdIgnoreCase;
    }
    /**
     * @return the custom1
     */
    public String getCustom1() {
        return custom1;
    }
    /**
     * @param custom1 the custom1 to set
     */
    public void setCustom1(String custom1) {
        // Setting null removes custom1, custom1Rule and custom1IgnoreCase from the toString
        // output.
        this.custom1 = custom1;
    }
    /**
     * @return the custom2
     */
    public String getCustom2() {
        return custom2;
    }
    /**
     * @param custom2 the custom2 to set
     */
    public void setCustom2(String custom2) {
        // As with custom1, null hides this value and its rule and flag in toString.
        this.custom2 = custom2;
    }
    /**
     * @return the custom3
     */
    public String getCustom3() {
        return custom3;
    }
    /**
     * @param custom3 the custom3 to set
     */
    public void setCustom3(String custom3) {
        // As with custom1, null hides this value and its rule and flag in toString.
        this.custom3 = custom3;
    }
    /**
     * @return the custom4
     */
    public String getCustom4() {
        return custom4;
    }
    /**
     * @param custom4 the custom4 to set
     */
    public void setCustom4(String custom4) {
        // As with custom1, null hides this value and its rule and flag in toString.
        this.custom4 = custom4;
    }
    /**
     * @return the custom5
     */
    public String getCustom5() {
        return custom5;
    }
    /**
     * @param custom5 the custom5 to set
     */
    public void setCustom5(String custom5) {
        // As with custom1, null hides this value and its rule and flag in toString.
        this.custom5 = custom5;
    }
    /**
     * See AdminCriterionRule:
     * 
     * @return the custom1Rule
     */
    public int getCustom1Rule() {
        return custom1Rule;
    }
    /**
     * @param custom1Rule the custom1Rule to set
     */
    public void setCustom1Rule(int custom1Rule) {
        // Any int is stored as given. When custom1 is null this rule is kept but not printed.
        this.custom1Rule = custom1Rule;
    }
    /**
     * @return the custom1IgnoreCase
     */
    public boolean isCustom1IgnoreCase() {
        return custom1IgnoreCase;
    }
    /**
     * @param custom1IgnoreCase the custom1IgnoreCase to set
     */
    public void setCustom1IgnoreCase(boolean custom1IgnoreCase) {
        this.custom1IgnoreCase = custom1IgnoreCase;
    }
    /**
     * See AdminCriterionRule:
     * 
     * @return the custom2Rule
     */
    public int getCustom2Rule() {
        return custom2Rule;
    }
    /**
     * @param custom2Rule the custom2Rule to set
     */
    public void setCustom2Rule(int custom2Rule) {
        this.custom2Rule = custom2Rule;
    }
    /**
     * @return the custom2IgnoreCase
     */
    public boolean isCustom2IgnoreCase() {
        return custom2IgnoreCase;
    }
    /**
     * @param custom2IgnoreCase the custom2IgnoreCase to set
     */
    public void setCustom2IgnoreCase(boolean custom2IgnoreCase) {
        this.custom2IgnoreCase = custom2IgnoreCase;
    }
    /**
     * See AdminCriterionRule:
     * 
     * @return the custom3Rule
     */
    public int getCustom3Rule() {
        return custom3Rule;
    }
    /**
     * @param custom3Rule the custom3Rule to set
     */
    public void setCustom3Rule(int custom3Rule) {
        this.custom3Rule = custom3Rule;
    }
    /**
     * @return the custom3IgnoreCase
     */
    public boolean isCustom3IgnoreCase() {
        return custom3IgnoreCase;
    }
    /**
     * @param custom3IgnoreCase the custom3IgnoreCase to set
     */
    public void setCustom3IgnoreCase(boolean custom3IgnoreCase) {
        this.custom3IgnoreCase = custom3IgnoreCase;
    }
    /**
     * See AdminCriterionRule:
     * 
     * @return the custom4Rule
     */
    public int getCustom4Rule() {
        return custom4Rule;
    }
    /**
     * @param custom4Rule the custom4Rule to set
     */
    public void setCustom4Rule(int custom4Rule) {
        this.custom4Rule = custom4Rule;
    }
    /**
     * @return the custom4IgnoreCase
     */
    public boolean isCustom4IgnoreCase() {
        return custom4IgnoreCase;
    }
    /**
     * @param custom4IgnoreCase the custom4IgnoreCase to set
     */
    public void setCustom4IgnoreCase(boolean custom4IgnoreCase) {
        this.custom4IgnoreCase = custom4IgnoreCase;
    }
    /**
     * See AdminCriterionRule:
     * 
     * @return the custom5Rule
     */
    public int getCustom5Rule() {
        return custom5Rule;
    }
    /**
     * @param custom5Rule the custom5Rule to set
     */
    public void setCustom5Rule(int custom5Rule) {
        this.custom5Rule = custom5Rule;
    }
    /**
     * @return the custom5IgnoreCase
     */
    public boolean isCustom5IgnoreCase() {
        return custom5IgnoreCase;
    }
    /**
     * @param custom5IgnoreCase the custom5IgnoreCase to set
     */
    public void setCustom5IgnoreCase(boolean custom5IgnoreCase) {
        this.custom5IgnoreCase = custom5IgnoreCase;
    }
    /**
     * @return the orderBy string
     */
    public String getOrderBy() {
        return orderBy;
    }
    /**
     * @param orderBy the orderBy string to set
     */
    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }
    /**
     * @return the vendorStoreId
     */
    public String getVendorStoreId() {
        return vendorStoreId;
    }
    /**
     * @param vendorStoreId the vendorStoreId to set
     */
    public void setVendorStoreId(String vendorStoreId) {
        this.vendorStoreId = vendorStoreId;
    }
    /**
     * See AdminCriterionRule:
     * 
     * @return the vendorStoreIdRule
     */
    public int getVendorStoreIdRule() {
        return vendorStoreIdRule;
    }
    /**
     * @param vendorStoreIdRule the vendorStoreIdRule to set
     */
    public void setVendorStoreIdRule(int vendorStoreIdRule) {
        // Any int is stored as given, and no range check is made here.
        this.vendorStoreIdRule = vendorStoreIdRule;
    }
    /**
     * @return the vendorStoreIdIgnoreCase
     */
    public boolean isVendorStoreIdIgnoreCase() {
        return vendorStoreIdIgnoreCase;
    }
    /**
     * @param vendorStoreIdIgnoreCase the vendorStoreIdIgnoreCase to set
     */
    public void setVendorStoreIdIgnoreCase(boolean vendorStoreIdIgnoreCase) {
        this.vendorStoreIdIgnoreCase = vendorStoreIdIgnoreCase;
    }

}
