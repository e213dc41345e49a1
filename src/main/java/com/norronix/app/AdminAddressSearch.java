package com.norronix.app;

/**
 * Search criteria for addresses. An int field of -1 (default) or a null String is ignored.
 */
public class AdminAddressSearch
{
    private int id = -1;
    /**
     * The owner of the address: 0 customer, 1 none, 2 manufacturer, 3 store, 4 vendor.
     */
    private int type = -1;

    private int customerId = -1;
    private int vendorId = -1;
    private int productId = -1;
    private int manufacturerId = -1;
    private String storeId;
    private int countryId = -1;
    private int zoneId = -1;
    private String firstName;
    private int firstNameRule = 4;
    private String lastName;
    private int lastNameRule = 4;
    private String companyName;
    private int companyNameRule = 4;
    private String streetAddress;
    private int streetAddressRule = 4;
    private String streetAddress1;
    private int streetAddress1Rule = 4;
    private String suburb;
    private int suburbRule = 4;
    private String postcode;
    private int postcodeRule = 4;
    private String city;
    private int cityRule = 4;
    private String state;
    private int stateRule = 4;
    private String custom1;
    private int custom1Rule = 4;
    private String custom2;
    private int custom2Rule = 4;
    private String custom3;
    private int custom3Rule = 4;
    private String custom4;
    private int custom4Rule = 4;
    private String custom5;
    private int custom5Rule = 4;
    /**
     * Rule 4 uses the configured wildcards when true and an exact match otherwise.
     */
    private boolean useDefaultWildCards = true;

    /**
     * When true the returned addresses are formatted.
     */
    private boolean formatAddresses;

    private String orderBy;

