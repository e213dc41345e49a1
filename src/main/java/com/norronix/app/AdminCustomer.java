package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseCustomersInfoPeer;
import com.konakart.om.BaseCustomersPeer;
import com.konakart.om.BasePromotionToCustomerPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;
import com.workingdogs.village.Value;

import java.util.Date;

import org.apache.torque.Column;
import org.apache.torque.util.UniqueColumnList;

/**
 * This is the object that enables the storing of information about a Customer
 */
public class AdminCustomer {

	private int id;

	/**
	 * 0 stays the value whenever no parent id has been read or set.
	 */
	private int parentId = 0;

	private String gender;

	private String firstName;

	private String lastName;

	private String username;

	private Date birthDate;

	private String emailAddr;

	private AdminAddress defaultAddr;

	private AdminAddress[] addresses;

	private AdminOrder[] orders;

	private int defaultAddrId;

	private String telephoneNumber;

	private String telephoneNumber1;

	private String faxNumber;

	private String password;

	private String newsletter;

	private Date lastLogon;

	private int numberOfLogons;

	private Date accountCreated;

	private Date accountLastModified;

	private int globalProdNotifier;

	private int groupId;

	/**
	 * 0 is shown as visible in toString; any other value counts as not visible there.
	 */
	private byte invisible = 0;

	private boolean emailVerified = false;

	private String custom1;

	private String custom2;

	private String custom3;

	private String custom4;

	private String custom5;

	private int promotionMaxUse;

	private int promotionTimesUsed;

	/**
	 * This is kept apart from prodNotifications. Setting one never changes the other, so code
	 * reading only one of them does not see values stored in the other.
	 */
	@Deprecated
	private AdminProduct[] productNotifications;

	private AdminProductNotification[] prodNotifications;

	private int type = 0;

	/**
	 * Three states: null until set or read from the record, then true or false. Callers that unbox
	 * it to a primitive boolean get a NullPointerException while it is still null.
	 */
	private Boolean enabled = null;

	private AdminRole[] roles;

	private String locale;

	private String taxIdentifier;

	private String taxExemption;

	private String taxEntity;

	private String extReference1;

	private String extReference2;

	private AdminCustomer[] children;

	private AdminCustomer parent;

	/**
	 * Constructor
	 */
	public AdminCustomer() {
		super();
		// Only this constructor starts these two at -1; every other int field starts at 0.
		globalProdNotifier = -1;
		defaultAddrId = -1;
	}

