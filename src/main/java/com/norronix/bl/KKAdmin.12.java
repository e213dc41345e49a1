package com.norronix.bl;

import com.konakart.KonaKartVersion;
import com.konakart.app.DataDescriptor;
import com.konakart.app.KKEvent;
import com.konakart.app.KKEventSearch;
import com.norronix.app.AdminContent;
import com.norronix.app.AdminContentSearch;
import com.norronix.app.AdminContentSearchResult;
import com.norronix.app.AdminCopyProductOptions;
import com.norronix.app.AdminDataDescriptor;
import com.norronix.app.AdminImageOptions;
import com.norronix.app.AdminJobStatusRequest;
import com.norronix.app.AdminJobStatusResponse;
import com.norronix.app.AdminMiscItem;
import com.norronix.app.AdminMiscPrice;
import com.norronix.app.AdminMiscPriceSearch;
import com.norronix.app.AdminOrderRefund;
import com.norronix.app.AdminOrderRefundSearch;
import com.norronix.app.AdminOrderRefundSearchResult;
import com.norronix.app.AdminOrderShipment;
import com.norronix.app.AdminOrderShipmentSearch;
import com.norronix.app.AdminOrderShipmentSearchResult;
import com.norronix.app.AdminProductMgrOptions;
import com.norronix.app.AdminProducts;
import com.norronix.app.AdminScaleOptions;
import com.norronix.app.AdminShipper;
import com.norronix.app.AdminShipperSearch;
import com.norronix.app.AdminShipperSearchResult;
import com.norronix.app.AdminSynchProductsOptions;
import com.norronix.app.KKAdminException;
import com.norronix.appif.KKAdminIf;

/**
 * Admin-API facade. Each call checks the session first, writes an audit entry, then hands the work
 * to a manager from KKAdminBase. Every Throwable, including session failures, leaves as whatever
 * manageThrowable returns.
 */
public class KKAdmin extends KKAdminBase implements KKAdminIf {

    /**
     * @see KKAdminIf#insertMiscItems
     */
    @Override
    public int insertMiscItems(String sessionId, AdminMiscItem[] mItems) throws KKAdminException {
        try {
            // The manager check comes before the session check, so a missing manager is reported
            // even for an invalid session.
            checkManagerExists(this.getAdminMiscItemMgr(), "Miscellaneous Item");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertMiscItems");

            int newId = getAdminMiscItemMgr().insertMiscItems(mItems);

            // mItems must be non-null and non-empty, because the audit logs only the first item.
            // With an empty array this line throws after the insert has already run, and the
            // caller gets an error for a call whose data was stored.
            auditInserts(userId, mItems[0], "insertMiscItems", newId);

            return newId;
        } catch (Throwable e) {
            // Wrapping Throwable rather than Exception means Errors and runtime failures from the
            // managers also reach the caller through manageThrowable.
            throw manageThrowable(e);
        }
    }

    /**
     * @see KKAdminIf#updateMiscItems
     */
    @Override
    public void updateMiscItems(String sessionId, AdminMiscItem[] mItems) throws KKAdminException {
        try {
            checkManagerExists(this.getAdminMiscItemMgr(), "Miscellaneous Item");
            int userId = getAdminSecurityMgr().checkSession(sessionId, "updateMiscItems");

            getAdminMiscItemMgr().updateMiscItems(mItems);

            // As with inserts, only the first item is audited, so mItems must hold at least one
            // element.
            auditEdits(userId, mItems[0], "updateMiscItems");

            return;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.norronix.appif.KKAdminIf#copyProductToStore(java.lang.String, int,
     * java.lang.String, java.lang.String, com.norronix.app.AdminCopyProductOptions)
     */
    @Override
    public int copyProductToStore(String sessionId, int productId, String storeIdFrom, String storeIdTo,
            AdminCopyProductOptions options) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "copyProductToStore");

            // The audit entry is written before the copy, so an attempt that then fails is still
            // recorded. It holds only the product id, not the store ids or options.
            auditInserts(userId, "copyProductToStore", String.valueOf(productId));

