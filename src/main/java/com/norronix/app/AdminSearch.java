package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

/**
 * Sent to allow the user to search for administrators defined in the database. Allows the results 
 * to be filtered to return <code>AdminIf</code> objects based on searching within different
 * parameters.  The search can request a particular admin by passing in an id.  If set, this takes 
 * precedence over the lower left to righ search hierarchy.  If no id is given, the lower left to
 * right search hierarchy is used:  (id2, name).
 * <p>
 * By default all parameters are prefixed and suffixed with a "%". This can be changed by setting 
 * <code>useDefaultWildCardsWithName</code> to false. The sort order of the results are controlled 
 * by setting the <code>orderBy</code> class member. If this value is null the order of entries is
 * undefined.
 */
public class AdminSearch
{

    /** 
     * Ordering by id in descending order
     */
    public static final String ORDER_BY_ID_DESCENDING = "ORDER_BY_ID_DESCENDING";

    /** 
     * Ordering by id in ascending order 
     */
    public static final String ORDER_BY_ID_ASCENDING = "ORDER_BY_ID_ASCENDING";

    /** 
     * Ordering by id2 in descending order 
     */
    public static final String ORDER_BY_ID2_DESCENDING = "ORDER_BY_ID2_DESCENDING";

    /** 
     * Ordering by id2 in ascending order 
     */
    public static final String ORDER_BY_ID2_ASCENDING = "ORDER_BY_ID2_ASCENDING";

    /** 
     * Ordering by id3 in descending order 
     */
    public static final String ORDER_BY_ID3_DESCENDING = "ORDER_BY_ID3_DESCENDING";

    /** 
     * Ordering by id3 in ascending order 
     */
    public static final String ORDER_BY_ID3_ASCENDING = "ORDER_BY_ID3_ASCENDING";

    /** 
     * Ordering by id4 in descending order 
     */
    public static final String ORDER_BY_ID4_DESCENDING = "ORDER_BY_ID4_DESCENDING";

    /** 
     * Ordering by id4 in ascending order 
     */
    public static final String ORDER_BY_ID4_ASCENDING = "ORDER_BY_ID4_ASCENDING";

    /** 
     * Ordering by name in descending order 
     */
    public static final String ORDER_BY_NAME_DESCENDING = "ORDER_BY_NAME_DESCENDING";

    /** 
     * Ordering by name in ascending order 
     */
    public static final String ORDER_BY_NAME_ASCENDING = "ORDER_BY_NAME_ASCENDING";

    /** 
     * Ordering by date in descending order 
     */
    public static final String ORDER_BY_DATE_DESCENDING = "ORDER_BY_DATE_DESCENDING";

    /** 
     * Ordering by date in ascending order 
     */
    public static final String ORDER_BY_DATE_ASCENDING = "ORDER_BY_DATE_ASCENDING";

    /** 
     * Ordering by lastname in ascending order 
     */
    public static final String ORDER_BY_LASTNAME_ASCENDING = "ORDER_BY_LASTNAME_ASCENDING";

    /** 
     * Ordering by lastname in descending order 
     */
    public static final String ORDER_BY_LASTNAME_DESCENDING = "ORDER_BY_LASTNAME_DESCENDING";

    /** 
     * Ordering by description in descending order 
     */
    public static final String ORDER_BY_DESCRIPTION_DESCENDING = "ORDER_BY_DESCRIPTION_DESCENDING";

    /** 
     * Ordering by description in ascending order 
     */
    public static final String ORDER_BY_DESCRIPTION_ASCENDING = "ORDER_BY_DESCRIPTION_ASCENDING";

    /** 
     * Ordering by sort order in descending order 
     */
    public static final String ORDER_BY_SORT_ORDER_DESCENDING = "ORDER_BY_SORT_ORDER_DESCENDING";

    /** 
     * Ordering by sort order in ascending order 
     */
    public static final String ORDER_BY_SORT_ORDER_ASCENDING = "ORDER_BY_SORT_ORDER_ASCENDING";

    /**
     * ids starts as null, which toString treats as no ids and leaves out of its output.
     */
    private int[] ids = null;

    /**
     * id, id2, id3, id4 and languageId all start at -1 and orderBy at null. A caller changes only
     * the criteria it wants.
     */
    private int id = -1;

    private int id2 = -1;

    private int id3 = -1;

    private int id4 = -1;

    private String name = null;

