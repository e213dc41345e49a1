package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

/**
 * A wish list search is used to search for all wish lists matching the values in the search
 */
public class AdminWishListSearch {

    /**
     * The record constructor assigns nothing, so these initial values also hold for searches built
     * from a record. id and customerId start at -1 rather than 0.
     */
    private int id = -1;

    private int customerId = -1;

    private String wishListName = null;

    /**
     * Each string criterion has its own rule field, and all four rule fields start at 4.
     */
    private int wishListNameRule = 4;

    private String customersLastName = null;

    private int customersLastNameRule = 4;

    private String custom1 = null;

    private int custom1Rule = 4;

    private String custom2 = null;

    private int custom2Rule = 4;

    /**
     * Defaults to true and is reachable only through the deprecated accessors, though toString
     * still prints it.
     */
    private boolean useDefaultWildCards = true;

    private boolean includeChildren = true;

    /**
     * Null by default, and neither toString nor toStringBrief prints it.
     */
    private String orderBy = null;

    /**
     * Default constructor
     */
    public AdminWishListSearch() {
    }

    /**
     * Constructor used when populating a wish list search
     * 
     * @param r
     * @param c
     * @throws DataSetException
     */
    public AdminWishListSearch(Record r, KKCriteria c) throws DataSetException {
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Prints every criterion and rule but not orderBy. Null strings print as "null".
        StringBuffer str = new StringBuffer();
        str.append("WishListSearch:\n");
        str.append("id                     = ").append(getId()).append("\n");
        str.append("WishList Name          = ").append(getWishListName()).append("\n");
        str.append("WishList NameRule      = ").append(getWishListNameRule()).append("\n");
        str.append("Customers Id           = ").append(getCustomerId()).append("\n");
        str.append("Customers LastName     = ").append(getCustomersLastName()).append("\n");
        str.append("Customers LastNameRule = ").append(getCustomersLastNameRule()).append("\n");
        str.append("Custom1                = ").append(getCustom1()).append("\n");
        str.append("Custom1Rule            = ").append(getCustom1Rule()).append("\n");
        str.append("Custom2                = ").append(getCustom2()).append("\n");
        str.append("Custom2Rule            = ").append(getCustom2Rule()).append("\n");
        str.append("Include Children?      = ").append(isIncludeChildren()).append("\n");
        // The newline for this last line is appended separately below, so the output still ends
        // with a newline.
        str.append("WildCards?             = ").append(isUseDefaultWildCards());
        str.append("\n");
        return str.toString();
    }

    /**
     * Prints a brief summary of the search to a string
     * 
     * @return String
     */
    public String toStringBrief() {
        // Prints only id, name, customer id and last name. The rules, custom fields, flags and
        // orderBy are left out.
        StringBuffer str = new StringBuffer();
        str.append("WishListSearch:\n");
        str.append("id=").append(getId()).append(" ");
        str.append("Name=").append(getWishListName()).append(" ");
        str.append("CustId=").append(getCustomerId()).append(" ");
        str.append("LastName=").append(getCustomersLastName());
        str.append("\n");
        return str.toString();
    }

    /**
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return the orderBy
     */
    public String getOrderBy() {
        return orderBy;
    }

    /**
     * @param orderBy
     *            the orderBy to set
     */
    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    /**
     * @return the useDefaultWildCards This field is deprecated
     */
    @Deprecated
    public boolean isUseDefaultWildCards() {
        return useDefaultWildCards;
    }

    /**
     * @param useDefaultWildCards
     *            the useDefaultWildCards to set This field is deprecated
     */
    @Deprecated
    public void setUseDefaultWildCards(boolean useDefaultWildCards) {
        this.useDefaultWildCards = useDefaultWildCards;
    }

    /**
     * @return the customerId
     */
    public int getCustomerId() {
        return customerId;
    }

    /**
     * @param customerId
     *            the customerId to set
     */
    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    /**
     * @return the wishListName
     */
    public String getWishListName() {
        return wishListName;
    }

    /**
     * @param wishListName
     *            the wishListName to set
     */
    public void setWishListName(String wishListName) {
        this.wishListName = wishListName;
    }

    /**
     * @return the customersLastName
     */
    public String getCustomersLastName() {
        return customersLastName;
    }

    /**
     * @param customersLastName
     *            the customersLastName to set
     */
    public void setCustomersLastName(String customersLastName) {
        this.customersLastName = customersLastName;
    }

    /**
     * @return the includeChildren
     */
    public boolean isIncludeChildren() {
        return includeChildren;
    }

    /**
     * @param includeChildren
     *            the includeChildren to set
     */
    public void setIncludeChildren(boolean includeChildren) {
        this.includeChildren = includeChildren;
    }

    /**
     * @return the custom1
     */
    public String getCustom1() {
        return custom1;
    }

    /**
     * @param custom1
     *            the custom1 to set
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
     * @param custom2
     *            the custom2 to set
     */
    public void setCustom2(String custom2) {
        this.custom2 = custom2;
    }

    /**
     * @return the wishListNameRule
     */
    public int getWishListNameRule() {
        return wishListNameRule;
    }

    /**
     * @param wishListNameRule
     *            the wishListNameRule to set
     */
    public void setWishListNameRule(int wishListNameRule) {
        this.wishListNameRule = wishListNameRule;
    }

    /**
     * @return the customersLastNameRule
     */
    public int getCustomersLastNameRule() {
        return customersLastNameRule;
    }

    /**
     * @param customersLastNameRule
     *            the customersLastNameRule to set
     */
    public void setCustomersLastNameRule(int customersLastNameRule) {
        this.customersLastNameRule = customersLastNameRule;
    }

    /**
     * @return the custom1Rule
     */
    public int getCustom1Rule() {
        return custom1Rule;
    }

    /**
     * @param custom1Rule
     *            the custom1Rule to set
     */
    public void setCustom1Rule(int custom1Rule) {
        this.custom1Rule = custom1Rule;
    }

    /**
     * @return the custom2Rule
     */
    public int getCustom2Rule() {
        return custom2Rule;
    }

    /**
     * @param custom2Rule
     *            the custom2Rule to set
     */
    public void setCustom2Rule(int custom2Rule) {
        this.custom2Rule = custom2Rule;
    }

}
