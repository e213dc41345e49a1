package com.norronix.blif;

import com.norronix.app.AdminApiCall;
import com.norronix.app.AdminPanel;
import com.norronix.app.AdminRole;
import com.norronix.app.KKAdminException;
import com.norronix.bl.AdminSession;
import com.workingdogs.village.DataSetException;

import java.security.NoSuchAlgorithmException;

import org.apache.torque.TorqueException;

/**
 * This interface manages the security aspects of the Admin component
 */
public interface AdminSecurityMgrIf {
    
    /**
     * Performs login
     * 
     * @param emailAddr
     *            User's email address or login name
     * @param password
     *            User's password
     * @return Returns the session id
     * @throws Exception
     */
    public String login(String emailAddr, String password) throws Exception;

    /**
     * Performs logout
     * 
     * @param sessionId
     *            Session Id
     * @exception Exception
     */
    public void logout(String sessionId) throws Exception;

    /**
     * Returns a session object from the sessionId
     * 
     * @param sessionId
     *            Session Id
     * @return Returns an Admin Session object
     * @throws Exception
     */
    public AdminSession getSession(String sessionId) throws Exception;

    
    /**
     * Checks if session is still valid for the specified user
     * 
     * @param sessionId
     * @param userName
     * @return Returns the user Id
     * @throws Exception 
     */
    public int checkSession(String sessionId, String userName)
        throws Exception;

    /**
     * Allows a user to change his/her password
     * 
     * @param userId
     * @param oldPassword
     * @param newPassword
     * @throws Exception
     */
    public void changePassword(int userId, String oldPassword, String newPassword)
        throws Exception;

    /**
     * Deletes all expired sessions
     * 
     * @return Returns the number of sessions that were deleted
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException 
     */
    public int deleteExpiredSessions() 
        throws TorqueException, DataSetException, KKAdminException;

    /**
     * Gets the session time out value in seconds
     * 
     * @return timeout value of the Admin Session
     */
    public int getTimeInSecs();

    
    /**
     * Encrypt a string
     * 
     * @param string
     * @return returns the encrypted string
     * @throws NoSuchAlgorithmException
     */
    public String encrypt(String string) throws NoSuchAlgorithmException;
    
    
    /**
     * Retrieves the roles of a specified user
     * 
     * @param userId
     * @return Returns an array of roles
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     */
    public AdminRole[] getRolesPerUser(int userId) 
                 throws TorqueException, DataSetException, KKAdminException;
     
    /**
     * Retrieves whether a specified user is a super user
     * 
     * @param userId
     * @return Returns true if the user is a super user
     * @throws KKAdminException
     */
    public boolean isSuperUser(int userId) 
                 throws KKAdminException;
     
    /**
     * Retrieves all roles
     * 
     * @return Returns an array of roles
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     */
    public AdminRole[] getAllRoles() 
                 throws TorqueException, DataSetException, KKAdminException;
    
    /**
     * Retrieves panels associated with a given role id
     * 
     * @param roleId
     * @return Returns an array of panels
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     */
    public AdminPanel[] getPanelsPerRole(int roleId) 
                 throws TorqueException, DataSetException, KKAdminException;
    
    /**
     * Retrieves API calls associated with a given role id
     * 
     * @param roleId
     * @return Returns an array of ApiCalls
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     */
    public AdminApiCall[] getApiCallsPerRole(int roleId) 
                 throws TorqueException, DataSetException, KKAdminException;
    
    /**
     * Retrieves all the panels
     * 
     * @return Returns an array of panels
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     */
    public AdminPanel[] getAllPanels() 
                 throws TorqueException, DataSetException, KKAdminException;
    
    /**
     * Retrieves all of the API calls
     * 
     * @return Returns an array of ApiCalls
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     */
    public AdminApiCall[] getAllApiCalls() 
                 throws TorqueException, DataSetException, KKAdminException;

    /**
     * Inserts a role
     * 
     * @param admRole
     * @return the id of the newly inserted role
     * @throws TorqueException
     * @throws KKAdminException
     */
    public int insertRole(AdminRole admRole)
            throws TorqueException, KKAdminException;
    
    /**
     * Edits a Role
     * 
     * @param admRole
     * @throws TorqueException
     * @throws KKAdminException
     */
    public void editRole(AdminRole admRole)
            throws TorqueException, KKAdminException;
    
    /**
     * Gets a role
     * 
     * @param roleId The role id
     * @return Returns a role
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     */
    public AdminRole getRole(int roleId) 
                 throws TorqueException, DataSetException, KKAdminException;

    /**
     * Deletes a role
     * 
     * @param roleId The role id
     * @throws TorqueException
     * @throws KKAdminException
     */
    public void deleteRole(int roleId)
            throws TorqueException, KKAdminException;
    
