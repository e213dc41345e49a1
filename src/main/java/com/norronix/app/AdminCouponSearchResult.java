package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

/**
 * Some of the fields in this class may not be filled in depending on whether the method returned a populated
 * object, or a list of objects. Some methods return a partially populated object for speed considerations.
 */
public class AdminCouponSearchResult 
{
    /**
     * The coupon search object which resulted in this result set
     */
    private AdminCouponSearch couponSearch;

    /**
     * The list of coupons found during the search
     */
    private AdminCoupon[] coupons;

    /**
     * The offset used within the recordset
     */
    private int offset;

    /**
     * The max number of items in the recordset group
     */
    private int maxGroupSize;

    /**
     * The size of the recordset group
     */
    private int totalSetSize;

    /**
     * Constructor
     */
    public AdminCouponSearchResult() {
    }

    /**
     * Constructor
     * 
     * @param r
     * @param c
     * @throws DataSetException
     */
    public AdminCouponSearchResult(Record r, KKCriteria c)
            throws DataSetException {

    }

    /**
     * Embeds the full multi-line text of the coupon search, or "null" when none is set.
     */
    public String toString() {
        StringBuffer str = new StringBuffer();

        str.append("Coupon Search Result:\n");
        str.append("Search = ");
        if (getCouponSearch() == null) {
            str.append("null");
        } else {
            str.append(getCouponSearch().toString());
        }
        str.append("\n");
        // A null array and an empty array both print a count of 0.
        if (getCoupons() != null)
            str.append("No of coupons = ").append(getCoupons().length).append(
                    "\n");
        else
            str.append("No of coupons = 0").append("\n");

        // Paging values are printed as stored; nothing here checks them against the number of
        // coupons.
        str.append("Offset = ").append(getOffset()).append("\n");
        str.append("Max Group Size = ").append(getMaxGroupSize()).append("\n");
        str.append("Total Set Sise = ").append(getTotalSetSize()).append("\n");

        return str.toString();
    }

    /**
     * toStringBrief()
     * @return the toString data
     */
    public String toStringBrief() {
        // Leaves out the search object and maxGroupSize; the other lines match toString.
        StringBuffer str = new StringBuffer();
        str.append("Coupons Search Result:\n");
        if (getCoupons() != null)
            str.append("No of coupons = ").append(getCoupons().length).append(
                    "\n");
        else
            str.append("No of coupons = 0").append("\n");
        str.append("Offset = ").append(getOffset()).append("\n");
        str.append("Total Set Sise = ").append(getTotalSetSize()).append("\n");
        return str.toString();
    }

    /**
     * @return Returns the maxGroupSize.
     */
    public int getMaxGroupSize() {
        return maxGroupSize;
    }

    /**
     * @param maxGroupSize
     *            The maxGroupSize to set.
     */
    public void setMaxGroupSize(int maxGroupSize) {
        this.maxGroupSize = maxGroupSize;
    }

    /**
     * @return Returns the offset.
     */
    public int getOffset() {
        return offset;
    }

    /**
     * @param offset
     *            The offset to set.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * @return Returns the totalSetSize.
     */
    public int getTotalSetSize() {
        return totalSetSize;
    }

    /**
     * @param totalSetSize
     *            The totalSetSize to set.
     */
    public void setTotalSetSize(int totalSetSize) {
        this.totalSetSize = totalSetSize;
    }

    /**
     * @return Returns the coupons.
     */
    public AdminCoupon[] getCoupons() {
        return coupons;
    }

    /**
     * @param coupons The coupons to set.
     */
    public void setCoupons(AdminCoupon[] coupons) {
        // The reference is stored as given, with no check on its size or contents.
        this.coupons = coupons;
    }

    /**
     * @return Returns the couponSearch.
     */
    public AdminCouponSearch getCouponSearch() {
        return couponSearch;
    }

    /**
     * @param couponSearch The couponSearch to set.
     */
    public void setCouponSearch(AdminCouponSearch couponSearch) {
        this.couponSearch = couponSearch;
    }
}
