package com.norronix.app;

/**
 * Object returned by the search for addresses, containing the total number of records and an array
 * of addresses.
 * 
 */
public class AdminAddressSearchResult {

    /**
     * The total is set separately from the addresses array and is not taken from its length. Only
     * the caller keeps the two in step.
     */
    private int totalNumAddresses;

    private AdminAddress[] addresses;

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
        this.addresses = addresses;
    }

    /**
     * @return Returns the totalNumAddresses.
     */
    public int getTotalNumAddresses() {
        return totalNumAddresses;
    }

    /**
     * @param totalNumAddresses
     *            The totalNumAddresses to set.
     */
    public void setTotalNumAddresses(int totalNumAddresses) {
        this.totalNumAddresses = totalNumAddresses;
    }

}
