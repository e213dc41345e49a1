package com.norronix.app;

/**
 * This is a holder for a set of parameters that can be used to retrieve a customer
 * group 
 */
public class AdminCustomerGroupSearch
{

    /**
     * Defaults to -1 rather than 0, and languageId does the same.
     */
    private int id = -1;
    private String name = null;
    /**
     * Stored as a plain int. setNameRule accepts any value without checking it.
     */
    private int nameRule = 4;
    /**
     * Wild cards are on unless switched off.
     */
    private boolean useDefaultWildCardsWithName = true;
    private int languageId = -1;
    /**
     * Null until set, and toString prints it as null.
     */
    private String orderBy = null;

    // ======================================================================
    // Methods

    /**
     * Provides a string representation of the search parameters
     */
    public String toString()
    {
        // Every field is printed, including nulls, which appear as the text null.
        StringBuffer sb = new StringBuffer();

        sb.append("AdminCustomerGroupSearch:\n");
        sb.append("Id                        = ").append(this.getId())
                .append("\n");
        sb.append("Name                      = ").append(this.getName())
                .append("\n");
        sb.append("Name Rule                 = ").append(this.getNameRule()).append("\n");
        sb.append("UseDefaultWildCardsOnName = ").append(this.isUseDefaultWildCardsWithName())
        .append("\n");
        sb.append("LanguageId                = ").append(this.getLanguageId())
                .append("\n");
        sb.append("Order By                  = ").append(this.getOrderBy())
                .append("\n");
        return sb.toString();
    }

    /**
     * @return The name of the field that will be used for ordering the
     *         returned result set from the Search engine
     */
    public String getOrderBy()
    {
        return orderBy;
    }

    /**
     * @param orderBy
     *            The name of the field that will be used for ordering the
     *            returned result set from the Search engine
     */
    public void setOrderBy(String orderBy)
    {
        this.orderBy = orderBy;
    }

    /**
     * @return Returns the name used to search for the customer group
     */
    public String getName()
    {
        return name;
    }

    /**
     * @param name
     *            The name used to search for the customer group
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * @return the languageId
     */
    public int getLanguageId()
    {
        return languageId;
    }

    /**
     * @param languageId
     *            the languageId to set
     */
    public void setLanguageId(int languageId)
    {
        this.languageId = languageId;
    }

	/**
	 * @return The id of the customer group
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id The id of the customer group
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return Flag indicating whether to use the default wild cards with the name
	 *         parameter
	 */
	public boolean isUseDefaultWildCardsWithName() {
		return useDefaultWildCardsWithName;
	}

	/**
	 * @param useDefaultWildCardsWithName Flag indicating whether to use the default wild
	 *        cards with the name parameter
	 */
	public void setUseDefaultWildCardsWithName(boolean useDefaultWildCardsWithName) {
		this.useDefaultWildCardsWithName = useDefaultWildCardsWithName;
	}

	/**
	 * @return The rule used for the name
	 */
	public int getNameRule() {
		return nameRule;
	}

	/**
	 * @param nameRule The rule used for the name
	 */
	public void setNameRule(int nameRule) {
		this.nameRule = nameRule;
	}
}
