package com.norronix.app;

/** 
 * Search criteria used when requesting a list of orders that need to be shown for returns
 * maintenance.
 */
public class AdminOrderReturnSearch    
{

    /**
     * This can be used to select all returns for a particular order.
     * A value of -1 (default) ignores this field.
     */
    private int orderId = -1;
   
    /** 
     *  Any orders with orderNum matching this value will be returned taking into account the orderNumRule
     */
    private String orderNum = null;
    
    /**
     * Rule to be applied with the orderNum
     */
    private int orderNumRule = 4;
    
    /**
     *  Any return with rmaCode matching this value will be returned taking into account the rmaCodeRule
     */
    private String rmaCode = null;
    
    /**
     * Rule to be applied with the rmaCode
     */
    private int rmaCodeRule = 4;
    
    /**
     * Parameter used to specify the field for sort the records in the search result.
     */
    private String orderBy = null;

    /**
     * The status of the returns to select. A value of -1 (default) ignores this field.
     */
    private int status = -1;
    
    

    /**
     * Null strings print as "null". Both rules print their number, which is 4 unless a setter
     * changed it.
     */
    public String toString(){
        StringBuffer str = new StringBuffer();
        str.append("AdminReturnSearch:\n");   
        str.append("orderId         = ").append(getOrderId()).append("\n");
        str.append("orderNum        = ").append(getOrderNum()).append("\n");
        str.append("orderNumRule    = ").append(getOrderNumRule()).append("\n");
        str.append("rmaCode         = ").append(getRmaCode()).append("\n");
        str.append("rmaCodeRule     = ").append(getRmaCodeRule()).append("\n");
        str.append("Order By        = ").append(getOrderBy()).append("\n");
      
        return(str.toString());
      
    }
    /**
     * @return Returns the rmaCode.
     */
    public String getRmaCode()
    {
        // Null by default. The value is stored as given and not checked here.
        return rmaCode;
    }


    /**
     * @param rmaCode The rmaCode to set.
     */
    public void setRmaCode(String rmaCode)
    {
        this.rmaCode = rmaCode;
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
     * The orderId to set. This can be used to select all returns for a particular order.
     * A value of -1 (default) ignores this field.
     */
    public void setOrderId(int orderId)
    {
        // Any int is stored without a check. Only -1 has the meaning given in the comment above.
        this.orderId = orderId;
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
        // The string is stored as given. Nothing here checks it against column names, and null is
        // allowed.
        this.orderBy = orderBy;
    }
    /**
     * @return the orderNum
     */
    public String getOrderNum()
    {
        return orderNum;
    }
    /**
     * @param orderNum the orderNum to set
     */
    public void setOrderNum(String orderNum)
    {
        this.orderNum = orderNum;
    }
    /**
     * @return the orderNumRule
     */
    public int getOrderNumRule()
    {
        // 4 unless changed. setOrderNumRule stores any int without a range check.
        return orderNumRule;
    }
    /**
     * @param orderNumRule the orderNumRule to set
     */
    public void setOrderNumRule(int orderNumRule)
    {
        this.orderNumRule = orderNumRule;
    }
    /**
     * @return the rmaCodeRule
     */
    public int getRmaCodeRule()
    {
        // 4 unless changed. setRmaCodeRule stores any int without a range check.
        return rmaCodeRule;
    }
    /**
     * @param rmaCodeRule the rmaCodeRule to set
     */
    public void setRmaCodeRule(int rmaCodeRule)
    {
        this.rmaCodeRule = rmaCodeRule;
    }
    
 
  

    /**
     * @return the status
     */
    public int getStatus()
    {
        return status;
    }

    /**
     * @param status
     *            the status to set
     */
    public void setStatus(int status)
    {
        this.status = status;
    }

}
