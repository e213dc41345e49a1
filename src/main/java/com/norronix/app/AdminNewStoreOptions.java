package com.norronix.app;

import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import org.apache.torque.util.Criteria;

/**
 * Options used when a new store is being registered, for sharing data between
 * the stores.
 */
public class AdminNewStoreOptions
{

    /**
     * Should data be exported from this store for use by the new one?
     */
    private boolean exportData = true;

    /**
     * Should data be imported from the source store by the new one?
     */
    private boolean importData = true;
    
    /**
     * User name of the user to export data
     */
    private String exportUserName = null;

    /**
     * Password of the user to export data
     */
    private String exportPassword = null;

    /**
     * User name of the user to import data
     */
    private String importUserName = null;

    /**
     * Password of the user to import data
     */
    private String importPassword = null;
    
    
    /**
     * Builds the object from a raw database record
     * 
     * @param r
     *            a raw record retrieved from the database
     * @param criteria
     * @throws DataSetException
     */
    public AdminNewStoreOptions(Record r, Criteria criteria)
                    throws DataSetException
    {

    }

    /**
     * Constructor
     */
    public AdminNewStoreOptions()
    {

    }

    /**
     * Prints the two flags and the two user names. The export and import passwords are not
     * included in this string.
     */
    public String toString()
    {
        StringBuffer buf = new StringBuffer();

        buf.append("AdminNewStoreOptions:\n");

        // Both flags start as true and stay so until a setter changes them.
        buf.append("exportData        = ").append(isExportData()).append("\n");
        buf.append("importData        = ").append(isImportData()).append("\n");
        // A user name that was never set prints as "null".
        buf.append("export UserName   = ").append(getExportUserName()).append("\n");
        buf.append("import UserName   = ").append(getImportUserName()).append("\n");

        return buf.toString();
    }

    /**
     * @return exportData
     */
    public boolean isExportData()
    {
        return exportData;
    }

    /**
     * @param exportData
     *            the exportData to set
     */
    public void setExportData(boolean exportData)
    {
        this.exportData = exportData;
    }

    /**
     * @return the export user name
     */
    public String getExportUserName()
    {
        return exportUserName;
    }

    /**
     * @param exportUserName
     *            the user to set
     */
    public void setExportUserName(String exportUserName)
    {
        this.exportUserName = exportUserName;
    }

    /**
     * @return the export password
     */
    public String getExportPassword()
    {
        return exportPassword;
    }

    /**
     * @param exportPassword
     *            the user password to set
     */
    public void setExportPassword(String exportPassword)
    {
        this.exportPassword = exportPassword;
    }

    /**
     * @return the importUserName
     */
    public String getImportUserName()
    {
        return importUserName;
    }

    /**
     * @param importUserName
     *            the importUserName to set
     */
    public void setImportUserName(String importUserName)
    {
        this.importUserName = importUserName;
    }

    /**
     * @return the import password
     */
    public String getImportPassword()
    {
        return importPassword;
    }

    /**
     * @param importPassword
     *            the user password to set
     */
    public void setImportPassword(String importPassword)
    {
        this.importPassword = importPassword;
    }

    /**
     * @return importData
     */
    public boolean isImportData()
    {
        return importData;
    }

    /**
     * @param importData
     *            the importData to set
     */
    public void setImportData(boolean importData)
    {
        this.importData = importData;
    }
}
