/*
 * Implements the filter manager interface with no filter support. Every filter lookup, insert,
 * update and delete throws KKAdminException with the same message. filterMgrPresent reports false
 * and refreshConfigs does nothing.
 */
package com.norronix.bl;

import com.norronix.app.AdminDataDescriptor;
import com.norronix.app.AdminFilter;
import com.norronix.app.AdminFilterSearch;
import com.norronix.app.AdminFilterSearchResult;
import com.norronix.app.KKAdminException;
import com.norronix.appif.KKAdminIf;
import com.norronix.blif.AdminFilterMgrIf;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Filter manager. The filter API calls are only available in the Enterprise
 * Version, so each of them throws an exception here.
 */
public class AdminFilterMgr extends AdminBaseMgr implements AdminFilterMgrIf {

    // Logger
    protected static Log log = LogFactory.getLog(AdminFilterMgr.class);

    protected static String mutex = "AdminFilterMgrMutex";

    /**
     * Constructor
     * 
     * @param eng
     * @throws Exception
     */
    public AdminFilterMgr(KKAdminIf eng) throws Exception {
        // Only the base initialisation runs; no filter state is kept.
        super.init(eng);
    }

    /**
     * @see com.norronix.blif.AdminFilterMgrIf#getFilters(com.norronix.app.AdminFilterSearch,
     *      com.norronix.app.AdminDataDescriptor)
     */
    @Override
    public AdminFilterSearchResult getFilters(AdminFilterSearch inSearch, AdminDataDescriptor dataDesc)
            throws KKAdminException {
        // Throws before reading either argument, so a null search or descriptor gives the same
        // exception.
        throw new KKAdminException("This API call is only available in the Enterprise Version");
    }

    /**
     * @see com.norronix.blif.AdminFilterMgrIf#getFiltersForCustomer(int)
     */
    @Override
    public AdminFilter[] getFiltersForCustomer(int custId) throws KKAdminException {
        // Any customer id, including zero or a negative one, gets the same exception.
        throw new KKAdminException("This API call is only available in the Enterprise Version");
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.blif.AdminFilterMgrIf#getFilter(int )
     */
    @Override
    public AdminFilter getFilter(int filterId) throws KKAdminException {
        throw new KKAdminException("This API call is only available in the Enterprise Version");
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norronix.blif.AdminFilterMgrIf#deleteFilter(int)
     */
    @Override
    public void deleteFilter(int id) throws KKAdminException {
        // Nothing is deleted; the call fails for every id.
        throw new KKAdminException("This API call is only available in the Enterprise Version");
    }


    /**
     * @see com.norronix.blif.AdminFilterMgrIf#deleteFiltersForCustomer(int)
     */
    @Override
    public void deleteFiltersForCustomer(int custId) throws KKAdminException {
        // No filters are removed for the customer; the call fails for every id.
        throw new KKAdminException("This API call is only available in the Enterprise Version");
    }

    /**
     * @see com.norronix.blif.AdminFilterMgrIf#insertFilter(com.norronix.app.AdminFilter)
     */
    @Override
    public int insertFilter(AdminFilter filter) throws KKAdminException {
        // No id is ever returned, because the insert throws for every filter.
        throw new KKAdminException("This API call is only available in the Enterprise Version");
    }


    /**
     * @see com.norronix.blif.AdminFilterMgrIf#updateFilter(com.norronix.app.AdminFilter)
     */
    @Override
    public void updateFilter(AdminFilter filter) throws KKAdminException {
        // The filter is neither read nor stored.
        throw new KKAdminException("This API call is only available in the Enterprise Version");
    }

    /**
     * @see com.norronix.blif.AdminFilterMgrIf#filterMgrPresent()
     */
    @Override
    public boolean filterMgrPresent() {
        // Reports false in every case, which matches every filter call in this class throwing.
        return false;
    }

    /**
     * @see com.norronix.blif.AdminFilterMgrIf#refreshConfigs()
     */
    @Override
    public void refreshConfigs() throws Exception {

    }
}
