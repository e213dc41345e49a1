package com.norronix.app;

/**
 * Used to search for IPN history entries
 */
public class AdminIpnSearch
{
	/**
	 * id, orderId and subscriptionId start at -1, not 0, and the string criteria start at null.
	 */
	private int id = -1; // IPN History Id
	private String moduleCode;
	private String gatewayTxId;
	private int orderId = -1;
	private int subscriptionId = -1;
	private String kkResult;
	private String txType;

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		// Every criterion is printed on its own line, unset ones included, so -1 and "null" appear
		// as they are held.
		StringBuffer str = new StringBuffer();

		str.append("AdminIpnSearch:\n");
		str.append("id               = ").append(this.getId()).append("\n");
		str.append("moduleCode       = ").append(this.getModuleCode()).append("\n");
		str.append("gatewayTxId      = ").append(this.getGatewayTxId()).append("\n");
		str.append("orderId          = ").append(this.getOrderId()).append("\n");
		str.append("subscriptionId   = ").append(this.getSubscriptionId()).append("\n");
		str.append("kkResult         = ").append(this.getKkResult()).append("\n");
		str.append("txType           = ").append(this.getTxType()).append("\n");

		return str.toString();
	}

	/**
	 * @return the gatewayTxId
	 */
	public String getGatewayTxId()
	{
		return gatewayTxId;
	}

	/**
	 * @param gatewayTxId
	 *            the gatewayTxId to set
	 */
	public void setGatewayTxId(String gatewayTxId)
	{
		this.gatewayTxId = gatewayTxId;
	}

	/**
	 * @return the kkResult
	 */
	public String getKkResult()
	{
		return kkResult;
	}

	/**
	 * @param kkResult
	 *            the kkResult to set
	 */
	public void setKkResult(String kkResult)
	{
		this.kkResult = kkResult;
	}

	/**
	 * @return the moduleCode
	 */
	public String getModuleCode()
	{
		return moduleCode;
	}

	/**
	 * @param moduleCode
	 *            the moduleCode to set
	 */
	public void setModuleCode(String moduleCode)
	{
		this.moduleCode = moduleCode;
	}

	/**
	 * @return the orderId
	 */
	public int getOrderId()
	{
		return orderId;
	}

	/**
	 * @param orderId
	 *            the orderId to set
	 */
	public void setOrderId(int orderId)
	{
		this.orderId = orderId;
	}

	/**
	 * @return the subscriptionId
	 */
	public int getSubscriptionId()
	{
		return subscriptionId;
	}

	/**
	 * @param subscriptionId
	 *            the subscriptionId to set
	 */
	public void setSubscriptionId(int subscriptionId)
	{
		this.subscriptionId = subscriptionId;
	}

	/**
	 * @return the txType
	 */
	public String getTxType()
	{
		return txType;
	}

	/**
	 * @param txType
	 *            the txType to set
	 */
	public void setTxType(String txType)
	{
		this.txType = txType;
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
		// Any int is accepted, including -1, which matches the initial value.
		this.id = id;
	}

}