	/**
	 * Constructor that takes a Village Record and part of the Criteria object
	 * and populates the object
	 * 
	 * @param vr
	 * @param c
	 * @throws DataSetException
	 */
	@SuppressWarnings("deprecation")
	public AdminCustomer(Record vr, KKCriteria c) throws DataSetException {
		KKRecord r = new KKRecord(vr);
		UniqueColumnList colList = c.getSelectColumns();
		int i = 0;
		// The value index passed to r.getValue is one more than the column's place in the select
		// list, because i is incremented while the column is fetched. Record values are read from
		// 1, list entries from 0. Moving the increment below the if-chain would shift every field
		// onto its neighbour's value.
		while (i < colList.size()) {
			Column col = colList.get(i++);
			String sqlExpr = col.getSqlExpression();
			// Columns are matched by comparing SQL expression strings, not by position. The select
			// list may therefore be in any order and may hold columns from other tables; columns
			// that match no branch are skipped.
			if (sqlExpr.equals(BaseCustomersPeer.CUSTOMERS_ID.getSqlExpression())) {
				id = r.getValue(i).asInt();
			} else if (sqlExpr.equals(BaseCustomersPeer.PARENT_ID.getSqlExpression())) {
				parentId = r.getValue(i).asInt();
			} else if (sqlExpr.equals(BaseCustomersPeer.CUSTOMERS_GENDER.getSqlExpression())) {
				gender = r.getValue(i).asString();
			} else if (sqlExpr.equals(BaseCustomersPeer.CUSTOMERS_FIRSTNAME.getSqlExpression())) {
				firstName = r.getValue(i).asString();
			} else if (sqlExpr.equals(BaseCustomersPeer.CUSTOMERS_LASTNAME.getSqlExpression())) {
				lastName = r.getValue(i).asString();
			} else if (sqlExpr.equals(BaseCustomersPeer.CUSTOMERS_USERNAME.getSqlExpression())) {
				username = r.getValue(i).asString();
			} else if (sqlExpr.equals(BaseCustomersPeer.CUSTOMERS_DEFAULT_ADDRESS_ID.getSqlExpression())) {
				defaultAddrId = r.getValue(i).asInt();
			} else if (sqlExpr.equals(BaseCustomersPeer.CUSTOMERS_EMAIL_ADDRESS.getSqlExpression())) {
				emailAddr = r.getValue(i).asString();
			} else if (sqlExpr.equals(BaseCustomersPeer.CUSTOMERS_TELEPHONE.getSqlExpression())) {
				telephoneNumber = r.getValue(i).asString();
			} else if (sqlExpr.equals(BaseCustomersPeer.CUSTOMERS_TELEPHONE_1.getSqlExpression())) {
				telephoneNumber1 = r.getValue(i).asString();
			} else if (sqlExpr.equals(BaseCustomersPeer.CUSTOMERS_FAX.getSqlExpression())) {
				faxNumber = r.getValue(i).asString();
			} else if (sqlExpr.equals(BaseCustomersPeer.CUSTOMERS_PASSWORD.getSqlExpression())) {
				password = r.getValue(i).asString();
			} else if (sqlExpr.equals(BaseCustomersPeer.CUSTOMERS_NEWSLETTER.getSqlExpression())) {
				newsletter = r.getValue(i).asString();
			} else if (sqlExpr.equals(BaseCustomersPeer.CUSTOMERS_DOB.getSqlExpression())) {
				birthDate = r.getValue(i).asUtilDate();
			} else if (sqlExpr.equals(BaseCustomersInfoPeer.CUSTOMERS_INFO_DATE_LAST_LOGON.getSqlExpression())) {
				lastLogon = r.getValue(i).asUtilDate();
			} else if (sqlExpr.equals(BaseCustomersInfoPeer.CUSTOMERS_INFO_DATE_CREATED.getSqlExpression())) {
				accountCreated = r.getValue(i).asUtilDate();
			} else if (sqlExpr.equals(BaseCustomersInfoPeer.CUSTOMERS_INFO_DATE_MODIFIED.getSqlExpression())) {
				accountLastModified = r.getValue(i).asUtilDate();
			} else if (sqlExpr.equals(BaseCustomersInfoPeer.CUSTOMERS_INFO_NUMBER_OF_LOGON.getSqlExpression())) {
				numberOfLogons = r.getValue(i).asInt();
			} else if (sqlExpr.equals(BaseCustomersInfoPeer.GLOBAL_PRODUCT_NOTIFICATIONS.getSqlExpression())) {
				globalProdNotifier = r.getValue(i).asInt();
			} else if (sqlExpr.equals(BaseCustomersPeer.CUSTOM1.getSqlExpression())) {
				custom1 = r.getValue(i).asString();
			} else if (sqlExpr.equals(BaseCustomersPeer.CUSTOM2.getSqlExpression())) {
				custom2 = r.getValue(i).asString();
			} else if (sqlExpr.equals(BaseCustomersPeer.CUSTOM3.getSqlExpression())) {
				custom3 = r.getValue(i).asString();
			} else if (sqlExpr.equals(BaseCustomersPeer.CUSTOM4.getSqlExpression())) {
				custom4 = r.getValue(i).asString();
			} else if (sqlExpr.equals(BaseCustomersPeer.CUSTOM5.getSqlExpression())) {
				custom5 = r.getValue(i).asString();
			} else if (sqlExpr.equals(BasePromotionToCustomerPeer.TIMES_USED.getSqlExpression())) {
				promotionTimesUsed = r.getValue(i).asInt();
			} else if (sqlExpr.equals(BasePromotionToCustomerPeer.MAX_USE.getSqlExpression())) {
				promotionMaxUse = r.getValue(i).asInt();
			} else if (sqlExpr.equals(BaseCustomersPeer.CUSTOMERS_TYPE.getSqlExpression())) {
				type = r.getValue(i).asInt();
			} else if (sqlExpr.equals(BaseCustomersPeer.CUSTOMERS_GROUP_ID.getSqlExpression())) {
				groupId = r.getValue(i).asInt();
			} else if (sqlExpr.equals(BaseCustomersPeer.CUSTOMERS_ENABLED.getSqlExpression())) {
				// Any non-zero stored value means enabled. If this column is not selected, enabled
				// stays null rather than false.
				enabled = r.getValue(i).asInt() != 0;
			} else if (sqlExpr.equals(BaseCustomersPeer.CUSTOMERS_LOCALE.getSqlExpression())) {
				locale = r.getValue(i).asString();
			} else if (sqlExpr.equals(BaseCustomersPeer.TAX_IDENTIFIER.getSqlExpression())) {
				taxIdentifier = r.getValue(i).asString();
			} else if (sqlExpr.equals(BaseCustomersPeer.TAX_EXEMPTION.getSqlExpression())) {
				taxExemption = r.getValue(i).asString();
			} else if (sqlExpr.equals(BaseCustomersPeer.TAX_ENTITY.getSqlExpression())) {
				taxEntity = r.getValue(i).asString();
			} else if (sqlExpr.equals(BaseCustomersPeer.EXT_REFERENCE_1.getSqlExpression())) {
				extReference1 = r.getValue(i).asString();
			} else if (sqlExpr.equals(BaseCustomersPeer.EXT_REFERENCE_2.getSqlExpression())) {
				extReference2 = r.getValue(i).asString();
			} else if (sqlExpr.equals(BaseCustomersPeer.INVISIBLE.getSqlExpression())) {
				// The column may come back either as a boolean or as a number. A boolean is mapped
				// to 1 or 0; a number is stored as a byte unchanged, so a value such as 2 is kept
				// as 2 and not reduced to 1.
				Value val = r.getValue(i);
				if (val.isBoolean()) {
					if (val.asBoolean()) {
						invisible = 1;
					} else {
						invisible = 0;
					}
				} else {
					invisible = val.asByte();
				}
			} else if (sqlExpr.equals(BaseCustomersPeer.EMAIL_VERIFIED.getSqlExpression())) {
				// Any non-zero value counts as verified; for example both 1 and 5 give true.
				int emailVerifiedInt = r.getValue(i).asInt();
				if (emailVerifiedInt == 0) {
					emailVerified = false;
				} else {
					emailVerified = true;
				}
			}
		}

		// Create the default address
		defaultAddr = new AdminAddress(vr, c);
	}

