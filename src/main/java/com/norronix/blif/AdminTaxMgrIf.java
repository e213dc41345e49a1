package com.norronix.blif;

import com.norronix.app.AdminCountry;
import com.norronix.app.AdminCountrySearch;
import com.norronix.app.AdminCountrySearchResult;
import com.norronix.app.AdminGeoZone;
import com.norronix.app.AdminGeoZoneSearch;
import com.norronix.app.AdminGeoZoneSearchResult;
import com.norronix.app.AdminSubZone;
import com.norronix.app.AdminSubZoneSearch;
import com.norronix.app.AdminSubZoneSearchResult;
import com.norronix.app.AdminTaxClass;
import com.norronix.app.AdminTaxClassSearch;
import com.norronix.app.AdminTaxClassSearchResult;
import com.norronix.app.AdminTaxRate;
import com.norronix.app.AdminTaxRateSearch;
import com.norronix.app.AdminTaxRateSearchResult;
import com.norronix.app.AdminZone;
import com.norronix.app.AdminZoneSearch;
import com.norronix.app.AdminZoneSearchResult;
import com.norronix.app.KKAdminException;
import com.workingdogs.village.DataSetException;

import java.sql.Connection;

import org.apache.torque.TorqueException;

/**
 * This interface defines the methods that must be implemented in order to provide
 * the service of managing tax.
 */

public interface AdminTaxMgrIf {
    
    /**
     * Gets a list of all countries, including related zones.
     * 
     * @return Returns the countries
     * @throws DataSetException
     * @throws TorqueException
     * @throws KKAdminException 
     */
    public AdminCountry[] getAllCountriesFull() 
        throws DataSetException, TorqueException, KKAdminException;

    /**
     * Gets a country object from the Countries table given the country name
     * 
     * @param countryName  The name of the country being searched for.
     * @return Returns the country or null
     * @throws KKAdminException
     * @throws TorqueException
     * @throws DataSetException
     */
    public AdminCountry getCountryByName(String countryName) 
        throws KKAdminException, TorqueException, DataSetException;

    /**
     * Gets a country object from the Countries table given the country id
     * 
     * @param countryId The id of the country.
     * @return Returns the country or null
     * @throws KKAdminException
     * @throws TorqueException
     * @throws DataSetException
     */
    public AdminCountry getCountryById(int countryId) 
        throws KKAdminException, TorqueException, DataSetException;

    /**
     * Gets an array of all tax classes
     * 
     * 
     * @return Returns an array of all tax classes
     * @throws DataSetException
     * @throws TorqueException
     * @throws KKAdminException 
     */
    public AdminTaxClass[] getAllTaxClassesFull() 
        throws DataSetException, TorqueException, KKAdminException;

    /** 
     * Gets the search results and meta data from the tax classes table.
     * 
     * @param search 
     * @return Returns an AdminTaxClassSearchResult object
     * @throws KKAdminException 
     */
    public AdminTaxClassSearchResult getTaxClasses(AdminTaxClassSearch search) 
        throws KKAdminException;
    
    /** 
     * Deletes a tax class
     * 
     * @param taxClassId 
     * 
     * @return Returns the number of rows deleted from TAX_CLASS
     * @throws KKAdminException 
     */
    public int deleteTaxClass(int taxClassId) 
            throws KKAdminException;
    
    /** 
     * Inserts a new tax class
     * 
     * @param taxClass 
     * 
     * @return Returns the id of the newly inserted tax class
     * @throws KKAdminException 
     */
    public int insertTaxClass(AdminTaxClass taxClass) 
            throws KKAdminException;

    /** 
     * Updates an existing tax class
     * 
     * @param taxClass 
     * 
     * @return Returns the number of rows updated in the TAX_CLASS table
     * @throws KKAdminException 
     */
    public int updateTaxClass(AdminTaxClass taxClass) 
            throws KKAdminException;
    
    /**
     * This method checks whether a tax class exists in the database
     * 
     * @param taxClassId
     * @return Returns true if a tax class with this ID exists, false otherwise
     * @throws TorqueException 
     * @throws KKAdminException 
     */
    public boolean doesTaxClassExist(int taxClassId) 
            throws TorqueException, KKAdminException;

    /**
     * This method checks whether a tax class exists in the database
     * 
     * @param taxClassId
     * @param conn
     * @return Returns true if a tax class with this ID exists, false otherwise
     * @throws TorqueException 
     * @throws KKAdminException 
     */
    public boolean doesTaxClassExist(int taxClassId, Connection conn) 
            throws TorqueException, KKAdminException;

