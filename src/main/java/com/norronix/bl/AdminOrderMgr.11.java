package com.norronix.bl;

import com.konakart.app.ExportOrderOptions;
import com.konakart.app.ExportOrderResponse;
import com.konakart.db.KKBasePeer;
import com.konakart.db.KKCriteria;
import com.konakart.om.BaseKkOrderRefundsPeer;
import com.konakart.om.BaseOrdersPeer;
import com.konakart.util.FileUtils;
import com.norronix.app.AdminOrder;
import com.norronix.app.AdminOrderRefund;
import com.norronix.app.AdminOrderRefundSearch;
import com.norronix.app.AdminOrderRefundSearchResult;
import com.norronix.app.KKAdminException;
import com.norronix.blif.AdminOrderMgrIf;
import com.norronix.blif.ExportXMLDataIf;
import com.norronix.modules.ShippingModuleInterface;
import com.workingdogs.village.DataSetException;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.torque.TorqueException;
import org.apache.torque.om.NumberKey;

/**
 * Handles order export, order refund rows and reward point reservation ids, and keeps per-store
 * configuration in a static cache. The cache is shared by every instance and keyed by store id.
 */
public class AdminOrderMgr extends AdminBaseMgr implements AdminOrderMgrIf
{

    /**
     * Logger
     */
    protected static Log log = LogFactory.getLog(AdminOrderMgr.class);
    /**
     * Used for sync
     */
    protected static String mutex = "AdminOrderMgrMutex";

    /**
     * The static data that we are interested in is held in this hash map.
     */
    protected static Map<String, StaticData> staticDataHM = Collections.synchronizedMap(new HashMap<String, StaticData>());

    /**
     * The <code>StaticData</code> class represents the static data which is kept in memory to
     * prevent accessing the config data each time a request is handled. The data is cached and
     * refresh when a config in the configuration table is modified.
     */
    protected class StaticData
    {
        private boolean saveCreditCardDetails = SAVE_CC_DETAILS_DEFAULT;
        private boolean multiVendorMode = false;

        /**
         * Defaults to false if not present in DB
         */
        public static final boolean SAVE_CC_DETAILS_DEFAULT = false;

        /**
         * @return Returns true if a the credit card details are saved in the orders table, else
         *         returns false.
         */
        protected boolean isSaveCreditCardDetails()
        {
            return saveCreditCardDetails;
        }

        /**
         * @param saveCreditCardDetails
         *            set to true if credit card details should be saved in the orders table, else
         *            false
         */
        protected void setSaveCreditCardDetails(boolean saveCreditCardDetails)
        {
            this.saveCreditCardDetails = saveCreditCardDetails;
        }

        /**
         * @return Returns true if this store is in multi vendor mode, i.e. each product is
         *         associated with a particular vendor
         */
        public boolean isMultiVendorMode()
        {
            return multiVendorMode;
        }

        /**
         * @param multiVendorMode
         *            If true, this store is in multi vendor mode, i.e. each product is associated
         *            with a particular vendor
         */
        public void setMultiVendorMode(boolean multiVendorMode)
        {
            this.multiVendorMode = multiVendorMode;
        }

    }
    
