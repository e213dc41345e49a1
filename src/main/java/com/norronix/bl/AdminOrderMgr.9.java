package com.norronix.bl;
import com.konakart.db.KKBasePeer;
import com.konakart.db.KKCriteria;
import com.konakart.db.KKTorque;
import com.konakart.om.BaseIpnHistoryPeer;
import com.konakart.om.BaseOrdersPeer;
import com.konakart.om.BaseOrdersProductsPeer;
import com.konakart.util.TripleDES;
import com.norronix.app.AdminCreditCard;
import com.norronix.app.AdminIpnHistory;
import com.norronix.app.AdminOrder;
import com.norronix.app.AdminOrderProduct;
import com.norronix.app.KKAdminException;
import com.norronix.blif.AdminOrderMgrIf;
import com.norronix.blif.AdminProdAttrMgrIf;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;
import java.sql.Connection;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.torque.TorqueException;
import org.apache.torque.om.NumberKey;
import org.apache.torque.util.Transaction;

public class AdminOrderMgr extends AdminBaseMgr implements
        AdminOrderMgrIf
{
    protected static Log log = LogFactory.getLog(AdminOrderMgr.class);

    /**
     * @param c
     * @return returns the count of returned records for the given criteria
     * @throws TorqueException
     * @throws DataSetException
     */
    protected int getReturnsCount(KKCriteria c) throws TorqueException,
            DataSetException
    {
        c.getSelectColumns().clear();
        c.getOrderByColumns().clear();
        c.getGroupByColumns().clear();
        c.getAsColumns().clear();
        c.addSelectColumn("COUNT(*)");
        c.setLimit(-1);
        c.setOffset(0);

        List rows = KKBasePeer.doSelect(c);

        if (rows != null && rows.size() == 1)
        {
            Record r = (Record) rows.get(0);
            return r.getValue(1).asInt();
        } else
        {
            return 0;
        }
    }

    public void editOrder(AdminOrder order) throws Exception
    {
        checkRequired(order, "AdminOrder", "order");

        if (!doesOrderExist(order.getId()))
        {
            throw new KKAdminException(
                    "The order with id = "
                            + order.getId()
                            + " does not exist in the database and so cannot be edited.");
        }

        Connection con = null;

        try
        {
            KKCriteria updateC = getNewCriteria();
            KKCriteria selectC = getNewCriteria();

            con = KKTorque.beginTransaction(updateC.getDbName());

            updateC.addForInsert(BaseOrdersPeer.CUSTOM1, order
                    .getCustom1());
            updateC.addForInsert(BaseOrdersPeer.CUSTOM2, order
                    .getCustom2());
            updateC.addForInsert(BaseOrdersPeer.CUSTOM3, order
                    .getCustom3());
            updateC.addForInsert(BaseOrdersPeer.CUSTOM4, order
                    .getCustom4());
            updateC.addForInsert(BaseOrdersPeer.CUSTOM5, order
                    .getCustom5());
            updateC.addForInsert(BaseOrdersPeer.CUSTOM6, order
                    .getCustom6());
            updateC.addForInsert(BaseOrdersPeer.CUSTOM7, order
                    .getCustom7());
            updateC.addForInsert(BaseOrdersPeer.CUSTOM8, order
                    .getCustom8());
            updateC.addForInsert(BaseOrdersPeer.CUSTOM9, order
                    .getCustom9());
            updateC.addForInsert(BaseOrdersPeer.CUSTOM10, order
                    .getCustom10());
            updateC.addForInsert(BaseOrdersPeer.CUSTOM11, order
                    .getCustom11());
            updateC.addForInsert(BaseOrdersPeer.CUSTOM12, order
                    .getCustom12());
            updateC.addForInsert(BaseOrdersPeer.CUSTOM13, order
                    .getCustom13());
            updateC.addForInsert(BaseOrdersPeer.CUSTOM14, order
                    .getCustom14());
            updateC.addForInsert(BaseOrdersPeer.CUSTOM15, order
                    .getCustom15());
            updateC.addForInsert(BaseOrdersPeer.CUSTOM16, order
                    .getCustom16());

            updateC.addForInsert(BaseOrdersPeer.FILTER1, order.getFilter1());
            updateC.addForInsert(BaseOrdersPeer.FILTER2, order.getFilter2());
            updateC.addForInsert(BaseOrdersPeer.FILTERDECIMAL1, order
                    .getFilterDecimal1());

            updateC.addForInsert(BaseOrdersPeer.PAYMENT_METHOD, order
                    .getPaymentMethod());
            updateC.addForInsert(BaseOrdersPeer.ORDERS_DATE_FINISHED, order
                    .getDateFinished());
            updateC.addForInsert(BaseOrdersPeer.ORDERS_NUMBER, order
                    .getOrderNumber());
            updateC.addForInsert(BaseOrdersPeer.TRACKING_NUMBER, order
                    .getTrackingNumber());
            updateC.addForInsert(BaseOrdersPeer.STORE_NAME, order.getStoreName());

            updateC.addForInsert(BaseOrdersPeer.PARENT_ID, order.getParentId());

            updateC.addForInsert(BaseOrdersPeer.LAST_MODIFIED, new Date());

            updateC.addForInsert(BaseOrdersPeer.INVOICE_FILENAME, order
                    .getInvoiceFilename());

            selectC.add(BaseOrdersPeer.ORDERS_ID, order.getId());

            KKBasePeer.doUpdate(selectC, updateC, con);

            // Order products
            //
            if (order.getOrderProducts() != null)
            {
                for (int i = 0; i < order.getOrderProducts().length; i++)
                {
                    AdminOrderProduct op = order.getOrderProducts()[i];
                    if (op.getCustom1() != null || op.getCustom2() != null
                            || op.getCustom3() != null || op.getCustom4() != null
                            || op.getCustom5() != null || op.getCustom6() != null
                            || op.getCustom7() != null || op.getCustom8() != null
                            || op.getCustom9() != null || op.getCustom10() != null
                            || op.getRefundValue() != null || op.getRefundPoints() > -1)
                    {
                        updateC.clear();
                        selectC.clear();

                        updateC.addForInsert(BaseOrdersProductsPeer.CUSTOM1, op
                                .getCustom1());
                        updateC.addForInsert(BaseOrdersProductsPeer.CUSTOM2, op
                                .getCustom2());
                        updateC.addForInsert(BaseOrdersProductsPeer.CUSTOM3, op
                                .getCustom3());
                        updateC.addForInsert(BaseOrdersProductsPeer.CUSTOM4, op
                                .getCustom4());
                        updateC.addForInsert(BaseOrdersProductsPeer.CUSTOM5, op
                                .getCustom5());
                        updateC.addForInsert(BaseOrdersProductsPeer.CUSTOM6, op
                                .getCustom6());
                        updateC.addForInsert(BaseOrdersProductsPeer.CUSTOM7, op
                                .getCustom7());
                        updateC.addForInsert(BaseOrdersProductsPeer.CUSTOM8, op
                                .getCustom8());
                        updateC.addForInsert(BaseOrdersProductsPeer.CUSTOM9, op
                                .getCustom9());
                        updateC.addForInsert(BaseOrdersProductsPeer.CUSTOM10, op
                                .getCustom10());

                        if (isBusinessOrEnterprise())
                        {
                            if (op.getCustomAttrArray() != null
                                    && op.getCustomAttrArray().length != 0)
                            {
                                AdminProdAttrMgrIf mgr = getAdminProdAttrMgr();
                                if (mgr != null)
                                {
                                    String xml = mgr.getXMLFromCustomAttrs(op.getCustomAttrArray());
                                    updateC.add(
                                            BaseOrdersProductsPeer.CUSTOM_ATTRS, xml);
                                }
                            } else
                            {
                                // Delete the custom attrs if there are none supplied
                                updateC.add(BaseOrdersProductsPeer.CUSTOM_ATTRS, "");
                            }
                        }

                        updateC.addForInsert(BaseOrdersProductsPeer.REFUND_VALUE, op
                                .getRefundValue());
                        updateC.addForInsert(BaseOrdersProductsPeer.REFUND_POINTS, op
                                .getRefundPoints());

                        selectC.add(BaseOrdersProductsPeer.ORDERS_PRODUCTS_ID, op
                                .getId());

                        KKBasePeer.doUpdate(selectC, updateC, con);
                    }
                }
            }

            Transaction.commit(con);
            con = null;
        } catch (Exception e)
        {
            Transaction.safeRollback(con);
            con = null;
            throw new KKAdminException("Problem editing order with id = "
                    + order.getId(), e);
        }
    }

    public void setCreditCardDetailsOnOrder(AdminCreditCard creditCard) throws Exception,
            KKAdminException
    {
        if (creditCard == null)
        {
            throw new KKAdminException("Cannot save null creditCard details");
        }

        if (log.isDebugEnabled())
        {
            log.debug("Set CC details: " + creditCard.toStringBrief());
        }

        int orderId = creditCard.getId();

        if (!doesOrderExist(orderId))
        {
            throw new KKAdminException(
                    "The order with id = "
                            + orderId
                            + " does not exist in the database and so cannot be edited.");
        }

        KKCriteria updateC = new KKCriteria();
        KKCriteria selectC = new KKCriteria();

        // Get the encryption key
        String ek = getEncryptionKey(orderId);

        if (ek == null || ek.equals(""))
        {
            ek = TripleDES.generateEncodedKey();
            updateC.addForInsert(BaseOrdersPeer.E6, ek);
        }

        // Encrypt
        AdminCreditCard encryptedCreditCard = this.encryptCreditCard(creditCard, ek);

        boolean updateReqd = false;

        // Set the credit card details
        if (encryptedCreditCard.getCcOwner() != null)
        {
            updateC.addForInsert(BaseOrdersPeer.E1, encryptedCreditCard.getCcOwner());
            updateReqd = true;
        }

        if (encryptedCreditCard.getCcNumber() != null)
        {
            updateC.addForInsert(BaseOrdersPeer.E2, encryptedCreditCard.getCcNumber());
            updateReqd = true;
        }

        if (encryptedCreditCard.getCcExpires() != null)
        {
            updateC.addForInsert(BaseOrdersPeer.E3, encryptedCreditCard.getCcExpires());
            updateReqd = true;
        }

        if (encryptedCreditCard.getCcCVV() != null)
        {
            updateC.addForInsert(BaseOrdersPeer.E4, encryptedCreditCard.getCcCVV());
            updateReqd = true;
        }

        if (encryptedCreditCard.getCcType() != null)
        {
            updateC.addForInsert(BaseOrdersPeer.E5, encryptedCreditCard.getCcType());
            updateReqd = true;
        }

        if (updateReqd)
        {
            updateC.addForInsert(BaseOrdersPeer.LAST_MODIFIED, new Date());

            selectC.add(BaseOrdersPeer.ORDERS_ID, orderId);

            if (log.isDebugEnabled())
            {
                log.debug("Set CC details: update database");
            }

            KKBasePeer.doUpdate(selectC, updateC);
        } else
        {
            if (log.isDebugEnabled())
            {
                log.debug("Set CC details: Nothing to update");
            }
        }
    }

    public AdminCreditCard encryptCreditCard(AdminCreditCard creditCard, String ek)
            throws KKAdminException
    {
        AdminMgrUtils utils = new AdminMgrUtils();

        return utils.encryptCreditCard(creditCard, ek);
    }

    /**
     * Checks whether the order exists in the database
     * 
     * @param orderId
     * @return Returns true if the order exists
     * @throws TorqueException
     */
    protected boolean doesOrderExist(int orderId) throws TorqueException
    {
        KKCriteria selectC = this.getNewCriteria();
        selectC.addSelectColumn(BaseOrdersPeer.ORDERS_ID);
        selectC.add(BaseOrdersPeer.ORDERS_ID, orderId);

        List rows = KKBasePeer.doSelect(selectC);

        if (rows != null && rows.size() > 0)
        {
            return true;
        }

        return false;
    }

    /**
     * Checks whether the order exists in the database
     * 
     * @param orderId
     * @param allStores
     *            ignore store
     * @return Returns true if the order exists
     * @throws TorqueException
     */
    protected boolean doesOrderExist(int orderId, boolean allStores) throws TorqueException
    {
        KKCriteria selectC = this.getNewCriteria(allStores);
        selectC.addSelectColumn(BaseOrdersPeer.ORDERS_ID);
        selectC.add(BaseOrdersPeer.ORDERS_ID, orderId);

        List rows = KKBasePeer.doSelect(selectC);

        if (rows != null && rows.size() > 0)
        {
            return true;
        }

        return false;
    }

    public int insertIpnHistory(AdminIpnHistory ipnHistory) throws Exception
    {
        // Does the ipnHistory parameter exist
        checkRequired(ipnHistory, "IpnHistory", "ipnHistory");

        // Is the module code specified
        checkRequired(ipnHistory.getModuleCode(), "String", "moduleCode");

        // Add the values to the criteria for insertion
        KKCriteria insertC = this.getNewCriteria();

        insertC.addForInsert(BaseIpnHistoryPeer.GATEWAY_FULL_RESPONSE, ipnHistory
                .getGatewayFullResponse());
        insertC.addForInsert(BaseIpnHistoryPeer.GATEWAY_RESULT, ipnHistory
                .getGatewayResult());
        insertC.addForInsert(BaseIpnHistoryPeer.GATEWAY_TRANSACTION_ID, ipnHistory
                .getGatewayTransactionId());
        insertC.addForInsert(BaseIpnHistoryPeer.GATEWAY_CAPTURE_ID, ipnHistory
                .getGatewayCaptureId());
        insertC.addForInsert(BaseIpnHistoryPeer.GATEWAY_CREDIT_ID, ipnHistory
                .getGatewayCreditId());
        insertC.addForInsert(BaseIpnHistoryPeer.KONAKART_RESULT_DESCRIPTION,
                ipnHistory.getKonakartResultDescription());
        insertC.add(BaseIpnHistoryPeer.KONAKART_RESULT_ID, ipnHistory
                .getKonakartResultId());
        insertC.add(BaseIpnHistoryPeer.MODULE_CODE, ipnHistory.getModuleCode());
        insertC.add(BaseIpnHistoryPeer.ORDER_ID, ipnHistory.getOrderId());
        insertC
                .add(BaseIpnHistoryPeer.KK_SUBSCRIPTION_ID, ipnHistory.getSubscriptionId());
        insertC.add(BaseIpnHistoryPeer.CUSTOMERS_ID, ipnHistory.getCustomerId());
        insertC.add(BaseIpnHistoryPeer.DATE_ADDED, new Date());
        insertC.addForInsert(BaseIpnHistoryPeer.TRANSACTION_AMOUNT, ipnHistory
                .getTxAmount());
        insertC.addForInsert(BaseIpnHistoryPeer.TRANSACTION_TYPE, ipnHistory.getTxType());
        insertC.addForInsert(BaseIpnHistoryPeer.ADMIN_PAYMENT_CLASS, ipnHistory
                .getAdminPaymentClass());
        insertC.addForInsert(BaseIpnHistoryPeer.CUSTOM1, ipnHistory.getCustom1());
        insertC.addForInsert(BaseIpnHistoryPeer.CUSTOM2, ipnHistory.getCustom2());
        insertC.addForInsert(BaseIpnHistoryPeer.CUSTOM3, ipnHistory.getCustom3());
        insertC.addForInsert(BaseIpnHistoryPeer.CUSTOM4, ipnHistory.getCustom4());
        insertC.addForInsert(BaseIpnHistoryPeer.CUSTOM1DEC, ipnHistory.getCustom1Dec());
        insertC.addForInsert(BaseIpnHistoryPeer.CUSTOM2DEC, ipnHistory.getCustom2Dec());

        // Perform the insert
        NumberKey nkey = (NumberKey) KKBasePeer.doInsert(insertC);

        return nkey.intValue();
    }

    public void deleteIpnHistory(int ipnHistoryId) throws KKAdminException
    {
        try
        {
            KKCriteria deleteC = this.getNewCriteria(this.isMultiStoreShareProducts());
            deleteC.clear();
            deleteC.add(BaseIpnHistoryPeer.IPN_HISTORY_ID, ipnHistoryId);

            KKBasePeer.doDelete(deleteC, BaseIpnHistoryPeer.TABLE_NAME);

            if (log.isDebugEnabled())
            {
                log.debug("IPN History with ipnHistoryId = " + ipnHistoryId
                        + " has been deleted");
            }
        } catch (KKAdminException ae)
        {
            throw ae;
        } catch (Exception e)
        {
            throw new KKAdminException(e);
        }
    }

}
