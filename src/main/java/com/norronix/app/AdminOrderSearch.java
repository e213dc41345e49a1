package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.util.Calendar;
import java.util.Date;

/**
 * Holds the filters for an order search as plain mutable fields; setters store exactly what they
 * are given, with no range or null checks. Each text filter has a matching int Rule field. Int ids
 * start at -1, object fields at null and booleans at false.
 */
public class AdminOrderSearch
{
    /**
     * orderStatusId and orderStatusIds are independent; setting one leaves the other as it was,
     * and toString prints both.
     */
    private int orderStatusId = -1;
    private int[] orderStatusIds = null;
    private String customerName = null;
    /**
     * Every Rule field in this class starts at 4, so a caller who sets only a text value gets that
     * rule.
     */
    private int customerNameRule = 4;
    private String customerEmail = null;
    private int customerEmailRule = 4;
    private String customerPostcode = null;
    private int customerPostcodeRule = 4;
    private String customerCity = null;
    private int customerCityRule = 4;
    private int customerId = -1;
    /**
     * searchingUserId is printed by toString even when it still holds -1.
     */
    private int searchingUserId = -1;
    /**
     * Still read by toString and still settable through setPurchaseDate, although the field is
     * deprecated.
     */
    @Deprecated
    private Date purchaseDate = null;
    private int orderId = -1;
    private String orderNumber = null;
    private int orderNumberRule = 4;
    /**
     * paymentMethod, paymentModuleCode, creator and affiliateId have no initialiser, so they start
     * null like the other object fields.
     */
    private String paymentMethod;
    private int paymentMethodRule = 4;
    private String paymentModuleCode;
    private int paymentModuleCodeRule = 4;
    private String creator;
    private int creatorRule = 4;
    private String affiliateId;
    private int affiliateIdRule = 4;
    private String orderBy = null;
    /**
     * Each date bound can be null on its own; toString prints only the bounds that are set.
     */
    private Calendar dateAddedFrom = null;
    private Calendar dateAddedTo = null;
    private Calendar dateFinishedFrom = null;
    private Calendar dateFinishedTo = null;
    private Calendar dateLastModifiedFrom = null;
    private Calendar dateLastModifiedTo = null;
    private int parentId = -1;
    /**
     * Neither flag appears in toString, so a dump cannot show whether they were set.
     */
    private boolean fillOrderProducts = false;
    private boolean populateArchivedOrdersAttribute = false;

    /**
     * custom1 to custom16 each pair a text value with its own Rule field that starts at 4.
     */
    private String custom1 = null;
    private int custom1Rule = 4;
    private String custom2 = null;
    private int custom2Rule = 4;
    private String custom3 = null;
    private int custom3Rule = 4;
    private String custom4 = null;
    private int custom4Rule = 4;
    private String custom5 = null;
    private int custom5Rule = 4;
    private String custom6 = null;
    private int custom6Rule = 4;
    private String custom7 = null;
    private int custom7Rule = 4;
    private String custom8 = null;
    private int custom8Rule = 4;
    private String custom9 = null;
    private int custom9Rule = 4;
    private String custom10 = null;
    private int custom10Rule = 4;
    private String custom11 = null;
    private int custom11Rule = 4;
    private String custom12 = null;
    private int custom12Rule = 4;
    private String custom13 = null;
    private int custom13Rule = 4;
    private String custom14 = null;
    private int custom14Rule = 4;
    private String custom15 = null;
    private int custom15Rule = 4;
    private String custom16 = null;
    private int custom16Rule = 4;

    /**
     * Leaves every field at its declared default.
     */
    public AdminOrderSearch()
    {
        // do nothing
    }

    /**
     * Assigns nothing from the record or criteria, so the object matches one built with the no-arg
     * constructor.
     */
    public AdminOrderSearch(Record record, KKCriteria krit) throws DataSetException
    {
    }

