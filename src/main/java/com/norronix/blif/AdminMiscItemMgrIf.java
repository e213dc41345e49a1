package com.norronix.blif;

import com.norronix.app.AdminMiscItem;
import com.norronix.app.AdminMiscItemSearchResult;
import com.norronix.app.AdminMiscItemType;
import com.norronix.app.AdminSearch;
import com.norronix.app.KKAdminException;
import com.workingdogs.village.DataSetException;

import java.sql.Connection;

import org.apache.torque.TorqueException;

/**
 * Misc item types and misc items. Inserts and updates take arrays, and the insert methods return
 * the number of records inserted. deleteMiscItemType also deletes the items with that type only
 * when deleteCommonItems is true. The getMiscItems overload with a Connection lets a caller run
 * the query on its own connection. getMiscItemsPerProduct returns the items associated with one
 * product.
 */
public interface AdminMiscItemMgrIf
{

    /**
     * @param search
     * @param limit
     * @param offset
     * @return Returns an array of MiscItemType
     * @throws KKAdminException
     * @throws Exception
     */
    public AdminMiscItemType[] getMiscItemTypes(AdminSearch search, int limit, int offset) throws KKAdminException,
            Exception;

    /**
     * @param mitArr
     * @return THe number of item types inserted
     * @throws KKAdminException
     * @throws Exception
     */
    public int insertMiscItemType(AdminMiscItemType[] mitArr) throws KKAdminException, Exception;

    /**
     * @param mitArr
     * @throws KKAdminException
     * @throws TorqueException
     */
    public void updateMiscItemType(AdminMiscItemType[] mitArr) throws KKAdminException, TorqueException;

    /**
     * @param miscItemTypeId
     * @param deleteCommonItems
     *            true to delete the items with the given miscItemTypeId
     * @throws KKAdminException
     * @throws TorqueException
     * @throws Exception
     */
    public void deleteMiscItemType(int miscItemTypeId, boolean deleteCommonItems) throws KKAdminException,
            TorqueException, Exception;

    /**
     * @param miArr
     * @return The number of miscellaneous items inserted
     * @throws KKAdminException
     * @throws Exception
     */
    public int insertMiscItems(AdminMiscItem[] miArr) throws KKAdminException, Exception;

    /**
     * @param miArr
     * @throws KKAdminException
     * @throws TorqueException
     */
    public void updateMiscItems(AdminMiscItem[] miArr) throws KKAdminException, TorqueException;

    /**
     * @param miscItemId
     * @throws KKAdminException
     * @throws TorqueException
     */
    public void deleteMiscItem(int miscItemId) throws KKAdminException, TorqueException;

    /**
     * @param search
     * @param limit
     * @param offset
     * @return The set of misc items that meet the search criteria
     * @throws KKAdminException
     * @throws TorqueException
     * @throws DataSetException
     */
    public AdminMiscItemSearchResult getMiscItems(AdminSearch search, int limit, int offset) throws KKAdminException,
            TorqueException, DataSetException;

    /**
     * @param search
     * @param limit
     * @param offset
     * @param dbConn
     * @return The set of misc items that meet the search criteria
     * @throws KKAdminException
     * @throws TorqueException
     * @throws DataSetException
     */
    public AdminMiscItemSearchResult getMiscItems(AdminSearch search, int limit, int offset, Connection dbConn)
            throws KKAdminException, TorqueException, DataSetException;

    /**
     * Refresh any static variables determined by the configuration
     * 
     * @throws Exception
     */
    public void refreshConfigs() throws Exception;

    /**
     * Returns an array of items associated with a product
     * 
     * @param productId
     * @return The set of <code>AdminMiscItem</code> objects associated with the product
     * @throws KKAdminException
     * @throws TorqueException
     * @throws DataSetException
     */
    public AdminMiscItem[] getMiscItemsPerProduct(int productId) throws KKAdminException, TorqueException,
            DataSetException;
}
