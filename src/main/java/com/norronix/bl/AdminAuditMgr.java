package com.norronix.bl;

import com.konakart.db.KKBasePeer;
import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseAuditPeer;
import com.norronix.app.AdminAudit;
import com.norronix.app.AdminAuditSearch;
import com.norronix.app.AdminAuditSearchResult;
import com.norronix.app.KKAdminException;
import com.norronix.appif.KKAdminIf;
import com.norronix.blif.AdminAuditMgrIf;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.torque.TorqueException;
import org.apache.torque.om.NumberKey;
import org.apache.torque.util.Criteria;

/**
 * Manages the admin audit records and the audit modes of each store
 */
public class AdminAuditMgr extends AdminBaseMgr implements AdminAuditMgrIf
{
    protected static Log log = LogFactory.getLog(AdminAuditMgr.class);

    // Mutex used by this class
    protected static String mutex = "AdminAuditMgrMutex";

    // Static cache of attributes indexed by storeId
    protected static Map<String, StaticData> staticDataHM = Collections.synchronizedMap(new HashMap<String, StaticData>());

    /**
     * @param eng
     * @throws Exception
     */
    public AdminAuditMgr(KKAdminIf eng) throws Exception
    {
        // The base manager is initialised before getStoreId is used below.
        super.init(eng);

        // Static map of data is indexed by store id
        StaticData sd = staticDataHM.get(getStoreId());

        // The static data is also initialised here if necessary
        if (sd == null)
        {
            // The first get is unlocked, so once a store has data no lock is taken. The check is
            // repeated under mutex so two constructors for a new store do not both refresh it.
            synchronized (mutex)
            {
                // Another thread may have created this store's entry between the unlocked get and
                // taking mutex.
                sd = staticDataHM.get(getStoreId());
                if (sd == null)
                {
                    // The refresh sets up the audit modes
                    refreshConfigs();
                }
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.blif.AdminAuditMgrIf#updateAuditModes()
     */
    public void updateAuditModes() throws Exception
    {
        // The entry must already exist; the constructor and refreshConfigs create it. If it is
        // missing, sd is null and the setters throw NullPointerException.
        StaticData sd = staticDataHM.get(getStoreId());

        // Read audit mode
        String auditStrRead = getAdminConfigMgr().getConfigurationValue("READ_AUDIT");
        // A null, blank or non-numeric value, such as "on" or " 2", makes parseInt throw, and the
        // mode becomes 0. Numbers outside 0 to 2, such as "5", are stored as they are.
        try
        {
            sd.setReadAudit(Integer.parseInt(auditStrRead));
        } catch (NumberFormatException e1)
        {
            sd.setReadAudit(0);
        }

        // Edit audit mode
        String auditStrEdit = getAdminConfigMgr().getConfigurationValue("EDIT_AUDIT");
        try
        {
            sd.setEditAudit(Integer.parseInt(auditStrEdit));
        } catch (NumberFormatException e1)
        {
            sd.setEditAudit(0);
        }

        // Insert audit mode
        String auditStrInsert = getAdminConfigMgr().getConfigurationValue("INSERT_AUDIT");
        try
        {
            sd.setInsertAudit(Integer.parseInt(auditStrInsert));
        } catch (NumberFormatException e1)
        {
            sd.setInsertAudit(0);
        }

        // Delete audit mode
        String auditStrDelete = getAdminConfigMgr().getConfigurationValue("DELETE_AUDIT");
        try
        {
            sd.setDeleteAudit(Integer.parseInt(auditStrDelete));
        } catch (NumberFormatException e1)
        {
            sd.setDeleteAudit(0);
        }

        if (log.isInfoEnabled())
        {
            String logStr = "Audit modes for " + getStoreId() + " :";
            logStr += "\n\t\t\t READ AUDIT         = " + sd.getReadAudit();
            logStr += "\n\t\t\t EDIT AUDIT         = " + sd.getEditAudit();
            logStr += "\n\t\t\t INSERT AUDIT       = " + sd.getInsertAudit();
            logStr += "\n\t\t\t DELETE AUDIT       = " + sd.getDeleteAudit();
            log.info(logStr);
        }

    }

    /**
     * Insert an admin audit record.
     * 
     * @param audit
     *            the AdminAudit object to insert
     * @return the id of the audit record that was inserted
     * @throws KKAdminException
     */
    public int insertAudit(AdminAudit audit) throws KKAdminException
    {
        // The same precondition applies: this store's entry must exist.
        StaticData sd = staticDataHM.get(getStoreId());

        // Audit modes: 0 = off, 1 = summary, 2 = full
        int auditLevel = 2;

        // Actions: 0 = read, 1 = edit, 2 = insert, 3 = delete
        switch (audit.getAction())
        {
        case 0:
            // For each action, only mode 1 or 2 becomes the audit level. Any other mode, including
            // 0, negatives and 5, returns 0 with no row written.
            if (sd.getReadAudit() == 0)
            {
                return 0;
            }
            if (sd.getReadAudit() != 1 && sd.getReadAudit() != 2)
            {
                return 0;
            }
            auditLevel = sd.getReadAudit();
            break;
        case 1:
            if (sd.getEditAudit() == 0)
            {
                return 0;
            }
            if (sd.getEditAudit() != 1 && sd.getEditAudit() != 2)
            {
                return 0;
            }
            auditLevel = sd.getEditAudit();
            break;
        case 2:
            if (sd.getInsertAudit() == 0)
            {
                return 0;
            }
            if (sd.getInsertAudit() != 1 && sd.getInsertAudit() != 2)
            {
                return 0;
            }
            auditLevel = sd.getInsertAudit();
            break;
        case 3:
            if (sd.getDeleteAudit() == 0)
            {
                return 0;
            }
            if (sd.getDeleteAudit() != 1 && sd.getDeleteAudit() != 2)
            {
                return 0;
            }
            auditLevel = sd.getDeleteAudit();
            break;
        // Mode checks happen only inside the cases, so an unknown action throws even when every
        // mode is off.
        default:
            throw new KKAdminException("The audit action has not been set to a recognised value. The value is "
                    + audit.getAction());
        }

        // Validation runs only after the mode check. A disabled action returns 0 without the audit
        // being validated.
        validateAudit(audit);
        // Insert record
        KKCriteria insertC = getNewCriteria();
        try
        {
            // insert
            insertC.addForInsert(BaseAuditPeer.AUDIT_ACTION, audit.getAction());
            insertC.addForInsert(BaseAuditPeer.API_METHOD_NAME, audit.getApiMethodName());
            insertC.addForInsert(BaseAuditPeer.CUSTOMERS_ID, audit.getUserId());
            insertC.addForInsert(BaseAuditPeer.OBJECT_ID, audit.getObjectId());
            // This is the server time at insert; any date on the audit object is ignored.
            // importAudit is the path that keeps the caller's date.
            insertC.addForInsert(BaseAuditPeer.DATE_ADDED, new Date());
            // At summary level (1) the row holds only action, method name, user, object id and
            // date. The object string is stored only at level 2.
            if (auditLevel == 2 && audit.getObjectToString() != null)
            {
                insertC.addForInsert(BaseAuditPeer.OBJECT_TO_STRING,
                        truncateObjectToStringForDB(audit.getObjectToString()));
            }
            // The key returned for the new row is the id handed back to the caller.
            NumberKey nKey = (NumberKey) KKBasePeer.doInsert(insertC);
            return nKey.intValue();

        } catch (Exception e)
        {
            // On any failure, both string lengths and the SQL are logged before the exception is
            // wrapped and rethrown.
            if (log.isWarnEnabled())
            {
                if (audit.getObjectToString() != null)
                {
                    log.warn("Length of Object          :  " + audit.getObjectToString().length());
                    log.warn("Length of Truncated Object:  "
                            + truncateObjectToStringForDB(audit.getObjectToString()).length());
                }
                log.warn("Auditing Exception.    SQL: " + insertC.toString());
                log.warn("Auditing Exception: " + e.getMessage());
            }
            throw new KKAdminException(e);
        }
    }

    /**
     * Import an admin audit record, keeping its date added and its object string regardless of
     * the audit modes.
     * 
     * @param audit
     *            the AdminAudit object to insert
     * @return the id of the audit record that was inserted
     * @throws KKAdminException
     */
    public int importAudit(AdminAudit audit) throws KKAdminException
    {
        // Audit modes are not consulted here, so every audit that passes validation is written.
        validateAudit(audit);
        // Insert record
        KKCriteria insertC = getNewCriteria();
        try
        {
            // insert
            insertC.addForInsert(BaseAuditPeer.AUDIT_ACTION, audit.getAction());
            insertC.addForInsert(BaseAuditPeer.API_METHOD_NAME, audit.getApiMethodName());
            insertC.addForInsert(BaseAuditPeer.CUSTOMERS_ID, audit.getUserId());
            insertC.addForInsert(BaseAuditPeer.OBJECT_ID, audit.getObjectId());
            insertC.addForInsert(BaseAuditPeer.DATE_ADDED, audit.getDateAdded());
            // Unlike insertAudit, the object string is kept whenever it is present, still cut to
            // the database limit.
            if (audit.getObjectToString() != null)
            {
                // Ensures that the full object is audited
                insertC.addForInsert(BaseAuditPeer.OBJECT_TO_STRING,
                        truncateObjectToStringForDB(audit.getObjectToString()));
            }

            // Do the insert
            NumberKey nKey = (NumberKey) KKBasePeer.doInsert(insertC);
            return nKey.intValue();

        } catch (Exception e)
        {
            if (log.isWarnEnabled())
            {
                log.warn("Auditing Exception.    SQL:  " + insertC.toString());
                log.warn("Auditing Exception.    Msg:  " + e.getMessage());
                if (audit.getObjectToString() != null)
                {
                    log.warn("Length of Object          :  " + audit.getObjectToString().length());
                    log.warn("Length of Truncated Object:  "
                            + truncateObjectToStringForDB(audit.getObjectToString()).length());
                }
                if (log.isDebugEnabled())
                {
                    // The stack trace goes to standard error, and only when debug logging is on.
                    e.printStackTrace();
                }
            }
            throw new KKAdminException(e);
        }
    }

    /**
     * Method truncateObjectToStringForDB.
     * 
     * @param objectToString
     * @return String
     */
    private String truncateObjectToStringForDB(String objectToString)
    {
        // Null is returned unchanged, so callers need not check first.
        if (objectToString == null)
        {
            return objectToString;
        }
        
        // Only DB2 and MySQL are cut; on other databases the full string is sent. Lengths count
        // Java chars, not bytes. A 60,000-char string becomes 5,000 chars on DB2 and 50,535 on
        // MySQL.
        if (KKRecord.isDB2())
        {
            final int DB2_MAX_LENGTH = 5000;
            if (objectToString.length() > DB2_MAX_LENGTH)
            {
                // Truncate if DB2 and too long
                return objectToString.substring(0, DB2_MAX_LENGTH);
            }
        } else if (KKRecord.isMySQL())
        {
            final int MYSQL_MAX_LENGTH = 50535;
            if (objectToString.length() > MYSQL_MAX_LENGTH)
            {
                // Truncate if MySQL and too long
                return objectToString.substring(0, MYSQL_MAX_LENGTH);
            }
        }

        return objectToString;
    }

    /**
     * Validates the given audit
     * 
     * @param audit
     * @throws KKAdminException
     */
    protected void validateAudit(AdminAudit audit) throws KKAdminException
    {
        // The audit is checked first because the next line dereferences it.
        checkRequired(audit, "AdminAudit", "audit");
        checkRequired(audit.getApiMethodName(), "String", "audit api method name");
    }

    /**
     * Retrieves a list of AdminAudit objects from the Audit table using the parameters found in the search
     * object.
     * 
     * @param retSearch
     *            is an AdminAuditSearch object containing the criteria that should be applied when querying
     *            the database to return the audit records.
     * @return Returns an AdminAuditSearchResult containing an array of AdminAudit objects and the total
     *         number of auditing records that match the search criteria - this may not match the number
     *         of records returned if size was used to limit the number of records returned
     * @param offset
     *            The offset into the list of matching records from which to start returning records.
     * @param size
     *            The maximum number of records required.
     * @throws KKAdminException
     * @throws TorqueException
     * @throws DataSetException
     */
    public AdminAuditSearchResult getAuditData(AdminAuditSearch retSearch, int offset, int size)
            throws KKAdminException, TorqueException, DataSetException
    {
        // Ensure required parameters were supplied
        checkRequired(retSearch, "AdminAuditSearch", "retSearch");

        // Display the AdminAuditSearch object
        if (log.isDebugEnabled())
        {
            log.debug("Return Search = " + retSearch.toString());
        }

        // Set up the criteria object
        KKCriteria c = getNewCriteria();

        // Add the columns that we want to retrieve.
        c.addSelectColumn(BaseAuditPeer.AUDIT_ID);
        c.addSelectColumn(BaseAuditPeer.AUDIT_ACTION);
        c.addSelectColumn(BaseAuditPeer.API_METHOD_NAME);
        c.addSelectColumn(BaseAuditPeer.CUSTOMERS_ID);
        c.addSelectColumn(BaseAuditPeer.OBJECT_ID);
        c.addSelectColumn(BaseAuditPeer.OBJECT_TO_STRING);
        c.addSelectColumn(BaseAuditPeer.DATE_ADDED);

        // This records whether any filter was added. It decides the catch-all restriction below.
        boolean setCriteria = false;
        // Add the criteria to limit the number of records returned based on search criteria

        if (retSearch.getAuditId() != -1)
        {
            // For each numeric field, -1 means no filter on that column.
            c.add(BaseAuditPeer.AUDIT_ID, Integer.valueOf(retSearch.getAuditId()));
            setCriteria = true;
        }

        if (retSearch.getUserId() != -1)
        {
            c.add(BaseAuditPeer.CUSTOMERS_ID, Integer.valueOf(retSearch.getUserId()));
            setCriteria = true;
        }

        if (retSearch.getObjectId() != -1)
        {
            c.add(BaseAuditPeer.OBJECT_ID, Integer.valueOf(retSearch.getObjectId()));
            setCriteria = true;
        }

        if (retSearch.getAction() != -1)
        {
            c.add(BaseAuditPeer.AUDIT_ACTION, Integer.valueOf(retSearch.getAction()));
            setCriteria = true;
        }

        // An empty method name is treated like null and adds no filter.
        if (retSearch.getApiMethodName() != null && retSearch.getApiMethodName().length() > 0)
        {
            c.add(BaseAuditPeer.API_METHOD_NAME, retSearch.getApiMethodName());
            setCriteria = true;
        }

        if (retSearch.getDateAdded() != null)
        {
            c.add(BaseAuditPeer.DATE_ADDED, retSearch.getDateAdded());
            setCriteria = true;
        }

        // With no filters, AUDIT_ID > -1 is added. The query then has a restriction but still
        // matches every row whose id is above -1.
        if (!setCriteria)
        {
            c.add(BaseAuditPeer.AUDIT_ID, Integer.valueOf(-1), Criteria.GREATER_THAN);
        }

        // Now add the order by clauses details into the criteria.
        if (retSearch.getOrderBy() == null)
        {
            // Default ordering is descending order of audit id, most recent first
            c.addDescendingOrderByColumn(BaseAuditPeer.AUDIT_ID);
        } else
        {
            // An unrecognised orderBy adds no ordering, leaving row order to the database. Keys
            // must match exactly, including the two ORDER_ORDER_BY prefixes. Both object id
            // spellings sort ascending.
            if (retSearch.getOrderBy().equals("ORDER_BY_ID_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BaseAuditPeer.AUDIT_ID);
            } else if (retSearch.getOrderBy().equals("ORDER_BY_ID_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BaseAuditPeer.AUDIT_ID);
            } else if (retSearch.getOrderBy().equals("ORDER_ORDER_BY_ACTION_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BaseAuditPeer.AUDIT_ACTION);
            } else if (retSearch.getOrderBy().equals("ORDER_BY_ACTION_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BaseAuditPeer.AUDIT_ACTION);
            } else if (retSearch.getOrderBy().equals("ORDER_ORDER_BY_APIMETHODNAME_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BaseAuditPeer.API_METHOD_NAME);
            } else if (retSearch.getOrderBy().equals("ORDER_BY_APIMETHODNAME_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BaseAuditPeer.API_METHOD_NAME);
            } else if (retSearch.getOrderBy().equals("ORDER_BY_CUSTOMERS_ID_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BaseAuditPeer.CUSTOMERS_ID);
            } else if (retSearch.getOrderBy().equals("ORDER_BY_CUSTOMERS_ID_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BaseAuditPeer.CUSTOMERS_ID);
            } else if (retSearch.getOrderBy().equals("ORDER_BY_OBJECT_ID_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BaseAuditPeer.OBJECT_ID);
            } else if (retSearch.getOrderBy().equals("ORDER_BY_OBJECT_ID_ASSCENDING"))
            {
                c.addAscendingOrderByColumn(BaseAuditPeer.OBJECT_ID);
            } else if (retSearch.getOrderBy().equals("ORDER_BY_OBJECT_ID_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BaseAuditPeer.OBJECT_ID);
            } else if (retSearch.getOrderBy().equals("ORDER_BY_DATE_ADDED_ASCENDING"))
            {
                c.addAscendingOrderByColumn(BaseAuditPeer.DATE_ADDED);
            } else if (retSearch.getOrderBy().equals("ORDER_BY_DATE_ADDED_DESCENDING"))
            {
                c.addDescendingOrderByColumn(BaseAuditPeer.DATE_ADDED);
            }
        }

        // Limit the records retrieved based on the offset and size parameters
        c.setLimit(size);
        // An offset of 0 is left unset. The limit above always applies.
        if (offset != 0)
        {
            c.setOffset(offset);
        }

        // Do the select
        List<Record> rows = KKBasePeer.doSelect(c);

        // Create an array of AdminAudit objects from the list
        AdminAudit[] retList = new AdminAudit[rows.size()];
        // retList is sized from rows, so i never passes its end.
        int i = 0;
        Iterator<Record> iter = rows.iterator();
        while (iter.hasNext())
        {
            Record row = iter.next();
            // c still holds the select columns here. getAuditCount clears them, so all rows must
            // be built before the count is taken.
            AdminAudit aa = new AdminAudit(row, c);
            retList[i++] = aa;
        }

        // Retrieve the count of records that match our search criteria
        int count = getAuditCount(c);

        // The total is the full match count, ignoring size and offset. With 250 matches, size 20
        // and offset 40, the array holds 20 records and the total is 250.
        AdminAuditSearchResult ret = new AdminAuditSearchResult();
        ret.setTotalNumRecords(count);
        ret.setAuditArray(retList);
        ret.setOffset(offset);

        if (log.isDebugEnabled())
        {
            log.debug("Returning " + ret.getTotalNumRecords() + " records");
            if (ret.getAuditArray().length >= 1)
            {
                log.debug("1st record = \n" + ret.getAuditArray()[0].toString());
            }
            if (ret.getAuditArray().length >= 2)
            {
                log.debug("2nd record = \n" + ret.getAuditArray()[1].toString());
            }

        }

        return ret;
    }

    /**
     * Returns the number of records that match the criteria contained in the criteria object.
     * 
     * @param c
     *            Criteria object containing the restrictions that should be applied when counting the
     *            audit records. Its select, order by, group by and as columns are cleared and its limit
     *            and offset are reset.
     * @return Returns the number of audit records in the database that match the criteria
     *         contained in the criteria object.
     * @throws TorqueException
     * @throws DataSetException
     */
    protected int getAuditCount(KKCriteria c) throws TorqueException, DataSetException
    {
        // Clear the Select, Orderby and GroupBy object
        c.getSelectColumns().clear();
        // c is changed in place. After this call it no longer describes the original select.
        c.getOrderByColumns().clear();
        c.getGroupByColumns().clear();
        c.getAsColumns().clear();

        // Select the number of matching rows
        c.addSelectColumn("COUNT(*)");

        // Remove the limitations on which rows to be returned
        c.setLimit(-1);
        // Paging is removed so COUNT(*) covers every matching row, not just one page.
        c.setOffset(0L);

        List<Record> rows = KKBasePeer.doSelect(c);
        // Any result other than exactly one row is reported as 0.
        if (rows != null && rows.size() == 1)
        {
            Record record = rows.get(0);
            // COUNT(*) is the only selected column. Village record values are numbered from 1.
            return record.getValue(1).asInt();
        }

        return 0;
    }

    /**
     * Deletes audit records that match the restrictions in the search object.
     * 
     * @param delSearch
     *            is an AdminAuditSearch object containing the criteria that should be applied when
     *            querying the database.
     * @throws KKAdminException
     * @throws TorqueException
     */
    public void deleteAuditData(AdminAuditSearch delSearch) throws KKAdminException, TorqueException
    {
        // Ensure required parameters were supplied
        checkRequired(delSearch, "AdminAuditSearch", "delSearch");

        // Set up the criteria object
        KKCriteria deleteC = getNewCriteria();

        // These filters mirror getAuditData.
        boolean setCriteria = false;
        // Add the criteria to limit the records deleted based on search criteria

        if (delSearch.getAuditId() != -1)
        {
            deleteC.add(BaseAuditPeer.AUDIT_ID, Integer.valueOf(delSearch.getAuditId()));
            setCriteria = true;
        }

        if (delSearch.getUserId() != -1)
        {
            deleteC.add(BaseAuditPeer.CUSTOMERS_ID, Integer.valueOf(delSearch.getUserId()));
            setCriteria = true;
        }

        if (delSearch.getObjectId() != -1)
        {
            deleteC.add(BaseAuditPeer.OBJECT_ID, Integer.valueOf(delSearch.getObjectId()));
            setCriteria = true;
        }

        if (delSearch.getAction() != -1)
        {
            deleteC.add(BaseAuditPeer.AUDIT_ACTION, Integer.valueOf(delSearch.getAction()));
            setCriteria = true;
        }

        if (delSearch.getApiMethodName() != null && delSearch.getApiMethodName().length() > 0)
        {
            deleteC.add(BaseAuditPeer.API_METHOD_NAME, delSearch.getApiMethodName());
            setCriteria = true;
        }

        if (delSearch.getDateAdded() != null)
        {
            deleteC.add(BaseAuditPeer.DATE_ADDED, delSearch.getDateAdded());
            setCriteria = true;
        }

        // With no filters, the AUDIT_ID > -1 restriction makes the delete match every row the
        // criteria reaches. An empty search object therefore clears the audit table for it.
        if (!setCriteria)
        {
            deleteC.add(BaseAuditPeer.AUDIT_ID, Integer.valueOf(-1), Criteria.GREATER_THAN);
        }

        // Delete all the appropriate records
        KKBasePeer.doDelete(deleteC, BaseAuditPeer.TABLE_NAME);
    }

    /**
     * @return true if the read audit mode is set to summary (1) or full (2)
     */
    public boolean isReadAudit() throws KKAdminException
    {
        // Any mode other than 1 or 2 counts as off, the same rule insertAudit uses.
        StaticData sd = staticDataHM.get(getStoreId());

        if (sd.getReadAudit() != 1 && sd.getReadAudit() != 2)
        {
            return false;
        }

        return true;
    }

    /**
     * @return true if the read audit mode is set to full (2)
     */
    public boolean isDetailedReadAudit() throws KKAdminException
    {
        StaticData sd = staticDataHM.get(getStoreId());

        // Only 2 counts as full; 1 is summary.
        if (sd.getReadAudit() == 2)
        {
            return true;
        }

        return false;
    }


    /**
     * @return true if the edit audit mode is set to summary (1) or full (2)
     */
    public boolean isEditAudit() throws KKAdminException
    {
        StaticData sd = staticDataHM.get(getStoreId());

        if (sd.getEditAudit() != 1 && sd.getEditAudit() != 2)
        {
            return false;
        }

        return true;
    }

    /**
     * @return true if the edit audit mode is set to full (2)
     */
    public boolean isDetailedEditAudit() throws KKAdminException
    {
        StaticData sd = staticDataHM.get(getStoreId());

        if (sd.getEditAudit() == 2)
        {
            return true;
        }

        return false;
    }


    /**
     * @return true if the insert audit mode is set to summary (1) or full (2)
     */
    public boolean isInsertAudit() throws KKAdminException
    {
        StaticData sd = staticDataHM.get(getStoreId());

        if (sd.getInsertAudit() != 1 && sd.getInsertAudit() != 2)
        {
            return false;
        }

        return true;
    }

    /**
     * @return true if the insert audit mode is set to full (2)
     */
    public boolean isDetailedInsertAudit() throws KKAdminException
    {
        StaticData sd = staticDataHM.get(getStoreId());

        if (sd.getInsertAudit() == 2)
        {
            return true;
        }

        return false;
    }


    /**
     * @return true if the delete audit mode is set to summary (1) or full (2)
     */
    public boolean isDeleteAudit() throws KKAdminException
    {
        StaticData sd = staticDataHM.get(getStoreId());

        if (sd.getDeleteAudit() != 1 && sd.getDeleteAudit() != 2)
        {
            return false;
        }

        return true;
    }

    /**
     * @return true if the delete audit mode is set to full (2)
     */
    public boolean isDetailedDeleteAudit() throws KKAdminException
    {
        StaticData sd = staticDataHM.get(getStoreId());

        if (sd.getDeleteAudit() == 2)
        {
            return true;
        }

        return false;
    }



    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.blif.AdminAuditMgrIf#refreshConfigs()
     */
    public void refreshConfigs() throws Exception
    {
        // The constructor calls this while holding the same mutex. Java locks are reentrant, so
        // the nested lock does not deadlock.
        synchronized (mutex)
        {
            if (log.isInfoEnabled())
            {
                log.info("Refresh configs for AdminAuditMgr of storeId " + getStoreId());
            }

            StaticData sd = staticDataHM.get(getStoreId());

            // A store's first refresh creates its entry before updateAuditModes, which needs the
            // entry to exist.
            if (sd == null)
            {
                sd = new StaticData();
                staticDataHM.put(getStoreId(), sd);
            }

            updateAuditModes();

            // The base refresh runs after this store's audit modes are set.
            super.refreshConfigs();
        }
    }

    /**
     * Store static data associated with the Audit manager
     */
    protected class StaticData
    {
        /**
         * All modes start at 0, which means off, until updateAuditModes reads the configuration.
         */
        private int readAudit = 0;

        private int editAudit = 0;

        private int insertAudit = 0;

        private int deleteAudit = 0;

        private boolean haveInitialised = false;

        /**
         * @return the readAudit
         */
        public int getReadAudit()
        {
            return readAudit;
        }

        /**
         * @param readAudit
         *            the readAudit to set
         */
        public void setReadAudit(int readAudit)
        {
            this.readAudit = readAudit;
        }

        /**
         * @return the editAudit
         */
        public int getEditAudit()
        {
            return editAudit;
        }

        /**
         * @param editAudit
         *            the editAudit to set
         */
        public void setEditAudit(int editAudit)
        {
            this.editAudit = editAudit;
        }

        /**
         * @return the insertAudit
         */
        public int getInsertAudit()
        {
            return insertAudit;
        }

        /**
         * @param insertAudit
         *            the insertAudit to set
         */
        public void setInsertAudit(int insertAudit)
        {
            this.insertAudit = insertAudit;
        }

        /**
         * @return the deleteAudit
         */
        public int getDeleteAudit()
        {
            return deleteAudit;
        }

        /**
         * @param deleteAudit
         *            the deleteAudit to set
         */
        public void setDeleteAudit(int deleteAudit)
        {
            this.deleteAudit = deleteAudit;
        }

        /**
         * @return the haveInitialised
         */
        public boolean isHaveInitialised()
        {
            return haveInitialised;
        }

        /**
         * @param haveInitialised
         *            the haveInitialised to set
         */
        public void setHaveInitialised(boolean haveInitialised)
        {
            this.haveInitialised = haveInitialised;
        }

    }

}