	/**
	 * @return Returns a String representation of the object
	 */
	@Override
	public String toString() {
		StringBuffer str = new StringBuffer();
		str.append("Customer:\n");
		str.append("accountCreated        = ").append(getAccountCreated())
				.append("\n");
		str.append("accountLastModified   = ").append(
				getAccountLastModified()).append("\n");
		if (getBirthDate() == null) {
			str.append("birthdate             = null").append("\n");
		} else {
			str.append("birthdate             = ").append(
					getBirthDate().toString()).append("\n");
		}
		str.append("emailAddr             = ").append(getEmailAddr()).append(
				"\n");
		str.append("email verified?       = ").append(isEmailVerified())
				.append("\n");
		str.append("faxNumber             = ").append(getFaxNumber()).append(
				"\n");
		str.append("firstName             = ").append(getFirstName()).append(
				"\n");
		str.append("lastName              = ").append(getLastName())
				.append("\n");
		str.append("gender                = ").append(getGender()).append("\n");
		str.append("globalProdNotifier    = ").append(getGlobalProdNotifier())
				.append("\n");
		str.append("id                    = ").append(getId()).append("\n");
		str.append("parentId              = ").append(getParentId()).append("\n");
		str.append("type                  = ").append(getType()).append("\n");
		str.append("groupId               = ").append(getGroupId()).append("\n");
		// Prints true when invisible is 0, so this line shows the inverse of the stored flag.
		str.append("visible?              = ")
		.append((getInvisible() == 0)).append("\n");
		str.append("enabled               = ").append(isEnabled())
				.append("\n");
		str.append("lastLogon             = ").append(getLastLogon()).append(
				"\n");
		str.append("newsletter            = ").append(getNewsletter()).append(
				"\n");
		str.append("numberOfLogons        = ").append(getNumberOfLogons())
				.append("\n");
		str.append("password              = ").append(getPassword()).append(
				"\n");
		str.append("globalProdNotifier    = ").append(getGlobalProdNotifier())
				.append("\n");
		str.append("telephoneNumber       = ").append(getTelephoneNumber())
				.append("\n");
		str.append("telephoneNumber1      = ").append(getTelephoneNumber1())
		.append("\n");
		// From here on, fields are printed only when non-null. The fields above are always
		// printed, and a null one appears as the text "null".
		if (getUsername() != null) {
			str.append("username              = ").append(getUsername())
			.append("\n");
		}
		if (getTaxIdentifier() != null) {
			str.append("taxIdentifier         = ").append(getTaxIdentifier())
			.append("\n");
		}
		if (getTaxExemption() != null) {
			str.append("taxExemption          = ").append(getTaxExemption())
			.append("\n");
		}
		if (getTaxEntity() != null) {
			str.append("taxEntity             = ").append(getTaxEntity())
			.append("\n");
		}
		if (getExtReference1() != null) {
			str.append("extReference1         = ").append(getExtReference1())
			.append("\n");
		}
		if (getExtReference2() != null) {
			str.append("extReference2         = ").append(getExtReference2())
			.append("\n");
		}
		if (getCustom1() != null) {
			str.append("custom1               = ").append(getCustom1())
			.append("\n");
		}
		if (getCustom2() != null) {
			str.append("custom2               = ").append(getCustom2())
			.append("\n");
		}
		if (getCustom3() != null) {
			str.append("custom3               = ").append(getCustom3())
			.append("\n");
		}
		if (getCustom4() != null) {
			str.append("custom4               = ").append(getCustom4())
			.append("\n");
		}
		if (getCustom5() != null) {
			str.append("custom5               = ").append(getCustom5())
			.append("\n");
		}
		if (getLocale() != null) {
			str.append("Locale                = " + getLocale()).append("\n");
		}
		// The address is appended in its own format after the customer fields, and only when one
		// is set.
		if (defaultAddr != null) {
			str.append(defaultAddr.toString()).append("\n");
		}

		return str.toString();
	}

