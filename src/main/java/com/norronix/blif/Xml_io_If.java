package com.norronix.blif;

import com.norronix.app.XmlIoDataConfig;
import com.norronix.appif.KKAdminIf;

/**
 * Interface for importing and exporting database contents in XML format
 */
public interface Xml_io_If {
	 
	/**
	 *  The do_io method exports or imports. It is flexible and can be used to import or export any user/store DB contents.
	 *  
	 * @param configFileName     the location and name of the configuration file to be used
	 * @param dbConfiguration    the DB in question. This is the name of a section in the config file and it indicates the torque settings to be used. 
	 * @param mode               the mode of operation
	 * @param storeId            the id of the store in the torque properties to be used.
	 * @param username           the login user name for the site. If null, the username in the display config will be used.
	 * @param password           the login password for the site. If null, the password in the display config is used.
	 * @param exportPassword     the export password. This needs to be an MD5 hash of the password. You can generate using {@link com.norronix.util.AdminUtils}.
	 * @param isImport           if true, it is an import. Otherwise export.
	 * @param xmlFileCallName    a name used by the iod tomcat webapp.  If it is an import, the xmlFileCallName is used to identify the input data.
	 *                            If it is an export, the xmlFileCallName is given to the output data. You must ensure you use a unique
	 *                            instance name for each site you are importing/exporting.
	 * @param xmlFileCallLength  specifies the size of the chunks sent to the server when uploading an import file. It is currently not used. Set it to zero.
	 * @param maxRows            the maximum number of rows to import/export from any given table.
	 * @param incImg             if true, import/export the images. 
	 * @param forceId            if true, force the id on import. Only use it if you are doing a complete copy of the DB. It does not force IDs that
	 *                           represent languages, countries or currencies because it would corrupt the data.
	 * @param xmlDataConfig      the object which configures the export. You must use it to get the contents of the DB to export. 
	 *             
	 *                           For more information on how to use this method, please refer to the Data Import/Export chapter in the Administration Guide.
	 * @param validateOnly       if true, only validate
	 * @return                   0 if there were no errors, -1 if there was a problem or for the case of XML import, the number of entities that were imported.
	 * @throws Exception
	 */
    public int do_io(String configFileName,
            String dbConfiguration, // The name of the database to export or import. This tells the generate factory where to find the connection parameters  
            int mode,
            String storeId,
            String username,
            String password,
            String exportPassword,
            boolean isImport,
            String xmlFileCallName,
            String xmlFileCallLength,
            int maxRows,
            boolean incImg,
            boolean forceId,
            XmlIoDataConfig xmlDataConfig,
            boolean validateOnly) throws Exception;

	/**
	 *  The do_io method exports or imports. It is flexible and can be used to import or export any user/store DB contents.
	 *  
	 * @param configFileName     the location and name of the configuration file to be used
	 * @param kkAdmin            the KKAdminIf interface
	 * @param dbConfiguration    the DB in question. This is the name of a section in the config file and it indicates the torque settings to be used. The username and password should already have been set
	 * @param xmlFileCallName    a name used by the xml io tomcat webapp.  If it is an import, the xmlFileCallName is used to identify the input data.
	 *                            If it is an export, the xmlFileCallName is given to the output data. You must ensure you use a unique
	 *                            instance name for each site you are importing/exporting.
	 * @param mode               the mode of operation
	 * @param xmlFileCallLength  specifies the size of the chunks sent to the server when uploading an import file. It is currently not used. Set it to zero.
	 * @param transferPassword   the transfer password
	 * @param transferUser       the transfer user
	 * @param xmlDataConfig      the object which configures the export. You must use it to get the contents of the DB to export. 
	 *             
	 *                           For more information on how to use this method, please refer to the Data Import/Export chapter in the Administration Guide.
	 * @param validateOnly       if true, only validate
	 * @return                   0 if there were no errors, -1 if there was a problem or for the case of XML import, the number of entities that were imported.
	 * @throws Exception
	 */
    public int do_io(String configFileName, // Location of the kk_configuration.xml file 
            KKAdminIf kkAdmin,
            String dbConfiguration, // The name of the database to export or import. This tells the generate factory where to find the connection parameters  
            String xmlFileCallName, // If it is an import, the xmlFileCallName is used to identify the input data. If it is an export, the xmlFileCallName is given to the output data
            int mode,
            String xmlFileCallLength, // Set to zero
            String transferPassword, // Set to null
            String transferUser, // Set to null
            XmlIoDataConfig xmlDataConfig,  // The object which configures the export. You must use it to get the contents of the DB to export. 
            boolean validateOnly) throws Exception;	  
}
