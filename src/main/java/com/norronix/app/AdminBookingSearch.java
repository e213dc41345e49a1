/*
 * Holds a set of booking search criteria as plain mutable fields, each read and written through
 * its own getter and setter pair, with toString giving a one-line-per-field dump. The setters
 * store values unchecked, so any int or null string is kept as given.
 */
package com.norronix.app;

/**
 * Defines the search criteria to use when looking for bookings in the database.
 */
public class AdminBookingSearch
{
    /**
     * The four ids start at -1 and keep that value until their setter is called.
     */
    private int id = -1;
    private int bookableProductId = -1;
    private int customerId = -1;
    private int orderId = -1; 
    private String firstName;
    /**
     * Both name rules start at 4; this class gives the number no meaning of its own.
     */
    private int firstNameRule = 4;
   private String lastName;
    private int lastNameRule = 4;
    /**
     * orderBy and the two names start as null, and toString prints a null value as the text null.
     */
    private String orderBy = null;
    
   /**
     * @return Returns the string dump of all fields
     */
    @Override
    public String toString() {
        // Reads each value through its getter rather than the field, so a subclass overriding a
        // getter changes the dump too; labels are padded so values line up, e.g. a fresh object
        // prints id = -1 on the line after the header.
        StringBuffer str = new StringBuffer();
        str.append("BookingSearch:\n");
        str.append("id                 = ").append(getId()).append("\n");
        str.append("bookableProductId  = ").append(getBookableProductId()).append("\n");
        str.append("customerId         = ").append(getCustomerId()).append("\n");
        str.append("orderId            = ").append(getOrderId()).append("\n");
        str.append("firstName          = ").append(getFirstName()).append("\n");
        str.append("firstNameRule      = ").append(getFirstNameRule()).append("\n");
        str.append("lastName           = ").append(getLastName()).append("\n");
        str.append("lastNameRule       = ").append(getLastNameRule()).append("\n");
        str.append("OrderBy            = " ).append(getOrderBy()).append("\n");
        return str.toString();
    } 
    
    public String getOrderBy() {
        return orderBy;
    }

    /**
     * Stores the value as given, with no check on its content.
     */
    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBookableProductId() {
        return bookableProductId;
    }

    public void setBookableProductId(int bookableProductId) {
        this.bookableProductId = bookableProductId;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public int getFirstNameRule() {
        return firstNameRule;
    }

    /**
     * No range check is made, so any int, including a negative one, is kept.
     */
    public void setFirstNameRule(int firstNameRule) {
        this.firstNameRule = firstNameRule;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public int getLastNameRule() {
        return lastNameRule;
    }

    public void setLastNameRule(int lastNameRule) {
        this.lastNameRule = lastNameRule;
    }
    
}
