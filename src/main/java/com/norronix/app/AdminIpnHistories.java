package com.norronix.app;

/**
 * Contains a list of relevant IPN histories and fields to help organize and sort them.
 */
public class AdminIpnHistories {

    /**
     * Both counts start at 0 and the array at null until set. Nothing here ties totalNumRecords or
     * offset to the array length.
     */
    private int totalNumRecords;

    private int offset;

    private AdminIpnHistory[] ipnHistoryArray;

    public AdminIpnHistory[] getIpnHistoryArray() {
        return ipnHistoryArray;
    }

    public void setIpnHistoryArray(AdminIpnHistory[] ipnHistoryArray) {
        this.ipnHistoryArray = ipnHistoryArray;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getTotalNumRecords() {
        return totalNumRecords;
    }

    public void setTotalNumRecords(int totalNumRecords) {
        this.totalNumRecords = totalNumRecords;
    }
    
}
