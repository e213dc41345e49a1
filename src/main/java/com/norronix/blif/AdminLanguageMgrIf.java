package com.norronix.blif;

import com.norronix.app.AdminLanguage;
import com.norronix.app.AdminLanguageSearch;
import com.norronix.app.AdminLanguageSearchResult;
import com.norronix.app.KKAdminException;
import com.workingdogs.village.DataSetException;

import java.sql.Connection;

import org.apache.torque.TorqueException;

/**
 * Languages. getLanguageById returns null for an unknown id in both overloads. The overload with a
 * Connection uses that connection when one is provided. A locale string has the form
 * language_COUNTRY. Lookup tries an exact match first, then a match on the language alone, then
 * falls back to the default. For example, "de_AT" with only "de_DE" stored matches on "de", and
 * with no German language stored the default is returned. getLanguageIdForLocale and
 * getLanguageForLocale follow the same rule, returning the id and the object respectively.
 * insertLanguage returns the new languageId, while deleteLanguage and updateLanguage return the
 * languageId they were given.
 */
public interface AdminLanguageMgrIf
{

    /**
     * Returns an array of all languages
     * 
     * @return Returns an array of languages
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     */
    public abstract AdminLanguage[] getAllLanguages() throws TorqueException, DataSetException,
            KKAdminException;

    /**
     * @param search
     * @return Returns a set of languages that meet the criteria defined by a <code>AdminLanguageSearch</code> object
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     */
    public abstract AdminLanguageSearchResult getLanguages(AdminLanguageSearch search)
            throws TorqueException, DataSetException, KKAdminException;

    /**
     * @return Returns the defaultLanguageId.
     * @throws Exception
     */
    public abstract int getDefaultLanguageId() throws Exception;

    /**
     * Returns the default language
     * 
     * @return Returns the default language
     * @throws Exception
     */
    public abstract AdminLanguage getDefaultLanguage() throws Exception;

    /**
     * @return Returns the current number of languages in the database
     * @throws Exception
     */
    public abstract int getNumLanguages() throws Exception;

    /**
     * Retrieves a language from the database based on the languageId
     * 
     * @param languageId
     * @return Returns the language, or null if the language does not exist
     * @throws Exception
     */
    public abstract AdminLanguage getLanguageById(int languageId) throws Exception;

    /**
     * Retrieves a language from the database based on the languageId, using the
     * connection argument if provided.
     * 
     * @param languageId
     * @param dbConn
     * @return Returns the language, or null if the language does not exist
     * @throws Exception
     */
    public abstract AdminLanguage getLanguageById(int languageId, Connection dbConn) throws Exception;

    /**
     * Retrieves a language from the database based on the code
     * 
     * @param code
     * @return Returns the language
     * @throws Exception
     */
    public abstract AdminLanguage getLanguageByCode(String code) throws Exception;

    /**
     * Retrieves the language id of the language that is closest to the locale string passed in as an argument. The
     * locale string is in the
     * format language_COUNTRY. This method will look for an exact match in the database. If not found, it will search
     * to see if any match language. If no match is found, the default language id is returned.
     * 
     * @param localeStr
     * @return language id
     * @throws Exception
     */
    public abstract int getLanguageIdForLocale(String localeStr) throws Exception;

    /**
     * Retrieves the language that is closest to the locale string passed in as an argument. The locale string is in the
     * format language_COUNTRY. This method will look for an exact match in the database. If not found, it will search to
     * see if any match language. If no match is found, the default language is returned.
     * 
     * @param localeStr
     * @return Returns the language
     * @throws Exception
     */
    public abstract AdminLanguage getLanguageForLocale(String localeStr) throws Exception;

    /**
     * Sets a language as the default
     * 
     * @param language
     * @throws Exception
     */
    public abstract void setDefaultLanguage(String language) throws Exception;

    /**
     * Get the locale associated with the default language
     * 
     * @return Returns the locale string
     * @throws KKAdminException
     */
    public abstract String getDefaultLocale() throws KKAdminException;

    /**
     * Get the code of the default language
     * 
     * @return Returns the language code string
     * @throws KKAdminException
     */
    public abstract String getDefaultLanguageCode() throws KKAdminException;

    /**
     * @param languageId
     * @return Returns the languageId
     * @throws KKAdminException
     */
    public abstract int deleteLanguage(int languageId) throws KKAdminException;

    /**
     * @param language
     * @return Returns the newly created languageId
     * @throws KKAdminException
     */
    public abstract int insertLanguage(AdminLanguage language) throws KKAdminException;

    /**
     * @param language
     * @return Returns the languageId
     * @throws Exception
     */
    public abstract int updateLanguage(AdminLanguage language) throws Exception;

    /**
     * Check to see if a record exists for the languageId passed in to the method
     * 
     * @param languageId
     * @return Returns true if the languageId exists, false otherwise.
     * @throws TorqueException
     * @throws KKAdminException
     */
    public abstract boolean doesLanguageExistForId(int languageId) throws TorqueException,
            KKAdminException;

    /**
     * Refreshes the language configuration.
     * 
     * @throws Exception
     */
    public void refreshConfigs() throws Exception;
}
