package com.norronix.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseAddressBookPeer;
import com.konakart.om.BaseCountriesPeer;
import com.konakart.om.BaseCustomersPeer;
import com.konakart.om.BaseKkAddrToProductPeer;
import com.konakart.om.BaseVendorPeer;
import com.konakart.om.BaseZonesPeer;
import com.norronix.bl.NorroNixConstants;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import org.apache.torque.util.UniqueColumnList;

/**
 * An address of a customer, manufacturer, vendor, store or product.
 */
public class AdminAddress
{
    private int id;
    private int customerId;
    private int manufacturerId;
    private int vendorId;
    /**
     * The store that owns the address; null for any other address
     */
    private String addrStoreId;

    private String gender;
    private String firstName;
    private String lastName;
    private String company;
    private String streetAddress;
    private String streetAddress1;
    private String suburb;
    private String postcode;
    private String city;
    /**
     * The state. When the address has a zone, it is read as the name of the zone.
     */
    private String state;

    private int zoneId;
    private int countryId;
    /**
     * The name of the country
     */
    private String country;

    private String telephoneNumber;
    private String telephoneNumber1;
    private String emailAddr;
    private String custom1;
    private String custom2;
    private String custom3;
    private String custom4;
    private String custom5;
    /**
     * True for the default address of its customer or vendor, or for the primary address of a
     * product
     */
    private boolean isPrimary;

    /**
     * Filled by createFormattedAddresses
     */
    private String formattedAddress;

    /**
     * Constructor
     */
    public AdminAddress()
    {
    }

    /**
     * Fills the fields whose columns are in the criteria's select list. The other fields keep
     * their defaults and selected columns that match no field are skipped. Columns are
     * matched on their SQL expression (table.column).
     * The address is primary when the default address id of its customer or vendor, when
     * selected, is its own id, or when its product relation type, when selected, is not 0.
     * 
     * @param vr
     *            a selected row
     * @param c
     *            the criteria holding the select columns, in row order
     * @throws DataSetException
     */
    public AdminAddress(Record vr, KKCriteria c) throws DataSetException
    {
        KKRecord r = new KKRecord(vr);
        String zoneName = null;
        int defaultAddrId = -1;
        UniqueColumnList colList = c.getSelectColumns();
        int i = 0;
        while (i < colList.size())
        {
            // i is advanced before the value is read, so it is the 1-based position in the row
            String colName = colList.get(i++).getSqlExpression();

            if (colName.equals(BaseAddressBookPeer.ADDRESS_BOOK_ID.getSqlExpression()))
            {
                this.id = r.getValue(i).asInt();
            } else if (colName.equals(BaseAddressBookPeer.CUSTOMERS_ID.getSqlExpression()))
            {
                this.customerId = r.getValue(i).asInt();
            } else if (colName.equals(BaseAddressBookPeer.MANUFACTURERS_ID.getSqlExpression()))
            {
                this.manufacturerId = r.getValue(i).asInt();
            } else if (colName.equals(BaseAddressBookPeer.VENDOR_ID.getSqlExpression()))
            {
                this.vendorId = r.getValue(i).asInt();
            } else if (colName.equals(BaseAddressBookPeer.ADDR_STORE_ID.getSqlExpression()))
            {
                this.addrStoreId = r.getValue(i).asString();
            } else if (colName.equals(BaseAddressBookPeer.ENTRY_GENDER.getSqlExpression()))
            {
                this.gender = r.getValue(i).asString();
            } else if (colName.equals(BaseAddressBookPeer.ENTRY_FIRSTNAME.getSqlExpression()))
            {
                this.firstName = r.getValue(i).asString();
            } else if (colName.equals(BaseAddressBookPeer.ENTRY_LASTNAME.getSqlExpression()))
            {
                this.lastName = r.getValue(i).asString();
            } else if (colName.equals(BaseAddressBookPeer.ENTRY_COMPANY.getSqlExpression()))
            {
                this.company = r.getValue(i).asString();
            } else if (colName.equals(BaseAddressBookPeer.ENTRY_STREET_ADDRESS.getSqlExpression()))
            {
                this.streetAddress = r.getValue(i).asString();
            } else if (colName.equals(BaseAddressBookPeer.ENTRY_STREET_ADDRESS_1.getSqlExpression()))
            {
                this.streetAddress1 = r.getValue(i).asString();
            } else if (colName.equals(BaseAddressBookPeer.ENTRY_SUBURB.getSqlExpression()))
            {
                this.suburb = r.getValue(i).asString();
            } else if (colName.equals(BaseAddressBookPeer.ENTRY_POSTCODE.getSqlExpression()))
            {
                this.postcode = r.getValue(i).asString();
            } else if (colName.equals(BaseAddressBookPeer.ENTRY_CITY.getSqlExpression()))
            {
                this.city = r.getValue(i).asString();
            } else if (colName.equals(BaseAddressBookPeer.ENTRY_STATE.getSqlExpression()))
            {
                this.state = r.getValue(i).asString();
            } else if (colName.equals(BaseAddressBookPeer.ENTRY_ZONE_ID.getSqlExpression()))
            {
                this.zoneId = r.getValue(i).asInt();
            } else if (colName.equals(BaseAddressBookPeer.ENTRY_COUNTRY_ID.getSqlExpression()))
            {
                this.countryId = r.getValue(i).asInt();
            } else if (colName.equals(BaseCountriesPeer.COUNTRIES_NAME.getSqlExpression()))
            {
                this.country = r.getValue(i).asString();
            } else if (colName.equals(BaseAddressBookPeer.ENTRY_TELEPHONE.getSqlExpression()))
            {
                this.telephoneNumber = r.getValue(i).asString();
            } else if (colName.equals(BaseAddressBookPeer.ENTRY_TELEPHONE_1.getSqlExpression()))
            {
                this.telephoneNumber1 = r.getValue(i).asString();
            } else if (colName.equals(BaseAddressBookPeer.ENTRY_EMAIL_ADDRESS.getSqlExpression()))
            {
                this.emailAddr = r.getValue(i).asString();
            } else if (colName.equals(BaseAddressBookPeer.CUSTOM1.getSqlExpression()))
            {
                this.custom1 = r.getValue(i).asString();
            } else if (colName.equals(BaseAddressBookPeer.CUSTOM2.getSqlExpression()))
            {
                this.custom2 = r.getValue(i).asString();
            } else if (colName.equals(BaseAddressBookPeer.CUSTOM3.getSqlExpression()))
            {
                this.custom3 = r.getValue(i).asString();
            } else if (colName.equals(BaseAddressBookPeer.CUSTOM4.getSqlExpression()))
            {
                this.custom4 = r.getValue(i).asString();
            } else if (colName.equals(BaseAddressBookPeer.CUSTOM5.getSqlExpression()))
            {
                this.custom5 = r.getValue(i).asString();
            } else if (colName.equals(BaseZonesPeer.ZONE_NAME.getSqlExpression()))
            {
                zoneName = r.getValue(i).asString();
            } else if (colName.equals(BaseCustomersPeer.CUSTOMERS_DEFAULT_ADDRESS_ID.getSqlExpression()))
            {
                defaultAddrId = r.getValue(i).asInt();
            } else if (colName.equals(BaseVendorPeer.DEFAULT_ADDRESS_ID.getSqlExpression()))
            {
                defaultAddrId = r.getValue(i).asInt();
            } else if (colName.equals(BaseKkAddrToProductPeer.RELATION_TYPE.getSqlExpression()))
            {
                this.isPrimary = r.getValue(i).asInt() != 0;
            }
        }

        // The default address id of the owner may be selected before or after the address id
        if (defaultAddrId != -1)
        {
            this.isPrimary = (defaultAddrId == this.id);
        }
        if (this.zoneId > 0 && zoneName != null)
        {
            this.state = zoneName;
        }
    }

