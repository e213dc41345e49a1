package com.norronix.blif;

import com.norronix.app.KKAdminException;

/**
 * Runs a method, chosen by name, of a class, also chosen by name, passing string input data and
 * string arguments. The result comes back as a JSON string, and any failure surfaces as an
 * Exception.
 */
public interface AdminExecuteMgrIf
{

    /**
     * Executes a method in the class identified by <code>className</code>. The method is identified by the
     * <code>methodName</code> argument and the <code>inputData</code> and an array of arguments are passed
     * into the method.
     * 
     * @param className
     * @param methodName
     * @param inputData
     * @param args
     * @return Returns a JSON string containing the returned data
     * @throws Exception
     */
    public String execute(String className, String methodName, String inputData, String[] args) throws Exception;

    /**
     * Refresh the state of the configuration variables
     * 
     * @throws KKAdminException
     */
    public void refreshConfigs() throws KKAdminException;
}
