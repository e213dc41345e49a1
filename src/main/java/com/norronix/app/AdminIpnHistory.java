/*
 * Holds one IPN history row: gateway transaction, capture and credit ids, gateway and result data,
 * links to order, customer and subscription, the transaction amount and type, and custom string
 * and decimal slots. The Record-and-Criteria constructor walks the criteria's selected columns and
 * fills only the fields whose column names it recognises. Any column that was not selected leaves
 * its field at its initial value. The no-arg constructor and the setters let callers build an
 * entry by hand. toString renders the entry as a multi-line dump.
 */
package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseIpnHistoryPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.math.BigDecimal;
import java.util.Date;

import org.apache.torque.util.UniqueColumnList;

/**
 * Used to represent an IPN history entry
 */
public class AdminIpnHistory
{
	/**
	 * Starts at 0 and stays 0 when the criteria does not select the IPN history id column.
	 */
	private int id = 0; // IPN History Id
	private Date dateAdded;
	private String moduleCode;
	private String gatewayTransactionId;
	private String gatewayCaptureId;
	private String gatewayCreditId;
	private String gatewayResult;
	private String gatewayFullResponse;
	private int orderId;
	private int konakartResultId;
	/**
	 * Initialised to an empty string rather than null, so toString prints an empty value when this
	 * column is not selected or never set.
	 */
	private String konakartResultDescription = "";
	private int customerId;
	/**
	 * Stays -1, not 0, when the subscription column is not selected or the setter is never called.
	 */
	private int subscriptionId = -1;
	private BigDecimal txAmount;
	private String txType;
	private String adminPaymentClass;
	private String custom1;
	private String custom2;
	private String custom3;
	private String custom4;
	private BigDecimal custom1Dec;
	private BigDecimal custom2Dec;

	/**
	 * Leaves every field at its initial value; callers fill the entry through the setters.
	 */
	public AdminIpnHistory()
	{

	}