	/**
	 * Prints the object as a brief string
	 * 
	 * @return String representation of the object
	 */
	public String toStringBrief() {
		StringBuffer str = new StringBuffer();
		// A null first or last name is appended as the text "null".
		str.append("Customer: ").append(getId()).append(" ");
		str.append(getFirstName()).append(" ");
		str.append(getLastName());
		return str.toString();
	}

	/**
	 * @return Returns the defaultAddr.
	 */
	public AdminAddress getDefaultAddr() {
		return defaultAddr;
	}

	/**
	 * @param defaultAddr
	 *            The defaultAddr to set.
	 */
	public void setDefaultAddr(AdminAddress defaultAddr) {
		this.defaultAddr = defaultAddr;
	}

	/**
	 * @return Returns the emailAddr.
	 */
	public String getEmailAddr() {
		return emailAddr;
	}

	/**
	 * @param emailAddr
	 *            The emailAddr to set.
	 */
	public void setEmailAddr(String emailAddr) {
		this.emailAddr = emailAddr;
	}

	/**
	 * @return Returns the faxNumber.
	 */
	public String getFaxNumber() {
		return faxNumber;
	}

	/**
	 * @param faxNumber
	 *            The faxNumber to set.
	 */
	public void setFaxNumber(String faxNumber) {
		this.faxNumber = faxNumber;
	}

