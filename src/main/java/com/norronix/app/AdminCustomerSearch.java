package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.util.Arrays;
import java.util.Date;

/**
 * Contains the constraints used in the searching of the customer database. Each rule field selects how
 * the matching string field is compared.
 */
public class AdminCustomerSearch
{
    /**
     * Starts at -1, as do all the other int filters in this class; the newsletter and
     * emailVerified descriptions give -1 the meaning of matching regardless of the value. toString
     * does not print this field.
     */
    private int id = -1;

    /**
     * Null by default. toString lists these ids only when the array is non-null and has at least
     * one element, so null and an empty array print the same way.
     */
    private int[] customerIds;

    /**
     * Printed under the same rule as customerIds: nothing appears for null or for a zero-length
     * array.
     */
    private int[] parentIds;

    /**
     * Null until set; toString prints the word null for it rather than skipping the line.
     */
    private String firstName = null;

    /**
     * Every string rule except the two telephone rules starts at 4. The rule descriptions list
     * EQUALS, NOT_EQUAL, LIKE_START, LIKE_END and LIKE_ANY as the allowed values.
     */
    private int firstNameRule = 4;

    /**
     * False by default, so a first-name match is case sensitive unless a caller sets this.
     */
    private boolean firstNameIgnoreCase = false;

    private String lastName = null;

    private int lastNameRule = 4;

    private boolean lastNameIgnoreCase = false;

    private String username = null;

    private int usernameRule = 4;

    private boolean usernameIgnoreCase = false;

    /**
     * Null until set. toString prints it through Date's own toString, which renders it in the JVM
     * default time zone.
     */
    private Date birthDate = null;

    private String emailAddr = null;

    private int emailAddrRule = 4;

    private boolean emailAddrIgnoreCase = false;

    /**
     * True by default. Per the setter's description, asterisks in emailAddr then act as wildcards,
     * so a search for a literal asterisk needs this set to false.
     */
    private boolean useWildCardsOnEmailAddr = true;

    private int promotionId = -1;

    /**
     * Per its accessors' description, 1 selects enabled customers; -1 is the starting value.
     */
    private int enabled = -1;

    /**
     * Single-type filter kept alongside the types array; toString prints only this one.
     */
    private int type = -1;

    /**
     * Array form of the type filter. It is held by reference and is not printed by toString.
     */
    private int[] types;

    /**
     * The setter documents -1 as matching regardless, 0 as opted out and 1 as opted in. Not
     * printed by toString.
     */
    private int newsletter = -1;

    /**
     * Not printed by toString.
     */
    private int notifiedProductId = -1;

    private int groupId = -1;

    private int expressionId = -1;

    /**
     * expressionId and expressionName are independent fields; nothing here keeps them in step, and
     * toString prints both.
     */
    private String expressionName = null;

    /**
     * Spelled streetAddres in the field and its accessors, while toString labels it streetAddress.
     * Match the accessor spelling when mapping properties by name.
     */
    private String streetAddres = null;

    private String streetAddres1 = null;

    private String postcode = null;

    private String city = null;

    private int streetAddresRule = 4;

    /**
     * This flag is spelled streetAddress with a double s, unlike streetAddres, so its accessors
     * are isStreetAddressIgnoreCase and setStreetAddressIgnoreCase.
     */
    private boolean streetAddressIgnoreCase = false;

    private int streetAddres1Rule = 4;

    /**
     * Likewise spelled streetAddress1, while the value and its rule use streetAddres1.
     */
    private boolean streetAddress1IgnoreCase = false;

    private int postcodeRule = 4;

    private boolean postcodeIgnoreCase = false;

    private int cityRule = 4;

    private boolean cityIgnoreCase = false;

    /**
     * The company name, its rule and its case flag are not printed by toString.
     */
    private String companyName = null;

    private int companyNameRule = 4;

    private boolean companyNameIgnoreCase = false;

    /**
     * When true, invisible customers are included; per the accessor description these are
     * customers without an AdminAddress.
     */
    private boolean showInvisible = false;

    /**
     * The setter documents 1 as verified only, 0 as unverified only and -1 as both.
     */
    private int emailVerified = -1;

    /**
     * custom1 to custom5, together with their rule and case flags, are printed only when the
     * matching string is non-null.
     */
    private String custom1 = null;

    private String custom2 = null;

    private String custom3 = null;

    private String custom4 = null;

    private String custom5 = null;

    private int custom1Rule = 4;

    private boolean custom1IgnoreCase = false;

    private int custom2Rule = 4;

    private boolean custom2IgnoreCase = false;

    private int custom3Rule = 4;

    private boolean custom3IgnoreCase = false;

    private int custom4Rule = 4;

    private boolean custom4IgnoreCase = false;

    private int custom5Rule = 4;

    private boolean custom5IgnoreCase = false;

    /**
     * extReference1 and extReference2 have a rule but no ignore-case flag. They are printed only
     * when non-null.
     */
    private String extReference1 = null;

    private int extReference1Rule = 4;

    private String extReference2 = null;

    private int extReference2Rule = 4;

    /**
     * Database column to order by. It is stored as given here and is not printed by toString.
     */
    private String orderBy = null;

    /**
     * False leaves non-registered customers out; true adds them to the results.
     */
    private boolean returnNonRegisteredCustomers = false;

    /**
     * Held by reference and not printed by toString.
     */
    private AdminTagConstraint[] tagConstraints;