	/**
	 * Creates an AdminIpnHistory object from the Village Record and the Criteria object
	 * 
	 * @param vr
	 * @param c
	 * @throws DataSetException
	 */
	public AdminIpnHistory(Record vr, KKCriteria c)
			throws DataSetException
	{

		// Wraps the Village record so each value can be converted with asInt, asString,
		// asBigDecimal or asUtilDate.
		KKRecord r = new KKRecord(vr);

		// The criteria's select list decides which fields get filled and where each value sits in
		// the record, so the record must come from a query built with this same criteria.
		UniqueColumnList colList = c.getSelectColumns();
		int i = 0;
		while (i < colList.size())
		{
			// i is advanced before the value is read, so list index 0 is read from record position
			// 1, index 1 from position 2, and so on. For select list [IPN_HISTORY_ID, ORDER_ID],
			// the first pass reads id from position 1 and the second reads orderId from position
			// 2. A column that matches no branch still advances i, which keeps later columns
			// aligned with their record positions.
			String colName = colList.get(i++).getColumnName();
			if (colName.equals(BaseIpnHistoryPeer.IPN_HISTORY_ID.getColumnName()))
			{
				// Matching is by column name alone, so the order of these branches does not affect
				// which field receives a value.
				id = r.getValue(i).asInt();
			} else if (colName.equals(BaseIpnHistoryPeer.MODULE_CODE.getColumnName()))
			{
				moduleCode = r.getValue(i).asString();
			} else if (colName.equals(BaseIpnHistoryPeer.GATEWAY_TRANSACTION_ID.getColumnName()))
			{
				gatewayTransactionId = r.getValue(i).asString();
			} else if (colName.equals(BaseIpnHistoryPeer.GATEWAY_CAPTURE_ID.getColumnName()))
			{
				gatewayCaptureId = r.getValue(i).asString();
			} else if (colName.equals(BaseIpnHistoryPeer.GATEWAY_CREDIT_ID.getColumnName()))
			{
				gatewayCreditId = r.getValue(i).asString();
			} else if (colName.equals(BaseIpnHistoryPeer.GATEWAY_RESULT.getColumnName()))
			{
				gatewayResult = r.getValue(i).asString();
			} else if (colName.equals(BaseIpnHistoryPeer.GATEWAY_FULL_RESPONSE.getColumnName()))
			{
				gatewayFullResponse = r.getValue(i).asString();
			} else if (colName.equals(BaseIpnHistoryPeer.KONAKART_RESULT_DESCRIPTION.getColumnName()))
			{
				// A selected description column replaces the empty-string default with the stored
				// value.
				konakartResultDescription = r.getValue(i).asString();
			} else if (colName.equals(BaseIpnHistoryPeer.ORDER_ID.getColumnName()))
			{
				orderId = r.getValue(i).asInt();
			} else if (colName.equals(BaseIpnHistoryPeer.KONAKART_RESULT_ID.getColumnName()))
			{
				konakartResultId = r.getValue(i).asInt();
			} else if (colName.equals(BaseIpnHistoryPeer.CUSTOMERS_ID.getColumnName()))
			{
				customerId = r.getValue(i).asInt();
			} else if (colName.equals(BaseIpnHistoryPeer.KK_SUBSCRIPTION_ID.getColumnName()))
			{
				// Overwrites the -1 default with whatever the column holds.
				subscriptionId = r.getValue(i).asInt();
			} else if (colName.equals(BaseIpnHistoryPeer.DATE_ADDED.getColumnName()))
			{
				// asUtilDate yields a java.util.Date, matching the field type.
				dateAdded = r.getValue(i).asUtilDate();
			} else if (colName.equals(BaseIpnHistoryPeer.TRANSACTION_AMOUNT.getColumnName()))
			{
				// Amounts and the custom decimals are read with asBigDecimal, so their stored
				// precision carries over to the fields.
				txAmount = r.getValue(i).asBigDecimal();
			} else if (colName.equals(BaseIpnHistoryPeer.TRANSACTION_TYPE.getColumnName()))
			{
				txType = r.getValue(i).asString();
			} else if (colName.equals(BaseIpnHistoryPeer.ADMIN_PAYMENT_CLASS.getColumnName()))
			{
				adminPaymentClass = r.getValue(i).asString();
			} else if (colName.equals(BaseIpnHistoryPeer.CUSTOM1.getColumnName()))
			{
				custom1 = r.getValue(i).asString();
			} else if (colName.equals(BaseIpnHistoryPeer.CUSTOM2.getColumnName()))
			{
				custom2 = r.getValue(i).asString();
			} else if (colName.equals(BaseIpnHistoryPeer.CUSTOM3.getColumnName()))
			{
				custom3 = r.getValue(i).asString();
			} else if (colName.equals(BaseIpnHistoryPeer.CUSTOM4.getColumnName()))
			{
				custom4 = r.getValue(i).asString();
			} else if (colName.equals(BaseIpnHistoryPeer.CUSTOM1DEC.getColumnName()))
			{
				custom1Dec = r.getValue(i).asBigDecimal();
			} else if (colName.equals(BaseIpnHistoryPeer.CUSTOM2DEC.getColumnName()))
			{
				custom2Dec = r.getValue(i).asBigDecimal();
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		// The non-custom fields always print in this fixed order, and a null among them appears as
		// the text "null"; dateAdded is not part of the output.
		StringBuffer str = new StringBuffer();

		str.append("IpnHistory:\n");
		str.append("id                   = ").append(this.getId()).append("\n");
		str.append("resultId             = ").append(this.getKonakartResultId()).append("\n");
		str.append("orderId              = ").append(this.getOrderId()).append("\n");
		str.append("gatewayFullResponse  = ").append(this.getGatewayFullResponse()).append("\n");
		str.append("gatewayResult        = ").append(this.getGatewayResult()).append("\n");
		str.append("gatewayTransactionId = ").append(this.getGatewayTransactionId()).append("\n");
		str.append("gatewayCaptureId     = ").append(this.getGatewayCaptureId()).append("\n");
		str.append("gatewayCreditId      = ").append(this.getGatewayCreditId()).append("\n");
		str.append("KKResultDescription  = ").append(this.getKonakartResultDescription()).append(
				"\n");
		str.append("AdminPaymentClass    = ").append(this.getAdminPaymentClass()).append("\n");
		str.append("moduleCode           = ").append(this.getModuleCode()).append("\n");
		str.append("customerId           = ").append(this.getCustomerId()).append("\n");
		str.append("subscriptionId       = ").append(this.getSubscriptionId()).append("\n");
		str.append("TxType               = ").append(this.getTxType()).append("\n");
		str.append("TxAmount             = ").append(this.getTxAmount()).append("\n");
		// Each custom string and custom decimal line is written only when that value is non-null,
		// so unused slots add nothing to the output.
		if (this.getCustom1() != null)
		{
			str.append("custom1              = ").append(this.getCustom1()).append("\n");
		}
		if (this.getCustom2() != null)
		{
			str.append("custom2              = ").append(this.getCustom2()).append("\n");
		}
		if (this.getCustom3() != null)
		{
			str.append("custom3              = ").append(this.getCustom3()).append("\n");
		}
		if (this.getCustom4() != null)
		{
			str.append("custom4              = ").append(this.getCustom4()).append("\n");
		}
		if (this.getCustom1Dec() != null)
		{
			str.append("custom1Dec           = ").append(this.getCustom1Dec()).append("\n");
		}
		if (this.getCustom2Dec() != null)
		{
			str.append("custom2Dec           = ").append(this.getCustom2Dec()).append("\n");
		}
		return str.toString();
	}

	public String getGatewayFullResponse()
	{
		return gatewayFullResponse;
	}

	public void setGatewayFullResponse(String gatewayFullResponse)
	{
		this.gatewayFullResponse = gatewayFullResponse;
	}

	public String getGatewayResult()
	{
		return gatewayResult;
	}

	public void setGatewayResult(String gatewayResult)
	{
		this.gatewayResult = gatewayResult;
	}

	public String getGatewayTransactionId()
	{
		return gatewayTransactionId;
	}

	public void setGatewayTransactionId(String gatewayTransactionId)
	{
		this.gatewayTransactionId = gatewayTransactionId;
	}

	public String getGatewayCaptureId()
	{
		return gatewayCaptureId;
	}

	public void setGatewayCaptureId(String gatewayCaptureId)
	{
		this.gatewayCaptureId = gatewayCaptureId;
	}

	public String getGatewayCreditId()
	{
		return gatewayCreditId;
	}

	public void setGatewayCreditId(String gatewayCreditId)
	{
		this.gatewayCreditId = gatewayCreditId;
	}

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public String getKonakartResultDescription()
	{
		return konakartResultDescription;
	}

	public void setKonakartResultDescription(String konakartResultDescription)
	{
		this.konakartResultDescription = konakartResultDescription;
	}

	public int getKonakartResultId()
	{
		return konakartResultId;
	}

	public void setKonakartResultId(int konakartResultId)
	{
		this.konakartResultId = konakartResultId;
	}

	public String getModuleCode()
	{
		return moduleCode;
	}

	public void setModuleCode(String moduleCode)
	{
		this.moduleCode = moduleCode;
	}

	public int getOrderId()
	{
		return orderId;
	}

	public void setOrderId(int orderId)
	{
		this.orderId = orderId;
	}

	public Date getDateAdded()
	{
		return dateAdded;
	}

	public void setDateAdded(Date dateAdded)
	{
		this.dateAdded = dateAdded;
	}

	public int getCustomerId()
	{
		return customerId;
	}

	public void setCustomerId(int customerId)
	{
		this.customerId = customerId;
	}

	public int getSubscriptionId()
	{
		return subscriptionId;
	}

	public void setSubscriptionId(int subscriptionId)
	{
		this.subscriptionId = subscriptionId;
	}

	public BigDecimal getTxAmount()
	{
		return txAmount;
	}

	public void setTxAmount(BigDecimal txAmount)
	{
		this.txAmount = txAmount;
	}

	public String getTxType()
	{
		return txType;
	}

	public void setTxType(String txType)
	{
		this.txType = txType;
	}

	public String getCustom1()
	{
		return custom1;
	}

	public void setCustom1(String custom1)
	{
		this.custom1 = custom1;
	}

	public String getCustom2()
	{
		return custom2;
	}

	public void setCustom2(String custom2)
	{
		this.custom2 = custom2;
	}

	public String getCustom3()
	{
		return custom3;
	}

	public void setCustom3(String custom3)
	{
		this.custom3 = custom3;
	}

	public String getCustom4()
	{
		return custom4;
	}

	public void setCustom4(String custom4)
	{
		this.custom4 = custom4;
	}

	public BigDecimal getCustom1Dec()
	{
		return custom1Dec;
	}

	public void setCustom1Dec(BigDecimal custom1Dec)
	{
		this.custom1Dec = custom1Dec;
	}

	public BigDecimal getCustom2Dec()
	{
		return custom2Dec;
	}

	public void setCustom2Dec(BigDecimal custom2Dec)
	{
		this.custom2Dec = custom2Dec;
	}

	public String getAdminPaymentClass()
	{
		return adminPaymentClass;
	}

	public void setAdminPaymentClass(String adminPaymentClass)
	{
		this.adminPaymentClass = adminPaymentClass;
	}
}
