package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

/**
 * Result from a catalog search request
 */
public class AdminCatalogSearchResult
{
    /**
     * Every field is filled by the caller through the setters; neither constructor reads anything.
     */
    private AdminCatalogSearch catalogSearch;

    private AdminCatalog[] catalogs;
    
    /**
     * Offset, group size and total are stored as given. Nothing checks that offset lies within the
     * total or that the array length matches the group size.
     */
    private int offset;
    
    private int maxGroupSize;
    
    private int totalSetSize;
    
    /**
     * Constructor
     */
    public AdminCatalogSearchResult()
    {           
    }

    /**
     * Constructor. The record and criteria are not read.
     * 
     * @param r
     *            DB record
     * @param c
     *            KonaKart Criteria
     * @throws DataSetException
     */
    public AdminCatalogSearchResult(Record r, KKCriteria c)
            throws DataSetException
    {
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        str.append("Catalog Search Result:\n");
        str.append("Search = ");
        // A missing search prints as null; a present one is inlined through its own multi-line
        // toString.
        if (getCatalogSearch() == null)
        {
        	str.append("null");
        } else
        {
        	str.append(getCatalogSearch().toString());
        }
        str.append("\n");
        // A null catalogs array is reported as 0, the same as an empty one.
        if (getCatalogs() != null)
        {
        	str.append("No of Catalogs = ").append(getCatalogs().length).append("\n");
        } else
        {
        	str.append("No of Catalogs = 0\n");
        }
        str.append("Offset = ").append(getOffset()).append("\n");
        str.append("Max Group Size = ").append(getMaxGroupSize()).append("\n");
        str.append("Total Set Sise = ").append(getTotalSetSize()).append("\n");
        return str.toString();
    }

	/**
	 * @return Returns the catalogSearch.
	 */
	public AdminCatalogSearch getCatalogSearch() {
		return catalogSearch;
	}

	/**
	 * @param catalogSearch The catalogSearch to set.
	 */
	public void setCatalogSearch(AdminCatalogSearch catalogSearch) {
		this.catalogSearch = catalogSearch;
	}

	/**
	 * @return Returns the catalogs.
	 */
	public AdminCatalog[] getCatalogs() {
		return catalogs;
	}

	/**
	 * @param catalogs The catalogs to set.
	 */
	public void setCatalogs(AdminCatalog[] catalogs) {
		this.catalogs = catalogs;
	}

	/**
	 * @return Returns the offset.
	 */
	public int getOffset() {
		return offset;
	}

	/**
	 * @param offset The offset to set.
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
	 * @param maxGroupSize The maxGroupSize to set.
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
	 * @param totalSetSize The totalSetSize to set.
	 */
	public void setTotalSetSize(int totalSetSize) {
		this.totalSetSize = totalSetSize;
	}

}