    /**
     * @return a String giving the properties of this object
     */
    @Override
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        str.append("AddressSearch:\n");
        str.append("id                   = ").append(getId()).append("\n");
        str.append("type                 = ").append(getType()).append("\n");
        str.append("customerId           = ").append(getCustomerId()).append("\n");
        str.append("vendorId             = ").append(getVendorId()).append("\n");
        str.append("productId            = ").append(getProductId()).append("\n");
        str.append("manufacturerId       = ").append(getManufacturerId()).append("\n");
        str.append("storeId              = ").append(getStoreId()).append("\n");
        str.append("countryId            = ").append(getCountryId()).append("\n");
        str.append("zoneId               = ").append(getZoneId()).append("\n");
        str.append("firstName            = ").append(getFirstName()).append("\n");
        str.append("firstNameRule        = ").append(getFirstNameRule()).append("\n");
        str.append("lastName             = ").append(getLastName()).append("\n");
        str.append("lastNameRule         = ").append(getLastNameRule()).append("\n");
        str.append("companyName          = ").append(getCompanyName()).append("\n");
        str.append("companyNameRule      = ").append(getCompanyNameRule()).append("\n");
        str.append("streetAddress        = ").append(getStreetAddress()).append("\n");
        str.append("streetAddressRule    = ").append(getStreetAddressRule()).append("\n");
        str.append("streetAddress1       = ").append(getStreetAddress1()).append("\n");
        str.append("streetAddress1Rule   = ").append(getStreetAddress1Rule()).append("\n");
        str.append("suburb               = ").append(getSuburb()).append("\n");
        str.append("suburbRule           = ").append(getSuburbRule()).append("\n");
        str.append("postcode             = ").append(getPostcode()).append("\n");
        str.append("postcodeRule         = ").append(getPostcodeRule()).append("\n");
        str.append("city                 = ").append(getCity()).append("\n");
        str.append("cityRule             = ").append(getCityRule()).append("\n");
        str.append("state                = ").append(getState()).append("\n");
        str.append("stateRule            = ").append(getStateRule()).append("\n");
        str.append("custom1              = ").append(getCustom1()).append("\n");
        str.append("custom1Rule          = ").append(getCustom1Rule()).append("\n");
        str.append("custom2              = ").append(getCustom2()).append("\n");
        str.append("custom2Rule          = ").append(getCustom2Rule()).append("\n");
        str.append("custom3              = ").append(getCustom3()).append("\n");
        str.append("custom3Rule          = ").append(getCustom3Rule()).append("\n");
        str.append("custom4              = ").append(getCustom4()).append("\n");
        str.append("custom4Rule          = ").append(getCustom4Rule()).append("\n");
        str.append("custom5              = ").append(getCustom5()).append("\n");
        str.append("custom5Rule          = ").append(getCustom5Rule()).append("\n");
        str.append("useDefaultWildCards  = ").append(isUseDefaultWildCards()).append("\n");
        str.append("formatAddresses      = ").append(isFormatAddresses()).append("\n");
        str.append("orderBy              = ").append(getOrderBy()).append("\n");
        return str.toString();
    }

    /**
     * @return the id
     */
    public int getId()
    {
        return id;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(int id)
    {
        this.id = id;
    }

    /**
     * @return the type
     */
    public int getType()
    {
        return type;
    }

    /**
     * @param type
     *            the type to set
     */
    public void setType(int type)
    {
        this.type = type;
    }

    /**
     * @return the customerId
     */
    public int getCustomerId()
    {
        return customerId;
    }

    /**
     * @param customerId
     *            the customerId to set
     */
    public void setCustomerId(int customerId)
    {
        this.customerId = customerId;
    }

    /**
     * @return the vendorId
     */
    public int getVendorId()
    {
        return vendorId;
    }

    /**
     * @param vendorId
     *            the vendorId to set
     */
    public void setVendorId(int vendorId)
    {
        this.vendorId = vendorId;
    }

    /**
     * @return the productId
     */
    public int getProductId()
    {
        return productId;
    }

    /**
     * @param productId
     *            the productId to set
     */
    public void setProductId(int productId)
    {
        this.productId = productId;
    }

    /**
     * @return the manufacturerId
     */
    public int getManufacturerId()
    {
        return manufacturerId;
    }

    /**
     * @param manufacturerId
     *            the manufacturerId to set
     */
    public void setManufacturerId(int manufacturerId)
    {
        this.manufacturerId = manufacturerId;
    }

    /**
     * @return the storeId
     */
    public String getStoreId()
    {
        return storeId;
    }

    /**
     * @param storeId
     *            the storeId to set
     */
    public void setStoreId(String storeId)
    {
        this.storeId = storeId;
    }

    /**
     * @return the countryId
     */
    public int getCountryId()
    {
        return countryId;
    }

    /**
     * @param countryId
     *            the countryId to set
     */
    public void setCountryId(int countryId)
    {
        this.countryId = countryId;
    }

    /**
     * @return the zoneId
     */
    public int getZoneId()
    {
        return zoneId;
    }

    /**
     * @param zoneId
     *            the zoneId to set
     */
    public void setZoneId(int zoneId)
    {
        this.zoneId = zoneId;
    }

    /**
     * @return the firstName
     */
    public String getFirstName()
    {
        return firstName;
    }

    /**
     * @param firstName
     *            the firstName to set
     */
    public void setFirstName(String firstName)
    {
        this.firstName = firstName;
    }

    /**
     * @return the firstNameRule
     */
    public int getFirstNameRule()
    {
        return firstNameRule;
    }

    /**
     * @param firstNameRule
     *            the firstNameRule to set
     */
    public void setFirstNameRule(int firstNameRule)
    {
        this.firstNameRule = firstNameRule;
    }

    /**
     * @return the lastName
     */
    public String getLastName()
    {
        return lastName;
    }

    /**
     * @param lastName
     *            the lastName to set
     */
    public void setLastName(String lastName)
    {
        this.lastName = lastName;
    }

    /**
     * @return the lastNameRule
     */
    public int getLastNameRule()
    {
        return lastNameRule;
    }

    /**
     * @param lastNameRule
     *            the lastNameRule to set
     */
    public void setLastNameRule(int lastNameRule)
    {
        this.lastNameRule = lastNameRule;
    }

    /**
     * @return the companyName
     */
    public String getCompanyName()
    {
        return companyName;
    }

    /**
     * @param companyName
     *            the companyName to set
     */
    public void setCompanyName(String companyName)
    {
        this.companyName = companyName;
    }

    /**
     * @return the companyNameRule
     */
    public int getCompanyNameRule()
    {
        return companyNameRule;
    }

    /**
     * @param companyNameRule
     *            the companyNameRule to set
     */
    public void setCompanyNameRule(int companyNameRule)
    {
        this.companyNameRule = companyNameRule;
    }

    /**
     * @return the streetAddress
     */
    public String getStreetAddress()
    {
        return streetAddress;
    }

    /**
     * @param streetAddress
     *            the streetAddress to set
     */
    public void setStreetAddress(String streetAddress)
    {
        this.streetAddress = streetAddress;
    }

    /**
     * @return the streetAddressRule
     */
    public int getStreetAddressRule()
    {
        return streetAddressRule;
    }

    /**
     * @param streetAddressRule
     *            the streetAddressRule to set
     */
    public void setStreetAddressRule(int streetAddressRule)
    {
        this.streetAddressRule = streetAddressRule;
    }

    /**
     * @return the streetAddress1
     */
    public String getStreetAddress1()
    {
        return streetAddress1;
    }

    /**
     * @param streetAddress1
     *            the streetAddress1 to set
     */
    public void setStreetAddress1(String streetAddress1)
    {
        this.streetAddress1 = streetAddress1;
    }

    /**
     * @return the streetAddress1Rule
     */
    public int getStreetAddress1Rule()
    {
        return streetAddress1Rule;
    }

    /**
     * @param streetAddress1Rule
     *            the streetAddress1Rule to set
     */
    public void setStreetAddress1Rule(int streetAddress1Rule)
    {
        this.streetAddress1Rule = streetAddress1Rule;
    }

    /**
     * @return the suburb
     */
    public String getSuburb()
    {
        return suburb;
    }

    /**
     * @param suburb
     *            the suburb to set
     */
    public void setSuburb(String suburb)
    {
        this.suburb = suburb;
    }

    /**
     * @return the suburbRule
     */
    public int getSuburbRule()
    {
        return suburbRule;
    }

    /**
     * @param suburbRule
     *            the suburbRule to set
     */
    public void setSuburbRule(int suburbRule)
    {
        this.suburbRule = suburbRule;
    }

    /**
     * @return the postcode
     */
    public String getPostcode()
    {
        return postcode;
    }

    /**
     * @param postcode
     *            the postcode to set
     */
    public void setPostcode(String postcode)
    {
        this.postcode = postcode;
    }

    /**
     * @return the postcodeRule
     */
    public int getPostcodeRule()
    {
        return postcodeRule;
    }

    /**
     * @param postcodeRule
     *            the postcodeRule to set
     */
    public void setPostcodeRule(int postcodeRule)
    {
        this.postcodeRule = postcodeRule;
    }

    /**
     * @return the city
     */
    public String getCity()
    {
        return city;
    }

    /**
     * @param city
     *            the city to set
     */
    public void setCity(String city)
    {
        this.city = city;
    }

    /**
     * @return the cityRule
     */
    public int getCityRule()
    {
        return cityRule;
    }

    /**
     * @param cityRule
     *            the cityRule to set
     */
    public void setCityRule(int cityRule)
    {
        this.cityRule = cityRule;
    }

    /**
     * @return the state
     */
    public String getState()
    {
        return state;
    }

    /**
     * @param state
     *            the state to set
     */
    public void setState(String state)
    {
        this.state = state;
    }

    /**
     * @return the stateRule
     */
    public int getStateRule()
    {
        return stateRule;
    }

    /**
     * @param stateRule
     *            the stateRule to set
     */
    public void setStateRule(int stateRule)
    {
        this.stateRule = stateRule;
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
     * @return the custom1Rule
     */
    public int getCustom1Rule()
    {
        return custom1Rule;
    }

    /**
     * @param custom1Rule
     *            the custom1Rule to set
     */
    public void setCustom1Rule(int custom1Rule)
    {
        this.custom1Rule = custom1Rule;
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
     * @return the custom2Rule
     */
    public int getCustom2Rule()
    {
        return custom2Rule;
    }

    /**
     * @param custom2Rule
     *            the custom2Rule to set
     */
    public void setCustom2Rule(int custom2Rule)
    {
        this.custom2Rule = custom2Rule;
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
     * @return the custom3Rule
     */
    public int getCustom3Rule()
    {
        return custom3Rule;
    }

    /**
     * @param custom3Rule
     *            the custom3Rule to set
     */
    public void setCustom3Rule(int custom3Rule)
    {
        this.custom3Rule = custom3Rule;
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
     * @return the custom4Rule
     */
    public int getCustom4Rule()
    {
        return custom4Rule;
    }

    /**
     * @param custom4Rule
     *            the custom4Rule to set
     */
    public void setCustom4Rule(int custom4Rule)
    {
        this.custom4Rule = custom4Rule;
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
     * @return the custom5Rule
     */
    public int getCustom5Rule()
    {
        return custom5Rule;
    }

    /**
     * @param custom5Rule
     *            the custom5Rule to set
     */
    public void setCustom5Rule(int custom5Rule)
    {
        this.custom5Rule = custom5Rule;
    }

    /**
     * @return the useDefaultWildCards
     */
    public boolean isUseDefaultWildCards()
    {
        return useDefaultWildCards;
    }

    /**
     * @param useDefaultWildCards
     *            the useDefaultWildCards to set
     */
    public void setUseDefaultWildCards(boolean useDefaultWildCards)
    {
        this.useDefaultWildCards = useDefaultWildCards;
    }

    /**
     * @return the formatAddresses
     */
    public boolean isFormatAddresses()
    {
        return formatAddresses;
    }

    /**
     * @param formatAddresses
     *            the formatAddresses to set
     */
    public void setFormatAddresses(boolean formatAddresses)
    {
        this.formatAddresses = formatAddresses;
    }

    /**
     * @return the orderBy
     */
    public String getOrderBy()
    {
        return orderBy;
    }

    /**
     * @param orderBy
     *            the orderBy to set
     */
    public void setOrderBy(String orderBy)
    {
        this.orderBy = orderBy;
    }
}
