/*
 * Carries one page of tax class search results, together with the search that produced it, the
 * page offset, the page size limit and the total number of matches. All fields are set through
 * setters. The record constructor sets none of them, which leaves null arrays and zero counts.
 */
package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

/**
 * The results of a tax class search
 */
public class AdminTaxClassSearchResult {

    private AdminTaxClass[] taxClasses;

    private AdminTaxClassSearch search;

    private int offset;

    /**
     * The requested page size, and the taxClasses array can be shorter than this, for example on
     * the last page.
     */
    private int maxGroupSize;

    /**
     * Counts all matches of the search, not just this page, so it can exceed taxClasses.length.
     */
    private int totalSetSize;

    public AdminTaxClassSearchResult() {
    }

    /**
     * Leaves every field at its default, so the result reads as no search, no tax classes and zero
     * counts.
     */
    public AdminTaxClassSearchResult(Record r, KKCriteria c) throws DataSetException {

    }

    public String toString() {
        StringBuffer str = new StringBuffer();
        str.append("TaxClass Search Result:\n");
        str.append("Search = ");

        // A missing search prints the word null instead of throwing.
        if (getSearch() == null) {
            str.append("null");
        } else {
            str.append(getSearch().toString());
        }

        str.append("\n");

        // A null array is reported as 0, the same as an empty one.
        if (getTaxClasses() != null) {
            str.append("No of Tax Classes = ").append(this.getTaxClasses().length).append("\n");
        } else {
            str.append("No of Tax Classes = 0\n");
        }
        str.append("Offset = ").append(this.getOffset()).append("\n");
        str.append("Max Group Size = ").append(this.getMaxGroupSize()).append("\n");
        str.append("Total Set Sise = ").append(this.getTotalSetSize()).append("\n");

        return str.toString();
    }

    /**
     * Leaves out the search and the max group size, giving only the class count, the offset and
     * the total.
     */
    public String toStringBrief() {
        StringBuffer str = new StringBuffer();
        str.append("TaxClass Search Result:\n");

        if (this.getTaxClasses() != null) {
            str.append("No of Tax Classes = ").append(this.getTaxClasses().length).append("\n");
        } else {
            str.append("No of Tax Classes = 0\n");
        }

        str.append("Offset = ").append(this.getOffset()).append("\n");
        str.append("Total Set Sise = ").append(this.getTotalSetSize()).append("\n");

        return str.toString();
    }

    /**
     * @return Returns the tax classes.
     */
    public AdminTaxClass[] getTaxClasses() {
        return taxClasses;
    }

    /**
     * @param taxClasss
     *            The tax classes to set.
     */
    public void setTaxClasses(AdminTaxClass[] taxClasss) {
        this.taxClasses = taxClasss;
    }

    /**
     * @return Returns the search.
     */
    public AdminTaxClassSearch getSearch() {
        return search;
    }

    /**
     * @param search
     *            The search to set.
     */
    public void setSearch(AdminTaxClassSearch search) {
        this.search = search;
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

}