    /**
     * Field named like a getter. Its accessors are isGetChildren and setGetChildren, which
     * JavaBeans introspection exposes as the property getChildren. Per its description, only the
     * first level of children is fetched.
     */
    private boolean getChildren = false;

    /**
     * Per its description, all levels of children are fetched, unlike getChildren which fetches
     * only the first level.
     */
    private boolean getChildTree = false;

    /**
     * Same naming pattern as getChildren, so the bean property name is getParent.
     */
    private boolean getParent = false;

    /**
     * The telephone numbers have no ignore-case flag and are not printed by toString.
     */
    private String telephoneNumber;

    /**
     * Starts at 0, unlike the other rules which start at 4. An unset telephone rule therefore does
     * not compare the same way as an unset name rule.
     */
    private int telephoneNumberRule = 0;

    private String telephoneNumber1;

    private int telephoneNumber1Rule = 0;

    /**
     * Empty constructor
     */
    public AdminCustomerSearch()
    {

    }

    /**
     * Constructor that maps from a village Record
     * 
     * @param r
     * @param c
     * @throws DataSetException
     */
    public AdminCustomerSearch(Record r, KKCriteria c) throws DataSetException
    {

    }

    /**
     * Generates a description of the filter criteria in a buffer.
     * 
     * @return a String representation of the Object.
     */
    @Override
    public String toString()
    {
        StringBuffer str = new StringBuffer();

        // Most labels are padded to a fixed width so that values line up in logs; new labels
        // should keep the same width.
        str.append("CustomerSearch:\n");
        str.append("firstName                = ").append(getFirstName()).append("\n");
        str.append("firstNameRule            = ").append(getFirstNameRule()).append("\n");
        str.append("firstNameIgnoreCase      = ").append(isFirstNameIgnoreCase()).append("\n");
        str.append("lastName                 = ").append(getLastName()).append("\n");
        str.append("lastNameRule             = ").append(getLastNameRule()).append("\n");
        str.append("lastNameIgnoreCase       = ").append(isLastNameIgnoreCase()).append("\n");
        str.append("username                 = ").append(getUsername()).append("\n");
        str.append("usernameRule             = ").append(getUsernameRule()).append("\n");
        str.append("usernameIgnoreCase       = ").append(isUsernameIgnoreCase()).append("\n");
        str.append("birthdate                = ").append(getBirthDate()).append("\n");
        str.append("emailAddr                = ").append(getEmailAddr()).append("\n");
        str.append("emailAddrRule            = ").append(getEmailAddrRule()).append("\n");
        str.append("emailAddressIgnoreCase   = ").append(isEmailAddrIgnoreCase()).append("\n");
        str.append("emailVerified            = ").append(getEmailVerified()).append("\n");
        str.append("Wildcards on EmailAddr   = ").append(isUseWildCardsOnEmailAddr()).append("\n");
        str.append("promotionId              = ").append(getPromotionId()).append("\n");
        str.append("enabled                  = ").append(getEnabled()).append("\n");
        str.append("type                     = ").append(getType()).append("\n");
        str.append("groupId                  = ").append(getGroupId()).append("\n");
        // The labels say streetAddress while the accessors say streetAddres.
        str.append("streetAddress            = ").append(getStreetAddres()).append("\n");
        str.append("streetAddressRule        = ").append(getStreetAddresRule()).append("\n");
        str.append("streetAddressIgnoreCase  = ").append(isStreetAddressIgnoreCase()).append("\n");
        str.append("streetAddress1           = ").append(getStreetAddres1()).append("\n");
        // The label reads streetAddressRule1 but prints the value of getStreetAddres1Rule.
        str.append("streetAddressRule1       = ").append(getStreetAddres1Rule()).append("\n");
        str.append("streetAddress1IgnoreCase = ").append(isStreetAddress1IgnoreCase()).append("\n");
        str.append("postcode                 = ").append(getPostcode()).append("\n");
        str.append("postcodeRule             = ").append(getPostcodeRule()).append("\n");
        str.append("postcodeIgnoreCase       = ").append(isPostcodeIgnoreCase()).append("\n");
        str.append("city                     = ").append(getCity()).append("\n");
        str.append("cityRule                 = ").append(getCityRule()).append("\n");
        str.append("cityIgnoreCase           = ").append(isCityIgnoreCase()).append("\n");
        str.append("expressionName           = ").append(getExpressionName()).append("\n");
        str.append("expressionId             = ").append(getExpressionId()).append("\n");
        str.append("showInvisible?           = ").append(isShowInvisible()).append("\n");
        str.append("showNonRegistered?       = ").append(isReturnNonRegisteredCustomers()).append("\n");
        str.append("getChildren?             = ").append(isGetChildren()).append("\n");
        str.append("getChildTree?            = ").append(isGetChildTree()).append("\n");
        str.append("getParent?               = ").append(isGetParent()).append("\n");
        // Arrays.toString prints the elements, for example [3, 7]; appending the int[] directly
        // would print only a type-and-hash string. The line is skipped for null and for
        // zero-length arrays.
        if (getParentIds() != null && getParentIds().length > 0)
        {
            str.append("parentIds = ").append(Arrays.toString(getParentIds())).append("\n");
        }
        if (getCustomerIds() != null && getCustomerIds().length > 0)
        {
            str.append("customerIds = ").append(Arrays.toString(getCustomerIds())).append("\n");
        }
        // Each custom field prints as a block of three lines, and only when its string is set.
        // When the string is null, its rule and flag are not shown even if they were changed.
        if (getCustom1() != null)
        {
            str.append("custom1                  = ").append(getCustom1()).append("\n");
            str.append("custom1Rule              = ").append(getCustom1Rule()).append("\n");
            str.append("custom1IgnoreCase        = ").append(isCustom1IgnoreCase()).append("\n");
        }
        if (getCustom2() != null)
        {
            str.append("custom2                  = ").append(getCustom2()).append("\n");
            str.append("custom2Rule              = ").append(getCustom2Rule()).append("\n");
            str.append("custom2IgnoreCase        = ").append(isCustom2IgnoreCase()).append("\n");
        }
        if (getCustom3() != null)
        {
            str.append("custom3                  = ").append(getCustom3()).append("\n");
            str.append("custom3Rule              = ").append(getCustom3Rule()).append("\n");
            str.append("custom3IgnoreCase        = ").append(isCustom3IgnoreCase()).append("\n");
        }
        if (getCustom4() != null)
        {
            str.append("custom4                  = ").append(getCustom4()).append("\n");
            str.append("custom4Rule              = ").append(getCustom4Rule()).append("\n");
            str.append("custom4IgnoreCase        = ").append(isCustom4IgnoreCase()).append("\n");
        }
        if (getCustom5() != null)
        {
            str.append("custom5                  = ").append(getCustom5()).append("\n");
            str.append("custom5Rule              = ").append(getCustom5Rule()).append("\n");
            str.append("custom5IgnoreCase        = ").append(isCustom5IgnoreCase()).append("\n");
        }
        // External references print only the value and the rule, since they have no ignore-case
        // flag.
        if (getExtReference1() != null)
        {
            str.append("extReference1            = ").append(getExtReference1()).append("\n");
            str.append("extReference1Rule        = ").append(getExtReference1Rule()).append("\n");
        }
        if (getExtReference2() != null)
        {
            str.append("extReference2            = ").append(getExtReference2()).append("\n");
            str.append("extReference2Rule        = ").append(getExtReference2Rule()).append("\n");
        }
        return str.toString();
    }

