package com.norronix.blif;

import com.norronix.app.AdminOrder;

/**
 * Exports orders as XML. The implementation is loaded by name and needs a public no-argument
 * constructor.
 */
public interface ExportXMLDataIf
{
    /**
     * @param order
     *            the order to export
     * @return Returns the order as an XML string
     * @throws Exception
     */
    public String exportOrderToXmlString(AdminOrder order) throws Exception;

    /**
     * Writes the order as XML to a file.
     * 
     * @param order
     *            the order to export
     * @param dirName
     *            the directory of the file
     * @param fileName
     *            the name of the file
     * @throws Exception
     */
    public void exportOrder(AdminOrder order, String dirName, String fileName) throws Exception;
}
