package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseKkWishlistPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.apache.torque.util.UniqueColumnList;

/**
 * The AdminWishList object stores information from the kkwishlist and kkwishlist items table as well as from other linked tables about a wishlist
 */
public class AdminWishList 
{
    private int id;

    private int customerId;

    private AdminWishListItem[] wishListItems;

    private String name;

    private String description;

    private String customerFirstName;

    private String customerLastName;

    private String customer1FirstName;

    private String customer1LastName;

    private String customerCity;

    private String customerState;
    
    private Calendar customerBirthDate;

    private boolean publicWishList;

    private BigDecimal finalPriceIncTax;

    private BigDecimal finalPriceExTax;
    
    private java.util.Calendar dateAdded;

    private String linkUrl;

    private int listType;

    private AdminAddress shippingAddress;

    private int addressId;

    private Calendar eventDate;
    
    private String custom1;
    private String custom2;
    private String custom3;
    private String custom4;
    private String custom5;

    /**
     * Every field keeps its Java default: ids and listType are 0, publicWishList is false, and
     * everything else is null.
     */
    public AdminWishList(){}
    /**
     * Constructs the object from a database Record
     * 
     * @param vr
     *            A village record object
     * @param c
     *            A KKPersistence Criteria object
     * @throws DataSetException
     */
    public AdminWishList(Record vr, KKCriteria c) throws DataSetException
    {
        // The wishListItems, shippingAddress and both price fields are never set from the record.
        // They stay null until their setters are called.
        KKRecord r = new KKRecord(vr);
        // The record must hold its values in this same select-column order. If c is null this line
        // throws a NullPointerException.
        UniqueColumnList colList = c.getSelectColumns();
        // i serves as the index into colList and, after the increment below, as the 1-based record
        // position. Every column advances it, matched or not, so a column with no branch here is
        // skipped without shifting the ones after it.
        int i = 0;
        // With an empty select list the loop does nothing, and every field keeps its Java default
        // of 0, null or false.
        while (i < colList.size())
        {
            // Record values are 1-based, so the index is incremented before reading
            String colName = colList.get(i++).getColumnName();
            // Matching is by column name alone. If two selected columns share a name, both are
            // stored into the same field and the later one wins.
            if (colName.equals(BaseKkWishlistPeer.KK_WISHLIST_ID.getColumnName()))
            {
                id = r.getValue(i).asInt();
            } else if (colName.equals(BaseKkWishlistPeer.CUSTOMERS_ID.getColumnName()))
            {
                customerId = r.getValue(i).asInt();
            } else if (colName.equals(BaseKkWishlistPeer.NAME.getColumnName()))
            {
                name = r.getValue(i).asString();
            } else if (colName.equals(BaseKkWishlistPeer.DESCRIPTION.getColumnName()))
            {
                description = r.getValue(i).asString();
            } else if (colName.equals(BaseKkWishlistPeer.CUSTOMERS_FIRSTNAME.getColumnName()))
            {
                customerFirstName = r.getValue(i).asString();
            } else if (colName.equals(BaseKkWishlistPeer.CUSTOMERS_LASTNAME.getColumnName()))
            {
                customerLastName = r.getValue(i).asString();
            } else if (colName.equals(BaseKkWishlistPeer.CUSTOMERS1_FIRSTNAME.getColumnName()))
            {
                customer1FirstName = r.getValue(i).asString();
            } else if (colName.equals(BaseKkWishlistPeer.CUSTOMERS1_LASTNAME.getColumnName()))
            {
                customer1LastName = r.getValue(i).asString();
            } else if (colName.equals(BaseKkWishlistPeer.CUSTOMERS_CITY.getColumnName()))
            {
                customerCity = r.getValue(i).asString();
            } else if (colName.equals(BaseKkWishlistPeer.CUSTOMERS_STATE.getColumnName()))
            {
                customerState = r.getValue(i).asString();
            } else if (colName.equals(BaseKkWishlistPeer.CUSTOMERS_DOB.getColumnName()))
            {
                Date d = r.getValue(i).asUtilDate();
                // A null date leaves customerBirthDate null, and toString then omits it. Otherwise
                // a new GregorianCalendar in the default time zone and locale holds the same
                // instant.
                if (d != null)
                {
                    customerBirthDate = new GregorianCalendar();
                    customerBirthDate.setTime(d);
                }
            } else if (colName.equals(BaseKkWishlistPeer.PUBLIC_OR_PRIVATE.getColumnName()))
            {
                int publicOrPrivate = r.getValue(i).asInt();
                // Any non-zero value counts as public, so 1 and 2 both give true. Only 0 gives
                // false.
                publicWishList = (publicOrPrivate != 0);
            } else if (colName.equals(BaseKkWishlistPeer.DATE_ADDED.getColumnName()))
            {
                Date d = r.getValue(i).asUtilDate();
                // As with the birth date, a null value leaves dateAdded null.
                if (d != null)
                {
                    dateAdded = new GregorianCalendar();
                    dateAdded.setTime(d);
                }
            } else if (colName.equals(BaseKkWishlistPeer.EVENT_DATE.getColumnName()))
            {
                Date d = r.getValue(i).asUtilDate();
                // As with the birth date, a null value leaves eventDate null.
                if (d != null)
                {
                    eventDate = new GregorianCalendar();
                    eventDate.setTime(d);
                }
            } else if (colName.equals(BaseKkWishlistPeer.CUSTOM1.getColumnName()))
            {
                custom1 = r.getValue(i).asString();
            } else if (colName.equals(BaseKkWishlistPeer.CUSTOM2.getColumnName()))
            {
                custom2 = r.getValue(i).asString();
            } else if (colName.equals(BaseKkWishlistPeer.CUSTOM3.getColumnName()))
            {
                custom3 = r.getValue(i).asString();
            } else if (colName.equals(BaseKkWishlistPeer.CUSTOM4.getColumnName()))
            {
                custom4 = r.getValue(i).asString();
            } else if (colName.equals(BaseKkWishlistPeer.CUSTOM5.getColumnName()))
            {
                custom5 = r.getValue(i).asString();
            } else if (colName.equals(BaseKkWishlistPeer.LINK_URL.getColumnName()))
            {
                linkUrl = r.getValue(i).asString();
            } else if (colName.equals(BaseKkWishlistPeer.LIST_TYPE.getColumnName()))
            {
                listType = r.getValue(i).asInt();
            } else if (colName.equals(BaseKkWishlistPeer.ADDRESS_ID.getColumnName()))
            {
                addressId = r.getValue(i).asInt();
            }
        }
    }