    /**
     * @see java.lang.Object#toString()
     * @return a brief string representation of the Object.
     */
    public String toStringBrief()
    {
        StringBuffer str = new StringBuffer();

        str.append("CustomerSearch: ");
        // Null names print as the word null. For example, first name "Ann" with no last name gives
        // "CustomerSearch: Ann null".
        str.append(getFirstName()).append(" ");
        str.append(getLastName());

        return str.toString();
    }

    /**
     * Get email address to limit search
     * 
     * @return String
     */
    public String getEmailAddr()
    {
        return emailAddr;
    }

    /**
     * Set email address to limit search
     * 
     * @param emailAddr
     */
    public void setEmailAddr(String emailAddr)
    {
        this.emailAddr = emailAddr;
    }

    /**
     * Get first name to limit search
     * 
     * @return String
     */
    public String getFirstName()
    {
        return firstName;
    }

    /**
     * Set first name to limit search
     * 
     * @param firstName
     */
    public void setFirstName(String firstName)
    {
        this.firstName = firstName;
    }

    /**
     * Get Id to find one match
     * 
     * @return int
     */
    public int getId()
    {
        return id;
    }

    /**
     * Set Id to find one match
     * 
     * @param id
     */
    public void setId(int id)
    {
        this.id = id;
    }

    /**
     * Get last name to limit search
     * 
     * @return String
     */
    public String getLastName()
    {
        return lastName;
    }

    /**
     * Set last name to limit search
     * 
     * @param lastName
     */
    public void setLastName(String lastName)
    {
        this.lastName = lastName;
    }

    /**
     * Get birth date to limit search
     * 
     * @return birth date
     */
    public Date getBirthDate()
    {
        return birthDate;
    }

    /**
     * Set birth date to limit search
     * 
     * @param birthDate
     */
    public void setBirthDate(Date birthDate)
    {
        this.birthDate = birthDate;
    }

    /**
     * Get the database column to order by.
     * 
     * @return Returns the orderBy.
     */
    public String getOrderBy()
    {
        return orderBy;
    }

    /**
     * Set the database column to order by.
     * 
     * @param orderBy
     *            The orderBy to set.
     */
    public void setOrderBy(String orderBy)
    {
        // Stored exactly as given, with no check against actual column names.
        this.orderBy = orderBy;
    }

    /**
     * Get promotion Id to limit search
     * 
     * @return int
     */
    public int getPromotionId()
    {
        return promotionId;
    }

    /**
     * Set promotion Id to limit search
     * 
     * @param promotionId
     */
    public void setPromotionId(int promotionId)
    {
        this.promotionId = promotionId;
    }

    /**
     * 
     * @return the enabled status of the customer. If set to 1, returns those that are enabled
     */
    public int getEnabled()
    {
        return enabled;
    }

    /**
     * Sets the enabled status of the customer. If set to 1, returns those that are enabled
     * 
     * @param enabled
     */
    public void setEnabled(int enabled)
    {
        this.enabled = enabled;
    }

    /**
     * 
     * @return the user type to find
     */
    public int getType()
    {
        return type;
    }

    /**
     * Set the user type to find
     * 
     * @param type
     */
    public void setType(int type)
    {
        this.type = type;
    }

    /**
     * 
     * @return -1 means return regardless. 0 means return those opted out. 1 means return those who
     *         opted in to the newsletter
     */
    public int getNewsletter()
    {
        return newsletter;
    }

