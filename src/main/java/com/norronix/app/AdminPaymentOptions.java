package com.norronix.app;

/**
 * The AdminPaymentOptions object contains fields and name/value pairs that modify how a payment is processed.
 */
public class AdminPaymentOptions 
{
    /**
     * orderId, subscriptionId, refundId and action all start at 0 when never set.
     */
    private int orderId;

    private int subscriptionId;

    private int refundId;
    
    /**
     * Any int is accepted. Nothing here checks the value.
     */
    private int action;    
    
    /**
     * The array of name value pairs specifies parameters needed by the payment module.
     */
    private AdminNameValue parameters[];
    
    /**
     * The credit card object contains all fields normally needed by a payment module.
     */
    private AdminCreditCard creditCard;

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        // Prints the ids, then the credit card only when it is set, then each parameter. action is
        // not printed.
        StringBuffer str = new StringBuffer();

        str.append("AdminPaymentOptions:\n");

        str.append("orderId = ").append(getOrderId()).append("\n");
        str.append("subscriptionId = ").append(getSubscriptionId()).append("\n");
        str.append("refundId       = ").append(getRefundId()).append("\n");

        if (creditCard != null)
        {
            str.append("creditCard = ").append(getCreditCard().toString())
                    .append("\n");            
        }

        if (parameters != null)
        {
            // Parameters are appended back to back with no separator added here. A null element in
            // the array throws NullPointerException at nv.toString().
            for (int i = 0; i < parameters.length; i++)
            {
                AdminNameValue nv = parameters[i];
                str.append(nv.toString());
            }
        }

        return str.toString();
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
     * @return Returns the parameters array
     */
    public AdminNameValue[] getParameters()
    {
        // Returns the stored array itself, so changes a caller makes to its elements affect these
        // options.
        return parameters;
    }

    /**
     * @param parameters
     *            the parameters to set
     */
    public void setParameters(AdminNameValue[] parameters)
    {
        this.parameters = parameters;
    }

	/**
	 * @return the creditCard
	 */
	public AdminCreditCard getCreditCard() {
		return creditCard;
	}

	/**
	 * @param creditCard the creditCard to set
	 */
	public void setCreditCard(AdminCreditCard creditCard) {
		this.creditCard = creditCard;
	}


	/**
	 * @return the action
	 */
	public int getAction() {
		return action;
	}


	/**
	 * @param action the action to set
	 */
	public void setAction(int action) {
		this.action = action;
	}

    /**
     * @return the subscriptionId
     */
    public int getSubscriptionId()
    {
        return subscriptionId;
    }

    /**
     * @param subscriptionId the subscriptionId to set
     */
    public void setSubscriptionId(int subscriptionId)
    {
        this.subscriptionId = subscriptionId;
    }

    /**
     * @return the refundId
     */
    public int getRefundId()
    {
        return refundId;
    }

    /**
     * @param refundId the refundId to set
     */
    public void setRefundId(int refundId)
    {
        this.refundId = refundId;
    }
}