    /**
     * Dates and the shipping address are printed only when non-null, while the other strings print
     * "null". The items and both prices are never printed.
     */
    @Override
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        str.append("WishList:\n");
        str.append("id           = ").append(getId()).append("\n");
        str.append("customerId   = ").append(getCustomerId()).append("\n");
        str.append("name         = ").append(getName()).append("\n");
        str.append("description  = ").append(getDescription()).append("\n");
        str.append("FirstName    = ").append(getCustomerFirstName()).append("\n");
        str.append("LastName     = ").append(getCustomerLastName()).append("\n");
        str.append("FirstName1   = ").append(getCustomer1FirstName()).append("\n");
        str.append("LastName1    = ").append(getCustomer1LastName()).append("\n");
        str.append("publicIfTrue = ").append(isPublicWishList()).append("\n");
        str.append("LinkUrl      = ").append(getLinkUrl()).append("\n");
        str.append("ListType     = ").append(getListType()).append("\n");
        str.append("AddressId    = ").append(getAddressId()).append("\n");
        str.append("City         = ").append(getCustomerCity()).append("\n");
        str.append("State        = ").append(getCustomerState()).append("\n");
        
        if (getCustomerBirthDate() != null){
            // Calendar.toString lists the calendar's internal fields rather than a formatted date.
            str.append("DateOfBirth  = ").append(getCustomerBirthDate().toString()).append("\n");
        }
        
        if (getEventDate() != null){
            // append(Object) calls the calendar's toString, which gives the same field listing as
            // the birth date.
            str.append("EventDate    = ").append(getEventDate()).append("\n");
        }
               
        str.append("custom1      = ").append(getCustom1()).append("\n");
        str.append("custom2      = ").append(getCustom2()).append("\n");
        str.append("custom3      = ").append(getCustom3()).append("\n");
        str.append("custom4      = ").append(getCustom4()).append("\n");
        str.append("custom5      = ").append(getCustom5()).append("\n");

