/*
 * Reads, searches, creates, edits and deletes manufacturer rows and their per-language info rows
 * by building KKCriteria objects and running them through KKBasePeer. Each read selects columns on
 * a criteria, often through setManuCriteriaWithStandardAttributes, and passes every returned
 * Record together with that same criteria to an AdminManufacturer or AdminManufacturerInfo
 * constructor. deleteManufacturer, editManufacturer and insertManufacturer change both tables over
 * one connection from KKTorque.beginTransaction, commit at the end, and roll back and rethrow on
 * any exception. editManufacturerLite changes only the main table and opens no transaction. Paged
 * search pairs a count query and a page query built from the same search constraints, and the edit
 * and insert methods validate their argument before any database work.
 */
package com.norronix.bl;

import com.konakart.db.KKBasePeer;
import com.konakart.db.KKCriteria;
import com.konakart.db.KKTorque;
import com.konakart.om.BaseManufacturersInfoPeer;
import com.konakart.om.BaseManufacturersPeer;
import com.konakart.om.BasePromotionToManufacturerPeer;
import com.norronix.app.AdminImageOptions;
import com.norronix.app.AdminManufacturer;
import com.norronix.app.AdminManufacturerInfo;
import com.norronix.app.AdminManufacturerSearch;
import com.norronix.app.AdminManufacturerSearchResult;
import com.norronix.app.KKAdminException;
import com.norronix.appif.KKAdminIf;
import com.norronix.blif.AdminManufacturerMgrIf;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import java.sql.Connection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.torque.TorqueException;
import org.apache.torque.om.NumberKey;
import org.apache.torque.util.Transaction;

/**
 * Implements the {@link com.norronix.blif.AdminManufacturerMgrIf} interface.
 * 
 */
public class AdminManufacturerMgr extends AdminBaseMgr implements AdminManufacturerMgrIf
{

    /**
     * The log instance variable that allows us to send messages to the log.
     */
    protected static Log log = LogFactory.getLog(AdminManufacturerMgr.class);

