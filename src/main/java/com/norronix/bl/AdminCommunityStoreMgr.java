/*
 * Implements the store manager interface without a store table. Store listing returns a fixed
 * one-entry array, and every database store operation throws KKAdminException. The constructor
 * goes through doInit, which runs the base manager's init with the engine and rewraps any failure.
 * In the throwing methods, isEnterprise and isMultiStoreMode only choose the message: an
 * enterprise engine outside multi-store mode gets the Single Store Mode text, and every other
 * combination gets the edition text. getNewCriteria hands back the base class's criteria
 * unchanged.
 */
package com.norronix.bl;

import com.konakart.db.KKCriteria;
import com.norronix.app.AdminNewStoreOptions;
import com.norronix.app.AdminStore;
import com.norronix.app.AdminStoreSearch;
import com.norronix.app.AdminStoreSearchResult;
import com.norronix.app.KKAdminException;
import com.norronix.appif.KKAdminIf;
import com.norronix.blif.AdminStoreMgrIf;

import org.apache.commons.configuration2.Configuration;
import org.apache.torque.TorqueException;

/**
 * This class manages stores in a community edition of KonaKart.
 */
public class AdminCommunityStoreMgr extends AdminBaseMgr implements AdminStoreMgrIf
{
    /**
     * Constructor
     * 
     * @param eng
     *            KonaKart Admin Engine
     * @throws KKAdminException
     */
    public AdminCommunityStoreMgr(KKAdminIf eng) throws KKAdminException
    {
        // Initialisation lives in an overridable protected method, so a subclass can change it and
        // still use this constructor.
        doInit(eng);
    }

    protected void doInit(KKAdminIf eng) throws KKAdminException
    {
        try
        {
            // Any exception from the base init, checked or unchecked, is caught here. This
            // includes the exceptions that the base init declares.
            super.init(eng);
        } catch (Exception e)
        {
            // Only the original message is carried over. The caught exception is not passed as a
            // cause, so its stack trace is not attached.
            throw new KKAdminException("Exception thrown attempting to initialise Admin Engine : " + e.getMessage());
        }
    }

    @Override
    public AdminStore[] getStores(String configFile) throws KKAdminException
    {
        // The file name is never read, so this overload gives the same fixed result as the
        // Configuration one.
        return getStoresPrivate();
    }

    @Override
    public AdminStore[] getStores(Configuration kkConfig) throws KKAdminException
    {
        // The configuration object is ignored as well. The result does not depend on any argument
        // or on the database.
        return getStoresPrivate();
    }

    protected AdminStore[] getStoresPrivate()
    {
        /*
         * The following code returns a sample stores array
         */
        AdminStore aStore = new AdminStore();
        // The single entry is always store ID store1 with the name Store 1, whatever stores the
        // engine is set up for.
        aStore.setStoreId("store1");
        aStore.setStoreName("Store 1");

        // The array has exactly one element, so a caller looping over the stores sees one entry.
        AdminStore[] aStoreList = new AdminStore[1];
        aStoreList[0] = aStore;

        return aStoreList;
    }

    @Override
    public AdminStoreSearchResult getStoresDB(AdminStoreSearch search, int offset, int size) throws KKAdminException
    {
        // Both branches throw. For example, an enterprise engine with multi-store mode off gets
        // the Single Store Mode message. A non-enterprise engine, or an enterprise engine in
        // multi-store mode, gets the edition message.
        if (this.isEnterprise() && !this.isMultiStoreMode())
        {
            throw new KKAdminException("getStoresDB() not implemented in Single Store Mode");
        } else
        {
            throw new KKAdminException("getStoresDB() not implemented in this edition of KonaKart");
        }
    }

    @Override
    public AdminStore getStoreStatusById(String storeId) throws KKAdminException
    {
        if (this.isEnterprise() && !this.isMultiStoreMode())
        {
            throw new KKAdminException("getStoresStatusById() not implemented in Single Store Mode");
        } else
        {
            throw new KKAdminException("getStoreStatusById() not implemented in this edition of KonaKart");
        }
    }

    @Override
    public AdminStore getStoreDBById(String storeId) throws KKAdminException
    {
        if (this.isEnterprise() && !this.isMultiStoreMode())
        {
            throw new KKAdminException("getStoreDBById() not implemented in Single Store Mode");
        } else
        {
            throw new KKAdminException("getStoreDBById() not implemented in this edition of KonaKart");
        }
    }

    @Override
    public void deleteStoreDB(String storeId) throws KKAdminException
    {
        if (this.isEnterprise() && !this.isMultiStoreMode())
        {
            throw new KKAdminException("deleteStoreDB() not implemented in Single Store Mode");
        } else
        {
            throw new KKAdminException("deleteStoreDB() not implemented in this edition of KonaKart");
        }
    }

    @Override
    public void removeStoreDB(String storeId) throws KKAdminException
    {
        if (this.isEnterprise() && !this.isMultiStoreMode())
        {
            throw new KKAdminException("removeStoreDB() not implemented in Single Store Mode");
        } else
        {
            throw new KKAdminException("removeStoreDB() not implemented in this edition of KonaKart");
        }
    }

    @Override
    public boolean doesStoreExistDB(String storeId) throws KKAdminException, TorqueException
    {
        // No boolean is ever returned, so a caller cannot read a missing store as false. Every
        // call ends in KKAdminException.
        if (this.isEnterprise() && !this.isMultiStoreMode())
        {
            throw new KKAdminException("doesStoreExistDB() not implemented in Single Store Mode");
        } else
        {
            throw new KKAdminException("doesStoreExistDB() not implemented in this edition of KonaKart");
        }
    }

    @Override
    public String insertStore(AdminStore insertObj, int userId) throws TorqueException, KKAdminException, Exception
    {
        // No store is written and no ID is returned. The method declares Exception, but only
        // KKAdminException is thrown here.
        if (this.isEnterprise() && !this.isMultiStoreMode())
        {
            throw new KKAdminException("insertStore() not implemented in Single Store Mode");
        } else
        {
            throw new KKAdminException("insertStore() not implemented in this edition of KonaKart");
        }
    }

    @Override
    public void cloneStore(AdminNewStoreOptions options, String storeToCloneId, AdminStore newStore, int userId)
            throws KKAdminException
    {
        // Nothing is cloned. The options, the source store ID and newStore are all left unread.
        if (this.isEnterprise() && !this.isMultiStoreMode())
        {
            throw new KKAdminException("cloneStore() not implemented in Single Store Mode");
        } else
        {
            throw new KKAdminException("cloneStore() not implemented in this edition of KonaKart");
        }
    }

    @Override
    public void updateStoreDB(AdminStore updateObj) throws KKAdminException
    {
        if (this.isEnterprise() && !this.isMultiStoreMode())
        {
            throw new KKAdminException("updateStoreDB() not implemented in Single Store Mode");
        } else
        {
            throw new KKAdminException("updateStoreDB() not implemented in this edition of KonaKart");
        }
    }

    @Override
    public KKCriteria getNewCriteria()
    {
        // Delegates unchanged to the base manager's implementation.
        return super.getNewCriteria();
    }
}