        if (getDateAdded() != null){
            str.append("dateAdded    = ").append(getDateAdded().toString()).append("\n");
        }
        if (getShippingAddress() != null){
            str.append("shipping addr= ").append(getShippingAddress().toString()).append("\n");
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
     * @return the wishListItems
     */
    public AdminWishListItem[] getWishListItems() {
        return wishListItems;
    }

    /**
     * @param wishListItems the wishListItems to set
     */
    public void setWishListItems(AdminWishListItem[] wishListItems) {
        // The array reference itself is stored, so later changes to the caller's array show
        // through here.
        this.wishListItems = wishListItems;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return the finalPriceIncTax
     */
    public BigDecimal getFinalPriceIncTax() {
        return finalPriceIncTax;
    }

    /**
     * @param finalPriceIncTax the finalPriceIncTax to set
     */
    public void setFinalPriceIncTax(BigDecimal finalPriceIncTax) {
        this.finalPriceIncTax = finalPriceIncTax;
    }

    /**
     * @return the finalPriceExTax
     */
    public BigDecimal getFinalPriceExTax() {
        return finalPriceExTax;
    }

    /**
     * @param finalPriceExTax the finalPriceExTax to set
     */
    public void setFinalPriceExTax(BigDecimal finalPriceExTax) {
        this.finalPriceExTax = finalPriceExTax;
    }

    /**
     * @return the dateAdded
     */
    public Calendar getDateAdded() {
        return dateAdded;
    }

    /**
     * @param dateAdded the dateAdded to set
     */
    public void setDateAdded(Calendar dateAdded) {
        this.dateAdded = dateAdded;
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
        this.custom5 = custom5;
    }
    /**
     * @return the customerId
     */
    public int getCustomerId() {
        return customerId;
    }
    /**
     * @param customerId the customerId to set
     */
    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }
    /**
     * @return the publicWishList
     */
    public boolean isPublicWishList() {
        return publicWishList;
    }
    /**
     * @param publicWishList the publicWishList to set
     */
    public void setPublicWishList(boolean publicWishList) {
        // In the record constructor this flag comes from PUBLIC_OR_PRIVATE, where any non-zero
        // value gives true.
        this.publicWishList = publicWishList;
    }
    /**
     * @return the customerFirstName
     */
    public String getCustomerFirstName() {
        return customerFirstName;
    }
    /**
     * @param customerFirstName the customerFirstName to set
     */
    public void setCustomerFirstName(String customerFirstName) {
        this.customerFirstName = customerFirstName;
    }
    /**
     * @return the customerLastName
     */
    public String getCustomerLastName() {
        return customerLastName;
    }
    /**
     * @param customerLastName the customerLastName to set
     */
    public void setCustomerLastName(String customerLastName) {
        this.customerLastName = customerLastName;
    }
    /**
     * @return the customerCity
     */
    public String getCustomerCity() {
        return customerCity;
    }
    /**
     * @param customerCity the customerCity to set
     */
    public void setCustomerCity(String customerCity) {
        this.customerCity = customerCity;
    }
    /**
     * @return the customerBirthDate
     */
    public Calendar getCustomerBirthDate() {
        return customerBirthDate;
    }
    /**
     * @param customerBirthDate the customerBirthDate to set
     */
    public void setCustomerBirthDate(Calendar customerBirthDate) {
        this.customerBirthDate = customerBirthDate;
    }
    /**
     * @return the customerState
     */
    public String getCustomerState() {
        return customerState;
    }
    /**
     * @param customerState the customerState to set
     */
    public void setCustomerState(String customerState) {
        this.customerState = customerState;
    }
    /**
     * @return the customer1FirstName
     */
    public String getCustomer1FirstName() {
        return customer1FirstName;
    }
    /**
     * @param customer1FirstName the customer1FirstName to set
     */
    public void setCustomer1FirstName(String customer1FirstName) {
        this.customer1FirstName = customer1FirstName;
    }
    /**
     * @return the customer1LastName
     */
    public String getCustomer1LastName() {
        return customer1LastName;
    }
    /**
     * @param customer1LastName the customer1LastName to set
     */
    public void setCustomer1LastName(String customer1LastName) {
        this.customer1LastName = customer1LastName;
    }
    /**
     * @return the linkUrl
     */
    public String getLinkUrl() {
        return linkUrl;
    }
    /**
     * @param linkUrl the linkUrl to set
     */
    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
    /**
     * @return the listType
     */
    public int getListType() {
        return listType;
    }
    /**
     * @param listType the listType to set
     */
    public void setListType(int listType) {
        this.listType = listType;
    }
    /**
     * @return the addressId
     */
    public int getAddressId() {
        return addressId;
    }
    /**
     * @param addressId the addressId to set
     */
    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }
    /**
     * @return the eventDate
     */
    public java.util.Calendar getEventDate() {
        return eventDate;
    }
    /**
     * @param eventDate the eventDate to set
     */
    public void setEventDate(java.util.Calendar eventDate) {
        this.eventDate = eventDate;
    }
    /**
     * @return the shippingAddress
     */
    public AdminAddress getShippingAddress() {
        return shippingAddress;
    }
    /**
     * @param shippingAddress the shippingAddress to set
     */
    public void setShippingAddress(AdminAddress shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

}