    /**
     * Returns an array of all AdminZone objects associated with a particular country id.
     * 
     * @param countryId
     * @return Returns an array containing associated zones.
     * @throws DataSetException
     * @throws TorqueException
     * @throws KKAdminException
     */
    public AdminZone[] getZonesById(int countryId) 
        throws DataSetException, TorqueException, KKAdminException;
    
    /**
     * Finds and gets a zone per country and zone code
     * 
     * @param countryId
     * @param zoneCode
     * @return Returns an AdminZone object from the zones table matching both the parameters
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException 
     */
    public AdminZone getZonePerCountryAndCode(int countryId, String zoneCode)
        throws TorqueException, DataSetException, KKAdminException;
    
    /**
     * Gets a zone record given a zone id
     * 
     * @param zoneId zone id
     * @return Returns the zone
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException 
     */
    public AdminZone getZonePerId(int zoneId)
        throws TorqueException, DataSetException, KKAdminException;

    /** 
     * Gets the search results and meta data from the zones table.
     * 
     * @param search 
     * @param offset since the beginning of set (0 is the first row).
     * @param numRows number of rows for that page.
     * @return Returns an AdminZoneSearchResult object
     * @throws KKAdminException 
     */
    public AdminZoneSearchResult getZones(AdminZoneSearch search, int offset, int numRows) 
        throws KKAdminException;

    /**
     * Deletes a zone from the Zones table
     * 
     * @param zoneId
     *            ID of the Zone
     *            
     * @return 
     *            Returns the number of rows deleted from the Zones table.
     *            
     * @throws KKAdminException 
     */
    public int deleteZone(int zoneId) throws KKAdminException;
    
    /**
     * Inserts a new zone into the Zones table
     * 
     * @param zone 
     *            AdminZone object used for the insert
     *        
     * @return 
     *            Returns the id of the new row.
     *            
     * @throws KKAdminException 
     */
    public int insertZone(AdminZone zone) throws KKAdminException;

    /**
     * Updates an existing AdminZone in the Zones table
     * 
     * @param zone 
     *            AdminZone used for the update
     *            
     * @return 
     *            Returns the number of updated rows in the Zones table.
     *            
     * @throws KKAdminException 
     **/
    public int updateZone(AdminZone zone) throws KKAdminException;
    
    /**
     * This method checks whether a zone exists in the database
     * 
     * @param zoneId ID of the AdminZone being checked
     * 
     * @return 
     *            Returns true if a zone with this ID exists, false otherwise 
     *            
     * @throws TorqueException 
     * @throws KKAdminException 
     */
    public boolean doesZoneExist(int zoneId) 
            throws TorqueException, KKAdminException;

    /**
     * This method checks whether a zone exists in the database
     * 
     * @param zoneId ID of the AdminZone being checked
     * 
     * @param conn
     * 
     * @return 
     *            Returns true if a zone with this ID exists, false otherwise
     *            
     * @throws TorqueException 
     * @throws KKAdminException 
     */
    public boolean doesZoneExist(int zoneId, Connection conn) 
            throws TorqueException, KKAdminException;
            
    /** 
     * Gets the total number of zones that match the search criteria.
     * 
     * @param search
     * @return Returns the total number of matching rows in the Zones table.
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException 
     */
    public int getZonesCount(AdminZoneSearch search)
        throws TorqueException, DataSetException, KKAdminException; 

    /**
     * Gets an array of all {@link AdminGeoZone} objects
     * 
     * 
     * @return Returns all of the {@link AdminGeoZone} objects
     * @throws Exception 
     */
    public AdminGeoZone[] getAllGeoZones() 
        throws Exception;

    /** 
     * Gets the search results and meta data from the geo zones table.
     * 
     * @param search 
     * @param offset since the beginning of set (0 is the first row).
     * @param numRows number of rows for that page.
     * @return Returns an AdminGeoZoneSearchResult object
     * @throws KKAdminException 
     */
    public AdminGeoZoneSearchResult getGeoZones(AdminGeoZoneSearch search, int offset, int numRows) 
        throws KKAdminException;

    /**
     * Deletes a geo zone from the Geo Zones table
     * 
     * @param geoZoneId
     *            ID of the Geo Zone
     *            
     * @return 
     *            Returns the number of rows deleted from the Geo Zones table.
     *            
     * @throws KKAdminException 
     */
    public int deleteGeoZone(int geoZoneId) throws KKAdminException;
    
    /**
     * Inserts a new geo zone into the Geo Zones table
     * 
     * @param geoZone 
     *            AdminGeoZone object used for the insert
     *        
     * @return 
     *            Returns the id of the new row.
     *            
     * @throws KKAdminException 
     */
    public int insertGeoZone(AdminGeoZone geoZone) throws KKAdminException;