    /**
     * Dumps out the values of the object into a String
     * 
     * @return string containing the object values
     */
    public String toString()
    {
        // Some fields are printed on every call and others only when non-null. customerEmail,
        // customerPostcode, customerCity, affiliateId, parentId, fillOrderProducts and
        // populateArchivedOrdersAttribute are never printed, with or without their rules.
        StringBuffer str = new StringBuffer();
        str.append("OrderSearch:\n");
        // Printed even when unset, so a fresh search shows "orderId = -1" (with the label's
        // padding).
        str.append("orderId               = ").append(getOrderId()).append("\n");
        if (getOrderNumber() != null)
        {
            str.append("orderNumber           = ").append(getOrderNumber()).append("\n");
        }
        // The rule is printed only next to a non-null name, so a rule set on its own does not show
        // up here.
        if (getCustomerName() != null)
        {
            str.append("customer Name         = ").append(getCustomerName()).append("\n");
            str.append("customerNameRule      = ").append(getCustomerNameRule()).append("\n");
        }
        str.append("customer Id           = ").append(getCustomerId()).append("\n");
        str.append("searchingUserId       = ").append(getSearchingUserId()).append("\n");
        // Unlike the other rules, orderNumberRule is printed even when orderNumber is null.
        str.append("orderNumberRule       = ").append(getOrderNumberRule()).append("\n");
        str.append("order Status Id       = ").append(getOrderStatusId()).append("\n");
        // The guard skips both a null and an empty array. Each element gets its own indexed line,
        // e.g. {2, 5} gives "order Status Id [0] = 2" and "order Status Id [1] = 5".
        if (orderStatusIds != null && orderStatusIds.length > 0)
        {
            for (int i = 0; i < orderStatusIds.length; i++)
            {

                str.append("order Status Id [" + i + "] = ").append(getOrderStatusIds()[i]).append(
                        "\n");
            }
        }
        // Printed even when null, in which case StringBuffer appends the text "null".
        str.append("order By              = ").append(getOrderBy()).append("\n");
        if (getCreator() != null)
        {
            str.append("creator               = ").append(getCreator()).append("\n");
            str.append("creatorRule           = ").append(getCreatorRule()).append("\n");
        }
        if (getPaymentMethod() != null)
        {
            str.append("paymentMethod         = ").append(getPaymentMethod()).append("\n");
            str.append("paymentMethodRule     = ").append(getPaymentMethodRule()).append("\n");
        }
        if (getPaymentModuleCode() != null)
        {
            str.append("paymentModuleCode     = ").append(getPaymentModuleCode()).append("\n");
            str.append("paymentModuleCodeRule = ").append(getPaymentModuleCodeRule()).append("\n");
        }
        if (getPurchaseDate() != null)
        {
            // Date.getTime returns milliseconds since the epoch, so this line shows a long number
            // rather than a formatted date.
            str.append("purchaseDate          = ").append(getPurchaseDate().getTime()).append("\n");
        }
        if (getDateAddedFrom() != null)
        {
            // Calendar.getTime returns a Date, which is printed through Date.toString in the
            // default time zone. The deprecated purchaseDate above is printed as a raw millisecond
            // count instead.
            str.append("dateAddedFrom         = ").append(getDateAddedFrom().getTime()).append("\n");
        }
        if (getDateAddedTo() != null)
        {
            str.append("dateAddedTo           = ").append(getDateAddedTo().getTime()).append("\n");
        }
        if (getDateFinishedFrom() != null)
        {
            str.append("dateFinishedFrom      = ").append(getDateFinishedFrom().getTime())
                    .append("\n");
        }
        if (getDateFinishedTo() != null)
        {
            str.append("dateFinishedTo        = ").append(getDateFinishedTo().getTime())
                    .append("\n");
        }
        if (getDateLastModifiedFrom() != null)
        {
            str.append("dateLastModifiedFrom  = ").append(getDateLastModifiedFrom().getTime())
                    .append("\n");
        }
        if (getDateLastModifiedTo() != null)
        {
            str.append("dateLastModifiedTo    = ").append(getDateLastModifiedTo().getTime())
                    .append("\n");
        }

        // Each custom value and its rule are printed together, and only when the value is
        // non-null. These labels carry a colon that the other labels do not.
        if (getCustom1() != null)
        {
            str.append("custom1:              = ").append(getCustom1()).append("\n");
            str.append("custom1Rule:          = ").append(getCustom1Rule()).append("\n");
        }
        if (getCustom2() != null)
        {
            str.append("custom2:              = ").append(getCustom2()).append("\n");
            str.append("custom2Rule:          = ").append(getCustom2Rule()).append("\n");
        }
        if (getCustom3() != null)
        {
            str.append("custom3:              = ").append(getCustom3()).append("\n");
            str.append("custom3Rule:          = ").append(getCustom3Rule()).append("\n");
        }
        if (getCustom4() != null)
        {
            str.append("custom4:              = ").append(getCustom4()).append("\n");
            str.append("custom4Rule:          = ").append(getCustom4Rule()).append("\n");
        }
        if (getCustom5() != null)
        {
            str.append("custom5:              = ").append(getCustom5()).append("\n");
            str.append("custom5Rule:          = ").append(getCustom5Rule()).append("\n");
        }
        if (getCustom6() != null)
        {
            str.append("custom6:              = ").append(getCustom6()).append("\n");
            str.append("custom6Rule:          = ").append(getCustom6Rule()).append("\n");
        }
        if (getCustom7() != null)
        {
            str.append("custom7:              = ").append(getCustom7()).append("\n");
            str.append("custom7Rule:          = ").append(getCustom7Rule()).append("\n");
        }
        if (getCustom8() != null)
        {
            str.append("custom8:              = ").append(getCustom8()).append("\n");
            str.append("custom8Rule:          = ").append(getCustom8Rule()).append("\n");
        }
        if (getCustom9() != null)
        {
            str.append("custom9:              = ").append(getCustom9()).append("\n");
            str.append("custom9Rule:          = ").append(getCustom9Rule()).append("\n");
        }
        if (getCustom10() != null)
        {
            str.append("custom10:             = ").append(getCustom10()).append("\n");
            str.append("custom10Rule:         = ").append(getCustom10Rule()).append("\n");
        }
        if (getCustom11() != null)
        {
            str.append("custom11:             = ").append(getCustom11()).append("\n");
            str.append("custom11Rule:         = ").append(getCustom11Rule()).append("\n");
        }
        if (getCustom12() != null)
        {
            str.append("custom12:             = ").append(getCustom12()).append("\n");
            str.append("custom12Rule:         = ").append(getCustom12Rule()).append("\n");
        }
        if (getCustom13() != null)
        {
            str.append("custom13:             = ").append(getCustom13()).append("\n");
            str.append("custom13Rule:         = ").append(getCustom13Rule()).append("\n");
        }
        if (getCustom14() != null)
        {
            str.append("custom14:             = ").append(getCustom14()).append("\n");
            str.append("custom14Rule:         = ").append(getCustom14Rule()).append("\n");
        }
        if (getCustom15() != null)
        {
            str.append("custom15:             = ").append(getCustom15()).append("\n");
            str.append("custom15Rule:         = ").append(getCustom15Rule()).append("\n");
        }
        if (getCustom16() != null)
        {
            str.append("custom16:             = ").append(getCustom16()).append("\n");
            str.append("custom16Rule:         = ").append(getCustom16Rule()).append("\n");
        }
        return str.toString();
    }

