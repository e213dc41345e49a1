package com.norronix.app;

/**
 * A class holding the array of bytes for the PDF and other descriptive information. If there is
 * an error the result code will contain the error code and the bytes of the PDF may be null.
 */
public class AdminPdfResult
{
    private String fileName;
    private String fileNameAfterBase;
    private byte[] pdfBytes;
    private AdminOrder[] orders;
    /**
     * Stays -1 until setResultCode is called, so an unset code can be told apart from any other
     * assigned code.
     */
    private int resultCode = -1;
    
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        
        buf.append("PDF Result:");
        buf.append("\n").append("Result Code       = ").append(getResultCode());
        buf.append("\n").append("FileName          = ").append(getFileName());
        buf.append("\n").append("FileNameAfterBase = ").append(getFileNameAfterBase());
        // pdfBytes may be null on error, so the byte count is printed only when an array is
        // present; an empty array prints 0.
        if (getPdfBytes() != null){
            buf.append("\n").append("Number of Bytes = ").append(getPdfBytes().length);
        }

        return buf.toString();
    }
    
    /**
     * Returns a brief String describing the class
     * @return Returns a string summarizing the object
     */
    public String toStringBrief()
    {
        StringBuffer buf = new StringBuffer();
        
        buf.append("PDF Result: ");
        
        // The brief form leaves out fileNameAfterBase and the byte count.
        buf.append("code=").append(getResultCode()).append(" ");
        buf.append("file=").append(getFileName());
        
        return buf.toString();
    }
    
    /**
     * @return the fileName
     */
    public String getFileName() {
        return fileName;
    }
    /**
     * @param fileName the fileName to set
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
    /**
     * @return the pdfBytes
     */
    public byte[] getPdfBytes() {
        // Returns the held array itself, not a copy, so changes made by a caller show through this
        // object.
        return pdfBytes;
    }
    /**
     * @param pdfBytes the pdfBytes to set
     */
    public void setPdfBytes(byte[] pdfBytes) {
        this.pdfBytes = pdfBytes;
    }
    /**
     * @return the orders
     */
    public AdminOrder[] getOrders() {
        return orders;
    }
    /**
     * @param orders the orders to set
     */
    public void setOrders(AdminOrder[] orders) {
        this.orders = orders;
    }
    /**
     * @return the resultCode
     */
    public int getResultCode() {
        return resultCode;
    }
    /**
     * @param resultCode the resultCode to set
     */
    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * @return the fileNameAfterBase
     */
    public String getFileNameAfterBase() {
        return fileNameAfterBase;
    }

    /**
     * @param fileNameAfterBase the fileNameAfterBase to set
     */
    public void setFileNameAfterBase(String fileNameAfterBase) {
        this.fileNameAfterBase = fileNameAfterBase;
    }
}