    /**
     * Updates an existing AdminGeoZone in the Geo Zones table
     * 
     * @param geoZone 
     *            AdminGeoZone used for the update
     *            
     * @return 
     *            Returns the number of updated rows in the Geo Zones table.
     *            
     * @throws KKAdminException 
     **/
    public int updateGeoZone(AdminGeoZone geoZone) throws KKAdminException;
    
    /**
     * This method checks whether a geo zone exists in the database
     * 
     * @param geoZoneId ID of the AdminGeoZone being checked
     * 
     * @return 
     *            Returns true if a geo zone with this ID exists, false otherwise 
     *            
     * @throws TorqueException 
     * @throws KKAdminException 
     */
    public boolean doesGeoZoneExist(int geoZoneId) 
            throws TorqueException, KKAdminException;

    /**
     * This method checks whether a geo zone exists in the database
     * 
     * @param geoZoneId ID of the AdminGeoZone being checked
     * 
     * @param conn
     * 
     * @return 
     *            Returns true if a geo zone with this ID exists, false otherwise
     *            
     * @throws TorqueException 
     * @throws KKAdminException 
     */
    public boolean doesGeoZoneExist(int geoZoneId, Connection conn) 
            throws TorqueException, KKAdminException;
            
    /** 
     * Gets the total number of geo zones that match the search criteria.
     * 
     * @param search
     * @return Returns the total number of matching rows in the Geo Zones table.
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException 
     */
    public int getGeoZonesCount(AdminGeoZoneSearch search)
        throws TorqueException, DataSetException, KKAdminException;

    /** 
     * Gets the search results and meta data from the sub zones table.
     * 
     * @param search
     * @param offset since the beginning of set (0 is the first row).
     * @param numRows number of rows for that page.
     * @return Returns an AdminSubZoneSearchResult object
     * @throws KKAdminException 
     */
    public AdminSubZoneSearchResult getSubZones(AdminSubZoneSearch search, int offset, int numRows) 
        throws KKAdminException;

    /**
     * Deletes a sub zone from the Sub Zones table
     * 
     * @param subZoneId
     *            ID of the Sub Zone
     *            
     * @return 
     *            Returns the number of rows deleted from the Sub Zones table.
     *            
     * @throws KKAdminException 
     */
    public int deleteSubZone(int subZoneId) throws KKAdminException; 

    /**
     * Inserts a new sub zone into the Sub Zones table
     * 
     * @param subZone 
     *            AdminSubZone object used for the insert
     *        
     * @return 
     *            Returns the id of the new row.
     *            
     * @throws KKAdminException 
     */
    public int insertSubZone(AdminSubZone subZone) throws KKAdminException;

    /**
     * Updates an existing AdminSubZone in the Sub Zones table
     * 
     * @param subZone 
     *            AdminSubZone used for the update
     *            
     * @return 
     *            Returns the number of updated rows in the Sub Zones table.
     *            
     * @throws KKAdminException 
     **/
    public int updateSubZone(AdminSubZone subZone) throws KKAdminException;
    
    /**
     * This method checks whether a sub zone exists in the database
     * 
     * @param subZoneId ID of the AdminSubZone being checked
     * 
     * @return 
     *            Returns true if a sub zone with this ID exists, false otherwise 
     *            
     * @throws TorqueException 
     * @throws KKAdminException 
     */
    public boolean doesSubZoneExist(int subZoneId) 
            throws TorqueException, KKAdminException;

    /**
     * This method checks whether a sub zone exists in the database
     * 
     * @param subZoneId ID of the AdminSubZone being checked
     * 
     * @param conn
     * 
     * @return 
     *            Returns true if a sub zone with this ID exists, false otherwise
     *            
     * @throws TorqueException 
     * @throws KKAdminException 
     */
    public boolean doesSubZoneExist(int subZoneId, Connection conn) 
            throws TorqueException, KKAdminException;
            
    /** 
     * Gets the total number of sub zones that match the search criteria.
     * 
     * @param search
     * @return Returns the total number of matching rows in the Sub Zones table.
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException 
     */
    public int getSubZonesCount(AdminSubZoneSearch search)
        throws TorqueException, DataSetException, KKAdminException;          

    
    /** 
     * Gets the total number of countries that match the search criteria.
     * 
     * @param search
     * @return Returns the total number of matching rows in the Countries table.
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException 
     */
    public int getCountriesCount(AdminCountrySearch search)
        throws TorqueException, DataSetException, KKAdminException;