    /*
     * (non-Javadoc)
     * @see com.norronix.blif.AdminOrderMgrIf#isSaveCreditCardDetails()
     */
    public boolean isSaveCreditCardDetails()
    {
        try
        {
            // The cache entry exists only after refreshConfigs has run for this store. Until then
            // the answer is false, which matches SAVE_CC_DETAILS_DEFAULT.
            StaticData sd = staticDataHM.get(getStoreId());
            if (sd == null)
            {
                return false;
            }

            return sd.isSaveCreditCardDetails();
        } catch (KKAdminException e)
        {
            // If the store id cannot be resolved, the answer is also "don't save" rather than an
            // exception.
            return false;
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * com.norronix.blif.AdminOrderMgrIf#exportOrder(com.konakart.app.ExportOrderOptions)
     */
    public ExportOrderResponse exportOrder(ExportOrderOptions options) throws KKAdminException
    {
        try
        {
            ExportOrderResponse response = null;

            if (log.isDebugEnabled())
            {
                log.debug("exportOrder() called: " + options.toString());
            }

            // Code 1 writes an XML file, 3 returns the XML as a string, and 2 hands the order to
            // its shipping module. Any other code is rejected.
            if (options.getCode() == 1)
            {
                response = exportOrderToXml(options);
            } else if (options.getCode() == 3)
            {
                response = exportOrderToXmlString(options);
            } else if (options.getCode() == 2)
            {
                response = exportOrderByShippingModule(options);
            } else
            {
                throw new KKAdminException("Unknown exportOrder code specified: " + options.getCode());
            }

            // Only the shipping module path can return null here. The local export methods always
            // build a response.
            if (response == null)
            {
                response = new ExportOrderResponse();
            }

            // The order id is stamped on every response, including code 2 failure responses, so
            // the caller can match the result to the request.
            response.setOrderId(options.getOrderId());

            return response;

        } catch (DataSetException dse)
        {
            throw new KKAdminException(dse);
        } catch (TorqueException te)
        {
            throw new KKAdminException(te);
        } catch (KKAdminException kkae)
        {
            // Rethrown unchanged so it is not wrapped a second time by the generic handler below.
            throw kkae;
        } catch (Exception e)
        {
            throw new KKAdminException(e);
        }

    }

    /**
     * @param options
     *            the export options
     * @return returns the exported order
     * @throws TorqueException
     * @throws DataSetException
     * @throws Exception
     */
    public ExportOrderResponse exportOrderToXmlString(ExportOrderOptions options) throws TorqueException, DataSetException, Exception
    {
        ExportXMLDataIf exportData;
        try
        {
            // A missing XML exporter is reported as a code 2 response carrying the exception
            // message, not thrown. The order is not loaded in that case.
            exportData = getExportXMLData();
        } catch (Exception e)
        {
            ExportOrderResponse response = new ExportOrderResponse();
            response.setCode(2);
            response.setConfirmationText(e.getMessage());
            return response;
        }

        AdminOrder order = getOrderForExport(options.getOrderId());

        String orderAsXml = exportData.exportOrderToXmlString(order);

        String confMsg = getAdminMessageMgr().getMsg("msg.exportedOrderSuccessfully");

        ExportOrderResponse response = new ExportOrderResponse();
        response.setCode(1);
        response.setConfirmationText(confMsg);
        response.setOrderAsXml(orderAsXml);
        return response;
    }

    /**
     * @param options
     *            the export options
     * @return returns the exported order
     * @throws TorqueException
     * @throws DataSetException
     * @throws Exception
     */
    public ExportOrderResponse exportOrderToXml(ExportOrderOptions options) throws TorqueException, DataSetException, Exception
    {
        String exportBaseDir = getAdminConfigMgr().getConfigurationValue("EXPORT_ORDERS_BASE_DIRECTORY");
        // For example, base "/exp", store "store 1" and code 1 give "/exp/store_1/1". Only spaces
        // in the store id are replaced.
        String exportDirName = exportBaseDir + FileUtils.FILE_SEPARATOR + getStoreId().replace(' ', '_') + FileUtils.FILE_SEPARATOR + String.valueOf(options.getCode());
        // Order 42 is always written as "42.xml", so repeated exports of one order use the same
        // name.
        String exportFileName = String.valueOf(options.getOrderId()) + ".xml";

        ExportXMLDataIf exportData;
        try
        {
            exportData = getExportXMLData();
        } catch (Exception e)
        {
            ExportOrderResponse response = new ExportOrderResponse();
            response.setCode(2);
            response.setConfirmationText(e.getMessage());
            return response;
        }

        AdminOrder order = getOrderForExport(options.getOrderId());

        exportData.exportOrder(order, exportDirName, exportFileName);

        // The confirmation puts the full file path on a new line after the localized message.
        String confMsg = getAdminMessageMgr().getMsg("msg.orderExportedTo") + "\n" + exportDirName + FileUtils.FILE_SEPARATOR + exportFileName;

        ExportOrderResponse response = new ExportOrderResponse();
        response.setCode(1);
        response.setConfirmationText(confMsg);
        return response;
    }

    /**
     * @param orderId
     *            the id of the order to be exported
     * @return the exported order
     * @throws KKAdminException
     */
    public AdminOrder getOrderForExport(int orderId) throws KKAdminException
    {
        AdminOrder order;
        try
        {
            // Lookup failures are wrapped with the order id. A missing order is reported
            // separately below, so callers can tell the two cases apart.
            order = getOrderForOrderId(orderId);
        } catch (Exception e1)
        {
            throw new KKAdminException("Exception retrieving order " + orderId, e1);
        }

        if (order == null)
        {
            throw new KKAdminException("Order " + orderId + " does not exist");
        }

        return order;

    }

    /**
     * @param options
     *            the export options
     * @return returns the exported order
     * @throws KKAdminException
     */
    public ExportOrderResponse exportOrderByShippingModule(ExportOrderOptions options) throws KKAdminException
    {
        AdminOrder order = getOrderForExport(options.getOrderId());

        // The module is chosen by the code stored on the order, not by anything in options.
        String moduleCode = order.getShippingModuleCode();

        ShippingModuleInterface shippingMod = null;

        try
        {
            shippingMod = getAdminModulesMgr().getShippingModuleByCode(moduleCode);
        } catch (Exception e)
        {
            // A lookup that throws aborts the export. A lookup that finds nothing becomes a code 2
            // response instead.
            throw new KKAdminException("Exception retrieving the '" + moduleCode + "' shipping module", e);
        }

        if (shippingMod == null)
        {
            ExportOrderResponse response = new ExportOrderResponse();
            response.setCode(2);
            response.setConfirmationText("Shipping Module " + moduleCode + " could not be found");
            return response;
        }

        if (log.isDebugEnabled())
        {
            log.debug("Shipping Module Found for " + moduleCode);
        }

        // The module's response is returned as is; exportOrder replaces a null response and sets
        // the order id.
        ExportOrderResponse response = shippingMod.exportOrderForShipping(order, options, getAdminEng());

        if (log.isInfoEnabled())
        {
            log.info("Response from exportOrderForShipping:\n" + response.toString());
        }

        return response;
    }

    /**
     * Reloads the cached settings for the current store. The lock is a static field, so refreshes
     * for all stores and instances run one at a time.
     */
    public void refreshConfigs() throws Exception
    {

        synchronized (mutex)
        {

            if (log.isDebugEnabled())
            {
                log.debug("AdminOrderMgr.refreshConfigs() called");
            }

            // The check and the put run inside the lock, so two refreshes cannot create two cache
            // entries for the same store. An existing entry is updated in place.
            AdminOrderMgr.StaticData sd = staticDataHM.get(getStoreId());
            // See if static data exists
            if (sd == null)
            {
                // Create an instance
                sd = new AdminOrderMgr.StaticData();
                // Store it in hash map
                staticDataHM.put(getStoreId(), sd);
            }

            // If this throws, the multi vendor setting and the base refresh below are skipped.
            setupStoreCreditCardDetails(sd);

            // Determine whether the installation is in multi vendor mode
            try
            {
                boolean multiVendorMode = getAdminConfigMgr().getConfigurationValueAsBool("MULTI_VENDOR_MODE", false);
                sd.setMultiVendorMode(multiVendorMode);
            } catch (Exception e)
            {
                // On failure the previous value is kept, which is false for a newly created entry.
                log.error("Unable to read MULTI_VENDOR_MODE configuration variable", e);
            }

            // Call the base method
            super.refreshConfigs();
        }
    }

    /**
     * @param orderId
     *            the orderId
     * @param reservationId
     *            the reservationId
     * @throws Exception
     */
    public void setRewardPointReservationId(int orderId, int reservationId) throws Exception
    {

        // selectC picks the order row and updateC holds the value written. Only the reservation id
        // column of that order is changed.
        KKCriteria selectC = getNewCriteria();

        KKCriteria updateC = getNewCriteria();

        selectC.add(BaseOrdersPeer.ORDERS_ID, Integer.valueOf(orderId));

        updateC.add(BaseOrdersPeer.POINTS_RESERVATION_ID, Integer.valueOf(reservationId));

        KKBasePeer.doUpdate(selectC, updateC);

    }

    /*
     * (non-Javadoc)
     * @see com.norronix.blif.AdminOrderMgrIf#insertOrderRefund(com.norronix.app.AdminOrderRefund)
     */
    public int insertOrderRefund(AdminOrderRefund orderRefund) throws Exception
    {
        // In the community edition no row is written and 0 is returned in place of a generated id.
        if (this.isCommunity())
        {
            if (log.isDebugEnabled())
            {
                log.debug("Order Refund functionality not supported in this Edition of KonaKart");
            }
            return 0;
        }

        // Validation runs before any criteria are built, so an invalid refund never reaches the
        // database.
        checkRequired(orderRefund, "AdminOrderRefund", "orderRefund");

        // Get a criteria object
        KKCriteria insertC =  this.getNewCriteria();

        insertC.addForInsert(BaseKkOrderRefundsPeer.ORDERS_ID, orderRefund.getOrderId());
        insertC.addForInsert(BaseKkOrderRefundsPeer.IPN_HISTORY_ID, orderRefund.getIpnHistoryId());
        insertC.addForInsert(BaseKkOrderRefundsPeer.ORDERS_NUMBER, orderRefund.getOrderNumber());
        // The insert time comes from this server's clock. editOrderRefund sets LAST_MODIFIED and
        // leaves DATE_ADDED as it was.
        insertC.addForInsert(BaseKkOrderRefundsPeer.DATE_ADDED, new Date());
        insertC.addForInsert(BaseKkOrderRefundsPeer.CUSTOM1, orderRefund.getCustom1());
        insertC.addForInsert(BaseKkOrderRefundsPeer.CUSTOM1DEC, orderRefund.getCustom1Dec());
        insertC.addForInsert(BaseKkOrderRefundsPeer.CUSTOM2, orderRefund.getCustom2());
        insertC.addForInsert(BaseKkOrderRefundsPeer.CUSTOM2DEC, orderRefund.getCustom2Dec());
        insertC.addForInsert(BaseKkOrderRefundsPeer.CUSTOM3, orderRefund.getCustom3());
        insertC.addForInsert(BaseKkOrderRefundsPeer.GATEWAY_CREDIT_ID, orderRefund.getGatewayCreditId());
        // The boolean is stored as 1 or 0.
        insertC.addForInsert(BaseKkOrderRefundsPeer.NOTIFY_CUSTOMER, (orderRefund.isCustomerNotified() ? 1 : 0));
        insertC.add(BaseKkOrderRefundsPeer.REFUND_STATUS, Integer.valueOf(orderRefund.getRefundStatus()));
        insertC.addForInsert(BaseKkOrderRefundsPeer.REFUND_AMOUNT, orderRefund.getRefundAmount());
        insertC.addForInsert(BaseKkOrderRefundsPeer.REFUND_NOTE, orderRefund.getRefundNote());

        // Do the insert
        NumberKey nKey = (NumberKey) KKBasePeer.doInsert(insertC);
        // The database-generated key of the new refund row is the return value.
        int returnId = nKey.intValue();

        if (log.isDebugEnabled())
        {
            log.debug("AdminOrderRefund for Order id = " + orderRefund.getOrderId() + " has been inserted with key " + returnId);
        }

        return returnId;
    }

    /*
     * (non-Javadoc)
     * @see com.norronix.blif.AdminOrderMgrIf#editOrderRefund(com.norronix.app.AdminOrderRefund)
     */
    public void editOrderRefund(AdminOrderRefund orderRefund) throws Exception
    {
        // In the community edition editing is a silent no-op.
        if (this.isCommunity())
        {
            if (log.isDebugEnabled())
            {
                log.debug("Order Refund functionality not supported in this Edition of KonaKart");
            }
            return;
        }

        checkRequired(orderRefund, "AdminOrderRefund", "orderRefund");

        // Get a criteria object
        KKCriteria updateC =  this.getNewCriteria();
        KKCriteria selectC =  this.getNewCriteria();

        // The row is matched by refund id alone. Every column listed below is written from
        // orderRefund, so it must carry the full refund, not only changed fields.
        selectC.add(BaseKkOrderRefundsPeer.ORDER_REFUNDS_ID, Integer.valueOf(orderRefund.getId()));

        updateC.addForInsert(BaseKkOrderRefundsPeer.ORDERS_ID, orderRefund.getOrderId());
        updateC.addForInsert(BaseKkOrderRefundsPeer.IPN_HISTORY_ID, orderRefund.getIpnHistoryId());
        updateC.addForInsert(BaseKkOrderRefundsPeer.ORDERS_NUMBER, orderRefund.getOrderNumber());
        updateC.addForInsert(BaseKkOrderRefundsPeer.LAST_MODIFIED, new Date());
        updateC.addForInsert(BaseKkOrderRefundsPeer.CUSTOM1, orderRefund.getCustom1());
        updateC.add(BaseKkOrderRefundsPeer.CUSTOM1DEC, orderRefund.getCustom1Dec());
        updateC.addForInsert(BaseKkOrderRefundsPeer.CUSTOM2, orderRefund.getCustom2());
        updateC.add(BaseKkOrderRefundsPeer.CUSTOM2DEC, orderRefund.getCustom2Dec());
        updateC.addForInsert(BaseKkOrderRefundsPeer.CUSTOM3, orderRefund.getCustom3());
        updateC.addForInsert(BaseKkOrderRefundsPeer.GATEWAY_CREDIT_ID, orderRefund.getGatewayCreditId());
        updateC.addForInsert(BaseKkOrderRefundsPeer.NOTIFY_CUSTOMER, (orderRefund.isCustomerNotified() ? 1 : 0));
        updateC.add(BaseKkOrderRefundsPeer.REFUND_STATUS, Integer.valueOf(orderRefund.getRefundStatus()));
        updateC.addForInsert(BaseKkOrderRefundsPeer.REFUND_AMOUNT, orderRefund.getRefundAmount());
        updateC.addForInsert(BaseKkOrderRefundsPeer.REFUND_NOTE, orderRefund.getRefundNote());

        KKBasePeer.doUpdate(selectC, updateC);
    }

    /*
     * (non-Javadoc)
     * @see com.norronix.blif.AdminOrderMgrIf#deleteOrderRefund(int)
     */
    public void deleteOrderRefund(int orderRefundId) throws Exception
    {
        // In the community edition deleting is a silent no-op.
        if (this.isCommunity())
        {
            if (log.isDebugEnabled())
            {
                log.debug("Order Refund functionality not supported in this Edition of KonaKart");
            }
            return;
        }

        // Get a criteria object
        KKCriteria deleteC =  this.getNewCriteria();

        // Deletes the single refund with this id; the order itself is untouched.
        deleteC.add(BaseKkOrderRefundsPeer.ORDER_REFUNDS_ID, Integer.valueOf(orderRefundId));

        KKBasePeer.doDelete(deleteC, BaseKkOrderRefundsPeer.TABLE_NAME);
    }

    /**
     * Adds the refunds that are on the order to the order object
     * 
     * @param order
     *            the order
     * @throws KKAdminException
     * @throws DataSetException
     * @throws TorqueException
     */
    protected void addOrderRefundsToOrder(AdminOrder order) throws KKAdminException, TorqueException, DataSetException
    {
        // In the community edition the order's refunds are left as they were.
        if (this.isCommunity())
        {
            return;
        }

        if (order == null)
        {
            return;
        }

        AdminOrderRefundSearch retSearch = new AdminOrderRefundSearch();
        retSearch.setOrderId(order.getId());

        // The search is limited by 0 and 100; refunds outside that window are not attached.
        AdminOrderRefundSearchResult ret = getOrderRefunds(retSearch, 0, 100);

        // A null search result leaves the order's refunds unchanged. An empty result sets them to
        // null rather than an empty array.
        if (ret != null)
        {
            if (ret.getOrderRefundArray() == null || ret.getOrderRefundArray().length == 0)
            {
                order.setOrderRefunds(null);
            } else
            {
                order.setOrderRefunds(ret.getOrderRefundArray());
            }
        }
    }

}