    /**
     * @return a String giving the properties of this object
     */
    @Override
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        str.append("Address:\n");
        str.append("id                = ").append(getId()).append("\n");
        str.append("customerId        = ").append(getCustomerId()).append("\n");
        str.append("manufacturerId    = ").append(getManufacturerId()).append("\n");
        str.append("vendorId          = ").append(getVendorId()).append("\n");
        str.append("addrStoreId       = ").append(getAddrStoreId()).append("\n");
        str.append("gender            = ").append(getGender()).append("\n");
        str.append("firstName         = ").append(getFirstName()).append("\n");
        str.append("lastName          = ").append(getLastName()).append("\n");
        str.append("company           = ").append(getCompany()).append("\n");
        str.append("streetAddress     = ").append(getStreetAddress()).append("\n");
        str.append("streetAddress1    = ").append(getStreetAddress1()).append("\n");
        str.append("suburb            = ").append(getSuburb()).append("\n");
        str.append("postcode          = ").append(getPostcode()).append("\n");
        str.append("city              = ").append(getCity()).append("\n");
        str.append("state             = ").append(getState()).append("\n");
        str.append("zoneId            = ").append(getZoneId()).append("\n");
        str.append("countryId         = ").append(getCountryId()).append("\n");
        str.append("country           = ").append(getCountry()).append("\n");
        str.append("telephoneNumber   = ").append(getTelephoneNumber()).append("\n");
        str.append("telephoneNumber1  = ").append(getTelephoneNumber1()).append("\n");
        str.append("emailAddr         = ").append(getEmailAddr()).append("\n");
        str.append("custom1           = ").append(getCustom1()).append("\n");
        str.append("custom2           = ").append(getCustom2()).append("\n");
        str.append("custom3           = ").append(getCustom3()).append("\n");
        str.append("custom4           = ").append(getCustom4()).append("\n");
        str.append("custom5           = ").append(getCustom5()).append("\n");
        str.append("isPrimary         = ").append(getIsPrimary()).append("\n");
        str.append("formattedAddress  = ").append(getFormattedAddress()).append("\n");
        return str.toString();
    }

    /**
     * Formats the address with the default address format template and stores the result, which
     * getFormattedAddress returns.
     */
    public void createFormattedAddresses()
    {
        formattedAddress = formatAddress(null, firstName, lastName, company, streetAddress,
                streetAddress1, suburb, city, postcode, state, country);
    }

    /**
     * Formats an address with a template of address format variables: $firstname, $lastname,
     * $company, $streets (the street address lines and the suburb), $street, $suburb, $city,
     * $postcode, $state, $statecomma (the state followed by a comma), $country and $cr (a new
     * line). Lines left empty are dropped and the lines are joined with "&lt;br&gt;". Null values
     * count as empty.
     * 
     * @param template
     *            the template; when null or empty the default template is used
     * @return the formatted address
     */
    static String formatAddress(String template, String firstName, String lastName, String company,
            String street, String street1, String suburb, String city, String postcode,
            String state, String country)
    {
        String t = (template == null || template.trim().length() == 0)
                ? NorroNixConstants.DEFAULT_ADDRESS_FORMAT_TEMPLATE : template;

        StringBuffer streets = new StringBuffer(nn(street));
        if (nn(street1).length() > 0)
        {
            streets.append("$cr").append(street1);
        }
        if (nn(suburb).length() > 0)
        {
            streets.append("$cr").append(suburb);
        }

        // Longer variable names are replaced before the names they start with
        t = t.replace("$streets", streets.toString()).replace("$street", nn(street));
        t = t.replace("$statecomma", (nn(state).length() > 0) ? state + ", " : "");
        t = t.replace("$firstname", nn(firstName)).replace("$lastname", nn(lastName));
        t = t.replace("$company", nn(company)).replace("$suburb", nn(suburb));
        t = t.replace("$city", nn(city)).replace("$postcode", nn(postcode));
        t = t.replace("$state", nn(state)).replace("$country", nn(country));

        StringBuffer ret = new StringBuffer();
        String[] lines = t.split("\\$cr");
        for (int i = 0; i < lines.length; i++)
        {
            String line = lines[i].trim();
            // A line such as "London, " whose postcode is missing loses its dangling comma
            if (line.endsWith(","))
            {
                line = line.substring(0, line.length() - 1).trim();
            }
            if (line.startsWith(","))
            {
                line = line.substring(1).trim();
            }
            if (line.length() > 0)
            {
                if (ret.length() > 0)
                {
                    ret.append("<br>");
                }
                ret.append(line);
            }
        }
        return ret.toString();
    }

    private static String nn(String s)
    {
        return (s == null) ? "" : s;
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
     * @return the addrStoreId
     */
    public String getAddrStoreId()
    {
        return addrStoreId;
    }

    /**
     * @param addrStoreId
     *            the addrStoreId to set
     */
    public void setAddrStoreId(String addrStoreId)
    {
        this.addrStoreId = addrStoreId;
    }

    /**
     * @return the gender
     */
    public String getGender()
    {
        return gender;
    }

    /**
     * @param gender
     *            the gender to set
     */
    public void setGender(String gender)
    {
        this.gender = gender;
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
     * @return the company
     */
    public String getCompany()
    {
        return company;
    }

    /**
     * @param company
     *            the company to set
     */
    public void setCompany(String company)
    {
        this.company = company;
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
     * @return the country
     */
    public String getCountry()
    {
        return country;
    }

    /**
     * @param country
     *            the country to set
     */
    public void setCountry(String country)
    {
        this.country = country;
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
     * @return the emailAddr
     */
    public String getEmailAddr()
    {
        return emailAddr;
    }

    /**
     * @param emailAddr
     *            the emailAddr to set
     */
    public void setEmailAddr(String emailAddr)
    {
        this.emailAddr = emailAddr;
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
     * @return the isPrimary
     */
    public boolean getIsPrimary()
    {
        return isPrimary;
    }

    /**
     * @param isPrimary
     *            the isPrimary to set
     */
    public void setIsPrimary(boolean isPrimary)
    {
        this.isPrimary = isPrimary;
    }

    /**
     * @return the formattedAddress
     */
    public String getFormattedAddress()
    {
        return formattedAddress;
    }

    /**
     * @param formattedAddress
     *            the formattedAddress to set
     */
    public void setFormattedAddress(String formattedAddress)
    {
        this.formattedAddress = formattedAddress;
    }
}