    /**
     * Set the type of customer to return in the newsletter search. Possible values are:
     * <ul>
     * <li>-1: means return regardless.</li>
     * <li>0: means return those opted out.</li>
     * <li>1: means return those who opted in to the newsletter</li>
     * </ul>
     * 
     * @param newsletter
     */
    public void setNewsletter(int newsletter)
    {
        this.newsletter = newsletter;
    }

    /**
     * @return Returns notifiedProductId.
     */
    public int getNotifiedProductId()
    {
        return notifiedProductId;
    }

    /**
     * @param notifiedProductId
     *            The notifiedProductId to set.
     */
    public void setNotifiedProductId(int notifiedProductId)
    {
        this.notifiedProductId = notifiedProductId;
    }

    /**
     * @return Returns the groupId.
     */
    public int getGroupId()
    {
        return groupId;
    }

    /**
     * @param groupId
     *            The groupId to set.
     */
    public void setGroupId(int groupId)
    {
        this.groupId = groupId;
    }

    /**
     * @return Returns the streetAddres.
     */
    public String getStreetAddres()
    {
        return streetAddres;
    }

    /**
     * @param streetAddres
     *            The streetAddres to set.
     */
    public void setStreetAddres(String streetAddres)
    {
        this.streetAddres = streetAddres;
    }

    /**
     * @return Returns the postcode.
     */
    public String getPostcode()
    {
        return postcode;
    }

    /**
     * @param postcode
     *            The postcode to set.
     */
    public void setPostcode(String postcode)
    {
        this.postcode = postcode;
    }

    /**
     * @return Returns the city.
     */
    public String getCity()
    {
        return city;
    }

    /**
     * @param city
     *            The city to set.
     */
    public void setCity(String city)
    {
        this.city = city;
    }

    /**
     * @return the custom1
     */
    public String getCustom1()
    {
        return custom1;
    }

    /**
     * @param custom1
     *            the custom1 to set
     */
    public void setCustom1(String custom1)
    {
        this.custom1 = custom1;
    }

    /**
     * @return the custom2
     */
    public String getCustom2()
    {
        return custom2;
    }

    /**
     * @param custom2
     *            the custom2 to set
     */
    public void setCustom2(String custom2)
    {
        this.custom2 = custom2;
    }

    /**
     * @return the custom3
     */
    public String getCustom3()
    {
        return custom3;
    }

    /**
     * @param custom3
     *            the custom3 to set
     */
    public void setCustom3(String custom3)
    {
        this.custom3 = custom3;
    }

    /**
     * @return the custom4
     */
    public String getCustom4()
    {
        return custom4;
    }

    /**
     * @param custom4
     *            the custom4 to set
     */
    public void setCustom4(String custom4)
    {
        this.custom4 = custom4;
    }

    /**
     * @return the custom5
     */
    public String getCustom5()
    {
        return custom5;
    }

    /**
     * @param custom5
     *            the custom5 to set
     */
    public void setCustom5(String custom5)
    {
        this.custom5 = custom5;
    }

    /**
     * @return returnNonRegisteredCustomers flag
     */
    public boolean isReturnNonRegisteredCustomers()
    {
        return returnNonRegisteredCustomers;
    }

    /**
     * @param returnNonRegisteredCustomers
     *            (false - don't return non registered customers. true - also return non registered customers in
     *            the search)
     */
    public void setReturnNonRegisteredCustomers(boolean returnNonRegisteredCustomers)
    {
        this.returnNonRegisteredCustomers = returnNonRegisteredCustomers;
    }

    /**
     * @return the customer expression id
     */
    public int getExpressionId()
    {
        return expressionId;
    }

    /**
     * @param expressionId
     *            the customer expression id
     */
    public void setExpressionId(int expressionId)
    {
        this.expressionId = expressionId;
    }

    /**
     * @return the customer expression name
     */
    public String getExpressionName()
    {
        return expressionName;
    }

    /**
     * @param expressionName
     *            the name of the customer expression to be used for the search
     */
    public void setExpressionName(String expressionName)
    {
        this.expressionName = expressionName;
    }

    /**
     * @return the useWildCardsOnEmailAddr
     */
    public boolean isUseWildCardsOnEmailAddr()
    {
        return useWildCardsOnEmailAddr;
    }

    /**
     * Should asterisks in the email address string be taken as wildcards?
     * 
     * @param useWildCardsOnEmailAddr
     *            the useWildCardsOnEmailAddr to set
     */
    public void setUseWildCardsOnEmailAddr(boolean useWildCardsOnEmailAddr)
    {
        // Set this to false to have an asterisk in emailAddr matched as a literal character.
        this.useWildCardsOnEmailAddr = useWildCardsOnEmailAddr;
    }

    /**
     * Gets the search rule for firstName. Value can be EQUALS, NOT_EQUAL, LIKE_START, LIKE_END
     * or LIKE_ANY
     * 
     * @return Returns the firstNameRule.
     */
    public int getFirstNameRule()
    {
        return firstNameRule;
    }

    /**
     * Sets the search rule for firstName. Value can be EQUALS, NOT_EQUAL, LIKE_START, LIKE_END
     * or LIKE_ANY
     * 
     * @param firstNameRule
     *            The firstNameRule to set.
     */
    public void setFirstNameRule(int firstNameRule)
    {
        this.firstNameRule = firstNameRule;
    }

    /**
     * Gets the search rule for lastName. Value can be EQUALS, NOT_EQUAL, LIKE_START, LIKE_END or
     * LIKE_ANY
     * 
     * @return Returns the lastNameRule.
     */
    public int getLastNameRule()
    {
        return lastNameRule;
    }

