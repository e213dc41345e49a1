package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

/**
 * Some of the fields in this class may not be used depending on the implementation.
 */
public class AdminCountrySearch 
{
    /**
     * Country Unique Identifier
     */
    private int id = -1;

    /**
     * Name of the country
     */
    private String name = null;

    /**
     * Rule for searching on name
     */
    private int nameRule = 4;

    /**
     * 2 letter code
     */
    private String twoLetterCode = null;

    /**
     * Rule for searching on 2 letter code
     */
    private int twoLetterCodeRule = 4;

    /**
     * 3 letter code
     */
    private String threeLetterCode = null;

    /**
     * Rule for searching on 3 letter code
     */
    private int threeLetterCodeRule = 4;

    /**
     * Numeric code
     */
    private String numericCode = null;

    /**
     * Rule for searching on numeric code
     */
    private int numericCodeRule = 4;

    /**
     * Search on active countries only or all countries
     */
    private boolean onlyActiveCountries = false;

    /**
     * Column name to order results by
     */
    private String orderBy = null;
    
    /**
     * Constructor
     */
    public AdminCountrySearch() {
    }

    /**
     * Constructor
     * 
     * @param r
     * @param c
     * @throws DataSetException
     */
    public AdminCountrySearch(Record r, KKCriteria c) throws DataSetException {

    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // Covers every search field except orderBy, which is not printed. Unset strings show as
        // "null", an unset id as -1 and each rule as its default of 4 unless changed.
        StringBuffer str = new StringBuffer();

        // Rules are printed as raw integers next to the value each one applies to.
        str.append("CountrySearch:\n");
        str.append("Name               = ").append(getName()).append("\n");
        str.append("Name Rule          = ").append(getNameRule()).append("\n");
        str.append("id                 = ").append(getId()).append("\n");
        str.append("Active Only?       = ").append(isOnlyActiveCountries()).append("\n");
        str.append("2 letter code      = ").append(getTwoLetterCode()).append("\n");
        str.append("2 letter code Rule = ").append(getTwoLetterCodeRule()).append("\n");
        str.append("3 letter code      = ").append(getThreeLetterCode()).append("\n");
        str.append("3 letter code Rule = ").append(getThreeLetterCodeRule()).append("\n");
        str.append("Numeric code       = ").append(getNumericCode()).append("\n");
        str.append("Numeric code Rule  = ").append(getNumericCodeRule()).append("\n");

        return str.toString();
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toStringBrief() {
        // Space-separated name, id and the two letter codes, e.g. "CountrySearch: null -1 null
        // null" for a fresh object. The numeric code, rules, active flag and orderBy are not
        // included.
        StringBuffer str = new StringBuffer();

        str.append("CountrySearch: ");
        str.append(getName()).append(" ");
        str.append(getId()).append(" ");
        str.append(getTwoLetterCode()).append(" ");
        str.append(getThreeLetterCode());

        return str.toString();
    }

    /**
     * @return Returns the id.
     */
    public int getId() {
        // Returns -1 unless set, since that is the field's starting value.
        return id;
    }

    /**
     * @param id The id to set.
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return Returns the orderBy.
     */
    public String getOrderBy() {
        // Null unless set; the value is stored exactly as passed in.
        return orderBy;
    }

    /**
     * @param orderBy The orderBy to set.
     */
    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    /**
     * @return Returns the name.
     */
    public String getName() {
        return name;
    }

    /**
     * @param name The name to set.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return Returns the threeLetterCode.
     */
    public String getThreeLetterCode() {
        return threeLetterCode;
    }

    /**
     * @param threeLetterCode The threeLetterCode to set.
     */
    public void setThreeLetterCode(String threeLetterCode) {
        this.threeLetterCode = threeLetterCode;
    }

    /**
     * @return Returns the twoLetterCode.
     */
    public String getTwoLetterCode() {
        return twoLetterCode;
    }

    /**
     * @param twoLetterCode The twoLetterCode to set.
     */
    public void setTwoLetterCode(String twoLetterCode) {
        this.twoLetterCode = twoLetterCode;
    }

    /**
     * @return Returns the nameRule.
     */
    public int getNameRule() {
        return nameRule;
    }

    /**
     * @param nameRule The nameRule to set.
     */
    public void setNameRule(int nameRule) {
        this.nameRule = nameRule;
    }


    /**
     * @return Returns the twoLetterCodeRule.
     */
    public int getTwoLetterCodeRule() {
        return twoLetterCodeRule;
    }


    /**
     * @param twoLetterCodeRule The twoLetterCodeRule to set.
     */
    public void setTwoLetterCodeRule(int twoLetterCodeRule) {
        this.twoLetterCodeRule = twoLetterCodeRule;
    }


    /**
     * @return Returns the threeLetterCodeRule.
     */
    public int getThreeLetterCodeRule() {
        return threeLetterCodeRule;
    }


    /**
     * @param threeLetterCodeRule The threeLetterCodeRule to set.
     */
    public void setThreeLetterCodeRule(int threeLetterCodeRule) {
        this.threeLetterCodeRule = threeLetterCodeRule;
    }


    /**
     * @return Returns the onlyActiveCountries.
     */
    public boolean isOnlyActiveCountries() {
        // False unless set, because the field starts as false.
        return onlyActiveCountries;
    }


    /**
     * @param onlyActiveCountries The onlyActiveCountries to set.
     */
    public void setOnlyActiveCountries(boolean onlyActiveCountries) {
        this.onlyActiveCountries = onlyActiveCountries;
    }


    /**
     * @return Returns the numericCode.
     */
    public String getNumericCode() {
        return numericCode;
    }


    /**
     * @param numericCode The numericCode to set.
     */
    public void setNumericCode(String numericCode) {
        this.numericCode = numericCode;
    }


    /**
     * @return Returns the numericCodeRule.
     */
    public int getNumericCodeRule() {
        return numericCodeRule;
    }


    /**
     * @param numericCodeRule The numericCodeRule to set.
     */
    public void setNumericCodeRule(int numericCodeRule) {
        this.numericCodeRule = numericCodeRule;
    }
}