	/**
	 * @return Returns the firstName.
	 */
	public String getFirstName() {
		return firstName;
	}

	/**
	 * @param firstName
	 *            The firstName to set.
	 */
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	/**
	 * @return Returns the gender.
	 */
	public String getGender() {
		return gender;
	}

	/**
	 * @param gender
	 *            The gender to set.
	 */
	public void setGender(String gender) {
		this.gender = gender;
	}

	/**
	 * @return Returns the id.
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id
	 *            The id to set.
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return Returns the lastName.
	 */
	public String getLastName() {
		return lastName;
	}

	/**
	 * @param lastName
	 *            The lastName to set.
	 */
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	/**
	 * @return Returns the newsletter.
	 */
	public String getNewsletter() {
		return newsletter;
	}

	/**
	 * @param newsletter
	 *            The newsletter to set.
	 */
	public void setNewsletter(String newsletter) {
		this.newsletter = newsletter;
	}

	/**
	 * @return Returns the numberOfLogons.
	 */
	public int getNumberOfLogons() {
		return numberOfLogons;
	}

	/**
	 * @param numberOfLogons
	 *            The numberOfLogons to set.
	 */
	public void setNumberOfLogons(int numberOfLogons) {
		this.numberOfLogons = numberOfLogons;
	}

	/**
	 * @return Returns the password.
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * @param password
	 *            The password to set.
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * @return Returns the telephoneNumber.
	 */
	public String getTelephoneNumber() {
		return telephoneNumber;
	}

	/**
	 * @param telephoneNumber
	 *            The telephoneNumber to set.
	 */
	public void setTelephoneNumber(String telephoneNumber) {
		this.telephoneNumber = telephoneNumber;
	}

	/**
	 * @return Returns the accountCreated.
	 */
	public Date getAccountCreated() {
		return accountCreated;
	}

	/**
	 * @param accountCreated
	 *            The accountCreated to set.
	 */
	public void setAccountCreated(Date accountCreated) {
		this.accountCreated = accountCreated;
	}

	/**
	 * @return Returns the accountLastModified.
	 */
	public Date getAccountLastModified() {
		return accountLastModified;
	}

	/**
	 * @param accountLastModified
	 *            The accountLastModified to set.
	 */
	public void setAccountLastModified(Date accountLastModified) {
		this.accountLastModified = accountLastModified;
	}

	/**
	 * @return Returns the birthDate.
	 */
	public Date getBirthDate() {
		return birthDate;
	}

	/**
	 * @param birthDate
	 *            The birthDate to set.
	 */
	public void setBirthDate(Date birthDate) {
		this.birthDate = birthDate;
	}

	/**
	 * @return Returns the lastLogon.
	 */
	public Date getLastLogon() {
		return lastLogon;
	}

	/**
	 * @param lastLogon
	 *            The lastLogon to set.
	 */
	public void setLastLogon(Date lastLogon) {
		this.lastLogon = lastLogon;
	}

	/**
	 * @return Returns the defaultAddrId.
	 */
	public int getDefaultAddrId() {
		return defaultAddrId;
	}

	/**
	 * @param defaultAddrId
	 *            The defaultAddrId to set.
	 */
	public void setDefaultAddrId(int defaultAddrId) {
		// Setting the id does not replace defaultAddr, and setting defaultAddr does not change
		// this id.
		this.defaultAddrId = defaultAddrId;
	}

	/**
	 * @return Returns the addresses.
	 */
	public AdminAddress[] getAddresses() {
		return addresses;
	}

	/**
	 * @param addresses
	 *            The addresses to set.
	 */
	public void setAddresses(AdminAddress[] addresses) {
		// The array reference is stored as given, so later changes to the caller's array are
		// visible here.
		this.addresses = addresses;
	}

	/**
	 * @return Returns the globalProdNotifier.
	 */
	public int getGlobalProdNotifier() {
		return globalProdNotifier;
	}

