package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

/**
 * The AdminVendorSearchResult object is used to return the result of searching for vendors
 */
public class AdminVendorSearchResult 
{

    private AdminVendorSearch vendorSearch;
    private AdminVendor[] vendors;
    private int offset;
    private int maxGroupSize;
    /**
     * These default to 0 until set. The setters store any int, including negatives.
     */
    private int totalSetSize;    

    public AdminVendorSearchResult(){}
    
    /**
     * Constructs the object based on the Result Set info
     * 
     * @param r
     *            A record from a Result Set
     * @param c
     *            A KKPersistence Criteria object
     * @throws DataSetException
     */
    public AdminVendorSearchResult(Record r, KKCriteria c) throws DataSetException
    {
    }
    
    /**
     * A null search prints "null" and a null vendors array counts as 0, so neither case throws. A
     * null array and an empty array produce the same output.
     */
    @Override
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        str.append("Vendor Search Result:\n");
        str.append("Search = ");
        if (getVendorSearch() == null){
            str.append("null");
        } else {
            str.append(getVendorSearch().toString());
        }
        str.append("\n");
        if (getVendors() != null){
            str.append("No of Vendors = ").append(getVendors().length).append("\n");
        } else {
            str.append("No of Vendors = ").append(0).append("\n");
        }
        str.append("Offset = ").append(getOffset()).append("\n");
        str.append("Max Group Size = ").append(getMaxGroupSize()).append("\n");
        str.append("Total Set Sise = ").append(getTotalSetSize()).append("\n");
        return str.toString();
    }
    /**
     * @return the vendorSearch
     */
    public AdminVendorSearch getVendorSearch() {
        return vendorSearch;
    }

    /**
     * @param vendorSearch the vendorSearch to set
     */
    public void setVendorSearch(AdminVendorSearch vendorSearch) {
        // A null search is allowed; toString prints it as "null".
        this.vendorSearch = vendorSearch;
    }

    /**
     * @return the vendors
     */
    public AdminVendor[] getVendors() {
        return vendors;
    }

    /**
     * @param vendors the vendors to set
     */
    public void setVendors(AdminVendor[] vendors) {
        // The array reference itself is stored, so later changes to the caller's array show
        // through here.
        this.vendors = vendors;
    }

    /**
     * @return the offset
     */
    public int getOffset() {
        return offset;
    }

    /**
     * @param offset the offset to set
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * @return the maxGroupSize
     */
    public int getMaxGroupSize() {
        return maxGroupSize;
    }

    /**
     * @param maxGroupSize the maxGroupSize to set
     */
    public void setMaxGroupSize(int maxGroupSize) {
        this.maxGroupSize = maxGroupSize;
    }

    /**
     * @return the totalSetSize
     */
    public int getTotalSetSize() {
        return totalSetSize;
    }

    /**
     * @param totalSetSize the totalSetSize to set
     */
    public void setTotalSetSize(int totalSetSize) {
        this.totalSetSize = totalSetSize;
    }
    
   
}
