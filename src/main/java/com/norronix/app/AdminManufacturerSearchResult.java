package com.norronix.app;

/**
 * This object contains the list of manufacturers found when searching for manufacturers
 */
public class AdminManufacturerSearchResult
{

    /**
     * May be null; toString then prints the word null.
     */
    private AdminManufacturerSearch search; 
    
    /**
     * May be null; toString then reports zero manufacturers instead of failing.
     */
    private AdminManufacturer[] manufacturers;
    
    /**
     * These three paging values start at 0 and are only carried, never checked against the array.
     */
    private int offset;
    
    private int maxGroupSize;
    
    private int totalSetSize;

    /**
     * @return String representation of the object
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer();

        str.append("Manufacturer Search Result:\n");
        
        str.append("Search = ");
        if(this.getSearch() == null) str.append("null");
        else str.append(this.getSearch().toString());
        str.append("\n");
        
        // A null array and an empty array both print as zero manufacturers.
        if(this.getManufacturers() != null) str.append("No of Manufacturers = ").append(this.getManufacturers().length).append("\n");
        else str.append("No of Manufacturers = 0\n");
        
        str.append("Offset = ").append(this.getOffset()).append("\n");
        str.append("Max Group Size = ").append(this.getMaxGroupSize()).append("\n");
        str.append("Total Set Sise = ").append(this.getTotalSetSize()).append("\n");
 
        return (str.toString());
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

	/**
	 * @return Returns the search.
	 */
	public AdminManufacturerSearch getSearch() {
		return search;
	}

	/**
	 * @param search The search to set.
	 */
	public void setSearch(AdminManufacturerSearch search) {
		this.search = search;
	}

	/**
	 * @return Returns the manufacturers.
	 */
	public AdminManufacturer[] getManufacturers() {
		return manufacturers;
	}

	/**
	 * @param manufacturers The manufacturers to set.
	 */
	public void setManufacturers(AdminManufacturer[] manufacturers) {
		this.manufacturers = manufacturers;
	}

}