	/**
	 * @param globalProdNotifier
	 *            The globalProdNotifier to set.
	 */
	public void setGlobalProdNotifier(int globalProdNotifier) {
		this.globalProdNotifier = globalProdNotifier;
	}

	/**
	 * @deprecated Use getProdNotifications instead
	 * 
	 * @return Returns the productNotifications.
	 */
	@Deprecated
	public AdminProduct[] getProductNotifications() {
		return productNotifications;
	}

	/**
	 * @deprecated Use setProdNotifications instead
	 * 
	 * @param productNotifications
	 *            The productNotifications to set.
	 */
	@Deprecated
	public void setProductNotifications(AdminProduct[] productNotifications) {
		// Stores only the deprecated array; prodNotifications is left as it was.
		this.productNotifications = productNotifications;
	}

	/**
	 * @return Returns the orders.
	 */
	public AdminOrder[] getOrders() {
		return orders;
	}

	/**
	 * @param orders
	 *            The orders to set.
	 */
	public void setOrders(AdminOrder[] orders) {
		this.orders = orders;
	}

	/**
	 * @return Returns the custom1.
	 */
	public String getCustom1() {
		return custom1;
	}

	/**
	 * @param custom1
	 *            The custom1 to set.
	 */
	public void setCustom1(String custom1) {
		this.custom1 = custom1;
	}

	/**
	 * @return Returns the custom2.
	 */
	public String getCustom2() {
		return custom2;
	}

	/**
	 * @param custom2
	 *            The custom2 to set.
	 */
	public void setCustom2(String custom2) {
		this.custom2 = custom2;
	}

	/**
	 * @return Returns the custom3.
	 */
	public String getCustom3() {
		return custom3;
	}

	/**
	 * @param custom3
	 *            The custom3 to set.
	 */
	public void setCustom3(String custom3) {
		this.custom3 = custom3;
	}

	/**
	 * @return Returns the custom4.
	 */
	public String getCustom4() {
		return custom4;
	}

	/**
	 * @param custom4
	 *            The custom4 to set.
	 */
	public void setCustom4(String custom4) {
		this.custom4 = custom4;
	}

	/**
	 * @return Returns the custom5.
	 */
	public String getCustom5() {
		return custom5;
	}

	/**
	 * @param custom5
	 *            The custom5 to set.
	 */
	public void setCustom5(String custom5) {
		this.custom5 = custom5;
	}

	/**
	 * @return Returns the promotionMaxUse.
	 */
	public int getPromotionMaxUse() {
		return promotionMaxUse;
	}

	/**
	 * @param promotionMaxUse
	 *            The promotionMaxUse to set.
	 */
	public void setPromotionMaxUse(int promotionMaxUse) {
		this.promotionMaxUse = promotionMaxUse;
	}

	/**
	 * @return Returns the promotionTimesUsed.
	 */
	public int getPromotionTimesUsed() {
		return promotionTimesUsed;
	}

	/**
	 * @param promotionTimesUsed
	 *            The promotionTimesUsed to set.
	 */
	public void setPromotionTimesUsed(int promotionTimesUsed) {
		this.promotionTimesUsed = promotionTimesUsed;
	}

	/**
	 * @return Returns the type.
	 */
	public int getType() {
		return type;
	}

	/**
	 * @param type
	 *            The type to set.
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * @return Returns the roles.
	 */
	public AdminRole[] getRoles() {
		return roles;
	}

	/**
	 * @param roles
	 *            The roles to set.
	 */
	public void setRoles(AdminRole[] roles) {
		this.roles = roles;
	}

	/**
	 * Returns the same Boolean as getEnabled, including null, so the result should not be unboxed
	 * without a null check.
	 */
	public Boolean isEnabled() {
		return enabled;
	}

	public Boolean getEnabled() {
		return enabled;
	}

	/**
	 * @param enabled
	 *            The enabled to set.
	 */
	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * @return Returns the groupId.
	 */
	public int getGroupId() {
		return groupId;
	}

	/**
	 * @param groupId
	 *            The groupId to set.
	 */
	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	/**
	 * @return Returns the prodNotifications.
	 */
	public AdminProductNotification[] getProdNotifications() {
		return prodNotifications;
	}

