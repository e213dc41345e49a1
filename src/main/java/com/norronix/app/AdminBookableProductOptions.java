package com.norronix.app;

/**
 * Options that can be used with methods that work with bookable products.
 * 
 */
public class AdminBookableProductOptions {

	/**
	 * All flags start false. updateInventoryWithBookings has no initialiser, but a boolean field
	 * defaults to false in Java, so it starts false as well.
	 */
	private boolean throwExeptionForExceedingMaxBookings = false;
	private boolean populateOrderProduct = false;
	private boolean populateBookableProduct = false;
	private boolean updateInventoryWithBookings;
    /**
     * custom is null until set, and this class does not read or interpret it.
     */
    private String custom;
    private boolean softDelete = false;

    /**
     * @return a description of these parameters as a string
     */
    @Override
    public String toString()
    {
        // Each listed flag goes on its own line.
        StringBuffer str = new StringBuffer();
        str.append("AdminBookableProductOptions:\n");
        str.append(" throwExeptionForExceedingMaxBookings: ").append(this.isThrowExeptionForExceedingMaxBookings()).append("\n");
        str.append(" populateOrderProduct?:                ").append(this.isPopulateOrderProduct()).append("\n");
        str.append(" populateBookableProduct?:             ").append(this.isPopulateBookableProduct()).append("\n");
        str.append(" custom:                               ").append(this.getCustom()).append("\n");
        
        return str.toString();
    }

	/**
	 * 
	 * Use this field to pass in additional parameters for custom services.
	 * 
	 * @return Returns the custom field
	 */
	public String getCustom() {
		return custom;
	}
	/**
	 * Use this field to pass in additional parameters for custom services.
	 * 
	 * @param custom The custom to set
	 */
	public void setCustom(String custom) {
		this.custom = custom;
	}

	/**
	 * This boolean flag asks for an exception to be thrown if the maximum number of bookings is
	 * exceeded.
	 */
	public boolean isThrowExeptionForExceedingMaxBookings() {
		return throwExeptionForExceedingMaxBookings;
	}

	/**
	 * @see #isThrowExeptionForExceedingMaxBookings()
	 */
	public void setThrowExeptionForExceedingMaxBookings(
			boolean throwExeptionForExceedingMaxBookings) {
		this.throwExeptionForExceedingMaxBookings = throwExeptionForExceedingMaxBookings;
	}
	
	/**
	 * If true, the orderProduct object is to be populated.
	 */
	public boolean isPopulateOrderProduct() {
		return populateOrderProduct;
	}
	
	/**
	 * @see #isPopulateOrderProduct()
	 */
	public void setPopulateOrderProduct(boolean populateOrderProduct) {
		this.populateOrderProduct = populateOrderProduct;
	}
	
	/**
	 * If true, the bookableProduct object is to be populated.
	 */
	public boolean isPopulateBookableProduct() {
		return populateBookableProduct;
	}
	
	/**
	 * @see #isPopulateBookableProduct()
	 */
	public void setPopulateBookableProduct(boolean populateBookableProduct) {
		this.populateBookableProduct = populateBookableProduct;
	}
	
	/**
	 * If true, the product inventory is to be updated with the bookings.
	 */
	public boolean isUpdateInventoryWithBookings() {
		return updateInventoryWithBookings;
	}

	/**
	 * @see #isUpdateInventoryWithBookings()
	 */
	public void setUpdateInventoryWithBookings(boolean updateInventoryWithBookings) {
		this.updateInventoryWithBookings = updateInventoryWithBookings;
	}
	
	/**
     * If true, the records won't be actually deleted, but rather a <code>deleted</code> flag will be
     * set, showing that the record has been deleted.
     * <p>
     * Default value is false - ie. the records WILL be deleted.
     * 
     * @return Returns a boolean
     */
    public boolean isSoftDelete() {
        // With the default of false, records are deleted, not flagged.
        return softDelete;
    }

    /**
     * @see #isSoftDelete()
     * @param softDelete
     */
    public void setSoftDelete(boolean softDelete) {
        this.softDelete = softDelete;
    }
}
