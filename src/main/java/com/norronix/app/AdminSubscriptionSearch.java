/*
 * Holds the criteria for a subscription search as plain mutable state: numeric ids, text values
 * that each carry an int rule, four status flags, two billing dates with their own rules, and an
 * ordering string. Callers build one with the default constructor, then set only the fields they
 * care about. Nothing in the class checks, combines or normalises values; each setter stores what
 * it is given and each getter hands it back. toString renders a subset of the fields for display.
 */
package com.norronix.app;

import java.util.Date;

/**
 * An object used to search for subscriptions
 */

public class AdminSubscriptionSearch
{
    /**
     * Every numeric id starts at -1 and keeps that value until its setter is called, so a getter
     * returning -1 means the field was never set on this instance.
     */
    private int id = -1;
    /**
     * Has no initializer, so it is null until setSku is called, and toString then prints the word
     * null.
     */
    private String sku;
    /**
     * The three text rules start at 4 while the date rules below start at 0; this class gives the
     * numbers no meaning and only stores them.
     */
    private int skuRule = 4;
    private int orderId = -1;
    private int productId = -1;
    private int customerId = -1;
    private int paymentScheduleId = -1;
    private String subscriptionCode;
    private int subscriptionCodeRule = 4;
    private String orderNumber;
    private int orderNumberRule = 4;    
    
    /**
     * The four flags start false and are independent, so onlyActive and onlyInactive (or the two
     * problem flags) can both be true at once; the setters do not clear the opposite flag.
     */
    private boolean onlyActive = false;
    private boolean onlyInactive = false;
    private boolean onlyWithProblem = false;
    private boolean onlyWithoutProblem = false;
    /**
     * Date fields start null; the setters store the caller's Date reference without copying, so
     * later changes to that Date object show through the getter.
     */
    private Date lastBillingDate;
    private int lastBillingDateRule = 0;
    private Date nextBillingDate;
    private int nextBillingDateRule = 0;
    /**
     * Null until setOrderBy is called; no other field depends on it.
     */
    private String orderBy = null;

    /**
     * @return a String representation of the object
     */
    public String toString(){
        // Prints the ids, sku, subscription code, their rules, the four flags and id, but leaves
        // out orderNumber, its rule, both billing dates with their rules, and orderBy.
        StringBuffer str = new StringBuffer();
        
        str.append("AdminSubscriptionSearch:\n");
        str.append("OrderId                 = ").append(getOrderId()).append("\n");
        str.append("CustomerId              = ").append(getCustomerId()).append("\n");
        str.append("ProductId               = ").append(getProductId()).append("\n");   
        str.append("PaymentScheduleId       = ").append(getPaymentScheduleId()).append("\n");
        str.append("ProductSku              = ").append(getSku()).append("\n");
        str.append("ProductSkuRule          = ").append(getSkuRule()).append("\n");
        str.append("SubscriptionCode        = ").append(getSubscriptionCode()).append("\n");
        str.append("SubscriptionCodeRule    = ").append(getSubscriptionCodeRule()).append("\n");
        str.append("OnlyActive              = ").append(isOnlyActive()).append("\n");
        str.append("OnlyInactive            = ").append(isOnlyInactive()).append("\n");
        str.append("OnlyWithProblem         = ").append(isOnlyWithProblem()).append("\n");
        str.append("OnlyWithoutProblem      = ").append(isOnlyWithoutProblem()).append("\n");
        str.append("id                      = ").append(getId()).append("\n");
        
        return str.toString();
    }
    
    public int getId()
    {
        return id;
    }
    
    public void setId(int id)
    {
        this.id = id;
    }

    public String getOrderBy()
    {
        return orderBy;
    }

    public void setOrderBy(String orderBy)
    {
        this.orderBy = orderBy;
    }
    public String getSku()
    {
        return sku;
    }

    /**
     * The parameter name differs from the field, but the value is stored as the sku without
     * change.
     */
    public void setSku(String productCode)
    {
        this.sku = productCode;
    }

    public int getSkuRule()
    {
        return skuRule;
    }

