package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

/**
 * Contains data relating to a credit card used for a payment.
 * Some of the fields in this class may not be filled in depending on whether the method returned a populated
 * object, or a list of objects. Some methods return a partially populated object for speed considerations.
 */
public class AdminCreditCard 
{
	/**
	 * Order ID
	 */
	private int id;
	/**
	 * Credit card type e.g. Amex, Mastercard
	 */
	private String ccType;
	/**
	 * Person on credit card
	 */
	private String ccOwner;
	/**
	 * Credit card number
	 */
	private String ccNumber;
	/**
	 * Credit card expiry date
	 */
	private String ccExpires;

	/**
	 * Credit card's 3 digit validation code
	 */
	private String ccCVV;

	public AdminCreditCard()
  {
  }

	/**
	 * debugging
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString()
  {
		StringBuffer str=new StringBuffer();

		str.append("CreditCard:\n");
		// The id is printed under the label orderId.
		str.append("\t orderId   = ").append(getId()).append("\n");
		// Only the last four characters are shown, e.g. "1234567890123456" prints as "****3456". A
		// number that is null or four characters or shorter produces no number line at all.
		if (getCcNumber()!=null && getCcNumber().length()>4)
    {
			int len = getCcNumber().length();
			str.append("\t ccNumber  = ****").append(getCcNumber().substring(len-4)).append("\n");
    }
		str.append("\t ccType    = ").append(getCcType()).append("\n");
		str.append("\t ccOwner   = ").append(getCcOwner()).append("\n");
		str.append("\t ccExpires = ").append(getCcExpires()).append("\n");
		// The CVV is never printed; a set value shows as "***" whatever its length, and an unset
		// one as "null".
		str.append("\t ccCVV     = ").append(getCcCVV() == null ? null : "***").append("\n");
		
		return str.toString();
	}

  /**
   * Return credit card information in a single line string.
   * 
   * @return credit card information
   */
  public String toStringBrief(){
  	// Same masking rules as toString. The text begins with "CreditCard:" and a line break, and
  	// ends with a line break.
  	StringBuffer str=new StringBuffer();

  	str.append("CreditCard:\n");
  	// When no number is shown, the text continues straight on with " ccType".
  	if (getCcNumber()!=null && getCcNumber().length()>4){
  		int len = getCcNumber().length();
  		str.append("ccNumber = ****").append(getCcNumber().substring(len-4));
  	}
  	str.append(" ccType = ").append(getCcType());
  	str.append(" ccOwner = ").append(getCcOwner());
  	str.append(" ccExpires = ").append(getCcExpires());
  	// As in toString, only "***" or "null" is printed for the CVV.
  	str.append(" ccCVV = ").append(getCcCVV() == null ? null : "***").append("\n");
  	return str.toString();
  }

	/**
	 * Constructor
	 * 
	 * @param r
	 * @param c
	 * @throws DataSetException
	 */
	public AdminCreditCard(Record r, KKCriteria c) throws DataSetException{
	}

	/**
	 * @return Returns the ccType.
	 */
	public String getCcType() {
		return ccType;
	}

	/**
	 * @param ccType The ccType to set.
	 */
	public void setCcType(String ccType) {
		this.ccType = ccType;
	}

	/**
	 * @return Returns the ccOwner.
	 */
	public String getCcOwner() {
		return ccOwner;
	}

	/**
	 * @param ccOwner The ccOwner to set.
	 */
	public void setCcOwner(String ccOwner) {
		this.ccOwner = ccOwner;
	}

	/**
	 * @return Returns the ccNumber.
	 */
	public String getCcNumber() {
		return ccNumber;
	}

	/**
	 * @param ccNumber The ccNumber to set.
	 */
	public void setCcNumber(String ccNumber) {
		this.ccNumber = ccNumber;
	}

	/**
	 * @return Returns the ccExpires.
	 */
	public String getCcExpires() {
		return ccExpires;
	}

	/**
	 * @param ccExpires The ccExpires to set.
	 */
	public void setCcExpires(String ccExpires) {
		this.ccExpires = ccExpires;
	}

	/**
	 * @return Returns the ccCVV.
	 */
	public String getCcCVV() {
		return ccCVV;
	}

	/**
	 * @param ccCVV The ccCVV to set.
	 */
	public void setCcCVV(String ccCVV) {
		this.ccCVV = ccCVV;
	}

	/**
	 * @return the id
	 */
	public int getId() {
		// Holds the order id, matching the orderId label used in toString.
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

}
