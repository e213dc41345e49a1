package com.norronix.app;

/**
 * 
 * Options for deleting a promotion
 */
public class AdminDeletePromotionOptions
{
    /**
     * Both flags default to true. checkCouponAssociations takes effect only while deleteCoupons is
     * true.
     */
    private boolean deleteCoupons = true;
    private boolean checkCouponAssociations = true;
    
    /**
     * Get a string representation of the class contents.
     *
     * @return string
     */
    @Override
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        str.append("AdminDeletePromotionOptions:\n");
        // Both flags are printed even at their defaults, so the output always shows the effective
        // options.
        str.append(" deleteCoupons?:            ").append(this.isDeleteCoupons()).append("\n");
        str.append(" checkCouponAssociations?:  ").append(this.isCheckCouponAssociations()).append("\n");
        return str.toString();
    }
    
    /**
     * Method: isDeleteCoupons<br>
     * <br>
     * If the promotion is linked to any coupons, then they will be removed from the coupons which will
     * be deleted.
     *
     * @return boolean
     */
    public boolean isDeleteCoupons()
    {
        return deleteCoupons;
    }

    /**
     * Method: setDeleteCoupons<br>
     *
     * @param deleteCoupons
     *            the deleteCoupons to set
     */
    public void setDeleteCoupons(boolean deleteCoupons)
    {
        this.deleteCoupons = deleteCoupons;
    }

    /**
     * Method: isCheckCouponAssociations<br>
     * <br>
     * If this is set to true, and it is required to delete a coupon to delete the promotion, then the
     * promotion will not be deleted. Note that if true, this parameter is only relevant if the parameter
     * deleteCoupons is set to true.<br>
     * <br>
     * If false, then all coupons associated with the promotion are deleted.
     *
     * @return boolean
     */
    public boolean isCheckCouponAssociations()
    {
        return checkCouponAssociations;
    }

    /**
     * Method: setCheckCouponAssociations<br>
     *
     * @param checkCouponAssociations
     *            the checkCouponAssociations to set
     */
    public void setCheckCouponAssociations(boolean checkCouponAssociations)
    {
        this.checkCouponAssociations = checkCouponAssociations;
    }
}