    /**
     * Sets the search rule for lastName. Value can be EQUALS, NOT_EQUAL, LIKE_START, LIKE_END
     * or LIKE_ANY
     * 
     * @param lastNameRule
     *            The lastNameRule to set.
     */
    public void setLastNameRule(int lastNameRule)
    {
        this.lastNameRule = lastNameRule;
    }

    /**
     * Gets the search rule for emailAddr. Value can be EQUALS, NOT_EQUAL, LIKE_START, LIKE_END
     * or LIKE_ANY
     * 
     * @return Returns the emailAddrRule.
     */
    public int getEmailAddrRule()
    {
        return emailAddrRule;
    }

    /**
     * Sets the search rule for emailAddr. Value can be EQUALS, NOT_EQUAL, LIKE_START, LIKE_END
     * or LIKE_ANY
     * 
     * @param emailAddrRule
     *            The emailAddrRule to set.
     */
    public void setEmailAddrRule(int emailAddrRule)
    {
        this.emailAddrRule = emailAddrRule;
    }

    /**
     * Gets the search rule for streetAddres. Value can be EQUALS, NOT_EQUAL, LIKE_START, LIKE_END
     * or LIKE_ANY
     * 
     * @return Returns the streetAddresRule.
     */
    public int getStreetAddresRule()
    {
        return streetAddresRule;
    }

    /**
     * Sets the search rule for streetAddres. Value can be EQUALS, NOT_EQUAL, LIKE_START, LIKE_END
     * or LIKE_ANY
     * 
     * @param streetAddresRule
     *            The streetAddresRule to set.
     */
    public void setStreetAddresRule(int streetAddresRule)
    {
        this.streetAddresRule = streetAddresRule;
    }

    /**
     * Gets the search rule for postcode. Value can be EQUALS, NOT_EQUAL, LIKE_START, LIKE_END
     * or LIKE_ANY
     * 
     * @return Returns the postcodeRule.
     */
    public int getPostcodeRule()
    {
        return postcodeRule;
    }

    /**
     * Sets the search rule for postcode. Value can be EQUALS, NOT_EQUAL, LIKE_START, LIKE_END
     * or LIKE_ANY
     * 
     * @param postcodeRule
     *            The postcodeRule to set.
     */
    public void setPostcodeRule(int postcodeRule)
    {
        this.postcodeRule = postcodeRule;
    }

    /**
     * Gets the search rule for city. Value can be EQUALS, NOT_EQUAL, LIKE_START, LIKE_END
     * or LIKE_ANY
     * 
     * @return Returns the cityRule.
     */
    public int getCityRule()
    {
        return cityRule;
    }

    /**
     * Sets the search rule for city. Value can be EQUALS, NOT_EQUAL, LIKE_START, LIKE_END
     * or LIKE_ANY
     * 
     * @param cityRule
     *            The cityRule to set.
     */
    public void setCityRule(int cityRule)
    {
        this.cityRule = cityRule;
    }

    /**
     * Gets the search rule for custom1. Value can be EQUALS, NOT_EQUAL, LIKE_START, LIKE_END or
     * LIKE_ANY
     * 
     * @return the custom1Rule
     */
    public int getCustom1Rule()
    {
        return custom1Rule;
    }

    /**
     * Sets the search rule for custom1. Value can be EQUALS, NOT_EQUAL, LIKE_START, LIKE_END or
     * LIKE_ANY
     * 
     * @param custom1Rule
     *            the custom1Rule to set
     */
    public void setCustom1Rule(int custom1Rule)
    {
        this.custom1Rule = custom1Rule;
    }

    /**
     * Gets the search rule for custom2. Value can be EQUALS, NOT_EQUAL, LIKE_START, LIKE_END or
     * LIKE_ANY
     * 
     * @return the custom2Rule
     */
    public int getCustom2Rule()
    {
        return custom2Rule;
    }

    /**
     * Sets the search rule for custom2. Value can be EQUALS, NOT_EQUAL, LIKE_START, LIKE_END or
     * LIKE_ANY
     * 
     * @param custom2Rule
     *            the custom2Rule to set
     */
    public void setCustom2Rule(int custom2Rule)
    {
        this.custom2Rule = custom2Rule;
    }

    /**
     * Gets the search rule for custom3. Value can be EQUALS, NOT_EQUAL, LIKE_START, LIKE_END or
     * LIKE_ANY
     * 
     * @return the custom3Rule
     */
    public int getCustom3Rule()
    {
        return custom3Rule;
    }

    /**
     * Sets the search rule for custom3. Value can be EQUALS, NOT_EQUAL, LIKE_START, LIKE_END or
     * LIKE_ANY
     * 
     * @param custom3Rule
     *            the custom3Rule to set
     */
    public void setCustom3Rule(int custom3Rule)
    {
        this.custom3Rule = custom3Rule;
    }

    /**
     * Gets the search rule for custom4. Value can be EQUALS, NOT_EQUAL, LIKE_START, LIKE_END or
     * LIKE_ANY
     * 
     * @return the custom4Rule
     */
    public int getCustom4Rule()
    {
        return custom4Rule;
    }

    /**
     * Sets the search rule for custom4. Value can be EQUALS, NOT_EQUAL, LIKE_START, LIKE_END or
     * LIKE_ANY
     * 
     * @param custom4Rule
     *            the custom4Rule to set
     */
    public void setCustom4Rule(int custom4Rule)
    {
        this.custom4Rule = custom4Rule;
    }

