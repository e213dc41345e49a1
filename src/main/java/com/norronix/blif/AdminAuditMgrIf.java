package com.norronix.blif;

import com.norronix.app.AdminAudit;
import com.norronix.app.AdminAuditSearch;
import com.norronix.app.AdminAuditSearchResult;
import com.norronix.app.KKAdminException;
import com.workingdogs.village.DataSetException;

import org.apache.torque.TorqueException;

/**
 * Admin audit records, and the audit modes of the store (0 = off, 1 = summary, 2 = full) that
 * tell the API which calls to audit.
 */
public interface AdminAuditMgrIf
{
    /**
     * Insert an admin audit record.
     * 
     * @param audit
     *            the AdminAudit object to insert
     * @return the id of the audit record that was inserted
     * @throws KKAdminException
     */
    public int insertAudit(AdminAudit audit) throws KKAdminException;

    /**
     * Import an admin audit record, keeping its date added and its object string regardless of
     * the audit modes.
     * 
     * @param audit
     *            the AdminAudit object to insert
     * @return the id of the audit record that was inserted
     * @throws KKAdminException
     */
    public int importAudit(AdminAudit audit) throws KKAdminException;

    /**
     * Returns the audit records matching the search object.
     * 
     * @param retSearch
     *            the criteria of the audit records to return
     * @param offset
     *            the offset into the list of matching records from which to start returning
     *            records
     * @param size
     *            the maximum number of records required
     * @return an AdminAuditSearchResult holding the records and the total number of matches
     * @throws KKAdminException
     * @throws TorqueException
     * @throws DataSetException
     */
    public AdminAuditSearchResult getAuditData(AdminAuditSearch retSearch, int offset, int size)
            throws KKAdminException, TorqueException, DataSetException;

    /**
     * Deletes audit records that match the restrictions in the search object.
     * 
     * @param delSearch
     *            the criteria of the audit records to delete
     * @throws KKAdminException
     * @throws TorqueException
     */
    public void deleteAuditData(AdminAuditSearch delSearch) throws KKAdminException, TorqueException;

    /**
     * @return true if the read audit mode is set to summary (1) or full (2)
     * @throws KKAdminException
     */
    public boolean isReadAudit() throws KKAdminException;

    /**
     * @return true if the read audit mode is set to full (2)
     * @throws KKAdminException
     */
    public boolean isDetailedReadAudit() throws KKAdminException;

    /**
     * @return true if the edit audit mode is set to summary (1) or full (2)
     * @throws KKAdminException
     */
    public boolean isEditAudit() throws KKAdminException;

    /**
     * @return true if the edit audit mode is set to full (2)
     * @throws KKAdminException
     */
    public boolean isDetailedEditAudit() throws KKAdminException;

    /**
     * @return true if the insert audit mode is set to summary (1) or full (2)
     * @throws KKAdminException
     */
    public boolean isInsertAudit() throws KKAdminException;

    /**
     * @return true if the insert audit mode is set to full (2)
     * @throws KKAdminException
     */
    public boolean isDetailedInsertAudit() throws KKAdminException;

    /**
     * @return true if the delete audit mode is set to summary (1) or full (2)
     * @throws KKAdminException
     */
    public boolean isDeleteAudit() throws KKAdminException;

    /**
     * @return true if the delete audit mode is set to full (2)
     * @throws KKAdminException
     */
    public boolean isDetailedDeleteAudit() throws KKAdminException;

    /**
     * Refreshes the audit modes as they may have changed through configuration
     * 
     * @throws Exception
     */
    public void refreshConfigs() throws Exception;
}