    /**
     * Stores the rule for sku, read back through getSkuRule and printed by toString as
     * ProductSkuRule.
     */
    public void setSkuRule(int productCodeRule)
    {
        this.skuRule = productCodeRule;
    }



    public int getOrderId()
    {
        return orderId;
    }

    public void setOrderId(int orderId)
    {
        this.orderId = orderId;
    }

    public int getProductId()
    {
        return productId;
    }

    public void setProductId(int productId)
    {
        this.productId = productId;
    }

    public int getCustomerId()
    {
        return customerId;
    }

    public void setCustomerId(int customerId)
    {
        this.customerId = customerId;
    }

    public int getPaymentScheduleId()
    {
        return paymentScheduleId;
    }

    public void setPaymentScheduleId(int paymentScheduleId)
    {
        this.paymentScheduleId = paymentScheduleId;
    }

    public String getSubscriptionCode()
    {
        return subscriptionCode;
    }

    public void setSubscriptionCode(String subscriptionCode)
    {
        this.subscriptionCode = subscriptionCode;
    }

    public int getSubscriptionCodeRule()
    {
        return subscriptionCodeRule;
    }

    public void setSubscriptionCodeRule(int subscriptionCodeRule)
    {
        this.subscriptionCodeRule = subscriptionCodeRule;
    }

    public boolean isOnlyActive()
    {
        return onlyActive;
    }

    /**
     * Sets only this flag; onlyInactive keeps whatever value it already had.
     */
    public void setOnlyActive(boolean onlyActive)
    {
        this.onlyActive = onlyActive;
    }

    public boolean isOnlyInactive()
    {
        return onlyInactive;
    }

    public void setOnlyInactive(boolean onlyInactive)
    {
        this.onlyInactive = onlyInactive;
    }

    public boolean isOnlyWithProblem()
    {
        return onlyWithProblem;
    }

    public void setOnlyWithProblem(boolean onlyWithProblem)
    {
        this.onlyWithProblem = onlyWithProblem;
    }

    public boolean isOnlyWithoutProblem()
    {
        return onlyWithoutProblem;
    }

    public void setOnlyWithoutProblem(boolean onlyWithoutProblem)
    {
        this.onlyWithoutProblem = onlyWithoutProblem;
    }

    public String getOrderNumber()
    {
        return orderNumber;
    }

    /**
     * Paired with orderNumberRule; neither appears in toString, so they must be read through their
     * getters.
     */
    public void setOrderNumber(String orderNumber)
    {
        this.orderNumber = orderNumber;
    }

    public int getOrderNumberRule()
    {
        return orderNumberRule;
    }

    public void setOrderNumberRule(int orderNumberRule)
    {
        this.orderNumberRule = orderNumberRule;
    }

    /**
     * @return the lastBillingDate
     */
    public Date getLastBillingDate()
    {
        return lastBillingDate;
    }

    /**
     * @param lastBillingDate the lastBillingDate to set
     */
    public void setLastBillingDate(Date lastBillingDate)
    {
        this.lastBillingDate = lastBillingDate;
    }

    /**
     * @return the lastBillingDateRule
     */
    public int getLastBillingDateRule()
    {
        return lastBillingDateRule;
    }

    /**
     * @param lastBillingDateRule the lastBillingDateRule to set
     */
    public void setLastBillingDateRule(int lastBillingDateRule)
    {
        // Stored as given; no range is checked, so any int is accepted.
        this.lastBillingDateRule = lastBillingDateRule;
    }

    /**
     * @return the nextBillingDate
     */
    public Date getNextBillingDate()
    {
        return nextBillingDate;
    }

    /**
     * @param nextBillingDate the nextBillingDate to set
     */
    public void setNextBillingDate(Date nextBillingDate)
    {
        this.nextBillingDate = nextBillingDate;
    }

    /**
     * @return the nextBillingDateRule
     */
    public int getNextBillingDateRule()
    {
        return nextBillingDateRule;
    }

    /**
     * @param nextBillingDateRule the nextBillingDateRule to set
     */
    public void setNextBillingDateRule(int nextBillingDateRule)
    {
        this.nextBillingDateRule = nextBillingDateRule;
    }
    

}
