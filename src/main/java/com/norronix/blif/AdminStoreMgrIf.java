package com.norronix.blif;

import com.konakart.db.KKCriteria;
import com.norronix.app.AdminNewStoreOptions;
import com.norronix.app.AdminStore;
import com.norronix.app.AdminStoreSearch;
import com.norronix.app.AdminStoreSearchResult;
import com.norronix.app.KKAdminException;

import org.apache.commons.configuration2.Configuration;
import org.apache.torque.TorqueException;

/**
 * Manages stores from two sources. The getStores overloads read the list of stores from an engine
 * configuration, passed either as a String or as an Apache Commons Configuration object. Methods
 * with a DB suffix work on the stores table instead. getStoresDB pages its results by offset and
 * numRows. Store ids are Strings throughout, and insertStore returns one. cloneStore copies data
 * from the store named by fromStoreId into the given store, following the cloning options. Both
 * insertStore and cloneStore also take the kkAdminId of the administrator. doesStoreExistDB checks
 * the table directly. deleteStoreDB and removeStoreDB are separate operations, taking a store id
 * and a store respectively. getNewCriteria supplies a fresh KKCriteria for queries.
 */
public interface AdminStoreMgrIf 
{

    /**
     * Retrieves an array of {@link AdminStore} objects representing the list of available stores.
     * 
     * @param engineConfig 
     *            engine configuration
     * 
     * @return Returns an array of AdminStore
     * @throws KKAdminException
     */
    public AdminStore[] getStores(String engineConfig) throws KKAdminException;
    
    /**
     * Retrieves an array of {@link AdminStore} objects representing the list of available
     * stores. In this case an Apache Configuration object is passed.
     * 
     * @param engineConf 
     *            engine configuration
     * 
     * @return Returns an array of AdminStore
     * @throws KKAdminException
     */
    public AdminStore[] getStores(Configuration engineConf) throws KKAdminException;

    /** 
     * Gets the search results and meta data from the stores table.
     * 
     * @param search
     * @param offset 
     * @param numRows 
     * @return Returns an AdminStoreSearchResult object
     * @throws KKAdminException
     */
    public AdminStoreSearchResult getStoresDB(AdminStoreSearch search, int offset, int numRows) throws KKAdminException;

    /** 
     * Gets an {@link AdminStore} object based on a store ID
     * 
     * @param kkStoreId
     *            the ID of the AdminStore
     * 
     * @return Returns an AdminStore object
     * @throws KKAdminException
     */
    public AdminStore getStoreStatusById(String kkStoreId)
            throws KKAdminException;       

    /** 
     * Gets an AdminStore object based on a store ID, from the stores table
     * 
     * @param kkStoreId
     *            the ID of the AdminStore
     * 
     * @return Returns an AdminStore object
     * @throws KKAdminException
     */
    public AdminStore getStoreDBById(String kkStoreId) throws KKAdminException;

    /** 
     * Deletes a store from the stores table
     * 
     * @param kkStoreId
     * @throws KKAdminException
     */
    public void deleteStoreDB(String kkStoreId)
            throws KKAdminException;

    /** 
     * Removes a store
     * 
     * @param store
     * @throws KKAdminException
     */
    public void removeStoreDB(String store)
            throws KKAdminException;

    /** 
     * Checks if a store exists in the database
     * 
     * @param storeId
     * @return Returns true if it exists, false otherwise
     * @throws KKAdminException
     * @throws TorqueException
     */
    public boolean doesStoreExistDB(String storeId)
            throws KKAdminException, TorqueException;
    
    /** 
     * Inserts a new store into the database
     * 
     * @param store
     *            {@link AdminStore} object detailing the store to be added.
     * @param kkAdminId
     * @return Returns the store
     * @throws TorqueException
     * @throws KKAdminException
     * @throws Exception
     */
    public String insertStore(AdminStore store, int kkAdminId ) 
    	    throws TorqueException, KKAdminException, Exception;
    
    /** 
     * Clones the data for a store according to the cloning options
     * 
     * @param options
     * @param fromStoreId
     * @param store
     * @param kkAdminId
     *
     * @throws KKAdminException
     * @throws TorqueException 
     * @throws Exception 
     */
    public void cloneStore(AdminNewStoreOptions options, 
    					   String fromStoreId, 
    					   AdminStore store,
    					   int kkAdminId)
            throws KKAdminException, TorqueException, Exception;

    /** 
     * Updates a store in the stores table
     *
     * @param store
     *            Specifies the store to update
     * @throws KKAdminException
     */
    public void updateStoreDB(AdminStore store)
            throws KKAdminException;

    /** 
     * @return Returns a new kk criteria
     */
    public KKCriteria getNewCriteria();
}