    /**
     * Dumps out the values of the object into a String but truncated.
     * 
     * @return string containing the object values
     */
    public String toStringBrief()
    {
        // Prints the four fields whether or not they are set. A fresh search gives "OrderSearch:
        // null -1 -1 null ", including the trailing space.
        StringBuffer str = new StringBuffer();
        str.append("OrderSearch: ");

        // A null name is appended as the text "null" rather than being skipped.
        str.append(getCustomerName()).append(" ");
        str.append(getCustomerId()).append(" ");
        str.append(getOrderId()).append(" ");
        str.append(getOrderNumber()).append(" ");

        return str.toString();
    }

    /**
     * @return Returns the orderStatusId.
     */
    public int getOrderStatusId()
    {
        return orderStatusId;
    }

    /**
     * @param orderStatusId
     *            The orderStatusId to set.
     */
    public void setOrderStatusId(int orderStatusId)
    {
        this.orderStatusId = orderStatusId;
    }

    /**
     * @return Returns the customerName.
     */
    public String getCustomerName()
    {
        return customerName;
    }

    /**
     * @param customerName
     *            The customerName to set.
     */
    public void setCustomerName(String customerName)
    {
        this.customerName = customerName;
    }

    /**
     * @return Returns the orderId.
     */
    public int getOrderId()
    {
        return orderId;
    }

