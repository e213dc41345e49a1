package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

/**
 * A zone search is used to search for all zones with certain name, code or some other attributes
 */
public class AdminZoneSearch {

    /**
     * id and countryId start at -1 rather than 0, and the string criteria start as null. The
     * record constructor changes none of these.
     */
    private int id = -1;

    private String name = null;

    /**
     * Each string criterion has its own rule field, and all of them start at 4.
     */
    private int nameRule = 4;

    private String code = null;

    private int codeRule = 4;

    private int countryId = -1;

    private String custom1 = null;

    private int custom1Rule = 4;

    private String custom2 = null;

    private int custom2Rule = 4;

    private String custom3 = null;

    private int custom3Rule = 4;

    /**
     * Reachable only through the deprecated accessors, but toString still prints it.
     */
    private boolean useDefaultWildCardsWithName = true;

    /**
     * Null by default, and neither toString method prints it.
     */
    private String orderBy = null;

    /**
     * Default constructor
     */
    public AdminZoneSearch() {
    }

    /**
     * Ignores both arguments and sets nothing, so the result is the same as one from the default
     * constructor.
     */
    public AdminZoneSearch(Record r, KKCriteria c) throws DataSetException {
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Prints every criterion with its rule but leaves out orderBy. Null strings print as
        // "null".
        StringBuffer str = new StringBuffer();
        str.append("ZoneSearch:\n");
        str.append("Zone id       = ").append(getId()).append("\n");
        str.append("Name          = ").append(getName()).append("\n");
        str.append("Name Rule     = ").append(getNameRule()).append("\n");
        str.append("useWildcards? = ").append(isUseDefaultWildCardsWithName()).append("\n");
        str.append("Code          = ").append(getCode()).append("\n");
        str.append("Code Rule     = ").append(getCodeRule()).append("\n");
        str.append("Country Id    = ").append(getCountryId()).append("\n");
        str.append("Custom1       = ").append(getCustom1()).append("\n");
        str.append("Custom1 Rule  = ").append(getCustom1Rule()).append("\n");
        str.append("Custom2       = ").append(getCustom2()).append("\n");
        str.append("Custom2 Rule  = ").append(getCustom2Rule()).append("\n");
        str.append("Custom3       = ").append(getCustom3()).append("\n");
        str.append("Custom3 Rule  = ").append(getCustom3Rule()).append("\n");
        return str.toString();
    }

    /**
     * Prints a brief summary of the search to a string
     * 
     * @return String
     */
    public String toStringBrief() {
        // Writes one line with no trailing newline: id, name, code and country id separated by
        // spaces. A null name or code prints as "null".
        StringBuffer str = new StringBuffer();
        str.append("ZoneSearch: ");
        str.append(getId()).append(" ");
        str.append(getName()).append(" ");
        str.append(getCode()).append(" ");
        str.append(getCountryId());
        return str.toString();
    }

    /**
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return the orderBy
     */
    public String getOrderBy() {
        return orderBy;
    }

    /**
     * @param orderBy
     *            the orderBy to set
     */
    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name
     *            the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return Returns the code.
     */
    public String getCode() {
        return code;
    }

    /**
     * @param code
     *            The code to set.
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * @param countryId
     *            the countryId to set
     */
    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    /**
     * @return the countryId
     */
    public int getCountryId() {
        return countryId;
    }

    /**
     * @return the custom1
     */
    public String getCustom1() {
        return custom1;
    }

    /**
     * @param custom1
     *            the custom1 to set
     */
    public void setCustom1(String custom1) {
        this.custom1 = custom1;
    }

    /**
     * @return the custom2
     */
    public String getCustom2() {
        return custom2;
    }

    /**
     * @param custom2
     *            the custom2 to set
     */
    public void setCustom2(String custom2) {
        this.custom2 = custom2;
    }

    /**
     * @return the custom3
     */
    public String getCustom3() {
        return custom3;
    }

    /**
     * @param custom3
     *            the custom3 to set
     */
    public void setCustom3(String custom3) {
        this.custom3 = custom3;
    }

    /**
     * @return the useDefaultWildCardsWithName This field is deprecated
     */
    @Deprecated
    public boolean isUseDefaultWildCardsWithName() {
        return useDefaultWildCardsWithName;
    }

    /**
     * @param useDefaultWildCardsWithName
     *            the value to set for the useDefaultWildCardsWithName field This field is
     *            deprecated
     */
    @Deprecated
    public void setUseDefaultWildCardsWithName(boolean useDefaultWildCardsWithName) {
        this.useDefaultWildCardsWithName = useDefaultWildCardsWithName;
    }

    /**
     * @return the nameRule
     */
    public int getNameRule() {
        return nameRule;
    }

    /**
     * @param nameRule
     *            the nameRule to set
     */
    public void setNameRule(int nameRule) {
        this.nameRule = nameRule;
    }

    /**
     * @return the codeRule
     */
    public int getCodeRule() {
        return codeRule;
    }

    /**
     * @param codeRule
     *            the codeRule to set
     */
    public void setCodeRule(int codeRule) {
        this.codeRule = codeRule;
    }

    /**
     * @return the custom1Rule
     */
    public int getCustom1Rule() {
        return custom1Rule;
    }

    /**
     * @param custom1Rule
     *            the custom1Rule to set
     */
    public void setCustom1Rule(int custom1Rule) {
        this.custom1Rule = custom1Rule;
    }

    /**
     * @return the custom2Rule
     */
    public int getCustom2Rule() {
        return custom2Rule;
    }

    /**
     * @param custom2Rule
     *            the custom2Rule to set
     */
    public void setCustom2Rule(int custom2Rule) {
        this.custom2Rule = custom2Rule;
    }

    /**
     * @return the custom3Rule
     */
    public int getCustom3Rule() {
        return custom3Rule;
    }

    /**
     * @param custom3Rule
     *            the custom3Rule to set
     */
    public void setCustom3Rule(int custom3Rule) {
        this.custom3Rule = custom3Rule;
    }

}