            return getAdminProductMgr().copyProductToStore(productId, storeIdFrom, storeIdTo, options);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.norronix.appif.KKAdminIf#getProductsToSynchronize(java.lang.String,
     * java.lang.String, java.lang.String, com.norronix.app.AdminDataDescriptor, int,
     * com.norronix.app.AdminSynchProductsOptions, com.norronix.app.AdminProductMgrOptions)
     */
    @Override
    public AdminProducts getProductsToSynchronize(String sessionId, String storeIdFrom, String storeIdTo,
            AdminDataDescriptor dataDesc, int languageId, AdminSynchProductsOptions options,
            AdminProductMgrOptions mgrOptions) throws KKAdminException {
        try {
            // This check runs before the session check, so an options problem is reported before
            // the session is validated.
            checkEnterpriseForExtPriceOrExtQuantity(mgrOptions);

            int userId = getAdminSecurityMgr().checkSession(sessionId, "getProductsToSynchronize");

            auditReads(userId, -1, "getProductsToSynchronize");

            return getAdminProductMgr().getProductsToSynchronize(storeIdFrom, storeIdTo, dataDesc, languageId, options,
                    mgrOptions);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.norronix.appif.KKAdminIf#getNorroNixVersion()
     */
    @Override
    public String getNorroNixVersion() throws KKAdminException {
        // No session is needed here; this is the only method in the class that can be called
        // without one.
        if (log.isDebugEnabled()) {
            log.debug("NorroNix Version = " + KonaKartVersion.KKADMIN_VERSION_NUMBER);
        }
        return KonaKartVersion.KKADMIN_VERSION_NUMBER;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.norronix.appif.KKAdminIf#scaleImage(java.lang.String,
     * com.norronix.app.AdminScaleOptions)
     */
    @Override
    public boolean scaleImage(String sessionId, AdminScaleOptions scaleOptions) throws KKAdminException {

        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "scaleImage");

            // A scale without a target file name is not audited at all, but the scaling still
            // runs.
            if (scaleOptions.getTargetFileName() != null) {
                auditInserts(userId, "scaleImage", scaleOptions.getTargetFileName());
            }

            return getAdminFileMgr().scaleImage(scaleOptions);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.norronix.appif.KKAdminIf#addImage(java.lang.String,
     * com.norronix.app.AdminImageOptions)
     */
    @Override
    public void addImage(String sessionId, AdminImageOptions options) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "addImage");

            // The audit is written before the file operation, so a failed add still leaves an
            // entry. options must be non-null or toStringBrief throws.
            auditInserts(userId, "addImage", options.toStringBrief());

            getAdminFileMgr().addImage(options);

            return;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.norronix.appif.KKAdminIf#removeImage(java.lang.String,
     * com.norronix.app.AdminImageOptions)
     */
    @Override
    public void removeImage(String sessionId, AdminImageOptions options) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "removeImage");

            // Removals are logged through auditInserts with the "removeImage" name, before the
            // file is removed. options must be non-null.
            auditInserts(userId, "removeImage", options.toStringBrief());

            getAdminFileMgr().removeImage(options);

            return;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.norronix.appif.KKAdminIf#getJobStatus(java.lang.String,
     * com.norronix.app.AdminJobStatusRequest)
     */
    @Override
    public AdminJobStatusResponse getJobStatus(String sessionId, AdminJobStatusRequest jobStatusRequest)
            throws KKAdminException {
        try {
            // The scheduler may be absent; this check fails fast instead of calling through a
            // missing manager.
            checkManagerExists(this.getAdminSchedulerMgr(), "Scheduler");

            int userId = getAdminSecurityMgr().checkSession(sessionId, "getJobStatus");

            AdminJobStatusResponse resp = getAdminSchedulerMgr().getJobStatus(jobStatusRequest);

            // The audit runs after the status fetch, so a failed fetch leaves no read entry. A
            // null request is still passed to the scheduler and is logged as "null request".
            String auditMsg = null;
            if (jobStatusRequest != null) {
                auditMsg = jobStatusRequest.toStringBrief();
            } else {
                auditMsg = "null request";
            }
            auditReads(userId, auditMsg, "getJobStatus");

            return resp;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.norronix.appif.KKAdminIf#insertProductCategory(java.lang.String, int, int)
     */
    @Override
    public boolean insertProductCategory(String sessionId, int prodId, int catId) throws KKAdminException {

        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertProductCategory");

            // The audit entry is written only after the link is made, so a failed insert leaves no
            // entry. The ids are logged as, for example, "prodId: 12 catId: 3".
            boolean result = getAdminProductMgr().insertProductCategory(prodId, catId);
            auditInserts(userId, "insertProduct", "prodId: " + prodId + " catId: " + catId);
            return result;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @see KKAdminIf#insertOrderRefund(String, AdminOrderRefund)
     */
    @Override
    public int insertOrderRefund(String sessionId, AdminOrderRefund orderRefund) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertOrderRefund");

            // Inserts audit after the manager call, so the entry can carry the new id. A failed
            // insert is not audited.
            int id = getAdminOrderMgr().insertOrderRefund(orderRefund);

            auditInserts(userId, orderRefund, "insertOrderRefund", id);

            return id;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @see KKAdminIf#editOrderRefund(String, AdminOrderRefund)
     */
    @Override
    public void editOrderRefund(String sessionId, AdminOrderRefund orderRefund) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "editOrderRefund");

            // Edits are audited before the change is applied, so an entry exists even when the
            // edit then fails.
            auditEdits(userId, orderRefund, "editOrderRefund");

            getAdminOrderMgr().editOrderRefund(orderRefund);
            return;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @see KKAdminIf#deleteOrderRefund(String, int)
     */
    @Override
    public void deleteOrderRefund(String sessionId, int orderRefundId) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteOrderRefund");

            // No object is fetched for this delete, so the entry carries only the id, regardless
            // of the detailed-audit setting.
            auditDeletes(userId, null, orderRefundId, "deleteOrderRefund");

            getAdminOrderMgr().deleteOrderRefund(orderRefundId);
            return;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @see KKAdminIf#getOrderRefunds(String, AdminOrderRefundSearch, int, int)
     */
    @Override
    public AdminOrderRefundSearchResult getOrderRefunds(String sessionId, AdminOrderRefundSearch retSearch,
            int offset, int size) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getOrderRefunds");

            auditReads(userId, -1, "getOrderRefunds");

            return getAdminOrderMgr().getOrderRefunds(retSearch, offset, size);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.norronix.appif.KKAdminIf#insertKKEvent(java.lang.String,
     * com.konakart.app.KKEvent)
     */
    @Override
    public int insertKKEvent(String sessionId, KKEvent event) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertKKEvent");

            // A null event skips the audit but is still passed to the event manager.
            if (event != null) {
                auditInserts(userId, "insertKKEvent", event.toString());
            }

            return getAdminEventMgr().insertKKEvent(event);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.norronix.appif.KKAdminIf#getKKEvents(java.lang.String,
     * com.konakart.app.KKEventSearch, com.konakart.app.DataDescriptor)
     */
    @Override
    public KKEvent[] getKKEvents(String sessionId, KKEventSearch search, DataDescriptor desc) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getKKEvents");

            auditReads(userId, -1, "getKKEvents");

            return getAdminEventMgr().getKKEvents(search, desc);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.norronix.appif.KKAdminIf#deleteKKEvents(java.lang.String,
     * com.konakart.app.KKEventSearch)
     */
    @Override
    public void deleteKKEvents(String sessionId, KKEventSearch search) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteKKEvents");

            // The search criteria are not logged, so the entry does not record which events were
            // removed.
            auditDeletes(userId, -1, "deleteKKEvents");

            getAdminEventMgr().deleteKKEvents(search);
            return;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.norronix.appif.KKAdminIf#getShippers(java.lang.String,
     * com.norronix.app.AdminShipperSearch)
     */
    @Override
    public AdminShipperSearchResult getShippers(String sessionId, AdminShipperSearch search) throws KKAdminException {
        try {
            checkManagerExists(this.getAdminShipmentMgr(), "Shipment");

            int userId = getAdminSecurityMgr().checkSession(sessionId, "getShippers");

            auditReads(userId, -1, "getShippers");

            return getAdminShipmentMgr().getShippers(search);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.norronix.appif.KKAdminIf#getShipper(java.lang.String, int)
     */
    @Override
    public AdminShipper getShipper(String sessionId, int shipperId) throws KKAdminException {
        try {
            checkManagerExists(this.getAdminShipmentMgr(), "Shipment");

            int userId = getAdminSecurityMgr().checkSession(sessionId, "getShipper");

            auditReads(userId, shipperId, "getShipper");

            return getAdminShipmentMgr().getShipper(shipperId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.norronix.appif.KKAdminIf#deleteShipper(java.lang.String, int)
     */
    @Override
    public int deleteShipper(String sessionId, int shipperId) throws KKAdminException {
        try {
            checkManagerExists(this.getAdminShipmentMgr(), "Shipment");

            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteShipper");

            /*
             * Get object if required for audit
             */
            Object obj = null;
            // The shipper is read before it is deleted, because it can no longer be read
            // afterwards. The extra read happens only when detailed delete audit is on.
            if (this.getAdminAuditMgr().isDetailedDeleteAudit()) {
                obj = getAdminShipmentMgr().getShipper(shipperId);
            }

            // obj is null when detailed audit is off, so only the id is recorded.
            auditDeletes(userId, obj, shipperId, "deleteShipper");

            return getAdminShipmentMgr().deleteShipper(shipperId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.norronix.appif.KKAdminIf#insertShipper(java.lang.String,
     * com.norronix.app.AdminShipper)
     */
    @Override
    public int insertShipper(String sessionId, AdminShipper shipper) throws KKAdminException {
        try {
            checkManagerExists(this.getAdminShipmentMgr(), "Shipment");

            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertShipper");

            int id = getAdminShipmentMgr().insertShipper(shipper);

            auditInserts(userId, shipper, "insertShipper", id);

            return id;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.norronix.appif.KKAdminIf#updateShipper(java.lang.String,
     * com.norronix.app.AdminShipper)
     */
    @Override
    public int updateShipper(String sessionId, AdminShipper shipper) throws KKAdminException {
        try {
            checkManagerExists(this.getAdminShipmentMgr(), "Shipment");

            int userId = getAdminSecurityMgr().checkSession(sessionId, "updateShipper");

            auditEdits(userId, shipper, "updateShipper");

            // Audited before the update, matching the other edit paths.
            return getAdminShipmentMgr().updateShipper(shipper);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.norronix.appif.KKAdminIf#insertOrderShipment(java.lang.String,
     * com.norronix.app.AdminOrderShipment)
     */
    @Override
    public int insertOrderShipment(String sessionId, AdminOrderShipment orderShipment) throws KKAdminException {
        try {
            checkManagerExists(this.getAdminShipmentMgr(), "Shipment");

            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertOrderShipment");

            int id = getAdminShipmentMgr().insertOrderShipment(orderShipment);

            auditInserts(userId, orderShipment, "insertOrderShipment", id);

            return id;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.norronix.appif.KKAdminIf#editOrderShipment(java.lang.String,
     * com.norronix.app.AdminOrderShipment)
     */
    @Override
    public void editOrderShipment(String sessionId, AdminOrderShipment orderShipment) throws KKAdminException {
        try {
            checkManagerExists(this.getAdminShipmentMgr(), "Shipment");

            int userId = getAdminSecurityMgr().checkSession(sessionId, "editOrderShipment");

            // A null shipment skips the audit but still reaches editOrderShipment. The id comes
            // from the object, not from a parameter.
            if (orderShipment != null) {
                auditEdits(userId, orderShipment, orderShipment.getId(), "editOrderShipment");
            }

            getAdminShipmentMgr().editOrderShipment(orderShipment);
            return;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.norronix.appif.KKAdminIf#deleteOrderShipment(java.lang.String, int)
     */
    @Override
    public void deleteOrderShipment(String sessionId, int orderShipmentId) throws KKAdminException {
        try {
            checkManagerExists(this.getAdminShipmentMgr(), "Shipment");

            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteOrderShipment");

            // Like the refund delete, only the id is audited and no object is read first.
            auditDeletes(userId, null, orderShipmentId, "deleteOrderShipment");

            getAdminShipmentMgr().deleteOrderShipment(orderShipmentId);
            return;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.norronix.appif.KKAdminIf#getOrderShipments(java.lang.String,
     * com.norronix.app.AdminOrderShipmentSearch, int, int)
     */
    @Override
    public AdminOrderShipmentSearchResult getOrderShipments(String sessionId, AdminOrderShipmentSearch shipSearch,
            int offset, int size) throws KKAdminException {
        try {
            checkManagerExists(this.getAdminShipmentMgr(), "Shipment");

            int userId = getAdminSecurityMgr().checkSession(sessionId, "getOrderShipments");

            auditReads(userId, -1, "getOrderShipments");

            return getAdminShipmentMgr().getOrderShipments(shipSearch, offset, size);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @see KKAdminIf#insertMiscPrices(String, AdminMiscPrice[])
     */
    @Override
    public int insertMiscPrices(String sessionId, AdminMiscPrice[] miscPrices) throws KKAdminException {
        try {
            checkManagerExists(this.getAdminMiscPriceMgr(), "Miscellaneous Prices");

            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertMiscPrices");

            int result = getAdminMiscPriceMgr().insertMiscPrices(miscPrices);

            // A null array skips auditing entirely. With the detailed flag on, each price gets its
            // own entry. Otherwise one entry carries the count, for example 3 prices give "3 Misc
            // Prices".
            if (miscPrices != null) {
                if (this.getAdminAuditMgr().isDetailedDeleteAudit()) {
                    for (AdminMiscPrice price : miscPrices) {
                        auditInserts(userId, "insertMiscPrices", price.toString());
                    }
                } else {
                    auditInserts(userId, "insertMiscPrices", miscPrices.length + " Misc Prices");
                }
            }

            return result;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @see KKAdminIf#deleteMiscPrices(String, AdminMiscPriceSearch)
     */
    @Override
    public void deleteMiscPrices(String sessionId, AdminMiscPriceSearch miscPriceSearch) throws KKAdminException {
        try {
            checkManagerExists(this.getAdminMiscPriceMgr(), "Miscellaneous Prices");

            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteMiscPrices");

            /*
             * Get object if required for audit
             */
            String obj = null;
            // With the detailed flag on, miscPriceSearch must be non-null or toString throws
            // before anything is deleted. With it off, a null search still reaches the manager.
            if (this.getAdminAuditMgr().isDetailedDeleteAudit()) {
                obj = "Delete using " + miscPriceSearch.toString();
            }

            auditDeletes(userId, obj, "deleteMiscPrices");

            getAdminMiscPriceMgr().deleteMiscPrices(miscPriceSearch);
            return;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @see KKAdminIf#getMiscPrices(String, AdminMiscPriceSearch)
     */
    @Override
    public AdminMiscPrice[] getMiscPrices(String sessionId, AdminMiscPriceSearch miscPriceSearch)
            throws KKAdminException {
        try {
            checkManagerExists(this.getAdminMiscItemMgr(), "Miscellaneous Prices");

            int userId = getAdminSecurityMgr().checkSession(sessionId, "getMiscItems");

            /*
             * Get object if required for audit
             */
            String obj = null;
            // Same rule as the delete: a null search throws here only when the detailed flag is
            // on.
            if (this.getAdminAuditMgr().isDetailedDeleteAudit()) {
                obj = "Retrieve using " + miscPriceSearch.toString();
            }

            auditReads(userId, obj, "getMiscPrices");

            return getAdminMiscPriceMgr().getMiscPrices(miscPriceSearch);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /**
     * @see KKAdminIf#updateMiscPrices(String, AdminMiscPrice[])
     */
    @Override
    public void updateMiscPrices(String sessionId, AdminMiscPrice[] miscPrices) throws KKAdminException {
        try {
            checkManagerExists(this.getAdminMiscItemMgr(), "Miscellaneous Prices");

            int userId = getAdminSecurityMgr().checkSession(sessionId, "updateMiscPrices");

            getAdminMiscPriceMgr().updateMiscPrices(miscPrices);

            if (miscPrices != null) {
                // Entries are written after the update succeeds: one per price in detailed mode,
                // or a single count otherwise. A null array is not audited.
                if (this.getAdminAuditMgr().isDetailedDeleteAudit()) {
                    for (AdminMiscPrice price : miscPrices) {
                        auditEdits(userId, "updateMiscPrices", price.toString());
                    }
                } else {
                    auditEdits(userId, "updateMiscPrices", miscPrices.length + " Misc Prices");
                }
            }

            return;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.norronix.appif.KKAdminIf#getRMACode(java.lang.String, int)
     */
    @Override
    public String getRMACode(String sessionId, int orderId) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getRMACode");

            // The order id is not logged; the entry records only that an RMA code was read.
            auditReads(userId, -1, "getRMACode");

            return getAdminOrderMgr().getRMACode(orderId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.norronix.appif.KKAdminIf#removeProductFromCatalog(java.lang.String, int, java.lang.String)
     */
    @Override
    public void removeProductFromCatalog(String sessionId, int productId, String catalogId) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "removeProductFromCatalog");

            // The catalog id is appended to the action name, so removing product 5 from catalog
            // "c1" is logged as id 5 with action "removeProductFromCatalog-c1". A null catalogId
            // appears as "null".
            auditDeletes(userId, null, productId, "removeProductFromCatalog-" + catalogId);

            getAdminProductMgr().removeProductFromCatalog(productId, catalogId);
            return;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.norronix.appif.KKAdminIf#getContents(java.lang.String,
     * com.norronix.app.AdminContentSearch,
     * com.norronix.app.AdminDataDescriptor)
     */
    @Override
    public AdminContentSearchResult getContents(String sessionId, AdminContentSearch search,
            AdminDataDescriptor dataDesc) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getContents");

            /*
             * Get object if required for audit
             */
            String obj = null;
            // The detailed text starts with "Retrieve using" and a newline. Null search or
            // descriptor parts are left out, so with both null the entry is just that header line.
            if (this.getAdminAuditMgr().isDetailedDeleteAudit()) {
                obj = "Retrieve using\n";
                if (search != null) {
                    obj += search.toString() + "\n";
                }
                if (dataDesc != null) {
                    obj += dataDesc.toString();
                }
            }

            // obj stays null when the detailed flag is off, and the read is then logged without
            // criteria.
            auditReads(userId, obj, "getContents");

            return getAdminContentMgr().getContents(search, dataDesc);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.norronix.appif.KKAdminIf#getContent(java.lang.String, int)
     */
    @Override
    public AdminContent getContent(String sessionId, int contentId) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "getContent");

            // Single-record reads log the content id itself.
            auditReads(userId, contentId, "getContent");

            return getAdminContentMgr().getContent(contentId);
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.norronix.appif.KKAdminIf#insertContent(java.lang.String,
     * com.norronix.app.AdminContent)
     */
    @Override
    public int insertContent(String sessionId, AdminContent content) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "insertContent");

            int id = getAdminContentMgr().insertContent(content);

            auditInserts(userId, content, "insertContent", id);

            return id;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.norronix.appif.KKAdminIf#deleteContent(java.lang.String, int)
     */
    @Override
    public void deleteContent(String sessionId, int contentId) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "deleteContent");

            // The content is not read before deletion, so only its id is kept in the audit.
            auditDeletes(userId, null, contentId, "deleteContent");

            getAdminContentMgr().deleteContent(contentId);
            return;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.norronix.appif.KKAdminIf#updateContent(java.lang.String,
     * com.norronix.app.AdminContent)
     */
    @Override
    public void updateContent(String sessionId, AdminContent content) throws KKAdminException {
        try {
            int userId = getAdminSecurityMgr().checkSession(sessionId, "updateContent");

            // In detailed mode the whole object is audited. Otherwise a line such as "Update
            // Content with ContentId = 7" is written. In that branch content must be non-null, or
            // getContentId throws before the update runs.
            if (this.getAdminAuditMgr().isDetailedEditAudit()) {
                auditEdits(userId, content, "updateContent");
            } else {
                auditEdits(userId, "updateContent", "Update Content with ContentId = " + content.getContentId());
            }

            getAdminContentMgr().updateContent(content);
            return;
        } catch (Throwable e) {
            throw manageThrowable(e);
        }
    }
}