    /**
     * @param orderId
     *            The orderId to set.
     */
    public void setOrderId(int orderId)
    {
        this.orderId = orderId;
    }

    /**
     * @return Returns the purchaseDate.
     */
    public Date getPurchaseDate()
    {
        return purchaseDate;
    }

    /**
     * @param purchaseDate
     *            The purchaseDate to set.
     */
    public void setPurchaseDate(Date purchaseDate)
    {
        // Stores the reference as given; toString reads this field even though it is deprecated.
        this.purchaseDate = purchaseDate;
    }

    /**
     * @return Returns the orderBy.
     */
    public String getOrderBy()
    {
        return orderBy;
    }

    /**
     * @param orderBy
     *            The orderBy to set.
     */
    public void setOrderBy(String orderBy)
    {
        this.orderBy = orderBy;
    }

    /**
     * @return Returns the customerId.
     */
    public int getCustomerId()
    {
        return customerId;
    }

    /**
     * @param customerId
     *            The customerId to set.
     */
    public void setCustomerId(int customerId)
    {
        this.customerId = customerId;
    }

    /**
     * @return Returns the dateAddedFrom.
     */
    public Calendar getDateAddedFrom()
    {
        // Returns the stored Calendar itself, so changes made through it alter this search.
        return dateAddedFrom;
    }

    /**
     * @param dateAddedFrom
     *            The dateAddedFrom to set.
     */
    public void setDateAddedFrom(Calendar dateAddedFrom)
    {
        // Stores the caller's Calendar reference. Changing that Calendar later changes the range
        // this object reports.
        this.dateAddedFrom = dateAddedFrom;
    }

    /**
     * @return Returns the dateAddedTo.
     */
    public Calendar getDateAddedTo()
    {
        return dateAddedTo;
    }

    /**
     * @param dateAddedTo
     *            The dateAddedTo to set.
     */
    public void setDateAddedTo(Calendar dateAddedTo)
    {
        this.dateAddedTo = dateAddedTo;
    }

    /**
     * @return Returns the custom1.
     */
    public String getCustom1()
    {
        return custom1;
    }

    /**
     * @param custom1
     *            The custom1 to set.
     */
    public void setCustom1(String custom1)
    {
        this.custom1 = custom1;
    }

    /**
     * @return Returns the custom2.
     */
    public String getCustom2()
    {
        return custom2;
    }

    /**
     * @param custom2
     *            The custom2 to set.
     */
    public void setCustom2(String custom2)
    {
        this.custom2 = custom2;
    }

    /**
     * @return Returns the custom3.
     */
    public String getCustom3()
    {
        return custom3;
    }

    /**
     * @param custom3
     *            The custom3 to set.
     */
    public void setCustom3(String custom3)
    {
        this.custom3 = custom3;
    }

    /**
     * @return Returns the custom4.
     */
    public String getCustom4()
    {
        return custom4;
    }

    /**
     * @param custom4
     *            The custom4 to set.
     */
    public void setCustom4(String custom4)
    {
        this.custom4 = custom4;
    }

    /**
     * @return Returns the custom5.
     */
    public String getCustom5()
    {
        return custom5;
    }

    /**
     * @param custom5
     *            The custom5 to set.
     */
    public void setCustom5(String custom5)
    {
        this.custom5 = custom5;
    }

    /**
     * @return Returns the dateFinishedFrom.
     */
    public Calendar getDateFinishedFrom()
    {
        return dateFinishedFrom;
    }

    /**
     * @param dateFinishedFrom
     *            The dateFinishedFrom to set.
     */
    public void setDateFinishedFrom(Calendar dateFinishedFrom)
    {
        this.dateFinishedFrom = dateFinishedFrom;
    }

    /**
     * @return Returns the dateFinishedTo.
     */
    public Calendar getDateFinishedTo()
    {
        return dateFinishedTo;
    }

    /**
     * @param dateFinishedTo
     *            The dateFinishedTo to set.
     */
    public void setDateFinishedTo(Calendar dateFinishedTo)
    {
        this.dateFinishedTo = dateFinishedTo;
    }

