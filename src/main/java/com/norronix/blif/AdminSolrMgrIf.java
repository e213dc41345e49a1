package com.norronix.blif;

import com.norronix.app.AdminLanguage;
import com.workingdogs.village.DataSetException;

import java.net.URL;
import java.util.HashMap;

import org.apache.torque.TorqueException;

/**
 * Keeps the SOLR search engine in step with the product data in the database. Bulk adds and
 * removes take a clear flag, and their Sync variants do the work synchronously. A single product
 * can be removed for all languages or only for one language code. It can be added or updated by
 * product id alone or together with a catalog name. useSolr, commitInCode and
 * getSolrCommitFrequency control whether SOLR is used and how commits are made while the
 * repository is populated. getDocFromProduct builds one product's SOLR document for one language
 * code, using the language map keyed by language id that getLangMap returns. Call refreshConfigs
 * to initialise the configuration.
 */
public interface AdminSolrMgrIf 
{
    /**
     * Adds all products from the database to SOLR
     * 
     * @param clear
     * @throws Exception
     */
    public void addAllProductsToSearchEngine(boolean clear) throws Exception;

    /**
     * Adds all products from the database to SOLR synchronously.
     * 
     * @throws Exception
     */
    public void addAllProductsToSearchEngineSync()
            throws Exception;
    
    /**
     * Removes all products from the search engine
     * 
     * @param clear
     * @throws TorqueException
     * @throws DataSetException
     * @throws Exception
     */
    public void removeAllProductsFromSearchEngine(boolean clear)
            throws TorqueException, DataSetException, Exception;

    /**
     * Removes all products from the search engine synchronously.
     * 
     * @throws TorqueException
     * @throws DataSetException
     * @throws Exception
     */
    public void removeAllProductsFromSearchEngineSync() throws TorqueException,
    DataSetException, Exception;

    /** 
     * Removes a product from the search engine.
     * 
     * @param productId
     * @throws TorqueException
     * @throws DataSetException
     * @throws Exception
     */
    public void removeProductFromSearchEngine(int productId) throws TorqueException, DataSetException, Exception;

    /** 
     * Removes a product from the search engine given a product Id and language code
     * 
     * @param productId
     * @param languageCode
     * @throws TorqueException
     * @throws DataSetException
     * @throws Exception
     */
    public void removeProductFromSearchEngine(int productId, String languageCode) throws TorqueException, DataSetException, Exception;

    /**
     * Adds or updates a product in the search engine given a product Id.
     * 
     * @param productId
     * @throws Exception
     */
    public void addProductToSearchEngine(int productId) throws Exception;

    /**
     * Adds or updates a product in the search engine given a product Id and catalog name.
     * 
     * @param productId
     * @param catalogName
     * @throws Exception
     */
    public void addProductToSearchEngine(int productId, String catalogName) 
    throws Exception;
    
    /** 
     * Initialises the configuration of the SolrMgr object.
     * 
     * @throws Exception
     */
    public void refreshConfigs() throws Exception;

    /** 
     * @return true if Solr is used
     * @throws Exception 
     */
    public boolean useSolr() throws Exception;

    /** 
     * @return true if Solr commits are made in code
     * @throws Exception 
     */
    public boolean commitInCode() throws Exception;
    
    /**
     * Gets the frequency at which the commit method is called when populating the Solr Repository.
     * 
     * @return the frequency
     */
    public int getSolrCommitFrequency();
    
    /**
     * Returns a map of languages where the key is the language Id 
     * @return the map of languages
     * @throws Exception
     */
    public HashMap<Integer, AdminLanguage> getLangMap() throws Exception; 
    
    /**
     * Creates a String buffer containing the product in SOLR format.
     * 
     * @param productId
     * @param languageCode
     * @param langMap
     * @return a String buffer containing the product in SOLR format 
     * @throws Exception
     */
    public StringBuffer getDocFromProduct(int productId, String languageCode, HashMap<Integer, AdminLanguage> langMap) throws Exception;
    
    /**
     * Gets the SOLR URL
     * 
     * @return a SOLR URL
     * @throws Exception
     */
    public URL getSolrUrl() throws Exception;

}
