package com.norronix.app;

/**
 * A list of objects of type AdminBooking returned by a search of the booking table
 * 
 * 
 */
public class AdminBookingSearchResult {

    /**
     * Until set, search and bookings are null and the three counters are 0.
     */
    private AdminBookingSearch search;

    private AdminBooking[] bookings;

    private int offset;

    private int maxGroupSize;

    private int totalSetSize;

    /**
     * Returns a String giving the properties of this object
     * 
     * @return Returns a String
     */
    @Override
    public String toString() {
        StringBuffer str = new StringBuffer();

        str.append("Booking Search Result:\n");

        str.append("Search = ");
        // The check is needed because calling toString on a null search would throw a
        // NullPointerException.
        if (this.getSearch() == null) {
            str.append("null");
        } else {
            str.append(this.getSearch().toString());
        }
        str.append("\n");

        // A null bookings array is reported as 0, the same as an empty array.
        if (this.getBookings() != null) {
            str.append("No of Bookings = ").append(this.getBookings().length).append("\n");
        } else {
            str.append("No of Bookings = 0\n");
        }

        str.append("Offset = ").append(this.getOffset()).append("\n");
        str.append("Max Group Size = ").append(this.getMaxGroupSize()).append("\n");
        str.append("Total Set Sise = ").append(this.getTotalSetSize()).append("\n");

        return str.toString();
    }

    /**
     * The search object used to create this result
     * 
     * @return Returns the search object
     */
    public AdminBookingSearch getSearch() {
        return search;
    }

    /**
     * @param search
     *            The AdminBookingSearch to set
     */
    public void setSearch(AdminBookingSearch search) {
        this.search = search;
    }

    /**
     * @return Returns the array of AdminBooking objects (may be null)
     */
    public AdminBooking[] getBookings() {
        // The stored array itself is returned, so changes made by a caller are visible in this
        // result.
        return bookings;
    }

    /**
     * @param bookings
     *            The array of AdminBookings to set
     */
    public void setBookings(AdminBooking[] bookings) {
        // The length of the array is not checked against maxGroupSize.
        this.bookings = bookings;
    }

    /**
     * The offset of the first array entry in the total list of items matching the criteria
     * 
     * @return Returns the offset
     */
    public int getOffset() {
        return offset;
    }

    /**
     * @param offset
     *            The offset to set
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * The maximum number of elements in the bookings array
     * 
     * @return Returns the maxGroupSize
     */
    public int getMaxGroupSize() {
        // This value is stored as given and is not taken from the array length.
        return maxGroupSize;
    }

    /**
     * @param maxGroupSize
     *            The maxGroupSize to set
     */
    public void setMaxGroupSize(int maxGroupSize) {
        this.maxGroupSize = maxGroupSize;
    }

    /**
     * The actual set size of the total matches
     * 
     * @return Returns the totalSetSize
     */
    public int getTotalSetSize() {
        return totalSetSize;
    }

    /**
     * @param totalSetSize
     *            The totalSetSize to set
     */
    public void setTotalSetSize(int totalSetSize) {
        this.totalSetSize = totalSetSize;
    }

}
