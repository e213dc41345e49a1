/*
 * Returns one page of a shipment search: the shipments found, the offset of that page and the
 * total count of matches. The three values are set separately, and nothing here checks that the
 * array length fits the total.
 */
package com.norronix.app;

public class AdminOrderShipmentSearchResult
{

    private int totalNumRecords;

    private int offset;

    private AdminOrderShipment[] orderShipmentArray;

    public int getOffset()
    {
        return offset;
    }

    public void setOffset(int offset)
    {
        this.offset = offset;
    }

    public int getTotalNumRecords()
    {
        return totalNumRecords;
    }

    public void setTotalNumRecords(int totalNumRecords)
    {
        this.totalNumRecords = totalNumRecords;
    }

    public AdminOrderShipment[] getOrderShipmentArray()
    {
        return orderShipmentArray;
    }

    public void setOrderShipmentArray(AdminOrderShipment[] orderShipmentArray)
    {
        this.orderShipmentArray = orderShipmentArray;
    }
}