    /**
     * Gets the search rule for custom5. Value can be EQUALS, NOT_EQUAL, LIKE_START, LIKE_END or
     * LIKE_ANY
     * 
     * @return the custom5Rule
     */
    public int getCustom5Rule()
    {
        return custom5Rule;
    }

    /**
     * Sets the search rule for custom5. Value can be EQUALS, NOT_EQUAL, LIKE_START, LIKE_END or
     * LIKE_ANY
     * 
     * @param custom5Rule
     *            the custom5Rule to set
     */
    public void setCustom5Rule(int custom5Rule)
    {
        this.custom5Rule = custom5Rule;
    }

    /**
     * @return Returns the streetAddres1.
     */
    public String getStreetAddres1()
    {
        return streetAddres1;
    }

    /**
     * @param streetAddres1
     *            The streetAddres1 to set.
     */
    public void setStreetAddres1(String streetAddres1)
    {
        this.streetAddres1 = streetAddres1;
    }

    /**
     * @return Returns the streetAddres1Rule.
     */
    public int getStreetAddres1Rule()
    {
        return streetAddres1Rule;
    }

    /**
     * @param streetAddres1Rule
     *            The streetAddres1Rule to set.
     */
    public void setStreetAddres1Rule(int streetAddres1Rule)
    {
        this.streetAddres1Rule = streetAddres1Rule;
    }

    /**
     * @return TRUE if to show invisible customers (No AdminAddress!)
     */
    public boolean isShowInvisible()
    {
        return showInvisible;
    }

    /**
     * @param showInvisible
     *            TRUE if to show invisible customers (No AdminAddress!)
     */
    public void setShowInvisible(boolean showInvisible)
    {
        this.showInvisible = showInvisible;
    }

    /**
     * @return Returns true if first name is to be searched for ignoring the case
     */
    public boolean isFirstNameIgnoreCase()
    {
        return firstNameIgnoreCase;
    }

    /**
     * @param firstNameIgnoreCase
     *            True if first name is to be searched for ignoring the case
     */
    public void setFirstNameIgnoreCase(boolean firstNameIgnoreCase)
    {
        this.firstNameIgnoreCase = firstNameIgnoreCase;
    }

    /**
     * @return Returns true if last name is to be searched for ignoring the case
     */
    public boolean isLastNameIgnoreCase()
    {
        return lastNameIgnoreCase;
    }

    /**
     * @param lastNameIgnoreCase
     *            True if last name is to be searched for ignoring the case
     */
    public void setLastNameIgnoreCase(boolean lastNameIgnoreCase)
    {
        this.lastNameIgnoreCase = lastNameIgnoreCase;
    }

    /**
     * @return Returns true if email address is to be searched for ignoring the case
     */
    public boolean isEmailAddrIgnoreCase()
    {
        return emailAddrIgnoreCase;
    }

    /**
     * @param emailAddrIgnoreCase
     *            True if email address is to be searched for ignoring the case
     */
    public void setEmailAddrIgnoreCase(boolean emailAddrIgnoreCase)
    {
        this.emailAddrIgnoreCase = emailAddrIgnoreCase;
    }

    /**
     * @return Returns true if street address is to be searched for ignoring the case
     */
    public boolean isStreetAddressIgnoreCase()
    {
        return streetAddressIgnoreCase;
    }

    /**
     * @param streetAddressIgnoreCase
     *            True if street address is to be searched for ignoring the case
     */
    public void setStreetAddressIgnoreCase(boolean streetAddressIgnoreCase)
    {
        this.streetAddressIgnoreCase = streetAddressIgnoreCase;
    }

    /**
     * @return Returns true if street address 1 is to be searched for ignoring the case
     */
    public boolean isStreetAddress1IgnoreCase()
    {
        return streetAddress1IgnoreCase;
    }

    /**
     * @param streetAddress1IgnoreCase
     *            True if street address 1 is to be searched for ignoring the case
     */
    public void setStreetAddress1IgnoreCase(boolean streetAddress1IgnoreCase)
    {
        this.streetAddress1IgnoreCase = streetAddress1IgnoreCase;
    }

    /**
     * @return Returns true if postcode is to be searched for ignoring the case
     */
    public boolean isPostcodeIgnoreCase()
    {
        return postcodeIgnoreCase;
    }

    /**
     * @param postcodeIgnoreCase
     *            True if postcode is to be searched for ignoring the case
     */
    public void setPostcodeIgnoreCase(boolean postcodeIgnoreCase)
    {
        this.postcodeIgnoreCase = postcodeIgnoreCase;
    }

    /**
     * @return Returns true if city is to be searched for ignoring the case
     */
    public boolean isCityIgnoreCase()
    {
        return cityIgnoreCase;
    }

    /**
     * @param cityIgnoreCase
     *            True if city is to be searched for ignoring the case
     */
    public void setCityIgnoreCase(boolean cityIgnoreCase)
    {
        this.cityIgnoreCase = cityIgnoreCase;
    }

    /**
     * @return Returns the custom1IgnoreCase.
     */
    public boolean isCustom1IgnoreCase()
    {
        return custom1IgnoreCase;
    }

    /**
     * @param custom1IgnoreCase
     *            The custom1IgnoreCase to set.
     */
    public void setCustom1IgnoreCase(boolean custom1IgnoreCase)
    {
        this.custom1IgnoreCase = custom1IgnoreCase;
    }