    /**
     * @return Returns the orderNumber.
     */
    public String getOrderNumber()
    {
        return orderNumber;
    }

    /**
     * @param orderNumber
     *            The orderNumber to set.
     */
    public void setOrderNumber(String orderNumber)
    {
        this.orderNumber = orderNumber;
    }

    /**
     * @return Returns the customerNameRule.
     */
    public int getCustomerNameRule()
    {
        return customerNameRule;
    }

    /**
     * @param customerNameRule
     *            The customerNameRule to set.
     */
    public void setCustomerNameRule(int customerNameRule)
    {
        // Any int is accepted here; no value is checked against a known set.
        this.customerNameRule = customerNameRule;
    }

    /**
     * @return Returns the orderNumberRule.
     */
    public int getOrderNumberRule()
    {
        return orderNumberRule;
    }

    /**
     * @param orderNumberRule
     *            The orderNumberRule to set.
     */
    public void setOrderNumberRule(int orderNumberRule)
    {
        this.orderNumberRule = orderNumberRule;
    }

    /**
     * @return Returns the custom1Rule.
     */
    public int getCustom1Rule()
    {
        return custom1Rule;
    }

    /**
     * @param custom1Rule
     *            The custom1Rule to set.
     */
    public void setCustom1Rule(int custom1Rule)
    {
        this.custom1Rule = custom1Rule;
    }

    /**
     * @return Returns the custom2Rule.
     */
    public int getCustom2Rule()
    {
        return custom2Rule;
    }

    /**
     * @param custom2Rule
     *            The custom2Rule to set.
     */
    public void setCustom2Rule(int custom2Rule)
    {
        this.custom2Rule = custom2Rule;
    }

    /**
     * @return Returns the custom3Rule.
     */
    public int getCustom3Rule()
    {
        return custom3Rule;
    }

    /**
     * @param custom3Rule
     *            The custom3Rule to set.
     */
    public void setCustom3Rule(int custom3Rule)
    {
        this.custom3Rule = custom3Rule;
    }

    /**
     * @return Returns the custom4Rule.
     */
    public int getCustom4Rule()
    {
        return custom4Rule;
    }

    /**
     * @param custom4Rule
     *            The custom4Rule to set.
     */
    public void setCustom4Rule(int custom4Rule)
    {
        this.custom4Rule = custom4Rule;
    }

    /**
     * @return Returns the custom5Rule.
     */
    public int getCustom5Rule()
    {
        return custom5Rule;
    }

    /**
     * @param custom5Rule
     *            The custom5Rule to set.
     */
    public void setCustom5Rule(int custom5Rule)
    {
        this.custom5Rule = custom5Rule;
    }

    /**
     * @return Returns the customerEmail.
     */
    public String getCustomerEmail()
    {
        return customerEmail;
    }

    /**
     * @param customerEmail
     *            The customerEmail to set.
     */
    public void setCustomerEmail(String customerEmail)
    {
        this.customerEmail = customerEmail;
    }

    /**
     * @return Returns the customerEmailRule.
     */
    public int getCustomerEmailRule()
    {
        return customerEmailRule;
    }

    /**
     * @param customerEmailRule
     *            The customerEmailRule to set.
     */
    public void setCustomerEmailRule(int customerEmailRule)
    {
        this.customerEmailRule = customerEmailRule;
    }

    /**
     * @return Returns the customerPostcode.
     */
    public String getCustomerPostcode()
    {
        return customerPostcode;
    }

    /**
     * @param customerPostcode
     *            The customerPostcode to set.
     */
    public void setCustomerPostcode(String customerPostcode)
    {
        this.customerPostcode = customerPostcode;
    }

    /**
     * @return Returns the customerPostcodeRule.
     */
    public int getCustomerPostcodeRule()
    {
        return customerPostcodeRule;
    }

    /**
     * @param customerPostcodeRule
     *            The customerPostcodeRule to set.
     */
    public void setCustomerPostcodeRule(int customerPostcodeRule)
    {
        this.customerPostcodeRule = customerPostcodeRule;
    }

    /**
     * @return Returns the customerCity.
     */
    public String getCustomerCity()
    {
        return customerCity;
    }

