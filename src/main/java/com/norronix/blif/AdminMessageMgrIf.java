package com.norronix.blif;

import com.norronix.app.AdminKkMsgSearch;
import com.norronix.app.AdminKkMsgSearchResult;
import com.norronix.app.AdminMessageSet;
import com.norronix.app.KKAdminException;
import com.workingdogs.village.DataSetException;

import java.util.Properties;

import org.apache.torque.TorqueException;

/**
 * Messages by locale. getMsgs and getHelpMsg each have a FromDatabase variant that takes the same
 * arguments and reads from the database. In the database a message is identified by key,
 * languageId and msgType together, so doesMsgExist, getMsgValue, deleteMsg, insertMsg and
 * updateMsg all take that triple, and a key alone is not unique. getMsg with a defaultValue
 * returns either the message or that default. searchMsg pages with limit and offset. importMsgs
 * reads messages from the file at fullPath into the database, and exportMsgs writes them to a file
 * and returns its full path.
 */
public interface AdminMessageMgrIf
{

    /**
     * Gets all the messages in the messages table
     * 
     * @param locale
     * @return Returns a list of messages
     * @throws KKAdminException
     */
    public AdminMessageSet getMsgs(String locale) throws KKAdminException;

    /**
     * Gets all the messages in the messages table
     * 
     * @param locale
     * @return Returns a list of messages
     * @throws KKAdminException
     */
    public AdminMessageSet getMsgsFromDatabase(String locale) throws KKAdminException;

    /**
     * Gets a help message for the given message key
     * 
     * @param msgMessageKey
     * @param locale
     * @return Returns the message
     * @throws KKAdminException
     */
    public String getHelpMsg(String msgMessageKey, String locale) throws KKAdminException;

    /**
     * Gets a help message for the given message key from the database
     * 
     * @param msgMessageKey
     * @param locale
     * @return Returns the message
     * @throws KKAdminException
     */
    public String getHelpMsgFromDatabase(String msgMessageKey, String locale)
            throws KKAdminException;

    /**
     * Gets a properties object with all the messages in the messages table
     * 
     * @param locale
     * @return Returns the Java properties object
     * @throws KKAdminException
     */
    public Properties loadMessageProperties(String locale) throws KKAdminException;

    /**
     * Gets a string message
     * 
     * @param msgMessageKey
     * @return Returns the message
     * @throws KKAdminException
     */
    public String getMsg(String msgMessageKey) throws KKAdminException;

    /**
     * Gets a string message
     * 
     * @param msgMessageKey
     * @param defaultValue
     * @return Returns the message or the default value
     * @throws KKAdminException
     */
    public String getMsg(String msgMessageKey, String defaultValue) throws KKAdminException;

    /**
     * Checks to see whether a given message exists for the given key
     * 
     * @param msgMessageKey
     * @param languageId
     * @param msgType
     * @return Returns true if the message exists, false otherwise
     * @throws KKAdminException
     */
    public boolean doesMsgExist(String msgMessageKey, int languageId, String msgType)
            throws KKAdminException;

    /**
     * Search for messages.
     * 
     * @param search
     * @param limit
     * @param offset
     * @return Returns a set of messages
     * @throws KKAdminException
     * @throws TorqueException
     * @throws DataSetException
     */
    public AdminKkMsgSearchResult searchMsg(AdminKkMsgSearch search, int limit, int offset)
            throws KKAdminException, TorqueException, DataSetException;

    /**
     * Get a message from the database
     * 
     * @param msgMessageKey
     * @param languageId
     * @param msgType
     * @return Returns the message
     * @throws Exception
     * @throws KKAdminException
     * @throws TorqueException
     * @throws DataSetException
     */
    public String getMsgValue(String msgMessageKey, int languageId, String msgType)
            throws Exception, KKAdminException, TorqueException, DataSetException;

    /**
     * Delete a message
     * 
     * @param msgMessageKey
     * @param languageId
     * @param msgType
     * @throws KKAdminException
     * @throws TorqueException
     * @throws DataSetException
     */
    public void deleteMsg(String msgMessageKey, int languageId, String msgType)
            throws KKAdminException, TorqueException, DataSetException;

    /**
     * Insert a message
     * 
     * @param msgMessageKey
     * @param languageId
     * @param msgType
     * @param value
     * @throws KKAdminException
     * @throws TorqueException
     * @throws DataSetException
     */
    public void insertMsg(String msgMessageKey, int languageId, String msgType, String value)
            throws KKAdminException, TorqueException, DataSetException;

    /**
     * Update a message
     * 
     * @param msgMessageKey
     * @param languageId
     * @param msgType
     * @param value
     * @throws KKAdminException
     * @throws TorqueException
     * @throws DataSetException
     */
    public void updateMsg(String msgMessageKey, int languageId, String msgType, String value)
            throws KKAdminException, TorqueException, DataSetException;

    /**
     * Imports a set of messages from file into the DB
     * 
     * @param languageId
     * @param msgType
     * @param fullPath
     * @param override
     * @throws KKAdminException
     * @throws TorqueException
     * @throws DataSetException
     */
    public void importMsgs(int languageId, String msgType, String fullPath, boolean override)
            throws KKAdminException, TorqueException, DataSetException;

    /**
     * Exports a set of messages from the DB into a file and returns the full path
     * 
     * @param languageId
     * @param msgType
     * @return Returns the full path of the file
     * @throws KKAdminException
     * @throws TorqueException
     * @throws DataSetException
     */
    public String exportMsgs(int languageId, String msgType) throws KKAdminException,
            TorqueException, DataSetException;

    /**
     * Refresh configuration data
     * 
     * @throws KKAdminException
     */
    public void refreshConfigs() throws KKAdminException;

}