    /**
     * Constructor
     * 
     * @param eng
     * @throws Exception
     */
    public AdminManufacturerMgr(KKAdminIf eng) throws Exception
    {
        // Hands the engine to the base class, whose inherited helpers (getNewCriteria,
        // checkRequired, getRecordCount, getAdminProdMgr and others) every method here calls.
        super.init(eng);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.blif.AdminManufacturerMgrIf#doesManufacturerExist(int)
     */
    @Override
    public boolean doesManufacturerExist(int manufacturerId) throws TorqueException, KKAdminException
    {
        // Every criteria in this class is created with the flag from isMultiStoreShareProducts(),
        // so reads and writes use the same store mode.
        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());
        // Only the id is selected because the rows are tested for existence and their values are
        // never read.
        c.addSelectColumn(BaseManufacturersPeer.MANUFACTURERS_ID);
        c.add(BaseManufacturersPeer.MANUFACTURERS_ID, manufacturerId);
        @SuppressWarnings("unchecked")
        List<Record> rows = KKBasePeer.doSelect(c);

        // Any returned row, however many, counts as existing; no row means the id is unknown.
        if (rows.isEmpty())
        {
            return false;
        }
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.blif.AdminManufacturerMgrIf#getManufacturer(int)
     */
    @Override
    public AdminManufacturer getManufacturer(int manufacturerId) throws Exception
    {
        // Set up the criteria object for the manufacturer values
        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());
        // Selects the fifteen standard manufacturer columns; the criteria is later handed to the
        // AdminManufacturer constructor together with the row.
        setManuCriteriaWithStandardAttributes(c);
        c.add(BaseManufacturersPeer.MANUFACTURERS_ID, manufacturerId);
        // Read the manufacturer

        @SuppressWarnings("unchecked")
        List<Record> rows = KKBasePeer.doSelect(c);
        // An unknown id returns null instead of throwing; editManufacturer checks for this null to
        // raise its own error.
        if (rows.isEmpty())
        {
            return null;
        }

        // Put the values into an AdminManufacturer object
        AdminManufacturer retManu = new AdminManufacturer(rows.get(0), c);

        // Add in the info from the language table

        // Clear the criteria
        c.clear();
        // The cleared criteria is reused for the info table, selecting the language, URL, click
        // count and last-click date of each language row.
        c.addSelectColumn(BaseManufacturersInfoPeer.LANGUAGES_ID);
        c.addSelectColumn(BaseManufacturersInfoPeer.MANUFACTURERS_URL);
        c.addSelectColumn(BaseManufacturersInfoPeer.URL_CLICKED);
        c.addSelectColumn(BaseManufacturersInfoPeer.DATE_LAST_CLICK);
        // All language rows for this manufacturer are returned; if there are none the array below
        // is empty, not null.
        c.add(BaseManufacturersInfoPeer.MANUFACTURERS_ID, manufacturerId);
        @SuppressWarnings("unchecked")
        List<Record> rows2 = KKBasePeer.doSelect(c);

        // Put the values into an array of AdminManufacturerInfo objects
        AdminManufacturerInfo[] infos = new AdminManufacturerInfo[rows2.size()];
        // The array is sized from rows2.size(), so filling it in iterator order with i leaves no
        // gaps; for example three rows fill slots 0, 1 and 2.
        int i = 0;
        for (Iterator<Record> iter = rows2.iterator(); iter.hasNext();)
        {
            Record row = iter.next();
            AdminManufacturerInfo info = new AdminManufacturerInfo(row, c);
            infos[i++] = info;
        }

        // The infos are always set, possibly to an empty array, so callers of this method never
        // see them unset by this code.
        retManu.setInfos(infos);
        return retManu;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.blif.AdminManufacturerMgrIf#getManufacturerLite
     * (int)
     */
    @Override
    public AdminManufacturer getManufacturerLite(int manufacturerId) throws Exception
    {
        // Set up the criteria object for the manufacturer values
        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());
        // Same manufacturer read as getManufacturer but without the second query, so the info
        // array is whatever the constructor leaves.
        setManuCriteriaWithStandardAttributes(c);
        c.add(BaseManufacturersPeer.MANUFACTURERS_ID, manufacturerId);

        // Read the manufacturer
        @SuppressWarnings("unchecked")
        List<Record> rows = KKBasePeer.doSelect(c);
        if (rows.isEmpty())
        {
            return null;
        }

        // Put the values into an AdminManufacturer object
        AdminManufacturer retManu = new AdminManufacturer(rows.get(0), c);
        return retManu;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.blif.AdminManufacturerMgrIf#getManufacturerName
     * (int)
     */
    @Override
    public String getManufacturerName(int manuId) throws KKAdminException, TorqueException, DataSetException
    {
        // Stays null when no row matches, and that null is returned.
        String manString = null;
        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());
        c.addSelectColumn(BaseManufacturersPeer.MANUFACTURERS_NAME);
        c.add(BaseManufacturersPeer.MANUFACTURERS_ID, manuId);
        @SuppressWarnings("unchecked")
        List<Record> rows = KKBasePeer.doSelect(c);
        if (!rows.isEmpty())
        {
            // Village Record values are 1-based, so index 1 is the single selected column, the
            // manufacturer name.
            manString = rows.get(0).getValue(1).asString();
        }
        // The guard avoids building the message string when debug logging is off.
        if (log.isDebugEnabled())
        {
            log.debug("Manufacturer Name = " + manString + " for Manufacturer Id " + manuId);
        }
        return manString;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.blif.AdminManufacturerMgrIf#deleteManufacturer
     * (int, boolean)
     */
    @Override
    public void deleteManufacturer(int manufacturerId, boolean deleteProducts) throws Exception
    {
        // Delete the products associated with the manufacturer
        if (deleteProducts)
        {
            // Products are removed before the transaction below is opened, so a later rollback of
            // the manufacturer delete does not bring them back.
            getAdminProdMgr().deleteProductsPerManufacturer(manufacturerId);
        }

        // Delete the image
        if (isBusinessOrEnterprise())
        {
            // Image removal runs only in business or enterprise mode and, like the product delete,
            // happens outside the transaction.
            AdminImageOptions options = new AdminImageOptions();
            options.setId(manufacturerId);
            options.setSubject(2);
            getAdminFileMgr().removeImage(options);
        }
        
        Connection con = null;

        try
        {
            KKCriteria deleteC = getNewCriteria(isMultiStoreShareProducts());
            // The transaction is opened on the database named by the criteria, and both deletes
            // below run on this connection.
            con = KKTorque.beginTransaction(deleteC.getDbName());

            // Delete the manufacturer
            deleteC.add(BaseManufacturersPeer.MANUFACTURERS_ID, manufacturerId);
            // Removes the main manufacturer row first; the info rows follow on the same
            // connection, so both deletes commit or roll back together.
            KKBasePeer.doDelete(deleteC, BaseManufacturersPeer.TABLE_NAME, con);

            // Clearing drops the previous id constraint before the info-table constraint is added;
            // without it the second delete would carry both.
            deleteC.clear();
            deleteC.add(BaseManufacturersInfoPeer.MANUFACTURERS_ID, manufacturerId);
            KKBasePeer.doDelete(deleteC, BaseManufacturersInfoPeer.TABLE_NAME, con);

            // Nothing is visible to other connections until this commit succeeds.
            Transaction.commit(con);
        } catch (Exception e)
        {
            // Any failure in either delete or the commit undoes the work on this connection, then
            // the original exception is rethrown unchanged.
            Transaction.safeRollback(con);
            throw e;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.blif.AdminManufacturerMgrIf#editManufacturer
     * (com.norronix.app.AdminManufacturer)
     */
    @Override
    public void editManufacturer(AdminManufacturer manu) throws Exception
    {
        Connection con = null;

        // Do consistency testing
        validateManufacturer(manu);

        // Check that manufacturer exists in database
        AdminManufacturer currentManufacturer = getManufacturer(manu.getId());

        // Existence is tested with the full read; a null result means no manufacturer row has this
        // id.
        if (currentManufacturer == null)
        {
            throw new KKAdminException("The manufacturer with id = " + manu.getId() + " does not exist in the database and so cannot be edited.");
        }

        try
        {
            // updateC carries the new column values and selectC the WHERE clause; doUpdate takes
            // the selection first and the values second.
            KKCriteria updateC = getNewCriteria(isMultiStoreShareProducts());
            KKCriteria selectC = getNewCriteria(isMultiStoreShareProducts());
            con = KKTorque.beginTransaction(updateC.getDbName());

            // ********************************************
            // Update the Manufacturers table
            // ********************************************
            updateC.addForInsert(BaseManufacturersPeer.MANUFACTURERS_NAME, manu.getName());
            // Each column is set from the object, so whatever the getters return, including values
            // the caller never set, is written.
            updateC.addForInsert(BaseManufacturersPeer.MANUFACTURERS_IMAGE, manu.getImage());
            // LAST_MODIFIED is stamped with the current time, while DATE_ADDED is left as stored.
            updateC.addForInsert(BaseManufacturersPeer.LAST_MODIFIED, new java.util.Date());
            updateC.addForInsert(BaseManufacturersPeer.CUSTOM1, manu.getCustom1());
            updateC.addForInsert(BaseManufacturersPeer.CUSTOM2, manu.getCustom2());
            updateC.addForInsert(BaseManufacturersPeer.CUSTOM3, manu.getCustom3());
            updateC.addForInsert(BaseManufacturersPeer.CUSTOM4, manu.getCustom4());
            updateC.addForInsert(BaseManufacturersPeer.CUSTOM5, manu.getCustom5());
            updateC.addForInsert(BaseManufacturersPeer.CUSTOM6, manu.getCustom6());
            updateC.addForInsert(BaseManufacturersPeer.CUSTOM7, manu.getCustom7());
            updateC.addForInsert(BaseManufacturersPeer.CUSTOM8, manu.getCustom8());
            updateC.addForInsert(BaseManufacturersPeer.CUSTOM9, manu.getCustom9());
            updateC.addForInsert(BaseManufacturersPeer.CUSTOM10, manu.getCustom10());

            selectC.add(BaseManufacturersPeer.MANUFACTURERS_ID, manu.getId());

            // The update runs on the transaction connection, so it rolls back if the info
            // replacement below fails.
            KKBasePeer.doUpdate(selectC, updateC, con);

            // ********************************************
            // Update the Manufacturers_info Table
            // ********************************************

            // Delete and then reinsert
            if (manu.getInfos() != null)
            {
                // Info rows are replaced wholesale: all existing rows for this id are deleted,
                // then one row is inserted per array element, so a language missing from the array
                // loses its row.
                KKCriteria deleteC = getNewCriteria(isMultiStoreShareProducts());
                deleteC.add(BaseManufacturersInfoPeer.MANUFACTURERS_ID, manu.getId());
                KKBasePeer.doDelete(deleteC, BaseManufacturersInfoPeer.TABLE_NAME, con);

                // Insert the Manufacturers_info
                KKCriteria insertC = getNewCriteria(isMultiStoreShareProducts());
                // One insert per element; for example an array of two languages yields exactly two
                // new info rows.
                for (int i = 0; i < manu.getInfos().length; i++)
                {
                    // Clearing per iteration keeps one element's values from carrying into the
                    // next insert.
                    insertC.clear();
                    AdminManufacturerInfo mi = manu.getInfos()[i];
                    insertC.addForInsert(BaseManufacturersInfoPeer.MANUFACTURERS_URL, mi.getUrl());
                    // Click count and last-click date are copied from the object, unlike
                    // insertManufacturer, which starts the count at 0.
                    insertC.addForInsert(BaseManufacturersInfoPeer.URL_CLICKED, mi.getUrlClicked());

                    insertC.addForInsert(BaseManufacturersInfoPeer.DATE_LAST_CLICK, mi.getLastClick());
                    insertC.addForInsert(BaseManufacturersInfoPeer.MANUFACTURERS_ID, manu.getId());
                    insertC.addForInsert(BaseManufacturersInfoPeer.LANGUAGES_ID, mi.getLanguageId());
                    KKBasePeer.doInsert(insertC, con);
                }
            }

            // Commits the main-row update and the info replacement together.
            Transaction.commit(con);
        } catch (Exception e)
        {
            // Rolls back the update and any partial info delete or inserts before rethrowing.
            Transaction.safeRollback(con);
            throw e;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.blif.AdminManufacturerMgrIf#editManufacturerLite
     * (com.norronix.app.AdminManufacturer)
     */
    @Override
    public void editManufacturerLite(AdminManufacturer manu) throws Exception
    {
        // Do consistency testing
        validateManufacturerLite(manu);

        // Check that manufacturer exists in database
        if (!doesManufacturerExist(manu.getId()))
        {
            // Same message as editManufacturer, but existence here is checked with the id-only
            // query rather than the full read.
            throw new KKAdminException("The manufacturer with id = " + manu.getId() + " does not exist in the database and so cannot be edited.");
        }

        try
        {
            // No connection is opened here, so the single update runs without an explicit
            // transaction, and info rows are left untouched.
            KKCriteria updateC = getNewCriteria(isMultiStoreShareProducts());
            KKCriteria selectC = getNewCriteria(isMultiStoreShareProducts());

            // ********************************************
            // Update the Manufacturers table
            // ********************************************
            updateC.addForInsert(BaseManufacturersPeer.MANUFACTURERS_NAME, manu.getName());
            updateC.addForInsert(BaseManufacturersPeer.MANUFACTURERS_IMAGE, manu.getImage());
            updateC.addForInsert(BaseManufacturersPeer.LAST_MODIFIED, new java.util.Date());
            updateC.addForInsert(BaseManufacturersPeer.CUSTOM1, manu.getCustom1());
            updateC.addForInsert(BaseManufacturersPeer.CUSTOM2, manu.getCustom2());
            updateC.addForInsert(BaseManufacturersPeer.CUSTOM3, manu.getCustom3());
            updateC.addForInsert(BaseManufacturersPeer.CUSTOM4, manu.getCustom4());
            updateC.addForInsert(BaseManufacturersPeer.CUSTOM5, manu.getCustom5());
            updateC.addForInsert(BaseManufacturersPeer.CUSTOM6, manu.getCustom6());
            updateC.addForInsert(BaseManufacturersPeer.CUSTOM7, manu.getCustom7());
            updateC.addForInsert(BaseManufacturersPeer.CUSTOM8, manu.getCustom8());
            updateC.addForInsert(BaseManufacturersPeer.CUSTOM9, manu.getCustom9());
            updateC.addForInsert(BaseManufacturersPeer.CUSTOM10, manu.getCustom10());

            selectC.add(BaseManufacturersPeer.MANUFACTURERS_ID, manu.getId());

            // This doUpdate overload takes no connection, unlike the call in editManufacturer.
            KKBasePeer.doUpdate(selectC, updateC);
        } catch (Exception e)
        {
            // Rethrown unchanged; there is no rollback step because no transaction was started.
            throw e;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.blif.AdminManufacturerMgrIf#insertManufacturer
     * (com.norronix.app.AdminManufacturer)
     */
    @Override
    public int insertManufacturer(AdminManufacturer manu) throws Exception
    {
        // Stays null until beginTransaction returns, and the catch block passes it to safeRollback
        // as it stands.
        Connection con = null;

        // Do a consistency check
        validateManufacturer(manu);

        try
        {
            // The same criteria is used first for the main row and then, after clearing, for each
            // info row.
            KKCriteria insertC = getNewCriteria(isMultiStoreShareProducts());
            con = KKTorque.beginTransaction(insertC.getDbName());

            // ********************************************
            // Insert into Manufacturers
            // ********************************************
            insertC.addForInsert(BaseManufacturersPeer.MANUFACTURERS_NAME, manu.getName());
            insertC.addForInsert(BaseManufacturersPeer.MANUFACTURERS_IMAGE, manu.getImage());
            // A new row gets DATE_ADDED set to now; LAST_MODIFIED is not set on insert.
            insertC.addForInsert(BaseManufacturersPeer.DATE_ADDED, new java.util.Date());
            insertC.addForInsert(BaseManufacturersPeer.CUSTOM1, manu.getCustom1());
            insertC.addForInsert(BaseManufacturersPeer.CUSTOM2, manu.getCustom2());
            insertC.addForInsert(BaseManufacturersPeer.CUSTOM3, manu.getCustom3());
            insertC.addForInsert(BaseManufacturersPeer.CUSTOM4, manu.getCustom4());
            insertC.addForInsert(BaseManufacturersPeer.CUSTOM5, manu.getCustom5());
            insertC.addForInsert(BaseManufacturersPeer.CUSTOM6, manu.getCustom6());
            insertC.addForInsert(BaseManufacturersPeer.CUSTOM7, manu.getCustom7());
            insertC.addForInsert(BaseManufacturersPeer.CUSTOM8, manu.getCustom8());
            insertC.addForInsert(BaseManufacturersPeer.CUSTOM9, manu.getCustom9());
            insertC.addForInsert(BaseManufacturersPeer.CUSTOM10, manu.getCustom10());

            // doInsert returns the generated primary key as a NumberKey, and its value becomes the
            // foreign key of every info row below.
            NumberKey nkey = (NumberKey) KKBasePeer.doInsert(insertC, con);
            int manuPk = nkey.intValue();

            // ********************************************
            // Insert into Manufacturers_info
            // ********************************************
            for (int i = 0; i < manu.getInfos().length; i++)
            {
                // Clearing removes the main-table columns so only info columns go into each
                // insert.
                insertC.clear();
                AdminManufacturerInfo mi = manu.getInfos()[i];
                insertC.addForInsert(BaseManufacturersInfoPeer.MANUFACTURERS_ID, manuPk);
                insertC.addForInsert(BaseManufacturersInfoPeer.LANGUAGES_ID, mi.getLanguageId());
                insertC.addForInsert(BaseManufacturersInfoPeer.MANUFACTURERS_URL, mi.getUrl());
                // New info rows start with a click count of 0 and no last-click date.
                insertC.addForInsert(BaseManufacturersInfoPeer.URL_CLICKED, 0);
                KKBasePeer.doInsert(insertC, con);
            }

            Transaction.commit(con);
            // The new key is returned only after a successful commit.
            return manuPk;
        } catch (Exception e)
        {
            Transaction.safeRollback(con);
            // The message is logged before the rollback exception propagates, and the transaction
            // is already rolled back at this point.
            log.warn("Rolled back transaction : " + e.getMessage());
            throw e;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.blif.AdminManufacturerMgrIf#getAllManufacturers
     * ()
     */
    @Override
    public AdminManufacturer[] getAllManufacturers() throws DataSetException, TorqueException, KKAdminException
    {
        // Do the select
        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());
        // Selects the standard columns with no filter, offset or limit, so every manufacturer row
        // is returned.
        setManuCriteriaWithStandardAttributes(c);
        // Ordered by name ascending; an empty table gives an empty array.
        c.addAscendingOrderByColumn(BaseManufacturersPeer.MANUFACTURERS_NAME);
        @SuppressWarnings("unchecked")
        List<Record> rows = KKBasePeer.doSelect(c);

        // Put the values into an array of Manufacturer objects
        AdminManufacturer[] retList = new AdminManufacturer[rows.size()];
        int i = 0;
        for (Iterator<Record> iter = rows.iterator(); iter.hasNext();)
        {
            Record row = iter.next();
            AdminManufacturer m = new AdminManufacturer(row, c);
            retList[i++] = m;
        }
        return retList;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.blif.AdminManufacturerMgrIf#getManufacturersPerPromotion
     * (int)
     */
    @Override
    public AdminManufacturer[] getManufacturersPerPromotion(int promotionId) throws DataSetException, TorqueException, KKAdminException
    {
        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());
        setManuCriteriaWithStandardAttributes(c);
        c.addAscendingOrderByColumn(BaseManufacturersPeer.MANUFACTURERS_NAME);
        // Filters on the promotion id in the link table.
        c.add(BasePromotionToManufacturerPeer.PROMOTION_ID, promotionId);
        // Joining the link table's manufacturer id to the manufacturers table keeps only
        // manufacturers linked to that promotion, while the selected columns all come from the
        // manufacturers table.
        c.addJoin(BasePromotionToManufacturerPeer.MANUFACTURERS_ID, BaseManufacturersPeer.MANUFACTURERS_ID);

        @SuppressWarnings("unchecked")
        List<Record> rows = KKBasePeer.doSelect(c);
        // Put the values into an array of Manufacturer objects

        AdminManufacturer[] retList = new AdminManufacturer[rows.size()];

        int i = 0;
        for (Iterator<Record> iter = rows.iterator(); iter.hasNext();)
        {
            Record row = iter.next();
            AdminManufacturer m = new AdminManufacturer(row, c);
            retList[i++] = m;
        }
        return retList;
    }

    /**
     * Check that the mandatory fields in an AdminManufacturer are set.
     * 
     * @param manu
     * @throws KKAdminException
     */
    protected void validateManufacturer(AdminManufacturer manu) throws KKAdminException
    {
        // Do consistency testing
        validateManufacturerLite(manu);
        // The info array must be present and, per the next check, non-empty, because
        // editManufacturer and insertManufacturer write one info row per element.
        checkRequired(manu.getInfos(), "AdminManufacturerInfo[]", "manufacturer info array");
        if (manu.getInfos().length == 0)
        {
            throw new KKAdminException("The ManufacturersInfo array on the Manufacturer must have at least one element");
        }
        for (AdminManufacturerInfo mInfo : manu.getInfos())
        {
            // Each info must have a URL; the language id is not checked here.
            checkRequired(mInfo.getUrl(), "String", "AdminManufacturerInfo Url");
        }
    }

    /**
     * Check that the mandatory fields in an AdminManufacturer are set.
     * 
     * @param manu
     * @throws KKAdminException
     */
    protected void validateManufacturerLite(AdminManufacturer manu) throws KKAdminException
    {
        // The object itself is checked before getName() is called on it, so a null argument is
        // reported by checkRequired.
        checkRequired(manu, "AdminManufacturer", "manufacturer");
        checkRequired(manu.getName(), "String", "manufacturer name");
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.blif.AdminManufacturerMgrIf#getManufacturers(com
     * .norronix.app.AdminManufacturerSearch, int, int)
     */
    @Override
    public AdminManufacturerSearchResult getManufacturers(AdminManufacturerSearch search, int offset, int size) throws TorqueException, DataSetException,
            KKAdminException
    {
        // The result echoes the search, page size and offset back to the caller next to the page
        // of manufacturers.
        AdminManufacturerSearchResult amsr = new AdminManufacturerSearchResult();
        amsr.setSearch(search);
        amsr.setMaxGroupSize(size);
        amsr.setOffset(offset);
        // The total comes from a separate count query using the same search constraints but no
        // ordering or paging; for example with 45 matches, offset 20 and size 10, the total is 45
        // and the array holds the ten rows after the first twenty.
        amsr.setTotalSetSize(getManufacturerCount(search));

        // Do the select
        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());
        setManuCriteriaWithStandardAttributes(c);
        // The same constraint helper used by getManufacturerCount is applied here, so the page is
        // drawn from the set that was counted.
        addManufacturerSearchCriteria(c, search);
        addManufacturerOrderBy(c, search);

        // Offset and limit are applied only to this page query, after the ordering above.
        c.setOffset(offset);
        c.setLimit(size);

        @SuppressWarnings("unchecked")
        List<Record> rows = KKBasePeer.doSelect(c);

        // Put the values into an array of AdminManufacturer objects
        AdminManufacturer[] retList = new AdminManufacturer[rows.size()];
        int i = 0;
        for (Iterator<Record> iter = rows.iterator(); iter.hasNext();)
        {
            Record row = iter.next();
            AdminManufacturer manu = new AdminManufacturer(row, c);
            retList[i++] = manu;
        }

        // The array length is the number of rows actually returned, which can be less than size on
        // the last page.
        amsr.setManufacturers(retList);
        return amsr;
    }

    /**
     * Adds the appropriate order by column into the criteria
     * 
     * @param c
     * @param search
     */
    protected void addManufacturerOrderBy(KKCriteria c, AdminManufacturerSearch search)
    {
        // A missing search or an empty or null orderBy falls back to name ascending.
        if (search == null || search.getOrderBy() == null || search.getOrderBy().length() == 0)
        {
            c.addAscendingOrderByColumn(BaseManufacturersPeer.MANUFACTURERS_NAME);
            return;
        }

        if (search.getOrderBy().equals("ORDER_BY_NAME_ASCENDING"))
        {
            c.addAscendingOrderByColumn(BaseManufacturersPeer.MANUFACTURERS_NAME);
        } else if (search.getOrderBy().equals("ORDER_BY_NAME_DESCENDING"))
        {
            c.addDescendingOrderByColumn(BaseManufacturersPeer.MANUFACTURERS_NAME);
        } else if (search.getOrderBy().equals("ORDER_BY_ID_ASCENDING"))
        {
            c.addAscendingOrderByColumn(BaseManufacturersPeer.MANUFACTURERS_ID);
        } else if (search.getOrderBy().equals("ORDER_BY_ID_DESCENDING"))
        {
            c.addDescendingOrderByColumn(BaseManufacturersPeer.MANUFACTURERS_ID);
        } else
        {
            // An unrecognised value only logs a warning and adds no ordering, so the row order is
            // whatever the database returns.
            log.warn("Unknown order by column specified: " + search.getOrderBy());
        }
    }

    /**
     * Get the number of manufacturers matching the search criteria.
     * 
     * @param search
     * @return Returns the count
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     */
    protected int getManufacturerCount(AdminManufacturerSearch search) throws TorqueException, DataSetException, KKAdminException
    {
        KKCriteria c = getNewCriteria(isMultiStoreShareProducts());
        // Selects COUNT of the id as a raw column expression, and getRecordCount reads the single
        // number from the result.
        c.addSelectColumn("COUNT(" + BaseManufacturersPeer.MANUFACTURERS_ID + ")");
        addManufacturerSearchCriteria(c, search);

        return getRecordCount(c);
    }

    /**
     * Add a manufacturer search criteria based on manufacturer values
     * 
     * @param c
     * @param search
     *            Search criteria
     * @return Returns the number of constraints applied
     */
    protected int addManufacturerSearchCriteria(KKCriteria c, AdminManufacturerSearch search)
    {
        // Counts the constraints added; a null search adds none and returns 0.
        int constraints = 0;

        if (search == null)
        {
            return 0;
        }

        // -1 means no id constraint
        if (search.getId() != -1)
        {
            // Any id other than -1, including 0, adds an equality constraint on the manufacturer
            // id.
            c.add(BaseManufacturersPeer.MANUFACTURERS_ID, search.getId());
            ++constraints;
        }

        // Each call adds its own constraints for a value and its rule, and its return value is
        // added to the total.
        constraints += addStringRuleConstraint(c, search.getName(), search.getNameRule(), BaseManufacturersPeer.MANUFACTURERS_NAME);

        // Custom attributes
        constraints += addStringRuleConstraint(c, search.getCustom1(), search.getCustom1Rule(), BaseManufacturersPeer.CUSTOM1);
        // Only CUSTOM1 through CUSTOM5 are searchable here, although ten custom columns are read
        // and written.
        constraints += addStringRuleConstraint(c, search.getCustom2(), search.getCustom2Rule(), BaseManufacturersPeer.CUSTOM2);
        constraints += addStringRuleConstraint(c, search.getCustom3(), search.getCustom3Rule(), BaseManufacturersPeer.CUSTOM3);
        constraints += addStringRuleConstraint(c, search.getCustom4(), search.getCustom4Rule(), BaseManufacturersPeer.CUSTOM4);
        constraints += addStringRuleConstraint(c, search.getCustom5(), search.getCustom5Rule(), BaseManufacturersPeer.CUSTOM5);

        // For example an id of 7 plus a name rule that adds one constraint returns 2.
        return constraints;
    }

    /**
     * Sets the manufacturer attributes in the criteria object for a manufacturer.
     * 
     * @param c
     */
    protected void setManuCriteriaWithStandardAttributes(KKCriteria c)
    {
        // Every manufacturer read in this class uses this same column set, so the
        // AdminManufacturer constructor always receives rows with these fifteen columns.
        c.addSelectColumn(BaseManufacturersPeer.CUSTOM1);
        c.addSelectColumn(BaseManufacturersPeer.CUSTOM2);
        c.addSelectColumn(BaseManufacturersPeer.CUSTOM3);
        c.addSelectColumn(BaseManufacturersPeer.CUSTOM4);
        c.addSelectColumn(BaseManufacturersPeer.CUSTOM5);
        c.addSelectColumn(BaseManufacturersPeer.CUSTOM6);
        c.addSelectColumn(BaseManufacturersPeer.CUSTOM7);
        c.addSelectColumn(BaseManufacturersPeer.CUSTOM8);
        c.addSelectColumn(BaseManufacturersPeer.CUSTOM9);
        c.addSelectColumn(BaseManufacturersPeer.CUSTOM10);
        c.addSelectColumn(BaseManufacturersPeer.DATE_ADDED);
        c.addSelectColumn(BaseManufacturersPeer.LAST_MODIFIED);
        c.addSelectColumn(BaseManufacturersPeer.MANUFACTURERS_ID);
        c.addSelectColumn(BaseManufacturersPeer.MANUFACTURERS_IMAGE);
        c.addSelectColumn(BaseManufacturersPeer.MANUFACTURERS_NAME);
    }
}