    /**
     * @return Returns the custom2IgnoreCase.
     */
    public boolean isCustom2IgnoreCase()
    {
        return custom2IgnoreCase;
    }

    /**
     * @param custom2IgnoreCase
     *            The custom2IgnoreCase to set.
     */
    public void setCustom2IgnoreCase(boolean custom2IgnoreCase)
    {
        this.custom2IgnoreCase = custom2IgnoreCase;
    }

    /**
     * @return Returns the custom3IgnoreCase.
     */
    public boolean isCustom3IgnoreCase()
    {
        return custom3IgnoreCase;
    }

    /**
     * @param custom3IgnoreCase
     *            The custom3IgnoreCase to set.
     */
    public void setCustom3IgnoreCase(boolean custom3IgnoreCase)
    {
        this.custom3IgnoreCase = custom3IgnoreCase;
    }

    /**
     * @return Returns the custom4IgnoreCase.
     */
    public boolean isCustom4IgnoreCase()
    {
        return custom4IgnoreCase;
    }

    /**
     * @param custom4IgnoreCase
     *            The custom4IgnoreCase to set.
     */
    public void setCustom4IgnoreCase(boolean custom4IgnoreCase)
    {
        this.custom4IgnoreCase = custom4IgnoreCase;
    }

    /**
     * @return Returns the custom5IgnoreCase.
     */
    public boolean isCustom5IgnoreCase()
    {
        return custom5IgnoreCase;
    }

    /**
     * @param custom5IgnoreCase
     *            The custom5IgnoreCase to set.
     */
    public void setCustom5IgnoreCase(boolean custom5IgnoreCase)
    {
        this.custom5IgnoreCase = custom5IgnoreCase;
    }

    /**
     * @return Returns the email verification constraint (1, 0 or -1)
     */
    public int getEmailVerified()
    {
        return emailVerified;
    }

    /**
     * @param emailVerified
     *            Flag which determines whether the query will be constrained to only match against
     *            those who have verified their email address. Possible values are:
     *            <ul>
     *            <li>1 - Only return results who have a verified email address.</li>
     *            <li>0 - Only return those who do not have a verified email address.</li>
     *            <li>-1 - Return both types (This is the default)</li>
     *            </ul>
     */
    public void setEmailVerified(int emailVerified)
    {
        this.emailVerified = emailVerified;
    }

    /**
     * @return the external reference
     */
    public String getExtReference1()
    {
        return extReference1;
    }

    /**
     * @param extReference1
     *            the external reference to set
     */
    public void setExtReference1(String extReference1)
    {
        this.extReference1 = extReference1;
    }

    /**
     * Gets the search rule for extReference2. Value can be EQUALS, NOT_EQUAL, LIKE_START, LIKE_END
     * or LIKE_ANY
     * 
     * @return the external customer reference rule
     */
    public int getExtReference2Rule()
    {
        return extReference2Rule;
    }

    /**
     * Sets the search rule for extReference2. Value can be EQUALS, NOT_EQUAL, LIKE_START, LIKE_END
     * or LIKE_ANY
     * 
     * @param extReference2Rule
     *            the external customer reference rule
     */
    public void setExtReference2Rule(int extReference2Rule)
    {
        this.extReference2Rule = extReference2Rule;
    }

    /**
     * Gets the search rule for extReference1. Value can be EQUALS, NOT_EQUAL, LIKE_START, LIKE_END
     * or LIKE_ANY
     * 
     * @return the external reference rule
     */
    public int getExtReference1Rule()
    {
        return extReference1Rule;
    }

    /**
     * Sets the search rule for extReference1. Value can be EQUALS, NOT_EQUAL, LIKE_START, LIKE_END
     * or LIKE_ANY
     * 
     * @param extReference1Rule
     *            the external reference rule
     */
    public void setExtReference1Rule(int extReference1Rule)
    {
        this.extReference1Rule = extReference1Rule;
    }

    /**
     * @return the external customer reference
     */
    public String getExtReference2()
    {
        return extReference2;
    }

    /**
     * @param extReference2
     *            the external customer reference to set
     */
    public void setExtReference2(String extReference2)
    {
        this.extReference2 = extReference2;
    }

    /**
     * @return the tagConstraints
     */
    public AdminTagConstraint[] getTagConstraints()
    {
        // Returns the stored array itself, so changes made through it alter this search.
        return tagConstraints;
    }

    /**
     * @param tagConstraints
     *            the tagConstraints to set
     */
    public void setTagConstraints(AdminTagConstraint[] tagConstraints)
    {
        // Keeps the caller's array, not a copy; later edits by the caller show in this search.
        this.tagConstraints = tagConstraints;
    }

    /**
     * @return TRUE if children of this customer are to be retrieved (only the first level)
     */
    public boolean isGetChildren()
    {
        return getChildren;
    }

    /**
     * @param getChildren
     *            TRUE if children of this customer are to be retrieved (only the first level)
     */
    public void setGetChildren(boolean getChildren)
    {
        this.getChildren = getChildren;
    }

    /**
     * @return TRUE if all children of this customer are to be retrieved
     */
    public boolean isGetChildTree()
    {
        return getChildTree;
    }

    /**
     * @param getChildTree
     *            TRUE if all children of this customer are to be retrieved
     */
    public void setGetChildTree(boolean getChildTree)
    {
        this.getChildTree = getChildTree;
    }

