package com.norronix.blif;

import com.norronix.app.AdminOrder;
import com.norronix.app.AdminOrderShipment;
import com.norronix.app.AdminOrderShipmentSearch;
import com.norronix.app.AdminOrderShipmentSearchResult;
import com.norronix.app.AdminShipper;
import com.norronix.app.AdminShipperSearch;
import com.norronix.app.AdminShipperSearchResult;

/**
 * Shippers and order shipments (an optional manager that this edition does not hold).
 */
public interface AdminShipmentMgrIf
{
    /**
     * Adds the shipments of the order to the order object.
     * 
     * @param order
     * @throws Exception
     */
    public void addOrderShipmentsToOrder(AdminOrder order) throws Exception;

    /**
     * @param search
     * @return Returns the shippers matching the search
     * @throws Exception
     */
    public AdminShipperSearchResult getShippers(AdminShipperSearch search) throws Exception;

    /**
     * @param shipperId
     * @return Returns the shipper
     * @throws Exception
     */
    public AdminShipper getShipper(int shipperId) throws Exception;

    /**
     * @param shipperId
     * @return Returns the result of the delete
     * @throws Exception
     */
    public int deleteShipper(int shipperId) throws Exception;

    /**
     * @param shipper
     * @return Returns the id of the new shipper
     * @throws Exception
     */
    public int insertShipper(AdminShipper shipper) throws Exception;

    /**
     * @param shipper
     * @return Returns the result of the update
     * @throws Exception
     */
    public int updateShipper(AdminShipper shipper) throws Exception;

    /**
     * @param orderShipment
     * @return Returns the id of the new order shipment
     * @throws Exception
     */
    public int insertOrderShipment(AdminOrderShipment orderShipment) throws Exception;

    /**
     * @param orderShipment
     * @throws Exception
     */
    public void editOrderShipment(AdminOrderShipment orderShipment) throws Exception;

    /**
     * @param orderShipmentId
     * @throws Exception
     */
    public void deleteOrderShipment(int orderShipmentId) throws Exception;

    /**
     * @param shipSearch
     * @param offset
     * @param size
     * @return Returns the order shipments matching the search
     * @throws Exception
     */
    public AdminOrderShipmentSearchResult getOrderShipments(AdminOrderShipmentSearch shipSearch, int offset,
            int size) throws Exception;
}