    /** 
     * Gets the search results and meta data from the countries table.
     * 
     * @param search 
     * @param offset since the beginning of set (0 is the first row).
     * @param numRows number of rows for that page.
     * @return Returns an AdminCountrySearchResult object
     * @throws KKAdminException 
     */
    public AdminCountrySearchResult getCountries(AdminCountrySearch search, int offset, int numRows) 
        throws KKAdminException;

    /**
     * Deletes a country from the countries table
     * 
     * @param countryId
     *            ID of the Country
     *            
     * @return 
     *            Returns the number of rows deleted from the countries table.
     *            
     * @throws KKAdminException 
     */
    public int deleteCountry(int countryId) throws KKAdminException;
    
    /**
     * Inserts a new country into the countries table
     * 
     * @param country 
     *            AdminCountry object used for the insert
     *        
     * @return 
     *            Returns the id of the new row.
     *            
     * @throws KKAdminException 
     */
    public int insertCountry(AdminCountry country) throws KKAdminException;

    /**
     * Updates an existing AdminCountry in the countries table
     * 
     * @param country
     *            AdminCountry object used for the update
     *            
     * @return 
     *            Returns the number of updated rows in the countries table.
     *            
     * @throws KKAdminException 
     */
    public int updateCountry(AdminCountry country) throws KKAdminException;
    
    /**
     * This method checks whether a country exists in the database
     * 
     * @param countryId 
     * 
     * @return 
     *            Whether it exists.
     *            
     * @throws TorqueException 
     * @throws KKAdminException 
     */
    public boolean doesCountryExist(int countryId) 
            throws TorqueException, KKAdminException;

    /**
     * Gets all of the tax rates.
     * 
     * @return Returns an AdminTaxRateSearchResult object containing all tax rates
     * @throws KKAdminException 
     */
    public AdminTaxRateSearchResult getAllTaxRates() 
        throws KKAdminException;
    
    /** 
     * Gets the tax rates that match the search.
     * 
     * @param search The search object
     * @param offset since the beginning of set (0 is the first row).
     * @param numRows number of rows for that page.
     * @return Returns an AdminTaxRateSearchResult object containing the tax rates
     * @throws KKAdminException 
     */
    public AdminTaxRateSearchResult getTaxRates(AdminTaxRateSearch search, int offset, int numRows) 
        throws KKAdminException;
    /**
     * Deletes a tax rate from the tax rate table
     * 
     * @param taxRateId
     *            ID of the tax rate
     *            
     * @return 
     *            Returns the number of rows deleted from the tax rate table.
     *            
     * @throws KKAdminException 
     */
    public int deleteTaxRate(int taxRateId) throws KKAdminException;

    /**
     * Inserts a new tax rate into the tax rate table
     * 
     * @param taxRate 
     *            AdminTaxRate object used for the insert
     *        
     * @return 
     *            Returns the id of the new row.
     *            
     * @throws KKAdminException 
     */
    public int insertTaxRate(AdminTaxRate taxRate) throws KKAdminException;
    
    /**
     * Updates an existing tax rate in the tax rate table
     * 
     * @param taxRate 
     *            AdminTaxRate used for the update
     *            
     * @return 
     *            Returns the number of updated rows in the tax rate table.
     *            
     * @throws KKAdminException 
     **/
    public int updateTaxRate(AdminTaxRate taxRate) throws KKAdminException;
    
    /**
     * This method checks whether a tax rate exists in the database. 
     * 
     * @param taxRateId
     * 
     * @return 
     *            returns true if a tax rate with this ID exists, false otherwise 
     *            
     * @throws TorqueException 
     * @throws KKAdminException 
     */
    public boolean doesTaxRateExist(int taxRateId) 
            throws TorqueException, KKAdminException;
            
    /** 
     * Gets the total number of tax rates that match the search criteria.
     * 
     * @param search
     * @return Returns the total number of matching rows in the tax rate table.
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException 
     */
    public int getTaxRatesCount(AdminTaxRateSearch search)
        throws TorqueException, DataSetException, KKAdminException;

    /** 
     * Gets the total number of tax rates.
     * 
     * @return Returns the total number tax rates.
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException 
     */
    public int getAllTaxRatesCount()
        throws TorqueException, DataSetException, KKAdminException;

    /**
     * Sets various configuration values
     * 
     * @throws Exception 
     */
    public void refreshConfigs()
            throws Exception; 
    
    /**
     * A flag which is used to determine whether the tax rates are applied before 
     * or after the quantity is applied.
     * 
     * @return the tax quantity rule
     * @throws KKAdminException
     */
    public int getTaxQuantityRule() throws KKAdminException;
    
    /**
     * Specifies the number of decimal places to retain when performing calculations.
     * 
     * @return the number of decimal places
     * @throws KKAdminException
     */
    public int getTaxScale() throws KKAdminException;
}
