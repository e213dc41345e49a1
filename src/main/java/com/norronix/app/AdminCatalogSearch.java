package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

/**
 * Defines the properties used to search on catalogs
 */
public class AdminCatalogSearch
{
    /**
     * Id and type both start at -1 and the name at null. A search that sets nothing carries
     * exactly these values.
     */
    private int catalogId = -1;
    private int catalogType = -1;
    private String catalogName = null;
    /**
     * The name rule starts at 4 even when no name is given, so it is always sent with the search.
     */
    private int catalogNameRule = 4;
    private String orderBy = null;
    
    /**
     * Constructor
     */
    public AdminCatalogSearch()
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
    public AdminCatalogSearch(Record r, KKCriteria c)
            throws DataSetException
    {
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        // Values are printed as held, including -1 and null, with no interpretation of the name
        // rule.
        StringBuffer str = new StringBuffer();
        str.append("CatalogSearch:\n");
        str.append("Id        = ").append(getCatalogId()).append("\n");
        str.append("Type      = ").append(getCatalogType()).append("\n");
        str.append("Name      = ").append(getCatalogName()).append("\n");
        str.append("NameRule  = ").append(getCatalogNameRule()).append("\n");
        str.append("Order By  = ").append(getOrderBy()).append("\n");
        return str.toString();
    }

	/**
	 * @return Returns the orderBy.
	 */
	public String getOrderBy() {
		return orderBy;
	}

	/**
	 * @param orderBy The orderBy to set.
	 */
	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	/**
	 * @return Returns the catalogName.
	 */
	public String getCatalogName() {
		return catalogName;
	}

	/**
	 * @param catalogName The catalogName to set.
	 */
	public void setCatalogName(String catalogName) {
		this.catalogName = catalogName;
	}

	/**
	 * @return Returns the catalogNameRule, an integer value defining how the search on the catalog name is carried out
	 */
	public int getCatalogNameRule() {
		return catalogNameRule;
	}

	/**
	 * @param catalogNameRule The catalogNameRule to set, an integer value defining how the search on the catalog name is carried out
	 */
	public void setCatalogNameRule(int catalogNameRule) {
		this.catalogNameRule = catalogNameRule;
	}

	/**
	 * @return Returns the catalogId.
	 */
	public int getCatalogId() {
		return catalogId;
	}

	/**
	 * @param catalogId The catalogId to set.
	 */
	public void setCatalogId(int catalogId) {
		this.catalogId = catalogId;
	}

	public int getCatalogType() {
		return catalogType;
	}

	public void setCatalogType(int catalogType) {
		this.catalogType = catalogType;
	}
    
}
