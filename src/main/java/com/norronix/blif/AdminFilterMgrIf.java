package com.norronix.blif;

import com.norronix.app.AdminDataDescriptor;
import com.norronix.app.AdminFilter;
import com.norronix.app.AdminFilterSearch;
import com.norronix.app.AdminFilterSearchResult;
import com.norronix.app.KKAdminException;

/**
 * Customer filters. filterMgrPresent reports whether a filter manager is present, and it is the
 * only method here that throws nothing, so it can be checked before the others are used.
 * insertFilter returns the new filterId. deleteFiltersForCustomer removes every filter of one
 * customer, while deleteFilter removes a single one.
 */
public interface AdminFilterMgrIf
{

    /**
     * Get a list of <code>AdminFilter</code> objects matching values in the <code>AdminFilterSearch</code> object
     * 
     * @param search
     * @param dataDescriptor
     * @return Returns the search results
     * @throws KKAdminException
     */
    public AdminFilterSearchResult getFilters(AdminFilterSearch search, AdminDataDescriptor dataDescriptor)
            throws KKAdminException;

    /**
     * Get a list of filters for the customer identified by customerId
     * 
     * @param customerId
     * @return Returns an array of filters
     * @throws KKAdminException
     */
    public AdminFilter[] getFiltersForCustomer(int customerId) throws KKAdminException;

    /**
     * Get the filter
     * 
     * @param filterId
     * @return Returns the filter
     * @throws KKAdminException
     */
    public AdminFilter getFilter(int filterId) throws KKAdminException;

    /**
     * Insert the filter
     * 
     * @param filter
     * @return Returns the filterId
     * @throws KKAdminException
     */
    public int insertFilter(AdminFilter filter) throws KKAdminException;

    /**
     * Update the filter
     * 
     * @param filter
     * @throws KKAdminException
     */
    public void updateFilter(AdminFilter filter) throws KKAdminException;

    /**
     * Delete the filter identified by the filterId
     * 
     * @param filterId
     * @throws KKAdminException
     */
    public void deleteFilter(int filterId) throws KKAdminException;

    /**
     * Deletes all filters for the customer identified by customerId
     * 
     * @param customerId
     * @throws KKAdminException
     */
    public void deleteFiltersForCustomer(int customerId) throws KKAdminException;

    /**
     * @return Returns true if a filter manager is present
     */
    public boolean filterMgrPresent();

    /**
     * Refreshes configuration information
     * 
     * @throws Exception
     */
    public void refreshConfigs() throws Exception;

}