    /**
     * Add roles to a user
     * 
     * @param admRoles array of Roles to add
     * @param userId The user id
     * @throws Exception
     */
    public void addRolesToUser(AdminRole[] admRoles, int userId) 
        throws Exception;

    /**
     * Remove roles from a user
     * 
     * @param admRoles array of Roles to remove
     * @param userId The user id
     * @throws Exception
     */
    public void removeRolesFromUser(AdminRole[] admRoles, int userId) 
        throws Exception;

    /**
     * Inserts a panel
     * 
     * @param panel
     * @return the id of the inserted panel
     * @throws TorqueException
     * @throws KKAdminException
     */
    public int insertPanel(AdminPanel panel)
            throws TorqueException, KKAdminException;
    
    /**
     * Inserts an API call
     * 
     * @param apiCall
     * @return the id of the inserted API call
     * @throws TorqueException
     * @throws KKAdminException
     */
    public int insertApiCall(AdminApiCall apiCall)
            throws TorqueException, KKAdminException;
    
    /**
     * Edits a panel record
     * 
     * @param panel
     * @throws TorqueException
     * @throws KKAdminException
     */
    public void editPanel(AdminPanel panel)
            throws TorqueException, KKAdminException;

    /**
     * Edits an API call record
     * 
     * @param apiCall
     * @throws TorqueException
     * @throws KKAdminException
     */
    public void editApiCall(AdminApiCall apiCall)
            throws TorqueException, KKAdminException;
    
    /**
     * Deletes a panel
     * 
     * @param panelId The panel id
     * @throws TorqueException
     * @throws KKAdminException
     */
    public void deletePanel(int panelId)
            throws TorqueException, KKAdminException;

    /**
     * Deletes an API call
     * 
     * @param apiCallId The API call id
     * @throws TorqueException
     * @throws KKAdminException
     */
    public void deleteApiCall(int apiCallId)
            throws TorqueException, KKAdminException;
    
    /**
     * Gets a panel
     * 
     * @param panelId The panel id
     * @return Returns a panel
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     */
    public AdminPanel getPanel(int panelId) 
                 throws TorqueException, DataSetException, KKAdminException;

    
    /**
     * Gets an API Call
     * 
     * @param apiCallId Id of the API call
     * @return Returns an API call
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     */
    public AdminApiCall getApiCall(int apiCallId) 
                 throws TorqueException, DataSetException, KKAdminException;
    
    /**
     * Assigns a list of panels to a role.
     * 
     * @param panels
     * @param roleId
     * @throws KKAdminException 
     * @throws DataSetException 
     * @throws TorqueException 
     */
    public void addPanelsToRole(AdminPanel[] panels, int roleId) 
        throws KKAdminException, TorqueException, DataSetException;

    /**
     * Assigns a list of API calls to a role.
     * 
     * @param apiCalls
     * @param roleId
     * @throws KKAdminException 
     * @throws DataSetException 
     * @throws TorqueException 
     */
    public void addApiCallsToRole(AdminApiCall[] apiCalls, int roleId) 
        throws KKAdminException, TorqueException, DataSetException;

    /**
     * Un-assigns a list of panels from a role.
     * 
     * @param panels
     * @param roleId
     * @throws KKAdminException 
     * @throws DataSetException 
     * @throws TorqueException 
     */
    public void removePanelsFromRole(AdminPanel[] panels, int roleId) 
        throws KKAdminException, TorqueException, DataSetException;

    /**
     * Un-assigns a list of API calls from a role.
     * 
     * @param apiCalls
     * @param roleId
     * @throws KKAdminException 
     * @throws DataSetException 
     * @throws TorqueException 
     */
    public void removeApiCallsFromRole(AdminApiCall[] apiCalls, int roleId) 
        throws KKAdminException, TorqueException, DataSetException;

    /** 
     * Initializes configuration variables
     * 
     * @throws KKAdminException
     */
    public void refreshConfigs() throws KKAdminException;

    /** 
     * Adds the custom data to the session associated with the sessionId
     * 
     * @param sessionId
     * @param customData
     * @param dataType
     * @throws TorqueException
     * @throws KKAdminException
     */
    public void addCustomDataToSession(String sessionId, String customData, int dataType) 
        throws TorqueException, KKAdminException;

    /** 
     * Gets the custom data from the session associated with the sessionId
     * 
     * @param sessionId
     * @param dataType
     * @return Returns the custom data
     * @throws KKAdminException
     * @throws TorqueException
     * @throws DataSetException
     */
    public String getCustomDataFromSession(String sessionId, int dataType) 
        throws KKAdminException, TorqueException, DataSetException;
    
    /**
     * Creates a session ID.
     * 
     * @return the session ID
     */
    public String createSessionId();

    /**
     * @param methodName
     * @return true if the methodName refers to an API method which requires a session ID
     */
    public boolean sessionIdRequired(String methodName);
}
