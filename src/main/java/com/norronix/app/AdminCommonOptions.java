package com.norronix.app;

/**
 * This is the AdminCommonOptions class. This class is used in various Admin subsystems to pass search options, order by fields and other
 * common fields. Not all fields are used by all subsystems.
 */
public class AdminCommonOptions
{
	/**
	 * Null means no id list was given. toString then omits the Ids line.
	 */
	private int[] ids = null;

	/**
	 * -1 is the unset value for id, id2, id3, id4 and languageId. Each subsystem reads only the
	 * fields it uses.
	 */
	private int id = -1;

	private int id2 = -1;

	private int id3 = -1;

	private int id4 = -1;

	private String name = null;

	/**
	 * Each rule pairs with its string field (name, custom1, custom2) and defaults to 4. The value
	 * is passed on as it is and is not checked here.
	 */
	private int nameRule = 4;

	private String custom1 = null;

	private int custom1Rule = 4;

	private String custom2 = null;

	private int custom2Rule = 4;

	/**
	 * Defaults to true, so children are included unless a caller turns this off.
	 */
	private boolean includeChildren = true;

	private int languageId = -1;

	private String orderBy = null;

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		StringBuffer str = new StringBuffer();
		str.append("AdminCommonOptions:\n");

		if (this.getIds() != null)
		{
			str.append("Ids          =");
			for (int i = 0; i < this.getIds().length; i++)
			{
				str.append(" " + this.getIds()[i]);
			}
			str.append("\n");
		}
		str.append("Id           = ").append(this.getId()).append("\n");
		str.append("Id2          = ").append(this.getId2()).append("\n");
		str.append("Id3          = ").append(this.getId3()).append("\n");
		str.append("Id4          = ").append(this.getId4()).append("\n");
		str.append("Name         = ").append(this.getName()).append("\n");
		str.append("Name Rule    = ").append(this.getNameRule()).append("\n");
		str.append("Custom1      = ").append(this.getCustom1()).append("\n");
		str.append("Custom1 Rule = ").append(this.getCustom1Rule()).append("\n");
		str.append("Custom2      = ").append(this.getCustom2()).append("\n");
		str.append("Custom2 Rule = ").append(this.getCustom2Rule()).append("\n");
		str.append("LanguageId   = ").append(this.getLanguageId()).append("\n");
		str.append("Children?    = ").append(this.isIncludeChildren()).append("\n");
		str.append("Order By     = ").append(this.getOrderBy()).append("\n");

		return str.toString();
	}

	/**
	 * Shorter log form with only the four ids, name and languageId. The ids array, rules, custom
	 * fields, includeChildren and orderBy are left out.
	 */
	public String toStringBrief()
	{
		StringBuffer str = new StringBuffer();
		str.append("AdminCommonOptions: ");

		str.append(this.getId()).append(" ");
		str.append(this.getId2()).append(" ");
		str.append(this.getId3()).append(" ");
		str.append(this.getId4()).append(" ");
		str.append(this.getName()).append(" ");
		str.append(this.getLanguageId());

		return str.toString();
	}

	public String getOrderBy()
	{
		return orderBy;
	}

	public void setOrderBy(String orderBy)
	{
		this.orderBy = orderBy;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public int getLanguageId()
	{
		return languageId;
	}

	public void setLanguageId(int languageId)
	{
		this.languageId = languageId;
	}

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public boolean isIncludeChildren()
	{
		return includeChildren;
	}

	public void setIncludeChildren(boolean children)
	{
		this.includeChildren = children;
	}

	public int getId2()
	{
		return id2;
	}

	public void setId2(int id2)
	{
		this.id2 = id2;
	}

	/**
	 * @return Returns the nameRule.
	 */
	public int getNameRule()
	{
		return nameRule;
	}

	/**
	 * @param nameRule
	 *            The nameRule to set.
	 */
	public void setNameRule(int nameRule)
	{
		this.nameRule = nameRule;
	}

	/**
	 * @return Returns the id3.
	 */
	public int getId3()
	{
		return id3;
	}

	/**
	 * @param id3
	 *            The id3 to set.
	 */
	public void setId3(int id3)
	{
		this.id3 = id3;
	}

	/**
	 * @return Returns the id4.
	 */
	public int getId4()
	{
		return id4;
	}

	/**
	 * @param id4
	 *            The id4 to set.
	 */
	public void setId4(int id4)
	{
		this.id4 = id4;
	}

	/**
	 * @return Returns the ids.
	 */
	public int[] getIds()
	{
		return ids;
	}

	/**
	 * @param ids
	 *            The ids to set.
	 */
	public void setIds(int[] ids)
	{
		// Stores the caller's array itself, so later changes to it are seen here and in toString.
		this.ids = ids;
	}

	/**
	 * @return Returns the custom1.
	 */
	public String getCustom1()
	{
		return custom1;
	}

	/**
	 * @param custom1
	 *            The custom1 to set.
	 */
	public void setCustom1(String custom1)
	{
		this.custom1 = custom1;
	}

	/**
	 * @return Returns the custom1Rule.
	 */
	public int getCustom1Rule()
	{
		return custom1Rule;
	}

	/**
	 * @param custom1Rule
	 *            The custom1Rule to set.
	 */
	public void setCustom1Rule(int custom1Rule)
	{
		this.custom1Rule = custom1Rule;
	}

	/**
	 * @return Returns the custom2.
	 */
	public String getCustom2()
	{
		return custom2;
	}

	/**
	 * @param custom2
	 *            The custom2 to set.
	 */
	public void setCustom2(String custom2)
	{
		this.custom2 = custom2;
	}

	/**
	 * @return Returns the custom2Rule.
	 */
	public int getCustom2Rule()
	{
		return custom2Rule;
	}

	/**
	 * @param custom2Rule
	 *            The custom2Rule to set.
	 */
	public void setCustom2Rule(int custom2Rule)
	{
		this.custom2Rule = custom2Rule;
	}
}
