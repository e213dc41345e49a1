package com.norronix.blif;

import com.norronix.app.AdminManufacturer;
import com.norronix.app.AdminManufacturerSearch;
import com.norronix.app.AdminManufacturerSearchResult;
import com.norronix.app.KKAdminException;
import com.workingdogs.village.DataSetException;

import org.apache.torque.TorqueException;

/**
 * Manufacturers. getManufacturerLite uses a query with fewer fields and no joins, so its result is
 * not fully populated the way getManufacturer's is. editManufacturerLite changes only the base
 * fields. deleteManufacturer deletes dependencies as well only when deleteDependencies is true.
 * getAllManufacturers has no pagination, while getManufacturers pages with a limit and a
 * zero-relative offset: a limit of 25 with an offset of 50 returns the 51st to the 75th
 * manufacturer. insertManufacturer returns the new manufacturer id.
 */
public interface AdminManufacturerMgrIf
{

    /**
     * Returns a boolean showing whether or not the manufacturer with the id
     * <code>manufacturerId</code> exists.
     * 
     * @param manufacturerId
     * @return Returns true if the manufacturer exists, false otherwise.
     * @throws TorqueException
     * @throws KKAdminException
     */
    public boolean doesManufacturerExist(int manufacturerId) throws TorqueException,
            KKAdminException;

    /**
     * Retrieves a manufacturer with the specified ID
     * 
     * @param manufacturerId
     * @return a fully populated Manufacturer object
     * @throws Exception
     */
    public AdminManufacturer getManufacturer(int manufacturerId) throws Exception;

    /**
     * Retrieves a manufacturer (using a optimized query - fewer fields and no joins) with the
     * specified ID
     * 
     * @param manufacturerId
     * @return a Manufacturer object
     * @throws Exception
     */
    public AdminManufacturer getManufacturerLite(int manufacturerId) throws Exception;

    /**
     * Get the name of the manufacturer identified by the given manufacturerId
     * 
     * @param manufacturerId
     * @return manufacturerName
     * @throws KKAdminException
     * @throws TorqueException
     * @throws DataSetException
     */
    public String getManufacturerName(int manufacturerId) throws KKAdminException, TorqueException,
            DataSetException;

    /**
     * @param manufacturerId
     *            the identifier of the manufacturer to delete
     * @param deleteDependencies
     *            If deleteDependencies is set to true, then dependencies will
     *            also be deleted.
     * @throws Exception
     */
    public void deleteManufacturer(int manufacturerId, boolean deleteDependencies) throws Exception;

    /**
     * Edits a manufacturer
     * 
     * @param newManufacturer
     *            the manufacturer that is to be editted
     * @throws Exception
     */
    public void editManufacturer(AdminManufacturer newManufacturer) throws Exception;

    /**
     * Edits a manufacturer but just its base fields
     * 
     * @param newManufacturer
     *            the manufacturer that is to be editted
     * @throws Exception
     */
    public void editManufacturerLite(AdminManufacturer newManufacturer) throws Exception;

    /**
     * Inserts a new manufacturer
     * 
     * @param newManufacturer
     *            the object containing data of the manufacturer to be inserted
     * @return the manufacturer ID of the inserted record
     * @throws Exception
     */
    public int insertManufacturer(AdminManufacturer newManufacturer) throws Exception;

    /**
     * Returns an array of all manufacturers without pagination.
     * 
     * @return Returns an array of manufacturer
     * @throws DataSetException
     * @throws TorqueException
     * @throws KKAdminException
     */
    public AdminManufacturer[] getAllManufacturers() throws DataSetException, TorqueException,
            KKAdminException;

    /**
     * Get manufacturers associated with a promotion
     * 
     * @param promotionId
     * @return Returns the array of manufacturers
     * @throws DataSetException
     * @throws TorqueException
     * @throws KKAdminException
     */
    public AdminManufacturer[] getManufacturersPerPromotion(int promotionId)
            throws DataSetException, TorqueException, KKAdminException;

    /**
     * Returns a set of manufacturers that meet the specifications of the
     * <code>AdminManufacturerSearch</code> object.
     * 
     * @param search
     * @param limit
     *            maximum number of manufacturers to return
     * @param offset
     *            offset of the first manufacturer to return (zero relative)
     * @return Returns a <code>AdminManufacturerSearchResult</code> object
     *         containing a list of manufacturers that meet the specifications of
     *         the <code>AdminManufacturerSearch</code> object.
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     */
    public AdminManufacturerSearchResult getManufacturers(AdminManufacturerSearch search,
            int limit, int offset) throws TorqueException, DataSetException, KKAdminException;

}