    /**
     * nameRule and custom1Rule both start at 4, and the deprecated wildcard flag starts as true.
     */
    private int nameRule = 4;

    private boolean useDefaultWildCardsWithName = true;

    private String custom1 = null;

    private int custom1Rule = 4;

    /**
     * includeChildren starts as true, so children are included unless the caller turns this off.
     */
    private boolean includeChildren = true;

    private int languageId = -1;

    private String orderBy = null;

    /**
     * Constructor
     */
    public AdminSearch()
    {

    }

    /**
     * Constructor that takes a Record which forms the core of the AdminSearch object
     * 
     * @param r
     * @param c
     * @throws DataSetException
     */
    public AdminSearch(Record r, KKCriteria c) throws DataSetException
    {

    }

    /**
     * Returns a string object with all fields displayed
     * 
     * @return A descriptive string about the object
     */
    public String toString()
    {
        // Prints every criterion one per line. The Ids line appears only when ids is non-null, and
        // an empty array gives a bare "Ids        =" line.
        StringBuffer str = new StringBuffer();
        str.append("AdminSearch:\n");

        if (getIds() != null)
        {
            str.append("Ids        =");
            for (int i = 0; i < getIds().length; i++)
            {
                str.append(" " + getIds()[i]);
            }
            str.append("\n");
        }
        str.append("Id         = ").append(getId()).append("\n");
        str.append("Id2        = ").append(getId2()).append("\n");
        str.append("Id3        = ").append(getId3()).append("\n");
        str.append("Id4        = ").append(getId4()).append("\n");
        str.append("Name       = ").append(getName()).append("\n");
        str.append("Name Rule  = ").append(getNameRule()).append("\n");
        str.append("Wildcards? = ").append(isUseDefaultWildCardsWithName()).append("\n");
        str.append("LanguageId = ").append(getLanguageId()).append("\n");
        str.append("Children?  = ").append(isIncludeChildren()).append("\n");
        str.append("Order By   = ").append(getOrderBy()).append("\n");
        return str.toString();
    }

    /**
     * Returns a string object with the most significant fields displayed
     * 
     * @return Returns a brief decriptive string about the object
     */
    public String toStringBrief()
    {
        // Prints a single space-separated line. For a new search this is "AdminSearch: -1 -1 -1 -1
        // null -1".
        StringBuffer str = new StringBuffer();
        str.append("AdminSearch: ");
        str.append(getId()).append(" ");
        str.append(getId2()).append(" ");
        str.append(getId3()).append(" ");
        str.append(getId4()).append(" ");
        str.append(getName()).append(" ");
        str.append(getLanguageId());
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

    public void setIncludeChildren(boolean includeChildren)
    {
        this.includeChildren = includeChildren;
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
     * @deprecated Use nameRule member variable instead.
     * @return true means that the wild cards <code>"%"</code> are automatically added around the
     *         search term before it is sent to the database.
     */
    @Deprecated
    public boolean isUseDefaultWildCardsWithName()
    {
        return useDefaultWildCardsWithName;
    }

    /**
     * @deprecated Use nameRule member variable instead.
     * @param useDefaultWildCardsWithName
     */
    @Deprecated
    public void setUseDefaultWildCardsWithName(boolean useDefaultWildCardsWithName)
    {
        this.useDefaultWildCardsWithName = useDefaultWildCardsWithName;
    }

    public int getNameRule()
    {
        return nameRule;
    }

    /**
     * The rule is stored as given; no range check is made here.
     */
    public void setNameRule(int nameRule)
    {
        this.nameRule = nameRule;
    }

    public int getId3()
    {
        return id3;
    }

    public void setId3(int id3)
    {
        this.id3 = id3;
    }

    public int getId4()
    {
        return id4;
    }

    public void setId4(int id4)
    {
        this.id4 = id4;
    }

    public int[] getIds()
    {
        return ids;
    }

    /**
     * The array is kept by reference, so later changes to the caller's array show through in this
     * search.
     */
    public void setIds(int[] ids)
    {
        this.ids = ids;
    }

    public String getCustom1()
    {
        return custom1;
    }

    public void setCustom1(String custom1)
    {
        this.custom1 = custom1;
    }

    public int getCustom1Rule()
    {
        return custom1Rule;
    }

    public void setCustom1Rule(int custom1Rule)
    {
        this.custom1Rule = custom1Rule;
    }
}
