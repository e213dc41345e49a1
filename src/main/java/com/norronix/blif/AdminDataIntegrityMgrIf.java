package com.norronix.blif;

import com.norronix.app.AdminDataIntegrityOptions;
import com.norronix.app.AdminOrderStatus;
import com.norronix.app.KKAdminException;
import com.workingdogs.village.DataSetException;

import org.apache.torque.TorqueException;

/**
 * Consistency checks over the store tables. checkDataIntegrity sets a foreign key to zero when the
 * primary record it points at no longer exists, so after a run a zero in such a column means no
 * reference, not a valid id, and code reading those columns must treat it that way. Each of the
 * per-area checks takes the same AdminDataIntegrityOptions and returns true on success. These
 * cover categories, order statuses, customer groups, manufacturers, misc item types, products,
 * tags, tag groups, content and content types. Each can also end with a Torque, Village or
 * KKAdminException failure instead of returning, so callers must handle both outcomes.
 * getAllOrderStatuses returns the current set of order status records.
 */
public interface AdminDataIntegrityMgrIf
{

    /**
     * Consistency checks all tables and modifies the records so that foreign keys that reference records in
     * primary tables
     * are set to zero if the primary table record no longer exists.
     * 
     * @param options
     *            the configuration options for the consistency check.
     * @return Returns true if successful.
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     */
    public abstract boolean checkDataIntegrity(AdminDataIntegrityOptions options) throws TorqueException, DataSetException,
            KKAdminException;

    /**
     * Consistency checks category related tables and gets rid of items with invalid primary keys.
     * 
     * @param options
     *            the configuration options for the consistency check.
     * @return Returns true if successful.
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     */
    public abstract boolean checkCategories(AdminDataIntegrityOptions options) throws TorqueException, DataSetException, KKAdminException;

    /**
     * Consistency checks order status related tables and gets rid of items with invalid primary keys.
     * 
     * @param options
     *            the configuration options for the consistency check.
     * @return Returns true if successful.
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     */
    public abstract boolean checkOrderStatuses(AdminDataIntegrityOptions options) throws TorqueException, DataSetException, KKAdminException;

    /**
     * Consistency checks customer group related tables and gets rid of items with invalid primary keys.
     * 
     * @param options
     *            the configuration options for the consistency check.
     * @return Returns true if successful.
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     */
    public abstract boolean checkCustomerGroups(AdminDataIntegrityOptions options) throws TorqueException, DataSetException, KKAdminException;

    /**
     * Consistency checks manufacturer related tables and gets rid of items with invalid primary keys.
     * 
     * @param options
     *            the configuration options for the consistency check.
     * @return Returns true if successful.
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     */
    public abstract boolean checkManufacturers(AdminDataIntegrityOptions options) throws TorqueException, DataSetException, KKAdminException;

    /**
     * Consistency checks miscItemType related tables and gets rid of items with invalid primary keys.
     * 
     * @param options
     *            the configuration options for the consistency check.
     * @return Returns true if successful.
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     */
    public abstract boolean checkMiscItemTypes(AdminDataIntegrityOptions options) throws TorqueException, DataSetException, KKAdminException;

    /**
     * Consistency checks products related tables and gets rid of items with invalid primary keys.
     * 
     * @param options
     *            the configuration options for the consistency check.
     * @return Returns true if successful.
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     */
    public abstract boolean checkProducts(AdminDataIntegrityOptions options) throws TorqueException, DataSetException, KKAdminException;

    /**
     * Consistency checks tag related tables and gets rid of items with invalid primary keys.
     * 
     * @param options
     *            the configuration options for the consistency check.
     * @return Returns true if successful.
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     */
    public abstract boolean checkTags(AdminDataIntegrityOptions options) throws TorqueException, DataSetException, KKAdminException;

    /**
     * Consistency checks tagGroup related tables and gets rid of items with invalid primary keys.
     * 
     * @param options
     *            the configuration options for the consistency check.
     * @return Returns true if successful.
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     */
    public abstract boolean checkTagGroups(AdminDataIntegrityOptions options) throws TorqueException, DataSetException, KKAdminException;

    /**
     * Consistency checks content related tables and gets rid of items with invalid primary keys.
     * 
     * @param options
     *            the configuration options for the consistency check.
     * @return Returns true if successful.
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     */
    public abstract boolean checkContent(AdminDataIntegrityOptions options) throws TorqueException, DataSetException, KKAdminException;

    /**
     * Consistency checks contentType related tables and gets rid of items with invalid primary keys.
     * 
     * @param options
     *            the configuration options for the consistency check.
     * @return Returns true if successful.
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     */
    public abstract boolean checkContentTypes(AdminDataIntegrityOptions options) throws TorqueException, DataSetException, KKAdminException;

    /**
     * @return Returns the current set of order status records
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     */
    public abstract AdminOrderStatus[] getAllOrderStatuses() throws TorqueException, DataSetException, KKAdminException;

}