    /**
     * @param customerCity
     *            The customerCity to set.
     */
    public void setCustomerCity(String customerCity)
    {
        this.customerCity = customerCity;
    }

    /**
     * @return Returns the customerCityRule.
     */
    public int getCustomerCityRule()
    {
        return customerCityRule;
    }

    /**
     * @param customerCityRule
     *            The customerCityRule to set.
     */
    public void setCustomerCityRule(int customerCityRule)
    {
        this.customerCityRule = customerCityRule;
    }

    /**
     * @return Returns the creator.
     */
    public String getCreator()
    {
        return creator;
    }

    /**
     * @param creator
     *            The creator to set.
     */
    public void setCreator(String creator)
    {
        this.creator = creator;
    }

    /**
     * @return Returns the creatorRule.
     */
    public int getCreatorRule()
    {
        return creatorRule;
    }

    /**
     * @param creatorRule
     *            The creatorRule to set.
     */
    public void setCreatorRule(int creatorRule)
    {
        this.creatorRule = creatorRule;
    }

    /**
     * @return Returns the affiliateId.
     */
    public String getAffiliateId()
    {
        return affiliateId;
    }

    /**
     * @param affiliateId
     *            The affiliateId to set.
     */
    public void setAffiliateId(String affiliateId)
    {
        this.affiliateId = affiliateId;
    }

    /**
     * @return Returns the affiliateIdRule.
     */
    public int getAffiliateIdRule()
    {
        return affiliateIdRule;
    }

    /**
     * @param affiliateIdRule
     *            The affiliateIdRule to set.
     */
    public void setAffiliateIdRule(int affiliateIdRule)
    {
        this.affiliateIdRule = affiliateIdRule;
    }

    /**
     * @return Returns the parentId.
     */
    public int getParentId()
    {
        return parentId;
    }

    /**
     * @param parentId
     *            The parentId to set.
     */
    public void setParentId(int parentId)
    {
        this.parentId = parentId;
    }

    /**
     * @return Returns the dateLastModifiedFrom.
     */
    public Calendar getDateLastModifiedFrom()
    {
        return dateLastModifiedFrom;
    }

    /**
     * @param dateLastModifiedFrom
     *            The dateLastModifiedFrom to set.
     */
    public void setDateLastModifiedFrom(Calendar dateLastModifiedFrom)
    {
        this.dateLastModifiedFrom = dateLastModifiedFrom;
    }

    /**
     * @return Returns the dateLastModifiedTo.
     */
    public Calendar getDateLastModifiedTo()
    {
        return dateLastModifiedTo;
    }

    /**
     * @param dateLastModifiedTo
     *            The dateLastModifiedTo to set.
     */
    public void setDateLastModifiedTo(Calendar dateLastModifiedTo)
    {
        this.dateLastModifiedTo = dateLastModifiedTo;
    }

    /**
     * @return Returns the custom6.
     */
    public String getCustom6()
    {
        return custom6;
    }

    /**
     * @param custom6
     *            The custom6 to set.
     */
    public void setCustom6(String custom6)
    {
        this.custom6 = custom6;
    }

    /**
     * @return Returns the custom6Rule.
     */
    public int getCustom6Rule()
    {
        return custom6Rule;
    }

    /**
     * @param custom6Rule
     *            The custom6Rule to set.
     */
    public void setCustom6Rule(int custom6Rule)
    {
        this.custom6Rule = custom6Rule;
    }

    /**
     * @return Returns the custom7.
     */
    public String getCustom7()
    {
        return custom7;
    }

    /**
     * @param custom7
     *            The custom7 to set.
     */
    public void setCustom7(String custom7)
    {
        this.custom7 = custom7;
    }

    /**
     * @return Returns the custom7Rule.
     */
    public int getCustom7Rule()
    {
        return custom7Rule;
    }

    /**
     * @param custom7Rule
     *            The custom7Rule to set.
     */
    public void setCustom7Rule(int custom7Rule)
    {
        this.custom7Rule = custom7Rule;
    }

    /**
     * @return Returns the custom8.
     */
    public String getCustom8()
    {
        return custom8;
    }

    /**
     * @param custom8
     *            The custom8 to set.
     */
    public void setCustom8(String custom8)
    {
        this.custom8 = custom8;
    }

