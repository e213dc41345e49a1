package com.norronix.blif;

import com.norronix.app.AdminMiscPrice;
import com.norronix.app.AdminMiscPriceSearch;
import com.norronix.app.KKAdminException;
import com.workingdogs.village.DataSetException;

import java.sql.Connection;

import org.apache.torque.TorqueException;

/**
 * Misc prices. insertMiscPrices returns the number of prices inserted, while insertMiscPrice
 * returns the miscPriceId of the one new price, so the two results must not be mixed up. The
 * single-price insert and update, and one getMiscPrices overload, take a Connection so they can
 * run on a caller's connection. deleteMiscPrices removes every price that matches the search
 * object.
 */
public interface AdminMiscPriceMgrIf
{

    /**
     * Refreshes the static variables as they may have changed through configuration
     * 
     * @throws Exception
     */
    public void refreshConfigs() throws Exception;

    /**
     * @param miscPrices
     * @return the number of prices inserted
     * @throws KKAdminException
     * @throws TorqueException
     */
    public int insertMiscPrices(AdminMiscPrice[] miscPrices) throws KKAdminException, TorqueException;

    /**
     * @param mp
     *            Miscellaneous price to insert
     * @param dbConn
     * @return Returns the <code>miscPriceId</code> of the newly inserted miscellaneous price
     * @throws KKAdminException
     * @throws TorqueException
     */
    public int insertMiscPrice(AdminMiscPrice mp, Connection dbConn) throws KKAdminException, TorqueException;

    /**
     * Deletes the misc prices that match parameters passed in the mpSearch object
     * 
     * @param mpSearch
     * @throws KKAdminException
     * @throws TorqueException
     */
    public void deleteMiscPrices(AdminMiscPriceSearch mpSearch) throws KKAdminException, TorqueException;

    /**
     * @param mpSearch
     * @return The misc prices matching the search criteria
     * @throws KKAdminException
     * @throws TorqueException
     * @throws DataSetException
     */
    public AdminMiscPrice[] getMiscPrices(AdminMiscPriceSearch mpSearch) throws KKAdminException, TorqueException,
            DataSetException;

    /**
     * @param mpSearch
     * @param dbConn
     * @return the set of misc prices based on the search criteria
     * @throws KKAdminException
     * @throws TorqueException
     * @throws DataSetException
     */
    public AdminMiscPrice[] getMiscPrices(AdminMiscPriceSearch mpSearch, Connection dbConn)
            throws KKAdminException, TorqueException, DataSetException;

    /**
     * @param miscPrices
     * @throws KKAdminException
     * @throws TorqueException
     */
    public void updateMiscPrices(AdminMiscPrice[] miscPrices) throws KKAdminException, TorqueException;

    /**
     * @param mp
     * @param dbConn
     * @throws KKAdminException
     * @throws TorqueException
     */
    public void updateMiscPrice(AdminMiscPrice mp, Connection dbConn) throws KKAdminException, TorqueException;
}