    /**
     * @return the parentIds
     */
    public int[] getParentIds()
    {
        // Returns the stored array itself, so changes made through it alter this search.
        return parentIds;
    }

    /**
     * @param parentIds
     *            the parentIds to set
     */
    public void setParentIds(int[] parentIds)
    {
        // Keeps the caller's array, not a copy; later edits by the caller show in this search.
        this.parentIds = parentIds;
    }

    /**
     * @return the company name
     */
    public String getCompanyName()
    {
        return companyName;
    }

    /**
     * @param companyName
     *            the company name to set
     */
    public void setCompanyName(String companyName)
    {
        this.companyName = companyName;
    }

    /**
     * Gets the search rule for company name. Value can be EQUALS, NOT_EQUAL, LIKE_START, LIKE_END or
     * LIKE_ANY
     * 
     * @return Returns the company name rule.
     */
    public int getCompanyNameRule()
    {
        return companyNameRule;
    }

    /**
     * Sets the search rule for company name. Value can be EQUALS, NOT_EQUAL, LIKE_START, LIKE_END or
     * LIKE_ANY
     * 
     * @param companyNameRule
     *            the company name rule to set
     */
    public void setCompanyNameRule(int companyNameRule)
    {
        this.companyNameRule = companyNameRule;
    }

    /**
     * @return TRUE if company name is to be searched for ignoring the case
     */
    public boolean isCompanyNameIgnoreCase()
    {
        return companyNameIgnoreCase;
    }

    /**
     * @param companyNameIgnoreCase
     *            TRUE if company name is to be searched for ignoring the case
     */
    public void setCompanyNameIgnoreCase(boolean companyNameIgnoreCase)
    {
        this.companyNameIgnoreCase = companyNameIgnoreCase;
    }

    /**
     * @return TRUE if parent is to be retrieved
     */
    public boolean isGetParent()
    {
        return getParent;
    }

    /**
     * @param getParent
     *            TRUE if parent is to be retrieved
     */
    public void setGetParent(boolean getParent)
    {
        this.getParent = getParent;
    }

    /**
     * @return the customerIds
     */
    public int[] getCustomerIds()
    {
        // Returns the stored array itself, so changes made through it alter this search.
        return customerIds;
    }

    /**
     * @param customerIds
     *            the customerIds to set
     */
    public void setCustomerIds(int[] customerIds)
    {
        // Keeps the caller's array, not a copy; later edits by the caller show in this search.
        this.customerIds = customerIds;
    }

    /**
     * @return the telephoneNumber
     */
    public String getTelephoneNumber()
    {
        return telephoneNumber;
    }

    /**
     * @param telephoneNumber
     *            the telephoneNumber to set
     */
    public void setTelephoneNumber(String telephoneNumber)
    {
        this.telephoneNumber = telephoneNumber;
    }

    /**
     * @return the telephoneNumberRule
     */
    public int getTelephoneNumberRule()
    {
        return telephoneNumberRule;
    }

    /**
     * @param telephoneNumberRule
     *            the telephoneNumberRule to set
     */
    public void setTelephoneNumberRule(int telephoneNumberRule)
    {
        this.telephoneNumberRule = telephoneNumberRule;
    }

    /**
     * @return the telephoneNumber1
     */
    public String getTelephoneNumber1()
    {
        return telephoneNumber1;
    }

    /**
     * @param telephoneNumber1
     *            the telephoneNumber1 to set
     */
    public void setTelephoneNumber1(String telephoneNumber1)
    {
        this.telephoneNumber1 = telephoneNumber1;
    }

    /**
     * @return the telephoneNumber1Rule
     */
    public int getTelephoneNumber1Rule()
    {
        return telephoneNumber1Rule;
    }

    /**
     * @param telephoneNumber1Rule
     *            the telephoneNumber1Rule to set
     */
    public void setTelephoneNumber1Rule(int telephoneNumber1Rule)
    {
        this.telephoneNumber1Rule = telephoneNumber1Rule;
    }

    /**
     * @return the username
     */
    public String getUsername()
    {
        return username;
    }

    /**
     * @param username
     *            the username to set
     */
    public void setUsername(String username)
    {
        this.username = username;
    }

    /**
     * Gets the search rule for username. Value can be EQUALS, NOT_EQUAL, LIKE_START, LIKE_END or
     * LIKE_ANY
     * 
     * @return the username rule
     */
    public int getUsernameRule()
    {
        return usernameRule;
    }

    /**
     * Sets the search rule for username. Value can be EQUALS, NOT_EQUAL, LIKE_START, LIKE_END
     * or LIKE_ANY
     * 
     * @param usernameRule
     *            the username rule
     */
    public void setUsernameRule(int usernameRule)
    {
        this.usernameRule = usernameRule;
    }

    /**
     * @return Returns true if username is to be searched for ignoring the case
     */
    public boolean isUsernameIgnoreCase()
    {
        return usernameIgnoreCase;
    }

    /**
     * @param usernameIgnoreCase
     *            True if username is to be searched for ignoring the case
     */
    public void setUsernameIgnoreCase(boolean usernameIgnoreCase)
    {
        this.usernameIgnoreCase = usernameIgnoreCase;
    }

    /**
     * @return the types
     */
    public int[] getTypes()
    {
        // Returns the stored array itself, so changes made through it alter this search.
        return types;
    }

    /**
     * @param types the types to set
     */
    public void setTypes(int[] types)
    {
        // Keeps the caller's array, not a copy; later edits by the caller show in this search.
        this.types = types;
    }
}