	/**
	 * @param prodNotifications
	 *            The prodNotifications to set.
	 */
	public void setProdNotifications(
			AdminProductNotification[] prodNotifications) {
		// Stores only this array; the deprecated productNotifications is left as it was.
		this.prodNotifications = prodNotifications;
	}

	/**
	 * @return the locale
	 */
	public String getLocale() {
		return locale;
	}

	/**
	 * @param locale
	 *            the locale to set
	 */
	public void setLocale(String locale) {
		this.locale = locale;
	}

	/**
	 * @return the telephoneNumber1
	 */
	public String getTelephoneNumber1() {
		return telephoneNumber1;
	}

	/**
	 * @param telephoneNumber1
	 *            the telephoneNumber1 to set
	 */
	public void setTelephoneNumber1(String telephoneNumber1) {
		this.telephoneNumber1 = telephoneNumber1;
	}

	/**
	 * @return the invisible
	 */
	public byte getInvisible() {
		return invisible;
	}

	/**
	 * @param invisible
	 *            the invisible to set
	 */
	public void setInvisible(byte invisible) {
		this.invisible = invisible;
	}

	/**
	 * @return the taxIdentifier
	 */
	public String getTaxIdentifier() {
		return taxIdentifier;
	}

	/**
	 * @param taxIdentifier
	 *            the taxIdentifier to set
	 */
	public void setTaxIdentifier(String taxIdentifier) {
		this.taxIdentifier = taxIdentifier;
	}

	/**
	 * @return the extReference1
	 */
	public String getExtReference1() {
		return extReference1;
	}

	/**
	 * @param extReference1
	 *            the extReference1 to set
	 */
	public void setExtReference1(String extReference1) {
		this.extReference1 = extReference1;
	}

	/**
	 * @return the extReference2
	 */
	public String getExtReference2() {
		return extReference2;
	}

	/**
	 * @param extReference2
	 *            the extReference2 to set
	 */
	public void setExtReference2(String extReference2) {
		this.extReference2 = extReference2;
	}

	/**
	 * @return the taxExemption
	 */
	public String getTaxExemption() {
		return taxExemption;
	}

	/**
	 * @param taxExemption
	 *            the taxExemption to set
	 */
	public void setTaxExemption(String taxExemption) {
		this.taxExemption = taxExemption;
	}

	/**
	 * @return the taxEntity
	 */
	public String getTaxEntity() {
		return taxEntity;
	}

	/**
	 * @param taxEntity
	 *            the taxEntity to set
	 */
	public void setTaxEntity(String taxEntity) {
		this.taxEntity = taxEntity;
	}

	/**
	 * @return the emailVerified
	 */
	public boolean isEmailVerified() {
		return emailVerified;
	}

	/**
	 * @param emailVerified
	 *            the emailVerified to set
	 */
	public void setEmailVerified(boolean emailVerified) {
		this.emailVerified = emailVerified;
	}

	/**
	 * @return the parentId
	 */
	public int getParentId() {
		return parentId;
	}

	/**
	 * @param parentId
	 *            the parentId to set
	 */
	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	/**
	 * @return the children
	 */
	public AdminCustomer[] getChildren() {
		return children;
	}

	/**
	 * @param children
	 *            the children to set
	 */
	public void setChildren(AdminCustomer[] children) {
		// The array reference is stored as given. Later changes to the caller's array are seen
		// through getChildren, and the children's own parent fields are not updated.
		this.children = children;
	}

	/**
	 * @return the parent
	 */
	public AdminCustomer getParent() {
		return parent;
	}

	/**
	 * @param parent
	 *            the parent to set
	 */
	public void setParent(AdminCustomer parent) {
		// Setting the parent object does not change parentId, and setting parentId does not change
		// the parent. Callers must keep the two consistent themselves.
		this.parent = parent;
	}

	/**
	 * @return the username
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * @param username the username to set
	 */
	public void setUsername(String username) {
		this.username = username;
	}

}
