/*
 * Declares operations on content items and content types: search, read by id, insert, update and
 * delete. Inserts return an int, and descriptions have their own insert methods. refreshConfigs
 * reloads configuration and, unlike the other methods, declares a plain Exception.
 */
package com.norronix.blif;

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

public interface AdminContentMgrIf {

	/**
	 * The search object selects the items, and the data descriptor is passed alongside it to shape
	 * the result.
	 */
	public abstract AdminContentSearchResult getContents(AdminContentSearch search, AdminDataDescriptor dataDesc)
			throws KKAdminException;

	public abstract AdminContent getContent(int id) throws KKAdminException;

	public abstract int insertContent(AdminContent content) throws KKAdminException;

	public abstract void deleteContent(int id) throws KKAdminException;

	public abstract void updateContent(AdminContent content) throws KKAdminException;

	/**
	 * Mirrors getContents for content types, with its own search and result classes.
	 */
	public abstract AdminContentTypeSearchResult getContentTypes(AdminContentTypeSearch search,
			AdminDataDescriptor dataDesc) throws KKAdminException;

	public abstract AdminContentType getContentType(int id) throws KKAdminException;

	public abstract int insertContentType(AdminContentType contentType) throws KKAdminException;

	public abstract void deleteContentType(int id) throws KKAdminException;

	public abstract void updateContentType(AdminContentType contentType) throws KKAdminException;

	/**
	 * Inserts a description separately from its content item.
	 */
	public abstract int insertContentDescription(AdminContentDescription desc) throws KKAdminException;

	/**
	 * Inserts a description separately from its content type.
	 */
	public abstract int insertContentTypeDescription(AdminContentTypeDescription desc) throws KKAdminException;

	public abstract void refreshConfigs() throws Exception;

}