    /**
     * @return Returns the custom8Rule.
     */
    public int getCustom8Rule()
    {
        return custom8Rule;
    }

    /**
     * @param custom8Rule
     *            The custom8Rule to set.
     */
    public void setCustom8Rule(int custom8Rule)
    {
        this.custom8Rule = custom8Rule;
    }

    /**
     * @return Returns the custom9.
     */
    public String getCustom9()
    {
        return custom9;
    }

    /**
     * @param custom9
     *            The custom9 to set.
     */
    public void setCustom9(String custom9)
    {
        this.custom9 = custom9;
    }

    /**
     * @return Returns the custom9Rule.
     */
    public int getCustom9Rule()
    {
        return custom9Rule;
    }

    /**
     * @param custom9Rule
     *            The custom9Rule to set.
     */
    public void setCustom9Rule(int custom9Rule)
    {
        this.custom9Rule = custom9Rule;
    }

    /**
     * @return Returns the custom10.
     */
    public String getCustom10()
    {
        return custom10;
    }

    /**
     * @param custom10
     *            The custom10 to set.
     */
    public void setCustom10(String custom10)
    {
        this.custom10 = custom10;
    }

    /**
     * @return Returns the custom10Rule.
     */
    public int getCustom10Rule()
    {
        return custom10Rule;
    }

    /**
     * @param custom10Rule
     *            The custom10Rule to set.
     */
    public void setCustom10Rule(int custom10Rule)
    {
        this.custom10Rule = custom10Rule;
    }

    /**
     * @return Returns the custom11.
     */
    public String getCustom11()
    {
        return custom11;
    }

    /**
     * @param custom11
     *            The custom11 to set.
     */
    public void setCustom11(String custom11)
    {
        this.custom11 = custom11;
    }

    /**
     * @return Returns the custom11Rule.
     */
    public int getCustom11Rule()
    {
        return custom11Rule;
    }

    /**
     * @param custom11Rule
     *            The custom11Rule to set.
     */
    public void setCustom11Rule(int custom11Rule)
    {
        this.custom11Rule = custom11Rule;
    }

    /**
     * @return Returns the custom12.
     */
    public String getCustom12()
    {
        return custom12;
    }

    /**
     * @param custom12
     *            The custom12 to set.
     */
    public void setCustom12(String custom12)
    {
        this.custom12 = custom12;
    }

    /**
     * @return Returns the custom12Rule.
     */
    public int getCustom12Rule()
    {
        return custom12Rule;
    }

    /**
     * @param custom12Rule
     *            The custom12Rule to set.
     */
    public void setCustom12Rule(int custom12Rule)
    {
        this.custom12Rule = custom12Rule;
    }

    /**
     * @return Returns the custom13.
     */
    public String getCustom13()
    {
        return custom13;
    }

    /**
     * @param custom13
     *            The custom13 to set.
     */
    public void setCustom13(String custom13)
    {
        this.custom13 = custom13;
    }

    /**
     * @return Returns the custom13Rule.
     */
    public int getCustom13Rule()
    {
        return custom13Rule;
    }

    /**
     * @param custom13Rule
     *            The custom13Rule to set.
     */
    public void setCustom13Rule(int custom13Rule)
    {
        this.custom13Rule = custom13Rule;
    }

    /**
     * @return Returns the custom14.
     */
    public String getCustom14()
    {
        return custom14;
    }

    /**
     * @param custom14
     *            The custom14 to set.
     */
    public void setCustom14(String custom14)
    {
        this.custom14 = custom14;
    }

    /**
     * @return Returns the custom14Rule.
     */
    public int getCustom14Rule()
    {
        return custom14Rule;
    }

    /**
     * @param custom14Rule
     *            The custom14Rule to set.
     */
    public void setCustom14Rule(int custom14Rule)
    {
        this.custom14Rule = custom14Rule;
    }

    /**
     * @return Returns the custom15.
     */
    public String getCustom15()
    {
        return custom15;
    }

    /**
     * @param custom15
     *            The custom15 to set.
     */
    public void setCustom15(String custom15)
    {
        this.custom15 = custom15;
    }

    /**
     * @return Returns the custom15Rule.
     */
    public int getCustom15Rule()
    {
        return custom15Rule;
    }

