package com.norronix.app;

/**
 * This object contains the options required to print an export file in CSV or
 * XML format.
 */
public class AdminMailListOptions
{

	/**
	 * The CSV file should be printed in format with a header indicating the
	 * fields names
	 */
	public static final int FILE_FORMAT_CSV_WITH_HDR = 1;

	/**
	 * The CSV file should be printed in format without a header.
	 */
	public static final int FILE_FORMAT_CSV_NO_HDR = 2;

	/**
	 * An XML format export file is required
	 */
	public static final int FILE_FORMAT_XML = 3;

	// Arguments common to CSV and XML output

	private int outputFormat = FILE_FORMAT_CSV_WITH_HDR; // Output format as
															// defined above

	private String fileName = null; // The file name

	/**
	 * True by default, so a new options object replaces an existing file unless this is turned
	 * off.
	 */
	private boolean overwrite = true; // Whether or not an existing file of the
										// same name should be overwritten

	private String custom1 = null;
	
	/**
	 * Both custom fields are only stored and printed; nothing here reads them.
	 */
	private String custom2 = null;

	
	/**
	 * Default constructor
	 */
	public AdminMailListOptions()
	{

	}

	/**
	 * @return String representation of the object
	 */
	public String toString()
	{
		StringBuffer str = new StringBuffer();

		str.append("AdminMailListOptions:\n");
		// The format prints as its number, 1 to 3 for the constants above. setOutputFormat accepts
		// any int without checking it.
		str.append("outputFormat  = ").append(this.getOutputFormat()).append(
				"\n");
		str.append("fileName      = ").append(this.getFileName()).append("\n");
		str.append("Overwrite?    = ").append(this.isOverwrite()).append("\n");
		str.append("Custom1       = ").append(this.getCustom1()).append("\n");
		// This last line has no trailing newline, unlike the earlier lines.
		str.append("Custom2       = ").append(this.getCustom2());
		
		return (str.toString());
	}

	/**
	 * @return String representation of the object without all the fields
	 */
	public String toStringBrief()
	{
		StringBuffer str = new StringBuffer();

		// A null file name prints as the text null.
		str.append("AdminMailListOptions: ").append(this.getFileName());

		return (str.toString());
	}

	/**
	 * @return Returns the custom1.
	 */
	public String getCustom1()
	{
		return custom1;
	}

	/**
	 * @param custom1
	 *            The custom1 to set.
	 */
	public void setCustom1(String custom1)
	{
		this.custom1 = custom1;
	}

	/**
	 * @return Returns the custom2.
	 */
	public String getCustom2()
	{
		return custom2;
	}

	/**
	 * @param custom2
	 *            The custom2 to set.
	 */
	public void setCustom2(String custom2)
	{
		this.custom2 = custom2;
	}

	/**
	 * @return Returns the outputFormat.
	 */
	public int getOutputFormat()
	{
		return outputFormat;
	}

	/**
	 * @param outputFormat
	 *            The outputFormat to set.
	 */
	public void setOutputFormat(int outputFormat)
	{
		this.outputFormat = outputFormat;
	}

	/**
	 * @return Returns the fileName.
	 */
	public String getFileName()
	{
		return fileName;
	}

	/**
	 * @param fileName
	 *            The fileName to set.
	 */
	public void setFileName(String fileName)
	{
		this.fileName = fileName;
	}

	/**
	 * @return Returns the overwrite.
	 */
	public boolean isOverwrite()
	{
		return overwrite;
	}

	/**
	 * @param overwrite
	 *            The overwrite to set.
	 */
	public void setOverwrite(boolean overwrite)
	{
		this.overwrite = overwrite;
	}

}
