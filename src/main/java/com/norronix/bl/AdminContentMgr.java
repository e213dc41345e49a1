/*
 * Manages content and content types, but every operation is refused. After the constructor runs
 * the base manager's init with the engine, each query, insert, update and delete throws
 * KKAdminException saying the call needs the Business or Enterprise Edition. No argument is
 * examined, so null or invalid IDs fail the same way as valid ones. The insert methods never
 * return an ID. refreshConfigs is empty, so a configuration refresh does nothing to this manager.
 */
package com.norronix.bl;

import com.norronix.app.AdminContent;
import com.norronix.app.AdminContentDescription;
import com.norronix.app.AdminContentSearch;
import com.norronix.app.AdminContentSearchResult;
import com.norronix.app.AdminContentType;
import com.norronix.app.AdminContentTypeDescription;
import com.norronix.app.AdminContentTypeSearch;
import com.norronix.app.AdminContentTypeSearchResult;
import com.norronix.app.AdminDataDescriptor;
import com.norronix.app.KKAdminException;
import com.norronix.appif.KKAdminIf;
import com.norronix.blif.AdminContentMgrIf;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AdminContentMgr extends AdminBaseMgr implements AdminContentMgrIf
{

    protected static Log log = LogFactory.getLog(AdminContentMgr.class);

    protected static String mutex = "AdminContentMgrMutex";

    /**
     * Constructor
     * 
     * @param eng
     *            KonaKart Admin Engine
     * @throws Exception
     */
    public AdminContentMgr(KKAdminIf eng) throws Exception
    {
        // A failure in the base init is not rewrapped here, unlike in the store manager. Whatever
        // it throws goes straight to the caller, which is why the constructor declares Exception.
        super.init(eng);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AdminContentSearchResult getContents(AdminContentSearch inSearch, AdminDataDescriptor dataDesc) throws KKAdminException
    {
        // Neither the search criteria nor the data descriptor is read, so no paging or search
        // result is ever built.
        throw new KKAdminException("This API call is only available in the Business or Enterprise Editions");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AdminContent getContent(int contentId) throws KKAdminException
    {
        // Every content ID, including zero or a negative value, gives the same exception. Callers
        // therefore cannot use this call to test whether content exists.
        throw new KKAdminException("This API call is only available in the Business or Enterprise Editions");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void deleteContent(int contentId) throws KKAdminException
    {
        // Nothing is deleted. The exception is the only outcome, whatever the ID.
        throw new KKAdminException("This API call is only available in the Business or Enterprise Editions");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int insertContent(AdminContent content) throws KKAdminException
    {
        // No new ID is returned, so a caller expecting an int must handle the exception.
        throw new KKAdminException("This API call is only available in the Business or Enterprise Editions");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateContent(AdminContent content) throws KKAdminException
    {
        throw new KKAdminException("This API call is only available in the Business or Enterprise Editions");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AdminContentTypeSearchResult getContentTypes(AdminContentTypeSearch inSearch, AdminDataDescriptor dataDesc) throws KKAdminException
    {
        // Content-type searches behave like content searches: the search and descriptor are
        // ignored and the same exception is thrown.
        throw new KKAdminException("This API call is only available in the Business or Enterprise Editions");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AdminContentType getContentType(int contentTypeId) throws KKAdminException
    {
        throw new KKAdminException("This API call is only available in the Business or Enterprise Editions");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void deleteContentType(int contentTypeId) throws KKAdminException
    {
        throw new KKAdminException("This API call is only available in the Business or Enterprise Editions");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int insertContentType(AdminContentType contentType) throws KKAdminException
    {
        throw new KKAdminException("This API call is only available in the Business or Enterprise Editions");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateContentType(AdminContentType contentType) throws KKAdminException
    {
        throw new KKAdminException("This API call is only available in the Business or Enterprise Editions");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int insertContentTypeDescription(AdminContentTypeDescription ctDesc) throws KKAdminException
    {
        // Description inserts fail the same way. The description object is not checked, even when
        // it is null.
        throw new KKAdminException("This API call is only available in the Business or Enterprise Editions");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int insertContentDescription(AdminContentDescription ctDesc) throws KKAdminException
    {
        // Content descriptions follow the same rule as content-type descriptions. Nothing is
        // stored and no ID is returned.
        throw new KKAdminException("This API call is only available in the Business or Enterprise Editions");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void refreshConfigs() throws Exception
    {
    }
}