    /**
     * @param custom15Rule
     *            The custom15Rule to set.
     */
    public void setCustom15Rule(int custom15Rule)
    {
        this.custom15Rule = custom15Rule;
    }

    /**
     * @return Returns the custom16.
     */
    public String getCustom16()
    {
        return custom16;
    }

    /**
     * @param custom16
     *            The custom16 to set.
     */
    public void setCustom16(String custom16)
    {
        this.custom16 = custom16;
    }

    /**
     * @return Returns the custom16Rule.
     */
    public int getCustom16Rule()
    {
        return custom16Rule;
    }

    /**
     * @param custom16Rule
     *            The custom16Rule to set.
     */
    public void setCustom16Rule(int custom16Rule)
    {
        this.custom16Rule = custom16Rule;
    }

    /**
     * @return Returns the searchingUserId.
     */
    public int getSearchingUserId()
    {
        return searchingUserId;
    }

    /**
     * @param searchingUserId
     *            The searchingUserId to set.
     */
    public void setSearchingUserId(int searchingUserId)
    {
        this.searchingUserId = searchingUserId;
    }

    /**
     * @return the paymentMethodRule
     */
    public int getPaymentMethodRule()
    {
        return paymentMethodRule;
    }

    /**
     * @param paymentMethodRule
     *            the paymentMethodRule to set
     */
    public void setPaymentMethodRule(int paymentMethodRule)
    {
        this.paymentMethodRule = paymentMethodRule;
    }

    /**
     * @return the paymentMethod
     */
    public String getPaymentMethod()
    {
        return paymentMethod;
    }

    /**
     * @param paymentMethod
     *            the paymentMethod to set
     */
    public void setPaymentMethod(String paymentMethod)
    {
        this.paymentMethod = paymentMethod;
    }

    /**
     * @return the paymentModuleCode
     */
    public String getPaymentModuleCode()
    {
        return paymentModuleCode;
    }

    /**
     * @param paymentModuleCode
     *            the paymentModuleCode to set
     */
    public void setPaymentModuleCode(String paymentModuleCode)
    {
        this.paymentModuleCode = paymentModuleCode;
    }

    /**
     * @return the paymentModuleCodeRule
     */
    public int getPaymentModuleCodeRule()
    {
        return paymentModuleCodeRule;
    }

    /**
     * @param paymentModuleCodeRule
     *            the paymentModuleCodeRule to set
     */
    public void setPaymentModuleCodeRule(int paymentModuleCodeRule)
    {
        this.paymentModuleCodeRule = paymentModuleCodeRule;
    }

    /**
     * @return Returns true if the order products are to be filled.
     */
    public boolean isFillOrderProducts()
    {
        return fillOrderProducts;
    }

    /**
     * Indicates whether or not the order products are to be filled
     * 
     * @param a_fillOrderProducts
     */
    public void setFillOrderProducts(boolean a_fillOrderProducts)
    {
        // Stores the flag as given; toString never prints it.
        this.fillOrderProducts = a_fillOrderProducts;
    }

    /**
     * @return Returns true if the archived orders attribute is to be populated.
     */
    public boolean isPopulateArchivedOrdersAttribute()
    {
        return populateArchivedOrdersAttribute;
    }

    /**
     * Indicates whether or not the archived orders attribute is to be populated.
     * 
     * @param a_populateArchivedOrdersAttribute
     */
    public void setPopulateArchivedOrdersAttribute(boolean a_populateArchivedOrdersAttribute)
    {
        // Stores the flag as given; toString never prints it.
        this.populateArchivedOrdersAttribute = a_populateArchivedOrdersAttribute;
    }

    /**
     * @return the orderStatusIds
     */
    public int[] getOrderStatusIds()
    {
        // Returns the stored array itself, not a copy. Writes to its elements change this search
        // and its toString output.
        return orderStatusIds;
    }

    /**
     * @param orderStatusIds
     *            the orderStatusIds to set
     */
    public void setOrderStatusIds(int[] orderStatusIds)
    {
        // Keeps the caller's array without copying. Null and a zero-length array both make
        // toString skip the indexed status lines.
        this.orderStatusIds = orderStatusIds;
    }

}
