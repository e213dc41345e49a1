package com.norronix.blif;

import com.konakart.app.PdfOptions;
import com.konakart.app.PdfResult;

/**
 * getPdf builds output from PdfOptions alone. createPDFFromHTML takes the HTML and a file name
 * directly and returns nothing, so its only visible outcomes are side effects and thrown
 * exceptions. modifyHtml is a separate step that returns the altered string for that rendering.
 */
public interface AdminPdfMgrIf
{

    /**
     * Gets a PDF containing the information required by <code>options</code>.
     * 
     * @param options
     *            the options controlling the PDF file that is produced
     * @return Returns a PdfResult object
     * 
     * @throws Exception
     */
    public PdfResult getPdf(PdfOptions options)
            throws Exception;

    /**
     * Refreshes the configuration parameters associated with this class.
     * 
     * @throws Exception
     */
    public void refreshConfigs()
            throws Exception;

    /**
     * Modifies the supplied HTML before it is used to create a PDF
     * 
     * @param html
     *            the HTML to modify
     * @return Returns the modified HTML
     * 
     * @throws Exception
     */
    public String modifyHtml(String html)
            throws Exception;

    /**
     * Creates a PDF from the supplied HTML
     * 
     * @param options
     *            the options controlling the PDF file that is produced
     * @param html
     *            the HTML to render
     * @param fileName
     *            the name of the PDF file
     * 
     * @throws Exception
     */
    public void createPDFFromHTML(PdfOptions options, String html, String fileName)
            throws Exception;

}
